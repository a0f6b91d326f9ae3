/*
 * Reuses the SummerEditFragment editor for CreateAnnouActivity and only hides the inherited
 * xiangce, wenjian and biaoqian views.
 */
package com.dy.vertiness.xuanguan.annou.fragment;

import android.os.Bundle;
import android.view.View;

import com.dy.summernote.SummerEditFragment;
import com.dy.vertiness.xuanguan.annou.activity.CreateAnnouActivity;

public class AnnouMatterCreateFragment extends SummerEditFragment {


    private CreateAnnouActivity activity;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be CreateAnnouActivity.
        activity = (CreateAnnouActivity) mActivity;
        xiangce.setVisibility(View.GONE);
        wenjian.setVisibility(View.GONE);
        biaoqian.setVisibility(View.GONE);
    }
}
