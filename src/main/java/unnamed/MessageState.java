package unnamed;

import com.google.protobuf.MessageLite;

/**
 * Read-only view of a protobuf message: its default instance and whether it is initialized.
 */
public interface MessageState {

  MessageLite getDefaultInstanceForType();

  /**
   * True when every required field of the message has been set.
   */
  boolean isInitialized();
}
