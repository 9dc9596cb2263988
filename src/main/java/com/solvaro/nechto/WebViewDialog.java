package com.solvaro.nechto;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebViewClient;

import com.solvaro.nechto.databinding.DialogWebviewBinding;

/**
 * Shows a web page, such as the terms of use or the privacy policy, under a title.
 */
public class WebViewDialog extends Dialog {

    private final String url;
    private final String title;

    public WebViewDialog(Context context, String url, String title) {
        super(context);
        this.url = url;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        DialogWebviewBinding binding = DialogWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);

        binding.titleBox.setText(title);
        binding.buttonSubmit.setOnClickListener(v -> dismiss());
        // Without a client, links would leave for the browser; with it they open in the dialog.
        binding.wvItem.setWebViewClient(new WebViewClient());
        binding.wvItem.loadUrl(url);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
