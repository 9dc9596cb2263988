/*
 * Shows one inventory item as a card with its skin image, its name on a rarity-colored strip and a
 * marker shown when the item has a set time. The skin comes from the SkinAssetManager cache, or a
 * loading animation is shown while it is requested asynchronously. boundItem records the latest
 * binding, and the asynchronous callback compares ids against it so a reused view shows only its
 * current item's skin.
 */
package com.solvaro.nechto.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;
import com.solvaro.nechto.R;
import com.solvaro.nechto.model.di.Item;
import com.solvaro.nechto.model.di.UserItem;
import com.solvaro.nechto.utils.SkinAssetManager;

public class ItemInventoryView extends MaterialCardView {
    private ImageView ivIcon;
    private TextView tvName;
    private Item boundItem;
    private View ivSetted;

    public ItemInventoryView(@NonNull Context context) {
        this(context, null);
    }

    public ItemInventoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemInventoryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.widget_item_inventory, this);
        ivIcon = findViewById(R.id.itemImage);
        tvName = findViewById(R.id.tvName);
        ivSetted = findViewById(R.id.ivSetted);
        // A transparent background leaves only the inflated layout visible inside the card.
        setBackgroundColor(getContext().getColor(android.R.color.transparent));
    }

    public void setupData(UserItem userItem) {
        // A null user item or item leaves the view showing whatever it had before.
        if(userItem == null || userItem.getItem() == null) return;

        Item item = userItem.getItem();
        setupData(item);
        // The marker is shown for any non-zero set time and hidden when it is 0.
        ivSetted.setVisibility(userItem.getSetTime() != 0 ? VISIBLE : GONE);
    }

    public void setupData(Item item) {
        // Set before the request so a callback for an earlier item no longer matches the id it
        // carries.
        boundItem = item;
        Bitmap bitmap = SkinAssetManager.getInstance().getSkin(item);
        if(bitmap != null)
            ivIcon.setImageBitmap(bitmap);
        else {
            ivIcon.setImageResource(R.drawable.loading_anim);
            SkinAssetManager.getInstance().requestSkin(item, new SkinAssetManager.SkinLoadCallback() {
                @Override
                public void onSkinReady(Long id, Bitmap loaded) {
                    // The loaded bitmap is applied only while the view is attached and still bound
                    // to the item with the same id.
                    if(isAttachedToWindow() && boundItem != null && boundItem.getId().equals(id)) ivIcon.setImageBitmap(loaded);
                }

                @Override
                public void onSkinFailed(Long id, Exception e) {
                }
            });
        }

        // The name strip takes its background color from the item's rarity.
        tvName.setBackgroundColor(getContext().getColor(item.getRare().getTitleColorRes()));
        tvName.setText(item.getName());
    }

    public Item getBoundItem() {
        return boundItem;
    }
}
