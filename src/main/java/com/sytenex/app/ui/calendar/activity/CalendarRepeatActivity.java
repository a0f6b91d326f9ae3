/*
 * Lets the user pick the weekdays on which a calendar event repeats and returns them to the
 * calling screen under repeatList. It works like the reminder picker: onCreate loads the incoming
 * repeatList, builds seven weekday options with ids 1 for Monday through 7 for Sunday, and gives a
 * CalendarRemindAdapter this activity as its IKeyMgr. Taps toggle ids in chooseList, the no-repeat
 * row clears it, and finish returns the list with 0 standing for no repeat. Back closes the screen
 * without a result.
 */
package com.sytenex.app.ui.calendar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.calendar.adapter.CalendarRemindAdapter;
import com.sytenex.app.ui.calendar.model.CalendarRemindBean;
import com.sytenex.app.ui.calendar.utils.IKeyMgr;

import java.util.ArrayList;
import java.util.List;

public class CalendarRepeatActivity extends BaseActivity implements IKeyMgr {

    private RecyclerView recyclerView;
    private TextView title,tv_noremind;
    /**
     * Weekday rows in display order, Monday at position 0 through Sunday at position 6.
     */
    private List<CalendarRemindBean> list = new ArrayList<>();
    private CalendarRemindAdapter adapter;
    private RelativeLayout backButton;
    /**
     * Selected weekday ids from 1 to 7; 0 is only added at the moment the result is built.
     */
    private ArrayList<Integer> chooseList = new ArrayList<>();
    private TextView tv_finish;
    private ImageView iv_noremind;
    private RelativeLayout rl_noremind;

    @Override
    protected int setLayoutId() {
        // Reuses the reminder picker's layout; only the title and the no-repeat label differ.
        return R.layout.activity_calendar_remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        title = (TextView) findViewById(R.id.title);
        tv_finish = (TextView) findViewById(R.id.tv_finish);

        rl_noremind = (RelativeLayout) findViewById(R.id.rl_noremind);
        tv_noremind = (TextView) findViewById(R.id.tv_noremind);
        iv_noremind = (ImageView) findViewById(R.id.iv_noremind);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        title.setText("重复日程");
        tv_noremind.setText("不重复");

        if (getIntent()!=null){
            // A list containing 0 means no repeat and leaves chooseList empty with the no-repeat
            // row marked; otherwise the list is the initial selection, for example [1, 5]
            // preselects Monday and Friday.
            ArrayList<Integer> arrayList = getIntent().getIntegerArrayListExtra("repeatList");
            chooseList.clear();
            if (arrayList.contains(0)) {
                tv_noremind.setTextColor(getResources().getColor(R.color.color_title_right));
                iv_noremind.setVisibility(View.VISIBLE);
            }else {
                chooseList.addAll(arrayList);
            }
        }
        // Ids follow the weekday order, so each id minus one equals its row position.
        CalendarRemindBean remindBean = new CalendarRemindBean();
        remindBean.setId(1);
        remindBean.setRemindStr("周一");
        list.add(remindBean);
        CalendarRemindBean remindBean2 = new CalendarRemindBean();
        remindBean2.setId(2);
        remindBean2.setRemindStr("周二");
        list.add(remindBean2);
        CalendarRemindBean remindBean3 = new CalendarRemindBean();
        remindBean3.setId(3);
        remindBean3.setRemindStr("周三");
        list.add(remindBean3);
        CalendarRemindBean remindBean4 = new CalendarRemindBean();
        remindBean4.setId(4);
        remindBean4.setRemindStr("周四");
        list.add(remindBean4);
        CalendarRemindBean remindBean5 = new CalendarRemindBean();
        remindBean5.setId(5);
        remindBean5.setRemindStr("周五");
        list.add(remindBean5);
        CalendarRemindBean remindBean6 = new CalendarRemindBean();
        remindBean6.setId(6);
        remindBean6.setRemindStr("周六");
        list.add(remindBean6);
        CalendarRemindBean remindBean7 = new CalendarRemindBean();
        remindBean7.setId(7);
        remindBean7.setRemindStr("周日");
        list.add(remindBean7);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CalendarRemindAdapter(this, list);
        // The adapter gets this activity as its IKeyMgr, answered by hasKey from chooseList.
        adapter.setKeyMgr(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new CalendarRemindAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (chooseList.contains(list.get(position).getId())) {
                    // Boxing makes remove(Object) drop the weekday id by value rather than treat
                    // it as a list index.
                    chooseList.remove(new Integer(list.get(position).getId()));
                } else {
                    chooseList.add(list.get(position).getId());
                }
                // Picking any weekday unmarks the no-repeat row; a selection emptied by toggling
                // leaves the row as it is.
                if (chooseList.size()>0){
                    tv_noremind.setTextColor(getResources().getColor(R.color.color_333333));
                    iv_noremind.setVisibility(View.INVISIBLE);

                }
                adapter.notifyDataSetChanged();
            }
        });

        rl_noremind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing no repeat drops every selected weekday before the rows are redrawn and
                // this row is marked.
                chooseList.clear();
                adapter.notifyDataSetChanged();
                tv_noremind.setTextColor(getResources().getColor(R.color.color_title_right));

                iv_noremind.setVisibility(View.VISIBLE);


            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // An empty selection is returned as [0], the marker onCreate reads back as no
                // repeat.
                if (chooseList.size()==0){
                    chooseList.add(0);
                    intent.putIntegerArrayListExtra("repeatList",chooseList);
                }else {
                    intent.putIntegerArrayListExtra("repeatList",chooseList);
                }

                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public boolean hasKey(int position) {
        // Matches the argument against the selected weekday ids by value.
        return chooseList.contains(position);
    }
}
