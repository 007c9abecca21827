package ru.welratec.keyauto.designsystem.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import ru.welratec.keyauto.designsystem.R;

/**
 * Draws a dashed line through the middle of the view, either horizontal or vertical. Dash, gap,
 * stroke width and colour are read from XML attributes.
 */
public class DashedLine extends View {
    public static final String TAG = "DashedLine";

    // ORIENTATION OPTIONS
    public static final String 	HORIZONTAL = "horizontal",
            VERTICAL = "vertical";

    // ATTRIBUTES
    public int 	dash = 1,
            gap = 1,
            strokeWidth = 1,
            color_2 = ContextCompat.getColor(getContext(), R.color.main_black);

    /**
     * Only HORIZONTAL or VERTICAL are ever assigned. Any other XML value keeps this default.
     */
    String orientation = HORIZONTAL;

    Context mContext;

    // INSTANCE VARIABLES
    RectF mBounds;
    Paint paint;
    Path path;

    /**
     * With no attributes, dash, gap and stroke stay at 1 px and the colour stays main_black.
     */
    public DashedLine(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    public DashedLine(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.mContext = mContext;
        parseAndApplyAttributes(attrs);
    }

    public DashedLine(Context mContext, AttributeSet attrs, int defStyleAttr) {
        super(mContext, attrs, defStyleAttr);
        this.mContext = mContext;
        parseAndApplyAttributes(attrs);
    }

    // ATTRIBUTE GETTERS
    public int getDash() {
        return dash;
    }
    public int getGap() {
        return gap;
    }
    public int getStrokeWidth() {
        return strokeWidth;
    }
    public int getColor() {
        return color_2;
    }
    public String getOrientation() {
        return orientation;
    }


    // Initialize the paint and path instance variables
    private void init() {
        // Paint and path are rebuilt on each measure so they reflect the measured size.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(color_2);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);

        // Lengths are in px. For example, dash 6 and gap 4 repeat 6 px drawn, then 4 px blank.
        float[] intervals = new float[] {dash, gap};
        DashPathEffect dashPathEffect = new DashPathEffect(intervals, 0);
        paint.setPathEffect(dashPathEffect);

        path = new Path();
        initPath(); // set the line's path
    }

    // Sets the line's path. By default, is set to a horizontal line placed in the middle of the view.
    private void initPath() {
        if (orientation.equals(HORIZONTAL)) {
            // Integer division: a height of 5 puts the line at y = 2.
            path.moveTo(0, getMeasuredHeight() / 2);
            path.lineTo(getMeasuredWidth(), getMeasuredHeight() / 2);
        }
        if (orientation.equals(VERTICAL)) {
            path.moveTo(getMeasuredWidth() / 2, 0);
            path.lineTo(getMeasuredWidth() / 2, getMeasuredHeight());
        }
    }

    // Called during initialization. Sets all instance variables to values found using defaults or
    // custom attributes set in the xml.
    private void parseAndApplyAttributes(@NonNull AttributeSet attrs) {
        if (mContext == null)
            return;

        // Both default-style arguments are 0, so only attrs and the theme supply values.
        TypedArray a = mContext.getTheme().obtainStyledAttributes(attrs, R.styleable.DashedLine, 0, 0);
        if (a == null) {
            a.recycle();
            return;
        }

        try {
            // Set instance variables to value of attribute. If value isn't set, set to default.
            int tempDash = a.getDimensionPixelSize(R.styleable.DashedLine_dashWidth, -1);
            if (tempDash > 0)
                dash = tempDash;

            int tempGap = a.getDimensionPixelSize(R.styleable.DashedLine_dashGap, -1);
            if (tempGap > 0)
                gap = tempGap;

            // Unlike the sizes, colour is always overwritten, falling back to main_black.
            color_2 = a.getColor(R.styleable.DashedLine_lineStrokeColor, ContextCompat.getColor(getContext(), R.color.main_black));

            int tempStroke = a.getDimensionPixelSize(R.styleable.DashedLine_strokeWidth, -1);
            if (tempStroke > 0)
                strokeWidth = tempStroke;

            String tempOrientation = a.getString(R.styleable.DashedLine_orientation);
            if (tempOrientation != null && (tempOrientation.equals(HORIZONTAL) || tempOrientation.equals(VERTICAL)))
                orientation = tempOrientation;
        } finally {
            // The TypedArray must be recycled after reading. The finally block still runs if a
            // getter throws.
            a.recycle();
        }
    }

    // When size changes, set size of view's bounds.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mBounds = new RectF(0, 0, w, h);
    }

    // Draws the line onto the screen
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(path, paint);
    }

    // When view is measured, initialize
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured size that initPath reads, so it must run before
        // init().
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        init();
    }
}
