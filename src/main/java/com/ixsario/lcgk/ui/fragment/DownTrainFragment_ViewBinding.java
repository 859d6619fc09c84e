/*
 * Finds rvList and llNothing by id in the given root view and stores them in the fragment's
 * fields, checking presence and type at bind time. unbind later nulls those fields.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;

public class DownTrainFragment_ViewBinding implements Unbinder {
    private DownTrainFragment target;

    public DownTrainFragment_ViewBinding(DownTrainFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.llNothing = Utils.findRequiredViewAsType(source, R.id.llNothing, "field 'llNothing'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DownTrainFragment target = this.target;
        // A second unbind throws because the first call clears target; target is nulled before the
        // fields, so the binding no longer refers to the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.llNothing = null;
    }
}
