/*
 * Robolectric tests that launch MainActivity and drive its btn_xoc_mo button through the lid
 * cycle: lid off, cover, then roll and open. After each step they check the board's ImageViews
 * against the static state in Common that the activity writes. Common holds the animal-to-die
 * mapping (BAU..GA), the three dice with the middle one in Common.cheat, and cheat_code, which
 * gains one entry per roll holding that roll's sum. That state is static and outlives each
 * activity, so resetCommon restores the defaults before every test and the helpers read the
 * mapping afresh each time.
 */
package ixvatra.gamedangian.baucua2019ver11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * CELLS and FACES are parallel, in the same animal order as mapping(), so index i means the
     * same animal in all three.
     */
    private static final int[] CELLS = {R.id.bau, R.id.cua, R.id.tom, R.id.ca, R.id.nai, R.id.ga};
    private static final int[] FACES = {R.drawable.bau1, R.drawable.cua1, R.drawable.tom1,
            R.drawable.ca1, R.drawable.nai1, R.drawable.ga1};
    /**
     * Indexed by how many dice show an animal; slot 0 is never read because an animal with no dice
     * has no drawable at all.
     */
    private static final int[] MARKS = {0, R.drawable.lose_effect, R.drawable.lose_x2, R.drawable.lose_x3};

    private MainActivity activity;

    @Before
    public void resetCommon() {
        // Common's fields are static and keep the previous test's values, so each one is put back
        // to the default mapping [4, 5, 2, 1, 0, 3], which the launch test expects to survive.
        Common.xoc = false;
        Common.cheat = -1;
        Common.cheat_code.clear();
        Common.BAU = 4;
        Common.CUA = 5;
        Common.TOM = 2;
        Common.CA = 1;
        Common.NAI = 0;
        Common.GA = 3;
        Common.isEnabled = false;
        Common.isViewMode = false;
    }

    @After
    public void clearSetting() {
        // The FirebaseRemoteConfig stub reads this property in fetch(), so clearing it stops one
        // test's file from leaking into the next.
        System.clearProperty("remoteconfig.file");
    }

    private void start() {
        // setup() runs create, start and resume, so the config fetch and listeners are in place
        // before any tap.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Runs the main-looper work due within 400 ms of simulated time, so what the click posted
        // has finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A finger's tap, run with no time passing: unlike performClick it does nothing on a disabled view. */
    private void touch(int id) {
        View view = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // Frames are held back while the looper idles, so any animation the touch starts stays
        // mid-way and a second touch arrives before it finishes.
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowChoreographer.setPaused(false);
    }

    /** Takes the lid away on the first tap, then covers and rolls: one whole round. */
    private void round() {
        // A visible lid means the round starts covered, so one extra tap is needed to take it off
        // first.
        if (activity.findViewById(R.id.nap).getVisibility() == View.VISIBLE) {
            tap(R.id.btn_xoc_mo);
        }
        tap(R.id.btn_xoc_mo);
        tap(R.id.btn_xoc_mo);
    }

    private int[] mapping() {
        return new int[]{Common.BAU, Common.CUA, Common.TOM, Common.CA, Common.NAI, Common.GA};
    }

    private int drawableOf(int viewId) {
        return shadowOf(((ImageView) activity.findViewById(viewId)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reverse lookup from a die value to its animal's face; with the default mapping die 0 is NAI
     * at index 4, giving nai1.
     */
    private int face(int die) {
        int[] mapping = mapping();
        for (int i = 0; i < mapping.length; i++) {
            if (mapping[i] == die) {
                return FACES[i];
            }
        }
        throw new AssertionError("no animal for die " + die);
    }

    /** Each die shows its animal's face and each animal carries the mark of its count. */
    private void assertBoardShowsRoll() {
        assertEquals(face(Common.ketqua_1), drawableOf(R.id.xuc_xac_one));
        // The middle die's value lives in Common.cheat.
        assertEquals(face(Common.cheat), drawableOf(R.id.xuc_xac_two));
        assertEquals(face(Common.ketqua_3), drawableOf(R.id.xuc_xac_three));
        int[] mapping = mapping();
        for (int i = 0; i < CELLS.length; i++) {
            // With the default mapping and dice 2, 2, 5, TOM counts 2 and shows lose_x2, CUA
            // counts 1 and shows lose_effect, and the other four cells stay empty.
            int count = (Common.ketqua_1 == mapping[i] ? 1 : 0) + (Common.cheat == mapping[i] ? 1 : 0)
                    + (Common.ketqua_3 == mapping[i] ? 1 : 0);
            ImageView cell = activity.findViewById(CELLS[i]);
            if (count == 0) {
                assertNull(cell.getDrawable());
            } else {
                assertEquals(MARKS[count], drawableOf(CELLS[i]));
            }
        }
    }

    private boolean rolled(int die) {
        return Common.ketqua_1 == die || Common.cheat == die || Common.ketqua_3 == die;
    }

    @Test
    public void launchOpensTheBoardLandscapeWithThePublishedMapping() {
        start();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        for (int id : CELLS) {
            assertTrue(activity.findViewById(id) instanceof ImageView);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nap).getVisibility());
        assertTrue(activity.findViewById(R.id.btn_xoc_mo).hasOnClickListeners());
        assertEquals("[4, 5, 2, 1, 0, 3]", Arrays.toString(mapping()));
    }

    @Test
    public void tapsTakeTheLidAwayThenCoverThenRollAndOpen() {
        start();
        View nap = activity.findViewById(R.id.nap);
        tap(R.id.btn_xoc_mo);
        assertEquals(View.GONE, nap.getVisibility());
        // Four rounds: each cover must clear every cell and each open must show a fresh roll.
        for (int i = 0; i < 4; i++) {
            tap(R.id.btn_xoc_mo);
            assertEquals(View.VISIBLE, nap.getVisibility());
            for (int id : CELLS) {
                assertNull(((ImageView) activity.findViewById(id)).getDrawable());
            }
            tap(R.id.btn_xoc_mo);
            assertEquals(View.GONE, nap.getVisibility());
            assertBoardShowsRoll();
        }
    }

    @Test
    public void aTapWhileTheLidWobblesAwayDoesNotRollAgain() {
        start();
        View nap = activity.findViewById(R.id.nap);
        // Two touches with no time between them: the first takes the lid away and the second lands
        // while that is still in progress; no entry in cheat_code proves no roll happened.
        touch(R.id.btn_xoc_mo);
        touch(R.id.btn_xoc_mo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, nap.getVisibility());
        assertTrue(Common.cheat_code.isEmpty());
        tap(R.id.btn_xoc_mo);
        // The first touch rolls and the second comes mid-animation; a cheat_code size of 1 proves
        // only one roll counted.
        touch(R.id.btn_xoc_mo);
        touch(R.id.btn_xoc_mo);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, nap.getVisibility());
        assertEquals(1, Common.cheat_code.size());
        assertBoardShowsRoll();
        // A normal tap afterwards must still cover, so the ignored touch did not put the lid cycle
        // out of step.
        tap(R.id.btn_xoc_mo);
        assertEquals(View.VISIBLE, nap.getVisibility());
    }

    @Test
    public void fromTheThirdRollTheMiddleDieIsTheSumOfTheLastTwoRoundsModSix() {
        start();
        round();
        round();
        for (int i = 0; i < 5; i++) {
            int size = Common.cheat_code.size();
            // Example: if the last two sums were 7 and 9, the next middle die must be 16 % 6 = 4.
            int expected = (Common.cheat_code.get(size - 1) + Common.cheat_code.get(size - 2)) % 6;
            round();
            assertEquals(expected, Common.cheat);
            // The entry appended at index size must be this round's three-dice sum.
            assertEquals(Common.ketqua_1 + Common.cheat + Common.ketqua_3,
                    (int) Common.cheat_code.get(size));
        }
    }

    @Test
    public void aSuccessfulFetchSetsTheFaceMappingAndAFailedOneKeepsTheDefaults() throws Exception {
        File published = File.createTempFile("remote_config", ".properties");
        published.deleteOnExit();
        try (FileWriter writer = new FileWriter(published)) {
            // A JSON mapping under the key the activity reads, giving each animal its own index as
            // the die value.
            writer.write("BauCuaNganHa_CT={\"BAU\":0,\"CUA\":1,\"TOM\":2,\"CA\":3,\"NAI\":4,\"GA\":5}\n");
        }
        System.setProperty("remoteconfig.file", published.getPath());
        start();
        assertEquals("[0, 1, 2, 3, 4, 5]", Arrays.toString(mapping()));
        round();
        assertBoardShowsRoll();

        // @Before runs only once per test, and the first launch overwrote Common's mapping, so it
        // is reset by hand.
        resetCommon();
        // The file does not exist, so fetch() fails and the defaults must stay.
        System.setProperty("remoteconfig.file", new File(published.getParent(), "missing.properties").getPath());
        start();
        assertEquals("[4, 5, 2, 1, 0, 3]", Arrays.toString(mapping()));
    }

    @Test
    public void longPressOnGaTogglesTheColoursOfTheHiddenZones() {
        start();
        // True means the long-click listener consumed the press.
        assertTrue(activity.findViewById(R.id.ga).performLongClick());
        assertTrue(Common.isViewMode);
        int[] zones = {R.id.isBauCua, R.id.isTomCa, R.id.isNaiGa};
        int[] colours = {R.color.bici, R.color.tici, R.color.engi};
        for (int i = 0; i < zones.length; i++) {
            ColorDrawable background = (ColorDrawable) activity.findViewById(zones[i]).getBackground();
            assertEquals(activity.getResources().getColor(colours[i]), background.getColor());
        }
        activity.findViewById(R.id.ga).performLongClick();
        assertFalse(Common.isViewMode);
        for (int zone : zones) {
            assertNull(activity.findViewById(zone).getBackground());
        }
    }

    @Test
    public void aTappedZoneKeepsItsPairOffTheNextRollOnlyBehindTheSwitch() {
        start();
        // With Common.isEnabled false, view mode turns on but no zone gets a click listener.
        activity.findViewById(R.id.ga).performLongClick();
        assertFalse(activity.findViewById(R.id.isBauCua).hasOnClickListeners());
        assertFalse(activity.findViewById(R.id.isTomCa).hasOnClickListeners());
        assertFalse(activity.findViewById(R.id.isNaiGa).hasOnClickListeners());

        // Turn view mode off, enable the switch, then turn it on again so the zones are wired up
        // this time.
        activity.findViewById(R.id.ga).performLongClick();
        Common.isEnabled = true;
        activity.findViewById(R.id.ga).performLongClick();

        // The mapping values are copied now, after the default mapping is in place.
        int[][] zones = {{R.id.isBauCua, Common.BAU, Common.CUA}, {R.id.isTomCa, Common.TOM, Common.CA},
                {R.id.isNaiGa, Common.NAI, Common.GA}};
        // Only the first two zones are tried alone here; NaiGa alone is covered by the
        // combinations below.
        for (int[] pair : Arrays.copyOf(zones, 2)) {
            for (int i = 0; i < 10; i++) {
                activity.findViewById(pair[0]).performClick();
                round();
                assertFalse(rolled(pair[1]) || rolled(pair[2]));
            }
            boolean spent = false;
            // Without a new tap the pair must come back within 60 rounds, showing each tap affects
            // only the next roll.
            for (int i = 0; i < 60 && !spent; i++) {
                round();
                spent = rolled(pair[1]) || rolled(pair[2]);
            }
            assertTrue(spent);
        }

        // Indices into zones: NaiGa alone, then each pair of zones tapped before the same roll.
        int[][] together = {{2}, {0, 2}, {1, 2}, {0, 1}};
        for (int[] chosen : together) {
            for (int i = 0; i < 40; i++) {
                for (int zone : chosen) {
                    activity.findViewById(zones[zone][0]).performClick();
                }
                round();
                for (int zone : chosen) {
                    assertFalse(rolled(zones[zone][1]) || rolled(zones[zone][2]));
                }
            }
        }
    }
}
