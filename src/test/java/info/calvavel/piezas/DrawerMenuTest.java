/*
 * Robolectric tests of the main screen's side drawer. Each test opens the main screen through
 * MainActivityTest.open, opens the drawer and taps an entry with tapEntry, then checks the dialog
 * shown or the activity started. answer presses a button on the newest alert dialog and then
 * drains the main looper, so the button's effects have run before the next assertion.
 */
package info.calvavel.piezas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DrawerMenuTest {

	/** Taps the menu icon, lets the drawer slide open frame by frame, then taps the entry showing the given string. */
	private static void tapEntry(MainActivity main, int entry) {
		main.findViewById(R.id.imageView_menu).performClick();
		Canvas frame = new Canvas(Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888));
		// Thirty steps of 20 ms give the opening slide 600 ms of looper time. Each step also draws
		// the window into an offscreen 400 by 600 bitmap, so work done when a frame is drawn also
		// runs.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			main.getWindow().getDecorView().draw(frame);
		}
		ListView menu = main.findViewById(R.id.left_drawer);
		// The drawer must be fully open before the list is clicked, so a slide that never finishes
		// fails here and not at the click.
		assertTrue(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(menu));
		// The entry is found by the text of the given string, not by its position, so reordering
		// the menu does not break the tests.
		shadowOf(menu).clickFirstItemContainingText(main.getString(entry));
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void newProjectAsksFirstAndYesGoesBackToTheStart() {
		MainActivity main = MainActivityTest.open("100", "200");
		tapEntry(main, R.string.nuevo_proyecto);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.pregunta_nuevo), shadowOf(ask).getMessage().toString());
		answer(AlertDialog.BUTTON_NEGATIVE);
		// A "no" answer must start nothing.
		assertNull(shadowOf(main).getNextStartedActivity());
		// The first dialog was closed by its answer, so the entry is tapped again to get a fresh
		// question.
		tapEntry(main, R.string.nuevo_proyecto);
		answer(AlertDialog.BUTTON_POSITIVE);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void helpShowsTheHelpText() {
		MainActivity main = MainActivityTest.open("100", "200");
		tapEntry(main, R.string.titulo_dialog_ayuda);
		Dialog help = ShadowDialog.getLatestDialog();
		assertTrue(help.isShowing());
		ArrayList<View> found = new ArrayList<>();
		// This matches every view whose text contains the rotate-help string. Exactly one match
		// means that line is shown once in the help dialog.
		help.getWindow().getDecorView().findViewsWithText(found, main.getString(R.string.ayuda_rotar), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
	}
}
