/*
 * Light FlatLaf variant that gives fixed name and description strings and reports isDark as false.
 */
package unnamed;

public class FlatLightTheme extends LookAndFeelBase {
	@Override
	public String getDescription() {
		return "FlatLaf Light Look and Feel";
	}

	@Override
	public String getName() {
		return "FlatLaf Light";
	}

	@Override
	public boolean isDark() {
		return false;
	}
}
