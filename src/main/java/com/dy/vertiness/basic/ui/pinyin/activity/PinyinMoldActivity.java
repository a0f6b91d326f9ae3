/*
 * A pick-a-mold screen takes a list of molds from the launching intent, wraps each by name in a
 * PinyinIndexInfo, sorts them, and shows them with a letter index bar and a search box. The one
 * items list is handed to the item decoration and the adapter, and the checked flags live on the
 * MoldInfo objects themselves, so a tap changes the data directly. Single mode keeps at most one
 * mold checked; multi mode toggles freely and shows the count on the confirm button. Confirm
 * returns every checked mold under the MOLD extra with RESULT_OK; back just finishes with no
 * result set.
 */
package com.dy.vertiness.basic.ui.pinyin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.alnelix.bizbase.view.pinyin.PinyinBar;
import com.alnelix.bizbase.view.pinyin.PinyinIndexInfo;
import com.alnelix.bizbase.view.pinyin.PinyinItemDecoration;
import com.alnelix.bizbase.view.recyclerview.SwipeRecyclerView;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.pinyin.adapter.PinyinMoldAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PinyinMoldActivity extends BaseActivity {

    public static final String MOLD = "mold";
    public static final String TITLE = "title";
    public static final String SINGLE = "single";

    private ImageView back;
    private TextView confirm;
    private EditTextClear et;
    private SwipeRecyclerView srv;
    private PinyinBar pinyinbar;
    private LinearLayout nodata;

    /**
     * The full, sorted list. It stays whole while the adapter shows a filtered subset, so
     * selection and counts always cover every mold.
     */
    private List<PinyinIndexInfo<MoldInfo>> items = new ArrayList<>();
    /**
     * Filled only on confirm, with the checked molds in sorted order.
     */
    private ArrayList<MoldInfo> result = new ArrayList<>();

    private boolean isSingle;
    private String titleStr;

    private PinyinMoldAdapter adapter;
    private TextView title;

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_pinyin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        back = ((ImageView) findViewById(R.id.back));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        et = ((EditTextClear) findViewById(R.id.et));

        title = ((TextView) findViewById(R.id.title));

        confirm = ((TextView) findViewById(R.id.confirm));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scans the full list, so molds hidden by the current search still count if they
                // were checked. With nothing checked an empty list is still returned.
                if (items.size() != 0)
                    for (PinyinIndexInfo<MoldInfo> item : items) {
                        if (item.getT().isChecked())
                            result.add(item.getT());
                    }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(MOLD, result));
                finish();
            }
        });

        srv = ((SwipeRecyclerView) findViewById(R.id.srv));

        pinyinbar = ((PinyinBar) findViewById(R.id.pinyinbar));

        nodata = ((LinearLayout) findViewById(R.id.nodata));

        if (getIntent() != null) {
            ArrayList<MoldInfo> moldArr = getIntent().getParcelableArrayListExtra(MOLD);
            // A missing or empty extra leaves items empty and shows the empty view instead of the
            // list.
            if (moldArr == null || moldArr.size() == 0) {
                srv.setVisibility(View.GONE);
                nodata.setVisibility(View.VISIBLE);
            } else {
                for (MoldInfo moldInfo : moldArr) {
                    items.add(new PinyinIndexInfo<>(moldInfo.getName(), moldInfo));
                }
                srv.setVisibility(View.VISIBLE);
                nodata.setVisibility(View.GONE);
            }

            // Without the SINGLE extra the screen is multi-select.
            isSingle = getIntent().getBooleanExtra(SINGLE, false);
            titleStr = getIntent().getStringExtra(TITLE);
        }

        // A null or empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(titleStr)) title.setText(titleStr);
        // Sorted before the decoration and adapter receive the list, so both see this order, and
        // the letter bar's index lookup matches the displayed positions of the unfiltered list.
        Collections.sort(items, PinyinIndexInfo::compareTo);

        // Shows how many molds arrived already checked, e.g. three checked gives "确定(3)" and none
        // gives "确定". Single mode never changes the button text.
        if (!isSingle && items.size() != 0) {
            int size = 0;
            for (PinyinIndexInfo<MoldInfo> item : items) {
                if (item.getT().isChecked()) {
                    size = size + 1;
                }
            }
            confirm.setText(size == 0 ? "确定" : "确定(" + size + ")");
        }

        srv.setLayoutManager(new LinearLayoutManager(this));
        srv.addItemDecoration(new PinyinItemDecoration(this, items));
        // The adapter keeps this same list instance as its unfiltered source for searching.
        adapter = new PinyinMoldAdapter(this, items);
        srv.setAdapter(adapter);

        pinyinbar.setOnTouchLetterListener(new PinyinBar.OnTouchLetterListener() {
            @Override
            public void onTouchLetter(String letter) {
                if (items == null || items.size() == 0)
                    return;
                for (int i = 0; i < items.size(); i++) {
                    // Takes the first item whose first spell equals the touched letter, ignoring
                    // case, puts it at the top of the list with zero offset, and stops; a letter
                    // with no match does nothing.
                    if (items.get(i).getFirstSpell().equalsIgnoreCase(letter)) {
                        LinearLayoutManager llm = (LinearLayoutManager) srv.getLayoutManager();
                        if (llm != null)
                            llm.scrollToPositionWithOffset(i, 0);
                        break;
                    }
                }
            }
        });



        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PinyinIndexInfo<MoldInfo>>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, PinyinIndexInfo<MoldInfo> o, int position) {

                // Remembers the old state, clears every mold, then sets the inverse, so tapping
                // the checked mold leaves none checked and tapping another leaves only that one
                // checked.
                if (isSingle) {

                    boolean state = o.getT().isChecked();

                    for (PinyinIndexInfo<MoldInfo> item : items) {
                        item.getT().setChecked(false);
                    }
                    o.getT().setChecked(!state);
                    adapter.notifyDataSetChanged();
                } else {
                    // Toggles only the tapped mold, then recounts over the full list; e.g. with
                    // two checked, checking a third changes the label to "确定(3)", and unchecking
                    // all returns it to "确定".
                    o.getT().setChecked(!o.getT().isChecked());

                    int size = 0;
                    for (PinyinIndexInfo<MoldInfo> item : items) {
                        if (item.getT().isChecked()) {
                            size = size + 1;
                        }
                    }
                    confirm.setText(size == 0 ? "确定" : "确定(" + size + ")");
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, PinyinIndexInfo<MoldInfo> o, int position) {
                // Long presses are not consumed.
                return false;
            }
        });

        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard; returning false lets the default editor
                // handling go on. Filtering happens on each text change instead.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(PinyinMoldActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
                return false;
            }
        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the box, runs a fresh filter; an empty query
                // brings back the full list.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public void finish() {
        // Back, confirm and the screen's own finish all pass through here, so the keyboard is
        // hidden on every exit path.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        super.finish();
    }


}
