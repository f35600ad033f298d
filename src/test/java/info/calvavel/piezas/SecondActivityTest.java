/*
 * Tests of the size screen, which either starts the main screen with the entered sizes or shows an
 * error toast. enter builds a fresh activity on each call, fills both fields and taps go.
 * MainActivityTest.open builds on it.
 */
package info.calvavel.piezas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {

	/**
	 * Returns the activity so callers can read what it started or toasted.
	 */
	static SecondActivity enter(String height, String width) {
		SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
		((EditText) second.findViewById(R.id.heighttxt)).setText(height);
		((EditText) second.findViewById(R.id.widthtxt)).setText(width);
		second.findViewById(R.id.gobtn).performClick();
		return second;
	}

	@Test
	public void goodSizesStartTheMainScreenWithFloatExtras() {
		Intent next = shadowOf(enter("120", "80.5")).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Extras are read as floats with a default of -1, so a missing extra fails the check.
		assertEquals(120f, next.getFloatExtra("height", -1), 0);
		assertEquals(80.5f, next.getFloatExtra("width", -1), 0);
	}

	@Test
	public void emptyZeroOrNonNumberSizesAreRefused() {
		// Each pair has one bad field: empty, zero, or a lone dot that is no number.
		String[][] bad = {{"", "80"}, {"120", "0"}, {".", "80"}};
		for (String[] sizes : bad) {
			// The toast is reset so a toast from an earlier pair cannot pass the check.
			ShadowToast.reset();
			SecondActivity second = enter(sizes[0], sizes[1]);
			assertNull(shadowOf(second).getNextStartedActivity());
			assertEquals(second.getString(R.string.error_secondactivity), ShadowToast.getTextOfLatestToast());
		}
	}
}
