package unnamed;

import javax.swing.LookAndFeel;

/**
 * Base of the flat look-and-feel themes; each theme says whether it is dark.
 */
public abstract class LookAndFeelBase extends LookAndFeel {
    public abstract String getDescription();

    public abstract boolean isDark();
}
