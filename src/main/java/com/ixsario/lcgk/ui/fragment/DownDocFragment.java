/*
 * Shows the current user's saved document records from LitePal in a three-column grid, opens a
 * record's file in QbSdk's file reader, and deletes records singly or all at once. allList is
 * given to the adapter once and later only edited in place, with notifyDataSetChanged after each
 * change, and isNothing chooses between the grid and llNothing from its size. initView must have
 * run before getData, which notifies the adapter created there. Any DownDocBean posted on EventBus
 * starts the bulk delete.
 */
package com.ixsario.lcgk.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.DownDocBean;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.DownDocAdapter;
import com.ixsario.lcgk.ui.dialog.MessageDialog;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.FileUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class DownDocFragment extends MyFragment<MyActivity> implements DownDocAdapter.DownDocListener {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.llNothing)
    LinearLayout llNothing;

    /**
     * Only cleared, refilled or trimmed in place after initView hands it to the adapter, never
     * reassigned.
     */
    private List<DownDocBean> allList = new ArrayList<>();
    private DownDocAdapter adapter;

    public static DownDocFragment newInstance() {
        return new DownDocFragment();
    }

    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.ft_down_list;
    }

    @Override
    protected void initView() {
        // Matched by the unregister in onDestroy; events posted earlier never reach deleteAll.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, mRootView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3,
                RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(gridLayoutManager);
        adapter = new DownDocAdapter(getContext(), this);
        rvList.setAdapter(adapter);
        adapter.setData(allList);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it changes the adapter and views; the bean itself is
     * not read, its type just routes the event here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteAll(DownDocBean bean) {
        try {
            if (allList != null && allList.size() != 0) {
                // Rows for the saved user id are deleted first, and files only if at least one row
                // went; with four loaded records that means four deleteFile calls, then one
                // isNothing once the list is empty.
                if(LitePal.deleteAll(DownDocBean.class, "userId = ? ", SharedUtils.getString("USER_ID", ""))>0){
                    for (int i=0 ;i<allList.size();i++){
                        deleteFile(allList.get(i));
                    }
                    allList.clear();
                    adapter.notifyDataSetChanged();
                    isNothing();
                    toast("删除成功");
                }
            } else {
                toast("没有可删除的数据");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes up to three files per record (member image, image and document), skipping empty
     * paths and swallowing errors. Unlike the case screen's version, it leaves the empty view to
     * its callers.
     */
    private void deleteFile(DownDocBean bean){
        if(bean==null){
            return;
        }
        try {
            if(!StringUtils.isEmpty(bean.sMemberImageSrc)){
                FileUtils.delete(bean.sMemberImageSrc);
            }
            if(!StringUtils.isEmpty(bean.sImageSrc)){
                FileUtils.delete(bean.sImageSrc);
            }
            if(!StringUtils.isEmpty(bean.strPath)){
                FileUtils.delete(bean.strPath);
            }
        }catch (Exception e){

        }
    }


    /**
     * Visibility follows the list alone: empty shows llNothing and hides the grid, and any item
     * reverses that.
     */
    private void isNothing() {
        if (allList == null || allList.size() == 0) {
            llNothing.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        } else {
            llNothing.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rows come back newest first by descending id. Because of the clear first, a failed query
     * leaves the list empty, and the finally still updates the empty view.
     */
    private void getData() {
        try {
            allList.clear();
            List<DownDocBean> list = LitePal.where("userId = ? ", SharedUtils.getString("USER_ID", ""))
                    .order("id desc").find(DownDocBean.class);

            allList.addAll(list);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        } finally {
            isNothing();
        }
    }

    @Override
    public void lookDoc(int position, DownDocBean bean) {
        QbSdk.openFileReader(getActivity(), bean.strPath, null, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * Only the dialog's agree action calls deleteAction. The dialog takes element 0 of getScreenHW
     * as its size.
     */
    @Override
    public void deleteClick(int position, DownDocBean bean) {
        new MessageDialog(getActivity(), new MessageDialog.OnClickReminderListener() {
            @Override
            public void onClickAgree() {
                deleteAction(position, bean);
            }
        }, AppUtils.getScreenHW(getActivity())[0]).builder().setMessage("是否删除下载？").show();
    }

    /**
     * The row is deleted by id first. Only on success are the entry at position and the files
     * dropped, so position must still match bean; removing one of 3 leaves 2, and the finally
     * updates the empty view.
     */
    public void deleteAction(int position, DownDocBean bean) {
        try {
            if (LitePal.delete(DownDocBean.class, bean.id) > 0) {
                toast("删除成功");
                allList.remove(position);
                adapter.notifyDataSetChanged();
                deleteFile(bean);
            }
        } catch (Exception e) {
        } finally {
            isNothing();
        }
    }

}
