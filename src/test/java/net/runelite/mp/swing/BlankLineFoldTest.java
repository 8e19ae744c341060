package net.runelite.mp.swing;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.BlankLineFoldProvider;
import unnamed.Document2;
import unnamed.FoldRegion;

@RunWith(RobolectricTestRunner.class)
public class BlankLineFoldTest {
    /**
     * The editor's blank-line folds read the text area's lines: a run of lines up to a blank one
     * folds, a run of one line does not, and the last run reaches the end of the text.
     */
    @Test
    public void runsBetweenBlankLinesFold() {
        Document2 editor = new Document2();
        editor.setText("a\nb\nc\n\nd\n\ne\nf");
        assertEquals(8, editor.getLineCount());

        List<FoldRegion> folds = new BlankLineFoldProvider().computeFolds(editor);
        assertEquals(2, folds.size());
        assertEquals(2, folds.get(0).getSkip());
        assertEquals(1, folds.get(1).getSkip());
    }
}
