/*
 * Shows one row of a rating list. Its constructor inflates the row layout into itself,
 * onFinishInflate looks up the child views, and setUser fills them from a RatingUser and its
 * 1-based place. setUser needs the child lookups to have run first.
 */
package com.solvaro.nechto.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvaro.nechto.R;
import com.solvaro.nechto.model.di.RatingUser;

public class RatingUserPrice extends LinearLayout {

    private TextView tvValue;
    private TextView tvPos;
    private TextView tvNickname;
    private UserAvatar uaPos;
    private TextView tvPrise;
    private ImageView ivGender;

    public RatingUserPrice(Context context) {
        this(context, null);
    }

    public RatingUserPrice(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingUserPrice(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setUser(RatingUser ratingUser, int pos) {
        // Shows the value followed by the localized name of the rating type, separated by a space.
        tvValue.setText(String.format("%s %s",
                ratingUser.getValue(),
                getContext().getString(ratingUser.getRatingType().getStringResId())));
        tvPos.setText(String.format("%s", pos));
        // Places 1 to 3 get their own background, and any other place gets null, which clears the
        // background.
        tvPos.setBackground(getBackDrawable(pos));
        tvNickname.setText(String.format("%s",
                ratingUser.getUser().getNickname()));
        uaPos.setUser(ratingUser.getUser());
        // The prize is shown with a leading "+" only when present, and is otherwise hidden, so a
        // reused row does not keep an earlier prize.
        if (ratingUser.getPrise() != null){
            tvPrise.setText(String.format("+%s", ratingUser.getPrise()));
            tvPrise.setVisibility(VISIBLE);
        }
        else tvPrise.setVisibility(GONE);
    }

    /**
     * Fills the child fields that setUser writes to.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvValue = findViewById(R.id.tvValue);
        tvPos = findViewById(R.id.tvPosition);
        tvNickname = findViewById(R.id.tvNickname);
        uaPos = findViewById(R.id.uaPos);
        tvPrise = findViewById(R.id.tvPrise);
        ivGender = findViewById(R.id.ivGender);
    }

    /**
     * Attaches the view_rating_user_price layout as children of this LinearLayout.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_rating_user_price, this);
    }

    private Drawable getBackDrawable(int pos) {
        switch (pos) {
            case 1:
                return getContext().getDrawable(R.drawable.rating_1_pos);
            case 2:
                return getContext().getDrawable(R.drawable.rating_2_pos);
            case 3:
                return getContext().getDrawable(R.drawable.rating_3_pos);
        }
        return null;
    }

}
