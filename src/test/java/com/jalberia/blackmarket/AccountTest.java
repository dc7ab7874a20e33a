/*
 * Drives the account screens end to end under Robolectric. Activities are built, views are
 * clicked, and each resulting screen change is read from the shadow's queue of started intents by
 * started(), which waits until one appears. Server-side effects are then checked by fetching JSON
 * with the account's bearer token through get() and bytes(). Sign-in state lives in the
 * BlackMarketApplication instance (token, user) and in the "token" preference, so several tests
 * check both. WeChat replies are built by weChatAnswer the way the SDK would deliver them.
 */
package com.jalberia.blackmarket;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalberia.blackmarket.util.PreferenceUtils;
import com.jalberia.blackmarket.view.activity.aboutUs.AboutUsActivity;
import com.jalberia.blackmarket.view.activity.binding.BindingActivity;
import com.jalberia.blackmarket.view.activity.code.CodeActivity;
import com.jalberia.blackmarket.view.activity.home.HomeActivity;
import com.jalberia.blackmarket.view.activity.login.LoginActivity;
import com.jalberia.blackmarket.view.activity.myBuy.MyBuyActivity;
import com.jalberia.blackmarket.view.activity.nickName.NickNameActivity;
import com.jalberia.blackmarket.view.activity.router.RouterActivity;
import com.jalberia.blackmarket.view.activity.safe.SafeActivity;
import com.jalberia.blackmarket.view.activity.set.SetActivity;
import com.jalberia.blackmarket.view.activity.user.UserActivity;
import com.jalberia.blackmarket.view.activity.wallet.WalletActivity;
import com.jalberia.blackmarket.view.activity.web.WebActivity;
import com.jalberia.blackmarket.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab and the account screens (login by SMS code, WeChat sign-in and binding, profile, nickname,
 * settings, about, security), from where the program opens them, against the stand-in server.
 */
public class AccountTest extends ServerTest {

    @Test
    public void mineTabShowsTheAccountAndOpensItsEntries() {
        // Signs in and waits until the mine tab shows the account's nickname before the menu is
        // read.
        HomeActivity home = mineTab("13900000001");
        RecyclerView menu = home.findViewById(R.id.rv_list);
        List<String> labels = new ArrayList<>();
        // The item count covers all rows, but only laid-out rows have views; row() lays the list
        // out so each position can be read.
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            labels.add(text(row(menu, i), R.id.item_content));
        }
        // The order matters: the clicks here and in securityCenterOpensFromTheMineMenu use
        // positions 1 and 3.
        assertEquals(Arrays.asList("收藏", "钱包", "商家入驻", "安全中心", "邀请领券"), labels);
        // Position 1 is the second label, so the click should open the wallet.
        row(menu, 1).findViewById(R.id.item_layout).performClick();
        started(home, WalletActivity.class);
        // The buy icon opens the user's purchases directly, without going through the menu list.
        home.findViewById(R.id.iv_buy).performClick();
        started(home, MyBuyActivity.class);
    }

    @Test
    public void loginSendsTheCodeWithTheSendButtonDisabledMeanwhile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.imageView5).performClick();   // no WeChat here: no request goes to it
        login.findViewById(R.id.imageView4).performClick();   // the QQ stand-in refuses
        // The application shadow records every started activity, so null means neither button
        // opened any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        TextView send = login.findViewById(R.id.tv_next);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900000002");
        send.performClick();
        // Right after the click, while the code request is out, the send button is disabled.
        assertFalse(send.isEnabled());
        // Only the send button is blocked; the social buttons stay usable during the request.
        assertTrue(login.findViewById(R.id.imageView4).isEnabled());
        // started() waits for the code screen. By then the request has answered, so the send
        // button is enabled again below.
        Intent code = started(login, CodeActivity.class);
        assertEquals("13900000002", code.getStringExtra(CodeActivity.Companion.getPhoneKey()));
        // The server recorded a code for this phone, which proves the request reached it.
        assertTrue(server.lastVerifyCode("13900000002") != null);
        assertTrue(send.isEnabled());
    }

    @Test
    public void codeLoginSavesTheTokenLoadsTheAccountAndGoesHome() {
        CodeActivity code = codeScreen("13900000003");
        // Types the code the server recorded for this phone, one digit per box.
        typeCode(code, server.lastVerifyCode("13900000003"));
        code.findViewById(R.id.tv_login).performClick();
        started(code, HomeActivity.class);
        // The code screen finishes, so going back does not return to it.
        assertTrue(code.isFinishing());
        BlackMarketApplication app = BlackMarketApplication.requireInstance();
        assertEquals("13900000003", app.user.getPhone());
        String token = app.getToken();
        // The token is persisted under the "token" preference as well as held in memory.
        assertEquals(token, PreferenceUtils.getString("token", ""));
        app.onCreate();   // the next start reads it back
        assertEquals(token, app.getToken());
    }

    @Test
    public void codeLoginAskedForByAProductGoesBackToIt() {
        Uri product = Uri.parse("blackmarket://www.shop.example/products?id=1");   // as the product screen asks for login
        // Passes the has-view extra set to true, with the product's Uri as data, through the login
        // screen into the code screen.
        Intent asked = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra(LoginActivity.Companion.getHasViewExtra(), true).setData(product);
        CodeActivity code = codeScreen(asked, "13900000012");
        typeCode(code, server.lastVerifyCode("13900000012"));
        code.findViewById(R.id.tv_login).performClick();
        // After login, the router gets the same Uri, so the user lands back on the product.
        assertEquals(product, started(code, RouterActivity.class).getData());
    }

    @Test
    public void aWrongCodeKeepsTheCodeScreenWithoutAToken() {
        CodeActivity code = codeScreen("13900000004");
        // Always types a wrong code: if the recorded code is "0000", types "1111"; otherwise types
        // "0000".
        typeCode(code, server.lastVerifyCode("13900000004").equals("0000") ? "1111" : "0000");
        code.findViewById(R.id.tv_login).performClick();
        // Waits until a dialog has appeared and is no longer showing, so the checks run after the
        // login request has answered.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(code).getNextStartedActivity());
        assertFalse(code.isFinishing());
        assertNull(BlackMarketApplication.requireInstance().getToken());
        // The preference lookup returns its default, so no token was stored.
        assertEquals("", PreferenceUtils.getString("token", ""));
    }

    @Test
    public void aTokenTheServerRefusesIsClearedAndTheMineTabAsksForLoginAgain() {
        // Stores a token the server will refuse before onCreate reads it back.
        PreferenceUtils.put("token", "no-longer-valid");
        BlackMarketApplication app = BlackMarketApplication.requireInstance();
        app.onCreate();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The app drops the token in memory once the server refuses it; the wait covers that
        // asynchronous answer.
        waitFor(() -> app.getToken() == null);
        started(home, LoginActivity.class);
        assertEquals("", PreferenceUtils.getString("token", ""));
        // Drains every started intent, idling the main looper so follow-up starts also land and
        // get drained. This leaves the queue empty for the click below.
        while (shadowOf(home).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no token, tapping the mine tab asks for login again.
        home.findViewById(R.id.iv_user).performClick();
        started(home, LoginActivity.class);
    }

    @Test
    public void weChatSignInOfANewAccountBindsAPhoneThenSignsInStraight() throws IOException {
        // An OK sign-in answer for an account with no phone yet sends the user to bind one,
        // carrying a non-empty open id.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK, "alice.1", "wechat_sdk_demo_test")).setup().get();
        Intent binding = started(entry, BindingActivity.class);
        assertFalse(binding.getStringExtra(BindingActivity.Companion.getOpenIdKey()).isEmpty());

        BindingActivity bind = Robolectric.buildActivity(BindingActivity.class, binding).setup().get();
        ((EditText) bind.findViewById(R.id.et_one)).setText("13900000005");
        // Asks the server to send a code to the phone typed above.
        bind.findViewById(R.id.textView75).performClick();
        waitFor(() -> server.lastVerifyCode("13900000005") != null);
        ((EditText) bind.findViewById(R.id.et_two)).setText(server.lastVerifyCode("13900000005"));
        bind.findViewById(R.id.tv_login).performClick();
        started(bind, HomeActivity.class);
        BlackMarketApplication app = BlackMarketApplication.requireInstance();
        // Provider type 1 (WeChat) has status 1 (bound) on the new account.
        assertEquals(1, providerStatus(get("api/user/account", app.getToken()), 1));

        // Signs out by clearing the token in memory and in preferences and the loaded user.
        app.setToken(null);
        PreferenceUtils.remove("token");
        app.user = null;
        // A second sign-in answer for the now-bound account skips binding, goes straight home, and
        // loads the bound phone.
        WXEntryActivity again = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK, "alice.2", "wechat_sdk_demo_test")).setup().get();
        started(again, HomeActivity.class);
        assertEquals("13900000005", app.user.getPhone());
        assertEquals(app.getToken(), PreferenceUtils.getString("token", ""));
    }

    @Test
    public void weChatAnswerToTheRunningEntryBindsTheWithdrawAccount() throws Exception {
        String token = signInApp("13900000006");
        ComponentName entryName = new ComponentName(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        // Because the entry is singleTop, a later answer reaches the running entry through
        // onNewIntent instead of opening a second one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(entryName, 0).launchMode);
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                weChatAnswer(BaseResp.ErrCode.ERR_SENT_FAILED, "", "account_banding")).setup();
        assertFalse(entry.get().isFinishing());
        entry.newIntent(weChatAnswer(BaseResp.ErrCode.ERR_OK, "bob.1", "account_banding"));
        waitFor(() -> entry.get().isFinishing());   // back to the withdraw account screen, which reloads the wallet
        // The entry just finishes and starts nothing.
        assertNull(shadowOf(entry.get()).getNextStartedActivity());
        JsonObject wallet = get("api/user/wallet/account", token);
        // The wallet's withdraw account becomes type 1, shown with its label.
        assertEquals(1, wallet.get("accountType").getAsInt());
        assertEquals("微信", wallet.get("accountTypeLabel").getAsString());
    }

    @Test
    public void profileUploadsTheCroppedAlbumPictureAsAvatarAndLogsOut() throws IOException {
        HomeActivity home = mineTab("13900000007");
        String token = BlackMarketApplication.requireInstance().getToken();
        // The avatar on the mine tab opens the profile.
        home.findViewById(R.id.iv_photo).performClick();
        UserActivity user = Robolectric.buildActivity(UserActivity.class, started(home, UserActivity.class)).setup().get();
        assertEquals("13900000007", text(user, R.id.textView23));

        // The storage permissions are granted first, so tapping the picture row opens the album
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        user.findViewById(R.id.cl_pic).performClick();
        Intent pick = shadowOf(user).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers the pick with a media content Uri as the chosen image; the profile then asks to
        // crop it.
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(user).getNextStartedActivity();
        // The crop request names the file it must write to; the test writes an 8×8 JPEG there in
        // its place.
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {   // what the crop screen writes
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the profile must read the cropped picture from the output
        // file.
        shadowOf(user).receiveResult(crop, Activity.RESULT_OK, null);
        // Waits until the upload has answered and the user's avatar URL is set.
        waitFor(() -> !BlackMarketApplication.requireInstance().user.getAvatarUrl().isEmpty());
        String avatar = get("api/user/account", token).get("avatarUrl").getAsString();
        // The bytes served at the avatar URL equal the file's bytes, so the file was uploaded
        // unchanged.
        assertArrayEquals(Files.readAllBytes(Paths.get(output.getPath())), bytes(avatar));

        user.findViewById(R.id.tv_cancle).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(user, LoginActivity.class);
        assertNull(BlackMarketApplication.requireInstance().getToken());
        // Logging out clears the token in memory and in preferences.
        assertEquals("", PreferenceUtils.getString("token", ""));
    }

    @Test
    public void profileShowsWeChatBoundByItsAnswerAndUnbindsItWhileQqNeverSignsIn() throws IOException {
        mineTab("13900000008");
        String token = BlackMarketApplication.requireInstance().getToken();
        // An OK answer carrying the binding state opens the profile, which then shows WeChat as
        // bound.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK, "carol.1", "wechat_binding")).setup().get();
        UserActivity user = Robolectric.buildActivity(UserActivity.class, started(entry, UserActivity.class)).setup().get();
        TextView weChat = user.findViewById(R.id.textView63);
        // The label shows the unbind text once the profile has loaded the bound provider.
        waitFor(() -> "解除绑定".equals(weChat.getText().toString()));
        weChat.performClick();
        waitFor(() -> "绑定".equals(weChat.getText().toString()));
        // After unbinding, WeChat has status 2 (unbound).
        assertEquals(2, providerStatus(get("api/user/account", token), 1));

        user.findViewById(R.id.textView56).performClick();
        // Tapping the QQ entry starts nothing, and its provider stays at status 0 (never bound).
        assertNull(shadowOf(user).getNextStartedActivity());
        assertEquals("绑定", text(user, R.id.textView56));
        assertEquals(0, providerStatus(get("api/user/account", token), 2));
    }

    @Test
    public void nicknameIsSavedAndTheRunningProfileShowsIt() throws Exception {
        HomeActivity home = mineTab("13900000009");
        String token = BlackMarketApplication.requireInstance().getToken();
        home.findViewById(R.id.iv_photo).performClick();
        ActivityController<UserActivity> profile = Robolectric.buildActivity(UserActivity.class, started(home, UserActivity.class)).setup();
        profile.get().findViewById(R.id.cl_nickname).performClick();
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class, started(profile.get(), NickNameActivity.class)).setup().get();
        EditText name = nick.findViewById(R.id.editText4);
        // The default nickname is the prefix plus the phone from index 7:
        // "13900000009".substring(7) is "0009".
        assertEquals("用户0009", name.getText().toString());
        name.setText("球鞋迷");
        nick.findViewById(R.id.tv_ok).performClick();
        // Saving starts the profile and finishes the nickname screen.
        Intent back = started(nick, UserActivity.class);
        assertTrue(nick.isFinishing());
        assertEquals("球鞋迷", get("api/user/account", token).get("nickName").getAsString());
        // The profile is singleTask: the system hands the intent to the running one instead of opening a second.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, pm.getActivityInfo(back.getComponent(), 0).launchMode);
        // Delivers that intent to the running profile, which must reload and show the new name.
        profile.newIntent(back);
        waitFor(() -> "球鞋迷".equals(text(profile.get(), R.id.textView55)));
    }

    @Test
    public void settingsOpenAboutUsAndTheUserAgreement() {
        HomeActivity home = mineTab("13900000010");
        home.findViewById(R.id.iv_setting).performClick();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, started(home, SetActivity.class)).setup().get();
        assertEquals("设置", text(set, R.id.tv_title_main));
        set.findViewById(R.id.cl_we).performClick();
        started(set, AboutUsActivity.class);
        set.findViewById(R.id.cl_agreement).performClick();
        Intent agreement = started(set, WebActivity.class);
        // Only the end of the URL is checked, so the server's base address does not matter.
        assertTrue(agreement.getStringExtra(WebActivity.Companion.getUrlKey()).endsWith("user-agreement.html"));
    }

    @Test
    public void aboutUsShowsTheInstalledVersionAndCallsSupport() throws PackageManager.NameNotFoundException {
        // The settings screen is opened on its own here; no sign-in is needed to reach About Us.
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        set.findViewById(R.id.cl_we).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, started(set, AboutUsActivity.class)).setup().get();
        PackageInfo installed = about.getPackageManager().getPackageInfo(about.getPackageName(), 0);
        // Built from the installed package's versionName and versionCode, with the wording exactly
        // as the screen shows it.
        assertEquals("当前版本：V" + installed.versionName + "( build " + installed.versionCode + " )", text(about, R.id.textView521));

        // With CALL_PHONE granted, the support row dials directly with ACTION_CALL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.cl_us).performClick();
        Intent call = started(about);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number dialled is the shown phone text, trimmed, after "tel:".
        assertEquals("tel:" + text(about, R.id.tv_phone).trim(), call.getDataString());
    }

    @Test
    public void securityCenterOpensFromTheMineMenu() {
        HomeActivity home = mineTab("13900000011");
        RecyclerView menu = home.findViewById(R.id.rv_list);
        // Position 3 is the fourth menu label, the security center.
        row(menu, 3).findViewById(R.id.item_layout).performClick();
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class, started(home, SafeActivity.class)).setup().get();
        assertEquals("安全中心", text(safe, R.id.tv_title_main));
    }

    /** Signs in and opens the mine tab of the home screen, once it shows the account. */
    private static HomeActivity mineTab(String phone) {
        try {
            // Wraps the IOException so the tests calling this need not declare it.
            signInApp(phone);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_user).performClick();
        // The wait ends once the nickname shows the prefix plus the phone from index 7; for
        // "13900000001", that is "0001".
        waitFor(() -> ("用户" + phone.substring(7)).equals(text(home, R.id.tv_nickname)));
        return home;
    }

    /** The login screen sends a code to the phone and opens the code screen. */
    private static CodeActivity codeScreen(String phone) {
        // A plain login intent, with no product to return to.
        return codeScreen(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), phone);
    }

    private static CodeActivity codeScreen(Intent asked, String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, asked).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_next).performClick();
        // Builds the code screen from the intent the login screen started, so it receives the
        // phone extra.
        return Robolectric.buildActivity(CodeActivity.class, started(login, CodeActivity.class)).setup().get();
    }

    private static void typeCode(CodeActivity code, String digits) {
        // The code screen has four boxes, so digits must have at least four characters or
        // substring throws.
        int[] boxes = {R.id.et_one, R.id.et_two, R.id.et_three, R.id.et_four};
        for (int i = 0; i < 4; i++) {
            ((EditText) code.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
    }

    /** A sign-in answer as WeChat sends it back: through the SDK's channel, from WeChat's package, to the entry screen. */
    private static Intent weChatAnswer(int errCode, String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // Marks the bundle as a message, the way the SDK tags what it delivers.
        bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "";
        args.bundle = bundle;
        // The wrapper reports WeChat's entry package as the sender. send() starts this app's entry
        // activity through it, and the application shadow records that intent for the tests to
        // build the entry from.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        }, args);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent started(Activity activity) {
        // Peeks first so the wait does not consume the intent, then takes it off the queue.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The next screen the activity opens, which must be the given one. */
    private static Intent started(Activity activity, Class<? extends Activity> screen) {
        Intent next = started(activity);
        // Compares class names, so only the component is checked, not the extras.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Runs pending main-thread work so the adapter's latest data is bound before the row is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not lay views out on its own, so a missing holder means the list has
        // not been measured yet.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            // A fixed 1080-wide, at most 4000-high pass lays out enough rows for the menu
            // positions the tests use.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The binding status (0 never, 1 bound, 2 unbound) of a provider type (1 WeChat, 2 QQ) in an account answer. */
    private static int providerStatus(JsonObject account, int type) {
        // Scans the account's providers for the first one of the given type.
        for (JsonElement provider : account.getAsJsonArray("oAuthProviders")) {
            if (provider.getAsJsonObject().get("providerType").getAsInt() == type) {
                return provider.getAsJsonObject().get("providerStatus").getAsInt();
            }
        }
        // A provider type that is missing fails the test instead of reading as a status.
        throw new AssertionError("no provider " + type);
    }

    private static JsonObject get(String path, String token) throws IOException {
        // Decodes the body as UTF-8 and parses it as a JSON object, whatever the HTTP status.
        return new Gson().fromJson(new String(bytes(server.baseUrl() + path, token), "UTF-8"), JsonObject.class);
    }

    private static byte[] bytes(String url) throws IOException {
        return bytes(url, null);
    }

    private static byte[] bytes(String url, String token) throws IOException {
        Request.Builder request = new Request.Builder().url(url);
        if (token != null) {
            // Sends the token as a bearer credential only when there is one; the avatar fetch goes
            // without it.
            request.header("Authorization", "Bearer " + token);
        }
        // try-with-resources closes the response after the whole body is read.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().bytes();
        }
    }
}
