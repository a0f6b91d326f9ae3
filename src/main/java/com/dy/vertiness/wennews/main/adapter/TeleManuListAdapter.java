/*
 * Binds manuscript entries to rows showing a letter avatar, title, column, creator, creation time
 * and a status badge, and attaches a delete button unless the list type is 3. Deletion is a
 * two-step chain: a tap first asks the server through GetAuthorization whether this user may
 * delete the manuscript. Only a positive answer opens a confirmation dialog, whose OK button calls
 * TeleOperateApi.delete. The adapter registers itself with TeleOperateApi as a BasicListener. Its
 * success and fail methods show the message as a toast, and success also posts UpdataVertEvent on
 * the default EventBus.
 */
package com.dy.vertiness.wennews.main.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.net.NetClient;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.event.UpdataVertEvent;
import com.dy.vertiness.basic.listener.BasicListener;
import com.dy.vertiness.basic.util.SecondFormatUtil;
import com.dy.vertiness.wennews.http.TeleApiInterf;
import com.dy.vertiness.wennews.main.info.AuthorInfo;
import com.dy.vertiness.wennews.main.info.ManuscriptInfo;
import com.dy.vertiness.wennews.ui.manuscript.api.TeleOperateApi;
import com.dy.vertiness.wennews.util.TeleData;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeleManuListAdapter extends BaseAdapter<ManuscriptInfo.ResultBean> implements BasicListener {
    /**
     * List mode chosen by the caller; only the value 3 changes behaviour, by hiding the delete
     * button.
     */
    private int type;

    public TeleManuListAdapter(Context context, List<ManuscriptInfo.ResultBean> list,int type) {
        super(context, list, R.layout.v_item_manuscript);
        this.type = type;
        // Created once per adapter and shared by every row's delete confirmation, with this
        // adapter passed in as its BasicListener.
        operateApi =new TeleOperateApi(this);
    }

    @Override
    public void convert(BaseViewHolder holder, ManuscriptInfo.ResultBean resultBean) {

        if (!TextUtils.isEmpty(resultBean.getCreater())) {
            // The avatar is a 40dp square bitmap drawn from text that getIMHeadText derives from
            // the creator, not a loaded image.
            ImageView view = (ImageView) holder.getView(R.id.cimge);
            int w = AvatarUtils.dp2px(40);
            int h = AvatarUtils.dp2px(40);
            String txt = AvatarUtils.getIMHeadText(resultBean.getCreater());
            Bitmap bm = AvatarUtils.getTextPic(txt, w, h);
            view.setImageBitmap(bm);
            view.setVisibility(View.VISIBLE);
        } else {
            ImageView view = (ImageView) holder.getView(R.id.cimge);
            // INVISIBLE keeps the avatar's space, so rows without a creator keep the same
            // alignment.
            view.setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.head,resultBean.getNewsTitle())
                .setText(R.id.column,resultBean.getOwnColumn())
                .setText(R.id.person, resultBean.getCreater())
                .setText(R.id.time,"创建时间: "+ SecondFormatUtil.secondToYMDHM(resultBean.getCreateTime()));
        if (resultBean.getNewsState() == 1){//初始化保存
            holder.setText(R.id.statu,"保存")
                    .setTextColorRes(R.id.statu, R.color.color_wennews0)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews0_bg);
        }else if (resultBean.getNewsState() == 2){//提交
            holder.setText(R.id.statu,"提交")
                    .setTextColorRes(R.id.statu, R.color.color_wennews1)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews1_bg);
        }else if (resultBean.getNewsState() == 3){//退回
            holder.setText(R.id.statu,"退回")
                    .setTextColorRes(R.id.statu, R.color.color_wennews2)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews2_bg);
        }else if (resultBean.getNewsState() == 4){//弃用
            holder.setText(R.id.statu,"弃用")
                    .setTextColorRes(R.id.statu, R.color.color_wennews3)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews3_bg);
        }else if (resultBean.getNewsState() == 11){
            holder.setText(R.id.statu,"一级审核")
                    .setTextColorRes(R.id.statu, R.color.color_wennews4)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews4_bg);
        }else if (resultBean.getNewsState() == 12){
            holder.setText(R.id.statu,"二级审核")
                    .setTextColorRes(R.id.statu, R.color.color_wennews4)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews4_bg);
        }else if (resultBean.getNewsState() == 13){
            holder.setText(R.id.statu,"三级审核")
                    .setTextColorRes(R.id.statu, R.color.color_wennews4)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews4_bg);
        }else if (resultBean.getNewsState() == 14){
            holder.setText(R.id.statu,"四级审核")
                    .setTextColorRes(R.id.statu, R.color.color_wennews4)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews4_bg);
        }else if (resultBean.getNewsState() == 15){
            holder.setText(R.id.statu,"五级审核")
                    .setTextColorRes(R.id.statu, R.color.color_wennews4)
                    .setBackgroundRes(R.id.statu, R.color.color_wennews4_bg);
        }


        // With type 3 the button is hidden and no click listener is attached.
        if(type==3){
            holder.setGone(R.id.tv_shanchu);
        }else{
            holder.setVisible(R.id.tv_shanchu);
            // Each bind replaces the previous listener with one that captures this row's
            // resultBean, so a tap acts on the item currently shown in the row.
            holder.getView(R.id.tv_shanchu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // The permission query sends the user id from TeleData, a fixed type of
                        // "0", and the manuscript's newsGuid under the key id.
                        Map<String, Object> map = new HashMap<>();
                        map.put("userId", com.dy.vertiness.wennews.util.TeleData.getUserID());
                        map.put("type", "0");
                        map.put("id",resultBean.getNewsGuid());
                        Log.d("newsGuid__",resultBean.getNewsGuid());
                        NetClient.getInstance().initLocationManager(TeleApiInterf.class, TeleData.getBaseUrl()).getAuthorization("GetAuthorization", map)
                                .enqueue(new Callback<AuthorInfo>() {
                                    @Override
                                    public void onResponse(Call<AuthorInfo> call, Response<AuthorInfo> response) {
                                        // The checks run in order: HTTP 200, then a non-null body
                                        // with code 0, then isCanDelete. Failing either of the
                                        // first two shows the same message as a network failure; a
                                        // refusal shows the no-permission toast instead.
                                        if (response.code() == 200){
                                            if (response.body() != null && response.body().getCode() == 0){
                                                if (response.body().isCanDelete()){
                                                    // AlertDialog.Builder needs a window-bearing context
                                                    // such as an Activity, so mContext is used here,
                                                    // while the toasts use the application context.
                                                    new AlertDialog.Builder(mContext)
                                                            .setTitle("确定删除?")
                                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    // The delete request sends newsGuid under its own
                                                                    // key, unlike the permission query, which sends it
                                                                    // as id.
                                                                    Map<String,Object> map = new HashMap<String, Object>();
                                                                    map.put("userId",TeleData.getUserID());
                                                                    map.put("newsGuid",resultBean.getNewsGuid());
                                                                    // Deletion starts only after both the server's
                                                                    // permission answer and the user's confirmation.
                                                                    operateApi.delete(map);
                                                                    dialog.dismiss();
                                                                }
                                                            })
                                                            .setNegativeButton("取消",null)
                                                            .create()
                                                            .show();
                                                }else {
                                                    Toast.makeText(mContext.getApplicationContext(),"暂无删除权限",Toast.LENGTH_SHORT).show();
                                                }
                                            }else {
                                                Toast.makeText(mContext.getApplicationContext(),"获取权限信息失败,暂无法删除",Toast.LENGTH_SHORT).show();
                                            }
                                        }else {
                                            Toast.makeText(mContext.getApplicationContext(),"获取权限信息失败,暂无法删除",Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<AuthorInfo> call, Throwable t) {
                                        // This runs when no HTTP response arrives at all, and the
                                        // user sees the same message as for a rejected or
                                        // malformed answer.
                                        Toast.makeText(mContext.getApplicationContext(),"获取权限信息失败,暂无法删除",Toast.LENGTH_SHORT).show();
                                    }
                                });

                }
            });
        }
    }
    /**
     * Assigned in the constructor, before any row can be bound, so every click handler finds it
     * set.
     */
    TeleOperateApi operateApi;
    @Override
    public void success(String msg) {
        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new UpdataVertEvent());
    }

    @Override
    public void fail(String msg) {
        // Only shows the message; the list and the event bus are left unchanged.
        Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

}
