/*
 * Shows the basic metadata of one media item as read-only text. onCreateView reads the item from
 * the "info" argument and binds the views. It fills the title, size and creator from the item's
 * own fields, and the rest from its extended attributes, matched by id. Without the argument
 * nothing is filled and each view keeps its layout text.
 */
package com.sytenex.app.ui.mediaqualification.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.dysourcedata.sourcedata.model.SourceSearchResp;
import com.alnelix.dysourcedata.utils.FileUtils;
import com.sytenex.app.R;

public class BaseInfoFragment extends BaseFragment {
    //标题
    private TextView tv_title;
    //栏目名称
    private TextView tv_channel_name;
    //频道
    private TextView tv_play_channel_name;
    //大小
    private TextView tv_filesize;
    //主题分类
    private TextView tv_topic_classify;
    //制作完成日期
    private TextView tv_finish_time;
    //创建者
    private TextView tv_creater;
    //创建者并列名
    private TextView tv_creater2;
    //创建者其他信息
    private TextView tv_creater_other_info;
    //创建方式
    private TextView tv_create_way;


    /**
     * Item passed in under the "info" argument key. It stays null when the argument is missing or
     * null, which skips all filling below.
     */
    private SourceSearchResp.ItemListBean itemListBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);

        if (getArguments() != null && getArguments().getSerializable("info") != null) {
            itemListBean = (SourceSearchResp.ItemListBean) getArguments().getSerializable("info");
        }

        tv_title = view.findViewById(R.id.tv_title);
        tv_channel_name = view.findViewById(R.id.tv_channel_name);
        tv_play_channel_name = view.findViewById(R.id.tv_play_channel_name);
        tv_filesize = view.findViewById(R.id.tv_filesize);
        tv_topic_classify = view.findViewById(R.id.tv_topic_classify);
        tv_finish_time = view.findViewById(R.id.tv_finish_time);
        tv_creater = view.findViewById(R.id.tv_creater);
        tv_creater2 = view.findViewById(R.id.tv_creater2);
        tv_creater_other_info = view.findViewById(R.id.tv_creater_other_info);
        tv_create_way = view.findViewById(R.id.tv_create_way);
        if (itemListBean != null) {

            // The original name wins when non-empty; for example, originalName "" and name
            // "clip01" shows "clip01".
            tv_title.setText(itemListBean.getOriginalName().isEmpty() ? itemListBean.getName() : itemListBean.getOriginalName());
            // Used space is turned into a display string by FileUtils rather than shown as the raw
            // value.
            tv_filesize.setText(FileUtils.getDataSize(itemListBean.getUsedSpace()));
            tv_creater.setText(itemListBean.getCreatorName());

            // Each extended attribute is matched by exact id against the labels named in the field
            // comments, and unknown ids are ignored. When an id repeats, the later value
            // overwrites the earlier one, because setText runs on every match.
            for (SourceSearchResp.ItemListBean.ExtendAttributesBean extendAttributesBean : itemListBean.getExtendAttributes()) {
                if (extendAttributesBean.getId().equals("栏目名称")) {
                    tv_channel_name.setText(extendAttributesBean.getValue());
                } else if (extendAttributesBean.getId().equals("频道")) {
                    tv_play_channel_name.setText(extendAttributesBean.getValue());
                } else if (extendAttributesBean.getId().equals("主题分类")) {
                    tv_topic_classify.setText(extendAttributesBean.getValue());
                } else if (extendAttributesBean.getId().equals("制作完成日期")) {
                    tv_finish_time.setText(extendAttributesBean.getValue());
                } else if (extendAttributesBean.getId().equals("创建者并列名")) {
                    tv_creater2.setText(extendAttributesBean.getValue());
                } else if (extendAttributesBean.getId().equals("创建者其他信息")) {
                    tv_creater_other_info.setText(extendAttributesBean.getValue());
                } else if (extendAttributesBean.getId().equals("创建方式（节目）")) {
                    // Reached only when the id includes the full-width bracketed suffix exactly.
                    // An id without it leaves the creation-way view at its default text.
                    tv_create_way.setText(extendAttributesBean.getValue());
                }
            }
        }
        return view;
    }

    /**
     * Called by onCreateView to choose the layout to inflate.
     */
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_base_info;
    }
}
