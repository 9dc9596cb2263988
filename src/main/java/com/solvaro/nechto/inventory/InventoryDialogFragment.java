/*
 * Shows one user's inventory as a four-column grid inside a dialog and lets the owner act on
 * single items through a popup. Data flows over the shared socket: regetInventoryItems sends an
 * inventory request, and onReceive handles the server's replies. An inv_get reply replaces items
 * and the adapter, inv_equip patches set times in place, and inv_quick_sell triggers a refresh.
 * The fragment subscribes to the socket in onCreateDialog and unsubscribes in onDismiss. The items
 * list is shared by the adapter, the popup and the craft and case dialogs it opens.
 */
package com.solvaro.nechto.inventory;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaro.nechto.ABCActivity;
import com.solvaro.nechto.ABCDialogFragment;
import com.solvaro.nechto.DialogTextBox;
import com.solvaro.nechto.LoadingDialog;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.databinding.DialogInventoryFullBinding;
import com.solvaro.nechto.inventory.dialogs.DialogCase;
import com.solvaro.nechto.inventory.dialogs.DialogCraft;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.UserItem;
import com.solvaro.nechto.model.dto.DTOInventoryEquip;
import com.solvaro.nechto.model.dto.DTOInventoryGet;
import com.solvaro.nechto.model.dto.DTOInventoryQuickSell;
import com.solvaro.nechto.model.enums.ItemType;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.profile.IProfileManager;
import com.solvaro.nechto.utils.Config;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.utils.Logs;
import com.solvaro.nechto.widgets.ItemInventoryView;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The lint warning for notifyDataSetChanged is suppressed because an inv_equip reply can change
 * several rows at once, and the handler redraws them with one call.
 */
@SuppressLint("NotifyDataSetChanged")
public class InventoryDialogFragment extends ABCDialogFragment implements SocketHelper.SocketListener, IInventory {

    /**
     * Set in onCreateDialog; every handler that touches views relies on it being set first.
     */
    private DialogInventoryFullBinding binding;
    /**
     * Replaced on each inv_get reply and changed in place by inv_equip. It is null until the first
     * inv_get arrives, so the equip handler and popup actions assume a list has already been
     * loaded.
     */
    private List<UserItem> items;
    /**
     * Shown only by the quick-sell confirmation and closed by the inv_quick_sell or "e" events.
     */
    private LoadingDialog loadingDialog;
    /**
     * Owner of the inventory being shown. It is sent with every inventory request and compared
     * with the current user to decide whether action buttons appear.
     */
    private String userId;
    private final IProfileManager iProfileManager;
    /**
     * Runs after the dialog is dismissed and the socket subscription is removed; null means
     * nothing extra happens.
     */
    private Runnable onDismissListener;

    public void setOnDismissListener(Runnable onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Unsubscribes before calling super so no socket reply is handled for a dialog that is going
     * away, then notifies the listener.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Application.socketHelper.unsubscribe(this);
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.run();
        }
    }


    public InventoryDialogFragment(String userId, IProfileManager iProfileManager) {
        this.userId = userId;
        this.iProfileManager = iProfileManager;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog is built around the inflated binding, so binding exists before
        // setupRecyclerView runs and before any socket reply uses it.
        Dialog dialog = new Dialog(requireActivity());
        binding = DialogInventoryFullBinding.inflate(getLayoutInflater());
        dialog.setContentView(binding.getRoot());

        dialog.setCancelable(true);
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.setOwnerActivity(getActivity());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is set to 85% of the screen, e.g. a 1080 px wide screen gives 918 px. onStart
        // later calls setLayout with MATCH_PARENT for both sides, which replaces this size.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);  // 85% от ширины экрана
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setGravity(Gravity.CENTER);

        // Pairs with the unsubscribe in onDismiss; replies can reach onReceive only after this
        // point.
        Application.socketHelper.subscribe(this);
        setupRecyclerView();
        return dialog;
    }

    private void setupRecyclerView() {
        // Four items per row. The adapter itself is attached only when the first inv_get reply
        // arrives.
        binding.rvInventory.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#2C3A4E"), Color.parseColor("#FFFFFF"));
        binding.swipeRefreshLayout.setProgressBackgroundColorSchemeColor(Color.parseColor("#1A2432"));
        // A pull requests the inventory again; the spinner is stopped in the inv_get branch of
        // onReceive.
        binding.swipeRefreshLayout.setOnRefreshListener(
                () -> regetInventoryItems()
        );
    }

    @Override
    public void onResume() {
        Logs.debug("inventory onresume");

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logs.debug("inventory onstart");
        // Each time the fragment starts, the window is forced to fill the screen with a
        // transparent background.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }
        // Requests fresh items on every start; the reply comes back as inv_get.
        regetInventoryItems();
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Socket replies are switched onto the UI thread before any view is touched; events with other
     * type names are ignored.
     */
    @Override
    public void onReceive(Response response) {
        // No activity means the fragment is detached, so there is no UI thread to post to and the
        // reply is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            switch (response.getTypeEvent()) {
                // A successful sale closes the spinner from quickSell, reloads the list and tells
                // the user the item was sold.
                case "inv_quick_sell" -> {
                    loadingDialog.dismiss();
                    regetInventoryItems();
                    new DialogTextBox(getContext(),
                            getContext().getString(R.string.item_success_saled)
                    ).show();
                }
                case "inv_equip" -> {
                    // The payload's item carries the server's set time for the item that was
                    // toggled.
                    UserItem item = JsonUtils.convertJsonNodeToObject(
                            response.getPayload().get("item"), UserItem.class);
                    // The change is posted to the RecyclerView's queue and applied later on the
                    // main thread.
                    binding.rvInventory.post(
                            () -> {
                                // Within the toggled item's type, only the matching id keeps a set
                                // time. For example, equipping item 7 clears the time on items 3
                                // and 9 of the same type, while item 7 takes the server's value.
                                // Items of other types are untouched.
                                items.forEach(listItem -> {
                                    if (listItem.getItem().getType() == item.getItem().getType() &&
                                            !listItem.getId().equals(item.getId())) {
                                        // if set the same inventory type but not this item - set time is 0
                                        listItem.setSetTime(0L);
                                    } else if (listItem.getId().equals(item.getId())) {
                                        // if set item here change setTime to DB response
                                        listItem.setSetTime(item.getSetTime());
                                    }
                                });
                                // All rows are redrawn because several items may have changed.
                                binding.rvInventory.getAdapter().notifyDataSetChanged();
                            }
                    );
                }
                case "inv_get" -> {
                    // Clears the pull-to-refresh spinner when this reply answers a swipe.
                    if (binding.swipeRefreshLayout.isRefreshing()) {
                        binding.swipeRefreshLayout.post(() -> binding.swipeRefreshLayout.setRefreshing(false));
                    }
                    items = JsonUtils.convertJsonNodeToList(response.getPayload().get("items"), UserItem.class);
                    // A new adapter is set on each reply. It reads the items field directly, so
                    // later in-place changes from inv_equip show after notifyDataSetChanged.
                    binding.rvInventory.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                        @NonNull
                        @Override
                        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                            // ViewHolder is abstract, so an empty anonymous subclass wraps each
                            // ItemInventoryView.
                            return new RecyclerView.ViewHolder(new ItemInventoryView(getContext())) {
                            };
                        }

                        @Override
                        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                            ItemInventoryView itemView = (ItemInventoryView) holder.itemView;
                            UserItem item = items.get(position);
                            itemView.setupData(
                                    item
                            );
                            // The listener is set on every bind, so a recycled view opens the
                            // popup for the item now at that position.
                            itemView.setOnClickListener(v ->
                                    showItemDetailsPopup(itemView, item)
                            );
                        }

                        @Override
                        public int getItemCount() {
                            return items.size();
                        }
                    });
                }
                // An "e" event only closes the loading dialog, so a spinner started by quickSell
                // does not stay open.
                case "e" -> loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onReceiveError(Exception e) {

    }

    /**
     * Builds a popup for one item from popup_item_details and fills its name, description, rarity
     * and optional money box. Action buttons are enabled only for the owner, and the popup is
     * shown at the tapped tile.
     */
    private void showItemDetailsPopup(View anchorView, UserItem item) {
        // Создаем View из XML
        View popupView = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popup_item_details, null);

        // Получаем ссылки на элементы
        TextView tvRarity = popupView.findViewById(R.id.tvPopupRarity);
        TextView tvDescription = popupView.findViewById(R.id.tvPopupDescription);
        TextView tvName = popupView.findViewById(R.id.tvName);
        LinearLayout llMoneyBox = popupView.findViewById(R.id.llMoneybox);
        tvName.setText(item.getItem().getFormattedName(item.getMeta()));
        // 1. Кнопка одеть/снять
        Button btnChangeSetType = popupView.findViewById(R.id.btnChangeSetType);

        // 2. Кнопка выставить на продажу
        Button btnSellOnMarket = popupView.findViewById(R.id.btnSellOnMarket);

        Button btnQuiklySell = popupView.findViewById(R.id.btnQuiklySell);
        Button btnUse = popupView.findViewById(R.id.btnUse);
        Button btnSendToCraft = popupView.findViewById(R.id.btnSendToCraft);


        // properties of item
        // 3. Описание
        int resourceId = getContext().getResources().
                getIdentifier("item_" + item.getItem().getId() + "_description",
                        "string", getContext().getPackageName()
                );
        // The text is looked up by a resource name built from the item id, e.g. id 42 gives
        // item_42_description. getIdentifier returns 0 when no such string exists, and the
        // description then stays empty.
        String description = "";
        if (resourceId > 0) {
            description += getContext().getString(resourceId);
        }

        // A collection id of -1 means no collection title is appended. Otherwise the title found
        // by name is added through the collection_separator format.
        if (item.getItem().getCollectionId() != -1) {
            int collectionTitleResId = getContext().getResources().
                    getIdentifier("collection_" + item.getItem().getCollectionId() + "_title",
                            "string", getContext().getPackageName()
                    );
            if (collectionTitleResId > 0) {
                String collectionTitle = getContext().getString(collectionTitleResId);
                description += getContext().getString(R.string.collection_separator, collectionTitle);
            }
        }
        // Meta is split on underscores. When the first part is 0, the money box shows parts 1 and
        // 2, e.g. meta 0_5_7 shows 5 and 7 through the amount_of format, so such meta must have at
        // least three parts.
        if (!TextUtils.isEmpty(item.getMeta())) {
            String[] splitMeta = item.getMeta().split("_");
            if (splitMeta[0].equals("0")) {
                llMoneyBox.setVisibility(View.VISIBLE);
                TextView tvFalseTeams = llMoneyBox.findViewById(R.id.tvFalseTeamsCount);
                tvFalseTeams.setText(
                        getContext().getString(R.string.amount_of, splitMeta[1])
                );
                TextView tvTrueTeams = llMoneyBox.findViewById(R.id.tvTrueTeamsCount);
                tvTrueTeams.setText(
                        getContext().getString(R.string.amount_of, splitMeta[2])
                );
            }
        }
        tvDescription.setText(description);

        // 4. Редкость
        String rarityText = String.format("%s•%s",
                tvRarity.getContext().getString(item.getItem().getType().getResTitle()),
                tvRarity.getContext().getString(item.getItem().getRare().getTitleRes()));
        // The label reads the type, a bullet, then the rarity, and takes the rarity's color.
        tvRarity.setText(rarityText);
        int color = getContext().getColor(item.getItem().getRare().getTitleColorRes());
        tvRarity.setTextColor(color);
        // 230 dp converted to pixels fixes the popup width; the height follows its content.
        int widthInPx = Config.dpToPx(230, getContext().getResources());

        // Создаем PopupWindow
        PopupWindow popupWindow = new PopupWindow(popupView,
                widthInPx,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Настраиваем кнопки
        btnChangeSetType.setVisibility(View.GONE);
        // Action buttons are set up only when the shown inventory belongs to the current user.
        // btnChangeSetType was hidden just above, so for another user's items it stays gone.
        if (Application.currentUser.getId().equals(userId)) {
            // работаем только со своим инвентарем
            if (item.getItem().getType().getSendToCraft() &&
                    !Application.nechtoServerConfig.skipCollections.contains(item.getItem().getCollectionId())) {
                // Craft is offered when the item's type allows it and its collection is not in the
                // server's skipCollections. Closing the craft dialog reloads the inventory.
                btnSendToCraft.setVisibility(View.VISIBLE);
                btnSendToCraft.setOnClickListener(v -> {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        DialogCraft dialogCraft = new DialogCraft(getActivity(), item, items);
                        dialogCraft.setOwnerActivity(getActivity());
                        dialogCraft.setOnDismissListener((d) -> regetInventoryItems());
                        dialogCraft.show();
                    }
                    popupWindow.dismiss();
                });
            }

            if (item.getItem().getQuicklySellPrice() != null && item.getItem().getQuicklySellPrice() > 0 &&
                    !Application.nechtoServerConfig.skipCollections.contains(item.getItem().getCollectionId())) {
                // Quick sell needs a non-null price above zero and a collection outside
                // skipCollections. The popup closes before the confirmation appears.
                btnQuiklySell.setVisibility(View.VISIBLE);
                btnQuiklySell.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    quickSell(item.getId(), item.getItem().getQuicklySellPrice());
                });
            }
            if (item.getItem().getType() == ItemType.CONSUMABLES) {
                btnUse.setVisibility(View.VISIBLE);
                btnUse.setOnClickListener(v -> {
                    popupWindow.dismiss();
                    useConsumables(item.getId());
                });
            }
            // This condition holds exactly when getTime() is non-zero, whatever getAvailable()
            // returns.
            if ((!item.getItem().getAvailable() || item.getTime() != 0) && item.getTime() != 0) {
                // A settable item shows take off on red when its set time is non-zero, and equip
                // on green otherwise.
                if (item.getItem().getType().getSettable()) {
                    btnChangeSetType.setVisibility(View.VISIBLE);
                    if (item.getSetTime() != 0) {
                        btnChangeSetType.setText(getContext().getString(R.string.take_off));
                        btnChangeSetType.setBackgroundTintList(ColorStateList.valueOf(
                                Application.context.getColor(R.color.red_primary)
                        ));
                    } else {
                        btnChangeSetType.setText(getContext().getString(R.string.equip));
                        btnChangeSetType.setBackgroundTintList(ColorStateList.valueOf(
                                Application.context.getColor(R.color.green)
                        ));
                    }
                } else {
                    // Non-settable cases reuse the same button, labelled open.
                    if (item.getItem().getType() == ItemType.CASE) {
                        btnChangeSetType.setVisibility(View.VISIBLE);
                        btnChangeSetType.setText(R.string.open);
                    }
                }
            }

            // Market listing is offered only for items outside skipCollections; tapping it shows
            // the in_working message and closes the popup.
            if (!Application.nechtoServerConfig.skipCollections.contains(item.getItem().getCollectionId())) {
                btnSellOnMarket.setVisibility(View.VISIBLE);
                btnSellOnMarket.setOnClickListener(v -> {
                    new DialogTextBox(getContext(), getString(R.string.in_working)).show();
                    popupWindow.dismiss();
                });
            }
        }

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // One listener serves both roles: a case opens DialogCase, and anything else toggles
        // equipment. It is attached for every item, but the button is visible only where the owner
        // checks above enabled it.
        btnChangeSetType.setOnClickListener(v -> {
            if (item.getItem().getType() == ItemType.CASE) {
                // Maps each catalog item id to the first owned item with that id. The merge
                // function keeps duplicate ids from making toMap throw IllegalStateException.
                Map<Long, UserItem> ownedItems = items.stream()
                        .collect(Collectors.toMap(
                                userItem -> userItem.getItem().getId(),
                                userItem -> userItem,
                                (existing, replacement) -> existing // Обработка дубликатов
                        ));
                Logs.debug(item.getItem().getName());
                // The fragment passes itself as the IInventory so the case dialog can trigger a
                // reload. The host activity must be an ABCActivity for the cast to succeed.
                DialogCase dialogCase = new DialogCase(item, (ABCActivity) getActivity(), ownedItems, iProfileManager, this);
                dialogCase.show(getChildFragmentManager(), "DialogCase");
            } else {
                onChangeItemSetType(item);
            }
            popupWindow.dismiss();
        });

        // Показываем попап
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        // Координаты: центр якоря по горизонтали, его верхний край по вертикали
        int x = location[0] + anchorView.getWidth() / 2;
        int y = location[1];

        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // With NO_GRAVITY, the popup's top-left corner is placed at (x, y) on screen. For example,
        // a 200 px wide tile at (100, 400) gives x 200 and y 400.
        popupWindow.showAtLocation(
                anchorView.getRootView(),
                Gravity.NO_GRAVITY,
                x,
                y
        );
    }

    /**
     * Asks for confirmation and shows the price. Only on confirm are the loading dialog shown and
     * the sale request sent; the reply handled in onReceive closes the dialog.
     */
    private void quickSell(Long itemId, Integer price) {
        new DialogTextBox(getContext(), getString(R.string.fast_sale),
                getString(R.string.fast_sale_confirm, price), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.show();
                Application.socketHelper.sendData(
                        new PayloadWrapper(new DTOInventoryQuickSell(itemId))
                );
            }
        }).show();
    }

    private void useConsumables(Long id) {


    }

    /**
     * Sends an equip request for the item's id without a loading dialog; the server's inv_equip
     * reply updates the list.
     */
    private void onChangeItemSetType(UserItem item) {
        Application.socketHelper.sendData(
                new PayloadWrapper(
                        new DTOInventoryEquip(item.getId())
                )
        );
    }

    /**
     * Requests the inventory of userId over the socket, and the result arrives later as an inv_get
     * event. It is called on start, on pull-to-refresh, after a quick sale or a craft, and through
     * IInventory.
     */
    @Override
    public void regetInventoryItems() {
        Application.socketHelper.sendData(
                new PayloadWrapper(
                        new DTOInventoryGet(userId)
                )
        );
    }

}
