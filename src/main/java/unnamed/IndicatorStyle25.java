package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Indicator style 25: one plain shape that grows and shrinks. */
public class IndicatorStyle25 extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float cx = target.getWidth() / 2f, cy = target.getHeight() / 2f, r = size();
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, 30, 300, true, paint);
    }
}
