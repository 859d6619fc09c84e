/*
 * Lists the current user's downloaded videos from the local LitePal database in a two-column grid,
 * with an empty-state view when there are none. getData loads rows for the stored USER_ID, newest
 * id first, into allList, the list handed once to the adapter. The adapter's delete click asks for
 * confirmation, then removes one row, its list entry and its files. EventBus posts reload the list
 * or delete all of the user's rows. After each change allList is updated in place, the adapter is
 * notified and isNothing picks the visible view.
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
import com.ixsario.lcgk.bean.DownVideoBean;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.MyDownVideoAdapter;
import com.ixsario.lcgk.ui.dialog.MessageDialog;
import com.ixsario.lcgk.util.AppUtils;
import com.ixsario.lcgk.util.FileUtils;
import com.ixsario.lcgk.util.SharedUtils;
import com.ixsario.lcgk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

/*
 * 下载的视频
 * */
public class DownVideoFragment extends MyFragment<MyActivity>
        implements MyDownVideoAdapter.DownVideoListener {

    public static DownVideoFragment newInstance() {
        return new DownVideoFragment();
    }

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.llNothing)
    LinearLayout llNothing;

    private MyDownVideoAdapter adapter;
    /**
     * Shared with the adapter via setData and refilled or trimmed in place, so every change is
     * followed by notifyDataSetChanged.
     */
    private List<DownVideoBean> allList = new ArrayList<>();

    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.ft_down_list;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister in onDestroy; the two subscriber methods get posts only
        // between these calls.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, mRootView);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(manager);
        adapter = new MyDownVideoAdapter(getContext(), this);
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
     * Any posted DownVideoFragment just triggers a reload; its contents are never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(DownVideoFragment fragment) {
        getData();
    }

    /**
     * A posted DownVideoBean means delete everything listed and the bean is unused. This runs on the
     * main thread because the adapter and views change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteAll(DownVideoBean bean) {
        try {
            if (allList == null || allList.size() == 0) {
                toast("没有可删除的数据");
                return;
            }
            // Only the current user's rows go, the ones getData lists. Files are removed only if
            // some row was deleted.
            int delet = LitePal.deleteAll(DownVideoBean.class, "userId = ? ", SharedUtils.getString("USER_ID", ""));
            if (delet > 0) {
                // Uses the items currently listed, so their files go only after the database rows
                // were actually removed.
                for (int i = 0; i < allList.size(); i++) {
                    deleteFile(allList.get(i));
                }
                allList.clear();
                adapter.notifyDataSetChanged();
                isNothing();
                toast("删除成功");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除文件
     */
    private void deleteFile(final DownVideoBean bean) {
        // Up to three files per video are removed: member image, image and the video path; empty
        // paths are skipped and errors are swallowed.
        if (bean == null)return;

        try {
            if (!StringUtils.isEmpty(bean.sMemberImageSrc)) {
                FileUtils.delete(bean.sMemberImageSrc);
            }
            if (!StringUtils.isEmpty(bean.sImageSrc)) {
                FileUtils.delete(bean.sImageSrc);
            }
            if (!StringUtils.isEmpty(bean.strPath)) {
                FileUtils.delete(bean.strPath);
            }
        } catch (Exception e) {
        }
    }

    private void isNothing() {
        // Keeps exactly one of the empty-state layout and the grid visible, matching whether
        // allList has items.
        if (allList == null || allList.size() == 0) {
            llNothing.setVisibility(View.VISIBLE);
            rvList.setVisibility(View.GONE);
        } else {
            llNothing.setVisibility(View.GONE);
            rvList.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        try {
            // Clearing first makes a reload a replacement; the finally block updates visibility
            // even if the query throws.
            allList.clear();
            List<DownVideoBean> list = LitePal
                    .where("userId = ? ", SharedUtils.getString("USER_ID", ""))
                    .order("id desc").find(DownVideoBean.class);
            allList.addAll(list);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        } finally {
            isNothing();
        }
    }

    /**
     * 适配器事件处理
     *
     * @param position
     * @param bean
     */
    @Override
    public void deleteClick(int position, DownVideoBean bean) {
        // Deletion waits for the user to agree in the dialog; position and bean are kept for that
        // callback.
        new MessageDialog(getActivity(), new MessageDialog.OnClickReminderListener() {
            @Override
            public void onClickAgree() {
                deleteAction(position,bean);
            }
        }, AppUtils.getScreenHW(getActivity())[0])
                .builder()
                .setMessage("是否删除下载？")
                .show();
    }

    public void deleteAction(int position, DownVideoBean bean) {
        try {
            // Deletes by primary key; on success position removes the matching allList entry, so
            // it must still point at this bean.
            int delet = LitePal.delete(DownVideoBean.class, bean.id);
            if (delet > 0) {
                toast("删除成功");
                allList.remove(position);
                adapter.notifyDataSetChanged();
                isNothing();
                deleteFile(bean);
            }
        } catch (Exception e) {
        }
    }
}
