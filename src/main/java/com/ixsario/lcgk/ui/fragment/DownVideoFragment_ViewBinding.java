package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;

public class DownVideoFragment_ViewBinding implements Unbinder {
    private DownVideoFragment target;

    /**
     * Both views are required. findRequiredViewAsType throws if an id is absent or has the wrong
     * type.
     */
    public DownVideoFragment_ViewBinding(DownVideoFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.llNothing = Utils.findRequiredViewAsType(source, R.id.llNothing, "field 'llNothing'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DownVideoFragment target = this.target;
        // A second unbind throws, because target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.llNothing = null;
    }
}
