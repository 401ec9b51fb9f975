/*
 * Starts the countdown on a new Button and drives the main looper on Robolectric's clock. It
 * checks the button's text and enabled state at 0, 15 and 60 seconds.
 */
package com.solnorix.admin.commons.countdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The button counts the seconds down on Robolectric's clock and comes back enabled at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthCodeCountDownTest {

    @Test
    public void countsDownThenReenablesTheButton() {
        Context context = RuntimeEnvironment.getApplication();
        Button button = new Button(context);
        new AuthCodeCountDown(button, context).start();
        // idle runs the tasks that are already due, so the first tick has set the text before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("60秒后重新获取", button.getText().toString());

        // Fifteen seconds on from 60, the text shows 45 and the button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals("45秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());

        // A further 45 seconds makes 60 in all; the countdown has finished, the text is back to
        // the re-request label, and the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals("重新获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }
}
