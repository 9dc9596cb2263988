/*
 * Binds the dialog_ban_user layout, whose root is a MaterialCardView, to six typed fields: a
 * submit button, three TextInputLayouts and two TextViews. inflate creates the tree and passes it
 * to bind. bind looks up each child in order and throws a NullPointerException naming the first
 * missing id; when all are present, the private constructor stores them.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;
import com.solvaro.nechto.R;

/**
 * Представляет из себя обертку для View, а по сути — по id = view связывает вью с файлом разметки
 */
public final class DialogBanUserBinding implements ViewBinding {
    /**
     * Root of the dialog layout; bind casts the given view to MaterialCardView, so a root of any
     * other type fails with a ClassCastException.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton buttonSubmit;

    /**
     * Holds the TextInputLayout wrapper rather than an EditText; the inner field is reached
     * through the wrapper, for example with getEditText().
     */
    @NonNull
    public final TextInputLayout editBanDays;

    @NonNull
    public final TextInputLayout editBanHours;

    @NonNull
    public final TextInputLayout editReason;

    @NonNull
    public final TextView titleBox;

    @NonNull
    public final TextView tvNickname;

    /**
     * Called only from bind, after all six lookups have succeeded.
     */
    private DialogBanUserBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton buttonSubmit,
            @NonNull TextInputLayout editBanDays, @NonNull TextInputLayout editBanHours,
            @NonNull TextInputLayout editReason, @NonNull TextView titleBox, @NonNull TextView tvNickname) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.editBanDays = editBanDays;
        this.editBanHours = editBanHours;
        this.editReason = editReason;
        this.titleBox = titleBox;
        this.tvNickname = tvNickname;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false).
     */
    @NonNull
    public static DialogBanUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBanUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater does not attach the view; attachToParent true requires a non-null parent
        // for addView.
        View root = inflater.inflate(R.layout.dialog_ban_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below; with editBanDays and tvNickname both missing, the message
     * names editBanDays.
     */
    @NonNull
    public static DialogBanUserBinding bind(@NonNull View rootView) {
        // On the first missing view the block is left with its id in "id".
        int id;
        missingId: {
            // The resource id is button_submit while the field is buttonSubmit; the error message
            // uses the resource name.
            id = R.id.button_submit;
            MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.editBanDays;
            TextInputLayout editBanDays = ViewBindings.findChildViewById(rootView, id);
            if (editBanDays == null) {
                break missingId;
            }

            id = R.id.editBanHours;
            TextInputLayout editBanHours = ViewBindings.findChildViewById(rootView, id);
            if (editBanHours == null) {
                break missingId;
            }

            id = R.id.editReason;
            TextInputLayout editReason = ViewBindings.findChildViewById(rootView, id);
            if (editReason == null) {
                break missingId;
            }

            id = R.id.titleBox;
            TextView titleBox = ViewBindings.findChildViewById(rootView, id);
            if (titleBox == null) {
                break missingId;
            }

            id = R.id.tvNickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }

            // Every local is non-null here, so the binding never exposes a null field.
            return new DialogBanUserBinding((MaterialCardView) rootView, buttonSubmit, editBanDays,
                    editBanHours, editReason, titleBox, tvNickname);
        }
        // "id" holds the id that failed; its resource name, such as
        // "com.solvaro.nechto:id/editReason", goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is returned when a view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
