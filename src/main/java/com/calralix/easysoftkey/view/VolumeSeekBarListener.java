package com.calralix.easysoftkey.view;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final VolumeSwitch volumeSwitch;

	VolumeSeekBarListener(VolumeSwitch owner)
	{
		super();
		volumeSwitch = owner;
	}

	/**
	 * Only user drags change volume. The dragged level is set, and when it differs from the
	 * current one the system volume UI is shown without another step. For example, current 5
	 * dragged to 3 sets 3.
	 */
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if(fromUser)
		{
			volumeSwitch.currentVolume = volumeSwitch.audioManager.getStreamVolume(AudioManager.STREAM_RING);
			int diff = volumeSwitch.currentVolume - progress;
			volumeSwitch.audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, 0);
			if(diff > 0)
			{
				volumeSwitch.audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
				return;
			}
			if(diff < 0)
			{
				volumeSwitch.audioManager.adjustStreamVolume(AudioManager.STREAM_RING, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
				return;
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}

}
