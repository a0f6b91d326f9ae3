/*
 * Turns the SummerEditFragment editor into a preview of an existing record from EditAnnouActivity.
 * It hides the edit area, shows the preview area and inflates a header with the publish time and
 * status into the inherited container. The title and HTML content come from the activity's fields
 * and are set on both the preview views and the editor views.
 */
package com.dy.vertiness.xuanguan.annou.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.xuanguan.annou.activity.EditAnnouActivity;

public class AnnouMatterEditorFragment extends SummerEditFragment {

    private EditAnnouActivity activity;
    TextView tv_time,tv_status;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (EditAnnouActivity) mActivity;
        bianjiqu.setVisibility(View.GONE);
        yulanqu.setVisibility(View.VISIBLE);
        View yullanTitle = View.inflate(mActivity, R.layout.v_view_annou_edit, null);
        tv_time = (TextView) yullanTitle.findViewById(R.id.tv_time);
        tv_status = (TextView) yullanTitle.findViewById(R.id.tv_status);
        container.setVisibility(View.VISIBLE);
        container.addView(yullanTitle);
        // The length check of at least 16 keeps substring(11,16) in range. If characters 11–15 are
        // "09:30", the text is the getAnnouTime result, a space, 09:30 and then 发布. Shorter or
        // null values are concatenated unchanged.
        if(activity.createTime !=null && activity.createTime.length() >=16){
            tv_time.setText(TimeDiffUtils.getAnnouTime(activity.createTime)+" "+activity.createTime.substring(11,16)+"发布");
        }else{
            tv_time.setText(activity.createTime+"发布");
        }
        // Status 2, 3 and 1 map to 已发, 撤回 and 草稿. The #10-prefixed background is the text's hue at
        // ARGB alpha 0x10, and any other status leaves tv_status as inflated.
        if(activity.status==2){
            tv_status.setText("已发");
            tv_status.setTextColor(getResources().getColor(R.color.color_46C13A));
            tv_status.setBackgroundColor(Color.parseColor("#1046C13A"));
        }else if(activity.status==3){
            tv_status.setText("撤回");
            tv_status.setTextColor(getResources().getColor(R.color.color_FA6A68));
            tv_status.setBackgroundColor(Color.parseColor("#10FA6A68"));
        }else if(activity.status==1){
            tv_status.setText("草稿");
            tv_status.setTextColor(getResources().getColor(R.color.color_666666));
            tv_status.setBackgroundColor(Color.parseColor("#10666666"));
        }

        yulanbiaoti.setText(activity.annouTitle);
        biaoti.setText(activity.annouTitle);
        xiangce.setVisibility(View.GONE);
        wenjian.setVisibility(View.GONE);
        biaoqian.setVisibility(View.GONE);

        // The preview gets the content through getHtmlFormat, while the editor gets the raw
        // releaseH5Content.
        yulanleirong.loadData(getHtmlFormat(activity.releaseH5Content), "text/html", "utf-8");
        summer.insertHtml(activity.releaseH5Content);


    }

}
