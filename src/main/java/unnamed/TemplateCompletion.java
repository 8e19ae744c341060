/*
 * Parses a code template once, at construction, into literal, placeholder and variable segments,
 * and turns them into text to insert at the caret of a JTextComponent. parse splits the template
 * on "$$" and "${...}". addSegment records each placeholder other than "cursor" as an option, and
 * parse asks hasOption whether a name already matches an option label to choose between a new
 * placeholder and a variable reference. createView walks the segments in order, indenting
 * multi-line text and optionally expanding tabs in literals. It records placeholder spans,
 * variable matches, the initial selection and the cursor offset in a SearchResult.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

public class TemplateCompletion extends BaseItem implements TextOptions {
    private String name;
    private String label;
    private String summary;
    private String detail;
    /**
     * segments is kept in template order; options gets one entry per Placeholder segment whose
     * text is not "cursor", and getCount and getOption index into it.
     */
    private List<TemplateSegment> segments;
    private List<TextOptions.Option> options;

    public TemplateCompletion(CompletionProvider provider, String name, String label, String template) {
        this(provider, name, label, template, null, null);
    }

    public TemplateCompletion(CompletionProvider provider, String name, String label, String template, String summary, String detail) {
        super(provider);
        this.name = name;
        this.label = label;
        this.summary = summary;
        this.detail = detail;
        this.segments = new ArrayList<>(3);
        this.options = new ArrayList<>(3);
        // parse must run after both lists exist, because addSegment and hasOption read and write
        // them.
        this.parse(template);
    }

    private void addSegment(TemplateSegment segment) {
        this.segments.add(segment);
        if (segment instanceof TemplateSegment.Placeholder && !"cursor".equals(segment.getText())) {
            TextOptions.Option option = new TextOptions.Option((String) null, segment.getText());
            this.options.add(option);
        }
    }

    private String segmentText(int index, String indent) {
        String text = this.segments.get(index).getText();
        // indexOf(10) looks for a newline; each one is followed by the indent so later lines line
        // up. For example, "a\nb" with indent "  " becomes "a\n  b".
        return text.indexOf(10) > -1 ? text.replaceAll("\n", "\n" + indent) : text;
    }

    /**
     * Linear scan over option labels; parse uses the answer to decide between Variable and
     * Placeholder.
     */
    private boolean hasOption(String text) {
        for (int i = 0; i < this.getCount(); ++i) {
            if (text.equals(this.getOption(i).getLabel())) {
                return true;
            }
        }

        return false;
    }

    // "$$" is an escaped dollar sign; "${name}" is a placeholder, or a reference to an earlier one.
    private void parse(String template) {
        int start = 0;
        int searchFrom = 0;

        while (true) {
            int dollar;
            // indexOf(36) finds the next '$'. A '$' that is the last character, or is followed by
            // anything but '$' or '{', stays in the literal text, and the search moves past it.
            if ((dollar = template.indexOf(36, searchFrom)) > -1) {
                if (dollar < template.length() - 1) {
                    char next = template.charAt(dollar + 1);
                    switch (next) {
                        case '$':
                            // The literal keeps the first '$' of "$$" (the substring ends at
                            // dollar+1) and skips the second; "a$$b" gives the literals "a$" and
                            // "b".
                            this.addSegment(new TemplateSegment.Literal(template.substring(start, dollar + 1)));
                            start = dollar + 2;
                            searchFrom = start;
                            continue;
                        case '{':
                            int closing;
                            // indexOf(125) finds the closing '}'. If there is none, the case falls
                            // through to default and "${" stays literal.
                            if ((closing = template.indexOf(125, dollar + 2)) > -1) {
                                // This can add an empty literal when a placeholder directly
                                // follows the previous token or starts the template; an empty
                                // literal appends nothing in createView.
                                this.addSegment(new TemplateSegment.Literal(template.substring(start, dollar)));
                                String variable = template.substring(dollar + 2, closing);
                                // A name that hasOption finds becomes a Variable mirroring the
                                // earlier placeholder; every other name, and every "cursor",
                                // becomes a new Placeholder.
                                if (!"cursor".equals(variable) && this.hasOption(variable)) {
                                    this.addSegment(new TemplateSegment.Variable(variable));
                                } else {
                                    this.addSegment(new TemplateSegment.Placeholder(variable));
                                }

                                start = closing + 1;
                                searchFrom = start;
                                continue;
                            }
                        default:
                            searchFrom = dollar + 1;
                            continue;
                    }
                }
            }

            // Text after the last token becomes the final literal; an empty template adds no
            // segments at all.
            if (start < template.length()) {
                template = template.substring(start);
                this.addSegment(new TemplateSegment.Literal(template));
            }

            return;
        }
    }

    // Appends the text with tabs expanded to spaces and returns the offset after it.
    private int appendWithTabs(StringBuilder builder, String text, JTextComponent component, int offset) {
        int tab = text.indexOf(9);
        int added;
        if (tab > -1) {
            int lengthBefore = builder.length();
            Document document = component.getDocument();
            Integer tabSizeProperty;
            // The tab width comes from the document's "tabSize" property, falling back to 4 when
            // there is no document or the property is unset.
            int tabSize = document != null && (tabSizeProperty = (Integer) document.getProperty("tabSize")) != null ? tabSizeProperty : 4;
            StringBuilder spacesBuilder = new StringBuilder();
            int from = 0;

            for (int i = 0; i < tabSize; ++i) {
                spacesBuilder.append(' ');
            }

            String spaces = spacesBuilder.toString();

            do {
                builder.append(text, from, tab);
                builder.append(spaces);
                from = tab + 1;
            } while ((tab = text.indexOf(9, from)) > -1);

            builder.append(text.substring(from));
            // added counts the expanded characters, so offsets stay in step with the builder;
            // "\tx" at tab size 4 adds 5, not 2.
            added = builder.length() - lengthBefore;
        } else {
            builder.append(text);
            added = text.length();
        }

        return offset + added;
    }

    public String getLabel() {
        return this.label;
    }

    @Override
    public TextOptions.Option getOption(int index) {
        return this.options.get(index);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public SearchResult createView(JTextComponent component, boolean expandTabs) {
        SearchResult result = new SearchResult();
        StringBuilder builder = new StringBuilder();
        int caret = component.getCaretPosition();
        Position position;
        try {
            // The Position follows the caret through later edits to the document; if it cannot be
            // created, the anchor is set with a null position.
            position = component.getDocument().createPosition(caret);
        } catch (BadLocationException e) {
            e.printStackTrace();
            position = null;
        }

        result.setAnchor(caret, position);
        Document document = component.getDocument();
        String indent;
        try {
            // The whitespace returned here, or an empty string on failure, is inserted after every
            // newline in segment text.
            indent = TextUtil.getLeadingWhitespace(document, caret);
        } catch (BadLocationException e) {
            e.printStackTrace();
            indent = "";
        }

        // offset is where the next segment's text will land in the document; selectionStart still
        // equal to caret means no placeholder has fixed the selection yet.
        int selectionStart = caret;
        int selectionEnd = selectionStart;
        int offset = selectionEnd;
        int cursor = -1;

        for (int i = 0; i < this.segments.size(); ++i) {
            TemplateSegment segment = this.segments.get(i);
            String text = this.segmentText(i, indent);
            if (segment instanceof TemplateSegment.Literal) {
                if (expandTabs) {
                    offset = this.appendWithTabs(builder, text, component, offset);
                } else {
                    builder.append(text);
                    offset += text.length();
                }
            } else if (segment instanceof TemplateSegment.Placeholder && "cursor".equals(text)) {
                // A cursor placeholder inserts no text and only remembers its offset; a later
                // cursor replaces the earlier one.
                cursor = offset;
            } else {
                int end = offset + text.length();
                builder.append(text);
                if (segment instanceof TemplateSegment.Placeholder) {
                    result.addSpan(offset, end);
                    // While selectionStart still equals caret, each placeholder replaces the
                    // selection with its own text; the first one starting past the caret fixes it.
                    // For example, caret 10 and "f(${a})" select 12..13.
                    if (selectionStart == caret) {
                        selectionEnd = offset + text.length();
                        selectionStart = offset;
                    }
                } else if (segment instanceof TemplateSegment.Variable) {
                    // Variable text is appended without tab expansion and recorded with its name
                    // and range.
                    result.addMatch(segment.getText(), offset, end);
                }

                offset = end;
            }
        }

        // When nothing was selected and there are no options, the selection collapses to the
        // offset of the cursor placeholder.
        if (selectionStart == caret && selectionStart == selectionEnd && this.getCount() == 0 && cursor > -1) {
            selectionStart = cursor;
            selectionEnd = selectionStart;
        }

        result.setRange(selectionStart, selectionEnd);
        if (cursor > -1) {
            // The cursor also gets a zero-width span after the placeholder spans.
            result.addSpan(cursor, cursor);
        }

        // This receives -1 when the template has no cursor placeholder.
        result.setAnchorOverride(cursor);
        result.setText(builder.toString());
        return result;
    }

    @Override
    public String getDetail() {
        return this.detail;
    }

    @Override
    public String toString() {
        return this.getLabel();
    }

    @Override
    public int getCount() {
        return this.options == null ? 0 : this.options.size();
    }

    @Override
    public String getTooltip() {
        return null;
    }
}
