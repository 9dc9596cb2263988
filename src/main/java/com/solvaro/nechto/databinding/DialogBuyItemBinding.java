/*
 * Binds the dialog_buy_item layout, rooted in a MaterialCardView, to a submit button and two
 * TextViews. inflate builds the views and calls bind, which checks the three ids in order. bind
 * throws a NullPointerException for the first absent id, so a returned binding has no null fields.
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
import com.solvaro.nechto.R;

/**
 * Представляет из себя обертку для View, а по сути — по id = view связывает вью с файлом разметки
 */
public final class DialogBuyItemBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the root to MaterialCardView, which throws a
     * ClassCastException for a root of any other type.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final MaterialButton buttonSubmit;

    @NonNull
    public final TextView textBox;

    @NonNull
    public final TextView titleBox;

    private DialogBuyItemBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton buttonSubmit,
            @NonNull TextView textBox, @NonNull TextView titleBox) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.textBox = textBox;
        this.titleBox = titleBox;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBuyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since the view is inflated unattached and then
     * added with addView.
     */
    @NonNull
    public static DialogBuyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_buy_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The order decides the report: if textBox and titleBox are both missing, textBox is named.
     */
    @NonNull
    public static DialogBuyItemBinding bind(@NonNull View rootView) {
        // On the first missing view the block is left with its id in "id".
        int id;
        missingId: {
            // Uses the same button_submit id as the ban dialog; the lookup is limited to this
            // root, so only this layout's view is found.
            id = R.id.button_submit;
            MaterialButton buttonSubmit = ViewBindings.findChildViewById(rootView, id);
            if (buttonSubmit == null) {
                break missingId;
            }

            id = R.id.textBox;
            TextView textBox = ViewBindings.findChildViewById(rootView, id);
            if (textBox == null) {
                break missingId;
            }

            id = R.id.titleBox;
            TextView titleBox = ViewBindings.findChildViewById(rootView, id);
            if (titleBox == null) {
                break missingId;
            }

            // Reached only when all three lookups have returned non-null.
            return new DialogBuyItemBinding((MaterialCardView) rootView, buttonSubmit, textBox, titleBox);
        }
        // Reports the failing id by resource name, for example "com.solvaro.nechto:id/textBox".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
