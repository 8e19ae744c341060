/*
 * Drains a shared priority queue of packets until it is empty or a cancel flag is set, passing
 * each removed packet's source to LockedLazy.tryLockValue. The queue belongs to the Group given at
 * construction and is locked only while it is checked and its head is removed. call() and the four
 * drain methods run the same loop, and call() also rewraps runtime failures with a tag. Static
 * helpers sit alongside: keyframe curve sampling, a normal density, table and index lookups, and
 * dotted version-string parsing.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class QueueDrainTask implements Callable {
   /**
    * Owner of the queue; every drain loop synchronizes on that queue object.
    */
   final Group group;
   /**
    * Read inside the queue lock before each removal, so setting it stops draining after the packet
    * now in hand.
    */
   final AtomicBoolean cancelled;
   static final int FLAG_249 = 249;
   static final int FLAG_147 = 147;
   static final int FLAG_149 = 149;

   /**
    * Row-major lookup with no bounds check; a bad row or column throws
    * ArrayIndexOutOfBoundsException.
    */
   public static int getCell(BoundsTable table, int row, int column) {
      return table.yCoords[row][column];
   }

   QueueDrainTask(Group group, AtomicBoolean cancelled) {
      this.group = group;
      this.cancelled = cancelled;
   }

   // Samples the curve at the given time; the check argument must stay below the guard value.
   static float evaluateCurve(SegmentTable curve, float time, int check) {
      if(curve != null) {
         try {
            if(check >= -850266367) {
               throw new IllegalStateException();
            }

            // With no segments, control falls through past the branch below and the method returns
            // 0.0F.
            if(curve.getSegmentCount(31744659) != 0) {
               Keyframe[] segments = curve.segments;
               boolean holdCurrent = false;
               Keyframe first = segments[0];
               // Keyframe times go through the same multiplier at every comparison in this method,
               // so all keys are compared in one scale.
               float firstKey = (float)(first.time * 286530189);
               boolean stepMode = true;
               // Before the first key: the first value is held when maxIndexSpan equals
               // Tier2.LEVEL0; otherwise CurveUtil.interpolate decides, with the leading-side flag
               // true.
               if(time < firstKey) {
                  if(check >= -850266367) {
                     throw new IllegalStateException();
                  } else if(Tier2.LEVEL0 == curve.maxIndexSpan) {
                     if(check >= -850266367) {
                        throw new IllegalStateException();
                     } else {
                        return first.value;
                     }
                  } else {
                     return CurveUtil.interpolate(curve, time, true, (byte)-34);
                  }
               }

               Keyframe target;
               // Past the last key it mirrors the leading case: delegate when minIndexSpan differs
               // from LEVEL0, else hold the last keyframe's value.
               if((float)(segments[curve.getSegmentCount(31744659) - 1].time * 286530189) < time) {
                  if(Tier2.LEVEL0 != curve.minIndexSpan) {
                     return CurveUtil.interpolate(curve, time, false, (byte)62);
                  }

                  if(check >= -850266367) {
                     throw new IllegalStateException();
                  }

                  target = curve.segments[curve.getSegmentCount(31744659) - 1];
               } else if(curve.modified) {
                  if(check >= -850266367) {
                     throw new IllegalStateException();
                  }

                  target = curve.segments[0];
               } else {
                  Keyframe current = curve.getSegmentOrNull(time, 2114577506);
                  if(current == null) {
                     return 0.0F;
                  }

                  if(check >= -850266367) {
                     throw new IllegalStateException();
                  }

                  float inSlope = current.inTangent;
                  tangents: {
                     // Both tangents zero means a flat segment, so the current keyframe's value is
                     // returned unchanged.
                     if(0.0F == inSlope) {
                        if(check >= -850266367) {
                           throw new IllegalStateException();
                        }

                        if(0.0F == current.outTangent) {
                           holdCurrent = true;
                           stepMode = false;
                           break tangents;
                        }
                     }

                     // Both tangents at Float.MAX_VALUE mark a stepped segment.
                     if(Float.MAX_VALUE == inSlope) {
                        if(check >= -850266367) {
                           throw new IllegalStateException();
                        }

                        if(Float.MAX_VALUE == current.outTangent) {
                           if(check >= -850266367) {
                              throw new IllegalStateException();
                           }

                           break tangents;
                        }
                     }

                     // With a following keyframe, the cubic is rebuilt only when changed is set,
                     // and clearing the flag lets later samples reuse the stored coefficients.
                     Keyframe next = current.next;
                     if(next != null) {
                        if(curve.changed) {
                           if(check >= -850266367) {
                              throw new IllegalStateException();
                           }

                           float startKey = (float)(current.time * 286530189);
                           float startValue = current.value;
                           // Bezier control points sit a third of the tangent away from each end,
                           // e.g. startKey 10 with inSlope 3 gives startControlKey 11.
                           float startControlKey = inSlope * 0.33333334F + startKey;
                           float startControlValue = current.outTangent * 0.33333334F + startValue;
                           float endKey = (float)(next.time * 286530189);
                           float endValue = next.value;
                           float endControlKey = endKey - next.inWeight * 0.33333334F;
                           float endControlValue = endValue - next.outWeight * 0.33333334F;
                           if(curve.wrapped) {
                              if(check >= -850266367) {
                                 throw new IllegalStateException();
                              }

                              GameContext.setSplineCoefficients(curve, startKey, startControlKey, endControlKey, endKey, startValue, startControlValue, endControlValue, endValue, (byte)1);
                           } else {
                              GameContext.setSplineCoefficients(curve, startKey, startControlKey, endControlKey, endKey, startValue, startControlValue, endControlValue, endValue, (byte)110);
                           }

                           curve.changed = false;
                        }

                        stepMode = false;
                     } else {
                        // The last keyframe has no successor, so its own value is held.
                        holdCurrent = true;
                        stepMode = false;
                     }
                  }

                  if(holdCurrent) {
                     if(check >= -850266367) {
                        throw new IllegalStateException();
                     }

                     return current.value;
                  }

                  // Reached when both tangents are Float.MAX_VALUE (stepMode stays true) is not
                  // the case; a wrapped curve samples through InterpolationMode, otherwise the
                  // cached cubic runs.
                  if(!stepMode) {
                     if(curve.wrapped) {
                        if(check >= -850266367) {
                           throw new IllegalStateException();
                        }

                        return InterpolationMode.sampleSpline(curve, time, -1568427908);
                     }

                     float offset = time - curve.stepSize;
                     // Horner form of a cubic in offset: with offset 2, cachedUpper 1, tableUpper
                     // 0, epsilon 0 and cachedLower 5 it gives ((1·2+0)·2+0)·2+5 = 13.
                     return offset * ((curve.cachedUpper * offset + curve.tableUpper) * offset + curve.epsilon) + curve.cachedLower;
                  }

                  // Stepped segment: the exact key time returns the current value, and any later
                  // time jumps to the next keyframe's value.
                  if(time == (float)(current.time * 286530189)) {
                     return current.value;
                  }

                  if(check >= -850266367) {
                     throw new IllegalStateException();
                  }

                  target = current.next;
                  if(target == null) {
                     return current.value;
                  }
               }

               return target.value;
            }

            if(check >= -850266367) {
               throw new IllegalStateException();
            }
         } catch (RuntimeException exception) {
            // Runtime failures anywhere in sampling leave this method rewrapped with the method
            // tag.
            throw MapRegion3.wrapException(exception, "mu.ax(" + ')');
         }
      }

      return 0.0F;
   }

   /**
    * Runs three steps in fixed order; a runtime failure in any of them is rewrapped with a tag.
    */
   static final void initialize(int check) {
      try {
         Point2.processQueue((byte)46);
         SceneUtil.flushChannel(219023718);
         ConfigEntry.requestRedraw(996656784);
      } catch (RuntimeException exception) {
         throw MapRegion3.wrapException(exception, "mu.gy(" + ')');
      }
   }

   static double gaussianDensity(double value) {
      try {
         // Standard normal density exp(-x²/2)/√(2π); for 0 it gives about 0.3989, and it falls
         // symmetrically for ±x.
         return Math.exp(-value * value / 2.0D) / Math.sqrt(6.283185307179586D);
      } catch (RuntimeException exception) {
         throw MapRegion3.wrapException(exception, "mu.ax(" + ')');
      }
   }

   public static int getIndexAt(BitFieldInserter inserter, int index) {
      int[] indexes = inserter.indexes;
      // A missing array yields -1; an index outside a present array throws instead.
      return null != indexes?indexes[index]:-1;
   }

   /**
    * Holding the lock only for the empty/cancel check and the removal keeps tryLockValue outside
    * the lock; the loop always ends by returning null.
    */
   public Object drainPending() {
      java.util.PriorityQueue queue = this.group.queue;

      while(true) {
         PacketBuffer2 packet;
         synchronized(queue) {
            if(queue.isEmpty() || this.cancelled.get()) {
               return null;
            }

            packet = (PacketBuffer2)queue.remove();
         }

         LockedLazy.tryLockValue(packet.source, 358506301);
      }
   }

   /**
    * Same loop as drainPending.
    */
   public Object drainQueued() {
      java.util.PriorityQueue queue = this.group.queue;

      while(true) {
         PacketBuffer2 packet;
         synchronized(queue) {
            if(queue.isEmpty() || this.cancelled.get()) {
               return null;
            }

            packet = (PacketBuffer2)queue.remove();
         }

         LockedLazy.tryLockValue(packet.source, 358506301);
      }
   }

   /**
    * Same loop as drainPending.
    */
   public Object drainAll() {
      java.util.PriorityQueue queue = this.group.queue;

      while(true) {
         PacketBuffer2 packet;
         synchronized(queue) {
            if(queue.isEmpty() || this.cancelled.get()) {
               return null;
            }

            packet = (PacketBuffer2)queue.remove();
         }

         LockedLazy.tryLockValue(packet.source, 358506301);
      }
   }

   /**
    * Static form of the loop, reading queue and cancel flag from the given task.
    */
   public static Object drainFor(QueueDrainTask task) {
      java.util.PriorityQueue queue = task.group.queue;

      while(true) {
         PacketBuffer2 packet;
         synchronized(queue) {
            if(queue.isEmpty() || task.cancelled.get()) {
               return null;
            }

            packet = (PacketBuffer2)queue.remove();
         }

         LockedLazy.tryLockValue(packet.source, 358506301);
      }
   }

   public static void parseVersion(VersionInfo info, String version) {
      if(info == null) {
         info.setVersionString(version);
         return;
      }

      // Only the second and third dot-separated parts are used, the third split again on '_';
      // "1.12.3_4" gives 12, 3 and 4.
      String[] parts = version.split("\\.");

      try {
         // Each parsed number is multiplied by its own constant before storing.
         info.major = Integer.parseInt(parts[1]) * -62552467;
         String[] subParts = parts[2].split("_");
         info.minor = Integer.parseInt(subParts[0]) * -1631030187;
         info.patch = Integer.parseInt(subParts[1]) * -564921275;
      } catch (Exception exception) {
         ;
      }

   }

   @Override
   public Object call() {
      try {
         java.util.PriorityQueue queue = this.group.queue;

         while(true) {
            PacketBuffer2 packet;
            synchronized(queue) {
               if(queue.isEmpty() || this.cancelled.get()) {
                  return null;
               }

               packet = (PacketBuffer2)queue.remove();
            }

            LockedLazy.tryLockValue(packet.source, 358506301);
         }
      } catch (RuntimeException exception) {
         throw MapRegion3.wrapException(exception, "mu.call(" + ')');
      }
   }
}
