package unnamed;

/**
 * Static home of the offer history list the client scripts read, sort and filter; null until
 * one has been received.
 */
public class EntryListHolder {

    static NodeList2 entryList;

    EntryListHolder() {
    }
}
