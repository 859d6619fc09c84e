/*
 * Fills BrowseActy's mWebView and videoview fields by finding R.id.mWebview and R.id.video_view
 * under a root view; the one-argument constructor uses the window's decor view as that root.
 * unbind clears both fields.
 */
package com.ixsario.lcgk.ui.acty;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;

public class BrowseActy_ViewBinding implements Unbinder {
  private BrowseActy target;

  public BrowseActy_ViewBinding(BrowseActy target) {
    this(target, target.getWindow().getDecorView());
  }

  public BrowseActy_ViewBinding(BrowseActy target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebview, "field 'mWebView'", WebView.class);
    target.videoview = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoview'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BrowseActy target = this.target;
    // The target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.videoview = null;
  }
}
