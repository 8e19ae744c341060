/*
 * A text UI that maps positions through the root view's first child and paints highlight boxes.
 * Both mapping methods return -1 when getTextBounds gives null. Otherwise they cast view 0 to
 * TextPositionMapper, which computes the start or end index inside those bounds. paintHighlight
 * draws a rounded or a square box, depending on the document.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.text.BadLocationException;
import javax.swing.text.EditorKit;
import javax.swing.text.View;

public class RoundedHighlightPainter extends BaseTextUI {

    private static final EditorKit editorKit = new CustomEditorKit();

    public RoundedHighlightPainter(final JComponent component) {
        super(component);
    }

    @Override
    public int viewToModel(int position) throws BadLocationException {
        Rectangle rectangle = getTextBounds();
        if (rectangle == null) {
            return -1;
        }
        final View view = getRootView(textComponent);
        // The cast assumes view 0 of the root is a TextPositionMapper, and any other view fails
        // here with ClassCastException.
        final TextPositionMapper textPositionMapper = (TextPositionMapper) view.getView(0);
        return textPositionMapper.computeStartIndex(rectangle, position);
    }

    @Override
    public int modelToView(int position) throws BadLocationException {
        Rectangle rectangle = getTextBounds();
        if (rectangle == null) {
            return -1;
        }
        final View view = getRootView(textComponent);
        final TextPositionMapper textPositionMapper = (TextPositionMapper) view.getView(0);
        return textPositionMapper.computeEndIndex(rectangle, position);
    }

    protected void paintHighlight(Graphics graphics, Document2 document, Rectangle rectangle) {
        if (document.isRounded()) {
            final Color color = document.getFillColor();
            if (color != null) {
                graphics.setColor(color);
                // The height is reduced by one because an outline spans height + 1 rows, and this
                // keeps the box within the rectangle's rows. Each corner arc is 5 wide and 5 high.
                // The fill is skipped when there is no fill colour, but the border is always
                // drawn.
                graphics.fillRoundRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height - 1, 5, 5);
            }

            graphics.setColor(document.getBorderColor());
            graphics.drawRoundRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height - 1, 5, 5);

        } else {
            final Color col = document.getFillColor();
            if (col != null) {
                graphics.setColor(col);
                graphics.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height - 1);
            }

            graphics.setColor(document.getBorderColor());
            graphics.drawRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height - 1);
        }
    }
}
