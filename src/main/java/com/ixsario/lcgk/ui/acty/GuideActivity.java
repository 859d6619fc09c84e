/*
 * Shows a full-screen guide pager whose pages come from a list of strings fetched from the server
 * when the screen opens. getAdvList posts an empty JSON body with action 0, and success fills
 * allList and refreshes the adapter. A reply with success false, a parse error or a network error
 * leaves the pager with no pages. Tapping the complete view or the skip view saves isFirst as
 * true, opens MainActivity with the isFirst extra, and closes this screen.
 */
package com.ixsario.lcgk.ui.acty;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.pager.GuidePagerAdapter;
import com.ixsario.lcgk.util.SharedUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GuideActivity extends MyActivity implements ViewPager.OnPageChangeListener, OkhttpUtils.OkHttpListener {

    private ViewPager mViewPager;
    //完成按钮
    private View mCompleteView, skipAction;
    private GuidePagerAdapter mPagerAdapter;
    /**
     * The list given to the adapter; success replaces its contents and then calls
     * notifyDataSetChanged.
     */
    private List<String> allList=new ArrayList<>();

    //布局资源id的引用
    @Override
    protected int getLayoutId() {
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.acty_guide;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_guide_pager);
        mCompleteView = findViewById(R.id.btn_guide_complete);
        skipAction = findViewById(R.id.skipAction);
        setOnClickListener(mCompleteView, skipAction);
        mPagerAdapter = new GuidePagerAdapter(this,allList);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        // Created after the adapter exists, so a response can always refresh it.
        okhttpUtils=new OkhttpUtils(this,this);
    }

    @Override
    protected void initData() {
        //获取引导页的图片
        getAdvList();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both views end the guide in the same way.
        if (v == mCompleteView||v==skipAction) {
            SharedUtils.saveBoolean("isFirst",true);
            startActivity(new Intent(this, MainActivity.class).putExtra("isFirst", true));
            finish();
        }
    }


    //获取图片的内容
    private void getAdvList(){
        try{
            // The request body is the empty JSON object "{}".
            JSONObject STJ=new JSONObject();
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_GUIDE_GFTLIST,STJ.toString(),0);
        }catch (Exception e){

        }
    }



    @Override
    public void success(int action, String resultStr) {
        try{
            hideDialog();
            JSONObject STJ=new JSONObject(resultStr);
            // A reply that is not successful is dropped, and the pager stays as it was.
            if(!STJ.getBoolean("success"))
                return;
            if(action==0){
                allList.clear();
                // "data" must be a JSON array of strings; any other shape throws and is ignored,
                // so the pager stays unchanged.
                allList.addAll(gson.fromJson(STJ.getString("data"),new TypeToken<List<String>>(){}.getType()));
                mPagerAdapter.notifyDataSetChanged();
            }
        }catch (Exception e){

        }
    }

    @Override
    public void error(int action, String error) {
        // Only the loading dialog is closed; no message is shown.
        hideDialog();
    }
}
