/*
 * Draws a circular avatar for a User. setUser picks the border colour from the user's sex and
 * loads the image from the server's avatars path, and if the user has no avatar name it draws a
 * letter tile coloured from the nickname instead. drawCircle adds a red dot in the top-right
 * corner on every later draw.
 */
package com.solvaro.nechto.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.di.User;
import com.solvaro.nechto.utils.ImageUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserAvatar extends CircleImageView {

    private User user;

    /**
     * Once drawCircle has set this, nothing in this class clears it.
     */
    private Boolean drawRedCircle = false;

    public UserAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAvatar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public UserAvatar(Context context) {
        this(context,null);
    }

    /**
     * Sets a blue border until setUser replaces it.
     */
    public void init() {
        setBorderColor(ContextCompat.getColor(getContext(), R.color.blue));
    }

    public void setUser(User user) {
        setUser(user, getContext());
    }

    /**
     * Clears the old image first, so a reused view does not show the previous user while loading;
     * a null user leaves the view blank.
     */
    public void setUser(User user, Context context) {
        this.user = user;
        setImageDrawable(null);
        if (user == null) return;
        if(user.getSex() != null) setBorderColor(ContextCompat.getColor(context,user.getSex().getColor()));
        else  setBorderColor(ContextCompat.getColor(context,R.color.blue));
        // A null or empty avatar name leads to the letter tile instead of a network load.
        if (TextUtils.isEmpty(user.getAvatar())){
            setEmptyAvatar(user);
            return;
        }

        ImageUtils.loadImage(context, getUrl(), this, true, true, -1, true);
    }

    /**
     * Returns an empty string when there is no user; otherwise the server image path, then
     * "avatars/", then the file name.
     */
    public String getUrl() {
        if (user == null) return "";
        return Application.nechtoServerConfig.imgsPath + "avatars/" + user.getAvatar();
    }

    public void drawCircle() {
        drawRedCircle = true;
        postInvalidate();
    }

    /**
     * Draws the dot after the image, centred 55 pixels in from the top and right edges with radius
     * 50.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if(drawRedCircle) {
            Paint paint = new Paint();
            int x = getWidth() - 55;
            int y = 55;
            paint.setColor(Color.RED);
            canvas.drawCircle(x,y, 50, paint);
        }
    }

    /**
     * The work is posted so it runs after layout, when the width is known.
     */
    public void setEmptyAvatar(User user) {
        post(() -> {
            // Skips the tile if setUser has switched to another user before this ran.
            if (this.user != user) return;

            String letter = Character.toString(user.getNickname().charAt(0));
            // The colour is derived from the nickname, so each nickname keeps the same colour.
            int color = ColorGenerator.DEFAULT.getColor(user.getNickname());
            int dim = getWidth();
            // With no width yet, no tile is set and the view stays blank.
            if (dim == 0) return;
            // The tile is 2.5 times the view width with text half that size; a width of 100 gives
            // a 250-pixel tile and 125-pixel text.
            int size = (int) (dim * 2.5);
            int textSize = size / 2;
            setImageDrawable(TextDrawable.builder()
                    .beginConfig()
                    .fontSize(textSize)
                    .height(size)
                    .bold()
                    .width(size)
                    .textColor(Color.WHITE)
                    .endConfig()
                    .buildRect(letter, color));
        });
    }
}
