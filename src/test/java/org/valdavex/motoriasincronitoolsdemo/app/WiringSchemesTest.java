/*
 * Robolectric tests that drive the wiring-diagram menu, the terminal-board diagram screen and the
 * cam-switch screen the way a user would, then check what each screen shows. The helpers menu(),
 * wiring() and cams() chain from the start screen through the menu to each diagram screen using
 * Launch.next. Input comes from spinner selections, seek-bar and radio changes, and synthetic
 * swipes sent through swipe(). The assertions read the activities' own fields (matchCount,
 * currentIndex, matchedSchemas, schemaNames, itemCount, schemaDrawables, visualDrawables)
 * alongside the shown drawables and the arrow colours. A change that slides a picture needs
 * finishSlide() before the new drawable can be checked.
 */
package org.valdavex.motoriasincronitoolsdemo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.background;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.dialogText;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.idle;
import static org.valdavex.motoriasincronitoolsdemo.app.Launch.shown;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;

/** Terminal-board and cam-switch diagrams, reached from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class WiringSchemesTest {
    /**
     * These are the expected backgrounds of the left (fsxIW) and right (fdxIW) arrow views. In the
     * tests the right arrow is ACTIVE when a next item exists and the left one when a previous
     * item exists. With no matches, both arrows are INACTIVE.
     */
    private static final int ACTIVE = Color.parseColor("#808080");
    private static final int INACTIVE = Color.parseColor("#CCCCCC");

    /**
     * The menu click handler is called directly with a throwaway View, and the menu activity is
     * then obtained through Launch.next from the start screen.
     */
    private static schemiMenuActivity menu() {
        MainActivityStart start = Launch.start();
        start.onc_schemielettrici(new View(start));
        return Launch.next(start, schemiMenuActivity.class);
    }

    /** Clicks the n-th button of the menu layout, as the user taps it. */
    private static void tapMenuButton(schemiMenuActivity menu, int n) {
        // The first child of the content frame is the layout root, and buttons are picked by their
        // child order. Reordering the layout changes what n opens: the first test confirms that 0
        // opens the wiring screen and 1 opens the cam screen.
        ViewGroup root = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(n).performClick();
    }

    private static schemielettriciActivity wiring() {
        schemiMenuActivity menu = menu();
        tapMenuButton(menu, 0);
        return Launch.next(menu, schemielettriciActivity.class);
    }

    private static schemi_comm_cammeActivity cams() {
        schemiMenuActivity menu = menu();
        tapMenuButton(menu, 1);
        return Launch.next(menu, schemi_comm_cammeActivity.class);
    }

    /** Lets the slide animation run to its end (the picture is swapped when the outgoing slide ends). */
    private static void finishSlide() {
        // Idling for two seconds advances the paused main looper past the slide. Every check that
        // follows finishSlide relies on the slide ending within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A horizontal swipe from x1 to x2 over the view, through its touch listener. */
    private static void swipe(View v, float x1, float x2) {
        // Both events share downTime t, and the up event comes 100 ms later. The y coordinate is
        // fixed at 50, so only x1 - x2 matters: 250 to 50 is a 200 px right-to-left move, while
        // 150 to 140 moves only 10 px.
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, 50, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x2, 50, 0);
        // The down event must be consumed, which shows that a touch listener handles this view.
        // The result of the up event is not checked, because a swipe that makes no step is still
        // valid input.
        assertTrue(v.dispatchTouchEvent(down));
        v.dispatchTouchEvent(up);
        // The events are returned to the pool only after both have been dispatched.
        down.recycle();
        up.recycle();
    }

    private static void select(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        // Spinner selection callbacks are posted rather than run inline, so idle() lets the screen
        // react before any assertion reads its state.
        idle();
    }

    @Test
    public void menuOpensBothDiagramScreensAndShowsHelp() {
        schemiMenuActivity menu = menu();
        tapMenuButton(menu, 0);
        assertEquals(schemielettriciActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        tapMenuButton(menu, 1);
        assertEquals(schemi_comm_cammeActivity.class.getName(),
                shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        // The help item must report itself as handled. The dialog it opens shows the screen's
        // manual string.
        assertTrue(menu.onOptionsItemSelected(new RoboMenuItem(R.id.helpme)));
        assertEquals(menu.getString(R.string.manuale_schemi_menu_activity), dialogText());
    }

    @Test
    public void wiringScreenFiltersAndShowsDetailsAndManual() {
        schemielettriciActivity a = wiring();
        // Three-phase, speed entry 0 (no diagram), 6 leads: nothing matches.
        assertEquals(0, a.matchCount);
        assertEquals(R.drawable.schema0, shown(a, R.id.tipologiaIW));
        assertEquals(View.GONE, a.findViewById(R.id.dettagliBT).getVisibility());
        assertEquals(INACTIVE, background(a, R.id.fsxIW));
        assertEquals(INACTIVE, background(a, R.id.fdxIW));

        // At speed entry 2, the three-phase six-lead filter yields two diagrams and the first is
        // shown. Only the right arrow turns ACTIVE, because there is a next match but no previous
        // one.
        select(a, R.id.velocitaSP, 2);
        assertEquals(2, a.matchCount);
        assertEquals(R.drawable.schema3f_2v_06f_0, shown(a, R.id.tipologiaIW));
        assertEquals(View.VISIBLE, a.findViewById(R.id.dettagliBT).getVisibility());
        assertEquals(INACTIVE, background(a, R.id.fsxIW));
        assertEquals(ACTIVE, background(a, R.id.fdxIW));

        // The details dialog shows the string resource named like the diagram currently displayed.
        a.findViewById(R.id.dettagliBT).performClick();
        assertEquals(a.getString(R.string.schema3f_2v_06f_0), dialogText());

        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.helpme)));
        assertEquals(a.getString(R.string.manuale_schemielettrici), dialogText());
    }

    @Test
    public void filterFollowsPhasesSpeedsAndWireCount() {
        schemielettriciActivity a = wiring();
        SeekBar wires = a.findViewById(R.id.nfiliSB);
        TextView count = a.findViewById(R.id.nfiliTW);
        select(a, R.id.velocitaSP, 1);
        assertEquals(2, a.matchCount); // schema3f_1v_06f_0 and _1

        // Moving the seek bar updates the label and refilters at once, without idle().
        wires.setProgress(12);
        assertEquals("12", count.getText().toString());
        assertEquals(1, a.matchCount);
        assertEquals(R.drawable.schema3f_1v_12f_0, shown(a, R.id.tipologiaIW));

        wires.setProgress(3);
        assertEquals("3", count.getText().toString());
        // The first match at three leads ends in _2, so the suffix numbers of a match list need
        // not start at 0.
        assertEquals("schema3f_1v_03f_2", a.matchedSchemas.get(0));

        ((RadioButton) a.findViewById(R.id.monofaseRB)).setChecked(true);
        assertEquals(2, a.matchCount);
        assertEquals("schema1f_1v_03f_0", a.matchedSchemas.get(0));
        assertEquals("schema1f_1v_03f_1", a.matchedSchemas.get(1));

        // Single-phase has no 12-lead diagram: the placeholder is shown and details disappear.
        wires.setProgress(12);
        assertEquals(0, a.matchCount);
        assertEquals(R.drawable.schema0, shown(a, R.id.tipologiaIW));
        assertEquals(View.GONE, a.findViewById(R.id.dettagliBT).getVisibility());

        // Every diagram the filter can pick has a picture and a detail text.
        for (String name : a.schemaNames) {
            // getIdentifier returns 0 for a missing resource, so a name lacking a drawable or a
            // string fails, and the name itself is the assertion message.
            assertTrue(name, a.getResources().getIdentifier(name, "drawable", a.getPackageName()) != 0);
            assertTrue(name, a.getResources().getIdentifier(name, "string", a.getPackageName()) != 0);
        }
    }

    @Test
    public void swipeStepsThroughMatchingWiringDiagrams() {
        schemielettriciActivity a = wiring();
        ImageView picture = a.findViewById(R.id.tipologiaIW);
        swipe(picture, 250, 50); // nothing matches yet: no step
        assertEquals(0, a.currentIndex);

        select(a, R.id.velocitaSP, 2);
        swipe(picture, 150, 140); // too short
        assertEquals(0, a.currentIndex);

        // currentIndex moves as soon as the swipe is handled. The picture itself is replaced only
        // after the outgoing slide, which is why finishSlide precedes the drawable check.
        swipe(picture, 250, 50); // right to left: next
        assertEquals(1, a.currentIndex);
        assertTrue(picture.getAnimation() != null); // the old diagram slides out
        finishSlide();
        assertEquals(R.drawable.schema3f_2v_06f_1, shown(a, R.id.tipologiaIW));
        assertEquals(ACTIVE, background(a, R.id.fsxIW));
        assertEquals(INACTIVE, background(a, R.id.fdxIW));
        a.findViewById(R.id.dettagliBT).performClick();
        assertEquals(a.getString(R.string.schema3f_2v_06f_1), dialogText());

        swipe(picture, 250, 50); // already the last match
        assertEquals(1, a.currentIndex);

        swipe(picture, 50, 250); // left to right: previous
        assertEquals(0, a.currentIndex);
        finishSlide();
        assertEquals(R.drawable.schema3f_2v_06f_0, shown(a, R.id.tipologiaIW));
        assertEquals(INACTIVE, background(a, R.id.fsxIW));
        assertEquals(ACTIVE, background(a, R.id.fdxIW));
    }

    @Test
    public void camScreenFollowsBrandAndTypeAndShowsManual() {
        schemi_comm_cammeActivity a = cams();
        Spinner types = a.findViewById(R.id.tipologiaSP);
        // Brand entry 0 starts with 17 types and shows its first diagram and view.
        assertEquals(17, a.itemCount);
        assertEquals(R.drawable.bremas0, shown(a, R.id.schemaIW));
        assertEquals(R.drawable.interruttore01, shown(a, R.id.visualeIW));

        // A brand change reloads the type list (18 entries for brand 1) and shows that brand's
        // first diagram without waiting. Choosing a type afterwards slides, so finishSlide is
        // needed before the check.
        select(a, R.id.marcaSP, 1);
        assertEquals(18, types.getAdapter().getCount());
        assertEquals(R.drawable.giovenzana0, shown(a, R.id.schemaIW));
        select(a, R.id.tipologiaSP, 6);
        finishSlide();
        assertEquals(R.drawable.giovenzana14, shown(a, R.id.schemaIW));
        assertEquals(R.drawable.interruttore01start, shown(a, R.id.visualeIW));

        select(a, R.id.marcaSP, 2);
        // Changing the brand puts currentIndex back to 0.
        assertEquals(0, a.currentIndex);
        assertEquals(R.drawable.lovato0, shown(a, R.id.schemaIW));
        select(a, R.id.tipologiaSP, 18);
        finishSlide();
        assertEquals(R.drawable.lovato18, shown(a, R.id.schemaIW));
        assertEquals(R.drawable.commutatorepoli012inv, shown(a, R.id.visualeIW));
        // At Lovato type 18 there is a previous type but no next one.
        assertEquals(ACTIVE, background(a, R.id.fsxIW));
        assertEquals(INACTIVE, background(a, R.id.fdxIW));

        // Each brand's code list is as long as its picture lists.
        for (int brand = 0; brand < 3; brand++) {
            select(a, R.id.marcaSP, brand);
            assertEquals(a.schemaDrawables.length, types.getAdapter().getCount());
            assertEquals(a.schemaDrawables.length, a.visualDrawables.length);
        }

        assertTrue(a.onOptionsItemSelected(new RoboMenuItem(R.id.helpme)));
        assertEquals(a.getString(R.string.manuale_schemi_comm_camme), dialogText());
    }

    @Test
    public void swipeStepsThroughCamSwitchTypes() {
        schemi_comm_cammeActivity a = cams();
        Spinner types = a.findViewById(R.id.tipologiaSP);
        ImageView schema = a.findViewById(R.id.schemaIW);
        assertEquals(INACTIVE, background(a, R.id.fsxIW));
        assertEquals(ACTIVE, background(a, R.id.fdxIW));

        // Swiping left to right on the first type leaves the index at 0.
        swipe(schema, 50, 250); // already the first type
        assertEquals(0, a.currentIndex);

        // Each right-to-left swipe moves one type forward, and idle() lets the posted spinner
        // selection settle before the next swipe.
        for (int i = 1; i <= 4; i++) {
            swipe(schema, 250, 50);
            idle();
        }
        // The last of the four swipes still has its slide attached, so the picture swap is
        // pending.
        assertTrue(schema.getAnimation() != null);
        finishSlide();
        assertEquals(4, a.currentIndex);
        // The swipe keeps the spinner position and currentIndex equal, and the view picture
        // follows the type.
        assertEquals(4, types.getSelectedItemPosition());
        assertEquals(R.drawable.bremas4, shown(a, R.id.schemaIW));
        assertEquals(R.drawable.interruttore01rit, shown(a, R.id.visualeIW));
        assertEquals(ACTIVE, background(a, R.id.fsxIW));

        swipe(schema, 50, 250);
        idle();
        finishSlide();
        assertEquals(3, a.currentIndex);
        assertEquals(3, types.getSelectedItemPosition());
        assertEquals(R.drawable.bremas3, shown(a, R.id.schemaIW));
        assertEquals(R.drawable.interruttore01, shown(a, R.id.visualeIW));

        // With 17 types, index 16 is the last one. A further next swipe therefore changes nothing
        // and leaves the right arrow INACTIVE.
        select(a, R.id.tipologiaSP, 16);
        swipe(schema, 250, 50); // already the last type
        assertEquals(16, a.currentIndex);
        assertEquals(INACTIVE, background(a, R.id.fdxIW));
    }
}
