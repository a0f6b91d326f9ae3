package com.alnelix.baidumap.seleclocation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.alnelix.baidumap.R;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches a place by name in the given city ("city"); picking one answers with its position
 * ("LatLng").
 */
public class BDSearchPositionActivity extends Activity implements OnGetSuggestionResultListener {

    private final List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private SuggestionSearch search;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bd_activity_search_position);
        city = getIntent().getStringExtra("city");
        search = SuggestionSearch.newInstance();
        search.setOnGetSuggestionResultListener(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.lv_search_position);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SuggestionResult.SuggestionInfo info = found.get(position);
                setResult(RESULT_OK, new Intent().putExtra("LatLng", info.pt));
                finish();
            }
        });
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((EditText) findViewById(R.id.et_search_position)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    found.clear();
                    adapter.clear();
                    return;
                }
                search.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(city == null ? "" : city));
            }
        });
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        found.clear();
        adapter.clear();
        if (result != null && result.getAllSuggestions() != null) {
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                if (info.pt != null) {
                    found.add(info);
                    adapter.add(info.key + (info.district == null ? "" : "  " + info.district));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        search.destroy();
        super.onDestroy();
    }
}
