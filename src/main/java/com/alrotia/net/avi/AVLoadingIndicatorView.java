/*
 * Draws an animated loading indicator inside a custom view. Construction reads a style index and a
 * colour from XML attributes, with white as the default colour. It builds one fill-style,
 * anti-aliased Paint and maps the index to one Indicator implementation, which is attached to this
 * view. The animation starts on the first layout pass. After that, START, CANCEL and END commands
 * drive it as the view is attached, detached or changes visibility. Every draw hands the canvas
 * and the shared paint to the indicator, and measuring falls back to a 45dp square.
 */
package com.alrotia.net.avi;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AnimationCommand;
import unnamed.AttributeIds;
import unnamed.Indicator;
import unnamed.IndicatorStyle0;
import unnamed.IndicatorStyle1;
import unnamed.IndicatorStyle2;
import unnamed.IndicatorStyle3;
import unnamed.IndicatorStyle4;
import unnamed.IndicatorStyle5;
import unnamed.IndicatorStyle6;
import unnamed.IndicatorStyle7;
import unnamed.IndicatorStyle8;
import unnamed.IndicatorStyle9;
import unnamed.IndicatorStyle10;
import unnamed.IndicatorStyle11;
import unnamed.IndicatorStyle12;
import unnamed.IndicatorStyle13;
import unnamed.IndicatorStyle14;
import unnamed.IndicatorStyle15;
import unnamed.IndicatorStyle16;
import unnamed.IndicatorStyle17;
import unnamed.IndicatorStyle18;
import unnamed.IndicatorStyle19;
import unnamed.IndicatorStyle20;
import unnamed.IndicatorStyle21;
import unnamed.IndicatorStyle22;
import unnamed.IndicatorStyle23;
import unnamed.IndicatorStyle24;
import unnamed.IndicatorStyle25;
import unnamed.IndicatorStyle26;
import unnamed.IndicatorStyle27;

public class AVLoadingIndicatorView extends View {
    /**
     * The indicator picked by createIndicator; all drawing and animation commands go through it.
     * Only style indices 0 to 27 assign it, because the switch has no default branch.
     */
    Indicator animator;
    Paint paint;
    int indicatorColor;
    int indicatorType;
    /**
     * False until the first onLayout; it lets startIndicator run once per view and keeps
     * onAttachedToWindow from starting an animation before layout.
     */
    private boolean laidOut;

    public AVLoadingIndicatorView(Context context) {
        super(context);
        init(null, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @TargetApi(21)
    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and truncating toward zero: 45dp
     * at density 2.75 gives 123.75, returned as 123.
     */
    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (density * dp);
    }

    /**
     * Resolves one axis: EXACTLY takes the parent's size, AT_MOST takes the smaller of the default
     * and the limit, and UNSPECIFIED keeps the default. With a default of 123, AT_MOST 100 yields
     * 100 and AT_MOST 500 yields 123.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    private void init(AttributeSet attrs, int style) {
        Context context = getContext();
        TypedArray a = context.obtainStyledAttributes(attrs, AttributeIds.avLoadingIndicatorView);
        // Attributes are read by position in the AttributeIds.avLoadingIndicatorView array, so
        // index 0 must be the style and index 1 the colour; the TypedArray is recycled once both
        // values are copied out.
        indicatorType = a.getInt(0, 0);
        indicatorColor = a.getColor(1, Color.WHITE);
        a.recycle();

        paint = new Paint();
        paint.setColor(indicatorColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // Runs last so indicatorType is already set; the paint stays with this view and is only
        // handed to the indicator at draw time.
        createIndicator();
    }

    /**
     * The style index is not the class number: 0 maps to IndicatorStyle0, 1 to 24 map to
     * IndicatorStyle n+1, 25 maps to IndicatorStyle1, and 26 and 27 map to their own numbers. For
     * example, index 5 builds IndicatorStyle6.
     */
    private void createIndicator() {
        switch (indicatorType) {
            case 0:
                animator = new IndicatorStyle0();
                break;
            case 1:
                animator = new IndicatorStyle2();
                break;
            case 2:
                animator = new IndicatorStyle3();
                break;
            case 3:

                animator = new IndicatorStyle4();

                break;
            case 4:
                animator = new IndicatorStyle5();
                break;
            case 5:

                animator = new IndicatorStyle6();

                break;
            case 6:
                animator = new IndicatorStyle7();
                break;
            case 7:
                animator = new IndicatorStyle8();
                break;
            case 8:
                animator = new IndicatorStyle9();
                break;
            case 9:
                animator = new IndicatorStyle10();
                break;
            case 10:
                animator = new IndicatorStyle11();
                break;
            case 11:
                animator = new IndicatorStyle12();
                break;
            case 12:
                animator = new IndicatorStyle13();
                break;
            case 13:
                animator = new IndicatorStyle14();
                break;
            case 14:
                animator = new IndicatorStyle15();
                break;
            case 15:
                animator = new IndicatorStyle16();
                break;
            case 16:
                animator = new IndicatorStyle17();
                break;
            case 17:
                animator = new IndicatorStyle18();
                break;
            case 18:
                animator = new IndicatorStyle19();
                break;
            case 19:
                animator = new IndicatorStyle20();
                break;
            case 20:
                animator = new IndicatorStyle21();
                break;
            case 21:
                animator = new IndicatorStyle22();
                break;
            case 22:
                animator = new IndicatorStyle23();
                break;
            case 23:
                animator = new IndicatorStyle24();
                break;
            case 24:
                animator = new IndicatorStyle25();
                break;
            case 25:
                animator = new IndicatorStyle1();
                break;
            case 26:
                animator = new IndicatorStyle26();
                break;
            case 27:
                animator = new IndicatorStyle27();
                break;
        }
        animator.attachTo(this);

    }

    /**
     * Called only from the first onLayout.
     */
    void startIndicator() {
        animator.start();
    }

    /**
     * Uses the one shared paint, so every style draws in the colour read at construction.
     */
    void drawIndicator(Canvas canvas) {
        animator.draw(canvas, paint);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts the animation again when a laid-out, visible view comes back to a window.
        if (laidOut && getVisibility() == VISIBLE) {
            animator.perform(AnimationCommand.START);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the animation once the view leaves the window; onAttachedToWindow starts it again.
        animator.perform(AnimationCommand.CANCEL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndicator(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Later layout passes skip this, so resizing does not restart the animation; restarts
        // after a detach come from onAttachedToWindow instead.
        if (!laidOut) {
            laidOut = true;
            startIndicator();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Default for both axes whenever the parent does not set an exact size.
        int minSize = dpToPx(45);

        int w = measureSize(minSize, widthMeasureSpec);
        int h = measureSize(minSize, heightMeasureSpec);

        setMeasuredDimension(w, h);
    }


    @Override
    public void setVisibility(int v) {
        // Commands are sent only on a real change, so setting the current visibility again does
        // nothing; GONE and INVISIBLE end the animation, while VISIBLE starts it.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v == GONE || v == INVISIBLE) {
                animator.perform(AnimationCommand.END);
            } else {
                animator.perform(AnimationCommand.START);
            }
        }
    }
}
