package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Actors, animation and audio: an NPC update decoded and the NPC moved, an animation stepped frame by frame, a
 * synthesized sound effect mixed into PCM, a vorbis stream decoded.
 */
@RunWith(RobolectricTestRunner.class)
public class ActorsAnimAudioTest {
    /** Big-endian bit packet of (width, value) pairs, as the game's bit buffer reads it. */
    private static PacketBitBuffer bitPacket(int... widthValue) {
        int bits = 0;
        for (int i = 0; i < widthValue.length; i += 2) {
            bits += widthValue[i];
        }
        PacketBitBuffer buffer = new PacketBitBuffer(1);
        buffer.data = new byte[(bits + 7) / 8];
        int at = 0;
        for (int i = 0; i < widthValue.length; i += 2) {
            for (int b = widthValue[i] - 1; b >= 0; --b, ++at) {
                buffer.data[at >> 3] |= ((widthValue[i + 1] >> b) & 1) << (7 - (at & 7));
            }
        }
        return buffer;
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; ++i) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    @Test
    public void npcUpdateStepsTrackedNpcOneTileEast() {
        WorldView2 view = new WorldView2(1, 16, 16, 0, DrawOptions.DEFAULT);
        Npc npc = new Npc(5);
        Npc.setPosition(npc, 10, 10, true, 0);
        NodeList4.insert(view.npcs, npc, 5);
        view.stack.pushChecked(5, (byte) 0);
        // one tracked NPC: changed, one step (movement 1) in direction 4 (east), no extra update
        PacketBitBuffer reader = bitPacket(8, 1, 1, 1, 2, 1, 3, 4, 1, 0);
        client.connection = new OutgoingConnection();
        client.connection.idleTicks = reader.data.length * -1199120567;

        EntityUpdateDecoder.decodeUpdates(view, false, reader, (byte) 0);

        assertEquals(1, npc.queuedSteps * -1658870893);
        assertEquals(11, npc.pathX[0]);
        assertEquals(10, npc.pathY[0]);
        assertEquals(1, view.stack.size(0));
        assertFalse(npc.pendingRemoval);
    }

    @Test
    public void npcWithOneQueuedStepTurnsToFaceIt() {
        Npc npc = new Npc(5);
        Npc.setPosition(npc, 10, 10, true, 0);
        npc.queueStep(11 << 16 | 10, (byte) 0);

        MapRegion5.handleInteraction(new WorldView2(1, 16, 16, 0, DrawOptions.DEFAULT), npc, 1543160836);

        assertEquals(1536, npc.getTargetOrientation((byte) 0)); // east
    }

    /** Frame set 0 as loaded (an empty group), so the sequences' frames count as ready. */
    private static void cacheEmptyFrameSet() {
        Archive emptyGroup = new Archive(false, false) {
            @Override
            void requestFileAsync(int group) {
            }
        };
        emptyGroup.groupFiles = new Object[][] {new Object[0]};
        emptyGroup.fileIndices = new int[1][];
        emptyGroup.fileCounts = new int[1];
        AnimationSequence.frameCache.put(new ArchiveIndex(emptyGroup, emptyGroup, 0), 0L);
    }

    /** A sequence of two frames of length 1 with no loop opcode, cached under id, its frames ready. */
    private static AnimationSequence cacheTwoFrameSequence(int id) {
        AnimationSequence sequence = new AnimationSequence(new PacketBuffer4(bytes(1, 0, 2, 0, 1, 0, 1, 0, 0, 0, 1,
                0, 0, 0, 0, 0)), id);
        AnimationSequence.sequenceCache.put(sequence, (long) id);
        cacheEmptyFrameSet();
        return sequence;
    }

    @Test
    public void sequenceStepsFrameByFrameAndLoops() {
        // opcode 1: frames of lengths 2, 1, 3 in frame set 0; opcode 2: loop back 3 frames
        AnimationSequence sequence = new AnimationSequence(new PacketBuffer4(bytes(1, 0, 3, 0, 2, 0, 1, 0, 3,
                0, 0, 0, 1, 0, 2, 0, 0, 0, 0, 0, 0, 2, 0, 3, 0)), 900);
        AnimationSequence.sequenceCache.put(sequence, 900L);
        cacheEmptyFrameSet();
        PathState state = new PathState();
        PathState.setRoute(state, 900, 2112254317);

        int[] frames = new int[7];
        int[] flags = new int[7];
        for (int tick = 0; tick < 7; ++tick) {
            flags[tick] = ChunkSize.processPath(state, 1, null, (byte) 56);
            frames[tick] = state.getIndex(0);
        }

        assertArrayEquals(new int[] {0, 0, 1, 2, 2, 2, 0}, frames);
        assertArrayEquals(new int[] {0, 0, 4, 4, 0, 0, 5}, flags);
    }

    /** One square-wave tone: pitch 441 Hz, full volume, 100 ms long at offset 0. */
    private static byte[] squareTone() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(bytes(1, 0, 0, 1, 185, 0, 0, 1, 185, 2, 0, 0, 0, 0, 255, 255, 0, 0)); // pitch
        out.writeBytes(bytes(0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 255, 255, 255, 255, 255, 255)); // volume
        out.writeBytes(bytes(0, 0, 0)); // no vibrato, tremolo, gate
        out.writeBytes(bytes(100, 64, 0, 0)); // oscillator: level 100, detune 0, delay 0; end
        out.writeBytes(bytes(0, 0, 0, 100, 0, 0, 0)); // no echo; length 100 ms, offset 0; no filter
        return out.toByteArray();
    }

    /** The effect of squareTone alone (nine empty tone slots, loop 0..0) synthesized to PCM. */
    private static SampleData squareToneSound() {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.writeBytes(squareTone());
        data.writeBytes(new byte[9 + 4]);
        return new SoundEffect(new PacketBuffer4(data.toByteArray()), 0, null).toRawSound(false);
    }

    @Test
    public void synthesizedEffectIsMixedIntoPcm() {
        SampleData sound = squareToneSound();

        assertEquals(22050, sound.length);
        assertEquals(2205, sound.samples.length);
        assertEquals(32767, sound.samples[0]);
        assertEquals(-32767, sound.samples[30]);
        assertEquals(32767, sound.samples[55]);
    }

    @Test
    public void risingSoundFadesInOverItsWholeDuration() {
        IndexedPriorityQueue.instanceCount = 22050 * 976371409;
        Tween sound = new Tween(squareToneSound(), 0, 0);
        Envelope envelope = sound.timer;

        // from level 0 up to 100 over a minute, with a cap of 100: the whole minute
        sound.transition(100, 100, 60000, Easing.LINEAR, 0);
        sound.tick();

        assertTrue(envelope.getRoundedLevel() < 50);
    }

    /** Little-endian bit writer, the order the vorbis bit reader takes bits in. */
    private static final class Bits {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        int current;
        int used;

        Bits put(int width, long value) {
            for (int i = 0; i < width; ++i) {
                current |= (int) ((value >> i) & 1) << used;
                if (++used == 8) {
                    out.write(current);
                    current = 0;
                    used = 0;
                }
            }
            return this;
        }

        byte[] done() {
            if (used > 0) {
                out.write(current);
            }
            return out.toByteArray();
        }
    }

    /**
     * Setup: blocks of 256, one codebook (1 dimension, codes 0 and 1 giving 1.0 and 0.0), one
     * floor (no partitions, range 128), one residue over bins 0..127, one mapping and one mode.
     */
    private static byte[] vorbisSetup() {
        Bits b = new Bits().put(4, 8).put(4, 8).put(8, 0);
        b.put(24, 0x564342).put(16, 1).put(24, 2).put(1, 0).put(1, 0).put(5, 0).put(5, 0);
        b.put(4, 1).put(32, 0).put(32, 788L << 21 | 1).put(4, 0).put(1, 0).put(1, 1).put(1, 0);
        b.put(6, 0).put(16, 0); // one time entry
        b.put(6, 0).put(16, 1).put(5, 0).put(2, 0).put(4, 7); // floor 1
        b.put(6, 0).put(16, 1).put(24, 0).put(24, 128).put(24, 127).put(6, 0).put(8, 0).put(3, 1).put(1, 0).put(8, 0);
        b.put(6, 0).put(16, 0).put(1, 0).put(1, 0).put(2, 0).put(8, 0).put(8, 0).put(8, 0); // mapping
        b.put(6, 0).put(1, 0).put(16, 0).put(16, 0).put(8, 0); // mode
        return b.done();
    }

    /** An audio packet: full-gain flat floor, residue 1.0 in spectral bin bin and 0 elsewhere. */
    private static byte[] vorbisPacket(int bin) {
        Bits b = new Bits().put(1, 0).put(1, 1).put(8, 255).put(8, 255).put(1, 0);
        for (int i = 0; i < 128; ++i) {
            b.put(1, i == bin ? 0 : 1);
        }
        return b.done();
    }

    @Test
    public void vorbisStreamIsDecodedToPcm() {
        VorbisDecoder decoder = new VorbisDecoder(new BitBuffer());
        decoder.readSetupAlt(vorbisSetup(), 0, 1293790561);
        byte[] packet = vorbisPacket(10);
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        header.writeBytes(bytes(0, 0, 86, 34, 0, 0, 0, 128, 0, 0, 0, 0, 0, 0, 0, 128, 0, 0, 0, 2));
        for (int i = 0; i < 2; ++i) {
            header.write(packet.length);
            header.writeBytes(packet);
        }

        SoundEffect effect = new SoundEffect(new PacketBuffer4(header.toByteArray()), 1, decoder);
        SampleData sound = effect.getSoundFromFileC(false);

        assertEquals(22050, sound.length);
        assertEquals(128, sound.loopEnd);
        assertEquals(128, sound.samples.length);
        // the second block's left half overlapped with the first's right half: the inverse MDCT of
        // bin 10 (block 256) under the vorbis window, at full scale
        for (int j = 0; j < 128; ++j) {
            double expected = 0;
            for (int n = j; n < 256; n += 128) {
                double window = Math.sin(Math.PI / 2 * Math.pow(Math.sin(Math.PI * (n + 0.5) / 256), 2));
                expected += window * Math.cos(2 * Math.PI / 256 * (n + 0.5 + 64) * 10.5);
            }
            assertEquals(32768 * expected, sound.samples[j], 3);
        }
    }

    @Test
    public void npcUpdateRemovesDroppedNpcsAndRejectsMisfitPackets() {
        WorldView2 view = new WorldView2(1, 16, 16, 0, DrawOptions.DEFAULT);
        Npc kept = new Npc(5);
        Npc dropped = new Npc(6);
        NodeList4.insert(view.npcs, kept, 5);
        NodeList4.insert(view.npcs, dropped, 6);
        view.stack.pushChecked(5, (byte) 0);
        view.stack.pushChecked(6, (byte) 0);
        // covers one of two tracked NPCs, and removes that one (movement 3)
        PacketBitBuffer reader = bitPacket(8, 1, 1, 1, 2, 3);
        client.connection = new OutgoingConnection();
        client.connection.idleTicks = reader.data.length * -1199120567;

        EntityUpdateDecoder.decodeUpdates(view, false, reader, (byte) 0);

        assertEquals(0, view.stack.size(0));
        assertNull(view.npcs.get(5));
        assertNull(view.npcs.get(6));
        // more NPCs than tracked, then a read that ends before the packet's length
        assertThrows(RuntimeException.class, () -> EntityUpdateDecoder.decodeUpdates(view, false, bitPacket(8, 1), (byte) 0));
        client.connection.idleTicks = 2 * -1199120567;
        assertThrows(RuntimeException.class, () -> EntityUpdateDecoder.decodeUpdates(view, false, bitPacket(8, 0), (byte) 0));
    }

    @Test
    public void sequenceStartedOnActorPlaysAndOneWithoutLoopStopsAtFrameZero() {
        AnimationSequence sequence = cacheTwoFrameSequence(901);
        Npc npc = new Npc(1);

        Actor3.setFrame(npc, 901, -278689909);

        assertSame(sequence, PathState.getRouteOf(npc.animation, 0));
        assertEquals(8 | 4, ChunkSize.processPath(npc.animation, 2, null, (byte) 56));
        assertEquals(1, npc.animation.getIndex(0));
        assertEquals(8 | 7, ChunkSize.processPath(npc.animation, 1, null, (byte) 56));
        assertEquals(0, npc.animation.getIndex(0));
    }

    @Test
    public void actorSequenceStepsEachSceneUpdateAndEndsAfterItsLastFrame() {
        cacheTwoFrameSequence(902);
        WorldView2 view = new WorldView2(1, 16, 16, 0, DrawOptions.DEFAULT);
        Npc npc = new Npc(1);
        Npc.setPosition(npc, 10, 10, true, 0);
        Actor3.setFrame(npc, 902, -278689909);

        AngleTable.updateScene(view, npc, 1, (byte) 0);
        AngleTable.updateScene(view, npc, 1, (byte) 0);
        assertEquals(1, npc.animation.getIndex(0));
        AngleTable.updateScene(view, npc, 1, (byte) 0);
        assertFalse(PathState.hasRoute(npc.animation, 0));
    }

    @Test
    public void tonesMixAtTheirOffsetsAndSaturate() {
        byte[] late = squareTone();
        late[late.length - 2] = 50; // same tone, 50 ms later
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        data.writeBytes(squareTone());
        data.writeBytes(late);
        data.writeBytes(new byte[8 + 4]);
        SoundEffect effect = new SoundEffect(new PacketBuffer4(data.toByteArray()), 0, null);

        short[] pcm = effect.toRawSound(false).samples;
        short[] pcm8 = effect.toRawSound(true).samples;

        assertEquals(3307, pcm.length);
        assertEquals(32767, pcm[1102]); // both high: clamped, not wrapped
        assertEquals(0, pcm[1127]); // opposite halves cancel
        assertEquals(-32767, pcm[3000]); // only the late tone
        assertEquals(127, pcm8[0]);
        assertEquals(-128, pcm8[30]);
        assertEquals(127, pcm8[1102]);
    }
}
