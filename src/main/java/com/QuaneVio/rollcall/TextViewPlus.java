/*
 * Draws text in a font from the app's assets. The one-argument constructor delegates to the
 * two-argument one, which loads fonts/koodak.ttf again for each view created.
 */
package com.QuaneVio.rollcall;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the app's font, assets/fonts/koodak.ttf. */
public class TextViewPlus extends TextView {

    public TextViewPlus(Context context) {
        this(context, null);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/koodak.ttf"));
    }
}
