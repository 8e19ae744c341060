package unnamed;

/**
 * The left half of the title background.
 */
public class ListChecks {
    static Bitmap2 panel;
}
