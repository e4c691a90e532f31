/*
 * Drives the settings screen under Robolectric against the test server: logging out, the version
 * check and download, clearing the image disk cache, and the links to password change and the
 * agreements. Each test reaches SettingActivity in one of two ways. It either goes through
 * fromMinePage (home screen, mine tab, then a row) or launches the screen directly. confirm
 * presses the positive button of the newest alert dialog and then runs the main looper, so the
 * confirmed action has taken effect before the asserts.
 */
package com.ixlanix.zhukepai.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.bumptech.glide.Glide;
import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.HomeActivity;
import com.ixlanix.zhukepai.activity.launch.LaunchActivity;
import com.ixlanix.zhukepai.activity.login.ForgetPasswordActivity;
import com.ixlanix.zhukepai.activity.login.LoginActivity;
import com.ixlanix.zhukepai.bean.UserInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class SettingsTest extends AppTestBase {

    /** Opens the home screen's "mine" tab and taps the row that opens the screen. */
    static <T extends android.app.Activity> T fromMinePage(int row, Class<T> screen) throws Exception {
        // Static and package-visible, so it needs no test instance; the row id must be one shown
        // on the mine tab, because the click happens right after switching to that tab.
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.rb_home_mine);
        click(home, row);
        return follow(home, screen);
    }

    private static void confirm() {
        // Uses the latest dialog ShadowAlertDialog recorded, so it must be called right after the
        // tap that shows the dialog; if no dialog was shown, getLatestAlertDialog gives null and
        // this line throws a NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button's handler posted to the main thread
        // before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void logOutClearsTheSessionStopsPushAndSendsProfileAndTheNextStartToLogin() throws Exception {
        loginAsDemoUser();
        // Sets GUIDE_FLAG before the last step, where a fresh LaunchActivity is expected to start
        // LoginActivity.
        LattePreference.setAppFlag("GUIDE_FLAG", true);
        SettingActivity setting = fromMinePage(R.id.tv_mine_setting, SettingActivity.class);
        click(setting, R.id.tv_exit);
        // Exit is expected to lead back to HomeActivity rather than straight to login; the mine
        // tab's info row then shows that the session is gone by opening LoginActivity.
        HomeActivity home = follow(setting, HomeActivity.class);
        click(home, R.id.rb_home_mine);
        click(home, R.id.tv_mine_info);
        follow(home, LoginActivity.class);
        // After logout the token reads as the empty string and the stored user info no longer
        // parses to a UserInfo; the jpush_standin preferences hold stopped=true.
        assertEquals("", LattePreference.getToken());
        assertNull(JSON.parseObject(LattePreference.getUserInfo(), UserInfo.class));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("jpush_standin", Context.MODE_PRIVATE).getBoolean("stopped", false));
        LaunchActivity launch = launch(LaunchActivity.class);
        // Advances the main looper clock by 1000 ms so any delayed step LaunchActivity scheduled
        // within that time has run; started(launch) is then expected to name LoginActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(LoginActivity.class.getName(), started(launch).getComponent().getClassName());
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndStartsTheDownload() throws Exception {
        SettingActivity setting = fromMinePage(R.id.tv_mine_setting, SettingActivity.class);
        // The version label is filled once the version request returns, so the test waits for the
        // new-version text before tapping it.
        waitFor(() -> "发现新版本".equals(text(setting, R.id.tv_update_app)));
        click(setting, R.id.tv_update_app);
        confirm();
        assertEquals("正在后台下载更新包", toast());
        Cursor download = ((DownloadManager) setting.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query());
        // Exactly one download is expected, with its URI taken from the server's
        // app_android_download_url and the title set by the app.
        assertEquals(1, download.getCount());
        download.moveToFirst();
        assertEquals(server.data.getJSONObject("app_version").getString("app_android_download_url"), download.getString(download.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertEquals("下载助客拍更新包", download.getString(download.getColumnIndex(DownloadManager.COLUMN_TITLE)));
    }

    @Test
    public void theSameVersionIsCurrentAndOffersNoUpdate() throws Exception {
        // Setting the server version to 1.0.0 makes it equal to the app's, so the label reads as
        // up to date and a tap creates no alert dialog.
        server.data.getJSONObject("app_version").put("version", "1.0.0");
        SettingActivity setting = launch(SettingActivity.class);
        waitFor(() -> "已经是最新版本".equals(text(setting, R.id.tv_update_app)));
        click(setting, R.id.tv_update_app);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void clearingTheImageCacheEmptiesItAndShowsTheNewSize() throws Exception {
        // Glide is one per process: an earlier test's home tab may have set it up on that test's cache directory.
        Glide.tearDown();
        // image_manager_disk_cache is Glide's default internal disk cache directory, which the
        // clear row measures.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "image.0"))) {
            // 1024 * 1024 zero bytes is one MiB, which the label is expected to show as 1.00M.
            out.write(new byte[1024 * 1024]);
        }
        SettingActivity setting = launch(SettingActivity.class);
        waitFor(() -> "1.00M".equals(text(setting, R.id.tv_clear)));
        click(setting, R.id.tv_clear);
        confirm();
        waitFor(() -> "清除成功".equals(toast()));
        waitFor(() -> "0.00M".equals(text(setting, R.id.tv_clear)));
        // The directory may be deleted or left empty; both count as cleared.
        assertEquals(0, cache.exists() ? cache.list().length : 0);
    }

    @Test
    public void changePasswordAndTheAgreementsOpenFromSettings() throws Exception {
        // All three links are tapped from the same SettingActivity; each opened screen is checked
        // by its title bar text.
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.iv_modify_password);
        assertEquals("密码修改", text(follow(setting, ForgetPasswordActivity.class), R.id.tv_bar_title));
        click(setting, R.id.tv_protocol);
        assertEquals("用户协议", text(follow(setting, WebInfoActivity.class), R.id.tv_bar_title));
        click(setting, R.id.tv_privacy);
        assertEquals("隐私政策", text(follow(setting, WebInfoActivity.class), R.id.tv_bar_title));
    }
}
