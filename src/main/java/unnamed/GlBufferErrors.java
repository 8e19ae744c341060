/*
 * Builds a message naming the buffer id, size, renderer, version and error code, and throws it as
 * a RuntimeException, so throwMapFailure never returns normally.
 */
package unnamed;

public final class GlBufferErrors {
   public static void throwMapFailure(int bufferId, int size, Object renderer, Object version, int errorCode) {
      StringBuilder builder = new StringBuilder();
      builder.append("unable to map GL buffer (bufId: ");
      builder.append(bufferId);
      builder.append(" size: ");
      builder.append(size);
      builder.append(" renderer: ");
      builder.append(renderer);
      builder.append(" version: ");
      builder.append(version);
      builder.append(" err: ");
      builder.append(errorCode);
      builder.append(")");
      throw new RuntimeException(builder.toString());
   }
}
