/*
 * Tests ListSelectDialog with an in-memory DataSource that answers every call at once. show() adds
 * the dialog under the tag "select" and idles the main looper so the first load runs before the
 * assertions. Rows are read from lv_list's children: the name from tv_name, and the mark from the
 * selected state of iv_status. Selecting a row goes through Source.selectItem, which changes the
 * shared Color objects and reloads them. The dialog then redraws that same list.
 */
package com.solnorix.plugin.admin.commons.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.admin.commons.response.Response;
import com.solnorix.admin.commons.response.ResponseCallback;
import com.solnorix.plugin.admin.commons.PluginResources.Id;
import com.solnorix.plugin.admin.commons.bean.SelectableItem;
import com.solnorix.plugin.admin.commons.bean.TitledList;
import com.solnorix.plugin.admin.commons.source.DataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * ListSelectDialog shows what its DataSource loads, hands the tapped row to the source, shows the
 * list the source answers with, and closes when the source answers with a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ListSelectDialogTest {

    /**
     * Kept so the rotation test can recreate the activity; activity holds the first instance.
     */
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;
    private Source source;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        source = new Source();
    }

    @Test
    public void tappedItemGoesToTheSourceAndComesBackMarked() {
        // The source starts with 蓝色 marked and 黄色 unmarked, so rows 0 and 1 show the mark before
        // any tap.
        ListSelectDialog<Color> dialog = show();
        ListView list = dialog.getView().findViewById(Id.lv_list);
        assertEquals("车牌颜色", ((TextView) dialog.getView().findViewById(Id.tv_title)).getText().toString());
        assertEquals("黄色", name(list, 1));
        assertTrue(marked(list, 0));
        assertFalse(marked(list, 1));

        // Tapping row 1 calls selectItem, which marks only 黄色 and answers with a reload. The mark
        // moves to row 1 and the dialog stays open.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog hands over the very object from the source's list, so an identity check
        // holds.
        assertSame(source.colors.get(1), source.selected);
        assertFalse(marked(list, 0));
        assertTrue(marked(list, 1));
        assertTrue(dialog.isAdded());
    }

    @Test
    public void failedLoadCancelsAndCloses() {
        // loadData now answers with an unsuccessful Response and a null body, which must make the
        // dialog call onCancel and remove itself.
        source.fail = true;
        ListSelectDialog<Color> dialog = show();

        assertTrue(source.cancelled);
        assertFalse(dialog.isAdded());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("select"));
    }

    @Test
    public void aDialogShownAcrossARotationClosesWithoutItsSource() {
        show();
        // The restored fragment cannot receive the source given to the constructor, and the test
        // expects no "select" fragment after the recreate.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("select"));
    }

    private ListSelectDialog<Color> show() {
        ListSelectDialog<Color> dialog = new ListSelectDialog<>(source);
        dialog.show(activity.getSupportFragmentManager(), "select");
        // Idling commits the fragment transaction and runs the first loadData, whose answer comes
        // back in the same call.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String name(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(Id.tv_name)).getText().toString();
    }

    private static boolean marked(ListView list, int position) {
        // The mark is the selected state of the row's iv_status view, not a checked state.
        return list.getChildAt(position).findViewById(Id.iv_status).isSelected();
    }

    static class Color implements SelectableItem {
        final String name;
        /**
         * Mutable, so Source.selectItem can move the mark between colours.
         */
        boolean select;

        Color(String name, boolean select) {
            this.name = name;
            this.select = select;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isSelect() {
            return select;
        }
    }

    /** Answers at once; a selection marks the chosen colour alone and answers the list again. */
    static class Source implements DataSource<Color> {
        /**
         * A fixed-size list shared by every page the source answers with, so a change to select
         * shows up on the next load.
         */
        final List<Color> colors = Arrays.asList(new Color("蓝色", true), new Color("黄色", false));
        boolean fail;
        boolean cancelled;
        Color selected;

        @Override
        public void onCancel() {
            cancelled = true;
        }

        @Override
        public void loadData(ResponseCallback<TitledList<Color>> callback) {
            TitledList<Color> page = new TitledList<>();
            page.title = "车牌颜色";
            page.list = colors;
            // The fail flag picks the answer; a successful answer always carries the same title
            // and list.
            callback.onResponse(fail ? new Response<TitledList<Color>>(false, null) : new Response<>(true, page));
        }

        @Override
        public void selectItem(Color item, ResponseCallback<TitledList<Color>> callback) {
            selected = item;
            for (Color color : colors) {
                // Compares by identity, so exactly one colour ends up marked, even if two had the
                // same name.
                color.select = color == item;
            }
            loadData(callback);
        }
    }
}
