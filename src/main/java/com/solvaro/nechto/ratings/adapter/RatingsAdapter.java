/*
 * Displays a ranked list of users in a RecyclerView, where a null entry in the list stands for a
 * loading placeholder row. getItemViewType picks the row kind from whether the entry is null,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder to that
 * kind. The list passed to the constructor is kept and read on every count, type and bind call. A
 * ranked row shows the avatar, nickname, value with its rating-type label and place, and tapping
 * the avatar opens a profile dialog.
 */
package com.solvaro.nechto.ratings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaro.nechto.R;
import com.solvaro.nechto.model.di.RatingUser;
import com.solvaro.nechto.profile.ProfileDialogFragment;
import com.solvaro.nechto.widgets.UserAvatar;

import java.util.List;

public class RatingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds returned by getItemViewType; they only need to differ from each other, since
     * onCreateViewHolder branches on them.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private Context context;
    private List<RatingUser> ratingsUserList;
    private FragmentManager fragmentManager;

    public RatingsAdapter(Context context, FragmentManager fragmentManager, List<RatingUser> ratingsUserList) {
        this.context = context;
        this.ratingsUserList = ratingsUserList;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the loading marker, so callers can append null to show a shimmer row
        // while more data loads.
        if (ratingsUserList.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_rating_user, parent, false);
            return new RankViewHolder(view);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shimmer_item_rating_user, parent, false);
            return new LoadingViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class always matches this null check, because getItemViewType made the same
        // test when the holder was created.
        RatingUser ratingUser = getItem(position);

        if (ratingUser == null) {
            ((LoadingViewHolder) holder).bind();
        } else {
            ((RankViewHolder) holder).bind(ratingUser, position);
        }
    }

    public RatingUser getItem(int position) {
        return ratingsUserList.get(position);
    }

    @Override
    public int getItemCount() {
        return ratingsUserList.size();
    }

    /**
     * Non-static so the avatar click handler can reach the adapter's fragmentManager.
     */
    private class RankViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNickname;
        private TextView tvValue;
        private UserAvatar uaAvatar;
        private TextView tvPosition;
        private ImageView ivGender;

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNickname = itemView.findViewById(R.id.tvNickname);
            tvValue = itemView.findViewById(R.id.tvValue);
            uaAvatar = itemView.findViewById(R.id.uaAvatar);
            tvPosition = itemView.findViewById(R.id.tvPosition);
            ivGender = itemView.findViewById(R.id.ivGender);
        }

        public void bind(RatingUser ratingUser, int position) {
            uaAvatar.setUser(ratingUser.getUser());
            // The listener captures this bind's ratingUser, and each rebind replaces it, so a
            // recycled row opens the profile of the user it currently shows.
            uaAvatar.setOnClickListener(v -> new ProfileDialogFragment(ratingUser.getUser().getId())
                    .show(fragmentManager, "ProfileDialogFragment"));
            tvNickname.setText(ratingUser.getUser().getNickname());
            // The numeric value is joined by a space to the localized label of its rating type,
            // for example a value of 120 with a label "wins" gives "120 wins".
            tvValue.setText(String.format("%s %s", ratingUser.getValue(), tvValue.getContext().getString(ratingUser.getRatingType().getStringResId())));
            // The first three places are shown separately, so the list starts at place four
            tvPosition.setText(String.valueOf(position + 4));
        }
    }

    /**
     * The placeholder needs no data: the shimmer layout carries all of its visuals, so bind does
     * nothing.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public void bind() {
        }
    }
}
