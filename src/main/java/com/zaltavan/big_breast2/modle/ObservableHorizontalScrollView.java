/*
 * A HorizontalScrollView that detects when scrolling has stopped by polling. startScrollCheck
 * records the scroll position and posts a checker that compares it again every 100 ms, and the
 * checker reposts itself while the position keeps changing. Once two readings match, it calls the
 * stop listener once and stops polling.
 */
package com.zaltavan.big_breast2.modle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 自定义控件继承原HorizontalScrollView, 并监听Scroll状态,
 * 设置OnScrollStopListener后会主动调用OnScrollStop方法;
 */

public class ObservableHorizontalScrollView extends HorizontalScrollView {
    private OnScrollStopListener scrollStopListener;
    private int scrollCheckDelay = 100;
    private int lastScrollX;
    private Runnable scrollStopChecker = new Runnable() {
        @Override
        public void run() {
            int scrollX = getScrollX();
            // Two equal readings 100 ms apart count as stopped. Without a listener the check
            // simply ends.
            if (lastScrollX - scrollX == 0) {
                // stopped
                if (null == scrollStopListener) {
                    return;
                }
                scrollStopListener.onScrollStopped(getScrollX());
            } else {
                lastScrollX = getScrollX();
                postDelayed(scrollStopChecker, scrollCheckDelay);
            }
        }
    };
    public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startScrollCheck() {
        lastScrollX = getScrollX();
        postDelayed(scrollStopChecker, scrollCheckDelay);
    }

    // 传入的监听器须实现OnScrollStopListener
    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener l) {
        // The platform listener is not passed to the superclass. The cast throws
        // ClassCastException for a listener that does not also implement OnScrollStopListener, and
        // null clears the listener.
        scrollStopListener = (OnScrollStopListener) l;
    }

    public void setOnScrollStopListner(ObservableHorizontalScrollView.OnScrollStopListener listner) {
        scrollStopListener = listner;
    }

    public interface OnScrollStopListener {
        void onScrollStopped(int scrollX);
    }
}
