/*
 * Shows the members handed over in ColumnListActivity.list as a pinyin-sorted contact list with
 * letter headers, a search box and a letter index, and returns the chosen members to the caller.
 * init copies the members and lets sortNames build the full row list. It keeps that list in list
 * and shows a working copy, nameAndPinyin, through the adapter. Search text refills nameAndPinyin
 * from list via sortNamesBySearchText, and touching an index letter scrolls to that letter's
 * header row, with the scroll listener finishing jumps to rows below the screen. Both lists hold
 * the same row objects, so choices survive filtering and the confirm button reads them from list.
 */
package com.alnelix.fast.linkman;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.adapter.LinkmanAdapter;
import com.alnelix.fast.base.BaseActivity;
import com.alnelix.fast.info.MemberInfo;
import com.alnelix.fast.utils.ChineseToPinYin;
import com.alnelix.fast.utils.MyLog;
import com.alnelix.fast.view.QuickSearchView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 联系人成员列表
 */
public class LinkmanActivity extends BaseActivity {
    private List<MemberInfo> memberInfos;
    /**
     * Scratch copy used by sortNames: each matched member is removed from it, so members with the
     * same name map to separate rows.
     */
    private List<MemberInfo> memberInfosCopy;
    /**
     * Member names ordered by full pinyin through the comparator built in sortNames.
     */
    private Set<String> namePinyin;
    /**
     * Distinct first pinyin letters in natural order; each becomes a header row and an index
     * letter.
     */
    private Set<String> pinyinSet;
    /**
     * Full, unfiltered row list. The search filter rebuilds the shown rows from it, and the choice
     * counts are taken over it.
     */
    private ArrayList<LinkManInfo> list;
    private EditText et_search;
    private RecyclerView rv_linkman;
    private LinkmanAdapter linkmanAdapter;
    private QuickSearchView quick_search; // 快速搜索
    private TextView tv_choose_letter;
    private ImageView iv_back;
    /**
     * Rows currently shown; the adapter is created with this list, which the search filter clears
     * and refills in place rather than replacing.
     */
    private ArrayList<LinkManInfo> nameAndPinyin;
    private LinearLayoutManager linearLayoutManager;
    private String searchText;
    /**
     * 索引字母
     */
    private String[] charS;
    private TextView tv_choose_number;
    /**
     * 目标项是否在最后一个可见项之后
     */
    private boolean move;
    /**
     * 记录目标项位置
     */
    private int mIndex;
    // 示例名字列表
    String names1111[] = new String[]{
            "福尔康", "夏紫薇", "小燕子", "独孤求败", "东方不败", "令狐冲", "欧阳克",
            "欧阳锋", "黄药师", "乔峰", "慕容复", "完颜不败", "完颜康", "完颜洪烈", "穆念慈", "可人",
            "陆小凤", "西门吹雪", "叶孤城", "叶飞", "林一鸣", "路飞", "漩涡鸣人", "宇智波斑",
            "宇智波佐助", "宇智波带土", "连城璧", "割鹿刀", "张无忌", "周芷若", "赵敏", "脱脱不花", "爱新觉罗玄烨"
    };

    @Override
    public int getLayoutId() {
        return R.layout.fast_activity_linkman;
    }

    @Override
    protected void init() {
        // Members stored by ColumnListActivity right before it started this screen.
        memberInfos = ColumnListActivity.list;
        memberInfosCopy = new ArrayList<>();
        memberInfosCopy.addAll(memberInfos);

        searchText = "";
        // sortNames must run before list is filled, because it builds nameAndPinyin; list then
        // holds the same row objects, not copies.
        sortNames();
        list = new ArrayList<>();
        list.addAll(nameAndPinyin);

        quick_search = (QuickSearchView) findViewById(R.id.quick_search);
        tv_choose_letter = (TextView) findViewById(R.id.tv_choose_letter);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        et_search = (EditText) findViewById(R.id.et_search);
        rv_linkman = (RecyclerView) findViewById(R.id.rv_linkman);
        tv_choose_number = (TextView) findViewById(R.id.tv_choose_number);

        tv_choose_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回id
                int num = 0;
                // The rows of the full list are counted, so members chosen before a search that
                // hides them are kept.
                for (LinkManInfo info : list) {
                    if (info.isChoose) {
                        num++;
                    }
                }
                if (num == 0) {
                    showToast("你还没有选择，取消请直接返回");
                } else {
                    ArrayList<String> ids = new ArrayList<>();
                    for (LinkManInfo item : list) {
                        if (item.isChoose) {
                            // Each entry is the member id and name joined by the literal separator
                            // text.
                            ids.add(item.id+"我是分隔符"+item.name);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("ids", ids);
                    // Result code 1 is the value ColumnListActivity checks before forwarding the
                    // ids.
                    setResult(1, intent);
                    finish();
                }
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        rv_linkman.setLayoutManager(linearLayoutManager);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so a field holding only spaces counts as empty and brings back the full
                // list and the letter index.
                searchText = et_search.getText().toString().trim();
                if (searchText.length() > 0) {
                    quick_search.setVisibility(View.GONE);
                } else {
                    quick_search.setVisibility(View.VISIBLE);
                }
                sortNamesBySearchText();
                linkmanAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rv_linkman.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Finishes a jump to a row below the screen. scrollToPosition only brings that row
                // into view at the bottom edge, so this scrolls again by the row's top offset to
                // lift it to the top. Example: mIndex 40 with first visible position 32 gives
                // child 8, and if its top is at 600 px the list scrolls by 600 px.
                if (move) {
                    // Cleared first so the scroll made by scrollBy below does not run this
                    // adjustment a second time.
                    move = false;
                    //这里时获取recyclerview中指定的item位置
                    int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
                    if (0 <= n && n < rv_linkman.getChildCount()) {
                        int top = rv_linkman.getChildAt(n).getTop();
                        rv_linkman.scrollBy(0, top);
                    }
                }
            }
        });
        linkmanAdapter = new LinkmanAdapter(this, nameAndPinyin);
        linkmanAdapter.setExchangeListener(new LinkmanAdapter.ChooseExchangeListener() {
            @Override
            public void chooseExchange() {
                int number = 0;
                // Counted over list, whose rows are the same objects the adapter toggles, so
                // choices hidden by a search stay in the total.
                for (LinkManInfo info : list) {
                    if (info.isChoose) {
                        number++;
                    }
                }
                tv_choose_number.setText(number > 0 ? "确认(" + number + ")" : "确认");

            }
        });
        rv_linkman.setAdapter(linkmanAdapter);
        quick_search.setAlphabet(charS);
        quick_search.setOnLetterTouchedChangeListener(new QuickSearchView.OnLetterTouchedChangeListener() {
            @Override
            public void onTouchedLetterChange(String letter) {
                tv_choose_letter.setText(letter);
                tv_choose_letter.setVisibility(View.VISIBLE);
                // Dropping the pending message before posting a new one keeps the letter bubble
                // visible for 1.5 s after the last touch rather than the first.
                handler.removeMessages(CHOOSE_LETTER_EXCHANGE);
                handler.sendEmptyMessageDelayed(CHOOSE_LETTER_EXCHANGE, 1500);
                //recyclerview滑动到指定位置
                for (int i = 0; i < nameAndPinyin.size(); i++) {
                    // Header rows carry type 1235 and store their letter as the name; letters are
                    // unique because they come from a set.
                    if (nameAndPinyin.get(i).type == 1235) {
                        if (nameAndPinyin.get(i).name.equals(letter)) {
                            LinearLayoutManager manager = (LinearLayoutManager) rv_linkman.getLayoutManager();
                            int firstIndex = manager.findFirstVisibleItemPosition();
                            int lastIndex = manager.findLastVisibleItemPosition();
                            // At or above the first visible row, scrollToPosition puts the header
                            // at the top. Inside the visible range its view already exists at
                            // child index i - firstIndex, so its top offset gives an exact scroll.
                            // Below the screen, the scroll listener finishes the jump through move
                            // and mIndex.
                            if (i <= firstIndex) {
                                rv_linkman.scrollToPosition(i);
                            } else if (i <= lastIndex) {
                                int top = rv_linkman.getChildAt(i - firstIndex).getTop();
                                rv_linkman.scrollBy(0, top);
                            } else {
                                rv_linkman.scrollToPosition(i);
                                move = true;
                                mIndex = i;
                            }
                        }

                    }
                }
            }
        });
    }
    final int CHOOSE_LETTER_EXCHANGE = 123;
    /**
     * Hides the letter bubble when the delayed message posted by the index listener arrives.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHOOSE_LETTER_EXCHANGE)
                tv_choose_letter.setVisibility(View.GONE);
        }
    };
    public void test(View view) {
    }

    /**
     * 1.首字母排序
     * 2.首字母递增次序，相同首字母按照拼音递增排序
     */
    private void sortNames() {
        pinyinSet = new TreeSet<>();
        // Compares full pinyin character by character over the shared length. For example,
        // "zhangsan" against "zhaomin" first differs at index 3, where 'n' comes before 'o', so
        // the result is -1. It never returns 0, so the TreeSet keeps two members with the same
        // name as separate entries.
        namePinyin = new TreeSet<>(new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                String aPinyin = ChineseToPinYin.getPingYin(a);
                String bPinyin = ChineseToPinYin.getPingYin(b);
                int st = 0;
                char aChar[] = aPinyin.toCharArray();
                char bChar[] = bPinyin.toCharArray();
                for (int i = 0; i < aChar.length; i++) {
                    if (i < bChar.length && aChar[i] != bChar[i]) {
                        st = aChar[i] - bChar[i];
                        break;
                    }
                }
                if (st < 0) {
                    return -1;
                } else if (st > 0) {
                    return 1;
                } else {
                    if (aChar.length > bChar.length) {
                        return -1;
                    } else if (aChar.length < bChar.length) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }

            @Override
            public boolean equals(Object object) {
                return false;
            }
        });
        for (int k = 0; k < memberInfos.size(); k++) {
            String aa = ChineseToPinYin.getPinYinHeadChar(memberInfos.get(k).getName());
            // Only the first character of the head-letter string decides the section a member
            // falls into.
            String s = aa.charAt(0) + "";
            pinyinSet.add(s);
            namePinyin.add(memberInfos.get(k).getName());
        }
        Iterator iterator = pinyinSet.iterator(); // 取出他的迭带器
        if (nameAndPinyin == null) {
            nameAndPinyin = new ArrayList<>();
        } else {
            nameAndPinyin.clear();
        }
        charS = new String[pinyinSet.size()]; // 为字符索引数组定义大小
        int index = 0;
        while (iterator.hasNext()) { // 判断是否有迭带元素
            String s = (String) iterator.next(); // 得到迭带字符串
            charS[index] = s;
            index++;
            // Header row: the letter goes into the name, with empty icon and id.
            nameAndPinyin.add(new LinkManInfo(s, 1235, "", ""));
            for (String name : namePinyin) {
                String aa = ChineseToPinYin.getPinYinHeadChar(name);
                String aaSS = aa.charAt(0) + "";
                if (aaSS.equals(s)) {
                    String id = "";
                    String face = "";
                    int position = 0;
                    // Takes the first remaining member with this name and removes it from the
                    // copy, so a second identical name picks up the next such member's id and
                    // icon.
                    for (int i = 0; i < memberInfosCopy.size(); i++) {
                        if (memberInfosCopy.get(i).getName().equals(name)) {
                            position = i;
                            face = memberInfosCopy.get(i).getIconUrl();
                            id = memberInfosCopy.get(i).getId();
                            break;
                        }
                    }
                    memberInfosCopy.remove(position);
                    nameAndPinyin.add(new LinkManInfo(name, 1234, face, id));
                }
            }
        }

    }

    private void sortNamesBySearchText() {
        // Rebuilds the shown rows from list, keeping member rows whose name contains the text and
        // headers that still have a matching member.
        nameAndPinyin.clear();
        int count = 0;
        if (searchText.equals("")) {
            nameAndPinyin.addAll(list);
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).type == 1234 && list.get(i).name.contains(searchText)) {
                    nameAndPinyin.add(list.get(i));
                } else if (list.get(i).type == 1235) {
                    boolean isAdd = false;
                    int j = i;
                    for (; j < list.size(); j++) {
                        count++;
                        if (list.get(j).type == 1234) {
                            String pinyin = ChineseToPinYin.getPinYinHeadChar(list.get(j).name);
                            MyLog.i("sortNamesBySearchText: " + list.get(j).name);
                            MyLog.i("sortNamesBySearchText: " + pinyin);
                            MyLog.i("sortNamesBySearchText: " + list.get(i).name);
                            if (!pinyin.substring(0, 1).toUpperCase().equals(list.get(i).name)) {
                                break;
                            }
                        }
                        if (list.get(j).type == 1234 && list.get(j).name.contains(searchText)) {
                            isAdd = true;
                            MyLog.i("sortNamesBySearchText: 11111" + list.get(j).name);
                            break;
                        }
                    }
                    if (isAdd&&i<list.size()) {
                        nameAndPinyin.add(list.get(i));
                    }
                }
            }
        }
        // count is the total number of rows examined by the header scans and is only logged.
        MyLog.i("sortNamesBySearchText: " + count);
    }
}
