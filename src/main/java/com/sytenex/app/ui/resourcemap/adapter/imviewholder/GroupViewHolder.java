/*
 * Group header row showing the room name, the member count and an enter area. Tapping the row
 * toggles the node's fold and refreshes the whole adapter. The enter area acts only on a tap that
 * comes within 1 s of the previous one. If the stored roomId equals this group's team id, it asks
 * for the remaining call time and opens the detail screen only if some is left. Otherwise it
 * broadcasts a finish action and, 200 ms later, starts the detail screen and runs the same
 * remaining-time check.
 */
package com.sytenex.app.ui.resourcemap.adapter.imviewholder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.okayj.util.DataNode;

import com.alnelix.bizbase.utils.SPUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.resourcemap.activity.ImTeamDetailActivity;
import com.sytenex.app.ui.resourcemap.adapter.imchat.ImTeamAdapter;
import com.sytenex.app.ui.resourcemap.api.GetSpecDosageApi;
import com.sytenex.app.ui.resourcemap.listener.GetSpecDosageListener;
import com.sytenex.app.ui.resourcemap.model.GetImTeamRoomList;
import com.sytenex.app.ui.resourcemap.model.GetSpecDosageResp;
import com.sytenex.app.ui.resourcemap.model.imbean.GroupNode;

/**
 * IM讨论组的字布局
 */

public class GroupViewHolder extends BaseViewHolder<GroupNode> {
    public static final int LAYOUT = R.layout.item_imteam_group;


    public TextView tv_title;
    public TextView tv_number;
    public TextView tv_enter;
    private RelativeLayout rl_enter;
    /**
     * Static, so every group row shares it: a tap on one row and then on another within 1 s also
     * counts as a double tap.
     */
    private static long lastClickTime = 0;

    public GroupViewHolder(final ImTeamAdapter adapter, final Activity context, View itemView) {
        super(itemView);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        tv_enter = (TextView) itemView.findViewById(R.id.tv_enter);
        rl_enter = (RelativeLayout) itemView.findViewById(R.id.rl_enter);
        rl_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long time = System.currentTimeMillis();
                // With taps at 0 and 700 ms, 700 < 1000 and the action runs. With taps at 0 and
                // 1500 ms nothing happens, and 1500 becomes the new reference. The very first tap
                // is compared with 0, so it never acts.
                if (time - lastClickTime < 1000) {
                    final GroupNode node = getData();
                    // roomId and the other stored values default to "" when absent. A match means
                    // this group is the room already recorded in preferences.
                    if (SPUtils.getString(context, "roomId", "").equals(node.getSource().getImTeamId())) {
                        GetSpecDosageApi getSpecDosageApi = new GetSpecDosageApi(new GetSpecDosageListener() {
                            @Override
                            public void getSpecDosageCompleted(GetSpecDosageResp resp) {
                                // Proceeds only when the response and its spec exist and the
                                // remaining count is above zero. A null response or a count of
                                // zero shows the recharge toast.
                                if (null != resp && null != resp.getSpec() && resp.getSpec().getCurrentTenantRemainingNum() > 0) {
                                    ImTeamDetailActivity.startActivity(context, node.getSource().getImTeamId(), node.getSource().getImRoomName());
                                } else {
                                    Toast.makeText(context, "您剩余通话时间不足，请前往充值", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void getSpecDosageFailed() {
                                Toast.makeText(context, "获取通话配置失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // 获取剩余可通话时长配置项
                        getSpecDosageApi.getSpecDosage("NeteaseIM_Audio_Call_Duration", SPUtils.getString(context, "tenantid", ""), SPUtils.getString(context, "platUrl", ""));
                    } else {
                        // Asks any open detail activity that listens for this action to close
                        // before another is started.
                        Intent intentSend = new Intent();
                        intentSend.setAction("com.ImTeamDetailActivity.finish");
                        context.sendBroadcast(intentSend);
                        // Handler on the click thread's Looper. The block runs 200 ms after the
                        // finish broadcast is sent.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ImTeamDetailActivity.startActivity(context, node.getSource().getImTeamId(), node.getSource().getImRoomName());
                                GetSpecDosageApi getSpecDosageApi = new GetSpecDosageApi(new GetSpecDosageListener() {
                                    @Override
                                    public void getSpecDosageCompleted(GetSpecDosageResp resp) {
                                        if (null != resp && null != resp.getSpec() && resp.getSpec().getCurrentTenantRemainingNum() > 0) {
                                            ImTeamDetailActivity.startActivity(context, node.getSource().getImTeamId(), node.getSource().getImRoomName());
                                        } else {
                                            Toast.makeText(context, "您剩余通话时间不足，请前往充值", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void getSpecDosageFailed() {
                                        Toast.makeText(context, "获取通话配置失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                                // 获取剩余可通话时长配置项
                                getSpecDosageApi.getSpecDosage("NeteaseIM_Audio_Call_Duration", SPUtils.getString(context, "tenantid", ""), SPUtils.getString(context, "platUrl", ""));
                            }
                        }, 200);
                    }

                }
                // Updated on every tap, including ones that acted. Taps at 0, 500 and 900 ms
                // therefore act on both the second and the third.
                lastClickTime = time;
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cast to the DataNode type to use its fold flag. notifyDataSetChanged then
                // rebinds every row instead of a single item.
                DataNode<GetImTeamRoomList.DataBean> dataBean = (DataNode<GetImTeamRoomList.DataBean>) getData();
                dataBean.setIsFolded(!dataBean.isFold());
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDataSet(GroupNode data) {
        // The title is read before the null check below, so data must already be non-null here.
        tv_title.setText(data.getSource().getImRoomName());
        if (null != data) {
            // Shows the size in full-width parentheses, so 3 users gives "（3）". A missing source,
            // a missing list or an empty list clears the text.
            if (null != data.getSource() && null != data.getSource().getUserList() && data.getSource().getUserList().size() > 0) {
                tv_number.setText("（" + data.getSource().getUserList().size() + "）");
            } else {
                tv_number.setText("");
            }
        }
    }
}
