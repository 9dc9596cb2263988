/*
 * Keeps five theme colours in the "design_prefs" preferences and paints them onto views. Each
 * getter returns the stored colour or, if none is stored, a colour resource default. apply walks a
 * view tree depth first and recolours only views whose String tag matches one of a fixed set of
 * names; each name picks both the colour and the property that is set.
 */
package com.solvaro.nechto.settings.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.R;

public class DesignManager {

    /**
     * The editing dialog writes picked colours under these keys. Renaming a key leaves any colour
     * already stored under the old name unread.
     */
    public static final String KEY_ACCENT = "color_accent";
    public static final String KEY_TEXT = "color_text";
    public static final String KEY_MAIN_BG = "color_main_bg";
    public static final String KEY_CARD_BG = "color_card_bg";
    public static final String KEY_MAIN_PANEL_BG = "color_main_panel_bg";

    private static final String PREF_NAME = "design_prefs";
    private final Context context;
    private final SharedPreferences prefs;

    public DesignManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getAccentColor() {
        int defColor = ContextCompat.getColor(context, R.color.design_default_accent);
        return prefs.getInt(KEY_ACCENT, defColor);
    }

    public int getTextColor() {
        int defColor = ContextCompat.getColor(context, R.color.design_default_text);
        return prefs.getInt(KEY_TEXT, defColor);
    }

    public int getMainPanelBgColor() {
        int defColor = ContextCompat.getColor(context, R.color.color_main_panel_bg);
        return prefs.getInt(KEY_MAIN_PANEL_BG, defColor);
    }

    public int getMainBgColor() {
        int defColor = ContextCompat.getColor(context, R.color.design_default_main_bg);
        return prefs.getInt(KEY_MAIN_BG, defColor);
    }

    public int getCardBgColor() {
        int defColor = ContextCompat.getColor(context, R.color.design_default_card_bg);
        return prefs.getInt(KEY_CARD_BG, defColor);
    }

    public void apply(Activity activity) {
        if (activity == null) return;

        // The status bar takes the main background colour. The whole window hierarchy is then
        // walked, starting from the decor view.
        activity.getWindow().setStatusBarColor(getMainBgColor());

        View rootView = activity.getWindow().getDecorView();
        apply(rootView);
    }

    public void apply(View view) {
        // A null view is ignored, just as a null activity is above.
        if (view == null) return;

        Log.d("DESIGN_DEBUG", "Applying design to: " + view.getClass().getSimpleName());
        applyToViewRecursive(view);
    }

    // Views opt in to theming through their String tag; children are visited recursively.
    private void applyToViewRecursive(View v) {
        if (v == null) return;

        // All five colours are read from preferences at every visited view, whether it is tagged
        // or not.
        int mainBg = getMainBgColor();
        int cardBg = getCardBgColor();
        int accent = getAccentColor();
        int textCol = getTextColor();
        int panelBg = getMainPanelBgColor();

        Object tagObj = v.getTag();

        // Tags are matched exactly, and each literal below differs from the others, so a view gets
        // at most one treatment. A tag that is not a String is skipped, but the view's children
        // are still visited.
        if (tagObj instanceof String) {
            String tag = (String) tagObj;
            Log.d("DESIGN", "Checking view: " + v.getClass().getName() + " with tag: " + tagObj);

            if (tag.equals("custom_bg")) {
                v.setBackgroundColor(mainBg);
            }

            if (tag.equals("custom_card_bg")) {
                // A CardView is coloured through setCardBackgroundColor, which keeps its card
                // background, instead of having that background replaced.
                if (v instanceof CardView) {
                    ((CardView) v).setCardBackgroundColor(cardBg);
                } else {
                    v.setBackgroundColor(cardBg);
                }
            }

            if (tag.equals("main_panel_bg")) {
                if (v instanceof CardView) {
                    ((CardView) v).setCardBackgroundColor(panelBg);
                } else {
                    v.setBackgroundColor(panelBg);
                }

                // A spinner with this tag also gets its drop-down popup painted in the panel
                // colour, in addition to its own background.
                if (v instanceof AppCompatSpinner) {
                    ((AppCompatSpinner) v)
                            .setPopupBackgroundDrawable(new ColorDrawable(panelBg));
                }
            }

            if (tag.equals("custom_text")) {
                // Only TextView and its subclasses, buttons among them, take the text colour.
                // Other views with this tag are left unchanged.
                if (v instanceof TextView) {
                    ((TextView) v).setTextColor(textCol);
                }
            }

            if (tag.equals("custom_accent")) {
                // A MaterialButton is tinted so it keeps its shaped background. Any other view
                // gets a flat background colour.
                if (v instanceof MaterialButton) {
                    ((MaterialButton) v).setBackgroundTintList(ColorStateList.valueOf(accent));
                } else {
                    v.setBackgroundColor(accent);
                }
            }
        }

        // Children are visited after their parent, in index order, for every ViewGroup whatever
        // its tag.
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                applyToViewRecursive(vg.getChildAt(i));
            }
        }
    }
}
