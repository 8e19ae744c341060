package unnamed;

import java.util.ArrayList;

/**
 * Music step between adding requests and starting them: every active request that has a player
 * and is not started yet gets its track read from its archive and a sound cache over the sound
 * archives. The step is done once each such request has both; a track file that is missing ends
 * the sequence with an error.
 *
 * Also the static home of the location-file check the scene builder uses.
 */
public class SetupCommand extends Task {
    /** Archive handed over with the others; the request's player takes its instruments from it. */
    final Archive instruments;
    /** Vorbis samples: the data side of each request's sound cache. */
    final Archive samples;
    /** Synthesised sounds: the index side of each request's sound cache. */
    final Archive sounds;

    SetupCommand(Task next, Archive instruments, Archive samples, Archive sounds) {
        super(next);
        this.name = "SetupCommand";
        this.instruments = instruments;
        this.samples = samples;
        this.sounds = sounds;
    }

    @Override
    public boolean execute(int guard) {
        ArrayList slots = BattleSelector.activeSlots;
        for (int i = 0; i < slots.size(); i++) {
            JingleRequest request = (JingleRequest) slots.get(i);
            if (request == null || request.ready || request.player == null) {
                continue;
            }
            if (request.callback == null) {
                request.callback = MidiSequence.loadPrimary(request.archive, request.archiveId * -1621207623, request.fileId * -2021238767);
                if (request.callback == null) {
                    this.fail("no track " + request.archiveId * -1621207623 + "/" + request.fileId * -2021238767, guard);
                    return true;
                }
            }
            if (request.track == null) {
                request.track = new ArchiveCache(this.sounds, this.samples);
            }
        }
        this.done = true;
        return true;
    }

    /**
     * Walks a location file (gap-coded ids, gap-coded packed positions, a shape byte each) and
     * tells whether the models of every location that falls inside 0..maxX, 0..maxY, once moved
     * by baseX, baseY, are loaded. Every location is looked at, so all missing files get asked
     * for in one pass.
     */
    static boolean validateRegion(byte[] data, int baseX, int baseY, int maxX, int maxY, int guard) {
        boolean ready = true;
        PacketBuffer4 buf = new PacketBuffer4(data);
        int id = -1;
        while (true) {
            int idDelta = buf.readSmartDelta(1767278595);
            if (idDelta == 0) {
                return ready;
            }
            id += idDelta;
            int posCode = 0;
            while (true) {
                int posDelta = buf.readUnsignedSmallDelta(-738579973);
                if (posDelta == 0) {
                    break;
                }
                posCode += posDelta - 1;
                int x = baseX + (posCode >> 6 & 63);
                int y = baseY + (posCode & 63);
                buf.readUnsignedByte(1760341631);
                if (x >= 0 && y >= 0 && x <= maxX && y <= maxY && !CharTable.findDef(id, 1304058065).isLoaded()) {
                    ready = false;
                }
            }
        }
    }

    static boolean validate(byte[] data, int baseX, int baseY, int maxX, int maxY, int guard) {
        return validateRegion(data, baseX, baseY, maxX, maxY, guard);
    }

    static boolean verifyChecksum(byte[] data, int baseX, int baseY, int maxX, int maxY, int guard) {
        return validateRegion(data, baseX, baseY, maxX, maxY, guard);
    }
}
