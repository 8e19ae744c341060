package unnamed;

import java.util.ArrayList;

/**
 * One op of an OpTree: its label, the ranges (Slugifier) whose labels replace it for arguments in
 * their bounds, and an OpTree of sub-ops. The static halfY is the half height of the box the
 * collider tests against.
 */
public class ExtentY {
    public static int halfY;
    public String label;
    public ArrayList ranges;
    public OpTree subOps;

    public ExtentY(String label) {
        this.label = label;
    }

    /** An op labelled with the text. */
    public static ExtentY parse(String text, int guard) {
        return new ExtentY(text);
    }
}
