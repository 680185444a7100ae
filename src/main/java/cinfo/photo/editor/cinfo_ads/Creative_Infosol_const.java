/*
 * Holds static ad settings: a flag that starts true and four id strings, one interstitial and one
 * banner per ad network.
 */
package cinfo.photo.editor.cinfo_ads;

public class Creative_Infosol_const {
    public static boolean isActive_adMob = true;

    // Placeholder ad ids
    public static String FB_INTRESTITIAL_AD_PUB_ID1 = "FB_INTERSTITIAL_PLACEMENT_ID";
    public static String FB_BANNER_PUB_ID = "FB_BANNER_PLACEMENT_ID";
    public static String INTRESTITIAL_AD_PUB_ID1 = "ADMOB_INTERSTITIAL_UNIT_ID";
    public static String AD_MOB_BANNER_AD_PUB_ID = "ADMOB_BANNER_UNIT_ID";
}
