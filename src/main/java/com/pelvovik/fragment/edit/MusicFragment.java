/*
 * Lets the user pick background music for the edited video. There is always a local tab; when both
 * the type and data URLs are supplied, cloud categories fetched by SortModel are added. A
 * horizontal category strip and a ViewPager stay in sync: tapping a category moves the pager, and
 * swiping the pager checks the category. The page being left is paused and the page being entered
 * is resumed by hand. A pick from any page, or a clip returned in onActivityResult, goes through
 * addMusic. addMusic places the clip at the current playback position, cuts it off at the video's
 * end, and reports onSure(false). When authorization info is given, an artist line and an
 * authorization line with clickable links are shown.
 */
package com.pelvovik.fragment.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvovik.R;
import com.pelvovik.activity.MusicSignActivity;
import com.pelvovik.activity.TrimMediaActivity;
import com.pelvovik.adapter.SortAdapter;
import com.pelvovik.fragment.CloudSoundFragment;
import com.pelvovik.fragment.LocalFragment;
import com.pelvovik.listener.OnSelectionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.AudioMusicInfo;
import com.pelvovik.model.CloudAuthorizationInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.ExtViewPager;
import com.pelvovik.ui.loading.CustomLoadingView;
import com.pelvovik.utils.Utils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;

import java.util.ArrayList;

/**
 * des:音乐页面
 */
public class MusicFragment extends BaseFragment {
    /**
     * Bundle keys written by newInstance and read back in onAttach.
     */
    private static final String TYPE_URL = "type";
    private static final String DATA_URL = "data";
    private static final String AUTHORIZATION = "authorization";

    public static MusicFragment newInstance(String typeUrl,
                                            String dataUrl,
                                            CloudAuthorizationInfo authorizationInfo) {
        MusicFragment musicFragment = new MusicFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_URL, typeUrl);
        args.putString(DATA_URL, dataUrl);
        args.putParcelable(AUTHORIZATION, authorizationInfo);
        musicFragment.setArguments(args);
        return musicFragment;
    }

    private VideoHandlerListener mListener;
    private RecyclerView mRvSortSound;
    private ExtViewPager mViewpager;
    private SortAdapter mSortAdapter;
    /**
     * Category list shared by the strip, the pager adapter and the load counter. The local entry
     * with id "-1" is always at index 0.
     */
    private final ArrayList<ISortApi> mISortApis = new ArrayList<>();
    private MPageAdapter mPagerAdapter;
    /**
     * Index of the page currently treated as active. setChecked passes it on as the previous page
     * before overwriting it.
     */
    private int mCurFragmentItem;
    private SortModel mSortModel;
    private String mTypeUrl;
    private String mDataUrl;
    private CustomLoadingView mLoadingView;
    private CloudAuthorizationInfo authorizationInfo;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement VideoHandlerListener.
        mListener = (VideoHandlerListener) context;
        // Arguments are read here, before onCreateView, so init sees the URLs. A fragment created
        // without arguments has null URLs and falls back to the local-only tab.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mTypeUrl = arguments.getString(TYPE_URL);
            mDataUrl = arguments.getString(DATA_URL);
            authorizationInfo = arguments.getParcelable(AUTHORIZATION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_music, container, false);
        TextView tvName = (TextView) $(R.id.tvTitle);
        tvName.setText(R.string.edit_menu_music);
        // initView must run first, because init uses the views it looks up.
        initView();
        init();
        return mRoot;
    }

    private void init() {
        if (getActivity() == null) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSortSound.setLayoutManager(layoutManager);
        mSortAdapter = new SortAdapter();
        mSortAdapter.setOnItemClickListener((position, sortApi) -> setChecked(position));
        mRvSortSound.setAdapter(mSortAdapter);
        // Without either URL, no cloud request is made. The category strip, divider and loading
        // view are hidden, and the pager gets a single page: id "-1", which MPageAdapter turns
        // into a LocalFragment.
        if (TextUtils.isEmpty(mTypeUrl) || TextUtils.isEmpty(mDataUrl)) {
            mLoadingView.setVisibility(View.GONE);
            mRvSortSound.setVisibility(View.GONE);
            $(R.id.edit_line).setVisibility(View.GONE);
            mISortApis.clear();
            mISortApis.add(new ISortApi("-1", getString(R.string.local)));
            mSortAdapter.addAll(mISortApis, 0);
            initViewPager();
        } else {
            // Fetches the cloud categories asynchronously; the pager is built only inside the
            // callbacks below.
            mSortModel = new SortModel(getContext(), mTypeUrl, mDataUrl, "cloud_music", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String result) {
                    // A network failure is recognized by comparing the message with the
                    // please_check_network string. It falls back to the local-only layout through
                    // onSort(null). Any other error keeps the loading view up, showing the
                    // message.
                    if (mContext.getString(R.string.please_check_network).equals(result)) {
                        mLoadingView.setVisibility(View.GONE);
                        mRvSortSound.setVisibility(View.GONE);
                        $(R.id.edit_line).setVisibility(View.GONE);
                        onSort(null);
                    } else {
                        mLoadingView.setVisibility(View.VISIBLE);
                        mLoadingView.loadError(result);
                    }
                }

                @Override
                public void onSort(ArrayList<ISortApi> sortApis) {
                    // The local tab is always first, so cloud category k lands at pager page k+1.
                    mISortApis.clear();
                    mISortApis.add(new ISortApi("-1", getString(R.string.local)));
                    if (sortApis != null && sortApis.size() > 0) {
                        mISortApis.addAll(sortApis);
                    }
                    mSortAdapter.addAll(mISortApis, 1);

                    if (mISortApis.size() <= 0) {
                        onFailed(getString(R.string.data_null));
                    } else {
                        initViewPager();
                    }
                }
            });
            mSortModel.getApiSort();
        }
        authorization();
    }

    private void initView() {
        mRvSortSound = (RecyclerView) $(R.id.rv_sort_sound);
        mViewpager = (ExtViewPager) $(R.id.viewpager);
        mLoadingView = (CustomLoadingView) $(R.id.loading);
        mLoadingView.setHideCancel(true);
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public boolean reloadLoading() {
                // Reload only works in cloud mode. In local-only mode mSortModel is null, so false
                // is returned.
                if (mSortModel != null) {
                    mSortModel.getApiSort();
                    return true;
                }
                return false;
            }

            @Override
            public void onCancel() {
                onBackPressed();
            }
        });

    }

    private void initViewPager() {
        // An existing non-empty adapter is reused. A later call, for example after a reload,
        // therefore keeps the pages built from the earlier category list.
        if (mPagerAdapter == null || mPagerAdapter.getCount() == 0) {
            mPagerAdapter = new MPageAdapter(getChildFragmentManager());
        }
        mViewpager.setAdapter(mPagerAdapter);
        // Keeps every page alive off screen, so switching tabs does not recreate its fragment.
        mViewpager.setOffscreenPageLimit(mISortApis.size());
        mCurFragmentItem = 0;
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mSortAdapter.setChecked(position);
                mRvSortSound.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starts on page 1, the first cloud category, when one exists; otherwise it starts on the
        // local page 0.
        setChecked(mISortApis.size() <= 1 ? 0 : 1);
        mRvSortSound.scrollToPosition(0);
    }

    private void setChecked(int position) {
        // Moves the pager only when it is not already on that page. The move fires onPageSelected,
        // which checks the matching category in the strip.
        if (mViewpager.getCurrentItem() != position) {
            mViewpager.setCurrentItem(position, true);
        }
        if (mPagerAdapter != null) {
            // Must run before mCurFragmentItem is updated, because at this point it still holds
            // the page being left.
            mPagerAdapter.setChecked(mCurFragmentItem, position);
        }
        mCurFragmentItem = position;
    }

    /**
     * Builds every page eagerly in the constructor from mISortApis as it is at that moment. Later
     * changes to the list do not reach an adapter that already exists.
     */
    private class MPageAdapter extends FragmentPagerAdapter {
        private final ArrayList<Fragment> fragments = new ArrayList<>();
        /**
         * Counts load reports from cloud pages; used to decide when to hide the shared loading
         * view.
         */
        private int mLoadNum = 0 ;

        public MPageAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < mISortApis.size(); i++) {
                if ("-1".equals(mISortApis.get(i).getId())) {
                    LocalFragment localFragment = LocalFragment.newInstance();
                    localFragment.setListener(new LocalFragment.OnLocalListener() {
                        @Override
                        public void onMusic(AudioMusicInfo mediaPath) {
                            addMusic(mediaPath);
                        }

                        @Override
                        public void onVideo(String path) {
                            // A path that MediaObject rejects is only logged; nothing is added and
                            // the page stays open.
                            try {
                                MediaObject mediaObject = new MediaObject(getContext(), path);
                                TrimMediaActivity.onMusictTrim(getContext(), mediaObject, 0x269);
                            } catch (InvalidArgumentException e) {
                                e.printStackTrace();
                            }
                        }

                    });
                    fragments.add(localFragment);
                }else{
                    CloudSoundFragment cloudSoundFragment = new CloudSoundFragment();
                    cloudSoundFragment.setSound(mISortApis.get(i).getId(), mDataUrl, "cloud_music");
                    cloudSoundFragment.setListener(new OnSelectionListener<AudioMusicInfo>() {
                        @Override
                        public void onSelection(AudioMusicInfo item) {
                            addMusic(item);
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    cloudSoundFragment.setListener(()->{
                        mLoadNum++ ;
                        // Hides the loading view once the report count is above two thirds of the
                        // tab count, or at least the tab count minus one. With 4 tabs (local plus
                        // 3 cloud), 8/3f is about 2.67, so the third report hides it. With 7 tabs,
                        // the fifth report does (5 > 4.67). The local page registers no load
                        // listener, so size()-1 equals the number of cloud pages.
                        if(mLoadNum > mISortApis.size() *2 /3f || mLoadNum  >= mISortApis.size() -1){
                            mLoadingView.setVisibility(View.GONE);
                        }
                    });
                    fragments.add(cloudSoundFragment);
                }
            }

        }

        public void setChecked(int preSelectedIndex, int newSelectedIndex) {
            // Both indices must be in range, or neither page is touched. onPause and onResume are
            // called directly on the child fragments to mark which page is visible.
            if (preSelectedIndex >= 0 && preSelectedIndex < fragments.size() &&
                    newSelectedIndex >= 0 && newSelectedIndex < fragments.size()) {
                Fragment fragment = fragments.get(preSelectedIndex);
                if (fragment != null) {
                    fragment.onPause();
                }
                fragment = fragments.get(newSelectedIndex);
                if (fragment != null) {
                    fragment.onResume();
                }
            }
        }

        /**
         * Used by onHiddenChanged; an out-of-range position is ignored.
         */
        public void onPause(int position) {
            if (position >= 0 && position < fragments.size()) {
                fragments.get(position).onPause();
            }
        }

        public void onStart(int position) {
            if (position >= 0 && position < fragments.size()) {
                fragments.get(position).onStart();
            }
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }

    private void addMusic(AudioMusicInfo mediaPath) {
        if (mediaPath != null) {
            // Puts the clip at the current playback position and shortens it so it ends no later
            // than the video. With curTime 2000, track start 1000, track end 6000 and duration
            // 4000: end = 2000+5000 = 7000, clamped to 4000. Then trimEnd = 4000+1000-2000 = 3000,
            // start = 2000, and the sound's end = 2000+3000-1000 = 4000.
            int curTime = mListener.getCurrentPosition();
            String name = mediaPath.getName();
            int end = curTime + mediaPath.getEnd() - mediaPath.getStart();
            end = Math.min(end, mListener.getDuration());
            SoundInfo soundInfo = new SoundInfo();
            soundInfo.setName(name);
            soundInfo.setTrimStart(mediaPath.getStart());
            soundInfo.setTrimEnd(end + mediaPath.getStart() - curTime);
            soundInfo.setStart(curTime);
            soundInfo.setEnd(curTime + soundInfo.getTrimEnd() - soundInfo.getTrimStart());
            soundInfo.setId(Utils.getRandomId());
            soundInfo.setPath(mediaPath.getPath());
            mListener.getParamHandler().addMusic(soundInfo, true);
        }
        // onSure(false) is sent even when mediaPath is null and nothing was added.
        mListener.onSure(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the page at mCurFragmentItem is paused on hide and restarted on show.
        if (hidden) {
            if (mPagerAdapter != null) {
                mPagerAdapter.onPause(mCurFragmentItem);
            }
        } else {
            if (mPagerAdapter != null) {
                mPagerAdapter.onStart(mCurFragmentItem);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSortModel != null) {
            // mSortModel is null in local-only mode, so there is then nothing to release.
            mSortModel.recycle();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any successful result that carries a Scene is added as
        // music.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Scene scene = data.getParcelableExtra("intent_extra_scene");
            if (scene != null) {
                // Uses only the first media item, so the scene's media list must not be empty. The
                // name is the part of the path after its last "/" (for example, /music/a.mp3 gives
                // a.mp3). Trim times and duration pass through Utils.s2ms before addMusic.
                MediaObject mediaObject = scene.getAllMedia().get(0);
                if (mediaObject != null) {
                    String path = mediaObject.getMediaPath();
                    String name = path.substring(path.lastIndexOf("/")+1);
                    addMusic(new AudioMusicInfo(path, name, Utils.s2ms(mediaObject.getTrimStart()), Utils.s2ms(mediaObject.getTrimEnd()), Utils.s2ms(mediaObject.getDuration())));
                }
            }
        }
    }



    private void authorization()
    {
        if (authorizationInfo == null)
        {
            return;
        }
        $(R.id.sign_layout).setVisibility(View.VISIBLE);
        TextView yunArtist = (TextView) $(R.id.yun_artist);
        StringBuilder stringBuilder = new StringBuilder();
        // Joins artist and home title as "artist@homeTitle". The "@" is added only when both parts
        // are present, so it also marks where the link starts.
        if (!TextUtils.isEmpty(authorizationInfo.getArtist()))
        {
            stringBuilder.append(authorizationInfo.getArtist());
        }
        if (!TextUtils.isEmpty(authorizationInfo.getHomeTitle()))
        {
            if (stringBuilder.length() > 0)
            {
                stringBuilder.append("@");
            }
            stringBuilder.append(authorizationInfo.getHomeTitle());
        }
        String result = stringBuilder.toString().trim();
        // For "A@B", the span runs from just after the first "@" to the end, so only "B" is
        // clickable and opens the home URL with an ACTION_VIEW intent. If only one part is
        // present, the text stays plain.
        if (result.contains("@"))
        {
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the link in transparent_white with an underline instead of the default
                    // link style.
                    ds.setColor(getResources().getColor(R.color.transparent_white));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    // If the home URL is empty, the click does nothing.
                    if (!TextUtils.isEmpty(authorizationInfo.getHomeUrl()))
                    {
                        Uri uri = Uri.parse(authorizationInfo.getHomeUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                }
            }, result.indexOf("@") + 1, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            yunArtist.setText(spannableString);
            // LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpan.
            yunArtist.setMovementMethod(LinkMovementMethod.getInstance());
        }else
        {
            yunArtist.setText(result);
        }
        // The whole authorization title becomes one link that opens MusicSignActivity with the
        // authorization URL. The yun_sign line is left unset when the title is empty.
        if (!TextUtils.isEmpty(authorizationInfo.getAuthorizationTitle()))
        {
            TextView yunSign = (TextView) $(R.id.yun_sign);
            result = authorizationInfo.getAuthorizationTitle();
            SpannableString spannableString = new SpannableString(result);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(getResources().getColor(R.color.transparent_white));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    if (!TextUtils.isEmpty(authorizationInfo.getAuthorizationUrl()))
                    {
                        MusicSignActivity.onSign(getContext(), authorizationInfo.getAuthorizationUrl());
                    }
                }
            }, 0, result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            yunSign.setText(spannableString);
            yunSign.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
