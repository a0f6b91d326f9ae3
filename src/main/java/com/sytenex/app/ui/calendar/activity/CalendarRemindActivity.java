/*
 * Lets the user pick zero or more reminder offsets for a calendar event and hands the picks back
 * to the calling screen. onCreate reads the incoming remindList and isAllDay extras, builds a
 * fixed option list whose ids depend on isAllDay, and registers this activity with a
 * CalendarRemindAdapter as its IKeyMgr. Taps toggle option ids in chooseList, the no-remind row
 * clears it, and the finish button returns chooseList as the remindList result, with the value 0
 * standing for no reminder. The back button closes the screen without setting a result.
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

public class CalendarRemindActivity extends BaseActivity implements IKeyMgr {
    private RecyclerView recyclerView;
    private TextView title;
    /**
     * Option rows shown by the adapter, filled once in onCreate; position i holds the bean for the
     * i-th row.
     */
    private List<CalendarRemindBean> list = new ArrayList<>();
    private CalendarRemindAdapter adapter;
    private RelativeLayout backButton;
    /**
     * Ids of the selected options; it never holds 0 while the screen is open, because 0 is only
     * added when the result is built.
     */
    private ArrayList<Integer> chooseList = new ArrayList<>();
    private TextView tv_finish,tv_noremind;
    private ImageView iv_noremind;
    private RelativeLayout rl_noremind;
    /**
     * Read from the isAllDay extra, defaulting to false; it decides which option set is built.
     */
    boolean isAllDay ;

    @Override
    protected int setLayoutId() {
        // Same layout as CalendarRepeatActivity, which reuses these view ids.
        return R.layout.activity_calendar_remind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = (TextView) findViewById(R.id.title);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        rl_noremind = (RelativeLayout) findViewById(R.id.rl_noremind);
        tv_noremind = (TextView) findViewById(R.id.tv_noremind);
        iv_noremind = (ImageView) findViewById(R.id.iv_noremind);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        title.setText("日程提醒");
        tv_noremind.setText("无提醒");
        if (getIntent()!=null){
            isAllDay = getIntent().getBooleanExtra("isAllDay",false);
            // An incoming list containing 0 means no reminder, so chooseList stays empty and the
            // no-remind row is marked; any other list becomes the initial selection, for example
            // [2, 4] checks the 5-minute and 30-minute rows.
            ArrayList<Integer> arrayList = getIntent().getIntegerArrayListExtra("remindList");
            chooseList.clear();
            if (arrayList.contains(0)) {
                tv_noremind.setTextColor(getResources().getColor(R.color.color_title_right));
                iv_noremind.setVisibility(View.VISIBLE);
            }else {
                chooseList.addAll(arrayList);
            }
        }
        // All-day events get offsets fixed at 9:00 with ids 7 to 10, timed events get offsets from
        // the start with ids 1 to 6, so the two ranges never overlap and 0 stays free for no
        // reminder.
        if (isAllDay){
            CalendarRemindBean remindBean0 = new CalendarRemindBean();
            remindBean0.setId(7);
            remindBean0.setRemindStr("当天（9:00）");
            list.add(remindBean0);
            CalendarRemindBean remindBean1 = new CalendarRemindBean();
            remindBean1.setId(8);
            remindBean1.setRemindStr("一天前（9:00）");
            list.add(remindBean1);
            CalendarRemindBean remindBean2 = new CalendarRemindBean();
            remindBean2.setId(9);
            remindBean2.setRemindStr("两天前（9:00）");
            list.add(remindBean2);
            CalendarRemindBean remindBean3 = new CalendarRemindBean();
            remindBean3.setId(10);
            remindBean3.setRemindStr("一周前（9:00）");
            list.add(remindBean3);
        }else {
            CalendarRemindBean remindBean = new CalendarRemindBean();
            remindBean.setId(1);
            remindBean.setRemindStr("开始时");
            list.add(remindBean);
            CalendarRemindBean remindBean5 = new CalendarRemindBean();
            remindBean5.setId(2);
            remindBean5.setRemindStr("5分钟前");
            list.add(remindBean5);
            CalendarRemindBean remindBean6 = new CalendarRemindBean();
            remindBean6.setId(3);
            remindBean6.setRemindStr("15分钟前");
            list.add(remindBean6);
            CalendarRemindBean remindBean7 = new CalendarRemindBean();
            remindBean7.setId(4);
            remindBean7.setRemindStr("30分钟前");
            list.add(remindBean7);
            CalendarRemindBean remindBean1 = new CalendarRemindBean();
            remindBean1.setId(5);
            remindBean1.setRemindStr("1小时前");
            list.add(remindBean1);
            CalendarRemindBean remindBean2 = new CalendarRemindBean();
            remindBean2.setId(6);
            remindBean2.setRemindStr("1天前");
            list.add(remindBean2);
        }



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CalendarRemindAdapter(this, list);
        // Registers this activity as the adapter's IKeyMgr, whose hasKey answers from chooseList.
        adapter.setKeyMgr(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new CalendarRemindAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (chooseList.contains(list.get(position).getId())) {
                    // Boxed so that remove(Object) drops the id by value; remove(int) would treat
                    // it as an index, so id 6 would target the seventh element.
                    chooseList.remove(new Integer(list.get(position).getId()));
                } else {
                    chooseList.add(list.get(position).getId());
                }
                // Only a non-empty selection changes the no-remind row here.
                if (chooseList.size()>0){
                    tv_noremind.setTextColor(getResources().getColor(R.color.color_333333));
                    iv_noremind.setVisibility(View.INVISIBLE);
                }
                // Redraws all rows so their checked state matches chooseList.
                adapter.notifyDataSetChanged();
            }
        });

        rl_noremind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Choosing no reminder drops every selected offset and marks this row instead.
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
                // An empty selection is sent as [0], the same marker onCreate reads as no
                // reminder, so the returned list is never empty.
                if (chooseList.size()==0){
                    chooseList.add(0);
                    intent.putIntegerArrayListExtra("remindList",chooseList);
                }else {
                    intent.putIntegerArrayListExtra("remindList",chooseList);
                }

                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }


    @Override
    public boolean hasKey(int position) {
       // Compares the argument by value against chooseList, so it is matched as an option id.
       return chooseList.contains(position);
    }
}
