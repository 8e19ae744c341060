/*
 * Declares three operations on a TextSegment drawn at x, y with a Graphics2D, Document2,
 * TabExpander and limit xMax, each returning a float.
 */
package unnamed;

import java.awt.Graphics2D;

import javax.swing.text.TabExpander;

interface FragmentRenderer {

	float paintSegment(TextSegment token, Graphics2D g, float x, float y, Document2 doc, TabExpander tabs, float xMax, boolean chv);

	float advanceSegment(TextSegment token, Graphics2D g, float x, float y, Document2 doc, TabExpander tabs, float xMax);
	float paintSelected(TextSegment token, Graphics2D g, float x, float y, Document2 doc, TabExpander tabs, float xMax, boolean chv);
}
