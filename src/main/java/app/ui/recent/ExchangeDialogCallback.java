/*
 * Binds the exchange dialog's content. The message shows the current gold, the part exchangeable
 * in whole thousands and its formatted price. The reject and accept buttons get
 * DismissClickListener and ExchangeClickListener, both built from this callback and its owning
 * IncomeFragment.
 */
package app.ui.recent;

import android.view.View;
import android.widget.TextView;

import com.android.base.view.ColorfulButton;
import com.fentedor.idiom.R;
import com.fentedor.idiom.application.App;

import app.dialog.AppDialog;
import app.util.SdkUtils;

import java.util.Locale;

public class ExchangeDialogCallback implements AppDialog.ContentBinder {

    public final IncomeFragment owner;

    public ExchangeDialogCallback(IncomeFragment fragment) {
        owner = fragment;
    }

    @Override
    public void bind(AppDialog dialog, View view) {
        ColorfulButton rejectButton = view.findViewById(R.id.btn_reject);
        ColorfulButton acceptButton = view.findViewById(R.id.btn_accept);
        int coins = App.user.getGold();
        // Integer division keeps only whole thousands: 2 500 gold gives canExchange 2, so the text
        // shows 2 000 and formatPrice(2).
        int canExchange = coins / 1000;
        TextView contentText = view.findViewById(R.id.txt_content);
        contentText.setText(String.format(Locale.CHINA, "您有%d金币，可兑换%d金币，合计为人民币%s", coins, 1000 * canExchange, SdkUtils.formatPrice(canExchange)));

        rejectButton.setOnClickListener(new DismissClickListener(this, dialog));
        acceptButton.setOnClickListener(new ExchangeClickListener(this, dialog));
    }
}
