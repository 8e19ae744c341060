/*
 * Tracks two timers and four counters for one object and writes them out as seven big-endian
 * shorts. Timer A runs from lastTickA into elapsedA, and timer B runs from lastTickB into
 * totalTicks. A start method stamps the current server time, and a later accumulate step stores
 * the time since that stamp and puts the start field back to its initial value. Every stored long
 * and int passes through a fixed multiplier on write and another on read, so a field's raw value
 * isn't its meaning. Methods that change levelC first close timer B and then set dirty, and the
 * clear methods reset dirty and levelB together.
 */
package unnamed;

public class PlayerStats {
   /**
    * Set true whenever levelC changes, and cleared together with levelB by the clear methods.
    */
   public boolean dirty = false;
   /**
    * Start stamp of timer A. This initial value is also what the accumulate methods write back
    * after they use a stamp.
    */
   long lastTickA = 4979124027619372743L;
   /**
    * Start stamp of timer B. Like lastTickA, it goes back to this initial value after each
    * accumulation.
    */
   long lastTickB = 3686055825605535555L;
   /**
    * Durations that writeTo emits as its first three shorts, in the order elapsedA, totalTicks,
    * elapsedB.
    */
   long totalTicks = 0L;
   long elapsedA = 0L;
   long elapsedB = 0L;
   /**
    * Counters that writeTo emits after the durations, in the order A, B, C, D.
    */
   int levelA = 0;
   int levelB = 0;
   int levelC = 0;
   int levelD = 0;
   static int instanceCount;
   static final int CAPACITY_SHIFT = 16;
   static final int MASK_LOW_12 = 4095;

   /**
    * Stamps timer B's start with the current server time and sets levelA. levelB and the timer A
    * fields are left alone.
    */
   public static void setLevelA(PlayerStats stats, int level) {
      if (stats == null) {
         stats.resetTicks(level);
         return;
      }

      stats.lastTickB = Clock.getServerTime(-170391809) * -3686055825605535555L;
      stats.levelA = level * 428292895;
   }

   /**
    * Starts timer A from now. Any pending start is overwritten without first being added to
    * elapsedA.
    */
   public static void resetTickA(PlayerStats stats) {
      if (stats == null) {
         stats.accumulateTickAFlush();
      }

      stats.lastTickA = Clock.getServerTime(419434943) * -4979124027619372743L;
   }

   /**
    * Same stamp as resetTickA, but a failure in it is wrapped before being rethrown.
    */
   public static void resetTickAChecked(PlayerStats stats, byte check) {
      if (stats == null) {
         stats.accumulateTickBFlush(check);
      }

      try {
         stats.lastTickA = Clock.getServerTime(-230281219) * -4979124027619372743L;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lo.ax()");
      }
   }

   /**
    * When a start is pending, elapsedA becomes now minus that start, replacing the old value
    * rather than adding to it. The start is then put back to its initial value.
    */
   public static void accumulateTickA(PlayerStats stats) {
      if (stats.lastTickA * -6475599740553589495L != -1L) {
         // Example: a start of 1000 read at time 1600 gives 600, before elapsedA's own multiplier
         // is applied.
         stats.elapsedA = (Clock.getServerTime(272482483) - stats.lastTickA * -6475599740553589495L) * -8917790637340197151L;
         stats.lastTickA = 4979124027619372743L;
      }

   }

   /**
    * Clears dirty and zeroes levelB, while the other counters and both timers keep their values.
    */
   public static void clearDirty(PlayerStats stats) {
      if (stats == null) {
         stats.resetTicksDefault();
      }

      stats.dirty = false;
      stats.levelB = 0;
   }

   /**
    * Same effect as setLevelA, but failures are wrapped before being rethrown.
    */
   public static void setLevelAndTickB(PlayerStats stats, int level, byte check) {
      if (stats == null) {
         stats.setLevelB(level, check);
      }

      try {
         stats.lastTickB = Clock.getServerTime(1205252267) * -3686055825605535555L;
         stats.levelA = level * 428292895;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lo.ai()");
      }
   }

   public void setLevelAndTickB(int level) {
      this.lastTickB = Clock.getServerTime(1102916077) * -3686055825605535555L;
      this.levelA = level * 428292895;
   }

   /**
    * Closes timer B into totalTicks first, so the recorded duration ends at this change. It then
    * lowers levelC by a fixed step in stored form and marks the object dirty.
    */
   public void addLevelCDecrement() {
      if (this.lastTickB * 5523446071049249429L != -1L) {
         this.totalTicks = (Clock.getServerTime(843960960) - this.lastTickB * 5523446071049249429L) * -3499759966853425121L;
         this.lastTickB = 3686055825605535555L;
      }

      this.levelC -= 1583159830;
      this.dirty = true;
   }

   /**
    * Takes the same timer B step as addLevelCDecrement, but raises levelC instead of lowering it.
    */
   public void addLevelCIncrement() {
      if (this.lastTickB * 5523446071049249429L != -1L) {
         this.totalTicks = (Clock.getServerTime(2090753472) - this.lastTickB * 5523446071049249429L) * -3499759966853425121L;
         this.lastTickB = 3686055825605535555L;
      }

      this.levelC += 1369717121;
      this.dirty = true;
   }

   /**
    * While timer B has a pending start, a check at or below -1252764015 returns before anything
    * changes. Otherwise levelC is raised and dirty is set, whether or not the timer was running.
    * resetTicksDefault and resetTicksChecked pass values above that bound, so their calls always
    * go through.
    */
   public void resetTicks(int check) {
      try {
         if (this.lastTickB * 5523446071049249429L != -1L) {
            if (check <= -1252764015) {
               return;
            }

            this.totalTicks = (Clock.getServerTime(935581465) - this.lastTickB * 5523446071049249429L) * -3499759966853425121L;
            this.lastTickB = 3686055825605535555L;
         }

         this.levelC += 1061717835;
         this.dirty = true;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lo.ag()");
      }
   }

   /**
    * Writes seven shorts. The three durations are each divided by 10 and clamped to 0..65535, and
    * the four counters follow without any clamp.
    */
   public void writeTo(PacketBuffer4 buffer) {
      // Example: a decoded duration of 123456 gives 12345, 700000 gives 70000 which is clamped to
      // 65535, and any negative result becomes 0.
      long elapsedATenths = this.elapsedA * 5547932522414163233L / 10L;
      long clampedB = 0L;
      if (elapsedATenths < 0L) {
         elapsedATenths = 0L;
      } else if (elapsedATenths > 65535L) {
         elapsedATenths = 65535L;
      }

      buffer.writeShortBE((int)elapsedATenths, -262944143);
      long totalTenths = this.totalTicks * -1394874035835771937L / 10L;
      if (totalTenths < 0L) {
         totalTenths = 0L;
      } else if (totalTenths > 65535L) {
         totalTenths = 65535L;
      }

      buffer.writeShortBE((int)totalTenths, 77414914);
      long elapsedBTenths = this.elapsedB * 2663268890809651787L / 10L;
      clampedB = elapsedBTenths < 0L ? 0L : (elapsedBTenths > 65535L ? 65535L : elapsedBTenths);

      buffer.writeShortBE((int)clampedB, 1845509627);
      buffer.writeShortBE(this.levelA * -908295969, -365922848);
      buffer.writeShortBE(this.levelB * 1278956387, 396630247);
      buffer.writeShortBE(this.levelC * 277367395, 863283982);
      buffer.writeShortBE(this.levelD * 1804335407, -903344011);
   }

   /**
    * Records the current server time as the B start time and sets levelB.
    */
   public void setLevelB(int level, byte check) {
      try {
         this.lastTickB = Clock.getServerTime(1205252267) * -3686055825605535555L;
         this.levelB = level * 1633732171;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lo.ai()");
      }
   }

   public void resetTicksDefault() {
      this.resetTicks(-57636847);
   }

   /**
    * Same reset as clearDirtyFlags, but any failure is wrapped before being rethrown.
    */
   public void clearFlags(int check) {
      try {
         this.dirty = false;
         this.levelB = 0;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lo.al()");
      }
   }

   /**
    * Takes the same timer B step as the other levelC methods, then lowers levelC by its own step.
    */
   public void subtractLevelC() {
      if (this.lastTickB * 5523446071049249429L != -1L) {
         this.totalTicks = (Clock.getServerTime(5514407) - this.lastTickB * 5523446071049249429L) * -3499759966853425121L;
         this.lastTickB = 3686055825605535555L;
      }

      this.levelC -= 1991016749;
      this.dirty = true;
   }

   /**
    * Despite its name, this closes timer A into elapsedA, exactly as accumulateTickA does.
    */
   public void accumulateTickB(byte check) {
      try {
         if (this.lastTickA * -6475599740553589495L != -1L) {
            this.elapsedA = (Clock.getServerTime(236218205) - this.lastTickA * -6475599740553589495L) * -8917790637340197151L;
            this.lastTickA = 4979124027619372743L;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lo.ao()");
      }
   }

   public void clearDirtyFlags() {
      this.dirty = false;
      this.levelB = 0;
   }

   /**
    * Writes to buffer the same seven shorts as writeTo and reads nothing from it. With check at or
    * below -1743251247, it throws IllegalStateException (wrapped) wherever a value would need
    * clamping. It also returns when the total is negative, leaving only the shorts written so far
    * in the buffer.
    */
   public void readFrom(PacketBuffer4 buffer, int check) {
      try {
         long elapsedATenths = this.elapsedA * 5547932522414163233L / 10L;
         long clampedB = 0L;
         if (elapsedATenths < 0L) {
            elapsedATenths = 0L;
         } else if (elapsedATenths > 65535L) {
            if (check <= -1743251247) {
               throw new IllegalStateException();
            }

            elapsedATenths = 65535L;
         }

         buffer.writeShortBE((int)elapsedATenths, 1787548380);
         long totalTenths = this.totalTicks * -1394874035835771937L / 10L;
         if (totalTenths < 0L) {
            if (check <= -1743251247) {
               return;
            }

            totalTenths = 0L;
         } else if (totalTenths > 65535L) {
            if (check <= -1743251247) {
               throw new IllegalStateException();
            }

            totalTenths = 65535L;
         }

         buffer.writeShortBE((int)totalTenths, -1429379953);
         long elapsedBTenths = this.elapsedB * 2663268890809651787L / 10L;
         if (elapsedBTenths < 0L) {
            if (check <= -1743251247) {
               throw new IllegalStateException();
            }

            clampedB = 0L;
         } else if (elapsedBTenths > 65535L) {
            if (check <= -1743251247) {
               throw new IllegalStateException();
            }

            clampedB = 65535L;
         } else {
            clampedB = elapsedBTenths;
         }

         buffer.writeShortBE((int)clampedB, 1554869228);
         buffer.writeShortBE(this.levelA * -908295969, 1181687320);
         buffer.writeShortBE(this.levelB * 1278956387, 738160960);
         buffer.writeShortBE(this.levelC * 277367395, 2083836558);
         buffer.writeShortBE(this.levelD * 1804335407, 822278371);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lo.as()");
      }
   }

   /**
    * Passes a check above resetTicks' early-return bound, so the update always proceeds. Failures
    * are wrapped.
    */
   public void resetTicksChecked(int check) {
      try {
         this.resetTicks(-468518909);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lo.au()");
      }
   }

   /**
    * Takes the same timer A step as accumulateTickA.
    */
   public void accumulateTickAFlush() {
      if (this.lastTickA * -6475599740553589495L != -1L) {
         this.elapsedA = (Clock.getServerTime(2013118896) - this.lastTickA * -6475599740553589495L) * -8917790637340197151L;
         this.lastTickA = 4979124027619372743L;
      }

   }

   /**
    * Closes timer B into totalTicks, the same step the levelC methods take first, without touching
    * any counter.
    */
   public void accumulateTickBFlush(byte check) {
      try {
         if (this.lastTickB * 5523446071049249429L != -1L) {
            this.totalTicks = (Clock.getServerTime(236218205) - this.lastTickB * 5523446071049249429L) * -3499759966853425121L;
            this.lastTickB = 3686055825605535555L;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "lo.ao()");
      }
   }

   /**
    * Takes the same timer A step as accumulateTickA.
    */
   public void accumulateElapsedA() {
      if (this.lastTickA * -6475599740553589495L != -1L) {
         this.elapsedA = (Clock.getServerTime(1833019260) - this.lastTickA * -6475599740553589495L) * -8917790637340197151L;
         this.lastTickA = 4979124027619372743L;
      }

   }
}
