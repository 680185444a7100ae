/*
 * Declares the app's custom C2D_MESSAGE permission name as a constant.
 */
package cinfo.photo.editor;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "cinfo.photo.editor.permission.C2D_MESSAGE";
    }
}
