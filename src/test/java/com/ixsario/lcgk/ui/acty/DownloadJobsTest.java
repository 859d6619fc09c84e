/*
 * Tests for the downloads screen, its four tabs, and the player it opens. download() saves each
 * item the way the bridge does, and the screen then reads those rows back. tab() switches
 * MyDownActy's pager and returns the fragment on that page. row() and item() reach the list's
 * views and beans, which each test uses to check listing, playing, opening and deleting. Rows from
 * a second member are saved in some tests to show that each tab lists and deletes only the
 * logged-in member's downloads.
 */
package com.ixsario.lcgk.ui.acty;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixsario.lcgk.AppTestCase;
import com.ixsario.lcgk.R;
import com.ixsario.lcgk.bean.DownCaseBean;
import com.ixsario.lcgk.bean.DownDocBean;
import com.ixsario.lcgk.bean.DownTrainBean;
import com.ixsario.lcgk.bean.DownVideoBean;
import com.ixsario.lcgk.ui.adapter.MyAdapter;
import com.ixsario.lcgk.util.BrowseUtils;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J27-J31, J62: my downloads (MyDownActy, its Down* fragments, PlayerActy). Rows and files are put in
 * place as the app's download does: BrowseUtils.cacheData (the JS bridge's dowloadData) →
 * Down*Bean.downLoad → DownloadManager fetching the server's files/, then the bean's own save.
 */
public class DownloadJobsTest extends AppTestCase {

    /** Downloads one item through the bridge's cacheData and waits for its row. */
    private void download(int iType, String id, String title, String attachment) {
        // cacheData needs an Activity as its context. A bare one is enough, so the download does
        // not depend on any app screen.
        Activity host = start(Activity.class);
        String json = "{\"iType\":" + iType + ",\"ID\":\"" + id + "\",\"sTitle\":\"" + title
                + "\",\"sMemberName\":\"张伟\",\"sImageSrc\":\"files/img/cover1.png\","
                + "\"sMemberImageSrc\":\"files/img/avatar1.png\",\"sAttachmentUrl\":\"" + attachment
                + "\",\"sSuffix\":\"" + attachment.substring(attachment.lastIndexOf('.')) + "\"}";
        // Both images and the attachment are server-relative paths that the download fetches and
        // stores locally.
        BrowseUtils.getInstance().cacheData(host, json, false);
        Class<?>[] types = {DownVideoBean.class, DownDocBean.class, DownCaseBean.class, DownTrainBean.class};
        // iType selects the table: 0 videos, 1 documents, 2 cases, 3 training. Any other value
        // throws ArrayIndexOutOfBoundsException.
        Class<?> type = types[iType];
        // Waits until exactly one row with this id exists. Each id must therefore be used once per
        // test.
        await(() -> LitePal.where("beanID = ?", id).count(type) == 1);
    }

    private static Fragment tab(MyDownActy acty, int index) {
        ((TabLayout) acty.findViewById(R.id.tlTab)).getTabAt(index).select();
        // Gives the pager time to settle on the selected page before its fragment is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return pageOf(acty.findViewById(R.id.vPager), index);
    }

    private static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.rvList);
    }

    @SuppressWarnings("unchecked")
    private static <T> T item(Fragment fragment, int position) {
        return ((MyAdapter<T>) list(fragment).getAdapter()).getItem(position);
    }

    private static View row(Fragment fragment, int position) {
        // Lets the RecyclerView lay out. Without a view holder at that position, the call returns
        // null and the lookup fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list(fragment).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llAction);
    }

    private static int visibility(Fragment fragment, int id) {
        return fragment.getView().findViewById(id).getVisibility();
    }

    /** The page's list is empty and its 暂无缓存 placeholder shows instead. */
    private static void assertNothing(Fragment fragment) {
        assertEquals(0, count(list(fragment)));
        assertEquals(View.VISIBLE, visibility(fragment, R.id.llNothing));
        assertEquals(View.GONE, visibility(fragment, R.id.rvList));
    }

    @Test
    public void j27_downloadsListedPerTabForLoggedInUser() throws Exception {
        // A different member's document is saved first, under its own phone, so the listing below
        // must leave it out.
        login("13900139000");
        download(1, "4901", "另一会员的文献", "files/doc/demo.pdf");
        login(DEMO_PHONE);
        download(0, "2701", "膝关节置换术视频", "files/media/demo.mp4");
        download(1, "2702", "骨质疏松指南", "files/doc/demo.pdf");
        MyDownActy acty = start(MyDownActy.class);

        Fragment videos = tab(acty, 0);
        // Only the logged-in member's one video is listed.
        assertEquals(1, count(list(videos)));
        assertEquals("膝关节置换术视频", text(row(videos, 0), R.id.tvName));
        DownVideoBean video = item(videos, 0);
        assertTrue(new File(video.strPath).isFile());
        assertTrue(new File(video.sImageSrc).isFile());
        Fragment docs = tab(acty, 1);
        assertEquals(1, count(list(docs)));
        // Document 4901 belongs to the other member, so only 2702 appears.
        assertEquals("2702", ((DownDocBean) item(docs, 0)).beanID);
        Fragment cases = tab(acty, 2);
        assertNothing(cases);
    }

    @Test
    public void j28_videoResumesFromSavedPositionAndSavesOnPause() throws Exception {
        login(DEMO_PHONE);
        download(0, "2801", "脊柱手术视频", "files/media/demo.mp4");
        Fragment videos = tab(start(MyDownActy.class), 0);

        // The first play starts from 0 because no position has been saved yet.
        ActivityController<PlayerActy> player = play(videos, 0L);
        VideoView first = video(player);
        assertEquals(((DownVideoBean) item(videos, 0)).strPath, shadowOf(first).getVideoPath());
        assertTrue(first.isPlaying());
        // The viewer drags the seek bar (VideoView's MediaController) to 0:42; progress is reported.
        first.seekTo(42000);
        // Lets the player's progress reporting run after the seek, before pause saves the
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        player.pause();
        // Pausing the player writes the position in milliseconds into the row's dValue.
        assertEquals(42000L, LitePal.where("beanID = ?", "2801").find(DownVideoBean.class).get(0).dValue);
        // The list reloaded on PlayerActy's event.
        assertEquals(42000L, ((DownVideoBean) item(videos, 0)).dValue);

        VideoView second = video(play(videos, 42000L));
        // The saved 42000 ms is passed on to the next player, which resumes there once prepared.
        assertEquals(42000, second.getCurrentPosition());
    }

    /** Taps the first video, checks the start position it passes, and opens PlayerActy with it. */
    private ActivityController<PlayerActy> play(Fragment videos, long position) {
        row(videos, 0).performClick();
        Intent intent = assertStarted(PlayerActy.class);
        // A default of -1 makes a missing extra fail against any expected position, including 0.
        assertEquals(position, intent.getLongExtra("currentPosition", -1));
        return launch(PlayerActy.class, intent);
    }

    /** The player's video, reported prepared as a device would (Robolectric's VideoView plays nothing). */
    private static VideoView video(ActivityController<PlayerActy> player) {
        // The VideoView is the first child of the player's container.
        VideoView video = (VideoView) ((ViewGroup) player.get().findViewById(R.id.video_player)).getChildAt(0);
        // Calls the prepared listener by hand, with no MediaPlayer. The player only starts and
        // seeks once it is prepared.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        return video;
    }

    @Test
    public void j29_openDocumentCallsFileReader() throws Exception {
        login(DEMO_PHONE);
        download(1, "2901", "骨折分型文献", "files/doc/demo.pdf");
        MyDownActy acty = start(MyDownActy.class);
        row(tab(acty, 1), 0).performClick();
        // Here X5 has no core and no QQ browser: openFileReader falls back to its own
        // "选择其它应用打开" chooser for the file (through the manifest's X5 FileProvider).
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Only the package of the dialog's class is checked, since the class belongs to the
        // file-reading SDK.
        assertTrue(chooser.getClass().getName().startsWith("com.tencent.smtt."));
        assertTrue(chooser.isShowing());
    }

    @Test
    public void j30_deleteOneDownloadAfterConfirm() throws Exception {
        login(DEMO_PHONE);
        download(1, "3001", "髋关节文献", "files/doc/demo.pdf");
        MyDownActy acty = start(MyDownActy.class);
        Fragment docs = tab(acty, 1);
        // The bean is read before deleting so its file paths can be checked after the row is gone.
        DownDocBean doc = item(docs, 0);

        // 取消 keeps the download.
        row(docs, 0).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否删除下载？", text(dialog, R.id.tvContent));
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling closes the dialog and leaves the row in the database.
        assertEquals(1, LitePal.where("beanID = ?", "3001").count(DownDocBean.class));

        row(docs, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, LitePal.where("beanID = ?", "3001").count(DownDocBean.class));
        assertNothing(docs);
        // Deleting also removes the downloaded file and the cover image, not just the row.
        assertFalse(new File(doc.strPath).exists());
        assertFalse(new File(doc.sImageSrc).exists());
    }

    @Test
    public void j30_deletingTheLastVideoShowsThePlaceholder() throws Exception {
        login(DEMO_PHONE);
        download(0, "3002", "踝关节镜视频", "files/media/demo.mp4");
        Fragment videos = tab(start(MyDownActy.class), 0);
        row(videos, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        idle();
        assertNothing(videos);
    }

    @Test
    public void j31_deleteAllOfCurrentTab() throws Exception {
        login(DEMO_PHONE);
        download(2, "3101", "胫骨骨折病例", "files/doc/demo.pdf");
        download(2, "3102", "肩袖损伤病例", "files/doc/demo.pdf");
        MyDownActy acty = start(MyDownActy.class);
        Fragment cases = tab(acty, 2);
        assertEquals(2, count(list(cases)));
        // Only the first case's file is checked after deleting all.
        String file = ((DownCaseBean) item(cases, 0)).strPath;

        // The activity's delete button acts on the tab currently selected. The dialog text names
        // cases because tab 2 is showing.
        acty.findViewById(R.id.ivDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认删除全部病例？", text(dialog, R.id.tvContent));
        dialog.findViewById(R.id.tvSubmit).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // No case rows of member 1001 remain.
        assertEquals(0, LitePal.where("userId = ?", "1001").count(DownCaseBean.class));
        assertEquals(View.VISIBLE, visibility(cases, R.id.llNothing));
        assertFalse(new File(file).exists());

        // Nothing left: the same button only says so.
        acty.findViewById(R.id.ivDelete).performClick();
        // Even after confirming, an empty tab only shows a toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        idle();
        assertEquals("没有可删除的数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j31_deleteAllLeavesAnotherMembersDownloads() throws Exception {
        String[] files = {"files/media/demo.mp4", "files/doc/demo.pdf", "files/doc/demo.pdf", "files/media/demo.mp4"};
        Class<?>[] types = {DownVideoBean.class, DownDocBean.class, DownCaseBean.class, DownTrainBean.class};
        login("13900139000");
        // Ids are "315" plus the tab index, for example "3152" for the other member's case. This
        // member's own ids use "316".
        for (int i = 0; i < 4; i++) {
            download(i, "315" + i, "另一会员的下载", files[i]);
        }
        login(DEMO_PHONE);
        for (int i = 0; i < 4; i++) {
            download(i, "316" + i, "本人的下载", files[i]);
        }
        MyDownActy acty = start(MyDownActy.class);
        for (int i = 0; i < 4; i++) {
            Fragment page = tab(acty, i);
            acty.findViewById(R.id.ivDelete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
            idle();
            // Each tab shows its placeholder, so all of this member's rows of that kind were
            // deleted.
            assertNothing(page);
            // the other member's row stays, to be listed when they log in again
            assertEquals(1, LitePal.where("beanID = ?", "315" + i).count(types[i]));
        }
    }

    @Test
    public void j62_savedTrainingListedOnItsPageAndPlays() throws Exception {
        login(DEMO_PHONE);
        download(3, "6201", "脊柱手术培训资料", "files/media/demo.mp4");
        MyDownActy acty = start(MyDownActy.class);
        // Tab 3 is the training tab, matching iType 3 in download().
        assertEquals("培训", ((TabLayout) acty.findViewById(R.id.tlTab)).getTabAt(3).getText().toString());
        Fragment trainings = tab(acty, 3);
        assertEquals(1, count(list(trainings)));
        assertEquals("脊柱手术培训资料", text(row(trainings, 0), R.id.tvTtile));
        row(trainings, 0).performClick();
        Intent intent = assertStarted(PlayerActy.class);
        // Training opens the player with the file path as "strPath" rather than a start position.
        assertEquals(((DownTrainBean) item(trainings, 0)).strPath, intent.getStringExtra("strPath"));
        assertTrue(new File(intent.getStringExtra("strPath")).isFile());
    }

    @Test
    public void j62_deleteOneTrainingByItsIconThenTheLastShowsThePlaceholder() throws Exception {
        login(DEMO_PHONE);
        download(3, "6202", "关节镜培训", "files/media/demo.mp4");
        download(3, "6203", "骨盆骨折培训", "files/media/demo.mp4");
        Fragment trainings = tab(start(MyDownActy.class), 3);
        assertEquals(2, count(list(trainings)));

        // Training rows have their own delete icon, which opens the same single-item confirmation
        // as a long press.
        row(trainings, 0).findViewById(R.id.ivDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否删除下载？", text(dialog, R.id.tvContent));
        dialog.findViewById(R.id.tvSubmit).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Only the tapped row is removed, and the list shrinks to one.
        assertEquals(1, count(list(trainings)));
        assertEquals(1, LitePal.where("userId = ?", "1001").count(DownTrainBean.class));

        row(trainings, 0).findViewById(R.id.ivDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSubmit).performClick();
        idle();
        assertNothing(trainings);
    }
}
