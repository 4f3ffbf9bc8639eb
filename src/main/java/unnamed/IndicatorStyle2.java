package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Indicator style 2: one plain shape that grows and shrinks. */
public class IndicatorStyle2 extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float cx = target.getWidth() / 2f, cy = target.getHeight() / 2f, r = size();
        canvas.drawOval(cx - r, cy - r / 2, cx + r, cy + r / 2, paint);
    }
}
