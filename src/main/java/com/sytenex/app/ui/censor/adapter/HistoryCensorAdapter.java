/*
 * Shows the submission history of a censor task through the project's BaseAdapter. Each item gets
 * a submission number, the submitter, the total level count and a shortened submit date. Below
 * that comes a nested block for each review level: its name, a label for its mode, and one row per
 * reviewer with name, state badge and review date. The nested rows are built fresh on every
 * convert. The level and reviewer layouts are inflated into the item's container after it has been
 * cleared.
 */
package com.sytenex.app.ui.censor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.dysourcedata.utils.TimeUtils;
import com.sytenex.app.R;
import com.sytenex.app.ui.censor.model.HistoryCensorResultResp;

import java.util.List;

public class HistoryCensorAdapter extends BaseAdapter<HistoryCensorResultResp.DataBean>{

    public HistoryCensorAdapter(Context context, List<HistoryCensorResultResp.DataBean> list) {
        super(context, list, R.layout.item_history_censor);
    }

    @Override
    public void convert(BaseViewHolder holder, HistoryCensorResultResp.DataBean item) {
        // Adds one to what getPosition(holder) returns, so position 0 is shown as submission 1.
        int index = getPosition(holder) + 1;
        holder.setText(R.id.tv_count,"第"+index+"次提交");
        holder.setText(R.id.tv_submit_name,"提交人："+ item.getSubmitusername());
        holder.setText(R.id.tv_level,"总级数："+ item.getTotallevel());
        // Dates in the current year are shown without the year
        holder.setText(R.id.tv_submit_time,"");
        if(item.getSubmitdate()!=null&&!item.getSubmitdate().isEmpty()){
            // A date shorter than 16 chars leaves tv_submit_time empty. "YYYY-MM-DD HH:MM"
            // becomes "MM/DD HH:MM" when the year matches the first four chars of
            // TimeUtils.getEndTime(), otherwise "YYYY/MM/DD HH:MM".
            if(item.getSubmitdate().length()>=16){
                // TimeUtils.getEndTime() must return at least four characters, or substring
                // throws.
                if(TimeUtils.getEndTime().substring(0,4).equals(item.getSubmitdate().substring(0,4))){
                    holder.setText(R.id.tv_submit_time,item.getSubmitdate().substring(5,16).replace("-","/"));
                }else{
                    holder.setText(R.id.tv_level,"总级数："+ item.getTotallevel());
                    holder.setText(R.id.tv_submit_time,item.getSubmitdate().substring(0,16).replace("-","/"));
                }
            }
        }
        // A null or empty level list hides the whole nested block.
        if(item.getLevelinfo()==null||item.getLevelinfo().size()==0) {
            holder.setGone(R.id.container);
        }else{
            holder.setVisible(R.id.container);
            LinearLayout container = (LinearLayout) holder.getView(R.id.container);
            // Cleared first, because a reused holder's container still holds the level views of
            // the item it showed before.
            container.removeAllViews();
            for(HistoryCensorResultResp.DataBean.LevelinfoBean leveltop:item.getLevelinfo()){
                // With a null root, the layout_ attributes of the inflated root are dropped, and
                // addView gives it the container's default layout params.
                View leveltopView = View.inflate(mContext, R.layout.item_history_censor_leveltop, null);
                TextView tv_sh = (TextView) leveltopView.findViewById(R.id.tv_sh);
                TextView tv_zt = (TextView) leveltopView.findViewById(R.id.tv_zt);
                LinearLayout container2 = (LinearLayout) leveltopView.findViewById(R.id.container2);
                tv_sh.setText(leveltop.getLevelname());
                // Mode 0 and mode 1 each get their own label. Any other value leaves tv_zt with
                // the text from the layout.
                if(leveltop.getCensormode()==0){
                    tv_zt.setText("单审即过");
                }else if(leveltop.getCensormode()==1){
                    tv_zt.setText("全审即过");
                }
                // Levels are appended in levelinfo order. Each level is added before its reviewer
                // rows go into its own container2.
                container.addView(leveltopView);

                // A null or empty reviewer list leaves the level with only its header row.
                if(leveltop.getCensorpson()!=null&&leveltop.getCensorpson().size()>0){
                    for(HistoryCensorResultResp.DataBean.LevelinfoBean.CensorpsonBean leveldetail:leveltop.getCensorpson()) {
                        View leveldetailView = View.inflate(mContext, R.layout.item_history_censor_levelnormal, null);
                        TextView tv_name = (TextView) leveldetailView.findViewById(R.id.tv_name);
                        TextView tv_status = (TextView) leveldetailView.findViewById(R.id.tv_status);
                        TextView tv_time = (TextView) leveldetailView.findViewById(R.id.tv_time);

                        tv_name.setText(leveldetail.getUsername());

                        // The states match the other task adapter's colours, but 3 and 5 carry
                        // different labels. Since the row was just inflated, states with no
                        // branch, such as 4, keep the layout's default look.
                        if (leveldetail.getCensorstate() == 0) {
                            tv_status.setText("等待");
                            tv_status.setTextColor(Color.parseColor("#4091f6"));
                            tv_status.setBackgroundColor(Color.parseColor("#104091f6"));
                        } else if (leveldetail.getCensorstate() == 1) {
                            tv_status.setText("保存");
                            tv_status.setTextColor(Color.parseColor("#FF9B11"));
                            tv_status.setBackgroundColor(Color.parseColor("#10FF9B11"));
                        } else if (leveldetail.getCensorstate() == 2) {
                            tv_status.setText("本级通过");
                            tv_status.setTextColor(Color.parseColor("#46C13A"));
                            tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
                        } else if (leveldetail.getCensorstate() == 3) {
                            tv_status.setText("终审打回");
                            tv_status.setTextColor(Color.parseColor("#FA6A68"));
                            tv_status.setBackgroundColor(Color.parseColor("#10FA6A68"));
                        } else if (leveldetail.getCensorstate() == 5) {
                            tv_status.setText("终审通过");
                            tv_status.setTextColor(Color.parseColor("#46C13A"));
                            tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
                        }

                        // The same year rule as the submit date. Dates under 16 characters leave
                        // tv_time as the layout set it.
                        if (leveldetail.getCensordate() != null && !leveldetail.getCensordate().isEmpty()) {
                            if (leveldetail.getCensordate().length() >= 16) {
                                if (TimeUtils.getEndTime().substring(0, 4).equals(leveldetail.getCensordate().substring(0, 4))) {
                                    tv_time.setText(leveldetail.getCensordate().substring(5, 16).replace("-", "/"));
                                } else {
                                    tv_time.setText(leveldetail.getCensordate().substring(0, 16).replace("-", "/"));
                                }
                            }
                        }

                        // Each reviewer row goes into its level's own container2, not into the
                        // outer container.
                        container2.addView(leveldetailView);
                    }
                }

            }
        }
    }
}
