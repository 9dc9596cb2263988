/*
 * Binds the R.layout.dialog_fragment_ratings tree under a ConstraintLayout root: an app bar and
 * toolbar, three menu buttons inside a horizontal filter strip, three RatingUserPrice views, a
 * title and a RecyclerView of users. inflate creates the tree and passes it to bind, which looks
 * up twelve children by id, throws on the first one absent and otherwise builds the instance
 * through the private constructor. Nothing is reassigned after construction, so each instance
 * stays tied to one tree.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.RatingUserPrice;

public final class DialogFragmentRatingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton btnMenuExperience;

  @NonNull
  public final MaterialButton btnMenuGames;

  @NonNull
  public final MaterialButton btnMenuWins;

  /**
   * The scroll view and the LinearLayout below are bound separately, so callers can reach both the
   * scroll container and the row inside it without searching.
   */
  @NonNull
  public final HorizontalScrollView hsvFilters;

  @NonNull
  public final LinearLayout llRatingTypes;

  /**
   * RatingUserPrice is typed by its own class, so the layout must declare that widget type for
   * this id or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RatingUserPrice rupOne;

  @NonNull
  public final RatingUserPrice rupThree;

  @NonNull
  public final RatingUserPrice rupTwo;

  /**
   * Only the view is bound here; an adapter and layout manager are not set by this class.
   */
  @NonNull
  public final RecyclerView rvRatingsUsers;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTitleRating;

  /**
   * Private; bind is the only caller and has already checked every argument against null.
   */
  private DialogFragmentRatingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnMenuExperience,
      @NonNull MaterialButton btnMenuGames, @NonNull MaterialButton btnMenuWins,
      @NonNull HorizontalScrollView hsvFilters, @NonNull LinearLayout llRatingTypes,
      @NonNull RatingUserPrice rupOne, @NonNull RatingUserPrice rupThree,
      @NonNull RatingUserPrice rupTwo, @NonNull RecyclerView rvRatingsUsers,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvTitleRating) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnMenuExperience = btnMenuExperience;
    this.btnMenuGames = btnMenuGames;
    this.btnMenuWins = btnMenuWins;
    this.hsvFilters = hsvFilters;
    this.llRatingTypes = llRatingTypes;
    this.rupOne = rupOne;
    this.rupThree = rupThree;
    this.rupTwo = rupTwo;
    this.rvRatingsUsers = rvRatingsUsers;
    this.toolbar = toolbar;
    this.tvTitleRating = tvTitleRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRatingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRatingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with false so the parent only provides layout parameters; the addView below
    // attaches the root when asked and throws on a null parent.
    View root = inflater.inflate(R.layout.dialog_fragment_ratings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRatingsBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so the error path knows which view was missing.
    int id;
    // Any failed lookup breaks to the error path below with id left on that view; finishing the
    // block means all twelve were found.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnMenuExperience;
      MaterialButton btnMenuExperience = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuExperience == null) {
        break missingId;
      }

      id = R.id.btnMenuGames;
      MaterialButton btnMenuGames = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuGames == null) {
        break missingId;
      }

      id = R.id.btnMenuWins;
      MaterialButton btnMenuWins = ViewBindings.findChildViewById(rootView, id);
      if (btnMenuWins == null) {
        break missingId;
      }

      id = R.id.hsvFilters;
      HorizontalScrollView hsvFilters = ViewBindings.findChildViewById(rootView, id);
      if (hsvFilters == null) {
        break missingId;
      }

      id = R.id.llRatingTypes;
      LinearLayout llRatingTypes = ViewBindings.findChildViewById(rootView, id);
      if (llRatingTypes == null) {
        break missingId;
      }

      id = R.id.rupOne;
      RatingUserPrice rupOne = ViewBindings.findChildViewById(rootView, id);
      if (rupOne == null) {
        break missingId;
      }

      // Lookups run rupOne, rupThree, rupTwo, so with both rupThree and rupTwo absent the message
      // names rupThree.
      id = R.id.rupThree;
      RatingUserPrice rupThree = ViewBindings.findChildViewById(rootView, id);
      if (rupThree == null) {
        break missingId;
      }

      id = R.id.rupTwo;
      RatingUserPrice rupTwo = ViewBindings.findChildViewById(rootView, id);
      if (rupTwo == null) {
        break missingId;
      }

      id = R.id.rvRatingsUsers;
      // findChildViewById is generic; the RecyclerView cast happens at this assignment, so a view
      // of another type with this id throws ClassCastException rather than reaching the null
      // check.
      RecyclerView rvRatingsUsers = ViewBindings.findChildViewById(rootView, id);
      if (rvRatingsUsers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitleRating;
      TextView tvTitleRating = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRating == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout; any other root type throws
      // ClassCastException.
      return new DialogFragmentRatingsBinding((ConstraintLayout) rootView, appBarLayout,
          btnMenuExperience, btnMenuGames, btnMenuWins, hsvFilters, llRatingTypes, rupOne, rupThree,
          rupTwo, rvRatingsUsers, toolbar, tvTitleRating);
    }
    // Resolves the id to its resource name; an id unknown to these resources throws
    // Resources.NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
