/*
 * Shows one won item in a full-screen, cancelable dialog with a transparent background, and the OK
 * view dismisses it; DialogCase and DialogCraft open it after a spin or a craft.
 */
package com.solvaro.nechto.inventory.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.solvaro.nechto.R;
import com.solvaro.nechto.model.di.Item;
import com.solvaro.nechto.widgets.ItemInventoryView;

public class DialogWinItem extends Dialog {
    Item winItem;
    public DialogWinItem(@NonNull Context context, Item winItem) {
        super(context);

        this.winItem = winItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature is requested before setContentView, which is the order Android
        // requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_win_item);

        this.setCancelable(true);

        ItemInventoryView iiv = findViewById(R.id.item_view);
        iiv.setupData(winItem);
        iiv.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        findViewById(R.id.tvOk).setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Set in onStart, once the content exists, so the window fills the screen instead of
        // wrapping its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
