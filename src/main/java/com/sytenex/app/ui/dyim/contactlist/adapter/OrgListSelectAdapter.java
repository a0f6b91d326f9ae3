/*
 * Feeds a RecyclerView with a mixed list of organization rows and user rows for contact picking,
 * choosing the layout from each item's data type. Organization rows show a name with a user count.
 * User rows show a name, an optional title, an avatar, a selection icon and a letter header that
 * appears only when the first letter differs from the row above. Avatar bitmaps are built on a
 * short-lived background thread and posted back through mHandler, which drops results for views
 * rebound in the meantime. The click listener must be set before any row is clicked, and keyMgr,
 * if set, supplies the current selection.
 */
package com.sytenex.app.ui.dyim.contactlist.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytenex.app.R;
import com.sytenex.app.ui.dyim.contactlist.domain.QueryUsersResp;
import com.sytenex.app.ui.dyim.contactselect.IKeyMgr;
import com.sytenex.app.utils.Glide.GlideUtils;
import com.sytenex.app.widget.LetterSort.DigitalUtil;
import com.sytenex.app.widget.LetterSort.OrgUserSort;
import com.netease.nim.uikit.common.util.AvatarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrgListSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Each item carries a data type (0 organization, 1 user) and a payload read with getT(); the
     * constructor stores the caller's list reference, so caller changes show after a notify call.
     */
    private ArrayList<RecycleViewItemData> dataList;
    private OnItemClickListener mItemClickListener;
    public static final int TYPE_ORG = 0;
    //用户单元
    public static final int TYPE_USER = 1;
    /**
     * Message code that mHandler acts on; any other what value is ignored.
     */
    public static final int SET_ICON = 1;
    /**
     * When true every user row shows its selection icon; when false the icon is hidden, but its
     * image is still chosen.
     */
    private boolean isMulti;
    /**
     * Ids of users already in the group, or null; a match shows the grey checked icon and takes
     * priority over keyMgr.
     */
    private ArrayList memberAccounts;
    /**
     * Optional; while null, no user row is marked as selected through it.
     */
    private IKeyMgr keyMgr;
    public void setKeyMgr(IKeyMgr keyMgr) {
        this.keyMgr = keyMgr;
    }
    //点击事件的接口
    public interface OnItemClickListener {
        //点击事件的抽象方法 供给调用处重新定义点击事件
        void onItemClick(int position);
    }

    public OrgListSelectAdapter(Context context, ArrayList<RecycleViewItemData> dataList,boolean isMulti,ArrayList<String> memberAccounts) {
        this.context = context;
        this.dataList = dataList;
        this.isMulti=isMulti;
        this.memberAccounts=memberAccounts;
    }

    /**
     * 将事件暴露给调用处重新定义然后赋值回来
     * @param mItemClickListener
     */
    public void setItemClickListener(OrgListSelectAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // TYPE_ORG inflates the organization layout; every other view type, including TYPE_USER,
        // inflates the user layout.
        if (viewType == TYPE_ORG) {
            //实例化展示的view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_organization, parent, false);
            //实例化viewholder
            return new OrganizationViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ort_user_sort, parent, false);
            //实例化viewholder
            return new UserUnitViewHolder(v);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The holder class picks the branch, and the payload is cast to match it, so an
        // organization holder expects an OrganizationListBean.
        if (holder instanceof OrganizationViewHolder) {
            //数据绑定 相当于一个adapter中的getview方法
            QueryUsersResp.OrganizationListBean s = (QueryUsersResp.OrganizationListBean) dataList.get(position).getT();
            ((OrganizationViewHolder) holder).textView.setText(s.getName()+"（"+s.getUserCount()+"）");
            //将creatview方法中实例化的view传到自定义的监听类中进行处理
            ((OrganizationViewHolder) holder).rl.setOnClickListener(new View.OnClickListener() {
                // The position is captured at bind time, and mItemClickListener is called without
                // a null check, so a click before setItemClickListener throws
                // NullPointerException.
                @Override
                public void onClick(View view) {
                    //将自己需要处理的点击事件暴露到外部。加上本身存在的点击事件的处理
                    mItemClickListener.onItemClick(position);
                }
            });
        }else if(holder instanceof UserUnitViewHolder){
            QueryUsersResp.OrganizationListBean.UserArrayBean s = (QueryUsersResp.OrganizationListBean.UserArrayBean) dataList.get(position).getT();
            // A null name sets empty text so a recycled row does not keep the previous user's
            // name.
            if (s.getName()!=null){
                ((UserUnitViewHolder) holder).tv_name.setText(s.getName());
            }else {
                ((UserUnitViewHolder) holder).tv_name.setText("");
            }
            // A null or empty title hides the title view with GONE rather than showing blank text.
            if (s.getTitle()!=null&&!s.getTitle().isEmpty()) {
                ((UserUnitViewHolder) holder).tv_pos.setText(s.getTitle());
                ((UserUnitViewHolder) holder).tv_pos.setVisibility(View.VISIBLE);
            }else {
                ((UserUnitViewHolder) holder).tv_pos.setVisibility(View.GONE);
            }
            // Starts one background thread per bind of a user row.
            setUserHeader(s.getPicture(),s.getName(),((UserUnitViewHolder) holder).headView);
            //将creatview方法中实例化的view传到自定义的监听类中进行处理
            ((UserUnitViewHolder) holder).rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //将自己需要处理的点击事件暴露到外部。加上本身存在的点击事件的处理
                    mItemClickListener.onItemClick(position);
                }
            });

            if(isMulti){
                ((UserUnitViewHolder) holder).imgSel.setVisibility(View.VISIBLE);
            }else{
                ((UserUnitViewHolder) holder).imgSel.setVisibility(View.GONE);
            }
            // Icon priority: an id in memberAccounts shows grey checked, otherwise an id held by
            // keyMgr shows selected, otherwise unchecked.
            if(memberAccounts!=null&&memberAccounts.size()>0&&memberAccounts.contains(s.getId())){
                ((UserUnitViewHolder) holder).imgSel.setImageResource(R.drawable.nim_contact_checkbox_checked_grey);
            }else {
                if(keyMgr!=null&&keyMgr.hasKey(s.getId())){
                    ((UserUnitViewHolder) holder).imgSel.setImageResource(R.drawable.nim_picker_image_selected);
                }else{
                    ((UserUnitViewHolder) holder).imgSel.setImageResource(R.drawable.nim_contact_checkbox_unchecked);
                }
            }

            // pinyinForward starts as "-", which differs from any letter, so the header shows
            // whenever no previous user row is read.
            String pinyin="";
            String name="";
            //当前用户名首字母
            String id="";
            //上一个字母
            String pinyinForward="-";
            OrgUserSort orgUserSort=new OrgUserSort(s);
            pinyin=orgUserSort.getPinyin();
            name=orgUserSort.getName();
            // The letter is the first char of the pinyin, or of the name when pinyin is empty;
            // both empty gives an empty id. For example pinyin "wang" gives "w".
            if (TextUtils.isEmpty(pinyin)&&TextUtils.isEmpty(name)){
                id="";
            }else {
                id=String.valueOf(TextUtils.isEmpty(pinyin)?name.charAt(0):pinyin.charAt(0));
            }

            if (position<=0){
                if (position!=0){
                    QueryUsersResp.OrganizationListBean.UserArrayBean sforward = (QueryUsersResp.OrganizationListBean.UserArrayBean) dataList.get(position-1).getT();
                    OrgUserSort orgUserSort1=new OrgUserSort(sforward);
                    pinyin=orgUserSort1.getPinyin();
                    name=orgUserSort1.getName();
                    if (TextUtils.isEmpty(pinyin)&&TextUtils.isEmpty(name)){
                        pinyinForward="-";
                    }else {
                        pinyinForward=String.valueOf(TextUtils.isEmpty(pinyin)?name.charAt(0):pinyin.charAt(0));
                    }
                }
            }else {
                // A user row right after an organization row skips the lookup and keeps
                // pinyinForward as "-", so the first user under an organization always shows its
                // header.
                if (dataList.get(position).getDataType()==1&&dataList.get(position-1).getDataType()==0){

                }else {
                    // Otherwise the previous row is read as a user and reduced to its letter the
                    // same way.
                    QueryUsersResp.OrganizationListBean.UserArrayBean sforward = (QueryUsersResp.OrganizationListBean.UserArrayBean) dataList.get(position-1).getT();
                    OrgUserSort orgUserSort1=new OrgUserSort(sforward);
                    pinyin=orgUserSort1.getPinyin();
                    name=orgUserSort1.getName();
                    if (TextUtils.isEmpty(pinyin)&&TextUtils.isEmpty(name)){
                        pinyinForward="-";
                    }else {
                        pinyinForward=String.valueOf(TextUtils.isEmpty(pinyin)?name.charAt(0):pinyin.charAt(0));
                    }
                }
            }
            // Letters DigitalUtil judges digital collapse to "#", so rows starting with different
            // digits share one "#" header.
            if (DigitalUtil.isDigital(id)) {
                id="#";
            }
            // The header is then visible only when the two letters differ ignoring case: previous
            // "l" and current "w" show "W"; previous "W" and current "w" hide it.
            if (DigitalUtil.isDigital(pinyinForward)) {
                pinyinForward="#";
            }
            ((UserUnitViewHolder)holder).tv_pinyin.setVisibility(id.compareToIgnoreCase(pinyinForward)!=0?View.VISIBLE:View.GONE);
            ((UserUnitViewHolder)holder).tv_pinyin.setText(String.valueOf(id.toUpperCase()));
        }

        //将最后一个单元的分隔线隐藏
        if (dataList.get(position).getDataType()==0&&position+1==dataList.size()){
            // Only organization holders toggle rl1 and rl2: when the last item is an organization,
            // it shows rl2 instead of rl1.
            if(holder instanceof  OrganizationViewHolder) {
                ((OrganizationViewHolder) holder).rl1.setVisibility(View.GONE);
                ((OrganizationViewHolder) holder).rl2.setVisibility(View.VISIBLE);
            }
        }else {
            // Every other organization row is reset to rl1, so a recycled holder that was last
            // before does not keep that state.
            if(holder instanceof  OrganizationViewHolder) {
                ((OrganizationViewHolder) holder).rl1.setVisibility(View.VISIBLE);
                ((OrganizationViewHolder) holder).rl2.setVisibility(View.GONE);
            }
        }
    }
    //开始线程设置头像
    public void setUserHeader(final String pic, final String userName, final ImageView headView) {
        // A fresh token per call is stored in the view's tag; binding the same view again replaces
        // it, which marks any earlier pending avatar as stale.
        final Object token = new Object();
        headView.setTag(R.id.headView, token);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //获取头像bitmap
                Bitmap bp = AvatarUtils.getTextPic(AvatarUtils.getIMHeadText(userName), AvatarUtils.dp2px(45.0F), AvatarUtils
                        .dp2px(45.0F));
                // The map carries the URL (null becomes an empty string), the 45dp text bitmap
                // built from the name, the target view and the token.
                Map map = new HashMap();
                map.put("imageUrl", pic == null ? "" : pic);
                map.put("imageBitmap", bp);
                map.put("imageView", headView);
                map.put("token", token);
                // Posting to mHandler keeps all view work on the handler's thread rather than this
                // worker thread.
                mHandler.obtainMessage(SET_ICON, map).sendToTarget();
            }
        });
        thread.start();
    }
    /**
     * Built with no Looper argument, so it binds to the looper of the thread constructing the
     * adapter; that thread must have one, normally the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SET_ICON) {
                Map<String, Object> map = (Map) msg.obj;
                String imageUrl = (String) map.get("imageUrl");
                Bitmap imageBitmap = (Bitmap) map.get("imageBitmap");
                ImageView imageView = (ImageView) map.get("imageView");
                // Identity comparison with the token: if the view was rebound since the request,
                // its tag holds a newer token and this result is dropped.
                if (imageView.getTag(R.id.headView) == map.get("token")) {
                    // GlideUtils receives both the URL and the generated text bitmap for the view.
                    GlideUtils.setGlideImage(context, imageUrl, imageBitmap, imageView);
                }
            }
        }
    };
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Data type 0 maps to TYPE_ORG, 1 to TYPE_USER, and any other value falls back to
        // TYPE_ORG.
        if ((dataList.get(position).getDataType()) == 0) {
            return TYPE_ORG;
        } else if ((dataList.get(position).getDataType()) == 1) {
            return TYPE_USER;
        }
        return TYPE_ORG;
    }
}
