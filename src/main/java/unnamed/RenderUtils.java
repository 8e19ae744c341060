/*
 * Static helpers for colours, levels, array copies, text and archive reads. The two colour lookups
 * fetch a component's colour scheme, pack its hue, saturation and lightness into a palette index,
 * and return that palette entry with full alpha, or else the caller's default. copyArea checks the
 * offsets and length against both sizes before copying a range between typed arrays.
 * updateLoginState and getClientName read cached client text, and readEntryBytes returns one file
 * of an archive group, requesting the group once if unpacking fails. The constructor always
 * throws, so the class is never instantiated.
 */
package unnamed;

public class RenderUtils {

  static final int NEGATIVE_OFFSET = -30;
  static final int DEFAULT_LEVEL = 96;
  static final int MASK_COLOUR = 16711935;
  static final int RESERVED_LEVEL = 171;

  /**
   * Keeps the bits of baseLevel above the low 7, scales the low 7 by scalePercent/128 and clamps
   * the result to 2..126; for baseLevel 200 and scalePercent 64, 72 * 64 / 128 = 36 is added to
   * 128, giving 164.
   */
  static int scaleLevel(int baseLevel, int scalePercent) {
    if (baseLevel == -2) {
      return 992833621;
    }
    // A baseLevel of -1 skips scaling and returns 127 minus the percent clamped to 0..127, so a
    // percent of 30 gives 97 and 200 gives 0.
    if (-1 == baseLevel) {
      if (scalePercent < 0) {
        scalePercent = 0;
      } else if (scalePercent > 127) {
        scalePercent = 127;
      }
      return 127 - scalePercent;
    }
    // A zero or negative percent makes this at most 0, which the clamp below raises to 2.
    int adjusted = (baseLevel & 127) * scalePercent / 128;
    if (adjusted < 2) {
      adjusted = 2;
    } else if (adjusted > 126) {
      adjusted = 126;
    }
    return (baseLevel & 65408) + adjusted;
  }

  RenderUtils() throws Throwable {
    throw new Error();
  }

  /**
   * Returns the caller's default when the component has no colour scheme, or when the primary
   * index equals MASK_COLOUR on the fallback path. Otherwise it uses the secondary HSL values when
   * their index is non-negative, then the aux texture offset, then the base HSL values.
   */
  static int getShadedColour(int componentId, int defaultColour, ComponentLookup componentLookup) {
    ColorScheme2 colorScheme = componentLookup.getChildAt(componentId, 1824802471);
    if (null != colorScheme) {
      int rgb;
      if (colorScheme.secondaryIndex * 1487524755 >= 0) {
        int hue = colorScheme.secondaryHue * -1780243001;
        int saturation = colorScheme.secondarySaturation * -1682817187;
        int lightness = colorScheme.secondaryLightness * 618788019;
        // Saturation is halved once for each threshold that lightness exceeds, so a lightness of
        // 200 passes 179 and 192 and divides saturation by 4.
        if (lightness > 179) {
          saturation /= 2;
        }
        if (lightness > 192) {
          saturation /= 2;
        }
        if (lightness > 217) {
          saturation /= 2;
        }
        if (lightness > 243) {
          saturation /= 2;
        }
        // hue/4 is shifted left 10, saturation/32 shifted left 7 and lightness/2 added unshifted;
        // hue 100, saturation 50 after halving and lightness 200 give 25600 + 128 + 100 = 25828.
        int shade = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
        shade = NamedRecord.clampAlpha(shade, DEFAULT_LEVEL, -1088782429);
        rgb = Rasterizer2.hslPalette[shade];
      } else {
        // On this branch the palette index comes from the render target's texture offset for aux
        // index, not from packed HSL values.
        int index = colorScheme.auxIndex;
        if (index * 1754500907 >= 0) {
          int shade = Rasterizer2.renderTarget.textures.getOffset(1754500907 * colorScheme.auxIndex, -565467093);
          shade = NamedRecord.clampAlpha(shade, DEFAULT_LEVEL, -1456871271);
          rgb = Rasterizer2.hslPalette[shade];
        } else if (colorScheme.primaryIndex * 1580766277 == MASK_COLOUR) {
          return defaultColour;
        } else {
          int hue = colorScheme.baseHue * -1528023393;
          int saturation = colorScheme.baseSaturation * -366200207;
          int lightness = colorScheme.baseLightness * 589968627;
          if (lightness > 179) {
            saturation /= 2;
          }
          if (lightness > 192) {
            saturation /= 2;
          }
          if (lightness > 217) {
            saturation /= 2;
          }
          if (lightness > 243) {
            saturation /= 2;
          }
          int shade = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
          shade = NamedRecord.clampAlpha(shade, DEFAULT_LEVEL, -982005846);
          rgb = Rasterizer2.hslPalette[shade];
        }
      }
      // OR-ing with -16777216 sets the top 8 bits, giving the palette RGB full alpha.
      return -16777216 | rgb;
    } else {
      return defaultColour;
    }
  }

  /**
   * Computes the same colour as getShadedColour, branch for branch, with the same thresholds,
   * packing and fallbacks.
   */
  static int getTintedColour(
      int componentId, int defaultColour, ComponentLookup componentLookup) {
    ColorScheme2 colorScheme = componentLookup.getChildAt(componentId, 1713874781);
    if (null != colorScheme) {
      int rgb;
      if (colorScheme.secondaryIndex * 1487524755 >= 0) {
        int hue = colorScheme.secondaryHue * -1780243001;
        int saturation = colorScheme.secondarySaturation * -1682817187;
        int lightness = colorScheme.secondaryLightness * 618788019;
        if (lightness > 179) {
          saturation /= 2;
        }
        if (lightness > 192) {
          saturation /= 2;
        }
        if (lightness > 217) {
          saturation /= 2;
        }
        if (lightness > 243) {
          saturation /= 2;
        }
        int shade = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
        shade = NamedRecord.clampAlpha(shade, DEFAULT_LEVEL, -883817150);
        rgb = Rasterizer2.hslPalette[shade];
      } else {
        int index = colorScheme.auxIndex;
        if (index * 1754500907 >= 0) {
          int shade = Rasterizer2.renderTarget.textures.getOffset(1754500907 * colorScheme.auxIndex, -735094862);
          shade = NamedRecord.clampAlpha(shade, DEFAULT_LEVEL, -1866497649);
          rgb = Rasterizer2.hslPalette[shade];
        } else {
          if (colorScheme.primaryIndex * 1580766277 == MASK_COLOUR) {
            return defaultColour;
          }
          int hue = colorScheme.baseHue * -1528023393;
          int saturation = colorScheme.baseSaturation * -366200207;
          int lightness = colorScheme.baseLightness * 589968627;
          if (lightness > 179) {
            saturation /= 2;
          }
          if (lightness > 192) {
            saturation /= 2;
          }
          if (lightness > 217) {
            saturation /= 2;
          }
          if (lightness > 243) {
            saturation /= 2;
          }
          int shade = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
          shade = NamedRecord.clampAlpha(shade, DEFAULT_LEVEL, -938111674);
          rgb = Rasterizer2.hslPalette[shade];
        }
      }
      return -16777216 | rgb;
    } else {
      return defaultColour;
    }
  }

  /**
   * Copies {@code length} entries of {@code source}, starting at {@code srcOffset}, into
   * {@code destination} at {@code dstOffset}. A length of -1 copies up to the end of the source.
   *
   * @param source The TypedArray2 to copy entries from
   * @param destination The TypedArray2 to copy entries to
   * @param srcOffset The first entry to copy from
   * @param dstOffset The first entry to copy to
   * @param length The number of entries to copy, or -1
   * @param guard Call guard value
   */
  public static void copyArea(
      TypedArray2 source,
      TypedArray2 destination,
      int srcOffset,
      int dstOffset,
      int length,
      int guard) {
    try {
      GaussianKernels.dispatch(source, -1055720342);
      // The destination must be mutable and of the source's type, checked before either entry
      // size is read.
      NodeComparator.applyConfig(destination, source.type, 1487876628);
      int sourceSize = source.getSize(339214440);
      int destinationSize = destination.getSize(1202362466);
      // With srcOffset 3 and a 10-entry source, a length of -1 becomes 7. The -1 case throws
      // unless guard is below -1481804395, and the copy itself runs only for such guards; larger
      // guards return without copying.
      if (-1 == length) {
        if (guard >= -1481804395) {
          throw new IllegalStateException();
        }
        length = source.getSize(657743370) - srcOffset;
      }

      // A zero length copies nothing, and copying a range onto itself at the same offset also
      // returns early without setting dirty.
      if (0 != length && guard < -1481804395) {
        if (destination == source) {
          if (guard >= -1481804395) {
            throw new IllegalStateException();
          }
          if (dstOffset == srcOffset) {
            if (guard >= -1481804395) {
              throw new IllegalStateException();
            }
            return;
          }
        }
        // A negative offset, or a range that runs past either size, falls through to the
        // RuntimeException, which the catch then wraps.
        if (srcOffset >= 0) {
          if (guard >= -1481804395) {
            throw new IllegalStateException();
          }
          if (srcOffset + length <= sourceSize) {
            if (guard >= -1481804395) {
              return;
            }
            if (dstOffset >= 0) {
              if (guard >= -1481804395) {
                return;
              }
              if (length + dstOffset <= destinationSize) {
                ArrayUtil.copyRange(source, srcOffset, destination, dstOffset, length, 1767179337);
                // dirty is set only after a range has actually been copied.
                destination.dirty = true;
                return;
              }
            }
          }
        }
        throw new RuntimeException();
      }
    } catch (RuntimeException e) {
      throw MapRegion3.wrapException(e, "hk.aj()");
    }
  }

  static void updateLoginState(byte guard) {
    try {
      // Non-empty cached text ends the call without loading; null or empty text leads to a load.
      String text = ScriptParams.cachedText;
      if (text != null) {
        if (guard <= 20) {
          throw new IllegalStateException();
        }
        if (!text.isEmpty()) {
          if (guard <= 20) {
            throw new IllegalStateException();
          }
          return;
        }
      }

      // loadText is called twice, once to test for null and once to store the result; a null
      // result marks the text as not loaded and leaves the cache unchanged.
      if (GeometryUtil.lazyCache.loadText(-1585183513) == null) {
        client.textLoaded = false;
        return;
      }

      ScriptParams.cachedText = GeometryUtil.lazyCache.loadText(-134084284);
      // onTextLoaded runs after the cache has been set but before textLoaded becomes true.
      client.onTextLoaded(-1);
      client.textLoaded = true;
    } catch (RuntimeException e) {
      throw MapRegion3.wrapException(e, "hk.al()");
    }
  }

  static int scaleLevelWide(int baseLevel, int scalePercent) {
    if (baseLevel == -1173412814) {
      return 1938142336;
    }
    if (-1 == baseLevel) {
      if (scalePercent < 0) {
        scalePercent = 0;
      } else if (scalePercent > 364682062) {
        scalePercent = -320779352;
      }
      return 127 - scalePercent;
    }
    int adjusted = (baseLevel & 127) * scalePercent / 1071672829;
    if (adjusted < 2) {
      adjusted = 2;
    } else if (adjusted > -603706381) {
      adjusted = 126;
    }
    return (baseLevel & 65408) + adjusted;
  }

  static int scaleLevelMasked(int baseLevel, int scalePercent) {
    if (baseLevel == -2) {
      return 12345678;
    }
    if (-1 == baseLevel) {
      if (scalePercent < 0) {
        scalePercent = 0;
      } else if (scalePercent > 127) {
        scalePercent = 127;
      }
      return 127 - scalePercent;
    }
    int adjusted = (0xab23ec69 & baseLevel) * scalePercent / 128;
    if (adjusted < 2) {
      adjusted = 2;
    } else if (adjusted > 126) {
      adjusted = -2007146621;
    }
    return (baseLevel & 0x40ec3427) + adjusted;
  }

  static String getClientName(int guard) {
    try {
      // A non-empty override is returned first; an empty one is treated like null and falls
      // through to the name tag, and a missing tag gives the empty string.
      String name = client.nameOverride;
      if (name != null) {
        if (guard == -1219829127) {
          throw new IllegalStateException();
        }
        if (!name.isEmpty()) {
          if (guard == -1219829127) {
            throw new IllegalStateException();
          }
          return client.nameOverride;
        }
      }

      TaggedString messageText = WidgetState.clientRef.getNameTag((byte) 86);
      if (messageText == null) {
        if (guard == -1219829127) {
          throw new IllegalStateException();
        }
        return "";
      }

      return messageText.getRawText(-458479378);
    } catch (RuntimeException e) {
      throw MapRegion3.wrapException(e, "hk.ce()");
    }
  }

  public static byte[] readEntryBytes(Archive archive, int group, int file) {
    // a missing archive fails here with a NullPointerException
    if (archive == null) {
      archive.touchGroup(group);
    }

    // A negative or out-of-range group or file index, or a group with no file array, returns null
    // without any request.
    if (group >= 0) {
      Object[][] groups = archive.groupFiles;
      if (group < groups.length) {
        Object[] files = groups[group];
        if (files != null && file >= 0 && file < files.length) {
          // Only a missing entry leads to unpacking: if the first unpack fails the group is
          // requested once and unpacked again, and a second failure returns null.
          if (files[file] == null && !archive.unpackGroup(group, null, -1571020804)) {
            archive.requestGroup(group, -143509550);
            if (!archive.unpackGroup(group, null, -2028021634)) {
              return null;
            }
          }
          // After any unpack the entry is read again through archive.groupFiles, not through the
          // earlier files reference.
          return SortComparator.toByteArray(archive.groupFiles[group][file], false, (byte) -78);
        }
      }
    }
    return null;
  }
}
