/*
 * Full-screen leaderboard with three tabs: games, wins and experience. Choosing a tab clears the
 * current view and sends a ratings request of that type over the shared socket. The "rg" reply is
 * parsed in the socket callback and applied on the UI thread. Its first three entries go to the
 * podium views and the rest to the list adapter, which holds the same ratingUsersList object as
 * this fragment. The socket subscription lasts from onCreateDialog until onDestroy.
 */
package com.solvaro.nechto.ratings;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solvaro.nechto.ABCDialogFragment;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.databinding.DialogFragmentRatingsBinding;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.RatingUser;
import com.solvaro.nechto.model.dto.DTORatingsGet;
import com.solvaro.nechto.model.enums.RatingsType;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.profile.ProfileDialogFragment;
import com.solvaro.nechto.ratings.adapter.RatingsAdapter;
import com.solvaro.nechto.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RatingDialogFragment extends ABCDialogFragment implements SocketHelper.SocketListener {

    /**
     * Set in onCreateDialog; setMenu and changeRatingsUser use it, so both need the dialog to be
     * created first.
     */
    DialogFragmentRatingsBinding binding;

    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private List<RatingUser> ratingUsersList = new ArrayList<>();
    private RatingsAdapter ratingsAdapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(true);

        binding = DialogFragmentRatingsBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        // Paired with the unsubscribe in onDestroy, not with dismiss.
        Application.socketHelper.subscribe(this);

        binding.toolbar.setNavigationOnClickListener(v -> dismiss());

        binding.btnMenuWins.setOnClickListener(v -> setMenu(RatingsType.WINS));
        binding.btnMenuExperience.setOnClickListener(v -> setMenu(RatingsType.EXP));
        binding.btnMenuGames.setOnClickListener(v -> setMenu(RatingsType.GAMES));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        ratingsAdapter = new RatingsAdapter(getContext(), getChildFragmentManager(), ratingUsersList);

        binding.rvRatingsUsers.setLayoutManager(linearLayoutManager);
        binding.rvRatingsUsers.setAdapter(ratingsAdapter);
        binding.rvRatingsUsers.setHasFixedSize(true);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the dialog resets it to the games tab and asks
        // for fresh data.
        setMenu(RatingsType.GAMES);

        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(getContext().getColor(R.color.dark_transparent)));
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Application.socketHelper.unsubscribe(RatingDialogFragment.this);
    }

    private void setMenu(RatingsType ratingsType){
        // A one-element list takes the short branch of changeRatingsUser. That branch empties the
        // list and hides the podium while new data loads, and the next line hides again the note
        // it shows.
        changeRatingsUser(Collections.singletonList(null));
        binding.tvTitleRating.setVisibility(View.GONE);
        Application.socketHelper.sendData(new PayloadWrapper(new DTORatingsGet(ratingsType)));

        // The chosen tab gets a white background with dark text; the other two get a transparent
        // background with white text.
        if(ratingsType == RatingsType.GAMES) {
            binding.btnMenuGames.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            binding.btnMenuGames.setTextColor(getResources().getColor(R.color.black_primary));
            binding.btnMenuWins.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
            binding.btnMenuWins.setTextColor(getResources().getColor(R.color.white));
            binding.btnMenuExperience.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
            binding.btnMenuExperience.setTextColor(getResources().getColor(R.color.white));
        }
        else if(ratingsType == RatingsType.WINS) {
            binding.btnMenuGames.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
            binding.btnMenuGames.setTextColor(getResources().getColor(R.color.white));
            binding.btnMenuWins.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            binding.btnMenuWins.setTextColor(getResources().getColor(R.color.black_primary));
            binding.btnMenuExperience.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
            binding.btnMenuExperience.setTextColor(getResources().getColor(R.color.white));
        }
        else if (ratingsType == RatingsType.EXP) {
            binding.btnMenuGames.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
            binding.btnMenuGames.setTextColor(getResources().getColor(R.color.white));
            binding.btnMenuWins.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.transparent)));
            binding.btnMenuWins.setTextColor(getResources().getColor(R.color.white));
            binding.btnMenuExperience.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            binding.btnMenuExperience.setTextColor(getResources().getColor(R.color.black_primary));

        }
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReceive(Response response) {
        switch (response.getTypeEvent()){
            case "rg": {
                // Parsed in the socket callback; only the view update is posted to the UI thread.
                List<RatingUser> rateUsers = JsonUtils.convertJsonNodeToList(
                        response.getPayload().get("data"), RatingUser.class
                );

                getActivity().runOnUiThread(() -> {
                    changeRatingsUser(rateUsers);
                });
            } break;
        }
    }

    /**
     * With more than three entries, the first three are removed from the given list, which changes
     * the caller's list. They are shown on the podium with ranks 1, 2 and 3, and the rest fills
     * the adapter: ten entries give three on the podium and seven in the list. With three or
     * fewer, nothing is listed, the podium is hidden and a note about too few ratings appears.
     */
    private void changeRatingsUser(List<RatingUser> ratingUserList){
        ratingUsersList.clear();
        if (ratingUserList.size() > 3){
            RatingUser one = ratingUserList.remove(0);
            RatingUser two = ratingUserList.remove(0);
            RatingUser three = ratingUserList.remove(0);
            binding.rupOne.setVisibility(View.VISIBLE);
            binding.rupTwo.setVisibility(View.VISIBLE);
            binding.rupThree.setVisibility(View.VISIBLE);
            binding.rupOne.setUser(one,1);
            // A tap on a podium slot opens that user's profile as a child dialog.
            binding.rupOne.setOnClickListener(v -> new ProfileDialogFragment(one.getUser().getId())
                    .show(getChildFragmentManager(), "ProfileDialog"));
            binding.rupTwo.setUser(two,2);
            binding.rupTwo.setOnClickListener(v -> new ProfileDialogFragment(two.getUser().getId())
                    .show(getChildFragmentManager(), "ProfileDialog"));
            binding.rupThree.setUser(three,3);
            binding.rupThree.setOnClickListener(v -> new ProfileDialogFragment(three.getUser().getId())
                    .show(getChildFragmentManager(), "ProfileDialog"));

            ratingUsersList.addAll(ratingUserList);
        } else {
            binding.rupOne.setVisibility(View.GONE);
            binding.rupTwo.setVisibility(View.GONE);
            binding.rupThree.setVisibility(View.GONE);
            binding.tvTitleRating.setText(R.string.description_few_ratings);
            binding.tvTitleRating.setVisibility(View.VISIBLE);
        }
        // Called in both branches, so the list redraws even when it was only emptied.
        ratingsAdapter.notifyDataSetChanged();


    }

    @Override
    public void onReceiveError(Exception e) {

    }
}
