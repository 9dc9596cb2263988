/*
 * Gives code typed access to the views of R.layout.activity_login. Both inflate methods build the
 * view tree and pass its root to bind. bind finds each required child by id in a fixed order. It
 * either wraps them all in a new binding or throws, naming the first id it could not find. getRoot
 * then returns that root for display.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.R;

/**
 * Typed references for R.layout.activity_login: a ConstraintLayout root with the login and
 * password inputs, the sign-in button and the link to sign-up, all required.
 */
public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Set only from the view given to bind, cast to ConstraintLayout, and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alreadyHaveAccount;

  @NonNull
  public final MaterialButton buttonReg;

  @NonNull
  public final EditText editTextLogin;

  @NonNull
  public final EditText editTextPassword;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field of a binding is ever null.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alreadyHaveAccount, @NonNull MaterialButton buttonReg,
      @NonNull EditText editTextLogin, @NonNull EditText editTextPassword) {
    this.rootView = rootView;
    this.alreadyHaveAccount = alreadyHaveAccount;
    this.buttonReg = buttonReg;
    this.editTextLogin = editTextLogin;
    this.editTextPassword = editTextPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // Adding the view here, instead of passing true to inflate, keeps root as the layout's own
    // root; inflate with true would return the parent, and bind would then search the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception below.
    int id;
    missingId: {
      id = R.id.alreadyHaveAccount;
      TextView alreadyHaveAccount = ViewBindings.findChildViewById(rootView, id);
      if (alreadyHaveAccount == null) {
        break missingId;
      }

      id = R.id.buttonReg;
      MaterialButton buttonReg = ViewBindings.findChildViewById(rootView, id);
      if (buttonReg == null) {
        break missingId;
      }

      id = R.id.editTextLogin;
      EditText editTextLogin = ViewBindings.findChildViewById(rootView, id);
      if (editTextLogin == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      EditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, alreadyHaveAccount, buttonReg,
          editTextLogin, editTextPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
