package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/** Indicator style 17: one plain shape that grows and shrinks. */
public class IndicatorStyle17 extends Indicator {
    @Override
    public void draw(Canvas canvas, Paint paint) {
        float cx = target.getWidth() / 2f, cy = target.getHeight() / 2f, r = size();
        canvas.drawRoundRect(cx - r / 2, cy - r, cx + r / 2, cy + r, r / 4, r / 4, paint);
    }
}
