/*
 * Works like the privacy link except for state=0: a tap passes HtmlUrl.RICHVIEW plus that
 * parameter to Utils.startBrowse with the tapped widget's context.
 */
package com.ixsario.lcgk.weight;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.util.Utils;

/**
 * 《用户协议》链接：点击后打开用户协议页面（state=0）
 */
public class UserAgreementClick extends ClickableSpan {

    @Override
    public void onClick(@NonNull View widget) {
        Utils.startBrowse(widget.getContext(), HtmlUrl.RICHVIEW + "&state=0");
    }
}
