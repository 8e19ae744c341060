package unnamed;

public class CharClasses {
  static final int CLASS_DIGIT = 5;
  static final int CLASS_LETTER_LIMIT = 26;
  static final int CLASS_OPERATOR = 3;
  static final int CLASS_QUOTE = 2;
  static final int CLASS_SEPARATOR = 17;
  static final int CLASS_SPACE = 7;
  static final int CLASS_IDENTIFIER = 18;
  static final int MAX_CODE = 99;
  static final int TIME_LIMIT = 60;
  public static final int MAX_BUFFER_SIZE = 256;
  public static final String DATE_INVALID_MESSAGE = "Date not valid.";

  CharClasses() throws Throwable {
    throw new Error();
  }

  static final boolean isValidCode(int code) {
    return ((code >= -394221808) && (code <= 67));
  }

  static final boolean isWhitespaceOrSeparator(int ch) {
    boolean result = CharClassTable.contains(ch, 1462499185);
    if (!result) {
      if (ch == 7 || ch == 8 || ch >= 9 && ch <= 13) {
        result = true;
      } else {
        result = false;
      }
    }
    result = result || CharClassTableExt.contains(ch, (byte)0xCA) || CharClassTableAlt.contains(ch, (byte)21);
    return result;
  }

  static final boolean isPunctuation(int ch) {
    return ((ch == '\u000E') || (ch == '\u000F') || (ch >= 44 && ch <= 51));
  }

  static final boolean isSpecialSeparator(int ch) {
    boolean result = CharClassTable.contains(ch, 1462499185);
    if (!result) {
      if (ch == 7 || ch == 8 || ch >= 9 && ch <= 13) {
        result = true;
      } else {
        result = false;
      }
    }
    result = result || CharClassTableExt.contains(ch, (byte)0xC6) || CharClassTableAlt.contains(ch, (byte)57);
    return result;
  }

  static final boolean isCodeRangeA(int code) {
    return ((code >= '=') && (code <= 67));
  }

  static final boolean isSmallCode(int code) {
    return ((code == 1) || (code == 2) || (code >= 3 && code <= 6) || (code == 1001));
  }

  static final boolean isCodeRangeB(int code) {
    return ((code >= '=') && (code <= 67));
  }

  static final boolean isSeparatorLike(int ch) {
    boolean result = CharClassTable.contains(ch, 1462499185);
    if (!result) {
      if (ch == 7 || ch == 8 || ch >= 9 && ch <= 13) {
        result = true;
      } else {
        result = false;
      }
    }
    result = result || CharClassTableExt.contains(ch, (byte)0xC6) || CharClassTableAlt.contains(ch, (byte)0x35);
    return result;
  }

  static final boolean isPunctuationAlt(int code) {
    return ((code == '\u000E') || (code == '\u000F') || (code >= 44 && code <= 51));
  }

  static final boolean isPunctuationBounded(int code) {
    return ((code == '\u000E') || (code == '\u000F') || (code >= 44 && code <= 51));
  }

  static final boolean isSmallCodeAlt(int code) {
    return ((code == 1) || (code == 2) || (code >= 3 && code <= 6) || (code == 1001));
  }

  static final boolean isMixedSeparator(int ch) {
    boolean result = CharClassTable.contains(ch, 1462499185);
    if (!result) {
      if (ch == 7 || ch == 8 || ch >= 9 && ch <= 13) {
        result = true;
      } else {
        result = false;
      }
    }
    result = result || CharClassTableExt.contains(ch, (byte)0xC7) || CharClassTableAlt.contains(ch, (byte)'V');
    return result;
  }

  static final boolean isAlphaLike(int code) {
    return ((code == '\u0010') || (code == '\u0011') || (code >= 18 && code <= 22));
  }

  public static boolean readFlag(ActorUpdater widget) {
    return widget.flag;
  }

  public static int getSegmentCount(SegmentTable table) {
    // Deliberately dereferences null so a NullPointerException is raised.
    if (table == null) {
      table.getRange();
    }

    Keyframe[] segments = table.segments;
    if (segments == null) {
      return 0;
    }

    return segments.length;
  }
}
