/*
 * Lists the edited images saved on external storage and reacts to the adapter's row callbacks. On
 * create, the png, jpg and jpeg paths in the edit folder are collected in file order and given to
 * the adapter. Each callback passes a row position that indexes imageList. Open puts the path in
 * Globals.url and the decoded bitmap in RepixActivity.processedPhoto, which the share screen
 * reads, and then starts that screen.
 */
package cinfo.photo.editor.PhotoLab_activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cinfo.photo.editor.Creative_global.Globals;
import cinfo.photo.editor.Effects_adapter.MCACinfo_MycreationAdapter;
import cinfo.photo.editor.R;

import it.repix.android.RepixActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists the saved images of the edit folder; each can be opened on the share screen, shared or
 * deleted.
 */
public class Cinfo_MyCreation_Activity extends AppCompatActivity implements MCACinfo_MycreationAdapter.OnrvgalleyItemClick {
    /**
     * Row positions from the adapter index this list, so it must keep the order the rows show.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private MCACinfo_MycreationAdapter objMycreationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreation);
        // As on the share screen, so that file:// Uris can be handed to other apps.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // listFiles() gives null when the folder is missing or is not a directory. The list then
        // stays empty and no rows show.
        File[] files = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name).listFiles();
        if (files != null) {
            // File order is path order, so "1.png" sorts before "2.jpg".
            Arrays.sort(files);
            for (File file : files) {
                // The name is lowercased first, so "A.JPG" matches. At least one character must
                // come before the dot, so a bare ".png" is skipped.
                if (file.getName().toLowerCase().matches(".+\\.(png|jpg|jpeg)")) {
                    imageList.add(file.getAbsolutePath());
                }
            }
        }
        RecyclerView rvMycreation = findViewById(R.id.rvMycreation);
        rvMycreation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        objMycreationAdapter = new MCACinfo_MycreationAdapter(this, this, imageList);
        rvMycreation.setAdapter(objMycreationAdapter);
    }

    @Override
    public void OnGalleyImageItemClick(int position) {
        Globals.url = imageList.get(position);
        // Decoding runs before the share screen starts, so that screen finds the bitmap already
        // set.
        RepixActivity.processedPhoto = BitmapFactory.decodeFile(Globals.url);
        startActivity(new Intent(this, Cinfo_Share_Activity.class));
    }

    @Override
    public void OnGalleyShareItemClick(int position) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imageList.get(position))));
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));
    }

    @Override
    public void OnGalleyDeleteItemClick(int position) {
        // The file is deleted first. The path then leaves the list, every later row moves up one
        // place, and notifyDataSetChanged() rebinds all rows.
        new File(imageList.get(position)).delete();
        imageList.remove(position);
        objMycreationAdapter.notifyDataSetChanged();
    }
}
