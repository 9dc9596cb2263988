/*
 * Shows one case's contents and opens it with a key, talking to the server through the shared
 * socket helper. onCreateDialog builds an endless horizontal strip and a contents grid, then asks
 * for the case info. onStart subscribes this listener and onDismiss removes it. The info reply
 * fills the strip and grid and decides whether an owned key can open the case or one must be
 * bought. The open reply spins the strip to the reward; once the spin settles, the scroll listener
 * hands off to handleWin, which closes this dialog and shows the won item, with isSpinning and
 * winningItem carrying state across these steps.
 */
package com.solvaro.nechto.inventory.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.solvaro.nechto.ABCActivity;
import com.solvaro.nechto.ABCDialogFragment;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.databinding.DialogCaseBinding;
import com.solvaro.nechto.inventory.IInventory;
import com.solvaro.nechto.inventory.adapters.ScrollerAdapter;
import com.solvaro.nechto.market.dialogs.BuyItemDialog;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.Item;
import com.solvaro.nechto.model.di.UserItem;
import com.solvaro.nechto.model.dto.DTOInventoryGet;
import com.solvaro.nechto.model.dto.DTOInventoryGetInfo;
import com.solvaro.nechto.model.dto.DTOInventoryOpenCase;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.profile.IProfileManager;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.widgets.ItemInventoryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DialogCase extends ABCDialogFragment implements SocketHelper.SocketListener {
    UserItem caseUserItem;
    private final ABCActivity abcActivity;
    /**
     * Owned user items, looked up by item id; when it is null the key row is hidden, so the case
     * cannot be opened from this dialog.
     */
    private final Map<Long, UserItem> ownedItems;
    private final IProfileManager iProfileManager;
    private final IInventory iInventory;
    /**
     * Backing list shared with the adapter by reference; it is refilled in place rather than
     * replaced, so the adapter reads the new contents.
     */
    private List<Item> caseItems = new ArrayList<>();
    private DialogCaseBinding binding;
    /**
     * True from the start of a spin until the strip next goes idle; it blocks a second spin and
     * tells the scroll listener that this idle ends a spin rather than a user drag.
     */
    private boolean isSpinning = false;
    private ScrollerAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Reward held until handleWin shows it; it is cleared there, so a second call does nothing.
     */
    private Item winningItem;
    /**
     * Id of the owned key sent with the open request. It is set when a matching key is found in
     * ownedItems or has just been bought.
     */
    private Long openingKeyId = 0L;
    public DialogCase(UserItem caseUserItem, ABCActivity abcActivity, Map<Long, UserItem> ownedItems, IProfileManager iProfileManager, IInventory iInventory) {
        this.caseUserItem = caseUserItem;
        this.abcActivity = abcActivity;
        this.ownedItems = ownedItems;
        this.iProfileManager = iProfileManager;
        this.iInventory = iInventory;
    }
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(true);
        binding = DialogCaseBinding.inflate(getLayoutInflater());

        dialog.setContentView(binding.getRoot());
        this.setCancelable(true);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        adapter = new ScrollerAdapter(caseItems);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.rvScroller.setLayoutManager(layoutManager);
        binding.rvScroller.setAdapter(adapter);
        // Snapping centres one item whenever scrolling stops, and the same helper later reports
        // which view ended in the middle.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(binding.rvScroller);

        // Side padding lets a 90dp-wide slot sit in the middle: on a 1080px screen at density 3 it
        // is 540 - 135 = 405px per side, so even end items can reach the centre.
        int paddingCentered = ((getContext().getResources().getDisplayMetrics().widthPixels / 2) - (int) ((getContext().getResources().getDisplayMetrics().density * 90) / 2));

        binding.rvScroller.setPadding(paddingCentered, 0, paddingCentered, 0);
        binding.rvScroller.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state that ends a spin counts; the flag is cleared first, so later
                // idles such as user drags show no win.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isSpinning) {
                    isSpinning = false;
                    View centralView = snapHelper.findSnapView(layoutManager);
                    if (centralView != null) {
                        int centralPosition = layoutManager.getPosition(centralView) % adapter.getRealItemCount();
                        // The win waits 500 ms after the strip settles, so the centred item stays
                        // on screen briefly before this dialog closes.
                        binding.rvScroller.postDelayed(DialogCase.this::handleWin, 500);
                    }
                }
            }
        });

        // Grid columns fit 90dp cells across the screen width in dp: 1080px at density 3 is 360dp,
        // giving 4 columns. The max keeps at least one column on a very narrow screen.
        int columns = Math.max(
                1,
                (int) (metrics.widthPixels / metrics.density / 90)
        );


        binding.glContains.setColumnCount(columns);

        // Asks for the case details by the case's item id; the reply is handled in onReceive.
        Application.socketHelper.sendData(new PayloadWrapper(new DTOInventoryGetInfo(caseUserItem.getItem().getId())));

        return dialog;
    }

    /**
     * Scrolls forward 25 whole laps past the current lap and lands on the winner's slot. Example
     * with 7 items, current position 1000 and the winner at index 3: baseLap is 142 * 7 = 994, the
     * target is 994 + 175 + 3 = 1172, and 1172 % 7 = 3 is the winner. If the reward is not among
     * the strip's items, the flag is reset and no spin starts.
     */
    private void startSpin(Item itemWin) {
        if (isSpinning) return;

        isSpinning = true;
        this.winningItem = itemWin; // Сохраняем для обработки после спина

        int winnerPosition = adapter.getPositionByItemId(itemWin.getId());
        if (winnerPosition == -1) {
            isSpinning = false;
            return;
        }

        int currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // With no fully visible item, the spin starts from the middle of the endless range,
        // aligned down to the start of a lap.
        if (currentPosition < 0) currentPosition = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % caseItems.size();

        int realItemCount = adapter.getRealItemCount();
        if (realItemCount == 0) return;

        int baseLap = (currentPosition / realItemCount) * realItemCount;
        int swipes = 25;
        int targetPosition = baseLap + swipes * realItemCount + winnerPosition;

        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Sets the scrolling pace at 22 ms per inch of travel, since the time per pixel is
                // divided by the screen's dpi; a smaller number scrolls faster.
                return 22f / displayMetrics.densityDpi;
            }

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
            }
            @Override
            protected int calculateTimeForDeceleration(int dx) {
                // The final approach, once the target view is laid out, always takes 6000 ms
                // whatever its length, which gives the spin its slow ending.
                return 6000;
            }
        };

        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * Runs from the scroll listener's delayed post. The null check and reset make it act once per
     * spin; it closes this dialog before showing the won item in a dialog of its own.
     */
    private void handleWin() {
        if (winningItem != null) {
            Log.d("CaseOpener", "Кейс открыт! Выпал: " + winningItem.getName());
            this.dismiss();
            new DialogWinItem(getContext(), winningItem).show();
            winningItem = null;
        }
    }

    /**
     * Turns the button into "open". A click hides it, so the request is sent once with
     * openingKeyId.
     */
    private void showOwnedKey(Item key, ItemInventoryView iivKey, TextView tvBuyOpen) {
        iivKey.setupData(key);
        tvBuyOpen.setText(R.string.open);
        tvBuyOpen.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.green)));
        tvBuyOpen.setOnClickListener(l -> {
            tvBuyOpen.setVisibility(View.GONE);
            Application.socketHelper.sendData(new PayloadWrapper(new DTOInventoryOpenCase(caseUserItem.getId(), openingKeyId)));
        });
    }

    /**
     * Shows the regular key with its price, and a click opens the buy dialog; a purchase reply
     * later reaching onReceive switches the button to open.
     */
    private void showKeyToBuy(Item key, Item specialKey, ItemInventoryView iivKey, TextView tvBuyOpen) {
        iivKey.setupData(key);

        tvBuyOpen.setText(getContext().getString(R.string.buy_of_price, key.getPrice()));
        tvBuyOpen.setOnClickListener(l -> {
            new BuyItemDialog(getContext(), key, key.getPrice()).show();
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Subscribing here and unsubscribing in onDismiss limit reply handling to the time this
        // dialog is up.
        Application.socketHelper.subscribe(this);

        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getContext().getColor(R.color.dark_transparent)));
            // Makes the window fill the screen over the semi-transparent colour; the dialog's
            // window is available by the time onStart runs.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Unsubscribes before the super call, so no reply is handled while the fragment is torn
        // down.
        Application.socketHelper.unsubscribe(this);
        super.onDismiss(dialog);
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onReceive(Response response) {
        // Replies can arrive after the fragment is gone, when binding and context are no longer
        // usable; the posted blocks check again, as it may go before they run.
        if (this.isDetached() || !this.isAdded()) return;
        switch (response.getTypeEvent()) {
            case "inv_ge_in":
                // post runs the block on the UI thread, where the binding's views may be changed.
                binding.glContains.post(() -> {
                    if (!isAdded()) return;
                    Item key = JsonUtils.convertJsonNodeToObject(response.getPayload().get("key"), Item.class);
                    Item specialKey = JsonUtils.convertJsonNodeToObject(response.getPayload().get("special_key"), Item.class);
                    Item caseItem = JsonUtils.convertJsonNodeToObject(response.getPayload().get("item"), Item.class);
                    Item setKeysItem = JsonUtils.convertJsonNodeToObject(response.getPayload().get("set_keys"), Item.class);
                    List<Item> contentsItems = JsonUtils.convertJsonNodeToList(response.getPayload().get("contents"), Item.class);

                    binding.glContains.removeAllViews();
                    binding.tvCaseContainsThese.setText(getContext().getString(R.string.case_contains_these, caseItem.getName()));

                    // Keys are checked in order: owned special key, then owned regular key, then
                    // owned key set, else the regular key is offered for sale. The first match
                    // sets openingKeyId to that owned user item's id.
                    if (ownedItems == null) {
                        binding.iivKey.setVisibility(View.GONE);
                        binding.tvBuyKey.setVisibility(View.GONE);
                    }
                    else if (ownedItems.containsKey(specialKey.getId())) {
                        UserItem keyOwn = ownedItems.get(specialKey.getId());
                        openingKeyId = keyOwn.getId();
                        showOwnedKey(keyOwn.getItem(), binding.iivKey, binding.tvBuyKey);
                        binding.iivKey.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    } else if (ownedItems.containsKey(key.getId())) {
                        UserItem keyOwn = ownedItems.get(key.getId());
                        openingKeyId = keyOwn.getId();
                        showOwnedKey(keyOwn.getItem(), binding.iivKey, binding.tvBuyKey);
                        binding.iivKey.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    } else if (setKeysItem != null && ownedItems.containsKey(setKeysItem.getId())) {
                        UserItem keyOwn = ownedItems.get(setKeysItem.getId());
                        openingKeyId = keyOwn.getId();
                        showOwnedKey(keyOwn.getItem(), binding.iivKey, binding.tvBuyKey);
                        binding.iivKey.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    else {
                        showKeyToBuy(key, specialKey, binding.iivKey, binding.tvBuyKey);
                        binding.iivKey.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }

                    // With an empty contents list the strip keeps its old items while the grid
                    // stays empty, since the grid was cleared above.
                    if (!contentsItems.isEmpty()) {
                        caseItems.clear();
                        caseItems.addAll(contentsItems);
                        // Starts in the middle of the range, aligned to a lap start, so the strip
                        // can scroll both ways and begins on index 0. With 5 items, 1073741823 % 5
                        // = 3, so position 1073741820 shows index 0.
                        int startPosition = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % caseItems.size();
                        binding.rvScroller.scrollToPosition(startPosition);

                        contentsItems.forEach(item -> {
                            ItemInventoryView iiv = new ItemInventoryView(getContext());
                            iiv.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            iiv.setupData(item);
                            binding.glContains.addView(iiv);
                        });
                    }

                });
                break;
            case "inv_buy":
                binding.iivKey.post(() -> {
                    if (!isAdded()) return;
                    // The bought key's user-item id becomes the opening key, and the inventory is
                    // requested again so that it includes the new key.
                    UserItem boughtKey = JsonUtils.convertJsonNodeToObject(response.getPayload().get("item"), UserItem.class);
                    binding.tvBuyKey.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.green)));
                    binding.iivKey.setupData(boughtKey);
                    openingKeyId = boughtKey.getId();

                    showOwnedKey(boughtKey.getItem(), binding.iivKey, binding.tvBuyKey);
                    regetInventoryItemsAll();
                });

                break;

            case "inv_op_cs":
                binding.flScrolling.post(() -> {
                    if (!isAdded()) return;
                    binding.iivKey.setVisibility(View.GONE);
                    binding.flScrolling.setVisibility(View.VISIBLE);
                    // The reward's item decides where the spin stops; the inventory reload is sent
                    // at once, before the spin ends.
                    UserItem reward = JsonUtils.convertJsonNodeToObject(response.getPayload().get("reward"), UserItem.class);
                    startSpin(reward.getItem());
                    regetInventoryItemsAll();
                });
                break;
        }
    }
    /**
     * Requests the current user's whole inventory; DialogCase has no case for that reply in its
     * own switch.
     */
    private void regetInventoryItemsAll() {
        Application.socketHelper.sendData(new PayloadWrapper(new DTOInventoryGet(Application.currentUser.getId())));
    }
    @Override
    public void onReceiveError(Exception e) {

    }
}
