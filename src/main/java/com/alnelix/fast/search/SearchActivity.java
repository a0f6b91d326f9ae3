/*
 * Search screen that restores a saved search history, filters it live as the user types, and
 * returns the final query and the reordered history in the result Intent. searchHistoryItemString
 * holds the full history, and loadData builds searchHistoryItemString1, a filtered copy that the
 * adapter displays, so the text watcher, deletes and clears must keep both lists in step. The
 * marker string "!!!@@@###$$$" goes to the front of the returned history when the query is empty
 * and is stripped from the list shown on screen. Both the 搜索 and 取消 actions of tv_search return
 * RESULT_CANCELED, with the query in the "searchText" extra.
 */
package com.alnelix.fast.search;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.adapter.SearchHistoryAdapter;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.uploadlib.util.SharedPreferencesUtils;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
	public ProgressDialog progressDialog;
	private RecyclerView search_list;
	private EditText et_search;
	private TextView tv_cancel;
	private TextView tv_search;
	private ImageView iv_close;
	int pageCount;
	String searchText;
	String nowSearchText;
	boolean loadStatus;
	int hojeColumnLevel;
	private SearchHistoryAdapter searchHistoryAdapter;
	private ArrayList<String> searchHistoryItemString;
	private ArrayList<String> searchHistoryItemString1;
	private String searchKey;
	@Override
	public int getLayoutId() {
		return R.layout.fast_activity_search;
	}

	@Override
	public void init() {
		searchText = "";
		nowSearchText = "";
		hojeColumnLevel = 0;
		pageCount = 1;
		search_list = (RecyclerView) findViewById(R.id.search_list);
		search_list.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
	
		tv_search = (TextView) findViewById(R.id.tv_search);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_close = (ImageView) findViewById(R.id.iv_close);
	
		iv_close.setVisibility(View.INVISIBLE);

		searchKey = "searchKey";
		// History is one preference string under "searchKey" with entries joined by ",,,,,". For
		// example, "a,,,,,b" gives ["a", "b"], and the default "" means there is no history.
		String searchHistory = (String) SharedPreferencesUtils.getParam(
				getApplicationContext(), searchKey, "");
		searchHistoryItemString = new ArrayList<String>();
		if (searchHistory.equals(""))
			tv_search.setText("取消");
		else {
			String[] dataItem = searchHistory.split(",,,,,");
			for (int i = 0; i < dataItem.length; i++) {
				searchHistoryItemString.add(dataItem[i]);
			}

			String searchText = "";
			// The front entry fills the box unless it is the marker. The text watcher is added
			// only further down, so this setText does not run searchManuscriptItem before loadData
			// creates its list and adapter.
			if (searchHistoryItemString.size() > 0&& !searchHistoryItemString.get(0).equals("!!!@@@###$$$"))
				searchText = searchHistoryItemString.get(0);
			et_search.setText(searchText);
			tv_search.setText((searchText.equals("") ? "取消" : "搜索"));
			if (!searchText.equals(""))
				et_search.setSelection(searchText.length());
			else
				et_search.setHint("搜索");
			// List.remove(Object) drops only the first marker, and the close icon shows only when
			// real entries remain.
			searchHistoryItemString.remove("!!!@@@###$$$");
			iv_close
					.setVisibility((searchHistoryItemString.size() > 0 ? View.VISIBLE
							: View.INVISIBLE));
		}

		tv_cancel = (TextView) findViewById(R.id.tv_cancel);

		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();

			}
		});

		loadStatus = true;

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start,
					int lengthBefore, int lengthAfter) {

				// Runs on every edit: it refilters the shown history, then sets the button label
				// that the tv_search click handler tests.
				searchText = et_search.getText().toString().trim();
				searchManuscriptItem();
				if (searchText.length() == 0)
					tv_search.setText("取消");
				else
					tv_search.setText("搜索");

			}

			@Override
			public void beforeTextChanged(CharSequence text, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tv_search.getText().equals("搜索"))
					search();
				else {
					Intent intent = new Intent();
					intent.putExtra("searchText", "");
					if (searchHistoryItemString != null) {
						searchHistoryItemString.remove("!!!@@@###$$$");
						// Removing before inserting keeps a single marker, always at index 0.
						searchHistoryItemString.add(0, "!!!@@@###$$$");// 全部
					}
					intent.putExtra("searchHistory", searchHistoryItemString);
					setResult(RESULT_CANCELED, intent);
					finish();
				}

			}
		});

		tv_cancel.setVisibility(View.GONE);

		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter hides the keyboard and submits; returning false leaves the key to the
				// EditText's own handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {// 是否是回车键
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					search();
				}
				return false;
			}
		});

		loadData();
	}

	/**
	 * Keeps the full-history entries that contain searchText as a substring: "ab" keeps "cab" but
	 * not "ba", and an empty searchText keeps every entry because contains("") is true.
	 */
	private void searchManuscriptItem() {
		searchHistoryItemString1.clear();
		for (int i = 0; i < searchHistoryItemString.size(); i++) {
			if (searchHistoryItemString.get(i).contains(searchText))
				searchHistoryItemString1.add(searchHistoryItemString.get(i));
		}
		searchHistoryAdapter.notifyDataSetChanged();
	}

	private void cancel() {
		iv_close.setVisibility(View.INVISIBLE);
		// Clearing the text fires the watcher, which resets the filtered list to the whole
		// history.
		et_search.setText("");
		searchText = "";
		et_search.setText("");
		if (!nowSearchText.equals("")) {// 如果上次使用过此查询字符，再进行查询
			pageCount = 1;
			loadData();
		}
	}

	/**
	 * Moves the query to the front with no duplicates. History [x, y] searched for "y" becomes [y,
	 * x], a new "z" gives [z, x, y], and an empty query puts the marker first.
	 */
	private void search() {

		searchText = et_search.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("searchText", searchText);
		if (searchText.equals("")) {
			searchHistoryItemString.remove("!!!@@@###$$$");
			searchHistoryItemString.add(0, "!!!@@@###$$$");// 全部
		} else if (!searchHistoryItemString.contains(searchText))
			searchHistoryItemString.add(0, searchText);
		else {
			searchHistoryItemString.remove(searchText);
			searchHistoryItemString.add(0, searchText);
		}
		intent.putExtra("searchHistory", searchHistoryItemString);
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	public void loadData() {
		// nowSearchText records the query in effect at the last load, and cancel reloads only when
		// it is non-empty.
		nowSearchText = searchText;
		loadSearchHistory();
	}

	private void loadSearchHistory() {
		// The adapter gets a copy, so filtering never shrinks the full history.
		searchHistoryItemString1 = new ArrayList<String>();
		searchHistoryItemString1.addAll(searchHistoryItemString);
		searchHistoryAdapter = new SearchHistoryAdapter(searchHistoryItemString1,
				this);
		searchHistoryAdapter.setDelListener(new SearchHistoryAdapter.DelListener() {
			@Override
			public void del(int pos) {
				// The full history is matched by value, which removes its first equal string,
				// while the copy is matched by position.
				searchHistoryItemString.remove(searchHistoryItemString1.get(pos));
				searchHistoryItemString1.remove(pos);
				// With the last entry its 清除搜索记录 row goes too (the adapter then counts 0 rows).
				if (searchHistoryItemString1.isEmpty())
					searchHistoryAdapter.notifyItemRangeRemoved(pos, 2);
				else
					searchHistoryAdapter.notifyItemRemoved(pos);
			}
		});
		searchHistoryAdapter
				.setClearListener(new SearchHistoryAdapter.ClearListener() {
					@Override
					public void clear() {
						searchHistoryItemString.clear();
						searchHistoryItemString1.clear();
						searchHistoryAdapter.notifyDataSetChanged();
					}
				});
		searchHistoryAdapter.setChooseListener(new SearchHistoryAdapter.ChooseListener() {
			@Override
			public void choose(int pos) {
				// Choosing an entry fills the box, which triggers the watcher's refilter; it does
				// not submit.
				String searchText = searchHistoryItemString1.get(pos);
				et_search.setText(searchText);
			}
		});

		search_list.setAdapter(searchHistoryAdapter);
	}

	@Override
	public void showWaiting(String title) {
		getProgressDialog(title);
		progressDialog.show();

	}
}
