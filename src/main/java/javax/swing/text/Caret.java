package javax.swing.text;

/**
 * The insertion point (dot) and the other end of the selection (mark); with no selection they are
 * equal.
 */
public interface Caret {
    int getDot();

    int getMark();
}
