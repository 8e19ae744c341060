/*
 * Wraps an int pixel array in a BufferedImage and paints that image onto an AWT component. Pixels
 * written into the array appear in the image because the DataBufferInt is built directly on the
 * same array. The draw, blit, flush and present calls all paint through paintImage with the
 * component's current Graphics and ask for a repaint if drawing fails. drawFull instead passes a
 * cached Canvas Graphics to the client's callbacks. The component can be replaced at any time, and
 * later paints use the new one.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

import net.runelite.api.MainBufferProvider;

public final class MainBuffer extends RasterProvider implements MainBufferProvider {
    public Graphics graphics;
    Image image;
    Component component;
    private Component graphicsComponent;

    MainBuffer(int width, int height, Component component, boolean useDepth) {
        this.width = width * -12113259;
        this.height = height * -1703662265;
        // The arrays hold one element more than width times height.
        int size = width * height + 1;
        this.pixels = new int[size];

        boolean gpu = WidgetState.clientRef.isGpu();
        // A depth array is allocated only when depth is requested and the client is not using GPU
        // rendering.
        if (useDepth && !gpu) {
            this.depth = new float[size];
        }

        DataBufferInt buffer = new DataBufferInt(this.pixels, this.pixels.length);
        DirectColorModel colorModel;
        // With GPU rendering the color model is sRGB with an alpha mask and premultiplied alpha.
        // Otherwise pixels are plain RGB with no alpha.
        if (gpu) {
            colorModel = new DirectColorModel(ColorSpace.getInstance(ColorSpace.CS_sRGB), 32, 0xFF0000, 0xFF00, 0xFF, 0xFF000000, true, DataBuffer.TYPE_INT);
        } else {
            colorModel = new DirectColorModel(32, 16711680, '\uff00', 255);
        }

        // The raster is sized to width by height and uses the pixel array through the shared
        // DataBufferInt.
        WritableRaster raster = Raster.createWritableRaster(colorModel.createCompatibleSampleModel(this.width * -1412738883, this.height * 1450404983), buffer, null);
        this.image = new BufferedImage(colorModel, raster, false, new Hashtable());
        this.component = component;
        // reset runs only after image and component are set.
        this.reset(1431655765);
    }

    public static void changeComponentOf(MainBuffer buffer, Component component, int value) {
        // Dereferences null on purpose to raise a NullPointerException
        if (buffer == null) {
            buffer.changeComponent(component, value);
        }

        try {
            buffer.component = component;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "uf.ax(" + ')');
        }
    }

    final void almost_drawBuffer(Graphics graphics, int x, int y) {
        try {
            graphics.drawImage(this.image, x, y, this.component);
        } catch (Exception e) {
            this.component.repaint();
        }
    }

    @Override
    public final void draw(int x, int y) {
        this.paintImage(this.component.getGraphics(), x, y, (byte) 1);
    }

    final void setComponent(Component component) {
        this.component = component;
    }

    /**
     * If drawImage throws, the component is asked to repaint instead. A failure of that repaint is
     * wrapped with this method's tag. The flag is not used.
     */
    final void paintImage(Graphics graphics, int x, int y, byte flag) {
        try {
            graphics.drawImage(this.image, x, y, this.component);
        } catch (Exception e) {
            try {
                this.component.repaint();
            } catch (RuntimeException e1) {
                throw MapRegion3.wrapException(e1, "uf.ai(" + ')');
            }
        }

    }

    final void almost_blitBuffer(Graphics graphics, int x, int y) {
        try {
            graphics.drawImage(this.image, x, y, this.component);
        } catch (Exception e) {
            this.component.repaint();
        }
    }

    final void almost_refreshComponent(Component component) {
        this.component = component;
    }

    @Override
    public final void blit(int x, int y) {
        this.paintImage(this.component.getGraphics(), x, y, (byte) 1);
    }

    @Override
    public final void drawFull(int x, int y, int val) {
        // The component must be a Canvas. Its Graphics is fetched on the first call and whenever
        // the component changes, and reused on other calls.
        if (graphics == null || graphicsComponent != getComponent()) {
            graphicsComponent = getComponent();
            graphics = ((Canvas) graphicsComponent).getGraphics();
        }
        // The client's callbacks receive this buffer with the cached Graphics and the offsets. val
        // is not passed on.
        WidgetState.clientRef.getCallbacks().draw(this, graphics, x, y);
    }


    final void almost_updateComponent(Component component) {
        this.component = component;
    }

    @Override
    public final void flush(int x, int y) {
        this.paintImage(this.component.getGraphics(), x, y, (byte) 1);
    }

    /**
     * Runtime errors are wrapped with the same tag that changeComponentOf uses.
     */
    final void changeComponent(Component component, int value) {
        try {
            this.component = component;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "uf.ax(" + ')');
        }
    }

    @Override
    public final void present(int x, int y) {
        this.paintImage(this.component.getGraphics(), x, y, (byte) 1);
    }

    @Override
    public Image getImage() {
        return this.image;
    }

    /**
     * Later paints draw this image, while the pixel array stays tied to the image built by the
     * constructor.
     */
    public void setImage(Image image) {
        this.image = image;
    }

    public Component getComponent() {
        return this.component;
    }
}
