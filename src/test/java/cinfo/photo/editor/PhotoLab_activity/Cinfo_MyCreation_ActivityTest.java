/*
 * Tests My Creation against two files written into the edit folder before each test. The files
 * hold 2048 and 5220 zero bytes, named so that file order puts the small one first. Each test
 * drives the rows the way a user would. It clicks the image, share or delete view in a row and
 * checks the started intent, the globals or the file system.
 */
package cinfo.photo.editor.PhotoLab_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cinfo.photo.editor.Creative_global.Globals;
import cinfo.photo.editor.R;

import it.repix.android.RepixActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cinfo_MyCreation_ActivityTest {
    private File small;
    private File large;
    private Cinfo_MyCreation_Activity activity;
    private RecyclerView rows;

    @Before
    public void openWithTwoImages() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), Globals.Edit_Folder_name);
        // External storage is a fresh folder in each Robolectric test, so the folder may not exist
        // yet.
        folder.mkdirs();
        small = new File(folder, "1.png");
        large = new File(folder, "2.jpg");
        Files.write(small.toPath(), new byte[2 * 1024]);
        // 5220 bytes must show as "5 KB" and 2048 as "2 KB".
        Files.write(large.toPath(), new byte[5 * 1024 + 100]);
        // setupActivity() runs through resume, so the rows are laid out and getChildAt() works.
        activity = Robolectric.setupActivity(Cinfo_MyCreation_Activity.class);
        rows = activity.findViewById(R.id.rvMycreation);
    }

    private String size(int row) {
        // Reads the size text of the row's laid-out child view; rows are in file order.
        return ((TextView) rows.getChildAt(row).findViewById(R.id.img_size)).getText().toString();
    }

    @Test
    public void listsTheImagesWithTheirSizes() {
        assertEquals(2, rows.getChildCount());
        assertEquals("2 KB", size(0));
        assertEquals("5 KB", size(1));
    }

    @Test
    public void openShowsTheImageOnTheShareScreen() {
        // Row 1 is 2.jpg, the larger file.
        rows.getChildAt(1).findViewById(R.id.iv_creationimage).performClick();
        assertEquals(Cinfo_Share_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(large.getAbsolutePath(), Globals.url);
        assertNotNull(RepixActivity.processedPhoto);
    }

    @Test
    public void shareOffersTheFileInTheChooser() {
        rows.getChildAt(0).findViewById(R.id.imgShare).performClick();
        // getNextStartedActivity() pops the intent, so each click's intent can be read only once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(small), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() {
        // Deleting row 0 moves 2.jpg up to row 0, which is why the remaining size is read from row
        // 0.
        rows.getChildAt(0).findViewById(R.id.imgDelete).performClick();
        assertFalse(small.exists());
        assertEquals(1, rows.getChildCount());
        assertEquals("5 KB", size(0));
    }
}
