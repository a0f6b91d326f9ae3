/*
 * Fills in and edits the contributor details of a reply inside ReplyCreatActivity3: publishing
 * unit, contact person, phone and three lists of staff (reporters, photographers, video camera
 * staff). On view creation it reads either the logged-in user's defaults (new item) or the fields
 * the host activity already holds (existing item); for an existing item it also loads prior review
 * replies into a collapsible list. Tapping a staff field opens TLUnitCheckActivity3 with the
 * current selection. The picked people come back through onActivityResult and are written into the
 * host activity's list fields, which are the shared state between the two.
 */
package com.dy.vertiness.tonglian3.ui.create.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseFragment;
import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.FastClickUtils;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.pinyin.activity.PinyinMoldActivity;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.tonglian3.main.info.ReplyCensorInfo3;
import com.dy.vertiness.tonglian3.main.info.ReplyDetailInfo3;
import com.dy.vertiness.tonglian3.main.info.TonglianTreeInfo3;
import com.dy.vertiness.tonglian3.ui.create.activity.ReplyCreatActivity3;
import com.dy.vertiness.tonglian3.ui.create.activity.TLUnitCheckActivity3;
import com.dy.vertiness.tonglian3.ui.detail.api.ReplyCensorApi3;
import com.dy.vertiness.tonglian3.util.TLDataUtil3;

import java.util.ArrayList;

public class ReplyInfoFragment3 extends BaseFragment implements View.OnClickListener {

    public TextView tv_fabuunit;
    public TextView tv_lianxiren;
    public EditText ed_phone;
    public CheckBox checkVid;
    public CheckBox checkPic;
    public CheckBox checkTxt;
    public TextView tv_jizhe;
    public TextView tv_sheying;
    public TextView tv_shexiang;

    /**
     * Host activity cast from mActivity in onViewCreated; its mId, mGuid, camGuid and staff lists
     * are read and replaced here, so this fragment only works when attached to
     * ReplyCreatActivity3.
     */
    ReplyCreatActivity3 activity;
    /**
     * Arrow icons for the collapsible reply list; their bounds are set once in onViewCreated
     * because setCompoundDrawables draws a drawable using the bounds it already has.
     */
    private Drawable arrowbottom;
    private Drawable arrowtop;
    private LinearLayout replyLL;
    /**
     * Toggle state for the review-reply list: starts false, and the first tap hides the list, so
     * true means the list is currently collapsed.
     */
    private boolean isColl;
    private LinearLayout container;
    private TextView tvCount;
    private LinearLayout replyListLL;


    /**
     * Request codes that let onActivityResult tell the four pickers apart; each is only compared
     * against requestCode inside this fragment.
     */
    private final int REPORT_CODE = 222;
    private final int PHOTO_CODE = 333;
    private final int VIDEO_CODE = 444;
    /**
     * Currently chosen contact; null for an existing item with no creator name, and replaced by
     * the first entry returned from the contact picker.
     */
    public MoldInfo person;
    private final int PEOPLE_CODE = 1111;

    @Override
    protected int setLayoutId() {
        return R.layout.v_fragment_replyinfo3;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (ReplyCreatActivity3) mActivity;
        tv_fabuunit = view.findViewById(R.id.tv_fabuunit);
        tv_lianxiren = view.findViewById(R.id.tv_lianxiren);
        ed_phone = view.findViewById(R.id.ed_phone);
        checkVid = view.findViewById(R.id.checkVid);
        checkPic = view.findViewById(R.id.checkPic);
        checkTxt = view.findViewById(R.id.checkTxt);
        tv_jizhe = view.findViewById(R.id.tv_jizhe);
        tv_sheying = view.findViewById(R.id.tv_sheying);
        tv_shexiang = view.findViewById(R.id.tv_shexiang);
        tvCount = view.findViewById(R.id.tv_count);
        replyLL = view.findViewById(R.id.replyLL);
        container = view.findViewById(R.id.container);
        replyListLL = view.findViewById(R.id.replyListLL);
        // Both arrows are loaded before any branch runs so the click listener below can swap them
        // without reloading.
        arrowbottom = getResources().getDrawable(R.drawable.v_arrowbottom);
        arrowbottom.setBounds(0, 0, arrowbottom.getMinimumWidth(), arrowbottom.getMinimumHeight());
        arrowtop = getResources().getDrawable(R.drawable.v_arrowtop);
        arrowtop.setBounds(0, 0, arrowtop.getMinimumWidth(), arrowtop.getMinimumHeight());

        // A host mId of -1 takes the defaults from the current user; any other value restores the
        // fields stored on the host activity.
        if (activity.mId == -1) {//新稿件
            String userTree = TLDataUtil3.getUserTree();
            if (!TextUtils.isEmpty(userTree)) {
                // The unit shown is the second-to-last path segment, e.g. "A/B/C" splits into
                // three parts and shows "B"; a tree without "/" gives one part and shows it whole.
                String[] split = userTree.split("/");
                if (split.length > 1) {
                    tv_fabuunit.setText(split[split.length - 2]);
                } else {
                    tv_fabuunit.setText(split[0]);
                }
            }
            tv_lianxiren.setText(BizInfos.getUserName());
            ed_phone.setText(TLDataUtil3.getTel());
            // The default contact is the logged-in user, so person is non-null for new items and
            // the picker can pre-check that user.
            person = new MoldInfo();
            person.setName(BizInfos.getUserName());
            person.setId(BizInfos.getUserId());
        } else {//修改稿件
            if (!TextUtils.isEmpty(activity.mCreplyUserOrganizationName)) {
                // Same rule as for a new item: for "X/Y" the unit shown is "X", for "X" it is "X".
                String[] split = activity.mCreplyUserOrganizationName.split("/");
                if (split.length > 1) {
                    tv_fabuunit.setText(split[split.length - 2]);
                } else {
                    tv_fabuunit.setText(split[0]);
                }
            }

            if (!TextUtils.isEmpty(activity.mCreplyCreateUserPhone)) {
                ed_phone.setText(activity.mCreplyCreateUserPhone);
            }
            // person is only built when a creator name is present; otherwise it stays null and
            // onClick skips the pre-check.
            if (!TextUtils.isEmpty(activity.mCreplyCreateUserName)) {
                tv_lianxiren.setText(activity.mCreplyCreateUserName);
                person = new MoldInfo();
                person.setName(activity.mCreplyCreateUserName);
                person.setId(activity.mCreplyCreateUserId);
            }


            // Each staff field shows its people's names joined by getString, e.g. two reporters
            // give "Li / Wang"; empty or null lists leave the field as laid out.
            if (activity.mReporterUserList != null && activity.mReporterUserList.size() != 0) {
                ArrayList<String> names = new ArrayList<>();
                for (ReplyDetailInfo3.DataBean.ReporterUserListBean data : activity.mReporterUserList) {
                    names.add(data.getCsPushUserName());
                }
                tv_jizhe.setText(getString(names));
            }
            if (activity.mPhotographUserList != null && activity.mPhotographUserList.size() != 0) {
                ArrayList<String> names = new ArrayList<>();
                for (ReplyDetailInfo3.DataBean.PhotographUserListBean data : activity.mPhotographUserList) {
                    names.add(data.getCsPushUserName());
                }
                tv_sheying.setText(getString(names));
            }
            if (activity.mRecordvideoUserList != null && activity.mRecordvideoUserList.size() != 0) {
                ArrayList<String> names = new ArrayList<>();
                for (ReplyDetailInfo3.DataBean.RecordvideoUserListBean data : activity.mRecordvideoUserList) {
                    names.add(data.getCsPushUserName());
                }
                tv_shexiang.setText(getString(names));
            }
            // Loads the review replies for this item's mGuid; the callback rebuilds the list from
            // scratch so a second response does not duplicate rows.
            new ReplyCensorApi3(data -> {
                container.removeAllViews();
                // With no data or an empty list the whole section is hidden and no toggle listener
                // is attached.
                if (data != null && data.getData() != null && data.getData().size() != 0) {
                    replyListLL.setVisibility(View.VISIBLE);
                    // Each tap flips between shown and hidden and swaps the arrow: the first tap
                    // (isColl false) shows the bottom arrow and hides the rows, the next shows the
                    // top arrow and the rows again.
                    replyListLL.setOnClickListener(view1 -> {
                        if (isColl) {

                            tvCount.setCompoundDrawables(null, null, arrowtop, null);
                            container.setVisibility(View.VISIBLE);
                        } else {
                            tvCount.setCompoundDrawables(null, null, arrowbottom, null);
                            container.setVisibility(View.GONE);
                        }
                        isColl = !isColl;
                    });
                    // The header shows the number of replies, e.g. four entries give "4".
                    tvCount.setText("" + data.getData().size());
                    for (ReplyCensorInfo3.DataBean bean : data.getData()) {
                        // One row per reply: reply author, reply text and a time formatted by
                        // TimeDiffUtils.getTime; the status view of the shared row layout is
                        // hidden here.
                        View inflate = View.inflate(activity, R.layout.v_item_yuegao_reply3, null);
                        TextView tvName = inflate.findViewById(R.id.name);
                        TextView tvStatu = inflate.findViewById(R.id.statu);
                        TextView tvPerson = inflate.findViewById(R.id.person);
                        TextView tvTime = inflate.findViewById(R.id.time);
                        tvPerson.setText(bean.getCrrUserName() + "");
                        tvName.setText(bean.getCrrText() + "");
                        tvTime.setText(TimeDiffUtils.getTime(bean.getCrrCreateTime()));
                        tvStatu.setVisibility(View.GONE);
                        container.addView(inflate);
                    }
                } else {
                    replyListLL.setVisibility(View.GONE);
                }
            }).replyDetail(activity.mGuid);
        }
        // Listeners are set in both branches, so the three staff fields can be edited for new and
        // existing items alike.
        tv_sheying.setOnClickListener(this);
        tv_shexiang.setOnClickListener(this);
        tv_jizhe.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; each branch starts a picker for result, and the result is applied
        // in onActivityResult.
        int id = view.getId();
        if (id == R.id.tv_lianxiren) {
            // Before opening the single-choice picker, the entry whose id equals the current
            // contact's id is marked checked, stopping at the first match.
            ArrayList<MoldInfo> people = (ArrayList<MoldInfo>) TLDataUtil3.getPeople();
            if (people != null && people.size() != 0 && person != null) {
                for (MoldInfo data : TLDataUtil3.getPeople()) {
                    if (TextUtils.equals(data.getId(), person.getId())) {
                        data.setChecked(true);
                        break;
                    }
                }
            }
            // The people list is passed under "mold" and the picker is asked for a single
            // selection; the reply comes back under PEOPLE_CODE.
            startActivityForResult(new Intent(mActivity, PinyinMoldActivity.class)
                    .putExtra("single", true)
                    .putParcelableArrayListExtra("mold", people), PEOPLE_CODE);
        } else if (id == R.id.tv_jizhe) {
            // Each staff picker only opens when FastClickUtils.isFastClick() returns true.
            if (FastClickUtils.isFastClick()) {
                Intent intent = new Intent(mActivity, TLUnitCheckActivity3.class);
                intent.putExtra("title", "稿件记者");
                if (activity.mReporterUserList != null && activity.mReporterUserList.size() != 0) {
                    ArrayList<String> names = new ArrayList<>();
                    for (ReplyDetailInfo3.DataBean.ReporterUserListBean data : activity.mReporterUserList) {
                        // Current picks are passed as "userId&columnId" strings, e.g. user 12 in
                        // column 5 becomes "12&5", so the picker can show them as selected.
                        names.add(data.getCsPushUserId() + "&" + data.getCsColumnId());
                    }
                    intent.putStringArrayListExtra("ids", names);
                }
                // Every staff picker is started with a "count" extra of 3.
                startActivityForResult(intent.putExtra("count", 3), REPORT_CODE);
            }
        } else if (id == R.id.tv_sheying) {
            if (FastClickUtils.isFastClick()) {
                Intent intent = new Intent(mActivity, TLUnitCheckActivity3.class);
                intent.putExtra("title", "图片摄影");
                if (activity.mPhotographUserList != null && activity.mPhotographUserList.size() != 0) {
                    ArrayList<String> names = new ArrayList<>();
                    for (ReplyDetailInfo3.DataBean.PhotographUserListBean data : activity.mPhotographUserList) {
                        names.add(data.getCsPushUserId() + "&" + data.getCsColumnId());
                    }
                    intent.putStringArrayListExtra("ids", names);
                }
                startActivityForResult(intent.putExtra("count", 3), PHOTO_CODE);
            }
        } else if (id == R.id.tv_shexiang) {
            if (FastClickUtils.isFastClick()) {

                Intent intent = new Intent(mActivity, TLUnitCheckActivity3.class);
                intent.putExtra("title", "视频摄像");
                if (activity.mRecordvideoUserList != null && activity.mRecordvideoUserList.size() != 0) {
                    ArrayList<String> names = new ArrayList<>();
                    for (ReplyDetailInfo3.DataBean.RecordvideoUserListBean data : activity.mRecordvideoUserList) {
                        names.add(data.getCsPushUserId() + "&" + data.getCsColumnId());
                    }
                    intent.putStringArrayListExtra("ids", names);
                }
                startActivityForResult(intent.putExtra("count", 3), VIDEO_CODE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results only apply when the picker returned RESULT_OK with an Intent; a cancel keeps the
        // old list and text.
        if (requestCode == REPORT_CODE && resultCode == Activity.RESULT_OK && data != null) {//稿件记者
            // The host list is created if missing and then cleared, so the new result replaces the
            // old selection instead of adding to it.
            if (activity.mReporterUserList == null) {
                activity.mReporterUserList = new ArrayList<>();
            }
            activity.mReporterUserList.clear();
            ArrayList<TonglianTreeInfo3.DataBean> parcelableArrayListExtra = data.getParcelableArrayListExtra("items");
            // An empty or missing "items" list leaves the reporter list empty and blanks the
            // field.
            if (parcelableArrayListExtra == null || parcelableArrayListExtra.size() == 0) {
                tv_jizhe.setText("");
            } else {
                ArrayList<String> names = new ArrayList<>();
                for (TonglianTreeInfo3.DataBean user : parcelableArrayListExtra) {
                    // Each picked tree node becomes a reporter entry: its parentId is stored as
                    // the column id, its ctStrReserve2 as the column name, its id and name as the
                    // user, and the host's camGuid is attached.
                    ReplyDetailInfo3.DataBean.ReporterUserListBean person = new ReplyDetailInfo3.DataBean.ReporterUserListBean();
                    person.setCsColumnId(user.getParentId());
                    person.setCsColumnName(user.getCtStrReserve2());
                    person.setCsPushUserId(user.getId());
                    person.setCsPushUserName(user.getName());
                    person.setCamGuid(activity.camGuid);
                    activity.mReporterUserList.add(person);
                    names.add(user.getName());
                }
                tv_jizhe.setText(getString(names));
            }
        } else if (requestCode == PHOTO_CODE && resultCode == Activity.RESULT_OK && data != null) {//图片摄影
            // Same replace-on-result rule as the reporter branch, applied to the photographer
            // list.
            if (activity.mPhotographUserList == null) {
                activity.mPhotographUserList = new ArrayList<>();
            }
            activity.mPhotographUserList.clear();
            ArrayList<TonglianTreeInfo3.DataBean> parcelableArrayListExtra = data.getParcelableArrayListExtra("items");
            if (parcelableArrayListExtra == null || parcelableArrayListExtra.size() == 0) {
                tv_sheying.setText("");
            } else {
                ArrayList<String> names = new ArrayList<>();
                for (TonglianTreeInfo3.DataBean user : parcelableArrayListExtra) {
                    // Mapping from tree node to photographer entry matches the reporter branch
                    // field for field.
                    ReplyDetailInfo3.DataBean.PhotographUserListBean person = new ReplyDetailInfo3.DataBean.PhotographUserListBean();
                    person.setCsColumnId(user.getParentId());
                    person.setCsColumnName(user.getCtStrReserve2());
                    person.setCsPushUserId(user.getId());
                    person.setCsPushUserName(user.getName());
                    person.setCamGuid(activity.camGuid);
                    activity.mPhotographUserList.add(person);
                    names.add(user.getName());
                }
                tv_sheying.setText(getString(names));
            }
        } else if (requestCode == VIDEO_CODE && resultCode == Activity.RESULT_OK && data != null) {//视频摄像
            // Same replace-on-result rule, applied to the video staff list.
            if (activity.mRecordvideoUserList == null) {
                activity.mRecordvideoUserList = new ArrayList<>();
            }
            activity.mRecordvideoUserList.clear();
            ArrayList<TonglianTreeInfo3.DataBean> parcelableArrayListExtra = data.getParcelableArrayListExtra("items");
            if (parcelableArrayListExtra == null || parcelableArrayListExtra.size() == 0) {
                tv_shexiang.setText("");
            } else {
                ArrayList<String> names = new ArrayList<>();
                for (TonglianTreeInfo3.DataBean user : parcelableArrayListExtra) {
                    // Mapping from tree node to video staff entry matches the other two branches.
                    ReplyDetailInfo3.DataBean.RecordvideoUserListBean person = new ReplyDetailInfo3.DataBean.RecordvideoUserListBean();
                    person.setCsColumnId(user.getParentId());
                    person.setCsColumnName(user.getCtStrReserve2());
                    person.setCsPushUserId(user.getId());
                    person.setCsPushUserName(user.getName());
                    person.setCamGuid(activity.camGuid);
                    activity.mRecordvideoUserList.add(person);
                    names.add(user.getName());
                }
                tv_shexiang.setText(getString(names));
            }
        } else if (requestCode == PEOPLE_CODE && resultCode == Activity.RESULT_OK && data != null) {//联系人
            // Only the first returned contact is used; an empty or missing result returns early
            // and keeps the previous contact.
            ArrayList<MoldInfo> arrayListExtra = data.getParcelableArrayListExtra("mold");
            if (arrayListExtra == null || arrayListExtra.size() == 0) {
                return;
            }
            tv_lianxiren.setText(arrayListExtra.get(0).getName());
            person = arrayListExtra.get(0);
        }
    }

    /**
     * Joins names with " / " between them and no leading or trailing separator; a null or empty
     * list gives "", and one name is returned unchanged.
     */
    private String getString(ArrayList<String> name) {
        StringBuilder stringBuilder = new StringBuilder();
        if (name != null && name.size() != 0) {
            for (int i = 0; i < name.size(); i++) {
                if (i == 0) {
                    stringBuilder.append(name.get(i));
                } else {
                    stringBuilder.append(" / ").append(name.get(i));
                }
            }
        }
        return stringBuilder.toString();
    }
}
