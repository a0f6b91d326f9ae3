/*
 * Runs the main file-manager screen: a five-page ViewPager with a bottom tab bar, a title, and a
 * toolbar for batch file actions on the current page. init wires the views and listeners. It
 * builds the fragment list and adapter only when the listAuthsByUser request delivers its result,
 * and a separate chained request fetches two system parameters in turn and stores them in
 * PublicResource. Page and toolbar state is shared through isShowCheckBoxs, isForDYCMMEdit and the
 * public static isForChooseFile and paths. The "forChooseFile" extra turns the screen into a
 * picker that resolves the chosen paths through the server and returns them as a result. Back
 * handling gives the current BaseFragment's backKeyDown the first say before the activity
 * finishes.
 */
package com.alnelix.fast;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.Log;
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
import com.alnelix.fast.info.ListAuthsByUserInfo;
import com.alnelix.fast.info.ListVirtualRealFileByConditionResponseInfo;
import com.alnelix.fast.transmission.view.TransmissionFragment;
import com.alnelix.fast.utils.MyLog;
import com.alnelix.fast.utils.PublicResource;
import com.alnelix.fast.utils.StatusBarUtil;
import com.alnelix.newhotspot.widget.NoScrollViewPager;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the tab icons and labels, and CloseClassifyByFragment, whose
 * method resets the classify controls without asking any fragment.
 */
public class FastMainActivity extends BaseActivity implements View.OnClickListener, CloseClassifyByFragment {



    /**
     * Bottom tab icons and labels; each init* method sets all five pairs, giving exactly one pair
     * its selected drawable and the blue text colour.
     */
    private ImageView iv_group_warehouse;
    private ImageView iv_person_warehouse;
    private ImageView iv_public_warehouse;
    private ImageView iv_list_transmission;
    private ImageView iv_list_recycler;
    /**
     * Pages in adapter order, filled in the onNext of listAuthsByUser whatever the reply's status;
     * if that request errors it stays empty.
     */
    private List<Fragment> fragments;
    /**
     * Pages are changed from onClick through setCurrentItem without smooth scrolling.
     */
    private NoScrollViewPager vp_main;
    private ImageView iv_create_group;
    private ImageView iv_back;
    private TextView tv_public_warehouse;
    private TextView tv_list_transmission;
    private TextView tv_person_warehouse;
    private TextView tv_group_warehouse;
    private TextView tv_main_title;
    private TextView tv_list_recycler;
    private ImageView iv_select_some;
    private ImageView iv_classify;
    private TextView tv_classify;
    /**
     * Overlay made visible while the classify panel is open; tapping it calls closeClassify.
     */
    private ImageView iv_button_shadow;


    /**
     * True while the current file list shows selection checkboxes; toggled by iv_select_some,
     * cleared after each batch action and by the back key, and blocks tab switching in normal
     * mode.
     */
    private boolean isShowCheckBoxs;
    /**
     * Set only in picker mode; its value is passed into each FileListFragment.newInstance and
     * blocks switching to the transmission page.
     */
    private boolean isForDYCMMEdit;
    /**
     * Row holding the copy, delete, move and download actions; showCheckBoxs makes it visible and
     * closeCheckBoxs hides it.
     */
    private LinearLayout ll_fragment_tool;
    private ImageView iv_delete_mission;
    private TextView yv_move;
    private TextView yv_copy;
    private TextView yv_delete;
    private TextView yv_down_load;
    /**
     * Looked up and shown only in picker mode; being static, it keeps whatever an earlier instance
     * assigned.
     */
    public static Button btn_choose_file_back;
    private LinearLayout ll_warp_transmission_icon;
    /**
     * Static picker flag, set in init from the intent extra and reset in onDestroy; the init*
     * methods read it to keep selection and classify controls hidden.
     */
    public static boolean isForChooseFile;

    /**
     * Static list of chosen paths for picker mode; the confirm button sends its contents to the
     * server.
     */
    public static ArrayList<String> paths;
    /**
     * Dot indicator toggled by setDot.
     */
    private View view;

    /**
     * Switches the dot between VISIBLE and GONE, so when hidden it takes no layout space; view is
     * assigned in init, so this needs init to have run.
     */
    public void setDot(boolean tag){
        if (tag){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fast_activity_main;
    }

    @Override
    protected void init() {

        // paths is static, so an existing list is cleared rather than replaced; any other holder
        // of the same list object sees it emptied.
        if (paths==null){
            paths= new ArrayList<>();
        }else {
            paths.clear();
        }
        StatusBarUtil.setStatusBarLightMode(this,Color.parseColor("#ffffff"));
        view = findViewById(R.id.view);
        iv_group_warehouse = (ImageView) findViewById(R.id.iv_group_warehouse);
        iv_button_shadow = (ImageView) findViewById(R.id.iv_button_shadow);

        vp_main = (NoScrollViewPager) findViewById(R.id.vp_main);


        // Pages within 4 positions of the current one stay alive, so with five pages (0 to 4 are
        // at most 4 apart) every loaded fragment keeps its selection and classify state across tab
        // switches.
        vp_main.setOffscreenPageLimit(4);
        // 禁止滑动
        vp_main.isScroll=false;

        iv_list_transmission = (ImageView) findViewById(R.id.iv_list_transmission);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        iv_classify = (ImageView) findViewById(R.id.iv_classify);

        iv_person_warehouse = (ImageView) findViewById(R.id.iv_person_warehouse);
        tv_classify = (TextView) findViewById(R.id.tv_classify);
        iv_select_some = (ImageView) findViewById(R.id.iv_select_some);
        iv_public_warehouse = (ImageView) findViewById(R.id.iv_public_warehouse);
        iv_list_recycler = (ImageView) findViewById(R.id.iv_list_recycler);
        tv_public_warehouse = (TextView) findViewById(R.id.tv_public_warehouse);
        tv_list_transmission = (TextView) findViewById(R.id.tv_list_transmission);

        tv_person_warehouse = (TextView) findViewById(R.id.tv_person_warehouse);
        tv_group_warehouse = (TextView) findViewById(R.id.tv_group_warehouse);
        tv_list_recycler = (TextView) findViewById(R.id.tv_list_recycler);
        iv_create_group = (ImageView) findViewById(R.id.iv_create_group);
        iv_delete_mission = (ImageView) findViewById(R.id.iv_delete_mission);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_fragment_tool = (LinearLayout) findViewById(R.id.ll_fragment_tool);

        yv_copy = (TextView) findViewById(R.id.yv_copy);
        // Each batch button follows the same order: cast the current page to FileListFragment,
        // store an action code, call execute, close the checkboxes, then clear the flag. The cast
        // requires a FileListFragment page; page 3 holds a TransmissionFragment, and initList
        // hides iv_select_some there.
        yv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp_main.getCurrentItem();

                FileListFragment fragment = (FileListFragment) fragments.get(currentItem);

                // The code is stored before execute() is called; the delete, move and download
                // buttons use the same pattern with 123, 12 and 16.
                fragment.setExecuteCode(321);

                fragment.execute();
                closeCheckBoxs();//关闭文件选择

                // closeCheckBoxs leaves the flag alone, so it is cleared here; otherwise the flag
                // stays true and the next tap on iv_select_some would flip it to false and close
                // again instead of opening.
                isShowCheckBoxs=false;//标记状态表示是否显示了  选择文件状态

            }
        });
        yv_delete = (TextView) findViewById(R.id.yv_delete);
        yv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp_main.getCurrentItem();

                FileListFragment fragment = (FileListFragment) fragments.get(currentItem);

                fragment.setExecuteCode(123);

                fragment.execute();
                closeCheckBoxs();

                isShowCheckBoxs=false;
            }
        });
        yv_move = (TextView) findViewById(R.id.yv_move);
        yv_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp_main.getCurrentItem();

                FileListFragment fragment = (FileListFragment) fragments.get(currentItem);

                fragment.setExecuteCode(12);

                fragment.execute();
                closeCheckBoxs();

                isShowCheckBoxs=false;
            }
        });
        yv_down_load = (TextView) findViewById(R.id.yv_down_load);
        yv_down_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentItem = vp_main.getCurrentItem();

                FileListFragment fragment = (FileListFragment) fragments.get(currentItem);

                fragment.setExecuteCode(16);

                fragment.execute();
                closeCheckBoxs();

                isShowCheckBoxs=false;
            }
        });
        // Hidden until initList shows it for the transmission page.
        iv_delete_mission.setVisibility(View.GONE);


        iv_delete_mission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns while the fragment list is not yet built or the auth request failed;
                // index 3 is the TransmissionFragment added in onNext.
                if (fragments==null||fragments.size()<4){
                    return;
                }
                TransmissionFragment fragment = (TransmissionFragment) fragments.get(3);
                fragment.deleteMission();

            }
        });
        iv_create_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Asks for a group name in a text-input dialog; the callback passes the typed text
                // to the fragment at index 2.
                new MaterialDialog.Builder(FastMainActivity.this)
                        .content("请输入群组库的名称")
                        .positiveText("确定")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("群组库名称", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                                // Index 2 is whichever FileListFragment onNext added third; the
                                // callback assumes the list has been built.
                                FileListFragment fragment = (FileListFragment) fragments.get(2);
                                // Concatenating with an empty string turns the CharSequence into a
                                // String.
                                String filename = input + "";
                                fragment.createNewGroup(filename);

                            }
                        }).show();

            }
        });

        // Tab icons and labels share this activity's onClick, which maps each view id to a page
        // index.
        iv_group_warehouse.setOnClickListener(this);
        iv_list_transmission.setOnClickListener(this);
        tv_group_warehouse.setOnClickListener(this);
        iv_person_warehouse.setOnClickListener(this);
        iv_public_warehouse.setOnClickListener(this);
        tv_public_warehouse.setOnClickListener(this);
        tv_list_transmission.setOnClickListener(this);
        tv_person_warehouse.setOnClickListener(this);
        iv_list_recycler.setOnClickListener(this);
        tv_list_recycler.setOnClickListener(this);


        // Created empty here and filled asynchronously; the adapter is attached only once all five
        // pages are in it.
        fragments = new ArrayList<>();

        HashMap<String,String> userMap = new HashMap<>();
        userMap.put("userId",PublicResource.getInstance().getUserId());


        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the fragments are created and the adapter is set on the pager.
        RetrofitHelper.getInstance(FastMainActivity.this).listAuthsByUser()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListAuthsByUserInfo>() {

                    @Override
                    public void onNext(ListAuthsByUserInfo userInfo) {
                        // Auths are stored only on a successful status with a non-empty list; the
                        // pages are built either way.
                        if (userInfo.isStatus()&&userInfo.getData()!=null&&userInfo.getData().size()!=0){
                            PublicResource.getInstance().addAuth(userInfo.getData());
                        }
                        // Because delivery goes through the main-thread scheduler, this runs after
                        // init has returned, so isForDYCMMEdit already reflects the picker branch
                        // further down.
                        FileListFragment personwarehouse = FileListFragment.newInstance(1231, isForDYCMMEdit);
                        FileListFragment publicwarehouse = FileListFragment.newInstance(1233, isForDYCMMEdit);
                        FileListFragment goroupwarehouse = FileListFragment.newInstance(1232, isForDYCMMEdit);
                        FileListFragment recycler = FileListFragment.newInstance(1236, isForDYCMMEdit);
                        TransmissionFragment transmission = TransmissionFragment.newInstance();
                        // Add order fixes the page indices: 0 publicwarehouse, 1 goroupwarehouse,
                        // 2 personwarehouse, 3 transmission, 4 recycler. The index 3
                        // TransmissionFragment lookup and the FileListFragment casts elsewhere
                        // depend on it.
                        fragments.add(publicwarehouse);
                        fragments.add(goroupwarehouse);
                        fragments.add(personwarehouse);
                        fragments.add(transmission);
                        fragments.add(recycler);
                        // The adapter holds this same list object, so getItem and getCount read it
                        // directly.
                        FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(), fragments);
                        vp_main.setAdapter(fragAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only a toast appears; fragments stays empty and no adapter is
                        // set, a case the back handlers check for.
                        showToast(e.getMessage());

                    }
                });
        //获取上传地址和迁移地址的接口



        Map<String,String> parameterCode = new HashMap<>();
        Map<String,String> parameterCode2 = new HashMap<>();
        Map tenantType = new HashMap<>();

        // The two lookups differ only in parameterCode; both carry the tenant id from
        // PublicResource and share the tenantType map holding 0.
        parameterCode.put("parameterCode","PUB_UPLOAD_ADDRESS");
        parameterCode.put("tenantId",PublicResource.getInstance().getTenantId());
        parameterCode2.put("parameterCode","PUB_MIGRATE_ADDRESS");
        parameterCode2.put("tenantId",PublicResource.getInstance().getTenantId());
        tenantType.put("tenantType",0);

        // The lookups are chained. flatMap stores the upload address from the first reply and only
        // then issues the second request, so the migrate address is requested only if the first
        // call emits. The final result is observed on the main thread.
        RetrofitHelper2.getInstance(this)
                .selectSystemParameterByCode(parameterCode,tenantType)
                .flatMap(new Function<CommonResponseInfo, Observable<CommonResponseInfo>>() {
                    @Override
                    public Observable<CommonResponseInfo> apply(CommonResponseInfo commonResponseInfo) throws Exception {
                        MyLog.i("apply: "+new Gson().toJson(commonResponseInfo));

                        // getData is re-serialised to JSON text so org.json can walk it; the code
                        // expects an array of objects, each with a parameterValue.
                        String json = new Gson().toJson(commonResponseInfo.getData());


                        // Stays null for an empty array or a parse failure, and null is then
                        // stored as the upload address.
                        String parameterValue = null;
                        try {
                            JSONArray jsonArray = new JSONArray(json);



                            // Each element overwrites the value, so the last one wins: for
                            // [{parameterValue:a},{parameterValue:b}] the stored value is b.
                            for (int i=0;i<jsonArray.length();i++){

                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                                // getString throws JSONException when the key is absent; the catch
                                // below then keeps the value taken from earlier elements.
                                parameterValue = jsonObject.getString("parameterValue");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.d("FastMainActivity_TAG", "parameterValue "+parameterValue);

                        // Stored before the second request is built, so the upload address is kept
                        // even if the migrate lookup later fails.
                        PublicResource.getInstance().setUploadAddreess(parameterValue);

                        // The returned observable replaces the first reply downstream, so the
                        // observer below receives only the migrate-address reply.
                        return RetrofitHelper2.getInstance(getApplicationContext()).selectSystemParameterByCode(parameterCode2,tenantType);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CommonResponseInfo>() {
                    @Override
                    public void onNext(CommonResponseInfo commonResponseInfo) {
                        MyLog.i("apply: "+new Gson().toJson(commonResponseInfo));

                        // Same parsing as the first step: the last element's parameterValue wins,
                        // and it stays null on an empty array or a parse error.
                        String json2 = new Gson().toJson(commonResponseInfo.getData());


                        String parameterValue2 = null;
                        try {
                            JSONArray jsonArray2 = new JSONArray(json2);


                            for (int i=0;i<jsonArray2.length();i++){

                                JSONObject jsonObject = (JSONObject) jsonArray2.get(i);

                                parameterValue2 = jsonObject.getString("parameterValue");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.d("FastMainActivity_TAG", "parameterValue "+parameterValue2);


                        PublicResource.getInstance().setMigrateAddress(parameterValue2);
                    }

                    // Errors from either lookup end here with no action, leaving whatever address
                    // was already stored.
                    @Override
                    public void onError(Throwable e) {

                    }
                });



        // Initial classify listener; showClassify and closeClassify each install the opposite
        // action, so the same icon toggles the panel.
        iv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showClassify();

            }
        });
        // The person tab starts highlighted because ViewPager does not call onPageSelected for the
        // initial page; this matches initPerson for page 0.
        iv_person_warehouse.setImageResource(R.drawable.fast_icon_gr_s);
        tv_person_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColorBlue));

        vp_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Maps the selected page to its init* method, which sets the title, highlights one
                // tab and shows or hides the toolbar buttons for that page.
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
                    case 4:
                        initRecycler();
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        iv_select_some.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips first, then acts on the new state: from false a tap opens the checkboxes,
                // and a second tap closes them.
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


                // The current fragment gets the first chance through backKeyDown, and the activity
                // finishes only if that returns false; with no pages yet it finishes directly.
                // Unlike onKeyDown, it does not close open checkboxes first.
                int currentItem = vp_main.getCurrentItem();
                if (fragments.size()!=0){
                    BaseFragment baseFragment = (BaseFragment) fragments.get(currentItem);

                    //关于当前fragment的消息处理

                    if (!baseFragment.backKeyDown()) {
                        finish();
                    }
                }else {
                    finish();
                }
            }
        });


        //如果 是单一选择文件的 则将所有的  选择按键设置为隐藏，默认的选择按键设置为显示
        Intent intent = getIntent();
        try {
        // The extra must equal the literal "forChooseFile"; any other value, or no extra, leaves
        // normal mode.
        String isForChoose = intent.getStringExtra("forChooseFile");
        if (isForChoose != null && isForChoose.equals("forChooseFile")) {
            // isForChooseFile is read by the init* methods, and isForDYCMMEdit by onClick and the
            // fragment factory in onNext.
            isForDYCMMEdit = true;
            isForChooseFile = true;
            // Picker mode hides the transmission tab group, the multi-select button and both
            // classify controls.
            ll_warp_transmission_icon = (LinearLayout) findViewById(R.id.ll_warp_transmission_icon);
            ll_warp_transmission_icon.setVisibility(View.GONE);
            iv_select_some.setVisibility(View.GONE);
            tv_classify.setVisibility(View.GONE);
            iv_classify.setVisibility(View.GONE);

            btn_choose_file_back = (Button) findViewById(R.id.btn_choose_file_back);

            btn_choose_file_back.setVisibility(View.VISIBLE);

            btn_choose_file_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With nothing chosen, the button finishes without setting a result.
                    if (paths == null || paths.size() <= 0) {
                        finish();
                    } else {
                        // More than 9 paths are refused with a toast and the activity stays open:
                        // 9 passes, 10 does not.
                        if (paths.size() > 9) {
                            Toast.makeText(FastMainActivity.this, "选择的文件数量请勿超过9个", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The chosen paths go to listVirtualRealFileByCondition as a JSON array of
                        // strings.
                        JSONArray jsonArray = new JSONArray();
                        for (String s : paths) {
                            jsonArray.put(s);
                        }

                        RetrofitHelper.getInstance(FastMainActivity.this).listVirtualRealFileByCondition(jsonArray)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<ListVirtualRealFileByConditionResponseInfo>() {
                                    @Override
                                    public void onNext(ListVirtualRealFileByConditionResponseInfo responseInfo) {

                                        List<ListVirtualRealFileByConditionResponseInfo.DataEntity> data = responseInfo.getData();

                                        PublicResource instance = PublicResource.getInstance();

                                        ArrayList<String> realPaths = new ArrayList<String>();


                                        // Only entries with fileRate 0 are kept, so the returned
                                        // list can be shorter than paths, or empty.
                                        for (int i = 0; i < data.size(); i++) {
                                            //只返回fileRate为0的文件
                                            int fileRate = data.get(i).getFileRate();
                                            if (fileRate == 0) {

                                                // Each kept entry becomes streamPath, filePath and
                                                // fileName joined with single slashes. streamPath
                                                // loses one trailing slash, filePath gains a leading
                                                // and a trailing slash, and fileName loses one
                                                // leading slash; e.g. "base/", "a/b", "/c.txt" gives
                                                // "base/a/b/c.txt".
                                                String streamPath = instance.getStreamPath();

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

                                                realPaths.add(streamPath + filePath + fileName);
                                            }
                                        }
                                            // The list goes back under result code 1003 and key
                                            // ChooseFileStringArrayList, even when no entry had
                                            // fileRate 0.
                                            Intent intent = new Intent();
                                            intent.putStringArrayListExtra("ChooseFileStringArrayList", realPaths);
                                            setResult(1003, intent);
                                            finish();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // On failure a toast is shown and the activity stays open
                                        // with paths unchanged.
                                        Toast.makeText(FastMainActivity.this, "信息有误", Toast.LENGTH_SHORT).show();
                                    }
                                });


                    }
                }
            });
        }
    }catch (Exception e){}
    }


    /**
     * Hides the checkboxes on the current page, resets the select icon and hides the tool row. An
     * exception, such as an empty list or a non-FileListFragment page, is printed and skips the
     * remaining steps. isShowCheckBoxs is left to the callers.
     */
    private void closeCheckBoxs() {

        try {

            int currentItem = vp_main.getCurrentItem();

            FileListFragment fragment = (FileListFragment) fragments.get(currentItem);
            fragment.closeCheckbox();

            iv_select_some.setImageResource(R.drawable.fast_icon_gx);

            ll_fragment_tool.setVisibility(View.GONE);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Opposite of closeCheckBoxs: shows the checkboxes, sets the selected icon and reveals the
     * tool row, with the same exception handling; callers set isShowCheckBoxs.
     */
    private void showCheckBoxs() {


        try {
            int currentItem = vp_main.getCurrentItem();

            FileListFragment fragment = (FileListFragment) fragments.get(currentItem);
            fragment.showCheckbox();
            iv_select_some.setImageResource(R.drawable.fast_icon_gx_selected);
            ll_fragment_tool.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 打开分类显示
    public void showClassify() {

        try {
            int currentItem = vp_main.getCurrentItem();
            // Classify is allowed only on pages 0, 1 and 4: this returns for 2 and 3 and for any
            // index above 4.
            if (currentItem > 1 && currentItem != 4) return;

            // The fragment reports whether it opened the panel; on false the controls keep their
            // closed state.
            boolean isSuccess = ((FileListFragment) fragments.get(currentItem)).showClassify();

            if (!isSuccess) return;


            iv_button_shadow.setVisibility(View.VISIBLE);

            // While the panel is open, both the shadow and the classify icon close it.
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 关闭分类显示

    public void closeClassify() {

        // Same page rule as showClassify, but with no try block, so an exception from the lookup
        // or the cast reaches the caller.
        int currentItem = vp_main.getCurrentItem();
        if (currentItem > 1 && currentItem != 4) return;

        // If the fragment reports it did not close, the shadow and icon keep their open state.
        boolean isSuccess = ((FileListFragment) fragments.get(currentItem)).closeClassify();

        if (!isSuccess) return;


        iv_button_shadow.setVisibility(View.GONE);

        iv_button_shadow.setOnClickListener(null);

        // Reinstalls the opening action so the next tap on the icon calls showClassify.
        iv_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showClassify();

            }
        });
        iv_classify.setImageResource(R.drawable.fast_icon_xl);
    }

    /**
     * 此方法是用于辅助显示文件分类显示用的
     */
    @Override
    public void closeClassifyByFragment() {

        // Resets the same controls as closeClassify unconditionally, without the page check and
        // without asking the fragment.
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
     * Returns the pager assigned in init; null before init runs.
     */
    public NoScrollViewPager getVp_main() {
        return vp_main;
    }

    /**
     * FragmentPagerAdapter over the shared fragments list; it keeps created fragments in the
     * FragmentManager and calls getItem for a position only when none is attached yet.
     */
    class FragAdapter extends FragmentPagerAdapter {

        private List<Fragment> mFragments;

        public FragAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);

            // Keeps a reference rather than a copy of the caller's list.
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

//0个人库;1公共库;2群组库;3传输列表;4回收站;其他无
    @Override
    public void onClick(View v) {

        // In normal mode, tab switches are refused while checkboxes are shown; in picker mode
        // switching is still allowed.
        if ((isShowCheckBoxs)&&(!isForDYCMMEdit)){
            showToast("此状态下无法切换，请退出选择模式后再尝试");
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_person_warehouse || id == R.id.tv_person_warehouse) {
            // Passing false turns off smooth scrolling so the page jumps directly; onPageSelected
            // still fires when the index changes.
            vp_main.setCurrentItem(0, false);
        } else if (id == R.id.iv_public_warehouse || id == R.id.tv_public_warehouse) {
            vp_main.setCurrentItem(1, false);
        } else if (id == R.id.iv_group_warehouse || id == R.id.tv_group_warehouse) {
            vp_main.setCurrentItem(2, false);
        } else if (id == R.id.iv_list_transmission || id == R.id.tv_list_transmission) {
            // Picker mode never opens the transmission page.
            if (isForDYCMMEdit) {
                showToast("此状态下无法切换，请退出选择模式后再尝试");
                return;
            }
            vp_main.setCurrentItem(3, false);
        } else if (id == R.id.iv_list_recycler || id == R.id.tv_list_recycler) {
            vp_main.setCurrentItem(4, false);
        }
    }

    /**
     * Hides the create-group and delete-mission buttons, shows multi-select and classify only
     * outside picker mode, and highlights the person tab.
     */
    void initPerson() {

        iv_delete_mission.setVisibility(View.GONE);

        iv_create_group.setVisibility(View.GONE);
        if (!isForChooseFile){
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
        tv_list_recycler.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_list_recycler.setImageResource(R.drawable.fast_icon_hsz);
    }

    /**
     * Same control layout as initPerson, highlighting the public tab instead.
     */
    void initPublic() {


        iv_delete_mission.setVisibility(View.GONE);

        iv_create_group.setVisibility(View.GONE);

        if (!isForChooseFile){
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
        tv_list_recycler.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_list_recycler.setImageResource(R.drawable.fast_icon_hsz);
    }

    /**
     * Hides multi-select and classify in every mode, matching showClassify's refusal of page 2,
     * and offers create-group only outside picker mode.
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
        tv_list_recycler.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_list_recycler.setImageResource(R.drawable.fast_icon_hsz);
    }

    /**
     * The transmission page shows the delete-mission button and hides create-group, classify and
     * multi-select.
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
        tv_list_recycler.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_list_recycler.setImageResource(R.drawable.fast_icon_hsz);
    }

    /**
     * Shows classify without checking isForChooseFile, keeps multi-select hidden and highlights
     * the recycler tab.
     */
    void initRecycler() {

        iv_delete_mission.setVisibility(View.GONE);

        iv_create_group.setVisibility(View.GONE);
        iv_select_some.setVisibility(View.GONE);
        iv_classify.setVisibility(View.VISIBLE);
        tv_classify.setVisibility(View.VISIBLE);
        iv_person_warehouse.setImageResource(R.drawable.fast_icon_gr);
        tv_person_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_public_warehouse.setImageResource(R.drawable.fast_icon_gg);
        tv_public_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_group_warehouse.setImageResource(R.drawable.fast_icon_qz);
        tv_group_warehouse.setTextColor(getResources().getColor(R.color.textBottomButtonColor));
        iv_list_transmission.setImageResource(R.drawable.fast_icon_cs);
        tv_list_transmission.setTextColor(getResources().getColor(R.color.textBottomButtonColor));

        tv_main_title.setText("回收站");
        tv_list_recycler.setTextColor(getResources().getColor(R.color.textBottomButtonColorBlue));
        iv_list_recycler.setImageResource(R.drawable.fast_icon_hsz_s);
    }

    /**
     * Back key order: with no pages, fall through to the default; with checkboxes shown, close
     * them and consume the key; otherwise let the current fragment handle it and use the default
     * only when backKeyDown returns false. Other keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragments == null || fragments.size() <= 0) {
                return super.onKeyDown(keyCode, event);
            }


            if (isShowCheckBoxs) {
                // The flag is cleared before closeCheckBoxs, which does not change it itself.
                isShowCheckBoxs = !isShowCheckBoxs;
                closeCheckBoxs();

            } else {
                int currentItem = vp_main.getCurrentItem();

                BaseFragment baseFragment = (BaseFragment) fragments.get(currentItem);

                //关于当前fragment的消息处理
                if (!baseFragment.backKeyDown()) {
                    return super.onKeyDown(keyCode, event);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The flag is static, so it is reset here to keep it from carrying into the next instance;
        // paths is cleared by the next init instead.
        isForChooseFile=false;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled. On grant, the current page is passed to FastManager's
        // selecter with code 1002 and any exception is ignored; on denial, a toast asks for
        // storage permission.
        if (requestCode == 1) {
            // An empty results array counts as denied.
            boolean granted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            if (granted) {

                try {
                    FastManager.getInstance().selecter.select(fragments.get(vp_main.getCurrentItem()), 1002);
                } catch (Exception e) {

                }
            } else {
                Toast.makeText(this, "请打开存储权限", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
