/*
 * Lets the user pick users from the unit tree given by TLDataUtil3.getTree(), either by tapping
 * the tree or through a name search over user nodes. A background thread builds a flat Node list,
 * pre-checking leaves named in the "ids" extra, and then the UI thread wires up the tree adapter
 * and search box. Every tap goes through select, which applies the optional "count" limit, using
 * sur as the remaining quota while checkNode walks a subtree. Confirm returns the checked user
 * DataBeans under "items".
 */
package com.dy.vertiness.tonglian3.ui.create.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.edittext.EditTextClear;
import com.alnelix.bizbase.view.pinyin.PinyinIndexInfo;
import com.alnelix.bizbase.view.treelist.Node;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian3.main.info.TonglianTreeInfo3;
import com.dy.vertiness.tonglian3.ui.create.adapter.ScopeSearchAdapter3;
import com.dy.vertiness.tonglian3.ui.create.adapter.YuegaoUnitAdapter3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.util.ArrayList;
import java.util.List;

/**
 * 单位选择
 */
public class TLUnitCheckActivity3 extends BaseActivity implements View.OnClickListener {

    /**
     * Entries of the form "id&parentId" from the "ids" extra; initNodes uses them to pre-check
     * matching leaves.
     */
    private ArrayList<String> ids = new ArrayList<>();

    ImageView back;
    TextView  title;
    ListView listview;
    TextView confirm;
    private LinearLayout nodata;

    /**
     * Stays null until the background build finishes, so the confirm handler checks for null.
     */
    YuegaoUnitAdapter3 mListAdapter;

    private EditTextClear edit;
    RecyclerView recyclerView;
    ScopeSearchAdapter3 mScopeSearchAdapter;

    /**
     * Holds every tree node in one list; each node's descendants are added before the node itself.
     */
    List<Node<TonglianTreeInfo3.DataBean>> itemList = new ArrayList<>();

    /**
     * -1 means no limit; any other value is the most user nodes that may be checked.
     */
    private int count = -1;

    // how many more users may still be checked while checking a subtree
    private int sur;

    /**
     * Wraps every node typed "user" with its name for the search adapter.
     */
    private List<PinyinIndexInfo<Node<TonglianTreeInfo3.DataBean>>> users = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_treelist3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        String stringExtra = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(stringExtra)) {
            title.setText(stringExtra);
        }else {
            title.setText("约稿单位");
        }
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        edit = findViewById(R.id.edit);
        // The search box is shown here but hidden again below while the tree is built, and
        // reappears once the adapters are ready.
        edit.setVisibility(View.VISIBLE);
        confirm = findViewById(R.id.confirm);
        confirm.setVisibility(View.VISIBLE);
        listview = findViewById(R.id.listview);
        nodata = findViewById(R.id.nodata);

        back.setOnClickListener(this);
        confirm.setOnClickListener(this);

        mScopeSearchAdapter = new ScopeSearchAdapter3(this, users);
        recyclerView.setAdapter(mScopeSearchAdapter);

        if (getIntent() != null) {
            ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("ids");
            if (stringArrayListExtra != null && stringArrayListExtra.size() != 0) {
                ids.addAll(stringArrayListExtra);
            }
            count = getIntent().getIntExtra("count", -1);
        }
        // With an empty tree, "nodata" is shown and no tree adapter is ever made, so confirm
        // returns an empty "items" list.
        if (TLDataUtil3.getTree() == null || TLDataUtil3.getTree().size() == 0) {
            listview.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        } else {
            edit.setVisibility(View.INVISIBLE);

            new Thread() {
                @Override
                public void run() {
                    // build the tree nodes off the UI thread
                    initNodes(TLDataUtil3.getTree());

                    TLUnitCheckActivity3.this.runOnUiThread(() -> {
                        try {
                            mListAdapter = new YuegaoUnitAdapter3(listview, itemList, false, 10);
                            mScopeSearchAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PinyinIndexInfo<Node<TonglianTreeInfo3.DataBean>>>() {
                                @Override
                                public void onItemClick(ViewGroup parent, View view, PinyinIndexInfo<Node<TonglianTreeInfo3.DataBean>> data, int position) {
                                    select(data.getT());
                                }

                                @Override
                                public boolean onItemLongClick(ViewGroup parent, View view, PinyinIndexInfo<Node<TonglianTreeInfo3.DataBean>> data, int position) {
                                    return false;
                                }
                            });
                            edit.setVisibility(View.VISIBLE);

                            edit.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Typing is ignored until nodes exist.
                                    if (itemList.size() == 0) {
                                        return;
                                    }

                                    // Non-blank text filters users by the trimmed text and swaps
                                    // the tree for the search list; blank text swaps back.
                                    if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(s.toString().trim())) {
                                        mScopeSearchAdapter.getFilter().filter(s.toString().trim());
                                        listview.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        listview.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                            mListAdapter.setOnSelectListener(node -> {
                                select(node);
                            });
                        } catch (Exception e) {
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Unchecking is always allowed. With no limit the adapter toggles the node. With a limit,
     * checked user nodes are counted and the quota left goes into sur: count 3 with one checked
     * gives sur 2, so tapping a unit with four unchecked users checks two and then stops with a
     * toast.
     */
    final void select(Node<TonglianTreeInfo3.DataBean> node) {
        if (node.isChecked()) {
            mListAdapter.setChecked(node, !node.isChecked());
        } else {
            if (count == -1) {
                mListAdapter.setChecked(node, !node.isChecked());
            } else {
                int selectChild = 0;
                for (Node n : mListAdapter.getSelectedChildNode()) {
                    if (TextUtils.equals("user", ((TonglianTreeInfo3.DataBean) n.getData()).getCtStrReserve1())) {
                        selectChild++;
                    }
                }
                if (selectChild >= count) {
                    ToastUtils.showToastInCenter(this, "至多选择" + count + "个");
                    return;
                }
                sur = count - selectChild;
                checkNode(node);
            }
        }
        // Redraws the search list so it shows the new check states.
        if (null != mScopeSearchAdapter) {
            mScopeSearchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recurses through children; only unchecked leaves typed "user" use up quota, and other leaves
     * are passed over.
     */
    private void checkNode(Node node) {
        if (node.getChildren() != null && node.getChildren().size() != 0) {
            for (Object n : node.getChildren()) {
                checkNode((Node) n);
                // Stops the walk once a user beyond the quota is met.
                if (sur < 0) {
                    return;
                }
            }
        } else {
            if (sur < 0) {
                return;
            }

            if (TextUtils.equals("user", ((TonglianTreeInfo3.DataBean) node.getData()).getCtStrReserve1()) && !node.isChecked()) {
                // A further user found with no quota left triggers one toast, and sur becomes -1
                // so every recursion level stops.
                if (sur == 0) {
                    ToastUtils.showToastInCenter(this, "至多选择" + count + "个");
                    sur = -1;
                    return;
                }
                mListAdapter.setChecked(node, true);
                sur--;
            }
        }
    }

    /**
     * Recursive over the DataBeans; a node with children is never pre-checked. A leaf is checked
     * when an entry splits into exactly two parts equal to its id and parentId, so "u1&d2" checks
     * leaf u1 under d2. Entries like "a&b&c" or "a&" split into a count other than two and are
     * ignored.
     */
    private void initNodes(List<TonglianTreeInfo3.DataBean> list) {
        for (TonglianTreeInfo3.DataBean dataBean : list) {
            boolean check = false;
            if (dataBean.getChildren() != null && dataBean.getChildren().size() != 0) {
                initNodes(dataBean.getChildren());
            } else if (!(ids == null || ids.size() == 0)) {
                l:
                for (String s : ids) {
                    String[] split = s.split("&");
                    if (split.length == 2) {
                        if (TextUtils.equals(split[0], dataBean.getId()) && TextUtils.equals(split[1], dataBean.getParentId())) {
                            check = true;
                            break l;
                        }
                    }
                }
            }
            Node node = new Node(dataBean.getId(), dataBean.getParentId(), dataBean.getName(), check, dataBean);
            itemList.add(node);

            // This tests the node type, not whether it is a leaf, so a "user" node that has
            // children is also searchable.
            if (TextUtils.equals("user", ((TonglianTreeInfo3.DataBean) node.getData()).getCtStrReserve1())) {
                PinyinIndexInfo<Node<TonglianTreeInfo3.DataBean>> pinyinIndexInfo = new PinyinIndexInfo<>(node.getName(), node);
                users.add(pinyinIndexInfo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.confirm) {
            try {
                ArrayList<TonglianTreeInfo3.DataBean> items = new ArrayList<>();

                // Only user nodes among the selected nodes are returned.
                List<Node<TonglianTreeInfo3.DataBean>> selectedChildNode = mListAdapter == null ? null : mListAdapter.getSelectedChildNode();
                if (selectedChildNode != null && selectedChildNode.size() != 0) {
                    for (Node n : selectedChildNode) {
                        if (TextUtils.equals("user", ((TonglianTreeInfo3.DataBean) n.getData()).getCtStrReserve1())) {
                            items.add((TonglianTreeInfo3.DataBean) n.getData());
                        }
                    }
                    // The limit is checked again at confirm time, and the activity stays open if
                    // the selection is over it.
                    if (count != -1) {
                        if (items.size() > count) {
                            ToastUtils.showToastInCenter(this, "至多选择" + count + "个");
                            return;
                        }
                    }
                }

                // The result is always RESULT_OK, with an empty list when nothing is selected.
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("items", items);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
