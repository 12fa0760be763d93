/*
 * A panel that controls the ring stream. It holds three ringer-mode buttons, minus and plus
 * buttons, a seek bar driven by VolumeSeekBarListener, and an arrow that calls a SwitchListener.
 * The two-argument constructor inflates the layout, finds the children and sets the seek bar to
 * the ring volume range. onFinishInflate applies the theme and builds a receiver for ringer-mode
 * and volume broadcasts. Clicks and broadcasts keep currentVolume, the seek bar and the icons in
 * step with the system state.
 */
package com.calralix.easysoftkey.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calralix.easysoftkey.EskApp;
import com.calralix.easysoftkey.R;
import com.calralix.easysoftkey.utils.ConfigPreferences;
import com.calralix.easysoftkey.utils.Constants;

public class VolumeSwitch extends LinearLayout implements View.OnClickListener
{
	/**
	 * Set only by the two-argument constructor. It is used for the audio service, for preference
	 * lookups and for registering the receiver.
	 */
	private Context context;
	/**
	 * Package-visible because VolumeSeekBarListener reads and sets the ring volume through it.
	 */
	AudioManager audioManager;
	private View rootView;

	private ImageView minusImage;
	private ImageView plusImage;

	private LinearLayout volumeLayout;
	private RelativeLayout ringerNormalButton;
	private ImageView ringerNormalImage;
	private RelativeLayout ringerSilentButton;
	private ImageView ringerSilentImage;
	private RelativeLayout ringerVibrationButton;
	private ImageView ringerVibrationImage;

	private TextView ringerNormalText;
	private TextView ringerSilentText;
	private TextView ringerVibrationText;
	
	private ImageButton arrowButton;
	
	private SeekBar.OnSeekBarChangeListener seekBarListener = new VolumeSeekBarListener(this);
	/**
	 * The last ring volume read. It is written here and also by VolumeSeekBarListener on user
	 * drags.
	 */
	int currentVolume;
	/**
	 * The ring stream's maximum, used as the seek bar's max, so one progress step equals one
	 * volume step.
	 */
	private int maxVolume;
	private SeekBar volumeSeekBar;
	/**
	 * Optional. The arrow click calls it only when it is non-null.
	 */
	private SwitchListener volumeChangeListener;
	
	/**
	 * Null until onFinishInflate runs. Attach and detach skip registration while it is null.
	 */
	private VolumeReceiver ringerReceiver;
	private IntentFilter receiverFilter;
	
	
	/**
	 * Only calls the superclass. The fields, listeners and receiver are set up by the two-argument
	 * constructor and onFinishInflate, not here.
	 */
	public VolumeSwitch(Context context)
	{
		super(context);
	}
	
	/**
	 * updateTheme uses views found in the constructor, so it must run after it. The receiver made
	 * here is registered on the stored context while the view is attached to a window.
	 */
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		updateTheme();
		this.ringerReceiver = new VolumeReceiver();
		this.receiverFilter  = new IntentFilter();
		this.receiverFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		this.receiverFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
	}

	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (this.ringerReceiver != null)
		{
			// Registered on the stored context, and unregistered on the same context in
			// onDetachedFromWindow.
			this.context.registerReceiver(this.ringerReceiver, this.receiverFilter);
			// Volume changes while detached were not received, so the ring volume is read again.
			this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_RING);
			this.volumeSeekBar.setProgress(this.currentVolume);
		}
	}

	protected void onDetachedFromWindow()
	{
		if (this.ringerReceiver != null)
		{
			// Uses the same null check as attach, so it unregisters only a receiver that attach
			// registered.
			this.context.unregisterReceiver(this.ringerReceiver);
		}
		super.onDetachedFromWindow();
	}
	/**
	 * Inflation from XML uses this constructor. It inflates the layout and wires all click and
	 * seek bar listeners, and the inner views exist from here on.
	 */
	public VolumeSwitch(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// "audio" is the system service name for AudioManager.
		this.audioManager = ((AudioManager)this.context.getSystemService("audio"));
		// Attaching to this view makes rootView this view, so rootView.findViewById and
		// findViewById search the same children.
		this.rootView = LayoutInflater.from(this.context).inflate(R.layout.volume, this, true);

		this.volumeLayout = ((LinearLayout)this.rootView.findViewById(R.id.volumeli));
		this.volumeLayout.setOnClickListener(this);

		this.ringerNormalButton = ((RelativeLayout)this.rootView.findViewById(R.id.ringer_normal_imagebutton));
		this.ringerSilentButton = ((RelativeLayout)this.rootView.findViewById(R.id.ringer_silent_imagebutton));
		this.ringerVibrationButton = ((RelativeLayout)this.rootView.findViewById(R.id.ringer_vibration_imagebutton));

		this.ringerNormalImage = ((ImageView)this.rootView.findViewById(R.id.ringer_normal_image));
		this.ringerSilentImage = ((ImageView)this.rootView.findViewById(R.id.ringer_silent_image));
		this.ringerVibrationImage = ((ImageView)this.rootView.findViewById(R.id.ringer_vibration_image));

		this.minusImage = ((ImageView)this.rootView.findViewById(R.id.minus));
		this.plusImage = ((ImageView)this.rootView.findViewById(R.id.plus_sign));
		
		this.ringerNormalText = ((TextView)findViewById(R.id.ringer_normal_text));
		this.ringerSilentText = ((TextView)findViewById(R.id.ringer_silent_text));
		this.ringerVibrationText = ((TextView)findViewById(R.id.ringer_vibration_text));
		this.arrowButton = ((ImageButton)this.rootView.findViewById(R.id.arrow_holder));
		this.arrowButton.setOnClickListener(this);

		this.ringerNormalButton.setOnClickListener(this);
		this.ringerSilentButton.setOnClickListener(this);
		this.ringerVibrationButton.setOnClickListener(this);
		this.minusImage.setOnClickListener(this);
		this.plusImage.setOnClickListener(this);

		this.volumeSeekBar = ((SeekBar)this.rootView.findViewById(R.id.volume_seekBar));
		this.volumeSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
		this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_RING);

		// The max is set before the progress, so the progress is taken within the ring range. A
		// range of 0 to 7 with volume 5 shows the bar at 5 of 7.
		this.volumeSeekBar.setMax(this.maxVolume);
		this.volumeSeekBar.setProgress(this.currentVolume);
	}

	/**
	 * Restyles the panel for the panel name saved in preferences and marks the current ringer
	 * mode. The white and lemon panels share one asset set, and every other name gets the other
	 * set. A ringer mode other than vibrate, normal or silent leaves the three ringer images
	 * unchanged.
	 */
	public final void updateTheme()
	{
		// The ringer mode is read once, so both branches highlight the same mode.
		int ringerMode = this.audioManager.getRingerMode();
		if ((Constants.themeWhite.equals(ConfigPreferences.getPanelName(this.context))) || (Constants.themeLemon.equals(ConfigPreferences.getPanelName(this.context))))
		{
			this.volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_seekbar_progress_white));
			this.volumeSeekBar.setThumb(getResources().getDrawable(R.drawable.thumb_dn_nomal_white));
			this.minusImage.setImageResource(R.drawable.minus_white);
			this.plusImage.setImageResource(R.drawable.plus_sign_white);
			this.arrowButton.setImageResource(R.drawable.arrow_down_black);
			// The light panels use semi-transparent black labels, and the other panels use white
			// labels.
			this.ringerNormalText.setTextColor(Color.parseColor("#66000000"));
			this.ringerSilentText.setTextColor(Color.parseColor("#66000000"));
			this.ringerVibrationText.setTextColor(Color.parseColor("#66000000"));
			// Exactly one ringer image gets its pressed drawable, the one matching the mode read
			// above.
			switch (ringerMode)
			{
			case AudioManager.RINGER_MODE_VIBRATE:
				this.ringerNormalImage.setImageResource(R.drawable.ringer_normal_white);
				this.ringerVibrationImage.setImageResource(R.drawable.ringer_vibration_pressed_white);
				this.ringerSilentImage.setImageResource(R.drawable.ringer_silent_white);
				break;

			case AudioManager.RINGER_MODE_NORMAL:
				this.ringerNormalImage.setImageResource(R.drawable.ringer_normal_pressed_white);
				this.ringerVibrationImage.setImageResource(R.drawable.ringer_vibration_white);
				this.ringerSilentImage.setImageResource(R.drawable.ringer_silent_white);
				break;

			case AudioManager.RINGER_MODE_SILENT:
				this.ringerNormalImage.setImageResource(R.drawable.ringer_normal_white);
				this.ringerVibrationImage.setImageResource(R.drawable.ringer_vibration_white);
				this.ringerSilentImage.setImageResource(R.drawable.ringer_silent_pressed_white);
				break;
			default:
				break;
			}
		}else{
			this.volumeSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.bg_seekbar_progress_blace));
			this.volumeSeekBar.setThumb(getResources().getDrawable(R.drawable.thumb_dn_nomal));
			this.minusImage.setImageResource(R.drawable.minus);
			this.plusImage.setImageResource(R.drawable.plus_sign);
			this.arrowButton.setImageResource(R.drawable.arrow_down_white);
			this.ringerNormalText.setTextColor(Color.parseColor("#ffffff"));
			this.ringerSilentText.setTextColor(Color.parseColor("#ffffff"));
			this.ringerVibrationText.setTextColor(Color.parseColor("#ffffff"));
			switch (ringerMode)
			{
			case AudioManager.RINGER_MODE_VIBRATE:
				this.ringerNormalImage.setImageResource(R.drawable.ringer_normal);
				this.ringerVibrationImage.setImageResource(R.drawable.ringer_vibration_pressed);
				this.ringerSilentImage.setImageResource(R.drawable.ringer_silent);
				break;

			case AudioManager.RINGER_MODE_NORMAL:
				this.ringerNormalImage.setImageResource(R.drawable.ringer_normal_pressed);
				this.ringerVibrationImage.setImageResource(R.drawable.ringer_vibration);
				this.ringerSilentImage.setImageResource(R.drawable.ringer_silent);
				break;

			case AudioManager.RINGER_MODE_SILENT:
				this.ringerNormalImage.setImageResource(R.drawable.ringer_normal);
				this.ringerVibrationImage.setImageResource(R.drawable.ringer_vibration);
				this.ringerSilentImage.setImageResource(R.drawable.ringer_silent_pressed);
				break;
			default:
				break;
			}			
		}
	}
	public final void setVolumeChangeListener(SwitchListener listener)
	{
		this.volumeChangeListener = listener;
	}

	/**
	 * Handles each click by view id. Ids it does not know return at once. The minus and plus cases
	 * change the volume without touching the seek bar; the receiver moves the bar when the volume
	 * broadcast arrives.
	 */
	public void onClick(View view)
	{
		switch (view.getId())
		{
		default:
			return;
		case R.id.ringer_normal_imagebutton:
			EskApp.analytics.capture("ring");
			this.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			// The ring volume is read after the mode change, so the bar shows the level in effect
			// in normal mode.
			this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_RING);
			this.volumeSeekBar.setProgress(this.currentVolume);
			// The icons are refreshed at once rather than waiting for the ringer-mode broadcast,
			// which calls updateTheme again.
			updateTheme();	
			return;
		case R.id.ringer_vibration_imagebutton:
			EskApp.analytics.capture("vibration");
			// Progress set from code reaches VolumeSeekBarListener with fromUser false, so only
			// the bar drops to 0 and the stream volume is left to the mode change.
			this.volumeSeekBar.setProgress(0);
			this.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			updateTheme(); 
			return;
		case R.id.ringer_silent_imagebutton:
			EskApp.analytics.capture("mute");
			this.volumeSeekBar.setProgress(0);
			this.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
			updateTheme(); 
			return;
		case R.id.arrow_holder:
			if(null != this.volumeChangeListener)
			{
				this.volumeChangeListener.onSwitch();
			}
			return;
		case R.id.minus:
			// Adjusts the volume by one step and shows the system volume UI.
			this.audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return;
		case R.id.plus_sign:
			this.audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
	}

	/**
	 * A non-static inner class that updates the outer view's fields and icons. It receives only
	 * while the panel is attached to a window.
	 */
	private final class VolumeReceiver extends BroadcastReceiver
	{
		public final void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			// The two action checks are independent, and an intent matches at most one of them.
			if(AudioManager.RINGER_MODE_CHANGED_ACTION.equals(action))
			{
				updateTheme();
			}
			// The volume broadcast is not filtered by stream here, so any such broadcast re-reads
			// the ring volume and moves the bar to it.
			if("android.media.VOLUME_CHANGED_ACTION".equals(action))
			{
				currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
				volumeSeekBar.setProgress(currentVolume);
			}
		}
	}
}
