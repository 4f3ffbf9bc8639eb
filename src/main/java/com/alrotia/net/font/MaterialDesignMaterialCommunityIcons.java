/*
 * Displays text in the icon font at iconify/android-comm.ttf from the app assets. The one- and
 * two-argument constructors chain to the three-argument one, which does nothing extra in the
 * layout editor. A static field keeps the typeface, so the asset is loaded once and every later
 * instance reuses it.
 */
package com.alrotia.net.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatTextView;

public class MaterialDesignMaterialCommunityIcons extends AppCompatTextView {
    private static Typeface typeface;

    public MaterialDesignMaterialCommunityIcons(Context context) {
        this(context, null);
    }

    public MaterialDesignMaterialCommunityIcons(Context context, AttributeSet attrs) {
        this(context, attrs, 0);


    }

    public MaterialDesignMaterialCommunityIcons(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            loadTypeface();
        }
    }

    private void loadTypeface() {

        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "iconify/android-comm.ttf");
        }

        setTypeface(typeface);
    }

}
