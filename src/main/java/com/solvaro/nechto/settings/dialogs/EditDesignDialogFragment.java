/*
 * Presents a full-screen dialog for picking five theme colours, each shown in a preview swatch.
 * The swatches are filled from DesignManager. Tapping a row opens a colour picker seeded with that
 * swatch's colour, and OK stores the pick under the row's DesignManager key, in the same
 * preferences file DesignManager reads. Reset clears that file and refills the swatches with
 * defaults. Save recreates the host activity and closes the dialog.
 */
package com.solvaro.nechto.settings.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.solvaro.nechto.ABCDialogFragment;
import com.solvaro.nechto.databinding.DialogFragmentEditDesignBinding;
import com.solvaro.nechto.settings.utils.DesignManager;

import yuku.ambilwarna.AmbilWarnaDialog;

public class EditDesignDialogFragment extends ABCDialogFragment {

    private DialogFragmentEditDesignBinding binding;
    private SharedPreferences prefs;
    private DesignManager designManager;

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // This is guarded because getDialog() or its window can be null. When both exist, the
        // window fills the screen, gets a transparent background and takes the fixed status bar
        // colour below.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            int darkBlueColor = Color.parseColor("#1F2937");
            Window window = dialog.getWindow();
            window.setStatusBarColor(darkBlueColor);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = DialogFragmentEditDesignBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        designManager = new DesignManager(requireContext());
        // This and DesignManager open the same "design_prefs" file, so colours written here are
        // what DesignManager's getters return.
        prefs = requireContext().getSharedPreferences("design_prefs", Context.MODE_PRIVATE);

        // The swatches must be filled before any row is tapped, because openColorPicker reads the
        // current colour back from the swatch background.
        initCurrentColors();
        setupClickListeners();

        return dialog;
    }

    private void initCurrentColors() {
        updatePreview(binding.previewAccent, designManager.getAccentColor());
        updatePreview(binding.previewText, designManager.getTextColor());
        updatePreview(binding.previewMainBg, designManager.getMainBgColor());
        updatePreview(binding.previewCardBg, designManager.getCardBgColor());
        updatePreview(binding.previewMainPanel, designManager.getMainPanelBgColor());
    }

    private void setupClickListeners() {
        binding.btnBack.setOnClickListener(v -> dismiss());

        binding.rowAccentColor.setOnClickListener(v ->
                openColorPicker(DesignManager.KEY_ACCENT, binding.previewAccent));

        binding.rowTextColor.setOnClickListener(v ->
                openColorPicker(DesignManager.KEY_TEXT, binding.previewText));

        binding.rowMainBg.setOnClickListener(v ->
                openColorPicker(DesignManager.KEY_MAIN_BG, binding.previewMainBg));

        binding.rowCardBg.setOnClickListener(v ->
                openColorPicker(DesignManager.KEY_CARD_BG, binding.previewCardBg));

        binding.rowMainPanel.setOnClickListener(v ->
                openColorPicker(DesignManager.KEY_MAIN_PANEL_BG, binding.previewMainPanel));

        // Each pick is already stored when the picker's OK is pressed, so Save writes nothing. It
        // only recreates the activity, if one is still attached, and closes the dialog.
        binding.btnSave.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().recreate();
            }
            dismiss();
        });

        binding.btnResetDefault.setOnClickListener(v -> resetToDefaults());
    }

    private void openColorPicker(String key, View previewView) {
        // The cast relies on updatePreview having given the swatch a ColorDrawable background,
        // either in initCurrentColors or from an earlier pick.
        int currentColor = ((ColorDrawable) previewView.getBackground()).getColor();

        AmbilWarnaDialog dialog = new AmbilWarnaDialog(requireContext(), currentColor,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        // The colour is saved as soon as OK is pressed. Cancelling the picker
                        // leaves both the preference and the swatch unchanged.
                        prefs.edit().putInt(key, color).apply();
                        updatePreview(previewView, color);
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {
                    }
                });
        dialog.show();
    }

    private void updatePreview(View view, int color) {
        view.setBackground(new ColorDrawable(color));
    }

    private void resetToDefaults() {
        // Clearing removes every key in the file. With nothing stored, the DesignManager getters
        // fall back to their resource defaults, and initCurrentColors then shows those.
        prefs.edit().clear().apply();
        initCurrentColors();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped with the view so the fragment keeps no reference to it
        // afterwards.
        binding = null;
    }
}
