/*
 * Shows a searchable list of pinyin-indexed tree nodes, each row with the node's name and a check
 * icon, and narrows it by a typed query. Every search scans backupDatas, the list given to the
 * constructor, rather than the shown mDatas. So each query starts from the full list, and clearing
 * the query restores it. performFiltering builds the matching list, and publishResults swaps it
 * into mDatas and refreshes the view.
 */
package com.dy.vertiness.tonglian3.ui.create.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.alnelix.bizbase.base.BaseAdapter;
import com.alnelix.bizbase.base.BaseViewHolder;
import com.alnelix.bizbase.view.pinyin.PinyinIndexInfo;
import com.alnelix.bizbase.view.treelist.Node;
import com.dy.vertiness.R;
import com.dy.vertiness.tonglian3.main.info.TonglianTreeInfo3;

import java.util.ArrayList;
import java.util.List;

public class ScopeSearchAdapter3 extends BaseAdapter<PinyinIndexInfo<Node<TonglianTreeInfo3.DataBean>>> implements Filterable {

    /**
     * Full, unfiltered list that every search reads; it is the same list reference handed to the
     * constructor.
     */
    List<PinyinIndexInfo<Node<TonglianTreeInfo3.DataBean>>> backupDatas;

    public ScopeSearchAdapter3(Context context, List<PinyinIndexInfo<Node<TonglianTreeInfo3.DataBean>>> infos) {
        super(context, infos, R.layout.v_item_choice);
        this.backupDatas = infos;
    }

    @Override
    public void convert(BaseViewHolder holder, PinyinIndexInfo<Node<TonglianTreeInfo3.DataBean>> info) {
        // Null entries draw nothing.
        if(info == null){
            return;
        }
        holder.setText(R.id.tv, info.getName())
                .setGone(R.id.iv_header);
        // The check icon follows the wrapped node's checked state; rows with no node leave the
        // icon as it was.
        if(info.getT() != null){
            holder.setImageResource(R.id.iv,info.getT().isChecked() ? R.drawable.v_select : R.drawable.v_select_un);
        }
    }

    //=============================================重写过滤
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<PinyinIndexInfo<Node<TonglianTreeInfo3.DataBean>>> result = new ArrayList<>();
                // A blank or whitespace-only query returns every entry.
                if (TextUtils.isEmpty(charSequence.toString().trim())) {
                    result.addAll(backupDatas);
                } else if (backupDatas != null && backupDatas.size() != 0) {
                    for (int i = 0; i < backupDatas.size(); i++) {
                        // An entry matches if its name contains the trimmed query as typed, or
                        // either pinyin spelling contains the lowercased query; for example " Zh "
                        // is trimmed to "Zh", compared against the name as "Zh" and against both
                        // spellings as "zh".
                        if (backupDatas.get(i).getName().contains(charSequence.toString().trim())
                                || backupDatas.get(i).getAllFirstSpell().contains(charSequence.toString().trim().toLowerCase())
                                || backupDatas.get(i).getAllSpell().contains(charSequence.toString().trim().toLowerCase())) {
                            result.add(backupDatas.get(i));
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The Filter base class calls this on the main thread after performFiltering, so
                // replacing mDatas here is what changes the visible list.
                mDatas = (List<PinyinIndexInfo<Node<TonglianTreeInfo3.DataBean>>>) filterResults.values;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

}
