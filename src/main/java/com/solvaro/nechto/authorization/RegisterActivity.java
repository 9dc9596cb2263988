/*
 * Sign-up screen: the button sends the trimmed login, password, device ID and client type over the
 * shared socket, but only once the access checkbox is ticked. The agreement sentence gets two
 * tappable spans that open the terms and privacy addresses from the server config in a web view
 * dialog. Replies are handled in onReceive, where "asu" hands its token to signIn, "cs"
 * unsubscribes and opens the dashboard, and "e" shows the mapped error text.
 */
package com.solvaro.nechto.authorization;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.solvaro.nechto.ABCActivity;
import com.solvaro.nechto.DialogTextBox;
import com.solvaro.nechto.LoadingDialog;
import com.solvaro.nechto.R;
import com.solvaro.nechto.WebViewDialog;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.dashboard.DashboardActivity;
import com.solvaro.nechto.databinding.ActivityRegisterBinding;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.dto.DTOAccountSignUp;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.utils.Config;

/**
 * Sign-up screen; listens on the shared socket only while visible, from onStart to onStop.
 */
public class RegisterActivity extends ABCActivity implements SocketHelper.SocketListener {

    private LoadingDialog loadingDialog;
    private ActivityRegisterBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRegisterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setOwnerActivity(this);

        binding.buttonReg.setOnClickListener(view -> {
            String login = binding.editTextLogin.getText().toString().trim();
            String password = binding.editTextPassword.getText().toString().trim();
            // An unticked checkbox, like an empty field, blocks the request without any message.
            if (!login.isEmpty() && !password.isEmpty() && binding.cbAccess.isChecked()) {
                loadingDialog.show();
                Application.socketHelper.sendData(new PayloadWrapper(new DTOAccountSignUp(Config.getDeviceID(this), password, login, Config.CLIENT_TYPE)));
            }
        });

        binding.alreadyHaveAccount.setOnClickListener(view -> newActivity(LoginActivity.class, true, null));

        TextView tvAgreeAccess = binding.tvAgreeAccess;
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the spans
        // would only be coloured.
        tvAgreeAccess.setMovementMethod(LinkMovementMethod.getInstance());
        String termsText = getString(R.string.terms_of_use);
        String policyText = getString(R.string.privacy_policy);
        // The sentence is the formatted resource with both link labels inserted, so the label
        // positions below are found by searching the finished text.
        String fullText = getString(R.string.agree_access, termsText, policyText);

        SpannableString spannable = new SpannableString(fullText);

        // indexOf returns the first occurrence, so if a label also appears earlier in the sentence
        // the span lands on that copy; for example a 12-character label found at index 20 gives
        // the range 20 to 32, end exclusive.
        int termsStart = fullText.indexOf(termsText);
        int termsEnd = termsStart + termsText.length();
        int policyStart = fullText.indexOf(policyText);
        int policyEnd = policyStart + policyText.length();

        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebView(Application.nechtoServerConfig.toU, termsText);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Links are drawn orange with no underline, replacing the default link look.
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF9800"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebView(Application.nechtoServerConfig.politics, policyText);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF9800"));
                ds.setUnderlineText(false);
            }
        };

        // A translation that leaves out a label makes indexOf return -1, and that link is then
        // skipped instead of being given an invalid range.
        if (termsStart != -1) {
            spannable.setSpan(termsSpan, termsStart, termsEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (policyStart != -1) {
            spannable.setSpan(policySpan, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvAgreeAccess.setText(spannable);
        // A transparent highlight hides the tap flash on the linked text.
        tvAgreeAccess.setHighlightColor(Color.TRANSPARENT);

    }

    private void openWebView(String url, String title) {
        WebViewDialog webViewDialog = new WebViewDialog(this, url, title);
        webViewDialog.show();
    }

    @Override
    protected void onStart() {
        Application.socketHelper.subscribe(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Application.socketHelper.unsubscribe(this);
        super.onStop();
    }

    @Override
    public void onReceive(Response response) {
        super.onReceive(response);
        runOnUiThread(() -> {
            String typeEvent = response.getTypeEvent();
            loadingDialog.dismiss();
            if (typeEvent.equals("asu")) {
                signIn(this, response.getPayload().get("token").asText());
            } else if (typeEvent.equals("cs")) {
                // Unsubscribes right away, before leaving, rather than waiting for onStop.
                Application.socketHelper.unsubscribe(this);
                newActivity(DashboardActivity.class, true, null);
            } else if (typeEvent.equals("e")) {
                com.solvaro.nechto.model.enums.Error error = com.solvaro.nechto.model.enums.Error.fromInt(response.getPayload().get("error").asInt());
                DialogTextBox dialog = new DialogTextBox(this, getString(error.getStringResId()));
                // The reply can arrive after the screen began closing, and showing a dialog on a
                // finishing or destroyed activity fails, so the dialog is dropped then.
                if (!isFinishing() && !isDestroyed()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Connection changes and receive errors are ignored on this screen, so the loading dialog
     * stays up until some reply arrives.
     */
    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected() {
    }

    @Override
    public void onReceiveError(Exception exception) {
    }
}
