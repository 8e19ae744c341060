/*
 * Drives a javax.sound.sampled SourceDataLine through the sound player's calls and checks that the
 * line opens and runs, reports its buffer space, writes only whole frames, and that flush and
 * close behave.
 */
package net.runelite.mp.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioLineTest {
    /**
     * The sound player's calls: a stereo 16-bit line at 22050 Hz is opened, started and fed PCM.
     */
    @Test
    public void sourceLinePlaysPcm() throws Exception {
        // 22050 Hz, 16 bits, 2 channels, signed, little-endian: each frame is 2 × 2 = 4 bytes.
        AudioFormat format = new AudioFormat(22050.0F, 16, 2, true, false);
        SourceDataLine line = (SourceDataLine) AudioSystem.getLine(
                new DataLine.Info(SourceDataLine.class, format, 4096 << 2));
        line.open();
        line.start();
        assertTrue(line.isOpen());
        assertTrue(line.isRunning());
        int free = line.available();
        assertTrue(free >= 4096 << 2);

        byte[] pcm = new byte[1024];
        // Each 16-bit sample is stored little-endian, low byte first, to match the format's
        // bigEndian false.
        for (int i = 0; i < pcm.length; i += 2) {
            short sample = (short) (Math.sin(i / 20.0) * 8000);
            pcm[i] = (byte) sample;
            pcm[i + 1] = (byte) (sample >> 8);
        }
        // A trailing part frame is not written.
        assertEquals(1020, line.write(pcm, 0, 1022));
        // Written data occupies buffer space, so the free space cannot grow.
        assertTrue(line.available() <= free);

        line.flush();
        // flush discards the queued data, so the free space returns to its value before the write.
        assertEquals(free, line.available());
        line.close();
        assertFalse(line.isOpen());
    }
}
