/*
 * Draws a divider drawable under every visible RecyclerView child, spanning the list width inside
 * its horizontal padding.
 */
package com.velvizo.vidheyakah.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvizo.vidheyakah.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    public Drawable mDivider;

    public SimpleDividerItemDecoration(Context context){
        mDivider = context.getResources().getDrawable(R.drawable.recycler_horizontal_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for(int i=0;i<childCount;i++){
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();


            mDivider.setBounds(left,top,right,bottom);
            mDivider.draw(c);
        }
    }
}
