/*
 * Renders text with the icon font at fonts/MD.ttf in the app assets. All constructors end in the
 * three-argument one, which skips loading in the layout editor. The typeface is kept in a static
 * field, so the file is read on first use and reused by every instance.
 */
package com.alrotia.net.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatTextView;

public class MaterialDesignIconsTextView extends AppCompatTextView {
    private static Typeface typeface;

    public MaterialDesignIconsTextView(Context context) {
        this(context, null);
    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public MaterialDesignIconsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            loadTypeface();
        }
    }

    private void loadTypeface() {

        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/MD.ttf");
        }

        setTypeface(typeface);
    }


}
