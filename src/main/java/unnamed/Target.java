/*
 * Keeps a single Attachment reference, overwritten by each setAttachment call.
 */
package unnamed;

/**
 * Holds one attachment.
 */
public class Target {

    Attachment attachment;

    void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }
}
