/*
 * Binds the activity_settings layout to typed public fields. inflate builds the views and passes
 * the root to bind, which finds the twelve required children by id in a fixed order. It throws a
 * NullPointerException naming the first one that is absent. Only when every lookup succeeds does
 * the private constructor store the views, so a returned binding never holds a null field. The
 * root must be a ConstraintLayout, because bind casts it before building the object.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.solvaro.nechto.R;

/**
 * Представляет из себя обертку для View, а по сути — по id = view связывает вью
 * с файлом разметки
 */
public final class ActivitySettingsBinding implements ViewBinding {
    /**
     * Layout root as passed to bind; callers reach it only through getRoot, unlike the public
     * fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MaterialButton btnAdmin;

    @NonNull
    public final MaterialButton btnChangePassword;

    @NonNull
    public final MaterialButton btnDeleteAccount;

    /**
     * Declared as a LinearLayout, not as a button: the view with this id must be a LinearLayout,
     * or bind fails with a ClassCastException.
     */
    @NonNull
    public final LinearLayout btnEditDesign;

    @NonNull
    public final MaterialButton btnLogout;

    @NonNull
    public final MaterialSwitch scDebug;

    @NonNull
    public final MaterialSwitch scSounds;

    @NonNull
    public final Spinner spinnerLanguage;

    @NonNull
    public final Spinner spinnerOnlineType;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvAgreeAccess;

    /**
     * Called only from bind, with views already checked for null; the arguments there must follow
     * this parameter order.
     */
    private ActivitySettingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull MaterialButton btnAdmin, @NonNull MaterialButton btnChangePassword,
            @NonNull MaterialButton btnDeleteAccount, @NonNull LinearLayout btnEditDesign,
            @NonNull MaterialButton btnLogout, @NonNull MaterialSwitch scDebug,
            @NonNull MaterialSwitch scSounds, @NonNull Spinner spinnerLanguage,
            @NonNull Spinner spinnerOnlineType, @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvAgreeAccess) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnAdmin = btnAdmin;
        this.btnChangePassword = btnChangePassword;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnEditDesign = btnEditDesign;
        this.btnLogout = btnLogout;
        this.scDebug = scDebug;
        this.scSounds = scSounds;
        this.spinnerLanguage = spinnerLanguage;
        this.spinnerOnlineType = spinnerOnlineType;
        this.toolbar = toolbar;
        this.tvAgreeAccess = tvAgreeAccess;
    }

    /**
     * Narrows the ViewBinding return type from View to ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no layout params from a parent and no attaching.
     */
    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false, so attaching depends only on attachToParent; if
        // attachToParent is true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws from bind if the inflated layout lacks any required id.
        return bind(root);
    }

    /**
     * Can also bind a tree that is already inflated. When several ids are missing, only the first
     * in the order below is named: if scDebug and toolbar are both absent, the message names
     * scDebug.
     */
    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // On the first missing view the block is left with its id in "id".
        int id;
        // Breaking out skips the constructor call and reaches the error path with id still set to
        // the lookup that failed.
        missingId: {
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnAdmin;
            MaterialButton btnAdmin = ViewBindings.findChildViewById(rootView, id);
            if (btnAdmin == null) {
                break missingId;
            }

            id = R.id.btnChangePassword;
            MaterialButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePassword == null) {
                break missingId;
            }

            id = R.id.btnDeleteAccount;
            MaterialButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteAccount == null) {
                break missingId;
            }

            id = R.id.btnEditDesign;
            LinearLayout btnEditDesign = ViewBindings.findChildViewById(rootView, id);
            if (btnEditDesign == null) {
                break missingId;
            }

            id = R.id.btnLogout;
            MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
            if (btnLogout == null) {
                break missingId;
            }

            id = R.id.scDebug;
            MaterialSwitch scDebug = ViewBindings.findChildViewById(rootView, id);
            if (scDebug == null) {
                break missingId;
            }

            id = R.id.scSounds;
            MaterialSwitch scSounds = ViewBindings.findChildViewById(rootView, id);
            if (scSounds == null) {
                break missingId;
            }

            id = R.id.spinnerLanguage;
            Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
            if (spinnerLanguage == null) {
                break missingId;
            }

            id = R.id.spinnerOnlineType;
            Spinner spinnerOnlineType = ViewBindings.findChildViewById(rootView, id);
            if (spinnerOnlineType == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAgreeAccess;
            TextView tvAgreeAccess = ViewBindings.findChildViewById(rootView, id);
            if (tvAgreeAccess == null) {
                break missingId;
            }

            // Every local is non-null here; the cast throws a ClassCastException if the root is
            // not a ConstraintLayout.
            return new ActivitySettingsBinding((ConstraintLayout) rootView, appBarLayout, btnAdmin, btnChangePassword,
                    btnDeleteAccount, btnEditDesign, btnLogout, scDebug, scSounds, spinnerLanguage, spinnerOnlineType,
                    toolbar, tvAgreeAccess);
        }
        // Turns the failing id into a name such as "com.solvaro.nechto:id/scDebug" for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is returned on failure, and the exception carries the full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
