/*
 * Input line from which captured sound bytes are read into an array.
 */
package javax.sound.sampled;

public interface TargetDataLine extends DataLine {
    int read(byte[] b, int off, int len);
}
