// Stand-in for the outside library iOS-SwitchView (vn.luongvo.widget.iosswitchview.SwitchView),
// written for this project. A platform Switch: a CompoundButton whose checked state toggles on click.
package vn.luongvo.widget.iosswitchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchView extends Switch {
    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
