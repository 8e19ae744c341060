/*
 * Declares the controls of a buffered audio line: start, stop, drain and flush, along with queries
 * for buffer size, format, position and level. The nested Info describes a line class by the
 * formats it accepts and a range of buffer sizes.
 */
package javax.sound.sampled;

public interface DataLine extends Line {

    int available();

    void drain();

    void flush();

    int getBufferSize();

    AudioFormat getFormat();

    int getFramePosition();

    float getLevel();

    long getLongFramePosition();

    long getMicrosecondPosition();

    boolean isActive();

    boolean isRunning();

    void start();

    void stop();

    class Info extends Line.Info {

        private final AudioFormat[] formats;
        private final int minBufferSize;
        private final int maxBufferSize;

        public Info(
                Class<?> lineClass,
                AudioFormat format,
                int bufferSize
        ) {
            // With one format and one buffer size, that size becomes both the minimum and the
            // maximum.
            this(lineClass, new AudioFormat[]{ format }, bufferSize, bufferSize);
        }

        public Info(Class<?> lineClass, AudioFormat format) {
            this(lineClass, new AudioFormat[]{ format }, -1, -1);
        }

        public Info(
                Class<?> lineClass,
                AudioFormat[] formats,
                int minBufferSize,
                int maxBufferSize
        ) {
            super(lineClass);
            // A null array becomes an empty list, and the copy keeps later edits to the caller's
            // array out of this info.
            this.formats = formats == null ? new AudioFormat[0] : formats.clone();
            this.minBufferSize = minBufferSize;
            this.maxBufferSize = maxBufferSize;
        }

        public AudioFormat[] getFormats() {
            return this.formats.clone();
        }

        public int getMaxBufferSize() {
            return this.maxBufferSize;
        }

        public int getMinBufferSize() {
            return this.minBufferSize;
        }

        public boolean isFormatSupported(AudioFormat format) {
            // Asks the given format whether it matches each listed format in turn. With no formats
            // the result is false, and a null argument throws once any format is listed.
            for (AudioFormat fmt : this.formats) {
                if (format.matches(fmt)) return true;
            }
            return false;
        }

    }

}
