/*
 * Wraps a RandomAccessFile with a byte limit and a tracked position, so that writes going past the
 * limit are refused. The constructor deletes an oversized file and opens the path. In any mode but
 * "r" it writes the first byte back in place, then seeks to 0. Reads and writes advance position
 * by the bytes moved, and seeks set it. Writes compare position plus length against the limit, and
 * on overflow they write one byte at the limit offset and throw. Most close methods lead into
 * closeFile, which can sync the descriptor, closes the file and nulls the field, so later closes
 * do nothing.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

public final class CacheFile
{
    /**
     * The constructor stores this raw in position, which works only because zero times any
     * multiplier is still zero; a nonzero offset here would not read back as itself.
     */
    static final int START_OFFSET = 0;
    static final int HEADER_SIZE = 14;
    // maxLength and position are stored scaled by a constant multiplier and unscaled on every read
    final long maxLength;
    final File path;
    /**
     * Null once closed; every close path checks it first, so a second close does nothing.
     */
    RandomAccessFile file;
    /**
     * Tracks where writes land for the limit check; the raw field is not a byte count, so use it
     * only through the unscaling multiplier.
     */
    long position;

    public CacheFile(File path, String mode, long maxLength) throws IOException
    {
        if (-1 == maxLength)
        {
            maxLength = Long.MAX_VALUE;
        }

        // The test is strict: with a limit of 1000, a 1500-byte file is deleted before opening,
        // while a file of exactly 1000 bytes is kept.
        if (path.length() > maxLength)
        {
            path.delete();
        }

        this.file = new RandomAccessFile(path, mode);
        this.path = path;
        this.maxLength = maxLength * -7832192925045255227L;
        this.position = START_OFFSET;
        // Returns -1 on an empty file, and otherwise moves the file pointer from 0 to 1.
        int header = file.read();

        // In any mode but "r" the same byte goes back at offset 0, so the file content is
        // unchanged.
        if (header != -1 && !mode.equals("r"))
        {
            this.file.seek(START_OFFSET);
            this.file.write(header);
        }

        // Rewinds on both branches so that the file pointer agrees with position 0.
        this.file.seek(START_OFFSET);
    }

    /**
     * Does nothing when the file is already closed; otherwise it closes through closeWithFlush,
     * which passes flush=false to closeFile.
     */
    public static void closeQuietly(CacheFile cache) throws Throwable {
        if (cache.file != null) {
            cache.closeWithFlush(481103464);
        }
    }
    final File getFile()
    {
        return this.path;
    }
    /**
     * v must be 1426 or an IllegalStateException is thrown, and that is then wrapped. When flush
     * is true the descriptor is synced first, and a SyncFailedException is swallowed so that the
     * close still happens.
     */
    public static void closeFile(CacheFile cache, boolean flush, short v) throws IOException
    {
        if (cache == null)
        {
            cache.closeInternal(flush, v);
        }

        try
        {
            if (cache.file != null)
            {
                if (v != 1426)
                {
                    throw new IllegalStateException();
                }

                if (flush)
                {
                    if (v != 1426)
                    {
                        throw new IllegalStateException();
                    }

                    try
                    {
                        cache.file.getFD().sync();
                    }
                    catch (SyncFailedException ignored)
                    {
                    }
                }

                cache.file.close();
                cache.file = null;
            }
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abo.al()");
        }
    }

    public static int sizeOf(Constants4 plugin)
    {
        return plugin.ag * 1625230977;
    }

    /**
     * Moves the file pointer and stores pos in scaled form; seekPosition, seekOffset and
     * seekSafely do the same, and seekSafely also wraps runtime errors.
     */
    final void seekAbsolute(long pos) throws IOException
    {
        this.file.seek(pos);
        this.position = pos * 7024279651288093995L;
    }
    public final void close() throws IOException
    {
        closeFile(this, false, (short) 1426);
    }

    /**
     * Returns RandomAccessFile.read's count, which is -1 at end of file; position only advances on
     * a positive count.
     */
    public final int readInto(byte[] buffer, int offset, int length) throws IOException {
        int bytesRead = this.file.read(buffer, offset, length);
        if (bytesRead > 0) {
            this.position += bytesRead * 7024279651288093995L;
        }
        return bytesRead;
    }

    protected void onDispose() throws Throwable
    {
        if (this.file != null) {
            this.closeWithFlush(1352875608);
        }
    }
    final File getSourceFile()
    {
        return this.path;
    }

    public final void closeNow() throws IOException
    {
        closeFile(this, false, (short) 1426);
    }

    /**
     * Closes through closeFile without syncing, and rewraps a runtime failure with this method's
     * tag.
     */
    public final void closeWithFlush(int closeMode) throws IOException
    {
        try
        {
            closeFile(this, false, (short) 1426);
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abo.ag()");
        }
    }

    public final long length() throws IOException
    {
        return this.file.length();
    }

    /**
     * Example: limit 100, position 95, length 10 gives 105 > 100, so one byte is written at offset
     * 100 and EOFException is thrown, and nothing from buffer is written. Length 5 reaches exactly
     * 100 and is allowed. On overflow, a flag other than -745849826 throws IllegalStateException
     * instead.
     */
    public final void writeChecked(byte[] buffer, int offset, int length, int flag) throws IOException
    {
        try
        {
            long currentPos = this.position * 2884353593938805123L;
            // Widened to long so that the sum with position is done in 64 bits.
            long requestedBytesLong = length;
            long maxLength = this.maxLength * -6620631544339205363L;

            if (currentPos + requestedBytesLong > maxLength)
            {
                if (flag != -745849826)
                {
                    throw new IllegalStateException();
                }

                // After this the file pointer sits one past the limit while position keeps its old
                // value, so the two disagree until the next seek.
                this.file.seek(maxLength);
                this.file.write(1);
                throw new EOFException();
            }

            this.file.write(buffer, offset, length);
            // Runs only after the write returns; if write throws an IOException, position is
            // unchanged.
            this.position += requestedBytesLong * 7024279651288093995L;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abo.ai()");
        }
    }
    final void seekPosition(long pos) throws IOException
    {
        this.file.seek(pos);
        this.position = pos * 7024279651288093995L;
    }

    public final long fileLength() throws IOException
    {
        return this.file.length();
    }

    /**
     * Same sequence as closeFile but on this instance; any Throwable, IOException included, is
     * rethrown through sneakyThrow, so none has to be declared.
     */
    public final void closeInternal(boolean flush, short v)
    {
        try
        {
            try
            {
                if (this.file != null)
                {
                    if (v != 1426)
                    {
                        throw new IllegalStateException();
                    }

                    if (flush)
                    {
                        if (v != 1426)
                        {
                            throw new IllegalStateException();
                        }

                        try
                        {
                            this.file.getFD().sync();
                        }
                        catch (SyncFailedException ignored)
                        {
                        }
                    }

                    this.file.close();
                    this.file = null;
                }
            }
            catch (RuntimeException e)
            {
                throw MapRegion3.wrapException(e, "abo.al()");
            }
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }
    final File getFileOrThrow(byte v)
    {
        return this.path;
    }
    public final void writeData(byte[] buffer, int offset, int length) throws IOException
    {
        long currentPos = this.position * 2884353593938805123L;
        long requestedBytesLong = length;
        long maxLength = this.maxLength * -6620631544339205363L;

        // Same limit check as writeChecked, without the flag or the wrapping.
        if (currentPos + requestedBytesLong > maxLength)
        {
            this.file.seek(maxLength);
            this.file.write(1);
            EofThrower.throwEof();
            // If EofThrower.throwEof returns, this keeps the buffer from being written past the
            // limit.
            return;
        }

        this.file.write(buffer, offset, length);
        this.position += requestedBytesLong * 7024279651288093995L;
    }
    final void seekSafely(long pos) throws IOException {
        try {
            this.file.seek(pos);
            this.position = pos * 7024279651288093995L;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "abo.ao()");
        }
    }

    /**
     * Writes what the file holds through to the device; the file stays open.
     */
    public final void flush(int guard) throws IOException {
        // A closed file makes this a no-op, and a SyncFailedException is swallowed.
        if (this.file != null) {
            try {
                this.file.getFD().sync();
            } catch (SyncFailedException ignored) {
            }
        }
    }

    /**
     * Same close sequence as closeFile without the v check or the wrapping, so an IOException from
     * close propagates directly.
     */
    public final void closeSync(boolean flush) throws IOException {
        if (this.file != null) {
            if (flush) {
                try {
                    this.file.getFD().sync();
                } catch (SyncFailedException ignored) {
                }
            }

            this.file.close();
            this.file = null;
        }
    }

    public final void shutdown() throws IOException
    {
        closeFile(this, false, (short) 1426);
    }
    public final long size() throws IOException
    {
        return this.file.length();
    }
    public final int readCount(byte[] buffer, int offset, int length, byte v) throws IOException
    {
        try
        {
            int bytesRead = this.file.read(buffer, offset, length);
            if (bytesRead > 0)
            {
                if (v >= 22)
                {
                    throw new IllegalStateException();
                }

                // Same advance rule as readInto.
                this.position += bytesRead * 7024279651288093995L;
            }

            return bytesRead;
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abo.as()");
        }
    }

    public final long getLength(int v) throws IOException
    {
        try
        {
            return this.file.length();
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abo.au()");
        }
    }

    public final void release() throws IOException
    {
        closeFile(this, false, (short) 1426);
    }

    final void seekOffset(long pos) throws IOException
    {
        this.file.seek(pos);
        this.position = pos * 7024279651288093995L;
    }

    public final int readBytes(byte[] buffer, int offset, int length) throws IOException
    {
        int bytesRead = this.file.read(buffer, offset, length);
        if (bytesRead > 0)
        {
            this.position += bytesRead * 7024279651288093995L;
        }

        return bytesRead;
    }

    /**
     * Unlike close, release and shutdown, passes the caller's flush flag on to closeFile.
     */
    public void closeWithSync(boolean flush)
    {
        try
        {
            closeFile(this, flush, (short) 1426);
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Closes without syncing if the object is collected while still open.
     */
    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            if (this.file != null)
            {
                this.closeWithFlush(891524997);
            }
        }
        catch (RuntimeException e)
        {
            throw MapRegion3.wrapException(e, "abo.finalize()");
        }
    }

    public void seek(long pos)
    {
        try
        {
            this.seekSafely(pos);
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Loops because one read may return fewer bytes than asked. Example: length 10 read as 6 then
     * 4 moves offset 0→6→10 and length 10→4→0. Reaching -1 first calls EofThrower.throwEof and
     * stops.
     */
    public void readFully(byte[] buffer, int offset, int length)
    {
        try
        {
            int bytesRead;
            for (; length > 0; length -= bytesRead)
            {
                bytesRead = this.file.read(buffer, offset, length);
                if (bytesRead == -1)
                {
                    EofThrower.throwEof();
                    break;
                }

                // Unscales position, adds the count and scales it again in one expression.
                this.position = (this.position * 2884353593938805123L + bytesRead) * 7024279651288093995L;
                offset += bytesRead;
            }
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    public long currentLength()
    {
        try
        {
            return this.getLength(-1248690629);
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Passes the flag under which writeChecked's overflow path throws EOFException; that and other
     * IOExceptions escape undeclared.
     */
    public void write(byte[] buffer, int offset, int length)
    {
        try
        {
            this.writeChecked(buffer, offset, length, -745849826);
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so it never fails at run time; the
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
