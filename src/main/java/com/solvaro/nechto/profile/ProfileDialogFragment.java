/*
 * Full-screen dialog that shows one user's profile, filled from socket replies. onCreateDialog
 * subscribes to the shared socket and onDismiss unsubscribes. onStart asks for the user info and
 * the inventory, and onReceive, switching on the event type, fills the header, stats and inventory
 * or applies an avatar upload result. Picked images go through handleImage, which crops the image
 * to a square, scales it, encodes it in base64 and sends it as an avatar or report upload. The
 * user from the last "ugi" reply is kept so that an "aua" reply can update the avatar.
 */
package com.solvaro.nechto.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.PopupMenu;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.solvaro.nechto.ABCActivity;
import com.solvaro.nechto.ABCDialogFragment;
import com.solvaro.nechto.LoadingDialog;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.databinding.DialogProfileBinding;
import com.solvaro.nechto.inventory.InventoryDialogFragment;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.User;
import com.solvaro.nechto.model.di.UserItem;
import com.solvaro.nechto.model.dto.DTOAccountDeleteAvatar;
import com.solvaro.nechto.model.dto.DTOAccountUploadAvatar;
import com.solvaro.nechto.model.dto.DTOInventoryGet;
import com.solvaro.nechto.model.dto.DTOUploadsUploadReport;
import com.solvaro.nechto.model.dto.DTOUserGetInfo;
import com.solvaro.nechto.model.enums.FriendType;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.profile.dialogs.AvatarDialogFragment;
import com.solvaro.nechto.profile.dialogs.ChangeNicknameDialog;
import com.solvaro.nechto.profile.dialogs.DialogBanUser;
import com.solvaro.nechto.profile.dialogs.SendReportDialog;
import com.solvaro.nechto.utils.BitmapUtils;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.utils.LevelCalculator;
import com.solvaro.nechto.utils.Logs;
import com.solvaro.nechto.utils.TimeUtils;
import com.solvaro.nechto.widgets.ItemInventoryView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;

public class ProfileDialogFragment extends ABCDialogFragment implements SocketHelper.SocketListener, IProfileManager {

    /**
     * Request codes that pick both the launcher and the upload message in handleImage.
     */
    private final int AVATAR = 1;
    private final int REPORT = 2;
    /**
     * Both launchers are registered in the constructor because registerForActivityResult has to be
     * called before the fragment is created.
     */
    private ActivityResultLauncher<Intent> avatarImagePickerLauncher;
    private ActivityResultLauncher<Intent> reportImagePickerLauncher;
    /**
     * Set by each "ugi" reply; an "aua" reply depends on an earlier "ugi" having set it.
     */
    private User bindUser;

    private LoadingDialog loadingDialog;

    private String userId;
    private String friendId;
    private FriendType friendType;

    private DialogProfileBinding binding;

    /**
     * The one the fragment manager uses when it restores the dialog; onCreateDialog reads the user
     * back from the arguments.
     */
    public ProfileDialogFragment() {
        this(null);
    }

    /**
     * The id goes into the arguments so it survives when the fragment manager rebuilds the dialog
     * through the no-argument constructor.
     */
    public ProfileDialogFragment(String userId) {
        this.userId = userId;
        Bundle arguments = new Bundle();
        arguments.putString("user_id", userId);
        setArguments(arguments);

        this.avatarImagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled pick, or one without data, does nothing.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Uri imageUri = result.getData().getData();
                        handleImage(imageUri, AVATAR);
                    }
                }
        );
        this.reportImagePickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Uri imageUri = result.getData().getData();
                        handleImage(imageUri, REPORT);
                    }
                }
        );
    }

    @Override
    public void startImagePicker(Integer requestCode) {
        openGallery(REPORT);
    }

    @Override
    public void regetInventoryItems(){
        // The reply comes back as "inv_get" and is handled in onReceive.
        Application.socketHelper.sendData(new PayloadWrapper(new DTOInventoryGet(userId)));
    }

    /**
     * AVATAR selects the avatar launcher; any other code selects the report launcher.
     */
    public void openGallery(Integer requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        requireActivity().setResult(requestCode, intent);
        if(requestCode.equals(AVATAR))
            avatarImagePickerLauncher.launch(intent);
        else
            reportImagePickerLauncher.launch(intent);
    }

    /**
     * Reads the full bitmap, crops it to a square, scales it to 384×384 and sends it as base64.
     * The loading dialog stays up until onReceive sees "aua", "uur" or "e". If reading or encoding
     * throws, the exception is printed, nothing is sent and the loading dialog is never shown.
     */
    private void handleImage(Uri uri, Integer requestCode) {
        try {
            Bitmap bitmapOriginal = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            Bitmap bitmap = Bitmap.createScaledBitmap(BitmapUtils.cropToSquare(bitmapOriginal), 384, 384, true);

            String base64 = BitmapUtils.bitmapToBase64(bitmap);
            loadingDialog.show();

            if(requestCode.equals(AVATAR)){
                Application.socketHelper.sendData(new PayloadWrapper(new DTOAccountUploadAvatar(base64)));
            } else if(requestCode.equals(REPORT)){
                Application.socketHelper.sendData(new PayloadWrapper(new DTOUploadsUploadReport(base64)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Reads the id from the arguments rather than the field, so a restored instance shows the
        // same user.
        userId = requireArguments().getString("user_id");
        Dialog dialog = new Dialog(requireActivity());
        dialog.setCancelable(true);
        binding = DialogProfileBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());
        loadingDialog = new LoadingDialog(getContext());
        // Subscribing here, before onStart sends the requests, ensures the replies reach
        // onReceive; onDismiss removes the subscription again.
        Application.socketHelper.subscribe(this);
        loadingDialog.setOwnerActivity(getActivity());

        binding.toolbar.setNavigationOnClickListener(v -> dismiss());

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Application.socketHelper.unsubscribe(this);
        super.onDismiss(dialog);
    }

    /**
     * Without a logged-in user the dialog closes. Otherwise it sends two requests whose replies
     * arrive as "ugi" and "inv_get". This is called from onStart, from pull-to-refresh and when
     * the inventory dialog closes.
     */
    public void getUserInfo(String user_id) {
        if (Application.currentUser == null) {
            dismiss();

            return;
        }

        Application.socketHelper.sendData(new PayloadWrapper(new DTOUserGetInfo(user_id)));

        regetInventoryItems();
    }

    /**
     * Rebuilds the inventory row from scratch. The row opens the inventory dialog only when there
     * are items, and when that dialog closes the whole profile is requested again.
     */
    private void showInventoryItems(List<UserItem> userItems){
        binding.llInventory.removeAllViews();

        if(!userItems.isEmpty()){
            binding.llInventory.setOnClickListener(v -> {
                InventoryDialogFragment inventoryDialogFragment = new InventoryDialogFragment(userId, this);
                inventoryDialogFragment.setOnDismissListener(() ->{
                    getUserInfo(userId);
                });
                inventoryDialogFragment.show(getChildFragmentManager(), "InventoryDialogFragment");
            });
        } else binding.llInventory.setOnClickListener(null);

        userItems.forEach(i -> {
            ItemInventoryView itemInventoryView = new ItemInventoryView(getContext());
            itemInventoryView.setupData(i);
            binding.llInventory.addView(itemInventoryView);
        });
    }

    @Override
    public void onReceive(Response response) {
        // Socket callbacks can arrive after the fragment has left its activity; such replies are
        // ignored.
        if (getActivity() == null || !isAdded() || isDetached())
            return;

        getActivity().runOnUiThread(() -> {
            if (Objects.equals(response.getTypeEvent(), "aua")) {
                loadingDialog.dismiss();

                // The uploaded avatar's URL replaces the one on the kept user, and the avatar view
                // is redrawn from it.
                String url = response.getPayload().get("url").asText();
                bindUser.setAvatar(url);
                binding.uaAvatar.setUser(bindUser);
            } else if (Objects.equals(response.getTypeEvent(), "e") || Objects.equals(response.getTypeEvent(), "uur")) {
                loadingDialog.dismiss();
            } else if(Objects.equals(response.getTypeEvent(), "inv_get")){
                binding.llInventory.post(() ->{

                    List<UserItem> userItems = JsonUtils.convertJsonNodeToList(response.getPayload().get("items"), UserItem.class);
                    // The inventory title is shown only when there is at least one item.
                    if(!userItems.isEmpty()){
                        binding.tvInventoryTitle.setVisibility(View.VISIBLE);
                    }else{
                        binding.tvInventoryTitle.setVisibility(View.GONE);
                    }

                    showInventoryItems(userItems);
                });
            } else if (Objects.equals(response.getTypeEvent(), "ugi")) {
                // The "ugi" payload holds the friendship fields, the user object, a stats map and
                // a last-seen timestamp.
                friendId = response.getPayload().get("friend_id").asText();
                friendType = FriendType.fromInteger(response.getPayload().get("friend_type").asInt());

                User user = JsonUtils.convertJsonNodeToObject(response.getPayload().get("user"), User.class);
                bindUser = user;
                try {
                    // The "stats" subtree is read as name-to-number pairs; if parsing fails, the
                    // activity reports SERVER_ERROR and nothing is bound.
                    HashMap<String, Long> stats = (HashMap<String, Long>) JsonUtils.mapper.readValue(response.getPayload().get("stats").toString(), new TypeReference<Map<String, Long>>() {
                    });
                    long lastSeen = response.getPayload().get("last_seen").asLong();

                    bindUserData(user, lastSeen, stats);
                } catch (JsonProcessingException e) {
                    ((ABCActivity) getActivity()).sendError(com.solvaro.nechto.model.enums.Error.SERVER_ERROR);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Logs.debug("[ProfileDialogFragment] onStart");

        // The window becomes transparent and full-screen, and the data is requested again each
        // time the dialog starts.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        getUserInfo(userId);
    }

    private void bindUserData(User user, Long lastSeen, HashMap<String, Long> stats) {
        binding.uaAvatar.setUser(user);

        // An empty avatar string counts as "no avatar".
        boolean hasAvatar = !user.getAvatar().isEmpty();

        if (getContext() != null) {
            // The profile counts as the viewer's own when its id equals the logged-in user's id.
            boolean isPersonalProfile = Application.currentUser.getId().equals(user.getId());

            binding.uaAvatar.setOnClickListener(e -> {
                // On the viewer's own profile a menu offers open, delete and replace, with open
                // and delete shown only when there is an avatar. On other profiles a tap opens the
                // viewer, and only when there is an avatar.
                if (isPersonalProfile) {
                    PopupMenu avatarMenu = new PopupMenu(getContext(), e);
                    avatarMenu.getMenuInflater().inflate(R.menu.pm_avatar, avatarMenu.getMenu());
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        avatarMenu.setForceShowIcon(true);

                    MenuItem openAvatar = avatarMenu.getMenu().findItem(R.id.pm_open);
                    MenuItem deleteAvatar = avatarMenu.getMenu().findItem(R.id.pm_delete);
                    deleteAvatar.setVisible(hasAvatar);
                    openAvatar.setVisible(hasAvatar);
                    MenuItem updateAvatar = avatarMenu.getMenu().findItem(R.id.pm_replace);

                    openAvatar.setOnMenuItemClickListener(item -> {
                        AvatarDialogFragment avatarDialogFragment = new AvatarDialogFragment(binding.uaAvatar.getUrl());
                        avatarDialogFragment.show(getFragmentManager(), "AvatarDialogFragment");

                        return false;
                    });
                    deleteAvatar.setOnMenuItemClickListener(item -> {
                        Application.socketHelper.sendData(new PayloadWrapper(new DTOAccountDeleteAvatar()));

                        return false;
                    });
                    updateAvatar.setOnMenuItemClickListener(item -> {
                        // The picked image returns through handleImage as an avatar upload, and
                        // the "aua" reply updates the view.
                        openGallery(AVATAR);

                        return false;
                    });

                    avatarMenu.show();
                } else {
                    if (hasAvatar) {
                        AvatarDialogFragment avatarDialogFragment = new AvatarDialogFragment(binding.uaAvatar.getUrl());
                        avatarDialogFragment.show(getFragmentManager(), "AvatarDialogFragment");
                    }
                }
            });

            binding.ivEditNickname.setVisibility(isPersonalProfile ? View.VISIBLE : View.GONE);

            if (isPersonalProfile)
                binding.btnEditProfile.setOnClickListener(view -> {
                    ChangeNicknameDialog changeNicknameDialog = new ChangeNicknameDialog(getContext());
                    changeNicknameDialog.setOwnerActivity(getActivity());
                    changeNicknameDialog.show();
                });

            // The menu is built on every tap and captures the user from this bind.
            binding.toolbar.getMenu().findItem(R.id.more).setOnMenuItemClickListener(e -> {
                PopupMenu popupMenu = new PopupMenu(getContext(), getDialog().findViewById(R.id.more));
                popupMenu.getMenuInflater().inflate(R.menu.pm_profile, popupMenu.getMenu());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    popupMenu.setForceShowIcon(true);

                MenuItem copyUserID = popupMenu.getMenu().findItem(R.id.pm_copyUserId);
                MenuItem reportUser = popupMenu.getMenu().findItem(R.id.pm_report);
                MenuItem banUser = popupMenu.getMenu().findItem(R.id.pm_ban);

                // A user cannot report their own profile.
                reportUser.setVisible(!isPersonalProfile);

                // Ban is shown only on other users' profiles and only when the viewer's role is at
                // least the configured threshold; a role of 3 against a threshold of 2 shows it.
                boolean canBan = Application.currentUser.getRole() >= Application.nechtoServerConfig.allowed.ban;
                boolean isBanShown = !isPersonalProfile && canBan;

                banUser.setVisible(isBanShown);

                reportUser.setOnMenuItemClickListener(item -> {
                    SendReportDialog sendReportDialog = new SendReportDialog(getContext(), user, ProfileDialogFragment.this);
                    sendReportDialog.show();

                    return false;
                });
                banUser.setOnMenuItemClickListener(item -> {
                    DialogBanUser dialogBanUser = new DialogBanUser(getContext(), user);
                    dialogBanUser.show();

                    return false;
                });

                copyUserID.setOnMenuItemClickListener(item -> {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied user id", user.getId());
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(getContext(), getString(R.string.user_id_success_copied), Toast.LENGTH_SHORT).show();

                    return false;
                });

                popupMenu.show();

                return false;
            });

            binding.tvProfile.setText(user.getNickname());

            long nowTime = System.currentTimeMillis();

            // A timestamp within 5000 ms of now shows "online": 3000 ms ago shows online, 60000 ms
            // ago shows the date. A null or zero timestamp shows "long ago" for deleted users and
            // "recently" otherwise.
            if (lastSeen != null && lastSeen > 0) {
                if (nowTime - lastSeen > 5000) {
                    binding.tvLastSeen.setText(TimeUtils.getTime(lastSeen, "dd.MM.yyyy HH:mm"));
                } else {
                    binding.tvLastSeen.setText(getString(R.string.online));
                }
            } else {
                binding.tvLastSeen.setText(getString(user.getDeleted() != 0 ? R.string.long_ago : R.string.recently));
            }

            // A null balance hides the header line.
            if (user.getBalance() != null) {
                binding.tvBalanceHeader.setText(getString(R.string.balance_profile, user.getBalance()));
            } else {
                binding.tvBalanceHeader.setVisibility(View.GONE);
            }

            // Pull-to-refresh requests the data again, and the spinner stops at the end of the
            // next bind.
            binding.swipeRefreshLayout.setOnRefreshListener(() -> {
                getUserInfo(userId);
            });

            binding.profileScrollContent.setVisibility(View.VISIBLE);

            binding.tvWinsByHuman.setText(String.valueOf(stats.get("wbh")));
            binding.tvWinsByNechto.setText(String.valueOf(stats.get("wbn")));
            binding.tvWinsByInfections.setText(String.valueOf(stats.get("wbi")));

            binding.tvPlayedGames.setText(String.valueOf(stats.get("games")));

            binding.tvDectedNechto.setText(String.valueOf(stats.get("dn")));

            // The seconds are shown as m:ss; 125 s gives 2 min and 5 s, printed "2:05".
            long sec = stats.get("wbaat");
            int min = (int) (sec / 60);
            int restSec = (int) (sec % 60);

            binding.tvAvgLifeTime.setText(String.format("%d:%02d", min, restSec));

            // The level comes from the XP, and endExp is the XP target for the next level, shown
            // as "xp / endExp XP".
            int level = LevelCalculator.calculateLevelQuadratic(user.getXp());

            int endExp = LevelCalculator.getExperienceForNextLevel(level);

            long games = stats.get("games");
            // A player without games has no win rate; show zero instead of NaN
            double winrate = games > 0
                    ? (double) (stats.get("wbh") + stats.get("wbn") + stats.get("wbi")) / games * 100.0
                    : 0.0;

            // Wins 3 + 2 + 1 = 6 over 20 games give 30.0, printed "30.0%".
            binding.tvWinRate.setText(String.format("%.1f%%", winrate));
            binding.tvLevel.setText(getString(R.string.you_level, level));
            binding.tvExp.setText(String.format("%s / %s XP", user.getXp(), endExp));

            // Formatting in UTC shows the same calendar day in every time zone; the created value
            // is read as epoch milliseconds.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date = inputFormat.format(new Date(user.getCreated()));
            binding.tvCreated.setText(String.format("%s %s", getContext().getString(R.string.player_is_date), date));

            if (binding.swipeRefreshLayout.isRefreshing())
                binding.swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Connection changes and transport errors are ignored here, so a reconnect does not resend the
     * profile requests.
     */
    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReceiveError(Exception transportError) {

    }
}
