/*
 * Lets a header scroll out of view above a SmartRefreshLayout before the refresh layout itself
 * scrolls. onFinishInflate finds both children, onSizeChanged takes the header's height as the
 * scroll limit, and onNestedPreScroll shifts this layout by the child's vertical delta, telling
 * the listener and reporting the delta consumed. scrollTo keeps every position between zero and
 * that limit.
 */
package com.jalberia.blackmarket.view.customView;

import android.content.Context;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import com.jalberia.blackmarket.R;
import com.jalberia.blackmarket.callback.OnIndexListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CustomHomeLayout extends LinearLayout implements NestedScrollingParent{

    private View headerView;
    private SmartRefreshLayout refreshLayout;
    private int scrollRange;
    private OnIndexListener listener;//回调接口
    public CustomHomeLayout(Context context) {
        super(context);
    }

    public CustomHomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);
        scroller = new OverScroller(context);

        ViewConfiguration configuration = ViewConfiguration.get(context);
        configuration.getScaledTouchSlop();
        configuration.getScaledMaximumFlingVelocity();
        configuration.getScaledMinimumFlingVelocity();
    }

    public CustomHomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // Both views must be found: onMeasure dereferences refreshLayout and onSizeChanged
        // dereferences headerView.
        headerView=findViewById(R.id.top);
        refreshLayout=(SmartRefreshLayout) findViewById(R.id.refreshLayout);
        super.onFinishInflate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View banner=getChildAt(0);

        // The first child gets an unspecified height so it keeps its full natural height, and the
        // refresh layout is sized to this layout's height so it fills the view once the header is
        // scrolled off.
        banner.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        refreshLayout.getLayoutParams().height=getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(),refreshLayout.getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scrollRange = headerView.getMeasuredHeight();
    }


    /**
     * 处理挡板的问题 父View优先滑动
     *
     * @param target 发起嵌套滑动的子View
     * @param consumed  消耗滑动的距离，告诉给子View
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {

        /**
         * 想 要不要滑动这个问题
         * 向上滑动 top1布局的 高度最大为scrollRange
         * 向下滑动，当头部隐藏，并且子View 达到顶部
         */

        boolean hideTop = dy < 0 && getScrollY() < scrollRange;

        // Direction comes from the sign: with scrollRange 200 and scrollY 50, dy -30 hides more of
        // the header, while dy 30 reveals it only if the target cannot scroll further up.
        boolean showTop = dy > 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(target, -1);

        if (hideTop || showTop) {
            if (listener != null){
                listener.onIndexSelected(dy);
            }
            // dy is negated, so a negative dy raises scrollY; the clamp in scrollTo may move less
            // than dy, but the whole dy is still reported consumed.
            scrollBy(0, -dy);

            consumed[1] = dy;//告诉子View已消耗的距离
        }

    }

    @Override
    public void scrollTo(int x, int y) {

        // With scrollRange 200, a request for 230 becomes 200 and one for -15 becomes 0; an
        // unchanged Y skips the super call.
        if (y < 0) {
            y = 0;
        }
        if (y > scrollRange) {
            y = scrollRange;
        }

        if (y != getScrollY()) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void onStopNestedScroll(View child) {
        nestedHelper.onStopNestedScroll(child);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return 0;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {

    }

    private OverScroller scroller;


    //NestedScrollingParent
    private NestedScrollingParentHelper nestedHelper = new NestedScrollingParentHelper(this);
    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Other nested scrolls are declined, so onNestedPreScroll only runs for a
        // SmartRefreshLayout target.
        return target instanceof SmartRefreshLayout;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        nestedHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame moves to its current Y through the clamped scrollTo
        // and invalidates to request the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            invalidate();

        }
    }

    public void setListener(OnIndexListener listener) {
        this.listener = listener;
    }
}
