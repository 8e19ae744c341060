package unnamed;

/**
 * Something attached to a Target.
 */
public class Attachment {

    Attachment() {
    }
}
