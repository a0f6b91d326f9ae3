/*
 * Backs a list of selectable condition labels, each drawn as one text view whose colour and
 * background follow the model's checked flag. A click clears every item when single-select is on,
 * reports the position to the listener, then toggles that item and redraws. reset checks only the
 * first item, and selectedIndex reads the first checked one. The adapter works on the caller's
 * list directly, so setChecked changes are visible to whoever holds it.
 */
package com.alnelix.contentmanagement.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnelix.contentmanagement.R;
import com.alnelix.contentmanagement.model.DrawerConditionModel;

import java.util.List;

public class ManageDrawerAdapter extends BaseAdapter {
    private Context context;
    private List<DrawerConditionModel> list;
    private boolean singleSelect=true;
    private OnItemClickListener mListener;

    public ManageDrawerAdapter( Context context, List<DrawerConditionModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View mView = convertView;
        // Inflates and caches the text view only for new rows; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            mView = LayoutInflater.from(context).inflate(R.layout.item_content_label, parent, false);
            holder.textView = (TextView) mView.findViewById(R.id.textView);
            mView.setTag(holder);
        } else {
            holder = (ViewHolder) mView.getTag();
        }

        if (list.get(position)!=null){
            if(list.get(position).getName()!=null && !list.get(position).getName().isEmpty()){
                // Font size shrinks with name length: under 5 characters gives 14sp, exactly 5
                // gives 12sp, 6 gives 11sp, 7 gives 10sp, and 8 or more gives 8sp.
                if(list.get(position).getName().length()<5){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }else if(list.get(position).getName().length()==5){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }else if(list.get(position).getName().length()==6){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                }else if(list.get(position).getName().length()==7){
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                }else{
                    holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                }
                holder.textView.setText(list.get(position).getName());
            }

            holder.textView.setText(list.get(position).getName());
            holder.textView.setTextColor(list.get(position).getChecked() ? context.getResources().getColor(R.color.color_title_right) : context.getResources().getColor(R.color.color_333333));

            holder.textView.setBackgroundResource(list.get(position).getChecked() ? R.drawable.shape_radio_checked : R.drawable.shape_radio_unchecked);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // singleSelect is initialised true and never reassigned, so the clear loop
                    // runs on every click.
                    if(singleSelect){
                        for (int i=0;i<list.size();i++){
                            list.get(i).setChecked(false);
                        }
                    }

                    // The listener runs before the toggle, so it sees every item unchecked.
                    // Afterwards the clicked item always ends up checked, because the clear made
                    // its flag false.
                    if(mListener!=null){
                        mListener.onClick(position);
                    }

                    list.get(position).setChecked(!list.get(position).getChecked());
                    ManageDrawerAdapter.this.notifyDataSetChanged();
                }
            });
        }


        return mView;
    }

    public void reset(){
        for (int i=0;i<list.size();i++){
            list.get(i).setChecked(false);

        }
        // An empty list is left with nothing checked.
        if(list.size()>0){
            list.get(0).setChecked(true);
        }

        notifyDataSetChanged();
    }

    public int selectedIndex(){
        for (int i=0;i<list.size();i++){
            if(list.get(i).getChecked()){
                return i;
            }
        }

        // Returns 0 when nothing is checked, which is the same result as when the first item is
        // checked.
        return 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener=listener;
    }

    /**
     * Replaces the list reference; later clicks and reset act on the new list.
     */
    public void setData(List<DrawerConditionModel> data){
        this.list = data;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    class ViewHolder {
        TextView textView;
    }

}
