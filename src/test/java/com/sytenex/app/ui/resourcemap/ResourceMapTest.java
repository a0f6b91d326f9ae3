package com.sytenex.app.ui.resourcemap;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;
import android.view.WindowManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.lelinklib.LelinkUtils;
import com.baidu.mapapi.map.Marker;
import com.cydelix.sdk.TangInterface;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.report.ui.create.activity.CreateReportActivity;
import com.dy.vertiness.report.ui.resourcemap.activity.ResourceReportActivity;
import com.dy.vertiness.report.ui.resourcemap.activity.ResourceTopicActivity;
import com.dy.vertiness.topic.ui.create.activity.CreateTopicActivity;
import com.sytenex.app.R;
import com.sytenex.app.service.LocationUploadService;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.app.ui.resourcemap.activity.CityPickerActivity;
import com.sytenex.app.ui.resourcemap.activity.ImTeamDetailActivity;
import com.sytenex.app.ui.resourcemap.activity.ImTeamListActivity;
import com.sytenex.app.ui.resourcemap.activity.MapMissionListActivity;
import com.sytenex.app.ui.resourcemap.activity.ResourceMapActivity;
import com.sytenex.app.ui.mission3.activity.NewMissionActivity;
import com.sytenex.backend.MapRoutes;
import com.sytenex.backend.MissionRoutes;
import com.sytenex.backend.TopicsRoutes;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resource map lists the colleagues whose positions the server has (the user left out), the
 * missions near the user (none: a note), each marked by its title in a coloured label, a city
 * picked moves the map there, and a team's voice room is entered from the room list (the call is
 * reported to the server; back leaves it running in a floating window), and a colleague's popup and
 * its 联系 (on backgrounds of their own) call him into the caller's own conference (refused to a
 * caller the conference service has no profile of); with 报题 and 选题 on in the tenant, a report and
 * a topic made at a point picked on the map are listed by the map's 报题 and 选题.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceMapTest {

    @BeforeClass
    public static void up() throws IOException {
        AppTestSupport.startBackend();
    }

    @AfterClass
    public static void down() {
        AppTestSupport.stopBackend();
    }

    /** Leaves no state in the app's singletons to the tests that follow. */
    @After
    public void tearDown() throws ReflectiveOperationException {
        Screens.closeAll();
        if (upload != null) {
            upload.destroy();
        }
        // the casting helper is a singleton that keeps the screen it was set up with
        java.lang.reflect.Field casting = LelinkUtils.class.getDeclaredField("instance");
        casting.setAccessible(true);
        casting.set(null, null);
    }

    private TabActivity tab;
    private ServiceController<LocationUploadService> upload;

    /** 张三 logs in, location allowed. */
    private void signIn() {
        tab = AppTestSupport.logInAsZhangsan();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * The user of the tab, at the device position given, opens the map and allows locating when it
     * asks: the map starts the location upload, which sends his position to the server. (A phone
     * uploading before stops: the next user's phone is another one.)
     */
    private void positionUploadedBy(TabActivity user, double latitude, double longitude) {
        if (upload != null) {
            upload.destroy();
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS);
        ResourceMapActivity his = AppTestSupport.openTool(user, "ResourceMap");
        // he allows locating when the map asks, and the map starts the upload service
        ShadowActivity.PermissionsRequest asked = shadowOf(his).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        his.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationUploadService.class.getName(), started.getComponent().getClassName());
        MapRoutes map = AppTestSupport.backend().part(MapRoutes.class);
        int before = map.fixes.size();
        upload = Robolectric.buildService(LocationUploadService.class, started).create().startCommand(0, 1);
        AppTestSupport.waitUntil(() -> map.fixes.size() > before, 30000);
        Screens.closeAll();
    }

    /** 王五 logs in on his phone, at 30.28, 120.16, and allows locating on the map. */
    private void wangwusPositionUploaded() {
        positionUploadedBy(AppTestSupport.logIn("wangwu", "RMT001", "ww123456", null), 30.28, 120.16);
    }

    @Test
    public void colleaguesWithPositionsAreListed() {
        wangwusPositionUploaded();
        positionUploadedBy(AppTestSupport.logInAsZhangsan(), 30.27, 120.15);

        ResourceMapActivity screen = openMap();
        ListView people = screen.findViewById(R.id.listView);
        AppTestSupport.waitUntil(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1, 30000);
        View row = people.getAdapter().getView(0, null, people);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    /** The map as the user opens it (the workbench's 地图 tool), at the device position 30.27, 120.15. */
    private ResourceMapActivity openMap() {
        signIn();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setAccuracy(15);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return AppTestSupport.openTool(tab, "ResourceMap");
    }

    /** The popup of the colleague 王五, tapped where 人员 lists him. */
    private static View popupOfWangwu(ResourceMapActivity screen) {
        ManuscriptTestSupport.clickText(screen.getWindow().getDecorView(), "人员");
        DrawerLayout drawer = screen.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames: the drawer's slide is stepped as frames would
        AppTestSupport.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(Gravity.END);
        }, 30000);
        ListView people = screen.findViewById(R.id.listView);
        int[] at = {-1};
        AppTestSupport.waitUntil(() -> {
            for (int i = 0; i < people.getAdapter().getCount(); i++) {
                View row = people.getAdapter().getView(i, null, people);
                if ("王五".equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) at[0] = i;
            }
            return at[0] >= 0;
        }, 30000);
        AppTestSupport.tapListRow(people, at[0]);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(popup), 30000);
        return popup;
    }

    /** 张三 gives 王五 a task from his popup on the map: the task is at 王五's position. */
    private MissionRoutes.Mission taskGivenToWangwu(String title) {
        wangwusPositionUploaded();
        ResourceMapActivity first = openMap();
        ManuscriptTestSupport.clickText(popupOfWangwu(first), "任务");
        NewMissionActivity editor = Screens.open(NewMissionActivity.class, shadowOf(first).getNextStartedActivity());
        ((EditText) editor.findViewById(R.id.et_title)).setText(title);
        ((EditText) editor.findViewById(R.id.et_content)).setText("采访西湖边的游客。");
        editor.findViewById(R.id.rl_time).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.tv_save).performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        Screens.closeAll();
        return AppTestSupport.backend().part(MissionRoutes.class).missions.values().stream()
                .filter(m -> title.equals(m.missionName)).findFirst().get();
    }

    @Test
    public void nearbyMissionsListedAndOpened() {
        MissionRoutes.Mission mission = taskGivenToWangwu("西湖边采访");

        // the map, opened again, lists the tasks near 张三 (it reads them anew only when opened or touched)
        ResourceMapActivity screen = openMap();
        Intent[] open = {null};
        AppTestSupport.waitUntil(() -> {
            ManuscriptTestSupport.clickText(screen.getWindow().getDecorView(), "任务");
            open[0] = shadowOf(screen).getNextStartedActivity();
            return ((List<?>) open[0].getSerializableExtra("missionList")).size() == 1;
        }, 10000);
        MapMissionListActivity list = Screens.open(MapMissionListActivity.class, open[0]);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        View row = AppTestSupport.shownRow(rows, 0);
        assertEquals("西湖边采访", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.ll_mission).performClick();
        assertEquals(mission.missionId, shadowOf(list).getNextStartedActivity().getStringExtra("missionId"));

        // with no missions nearby the list says so
        MapMissionListActivity none = Screens.open(MapMissionListActivity.class,
                new Intent().putExtra("missionList", new java.util.ArrayList<>()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.rl_nodata).getVisibility());
    }

    /**
     * The map marks a task near 张三 with a label drawn into its marker: the title lies inside the
     * coloured box (drawn natively, to read the picture's pixels).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @SuppressWarnings("unchecked")
    public void aMissionsLabelHoldsItsTitle() throws ReflectiveOperationException {
        taskGivenToWangwu("西湖边采访");
        ResourceMapActivity screen = openMap();
        java.lang.reflect.Field shown = ResourceMapActivity.class.getDeclaredField("missionMarkers");
        shown.setAccessible(true);
        List<Marker> markers = (List<Marker>) shown.get(screen);
        AppTestSupport.waitUntil(() -> markers.size() == 1, 30000);
        Bitmap label = markers.get(0).getIcon().getBitmap();
        int box = BitmapFactory.decodeResource(screen.getResources(), R.drawable.bg_map_mission2).getPixel(0, 0);
        Rect boxed = new Rect();
        for (int x = 0; x < label.getWidth(); x++) {
            for (int y = 0; y < label.getHeight(); y++) {
                if (label.getPixel(x, y) == box) boxed.union(x, y, x + 1, y + 1);
            }
        }
        int letters = 0;
        for (int x = boxed.left; x < boxed.right; x++) {
            for (int y = boxed.top; y < boxed.bottom; y++) {
                if (label.getPixel(x, y) != box) letters++;
            }
        }
        assertTrue(letters > 0);
    }

    @Test
    public void cityPickedMovesTheMap() {
        ResourceMapActivity screen = openMap();
        screen.findViewById(R.id.tv_city).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        CityPickerActivity picker = Screens.open(CityPickerActivity.class, pick.intent);
        ListView cities = (ListView) ((ViewGroup) picker.findViewById(R.id.rl_content)).getChildAt(0);
        assertEquals("杭州", cities.getAdapter().getItem(6));
        AppTestSupport.tapListRow(cities, 6);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("杭州", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());
    }

    /** The time the floating window of the call (FloatWindowService's) shows, or "" while none is shown. */
    private static String floatingTime(Activity call) {
        for (View window : ((ShadowWindowManagerImpl) shadowOf((WindowManager) call.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (window.findViewById(R.id.headView) != null && window.findViewById(R.id.tv_time) != null) {
                return ((TextView) window.findViewById(R.id.tv_time)).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void teamVoiceRoomEntered() {
        ResourceMapActivity screen = openMap();
        ManuscriptTestSupport.clickText(screen.getWindow().getDecorView(), "频道");
        ImTeamListActivity rooms = Screens.open(ImTeamListActivity.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView list = rooms.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        View room = AppTestSupport.shownRow(list, 0);
        assertEquals("新闻部语音室", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        // entering takes a second tap
        com.dy.vertiness.ManuscriptTestSupport.clickText(room, "进入");
        com.dy.vertiness.ManuscriptTestSupport.clickText(room, "进入");
        Intent[] open = {null};
        AppTestSupport.waitUntil(() -> (open[0] = shadowOf(rooms).getNextStartedActivity()) != null, 10000);
        assertEquals("R9001", open[0].getStringExtra(ImTeamDetailActivity.KEY_ROOM_ID));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        ImTeamDetailActivity call = Screens.open(ImTeamDetailActivity.class, open[0]);
        MapRoutes.Room voice = AppTestSupport.backend().part(MapRoutes.class).rooms.get("R9001");
        AppTestSupport.waitUntil(() -> !voice.callIds.isEmpty(), 10000);

        // back hides the call into a floating window that keeps the call's time
        ShadowSettings.setCanDrawOverlays(true);
        call.onBackPressed();
        AppTestSupport.waitUntil(() -> floatingTime(call).matches("\\d\\d:\\d\\d"), 10000);

        // hanging up ends the call, and its started minute comes off the tenant's 600 call minutes
        call.findViewById(R.id.hangup).performClick();
        AppTestSupport.waitUntil(() -> AppTestSupport.backend().part(MapRoutes.class)
                .dosage.get("T1001/NeteaseIM_Audio_Call_Duration") == 599, 10000);
    }

    /**
     * 张三 enters the voice room and, while the phone still asks him to allow the microphone, leaves
     * for the home screen: the call goes into the floating window with its clock. He then allows it,
     * the room is joined, and the floating window's clock runs on.
     */
    @Test
    public void voiceRoomLeftBeforeJoiningJoinsOnceAllowed() {
        ResourceMapActivity screen = openMap();
        ManuscriptTestSupport.clickText(screen.getWindow().getDecorView(), "频道");
        ImTeamListActivity rooms = Screens.open(ImTeamListActivity.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView list = rooms.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        View room = AppTestSupport.shownRow(list, 0);
        com.dy.vertiness.ManuscriptTestSupport.clickText(room, "进入");
        com.dy.vertiness.ManuscriptTestSupport.clickText(room, "进入");
        Intent[] open = {null};
        AppTestSupport.waitUntil(() -> (open[0] = shadowOf(rooms).getNextStartedActivity()) != null, 10000);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        ImTeamDetailActivity call = Screens.open(ImTeamDetailActivity.class, open[0]);
        ShadowActivity.PermissionsRequest asked = shadowOf(call).getLastRequestedPermission();
        MapRoutes.Room voice = AppTestSupport.backend().part(MapRoutes.class).rooms.get("R9001");
        int calls = voice.callIds.size();

        // home, with the permission still asked: the call goes into the floating window
        ShadowSettings.setCanDrawOverlays(true);
        Screens.controllerOf(call).pause().stop();
        AppTestSupport.waitUntil(() -> floatingTime(call).matches("\\d\\d:\\d\\d"), 10000);
        assertEquals(calls, voice.callIds.size());

        // he allows the microphone and the camera: the room is joined
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        call.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        AppTestSupport.waitUntil(() -> voice.callIds.size() > calls, 10000);
        String shown = floatingTime(call);
        AppTestSupport.waitUntil(() -> floatingTime(call).matches("\\d\\d:\\d\\d") && !floatingTime(call).equals(shown), 10000);
    }

    /** 张三 hangs up in the voice room: the call ends, and no floating window takes the closed screen's place. */
    @Test
    public void hangingUpShowsNoFloatingWindow() {
        ResourceMapActivity screen = openMap();
        ManuscriptTestSupport.clickText(screen.getWindow().getDecorView(), "频道");
        ImTeamListActivity rooms = Screens.open(ImTeamListActivity.class, shadowOf(screen).getNextStartedActivity());
        RecyclerView list = rooms.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, 10000);
        View room = AppTestSupport.shownRow(list, 0);
        com.dy.vertiness.ManuscriptTestSupport.clickText(room, "进入");
        com.dy.vertiness.ManuscriptTestSupport.clickText(room, "进入");
        Intent[] open = {null};
        AppTestSupport.waitUntil(() -> (open[0] = shadowOf(rooms).getNextStartedActivity()) != null, 10000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        ImTeamDetailActivity call = Screens.open(ImTeamDetailActivity.class, open[0]);
        MapRoutes.Room voice = AppTestSupport.backend().part(MapRoutes.class).rooms.get("R9001");
        AppTestSupport.waitUntil(() -> !voice.callIds.isEmpty(), 10000);

        ShadowSettings.setCanDrawOverlays(true);
        call.findViewById(R.id.hangup).performClick();
        assertTrue(call.isFinishing());
        Screens.controllerOf(call).pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        // the floating window is the one with the call's head and time
        for (View window : ((ShadowWindowManagerImpl) shadowOf((WindowManager) call.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            assertTrue(window.findViewById(R.id.headView) == null || window.findViewById(R.id.tv_time) == null);
        }
    }

    /**
     * 王五 opens the map on his phone and allows locating: it uploads his position and that he is at
     * work. 张三's map then lists him under 人员, and a tap on him shows his popup, whose 任务 starts a
     * new task for him.
     */
    @Test
    public void colleagueTappedUnderPeopleShowsHisPopup() {
        wangwusPositionUploaded();

        ResourceMapActivity screen = openMap();
        View shown = popupOfWangwu(screen);
        for (String word : new String[]{"王五", "联系", "任务", "消息"}) {
            assertEquals(word, true, AppTestSupport.shownWithText(shown, word) != null);
        }
        // the track entry is hidden by the popup's code
        assertEquals(null, AppTestSupport.shownWithText(shown, "轨迹"));
        ManuscriptTestSupport.clickText(shown, "任务");
        Intent task = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewMissionActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("王五", task.getStringExtra("userName"));

        // 联系 → 视频通话 joins 张三's own conference (his profile, asked by his account id)
        int joined = TangInterface.joined.size();
        videoCall(shown);
        AppTestSupport.waitUntil(() -> TangInterface.joined.size() == joined + 1, 30000);
        assertEquals("880001", TangInterface.joined.get(joined));
        // 赵六 has no conference profile: his call is refused
        ResourceMapActivity his = AppTestSupport.openTool(AppTestSupport.logIn("zhaoliu", "RMT001", "zl123456", null), "ResourceMap");
        videoCall(popupOfWangwu(his));
        AppTestSupport.waitUntil(() -> "请配置全时用户信息后再试!".equals(ShadowToast.getTextOfLatestToast()), 30000);
        assertEquals(joined + 1, TangInterface.joined.size());
    }

    /** A colleague's popup and its 联系 popup each lie on a background of their own, over the map. */
    @Test
    public void colleaguesPopupsLieOnABackground() {
        wangwusPositionUploaded();
        View popup = popupOfWangwu(openMap());
        assertNotNull(popup.getBackground());
        ManuscriptTestSupport.clickText(popup, "联系");
        View contact = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(contact, "视频通话") != null, 30000);
        assertNotNull(contact.getBackground());
    }

    /**
     * The map shows 报题 and 选题 (the tenant's switch is on). A long press on the map, a little east
     * of 张三, picks that point: its popup names the place there (杭州) and offers 报题 and 选题, each
     * writing at the point; the map's 报题 and 选题 then list what was written there.
     */
    @Test
    public void reportAndTopicMadeAtAPickedPointAreListed() {
        ResourceMapActivity screen = openMap();
        View decor = screen.getWindow().getDecorView();
        AppTestSupport.waitUntil(() -> AppTestSupport.shownWithText(decor, "报题") != null
                && AppTestSupport.shownWithText(decor, "选题") != null, 30000);
        View place = pickPoint(screen.findViewById(R.id.bmapView));
        assertEquals("杭州", ((TextView) place.findViewById(R.id.tv_bottom_name)).getText().toString());
        // the popup lies over the map's own controls: it reads on a background of its own
        assertNotNull(place.getBackground());

        ManuscriptTestSupport.clickText(place, "报题");
        CreateReportActivity report = AppTestSupport.openStarted(screen, CreateReportActivity.class);
        assertEquals("杭州", ((TextView) report.findViewById(R.id.dizhi)).getText().toString());
        ((EditText) report.findViewById(R.id.biaoti)).setText("断桥残雪游客多");
        ManuscriptTestSupport.menuEntry(report, R.id.more, R.id.baocun).performClick();
        AppTestSupport.waitUntil(report::isFinishing, 30000);

        ManuscriptTestSupport.clickText(place, "选题");
        CreateTopicActivity topic = AppTestSupport.openStarted(screen, CreateTopicActivity.class);
        ((EditText) topic.findViewById(R.id.biaoti)).setText("西湖冬景系列");
        ((EditText) topic.findViewById(R.id.neirong)).setText("湖边雪景与游客");
        topic.findViewById(R.id.nifalanmu).performClick();
        Intent asked = shadowOf(topic).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        ManuscriptTestSupport.clickText(columns.getWindow().getDecorView(), "要闻");
        shadowOf(topic).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
        topic.findViewById(R.id.confirm).performClick();
        AppTestSupport.waitUntil(topic::isFinishing, 30000);

        // both were written at the picked point, east of 张三 (30.27, 120.15) within the map's 100 m
        for (String title : new String[]{"断桥残雪游客多", "西湖冬景系列"}) {
            java.util.Map<String, Object> made = AppTestSupport.backend().part(TopicsRoutes.class).topics.values().stream()
                    .filter(t -> title.equals(t.get("topicTitle"))).findFirst().get();
            double east = Double.parseDouble(String.valueOf(made.get("topicLongitude"))) - 120.15;
            assertEquals(title, true, east > 0.0001 && east < 0.0009);
        }

        ManuscriptTestSupport.clickText(decor, "报题");
        ResourceReportActivity reports = AppTestSupport.openStarted(screen, ResourceReportActivity.class);
        assertListed(reports, "断桥残雪游客多");
        ManuscriptTestSupport.clickText(decor, "选题");
        ResourceTopicActivity topics = AppTestSupport.openStarted(screen, ResourceTopicActivity.class);
        assertListed(topics, "西湖冬景系列");
    }

    /** Long-presses the map 10 px east of its middle, where it shows, and gives the popup of the point picked. */
    private static View pickPoint(View map) {
        AppTestSupport.waitUntil(() -> AppTestSupport.shows(map), 30000);
        float x = map.getWidth() / 2f + 10;
        float y = map.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
        map.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        View[] popup = {null};
        AppTestSupport.waitUntil(() -> {
            android.widget.PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup[0] = shown == null || !shown.isShowing() ? null : shown.getContentView();
            return popup[0] != null && popup[0].findViewById(R.id.tv_bottom_name) != null
                    && AppTestSupport.shownWithText(popup[0], "报题") != null;
        }, 30000);
        return popup[0];
    }

    /** The list's first row shows the title, at the picked place (杭州). */
    private static void assertListed(Activity list, String title) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        AppTestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0, 30000);
        View row = AppTestSupport.shownRow(rows, 0);
        assertEquals(title, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("杭州", ((TextView) row.findViewById(R.id.tv_location)).getText().toString());
    }

    /** 联系 on a colleague's popup, then 视频通话. */
    private static void videoCall(View popup) {
        ManuscriptTestSupport.clickText(popup, "联系");
        ManuscriptTestSupport.clickText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "视频通话");
    }
}
