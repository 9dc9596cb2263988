/*
 * Runs the main screen after sign-in: it shows the global chat and the list of game rooms and
 * reacts to events from the shared socket helper. onStart subscribes and sends a dashboard
 * request. The "db" reply stores the current user, restores chat visibility, joins the global
 * conversation, requests the room list and may ask the user to link an email. Room events build a
 * new list from roomsInList and pass it to changesRooms, which sorts it, updates the title and
 * empty view and submits a copy to the adapter. Chat events edit messages and submit copies of it,
 * and onStop leaves the global conversation and unsubscribes.
 */
package com.solvaro.nechto.dashboard;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.solvaro.nechto.ABCActivity;
import com.solvaro.nechto.DialogTextBox;
import com.solvaro.nechto.LoadingDialog;
import com.solvaro.nechto.R;
import com.solvaro.nechto.WelcomeActivity;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.chat.IConversation;
import com.solvaro.nechto.dashboard.adapters.RoomsInListAdapter;
import com.solvaro.nechto.databinding.ActivityDashboardBinding;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.Banned;
import com.solvaro.nechto.model.di.Message;
import com.solvaro.nechto.model.di.Player;
import com.solvaro.nechto.model.di.Room;
import com.solvaro.nechto.model.di.User;
import com.solvaro.nechto.model.dto.DTODashboard;
import com.solvaro.nechto.model.dto.DTOGlobalConversationDeleteMessage;
import com.solvaro.nechto.model.dto.DTOGlobalConversationGetMessages;
import com.solvaro.nechto.model.dto.DTOGlobalConversationJoin;
import com.solvaro.nechto.model.dto.DTOGlobalConversationLeft;
import com.solvaro.nechto.model.dto.DTORoomsAdminDeleteRoom;
import com.solvaro.nechto.model.dto.DTORoomsGetList;
import com.solvaro.nechto.model.dto.DTORoomsJoin;
import com.solvaro.nechto.model.dto.DTOSettingsLinkEmail;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.model.enums.RoomStatus;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.profile.ProfileDialogFragment;
import com.solvaro.nechto.ratings.RatingDialogFragment;
import com.solvaro.nechto.room.RoomActivity;
import com.solvaro.nechto.room.adapters.MessagesAdapter;
import com.solvaro.nechto.rules.RulesDialogFragment;
import com.solvaro.nechto.select_mode.SelectModeDialog;
import com.solvaro.nechto.settings.SettingsDialogFragment;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.utils.Logs;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the socket listener, as the click handler for the chat toggle and create-room buttons,
 * and as the IConversation host for the chat input and message adapter.
 */
public class DashboardActivity extends ABCActivity implements SocketHelper.SocketListener, View.OnClickListener, IConversation {
    private ActivityDashboardBinding binding;
    private MessagesAdapter messagesAdapter;
    /**
     * Paging offset passed with the 100-message request that is sent after a "gcj" reply.
     */
    private int offset = 0;
    /**
     * Working copy of the global chat; each change submits a fresh ArrayList copy, so later edits
     * here don't alter the list the adapter holds.
     */
    private List<Message> messages = new ArrayList<>();
    /**
     * Rooms as last shown, in sorted order; changesRooms replaces its contents, and the "pl" and
     * "rrcs" handlers build their updated lists from it.
     */
    private List<Room> roomsInList = new ArrayList<>();
    private RoomsInListAdapter roomsInListAdapter;
    private LoadingDialog loadingDialog;

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Kept so showEmailBindingDialog can skip opening a second copy and the "sle" handler can
     * close it.
     */
    private AlertDialog dialogLinkEmail;
    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the activity reaches the started state.
     */
    private ActivityResultLauncher<Intent> googleSignInLauncher =
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                Logs.debug(result.getResultCode());
                // getResult throws ApiException when sign-in fails or is cancelled; the exception
                // is only printed, so no link request is sent and the email dialog stays open.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result.getData());
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    handleSignInResult(account);
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDashboardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Drawing edge to edge means the app bar needs the status-bar padding that the insets
        // listener below adds.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        ViewCompat.setOnApplyWindowInsetsListener(binding.main, (v, insets) ->{
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            // Only the top system-bar inset is applied, as top padding on the app bar; the insets
            // are returned unconsumed, so child views still receive them.
            binding.appBarLayout.setPadding(0,systemBars.top,0,0);

            return insets;
        });

        loadingDialog = new LoadingDialog(this);
        loadingDialog.setOwnerActivity(this);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        // Client used by startGoogleSignIn when the user links an email.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        setSupportActionBar(binding.toolbar);
        binding.hideChatButton.setOnClickListener(this);
        findViewById(R.id.hideChatHelper).setOnClickListener(this);

        messagesAdapter = new MessagesAdapter(getSupportFragmentManager(),null, this);
        binding.appBarLayout.findViewById(R.id.ivTelegram).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Application.nechtoServerConfig.telegramUrl));
            startActivity(intent);
        });

        // Collects only the permissions not yet granted and asks for them in one request with
        // request code 1; POST_NOTIFICATIONS exists only from API 33 (TIRAMISU), hence the version
        // check.
        List<String> permissionsToRequest = new ArrayList<>();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES};
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)) {
            permissionsToRequest.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        requestPermissions(permissionsToRequest.toArray(new String[0]),1);
        binding.chatRecyclerView.setAdapter(messagesAdapter);
        binding.chatRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.inputLayoutSendMessage.setRoomId(-1L);

        // Row actions only send requests; the screen changes later, when the matching events come
        // back through onReceive.
        roomsInListAdapter = new RoomsInListAdapter(getSupportFragmentManager(), new IDashboard() {
            @Override
            public void joinInRoom(Long roomId, String password, Integer typeJoin) {
                // Joins only when typeJoin is 0, and other types send nothing. typeJoin is unboxed,
                // so null throws.
                if(typeJoin == 0)
                    Application.socketHelper.sendData(new PayloadWrapper(new DTORoomsJoin(roomId, password)));
            }

            @Override
            public void adminDeleteRoom(Long roomId) {
                Application.socketHelper.sendData(new PayloadWrapper(new DTORoomsAdminDeleteRoom(roomId)));
            }
        });
        binding.rvRoomsInList.setAdapter(roomsInListAdapter);
        binding.rvRoomsInList.setLayoutManager(new LinearLayoutManager(this));
        // A pool limit of zero for view type 0 means rows of that type are discarded instead of
        // reused when they scroll away.
        binding.rvRoomsInList.getRecycledViewPool().setMaxRecycledViews(0, 0);
        binding.inputLayoutSendMessage.setIConversation(this, getSupportFragmentManager());

        // Each nav item opens its dialog fragment; returning false leaves the item unselected, so
        // tapping the same item again opens the dialog again.
        binding.bottomNav.setOnItemSelectedListener(item -> {
            int id = item.getItemId();
            if(id == R.id.nav_profile){
                new ProfileDialogFragment(Application.currentUser.getId()).show(getSupportFragmentManager(), "ProfileDialog");
            }

            if(id == R.id.nav_rules){
               new RulesDialogFragment().show(getSupportFragmentManager(), "RulesDialog");
            }

            if(id == R.id.nav_ratings){
                new RatingDialogFragment().show(getSupportFragmentManager(), "RulesDialog");
            }

            if(id == R.id.nav_settings){
                new SettingsDialogFragment().show(getSupportFragmentManager(), "RulesDialog");
            }
            return false;
        });

        findViewById(R.id.btnCreateRoom).setOnClickListener(this);
    }

    private void startGoogleSignIn() {
        // Opens the Google account picker; the result goes to googleSignInLauncher and then to
        // handleSignInResult.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        googleSignInLauncher.launch(signInIntent);
    }

    /**
     * Sends the Google ID token to the server to link the email and only logs the email itself;
     * the "sle" reply then stores the email and closes the dialog.
     */
    private void handleSignInResult(GoogleSignInAccount acct) {
        String email = acct.getEmail();
        String idToken = acct.getIdToken();
        Logs.debug(email);
        Application.socketHelper.sendData(new PayloadWrapper(new DTOSettingsLinkEmail(idToken)));
        Logs.info("Google Email: " + email);
    }

    @Override
    protected void onStart() {
        // Subscribes before sending the dashboard request, so the "db" reply reaches this
        // listener.
        Application.socketHelper.subscribe(this);
        Application.socketHelper.sendData(new PayloadWrapper(new DTODashboard("13.0")));
        super.onStart();

    }

    @Override
    protected void onStop() {
        // Leaves the global conversation before unsubscribing; the next onStart leads to a new
        // "db" reply, which joins again.
        Application.socketHelper.sendData(new PayloadWrapper(new DTOGlobalConversationLeft()));
        Application.socketHelper.unsubscribe(this);
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        Logs.info(id);
        if(id == R.id.hideChatButton || id == R.id.hideChatHelper){
            SharedPreferences prefs = getSharedPreferences("chat_cfg", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // A stored true hides the chat (see changeChatVisible). With nothing stored, the value
            // defaults to true, so the chat starts hidden, and the first tap calls
            // changeChatVisible(false) to show it and stores false.
            boolean isShowed = prefs.getBoolean("showed", true);
            changeChatVisible(!isShowed);
            editor.putBoolean("showed", !isShowed);
            editor.apply();
        }

        else if(id == R.id.btnCreateRoom){
            SelectModeDialog dialog = new SelectModeDialog(this);
            dialog.setOwnerActivity(this);
            dialog.show();
        }
    }

    /**
     * isShowed true hides the message list and the input and turns the arrow 180 degrees; false
     * shows both and resets the rotation.
     */
    private void changeChatVisible(boolean isShowed){
        binding.chatRecyclerView.setVisibility(isShowed ? View.GONE : View.VISIBLE);
        binding.inputLayoutSendMessage.setVisibility(!isShowed ? View.VISIBLE : View.GONE);
        binding.hideChatButton.setRotation(isShowed ? 180f : 0f); // поворачиваем стрелку
    }

    @Override
    public void onReceive(Response response) {
        // The base class sees every event first; the handling below is posted to the UI thread
        // because it touches views.
        super.onReceive(response);
        runOnUiThread(()->{
            switch (response.getTypeEvent()){
                case "db"://DASHBOARD
                    // The "db" reply is where currentUser is set, and the email check below and
                    // later room sorting read it.
                    Application.currentUser = JsonUtils.convertJsonNodeToObject(response.getPayload().get("account"), User.class);
                    SharedPreferences prefs = getSharedPreferences("chat_cfg", MODE_PRIVATE);
                    changeChatVisible(prefs.getBoolean("showed", true));
                    Application.socketHelper.sendData(new PayloadWrapper(new DTOGlobalConversationJoin()));
                    Application.socketHelper.sendData(new PayloadWrapper(new DTORoomsGetList()));
                    // Asks the user to link an email when none is stored or it is unverified; the
                    // dialog can't be cancelled, so it stays open until the "sle" handler closes
                    // it.
                    if(TextUtils.isEmpty(Application.currentUser.getEmail()) || !Application.currentUser.getEmailVerif()){
                        showEmailBindingDialog();
                    }
                    break;
                // Both "lo" and "ar" clear the saved user prefs and the socket session, start a
                // Google sign-out without waiting for its result, and open WelcomeActivity.
                case"lo":
                case "ar":
                    //log out
                    SharedPreferences sharedPreferences = getSharedPreferences("nechto_user", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.clear();
                    editor.apply();
                    Application.socketHelper.clearSession();
                    // Выйти из Google аккаунта
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
                            .requestProfile()
                            .build();

                    GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(this, gso);
                    googleSignInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            // Можно здесь проверить результат, но не обязательно
                        }
                    });

                    newActivity(WelcomeActivity.class, true, null);
                    break;
                case "abu"://ADMIN BANNED USER
                    new DialogTextBox(this, getString(R.string.success_banned)).show();
                    break;
                case "pl":
                    // Gives the matching room its new player list on a copy made through a JSON
                    // round trip, so the Room object already submitted to the adapter stays as it
                    // was and the old and new items can differ.
                    long roomId = response.getPayload().get("room_id").asLong();
                    List<Player> players = JsonUtils.convertJsonNodeToList(response.getPayload().get("players"), Player.class);

                    List<Room> newList = new ArrayList<>();
                    for (Room room : roomsInList) {
                        if (room.getId().equals(roomId)) {
                            Room updatedRoom = JsonUtils.convertJsonNodeToObject(JsonUtils.mapper.valueToTree(room), Room.class);
                            updatedRoom.setPlayers(players);
                            newList.add(updatedRoom);
                        } else {
                            newList.add(room);
                        }
                    }

                    // changesRooms sorts again and refills roomsInList once more from the copy
                    // passed to it.
                    roomsInList.clear();
                    roomsInList.addAll(newList);

                    changesRooms(new ArrayList<>(roomsInList));
                    break;
                case "e": //ERROR
                    loadingDialog.dismiss();
                    // Closes any pending loading dialog, then maps the error code through
                    // Error.fromInt to a string resource and shows it.
                    new DialogTextBox(this, getString(Error.fromInt(response.getPayload().get("error").asInt()).getStringResId())).show();
                    break;
                case "ib"://IS BANNED
                    // Stores the ban on the current user and reports YOU_ARE_BANNED through the
                    // inherited sendError.
                    Banned banned = JsonUtils.convertJsonNodeToObject(response.getPayload().get("ban"), Banned.class);
                    Application.currentUser.setBan(banned);
                    sendError(Error.YOU_ARE_BANNED);
                    break;
                case "cs"://CHANGED STATE APPLICATION
                    // Requests the dashboard again, which leads to another "db" reply and a full
                    // refresh.
                    Application.socketHelper.sendData(new PayloadWrapper(new DTODashboard("13.0")));
                    break;
                case "sle":
                    //LINK EMAIL
                    String email = response.getPayload().get("email").asText();
                    Application.currentUser.setEmail(email);
                    loadingDialog.dismiss();
                    dialogLinkEmail.dismiss();
                    dialogLinkEmail = null;
                    break;
                case "usr"://USER SEND REPORT
                    //REPORT
                    new DialogTextBox(this, getString(R.string.report_success_send)).show();
                    break;
                case "rli": //ROOM LIST
                    // Replaces the whole room list with the received one.
                    List<Room> rooms = JsonUtils.convertJsonNodeToList(response.getPayload().get("rooms"), Room.class);
                    changesRooms(rooms);
                    break;
                case "rc":
                    Room room = JsonUtils.convertJsonNodeToObject(response.getPayload().get("room"), Room.class);
                    // Joins the room from the payload with an empty password; the screen changes
                    // only when the "rj" event arrives.
                    Application.socketHelper.sendData(new PayloadWrapper(new DTORoomsJoin(room.getId(), "")));
                    break;
                case "rn"://ROOM IS NEW
                    rooms = new ArrayList<>(roomsInList);
                    // The new room is put at the front before sorting; List.sort is stable, so it
                    // stays ahead of rooms of equal rank.
                    rooms.add(0, JsonUtils.convertJsonNodeToObject(response.getPayload().get("room"), Room.class));
                    changesRooms(rooms);
                    break;
                case "rj"://USER JOINED ROOM
                    long joinedRoomId = response.getPayload().get("room_id").asLong();
                    Bundle bundle = new Bundle();
                    bundle.putLong("room_id", joinedRoomId);
                    // Opens RoomActivity with the room id under the "room_id" key.
                    newActivity(RoomActivity.class, false, bundle);
                    break;
                case "rm"://ROOM IS REMOVED
                    long id = response.getPayload().get("id").asLong();
                    rooms = new ArrayList<>(roomsInList);
                    // Removes by id; if no room matches, the list and the view are left as they
                    // are.
                    boolean isRemoved = rooms.removeIf(theRoom -> theRoom.getId() == id);
                    if(isRemoved) changesRooms(rooms);
                    break;
                case "rrcs"://ROOM REGISTRATION CHANGED STATUS
                    // Same copy-and-replace as "pl", changing only the room status, which is taken
                    // from its integer code.
                    long changedRoomId = response.getPayload().get("id").asLong();
                    int status = response.getPayload().get("status").asInt();
                    List<Room> newRooms = new ArrayList<>();
                    for (Room listedRoom : roomsInList) {
                        if (listedRoom.getId().equals(changedRoomId)) {
                            Room updatedRoom = JsonUtils.convertJsonNodeToObject(JsonUtils.mapper.valueToTree(listedRoom), Room.class);
                            updatedRoom.setRoomStatus(RoomStatus.fromInteger(status));
                            newRooms.add(updatedRoom);
                        } else {
                            newRooms.add(listedRoom);
                        }
                    }

                    roomsInList.clear();
                    roomsInList.addAll(newRooms);

                    changesRooms(new ArrayList<>(roomsInList));
                    break;
                case "gcj": //GLOBAL CONVERSATION JOIN
                    // Once joined, asks for 100 messages starting at offset.
                    Application.socketHelper.sendData(new PayloadWrapper(new DTOGlobalConversationGetMessages(100, offset)));
                    break;
                case "gcgm"://GLOBAL CONVERSATION GET MESSAGES
                    List<Message> messagesList = JsonUtils.convertJsonNodeToList(response.getPayload().get("messages"), Message.class);
                    // The fetched page replaces the whole chat, and the view scrolls to the last
                    // message after the adapter has applied the list.
                    messages.clear();
                    messages.addAll(messagesList);
                    messagesAdapter.submitList(new ArrayList<>(messages), () -> {
                        binding.chatRecyclerView.scrollToPosition(messagesAdapter.getItemCount() - 1);
                    });
                    break;
                case "nmgc"://NEW MESAGE GLOBAL CONVERSATION
                    Message message = JsonUtils.convertJsonNodeToObject(response.getPayload().get("message"), Message.class);
                    messages.add(message);
                    messagesAdapter.submitList(new ArrayList<>(messages), () -> {
                        // isAtBottom runs after the list is applied, so it already counts the new
                        // message; the view follows only if the user was near the end, which
                        // leaves older messages in place while they are being read.
                        if (isAtBottom()) {
                            binding.chatRecyclerView.scrollToPosition(messagesAdapter.getItemCount() - 1);
                        }
                    });
                    break;
                case "gcdm"://DELETE MESSAGE GLOBAL CONVERSATION
                    long messageId = response.getPayload().get("id").asLong();
                    // Removes the message by id and resubmits only if something was removed.
                    boolean isMessageRemoved = messages.removeIf(listedMessage -> listedMessage.getId().equals(messageId));
                    if(isMessageRemoved) messagesAdapter.submitList(new ArrayList<>(messages));
                    break;
            }
        });
    }

    public void showEmailBindingDialog(){
        // Returns early while the dialog is on screen, so repeated "db" replies don't stack
        // copies.
        if (dialogLinkEmail != null && dialogLinkEmail.isShowing()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.dialog_link_email, null);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.CustomAlertDialog);
        builder.setView(view);
        // Back presses and taps outside can't close it.
        builder.setCancelable(false);

        dialogLinkEmail = builder.create();

        if (dialogLinkEmail.getWindow() != null) {
            // A transparent window background lets the layout's own shape show.
            dialogLinkEmail.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        view.findViewById(R.id.sibButton).setOnClickListener(v -> {
            startGoogleSignIn();
        });

        dialogLinkEmail.show();
    }



    /**
     * Returns true when nothing is visible, the list is empty, or the last visible position is
     * among the final two. Example: with 20 items, positions 18 and 19 return true and 17 returns
     * false. The cast relies on the LinearLayoutManager set in onCreate.
     */
    private boolean isAtBottom() {
        RecyclerView.LayoutManager layoutManager = binding.chatRecyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int lastVisible = linearLayoutManager.findLastVisibleItemPosition();
        if (lastVisible == RecyclerView.NO_POSITION) {
            return true;  // Если вообще нет видимых — считаем, что мы внизу
        }
        if (messagesAdapter.getItemCount() == 0) {
            return true; // Если список пустой, тоже всегда "внизу"
        }
        // Разрешаем небольшую погрешность: +2 чтобы учитывать, если в конце не полностью видно
        return lastVisible >= messagesAdapter.getItemCount() - 2;
    }

    /**
     * Sorts a copy, putting rooms the current user plays in first, then rooms in REGISTRATION
     * status; ties return 0, and the stable sort keeps their input order. Example: a room the user
     * is in comes before a REGISTRATION room the user isn't in. It then updates the title count
     * and the empty view, refills roomsInList and submits a copy of it.
     */
    private void changesRooms(List<Room> rooms){
        List<Room> sortedRooms = new ArrayList<>(rooms);
        sortedRooms.sort((o1, o2)->{
            // Players without a user are skipped, and a player matches only when its user id
            // equals the current user's id.
            boolean o1Pl = o1.getPlayers().stream().anyMatch(p -> p.getUser() != null && p.getUser().getId().equals(Application.currentUser.getId()));
            boolean o2Pl = o2.getPlayers().stream().anyMatch(p -> p.getUser() != null && p.getUser().getId().equals(Application.currentUser.getId()));
            if (o1Pl != o2Pl) return o1Pl ? -1 : 1;
            if (o1.getRoomStatus() != o2.getRoomStatus()) {
                return (o1.getRoomStatus() == RoomStatus.REGISTRATION) ? -1 : 1;
            }
            return 0;
        });

        TextView tvRoomsTitle = findViewById(R.id.rooms_title);
        // With three rooms the title shows the rooms_title text followed by (3).
        tvRoomsTitle.setText(String.format("%s (%s)",
                getString(R.string.rooms_title),
                sortedRooms.size()));
        binding.tvDontExistsRooms.setVisibility(sortedRooms.isEmpty() ? View.VISIBLE : View.GONE);
        roomsInList.clear();
        roomsInList.addAll(sortedRooms);
        roomsInListAdapter.submitList(new ArrayList<>(roomsInList));
    }

    @Override
    public void setReply(Message message) {
        binding.inputLayoutSendMessage.setReply(message);
    }

    @Override
    public void deleteMessage(Message message) {
        // Only sends the delete request; the message leaves the list when the "gcdm" event
        // arrives.
        Application.socketHelper.sendData(new PayloadWrapper(new DTOGlobalConversationDeleteMessage(message.getId())));
    }

    @Override
    public void insertTag(User user) {
        binding.inputLayoutSendMessage.insertMention(user);
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReceiveError(Exception e) {

    }

    /**
     * Voice is off in the global chat, while sending and typing notices are allowed.
     */
    @Override
    public boolean availableVoice() {
        return false;
    }

    @Override
    public boolean canSend() {
        return true;
    }

    @Override
    public boolean canSendTyping() {
        return true;
    }
}
