/*
 * Streams 16-bit PCM at 22050 Hz to a javax.sound SourceDataLine, in stereo when
 * TextureMaskSet.cacheEnabled is set and mono otherwise. The init hooks build the AudioFormat and
 * byte buffer. The open hooks acquire a line sized in frames and record startOffset. The write
 * hooks clamp and convert the inherited samples array into buffer before writing. The size hooks
 * compare startOffset with the line's free space, and the close hooks release the line. The format
 * must exist before a line is opened, and a line must be open before writing, flushing or size
 * queries.
 */
package unnamed;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;

public class SoundLine extends SoundMixer {

	SoundLine() {
	}
	
	public static String describeLabel(Container2 container) {
		return container.label;
	}

	@Override
	protected void onBufferResize(int size, int guard) throws LineUnavailableException {
		try {
			try {
				// The requested line buffer is in bytes: size frames shifted left by 2 for stereo
				// (2 channels × 2 bytes) or by 1 for mono.
				this.line = (SourceDataLine) AudioSystem.getLine(
						new DataLine.Info(SourceDataLine.class, this.format, size << (TextureMaskSet.cacheEnabled ? 2 : 1)));
				this.line.open();
				this.line.start();
				this.startOffset = -492405787 * size;
			} catch (LineUnavailableException e) {
				// When TileMap3.bitCount gives 1 for size, the line is cleared and the error is
				// rethrown. Otherwise it retries with Priority2.nextPowerOfTwo(size), but only if
				// guard matches; with any other guard the failure is swallowed.
				if (TileMap3.bitCount(size, 1484959712) == 1) {
					this.line = null;
					throw e;
				}
				if (guard == -733737887) {
					this.onBufferResize(Priority2.nextPowerOfTwo(size, -1859610762), -733737887);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "td.aa(" + ')');
		}
	}

	@Override
	protected void onTick(int guard) {
		try {
			this.line.flush();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "td.ab(" + ')');
		}
	}

	@Override
	protected void onReset() {
		// Stereo converts 1024 interleaved samples and mono 512, which fills exactly the 2048- or
		// 1024-byte buffer from onInit.
		int count = TextureMaskSet.cacheEnabled ? 1024 : 512;

		for (int i = 0; i < count; ++i) {
			int sample = this.samples[i];
			// The test is true only when sample lies outside the signed 24-bit range [-8388608,
			// 8388607]. In that case sample>>31 ^ 8388607 clamps it to 8388607 if positive or
			// -8388608 if negative.
			if ((8388608 + sample & -16777216) != 0) {
				sample = sample >> 31 ^ 8388607;
			}
			// Bits 8 to 23 are written as a little-endian 16-bit sample. For example, 0x123456
			// becomes bytes 0x34 and 0x12.
			this.buffer[i * 2] = (byte) (sample >> 8);
			this.buffer[i * 2 + 1] = (byte) (sample >> 16);
		}
		this.line.write(this.buffer, 0, count << 1);
	}

	@Override
	protected void onInit(byte guard) {
		try {
			// With stereo enabled, a guard of 1 or more returns before the format and buffer are
			// built.
			if (TextureMaskSet.cacheEnabled && guard >= 1) {
				return;
			}
			// The format is signed and little-endian (bigEndian false), which matches the byte
			// order the write hooks produce.
			this.format = new AudioFormat(22050.0F, 16, TextureMaskSet.cacheEnabled ? 2 : 1, true, false);
			this.buffer = new byte[512 << (TextureMaskSet.cacheEnabled ? 2 : 1)];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "td.aj(" + ')');
		}
	}

	@Override
	protected int getBufferSize(byte guard) {
		try {
			int available = this.line.available();
			if (TextureMaskSet.cacheEnabled && guard != 0) {
				throw new IllegalStateException();
			}
			// The line's free bytes are shifted right by 2 or 1 to turn them into frames before
			// being subtracted from the value derived from startOffset. A nonzero guard throws
			// when stereo is enabled.
			return this.startOffset * -307279379
					- (available >> (TextureMaskSet.cacheEnabled ? 2 : 1));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "td.an(" + ')');
		}
	}

	@Override
	protected void onHook(int guard) {
		try {
			// The line is closed only for a guard below 1167340189. Setting the field to null lets
			// later close hooks skip an already closed line.
			if (this.line != null && guard < 1167340189) {
				this.line.close();
				this.line = null;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "td.aw(" + ')');
		}
	}

	@Override
	protected void onDispose() {
		int start = 0;
		int count = TextureMaskSet.cacheEnabled ? 1024 : 512;

		for (int i = start; i < count; ++i) {
			int sample = this.samples[i];

			if ((8388608 + sample & -16777216) != 0) {
				sample = sample >> 31 ^ 8388607;
			}
			this.buffer[i * 2] = (byte) (sample >> 8);
			this.buffer[i * 2 + 1] = (byte) (sample >> 16);
		}

		this.line.write(this.buffer, start, count << 1);
	}

	/**
	 * Opens the line like onBufferResize, but on failure always retries through onBufferResize
	 * with the matching guard.
	 */
	protected void onUpdate(int size) throws LineUnavailableException {
		try {
			this.line = (SourceDataLine) AudioSystem.getLine(
					new DataLine.Info(SourceDataLine.class, this.format, size << (TextureMaskSet.cacheEnabled ? 2 : 1)));
			this.line.open();
			this.line.start();
			this.startOffset = -492405787 * size;
		} catch (LineUnavailableException e) {
			if (TileMap3.bitCount(size, 1484959712) == 1) {
				this.line = null;
				throw e;
			}
			this.onBufferResize(Priority2.nextPowerOfTwo(size, -2002693414), -733737887);
		}
	}

	@Override
	protected void onCapacityChanged(int size) throws LineUnavailableException {
		try {
			this.line = (SourceDataLine) AudioSystem.getLine(
					new DataLine.Info(SourceDataLine.class, this.format, size << (TextureMaskSet.cacheEnabled ? 2 : 1)));
			this.line.open();
			this.line.start();
			this.startOffset = -492405787 * size;
		} catch (LineUnavailableException e) {
			if (TileMap3.bitCount(size, 1484959712) == 1) {
				this.line = null;
				throw e;
			}

			this.onBufferResize(Priority2.nextPowerOfTwo(size, -2117727054), -733737887);
		}
	}

	@Override
	protected void onPoll(int size) throws LineUnavailableException {
		try {
			this.line = (SourceDataLine) AudioSystem.getLine(
					new DataLine.Info(SourceDataLine.class, this.format, size << (TextureMaskSet.cacheEnabled ? 2 : 1)));
			this.line.open();
			this.line.start();
			this.startOffset = -492405787 * size;
		} catch (LineUnavailableException e) {
			if (TileMap3.bitCount(size, 1484959712) == 1) {
				this.line = null;
				throw e;
			}

			this.onBufferResize(Priority2.nextPowerOfTwo(size, -1697098885), -733737887);
		}
	}

	@Override
	protected int getPaddedSize() {
		// Same calculation as getBufferSize, without the guard check.
		return this.startOffset * -307279379
				- (this.line.available() >> (TextureMaskSet.cacheEnabled ? 2 : 1));
	}

	@Override
	protected int getCapacity() {
		return this.startOffset * -307279379
				- (this.line.available() >> (TextureMaskSet.cacheEnabled ? 2 : 1));
	}

	@Override
	protected int getAlignedSize() {
		return this.startOffset * -307279379
				- (this.line.available() >> (TextureMaskSet.cacheEnabled ? 2 : 1));
	}

	@Override
	protected void onFlush() {
		if (this.line != null) {
			this.line.close();
			this.line = null;
		}
	}

	@Override
	protected void onMaintain() {
		this.format = new AudioFormat(22050.0F, 16, TextureMaskSet.cacheEnabled ? 2 : 1, true, false);
		this.buffer = new byte[512 << (TextureMaskSet.cacheEnabled ? 2 : 1)];
	}

	@Override
	protected void onTrim() {
		this.line.flush();
	}

	@Override
	protected void onReady() {
		if (this.line != null) {
			this.line.close();
			this.line = null;
		}
	}

	@Override
	protected void onPrepare() {
		this.line.flush();
	}

	@Override
	protected void onAdvance() {
		int count = TextureMaskSet.cacheEnabled ? 1024 : 512;

		for (int i = 0; i < count; ++i) {
			int sample = this.samples[i];
			if ((8388608 + sample & -16777216) != 0) {
				sample = sample >> 31 ^ 8388607;
			}
			this.buffer[i * 2] = (byte) (sample >> 8);
			this.buffer[i * 2 + 1] = (byte) (sample >> 16);
		}
		this.line.write(this.buffer, 0, count << 1);
	}

	/**
	 * Stays null until a line opens successfully, and is set back to null after close or a final
	 * open failure.
	 */
	SourceDataLine line;
	int startOffset;
	byte[] buffer;
	AudioFormat format;
}
