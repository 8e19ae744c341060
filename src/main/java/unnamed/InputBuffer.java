/*
 * The constructor starts a thread on run, which fills the buffer while callers drain it through
 * isReady, readRaw, readRawAlt and readPacket. Positions and error change only under the
 * instance's monitor; the stream read itself runs unlocked. Readers call notifyAll after taking
 * bytes so a filler waiting for room wakes, and clear ends the filler by setting error before
 * closing the stream.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Ring buffer that a daemon thread fills from an input stream, the reading counterpart of
 * AsyncBufferedWriter. One slot always stays empty to tell full from empty. A failure of the
 * stream (end of stream included) is kept in error and thrown to readers once the buffered bytes
 * are used up.
 */
public class InputBuffer implements Runnable {

    final InputStream input;

    final int capacity;

    final byte[] buffer;

    int readPos;

    int writePos;

    IOException error;

    final Thread worker;

    InputBuffer(InputStream input, int size) {
        this.input = input;
        // One extra slot: with size 4 the array holds 5 bytes but at most 4 are ever buffered.
        this.capacity = size + 1;
        this.buffer = new byte[this.capacity];
        this.worker = new Thread(this);
        this.worker.setDaemon(true);
        this.worker.start();
    }

    @Override
    public void run() {
        while (true) {
            int room;
            synchronized (this) {
                while (true) {
                    if (this.error != null) {
                        return;
                    }

                    // room is the free run from writePos that needs no wrap, so one read stays in
                    // one piece; with readPos 0, filling to the end would wrap writePos onto
                    // readPos and look empty, so the last slot is held back.
                    if (this.readPos == 0) {
                        room = this.capacity - this.writePos - 1;
                    } else if (this.readPos <= this.writePos) {
                        // The reader sits ahead of 0: fill to the array end, since writePos then
                        // wraps to 0, still short of readPos. Capacity 5, readPos 2, writePos 3
                        // gives room 2.
                        room = this.capacity - this.writePos;
                    } else {
                        // The writer has wrapped behind the reader, so it stops one short of
                        // readPos.
                        room = this.readPos - this.writePos - 1;
                    }

                    if (room > 0) {
                        break;
                    }

                    try {
                        this.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }

            int count;
            try {
                // Only this thread changes writePos, so reading it here without the lock is
                // stable, and readers can drain while this call blocks.
                count = this.input.read(this.buffer, this.writePos, room);
                // End of stream is stored as an EOFException like any other failure.
                if (count == -1) {
                    throw new EOFException();
                }
            } catch (IOException e) {
                synchronized (this) {
                    this.error = e;
                    return;
                }
            }

            synchronized (this) {
                this.writePos = (this.writePos + count) % this.capacity;
            }
        }
    }

    int buffered() {
        // Example: capacity 5, readPos 3, writePos 1 gives 5 - 3 + 1 = 3.
        return this.readPos <= this.writePos ? this.writePos - this.readPos : this.capacity - this.readPos + this.writePos;
    }

    /** Whether need bytes are buffered; throws once the stream failed and they never will be. */
    boolean isReady(int need, int flag) throws IOException {
        if (need == 0) {
            return true;
        } else if (need > 0 && need < this.capacity) {
            synchronized (this) {
                if (this.buffered() >= need) {
                    return true;
                } else if (this.error != null) {
                    throw new IOException(this.error.toString());
                } else {
                    // Wakes the filling thread in case it waits for room.
                    this.notifyAll();
                    return false;
                }
            }
        } else {
            throw new IOException();
        }
    }

    /** The number of bytes buffered. */
    static int readRaw(InputBuffer source, int flag) throws IOException {
        synchronized (source) {
            int available = source.buffered();
            // The error surfaces only once the buffered bytes are gone, so data read before a
            // failure still reaches the caller.
            if (available <= 0 && source.error != null) {
                throw new IOException(source.error.toString());
            }

            source.notifyAll();
            return available;
        }
    }

    /** The next byte (0 to 255), or -1 when none is buffered yet. */
    static int readRawAlt(InputBuffer source, int flag) throws IOException {
        synchronized (source) {
            if (source.readPos == source.writePos) {
                if (source.error != null) {
                    throw new IOException(source.error.toString());
                }

                return -1;
            }

            int value = source.buffer[source.readPos] & 255;
            source.readPos = (source.readPos + 1) % source.capacity;
            source.notifyAll();
            return value;
        }
    }

    /** Copies up to length buffered bytes into dest and returns how many. */
    int readPacket(byte[] dest, int offset, int length, byte flag) throws IOException {
        if (length < 0 || offset < 0 || length + offset > dest.length) {
            throw new IOException();
        }

        synchronized (this) {
            int available = this.buffered();
            // Returns fewer bytes than asked, even 0, when fewer are buffered; 0 without an error
            // means none yet.
            if (length > available) {
                length = available;
            }

            if (length == 0 && this.error != null) {
                throw new IOException(this.error.toString());
            }

            if (this.readPos + length <= this.capacity) {
                System.arraycopy(this.buffer, this.readPos, dest, offset, length);
            } else {
                // Wrapped copy: capacity 5, readPos 3, length 4 copies 2 bytes from slots 3 and 4,
                // then 2 from slots 0 and 1, leaving readPos at 2.
                int first = this.capacity - this.readPos;
                System.arraycopy(this.buffer, this.readPos, dest, offset, first);
                System.arraycopy(this.buffer, 0, dest, offset + first, length - first);
            }

            this.readPos = (this.readPos + length) % this.capacity;
            this.notifyAll();
            return length;
        }
    }

    /** Stops the reader thread and closes the stream. */
    void clear(int flag) {
        synchronized (this) {
            if (this.error == null) {
                // A set error makes run return at its next locked check, and readers fail once the
                // buffered bytes are drained.
                this.error = new IOException("");
            }

            this.notifyAll();
        }

        try {
            this.input.close();
        } catch (IOException e) {
        }
    }
}
