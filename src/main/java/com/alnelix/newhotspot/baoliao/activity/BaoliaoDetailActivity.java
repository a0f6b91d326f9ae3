/*
 * Shows one tip record fetched by resource id and lets the user reply to it, toggle whether it is
 * selected, open its attachments, open its location on a map or dial the submitter. onCreate reads
 * the token and id, shows the shared loading dialog and asks the detail API, whose callbacks fill
 * the views. Clicks are dispatched by view id to the reply or select API, and their callbacks
 * dismiss the same dialog. A successful reply re-fetches the detail, while a successful select
 * only flips the button label locally. The fields lat, lon and submit_mobile are written by the
 * detail callback and read later by the click handler.
 */
package com.alnelix.newhotspot.baoliao.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnelix.baidumap.seleclocation.activity.BDSelectLocationActivity;
import com.alnelix.bizbase.base.BaseActivity;
import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.utils.PreferenceUtils;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.MessageDialog;
import com.alnelix.bizbase.view.dialogfragment.MiniDialog;
import com.alnelix.bizbase.view.dialogfragment.base.AbstractDefineDialog;
import com.alnelix.bizbase.view.dialogfragment.listener.OnDialogButtonClickListener;
import com.alnelix.newhotspot.R;
import com.alnelix.newhotspot.baoliao.adapter.BaoliaoAttachAdapter;
import com.alnelix.newhotspot.baoliao.api.BaoliaoDetailApi;
import com.alnelix.newhotspot.baoliao.api.BaoliaoReplyApi;
import com.alnelix.newhotspot.baoliao.api.BaoliaoSelectApi;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoDetailListener;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoReplyListener;
import com.alnelix.newhotspot.baoliao.listener.BaoliaoSelectListener;
import com.alnelix.newhotspot.baoliao.model.BaoliaoDetailInfo;
import com.alnelix.newhotspot.baoliao.model.BaoliaoRelyReq;
import com.alnelix.newhotspot.utils.TimeDiffUtils;
import com.alnelix.newhotspot.widget.CircleImageView;
import com.dy.picvid.lib.preview.FilePreviewUtil;

import java.util.ArrayList;

//爆料详情
public class BaoliaoDetailActivity extends BaseActivity implements BaoliaoDetailListener, BaoliaoReplyListener, View.OnClickListener, BaoliaoSelectListener {

    /**
     * Intent extra key under which callers pass the id of the record to display.
     */
    public static final String RESOURCE_ID = "resource_id";
    /**
     * Read once from preferences in onCreate and sent with every detail, reply and select request.
     */
    private String token;
    /**
     * Defaults to an empty string so requests never receive null when the extra is absent.
     */
    private String resourceId = "";

    /**
     * The three APIs are created with this activity as their listener, so their results return
     * through the callback methods below.
     */
    BaoliaoReplyApi replyApi;
    BaoliaoSelectApi selectApi;

    /**
     * One loading dialog shared by all requests; each request shows it, and the fail and success
     * callbacks dismiss it.
     */
    private MiniDialog dialog;
    private ImageView back;
    private TextView xuanyong;
    private CircleImageView touxiang;
    private TextView name;
    private TextView laiyuan;
    private TextView time;
    private TextView neirong;
    private LinearLayout replyLL;
    private LinearLayout fasongLL;
    private TextView reply;
    private RecyclerView recyclerView;
    /**
     * Backing list owned by the adapter; it is mutated in place and the adapter is notified, never
     * reassigned.
     */
    private ArrayList<BaoliaoDetailInfo.ResultBean.AttachesBean> items = new ArrayList<>();
    private BaoliaoAttachAdapter adapter;
    private TextView tvLoaction;
    private TextView tvPhone;
    private EditText huifu;
    private TextView fasong;
    /**
     * Holds this instance so anonymous listeners can pass the activity as a Context.
     */
    BaoliaoDetailActivity activity;
    private BaoliaoDetailApi detailApi;

    /**
     * Layout id used by BaseActivity to inflate the screen; initView's findViewById lookups depend
     * on it having been set.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.hot_activity_baoliao_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initView so the anonymous listeners created there can use it.
        activity = this;
        token = PreferenceUtils.getPrefString(this, "hotspot_token", "");
        replyApi = new BaoliaoReplyApi(this);
        selectApi = new BaoliaoSelectApi(this);
        detailApi = new BaoliaoDetailApi(this);
        // A missing intent or missing extra both leave resourceId as an empty string.
        if (getIntent() != null) {
            String stringExtra = getIntent().getStringExtra(RESOURCE_ID);
            resourceId = stringExtra == null ? "" : stringExtra;
        }
        // The dialog is built and views are bound before the request starts, because the detail
        // callback dismisses the dialog and writes into those views.
        dialog = MiniDialog.build(this);
        initView();
        dialog.show();
        detailApi.baoliaoDetail(token, resourceId);
    }

    /**
     * Binds every view, sets up the attachment grid and wires the listeners; it must run before
     * any API callback touches a view.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.back);
        xuanyong = (TextView) findViewById(R.id.xuanyong);
        touxiang = (CircleImageView) findViewById(R.id.touxiang);
        name = (TextView) findViewById(R.id.name);
        laiyuan = (TextView) findViewById(R.id.laiyuan);
        time = (TextView) findViewById(R.id.time);
        neirong = (TextView) findViewById(R.id.neirong);
        replyLL = (LinearLayout) findViewById(R.id.replyLL);
        fasongLL = (LinearLayout) findViewById(R.id.fasongLL);
        reply = (TextView) findViewById(R.id.reply);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Attachments are laid out three per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new BaoliaoAttachAdapter(this, items);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<BaoliaoDetailInfo.ResultBean.AttachesBean>() {
            @Override
            public void onItemClick(ViewGroup parent, View view, BaoliaoDetailInfo.ResultBean.AttachesBean item, int position) {

                // Tapping an attachment opens a preview from its stored file path and file name.
                FilePreviewUtil.open(activity, item.getFilePath(), item.getFileName());
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, BaoliaoDetailInfo.ResultBean.AttachesBean item, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recyclerView.setAdapter(adapter);

        tvLoaction = (TextView) findViewById(R.id.tv_loaction);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        huifu = (EditText) findViewById(R.id.huifu);
        fasong = (TextView) findViewById(R.id.fasong);

        // Only recolours the send button as a hint: grey 999999 when the trimmed text is empty,
        // darker 666666 otherwise; sending is still gated in onClick.
        huifu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String trim = s.toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    fasong.setTextColor(ContextCompat.getColor(activity, R.color.color_999999));
                } else {
                    fasong.setTextColor(ContextCompat.getColor(activity, R.color.color_666666));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // All five clickable views share onClick, which branches on the view id.
        fasong.setOnClickListener(this);
        xuanyong.setOnClickListener(this);
        back.setOnClickListener(this);
        tvLoaction.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
    }

    /**
     * Map coordinates kept as strings; they stay null until a detail response carries a
     * coordinate, and the location click does nothing until then.
     */
    private String lat;
    private String lon;

    /**
     * Fills the screen from a detail response; fields that are null are skipped, so after a
     * refresh their views keep the earlier values.
     */
    @Override
    public void getDetailSuccess(BaoliaoDetailInfo info) {
        // Dismissed before the null check so the loading dialog closes even when the response is
        // empty.
        dialog.doDismiss();
        if (info == null || info.getResult() == null) {
            return;
        }
        // Falls back to a bundled avatar when the head image URL is null or empty.
        if (!TextUtils.isEmpty(info.getResult().getSubmit_head_img_url()))
            Glide.with(this).load(info.getResult().getSubmit_head_img_url()).into(touxiang);
        else
            touxiang.setImageResource(R.drawable.hot_person);
        if (info.getResult().getSubmit_name() != null)
            name.setText(info.getResult().getSubmit_name());
        // The phone number is also cached for the dial confirmation in onClick.
        if (info.getResult().getSubmit_mobile() != null) {
            submit_mobile = info.getResult().getSubmit_mobile();
            tvPhone.setText("联系电话: " + info.getResult().getSubmit_mobile());
        }
        if (info.getResult().getOrigin_location() != null)
            tvLoaction.setText(info.getResult().getOrigin_location());
        if (info.getResult().getLocation_coordinate() != null) {
            lat = info.getResult().getLocation_coordinate().getLat() + "";
            lon = info.getResult().getLocation_coordinate().getLon() + "";
        }
        if (info.getResult().getContent() != null)
            neirong.setText(info.getResult().getContent());
        if (info.getResult().getLastest_update_time() != null)
            time.setText(TimeDiffUtils.getTime(info.getResult().getLastest_update_time()));
        // The list is replaced only for a non-empty attachment list; a null or empty one leaves
        // any previously shown attachments in place.
        if (info.getResult().getAttaches() != null && info.getResult().getAttaches().size() != 0) {
            items.clear();
            items.addAll(info.getResult().getAttaches());
            adapter.notifyDataSetChanged();
        }

        // Maps the source code to a label: WECHAT_ACCOUNT, WECHAT_MINI_PROGRAM and BS each get
        // text, and any other value, including null, clears the label.
        if (TextUtils.equals("WECHAT_ACCOUNT", info.getResult().getFrom())) {
            laiyuan.setText("来自微信爆料");
        } else if (TextUtils.equals("WECHAT_MINI_PROGRAM", info.getResult().getFrom())) {
            laiyuan.setText("来自小程序爆料");
        } else if (TextUtils.equals("BS", info.getResult().getFrom())) {
            laiyuan.setText("来自BS爆料");
        } else {
            laiyuan.setText("");
        }
        // With a non-empty reply the reply text is shown and the input row is hidden, so a record
        // can be replied to only while it has no reply.
        if (!TextUtils.isEmpty(info.getResult().getReply())) {
            replyLL.setVisibility(View.VISIBLE);
            fasongLL.setVisibility(View.GONE);
            reply.setText(info.getResult().getReply());
        } else {
            replyLL.setVisibility(View.GONE);
            fasongLL.setVisibility(View.VISIBLE);
        }
        xuanyong.setVisibility(View.VISIBLE);
        // A non-empty selected list means the record is already selected, so the button offers to
        // cancel; otherwise it offers to select.
        if (info.getResult().getSelected() != null && info.getResult().getSelected().size() != 0) {
            xuanyong.setText("取消选用");
        } else
            xuanyong.setText("选用");
    }

    @Override
    public void getDetailFail(String errorMsg) {
        dialog.doDismiss();
        ToastUtils.showToast(this, errorMsg);
        // Closes the screen on any detail failure, including the refresh that follows a successful
        // reply.
        finish();
    }

    @Override
    public void replySuccess() {
        // Hides the soft keyboard after sending; the service lookup may return null, hence the
        // check.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
        // Re-fetches instead of updating locally, so the new reply appears and the input row is
        // hidden; the dialog shown for the reply stays open until this call's callback dismisses
        // it.
        detailApi.baoliaoDetail(token, resourceId);
    }

    @Override
    public void replyFail(String errorMsg) {
        dialog.doDismiss();
        ToastUtils.showToast(activity, errorMsg);
    }

    /**
     * The reply and select branches show the loading dialog before calling their API, matching the
     * dismissals in the callbacks.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fasong) {
            // Rejects whitespace-only input with a toast; the same trimmed text is what gets sent.
            if (TextUtils.isEmpty(huifu.getText().toString().trim())) {
                ToastUtils.showToast(activity, "请填写回复信息");
                return;
            }
            dialog.show();
            BaoliaoRelyReq req = new BaoliaoRelyReq();
            req.setMsg(huifu.getText().toString().trim());
            req.setResourceId(resourceId);
            replyApi.reply(token, req);
        } else if (id == R.id.xuanyong) {
            dialog.show();
            // The flag depends on the current label: when it reads 选用 the string "null" is sent,
            // otherwise "1".
            selectApi.select(token, resourceId, "选用".equals(xuanyong.getText().toString()) ? "null" : "1");
        } else if (id == R.id.back) {
            finish();
        } else if (id == R.id.tv_loaction) {
            // Opens the map only after a detail response has supplied both coordinates.
            if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon))
                BDSelectLocationActivity.startActivity(this, lat, lon);
        } else if (id == R.id.tv_phone) {
            // A confirmation dialog comes first; only its OK button opens the dialer, prefilled
            // with the cached number through a tel: URI.
            if (!TextUtils.isEmpty(submit_mobile))
                MessageDialog.show(activity, "提示", "拨打" + submit_mobile + "?", "是", "否").setOkButton(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(AbstractDefineDialog baseDialog, View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + submit_mobile);
                        intent.setData(data);
                        startActivity(intent);
                        // The boolean result is handed back to the dialog library, which decides
                        // what it does with it.
                        return false;
                    }
                }).setButtonOrientation(LinearLayout.HORIZONTAL);
        }
    }

    /**
     * Submitter phone cached from the detail response; null until one arrives, so the phone click
     * does nothing before then.
     */
    private String submit_mobile;

    @Override
    public void selectSuccess(String msg) {
        dialog.doDismiss();
        ToastUtils.showToast(activity, msg);
        // Flips the label without re-fetching, for example 选用 becomes 取消选用, so the next click
        // sends the other flag.
        xuanyong.setText("选用".equals(xuanyong.getText().toString()) ? "取消选用" : "选用");
    }

    /**
     * On failure the label is left unchanged, so it still matches the state before the click.
     */
    @Override
    public void selectFail(String errorMsg) {
        dialog.doDismiss();
        ToastUtils.showToast(activity, errorMsg);
    }

}
