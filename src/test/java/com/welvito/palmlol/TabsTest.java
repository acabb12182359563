package com.welvito.palmlol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.activity.MQMessageFormActivity;
import com.welvito.palmlol.ui.activity.ChatActivity;
import com.welvito.palmlol.ui.activity.MainActivity;
import com.welvito.palmlol.ui.fragment.discoveryFragment.DiscoveryFragment;
import com.welvito.palmlol.ui.fragment.meFragment.MeFragment;
import com.welvito.palmlol.ui.fragment.newsFragment.NewsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private MainActivity activity = controller.get();

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void tab(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object shownTab() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    private String nextStarted() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bottomBarSwitchesTabsAndOpensVoiceMessages() {
        assertTrue(shownTab() instanceof NewsFragment);
        tab(R.id.main_discovery);
        assertTrue(shownTab() instanceof DiscoveryFragment);
        tab(R.id.main_me);
        assertTrue(shownTab() instanceof MeFragment);
        tab(R.id.main_news);
        assertTrue(shownTab() instanceof NewsFragment);
        tab(R.id.main_chat);
        assertEquals(ChatActivity.class.getName(), nextStarted());
    }

    @Test
    public void newsFeedIsFetchedParsedAndListedInFull() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return request.getRequestLine().contains("varcache_getnews") ? new MockResponse().setBody(
                        "{\"list\":[{\"title\":\"T1\",\"summary\":\"S1\",\"insert_date\":\"2016-10-25\",\"pv\":\"77\","
                        + "\"article_url\":\"http://a/1\"},{\"title\":\"T2\",\"article_url\":\"http://a/2\"}]}")
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        try {
            tab(R.id.main_news);
            ListView fresh = (ListView) activity.findViewById(R.id.news_listview);
            waitFor(() -> fresh.getAdapter() != null);
            assertEquals(2, fresh.getAdapter().getCount());
            android.view.View row = fresh.getAdapter().getView(0, null, fresh);
            assertEquals("T1", ((TextView) row.findViewById(R.id.item_news_title)).getText().toString());
            assertEquals("S1", ((TextView) row.findViewById(R.id.item_news_content)).getText().toString());
            assertEquals("2016-10-25", ((TextView) row.findViewById(R.id.item_news_time)).getText().toString());
            assertEquals("77", ((TextView) row.findViewById(R.id.item_news_readcount)).getText().toString());
            assertTrue(fresh.getLayoutParams().height > 0);
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.shutdown();
        }
    }

    @Test
    public void bannerAdvancesEveryThreeSecondsWhileResumed() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.news_rotate_viewpager);
        assertEquals(500, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(501, pager.getCurrentItem());
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(502, pager.getCurrentItem());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(504, pager.getCurrentItem());
    }

    @Test
    public void areaChosenInBottomSheetIsShown() {
        tab(R.id.main_me);
        activity.findViewById(R.id.me_binding_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView list = sheet.findViewById(R.id.bottom_sheet_lv);
        String[] areas = activity.getResources().getStringArray(R.array.lol_area);
        assertEquals(areas.length, list.getAdapter().getCount());
        shadowOf(list).performItemClick(2);
        assertEquals(areas[2], ((TextView) activity.findViewById(R.id.me_area_tv)).getText().toString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        File file = new File(activity.getCacheDir(), "img/a");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[3 * 1024 + 512]);
        }
        tab(R.id.main_me);
        TextView memory = (TextView) activity.findViewById(R.id.memory_tv);
        assertEquals("3.50KB", memory.getText().toString());
        activity.findViewById(R.id.me_cache_layout).performClick();
        assertEquals("0.00B", memory.getText().toString());
        assertFalse(file.exists());
    }

    @Test
    public void rowsWithoutScreensShowTheirToasts() {
        tab(R.id.main_me);
        int[] rows = {R.id.me_message_layout, R.id.me_flow_layout, R.id.me_conceal_layout, R.id.me_binding_sina_layout};
        String[] toasts = {"此功能暂未开放", "想省流量啊,.....哈哈哈哈哈", "想看隐私,没门", "建议不绑定"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void suggestionAsksForStorageAndOpensChatOnceGranted() {
        int[] answers = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        for (int answer : answers) {
            activity = Robolectric.setupActivity(MainActivity.class);
            tab(R.id.main_me);
            activity.findViewById(R.id.me_suggestion_layout).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            shadowOf(activity).getNextStartedActivity();
            if (answer == PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        }
        assertEquals(activity.getString(R.string.mq_sdcard_no_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(MQConversationActivity.class.getName(), nextStarted());
    }

    @Test
    public void leaveMessageRowOpensMessageForm() {
        tab(R.id.main_me);
        activity.findViewById(R.id.me_leave_message_layout).performClick();
        assertEquals(MQMessageFormActivity.class.getName(), nextStarted());
    }
}
