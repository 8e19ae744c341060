package unnamed;

import java.util.ArrayList;

/**
 * Every chat line the client holds, for change notification.
 */
public class ChatCache {
    static final ArrayList entries = new ArrayList();
}
