/*
 * Opens a full-screen picture viewer for a list of ItemPic entries. The static gotoActivity call
 * packs the list and the starting index into the launching Intent. onCreate reads them back and
 * hands both to a PicShowFragment, which does all the paging and loading. It uses the same two
 * extra keys, "photosList" and "position".
 */
package com.sytenex.app.ui.picshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.sytenex.app.R;
import com.sytenex.app.ui.picshow.fragment.PicShowFragment;
import com.alnelix.bizbase.picshow.model.ItemPic;

import java.util.ArrayList;

/**
 * 图片预览Activity
 **/
public class PicShowActivity extends AppCompatActivity {
    ArrayList<ItemPic> photosList;

    public static void gotoActivity(Context context, ArrayList<ItemPic> photosList, int currentPosition) {
        Intent intent = new Intent(context, PicShowActivity.class);
        // An empty or null list starts nothing, so the viewer is never opened without pages.
        if (photosList == null || photosList.size() == 0) {
            return;
        }
        Bundle extras = new Bundle();
        extras.putSerializable("photosList", photosList);
        extras.putInt("position", currentPosition);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        int currentPosition = 0;
        try {
            Intent intent = getIntent();
            photosList = (ArrayList<ItemPic>) intent.getSerializableExtra("photosList");
            currentPosition = getIntent().getIntExtra("position", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (photosList == null || photosList.size() == 0) {
            return;
        }
        // 配置Fragment参数
        PicShowFragment fragment = new PicShowFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photosList", photosList);
        bundle.putInt("position", currentPosition);
        fragment.setArguments(bundle);
        // 将Fragment附加到Activity中
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        // The layout returned by setLayoutId must contain the R.id.fragment container, or replace
        // has nowhere to place the fragment.
        tx.replace(R.id.fragment, fragment);
        tx.commit();

    }

    /**
     * Subclasses can override this to supply another layout with the same container id.
     */
    protected int setLayoutId() {
        return R.layout.picshow_activity;
    }
}
