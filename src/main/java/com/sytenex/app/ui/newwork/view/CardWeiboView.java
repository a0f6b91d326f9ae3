/*
 * Builds a home-screen card that previews up to two weibo entries and keeps it up to date. getView
 * inflates the layout, keeps it through a static weak reference, and renders at once from whatever
 * data CardViewItemUtil already caches. request initializes the weibo module if needed, fetches a
 * two-item first page, and stores the result in CardViewItemUtil. notifyView then re-renders from
 * that shared cache. Every path ends in notifyView, which redraws only the most recently inflated
 * view and does nothing once that view has been collected.
 */
package com.sytenex.app.ui.newwork.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnelix.bizbase.utils.Html2TextUtil;
import com.dy.vertiness.basic.util.TimeDiffUtils;
import com.dy.vertiness.weibogao.mian.activity.WeiboMainActivity;
import com.dy.vertiness.weibogao.mian.api.WeiboListApi;
import com.dy.vertiness.weibogao.mian.info.WeiboListInfo;
import com.dy.vertiness.weibogao.mian.listener.WeiboListListener;
import com.dy.vertiness.weibogao.util.WeiboDataUtil;
import com.dy.vertiness.weibogao.util.WeiboInit;
import com.dy.vertiness.weixingao.util.WeixinDataUtil;
import com.sytenex.app.R;
import com.sytenex.app.ui.newwork.model.ViewCardInfo;
import com.sytenex.app.ui.newwork.utils.CardViewItemUtil;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardWeiboView {

    /**
     * Held weakly so this static field does not keep the view, and through it the Context, alive
     * after the screen goes away. Each getView call overwrites it, so later request callbacks
     * update only the latest inflated view.
     */
    private static WeakReference<View> weibo_view_weak;


    /**
     * The view is filled immediately from cached data, so it may show the previous list or the
     * empty placeholder until a later request() completes and calls notifyView again.
     */
    public static View getView(Context context)
    {
        final View view = View.inflate(context, R.layout.view_card_weibo,null);

        weibo_view_weak = new WeakReference<>(view);

        notifyView();

        return view;
    }

    /**
     * When the module is not yet initialized, the list is fetched only after initSuccess. If init
     * fails, the cached list is left as it was and the card is simply redrawn with it.
     */
    public static void request()
    {

        if (WeiboDataUtil.isInit())
        {
            requestWeiboList();
        }else {
            new WeiboInit(new WeiboInit.GetWeiboInitListener() {
                @Override
                public void initSuccess() {
                    requestWeiboList();
                }

                @Override
                public void initFail(String msg) {


                    notifyView();
                }
            }).init();
        }
    }

    /**
     * Asks for page 1 with pageSize 2, which matches the card's two slots (item and itemTwo). All
     * other filter values are sent exactly as written here.
     */
    private static void requestWeiboList()
    {

        Map<String, Object> params = new HashMap<>();
        params.put("currentPage", 1);
        params.put("pageSize", 2);
        params.put("sortField", "main_create_time");
        params.put("sortDirection", "desc");
        params.put("resourceType", "2");
        params.put("mainIsDeleted", 1);
        params.put("userColumnIds", WeiboDataUtil.getColumnJson());
        params.put("columnId", "");
        params.put("mainType", 2);
        params.put("dateranges", "");
        params.put("mainStatus", "1");
        params.put("mainIsOriginal", "");
        params.put("serviceStatus", "phone");


        new WeiboListApi(new WeiboListListener() {
            @Override
            public void getWeiboSuccess(WeiboListInfo info) {


                // A null response or a response with no data clears the cached list. notifyView
                // then hides both entries and shows the "no" placeholder.
                if (info==null||info.getData()==null)
                {
                    CardViewItemUtil.setWeiboList(null);
                }else {
                    CardViewItemUtil.setWeiboList(info.getData().getList());//填充待办的数据

                }

                // Runs after the cache is updated, so the redraw reads the new list.
                notifyView();


            }

            @Override
            public void getWeiboListFail() {

                // On failure the cached list is not touched, so the card keeps showing whatever it
                // showed before.
                notifyView();
            }
        }).getMbWeiboList(params);




    }

    private static void notifyView()
    {


        // Leaves quietly if getView was never called or the view has been garbage-collected, which
        // can happen before an async callback arrives.
        if (weibo_view_weak==null||weibo_view_weak.get()==null)return;

        final View weibo_view = weibo_view_weak.get();

        // size() is called with no null check, so getAllCardList is expected to return a list,
        // possibly empty.
        List<ViewCardInfo> list = CardViewItemUtil.getAllCardList();


        if (list.size()!=0)
        {
            for (ViewCardInfo info : list)
            {
                // Uses the name of the first card whose module id is "Sina" or "Weibo" as the card
                // title. break stops at the first match. If nothing matches, the title keeps the
                // text it already has.
                if ("Sina".equals(info.getMoudleId())||"Weibo".equals(info.getMoudleId()))
                {
                    TextView name = weibo_view.findViewById(R.id.name);
                    name.setText(info.getMoudleName());

                    break;
                }
            }
        }


        // Captured as final because the click lambdas below read from this same list.
        final List<WeiboListInfo.DataBean.ListBean> weiboList = CardViewItemUtil.getWeiboList();

        // A null or empty list hides both entry rows and the "more" link and shows only the "no"
        // placeholder.
        if (weiboList==null||weiboList.size()==0)
        {
            weibo_view.findViewById(R.id.item).setVisibility(View.GONE);
            weibo_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);
            weibo_view.findViewById(R.id.more).setVisibility(View.GONE);
            weibo_view.findViewById(R.id.no).setVisibility(View.VISIBLE);
        }else {


            // itemTwo is left out here and decided later by the size check for the second entry.
            weibo_view.findViewById(R.id.item).setVisibility(View.VISIBLE);
            weibo_view.findViewById(R.id.more).setVisibility(View.VISIBLE);
            weibo_view.findViewById(R.id.no).setVisibility(View.GONE);


            // mbType 0 builds the preview from plain text content and hides the toutiao marker.
            // Any other value strips HTML from the H5 content and shows the marker. The same split
            // decides which screen a click opens.
            if (weiboList.get(0).getMbType()==0)//小微博
            {


                weibo_view.findViewById(R.id.toutiao).setVisibility(View.GONE);

                // The header is wrapped in 【】 and followed directly by the body text.
                String head = "【"+weiboList.get(0).getMainHeader()+"】"+weiboList.get(0).getMainTextContent();

                // Text longer than 70 chars is cut to its first 70, then "..." and a colored "全文"
                // tag are appended and parsed with Html.fromHtml. For example, a 95-char string
                // shows 70 chars plus the tag, while a string of exactly 70 chars is shown as is.
                if (head.length()>70)
                {
                    String  headshort = head.substring(0,70);
                    ((TextView)weibo_view.findViewById(R.id.head)).setText(Html.fromHtml(headshort+"...<font color='#7280B1'>全文</font>"));

                }else {
                    ((TextView)weibo_view.findViewById(R.id.head)).setText(head);

                }



                ((TextView)weibo_view.findViewById(R.id.column)).setText(TextUtils.isEmpty(weiboList.get(0).getMainColumnName())?"":"来自"+weiboList.get(0).getMainColumnName());


                ((TextView)weibo_view.findViewById(R.id.person)).setText(weiboList.get(0).getMainCreateUserName()==null?"":weiboList.get(0).getMainCreateUserName() );


                ((TextView)weibo_view.findViewById(R.id.time)).setText(TimeDiffUtils.getTime(weiboList.get(0).getMainCreateTime()));

                // The yiqian marker is visible for any non-zero distribute value and hidden only
                // for 0.
                weibo_view.findViewById(R.id.yiqian).setVisibility(weiboList.get(0).getMainIsDistribute()!=0?View.VISIBLE:View.GONE);



                // With no low-resolution image URL the image slot is hidden. Otherwise Glide loads
                // it using the application context, so the load is tied to the application's
                // lifecycle rather than the activity's.
                if (TextUtils.isEmpty(weiboList.get(0).getMbLowImage()))
                {
                    weibo_view.findViewById(R.id.image).setVisibility(View.GONE);
                }else {
                    weibo_view.findViewById(R.id.image).setVisibility(View.VISIBLE);
                    Glide.with(weibo_view.getContext().getApplicationContext())
                            .load(weiboList.get(0).getMbLowImage())
                            .into((ImageView) weibo_view.findViewById(R.id.image));
                }


                ((TextView)weibo_view.findViewById(R.id.statu)).setText(!TextUtils.isEmpty(weiboList.get(0).getMainStrReserve1())?weiboList.get(0).getMainStrReserve1():"待审核" );
                ((TextView)weibo_view.findViewById(R.id.statu)).setTextColor(ContextCompat.getColor(weibo_view.getContext(),R.color.color_manuscript1));

                ((TextView)weibo_view.findViewById(R.id.statu)).setBackgroundColor(ContextCompat.getColor(weibo_view.getContext(),R.color.color_manuscript1_bg));




            }else {//大微博

                weibo_view.findViewById(R.id.toutiao).setVisibility(View.VISIBLE);

                // Html2TextUtil.StripHT turns the H5 content into plain text before the same
                // 70-char truncation is applied.
                String head = "【"+weiboList.get(0).getMainHeader()+"】"+ Html2TextUtil.StripHT(weiboList.get(0).getMbH5Content());

                if (head.length()>70)
                {
                    String  headshort = head.substring(0,70);


                    ((TextView)weibo_view.findViewById(R.id.head)).setText(Html.fromHtml(headshort+"...<font color='#7280B1'>全文</font>"));

                }else {
                    ((TextView)weibo_view.findViewById(R.id.head)).setText(head);

                }
                ((TextView)weibo_view.findViewById(R.id.column)).setText(TextUtils.isEmpty(weiboList.get(0).getMainColumnName())?"":"来自"+weiboList.get(0).getMainColumnName());


                ((TextView)weibo_view.findViewById(R.id.person)).setText(weiboList.get(0).getMainCreateUserName()==null?"":weiboList.get(0).getMainCreateUserName() );


                ((TextView)weibo_view.findViewById(R.id.time)).setText(TimeDiffUtils.getTime(weiboList.get(0).getMainCreateTime()));

                // Same distribute rule as in the mbType 0 branch.
                weibo_view.findViewById(R.id.yiqian).setVisibility(weiboList.get(0).getMainIsDistribute()!=0?View.VISIBLE:View.GONE);



                // Same image rule as the first branch: hidden when the URL is empty, loaded by
                // Glide otherwise.
                if (TextUtils.isEmpty(weiboList.get(0).getMbLowImage()))
                {
                    weibo_view.findViewById(R.id.image).setVisibility(View.GONE);
                }else {
                    weibo_view.findViewById(R.id.image).setVisibility(View.VISIBLE);
                    Glide.with(weibo_view.getContext().getApplicationContext())
                            .load(weiboList.get(0).getMbLowImage())
                            .into((ImageView) weibo_view.findViewById(R.id.image));
                }


                ((TextView)weibo_view.findViewById(R.id.statu)).setText(!TextUtils.isEmpty(weiboList.get(0).getMainStrReserve1())?weiboList.get(0).getMainStrReserve1():"待审核" );
                ((TextView)weibo_view.findViewById(R.id.statu)).setTextColor(ContextCompat.getColor(weibo_view.getContext(),R.color.color_manuscript1));

                ((TextView)weibo_view.findViewById(R.id.statu)).setBackgroundColor(ContextCompat.getColor(weibo_view.getContext(),R.color.color_manuscript1_bg));

            }





            //第二个item

            if (weiboList.size()>=2)
            {

                // Reached only when the list holds at least two entries. The second row repeats
                // the first row's rules on index 1, using the *Two view ids.
                weibo_view.findViewById(R.id.itemTwo).setVisibility(View.VISIBLE);

                // Same type split as the first entry: 0 uses the text content, any other value
                // uses the stripped H5 content and shows toutiaoTwo.
                if (weiboList.get(1).getMbType()==0)//小微博
                {

                    weibo_view.findViewById(R.id.toutiaoTwo).setVisibility(View.GONE);

                    String head = "【"+weiboList.get(1).getMainHeader()+"】"+weiboList.get(1).getMainTextContent();

                    if (head.length()>70)
                    {
                        String  headshort = head.substring(0,70);
                        ((TextView)weibo_view.findViewById(R.id.headTwo)).setText(Html.fromHtml(headshort+"...<font color='#7280B1'>全文</font>"));

                    }else {
                        ((TextView)weibo_view.findViewById(R.id.headTwo)).setText(head);
                    }



                    ((TextView)weibo_view.findViewById(R.id.columnTwo)).setText(TextUtils.isEmpty(weiboList.get(1).getMainColumnName())?"":"来自"+weiboList.get(1).getMainColumnName());


                    ((TextView)weibo_view.findViewById(R.id.personTwo)).setText(weiboList.get(1).getMainCreateUserName()==null?"":weiboList.get(1).getMainCreateUserName() );


                    ((TextView)weibo_view.findViewById(R.id.timeTwo)).setText(TimeDiffUtils.getTime(weiboList.get(1).getMainCreateTime()));

                    // Visible for any non-zero distribute value, as in the first row.
                    weibo_view.findViewById(R.id.yiqianTwo).setVisibility(weiboList.get(1).getMainIsDistribute()!=0?View.VISIBLE:View.GONE);



                    // Same image rule as the first row, applied to imageTwo.
                    if (TextUtils.isEmpty(weiboList.get(1).getMbLowImage()))
                    {
                        weibo_view.findViewById(R.id.imageTwo).setVisibility(View.GONE);
                    }else {
                        weibo_view.findViewById(R.id.imageTwo).setVisibility(View.VISIBLE);
                        Glide.with(weibo_view.getContext().getApplicationContext())
                                .load(weiboList.get(1).getMbLowImage())
                                .into((ImageView) weibo_view.findViewById(R.id.imageTwo));
                    }


                    ((TextView)weibo_view.findViewById(R.id.statuTwo)).setText(!TextUtils.isEmpty(weiboList.get(1).getMainStrReserve1())?weiboList.get(1).getMainStrReserve1():"待审核" );
                    ((TextView)weibo_view.findViewById(R.id.statuTwo)).setTextColor(ContextCompat.getColor(weibo_view.getContext(),R.color.color_manuscript1));

                    ((TextView)weibo_view.findViewById(R.id.statuTwo)).setBackgroundColor(ContextCompat.getColor(weibo_view.getContext(),R.color.color_manuscript1_bg));




                }else {//大微博

                    weibo_view.findViewById(R.id.toutiaoTwo).setVisibility(View.VISIBLE);

                    // The H5 content is stripped to plain text before the 70-char truncation.
                    String head = "【"+weiboList.get(1).getMainHeader()+"】"+ Html2TextUtil.StripHT(weiboList.get(1).getMbH5Content());

                    if (head.length()>70)
                    {
                        String headShort = head.substring(0,70);

                        ((TextView)weibo_view.findViewById(R.id.headTwo)).setText(Html.fromHtml(headShort+"...<font color='#7280B1'>全文</font>"));

                    }else {
                        ((TextView)weibo_view.findViewById(R.id.headTwo)).setText(head);
                    }
                    ((TextView)weibo_view.findViewById(R.id.columnTwo)).setText(TextUtils.isEmpty(weiboList.get(1).getMainColumnName())?"":"来自"+weiboList.get(1).getMainColumnName());


                    ((TextView)weibo_view.findViewById(R.id.personTwo)).setText(weiboList.get(1).getMainCreateUserName()==null?"":weiboList.get(1).getMainCreateUserName() );


                    ((TextView)weibo_view.findViewById(R.id.timeTwo)).setText(TimeDiffUtils.getTime(weiboList.get(1).getMainCreateTime()));

                    weibo_view.findViewById(R.id.yiqianTwo).setVisibility(weiboList.get(1).getMainIsDistribute()!=0?View.VISIBLE:View.GONE);



                    if (TextUtils.isEmpty(weiboList.get(1).getMbLowImage()))
                    {
                        weibo_view.findViewById(R.id.imageTwo).setVisibility(View.GONE);
                    }else {
                        weibo_view.findViewById(R.id.imageTwo).setVisibility(View.VISIBLE);
                        Glide.with(weibo_view.getContext().getApplicationContext())
                                .load(weiboList.get(1).getMbLowImage())
                                .into((ImageView) weibo_view.findViewById(R.id.imageTwo));
                    }


                    ((TextView)weibo_view.findViewById(R.id.statuTwo)).setText(!TextUtils.isEmpty(weiboList.get(1).getMainStrReserve1())?weiboList.get(1).getMainStrReserve1():"待审核" );
                    ((TextView)weibo_view.findViewById(R.id.statuTwo)).setTextColor(ContextCompat.getColor(weibo_view.getContext(),R.color.color_manuscript1));

                    ((TextView)weibo_view.findViewById(R.id.statuTwo)).setBackgroundColor(ContextCompat.getColor(weibo_view.getContext(),R.color.color_manuscript1_bg));

                }



            }else {

                // With exactly one entry the second row is hidden. This also means itemTwo is
                // never shown, and so never clickable, when index 1 does not exist.
                weibo_view.findViewById(R.id.itemTwo).setVisibility(View.GONE);
            }




        }


        // The cardPage flag is read from shared state on every redraw. When it is true, the add
        // control is shown and all four click listeners are removed, so tapping the card does
        // nothing.
        if (CardViewItemUtil.cardPage)
        {//首页卡片
            weibo_view.findViewById(R.id.add).setVisibility(View.VISIBLE);

            weibo_view.findViewById(R.id.item).setOnClickListener(null);
            weibo_view.findViewById(R.id.itemTwo).setOnClickListener(null);
            weibo_view.findViewById(R.id.more).setOnClickListener(null);
            weibo_view.findViewById(R.id.no).setOnClickListener(null);




        }else {

            // When not in card-page mode, the add control is hidden and each row, "more" and the
            // placeholder get navigation listeners.
            weibo_view.findViewById(R.id.add).setVisibility(View.GONE);


            // The lambda reads index 0 of the list captured at this redraw. item is visible only
            // when that list is non-empty, so a visible row always has an entry behind it.
            weibo_view.findViewById(R.id.item).setOnClickListener(view -> {

                if (weiboList.get(0).getMbType()==0)
                {
                    // Type 0 opens the entry with enterGuid and any other type opens it with
                    // enterTopGuid, mirroring the rendering split above.
                    WeiboMainActivity.enterGuid(weibo_view.getContext(), WeiboDataUtil.getUrl(),weiboList.get(0).getMainGuid());

                }else {
                    WeiboMainActivity.enterTopGuid(weibo_view.getContext(), WeiboDataUtil.getUrl(),weiboList.get(0).getMainGuid());

                }


            });


            // Index 1 is used only through itemTwo, which is visible only when the list has two or
            // more entries.
            weibo_view.findViewById(R.id.itemTwo).setOnClickListener(view -> {

                if (weiboList.get(1).getMbType()==0)
                {
                    WeiboMainActivity.enterGuid(weibo_view.getContext(), WeiboDataUtil.getUrl(),weiboList.get(1).getMainGuid());

                }else {
                    WeiboMainActivity.enterTopGuid(weibo_view.getContext(), WeiboDataUtil.getUrl(),weiboList.get(1).getMainGuid());

                }


            });


            weibo_view.findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    // Opens the list screen with the fixed arguments 0 and 2.
                    WeiboMainActivity.enter2AppointNormal(weibo_view.getContext(),WeiboDataUtil.getUrl(),0,2);

                }
            });





            ((TextView)weibo_view.findViewById(R.id.no)).setText(Html.fromHtml("<font color='#999999'>没有待审稿件，</font><font color='#3D87FF'>去看看</font><font color='#999999'>其他稿件吧~</font>"));





            // The placeholder text is set just before this and, when tapped, opens the main weibo
            // screen with no particular entry selected.
            weibo_view.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    WeiboMainActivity.enterNormal(weibo_view.getContext(),WeiboDataUtil.getUrl());
                }
            });


        }



    }







}
