package unnamed;

/**
 * A channel that plays a SampleData source from a fixed-point position. It can loop between
 * loopStart and loopEnd a set number of times, then plays on to the start or end of the sample and
 * unlinks itself.
 */
public class Envelope extends Channel
{

   // Playback position in 1/256 sample steps.
   int position;

   /**
    * While both this and bufFill are zero, the mix methods only call skip and produce no samples.
    */
   int remaining;
   int bufFill;

   // Loop bounds, in whole samples.
   int loopStart;
   int loopEnd;

   // Whether the loop bounces back and forth instead of wrapping.
   boolean pingPong;
   // Loops left to play; negative loops forever.
   int delay;
   // Step per output sample; its sign is the playing direction.
   int direction;

   /**
    * Mixes len output samples starting at off. Positions are 8.8 fixed point, so loop bounds and
    * the sample length are first shifted left by 8: loopStart 10 and loopEnd 20 become 2560 and
    * 5120. Loops run while delay is nonzero, then playback continues to the sample's edge.
    */
   @Override
   public void mixSamples(int[] out, int off, int len)
   {
      synchronized (this)
      {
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
         // An empty or inverted loop turns looping off. This also keeps a zero looplen out of the
         // divisions and remainders below, where it would throw.
         if (looplen <= 0)
         {
            this.delay = 0;
         }

         int end = len + off;
         // A position before the start ends the channel unless it is moving forward, in which case
         // it is pulled back to 0. Past the end, it ends unless it is moving backward.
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
         // Endless looping: these branches leave only by return, so the code after them runs only
         // for a counted or disabled loop.
         if (this.delay < 0)
         {
            if (this.pingPong)
            {
               if (this.direction < 0)
               {
                  // Each step call plays toward the given bound and returns the new output offset.
                  // Its last argument is the sample playback continues from once the bound is
                  // crossed. If the position is still inside the bound afterwards, the output ran
                  // out first and this call is done.
                  off = drainChunk(this, out, off, loop1start, end, sb[this.loopStart]);
                  pos = this.position;
                  if (pos >= loop1start)
                  {
                     return;
                  }

                  // Reflects the overshoot about loop1start - 0.5 and flips the direction. With
                  // loop1start 2560 and pos 2550, the new position is 2569.
                  this.position = loop1start + loop1start - 1 - pos;
                  this.direction = -this.direction;
               }

               while (true)
               {
                  off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
                  pos = this.position;
                  if (pos < loop2end)
                  {
                     return;
                  }

                  // Reflects about loop2end - 0.5: with loop2end 5120 and pos 5130, the position
                  // becomes 5109.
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
                  // Wraps back to the loop's end by the overshoot. For loop 2560..5120 and pos
                  // 2550: 5119 - 2569 % 2560 = 5110. The remainder also covers a step longer than
                  // the loop.
                  this.position = last - (last - pos) % looplen;
               }
            }

            while (true)
            {
               off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopStart]);
               pos = this.position;
               if (pos < loop2end)
               {
                  return;
               }

               // Wraps forward: pos 5130 in loop 2560..5120 gives 2560 + 2570 % 2560 = 2570.
               this.position = loop1start + (pos - loop1start) % looplen;
            }
         }

         // Counted looping: delay counts down on each bounce or wrap. On reaching zero, the
         // channel falls through to play out to the sample's edge in its current direction.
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
                     // Every reflection, at either bound, uses up one count.
                     if (--this.delay == 0)
                     {
                        break bounce;
                     }
                  }

                  do
                  {
                     off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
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

                     // Number of whole loop lengths the position has dropped below the loop; one
                     // step can cross more than one. For pos 2550 in loop 2560..5120: 2569 / 2560
                     // = 1, so the position moves to 5110 and delay drops by 1.
                     int increment = (loop2end - 1 - pos) / looplen;
                     int delay = this.delay;
                     // When the remaining count is no more than the overshoot, only delay loop
                     // lengths are applied and looping ends.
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
                     off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopStart]);
                     pos = this.position;
                     if (pos < loop2end)
                     {
                        return;
                     }

                     // Forward counterpart: pos 5130 in loop 2560..5120 gives 2570 / 2560 = 1, so
                     // the position moves to 2570.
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

               // Looping is over, so later calls go straight to the play-out below.
               this.delay = 0;
            }
         }

         // Plays out to the sample's edge, with 0 as the value past it. Once the position leaves
         // the sample it is pinned to -1 or the sample length, the values the entry checks treat
         // as finished, and the channel unlinks.
         if (this.direction < 0)
         {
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
            mixSamplesStep(out, off, sourcelen, end, 0);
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

   /**
    * Sets the fixed-point position, clamped to -1 .. samples.length << 8. Both limits are the
    * finished positions used by the mix methods, so the next mix ends the channel unless direction
    * points back into the sample.
    */
   public synchronized void setPos(int value)
   {
      SampleData stream = (SampleData) this.source;
      int maxvalue = stream.samples.length << 8;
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
    * Same steps as mixSamples.
    */
   @Override
   public void mixSamplesAt(int[] out, int off, int len)
   {
      synchronized (this)
      {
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
                  off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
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
                  this.position = last - (last - pos) % looplen;
               }
            }

            while (true)
            {
               off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopStart]);
               pos = this.position;
               if (pos < loop2end)
               {
                  return;
               }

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
                     off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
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
                     off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopStart]);
                     pos = this.position;
                     if (pos < loop2end)
                     {
                        return;
                     }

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

               this.delay = 0;
            }
         }

         if (this.direction < 0)
         {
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
            mixSamplesStep(out, off, sourcelen, end, 0);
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
    * Same steps as mixSamples.
    */
   @Override
   public void readSamples(int[] out, int off, int len)
   {
      synchronized (this)
      {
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
                  off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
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
                  this.position = last - (last - pos) % looplen;
               }
            }

            while (true)
            {
               off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopStart]);
               pos = this.position;
               if (pos < loop2end)
               {
                  return;
               }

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
                     off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopEnd - 1]);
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
                     off = mixSamplesStep(out, off, loop2end, end, s.samples[this.loopStart]);
                     pos = this.position;
                     if (pos < loop2end)
                     {
                        return;
                     }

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

               this.delay = 0;
            }
         }

         if (this.direction < 0)
         {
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
            mixSamplesStep(out, off, sourceLen, end, 0);
            if (this.position >= sourceLen)
            {
               this.position = sourceLen;
               this.clearPending();
               this.unlink();
            }
         }
      }
   }
}
