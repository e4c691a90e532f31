/*
 * Tests the profile screen: showing and saving nickname and sex, picking, cropping and uploading
 * an avatar, and the loan row. profileBesideTheServiceTab keeps the home activity in a field so a
 * test can check that home's views follow profile changes. saveDialog taps a field and returns the
 * newest dialog. NATIVE graphics mode makes Bitmap compression and decoding produce real pixels,
 * which the avatar test measures.
 */
package com.ixlanix.zhukepai.activity.mine;

import static com.ixlanix.zhukepai.activity.mine.SettingsTest.fromMinePage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixlanix.lib_suw.utils.LattePreference;
import com.ixlanix.zhukepai.AppTestBase;
import com.ixlanix.zhukepai.R;
import com.ixlanix.zhukepai.activity.HomeActivity;
import com.ixlanix.zhukepai.activity.home.LoanReviewActivity;
import com.ixlanix.zhukepai.bean.UserInfo;
import com.ixlanix.zhukepai.view.InfoProgressView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends AppTestBase {

    private static UserInfo storedUser() {
        return JSON.parseObject(LattePreference.getUserInfo(), UserInfo.class);
    }

    private static Dialog saveDialog(Activity a, int opener) {
        click(a, opener);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Set only by profileBesideTheServiceTab; tests that open the profile through fromMinePage
     * leave it null.
     */
    private HomeActivity home;

    /** Opens home, shows the service tab once (so it listens for updates), then the profile from the mine page. */
    private UserInfoActivity profileBesideTheServiceTab() throws Exception {
        home = launch(HomeActivity.class);
        // The service tab is tapped before the mine tab so it has been shown once before the
        // profile opens.
        click(home, R.id.rb_home_service);
        click(home, R.id.rb_home_mine);
        click(home, R.id.tv_mine_info);
        return follow(home, UserInfoActivity.class);
    }

    @Test
    public void profileShowsTheUserAndSavesNicknameAndSex() throws Exception {
        loginAsDemoUser();
        UserInfoActivity info = profileBesideTheServiceTab();
        assertEquals("张三", text(info, R.id.tv_nick_name));
        assertEquals("13800000000", text(info, R.id.tv_phone));
        assertEquals("男", text(info, R.id.tv_select_sex));

        Dialog name = saveDialog(info, R.id.tv_nick_name);
        ((EditText) name.findViewById(R.id.et_name)).setText("李四");
        name.findViewById(R.id.tv_save).performClick();
        // The new name shows only after the save completes, so it is waited for.
        waitFor(() -> "李四".equals(text(info, R.id.tv_nick_name)));
        assertEquals("李四", storedUser().getNick_name());
        assertEquals("李四", server.findUser("13800000000").getString("nick_name"));
        // Home's nickname view must show the change too.
        assertEquals("李四", text(home, R.id.tv_nickname));

        Dialog sex = saveDialog(info, R.id.tv_select_sex);
        sex.findViewById(R.id.rb_2).performClick();
        sex.findViewById(R.id.tv_save).performClick();
        // The sex label changes at once, while the stored profile is waited for.
        assertEquals("女", text(info, R.id.tv_select_sex));
        waitFor(() -> storedUser().getSex() == 2);
        assertEquals(2, (int) server.findUser("13800000000").getInteger("sex"));
        // Saving the sex must not bring back the old nickname on the server.
        assertEquals("李四", server.findUser("13800000000").getString("nick_name"));
    }

    @Test
    public void anUnsetSexOpensTheChoiceAndSavesIt() throws Exception {
        // The server record is set to sex 0 before login, so the stored profile starts unset.
        server.findUser("13800000000").put("sex", 0);
        loginAsDemoUser();
        UserInfoActivity info = fromMinePage(R.id.tv_mine_info, UserInfoActivity.class);
        Dialog sex = saveDialog(info, R.id.tv_select_sex);
        sex.findViewById(R.id.rb_2).performClick();
        sex.findViewById(R.id.tv_save).performClick();
        assertEquals("女", text(info, R.id.tv_select_sex));
        waitFor(() -> server.findUser("13800000000").getIntValue("sex") == 2);
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        loginAsDemoUser();
        UserInfoActivity info = fromMinePage(R.id.tv_mine_info, UserInfoActivity.class);
        Dialog name = saveDialog(info, R.id.tv_nick_name);
        ((EditText) name.findViewById(R.id.et_name)).setText("");
        name.findViewById(R.id.tv_save).performClick();
        assertEquals("昵称不能为空", toast());
        // A refused save leaves the dialog open and the server unchanged.
        assertTrue(name.isShowing());
        assertEquals("张三", server.findUser("13800000000").getString("nick_name"));
    }

    @Test
    public void pickedAvatarIsCroppedUploadedAndShown() throws Exception {
        loginAsDemoUser();
        UserInfoActivity info = profileBesideTheServiceTab();
        ImageView serviceAvatar = home.findViewById(R.id.iv_avatar);
        // The service tab's avatar starts with no image.
        assertNull(serviceAvatar.getDrawable());
        File picked = new File(info.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A 300x200 PNG in the cache directory stands for the picked image.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(info, R.id.iv_avatar);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivers the file's URI as the pick result, as a gallery would.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor(() -> storedUser().getAvatar().length() > 0);
        String avatar = server.findUser("13800000000").getString("avatar");
        assertTrue(avatar.startsWith("data:image/jpeg;base64,"));
        assertEquals(avatar, storedUser().getAvatar());
        // Everything after the first comma of the data URI is Base64 JPEG.
        byte[] jpeg = Base64.decode(avatar.substring(avatar.indexOf(',') + 1), Base64.DEFAULT);
        Bitmap square = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A 300x200 source cropped to a square gives 200x200, the shorter side.
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());
        // Both the profile avatar and the service tab's avatar must end up showing an image.
        waitFor(() -> ((ImageView) info.findViewById(R.id.iv_avatar)).getDrawable() != null && serviceAvatar.getDrawable() != null);
    }

    @Test
    public void withoutALoanTheRowOpensTheApplication() throws Exception {
        loginAsDemoUser();
        UserInfoActivity info = fromMinePage(R.id.tv_mine_info, UserInfoActivity.class);
        waitFor(() -> "未贷款".equals(text(info, R.id.tv_loan)));
        click(info, R.id.tv_loan);
        assertEquals(LoanReviewActivity.class.getName(), started(info).getComponent().getClassName());
    }

    @Test
    public void withALoanTheRowOpensItsProgressConsultantAndProcedure() throws Exception {
        loginAsDemoUser();
        // A loan with status 2 for the demo user is added before the screen opens.
        server.data.getJSONArray("loans").add(new JSONObject().fluentPut("user", "13800000000").fluentPut("status", 2));
        UserInfoActivity info = fromMinePage(R.id.tv_mine_info, UserInfoActivity.class);
        waitFor(() -> "已贷款".equals(text(info, R.id.tv_loan)));
        click(info, R.id.tv_loan);
        MineLoanActivity loan = follow(info, MineLoanActivity.class);
        while (shadowOf(loan).getNextStartedActivity() != null) ;
        waitFor(() -> "姓名：李顾问".equals(text(loan, R.id.tv_name)));
        assertEquals("电话：13900000001", text(loan, R.id.tv_phone));
        // mProgress is private, so it is read through reflection; status 2 is expected to show as
        // progress 3.
        Field progress = InfoProgressView.class.getDeclaredField("mProgress");
        progress.setAccessible(true);
        waitFor(() -> progress.getInt(loan.findViewById(R.id.ip_info)) == 3);
        click(loan, R.id.iv_call);
        Intent dial = shadowOf(loan).getNextStartedActivity();
        // The call button opens the dialer with the number filled in rather than placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        click(loan, R.id.tv_process_info);
        WebInfoActivity procedure = follow(loan, WebInfoActivity.class);
        // The procedure screen gets its title and rich text through intent extras.
        assertEquals("贷款流程介绍", procedure.getIntent().getStringExtra("title"));
        assertEquals(server.data.getString("procedure_detail"), procedure.getIntent().getStringExtra("richText"));
    }
}
