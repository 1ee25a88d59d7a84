/*
 * Starts the launcher activity under Robolectric and drives its buttons, dialogs, seek bar and
 * media player, checking what a user would see. Each test resolves the launcher entry from the
 * manifest and starts it through setup. It then taps views, idles the main looper and reads the
 * newest AlertDialog, because dialogs appear only after queued work runs. setUp registers the
 * music resource with the MediaPlayer shadow and sets the points balance to 0 before every test,
 * so the trial and activation tests start from a known balance.
 */
package com.rd.nosmoking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import net.youmi.android.appoffers.YoumiPointsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The app's jobs (shared/JOBS.md), each from the launch as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class NoSmokingActivityTest {

	@Before
	public void setUp() {
		// The host's part: Robolectric's MediaPlayer plays only sources it is told of.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.rd.nosmoking/"
				+ R.raw.music), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The balance is static, so without this reset a value set by one test would carry into
		// the next.
		YoumiPointsManager.setBalanceForTest(0);
	}

	/** Starts the manifest's launcher activity. */
	private NoSmokingActivity launch() throws Exception {
		// Resolving a home-screen style intent through the package manager checks that the
		// manifest names NoSmokingActivity, or a subclass, as launcher. If it does not, asSubclass
		// throws.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.rd.nosmoking");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0);
		// setup() runs create, start and resume, so the views and any first-run dialog exist on
		// return.
		return Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(NoSmokingActivity.class), intent)
				.setup().get();
	}

	private static AlertDialog latest() {
		// Idling first runs posted work, so a dialog shown from a handler is the one returned.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Button handlers may post a follow-up dialog, and idling here lets it show before the
		// next latest() call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(AlertDialog dialog, boolean title) {
		ShadowAlertDialog shadow = shadowOf(dialog);
		// String.valueOf turns a null title or message into the text "null" instead of throwing,
		// so a missing text fails the assertion rather than the helper.
		return String.valueOf(title ? shadow.getTitle() : shadow.getMessage());
	}

	@Test
	public void launchShowsMainScreenAndGallery() throws Exception {
		NoSmokingActivity activity = launch();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Expected progress is the integer percent of the maximum; for example, volume 5 of 15
		// gives 500 / 15 = 33 after truncation.
		int percent = audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
				/ audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		assertEquals(percent, ((SeekBar) activity.findViewById(R.id.seekbar)).getProgress());
		assertEquals("关于", activity.aboutButton.getText().toString());
		assertEquals("更多", activity.moreButton.getText().toString());
		assertEquals("退出", activity.exitButton.getText().toString());
		assertFalse(activity.startButton.isSelected());
		assertEquals(3, activity.gallery.getAdapter().getCount());
		// Position 1 must yield the second drawable, which checks the adapter's order and not just
		// its count.
		ImageView image = (ImageView) activity.gallery.getAdapter().getView(1, null, activity.gallery);
		assertEquals(R.drawable.gallery2, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void firstRunGuideShowsUntilCheckedAndConfirmed() throws Exception {
		launch();
		AlertDialog guide = latest();
		assertEquals("使用指南", text(guide, true));
		click(guide, AlertDialog.BUTTON_POSITIVE);
		// Confirming with the box unticked keeps the guide enabled, so this launch must show a new
		// dialog.
		launch();
		AlertDialog again = latest();
		assertNotSame(guide, again);
		((CheckBox) again.findViewById(R.id.cbshowagain)).setChecked(true);
		click(again, AlertDialog.BUTTON_POSITIVE);
		launch();
		// Once the box is ticked, no newer dialog appears, so latest() still returns the one
		// already confirmed.
		assertSame(again, latest());
	}

	@Test
	public void startPlaysAndPauses() throws Exception {
		NoSmokingActivity activity = launch();
		activity.startButton.performClick();
		assertTrue(activity.mediaPlayer.isPlaying());
		assertTrue(activity.startButton.isSelected());
		activity.startButton.performClick();
		assertFalse(activity.mediaPlayer.isPlaying());
		assertFalse(activity.startButton.isSelected());
		activity.startButton.performClick();
		// The third click restarts playback, and the player is captured before recreate(). The
		// check then targets the instance the destroyed activity owned, and END is the state a
		// released player reaches.
		MediaPlayer player = activity.mediaPlayer;
		activity.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	/** Taps start until the trial's twelfth use, which brings the activation prompt. */
	private static AlertDialog useUpTrial(NoSmokingActivity activity) {
		// Eleven taps alternate play and pause and end on play because the count is odd. The
		// twelfth tap shows the prompt instead of pausing, so music keeps playing.
		for (int i = 0; i < 11; i++) {
			activity.startButton.performClick();
		}
		assertTrue(activity.mediaPlayer.isPlaying());
		activity.startButton.performClick();
		assertTrue(activity.mediaPlayer.isPlaying());
		AlertDialog prompt = latest();
		assertTrue(prompt.isShowing());
		assertEquals("激活", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		return prompt;
	}

	@Test
	public void trialEndsAfterElevenUsesAndCancelCloses() throws Exception {
		NoSmokingActivity activity = launch();
		AlertDialog prompt = useUpTrial(activity);
		// Cancelling leaves playback running, but the trial stays used up, so the very next tap
		// brings a fresh prompt.
		click(prompt, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(prompt.isShowing());
		assertTrue(activity.mediaPlayer.isPlaying());
		activity.startButton.performClick();
		AlertDialog again = latest();
		assertNotSame(prompt, again);
		assertTrue(again.isShowing());
	}

	@Test
	public void activateWithoutPointsShowsBalanceAndOffers() throws Exception {
		NoSmokingActivity activity = launch();
		click(useUpTrial(activity), AlertDialog.BUTTON_POSITIVE);
		AlertDialog balance = latest();
		// With a balance of 0, the message reports that balance against the 100-point cost, and
		// its positive button opens the offers-list dialog.
		assertEquals("您当前的积分：0，激活需要100积分，下载推荐应用可免费获得积分。", text(balance, false));
		click(balance, AlertDialog.BUTTON_POSITIVE);
		assertEquals("积分墙", text(latest(), true));
	}

	@Test
	public void activateWithPointsSpendsThemAndResetsTrial() throws Exception {
		NoSmokingActivity activity = launch();
		// The balance is set after launch but before activation, and 130 minus the 100-point cost
		// leaves the 30 checked below.
		YoumiPointsManager.setBalanceForTest(130);
		click(useUpTrial(activity), AlertDialog.BUTTON_POSITIVE);
		AlertDialog success = latest();
		assertEquals("激活成功，已消耗100积分！", text(success, false));
		assertEquals(30, YoumiPointsManager.queryPoints(activity));
		click(success, AlertDialog.BUTTON_POSITIVE);
		// Music is still playing from the twelfth tap. With the trial reset, this tap only pauses
		// and raises no new prompt.
		activity.startButton.performClick();
		assertFalse(activity.mediaPlayer.isPlaying());
		assertSame(success, latest());
	}

	@Test
	public void seekBarSetsMusicVolume() throws Exception {
		NoSmokingActivity activity = launch();
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		((SeekBar) activity.findViewById(R.id.seekbar)).setProgress(80);
		// Expected volume is the maximum scaled to 80 percent with integer division; for example,
		// a maximum of 15 gives 1200 / 100 = 12.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 80 / 100,
				audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void aboutShowsHelpAndConfirmCloses() throws Exception {
		NoSmokingActivity activity = launch();
		activity.aboutButton.performClick();
		AlertDialog help = latest();
		assertEquals(activity.getString(R.string.help), text(help, false));
		click(help, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(help.isShowing());
	}

	@Test
	public void moreShowsRecommendedApps() throws Exception {
		NoSmokingActivity activity = launch();
		activity.moreButton.performClick();
		assertEquals("推荐应用", text(latest(), true));
	}

	@Test
	public void exitAsksAndOnlyConfirmCloses() throws Exception {
		NoSmokingActivity activity = launch();
		// Playback is started so the test can show that cancelling exit leaves it running and
		// confirming exit releases it.
		activity.startButton.performClick();
		activity.exitButton.performClick();
		AlertDialog exit = latest();
		click(exit, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(exit.isShowing());
		assertFalse(activity.isFinishing());
		assertTrue(activity.mediaPlayer.isPlaying());
		// Back is sent as a down/up pair, as a real key press arrives. It must raise its own
		// confirmation rather than finish at once.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog back = latest();
		assertNotSame(exit, back);
		assertFalse(activity.isFinishing());
		click(back, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
	}

	@Test
	public void buttonsShowHoverWhilePressed() throws Exception {
		NoSmokingActivity activity = launch();
		// The arguments are downTime, eventTime, action, x, y and metaState. The background's
		// source resource shows the pressed look on down and the normal one again after up.
		activity.moreButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(R.drawable.button_hover,
				shadowOf(activity.moreButton.getBackground()).getCreatedFromResId());
		activity.moreButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(R.drawable.button_normal,
				shadowOf(activity.moreButton.getBackground()).getCreatedFromResId());
	}
}
