/*
 * Opens a full-screen picture viewer. gotoActivity packs a list of ItemPic objects and a start
 * index into the launch Intent. onCreate unpacks them and hands the same two values, under the
 * same "photosList" and "position" keys, to a PicShowFragment placed in the layout's R.id.fragment
 * container.
 */
package com.alnelix.bizbase.picshow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.alnelix.bizbase.R;
import com.alnelix.bizbase.picshow.fragment.PicShowFragment;
import com.alnelix.bizbase.picshow.model.ItemPic;

import java.util.ArrayList;

public class PicShowActivity extends AppCompatActivity {

    ArrayList<ItemPic> photosList;

    public static void gotoActivity(Context context, ArrayList<ItemPic> itemPics, int position){
        Intent intent = new Intent(context,PicShowActivity.class);
        // A null or empty list starts nothing, so the viewer is only opened with at least one
        // picture.
        if (itemPics == null || itemPics.size()==0){
            return;
        }
        Bundle bundle = new Bundle();
        // These key names must match the ones read back in onCreate and, after forwarding, in
        // PicShowFragment.
        bundle.putSerializable("photosList",itemPics);
        bundle.putInt("position",position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    protected int setLayoutId() {
        return R.layout.picshow_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());

        int position = 0;
        try {
            // Missing extras leave photosList null and position at 0, and the guard below then
            // stops before any fragment is added.
            photosList = (ArrayList<ItemPic>) getIntent().getSerializableExtra("photosList");
            position = getIntent().getIntExtra("position", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (photosList == null || photosList.size()==0){
            return;
        }
        PicShowFragment picShowFragment = new PicShowFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("photosList",photosList);
        bundle.putInt("position",position);
        picShowFragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment already sits in the container before adding this one.
        fragmentTransaction.replace(R.id.fragment,picShowFragment);
        fragmentTransaction.commit();
    }
}
