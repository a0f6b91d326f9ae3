package com.netease.nim.uikit.business.contact.core.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.common.ui.liv.LivIndex;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A contact list: the provider's rows for the current query, grouped and ordered by the strategy,
 * each group under a title row (groups with an empty title have none). Row views are the holders
 * registered per item type.
 */
public class ContactDataAdapter extends BaseAdapter {

    public interface OnNoDataListener {
        void noData();

        void hasData();
    }

    protected final Context context;
    private final ContactGroupStrategy groupStrategy;
    private ContactDataProvider dataProvider;
    private final Map<Integer, Class<? extends AbsContactViewHolder<? extends AbsContactItem>>> viewHolders = new LinkedHashMap<>();
    private final List<AbsContactItem> items = new ArrayList<>();
    private final Map<String, Integer> indexes = new HashMap<>();
    private OnNoDataListener onNoDataListener;
    private ContactItemFilter filter;
    private ContactItemFilter disableFilter;

    public ContactDataAdapter(Context context, ContactGroupStrategy groupStrategy, ContactDataProvider dataProvider) {
        this.context = context;
        this.groupStrategy = groupStrategy;
        this.dataProvider = dataProvider;
    }

    public void addViewHolder(int itemType, Class<? extends AbsContactViewHolder<? extends AbsContactItem>> holder) {
        viewHolders.put(itemType, holder);
    }

    public void setDataProvider(ContactDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /** Rows the filter accepts are left out of the list. */
    public void setFilter(ContactItemFilter filter) {
        this.filter = filter;
    }

    /** Rows the filter accepts are shown but cannot be picked. */
    public void setDisableFilter(ContactItemFilter disableFilter) {
        this.disableFilter = disableFilter;
    }

    public void setOnNoDataListener(OnNoDataListener listener) {
        this.onNoDataListener = listener;
    }

    /** Loads every row (no query). */
    public void load(boolean reload) {
        query((String) null);
    }

    public void query(String text) {
        onPreReady();
        List<AbsContactItem> provided = new ArrayList<>();
        for (AbsContactItem item : dataProvider.provide(TextUtils.isEmpty(text) ? null : new TextQuery(text))) {
            if (filter == null || !filter.filter(item)) {
                provided.add(item);
            }
        }
        List<AbsContactItem> extra = onNonDataItems();
        build(extra == null ? provided : concat(extra, provided));
        notifyDataSetChanged();
        boolean empty = provided.isEmpty();
        if (onNoDataListener != null) {
            if (empty) {
                onNoDataListener.noData();
            } else {
                onNoDataListener.hasData();
            }
        }
        onPostLoad(empty, text, true);
    }

    private static List<AbsContactItem> concat(List<AbsContactItem> a, List<AbsContactItem> b) {
        List<AbsContactItem> list = new ArrayList<>(a);
        list.addAll(b);
        return list;
    }

    private void build(List<AbsContactItem> rows) {
        Map<String, List<AbsContactItem>> groups = new LinkedHashMap<>();
        for (AbsContactItem row : rows) {
            String group = groupStrategy.groupOf(row);
            List<AbsContactItem> list = groups.get(group);
            if (list == null) {
                list = new ArrayList<>();
                groups.put(group, list);
            }
            list.add(row);
        }
        List<String> order = new ArrayList<>(groups.keySet());
        Collections.sort(order, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int oa = groupStrategy.orderOf(a);
                int ob = groupStrategy.orderOf(b);
                return oa != ob ? Integer.compare(oa, ob) : a.compareTo(b);
            }
        });
        items.clear();
        indexes.clear();
        for (String group : order) {
            indexes.put(group, items.size());
            String title = groupStrategy.titleOf(group);
            if (!TextUtils.isEmpty(title)) {
                items.add(new LabelItem(title));
            }
            items.addAll(groups.get(group));
        }
    }

    /** Where each group starts in the list (for the letter index). */
    public Map<String, Integer> getIndexes() {
        return indexes;
    }

    /** The letter index beside the list: touching a letter scrolls to its group. */
    public LivIndex createLivIndex(ListView listView, LetterIndexView letterIndexView, TextView letterHit, ImageView letterBg) {
        return new LivIndex(listView, letterIndexView, letterHit, letterBg, getIndexes());
    }

    protected void onPreReady() {
    }

    protected void onPostLoad(boolean empty, String query, boolean all) {
    }

    /** Rows shown above the provider's rows, or null. */
    protected List<AbsContactItem> onNonDataItems() {
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, viewHolders.size());
    }

    @Override
    public int getItemViewType(int position) {
        int type = items.get(position).getItemType();
        int index = 0;
        for (Integer key : viewHolders.keySet()) {
            if (key == type) {
                return index;
            }
            index++;
        }
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        AbsContactItem item = items.get(position);
        return item.getItemType() != -1 && (disableFilter == null || !disableFilter.filter(item));
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        AbsContactItem item = items.get(position);
        AbsContactViewHolder<AbsContactItem> holder = convertView == null ? null
                : (AbsContactViewHolder<AbsContactItem>) convertView.getTag();
        if (holder == null) {
            Class<? extends AbsContactViewHolder<? extends AbsContactItem>> clazz = viewHolders.get(item.getItemType());
            if (clazz == null) {
                throw new IllegalStateException("no view holder for item type " + item.getItemType());
            }
            try {
                holder = (AbsContactViewHolder<AbsContactItem>) clazz.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            convertView = holder.create(context);
            convertView.setTag(holder);
        }
        holder.refresh(this, position, item);
        return convertView;
    }
}
