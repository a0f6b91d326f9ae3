package com.dy.vertiness.weixingao;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dy.picvid.lib.pictureselect.PictureSelectorActivity;
import com.dy.vertiness.ManuscriptTestSupport;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;
import com.dy.vertiness.tonggao.TonggaoPictureUploadTest.Album;
import com.dy.vertiness.weixingao.mian.activity.WeixinMainActivity;
import com.dy.vertiness.weixingao.ui.modify.activity.WeixinModifyActivity;
import com.dy.vertiness.weixingao.ui.modify.fragment.WeixinInfoFragment;
import com.dy.vertiness.weixingao.ui.modify.fragment.WeixinMatterFragment;
import com.sytenex.app.service.UploadServiceRunner;
import com.sytenex.app.testing.AppTestSupport;
import com.sytenex.app.testing.Screens;
import com.sytenex.app.ui.tabbar.TabActivity;
import com.sytenex.backend.ManuscriptsRoutes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat manuscripts made as a user makes them: the module (微信稿) opened from the workbench of
 * the app's own login, a new manuscript written in its editor (title, column, a cover picture from
 * the album uploaded to the file service, body) and saved, submitted to a reviewer picked by name,
 * and passed or sent back by that reviewer from his own login.
 */
final class WeixinTestSupport {

    static final String DESK = "dywechatserver";

    /** The tab screen of the last login. */
    static TabActivity tab;

    private WeixinTestSupport() {
    }

    /** Logs in as the account ("zhangsan" or "lisi") and opens 微信稿 from the workbench. */
    static WeixinMainActivity open(String account) {
        tab = ManuscriptTestSupport.logIn(account);
        return reopen();
    }

    /** 微信稿 opened again from the workbench of the last login. */
    static WeixinMainActivity reopen() {
        return AppTestSupport.openTool(tab, "Wechat");
    }

    /** Taps the manuscript's row in the module's list: its editor, once it shows it and its bottom bar. */
    static WeixinModifyActivity openManuscript(Activity module, String header) {
        ManuscriptTestSupport.closeDialogs();
        tapRow(module, header);
        WeixinModifyActivity editor = ManuscriptTestSupport.opened(module, WeixinModifyActivity.class);
        AppTestSupport.waitUntil(() -> AppTestSupport.screenText(editor).contains(header)
                && editor.findViewById(R.id.bottomOperate).getVisibility() == View.VISIBLE, 30000);
        return editor;
    }

    /** Waits for the list row showing the header (scrolling to it as a user does) and taps it. */
    static void tapRow(Activity module, String header) {
        ManuscriptTestSupport.tapRow(module, header);
    }

    static WeixinMatterFragment matter(WeixinModifyActivity editor) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeixinMatterFragment) return (WeixinMatterFragment) f;
        }
        throw new AssertionError("no matter fragment");
    }

    static WeixinInfoFragment info(WeixinModifyActivity editor) {
        for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
            if (f instanceof WeixinInfoFragment) return (WeixinInfoFragment) f;
        }
        throw new AssertionError("no info fragment");
    }

    /**
     * A new manuscript of 要闻 written in the editor (the add button) of the last login: title,
     * column, a cover picked from the album and uploaded, the body, saved from 保存; the server's copy.
     */
    static Map<String, Object> write(String header) {
        WeixinMainActivity main = reopen();
        AppTestSupport.waitUntil(() -> {
            main.findViewById(R.id.add).performClick();
            return shadowOf(main).peekNextStartedActivity() != null;
        }, 30000);
        WeixinModifyActivity editor = ManuscriptTestSupport.opened(main, WeixinModifyActivity.class);
        matter(editor).biaoti.setText(header);
        pickColumn(editor, "要闻");
        pickCover(editor);
        ManuscriptTestSupport.tap(editor, R.id.baocun);
        matter(editor).summer.getHtml("<p>" + header + "正文</p>");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
        for (Map<String, Object> m : server().desks.get(DESK).manuscripts.values()) {
            if (header.equals(m.get("mainHeader"))) return m;
        }
        throw new AssertionError(header + " not saved");
    }

    /** The 附加 tab's 栏目 picker: the column tapped by name goes back to the editor. */
    static void pickColumn(WeixinModifyActivity editor, String column) {
        info(editor).getView().findViewById(R.id.lanmu).performClick();
        Intent asked = shadowOf(editor).getNextStartedActivity();
        SingleMoldInfoActivity columns = Screens.open(SingleMoldInfoActivity.class, asked);
        ManuscriptTestSupport.clickText(columns.getWindow().getDecorView(), column);
        shadowOf(editor).receiveResult(asked, shadowOf(columns).getResultCode(), shadowOf(columns).getResultIntent());
    }

    /**
     * The 附加 tab's cover: its add tile offers the sources, 本地 opens the album, whose one picture
     * is picked and uploaded to the file service; the stored file's address becomes the cover.
     */
    static void pickCover(WeixinModifyActivity editor) {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "wechat_cover.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[2048]);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        Album.picture = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        // The upload helper keeps the file service's addresses once asked: those of an earlier backend.
        FastSelectDataUtil.setStorageStream("");
        FastSelectDataUtil.setStorageLocal("");
        FastSelectDataUtil.setUploadAdress("");

        // The 附加 tab shows the cover's tiles; the add tile is the last, tapped where it shows.
        WeixinInfoFragment info = info(editor);
        ManuscriptTestSupport.clickText(editor.getWindow().getDecorView(), "附加");
        ManuscriptTestSupport.scrollTo(editor, info.getView(), "封面图");
        RecyclerView tiles = info.getView().findViewById(R.id.recyclerView);
        View[] add = new View[1];
        AppTestSupport.waitUntil(() -> {
            add[0] = tiles.getChildAt(tiles.getChildCount() - 1);
            return add[0] != null && AppTestSupport.shows(add[0]);
        }, 30000);
        add[0].performClick();
        ManuscriptTestSupport.tapInDialog("本地");
        // Taken from the started screens (one queue for the app): left there, it would be taken for
        // the next screen asked for, such as the reviewer picker.
        Intent asked = shadowOf(editor).getNextStartedActivity();
        PictureSelectorActivity album = Robolectric.buildActivity(PictureSelectorActivity.class, new Intent(asked)).setup().get();
        ListView list = album.findViewById(R.id.picture_list);
        AppTestSupport.tapListRow(list, 0);
        album.findViewById(R.id.picture_confirm).performClick();
        shadowOf(editor).receiveResult(asked, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        // The upload helper hands the file to the upload service, which the device runs.
        UploadServiceRunner.runStartedUpload();
        AppTestSupport.waitUntil(() -> !info.images.isEmpty() && !info.images.get(0).isEmpty(), 30000);
    }

    /** The author (the last login) submits the manuscript from its editor to the reviewer picked by name. */
    static void submit(Map<String, Object> m, String reviewer) {
        WeixinModifyActivity editor = openManuscript(reopen(), (String) m.get("mainHeader"));
        ManuscriptTestSupport.tap(editor, "提交");
        ManuscriptTestSupport.dialogView(R.id.dialog_shenheren).performClick();
        ManuscriptTestSupport.pickReviewer(editor, reviewer);
        ManuscriptTestSupport.tapInDialog("确定");
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    /** The reviewer (the last login) opens the manuscript from the list and decides in the review dialog. */
    static void review(Map<String, Object> m, boolean pass, String opinion) {
        WeixinModifyActivity editor = openManuscript(reopen(), (String) m.get("mainHeader"));
        ManuscriptTestSupport.tap(editor, "审核");
        ((EditText) ManuscriptTestSupport.dialogView(R.id.dialog_yijian)).setText(opinion);
        ManuscriptTestSupport.dialogView(pass ? R.id.dialog_pass : R.id.dialog_back).performClick();
        AppTestSupport.waitUntil(editor::isFinishing, 30000);
    }

    /**
     * 张三's manuscripts, written, submitted to 李四 and passed by him (李四's login is the last):
     * the server's copies, in the order of the headers.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object>[] passed(String... headers) {
        Map<String, Object>[] ms = new Map[headers.length];
        open("zhangsan");
        for (int i = 0; i < headers.length; i++) {
            ms[i] = write(headers[i]);
            submit(ms[i], "李四");
        }
        open("lisi");
        for (Map<String, Object> m : ms) {
            review(m, true, "同意");
        }
        return ms;
    }

    static ManuscriptsRoutes server() {
        return AppTestSupport.backend().part(ManuscriptsRoutes.class);
    }
}
