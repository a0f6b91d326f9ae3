// Stand-in for BadgeView's QBadgeView (q.rorbin.badgeview, not served by Maven Central): called members only.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A red round count shown at the top end corner of the bound view: hidden for 0, a dot for a
 * negative number, "99+" above 99. Dragging the badge away is not offered.
 */
public class QBadgeView extends TextView implements Badge {

    private int mBadgeNumber;
    private float mOffsetX = 1;
    private float mOffsetY = 1;
    private boolean mOffsetIsDp = true;
    private View mTarget;
    private OnDragStateChangedListener mDragStateChangedListener;

    public QBadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFE84E40);
        bg.setCornerRadius(dp(10));
        setBackground(bg);
        int pad = (int) dp(4);
        setPadding(pad, 0, pad, 0);
        setMinWidth((int) dp(16));
        setMinHeight((int) dp(16));
        setVisibility(GONE);
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        if (badgeNum == 0) {
            setText("");
            setVisibility(GONE);
        } else {
            setText(badgeNum < 0 ? "" : badgeNum > 99 ? "99+" : String.valueOf(badgeNum));
            setVisibility(VISIBLE);
        }
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        mOffsetIsDp = isDpValue;
        applyOffset();
        return this;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mTarget = targetView;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        if (targetView instanceof FrameLayout) {
            ((FrameLayout) targetView).addView(this, lp);
        } else if (targetView.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) targetView.getParent();
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
            parent.removeView(targetView);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, lp);
            parent.addView(container, index, targetParams);
        } else {
            throw new IllegalStateException("targetView must have a parent");
        }
        applyOffset();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        mDragStateChangedListener = l;
        return this;
    }

    private void applyOffset() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.topMargin = (int) (mOffsetIsDp ? dp(mOffsetY) : mOffsetY);
            mlp.rightMargin = (int) (mOffsetIsDp ? dp(mOffsetX) : mOffsetX);
            mlp.setMarginEnd(mlp.rightMargin);
            setLayoutParams(mlp);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
