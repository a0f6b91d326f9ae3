/*
 * Shows template choices as category tabs above a swipeable page per category, and returns to the
 * caller once a template is taken on to editing. onCreate reads the extras and the two URLs, then
 * init either builds a single local page or asks SortModel for categories. Its callback fills
 * mISortList, and only then does initViewPager create TemplatePageAdapter, which makes one
 * fragment per list entry. Tab clicks and swipes both go through setCheck, which keeps the pager,
 * the fragments' pause and resume, and the tab highlight on the index held in mCurFragmentItem.
 * Back presses go first to the current fragment, and OK results from the detail screen are passed
 * on to the caller.
 */
package com.pelvovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.TemplateLocalFragment;
import com.pelvovik.fragment.TemplateWebFragment;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.manager.UIConfiguration;
import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtViewPager;
import com.pelvovik.ui.loading.CustomLoadingView;

import java.util.ArrayList;

public class TemplateActivity extends BaseActivity {

    private static final String EXTRA_COMICS = "comics";//漫画风格
    private static final String EXTRA_LOCAL = "local";//只有本地模板
    /**
     * Comics mode drops the local page from the tab list and asks SortModel for comics categories
     * instead of API categories.
     */
    private boolean mComics;
    private boolean mLocal;

    private String mTypeUrl;//分类地址
    private String mDataUrl;

    /**
     * Id that marks the local-templates entry; TemplatePageAdapter turns entries with this id into
     * a local fragment and every other entry into a web fragment.
     */
    public static final String LOCAL_ID = "-1";

    /**
     * Tab entries in display order; the tab adapter and the pager adapter both index pages by
     * position in this list, so it must be complete before initViewPager runs.
     */
    private final ArrayList<ISortApi> mISortList = new ArrayList<>();
    private TemplatePageAdapter mMyPagerAdapter;
    /**
     * Index of the page last passed to setCheck, used to pause the page being left and to route
     * back presses to the right fragment.
     */
    private int mCurFragmentItem = 0;

    private CustomLoadingView mLoadingView;

    private RecyclerView mRvSort;
    private ExtViewPager mViewPager;
    private SortAdapter mSortAdapter;

    /**
     * Opens the screen for a result with only the comics flag set; the local-only flag stays
     * false, so categories are fetched whenever both URLs are present.
     */
    public static void newInstance(Activity activity, boolean comics, int requestCode) {
        Intent intent = new Intent(activity, TemplateActivity.class);
        intent.putExtra(EXTRA_COMICS, comics);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /** The local page only: the templates downloaded before. */
    public static void newLocalInstance(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TemplateActivity.class);
        intent.putExtra(EXTRA_LOCAL, true);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template);

        Intent intent = getIntent();
        mComics = intent.getBooleanExtra(EXTRA_COMICS, false);
        mLocal = intent.getBooleanExtra(EXTRA_LOCAL, false);
        // Both URLs come from the SDK's UI configuration; if either is empty, init falls back to
        // the local page alone.
        UIConfiguration uiConfig = SdkEntry.getSdkService().getUIConfig();
        mDataUrl = uiConfig.getEffectUrl();
        mTypeUrl = uiConfig.mResTypeUrl;

        initView();
        init();
    }

    private SortModel mSortModel;

    private void init() {
        // Without both URLs (or asked for the local page only) the screen holds a single local page,
        // and no category request is made.
        if (mLocal || TextUtils.isEmpty(mDataUrl) || TextUtils.isEmpty(mTypeUrl)) {
            mISortList.add(new ISortApi(LOCAL_ID, getString(R.string.local)));
            initViewPager();
            return;
        }

        mSortModel = new SortModel(this, mTypeUrl, mDataUrl, "templateapi", new SortModel.SortCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> sorts) {
                // Clearing first keeps a repeated callback, for example after a retry from the
                // loading view, from appending a second set of tabs.
                mISortList.clear();

                if (!mComics) {
                    mISortList.add(new ISortApi(LOCAL_ID, getString(R.string.local)));
                }

                // Example: outside comics mode with three categories the tabs are local, all
                // (empty id), then the three, five pages in all; in comics mode with no categories
                // there is one page with id "0" and the tab row is hidden.
                if (sorts != null && sorts.size() > 0) {
                    mISortList.add(new ISortApi("", getString(R.string.select_media_title_all)));
                    mISortList.addAll(sorts);
                } else {
                    mISortList.add(new ISortApi("0", getString(R.string.online_template)));
                }
                // The local-only branch of init never fills this adapter; its one-entry list makes
                // initViewPager hide the tab row instead.
                mSortAdapter.addAll(mISortList, 0);

                initViewPager();
            }

            @Override
            public void onFailed(String error) {
                // A failed request still ends with a usable screen, because onSort(null) builds
                // the fallback list: the local page unless in comics mode, plus the single online
                // page.
                mLoadingView.setVisibility(View.GONE);
                onSort(null);
            }
        });

        if (mComics)
            mSortModel.getComicsSort("9");
        else
            mSortModel.getApiSort();
    }

    private void initView() {
        mRvSort = (RecyclerView) $(R.id.rv_sort);
        mViewPager = (ExtViewPager) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);

        // Close goes through onBackPressed so the current page gets the chance to handle it first.
        $(R.id.btnClose).setOnClickListener(v -> onBackPressed());

        $(R.id.btnExport).setVisibility(View.GONE);

        TextView tvTitle = (TextView) $(R.id.tvTitle);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.template));

        mLoadingView.setHideCancel(true);
        mLoadingView.setBackground(ContextCompat.getColor(this, R.color.fragment_bg));
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {

            @Override
            public boolean reloadLoading() {
                // A retry needs the model that init creates; on the local-only path there is none,
                // and false is returned.
                if (mSortModel != null) {
                    mSortModel.getApiSort();
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                finish();
            }
        });

        LinearLayoutManager sortLayoutManager = new LinearLayoutManager(this);
        sortLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSort.setLayoutManager(sortLayoutManager);

        mSortAdapter = new SortAdapter();
        mRvSort.setAdapter(mSortAdapter);
        mSortAdapter.setIdZero(false);
        // A tab click takes the same path as a swipe, so the pager and the highlight move
        // together.
        mSortAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, item) -> setCheck(position));
    }

    private void initViewPager() {
        // A single entry needs no tab row, so the row is hidden.
        if (mISortList.size() < 2) mRvSort.setVisibility(View.GONE);

        // The adapter builds all of its fragments in its constructor from the current mISortList,
        // so later changes to the list do not add pages.
        mMyPagerAdapter = new TemplatePageAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mMyPagerAdapter);

        // Keeping every page alive lets each fragment be created, load and report completion to
        // the counter in TemplatePageAdapter that hides the loading view.
        mViewPager.setOffscreenPageLimit(mISortList.size());
        // Reset because a new adapter starts on page 0.
        mCurFragmentItem = 0;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe goes through setCheck, so the current page and the tab highlight stay in step.
                setCheck(position);
                // Scrolls the tab row so the selected tab stays in view.
                mRvSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mRvSort.scrollToPosition(0);
    }

    private void setCheck(int position) {
        // When the call comes from onPageSelected the pager is already on this page, so no second
        // page change is started.
        if (mViewPager.getCurrentItem() != position)
            mViewPager.setCurrentItem(position, true);

        // Pauses the page being left and resumes the new one; this is skipped when the index has
        // not changed.
        if (mMyPagerAdapter != null && mCurFragmentItem != position)
            mMyPagerAdapter.setChecked(mCurFragmentItem, position);
        mCurFragmentItem = position;
        mSortAdapter.setChecked(position);
    }

    /**
     * Tells the caller, through the make_edit extra, to go on to editing, then closes.
     */
    private void backEdit() {
        Intent intent = new Intent();
        intent.putExtra("make_edit", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // A fragment that returns -1 did not take the press, so the activity closes; any other
        // value means the page handled it.
        if (mMyPagerAdapter == null || mMyPagerAdapter.onBackPressed(mCurFragmentItem) == -1) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the detail screen is passed straight through to this screen's caller,
        // which closes both screens in turn.
        if (requestCode == CODE_DETAIL && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the category path creates a model, hence the null check.
        if (mSortModel != null) mSortModel.recycle();
    }

    /**
     * Request code matched in onActivityResult for results coming back from the detail screen.
     */
    public static final int CODE_DETAIL = 200;

    private class TemplatePageAdapter extends FragmentPagerAdapter {

        /**
         * One fragment per mISortList entry, in the same order, so a pager position is also a list
         * index.
         */
        private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
        /**
         * Count of pages that have reported completion, shared by the listeners of every fragment
         * in this adapter.
         */
        private int mLoadNum = 0;

        public TemplatePageAdapter(FragmentManager fm) {
            super(fm);

            for (ISortApi sort : mISortList) {
                if (LOCAL_ID.equals(sort.getId())) {
                    TemplateLocalFragment localFragment = TemplateLocalFragment.newInstance();
                    localFragment.setListener(new TemplateLocalFragment.AEPageListener() {
                        @Override
                        public void onComplete() {
                            // Example: with 5 pages, 5*2/3 is about 3.33, so the fourth completion
                            // hides the loading view; with one page the first completion does,
                            // since 1 > 0.67.
                            mLoadNum++;
                            //hide loading once most pages have loaded
                            if (mLoadNum > mISortList.size() * 2.0f / 3 || mLoadNum > mISortList.size() - 1)
                                mLoadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onDown() {
                            // Index 1 is the entry right after the local page in the list onSort
                            // builds, which is either the all page or the online page.
                            setCheck(1);
                        }

                        @Override
                        public void onMake() {
                            // Making a template from the local page hands control back to the
                            // caller through backEdit.
                            backEdit();
                        }
                    });
                    mFragmentList.add(localFragment);
                } else {
                    // Each web page gets the data URL, its own category entry and the comics flag.
                    TemplateWebFragment webFragment = TemplateWebFragment.newInstance(mDataUrl, sort, mComics);
                    // Uses the same completion count and threshold as the local page.
                    webFragment.setListener(() -> {
                        mLoadNum++;
                        if (mLoadNum > mISortList.size() * 2.0f / 3 || mLoadNum > mISortList.size() - 1)
                            mLoadingView.setVisibility(View.GONE);
                    });

                    mFragmentList.add(webFragment);
                }
            }

        }

        public void setChecked(int position, int curPosition) {
            // Out-of-range indices leave both fragments untouched.
            if (position >= 0 && position < mFragmentList.size()
                    && curPosition >= 0 && curPosition < mFragmentList.size()) {
                Fragment fragment = mFragmentList.get(position);
                // Calls the fragments' own pause and resume hooks directly, so that among the
                // pages kept alive only the selected one is treated as active.
                if (fragment != null)
                    fragment.onPause();
                Fragment checked = mFragmentList.get(curPosition);
                if (checked != null)
                    checked.onResume();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Returns the current fragment's answer, or -1 when the position is out of range or the
         * fragment is of neither type, which makes the activity close.
         */
        public int onBackPressed(int position) {
            if (position >= 0 && position < mFragmentList.size()) {
                Fragment fragment = mFragmentList.get(position);
                if (fragment instanceof TemplateLocalFragment) {
                    return ((TemplateLocalFragment) fragment).onBackPressed();
                } else if (fragment instanceof TemplateWebFragment) {
                    return ((TemplateWebFragment) fragment).onBackPressed();
                }
            }
            return -1;
        }
    }

}
