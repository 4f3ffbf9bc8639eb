package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Indicator style 16: one plain shape that grows and shrinks. */
public class IndicatorStyle16 extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float cx = target.getWidth() / 2f, cy = target.getHeight() / 2f, r = size();
        canvas.drawRect(cx - r / 2, cy - r / 2, cx + r / 2, cy + r / 2, paint);
    }
}
