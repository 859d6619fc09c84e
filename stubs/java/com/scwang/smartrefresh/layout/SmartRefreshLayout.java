/*
 * Stand-in for SmartRefreshLayout 1.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (1.x is
 * not on Maven Central): the 1.x class name, for layouts and callers, over the served 3.0.0-alpha
 * layout, which does all the work. It passes itself to the listeners, so they see a 1.x
 * RefreshLayout.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        // 1.x gives a layout with no footer a built-in one, leaving load-more as it was; 3.x has
        // none of its own, and without a footer a load-more never reaches the listener.
        if (mRefreshFooter == null) {
            boolean enabled = mEnableLoadMore;
            setRefreshFooter(new ClassicsFooter(getContext()));
            mEnableLoadMore = enabled;
        }
        super.onAttachedToWindow();
    }
}
