/*
 * Builds a filter drawer with three selectable grids (content classification, source and area) and
 * a start and end time pair, and turns the user's choices into an EventBus event. initData must
 * run first with an OpenClueDrawerEvent. It stores the media type name that every later method
 * branches on. For that type it either reuses lists filled by an earlier call or requests them
 * through the subscribe APIs, whose callbacks fill the lists and draw the grids. Each grid shows
 * at most six items until its title is tapped, which onClick toggles; leftClick unchecks
 * everything and clears the times, and rightClick gathers the checked items into id lists and
 * posts the event that matches the media type.
 */
package com.sytenex.app.ui.tabbar.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.dysourcedata.utils.TimeUtils;
import com.alnelix.newhotspot.hotclue.api.GetSubscribeAreaApi;
import com.alnelix.newhotspot.hotclue.api.GetSubscribeContentApi;
import com.alnelix.newhotspot.hotclue.api.GetSubscribeSourceApi;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeAreaListener;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeContentListener;
import com.alnelix.newhotspot.hotclue.listener.GetSubscribeSourceListener;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeAreaResp;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeContentResp;
import com.alnelix.newhotspot.hotclue.model.GetSubscribeSourceResp;
import com.alnelix.newhotspot.hotclue.model.OpenClueDrawerEvent;
import com.alnelix.newhotspot.hotclue.model.UpdateClueBBSEvent;
import com.alnelix.newhotspot.hotclue.model.UpdateClueNewsEvent;
import com.alnelix.newhotspot.hotclue.model.UpdateClueWechatEvent;
import com.alnelix.newhotspot.main.adapter.AreaSubscribeItemAdapter;
import com.alnelix.newhotspot.main.adapter.ContentSubscribeItemAdapter;
import com.alnelix.newhotspot.main.adapter.SourceSubscribeItemAdapter;
import com.sytenex.app.R;
import com.alnelix.newhotspot.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.feezu.liuli.timeselector.TimeSelector;
import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own OnClickListener, so one onClick handles the two time fields and the three group
 * titles and tells them apart by view id. Content belongs only to "资讯", while sources and areas
 * keep a separate list per media type. Switching types in initData therefore keeps the other
 * types' items and their checked state.
 */
public class ClueDrawerView extends LinearLayout implements View.OnClickListener{

    /**
     * Found in init from the inflated layout. Being public, they can be reached from outside, but
     * this class replaces their adapters and compound drawables on every initData, onClick and
     * leftClick, so outside changes to those can be overwritten.
     */
    public LinearLayout ll_drawer_clue;
    public LinearLayout ll_content;
    public LinearLayout ll_source;
    public LinearLayout ll_area;
    public TextView tv_content;
    public MyGridView gridView_content;
    public TextView tv_source;
    public MyGridView gridView_source;
    public TextView tv_area;
    public MyGridView gridView_area;
    /**
     * Hold the chosen start and end times as text. rightClick sends this text exactly as shown and
     * leftClick empties it, so a field that was never picked sends whatever text it currently
     * shows.
     */
    public TextView tv_start_time;
    public TextView tv_end_time;
    /**
     * Loaded once in init and given bounds there. setCompoundDrawables draws with the drawable's
     * existing bounds, so without setBounds the arrows would not appear on the titles.
     */
    Drawable dropUp;//箭头指向上
    Drawable dropDown;//箭头指向下
    /**
     * Each flag records whether its grid currently shows the full list. initData and leftClick set
     * all three back to false because both install the collapsed six-item view.
     */
    boolean isContentExpanded;//内容分类是否展开 默认false
    boolean isSourceExpanded;//来源是否展开 默认false
    boolean isAreaExpanded;//地域是否展开 默认false
    /**
     * Written only by initData and compared with "资讯", "微信", "论坛" and "微博" by the other methods
     * and by every API callback. It stays null until initData receives a non-null event.
     */
    private String mediaTypeName;
    /**
     * Raw lists that rightClick clears and refills on each submit and then passes into the posted
     * event. For any type other than "资讯" the first list is never filled, so it is sent empty.
     */
    private List contentClassifyList;//内容分类id列表
    private List standardTagsList;//来源id列表
    private List locationNamesList;//地域名称列表
    /**
     * Caches filled by the API callbacks. The unsuffixed source and area lists serve "资讯", and the
     * WX, BBS and WB lists serve the other three types. initData reuses any non-empty cache
     * instead of fetching again, so checked items survive reopening the drawer for the same type.
     */
    private List<GetSubscribeContentResp.ResultListBean> contentResultList;
    private List<GetSubscribeSourceResp.ResultListBean> sourceResultList;
    private List<GetSubscribeAreaResp.ResultListBean> areaResultList;
    private List<GetSubscribeSourceResp.ResultListBean> sourceWXResultList;
    private List<GetSubscribeSourceResp.ResultListBean> sourceBBSResultList;
    private List<GetSubscribeSourceResp.ResultListBean> sourceWBResultList;
    private List<GetSubscribeAreaResp.ResultListBean> areaWXResultList;
    private List<GetSubscribeAreaResp.ResultListBean> areaBBSResultList;
    private List<GetSubscribeAreaResp.ResultListBean> areaWBResultList;

    public ClueDrawerView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflates with attachToRoot false and adds the view only at the end, after all lookups,
     * drawables, lists and listeners are in place. The inflated tree becomes the single child of
     * this LinearLayout.
     */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_cluedrawer, this, false);
        ll_drawer_clue = view.findViewById(R.id.ll_drawer_clue);
        ll_content = view.findViewById(R.id.ll_content);
        tv_content = view.findViewById(R.id.tv_content);
        gridView_content = view.findViewById(R.id.gridView_content);
        ll_source = view.findViewById(R.id.ll_source);
        tv_source = view.findViewById(R.id.tv_source);
        gridView_source = view.findViewById(R.id.gridView_source);
        ll_area = view.findViewById(R.id.ll_area);
        tv_area = view.findViewById(R.id.tv_area);
        gridView_area = view.findViewById(R.id.gridView_area);

        tv_start_time = view.findViewById(R.id.tv_start_time);
        tv_end_time = view.findViewById(R.id.tv_end_time);

        // init is called only from the constructor, so both drawables are still null at this point
        // and are always loaded here.
        if (dropUp == null) {
            dropUp = getResources().getDrawable(R.drawable.v_arrowtop);
            dropUp.setBounds(0, 0, dropUp.getMinimumWidth(), dropUp.getMinimumHeight());
        }
        if (dropDown == null) {
            dropDown = getResources().getDrawable(R.drawable.v_arrowbottom);
            dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
        }
        // Every list starts empty rather than null. This lets the size checks in initData and
        // onClick and the loops in leftClick and rightClick run safely before any data has
        // arrived.
        contentClassifyList = new ArrayList();
        standardTagsList = new ArrayList();
        locationNamesList = new ArrayList();

        contentResultList = new ArrayList<>();
        sourceResultList = new ArrayList<>();
        areaResultList = new ArrayList<>();

        sourceWXResultList = new ArrayList<>();
        sourceBBSResultList = new ArrayList<>();
        sourceWBResultList = new ArrayList<>();
        areaWXResultList = new ArrayList<>();
        areaBBSResultList = new ArrayList<>();
        areaWBResultList = new ArrayList<>();

        // Only these five views get this listener. Taps on grid items are not handled in this
        // class.
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_content.setOnClickListener(this);
        tv_source.setOnClickListener(this);
        tv_area.setOnClickListener(this);

        // Added last so the drawer appears in one step with its listeners already attached.
        addView(view);
    }

    /**
     * Dispatches on the id of the tapped view. Expanding shows the whole cached list for the
     * current media type, and collapsing shows its first six entries. The arrow on the title's
     * right side and the matching flag change along with the grid.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start_time) {//点击日期
            // The picker offers times from three years before now up to now. Both bounds are
            // computed when the field is tapped, and the chosen string replaces the start field's
            // text.
            TimeSelector timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {//实现接口
                    tv_start_time.setText(time);
                }
            }, TimeUtils.missionTimeDeverse(TimeUtils.getTimeBeforeYears(3)), TimeUtils.missionTimeDeverse(System.currentTimeMillis()));
            // Nothing is written until the user confirms a time in the picker, so cancelling keeps
            // the old text.
            timeSelector.show();
        } else if (v.getId() == R.id.tv_end_time) {
            // Uses the same range as the start picker, computed anew on each tap, but its result
            // goes only to the end field.
            TimeSelector timeSelector = new TimeSelector(getContext(), new TimeSelector.ResultHandler() {
                @Override
                public void handle(String time) {//实现接口
                    tv_end_time.setText(time);
                }
            }, TimeUtils.missionTimeDeverse(TimeUtils.getTimeBeforeYears(3)), TimeUtils.missionTimeDeverse(System.currentTimeMillis()));
            timeSelector.show();
        } else if (v.getId() == R.id.tv_content) {//内容分类展开收起
            // Lists of six or fewer carry no arrow and are already shown in full, so the tap does
            // nothing. Example: with 10 items, the first tap shows all 10 with the up arrow, and
            // the next tap goes back to items 0 to 5 with the down arrow.
            if (contentResultList.size() > 6) {
                if (isContentExpanded) {
                    tv_content.setCompoundDrawables(null, null, dropDown, null);
                    // subList(0, 6) is a view of the first six cached items, so the same item
                    // objects are shared with the full list and their checked state carries over
                    // when the grid expands.
                    gridView_content.setAdapter(new ContentSubscribeItemAdapter(getContext(), contentResultList.subList(0, 6)));
                    isContentExpanded = false;
                } else {
                    tv_content.setCompoundDrawables(null, null, dropUp, null);
                    gridView_content.setAdapter(new ContentSubscribeItemAdapter(getContext(), contentResultList));
                    isContentExpanded = true;
                }
            }
        } else if (v.getId() == R.id.tv_source) {//来源展开收回
            // When collapsing, the grid is cut back to six only if the current type's list holds
            // more than six. The down arrow and false flag are set in every case.
            if (isSourceExpanded) {
                if (mediaTypeName.equals("资讯")) {
                    if (sourceResultList.size() > 6) {
                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceResultList.subList(0, 6)));
                    }
                } else if (mediaTypeName.equals("微信")) {
                    if (sourceWXResultList.size() > 6) {
                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWXResultList.subList(0, 6)));
                    }
                } else if (mediaTypeName.equals("论坛")) {
                    if (sourceBBSResultList.size() > 6) {
                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceBBSResultList.subList(0, 6)));
                    }
                } else if (mediaTypeName.equals("微博")) {
                    if (sourceWBResultList.size() > 6) {
                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWBResultList.subList(0, 6)));
                    }
                }
                tv_source.setCompoundDrawables(null, null, dropDown, null);
                isSourceExpanded = false;
            } else {
                // Expanding needs a media type. Before initData has set one, the tap is ignored
                // and the flag stays false.
                if (mediaTypeName == null) {
                    return;
                }
                // The full list is shown whatever its size, unlike the area branch below, which
                // only expands lists longer than six.
                if (mediaTypeName.equals("资讯")) {
                    gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceResultList));
                } else if (mediaTypeName.equals("微信")) {
                    gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWXResultList));
                } else if (mediaTypeName.equals("论坛")) {
                    gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceBBSResultList));
                } else if (mediaTypeName.equals("微博")) {
                    gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWBResultList));
                }
                // The up arrow and true flag are set even when the type name matched none of the
                // four cases, in which case the grid keeps its previous adapter.
                tv_source.setCompoundDrawables(null, null, dropUp, null);
                isSourceExpanded = true;
            }
        } else if (v.getId() == R.id.tv_area) {//地域展开收起
            // Collapsing works like the source branch: the grid shrinks to six only for lists
            // above six, while the down arrow and false flag are set regardless.
            if (isAreaExpanded) {
                if (mediaTypeName.equals("资讯")) {
                    if (areaResultList.size() > 6) {
                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaResultList.subList(0, 6)));
                    }
                } else if (mediaTypeName.equals("微信")) {
                    if (areaWXResultList.size() > 6) {
                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWXResultList.subList(0, 6)));
                    }
                } else if (mediaTypeName.equals("论坛")) {
                    if (areaBBSResultList.size() > 6) {
                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaBBSResultList.subList(0, 6)));
                    }
                } else if (mediaTypeName.equals("微博")) {
                    if (areaWBResultList.size() > 6) {
                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWBResultList.subList(0, 6)));
                    }
                }
                tv_area.setCompoundDrawables(null, null, dropDown, null);
                isAreaExpanded = false;
            } else {
                if (mediaTypeName == null) {
                    return;
                }
                // Here the flag and up arrow change only when the list has more than six entries,
                // so tapping a short area list leaves it unexpanded and a later tap will try to
                // expand again.
                if (mediaTypeName.equals("资讯")) {
                    if (areaResultList.size() > 6) {
                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaResultList));
                        tv_area.setCompoundDrawables(null, null, dropUp, null);
                        isAreaExpanded = true;
                    }
                } else if (mediaTypeName.equals("微信")) {
                    if (areaWXResultList.size() > 6) {
                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWXResultList));
                        tv_area.setCompoundDrawables(null, null, dropUp, null);
                        isAreaExpanded = true;
                    }
                } else if (mediaTypeName.equals("论坛")) {
                    if (areaBBSResultList.size() > 6) {
                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaBBSResultList));
                        tv_area.setCompoundDrawables(null, null, dropUp, null);
                        isAreaExpanded = true;
                    }
                } else if (mediaTypeName.equals("微博")) {
                    if (areaWBResultList.size() > 6) {
                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWBResultList));
                        tv_area.setCompoundDrawables(null, null, dropUp, null);
                        isAreaExpanded = true;
                    }
                }
            }
        }
    }

    /**
     * Prepares the drawer for the event's media type; a null event leaves everything unchanged.
     * Lists are shown or fetched only when both preferences "newsToken" and "clueBaseUrl" are
     * non-empty. Otherwise only the flags, the stored type and the content group's visibility
     * change. A non-empty cache is drawn immediately, and an empty one starts a request whose
     * callback draws it later.
     */
    public void initData(OpenClueDrawerEvent event) {
        if (event != null) {
            // Every grid drawn below starts collapsed, so the expanded flags are cleared to match.
            isContentExpanded = false;
            isSourceExpanded = false;
            isAreaExpanded = false;
            // Stored before any request starts. Each callback compares it with its own type and
            // drops its result if initData has since switched to another type.
            mediaTypeName = event.getMediaTypeName();
            if (event.getMediaTypeName().equals("资讯")) {
                // Only "资讯" has a content group; the branches for the other three types hide it.
                ll_content.setVisibility(View.VISIBLE);
                // The same two preference values are read again for each request below rather than
                // kept in locals.
                if (!PreferenceUtils.getPrefString(getContext(), "newsToken", "").isEmpty() && !PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", "").isEmpty()) {
                    // The threshold of seven means a list of up to six is shown whole without an
                    // arrow, while seven or more shows items 0 to 5 with the down arrow. Example:
                    // 6 items show all 6 with no arrow; 7 items show 6 with the arrow.
                    if (contentResultList.size() > 0) {
                        if (contentResultList.size() < 7) {
                            tv_content.setCompoundDrawables(null, null, null, null);
                            gridView_content.setAdapter(new ContentSubscribeItemAdapter(getContext(), contentResultList));
                        } else {
                            tv_content.setCompoundDrawables(null, null, dropDown, null);
                            gridView_content.setAdapter(new ContentSubscribeItemAdapter(getContext(), contentResultList.subList(0, 6)));
                        }
                    } else {
                        // The cache is empty, so it is fetched with the stored token, the event's
                        // media type and the stored base URL. The grid keeps its previous adapter
                        // until a callback arrives.
                        new GetSubscribeContentApi(new GetSubscribeContentListener() {
                            @Override
                            public void getSubscribeContentCompleted(GetSubscribeContentResp response) {
                                // A late response for a type that is no longer selected must not
                                // overwrite the grid, which now belongs to another type.
                                if (!"资讯".equals(mediaTypeName)) {
                                    return;
                                }
                                // A null response, a null list or an empty list all hide the group
                                // and leave the cache empty, so the next initData for this type
                                // asks the server again.
                                if (response != null && response.getResultList() != null && response.getResultList().size() > 0) {
                                    ll_content.setVisibility(View.VISIBLE);
                                    // Clearing before copying stops the cache from holding the
                                    // same items twice if it was filled in the meantime.
                                    contentResultList.clear();
                                    for (GetSubscribeContentResp.ResultListBean resultListBean : response.getResultList()) {
                                        contentResultList.add(resultListBean);
                                    }
                                    if (contentResultList.size() < 7) {
                                        tv_content.setCompoundDrawables(null, null, null, null);
                                        gridView_content.setAdapter(new ContentSubscribeItemAdapter(getContext(), contentResultList));
                                    } else {
                                        tv_content.setCompoundDrawables(null, null, dropDown, null);
                                        gridView_content.setAdapter(new ContentSubscribeItemAdapter(getContext(), contentResultList.subList(0, 6)));
                                    }
                                } else {
                                    // An empty adapter is installed so the hidden grid holds no
                                    // leftover items from an earlier type.
                                    ll_content.setVisibility(View.GONE);
                                    contentResultList.clear();
                                    gridView_content.setAdapter(new ContentSubscribeItemAdapter(getContext(), contentResultList));
                                }
                            }

                            @Override
                            public void getSubscribeContentFailed() {
                                ll_content.setVisibility(View.GONE);
                                contentResultList.clear();
                                gridView_content.setAdapter(new ContentSubscribeItemAdapter(getContext(), contentResultList));
                            }
                        }).getSubscribeContent(PreferenceUtils.getPrefString(getContext(), "newsToken", ""), event.getMediaType(), PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", ""));
                    }
                    // The source group is made visible explicitly because a callback for another
                    // media type may have hidden it.
                    if (sourceResultList.size() > 0) {
                        ll_source.setVisibility(View.VISIBLE);
                        if (sourceResultList.size() < 7) {
                            tv_source.setCompoundDrawables(null, null, null, null);
                            gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceResultList));
                        } else {
                            tv_source.setCompoundDrawables(null, null, dropDown, null);
                            gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceResultList.subList(0, 6)));
                        }
                    } else {
                        // Same request pattern as content, targeting the "资讯" source cache; the
                        // callback draws the grid with the same six-item rule.
                        new GetSubscribeSourceApi(new GetSubscribeSourceListener() {
                            @Override
                            public void getSubscribeSourceCompleted(GetSubscribeSourceResp response) {
                                if (!"资讯".equals(mediaTypeName)) {
                                    return;
                                }
                                // Items are copied one by one into the cache instead of keeping
                                // the response's own list, so clearing the cache later does not
                                // touch the response.
                                if (response != null && response.getResultList() != null && response.getResultList().size() > 0) {
                                    ll_source.setVisibility(View.VISIBLE);
                                    sourceResultList.clear();
                                    for (GetSubscribeSourceResp.ResultListBean resultListBean : response.getResultList()) {
                                        sourceResultList.add(resultListBean);
                                    }
                                    if (sourceResultList.size() < 7) {
                                        tv_source.setCompoundDrawables(null, null, null, null);
                                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceResultList));
                                    } else {
                                        tv_source.setCompoundDrawables(null, null, dropDown, null);
                                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceResultList.subList(0, 6)));
                                    }
                                } else {
                                    ll_source.setVisibility(View.GONE);
                                    sourceResultList.clear();
                                    gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceResultList));
                                }
                            }

                            @Override
                            public void getSubscribeSourceFailed() {
                                // As on success, a failure for a type that is no longer current is
                                // ignored, so it cannot hide the group of the type now shown.
                                if (!"资讯".equals(mediaTypeName)) {
                                    return;
                                }
                                ll_source.setVisibility(View.GONE);
                                sourceResultList.clear();
                                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceResultList));
                            }
                        }).getSubscribeSource(PreferenceUtils.getPrefString(getContext(), "newsToken", ""), event.getMediaType(), PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", ""));
                    }
                    // Area works like source: reuse the cache when it has items, otherwise request
                    // and let the callback draw.
                    if (areaResultList.size() > 0) {
                        ll_area.setVisibility(View.VISIBLE);
                        if (areaResultList.size() < 7) {
                            tv_area.setCompoundDrawables(null, null, null, null);
                            gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaResultList));
                        } else {
                            tv_area.setCompoundDrawables(null, null, dropDown, null);
                            gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaResultList.subList(0, 6)));
                        }
                    } else {
                        // Request for the "资讯" areas; results land in areaResultList and drive the
                        // area group's visibility.
                        new GetSubscribeAreaApi(new GetSubscribeAreaListener() {
                            @Override
                            public void getSubscribeAreaCompleted(GetSubscribeAreaResp response) {
                                if (!"资讯".equals(mediaTypeName)) {
                                    return;
                                }
                                if (response != null && response.getResultList() != null && response.getResultList().size() > 0) {
                                    ll_area.setVisibility(View.VISIBLE);
                                    areaResultList.clear();
                                    for (GetSubscribeAreaResp.ResultListBean resultListBean : response.getResultList()) {
                                        areaResultList.add(resultListBean);
                                    }
                                    if (areaResultList.size() < 7) {
                                        tv_area.setCompoundDrawables(null, null, null, null);
                                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaResultList));
                                    } else {
                                        tv_area.setCompoundDrawables(null, null, dropDown, null);
                                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaResultList.subList(0, 6)));
                                    }
                                } else {
                                    // Hiding the group on an empty result means a type without any
                                    // areas shows no area section at all.
                                    ll_area.setVisibility(View.GONE);
                                    areaResultList.clear();
                                    gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaResultList));
                                }
                            }

                            @Override
                            public void getSubscribeAreaFailed() {
                                if (!"资讯".equals(mediaTypeName)) {
                                    return;
                                }
                                ll_area.setVisibility(View.GONE);
                                areaResultList.clear();
                                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaResultList));
                            }
                        }).getSubscribeArea(PreferenceUtils.getPrefString(getContext(), "newsToken", ""), event.getMediaType(), PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", ""));
                    }
                }
            } else if (event.getMediaTypeName().equals("微信")) {
                // No content group exists for this type, so only its source and area caches are
                // filled and drawn. They are kept apart from the "资讯" lists so switching between
                // types never mixes items.
                ll_content.setVisibility(View.GONE);
                if (!PreferenceUtils.getPrefString(getContext(), "newsToken", "").isEmpty() && !PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", "").isEmpty()) {
                    if (sourceWXResultList.size() > 0) {
                        ll_source.setVisibility(View.VISIBLE);
                        if (sourceWXResultList.size() < 7) {
                            tv_source.setCompoundDrawables(null, null, null, null);
                            gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWXResultList));
                        } else {
                            tv_source.setCompoundDrawables(null, null, dropDown, null);
                            gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWXResultList.subList(0, 6)));
                        }
                    } else {
                        // Request for the WX sources; the callback writes only while "微信" is still
                        // the current type.
                        new GetSubscribeSourceApi(new GetSubscribeSourceListener() {
                            @Override
                            public void getSubscribeSourceCompleted(GetSubscribeSourceResp response) {
                                if (!"微信".equals(mediaTypeName)) {
                                    return;
                                }
                                if (response != null && response.getResultList() != null && response.getResultList().size() > 0) {
                                    ll_source.setVisibility(View.VISIBLE);
                                    sourceWXResultList.clear();
                                    for (GetSubscribeSourceResp.ResultListBean resultListBean : response.getResultList()) {
                                        sourceWXResultList.add(resultListBean);
                                    }
                                    if (sourceWXResultList.size() < 7) {
                                        tv_source.setCompoundDrawables(null, null, null, null);
                                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWXResultList));
                                    } else {
                                        tv_source.setCompoundDrawables(null, null, dropDown, null);
                                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWXResultList.subList(0, 6)));
                                    }
                                } else {
                                    ll_source.setVisibility(View.GONE);
                                    sourceWXResultList.clear();
                                    gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWXResultList));
                                }
                            }

                            @Override
                            public void getSubscribeSourceFailed() {
                                if (!"微信".equals(mediaTypeName)) {
                                    return;
                                }
                                ll_source.setVisibility(View.GONE);
                                sourceWXResultList.clear();
                                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWXResultList));
                            }
                        }).getSubscribeSource(PreferenceUtils.getPrefString(getContext(), "newsToken", ""), event.getMediaType(), PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", ""));
                    }
                    // The area group is made visible again here because an earlier type may have
                    // left it hidden.
                    if (areaWXResultList.size() > 0) {
                        ll_area.setVisibility(View.VISIBLE);
                        if (areaWXResultList.size() < 7) {
                            tv_area.setCompoundDrawables(null, null, null, null);
                            gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWXResultList));
                        } else {
                            tv_area.setCompoundDrawables(null, null, dropDown, null);
                            gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWXResultList.subList(0, 6)));
                        }
                    } else {
                        // Area request for "微信"; results land in areaWXResultList.
                        new GetSubscribeAreaApi(new GetSubscribeAreaListener() {
                            @Override
                            public void getSubscribeAreaCompleted(GetSubscribeAreaResp response) {
                                if (!"微信".equals(mediaTypeName)) {
                                    return;
                                }
                                if (response != null && response.getResultList() != null && response.getResultList().size() > 0) {
                                    ll_area.setVisibility(View.VISIBLE);
                                    areaWXResultList.clear();
                                    for (GetSubscribeAreaResp.ResultListBean resultListBean : response.getResultList()) {
                                        areaWXResultList.add(resultListBean);
                                    }
                                    if (areaWXResultList.size() < 7) {
                                        tv_area.setCompoundDrawables(null, null, null, null);
                                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWXResultList));
                                    } else {
                                        tv_area.setCompoundDrawables(null, null, dropDown, null);
                                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWXResultList.subList(0, 6)));
                                    }
                                } else {
                                    ll_area.setVisibility(View.GONE);
                                    areaWXResultList.clear();
                                    gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWXResultList));
                                }
                            }

                            @Override
                            public void getSubscribeAreaFailed() {
                                if (!"微信".equals(mediaTypeName)) {
                                    return;
                                }
                                ll_area.setVisibility(View.GONE);
                                areaWXResultList.clear();
                                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWXResultList));
                            }
                        }).getSubscribeArea(PreferenceUtils.getPrefString(getContext(), "newsToken", ""), event.getMediaType(), PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", ""));
                    }
                }
            } else if (event.getMediaTypeName().equals("论坛")) {
                // Repeats the "微信" flow with the BBS lists.
                ll_content.setVisibility(View.GONE);
                if (!PreferenceUtils.getPrefString(getContext(), "newsToken", "").isEmpty() && !PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", "").isEmpty()) {
                    if (sourceBBSResultList.size() > 0) {
                        ll_source.setVisibility(View.VISIBLE);
                        if (sourceBBSResultList.size() < 7) {
                            tv_source.setCompoundDrawables(null, null, null, null);
                            gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceBBSResultList));
                        } else {
                            tv_source.setCompoundDrawables(null, null, dropDown, null);
                            gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceBBSResultList.subList(0, 6)));
                        }
                    } else {
                        // Source request for "论坛"; results land in sourceBBSResultList.
                        new GetSubscribeSourceApi(new GetSubscribeSourceListener() {
                            @Override
                            public void getSubscribeSourceCompleted(GetSubscribeSourceResp response) {
                                if (!"论坛".equals(mediaTypeName)) {
                                    return;
                                }
                                if (response != null && response.getResultList() != null && response.getResultList().size() > 0) {
                                    ll_source.setVisibility(View.VISIBLE);
                                    sourceBBSResultList.clear();
                                    for (GetSubscribeSourceResp.ResultListBean resultListBean : response.getResultList()) {
                                        sourceBBSResultList.add(resultListBean);
                                    }
                                    if (sourceBBSResultList.size() < 7) {
                                        tv_source.setCompoundDrawables(null, null, null, null);
                                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceBBSResultList));
                                    } else {
                                        tv_source.setCompoundDrawables(null, null, dropDown, null);
                                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceBBSResultList.subList(0, 6)));
                                    }
                                } else {
                                    ll_source.setVisibility(View.GONE);
                                    sourceBBSResultList.clear();
                                    gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceBBSResultList));
                                }
                            }

                            @Override
                            public void getSubscribeSourceFailed() {
                                if (!"论坛".equals(mediaTypeName)) {
                                    return;
                                }
                                ll_source.setVisibility(View.GONE);
                                sourceBBSResultList.clear();
                                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceBBSResultList));
                            }
                        }).getSubscribeSource(PreferenceUtils.getPrefString(getContext(), "newsToken", ""), event.getMediaType(), PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", ""));
                    }
                    if (areaBBSResultList.size() > 0) {
                        ll_area.setVisibility(View.VISIBLE);
                        if (areaBBSResultList.size() < 7) {
                            tv_area.setCompoundDrawables(null, null, null, null);
                            gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaBBSResultList));
                        } else {
                            tv_area.setCompoundDrawables(null, null, dropDown, null);
                            gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaBBSResultList.subList(0, 6)));
                        }
                    } else {
                        // Area request for "论坛"; results land in areaBBSResultList.
                        new GetSubscribeAreaApi(new GetSubscribeAreaListener() {
                            @Override
                            public void getSubscribeAreaCompleted(GetSubscribeAreaResp response) {
                                if (!"论坛".equals(mediaTypeName)) {
                                    return;
                                }
                                if (response != null && response.getResultList() != null && response.getResultList().size() > 0) {
                                    ll_area.setVisibility(View.VISIBLE);
                                    areaBBSResultList.clear();
                                    for (GetSubscribeAreaResp.ResultListBean resultListBean : response.getResultList()) {
                                        areaBBSResultList.add(resultListBean);
                                    }
                                    if (areaBBSResultList.size() < 7) {
                                        tv_area.setCompoundDrawables(null, null, null, null);
                                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaBBSResultList));
                                    } else {
                                        tv_area.setCompoundDrawables(null, null, dropDown, null);
                                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaBBSResultList.subList(0, 6)));
                                    }
                                } else {
                                    ll_area.setVisibility(View.GONE);
                                    areaBBSResultList.clear();
                                    gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaBBSResultList));
                                }
                            }

                            @Override
                            public void getSubscribeAreaFailed() {
                                if (!"论坛".equals(mediaTypeName)) {
                                    return;
                                }
                                ll_area.setVisibility(View.GONE);
                                areaBBSResultList.clear();
                                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaBBSResultList));
                            }
                        }).getSubscribeArea(PreferenceUtils.getPrefString(getContext(), "newsToken", ""), event.getMediaType(), PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", ""));
                    }
                }
            } else if (event.getMediaTypeName().equals("微博")) {
                // Repeats the same flow with the WB lists.
                ll_content.setVisibility(View.GONE);
                if (!PreferenceUtils.getPrefString(getContext(), "newsToken", "").isEmpty() && !PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", "").isEmpty()) {
                    if (sourceWBResultList.size() > 0) {
                        ll_source.setVisibility(View.VISIBLE);
                        if (sourceWBResultList.size() < 7) {
                            tv_source.setCompoundDrawables(null, null, null, null);
                            gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWBResultList));
                        } else {
                            tv_source.setCompoundDrawables(null, null, dropDown, null);
                            gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWBResultList.subList(0, 6)));
                        }
                    } else {
                        // Source request for "微博"; results land in sourceWBResultList.
                        new GetSubscribeSourceApi(new GetSubscribeSourceListener() {
                            @Override
                            public void getSubscribeSourceCompleted(GetSubscribeSourceResp response) {
                                if (!"微博".equals(mediaTypeName)) {
                                    return;
                                }
                                if (response != null && response.getResultList() != null && response.getResultList().size() > 0) {
                                    ll_source.setVisibility(View.VISIBLE);
                                    sourceWBResultList.clear();
                                    for (GetSubscribeSourceResp.ResultListBean resultListBean : response.getResultList()) {
                                        sourceWBResultList.add(resultListBean);
                                    }
                                    if (sourceWBResultList.size() < 7) {
                                        tv_source.setCompoundDrawables(null, null, null, null);
                                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWBResultList));
                                    } else {
                                        tv_source.setCompoundDrawables(null, null, dropDown, null);
                                        gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWBResultList.subList(0, 6)));
                                    }
                                } else {
                                    ll_source.setVisibility(View.GONE);
                                    sourceWBResultList.clear();
                                    gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWBResultList));
                                }
                            }

                            @Override
                            public void getSubscribeSourceFailed() {
                                if (!"微博".equals(mediaTypeName)) {
                                    return;
                                }
                                ll_source.setVisibility(View.GONE);
                                sourceWBResultList.clear();
                                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWBResultList));
                            }
                        }).getSubscribeSource(PreferenceUtils.getPrefString(getContext(), "newsToken", ""), event.getMediaType(), PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", ""));
                    }
                    if (areaWBResultList.size() > 0) {
                        ll_area.setVisibility(View.VISIBLE);
                        if (areaWBResultList.size() < 7) {
                            tv_area.setCompoundDrawables(null, null, null, null);
                            gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWBResultList));
                        } else {
                            tv_area.setCompoundDrawables(null, null, dropDown, null);
                            gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWBResultList.subList(0, 6)));
                        }
                    } else {
                        // Area request for "微博"; results land in areaWBResultList.
                        new GetSubscribeAreaApi(new GetSubscribeAreaListener() {
                            @Override
                            public void getSubscribeAreaCompleted(GetSubscribeAreaResp response) {
                                if (!"微博".equals(mediaTypeName)) {
                                    return;
                                }
                                if (response != null && response.getResultList() != null && response.getResultList().size() > 0) {
                                    ll_area.setVisibility(View.VISIBLE);
                                    areaWBResultList.clear();
                                    for (GetSubscribeAreaResp.ResultListBean resultListBean : response.getResultList()) {
                                        areaWBResultList.add(resultListBean);
                                    }
                                    if (areaWBResultList.size() < 7) {
                                        tv_area.setCompoundDrawables(null, null, null, null);
                                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWBResultList));
                                    } else {
                                        tv_area.setCompoundDrawables(null, null, dropDown, null);
                                        gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWBResultList.subList(0, 6)));
                                    }
                                } else {
                                    ll_area.setVisibility(View.GONE);
                                    areaWBResultList.clear();
                                    gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWBResultList));
                                }
                            }

                            @Override
                            public void getSubscribeAreaFailed() {
                                if (!"微博".equals(mediaTypeName)) {
                                    return;
                                }
                                ll_area.setVisibility(View.GONE);
                                areaWBResultList.clear();
                                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWBResultList));
                            }
                        }).getSubscribeArea(PreferenceUtils.getPrefString(getContext(), "newsToken", ""), event.getMediaType(), PreferenceUtils.getPrefString(getContext(), "clueBaseUrl", ""));
                    }
                }
            }
        }
    }

    //左按钮点击事件
    public void leftClick() {
        // Resets the current type's selections: every item is unchecked, each grid is rebuilt
        // collapsed from the same item objects, and both time fields are emptied. initData must
        // have set mediaTypeName first, since equals is called on it directly. Lists of the other
        // types keep their checks.
        if (mediaTypeName.equals("资讯")) {
            for (int i = 0; i < contentResultList.size(); i++) {
                contentResultList.get(i).setChecked(false);
            }
            for (int i = 0; i < sourceResultList.size(); i++) {
                sourceResultList.get(i).setChecked(false);
            }
            for (int i = 0; i < areaResultList.size(); i++) {
                areaResultList.get(i).setChecked(false);
            }
            // Redrawing after unchecking makes the grids show the cleared items and collapses any
            // expanded group, using the same seven threshold as initData.
            if (contentResultList.size() < 7) {
                tv_content.setCompoundDrawables(null, null, null, null);
                gridView_content.setAdapter(new ContentSubscribeItemAdapter(getContext(), contentResultList));
            } else {
                tv_content.setCompoundDrawables(null, null, dropDown, null);
                gridView_content.setAdapter(new ContentSubscribeItemAdapter(getContext(), contentResultList.subList(0, 6)));
            }
            if (sourceResultList.size() < 7) {
                tv_source.setCompoundDrawables(null, null, null, null);
                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceResultList));
            } else {
                tv_source.setCompoundDrawables(null, null, dropDown, null);
                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceResultList.subList(0, 6)));
            }
            if (areaResultList.size() < 7) {
                tv_area.setCompoundDrawables(null, null, null, null);
                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaResultList));
            } else {
                tv_area.setCompoundDrawables(null, null, dropDown, null);
                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaResultList.subList(0, 6)));
            }
        } else if (mediaTypeName.equals("微信")) {
            // The "微信" branch has no content list to reset, so only its source and area caches are
            // unchecked and redrawn.
            for (int i = 0; i < sourceWXResultList.size(); i++) {
                sourceWXResultList.get(i).setChecked(false);
            }
            for (int i = 0; i < areaWXResultList.size(); i++) {
                areaWXResultList.get(i).setChecked(false);
            }
            if (sourceWXResultList.size() < 7) {
                tv_source.setCompoundDrawables(null, null, null, null);
                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWXResultList));
            } else {
                tv_source.setCompoundDrawables(null, null, dropDown, null);
                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWXResultList.subList(0, 6)));
            }
            if (areaWXResultList.size() < 7) {
                tv_area.setCompoundDrawables(null, null, null, null);
                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWXResultList));
            } else {
                tv_area.setCompoundDrawables(null, null, dropDown, null);
                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWXResultList.subList(0, 6)));
            }
        } else if (mediaTypeName.equals("论坛")) {
            for (int i = 0; i < sourceBBSResultList.size(); i++) {
                sourceBBSResultList.get(i).setChecked(false);
            }
            for (int i = 0; i < areaBBSResultList.size(); i++) {
                areaBBSResultList.get(i).setChecked(false);
            }
            if (sourceBBSResultList.size() < 7) {
                tv_source.setCompoundDrawables(null, null, null, null);
                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceBBSResultList));
            } else {
                tv_source.setCompoundDrawables(null, null, dropDown, null);
                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceBBSResultList.subList(0, 6)));
            }
            if (areaBBSResultList.size() < 7) {
                tv_area.setCompoundDrawables(null, null, null, null);
                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaBBSResultList));
            } else {
                tv_area.setCompoundDrawables(null, null, dropDown, null);
                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaBBSResultList.subList(0, 6)));
            }
        } else if (mediaTypeName.equals("微博")) {
            for (int i = 0; i < sourceWBResultList.size(); i++) {
                sourceWBResultList.get(i).setChecked(false);
            }
            for (int i = 0; i < areaWBResultList.size(); i++) {
                areaWBResultList.get(i).setChecked(false);
            }
            if (sourceWBResultList.size() < 7) {
                tv_source.setCompoundDrawables(null, null, null, null);
                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWBResultList));
            } else {
                tv_source.setCompoundDrawables(null, null, dropDown, null);
                gridView_source.setAdapter(new SourceSubscribeItemAdapter(getContext(), sourceWBResultList.subList(0, 6)));
            }
            if (areaWBResultList.size() < 7) {
                tv_area.setCompoundDrawables(null, null, null, null);
                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWBResultList));
            } else {
                tv_area.setCompoundDrawables(null, null, dropDown, null);
                gridView_area.setAdapter(new AreaSubscribeItemAdapter(getContext(), areaWBResultList.subList(0, 6)));
            }
        }

        // Cleared after the redraw above so the flags agree with the six-item grids now shown.
        isContentExpanded = false;
        isSourceExpanded = false;
        isAreaExpanded = false;

        // Empty text is what rightClick then sends as the start and end time.
        tv_start_time.setText("");
        tv_end_time.setText("");
    }

    //右按钮点击事件
    public void rightClick() {
        // Builds the filter from the current type's checked items and posts it on the default
        // EventBus. The three id lists are cleared first so each submit carries only the present
        // choices. Like leftClick, it needs initData to have run; with an unrecognised type the
        // lists stay empty and nothing is posted.
        contentClassifyList.clear();
        standardTagsList.clear();
        locationNamesList.clear();
        if (mediaTypeName.equals("资讯")) {
            for (int i = 0; i < contentResultList.size(); i++) {
                if (contentResultList.get(i).isChecked()) {
                    // Content items contribute their classification id as an Integer, sources
                    // their account id and areas their standard area tag, in grid order. Example:
                    // checking the first and third of five sources adds two account ids in that
                    // order.
                    contentClassifyList.add(Integer.valueOf(contentResultList.get(i).getContentClassifyId()));
                }
            }
            for (int i = 0; i < sourceResultList.size(); i++) {
                if (sourceResultList.get(i).isChecked()) {
                    standardTagsList.add(sourceResultList.get(i).getAccountId());
                }
            }
            for (int i = 0; i < areaResultList.size(); i++) {
                if (areaResultList.get(i).isChecked()) {
                    locationNamesList.add(areaResultList.get(i).getStandardAreaTag());
                }
            }
            // The start and end text are sent as shown, which is empty if never picked or after
            // leftClick.
            EventBus.getDefault().post(new UpdateClueNewsEvent(contentClassifyList, standardTagsList, locationNamesList, tv_start_time.getText().toString(), tv_end_time.getText().toString()));
        } else if (mediaTypeName.equals("微信")) {
            for (int i = 0; i < sourceWXResultList.size(); i++) {
                if (sourceWXResultList.get(i).isChecked()) {
                    standardTagsList.add(sourceWXResultList.get(i).getAccountId());
                }
            }
            for (int i = 0; i < areaWXResultList.size(); i++) {
                if (areaWXResultList.get(i).isChecked()) {
                    locationNamesList.add(areaWXResultList.get(i).getStandardAreaTag());
                }
            }
            // For "微信" no content items are collected, so the first list is sent empty.
            EventBus.getDefault().post(new UpdateClueWechatEvent(contentClassifyList, standardTagsList, locationNamesList, tv_start_time.getText().toString(), tv_end_time.getText().toString()));
        } else if (mediaTypeName.equals("论坛")) {
            for (int i = 0; i < sourceBBSResultList.size(); i++) {
                if (sourceBBSResultList.get(i).isChecked()) {
                    standardTagsList.add(sourceBBSResultList.get(i).getAccountId());
                }
            }
            for (int i = 0; i < areaBBSResultList.size(); i++) {
                if (areaBBSResultList.get(i).isChecked()) {
                    locationNamesList.add(areaBBSResultList.get(i).getStandardAreaTag());
                }
            }
            // "论坛" posts UpdateClueBBSEvent with its BBS selections and the same time text.
            EventBus.getDefault().post(new UpdateClueBBSEvent(contentClassifyList, standardTagsList, locationNamesList, tv_start_time.getText().toString(), tv_end_time.getText().toString()));
        } else if (mediaTypeName.equals("微博")) {
            // Collects from the WB lists and posts the same event class as the "论坛" branch.
            for (int i = 0; i < sourceWBResultList.size(); i++) {
                if (sourceWBResultList.get(i).isChecked()) {
                    standardTagsList.add(sourceWBResultList.get(i).getAccountId());
                }
            }
            for (int i = 0; i < areaWBResultList.size(); i++) {
                if (areaWBResultList.get(i).isChecked()) {
                    locationNamesList.add(areaWBResultList.get(i).getStandardAreaTag());
                }
            }
            EventBus.getDefault().post(new UpdateClueBBSEvent(contentClassifyList, standardTagsList, locationNamesList, tv_start_time.getText().toString(), tv_end_time.getText().toString()));
        }
    }
}
