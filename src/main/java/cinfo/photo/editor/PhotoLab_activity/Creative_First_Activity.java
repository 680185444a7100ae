package cinfo.photo.editor.PhotoLab_activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cinfo.photo.editor.R;

public class Creative_First_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
    }
}
