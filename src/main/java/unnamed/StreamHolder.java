package unnamed;

/**
 * Holds one interface component (AccountAppealRequest.streamOf).
 */
public class StreamHolder {

    ByteStream stream;
}
