// Replacement for the Android support library's AppCompatActivity, which no registry serves:
// an activity on support-v4's FragmentActivity, so Glide 3 takes it as one.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Adds no action bar or AppCompat theming, unlike the support class.
 */
public class AppCompatActivity extends FragmentActivity {
}
