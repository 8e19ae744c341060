/*
 * Holds a byte value that moves linearly from startValue to endValue over the time window from
 * start to end, and remembers the last sampled value in current. A setRange-style call installs a
 * new window. The valueAt-style methods compute the value for a given time and store it in
 * current, while the isActive-style methods only read fields to tell whether the value is
 * non-zero. Before start the value holds at current, at or after end it becomes endValue, and in
 * between SceneHelper.lerp blends the two endpoints as unsigned bytes. Because a new window may
 * start from current, sampling before calling setRange keeps the ramp continuous.
 */
package unnamed;

public class Interpolator2 {

   /**
    * With the default -1 for both start and end, any time of -1 or more falls in the
    * at-or-after-end case and yields endValue, which is 0.
    */
   int start;
   int end;
   byte endValue;
   byte startValue;
   /**
    * Written by each valueAt-style call once time reaches start; returned as is for earlier times,
    * and can become the starting point of a new window.
    */
   byte current;

   public Interpolator2() {
      this.start = -1;
      this.end = -1;
      this.endValue = 0;
      this.startValue = 0;
      this.current = 0;
   }

   /**
    * Copies the window and both endpoints but not current, so the copy holds 0 until it is sampled
    * at or after start.
    */
   public Interpolator2(Interpolator2 other) {
      this.start = -1;
      this.end = -1;
      this.endValue = 0;
      this.startValue = 0;
      this.current = 0;
      this.start = other.start;
      this.end = other.end;
      this.startValue = other.startValue;
      this.endValue = other.endValue;
   }

   /**
    * Static form of setRange; the same start-value rule applies.
    */
   public static void setRangeOf(Interpolator2 interpolator, int time, int start, int end, byte startValue, byte endValue, boolean middleSelect) {
      if (interpolator == null) {
         interpolator.isActiveCheck(time);
      }
      interpolator.start = start;
      interpolator.end = end;
      interpolator.endValue = endValue;
      // When middleSelect is false and the window has not begun (start >= time), the ramp starts
      // from current instead of startValue. For example, with current 40, time 100 and start 120,
      // the ramp runs from 40 to endValue and the given startValue is ignored. In every other case
      // startValue is used as given.
      interpolator.startValue = !middleSelect && start >= time ? interpolator.current : startValue;
   }

   /**
    * Answers without sampling: before start it reports whether current is non-zero, at or after
    * end whether endValue is non-zero, and inside the window true if either endpoint is non-zero.
    */
   public static boolean isActiveAtOf(Interpolator2 interpolator, int time) {
      if (time < interpolator.start) {
         return interpolator.current != 0;
      }
      if (time >= interpolator.end) {
         return interpolator.endValue != 0;
      }
      return interpolator.startValue != 0 || interpolator.endValue != 0;
   }

   /**
    * Static sampler with the same three cases as valueAt.
    */
   public static byte stepValue(Interpolator2 interpolator, int time) {
      if (time < interpolator.start) {
         return interpolator.current;
      }
      if (time >= interpolator.end) {
         return interpolator.current = interpolator.endValue;
      }
      // This branch is reached only when start <= time < end, so end - start is at least 1 and the
      // float fraction lies between 0 and 1. For example, start 100, end 200, time 150, startValue
      // 0 and endValue 200 pass 0, 200 and 0.5 to lerp. Masking with 0xff makes bytes above 127
      // blend as 128 to 255, and the cast restores the signed byte.
      return (interpolator.current = (byte) SceneHelper.lerp(interpolator.startValue & 0xff, interpolator.endValue & 0xff, (float) (time - interpolator.start) / (float) (interpolator.end - interpolator.start), (byte) 74));
   }

   /**
    * Same effect as setRangeOf.
    */
   public static void setRangeChecked(Interpolator2 interpolator, int time, int start, int end, byte startValue, byte endValue, boolean middleSelect) {
      if (interpolator == null) {
         interpolator.valueAtNext(time);
      }
      interpolator.start = start;
      interpolator.end = end;
      interpolator.endValue = endValue;
      interpolator.startValue = !middleSelect && start >= time ? interpolator.current : startValue;
   }

   /**
    * Clears one slot of loader.slots[index] and, in most cases, zeroes the removed node's state.
    * When bit value 2 of loader.flags[index] is set, it scans the entries of
    * loader.nodeQueue.nodes until null. It zeroes the state only if another queued node with the
    * same key has a negative scaled state; if none is found, the removed node keeps its state.
    */
   public static void clearSlot(AudioLoader loader, int index, int slot, int extra) {
      if (loader == null) {
         loader.clearSlots(index, index, index);
         return;
      }
      Node3[] row = loader.slots[index];
      Node3 node = row[slot];
      // An empty slot is left untouched.
      if (node != null) {
         row[slot] = null;
         if ((loader.flags[index] & 2) != 0) {
            LinkedNode3 entry;
            for (entry = NodeDeque.popPreviousStatic(loader.nodeQueue.nodes); entry != null; entry = NodeDeque.advanceCursorStatic(loader.nodeQueue.nodes)) {
               // Both keys pass through the same scaling before comparison, and node != entry
               // keeps the removed node from matching itself.
               if (node.key * -316179963 == ((Node3) entry).key * -316179963 && ((Node3) entry).state * -106434293 < 0 && node != entry) {
                  node.state = 0;
                  return;
               }
            }
            return;
         }
         node.state = 0;
      }
   }

   /**
    * For example, with start 0, end 10 and time 10, time equals end, so endValue is returned and
    * stored without calling lerp.
    */
   public byte valueAt(int time) {
      if (time < this.start) {
         return this.current;
      } else if (time >= this.end) {
         return this.current = this.endValue;
      } else {
         return this.current = (byte) SceneHelper.lerp(this.startValue & 255, this.endValue & 255, (float) (time - this.start) / (float) (this.end - this.start), (byte) 120);
      }
   }

   /**
    * Same rule as isActiveAtOf; reads fields only.
    */
   public boolean isActive(int time) {
      if (time < this.start) {
         return this.current != 0;
      } else if (time >= this.end) {
         return this.endValue != 0;
      } else {
         return this.startValue != 0 || this.endValue != 0;
      }
   }

   /**
    * Instance form of the window setter, with the same start-value rule as setRangeOf.
    */
   public void setRange(int time, int start, int end, byte startValue, byte endValue, boolean middleSelect) {
      this.start = start;
      this.end = end;
      this.endValue = endValue;
      this.startValue = !middleSelect && start >= time ? this.current : startValue;
   }

   /**
    * Same test as isActive.
    */
   public boolean isActiveAt(int time) {
      if (time < this.start) {
         return this.current != 0;
      }
      if (time >= this.end) {
         return this.endValue != 0;
      }
      return this.startValue != 0 || this.endValue != 0;
   }

   /**
    * Same sampling as valueAt; only the trailing byte passed to lerp differs.
    */
   public byte valueAtOf(int time) {
      if (time < this.start) {
         return this.current;
      }
      if (time >= this.end) {
         return this.current = this.endValue;
      }
      return this.current = (byte) SceneHelper.lerp(this.startValue & 255, this.endValue & 255, (float) (time - this.start) / (float) (this.end - this.start), (byte) 9);
   }

   /**
    * Same test as isActive.
    */
   public boolean isActiveCheck(int time) {
      if (time < this.start) {
         return this.current != 0;
      }
      if (time >= this.end) {
         return this.endValue != 0;
      }
      return this.startValue != 0 || this.endValue != 0;
   }

   /**
    * Same sampling as valueAt; only the trailing byte passed to lerp differs.
    */
   public byte valueAtNext(int time) {
      if (time < this.start) {
         return this.current;
      }
      if (time >= this.end) {
         return this.current = this.endValue;
      }
      return this.current = (byte) SceneHelper.lerp(this.startValue & 255, this.endValue & 255, (float) (time - this.start) / (float) (this.end - this.start), (byte) 102);
   }

   /**
    * Same as setRange.
    */
   public void setRangeAt(int time, int start, int end, byte startValue, byte endValue, boolean middleSelect) {
      this.start = start;
      this.end = end;
      this.endValue = endValue;
      this.startValue = !middleSelect && start >= time ? this.current : startValue;
   }

   /**
    * Same sampling as valueAt.
    */
   public byte valueAtPrev(int time) {
      if (time < this.start) {
         return this.current;
      }
      if (time >= this.end) {
         return this.current = this.endValue;
      }
      return this.current = (byte) SceneHelper.lerp(this.startValue & 255, this.endValue & 255, (float) (time - this.start) / (float) (this.end - this.start), (byte) 120);
   }

   /**
    * Same as setRange.
    */
   public void setRangeIndexed(int time, int start, int end, byte startValue, byte endValue, boolean middleSelect) {
      this.start = start;
      this.end = end;
      this.endValue = endValue;
      this.startValue = !middleSelect && start >= time ? this.current : startValue;
   }

   /**
    * Same sampling as valueAt; only the trailing byte passed to lerp differs.
    */
   public byte valueAtLast(int time) {
      if (time < this.start) {
         return this.current;
      }
      if (time >= this.end) {
         return this.current = this.endValue;
      }
      return this.current = (byte) SceneHelper.lerp(this.startValue & 255, this.endValue & 255, (float) (time - this.start) / (float) (this.end - this.start), (byte) 38);
   }
}
