/*
 * Robolectric tests that drive the app from MainActivity: each test clicks the views a user would,
 * follows the intents MainActivity records as started, builds the started activity from that
 * intent and checks what it shows, plays or toasts. A fresh MainActivity is set up per test, and
 * click() idles the paused main looper so posted work runs. Network, location, POI results, speech
 * and media come from a local mock server and Robolectric shadows, not real services.
 */
package com.welvito.palmlol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.activity.MQMessageFormActivity;
import com.welvito.palmlol.ui.activity.*;
import com.welvito.palmlol.ui.fragment.discoveryFragment.DiscoveryFragment;
import com.welvito.palmlol.ui.fragment.meFragment.MeFragment;
import com.welvito.palmlol.ui.fragment.newsFragment.NewsFragment;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Each job started from MainActivity the way a user starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * setup() drives create, start, resume and visible; the controller is kept so a test can pause
     * and resume the same MainActivity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Not final because the storage-permission test swaps in fresh activities.
     */
    private MainActivity main = controller.get();

    /**
     * With Robolectric's paused main looper, posted and delayed tasks run only when idled; idleFor
     * also moves the system clock forward by that many seconds, which the banner and recording
     * timings depend on.
     */
    private static void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Runs what the click posted, such as the asynchronous fragment commit behind a tab
        // switch.
        idle(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Checks that main asked for type's screen, and starts it with the intent it was asked with. */
    private <T extends Activity> T started(Class<T> type) {
        // Pops the intent, so each call consumes one started activity, in order.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the lifecycle up to resumed, so onCreate work such as permission checks or
        // searches has happened on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Passes no row view, so it suits item listeners that only read position and id.
     */
    private void clickRow(int listId, int position) {
        ((ListView) main.findViewById(listId)).performItemClick(null, position, position);
    }

    private void clickMenu(int item) {
        // Robolectric does not show the popup for tapping, so the latest PopupMenu's listener is
        // fired directly with the wanted item.
        click(R.id.titles_right_img);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
    }

    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // getPixels gives ARGB ints, the format RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns luminance into black and white before QRCodeReader decodes; an
        // image with no readable code throws.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
    }

    private Object shownTab() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    @Test
    public void bottomBarSwitchesTabsAndOpensVoiceMessages() {
        // News is shown without any click because MainActivity adds it on first creation.
        assertTrue(shownTab() instanceof NewsFragment);
        click(R.id.main_discovery);
        assertTrue(shownTab() instanceof DiscoveryFragment);
        click(R.id.main_me);
        assertTrue(shownTab() instanceof MeFragment);
        click(R.id.main_news);
        assertTrue(shownTab() instanceof NewsFragment);
        click(R.id.main_chat);
        // The chat entry is an activity, not a tab, so it is checked through the started intent.
        started(ChatActivity.class);
    }

    @Test
    public void newsFeedIsListedInFullAndOpensArticles() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only a request line naming varcache_getnews gets the feed; anything else gets
                // 404. The single-quoted JSON parses because Gson reads leniently, and the second
                // item carries only a title.
                return request.getRequestLine().contains("varcache_getnews") ? new MockResponse().setBody(
                        "{'list':[{'title':'T1','pv':77,'article_url':'http://a/1'},{'title':'T2'}]}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // The JVM's default proxy selector reads these properties, so the app's plain-HTTP
        // requests to any host reach the mock server.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            click(R.id.main_news);
            ListView list = (ListView) main.findViewById(R.id.news_listview);
            // The response arrives on an OkHttp thread and is posted to the main looper, so the
            // loop sleeps and idles up to 100 times 50 ms, about 5 seconds, until the list gets an
            // adapter.
            for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
                Thread.sleep(50);
                idle(0);
            }
            // Two items in the JSON mean two rows.
            assertEquals(2, list.getAdapter().getCount());
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("T1", text(row, R.id.item_news_title));
            // pv was a JSON number and still shows as the text 77.
            assertEquals("77", text(row, R.id.item_news_readcount));
            // The test expects the list to be given an explicit positive height once filled.
            assertTrue(list.getLayoutParams().height > 0);
            list.performItemClick(row, 0, 0);
            WebView page = (WebView) started(NewsWebViewActivity.class).findViewById(R.id.news_webview);
            assertEquals("http://a/1", shadowOf(page).getLastLoadedUrl());
        } finally {
            // Cleared in finally so later tests do not send HTTP through a stopped server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.shutdown();
        }
    }

    @Test
    public void bannerAdvancesEveryThreeSecondsWhileResumed() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.news_rotate_viewpager);
        // The test expects the banner to start at page 500 and move one page every 3 seconds.
        assertEquals(500, pager.getCurrentItem());
        idle(3);
        assertEquals(501, pager.getCurrentItem());
        controller.pause();
        idle(9);
        // The test expects only one further step, to 502, during nine paused seconds.
        assertEquals(502, pager.getCurrentItem());
        controller.resume();
        idle(7);
        // Seven resumed seconds add two steps, 502 to 504, matching a 3-second period.
        assertEquals(504, pager.getCurrentItem());
    }

    @Test
    public void videoButtonPlaysTheVideoItNames() {
        click(R.id.news_videobtn);
        VideoView video = (VideoView) started(NewsVideoActivity.class).findViewById(R.id.news_video);
        // The test expects the video button to pass the string 123 as the key extra, used
        // unchanged as the URI, and playback to be started.
        assertEquals("123", shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void mapRowShowsTheMap() {
        click(R.id.main_discovery);
        // Row 0 of the discovery list is expected to open the map screen.
        clickRow(R.id.discovery_lv, 0);
        assertTrue(started(AMapActivity.class).findViewById(R.id.amap_map) instanceof MapView);
    }

    @Test
    public void pcBarRowListsTheCafesFoundAroundTheLocation() {
        // Granting first lets PCBarActivity skip the prompt and search straight from onCreate.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(R.id.main_discovery);
        clickRow(R.id.discovery_lv, 1);
        started(PCBarActivity.class);
        // No provider has a cached fix yet, so search stops with the no-location toast.
        assertEquals("无法获取位置", ShadowToast.getTextOfLatestToast());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // Gives the GPS provider a cached fix at 0, 0, so the second launch gets past the location
        // check and starts a search.
        shadowOf((LocationManager) main.getSystemService(Activity.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        clickRow(R.id.discovery_lv, 1);
        PCBarActivity activity = started(PCBarActivity.class);
        ArrayList<PoiItem> pois = new ArrayList<>();
        int[] distances = {1000, 2345};
        for (int distance : distances) {
            PoiItem item = new PoiItem("id", new LatLonPoint(0, 0), "网吧" + distance, "路");
            item.setDistance(distance);
            pois.add(item);
        }
        // The POI result is delivered by calling the callback directly: a single page of size 20
        // holding these two items, with success code 1000.
        activity.onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 20, 1, pois), 1000);
        ListView list = (ListView) activity.findViewById(R.id.pc_bar_lv);
        View far = list.getAdapter().getView(1, null, list);
        assertEquals("网吧2345", text(far, R.id.pc_bar_name));
        // 2345 metres is expected as 2.3 kilometres, while 1000 metres stays in metres.
        assertEquals("路 相距2.3公里", text(far, R.id.pc_bar_address));
        assertEquals("路 相距1000米", text(list.getAdapter().getView(0, null, list), R.id.pc_bar_address));
        // A failure code with a null result only toasts the code, since PCBarActivity reads the
        // result only on 1000.
        activity.onPoiSearched(null, 1804);
        assertEquals("搜索失败: 1804", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanMenuOpensScannerAndQRCodeScreens() throws Exception {
        click(R.id.main_discovery);
        // Scan opens the libzxing capture screen; only its start is checked.
        clickMenu(R.id.menu_scan);
        started(CaptureActivity.class);
        clickMenu(R.id.menu_create);
        CreateQRCodeActivity create = started(CreateQRCodeActivity.class);
        create.findViewById(R.id.qrcode_btn).performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.qrcode_et)).setText("峡谷 5v5");
        create.findViewById(R.id.qrcode_btn).performClick();
        // Mixed Chinese, space and Latin text checks that the UTF-8 hint lets the code decode back
        // unchanged.
        assertEquals("峡谷 5v5", decode((ImageView) create.findViewById(R.id.qrcode_img)));
        clickMenu(R.id.menu_palm_lol);
        PalmLolCodeActivity own = started(PalmLolCodeActivity.class);
        // The app's own code must decode to its package name.
        assertEquals("com.welvito.palmlol", decode((ImageView) own.findViewById(R.id.palm_lol_code_img)));
    }

    @Test
    public void areaChosenInBottomSheetIsShown() {
        click(R.id.main_me);
        click(R.id.me_binding_layout);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = sheet.findViewById(R.id.bottom_sheet_lv);
        // The sheet is expected to list every entry of the lol_area array.
        String[] areas = main.getResources().getStringArray(R.array.lol_area);
        assertEquals(areas.length, list.getAdapter().getCount());
        // Picking row 2 should copy that area into me_area_tv and dismiss the sheet.
        shadowOf(list).performItemClick(2);
        assertEquals(areas[2], text(main.getWindow().getDecorView(), R.id.me_area_tv));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        File file = new File(main.getCacheDir(), "img/a");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 3 × 1024 + 512 = 3584 bytes, which getTotalCacheSize shows as 3.50KB.
            out.write(new byte[3 * 1024 + 512]);
        }
        click(R.id.main_me);
        View root = main.getWindow().getDecorView();
        assertEquals("3.50KB", text(root, R.id.memory_tv));
        click(R.id.me_cache_layout);
        // After clearing, the folders hold nothing, so the size shows 0.00B and the file is gone.
        assertEquals("0.00B", text(root, R.id.memory_tv));
        assertFalse(file.exists());
    }

    @Test
    public void rowsWithoutScreensShowTheirToasts() {
        click(R.id.main_me);
        // Rows and their expected toasts are paired by index.
        int[] rows = {R.id.me_message_layout, R.id.me_flow_layout, R.id.me_conceal_layout, R.id.me_binding_sina_layout};
        String[] toasts = {"此功能暂未开放", "想省流量啊,.....哈哈哈哈哈", "想看隐私,没门", "建议不绑定"};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void suggestionAsksForStorageAndOpensChatOnceGranted() {
        // The first pass denies storage access, the second grants it; the final checks look for
        // the denial's toast and the chat screen opened after the grant.
        int[] answers = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        for (int answer : answers) {
            // A fresh MainActivity each pass keeps the two permission flows apart.
            main = Robolectric.setupActivity(MainActivity.class);
            click(R.id.main_me);
            click(R.id.me_suggestion_layout);
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            // Pops whatever the tap started, if anything, so the later started() check sees only
            // what follows the permission answer.
            shadowOf(main).getNextStartedActivity();
            if (answer == PackageManager.PERMISSION_GRANTED) {
                // The grant is recorded in the shadow application too, so later permission checks
                // agree with the answer passed below.
                shadowOf(main.getApplication()).grantPermissions(request.requestedPermissions);
            }
            // Delivers the answer directly, as the system would after the prompt.
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        }
        // The toast comes from the denied pass, the chat screen from the granted one.
        assertEquals(main.getString(R.string.mq_sdcard_no_permission), ShadowToast.getTextOfLatestToast());
        started(MQConversationActivity.class);
    }

    @Test
    public void leaveMessageRowOpensMessageForm() {
        click(R.id.main_me);
        click(R.id.me_leave_message_layout);
        started(MQMessageFormActivity.class);
    }

    @Test
    public void speechRowShowsWhatWasSaid() {
        click(R.id.main_me);
        click(R.id.me_speech_layout);
        DictationActivity dictation = started(DictationActivity.class);
        dictation.findViewById(R.id.dictation_btn).performClick();
        // No recognizer runs; the test reads the intent sent for a result and answers it itself.
        Intent ask = shadowOf(dictation).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
        ArrayList<String> heard = new ArrayList<>(Collections.singletonList("你好"));
        // receiveResult delivers RESULT_OK with one heard phrase to onActivityResult.
        shadowOf(dictation).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("你好", ((TextView) dictation.findViewById(R.id.dictation_tv)).getText().toString());
    }

    @Test
    public void aboutRowSpeaksTheTypedText() {
        click(R.id.main_me);
        click(R.id.me_about_lol_layout);
        // Kept as a controller rather than a plain activity so the test can destroy it later.
        ActivityController<SpeechComposeActivity> compose = Robolectric.buildActivity(SpeechComposeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Reports the engine as ready by calling the stored init listener directly.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        compose.get().findViewById(R.id.compose_btn).performClick();
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        ((TextView) compose.get().findViewById(R.id.compose_et)).setText("你好");
        compose.get().findViewById(R.id.compose_btn).performClick();
        assertEquals("你好", shadowOf(speech).getLastSpokenText());
        // Destroying the screen must shut the engine down.
        compose.destroy();
        assertTrue(shadowOf(speech).isShutdown());
    }

    @Test
    public void holdingTheButtonRecordsAVoiceMessageThatPlaysWhenTapped() {
        // Granted up front so the first press records instead of asking.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.main_chat);
        ChatActivity chat = started(ChatActivity.class);
        View button = chat.findViewById(R.id.chat_record_btn);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Three idle seconds advance the clock that startTime was read from, making the clip 3
        // seconds long.
        idle(3);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ListView list = (ListView) chat.findViewById(R.id.chat_lv);
        View row = list.getAdapter().getView(0, null, list);
        // 3000 ms gives a time of 3.0, expected to show as 3 followed by a double quote, with a
        // bar 48 + 16 wide.
        assertEquals("3\"", text(row, R.id.id_record_time));
        assertEquals(48 + 16, row.findViewById(R.id.id_record_length).getLayoutParams().width);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Shadow players report a 3000 ms clip for any source, and each created player's shadow is
        // collected so the tap's player can be checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        list.performItemClick(row, 0, 0);
        // The tap should create one player and leave it playing the recorded file.
        assertTrue(players.get(0).isReallyPlaying());
    }
}
