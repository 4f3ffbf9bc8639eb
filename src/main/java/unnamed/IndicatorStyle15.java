package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Indicator style 15: one plain shape that grows and shrinks. */
public class IndicatorStyle15 extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float cx = target.getWidth() / 2f, cy = target.getHeight() / 2f, r = size();
        canvas.drawCircle(cx, cy, r / 2, paint);
    }
}
