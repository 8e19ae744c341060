package unnamed;

// Sample positions in the mixing routines are fixed point with 8 fractional bits.
public class Envelope extends Channel
{
	int ampStep;
	int delay;
	int gainStepRight;
	int remaining;
	int amplitude;
	int gainStepLeft;
	int accumX;
	int accumY;

	/**
	 * Loop settings are copied from the sample at construction; later changes to the sample's
	 * fields do not reach this object.
	 */
	int loopStart;
	int loopEnd;
	boolean pingPong;
	int direction;
	int bufFill;
	int chunkSize;
	int position;

	/**
	 * Only the level changes; the current rate is read back so configure receives both together.
	 */
	synchronized void setLevel(int level)
	{
		configure(level, getRate());
	}

	Envelope(SampleData sample, int direction, int bufFill, int chunkSize)
	{
		this.source = sample;
		this.loopStart = sample.loopStart;
		this.loopEnd = sample.loopEnd;
		this.pingPong = sample.pingPong;
		this.direction = direction;
		this.bufFill = bufFill;
		this.chunkSize = chunkSize;
		this.position = 0;
		this.snapToTarget();
	}

	Envelope(SampleData sample, int direction, int bufFill)
	{
		this.source = sample;
		this.loopStart = sample.loopStart;
		this.loopEnd = sample.loopEnd;
		this.pingPong = sample.pingPong;
		this.direction = direction;
		this.bufFill = bufFill;
		// Same as the four-argument constructor with a chunk size of 8192.
		this.chunkSize = 8192;
		this.position = 0;
		this.snapToTarget();
	}

	/**
	 * Positions arrive in 24.8 fixed point and are truncated to whole samples, so the fraction is
	 * dropped. The mix reads from sourcePos down to (sourceLimit >> 8) inclusive. Example: index
	 * 10 down to limit 5 << 8 mixes 6 frames, and position ends at 4 << 8.
	 */
	static int mixReverseFlat(int pitchJump, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int sourceBase, int endPos, int sourceLimit, Envelope channel)
	{
		sourcePos >>= 8;
		int destLimit = (destPos + sourcePos) - ((sourceLimit >> 8) - 1);
		// Output is interleaved left/right, so frame n starts at int index 2n. Every stereo mixer
		// returns a frame count again via >> 1.
		destPos <<= 1;
		if (destLimit > endPos)
		{
			destLimit = endPos;
		}
		destLimit <<= 1;
		// Four frames (8 ints) per pass. With both bounds even, destPos < destLimit - 6 keeps
		// destPos + 7 inside the limit.
		for (int i = destLimit - 6; destPos < i; destPos += 8)
		{
			int sample = source[sourcePos];
			output[destPos] += (gainLeft * sample) >> 6;
			output[destPos + 1] += (gainRight * sample) >> 6;
			sample = source[sourcePos - 1];
			output[destPos + 2] += (gainLeft * sample) >> 6;
			output[destPos + 3] += (gainRight * sample) >> 6;
			sample = source[sourcePos - 2];
			output[destPos + 4] += (gainLeft * sample) >> 6;
			output[destPos + 5] += (gainRight * sample) >> 6;
			sample = source[sourcePos - 3];
			output[destPos + 6] += (gainLeft * sample) >> 6;
			output[destPos + 7] += (gainRight * sample) >> 6;
			sourcePos -= 4;
		}
		while (destPos < destLimit)
		{
			int sample = source[sourcePos];
			output[destPos++] += (gainLeft * sample) >> 6;
			output[destPos++] += (gainRight * sample) >> 6;
			sourcePos--;
		}
		channel.position = sourcePos << 8;
		return destPos >> 1;
	}

	static int mixInterpolatedBackward(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int sourceBase, int endPos, int sourceLimit, Envelope channel, int direct, int aux)
	{
		int destLimit;
		// A zero step never reaches the source limit, so only endPos bounds the mix. The formula
		// counts steps toward sourceLimit + 256 from above, which is positive only for a negative
		// step.
		if (direct == 0 || (destLimit = ((sourceLimit + 256) - sourcePos + direct) / direct + destPos) > endPos)
		{
			destLimit = endPos;
		}

		int limit = destLimit << 1;
		destPos <<= 1;
		while (destPos < limit)
		{
			// Backward stepping pairs index - 1 with index. The first loop stops before index - 1
			// would fall below the source limit.
			int index = sourcePos >> 8;
			short lowValue = source[index - 1];
			short highValue = source[index];
			int interpolated = lowValue + (((highValue - lowValue) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			output[destPos++] += (interpolated * gainRight) >> 6;
			sourcePos += direct;
		}

		if (direct != 0)
		{
			// The second phase mixes the remaining steps up to the limit, blending toward aux
			// instead of a neighbour sample.
			int nextEnd = (destPos >> 1) + (sourceLimit - sourcePos + direct) / direct;
			if (nextEnd <= endPos)
			{
				endPos = nextEnd;
			}
		}

		limit = endPos << 1;
		while (destPos < limit)
		{
			int interpolated = aux + (((source[sourcePos >> 8] - aux) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			output[destPos++] += (interpolated * gainRight) >> 6;
			sourcePos += direct;
		}

		channel.position = sourcePos;
		return destPos >> 1;
	}

	static int mixRampedForward(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int gainStepLeft, int gainStepRight, int sourceBase, int endPos, int sourceLimit, Envelope channel, int direct, int aux)
	{
		// Subtracting ampStep * destPos here and adding ampStep * finalPos at the end advances
		// amplitude by ampStep per frame actually written, even when the mix stops early.
		channel.amplitude -= channel.ampStep * destPos;

		int destLimit;
		// With a positive step, (x + direct - 257) / direct is ceil((x - 256) / direct) for x =
		// sourceLimit - sourcePos. This keeps index + 1 below the limit. Example: step 256, pos 0,
		// limit 2560 gives 9 frames here and 1 in the tail.
		if (direct != 0 && (destLimit = (((sourceLimit - sourcePos) + direct) - 257) / direct + destPos) <= endPos)
		{
		}
		else
		{
			destLimit = endPos;
		}

		destLimit <<= 1;
		destPos <<= 1;
		while (destPos < destLimit)
		{
			int index = sourcePos >> 8;
			short lowValue = source[index];
			short highValue = source[index + 1];
			int interpolated = lowValue + (((highValue - lowValue) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos++] += (interpolated * gainRight) >> 6;
			gainRight += gainStepRight;
			sourcePos += direct;
		}

		// (x + direct - 1) / direct is a ceiling division: the steps left before sourcePos reaches
		// sourceLimit.
		if (direct != 0 && (destLimit = (destPos >> 1) + (sourceLimit - sourcePos + direct - 1) / direct) <= endPos)
		{
		}
		else
		{
			destLimit = endPos;
		}

		destLimit <<= 1;
		while (destPos < destLimit)
		{
			int sample = source[sourcePos >> 8];
			// The tail has no next sample inside the source, so aux stands in as the upper
			// interpolation point.
			int interpolated = sample + (((aux - sample) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos++] += (interpolated * gainRight) >> 6;
			gainRight += gainStepRight;
			sourcePos += direct;
		}

		destLimit = destPos >> 1;
		channel.amplitude += channel.ampStep * destLimit;
		// The ramped gains are stored so the next call resumes the ramp where this one ended.
		channel.accumY = gainLeft;
		channel.accumX = gainRight;
		channel.position = sourcePos;
		return destLimit;
	}

	static int mixRampedBackward(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int gainStepLeft, int gainStepRight, int sourceBase, int endPos, int sourceLimit, Envelope channel, int direct, int aux)
	{
		channel.amplitude -= channel.ampStep * destPos;

		int destLimit;
		if (direct != 0 && (destLimit = ((sourceLimit + 256) - sourcePos + direct) / direct + destPos) <= endPos)
		{
		}
		else
		{
			destLimit = endPos;
		}

		destLimit <<= 1;
		destPos <<= 1;
		while (destPos < destLimit)
		{
			int index = sourcePos >> 8;
			short lowValue = source[index - 1];
			short highValue = source[index];
			int interpolated = lowValue + (((highValue - lowValue) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos++] += (interpolated * gainRight) >> 6;
			gainRight += gainStepRight;
			sourcePos += direct;
		}

		if (direct != 0 && (destLimit = (destPos >> 1) + (sourceLimit - sourcePos + direct) / direct) <= endPos)
		{
		}
		else
		{
			destLimit = endPos;
		}

		destLimit <<= 1;
		while (destPos < destLimit)
		{
			int interpolated = aux + (((source[sourcePos >> 8] - aux) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos++] += (interpolated * gainRight) >> 6;
			gainRight += gainStepRight;
			sourcePos += direct;
		}

		destLimit = destPos >> 1;
		channel.amplitude += channel.ampStep * destLimit;
		channel.accumY = gainLeft;
		channel.accumX = gainRight;
		channel.position = sourcePos;
		return destLimit;
	}

	static int mixInterpolatedForward(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int sourceBase, int endPos, int sourceLimit, Envelope channel, int direct, int aux)
	{
		int destLimit;
		if (direct == 0 || (destLimit = ((sourceLimit - sourcePos + direct) - 257) / direct + destPos) > endPos)
		{
			destLimit = endPos;
		}
		destPos <<= 1;
		destLimit <<= 1;
		while (destPos < destLimit)
		{
			int index = sourcePos >> 8;
			short lowValue = source[index];
			short highValue = source[index + 1];
			int interpolated = lowValue + (((highValue - lowValue) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			output[destPos++] += (interpolated * gainRight) >> 6;
			sourcePos += direct;
		}

		if (direct != 0)
		{
			int nextEnd = (destPos >> 1) + ((sourceLimit - sourcePos + direct) - 1) / direct;
			if (nextEnd <= endPos)
			{
				endPos = nextEnd;
			}
		}

		endPos <<= 1;
		while (destPos < endPos)
		{
			int sample = source[sourcePos >> 8];
			int interpolated = sample + (((aux - sample) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			output[destPos++] += (interpolated * gainRight) >> 6;
			sourcePos += direct;
		}

		channel.position = sourcePos;
		return destPos >> 1;
	}

	/**
	 * Returns null for a null or empty sample array, so callers must check the result.
	 */
	public static Envelope create(SampleData sample, int direction, int bufFill, int chunkSize)
	{
		short[] samples = sample.samples;
		if (samples != null && samples.length != 0)
		{
			return new Envelope(sample, direction, bufFill, chunkSize);
		}

		return null;
	}

	/**
	 * This is the mono output path; one int per frame, so no << 1. The stereo accumulators are
	 * moved by their steps per frame mixed, using the same subtract-then-add pattern as amplitude.
	 */
	static int mixRampedLinear(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainStepLeft, int sourceBase, int endPos, int sourceLimit, Envelope channel, int direct, int aux)
	{
		channel.accumY -= channel.gainStepLeft * destPos;
		channel.accumX -= channel.gainStepRight * destPos;
		int destLimit;
		if (direct == 0 || (destLimit = (((sourceLimit - sourcePos) + direct) - 257) / direct + destPos) > endPos)
		{
			destLimit = endPos;
		}
		while (destPos < destLimit)
		{
			int index = sourcePos >> 8;
			short lowValue = source[index];
			short highValue = source[index + 1];
			// Mono keeps the 8 fractional bits of the interpolation, so output is 256 times the
			// stereo scale. Example: sample 100, gain 16 adds (25600 * 16) >> 6 = 6400; the stereo
			// path adds 25.
			output[destPos++] += (((lowValue << 8) + ((highValue - lowValue) * (sourcePos & 255))) * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			sourcePos += direct;
		}

		if (direct != 0 && (destLimit = destPos + (((sourceLimit - sourcePos) + direct) - 1) / direct) <= endPos)
		{
		}
		else
		{
			destLimit = endPos;
		}

		while (destPos < destLimit)
		{
			int sample = source[sourcePos >> 8];
			output[destPos++] += ((sample << 8) + ((aux - sample) * (sourcePos & 255))) * gainLeft >> 6;
			gainLeft += gainStepLeft;
			sourcePos += direct;
		}

		channel.accumY += channel.gainStepLeft * destPos;
		channel.accumX += channel.gainStepRight * destPos;
		// In mono the single running gain is stored back in amplitude.
		channel.amplitude = gainLeft;
		channel.position = sourcePos;
		return destPos;
	}

	/**
	 * Returns null for a null or empty sample array.
	 */
	public static Envelope createFromRate(SampleData sample, int rate, int bufFill)
	{
		short[] samples = sample.samples;
		if (samples != null && samples.length != 0)
		{
			// Step through the sample in 24.8 fixed point, scaled by the sample rate ratio
			int ratio = (int) (sample.sampleRate * 256L * rate / (Track.sampleRate * 879049508));
			return new Envelope(sample, ratio, bufFill << 6);
		}

		return null;
	}

	/**
	 * In this signature endPos is the 24.8 source limit, and sourceLimit caps the output index.
	 */
	static int mixNearestReverse(short[] source, int[] output, int sourcePos, int destPos, int gain, int sourceBase, int sourceLimit, int endPos, Envelope channel)
	{
		sourcePos >>= 8;
		// gain << 2 matches the mono scale of the interpolating path: sample * gain * 4.
		int scaledGain = gain << 2;
		int destLimit = (destPos + sourcePos) - ((endPos >> 8) - 1);
		if (destLimit > sourceLimit)
		{
			destLimit = sourceLimit;
		}
		// Four output ints per pass. destPos < destLimit - 3 keeps destPos + 3 inside the limit.
		for (int i = destLimit - 3; destPos < i; destPos += 4)
		{
			int sample = source[sourcePos];
			output[destPos] += sample * scaledGain;
			sample = source[sourcePos - 1];
			output[destPos + 1] += sample * scaledGain;
			sample = source[sourcePos - 2];
			output[destPos + 2] += sample * scaledGain;
			sample = source[sourcePos - 3];
			output[destPos + 3] += sample * scaledGain;
			sourcePos -= 4;
		}
		while (destPos < destLimit)
		{
			int sample = source[sourcePos];
			output[destPos++] += sample * scaledGain;
			sourcePos--;
		}
		channel.position = sourcePos << 8;
		return destPos;
	}

	static int mixRampBackward(int outPos, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int gainStepLeft, int gainStepRight, int sourceBase, int endPos, int sourceLimit, Envelope channel)
	{
		sourcePos >>= 8;
		int destLimit = (destPos + sourcePos) - ((sourceLimit >> 8) - 1);
		if (destLimit > endPos)
		{
			destLimit = endPos;
		}
		// The frame count is known before mixing, so amplitude is advanced up front.
		channel.amplitude += channel.ampStep * (destLimit - destPos);
		destLimit <<= 1;
		destPos <<= 1;
		for (int i = destLimit - 6; destPos < i; destPos += 8)
		{
			int sample = source[sourcePos];
			output[destPos] += (sample * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos + 1] += (sample * gainRight) >> 6;
			gainRight += gainStepRight;
			sample = source[sourcePos - 1];
			output[destPos + 2] += (sample * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos + 3] += (sample * gainRight) >> 6;
			gainRight += gainStepRight;
			sample = source[sourcePos - 2];
			output[destPos + 4] += (sample * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos + 5] += (sample * gainRight) >> 6;
			gainRight += gainStepRight;
			sample = source[sourcePos - 3];
			output[destPos + 6] += (sample * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos + 7] += (sample * gainRight) >> 6;
			gainRight += gainStepRight;
			sourcePos -= 4;
		}
		while (destPos < destLimit)
		{
			int sample = source[sourcePos];
			output[destPos++] += (sample * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos++] += (sample * gainRight) >> 6;
			gainRight += gainStepRight;
			sourcePos--;
		}
		channel.accumY = gainLeft;
		channel.accumX = gainRight;
		channel.position = sourcePos << 8;
		return destPos >> 1;
	}

	/**
	 * As in mixNearestReverse, endPos bounds the source and sourceLimit bounds the output. Here
	 * the source end (endPos >> 8) is exclusive.
	 */
	static int mixNearestForward(short[] source, int[] output, int sourcePos, int destPos, int gain, int sourceBase, int sourceLimit, int endPos, Envelope channel)
	{
		sourcePos >>= 8;
		int scaledGain = gain << 2;
		int destLimit = (endPos >> 8) + destPos - sourcePos;
		if (destLimit > sourceLimit)
		{
			destLimit = sourceLimit;
		}
		int limit = destLimit - 3;
		while (destPos < limit)
		{
			int sample = source[sourcePos];
			output[destPos] += sample * scaledGain;
			sample = source[sourcePos + 1];
			output[destPos + 1] += sample * scaledGain;
			sample = source[sourcePos + 2];
			output[destPos + 2] += sample * scaledGain;
			sample = source[sourcePos + 3];
			output[destPos + 3] += sample * scaledGain;
			sourcePos += 4;
			destPos += 4;
		}
		while (destPos < destLimit)
		{
			int sample = source[sourcePos];
			output[destPos++] += sample * scaledGain;
			sourcePos++;
		}
		channel.position = sourcePos << 8;
		return destPos;
	}

	static int mixInterpolatedReverse(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gain, int sourceBase, int sourceLimit, int endPos, Envelope channel, int direct, int aux)
	{
		int destLimit;
		// Here endPos is the 24.8 source limit and sourceLimit caps the output index. A forward
		// step is assumed, as index + 1 is read.
		if (direct == 0 || (destLimit = ((endPos - sourcePos + direct) - 257) / direct + destPos) > sourceLimit)
		{
			destLimit = sourceLimit;
		}
		while (destPos < destLimit)
		{
			int index = sourcePos >> 8;
			short lowValue = source[index];
			short highValue = source[index + 1];
			output[destPos++] += ((lowValue << 8) + ((highValue - lowValue) * (sourcePos & 255))) * gain >> 6;
			sourcePos += direct;
		}
		if (direct != 0)
		{
			int nextEnd = ((endPos - sourcePos) + direct - 1) / direct + destPos;
			if (nextEnd <= sourceLimit)
			{
				sourceLimit = nextEnd;
			}
		}
		while (destPos < sourceLimit)
		{
			short sample = source[sourcePos >> 8];
			output[destPos++] += ((sample << 8) + ((aux - sample) * (sourcePos & 255))) * gain >> 6;
			sourcePos += direct;
		}
		channel.position = sourcePos;
		return destPos;
	}

	/**
	 * A negative volume only flips the sign; its magnitude is ignored.
	 */
	static int scaleByVolume(int value, int volume)
	{
		if (volume < 0)
		{
			return -value;
		}
		else
		{
			// 1.220703125E-4 is exactly 1/8192, so the factor is sqrt(volume / 8192). Volume 8192
			// gives 1 and 2048 gives 0.5. Adding 0.5 rounds non-negative products to nearest. A
			// negative product is truncated toward zero after the shift.
			return (int) (value * Math.sqrt(volume * 1.220703125E-4D) + 0.5D);
		}
	}

	static int mixRampForwardNearest(int outPos, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int gainStepLeft, int gainStepRight, int sourceBase, int endPos, int sourceLimit, Envelope channel)
	{
		int sourceIndex = sourcePos >> 8;
		int destLimit = destPos + (sourceLimit >> 8) - sourceIndex;
		if (destLimit > endPos)
		{
			destLimit = endPos;
		}
		channel.amplitude += channel.ampStep * (destLimit - destPos);
		destLimit <<= 1;
		int limit = destLimit - 6;
		destPos <<= 1;
		while (destPos < limit)
		{
			int sample = source[sourceIndex];
			output[destPos] += (sample * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos + 1] += (sample * gainRight) >> 6;
			gainRight += gainStepRight;
			sample = source[sourceIndex + 1];
			output[destPos + 2] += (sample * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos + 3] += (sample * gainRight) >> 6;
			gainRight += gainStepRight;
			sample = source[sourceIndex + 2];
			output[destPos + 4] += (sample * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos + 5] += (sample * gainRight) >> 6;
			gainRight += gainStepRight;
			sample = source[sourceIndex + 3];
			output[destPos + 6] += (sample * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos + 7] += (sample * gainRight) >> 6;
			gainRight += gainStepRight;
			sourceIndex += 4;
			destPos += 8;
		}
		while (destPos < destLimit)
		{
			int sample = source[sourceIndex];
			output[destPos++] += (sample * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos++] += (sample * gainRight) >> 6;
			gainRight += gainStepRight;
			sourceIndex++;
		}
		channel.accumY = gainLeft;
		channel.accumX = gainRight;
		channel.position = sourceIndex << 8;
		return destPos >> 1;
	}

	/**
	 * Here endPos is the 24.8 source limit and sourceLimit caps the output index.
	 */
	static int mixRampFlatForward(short[] source, int[] output, int sourcePos, int destPos, int gain, int gainStep, int sourceBase, int sourceLimit, int endPos, Envelope channel)
	{
		sourcePos >>= 8;
		// Gain and step are taken to the mono scale (times 4). The running gain therefore stays a
		// multiple of 4, and >> 2 at the end restores it exactly.
		gain <<= 2;
		gainStep <<= 2;
		int destLimit;
		if ((destLimit = (endPos >> 8) + destPos - sourcePos) > sourceLimit)
		{
			destLimit = sourceLimit;
		}
		// The stereo accumulators are advanced by their steps for every frame this mono ramp
		// covers, keeping them in step with amplitude.
		channel.accumY += channel.gainStepLeft * (destLimit - destPos);
		channel.accumX += channel.gainStepRight * (destLimit - destPos);
		int limit = destLimit - 3;
		while (destPos < limit)
		{
			int sample = source[sourcePos];
			output[destPos] += sample * gain;
			gain += gainStep;
			output[destPos + 1] += source[sourcePos + 1] * gain;
			gain += gainStep;
			output[destPos + 2] += source[sourcePos + 2] * gain;
			gain += gainStep;
			output[destPos + 3] += source[sourcePos + 3] * gain;
			gain += gainStep;
			sourcePos += 4;
			destPos += 4;
		}
		while (destPos < destLimit)
		{
			int sample = source[sourcePos];
			output[destPos++] += sample * gain;
			gain += gainStep;
			sourcePos++;
		}
		channel.amplitude = gain >> 2;
		channel.position = sourcePos << 8;
		return destPos;
	}

	static int mixRampFlatBackward(short[] source, int[] output, int sourcePos, int destPos, int gain, int gainStep, int sourceBase, int sourceLimit, int endPos, Envelope channel)
	{
		sourcePos >>= 8;
		gain <<= 2;
		gainStep <<= 2;
		int destLimit;
		// Reads from sourcePos down to (endPos >> 8) inclusive, as in mixReverseFlat.
		if ((destLimit = (destPos + sourcePos) - ((endPos >> 8) - 1)) > sourceLimit)
		{
			destLimit = sourceLimit;
		}
		channel.accumY += channel.gainStepLeft * (destLimit - destPos);
		channel.accumX += channel.gainStepRight * (destLimit - destPos);
		int limit = destLimit - 3;
		while (destPos < limit)
		{
			int sample = source[sourcePos];
			output[destPos] += sample * gain;
			gain += gainStep;
			output[destPos + 1] += source[sourcePos - 1] * gain;
			gain += gainStep;
			output[destPos + 2] += source[sourcePos - 2] * gain;
			gain += gainStep;
			output[destPos + 3] += source[sourcePos - 3] * gain;
			gain += gainStep;
			sourcePos -= 4;
			destPos += 4;
		}
		while (destPos < destLimit)
		{
			int sample = source[sourcePos];
			output[destPos++] += sample * gain;
			gain += gainStep;
			sourcePos--;
		}
		channel.amplitude = gain >> 2;
		channel.position = sourcePos << 8;
		return destPos;
	}
}
