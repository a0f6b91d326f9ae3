/*
 * Hosts a four-page file browser (personal, public and group file lists plus a transfer list),
 * switched only through bottom tab buttons because swiping is turned off. init wires every view
 * and starts two independent network chains: one loads the user and their authorities and then
 * builds the pages and adapter, the other stores two system addresses in PublicResource. Until the
 * first chain delivers, the fragments list is empty, so the back handlers check it before
 * indexing. Launched with the forChooseFile extra, the activity becomes a picker that returns full
 * stream paths for the entries in the static paths list through setResult.
 */
package com.alnelix.fast;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.base.BaseFragment;
import com.alnelix.fast.base.CloseClassifyByFragment;
import com.alnelix.fast.filelist.view.FileListFragment;
import com.alnelix.fast.http.BaseObserver;
import com.alnelix.fast.http.RetrofitHelper;
import com.alnelix.fast.http.RetrofitHelper2;
import com.alnelix.fast.info.CommonResponseInfo;
import com.alnelix.fast.info.ListAuthsByUserResponseInfo;
import com.alnelix.fast.info.ListVirtualRealFileByConditionResponseInfo;
import com.alnelix.fast.info.LoginResponseInfo;
import com.alnelix.fast.info.UserInfo;
import com.alnelix.fast.transmission.view.TransmissionFragment;
import com.alnelix.fast.utils.MyLog;
import com.alnelix.fast.utils.PublicResource;
import com.alnelix.fast.utils.StatusBarUtil;
import com.alnelix.fast.view.NoScrollViewPager;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class FastMainActivity1 extends BaseActivity implements View.OnClickListener, CloseClassifyByFragment {
    /**
     * Static so the tab setup methods and other classes can see picker mode; set in init from the
     * intent extra and reset in onDestroy.
     */
    public static boolean isForChooseFile = false;
    /**
     * Static return button, made visible only in picker mode; its click handler builds and returns
     * the chosen file list.
     */
    public static Button btn_choose_file_back;
    private ImageView iv_person_warehouse;
    private ImageView iv_public_warehouse;
    private ImageView iv_group_warehouse;
    private ImageView iv_list_transmission;
    private ImageView iv_create_group;
    private ImageView iv_delete_mission;
    private ImageView iv_select_some;
    private ImageView iv_back;
    private ImageView iv_classify;
    private TextView tv_public_warehouse;
    private TextView tv_list_transmission;
    private TextView tv_person_warehouse;
    private TextView tv_group_warehouse;
    private TextView tv_classify;
    private TextView tv_main_title;
    /**
     * Pages in display order: personal, public, group, transfer. The tab buttons, the page
     * listener, the create-group handler and the delete-mission handler all rely on these index
     * positions.
     */
    private List<Fragment> fragments;
    /**
     * True while multi-select is on. iv_select_some toggles it, each batch action and the back key
     * clear it, and onClick checks it to block tab switching.
     */
    private boolean isShowCheckBoxs;
    private NoScrollViewPager vp_main;
    private ImageView iv_button_shadow;
    private LinearLayout ll_fragment_tool;
    private TextView yv_copy;
    private TextView yv_delete;
    private TextView yv_move;
    private TextView yv_down_load;
    /**
     * True in picker mode. It is passed to each file list fragment when the pages are created, and
     * it blocks the transfer tab.
     */
    private boolean isForDYCMMEdit = false;

    private LinearLayout ll_warp_transmission_icon;

    /**
     * Static selection read by the picker's return button; init empties it so a new session starts
     * with nothing selected.
     */
    public static ArrayList<String> paths;

    @Override
    protected void init() {
        // The existing list is reused and cleared, so any other holder of the same reference sees
        // it emptied rather than keeping stale entries.
        if (paths == null) {
            paths = new ArrayList<>();
        } else {
            paths.clear();
        }
        StatusBarUtil.setStatusBarLightMode(this, Color.parseColor("#ffffff"));

        iv_group_warehouse = findViewById(R.id.iv_group_warehouse);
        iv_button_shadow = findViewById(R.id.iv_button_shadow);
        vp_main = findViewById(R.id.vp_main);
        // A limit of 3 with four pages keeps every page's fragment alive, so switching tabs does
        // not rebuild the lists or lose their state.
        vp_main.setOffscreenPageLimit(3);
        // Disables swiping; pages change only through the setCurrentItem calls in onClick, without
        // animation.
        vp_main.isScroll = false;
        iv_list_transmission = findViewById(R.id.iv_list_transmission);
        tv_main_title = findViewById(R.id.tv_main_title);
        iv_classify = findViewById(R.id.iv_classify);
        iv_person_warehouse = findViewById(R.id.iv_person_warehouse);
        tv_classify = findViewById(R.id.tv_classify);
        iv_select_some = findViewById(R.id.iv_select_some);
        iv_public_warehouse = findViewById(R.id.iv_public_warehouse);
        tv_public_warehouse = findViewById(R.id.tv_public_warehouse);
        tv_list_transmission = findViewById(R.id.tv_list_transmission);
        tv_person_warehouse = findViewById(R.id.tv_person_warehouse);
        tv_group_warehouse = findViewById(R.id.tv_group_warehouse);
        iv_create_group = findViewById(R.id.iv_create_group);
        iv_delete_mission = findViewById(R.id.iv_delete_mission);
        iv_back = findViewById(R.id.iv_back);
        ll_fragment_tool = findViewById(R.id.ll_fragment_tool);

        // The four batch buttons below share one pattern: pass a code to the current file list
        // fragment, run it, then leave selection mode. Each code is passed through unchanged and
        // is interpreted by FileListFragment.
        yv_copy = findViewById(R.id.yv_copy);
        yv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp_main.getCurrentItem();
                // The cast holds because this toolbar is visible only in selection mode. The
                // transfer page cannot enter that mode, since initList hides iv_select_some and
                // tab switching is blocked while selecting.
                FileListFragment fragment = (FileListFragment) fragments.get(currentItem);
                fragment.setExecuteCode(321);
                fragment.execute();
                // closeCheckBoxs does not touch the flag, so it is cleared here; otherwise the
                // next tap on iv_select_some would invert a stale true and close instead of open.
                closeCheckBoxs();
                isShowCheckBoxs = false;
            }
        });

        yv_delete = findViewById(R.id.yv_delete);
        yv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp_main.getCurrentItem();
                FileListFragment fragment = (FileListFragment) fragments.get(currentItem);
                fragment.setExecuteCode(123);
                fragment.execute();
                closeCheckBoxs();
                isShowCheckBoxs = false;
            }
        });

        yv_move = findViewById(R.id.yv_move);
        yv_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp_main.getCurrentItem();
                FileListFragment fragment = (FileListFragment) fragments.get(currentItem);
                fragment.setExecuteCode(12);
                fragment.execute();
                closeCheckBoxs();
                isShowCheckBoxs = false;
            }
        });

        yv_down_load = findViewById(R.id.yv_down_load);
        yv_down_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp_main.getCurrentItem();
                FileListFragment fragment = (FileListFragment) fragments.get(currentItem);
                fragment.setExecuteCode(16);
                fragment.execute();
                closeCheckBoxs();
                isShowCheckBoxs = false;
            }
        });

        //默认删除界面不显示
        iv_delete_mission.setVisibility(View.GONE);

        iv_delete_mission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check covers taps before the pages exist. Index 3 is the transfer page,
                // the only page whose fragment has deleteMission.
                if (fragments != null && fragments.size() >= 4) {
                    TransmissionFragment fragment = (TransmissionFragment) fragments.get(3);
                    fragment.deleteMission();
                }
            }
        });

        //创建新群组库
        iv_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prompts for a name and hands it to the group page at index 2, which does the
                // creation.
                new MaterialDialog.Builder(FastMainActivity1.this)
                        .content("请输入群组库的名称")
                        .positiveText("确定")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("群组库名称", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                FileListFragment fileListFragment = (FileListFragment) fragments.get(2);
                                // Appending an empty string turns the CharSequence into a String.
                                fileListFragment.createNewGroup(input + "");
                            }
                        }).show();
            }
        });

        // The icon and the label of each tab share the activity's onClick, which maps both ids of
        // a tab to the same page.
        iv_group_warehouse.setOnClickListener(this);
        iv_list_transmission.setOnClickListener(this);
        tv_group_warehouse.setOnClickListener(this);
        iv_person_warehouse.setOnClickListener(this);
        iv_public_warehouse.setOnClickListener(this);
        tv_public_warehouse.setOnClickListener(this);
        tv_list_transmission.setOnClickListener(this);
        tv_person_warehouse.setOnClickListener(this);

        fragments = new ArrayList<>();
        // The waiting indicator stays up until the chain below ends in onNext or onError, and both
        // of them remove it.
        showWaiting("加载用户信息...");
        // Three requests run in sequence on an io thread: the user record, then the user's
        // authorities by the returned id, then the authorities again for the stored user id with
        // roleType 2. A false status at either of the first two steps becomes an exception
        // carrying the server message. That exception skips the remaining steps and reaches
        // onError as a toast.
        RetrofitHelper.getInstance(this)
                .getUserInfoByUserId()
                .flatMap(new Function<LoginResponseInfo, Observable<ListAuthsByUserResponseInfo>>() {
                    @Override
                    public Observable<ListAuthsByUserResponseInfo> apply(LoginResponseInfo loginResponseInfo) throws Exception {
                        Map<String, String> params = new HashMap<>();
                        if (loginResponseInfo.isStatus()) {
                            // The id comes from the first entry of the response data, read as a
                            // UserInfo.
                            params.put("userId", ((UserInfo) loginResponseInfo.getData().get(0)).getId());
                            return RetrofitHelper.getInstance(FastMainActivity1.this)
                                    .listAuthsByUser(params);
                        } else {
                            throw new Exception(loginResponseInfo.getMsg());
                        }
                    }
                })
                .flatMap(new Function<ListAuthsByUserResponseInfo, Observable<ListAuthsByUserResponseInfo>>() {
                    @Override
                    public Observable<ListAuthsByUserResponseInfo> apply(ListAuthsByUserResponseInfo response2) throws Exception {
                        if (response2.isStatus()) {
                            Map<String, String> params = new HashMap<>();
                            // This step reads the user id from PublicResource, not from the
                            // previous response.
                            params.put("userId", PublicResource.getInstance().getUserId());
                            Map<String, Integer> options = new HashMap<>();
                            options.put("roleType", 2);
                            return RetrofitHelper.getInstance(FastMainActivity1.this)
                                    .listAuthsByUser(params, options);
                        } else {
                            throw new Exception(response2.getMsg());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListAuthsByUserResponseInfo>() {
                    @Override
                    public void onNext(ListAuthsByUserResponseInfo listAuthsByUserResponseInfo) {
                        // The pages below are created whatever status this last response carries.
                        removeWaiting();
                        if (listAuthsByUserResponseInfo.isStatus()) {
                            Map<String, String> params = new HashMap<>();
                            params.put("userId", PublicResource.getInstance().getUserId());
                            Map<String, Integer> options = new HashMap<>();
                            options.put("roleType", 2);
                        }
                        // This runs on the main thread after init has returned, because the
                        // results are posted there from the io thread. So isForDYCMMEdit already
                        // reflects the intent extra read at the end of init. The creation order
                        // here differs from the page order, which the add calls set.
                        FileListFragment groupFragment = FileListFragment.newInstance(1231, isForDYCMMEdit);
                        FileListFragment personFragment = FileListFragment.newInstance(1233, isForDYCMMEdit);
                        FileListFragment publicFragment = FileListFragment.newInstance(1232, isForDYCMMEdit);
                        TransmissionFragment listFragment = TransmissionFragment.newInstance();
                        fragments.add(personFragment);
                        fragments.add(publicFragment);
                        fragments.add(groupFragment);
                        fragments.add(listFragment);
                        // The adapter is created once, with the list already full, and keeps that
                        // same list reference for getItem and getCount.
                        FragAdapter adapter = new FragAdapter(getSupportFragmentManager(), fragments);
                        vp_main.setAdapter(adapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeWaiting();
                        // Any failure of the chain ends here with its message shown, including a
                        // false status that was turned into an exception above.
                        showToast(e.getMessage());
                    }
                });
        // A second chain, independent of the first and running at the same time, fetches two
        // system parameters for the tenant with tenantType 0: first the upload address, then the
        // migrate address.
        Map<String, String> parameters1 = new HashMap<>();
        Map<String, String> parameters2 = new HashMap<>();
        Map<String, Integer> options = new HashMap<>();
        parameters1.put("parameterCode", "UPLOAD_ADDRESS");
        parameters1.put("tenantId", PublicResource.getInstance().getTenantId());
        parameters2.put("parameterCode", "MIGRATE_ADDRESS");
        parameters2.put("tenantId", PublicResource.getInstance().getTenantId());
        options.put("tenantType", 0);
        RetrofitHelper2.getInstance(FastMainActivity1.this)
                .selectSystemParameterByCode(parameters1, options)
                .flatMap(new Function<CommonResponseInfo, Observable<CommonResponseInfo>>() {
                    @Override
                    public Observable<CommonResponseInfo> apply(CommonResponseInfo commonResponseInfo) throws Exception {
                        MyLog.i("apply: " + new Gson().toJson(commonResponseInfo));
                        PublicResource instance = PublicResource.getInstance();
                        // Stores the upload address before asking for the second value. The
                        // response data is read directly as a String and its status is not
                        // checked.
                        instance.setUploadAddreess((String) commonResponseInfo.getData());
                        return RetrofitHelper2.getInstance(getApplicationContext())
                                .selectSystemParameterByCode(parameters2, options);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonResponseInfo>() {
                    @Override
                    public void onNext(CommonResponseInfo commonResponseInfo) {
                        MyLog.i("apply: " + new Gson().toJson(commonResponseInfo));
                        PublicResource instance = PublicResource.getInstance();
                        // The migrate address is stored on the main thread when the second
                        // response arrives.
                        instance.setMigrateAddress((String) commonResponseInfo.getData());
                    }

                    // A failure of either request ends here without a message, and PublicResource
                    // keeps whatever address value it already had.
                    @Override
                    public void onError(Throwable e) {

                    }
                });

        // This first listener opens the category panel. showClassify and closeClassify then swap
        // the listener so the same icon toggles the panel.
        iv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassify();
            }
        });
        // Page 0 is highlighted by hand because onPageSelected does not fire for the page shown
        // when the adapter is first set.
        iv_person_warehouse.setImageResource(R.drawable.fast_icon_gr_s);
        tv_person_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColorBlue));

        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each position restyles the tab bar and the top tools for its page; the positions
                // follow the order of the fragments list.
                switch (position) {
                    case 0:
                        initPerson();
                        break;
                    case 1:
                        initPublic();
                        break;
                    case 2:
                        initGroup();
                        break;
                    case 3:
                        initList();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        iv_select_some.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips first so it already holds the new mode when showCheckBoxs or
                // closeCheckBoxs runs.
                isShowCheckBoxs = !isShowCheckBoxs;
                if (isShowCheckBoxs) {
                    showCheckBoxs();
                } else {
                    closeCheckBoxs();
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp_main.getCurrentItem();
                // Before the pages are loaded there is no fragment to consult, so the button just
                // closes the activity.
                if (fragments.isEmpty()) {
                    finish();
                    return;
                }
                BaseFragment fragment = (BaseFragment) fragments.get(currentItem);
                // A true result means the fragment consumed the press; only false closes the
                // activity.
                boolean handleEvent = fragment.backKeyDown();
                if (!handleEvent) {
                    finish();
                }
            }
        });

        // The extra must equal the string forChooseFile; any other value, or no extra, keeps the
        // normal browser. Any exception raised in this block is swallowed.
        Intent intent = getIntent();
        try {
            String forChooseFile = intent.getStringExtra("forChooseFile");
            if (forChooseFile != null && forChooseFile.equals("forChooseFile")) {
                // This is set synchronously, before the first chain can deliver, so the fragments
                // built there are created in picker mode.
                isForDYCMMEdit = true;
                FastMainActivity1.isForChooseFile = true;


                // Picker mode hides the transfer, select and category controls and shows the
                // return button instead.
                ll_warp_transmission_icon = findViewById(R.id.ll_warp_transmission_icon);
                ll_warp_transmission_icon.setVisibility(View.GONE);
                iv_select_some.setVisibility(View.GONE);
                tv_classify.setVisibility(View.GONE);
                iv_classify.setVisibility(View.GONE);
                btn_choose_file_back = findViewById(R.id.btn_choose_file_back);
                btn_choose_file_back.setVisibility(View.VISIBLE);
                btn_choose_file_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //选择返回文件
                        if (paths != null && paths.size() > 0) {
                            // Only a selection of one to nine files goes on to the lookup. More
                            // than nine shows a toast and keeps the picker open, and an empty or
                            // null list closes it without setting a result.
                            if (paths.size() > 9) {
                                Toast.makeText(FastMainActivity1.this,"选择的文件数量请勿超过9个",Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            finish();
                            return;
                        }

                        // The selected entries are sent as one JSON array, and the server returns
                        // their file records.
                        JSONArray array = new JSONArray();
                        for (String path : paths) {
                            array.put(path);
                        }
                        RetrofitHelper.getInstance(FastMainActivity1.this)
                                .listVirtualRealFileByCondition(array)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<ListVirtualRealFileByConditionResponseInfo>() {
                                    @Override
                                    public void onNext(ListVirtualRealFileByConditionResponseInfo listVirtualRealFileByConditionResponseInfo) {
                                        List<ListVirtualRealFileByConditionResponseInfo.DataEntity> data = listVirtualRealFileByConditionResponseInfo.getData();
                                        PublicResource instance = PublicResource.getInstance();
                                        ArrayList<String> chooseStringArray = new ArrayList<>();
                                        for (int i = 0; i < data.size(); i++) {
                                            // Only records whose getFileRate is 0 are returned;
                                            // the others are dropped without notice.
                                            if (data.get(i).getFileRate() == 0) {
                                                // The three parts are joined with single slashes.
                                                // For stream path srv/stream/, file path a/b and
                                                // file name /x.txt, the trailing slash is trimmed,
                                                // the file path becomes /a/b/ and the name becomes
                                                // x.txt, giving srv/stream/a/b/x.txt.
                                                String streamPath = "";
                                                streamPath = instance.getStreamPath();
                                                if (streamPath.endsWith("/")) {
                                                    streamPath = streamPath.substring(0, streamPath.length() - 1);
                                                }
                                                String filePath = data.get(i).getFilePath();
                                                if (!filePath.startsWith("/")) {
                                                    filePath = "/" + filePath;
                                                }
                                                if (!filePath.endsWith("/")) {
                                                    filePath = filePath + "/";
                                                }
                                                String fileName = data.get(i).getFileName();
                                                if (fileName.startsWith("/")) {
                                                    fileName = fileName.substring(1);
                                                }
                                                String s = streamPath + filePath + fileName;
                                                chooseStringArray.add(s);
                                            }
                                        }
                                        Intent intent = new Intent();
                                        intent.putStringArrayListExtra("ChooseFileStringArrayList", chooseStringArray);

                                        // The caller receives the list under the
                                        // ChooseFileStringArrayList key with result code 1003.
                                        setResult(1003, intent);
                                        //直接关闭Activity
                                        finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A failed lookup shows a toast and leaves the picker
                                        // open, so the return button can be pressed again.
                                        Toast.makeText(FastMainActivity1.this, "信息有误", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * Leaves selection mode on the current page and hides the batch toolbar. Callers must clear
     * isShowCheckBoxs themselves. The cast assumes the current page is a file list.
     */
    private void closeCheckBoxs() {
        iv_select_some.setImageResource(R.drawable.fast_icon_gx);
        int currentItem = vp_main.getCurrentItem();
        FileListFragment fragment = (FileListFragment) fragments.get(currentItem);
        fragment.closeCheckbox();
        ll_fragment_tool.setVisibility(View.GONE);
    }

    /**
     * Enters selection mode on the current page and shows the batch toolbar holding the copy,
     * delete, move and download actions.
     */
    private void showCheckBoxs() {
        iv_select_some.setImageResource(R.drawable.fast_icon_gx_selected);
        int currentItem = vp_main.getCurrentItem();
        FileListFragment fragment = (FileListFragment) fragments.get(currentItem);
        fragment.showCheckbox();
        ll_fragment_tool.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fast_activity_main1;
    }

    /**
     * Only the personal and public pages (positions 0 and 1) get a category panel; elsewhere the
     * call does nothing. If the fragment declines to show it, the icon, overlay and listener stay
     * as they are. Once the panel is shown, both the overlay and the icon are rewired to close it.
     */
    public void showClassify() {
        int currentItem = vp_main.getCurrentItem();
        if (currentItem <= 1) {
            FileListFragment fragment = (FileListFragment) fragments.get(currentItem);
            boolean show = fragment.showClassify();
            if (!show) {
                return;
            }
            iv_button_shadow.setVisibility(View.VISIBLE);
            iv_button_shadow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeClassify();
                }
            });
            iv_classify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeClassify();
                }
            });
            iv_classify.setImageResource(R.drawable.fast_icon_xs);
        }
    }

    /**
     * Mirrors showClassify. Only when the fragment reports the panel closed does the overlay go
     * away and the icon return to opening the panel.
     */
    public void closeClassify() {
        int currentItem = vp_main.getCurrentItem();
        if (currentItem <= 1) {
            FileListFragment fragment = (FileListFragment) fragments.get(currentItem);
            boolean hide = fragment.closeClassify();
            if (!hide) {
                return;
            }
            iv_button_shadow.setVisibility(View.GONE);
            iv_button_shadow.setOnClickListener(null);
            iv_classify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showClassify();
                }
            });
            iv_classify.setImageResource(R.drawable.fast_icon_xl);
        }
    }

    /**
     * Called from the fragment side once the panel is closed there. It resets only the activity's
     * overlay and icon and does not call back into the fragment.
     */
    @Override
    public void closeClassifyByFragment() {
        iv_button_shadow.setVisibility(View.GONE);
        iv_button_shadow.setOnClickListener(null);
        iv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClassify();
            }
        });
        iv_classify.setImageResource(R.drawable.fast_icon_xl);
    }

    /**
     * Exposes the pager to callers outside the activity.
     */
    public NoScrollViewPager getVp_main() {
        return vp_main;
    }

    /**
     * Tab switching is refused while multi-select is on outside picker mode. This keeps the
     * current page a file list while the batch toolbar is open.
     */
    @Override
    public void onClick(View v) {
        //判断是否处于多选状态
        if (isShowCheckBoxs && !isForDYCMMEdit) {
            showToast("此状态下无法切换，请退出选择模式后再尝试");
            return;
        }
        //底部4个按钮的点击事件
        if (v.getId() == R.id.iv_person_warehouse || v.getId() == R.id.tv_person_warehouse) {
            vp_main.setCurrentItem(0, false);
        } else if (v.getId() == R.id.iv_public_warehouse || v.getId() == R.id.tv_public_warehouse) {
            vp_main.setCurrentItem(1, false);
        } else if (v.getId() == R.id.iv_group_warehouse || v.getId() == R.id.tv_group_warehouse) {
            vp_main.setCurrentItem(2, false);
        } else if (v.getId() == R.id.iv_list_transmission || v.getId() == R.id.tv_list_transmission) {

            // The transfer page cannot be reached in picker mode.
            if (isForDYCMMEdit) {
                showToast("此状态下无法切换，请退出选择模式后再尝试");
                return;
            }
            vp_main.setCurrentItem(3, false);
        }
    }

    /**
     * 初始化个人空间
     */
    void initPerson() {
        // Select and category are shown only outside picker mode, where init hid them. The delete
        // and create-group buttons belong to other pages and are hidden here.
        iv_delete_mission.setVisibility(View.GONE);
        iv_create_group.setVisibility(View.GONE);
        if (!isForChooseFile) {
            iv_select_some.setVisibility(View.VISIBLE);
            iv_classify.setVisibility(View.VISIBLE);
            tv_classify.setVisibility(View.VISIBLE);
        }
        iv_person_warehouse.setImageResource(R.drawable.fast_icon_gr_s);
        tv_person_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColorBlue));
        iv_public_warehouse.setImageResource(R.drawable.fast_icon_gg);
        tv_public_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_group_warehouse.setImageResource(R.drawable.fast_icon_qz);
        tv_group_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_list_transmission.setImageResource(R.drawable.fast_icon_cs);
        tv_list_transmission.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        tv_main_title.setText("个人库");
    }

    /**
     * Same tool layout as the personal page, with the public tab highlighted and its title set.
     */
    void initPublic() {
        iv_delete_mission.setVisibility(View.GONE);
        iv_create_group.setVisibility(View.GONE);
        if (!isForChooseFile) {
            iv_select_some.setVisibility(View.VISIBLE);
            tv_classify.setVisibility(View.VISIBLE);
            iv_classify.setVisibility(View.VISIBLE);
        }
        iv_person_warehouse.setImageResource(R.drawable.fast_icon_gr);
        tv_person_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_public_warehouse.setImageResource(R.drawable.fast_icon_gg_s);
        tv_public_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColorBlue));
        iv_group_warehouse.setImageResource(R.drawable.fast_icon_qz);
        tv_group_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_list_transmission.setImageResource(R.drawable.fast_icon_cs);
        tv_list_transmission.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        tv_main_title.setText("公共库");
    }

    /**
     * The group page has no select or category tools, only create group, which stays hidden in
     * picker mode.
     */
    void initGroup() {
        iv_delete_mission.setVisibility(View.GONE);
        tv_classify.setVisibility(View.GONE);
        if (!isForChooseFile) {
            iv_create_group.setVisibility(View.VISIBLE);
        }
        iv_select_some.setVisibility(View.GONE);
        iv_classify.setVisibility(View.GONE);
        iv_person_warehouse.setImageResource(R.drawable.fast_icon_gr);
        tv_person_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_public_warehouse.setImageResource(R.drawable.fast_icon_gg);
        tv_public_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_group_warehouse.setImageResource(R.drawable.fast_icon_qz_s);
        tv_group_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColorBlue));
        iv_list_transmission.setImageResource(R.drawable.fast_icon_cs);
        tv_list_transmission.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        tv_main_title.setText("群组库");
    }

    /**
     * The transfer page shows only the delete button, which acts on the fragment at index 3.
     */
    void initList() {
        iv_delete_mission.setVisibility(View.VISIBLE);
        tv_classify.setVisibility(View.GONE);
        iv_create_group.setVisibility(View.GONE);
        iv_classify.setVisibility(View.GONE);
        iv_select_some.setVisibility(View.GONE);
        iv_person_warehouse.setImageResource(R.drawable.fast_icon_gr);
        tv_person_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_public_warehouse.setImageResource(R.drawable.fast_icon_gg);
        tv_public_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_group_warehouse.setImageResource(R.drawable.fast_icon_qz);
        tv_group_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_list_transmission.setImageResource(R.drawable.fast_icon_cs_s);
        tv_list_transmission.setTextColor(getResources().getColor(R.color.textBottomButtonColorBlue));
        tv_main_title.setText("传输列表");
    }

    /**
     * Serves pages straight from the shared fragments list; getItem returns the existing instance
     * instead of creating a new one.
     */
    class FragAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * Back first leaves selection mode, then lets the current page consume the press, and only
     * then falls back to the default. Before the pages load it goes straight to the default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fragments != null && fragments.size() > 0) {
            if (isShowCheckBoxs) {
                // Toggling a true flag clears it, ending selection mode to match closeCheckBoxs.
                isShowCheckBoxs = !isShowCheckBoxs;
                closeCheckBoxs();
            } else {
                int currentItem = vp_main.getCurrentItem();
                BaseFragment fragment = (BaseFragment) fragments.get(currentItem);
                boolean handleEvent = fragment.backKeyDown();
                if (!handleEvent) {
                    return super.onKeyDown(keyCode, event);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Resets the static picker flag so a later normal launch does not inherit picker mode.
     */
    @Override
    protected void onDestroy() {
        FastMainActivity1.isForChooseFile = false;
        super.onDestroy();
    }
}
