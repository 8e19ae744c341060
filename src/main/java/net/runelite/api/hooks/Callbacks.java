package net.runelite.api.hooks;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import net.runelite.api.MainBufferProvider;

/**
 * What the client calls on the core: events, frame drawing, errors and input. The mouse hooks
 * return the event the client goes on with.
 */
public interface Callbacks
{
	void post(Object event);

	/**
	 * Posts the event after the current tick's work, before the next frame is drawn.
	 */
	void postDeferred(Object event);

	/**
	 * Draws the finished frame onto the graphics at x, y, with the overlays over it.
	 */
	void draw(MainBufferProvider mainBufferProvider, Graphics graphics, int x, int y);

	void drawAboveOverheads();

	void error(String message, Throwable reason);

	void openUrl(String url);

	MouseEvent mouseClicked(MouseEvent event);

	MouseEvent mouseDragged(MouseEvent event);

	MouseEvent mouseEntered(MouseEvent event);

	MouseEvent mouseExited(MouseEvent event);

	MouseEvent mouseMoved(MouseEvent event);

	MouseEvent mousePressed(MouseEvent event);

	MouseEvent mouseReleased(MouseEvent event);

	MouseWheelEvent mouseWheelMoved(MouseWheelEvent event);

	void keyPressed(KeyEvent event);

	void keyReleased(KeyEvent event);

	void keyTyped(KeyEvent event);
}
