// Stand-in for the LuckyWheel view library (not served here): a wheel of coloured slices that turns to a target item (a = addWheelItems, d = rotateWheelTo).
package com.bluehomestudio.luckywheel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item 1 starts at the pointer (top) and the items follow clockwise. Turning to item n spins
 * the wheel a few full turns and stops with the middle of item n under the pointer.
 */
public class LuckyWheel extends View {

    private static final int TURNS = 4;
    private static final long DURATION_MS = 3000;

    private final List<c> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path pointer = new Path();
    private OnLuckyWheelReachTheTarget reachTarget;
    private float angle;

    public LuckyWheel(Context context) {
        super(context);
    }

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** addWheelItems */
    public void a(List<c> wheelItems) {
        items.clear();
        items.addAll(wheelItems);
        invalidate();
    }

    /** rotateWheelTo: number is 1-based; the listener hears when the wheel stops. */
    public void d(int number) {
        float sweep = 360f / items.size();
        float target = TURNS * 360f + 360f - (number - 0.5f) * sweep;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, target);
        animator.setDuration(DURATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (reachTarget != null) {
                    reachTarget.onReachTarget();
                }
            }
        });
        animator.start();
    }

    public void setLuckyWheelReachTheTarget(OnLuckyWheelReachTheTarget listener) {
        reachTarget = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / Math.max(items.size(), 1);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius / 6f);

        canvas.save();
        canvas.rotate(angle, cx, cy);
        for (int i = 0; i < items.size(); i++) {
            c item = items.get(i);
            float start = -90f + i * sweep;
            paint.setColor(item.color);
            canvas.drawArc(oval, start, sweep, true, paint);

            double middle = Math.toRadians(start + sweep / 2f);
            float tx = cx + (float) (Math.cos(middle) * radius * 0.65f);
            float ty = cy + (float) (Math.sin(middle) * radius * 0.65f);
            if (item.bitmap != null) {
                float half = radius / 10f;
                float bx = cx + (float) (Math.cos(middle) * radius * 0.35f);
                float by = cy + (float) (Math.sin(middle) * radius * 0.35f);
                canvas.drawBitmap(item.bitmap, null, new RectF(bx - half, by - half, bx + half, by + half), null);
            }
            paint.setColor(Color.WHITE);
            canvas.drawText(item.c, tx, ty + paint.getTextSize() / 3f, paint);
        }
        canvas.restore();

        // The pointer stays at the top while the wheel turns under it.
        pointer.reset();
        pointer.moveTo(cx - radius / 10f, cy - radius);
        pointer.lineTo(cx + radius / 10f, cy - radius);
        pointer.lineTo(cx, cy - radius * 0.8f);
        pointer.close();
        paint.setColor(Color.DKGRAY);
        canvas.drawPath(pointer, paint);
    }
}
