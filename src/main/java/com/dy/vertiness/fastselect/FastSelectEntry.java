/*
 * Resolves a cloud file base URL, stores it as shared static state in FastSelectDataUtil, then
 * shows a centered dialog where the user picks an image resolution and one of three file
 * libraries, each of which launches a picker activity for result. The two entry overloads repeat
 * the same steps: one starts the picker from an AppCompatActivity, the other from a support
 * Fragment so that the fragment's onActivityResult gets the result. The URL setters run before the
 * dialog appears, so any picker launched from it sees the stored URLs.
 */
package com.dy.vertiness.fastselect;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alnelix.bizbase.utils.BizInfos;
import com.alnelix.bizbase.utils.ToastUtils;
import com.alnelix.bizbase.view.dialogfragment.CustomDialog;
import com.dy.vertiness.R;
import com.dy.vertiness.fastselect.activity.FastSelectActivity;
import com.dy.vertiness.fastselect.activity.QunzukuActivity;
import com.dy.vertiness.fastselect.util.FastSelectDataUtil;

/**
 * 快速进入文件库组件
 *     1.entry方法自动读取模块配置 获取云文件的url作为文件库基础url
 *     如果没配置则手动传入url作为文件库基础url
 *     2.在需要进入的页面调用entry 并在onActivityResult中解析返回数据
 */

public class FastSelectEntry {

    /**
     * Three public string keys, marked by their own comments as low, middle and high resolution,
     * for callers to use.
     */
    public static final String FILE_RESULT_LOW = "file_result_low";//低分辨率
    public static final String FILE_RESULT_MIDDLE = "file_result_middle";//中分辨率
    public static final String FILE_RESULT = "file_result";//高分辨率

    /**
         * @param basicUrl ：云文件基础url，用于进入文件库用
         * @param fileType ：文件的类型 视频-视频 audio-音频 image图片等等
         * @param singleOrMulti ：单选或多选
         * @param activityForResultCode ：调用方设置的startForResult的请求code
         * */
    public static void entry(final AppCompatActivity activity, String basicUrl,
                             final FastSelectEntry.FileType fileType, final int singleOrMulti,
                             final int activityForResultCode){
        // A null activity returns silently, with no toast, no dialog and no change to stored
        // state.
        if(activity == null)
            return;

        // Module config overrides the passed URL. The loop stops at the first module whose type is
        // "CloudFileBase". If that module's URL is empty, the caller's basicUrl is kept and later
        // CloudFileBase entries are never checked.
        if(BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0){
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("CloudFileBase".equals(info.getType())) {
                    if(!TextUtils.isEmpty(info.getUrl()))
                        basicUrl = info.getUrl();
                    break;
                }
            }
        }
        // Covers both null and "" after the override. It shows a centered toast asking for a URL
        // to be configured and returns before any FastSelectDataUtil state is written.
        if(TextUtils.isEmpty(basicUrl)){
            ToastUtils.showToastInCenter(activity, "请配置URL");
            return;
        }
        if(!basicUrl.endsWith("/"))
            basicUrl += "/";
        if(basicUrl.endsWith("dyportalserver/"))
            basicUrl = basicUrl.replace("dyportalserver/", "");
        if(!basicUrl.endsWith("gateway/"))
            basicUrl += "gateway/";
        FastSelectDataUtil.setUrl(basicUrl);
        FastSelectDataUtil.setBaseUrl(basicUrl + "dycfbserver/");
        // onBind wires the inflated v_view_wenjianku layout. The dialog is centered and can be
        // cancelled, and cancelling starts nothing.
        CustomDialog.build(activity, R.layout.v_view_wenjianku, new CustomDialog.OnBindView() {
            @Override
            public void onBind(final CustomDialog dialog, View v) {
                RadioGroup rg = (RadioGroup) v.findViewById(R.id.rg);
                // Preselects a radio button from the stored image type: 2 checks child 1, 1 checks
                // child 2, and anything else checks child 0. This depends on the child order in
                // the layout and on each child being a RadioButton.
                if(FastSelectDataUtil.getImageType() == 2)
                    ((RadioButton)rg.getChildAt(1)).setChecked(true);
                else if(FastSelectDataUtil.getImageType() == 1)
                    ((RadioButton)rg.getChildAt(2)).setChecked(true);
                else
                    ((RadioButton)rg.getChildAt(0)).setChecked(true);
                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // Writes the choice to FastSelectDataUtil as soon as it changes, so it is
                        // read back by the preselect step the next time entry runs. rb_middle maps
                        // to 2, rb_low to 1, and any other checked id maps to 0.
                        if(i == R.id.rb_middle)
                            FastSelectDataUtil.setImageType(2);
                        else if(i == R.id.rb_low)
                            FastSelectDataUtil.setImageType(1);
                        else
                            FastSelectDataUtil.setImageType(0);
                    }
                });
                // The close control dismisses the dialog without launching anything, so the caller
                // receives no result.
                v.findViewById(R.id.cha).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });
                // The personal-library button dismisses the dialog first, then opens
                // FastSelectActivity with Source.PERSON under the key "SOUCE_TYPE". The receiving
                // activity must read that exact key.
                v.findViewById(R.id.gerenku).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        // The result returns to this activity's onActivityResult under the
                        // caller's activityForResultCode, where the caller parses the chosen
                        // files.
                        activity.startActivityForResult(
                                new Intent(activity, FastSelectActivity.class)
                                        .putExtra("SOUCE_TYPE", FastSelectActivity.Source.PERSON)
                                        .putExtra("FILE_TYPE", fileType)
                                        .putExtra("SINGLE_OR_MULTI", singleOrMulti),
                                activityForResultCode);
                    }
                });
                // Same launch as the personal library except that the source extra is Source.PUB.
                v.findViewById(R.id.gonggongku).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        activity.startActivityForResult(
                                new Intent(activity, FastSelectActivity.class)
                                        .putExtra("SOUCE_TYPE", FastSelectActivity.Source.PUB)
                                        .putExtra("FILE_TYPE", fileType)
                                        .putExtra("SINGLE_OR_MULTI", singleOrMulti),
                                activityForResultCode);
                    }
                });
                // Opens QunzukuActivity with only the file type and selection-mode extras, since
                // it takes no SOUCE_TYPE.
                v.findViewById(R.id.quzuku).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        activity.startActivityForResult(
                                new Intent(activity, QunzukuActivity.class)
                                        .putExtra("FILE_TYPE", fileType)
                                        .putExtra("SINGLE_OR_MULTI", singleOrMulti),
                                activityForResultCode);
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.CENTER).setCancelable(true).show();
    }

    /**
     * Fragment overload with the same URL resolution and dialog. Pickers are started through the
     * fragment so that its own onActivityResult receives the request code.
     */
    public static void entry(final Fragment fragment, String basicUrl,
                             final FastSelectEntry.FileType fileType, final int singleOrMulti,
                             final int activityForResultCode){
        // The host must be an AppCompatActivity because CustomDialog.build takes one. A detached
        // fragment has a null getActivity, which fails the instanceof check, so the method returns
        // quietly.
        if(fragment == null || !(fragment.getActivity() instanceof AppCompatActivity))
            return;
        // Same first-match "CloudFileBase" lookup as the activity overload, again keeping the
        // passed URL when the configured one is empty.
        if(BizInfos.getModuleInfos() != null && BizInfos.getModuleInfos().size() != 0){
            for (BizInfos.ModuleInfo info : BizInfos.getModuleInfos()) {
                if ("CloudFileBase".equals(info.getType())) {
                    if(!TextUtils.isEmpty(info.getUrl()))
                        basicUrl = info.getUrl();
                    break;
                }
            }
        }
        if(TextUtils.isEmpty(basicUrl)){
            ToastUtils.showToastInCenter(fragment.getActivity(), "请配置URL");
            return;
        }
        // Same normalization order as above: add the slash, strip "dyportalserver/", then append
        // "gateway/" unless it is already the suffix.
        if(!basicUrl.endsWith("/"))
            basicUrl += "/";
        if(basicUrl.endsWith("dyportalserver/"))
            basicUrl = basicUrl.replace("dyportalserver/", "");
        if(!basicUrl.endsWith("gateway/"))
            basicUrl += "gateway/";

        FastSelectDataUtil.setUrl(basicUrl);
        FastSelectDataUtil.setBaseUrl(basicUrl + "dycfbserver/");

        // The dialog is attached to the fragment's host activity, which the guard above has
        // already cast-checked.
        CustomDialog.build((AppCompatActivity) fragment.getActivity(), R.layout.v_view_wenjianku, new CustomDialog.OnBindView() {

            @Override
            public void onBind(final CustomDialog dialog, View v) {
                RadioGroup radioGroup = (RadioGroup) v.findViewById(R.id.rg);
                // Same index mapping as the activity overload: type 2 checks child 1, type 1
                // checks child 2, otherwise child 0.
                if (FastSelectDataUtil.getImageType() == 2)
                    ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                else if (FastSelectDataUtil.getImageType() == 1)
                    ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                else
                    ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (i == R.id.rb_middle)
                            FastSelectDataUtil.setImageType(2);
                        else if (i == R.id.rb_low)
                            FastSelectDataUtil.setImageType(1);
                        else
                            FastSelectDataUtil.setImageType(0);
                    }
                });
                v.findViewById(R.id.cha).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });
                v.findViewById(R.id.gerenku).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        // Calling fragment.startActivityForResult rather than the activity's
                        // routes the result to this fragment's onActivityResult.
                        fragment.startActivityForResult(
                                new Intent(fragment.getActivity(), FastSelectActivity.class)
                                        .putExtra("SOUCE_TYPE", FastSelectActivity.Source.PERSON)
                                        .putExtra("FILE_TYPE", fileType)
                                        .putExtra("SINGLE_OR_MULTI", singleOrMulti),
                                activityForResultCode);
                    }
                });
                v.findViewById(R.id.gonggongku).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        fragment.startActivityForResult(
                                new Intent(fragment.getActivity(), FastSelectActivity.class)
                                        .putExtra("SOUCE_TYPE", FastSelectActivity.Source.PUB)
                                        .putExtra("FILE_TYPE", fileType)
                                        .putExtra("SINGLE_OR_MULTI", singleOrMulti),
                                activityForResultCode);
                    }
                });
                v.findViewById(R.id.quzuku).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                        // The group library launch from a fragment carries no SOUCE_TYPE, matching
                        // the activity overload.
                        fragment.startActivityForResult(
                                new Intent(fragment.getActivity(), QunzukuActivity.class)
                                        .putExtra("FILE_TYPE", fileType)
                                        .putExtra("SINGLE_OR_MULTI", singleOrMulti),
                                activityForResultCode);
                    }
                });
            }
        }).setAlign(CustomDialog.ALIGN.CENTER).setCancelable(true).show();
    }

    /**
     * Passed as the "FILE_TYPE" extra. As an enum it is Serializable, so putExtra stores it
     * directly. The combined values describe mixed media filters, and ALL has no restriction
     * comment.
     */
    public enum FileType {
        ALL,
        VIDEO,//纯视频
        AUDIO,//单纯的音频
        IMAGE,//各种图片
        DOC,//各种文档
        VIDEO_AUDIO,//视频+音频
        VIDEO_IMAGE,//视频+图片
        IMAGE_AUDIO,//图片+音频
        VIDEO_IMAGE_AUDIO//视频+图片+音频
    }
}
