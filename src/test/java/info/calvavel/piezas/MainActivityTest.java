/*
 * Robolectric tests of the main screen, where a frame is drawn to scale and pieces are added,
 * dragged, rotated and zoomed, then saved or shared as an image. open goes through
 * SecondActivityTest.enter, so the main screen gets the same intent the size screen sends.
 * DrawerMenuTest reuses open. addPieces drives the add dialog and touch sends raw touch events.
 * Assertions read MainActivity's fields width_rat, height_rat, ratio, screenwidth and screenheight
 * directly, so these must be package-visible and already set when setup() returns.
 */
package info.calvavel.piezas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Types the frame's sizes into the size screen and opens the main screen with what it sends. */
	static MainActivity open(String height, String width) {
		// The intent the size screen started carries the sizes as float extras named height and
		// width.
		Intent sent = shadowOf(SecondActivityTest.enter(height, width)).getNextStartedActivity();
		// setup() takes the activity through create, start and resume and makes it visible, so
		// layout params are set when the tests read them.
		return Robolectric.buildActivity(MainActivity.class, sent).setup().get();
	}

	/** Fills the add-pieces dialog and taps OK. */
	static void addPieces(MainActivity main, String height, String width, String quantity) {
		main.findViewById(R.id.botonmas).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.pheighttxt)).setText(height);
		((EditText) dialog.findViewById(R.id.pwidtgtxt)).setText(width);
		((EditText) dialog.findViewById(R.id.cantidad)).setText(quantity);
		dialog.findViewById(R.id.btnok).performClick();
	}

	static void touch(View view, int action, int x, int y) {
		// Down time, event time and meta state are all 0. The x and y are taken relative to the
		// receiving view.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void frameIsScaledLongerSideAcrossWithItsSizes() {
		// A height of 200 and a width of 12.5 are entered. The view named ancho_marco shows 200,
		// so the longer side is the one laid across.
		MainActivity main = open("200", "12.5");
		assertEquals("200", ((TextView) main.findViewById(R.id.ancho_marco)).getText().toString());
		assertEquals("12.5", ((TextView) main.findViewById(R.id.alto_marco)).getText().toString());
		ViewGroup.LayoutParams border = main.findViewById(R.id.marco).getLayoutParams();
		// The border view is 4 px larger than the scaled frame on each axis.
		assertEquals((int) main.width_rat + 4, border.width);
		assertEquals((int) main.height_rat + 4, border.height);
		// 200 / 12.5 = 16, so the across size comes from the 200 side and the sides keep their
		// proportion.
		assertEquals(200 / 12.5f, main.width_rat / main.height_rat, 0.01f);
		// The scaled frame leaves at least 195 px of screen width free.
		assertTrue(main.width_rat <= main.screenwidth - 195);
	}

	@Test
	public void addsPiecesFifteenPixelsApart() {
		MainActivity main = open("100", "200");
		addPieces(main, "20", "30", "3");
		ViewGroup marco = main.findViewById(R.id.marco);
		assertEquals(3, marco.getChildCount());
		RelativeLayout.LayoutParams first = (RelativeLayout.LayoutParams) marco.getChildAt(0).getLayoutParams();
		RelativeLayout.LayoutParams second = (RelativeLayout.LayoutParams) marco.getChildAt(1).getLayoutParams();
		// Each new piece is placed 15 px right of and 15 px below the one before it.
		assertEquals(first.leftMargin + 15, second.leftMargin);
		assertEquals(first.topMargin + 15, second.topMargin);
		// Piece sizes are the entered width times ratio, truncated to whole pixels.
		assertEquals((int) (30 * main.ratio), first.width);
	}

	@Test
	public void pieceRulesRefuseBlankZeroAndTooBigAndCapTheQuantityAtTen() {
		MainActivity main = open("100", "200");
		ViewGroup marco = main.findViewById(R.id.marco);
		// Blank, zero and a lone dot all give the same error. A width of 201 exceeds the frame's
		// 200 side and gives a different error. None of these add a piece.
		addPieces(main, "", "30", "1");
		assertEquals(main.getString(R.string.error_piece_0), ShadowToast.getTextOfLatestToast());
		addPieces(main, "20", "0", "1");
		assertEquals(main.getString(R.string.error_piece_0), ShadowToast.getTextOfLatestToast());
		addPieces(main, ".", "30", "1");
		assertEquals(main.getString(R.string.error_piece_0), ShadowToast.getTextOfLatestToast());
		addPieces(main, "20", "201", "1");
		assertEquals(main.getString(R.string.error_piece_big), ShadowToast.getTextOfLatestToast());
		assertEquals(0, marco.getChildCount());
		// A blank quantity adds one piece.
		addPieces(main, "20", "30", "");
		assertEquals(1, marco.getChildCount());
		// The toast is cleared so the next check cannot pass on an earlier toast.
		ShadowToast.reset();
		addPieces(main, "20", "30", "12");
		assertEquals("10 max.", ShadowToast.getTextOfLatestToast());
		// 12 is capped to 10, so 1 + 10 = 11 pieces.
		assertEquals(11, marco.getChildCount());
		// On a frame 100000 across, a 1 by 1 piece scales very small but is still added.
		MainActivity wide = open("100", "100000");
		addPieces(wide, "1", "1", "1");
		assertEquals(1, ((ViewGroup) wide.findViewById(R.id.marco)).getChildCount());
	}

	@Test
	public void plusAndMinusKeepTheQuantityInOneToTen() {
		MainActivity main = open("100", "200");
		main.findViewById(R.id.botonmas).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText quantity = dialog.findViewById(R.id.cantidad);
		// Plus and minus keep the quantity between 1 and 10. A blank field becomes 1 whichever
		// button is pressed.
		dialog.findViewById(R.id.mas_pz).performClick();
		assertEquals("2", quantity.getText().toString());
		quantity.setText("10");
		dialog.findViewById(R.id.mas_pz).performClick();
		assertEquals("10", quantity.getText().toString());
		dialog.findViewById(R.id.menos_pz).performClick();
		assertEquals("9", quantity.getText().toString());
		quantity.setText("1");
		dialog.findViewById(R.id.menos_pz).performClick();
		assertEquals("1", quantity.getText().toString());
		quantity.setText("");
		dialog.findViewById(R.id.mas_pz).performClick();
		assertEquals("1", quantity.getText().toString());
		quantity.setText("");
		dialog.findViewById(R.id.menos_pz).performClick();
		assertEquals("1", quantity.getText().toString());
	}

	@Test
	public void dragMovesAPieceAndHighlightsItWhilePressed() throws InterruptedException {
		MainActivity main = open("100", "200");
		addPieces(main, "20", "30", "1");
		View piece = ((ViewGroup) main.findViewById(R.id.marco)).getChildAt(0);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) piece.getLayoutParams();
		int left = lp.leftMargin, top = lp.topMargin;
		touch(piece, MotionEvent.ACTION_DOWN, 50, 50);
		// Pressing paints the piece orange, and releasing turns it back to black.
		assertEquals(0xFFFF8000, ((ColorDrawable) piece.getBackground()).getColor());
		touch(piece, MotionEvent.ACTION_MOVE, 80, 90);
		// All events carry time 0, so this real 120 ms pause is what makes the press too long to
		// count as a tap. A tap would rotate the piece, as the rotation check below confirms did
		// not happen.
		Thread.sleep(120);
		touch(piece, MotionEvent.ACTION_UP, 80, 90);
		lp = (RelativeLayout.LayoutParams) piece.getLayoutParams();
		// A move from (50,50) to (80,90) shifts the margins by 30 and 40.
		assertEquals(left + 30, lp.leftMargin);
		assertEquals(top + 40, lp.topMargin);
		assertEquals(0f, piece.getRotation(), 0);
		assertEquals(0xFF000000, ((ColorDrawable) piece.getBackground()).getColor());
	}

	@Test
	public void frameDragStaysWithinItsBoundsAndShowsThePressedBorder() {
		MainActivity main = open("100", "200");
		View foto = main.findViewById(R.id.foto);
		View marco = main.findViewById(R.id.marco);
		touch(foto, MotionEvent.ACTION_DOWN, 0, 0);
		// While the photo is pressed, the frame shows the pressed border drawable.
		assertEquals(R.drawable.degradado_borde_up, shadowOf(marco.getBackground()).getCreatedFromResId());
		// A move far past the screen is clamped to half the screen width and height. A move far
		// the other way is clamped to minus half the scaled frame width and minus half the screen
		// height.
		touch(foto, MotionEvent.ACTION_MOVE, 5000, 5000);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) foto.getLayoutParams();
		assertEquals((int) main.screenwidth / 2, lp.leftMargin);
		assertEquals((int) (main.screenheight / 2), lp.topMargin);
		touch(foto, MotionEvent.ACTION_MOVE, -5000, -5000);
		lp = (RelativeLayout.LayoutParams) foto.getLayoutParams();
		assertEquals((int) -(main.width_rat / 2), lp.leftMargin);
		assertEquals((int) (-main.screenheight / 2), lp.topMargin);
		touch(foto, MotionEvent.ACTION_UP, -5000, -5000);
		assertEquals(R.drawable.degradado_borde, shadowOf(marco.getBackground()).getCreatedFromResId());
	}

	@Test
	public void tapRotatesAPieceAndTheNextTapTurnsItBack() {
		MainActivity main = open("100", "200");
		addPieces(main, "20", "30", "1");
		View piece = ((ViewGroup) main.findViewById(R.id.marco)).getChildAt(0);
		touch(piece, MotionEvent.ACTION_DOWN, 50, 50);
		// A down and up with no move and no pause is a tap. It turns the piece to -90 degrees, and
		// the next tap turns it back to 0.
		touch(piece, MotionEvent.ACTION_UP, 50, 50);
		assertEquals(-90f, piece.getRotation(), 0);
		touch(piece, MotionEvent.ACTION_DOWN, 50, 50);
		touch(piece, MotionEvent.ACTION_UP, 50, 50);
		assertEquals(0f, piece.getRotation(), 0);
	}

	@Test
	public void zoomStepsByATenthWithinItsBounds() {
		MainActivity main = open("100", "200");
		ViewGroup zoom = (ZoomControls) main.findViewById(R.id.zoomControls1);
		View foto = main.findViewById(R.id.foto);
		// The zoom-in button is child 1 and zoom-out is child 0 of the ZoomControls.
		View in = zoom.getChildAt(1), out = zoom.getChildAt(0);
		in.performClick();
		assertEquals(1.1f, foto.getScaleX(), 0.001f);
		assertEquals(1.1f, foto.getScaleY(), 0.001f);
		// Thirty more steps reach the upper bound near 2.4, and thirty steps out reach the lower
		// bound near 0.65. The tolerance allows for float drift across the steps.
		for (int i = 0; i < 30; i++) in.performClick();
		assertEquals(2.4f, foto.getScaleX(), 0.06f);
		for (int i = 0; i < 30; i++) out.performClick();
		assertEquals(0.65f, foto.getScaleX(), 0.06f);
	}

	@Test
	public void saveStoresTheCaptureInTheImageStore() {
		MainActivity main = open("100", "200");
		main.findViewById(R.id.botonfoto).performClick();
		assertEquals(main.getString(R.string.foto_saved), ShadowToast.getTextOfLatestToast());
		// insertImage marks the image complete with an update only once its bytes are written.
		Uri stored = shadowOf(main.getContentResolver()).getUpdateStatements().get(0).getUri();
		// The saved capture lands under the external images content URI.
		assertTrue(stored.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
	}

	@Test
	public void shareSendsTheStoredImage() {
		MainActivity main = open("100", "200");
		main.findViewById(R.id.botoncompartir).performClick();
		Intent send = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		Uri stored = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// Sharing sends the same URI the store's first update touched, so the image is stored
		// before it is sent.
		assertEquals(shadowOf(main.getContentResolver()).getUpdateStatements().get(0).getUri(), stored);
	}

	@Test
	public void screenOpensWithTheAdBanner() {
		// AdView is the stub here, so this checks only that the layout inflates a banner of that
		// class.
		assertTrue(open("100", "200").findViewById(R.id.adView) instanceof AdView);
	}
}
