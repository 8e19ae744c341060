package net.runelite.client.callback;

import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import javax.inject.Singleton;
import net.runelite.api.MainBufferProvider;
import net.runelite.api.events.BeforeRender;
import net.runelite.api.hooks.Callbacks;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The core's side of the client's callbacks: events go to the event bus; each frame runs the
 * deferred events and client-thread tasks, posts {@link BeforeRender} and draws the overlays
 * over the frame before it is shown.
 */
@Singleton
public class Hooks implements Callbacks
{
	private static final Logger log = LoggerFactory.getLogger(Hooks.class);

	private final EventBus eventBus;
	private final ClientThread clientThread;
	private final OverlayManager overlayManager;
	private final List<Object> deferred = new ArrayList<>();

	@Inject
	Hooks(EventBus eventBus, ClientThread clientThread, OverlayManager overlayManager)
	{
		this.eventBus = eventBus;
		this.clientThread = clientThread;
		this.overlayManager = overlayManager;
	}

	@Override
	public void post(Object event)
	{
		eventBus.post(event);
	}

	@Override
	public void postDeferred(Object event)
	{
		synchronized (deferred)
		{
			deferred.add(event);
		}
	}

	@Override
	public void draw(MainBufferProvider mainBufferProvider, Graphics graphics, int x, int y)
	{
		List<Object> events;
		synchronized (deferred)
		{
			events = new ArrayList<>(deferred);
			deferred.clear();
		}
		for (Object event : events)
		{
			eventBus.post(event);
		}
		clientThread.invoke();
		eventBus.post(new BeforeRender());

		Image image = mainBufferProvider.getImage();
		Graphics2D overlayGraphics = (Graphics2D) image.getGraphics();
		try
		{
			overlayManager.render(overlayGraphics);
		}
		finally
		{
			overlayGraphics.dispose();
		}
		graphics.drawImage(image, x, y, null);
	}

	/**
	 * Every overlay layer draws over the interface, at the end of the frame, so there is nothing
	 * to draw between the scene and the overheads.
	 */
	@Override
	public void drawAboveOverheads()
	{
	}

	@Override
	public void error(String message, Throwable reason)
	{
		log.error("Client error: {}", message, reason);
	}

	@Override
	public void openUrl(String url)
	{
		try
		{
			Desktop.getDesktop().browse(new URI(url));
		}
		catch (Exception e)
		{
			log.warn("Unable to open {}", url, e);
		}
	}

	// No input listeners are registered with the core, so input events reach the client unchanged.

	@Override
	public MouseEvent mouseClicked(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mouseDragged(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mouseEntered(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mouseExited(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mouseMoved(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mousePressed(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseEvent mouseReleased(MouseEvent event)
	{
		return event;
	}

	@Override
	public MouseWheelEvent mouseWheelMoved(MouseWheelEvent event)
	{
		return event;
	}

	@Override
	public void keyPressed(KeyEvent event)
	{
	}

	@Override
	public void keyReleased(KeyEvent event)
	{
	}

	@Override
	public void keyTyped(KeyEvent event)
	{
	}
}
