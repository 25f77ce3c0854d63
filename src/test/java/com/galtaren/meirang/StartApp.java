package com.galtaren.meirang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.galtaren.meirang.ui.WelcomeActivity;
import com.galtaren.meirang.ui.user.LoginActivity;
import com.galtaren.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): brings up the server replacement, launches the manifest's launcher activity as
 * Android would, follows the screens it opens, prints their names and saves a PNG of the screen it lands on.
 * With -Dstart.phone and -Dstart.password it signs in on the login screen as a user would.
 * Not a test: surefire runs it only when asked for by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String server = StubServer.start();
        System.out.println("server: " + server);
        // the fixed outside addresses in the code (courier API, update APK) reach the server replacement
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", server.replaceAll("\\D", ""));
        String phone = System.getProperty("start.phone", "");
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        System.out.println("screen: " + activity.getClass().getName());
        boolean signedIn = false;
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                System.out.println("screen: " + activity.getClass().getName());
                continue;
            }
            if (activity instanceof LoginActivity && !phone.isEmpty() && !signedIn) {
                ((EditText) activity.findViewById(R.id.edt_phone)).setText(phone);
                ((EditText) activity.findViewById(R.id.edt_pwd)).setText(System.getProperty("start.password", ""));
                activity.findViewById(R.id.btn_login).performClick();
                signedIn = true;
            }
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("landed on: " + activity.getClass().getName() + ", picture: " + png);
    }
}
