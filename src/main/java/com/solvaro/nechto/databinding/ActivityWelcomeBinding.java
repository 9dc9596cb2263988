/*
 * Binds the activity_welcome layout to six typed fields, among them a Google Play services
 * SignInButton and a CircleImageView. inflate builds the tree and hands its root to bind. bind
 * looks up each required child in order, then either returns a binding with every field filled or
 * throws a NullPointerException naming the first absent id. The root must be a ConstraintLayout.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Представляет из себя обертку для View, а по сути — по id = view связывает вью
 * с файлом разметки
 */
public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final CircleImageView loadingLogo;

    @NonNull
    public final MaterialButton loginBtn;

    @NonNull
    public final MaterialButton regBtn;

    @NonNull
    public final SignInButton sibButton;

    @NonNull
    public final TextView welcomeText;

    /**
     * Only bind calls this, once all six lookups have returned non-null.
     */
    private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout buttonContainer,
            @NonNull CircleImageView loadingLogo, @NonNull MaterialButton loginBtn,
            @NonNull MaterialButton regBtn, @NonNull SignInButton sibButton,
            @NonNull TextView welcomeText) {
        this.rootView = rootView;
        this.buttonContainer = buttonContainer;
        this.loadingLogo = loadingLogo;
        this.loginBtn = loginBtn;
        this.regBtn = regBtn;
        this.sibButton = sibButton;
        this.welcomeText = welcomeText;
    }

    /**
     * Returns the root typed as ConstraintLayout rather than as a plain View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Equivalent to inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching; a non-null parent only supplies layout params. With
        // attachToParent true the parent must be non-null, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The check order decides the message: if loginBtn and welcomeText are both missing, loginBtn
     * is reported. A view with a matching id but of another class throws a ClassCastException at
     * its assignment instead.
     */
    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        // On the first missing view the block is left with its id in "id".
        int id;
        // Each failed check breaks out of this block to the error path, skipping the return.
        missingId: {
            id = R.id.buttonContainer;
            LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
            if (buttonContainer == null) {
                break missingId;
            }

            id = R.id.loadingLogo;
            CircleImageView loadingLogo = ViewBindings.findChildViewById(rootView, id);
            if (loadingLogo == null) {
                break missingId;
            }

            id = R.id.loginBtn;
            MaterialButton loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.regBtn;
            MaterialButton regBtn = ViewBindings.findChildViewById(rootView, id);
            if (regBtn == null) {
                break missingId;
            }

            id = R.id.sibButton;
            SignInButton sibButton = ViewBindings.findChildViewById(rootView, id);
            if (sibButton == null) {
                break missingId;
            }

            id = R.id.welcomeText;
            TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
            if (welcomeText == null) {
                break missingId;
            }

            // Reached only after every check has passed; the cast throws a ClassCastException if
            // the root is not a ConstraintLayout.
            return new ActivityWelcomeBinding((ConstraintLayout) rootView, buttonContainer, loadingLogo,
                    loginBtn, regBtn, sibButton, welcomeText);
        }
        // Converts the id left in "id" into a readable name such as
        // "com.solvaro.nechto:id/sibButton".
        String missingId = rootView.getResources().getResourceName(id);
        // The caller gets this exception instead of a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
