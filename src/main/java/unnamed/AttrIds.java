/*
 * Holds public static int constants and int arrays for other code to read. None of them is final,
 * so any caller can reassign them. Fields without an initializer start at 0, and the named series
 * counting up from 1 (states, levels, pages, codes, types) are plain sequential values. The arrays
 * list raw attribute identifiers, and some identifiers appear in more than one array.
 */
package unnamed;

public final class AttrIds {

    public static int sizeLimit;

    public static int stateIdle = 1;
    public static int stateBusy = 2;

    public static int countFirst;
    public static int levelOne = 1;
    public static int levelTwo = 2;
    public static int levelThree = 3;
    public static int levelFour = 4;
    public static int levelFive = 5;
    public static int levelSix = 6;
    public static int levelSeven = 7;

    public static int levelEight = 8;
    public static int levelNine = 9;
    public static int levelTen = 10;
    public static int levelEleven = 11;
    public static int offsetS;
    public static int stateStart = 1;

    public static int indexB;
    public static int pageOne = 1;
    public static int pageTwo = 2;
    public static int pageThree = 3;
    public static int pageFour = 4;


    public static int indexH;

    public static int codeOne = 1;
    public static int codeTwo = 2;
    public static int codeThree = 3;
    public static int codeFour = 4;
    public static int codeFive = 5;
    public static int codeSix = 6;
    public static int codeSeven = 7;
    public static int indexQ;

    public static int typeOne = 1;
    public static int typeTwo = 2;
    public static int typeThree = 3;
    public static int typeFour = 4;
    public static int typeFive = 5;
    public static int typeSix = 6;
    public static int typeSeven = 7;
    public static int typeEight = 8;


    public static int typeNine = 9;
    /**
     * The first entry here is repeated as the first entry of extraAttrs.
     */
    public static int[] colorAttrs = new int[]{16843173, 16843551, 16844359, 2_130_771_970, 2_130_771_995};
    public static int[] sizeAttrs = new int[]{2_130_771_983, 2_130_771_984, 2_130_771_985, 2_130_771_986, 2_130_771_987, 2_130_771_988, 2_130_771_989, 2_130_771_990};
    public static int[] paddingAttrs = new int[]{16_844_082, 16_844_083, 16_844_095, 16_844_143, 16_844_144, 2_130_771_982, 2_130_771_991, 2_130_771_992,
            2_130_771_993, 2_130_772_015};
    /**
     * The first two entries also occur in sizeAttrs and the third occurs in paddingAttrs, so
     * changing one array does not update the others.
     */
    public static int[] marginAttrs = new int[]{2_130_771_989, 2_130_771_990, 2_130_771_992};
    public static int[] gravityAttrs = new int[]{16_843_165, 16_843_166, 16_843_169, 16_843_170, 16_843_171, 16_843_172, 16_843_265, 16_843_275, 16_844_048, 16_844_049,
            16_844_050, 16_844_051};
    public static int[] extraAttrs = new int[]{16_843_173, 16_844_052};
}
