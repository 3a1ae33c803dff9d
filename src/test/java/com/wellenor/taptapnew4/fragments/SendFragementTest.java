package com.wellenor.taptapnew4.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.wellenor.taptapnew4.Phone;
import com.wellenor.taptapnew4.R;
import com.wellenor.taptapnew4.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class SendFragementTest {
    BackendStub backend;

    @Before
    public void startBackend() throws Exception {
        backend = Phone.backend(Paths.get("stubs/data"));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void startShowsTheAccount() throws Exception {
        Phone.signIn("01711000001", "Rahim Uddin", "eng", "+966", "Approve");
        MainActivity activity = Phone.launch(MainActivity.class);
        TextView balance = activity.findViewById(R.id.tvBalance);
        assertTrue(Phone.until(() -> balance.getText().length() > 0));
        assertEquals("৳ 15250.5", balance.getText().toString());
    }
}
