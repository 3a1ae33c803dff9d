package com.wellenor.taptapnew4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import backend.BackendStub;

/** Plays the phone's part for the tests and the start: the backend at MAIN_URL, the signed-in user, the launch. */
public class Phone {
    public static BackendStub backend(Path data) throws IOException {
        String url = RuntimeEnvironment.getApplication().getString(R.string.MAIN_URL);
        // The stub listens on the port named in MAIN_URL so the app's requests reach it. A URL
        // without an explicit port gives -1, and the server cannot bind to that.
        return new BackendStub(data, URI.create(url).getPort());
    }

    /** What the sign-in screen, which is not part of this program, leaves in the app's preferences. */
    public static void signIn(String number, String name, String lan, String country, String userStatus) {
        // The file name is the decimal resource id of app_name, not the name itself, and must
        // match what the app reads. commit writes synchronously, so the values exist before
        // launch.
        RuntimeEnvironment.getApplication().getSharedPreferences(R.string.app_name + "", Context.MODE_PRIVATE).edit()
                .putString("number", number).putString("name", name).putString("lan", lan)
                .putString("country", country).putString("userStatus", userStatus).commit();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        // Picasso takes its context from this provider, so the provider must be up before the
        // activity asks for images.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.wellenor.taptapnew4.com.squareup.picasso");
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Runs the main looper, where Volley and Picasso answer, until done holds or ten seconds pass. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 25 ms sleep give about ten seconds, plus the time spent idling.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            // The real sleep lets Volley's network threads answer; their callbacks then run on the
            // next idle.
            Thread.sleep(25);
        }
        return false;
    }
}
