/*
 * Stand-in for the Nokia UI API class com.nokia.mid.sound.Sound, which no registry serves.
 * A tone is handed on to the MIDP 2.0 javax.microedition.media.Manager.playTone.
 */
package com.nokia.mid.sound;

import javax.microedition.media.Manager;

public class Sound {

	private int iFreq;
	private long lDuration;
	private int iGain = 255;

	public Sound(int freq, long duration) {
		init(freq, duration);
	}

	public void init(int freq, long duration) {
		iFreq = freq;
		lDuration = duration;
	}

	public void setGain(int gain) {
		iGain = gain;
	}

	public void play(int loop) {
		// Frequency in Hz to a MIDI note (A4 = 440 Hz = note 69), gain 0..255 to volume 0..100.
		int note = (int) Math.round(69 + 12 * Math.log(iFreq / 440.0) / Math.log(2));
		try {
			// The loops become one tone of loop × duration, so loop 0 plays nothing, where the
			// Nokia class repeats the sound endlessly.
			Manager.playTone(note, (int) (lDuration * loop), iGain * 100 / 255);
		} catch (Exception e) {
			// no sound device: the game goes on silently
		}
	}
}
