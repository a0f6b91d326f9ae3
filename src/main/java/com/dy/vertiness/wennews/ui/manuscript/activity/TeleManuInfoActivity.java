/*
 * Shows a manuscript's metadata, received as intent extras, and lets the user change it before
 * handing it back as the activity result. onCreate builds the picker lists from TeleData, hides
 * the rows the display setting lacks, copies the extras into the string fields and views, and
 * calls editOrPreview to allow or block editing. Tapping a picker field opens
 * SingleMoldInfoActivity with that list and the current value checked. onActivityResult writes the
 * picked item into the matching field and view. onBackPressed returns every value with RESULT_OK
 * and finishes, so leaving the screen is how edits reach the caller.
 */
package com.dy.vertiness.wennews.ui.manuscript.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnelix.bizbase.base.BaseActivity;
import com.dy.vertiness.R;
import com.dy.vertiness.basic.info.MoldInfo;
import com.dy.vertiness.basic.ui.single.activity.SingleMoldInfoActivity;
import com.dy.vertiness.wennews.util.TeleData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * 稿件信息
 */
public class TeleManuInfoActivity extends BaseActivity implements View.OnClickListener {
    /* 媒体来源*/
    public static final String NEWSSOURCE = "newsSource";
    /* 稿件类型*/
    public static final String NEWSTYPE = "newsType";
    /* 拟播栏目*/
    public static final String ESTIMATECOLUMN = "estimateColumn";
    /* 记者集合 */
    public static final String REPORTER = "reporter";
    /* 标题*/
    public static final String TITLE = "title";
    /* 关键词*/
    public static final String NEWSKEYWORD = "newsKeyword";
    /* 稿件级别*/
    public static final String NEWSLEVEL = "newsLevel";
    /* 播出类型编号*/
    public static final String BROADTYPEID = "broadTypeId";
    /* 播出类型*/
    public static final String BROADTYPENAME = "broadTypeName";
    /*预览*/
    public static final String PREVIEW= "preview";

    /**
     * Current value behind each picker and input. Each starts empty, and onCreate turns an absent
     * extra into an empty string, not null.
     */
    private String broadTypeId="";
    private String broadTypeName="";
    private String estimateColumn="";
    private String newsSource="";
    private String newsType="";
    private String reporter="";
    private String newsKeyword="";
    private String newsLevel="";

    /**
     * Trailing drawable shown on each picker field in edit mode. It is loaded once in onCreate and
     * reused by all five fields.
     */
    Drawable drawable_2;

    private ImageView back;
    private TextView title;
    //稿件头部
    private TextView tvHeader;
    //来源
    private TextView tvResource;
    private LinearLayout lLaiyuan;
    private View vLaiyuan;
    //拟播栏目
    private TextView tvColumn;
    private LinearLayout lLanmu;
    private View vLanmu;
    //稿件类型
    private TextView tvNewsType;
    private LinearLayout lLeixin;
    private View vLeixin;
    //记者
    private EditText etJizhe;
    private LinearLayout lJizhe;
    private View vJiezhe;
    //关键词
    private EditText etGuanjianci;
    private LinearLayout lGuanjianci;
    private View vGuanjianci;
    //播出类别
    private TextView tvBroadlevel;
    private LinearLayout lLeibie;
    private View vLeibie;
    //播出类型
    private TextView tvBochuType;
    private LinearLayout lBochu;
    private View vBochu;

    /**
     * Choice lists for the five pickers, filled once in onCreate. Only bochus entries carry real
     * ids; the other lists use empty ids and are matched by name.
     */
    private ArrayList<MoldInfo> resours =new ArrayList<>();
    private ArrayList<MoldInfo> lanmus =new ArrayList<>();
    private ArrayList<MoldInfo> leixins = new ArrayList<>();
    private ArrayList<MoldInfo> bochus = new ArrayList<>();
    private ArrayList<MoldInfo> leibies = new ArrayList<>();

    /**
     * Request codes that route each picker's result to its own field in onActivityResult. They
     * must stay distinct, or a result would update the wrong field.
     */
    private final int RESOUR_CODE=1111;
    private final int COLUMN_CODE=2222;
    private final int NEWTYPE_CODE=3333;
    private final int BOCHUTYPE_CODE=4444;
    private final int LEVEL_CODE=5555;
    @Override
    protected int setLayoutId() {
        return R.layout.v_activity_teleinfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        drawable_2 = getResources().getDrawable(R.drawable.v_arrowright);
        // setCompoundDrawables draws a drawable with its own bounds, so the bounds must be set
        // here, before editOrPreview attaches it; otherwise it has zero size.
        drawable_2.setBounds(0,0,drawable_2.getMinimumWidth(),drawable_2.getMinimumHeight());
        //初始化本地设置中的下拉列表
        if (TeleData.getNewsSources()!=null&&TeleData.getNewsSources().size()!=0){
            // Each configured source becomes a name-only entry. A null or empty setting leaves the
            // list empty, but the picker can still be opened.
            for (String resource:TeleData.getNewsSources()){
                MoldInfo info=new MoldInfo();
                info.setId("");
                info.setName(resource);
                resours.add(info);
            }
        }
        if (TeleData.getColumns()!=null&&TeleData.getColumns().size()!=0){
            for (String column:TeleData.getColumns()){
                MoldInfo info=new MoldInfo();
                info.setId("");
                info.setName(column);
                lanmus.add(info);
            }
        }
        // The broad type setting is a JSON object. Each key becomes an entry's id and its value
        // the shown name: for example, {"k1":"n1","k2":"n2"} yields the entries (k1, n1) and (k2,
        // n2).
        if (!TextUtils.isEmpty(TeleData.getBoradType())){
            Gson gson=new Gson();
            Type type= new TypeToken<Map<String,String>>(){}.getType();
            Map<String,String> map=gson.fromJson(TeleData.getBoradType(),type);
            Set<String> strings=map.keySet();
            for (String broad:strings){
                MoldInfo info=new MoldInfo();
                info.setId(broad);
                info.setName(map.get(broad));
                bochus.add(info);
            }
        }
        // News types and levels follow the same name-only pattern as sources and columns.
        if (TeleData.getNewsTypes()!=null&&TeleData.getNewsTypes().size()!=0){
            for (String newtype:TeleData.getNewsTypes()){
                MoldInfo info=new MoldInfo();
                info.setId("");
                info.setName(newtype);
                leixins.add(info);
            }
        }
        if (TeleData.getNewsLevel()!=null&&TeleData.getNewsLevel().size()!=0){
            for (String level:TeleData.getNewsLevel()){
                MoldInfo info=new MoldInfo();
                info.setId("");
                info.setName(level);
                leibies.add(info);
            }
        }

        back=findViewById(R.id.back);
        title=findViewById(R.id.title);
        //稿件头部
        tvHeader=findViewById(R.id.tv_header);
        //来源
        tvResource=findViewById(R.id.tv_resource);
        lLaiyuan=findViewById(R.id.l_laiyuan);
        vLaiyuan=findViewById(R.id.v_laiyuan);
        //拟播栏目
        tvColumn=findViewById(R.id.tv_column);
        lLanmu=findViewById(R.id.l_lanmu);
        vLanmu=findViewById(R.id.v_lanmu);
        //稿件类型
        tvNewsType=findViewById(R.id.tv_newsType);
        lLeixin=findViewById(R.id.l_leixin);
        vLeixin=findViewById(R.id.v_leixin);
        //记者
        etJizhe=findViewById(R.id.et_jizhe);
        lJizhe=findViewById(R.id.l_jizhe);
        vJiezhe=findViewById(R.id.v_jiezhe);
        //关键词
        etGuanjianci=findViewById(R.id.et_guanjianci);
        lGuanjianci=findViewById(R.id.l_guanjianci);
        vGuanjianci=findViewById(R.id.v_guanjianci);
        //播出类别
        tvBroadlevel=findViewById(R.id.tv_broadlevel);
        lLeibie=findViewById(R.id.l_leibie);
        vLeibie=findViewById(R.id.v_leibie);
        //播出类型
        tvBochuType=findViewById(R.id.tv_bochuType);
        lBochu=findViewById(R.id.l_bochu);
        vBochu=findViewById(R.id.v_bochu);


        // Only the back button gets its listener here. The picker fields get theirs from
        // editOrPreview, and only in edit mode.
        back.setOnClickListener(this);


        // A row missing from the display setting is hidden together with its paired view. GONE is
        // used so the layout closes the gap instead of leaving blank space.
        if (!TeleData.getDisplaySetting().contains("NewsSource")){
            lLaiyuan.setVisibility(View.GONE);
            vLaiyuan.setVisibility(View.GONE);
        }
        if (!TeleData.getDisplaySetting().contains("EstimateColumn")){
            lLanmu.setVisibility(View.GONE);
            vLanmu.setVisibility(View.GONE);
        }
        if (!TeleData.getDisplaySetting().contains("NewsType")){
            lLeixin.setVisibility(View.GONE);
            vLeixin.setVisibility(View.GONE);
        }
        if (!TeleData.getDisplaySetting().contains("BroadType")){
            lBochu.setVisibility(View.GONE);
            vBochu.setVisibility(View.GONE);
        }
        if (!TeleData.getDisplaySetting().contains("Reporter")){
            lJizhe.setVisibility(View.GONE);
            vJiezhe.setVisibility(View.GONE);
        }
        if (!TeleData.getDisplaySetting().contains("NewsKeyword")){
            lGuanjianci.setVisibility(View.GONE);
            vGuanjianci.setVisibility(View.GONE);
        }
        if (!TeleData.getDisplaySetting().contains("NewsLevel")){
            lLeibie.setVisibility(View.GONE);
            vLeibie.setVisibility(View.GONE);
        }
        // PREVIEW defaults to false, so a caller that omits it gets edit mode. editOrPreview
        // changes only hints, drawables, listeners and enabled state, so calling it before the
        // text is filled does not affect that text.
        if (getIntent()!=null){
            editOrPreview(getIntent().getBooleanExtra(PREVIEW,false));
            // Every absent string extra becomes an empty string. The views and the later
            // TextUtils.equals checks therefore work on non-null text.
            tvHeader.setText(getIntent().getStringExtra(TITLE)!=null?getIntent().getStringExtra(TITLE):"");
            broadTypeId=getIntent().getStringExtra(BROADTYPEID)!=null?getIntent().getStringExtra(BROADTYPEID):"";
            broadTypeName=getIntent().getStringExtra(BROADTYPENAME)!=null?getIntent().getStringExtra(BROADTYPENAME):"";
            newsSource=getIntent().getStringExtra(NEWSSOURCE)!=null?getIntent().getStringExtra(NEWSSOURCE):"";
            newsType=getIntent().getStringExtra(NEWSTYPE)!=null?getIntent().getStringExtra(NEWSTYPE):"";
            estimateColumn=getIntent().getStringExtra(ESTIMATECOLUMN)!=null?getIntent().getStringExtra(ESTIMATECOLUMN):"";
            reporter=getIntent().getStringExtra(REPORTER)!=null?getIntent().getStringExtra(REPORTER):"";
            newsKeyword=getIntent().getStringExtra(NEWSKEYWORD)!=null?getIntent().getStringExtra(NEWSKEYWORD):"";
            newsLevel=getIntent().getStringExtra(NEWSLEVEL)!=null?getIntent().getStringExtra(NEWSLEVEL):"";

            tvResource.setText(newsSource);
            tvColumn.setText(estimateColumn);
            tvBochuType.setText(broadTypeName);
            tvNewsType.setText(newsType);
            // Reporter names are normalized to a comma list: trim, collapse runs of spaces, turn
            // full-width commas and spaces into commas, then collapse repeated commas. For
            // example, " A ，B  C " becomes "A ,B C", then "A,,B,C", then "A,B,C".
            etJizhe.setText(reporter.trim().replaceAll(" +", " ").replace("，", ",").replace(" ", ",").replaceAll(",+", ","));
            etGuanjianci.setText(newsKeyword);
            tvBroadlevel.setText(newsLevel);
        }
    }
    /**
     * Switches all five picker fields and both inputs together between read-only and editable, so
     * the two modes never mix.
     */
    private void editOrPreview(boolean preview){
        if (preview){
            //来源
            tvResource.setHint("");
            //拟播栏目
            tvColumn.setHint("");
            //播出类型
            tvBochuType.setHint("");
            //稿件类型
            tvNewsType.setHint("");
            //记者集合
            etJizhe.setHint("");
            //关键词
            etGuanjianci.setHint("");
            //播出类别
            tvBroadlevel.setHint("");

            tvResource.setCompoundDrawables(null,null,null,null);
            tvColumn.setCompoundDrawables(null,null,null,null);
            tvBochuType.setCompoundDrawables(null,null,null,null);
            tvNewsType.setCompoundDrawables(null,null,null,null);
            tvBroadlevel.setCompoundDrawables(null,null,null,null);

            // Removing the click listeners is what stops a picker from opening in preview.
            // Clearing the hints and drawable only changes how the fields look.
            tvResource.setOnClickListener(null);
            tvColumn.setOnClickListener(null);
            tvBochuType.setOnClickListener(null);
            tvNewsType.setOnClickListener(null);
            tvBroadlevel.setOnClickListener(null);

            // Disabling the inputs blocks typing, but their text is still read into the result
            // when the screen closes.
            etGuanjianci.setEnabled(false);
            etJizhe.setEnabled(false);
        }else {
            //来源
            tvResource.setHint("请选择来源");
            //拟播栏目
            tvColumn.setHint("请需选择拟播栏目");
            //播出类型
            tvBochuType.setHint("请选择播出类型");
            //稿件类型
            tvNewsType.setHint("请选择稿件类型");
            //记者集合
            etJizhe.setHint("请输入记者");
            //关键词
            etGuanjianci.setHint("请输入关键词");
            //播出类别
            tvBroadlevel.setHint("请选择播出类别");

            // Edit mode restores the prompt hints, the trailing drawable and the listeners, which
            // undoes every change made by the preview branch.
            tvResource.setCompoundDrawables(null,null,drawable_2,null);
            tvColumn.setCompoundDrawables(null,null,drawable_2,null);
            tvBochuType.setCompoundDrawables(null,null,drawable_2,null);
            tvNewsType.setCompoundDrawables(null,null,drawable_2,null);
            tvBroadlevel.setCompoundDrawables(null,null,drawable_2,null);

            tvResource.setOnClickListener(this);
            tvColumn.setOnClickListener(this);
            tvBochuType.setOnClickListener(this);
            tvNewsType.setOnClickListener(this);
            tvBroadlevel.setOnClickListener(this);

            etGuanjianci.setEnabled(true);
            etJizhe.setEnabled(true);
        }
    }


    @Override
    public void onClick(View v) {
        // Back goes through onBackPressed so the result is still set. Each picker branch first
        // clears every checked flag and then checks the entry equal to the current value, so at
        // most one duplicate-free match shows as selected. It then opens SingleMoldInfoActivity
        // with the list under "single_mold", a title and that picker's request code.
        int id = v.getId();
        if (id == R.id.back) {
                onBackPressed();
        } else if (id == R.id.tv_resource) {
                // The size check only skips the loop. An empty list still opens the picker, and
                // when no entry matches, none is checked.
                if (resours.size()!=0){
                    for (MoldInfo resource:resours){
                        resource.setChecked(false);
                        if (TextUtils.equals(newsSource,resource.getName())){
                            resource.setChecked(true);
                        }
                    }
                }
                startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                        .putParcelableArrayListExtra("single_mold",resours)
                        .putExtra("title","来源"),RESOUR_CODE);
        } else if (id == R.id.tv_column) {
                if (lanmus.size()!=0){
                    for (MoldInfo lanmu:lanmus){
                        lanmu.setChecked(false);
                        if (TextUtils.equals(estimateColumn,lanmu.getName())){
                            lanmu.setChecked(true);
                        }
                    }
                }
                startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                        .putParcelableArrayListExtra("single_mold",lanmus)
                        .putExtra("title","拟播栏目"),COLUMN_CODE);
        } else if (id == R.id.tv_newsType) {
                if (leixins.size()!=0){
                    for (MoldInfo leixin:leixins){
                        leixin.setChecked(false);
                        if (TextUtils.equals(newsType,leixin.getName())){
                            leixin.setChecked(true);
                        }
                    }
                }
                startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                        .putParcelableArrayListExtra("single_mold",leixins)
                        .putExtra("title","稿件类型"),NEWTYPE_CODE);
        } else if (id == R.id.tv_bochuType) {
                if (bochus.size()!=0){
                    for (MoldInfo bochu:bochus){
                        bochu.setChecked(false);
                        // Broad types are matched by id, because only these entries carry one. The
                        // other lists have empty ids, so matching them by id against an empty
                        // value would check every entry.
                        if (TextUtils.equals(broadTypeId,bochu.getId())){
                            bochu.setChecked(true);
                        }
                    }
                }
                startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                        .putParcelableArrayListExtra("single_mold",bochus)
                        .putExtra("title","播出类型"),BOCHUTYPE_CODE);
        } else if (id == R.id.tv_broadlevel) {
                if (leibies.size()!=0){
                    for (MoldInfo leibie:leibies){
                        leibie.setChecked(false);
                        if (TextUtils.equals(newsLevel,leibie.getName())){
                            leibie.setChecked(true);
                        }
                    }
                }
                startActivityForResult(new Intent(this, SingleMoldInfoActivity.class)
                        .putParcelableArrayListExtra("single_mold",leibies)
                        .putExtra("title","播出类别"),LEVEL_CODE);
        }
    }

    @Override
    public void onBackPressed() {
        // Overrides the default back action without calling super. It always sets RESULT_OK with
        // every value, even in preview or when nothing changed, and then finishes.
        Intent intent =new Intent();
        intent.putExtra(BROADTYPEID,broadTypeId);
        intent.putExtra(BROADTYPENAME,broadTypeName);
        intent.putExtra(NEWSSOURCE,newsSource);
        intent.putExtra(NEWSTYPE,newsType);
        intent.putExtra(ESTIMATECOLUMN,estimateColumn);
        // Reporter and keyword are read from the inputs rather than the fields, so typed edits are
        // included. The reporter text gets the same comma normalization as in onCreate.
        intent.putExtra(REPORTER,etJizhe.getText().toString().trim().replaceAll(" +", " ").replace("，", ",").replace(" ", ",").replaceAll(",+", ","));
        intent.putExtra(NEWSKEYWORD, etGuanjianci.getText().toString().trim());
        intent.putExtra(NEWSLEVEL,newsLevel);
        setResult(RESULT_OK,intent);
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs its request code, RESULT_OK and non-null data, so a cancelled picker
        // leaves the value unchanged. The picked MoldInfo comes back under "single_mold". Its name
        // updates both the field that onBackPressed sends and the shown text.
        if (requestCode== RESOUR_CODE&&resultCode==RESULT_OK&&data!=null){
            MoldInfo info= data.getParcelableExtra("single_mold");
            newsSource=info.getName();
            tvResource.setText(info.getName());
        }else if (requestCode==COLUMN_CODE&&resultCode==RESULT_OK&&data!=null){
            MoldInfo info= data.getParcelableExtra("single_mold");
            if (info!=null){
                estimateColumn=info.getName();
                tvColumn.setText(info.getName());
            }
        }else if (requestCode==NEWTYPE_CODE&&resultCode==RESULT_OK&&data!=null){
            MoldInfo info= data.getParcelableExtra("single_mold");
            if (info!=null){
                newsType=info.getName();
                tvNewsType.setText(info.getName());
            }
        }else if (requestCode==BOCHUTYPE_CODE&&resultCode==RESULT_OK&&data!=null){
            MoldInfo info= data.getParcelableExtra("single_mold");
            if (info!=null){
                // Broad type keeps both name and id. The id is what onClick matches to check the
                // entry next time, and both go back in the result.
                broadTypeName=info.getName();
                broadTypeId=info.getId();
                tvBochuType.setText(info.getName());
            }
        }else if (requestCode==LEVEL_CODE&&resultCode==RESULT_OK&&data!=null){
            MoldInfo info= data.getParcelableExtra("single_mold");
            if (info!=null){
                newsLevel=info.getName();
                tvBroadlevel.setText(info.getName());
            }
        }
    }
}
