/*
 * Creates an Android RenderNode tagged with the given debug name.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodes {

    public static RenderNode createRenderNode(String name)
    {

        return new RenderNode(name);
    }

}
