package unnamed;

/**
 * Walks the tracks of a standard MIDI file (the form MidiSequence re-encodes its data to) event by
 * event. Each track keeps its own read offset, its running status and the time of its next event;
 * a finished track's offset is -1. Buffer positions are stored multiplied, as PacketBuffer4 keeps
 * them (real = position * -2108739579).
 */
public class SequenceReader {

    final PacketBuffer4 cursor;
    final int[] trackStarts;
    final int[] trackPositions;
    final int[] trackTimes;
    final int[] runningStatus;

    /**
     * Reads the track count of the MThd header and records where each MTrk chunk's events
     * start.
     */
    SequenceReader(byte[] data) {
        this.cursor = new PacketBuffer4(data);
        this.cursor.position = 10 * 1172184269;
        int tracks = this.cursor.readUnsignedShortRaw(-284563019);
        this.trackStarts = new int[tracks];
        int offset = 14;
        for (int track = 0; track < tracks; ++track) {
            this.cursor.position = (offset + 4) * 1172184269;
            int length = this.cursor.readInt(0);
            this.trackStarts[track] = offset + 8;
            offset += 8 + length;
        }
        this.trackPositions = this.trackStarts.clone();
        this.trackTimes = new int[tracks];
        this.runningStatus = new int[tracks];
    }

    int trackCount() {
        return this.trackPositions.length;
    }

    /**
     * Moves the cursor to where the track stopped reading.
     */
    static void seekTrack(SequenceReader reader, int track) {
        reader.cursor.position = reader.trackPositions[track] * 1172184269;
    }

    /**
     * Saves the cursor as the track's read offset (-1 once markDone ended it).
     */
    static void markTrackPosition(SequenceReader reader, int track) {
        reader.trackPositions[track] = reader.cursor.position * -2108739579;
    }

    /**
     * Adds the next variable-length delta time to the track's time and returns it.
     */
    int readDeltaTime(int track) {
        int delta = this.cursor.readVarIntRaw((byte) 0);
        this.trackTimes[track] += delta;
        return delta;
    }

    /**
     * The track, of those not finished, whose next event comes first (the lowest index on a tie);
     * -1 when every track is finished.
     */
    int nextTrack() {
        int best = -1;
        for (int track = 0; track < this.trackPositions.length; ++track) {
            if (this.trackPositions[track] >= 0 && (best == -1 || this.trackTimes[track] < this.trackTimes[best])) {
                best = track;
            }
        }
        return best;
    }

    /**
     * Reads the event at the cursor. A channel message comes back as status | data1 << 8 |
     * data2 << 16 (running status applied); the end-of-track meta event as 1; a tempo change as
     * 255 | tempo << 8; any other meta or system exclusive event is skipped and gives its status.
     */
    int readMessage(int track) {
        int status = this.cursor.data[this.cursor.position * -2108739579] & 255;
        if (status >= 128) {
            this.cursor.readUnsignedByteRaw(0);
        } else {
            status = this.runningStatus[track];
        }

        if (status == 255) {
            int type = this.cursor.readUnsignedByteRaw(0);
            int length = this.cursor.readVarIntRaw((byte) 0);
            int start = this.cursor.position * -2108739579;
            int result = 255;
            if (type == 47) {
                result = 1;
            } else if (type == 81 && length >= 3) {
                int tempo = this.cursor.readUnsignedByteRaw(0) << 16;
                tempo |= this.cursor.readUnsignedByteRaw(0) << 8;
                tempo |= this.cursor.readUnsignedByteRaw(0);
                result = 255 | tempo << 8;
            }
            this.cursor.position = (start + length) * 1172184269;
            return result;
        }

        if (status == 240 || status == 247) {
            int length = this.cursor.readVarIntRaw((byte) 0);
            this.cursor.position = (this.cursor.position * -2108739579 + length) * 1172184269;
            return status;
        }

        this.runningStatus[track] = status;
        int message = status | this.cursor.readUnsignedByteRaw(0) << 8;
        int kind = status & 240;
        if (kind != 192 && kind != 208) {
            message |= this.cursor.readUnsignedByteRaw(0) << 16;
        }
        return message;
    }

    /**
     * Ends the track being read: the next markTrackPosition stores -1 for it.
     */
    void markDone() {
        this.cursor.position = -1172184269;
    }

    /**
     * True once every track has ended.
     */
    boolean isDone() {
        for (int position : this.trackPositions) {
            if (position >= 0) {
                return false;
            }
        }
        return true;
    }
}
