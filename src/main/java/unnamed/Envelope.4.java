package unnamed;

/**
 * Holds per-voice state that the static mixers read and write back. Positions are fixed point with
 * 8 fractional bits: position 0x1280 is sample 18 with fraction 128, halfway to sample 19. Stereo
 * mixers write interleaved frames, frame f at buffer[2f] and buffer[2f + 1]. Every mixer adds into
 * the buffer rather than overwriting it, and returns the frame index just after the last one
 * written.
 */
public class Envelope extends Channel {

	int ampStep;
	int gainStepRight;
	int amplitude;
	int gainStepLeft;
	int accumX;
	int accumY;
	int position;

	// Stereo, one source frame per output frame, reading backwards at constant volume.
	static int mixStereoBackward(int unusedFirst, short[] samples, int[] buffer, int position, int offset,
			int leftVolume, int rightVolume, int unusedMiddle, int end, int boundary, Envelope envelope) {
		// Whole-sample stepping ignores the incoming fraction.
		int index = position >> 8;
		// This counts the frames left until index passes boundary >> 8, which is still read. Index
		// 10 with boundary >> 8 of 7 gives 4 frames, reading 10, 9, 8 and 7.
		int stop = offset + index - ((boundary >> 8) - 1);
		int out = offset << 1;
		int outEnd = (stop <= end ? stop : end) << 1;
		// Both out and outEnd are even, so out < outEnd - 6 means out + 7 < outEnd and all eight
		// slots of a pass are in range.
		int unrolledEnd = outEnd - 6;
		// four frames per pass
		while (out < unrolledEnd) {
			short sample = samples[index];
			// Volume 64 is unity gain, since sample * 64 >> 6 equals sample.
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
		// The fraction is dropped; index already points at the next sample to read.
		envelope.position = index << 8;
		return out >> 1;
	}

	// Stereo, resampled with linear interpolation towards the previous sample, constant volume.
	static int resampleStereoBackward(int unusedFirst, int unusedSecond, short[] samples, int[] buffer,
			int position, int offset, int leftVolume, int rightVolume, int unusedMiddle, int end, int boundary,
			Envelope envelope, int step, int lastSample) {
		int stop;
		if (step == 0 || (stop = (-596444301 + boundary - position + step) / step + offset) > end) {
			stop = end;
		}
		int out = offset << 1;
		int outEnd = stop << 1;
		while (out < outEnd) {
			int index = position >> 8;
			short previous = samples[index - 1];
			// Weights samples[index - 1] and samples[index] by the 8-bit fraction; fraction 0
			// gives the previous sample exactly.
			int value = previous + ((samples[index] - previous) * (position & 0xff) >> 8);
			buffer[out++] += value * leftVolume >> 6;
			buffer[out++] += value * rightVolume >> 6;
			position += step;
		}
		// The step == 0 guard avoids dividing by zero. With no step the first loop already ran to
		// end, so the second loop writes nothing.
		if (step != 0) {
			// For a negative step, this counts the frames until position drops below boundary.
			// With boundary and position both 0x1000 and step -256, (0 - 256) / -256 gives 1 final
			// frame.
			int limit = (out >> 1) + (boundary - position + step) / step;
			if (limit <= end) {
				end = limit;
			}
		}
		outEnd = end << 1;
		while (out < outEnd) {
			// lastSample stands in for samples[index - 1] once that index lies below boundary >>
			// 8.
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
		// This counts the frames until index reaches boundary >> 8, which is not read. Index 3
		// with boundary >> 8 of 7 gives 4 frames, reading 3 to 6.
		int stop = offset + (boundary >> 8) - index;
		if (stop > end) {
			stop = end;
		}
		// Advances amplitude by the frame count ahead of mixing, so it must use the clamped stop.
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
		// accumY receives the final left volume and accumX the final right volume, so the next
		// call resumes the ramp from there.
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
		// For a negative step, this counts the frames whose index - 1 stays at or above boundary
		// >> 8. Boundary 0x1000, position 0x1400 and step -256 give 1024 / 256 = 4 frames, at
		// indexes 20 to 17.
		if (step == 0 || (stop = (boundary + 256 - position + step) / step + offset) > end) {
			stop = end;
		}
		for (; offset < stop; offset++) {
			int index = position >> 8;
			short previous = samples[index - 1];
			// Mono keeps the 8 fractional bits of the interpolation, so the output is value *
			// volume * 4. That is 256 times the stereo scale of value * volume >> 6.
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
			// lastSample stands in for samples[index - 1] here, on the same * 4 scale.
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
		// This counts the frames whose index + 1 stays below boundary >> 8, rounding up. Boundary
		// 0x1000, position 0 and step 256 give 4095 / 256 = 15 frames, at indexes 0 to 14.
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
			// This is the ceiling of (boundary - position) / step, i.e. the frames while position
			// < boundary. Continuing the example, position 3840 gives 511 / 256 = 1 frame.
			int limit = (out >> 1) + (boundary - position + step - 1) / step;
			if (limit <= end) {
				end = limit;
			}
		}
		outEnd = end << 1;
		while (out < outEnd) {
			short current = samples[position >> 8];
			// nextSample stands in for samples[index + 1], which lies at boundary >> 8 or past it.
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
		// Together with the addition after the loops, this advances amplitude by ampStep once per
		// frame written, end - offset times in all. The two statements must stay paired.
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
			// Each channel's volume moves by its own step once per frame, after that frame is
			// written.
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
			int value = lastSample + ((samples[position >> 8] - lastSample) * (position & 0xff) >> 8);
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

	// Mono, resampled towards the previous sample, ramped volume.
	static int resampleMonoBackwardRamped(int unusedFirst, int unusedSecond, short[] samples, int[] buffer,
			int position, int offset, int volume, int volumeStep, int unusedMiddle, int end, int boundary,
			Envelope envelope, int step, int lastSample) {
		// Together with the additions at the end, this advances accumY and accumX by their gain
		// steps once per sample written.
		envelope.accumY -= envelope.gainStepLeft * offset;
		envelope.accumX -= envelope.gainStepRight * offset;
		int stop;
		if (step == 0 || (stop = (boundary + 256 - position + step) / step + offset) > end) {
			stop = end;
		}
		for (; offset < stop; offset++) {
			int index = position >> 8;
			short previous = samples[index - 1];
			buffer[offset] += ((previous << 8) + (samples[index] - previous) * (0x9700d5d9 & position)) * volume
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
			buffer[offset] += ((lastSample << 8) + (samples[position >> 8] - lastSample) * (0xc2bbe8ea & position))
					* volume >> 6;
			volume += volumeStep;
			position += step;
		}
		envelope.accumY += envelope.gainStepLeft * offset;
		envelope.accumX += envelope.gainStepRight * offset;
		// amplitude holds the volume reached at the end of the ramp.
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
		if (step == 0 || (limit = (out >> 1) + (boundary - position + step - 1) / step) > end) {
			limit = end;
		}
		outEnd = limit << 1;
		while (out < outEnd) {
			short current = samples[position >> 8];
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
		int stop = offset + index - ((boundary >> 8) - 1);
		if (stop <= end) {
			end = stop;
		}
		// This uses end after clamping, so amplitude advances exactly by the frames about to be
		// written.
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
		int scaledVolume = volume << 2;
		int scaledStep = volumeStep << 2;
		int stop = offset + index - ((boundary >> 8) - 1);
		if (stop <= end) {
			end = stop;
		}
		int frames = end - offset;
		// The gain accumulators advance once per sample, computed ahead from the clamped count.
		envelope.accumY += envelope.gainStepLeft * frames;
		envelope.accumX += envelope.gainStepRight * frames;
		// offset < end - 3 means offset + 3 < end, so all four writes of a pass are in range.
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
		// This undoes the * 4 scaling, so amplitude holds the plain volume reached after the ramp.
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
			// lastSample stands in for samples[index - 1] once that index lies below boundary >>
			// 8.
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

}
