/*
 * Shows the pages (layouts) of one print issue, picked by date and paper id, and runs actions on
 * the page being viewed. onCreate reads the intent extras and starts a refresh. The refresh
 * listener asks mPrintMediaPageApi for the page list, and the reply comes back through
 * getPage(obj), which builds one fragment and tab per page plus a matching drawer-list entry. The
 * tab position is the shared index into mBeans and items. The popup menu opened from more, and
 * every action in onClick, reads the current page through vp.getCurrentItem(). success and fail
 * close the wait dialog, and success reloads the list so page statuses update.
 */
package com.dy.vertiness.printmedia.ui.page.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewPagerAdapter;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.datepick.CustomDatePicker;
import com.alnelix.bizbase.view.dialogfragment.InputDialog;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.WaitDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.bizbase.view.dialogfragment.listener.OnInputDialogButtonClickListener;
import com.alnelix.bizbase.view.viewpager.ControlScrollViewPager;
import com.dy.picvid.lib.preview.file.AndroidDownloadManager;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.PopupWindowUtil;
import com.dy.vertiness.printmedia.http.PrintMediaFormatUrlBody;
import com.dy.vertiness.printmedia.main.info.PrintMediaGetLayoutsInfo;
import com.dy.vertiness.printmedia.ui.page.adapter.PrintMediaPageAdatper;
import com.dy.vertiness.printmedia.ui.page.api.PrintMediaOperateApi;
import com.dy.vertiness.printmedia.ui.page.api.PrintMediaPageApi;
import com.dy.vertiness.printmedia.ui.page.fragment.PrintMediaPageFragment;
import com.dy.vertiness.printmedia.ui.page.info.PrintMediaPageInfo;
import com.dy.vertiness.printmedia.ui.page.listener.PrintMediaPageListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class PrintMediaPageActivity extends BaseActivity implements PrintMediaPageListener, View.OnClickListener,BasicListener {
    private SmartRefreshLayout refresh;
    /**
     * Right-hand (END) drawer holding recyclerView, the list of pages; it stays locked closed and
     * is unlocked only while open.
     */
    DrawerLayout drawer_layout;
    private ImageView back;
    private TextView title;
    private ImageView shaixuan;
    private ImageView more;
    private TextView riqi;
    private SlidingTabLayout tabLayout;
    private ControlScrollViewPager vp;
    /**
     * Title text from the "name" extra; a null value is shown as an empty title.
     */
    private String mName;
    /**
     * The "URL" extra, passed with every page-list, sign and unsign request and put into each page
     * fragment's arguments.
     */
    private String url;
    private LinearLayout nodata;
    private LinearLayout nodata2;
    /**
     * Date for the page-list request, held in dash form such as year-month-day; riqi shows the
     * same value with slashes.
     */
    private String mDate;
    private BaseViewPagerAdapter mFragmentAdapter;
    private RelativeLayout rl;
    /**
     * Menu last shown by showPopu; onClick dismisses it before handling any click, so choosing an
     * entry also closes the menu.
     */
    private PopupWindow popupWindow;
    private PrintMediaPageApi mPrintMediaPageApi;
    private PrintMediaOperateApi mOperateApi;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_printmedia_page;
    }

    /**
     * The "paperid" extra, 0 when absent; it is sent with mDate in every page-list request body.
     */
    private long mPaperid;
    /**
     * Pages from the last non-empty reply, where index i matches tab i, fragment i and items entry
     * i; it is set to null when a refresh starts and stays null if the reply is empty.
     */
    private List<PrintMediaGetLayoutsInfo.DataBean> mBeans;
    RecyclerView recyclerView;
    PrintMediaPageAdatper mPageAdatper;
    /**
     * One PrintMediaPageInfo per page for the drawer list; the adapter is built on this same list
     * object, and getPage clears and refills it before calling setDatas.
     */
    ArrayList<PrintMediaPageInfo> items=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            mName = getIntent().getStringExtra("name");
            mDate = getIntent().getStringExtra("date");
            // With no "date" extra, today's date is built from Calendar; MONTH is zero-based,
            // hence the +1, and no part is zero-padded, so month index 0 and day 5 give "-1-5"
            // after the year.
            if (TextUtils.isEmpty(mDate)) {
                mDate = Calendar.getInstance().get(Calendar.YEAR) + "-" + (Calendar.getInstance().get(Calendar.MONTH) + 1) + "-" + Calendar.getInstance().get(Calendar.DATE);
            }
            url = getIntent().getStringExtra("URL");
            mPaperid = getIntent().getLongExtra("paperid", 0);
        }
        mOperateApi = new PrintMediaOperateApi(this);
        mPrintMediaPageApi = new PrintMediaPageApi(this);
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        title.setText(mName == null ? "" : mName);
        shaixuan = (ImageView) findViewById(R.id.shaixuan);
        more = (ImageView) findViewById(R.id.more);
        // The menu stays hidden until a non-empty page list arrives, because showPopu looks up
        // items by the current pager position.
        more.setVisibility(View.GONE);
        more.setOnClickListener(this::onClick);
        rl = (RelativeLayout) findViewById(R.id.rl);
        rl.setVisibility(View.GONE);
        riqi = (TextView) findViewById(R.id.riqi);
        if ((mDate != null)) {
            // Only the display uses slashes; the date picker turns them back into dashes before
            // using the value as its start value.
            riqi.setText(mDate.replace("-", "/"));
        }
        riqi.setOnClickListener(this::onClick);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        vp = (ControlScrollViewPager) findViewById(R.id.vp);
        vp.setScrollable(false);
        vp.setVisibility(View.GONE);
        refresh = (SmartRefreshLayout) findViewById(R.id.refresh);
        refresh.setRefreshHeader(new ClassicsHeader(this));
        nodata = (LinearLayout) findViewById(R.id.nodata);
        nodata2 = (LinearLayout) findViewById(R.id.nodata2);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Only pull-to-refresh is used here; load-more is off.
        refresh.setEnableLoadMore(false);
        back.setOnClickListener(this);
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing mBeans first means that, until a reply arrives, the menu actions that
                // check for null refuse to act on the old page list; the reply is handled in
                // getPage(obj).
                mBeans = null;
                mPrintMediaPageApi.getPage(PrintMediaFormatUrlBody.getLayoutsBody(PrintMediaPageActivity.this, mDate, mPaperid), url);
            }
        });
        // Must come after setOnRefreshListener, because the first page-list request is sent by
        // that listener.
        refresh.autoRefresh();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the items list, so later refills of items are what the drawer list
        // shows.
        mPageAdatper = new PrintMediaPageAdatper(this, items);
        mPageAdatper.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PrintMediaPageInfo>() {
            @Override
            public void onItemClick(ViewGroup parent, View v, PrintMediaPageInfo item, int position) {
                // Picking a drawer entry closes the drawer and selects tab item.getIndex(). All
                // titles are then restyled: the chosen one white on v_shape_corner4_9b, the rest
                // color_666666 on v_shape_corner4_f6. The loop is skipped while mBeans is null.
                drawer_layout.closeDrawer(Gravity.END);
                tabLayout.setCurrentTab(item.getIndex());
                for (int i = 0; mBeans != null && i < mBeans.size(); i++) {
                    TextView tv = tabLayout.getTitleView(i);
                    if (i == item.getIndex()) {
                        tv.setTextColor(ContextCompat.getColor(PrintMediaPageActivity.this, android.R.color.white));
                        tv.setBackgroundResource(R.drawable.v_shape_corner4_9b);
                    } else {
                        tv.setTextColor(ContextCompat.getColor(PrintMediaPageActivity.this, R.color.color_666666));
                        tv.setBackgroundResource(R.drawable.v_shape_corner4_f6);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View v, PrintMediaPageInfo item, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(mPageAdatper);
        // 设置手势滑动开关
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 右侧窗口监听事件
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // Unlocking while open lets the user swipe the drawer shut; onDrawerClosed locks
                // it again.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Hides any soft keyboard left up from the drawer, using the decor view's window
                // token.
                InputMethodManager inputMethodManager = (InputMethodManager) PrintMediaPageActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(PrintMediaPageActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        shaixuan.setOnClickListener(this::onClick);

    }

    @Override
    public void getPage(PrintMediaGetLayoutsInfo obj) {
        // Empty reply (null object, null data or zero pages): the pager, menu button and rl are
        // hidden and the nodata view is shown. Refreshing stays enabled, so the user can pull
        // again, and mBeans stays null from onRefresh.
        if (obj == null || obj.getData() == null || obj.getData().size() == 0) {
            more.setVisibility(View.GONE);
            vp.setVisibility(View.GONE);
            rl.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            refresh.finishRefresh();
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // items must be cleared first, or a second load would append a second copy of every page
        // to the drawer list.
        items.clear();
        mBeans = obj.getData();
        more.setVisibility(View.VISIBLE);
        for (int i = 0; i < mBeans.size(); i++) {
            PrintMediaPageFragment fragment = new PrintMediaPageFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its page's image path, the shared URL and the page's
            // editionid as arguments.
            bundle.putString("imageUrl", mBeans.get(i).getFilepath());
            bundle.putString("URL", url);
            bundle.putLong("editionid", mBeans.get(i).getEditionid());
            fragment.setArguments(bundle);
            fragments.add(fragment);
            titles.add(mBeans.get(i).getPagename());

            PrintMediaPageInfo item = new PrintMediaPageInfo();
            item.setAction(mBeans.get(i).getStatus_text());
            item.setTime(mBeans.get(i).getUpdatetime());
            // The index stored here lets a drawer click select the matching tab.
            item.setIndex(i);
            item.setName(mBeans.get(i).getPagename());
            item.setStatus(mBeans.get(i).getStatus());
            items.add(item);
        }
        mFragmentAdapter = new BaseViewPagerAdapter(this.getSupportFragmentManager(), fragments, titles);
        vp.setAdapter(mFragmentAdapter);
        // The offscreen limit equals the page count, so every page fragment is created and kept
        // alive.
        vp.setOffscreenPageLimit(fragments.size());
        // The pager's adapter must be set before this call so the tab titles exist for
        // getTitleView below.
        tabLayout.setViewPager(vp);

        // Raw pixel values: margin 20 on each side, padding 25 left and right and 10 top and
        // bottom. Tab 0 starts highlighted because the pager opens on page 0.
        for (int i = 0; i < titles.size(); i++) {
            TextView tv = tabLayout.getTitleView(i);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 20, 20, 20);
            tv.setLayoutParams(lp);
            tv.setPadding(25, 10, 25, 10);
            if (i == 0) {
                tv.setTextColor(ContextCompat.getColor(this, android.R.color.white));
                tv.setBackgroundResource(R.drawable.v_shape_corner4_9b);
            } else {
                tv.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
                tv.setBackgroundResource(R.drawable.v_shape_corner4_f6);
            }
        }
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                for (int i = 0; i < titles.size(); i++) {
                    TextView tv = tabLayout.getTitleView(i);
                    if (i == position) {
                        tv.setBackgroundResource(R.drawable.v_shape_corner4_9b);
                    } else {
                        tv.setBackgroundResource(R.drawable.v_shape_corner4_f6);
                    }
                }

            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        if (items.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            nodata2.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            nodata2.setVisibility(View.GONE);
        }
        mPageAdatper.setDatas(items);

        refresh.finishRefresh();
        // After a successful load, pull-to-refresh is turned off; it is turned back on when a new
        // date is picked or success is called.
        refresh.setEnableRefresh(false);
        nodata.setVisibility(View.GONE);
        vp.setVisibility(View.VISIBLE);
        rl.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the activity only when the drawer is shut.
        if (drawer_layout.isDrawerOpen(Gravity.END)) {
            drawer_layout.closeDrawer(Gravity.END);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The popup is dismissed for any click, including entries made inside the popup itself.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (i == R.id.back) {
            onBackPressed();

        } else if (i == R.id.shaixuan) {
            drawer_layout.openDrawer(Gravity.END);
        } else if (i == R.id.more) {
            showPopu();

        } else if (i == R.id.jilu) {
            try {
                // Opens PrintMediaRecordActivity for the current page with its name, index, URL
                // and editionid; if mBeans is null, the exception is caught and printed and
                // nothing opens.
                startActivity(new Intent(this, PrintMediaRecordActivity.class).putExtra("name", mBeans.get(vp.getCurrentItem()).getPagename())
                        .putExtra("index", vp.getCurrentItem()).putExtra("URL", url)
                        .putExtra("editionid", mBeans.get(vp.getCurrentItem()).getEditionid()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (i == R.id.qianfa) {
            if (mBeans == null)return;
            // The input dialog's OK button sends a sign request for the current page's editionid
            // with the typed text, then shows a wait dialog that success or fail later closes.
            InputDialog.show(this, "提示", "是否进行签发?", "确定", "取消").setHintText("请输入签发意见")
                    .setOkButton(new OnInputDialogButtonClickListener() {
                        @Override
                        public boolean onClick(AbstractDefineDialog baseDialog, View v, String inputStr) {
                            mOperateApi.sign(PrintMediaFormatUrlBody.getSignBody(PrintMediaPageActivity.this,
                                    mBeans.get(vp.getCurrentItem()).getEditionid(), inputStr), url);
                            WaitDialog.show(PrintMediaPageActivity.this, "请求中");
                            return false;

                        }
                    });

        } else if (i == R.id.cheqian) {

            if (mBeans==null)return;
            MessageDialog.show(PrintMediaPageActivity.this, "提示", "您确定要撤签吗？", "确定", "取消").setOkButton(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                    // Same body as the sign request, but with an empty opinion string.
                    mOperateApi.unsign(PrintMediaFormatUrlBody.getSignBody(PrintMediaPageActivity.this,
                            mBeans.get(vp.getCurrentItem()).getEditionid(), ""), url);
                    WaitDialog.show(PrintMediaPageActivity.this, "请求中");
                    return false;
                }
            });

        } else if (i == R.id.riqi) {
            // The picker opens on mDate in yyyy-MM-dd form. Choosing a date stores it, re-enables
            // refresh and starts a reload for that date.
            CustomDatePicker.show(PrintMediaPageActivity.this, new CustomDatePicker.Callback() {
                @Override
                public void onTimeSelected(String time) {
                    mDate = time;
                    refresh.setEnableRefresh(true);
                    riqi.setText(time.replace("-", "/"));
                    refresh.autoRefresh();

                }
            }, "yyyy-MM-dd", mDate.replace("/","-"));

        }else if (i == R.id.yulan) {
            // pdfpath is null when mBeans is null, so the check below covers both cases with one
            // toast.
            String pdfpath=mBeans==null ? null : mBeans.get(vp.getCurrentItem()).getPdfpath();
            if (mBeans==null || TextUtils.isEmpty(pdfpath) ){ ToastUtils.showToastInCenter(this,"没有PDF路径预览哦");return;}

            // A path that does not start with "http" is taken as a local file and opened directly;
            // an http one is downloaded first, then the saved copy is opened.
            if (!pdfpath.startsWith("http")){
                 QbSdk.openFileReader(this,pdfpath, new HashMap<>(),null);
                 return;
            }
            WaitDialog.show(PrintMediaPageActivity.this,"正在获取PDF版面文件，请稍候");
            new AndroidDownloadManager(PrintMediaPageActivity.this,pdfpath).setListener(new AndroidDownloadManager.AndroidDownloadManagerListener() {
                @Override
                public void onSuccess(String savePath) {
                    WaitDialog.dismiss();
                    QbSdk.openFileReader(PrintMediaPageActivity.this,savePath, new HashMap<>(),null);
                }

                @Override
                public void onFailed(Throwable error) {
                    WaitDialog.dismiss();
                    ToastUtils.showToastInCenter(PrintMediaPageActivity.this, "打开文件失败了,请重新尝试");
                }
            }).setHideLoading(true).download();

        } else if (i == R.id.xiazai) {
            // Downloads the current page's PDF, reports the saved path and opens
            // PrintMediaPdfActivity with it as the "path" extra.
            if (mBeans==null || TextUtils.isEmpty(mBeans.get(vp.getCurrentItem()).getPdfpath()) ){ ToastUtils.showToastInCenter(this,"没有PDF路径下载哦");return;}

            WaitDialog.show(PrintMediaPageActivity.this,"正在获取PDF版面文件，请稍候");
            new AndroidDownloadManager(PrintMediaPageActivity.this,mBeans.get(vp.getCurrentItem()).getPdfpath()).setListener(new AndroidDownloadManager.AndroidDownloadManagerListener() {
                @Override
                public void onSuccess(String savePath) {
                    WaitDialog.dismiss();
                    ToastUtils.showToastInCenter(PrintMediaPageActivity.this, "保存成功:\n" + savePath);
                    startActivity(new Intent(PrintMediaPageActivity.this, PrintMediaPdfActivity.class).putExtra("path", savePath));

                }

                @Override
                public void onFailed(Throwable error) {
                    WaitDialog.dismiss();
                    ToastUtils.showToastInCenter(PrintMediaPageActivity.this, "下载文件失败了,请重新尝试");
                }
            }).setHideLoading(true).download();

        } else if (i == R.id.baocun) {
            // Downloads the current page's image (filepath, the same value given to its fragment
            // as imageUrl) rather than its PDF.
            if (mBeans==null || TextUtils.isEmpty(mBeans.get(vp.getCurrentItem()).getFilepath()) ){ ToastUtils.showToastInCenter(this,"文件路径错误哦");return;}
            WaitDialog.show(PrintMediaPageActivity.this,"保存中");
            new AndroidDownloadManager(PrintMediaPageActivity.this,mBeans.get(vp.getCurrentItem()).getFilepath()).setListener(new AndroidDownloadManager.AndroidDownloadManagerListener() {
                @Override
                public void onSuccess(String savePath) {
                    WaitDialog.dismiss();
                    ToastUtils.showToastInCenter(PrintMediaPageActivity.this, "保存成功:\n" + savePath);
                    // 让相册更新一下，否则看不到刚保存的图片
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scan broadcast names the saved file by a file URI built from savePath.
                    Uri uri = Uri.fromFile(new File(savePath));
                    intent.setData(uri);
                    sendBroadcast(intent);

                }

                @Override
                public void onFailed(Throwable error) {
                    WaitDialog.dismiss();
                    ToastUtils.showToastInCenter(PrintMediaPageActivity.this, "下载文件失败了,请重新尝试");
                }
            }).setHideLoading(true).download();

        }


    }

    /**
     * Builds a fresh menu on each open and sends all six entries to onClick, which tells them
     * apart by view id.
     */
    private void showPopu() {
        View popview = View.inflate(this, R.layout.v_popumenu_printmedia, null);
        TextView qianfa = popview.findViewById(R.id.qianfa);
        TextView cheqian = popview.findViewById(R.id.cheqian);
        TextView jilu = popview.findViewById(R.id.jilu);
        TextView yulan = popview.findViewById(R.id.yulan);
        TextView xiazai = popview.findViewById(R.id.xiazai);
        TextView baocun = popview.findViewById(R.id.baocun);
        // The current page's status picks the sign entries. For status 1 only cheqian shows; for 4
        // or 5 only qianfa shows; for any other value neither shows.
        if (items.get(vp.getCurrentItem()).getStatus() == 1) {
            qianfa.setVisibility(View.GONE);
            cheqian.setVisibility(View.VISIBLE);
        } else if (items.get(vp.getCurrentItem()).getStatus() == 4 || items.get(vp.getCurrentItem()).getStatus() == 5) {
            qianfa.setVisibility(View.VISIBLE);
            cheqian.setVisibility(View.GONE);
        } else {
            qianfa.setVisibility(View.GONE);
            cheqian.setVisibility(View.GONE);
        }

        xiazai.setOnClickListener(this);
        jilu.setOnClickListener(this);
        yulan.setOnClickListener(this);
        baocun.setOnClickListener(this);
        qianfa.setOnClickListener(this);
        cheqian.setOnClickListener(this);

        // The menu is anchored below the more button and kept so that onClick can dismiss it.
        popupWindow = PopupWindowUtil.showPopuDown(this, popview, more);

    }

    @Override
    public void success(String data) {
        WaitDialog.success(this,data);
        refresh.setEnableRefresh(true);
        refresh.autoRefresh();

    }

    @Override
    public void fail(String msg) {
        // On failure only the wait dialog reports the message; no reload starts.
        WaitDialog.fail(this,msg);
    }
}
