/*
 * Defines a fixed table of 110 shared EnumCode instances, CODE_0 to CODE_109, each built from its
 * index and a small signed number between -2 and 26. The constructor stores both numbers
 * multiplied by constant factors using wrapping int arithmetic. As a result, the fields hold
 * scaled numbers rather than the arguments as given, except where an argument is zero. All
 * constants are created once, when the class initializes, and clanMemberPacket reuses one of them
 * instead of building another. A separate static helper writes a scaled copy of an EventBuffer's
 * counter into that buffer's valueQ field.
 */
package unnamed;

public class EnumCode implements TypeBase {

	static final int SIZE = 3;
	/**
	 * The first argument always matches the number in the constant's name. The seven entries
	 * declared without public (CODE_4, 5, 36, 65, 85, 89 and 108) can be reached only from within
	 * the package.
	 */
	public static final EnumCode CODE_0 = new EnumCode(0, 3);
	public static final EnumCode CODE_1 = new EnumCode(1, -2);
	public static final EnumCode CODE_2 = new EnumCode(2, 0);
	public static final EnumCode CODE_3 = new EnumCode(3, 8);
	static final EnumCode CODE_4 = new EnumCode(4, -1);
	static final EnumCode CODE_5 = new EnumCode(5, 7);
	public static final EnumCode CODE_6 = new EnumCode(6, 0);
	public static final EnumCode CODE_7 = new EnumCode(7, 4);
	public static final EnumCode CODE_8 = new EnumCode(8, 3);
	public static final EnumCode CODE_9 = new EnumCode(9, -1);
	public static final EnumCode CODE_10 = new EnumCode(10, 4);
	public static final EnumCode CODE_11 = new EnumCode(11, 10);
	public static final EnumCode CODE_12 = new EnumCode(12, 2);
	public static final EnumCode CODE_13 = new EnumCode(13, 3);
	public static final EnumCode CODE_14 = new EnumCode(14, -2);
	public static final EnumCode CODE_15 = new EnumCode(15, 11);
	public static final EnumCode CODE_16 = new EnumCode(16, -2);
	public static final EnumCode CODE_17 = new EnumCode(17, 11);
	public static final EnumCode CODE_18 = new EnumCode(18, 11);
	public static final EnumCode CODE_19 = new EnumCode(19, 16);
	public static final EnumCode CODE_20 = new EnumCode(20, 11);
	public static final EnumCode CODE_21 = new EnumCode(21, 2);
	public static final EnumCode CODE_22 = new EnumCode(22, 3);
	public static final EnumCode CODE_23 = new EnumCode(23, -1);
	public static final EnumCode CODE_24 = new EnumCode(24, 4);
	public static final EnumCode CODE_25 = new EnumCode(25, 16);
	public static final EnumCode CODE_26 = new EnumCode(26, -1);
	public static final EnumCode CODE_27 = new EnumCode(27, 8);
	public static final EnumCode CODE_28 = new EnumCode(28, 9);
	public static final EnumCode CODE_29 = new EnumCode(29, -2);
	public static final EnumCode CODE_30 = new EnumCode(30, 16);
	public static final EnumCode CODE_31 = new EnumCode(31, 4);
	public static final EnumCode CODE_32 = new EnumCode(32, 8);
	public static final EnumCode CODE_33 = new EnumCode(33, -1);
	public static final EnumCode CODE_34 = new EnumCode(34, 4);
	public static final EnumCode CODE_35 = new EnumCode(35, 0);
	static final EnumCode CODE_36 = new EnumCode(36, 6);
	public static final EnumCode CODE_37 = new EnumCode(37, 15);
	public static final EnumCode CODE_38 = new EnumCode(38, 3);
	public static final EnumCode CODE_39 = new EnumCode(39, -1);
	public static final EnumCode CODE_40 = new EnumCode(40, 1);
	public static final EnumCode CODE_41 = new EnumCode(41, 2);
	public static final EnumCode CODE_42 = new EnumCode(42, -1);
	public static final EnumCode CODE_43 = new EnumCode(43, 6);
	public static final EnumCode CODE_44 = new EnumCode(44, 4);
	public static final EnumCode CODE_45 = new EnumCode(45, -1);
	public static final EnumCode CODE_46 = new EnumCode(46, 9);
	public static final EnumCode CODE_47 = new EnumCode(47, -1);
	public static final EnumCode CODE_48 = new EnumCode(48, -1);
	public static final EnumCode CODE_49 = new EnumCode(49, 3);
	public static final EnumCode CODE_50 = new EnumCode(50, 8);
	public static final EnumCode CODE_51 = new EnumCode(51, -1);
	public static final EnumCode CODE_52 = new EnumCode(52, 4);
	public static final EnumCode CODE_53 = new EnumCode(53, 3);
	public static final EnumCode CODE_54 = new EnumCode(54, -1);
	public static final EnumCode CODE_55 = new EnumCode(55, -1);
	/**
	 * CODE_56 carries the largest second argument in the table, 26, while -2 is the smallest and
	 * appears on several entries.
	 */
	public static final EnumCode CODE_56 = new EnumCode(56, 26);
	public static final EnumCode CODE_57 = new EnumCode(57, -1);
	public static final EnumCode CODE_58 = new EnumCode(58, -1);
	public static final EnumCode CODE_59 = new EnumCode(59, 3);
	public static final EnumCode CODE_60 = new EnumCode(60, -1);
	public static final EnumCode CODE_61 = new EnumCode(61, 9);
	public static final EnumCode CODE_62 = new EnumCode(62, 3);
	public static final EnumCode CODE_63 = new EnumCode(63, 15);
	public static final EnumCode CODE_64 = new EnumCode(64, 8);
	static final EnumCode CODE_65 = new EnumCode(65, 2);
	public static final EnumCode CODE_66 = new EnumCode(66, 1);
	public static final EnumCode CODE_67 = new EnumCode(67, -1);
	public static final EnumCode CODE_68 = new EnumCode(68, 8);
	public static final EnumCode CODE_69 = new EnumCode(69, 3);
	public static final EnumCode CODE_70 = new EnumCode(70, 4);
	public static final EnumCode CODE_71 = new EnumCode(71, 9);
	public static final EnumCode CODE_72 = new EnumCode(72, 3);
	public static final EnumCode CODE_73 = new EnumCode(73, 3);
	public static final EnumCode CODE_74 = new EnumCode(74, 2);
	public static final EnumCode CODE_75 = new EnumCode(75, 22);
	public static final EnumCode CODE_76 = new EnumCode(76, 8);
	public static final EnumCode CODE_77 = new EnumCode(77, 7);
	public static final EnumCode CODE_78 = new EnumCode(78, -1);
	public static final EnumCode CODE_79 = new EnumCode(79, 5);
	public static final EnumCode CODE_80 = new EnumCode(80, -1);
	public static final EnumCode CODE_81 = new EnumCode(81, 4);
	public static final EnumCode CODE_82 = new EnumCode(82, 3);
	public static final EnumCode CODE_83 = new EnumCode(83, 0);
	public static final EnumCode CODE_84 = new EnumCode(84, 4);
	static final EnumCode CODE_85 = new EnumCode(85, 1);
	public static final EnumCode CODE_86 = new EnumCode(86, 1);
	public static final EnumCode CODE_87 = new EnumCode(87, 8);
	public static final EnumCode CODE_88 = new EnumCode(88, 2);
	static final EnumCode CODE_89 = new EnumCode(89, -1);
	public static final EnumCode CODE_90 = new EnumCode(90, 1);
	public static final EnumCode CODE_91 = new EnumCode(91, 15);
	public static final EnumCode CODE_92 = new EnumCode(92, 9);
	public static final EnumCode CODE_93 = new EnumCode(93, 4);
	public static final EnumCode CODE_94 = new EnumCode(94, 10);
	public static final EnumCode CODE_95 = new EnumCode(95, 3);
	public static final EnumCode CODE_96 = new EnumCode(96, -1);
	public static final EnumCode CODE_97 = new EnumCode(97, 8);
	public static final EnumCode CODE_98 = new EnumCode(98, 8);
	public static final EnumCode CODE_99 = new EnumCode(99, 6);
	public static final EnumCode CODE_100 = new EnumCode(100, 11);
	public static final EnumCode CODE_101 = new EnumCode(101, 8);
	public static final EnumCode CODE_102 = new EnumCode(102, -1);
	public static final EnumCode CODE_103 = new EnumCode(103, 0);
	public static final EnumCode CODE_104 = new EnumCode(104, 3);
	public static final EnumCode CODE_105 = new EnumCode(105, 9);
	public static final EnumCode CODE_106 = new EnumCode(106, 11);
	public static final EnumCode CODE_107 = new EnumCode(107, 9);
	static final EnumCode CODE_108 = new EnumCode(108, 16);
	public static final EnumCode CODE_109 = new EnumCode(109, 15);
	/**
	 * The clan member request (ClientProvider.queueRequest). The tree shows no packet id for it:
	 * CODE_102, a variable-size code no other frame uses.
	 */
	static final EnumCode clanMemberPacket = CODE_102;

	/**
	 * Holds the constructor's index argument times 1183439999, truncated to 32 bits, not the plain
	 * index.
	 */
	final int index;

	/**
	 * Holds the constructor's second argument times -2122822917, truncated to 32 bits; a zero
	 * argument, as for CODE_2, CODE_6, CODE_35, CODE_83 and CODE_103, stays 0.
	 */
	final int value;

	EnumCode(int index, int value) {
		// Overflow wraps silently. For index 1 the result is 1183439999, but for index 2 the
		// product 2366879998 exceeds the int range and is stored as -1928087298.
		this.index = index * 1183439999;
		// For CODE_1, -2 times -2122822917 is 4245645834, which wraps to 4245645834 - 4294967296 =
		// -49321462.
		this.value = value * -2122822917;
	}

	/**
	 * Overwrites valueQ with the buffer's counter times -630316803, using wrapping int arithmetic;
	 * counter itself is left unchanged.
	 */
	public static void copyWidthToLayout(EventBuffer eventbuffer) {
		eventbuffer.valueQ = -630316803 * eventbuffer.counter;
	}
}
