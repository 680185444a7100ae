package cinfo.photo.editor.PhotoLab_activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import cinfo.photo.editor.Creative_global.Globals;
import cinfo.photo.editor.R;

import it.repix.android.RepixActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cinfo_Share_ActivityTest {

    @Test
    public void showsTheEditedPhotoAndItsPath() {
        RepixActivity.processedPhoto = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Globals.url = "/sdcard/Photo Editor/edited.png";
        Cinfo_Share_Activity activity = Robolectric.setupActivity(Cinfo_Share_Activity.class);

        ImageView photo = activity.findViewById(R.id.iv_Share);
        assertSame(RepixActivity.processedPhoto, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        assertEquals(Globals.url, ((TextView) activity.findViewById(R.id.ic_path)).getText().toString());
    }
}
