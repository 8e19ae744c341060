/*
 * Tracks keyboard state for key codes 0 to 111 through listener callbacks. Press callbacks queue
 * the code, set the pressed and held flags, clear the released flag and append the code to
 * pressedKeys; release callbacks clear pressed and held, set released and append to typedKeys.
 * Character callbacks queue the char with key code -1. Queued entries sit in a 128-slot ring
 * (charCodes plus charBuffer) that the poll methods drain into currentKey and currentChar. Polling
 * runs only up to writeIndexSnapshot, which resetQueues, clearAllState and reset copy from
 * writeIndex, so entries become readable in steps at those resets.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

// Keyboard state: pressed/held/released flags plus ring buffers of key and
// character events. Counters and indices are kept in multiplied (encoded) form.
public class Input implements KeyListener2 {

    public static final int SHIFT_BITS = 8;
    public static final int QUEUE_LIMIT = 512;


    /**
     * A negative code gives false before anything else. From there an s of 255 or more throws for
     * any code. Below 255, codes 112 and up give false and codes 0 to 111 read heldFlags. Example:
     * isHeld(7, (short) 0) returns heldFlags[7]; isHeld(7, (short) 300) throws.
     */
    public boolean isHeld(int keyCode, short s) {
        if (keyCode < 0) {
            return false;
        }
        try {
            if (s >= 255 || keyCode >= 112) {
                if (s < 255) {
                    return false;
                } else throw new IllegalStateException();
            } else {
                return this.heldFlags[keyCode];
            }
        } catch (RuntimeException runtimeException) {
            // Any runtime failure, the guard throw included, leaves as whatever
            // MapRegion3.wrapException returns, tagged with a fixed label.
            throw MapRegion3.wrapException (runtimeException, "fa.ad()");
        }
    }




    /**
     * Set by the poll methods: the raw value in charCodes multiplied by 1262937565, so it differs
     * from the stored code.
     */
    public int currentKey;
    /**
     * Char of the slot last polled: 0 for key entries, the typed character for character entries.
     */
    public char currentChar;
    /**
     * Computes the next slot from writeIndex but compares it with the decoded writeIndexSnapshot.
     * When they differ, charCode goes into typedKeys at the snapshot position and readIndex moves
     * to the next slot; any i other than -1309866628 throws instead. writeIndex itself never
     * advances here.
     */
    void enqueueRaw(int charCode, int i) {
        try {
            int nextIndex = this.writeIndex * 1264907849 + 1 & 127;
            if (-102403445 * this.writeIndexSnapshot != nextIndex) {
                if (i != -1309866628) {
                    throw new IllegalStateException();
                }
                this.typedKeys[this.writeIndexSnapshot * 1264907849] = charCode;
                this.charBuffer[this.writeIndexSnapshot * 1264907849] = 0;
                this.readIndex = nextIndex * -79897607;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException (e, "fa.ax()");
        }
    }

    /**
     * Plain count of entries in keyEvents, not multiplied like pressedCount; zeroed by
     * resetCounters, reset and resetQueueFrom.
     */
    public int keyEventCount;




    /**
     * Field initialisers run before this body, so pressedKeys and typedKeys already exist when
     * resetBuffers reads their lengths.
     */
    public Input() {
        this.resetBuffers();
    }

    /**
     * The slot after the decoded writeIndex wraps with & 127; when it equals the decoded readIndex
     * the ring is full and the code is dropped. Example: decoded writeIndex 127 gives next slot 0,
     * and with decoded readIndex 0 nothing is written. Otherwise the slot gets charCode with char
     * 0 and writeIndex advances.
     */
    public static void enqueueKey(Input input, int charCode) {
        if (input == null) {
            input.resetQueueFrom(charCode);
        }

        int index = input.writeIndex;
        int nextIndex = index * 1264907849 + 1 & 127;
        if (input.readIndex * -102403445 != nextIndex) {
            input.charCodes[index * 1264907849] = charCode;
            input.charBuffer[index * 1264907849] = 0;
            input.writeIndex = nextIndex * -79897607;
        }
    }

    /**
     * Returns a File for name under FileCache.cacheDirectory, reusing FileCache.fileCache entries;
     * a guard of 1294966657 or more throws on several paths.
     */
    static File resolvePath(String name, int guard) {
        try {
            // With FileCache disabled the call always throws and no File is returned.
            if (!FileCache.enabled) {
                if (guard >= 1294966657) {
                    throw new IllegalStateException();
                }
                throw new RuntimeException("");
            } else {
                // A name seen before returns the stored File without touching the disk.
                File cached = (File) FileCache.fileCache.get(name);
                if (cached != null) {
                    if (guard >= 1294966657) {
                        throw new IllegalStateException();
                    }
                    return cached;
                } else {
                    File file = new File(FileCache.cacheDirectory, name);
                    RandomAccessFile raf = null;

                    try {
                        // The parent directory must already exist; nothing here creates it.
                        File parent = new File(file.getParent());
                        if (!parent.exists()) {
                            if (guard >= 1294966657) {
                                throw new IllegalStateException();
                            }
                            throw new RuntimeException("");
                        }
                        raf = new RandomAccessFile(file, "rw");
                        // Reading the first byte and writing it back fails unless the file can be
                        // opened, read and written. On an empty file read gives -1 and write keeps
                        // its low eight bits, so one 0xFF byte is added.
                        int value = raf.read();
                        raf.seek(0L);
                        raf.write(value);
                        raf.seek(0L);
                        raf.close();
                        // Only a file that got through the round trip is cached.
                        FileCache.fileCache.put(name, file);
                    } catch (Exception e) {
                        try {
                            if (raf != null) {
                                if (guard >= 1294966657) {
                                    throw new IllegalStateException();
                                }
                                raf.close();
                            }
                        } catch (Exception ignored) {
                            ;
                        }
                        // Every failure in the block, a missing parent included, ends here as a
                        // plain RuntimeException, after the file is closed when it was opened.
                        throw new RuntimeException();
                    }

                    return file;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException (e, "fa.ax()");
        }
    }

    /**
     * Codes outside 0 to 111 give false instead of indexing pressedFlags.
     */
    public static boolean checkPressed(Input input, int keyCode) {
        return input == null ? input.isReleasedFlag (keyCode) : (keyCode >= 0 && keyCode< 112 ? input.pressedFlags[keyCode] : false);
    }

    /**
     * New array of the first pressedCount * -359748279 codes in pressedKeys; no presses gives an
     * empty array.
     */
    public static int[] copyPressed(Input input) {
        int[] result = new int[input.pressedCount * -359748279];

        for(int i = 0; i < input.pressedCount * -359748279; ++i) {
            result[i] = input.pressedKeys[i];
        }

        return result;
    }



    /**
     * Per-tick reset: clears the press and release lists and the held and released flags.
     * pressedFlags, keyEvents and extraKeyEvents are left as they are.
     */
    public static void resetQueues(Input input) {
        // readIndex has to take the old snapshot before the next line overwrites it with the
        // current write position.
        input.readIndex = input.writeIndexSnapshot * -1717624081;
        input.writeIndexSnapshot = input.writeIndex * 254417589;
        input.pressedCount = 0;
        input.typedCount = 0;
        Arrays.fill(input.heldFlags, false);
        Arrays.fill(input.releasedFlags, false);
    }

    /**
     * Same ring append as enqueueKey. When there is room, any i other than -1309866628 throws; on
     * a full ring it returns quietly whatever i is.
     */
    public static void enqueueKeyEvent(Input input, int charcode, int i) {
        if (input == null) {
            input.enqueueRaw(charcode, charcode);
            return;
        }
        try {
            int index = input.writeIndex;
            int nextIndex = index * 1264907849 + 1 & 127;
            if (input.readIndex * -102403445 != nextIndex) {
                if (i != -1309866628) {
                    throw new IllegalStateException();
                } else {
                    input.charCodes[index * 1264907849] = charcode;
                    input.charBuffer[index * 1264907849] = 0;
                    input.writeIndex = nextIndex * -79897607;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException (e, "fa.ax()");
        }
    }

    /**
     * Same append as enqueueKey, without the guard or the exception wrapping.
     */
    public static void pushKeyEvent(Input input, int i) {
        int index = input.writeIndex;
        int nextIndex = index * 1264907849 + 1 & 127;
        if (input.readIndex * -102403445 != nextIndex) {
            input.charCodes[index * 1264907849] = i;
            input.charBuffer[index * 1264907849] = 0;
            input.writeIndex = nextIndex * -79897607;
        }
    }

    /**
     * Does the work of resetQueues after first zeroing keyEventCount and extraKeyEventCount.
     */
    public static void clearAllState(Input input, int i) {
        if (input == null) {
            input.reset(i);
            return;
        }
        input.resetCounters();

        try {
            input.readIndex = input.writeIndexSnapshot * -1717624081;
            input.writeIndexSnapshot = input.writeIndex * 254417589;
            input.pressedCount = 0;
            input.typedCount = 0;
            Arrays.fill(input.heldFlags, false);
            Arrays.fill(input.releasedFlags, false);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException (e, "fa.ao()");
        }
    }

    /**
     * Returns false and changes nothing when the read position has reached writeIndexSnapshot.
     * Otherwise it copies that slot into currentKey and currentChar and moves readIndex one slot
     * on, wrapping at 128.
     */
    public static boolean advanceQueue(Input input) {
            if (input.writeIndexSnapshot * -37657147 == input.readIndex* -102403445) {
                return false;
            } else {
                input.currentKey = input.charCodes[-102403445 * input.readIndex] * 1262937565;
                input.currentChar = input.charBuffer[-102403445 * input.readIndex];
                input.readIndex = (input.readIndex * -102403445 + 1 & 127) * -18750173;
                return true;
            }
    }

    /**
     * Codes 0 to 111 read heldFlags; others give false.
     */
    public static boolean isHeldStatic(Input input, int keyCode) {
        if (input == null) {
            input.isEnabledAt(keyCode);
        }
        return keyCode >= 0 && keyCode< 112 ? input.heldFlags[keyCode] : false;
    }

    /**
     * Release callback. Codes outside 0 to 111 throw ArrayIndexOutOfBoundsException from the flag
     * arrays; typedKeys grows only while fewer than 128 are recorded.
     */
    @Override
    public boolean isOpaqueAt(int keyCode) {
        this.pressedFlags[keyCode] = false;
        this.heldFlags[keyCode] = false;
        this.releasedFlags[keyCode] = true;
        if (this.typedCount * -1726320103 < 128) {
            // The encoded count is bumped first, then decoded minus one, so the code lands at the
            // old count: with count 0 it goes to slot 0 and the count becomes 1.
            this.typedKeys[(this.typedCount = this.typedCount + 1914489385) * -1726320103 - 1] = keyCode;
        }
        return true;
    }

    /**
     * Queues c with key code -1 so pollers can tell it from key entries. It is dropped on a full
     * ring, and the call always returns false.
     */
    @Override
    public boolean acceptsChar(char c) {
        int index = this.writeIndex ;
        int nextIndex = index * 1264907849 + 1 & 127;
        if (nextIndex != this.readIndex * -102403445) {
            this.charCodes[index * 1264907849] = -1;
            this.charBuffer[index * 1264907849] = c;
            this.writeIndex = nextIndex * -79897607;
        }

        return false;
    }

    @Override
    public boolean acceptsFlag(boolean flag) {
        return false;
    }

    /**
     * Press callback. While InputEvent.currentlyHandled is set, only pressedKeys grows, up to its
     * length. Otherwise the full press path runs, and the code also goes into keyEvents if there
     * is room; there, codes outside 0 to 111 throw.
     */
    @Override
    public boolean matchesIndex(int keyCode, byte mode) {
        if (InputEvent.currentlyHandled) {
            int count = this.pressedCount * -359748279;
            if (count < this.pressedKeys.length) {
                this.pressedCount = (count + 1) * 49403129;
                this.pressedKeys[count] = keyCode;
            }
        } else {
            try {
                enqueueKeyEvent(this, keyCode, -1309866628);
                this.pressedFlags[keyCode] = true;
                this.heldFlags[keyCode] = true;
                this.releasedFlags[keyCode] = false;
                if (this.pressedCount * -359748279 < 128) {
                    this.pressedKeys[(this.pressedCount = this.pressedCount + 49403129) * -359748279 - 1] = keyCode;
                }
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException (e, "fa.ag()");
            }
            if (this.keyEventCount < this.keyEvents.length) {
                this.keyEvents[this.keyEventCount++] = keyCode;
            }
        }
        return true;
    }

    /**
     * Same character queueing as acceptsChar.
     */
    @Override
    public boolean isSeparatorChar(char c) {
        int index= this.writeIndex;
        int nextIndex = index * 1264907849 + 1 & 127;
        if (nextIndex != this.readIndex * -102403445) {
            this.charCodes[index * 1264907849] = -1;
            this.charBuffer[index * 1264907849] = c;
            this.writeIndex = nextIndex * -79897607;
        }

        return false;
    }

    /**
     * Same as advanceQueue, except that on an empty queue a guard at or below -218105214 throws
     * instead of returning false.
     */
    public final boolean pollKey(int guard) {
        try {
            if (this.writeIndexSnapshot * -37657147 == this.readIndex * -102403445) {
                if (guard <= -218105214) {
                    throw new IllegalStateException();
                }
                return false;
            } else {
                this.currentKey = this.charCodes[this.readIndex * -102403445] * 1262937565;
                this.currentChar = this.charBuffer[this.readIndex * -102403445];
                this.readIndex = (this.readIndex * -102403445 + 1 & 127) * -18750173;
                return true;
            }
        } catch (RuntimeException runtimeException) {
            throw MapRegion3.wrapException (runtimeException, "fa.ai()");
        }
    }

    /**
     * Press codes recorded by matchesIndex; resetBuffers replaces it with a fresh array as long as
     * pressedKeys.
     */
    public int[] keyEvents;


    /**
     * Copies the first extraKeyEventCount entries into a new array; guard is ignored.
     */
    public int[] copyExtraEvents(int guard) {
        int[] outArray = new int[this.extraKeyEventCount];

        for(int i = 0; i < this.extraKeyEventCount; ++i) {
            outArray[i] = this.extraKeyEvents[i];
        }

        return outArray;
    }

    /**
     * Press callback with no currentlyHandled check. It queues the code, sets pressed and held,
     * clears released and appends to pressedKeys while fewer than 128 are recorded.
     */
    @Override
    public boolean isVisibleAt(int keyCode) {
        enqueueKeyEvent(this, keyCode, -1309866628);
        this.pressedFlags[keyCode] = true;
        this.heldFlags[keyCode] = true;
        this.releasedFlags[keyCode] = false;
        if (this.pressedCount * -359748279 < 128) {
            this.pressedKeys[(this.pressedCount = this.pressedCount + 49403129) * -359748279 - 1] = keyCode;
        }
        return true;
    }

    /**
     * Release counterpart of matchesIndex. Under currentlyHandled only typedKeys grows; otherwise
     * the release path runs and the code also goes into extraKeyEvents if there is room.
     */
    @Override
    public boolean matchesIndexWithMode(int keyCode, byte mode) {
        if (InputEvent.currentlyHandled) {
            int count = this.typedCount * -1726320103;
            if (count < this.typedKeys.length) {
                this.typedCount = (count + 1) * 1914489385;
                this.typedKeys[count] = keyCode;
            }
        } else {
            try {
                this.pressedFlags[keyCode] = false;
                this.heldFlags[keyCode] = false;
                this.releasedFlags[keyCode] = true;
                if (this.typedCount * -1726320103 < 128) {
                    this.typedKeys[(this.typedCount = this.typedCount + 1914489385) * -1726320103 - 1] = keyCode;
                }
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException (e, "fa.al()");
            }
            if (this.extraKeyEventCount < this.extraKeyEvents.length) {
                this.extraKeyEvents[this.extraKeyEventCount++] = keyCode;
            }
        }
        return true;
    }

    /**
     * A negative code returns false first. A guard of 2 then throws, whatever the code. Other values
     * give the pressed flag for 0 to 111 and false for higher codes.
     */
    public boolean isPressed(int keyCode, byte guard) {
        if (keyCode < 0) {
            return false;
        }
        try {
            if (keyCode < 112) {
                if (guard != 2) {
                    return this.pressedFlags[keyCode];
                } else throw new IllegalStateException();
            } else if (guard != 2) {
                return false;
            } else throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException (e, "fa.am()");
        }
    }

    /**
     * Reallocates the event arrays, multiplies the snapshot in place, zeroes keyEventCount and
     * writeIndex, and clears the held and released flags. charCode is not used, and readIndex, the
     * press and release lists and pressedFlags stay as they are.
     */
    void resetQueueFrom(int charCode) {
        this.resetBuffers();
        try {
            this.writeIndexSnapshot *= 254417589;
            this.keyEventCount = 0;
            this.writeIndex = 0;
            Arrays.fill(this.heldFlags, false);
            Arrays.fill(this.releasedFlags, false);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException (e, "fa.ao()");
        }
    }

    /**
     * Besides new event arrays, it sets the snapshot from writeIndex, zeroes keyEventCount and
     * readIndex, and clears the held and released flags. pressedCount, typedCount,
     * extraKeyEventCount and pressedFlags are untouched; guard is ignored.
     */
    public void reset(int guard) {
        this.resetBuffers();

        try {
            this.writeIndexSnapshot = this.writeIndex * 254417589;
            this.keyEventCount = 0;
            this.readIndex = 0;
            Arrays.fill(this.heldFlags, false);
            Arrays.fill(this.releasedFlags, false);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException (e, "fa.ao()");
        }
    }

    /**
     * Same release path as isOpaqueAt.
     */
    @Override
    public boolean isEnabledAt(int keyCode) {
        this.pressedFlags[keyCode] = false;
        this.heldFlags[keyCode] = false;
        this.releasedFlags[keyCode] = true;
        if (this.typedCount * -1726320103 < 128) {
            this.typedKeys[(this.typedCount = this.typedCount + 1914489385) * -1726320103 - 1] = keyCode;
        }
        return true;
    }

    /**
     * Same press path as isVisibleAt.
     */
    @Override
    public boolean isHiddenAt(int keyCode) {
        enqueueKeyEvent(this, keyCode, -1309866628);
        this.pressedFlags[keyCode] = true;
        this.heldFlags[keyCode] = true;
        this.releasedFlags[keyCode] = false;
        if (this.pressedCount * -359748279  < 128) {
            this.pressedKeys[(this.pressedCount = this.pressedCount + 49403129) * -359748279 - 1] = keyCode;
        }
        return true;
    }

    /**
     * Same press path as isVisibleAt.
     */
    @Override
    public boolean isLockedAt(int keyCode) {
        enqueueKeyEvent(this, keyCode, -1309866628);
        this.pressedFlags[keyCode] = true;
        this.heldFlags[keyCode] = true;
        this.releasedFlags[keyCode] = false;
        if (this.pressedCount * -359748279  < 128) {
            this.pressedKeys[(this.pressedCount = this.pressedCount + 49403129) * -359748279 - 1] = keyCode;
        }
        return true;
    }

    @Override
    public boolean acceptsFlagWithMode(boolean flag, byte mode) {
        return false;
    }

    @Override
    public boolean negatesFlag(boolean flag) {
        return false;
    }

    /**
     * Queues c with key code -1 unless InputEvent.currentlyHandled is set. It returns true either
     * way, unlike acceptsChar.
     */
    @Override
    public boolean matchesCharAt(char c, int guard) {
        if (!InputEvent.currentlyHandled) {
            try {
                int index = this.writeIndex;
                int nextIndex = index * 1264907849 + 1 & 127;
                if (nextIndex != this.readIndex  * -102403445) {
                    this.charCodes[index * 1264907849] = -1;
                    this.charBuffer[index * 1264907849] = c;
                    this.writeIndex = nextIndex * -79897607;
                }
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException (e, "fa.au()");
            }
        }
        return true;
    }

    /**
     * Negative codes give false and 0 to 111 read releasedFlags. Higher codes give false unless
     * guard is -1950733549, which throws.
     */
    public boolean isReleasedAt(int keyCode, int guard) {
        try {
            if (keyCode >= 0) {
                if (keyCode < 112) {
                    return this.releasedFlags[keyCode];
                }
                if (guard != -1950733549) {
                    return false;
                }
                throw new IllegalStateException();
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException (e, "fa.av()");
        }
    }

    /**
     * Same release path as isOpaqueAt.
     */
    @Override
    public boolean isSelectedAt(int keyCode) {
        this.pressedFlags[keyCode] = false;
        this.heldFlags[keyCode] = false;
        this.releasedFlags[keyCode] = true;
        if (this.typedCount * -1726320103  < 128) {
            this.typedKeys[(this.typedCount = this.typedCount + 1914489385) * -1726320103 - 1] = keyCode;
        }
        return true;
    }

    /**
     * Copies the first keyEventCount press codes; guard is ignored.
     */
    public int[] copyKeyEvents(int guard) {
        int[] outArray = new int[this.keyEventCount];

        for(int i = 0; i < this.keyEventCount; ++i) {
            outArray[i] = this.keyEvents[i];
        }

        return outArray;
    }

    @Override
    public boolean toggleFlag(boolean flag) {
        return false;
    }

    public boolean wasPressed(int keyCode) {
        return keyCode >= 0 && keyCode < 112 ? this.pressedFlags[keyCode] : false;
    }

    /**
     * Instance form of the static resetQueues, with the same order and effects.
     */
    public void resetQueues() {
        this.readIndex = this.writeIndexSnapshot * -1717624081;
        this.writeIndexSnapshot = this.writeIndex * 254417589;
        this.pressedCount = 0;
        this.typedCount = 0;
        Arrays.fill(this.heldFlags, false);
        Arrays.fill(this.releasedFlags, false);
    }

    /**
     * Codes from press callbacks in arrival order, at most 128. pressedCount is stored multiplied
     * and read back as pressedCount * -359748279.
     */
    public int[] pressedKeys = new int[128];
    public int pressedCount = 0;
    /**
     * Codes from release callbacks in arrival order, at most 128; typedCount is read back as
     * typedCount * -1726320103.
     */
    int[] typedKeys = new int[128];
    int typedCount = 0;
    /**
     * Release codes recorded by matchesIndexWithMode, counted by the plain extraKeyEventCount.
     */
    public int[] extraKeyEvents;
    public int extraKeyEventCount;
    /**
     * Parallel 128-slot ring: each slot holds either a key code with char 0 or -1 with a typed
     * char.
     */
    char[] charBuffer = new char[128];
    int[] charCodes = new int[128];
    /**
     * Ring positions are stored multiplied. Writers decode writeIndex with 1264907849, readers
     * decode readIndex with -102403445, and every advance wraps with & 127.
     */
    int readIndex = 0;
    int writeIndex = 0;
    /**
     * Read limit for pollers, decoded with -37657147; only the reset methods change it.
     */
    int writeIndexSnapshot = 0;

    /**
     * Indexed by key code, so callbacks accept only codes 0 to 111.
     */
    boolean[] pressedFlags = new boolean[112];
    boolean[] heldFlags = new boolean[112];

    /**
     * Same copy as copyPressed.
     */
    public int[] copyPressedKeys() {
        int[] outArray = new int[this.pressedCount * -359748279];

        for(int i = 0; i < this.pressedCount * -359748279; ++i) {
            outArray[i] = this.pressedKeys[i];
        }

        return outArray;
    }

    /**
     * Same as advanceQueue.
     */
    public final boolean pollKeyAlt() {
        if (this.writeIndexSnapshot * -37657147 == this.readIndex * -102403445) {
            return false;
        } else {
            this.currentKey = this.charCodes[this.readIndex * -102403445] * 1262937565;
            this.currentChar = this.charBuffer[this.readIndex * -102403445];
            this.readIndex = (this.readIndex * -102403445 + 1 & 127) * -18750173;
            return true;
        }
    }

    /**
     * Set by release callbacks; cleared by press callbacks and resets.
     */
    boolean[] releasedFlags = new boolean[112];

    public boolean isHeldAt(int keyCode) {
        return keyCode >= 0 && keyCode < 112 ? this.heldFlags[keyCode] : false;
    }

    public boolean isReleasedFlag(int keyCode) {
        return keyCode >= 0 && keyCode < 112 ? this.releasedFlags[keyCode] : false;
    }

    public boolean isReleasedAlt(int keyCode) {
        return keyCode >= 0 && keyCode < 112 ? this.releasedFlags[keyCode] : false;
    }

    /**
     * Same copy as copyPressed.
     */
    public int[] copyPressedKeysAlt() {
        int[] outArray = new int[this.pressedCount * -359748279];

        for(int i = 0; i < this.pressedCount * -359748279; ++i) {
            outArray[i] = this.pressedKeys[i];
        }

        return outArray;
    }

    /**
     * Same copy as copyPressed.
     */
    public int[] copyPressedKeysB() {
        int[] outArray = new int[this.pressedCount * -359748279];

        for(int i = 0; i < this.pressedCount * -359748279; ++i) {
            outArray[i] = this.pressedKeys[i];
        }

        return outArray;
    }

    public boolean isReleasedB(int keyCode) {
        return keyCode >= 0 && keyCode < 112 ? this.releasedFlags[keyCode] : false;
    }

    /**
     * New array of the first decoded typedCount release codes.
     */
    public int[] copyTypedKeys() {
        int[] outArray = new int[this.typedCount * -1726320103];

        for(int i = 0; i < this.typedCount * -1726320103; ++i) {
            outArray[i] = this.typedKeys[i];
        }

        return outArray;
    }

    /**
     * Same as advanceQueue.
     */
    public final boolean pollKeyB() {
        if (this.writeIndexSnapshot * -37657147 == this.readIndex * -102403445) {
            return false;
        } else {
            this.currentKey = this.charCodes[this.readIndex * -102403445] * 1262937565;
            this.currentChar = this.charBuffer[this.readIndex * -102403445];
            this.readIndex = (this.readIndex * -102403445 + 1 & 127) * -18750173;
            return true;
        }
    }

    /**
     * Same copy as copyTypedKeys.
     */
    public int[] copyTypedKeysAlt() {
        int[] outArray = new int[this.typedCount * -1726320103];

        for(int i = 0; i < this.typedCount * -1726320103; ++i) {
            outArray[i] = this.typedKeys[i];
        }

        return outArray;
    }

    /**
     * Drops the old contents but leaves both counts alone; callers reset those separately.
     */
    public void resetBuffers() {
        this.keyEvents = new int[this.pressedKeys.length];
        this.extraKeyEvents = new int[this.typedKeys.length];
    }



    /**
     * Passes -72 to isPressed, so the guard-2 throw never happens; the caller's guard is ignored.
     */
    public boolean isKeyPressed(int keyCode, byte guard) {
        return isPressed(keyCode, (byte) -72);
    }

    /**
     * Whether the key is down now.
     */
    public boolean isKeyDown(int keyCode, byte guard) {
        return keyCode >= 0 && keyCode < 112 && this.pressedFlags[keyCode];
    }

    /**
     * Delegates to isKeyDown, as do getValue and resolveArg.
     */
    public boolean isDown(int keyCode, byte guard) {
        return isKeyDown(keyCode, guard);
    }

    public boolean getValue(int keyCode, byte guard) {
        return isKeyDown(keyCode, guard);
    }

    public boolean resolveArg(int keyCode, byte guard) {
        return isKeyDown(keyCode, guard);
    }

    /**
     * Whether the key went down since the last reset of the per-tick state.
     */
    public boolean isTapped(int keyCode, byte guard) {
        return keyCode >= 0 && keyCode < 112 && this.heldFlags[keyCode];
    }

    /**
     * The keys pressed since the last reset, in order.
     */
    public int[] getKeysDown(int guard) {
        return copyPressed(this);
    }

    public int[] getPressedKeys(int guard) {
        return copyPressed(this);
    }

    public int[] getPressedIds(int guard) {
        return copyPressed(this);
    }

    /**
     * The keys released since the last reset, in order.
     */
    public int[] getKeysUp(int guard) {
        return copyTypedKeysAlt();
    }

    public int[] getReleasedKeys(int guard) {
        return copyTypedKeysAlt();
    }

    /**
     * Arrays are not cleared: old entries stay, but the copy methods read only up to these counts.
     */
    public void resetCounters() {
        this.keyEventCount = 0;
        this.extraKeyEventCount = 0;
    }

    /**
     * Returns the live array, so writes by the caller change the flags this class reads.
     */
    public boolean[] getPressedFlags() {
        return this.pressedFlags;
    }


}
