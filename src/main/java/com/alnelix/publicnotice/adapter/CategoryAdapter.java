/*
 * Adapter for a list of NoticeClassify.Classify entries whose rows are inflated from
 * category_item. setList swaps in a new list and refreshes the view, and the row count follows
 * that list's size.
 */
package com.alnelix.publicnotice.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.alnelix.publicnotice.R;
import com.alnelix.publicnotice.model.NoticeClassify;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MViewHolder> {

    private Context mContext ;

    private List<NoticeClassify.Classify> mList=new ArrayList<>() ;

    /**
     * Declared with a void return, so it is an ordinary method and not a constructor; it must be
     * called to set mContext before onCreateViewHolder uses that context to inflate rows.
     */
    public void CategoryAdapter( Context context){
        mContext=context ;
    }

    public void setList(List<NoticeClassify.Classify> list){
        mList=list ;
        notifyDataSetChanged() ;
    }



    @NonNull
    @Override
    public MViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.category_item, viewGroup, false) ;
        return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MViewHolder mViewHolder, int i) {
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MViewHolder extends RecyclerView.ViewHolder{

        private CheckedTextView textView ;


        public MViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
