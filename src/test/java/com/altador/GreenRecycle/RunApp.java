package com.altador.GreenRecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.altador.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): the server stand-in comes up, the app starts from its manifest (AppApplication,
 * then the LAUNCHER activity), and each screen it reaches is printed with its visible texts; a PNG of
 * each is saved under target/run/ when Robolectric's native graphics runs (tools/run-app.sh asks for it
 * where its native runtime exists). Not a test: surefire's default patterns skip it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start().install();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("=== application " + app.getClass().getName());
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int screen = 1; intent != null && screen <= 6; screen++) {
                Activity activity = AppDriver.start(intent);
                AppDriver.pass(1000);
                show(screen, activity);
                // the splash moves on by itself after its countdown
                for (int waited = 0; waited < 5000 && (intent = AppDriver.nextStarted()) == null; waited += 500) {
                    AppDriver.pass(500);
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        System.out.println("=== screen " + screen + ": " + activity.getClass().getName());
        for (String text : AppDriver.texts(activity)) {
            System.out.println("  " + text);
        }
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File("target/run/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (screenshot " + file + ")");
        }
    }
}
