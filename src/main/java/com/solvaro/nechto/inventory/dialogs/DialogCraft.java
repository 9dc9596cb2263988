/*
 * Lets the user gather up to ten items of the same rarity as firstItem and send their ids to the
 * server for crafting. populateInventory lists the candidate items, and setupInitialCraftingState
 * puts firstItem into the ten crafting slots; unfilled slots are numbered TextView placeholders.
 * Clicks move items between the two panels. The craft button is revealed when a click from the
 * inventory fills the tenth slot, and hidden when any item is taken out. A craft reply closes the
 * loading dialog, shows the result, reloads the inventory and closes this dialog; replies are
 * received between onStart and onStop.
 */
package com.solvaro.nechto.inventory.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.solvaro.nechto.LoadingDialog;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.UserItem;
import com.solvaro.nechto.model.dto.DTOInventoryCraft;
import com.solvaro.nechto.model.dto.DTOInventoryGet;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.utils.Config;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.utils.Logs;
import com.solvaro.nechto.widgets.ItemInventoryView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

public class DialogCraft extends Dialog implements SocketHelper.SocketListener {
    /**
     * Number of crafting slots, and also the count of items that reveals the craft button.
     */
    private static final int MAX_CRAFTING_ITEMS = 10;

    MaterialButton btnCraft;
    FlexboxLayout flCraftingItems;
    FlexboxLayout flInventoryItems;

    LoadingDialog loadingDialog;

    private final UserItem firstItem;
    private final List<UserItem> inventoryItems;

    public DialogCraft(@NonNull Context context, UserItem firstItem, List<UserItem> inventoryItems) {
        super(context, R.style.Base_Theme_Nechto);

        this.firstItem = firstItem;
        this.inventoryItems = inventoryItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_craft);

        setCancelable(true);

        loadingDialog = new LoadingDialog(getContext());

        flCraftingItems = findViewById(R.id.flCraftingItems);
        flInventoryItems = findViewById(R.id.flInventoryItems);

        btnCraft = findViewById(R.id.btnCraft);
        // Each crafting child's tag holds its user-item id. When filling the tenth slot revealed
        // the button, no placeholders remain, so every tag read here is a Long. The loading dialog
        // stays up until an "e" or craft reply arrives.
        btnCraft.setOnClickListener(v -> {
            loadingDialog.show();
            List<Long> ids = new ArrayList<>();
            for (int i = 0; i < flCraftingItems.getChildCount(); i++) {
                ids.add((Long) flCraftingItems.getChildAt(i).getTag());
            }
            Logs.debug(ids);
            Application.socketHelper.sendData(new PayloadWrapper(new DTOInventoryCraft(ids)));
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        Application.socketHelper.subscribe(this);

        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Both run later on the UI queue, in this order; each start rebuilds both panels from
        // scratch, beginning with only firstItem in the slots.
        flInventoryItems.post(this::populateInventory);
        flInventoryItems.post(this::setupInitialCraftingState);
    }

    @Override
    protected void onStop() {
        Application.socketHelper.unsubscribe(this);

        super.onStop();
    }

    private void setupInitialCraftingState() {
        flCraftingItems.removeAllViews();

        if (firstItem != null) {
            addItemToCrafting(firstItem);
        }

        updateEmptyCraftingSlots();
    }

    /**
     * Skips firstItem itself, items whose type cannot go to crafting, items of another rarity, and
     * items from collections listed to skip in the server config.
     */
    private void populateInventory() {
        flInventoryItems.removeAllViews();

        for (UserItem userItem : inventoryItems) {
            if (userItem.getId() == firstItem.getId()) continue;
            if (!userItem.getItem().getType().getSendToCraft()) continue;
            if (firstItem.getItem().getRare() != userItem.getItem().getRare()) continue;
            if (Application.nechtoServerConfig.skipCollections.contains(userItem.getItem().getCollectionId())) continue;

            addItemToInventory(userItem);
        }
    }

    private void addItemToInventory(UserItem userItem) {
        ItemInventoryView view = new ItemInventoryView(getContext());
        view.setupData(userItem);
        view.setOnClickListener(v -> {
            // Counts only real items: placeholders are TextViews, so 3 items and 7 placeholders
            // give 3.
            int currentCraftingItems = (int) IntStream.range(0, flCraftingItems.getChildCount())
                    .filter(index -> flCraftingItems.getChildAt(index) instanceof ItemInventoryView)
                    .count();

            if (currentCraftingItems < MAX_CRAFTING_ITEMS) {
                ((ViewGroup) v.getParent()).removeView(v);
                addItemToCrafting(userItem);
                // The count is now one higher after the move; reaching ten reveals the craft
                // button.
                currentCraftingItems++;
                if (currentCraftingItems == MAX_CRAFTING_ITEMS) {
                    btnCraft.setVisibility(View.VISIBLE);
                }
            }
        });
        flInventoryItems.addView(view);
    }

    private void addItemToCrafting(UserItem userItem) {
        ItemInventoryView view = new ItemInventoryView(getContext());
        view.setupData(userItem);
        // The tag is what the craft click sends, so it is set on every item that enters the slots.
        view.setTag(userItem.getId());
        // Clicking a slotted item sends it back to the inventory panel; any removal leaves fewer
        // than ten items, so the button is hidden.
        view.setOnClickListener(v -> {
            ((ViewGroup) v.getParent()).removeView(v);
            btnCraft.setVisibility(View.GONE);
            addItemToInventory(userItem);
            updateEmptyCraftingSlots();
        });

        // 1. Ищем первую попавшуюся заглушку (TextView)
        int firstEmptySlotIndex = -1;
        for (int i = 0; i < flCraftingItems.getChildCount(); i++) {
            if (!(flCraftingItems.getChildAt(i) instanceof ItemInventoryView)) {
                firstEmptySlotIndex = i;
                break;
            }
        }

        // 2. Если нашли заглушку, вставляем предмет на её место. Иначе - просто добавляем в конец.
        if (firstEmptySlotIndex != -1) {
            // Filling the first placeholder keeps items packed at the front: with 3 items, the new
            // one goes to index 3, ahead of the remaining placeholders.
            flCraftingItems.addView(view, firstEmptySlotIndex);
        } else {
            flCraftingItems.addView(view);
        }

        // 3. После вставки предмета, вызываем метод, который просто проверит,
        // все ли слоты заполнены, и при необходимости добавит заглушки.
        updateEmptyCraftingSlots();
    }

    // Этот метод удаляет ВСЕ заглушки и создает заново те,
    // которые еще нужны.
    private void updateEmptyCraftingSlots() {
        // Сначала удаляем все существующие заглушки с конца, чтобы не перепутать индексы
        for (int i = flCraftingItems.getChildCount() - 1; i >= 0; i--) {
            if (!(flCraftingItems.getChildAt(i) instanceof ItemInventoryView)) {
                flCraftingItems.removeViewAt(i);
            }
        }

        // Заполняем флексбокс до максимума
        for (int i = flCraftingItems.getChildCount(); i < MAX_CRAFTING_ITEMS; i++) {
            // Placeholders are numbered by slot: with 4 items, this loop adds slots labelled 5 to
            // 10.
            TextView tvSlot = new TextView(getContext());
            tvSlot.setText(String.valueOf(i + 1));
            tvSlot.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvSlot.setGravity(Gravity.CENTER);

            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                    FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            params.width = Config.dpToPx(100, getContext().getResources());
            params.height = Config.dpToPx(90, getContext().getResources());

            tvSlot.setLayoutParams(params);
            flCraftingItems.addView(tvSlot);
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
        // Replies that arrive once this dialog is no longer showing are ignored.
        if (!isShowing()) return;
        switch (response.getTypeEvent()) {
            case "e":
                loadingDialog.dismiss();
                break;
            case "inv_cr":
                Logs.debug("craftcraft");
                UserItem win = JsonUtils.convertJsonNodeToObject(response.getPayload().get("item"), UserItem.class);
                // Runs on the owner activity's UI thread; this dialog is dismissed last, after the
                // result dialog is shown and the inventory reload is sent.
                getOwnerActivity().runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    new DialogWinItem(getContext(), win.getItem()).show();
                    Application.socketHelper.sendData(new PayloadWrapper(new DTOInventoryGet(Application.currentUser.getId())));
                    dismiss();
                });
                break;
        }
    }

    @Override
    public void onReceiveError(Exception e) {

    }
}
