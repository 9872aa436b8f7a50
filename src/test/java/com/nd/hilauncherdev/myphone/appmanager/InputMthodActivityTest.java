/*
 * Checks the input method screen's two steps. The first button opens the system input method
 * settings. The second opens the picker, which the Picker shadow records.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.view.inputmethod.InputMethodManager;

import com.nd.hilauncherdev.myphone.pluginapps.R;
import com.nd.hilauncherdev.testing.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = InputMthodActivityTest.Picker.class)
public class InputMthodActivityTest {

    /** The phone's input method picker, which Robolectric lacks: it records that it opened. */
    @Implements(InputMethodManager.class)
    public static class Picker extends ShadowInputMethodManager {
        /**
         * Set by the shadowed showInputMethodPicker and read by the test through the class.
         */
        static boolean shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown = true;
        }
    }

    @Test
    public void theStepsOpenTheInputSettingsAndThePicker() {
        InputMthodActivity screen = Device.start(InputMthodActivity.class);
        screen.findViewById(R.id.check_input_bn).performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.check_second_bn).performClick();
        assertTrue(Picker.shown);
    }
}
