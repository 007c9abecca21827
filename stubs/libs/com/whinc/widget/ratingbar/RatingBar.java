// Stand-in for whinc's RatingBar (not served by any registry): written from this app's callers.
// Java, because Kotlin callers use both `count = n` and setCount(n).
package com.whinc.widget.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars, the first `count` of them filled (drawn as plain dots); touching it sets the
 * count and tells the listener.
 */
public class RatingBar extends View {
    public interface OnRatingChangeListener {
        void onChange(RatingBar ratingBar, int preCount, int curCount);
    }

    private static final int MAX = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int starSize;
    private int count;
    private Drawable emptyDrawable;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        starSize = Math.round(20 * getResources().getDisplayMetrics().density);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        int newCount = Math.max(0, Math.min(MAX, count));
        if (newCount == this.count) return;
        int preCount = this.count;
        this.count = newCount;
        invalidate();
        if (listener != null) listener.onChange(this, preCount, newCount);
    }

    public void setEmptyDrawable(Drawable drawable) {
        emptyDrawable = drawable;
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(starSize * MAX + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < MAX; i++) {
            int left = getPaddingLeft() + i * starSize;
            int top = getPaddingTop();
            if (i >= count && emptyDrawable != null) {
                emptyDrawable.setBounds(left, top, left + starSize, top + starSize);
                emptyDrawable.draw(canvas);
                continue;
            }
            paint.setColor(i < count ? Color.rgb(255, 193, 7) : Color.LTGRAY);
            canvas.drawCircle(left + starSize / 2f, top + starSize / 2f, starSize * 0.4f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            setCount((int) Math.ceil((event.getX() - getPaddingLeft()) / starSize));
        }
        return true;
    }
}
