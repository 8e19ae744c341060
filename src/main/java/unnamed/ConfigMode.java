/*
 * Represents three modes. Each mode stores a scaled code, and fromCode maps a code back to its
 * mode by rescaling each mode's code and comparing it with the argument.
 */
package unnamed;

public class ConfigMode {

	static final ConfigMode OFF = new ConfigMode(0);
	public static final ConfigMode ON = new ConfigMode(1);
	static final ConfigMode AUTO = new ConfigMode(2);
	// Stored scaled; compared after rescaling in fromCode.
	public final int code;

	ConfigMode(int value) {
		this.code = value * 285538217;
	}

	public static ConfigMode fromCode(int code) {
		// The modes are checked in this order and the first match wins. A code that matches no
		// mode returns null.
		ConfigMode[] modes = new ConfigMode[]{OFF, AUTO, ON};

		for (int index = 0; index < 3; ++index) {
			ConfigMode mode = modes[index];
			if (mode.code * 1112906905 == code) {
				return mode;
			}
		}

		return null;
	}

	public static boolean isNonNegative(WorldMapIconBase icon) {
		if (icon == null) {
			icon.getLocation();
		}

		// Reports whether the icon's kind index, queried with this fixed argument, is zero or
		// more.
		return icon.getKindIndex(1929536532) >= 0;
	}

}
