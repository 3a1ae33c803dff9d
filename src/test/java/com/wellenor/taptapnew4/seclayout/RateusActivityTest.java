package com.wellenor.taptapnew4.seclayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wellenor.taptapnew4.R;
import com.wellenor.taptapnew4.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RateusActivityTest {
    @Test
    public void submitThanksAndOpensTheSendScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateusActivity.class);
        // setup runs create, start and resume, so the submit button is laid out and clickable.
        RateusActivity activity = Robolectric.buildActivity(RateusActivity.class, intent).setup().get();
        activity.findViewById(R.id.submit).performClick();
        // Submitting without choosing a rating still thanks the user and then starts MainActivity.
        assertEquals("আপনার মতামত এর জন্য ধন্যবাদ", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
