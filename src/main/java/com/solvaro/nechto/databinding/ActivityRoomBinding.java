/*
 * Binds the activity_room layout to typed public fields so callers reach its views without looking
 * them up by id. inflate builds the view tree, adds it to a parent only when asked, and passes the
 * root to bind. bind looks up each required child in a fixed order and leaves the labelled block
 * at the first one that is missing, so the exception can name that id. When every view is found,
 * the private constructor stores them in final fields. The root must be a ConstraintLayout;
 * getRoot returns it, and it is also stored as llMain.
 */
package com.solvaro.nechto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.R;
import com.solvaro.nechto.widgets.InputLayoutMessage;

/**
 * Представляет из себя обертку для View, а по сути — по id = view связывает вью с файлом разметки
 */
public final class ActivityRoomBinding implements ViewBinding {
    /**
     * Top view of the inflated layout; it is the same object as llMain, since bind passes the
     * root, cast to ConstraintLayout, for both.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MaterialButton btnChatGeneral;

    @NonNull
    public final MaterialButton btnChatSystem;

    @NonNull
    public final MaterialButton btnDontShowCards;

    @NonNull
    public final MaterialButton btnShowCards;

    @NonNull
    public final View centerAnchor;

    @NonNull
    public final CardView centralChatCard;

    @NonNull
    public final LinearLayout debugPanel;

    @NonNull
    public final FrameLayout deckAnchor;

    @NonNull
    public final LinearLayout deckContainer;

    @NonNull
    public final ConstraintLayout gameContainer;

    @NonNull
    public final LinearLayout handContainer;

    @NonNull
    public final HorizontalScrollView handScroll;

    @NonNull
    public final InputLayoutMessage inputLayoutSendMessage;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final LinearLayout llConfess;

    /**
     * Unlike the other fields it is not looked up by id: bind fills it with the root view itself,
     * so llMain == getRoot() holds for every instance.
     */
    @NonNull
    public final ConstraintLayout llMain;

    @NonNull
    public final RecyclerView roomChatLayout;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvDebugFps;

    @NonNull
    public final TextView tvDebugMem;

    @NonNull
    public final TextView tvDebugPing;

    @NonNull
    public final TextView tvDeckSize;

    /**
     * Only bind calls this, after every lookup has returned non-null, so each field is set once to
     * a found view and never changes; the arguments must be passed in the order of this parameter
     * list.
     */
    private ActivityRoomBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull MaterialButton btnChatGeneral, @NonNull MaterialButton btnChatSystem,
            @NonNull MaterialButton btnDontShowCards, @NonNull MaterialButton btnShowCards,
            @NonNull View centerAnchor, @NonNull CardView centralChatCard, @NonNull LinearLayout debugPanel,
            @NonNull FrameLayout deckAnchor, @NonNull LinearLayout deckContainer,
            @NonNull ConstraintLayout gameContainer, @NonNull LinearLayout handContainer,
            @NonNull HorizontalScrollView handScroll, @NonNull InputLayoutMessage inputLayoutSendMessage,
            @NonNull ImageView ivBackground, @NonNull LinearLayout llConfess, @NonNull ConstraintLayout llMain,
            @NonNull RecyclerView roomChatLayout, @NonNull MaterialToolbar toolbar, @NonNull TextView tvDebugFps,
            @NonNull TextView tvDebugMem, @NonNull TextView tvDebugPing, @NonNull TextView tvDeckSize) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnChatGeneral = btnChatGeneral;
        this.btnChatSystem = btnChatSystem;
        this.btnDontShowCards = btnDontShowCards;
        this.btnShowCards = btnShowCards;
        this.centerAnchor = centerAnchor;
        this.centralChatCard = centralChatCard;
        this.debugPanel = debugPanel;
        this.deckAnchor = deckAnchor;
        this.deckContainer = deckContainer;
        this.gameContainer = gameContainer;
        this.handContainer = handContainer;
        this.handScroll = handScroll;
        this.inputLayoutSendMessage = inputLayoutSendMessage;
        this.ivBackground = ivBackground;
        this.llConfess = llConfess;
        this.llMain = llMain;
        this.roomChatLayout = roomChatLayout;
        this.toolbar = toolbar;
        this.tvDebugFps = tvDebugFps;
        this.tvDebugMem = tvDebugMem;
        this.tvDebugPing = tvDebugPing;
        this.tvDeckSize = tvDeckSize;
    }

    /**
     * Returns the root with the narrower type ConstraintLayout instead of View, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate(inflater, null, false): the layout is inflated with no parent, so it
     * gets no layout params from a container and is attached nowhere.
     */
    @NonNull
    public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must not be null, because addView is
     * called on it.
     */
    @NonNull
    public static ActivityRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view; a non-null parent still
        // supplies layout params, and the view is attached by hand below only when asked.
        View root = inflater.inflate(R.layout.activity_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If a required child is missing, bind throws, so a layout that lacks a required id fails
        // here instead of returning a partly filled binding.
        return bind(root);
    }

    /**
     * Works on an existing view tree as well as on one from inflate. Lookups run in the order
     * written, so if several ids are missing only the first is reported: with both toolbar and
     * tvDeckSize absent, the message names toolbar.
     */
    @NonNull
    public static ActivityRoomBinding bind(@NonNull View rootView) {
        // On the first missing view the block is left with its id in "id".
        int id;
        // The labelled block lets each failed check jump past the return to the single error path
        // below, with no flag and no nested ifs.
        missingId: {
            id = R.id.appBarLayout;
            // Each lookup takes its type from the local variable it is assigned to, so a view
            // found under this id but of another class fails with a ClassCastException, not with
            // the missing-view error.
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnChatGeneral;
            MaterialButton btnChatGeneral = ViewBindings.findChildViewById(rootView, id);
            if (btnChatGeneral == null) {
                break missingId;
            }

            id = R.id.btnChatSystem;
            MaterialButton btnChatSystem = ViewBindings.findChildViewById(rootView, id);
            if (btnChatSystem == null) {
                break missingId;
            }

            id = R.id.btnDontShowCards;
            MaterialButton btnDontShowCards = ViewBindings.findChildViewById(rootView, id);
            if (btnDontShowCards == null) {
                break missingId;
            }

            id = R.id.btnShowCards;
            MaterialButton btnShowCards = ViewBindings.findChildViewById(rootView, id);
            if (btnShowCards == null) {
                break missingId;
            }

            id = R.id.centerAnchor;
            View centerAnchor = ViewBindings.findChildViewById(rootView, id);
            if (centerAnchor == null) {
                break missingId;
            }

            id = R.id.centralChatCard;
            CardView centralChatCard = ViewBindings.findChildViewById(rootView, id);
            if (centralChatCard == null) {
                break missingId;
            }

            id = R.id.debugPanel;
            LinearLayout debugPanel = ViewBindings.findChildViewById(rootView, id);
            if (debugPanel == null) {
                break missingId;
            }

            id = R.id.deckAnchor;
            FrameLayout deckAnchor = ViewBindings.findChildViewById(rootView, id);
            if (deckAnchor == null) {
                break missingId;
            }

            id = R.id.deckContainer;
            LinearLayout deckContainer = ViewBindings.findChildViewById(rootView, id);
            if (deckContainer == null) {
                break missingId;
            }

            id = R.id.gameContainer;
            ConstraintLayout gameContainer = ViewBindings.findChildViewById(rootView, id);
            if (gameContainer == null) {
                break missingId;
            }

            id = R.id.handContainer;
            LinearLayout handContainer = ViewBindings.findChildViewById(rootView, id);
            if (handContainer == null) {
                break missingId;
            }

            id = R.id.handScroll;
            HorizontalScrollView handScroll = ViewBindings.findChildViewById(rootView, id);
            if (handScroll == null) {
                break missingId;
            }

            id = R.id.inputLayoutSendMessage;
            InputLayoutMessage inputLayoutSendMessage = ViewBindings.findChildViewById(rootView, id);
            if (inputLayoutSendMessage == null) {
                break missingId;
            }

            id = R.id.ivBackground;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

            id = R.id.llConfess;
            LinearLayout llConfess = ViewBindings.findChildViewById(rootView, id);
            if (llConfess == null) {
                break missingId;
            }

            // The root is taken as llMain without a lookup, so there is no id check for it. The
            // cast throws a ClassCastException here if the root is not a ConstraintLayout, before
            // the remaining ids are checked.
            ConstraintLayout llMain = (ConstraintLayout) rootView;

            // The resource id is room_chat_layout, in snake case, while the field is
            // roomChatLayout; the error message would show the snake-case name.
            id = R.id.room_chat_layout;
            RecyclerView roomChatLayout = ViewBindings.findChildViewById(rootView, id);
            if (roomChatLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvDebugFps;
            TextView tvDebugFps = ViewBindings.findChildViewById(rootView, id);
            if (tvDebugFps == null) {
                break missingId;
            }

            id = R.id.tvDebugMem;
            TextView tvDebugMem = ViewBindings.findChildViewById(rootView, id);
            if (tvDebugMem == null) {
                break missingId;
            }

            id = R.id.tvDebugPing;
            TextView tvDebugPing = ViewBindings.findChildViewById(rootView, id);
            if (tvDebugPing == null) {
                break missingId;
            }

            id = R.id.tvDeckSize;
            TextView tvDeckSize = ViewBindings.findChildViewById(rootView, id);
            if (tvDeckSize == null) {
                break missingId;
            }

            // Reached only when all lookups have succeeded; the root is cast again here, and the
            // same object fills both the rootView and llMain parameters.
            return new ActivityRoomBinding((ConstraintLayout) rootView, appBarLayout, btnChatGeneral,
                    btnChatSystem, btnDontShowCards, btnShowCards, centerAnchor, centralChatCard, debugPanel,
                    deckAnchor, deckContainer, gameContainer, handContainer, handScroll, inputLayoutSendMessage,
                    ivBackground, llConfess, llMain, roomChatLayout, toolbar, tvDebugFps, tvDebugMem, tvDebugPing,
                    tvDeckSize);
        }
        // id still holds the id that failed. getResourceName gives "package:type/entry", for
        // example "com.solvaro.nechto:id/toolbar" when the toolbar is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers of bind or inflate get this NullPointerException whenever the layout lacks one
        // of the ids above, and no binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
