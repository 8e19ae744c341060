package javax.sound.sampled;

public interface Line extends AutoCloseable {
    void open() throws LineUnavailableException;

    @Override
    void close();

    boolean isOpen();

    class Info {
        private final Class<?> lineClass;

        public Info(Class<?> lineClass) {
            this.lineClass = lineClass == null ? Line.class : lineClass;
        }

        public Class<?> getLineClass() {
            return lineClass;
        }

        /**
         * True when a line of this info can stand in for one of the given info.
         */
        public boolean matches(Info info) {
            return info.getLineClass().isAssignableFrom(lineClass) && info.getClass().isInstance(this);
        }

        @Override
        public String toString() {
            return lineClass.getSimpleName() + " line";
        }
    }
}
