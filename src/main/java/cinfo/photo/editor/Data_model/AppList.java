/*
 * Bean for one entry of the app list. It holds a name, a link opened on tap and an icon link, set
 * and read through plain accessors.
 */
package cinfo.photo.editor.Data_model;

public class AppList {
    String appName;
    String appUrl;
    String appImage;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }
}
