/*
 * Connects MeetingFragment's view fields to the views under a given root and clears them again.
 * The constructor looks up each id under source and assigns the view to the matching field,
 * failing if a view is missing or of another type. unbind sets those fields back to null and works
 * once per binding.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeetingFragment_ViewBinding implements Unbinder {

    private MeetingFragment target;

    public MeetingFragment_ViewBinding(MeetingFragment target, View source) {
        this.target = target;

        target.mRollPagerView = Utils.findRequiredViewAsType(source, R.id.mRollPagerView, "field 'mRollPagerView'", RollPagerView.class);
        target.rvClass = Utils.findRequiredViewAsType(source, R.id.rvClass, "field 'rvClass'", RecyclerView.class);
        target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rvVideoList, "field 'rvVideoList'", RecyclerView.class);
        target.rlStatusRefresh = Utils.findRequiredViewAsType(source, R.id.rl_status_refresh, "field 'rlStatusRefresh'", SmartRefreshLayout.class);
        target.llNothing = Utils.findRequiredViewAsType(source, R.id.llNothing, "field 'llNothing'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MeetingFragment target = this.target;
        if (target == null) {
            // A second unbind call lands here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRollPagerView = null;
        target.rvClass = null;
        target.rvVideoList = null;
        target.rlStatusRefresh = null;
        target.llNothing = null;
    }
}
