/*
 * Defines a fixed set of square sizes from 8 to 128, each with an index, plus two static helpers
 * that share only MapRegion3.wrapException for tagging failures. resolveDistance orders two
 * WorldEntry values by a primary field and an optional secondary field, flipping the sign for
 * descending keys. processPath advances a PathState's animation by a tick count, either one frame
 * per tick or by spending per-frame durations. It calls a SequenceFrameListener as frames change,
 * stores the new position and loop count, and returns a bit mask of what happened.
 */
package unnamed;

import java.util.Arrays;

public class ChunkSize {
   /**
    * The constructor stores width, height and index each multiplied by a constant, and every read
    * multiplies by a fixed factor first, so new code must read and write these fields through the
    * same factors.
    */
   final int width;
   static final ChunkSize SIZE_8 = new ChunkSize(2, 8, 8);
   static final ChunkSize SIZE_16 = new ChunkSize(4, 16, 16);
   static final ChunkSize SIZE_32 = new ChunkSize(6, 32, 32);
   static final ChunkSize SIZE_48 = new ChunkSize(3, 48, 48);
   static final ChunkSize SIZE_64 = new ChunkSize(1, 64, 64);
   static final ChunkSize SIZE_96 = new ChunkSize(5, 96, 96);
   static final ChunkSize SIZE_128 = new ChunkSize(0, 128, 128);
   /**
    * Listed out of size order; the static block re-sorts the array in place with ValueComparator
    * once all seven constants exist, so readers of ALL_SIZES see the comparator's order.
    */
   static final ChunkSize[] ALL_SIZES = new ChunkSize[]{SIZE_128, SIZE_64, SIZE_8, SIZE_48, SIZE_16, SIZE_96, SIZE_32};
   final int height;
   final int index;

   static {
      Arrays.sort(ALL_SIZES, new ValueComparator());
   }

   /**
    * Area as the height factor-read times the width factor-read; getScaled and getArea return the
    * same product, getScaled adding only exception wrapping.
    */
   int getSize() {
      return this.height * -1797971945 * (this.width * 995421935);
   }

   int getScaled(int unused) {
      try {
         return this.height * -1797971945 * (this.width * 995421935);
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gv.ax(" + ')');
      }
   }

   int getArea() {
      return (this.height * -1797971945) * (this.width * 995421935);
   }

   ChunkSize(int index, int width, int height) {
      this.index = index * 1747963677;
      this.width = width * -631635953;
      this.height = height * 1029314471;
   }

   /**
    * Returns the primary comparison if it is nonzero, negated when primaryDescending is set. On a
    * tie it uses secondaryKey, unless that is -1, which means no tiebreak and yields 0. For
    * example, a primary result of 3 with primaryDescending gives -3. guard must exceed -83468319,
    * or IllegalStateException is thrown on these paths.
    */
   static int resolveDistance(WorldEntry first, WorldEntry second, int primaryKey, boolean primaryDescending, int secondaryKey, boolean secondaryDescending, int guard) {
      try {
         int result = WorldEntry.compareWorldFields(first, second, primaryKey, primaryDescending);
         if(result != 0) {
            if(primaryDescending) {
               if(guard <= -83468319) {
                  throw new IllegalStateException();
               }

               // Negating Integer.MIN_VALUE leaves it unchanged, so such a comparison result keeps
               // its sign in descending order.
               return -result;
            } else {
               return result;
            }
         } else if(-1 == secondaryKey) {
            if(guard <= -83468319) {
               throw new IllegalStateException();
            }

            return 0;
         } else {
            result = WorldEntry.compareWorldFields(first, second, secondaryKey, secondaryDescending);
            if(secondaryDescending) {
               if(guard <= -83468319) {
                  throw new IllegalStateException();
               }

               return -result;
            } else {
               return result;
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gv.au(" + ')');
      }
   }

   /**
    * Without a route it zeroes the step counter and returns 0. Otherwise it ORs 8 (when loopIndex
    * reads -1) with the loop flags: 4 once any frame advanced, 1 after a wrap, and 7 once playback
    * stopped. guard must be above 4, or IllegalStateException is thrown when a checked branch is
    * entered.
    */
   public static int processPath(PathState state, int ticks, SequenceFrameListener listener, byte guard) {
      try {
         int endFlag = 0;
         if(!PathState.hasRoute(state, 792775213)) {
            PathState.setSteps(state, 0, (byte)0);
            return 0;
         } else {
            AnimationSequence sequence = PathState.getRouteOf(state, 1715324407);
            if(sequence.loopIndex * 1487560223 == -1) {
               if(guard <= 4) {
                  throw new IllegalStateException();
               }

               endFlag |= 8;
            }

            // The step counter resets for finished sequences and otherwise grows by the full tick
            // count, before ticks are trimmed below.
            if(sequence.isFinished((byte)1)) {
               if(guard <= 4) {
                  throw new IllegalStateException();
               }

               PathState.setSteps(state, 0, (byte)0);
            } else {
               PathState.setSteps(state, PathState.getStepsOf(state, -370098924) + ticks, (byte)0);
            }

            // This branch counts one frame per tick up to getFrameSpan; the other branch spends
            // per-frame durations from frameLengths.
            if(AnimationSequence.isMayaAnimation(sequence, -953127569)) {
               sequence = PathState.getRouteOf(state, -552768535);
               if(sequence.loopIndex * 1487560223 > 0) {
                  if(guard <= 4) {
                     throw new IllegalStateException();
                  }

                  // Trims ticks into 1..loopIndex while keeping the remainder, e.g. ticks 10 with
                  // loopIndex 4 gives 10 - (9/4)*4 = 2.
                  if(ticks > 0) {
                     if(guard <= 4) {
                        throw new IllegalStateException();
                     }

                     ticks -= (ticks - 1) / (sequence.loopIndex * 1487560223) * (sequence.loopIndex * 1487560223);
                  }
               }

               int frame = state.getIndex(611583911);
               int loops = state.getHeightOffset(2093379125);
               int flags = 0;

               while(ticks > 0) {
                  if(guard <= 4) {
                     throw new IllegalStateException();
                  }

                  --ticks;
                  ++frame;
                  // Adding bit 4 leaves bit 2 untouched, so once a stop sets bit 2, the remaining
                  // ticks are consumed without calling handleFrame.
                  int nextFlags = flags | 4;
                  if((nextFlags & 2) == 0 && listener != null) {
                     if(guard <= 4) {
                        throw new IllegalStateException();
                     }

                     listener.handleFrame(sequence, frame, -619345141);
                  }

                  int frameSpan = sequence.getFrameSpan(-678896299);
                  // Reaching frameSpan counts a loop, sets bits 1 and 4 and steps back by
                  // loopIndex frames. Reaching repeatLimit, or landing outside 0..frameSpan-1,
                  // forces flags to 7 and frame 0.
                  if(frame >= frameSpan) {
                     if(guard <= 4) {
                        throw new IllegalStateException();
                     }

                     ++loops;
                     flags |= 5;
                     frame -= sequence.loopIndex * 1487560223;
                     if(loops >= sequence.repeatLimit * 1312432207) {
                        if(guard <= 4) {
                           throw new IllegalStateException();
                        }

                        flags = 7;
                     }

                     if(frame >= 0) {
                        if(guard <= 4) {
                           throw new IllegalStateException();
                        }

                        if(frame >= frameSpan) {
                           if(guard <= 4) {
                              throw new IllegalStateException();
                           }

                           flags = 7;
                           frame = 0;
                        }
                     } else {
                        flags = 7;
                        frame = 0;
                     }

                     if((flags & 2) == 0) {
                        if(guard <= 4) {
                           throw new IllegalStateException();
                        }

                        if(listener != null) {
                           if(guard <= 4) {
                              throw new IllegalStateException();
                           }

                           listener.handleFrame(sequence, frame, -619345141);
                        }
                     }
                  } else {
                     flags = nextFlags;
                  }
               }

               state.setIndexHeight(frame, loops, -1437465522);
               return endFlag | flags;
            } else {
               if(guard <= 4) {
                  throw new IllegalStateException();
               }

               sequence = PathState.getRouteOf(state, -586670435);
               // For a looping sequence with a positive totalFrameLength, whole cycles are dropped
               // first, e.g. 25 ticks on a 10-tick cycle leave 5.
               if(sequence.loopIndex * 1487560223 > 0) {
                  int cycleLength = sequence.totalFrameLength;
                  if(cycleLength * -1956188623 > 0) {
                     if(guard <= 4) {
                        throw new IllegalStateException();
                     }

                     ticks %= cycleLength * -1956188623;
                  }
               }

               int flags = 0;
               int frame = state.getIndex(106778212);
               int elapsed = state.getOffset(-1873791856);
               int loops = state.getHeightOffset(2093379125);
               // A saved frame past the end restarts at frame 0 with no elapsed time, so
               // frameLengths is not indexed past its end on entry.
               if(frame >= sequence.frameIds.length) {
                  frame = 0;
                  elapsed = 0;
               }

               // Spends whole frame durations while elapsed is strictly greater than the current
               // length, setting bit 4 per advance. E.g. frameLengths {3,5}, frame 0, elapsed 2,
               // ticks 4: elapsed 6 > 3 moves to frame 1 with 3 left, which is not > 5, giving
               // flags 4.
               for(elapsed += ticks; elapsed > sequence.frameLengths[frame]; flags |= 4) {
                  if(guard <= 4) {
                     throw new IllegalStateException();
                  }

                  elapsed -= sequence.frameLengths[frame];
                  ++frame;
                  if((flags & 2) == 0 && listener != null) {
                     if(guard <= 4) {
                        throw new IllegalStateException();
                     }

                     listener.handleFrame(sequence, frame, -619345141);
                  }

                  // Wrap handling mirrors the frame-count branch: it counts a loop, steps back by
                  // loopIndex, and goes to 7 and frame 0 on the repeat limit or an out-of-range
                  // frame.
                  if(frame >= sequence.frameIds.length) {
                     if(guard <= 4) {
                        throw new IllegalStateException();
                     }

                     ++loops;
                     flags |= 5;
                     frame += -sequence.loopIndex * 1487560223;
                     if(loops >= sequence.repeatLimit * 1312432207) {
                        flags = 7;
                     }

                     if(frame >= 0) {
                        if(guard <= 4) {
                           throw new IllegalStateException();
                        }

                        if(frame >= sequence.frameIds.length) {
                           flags = 7;
                           frame = 0;
                        }
                     } else {
                        flags = 7;
                        frame = 0;
                     }

                     if((flags & 2) == 0) {
                        if(guard <= 4) {
                           throw new IllegalStateException();
                        }

                        if(listener != null) {
                           if(guard <= 4) {
                              throw new IllegalStateException();
                           }

                           listener.handleFrame(sequence, frame, -619345141);
                        }
                     }
                  }
               }

               // Stores the leftover elapsed time with the frame and loop count, so the next call
               // resumes mid-frame.
               PathState.setFullPosition(state, frame, elapsed, loops, 1720492075);
               return endFlag | flags;
            }
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "gv.ax(" + ')');
      }
   }
}
