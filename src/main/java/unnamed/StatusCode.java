/*
 * Defines a SUCCESS status with scaled id and flags, and samples one of four synthesizer waveforms
 * from a phase masked to 15 bits.
 */
package unnamed;

public class StatusCode {

	static final StatusCode SUCCESS = new StatusCode(0, "SUCCESS", 0);

	final int id;

	final String name;

	final int flags;

	StatusCode(int id, String name, int flags) {
		this.id = id * -41874477;
		this.name = name;
		this.flags = flags * -750121463;
	}

	public static short[][] sineTable;

	// Samples the waveform selected by waveform at the given phase, scaled by amplitude.
	public static int sampleWaveform(SoundSynth synth, int phase, int amplitude, int waveform) {
		if (synth == null) {
			synth.render(phase, phase, phase);
		}

		// Waveform 1 is a square wave: +amplitude in the lower half of the 32768-step cycle and
		// -amplitude in the upper half.
		if (waveform == 1) {
			if ((32767 & phase) < 16384) {
				return amplitude;
			} else {
				return -amplitude;
			}
		} else if (waveform == 2) {
			return amplitude * SoundSynth.sineTable[phase & 32767] >> 14;
		} else if (waveform == 3) {
			// Sawtooth: phase 0 gives -amplitude and phase 16384 gives 0, rising toward +amplitude
			// at the end of the cycle.
			return ((32767 & phase) * amplitude >> 14) - amplitude;
		} else if (waveform == 4) {
			// Division binds before &, so the noise index is phase/2607 masked to 15 bits; unknown
			// waveforms return 0.
			return amplitude * SoundSynth.noiseTable[32767 & phase / 2607];
		} else {
			return 0;
		}
	}
}
