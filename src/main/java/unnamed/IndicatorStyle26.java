package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Indicator style 26: one plain shape that grows and shrinks. */
public class IndicatorStyle26 extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float cx = target.getWidth() / 2f, cy = target.getHeight() / 2f, r = size();
        canvas.drawRoundRect(cx - r, cy - r, cx + r, cy + r, r / 2, r / 2, paint);
    }
}
