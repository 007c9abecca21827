// Stand-in for Tinkoff's ScrollingPagerIndicator (not served by any registry): written from this app's callers.
// Java, because Kotlin callers use both `dotCount = n` and setDotCount(n) (likewise currentPosition).
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A row of dots, the current page's dot highlighted; can follow a paging RecyclerView. */
public class ScrollingPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotSize;
    private int dotCount;
    private int currentPosition;
    private RecyclerView recyclerView;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            follow();
        }
    };
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            follow();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            follow();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            follow();
        }
    };
    private RecyclerView.Adapter<?> observedAdapter;

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub reads none of the XML attributes and shows every dot. Dots are always 6 dp
        // with 6 dp gaps, in light and dark gray. The library takes dot size, spacing, colors and
        // visible dot count from attributes and scrolls the dots when there are more than fit.
        dotSize = Math.round(6 * getResources().getDisplayMetrics().density);
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotCount(int count) {
        dotCount = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        invalidate();
    }

    /** Takes the dot count from the list's adapter and the current position from its first visible page. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            if (observedAdapter != null) observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.recyclerView = recyclerView;
        observedAdapter = recyclerView.getAdapter();
        if (observedAdapter != null) observedAdapter.registerAdapterDataObserver(dataObserver);
        recyclerView.addOnScrollListener(scrollListener);
        follow();
    }

    private void follow() {
        if (observedAdapter != null && observedAdapter.getItemCount() != dotCount) setDotCount(observedAdapter.getItemCount());
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION) setCurrentPosition(position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(Math.max(0, dotCount * 2 - 1) * dotSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(dotSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = (getWidth() - Math.max(0, dotCount * 2 - 1) * dotSize) / 2f;
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i == currentPosition ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(start + i * 2 * dotSize + dotSize / 2f, getHeight() / 2f, dotSize / 2f, paint);
        }
    }
}
