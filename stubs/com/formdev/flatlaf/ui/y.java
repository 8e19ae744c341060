/*
 * Stand-in for the obfuscated UI utility class com.formdev.flatlaf.ui.y of the FlatLaf look and feel
 * (FlatLaf itself is not part of this build). Only the two members the look-and-feel pieces call:
 * I reads a boolean UI default, d0 sets the rendering hints for smooth shapes.
 */
package com.formdev.flatlaf.ui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.UIManager;

public final class y {
    public static boolean I(String key) {
        return UIManager.getBoolean(key);
    }

    public static void d0(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
    }
}
