/*
 * Builds a title-less message box on a transparent window and fills its title and text from the
 * values kept at construction. The short constructor uses the information string as the title and
 * has no listener; ABCActivity.sendError uses that form.
 */
package com.solvaro.nechto;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.solvaro.nechto.databinding.DialogTextBoxBinding;

/**
 * Message box with a title, a text and one button. The button runs the optional listener and
 * closes the box.
 */
public class DialogTextBox extends Dialog {

    private final String title;
    private final String text;
    private final View.OnClickListener onSubmit;

    public DialogTextBox(Context context, String text) {
        // With no listener the button only closes the box.
        this(context, context.getString(R.string.information), text, null);
    }

    public DialogTextBox(Context context, String title, String text, View.OnClickListener onSubmit) {
        super(context);
        this.title = title;
        this.text = text;
        this.onSubmit = onSubmit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because window features cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        DialogTextBoxBinding binding = DialogTextBoxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(true);

        binding.titleBox.setText(title);
        binding.textBox.setText(text);
        binding.buttonSubmit.setOnClickListener(v -> {
            // The caller's listener runs before dismiss, and the box closes whatever that listener
            // does.
            if (onSubmit != null) onSubmit.onClick(v);
            dismiss();
        });
    }
}
