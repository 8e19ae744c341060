/*
 * Synthesizes one sound into a shared integer sample buffer from parameters decoded off a
 * PacketBuffer4 stream. readFrom (or readFromAlt) must run first: it builds the ToneEnvelope
 * objects, oscillator settings, echo settings and the FilterBank that the render methods read. A
 * render call mixes up to five oscillators through waveform, shaped by the primary and secondary
 * envelopes plus optional vibrato and tremolo. It then applies an optional on/off gate, an echo,
 * the FilterBank filter and clamping to 16 bits. All instances share the static oscillator arrays,
 * lookup tables and output buffer, so each render overwrites the previous render's result.
 */
package unnamed;

import java.util.Random;

public class SoundSynth {
   /**
    * Same value as the literal that render raises to each oscillator's detune.
    */
   static final double SEMITONE_RATIO = 1.0057929410678534;
   /**
    * Per-oscillator working state for the render in progress, indexed 0 to 4. It is static, so it
    * is shared by every instance, and render rebuilds it for each oscillator whose level is
    * nonzero.
    */
   static int[] oscPhase = new int[5];
   /**
    * Sample index where each oscillator starts writing: its delay times stepScale.
    */
   static int[] oscOffset = new int[5];
   /**
    * Oscillator amplitude, scaled so that level 100 maps to 16384.
    */
   static int[] oscVolume = new int[5];
   /**
    * Phase increment that is added in proportion to the primary envelope value.
    */
   static int[] oscEnvStep = new int[5];
   /**
    * Phase increment that is added on every sample, whatever the envelope value.
    */
   static int[] oscBaseStep = new int[5];
   /**
    * 32768 entries, each -1 or +1, filled by the static initializer and read by the noise shape.
    */
   static int[] noiseTable = new int[32768];
   /**
    * 32768 entries scaled into -16384..16384, filled by the static initializer.
    */
   static int[] sineTable;
   /**
    * The single mixing buffer of 220500 samples, reused and returned by every render; a
    * sampleCount beyond its length throws ArrayIndexOutOfBoundsException.
    */
   static int[] outputBuffer;
   int loopStart = 500;
   int loopEnd = 0;
   /**
    * Per-oscillator level. A zero level makes render skip that oscillator, and readFrom fills
    * entries in order until it reads a zero level.
    */
   int[] oscLevel = new int[]{0, 0, 0, 0, 0};
   /**
    * Exponent applied to the ratio constant: 0 leaves the pitch span unchanged, positive values
    * widen it and negative values narrow it.
    */
   int[] oscDetune = new int[]{0, 0, 0, 0, 0};
   /**
    * Start delay in duration units, which render converts to samples with stepScale.
    */
   int[] oscDelay = new int[]{0, 0, 0, 0, 0};
   /**
    * Echo distance in duration units; the echo runs only when both this and echoDecay are
    * positive.
    */
   int echoDelay = 0;
   /**
    * Echo strength: the percentage of the earlier sample that is added back.
    */
   int echoDecay = 100;
   ToneEnvelope secondaryEnv;
   ToneEnvelope primaryEnv;
   /**
    * Optional pair, skipped when vibratoDepth is null. In render, depth's value drives the
    * modulator's phase speed, its lengthParam picks the waveform shape, and rate's value is the
    * modulator amplitude.
    */
   ToneEnvelope vibratoDepth;
   ToneEnvelope vibratoRate;
   /**
    * Optional pair used the same way as the vibrato pair, but it modulates loudness instead of
    * pitch.
    */
   ToneEnvelope tremoloDepth;
   ToneEnvelope tremoloRate;
   /**
    * Optional pair: gateEnvelope's samples set how long muted spans last and gateRate's samples
    * set how long open spans last.
    */
   ToneEnvelope gateEnvelope;
   ToneEnvelope gateRate;
   /**
    * readFrom always creates this; render dereferences it unconditionally.
    */
   FilterBank filter;
   /**
    * Supplies the parameter for the filter coefficients, divided by 65536; it is filled by
    * filter.readFrom.
    */
   ToneEnvelope filterEnvelope;

   /**
    * Returns heap[0].value without removing it, or null when the size field times the constant is
    * zero.
    */
   public static Object firstOf(IndexedPriorityQueue queue) {
      return queue.size * -1599671873 == 0 ? null : queue.heap[0].value;
   }

   /**
    * Leaves every envelope and the filter null. A render with duration 10 or more before readFrom
    * throws NullPointerException at this.filter.
    */
   SoundSynth() {
   }

   /**
    * Produces sampleCount samples of the sound stretched over duration units and returns the
    * shared outputBuffer, holding values in -32768..32767 below sampleCount. Each stage works in
    * place on the buffer, so the stages run in a fixed order: oscillator mix, gate, echo, filter,
    * clamp. filterParam is passed straight to FilterBank.computeCoefficients.
    */
   final int[] render(int sampleCount, int duration, int filterParam) {
      int[] buffer = outputBuffer;
      int i = 0;

      // Clears only the first sampleCount entries; later entries keep data from earlier renders.
      ArrayUtils.fillZeros(buffer, 0, sampleCount);

      // Any duration under 10 returns the cleared, silent buffer.
      if(duration < 10) {
         return outputBuffer;
      }

      // Samples per duration unit; e.g. 22050 samples over duration 1000 gives 22.05. Dividing the
      // phase steps by it keeps the number of cycles per duration unit the same whatever
      // sampleCount is.
      double stepScale = sampleCount / (duration + 0.0);
      ToneEnvelope.resetStatic(this.primaryEnv);
      ToneEnvelope.resetStatic(this.secondaryEnv);

      int vibratoStepBase = 0;
      int vibratoStepStart = 0;
      if(this.vibratoDepth != null) {
         ToneEnvelope.resetStatic(this.vibratoDepth);
         ToneEnvelope.resetStatic(this.vibratoRate);
         // Vibrato phase step: the depth envelope value scales the span loopPoint - startIndex,
         // and startIndex adds a fixed part, the same scheme the oscillators use below.
         vibratoStepBase = (int)((this.vibratoDepth.loopPoint - this.vibratoDepth.startIndex) * 32.768D / stepScale);
         vibratoStepStart = (int)((this.vibratoDepth.startIndex) * 32.768D / stepScale);
      }

      int tremoloStepBase = 0;
      int tremoloStepStart = 0;
      if(this.tremoloDepth != null) {
         ToneEnvelope.resetStatic(this.tremoloDepth);
         ToneEnvelope.resetStatic(this.tremoloRate);
         tremoloStepBase = (int)((this.tremoloDepth.loopPoint - this.tremoloDepth.startIndex) * 32.768D / stepScale);
         tremoloStepStart = (int)((this.tremoloDepth.startIndex) * 32.768D / stepScale);
      }

      // Only oscillators with a nonzero level get fresh state. The others keep stale static
      // values, but the mixing loop skips them by the same test.
      for(int osc = 0; osc < 5; ++osc) {
         if(this.oscLevel[osc] != 0) {
            oscPhase[osc] = 0;
            oscOffset[osc] = (int)(this.oscDelay[osc] * stepScale);
            // e.g. level 100 gives 16384 and level 50 gives 8192.
            oscVolume[osc] = (this.oscLevel[osc] << 14) / 100;
            // The pitch span loopPoint - startIndex is multiplied by the ratio raised to the
            // detune, so detune 0 gives factor 1 and each unit of detune multiplies the span by
            // the same ratio.
            oscEnvStep[osc] = (int)((this.primaryEnv.loopPoint - this.primaryEnv.startIndex) * 32.768D * Math.pow(1.0057929410678534D, this.oscDetune[osc]) / stepScale);
            oscBaseStep[osc] = (int)((this.primaryEnv.startIndex) * 32.768D / stepScale);
         }
      }

      int vibratoPhase = 0;
      int tremoloPhase = 0;

      for(i = 0; i < sampleCount; ++i) {
         // Each envelope gives one value per sample; the primary value sets pitch and the
         // secondary value sets loudness.
         int primaryVal = ToneEnvelope.nextSampleChecked(this.primaryEnv, sampleCount);
         int secondaryVal = ToneEnvelope.nextSampleChecked(this.secondaryEnv, sampleCount);
         int k;
         if(this.vibratoDepth != null) {
            k = ToneEnvelope.nextSampleChecked(this.vibratoDepth, sampleCount);
            // The vibrato modulator goes through the same waveform function. Its output is halved
            // and added to the pitch value.
            int vibratoOffset = waveform(vibratoPhase, ToneEnvelope.nextSampleChecked(this.vibratoRate, sampleCount), this.vibratoDepth.lengthParam) >> 1;
            // The modulator phase advances after its sample is taken, so the first sample uses
            // phase 0.
            vibratoPhase += (k * vibratoStepBase >> 16) + vibratoStepStart;
            primaryVal += vibratoOffset;
         }

         if(this.tremoloDepth != null) {
            k = ToneEnvelope.nextSampleChecked(this.tremoloDepth, sampleCount);
            int tremoloOffset = waveform(tremoloPhase, ToneEnvelope.nextSampleChecked(this.tremoloRate, sampleCount), this.tremoloDepth.lengthParam) >> 1;
            tremoloPhase += (k * tremoloStepBase >> 16) + tremoloStepStart;
            // Tremolo scales loudness around unity: an offset of 0 keeps secondaryVal, +16384
            // multiplies it by 1.5 and -16384 by 0.5.
            secondaryVal = secondaryVal * (tremoloOffset + 32768) >> 15;
         }

         for(k = 0; k < 5; ++k) {
            if(this.oscLevel[k] != 0) {
               int offset = oscOffset[k] + i;
               // Samples that the delay pushes past the end are dropped, and the oscillator's
               // phase does not advance for them.
               if(offset < sampleCount) {
                  // Amplitude is oscVolume times secondaryVal, shifted right by 15; e.g. 16384 *
                  // 32768 >> 15 = 16384. Oscillators add into the same slot, so the sum can exceed
                  // 16 bits until the final clamp.
                  outputBuffer[offset] += waveform(oscPhase[k], oscVolume[k] * secondaryVal >> 15, this.primaryEnv.lengthParam);
                  // Phase grows by oscBaseStep plus oscEnvStep scaled by primaryVal / 65536. Int
                  // wraparound does no damage because waveform masks the phase to 15 bits.
                  oscPhase[k] += (oscEnvStep[k] * primaryVal >> 16) + oscBaseStep[k];
               }
            }
         }
      }

      int value;
      if(this.gateEnvelope != null) {
         ToneEnvelope.resetStatic(this.gateEnvelope);
         ToneEnvelope.resetStatic(this.gateRate);
         // gateOn starts at 1, so output is muted from the first sample until the first flip.
         int gateOn = 1;
         int gateCounter = 0;

         for(i = 0; i < sampleCount; ++i) {
            int gateSample = ToneEnvelope.nextSampleChecked(this.gateEnvelope, sampleCount);
            int rateSample = ToneEnvelope.nextSampleChecked(this.gateRate, sampleCount);
            int gateThreshold;
            if(gateOn != 0) {
               // While muted, the threshold comes from gateEnvelope; while open, it comes from
               // gateRate. E.g. startIndex 1000, loopPoint 3000 and a sample of 128 give 1000 +
               // (2000*128 >> 8) = 2000, so the counter, growing 256 per sample, flips the state
               // on the 8th sample.
               gateThreshold = this.gateEnvelope.startIndex + ((this.gateEnvelope.loopPoint - this.gateEnvelope.startIndex) * gateSample >> 8);
            } else {
               gateThreshold = this.gateEnvelope.startIndex + ((this.gateEnvelope.loopPoint - this.gateEnvelope.startIndex) * rateSample >> 8);
            }

            gateCounter += 256;
            // The flip happens before the mute test, so the sample that ends a muted span is
            // already kept.
            if(gateCounter >= gateThreshold) {
               gateOn ^= 1;
               gateCounter = 0;
            }

            if(gateOn != 0) {
               outputBuffer[i] = 0;
            }
         }
      }

      if(this.echoDelay > 0 && this.echoDecay > 0) {
         // Delay in samples; e.g. echoDelay 100 at stepScale 22.05 gives 2205. The loop runs
         // forward in place, so samples that already hold an echo echo again: decay 50 adds 25% at
         // twice the delay. If the product truncates to 0, each sample is instead scaled by 1 +
         // echoDecay/100.
         i = (int)(this.echoDelay * stepScale);

         for(value = i; value < sampleCount; ++value) {
            outputBuffer[value] += outputBuffer[value - i] * this.echoDecay / 100;
         }
      }

      // The filter runs only when either order is positive. The values that computeCoefficients
      // returns serve below as the tap counts for coefInt[0] and coefInt[1].
      int fOrderA = this.filter.orders[0];
      int fOrderB = this.filter.orders[1];
      if(fOrderA > 0 || fOrderB > 0) {
         ToneEnvelope.resetStatic(this.filterEnvelope);
         // The first filter-envelope value, divided by 65536, is the parameter for the starting
         // coefficients.
         value = ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
         int coefA = this.filter.computeCoefficients(0, (float)value / 65536.0F, filterParam);
         int coefB = this.filter.computeCoefficients(1, (float)value / 65536.0F, filterParam);
         // When the buffer is shorter than both tap counts combined, no filtering is done at all.
         if(sampleCount >= coefA + coefB) {
            // limit becomes min(coefB, sampleCount - coefA), the number of warm-up samples.
            int limit = sampleCount - coefA;
            if(coefB <= limit) {
               limit = coefB;
            }

            int src;
            int accum;
            int j;
            // warm-up: feedback taps are limited to the samples already produced
            for(i = 0; i < limit; ++i) {
               // Output i reads input at indices i through i + coefA, which are not yet
               // overwritten, and feedback from outputs below i. This lets the filter work in
               // place, while the signal shifts earlier by coefA samples.
               src = i + coefA;
               // gainShift weights the newest input tap; each product is done in long and shifted
               // right by 16 as fixed point.
               accum = (int)((long)outputBuffer[src] * FilterBank.gainShift >> 16);

               for(j = 0; j < coefA; ++j) {
                  accum += (int)((long)outputBuffer[src - 1 - j] * (long)FilterBank.coefInt[0][j] >> 16);
               }

               for(j = 0; j < i; ++j) {
                  accum -= (int)((long)outputBuffer[i - 1 - j] * (long)FilterBank.coefInt[1][j] >> 16);
               }

               outputBuffer[i] = accum;
               value = ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
            }

            // coefficients are recomputed every 128 samples
            int blockEnd = 128;
            // Each pass filters up to the next multiple of 128 or up to end, whichever is lower.
            // It then recomputes the coefficients from the envelope value of the last filtered
            // sample.
            while(true) {
               // end is recomputed on each pass because coefA can change with the new
               // coefficients.
               int end = sampleCount - coefA;
               if(blockEnd > end) {
                  blockEnd = end;
               }

               for(; i < blockEnd; ++i) {
                  src = i + coefA;
                  accum = (int)((long)outputBuffer[src] * FilterBank.gainShift >> 16);

                  for(j = 0; j < coefA; ++j) {
                     accum += (int)((long)outputBuffer[src - 1 - j] * (long)FilterBank.coefInt[0][j] >> 16);
                  }

                  // From here on, i is at least coefB, so every feedback tap reads an already
                  // filtered sample.
                  for(j = 0; j < coefB; ++j) {
                     accum -= (int)((long)outputBuffer[i - 1 - j] * (long)FilterBank.coefInt[1][j] >> 16);
                  }

                  outputBuffer[i] = accum;
                  value = ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
               }

               if(i >= end) {
                  // tail: input taps beyond the end of the buffer are skipped
                  for(; i < sampleCount; ++i) {
                     src = i + coefA;
                     accum = 0;

                     // Starting j at src - sampleCount skips taps at or past the end. E.g.
                     // sampleCount 1000, coefA 4 and i 998 give src 1002, so j runs 2..3 and reads
                     // indices 999 and 998; the gain term is dropped because src is out of range.
                     for(j = src - sampleCount; j < coefA; ++j) {
                        accum += (int)((long)outputBuffer[src - 1 - j] * (long)FilterBank.coefInt[0][j] >> 16);
                     }

                     for(j = 0; j < coefB; ++j) {
                        accum -= (int)((long)outputBuffer[i - 1 - j] * (long)FilterBank.coefInt[1][j] >> 16);
                     }

                     outputBuffer[i] = accum;
                     // The envelope still advances once per sample, but its value is no longer
                     // used.
                     ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
                  }
                  break;
               }

               // The new coefficients, and with them new tap counts, come from the last envelope
               // value read in the block.
               coefA = this.filter.computeCoefficients(0, (float)value / 65536.0F, filterParam);
               coefB = this.filter.computeCoefficients(1, (float)value / 65536.0F, filterParam);
               blockEnd += 128;
            }
         }
      }

      // Clamps each sample to the signed 16-bit range.
      for(i = 0; i < sampleCount; ++i) {
         if(outputBuffer[i] < -32768) {
            outputBuffer[i] = -32768;
         }

         if(outputBuffer[i] > 32767) {
            outputBuffer[i] = 32767;
         }
      }

      return outputBuffer;
   }

   /**
    * Decodes the parameters in a fixed stream order: primary and secondary envelopes, three
    * optional envelope pairs, the oscillator list, echo delay and decay, loopStart and loopEnd,
    * then the filter with its envelope. Reordering any read shifts every later field.
    */
   final void readFrom(PacketBuffer4 reader) {
      this.primaryEnv = new ToneEnvelope();
      this.primaryEnv.readRange(reader);
      this.secondaryEnv = new ToneEnvelope();
      this.secondaryEnv.readRange(reader);
      // each optional envelope pair is preceded by a peeked presence byte
      int hasVibrato = reader.readUnsignedByteRaw(1617014196);
      if(hasVibrato != 0) {
         // On a nonzero flag, position is moved back by the constant before the pair is read. On a
         // zero flag no envelopes are created, and the fields keep their previous values.
         reader.position -= 1172184269;
         this.vibratoDepth = new ToneEnvelope();
         this.vibratoDepth.readRange(reader);
         this.vibratoRate = new ToneEnvelope();
         this.vibratoRate.readRange(reader);
      }

      // hasVibrato is reused as the tremolo flag, then the gate flag, and then as the oscillator
      // index.
      hasVibrato = reader.readUnsignedByteRaw(1609578951);
      if(hasVibrato != 0) {
         reader.position -= 1172184269;
         this.tremoloDepth = new ToneEnvelope();
         this.tremoloDepth.readRange(reader);
         this.tremoloRate = new ToneEnvelope();
         this.tremoloRate.readRange(reader);
      }

      hasVibrato = reader.readUnsignedByteRaw(1557531571);
      if(hasVibrato != 0) {
         reader.position -= 1172184269;
         this.gateEnvelope = new ToneEnvelope();
         this.gateEnvelope.readRange(reader);
         this.gateRate = new ToneEnvelope();
         this.gateRate.readRange(reader);
      }

      // Entries are read until a zero level; that zero level is consumed and ends the list.
      for(hasVibrato = 0; hasVibrato < 10; ++hasVibrato) {
         int volume = reader.readUnsignedShortSigned(1648718562);
         if(volume == 0) {
            break;
         }

         this.oscLevel[hasVibrato] = volume;
         // Detune is read as a signed value, so it can narrow the pitch span as well as widen it.
         this.oscDetune[hasVibrato] = reader.readSmartSignedAlt(-665427022);
         this.oscDelay[hasVibrato] = reader.readUnsignedShortSigned(1356687165);
      }

      this.echoDelay = reader.readUnsignedShortSigned(2147033678);
      this.echoDecay = reader.readUnsignedShortSigned(460178405);
      this.loopStart = reader.readUnsignedShortRaw(-284563019);
      this.loopEnd = reader.readUnsignedShortRaw(-284563019);
      // filter and filterEnvelope are always created, whatever the earlier flags were.
      this.filter = new FilterBank();
      this.filterEnvelope = new ToneEnvelope();
      this.filter.readFrom(reader, this.filterEnvelope);
   }

   /**
    * Runs the same stages with the same arithmetic as render, writing and returning the same
    * shared outputBuffer.
    */
   final int[] renderAlt(int sampleCount, int duration, int filterParam) {
      int[] buffer = outputBuffer;
      int i = 0;

      ArrayUtils.fillZeros(buffer, 0, sampleCount);

      if(duration < 10) {
         return outputBuffer;
      }

      double stepScale = sampleCount / (duration + 0.0);
      ToneEnvelope.resetStatic(this.primaryEnv);
      ToneEnvelope.resetStatic(this.secondaryEnv);

      int vibratoStepBase = 0;
      int vibratoStepStart = 0;
      if(this.vibratoDepth != null) {
         ToneEnvelope.resetStatic(this.vibratoDepth);
         ToneEnvelope.resetStatic(this.vibratoRate);
         vibratoStepBase = (int)((this.vibratoDepth.loopPoint - this.vibratoDepth.startIndex) * 32.768D / stepScale);
         vibratoStepStart = (int)((this.vibratoDepth.startIndex) * 32.768D / stepScale);
      }

      int tremoloStepBase = 0;
      int tremoloStepStart = 0;
      if(this.tremoloDepth != null) {
         ToneEnvelope.resetStatic(this.tremoloDepth);
         ToneEnvelope.resetStatic(this.tremoloRate);
         tremoloStepBase = (int)((this.tremoloDepth.loopPoint - this.tremoloDepth.startIndex) * 32.768D / stepScale);
         tremoloStepStart = (int)((this.tremoloDepth.startIndex) * 32.768D / stepScale);
      }

      for(int osc = 0; osc < 5; ++osc) {
         if(this.oscLevel[osc] != 0) {
            oscPhase[osc] = 0;
            oscOffset[osc] = (int)(this.oscDelay[osc] * stepScale);
            oscVolume[osc] = (this.oscLevel[osc] << 14) / 100;
            oscEnvStep[osc] = (int)((this.primaryEnv.loopPoint - this.primaryEnv.startIndex) * 32.768D * Math.pow(1.0057929410678534D, this.oscDetune[osc]) / stepScale);
            oscBaseStep[osc] = (int)((this.primaryEnv.startIndex) * 32.768D / stepScale);
         }
      }

      int vibratoPhase = 0;
      int tremoloPhase = 0;

      for(i = 0; i < sampleCount; ++i) {
         int primaryVal = ToneEnvelope.nextSampleChecked(this.primaryEnv, sampleCount);
         int secondaryVal = ToneEnvelope.nextSampleChecked(this.secondaryEnv, sampleCount);
         int k;
         if(this.vibratoDepth != null) {
            k = ToneEnvelope.nextSampleChecked(this.vibratoDepth, sampleCount);
            int vibratoOffset = waveform(vibratoPhase, ToneEnvelope.nextSampleChecked(this.vibratoRate, sampleCount), this.vibratoDepth.lengthParam) >> 1;
            vibratoPhase += (k * vibratoStepBase >> 16) + vibratoStepStart;
            primaryVal += vibratoOffset;
         }

         if(this.tremoloDepth != null) {
            k = ToneEnvelope.nextSampleChecked(this.tremoloDepth, sampleCount);
            int tremoloOffset = waveform(tremoloPhase, ToneEnvelope.nextSampleChecked(this.tremoloRate, sampleCount), this.tremoloDepth.lengthParam) >> 1;
            tremoloPhase += (k * tremoloStepBase >> 16) + tremoloStepStart;
            secondaryVal = secondaryVal * (tremoloOffset + 32768) >> 15;
         }

         for(k = 0; k < 5; ++k) {
            if(this.oscLevel[k] != 0) {
               int offset = oscOffset[k] + i;
               if(offset < sampleCount) {
                  outputBuffer[offset] += waveform(oscPhase[k], oscVolume[k] * secondaryVal >> 15, this.primaryEnv.lengthParam);
                  oscPhase[k] += (oscEnvStep[k] * primaryVal >> 16) + oscBaseStep[k];
               }
            }
         }
      }

      int value;
      if(this.gateEnvelope != null) {
         ToneEnvelope.resetStatic(this.gateEnvelope);
         ToneEnvelope.resetStatic(this.gateRate);
         int gateOn = 1;
         int gateCounter = 0;

         for(i = 0; i < sampleCount; ++i) {
            int gateSample = ToneEnvelope.nextSampleChecked(this.gateEnvelope, sampleCount);
            int rateSample = ToneEnvelope.nextSampleChecked(this.gateRate, sampleCount);
            int gateThreshold;
            if(gateOn != 0) {
               gateThreshold = this.gateEnvelope.startIndex + ((this.gateEnvelope.loopPoint - this.gateEnvelope.startIndex) * gateSample >> 8);
            } else {
               gateThreshold = this.gateEnvelope.startIndex + ((this.gateEnvelope.loopPoint - this.gateEnvelope.startIndex) * rateSample >> 8);
            }

            gateCounter += 256;
            if(gateCounter >= gateThreshold) {
               gateOn ^= 1;
               gateCounter = 0;
            }

            if(gateOn != 0) {
               outputBuffer[i] = 0;
            }
         }
      }

      if(this.echoDelay > 0 && this.echoDecay > 0) {
         i = (int)(this.echoDelay * stepScale);

         for(value = i; value < sampleCount; ++value) {
            outputBuffer[value] += outputBuffer[value - i] * this.echoDecay / 100;
         }
      }

      int fOrderA = this.filter.orders[0];
      int fOrderB = this.filter.orders[1];
      if(fOrderA > 0 || fOrderB > 0) {
         ToneEnvelope.resetStatic(this.filterEnvelope);
         value = ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
         int coefA = this.filter.computeCoefficients(0, (float)value / 65536.0F, filterParam);
         int coefB = this.filter.computeCoefficients(1, (float)value / 65536.0F, filterParam);
         if(sampleCount >= coefA + coefB) {
            int limit = sampleCount - coefA;
            if(coefB <= limit) {
               limit = coefB;
            }

            int src;
            int accum;
            int j;
            for(i = 0; i < limit; ++i) {
               src = i + coefA;
               accum = (int)((long)outputBuffer[src] * FilterBank.gainShift >> 16);

               for(j = 0; j < coefA; ++j) {
                  accum += (int)((long)outputBuffer[src - 1 - j] * (long)FilterBank.coefInt[0][j] >> 16);
               }

               for(j = 0; j < i; ++j) {
                  accum -= (int)((long)outputBuffer[i - 1 - j] * (long)FilterBank.coefInt[1][j] >> 16);
               }

               outputBuffer[i] = accum;
               value = ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
            }

            int blockEnd = 128;
            while(true) {
               int end = sampleCount - coefA;
               if(blockEnd > end) {
                  blockEnd = end;
               }

               for(; i < blockEnd; ++i) {
                  src = i + coefA;
                  accum = (int)((long)outputBuffer[src] * FilterBank.gainShift >> 16);

                  for(j = 0; j < coefA; ++j) {
                     accum += (int)((long)outputBuffer[src - 1 - j] * (long)FilterBank.coefInt[0][j] >> 16);
                  }

                  for(j = 0; j < coefB; ++j) {
                     accum -= (int)((long)outputBuffer[i - 1 - j] * (long)FilterBank.coefInt[1][j] >> 16);
                  }

                  outputBuffer[i] = accum;
                  value = ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
               }

               if(i >= end) {
                  for(; i < sampleCount; ++i) {
                     src = i + coefA;
                     accum = 0;

                     for(j = src - sampleCount; j < coefA; ++j) {
                        accum += (int)((long)outputBuffer[src - 1 - j] * (long)FilterBank.coefInt[0][j] >> 16);
                     }

                     for(j = 0; j < coefB; ++j) {
                        accum -= (int)((long)outputBuffer[i - 1 - j] * (long)FilterBank.coefInt[1][j] >> 16);
                     }

                     outputBuffer[i] = accum;
                     ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
                  }
                  break;
               }

               coefA = this.filter.computeCoefficients(0, (float)value / 65536.0F, filterParam);
               coefB = this.filter.computeCoefficients(1, (float)value / 65536.0F, filterParam);
               blockEnd += 128;
            }
         }
      }

      for(i = 0; i < sampleCount; ++i) {
         if(outputBuffer[i] < -32768) {
            outputBuffer[i] = -32768;
         }

         if(outputBuffer[i] > 32767) {
            outputBuffer[i] = 32767;
         }
      }

      return outputBuffer;
   }

   /**
    * Reads the same fields in the same order as readFrom; only the integer arguments passed to the
    * reader calls differ.
    */
   final void readFromAlt(PacketBuffer4 reader) {
      this.primaryEnv = new ToneEnvelope();
      this.primaryEnv.readRange(reader);
      this.secondaryEnv = new ToneEnvelope();
      this.secondaryEnv.readRange(reader);
      int hasVibrato = reader.readUnsignedByteRaw(1565763717);
      if(hasVibrato != 0) {
         reader.position -= 1172184269;
         this.vibratoDepth = new ToneEnvelope();
         this.vibratoDepth.readRange(reader);
         this.vibratoRate = new ToneEnvelope();
         this.vibratoRate.readRange(reader);
      }

      hasVibrato = reader.readUnsignedByteRaw(1261571618);
      if(hasVibrato != 0) {
         reader.position -= 1172184269;
         this.tremoloDepth = new ToneEnvelope();
         this.tremoloDepth.readRange(reader);
         this.tremoloRate = new ToneEnvelope();
         this.tremoloRate.readRange(reader);
      }

      hasVibrato = reader.readUnsignedByteRaw(2113376212);
      if(hasVibrato != 0) {
         reader.position -= 1172184269;
         this.gateEnvelope = new ToneEnvelope();
         this.gateEnvelope.readRange(reader);
         this.gateRate = new ToneEnvelope();
         this.gateRate.readRange(reader);
      }

      for(hasVibrato = 0; hasVibrato < 10; ++hasVibrato) {
         int volume = reader.readUnsignedShortSigned(780076471);
         if(volume == 0) {
            break;
         }

         this.oscLevel[hasVibrato] = volume;
         this.oscDetune[hasVibrato] = reader.readSmartSignedAlt(-1309216500);
         this.oscDelay[hasVibrato] = reader.readUnsignedShortSigned(1109632715);
      }

      this.echoDelay = reader.readUnsignedShortSigned(-1768852567);
      this.echoDecay = reader.readUnsignedShortSigned(660957002);
      this.loopStart = reader.readUnsignedShortRaw(-284563019);
      this.loopEnd = reader.readUnsignedShortRaw(-284563019);
      this.filter = new FilterBank();
      this.filterEnvelope = new ToneEnvelope();
      this.filter.readFrom(reader, this.filterEnvelope);
   }

   // shape 1 = square, 2 = sine, 3 = saw, 4 = noise
   final int waveform(int phase, int amplitude, int shape) {
      // Masking drops the phase bits above 15, so any int phase, including a negative or wrapped
      // one, maps into 0..32767.
      if(shape == 1) {
         // Square wave: e.g. phase 20000 masks to 20000, which is at least 16384, so it returns
         // -amplitude.
         return (phase & 32767) < 16384 ? amplitude : -amplitude;
      } else if(shape == 2) {
         // Sine entries peak at 16384, so the shift by 14 makes the peak equal amplitude.
         return amplitude * sineTable[phase & 32767] >> 14;
      } else if(shape == 3) {
         // Sawtooth: rises from -amplitude at masked phase 0, through 0 at 16384, to just under
         // +amplitude.
         return ((phase & 32767) * amplitude >> 14) - amplitude;
      } else {
         // The noise index is phase / 2607, masked, so the ±1 value holds over runs of 2607 phase
         // units. Any shape outside 1 to 4, including 0, returns silence.
         return shape == 4 ? amplitude * noiseTable[phase / 2607 & 32767] : 0;
      }
   }

   /**
    * Returns the same value as waveform for every input.
    */
   final int waveformMasked(int phase, int amplitude, int shape) {
      if(shape == 1) {
         return (phase & 32767) < 16384 ? amplitude : -amplitude;
      } else if(shape == 2) {
         return amplitude * sineTable[phase & 32767] >> 14;
      } else if(shape == 3) {
         return ((phase & 32767) * amplitude >> 14) - amplitude;
      } else {
         return shape == 4 ? amplitude * noiseTable[phase / 2607 & 32767] : 0;
      }
   }

   /**
    * Returns the same value as waveform for every input.
    */
   final int waveformOffset(int phase, int amplitude, int shape) {
      if(shape == 1) {
         return (phase & 32767) < 16384 ? amplitude : -amplitude;
      } else if(shape == 2) {
         return amplitude * sineTable[phase & 32767] >> 14;
      } else if(shape == 3) {
         return ((phase & 32767) * amplitude >> 14) - amplitude;
      } else {
         return shape == 4 ? amplitude * noiseTable[phase / 2607 & 32767] : 0;
      }
   }

   /**
    * Runs the same stages with the same arithmetic as render and returns the same shared
    * outputBuffer.
    */
   final int[] renderScaled(int sampleCount, int duration, int filterParam) {
      int[] buffer = outputBuffer;
      int i = 0;

      ArrayUtils.fillZeros(buffer, 0, sampleCount);

      if(duration < 10) {
         return outputBuffer;
      }

      double stepScale = sampleCount / (duration + 0.0);
      ToneEnvelope.resetStatic(this.primaryEnv);
      ToneEnvelope.resetStatic(this.secondaryEnv);

      int vibratoStepBase = 0;
      int vibratoStepStart = 0;
      if(this.vibratoDepth != null) {
         ToneEnvelope.resetStatic(this.vibratoDepth);
         ToneEnvelope.resetStatic(this.vibratoRate);
         vibratoStepBase = (int)((this.vibratoDepth.loopPoint - this.vibratoDepth.startIndex) * 32.768D / stepScale);
         vibratoStepStart = (int)((this.vibratoDepth.startIndex) * 32.768D / stepScale);
      }

      int tremoloStepBase = 0;
      int tremoloStepStart = 0;
      if(this.tremoloDepth != null) {
         ToneEnvelope.resetStatic(this.tremoloDepth);
         ToneEnvelope.resetStatic(this.tremoloRate);
         tremoloStepBase = (int)((this.tremoloDepth.loopPoint - this.tremoloDepth.startIndex) * 32.768D / stepScale);
         tremoloStepStart = (int)((this.tremoloDepth.startIndex) * 32.768D / stepScale);
      }

      for(int osc = 0; osc < 5; ++osc) {
         if(this.oscLevel[osc] != 0) {
            oscPhase[osc] = 0;
            oscOffset[osc] = (int)(this.oscDelay[osc] * stepScale);
            oscVolume[osc] = (this.oscLevel[osc] << 14) / 100;
            oscEnvStep[osc] = (int)((this.primaryEnv.loopPoint - this.primaryEnv.startIndex) * 32.768D * Math.pow(1.0057929410678534D, this.oscDetune[osc]) / stepScale);
            oscBaseStep[osc] = (int)((this.primaryEnv.startIndex) * 32.768D / stepScale);
         }
      }

      int vibratoPhase = 0;
      int tremoloPhase = 0;

      for(i = 0; i < sampleCount; ++i) {
         int primaryVal = ToneEnvelope.nextSampleChecked(this.primaryEnv, sampleCount);
         int secondaryVal = ToneEnvelope.nextSampleChecked(this.secondaryEnv, sampleCount);
         int k;
         if(this.vibratoDepth != null) {
            k = ToneEnvelope.nextSampleChecked(this.vibratoDepth, sampleCount);
            int vibratoOffset = waveform(vibratoPhase, ToneEnvelope.nextSampleChecked(this.vibratoRate, sampleCount), this.vibratoDepth.lengthParam) >> 1;
            vibratoPhase += (k * vibratoStepBase >> 16) + vibratoStepStart;
            primaryVal += vibratoOffset;
         }

         if(this.tremoloDepth != null) {
            k = ToneEnvelope.nextSampleChecked(this.tremoloDepth, sampleCount);
            int tremoloOffset = waveform(tremoloPhase, ToneEnvelope.nextSampleChecked(this.tremoloRate, sampleCount), this.tremoloDepth.lengthParam) >> 1;
            tremoloPhase += (k * tremoloStepBase >> 16) + tremoloStepStart;
            secondaryVal = secondaryVal * (tremoloOffset + 32768) >> 15;
         }

         for(k = 0; k < 5; ++k) {
            if(this.oscLevel[k] != 0) {
               int offset = oscOffset[k] + i;
               if(offset < sampleCount) {
                  outputBuffer[offset] += waveform(oscPhase[k], oscVolume[k] * secondaryVal >> 15, this.primaryEnv.lengthParam);
                  oscPhase[k] += (oscEnvStep[k] * primaryVal >> 16) + oscBaseStep[k];
               }
            }
         }
      }

      int value;
      if(this.gateEnvelope != null) {
         ToneEnvelope.resetStatic(this.gateEnvelope);
         ToneEnvelope.resetStatic(this.gateRate);
         int gateOn = 1;
         int gateCounter = 0;

         for(i = 0; i < sampleCount; ++i) {
            int gateSample = ToneEnvelope.nextSampleChecked(this.gateEnvelope, sampleCount);
            int rateSample = ToneEnvelope.nextSampleChecked(this.gateRate, sampleCount);
            int gateThreshold;
            if(gateOn != 0) {
               gateThreshold = this.gateEnvelope.startIndex + ((this.gateEnvelope.loopPoint - this.gateEnvelope.startIndex) * gateSample >> 8);
            } else {
               gateThreshold = this.gateEnvelope.startIndex + ((this.gateEnvelope.loopPoint - this.gateEnvelope.startIndex) * rateSample >> 8);
            }

            gateCounter += 256;
            if(gateCounter >= gateThreshold) {
               gateOn ^= 1;
               gateCounter = 0;
            }

            if(gateOn != 0) {
               outputBuffer[i] = 0;
            }
         }
      }

      if(this.echoDelay > 0 && this.echoDecay > 0) {
         i = (int)(this.echoDelay * stepScale);

         for(value = i; value < sampleCount; ++value) {
            outputBuffer[value] += outputBuffer[value - i] * this.echoDecay / 100;
         }
      }

      int fOrderA = this.filter.orders[0];
      int fOrderB = this.filter.orders[1];
      if(fOrderA > 0 || fOrderB > 0) {
         ToneEnvelope.resetStatic(this.filterEnvelope);
         value = ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
         int coefA = this.filter.computeCoefficients(0, (float)value / 65536.0F, filterParam);
         int coefB = this.filter.computeCoefficients(1, (float)value / 65536.0F, filterParam);
         if(sampleCount >= coefA + coefB) {
            int limit = sampleCount - coefA;
            if(coefB <= limit) {
               limit = coefB;
            }

            int src;
            int accum;
            int j;
            for(i = 0; i < limit; ++i) {
               src = i + coefA;
               accum = (int)((long)outputBuffer[src] * FilterBank.gainShift >> 16);

               for(j = 0; j < coefA; ++j) {
                  accum += (int)((long)outputBuffer[src - 1 - j] * (long)FilterBank.coefInt[0][j] >> 16);
               }

               for(j = 0; j < i; ++j) {
                  accum -= (int)((long)outputBuffer[i - 1 - j] * (long)FilterBank.coefInt[1][j] >> 16);
               }

               outputBuffer[i] = accum;
               value = ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
            }

            int blockEnd = 128;
            while(true) {
               int end = sampleCount - coefA;
               if(blockEnd > end) {
                  blockEnd = end;
               }

               for(; i < blockEnd; ++i) {
                  src = i + coefA;
                  accum = (int)((long)outputBuffer[src] * FilterBank.gainShift >> 16);

                  for(j = 0; j < coefA; ++j) {
                     accum += (int)((long)outputBuffer[src - 1 - j] * (long)FilterBank.coefInt[0][j] >> 16);
                  }

                  for(j = 0; j < coefB; ++j) {
                     accum -= (int)((long)outputBuffer[i - 1 - j] * (long)FilterBank.coefInt[1][j] >> 16);
                  }

                  outputBuffer[i] = accum;
                  value = ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
               }

               if(i >= end) {
                  for(; i < sampleCount; ++i) {
                     src = i + coefA;
                     accum = 0;

                     for(j = src - sampleCount; j < coefA; ++j) {
                        accum += (int)((long)outputBuffer[src - 1 - j] * (long)FilterBank.coefInt[0][j] >> 16);
                     }

                     for(j = 0; j < coefB; ++j) {
                        accum -= (int)((long)outputBuffer[i - 1 - j] * (long)FilterBank.coefInt[1][j] >> 16);
                     }

                     outputBuffer[i] = accum;
                     ToneEnvelope.nextSampleChecked(this.filterEnvelope, sampleCount + 1);
                  }
                  break;
               }

               coefA = this.filter.computeCoefficients(0, (float)value / 65536.0F, filterParam);
               coefB = this.filter.computeCoefficients(1, (float)value / 65536.0F, filterParam);
               blockEnd += 128;
            }
         }
      }

      for(i = 0; i < sampleCount; ++i) {
         if(outputBuffer[i] < -32768) {
            outputBuffer[i] = -32768;
         }

         if(outputBuffer[i] > 32767) {
            outputBuffer[i] = 32767;
         }
      }

      return outputBuffer;
   }

   static {
      int maxSize = 32768;
      // Seed 0 makes the noise table identical on every run.
      Random random = new Random(0L);

      int i2;
      for(i2 = 0; i2 < maxSize; ++i2) {
         // nextInt() & 2 is either 0 or 2, so each entry is -1 or +1.
         noiseTable[i2] = (random.nextInt() & 2) - 1;
      }

      sineTable = new int[maxSize];

      for(i2 = 0; i2 < maxSize; ++i2) {
         // Scaled by 16384 to match the shift by 14 in the sine shape.
         sineTable[i2] = (int)(Math.sin(i2 / 5215.1903D) * 16384.0D);
      }

      // This length is the largest sampleCount any render can accept.
      outputBuffer = new int[220500];
   }
}
