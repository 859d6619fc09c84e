/*
 * Shows the current user's saved case records from LitePal in a two-column grid, opens a record's
 * file in QbSdk's file reader, and deletes records one at a time or all at once. allList is handed
 * to the adapter once and afterwards only edited in place, each edit followed by
 * notifyDataSetChanged, and isNothing switches between the grid and llNothing from its size.
 * getData uses the adapter built in initView, so initView must have run first. Any DownCaseBean
 * posted on EventBus starts the bulk delete.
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
import com.ixsario.lcgk.bean.DownCaseBean;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.adapter.DownCaseAdapter;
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

public class DownCaseFragment extends MyFragment<MyActivity> implements DownCaseAdapter.DownCaseListener {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.llNothing)
    LinearLayout llNothing;

    /**
     * Given to the adapter once in initView and never reassigned; loads and deletes clear, refill
     * or trim it in place.
     */
    private List<DownCaseBean> allList = new ArrayList<>();
    private DownCaseAdapter adapter;

    public static DownCaseFragment newInstance() {
        return new DownCaseFragment();
    }

    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.ft_down_list;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; an event posted before this call is not
        // delivered here.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, mRootView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2,
                RecyclerView.VERTICAL, false);
        rvList.setLayoutManager(gridLayoutManager);
        adapter = new DownCaseAdapter(getContext(), this);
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
     * Runs on the main thread because it touches the adapter and views; the posted bean only
     * selects this handler and is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteAll(DownCaseBean bean) {
        try {
            if (allList != null && allList.size() != 0) {
                // Files are removed only if the database reports at least one deleted row for the
                // saved user id, so with three loaded records and three rows, three file passes
                // run, then the list empties.
                if (LitePal.deleteAll(DownCaseBean.class, "userId = ? ", SharedUtils.getString("USER_ID", "")) > 0) {
                    for (int i = 0; i < allList.size(); i++) {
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
     * Removes the record's image and document files, skipping empty paths. Errors are swallowed,
     * and the empty view is refreshed on every way out, including a null bean.
     */
    private void deleteFile(DownCaseBean bean) {
        if (bean == null) {
            isNothing();
            return;
        }
        try {
            if (!StringUtils.isEmpty(bean.sMemberImageSrc)) {
                FileUtils.delete(bean.sMemberImageSrc);
            }
            if (!StringUtils.isEmpty(bean.strPath)) {
                FileUtils.delete(bean.strPath);
            }
        } catch (Exception e) {
        } finally {
            isNothing();
        }
    }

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
     * Reloads rows newest first by descending id. Because the list is cleared before the query, a
     * failing query leaves it empty, and the finally still sets the empty view.
     */
    private void getData() {
        try {
            allList.clear();
            List<DownCaseBean> list = LitePal.where("userId = ? ", SharedUtils.getString("USER_ID", ""))
                    .order("id desc").find(DownCaseBean.class);

            allList.addAll(list);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
        } finally {
            isNothing();
        }
    }

    @Override
    public void lookDoc(int position, DownCaseBean bean) {
        QbSdk.openFileReader(getActivity(), bean.strPath, null, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {

            }
        });
    }

    /**
     * Deletes only after the dialog's agree action. The dialog is sized from element 0 of
     * getScreenHW.
     */
    @Override
    public void deleteClick(int position, DownCaseBean bean) {
        new MessageDialog(getActivity(), new MessageDialog.OnClickReminderListener() {
            @Override
            public void onClickAgree() {
                deleteAction(position, bean);
            }
        }, AppUtils.getScreenHW(getActivity())[0]).builder().setMessage("是否删除下载？").show();
    }

    /**
     * The database row goes first, by id. Only when it is gone are the entry at position and the
     * files removed, so position must still point at bean in allList. Deleting position 2 of 5
     * leaves 4 entries.
     */
    public void deleteAction(int position, DownCaseBean bean) {
        try {
            if (LitePal.delete(DownCaseBean.class, bean.id) > 0) {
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
