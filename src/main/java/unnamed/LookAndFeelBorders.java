package unnamed;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

public final class LookAndFeelBorders {
    public static Color getBorderColor() {
        throw null;
    }

    /**
     * Returns the tooltip border defined by the current look and feel.
     *
     * @return the tooltip border
     */
    public static Border getTooltipBorder() {
        Border border = UIManager.getBorder("ToolTip.border");
        // Under Nimbus, ToolTip.border is skipped in favour of the Nimbus-specific border below.
        if (border != null && !isNimbusActive()) return border;

        border = UIManager.getBorder("nimbusBorder"); // Nimbus-specific border
        if (border != null) return border;

        // fall back to a line border
        return BorderFactory.createLineBorder(SystemColor.controlDkShadow);
    }

    /**
     * Checks if the Nimbus L&F is in use or not.
     *
     * @return {@code true} if the Nimbus L&F is the current one
     */
    private static boolean isNimbusActive() {
        // Matches the look and feel's display name exactly, so the comparison is case-sensitive.
        return UIManager.getLookAndFeel().getName().equals("Nimbus");
    }
}
