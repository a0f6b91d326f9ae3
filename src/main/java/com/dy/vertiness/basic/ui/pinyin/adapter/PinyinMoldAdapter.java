/*
 * Shows PinyinIndexInfo-wrapped molds as rows with a name, a generated text avatar and a check
 * icon, and filters them by a search string. The list given at construction is kept as backupDatas
 * and only read during filtering, while each filter result replaces the displayed mDatas with a
 * new list. Matching looks at the name and at the item's full initials and full spelling, so the
 * unfiltered source is never shrunk and an empty query restores it.
 */
package com.dy.vertiness.basic.ui.pinyin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.view.pinyin.PinyinIndexInfo;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.List;

public class PinyinMoldAdapter extends BaseAdapter<PinyinIndexInfo<MoldInfo>> implements Filterable {

    /**
     * Same instance as the list passed in; it is never replaced here, unlike mDatas.
     */
    List<PinyinIndexInfo<MoldInfo>> backupDatas;

    public PinyinMoldAdapter(Context context, List<PinyinIndexInfo<MoldInfo>> mDatas) {
        super(context, mDatas, R.layout.v_item_choice);
        this.backupDatas = mDatas;
    }

    @Override
    public void convert(BaseViewHolder helper, PinyinIndexInfo<MoldInfo> item) {
        if (item == null) return;

        // The avatar is drawn on each bind as a 40dp by 40dp bitmap from text taken from the
        // item's name.
        helper.setText(R.id.tv, item.getName()).setVisible(R.id.iv_header)
                .setImageBitmap(R.id.iv_header, AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(item.getName()),
                AvatarUtils.dp2px(40.0F), AvatarUtils.dp2px(40.0F)));
        // Without a mold the check icon shows as unchecked.
        if (item.getT() != null) {
            helper.setImageResource(R.id.iv, item.getT().isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
        } else {
            helper.setImageResource(R.id.iv, R.drawable.v_select_un);
        }
    }


    @Override
    public Filter getFilter() {
        // A new Filter is built on each call, and the activity calls this once per text change.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                List<PinyinIndexInfo<MoldInfo>> filterData = new ArrayList<>();
                // A blank or whitespace-only query copies the whole source into a new list, so the
                // source and the displayed list stay separate objects.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {// 没有过滤的内容，则使用源数据
                    filterData.addAll(backupDatas);
                } else if (backupDatas != null && backupDatas.size() != 0) {
                    for (int i = 0; i < backupDatas.size(); i++) {
                        // The trimmed query is compared as typed against the name, and lowercased
                        // against the initials and spelling; e.g. " AB " checks the name for "AB"
                        // and the spellings for "ab". A match on any one of the three keeps the
                        // item, in source order.
                        if (backupDatas.get(i).getName().contains(charSequence.toString().trim())
                                || backupDatas.get(i).getAllFirstSpell().contains(charSequence.toString().trim().toLowerCase())
                                || backupDatas.get(i).getAllSpell().contains(charSequence.toString().trim().toLowerCase())) {
                            filterData.add(backupDatas.get(i));
                        }
                    }
                }
                results.values = filterData;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter delivers results on the main thread, so swapping the displayed list and
                // notifying here is in step with the RecyclerView.
                mDatas = (List<PinyinIndexInfo<MoldInfo>>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
