package com.alnelix.fast.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnelix.fast.R;
import com.alnelix.fast.info.UserInfo;

import java.util.List;

/**
 * Members of a library in a grid of cells width / 5 wide, then an "add" cell and a "permission"
 * cell. A member's cross asks to remove it.
 */
public class GroupMemberSettingAdapter extends RecyclerView.Adapter<GroupMemberSettingAdapter.MemberHolder> {
    private final Context context;
    private final List<UserInfo> list;
    private final int cellWidth;
    private AddMemberListener addMemberListener;
    private DeleteMemberListener deleteMemberListener;
    private PermissionSettingListener permissionSettingListener;

    public GroupMemberSettingAdapter(Context context, List<UserInfo> list, int width) {
        this.context = context;
        this.list = list;
        this.cellWidth = width / 5;
    }

    public void setAddMemberListener(AddMemberListener addMemberListener) {
        this.addMemberListener = addMemberListener;
    }

    public void setDeleteMemberListener(DeleteMemberListener deleteMemberListener) {
        this.deleteMemberListener = deleteMemberListener;
    }

    public void setPermissionSettingListener(PermissionSettingListener permissionSettingListener) {
        this.permissionSettingListener = permissionSettingListener;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fast_item_group_member, parent, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = cellWidth;
        view.setLayoutParams(params);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        if (position == list.size()) {
            holder.tv_name.setText("添加");
            holder.iv_head.setImageResource(R.drawable.fast_icon_add_member);
            holder.iv_delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addMemberListener != null) {
                        addMemberListener.add();
                    }
                }
            });
            return;
        }
        if (position == list.size() + 1) {
            holder.tv_name.setText("权限");
            holder.iv_head.setImageResource(R.drawable.fast_icon_permission);
            holder.iv_delete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (permissionSettingListener != null) {
                        permissionSettingListener.setPermission();
                    }
                }
            });
            return;
        }
        final UserInfo info = list.get(position);
        holder.tv_name.setText(info.getName());
        holder.iv_head.setImageResource(R.drawable.fast_default_image);
        holder.iv_delete.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(null);
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteMemberListener != null) {
                    deleteMemberListener.delete(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size() + 2;
    }

    public interface AddMemberListener {
        void add();
    }

    public interface DeleteMemberListener {
        void delete(UserInfo info);
    }

    public interface PermissionSettingListener {
        void setPermission();
    }

    static class MemberHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        ImageView iv_delete;
        TextView tv_name;

        MemberHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
