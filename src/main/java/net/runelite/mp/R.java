package net.runelite.mp;

public final class R {

	private R() {
	}

	public static final class color {
		public static int ic_launcher_background = 2130837508;

		private color() {
		}
	}

	public static final class drawable {
		public static int blst_shield = 2130968576;
		public static int ic_launcher_foreground = 2130968583;
		public static int runelite_logo = 2130968597;

		private drawable() {
		}
	}

	public static final class font {
		public static int runescape = 2131034112;
		public static int runescape_bold = 2131034113;
		public static int runescape_small = 2131034114;

		private font() {
		}
	}

	public static final class mipmap {
		public static int ic_launcher = 2131296256;

		private mipmap() {
		}
	}
}
