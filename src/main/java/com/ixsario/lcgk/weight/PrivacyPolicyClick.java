/*
 * A ClickableSpan for agreement text: a tap appends state=1 to HtmlUrl.RICHVIEW and opens it in
 * BrowseActy through Utils.startBrowse, using the widget's context.
 */
package com.ixsario.lcgk.weight;

import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixsario.lcgk.command.HtmlUrl;
import com.ixsario.lcgk.util.Utils;

/**
 * 《隐私政策》链接：点击后打开隐私政策页面（state=1）
 */
public class PrivacyPolicyClick extends ClickableSpan {

    @Override
    public void onClick(@NonNull View widget) {
        Utils.startBrowse(widget.getContext(), HtmlUrl.RICHVIEW + "&state=1");
    }
}
