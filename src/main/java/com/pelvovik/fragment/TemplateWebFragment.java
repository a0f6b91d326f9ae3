package com.pelvovik.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.TemplateActivity;
import com.pelvovik.activity.TemplateDetailActivity;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.template.TemplateShowInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * The online templates of one category ("templateapi" material of the library); a template opens
 * the detail pages of the category.
 */
public class TemplateWebFragment extends Fragment {
    private static final String ARG_DATA_URL = "data_url";
    private static final String ARG_SORT_ID = "sort_id";
    private static final String ARG_SORT_NAME = "sort_name";
    private static final String ARG_COMICS = "comics";
    /** The parent category of the comics templates (TemplateActivity lists the ones under it). */
    private static final String COMICS_SORT = "9";

    public interface OnWebPageListener {
        /** The page's list arrived (or failed). */
        void onComplete();
    }

    private final ArrayList<TemplateShowInfo> mList = new ArrayList<>();
    private OnWebPageListener mListener;
    private GridAdapter mAdapter;
    private TextView mTvEmpty;
    private Call mCall;

    public static TemplateWebFragment newInstance(String dataUrl, ISortApi sort, boolean comics) {
        TemplateWebFragment fragment = new TemplateWebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA_URL, dataUrl);
        args.putString(ARG_SORT_ID, sort.getId());
        args.putString(ARG_SORT_NAME, sort.getName());
        args.putBoolean(ARG_COMICS, comics);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnWebPageListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_template_list, container, false);
        mTvEmpty = root.findViewById(R.id.tv_empty);
        root.findViewById(R.id.ll_local_actions).setVisibility(View.GONE);
        RecyclerView rv = root.findViewById(R.id.rv_template);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new GridAdapter(this, mList);
        rv.setAdapter(mAdapter);
        load();
        return root;
    }

    private void load() {
        Bundle args = getArguments();
        // Only the category's templates are read here (the categories' address is not used).
        SortModelEx model = new SortModelEx(requireContext(), null, args.getString(ARG_DATA_URL), "templateapi", null);
        String category = args.getString(ARG_SORT_ID);
        // the comics' "all" page: every template under the comics' parent category
        if (args.getBoolean(ARG_COMICS) && TextUtils.isEmpty(category)) {
            category = COMICS_SORT;
        }
        mCall = model.getData(category, new SortModelEx.DataCallBack() {
            @Override
            public void onData(JSONArray data) {
                mList.clear();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    String id = item.optString("id");
                    mList.add(new TemplateShowInfo(id, item.optString("name"), item.optString("cover"),
                            item.optString("video"), item.optString("file"), TemplateManager.getLocalPath(id)));
                }
                done();
            }

            @Override
            public void onFailed(String error) {
                mTvEmpty.setText(error);
                done();
            }
        });
    }

    private void done() {
        if (!isAdded()) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        if (mListener != null) {
            mListener.onComplete();
        }
    }

    /** -1: the page does not take the back press. */
    public int onBackPressed() {
        return -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /** Templates as a grid of covers with names; a template opens the detail pages of the list. */
    static class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Fragment mPage;
        private final ArrayList<TemplateShowInfo> mItems;

        GridAdapter(Fragment page, ArrayList<TemplateShowInfo> items) {
            mPage = page;
            mItems = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TemplateShowInfo info = mItems.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(info.getName());
            Glide.with(holder.itemView).load(info.getCover()).into((ImageView) holder.itemView.findViewById(R.id.iv_cover));
            holder.itemView.setOnClickListener(v -> {
                int p = holder.getAdapterPosition();
                if (p >= 0) {
                    TemplateDetailActivity.newInstance(mPage.getActivity(), mItems, p, TemplateActivity.CODE_DETAIL);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
