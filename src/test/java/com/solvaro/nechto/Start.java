package com.solvaro.nechto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.utils.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.GameServer;

/**
 * The start command of the README, not part of the test run: starts the stand-in game server and
 * the app in Robolectric, launches the manifest's launcher activity, lets it load the config and
 * connect, and saves what the screen shows to target/welcome.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        GameServer server = new GameServer();
        server.start();
        Config.pathCloud = server.url();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        View screen = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get().getWindow().getDecorView();
        AppTestBase.await(() -> Application.socketHelper != null && Application.socketHelper.connected()
                && screen.findViewById(R.id.buttonContainer).getVisibility() == View.VISIBLE);
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/welcome.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Welcome screen saved to target/welcome.png");
        Application.socketHelper.disconnect();
        server.close();
    }
}
