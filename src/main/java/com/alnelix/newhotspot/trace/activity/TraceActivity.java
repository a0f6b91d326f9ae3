/*
 * Screen for creating a tracker. The user picks a type with radio buttons, enters a name, required
 * monitor words and optional exclude words, then taps confirm. onClick checks the form, builds an
 * AddtraceReq and sends it through AddtraceApi with the stored token, showing a loading dialog
 * while it waits. The activity is also the AddtraceListener, so the result comes back to
 * addtraceSuccess or addtraceFail. Success broadcasts UpdateTraceEvent and closes the screen;
 * failure shows the message and keeps the form open.
 */
package com.alnelix.newhotspot.trace.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.eventtrace.event.UpdateTraceEvent;
import com.alnelix.newhotspot.trace.api.AddtraceApi;
import com.alnelix.newhotspot.trace.info.AddtraceInfo;
import com.alnelix.newhotspot.trace.info.AddtraceReq;
import com.alnelix.newhotspot.trace.listener.AddtraceListener;

import org.greenrobot.eventbus.EventBus;

public class TraceActivity extends BaseActivity implements View.OnClickListener, AddtraceListener {

    private ImageView back;
    private TextView title;
    private RadioButton rwRB, jgRB, ppRB, cpRB, sjRB, qtRB;
    private EditText mingcheng, jianceci, paichuci;
    private TextView queding;
    /**
     * Loading dialog: shown just before the request is sent and dismissed in both result
     * callbacks.
     */
    MiniDialog dialog;

    @Override
    protected int setLayoutId() {
        return R.layout.hot_activity_trace;
    }

    AddtraceApi addtraceApi;

    /**
     * Read once in onCreate from preferences under "hotspot_token", defaulting to an empty string,
     * and passed unchanged to every add call.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan instead of resize so the soft keyboard does not reflow the form.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Enter animation; finish plays the matching exit pair.
        overridePendingTransition(R.anim.hot_anim_in, R.anim.hot_anim_no);
        dialog = MiniDialog.build(this);
        token = PreferenceUtils.getPrefString(this, "hotspot_token", "");
        // The activity is passed as the listener, so AddtraceApi reports back to addtraceSuccess
        // and addtraceFail here.
        addtraceApi = new AddtraceApi(TraceActivity.this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        rwRB = (RadioButton) findViewById(R.id.rwRB);
        jgRB = (RadioButton) findViewById(R.id.jgRB);
        ppRB = (RadioButton) findViewById(R.id.ppRB);
        cpRB = (RadioButton) findViewById(R.id.cpRB);
        sjRB = (RadioButton) findViewById(R.id.sjRB);
        qtRB = (RadioButton) findViewById(R.id.qtRB);
        // Starts with one type selected so the type chain below normally finds a checked button.
        rwRB.setChecked(true);
        mingcheng = (EditText) findViewById(R.id.mingcheng);
        jianceci = (EditText) findViewById(R.id.jianceci);
        paichuci = (EditText) findViewById(R.id.paichuci);
        queding = (TextView) findViewById(R.id.queding);
        queding.setOnClickListener(this);
    }

    @Override
    public void finish() {
        // Hides the keyboard before closing, because both the back button and a successful add
        // leave through finish.
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (manager != null)
            manager.hideSoftInputFromWindow(this.getWindow().getDecorView()
                    .getWindowToken(), 0);
        super.finish();
        // Exit animation, applied after super.finish.
        overridePendingTransition(R.anim.hot_anim_no, R.anim.hot_anim_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            TraceActivity.this.finish();
        } else if (id == R.id.queding) {
            // The name and monitor words must be non-blank after trimming. Exclude words are
            // optional, so an empty string is sent for them.
            if (mingcheng.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(this, "请输入事件名称");
                return;
            } else if (jianceci.getText().toString().trim().isEmpty()) {
                ToastUtils.showToast(this, "请输入监测词");
                return;
            }
            AddtraceReq addtraceReq = new AddtraceReq();
            // The first checked button in this order sets the type. If none matches, trackerType
            // stays at the int default of 0.
            if (rwRB.isChecked()) {
                addtraceReq.setTrackerType(1);
            } else if (jgRB.isChecked()) {
                addtraceReq.setTrackerType(2);
            } else if (cpRB.isChecked()) {
                addtraceReq.setTrackerType(3);
            } else if (jgRB.isChecked()) {
                addtraceReq.setTrackerType(4);
            } else if (ppRB.isChecked()) {
                addtraceReq.setTrackerType(5);
            } else if (sjRB.isChecked()) {
                addtraceReq.setTrackerType(6);
            } else if (qtRB.isChecked()) {
                addtraceReq.setTrackerType(7);
            }
            addtraceReq.setTrackerName(mingcheng.getText().toString().trim());
            addtraceReq.setMustContainWords(jianceci.getText().toString().trim());
            addtraceReq.setExcludeWords(paichuci.getText().toString().trim());
            // Shown before enqueueing so it is already up when either callback dismisses it.
            dialog.show();
            addtraceApi.add(token, addtraceReq);
        }
    }

    @Override
    public void addtraceSuccess(AddtraceInfo addtraceInfo) {
        // Tells any EventBus subscriber to UpdateTraceEvent that a tracker was added, before this
        // screen closes.
        EventBus.getDefault().post(new UpdateTraceEvent());
        dialog.doDismiss();
        this.finish();
    }

    @Override
    public void addtraceFail(String msg) {
        // The screen stays open with the input intact, so the user can correct it and submit
        // again.
        dialog.doDismiss();
        ToastUtils.showToast(this, msg);
    }
}
