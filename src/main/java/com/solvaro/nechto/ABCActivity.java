package com.solvaro.nechto;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.PayloadWrapper;
import com.solvaro.nechto.model.di.Item;
import com.solvaro.nechto.model.dto.DTOGlobalGetAllItems;
import com.solvaro.nechto.model.enums.Error;
import com.solvaro.nechto.network.Response;
import com.solvaro.nechto.settings.utils.DesignManager;
import com.solvaro.nechto.utils.Config;
import com.solvaro.nechto.utils.JsonUtils;
import com.solvaro.nechto.utils.SkinAssetManager;

import java.util.Locale;

/**
 * Base of every screen. Subscribing to the socket is left to each screen; this class holds the
 * events common to all of them, navigation, the error box, the saved language and design.
 */
public abstract class ABCActivity extends AppCompatActivity {

    /**
     * Keeps the session token in "nechto_user" / "access_token", so the next start signs in at
     * once, and gives it to the socket with this device's id, which sends "cs".
     */
    public static void signIn(Context context, String token) {
        context.getSharedPreferences("nechto_user", Context.MODE_PRIVATE).edit().putString("access_token", token).apply();
        Application.socketHelper.setCredentials(token, Config.getDeviceID(context));
    }

    /**
     * The language chosen in the settings ("nechto" / "selected_language") replaces the system one
     * for every screen.
     */
    @Override
    protected void attachBaseContext(Context base) {
        String language = base.getSharedPreferences("nechto", MODE_PRIVATE).getString("selected_language", null);
        if (language != null) {
            Locale.setDefault(new Locale(language));
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.setLocale(Locale.getDefault());
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    /**
     * The saved design colours are painted each time the screen comes up, after its content was
     * set in onCreate.
     */
    @Override
    protected void onStart() {
        super.onStart();
        new DesignManager(this).apply(this);
    }

    /**
     * Every screen calls this first from its own onReceive. "pong" echoes the ping's send time, so
     * the difference to now is the round trip.
     */
    public void onReceive(Response response) {
        switch (response.getTypeEvent()) {
            case "pong":
                Application.socketHelper.setPing((int) (System.currentTimeMillis() - response.getPayload().get("time").asLong()));
                break;
            case "db":
                // The dashboard asks for the item catalog, which skin lookups by id need. It stays
                // subscribed for the reply (the screen that signed in may be gone by then).
                Application.socketHelper.sendData(new PayloadWrapper(new DTOGlobalGetAllItems()));
                break;
            case "ggai":
                SkinAssetManager.getInstance().registerCatalog(JsonUtils.convertJsonNodeToList(response.getPayload().get("items"), Item.class));
                break;
        }
    }

    /**
     * Opens the given screen with the extras of the bundle, if any, and finishes this one when
     * finish is true.
     */
    public void newActivity(Class<?> activityClass, boolean finish, Bundle extras) {
        Intent intent = new Intent(this, activityClass);
        if (extras != null) intent.putExtras(extras);
        startActivity(intent);
        if (finish) finish();
    }

    /**
     * Shows the error's text in a message box.
     */
    public void sendError(Error error) {
        new DialogTextBox(this, getString(error.getStringResId())).show();
    }
}
