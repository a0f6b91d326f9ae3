/*
 * Shows a city-picker fragment and turns a chosen city name into a map point through the Baidu
 * suggestion search. Calling onFinish(city) sends an asynchronous request.
 * mSuggestionResultListener takes the first suggestion that has coordinates, writes it into the
 * launching intent as the result and closes the screen. onCreate must run first: initview stores
 * that intent and onCreate creates the search instance. onDestroy releases the search instance.
 */
package com.sytenex.app.ui.resourcemap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.resourcemap.citypicker.CityPickerDialogFragment;

import java.util.ArrayList;

public class CityPickerActivity extends BaseActivity {
    private ArrayList<String> list;

    private ImageView pic_contact_back;
    private RelativeLayout backButton;
    private TextView tv_current_city;
    /**
     * The intent that launched this screen, kept by initview and reused as the result intent, so
     * any extras it arrived with are returned along with "LatLng" and "city".
     */
    private Intent intent;
    /**
     * Created in onCreate and released in onDestroy; onFinish assumes it already exists.
     */
    private SuggestionSearch mSuggestionSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before onlisten and before any search result arrives, because it assigns
        // backButton and intent, which those later steps read.
        initview();
        CityPickerDialogFragment cityPickerDialogFragment=new CityPickerDialogFragment();
        cityPickerDialogFragment=new CityPickerDialogFragment();
        FragmentManager fm = getSupportFragmentManager();
        //创建要给Fragment
        //获取正在管理Fragment的管理类
        FragmentTransaction transaction=fm.beginTransaction();
        if (!cityPickerDialogFragment.isAdded()) {
            // 提交事务
            transaction.replace(R.id.rl_content, cityPickerDialogFragment).commit();
        }
        // 创建搜索实例
        mSuggestionSearch = SuggestionSearch.newInstance();
        // 注册搜索事件监听
        mSuggestionSearch.setOnGetSuggestionResultListener(mSuggestionResultListener);
        onlisten();
    }
    OnGetSuggestionResultListener mSuggestionResultListener = new OnGetSuggestionResultListener() {
        public void onGetSuggestionResult(SuggestionResult res) {
            // A null result or a null suggestion list only shows a toast; the screen stays open so
            // another city can be tried.
            if (res == null || res.getAllSuggestions() == null) {
                Toast.makeText(CityPickerActivity.this,"没找到结果",Toast.LENGTH_LONG).show();
                return;
            }
            if (res.getAllSuggestions() != null && res.getAllSuggestions().size()>0) {
                // Takes the first suggestion with a non-null point and stops there. If every
                // suggestion lacks a point, or the list is empty, nothing is returned and the
                // screen stays open.
                for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                    if (info.getPt() != null) {
                        intent.putExtra("LatLng",info.pt);
                        intent.putExtra("city",info.city);
                        setResult(RESULT_OK,intent);
                        finish();
                        // Called after finish so the closing plays the slide-down animation, with
                        // no enter animation for the screen beneath.
                        overridePendingTransition(0,R.anim.animation_top_to_bottom);

                        break;
                    }
                }
            }
        }
    };
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Gives the back key the same slide-down exit as a successful pick.
        overridePendingTransition(0,R.anim.animation_top_to_bottom);


    }

    @Override
    protected void onDestroy() {
        // Skipped when onCreate never reached the creation of the search instance.
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pick_contact;
    }


    public void initview(){
        intent=getIntent();
        backButton=findViewById(R.id.backButton);
        tv_current_city=findViewById(R.id.tv_current_city);
        // currentCity is optional; without it the label keeps whatever text the layout gives it.
        if (getIntent()!=null&&getIntent().getStringExtra("currentCity")!=null)
            tv_current_city.setText(getIntent().getStringExtra("currentCity"));
    };
    public void onlisten(){

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
    /**
     * Uses the city name both as the keyword and as the search scope. The answer arrives later in
     * mSuggestionResultListener, not as a return value.
     */
    public void onFinish(String city) {
        mSuggestionSearch
                .requestSuggestion((new SuggestionSearchOption())
                        .keyword(city).city(city));

    }



}
