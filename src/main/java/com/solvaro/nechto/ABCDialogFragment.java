package com.solvaro.nechto;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.solvaro.nechto.settings.utils.DesignManager;

/**
 * Base of the app's dialog fragments: the saved design colours are painted on the dialog each time
 * it is shown.
 */
public abstract class ABCDialogFragment extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        new DesignManager(requireContext()).apply(getDialog().getWindow().getDecorView());
    }

    /**
     * Stretches the shown dialog over the whole screen, on the given background colour.
     */
    protected void fillScreen(int backgroundColor) {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
