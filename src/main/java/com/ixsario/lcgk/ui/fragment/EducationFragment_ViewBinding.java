/*
 * Connects an EducationFragment to its inflated layout. The constructor looks each view up in
 * source by id, writes it into the fragment's fields, and gives each tap target a listener that
 * forwards to onViewClicked. Every lookup is required, so the constructor throws if the layout
 * lacks one of the ids. unbind undoes both steps. It nulls the fragment's view fields and removes
 * each listener, so neither side keeps the old view tree or the fragment reachable through the
 * other. It may be called once per binding.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.weight.view.WrapRecyclerView;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the six views EducationFragment uses and sends the eight section taps to onViewClicked.
 */
public class EducationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as its already-unbound marker.
   */
  private EducationFragment target;

  /**
   * These views are kept so unbind can detach their click listeners.
   */
  private View tvMoreVideoView;

  private View tvMoreLiveView;

  private View tvMoreDocView;

  private View tvMoreCaseView;

  private View tvVideoView;

  private View tvLiveView;

  private View tvDocView;

  private View tvCaseView;

  /**
   * source is the root of the inflated layout that is searched; target receives the found views.
   */
  public EducationFragment_ViewBinding(final EducationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing,
    // and also when the view found is not of the given class.
    target.rlStatusRefresh = Utils.findRequiredViewAsType(source, R.id.rl_status_refresh, "field 'rlStatusRefresh'", SmartRefreshLayout.class);
    target.mRollPagerView = Utils.findRequiredViewAsType(source, R.id.mRollPagerView, "field 'mRollPagerView'", RollPagerView.class);
    target.rvCaseList = Utils.findRequiredViewAsType(source, R.id.rvCaseList, "field 'rvCaseList'", RecyclerView.class);
    target.rvDocList = Utils.findRequiredViewAsType(source, R.id.rvDocList, "field 'rvDocList'", RecyclerView.class);
    target.rvLiveList = Utils.findRequiredViewAsType(source, R.id.rvLiveList, "field 'rvLiveList'", RecyclerView.class);
    // rvVideoList is looked up as WrapRecyclerView, so that layout element must be that subclass,
    // unlike the other three lists.
    target.rvVideoList = Utils.findRequiredViewAsType(source, R.id.rvVideoList, "field 'rvVideoList'", WrapRecyclerView.class);
    // The quoted text only goes into the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.tvMoreVideo, "method 'onViewClicked'");
    // The local view is reused for all eight lookups, so each one is copied to its own field
    // before the next lookup overwrites it.
    tvMoreVideoView = view;
    // The listeners are debounced, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // onViewClicked receives the tapped view itself, and all eight listeners call it the same
        // way, so only the view's id tells the targets apart.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreLive, "method 'onViewClicked'");
    tvMoreLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreDoc, "method 'onViewClicked'");
    tvMoreDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMoreCase, "method 'onViewClicked'");
    tvMoreCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // From here on the four section taps use the same method as the four tvMore taps above.
    view = Utils.findRequiredView(source, R.id.tvVideo, "method 'onViewClicked'");
    tvVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLive, "method 'onViewClicked'");
    tvLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDoc, "method 'onViewClicked'");
    tvDocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCase, "method 'onViewClicked'");
    tvCaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the views are released.
    EducationFragment target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these leaves the fragment with no reference into the old view tree.
    target.rlStatusRefresh = null;
    target.mRollPagerView = null;
    target.rvCaseList = null;
    target.rvDocList = null;
    target.rvLiveList = null;
    target.rvVideoList = null;

    // Setting the listener to null drops the anonymous listener, which holds target; the field is
    // cleared next.
    tvMoreVideoView.setOnClickListener(null);
    tvMoreVideoView = null;
    tvMoreLiveView.setOnClickListener(null);
    tvMoreLiveView = null;
    tvMoreDocView.setOnClickListener(null);
    tvMoreDocView = null;
    tvMoreCaseView.setOnClickListener(null);
    tvMoreCaseView = null;
    tvVideoView.setOnClickListener(null);
    tvVideoView = null;
    tvLiveView.setOnClickListener(null);
    tvLiveView = null;
    tvDocView.setOnClickListener(null);
    tvDocView = null;
    tvCaseView.setOnClickListener(null);
    tvCaseView = null;
  }
}
