package com.solvaro.nechto;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;

import com.solvaro.nechto.databinding.DialogLoadingBinding;

/**
 * Spinner shown while a request is on its way. The user cannot cancel it; the answer dismisses
 * it.
 */
public class LoadingDialog extends Dialog {

    /**
     * A quick answer within this time never shows the delayed spinner.
     */
    private static final long SHOW_DELAY_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedShow = this::show;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(DialogLoadingBinding.inflate(getLayoutInflater()).getRoot());
        setCancelable(false);
    }

    public void showDelayed() {
        handler.postDelayed(delayedShow, SHOW_DELAY_MS);
    }

    /**
     * Also drops a pending delayed show.
     */
    @Override
    public void dismiss() {
        handler.removeCallbacks(delayedShow);
        super.dismiss();
    }
}
