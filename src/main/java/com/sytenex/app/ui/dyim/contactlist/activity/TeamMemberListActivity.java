/*
 * Lists the members of a team whose account ids arrive in the "memberAccounts" intent extra,
 * looking up each member's NIM user info through UserService and showing it in a ListView; tapping
 * a row opens that member's profile. Avatars load asynchronously: setUserHeader builds a text
 * bitmap from the name on a worker thread and posts it, with the avatar URL, to mHandler. There
 * the handler checks a per-bind token so that a recycled row only shows the avatar it last asked
 * for, then hands both to GlideUtils.
 */
package com.sytenex.app.ui.dyim.contactlist.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.userinfo.IMUserInfoActivity;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.netease.nim.uikit.common.ui.imageview.CircleImageView;
import com.netease.nim.uikit.common.util.AvatarUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamMemberListActivity extends BaseActivity{

    private ListView listView;
    /**
     * Stays empty when the extra is missing or empty, so the list then shows no rows.
     */
    private ArrayList<String> memberAccounts = new ArrayList<String>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (ListView) findViewById(R.id.listView);
        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if(getIntent().getStringArrayListExtra("memberAccounts")!=null&&getIntent().getStringArrayListExtra("memberAccounts").size()>0){
            memberAccounts=getIntent().getStringArrayListExtra("memberAccounts");
        }
        // The returned list backs both the adapter and the click handler, so a position indexes
        // the same user in each.
        List<NimUserInfo> userInfoList = NIMClient.getService(UserService.class).getUserInfoList(memberAccounts);
        listView.setAdapter(new TeamMemberAdapter(this,userInfoList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IMUserInfoActivity.gotoActivity(TeamMemberListActivity.this, userInfoList.get(position).getAccount(), true);
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_teamlist;
    }

    class TeamMemberAdapter extends BaseAdapter {
        private Context context;
        private List<NimUserInfo> list;

        public TeamMemberAdapter(Context context, List list) {
            this.list = list;
            this.context = context;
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
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder2 = null;
            View view = convertView;
            if (view == null) {
                viewHolder2 = new ViewHolder2();
                view = LayoutInflater.from(context).inflate(R.layout.item_recent_contact, parent, false);
                viewHolder2.tv_name = (TextView) view.findViewById(R.id.tv_name);
                viewHolder2.headView = (CircleImageView) view.findViewById(R.id.headView);
                viewHolder2.imgSel = (ImageView) view.findViewById(R.id.imgSel);
                view.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) view.getTag();
            }
            // A null entry leaves the row's views as they were, which for a recycled row is the
            // previous content.
            if (list.get(position) != null) {
                viewHolder2.tv_name.setText(list.get(position).getName());
                setUserHeader(list.get(position).getAvatar(),list.get(position).getName(), viewHolder2.headView);
            }
            return view;
        }
    }

    class ViewHolder2 {
        TextView tv_name;
        CircleImageView headView;
        ImageView imgSel;


    }

    public static final int SET_ICON=1;
    public void setUserHeader(final String pic,final String userName,final ImageView headView) {
        // A fresh object for each bind, stored on the view under the R.id.headView key; a newer
        // bind of the same view replaces it.
        final Object bindToken = new Object();
        headView.setTag(R.id.headView, bindToken);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The 45dp text bitmap is built off the main thread; the view itself is only
                // touched later in the handler.
                Bitmap bitmap = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userName), AvatarUtils.dp2px(45.0F), AvatarUtils.dp2px(45.0F));
                Map<String, Object> rel1 = new HashMap<>();
                // A null avatar URL is passed on as "".
                rel1.put("imageUrl", pic!=null? pic:"");
                rel1.put("imageBitmap", bitmap);
                rel1.put("imageView", headView);
                rel1.put("bindToken", bindToken);
                mHandler.obtainMessage(SET_ICON, rel1).sendToTarget();

            }
        }).start();

    }
    /**
     * Created while the activity is set up on the main thread, so the handler uses the main looper
     * and handleMessage may update views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_ICON:
                    Map<String, Object> map = (Map<String, Object>) msg.obj;

                    String imageUrl = (String) map.get("imageUrl");
                    Bitmap bitmap = (Bitmap) map.get("imageBitmap");
                    ImageView imageView = (ImageView) map.get("imageView");
                    // Reference comparison with the token: if the row was rebound to another
                    // member before this work finished, the tag holds the newer token and this
                    // result is dropped, e.g. a row reused from member A to member B ignores A's
                    // bitmap.
                    if (imageView.getTag(R.id.headView) != map.get("bindToken")) {
                        break;
                    }
                    // The URL and text bitmap go to GlideUtils together for this view.
                    GlideUtils.setGlideImage(TeamMemberListActivity.this, imageUrl, bitmap, imageView);
                    break;
            }
        }
    };
}
