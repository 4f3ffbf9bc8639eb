/*
 * Text view that applies a Roboto typeface chosen by an integer style, read from XML attributes
 * when they are present. Every constructor skips this step in the layout editor. The static
 * loadStyledTypeface maps style 0 to the Black face and every other value to Regular. It loads
 * each asset once and keeps it in TypefaceCache for later calls.
 */
package com.alrotia.net.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import unnamed.AttributeIds;
import android.support.v7.widget.AppCompatTextView;
import unnamed.TypefaceCache;

public class RobotoTextView extends AppCompatTextView {


    public RobotoTextView(Context context) {
        super(context);
        if (!this.isInEditMode()) {
            initTypeface(null);
        }

    }

    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            initTypeface(attrs);
        }

    }

    public RobotoTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            initTypeface(attrs);
        }

    }

    private Typeface getStyledTypeface(int type) {
        return loadStyledTypeface(getContext(), type);
    }

    /**
     * Static so code without a view instance can fetch the same cached faces; for example, style
     * 13 falls to the default branch and returns Regular, reading fonts/Roboto-Regular.ttf only on
     * the first call.
     */
    public static Typeface loadStyledTypeface(Context context, int type) {
        Typeface typeface = null;
        switch (type) {

            case 0:
                if (TypefaceCache.getBlack() == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Black.ttf");
                    TypefaceCache.setBlack(typeface);
                } else {
                    typeface = TypefaceCache.getBlack();
                }
                break;

            default:
                if (TypefaceCache.getRegular() == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
                    TypefaceCache.setRegular(typeface);
                } else {
                    typeface = TypefaceCache.getRegular();
                }
                break;

        }
        return typeface;
    }

    private void initTypeface(AttributeSet attrs) {

        int type = 13; // by default use this one

        // Get the values from the XML Attributes
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, AttributeIds.robotoTextView);
            // Index 0 of the AttributeIds.robotoTextView array; when the attribute is absent the
            // value stays 13, which resolves to Regular.
            type = a.getInt(0, 13);
            a.recycle();
        }
        setTypeface(getStyledTypeface(type));
    }

}
