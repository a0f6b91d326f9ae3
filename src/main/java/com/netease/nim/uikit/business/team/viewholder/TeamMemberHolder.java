package com.netease.nim.uikit.business.team.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.team.adapter.TeamMemberAdapter;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;

/**
 * One tile of the member grid: the member's avatar and name, or the "add" tile.
 */
public class TeamMemberHolder extends TViewHolder {

    public interface TeamMemberHolderEventListener {
        void onHeadImageViewClick(String account);
    }

    private static final int AVATAR_SIZE = 100;

    private HeadImageView headImageView;
    private TextView nameTextView;

    @Override
    protected int getResId() {
        return R.layout.nim_team_member_item;
    }

    @Override
    protected void inflate() {
        headImageView = (HeadImageView) view.findViewById(R.id.imageViewHeader);
        nameTextView = (TextView) view.findViewById(R.id.textViewName);
    }

    @Override
    protected void refresh(Object item) {
        final TeamMemberAdapter.TeamMemberItem member = (TeamMemberAdapter.TeamMemberItem) item;
        final TeamMemberAdapter teamAdapter = (TeamMemberAdapter) getAdapter();
        if (member.getTag() == TeamMemberAdapter.TeamMemberItemTag.ADD) {
            headImageView.setImageResource(R.drawable.nim_team_member_add);
            nameTextView.setText("");
            headImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (teamAdapter.getAddMemberCallback() != null) {
                        teamAdapter.getAddMemberCallback().onAddMember();
                    }
                }
            });
            return;
        }
        String name = member.getDesc() == null ? "" : member.getDesc();
        headImageView.setImageBitmap(AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(name), AVATAR_SIZE, AVATAR_SIZE));
        nameTextView.setText(name);
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (teamAdapter.getEventListener() != null) {
                    teamAdapter.getEventListener().onHeadImageViewClick(member.getAccount());
                }
            }
        });
    }
}
