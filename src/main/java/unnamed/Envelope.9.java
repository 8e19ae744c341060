package unnamed;

/**
 * Channel that plays the samples of a Bitmap2 source and ramps its volume and both channel levels
 * towards a target, one step per output frame.
 */
public class Envelope extends Channel {

    @Override
    int getVolume() {
        int i = amplitude * 3;
        int i1 = i >> 6;
        int i2 = (i >> 14 ^ i1) + (i1 >>> 31);
        if (delay == 0) {
            i2 -= position * i2 / (((Bitmap2) source).samples.length << 8);
        } else if (delay >= 0) {
            i2 -= loopStart * i2 / ((Bitmap2) source).samples.length;
        }

        if (i2 > 255) {
            return 255;
        }
        return i2;
    }
}
