/*
 * Builds the rules screen in code rather than in layout XML. onCreateDialog wraps an inflated
 * layout in a plain Dialog, then appends one TextView per string resource to its linear container:
 * first each SECTIONS row in order, then the title and description of each GameMode in enum order.
 * addText styles each view as a heading or a paragraph and tags it. onStart stretches the dialog
 * over the screen with a dark translucent backdrop.
 */
package com.solvaro.nechto.rules;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvaro.nechto.ABCDialogFragment;
import com.solvaro.nechto.R;
import com.solvaro.nechto.databinding.FragmentRulesBinding;
import com.solvaro.nechto.model.enums.GameMode;
import com.solvaro.nechto.utils.Config;

/**
 * Full-screen rules: one section per heading, each followed by its paragraphs, and then one
 * section per game mode.
 */
public class RulesDialogFragment extends ABCDialogFragment {

    /**
     * Each row is a heading followed by its paragraphs.
     */
    private static final int[][] SECTIONS = {
            {R.string.introduction, R.string.introduction_description},
            {R.string.the_purpose_of_the_game, R.string.the_purpose_of_the_game_for_humans, R.string.the_purpose_of_the_game_for_nechto},
            {R.string.distribution_of_roles, R.string.distribution_of_roles_description},
            {R.string.game_cycle, R.string.game_cycle_description},
            {R.string.mechanic_of_infection, R.string.mechanic_of_infection_description},
    };

    private FragmentRulesBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.setCancelable(true);
        // binding has to be set before the loops below, since addText appends to
        // binding.llRulesContent and would fail on a null binding.
        binding = FragmentRulesBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        binding.toolbar.setNavigationOnClickListener(v -> dismiss());

        // Index 0 of each row is always treated as the heading and every later index as a
        // paragraph, so the purpose row gives one heading and two paragraphs, and a one-element
        // row would give a heading alone.
        for (int[] section : SECTIONS) {
            addText(section[0], true);
            for (int i = 1; i < section.length; i++) addText(section[i], false);
        }
        // Modes get one heading and exactly one paragraph each, so adding a GameMode constant adds
        // its rules here with no edit to SECTIONS.
        for (GameMode gameMode : GameMode.values()) {
            addText(gameMode.titleResId, true);
            addText(gameMode.descriptionTitleResId, false);
        }
        return dialog;
    }

    /**
     * The "custom_text" tag lets DesignManager paint the text in the saved colour.
     */
    private void addText(int resId, boolean heading) {
        TextView textView = new TextView(requireContext());
        textView.setText(resId);
        textView.setTag("custom_text");
        textView.setTextSize(heading ? 20 : 15);
        if (heading) textView.setTypeface(Typeface.DEFAULT_BOLD);
        int padding = Config.dpToPx(8, getResources());
        // With p as the 8 dp padding: a heading gets 2p above it and a paragraph p/2, so headings
        // stand apart from the text before them. If dpToPx returns 24, a heading has 48 px above
        // it and a paragraph 12 px, and integer division rounds an odd p down.
        textView.setPadding(padding, heading ? padding * 2 : padding / 2, padding, padding / 2);
        binding.llRulesContent.addView(textView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then. fillScreen comes from the base
        // fragment and receives the resolved colour, not the resource id.
        fillScreen(requireContext().getColor(R.color.dark_transparent));
    }
}
