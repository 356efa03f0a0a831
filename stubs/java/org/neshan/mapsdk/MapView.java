// Stand-in for the outside library Neshan map SDK (org.neshan.mapsdk.MapView), written for this
// project. No map is rendered; it is an empty FrameLayout so layouts that name it inflate.
package org.neshan.mapsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
