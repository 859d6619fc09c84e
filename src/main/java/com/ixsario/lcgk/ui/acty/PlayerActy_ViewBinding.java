/*
 * Binds PlayerActy's videoPlayer field to the view with id video_player under the given root;
 * unbind sets it back to null and may run only once.
 */
package com.ixsario.lcgk.ui.acty;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsario.lcgk.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PlayerActy_ViewBinding implements Unbinder {

  private PlayerActy target;

  @UiThread
  public PlayerActy_ViewBinding(PlayerActy target) {
    // The decor view is used as the root, so this only works after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActy_ViewBinding(PlayerActy target, View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", StandardGSYVideoPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeated unbind throws instead of running again.
    this.target = null;

    target.videoPlayer = null;
  }
}
