// Stand-in for the Facebook Audience Network SDK: ads are not served here.
package com.facebook.ads;

public class AdError {
}
