/*
 * Shows the acty_download layout and binds its btnAction button through ButterKnife, which sends
 * its clicks to onViewClicked.
 */
package com.ixsario.lcgk.ui.acty;

import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.lcgk.R;

public class DownLoadActy extends MyActivity {

    @BindView(R.id.btnAction)
    Button btnAction;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_download;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btnAction)
    public void onViewClicked() {
    }
}
