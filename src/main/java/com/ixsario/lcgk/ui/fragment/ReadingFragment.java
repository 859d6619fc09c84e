/*
 * Loads the reading class tree from the app init endpoint, shows it in a left-hand list and builds
 * five content tabs, each given the chosen class ID. A pick in the list clears every selection
 * flag, marks the chosen path, saves the ID under READING_CLASSIFYID and posts it on the default
 * EventBus, where ReadVideoFragment's subscriber reloads. The pager is built after the init
 * response, whether it succeeds, is rejected or fails, so the tabs appear even without class data.
 */
package com.ixsario.lcgk.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.base.BaseFragmentAdapter;
import com.ixsario.lcgk.bean.ClassifyBean;
import com.ixsario.lcgk.http.AppConfig;
import com.ixsario.lcgk.http.OkhttpUtils;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.ReadingClassAdapter;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ReadingFragment extends MyFragment<MyActivity> implements OkhttpUtils.OkHttpListener, ReadingClassAdapter.OnCliclReadingClassListener {

    Unbinder unbinder;
    @BindView(R.id.rvLeft)
    RecyclerView rvLeft;
    @BindView(R.id.tlTab)
    TabLayout mTabLayout;
    @BindView(R.id.vPager)
    ViewPager mViewPager;
    private ReadingClassAdapter classAdapter;
    private List<ClassifyBean> classifyBeans = new ArrayList<>();
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    private String iClassifyID;

    public static ReadingFragment newInstance() {
        return new ReadingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ft_reading;
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, mRootView);
        okhttpUtils = new OkhttpUtils(getContext(), this);
        classAdapter = new ReadingClassAdapter(getContext(), this);
        rvLeft.setAdapter(classAdapter);
        classAdapter.setData(classifyBeans);
    }

    @Override
    protected void initData() {
        getClassData();
    }

    /**
     * position selects a top-level class, position2 a child and position3 a grandchild; a negative
     * value stops the pick at the level above, and a negative position ignores the click. Example:
     * (1, 0, -1) marks class 1 and its first child and posts that child's ID.
     */
    @Override
    public void classClick(int position, int position2, int position3) {
        if (position < 0)
            return;
        // Clears every flag first so that only the newly chosen path stays marked.
        changeClass(classifyBeans,false);
        classifyBeans.get(position).isSelect=true;
        if (position2 < 0) {
            iClassifyID = classifyBeans.get(position).ID;
            classAdapter.notifyDataSetChanged();
            SharedUtils.saveString("READING_CLASSIFYID", iClassifyID);
            EventBus.getDefault().post(iClassifyID);
            return;
        }
        classifyBeans.get(position).Items.get(position2).isSelect=true;
        if (position3 < 0) {
            iClassifyID = classifyBeans.get(position).Items.get(position2).ID;
            classAdapter.notifyDataSetChanged();
            SharedUtils.saveString("READING_CLASSIFYID", iClassifyID);
            EventBus.getDefault().post(iClassifyID);
            return;
        }
        // The grandchild's ID replaces the parents' IDs, which stay marked only as the path to it.
        iClassifyID = classifyBeans.get(position).Items.get(position2).Items.get(position3).ID;
        classifyBeans.get(position).Items.get(position2).Items.get(position3).isSelect=true;
        classAdapter.notifyDataSetChanged();
        SharedUtils.saveString("READING_CLASSIFYID", iClassifyID);
        EventBus.getDefault().post(iClassifyID);
    }

    /**
     * Recurses through Items at every depth, setting each flag to the given value; null lists end
     * the descent.
     */
    private void changeClass(List<ClassifyBean> list,boolean flag){
        if(list!=null){
            for(ClassifyBean item:list){
                item.isSelect=flag;
                if(item.Items!=null)
                    changeClass(item.Items,flag);
            }
        }
    }

    private void getClassData() {
        try {
            // A missing or empty user ID is sent as "0".
            String ID = SharedUtils.getString("USER_ID", "0");
            JSONObject object = new JSONObject();
            object.put("iSection", 6);
            object.put("iMemberID", StringUtils.isEmpty(ID) ? "0" : ID);
            object.put("iType", 0);
            showDialog();
            okhttpUtils.postAsync(AppConfig.API_APP_INIT, object.toString(), 0);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new adapter each call, and each tab captures the iClassifyID current at this
     * moment, which stays null if no class list arrived.
     */
    private void initPagerView() {
        mPagerAdapter = new BaseFragmentAdapter<>(ReadingFragment.this);
        mPagerAdapter.addFragment(ReadVideoFragment.newInstance(iClassifyID), "课程");
        mPagerAdapter.addFragment(ReadLiveFragment.newInstance(iClassifyID), "直播");
        mPagerAdapter.addFragment(ReadCaseFragment.newInstance(iClassifyID), "病例");
        mPagerAdapter.addFragment(ReadDocFragment.newInstance(iClassifyID), "文献");
        mPagerAdapter.addFragment(ReadForumFragment.newInstance(iClassifyID), "论坛");
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void success(int tag, String result) {
        try {
            hideDialog();
            JSONObject object = new JSONObject(result);
            boolean success = object.getBoolean("success");
            if (!success) {
                toast(object.getString("message"));
                return;
            }
            // Tag 0 is the only request this fragment sends.
            if (tag == 0) {
                JSONObject data = object.getJSONObject("data");
                classifyBeans.clear();
                classifyBeans.addAll(gson.fromJson((data.getString("ClassifyList")), new TypeToken<List<ClassifyBean>>() {
                }.getType()));
                classAdapter.notifyDataSetChanged();
                if (classifyBeans != null && classifyBeans.size() > 0) {
                    classifyBeans.get(0).isSelect = true;
                    // The first class becomes the pager's starting ID; it is neither saved nor
                    // posted.
                    iClassifyID = classifyBeans.get(0).ID;
                }
            }
        } catch (Exception e) {
        } finally {
            // Runs after the early return and after parse errors too, so the tabs are always
            // created once the response is handled.
            initPagerView();
        }
    }

    @Override
    public void error(int tag, String errorInfo) {
        hideDialog();
        toast(errorInfo);
        // Builds the tabs with whatever ID is set, so a failed request still leaves a usable
        // pager.
        initPagerView();
    }

}
