/*
 * Shows a confirmation dialog for buying one item at a given price and, on confirm, sends a buy
 * request over the application's socket. Both constructors produce a UserItem, so onCreate can
 * build the prompt from the item's formatted name and the price, and the submit handler can read
 * the item id. The dialog closes after submit whether or not a request was sent.
 */
package com.solvaro.nechto.market.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.solvaro.nechto.LoadingDialog;
import com.solvaro.nechto.R;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.Item;
import com.solvaro.nechto.model.di.UserItem;
import com.solvaro.nechto.model.dto.DTOInventoryBuy;

public class BuyItemDialog extends Dialog {

    private LoadingDialog loadingDialog;
    private UserItem userItem;
    private final Integer price;

    public BuyItemDialog(Context context, UserItem userItem, Integer price) {
        super(context);
        this.userItem = userItem;
        this.price = price;
    }

    /**
     * Wraps a bare catalogue Item in a freshly built UserItem so both constructors feed the same
     * onCreate code.
     */
    public BuyItemDialog(Context context, Item item, Integer price) {
        super(context);
        this.userItem = new UserItem(0L, 0L, 0L, "", item);
        this.price = price;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_buy_item);
        ((TextView) findViewById(R.id.textBox))
                .setText(getContext().getString(
                        R.string.formatter_buy_item_verif,
                        userItem.getItem().getFormattedName(userItem.getMeta()),
                        price));
        // Проверка на возможность выхода из диалога по "back" и "touch"
        setCancelable(true);
        // Обработчики нажатий
        findViewById(R.id.button_submit).setOnClickListener(v -> {
            // Only a UserItem whose id is zero or less sends a DTOInventoryBuy with the item's id;
            // otherwise the dialog just closes.
            if (userItem.getId() <= 0)
                Application.socketHelper.sendData(new PayloadWrapper(new DTOInventoryBuy(userItem.getItem().getId())));
            dismiss();
        });
    }
}
