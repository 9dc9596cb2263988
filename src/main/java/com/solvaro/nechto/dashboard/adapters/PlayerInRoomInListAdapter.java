/*
 * Binds one cell per entry of a shared player list, where each entry is either a seated player or
 * an empty seat. A seated cell shows the nickname and avatar, and tapping the avatar opens a
 * profile dialog. During registration a seated cell may also show a leave button for the current
 * user or a kick button for the host. Tapping an empty cell tries to join the room through
 * joinRoom, which asks for a password first when the room is locked. The room can be swapped with
 * setRoom, and it must be set before any cell is bound because bind reads it.
 */
package com.solvaro.nechto.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.dashboard.IDashboard;
import com.solvaro.nechto.dashboard.dialogs.DialogEnterPassword;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.Player;
import com.solvaro.nechto.model.di.Room;
import com.solvaro.nechto.model.dto.DTORoomsKick;
import com.solvaro.nechto.model.dto.DTORoomsLeft;
import com.solvaro.nechto.model.enums.RoomStatus;
import com.solvaro.nechto.profile.ProfileDialogFragment;
import com.solvaro.nechto.widgets.UserAvatar;

import java.util.List;

public class PlayerInRoomInListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The room whose status, host id and lock flag drive every cell. Click handlers read this
     * field when tapped, so they act on the room given by the latest setRoom.
     */
    private Room room;
    private IDashboard iDashboard;
    private FragmentManager supportFragmentManager;

    public void setRoom(Room room) {
        this.room = room;
    }
    /**
     * Kept by reference from the constructor, so the caller can change this list in place and then
     * notify the adapter, as RoomsInListAdapter does.
     */
    List<Player> players;

    public PlayerInRoomInListAdapter(List<Player> players, Room room, IDashboard iDashboard, FragmentManager supportFragmentManager) {
        this.players = players;
        this.room = room;
        this.iDashboard = iDashboard;
        this.supportFragmentManager = supportFragmentManager;
    }

    public Player getItem(int position) {
        return players.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View item = inflater.inflate(R.layout.item_player_in_room_in_list, parent, false);
        return new PlayerHolder(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Player player = getItem(position);
        ((PlayerHolder) holder).bind(player);
    }

    private class PlayerHolder extends RecyclerView.ViewHolder {
        private UserAvatar userAvatar;
        private ImageView ivKickPlayer;
        private TextView tvNickname;

        public PlayerHolder(View itemView) {
            super(itemView);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            ivKickPlayer = itemView.findViewById(R.id.ivKickPlayer);
            tvNickname = itemView.findViewById(R.id.tvNickname);


        }

        public void bind(Player player) {

            // Reset first because holders are recycled. A button shown for another player would
            // otherwise stay visible when neither branch below applies.
            ivKickPlayer.setVisibility(View.GONE);

            if (player.getIsPlayer()) {
                // Clears the join listener that an earlier empty-seat bind may have left on this
                // recycled view.
                itemView.setOnClickListener(null);
                userAvatar.setOnClickListener(v -> {
                    new ProfileDialogFragment(player.getUser().getId()).show(supportFragmentManager, "ProfileDialog");
                });

                tvNickname.setText(String.format("%s", player.getUser().getNickname()));


                // The first branch wins, so a host's own cell offers leave, not kick. Outside
                // REGISTRATION neither branch runs and the button stays hidden.
                if (player.getUser().getId().equals(Application.currentUser.getId()) && room.getRoomStatus() == RoomStatus.REGISTRATION) {
                    // the current user may leave the room
                    ivKickPlayer.setVisibility(View.VISIBLE);
                    ivKickPlayer.setOnClickListener(v -> {
                        Application.socketHelper.sendData(new PayloadWrapper(new DTORoomsLeft()));
                    });
                } else if (room.getHostId().equals(Application.currentUser.getId()) && room.getRoomStatus() == RoomStatus.REGISTRATION) {
                    // the host may kick other players
                    ivKickPlayer.setVisibility(View.VISIBLE);
                    ivKickPlayer.setOnClickListener(v -> {
                        Application.socketHelper.sendData(new PayloadWrapper(new DTORoomsKick(player.getUser().getId())));
                    });
                }

                userAvatar.setUser(player.getUser());

                // Returns early so the empty-seat setup below only runs for placeholders.
                return;
            }
            // Empty seat: clears the text, the avatar and the avatar listener that a seated
            // player's bind may have left on this view.
            tvNickname.setText("");
            userAvatar.setUser(null);
            userAvatar.setOnClickListener(null);

            itemView.setOnClickListener(v -> {
                // Any empty slot joins this row's room with join type 0.
                joinRoom(room, 0, itemView.getContext());
            });
        }
    }

    /**
     * For a locked room it opens the password dialog, which calls iDashboard.joinInRoom itself on
     * submit. Otherwise it joins at once with an empty password, passing typeJoin through
     * unchanged.
     */
    public void joinRoom(Room room, Integer typeJoin, Context context) {
        if (room.getRoomIsLocked()) {
            new DialogEnterPassword(context, room.getId(), iDashboard, typeJoin).show();

            return;
        }

        iDashboard.joinInRoom(room.getId(), "", typeJoin);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }





}
