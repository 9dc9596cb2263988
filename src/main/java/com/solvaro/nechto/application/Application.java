/*
 * Holds process-wide state in static fields that the activities read directly, such as the socket
 * helper, resources and server config, and fills part of it in onCreate, which Android runs before
 * any activity starts.
 */
package com.solvaro.nechto.application;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.solvaro.nechto.model.ServerConfig;
import com.solvaro.nechto.model.di.User;
import com.solvaro.nechto.network.SocketHelper;
import com.solvaro.nechto.utils.AppLifecycleObserver;
import com.solvaro.nechto.utils.SkinAssetManager;

public class Application extends android.app.Application {
    public static SocketHelper socketHelper;
    public static String clientId;

    public static Context context;
    public static Resources resources;
    public static User currentUser;
    public static ServerConfig nechtoServerConfig = new ServerConfig();

    @Override
    public void onCreate() {
        resources = getResources();
        // Keeps any context already assigned, so only a null field receives the application
        // context.
        if (context == null) context = getApplicationContext();
        SkinAssetManager.init(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
        super.onCreate();
    }
}
