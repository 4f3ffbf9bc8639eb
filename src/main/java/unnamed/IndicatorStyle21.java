package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Indicator style 21: one plain shape that grows and shrinks. */
public class IndicatorStyle21 extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float cx = target.getWidth() / 2f, cy = target.getHeight() / 2f, r = size();
        canvas.drawOval(cx - r / 3, cy - r, cx + r / 3, cy + r, paint);
    }
}
