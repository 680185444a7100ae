// Stand-in for the photo editor that this app hands its photos through: only the edited photo.
package it.repix.android;

import android.graphics.Bitmap;

public class RepixActivity {
    public static Bitmap processedPhoto;
}
