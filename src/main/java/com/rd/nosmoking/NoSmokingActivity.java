/*
 * Main screen: a start button toggles a bundled music track, a seek bar sets the music stream
 * volume, and GalleryAdapter fills a gallery. Each start press first goes through
 * AdManager.shouldShowPaywall, which after enough presses shows an activation prompt instead of
 * playing. The about, more and exit buttons open help, the app list and an exit confirmation, and
 * share a touch listener that swaps their backgrounds. The one MediaPlayer is created last in
 * onCreate and released by the exit dialog or onDestroy.
 */
package com.rd.nosmoking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.rd.nosmoking.ads.AdManager;
import com.rd.nosmoking.adapter.GalleryAdapter;

public class NoSmokingActivity extends Activity implements View.OnClickListener,
		View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
	private AudioManager audioManager;
	public int maxVolume;
	public int currentVolume;
	public Button aboutButton;
	public Button moreButton;
	public Button exitButton;
	public Gallery gallery = null;
	public MediaPlayer mediaPlayer = null;
	public ImageButton startButton;
	private SeekBar seekBar = null;
	AdManager adManager = new AdManager(this);

	/**
	 * Non-cancelable, so back or outside taps cannot close it; only its two buttons do, and the
	 * positive one finishes the activity.
	 */
	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定退出？").setCancelable(false);
		builder.setPositiveButton("确定", new ExitListener(this));
		builder.setNegativeButton("取消", new ExitCancelListener(this)).setIcon(
				R.drawable.ic_launcher);
		builder.create().show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start:
			// The counter rises on every start press, pauses included, so a press meant to pause
			// can be the one that brings up the prompt.
			if (adManager.shouldShowPaywall()) {
				AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
				myDialog
						.setTitle("帮助")
						.setIcon(R.drawable.ic_launcher)
						.setCancelable(false)
						.setMessage(

								"应用需要免费激活才能使用，只需要消耗100积分就能完全激活应用，金豆可以通"
										+ "过下载推荐列表中的应用免费获得（建"
										+ "议在WIFI环境下下载应用，不会产生任何额外费用）");

				myDialog.setPositiveButton("激活", new ActivateListener(this));
				myDialog.setNegativeButton("取消",
						new PurchaseCancelListener(this)).show();
			} else {
				// Toggles playback; the button's selected state mirrors whether the track is
				// playing.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					startButton.setSelected(false);
				} else {

					mediaPlayer.start();
					startButton.setSelected(true);
				}
			}
			break;
		case R.id.btn_about:
			AlertDialog.Builder myDialog = new AlertDialog.Builder(this);
			myDialog
					.setTitle("帮助")
					.setIcon(R.drawable.ic_launcher)
					.setMessage(R.string.help)
					.setNegativeButton("确定", new HelpDismissListener(this))
					.show();
			break;
		case R.id.btn_more:
			adManager.showAppList();
			break;
		case R.id.btn_exit:
			showExitDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Offers are initialised before the first-run dialog and before any start press can reach
		// the counter or point queries.
		adManager.initOffers();

		adManager.showFirstRunDialog();

		startButton = findViewById(R.id.btn_start);
		startButton.setBackgroundColor(Color.TRANSPARENT);
		startButton.setOnClickListener(this);

		seekBar = findViewById(R.id.seekbar);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 获取最大值

		// Scales the volume by 100, e.g. 7 of 15 gives 7*100/15 = 46; the listener is attached
		// only afterwards, so this initial set does not write the volume back.
		seekBar.setProgress(currentVolume * 100 / maxVolume);// 设置音量初始化的值
		seekBar.setOnSeekBarChangeListener(this);

		gallery = findViewById(R.id.gallery);
		gallery.setAdapter(new GalleryAdapter(this));

		aboutButton = findViewById(R.id.btn_about);
		moreButton = findViewById(R.id.btn_more);
		exitButton = findViewById(R.id.btn_exit);

		aboutButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);

		aboutButton.setOnTouchListener(this);
		moreButton.setOnTouchListener(this);
		exitButton.setOnTouchListener(this);

		// Created last; the start button and the exit dialog both rely on this player existing.
		mediaPlayer = MediaPlayer.create(this, R.raw.music);
	}

	@Override
	protected void onDestroy() {
		// Rotation or the system may destroy the activity without the exit dialog; the player is
		// released here too, so each new instance does not leave the old one playing.
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit confirmation; every key, back included, returns false here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}

	@Override
	public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser) {
		// Reverses the onCreate scaling with integer division, e.g. progress 46 with max 15 gives
		// 15*46/100 = 6; flag 0 sets the volume without showing system UI, and fromUser is
		// ignored.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume*progress/100, 0);
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.btn_about:
			// ACTION_DOWN shows the hover background; any other action, including moves while
			// held, restores the normal one.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				aboutButton.setBackgroundResource(R.drawable.button_hover);
			} else {
				aboutButton.setBackgroundResource(R.drawable.button_normal);
			}
			break;
		case R.id.btn_more:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				moreButton.setBackgroundResource(R.drawable.button_hover);
			} else {
				moreButton.setBackgroundResource(R.drawable.button_normal);
			}
			break;

		case R.id.btn_exit:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				exitButton.setBackgroundResource(R.drawable.button_hover);
			} else {
				exitButton.setBackgroundResource(R.drawable.button_normal);
			}
			break;

		default:
			break;
		}
		// Returning false lets the click listener still receive the tap.
		return false;
	}

}
