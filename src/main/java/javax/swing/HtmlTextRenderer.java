package javax.swing;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

/**
 * Lays out and paints the text of simple HTML for JEditorPane. Tags are dropped; br, p, div, li,
 * tr and h1..h6 start a new line (li with a bullet); the entities amp, lt, gt, quot, apos, nbsp
 * and numeric ones are decoded; runs of white space count as one space. Lines wrap between words
 * at the given width when it is positive.
 */
final class HtmlTextRenderer {
    private HtmlTextRenderer() {
    }

    static final class Layout {
        final List<String> lines;
        final int width;
        final int height;

        Layout(List<String> lines, int width, int height) {
            this.lines = lines;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The lines and their size: the widest line by the number of lines times the line height.
     */
    static Layout measure(String html, FontMetrics metrics, int width) {
        List<String> lines = new ArrayList<>();
        for (String paragraph : paragraphs(html == null ? "" : html)) {
            wrap(paragraph, metrics, width, lines);
        }
        while (!lines.isEmpty() && lines.get(lines.size() - 1).isEmpty()) {
            lines.remove(lines.size() - 1);
        }
        int widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, metrics.stringWidth(line));
        }
        return new Layout(lines, widest, lines.size() * metrics.getHeight());
    }

    static void paint(Graphics g, Layout layout, FontMetrics metrics, int x, int y, Color color) {
        g.setColor(color);
        int baseline = y + metrics.getAscent();
        for (String line : layout.lines) {
            g.drawString(line, x, baseline);
            baseline += metrics.getHeight();
        }
    }

    /**
     * Splits the markup into lines of plain text at the line-breaking tags.
     */
    private static List<String> paragraphs(String html) {
        List<String> paragraphs = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        int i = 0;
        while (i < html.length()) {
            char c = html.charAt(i);
            if (c == '<') {
                int close = html.indexOf('>', i);
                if (close < 0) {
                    break;
                }
                String tag = html.substring(i + 1, close).trim().toLowerCase();
                boolean closing = tag.startsWith("/");
                String name = tag.replaceFirst("^/", "").split("[\\s/]", 2)[0];
                if (name.equals("br") || name.equals("p") || name.equals("div") || name.equals("li") || name.equals("tr") || name.matches("h[1-6]")) {
                    if (current.length() > 0 || name.equals("br")) {
                        paragraphs.add(current.toString().trim());
                        current.setLength(0);
                    }
                    if (name.equals("li") && !closing) {
                        current.append("\u2022 ");
                    }
                }
                i = close + 1;
            } else if (c == '&') {
                int semi = html.indexOf(';', i);
                String entity = semi > i ? decode(html.substring(i + 1, semi)) : null;
                if (entity != null) {
                    current.append(entity);
                    i = semi + 1;
                } else {
                    current.append('&');
                    i++;
                }
            } else {
                if (Character.isWhitespace(c)) {
                    if (current.length() > 0 && current.charAt(current.length() - 1) != ' ') {
                        current.append(' ');
                    }
                } else {
                    current.append(c);
                }
                i++;
            }
        }
        if (current.length() > 0) {
            paragraphs.add(current.toString().trim());
        }
        return paragraphs;
    }

    private static String decode(String entity) {
        switch (entity) {
            case "amp":
                return "&";
            case "lt":
                return "<";
            case "gt":
                return ">";
            case "quot":
                return "\"";
            case "apos":
                return "'";
            case "nbsp":
                return "\u00a0";
            default:
                try {
                    if (entity.startsWith("#x") || entity.startsWith("#X")) {
                        return new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
                    }
                    if (entity.startsWith("#")) {
                        return new String(Character.toChars(Integer.parseInt(entity.substring(1))));
                    }
                } catch (IllegalArgumentException e) {
                    return null;
                }
                return null;
        }
    }

    /**
     * Adds the paragraph as lines no wider than width, breaking between words; a word wider than
     * the width gets a line of its own.
     */
    private static void wrap(String paragraph, FontMetrics metrics, int width, List<String> lines) {
        if (width <= 0 || metrics.stringWidth(paragraph) <= width) {
            lines.add(paragraph);
            return;
        }
        StringBuilder line = new StringBuilder();
        for (String word : paragraph.split(" ")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && metrics.stringWidth(candidate) > width) {
                lines.add(line.toString());
                line.setLength(0);
                line.append(word);
            } else {
                line.setLength(0);
                line.append(candidate);
            }
        }
        lines.add(line.toString());
    }
}
