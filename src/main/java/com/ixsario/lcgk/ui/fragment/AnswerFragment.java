/*
 * Shows the answer tab by supplying its layout to MyFragment; it sets up no views or data.
 */
package com.ixsario.lcgk.ui.fragment;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.ui.acty.MyActivity;

public class AnswerFragment extends MyFragment<MyActivity> {

    @Override
    protected int getLayoutId() {
        return R.layout.ft_answer;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
