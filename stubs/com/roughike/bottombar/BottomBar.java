// Stand-in for BottomBar: a LinearLayout whose child views (from the layout) are the tabs; a tap or a select call selects one and reports its id.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private int current;
    private OnTabSelectListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTabAtPosition(indexOfChild(v));
            }
        });
        child.setSelected(getChildCount() - 1 == current);
    }

    public void setDefaultTabPosition(int position) {
        current = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == current);
        }
    }

    /** Sets the listener and reports the current tab to it once. */
    public void setOnTabSelectListener(OnTabSelectListener value) {
        listener = value;
        if (listener != null && current < getChildCount()) {
            listener.onTabSelected(getChildAt(current).getId());
        }
    }

    public void selectTabAtPosition(int position) {
        selectTabAtPosition(position, false);
    }

    /** Selects the tab; the listener hears of it only when the selection changes. */
    public void selectTabAtPosition(int position, boolean animate) {
        if (position == current) {
            return;
        }
        setDefaultTabPosition(position);
        if (listener != null) {
            listener.onTabSelected(getChildAt(position).getId());
        }
    }

    public int getCurrentTabPosition() {
        return current;
    }

    public int getTabCount() {
        return getChildCount();
    }
}
