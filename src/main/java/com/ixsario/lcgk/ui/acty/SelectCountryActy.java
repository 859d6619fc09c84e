/*
 * Shows a list of countries fetched from the server and returns the tapped one through EventBus.
 * initView binds the views, sizes the top spacer, and hands allList to the adapter. initData then
 * posts an empty JSON body to API_GR_GETLIST. success refills allList and notifies the adapter,
 * and countryOnClick posts the chosen CountryBean and closes the screen.
 */
package com.ixsario.lcgk.ui.acty;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.CountryBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.adapter.CountryAdapter;
import com.ixsario.lcgk.util.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 国家列表
 */
public class SelectCountryActy extends MyActivity implements OkhttpUtils.OkHttpListener,
        CountryAdapter.OnClickCountryListener {
    @BindView(R.id.rvData)
    RecyclerView mRecylerView;
    @BindView(R.id.viewTop)
    View viewTop;

    /**
     * success refills this list in place instead of replacing it, so the list object given to
     * setData stays the same.
     */
    private List<CountryBean> allList = new ArrayList<>();
    private CountryAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.acty_select_country;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(false).keyboardEnable(true).init();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewTop.getLayoutParams();
        lp.height = AppUtils.getStatusBarHeight(this);
        adapter = new CountryAdapter(this, this);
        mRecylerView.setAdapter(adapter);
        // The list is handed over while still empty; rows appear only after success fills it and
        // notifies the adapter.
        adapter.setData(allList);
        okhttpUtils = new OkhttpUtils(this,this);
    }

    @Override
    protected void initData() {
        getCountry();
    }

    @OnClick({R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void countryOnClick(CountryBean countryBean) {
        // The chosen CountryBean goes to EventBus subscribers for that type, and then this screen
        // closes.
        EventBus.getDefault().post(countryBean);
        finish();
    }

    private void getCountry(){
        try{
            JSONObject jsonParam = new JSONObject();
            // Sends an empty JSON object as the body.
            okhttpUtils.postAsync(AppConfig.API_GR_GETLIST, jsonParam.toString(),0);
        }catch (Exception e){
        }
    }

    @Override
    public void success(int code, String json) {
        try{
            hideDialog();
            JSONObject jobj = new JSONObject(json);
            boolean bIsSuccess = jobj.getBoolean("success");

            // Same acceptance rule as the login reply: the success flag is true, or the callback
            // code is 2, 3 or 4.
            if(bIsSuccess || code == 2 || code == 3 || code == 4){
                allList.clear();
                // If parsing the data string throws, the list is already cleared but the adapter
                // is not notified, and the catch hides the error.
                allList.addAll(gson.fromJson(jobj.getString("data"),
                        new TypeToken<List<CountryBean>>(){}.getType()));
                adapter.notifyDataSetChanged();
            }else {
                toast(jobj.getString("message"));
            }
        }catch (Exception e){
        }
    }

    @Override
    public void error(int code, String msg) {
        hideDialog();
        toast(msg);
    }
}
