package unnamed;

/**
 * Plays a looped sample while ramping its amplitude and two gain accumulators linearly toward
 * targets over a number of steps.
 */
public class Envelope
  extends Channel
{
  int ampStep;
  /**
   * Loop count: negative loops forever, positive is the number of loop passes left, and zero plays
   * straight on to the sample's end.
   */
  int delay;
  int gainStepRight;
  /**
   * Steps left in the current ramp; zero means no ramp is running.
   */
  int remaining;
  int amplitude;
  int gainStepLeft;
  int accumX;
  int accumY;
  int loopStart;
  int loopEnd;
  boolean pingPong;
  /**
   * Signed playback step in 1/256 sample units, where the sign is the play direction; 256 advances
   * one sample per step.
   */
  int direction;
  /**
   * Ramp target for amplitude; Integer.MIN_VALUE marks a fade-out, and the level getters report 0
   * for it.
   */
  int bufFill;
  int chunkSize;
  /**
   * Playback offset in 1/256 sample units; it is set to -1 or k when playback runs off the sample.
   */
  int position;

  @Override
  public void setVolume(int paramInt)
  {
    synchronized (this)
    {
      int pendingSteps = this.remaining;
      if (pendingSteps > 0) {
        if (paramInt >= pendingSteps)
        {
          if (this.bufFill == -1067938778)
          {
            this.bufFill = 0;
            this.accumX = 0;
            this.accumY = 0;
            this.amplitude = 0;
            unlink();
            paramInt = this.remaining;
          }
          this.remaining = 0;
          snapToTarget();
        }
        else
        {
          // Ramp still running, so every level moves linearly by paramInt steps.
          this.amplitude += this.ampStep * paramInt;
          this.accumY += this.gainStepLeft * paramInt;
          this.accumX += this.gainStepRight * paramInt;
          this.remaining = (pendingSteps - paramInt);
        }
      }
      SampleData localSampleData = (SampleData)this.source;
      // Loop bounds and sample length in the same 1/256 fixed point as position; loopStart 1 and
      // loopEnd 5 give i=256, j=1280, m=1024.
      int i = this.loopStart << 8;
      int j = this.loopEnd << 8;
      int k = localSampleData.samples.length << 8;
      int m = j - i;
      // An empty or inverted loop disables looping, which keeps m out of the % and / below and
      // stops the reflection loops from spinning forever.
      if (m <= 0) {
        this.delay = 0;
      }
      // Before the start: stop if still moving backward, otherwise restart from 0.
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
      // position k - 1.
      if (this.position >= k)
      {
        if (this.direction >= 0)
        {
          clearPending();
          unlink();
          return;
        }
        this.position = (k - 1);
      }
      this.position += paramInt * this.direction;
      if (this.delay < 0)
      {
        // Endless loop: wrap or reflect at the loop bounds
        if (!this.pingPong)
        {
          if (this.direction < 0)
          {
            if (this.position >= i) {
              return;
            }
            // j - 1 is the last position inside the loop, so wrapping is measured back from it and
            // lands in [i, j).
            j--;
            this.position = (j - (j - this.position) % m);
          }
          else
          {
            if (this.position < j) {
              return;
            }
            // Wrap back into [i, j): with i=256 and m=1024, position 1400 becomes 256 + 1144 %
            // 1024 = 376.
            this.position = (i + (this.position - i) % m);
          }
        }
        else
        {
          if (this.direction < 0)
          {
            if (this.position >= i) {
              return;
            }
            // Reflect around the loop start and reverse, so i=256 turns position 250 into 261.
            this.position = (i + i - 1 - this.position);
            this.direction = (-this.direction);
          }
          // Keep reflecting off both bounds until position is inside [i, j), since one large step
          // can cross the loop several times.
          for (;;)
          {
            if (this.position < j) {
              return;
            }
            // Reflect off the loop end: with j=1280, position 1300 becomes 1259.
            this.position = (j + j - 1 - this.position);
            this.direction = (-this.direction);
            if (this.position >= i) {
              return;
            }
            this.position = (i + i - 1 - this.position);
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
          int i2;
          if (!this.pingPong)
          {
            if (this.direction < 0)
            {
              if (this.position >= i) {
                return;
              }
              j--;
              // Number of whole loop lengths overshot, one count per wrap. If the count runs out,
              // only delay wraps are applied and playback continues toward the sample's edge.
              i2 = (j - this.position) / m;
              if (i2 >= this.delay)
              {
                this.position += m * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position += m * i2;
              this.delay -= i2;
            }
            else
            {
              if (this.position < j) {
                return;
              }
              i2 = (this.position - i) / m;
              if (i2 >= this.delay)
              {
                this.position -= m * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position -= m * i2;
              this.delay -= i2;
            }
            // Count not used up, so position is back inside the loop and needs no edge check.
            return;
          }
          else
          {
            if (this.direction < 0)
            {
              if (this.position >= i) {
                return;
              }
              this.position = (i + i - 1 - this.position);
              this.direction = (-this.direction);
              // Each reflection uses one loop count; at zero the sample plays out in its current
              // direction.
              this.delay -= 1;
              if (this.delay == 0)
              {
                break checkBounds;
              }
            }
            do
            {
              if (this.position < j) {
                return;
              }
              this.position = (j + j - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
              if (this.delay == 0)
              {
                break;
              }
              if (this.position >= i) {
                return;
              }
              this.position = (i + i - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
            } while (this.delay != 0);
          }
        }

        // Past the sample's edge: pin position just outside it and stop.
        if (this.direction < 0)
        {
          if (this.position < 0)
          {
            this.position = -1;
            clearPending();
            unlink();
          }
        }
        else if (this.position >= k)
        {
          this.position = k;
          clearPending();
          unlink();
        }
      }
    }
  }

  /**
   * Same stepping as setVolume. When a fade-out ramp finishes here, the levels are zeroed, the
   * channel is unlinked, and playback advances only by the steps the fade had left.
   */
  @Override
  public void setPan(int paramInt)
  {
    synchronized (this)
    {
      int pendingSteps = this.remaining;
      if (pendingSteps > 0) {
        if (paramInt >= pendingSteps)
        {
          if (this.bufFill == Integer.MIN_VALUE)
          {
            this.bufFill = 0;
            this.accumX = 0;
            this.accumY = 0;
            this.amplitude = 0;
            unlink();
            paramInt = this.remaining;
          }
          this.remaining = 0;
          snapToTarget();
        }
        else
        {
          this.amplitude += this.ampStep * paramInt;
          this.accumY += this.gainStepLeft * paramInt;
          this.accumX += this.gainStepRight * paramInt;
          this.remaining = (pendingSteps - paramInt);
        }
      }
      SampleData localSampleData = (SampleData)this.source;
      int i = this.loopStart << 8;
      int j = this.loopEnd << 8;
      int k = localSampleData.samples.length << 8;
      int m = j - i;
      if (m <= 0) {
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
      if (this.position >= k)
      {
        if (this.direction >= 0)
        {
          clearPending();
          unlink();
          return;
        }
        this.position = (k - 1);
      }
      this.position += paramInt * this.direction;
      if (this.delay < 0)
      {
        // Endless loop: wrap or reflect at the loop bounds
        if (!this.pingPong)
        {
          if (this.direction < 0)
          {
            if (this.position >= i) {
              return;
            }
            j--;
            this.position = (j - (j - this.position) % m);
          }
          else
          {
            if (this.position < j) {
              return;
            }
            this.position = (i + (this.position - i) % m);
          }
        }
        else
        {
          if (this.direction < 0)
          {
            if (this.position >= i) {
              return;
            }
            this.position = (i + i - 1 - this.position);
            this.direction = (-this.direction);
          }
          do
          {
            if (this.position < j) {
              return;
            }
            this.position = (j + j - 1 - this.position);
            this.direction = (-this.direction);
            if (this.position >= i) {
              return;
            }
            this.position = (i + i - 1 - this.position);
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
          int i2;
          if (!this.pingPong)
          {
            if (this.direction < 0)
            {
              if (this.position >= i) {
                return;
              }
              j--;
              i2 = (j - this.position) / m;
              if (i2 >= this.delay)
              {
                this.position += m * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position += m * i2;
              this.delay -= i2;
            }
            else
            {
              if (this.position < j) {
                return;
              }
              i2 = (this.position - i) / m;
              if (i2 >= this.delay)
              {
                this.position -= m * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position -= m * i2;
              this.delay -= i2;
            }
            return;
          }
          else
          {
            if (this.direction < 0)
            {
              if (this.position >= i) {
                return;
              }
              this.position = (i + i - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
              if (this.delay == 0)
              {
                break checkBounds;
              }
            }
            do
            {
              if (this.position < j) {
                return;
              }
              this.position = (j + j - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
              if (this.delay == 0)
              {
                break;
              }
              if (this.position >= i) {
                return;
              }
              this.position = (i + i - 1 - this.position);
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
        else if (this.position >= k)
        {
          this.position = k;
          clearPending();
          unlink();
        }
      }
    }
  }

  @Override
  protected int getVolume()
  {
    // Active while a nonzero target is set or a ramp is still running.
    return (this.bufFill != 0) || (this.remaining != 0) ? 1 : 0;
  }

  public synchronized void setTarget(int paramInt1, int paramInt2)
  {
    scheduleRamp(paramInt1, paramInt2, getRate());
  }

  public synchronized int getRoundedLevel()
  {
    // Target rounded to the nearest multiple of 64: bufFill 100 gives (100 + 32) >> 6 = 2.
    return this.bufFill == Integer.MIN_VALUE ? 0 : this.bufFill + 32 >> 6;
  }

  public synchronized int getTargetLevel()
  {
    return this.bufFill == Integer.MIN_VALUE ? 0 : this.bufFill;
  }

  /**
   * Rate without the direction sign.
   */
  public synchronized int getRate2()
  {
    return this.direction < 0 ? -this.direction : this.direction;
  }

  /**
   * Sets the rate magnitude and keeps the current play direction.
   */
  public synchronized void setRate(int paramInt)
  {
    if (this.direction < 0) {
      this.direction = (-paramInt);
    } else {
      this.direction = paramInt;
    }
  }

  @Override
  protected Channel getTail()
  {
    return null;
  }

  /**
   * Same stepping as setPan, including the fade-out handling.
   */
  @Override
  public void setPosition(int paramInt)
  {
    synchronized (this)
    {
      int pendingSteps = this.remaining;
      if (pendingSteps > 0) {
        if (paramInt >= pendingSteps)
        {
          if (this.bufFill == Integer.MIN_VALUE)
          {
            this.bufFill = 0;
            this.accumX = 0;
            this.accumY = 0;
            this.amplitude = 0;
            unlink();
            paramInt = this.remaining;
          }
          this.remaining = 0;
          snapToTarget();
        }
        else
        {
          this.amplitude += this.ampStep * paramInt;
          this.accumY += this.gainStepLeft * paramInt;
          this.accumX += this.gainStepRight * paramInt;
          this.remaining = (pendingSteps - paramInt);
        }
      }
      SampleData localSampleData = (SampleData)this.source;
      int i = this.loopStart << 8;
      int j = this.loopEnd << 8;
      int k = localSampleData.samples.length << 8;
      int m = j - i;
      if (m <= 0) {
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
      if (this.position >= k)
      {
        if (this.direction >= 0)
        {
          clearPending();
          unlink();
          return;
        }
        this.position = (k - 1);
      }
      this.position += paramInt * this.direction;
      if (this.delay < 0)
      {
        // Endless loop: wrap or reflect at the loop bounds
        if (!this.pingPong)
        {
          if (this.direction < 0)
          {
            if (this.position >= i) {
              return;
            }
            j--;
            this.position = (j - (j - this.position) % m);
          }
          else
          {
            if (this.position < j) {
              return;
            }
            this.position = (i + (this.position - i) % m);
          }
        }
        else
        {
          if (this.direction < 0)
          {
            if (this.position >= i) {
              return;
            }
            this.position = (i + i - 1 - this.position);
            this.direction = (-this.direction);
          }
          for (;;)
          {
            if (this.position < j) {
              return;
            }
            this.position = (j + j - 1 - this.position);
            this.direction = (-this.direction);
            if (this.position >= i) {
              return;
            }
            this.position = (i + i - 1 - this.position);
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
          int i2;
          if (!this.pingPong)
          {
            if (this.direction < 0)
            {
              if (this.position >= i) {
                return;
              }
              j--;
              i2 = (j - this.position) / m;
              if (i2 >= this.delay)
              {
                this.position += m * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position += m * i2;
              this.delay -= i2;
            }
            else
            {
              if (this.position < j) {
                return;
              }
              i2 = (this.position - i) / m;
              if (i2 >= this.delay)
              {
                this.position -= m * this.delay;
                this.delay = 0;
                break checkBounds;
              }
              this.position -= m * i2;
              this.delay -= i2;
            }
            return;
          }
          else
          {
            if (this.direction < 0)
            {
              if (this.position >= i) {
                return;
              }
              this.position = (i + i - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
              if (this.delay == 0)
              {
                break checkBounds;
              }
            }
            do
            {
              if (this.position < j) {
                return;
              }
              this.position = (j + j - 1 - this.position);
              this.direction = (-this.direction);
              this.delay -= 1;
              if (this.delay == 0)
              {
                break;
              }
              if (this.position >= i) {
                return;
              }
              this.position = (i + i - 1 - this.position);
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
        else if (this.position >= k)
        {
          this.position = k;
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
    // 3/64 of amplitude, so amplitude 1024 gives 48. Below, i >> 31 is -1 only for negatives, so
    // XOR plus 1 negates them.
    int i = this.amplitude * 3 >> 6;
    // Absolute value without branching
    i = (i >> 31 ^ i) + (i >>> 31);
    int j;
    // With no loops left, reduce by the fraction already played: halfway through, 48 becomes 24.
    // With loops left, loopStart's fraction is used instead, and an endless loop is not reduced.
    if (this.delay == 0)
    {
      j = this.position * i;
      i -= j / (((SampleData)this.source).samples.length << 8);
    }
    else if (this.delay >= 0)
    {
      j = this.loopStart * i;
      i -= j / ((SampleData)this.source).samples.length;
    }
    if (i > 255) {
      i = 255;
    }
    return i;
  }

  /**
   * Starts a linear ramp toward amplitude paramInt2 over paramInt1 steps. Zero steps applies the
   * values at once through configure.
   */
  public synchronized void scheduleRamp(int paramInt1, int paramInt2, int paramInt3)
  {
    if (paramInt1 == 0)
    {
      configure(paramInt2, paramInt3);
      return;
    }
    int i = scaleByAttenuation(paramInt2, paramInt3);
    int j = scaleByVolume(paramInt2, paramInt3);
    // Both gains already at target: any running ramp is dropped, without checking amplitude.
    if ((this.accumY == i) && (this.accumX == j))
    {
      this.remaining = 0;
      return;
    }
    // k becomes the largest absolute distance any of the three levels must move.
    int k = paramInt2 - this.amplitude;
    if (this.amplitude - paramInt2 > k) {
      k = this.amplitude - paramInt2;
    }
    if (i - this.accumY > k) {
      k = i - this.accumY;
    }
    if (this.accumY - i > k) {
      k = this.accumY - i;
    }
    if (j - this.accumX > k) {
      k = j - this.accumX;
    }
    if (this.accumX - j > k) {
      k = this.accumX - j;
    }
    // Capping the steps at that distance makes the largest per-step increment at least 1. k is at
    // least 1 here because a gain differs, so the divisions below never divide by zero. Amplitude
    // 0 to 100 over 1000 steps becomes 100 steps of 1.
    if (paramInt1 > k) {
      paramInt1 = k;
    }
    this.remaining = paramInt1;
    this.bufFill = paramInt2;
    this.chunkSize = paramInt3;
    // Integer division truncates toward zero, so the steps alone can stop short of the target.
    this.ampStep = ((paramInt2 - this.amplitude) / paramInt1);
    this.gainStepLeft = ((i - this.accumY) / paramInt1);
    this.gainStepRight = ((j - this.accumX) / paramInt1);
  }

  /**
   * Ramps all levels to 0 over at most paramInt steps. Zero steps stops at once.
   */
  public synchronized void fadeOut(int paramInt)
  {
    if (paramInt == 0)
    {
      setState(0);
      unlink();
      return;
    }
    // Both gains already silent: reset and unlink without a ramp.
    if ((this.accumY == 0) && (this.accumX == 0))
    {
      this.remaining = 0;
      this.bufFill = 0;
      this.amplitude = 0;
      unlink();
    }
    else
    {
      // Largest absolute level. It is nonzero here since a gain is nonzero, so capping the steps
      // at it keeps every divisor at least 1.
      int i = -this.amplitude;
      if (this.amplitude > i) {
        i = this.amplitude;
      }
      if (-this.accumY > i) {
        i = -this.accumY;
      }
      if (this.accumY > i) {
        i = this.accumY;
      }
      if (-this.accumX > i) {
        i = -this.accumX;
      }
      if (this.accumX > i) {
        i = this.accumX;
      }
      if (paramInt > i) {
        paramInt = i;
      }
      this.remaining = paramInt;
      // Fade-out marker, checked by setPan and setPosition to unlink when the ramp ends.
      this.bufFill = Integer.MIN_VALUE;
      this.ampStep = (-this.amplitude / paramInt);
      this.gainStepLeft = (-this.accumY / paramInt);
      this.gainStepRight = (-this.accumX / paramInt);
    }
  }
}
