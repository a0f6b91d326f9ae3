/*
 * RecyclerView decoration that converts a dp gap to pixels once in the constructor. It then gives
 * each item half the gap on each inner side and none on the list's outer edges, so neighbours end
 * up one full gap apart.
 */
package com.alnelix.newhotspot.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

	private int space ;

	public HorizontalItemDecoration(int space, Context context) {
		//通过dp转化为px的方法，运用DisplayMetrics类转化
		this.space = dip2px(space,context) ;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition( view ) ;
		//获取适配器的item的个数
		int count = parent.getAdapter().getItemCount() ;
		if ( position == 0 ) {
			//第一个item时，左边为0，右边为半个间距
			outRect.left = 0;
			// Halving uses integer division, so an odd gap such as 15px gives 7px per side and a
			// 14px visible gap.
			outRect.right = space / 2 ;
		}else if ( position == count - 1 ){
			outRect.left = space / 2 ;
			outRect.right = 0;
		}else {
			outRect.left = space / 2 ;
			outRect.right = space / 2;
		}
	}

	/**
	 * dp转化为px的方法，运用DisplayMetrics类转化
	 */
	public int dip2px(float dp, Context context) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
		// + 0.5 = 5px.
		return (int) (dp * scale + 0.5f);
	}

}
