/*
 * Shows the current user's downloaded training materials from the local LitePal database in a
 * list, with an empty-state view when there are none. getData reads rows whose userId matches the
 * stored USER_ID, newest id first, into allList. That list is handed to the adapter once and
 * afterwards changed in place. Taps from the adapter either open the item in a player or QbSdk's
 * file reader, or, after a confirm dialog, delete one row and its files. EventBus posts reload the
 * list or delete all of the user's rows, and every change is followed by an adapter notify and
 * isNothing.
 */
package com.ixsario.lcgk.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.DownTrainBean;
import com.ixsario.lcgk.ui.acty.MyActivity;
import com.ixsario.lcgk.ui.acty.PlayerActy;
import com.ixsario.lcgk.ui.adapter.DownTrainAdapter;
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

/*
 * 下载的培训资料
 * */
public class DownTrainFragment extends MyFragment<MyActivity>
        implements DownTrainAdapter.DownCaseListener {

    public static DownTrainFragment newInstance() {
        return new DownTrainFragment();
    }

    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.llNothing)
    LinearLayout llNothing;

    private DownTrainAdapter adapter;
    /**
     * Given to the adapter once through setData and then mutated in place by getData, deleteAll
     * and delete, so each of them notifies the adapter after changing it.
     */
    private List<DownTrainBean> allList = new ArrayList<>();

    Unbinder unbinder;

    @Override
    protected int getLayoutId() {
        return R.layout.ft_down_list;
    }

    @Override
    protected void initView() {
        // This registration pairs with the unregister in onDestroy; both subscriber methods below
        // receive posts only while it holds.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, mRootView);
        adapter = new DownTrainAdapter(getContext(), this);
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
     * Any posted DownTrainFragment is only a signal to reload from the database; the instance
     * itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(DownTrainFragment fragment) {
        getData();
    }

    /**
     * A posted DownTrainBean acts as a signal to delete everything listed and the bean is not read.
     * It runs on the main thread because it touches the adapter and views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteAll(DownTrainBean bean) {
        try {
            if (allList == null || allList.size() == 0) {
                toast("没有可删除的数据");
                return;
            }
            // Removes the current user's rows, the ones getData lists. Files are removed only when
            // at least one row went, so a zero count leaves files and the list untouched.
            int delet = LitePal.deleteAll(DownTrainBean.class, "userId = ? ", SharedUtils.getString("USER_ID", ""));
            if (delet > 0) {
                // Walks allList rather than the deleted rows, so the files removed are those of
                // the items shown at that moment.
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
    private void deleteFile(final DownTrainBean bean) {
        // Both paths are optional and an empty one is skipped; exceptions from FileUtils are
        // swallowed, so a file error never undoes the row deletion that came before.
        if (bean == null)return;

        try {
            if (!StringUtils.isEmpty(bean.sMemberImageSrc)) {
                FileUtils.delete(bean.sMemberImageSrc);
            }
            if (!StringUtils.isEmpty(bean.strPath)) {
                FileUtils.delete(bean.strPath);
            }

        } catch (Exception e) {
        }
    }
    private void isNothing() {
        // Exactly one of the empty-state layout and the list is visible afterwards; it is called
        // after every change to allList.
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
            // Cleared first so a reload replaces the items instead of appending; isNothing runs in
            // finally so visibility matches allList even when the query throws.
            allList.clear();
            List<DownTrainBean> list = LitePal
                    .where("userId = ? ", SharedUtils.getString("USER_ID", ""))
                    .order("id desc").find(DownTrainBean.class);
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
    public void lookDoc(int position, DownTrainBean bean) {
        if (bean == null)return;

        // A suffix containing .mp4, such as "lesson.mp4", goes to PlayerActy with the saved path,
        // title, image and dValue passed as currentPosition; any other or empty suffix goes to
        // QbSdk's file reader.
        if (!StringUtils.isEmpty(bean.sSuffix) && bean.sSuffix.contains(".mp4")){
            getContext().startActivity(new Intent(getContext(), PlayerActy.class)
                    .putExtra("isVideo", false)
                    .putExtra("beanID",bean.beanID)
                    .putExtra("strPath", bean.strPath)
                    .putExtra("sTitle", bean.sTitle)
                    .putExtra("sImageSrc", bean.sImageSrc)
                    .putExtra("currentPosition", bean.dValue));
        } else {
            // The reader's result callback is empty, so the value it returns is ignored.
            QbSdk.openFileReader(getActivity(), bean.strPath, null, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        }
    }

    @Override
    public void deleteAction(int position, DownTrainBean bean) {
        // The row is deleted only if the user agrees in the dialog; position and bean are captured
        // for that later call.
        new MessageDialog(getActivity(), new MessageDialog.OnClickReminderListener() {
            @Override
            public void onClickAgree() {
                delete(position,bean);
            }
        }, AppUtils.getScreenHW(getActivity())[0])
                .builder()
                .setMessage("是否删除下载？")
                .show();
    }

    public void delete(int position,DownTrainBean bean) {
        try {
            // Deletes by primary key, then removes allList at position, so position must still
            // index this same bean; nothing changes if no row was deleted.
            int delet =  LitePal.delete(DownTrainBean.class, bean.id);
            if (delet > 0){
                toast("删除成功");
                allList.remove(position);
                adapter.notifyDataSetChanged();
                isNothing();
                // Files are removed last, after the row and the list entry are gone.
                deleteFile(bean);
            }
        } catch (Exception e) {
        }
    }
}
