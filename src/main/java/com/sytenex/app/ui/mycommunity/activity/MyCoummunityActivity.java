/*
 * Screen that hosts MyCommunityListFragment in its R.id.fragment container, passing the integer
 * argument "type" = 1, and wires the back button to onBackPressed. It has no state of its own; the
 * listing itself comes from the fragment.
 */
package com.sytenex.app.ui.mycommunity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.sytenex.app.R;
import com.sytenex.app.base.AppBaseActivity;
import com.sytenex.app.ui.mycommunity.fragment.MyCommunityListFragment;

public class MyCoummunityActivity extends AppBaseActivity {
    RelativeLayout backButton;

    public static void gotoActivity(Context context) {
        Intent intent = new Intent(context, MyCoummunityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_my_coummunity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Arguments are set before the transaction, so the fragment can read "type" when it is
        // created.
        MyCommunityListFragment fragment = new MyCommunityListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment, fragment);
        ft.commit();
    }
}
