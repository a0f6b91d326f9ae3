/*
 * Fetches the tags of the item open in the host VideoAIDetailsActivity and shows them in four text
 * views, one per tag group: person, time, location and other. The host must be that activity,
 * because its info id, userId and baseUrl are read through a cast. The callback joins each
 * non-empty group with setTag. A null or empty group, a null response and a failed request all
 * leave the views as the layout set them.
 */
package com.alnelix.dysourcedata.sourcedata.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.dysourcedata.R;
import com.alnelix.dysourcedata.sourcedata.activity.details.VideoAIDetailsActivity;
import com.alnelix.dysourcedata.sourcedata.api.GetTagInfoApi;
import com.alnelix.dysourcedata.sourcedata.listener.GetTagInfoListener;
import com.alnelix.dysourcedata.sourcedata.model.GetTagInfoResp;

import java.util.List;

public class TagFragment extends BaseFragment {
    private TextView tv_person;
    private TextView tv_time;
    private TextView tv_location;
    private TextView tv_content;



    @Override
    protected int setLayoutId() {
        return R.layout.fragment_tag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_person=view.findViewById(R.id.tv_person);
        tv_time=view.findViewById(R.id.tv_time);
        tv_location=view.findViewById(R.id.tv_location);
        tv_content=view.findViewById(R.id.tv_content);

        // The views are looked up before the request starts, so the callback can write to them
        // whenever it runs.
        new GetTagInfoApi(new GetTagInfoListener() {
            @Override
            public void getTagInfoCompleted(GetTagInfoResp resp) {
                if (resp!=null&&resp.getTag()!=null){
                    if (resp.getTag().getTagPerson()!=null&&resp.getTag().getTagPerson().size()>0){
                        setTag(resp.getTag().getTagPerson(),tv_person);
                    }

                    if (resp.getTag().getTagTime()!=null&&resp.getTag().getTagTime().size()>0){
                        setTag(resp.getTag().getTagTime(),tv_time);
                    }

                    if (resp.getTag().getTagLocation()!=null&&resp.getTag().getTagLocation().size()>0){
                        setTag(resp.getTag().getTagLocation(),tv_location);
                    }

                    if (resp.getTag().getTagOther()!=null&&resp.getTag().getTagOther().size()>0){
                        setTag(resp.getTag().getTagOther(),tv_content);
                    }
                }

            }

            // Failure does nothing, so the views keep their layout text and no error is shown.
            @Override
            public void getTagInfoFailed() {

            }
        }).getTagInfo(((VideoAIDetailsActivity)mActivity).info.getId(),((VideoAIDetailsActivity)mActivity).userId, ((VideoAIDetailsActivity) mActivity).baseUrl);
    }

    /**
     * Joins the tags of a list with " / " between them, so tags A, B and C give "A / B / C", and
     * replaces the view's text. The empty check on the running string keeps a separator from
     * coming before the first tag.
     */
    private void setTag(List<GetTagInfoResp.TagBean.TagPersonBean> list, TextView tagview) {
        String tag="";
        for (GetTagInfoResp.TagBean.TagPersonBean bean:list){
            if (tag.isEmpty()){
                tag=bean.getTag();
            }else {
                tag= tag+" / "+bean.getTag();
            }
        }
        tagview.setText(tag);

    }


}
