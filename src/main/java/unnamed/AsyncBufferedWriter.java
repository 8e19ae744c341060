/*
 * Buffers bytes in a fixed ring array so callers can queue output without blocking, while a daemon
 * thread started by the constructor copies the queued bytes to the wrapped stream. Producers
 * (queueBytes, enqueueBytes, writeBytes) copy into the ring under the object's monitor, advance
 * writePos and call notifyAll. The drain loop in run takes the same monitor, counts the bytes
 * between readPos and writePos, writes them outside the lock and then advances readPos. When the
 * ring is empty the loop flushes and waits, unless closed is set, in which case tryClose closes
 * the stream and the loop ends. An I/O failure is kept in error, which ends the drain loop and
 * makes the enqueue methods throw, and stop sets closed, wakes the worker and joins it.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

// Ring buffer that a daemon thread drains into an output stream.
// The int fields are stored multiplied by encoding constants and decoded on every read.
public class AsyncBufferedWriter implements Runnable {
   /**
    * Set under the monitor by stop and stopThread; the drain loops see it through tryClose, which
    * closes the stream once it is true.
    */
   boolean closed;
   /**
    * First failure from flush, write or close; while non-null the drain loops return and the
    * enqueue methods throw an IOException carrying its text. Closing stores a placeholder
    * IOException here, so writes after close also fail.
    */
   IOException error;
   /**
    * Encoded index of the next byte the drain loop will write out; only the drain loops advance
    * it, wrapping modulo the decoded capacity.
    */
   int readPos = 0;
   /**
    * Encoded index of the next free slot; only the enqueue methods advance it. When both indexes
    * are equal the ring is empty.
    */
   int writePos = 0;
   OutputStream output;
   byte[] buffer;
   /**
    * Thread running this object's run; stop and stopThread join it, so they return only after the
    * drain loop has ended.
    */
   Thread worker;
   // Decoded as capacity * -1641679893.
   int capacity;

   /**
    * Stores the capacity, allocates the ring with its decoded value and starts the worker at once,
    * so the drain loop may already be waiting on the monitor before the constructor returns. The
    * worker is a daemon thread and does not keep the JVM alive, so stop is what closes the stream.
    */
   AsyncBufferedWriter(OutputStream output, int size) {
      this.output = output;
      // Like the indexes, capacity is kept encoded; before encoding it is size + 1.
      this.capacity = 1079811267 * (size + 1);
      this.buffer = new byte[this.capacity * -1641679893];
      this.worker = new Thread(this);
      this.worker.setDaemon(true);
      this.worker.start();
   }

   /**
    * Clears ClientScript.scriptCache. A RuntimeException is rethrown wrapped with the tag "vc.as()".
    */
   static void drain(int check) {
      try {
         ClientScript.scriptCache.clear();
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vc.as(" + ')');
      }
   }

   /**
    * Runs the drain loop on this instance with the same steps as run, except that a
    * RuntimeException propagates unwrapped.
    */
   public void writeLoop() {
      do {
         int readIndex;
         int count;
         int end;
         synchronized(this) {
            while (true) {
               if (this.error == null) {
                  readIndex = this.readPos;
                  int writeIndex = this.writePos;
                  // When the read index is at or before the write index, the pending bytes lie in
                  // one run between them. Otherwise the data wraps, so count adds the tail up to
                  // capacity to the head before the write index: with decoded capacity 8, read 6
                  // and write 2, count is 2 + (8 - 6) = 4.
                  if (readIndex * -1160493353 <= writeIndex * 1054177735) {
                     count = writeIndex * 1054177735 - readIndex * -1160493353;
                  } else {
                     count = writeIndex * 1054177735 + (this.capacity * -1641679893 - readIndex * -1160493353);
                  }

                  // end is read + count and may pass capacity (6 + 4 = 10 in the example), which
                  // selects the split write below.
                  if (count > 0) {
                     end = readIndex * -1160493353 + count;
                     break;
                  }

                  // Nothing is pending, so the stream is flushed before the thread idles; bytes it
                  // holds internally are pushed out even while no new data arrives.
                  try {
                     this.output.flush();
                  } catch (IOException e) {
                     this.error = e;
                     return;
                  }

                  // tryClose closes the stream and returns true once closed is set. Otherwise wait
                  // releases the monitor until a producer or stop calls notifyAll, then the
                  // indexes are read again. An InterruptedException is ignored and the loop just
                  // checks again.
                  if (!tryClose(this, (byte)1)) {
                     try {
                        this.wait();
                     } catch (InterruptedException e) {
                     }
                     continue;
                  }
               }

               // Reached when an error is stored or the writer has been closed.
               return;
            }
         }

         // The write runs outside the monitor so producers can keep queuing; only the bytes
         // counted above are written, and anything appended meanwhile waits for the next pass.
         try {
            if (end <= this.capacity * -1641679893) {
               this.output.write(this.buffer, readIndex * -1160493353, count);
            } else {
               // Wrapped data goes out in two writes: the tail from the read index to capacity
               // first (8 - 6 = 2 bytes), then the rest from index 0 (4 - 2 = 2).
               int firstPart = this.capacity * -1641679893 - readIndex * -1160493353;
               this.output.write(this.buffer, readIndex * -1160493353, firstPart);
               this.output.write(this.buffer, 0, count - firstPart);
            }
         } catch (IOException e) {
            // The failure is stored for producers to see, and the loop ends without advancing
            // readPos.
            synchronized(this) {
               this.error = e;
               return;
            }
         }

         synchronized(this) {
            // Advances past the bytes just written, modulo capacity ((6 + 4) % 8 = 2 in the
            // example), and re-encodes the result before storing it.
            this.readPos = (count + this.readPos * -1160493353) % (this.capacity * -1641679893) * 397282535;
         }
      } while(!tryClose(this, (byte)1));

   }

   /**
    * A further copy of the drain loop on this instance, with the same steps as writeLoop.
    */
   public void writeLoopAlt() {
      do {
         int readIndex;
         int count;
         int end;
         synchronized(this) {
            while (true) {
               if (this.error == null) {
                  readIndex = this.readPos;
                  int writeIndex = this.writePos;
                  if (readIndex * -1160493353 <= writeIndex * 1054177735) {
                     count = writeIndex * 1054177735 - readIndex * -1160493353;
                  } else {
                     count = writeIndex * 1054177735 + (this.capacity * -1641679893 - readIndex * -1160493353);
                  }

                  if (count > 0) {
                     end = readIndex * -1160493353 + count;
                     break;
                  }

                  try {
                     this.output.flush();
                  } catch (IOException e) {
                     this.error = e;
                     return;
                  }

                  if (!tryClose(this, (byte)1)) {
                     try {
                        this.wait();
                     } catch (InterruptedException e) {
                     }
                     continue;
                  }
               }

               return;
            }
         }

         try {
            if (end <= this.capacity * -1641679893) {
               this.output.write(this.buffer, readIndex * -1160493353, count);
            } else {
               int firstPart = this.capacity * -1641679893 - readIndex * -1160493353;
               this.output.write(this.buffer, readIndex * -1160493353, firstPart);
               this.output.write(this.buffer, 0, count - firstPart);
            }
         } catch (IOException e) {
            synchronized(this) {
               this.error = e;
               return;
            }
         }

         synchronized(this) {
            this.readPos = (count + this.readPos * -1160493353) % (this.capacity * -1641679893) * 397282535;
         }
      } while(!tryClose(this, (byte)1));

   }

   /**
    * Closes the stream once closed is set and reports whether it did; the drain loops stop on a
    * true result. If no error was recorded, a placeholder IOException is stored so later enqueue
    * calls fail; a failing close is wrapped into the stored error instead. On the no-error path a
    * check other than 1 throws IllegalStateException, which the outer catch wraps with the "vc.ax"
    * tag.
    */
   public boolean closeOutput(byte check) {
      try {
         if (this.closed) {
            try {
               this.output.close();
               if (this.error == null) {
                  if (check != 1) {
                     throw new IllegalStateException();
                  }

                  this.error = new IOException("");
               }
            } catch (IOException e) {
               if (this.error == null) {
                  this.error = new IOException(e);
               }
            }

            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vc.ax(" + ')');
      }
   }

   /**
    * Static form of the drain loop for the given writer, locking on that writer's monitor.
    */
   public static void writeBuffered(AsyncBufferedWriter writer) {
      if (writer == null) {
         writer.run();
      }

      do {
         int readIndex;
         int count;
         int end;
         synchronized(writer) {
            while (true) {
               if (writer.error == null) {
                  readIndex = writer.readPos;
                  int writeIndex = writer.writePos;
                  if (readIndex * -1160493353 <= writeIndex * 1054177735) {
                     count = writeIndex * 1054177735 - readIndex * -1160493353;
                  } else {
                     count = writeIndex * 1054177735 + (writer.capacity * -1641679893 - readIndex * -1160493353);
                  }

                  if (count > 0) {
                     end = readIndex * -1160493353 + count;
                     break;
                  }

                  try {
                     writer.output.flush();
                  } catch (IOException e) {
                     writer.error = e;
                     return;
                  }

                  if (!tryClose(writer, (byte)1)) {
                     try {
                        writer.wait();
                     } catch (InterruptedException e) {
                     }
                     continue;
                  }
               }

               return;
            }
         }

         try {
            if (end <= writer.capacity * -1641679893) {
               writer.output.write(writer.buffer, readIndex * -1160493353, count);
            } else {
               int firstPart = writer.capacity * -1641679893 - readIndex * -1160493353;
               writer.output.write(writer.buffer, readIndex * -1160493353, firstPart);
               writer.output.write(writer.buffer, 0, count - firstPart);
            }
         } catch (IOException e) {
            synchronized(writer) {
               writer.error = e;
               return;
            }
         }

         synchronized(writer) {
            writer.readPos = (count + writer.readPos * -1160493353) % (writer.capacity * -1641679893) * 397282535;
         }
      } while(!tryClose(writer, (byte)1));

   }

   /**
    * Static form of closeOutput, called by the drain loops with check 1. From their idle branch it
    * runs while the writer's monitor is held; from the loop condition it runs without it.
    */
   public static boolean tryClose(AsyncBufferedWriter writer, byte check) {
      if (writer == null) {
         return writer.closeOutput(check);
      }

      try {
         if (writer.closed) {
            try {
               writer.output.close();
               if (writer.error == null) {
                  if (check != 1) {
                     throw new IllegalStateException();
                  }

                  writer.error = new IOException("");
               }
            } catch (IOException e) {
               if (writer.error == null) {
                  writer.error = new IOException(e);
               }
            }

            return true;
         } else {
            return false;
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vc.ax(" + ')');
      }
   }

   /**
    * Static drain loop with the same steps as writeBuffered.
    */
   public static void writeBufferedAlt(AsyncBufferedWriter writer) {
      if (writer == null) {
         writer.run();
         return;
      }

      do {
         int readIndex;
         int count;
         int end;
         synchronized(writer) {
            while (true) {
               if (writer.error == null) {
                  readIndex = writer.readPos;
                  int writeIndex = writer.writePos;
                  if (readIndex * -1160493353 <= writeIndex * 1054177735) {
                     count = writeIndex * 1054177735 - readIndex * -1160493353;
                  } else {
                     count = writeIndex * 1054177735 + (writer.capacity * -1641679893 - readIndex * -1160493353);
                  }

                  if (count > 0) {
                     end = readIndex * -1160493353 + count;
                     break;
                  }

                  try {
                     writer.output.flush();
                  } catch (IOException e) {
                     writer.error = e;
                     return;
                  }

                  if (!tryClose(writer, (byte)1)) {
                     try {
                        writer.wait();
                     } catch (InterruptedException e) {
                     }
                     continue;
                  }
               }

               return;
            }
         }

         try {
            if (end <= writer.capacity * -1641679893) {
               writer.output.write(writer.buffer, readIndex * -1160493353, count);
            } else {
               int firstPart = writer.capacity * -1641679893 - readIndex * -1160493353;
               writer.output.write(writer.buffer, readIndex * -1160493353, firstPart);
               writer.output.write(writer.buffer, 0, count - firstPart);
            }
         } catch (IOException e) {
            synchronized(writer) {
               writer.error = e;
               return;
            }
         }

         synchronized(writer) {
            writer.readPos = (count + writer.readPos * -1160493353) % (writer.capacity * -1641679893) * 397282535;
         }
      } while(!tryClose(writer, (byte)1));

   }

   /**
    * Same close step as closeOutput, without the check argument or exception wrapping; until
    * closed is set it does nothing and returns false.
    */
   public static boolean closeQuietly(AsyncBufferedWriter writer) {
      if (writer.closed) {
         try {
            writer.output.close();
            if (writer.error == null) {
               writer.error = new IOException("");
            }
         } catch (IOException e) {
            if (writer.error == null) {
               writer.error = new IOException(e);
            }
         }

         return true;
      } else {
         return false;
      }
   }

   /**
    * Performs the same steps as closeQuietly.
    */
   public static boolean closeWhenStopped(AsyncBufferedWriter writer) {
      if (writer.closed) {
         try {
            writer.output.close();
            if (writer.error == null) {
               writer.error = new IOException("");
            }
         } catch (IOException e) {
            if (writer.error == null) {
               writer.error = new IOException(e);
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public static void setFlag(Config3 component, boolean flag) {
      // Moves the component's caret to the cell count of its text, passing flag through to
      // moveCaret.
      component.moveCaret(component.text.getCellCount(-1155958512), flag, -1406008893);
   }

   /**
    * Static producer: copies length bytes from data at offset into the writer's ring and wakes the
    * drain loop. It throws IOException for a negative or out-of-range span, for a stored error, or
    * when the free space is smaller than length, and it never waits for space to open up. Runtime
    * failures are wrapped with the "vc.ao" tag.
    */
   public static void writeBytes(AsyncBufferedWriter writer, byte[] data, int offset, int length, int check) throws IOException {
      if (writer == null) {
         writer.enqueueBytes(data, offset, offset, offset);
      }

      if (length >= 0 && offset >= 0) {
         if (check <= -1332811881) {
            return;
         }

         int end = length + offset;
         try {
            if (end <= data.length) {
               synchronized(writer) {
                  // The stored error is rethrown as a new IOException built from its text, so the
                  // stored one stays in place for later callers.
                  IOException error = writer.error;
                  if (error != null) {
                     if (check <= -1332811881) {
                        throw new IllegalStateException();
                     }

                     throw new IOException(error.toString());
                  }

                  int readIndex = writer.readPos;
                  int writeIndex = writer.writePos;
                  int free;
                  // One slot is kept empty so a full ring differs from an empty one: with decoded
                  // capacity 8, read 2 and write 6 the free space is 8 - 6 + 2 - 1 = 3.
                  if (readIndex * -1160493353 <= writeIndex * 1054177735) {
                     if (check <= -1332811881) {
                        throw new IllegalStateException();
                     }

                     free = writer.capacity * -1641679893 - writeIndex * 1054177735 + readIndex * -1160493353 - 1;
                  } else {
                     free = readIndex * -1160493353 - writeIndex * 1054177735 - 1;
                  }

                  // There is no partial write; a request larger than the free space fails as a
                  // whole.
                  if (free < length) {
                     throw new IOException("");
                  }

                  // With write 6 and length 3 the copy would pass capacity 8, so 2 bytes go to
                  // indices 6 and 7 and the last byte to index 0.
                  if (writeIndex * 1054177735 + length <= writer.capacity * -1641679893) {
                     if (check <= -1332811881) {
                        throw new IllegalStateException();
                     }

                     System.arraycopy(data, offset, writer.buffer, writeIndex * 1054177735, length);
                  } else {
                     int firstPart = writer.capacity * -1641679893 - writeIndex * 1054177735;
                     System.arraycopy(data, offset, writer.buffer, writeIndex * 1054177735, firstPart);
                     System.arraycopy(data, offset + firstPart, writer.buffer, 0, length - firstPart);
                  }

                  // (3 + 6) % 8 = 1, re-encoded before storing; notifyAll then wakes the worker if
                  // it is waiting on an empty ring.
                  writer.writePos = (length + writer.writePos * 1054177735) % (writer.capacity * -1641679893) * 1479833591;
                  writer.notifyAll();
               }

               return;
            }

            if (check <= -1332811881) {
               throw new IllegalStateException();
            }
         } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "vc.ao()");
         }
      }

      // Reached for a negative offset or length, or for a span that runs past the end of data.
      throw new IOException();
   }

   /**
    * Sets closed under the monitor and notifies, so a waiting worker wakes, sees it through
    * tryClose and closes the stream; join then blocks until the worker has ended. An interrupt
    * during the join is ignored and stop returns without waiting further.
    */
   void stop(byte check) {
      try {
         synchronized(this) {
            this.closed = true;
            this.notifyAll();
         }

         try {
            this.worker.join();
         } catch (InterruptedException e) {
         }
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vc.ai(" + ')');
      }

   }

   /**
    * Static counterpart of stop for the given writer, without exception wrapping.
    */
   public static void stopThread(AsyncBufferedWriter writer) {
      if (writer == null) {
         writer.run();
         return;
      }

      synchronized(writer) {
         writer.closed = true;
         writer.notifyAll();
      }

      try {
         writer.worker.join();
      } catch (InterruptedException e) {
      }

   }

   /**
    * Drains CacheHolder.pendingQueue until the idle count ends the loop. Any exception
    * stops processing and is passed to ClientScript.logClientError.
    */
   public static void processDiskRequests(CacheHolder handler) {
      if (handler == null) {
         handler.runWorker();
         return;
      }

      try {
         while (true) {
            // Each request is popped while holding the queue's monitor and handled after releasing
            // it, so disk I/O does not hold the queue lock.
            NodeDeque pending = CacheHolder.pendingQueue;
            DiskRequest request;
            synchronized(pending) {
               request = (DiskRequest) NodeDeque.popPreviousStatic(pending);
            }

            if (request != null) {
               int type = request.length;
               // A decoded type of 0 is a write: the data is stored under the request's key and
               // the request is unlinked. Type 1 is a read: the result goes into request.data and
               // the request is appended to completedQueue. Any other type is popped and not
               // handled further.
               if (type * 1826884187 == 0) {
                  FileStore store = request.info;
                  int key = (int) request.hash;
                  byte[] data = request.data;
                  store.writeBlock(key, data, data.length, 1455215154);
                  synchronized(pending) {
                     request.unlink();
                  }
               } else if (type * 1826884187 == 1) {
                  request.data = request.info.readChecked((int) request.hash, (byte) 36);
                  synchronized(pending) {
                     CacheHolder.completedQueue.linkNodeAtTail(request);
                  }
               }

               // After each handled request the counter under CacheHolder.monitor decides whether
               // to go on: at a decoded value of 1 or less it is zeroed, waiters are notified and
               // the method returns; otherwise it is reset to a fixed encoded value, restarting
               // the idle countdown.
               Object lock = CacheHolder.monitor;
               synchronized(lock) {
                  if (CacheHolder.activeWorkers * 1945171415 <= 1) {
                     CacheHolder.activeWorkers = 0;
                     lock.notifyAll();
                     return;
                  }

                  CacheHolder.activeWorkers = -2073389720;
                  continue;
               }
            }

            // With the queue empty the thread sleeps 100 ms and then counts one idle cycle down by
            // subtracting an encoded step, returning once the decoded count reaches 1 or less, so
            // it ends after a run of empty polls.
            ItemDefinition.sleepMillis(100L);
            Object lock = CacheHolder.monitor;
            synchronized(lock) {
               int idleCycles = CacheHolder.activeWorkers;
               if (idleCycles * 1945171415 <= 1) {
                  CacheHolder.activeWorkers = 0;
                  lock.notifyAll();
                  return;
               }

               CacheHolder.activeWorkers = idleCycles - 139709927;
            }
         }
      } catch (Exception e) {
         ClientScript.logClientError(null, e, -992098907);
      }
   }

   /**
    * Instance form of writeBytes with the same checks and ring copy. The outer catch rethrows
    * everything through sneakyThrow, so the IOExceptions for bad spans, stored errors or a full
    * ring reach callers even though none is declared.
    */
   void enqueueBytes(byte[] data, int offset, int length, int check) {
      try {
         if (length >= 0 && offset >= 0) {
            if (check <= -1332811881) {
               return;
            }

            int end = length + offset;
            try {
               if (end <= data.length) {
                  synchronized(this) {
                     IOException error = this.error;
                     if (error != null) {
                        if (check <= -1332811881) {
                           throw new IllegalStateException();
                        }

                        throw new IOException(error.toString());
                     }

                     int readIndex = this.readPos;
                     int free;
                     if (readIndex * -1160493353 <= this.writePos * 1054177735) {
                        if (check <= -1332811881) {
                           throw new IllegalStateException();
                        }

                        int pos = this.writePos;
                        free = this.capacity * -1641679893 - pos * 1054177735 + readIndex * -1160493353 - 1;
                     } else {
                        // When the read index is ahead, free space is the gap between the indexes
                        // minus the empty slot: read 5 and write 2 give 5 - 2 - 1 = 2.
                        free = -1160493353 * readIndex - this.writePos * 1054177735 - 1;
                     }

                     if (free < length) {
                        throw new IOException("");
                     }

                     int writeIndex = this.writePos;
                     if (writeIndex * 1054177735 + length <= this.capacity * -1641679893) {
                        if (check <= -1332811881) {
                           throw new IllegalStateException();
                        }

                        System.arraycopy(data, offset, this.buffer, writeIndex * 1054177735, length);
                     } else {
                        int firstPart = this.capacity * -1641679893 - writeIndex * 1054177735;
                        System.arraycopy(data, offset, this.buffer, writeIndex * 1054177735, firstPart);
                        System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
                     }

                     int size = this.capacity;
                     this.writePos = (length + 1054177735 * this.writePos) % (size * -1641679893) * 1479833591;
                     this.notifyAll();
                  }

                  return;
               }

               if (check <= -1332811881) {
                  throw new IllegalStateException();
               }
            } catch (RuntimeException e) {
               throw MapRegion3.wrapException(e, "vc.ao()");
            }
         }

         throw new IOException();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Producer without the check argument or wrapping: validates the span, rethrows a stored error
    * as a new IOException, rejects a request larger than the free space, copies with wrap-around
    * and then notifies the worker. Both indexes are read and written under the monitor, the same
    * lock the drain loop takes.
    */
   void queueBytes(byte[] data, int offset, int length) throws IOException {
      if (offset >= 0 && length >= 0 && length + offset <= data.length) {
         synchronized(this) {
            if (this.error != null) {
               throw new IOException(this.error.toString());
            } else {
               boolean full;
               int readIndex = this.readPos;
               int writeIndex = this.writePos;
               if (readIndex * -1160493353 <= writeIndex * 1054177735) {
                  full = this.capacity * -1641679893 - writeIndex * 1054177735 + readIndex * -1160493353 - 1 < length;
               } else {
                  full = readIndex * -1160493353 - writeIndex * 1054177735 - 1 < length;
               }

               if (full) {
                  throw new IOException("");
               } else {
                  if (writeIndex * 1054177735 + length <= this.capacity * -1641679893) {
                     System.arraycopy(data, offset, this.buffer, writeIndex * 1054177735, length);
                  } else {
                     int firstPart = this.capacity * -1641679893 - writeIndex * 1054177735;
                     System.arraycopy(data, offset, this.buffer, writeIndex * 1054177735, firstPart);
                     System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
                  }

                  this.writePos = (length + this.writePos * 1054177735) % (this.capacity * -1641679893) * 1479833591;
                  this.notifyAll();
               }
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Performs the same steps as queueBytes.
    */
   void queueBytesAlt(byte[] data, int offset, int length) throws IOException {
      if (offset >= 0 && length >= 0 && length + offset <= data.length) {
         synchronized(this) {
            if (this.error != null) {
               throw new IOException(this.error.toString());
            } else {
               boolean full;
               int readIndex = this.readPos;
               int writeIndex = this.writePos;
               if (readIndex * -1160493353 <= writeIndex * 1054177735) {
                  full = this.capacity * -1641679893 - writeIndex * 1054177735 + readIndex * -1160493353 - 1 < length;
               } else {
                  full = readIndex * -1160493353 - writeIndex * 1054177735 - 1 < length;
               }

               if (full) {
                  throw new IOException("");
               } else {
                  if (writeIndex * 1054177735 + length <= this.capacity * -1641679893) {
                     System.arraycopy(data, offset, this.buffer, writeIndex * 1054177735, length);
                  } else {
                     int firstPart = this.capacity * -1641679893 - 1054177735 * writeIndex;
                     System.arraycopy(data, offset, this.buffer, writeIndex * 1054177735, firstPart);
                     System.arraycopy(data, offset + firstPart, this.buffer, 0, length - firstPart);
                  }

                  this.writePos = (length + this.writePos * 1054177735) % (this.capacity * -1641679893) * 1479833591;
                  this.notifyAll();
               }
            }
         }
      } else {
         throw new IOException();
      }
   }

   /**
    * Body of the worker thread: it loops until an error is stored or tryClose reports the writer
    * closed, and wraps any RuntimeException with the "vc.run" tag.
    */
   @Override
   public void run() {
      try {
         do {
            int readIndex;
            int count;
            int end;
            synchronized(this) {
               while (true) {
                  if (this.error == null) {
                     readIndex = this.readPos;
                     int writeIndex = this.writePos;
                     if (readIndex * -1160493353 <= writeIndex * 1054177735) {
                        count = writeIndex * 1054177735 - readIndex * -1160493353;
                     } else {
                        count = writeIndex * 1054177735 + (this.capacity * -1641679893 - readIndex * -1160493353);
                     }

                     if (count > 0) {
                        end = readIndex * -1160493353 + count;
                        break;
                     }

                     try {
                        this.output.flush();
                     } catch (IOException e) {
                        this.error = e;
                        return;
                     }

                     if (!tryClose(this, (byte)1)) {
                        try {
                           this.wait();
                        } catch (InterruptedException e) {
                        }
                        continue;
                     }
                  }

                  return;
               }
            }

            try {
               if (end <= this.capacity * -1641679893) {
                  this.output.write(this.buffer, readIndex * -1160493353, count);
               } else {
                  int firstPart = this.capacity * -1641679893 - readIndex * -1160493353;
                  this.output.write(this.buffer, readIndex * -1160493353, firstPart);
                  this.output.write(this.buffer, 0, count - firstPart);
               }
            } catch (IOException e) {
               synchronized(this) {
                  this.error = e;
                  return;
               }
            }

            synchronized(this) {
               this.readPos = (count + this.readPos * -1160493353) % (this.capacity * -1641679893) * 397282535;
            }
         } while(!tryClose(this, (byte)1));
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "vc.run(" + ')');
      }

   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the throwable leaves unchanged; the
      // RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
