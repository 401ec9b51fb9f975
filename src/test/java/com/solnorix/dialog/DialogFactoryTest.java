/*
 * Creates an alert dialog with a title, a message and two button labels, then clicks the left
 * button and then the right one. The listener should record each click with that button's text, in
 * that order. Each side is a container holding a view with the shared dialog_btn id, so button()
 * looks up the side first.
 */
package com.solnorix.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.solnorix.dialog.listener.DialogListener;
import com.solnorix.dialog.model.DialogLevel;
import com.solnorix.dialog.model.DialogParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog from DialogFactory hands each button's click to the listener's matching method.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    @Test
    public void buttonsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        // The DialogParams arguments are title, message, level, left label and right label; the
        // two labels are the texts expected below.
        BaseDialog dialog = DialogFactory.create(activity,
                new DialogParams("提示", "确定放弃吗？", DialogLevel.ALERT, "再想想", "放弃"),
                new DialogListener() {
                    @Override
                    public void onLeftClick(BaseDialog d, View view) {
                        clicks.add("left " + ((Button) view).getText());
                    }

                    @Override
                    public void onRightClick(BaseDialog d, View view) {
                        clicks.add("right " + ((Button) view).getText());
                    }
                });

        dialog.show();
        button(dialog, DialogResources.DialogViewIds.dialog_btn_left).performClick();
        // Shown again before the right click, so that click happens on a showing dialog whatever
        // the left click did.
        dialog.show();
        button(dialog, DialogResources.DialogViewIds.dialog_btn_right).performClick();
        // Runs anything the clicks posted to the main looper before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> expected = new ArrayList<>();
        expected.add("left 再想想");
        expected.add("right 放弃");
        assertEquals(expected, clicks);
    }

    private static View button(BaseDialog dialog, int side) {
        // dialog_btn appears on both sides, so the search starts from the side's container to
        // reach the right one.
        return dialog.findViewById(side).findViewById(DialogResources.DialogViewIds.dialog_btn);
    }
}
