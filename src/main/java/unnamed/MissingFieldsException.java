/*
 * Unchecked exception for a protobuf lite message that lacks required fields. Its message is fixed
 * because the lite runtime cannot name the missing fields. toInvalidProtocolBuffer converts it
 * into a checked InvalidProtocolBufferException with the same message text.
 */
package unnamed;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.List;

public class MissingFieldsException extends RuntimeException {
  private final List<String> missingFields = null;

  public MissingFieldsException(MessageLite message) {
    super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
  }

  public InvalidProtocolBufferException toInvalidProtocolBuffer() {
    return new InvalidProtocolBufferException(this.getMessage());
  }
}
