/*
 * Shows the list of game rooms, one card per room, and diffs each new list against the old one so
 * only changed cards are rebound. Each card holds a nested grid of player slots backed by a list
 * the holder owns. On every bind that list is refilled and padded with empty seats up to the room
 * size. Binding also sets the background by game mode, the lock and deck icons, and an admin
 * delete menu for users with role 10 or more. A host gets a start button once at least four
 * players are in registration, and players get a come-back button once their room has left
 * registration. Actions go out through IDashboard or as payloads on the shared socket helper.
 */
package com.solvaro.nechto.dashboard.adapters;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.dashboard.IDashboard;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.Player;
import com.solvaro.nechto.model.di.Room;
import com.solvaro.nechto.model.dto.DTORoomsStartRoom;
import com.solvaro.nechto.model.enums.RoomStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class RoomsInListAdapter extends ListAdapter<Room, RoomsInListAdapter.RoomViewHolder> {

    private static final DiffUtil.ItemCallback<Room> DIFF_CALLBACK = new DiffUtil.ItemCallback<Room>() {
        @Override
        public boolean areItemsTheSame(@NonNull Room oldItem, @NonNull Room newItem) {
            // A matching id marks the same card, so it is updated in place rather than removed and
            // re-added. The old room's id must not be null.
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Room oldItem, @NonNull Room newItem) {
            // Only status type, player count, title, lock flag, host and who the players are count
            // as changes. Edits to other fields are not rebound unless one of these also changes.
            return oldItem.getRoomStatus().getType().equals(newItem.getRoomStatus().getType()) && oldItem.getPlayers().size() == newItem.getPlayers().size() && Objects.equals(oldItem.getTitle(), newItem.getTitle()) && oldItem.getRoomIsLocked().equals(newItem.getRoomIsLocked())
                    && Objects.equals(oldItem.getHostId(), newItem.getHostId()) && userIds(oldItem).equals(userIds(newItem));
        }

        // Lists the players' user ids in seat order, with null for a player without a user.
        // Comparing these lists treats a reordering as a change, not only a join or a leave.
        private List<String> userIds(Room room) {
            return room.getPlayers().stream().map(p -> p.getUser() == null ? null : p.getUser().getId()).collect(Collectors.toList());
        }
    };

    private final IDashboard iDashboard;
    private final FragmentManager fragmentManager;

    public RoomsInListAdapter(FragmentManager fragmentManager, IDashboard iDashboard) {
        super(DIFF_CALLBACK);
        this.iDashboard = iDashboard;
        this.fragmentManager = fragmentManager;
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_room_in_list, parent, false);
        return new RoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
        Room room = getItem(position);
        holder.bind(room);
    }

    /**
     * An inner class so it can reach the adapter's iDashboard and fragmentManager when it builds
     * its nested adapter.
     */
    class RoomViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rvPlayersInRoom;
        private final ImageView ivLock;
        private final ImageView ivAdminka;
        private final View ivNechtoInDeck;
        /**
         * Owned by this holder and shared by reference with the nested adapter, so
         * updatePlayersList changes it in place and then notifies.
         */
        private final List<Player> playersInRoom = new ArrayList<>();
        private final TextView tvRoomTitle;
        private final View btnComeback;
        private ImageView ivRoomBackground;
        private final Button btnRun;
        private PlayerInRoomInListAdapter adapterPlayerInRoom;

        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            rvPlayersInRoom= itemView.findViewById(R.id.rvPlayersInRoom);
            ivLock = itemView.findViewById(R.id.ivLock);
            ivAdminka = itemView.findViewById(R.id.ivAdminka);
            ivNechtoInDeck = itemView.findViewById(R.id.ivNechtoIndeck);
            tvRoomTitle = itemView.findViewById(R.id.tvRoomTitle);
            ivRoomBackground = itemView.findViewById(R.id.ivRoomBackground);
            btnComeback = itemView.findViewById(R.id.btnComeBack);
            btnRun = itemView.findViewById(R.id.btnRun);

            // Five player slots per row.
            rvPlayersInRoom.setLayoutManager(new GridLayoutManager(rvPlayersInRoom.getContext(), 5));
            // Starts with a null room, but the list is also empty, so no cell is bound until bind
            // has set the room.
            rvPlayersInRoom.setAdapter(adapterPlayerInRoom = new PlayerInRoomInListAdapter(playersInRoom, null, iDashboard, fragmentManager));
        }

        public void bind(Room room) {
            // This must come before updatePlayersList, because the nested cells read this room
            // when they are rebound.
            adapterPlayerInRoom.setRoom(room);

            ivRoomBackground.setImageDrawable(ivRoomBackground.getContext().getDrawable(room.getGameMode().getImageResId()));
            ivLock.setVisibility((room.getRoomIsLocked()) ? View.VISIBLE : View.GONE);

            // Only users whose role is 10 or higher see the admin menu icon.
            ivAdminka.setVisibility(
                    Application.currentUser.getRole() >= 10 ? View.VISIBLE : View.GONE
            );
            // Set again on each bind so that delete targets the room bound now, not the one this
            // recycled holder showed before.
            ivAdminka.setOnClickListener(v -> {
                PopupMenu popupMenu = new PopupMenu(ivAdminka.getContext(), ivAdminka);
                popupMenu.getMenuInflater().inflate(R.menu.pm_room_adminka, popupMenu.getMenu());

                // setForceShowIcon only exists from API 29 (Q), so older devices show the menu
                // without icons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    popupMenu.setForceShowIcon(true);

                popupMenu.getMenu().findItem(R.id.pm_delete).setOnMenuItemClickListener(item -> {
                    iDashboard.adminDeleteRoom(room.getId());
                    return true;
                });

                popupMenu.show();
            });

            ivNechtoInDeck.setVisibility((room.getNechtoInDeck()) ? View.VISIBLE : View.GONE);


            // Works on a copy so the placeholders are never added to the room's own player list.
            List<Player> players = new ArrayList<>(room.getPlayers());

            // pad the list with empty slots up to the room size
            int fills = room.getPlayersCountSize() - room.getPlayers().size();

            // Example: a 6-seat room with 4 players gives fills 2, so 2 placeholders with isPlayer
            // false are added. When there are more players than seats, fills is negative and
            // nothing is added.
            for (int i = 0; i < fills; i++) {
                Player emptyPlayer = new Player();
                emptyPlayer.setIsPlayer(false);

                players.add(emptyPlayer);
            }


            updatePlayersList(players);


            tvRoomTitle.setText(room.getTitle());

            boolean isRegistration = room.getRoomStatus() == RoomStatus.REGISTRATION;
            // The title is green during registration and red in any other status.
            tvRoomTitle.setTextColor(tvRoomTitle.getContext().getResources().getColor(isRegistration ? R.color.light_green : R.color.red));


            // Example: with 3 players the button stays hidden even for the host. It also stays
            // hidden for anyone who is not the host.
            if (isRegistration && room.getPlayers().size() >= 4 && room.getHostId().equals(Application.currentUser.getId())) {
                btnRun.setVisibility(View.VISIBLE);
                btnRun.setOnClickListener(v -> {
                    // Hidden at once so a second tap cannot send another start. The next bind
                    // decides again whether to show it.
                    btnRun.setVisibility(View.GONE);
                    Application.socketHelper.sendData(new PayloadWrapper(new DTORoomsStartRoom()));
                });
            } else {
                btnRun.setVisibility(View.GONE);
            }


            // Players without a user are skipped so that getId is not called on null.
            boolean isInRoom = room.getPlayers().stream().anyMatch(i -> i.getUser() != null && i.getUser().getId().equals(Application.currentUser.getId()));
            if (!isRegistration && isInRoom) {
                btnComeback.setVisibility(View.VISIBLE);
                // Rejoins through the nested adapter's joinRoom with type 0, so a locked room asks
                // for its password first.
                btnComeback.setOnClickListener(v -> adapterPlayerInRoom.joinRoom(room,0, btnComeback.getContext()));
            } else
                btnComeback.setVisibility(View.GONE);
        }

        private void updatePlayersList(List<Player> players) {
            if(players.size() > 1){
                playersInRoom.clear();
                playersInRoom.addAll(players);

                // Needed because the nested adapter holds the same list object, and this rebinds
                // every slot with the room set above.
                adapterPlayerInRoom.notifyDataSetChanged();
                return;
            }

            playersInRoom.add(players.get(0));
            adapterPlayerInRoom.notifyItemInserted(playersInRoom.size()-1);
        }
    }
}
