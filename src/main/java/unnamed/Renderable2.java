package unnamed;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * 描画が可能であることを表すインタフェース。
 */
public interface Renderable2 {
    /**
     * 受け取ったGraphicsオブジェクトを利用してこのRenderableが描画を行う。
     * @param g 描画対象のGraphicsオブジェクト
     * @param rectangle 描画範囲
     */
    void paint(Graphics g, Rectangle rectangle);
}
