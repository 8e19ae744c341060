/*
 * Combines a ThreadFactory, whose methods return new, unstarted threads that all carry one fixed
 * name, with static helpers that share only their error handling: each catches RuntimeException
 * and throws whatever MapRegion3.wrapException returns for it and a short tag. notifyWaiters may
 * block once on CacheHolder.monitor, depending on CacheHolder.activeWorkers, and then empties
 * CacheHolder's pending and completed queues. loadRandomDat finds or creates a random.dat file and
 * opens it as the CachedFile kept in FileSystemConfig.randomDat. executeOpcode runs script opcodes
 * between 4000 and 4063 on the int, long and string stacks held in ScriptStack. It moves the
 * shared pointers ScriptStack.intSp, ScriptStack.stringSp and Collider.lastFrame as it goes.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.util.concurrent.ThreadFactory;

/**
 * Instances keep only the loader given to the constructor. None of the thread methods read it, so
 * any two instances produce identical threads.
 */
class WavLoadThreadFactory implements ThreadFactory {
   static final int MAX_RETRY_DEPTH = 12;
   public static final int KIND = 2;
   public static AudioCache audioCache;
   /** The config archive handed over at start-up (ObjectCache's loading stage). */
   static Archive cacheStore;
   final AudioLoader outer;

   /**
    * Waits on CacheHolder.monitor at most once and then empties both CacheHolder queues; guard
    * only decides whether the waiting path throws.
    */
   public static void notifyWaiters(byte guard) {
      try {
         Object monitor = CacheHolder.monitor;
         synchronized(monitor) {
            // A field value of 0 always makes the product 0, so the wait is skipped and the method
            // goes straight to clearing the queues.
            if(CacheHolder.activeWorkers * 1945171415 != 0) {
               // With guard 0 the method throws IllegalStateException here, before it changes
               // activeWorkers or waits, and the outer catch wraps that exception.
               if(guard == 0) {
                  throw new IllegalStateException();
               }

               // The write happens while the monitor is held, so a thread that gets the monitor
               // once wait releases it sees the new value.
               CacheHolder.activeWorkers = 139709927;

               try {
                  // wait releases the monitor until another thread calls notify or notifyAll on
                  // it, or until this thread is interrupted. An interruption is swallowed and the
                  // method goes on to clear the queues. Calling wait without holding the monitor
                  // would throw IllegalMonitorStateException, which is why the call sits inside
                  // the synchronized block.
                  monitor.wait();
               } catch (InterruptedException e) {
               }
            }
         }

         // Clearing runs after the monitor is released and holds only the pending queue's lock.
         // completedQueue is cleared under that same lock, so other code that touches both queues
         // must lock pendingQueue to stay consistent with this method.
         NodeDeque pending = CacheHolder.pendingQueue;
         synchronized(pending) {
            pending.removeAllNodes();
            CacheHolder.completedQueue.removeAllNodes();
         }
      } catch (RuntimeException e) {
         // Any RuntimeException, including the IllegalStateException from a zero guard, leaves as
         // whatever MapRegion3.wrapException returns for it with this tag.
         throw MapRegion3.wrapException(e, "nt.ag()");
      }
   }

   /**
    * Returns a thread that will run runnable under the fixed name; it is not started, so the
    * caller must call start.
    */
   public Thread createThread(Runnable runnable) {
      return new Thread(runnable, "OSRS WAV Load");
   }

   WavLoadThreadFactory(AudioLoader loader) {
      this.outer = loader;
   }

   /**
    * Sets FileSystemConfig.randomDat from the first random.dat it finds: the one in
    * FileCache.cacheDirectory, otherwise one under the search paths, otherwise a new file created
    * in cacheDirectory. A guard at or below -1207835232 throws IllegalStateException on every path
    * before a file would be opened, so such a guard never opens one.
    */
   static void loadRandomDat(int guard) {
      try {
         File file = new File(FileCache.cacheDirectory, "random.dat");
         if(!file.exists()) {
            search:
            for(int dirIndex = 0; dirIndex < FileSystemConfig.cacheNames.length; ++dirIndex) {
               if(guard <= -1207835232) {
                  throw new IllegalStateException();
               }

               for(int rootIndex = 0; rootIndex < StartSongTask.names.length; ++rootIndex) {
                  if(guard <= -1207835232) {
                     throw new IllegalStateException();
                  }

                  // Root and directory name are joined with no separator between them, so each
                  // root must end in one. Root a/ and name b give a/b/random.dat when the
                  // separator is a slash.
                  File candidate = new File(StartSongTask.names[rootIndex] + FileSystemConfig.cacheNames[dirIndex] + File.separatorChar + "random.dat");
                  if(candidate.exists()) {
                     if(guard <= -1207835232) {
                        throw new IllegalStateException();
                     }

                     FileSystemConfig.randomDat = new CachedFile(new CacheFile(candidate, "rw", 25L), 24, 0);
                     // Leaving both loops at the first hit keeps a later match from replacing the
                     // file already opened.
                     break search;
                  }
               }
            }
         } else {
            if(guard <= -1207835232) {
               throw new IllegalStateException();
            }

            // A file already present in cacheDirectory is opened at once and the search is
            // skipped.
            FileSystemConfig.randomDat = new CachedFile(new CacheFile(file, "rw", 25L), 24, 0);
         }

         // Null here means the cacheDirectory file was missing and no search path matched. If
         // randomDat already held a file from an earlier call, that file is kept and nothing is
         // created.
         if(FileSystemConfig.randomDat == null) {
            if(guard <= -1207835232) {
               throw new IllegalStateException();
            }

            // Touch the file so it exists before opening it as a cache file.
            RandomAccessFile raw = new RandomAccessFile(file, "rw");
            // On a new, empty file read returns -1, and write keeps only the low 8 bits, so a
            // single 0xFF byte is written. On a file that does have content, the first byte is
            // written back unchanged.
            int firstByte = raw.read();
            raw.seek(0L);
            raw.write(firstByte);
            raw.seek(0L);
            // The raw handle is closed before the same path is handed to CacheFile.
            raw.close();
            FileSystemConfig.randomDat = new CachedFile(new CacheFile(file, "rw", 25L), 24, 0);
         }
      } catch (IOException e) {
      } catch (RuntimeException e) {
         // An IOException from any open or write is caught just above and ignored, leaving
         // randomDat as it stood (null if nothing was opened); runtime failures are wrapped with a
         // tag and rethrown.
         throw MapRegion3.wrapException(e, "nt.ag()");
      }
   }

   // Runs the arithmetic and bit script opcodes; returns 1 when handled, 2 otherwise.
   static int executeOpcode(int opcode, ClientScript script, boolean flag, int guard) {
      // For int operations a branch moves intSp by a constant and reads its operands from
      // consecutive slots, starting at intSp times 1802108485, with the left operand in the lower
      // slot. It then moves intSp again and writes the result in the slot just below the new
      // position. In branches that test guard, a value of 16777215 throws IllegalStateException,
      // in some branches only after intSp has already moved.
      try {
         if(opcode == 4000) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int left = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int right = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // Addition wraps on overflow: 7 and 5 give 12, while 2147483647 and 1 give
               // -2147483648.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = left + right;
               return 1;
            }
         } else if(4001 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int left = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int right = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // Left minus right: left 7 and right 5 give 2.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = left - right;
               return 1;
            }
         } else if(4002 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int left = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int right = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // The product wraps: 65536 times 65536 is 2^32, whose low 32 bits are 0.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = left * right;
               return 1;
            }
         } else if(4003 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int left = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int right = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // Integer division truncates toward zero, so -7 and 2 give -3. A right of 0 throws
               // ArithmeticException, which the outer catch wraps.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = left / right;
               return 1;
            }
         } else if(4004 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               // Takes one operand. A positive bound gives 0 to bound - 1, so 10 yields 0..9, and
               // a bound of 0 gives 0. A negative bound gives values from bound + 1 up to 0,
               // because the cast truncates toward zero.
               int bound = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)(Math.random() * (double)bound);
               return 1;
            }
         } else if(4005 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               int bound = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
               // Adding 1 makes the top inclusive: bound 10 yields 0..10.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)(Math.random() * (double)(bound + 1));
               return 1;
            }
         } else if(opcode == 4006) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -263326015;
               int startValue = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int endValue = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               int startPos = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
               int endPos = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 3];
               int pos = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 4];
               // Maps pos from startPos..endPos onto startValue..endValue. Values 0 and 100,
               // positions 10 and 20 and pos 15 give 0 + 100 * 5 / 10 = 50. Equal startPos and
               // endPos divide by zero, and the product is formed in int before the division.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = startValue + (endValue - startValue) * (pos - startPos) / (endPos - startPos);
               return 1;
            }
         } else if(opcode == 4007) {
            ScriptStack.intSp -= -105330406;
            int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
            int percent = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
            // Adds percent of value, truncated: value 200 and percent 15 give 200 + 3000 / 100 =
            // 230, and value 10 and percent 15 give 10 + 150 / 100 = 11.
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value + percent * value / 100;
            return 1;
         } else if(opcode == 4008) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int bit = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // A bit outside 0..31 leaves value unchanged below, rather than letting Java mask
               // the shift count. Value 4 with bit 0 gives 5.
               if(bit >= 0) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  if(bit <= 31) {
                     ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value | 1 << bit;
                     return 1;
                  }

                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }
               }

               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value;
               return 1;
            }
         } else if(opcode == 4009) {
            ScriptStack.intSp -= -105330406;
            int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
            int bit = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
            if(bit >= 0) {
               if(guard == 16777215) {
                  throw new IllegalStateException();
               }

               if(bit <= 31) {
                  // -1 - (1 << bit) equals ~(1 << bit), a mask with only that bit clear, so value
                  // 7 with bit 1 gives 5. A bit out of range falls through and pushes value
                  // unchanged.
                  ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value & -1 - (1 << bit);
                  return 1;
               }
            }

            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value;
            return 1;
         } else if(4010 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int bit = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               if(bit >= 0) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  if(bit <= 31) {
                     int[] stack = ScriptStack.intStack;
                     int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
                     int result = 0;
                     // Pushes 1 if the bit is set and 0 otherwise: value 5 gives 1 for bit 2 and 0
                     // for bit 1.
                     if((value & 1 << bit) != 0) {
                        if(guard == 16777215) {
                           throw new IllegalStateException();
                        }

                        result = 1;
                     }

                     stack[index] = result;
                     return 1;
                  }

                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }
               }

               // A bit outside 0..31 always reads as clear.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
               return 1;
            }
         } else if(4011 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int left = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int right = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // The remainder takes the sign of left, so -7 and 3 give -1. A right of 0 throws
               // ArithmeticException.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = left % right;
               return 1;
            }
         } else if(4012 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int base = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int exponent = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // A zero base always gives 0. That covers exponent 0, where Math.pow would give 1,
               // and negative exponents, where it would give infinity and the cast would saturate
               // to Integer.MAX_VALUE.
               if(base == 0) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
               } else {
                  // The double result is truncated toward zero and saturates at the int limits. 2
                  // and 10 give 1024, 2 and -1 give 0, and 10 and 10 give Integer.MAX_VALUE.
                  ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)Math.pow((double)base, (double)exponent);
               }

               return 1;
            }
         } else if(opcode == 4013) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int base = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int degree = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // Takes the degree-th root of base, truncated; a zero base gives 0 whatever the
               // degree.
               if(base == 0) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  } else {
                     ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
                     return 1;
                  }
               } else {
                  if(degree == 0) {
                     // Degree 0 with a nonzero base pushes Integer.MAX_VALUE instead of computing
                     // 1.0 / 0.
                     ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = Integer.MAX_VALUE;
                  } else if(degree == 1) {
                     ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = base;
                  } else if(degree == 2) {
                     // sqrt(17) is about 4.12 and is pushed as 4. A negative base gives NaN, which
                     // the cast turns into 0.
                     ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)Math.sqrt((double)base);
                  } else if(degree == 3) {
                     // cbrt keeps the sign, so 27 gives 3 and -27 gives -3.
                     ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)Math.cbrt((double)base);
                  } else if(degree == 4) {
                     // Two square roots give the fourth root: 81 gives 9 and then 3.
                     ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)Math.sqrt(Math.sqrt((double)base));
                  } else {
                     // Other degrees use pow with 1.0 / degree. A negative base gives NaN, and so
                     // 0, whenever 1.0 / degree is not a whole number.
                     ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)Math.pow((double)base, 1.0D / (double)degree);
                  }

                  return 1;
               }
            }
         } else if(4014 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int left = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int right = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // Bitwise AND: 12 and 10 give 8.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = left & right;
               return 1;
            }
         } else if(opcode == 4015) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int left = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int right = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // Bitwise OR: 12 and 10 give 14.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = left | right;
               return 1;
            }
         } else if(4016 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int left = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int right = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               int[] stack = ScriptStack.intStack;
               int index = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
               int smaller;
               // Pushes the smaller operand: 3 and -8 give -8. Equal operands push right, which is
               // the same number.
               if(left < right) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  smaller = left;
               } else {
                  smaller = right;
               }

               stack[index] = smaller;
               return 1;
            }
         } else if(4017 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int left = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int right = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // Pushes the larger operand: 3 and -8 give 3.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = left > right?left:right;
               return 1;
            }
         } else if(4018 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -157995609;
               // Three operands, in the order value, divisor, multiplier. Widening to long keeps
               // multiplier * value exact, since a product of two ints fits in 63 bits, so
               // 1000000, 3 and 5000 give 5000000000 / 3 = 1666666666. A zero divisor throws, and
               // a quotient outside int range keeps only its low 32 bits.
               long value = (long)ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               long divisor = (long)ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               long multiplier = (long)ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)(multiplier * value / divisor);
               return 1;
            }
         } else if(opcode == 4025) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               // Takes one operand and replaces it with what TileMap3.bitCount returns for it.
               int mapped = TileMap3.bitCount(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], 1484959712);
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = mapped;
               return 1;
            }
         } else if(opcode == 4026) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int bit = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // There is no range check, and Java uses only the low 5 bits of the shift count, so
               // bit 33 toggles bit 1. Value 5 with bit 0 gives 4.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value ^ 1 << bit;
               return 1;
            }
         } else if(opcode == 4027) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -157995609;
               int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int low = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               int high = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
               // Three operands: value, low and high. The BlockRenderer.setBitRange result is
               // pushed only when both bounds lie in 0..31; otherwise value is pushed unchanged.
               if(low >= 0) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  if(low <= 31) {
                     if(guard == 16777215) {
                        throw new IllegalStateException();
                     }

                     if(high >= 0) {
                        if(high <= 31) {
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = BlockRenderer.setBitRange(value, low, high, (byte)-93);
                           return 1;
                        }

                        if(guard == 16777215) {
                           throw new IllegalStateException();
                        }
                     }
                  }
               }

               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value;
               return 1;
            }
         } else if(opcode == 4028) {
            ScriptStack.intSp -= -157995609;
            int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
            int low = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
            int high = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
            // Uses the same bound rule as 4027, but the in-range result comes from
            // BitFieldInserter.clearBitRange.
            if(low >= 0) {
               if(guard == 16777215) {
                  throw new IllegalStateException();
               }

               if(low <= 31) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  if(high >= 0) {
                     if(high <= 31) {
                        ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = BitFieldInserter.clearBitRange(value, low, high, (byte)91);
                        return 1;
                     }

                     if(guard == 16777215) {
                        throw new IllegalStateException();
                     }
                  }
               }
            }

            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value;
            return 1;
         } else if(opcode == 4029) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -157995609;
               int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int low = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               int high = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
               if(low >= 0) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  if(low <= 31) {
                     if(guard == 16777215) {
                        throw new IllegalStateException();
                     }

                     if(high >= 0) {
                        if(guard == 16777215) {
                           throw new IllegalStateException();
                        }

                        if(high <= 31) {
                           // Extracts bits low..high as an unsigned field. Shifting left by 31 -
                           // high drops the bits above high, and the unsigned right shift by low +
                           // shift brings bit low to position 0 with zeros above it. Value 214
                           // (binary 11010110) with low 2 and high 5 gives 5, the same as (214 >>
                           // 2) & 15.
                           int shift = 31 - high;
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value << shift >>> low + shift;
                           return 1;
                        }

                        if(guard == 16777215) {
                           throw new IllegalStateException();
                        }
                     }
                  }
               }

               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value;
               return 1;
            }
         } else if(4030 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               // Four operands: value, insert, low and high, where the field spans bits low..high.
               ScriptStack.intSp -= -210660812;
               int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int insert = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               int low = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 2];
               int high = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 3];
               if(low >= 0) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  if(low <= 31) {
                     if(guard == 16777215) {
                        throw new IllegalStateException();
                     }

                     if(high >= 0) {
                        if(guard == 16777215) {
                           throw new IllegalStateException();
                        }

                        if(high <= 31) {
                           int cleared = BitFieldInserter.clearBitRange(value, low, high, (byte)77);
                           // The cap is whatever OauthPayload.lookupLong returns for the field
                           // width high - low + 1. Only an insert above that cap is lowered; a
                           // negative insert passes unchanged.
                           int maxInsert = (int)OauthPayload.lookupLong(high - low + 1, (byte)2);
                           if(insert > maxInsert) {
                              if(guard == 16777215) {
                                 throw new IllegalStateException();
                              }

                              insert = maxInsert;
                           }

                           // The capped insert is shifted to start at bit low and ORed into value,
                           // whose field has already been cleared.
                           ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = cleared | insert << low;
                           return 1;
                        }

                        if(guard == 16777215) {
                           throw new IllegalStateException();
                        }
                     }
                  }
               }

               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = value;
               return 1;
            }
         } else if(opcode == 4032) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               // Works in place: it reads and overwrites the slot just below intSp without moving
               // the pointer, so the stack depth is unchanged. The >> 2 is an arithmetic shift
               // that divides by 4, rounding toward negative infinity, so -5 gives -2.
               ScriptStack.intStack[ScriptStack.intSp * 1802108485 - 1] = UrlResource.sin(ScriptStack.intStack[ScriptStack.intSp * 1802108485 - 1], 1305822174) >> 2;
               return 1;
            }
         } else if(4033 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               // Same in-place pattern, applied to what IntUtils.scale returns and again shifted
               // right by 2.
               ScriptStack.intStack[ScriptStack.intSp * 1802108485 - 1] = IntUtils.scale(ScriptStack.intStack[ScriptStack.intSp * 1802108485 - 1], 608441935) >> 2;
               return 1;
            }
         } else if(opcode == 4034) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               // Two operands, replaced by the int OverlayColors.combine returns for them, with
               // the left one passed first.
               int combined = OverlayColors.combine(ScriptStack.intStack[ScriptStack.intSp * 1802108485], ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], -377795594);
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = combined;
               return 1;
            }
         } else if(4035 == opcode) {
            // Works in place. Math.abs(Integer.MIN_VALUE) stays Integer.MIN_VALUE, because its
            // positive counterpart does not fit in an int.
            ScriptStack.intStack[ScriptStack.intSp * 1802108485 - 1] = Math.abs(ScriptStack.intStack[ScriptStack.intSp * 1802108485 - 1]);
            return 1;
         } else if(opcode == 4036) {
            // Takes one entry from the string stack, moving stringSp, and pushes an int. The cast
            // fails with ClassCastException if the entry is not a String.
            String text = (String)ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
            // Text that FlagChecker.isNumeric rejects yields -1.
            int parsed = -1;
            if(FlagChecker.isNumeric(text, -1761459200)) {
               if(guard == 16777215) {
                  throw new IllegalStateException();
               }

               parsed = WidgetTreeCursor.parseDecimal(text, 1615318083);
            }

            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = parsed;
            return 1;
         } else if(4037 == opcode) {
            // Long operations use Collider.lastFrame as the pointer into the long stack and follow
            // the int pattern. They move the pointer, read from consecutive slots at lastFrame
            // times 370922421, move it again and write just below. Branches that mix int and long
            // values move both pointers.
            Collider.lastFrame -= 16876858;
            long first = ScriptStack.longStack[Collider.lastFrame * 370922421];
            long second = ScriptStack.longStack[Collider.lastFrame * 370922421 + 1];
            // The sum may wrap. Long.MAX_VALUE + 1 gives Long.MIN_VALUE, so secondPositive is true
            // but grew is false, and the check below throws. A second of 0 makes both flags false,
            // as does a negative second, because the sum then drops below first, so such sums are
            // pushed.
            long sum = first + second;
            boolean secondPositive;
            if(second > 0L) {
               if(guard == 16777215) {
                  throw new IllegalStateException();
               }

               secondPositive = true;
            } else {
               secondPositive = false;
            }

            boolean grew = false;
            if(sum > first) {
               if(guard == 16777215) {
                  throw new IllegalStateException();
               }

               grew = true;
            }

            // Overflow check: the sum must move in the direction of the second operand.
            if(secondPositive != grew) {
               if(guard == 16777215) {
                  throw new IllegalStateException();
               }

               throw new RuntimeException("");
            } else {
               ScriptStack.longStack[(Collider.lastFrame = Collider.lastFrame - 2139045219) * 370922421 - 1] = sum;
               return 1;
            }
         } else if(4038 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= 16876858;
               long first = ScriptStack.longStack[Collider.lastFrame * 370922421];
               long second = ScriptStack.longStack[Collider.lastFrame * 370922421 + 1];
               long difference = first - second;
               // Without overflow, the difference exceeds first exactly when second is negative,
               // so a mismatch means it wrapped. Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE, which
               // is above first while second is not negative, so it throws.
               if((second < 0L) != difference > first) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("");
               } else {
                  ScriptStack.longStack[(Collider.lastFrame = Collider.lastFrame - 2139045219) * 370922421 - 1] = difference;
                  return 1;
               }
            }
         } else if(opcode == 4039) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= 16876858;
               long first = ScriptStack.longStack[Collider.lastFrame * 370922421];
               long second = ScriptStack.longStack[Collider.lastFrame * 370922421 + 1];
               long product = first * second;
               if(0L != second) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  // Dividing back detects a wrap. First 2^62 and second 4 give a product that
                  // wraps to 0, and 0 / 4 is not 2^62, so it throws. A second of 0 skips the check
                  // and pushes 0.
                  if(first != product / second) {
                     if(guard == 16777215) {
                        throw new IllegalStateException();
                     }

                     throw new RuntimeException("");
                  }
               }

               ScriptStack.longStack[(Collider.lastFrame = Collider.lastFrame - 2139045219) * 370922421 - 1] = product;
               return 1;
            }
         } else if(4040 == opcode) {
            Collider.lastFrame -= 16876858;
            long first = ScriptStack.longStack[Collider.lastFrame * 370922421];
            long second = ScriptStack.longStack[Collider.lastFrame * 370922421 + 1];
            // Long division truncates toward zero. A second of 0 throws ArithmeticException, which
            // the outer catch wraps.
            ScriptStack.longStack[(Collider.lastFrame = Collider.lastFrame - 2139045219) * 370922421 - 1] = first / second;
            return 1;
         } else if(opcode == 4041) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= 16876858;
               long first = ScriptStack.longStack[Collider.lastFrame * 370922421];
               long second = ScriptStack.longStack[Collider.lastFrame * 370922421 + 1];
               // Pushes the smaller of two longs; 4042 below pushes the larger.
               ScriptStack.longStack[(Collider.lastFrame = Collider.lastFrame - 2139045219) * 370922421 - 1] = first < second?first:second;
               return 1;
            }
         } else if(opcode == 4042) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= 16876858;
               long first = ScriptStack.longStack[Collider.lastFrame * 370922421];
               long second = ScriptStack.longStack[Collider.lastFrame * 370922421 + 1];
               ScriptStack.longStack[(Collider.lastFrame = Collider.lastFrame - 2139045219) * 370922421 - 1] = first > second?first:second;
               return 1;
            }
         } else if(opcode == 4043) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               // Three longs in the order value, divisor, multiplier, as in the int version 4018.
               Collider.lastFrame -= -2122168361;
               BigInteger value = BigInteger.valueOf(ScriptStack.longStack[Collider.lastFrame * 370922421]);
               BigInteger divisor = BigInteger.valueOf(ScriptStack.longStack[Collider.lastFrame * 370922421 + 1]);
               BigInteger multiplier = BigInteger.valueOf(ScriptStack.longStack[Collider.lastFrame * 370922421 + 2]);
               // A zero divisor always ends in a RuntimeException: either this test throws or the
               // later divide throws ArithmeticException.
               if(divisor == BigInteger.ZERO) {
                  throw new RuntimeException("");
               } else {
                  // BigInteger keeps the product exact, so only the final quotient has to fit in a
                  // long. Long.MAX_VALUE times 2 divided by 4 gives 4611686018427387903, even
                  // though the product exceeds a long; divide truncates toward zero.
                  BigInteger result = value.multiply(multiplier).divide(divisor);
                  // A quotient outside Long.MIN_VALUE..Long.MAX_VALUE falls through to the throw
                  // below instead of being cut to its low 64 bits.
                  if(result.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) >= 0) {
                     if(guard == 16777215) {
                        throw new IllegalStateException();
                     }

                     if(result.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) <= 0) {
                        ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = result.longValue();
                        return 1;
                     }
                  }

                  throw new RuntimeException("");
               }
            }
         } else if(opcode == 4044) {
            ScriptStack.intSp -= -52665203;
            int value = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
            // Widening keeps the sign: int -1 becomes long -1.
            ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = (long)value;
            return 1;
         } else if(opcode == 4047) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= -2139045219;
               ScriptStack.intSp -= -52665203;
               long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
               int bit = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               // Takes a long and an int bit index and pushes the long with that bit set. Java
               // uses only the low 6 bits of a long shift count, so bit 64 sets bit 0 and bit -1
               // sets bit 63.
               ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = value | 1L << bit;
               return 1;
            }
         } else if(opcode == 4048) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= -2139045219;
               ScriptStack.intSp -= -52665203;
               long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
               int bit = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               // -1L - (1L << bit) is the complement of the single-bit mask, so that bit is
               // cleared: value 7 with bit 2 gives 3.
               ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = value & -1L - (1L << bit);
               return 1;
            }
         } else if(4049 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= -2139045219;
               ScriptStack.intSp -= -52665203;
               long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
               int bit = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               boolean isSet;
               if(0L != (value & 1L << bit)) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  isSet = true;
               } else {
                  isSet = false;
               }

               // The answer goes on the int stack: 1 if the bit is set, otherwise 0.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = isSet?1:0;
               return 1;
            }
         } else if(4050 == opcode) {
            // Takes a long and pushes its count of set bits as an int: 255 gives 8 and -1 gives
            // 64.
            int reduced = Long.bitCount(ScriptStack.longStack[(Collider.lastFrame -= -2139045219) * 370922421]);
            ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = reduced;
            return 1;
         } else if(opcode == 4051) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= -2139045219;
               ScriptStack.intSp -= -52665203;
               long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
               int bit = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               // Flips one bit, with the same 6-bit masking of the index.
               ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = value ^ 1L << bit;
               return 1;
            }
         } else if(4052 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= -2139045219;
               ScriptStack.intSp -= -105330406;
               long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
               // Both bounds pass through SpriteLoader2.clamp with limits 0 and 63 before use. A
               // high below low then throws instead of pushing a value.
               int low = SpriteLoader2.clamp(0, 63, ScriptStack.intStack[ScriptStack.intSp * 1802108485], -793896799);
               int high = SpriteLoader2.clamp(0, 63, ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], -1843713066);
               if(high < low) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("");
               } else {
                  // Pushes whatever SocketConnection.setBitRange returns for value and the checked
                  // bounds.
                  ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = SocketConnection.setBitRange(value, low, high, 1888297815);
                  return 1;
               }
            }
         } else if(4053 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= -2139045219;
               ScriptStack.intSp -= -105330406;
               long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
               int low = SpriteLoader2.clamp(0, 63, ScriptStack.intStack[ScriptStack.intSp * 1802108485], 851078457);
               int high = SpriteLoader2.clamp(0, 63, ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], 429450870);
               if(high < low) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("");
               } else {
                  // Same checks as 4052; the result comes from NameCheckStatus.clearBitRange.
                  ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = NameCheckStatus.clearBitRange(value, low, high, -473388506);
                  return 1;
               }
            }
         } else if(4054 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= -2139045219;
               ScriptStack.intSp -= -105330406;
               long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
               int low = SpriteLoader2.clamp(0, 63, ScriptStack.intStack[ScriptStack.intSp * 1802108485], -1548684044);
               int high = SpriteLoader2.clamp(0, 63, ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1], -479739008);
               if(high < low) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  throw new RuntimeException("");
               } else {
                  // Long form of the 4029 extraction, with 63 in place of 31. Value 0xF0 with low
                  // 4 and high 7 gives a shift of 56, and 0xF000000000000000 >>> 60 gives 15.
                  int shift = 63 - high;
                  ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = value << shift >>> low + shift;
                  return 1;
               }
            }
         } else if(opcode == 4055) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= 16876858;
               long first = ScriptStack.longStack[Collider.lastFrame * 370922421];
               long second = ScriptStack.longStack[Collider.lastFrame * 370922421 + 1];
               // The remainder takes the sign of first; a second of 0 throws.
               ScriptStack.longStack[(Collider.lastFrame = Collider.lastFrame - 2139045219) * 370922421 - 1] = first % second;
               return 1;
            }
         } else if(4056 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= 16876858;
               long first = ScriptStack.longStack[Collider.lastFrame * 370922421];
               long second = ScriptStack.longStack[Collider.lastFrame * 370922421 + 1];
               // Bitwise AND of two longs; 4057 below is the OR.
               ScriptStack.longStack[(Collider.lastFrame = Collider.lastFrame - 2139045219) * 370922421 - 1] = first & second;
               return 1;
            }
         } else if(4057 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= 16876858;
               long first = ScriptStack.longStack[Collider.lastFrame * 370922421];
               long second = ScriptStack.longStack[Collider.lastFrame * 370922421 + 1];
               ScriptStack.longStack[(Collider.lastFrame = Collider.lastFrame - 2139045219) * 370922421 - 1] = first | second;
               return 1;
            }
         } else if(opcode == 4058) {
            Collider.lastFrame -= -2139045219;
            long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
            // Complement of one long: 0 gives -1.
            ScriptStack.longStack[(Collider.lastFrame = Collider.lastFrame - 2139045219) * 370922421 - 1] = ~value;
            return 1;
         } else if(4059 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               // Takes two ints (low, high) and two longs (value, insert), with the field spanning
               // bits low..high. Unlike 4052-4054, these bounds are neither clamped nor compared
               // here.
               ScriptStack.intSp -= -105330406;
               Collider.lastFrame -= 16876858;
               long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
               long insert = ScriptStack.longStack[Collider.lastFrame * 370922421 + 1];
               int low = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               int high = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               long cleared = NameCheckStatus.clearBitRange(value, low, high, -1880071629);
               // The cap comes from OauthPayload.lookupLong for width high - low + 1, as in the
               // int insert 4030; only larger inserts are lowered.
               long maxInsert = OauthPayload.lookupLong(high - low + 1, (byte)2);
               if(insert > maxInsert) {
                  if(guard == 16777215) {
                     throw new IllegalStateException();
                  }

                  insert = maxInsert;
               }

               ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = cleared | insert << low;
               return 1;
            }
         } else if(opcode == 4060) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               ScriptStack.intSp -= -105330406;
               long high = (long)ScriptStack.intStack[ScriptStack.intSp * 1802108485];
               long low = (long)ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];
               // Builds a long from two ints, with the high half in the lower slot. The mask stops
               // a negative low from sign-extending over the high half: high 1 and low -1 give
               // 0x1FFFFFFFF = 8589934591, where without the mask the OR would give -1.
               ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] = high << 32 | low & 4294967295L;
               return 1;
            }
         } else if(opcode == 4061) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= -2139045219;
               long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
               // Splits a long into two ints, writing the high half first, so the slots end up in
               // the order 4060 reads them: 8589934591 gives 1 and then -1.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)(value >> 32);
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)value;
               return 1;
            }
         } else if(opcode == 4062) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= -2139045219;
               long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
               // Keeps only the low 32 bits: 4294967296 gives 0.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)value;
               return 1;
            }
         } else if(4063 == opcode) {
            if(guard == 16777215) {
               throw new IllegalStateException();
            } else {
               Collider.lastFrame -= -2139045219;
               long value = ScriptStack.longStack[Collider.lastFrame * 370922421];
               // The arithmetic shift keeps the sign: -1 gives -1 and 4294967296 gives 1.
               ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = (int)(value >> 32);
               return 1;
            }
         } else {
            // Any other opcode returns 2 without moving any stack pointer.
            return 2;
         }
      } catch (RuntimeException e) {
         // Exceptions from any branch are wrapped with this tag. That includes ArithmeticException
         // on division by zero and the empty-message RuntimeException on long overflow. Stack
         // pointers moved before the failure are not restored.
         throw MapRegion3.wrapException(e, "nt.bp()");
      }
   }

   /**
    * For a non-null instance the thread is built directly, with the same name the instance methods
    * use, so the instance's own createThread is never called.
    */
   public static Thread createThreadVia(WavLoadThreadFactory instance, Runnable runnable) {
      if(instance == null) {
         return instance.createThread(runnable);
      }

      return new Thread(runnable, "OSRS WAV Load");
   }

   /**
    * Gives the same result as createThread, makeThread and newThread: a fresh thread wrapping
    * runnable that the caller must still start.
    */
   public Thread spawnThread(Runnable runnable) {
      return new Thread(runnable, "OSRS WAV Load");
   }

   public Thread makeThread(Runnable runnable) {
      return new Thread(runnable, "OSRS WAV Load");
   }

   /**
    * This is the ThreadFactory entry point that executors call whenever they need a worker. The
    * Thread constructor copies daemon status and priority from the calling thread, so the new
    * thread inherits both. A RuntimeException during construction is wrapped with a tag.
    */
   @Override
   public Thread newThread(Runnable runnable) {
      try {
         return new Thread(runnable, "OSRS WAV Load");
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "nt.newThread()");
      }
   }
}
