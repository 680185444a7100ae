// Replacement for the Android support library's LinearLayoutManager, which no registry serves: the
// orientation that the RecyclerView replacement lays its rows out in.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored; the support class lays rows out reversed when it is true.
        this.orientation = orientation;
    }
}
