/*
 * Robolectric tests cover the Me tab and the personal-centre screens reached from it, each run
 * against StubServer as the default user. openMe finds the Me fragment's root by looking for
 * tv_join and keeps it and MainActivity in fields. row clicks a row through those fields and
 * follows the screen started from the main activity. Helpers turn picker wheels, fetch the latest
 * dialog, decode QR images with ZXing, and check the intents that the share and dial buttons
 * start. Each test then compares the screen with what StubServer stored.
 */
package com.galtaren.meirang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.galtaren.meirang.api.manager.AuthManager;
import com.galtaren.meirang.bean.order.ProductBean;
import com.galtaren.meirang.ui.MainActivity;
import com.galtaren.meirang.ui.WelcomeActivity;
import com.galtaren.meirang.ui.address.AddressActivity;
import com.galtaren.meirang.ui.collection.MyCollectionActivity;
import com.galtaren.meirang.ui.join.AddJoinActivity;
import com.galtaren.meirang.ui.join.ShareFriendActivity;
import com.galtaren.meirang.ui.personal.MyFootActivity;
import com.galtaren.meirang.ui.personal.OrderActivity;
import com.galtaren.meirang.ui.sale.CustomerServiceActivity;
import com.galtaren.meirang.ui.setting.AboutUsActivity;
import com.galtaren.meirang.ui.setting.ChangePasswordActivity;
import com.galtaren.meirang.ui.setting.EnterpriseActivity;
import com.galtaren.meirang.ui.setting.OpinionFeedbackActivity;
import com.galtaren.meirang.ui.setting.PersonalInfoActivity;
import com.galtaren.meirang.ui.setting.QrActivity;
import com.galtaren.meirang.ui.setting.SettingActivity;
import com.galtaren.meirang.ui.setting.ShareActivity;
import com.galtaren.meirang.ui.store.OrderDetailActivity;
import com.galtaren.meirang.ui.user.AgreementActivity;
import com.galtaren.meirang.ui.user.LoginActivity;
import com.galtaren.stubserver.StubServer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me page and personal centre. */
public class MeTest extends AppTest {
    /**
     * The default account's nickname, checked once the Me page has loaded.
     */
    static final String NAME = "小美";
    /**
     * Both fields are set by openMe, which must run before row or any click on me.
     */
    MainActivity main;
    View me;

    /** Signs in, opens the main screen and switches to the Me tab as the user does. */
    void openMe(String phone, String password) {
        main = tab(phone, password, R.id.tv_tab_my);
        // Each fragment whose view holds tv_join is taken as the Me page, and the last match wins.
        // If none matches, me keeps its previous value, which is null in a fresh test instance.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            me = f.getView() != null && f.getView().findViewById(R.id.tv_join) != null ? f.getView() : me;
        }
    }

    void openMe() {
        openMe(PHONE, PASSWORD);
        // Waiting for the nickname ensures the user info has arrived before a test clicks
        // anything.
        waitText(me.findViewById(R.id.tv_user_name), NAME);
    }

    <T extends Activity> T row(int id, Class<T> screen) {
        click(me, id);
        return follow(main, screen);
    }

    static String link() {
        // The invite link for user 1 under the server base from the meirang.server property. If
        // the property is unset, the string starts with null.
        return System.getProperty("meirang.server") + "register/view?uid=1";
    }

    /**
     * Depth-first search that returns the first NumberPicker, or null. A NumberPicker is itself a
     * ViewGroup, so its own children are searched first, come up empty, and then it returns
     * itself.
     */
    static NumberPicker wheel(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker w = wheel(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return v instanceof NumberPicker ? (NumberPicker) v : null;
    }

    /** Waits for a picker, turns its first wheel to the value (when >= 0) and confirms. */
    static void pick(int value) {
        // The picker dialog appears after the click is handled, so the wait covers both its
        // showing and its wheel being built.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && wheel(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()) != null);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // A negative value keeps the wheel's current selection, which for the birthday picker is
        // today's date.
        if (value >= 0) {
            wheel(d.getWindow().getDecorView()).setValue(value);
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the confirm listener's work finish before the caller asserts.
        idle();
    }

    static View dialog() {
        // Throws NullPointerException if no dialog has been shown yet.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The text of the QR image, once the screen shows one in place of its placeholder. */
    static String qr(View image) {
        // A one-slot array carries the decoded text out of the lambda, which can only capture
        // effectively final variables.
        String[] text = new String[1];
        // The check is polled until the bitmap decodes as a QR code. NotFoundException means the
        // placeholder is still shown, so the wait goes on.
        waitFor(() -> {
            Bitmap b = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
            int[] px = new int[b.getWidth() * b.getHeight()];
            // Copies the bitmap row by row as ARGB ints, the form RGBLuminanceSource reads.
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            try {
                text[0] = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
            } catch (NotFoundException e) {
                return false;
            }
            return true;
        });
        return text[0];
    }

    /** The share button hands the saved image (the screens' fixed /mnt/sdcard/01.png) and the link to the share sheet. */
    static void checkShare(Activity from, View root) {
        File saved = new File("/mnt/sdcard/01.png");
        // The parent directory is created so the screen can write its image there.
        saved.getParentFile().mkdirs();
        click(root, R.id.tv_share);
        // The started intent is a chooser, and the real send intent is its EXTRA_INTENT, which
        // carries the link as text and the saved file as a stream.
        Intent send = shadowOf(from).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(link(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // A non-empty file shows the image was written before the share started.
        assertTrue(saved.length() > 0);
    }

    static void dialed(Activity from) {
        Intent dial = shadowOf(from).getNextStartedActivity();
        // Action and data are compared as one string, so a failure message shows both.
        assertEquals(Intent.ACTION_DIAL + " tel:400-800-1234", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void mePageShowsInfoAndOpensItsRows() {
        openMe();
        // The info line shows the seeded sex as 女.
        assertEquals("女", text(me, R.id.tv_user_info));
        click(me, R.id.tv_address);
        started(main, AddressActivity.class);
        click(me, R.id.tv_enterprise);
        started(main, EnterpriseActivity.class);
        int[] orders = {R.id.tv_underway, R.id.tv_evalute, R.id.tv_complete};
        for (int i = 0; i < 3; i++) {
            click(me, orders[i]);
            // Each order row opens OrderActivity with its index 0, 1 or 2 under the empty-string
            // extra key.
            assertEquals(i, started(main, OrderActivity.class).getIntExtra("", -1));
        }
    }

    @Test
    public void personalInfoSavesAvatarNameSexBirthday() throws Exception {
        openMe();
        PersonalInfoActivity info = row(R.id.iv_user_head, PersonalInfoActivity.class);
        waitText(info.findViewById(R.id.tv_name), NAME);
        click(info, R.id.iv_image);
        File photo = File.createTempFile("head", ".png");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A three-byte temp file is returned as the photo picker's result and becomes the new
        // avatar.
        shadowOf(info).receiveResult(started(info, PhotoPickerActivity.class), Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        done();
        // A blank nickname is refused.
        type(info, R.id.tv_name, " ");
        click(info, R.id.tv_confirm);
        waitToast("请输入昵称");
        type(info, R.id.tv_name, "新名字");
        click(info, R.id.tv_sex);
        // Wheel value 0 selects the sex saved as 1 and shown as 男.
        pick(0);
        click(info, R.id.tv_birthday);
        pick(-1);
        click(info, R.id.tv_confirm);
        waitToast("修改成功");
        // The stored user holds the first upload's path as headImg, sex 1, and today's date as
        // yyyy-MM-dd.
        JSONObject u = StubServer.user(PHONE);
        assertEquals(StubServer.table("uploads").getJSONObject(0).getString("path"), u.getString("headImg"));
        assertEquals(1, u.getIntValue("sex"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), u.getString("birth"));
        later(200);
        waitText(me.findViewById(R.id.tv_user_name), "新名字");
        assertEquals("男", text(me, R.id.tv_user_info));
    }

    @Test
    public void changePasswordChecksThenLogsInWithTheNewOne() {
        openMe();
        SettingActivity set = row(R.id.iv_setting, SettingActivity.class);
        click(set, R.id.tv_change_password);
        ChangePasswordActivity cp = follow(set, ChangePasswordActivity.class);
        // Each group of four gives the old, new and confirm passwords, then the expected toast.
        // The checks come in order: empty old password, new password under 6 characters, mismatch
        // (case counts), wrong old password, success.
        String[] steps = {"", "", "", "请输入原密码", "000000", "12345", "", "密码长度至少为6位",
                "000000", "abcdef", "abcdeg", "两次输入密码不一致", "000000", "abcdef", "ABCDEF", "两次输入密码不一致",
                "000000", "abcdef", "abcdef", "原密码错误",
                PASSWORD, "abcdef", "abcdef", "修改成功"};
        for (int i = 0; i < steps.length; i += 4) {
            type(cp, R.id.tv_old, steps[i]);
            type(cp, R.id.tv_new, steps[i + 1]);
            type(cp, R.id.tv_confirm, steps[i + 2]);
            click(cp, R.id.login);
            waitToast(steps[i + 3]);
        }
        assertTrue(cp.isFinishing());
        // Signing in again with the new password proves the server kept it.
        signIn(PHONE, "abcdef");
        assertEquals(PHONE, AuthManager.geteAuth(set).getUser().getPhone());
    }

    @Test
    public void settingsFeedbackAboutUsAndLogOut() {
        openMe();
        SettingActivity set = row(R.id.iv_setting, SettingActivity.class);
        click(set, R.id.tv_opinion);
        OpinionFeedbackActivity fb = follow(set, OpinionFeedbackActivity.class);
        // Whitespace alone counts as empty.
        type(fb, R.id.edit_opinion, "  ");
        click(fb, R.id.btn_confirm);
        waitToast("请留下你宝贵的意见");
        type(fb, R.id.edit_opinion, "水果很新鲜");
        // The counter shows typed characters out of 200, and 水果很新鲜 is five characters.
        assertEquals("5/200字", text(fb, R.id.id_count));
        click(fb, R.id.btn_confirm);
        waitToast("已提交");
        assertEquals("水果很新鲜", StubServer.table("feedback").getJSONObject(0).getString("content"));

        click(set, R.id.tv_about_us);
        AboutUsActivity about = follow(set, AboutUsActivity.class);
        assertEquals("美壤优品v1.0.8", text(about, R.id.version_name));
        // The phone number sits in the contact row's second child and shows only once its reply
        // arrives.
        waitText(((ViewGroup) about.findViewById(R.id.tv_comment)).getChildAt(1), "400-800-1234");
        click(about, R.id.tv_comment);
        dialed(about);
        click(about, R.id.tv_xie);
        started(about, AgreementActivity.class);

        // Confirming the logout dialog clears the stored auth, finishes the open screens, and
        // starts the welcome screen, which then opens login.
        click(set, R.id.edit);
        click(dialog(), R.id.confirm_right);
        assertNull(AuthManager.geteAuth(set));
        assertTrue(main.isFinishing() && set.isFinishing() && about.isFinishing());
        started(follow(set, WelcomeActivity.class), LoginActivity.class);
    }

    @Test
    public void collectionsPageAndCancel() {
        // User 1 collects every product. There are 11, so the list shows 10 and then 11 after a
        // pull up.
        for (Object p : StubServer.table("products")) {
            StubServer.table("collections").add(new JSONObject().fluentPut("uid", 1).fluentPut("productId", ((JSONObject) p).get("id")));
        }
        openMe();
        MyCollectionActivity c = pullUpFirst(() -> row(R.id.tv_collection, MyCollectionActivity.class), R.id.lv_collect);
        View list = c.findViewById(R.id.lv_collect);
        waitFor(() -> rows(list).getCount() == 10);
        drag(list, -3000);
        waitFor(() -> rows(list).getCount() == 11);
        // Cancelling the first item removes it on the server and reloads page 1, leaving 10
        // collections.
        click(row(list, 0), R.id.tv_cancel);
        waitToast("取消成功！");
        waitFor(() -> rows(list).getCount() == 10);
        assertEquals("广东荔枝（预售）", ((ProductBean) rows(list).getItem(0)).getName());
        assertEquals(10, StubServer.table("collections").size());
    }

    @Test
    public void footprintsNewestFirst() {
        openMe();
        for (int id : new int[]{2, 5}) {
            ProductBean p = JSONObject.parseObject("{\"id\":" + id + "}", ProductBean.class);
            open(OrderDetailActivity.class, new Intent(main, OrderDetailActivity.class).putExtra("", p));
            // Each detail visit records one footprint. Waiting for each count keeps product 5's
            // visit after product 2's, so the order is fixed.
            waitFor(() -> StubServer.table("feet").size() == (id == 2 ? 1 : 2));
        }
        MyFootActivity foot = pullUpFirst(() -> row(R.id.tv_footprint, MyFootActivity.class), R.id.pl_foot);
        View list = foot.findViewById(R.id.pl_foot);
        waitFor(() -> rows(list).getCount() == 2);
        // The newest visit, product 5, is listed first.
        assertEquals("海南贵妃芒", text(row(list, 0), R.id.tv_name));
        assertEquals("赣南脐橙", text(row(list, 1), R.id.tv_name));
    }

    @Test
    public void customerServiceShowsAndDialsPhone() {
        openMe();
        CustomerServiceActivity cs = row(R.id.tv_service, CustomerServiceActivity.class);
        waitText(cs.findViewById(R.id.tv_service_phone), "400-800-1234");
        click(cs, R.id.tv_service_phone);
        dialed(cs);
    }

    @Test
    public void qrCodeInviteAndShare() {
        openMe();
        ShareActivity share = beforeReplies(() -> { // a share before the code has arrived does nothing
            ShareActivity s = row(R.id.iv_code, ShareActivity.class);
            click(s, R.id.tv_share);
            return s;
        });
        // The invite count and amount come from the server's reply.
        waitText(share.findViewById(R.id.p_num), "3人");
        assertEquals("13.00", text(share, R.id.j_money));
        assertEquals(link(), qr(share.findViewById(R.id.image)));
        click(share, R.id.image);
        assertEquals(link(), qr(follow(share, QrActivity.class).findViewById(R.id.iv_qr)));
        checkShare(share, share.getWindow().getDecorView());
    }

    @Test
    public void franchiseApplyChecksPickersCommitAndShare() {
        openMe();
        AddJoinActivity join = row(R.id.tv_join, AddJoinActivity.class);
        done();
        assertTrue(((ListView) join.findViewById(R.id.listView)).getAdapter().getItem(0).toString().startsWith("加盟美壤"));
        // Groups of three: name, phone, expected toast. The phone must have 11 digits, so the
        // 10-digit one fails like the empty one.
        String[] steps = {"", "", "请输入姓名", "王五", "", "请输入正确的手机号", "王五", "1391234567", "请输入正确的手机号",
                "王五", "13912345678", "请选择省份"};
        for (int i = 0; i < steps.length; i += 3) {
            type(join, R.id.tv_name, steps[i]);
            type(join, R.id.tv_phone, steps[i + 1]);
            // Two attempts in a row show the same toast, so resetting before each click keeps
            // waitToast from matching the earlier one.
            ShadowToast.reset();
            click(join, R.id.tv_join);
            waitToast(steps[i + 2]);
        }
        click(join, R.id.rl_city);
        pick(1);
        assertEquals("浙江省", text(join, R.id.tv_city));
        click(join, R.id.tv_join);
        waitToast("请选择市区");
        click(join, R.id.rl_area);
        pick(1);
        click(join, R.id.rl_city); // another province: its area is picked again too
        pick(0);
        assertEquals("", text(join, R.id.tv_area));
        click(join, R.id.tv_join);
        waitToast("请选择市区");
        click(join, R.id.rl_city);
        pick(1);
        click(join, R.id.rl_area);
        pick(1);
        assertEquals("宁波市", text(join, R.id.tv_area));
        click(join, R.id.tv_join);
        waitToast("申请成功");
        JSONObject j = StubServer.table("joins").getJSONObject(0);
        // Province index 1 and area index 1 are stored as ids 2 and 202, with the address written
        // as province,city.
        assertEquals("浙江省,宁波市 2 202", j.getString("address") + " " + j.get("provinceId") + " " + j.get("cityId"));
        ShareFriendActivity friend = beforeReplies(() -> { // a share before the code has arrived does nothing
            ShareFriendActivity s = follow(join, ShareFriendActivity.class);
            click(s, R.id.tv_share);
            return s;
        });
        assertEquals(link(), qr(friend.findViewById(R.id.iv_qr)));
        checkShare(friend, friend.getWindow().getDecorView());
        waitFor(() -> { // the me page hears of the application: its row now opens the share screen
            click(me, R.id.tv_join);
            return shadowOf(main).getNextStartedActivity().getComponent().getClassName().equals(ShareFriendActivity.class.getName());
        });
        AddJoinActivity filled = open(AddJoinActivity.class); // an existing application fills and locks the form
        waitText(filled.findViewById(R.id.tv_name), "王五");
        assertEquals("宁波市", text(filled, R.id.tv_area));
        assertFalse(filled.findViewById(R.id.tv_name).isEnabled() || filled.findViewById(R.id.rl_city).isEnabled());
        assertEquals(View.GONE, filled.findViewById(R.id.tv_join).getVisibility());
    }
}
