package unnamed;

/**
 * A sort order of the friends and chat lists (script opcodes 3638 and 3654): the same name order
 * as SettingsIds, ascending when the flag is set; ties go to the next comparator of the chain.
 */
public class AuComparator extends SettingsIds {
    AuComparator(boolean ascending) {
        super(ascending);
    }
}
