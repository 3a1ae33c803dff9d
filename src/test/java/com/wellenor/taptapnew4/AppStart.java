package com.wellenor.taptapnew4;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellenor.taptapnew4.activities.MainActivity;
import com.wellenor.taptapnew4.seclayout.RateusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import backend.BackendStub;

/**
 * The app's start, not a test (the README tells how to call it): runs the app in Robolectric as a phone would,
 * against the backend stand-in and its shipped data, prints the texts that the screen shows and saves
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1500dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        BackendStub backend = Phone.backend(Paths.get("stubs/data"));
        try {
            // Every user field can be overridden with -D system properties; the defaults are the
            // approved test user.
            Phone.signIn(System.getProperty("number", "01711000001"), System.getProperty("name", "Rahim Uddin"),
                    System.getProperty("lan", "eng"), System.getProperty("country", "+966"),
                    System.getProperty("userStatus", "Approve"));
            Class<? extends Activity> type =
                    "rateus".equals(System.getProperty("screen")) ? RateusActivity.class : MainActivity.class;
            Activity activity = Phone.launch(type);
            ImageView flag2 = activity.findViewById(R.id.flag2);
            // flag2 is filled by Picasso from the backend. A layout without flag2 skips the wait.
            // until gives up after ten seconds and its result is ignored, so the screen prints
            // either way.
            Phone.until(() -> flag2 == null || flag2.getDrawable() != null);
            View screen = activity.getWindow().getDecorView();
            print(screen);
            // Every dialog ever shown is listed, so only those still showing are printed.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("-- dialog --");
                    print(dialog.getWindow().getDecorView());
                }
            }
            // Needs the laid-out decor view size, which the w411dp-h1500dp qualifiers make tall
            // enough for the whole screen.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The target folder must already exist, otherwise FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/screen.png");
        } finally {
            // Frees the MAIN_URL port even when a step above throws.
            backend.stop();
        }
    }

    /**
     * Walks the tree depth-first in child order, so texts print top to bottom as laid out.
     */
    static void print(View view) {
        // Buttons are TextViews too, so their labels print; hidden and empty views are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
