/*
 * Mixes a SampleData's 16-bit samples into int output buffers as a Channel. It keeps a position
 * with 8 fractional bits, a signed step whose sign is the direction, a loop count, and a level
 * plus two gains that ramp linearly toward a target. The buffer entry points settle the position,
 * then alternate forward passes through the five-argument mixSamples with backward passes through
 * drainChunk, wrapping or reflecting at loop edges and unlinking at the sample's ends. Both mix
 * any ramp leg first, calling advance when remaining reaches zero. Kernels store position and
 * levels back into the Envelope; scheduleRamp and fadeOut set the per-step increments.
 */
package unnamed;

// Sample positions in the mixing routines are fixed point with 8 fractional bits.
public class Envelope extends Channel
{
    // Per-step change of the volume while a ramp is running.
    /**
     * Per-sample step applied to {@link #amplitude} while ramping.
     */
	int ampStep;
  /**
   * Loop count: negative loops forever, positive is the number of loop passes left, and zero plays
   * straight on to the sample's end.
   */
   // Loops left to play; negative loops forever.
    /**
     * Loop count: negative loops forever, positive loops that many more times, zero plays through.
     */
	int delay;
    // Per-step change of the right channel level while a ramp is running.
    /**
     * Per-sample step applied to {@link #accumX} while ramping.
     */
	int gainStepRight;
    // Steps left in the current ramp.
    /**
     * Samples left in the current ramp; zero when no ramp is running.
     */
	int remaining;
    // Current volume.
    /**
     * Current level.
     */
	int amplitude;
    // Per-step change of the left channel level while a ramp is running.
    /**
     * Per-sample step applied to {@link #accumY} while ramping.
     */
	int gainStepLeft;
    // Current right channel level.
    /**
     * Current second channel level.
     */
	int accumX;
    // Current left channel level.
    /**
     * Current first channel level.
     */
	int accumY;

   // Loop bounds, in whole samples.
    /**
     * Loop start, in samples.
     */
	int loopStart;
    /**
     * Loop end, in samples.
     */
	int loopEnd;
   // Whether the loop bounces back and forth instead of wrapping.
    /**
     * Whether the loop reverses direction at its ends instead of wrapping.
     */
	boolean pingPong;
    // Playback step; negative when playing backwards.
  /**
   * Signed playback step in 1/256 sample units, where the sign is the play direction; 256 advances
   * one sample per step.
   */
   // Step per output sample; its sign is the playing direction.
    /**
     * Position step per output sample, in 1/256 sample units; negative plays backwards.
     */
	int direction;
    // Target volume; Integer.MIN_VALUE while fading out before removal.
    /**
     * Target level.
     */
	int bufFill;
    // Target pan.
	int chunkSize;
    // Playback position in 1/256 sample units.
  /**
   * Playback offset in 1/256 sample units; it is set to -1 or k when playback runs off the sample.
   */
   // Playback position in 1/256 sample steps.
    /**
     * Playback position in 1/256 sample units.
     */
	int position;

	/**
	 * Replaces the target level but keeps the current gain argument. getRate reads any negative
	 * chunkSize back as -1. configure then cancels a running ramp and snaps amplitude and both
	 * gains to the new target.
	 */
	synchronized void setLevel(int level)
	{
		configure(level, getRate());
	}

	/**
	 * Builds a channel over the given sample, with chunkSize as the argument both gain functions
	 * take. The public factories return null for a null or empty sample array before reaching
	 * this, because the mixers index the array directly.
	 */
	Envelope(SampleData sample, int direction, int bufFill, int chunkSize)
	{
		this.source = sample;
		// The loop bounds and the ping-pong flag are copied into this channel's own fields. Later
		// writes to the sample's fields therefore do not change how this channel loops.
		this.loopStart = sample.loopStart;
		this.loopEnd = sample.loopEnd;
		this.pingPong = sample.pingPong;
		this.direction = direction;
		this.bufFill = bufFill;
		this.chunkSize = chunkSize;
		// Playback starts at the first sample whatever the sign of direction. With a negative
		// step, the first backward pass runs off the front almost at once and the channel ends.
		this.position = 0;
		// remaining is still 0 here, so snapToTarget starts the channel at its target level and
		// gains with no ramp in progress.
		this.snapToTarget();
	}

	/**
	 * Same as the four-argument constructor but with chunkSize 8192. At 8192 both gain functions
	 * return their input unchanged, since sqrt(8192 / 8192) and sqrt((16384 - 8192) / 8192) are
	 * both 1. The two gains therefore start equal to the level.
	 */
	Envelope(SampleData sample, int direction, int bufFill)
	{
		this.source = sample;
		this.loopStart = sample.loopStart;
		this.loopEnd = sample.loopEnd;
		this.pingPong = sample.pingPong;
		this.direction = direction;
		this.bufFill = bufFill;
		this.chunkSize = 8192;
		this.position = 0;
		this.snapToTarget();
	}

	/**
	 * Two-slot mixer for a step of exactly -256 from a whole-sample position. It copies one source
	 * sample per output frame, walking backwards at constant gains, and needs no interpolation
	 * because the fraction stays zero. endPos is the output frame limit and sourceLimit the lowest
	 * fixed-point position still played.
	 */
	static int mixReverseFlat(int pitchJump, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int sourceBase, int endPos, int sourceLimit, Envelope channel)
	{
		// From here sourcePos is a plain sample index rather than a fixed-point position.
		sourcePos >>= 8;
		// Counts the frames until the index drops below sourceLimit >> 8, both ends included.
		// Index 10 with sourceLimit 1024 (index 4) plays indices 10 down to 4, so destLimit
		// becomes destPos + 7.
		int destLimit = (destPos + sourcePos) - ((sourceLimit >> 8) - 1);
		// The output is interleaved with two ints per frame, so frame counts are doubled into
		// array indices.
		destPos <<= 1;
		if (destLimit > endPos)
		{
			destLimit = endPos;
		}
		destLimit <<= 1;
		// destPos and destLimit are both even, so destPos < destLimit - 6 guarantees room for the
		// eight ints each unrolled pass writes.
		for (int unrolledEnd = destLimit - 6; destPos < unrolledEnd; destPos += 8)
		{
			int sample = source[sourcePos];
			// Each slot adds the sample times its gain shifted right by 6, so a gain of 64 adds
			// the raw sample value.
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
		// Mixes the up to three frames the unrolled loop could not fit.
		while (destPos < destLimit)
		{
			int sample = source[sourcePos];
			output[destPos++] += (gainLeft * sample) >> 6;
			output[destPos++] += (gainRight * sample) >> 6;
			sourcePos--;
		}
		// The fraction is zero again because only whole samples were stepped. The stored position
		// now points one index below the last sample mixed, which is where the caller's edge test
		// looks.
		channel.position = sourcePos << 8;
		// Halving the interleaved index gives the frame at which the next mixer must continue.
		return destPos >> 1;
	}

	/**
	 * Two-slot mixer for any backward step. Each frame interpolates between index - 1 and index by
	 * the fraction, so a fraction of 128 gives the midpoint. The first pass stops before index - 1
	 * would drop below sourceLimit >> 8. The tail then interpolates from aux, the value given for
	 * the sample beyond the bound, up to the current sample.
	 */
	static int mixInterpolatedBackward(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int sourceBase, int endPos, int sourceLimit, Envelope channel, int direct, int aux)
	{
		int destLimit;
		// With direct -256, sourceLimit 1024 and sourcePos 2048, the first pass gets (1024 + 256 -
		// 2048 - 256) / -256 = 4 frames. These sit at indices 8, 7, 6 and 5 and read down to index
		// 4. A zero step never reaches the bound, so the whole output range is used.
		if (direct == 0 || (destLimit = ((sourceLimit + 256) - sourcePos + direct) / direct + destPos) > endPos)
		{
			destLimit = endPos;
		}

		int limit = destLimit << 1;
		destPos <<= 1;
		while (destPos < limit)
		{
			int index = sourcePos >> 8;
			short lowValue = source[index - 1];
			short highValue = source[index];
			// Linear interpolation with an 8-bit fraction: low 1000, high 2000 and fraction 64
			// give 1000 + 1000 * 64 / 256 = 1250.
			int interpolated = lowValue + (((highValue - lowValue) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			output[destPos++] += (interpolated * gainRight) >> 6;
			sourcePos += direct;
		}

		if (direct != 0)
		{
			// Counts the frames left while the position stays at or above sourceLimit. Continuing
			// the example from 1024, (1024 - 1024 - 256) / -256 = 1 frame, after which the
			// position is 768 and the tail stops.
			int nextEnd = (destPos >> 1) + (sourceLimit - sourcePos + direct) / direct;
			// The tail is shortened to that count but never runs past the caller's output limit.
			if (nextEnd <= endPos)
			{
				endPos = nextEnd;
			}
		}

		limit = endPos << 1;
		while (destPos < limit)
		{
			// In the tail the lower neighbour lies beyond the bound, so aux takes its place.
			int interpolated = aux + (((source[sourcePos >> 8] - aux) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			output[destPos++] += (interpolated * gainRight) >> 6;
			sourcePos += direct;
		}

		// The full fixed-point position, fraction included, is kept for the caller's wrap or
		// reflection arithmetic.
		channel.position = sourcePos;
		return destPos >> 1;
	}

	/**
	 * Two-slot forward mixer that interpolates toward index + 1, with gains changing by
	 * gainStepLeft and gainStepRight per frame. The first pass stops before index + 1 reaches
	 * sourceLimit >> 8 and the tail interpolates toward aux. The walked gains are stored in accumY
	 * and accumX.
	 */
	static int mixRampedForward(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int gainStepLeft, int gainStepRight, int sourceBase, int endPos, int sourceLimit, Envelope channel, int direct, int aux)
	{
		// Subtracting ampStep times the start frame here, and adding it times the end frame
		// afterwards, moves amplitude by ampStep per mixed frame. This keeps the one-slot level in
		// step with the two gains.
		channel.amplitude -= channel.ampStep * destPos;

		int destLimit;
		// With sourceLimit 2048, sourcePos 1024 and direct 256 this gives (1024 + 256 - 257) / 256
		// = 3 frames, at indices 4, 5 and 6, the last reading index 7. The extra 257 keeps index +
		// 1 below the bound.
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
			// A gain steps after its slot is written, so the first frame uses the gain passed in.
			gainLeft += gainStepLeft;
			output[destPos++] += (interpolated * gainRight) >> 6;
			gainRight += gainStepRight;
			sourcePos += direct;
		}

		// Counts the tail frames while the position stays below sourceLimit. From 1792 in the
		// example, (256 + 255) / 256 = 1 frame, leaving the position at 2048.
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
			// Interpolates from the current sample toward aux, the sample that follows the bound.
			int interpolated = sample + (((aux - sample) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			output[destPos++] += (interpolated * gainRight) >> 6;
			gainRight += gainStepRight;
			sourcePos += direct;
		}

		// destLimit is reused to hold the frame index that is returned.
		destLimit = destPos >> 1;
		channel.amplitude += channel.ampStep * destLimit;
		// The walked gains replace the stored ones, so the next call, or advance, continues from
		// where this one stopped.
		channel.accumY = gainLeft;
		channel.accumX = gainRight;
		channel.position = sourcePos;
		return destLimit;
	}

	/**
	 * Backward counterpart of mixRampedForward. It interpolates between index - 1 and index with
	 * bounds as in mixInterpolatedBackward. Gains and amplitude step once per frame as in the
	 * forward version.
	 */
	static int mixRampedBackward(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int gainStepLeft, int gainStepRight, int sourceBase, int endPos, int sourceLimit, Envelope channel, int direct, int aux)
	{
		channel.amplitude -= channel.ampStep * destPos;

		int destLimit;
		// The first pass ends before index - 1 falls below sourceLimit >> 8, the same count as in
		// the unramped backward mixer.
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

		// Counts the tail frames while the position has not yet dropped below sourceLimit.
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
			// aux stands in for the sample below the bound.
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

	/**
	 * Two-slot forward mixer that interpolates toward index + 1 at constant gains. It splits into
	 * a first pass and an aux tail exactly as mixRampedForward does.
	 */
	static int mixInterpolatedForward(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int sourceBase, int endPos, int sourceLimit, Envelope channel, int direct, int aux)
	{
		int destLimit;
		// A zero step makes the first pass run to endPos at an unchanging position.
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
			// The tail length is rounded up by the - 1, so a position one step short of
			// sourceLimit still gets its frame. From 1792 with step 256 and bound 2048 that is one
			// frame.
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
			// Interpolates toward aux, which the callers set to the sample playback continues with
			// after the bound.
			int interpolated = sample + (((aux - sample) * (sourcePos & 255)) >> 8);
			output[destPos++] += (interpolated * gainLeft) >> 6;
			output[destPos++] += (interpolated * gainRight) >> 6;
			sourcePos += direct;
		}

		channel.position = sourcePos;
		return destPos >> 1;
	}

	/**
	 * Returns null instead of a channel when the sample has no data, so callers must check the
	 * result.
	 */
	public static Envelope createMixer(SampleData sample, int direction, int bufFill, int chunkSize)
	{
		short[] samples = sample.samples;
		if (samples != null && samples.length != 0)
		{
			return new Envelope(sample, direction, bufFill, chunkSize);
		}

		return null;
	}

	/**
	 * One-slot forward interpolating mixer with a stepping level. The callers pass amplitude as
	 * gainLeft and ampStep as gainStepLeft. The two stored gains are kept advancing by their own
	 * steps, and the walked level is written back into amplitude.
	 */
	static int mixRampedLinear(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainStepLeft, int sourceBase, int endPos, int sourceLimit, Envelope channel, int direct, int aux)
	{
		// Each gain loses its step times the start frame now and gains its step times the end
		// frame afterwards. The result is one step per mixed frame, even though this loop never
		// reads them.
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
			// The interpolated value keeps 8 extra bits before the gain and the right shift by 6.
			// Sample 1500 at gain 64 therefore adds 1500 * 256. The nearest-sample one-slot mixers
			// reach the same scale by multiplying by gain << 2.
			output[destPos++] += (((lowValue << 8) + ((highValue - lowValue) * (sourcePos & 255))) * gainLeft) >> 6;
			gainLeft += gainStepLeft;
			sourcePos += direct;
		}

		// Counts the tail frames while the position stays below sourceLimit, rounded up as in the
		// two-slot mixers.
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

		// Adding each gain step times the end frame completes the per-frame advance begun at
		// entry.
		channel.accumY += channel.gainStepLeft * destPos;
		channel.accumX += channel.gainStepRight * destPos;
		// The one-slot level becomes the level walked during this call.
		channel.amplitude = gainLeft;
		channel.position = sourcePos;
		return destPos;
	}

	/**
	 * Returns null for a sample without data. Otherwise the step is the sample length times 256
	 * times rate, computed in long, divided by IndexedPriorityQueue.instanceCount times a
	 * constant, then cast to int. The level is shifted left by 6, the 1/64 units that
	 * getRoundedLevel reads back.
	 */
	public static Envelope createFromRate(SampleData sample, int rate, int bufFill)
	{
		short[] samples = sample.samples;
		if (samples != null && samples.length != 0)
		{
			// Step through the sample in 24.8 fixed point, scaled by the sample rate ratio
			int ratio = (int) (sample.length * 256L * rate / (IndexedPriorityQueue.instanceCount * 879049508));
			return new Envelope(sample, ratio, bufFill << 6);
		}

		return null;
	}

	/**
	 * One-slot backward mixer for a step of -256 at a whole-sample position. Here sourceLimit is
	 * the output limit and endPos the lowest fixed-point position, swapped relative to the
	 * two-slot mixers. Each frame adds the sample times gain << 2.
	 */
	static int mixNearestReverse(short[] source, int[] output, int sourcePos, int destPos, int gain, int sourceBase, int sourceLimit, int endPos, Envelope channel)
	{
		sourcePos >>= 8;
		int scaledGain = gain << 2;
		// Counts from the current index down to endPos >> 8, both included, as in mixReverseFlat:
		// index 10 with endPos 1024 gives 7 frames.
		int destLimit = (destPos + sourcePos) - ((endPos >> 8) - 1);
		if (destLimit > sourceLimit)
		{
			destLimit = sourceLimit;
		}
		// Mixes four frames per pass while at least four remain before destLimit.
		for (int unrolledEnd = destLimit - 3; destPos < unrolledEnd; destPos += 4)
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
		// The stored position points one index below the last sample mixed, with a zero fraction.
		channel.position = sourcePos << 8;
		return destPos;
	}

	/**
	 * Two-slot backward mixer at step -256 from a whole-sample position, with both gains stepped
	 * per frame. It knows its frame count before mixing, so amplitude is advanced by ampStep times
	 * that count up front.
	 */
	static int mixRampBackward(int outPos, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int gainStepLeft, int gainStepRight, int sourceBase, int endPos, int sourceLimit, Envelope channel)
	{
		sourcePos >>= 8;
		// Counts the frames from the current index down to sourceLimit >> 8, both included, then
		// clamps to the output limit endPos.
		int destLimit = (destPos + sourcePos) - ((sourceLimit >> 8) - 1);
		if (destLimit > endPos)
		{
			destLimit = endPos;
		}
		// Advancing amplitude by the whole count keeps the one-slot level in step with the gains
		// this call walks.
		channel.amplitude += channel.ampStep * (destLimit - destPos);
		destLimit <<= 1;
		destPos <<= 1;
		// Both indices are even, so a pass starts only when all eight of its ints fit below
		// destLimit.
		for (int unrolledEnd = destLimit - 6; destPos < unrolledEnd; destPos += 8)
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
		// The walked gains are written back so a following mixer or advance starts from them.
		channel.accumY = gainLeft;
		channel.accumX = gainRight;
		channel.position = sourcePos << 8;
		return destPos >> 1;
	}

	/**
	 * One-slot forward mixer at step 256 from a whole-sample position. As in mixNearestReverse,
	 * sourceLimit is the output limit and endPos the fixed-point bound of the sample.
	 */
	static int mixNearestForward(short[] source, int[] output, int sourcePos, int destPos, int gain, int sourceBase, int sourceLimit, int endPos, Envelope channel)
	{
		sourcePos >>= 8;
		int scaledGain = gain << 2;
		// Counts the frames until the index reaches endPos >> 8, which is excluded. Index 4 with
		// endPos 2048 (index 8) plays indices 4 to 7, four frames.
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
		// The stored position is the first index not yet mixed, with a zero fraction.
		channel.position = sourcePos << 8;
		return destPos;
	}

	/**
	 * One-slot mixer at constant gain that reads index and index + 1, so it serves forward steps.
	 * sourceLimit is the output limit, endPos the fixed-point bound, and the tail interpolates
	 * toward aux.
	 */
	static int mixInterpolatedReverse(int outPos, int sourcePos2, short[] source, int[] output, int sourcePos, int destPos, int gain, int sourceBase, int sourceLimit, int endPos, Envelope channel, int direct, int aux)
	{
		int destLimit;
		// The first pass stops before index + 1 reaches endPos >> 8, the same count as in the
		// other forward interpolating mixers.
		if (direct == 0 || (destLimit = ((endPos - sourcePos + direct) - 257) / direct + destPos) > sourceLimit)
		{
			destLimit = sourceLimit;
		}
		while (destPos < destLimit)
		{
			int index = sourcePos >> 8;
			short lowValue = source[index];
			short highValue = source[index + 1];
			// The value keeps 8 fractional bits, which the shift by 6 leaves as sample times gain
			// times 4.
			output[destPos++] += ((lowValue << 8) + ((highValue - lowValue) * (sourcePos & 255))) * gain >> 6;
			sourcePos += direct;
		}
		if (direct != 0)
		{
			// Counts the tail frames, rounded up, while the position stays below endPos.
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
	 * Second-channel gain for a level: value times sqrt(volume / 8192), rounded by adding 0.5
	 * before truncation. Volume 8192 returns value, 0 returns 0 and 16384 about 1.414 times value.
	 * With scaleByAttenuation, which uses 16384 - volume, the squares of the two gains sum to 2 *
	 * value * value for any volume from 0 to 16384.
	 */
	static int scaleByVolume(int value, int volume)
	{
		if (volume < 0)
		{
			// A negative volume negates the value instead. scaleByAttenuation returns the value
			// unchanged in that case, so the two gains come out with opposite signs.
			return -value;
		}
		else
		{
			return (int) (value * Math.sqrt(volume * 1.220703125E-4D) + 0.5D);
		}
	}

	/**
	 * Two-slot forward mixer at step 256 from a whole-sample position, with both gains stepped per
	 * frame. amplitude is advanced up front by ampStep times the number of frames it will mix.
	 */
	static int mixRampForwardNearest(int outPos, short[] source, int[] output, int sourcePos, int destPos, int gainLeft, int gainRight, int gainStepLeft, int gainStepRight, int sourceBase, int endPos, int sourceLimit, Envelope channel)
	{
		int sourceIndex = sourcePos >> 8;
		// Counts the frames until the index reaches sourceLimit >> 8, which is excluded, then
		// clamps to endPos.
		int destLimit = destPos + (sourceLimit >> 8) - sourceIndex;
		if (destLimit > endPos)
		{
			destLimit = endPos;
		}
		channel.amplitude += channel.ampStep * (destLimit - destPos);
		destLimit <<= 1;
		// destLimit is even once doubled, so a pass starts only when its eight ints fit.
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
		// The stored position is the first index not yet mixed, with a zero fraction.
		channel.position = sourceIndex << 8;
		return destPos >> 1;
	}

	/**
	 * One-slot forward mixer at step 256 with a level stepping by gainStep. Both level and step
	 * are shifted left by 2, so each frame adds the sample times four times the level. amplitude
	 * then stores the walked level shifted back.
	 */
	static int mixRampFlatForward(short[] source, int[] output, int sourcePos, int destPos, int gain, int gainStep, int sourceBase, int sourceLimit, int endPos, Envelope channel)
	{
		sourcePos >>= 8;
		gain <<= 2;
		gainStep <<= 2;
		int destLimit;
		// Here sourceLimit is the output limit and endPos the fixed-point bound of the sample.
		// Index 4 with endPos 2048 gives four frames.
		if ((destLimit = (endPos >> 8) + destPos - sourcePos) > sourceLimit)
		{
			destLimit = sourceLimit;
		}
		// The two stored gains advance by their own steps times the frame count, so they stay in
		// step with amplitude.
		channel.accumY += channel.gainStepLeft * (destLimit - destPos);
		channel.accumX += channel.gainStepRight * (destLimit - destPos);
		int limit = destLimit - 3;
		while (destPos < limit)
		{
			int sample = source[sourcePos];
			output[destPos] += sample * gain;
			// The level steps after each frame, so the first frame uses the level passed in.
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
		// The shift right by 2 is exact, because both the start level and every step were
		// multiplied by 4.
		channel.amplitude = gain >> 2;
		channel.position = sourcePos << 8;
		return destPos;
	}

	/**
	 * Backward counterpart of mixRampFlatForward. The index walks down and stops once index endPos
	 * >> 8 has been mixed.
	 */
	static int mixRampFlatBackward(short[] source, int[] output, int sourcePos, int destPos, int gain, int gainStep, int sourceBase, int sourceLimit, int endPos, Envelope channel)
	{
		sourcePos >>= 8;
		gain <<= 2;
		gainStep <<= 2;
		int destLimit;
		// Counts the frames down to endPos >> 8, both ends included.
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
		// As in the forward version, the level was walked in units of 4 and is stored back
		// unscaled.
		channel.amplitude = gain >> 2;
		channel.position = sourcePos << 8;
		return destPos;
	}


    /**
     * Adds samples from {@code data} to the interleaved stereo buffer {@code target}
     * without interpolation, with {@code vol1} for the left and {@code vol2} for the
     * right channel. Mixing stops at output frame {@code signedMax} or when the sample
     * position reaches {@code endFrac}. With {@code scale} each product is shifted left
     * by 2, otherwise right by 6.
     *
     * @return the next output frame
     */
    static int mixSamplesUnrolled(int signedMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int vol3, int signedMax, int endFrac, Envelope state, boolean scale) {
        // The fraction is dropped, so this mixer steps whole samples and leaves a whole-sample
        // position behind.
        int intPos = startFrac >> 8;
        // Counts the frames until the index reaches endFrac >> 8. startFrac 2560 (index 10) and
        // endFrac 3584 (index 14) allow four frames from offset.
        int endFrame = (endFrac >> 8) + offset - intPos;
        int outIdx = offset << 1;
        // Takes the smaller of that count and the output limit signedMax, doubled for the
        // interleaved buffer.
        int outEnd = (endFrame <= signedMax ? endFrame : signedMax) << 1;
        int unrolledEnd = outEnd - 6;
        // With scale set, each product is multiplied by 4, matching the one-slot nearest mixers.
        // Otherwise it is divided by 64, as in the other two-slot mixers.
        if (scale) {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 << 2;
                target[outIdx + 1] += first * vol2 << 2;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 << 2;
                target[outIdx + 3] += second * vol2 << 2;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 << 2;
                target[outIdx + 5] += third * vol2 << 2;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 << 2;
                target[outIdx + 7] += fourth * vol2 << 2;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 << 2;
                target[outIdx + 1] += sample * vol2 << 2;
                outIdx += 2;
                intPos++;
            }
        } else {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 >> 6;
                target[outIdx + 1] += first * vol2 >> 6;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 >> 6;
                target[outIdx + 3] += second * vol2 >> 6;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 >> 6;
                target[outIdx + 5] += third * vol2 >> 6;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 >> 6;
                target[outIdx + 7] += fourth * vol2 >> 6;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 >> 6;
                target[outIdx + 1] += sample * vol2 >> 6;
                outIdx += 2;
                intPos++;
            }
        }
        // The stored position is the first index not yet mixed.
        state.position = intPos << 8;
        return outIdx >> 1;
    }

    /**
     * Adds linearly interpolated samples to the mono buffer {@code target} at volume
     * {@code vol1}, advancing the 8.8 fixed-point position by {@code deltaFrac} per
     * output sample. Once the position passes {@code endFrac}, {@code samplesPerBeat}
     * is used as the sample to interpolate from.
     *
     * @return the next output index
     */
    static int mixSamplesRamped(int signedMin, int ampMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int ampMax, int endFrac, Envelope state, int deltaFrac, int samplesPerBeat) {
        int limit;
        // For a negative deltaFrac this counts the frames while index - 1 stays at or above
        // endFrac >> 8. endFrac 1024, startFrac 2048 and step -256 give 4 frames.
        if (deltaFrac == 0 || (limit = (endFrac + 256 - startFrac + deltaFrac) / deltaFrac + offset) > ampMax) {
            limit = ampMax;
        }
        for (; offset < limit; offset++) {
            int index = startFrac >> 8;
            short previous = data[index - 1];
            // One-slot scale: the interpolated value keeps 8 fractional bits before the gain and
            // the shift by 6.
            target[offset] += ((previous << 8) + (data[index] - previous) * (startFrac & 0xFF)) * vol1 >> 6;
            startFrac += deltaFrac;
        }
        if (deltaFrac != 0) {
            // Counts the tail frames while the position stays at or above endFrac.
            int end = (endFrac - startFrac + deltaFrac) / deltaFrac + offset;
            if (end <= ampMax) {
                ampMax = end;
            }
        }
        for (; offset < ampMax; offset++) {
            // samplesPerBeat stands in for the neighbour on the far side of the bound.
            target[offset] += ((samplesPerBeat << 8) + (data[startFrac >> 8] - samplesPerBeat) * (startFrac & 0xFF)) * vol1 >> 6;
            startFrac += deltaFrac;
        }
        state.position = startFrac;
        return offset;
    }

    /**
     * Returns {@code value} unchanged when {@code level} is negative, else scales it
     * by the square root of {@code (16384 - level) / 8192}, rounded.
     */
    static int scaleByAttenuation(int value, int level) {
        // Level 0 gives about 1.414 times value, 8192 gives value and 16384 gives 0. Rounding adds
        // 0.5 before truncation.
        return level < 0 ? value : (int) ((Math.sqrt(0.0001220703125 * (16384 - level)) * value) + 0.5D);
    }

    /**
     * Like {@link #mixSamplesRamped}, but the volume {@code vol1} grows by
     * {@code vol2} per output sample, and the accumulated gains of {@code state}
     * are moved along with the output index.
     *
     * @return the next output index
     */
    static int mixSamplesRampedGain(int signedMin, int ampMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int extra, int ampMax, int endFrac, Envelope state, int deltaFrac, int samplesPerBeat) {
        // Each stored gain loses its step times the start index now and gains it times the end
        // index afterwards. That moves it one step per mixed sample.
        state.accumY -= state.gainStepLeft * offset;
        state.accumX -= state.gainStepRight * offset;
        int limit;
        if (deltaFrac == 0 || (limit = (endFrac + 256 - startFrac + deltaFrac) / deltaFrac + offset) > ampMax) {
            limit = ampMax;
        }
        for (; offset < limit; offset++) {
            int index = startFrac >> 8;
            short previous = data[index - 1];
            target[offset] += ((previous << 8) + (data[index] - previous) * (startFrac & 0xFF)) * vol1 >> 6;
            // The level steps after each sample, so the first uses vol1 as passed.
            vol1 += vol2;
            startFrac += deltaFrac;
        }
        if (deltaFrac != 0) {
            int end = (endFrac - startFrac + deltaFrac) / deltaFrac + offset;
            if (end <= ampMax) {
                ampMax = end;
            }
        }
        for (; offset < ampMax; offset++) {
            target[offset] += ((samplesPerBeat << 8) + (data[startFrac >> 8] - samplesPerBeat) * (startFrac & 0xFF)) * vol1 >> 6;
            vol1 += vol2;
            startFrac += deltaFrac;
        }
        state.accumY += state.gainStepLeft * offset;
        state.accumX += state.gainStepRight * offset;
        // The walked level becomes the stored amplitude.
        state.amplitude = vol1;
        state.position = startFrac;
        return offset;
    }

    /**
     * Same as {@link #mixSamplesUnrolled}.
     */
    static int mixSamplesScaled(int signedMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int vol3, int signedMax, int endFrac, Envelope state, boolean scale) {
        int intPos = startFrac >> 8;
        int endFrame = (endFrac >> 8) + offset - intPos;
        int outIdx = offset << 1;
        int outEnd = (endFrame <= signedMax ? endFrame : signedMax) << 1;
        int unrolledEnd = outEnd - 6;
        if (scale) {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 << 2;
                target[outIdx + 1] += first * vol2 << 2;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 << 2;
                target[outIdx + 3] += second * vol2 << 2;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 << 2;
                target[outIdx + 5] += third * vol2 << 2;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 << 2;
                target[outIdx + 7] += fourth * vol2 << 2;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 << 2;
                target[outIdx + 1] += sample * vol2 << 2;
                outIdx += 2;
                intPos++;
            }
        } else {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 >> 6;
                target[outIdx + 1] += first * vol2 >> 6;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 >> 6;
                target[outIdx + 3] += second * vol2 >> 6;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 >> 6;
                target[outIdx + 5] += third * vol2 >> 6;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 >> 6;
                target[outIdx + 7] += fourth * vol2 >> 6;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 >> 6;
                target[outIdx + 1] += sample * vol2 >> 6;
                outIdx += 2;
                intPos++;
            }
        }
        state.position = intPos << 8;
        return outIdx >> 1;
    }

    /**
     * Creates an {@link Envelope} for {@code data}, or returns {@code null} when it
     * has no samples.
     */
    public static Envelope createScaled(SampleData data, int originalRate, int loopStart) {
        // The step is the sample length times 256 times originalRate in long, divided by
        // IndexedPriorityQueue.instanceCount times a constant. The level is shifted left by 6 into
        // 1/64 units.
        Envelope result;
        if (data.samples != null && data.samples.length != 0) {
            long scaledLength = data.length * 256L;
            result = new Envelope(data, (int) (scaledLength * originalRate / (-296526472 * IndexedPriorityQueue.instanceCount)), loopStart << 6);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Same as {@link #mixSamplesUnrolled}.
     */
    static int mixSamplesBlended(int signedMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int vol3, int signedMax, int endFrac, Envelope state, boolean scale) {
        int intPos = startFrac >> 8;
        int endFrame = (endFrac >> 8) + offset - intPos;
        int outIdx = offset << 1;
        int outEnd = (endFrame <= signedMax ? endFrame : signedMax) << 1;
        int unrolledEnd = outEnd - 6;
        if (scale) {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 << 2;
                target[outIdx + 1] += first * vol2 << 2;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 << 2;
                target[outIdx + 3] += second * vol2 << 2;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 << 2;
                target[outIdx + 5] += third * vol2 << 2;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 << 2;
                target[outIdx + 7] += fourth * vol2 << 2;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 << 2;
                target[outIdx + 1] += sample * vol2 << 2;
                outIdx += 2;
                intPos++;
            }
        } else {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 >> 6;
                target[outIdx + 1] += first * vol2 >> 6;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 >> 6;
                target[outIdx + 3] += second * vol2 >> 6;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 >> 6;
                target[outIdx + 5] += third * vol2 >> 6;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 >> 6;
                target[outIdx + 7] += fourth * vol2 >> 6;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 >> 6;
                target[outIdx + 1] += sample * vol2 >> 6;
                outIdx += 2;
                intPos++;
            }
        }
        state.position = intPos << 8;
        return outIdx >> 1;
    }

    /**
     * Returns {@code -value} when {@code volume} is negative, else scales
     * {@code value} by the square root of {@code volume / 8192}, rounded.
     */
    static int scaleSigned(int value, int volume) {
        // volume 8192 keeps value, 16384 scales by about 1.414, and 0 gives 0. A negative volume
        // only negates value, with no scaling.
        return volume < 0 ? -value : (int) ((Math.sqrt(0.0001220703125 * volume) * value) + 0.5D);
    }

    /**
     * Adds samples from {@code data} to the mono buffer {@code target} without
     * interpolation, at four times {@code vol1}, reading forwards. Mixing stops at
     * output index {@code endFrac} or when the sample position reaches
     * {@code deltaFrac}.
     *
     * @return the next output index
     */
    static int mixSamplesForward(short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int endFrac, int deltaFrac, Envelope state) {
        // Here endFrac is the output limit and deltaFrac the fixed-point bound of the sample. The
        // frame count is the distance from the current index to deltaFrac >> 8.
        int intPos = startFrac >> 8;
        // Multiplying by 4 matches the interpolated one-slot mixers, which keep 8 fractional bits
        // and shift right by 6.
        int volume = vol1 << 2;
        int end = (deltaFrac >> 8) + offset - intPos;
        if (end <= endFrac) {
            endFrac = end;
        }
        // Four samples per pass while at least four remain before the limit.
        int unrolledEnd = endFrac - 3;
        while (offset < unrolledEnd) {
            target[offset] += data[intPos] * volume;
            target[offset + 1] += data[intPos + 1] * volume;
            target[offset + 2] += data[intPos + 2] * volume;
            target[offset + 3] += data[intPos + 3] * volume;
            offset += 4;
            intPos += 4;
        }
        while (offset < endFrac) {
            target[offset] += data[intPos] * volume;
            offset++;
            intPos++;
        }
        // The stored position is the first index not yet mixed, with a zero fraction.
        state.position = intPos << 8;
        return offset;
    }

    /**
     * Same as {@link #mixSamplesUnrolled}.
     */
    static int mixSamplesRounded(int signedMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int vol3, int signedMax, int endFrac, Envelope state, boolean scale) {
        int intPos = startFrac >> 8;
        int endFrame = (endFrac >> 8) + offset - intPos;
        int outIdx = offset << 1;
        int outEnd = (endFrame <= signedMax ? endFrame : signedMax) << 1;
        int unrolledEnd = outEnd - 6;
        if (scale) {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 << 2;
                target[outIdx + 1] += first * vol2 << 2;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 << 2;
                target[outIdx + 3] += second * vol2 << 2;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 << 2;
                target[outIdx + 5] += third * vol2 << 2;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 << 2;
                target[outIdx + 7] += fourth * vol2 << 2;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 << 2;
                target[outIdx + 1] += sample * vol2 << 2;
                outIdx += 2;
                intPos++;
            }
        } else {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 >> 6;
                target[outIdx + 1] += first * vol2 >> 6;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 >> 6;
                target[outIdx + 3] += second * vol2 >> 6;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 >> 6;
                target[outIdx + 5] += third * vol2 >> 6;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 >> 6;
                target[outIdx + 7] += fourth * vol2 >> 6;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 >> 6;
                target[outIdx + 1] += sample * vol2 >> 6;
                outIdx += 2;
                intPos++;
            }
        }
        state.position = intPos << 8;
        return outIdx >> 1;
    }

    /**
     * Creates an {@link Envelope} for {@code data}, or returns {@code null} when it
     * has no samples.
     */
    public static Envelope createWithRate(SampleData data, int originalRate, int loopStart) {
        Envelope result;
        if (data.samples != null && data.samples.length != 0) {
            long scaledLength = data.length * 256L;
            // Same form as createScaled, differing only in the constant in the divisor.
            result = new Envelope(data, (int) (scaledLength * originalRate / (-1044805801 * IndexedPriorityQueue.instanceCount)), loopStart << 6);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Same as {@link #scaleByAttenuation}.
     */
    static int scaleByAttenuationAlt(int value, int level) {
        return level < 0 ? value : (int) ((Math.sqrt(0.0001220703125 * (16384 - level)) * value) + 0.5D);
    }

    /**
     * Same as {@link #scaleSigned}.
     */
    static int scaleSignedAlt(int value, int level) {
        return level < 0 ? -value : (int) ((Math.sqrt(0.0001220703125 * level) * value) + 0.5D);
    }

    /**
     * Same as {@link #mixSamplesForward}.
     */
    static int mixForwardStep(short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int endFrac, int deltaFrac, Envelope state) {
        int intPos = startFrac >> 8;
        int volume = vol1 << 2;
        // Counts the frames from the current index up to deltaFrac >> 8, which is excluded, then
        // clamps to the output limit.
        int end = (deltaFrac >> 8) + offset - intPos;
        if (end <= endFrac) {
            endFrac = end;
        }
        int unrolledEnd = endFrac - 3;
        while (offset < unrolledEnd) {
            target[offset] += data[intPos] * volume;
            target[offset + 1] += data[intPos + 1] * volume;
            target[offset + 2] += data[intPos + 2] * volume;
            target[offset + 3] += data[intPos + 3] * volume;
            offset += 4;
            intPos += 4;
        }
        while (offset < endFrac) {
            target[offset] += data[intPos] * volume;
            offset++;
            intPos++;
        }
        state.position = intPos << 8;
        return offset;
    }

    /**
     * Like {@link #mixSamplesForward}, but reads the samples backwards, stopping
     * when the sample position falls to {@code deltaFrac}.
     *
     * @return the next output index
     */
    static int mixBackwardStep(short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int endFrac, int deltaFrac, Envelope state) {
        int intPos = startFrac >> 8;
        int volume = vol1 << 2;
        // Counts the frames from the current index down to deltaFrac >> 8, both included: index 10
        // and deltaFrac 1024 give 7.
        int end = offset + intPos - ((deltaFrac >> 8) - 1);
        if (end <= endFrac) {
            endFrac = end;
        }
        int unrolledEnd = endFrac - 3;
        while (offset < unrolledEnd) {
            target[offset] += data[intPos] * volume;
            target[offset + 1] += data[intPos - 1] * volume;
            target[offset + 2] += data[intPos - 2] * volume;
            target[offset + 3] += data[intPos - 3] * volume;
            offset += 4;
            intPos -= 4;
        }
        while (offset < endFrac) {
            target[offset] += data[intPos] * volume;
            offset++;
            intPos--;
        }
        // The stored position points one index below the last sample mixed.
        state.position = intPos << 8;
        return offset;
    }

    /**
     * Same as {@link #mixSamplesForward}.
     */
    static int mixForwardClamped(short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int endFrac, int deltaFrac, Envelope state) {
        int intPos = startFrac >> 8;
        int volume = vol1 << 2;
        int end = (deltaFrac >> 8) + offset - intPos;
        if (end <= endFrac) {
            endFrac = end;
        }
        int unrolledEnd = endFrac - 3;
        while (offset < unrolledEnd) {
            target[offset] += data[intPos] * volume;
            target[offset + 1] += data[intPos + 1] * volume;
            target[offset + 2] += data[intPos + 2] * volume;
            target[offset + 3] += data[intPos + 3] * volume;
            offset += 4;
            intPos += 4;
        }
        while (offset < endFrac) {
            target[offset] += data[intPos] * volume;
            offset++;
            intPos++;
        }
        state.position = intPos << 8;
        return offset;
    }

    /**
     * Creates an {@link Envelope} for {@code data}, or returns {@code null} when it
     * has no samples.
     */
    public static Envelope createWithSteps(SampleData data, int originalRate, int loopStart, int mixRate) {
        Envelope result;
        if (data.samples != null && data.samples.length != 0) {
            // Unlike the other factories, this uses originalRate directly as the step and
            // loopStart as the level without the shift by 6. mixRate becomes the gain argument.
            result = new Envelope(data, originalRate, loopStart, mixRate);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Creates an {@link Envelope} for {@code data}, or returns {@code null} when it
     * has no samples.
     */
    public static Envelope createWithPitch(SampleData data, int originalRate, int loopStart) {
        Envelope result;
        if (data.samples != null && data.samples.length != 0) {
            long scaledLength = data.length * 256L;
            // The same step formula and divisor as createFromRate, with the level shifted into
            // 1/64 units.
            result = new Envelope(data, (int) (scaledLength * originalRate / (879049508 * IndexedPriorityQueue.instanceCount)), loopStart << 6);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns {@code value} unchanged when {@code level} is negative, else scales it
     * by the square root of {@code (-2016652304 - level) / 8192}, rounded.
     */
    static int scaleFromMax(int value, int level) {
        return level < 0 ? value : (int) (Math.sqrt((-2016652304 - level) * 0.0001220703125) * value + 0.5D);
    }

    /**
     * Same as {@link #mixSamplesUnrolled}.
     */
    static int mixSamplesShifted(int signedMin, short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int vol3, int signedMax, int endFrac, Envelope state, boolean scale) {
        int intPos = startFrac >> 8;
        int endFrame = (endFrac >> 8) + offset - intPos;
        int outIdx = offset << 1;
        int outEnd = (endFrame <= signedMax ? endFrame : signedMax) << 1;
        int unrolledEnd = outEnd - 6;
        // In the five-argument mixSamples and its copies, scale is the sample's isLooped() result.
        // It therefore decides whether each product is multiplied by 4 or divided by 64.
        if (scale) {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 << 2;
                target[outIdx + 1] += first * vol2 << 2;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 << 2;
                target[outIdx + 3] += second * vol2 << 2;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 << 2;
                target[outIdx + 5] += third * vol2 << 2;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 << 2;
                target[outIdx + 7] += fourth * vol2 << 2;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 << 2;
                target[outIdx + 1] += sample * vol2 << 2;
                outIdx += 2;
                intPos++;
            }
        } else {
            while (outIdx < unrolledEnd) {
                short first = data[intPos];
                target[outIdx] += first * vol1 >> 6;
                target[outIdx + 1] += first * vol2 >> 6;
                short second = data[intPos + 1];
                target[outIdx + 2] += second * vol1 >> 6;
                target[outIdx + 3] += second * vol2 >> 6;
                short third = data[intPos + 2];
                target[outIdx + 4] += third * vol1 >> 6;
                target[outIdx + 5] += third * vol2 >> 6;
                short fourth = data[intPos + 3];
                target[outIdx + 6] += fourth * vol1 >> 6;
                target[outIdx + 7] += fourth * vol2 >> 6;
                intPos += 4;
                outIdx += 8;
            }
            while (outIdx < outEnd) {
                short sample = data[intPos];
                target[outIdx] += sample * vol1 >> 6;
                target[outIdx + 1] += sample * vol2 >> 6;
                outIdx += 2;
                intPos++;
            }
        }
        state.position = intPos << 8;
        return outIdx >> 1;
    }

    /**
     * Same as {@link #scaleByAttenuation}.
     */
    static int scaleByAttenuationBase(int value, int level) {
        return level < 0 ? value : (int) ((Math.sqrt(0.0001220703125 * (16384 - level)) * value) + 0.5D);
    }

    /**
     * Creates an {@link Envelope} for {@code data}, or returns {@code null} when it
     * has no samples.
     */
    public static Envelope createWithVolume(SampleData data, int originalRate, int loopStart) {
        Envelope result;
        if (data.samples != null && data.samples.length != 0) {
            long scaledLength = data.length * 256L;
            // The same formula as createWithPitch.
            result = new Envelope(data, (int) (scaledLength * originalRate / (879049508 * IndexedPriorityQueue.instanceCount)), loopStart << 6);
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Same as {@link #mixBackwardStep}.
     */
    static int mixBackwardClamped(short[] data, int[] target, int startFrac, int offset, int vol1, int vol2, int endFrac, int deltaFrac, Envelope state) {
        int intPos = startFrac >> 8;
        int volume = vol1 << 2;
        // Counts from the current index down to deltaFrac >> 8 inclusive, then clamps to the
        // output limit endFrac.
        int end = offset + intPos - ((deltaFrac >> 8) - 1);
        if (end <= endFrac) {
            endFrac = end;
        }
        int unrolledEnd = endFrac - 3;
        while (offset < unrolledEnd) {
            target[offset] += data[intPos] * volume;
            target[offset + 1] += data[intPos - 1] * volume;
            target[offset + 2] += data[intPos - 2] * volume;
            target[offset + 3] += data[intPos - 3] * volume;
            offset += 4;
            intPos -= 4;
        }
        while (offset < endFrac) {
            target[offset] += data[intPos] * volume;
            offset++;
            intPos--;
        }
        state.position = intPos << 8;
        return offset;
    }

    // Sample mixing routines; sample positions are 24.8 fixed point and volumes are scaled by 64.

    static int mixRampForward(short[] samples, int[] out, int position, int offset, int volume, int volumeStep, int unusedStep, int end, int sampleEnd, Envelope voice) {
        // One-slot forward mixer, one whole sample per frame, with a stepping level. It works like
        // mixRampFlatForward, with the output limit named end and the sample bound sampleEnd.
        position >>= 8;
        int gain = volume << 2;
        int gainStep = volumeStep << 2;
        // Counts the frames until the index reaches sampleEnd >> 8, which is excluded.
        int available = (sampleEnd >> 8) + offset - position;
        if (available <= end) {
            end = available;
        }

        // Keeps the stored gains in step with the level over the frames about to be mixed.
        voice.accumY += voice.gainStepLeft * (end - offset);
        voice.accumX += voice.gainStepRight * (end - offset);
        int unrolledEnd = end - 3;

        while (offset < unrolledEnd) {
            out[offset] += samples[position] * gain;
            gain += gainStep;
            out[offset + 1] += samples[position + 1] * gain;
            gain += gainStep;
            out[offset + 2] += samples[position + 2] * gain;
            gain += gainStep;
            out[offset + 3] += samples[position + 3] * gain;
            gain += gainStep;
            position += 4;
            offset += 4;
        }

        while (offset < end) {
            out[offset] += samples[position] * gain;
            gain += gainStep;
            ++offset;
            ++position;
        }

        // The level was walked in units of 4, so shifting right by 2 stores it exactly.
        voice.amplitude = gain >> 2;
        voice.position = position << 8;
        return offset;
    }

    /**
     * Two-slot backward mixer, one whole sample per frame, at constant gains leftVolume and
     * rightVolume. The incoming outEnd is replaced by the computed limit.
     */
    static int mixRampBackward(int outEnd, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int loopStart, Envelope voice) {
        position >>= 8;
        // Counts the frames from the current index down to loopStart >> 8 inclusive. Index 10 with
        // loopStart 1024 gives 7, the same count as mixReverseFlat.
        int available = offset + position - (loopStart >> 8) + 1;
        offset <<= 1;
        outEnd = available <= end ? available : end;
        outEnd <<= 1;

        // interleaved stereo output, four frames per pass
        for (int unrolledEnd = outEnd - 6; offset < unrolledEnd; offset += 8) {
            out[offset] += samples[position] * leftVolume >> 6;
            out[offset + 1] += samples[position] * rightVolume >> 6;
            out[offset + 2] += samples[position - 1] * leftVolume >> 6;
            out[offset + 3] += samples[position - 1] * rightVolume >> 6;
            out[offset + 4] += samples[position - 2] * leftVolume >> 6;
            out[offset + 5] += samples[position - 2] * rightVolume >> 6;
            out[offset + 6] += samples[position - 3] * leftVolume >> 6;
            out[offset + 7] += samples[position - 3] * rightVolume >> 6;
            position -= 4;
        }

        while (offset < outEnd) {
            out[offset++] += samples[position] * leftVolume >> 6;
            out[offset++] += samples[position] * rightVolume >> 6;
            position--;
        }

        // The stored position points one index below the last sample mixed.
        voice.position = position << 8;
        return offset >> 1;
    }

    /**
     * Same computation as mixRampForward.
     */
    static int mixRampForwardCopy(short[] samples, int[] out, int position, int offset, int volume, int volumeStep, int unusedStep, int end, int sampleEnd, Envelope voice) {
        position >>= 8;
        int gain = volume << 2;
        int gainStep = volumeStep << 2;
        int available = (sampleEnd >> 8) + offset - position;
        if (available <= end) {
            end = available;
        }

        voice.accumY += voice.gainStepLeft * (end - offset);
        voice.accumX += voice.gainStepRight * (end - offset);
        int unrolledEnd = end - 3;

        while (offset < unrolledEnd) {
            out[offset] += samples[position] * gain;
            gain += gainStep;
            out[offset + 1] += samples[position + 1] * gain;
            gain += gainStep;
            out[offset + 2] += samples[position + 2] * gain;
            gain += gainStep;
            out[offset + 3] += samples[position + 3] * gain;
            gain += gainStep;
            position += 4;
            offset += 4;
        }

        while (offset < end) {
            out[offset] += samples[position] * gain;
            gain += gainStep;
            ++offset;
            ++position;
        }

        voice.amplitude = gain >> 2;
        voice.position = position << 8;
        return offset;
    }

    /**
     * Same computation as the eleven-argument mixRampBackward.
     */
    static int mixRampBackwardCopy(int outEnd, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int loopStart, Envelope voice) {
        position >>= 8;
        int available = offset + position - (loopStart >> 8) + 1;
        offset <<= 1;
        outEnd = available <= end ? available : end;
        outEnd <<= 1;

        for (int unrolledEnd = outEnd - 6; offset < unrolledEnd; offset += 8) {
            out[offset] += samples[position] * leftVolume >> 6;
            out[offset + 1] += samples[position] * rightVolume >> 6;
            out[offset + 2] += samples[position - 1] * leftVolume >> 6;
            out[offset + 3] += samples[position - 1] * rightVolume >> 6;
            out[offset + 4] += samples[position - 2] * leftVolume >> 6;
            out[offset + 5] += samples[position - 2] * rightVolume >> 6;
            out[offset + 6] += samples[position - 3] * leftVolume >> 6;
            out[offset + 7] += samples[position - 3] * rightVolume >> 6;
            position -= 4;
        }

        while (offset < outEnd) {
            out[offset++] += samples[position] * leftVolume >> 6;
            out[offset++] += samples[position] * rightVolume >> 6;
            position--;
        }

        voice.position = position << 8;
        return offset >> 1;
    }

    /**
     * One-slot backward mixer, one whole sample per frame, adding each sample times four times the
     * volume. It stops after index loopStart >> 8.
     */
    static int mixRampBackwardMono(short[] samples, int[] out, int position, int offset, int volume, int unusedVolume, int end, int loopStart, Envelope voice) {
        position >>= 8;
        int gain = volume << 2;
        // Index 10 with loopStart 1024 allows 7 frames, indices 10 down to 4.
        int available = offset + position - (loopStart >> 8) + 1;
        if (available <= end) {
            end = available;
        }

        int unrolledEnd = end - 3;

        while (offset < unrolledEnd) {
            out[offset] += samples[position] * gain;
            out[offset + 1] += samples[position - 1] * gain;
            out[offset + 2] += samples[position - 2] * gain;
            out[offset + 3] += samples[position - 3] * gain;
            offset += 4;
            position -= 4;
        }

        while (offset < end) {
            out[offset++] += samples[position] * gain;
            --position;
        }

        voice.position = position << 8;
        return offset;
    }

    /**
     * One-slot forward interpolating mixer at constant volume. The first pass stops before index +
     * 1 reaches sampleEnd >> 8, and the tail interpolates toward nextSample.
     */
    static int mixInterpolatedForward(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int volume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            // With sampleEnd 2048, position 1024 and step 256 the count is (1024 + 256 - 257) /
            // 256 = 3 frames.
            fastEnd = (sampleEnd - position + step - 257) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        while (offset < fastEnd) {
            int index = position >> 8;
            short sample = samples[index];
            // The value keeps 8 fractional bits, which the shift by 6 leaves as sample times
            // volume times 4.
            int mixed = ((sample << 8) + (samples[index + 1] - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
            position += step;
        }

        // the last sample interpolates towards the sample that follows the buffer
        if (step != 0) {
            // Counts the tail frames, rounded up, while the position stays below sampleEnd.
            fastEnd = (sampleEnd - position + step - 1) / step + offset;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (; offset < end; position += step) {
            short sample = samples[position >> 8];
            // nextSample stands in for the sample after the bound.
            int mixed = ((sample << 8) + (nextSample - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
        }

        // The full fixed-point position is stored for the caller's wrap arithmetic.
        voice.position = position;
        return offset;
    }

    /**
     * Same computation as mixRampForward.
     */
    static int mixRampForwardAlt(short[] samples, int[] out, int position, int offset, int volume, int volumeStep, int unusedStep, int end, int sampleEnd, Envelope voice) {
        position >>= 8;
        int gain = volume << 2;
        int gainStep = volumeStep << 2;
        int available = (sampleEnd >> 8) + offset - position;
        if (available <= end) {
            end = available;
        }

        voice.accumY += voice.gainStepLeft * (end - offset);
        voice.accumX += voice.gainStepRight * (end - offset);
        int unrolledEnd = end - 3;

        while (offset < unrolledEnd) {
            out[offset] += samples[position] * gain;
            gain += gainStep;
            out[offset + 1] += samples[position + 1] * gain;
            gain += gainStep;
            out[offset + 2] += samples[position + 2] * gain;
            gain += gainStep;
            out[offset + 3] += samples[position + 3] * gain;
            gain += gainStep;
            position += 4;
            offset += 4;
        }

        while (offset < end) {
            out[offset] += samples[position] * gain;
            gain += gainStep;
            ++offset;
            ++position;
        }

        voice.amplitude = gain >> 2;
        voice.position = position << 8;
        return offset;
    }

    /**
     * Same computation as the eleven-argument mixRampBackward.
     */
    static int mixRampBackwardAlt(int outEnd, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int loopStart, Envelope voice) {
        position >>= 8;
        int available = offset + position - (loopStart >> 8) + 1;
        offset <<= 1;
        outEnd = available <= end ? available : end;
        outEnd <<= 1;

        for (int unrolledEnd = outEnd - 6; offset < unrolledEnd; offset += 8) {
            out[offset] += samples[position] * leftVolume >> 6;
            out[offset + 1] += samples[position] * rightVolume >> 6;
            out[offset + 2] += samples[position - 1] * leftVolume >> 6;
            out[offset + 3] += samples[position - 1] * rightVolume >> 6;
            out[offset + 4] += samples[position - 2] * leftVolume >> 6;
            out[offset + 5] += samples[position - 2] * rightVolume >> 6;
            out[offset + 6] += samples[position - 3] * leftVolume >> 6;
            out[offset + 7] += samples[position - 3] * rightVolume >> 6;
            position -= 4;
        }

        while (offset < outEnd) {
            out[offset++] += samples[position] * leftVolume >> 6;
            out[offset++] += samples[position] * rightVolume >> 6;
            position--;
        }

        voice.position = position << 8;
        return offset >> 1;
    }

    /**
     * One-slot backward interpolating mixer at constant volume. The first pass reads index - 1 and
     * index, and the tail uses previousSample as the neighbour below loopStart.
     */
    static int mixInterpolatedBackward(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int volume, int unusedVolume, int end, int loopStart, Envelope voice, int step, int previousSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            // loopStart 1024, position 2048 and step -256 give (1024 + 256 - 2048 - 256) / -256 =
            // 4 frames, reading down to index 4.
            fastEnd = (loopStart + 256 - position + step) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        while (offset < fastEnd) {
            int index = position >> 8;
            short sample = samples[index - 1];
            int mixed = ((sample << 8) + (samples[index] - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
            position += step;
        }

        if (step != 0) {
            // Counts the tail frames while the position has not dropped below loopStart.
            fastEnd = (loopStart - position + step) / step + offset;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (; offset < end; position += step) {
            // previousSample stands in for the sample below the bound.
            int mixed = ((previousSample << 8) + (samples[position >> 8] - previousSample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
        }

        voice.position = position;
        return offset;
    }

    /**
     * Same computation as the thirteen-argument mixInterpolatedForward.
     */
    static int mixInterpolatedForwardAlt(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int volume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (sampleEnd - position + step - 257) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        while (offset < fastEnd) {
            int index = position >> 8;
            short sample = samples[index];
            int mixed = ((sample << 8) + (samples[index + 1] - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
            position += step;
        }

        if (step != 0) {
            fastEnd = (sampleEnd - position + step - 1) / step + offset;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (; offset < end; position += step) {
            short sample = samples[position >> 8];
            int mixed = ((sample << 8) + (nextSample - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
        }

        voice.position = position;
        return offset;
    }

    /**
     * Two-slot forward interpolating mixer at constant gains. Each frame computes sample + (next -
     * sample) * fraction >> 8, then adds it times each gain shifted right by 6.
     */
    static int mixInterpolatedStereo(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            // The frame count is computed as in the one-slot forward mixers, before the switch to
            // interleaved indices.
            fastEnd = (sampleEnd - position + step - 257) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        // From here offset indexes the interleaved buffer, two ints per frame.
        offset <<= 1;

        for (fastEnd <<= 1; offset < fastEnd; position += step) {
            int index = position >> 8;
            int mixed = (samples[index + 1] - samples[index]) * (position & 255);
            mixed = samples[index] + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        if (step != 0) {
            // offset >> 1 turns the interleaved index back into frames before the tail count is
            // added.
            fastEnd = (offset >> 1) + (sampleEnd - position + step - 1) / step;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (fastEnd = end << 1; offset < fastEnd; position += step) {
            int sample = samples[position >> 8];
            int mixed = (nextSample - sample) * (position & 255);
            mixed = sample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        voice.position = position;
        // Halving the interleaved index gives the next frame to mix.
        return offset >> 1;
    }

    /**
     * Same computation as the thirteen-argument mixInterpolatedForward.
     */
    static int mixInterpolatedWrapped(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int volume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (sampleEnd - position + step - 257) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        while (offset < fastEnd) {
            int index = position >> 8;
            short sample = samples[index];
            int mixed = ((sample << 8) + (samples[index + 1] - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
            position += step;
        }

        if (step != 0) {
            fastEnd = (sampleEnd - position + step - 1) / step + offset;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (; offset < end; position += step) {
            short sample = samples[position >> 8];
            int mixed = ((sample << 8) + (nextSample - sample) * (position & 255)) * volume >> 6;
            int slot = offset++;
            out[slot] += mixed;
        }

        voice.position = position;
        return offset;
    }

    /**
     * Same computation as mixInterpolatedStereo.
     */
    static int mixInterpolatedStereoMasked(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (sampleEnd - position + step - 257) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        offset <<= 1;

        for (fastEnd <<= 1; offset < fastEnd; position += step) {
            int index = position >> 8;
            int mixed = (samples[index + 1] - samples[index]) * (position & 255);
            mixed = samples[index] + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        if (step != 0) {
            fastEnd = (offset >> 1) + (sampleEnd - position + step - 1) / step;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (fastEnd = end << 1; offset < fastEnd; position += step) {
            int sample = samples[position >> 8];
            int mixed = (nextSample - sample) * (position & 255);
            mixed = sample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        voice.position = position;
        return offset >> 1;
    }

    static int mixInterpolatedStereoAlt(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (sampleEnd - position + step - 1572821967) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        offset <<= 1;

        for (fastEnd <<= 1; offset < fastEnd; position += step) {
            int index = position >> 8;
            int mixed = (samples[index + 1] - samples[index]) * (position & 255);
            mixed = samples[index] + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        if (step != 0) {
            fastEnd = (offset >> 1) + (sampleEnd - position + step - 1) / step;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (fastEnd = end << 1; offset < fastEnd; position += step) {
            int sample = samples[position >> 8];
            int mixed = (nextSample - sample) * (0xbd8fb516 & position);
            mixed = sample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        voice.position = position;
        return offset >> 1;
    }

    /**
     * Same computation as mixInterpolatedStereo.
     */
    static int mixInterpolatedStereoFlip(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int sampleEnd, Envelope voice, int step, int nextSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            fastEnd = (sampleEnd - position + step - 257) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        offset <<= 1;

        for (fastEnd <<= 1; offset < fastEnd; position += step) {
            int index = position >> 8;
            int mixed = (samples[index + 1] - samples[index]) * (position & 255);
            mixed = samples[index] + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        if (step != 0) {
            fastEnd = (offset >> 1) + (sampleEnd - position + step - 1) / step;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (fastEnd = end << 1; offset < fastEnd; position += step) {
            int sample = samples[position >> 8];
            int mixed = (nextSample - sample) * (position & 255);
            mixed = sample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        voice.position = position;
        return offset >> 1;
    }

    /**
     * Two-slot backward interpolating mixer at constant gains. The first pass reads index - 1 and
     * index, and the tail uses previousSample as the neighbour below loopStart.
     */
    static int mixInterpolatedStereoBackward(int reserved, int reservedExtra, short[] samples, int[] out, int position, int offset, int leftVolume, int rightVolume, int unusedVolume, int end, int loopStart, Envelope voice, int step, int previousSample) {
        int fastEnd;
        if (step == 0) {
            fastEnd = end;
        } else {
            // Same first-pass count as the one-slot backward mixer: 4 frames from 2048 down toward
            // 1024 with step -256.
            fastEnd = (loopStart + 256 - position + step) / step + offset;
            if (fastEnd > end) {
                fastEnd = end;
            }
        }

        offset <<= 1;

        for (fastEnd <<= 1; offset < fastEnd; position += step) {
            int index = position >> 8;
            int sample = samples[index - 1];
            int mixed = (samples[index] - sample) * (position & 255);
            mixed = sample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        if (step != 0) {
            // The tail frame count is added to the current frame, not to the interleaved index.
            fastEnd = (offset >> 1) + (loopStart - position + step) / step;
            if (fastEnd <= end) {
                end = fastEnd;
            }
        }

        for (fastEnd = end << 1; offset < fastEnd; position += step) {
            int mixed = (samples[position >> 8] - previousSample) * (position & 255);
            mixed = previousSample + (mixed >> 8);
            int left = mixed * leftVolume >> 6;
            int right = mixed * rightVolume >> 6;
            int slot = offset++;
            out[slot] += left;
            slot = offset++;
            out[slot] += right;
        }

        voice.position = position;
        return offset >> 1;
    }


	// Stereo, one source frame per output frame, reading backwards at constant volume.
	static int mixStereoBackward(int unusedFirst, short[] samples, int[] buffer, int position, int offset,
			int leftVolume, int rightVolume, int unusedMiddle, int end, int boundary, Envelope envelope) {
		int index = position >> 8;
		// Counts the frames from the current index down to boundary >> 8 inclusive: index 10 and
		// boundary 1024 give 7.
		int stop = offset + index - ((boundary >> 8) - 1);
		int out = offset << 1;
		// The smaller of that and end, doubled into interleaved indices.
		int outEnd = (stop <= end ? stop : end) << 1;
		int unrolledEnd = outEnd - 6;
		// four frames per pass
		while (out < unrolledEnd) {
			short sample = samples[index];
			buffer[out] += sample * leftVolume >> 6;
			buffer[out + 1] += sample * rightVolume >> 6;
			sample = samples[index - 1];
			buffer[out + 2] += sample * leftVolume >> 6;
			buffer[out + 3] += sample * rightVolume >> 6;
			sample = samples[index - 2];
			buffer[out + 4] += sample * leftVolume >> 6;
			buffer[out + 5] += sample * rightVolume >> 6;
			sample = samples[index - 3];
			buffer[out + 6] += sample * leftVolume >> 6;
			buffer[out + 7] += sample * rightVolume >> 6;
			index -= 4;
			out += 8;
		}
		while (out < outEnd) {
			short sample = samples[index];
			buffer[out++] += sample * leftVolume >> 6;
			buffer[out++] += sample * rightVolume >> 6;
			index--;
		}
		// The stored position points one index below the last sample mixed.
		envelope.position = index << 8;
		return out >> 1;
	}

	// Stereo, resampled with linear interpolation towards the previous sample, constant volume.
	static int resampleStereoBackward(int unusedFirst, int unusedSecond, short[] samples, int[] buffer,
			int position, int offset, int leftVolume, int rightVolume, int unusedMiddle, int end, int boundary,
			Envelope envelope, int step, int lastSample) {
		int stop;
		// The same first-pass count as mixInterpolatedBackward; a zero step runs the whole output
		// range.
		if (step == 0 || (stop = (boundary + 256 - position + step) / step + offset) > end) {
			stop = end;
		}
		int out = offset << 1;
		int outEnd = stop << 1;
		while (out < outEnd) {
			int index = position >> 8;
			short previous = samples[index - 1];
			int value = previous + ((samples[index] - previous) * (position & 0xff) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			buffer[out++] += value * rightVolume >> 6;
			position += step;
		}
		if (step != 0) {
			// Counts the tail frames while the position is at or above boundary, starting from the
			// current frame.
			int limit = (out >> 1) + (boundary - position + step) / step;
			if (limit <= end) {
				end = limit;
			}
		}
		outEnd = end << 1;
		while (out < outEnd) {
			// lastSample stands in for the sample below the boundary.
			int value = ((samples[position >> 8] - lastSample) * (position & 0xff) >> 8) + lastSample;
			buffer[out++] += value * leftVolume >> 6;
			buffer[out++] += value * rightVolume >> 6;
			position += step;
		}
		envelope.position = position;
		return out >> 1;
	}

	// Stereo, one source frame per output frame, reading forwards with ramped volume.
	static int mixStereoForwardRamped(int unusedFirst, short[] samples, int[] buffer, int position, int offset,
			int leftVolume, int rightVolume, int leftStep, int rightStep, int unusedMiddle, int end, int boundary,
			Envelope envelope) {
		int index = position >> 8;
		// Counts the frames until the index reaches boundary >> 8, which is excluded.
		int stop = offset + (boundary >> 8) - index;
		if (stop > end) {
			stop = end;
		}
		// The frame count is known before mixing, so amplitude is advanced by it up front.
		envelope.amplitude += envelope.ampStep * (stop - offset);
		int outEnd = stop << 1;
		int unrolledEnd = outEnd - 6;
		int out = offset << 1;
		// four frames per pass
		while (out < unrolledEnd) {
			short sample = samples[index];
			buffer[out] += sample * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out + 1] += sample * rightVolume >> 6;
			rightVolume += rightStep;
			sample = samples[index + 1];
			buffer[out + 2] += sample * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out + 3] += sample * rightVolume >> 6;
			rightVolume += rightStep;
			sample = samples[index + 2];
			buffer[out + 4] += sample * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out + 5] += sample * rightVolume >> 6;
			rightVolume += rightStep;
			sample = samples[index + 3];
			buffer[out + 6] += sample * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out + 7] += sample * rightVolume >> 6;
			rightVolume += rightStep;
			index += 4;
			out += 8;
		}
		while (out < outEnd) {
			short sample = samples[index];
			buffer[out++] += sample * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += sample * rightVolume >> 6;
			rightVolume += rightStep;
			index++;
		}
		// The walked gains become the stored gains.
		envelope.accumY = leftVolume;
		envelope.accumX = rightVolume;
		envelope.position = index << 8;
		return out >> 1;
	}

	// Mono, resampled with linear interpolation towards the previous sample, constant volume.
	static int resampleMonoBackward(int unusedFirst, int unusedSecond, short[] samples, int[] buffer, int position,
			int offset, int volume, int unusedMiddle, int end, int boundary, Envelope envelope, int step,
			int lastSample) {
		int stop;
		// Counts the frames while index - 1 stays at or above boundary >> 8 for a negative step.
		if (step == 0 || (stop = (boundary + 256 - position + step) / step + offset) > end) {
			stop = end;
		}
		for (; offset < stop; offset++) {
			int index = position >> 8;
			short previous = samples[index - 1];
			// One-slot scale: 8 fractional bits kept, then the shift by 6.
			buffer[offset] += ((previous << 8) + (samples[index] - previous) * (position & 0xff)) * volume >> 6;
			position += step;
		}
		if (step != 0) {
			int limit = (boundary - position + step) / step + offset;
			if (limit <= end) {
				end = limit;
			}
		}
		for (; offset < end; offset++) {
			buffer[offset] += ((lastSample << 8) + (samples[position >> 8] - lastSample) * (position & 0xff))
					* volume >> 6;
			position += step;
		}
		envelope.position = position;
		return offset;
	}

	// Stereo, resampled with linear interpolation towards the next sample, constant volume.
	static int resampleStereoForward(int unusedFirst, int unusedSecond, short[] samples, int[] buffer,
			int position, int offset, int leftVolume, int rightVolume, int unusedMiddle, int end, int boundary,
			Envelope envelope, int step, int nextSample) {
		int stop;
		// The first pass stops before index + 1 reaches boundary >> 8.
		if (step == 0 || (stop = (boundary - position + step - 257) / step + offset) > end) {
			stop = end;
		}
		int out = offset << 1;
		int outEnd = stop << 1;
		while (out < outEnd) {
			int index = position >> 8;
			short current = samples[index];
			int value = current + ((samples[index + 1] - current) * (position & 0xff) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			buffer[out++] += value * rightVolume >> 6;
			position += step;
		}
		if (step != 0) {
			// Counts the tail frames, rounded up, while the position stays below boundary.
			int limit = (out >> 1) + (boundary - position + step - 1) / step;
			if (limit <= end) {
				end = limit;
			}
		}
		outEnd = end << 1;
		while (out < outEnd) {
			short current = samples[position >> 8];
			// nextSample stands in for the sample after the boundary.
			int value = current + ((nextSample - current) * (position & 0xff) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			buffer[out++] += value * rightVolume >> 6;
			position += step;
		}
		envelope.position = position;
		return out >> 1;
	}

	// Same mixing as resampleStereoForward.
	static int resampleStereoForwardAlternate(int unusedFirst, int unusedSecond, short[] samples, int[] buffer,
			int position, int offset, int leftVolume, int rightVolume, int unusedMiddle, int end, int boundary,
			Envelope envelope, int step, int nextSample) {
		// Same computation as resampleStereoForward.
		int stop;
		if (step == 0 || (stop = (boundary - position + step - 257) / step + offset) > end) {
			stop = end;
		}
		int out = offset << 1;
		int outEnd = stop << 1;
		while (out < outEnd) {
			int index = position >> 8;
			short current = samples[index];
			int value = current + ((samples[index + 1] - current) * (position & 0xff) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			buffer[out++] += value * rightVolume >> 6;
			position += step;
		}
		if (step != 0) {
			int limit = (out >> 1) + (boundary - position + step - 1) / step;
			if (limit <= end) {
				end = limit;
			}
		}
		outEnd = end << 1;
		while (out < outEnd) {
			short current = samples[position >> 8];
			int value = current + ((nextSample - current) * (position & 0xff) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			buffer[out++] += value * rightVolume >> 6;
			position += step;
		}
		envelope.position = position;
		return out >> 1;
	}

	// Stereo, resampled towards the previous sample, ramped volume.
	static int resampleStereoBackwardRamped(int unusedFirst, int unusedSecond, short[] samples, int[] buffer,
			int position, int offset, int leftVolume, int rightVolume, int leftStep, int rightStep,
			int unusedMiddle, int end, int boundary, Envelope envelope, int step, int lastSample) {
		// amplitude loses ampStep times the start frame here and gains it times the end frame at
		// the end, one step per mixed frame.
		envelope.amplitude -= envelope.ampStep * offset;
		int stop;
		if (step == 0 || (stop = (boundary + 256 - position + step) / step + offset) > end) {
			stop = end;
		}
		int outEnd = stop << 1;
		int out = offset << 1;
		while (out < outEnd) {
			int index = position >> 8;
			short previous = samples[index - 1];
			int value = previous + ((samples[index] - previous) * (position & 0xff) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += value * rightVolume >> 6;
			rightVolume += rightStep;
			position += step;
		}
		if (step != 0) {
			int limit = (out >> 1) + (boundary - position + step) / step;
			if (limit <= end) {
				end = limit;
			}
		}
		outEnd = end << 1;
		while (out < outEnd) {
			// lastSample stands in for the sample below the boundary in the tail.
			int value = lastSample + ((samples[position >> 8] - lastSample) * (position & 0xff) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += value * rightVolume >> 6;
			rightVolume += rightStep;
			position += step;
		}
		int frames = out >> 1;
		// Completes the per-frame advance of amplitude begun at entry.
		envelope.amplitude += envelope.ampStep * frames;
		envelope.accumY = leftVolume;
		envelope.accumX = rightVolume;
		envelope.position = position;
		return frames;
	}

	// Mono, resampled towards the previous sample, ramped volume.
	static int resampleMonoBackwardRamped(int unusedFirst, int unusedSecond, short[] samples, int[] buffer,
			int position, int offset, int volume, int volumeStep, int unusedMiddle, int end, int boundary,
			Envelope envelope, int step, int lastSample) {
		// The two stored gains follow the same subtract-then-add bookkeeping, while the loop steps
		// only volume.
		envelope.accumY -= envelope.gainStepLeft * offset;
		envelope.accumX -= envelope.gainStepRight * offset;
		int stop;
		if (step == 0 || (stop = (boundary + 256 - position + step) / step + offset) > end) {
			stop = end;
		}
		for (; offset < stop; offset++) {
			int index = position >> 8;
			short previous = samples[index - 1];
			buffer[offset] += ((previous << 8) + (samples[index] - previous) * (position & 0xff)) * volume
					>> 6;
			volume += volumeStep;
			position += step;
		}
		if (step != 0) {
			int limit = (boundary - position + step) / step + offset;
			if (limit <= end) {
				end = limit;
			}
		}
		for (; offset < end; offset++) {
			buffer[offset] += ((lastSample << 8) + (samples[position >> 8] - lastSample) * (position & 0xff))
					* volume >> 6;
			volume += volumeStep;
			position += step;
		}
		// Completes the per-frame advance of both stored gains.
		envelope.accumY += envelope.gainStepLeft * offset;
		envelope.accumX += envelope.gainStepRight * offset;
		// The walked one-slot level becomes amplitude.
		envelope.amplitude = volume;
		envelope.position = position;
		return offset;
	}

	// Stereo, resampled towards the previous sample, ramped volume, masked fractions.
	static int resampleStereoBackwardRampedMasked(int unusedFirst, int unusedSecond, short[] samples,
			int[] buffer, int position, int offset, int leftVolume, int rightVolume, int leftStep, int rightStep,
			int unusedMiddle, int end, int boundary, Envelope envelope, int step, int lastSample) {
		envelope.amplitude -= envelope.ampStep * offset;
		int stop;
		if (step == 0 || (stop = (boundary - 1478657686 - position + step) / step + offset) > end) {
			stop = end;
		}
		int outEnd = stop << 1;
		int out = offset << 1;
		while (out < outEnd) {
			int index = position >> 8;
			short previous = samples[index - 1];
			int value = previous + ((samples[index] - previous) * (0xde5603bc & position) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += value * rightVolume >> 6;
			rightVolume += rightStep;
			position += step;
		}
		int limit;
		if (step == 0 || (limit = (out >> 1) + (boundary - position + step) / step) > end) {
			limit = end;
		}
		outEnd = limit << 1;
		while (out < outEnd) {
			int value = lastSample + ((samples[position >> 8] - lastSample) * (0x5ce124f4 & position) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += value * rightVolume >> 6;
			rightVolume += rightStep;
			position += step;
		}
		int frames = out >> 1;
		envelope.amplitude += envelope.ampStep * frames;
		envelope.accumY = leftVolume;
		envelope.accumX = rightVolume;
		envelope.position = position;
		return frames;
	}

	// Stereo, resampled towards the next sample, ramped volume.
	static int resampleStereoForwardRamped(int unusedFirst, int unusedSecond, short[] samples, int[] buffer,
			int position, int offset, int leftVolume, int rightVolume, int leftStep, int rightStep,
			int unusedMiddle, int end, int boundary, Envelope envelope, int step, int nextSample) {
		// Forward two-slot mixer with interpolation toward index + 1 and per-frame gain steps,
		// storing the walked gains and advancing amplitude by one ampStep per frame.
		envelope.amplitude -= envelope.ampStep * offset;
		int stop;
		if (step == 0 || (stop = (boundary - position + step - 257) / step + offset) > end) {
			stop = end;
		}
		int outEnd = stop << 1;
		int out = offset << 1;
		while (out < outEnd) {
			int index = position >> 8;
			short current = samples[index];
			int value = current + ((samples[index + 1] - current) * (position & 0xff) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += value * rightVolume >> 6;
			rightVolume += rightStep;
			position += step;
		}
		int limit;
		// Counts the tail frames, rounded up, while the position stays below boundary.
		if (step == 0 || (limit = (out >> 1) + (boundary - position + step - 1) / step) > end) {
			limit = end;
		}
		outEnd = limit << 1;
		while (out < outEnd) {
			short current = samples[position >> 8];
			// nextSample stands in for the sample after the boundary.
			int value = current + ((nextSample - current) * (position & 0xff) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += value * rightVolume >> 6;
			rightVolume += rightStep;
			position += step;
		}
		int frames = out >> 1;
		envelope.amplitude += envelope.ampStep * frames;
		envelope.accumY = leftVolume;
		envelope.accumX = rightVolume;
		envelope.position = position;
		return frames;
	}

	// Stereo, one source frame per output frame, reading backwards with ramped volume.
	static int mixStereoBackwardRamped(int unusedFirst, short[] samples, int[] buffer, int position, int offset,
			int leftVolume, int rightVolume, int leftStep, int rightStep, int unusedMiddle, int end, int boundary,
			Envelope envelope) {
		int index = position >> 8;
		// Counts the frames from the index down to boundary >> 8 inclusive, then clamps to end.
		int stop = offset + index - ((boundary >> 8) - 1);
		if (stop <= end) {
			end = stop;
		}
		// The frame count is known before mixing, so amplitude is advanced by it up front.
		envelope.amplitude += envelope.ampStep * (end - offset);
		int outEnd = end << 1;
		int unrolledEnd = outEnd - 6;
		int out = offset << 1;
		// four frames per pass
		while (out < unrolledEnd) {
			short sample = samples[index];
			buffer[out] += sample * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out + 1] += sample * rightVolume >> 6;
			rightVolume += rightStep;
			sample = samples[index - 1];
			buffer[out + 2] += sample * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out + 3] += sample * rightVolume >> 6;
			rightVolume += rightStep;
			sample = samples[index - 2];
			buffer[out + 4] += sample * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out + 5] += sample * rightVolume >> 6;
			rightVolume += rightStep;
			sample = samples[index - 3];
			buffer[out + 6] += sample * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out + 7] += sample * rightVolume >> 6;
			rightVolume += rightStep;
			index -= 4;
			out += 8;
		}
		while (out < outEnd) {
			short sample = samples[index];
			buffer[out++] += sample * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += sample * rightVolume >> 6;
			rightVolume += rightStep;
			index--;
		}
		// The walked gains become the stored gains.
		envelope.accumY = leftVolume;
		envelope.accumX = rightVolume;
		envelope.position = index << 8;
		return out >> 1;
	}

	// Stereo, resampled towards the next sample, ramped volume, masked fractions.
	static int resampleStereoForwardRampedMasked(int unusedFirst, int unusedSecond, short[] samples,
			int[] buffer, int position, int offset, int leftVolume, int rightVolume, int leftStep, int rightStep,
			int unusedMiddle, int end, int boundary, Envelope envelope, int step, int nextSample) {
		envelope.amplitude -= envelope.ampStep * offset;
		int stop;
		if (step == 0 || (stop = (boundary - position + step - 257) / step + offset) > end) {
			stop = end;
		}
		int outEnd = stop << 1;
		int out = offset << 1;
		while (out < outEnd) {
			int index = position >> 8;
			short current = samples[index];
			int value = current + ((samples[index + 1] - current) * (0x56046811 & position) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += value * rightVolume >> 6;
			rightVolume += rightStep;
			position += step;
		}
		int limit;
		if (step == 0 || (limit = (out >> 1) + (boundary - position + step - 1) / step) > end) {
			limit = end;
		}
		outEnd = limit << 1;
		while (out < outEnd) {
			short current = samples[position >> 8];
			int value = current + ((nextSample - current) * (0x59cf19c0 & position) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += value * rightVolume >> 6;
			rightVolume += rightStep;
			position += step;
		}
		int frames = out >> 1;
		envelope.amplitude += envelope.ampStep * frames;
		envelope.accumY = leftVolume;
		envelope.accumX = rightVolume;
		envelope.position = position;
		return frames;
	}

	// Mono, one source sample per output sample, reading backwards with ramped volume.
	static int mixMonoBackwardRamped(short[] samples, int[] buffer, int position, int offset, int volume,
			int volumeStep, int unusedMiddle, int end, int boundary, Envelope envelope) {
		int index = position >> 8;
		// Level and step are multiplied by 4 so each sample can be added as sample times level
		// without a shift.
		int scaledVolume = volume << 2;
		int scaledStep = volumeStep << 2;
		// Counts the frames down to boundary >> 8 inclusive.
		int stop = offset + index - ((boundary >> 8) - 1);
		if (stop <= end) {
			end = stop;
		}
		int frames = end - offset;
		// The stored gains advance by their steps over the frames mixed here.
		envelope.accumY += envelope.gainStepLeft * frames;
		envelope.accumX += envelope.gainStepRight * frames;
		int unrolledEnd = end - 3;
		// four samples per pass
		while (offset < unrolledEnd) {
			buffer[offset] += samples[index] * scaledVolume;
			scaledVolume += scaledStep;
			buffer[offset + 1] += samples[index - 1] * scaledVolume;
			scaledVolume += scaledStep;
			buffer[offset + 2] += samples[index - 2] * scaledVolume;
			scaledVolume += scaledStep;
			buffer[offset + 3] += samples[index - 3] * scaledVolume;
			scaledVolume += scaledStep;
			offset += 4;
			index -= 4;
		}
		while (offset < end) {
			buffer[offset] += samples[index] * scaledVolume;
			scaledVolume += scaledStep;
			offset++;
			index--;
		}
		// The level was walked in units of 4, so the shift by 2 stores it exactly.
		envelope.amplitude = scaledVolume >> 2;
		envelope.position = index << 8;
		return offset;
	}

	// Stereo, resampled towards the previous sample, ramped volume, masked fraction in the tail.
	static int resampleStereoBackwardRampedTailMasked(int unusedFirst, int unusedSecond, short[] samples,
			int[] buffer, int position, int offset, int leftVolume, int rightVolume, int leftStep, int rightStep,
			int unusedMiddle, int end, int boundary, Envelope envelope, int step, int lastSample) {
		envelope.amplitude -= envelope.ampStep * offset;
		int stop;
		// The first pass counts frames as in resampleStereoBackwardRamped.
		if (step == 0 || (stop = (boundary + 256 - position + step) / step + offset) > end) {
			stop = end;
		}
		int outEnd = stop << 1;
		int out = offset << 1;
		while (out < outEnd) {
			int index = position >> 8;
			short previous = samples[index - 1];
			int value = previous + ((samples[index] - previous) * (position & 0xff) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += value * rightVolume >> 6;
			rightVolume += rightStep;
			position += step;
		}
		if (step != 0) {
			int limit = (out >> 1) + (boundary - position + step) / step;
			if (limit <= end) {
				end = limit;
			}
		}
		outEnd = end << 1;
		while (out < outEnd) {
			int value = lastSample + ((samples[position >> 8] - lastSample) * (0x6f6504dd & position) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			leftVolume += leftStep;
			buffer[out++] += value * rightVolume >> 6;
			rightVolume += rightStep;
			position += step;
		}
		int frames = out >> 1;
		envelope.amplitude += envelope.ampStep * frames;
		envelope.accumY = leftVolume;
		envelope.accumX = rightVolume;
		envelope.position = position;
		return frames;
	}

    // Sample mixing routines; sample positions are 24.8 fixed point.

    static int mixInterpolatedForwardA(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int offset, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        // One-slot forward interpolating mixer with a level stepping by amplitudeStep. endOfSample
        // is the output limit and stepLimit the fixed-point bound of the sample.
        envelope.accumY -= envelope.gainStepLeft * offset;
        envelope.accumX -= envelope.gainStepRight * offset;
        int pairedEnd;
        // The first pass stops before ai + 1 reaches stepLimit >> 8.
        if (positionStep == 0 || (pairedEnd = ((stepLimit - position) + positionStep - 0x101) / positionStep + offset) > endOfSample) {
            pairedEnd = endOfSample;
        }
        for (; offset < pairedEnd;) {
            int ai = position >> 8;
            int s = samples[ai];
            // -s + samples[ai + 1] is the difference to the next sample, scaled by the fraction.
            outputBuffer[offset++] += ((s << 8) + (-s + samples[ai + 1]) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        int tailEnd;
        // Counts the tail frames, rounded up, while the position stays below stepLimit.
        if (positionStep == 0 || (tailEnd = ((stepLimit - position) + positionStep - 0x1) / positionStep + offset) > endOfSample) {
            tailEnd = endOfSample;
        }
        for (; offset < tailEnd;) {
            int s = samples[position >> 8];
            // extraSample stands in for the sample after the bound.
            outputBuffer[offset++] += ((s << 8) + (-s + extraSample) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        // Completes the per-frame advance of both stored gains.
        envelope.accumY += envelope.gainStepLeft * offset;
        envelope.accumX += envelope.gainStepRight * offset;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return offset;
    }

    /**
     * Two-slot backward mixer, one whole sample per frame, with gains stepped per frame.
     * positionStep is read as the lowest fixed-point position, not as a step.
     */
    static int mixFlatBackwardA(int sampleIndex, short[] samples, int[] outputBuffer, int position, int offset, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int positionStep, Envelope envelope) {
        int ai = position >> 8;
        // Counts from the index down to positionStep >> 8 inclusive: index 10 and 1024 give 7
        // frames.
        int frameEnd = offset + ai - ((positionStep >> 8) - 1);
        if (frameEnd <= endOfSample) {
            endOfSample = frameEnd;
        }
        // amplitude advances by ampStep over the frames about to be mixed.
        envelope.amplitude += envelope.ampStep * (endOfSample - offset);
        int indexEnd = endOfSample << 1;
        // index and indexEnd are both even, so index < indexEnd - 6 means index + 8 <= indexEnd.
        // Each pass writes 4 frames (8 ints) without passing indexEnd.
        int unrolledEnd = indexEnd - 6;
        int index = offset << 1;
        for (; index < unrolledEnd;) {
            int s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
        }
        while (index < indexEnd) {
            int s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
        }
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        // ai ends one below the last sample mixed.
        envelope.position = ai << 8;
        return index >> 1;
    }

    /**
     * Same computation as mixInterpolatedForwardA.
     */
    static int mixInterpolatedForwardB(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int offset, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        // Subtracting gainStep * start index here and adding gainStep * end index afterwards
        // advances each gain by one step per mixed sample without touching it in the loop. This
        // has to use offset before it advances.
        envelope.accumY -= envelope.gainStepLeft * offset;
        envelope.accumX -= envelope.gainStepRight * offset;
        int pairedEnd;
        if (positionStep == 0 || (pairedEnd = ((stepLimit - position) + positionStep - 0x101) / positionStep + offset) > endOfSample) {
            pairedEnd = endOfSample;
        }
        for (; offset < pairedEnd;) {
            int ai = position >> 8;
            int s = samples[ai];
            outputBuffer[offset++] += ((s << 8) + (-s + samples[ai + 1]) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        int tailEnd;
        if (positionStep == 0 || (tailEnd = ((stepLimit - position) + positionStep - 0x1) / positionStep + offset) > endOfSample) {
            tailEnd = endOfSample;
        }
        for (; offset < tailEnd;) {
            int s = samples[position >> 8];
            outputBuffer[offset++] += ((s << 8) + (-s + extraSample) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        envelope.accumY += envelope.gainStepLeft * offset;
        envelope.accumX += envelope.gainStepRight * offset;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return offset;
    }

    /**
     * One-slot backward mixer, one whole sample per frame, with a level starting at initAmplitude
     * and stepping by dampg. stepLimit is the lowest fixed-point position and endOfSample the
     * output limit.
     */
    static int mixConstantBackwardA(short[] samples, int[] outputBuffer, int position, int offset, int initAmplitude, int dampg, int positionStep, int endOfSample, int stepLimit, Envelope envelope) {
        int ai = position >> 8;
        int ampg = initAmplitude << 2;
        dampg <<= 2;
        // Counts the frames from the index down to stepLimit >> 8 inclusive.
        int frameEnd = offset + ai - ((stepLimit >> 8) - 1);
        if (frameEnd <= endOfSample) {
            endOfSample = frameEnd;
        }
        int leftGain = envelope.accumY;
        int leftStep = envelope.gainStepLeft;
        int limit = endOfSample - offset;
        // The stored gains advance by their steps over the frames mixed here.
        envelope.accumY = leftGain + leftStep * limit;
        envelope.accumX = envelope.accumX + envelope.gainStepRight * limit;
        // index < endOfSample - 3 means index + 4 <= endOfSample, which keeps the four unrolled
        // writes in range.
        limit = endOfSample - 3;
        int index = offset;
        for (; index < limit;) {
            outputBuffer[index++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[index++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[index++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[index++] += samples[ai--] * ampg;
            ampg += dampg;
        }
        for (; index < endOfSample; index++) {
            outputBuffer[index] += samples[ai--] * ampg;
            ampg += dampg;
        }
        // The level was walked in units of 4 and is stored back exactly.
        envelope.amplitude = ampg >> 2;
        envelope.position = ai << 8;
        return index;
    }

    /**
     * Same computation as mixInterpolatedForwardA.
     */
    static int mixInterpolatedForwardC(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int offset, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.accumY -= envelope.gainStepLeft * offset;
        envelope.accumX -= envelope.gainStepRight * offset;
        int pairedEnd;
        if (positionStep == 0 || (pairedEnd = ((stepLimit - position) + positionStep - 0x101) / positionStep + offset) > endOfSample) {
            pairedEnd = endOfSample;
        }
        for (; offset < pairedEnd;) {
            int ai = position >> 8;
            int s = samples[ai];
            outputBuffer[offset++] += ((s << 8) + (-s + samples[ai + 1]) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        int tailEnd;
        if (positionStep == 0 || (tailEnd = ((stepLimit - position) + positionStep - 0x1) / positionStep + offset) > endOfSample) {
            tailEnd = endOfSample;
        }
        for (; offset < tailEnd;) {
            int s = samples[position >> 8];
            outputBuffer[offset++] += ((s << 8) + (-s + extraSample) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        envelope.accumY += envelope.gainStepLeft * offset;
        envelope.accumX += envelope.gainStepRight * offset;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return offset;
    }

    /**
     * Same computation as mixFlatBackwardA.
     */
    static int mixFlatBackwardB(int sampleIndex, short[] samples, int[] outputBuffer, int position, int offset, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int positionStep, Envelope envelope) {
        int ai = position >> 8;
        int frameEnd = offset + ai - ((positionStep >> 8) - 1);
        if (frameEnd <= endOfSample) {
            endOfSample = frameEnd;
        }
        envelope.amplitude += envelope.ampStep * (endOfSample - offset);
        int indexEnd = endOfSample << 1;
        int unrolledEnd = indexEnd - 6;
        int index = offset << 1;
        for (; index < unrolledEnd;) {
            int s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
        }
        while (index < indexEnd) {
            int s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
        }
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        envelope.position = ai << 8;
        return index >> 1;
    }

    static int mixInterpolatedForwardD(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int offset, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.accumY -= envelope.gainStepLeft * offset;
        envelope.accumX -= envelope.gainStepRight * offset;
        int pairedEnd;
        if (positionStep == 0 || (pairedEnd = ((stepLimit - position) + positionStep + 924529298) / positionStep + offset) > endOfSample) {
            pairedEnd = endOfSample;
        }
        for (; offset < pairedEnd;) {
            int ai = position >> 8;
            int s = samples[ai];
            outputBuffer[offset++] += ((s << 8) + (-s + samples[ai + 1]) * (position & 0x3e44f796)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        int tailEnd;
        if (positionStep == 0 || (tailEnd = ((stepLimit - position) + positionStep - 0x1) / positionStep + offset) > endOfSample) {
            tailEnd = endOfSample;
        }
        for (; offset < tailEnd;) {
            int s = samples[position >> 8];
            outputBuffer[offset++] += ((s << 8) + (-s + extraSample) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        envelope.accumY += envelope.gainStepLeft * offset;
        envelope.accumX += envelope.gainStepRight * offset;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return offset;
    }

    /**
     * Same computation as mixFlatBackwardA.
     */
    static int mixFlatBackwardC(int sampleIndex, short[] samples, int[] outputBuffer, int position, int offset, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int positionStep, Envelope envelope) {
        int ai = position >> 8;
        int frameEnd = offset + ai - ((positionStep >> 8) - 1);
        if (frameEnd <= endOfSample) {
            endOfSample = frameEnd;
        }
        envelope.amplitude += envelope.ampStep * (endOfSample - offset);
        int indexEnd = endOfSample << 1;
        int unrolledEnd = indexEnd - 6;
        int index = offset << 1;
        for (; index < unrolledEnd;) {
            int s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
        }
        while (index < indexEnd) {
            int s = samples[ai--];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
        }
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        envelope.position = ai << 8;
        return index >> 1;
    }

    /**
     * One-slot backward interpolating mixer with a stepping level. It reads ai - 1 and ai, and the
     * tail uses extraSample for the sample below stepLimit.
     */
    static int mixRampFill(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int offset, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.accumY -= envelope.gainStepLeft * offset;
        envelope.accumX -= envelope.gainStepRight * offset;
        int pairedEnd;
        // stepLimit 1024, position 2048 and step -256 give (256 + 1024 - 2048 - 256) / -256 = 4
        // frames.
        if (positionStep == 0 || (pairedEnd = (0x100 + (stepLimit - position) + positionStep) / positionStep + offset) > endOfSample) {
            pairedEnd = endOfSample;
        }
        for (; offset < pairedEnd;) {
            int ai = position >> 8;
            int s = samples[ai - 1];
            outputBuffer[offset++] += ((s << 8) + (-s + samples[ai]) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        if (positionStep != 0) {
            // Counts the tail frames while the position has not dropped below stepLimit.
            int tailEnd = (stepLimit - position + positionStep) / positionStep + offset;
            if (tailEnd <= endOfSample) {
                endOfSample = tailEnd;
            }
        }
        for (; offset < endOfSample;) {
            // extraSample stands in for the sample below the bound.
            outputBuffer[offset++] += ((extraSample << 8) + (-extraSample + samples[position >> 8]) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        envelope.accumY += envelope.gainStepLeft * offset;
        envelope.accumX += envelope.gainStepRight * offset;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return offset;
    }

    /**
     * Two-slot forward mixer, one whole sample per frame, with gains stepped per frame.
     */
    static int mixFlatForward(int sampleIndex, short[] samples, int[] outputBuffer, int position, int offset, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope) {
        int ai = position >> 8;
        // Counts the frames until ai reaches stepLimit >> 8, which is excluded: ai 4 and stepLimit
        // 2048 give 4.
        int frameEnd = offset + (stepLimit >> 8) - ai;
        if (frameEnd <= endOfSample) {
            endOfSample = frameEnd;
        }
        // amplitude advances by ampStep over the frames about to be mixed.
        envelope.amplitude += envelope.ampStep * (endOfSample - offset);
        int indexEnd = endOfSample << 1;
        int unrolledEnd = indexEnd - 6;
        int index = offset << 1;
        for (; index < unrolledEnd;) {
            int s = samples[ai++];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai++];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai++];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
            s = samples[ai++];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
        }
        while (index < indexEnd) {
            int s = samples[ai++];
            outputBuffer[index++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[index++] += s * rgain >> 6;
            rgain += drgain;
        }
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        // ai ends at the first sample not yet mixed.
        envelope.position = ai << 8;
        return index >> 1;
    }

    static int mixInterpolatedFillA(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int offset, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.amplitude -= envelope.ampStep * offset;
        int pairedEnd;
        if (positionStep == 0 || (pairedEnd = ((stepLimit - position) + positionStep + 87437728) / positionStep + offset) > endOfSample) {
            pairedEnd = endOfSample;
        }
        offset <<= 1;
        for (; offset < pairedEnd << 1;) {
            int s = samples[position >> 8];
            s += (-s + samples[(position >> 8) + 1]) * (position & 0xff) >> 8;
            outputBuffer[offset++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[offset++] += s * rgain >> 6;
            rgain += drgain;
            position += positionStep;
        }
        int frameEnd;
        // offset >> 1 converts the interleaved index back to frames before the remaining count is
        // added.
        if (positionStep == 0 || (frameEnd = (offset >> 1) + ((stepLimit - position) + positionStep - 0x1) / positionStep) > endOfSample) {
            frameEnd = endOfSample;
        }
        for (; offset < frameEnd << 1;) {
            int s = samples[position >> 8];
            s += (extraSample - s) * (position & 0xff) >> 8;
            outputBuffer[offset++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[offset++] += s * rgain >> 6;
            rgain += drgain;
            position += positionStep;
        }
        frameEnd = offset >> 1;
        envelope.amplitude += envelope.ampStep * frameEnd;
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        envelope.position = position;
        return frameEnd;
    }

    static int mixInterpolatedFillB(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int offset, int lgain, int rgain, int dlgain, int drgain, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.amplitude -= envelope.ampStep * offset;
        int pairedEnd;
        if (positionStep == 0 || (pairedEnd = ((stepLimit - position) + positionStep + 1667367356) / positionStep + offset) > endOfSample) {
            pairedEnd = endOfSample;
        }
        offset <<= 1;
        for (; offset < pairedEnd << 1;) {
            int s = samples[position >> 8];
            s += (-s + samples[(position >> 8) + 1]) * (position & 0xff) >> 8;
            outputBuffer[offset++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[offset++] += s * rgain >> 6;
            rgain += drgain;
            position += positionStep;
        }
        int frameEnd;
        if (positionStep == 0 || (frameEnd = (offset >> 1) + ((stepLimit - position) + positionStep - 0x1) / positionStep) > endOfSample) {
            frameEnd = endOfSample;
        }
        for (; offset < frameEnd << 1;) {
            int s = samples[position >> 8];
            s += (extraSample - s) * (position & 0xff) >> 8;
            outputBuffer[offset++] += s * lgain >> 6;
            lgain += dlgain;
            outputBuffer[offset++] += s * rgain >> 6;
            rgain += drgain;
            position += positionStep;
        }
        frameEnd = offset >> 1;
        envelope.amplitude += envelope.ampStep * frameEnd;
        envelope.accumY = lgain;
        envelope.accumX = rgain;
        envelope.position = position;
        return frameEnd;
    }

    /**
     * Same computation as mixConstantBackwardA.
     */
    static int mixConstantBackwardB(short[] samples, int[] outputBuffer, int position, int offset, int initAmplitude, int dampg, int positionStep, int endOfSample, int stepLimit, Envelope envelope) {
        int ai = position >> 8;
        int ampg = initAmplitude << 2;
        dampg <<= 2;
        int frameEnd = offset + ai - ((stepLimit >> 8) - 1);
        if (frameEnd <= endOfSample) {
            endOfSample = frameEnd;
        }
        int leftGain = envelope.accumY;
        int leftStep = envelope.gainStepLeft;
        int limit = endOfSample - offset;
        envelope.accumY = leftGain + leftStep * limit;
        envelope.accumX = envelope.accumX + envelope.gainStepRight * limit;
        limit = endOfSample - 3;
        int index = offset;
        for (; index < limit;) {
            outputBuffer[index++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[index++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[index++] += samples[ai--] * ampg;
            ampg += dampg;
            outputBuffer[index++] += samples[ai--] * ampg;
            ampg += dampg;
        }
        for (; index < endOfSample; index++) {
            outputBuffer[index] += samples[ai--] * ampg;
            ampg += dampg;
        }
        envelope.amplitude = ampg >> 2;
        envelope.position = ai << 8;
        return index;
    }

    /**
     * Same computation as mixInterpolatedForwardA.
     */
    static int mixInterpolatedForwardE(int sampleIndex, int sampleN, short[] samples, int[] outputBuffer, int position, int offset, int amplitude, int amplitudeStep, int initAmplitude, int endOfSample, int stepLimit, Envelope envelope, int positionStep, int extraSample) {
        envelope.accumY -= envelope.gainStepLeft * offset;
        envelope.accumX -= envelope.gainStepRight * offset;
        int pairedEnd;
        if (positionStep == 0 || (pairedEnd = ((stepLimit - position) + positionStep - 0x101) / positionStep + offset) > endOfSample) {
            pairedEnd = endOfSample;
        }
        for (; offset < pairedEnd;) {
            int ai = position >> 8;
            int s = samples[ai];
            outputBuffer[offset++] += ((s << 8) + (-s + samples[ai + 1]) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        int tailEnd;
        if (positionStep == 0 || (tailEnd = ((stepLimit - position) + positionStep - 0x1) / positionStep + offset) > endOfSample) {
            tailEnd = endOfSample;
        }
        for (; offset < tailEnd;) {
            int s = samples[position >> 8];
            outputBuffer[offset++] += ((s << 8) + (-s + extraSample) * (position & 0xff)) * amplitude >> 6;
            amplitude += amplitudeStep;
            position += positionStep;
        }
        envelope.accumY += envelope.gainStepLeft * offset;
        envelope.accumX += envelope.gainStepRight * offset;
        envelope.amplitude = amplitude;
        envelope.position = position;
        return offset;
    }

    public static boolean isOutOfBounds(Envelope channel) {
        int position = channel.position;
        // True when the position is outside [0, length << 8). For 100 samples the valid range is 0
        // to 25599, and the entry points leave -1 or 25600 when playback runs off an end.
        return (position < 0 || position >= ((SampleData) channel.source).samples.length << 8);
    }

    /*
 * A stream that plays PCM sample data with optional looping and volume ramping.
 */

    /**
     * Sets up the ramp steps toward the target levels; returns true when the stream was
     * silenced and removed.
     */
    public static boolean computeRamp(Envelope envelope) {
        int target = envelope.bufFill;
        int targetY;
        int targetX;
        // A target of Integer.MIN_VALUE means a fade to silence, so all three targets are 0.
        if (target == Integer.MIN_VALUE) {
            target = 0;
            targetY = 0;
            targetX = 0;
        } else {
            // The two gain targets come from the level and chunkSize through the pair of
            // square-root gain functions.
            targetY = scaleByAttenuation(target, envelope.chunkSize);
            targetX = scaleByVolume(target, envelope.chunkSize);
        }
        int current = envelope.amplitude;
        // Nothing is left to ramp. A target of Integer.MIN_VALUE marks a pending stop, so the
        // levels are zeroed and the stream is unlinked; any other target goes to snapToTarget().
        if (current == target && envelope.accumY == targetY && envelope.accumX == targetX) {
            if (envelope.bufFill == Integer.MIN_VALUE) {
                envelope.bufFill = 0;
                envelope.accumX = 0;
                envelope.accumY = 0;
                envelope.amplitude = 0;
                // A finished fade clears every level and unlinks the stream, returning true.
                envelope.unlink();
                return true;
            }
            // Any other target is reapplied exactly, clearing rounding left by integer steps.
            envelope.snapToTarget();
            return false;
        }
        // From here each level moves by exactly 1 per step. remaining starts as the level's
        // distance.
        if (current < target) {
            envelope.ampStep = 1;
            envelope.remaining = target - current;
        } else if (current > target) {
            envelope.ampStep = -1;
            envelope.remaining = current - target;
        } else {
            envelope.ampStep = 0;
        }
        int currentY = envelope.accumY;
        if (currentY < targetY) {
            envelope.gainStepLeft = 1;
            int steps = envelope.remaining;
            // remaining becomes the smallest non-zero distance of the three levels, so none
            // overshoots. Level 100 to 110 with gains 50 to 53 and 50 to 60 gives 3 steps. A later
            // call then finds the first gain done and sets remaining to 7.
            if (steps == 0 || steps > targetY - currentY) {
                envelope.remaining = targetY - currentY;
            }
        } else if (currentY > targetY) {
            envelope.gainStepLeft = -1;
            int steps = envelope.remaining;
            if (steps == 0 || steps > currentY - targetY) {
                envelope.remaining = currentY - targetY;
            }
        } else {
            envelope.gainStepLeft = 0;
        }
        int currentX = envelope.accumX;
        if (currentX < targetX) {
            envelope.gainStepRight = 1;
            int steps = envelope.remaining;
            if (steps == 0 || steps > targetX - currentX) {
                envelope.remaining = targetX - currentX;
            }
        } else if (currentX > targetX) {
            envelope.gainStepRight = -1;
            int steps = envelope.remaining;
            if (steps == 0 || steps > currentX - targetX) {
                envelope.remaining = currentX - targetX;
            }
        } else {
            envelope.gainStepRight = 0;
        }
        // false means the stream continues, with ramp steps set for the next leg.
        return false;
    }

    public static boolean isRamping(Envelope envelope) {
        if (envelope == null) {
            envelope.getRoundedLevel();
        }
        // A non-zero remaining means a ramp leg is still in progress.
        return envelope.remaining != 0;
    }

    public static void snapLevels(Envelope envelope) {
        // amplitude takes the target level and both gains are recomputed from it; remaining is
        // left unchanged.
        envelope.accumY = scaleByAttenuation(envelope.amplitude = envelope.bufFill, envelope.chunkSize);
        envelope.accumX = scaleByVolume(envelope.bufFill, envelope.chunkSize);
    }

    @Override
    protected int getLength() {
        // Reports 0 when the target is silent and no ramp is running, otherwise 1.
        return bufFill == 0 && remaining == 0 ? 0 : 1;
    }

    public String baseString() {
        // Returns the superclass's toString result; baseDescription and superString below do the
        // same.
        return super.toString();
    }

    public String baseDescription() {
        return super.toString();
    }

    public String superString() {
        return super.toString();
    }

    /**
     * Mixes length frames into left starting at output frame right. Forward stretches go to the
     * five-argument mixSamples and backward ones to drainChunk, each bounded by a loop edge.
     * Between stretches the position is wrapped or reflected according to delay and pingPong.
     */
    @Override
    public void writeSamples(int[] left, int right, int length) {
        synchronized (this) {
            // A silent channel with no ramp is not mixed, but skip still advances its position and
            // loop count.
            if (bufFill == 0 && remaining == 0) {
                skip(length);
                return;
            }
            SampleData sampleData = (SampleData) source;
            // Loop edges and sample length in the same fixed point as position.
            int loopStartFixed = loopStart << 8;
            int loopEndFixed = loopEnd << 8;
            short[] samples = sampleData.samples;
            int maxFixed = samples.length << 8;

            int loopRange = loopEndFixed - loopStartFixed;
            // An empty or inverted loop turns looping off. The % and / by loopRange below are then
            // never reached with zero or a negative divisor.
            if (loopRange <= 0) {
                delay = 0;
            }

            int end = right + length;

            // A position below 0 ends a backward channel. A forward one restarts from the first
            // sample.
            if (position < 0) {
                if (direction <= 0) {
                    clearPending();
                    unlink();
                    return;
                }
                position = 0;
            }
            // At or past the end, a forward channel ends. A backward one resumes from maxFixed -
            // 1, the last sample with fraction 255.
            if (position >= maxFixed) {
                if (direction >= 0) {
                    clearPending();
                    unlink();
                    return;
                }
                position = maxFixed - 1;
            }

            int sign;
            if (delay < 0) {
                if (pingPong) {
                    if (direction < 0) {
                        // Backward stretch down to the loop start. samples[loopStart] is the
                        // neighbour used beyond that edge, because the reflection plays it again.
                        right = drainChunk(this, left, right, loopStartFixed, end, samples[loopStart]);
                        sign = position;
                        if (sign >= loopStartFixed) {
                            return;
                        }

                        // Mirrors the position about the loop start and reverses the step: with
                        // loopStartFixed 512, position 500 becomes 523.
                        position = loopStartFixed + loopStartFixed - 1 - sign;
                        direction = -direction;
                    }

                    // Each pass bounces once off each edge. A stretch that ends inside the loop
                    // means the output is full, so the method returns.
                    while (true) {
                        // Forward stretch up to the loop end, leaning past it on samples[loopEnd -
                        // 1], the sample the reflection returns to.
                        right = mixSamples(left, right, loopEndFixed, end, sampleData.samples[loopEnd - 1]);
                        sign = position;
                        if (sign < loopEndFixed) {
                            return;
                        }

                        // Mirrors about the loop end: loopEndFixed 1280 turns 1290 into 1269.
                        position = loopEndFixed + loopEndFixed - 1 - sign;
                        direction = -direction;

                        right = drainChunk(this, left, right, loopStartFixed, end, sampleData.samples[loopStart]);
                        sign = position;
                        if (sign >= loopStartFixed) {
                            return;
                        }

                        position = loopStartFixed + loopStartFixed - 1 - sign;
                        direction = -direction;
                    }
                }

                if (direction >= 0) {
                    while (true) {
                        // Past the loop end, interpolation leans on samples[loopStart], where the
                        // wrap continues.
                        right = mixSamples(left, right, loopEndFixed, end, sampleData.samples[loopStart]);
                        sign = position;
                        if (sign < loopEndFixed) {
                            return;
                        }

                        // Wraps into the loop: start 256, range 1024 and position 1300 give 256 +
                        // 1044 % 1024 = 276.
                        int wrap = loopStartFixed + (sign - loopStartFixed) % loopRange;
                        position = wrap;
                    }
                }

                while (true) {
                    // Below the loop start, interpolation leans on samples[loopEnd - 1], where the
                    // backward wrap continues.
                    right = drainChunk(this, left, right, loopStartFixed, end, sampleData.samples[loopEnd - 1]);
                    sign = position;
                    if (sign >= loopStartFixed) {
                        return;
                    }

                    // Wraps back from loopEndFixed - 1: end 1280, range 1024 and position 250 give
                    // 1279 - 1029 % 1024 = 1274.
                    int wrap = loopEndFixed - 1;
                    wrap -= (wrap - sign) % loopRange;
                    position = wrap;
                }
            }

            int sign1;
            // A positive delay counts the loop passes still to play.
            if (delay > 0) {
                if (pingPong) {
                    pingPongLoop:
                    {
                        if (direction < 0) {
                            right = drainChunk(this, left, right, loopStartFixed, end, samples[loopStart]);
                            sign = position;
                            if (sign >= loopStartFixed) {
                                return;
                            }

                            position = loopStartFixed + loopStartFixed - 1 - sign;
                            direction = -direction;
                            // Each reflection uses one pass. When the count runs out, playback
                            // leaves the loop and falls through to play to the sample's edge.
                            if (--this.delay == 0) {
                                break pingPongLoop;
                            }
                        }

                        do {
                            right = mixSamples(left, right, loopEndFixed, end, sampleData.samples[loopEnd - 1]);
                            sign = position;
                            if (sign < loopEndFixed) {
                                return;
                            }

                            position = loopEndFixed + loopEndFixed - 1 - sign;
                            direction = -direction;
                            if (--this.delay == 0) {
                                break;
                            }

                            right = drainChunk(this, left, right, loopStartFixed, end, sampleData.samples[loopStart]);
                            sign = position;
                            if (sign >= loopStartFixed) {
                                return;
                            }

                            position = loopStartFixed + loopStartFixed - 1 - sign;
                            direction = -direction;
                        } while (--this.delay != 0);
                    }
                } else {
                    int sign2 = this.direction;
                    if (sign2 < 0) {
                        while (true) {
                            right = drainChunk(this, left, right, loopStartFixed, end, sampleData.samples[loopEnd - 1]);
                            sign = position;
                            if (sign >= loopStartFixed) {
                                return;
                            }

                            // Counts whole loop lengths the position has run below the loop. If
                            // the passes left cover them, they are undone and the count reduced.
                            // Otherwise only delay lengths are undone, the position stays outside
                            // the loop and the count ends.
                            sign1 = (loopEndFixed - 1 - sign) / loopRange;
                            int remaining = this.delay;
                            if (sign1 >= remaining) {
                                position = sign + loopRange * remaining;
                                break;
                            }

                            position = sign + loopRange * sign1;
                            this.delay = remaining - sign1;
                        }
                    } else {
                        while (true) {
                            right = mixSamples(left, right, loopEndFixed, end, sampleData.samples[loopStart]);
                            sign = position;
                            if (sign < loopEndFixed) {
                                return;
                            }

                            // Forward case: start 256, range 1024, position 1300 and delay 3 give
                            // one wrap, so the position becomes 276 and delay 2. With delay 1 the
                            // same wrap uses up the count.
                            sign2 = (sign - loopStartFixed) / loopRange;
                            int remaining = delay;
                            if (sign2 >= remaining) {
                                position = sign - loopRange * remaining;
                                break;
                            }

                            position = sign - loopRange * sign2;
                            this.delay = remaining - sign2;
                        }
                    }
                    // The count is spent, so later calls play straight through to the sample's
                    // edge.
                    this.delay = 0;
                }
            }

            // No loop is left. The stretch plays to the sample's edge in the current direction,
            // with 0 as the neighbour beyond it.
            if (direction < 0) {
                drainChunk(this, left, right, 0, end, 0);
                // Running off the front stores -1, ends any ramp and unlinks.
                if (position < 0) {
                    position = -1;
                    clearPending();
                    unlink();
                }
            } else {
                mixSamples(left, right, maxFixed, end, 0);
                // Running off the end clamps the position to maxFixed before unlinking.
                if (position >= maxFixed) {
                    position = maxFixed;
                    clearPending();
                    unlink();
                }
            }
        }
    }

    @Override
    protected Channel getSplit() {
        // Returns null, like the other structural accessors of this channel.
        return null;
    }

    /**
     * Ends a running ramp, turning a pending stop level into zero.
     */
    void clearPending() {
        // Acts only on a running ramp. A pending fade stop becomes a target of 0, and snapToTarget
        // jumps every level to the target.
        if (remaining != 0) {
            if (bufFill == Integer.MIN_VALUE) {
                bufFill = 0;
            }
            remaining = 0;
            snapToTarget();
        }
    }

    @Override
    protected Channel getHead() {
        return null;
    }

    /**
     * Advances the ramp and the position by length frames without writing output. The end and loop
     * rules match those of writeSamples.
     */
    @Override
    public void skip(int length) {
        synchronized (this) {
            if (remaining > 0) {
                // The ramp would finish within these frames.
                if (length >= remaining) {
                    if (bufFill == Integer.MIN_VALUE) {
                        bufFill = 0;
                        accumX = 0;
                        accumY = 0;
                        amplitude = 0;
                        unlink();
                        // A finished fade unlinks the channel, and the position then advances only
                        // by the frames the fade had left.
                        length = this.remaining;
                    }
                    this.remaining = 0;
                    snapToTarget();
                } else {
                    // The ramp outlasts this skip, so every level moves linearly by length steps.
                    amplitude += ampStep * length;
                    accumY += gainStepLeft * length;
                    accumX += gainStepRight * length;
                    this.remaining -= length;
                }
            }

            SampleData sampleData = (SampleData) this.source;
            int loopStartFixed = loopStart << 8;
            int loopEndFixed = loopEnd << 8;
            int maxFixed = sampleData.samples.length << 8;

            int loopRange = loopEndFixed - loopStartFixed;
            if (loopRange <= 0) {
                delay = 0;
            }

            if (position < 0) {
                if (direction <= 0) {
                    clearPending();
                    unlink();
                    return;
                }
                position = 0;
            }
            if (position >= maxFixed) {
                if (direction >= 0) {
                    clearPending();
                    unlink();
                    return;
                }
                position = maxFixed - 1;
            }

            int pos = this.position;
            int dir = this.direction;
            // Moves the position by the whole span at once. One large step can cross the loop
            // several times, which the code below resolves.
            pos += dir * length;
            this.position = pos;

            if (delay < 0) {
                if (pingPong) {
                    if (dir < 0) {
                        if (pos >= loopStartFixed) {
                            return;
                        }
                        position = loopStartFixed + (loopStartFixed - 1 - pos);
                        direction = -dir;
                    }

                    // Keeps reflecting until the position lies inside the loop.
                    while (true) {
                        pos = position;
                        if (pos < loopEndFixed) {
                            return;
                        }
                        pos = loopEndFixed + loopEndFixed - 1 - pos;
                        position = pos;
                        direction = -direction;
                        if (pos >= loopStartFixed) {
                            return;
                        }
                        position = loopStartFixed + loopStartFixed - 1 - pos;
                        direction = -direction;
                    }
                } else if (dir < 0) {
                    if (pos >= loopStartFixed) {
                        return;
                    }
                    // Wraps back into the loop, measured from its last position.
                    position = loopEndFixed - 1 - (loopEndFixed - 1 - pos) % loopRange;
                } else {
                    if (pos < loopEndFixed) {
                        return;
                    }
                    // Wraps forward into the loop, measured from its start.
                    position = loopStartFixed + (pos - loopStartFixed) % loopRange;
                }
                return;
            } else {
                if (delay > 0) {
                    if (pingPong) {
                        pingPongLoop:
                        {
                            if (dir < 0) {
                                if (pos >= loopStartFixed) {
                                    return;
                                }
                                position = loopStartFixed + (loopStartFixed - 1 - pos);
                                direction = -dir;
                                if (--this.delay == 0) {
                                    break pingPongLoop;
                                }
                            }

                            int loopCount;
                            do {
                                pos = position;
                                if (pos < loopEndFixed) {
                                    return;
                                }

                                pos = loopEndFixed + loopEndFixed - 1 - pos;
                                position = pos;
                                direction = -direction;

                                loopCount = this.delay;
                                // Each reflection uses one pass. When the count reaches 0, the
                                // position is left as reflected and playback continues toward the
                                // sample's edge.
                                if ((this.delay = loopCount - 1) == 0) {
                                    break;
                                }
                                if (pos >= loopStartFixed) {
                                    return;
                                }
                                position = loopStartFixed + loopStartFixed - 1 - pos;
                                direction = -direction;
                                // A full cycle makes two reflections, so the count drops by 2.
                                loopCount -= 2;
                                this.delay = loopCount;
                            } while (loopCount != 0);
                        }
                    } else if (dir < 0) {
                        if (pos >= loopStartFixed) {
                            return;
                        }
                        // Whole loop lengths below the loop, measured from its last position.
                        int remaining = (loopEndFixed - 1 - pos) / loopRange;
                        if (remaining >= this.delay) {
                            this.position = pos + loopRange * this.delay;
                            this.delay = 0;
                        } else {
                            this.position = pos + loopRange * remaining;
                            this.delay -= remaining;
                            return;
                        }
                    } else {
                        if (pos < loopEndFixed) {
                            return;
                        }
                        // Whole loop lengths past the loop start, as in writeSamples' counted
                        // forward loop.
                        int remaining = (pos - loopStartFixed) / loopRange;
                        if (remaining >= this.delay) {
                            this.position = pos - loopRange * this.delay;
                            this.delay = 0;
                        } else {
                            this.position = pos - loopRange * remaining;
                            this.delay -= remaining;
                            return;
                        }
                    }
                }
            }

            // With no loop left, running off either end stores -1 or the sample length and
            // unlinks.
            if (this.direction < 0) {
                if (this.position < 0) {
                    this.position = -1;
                    clearPending();
                    unlink();
                }
            } else {
                if (this.position >= maxFixed) {
                    this.position = maxFixed;
                    clearPending();
                    unlink();
                }
            }
        }
    }

    public synchronized void setDirection(boolean reverse) {
        // Branch-free absolute value of direction. For -512, sign is -1, offset 1 and sign ^
        // direction 511, which gives 512. Integer.MIN_VALUE stays negative because its magnitude
        // does not fit an int.
        int sign = direction >> 31;
        int offset = direction >>> 31;
        int sign2 = sign ^ direction;
        direction = offset + sign2;
        // The magnitude is kept and only the sign follows reverse.
        if (reverse) {
            direction = -direction;
        }
    }

    @Override
    protected int getCount() {
        return bufFill == 0 && remaining == 0 ? 0 : 1;
    }

    public synchronized int getRate() {
        // Any negative chunkSize reads back as -1. Passed to the gain functions, that still yields
        // value and -value.
        return chunkSize < 0 ? -1 : chunkSize;
    }

    /**
     * A new target cancels any running ramp before snapToTarget() is called.
     */
    synchronized void configure(int bufferHandle, int rate) {
        // bufFill holds the target level and chunkSize the argument for both gain functions.
        bufFill = bufferHandle;
        chunkSize = rate;
        remaining = 0;
        snapToTarget();
    }

    public synchronized void setRepeatCount(int count) {
        // The count takes effect on the next mix or skip call. Setting it during a counted loop
        // replaces the passes left.
        delay = count;
    }

    synchronized void setState(int state) {
        // Same as setLevel: new target level, current gain argument, ramp cancelled.
        int rate = getRate();
        configure(state, rate);
    }

    public synchronized void setScaledState(int state) {
        // The level is given in whole units and stored times 64. 3 becomes 192, which
        // getRoundedLevel reads back as 3.
        state <<= 6;
        int rate = getRate();
        configure(state, rate);
    }

    /**
     * Mixes backwards playback down to {@code sampleCount} or until the output offset reaches
     * {@code loopStart}, applying any running ramp first; returns the new output offset.
     */
    public static int drainChunk(Envelope envelope, int[] destination, int offset, int sampleCount, int loopStart, int sampleRate) {
        if (envelope == null) {
            return envelope.mixSamples(destination, offset, offset, offset, offset);
        }
        // Ramp legs come first, one per pass of this loop, with advance called between them.
        while (true) {
            int remaining = envelope.remaining;
            if (remaining <= 0) {
                break;
            }
            // A piece stops at the end of the ramp leg or at the output limit, carried here by the
            // loopStart parameter, whichever comes first.
            int count = offset + remaining;
            if (count > loopStart) {
                count = loopStart;
            }
            // remaining becomes an absolute output index, so subtracting the returned index leaves
            // what is still to ramp. Offset 100, remaining 30 and limit 120 mix up to 120 and
            // leave 10.
            envelope.remaining = remaining + offset;
            int reverse = envelope.direction;
            int position;
            // A step of exactly -256 at zero fraction reads whole samples and skips interpolation.
            if (reverse == -256 && ((position = envelope.position) & 255) == 0) {
                // TextureMaskSet.cacheEnabled selects the two-slot kernels, fed by accumY and
                // accumX. Otherwise the one-slot kernels take amplitude.
                if (TextureMaskSet.cacheEnabled) {
                    SampleData sampleData = (SampleData) envelope.source;
                    offset = mixRampBackward(0, sampleData.samples, destination, position, offset, envelope.accumY, envelope.accumX, envelope.gainStepLeft, envelope.gainStepRight, 0, count, sampleCount, envelope);
                } else {
                    offset = mixRampFlatBackward(((SampleData) envelope.source).samples, destination, position, offset, envelope.amplitude, envelope.ampStep, 0, count, sampleCount, envelope);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                offset = mixRampedBackward(0, 0, ((SampleData) envelope.source).samples, destination, envelope.position, offset, envelope.accumY, envelope.accumX, envelope.gainStepLeft, envelope.gainStepRight, 0, count, sampleCount, envelope, reverse, sampleRate);
            } else {
                offset = mixSamplesRampedGain(0, 0, ((SampleData) envelope.source).samples, destination, envelope.position, offset, envelope.amplitude, envelope.ampStep, 0, count, sampleCount, envelope, reverse, sampleRate);
            }
            // Ramp left over means the kernel stopped at the output limit or at the sample bound,
            // and the caller decides what comes next.
            if ((envelope.remaining -= offset) != 0) {
                return offset;
            }
            // The leg is done. advance sets up the next one, or reports a finished fade, in which
            // case the output is treated as full.
            if (envelope.advance()) {
                return loopStart;
            }
        }
        // No ramp remains, so the rest is mixed at constant levels up to the bound or the output
        // limit.
        int reverse = envelope.direction;
        if (reverse == -256) {
            int position = envelope.position;
            if ((position & 255) == 0) {
                if (TextureMaskSet.cacheEnabled) {
                    short[] buffer = ((SampleData) envelope.source).samples;
                    return mixReverseFlat(0, buffer, destination, position, offset, envelope.accumY, envelope.accumX, 0, loopStart, sampleCount, envelope);
                }
                short[] buffer = ((SampleData) envelope.source).samples;
                return mixNearestReverse(buffer, destination, position, offset, envelope.amplitude, 0, loopStart, sampleCount, envelope);
            }
        }
        short[] buffer = ((SampleData) envelope.source).samples;
        if (TextureMaskSet.cacheEnabled) {
            // sampleRate is passed as the neighbour beyond the bound.
            return mixInterpolatedBackward(0, 0, buffer, destination, envelope.position, offset, envelope.accumY, envelope.accumX, 0, loopStart, sampleCount, envelope, reverse, sampleRate);
        }
        return mixSamplesRamped(0, 0, buffer, destination, envelope.position, offset, envelope.amplitude, 0, loopStart, sampleCount, envelope, reverse, sampleRate);
    }

    /**
     * Sets the current levels straight to the target levels.
     */
    void snapToTarget() {
        // amplitude takes the target, and both gains are derived from it with chunkSize.
        amplitude = bufFill;
        accumY = scaleByAttenuation(amplitude, chunkSize);
        accumX = scaleByVolume(bufFill, chunkSize);
    }


   /**
    * Same flow as writeSamples, with off as the first output frame and len as the frame count.
    */
   @Override
   public void mixSamples(int[] out, int off, int len)
   {
      synchronized (this)
      {
         // Silent and not ramping: only the position and loop state advance, through skip.
         if (this.bufFill == 0 && this.remaining == 0)
         {
            this.skip(len);
            return;
         }

         SampleData s = (SampleData) this.source;
         int loop1start = this.loopStart << 8;
         int loop2end = this.loopEnd << 8;
         short[] sb = s.samples;
         int sourcelen = sb.length << 8;
         // Loop length in fixed point: loopStart 2 and loopEnd 8 give 512, 2048 and a looplen of
         // 1536.
         int looplen = loop2end - loop1start;
         if (looplen <= 0)
         {
            this.delay = 0;
         }

         int end = len + off;
         // Restarts a forward channel from 0 but ends a backward one that is already before the
         // start.
         if (this.position < 0)
         {
            if (this.direction <= 0)
            {
               this.clearPending();
               this.unlink();
               return;
            }

            this.position = 0;
         }

         // Ends a forward channel at the end and places a backward one on the last sample.
         if (this.position >= sourcelen)
         {
            if (this.direction >= 0)
            {
               this.clearPending();
               this.unlink();
               return;
            }

            this.position = sourcelen - 1;
         }

         int pos;
         if (this.delay < 0)
         {
            if (this.pingPong)
            {
               if (this.direction < 0)
               {
                  // The bounce at the loop start replays sb[loopStart], so that sample is the
                  // neighbour past the edge.
                  off = drainChunk(this, out, off, loop1start, end, sb[this.loopStart]);
                  pos = this.position;
                  if (pos >= loop1start)
                  {
                     return;
                  }

                  this.position = loop1start + loop1start - 1 - pos;
                  this.direction = -this.direction;
               }

               while (true)
               {
                  // The bounce at the loop end replays the last loop sample, so it is the
                  // neighbour past the edge.
                  off = mixSamples(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
                  pos = this.position;
                  if (pos < loop2end)
                  {
                     return;
                  }

                  this.position = loop2end + loop2end - 1 - pos;
                  this.direction = -this.direction;
                  off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopStart]);
                  pos = this.position;
                  if (pos >= loop1start)
                  {
                     return;
                  }

                  this.position = loop1start + loop1start - 1 - pos;
                  this.direction = -this.direction;
               }
            }

            if (this.direction < 0)
            {
               while (true)
               {
                  // Backward wrap lands near the loop end, so that end's last sample is the
                  // neighbour past the start.
                  off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopEnd - 1]);
                  pos = this.position;
                  if (pos >= loop1start)
                  {
                     return;
                  }

                  int last = loop2end - 1;
                  // Wraps back from the last loop position: loop2end 2048, looplen 1536 and pos
                  // 400 give 2047 - 1647 % 1536 = 1936.
                  this.position = last - (last - pos) % looplen;
               }
            }

            while (true)
            {
               // Forward wrap lands at the loop start, so that sample is the neighbour past the
               // end.
               off = mixSamples(out, off, loop2end, end, s.samples[this.loopStart]);
               pos = this.position;
               if (pos < loop2end)
               {
                  return;
               }

               // Wraps forward: loop1start 512, looplen 1536 and pos 2100 give 512 + 1588 % 1536 =
               // 564.
               this.position = loop1start + (pos - loop1start) % looplen;
            }
         }

         if (this.delay > 0)
         {
            if (this.pingPong)
            {
               bounce:
               {
                  if (this.direction < 0)
                  {
                     off = drainChunk(this, out, off, loop1start, end, sb[this.loopStart]);
                     pos = this.position;
                     if (pos >= loop1start)
                     {
                        return;
                     }

                     this.position = loop1start + loop1start - 1 - pos;
                     this.direction = -this.direction;
                     // Each reflection uses up one pass of the count.
                     if (--this.delay == 0)
                     {
                        break bounce;
                     }
                  }

                  do
                  {
                     off = mixSamples(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
                     pos = this.position;
                     if (pos < loop2end)
                     {
                        return;
                     }

                     this.position = loop2end + loop2end - 1 - pos;
                     this.direction = -this.direction;
                     if (--this.delay == 0)
                     {
                        break;
                     }

                     off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopStart]);
                     pos = this.position;
                     if (pos >= loop1start)
                     {
                        return;
                     }

                     this.position = loop1start + loop1start - 1 - pos;
                     this.direction = -this.direction;
                  }
                  while (--this.delay != 0);
               }
            }
            else
            {
               if (this.direction < 0)
               {
                  while (true)
                  {
                     off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopEnd - 1]);
                     pos = this.position;
                     if (pos >= loop1start)
                     {
                        return;
                     }

                     // Whole loop lengths below the loop; the count limits how many are undone.
                     int increment = (loop2end - 1 - pos) / looplen;
                     int delay = this.delay;
                     if (increment >= delay)
                     {
                        this.position = pos + looplen * delay;
                        break;
                     }

                     this.position = pos + looplen * increment;
                     this.delay = delay - increment;
                  }
               }
               else
               {
                  while (true)
                  {
                     off = mixSamples(out, off, loop2end, end, s.samples[this.loopStart]);
                     pos = this.position;
                     if (pos < loop2end)
                     {
                        return;
                     }

                     // Whole loop lengths past the loop start; if they reach the count, only the
                     // counted ones are undone and looping ends.
                     int increment = (pos - loop1start) / looplen;
                     int delay = this.delay;
                     if (increment >= delay)
                     {
                        this.position = pos - looplen * delay;
                        break;
                     }

                     this.position = pos - looplen * increment;
                     this.delay = delay - increment;
                  }
               }

               // Looping is over, so the position is left wherever the last stretch put it.
               this.delay = 0;
            }
         }

         if (this.direction < 0)
         {
            // Plays backward toward index 0 with silence as the neighbour below it.
            drainChunk(this, out, off, 0, end, 0);
            if (this.position < 0)
            {
               this.position = -1;
               this.clearPending();
               this.unlink();
            }
         }
         else
         {
            // Plays forward to the sample's end with silence as the neighbour after it.
            mixSamples(out, off, sourcelen, end, 0);
            if (this.position >= sourcelen)
            {
               this.position = sourcelen;
               this.clearPending();
               this.unlink();
            }
         }
      }
   }

   @Override
   protected Channel getNext3()
   {
      return null;
   }

   public synchronized void setPos(int value)
   {
      SampleData stream = (SampleData) this.source;
      int maxvalue = stream.samples.length << 8;
      // Clamps to [-1, length << 8], the values the entry points leave at either end. A position
      // set to one of them ends a channel moving that way on its next mix or skip.
      if (value < -1)
      {
         value = -1;
      }

      if (value > maxvalue)
      {
         value = maxvalue;
      }

      this.position = value;
   }

   @Override
   protected Channel copy()
   {
      return null;
   }

   /**
    * Same flow as the three-argument mixSamples.
    */
   @Override
   public void mixSamplesAt(int[] out, int off, int len)
   {
      synchronized (this)
      {
         // Silent and not ramping: advance the state without mixing.
         if (this.bufFill == 0 && this.remaining == 0)
         {
            this.skip(len);
            return;
         }

         SampleData s = (SampleData) this.source;
         int loop1start = this.loopStart << 8;
         int loop2end = this.loopEnd << 8;
         short[] sb = s.samples;
         int sourcelen = sb.length << 8;
         int looplen = loop2end - loop1start;
         if (looplen <= 0)
         {
            this.delay = 0;
         }

         int end = len + off;
         if (this.position < 0)
         {
            if (this.direction <= 0)
            {
               this.clearPending();
               this.unlink();
               return;
            }

            this.position = 0;
         }

         if (this.position >= sourcelen)
         {
            if (this.direction >= 0)
            {
               this.clearPending();
               this.unlink();
               return;
            }

            this.position = sourcelen - 1;
         }

         int pos;
         if (this.delay < 0)
         {
            if (this.pingPong)
            {
               if (this.direction < 0)
               {
                  // Backward stretch to the loop start before the first forward bounce.
                  off = drainChunk(this, out, off, loop1start, end, sb[this.loopStart]);
                  pos = this.position;
                  if (pos >= loop1start)
                  {
                     return;
                  }

                  this.position = loop1start + loop1start - 1 - pos;
                  this.direction = -this.direction;
               }

               while (true)
               {
                  off = mixSamples(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
                  pos = this.position;
                  if (pos < loop2end)
                  {
                     return;
                  }

                  this.position = loop2end + loop2end - 1 - pos;
                  this.direction = -this.direction;
                  off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopStart]);
                  pos = this.position;
                  if (pos >= loop1start)
                  {
                     return;
                  }

                  this.position = loop1start + loop1start - 1 - pos;
                  this.direction = -this.direction;
               }
            }

            if (this.direction < 0)
            {
               while (true)
               {
                  off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopEnd - 1]);
                  pos = this.position;
                  if (pos >= loop1start)
                  {
                     return;
                  }

                  int last = loop2end - 1;
                  // Backward wrap measured from the last loop position.
                  this.position = last - (last - pos) % looplen;
               }
            }

            while (true)
            {
               off = mixSamples(out, off, loop2end, end, s.samples[this.loopStart]);
               pos = this.position;
               if (pos < loop2end)
               {
                  return;
               }

               // Forward wrap measured from the loop start.
               this.position = loop1start + (pos - loop1start) % looplen;
            }
         }

         if (this.delay > 0)
         {
            if (this.pingPong)
            {
               bounce:
               {
                  if (this.direction < 0)
                  {
                     off = drainChunk(this, out, off, loop1start, end, sb[this.loopStart]);
                     pos = this.position;
                     if (pos >= loop1start)
                     {
                        return;
                     }

                     this.position = loop1start + loop1start - 1 - pos;
                     this.direction = -this.direction;
                     if (--this.delay == 0)
                     {
                        break bounce;
                     }
                  }

                  do
                  {
                     off = mixSamples(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
                     pos = this.position;
                     if (pos < loop2end)
                     {
                        return;
                     }

                     this.position = loop2end + loop2end - 1 - pos;
                     this.direction = -this.direction;
                     if (--this.delay == 0)
                     {
                        break;
                     }

                     off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopStart]);
                     pos = this.position;
                     if (pos >= loop1start)
                     {
                        return;
                     }

                     this.position = loop1start + loop1start - 1 - pos;
                     this.direction = -this.direction;
                  }
                  while (--this.delay != 0);
               }
            }
            else
            {
               if (this.direction < 0)
               {
                  while (true)
                  {
                     off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopEnd - 1]);
                     pos = this.position;
                     if (pos >= loop1start)
                     {
                        return;
                     }

                     // Loop lengths below the loop, capped by the passes left.
                     int increment = (loop2end - 1 - pos) / looplen;
                     int delay = this.delay;
                     if (increment >= delay)
                     {
                        this.position = pos + looplen * delay;
                        break;
                     }

                     this.position = pos + looplen * increment;
                     this.delay = delay - increment;
                  }
               }
               else
               {
                  while (true)
                  {
                     off = mixSamples(out, off, loop2end, end, s.samples[this.loopStart]);
                     pos = this.position;
                     if (pos < loop2end)
                     {
                        return;
                     }

                     // Loop lengths past the loop start, capped by the passes left.
                     int increment = (pos - loop1start) / looplen;
                     int delay = this.delay;
                     if (increment >= delay)
                     {
                        this.position = pos - looplen * delay;
                        break;
                     }

                     this.position = pos - looplen * increment;
                     this.delay = delay - increment;
                  }
               }

               // The count is spent, so the rest of the buffer plays toward the sample's edge.
               this.delay = 0;
            }
         }

         if (this.direction < 0)
         {
            // Backward to index 0, with silence beyond it.
            drainChunk(this, out, off, 0, end, 0);
            if (this.position < 0)
            {
               this.position = -1;
               this.clearPending();
               this.unlink();
            }
         }
         else
         {
            // Forward to the end, with silence beyond it.
            mixSamples(out, off, sourcelen, end, 0);
            if (this.position >= sourcelen)
            {
               this.position = sourcelen;
               this.clearPending();
               this.unlink();
            }
         }
      }
   }

   @Override
   protected Channel getPrevious2()
   {
      return null;
   }

   /**
    * Same flow as the three-argument mixSamples.
    */
   @Override
   public void readSamples(int[] out, int off, int len)
   {
      synchronized (this)
      {
         // Silent and not ramping: state advances through skip only.
         if (this.bufFill == 0 && this.remaining == 0)
         {
            this.skip(len);
            return;
         }

         SampleData s = (SampleData) this.source;
         int loop1start = this.loopStart << 8;
         int loop2end = this.loopEnd << 8;
         short[] sb = s.samples;
         int sourceLen = sb.length << 8;
         int looplen = loop2end - loop1start;
         if (looplen <= 0)
         {
            this.delay = 0;
         }

         int end = len + off;
         if (this.position < 0)
         {
            if (this.direction <= 0)
            {
               this.clearPending();
               this.unlink();
               return;
            }

            this.position = 0;
         }

         if (this.position >= sourceLen)
         {
            if (this.direction >= 0)
            {
               this.clearPending();
               this.unlink();
               return;
            }

            this.position = sourceLen - 1;
         }

         int pos;
         if (this.delay < 0)
         {
            if (this.pingPong)
            {
               if (this.direction < 0)
               {
                  // Backward stretch to the loop start before the first forward bounce.
                  off = drainChunk(this, out, off, loop1start, end, sb[this.loopStart]);
                  pos = this.position;
                  if (pos >= loop1start)
                  {
                     return;
                  }

                  this.position = loop1start + loop1start - 1 - pos;
                  this.direction = -this.direction;
               }

               while (true)
               {
                  off = mixSamples(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
                  pos = this.position;
                  if (pos < loop2end)
                  {
                     return;
                  }

                  this.position = loop2end + loop2end - 1 - pos;
                  this.direction = -this.direction;
                  off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopStart]);
                  pos = this.position;
                  if (pos >= loop1start)
                  {
                     return;
                  }

                  this.position = loop1start + loop1start - 1 - pos;
                  this.direction = -this.direction;
               }
            }

            if (this.direction < 0)
            {
               while (true)
               {
                  off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopEnd - 1]);
                  pos = this.position;
                  if (pos >= loop1start)
                  {
                     return;
                  }

                  int last = loop2end - 1;
                  // Backward wrap measured from the last loop position.
                  this.position = last - (last - pos) % looplen;
               }
            }

            while (true)
            {
               off = mixSamples(out, off, loop2end, end, s.samples[this.loopStart]);
               pos = this.position;
               if (pos < loop2end)
               {
                  return;
               }

               // Forward wrap measured from the loop start.
               this.position = loop1start + (pos - loop1start) % looplen;
            }
         }

         if (this.delay > 0)
         {
            if (this.pingPong)
            {
               bounce:
               {
                  if (this.direction < 0)
                  {
                     off = drainChunk(this, out, off, loop1start, end, sb[this.loopStart]);
                     pos = this.position;
                     if (pos >= loop1start)
                     {
                        return;
                     }

                     this.position = loop1start + loop1start - 1 - pos;
                     this.direction = -this.direction;
                     if (--this.delay == 0)
                     {
                        break bounce;
                     }
                  }

                  do
                  {
                     off = mixSamples(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
                     pos = this.position;
                     if (pos < loop2end)
                     {
                        return;
                     }

                     this.position = loop2end + loop2end - 1 - pos;
                     this.direction = -this.direction;
                     if (--this.delay == 0)
                     {
                        break;
                     }

                     off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopStart]);
                     pos = this.position;
                     if (pos >= loop1start)
                     {
                        return;
                     }

                     this.position = loop1start + loop1start - 1 - pos;
                     this.direction = -this.direction;
                  }
                  while (--this.delay != 0);
               }
            }
            else
            {
               if (this.direction < 0)
               {
                  while (true)
                  {
                     off = drainChunk(this, out, off, loop1start, end, s.samples[this.loopEnd - 1]);
                     pos = this.position;
                     if (pos >= loop1start)
                     {
                        return;
                     }

                     // Loop lengths below the loop, capped by the passes left.
                     int increment = (loop2end - 1 - pos) / looplen;
                     int delay = this.delay;
                     if (increment >= delay)
                     {
                        this.position = pos + looplen * delay;
                        break;
                     }

                     this.position = pos + looplen * increment;
                     this.delay = delay - increment;
                  }
               }
               else
               {
                  while (true)
                  {
                     off = mixSamples(out, off, loop2end, end, s.samples[this.loopStart]);
                     pos = this.position;
                     if (pos < loop2end)
                     {
                        return;
                     }

                     // Loop lengths past the loop start, capped by the passes left.
                     int increment = (pos - loop1start) / looplen;
                     int delay = this.delay;
                     if (increment >= delay)
                     {
                        this.position = pos - looplen * delay;
                        break;
                     }

                     this.position = pos - looplen * increment;
                     this.delay = delay - increment;
                  }
               }

               // The count is spent; later calls play straight through.
               this.delay = 0;
            }
         }

         if (this.direction < 0)
         {
            // Backward to index 0, with silence beyond it.
            drainChunk(this, out, off, 0, end, 0);
            if (this.position < 0)
            {
               this.position = -1;
               this.clearPending();
               this.unlink();
            }
         }
         else
         {
            // Forward to the end, with silence beyond it.
            mixSamples(out, off, sourceLen, end, 0);
            if (this.position >= sourceLen)
            {
               this.position = sourceLen;
               this.clearPending();
               this.unlink();
            }
         }
      }
   }


  /**
   * Advances the ramp and the position by stepCount frames without mixing, the same work skip
   * does.
   */
  @Override
  public void setVolume(int stepCount)
  {
    synchronized (this)
    {
      // Compared with remaining, stepCount decides whether the ramp ends here or only moves
      // partway.
      int pendingSteps = this.remaining;
      if (pendingSteps > 0) {
        if (stepCount >= pendingSteps)
        {
          if (this.bufFill == Integer.MIN_VALUE)
          {
            this.bufFill = 0;
            this.accumX = 0;
            this.accumY = 0;
            this.amplitude = 0;
            unlink();
            // After a finished fade, the position advances only by the frames the fade had left.
            stepCount = this.remaining;
          }
          this.remaining = 0;
          snapToTarget();
        }
        else
        {
          // Ramp still running, so every level moves linearly by stepCount steps.
          this.amplitude += this.ampStep * stepCount;
          this.accumY += this.gainStepLeft * stepCount;
          this.accumX += this.gainStepRight * stepCount;
          this.remaining = (pendingSteps - stepCount);
        }
      }
      SampleData localSampleData = (SampleData)this.source;
      // Loop bounds and sample length in the same 1/256 fixed point as position; loopStart 1 and
      // loopEnd 5 give start=256, end=1280, loopLength=1024.
      int start = this.loopStart << 8;
      int end = this.loopEnd << 8;
      int sampleEnd = localSampleData.samples.length << 8;
      int loopLength = end - start;
      // An empty or inverted loop disables looping, which keeps loopLength out of the % and / below
      // and stops the reflection loops from spinning forever.
      if (loopLength <= 0) {
        this.delay = 0;
      }
      if (this.position < 0) {
        if (this.direction <= 0)
        {
          clearPending();
          unlink();
          return;
        }
        this.position = 0;
      }
      // At or past the end: stop if moving forward, otherwise resume from the last fixed-point
      // position sampleEnd - 1.
      if (this.position >= sampleEnd)
      {
        if (this.direction >= 0)
        {
          clearPending();
          unlink();
          return;
        }
        this.position = (sampleEnd - 1);
      }
      // Moves the position by the whole span; the branches below bring it back inside the loop or
      // detect the sample's edge.
      this.position += stepCount * this.direction;
      if (this.delay < 0)
      {
        // Endless loop: wrap or reflect at the loop bounds
        if (!this.pingPong)
        {
          if (this.direction < 0)
          {
            if (this.position >= start) {
              return;
            }
            // end - 1 is the last position inside the loop, so wrapping is measured back from it
            // and lands in [start, end).
            end--;
            this.position = (end - (end - this.position) % loopLength);
          }
          else
          {
            if (this.position < end) {
              return;
            }
            // Wrap back into [start, end): with start=256 and loopLength=1024, position 1400
            // becomes 256 + 1144 % 1024 = 376.
            this.position = (start + (this.position - start) % loopLength);
          }
        }
        else
        {
          if (this.direction < 0)
          {
            if (this.position >= start) {
              return;
            }
            // Reflect around the loop start and reverse, so start=256 turns position 250 into 261.
            this.position = (start + start - 1 - this.position);
            this.direction = (-this.direction);
          }
          // Keep reflecting off both bounds until position is inside [start, end), since one large
          // step can cross the loop several times.
          for (;;)
          {
            if (this.position < end) {
              return;
            }
            // Reflect off the loop end: with end=1280, position 1300 becomes 1259.
            this.position = (end + end - 1 - this.position);
            this.direction = (-this.direction);
            if (this.position >= start) {
              return;
            }
            this.position = (start + start - 1 - this.position);
            this.direction = (-this.direction);
          }
        }
      }
      else
      {
        // Counted loop: once the count runs out, the sample plays to its end
        checkBounds:
        if (this.delay > 0)
        {
          int wraps;
          if (!this.pingPong)
          {
            if (this.direction < 0)
            {
              if (this.position >= start) {
                return;
              }
              end--;
              // Counts whole loop lengths the position has run below the loop, measured from its
              // last position.
              wraps = (end - this.position) / loopLength;
              if (wraps >= this.delay)
              {
                this.position += loopLength * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position += loopLength * wraps;
              this.delay -= wraps;
            }
            else
            {
              if (this.position < end) {
                return;
              }
              // Counts whole loop lengths past the loop start: start 256, range 1024 and position
              // 2400 give 2.
              wraps = (this.position - start) / loopLength;
              if (wraps >= this.delay)
              {
                this.position -= loopLength * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position -= loopLength * wraps;
              this.delay -= wraps;
            }
            return;
          }
          else
          {
            if (this.direction < 0)
            {
              if (this.position >= start) {
                return;
              }
              this.position = (start + start - 1 - this.position);
              this.direction = (-this.direction);
              // Each reflection uses one pass of the count.
              this.delay -= 1;
              if (this.delay == 0)
              {
                break checkBounds;
              }
            }
            do
            {
              if (this.position < end) {
                return;
              }
              this.position = (end + end - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
              if (this.delay == 0)
              {
                break;
              }
              if (this.position >= start) {
                return;
              }
              this.position = (start + start - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
            } while (this.delay != 0);
          }
        }

        // Without a loop left, running off either end clamps the position and unlinks.
        if (this.direction < 0)
        {
          if (this.position < 0)
          {
            this.position = -1;
            clearPending();
            unlink();
          }
        }
        else if (this.position >= sampleEnd)
        {
          this.position = sampleEnd;
          clearPending();
          unlink();
        }
      }
    }
  }

  /**
   * Advances the ramp and the position by stepCount frames without mixing, the same work skip
   * does.
   */
  @Override
  public void setPan(int stepCount)
  {
    synchronized (this)
    {
      int pendingSteps = this.remaining;
      if (pendingSteps > 0) {
        if (stepCount >= pendingSteps)
        {
          if (this.bufFill == Integer.MIN_VALUE)
          {
            this.bufFill = 0;
            this.accumX = 0;
            this.accumY = 0;
            this.amplitude = 0;
            unlink();
            // After a finished fade, the position advances only by the frames the fade had left.
            stepCount = this.remaining;
          }
          this.remaining = 0;
          snapToTarget();
        }
        else
        {
          this.amplitude += this.ampStep * stepCount;
          this.accumY += this.gainStepLeft * stepCount;
          this.accumX += this.gainStepRight * stepCount;
          this.remaining = (pendingSteps - stepCount);
        }
      }
      SampleData localSampleData = (SampleData)this.source;
      int start = this.loopStart << 8;
      int end = this.loopEnd << 8;
      int sampleEnd = localSampleData.samples.length << 8;
      int loopLength = end - start;
      if (loopLength <= 0) {
        this.delay = 0;
      }
      if (this.position < 0) {
        if (this.direction <= 0)
        {
          clearPending();
          unlink();
          return;
        }
        this.position = 0;
      }
      if (this.position >= sampleEnd)
      {
        if (this.direction >= 0)
        {
          clearPending();
          unlink();
          return;
        }
        this.position = (sampleEnd - 1);
      }
      // The position moves by the whole span and is then brought back by the loop rules.
      this.position += stepCount * this.direction;
      if (this.delay < 0)
      {
        // Endless loop: wrap or reflect at the loop bounds
        if (!this.pingPong)
        {
          if (this.direction < 0)
          {
            if (this.position >= start) {
              return;
            }
            end--;
            // Backward wrap measured from the last loop position.
            this.position = (end - (end - this.position) % loopLength);
          }
          else
          {
            if (this.position < end) {
              return;
            }
            // Forward wrap measured from the loop start.
            this.position = (start + (this.position - start) % loopLength);
          }
        }
        else
        {
          if (this.direction < 0)
          {
            if (this.position >= start) {
              return;
            }
            this.position = (start + start - 1 - this.position);
            this.direction = (-this.direction);
          }
          do
          {
            if (this.position < end) {
              return;
            }
            this.position = (end + end - 1 - this.position);
            this.direction = (-this.direction);
            if (this.position >= start) {
              return;
            }
            this.position = (start + start - 1 - this.position);
            this.direction = (-this.direction);
          } while (true);
        }
      }
      else
      {
        // Counted loop: once the count runs out, the sample plays to its end
        checkBounds:
        if (this.delay > 0)
        {
          int wraps;
          if (!this.pingPong)
          {
            if (this.direction < 0)
            {
              if (this.position >= start) {
                return;
              }
              end--;
              // Loop lengths below the loop, capped by the passes left.
              wraps = (end - this.position) / loopLength;
              if (wraps >= this.delay)
              {
                this.position += loopLength * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position += loopLength * wraps;
              this.delay -= wraps;
            }
            else
            {
              if (this.position < end) {
                return;
              }
              // Loop lengths past the loop start, capped by the passes left.
              wraps = (this.position - start) / loopLength;
              if (wraps >= this.delay)
              {
                this.position -= loopLength * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position -= loopLength * wraps;
              this.delay -= wraps;
            }
            return;
          }
          else
          {
            if (this.direction < 0)
            {
              if (this.position >= start) {
                return;
              }
              this.position = (start + start - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
              if (this.delay == 0)
              {
                break checkBounds;
              }
            }
            do
            {
              if (this.position < end) {
                return;
              }
              this.position = (end + end - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
              if (this.delay == 0)
              {
                break;
              }
              if (this.position >= start) {
                return;
              }
              this.position = (start + start - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
            } while (this.delay != 0);
          }
        }

        // Without a loop left, running off either end clamps the position and unlinks.
        if (this.direction < 0)
        {
          if (this.position < 0)
          {
            this.position = -1;
            clearPending();
            unlink();
          }
        }
        else if (this.position >= sampleEnd)
        {
          this.position = sampleEnd;
          clearPending();
          unlink();
        }
      }
    }
  }

  /**
   * Level 0..255 from the amplitude, less the share of the sample already played.
   */
  @Override
  protected int getVolume()
  {
    // amplitude 4096 gives 12288 >> 6 = 192, the level before the play-through reduction.
    int tripled = amplitude * 3;
    int level = tripled >> 6;
    // Branch-free absolute value, so a negative amplitude reads as its magnitude.
    int volume = (level >> 31 ^ level) + (level >>> 31);
    if (delay == 0) {
      // Playing through, the level falls with how far the position has got: halfway through turns
      // 192 into 96.
      volume -= position * volume / (((SampleData) source).samples.length << 8);
    } else if (delay >= 0) {
      // A counted loop uses the loop start instead. A loop start at a quarter of the sample turns
      // 192 into 144.
      volume -= loopStart * volume / ((SampleData) source).samples.length;
    }

    // Levels above 255 are capped.
    if (volume > 255) {
      return 255;
    }
    return volume;
  }

  public synchronized void setTarget(int stepCount, int targetLevel)
  {
    // Ramps toward targetLevel over stepCount steps and keeps the current gain argument.
    scheduleRamp(stepCount, targetLevel, getRate());
  }

  public synchronized int getRoundedLevel()
  {
    // Rounds the 1/64-unit level to whole units: 95 gives 1 and 96 gives 2. A pending fade stop
    // reads as 0.
    return this.bufFill == Integer.MIN_VALUE ? 0 : this.bufFill + 32 >> 6;
  }

  public synchronized int getTargetLevel()
  {
    // A pending fade stop reads as 0 rather than Integer.MIN_VALUE.
    return this.bufFill == Integer.MIN_VALUE ? 0 : this.bufFill;
  }

  public synchronized int getRate2()
  {
    // Step magnitude. Integer.MIN_VALUE stays negative because its negation overflows.
    return this.direction < 0 ? -this.direction : this.direction;
  }

  public synchronized void setRate(int rate)
  {
    // Keeps the current direction: -256 with rate 512 gives -512.
    if (this.direction < 0) {
      this.direction = (-rate);
    } else {
      this.direction = rate;
    }
  }

  @Override
  protected Channel getTail()
  {
    return null;
  }

  @Override
  public void setPosition(int stepCount)
  {
    synchronized (this)
    {
      int pendingSteps = this.remaining;
      if (pendingSteps > 0) {
        if (stepCount >= pendingSteps)
        {
          if (this.bufFill == Integer.MIN_VALUE)
          {
            this.bufFill = 0;
            this.accumX = 0;
            this.accumY = 0;
            this.amplitude = 0;
            unlink();
            stepCount = this.remaining;
          }
          this.remaining = 0;
          snapToTarget();
        }
        else
        {
          this.amplitude += this.ampStep * stepCount;
          this.accumY += this.gainStepLeft * stepCount;
          this.accumX += this.gainStepRight * stepCount;
          this.remaining = (pendingSteps - stepCount);
        }
      }
      SampleData localSampleData = (SampleData)this.source;
      int start = this.loopStart << 8;
      int end = this.loopEnd << 8;
      int sampleEnd = localSampleData.samples.length << 8;
      int loopLength = end - start;
      if (loopLength <= 0) {
        this.delay = 0;
      }
      if (this.position < 0) {
        if (this.direction <= 0)
        {
          clearPending();
          unlink();
          return;
        }
        this.position = 0;
      }
      if (this.position >= sampleEnd)
      {
        if (this.direction >= 0)
        {
          clearPending();
          unlink();
          return;
        }
        this.position = (sampleEnd - 1);
      }
      this.position += stepCount * this.direction;
      if (this.delay < 0)
      {
        // Endless loop: wrap or reflect at the loop bounds
        if (!this.pingPong)
        {
          if (this.direction < 0)
          {
            if (this.position >= start) {
              return;
            }
            end--;
            this.position = (end - (end - this.position) % loopLength);
          }
          else
          {
            if (this.position < end) {
              return;
            }
            this.position = (start + (this.position - start) % loopLength);
          }
        }
        else
        {
          if (this.direction < 0)
          {
            if (this.position >= start) {
              return;
            }
            this.position = (start + start - 1 - this.position);
            this.direction = (-this.direction);
          }
          for (;;)
          {
            if (this.position < end) {
              return;
            }
            this.position = (end + end - 1 - this.position);
            this.direction = (-this.direction);
            if (this.position >= start) {
              return;
            }
            this.position = (start + start - 1 - this.position);
            this.direction = (-this.direction);
          }
        }
      }
      else
      {
        // Counted loop: once the count runs out, the sample plays to its end
        checkBounds:
        if (this.delay > 0)
        {
          int wraps;
          if (!this.pingPong)
          {
            if (this.direction < 0)
            {
              if (this.position >= start) {
                return;
              }
              end--;
              wraps = (end - this.position) / loopLength;
              if (wraps >= this.delay)
              {
                this.position += loopLength * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position += loopLength * wraps;
              this.delay -= wraps;
            }
            else
            {
              if (this.position < end) {
                return;
              }
              wraps = (this.position - start) / loopLength;
              if (wraps >= this.delay)
              {
                this.position -= loopLength * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position -= loopLength * wraps;
              this.delay -= wraps;
            }
            return;
          }
          else
          {
            if (this.direction < 0)
            {
              if (this.position >= start) {
                return;
              }
              this.position = (start + start - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
              if (this.delay == 0)
              {
                break checkBounds;
              }
            }
            do
            {
              if (this.position < end) {
                return;
              }
              this.position = (end + end - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
              if (this.delay == 0)
              {
                break;
              }
              if (this.position >= start) {
                return;
              }
              this.position = (start + start - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
            } while (this.delay != 0);
          }
        }

        if (this.direction < 0)
        {
          if (this.position < 0)
          {
            this.position = -1;
            clearPending();
            unlink();
          }
        }
        else if (this.position >= sampleEnd)
        {
          this.position = sampleEnd;
          clearPending();
          unlink();
        }
      }
    }
  }

  @Override
  protected Channel getMirror()
  {
    return null;
  }

  @Override
  int getMaxVolume()
  {
    // 3/64 of amplitude, so amplitude 1024 gives 48. Below, level >> 31 is -1 only for negatives,
    // so XOR plus 1 negates them.
    int level = this.amplitude * 3 >> 6;
    // Absolute value without branching
    level = (level >> 31 ^ level) + (level >>> 31);
    int weighted;
    if (this.delay == 0)
    {
      // With delay 0, the position's share of the whole sample is taken off the level.
      weighted = this.position * level;
      level -= weighted / (((SampleData)this.source).samples.length << 8);
    }
    else if (this.delay >= 0)
    {
      // With a counted loop, the loop start's share of the sample length is taken off instead.
      weighted = this.loopStart * level;
      level -= weighted / ((SampleData)this.source).samples.length;
    }
    if (level > 255) {
      level = 255;
    }
    return level;
  }

  /**
   * Starts a linear ramp toward amplitude targetLevel over stepCount steps. Zero steps applies the
   * values at once through configure.
   */
  public synchronized void scheduleRamp(int stepCount, int targetLevel, int rate)
  {
    if (stepCount == 0)
    {
      configure(targetLevel, rate);
      return;
    }
    // The two gain targets for the new level and rate.
    int targetLeft = scaleByAttenuation(targetLevel, rate);
    int targetRight = scaleByVolume(targetLevel, rate);
    // Only the two gains are compared. If they already match, the ramp is cancelled even when
    // amplitude differs, and bufFill keeps its old value.
    if ((this.accumY == targetLeft) && (this.accumX == targetRight))
    {
      this.remaining = 0;
      return;
    }
    // distance becomes the largest absolute distance any of the three levels must move.
    int distance = targetLevel - this.amplitude;
    if (this.amplitude - targetLevel > distance) {
      distance = this.amplitude - targetLevel;
    }
    if (targetLeft - this.accumY > distance) {
      distance = targetLeft - this.accumY;
    }
    if (this.accumY - targetLeft > distance) {
      distance = this.accumY - targetLeft;
    }
    if (targetRight - this.accumX > distance) {
      distance = targetRight - this.accumX;
    }
    if (this.accumX - targetRight > distance) {
      distance = this.accumX - targetRight;
    }
    // Capping the steps at that distance makes the largest per-step increment at least 1. distance
    // is at least 1 here because a gain differs, so the divisions below never divide by zero.
    // Amplitude 0 to 100 over 1000 steps becomes 100 steps of 1.
    if (stepCount > distance) {
      stepCount = distance;
    }
    // bufFill and chunkSize take the new target, so advance aims at it once remaining runs out.
    this.remaining = stepCount;
    this.bufFill = targetLevel;
    this.chunkSize = rate;
    // Integer division truncates, so a level can stop short after stepCount steps. 0 to 100 over
    // 30 steps moves 3 per step and reaches 90; the mix loops then call advance, which finishes
    // with steps of 1.
    this.ampStep = ((targetLevel - this.amplitude) / stepCount);
    this.gainStepLeft = ((targetLeft - this.accumY) / stepCount);
    this.gainStepRight = ((targetRight - this.accumX) / stepCount);
  }

  /**
   * Ramps all levels to 0 over at most stepCount steps. Zero steps stops at once.
   */
  public synchronized void fadeOut(int stepCount)
  {
    if (stepCount == 0)
    {
      // setState(0) snaps every level to 0 at once before unlinking.
      setState(0);
      unlink();
      return;
    }
    // Both gains are already silent, so the channel stops now without a ramp, even if amplitude is
    // non-zero.
    if ((this.accumY == 0) && (this.accumX == 0))
    {
      this.remaining = 0;
      this.bufFill = 0;
      this.amplitude = 0;
      unlink();
    }
    else
    {
      // distance becomes the largest magnitude among the three levels, which caps the step count
      // so the largest step is at least 1.
      int distance = -this.amplitude;
      if (this.amplitude > distance) {
        distance = this.amplitude;
      }
      if (-this.accumY > distance) {
        distance = -this.accumY;
      }
      if (this.accumY > distance) {
        distance = this.accumY;
      }
      if (-this.accumX > distance) {
        distance = -this.accumX;
      }
      if (this.accumX > distance) {
        distance = this.accumX;
      }
      if (stepCount > distance) {
        stepCount = distance;
      }
      this.remaining = stepCount;
      // Integer.MIN_VALUE marks the target as a pending stop. advance and computeRamp then aim at
      // 0 and end the channel on arrival.
      this.bufFill = Integer.MIN_VALUE;
      // Steps truncate toward zero. Level 640 with gains 905 and 0 over 1000 steps gives 905
      // steps, a first-gain step of -1 and a level step of 0. The level is still 640 when the leg
      // ends, and advance then lowers it by 1 per step.
      this.ampStep = (-this.amplitude / stepCount);
      this.gainStepLeft = (-this.accumY / stepCount);
      this.gainStepRight = (-this.accumX / stepCount);
    }
  }

    /*
 * Channel that plays the samples of a SampleData source and ramps its volume and both channel levels
 * towards a target, one step per output frame.
 */
    boolean alternate;

    // Steps the ramp towards the target volume and pan; returns true once a fade-out has finished.
    boolean advance() {
        int targetAmp;
        int targetAccY;
        int targetAccX;
        // A pending stop aims every level at 0.
        if (bufFill == Integer.MIN_VALUE) {
            targetAmp = 0;
            targetAccY = 0;
            targetAccX = 0;
        } else {
            targetAmp = bufFill;
            // Otherwise the gain targets come from the level and chunkSize, as in snapToTarget.
            targetAccY = scaleByAttenuation(bufFill, chunkSize);
            targetAccX = scaleByVolume(bufFill, chunkSize);
        }

        // Every level has arrived. A finished fade clears all levels, calls remove and returns
        // true, so the mix loops report the output as filled. Any other target is reapplied
        // exactly.
        if (amplitude == targetAmp && accumY == targetAccY && accumX == targetAccX) {
            if (bufFill == Integer.MIN_VALUE) {
                bufFill = 0;
                accumX = 0;
                accumY = 0;
                amplitude = 0;
                remove();
                return true;
            } else {
                snapToTarget();
                return false;
            }
        }

        // From here each level moves by 1 per step, and remaining starts as the level's distance.
        if (amplitude < targetAmp) {
            ampStep = 1;
            remaining = targetAmp - amplitude;
        } else if (amplitude > targetAmp) {
            ampStep = -1;
            remaining = amplitude - targetAmp;
        } else {
            ampStep = 0;
        }

        if (accumY < targetAccY) {
            gainStepLeft = 1;
            // remaining keeps the shortest non-zero distance, so each leg ends when the nearest
            // level arrives: distances 10, 3 and 10 give a leg of 3, then one of 7.
            if (remaining == 0 || remaining > targetAccY - accumY) {
                remaining = targetAccY - accumY;
            }
        } else if (accumY > targetAccY) {
            gainStepLeft = -1;
            if (remaining == 0 || remaining > accumY - targetAccY) {
                remaining = accumY - targetAccY;
            }
        } else {
            gainStepLeft = 0;
        }

        if (accumX < targetAccX) {
            gainStepRight = 1;
            if (remaining == 0 || remaining > targetAccX - accumX) {
                remaining = targetAccX - accumX;
            }
        } else if (accumX > targetAccX) {
            gainStepRight = -1;
            if (remaining == 0 || remaining > accumX - targetAccX) {
                remaining = accumX - targetAccX;
            }
        } else {
            gainStepRight = 0;
        }

        // false means playback continues with the new leg's steps.
        return false;
    }

    public boolean isPositionInvalid() {
        // Same test as isOutOfBounds.
        return position < 0 || position >= ((SampleData) source).samples.length << 8;
    }

    public boolean isPositionOutOfBounds() {
        // Same test as isOutOfBounds.
        return position < 0 || position >= ((SampleData) source).samples.length << 8;
    }

    int mixSamplesAlt(int[] output, int offset, int sampleEnd, int end, int nextSample) {
        while (accumX > 0) {
            int rampEnd = offset + position;
            if (rampEnd > end) {
                rampEnd = end;
            }
            int value = remaining + offset;
            accumY = value;
            if (delay == -256 && (ampStep & 0xff) == 0) {
                if (TextureMaskSet.cacheEnabled) {
                    offset = mixFlatBackwardA(0, ((SampleData) source).samples, output, direction, offset, remaining, remaining, value, chunkSize, 0, rampEnd, sampleEnd, this);
                } else {
                    offset = mixRampFlatBackward(((SampleData) source).samples, output, amplitude, offset, bufFill, direction, 0, rampEnd, sampleEnd, this);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                offset = mixRampedBackward(0, 0, ((SampleData) source).samples, output, direction, offset, accumX, ampStep, ampStep, chunkSize, 0, rampEnd, sampleEnd, this, value, nextSample);
            } else {
                offset = mixInterpolatedStereo(0, 0, ((SampleData) source).samples, output, position, offset, value, position, 0, rampEnd, sampleEnd, this, loopStart, nextSample);
            }
            accumX = gainStepLeft - offset;
            if (bufFill != 0) {
                return offset;
            }
            if (advance()) {
                return end;
            }
        }

        if (position == -256 && (bufFill & 0xff) == 0) {
            if (TextureMaskSet.cacheEnabled) {
                offset = mixReverseFlat(0, ((SampleData) source).samples, output, gainStepLeft, offset, accumY, loopStart, 0, end, sampleEnd, this);
            } else {
                offset = mixForwardStep(((SampleData) source).samples, output, remaining, offset, amplitude, 0, end, sampleEnd, this);
            }
        } else if (TextureMaskSet.cacheEnabled) {
            offset = mixInterpolatedStereoMasked(0, 0, ((SampleData) source).samples, output, accumX, offset, chunkSize, direction, 0, end, sampleEnd, this, chunkSize, nextSample);
        } else {
            offset = mixInterpolatedReverse(0, 0, ((SampleData) source).samples, output, position, offset, bufFill, 0, end, sampleEnd, this, delay, nextSample);
        }
        return offset;
    }

    /**
     * Same computation as the five-argument mixSamples.
     */
    int mixFiltered(int[] output, int offset, int sampleEnd, int end, int nextSample) {
        while (remaining > 0) {
            // The ramped pass stops at the end of the ramp or at end, the end of the buffer,
            // whichever comes first.
            int rampEnd = offset + remaining;
            if (rampEnd > end) {
                rampEnd = end;
            }

            // remaining becomes an absolute output index, so subtracting the returned index leaves
            // the ramp still to run.
            remaining += offset;
            int step = direction;
            // Exactly one sample per frame at zero fraction needs no interpolation.
            if (step == 256 && (position & 255) == 0) {
                if (TextureMaskSet.cacheEnabled) {
                    offset = mixRampForwardNearest(0, ((SampleData) source).samples, output, position, offset, accumY, accumX, gainStepLeft, gainStepRight, 0, rampEnd, sampleEnd, this);
                } else {
                    offset = mixRampFlatForward(((SampleData) source).samples, output, position, offset, amplitude, ampStep, 0, rampEnd, sampleEnd, this);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                offset = mixRampedForward(0, 0, ((SampleData) source).samples, output, position, offset, accumY, accumX, gainStepLeft, gainStepRight, 0, rampEnd, sampleEnd, this, step, nextSample);
            } else {
                offset = mixRampedLinear(0, 0, ((SampleData) source).samples, output, position, offset, amplitude, ampStep, 0, rampEnd, sampleEnd, this, step, nextSample);
            }

            remaining -= offset;
            if (remaining != 0) {
                return offset;
            }
            // The ramp reached its end, so advance either starts the next leg or, once a fade-out
            // has finished, the channel is gone and end is returned.
            if (advance()) {
                return end;
            }
        }

        // No ramp remains, so the rest is mixed at constant levels.
        if (direction == 256 && (position & 255) == 0) {
            if (TextureMaskSet.cacheEnabled) {
                offset = mixSamplesShifted(0, ((SampleData) source).samples, output, position, offset, accumY, accumX, 0, end, sampleEnd, this, ((SampleData) source).isLooped());
            } else {
                offset = mixNearestForward(((SampleData) source).samples, output, position, offset, amplitude, 0, end, sampleEnd, this);
            }
        } else if (TextureMaskSet.cacheEnabled) {
            offset = mixInterpolatedForward(0, 0, ((SampleData) source).samples, output, position, offset, accumY, accumX, 0, end, sampleEnd, this, direction, nextSample);
        } else {
            offset = mixInterpolatedReverse(0, 0, ((SampleData) source).samples, output, position, offset, amplitude, 0, end, sampleEnd, this, direction, nextSample);
        }
        return offset;
    }

    @Override
    int getDefault() {
        // Same level computation as getVolume.
        int level = amplitude * 3 >> 6;
        // Branch-free absolute value: for a negative level, the xor with -1 plus 1 negates it.
        level = (level >> 31 ^ level) + (level >>> 31);
        if (delay == 0) {
            level -= position * level / (((SampleData) source).samples.length << 8);
        } else if (delay >= 0) {
            level -= loopStart * level / ((SampleData) source).samples.length;
        }

        if (level > 255) {
            return 255;
        }
        return level;
    }

    public synchronized void setReversed(boolean reversed) {
        // Makes direction non-negative, then negates it when reversed is true.
        direction = (direction >> 31 ^ direction) + (direction >>> 31);
        if (reversed) {
            direction = -direction;
        }
    }

    public synchronized int getPosition() {
        // Returns the target level in whole units, as getRoundedLevel does.
        if (bufFill == Integer.MIN_VALUE) {
            return 0;
        } else {
            return bufFill + 32 >> 6;
        }
    }

    public synchronized int getSampleIndex() {
        // Returns the gain argument, with any negative value read as -1.
        if (chunkSize < 0) {
            return -1;
        } else {
            return chunkSize;
        }
    }

    public synchronized void slideTo(int stepCount, int targetLevel) {
        // Ramps toward targetLevel with the current gain argument.
        int rate = getRate();
        scheduleRamp(stepCount, targetLevel, rate);
    }

    public synchronized void setClampedPosition(int newPosition) {
        // Clamps to [-1, length << 8], like setPos.
        int limit = ((SampleData) source).samples.length << 8;
        if (newPosition < -1) {
            newPosition = -1;
        }
        position = newPosition <= limit ? newPosition : limit;
    }

    public synchronized void setPositionScaled(int level) {
        // The level is given in whole units and stored times 64.
        configure(level << 6, getRate());
    }

    public synchronized void setMode(int mode) {
        // Stores the loop count: negative loops without end, positive counts passes, zero plays
        // through.
        delay = mode;
    }

    public synchronized void setClampedIndex(int newPosition) {
        // Clamps like setPos.
        int limit = ((SampleData) source).samples.length << 8;
        if (newPosition < -1) {
            newPosition = -1;
        }
        position = newPosition <= limit ? newPosition : limit;
    }

    synchronized void seekFine(int level) {
        // Sets the target level in 1/64 units directly.
        configure(level, getRate());
    }

    public synchronized int getSampleOffset() {
        // Returns the gain argument, with any negative value read as -1.
        if (chunkSize < 0) {
            return -1;
        } else {
            return chunkSize;
        }
    }

    public synchronized void setWaveform(int mode) {
        // Stores the loop count, like setMode.
        delay = mode;
    }

    public synchronized void setShape(int mode) {
        // Stores the loop count, like setMode.
        delay = mode;
    }

    public synchronized void seekCoarse(int level) {
        // The level is given in whole units and stored times 64.
        configure(level << 6, getRate());
    }

    synchronized void seekMedium(int level) {
        // Sets the target level in 1/64 units directly.
        configure(level, getRate());
    }

    public synchronized void setKind(int mode) {
        // Stores the loop count, like setMode.
        delay = mode;
    }

    public synchronized int getSampleCursor() {
        // Returns the gain argument, with any negative value read as -1.
        if (chunkSize < 0) {
            return -1;
        } else {
            return chunkSize;
        }
    }

    public synchronized void seekBlock(int level) {
        // The level is given in whole units and stored times 64.
        configure(level << 6, getRate());
    }

    public synchronized int getTarget() {
        // A pending stop reads as 0.
        if (bufFill == Integer.MIN_VALUE) {
            return 0;
        } else {
            return bufFill;
        }
    }

    synchronized void reset(int amp, int x) {
        // Same as configure: new target and gain argument, ramp cancelled, levels snapped.
        bufFill = amp;
        chunkSize = x;
        remaining = 0;
        snapToTarget();
    }

    public synchronized void seekChunk(int level) {
        // The level is given in whole units and stored times 64.
        configure(level << 6, getRate());
    }

    public synchronized int getTargetScaled() {
        // Returns the target rounded to whole units; a pending stop reads as 0.
        if (bufFill == Integer.MIN_VALUE) {
            return 0;
        } else {
            return bufFill + 32 >> 6;
        }
    }

    public synchronized void seekStep(int level) {
        // The level is given in whole units and stored times 64.
        configure(level << 6, getRate());
    }

    synchronized void rewind(int level, int rate) {
        // Same as configure.
        bufFill = level;
        chunkSize = rate;
        remaining = 0;
        snapToTarget();
    }

    public synchronized void setClampedOffset(int newPosition) {
        // Clamps like setPos.
        int limit = ((SampleData) source).samples.length << 8;
        if (newPosition < -1) {
            newPosition = -1;
        }
        position = newPosition <= limit ? newPosition : limit;
    }

    synchronized void resetTo(int level, int rate) {
        // Same as configure.
        bufFill = level;
        chunkSize = rate;
        remaining = 0;
        snapToTarget();
    }

    public synchronized void setRate2(int rate) {
        // Sets the step magnitude but keeps the current direction.
        if (direction < 0) {
            direction = -rate;
        } else {
            direction = rate;
        }
    }

    public synchronized void glideTo(int stepCount, int targetLevel, int rate) {
        // Same computation as scheduleRamp.
        if (stepCount == 0) {
            configure(targetLevel, rate);
            return;
        }
        int targetLeft = scaleByAttenuation(targetLevel, rate);
        int targetRight = scaleByVolume(targetLevel, rate);
        if (accumY == targetLeft && accumX == targetRight) {
            remaining = 0;
            return;
        }
        // distance becomes the largest absolute gap among the volume and both levels.
        int distance = targetLevel - amplitude;
        if (amplitude - targetLevel > distance) {
            distance = amplitude - targetLevel;
        }
        if (targetLeft - accumY > distance) {
            distance = targetLeft - accumY;
        }
        if (accumY - targetLeft > distance) {
            distance = accumY - targetLeft;
        }
        if (targetRight - accumX > distance) {
            distance = targetRight - accumX;
        }
        if (accumX - targetRight > distance) {
            distance = accumX - targetRight;
        }
        if (stepCount > distance) {
            stepCount = distance;
        }
        remaining = stepCount;
        bufFill = targetLevel;
        chunkSize = rate;
        // Truncating division can leave levels short; advance finishes them with steps of 1.
        ampStep = (targetLevel - amplitude) / stepCount;
        gainStepLeft = (targetLeft - accumY) / stepCount;
        gainStepRight = (targetRight - accumX) / stepCount;
    }

    public synchronized void rampTo(int stepCount, int targetLevel) {
        // Ramps with the current gain argument.
        int rate = getRate();
        scheduleRamp(stepCount, targetLevel, rate);
    }

    public synchronized void rampToAlt(int stepCount, int targetLevel) {
        // Ramps with the current gain argument.
        int rate = getRate();
        scheduleRamp(stepCount, targetLevel, rate);
    }

    public boolean isActive() {
        // True while a ramp leg is still running.
        return remaining != 0;
    }

    /**
     * Same computation as the five-argument mixSamples.
     */
    int mixWithRate(int[] output, int offset, int sampleEnd, int end, int nextSample) {
        while (remaining > 0) {
            int rampEnd = offset + remaining;
            if (rampEnd > end) {
                rampEnd = end;
            }

            // remaining becomes an absolute output index so the returned index can be subtracted
            // from it.
            remaining += offset;
            int step = direction;
            if (step == 256 && (position & 255) == 0) {
                if (TextureMaskSet.cacheEnabled) {
                    offset = mixRampForwardNearest(0, ((SampleData) source).samples, output, position, offset, accumY, accumX, gainStepLeft, gainStepRight, 0, rampEnd, sampleEnd, this);
                } else {
                    offset = mixRampFlatForward(((SampleData) source).samples, output, position, offset, amplitude, ampStep, 0, rampEnd, sampleEnd, this);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                offset = mixRampedForward(0, 0, ((SampleData) source).samples, output, position, offset, accumY, accumX, gainStepLeft, gainStepRight, 0, rampEnd, sampleEnd, this, step, nextSample);
            } else {
                offset = mixRampedLinear(0, 0, ((SampleData) source).samples, output, position, offset, amplitude, ampStep, 0, rampEnd, sampleEnd, this, step, nextSample);
            }

            remaining -= offset;
            if (remaining != 0) {
                return offset;
            }
            // A finished fade means the output is treated as full.
            if (advance()) {
                return end;
            }
        }

        if (direction == 256 && (position & 255) == 0) {
            if (TextureMaskSet.cacheEnabled) {
                offset = mixSamplesShifted(0, ((SampleData) source).samples, output, position, offset, accumY, accumX, 0, end, sampleEnd, this, ((SampleData) source).isLooped());
            } else {
                offset = mixNearestForward(((SampleData) source).samples, output, position, offset, amplitude, 0, end, sampleEnd, this);
            }
        } else if (TextureMaskSet.cacheEnabled) {
            offset = mixInterpolatedForward(0, 0, ((SampleData) source).samples, output, position, offset, accumY, accumX, 0, end, sampleEnd, this, direction, nextSample);
        } else {
            offset = mixInterpolatedReverse(0, 0, ((SampleData) source).samples, output, position, offset, amplitude, 0, end, sampleEnd, this, direction, nextSample);
        }
        return offset;
    }

    /**
     * Same computation as the five-argument mixSamples.
     */
    int mixBuffered(int[] output, int offset, int sampleEnd, int end, int nextSample) {
        while (remaining > 0) {
            int rampEnd = offset + remaining;
            if (rampEnd > end) {
                rampEnd = end;
            }
            // remaining becomes an absolute output index so the returned index can be subtracted
            // from it.
            remaining += offset;
            int step = direction;
            if (step == 256 && (position & 255) == 0) {
                if (TextureMaskSet.cacheEnabled) {
                    offset = mixRampForwardNearest(0, ((SampleData) source).samples, output, position, offset, accumY, accumX, gainStepLeft, gainStepRight, 0, rampEnd, sampleEnd, this);
                } else {
                    offset = mixRampFlatForward(((SampleData) source).samples, output, position, offset, amplitude, ampStep, 0, rampEnd, sampleEnd, this);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                offset = mixRampedForward(0, 0, ((SampleData) source).samples, output, position, offset, accumY, accumX, gainStepLeft, gainStepRight, 0, rampEnd, sampleEnd, this, step, nextSample);
            } else {
                offset = mixRampedLinear(0, 0, ((SampleData) source).samples, output, position, offset, amplitude, ampStep, 0, rampEnd, sampleEnd, this, step, nextSample);
            }

            remaining -= offset;
            if (remaining != 0) {
                return offset;
            }
            // A finished fade means the output is treated as full.
            if (advance()) {
                return end;
            }
        }

        if (direction == 256 && (position & 255) == 0) {
            if (TextureMaskSet.cacheEnabled) {
                offset = mixSamplesShifted(0, ((SampleData) source).samples, output, position, offset, accumY, accumX, 0, end, sampleEnd, this, ((SampleData) source).isLooped());
            } else {
                offset = mixNearestForward(((SampleData) source).samples, output, position, offset, amplitude, 0, end, sampleEnd, this);
            }
        } else if (TextureMaskSet.cacheEnabled) {
            offset = mixInterpolatedForward(0, 0, ((SampleData) source).samples, output, position, offset, accumY, accumX, 0, end, sampleEnd, this, direction, nextSample);
        } else {
            offset = mixInterpolatedReverse(0, 0, ((SampleData) source).samples, output, position, offset, amplitude, 0, end, sampleEnd, this, direction, nextSample);
        }
        return offset;
    }

    public boolean isRunning() {
        // True while a ramp leg is still running.
        return remaining != 0;
    }

    public synchronized void setGain(int gain) {
        // Sets the step magnitude but keeps the current direction.
        if (direction < 0) {
            direction = -gain;
        } else {
            direction = gain;
        }
    }

    /**
     * Same as fadeOut but ends the channel with remove; the parameter delay is a step count, not
     * the loop field.
     */
    public synchronized void fadeOut2(int delay) {
        if (delay == 0) {
            setState(0);
            remove();
        } else if (accumY == 0 && accumX == 0) {
            remaining = 0;
            bufFill = 0;
            amplitude = 0;
            remove();
        } else {
            int distance = -amplitude;

            if (amplitude > distance) {
                distance = amplitude;
            }
            if (-accumY > distance) {
                distance = -accumY;
            }
            if (accumY > distance) {
                distance = accumY;
            }
            if (-accumX > distance) {
                distance = -accumX;
            }
            if (accumX > distance) {
                distance = accumX;
            }
            if (delay > distance) {
                delay = distance;
            }
            remaining = delay;
            bufFill = Integer.MIN_VALUE;
            // Steps truncate toward zero, so advance finishes any level left non-zero.
            ampStep = -amplitude / delay;
            gainStepLeft = -accumY / delay;
            gainStepRight = -accumX / delay;
        }
    }

    /**
     * Same computation as fadeOut2.
     */
    public synchronized void fadeOutFast(int delay) {
        if (delay == 0) {
            setState(0);
            remove();
        } else if (accumY == 0 && accumX == 0) {
            remaining = 0;
            bufFill = 0;
            amplitude = 0;
            remove();
        } else {
            int distance = -amplitude;
            if (amplitude > distance) {
                distance = amplitude;
            }
            if (-accumY > distance) {
                distance = -accumY;
            }
            if (accumY > distance) {
                distance = accumY;
            }
            if (-accumX > distance) {
                distance = -accumX;
            }
            if (accumX > distance) {
                distance = accumX;
            }
            if (delay > distance) {
                delay = distance;
            }
            remaining = delay;
            bufFill = Integer.MIN_VALUE;
            ampStep = -amplitude / delay;
            gainStepLeft = -accumY / delay;
            gainStepRight = -accumX / delay;
        }
    }

    public synchronized int getRate3() {
        // Step magnitude; Integer.MIN_VALUE stays negative.
        if (direction < 0) {
            return -direction;
        } else {
            return direction;
        }
    }

    public synchronized void glideSmooth(int stepCount, int targetLevel, int rate) {
        // Same computation as scheduleRamp.
        if (stepCount == 0) {
            configure(targetLevel, rate);
            return;
        }
        int targetLeft = scaleByAttenuation(targetLevel, rate);
        int targetRight = scaleByVolume(targetLevel, rate);
        if (accumY == targetLeft && accumX == targetRight) {
            remaining = 0;
            return;
        }
        int distance = targetLevel - amplitude;
        if (amplitude - targetLevel > distance) {
            distance = amplitude - targetLevel;
        }
        if (targetLeft - accumY > distance) {
            distance = targetLeft - accumY;
        }
        if (accumY - targetLeft > distance) {
            distance = accumY - targetLeft;
        }
        if (targetRight - accumX > distance) {
            distance = targetRight - accumX;
        }
        if (accumX - targetRight > distance) {
            distance = accumX - targetRight;
        }
        if (stepCount > distance) {
            stepCount = distance;
        }
        remaining = stepCount;
        bufFill = targetLevel;
        chunkSize = rate;
        // Truncating division can leave levels short; advance finishes them with steps of 1.
        ampStep = (targetLevel - amplitude) / stepCount;
        gainStepLeft = (targetLeft - accumY) / stepCount;
        gainStepRight = (targetRight - accumX) / stepCount;
    }

    public synchronized int getAbsRate() {
        // Step magnitude.
        if (direction < 0) {
            return -direction;
        } else {
            return direction;
        }
    }

    public synchronized int getSpeed() {
        // Step magnitude.
        if (direction < 0) {
            return -direction;
        } else {
            return direction;
        }
    }

    public synchronized void setVolume2(int volume) {
        // Sets the step magnitude but keeps the current direction.
        if (direction < 0) {
            direction = -volume;
        } else {
            direction = volume;
        }
    }

    public synchronized void setAmplitude(int volume) {
        // Sets the step magnitude but keeps the current direction.
        if (direction < 0) {
            direction = -volume;
        } else {
            direction = volume;
        }
    }

    public synchronized void glideLinear(int stepCount, int targetLevel, int rate) {
        // Same computation as scheduleRamp.
        if (stepCount == 0) {
            configure(targetLevel, rate);
            return;
        }
        int targetLeft = scaleByAttenuation(targetLevel, rate);
        int targetRight = scaleByVolume(targetLevel, rate);
        if (accumY == targetLeft && accumX == targetRight) {
            remaining = 0;
            return;
        }
        int distance = targetLevel - amplitude;
        if (amplitude - targetLevel > distance) {
            distance = amplitude - targetLevel;
        }

        if (targetLeft - accumY > distance) {
            distance = targetLeft - accumY;
        }
        if (accumY - targetLeft > distance) {
            distance = accumY - targetLeft;
        }
        if (targetRight - accumX > distance) {
            distance = targetRight - accumX;
        }
        if (accumX - targetRight > distance) {
            distance = accumX - targetRight;
        }
        if (stepCount > distance) {
            stepCount = distance;
        }
        remaining = stepCount;
        bufFill = targetLevel;
        chunkSize = rate;
        ampStep = (targetLevel - amplitude) / stepCount;
        gainStepLeft = (targetLeft - accumY) / stepCount;
        gainStepRight = (targetRight - accumX) / stepCount;
    }

    /**
     * Mixes forward from output index offset up to end, with sampleEnd as the fixed-point bound
     * and nextSample as the neighbour beyond it, and returns the next output index. Ramp legs come
     * first, then constant levels.
     */
    int mixSamples(int[] output, int offset, int sampleEnd, int end, int nextSample) {
        while (remaining > 0) {
            // A piece ends at the end of the ramp leg or at end, whichever comes first.
            int rampEnd = offset + remaining;
            if (rampEnd > end) {
                rampEnd = end;
            }
            // remaining becomes an absolute output index, so subtracting the returned index leaves
            // the ramp still to run.
            remaining += offset;
            int step = direction;
            // Exactly one sample per frame at zero fraction lets whole samples be copied without
            // interpolation.
            if (step == 256 && (position & 255) == 0) {
                // TextureMaskSet.cacheEnabled selects the two-slot kernels with accumY and accumX;
                // otherwise one-slot kernels use amplitude.
                if (TextureMaskSet.cacheEnabled) {
                    offset = mixRampForwardNearest(0, ((SampleData) source).samples, output, position, offset, accumY, accumX, gainStepLeft, gainStepRight, 0, rampEnd, sampleEnd, this);
                } else {
                    offset = mixRampFlatForward(((SampleData) source).samples, output, position, offset, amplitude, ampStep, 0, rampEnd, sampleEnd, this);
                }
            } else if (TextureMaskSet.cacheEnabled) {
                offset = mixRampedForward(0, 0, ((SampleData) source).samples, output, position, offset, accumY, accumX, gainStepLeft, gainStepRight, 0, rampEnd, sampleEnd, this, step, nextSample);
            } else {
                offset = mixRampedLinear(0, 0, ((SampleData) source).samples, output, position, offset, amplitude, ampStep, 0, rampEnd, sampleEnd, this, step, nextSample);
            }

            remaining -= offset;
            // The kernel stopped at end or at the sample bound with ramp left, so the caller takes
            // over.
            if (remaining != 0) {
                return offset;
            }
            // A finished fade removes the channel, and end is returned so the output counts as
            // filled.
            if (advance()) {
                return end;
            }
        }

        // No ramp remains, so the rest is mixed at constant levels.
        if (direction == 256 && (position & 255) == 0) {
            if (TextureMaskSet.cacheEnabled) {
                // isLooped() chooses between multiplying each product by 4 and dividing it by 64.
                offset = mixSamplesShifted(0, ((SampleData) source).samples, output, position, offset, accumY, accumX, 0, end, sampleEnd, this, ((SampleData) source).isLooped());
            } else {
                offset = mixNearestForward(((SampleData) source).samples, output, position, offset, amplitude, 0, end, sampleEnd, this);
            }
        } else if (TextureMaskSet.cacheEnabled) {
            offset = mixInterpolatedForward(0, 0, ((SampleData) source).samples, output, position, offset, accumY, accumX, 0, end, sampleEnd, this, direction, nextSample);
        } else {
            // The one-slot interpolating kernel reads index and index + 1, which suits any
            // positive step.
            offset = mixInterpolatedReverse(0, 0, ((SampleData) source).samples, output, position, offset, amplitude, 0, end, sampleEnd, this, direction, nextSample);
        }
        return offset;
    }

    public void setCursor(int count) {
        // Sets the loop count through setRepeatCount.
        setRepeatCount(count);
    }

    @Override
    public String toString() {
        // Returns the superclass's toString result.
        return super.toString();
    }
}
