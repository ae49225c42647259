/*
 * Lays out appended children from left to right in rows and wraps them like a flow layout.
 * appendText wraps text in a new TextView styled from a TextPaint, and appendView adds any view.
 * LayoutParam carries margins plus a vertical gravity that aligns a child within its row.
 * onMeasure decides where rows break, may re-measure a TextView to squeeze it into the space left
 * in a row, and adds up the row heights. onLayout then runs the same break rule on the measured
 * widths to place the children, so the two passes must stay in step.
 */
package com.eldanex.live.lib.widget.ui;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 图文混排控件：依次追加文字段和任意 View，从左到右排列，一行放不下时换行。
 * 每段文字用传入的 TextPaint 的字号、颜色和字体显示。
 */
public class PicAndTextView extends ViewGroup {

    /** 子控件布局参数，gravity 只用到竖直方向（行内对齐） */
    public static class LayoutParam extends ViewGroup.MarginLayoutParams {
        /**
         * onLayout reads only the VERTICAL_GRAVITY_MASK bits: TOP and BOTTOM align to the row
         * edges, and any other value centers the child.
         */
        public int gravity;

        public LayoutParam(int width, int height, int gravity) {
            super(width, height);
            this.gravity = gravity;
        }

        /**
         * Params converted from another type keep their width and height, and their gravity is
         * always CENTER_VERTICAL.
         */
        public LayoutParam(ViewGroup.LayoutParams source) {
            super(source);
            this.gravity = Gravity.CENTER_VERTICAL;
        }

        /**
         * Copies the source margins as well as the size; gravity again defaults to
         * CENTER_VERTICAL.
         */
        public LayoutParam(ViewGroup.MarginLayoutParams source) {
            super(source);
            this.gravity = Gravity.CENTER_VERTICAL;
        }
    }

    public PicAndTextView(Context context) {
        super(context);
    }

    public PicAndTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicAndTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 清空已追加的内容 */
    public void clearContent() {
        removeAllViews();
    }

    /**
     * Null or empty text adds nothing. Text size is set in pixels so it matches
     * paint.getTextSize() exactly. Font padding is turned off so the row height follows the
     * glyphs. A null paint leaves the TextView's default style.
     */
    public void appendText(CharSequence text, TextPaint paint) {
        if (text == null || text.length() == 0) {
            return;
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setIncludeFontPadding(false);
        if (paint != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
            textView.setTextColor(paint.getColor());
            if (paint.getTypeface() != null) {
                textView.setTypeface(paint.getTypeface());
            }
        }
        addView(textView, new LayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
    }

    public void appendView(View view) {
        if (view == null) {
            return;
        }
        // 同一个 View 可能在上一次绑定时已加到本控件里
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Without explicit params, ViewGroup uses the view's existing params or
        // generateDefaultLayoutParams. It converts any that fail checkLayoutParams through
        // generateLayoutParams, so margins survive and gravity becomes CENTER_VERTICAL.
        addView(view);
    }

    /**
     * Same as clearContent.
     */
    public void a() {
        clearContent();
    }

    /**
     * Same as appendText.
     */
    public void a(CharSequence text, TextPaint paint) {
        appendText(text, paint);
    }

    /**
     * Same as appendView.
     */
    public void a(View view) {
        appendView(view);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params type fails this check, and ViewGroup converts it through
        // generateLayoutParams(ViewGroup.LayoutParams) below.
        return p instanceof LayoutParam;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParam(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Margin params keep their margins; plain params get zero margins.
        if (p instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParam((ViewGroup.MarginLayoutParams) p);
        }
        return new LayoutParam(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads the standard layout width, height and margin attributes from XML. Gravity cannot
        // be set there and comes out as CENTER_VERTICAL.
        return new LayoutParam(new ViewGroup.MarginLayoutParams(getContext(), attrs));
    }

    /**
     * Returns the width a row may use inside the padding, and never a negative value. UNSPECIFIED
     * gives a huge width so nothing wraps; halving it leaves room to add child widths without int
     * overflow. Example: EXACTLY 300 with padding 10 and 10 gives 280.
     */
    private int maxLineWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (mode == MeasureSpec.UNSPECIFIED) {
            return Integer.MAX_VALUE / 2;
        }
        return Math.max(0, size - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row widths include child margins. Example with maxWidth 100 and two children 60 and 50
        // wide: the second would make the row 110, which is over 100. So the first row closes at
        // width 60 and the second row holds 50. The result is width 60 plus padding, and height
        // equal to both rows plus padding.
        int maxWidth = maxLineWidth(widthMeasureSpec);
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int horizontalMargin = lp.leftMargin + lp.rightMargin;
            // Each child is first measured against the full row width less its own margins, not
            // against the space left in the current row.
            measureChild(child, maxWidth - horizontalMargin, lp);
            int childWidth = child.getMeasuredWidth() + horizontalMargin;
            // The lineWidth > 0 test means the first child of a row is never moved down, even when
            // it is wider than maxWidth.
            if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                // 剩余宽度放不下：先试着把文字压到剩余宽度里，仍不行再换行
                int remain = maxWidth - lineWidth - horizontalMargin;
                // The re-measure runs only for a TextView whose full text fits in remain as one
                // line by paint measurement while its measured width is larger. The second measure
                // caps it at remain so it stays on this row.
                if (child instanceof TextView && remain > 0 && child.getMeasuredWidth() > remain && singleLineFits((TextView) child, remain)) {
                    measureChild(child, remain, lp);
                    childWidth = child.getMeasuredWidth() + horizontalMargin;
                } else {
                    // Closes the current row: its width may become the widest so far, its height
                    // is added, and this child starts a new row.
                    usedWidth = Math.max(usedWidth, lineWidth);
                    totalHeight += lineHeight;
                    lineWidth = 0;
                    lineHeight = 0;
                }
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // The loop closes a row only when a child does not fit, so the last row is added here;
        // with no visible children both values stay 0.
        usedWidth = Math.max(usedWidth, lineWidth);
        totalHeight += lineHeight;
        // resolveSize keeps the content size under AT_MOST unless it goes past the limit, and uses
        // the given size under EXACTLY.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Measures the whole text on a single line with the view's own paint; the view's padding is
     * not counted.
     */
    private static boolean singleLineFits(TextView view, int width) {
        return view.getPaint().measureText(view.getText().toString()) <= width;
    }

    private void measureChild(View child, int availableWidth, MarginLayoutParams lp) {
        int widthSpec;
        // A fixed width is exact, MATCH_PARENT takes the available width exactly, and WRAP_CONTENT
        // is capped at it. Height is unbounded unless it is fixed, so a MATCH_PARENT height is
        // measured like WRAP_CONTENT.
        if (lp.width >= 0) {
            widthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        } else if (lp.width == LayoutParams.MATCH_PARENT) {
            widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, availableWidth), MeasureSpec.EXACTLY);
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, availableWidth), MeasureSpec.AT_MOST);
        }
        int heightSpec = lp.height >= 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the measured widths, including any TextView re-measured to fit, so rows break where
        // onMeasure broke them as long as the laid-out width equals the measured one.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int lineStart = 0;
        int top = getPaddingTop();
        while (lineStart < count) {
            // 先找出这一行放哪些子控件以及行高
            int lineWidth = 0;
            int lineHeight = 0;
            int lineEnd = lineStart;
            // The first pass finds where the row ends and how tall it is; GONE children stay
            // inside the index range but add nothing.
            while (lineEnd < count) {
                View child = getChildAt(lineEnd);
                if (child.getVisibility() != GONE) {
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    // Same rule as onMeasure: the first visible child of a row always stays on it.
                    if (lineWidth > 0 && lineWidth + childWidth > maxWidth) {
                        break;
                    }
                    lineWidth += childWidth;
                    lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                }
                lineEnd++;
            }
            int left = getPaddingLeft();
            for (int i = lineStart; i < lineEnd; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                // Children whose params are some other MarginLayoutParams fall back to centering.
                int gravity = lp instanceof LayoutParam ? ((LayoutParam) lp).gravity : Gravity.CENTER_VERTICAL;
                int childTop;
                int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                if (vertical == Gravity.TOP) {
                    childTop = top + lp.topMargin;
                } else if (vertical == Gravity.BOTTOM) {
                    childTop = top + lineHeight - lp.bottomMargin - child.getMeasuredHeight();
                } else {
                    // Centers the child's margin box in the row. Example: row height 40, child
                    // height 20, top and bottom margins 0, so childTop = top + 10.
                    childTop = top + (lineHeight - child.getMeasuredHeight() - lp.topMargin - lp.bottomMargin) / 2 + lp.topMargin;
                }
                left += lp.leftMargin;
                child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.rightMargin;
            }
            // Rows stack with no spacing between them, and the next row starts at lineEnd.
            top += lineHeight;
            lineStart = lineEnd;
        }
    }
}
