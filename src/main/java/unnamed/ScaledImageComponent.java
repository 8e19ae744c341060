package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("serial")
public class ScaledImageComponent extends ImagePainter
{
	private BufferedImage scaledImage;
	
	/**
	 * Creates a new {@link ScaledImageComponent}.
	 * 
	 * @param owner the component's owner
	 */
	public ScaledImageComponent(Document2 owner)
	{
		super(owner);
	}
	
	/**
	 * Creates a compatible image buffer with the specified dimensions.
	 * 
	 * @param w the width of buffer to create
	 * @param h the height of buffer to create
	 * @return the image buffer
	 */
	private BufferedImage createBuffer(int w, int h)
	{
		return getOwner().getGraphicsConfiguration().createCompatibleImage(w, h);
	}
	
	@Override
	protected void drawImage(Graphics g, int w, int h)
	{
		BufferedImage image = scaledImage;
		if(image != null)
			g.drawImage(image, w, h, null);
	}

	@Override
	protected void resize(int w, int h, int type)
	{
		Image image = getImage();
		if (image != null)
		{
			Map<RenderingHints.Key, Object> hints = new HashMap<RenderingHints.Key, Object>();
			hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
			hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			hints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			
			scaledImage = createBuffer(w, h);
			Graphics2D g = scaledImage.createGraphics();
			g.addRenderingHints(hints);
			g.drawImage(image, 0, 0, w, h, null);
			g.dispose();
		}
		else
			scaledImage = null;
	}
}
