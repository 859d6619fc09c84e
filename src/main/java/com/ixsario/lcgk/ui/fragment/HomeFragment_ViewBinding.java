/*
 * Wires the home screen's layout to its fragment: the constructor looks up each view by resource
 * id in the inflated source view, stores most of them in the fragment's fields, and hooks eleven
 * clickable views to the fragment's single onClick method. The binding keeps its own reference to
 * the fragment and to every view it gave a listener, so that unbind can later null the fragment's
 * fields and detach those listeners. unbind may run once per binding; a second call throws.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {

  /**
   * The bound fragment. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * These references to the clickable views exist only so unbind can remove their listeners.
   * Several of them (etSearch, rlMsg and the others bound with "method 'onClick'" alone) have no
   * matching field in the fragment.
   */
  private View llPx1View;
  private View llThreeView;
  private View moreHuiYiView;
  private View etSearchView;
  private View rlMsgView;
  private View ivShareView;
  private View morePeiXunView;
  private View llPx2View;
  private View moreKeChengView;
  private View moreXunXiView;
  private View ivCallView;

  /**
   * Every lookup below is required: if the source view lacks one of these ids, Butter Knife throws
   * with the quoted description naming the field or method, so the layout and this list must
   * change together.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView does no type check, so vTop and vRedMsg stay plain View fields; the AsType
    // variants also fail when the found view is not of the given class.
    target.vTop = Utils.findRequiredView(source, R.id.vTop, "field 'vTop'");
    target.mRollPagerView = Utils.findRequiredViewAsType(source, R.id.mRollPagerView, "field 'mRollPagerView'", RollPagerView.class);
    target.rvClass = Utils.findRequiredViewAsType(source, R.id.rvClass, "field 'rvClass'", RecyclerView.class);
    // A single lookup serves both the field and the click listener; castView then checks the view
    // against LinearLayout before it is stored.
    view = Utils.findRequiredView(source, R.id.llPx1, "field 'llPx1' and method 'onClick'");
    target.llPx1 = Utils.castView(view, R.id.llPx1, "field 'llPx1'", LinearLayout.class);
    llPx1View = view;
    // DebouncingOnClickListener ignores a click while an earlier one is still waiting to be
    // re-enabled on the main thread. Its flag is shared by every instance, so a quick tap on a
    // second view right after the first is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All eleven listeners forward to the same target.onClick and pass the clicked view, which
        // is the only thing that tells the sources apart.
        target.onClick(clicked);
      }
    });
    target.llTwoOne = Utils.findRequiredViewAsType(source, R.id.llTwoOne, "field 'llTwoOne'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llThree, "field 'llThree' and method 'onClick'");
    target.llThree = Utils.castView(view, R.id.llThree, "field 'llThree'", LinearLayout.class);
    llThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivPx1 = Utils.findRequiredViewAsType(source, R.id.ivPx1, "field 'ivPx1'", ImageView.class);
    target.tvPxName1 = Utils.findRequiredViewAsType(source, R.id.tvPxName1, "field 'tvPxName1'", TextView.class);
    target.tvPxDw1 = Utils.findRequiredViewAsType(source, R.id.tvPxDw1, "field 'tvPxDw1'", TextView.class);
    target.ivPx2 = Utils.findRequiredViewAsType(source, R.id.ivPx2, "field 'ivPx2'", ImageView.class);
    target.tvPxName2 = Utils.findRequiredViewAsType(source, R.id.tvPxName2, "field 'tvPxName2'", TextView.class);
    target.tvPxDw2 = Utils.findRequiredViewAsType(source, R.id.tvPxDw2, "field 'tvPxDw2'", TextView.class);
    target.ivPx3 = Utils.findRequiredViewAsType(source, R.id.ivPx3, "field 'ivPx3'", ImageView.class);
    target.tvPxName3 = Utils.findRequiredViewAsType(source, R.id.tvPxName3, "field 'tvPxName3'", TextView.class);
    target.tvPxDw3 = Utils.findRequiredViewAsType(source, R.id.tvPxDw3, "field 'tvPxDw3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moreHuiYi, "field 'moreHuiYi' and method 'onClick'");
    target.moreHuiYi = Utils.castView(view, R.id.moreHuiYi, "field 'moreHuiYi'", TextView.class);
    moreHuiYiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvHuiYi = Utils.findRequiredViewAsType(source, R.id.rvHuiYi, "field 'rvHuiYi'", RecyclerView.class);
    target.rvKeCheng = Utils.findRequiredViewAsType(source, R.id.rvKeCheng, "field 'rvKeCheng'", RecyclerView.class);
    target.rvXueXi = Utils.findRequiredViewAsType(source, R.id.rvXueXi, "field 'rvXueXi'", RecyclerView.class);
    target.rlStatusRefresh = Utils.findRequiredViewAsType(source, R.id.rl_status_refresh, "field 'rlStatusRefresh'", SmartRefreshLayout.class);
    target.vRedMsg = Utils.findRequiredView(source, R.id.vRedMsg, "field 'vRedMsg'");
    target.cardViewPx1 = Utils.findRequiredViewAsType(source, R.id.cardViewPx1, "field 'cardViewPx1'", CardView.class);
    target.cardViewPx2 = Utils.findRequiredViewAsType(source, R.id.cardViewPx2, "field 'cardViewPx2'", CardView.class);
    target.cardViewPx3 = Utils.findRequiredViewAsType(source, R.id.cardViewPx3, "field 'cardViewPx3'", CardView.class);
    // Bound for its click only: the fragment has no etSearch field, so afterwards the view is
    // reachable only through etSearchView.
    view = Utils.findRequiredView(source, R.id.etSearch, "method 'onClick'");
    etSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMsg, "method 'onClick'");
    rlMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.morePeiXun, "method 'onClick'");
    morePeiXunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llPx2, "method 'onClick'");
    llPx2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreKeCheng, "method 'onClick'");
    moreKeChengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreXunXi, "method 'onClick'");
    moreXunXiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCall, "method 'onClick'");
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment's fields, so the binding no longer holds the fragment once this
    // call returns.
    this.target = null;

    // Nulling the fragment's view fields lets the old view tree be collected while the fragment
    // object lives on. Any fragment code that touches these fields after unbind sees null.
    target.vTop = null;
    target.mRollPagerView = null;
    target.rvClass = null;
    target.llPx1 = null;
    target.llTwoOne = null;
    target.llThree = null;
    target.ivPx1 = null;
    target.tvPxName1 = null;
    target.tvPxDw1 = null;
    target.ivPx2 = null;
    target.tvPxName2 = null;
    target.tvPxDw2 = null;
    target.ivPx3 = null;
    target.tvPxName3 = null;
    target.tvPxDw3 = null;
    target.moreHuiYi = null;
    target.rvHuiYi = null;
    target.rvKeCheng = null;
    target.rvXueXi = null;
    target.rlStatusRefresh = null;
    target.vRedMsg = null;
    target.cardViewPx1 = null;
    target.cardViewPx2 = null;
    target.cardViewPx3 = null;

    // Listeners are removed as well as the references, because each anonymous listener captures
    // target and would otherwise keep the fragment reachable from the views.
    llPx1View.setOnClickListener(null);
    llPx1View = null;
    llThreeView.setOnClickListener(null);
    llThreeView = null;
    moreHuiYiView.setOnClickListener(null);
    moreHuiYiView = null;
    etSearchView.setOnClickListener(null);
    etSearchView = null;
    rlMsgView.setOnClickListener(null);
    rlMsgView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    morePeiXunView.setOnClickListener(null);
    morePeiXunView = null;
    llPx2View.setOnClickListener(null);
    llPx2View = null;
    moreKeChengView.setOnClickListener(null);
    moreKeChengView = null;
    moreXunXiView.setOnClickListener(null);
    moreXunXiView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
  }
}
