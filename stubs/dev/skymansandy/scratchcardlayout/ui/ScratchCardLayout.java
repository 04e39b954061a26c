// Stand-in for the ScratchCardLayout library (not served here): a layout whose cover over its children is scratched away by touch.
package dev.skymansandy.scratchcardlayout.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import dev.skymansandy.scratchcardlayout.listener.a;

import java.util.Arrays;

/**
 * A grey cover hides the children. Touch strokes erase it along a brush BRUSH_DP wide. Progress
 * is the share of a GRID x GRID grid of cells whose centres the brush has passed over. Once
 * half of the cells (REVEAL_PERCENT) are scratched the whole cover goes and the card is complete;
 * resetScratch() puts the cover back.
 */
public class ScratchCardLayout extends FrameLayout {

    private static final int GRID = 20;
    private static final int REVEAL_PERCENT = 50;
    private static final float BRUSH_DP = 40f;

    private final boolean[] scratched = new boolean[GRID * GRID];
    private final Path path = new Path();
    private final Paint coverPaint = new Paint();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float brush;
    private a listener;
    private int scratchedCount;
    private boolean revealed;
    private float lastX;
    private float lastY;

    public ScratchCardLayout(Context context) {
        this(context, null);
    }

    public ScratchCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        brush = BRUSH_DP * getResources().getDisplayMetrics().density;
        coverPaint.setColor(Color.rgb(0xB0, 0xB0, 0xB0));
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeWidth(brush);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setScratchListener(a listener) {
        this.listener = listener;
    }

    public void resetScratch() {
        Arrays.fill(scratched, false);
        scratchedCount = 0;
        revealed = false;
        path.reset();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !revealed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (scratchedCount == 0 && listener != null) {
                    listener.a();
                }
                path.moveTo(x, y);
                path.lineTo(x, y);
                scratch(x, y, x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                scratch(lastX, lastY, x, y);
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    // Marks the cells whose centres lie within the brush of the segment (x0,y0)-(x1,y1).
    private void scratch(float x0, float y0, float x1, float y1) {
        int before = scratchedCount;
        float cellW = getWidth() / (float) GRID;
        float cellH = getHeight() / (float) GRID;
        float half = brush / 2f;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                int index = row * GRID + col;
                if (!scratched[index]
                        && distance((col + 0.5f) * cellW, (row + 0.5f) * cellH, x0, y0, x1, y1) <= half) {
                    scratched[index] = true;
                    scratchedCount++;
                }
            }
        }
        if (scratchedCount == before) {
            return;
        }
        int percent = scratchedCount * 100 / scratched.length;
        if (listener != null) {
            listener.c(this, percent);
        }
        if (percent >= REVEAL_PERCENT) {
            revealed = true;
            if (listener != null) {
                listener.b();
            }
        }
    }

    // Distance from point (px,py) to the segment (x0,y0)-(x1,y1).
    private static float distance(float px, float py, float x0, float y0, float x1, float y1) {
        float dx = x1 - x0;
        float dy = y1 - y0;
        float lengthSquared = dx * dx + dy * dy;
        float t = lengthSquared == 0f ? 0f
                : Math.max(0f, Math.min(1f, ((px - x0) * dx + (py - y0) * dy) / lengthSquared));
        return (float) Math.hypot(px - (x0 + t * dx), py - (y0 + t * dy));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (revealed) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), coverPaint);
        canvas.drawPath(path, erasePaint);
        canvas.restoreToCount(layer);
    }
}
