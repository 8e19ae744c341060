/*
 * Supplies code completion for a Swing text component by asking a JShell instance's source
 * analysis for suggestions at the caret. getReplacementText recomputes the candidate list and the
 * already-typed prefix and stores both in fields. createCompletions returns that stored list, so
 * it reflects the latest getReplacementText call. isValidAt is a separate text check that decides
 * whether completion is attempted at all.
 */
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.text.JTextComponent;

import jdk.jshell.JShell;
import jdk.jshell.SourceCodeAnalysis;

public class JShellCompletionProvider extends AbstractCompletionProvider {

    private final JShell shell;
    private String prefix;
    private List<CompletionItem> candidates;

    public JShellCompletionProvider(JShell shell) {
        this.shell = shell;
    }

    /**
     * Drops suggestions whose continuation starts with '$', the form JShell uses for its
     * automatically named snippet variables.
     */
    private static boolean isUserSuggestion(final SourceCodeAnalysis.Suggestion x) {
        return !x.continuation().startsWith("$");
    }

    private void updateCandidates(final JTextComponent comp) {
        candidates = Collections.emptyList();

        final String text = comp.getText();
        final int position = comp.getCaretPosition();
        int startFrom = 0;
        // Skips whole submissions that end before the caret, so suggestions are requested only for
        // the snippet holding it; e.g. for "int a = 1; a." with the caret at the end, "int a = 1;"
        // is complete, the start moves to 10 and " a." is completed.
        while (startFrom < text.length() && position >= startFrom) {
            final String submissionText = text.substring(startFrom);

            final SourceCodeAnalysis.CompletionInfo analyzeCompletion = shell.sourceCodeAnalysis().analyzeCompletion(submissionText);
            // remaining() is the unconsumed tail after the first snippet, so this is the absolute
            // index in text where that snippet ends.
            final int lastSubmissionIndex = text.length() - analyzeCompletion.remaining().length();

            final boolean isCompleteSubtoken = analyzeCompletion.completeness().equals(SourceCodeAnalysis.Completeness.COMPLETE_WITH_SEMI)
                            || analyzeCompletion.completeness().equals(SourceCodeAnalysis.Completeness.COMPLETE);
            if (!(position > lastSubmissionIndex && isCompleteSubtoken)) {
                final int[] anchor = new int[1];
                final List<CompletionItem> list = shell.sourceCodeAnalysis().completionSuggestions(submissionText, position - startFrom, anchor)
                                .stream()
                                .filter(JShellCompletionProvider::isUserSuggestion)
                                .map(this::toCompletionItem)
                                .collect(Collectors.toList());
                candidates = list;
                // completionSuggestions wrote the start of the word being completed into
                // anchor[0], relative to submissionText, so this is the part already typed.
                prefix = submissionText.substring(anchor[0], position - startFrom);
                break;
            } else {
                startFrom = lastSubmissionIndex;
            }
        }

        // Also covers the loop never running, as with empty text, because candidates was reset to
        // the empty list first.
        if (candidates.isEmpty()) {
            prefix = null;
        }
    }

    private LabeledItem toCompletionItem(SourceCodeAnalysis.Suggestion x) {
        return new LabeledItem(this, x.continuation());
    }

    @Override
    public String getReplacementText(JTextComponent comp) {
        updateCandidates(comp);
        return prefix;
    }

    @Override
    public boolean isValidAt(JTextComponent comp) {
        // Scans backwards from the caret past whitespace; the first other character decides: an
        // identifier part, '.' or '(' allows completion, anything else refuses it, and empty or
        // all-whitespace text gives false.
        final String line = comp.getText();
        final int pos = comp.getCaretPosition();

        // the caret may sit after the last character
        for (int i = Math.min(pos, line.length() - 1); i >= 0; --i) {
            final char ch = line.charAt(i);
            if (Character.isJavaIdentifierPart(ch) || ch == '.' || ch == '(') {
                return true;
            }
            if (!Character.isWhitespace(ch))
                return false;
        }

        return false;
    }

    @Override
    protected List<CompletionItem> createCompletions(JTextComponent comp) {
        return candidates;
    }
}
