package unnamed;

public class TriangleRasterizer extends FaceRasterizer {
  TriangleRasterizer(RenderContext context) {
    super(context);
  }

  /**
   * Returns -1 (all bits set) when a - b is negative and 0 otherwise, because the arithmetic shift
   * spreads the float sign bit. For example, a = 1 and b = 2 give -1.0 and so -1. Equal inputs
   * give +0.0 and so 0.
   */
  static final int differenceSignMask(float a, float b) {
    return Float.floatToRawIntBits(a - b) >> 31;
  }

  /**
   * Same sign test as differenceSignMask, as are gradientSignMask and edgeSignMask.
   */
  static final int deltaSignMask(float a, float b) {
    return Float.floatToRawIntBits(a - b) >> 31;
  }

  static final int gradientSignMask(float a, float b) {
    return Float.floatToRawIntBits(a - b) >> 31;
  }

  static final int edgeSignMask(float a, float b) {
    return Float.floatToRawIntBits(a - b) >> 31;
  }

  public static void blendTexelAlpha(
      TriangleRasterizer rasterizer,
      int[] pixels,
      float[] depths,
      int[] texels,
      int offset,
      int destAlpha,
      int srcAlpha,
      int texCoord,
      float depth) {
    if (rasterizer == null) {
      rasterizer.blendMixedLookup(pixels, depths, pixels, offset, offset, offset, offset, depth);
      return;
    }
    // Bits 7 to 13 of texCoord are added to its top 7 bits, so the index runs from 0 to 16256 +
    // 127 = 16383. texels must hold at least 16384 entries.
    int texel = texels[(texCoord & 0x3f80) + (texCoord >>> 25)];
    // Zero texels are transparent
    if (texel == 0) {
      return;
    }
    int dest = pixels[offset];
    // differenceSignMask gives 0 or -1, so the result keeps only those context.colorWriteMask bits where the
    // stored depth is below depth. The sum below then takes blended bits under the mask and dest
    // bits elsewhere, without a branch.
    int mask = rasterizer.context.colorWriteMask & differenceSignMask(depths[offset], depth);
    pixels[offset] =
        (mask
                & (((texel & 0xff00) * srcAlpha & 0x43169696 | (0x24dd88b8 & texel) * srcAlpha & 0x3c185b83)
                        >> 8)
                    + ((0xff0000 & (0xff00 & dest) * destAlpha | (0xff00ff & dest) * destAlpha & 0x1b6d17d5)
                        >> 8))
            + (~mask & dest);
  }

  /**
   * Mixes a palette color with the existing pixel, each weighted out of 256. Red and blue share
   * one multiply and green takes another. The masks after >> 8 drop bits that spill between
   * channels. When srcAlpha + destAlpha is at most 256, no channel carries into the next; 128 and
   * 128 give the average.
   */
  public static void blendPaletteTexel(
      TriangleRasterizer rasterizer,
      int[] pixels,
      float[] depths,
      int offset,
      int colorIndex,
      int destAlpha,
      int srcAlpha,
      float depth) {
    int color = rasterizer.palette[colorIndex];
    int dest = pixels[offset];
    int mask = rasterizer.context.colorWriteMask & differenceSignMask(depths[offset], depth);
    pixels[offset] =
        (mask
                & ((color & 0xff00ff) * srcAlpha >> 8 & 0xff00ff)
                    + ((color & 0xff00) * srcAlpha >> 8 & 0xff00)
                    + ((dest & 0xff00ff) * destAlpha >> 8 & 0xff00ff)
                    + ((dest & 0xff00) * destAlpha >> 8 & 0xff00))
            + (~mask & dest);
  }

  /**
   * Fills start to limit (exclusive) of one row, clipped to 0 to clipWidth when context clipping
   * is on. A blend of 0 writes color directly. Any other value except 254 blends a pre-scaled
   * color, and 254 shifts neighbours.
   */
  public static void fillShadedSpan(
      TriangleRasterizer rasterizer,
      int[] pixels,
      int rowOffset,
      int color,
      int ignored,
      int start,
      int end,
      float depth,
      float depthStep) {
    if (rasterizer == null) {
      rasterizer.drawSpanRange(pixels, rowOffset, rowOffset, rowOffset, rowOffset, rowOffset, depth, depth);
    }
    RenderContext ctx = rasterizer.context;
    int limit;
    if (ctx.clipping) {
      limit = ctx.clipWidth;
      if (end <= limit) {
        limit = end;
      }
      if (start < 0) {
        start = 0;
      }
    } else {
      limit = end;
    }
    // An empty or fully clipped span draws nothing. This guard also keeps count positive for the
    // loops.
    if (start < limit) {
      // pos starts one before the first pixel, because the quad loop writes pos + 1 to pos + 4 and
      // the tail loop pre-increments.
      int pos = start - 1 + rowOffset;
      int count = limit - start;
      // depth is the value at x = 0, so it is advanced by start steps, using start after clamping.
      float z = depth + start * depthStep;
      // Four pixels are handled per pass, and the remaining count & 3 afterwards. A count of 11
      // gives 2 passes and 3 leftovers.
      int quads = count >> 2;
      int alpha = ctx.alpha;
      if (alpha == 0) {
        while (--quads >= 0) {
          rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos + 1, color, z);
          float z1 = z + depthStep;
          rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos + 2, color, z1);
          float z2 = z1 + depthStep;
          rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos + 3, color, z2);
          float z3 = z2 + depthStep;
          pos += 4;
          rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos, color, z3);
          z = z3 + depthStep;
        }
        int rest = count & 3;
        while (true) {
          rest--;
          if (rest < 0) {
            return;
          }
          pos++;
          rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos, color, z);
          z += depthStep;
        }
      }
      if (alpha != 254) {
        // An alpha of 64 gives an inverse of 192, so the color enters at 192/256 of its value.
        // alpha is passed on to blendPixel separately.
        int inverse = 256 - alpha;
        // Pre-scale the color by the inverse alpha
        int scaled =
            (0xff00ff & (color & 0xff00ff) * inverse >> 8) + ((color & 0xff00) * inverse >> 8 & 0xff00);
        while (true) {
          quads--;
          if (quads < 0) {
            break;
          }
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 1, scaled, alpha, z);
          float z1 = z + depthStep;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 2, scaled, alpha, z1);
          float z2 = z1 + depthStep;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 3, scaled, alpha, z2);
          float z3 = z2 + depthStep;
          pos += 4;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos, scaled, alpha, z3);
          z = z3 + depthStep;
        }
        int rest = count & 3;
        while (true) {
          rest--;
          if (rest < 0) {
            return;
          }
          pos++;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos, scaled, alpha, z);
          z += depthStep;
        }
      }
      // Alpha 254 copies each pixel from its right neighbour
      if (start != 0 && limit <= ctx.clipWidth - 1) {
        while (--quads >= 0) {
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos, pixels[pos + 1], 0, z);
          float z1 = z + depthStep;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 1, pixels[pos + 2], 0, z1);
          float z2 = z1 + depthStep;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 2, pixels[pos + 3], 0, z2);
          float z3 = z2 + depthStep;
          int next = pos + 4;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 3, pixels[next], 0, z3);
          z = z3 + depthStep;
          pos = next;
        }
        int rest = count & 3;
        while (true) {
          rest--;
          if (rest < 0) {
            return;
          }
          int next = pos + 1;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos, pixels[next], 0, z);
          z += depthStep;
          pos = next;
        }
      }
    }
  }

  /**
   * coord is a palette index interpolated across the span. With ctx.textured set, one palette
   * entry is read per four pixels (coord advances by 4 * texStep), and a single further entry is
   * shared by the whole remainder. Otherwise each pixel does its own lookup.
   */
  public static void drawTexturedSpan(
      TriangleRasterizer rasterizer,
      int[] pixels,
      int rowOffset,
      int ignored1,
      int ignored2,
      int start,
      int end,
      float texCoord,
      float texStep,
      float depth,
      float depthStep) {
    RenderContext ctx = rasterizer.context;
    int limit;
    if (ctx.clipping) {
      limit = ctx.clipWidth;
      if (end <= limit) {
        limit = end;
      }
      if (start < 0) {
        start = 0;
      }
    } else {
      limit = end;
    }
    if (start < limit) {
      int pos = rowOffset + (start - 1);
      float startF = start;
      float coord = texCoord + texStep * startF;
      float z = depth + startF * depthStep;
      boolean textured = ctx.textured;
      int count = limit - start;
      if (textured) {
        int quads = count >> 2;
        float coordStep4 = 4.0F * texStep;
        int alpha = ctx.alpha;
        if (alpha == 0) {
          if (quads > 0) {
            do {
              int index = (int) coord & 0xefbd69ab;
              int texel = rasterizer.palette[index];
              coord += coordStep4;
              rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos + 1, texel, z);
              float z1 = z + depthStep;
              rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos + 2, texel, z1);
              float z2 = z1 + depthStep;
              rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos + 3, texel, z2);
              float z3 = z2 + depthStep;
              pos += 4;
              rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos, texel, z3);
              z = z3 + depthStep;
            } while (--quads > 0);
          }
          int rest = count & 3;
          if (rest > 0) {
            int texel = rasterizer.palette[(int) coord & 0x23ae8211];
            do {
              pos++;
              rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos, texel, z);
              z += depthStep;
            } while (--rest > 0);
          }
        } else {
          int inverse = 256 - alpha;
          if (quads > 0) {
            do {
              int index = (int) coord & 0xffff;
              int texel = rasterizer.palette[index];
              coord += coordStep4;
              float[] depths = Rasterizer3.depthBuffer;
              int scaled =
                  ((0x4bcb17cb & texel) * inverse >> 8 & 0x4fe4aa58)
                      + ((texel & 0xff00) * inverse >> 8 & 0xdaec4ca7);
              rasterizer.blendPixel(pixels, depths, pos + 1, scaled, alpha, z);
              float z1 = z + depthStep;
              rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 2, scaled, alpha, z1);
              float z2 = z1 + depthStep;
              rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 3, scaled, alpha, z2);
              float z3 = z2 + depthStep;
              pos += 4;
              rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos, scaled, alpha, z3);
              z = z3 + depthStep;
            } while (--quads > 0);
          }
          int rest = count & 3;
          if (rest > 0) {
            int texel = rasterizer.palette[(int) coord & 0xd8da29c4];
            int scaled =
                ((0xff00ff & texel) * inverse >> 8 & 0xf637ea1)
                    + ((texel & 0x3c364fdb) * inverse >> 8 & 0xff00);
            do {
              pos++;
              rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos, scaled, alpha, z);
              z += depthStep;
            } while (--rest > 0);
          }
        }
      } else {
        int alpha = ctx.alpha;
        // count is at least 1 here because start < limit, which this do-while relies on.
        if (alpha == 0) {
          do {
            pos++;
            drawPalettePixel(rasterizer, pixels, Rasterizer3.depthBuffer, pos, (int) coord & 0x12ab90f7, z);
            z += depthStep;
            coord += texStep;
          } while (--count > 0);
        } else {
          int weight = -2114132473 - alpha;
          do {
            pos++;
            rasterizer.blendWeighted(pixels, Rasterizer3.depthBuffer, pos, (int) coord & 0xffff, alpha, weight, z);
            z += depthStep;
            coord += texStep;
          } while (--count > 0);
        }
      }
    }
  }

  /**
   * Same clipping, four-pixel unrolling and blend modes as fillShadedSpan.
   */
  public static void fillFlatSpan(
      TriangleRasterizer rasterizer,
      int[] pixels,
      int rowOffset,
      int color,
      int ignored,
      int start,
      int end,
      float depth,
      float depthStep) {
    RenderContext ctx = rasterizer.context;
    int limit;
    if (ctx.clipping) {
      limit = ctx.clipWidth;
      if (end <= limit) {
        limit = end;
      }
      if (start < 0) {
        start = 0;
      }
    } else {
      limit = end;
    }
    if (start < limit) {
      int pos = start - 1 + rowOffset;
      int count = limit - start;
      float z = depth + start * depthStep;
      int quads = count >> 2;
      int alpha = ctx.alpha;
      if (alpha == 0) {
        while (--quads >= 0) {
          rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos + 1, color, z);
          float z1 = z + depthStep;
          rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos + 2, color, z1);
          float z2 = z1 + depthStep;
          rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos + 3, color, z2);
          float z3 = z2 + depthStep;
          pos += 4;
          rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos, color, z3);
          z = z3 + depthStep;
        }
        int rest = count & 3;
        while (true) {
          rest--;
          if (rest < 0) {
            return;
          }
          pos++;
          rasterizer.drawPixel(pixels, Rasterizer3.depthBuffer, pos, color, z);
          z += depthStep;
        }
      }
      if (alpha != 254) {
        int inverse = 256 - alpha;
        int scaled = ((0xff00ff & color) * inverse >> 8 & 0x7e86e15f) + ((color & 0xff00) * inverse >> 8 & 0xff00);
        while (true) {
          quads--;
          if (quads < 0) {
            break;
          }
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 1, scaled, alpha, z);
          float z1 = z + depthStep;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 2, scaled, alpha, z1);
          float z2 = z1 + depthStep;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 3, scaled, alpha, z2);
          float z3 = z2 + depthStep;
          pos += 4;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos, scaled, alpha, z3);
          z = z3 + depthStep;
        }
        int rest = count & 3;
        while (true) {
          rest--;
          if (rest < 0) {
            return;
          }
          pos++;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos, scaled, alpha, z);
          z += depthStep;
        }
      }
      // Alpha 254 copies each pixel from its right neighbour
      if (start != 0 && limit <= ctx.clipWidth - 1) {
        while (--quads >= 0) {
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos, pixels[pos + 1], 0, z);
          float z1 = z + depthStep;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 1, pixels[pos + 2], 0, z1);
          float z2 = z1 + depthStep;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 2, pixels[pos + 3], 0, z2);
          float z3 = z2 + depthStep;
          int next = pos + 4;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos + 3, pixels[next], 0, z3);
          z = z3 + depthStep;
          pos = next;
        }
        int rest = count & 3;
        while (true) {
          rest--;
          if (rest < 0) {
            return;
          }
          int next = pos + 1;
          rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, pos, pixels[next], 0, z);
          z += depthStep;
          pos = next;
        }
      }
    }
  }

  /**
   * Same depth-masked select between blended and existing bits as blendPaletteTexel.
   */
  public static void blendPaletteMix(
      TriangleRasterizer rasterizer,
      int[] pixels,
      float[] depths,
      int offset,
      int colorIndex,
      int destAlpha,
      int srcAlpha,
      float depth) {
    int color = rasterizer.palette[colorIndex];
    int dest = pixels[offset];
    int mask = rasterizer.context.colorWriteMask & differenceSignMask(depths[offset], depth);
    pixels[offset] =
        (mask
                & ((color & 0xff00ff) * srcAlpha >> 8 & 0xff00ff)
                    + ((color & 0xff00) * srcAlpha >> 8 & 0x4b79c824)
                    + ((dest & 0xff00ff) * destAlpha >> 8 & 0x42a3606d)
                    + ((0xfd947e6d & dest) * destAlpha >> 8 & 0x528ac5a1))
            + (~mask & dest);
  }

  /**
   * Passes the depth sign mask from differenceSignMask; context.colorWriteMask is not combined with it here.
   */
  public static void drawPalettePixel(
      TriangleRasterizer rasterizer, int[] pixels, float[] depths, int offset, int colorIndex, float depth) {
    if (rasterizer == null) {
      rasterizer.drawPixelTable(pixels, depths, offset, offset, depth);
    }
    rasterizer.writePixel2(
        pixels, depths, offset, rasterizer.palette[colorIndex], depth, differenceSignMask(depths[offset], depth));
  }

  /**
   * u / w and v / w are divided only at the two span ends, with w in 14-bit fixed point. Texture
   * coordinates are then stepped linearly between those ends, and the shade level changes once per
   * 8 pixels.
   */
  public static void drawPerspectiveTexture(
      TriangleRasterizer rasterizer,
      int[] pixels,
      int[] texels,
      int spare1,
      int spare2,
      int rowOffset,
      int start,
      int end,
      int shade,
      int shadeStep,
      float depth,
      float depthStep,
      int uOrigin,
      int vOrigin,
      int wOrigin,
      int uStep,
      int vStep,
      int wStep) {
    RenderContext ctx = rasterizer.context;
    boolean clipping = ctx.clipping;
    // endU stays 0 when the end w rounds to zero.
    int endU = 0;
    if (clipping) {
      int clipWidth = ctx.clipWidth;
      end = end <= clipWidth ? end : clipWidth;
      if (start < 0) {
        start = 0;
      }
    }
    if (start < end) {
      // pos is the first pixel itself here, because these loops write at pos and increment
      // afterwards.
      int pos = rowOffset + start;
      int shadeAcc = shade + shadeStep * start;
      float z = depth + start * depthStep;
      int count = end - start;
      // dx is measured from ctx.originX, where u, v and w equal their origin values.
      int dx = start - ctx.originX;
      int u = uOrigin + uStep * dx;
      int v = vOrigin + vStep * dx;
      int w = wOrigin + dx * wStep;
      int wStart = w >> 14;
      int startU;
      int startV;
      // A w of 0 after >> 14 would divide by zero, so both start coordinates fall back to 0.
      if (wStart != 0) {
        startU = u / wStart;
        startV = v / wStart;
      } else {
        startV = 0;
        startU = 0;
      }
      int uEnd = u + uStep * count;
      int vEnd = v + vStep * count;
      int wEnd = w + wStep * count >> 14;
      int endV;
      if (wEnd != 0) {
        endU = uEnd / wEnd;
        endV = vEnd / wEnd;
      } else {
        endV = 0;
      }
      // U in the high bits, V in the low 18 bits, interpolated linearly across the span
      int uv = (startU << 18) + startV;
      // The per-pixel steps use integer division, so the span end is reached only up to
      // truncation. A U change of 10 over a count of 4 steps by 2 and ends at 8. count is at least
      // 1 here. A negative V step borrows from the U field above bit 18.
      int uvStep = ((endU - startU) / count << 18) + (endV - startV) / count;
      int blocks = count >> 3;
      int shadeStep8 = shadeStep << 3;
      // shadeAcc is in 1/256 units. With shade 0x1200 and shadeStep 0x40, the level is 0x12 and
      // then 0x14 for the next block of 8. The leftover pixels keep the last block's level.
      int shadeLevel = shadeAcc >> 8;
      // blendTexels routes every pixel through blendLookup; otherwise drawLookup is used.
      if (rasterizer.dirty) {
        while (true) {
          int nextBlocks = blocks - 1;
          if (blocks <= 0) {
            break;
          }
          rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texels, pos, shadeLevel, uv, z);
          int uv1 = uv + uvStep;
          float z1 = z + depthStep;
          rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texels, pos + 1, shadeLevel, uv1, z1);
          int uv2 = uv1 + uvStep;
          float z2 = z1 + depthStep;
          rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texels, pos + 2, shadeLevel, uv2, z2);
          int uv3 = uv2 + uvStep;
          float z3 = z2 + depthStep;
          rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texels, pos + 3, shadeLevel, uv3, z3);
          int uv4 = uv3 + uvStep;
          float z4 = z3 + depthStep;
          rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texels, pos + 4, shadeLevel, uv4, z4);
          int uv5 = uv4 + uvStep;
          float z5 = z4 + depthStep;
          rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texels, pos + 5, shadeLevel, uv5, z5);
          int uv6 = uv5 + uvStep;
          float z6 = z5 + depthStep;
          rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texels, pos + 6, shadeLevel, uv6, z6);
          int uv7 = uv6 + uvStep;
          float z7 = z6 + depthStep;
          rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texels, pos + 7, shadeLevel, uv7, z7);
          pos += 8;
          uv = uv7 + uvStep;
          z = z7 + depthStep;
          shadeAcc += shadeStep8;
          shadeLevel = shadeAcc >> 8;
          blocks = nextBlocks;
        }
        int rest = count & 7;
        while (true) {
          int nextRest = rest - 1;
          if (rest <= 0) {
            return;
          }
          rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texels, pos, shadeLevel, uv, z);
          pos++;
          uv += uvStep;
          z += depthStep;
          rest = nextRest;
        }
      }
      while (true) {
        int nextBlocks = blocks - 1;
        if (blocks <= 0) {
          break;
        }
        rasterizer.blendLookupNonZero(pixels, Rasterizer3.depthBuffer, texels, pos, shadeLevel, uv, z);
        int uv1 = uv + uvStep;
        float z1 = z + depthStep;
        rasterizer.blendLookupNonZero(pixels, Rasterizer3.depthBuffer, texels, pos + 1, shadeLevel, uv1, z1);
        int uv2 = uv1 + uvStep;
        float z2 = z1 + depthStep;
        rasterizer.blendLookupNonZero(pixels, Rasterizer3.depthBuffer, texels, pos + 2, shadeLevel, uv2, z2);
        int uv3 = uv2 + uvStep;
        float z3 = z2 + depthStep;
        rasterizer.blendLookupNonZero(pixels, Rasterizer3.depthBuffer, texels, pos + 3, shadeLevel, uv3, z3);
        int uv4 = uv3 + uvStep;
        float z4 = z3 + depthStep;
        rasterizer.blendLookupNonZero(pixels, Rasterizer3.depthBuffer, texels, pos + 4, shadeLevel, uv4, z4);
        int uv5 = uv4 + uvStep;
        float z5 = z4 + depthStep;
        rasterizer.blendLookupNonZero(pixels, Rasterizer3.depthBuffer, texels, pos + 5, shadeLevel, uv5, z5);
        int uv6 = uv5 + uvStep;
        float z6 = z5 + depthStep;
        rasterizer.blendLookupNonZero(pixels, Rasterizer3.depthBuffer, texels, pos + 6, shadeLevel, uv6, z6);
        int uv7 = uv6 + uvStep;
        float z7 = z6 + depthStep;
        rasterizer.blendLookupNonZero(pixels, Rasterizer3.depthBuffer, texels, pos + 7, shadeLevel, uv7, z7);
        pos += 8;
        uv = uv7 + uvStep;
        z = z7 + depthStep;
        shadeAcc += shadeStep8;
        shadeLevel = shadeAcc >> 8;
        blocks = nextBlocks;
      }
      int rest = count & 7;
      while (true) {
        int nextRest = rest - 1;
        if (rest <= 0) {
          return;
        }
        rasterizer.blendLookupNonZero(pixels, Rasterizer3.depthBuffer, texels, pos, shadeLevel, uv, z);
        pos++;
        uv += uvStep;
        z += depthStep;
        rest = nextRest;
      }
    }
  }

    /*
 * Software rasterizer for triangles with affine/perspective-correct
 * texturing, depth buffering, and several colour blend modes.
 */
    /**
     * Draws one horizontal span with perspective-correct texturing. u and v are divided by w
     * exactly once per 8 pixels and stepped linearly in between. Shade carries 8 fraction bits.
     * scanX and scanY are not read.
     */
    public static void drawPerspectiveSpan(TriangleRasterizer rasterizer, int[] pixels, int[] texture, int scanX,
                                    int scanY, int offset, int xStart, int xEnd, int shade, int shadeStep,
                                    float depthStart, float zStep, int tu, int tv, int tw, int tuStep, int tvStep,
                                    int twStep) {
        RenderContext target = rasterizer.context;
        // Clipping applies only when clipping is set. Otherwise the caller must keep xStart and
        // xEnd inside the row.
        if (target.clipping) {
            if (xEnd > target.clipWidth) {
                xEnd = target.clipWidth;
            }

            if (xStart < 0) {
                xStart = 0;
            }
        }
        // The span is empty or fully clipped. Returning here also keeps xWidth positive, which the
        // affine path divides by.
        if (xStart >= xEnd)
        {
            return;
        }

        // offset + x indexes both pixels and the depth buffer. Shade and depth advance by xStart
        // steps to skip the part clipped off the left.
        int currAddressOfPixel = offset + xStart;
        int shadeAccum = shade + shadeStep * xStart;
        float depth = depthStart + xStart * zStep;
        int xWidth = xEnd - xStart;

        // Texture coordinates are measured from target.originX, not from column 0.
        int wDrawn = xStart - target.originX;

        // In this method each t*Step covers an 8-pixel block, so an eighth of it is the per-pixel
        // rate used to reach xStart. Each later += t*Step moves one whole block.
        int tusTemp = tu + (tuStep >> 3) * wDrawn;
        int tvsTemp = tv + (tvStep >> 3) * wDrawn;
        int twsTemp = tw + (twStep >> 3) * wDrawn;

        int lastUpw;
        int lastVpw;

        // Perspective divide by the integer part of w; when that part is 0 both coordinates fall
        // back to 0 instead of dividing by zero.
        if (twsTemp >> 14 != 0)
        {
            lastUpw = tusTemp / (twsTemp >> 14);
            lastVpw = tvsTemp / (twsTemp >> 14);

            if (lastUpw < 0)
            {
                lastUpw = 0;
            }
            else if (lastUpw > 2145761706)
            {
                lastUpw = 79577828;
            }
        }
        else
        {
            lastUpw = 0;
            lastVpw = 0;
        }

        tusTemp += tuStep;
        tvsTemp += tvStep;
        twsTemp += twStep;

        int upw;
        int vpw;

        if (twsTemp >> 14 != 0)
        {
            upw = tusTemp / (twsTemp >> 14);
            vpw = tvsTemp / (twsTemp >> 14);

            if (upw < 0)
            {
                upw = 0;
            }
            else if (upw > 16256)
            {
                upw = -905966061;
            }
        }
        else
        {
            upw = 0;
            vpw = 0;
        }

        int uv = (lastUpw << 18) + lastVpw;
        // Linear steps between two exact samples taken 8 pixels apart, hence the >> 3. u sits
        // above bit 18 and v in the low bits, so one add advances both. E.g. lastUpw 100 and upw
        // 180 give a u step of 10 per pixel, stored as 10 << 18.
        int uvStep = (upw - lastUpw >> 3 << 18) + (vpw - lastVpw >> 3);

        // Unrolled texture blending, 8 pixels at a time
        int unrolledIterations = xWidth >> 3;
        int shadeStride = shadeStep << 3;
        int currentShade = shadeAccum >> 8;

        // dirty chooses blendLookup and blendTexel over blendPixel and blendAlphaPixel. Every
        // branch returns, so only one family runs per span.
        if (rasterizer.dirty)
        {
            int alpha = target.alpha;
            // With alpha 0, the routines that take no alpha argument are used.
            if (alpha == 0)
            {
                for (; unrolledIterations > 0; unrolledIterations--)
                {
                    rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, currentShade,
                            uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 1,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 2,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 3,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 4,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 5,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 6,
                            currentShade, uv, depth);
                    uv += uvStep;
                    depth += zStep;
                    rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 7,
                            currentShade, uv, depth);
                    currAddressOfPixel += 8;
                    // This covers the eighth pixel's depth step; uv for the next block is set from
                    // the new sample below.
                    depth += zStep;
                    tusTemp += tuStep;
                    tvsTemp += tvStep;
                    twsTemp += twStep;

                    int nextUpw;
                    int nextVpw;

                    if (twsTemp >> 14 != 0)
                    {
                        nextUpw = tusTemp / (twsTemp >> 14);
                        nextVpw = tvsTemp / (twsTemp >> 14);

                        if (nextUpw < 0)
                        {
                            nextUpw = 0;
                        }
                        else if (nextUpw > 806268141)
                        {
                            nextUpw = 167051960;
                        }
                    }
                    else
                    {
                        nextVpw = 0;
                        nextUpw = 0;
                    }

                    // uv restarts from the exact sample at this block's end instead of the stepped
                    // value, so interpolation error never carries past one block.
                    uv = (upw << 18) + vpw;
                    uvStep = (nextVpw - vpw >> 3) + (nextUpw - upw >> 3 << 18);
                    // Shade changes only once per 8-pixel block: shadeStride is eight per-pixel
                    // steps, and >> 8 drops its 8 fraction bits.
                    shadeAccum += shadeStride;
                    currentShade = shadeAccum >> 8;
                    vpw = nextVpw;
                    upw = nextUpw;
                }

                // The last xWidth & 7 pixels reuse the final uvStep and shade; no new perspective
                // sample is taken for them.
                for (int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
                {
                    rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, currentShade,
                            uv, depth);
                    currAddressOfPixel++;
                    uv += uvStep;
                    depth += zStep;
                }
                return;
            }

            int scaledShade = currentShade * (1474912982 - alpha) >> 8;
            for (; unrolledIterations > 0; unrolledIterations--)
            {
                rasterizer.blendTexel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, alpha, scaledShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 1, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 2, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 3, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 4, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 5, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 6, alpha,
                        scaledShade, uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendTexel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 7, alpha,
                        scaledShade, uv, depth);
                currAddressOfPixel += 8;
                depth += zStep;
                tusTemp += tuStep;
                tvsTemp += tvStep;
                twsTemp += twStep;

                int nextUpw;
                int nextVpw;

                if (twsTemp >> 14 != 0)
                {
                    nextUpw = tusTemp / (twsTemp >> 14);
                    nextVpw = tvsTemp / (twsTemp >> 14);

                    if (nextUpw < 0)
                    {
                        nextUpw = 0;
                    }
                    else if (nextUpw > -1868558797)
                    {
                        nextUpw = 16256;
                    }
                }
                else
                {
                    nextVpw = 0;
                    nextUpw = 0;
                }

                uv = (upw << 18) + vpw;
                uvStep = (nextUpw - upw >> 3 << 18) + (nextVpw - vpw >> 3);
                vpw = nextVpw;
                upw = nextUpw;
            }

            for (int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
            {
                rasterizer.blendTexel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, alpha, scaledShade,
                        uv, depth);
                currAddressOfPixel++;
                uv += uvStep;
                depth += zStep;
            }
            return;
        }

        int alpha = target.alpha;
        if (alpha == 0)
        {
            for (; unrolledIterations > 0; unrolledIterations--)
            {
                rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, currentShade, uv,
                        depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 1, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 2, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 3, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 4, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 5, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 6, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 7, currentShade,
                        uv, depth);
                currAddressOfPixel += 8;
                depth += zStep;
                tusTemp += tuStep;
                tvsTemp += tvStep;
                twsTemp += twStep;

                int nextUpw;
                int nextVpw;

                if (twsTemp >> 14 != 0)
                {
                    nextUpw = tusTemp / (twsTemp >> 14);
                    nextVpw = tvsTemp / (twsTemp >> 14);

                    if (nextUpw < 0)
                    {
                        nextUpw = 0;
                    }
                    else if (nextUpw > -1693358568)
                    {
                        nextUpw = 16256;
                    }
                }
                else
                {
                    nextVpw = 0;
                    nextUpw = 0;
                }

                uv = (upw << 18) + vpw;
                uvStep = (nextVpw - vpw >> 3) + (nextUpw - upw >> 3 << 18);
                shadeAccum += shadeStride;
                currentShade = shadeAccum >> 8;
                vpw = nextVpw;
                upw = nextUpw;
            }

            for (int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
            {
                rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, currentShade, uv,
                        depth);
                currAddressOfPixel++;
                uv += uvStep;
                depth += zStep;
            }
            return;
        }

        // Weight of the texel in the alpha blend; blendAlphaPixel weights the old pixel by alpha,
        // so the two weights sum to 256. E.g. shade 200 and alpha 64 give 200 * 192 >> 8 = 150.
        int scaledShade = currentShade * (256 - alpha) >> 8;
        for (; unrolledIterations > 0; unrolledIterations--)
        {
            blendAlphaPixel(rasterizer, pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, alpha, scaledShade,
                    uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 1, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 2, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 3, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 4, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 5, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 6, alpha,
                    scaledShade, uv, depth);
            uv += uvStep;
            depth += zStep;
            blendAlphaPixel(rasterizer, pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 7, alpha,
                    scaledShade, uv, depth);
            currAddressOfPixel += 8;
            depth += zStep;
            tusTemp += tuStep;
            tvsTemp += tvStep;
            twsTemp += twStep;

            int nextUpw;
            int nextVpw;

            if (twsTemp >> 14 != 0)
            {
                nextUpw = tusTemp / (twsTemp >> 14);
                nextVpw = tvsTemp / (twsTemp >> 14);

                if (nextUpw < 0)
                {
                    nextUpw = 0;
                }
                else if (nextUpw > 866640072)
                {
                    nextUpw = 16256;
                }
            }
            else
            {
                nextVpw = 0;
                nextUpw = 0;
            }

            uv = (upw << 18) + vpw;
            uvStep = (nextUpw - upw >> 3 << 18) + (nextVpw - vpw >> 3);
            vpw = nextVpw;
            upw = nextUpw;
        }

        for (int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
        {
            blendAlphaPixel(rasterizer, pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, alpha, scaledShade,
                    uv, depth);
            currAddressOfPixel++;
            uv += uvStep;
            depth += zStep;
        }
    }

    /**
     * Draws one span with affine texturing. u and v are divided by w only at the two ends of the
     * span and stepped linearly across it. Here each t*Step is a per-pixel rate. This method has
     * no alpha mode; it uses only blendLookup or blendPixel.
     */
    public static void drawAffineSpan(TriangleRasterizer rasterizer, int[] pixels, int[] texture, int scanX,
                                    int scanY, int offset, int xStart, int xEnd, int shade, int shadeStep,
                                    float depthStart, float zStep, int tu, int tv, int tw, int tuStep, int tvStep,
                                    int twStep) {
        RenderContext target = rasterizer.context;
        if (target.clipping)
        {
            if (xEnd > target.clipWidth)
            {
                xEnd = target.clipWidth;
            }

            if (xStart < 0)
            {
                xStart = 0;
            }
        }
        if (xStart>=xEnd)
        {
            return;
        }

        int currAddressOfPixel = offset + xStart;
        int shadeAccum = shade + shadeStep * xStart;
        float depth = depthStart + xStart * zStep;
        int xWidth = xEnd - xStart;

        int wDrawn = xStart - target.originX;

        int tusTemp = tu + tuStep * wDrawn;
        int tvsTemp = tv + tvStep * wDrawn;
        int twsTemp = tw + wDrawn * twStep;

        int upw = 0;
        int vpw = 0;

        if (twsTemp >> 14 != 0)
        {
            upw = tusTemp / (twsTemp >> 14);
            vpw = tvsTemp / (twsTemp >> 14);
        }

        // Move to the far end of the span so it can be sampled there.
        tusTemp += tuStep * xWidth;
        tvsTemp += tvStep * xWidth;
        twsTemp += twStep * xWidth;

        int lastUpw = 0;
        int lastVpw = 0;

        if (twsTemp >> 14 != 0)
        {
            lastUpw = tusTemp / (twsTemp >> 14);
            lastVpw = tvsTemp / (twsTemp >> 14);
        }

        int uv = (upw << 18) + vpw;
        // xWidth is at least 1 here because of the early return. E.g. u going from 0 to 640 over
        // 64 pixels steps 10 per pixel. Integer division drops any remainder, so the last pixel
        // can stop short of the end sample.
        int uvStep = ((lastUpw - upw) / xWidth << 18) + (lastVpw - vpw) / xWidth;

        // Unrolled texture blending, 8 pixels at a time
        int unrolledIterations = xWidth >> 3;
        int shadeStride = shadeStep << 3;
        int currentShade = shadeAccum >> 8;

        if (rasterizer.dirty)
        {
            for(; unrolledIterations > 0; unrolledIterations--)
            {
                rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, currentShade, uv,
                        depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 1, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 2, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 3, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 4, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 5, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 6, currentShade,
                        uv, depth);
                uv += uvStep;
                depth += zStep;
                rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 7, currentShade,
                        uv, depth);
                currAddressOfPixel += 8;
                // Unlike the perspective path, uv keeps stepping across blocks because nothing is
                // resampled.
                uv += uvStep;
                depth += zStep;
                shadeAccum += shadeStride;
                currentShade = shadeAccum >> 8;
            }

            for(int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
            {
                rasterizer.blendLookup(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, currentShade, uv,
                        depth);
                currAddressOfPixel++;
                uv += uvStep;
                depth += zStep;
            }

            return;
        }

        for(; unrolledIterations > 0; unrolledIterations--)
        {
            rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 1, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 2, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 3, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 4, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 5, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 6, currentShade, uv,
                    depth);
            uv += uvStep;
            depth += zStep;
            rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel + 7, currentShade, uv,
                    depth);
            currAddressOfPixel += 8;
            uv += uvStep;
            depth += zStep;
            shadeAccum += shadeStride;
            currentShade = shadeAccum >> 8;
        }

        for(int remainingPixels = xWidth & 7; remainingPixels > 0; remainingPixels--)
        {
            rasterizer.blendPixel(pixels, Rasterizer3.depthBuffer, texture, currAddressOfPixel, currentShade, uv,
                    depth);
            currAddressOfPixel++;
            uv += uvStep;
            depth += zStep;
        }
    }

    /**
     * Blends one texel over the existing pixel with a fixed alpha. texture is read as a 128x128
     * grid: u and v each keep 7 fraction bits, and the shift and mask make both wrap. zbuffer is
     * read for the test but never written.
     */
    public static void blendAlphaPixel(TriangleRasterizer rasterizer, int[] pixels, float[] zbuffer, int[] texture,
                                  int index, int alpha, int shade, int uv, float depth)
    {
        if(rasterizer == null) {
            rasterizer.blendMixedLookup(pixels, zbuffer, pixels, index, index, index, index, depth);
        }

        // Texel index: v row from bits 7-13, u column from the top 7 bits
        int texel = texture[(uv & 0x3f80) + (uv >>> 25)];
        // A zero texel is skipped, so the pixel stays as it was.
        if (texel == 0)
        {
            return;
        }

        int dest = pixels[index];
        // Only bits set in zMask take the blended colour; elsewhere ~zMask & dest keeps the old
        // pixel. The mask joins tintMask with the depth comparison.
        int zMask = rasterizer.context.colorWriteMask & differenceSignMask(zbuffer[index], depth);
        // Green and red/blue are multiplied separately so one channel's product cannot spill into
        // the next. E.g. green 0x80 with shade 128 gives 0x8000 * 128 = 0x400000, which is masked
        // and shifted to 0x4000, i.e. green 0x40. The old pixel is weighted by alpha the same way.
        // The two sums add without carry while shade plus alpha stays within 256.
        pixels[index] = (zMask & (((texel & 0xff00) * shade & 0xff0000 | (texel & 0xff00ff) * shade & ~0xff00ff) >> 8)
                + (((dest & 0xff00) * alpha & 0xff0000 | (0xff00ff & dest) * alpha & ~0xff00ff) >> 8)) + (~zMask & dest);
    }

    /*
 * Fills a textured triangle scanline by scanline. It starts at the topmost vertex and splits at
 * the middle vertex, so each half is bounded by the long edge and one short edge.
 */
	@Override
	void drawFaceTextured(float sy0, float sy1, float sy2, float sx0, float sx1, float sx2, float oy0, float oy1, float oy2, int ox0, int ox1, int ox2, int oz0, int oz1, int oz2, int ou0, int ou1, int ou2, int ov0, int ov1, int ov2, int faceIndex) {
		int[] texels = this.context.textures.getEntries(faceIndex, 16776960);
		RenderContext ctx = this.context;
		// With no texels, the face is drawn untextured through drawFaceCore, with each vertex
		// colour passed through clampSaturation for this texture id.
		if(texels == null) {
			int textureId = ctx.textures.getOffset(faceIndex, -59419323);
			this.drawFaceCore(sy0, sy1, sy2, sx0, sx1, sx2, oy0, oy1, oy2, FaceRasterizer.clampSaturation(textureId, ox0), FaceRasterizer.clampSaturation(textureId, ox1), FaceRasterizer.clampSaturation(textureId, ox2));
			return;
		}
		this.dirty = ctx.textures.contains(faceIndex, -520787235);

		// vertex positions snapped to whole pixels
		float x0 = (int)(sx0 + 0.5F);
		float x1 = (int)(sx1 + 0.5F);
		float x2 = (int)(sx2 + 0.5F);
		float y0 = (int)(sy0 + 0.5F);
		float y1 = (int)(sy1 + 0.5F);
		float y2 = (int)(sy2 + 0.5F);

		float dx01 = x1 - x0;
		float dy01 = y1 - y0;
		float dx02 = x2 - x0;
		float dy02 = y2 - y0;
		// A zero determinant means the snapped vertices are collinear. The face then covers no
		// area and nothing is drawn.
		float det = dx01 * dy02 - dx02 * dy01;
		if (det != 0.0F) {
			// colour gradients in 9-bit fixed point
			float dColor01 = ox1 - ox0;
			float dColor02 = ox2 - ox0;
			// Colour steps per pixel, scaled by 512. Example: vertices (0,0), (4,0), (0,4) give
			// det = 16. With ox1 - ox0 = 8 and ox2 = ox0, colorStepX = 8*4*512/16 = 1024, which is
			// 2 colour units per pixel.
			int colorStepX = (int)((dColor01 * dy02 - dColor02 * dy01) * 512.0F / det);
			int colorStepY = (int)((dColor02 * dx01 - dColor01 * dx02) * 512.0F / det);
			float exactDx01 = sx1 - sx0;
			float exactDy01 = sy1 - sy0;
			float exactDx02 = sx2 - sx0;
			float exactDy02 = sy2 - sy0;
			float exactDet = exactDx01 * exactDy02 - exactDx02 * exactDy01;
			// Depth gradients use the unsnapped screen coordinates, which can differ from the
			// snapped ones. This determinant is therefore tested on its own.
			if (exactDet != 0.0F) {
				float dDepth01 = oy1 - oy0;
				float dDepth02 = oy2 - oy0;
				float depthStepX = (exactDy02 * dDepth01 - exactDy01 * dDepth02) / exactDet;
				float depthStepY = (dDepth02 * exactDx01 - dDepth01 * exactDx02) / exactDet;
				// edge slopes: x change per scanline
				float slope12;
				// A horizontal edge gets slope 0 instead of dividing by zero. Its rows are never
				// walked, because its row count is zero.
				if (y2 != y1) {
					slope12 = (x2 - x1) / (y2 - y1);
				} else {
					slope12 = 0.0F;
				}
				float slope01;
				if (y1 != y0) {
					// Example: dx01 = 6 and dy01 = 3 give a slope of 2 pixels per row.
					slope01 = dx01 / dy01;
				} else {
					slope01 = 0.0F;
				}
				float slope02;
				if (y2 != y0) {
					slope02 = dx02 / dy02;
				} else {
					slope02 = 0.0F;
				}
				// area is the divisor for every texture step below. If it is 0, the long divisions
				// throw ArithmeticException.
				RenderContext frameContext = this.context;
				int area = frameContext.scale;
				int zEdgeA = oz0 - oz1;
				int uEdgeA = ou0 - ou1;
				int vEdgeA = ov0 - ov1;
				int zEdgeB = oz2 - oz0;
				int uEdgeB = ou2 - ou0;
				int vEdgeB = ov2 - ov0;
				// perspective texture mapping terms in 14-bit fixed point
				int uOrigin = zEdgeB * ou0 - uEdgeB * oz0 << 14;
				long divisor = area;
				// The products are widened to long before shifting, so the 14-bit scale does not
				// overflow until the final cast back to int.
				int uStepX = (int)(((long)(uEdgeB * ov0 - vEdgeB * ou0) << 14) / divisor);
				int uStepY = (int)(((long)(vEdgeB * oz0 - zEdgeB * ov0) << 14) / divisor);
				int vOrigin = zEdgeA * ou0 - uEdgeA * oz0 << 14;
				int vStepX = (int)(((long)(uEdgeA * ov0 - vEdgeA * ou0) << 14) / divisor);
				int vStepY = (int)(((long)(vEdgeA * oz0 - zEdgeA * ov0) << 14) / divisor);
				int wOrigin = uEdgeA * zEdgeB - zEdgeA * uEdgeB << 14;
				int wStepX = (int)(((long)(uEdgeB * vEdgeA - uEdgeA * vEdgeB) << 14) / divisor);
				int wStepY = (int)(((long)(zEdgeA * vEdgeB - vEdgeA * zEdgeB) << 14) / divisor);
				int[] rowOffsets = frameContext.rowOffsets;
				int clipBottom = frameContext.clipHeight;
				// Ties go to the lower vertex index. This keeps the three top-vertex cases
				// exhaustive.
				if(y0 <= y1 && y0 <= y2) {
					// vertex 0 is the top
					float bottom = clipBottom;
					// A top vertex at or below the clip bottom means no visible rows.
					if (!(y0 >= bottom)) {
						// Clamping the lower vertices to the clip bottom limits the row counts, so
						// no span is drawn past the last clipped row.
						if (y1 > bottom) {
							y1 = bottom;
						}
						if (y2 > bottom) {
							y2 = bottom;
						}
						// The colour is rebased to column 0 by subtracting x0 steps, so it can be
						// carried down the rows by colorStepY alone.
						int color = (ox0 << 9) - (int)x0 * colorStepX + colorStepX;
						float depth = startValue(sx0, sy0, oy0, depthStepX, depthStepY);
						// When y1 < y2, vertex 1 is the middle vertex, and edge 0-2 is the long
						// edge spanning the full height.
						if (y1 < y2) {
							float edgeX;
							// A top vertex above row 0 is advanced along both edges to row 0.
							// Example: y0 = -3 with slope02 = 2 gives edgeX = x0 + 6. From here,
							// x0 holds the running x of the short edge.
							if (y0 < 0.0F) {
								edgeX = x0 - slope02 * y0;
								x0 -= slope01 * y0;
								color -= (int)y0 * colorStepY;
								y0 = 0.0F;
							} else {
								edgeX = x0;
							}
							// A middle vertex above row 0 is moved along edge 1-2. This ensures
							// the lower half starts at row 0.
							if (y1 < 0.0F) {
								x1 -= y1 * slope12;
								y1 = 0.0F;
							}
							// Texture terms are advanced by whole rows measured from clipTop.
							int rowsFromTop = (int)y0 - this.context.originY;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							// A smaller slope means the edge runs further left as y grows, so the
							// long edge is the left bound. With a flat top, the two edges meet at
							// x2, and the larger slope belongs to the left vertex.
							if (y0 != y1 && slope02 < slope01 || y0 == y1 && slope02 > slope12) {
								// Row counts come from rounded y values. A pre-decrement loop on n
								// runs exactly n times, and none when n is 0 or negative.
								float startRow = (int)(y0 + 0.5F);
								float midRow = (int)(y1 + 0.5F);
								float lowerRows = (int)(y2 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								// startRow is never negative here, because y values above row 0
								// were clamped to 0.
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								// The lower half keeps the same offset and long edge. Only the
								// short edge changes, from 0-1 to 1-2.
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								float startRow = (int)(y0 + 0.5F);
								float midRow = (int)(y1 + 0.5F);
								float lowerRows = (int)(y2 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x0, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									depth += depthStepY;
									w += wStepY;
								}
							}
						} else {
							float edgeX;
							if (y0 < 0.0F) {
								edgeX = x0 - slope02 * y0;
								x0 -= slope01 * y0;
								color -= (int)y0 * colorStepY;
								y0 = 0.0F;
							} else {
								edgeX = x0;
							}
							if (y2 < 0.0F) {
								x2 -= y2 * slope12;
								y2 = 0.0F;
							}
							int rowsFromTop = (int)y0 - this.context.originY;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							// For a flat top here, vertices 0 and 2 share a row, and the slopes of
							// the edges meeting at vertex 1 decide which side is left.
							if (y0 != y2 && slope02 < slope01 || y0 == y2 && slope12 > slope01) {
								float startRow = (int)(y0 + 0.5F);
								float midRow = (int)(y2 + 0.5F);
								float lowerRows = (int)(y1 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x2, (int)x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								float startRow = (int)(y0 + 0.5F);
								float midRow = (int)(y2 + 0.5F);
								float lowerRows = (int)(y1 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x0, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope02;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x0, (int)x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							}
						}
					}
				} else if(y1 <= y2) {
					// vertex 1 is the top
					float bottom = clipBottom;
					if (!(y1 >= bottom)) {
						if (y2 > bottom) {
							y2 = bottom;
						}
						if (y0 > bottom) {
							y0 = bottom;
						}
						int color = (ox1 << 9) - (int)x1 * colorStepX + colorStepX;
						float depth = startValue(sx1, sy1, oy1, depthStepX, depthStepY);
						// Vertex 2 is the middle vertex, so edge 1-0 spans the full height and
						// edge 1-2 is split at y2.
						if (y2 < y0) {
							float edgeX;
							if (y1 < 0.0F) {
								color -= (int)y1 * colorStepY;
								edgeX = x1 - slope12 * y1;
								x1 -= slope01 * y1;
								y1 = 0.0F;
							} else {
								edgeX = x1;
							}
							// Edge 0-2 carries the lower half, so a middle vertex above row 0
							// slides along slope02.
							if (y2 < 0.0F) {
								x2 -= y2 * slope02;
								y2 = 0.0F;
							}
							int rowsFromTop = (int)y1 - this.context.originY;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope02) {
								float startRow = (int)(y1 + 0.5F);
								float midRow = (int)(y2 + 0.5F);
								float lowerRows = (int)(y0 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									edgeX += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									x2 += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								float startRow = (int)(y1 + 0.5F);
								float midRow = (int)(y2 + 0.5F);
								float lowerRows = (int)(y0 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int)startRow];
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									edgeX += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x2, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									x2 += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							}
						} else {
							float edgeX;
							if (y1 < 0.0F) {
								edgeX = x1 - slope01 * y1;
								x1 -= slope12 * y1;
								color -= (int)y1 * colorStepY;
								y1 = 0.0F;
							} else {
								edgeX = x1;
							}
							if (y0 < 0.0F) {
								x0 -= y0 * slope02;
								y0 = 0.0F;
							}
							int rowsFromTop = (int)y1 - this.context.originY;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							float startRow = (int)(y1 + 0.5F);
							float midRow = (int)(y0 + 0.5F);
							float lowerRows = (int)(y2 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int)startRow];
							// No flat-top test is made here. If y1 equals y0, the upper half has
							// no rows, so only the lower half is drawn.
							if (slope01 < slope12) {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope01;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x0, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x0 += slope02;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									edgeX += slope01;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x0 += slope02;
									x1 += slope12;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							}
						}
					}
				} else {
					// vertex 2 is the top
					float bottom = clipBottom;
					if (!(y2 >= bottom)) {
						if (y0 > bottom) {
							y0 = bottom;
						}
						if (y1 > bottom) {
							y1 = bottom;
						}
						int color = (ox2 << 9) - (int)x2 * colorStepX + colorStepX;
						float depth = startValue(sx2, sy2, oy2, depthStepX, depthStepY);
						// Vertex 0 is the middle vertex. x2 follows edge 2-1 through both halves,
						// and edgeX follows edge 2-0 in the upper half.
						if (y0 < y1) {
							float edgeX;
							if (y2 < 0.0F) {
								color -= (int)y2 * colorStepY;
								edgeX = x2 - slope02 * y2;
								x2 -= slope12 * y2;
								y2 = 0.0F;
							} else {
								edgeX = x2;
							}
							if (y0 < 0.0F) {
								x0 -= y0 * slope01;
								y0 = 0.0F;
							}
							int rowsFromTop = (int)y2 - this.context.originY;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							float startRow = (int)(y2 + 0.5F);
							float midRow = (int)(y0 + 0.5F);
							float lowerRows = (int)(y1 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int)startRow];
							if (slope12 < slope02) {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x2, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x2, (int)x0, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x0, (int)x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									x0 += slope01;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							}
						} else {
							float edgeX;
							if (y2 < 0.0F) {
								color -= (int)y2 * colorStepY;
								edgeX = x2 - slope02 * y2;
								x2 -= slope12 * y2;
								y2 = 0.0F;
							} else {
								edgeX = x2;
							}
							if (y1 < 0.0F) {
								x1 -= y1 * slope01;
								y1 = 0.0F;
							}
							int rowsFromTop = (int)y2 - this.context.originY;
							int u = uOrigin + uStepY * rowsFromTop;
							int v = vOrigin + vStepY * rowsFromTop;
							int w = wOrigin + rowsFromTop * wStepY;
							float startRow = (int)(y2 + 0.5F);
							float midRow = (int)(y1 + 0.5F);
							float lowerRows = (int)(y0 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int)startRow];
							if (slope12 < slope02) {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x2, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)x1, (int)edgeX, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							} else {
								while(--upperRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x2, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x2 += slope12;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
								while(--lowerRows >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int)edgeX, (int)x1, color, colorStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
									x1 += slope01;
									edgeX += slope02;
									color += colorStepY;
									offset += Rasterizer3.width;
									u += uStepY;
									v += vStepY;
									w += wStepY;
									depth += depthStepY;
								}
							}
						}
					}
				}
			}
		}
	}

	@Override
	boolean isReady() {
		return true;
	}

    /*
 * Face rasterizer for textured triangles with a shade value per vertex. Rows go into
 * Rasterizer3.pixels, starting from offsets in the target's row table.
 */

    @Override
    boolean isVisible() {
        // This rasterizer always reports itself visible.
        return true;
    }

    /**
     * Draws the triangle row by row from its topmost vertex down, split at the middle vertex into
     * an upper and a lower half. If getTexels gives null, it falls back to untextured
     * drawFaceCore.
     */
    @Override
    void drawFaceGouraud(float x0, float y0, float z0, float x1, float y1, float z1, float x2, float y2, float z2, int hsl0, int hsl1, int hsl2, int tx0, int ty0, int tz0, int tx1, int ty1, int tz1, int tx2, int ty2, int tz2, int texture) {
        int[] colors_buffer = this.context.textures.getEntries(texture, 16776960);
        RenderContext targetBak = this.context;
        if (colors_buffer == null) {
            // No texels available: fall back to plain shading
            int tex_id = targetBak.textures.getOffset(texture, -1169188162);
            // Without texels, each vertex shade goes through clampSaturation with the texture
            // index before the untextured draw.
            int _s0 = FaceRasterizer.clampSaturation(tex_id, hsl0);
            int _s1 = FaceRasterizer.clampSaturation(tex_id, hsl1);
            int _s2 = FaceRasterizer.clampSaturation(tex_id, hsl2);
            drawFaceCore(x0, y0, z0, x1, y1, z1, x2, y2, z2, _s0, _s1, _s2);
        } else {
            // This is set before the area tests, so it changes even when the face is then skipped
            // as degenerate.
            this.dirty = targetBak.textures.contains(texture, -520787235);
            // tmp1..tmp3 hold the rounded row of each vertex, taken from x0, y0, z0. mid0..mid2
            // hold the rounded column, taken from x1, y1, z1. Adding 0.5 then casting rounds to
            // nearest only for non-negative values, because the cast truncates toward zero, so
            // -1.3 becomes 0.
            float mid0 = (int) (x1 + 0.5F);
            float mid1 = (int) (y1 + 0.5F);
            float mid2 = (int) (z1 + 0.5F);
            float tmp1 = (int) (x0 + 0.5F);
            float tmp2 = (int) (y0 + 0.5F);
            float tmp3 = (int) (z0 + 0.5F);
            float _v0 = mid1 - mid0;
            float v0 = tmp2 - tmp1;
            float _v1 = mid2 - mid0;
            float v1 = tmp3 - tmp1;
            // This is twice the signed screen area of the rounded vertices. Zero means the rounded
            // triangle has no area, and then nothing is drawn at all, not even the untextured
            // fallback.
            float sii_factor = _v0 * v1 - _v1 * v0;
            if (sii_factor != 0.0F) {
                float _s0 = hsl1 - hsl0;
                float _s1 = hsl2 - hsl0;
                // Shade gradients per column and per row, in 9-bit fixed point (times 512) to
                // match hsl << 9 below. For example, a shade change of 4 across 8 columns gives 4
                // * 512 / 8 = 256 per column.
                float dsiidx = (_s0 * v1 - _s1 * v0) * 512.0F / sii_factor;
                float dsiidy = (_s1 * _v0 - _s0 * _v1) * 512.0F / sii_factor;
                int sii_dx = (int) dsiidx;
                int sii_dy = (int) dsiidy;
                float _x0 = y1 - x1;
                float _z0 = y0 - x0;
                float _x1 = z1 - x1;
                float _z1 = z0 - x0;
                // The same area test on the unrounded coordinates. It is the divisor for the
                // per-column and per-row gradients of x2, y2, z2, and zero here also skips the
                // face.
                float sii_factor2 = _x0 * _z1 - _x1 * _z0;
                if (sii_factor2 != 0.0F) {
                    float _y0 = y2 - x2;
                    float _y1 = z2 - x2;
                    float f_dzdx = (_z1 * _y0 - _z0 * _y1) / sii_factor2;
                    float f_dzdy = (_y1 * _x0 - _y0 * _x1) / sii_factor2;
                    float inv_zdx;
                    // Edge slopes in columns per row. inv_zdx is the edge from the second to the
                    // third vertex, inv_zdy from the first to the second, and inv_z from the first
                    // to the third. A horizontal edge gets slope 0 instead of dividing by zero.
                    if (tmp3 != tmp2) {
                        inv_zdx = (mid2 - mid1) / (tmp3 - tmp2);
                    } else {
                        inv_zdx = 0.0F;
                    }
                    float inv_zdy;
                    if (tmp2 != tmp1) {
                        inv_zdy = _v0 / v0;
                    } else {
                        inv_zdy = 0.0F;
                    }
                    float inv_z;
                    if (tmp3 != tmp1) {
                        inv_z = _v1 / v1;
                    } else {
                        inv_z = 0.0F;
                    }
                    RenderContext target = this.context;
                    int scale = target.scale;
                    // Texture space edge vectors and their perspective gradients
                    int edgeA0 = tx0 - ty0;
                    int edgeA1 = tx1 - ty1;
                    int edgeA2 = tx2 - ty2;
                    int edgeB0 = tz0 - tx0;
                    int edgeB1 = tz1 - tx1;
                    int edgeB2 = tz2 - tx2;
                    // The three tx values form one point; edgeA and edgeB are its differences to
                    // the ty and tz points, taken component by component. Each origin is a
                    // cross-product term in 14-bit fixed point. Row steps are also shifted by 14,
                    // but column steps by 17, so a column step carries eight times the scale of a
                    // row step. The steps are shifted as long so the product keeps its high bits
                    // until divided by scale. For example, a term of 3 with scale 512 gives (3 <<
                    // 17) / 512 = 768 per column and (3 << 14) / 512 = 96 per row.
                    int uOrigin = edgeB0 * tx1 - edgeB1 * tx0 << 14;
                    // scale must not be zero, or the long divisions below throw
                    // ArithmeticException.
                    long divisor = scale;
                    int dudx = (int) (((long) (edgeB1 * tx2 - edgeB2 * tx1) << 17) / divisor);
                    int dudy = (int) (((long) (edgeB2 * tx0 - edgeB0 * tx2) << 14) / divisor);
                    int vOrigin = edgeA0 * tx1 - edgeA1 * tx0 << 14;
                    int dvdx = (int) (((long) (edgeA1 * tx2 - edgeA2 * tx1) << 17) / divisor);
                    int dvdy = (int) (((long) (edgeA2 * tx0 - edgeA0 * tx2) << 14) / divisor);
                    int wOrigin = edgeA1 * edgeB0 - edgeA0 * edgeB1 << 14;
                    int dwdx = (int) (((long) (edgeB1 * edgeA2 - edgeA1 * edgeB2) << 17) / divisor);
                    int dwdy = (int) (((long) (edgeA0 * edgeB2 - edgeA2 * edgeB0) << 14) / divisor);
                    int[] scanOffsets = target.rowOffsets;
                    int maxY = target.clipHeight;
                    // The three branches differ only in which vertex is on top. The other two are
                    // ordered by row, and each half is drawn between the two edges active over its
                    // rows.
                    if (tmp1 <= tmp2 && tmp1 <= tmp3) {
                        // First vertex is the topmost
                        if (tmp1 >= maxY) {
                            return;
                        }

                        if (tmp2 > maxY) {
                            tmp2 = maxY;
                        }

                        if (tmp3 > maxY) {
                            tmp3 = maxY;
                        }

                        // Shade extrapolated back to column 0 of the top vertex's row plus one
                        // column step, in the same 9-bit fixed point.
                        int si_off = (hsl0 << 9) - (int) mid0 * sii_dx + sii_dx;
                        // The depth start is taken from the top vertex's column, row and third
                        // coordinate together with the depth gradients.
                        float zi_off = this.startValue(x1, x0, x2, f_dzdx, f_dzdy);
                        if (tmp2 < tmp3) {
                            float edgeX;
                            // When the top vertex is above row 0, both edges and the shade move
                            // forward by -tmp1 rows so drawing begins at row 0. For example, tmp1
                            // = -3 with a slope of 2 moves an edge 6 columns.
                            if (tmp1 < 0.0F) {
                                edgeX = mid0 - inv_z * tmp1;
                                mid0 -= inv_zdy * tmp1;
                                si_off -= (int) tmp1 * sii_dy;
                                tmp1 = 0.0F;
                            } else {
                                edgeX = mid0;
                            }

                            // When the middle vertex is also above row 0, the edge leaving it is
                            // moved forward the same way. Its row becomes 0, so the upper half
                            // then has no rows.
                            if (tmp2 < 0.0F) {
                                mid1 -= tmp2 * inv_zdx;
                                tmp2 = 0.0F;
                            }

                            // Texture terms start at their origin plus one row step per row below
                            // target.originY. They are computed after clipping, so rows clipped above
                            // 0 are counted too.
                            int slice = (int) tmp1 - this.context.originY;
                            int u = uOrigin + dudy * slice;
                            int vi = vOrigin + dvdy * slice;
                            int w = wOrigin + slice * dwdy;
                            // Picks the column order for the runs. The long edge (edgeX) goes
                            // first when its slope is smaller than that of the upper short edge.
                            // With a flat top (equal rows), inv_zdy is 0 and says nothing, so the
                            // test uses the lower short edge instead.
                            if (tmp1 != tmp2 && inv_z < inv_zdy || tmp1 == tmp2 && inv_z > inv_zdx) {
                                float yStart = (int) (tmp1 + 0.5F);
                                float yMid = (int) (tmp2 + 0.5F);
                                float lowerRows = (int) (tmp3 + 0.5F) - yMid;
                                float upperRows = yMid - yStart;
                                // The upper half covers yMid - yStart rows. "--upperRows >= 0"
                                // runs exactly that many times: rows 10 and 14 give 4 runs, and a
                                // count of zero or less gives none. yStart lies in [0, maxY) after
                                // clipping, so the row table lookup stays in range.
                                int pix = scanOffsets[(int) yStart];
                                while (--upperRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid0, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    edgeX += inv_z;
                                    mid0 += inv_zdy;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }

                                // In the lower half the short edge switches from mid0 to mid1
                                // (second to third vertex). edgeX, pix, the shade, depth and
                                // texture terms carry on from the upper half without reset.
                                while (--lowerRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    edgeX += inv_z;
                                    mid1 += inv_zdx;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }
                                return;
                            }

                            // The same two halves with the column arguments swapped, for when the
                            // long edge has the larger slope.
                            float yStart = (int) (tmp1 + 0.5F);
                            float yMid = (int) (tmp2 + 0.5F);
                            float lowerRows = (int) (tmp3 + 0.5F) - yMid;
                            float upperRows = yMid - yStart;
                            int pix = scanOffsets[(int) yStart];
                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid0, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                edgeX += inv_z;
                                mid0 += inv_zdy;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                edgeX += inv_z;
                                mid1 += inv_zdx;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                zi_off += f_dzdy;
                                w += dwdy;
                            }
                            return;
                        }

                        // Here the third vertex is the middle one by row, so the short upper edge
                        // is first-to-third and the lower one runs from the third vertex to the
                        // second.
                        float edgeX;
                        if (tmp1 < 0.0F) {
                            edgeX = mid0 - inv_z * tmp1;
                            mid0 -= inv_zdy * tmp1;
                            si_off = (int) (si_off - sii_dy * tmp1);
                            tmp1 = 0.0F;
                        } else {
                            edgeX = mid0;
                        }

                        if (tmp3 < 0.0F) {
                            mid2 -= tmp3 * inv_zdx;
                            tmp3 = 0.0F;
                        }

                        int slice = (int) tmp1 - this.context.originY;
                        int u = uOrigin + dudy * slice;
                        int vi = vOrigin + dvdy * slice;
                        int w = wOrigin + slice * dwdy;
                        // With a flat top (tmp1 == tmp3), the two slopes of the lower half decide
                        // the order instead.
                        if (tmp1 != tmp3 && inv_z < inv_zdy || tmp1 == tmp3 && inv_zdx > inv_zdy) {
                            float yStart = (int) (tmp1 + 0.5F);
                            float yMid = (int) (tmp3 + 0.5F);
                            float lowerRows = (int) (tmp2 + 0.5F) - yMid;
                            float upperRows = yMid - yStart;
                            int pix = scanOffsets[(int) yStart];
                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid0, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                edgeX += inv_z;
                                mid0 += inv_zdy;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                // In the lower half the runs lie between mid2 (third to second
                                // vertex) and mid0 (first to second). edgeX is no longer used.
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid2, (int) mid0, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid2 += inv_zdx;
                                mid0 += inv_zdy;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }
                            return;
                        }

                        float yStart = (int) (tmp1 + 0.5F);
                        float yMid = (int) (tmp3 + 0.5F);
                        float lowerRows = (int) (tmp2 + 0.5F) - yMid;
                        float upperRows = yMid - yStart;
                        int pix = scanOffsets[(int) yStart];
                        while (--upperRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid0, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            edgeX += inv_z;
                            mid0 += inv_zdy;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }

                        while (--lowerRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid0, (int) mid2, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            mid2 += inv_zdx;
                            mid0 += inv_zdy;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }
                    } else if (tmp2 <= tmp3) {
                        // Second vertex is the topmost
                        if (tmp2 >= maxY) {
                            return;
                        }

                        if (tmp3 > maxY) {
                            tmp3 = maxY;
                        }

                        if (tmp1 > maxY) {
                            tmp1 = maxY;
                        }

                        // The second vertex is on top. This is the same scheme with vertex roles
                        // rotated, so the shade and depth start from the second vertex.
                        int si_off = (hsl1 << 9) - (int) mid1 * sii_dx + sii_dx;
                        float zi_off = this.startValue(y1, y0, y2, f_dzdx, f_dzdy);
                        if (tmp3 < tmp1) {
                            float edgeX;
                            if (tmp2 < 0.0F) {
                                si_off -= (int) tmp2 * sii_dy;
                                edgeX = mid1 - inv_zdx * tmp2;
                                mid1 -= inv_zdy * tmp2;
                                tmp2 = 0.0F;
                            } else {
                                edgeX = mid1;
                            }

                            // The third vertex being above row 0 means the upper half is empty,
                            // and only the lower edge needs moving.
                            if (tmp3 < 0.0F) {
                                mid2 -= tmp3 * inv_z;
                                tmp3 = 0.0F;
                            }

                            int slice = (int) tmp2 - this.context.originY;
                            int u = uOrigin + dudy * slice;
                            int vi = vOrigin + dvdy * slice;
                            int w = wOrigin + slice * dwdy;
                            // The flat-top case is handled as in the first branch, falling back to
                            // the slope of the lower short edge.
                            if (tmp2 != tmp3 && inv_zdy < inv_zdx || tmp2 == tmp3 && inv_zdy > inv_z) {
                                float yStart = (int) (tmp2 + 0.5F);
                                float yMid = (int) (tmp3 + 0.5F);
                                float lowerRows = (int) (tmp1 + 0.5F) - yMid;
                                float upperRows = yMid - yStart;
                                int pix = scanOffsets[(int) yStart];
                                while (--upperRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    mid1 += inv_zdy;
                                    edgeX += inv_zdx;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }

                                while (--lowerRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) mid2, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    mid1 += inv_zdy;
                                    mid2 += inv_z;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }
                                return;
                            }

                            float yStart = (int) (tmp2 + 0.5F);
                            float yMid = (int) (tmp3 + 0.5F);
                            float lowerRows = (int) (tmp1 + 0.5F) - yMid;
                            float upperRows = yMid - yStart;
                            int pix = scanOffsets[(int) yStart];
                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid1 += inv_zdy;
                                edgeX += inv_zdx;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid2, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid1 += inv_zdy;
                                mid2 += inv_z;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }
                            return;
                        }

                        float edgeX;
                        if (tmp2 < 0.0F) {
                            edgeX = mid1 - inv_zdy * tmp2;
                            mid1 -= inv_zdx * tmp2;
                            si_off -= (int) tmp2 * sii_dy;
                            tmp2 = 0.0F;
                        } else {
                            edgeX = mid1;
                        }

                        if (tmp1 < 0.0F) {
                            mid0 -= tmp1 * inv_z;
                            tmp1 = 0.0F;
                        }

                        int slice = (int) tmp2 - this.context.originY;
                        int u = uOrigin + dudy * slice;
                        int vi = vOrigin + dvdy * slice;
                        int w = wOrigin + slice * dwdy;
                        float yStart = (int) (tmp2 + 0.5F);
                        float yMid = (int) (tmp1 + 0.5F);
                        float lowerRows = (int) (tmp3 + 0.5F) - yMid;
                        float upperRows = yMid - yStart;
                        int pix = scanOffsets[(int) yStart];
                        // No flat-top test is made here; the two slopes leaving the second vertex
                        // alone decide the column order.
                        if (inv_zdy < inv_zdx) {
                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                edgeX += inv_zdy;
                                mid1 += inv_zdx;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid0, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid0 += inv_z;
                                mid1 += inv_zdx;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }
                            return;
                        }

                        while (--upperRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            edgeX += inv_zdy;
                            mid1 += inv_zdx;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }

                        while (--lowerRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) mid0, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            mid0 += inv_z;
                            mid1 += inv_zdx;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }
                    } else {
                        // Third vertex is the topmost
                        if (tmp3 >= maxY) {
                            return;
                        }

                        if (tmp1 > maxY) {
                            tmp1 = maxY;
                        }

                        if (tmp2 > maxY) {
                            tmp2 = maxY;
                        }

                        // The third vertex is on top. This is the same scheme again, with the
                        // shade and depth starting from the third vertex.
                        int si_off = (hsl2 << 9) - (int) mid2 * sii_dx + sii_dx;
                        float zi_off = this.startValue(z1, z0, z2, f_dzdx, f_dzdy);
                        if (tmp1 < tmp2) {
                            float edgeX;
                            if (tmp3 < 0.0F) {
                                si_off -= (int) tmp3 * sii_dy;
                                edgeX = mid2 - inv_z * tmp3;
                                mid2 -= inv_zdx * tmp3;
                                tmp3 = 0.0F;
                            } else {
                                edgeX = mid2;
                            }

                            if (tmp1 < 0.0F) {
                                mid0 -= tmp1 * inv_zdy;
                                tmp1 = 0.0F;
                            }

                            int slice = (int) tmp3 - this.context.originY;
                            int u = uOrigin + dudy * slice;
                            int vi = vOrigin + dvdy * slice;
                            int w = wOrigin + slice * dwdy;
                            float yStart = (int) (tmp3 + 0.5F);
                            float yMid = (int) (tmp1 + 0.5F);
                            float lowerRows = (int) (tmp2 + 0.5F) - yMid;
                            float upperRows = yMid - yStart;
                            int pix = scanOffsets[(int) yStart];
                            // Only the slopes of the two edges leaving the third vertex decide
                            // which column is passed first.
                            if (inv_zdx < inv_z) {
                                while (--upperRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid2, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    mid2 += inv_zdx;
                                    edgeX += inv_z;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }

                                while (--lowerRows >= 0.0F) {
                                    this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid2, (int) mid0, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                    mid2 += inv_zdx;
                                    mid0 += inv_zdy;
                                    si_off += sii_dy;
                                    pix += Rasterizer3.width;
                                    u += dudy;
                                    vi += dvdy;
                                    w += dwdy;
                                    zi_off += f_dzdy;
                                }
                                return;
                            }

                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid2, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid2 += inv_zdx;
                                edgeX += inv_z;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid0, (int) mid2, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid2 += inv_zdx;
                                mid0 += inv_zdy;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }
                            return;
                        }

                        float edgeX;
                        if (tmp3 < 0.0F) {
                            si_off -= (int) tmp3 * sii_dy;
                            edgeX = mid2 - inv_z * tmp3;
                            mid2 -= inv_zdx * tmp3;
                            tmp3 = 0.0F;
                        } else {
                            edgeX = mid2;
                        }

                        // The second vertex is the middle one here. Its edge is moved forward when
                        // it lies above row 0, which leaves the upper half empty.
                        if (tmp2 < 0.0F) {
                            mid1 -= tmp2 * inv_zdy;
                            tmp2 = 0.0F;
                        }

                        int slice = (int) tmp3 - this.context.originY;
                        int u = uOrigin + dudy * slice;
                        int vi = vOrigin + dvdy * slice;
                        int w = wOrigin + slice * dwdy;
                        float yStart = (int) (tmp3 + 0.5F);
                        float yMid = (int) (tmp2 + 0.5F);
                        float lowerRows = (int) (tmp1 + 0.5F) - yMid;
                        float upperRows = yMid - yStart;
                        int pix = scanOffsets[(int) yStart];
                        // The same column-order test as above, now with the lower half running
                        // toward the first vertex.
                        if (inv_zdx < inv_z) {
                            while (--upperRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid2, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid2 += inv_zdx;
                                edgeX += inv_z;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }

                            while (--lowerRows >= 0.0F) {
                                this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) mid1, (int) edgeX, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                                mid1 += inv_zdy;
                                edgeX += inv_z;
                                si_off += sii_dy;
                                pix += Rasterizer3.width;
                                u += dudy;
                                vi += dvdy;
                                w += dwdy;
                                zi_off += f_dzdy;
                            }
                            return;
                        }

                        while (--upperRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid2, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            mid2 += inv_zdx;
                            edgeX += inv_z;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }

                        while (--lowerRows >= 0.0F) {
                            this.drawPerspectiveRun(Rasterizer3.pixels, colors_buffer, 0, 0, pix, (int) edgeX, (int) mid1, si_off, sii_dx, zi_off, f_dzdx, u, vi, w, dudx, dvdx, dwdx);
                            mid1 += inv_zdy;
                            edgeX += inv_z;
                            si_off += sii_dy;
                            pix += Rasterizer3.width;
                            u += dudy;
                            vi += dvdy;
                            w += dwdy;
                            zi_off += f_dzdy;
                        }
                    }
                }
            }
        }
    }

    /*
 * Fills triangles with shade and depth interpolated across each row span, and always reports
 * itself loaded and blended.
 */

	@Override
	boolean isLoaded() {
		return true;
	}

	@Override
	boolean isBlended() {
		return true;
	}

	// Scan-converts the triangle row by row, interpolating shade and depth across every span.
	@Override
	void drawFaceFlat(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2,
			int shade0, int shade1, int shade2) {
		// Rounds each vertex to the nearest pixel for edge and shade setup; the cast truncates
		// toward zero, so a negative coordinate such as -1.7 becomes -1, not -2.
		float xA = (int) (x0 + 0.5F);
		float xB = (int) (x1 + 0.5F);
		float xC = (int) (x2 + 0.5F);
		float yA = (int) (y0 + 0.5F);
		float yB = (int) (y1 + 0.5F);
		float yC = (int) (y2 + 0.5F);
		float dxAB = xB - xA;
		float dyAB = yB - yA;
		float dxAC = xC - xA;
		float dyAC = yC - yA;
		// Twice the signed area, from the rounded corners. Zero means the triangle collapses to a
		// line or point, and nothing is drawn.
		float area = dxAB * dyAC - dxAC * dyAB;
		if (area != 0.0F) {
			float shadeA = shade0;
			float shadeB = shade1;
			float shadeC = shade2;
			float dShadeAB = shadeB - shadeA;
			float dShadeAC = shadeC - shadeA;
			// Shade plane gradients. For example, A(0,0)=0, B(10,0)=100 and C(0,10)=50 give area
			// 100, 10 per column and 5 per row.
			float shadeStepX = (dShadeAB * dyAC - dShadeAC * dyAB) / area;
			float shadeStepY = (dShadeAC * dxAB - dShadeAB * dxAC) / area;
			// Depth gradients use the unrounded coordinates, so pixel snapping does not skew
			// depth. A zero exact area also skips drawing.
			float exactDxAB = x1 - x0;
			float exactDyAB = y1 - y0;
			float exactDxAC = x2 - x0;
			float exactDyAC = y2 - y0;
			float exactArea = exactDxAB * exactDyAC - exactDxAC * exactDyAB;
			if (exactArea != 0.0F) {
				float dzAB = z1 - z0;
				float dzAC = z2 - z0;
				float depthStepX = (exactDyAC * dzAB - exactDyAB * dzAC) / exactArea;
				float depthStepY = (dzAC * exactDxAB - dzAB * exactDxAC) / exactArea;
				float slopeBC;
				// Per-row x advance of each edge. A horizontal edge gets 0 instead of a division
				// by zero; A(0,0) to B(10,5) gives 2 per row.
				if (yC != yB) {
					slopeBC = (xC - xB) / (yC - yB);
				} else {
					slopeBC = 0.0F;
				}
				float slopeAB;
				if (yB != yA) {
					slopeAB = dxAB / dyAB;
				} else {
					slopeAB = 0.0F;
				}
				float slopeAC;
				if (yC != yA) {
					slopeAC = dxAC / dyAC;
				} else {
					slopeAC = 0.0F;
				}
				RenderContext context = this.context;
				int[] rowOffsets = context.rowOffsets;
				int height = context.clipHeight;
				// Selects the top vertex; on equal y, A is taken before B, and B before C.
				if (yA <= yB && yA <= yC) {
					// A is the top vertex
					float limit = height;
					// A top vertex at or past the last row leaves nothing visible. Lower vertices
					// are clamped to the bottom, so the loops stop there.
					if (!(yA >= limit)) {
						if (yB > limit) {
							yB = limit;
						}
						if (yC > limit) {
							yC = limit;
						}
						// Shade extrapolated back to column 0 of the top row, plus one column
						// step. From here it only moves by whole rows.
						float shade = shadeA - shadeStepX * xA + shadeStepX;
						float depth = startValue(x0, y0, z0, depthStepX, depthStepY);
						// B is the middle vertex here, so the long edge is AC and the short side
						// switches from AB to BC at row yB.
						if (yB < yC) {
							float xEdge;
							// Clips a top vertex above row 0 by advancing both edges and the shade
							// by -yA rows. For example, yA = -4 with slope 2 moves x by 8.
							if (yA < 0.0F) {
								xEdge = xA - slopeAC * yA;
								xA -= slopeAB * yA;
								shade -= yA * shadeStepY;
								yA = 0.0F;
							} else {
								xEdge = xA;
							}
							// If the middle vertex is also above row 0, BC starts where it crosses
							// row 0.
							if (yB < 0.0F) {
								xB -= yB * slopeBC;
								yB = 0.0F;
							}
							// Picks the left edge. When top and middle rows differ, the smaller
							// slope is on the left; for a flat top, the two lower edges decide.
							// Span arguments are left x, then right x.
							if (yA != yB && slopeAC < slopeAB || yA == yB && slopeAC > slopeBC) {
								float startY = (int) (yA + 0.5F);
								float midY = (int) (yB + 0.5F);
								float lowerRows = (int) (yC + 0.5F) - midY;
								float upperRows = midY - startY;
								// rowOffsets gives the first pixel of a row; each later row adds
								// PixelCanvas.width.
								int offset = rowOffsets[(int) startY];
								// Decrementing before the test draws exactly upperRows rows; a
								// count of zero or less draws none.
								while (true) {
									--upperRows;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xEdge, (int) xA, shade,
											shadeStepX, depth, depthStepX);
									xEdge += slopeAC;
									xA += slopeAB;
									shade += shadeStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
								while (true) {
									--lowerRows;
									if (!(lowerRows >= 0.0F)) {
										return;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xEdge, (int) xB, shade,
											shadeStepX, depth, depthStepX);
									xEdge += slopeAC;
									xB += slopeBC;
									shade += shadeStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
							}
							// The branch above always returns, so this is the mirrored case with
							// the long edge on the right.
							float startY = (int) (yA + 0.5F);
							float midY = (int) (yB + 0.5F);
							float lowerRows = (int) (yC + 0.5F) - midY;
							float upperRows = midY - startY;
							int offset = rowOffsets[(int) startY];
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xA, (int) xEdge, shade,
										shadeStepX, depth, depthStepX);
								xEdge += slopeAC;
								xA += slopeAB;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xB, (int) xEdge, shade,
										shadeStepX, depth, depthStepX);
								xEdge += slopeAC;
								xB += slopeBC;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						// C is the middle vertex, or level with B, so the short side switches from
						// AB to BC at row yC.
						float xEdge;
						if (yA < 0.0F) {
							xEdge = xA - slopeAC * yA;
							xA -= slopeAB * yA;
							shade -= yA * shadeStepY;
							yA = 0.0F;
						} else {
							xEdge = xA;
						}
						if (yC < 0.0F) {
							xC -= yC * slopeBC;
							yC = 0.0F;
						}
						if (yA != yC && slopeAC < slopeAB || yA == yC && slopeBC > slopeAB) {
							float startY = (int) (yA + 0.5F);
							float midY = (int) (yC + 0.5F);
							float lowerRows = (int) (yB + 0.5F) - midY;
							float upperRows = midY - startY;
							int offset = rowOffsets[(int) startY];
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xEdge, (int) xA, shade,
										shadeStepX, depth, depthStepX);
								xEdge += slopeAC;
								xA += slopeAB;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xC, (int) xA, shade,
										shadeStepX, depth, depthStepX);
								xC += slopeBC;
								xA += slopeAB;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						float startY = (int) (yA + 0.5F);
						float midY = (int) (yC + 0.5F);
						float lowerRows = (int) (yB + 0.5F) - midY;
						float upperRows = midY - startY;
						int offset = rowOffsets[(int) startY];
						while (true) {
							--upperRows;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xA, (int) xEdge, shade,
									shadeStepX, depth, depthStepX);
							xEdge += slopeAC;
							xA += slopeAB;
							shade += shadeStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
						while (true) {
							--lowerRows;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xA, (int) xC, shade,
									shadeStepX, depth, depthStepX);
							xC += slopeBC;
							xA += slopeAB;
							shade += shadeStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
					}
				} else if (yB <= yC) {
					// B is the top vertex
					float limit = height;
					if (!(yB >= limit)) {
						if (yC > limit) {
							yC = limit;
						}
						if (yA > limit) {
							yA = limit;
						}
						float shade = shadeB - shadeStepX * xB + shadeStepX;
						float depth = startValue(x1, y1, z1, depthStepX, depthStepY);
						// C is the middle vertex here, so the long edge is AB and the short side
						// switches from BC to AC at row yC.
						if (yC < yA) {
							float xEdge;
							if (yB < 0.0F) {
								shade -= yB * shadeStepY;
								xEdge = xB - slopeBC * yB;
								xB -= slopeAB * yB;
								yB = 0.0F;
							} else {
								xEdge = xB;
							}
							if (yC < 0.0F) {
								xC -= yC * slopeAC;
								yC = 0.0F;
							}
							if (yB != yC && slopeAB < slopeBC || yB == yC && slopeAB > slopeAC) {
								float startY = (int) (yB + 0.5F);
								float midY = (int) (yC + 0.5F);
								float lowerRows = (int) (yA + 0.5F) - midY;
								float upperRows = midY - startY;
								int offset = rowOffsets[(int) startY];
								while (true) {
									--upperRows;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xB, (int) xEdge, shade,
											shadeStepX, depth, depthStepX);
									xB += slopeAB;
									xEdge += slopeBC;
									shade += shadeStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
								while (true) {
									--lowerRows;
									if (!(lowerRows >= 0.0F)) {
										return;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xB, (int) xC, shade,
											shadeStepX, depth, depthStepX);
									xB += slopeAB;
									xC += slopeAC;
									shade += shadeStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
							}
							float startY = (int) (yB + 0.5F);
							float midY = (int) (yC + 0.5F);
							float lowerRows = (int) (yA + 0.5F) - midY;
							float upperRows = midY - startY;
							int offset = rowOffsets[(int) startY];
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xEdge, (int) xB, shade,
										shadeStepX, depth, depthStepX);
								xB += slopeAB;
								xEdge += slopeBC;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xC, (int) xB, shade,
										shadeStepX, depth, depthStepX);
								xB += slopeAB;
								xC += slopeAC;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						// A is the middle vertex, or level with C. xEdge follows BA down to A, and
						// xB follows the long edge BC.
						float xEdge;
						if (yB < 0.0F) {
							xEdge = xB - slopeAB * yB;
							xB -= slopeBC * yB;
							shade -= yB * shadeStepY;
							yB = 0.0F;
						} else {
							xEdge = xB;
						}
						if (yA < 0.0F) {
							xA -= yA * slopeAC;
							yA = 0.0F;
						}
						float startY = (int) (yB + 0.5F);
						float midY = (int) (yA + 0.5F);
						float lowerRows = (int) (yC + 0.5F) - midY;
						float upperRows = midY - startY;
						int offset = rowOffsets[(int) startY];
						// Left and right are decided once, from the two edges leaving B.
						if (slopeAB < slopeBC) {
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xEdge, (int) xB, shade,
										shadeStepX, depth, depthStepX);
								xEdge += slopeAB;
								xB += slopeBC;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xA, (int) xB, shade,
										shadeStepX, depth, depthStepX);
								xA += slopeAC;
								xB += slopeBC;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						while (true) {
							--upperRows;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xB, (int) xEdge, shade,
									shadeStepX, depth, depthStepX);
							xEdge += slopeAB;
							xB += slopeBC;
							shade += shadeStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
						while (true) {
							--lowerRows;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xB, (int) xA, shade,
									shadeStepX, depth, depthStepX);
							xA += slopeAC;
							xB += slopeBC;
							shade += shadeStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
					}
				} else {
					// C is the top vertex
					float limit = height;
					if (!(yC >= limit)) {
						if (yA > limit) {
							yA = limit;
						}
						if (yB > limit) {
							yB = limit;
						}
						float shade = shadeC - shadeStepX * xC + shadeStepX;
						float depth = startValue(x2, y2, z2, depthStepX, depthStepY);
						// A is the middle vertex here, so the long edge is CB and the short side
						// switches from CA to AB at row yA.
						if (yA < yB) {
							float xEdge;
							if (yC < 0.0F) {
								shade -= yC * shadeStepY;
								xEdge = xC - slopeAC * yC;
								xC -= slopeBC * yC;
								yC = 0.0F;
							} else {
								xEdge = xC;
							}
							if (yA < 0.0F) {
								xA -= yA * slopeAB;
								yA = 0.0F;
							}
							float startY = (int) (yC + 0.5F);
							float midY = (int) (yA + 0.5F);
							float lowerRows = (int) (yB + 0.5F) - midY;
							float upperRows = midY - startY;
							int offset = rowOffsets[(int) startY];
							// Left and right are decided once, from the two edges leaving C.
							if (slopeBC < slopeAC) {
								while (true) {
									--upperRows;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xC, (int) xEdge, shade,
											shadeStepX, depth, depthStepX);
									xC += slopeBC;
									xEdge += slopeAC;
									shade += shadeStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
								while (true) {
									--lowerRows;
									if (!(lowerRows >= 0.0F)) {
										return;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xC, (int) xA, shade,
											shadeStepX, depth, depthStepX);
									xC += slopeBC;
									xA += slopeAB;
									shade += shadeStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
							}
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xEdge, (int) xC, shade,
										shadeStepX, depth, depthStepX);
								xC += slopeBC;
								xEdge += slopeAC;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xA, (int) xC, shade,
										shadeStepX, depth, depthStepX);
								xC += slopeBC;
								xA += slopeAB;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						// B is the middle vertex, or level with A. xC follows the long edge CA,
						// and xEdge follows CB and then BA.
						float xEdge;
						if (yC < 0.0F) {
							shade -= yC * shadeStepY;
							xEdge = xC - slopeAC * yC;
							xC -= slopeBC * yC;
							yC = 0.0F;
						} else {
							xEdge = xC;
						}
						if (yB < 0.0F) {
							xB -= yB * slopeAB;
							yB = 0.0F;
						}
						float startY = (int) (yC + 0.5F);
						float midY = (int) (yB + 0.5F);
						float lowerRows = (int) (yA + 0.5F) - midY;
						float upperRows = midY - startY;
						int offset = rowOffsets[(int) startY];
						if (slopeBC < slopeAC) {
							while (true) {
								--upperRows;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xC, (int) xEdge, shade,
										shadeStepX, depth, depthStepX);
								xC += slopeBC;
								xEdge += slopeAC;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								--lowerRows;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xB, (int) xEdge, shade,
										shadeStepX, depth, depthStepX);
								xB += slopeAB;
								xEdge += slopeAC;
								shade += shadeStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						while (true) {
							--upperRows;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xEdge, (int) xC, shade,
									shadeStepX, depth, depthStepX);
							xC += slopeBC;
							xEdge += slopeAC;
							shade += shadeStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
						while (true) {
							--lowerRows;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) xEdge, (int) xB, shade,
									shadeStepX, depth, depthStepX);
							xB += slopeAB;
							xEdge += slopeAC;
							shade += shadeStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
					}
				}
			}
		}
	}

	// Rasterizes a triangle row by row, interpolating the shade value across it.
	@Override
	void drawFlatFaceShaded(float vertexA, float vertexB, float vertexC, float ay, float by, float cy, float rA, float rB, float rC, int shader) {
		// Adding 0.5 before the int cast rounds non-negative values to the nearest integer, so 3.6
		// becomes 4. Negative values round toward zero instead, so -1.7 becomes -1. The rounded
		// values drive row counts and slopes, and the unrounded ones drive the shade gradients.
		float yA = (int) (ay + 0.5F);
		float yB = (int) (by + 0.5F);
		float yC = (int) (cy + 0.5F);
		float ax = (int) (vertexA + 0.5F);
		float bx = (int) (vertexB + 0.5F);
		float cx = (int) (vertexC + 0.5F);
		float rD = yB - yA;
		float lD = bx - ax;
		float vA = yC - yA;
		float vB = cx - ax;
		float aY = by - ay;
		float aX = vertexB - vertexA;
		float bY = cy - ay;
		float bX = vertexC - vertexA;
		// xDivider is twice the signed area, taken from the unrounded coordinates. When it is zero
		// the points are collinear and nothing is drawn, which also keeps the two divisions below
		// finite.
		float xDivider = aY * bX - bY * aX;
		if (xDivider != 0.0F) {
			// shade gradients along both axes of the triangle
			float dSdA = rB - rA;
			float dSdB = rC - rA;
			// Solves the two edge equations by Cramer's rule: dSdC is the shade change per column
			// within a span, dSdD the change per row. With aY = 4, aX = 0, bY = 0, bX = 2, dSdA =
			// 8 and dSdB = 6, xDivider is 8, so dSdC = 16 / 8 = 2 and dSdD = 24 / 8 = 3.
			float dSdC = (bX * dSdA - aX * dSdB) / xDivider;
			float dSdD = (dSdB * aY - dSdA * bY) / xDivider;
			// These are column changes per row along B-C, A-B and A-C. Rows 0 to 5 with columns 10
			// to 20 give 2. An edge whose ends share a row gets 0 instead of a division by zero,
			// and since it spans no rows its loop never runs.
			float slopeB = cx != bx ? (yC - yB) / (cx - bx) : 0.0F;
			float slopeA = bx != ax ? rD / lD : 0.0F;
			float slopeC = cx != ax ? vA / vB : 0.0F;
			RenderContext cc = this.context;
			int[] rowOffsets = cc.rowOffsets;
			// No row from k downward is drawn. A triangle whose top row is at or past k is
			// skipped, and the lower vertices are clamped to k so the loops stop there. The slopes
			// were computed before clamping, so the edges keep their true direction.
			int k = cc.clipHeight;
			// Ties for the top row go to A first, then B, so every triangle enters exactly one of
			// the three branches.
			if (ax <= bx && ax <= cx) {
				// vertex A is the topmost
				if (ax < k) {
					if (bx > k) {
						bx = k;
					}
					if (cx > k) {
						cx = k;
					}
					// This is the starting shade for the first span, computed from vertex A's
					// unrounded coordinates and both gradients.
					float sheight = startValue(ay, vertexA, rA, dSdC, dSdD);
					// This picks the middle vertex, whose row splits the walk into two halves. On
					// a tie C is treated as the middle vertex, and the second half then has zero
					// rows.
					if (bx < cx) {
						float iaFix;
						// When the top row lies above row 0, both edges are advanced by -ax rows
						// so their columns match row 0. With ax = -3 and slopeA = 2, yA grows by
						// 6.
						if (ax < 0.0F) {
							iaFix = yA - slopeC * ax;
							yA -= ax * slopeA;
							ax = 0.0F;
						} else {
							iaFix = yA;
						}
						// The middle vertex gets the same advance, so the second half starts at
						// row 0 with the B-C edge's column for that row.
						if (bx < 0.0F) {
							yB -= bx * slopeB;
							bx = 0.0F;
						}
						// Below a single top vertex, the edge with the smaller slope is passed
						// first, so the two arms differ only in argument order. On a flat top (ax
						// == bx), slopeA is 0 and the edges converge on C, so the long edge goes
						// first when its slope is the larger.
						if ((ax != bx && slopeC < slopeA) || (ax == bx && slopeC > slopeB)) {
							float ibarwidth = (int) (ax + 0.5F);
							float midRow = (int) (bx + 0.5F);
							// al counts the rows in the top half and bl the rows in the lower
							// half. Each loop decrements before it tests, so it runs exactly that
							// many times, and not at all on zero or less. Rows 2, 5 and 9 give al
							// = 3 and bl = 4.
							float bl = (int) (cx + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							// rowOffsets needs an entry for every row from 0 to k - 1, and the
							// clamps above keep the start row inside that range.
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) iaFix, (int) yA, sheight, dSdC);
								// Every row advances each edge column by its slope, the shade by
								// dSdD and pixelOffset by one raster row, which keeps all four in
								// step.
								iaFix += slopeC;
								yA += slopeA;
								pixelOffset += Rasterizer3.width;
								sheight += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) iaFix, (int) yB, sheight, dSdC);
								iaFix += slopeC;
								yB += slopeB;
								pixelOffset += Rasterizer3.width;
								sheight += dSdD;
							}
						} else {
							float ibarwidth = (int) (ax + 0.5F);
							float midRow = (int) (bx + 0.5F);
							float bl = (int) (cx + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yA, (int) iaFix, sheight, dSdC);
								iaFix += slopeC;
								yA += slopeA;
								pixelOffset += Rasterizer3.width;
								sheight += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yB, (int) iaFix, sheight, dSdC);
								iaFix += slopeC;
								yB += slopeB;
								pixelOffset += Rasterizer3.width;
								sheight += dSdD;
							}
						}
					} else {
						float iaFix2;
						if (ax < 0.0F) {
							iaFix2 = yA - slopeC * ax;
							yA -= ax * slopeA;
							ax = 0.0F;
						} else {
							iaFix2 = yA;
						}
						if (cx < 0.0F) {
							yC -= cx * slopeB;
							cx = 0.0F;
						}
						if ((ax != cx && slopeC < slopeA) || (ax == cx && slopeB > slopeA)) {
							float ibarwidth = (int) (ax + 0.5F);
							float midRow = (int) (cx + 0.5F);
							float bl = (int) (bx + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) iaFix2, (int) yA, sheight, dSdC);
								iaFix2 += slopeC;
								yA += slopeA;
								pixelOffset += Rasterizer3.width;
								sheight += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yC, (int) yA, sheight, dSdC);
								yC += slopeB;
								yA += slopeA;
								pixelOffset += Rasterizer3.width;
								sheight += dSdD;
							}
						} else {
							float ibarwidth = (int) (ax + 0.5F);
							float midRow = (int) (cx + 0.5F);
							float bl = (int) (bx + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yA, (int) iaFix2, sheight, dSdC);
								iaFix2 += slopeC;
								yA += slopeA;
								pixelOffset += Rasterizer3.width;
								sheight += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yA, (int) yC, sheight, dSdC);
								yC += slopeB;
								yA += slopeA;
								pixelOffset += Rasterizer3.width;
								sheight += dSdD;
							}
						}
					}
				}
			} else if (bx <= cx) {
				// vertex B is the topmost
				if (bx < k) {
					if (cx > k) {
						cx = k;
					}
					if (ax > k) {
						ax = k;
					}
					float sheight2 = startValue(by, vertexB, rB, dSdC, dSdD);
					if (cx < ax) {
						float ibarwidth5;
						if (bx < 0.0F) {
							ibarwidth5 = yB - bx * slopeB;
							yB -= slopeA * bx;
							bx = 0.0F;
						} else {
							ibarwidth5 = yB;
						}
						if (cx < 0.0F) {
							yC -= cx * slopeC;
							cx = 0.0F;
						}
						if ((bx != cx && slopeA < slopeB) || (bx == cx && slopeA > slopeC)) {
							float ibarwidth = (int) (bx + 0.5F);
							float midRow = (int) (cx + 0.5F);
							float bl = (int) (ax + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yB, (int) ibarwidth5, sheight2, dSdC);
								yB += slopeA;
								ibarwidth5 += slopeB;
								pixelOffset += Rasterizer3.width;
								sheight2 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yB, (int) yC, sheight2, dSdC);
								yB += slopeA;
								yC += slopeC;
								pixelOffset += Rasterizer3.width;
								sheight2 += dSdD;
							}
						} else {
							float ibarwidth = (int) (bx + 0.5F);
							float midRow = (int) (cx + 0.5F);
							float bl = (int) (ax + 0.5F) - midRow;
							float al = midRow - ibarwidth;
							int pixelOffset = rowOffsets[(int) ibarwidth];
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) ibarwidth5, (int) yB, sheight2, dSdC);
								yB += slopeA;
								ibarwidth5 += slopeB;
								pixelOffset += Rasterizer3.width;
								sheight2 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yC, (int) yB, sheight2, dSdC);
								yB += slopeA;
								yC += slopeC;
								pixelOffset += Rasterizer3.width;
								sheight2 += dSdD;
							}
						}
					} else {
						float ibarwidth8;
						if (bx < 0.0F) {
							ibarwidth8 = yB - slopeA * bx;
							yB -= bx * slopeB;
							bx = 0.0F;
						} else {
							ibarwidth8 = yB;
						}
						if (ax < 0.0F) {
							yA -= ax * slopeC;
							ax = 0.0F;
						}
						float ibarwidth = (int) (bx + 0.5F);
						float midRow = (int) (ax + 0.5F);
						float bl = (int) (cx + 0.5F) - midRow;
						float al = midRow - ibarwidth;
						int pixelOffset = rowOffsets[(int) ibarwidth];
						// A lies strictly below B here, so no flat-top case is needed, and the
						// smaller of slopeA and slopeB decides which column goes first.
						if (slopeA < slopeB) {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) ibarwidth8, (int) yB, sheight2, dSdC);
								ibarwidth8 += slopeA;
								yB += slopeB;
								pixelOffset += Rasterizer3.width;
								sheight2 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yA, (int) yB, sheight2, dSdC);
								yA += slopeC;
								yB += slopeB;
								pixelOffset += Rasterizer3.width;
								sheight2 += dSdD;
							}
						} else {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yB, (int) ibarwidth8, sheight2, dSdC);
								ibarwidth8 += slopeA;
								yB += slopeB;
								pixelOffset += Rasterizer3.width;
								sheight2 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yB, (int) yA, sheight2, dSdC);
								yA += slopeC;
								yB += slopeB;
								pixelOffset += Rasterizer3.width;
								sheight2 += dSdD;
							}
						}
					}
				}
			} else {
				// vertex C is the topmost
				if (cx < k) {
					if (ax > k) {
						ax = k;
					}
					if (bx > k) {
						bx = k;
					}
					float sheight3 = startValue(cy, vertexC, rC, dSdC, dSdD);
					if (ax < bx) {
						float ibarwidth9;
						if (cx < 0.0F) {
							ibarwidth9 = yC - cx * slopeC;
							yC -= slopeB * cx;
							cx = 0.0F;
						} else {
							ibarwidth9 = yC;
						}
						if (ax < 0.0F) {
							yA -= ax * slopeA;
							ax = 0.0F;
						}
						float ibarwidth = (int) (cx + 0.5F);
						float midRow = (int) (ax + 0.5F);
						float bl = (int) (bx + 0.5F) - midRow;
						float al = midRow - ibarwidth;
						int pixelOffset = rowOffsets[(int) ibarwidth];
						// C lies strictly above both A and B here, so comparing slopeB with slopeC
						// alone decides the column order.
						if (slopeB < slopeC) {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yC, (int) ibarwidth9, sheight3, dSdC);
								yC += slopeB;
								ibarwidth9 += slopeC;
								pixelOffset += Rasterizer3.width;
								sheight3 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yC, (int) yA, sheight3, dSdC);
								yC += slopeB;
								yA += slopeA;
								pixelOffset += Rasterizer3.width;
								sheight3 += dSdD;
							}
						} else {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) ibarwidth9, (int) yC, sheight3, dSdC);
								yC += slopeB;
								ibarwidth9 += slopeC;
								pixelOffset += Rasterizer3.width;
								sheight3 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yA, (int) yC, sheight3, dSdC);
								yC += slopeB;
								yA += slopeA;
								pixelOffset += Rasterizer3.width;
								sheight3 += dSdD;
							}
						}
					} else {
						float ibarwidth12;
						if (cx < 0.0F) {
							ibarwidth12 = yC - cx * slopeC;
							yC -= slopeB * cx;
							cx = 0.0F;
						} else {
							ibarwidth12 = yC;
						}
						if (bx < 0.0F) {
							yB -= bx * slopeA;
							bx = 0.0F;
						}
						float ibarwidth = (int) (cx + 0.5F);
						float midRow = (int) (bx + 0.5F);
						float bl = (int) (ax + 0.5F) - midRow;
						float al = midRow - ibarwidth;
						int pixelOffset = rowOffsets[(int) ibarwidth];
						if (slopeB < slopeC) {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yC, (int) ibarwidth12, sheight3, dSdC);
								yC += slopeB;
								ibarwidth12 += slopeC;
								pixelOffset += Rasterizer3.width;
								sheight3 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) yB, (int) ibarwidth12, sheight3, dSdC);
								yB += slopeA;
								ibarwidth12 += slopeC;
								pixelOffset += Rasterizer3.width;
								sheight3 += dSdD;
							}
						} else {
							while (true) {
								al -= 1.0F;
								if (!(al >= 0.0F)) {
									break;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) ibarwidth12, (int) yC, sheight3, dSdC);
								yC += slopeB;
								ibarwidth12 += slopeC;
								pixelOffset += Rasterizer3.width;
								sheight3 += dSdD;
							}
							while (true) {
								bl -= 1.0F;
								if (!(bl >= 0.0F)) {
									return;
								}
								fillShadedSpan(this, Rasterizer3.pixels, pixelOffset, shader, 0, (int) ibarwidth12, (int) yB, sheight3, dSdC);
								yB += slopeA;
								ibarwidth12 += slopeC;
								pixelOffset += Rasterizer3.width;
								sheight3 += dSdD;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Draws one pixel at xLeft, with the depth comparison passed to writePixel2 as the mask from
	 * differenceSignMask.
	 */
	final void drawRow(int[] pixels, float[] depth, int offset, int xLeft, float z) {
		writePixel2(pixels, depth, offset, xLeft, z, differenceSignMask(depth[offset], z));
	}
    // Scan-converts a triangle with a linearly interpolated depth. The first three parameters are
    // the vertex rows, the next three the vertex columns and the next three the vertex depths.
    @Override
    void drawFlatFaceAlt(float firstX, float secondX, float x, float firstY, float secondY, float y, float z, float nz, float nx, int c) {
        // Edge walks use positions rounded to whole rows and columns, while the depth plane below
        // uses the unrounded values.
        float firstY1 = (int) (firstY + 0.5f);
        float secondY1 = (int) (secondY + 0.5f);
        float y1 = (int) (y + 0.5f);
        float firstX1 = (int) (firstX + 0.5f);
        float secondX1 = (int) (secondX + 0.5f);
        float x1 = (int) (x + 0.5f);
        float dy1 = secondY1 - firstY1;
        float dx1 = secondX1 - firstX1;
        float dy2 = y1 - firstY1;
        float dx2 = x1 - firstX1;
        float edgeY1 = secondY - firstY;
        float edgeX1 = secondX - firstX;
        float edgeY2 = y - firstY;
        float edgeX2 = x - firstX;
        // This is twice the signed area of the unrounded triangle. Zero means the vertices are
        // collinear, so nothing is drawn and the divisions below never divide by zero.
        float denominator = edgeY1 * edgeX2 - edgeY2 * edgeX1;
        if (denominator == 0.0f) {
            return;
        }
        float yDistance1 = nz - z;
        float yDistance2 = nx - z;
        // depth step per column and per row
        float yDistance3 = (edgeX2 * yDistance1 - edgeX1 * yDistance2) / denominator;
        float yDistance4 = (yDistance2 * edgeY1 - yDistance1 * edgeY2) / denominator;
        // column step per row along each edge
        float iy1 = x1 != secondX1 ? (y1 - secondY1) / (x1 - secondX1) : 0.0f;
        float iy2 = secondX1 != firstX1 ? dy1 / dx1 : 0.0f;
        float iy3 = x1 != firstX1 ? dy2 / dx2 : 0.0f;
        RenderContext ctx = context;
        int[] rowOffsets = ctx.rowOffsets;
        int height = ctx.clipHeight;
        // Each of the three branches starts from the vertex with the smallest row: this one from
        // the first, the next from the second, the last from the third.
        if (firstX1 <= secondX1 && firstX1 <= x1) {
            // If the top row is at or past the clip height, the whole triangle is outside. The
            // other rows are clamped so the loops stop at the clip edge.
            if (firstX1 >= height) {
                return;
            }
            if (secondX1 > height) {
                secondX1 = height;
            }
            if (x1 > height) {
                x1 = height;
            }
            // Depth starts from the top vertex and advances only by yDistance4 per row. It is
            // passed with yDistance3 to each span.
            float depth = startValue(firstY, firstX, z, yDistance3, yDistance4);
            // Here the second vertex is the middle one. The long edge from first to third (edge,
            // iy3) runs all the way down. The short side switches from first-to-second to
            // second-to-third at midRow.
            if (secondX1 < x1) {
                float edge;
                // Rows above 0 are skipped by sliding both edges down to row 0. For example, a top
                // at row -3 with iy3 of 0.5 moves edge 1.5 columns right.
                if (firstX1 < 0.0f) {
                    edge = firstY1 - iy3 * firstX1;
                    firstY1 -= firstX1 * iy2;
                    firstX1 = 0.0f;
                } else {
                    edge = firstY1;
                }
                // The middle vertex may also lie above row 0. It is moved along its lower edge so
                // the lower loop starts at row 0.
                if (secondX1 < 0.0f) {
                    secondY1 -= secondX1 * iy1;
                    secondX1 = 0.0f;
                }
                float startRow = (int) (firstX1 + 0.5f);
                float midRow = (int) (secondX1 + 0.5f);
                float lowerRows = (int) (x1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                // startRow lies between 0 and height - 1 here, because the top row was clipped at
                // 0 and rejected at height or more.
                int offset = rowOffsets[(int) startRow];
                // Picks the left bound of each span. Below a shared top vertex, the edge with the
                // smaller column step lies to the left. With a flat top (first and second on one
                // row) iy2 carries no slope, so iy3 is compared with iy1 instead: of two
                // converging edges, the one with the larger step is on the left.
                if (firstX1 != secondX1 && iy3 < iy2 || firstX1 == secondX1 && iy3 > iy1) {
                    // The pre-decrement runs the loop exactly upperRows times, so a zero or
                    // negative count draws nothing.
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) firstY1, depth, yDistance3);
                        edge += iy3;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) secondY1, depth, yDistance3);
                        edge += iy3;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) firstY1, (int) edge, depth, yDistance3);
                        edge += iy3;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) edge, depth, yDistance3);
                        edge += iy3;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            } else {
                // Here the third vertex is the middle one. edge follows the short side from first
                // to third, firstY1 the long side from first to second, and y1 takes over from
                // edge at midRow.
                float edge;
                if (firstX1 < 0.0f) {
                    edge = firstY1 - iy3 * firstX1;
                    firstY1 -= firstX1 * iy2;
                    firstX1 = 0.0f;
                } else {
                    edge = firstY1;
                }
                if (x1 < 0.0f) {
                    y1 -= x1 * iy1;
                    x1 = 0.0f;
                }
                float startRow = (int) (firstX1 + 0.5f);
                float midRow = (int) (x1 + 0.5f);
                float lowerRows = (int) (secondX1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                int offset = rowOffsets[(int) startRow];
                // Same left/right choice as in the other half, but the flat-top case compares iy1
                // with iy2.
                if (firstX1 != x1 && iy3 < iy2 || firstX1 == x1 && iy1 > iy2) {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) firstY1, depth, yDistance3);
                        edge += iy3;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) y1, (int) firstY1, depth, yDistance3);
                        y1 += iy1;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) firstY1, (int) edge, depth, yDistance3);
                        edge += iy3;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) firstY1, (int) y1, depth, yDistance3);
                        y1 += iy1;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            }
        } else if (secondX1 <= x1) {
            // Mirrors the first branch, with the second vertex on top.
            if (secondX1 >= height) {
                return;
            }
            if (x1 > height) {
                x1 = height;
            }
            if (firstX1 > height) {
                firstX1 = height;
            }
            float depth = startValue(secondY, secondX, nz, yDistance3, yDistance4);
            if (x1 < firstX1) {
                float edge;
                if (secondX1 < 0.0f) {
                    edge = secondY1 - secondX1 * iy1;
                    secondY1 -= iy2 * secondX1;
                    secondX1 = 0.0f;
                } else {
                    edge = secondY1;
                }
                if (x1 < 0.0f) {
                    y1 -= x1 * iy3;
                    x1 = 0.0f;
                }
                float startRow = (int) (secondX1 + 0.5f);
                float midRow = (int) (x1 + 0.5f);
                float lowerRows = (int) (firstX1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                int offset = rowOffsets[(int) startRow];
                if (secondX1 != x1 && iy2 < iy1 || secondX1 == x1 && iy2 > iy3) {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) edge, depth, yDistance3);
                        secondY1 += iy2;
                        edge += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) y1, depth, yDistance3);
                        secondY1 += iy2;
                        y1 += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) secondY1, depth, yDistance3);
                        secondY1 += iy2;
                        edge += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) y1, (int) secondY1, depth, yDistance3);
                        secondY1 += iy2;
                        y1 += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            } else {
                float edge;
                if (secondX1 < 0.0f) {
                    edge = secondY1 - iy2 * secondX1;
                    secondY1 -= secondX1 * iy1;
                    secondX1 = 0.0f;
                } else {
                    edge = secondY1;
                }
                if (firstX1 < 0.0f) {
                    firstY1 -= firstX1 * iy3;
                    firstX1 = 0.0f;
                }
                float startRow = (int) (secondX1 + 0.5f);
                float midRow = (int) (firstX1 + 0.5f);
                float lowerRows = (int) (x1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                int offset = rowOffsets[(int) startRow];
                if (iy2 < iy1) {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) secondY1, depth, yDistance3);
                        edge += iy2;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) firstY1, (int) secondY1, depth, yDistance3);
                        firstY1 += iy3;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) edge, depth, yDistance3);
                        edge += iy2;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) firstY1, depth, yDistance3);
                        firstY1 += iy3;
                        secondY1 += iy1;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            }
        } else {
            // Mirrors the first branch, with the third vertex on top.
            if (x1 >= height) {
                return;
            }
            if (firstX1 > height) {
                firstX1 = height;
            }
            if (secondX1 > height) {
                secondX1 = height;
            }
            float depth = startValue(y, x, nx, yDistance3, yDistance4);
            if (firstX1 < secondX1) {
                float edge;
                if (x1 < 0.0f) {
                    edge = y1 - x1 * iy3;
                    y1 -= iy1 * x1;
                    x1 = 0.0f;
                } else {
                    edge = y1;
                }
                if (firstX1 < 0.0f) {
                    firstY1 -= firstX1 * iy2;
                    firstX1 = 0.0f;
                }
                float startRow = (int) (x1 + 0.5f);
                float midRow = (int) (firstX1 + 0.5f);
                float lowerRows = (int) (secondX1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                int offset = rowOffsets[(int) startRow];
                if (iy1 < iy3) {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) y1, (int) edge, depth, yDistance3);
                        y1 += iy1;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) y1, (int) firstY1, depth, yDistance3);
                        y1 += iy1;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) y1, depth, yDistance3);
                        y1 += iy1;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) firstY1, (int) y1, depth, yDistance3);
                        y1 += iy1;
                        firstY1 += iy2;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            } else {
                float edge;
                if (x1 < 0.0f) {
                    edge = y1 - x1 * iy3;
                    y1 -= iy1 * x1;
                    x1 = 0.0f;
                } else {
                    edge = y1;
                }
                if (secondX1 < 0.0f) {
                    secondY1 -= secondX1 * iy2;
                    secondX1 = 0.0f;
                }
                float startRow = (int) (x1 + 0.5f);
                float midRow = (int) (secondX1 + 0.5f);
                float lowerRows = (int) (firstX1 + 0.5f) - midRow;
                float upperRows = midRow - startRow;
                int offset = rowOffsets[(int) startRow];
                if (iy1 < iy3) {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) y1, (int) edge, depth, yDistance3);
                        y1 += iy1;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) secondY1, (int) edge, depth, yDistance3);
                        secondY1 += iy2;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                } else {
                    while (--upperRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) y1, depth, yDistance3);
                        y1 += iy1;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                    while (--lowerRows >= 0.0f) {
                        fillShadedSpan(this, Rasterizer3.pixels, offset, c, 0, (int) edge, (int) secondY1, depth, yDistance3);
                        secondY1 += iy2;
                        edge += iy3;
                        offset += Rasterizer3.width;
                        depth += yDistance4;
                    }
                }
            }
        }
    }

    // Looks up a texel, skips transparent ones and scales the rest by the given brightness.
    final void blendPixel(int[] buffer, float[] difbuf, int[] uws, int fptex, int l2g, int argb11, float depth) {
        // Bits 7 to 13 stay in place and the top 7 bits are added, so the index runs from 0 to
        // 16383.
        int textureColor = uws[(argb11 & 16256) + (argb11 >>> 25)];
        if (textureColor == 0) {
            return;
        }
        int sign = differenceSignMask(difbuf[fptex], depth);
        // Red and blue are scaled in one multiply and green in another, each by l2g/256, and the
        // texel's top byte is dropped. Example: 0x804020 at l2g 128 gives 0x402010.
        writePixel2(buffer, difbuf, fptex, ((textureColor & 16711935) * l2g & -16711936) + ((textureColor & 65280) * l2g & 16711680) >> 8, depth, sign);
    }

    final void drawPixel(int[] buffer, float[] difbuf, int fptex, int argb10, float depth) {
        int sign = differenceSignMask(difbuf[fptex], depth);
        writePixel2(buffer, difbuf, fptex, palette[argb10], depth, sign);
    }

    // Mixes a texel with the pixel already in the buffer, each scaled by its own weight.
    final void blendTexel(int[] buffer, float[] difbuf, int[] uws, int fptex, int l1g2, int l2g2, int argb11, float depth) {
        int textureColor = uws[(argb11 & 16256) + (argb11 >>> 25)];
        int backgroundColor = buffer[fptex];
        int sign = context.colorWriteMask & differenceSignMask(difbuf[fptex], depth);
        // Same per-channel scaling as blendPixel, but two products are added. Keeping l1g2 + l2g2
        // at 256 or less stops any channel carrying into the next. For example, 192 and 64 give
        // three quarters background and one quarter texel. Unlike blendPixel, a zero texel is
        // still mixed, and the depth buffer is only read.
        int blend = (((textureColor & 65280) * l2g2 & 16711680) | ((textureColor & 16711935) * l2g2 & -16711936)) >> 8;
        blend += (((backgroundColor & 65280) * l1g2 & 16711680) | ((backgroundColor & 16711935) * l1g2 & -16711936)) >> 8;
        // Bits set in sign take the blend and the rest keep the old pixel, so a zero mask leaves
        // the buffer untouched.
        buffer[fptex] = (sign & blend) + (backgroundColor & ~sign);
    }

    final void writePixel(int[] buffer, float[] difbuf, int fptex, int blend, float depth, int sign) {
        RenderContext ctx = context;
        int colorMask = ctx.colorWriteMask & sign;
        int floatMask = ctx.depthWriteMask & sign;
        // Colour is chosen bit by bit: bits set in both colorMask and sign take the new value, and
        // the rest keep the old one.
        buffer[fptex] = (blend & colorMask) | ((~colorMask) & buffer[fptex]);
        // Depth goes through its raw bits so the same bitwise selection applies. A floatMask of 0
        // leaves the stored depth unchanged.
        int c = Float.floatToRawIntBits(depth) & floatMask;
        difbuf[fptex] = Float.intBitsToFloat((~floatMask & Float.floatToRawIntBits(difbuf[fptex])) | c);
    }

    /*
 * Draws one triangle face row by row from its highest vertex down. Shade is interpolated from the
 * saturations, and texture terms are taken from the world coordinates.
 */
    /**
     * Vertices may come in any vertical order. Nothing is drawn when the rounded or unrounded
     * screen area is zero, or when the highest vertex is at or below clipBottom. Rows above 0 are
     * skipped by advancing the edges.
     */
    @Override
    void drawFaceLarge(
        float yTop,
        float yMid,
        float yBot,
        float xTop,
        float xMid,
        float xBot,
        float zTop,
        float zMid,
        float zBot,
        int saturationTop,
        int saturationMid,
        int saturationBot,
        int worldXTop,
        int worldXMid,
        int worldXBot,
        int worldYTop,
        int worldYMid,
        int worldYBot,
        int worldZTop,
        int worldZMid,
        int worldZBot,
        int textureId)
    {
        int[] texture = this.context.textures.getEntries(textureId, 0xffff00);
        if (texture == null)
        {
            // No texture available: draw the face with plain shading instead
            int textureIndex = this.context.textures.getOffset(textureId, -808627256);
            // World coordinates are not used on this path, and each saturation goes through
            // clampSaturation with the texture index.
            this.drawFaceCore(
                yTop,
                yMid,
                yBot,
                xTop,
                xMid,
                xBot,
                zTop,
                zMid,
                zBot,
                FaceRasterizer.clampSaturation(textureIndex, saturationTop),
                FaceRasterizer.clampSaturation(textureIndex, saturationMid),
                FaceRasterizer.clampSaturation(textureIndex, saturationBot));
        }
        else
        {
            // In this method dirty is assigned only on the textured path.
            this.dirty = this.context.textures.contains(textureId, -520787235);
            // Screen positions are snapped to whole pixels by adding 0.5 and truncating.
            // Truncation goes toward zero, so a negative value such as -1.7 becomes -1, not -2.
            float viewXTop = (int) (xTop + 0.5f);
            float viewXMid = (int) (xMid + 0.5f);
            float viewXBot = (int) (xBot + 0.5f);
            float viewYTop = (int) (yTop + 0.5f);
            float viewYMid = (int) (yMid + 0.5f);
            float viewYBot = (int) (yBot + 0.5f);
            // (u0, v0) runs from Top to Mid and (u1, v1) from Top to Bot, both on the rounded
            // grid.
            float u0 = viewXMid - viewXTop;
            float v0 = viewYMid - viewYTop;
            float u1 = viewXBot - viewXTop;
            float v1 = viewYBot - viewYTop;
            // areaSign is twice the signed area of the rounded triangle. When it is zero the face
            // covers no area, and skipping it also avoids dividing by zero in the gradients.
            float areaSign = u0 * v1 - u1 * v0;
            if (areaSign != 0.0f)
            {
                // These are the saturation differences along the same two edges as u0/v0 and
                // u1/v1.
                float g0 = saturationMid - saturationTop;
                float g1 = saturationBot - saturationTop;
                // This solves the shading plane over the two edge vectors. gradientYDx is the
                // change per pixel along x and gradientYDy the change per row, both scaled by 512
                // to match the saturation << 9 start. For example, vertices (0,0), (10,0), (0,10)
                // with saturations 10, 20, 10 give an area of 100, gradientYDx = 10*10*512/100 =
                // 512 and gradientYDy = 0.
                int gradientYDx = (int) ((g0 * v1 - g1 * v0) * 512.0f / areaSign);
                int gradientYDy = (int) ((g1 * u0 - g0 * u1) * 512.0f / areaSign);
                // This is the same signed area computed on the unrounded coordinates. The
                // elevation gradients divide by it, so a face that is degenerate in either form
                // draws nothing.
                float worldAreaSign = (xMid - xTop) * (yBot - yTop) - (xBot - xTop) * (yMid - yTop);
                if (worldAreaSign != 0.0f)
                {
                    // This is the change in the z values per unit x and per unit y on the plane
                    // through the three unrounded vertices. For example, z values 0, 10, 0 at
                    // (0,0), (10,0), (0,10) give dElevationDx 1 and dElevationDy 0.
                    float dElevationDx =
                        ((yBot - yTop) * (zMid - zTop) - (yMid - yTop) * (zBot - zTop)) / worldAreaSign;
                    float dElevationDy =
                        ((zBot - zTop) * (xMid - xTop) - (zMid - zTop) * (xBot - xTop)) / worldAreaSign;
                    // Each slope is dx per row of one edge: invSlopeTop for Mid to Bot,
                    // invSlopeBot for Top to Mid, and invSlopeMid for Top to Bot. A horizontal
                    // edge keeps 0, which avoids dividing by zero.
                    float invSlopeTop = 0.0f;
                    float invSlopeBot = 0.0f;
                    float invSlopeMid = 0.0f;
                    if (viewYBot != viewYMid)
                        invSlopeTop = (viewXBot - viewXMid) / (viewYBot - viewYMid);
                    if (viewYMid != viewYTop)
                        invSlopeBot = u0 / v0;
                    if (viewYBot != viewYTop)
                        invSlopeMid = u1 / v1;
                    // The context fields are read once into locals for the loops below.
                    RenderContext ctx = this.context;
                    int divisor = ctx.scale;
                    // The first set of deltas runs from Mid to Top, the second from Top to Bot.
                    // The signs of the cross products below depend on this pairing.
                    int du0 = worldXTop - worldXMid;
                    int dv0 = worldYTop - worldYMid;
                    int dw0 = worldZTop - worldZMid;
                    int du1 = worldXBot - worldXTop;
                    int dv1 = worldYBot - worldYTop;
                    int dw1 = worldZBot - worldZTop;
                    // Perspective texture mapping terms: origin per row, step along x and along y
                    int uOrigin = du1 * worldYTop - dv1 * worldXTop << 14;
                    // Widening to long here makes the shifts and divisions below 64-bit
                    // arithmetic.
                    long longDivisor = divisor;
                    // In Java `<<` binds looser than `-`, so the whole cross-product difference is
                    // shifted, not only its second term. The x steps carry 17 fraction bits while
                    // the y steps and origins carry 14, so each x step is scaled 8 times finer
                    // than a y step. The shift and the division run in 64 bits, and the quotient
                    // is cut back to int. divisor must be nonzero, or the long division throws
                    // ArithmeticException.
                    int uStepX = (int) (((long) (dv1 * worldZTop - dw1 * worldYTop) << 17) / longDivisor);
                    int uStepY = (int) (((long) (dw1 * worldXTop - du1 * worldZTop) << 14) / longDivisor);
                    // As with uOrigin, the shift covers the whole difference. Because u, v and w
                    // are later computed as origin plus uStepY times (row - clipTop), each origin
                    // is the value on row clipTop.
                    int vOrigin = du0 * worldYTop - dv0 * worldXTop << 14;
                    int vStepX = (int) (((long) (dv0 * worldZTop - dw0 * worldYTop) << 17) / longDivisor);
                    int vStepY = (int) (((long) (dw0 * worldXTop - du0 * worldZTop) << 14) / longDivisor);
                    // wOrigin depends only on the two edge vectors, not on where the face sits.
                    // uOrigin and vOrigin also use worldXTop and worldYTop.
                    int wOrigin = dv0 * du1 - du0 * dv1 << 14;
                    int wStepX = (int) (((long) (dv1 * dw0 - dv0 * dw1) << 17) / longDivisor);
                    int wStepY = (int) (((long) (du0 * dw1 - dw0 * du1) << 14) / longDivisor);
                    int[] rowOffsets = ctx.rowOffsets;
                    int clipBottom = ctx.clipHeight;
                    // The three cases are chosen by which vertex has the smallest y, that is,
                    // which is highest on screen. Ties go to the earlier test. So in the Mid case
                    // Mid is strictly above Top, and in the Bot case Bot is strictly above both
                    // other vertices.
                    if (viewYTop <= viewYMid && viewYTop <= viewYBot)
                    {
                        // Top vertex is highest
                        if (viewYTop < clipBottom)
                        {
                            // Vertices below clipBottom are pulled up to it, which only shortens
                            // the row counts. The edge slopes were computed before this, so the
                            // visible edges keep their direction. If the highest vertex itself is
                            // at or below clipBottom, this case draws nothing.
                            if (viewYMid > clipBottom)
                                viewYMid = clipBottom;
                            if (viewYBot > clipBottom)
                                viewYBot = clipBottom;
                            // This is the shade carried back to column 0 of this row, plus one x
                            // step, in 9 fraction bits. For example, saturationTop 10, viewXTop 4
                            // and gradientYDx 512 give 5120 - 2048 + 512 = 3584.
                            int shade =
                                (saturationTop << 9) - (int) viewXTop * gradientYDx + gradientYDx;
                            // This value then moves by dElevationDy per row, and each run also
                            // receives dElevationDx.
                            float elevation = this.startValue(xTop, yTop, zTop, dElevationDx, dElevationDy);
                            // This decides which of Mid and Bot is reached first. When they share
                            // a row, the else branch handles it.
                            if (viewYMid < viewYBot)
                            {
                                float edgeX;
                                if (viewYTop < 0.0f)
                                {
                                    // When Top lies above row 0, both edges are advanced by
                                    // -viewYTop rows so drawing starts on row 0. For example,
                                    // viewYTop -3, viewXTop 10 and invSlopeMid 0.5 give edgeX
                                    // 11.5.
                                    edgeX = viewXTop - invSlopeMid * viewYTop;
                                    viewXTop -= invSlopeBot * viewYTop;
                                    // Shade moves down the same clipped rows, using the row count
                                    // truncated to int.
                                    shade -= (int) viewYTop * gradientYDy;
                                    viewYTop = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXTop;
                                }
                                // If Mid is also above row 0, the Mid-to-Bot edge is moved to its
                                // x on row 0 and viewYMid becomes 0. This leaves the upper loop
                                // with no rows.
                                if (viewYMid < 0.0f)
                                {
                                    viewXMid -= viewYMid * invSlopeTop;
                                    viewYMid = 0.0f;
                                }
                                // diff is taken after the clamp to row 0, so u, v and w start on
                                // the first row actually drawn. For example, row 3 with clipTop 0
                                // gives uOrigin + 3 * uStepY.
                                int diff = (int) viewYTop - this.context.originY;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                // The calls below pass the left edge first. When Top has a row of
                                // its own, edgeX (Top to Bot, invSlopeMid) and viewXTop (Top to
                                // Mid, invSlopeBot) start at the same x, so the smaller slope is
                                // on the left. When Top and Mid share a row, the two edges start
                                // apart and meet at Bot, so the edge with the larger slope starts
                                // on the left.
                                if (viewYTop != viewYMid && invSlopeMid < invSlopeBot
                                    || viewYTop == viewYMid && invSlopeMid > invSlopeTop)
                                {
                                    // Row counts come from the rounded rows: dX holds the rows
                                    // from the highest vertex to the next one, and dY holds the
                                    // rows from there to the last one. A count of zero or less
                                    // draws nothing in that part.
                                    float minY = (int) (viewYTop + 0.5f);
                                    float maxY = (int) (viewYMid + 0.5f);
                                    float dY = (int) (viewYBot + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    // minY lies between 0 and clipBottom after the clamps, and
                                    // rowOffsets must cover that range.
                                    int rowSlot = rowOffsets[(int) minY];
                                    // The pre-decrement runs the body exactly dX times for a
                                    // whole-number dX.
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXTop,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        // Both edges, the shade, the row, u, v, w and the
                                        // elevation advance together once per row. Leaving one out
                                        // would shift it against the rows that follow.
                                        edgeX += invSlopeMid;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        // Each row moves rowSlot by Rasterizer3.width, so
                                        // consecutive rows of the pixel array are taken to be
                                        // width entries apart.
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Mid row the Top-to-Mid edge is finished. viewXMid
                                    // now follows the Mid-to-Bot edge, while edgeX keeps its slope
                                    // down to Bot.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeMid;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    float minY = (int) (viewYTop + 0.5f);
                                    float maxY = (int) (viewYMid + 0.5f);
                                    float dY = (int) (viewYBot + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    int rowSlot = rowOffsets[(int) minY];
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXTop,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeMid;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeMid;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        elevation += dElevationDy;
                                        w += wStepY;
                                    }
                                }
                            }
                            else
                            {
                                // Here Bot is reached no later than Mid. edgeX follows Top to Bot,
                                // and viewXTop follows Top to Mid for all rows.
                                float edgeX;
                                if (viewYTop < 0.0f)
                                {
                                    edgeX = viewXTop - invSlopeMid * viewYTop;
                                    viewXTop -= invSlopeBot * viewYTop;
                                    shade = (int) (shade - gradientYDy * viewYTop);
                                    viewYTop = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXTop;
                                }
                                if (viewYBot < 0.0f)
                                {
                                    // Bot above row 0 moves its x along the Bot-to-Mid line, which
                                    // has the same slope as Mid to Bot.
                                    viewXBot -= viewYBot * invSlopeTop;
                                    viewYBot = 0.0f;
                                }
                                int diff = (int) viewYTop - this.context.originY;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                // When Top has a row of its own, the smaller of the two starting
                                // slopes is on the left. When Top and Bot share a row, the edges
                                // Bot-to-Mid and Top-to-Mid meet at Mid, so the larger slope
                                // starts on the left.
                                if (viewYTop != viewYBot && invSlopeMid < invSlopeBot
                                    || viewYTop == viewYBot && invSlopeTop > invSlopeBot)
                                {
                                    float minY = (int) (viewYTop + 0.5f);
                                    float maxY = (int) (viewYBot + 0.5f);
                                    float dY = (int) (viewYMid + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    int rowSlot = rowOffsets[(int) minY];
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXTop,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeMid;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Bot row, viewXBot takes over from edgeX and
                                    // follows the Bot-to-Mid edge.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXBot,
                                            (int) viewXTop,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    float minY = (int) (viewYTop + 0.5f);
                                    float maxY = (int) (viewYBot + 0.5f);
                                    float dY = (int) (viewYMid + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    int rowSlot = rowOffsets[(int) minY];
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXTop,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeMid;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXTop,
                                            (int) viewXBot,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                            }
                        }
                    }
                    else if (viewYMid <= viewYBot)
                    {
                        // Middle vertex is highest
                        if (viewYMid < clipBottom)
                        {
                            // Mid is strictly above Top in this case, but it may share a row with
                            // Bot.
                            if (viewYBot > clipBottom)
                                viewYBot = clipBottom;
                            if (viewYTop > clipBottom)
                                viewYTop = clipBottom;
                            int shade =
                                (saturationMid << 9) - (int) viewXMid * gradientYDx + gradientYDx;
                            float elevation = this.startValue(xMid, yMid, zMid, dElevationDx, dElevationDy);
                            // Bot is reached before Top. edgeX follows Mid to Bot, and viewXMid
                            // follows Mid to Top.
                            if (viewYBot < viewYTop)
                            {
                                float edgeX;
                                if (viewYMid < 0.0f)
                                {
                                    shade -= (int) viewYMid * gradientYDy;
                                    edgeX = viewXMid - invSlopeTop * viewYMid;
                                    viewXMid -= invSlopeBot * viewYMid;
                                    viewYMid = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXMid;
                                }
                                if (viewYBot < 0.0f)
                                {
                                    // Bot above row 0 moves its x along the Bot-to-Top edge.
                                    viewXBot -= viewYBot * invSlopeMid;
                                    viewYBot = 0.0f;
                                }
                                int diff = (int) viewYMid - this.context.originY;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                // When Mid has a row of its own, viewXMid is on the left if its
                                // slope is smaller. When Mid and Bot share a row, the edges meet
                                // at Top, so the larger slope starts on the left.
                                if (viewYMid != viewYBot && invSlopeBot < invSlopeTop
                                    || viewYMid == viewYBot && invSlopeBot > invSlopeMid)
                                {
                                    float minY = (int) (viewYMid + 0.5f);
                                    float maxY = (int) (viewYBot + 0.5f);
                                    float dY = (int) (viewYTop + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    int rowSlot = rowOffsets[(int) minY];
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        edgeX += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Bot row, viewXBot follows the Bot-to-Top edge in
                                    // place of edgeX.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) viewXBot,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        viewXBot += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    float minY = (int) (viewYMid + 0.5f);
                                    float maxY = (int) (viewYBot + 0.5f);
                                    float dY = (int) (viewYTop + 0.5f) - maxY;
                                    float dX = maxY - minY;
                                    int rowSlot = rowOffsets[(int) minY];
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        edgeX += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXBot,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        viewXBot += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                            }
                            else
                            {
                                float edgeX;
                                if (viewYMid < 0.0f)
                                {
                                    // In this branch the roles swap: edgeX follows Mid to Top, and
                                    // viewXMid follows Mid to Bot.
                                    edgeX = viewXMid - invSlopeBot * viewYMid;
                                    viewXMid -= invSlopeTop * viewYMid;
                                    shade -= (int) viewYMid * gradientYDy;
                                    viewYMid = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXMid;
                                }
                                if (viewYTop < 0.0f)
                                {
                                    // Top above row 0 moves its x along the Top-to-Bot edge.
                                    viewXTop -= viewYTop * invSlopeMid;
                                    viewYTop = 0.0f;
                                }
                                int diff = (int) viewYMid - this.context.originY;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                float minY = (int) (viewYMid + 0.5f);
                                float maxY = (int) (viewYTop + 0.5f);
                                float dY = (int) (viewYBot + 0.5f) - maxY;
                                float dX = maxY - minY;
                                int rowSlot = rowOffsets[(int) minY];
                                // Mid is strictly above Top here, so the two edges leaving Mid
                                // always start together and the slopes alone decide the left side.
                                if (invSlopeBot < invSlopeTop)
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeBot;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Top row, viewXTop follows the Top-to-Bot edge in
                                    // place of edgeX.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXTop,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXTop += invSlopeMid;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        edgeX += invSlopeBot;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) viewXTop,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXTop += invSlopeMid;
                                        viewXMid += invSlopeTop;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        // Bottom vertex is highest
                        if (viewYBot < clipBottom)
                        {
                            // Bot is strictly above both other vertices here, so neither sub-case
                            // needs a shared-first-row test.
                            if (viewYTop > clipBottom)
                                viewYTop = clipBottom;
                            if (viewYMid > clipBottom)
                                viewYMid = clipBottom;
                            int shade =
                                (saturationBot << 9) - (int) viewXBot * gradientYDx + gradientYDx;
                            float elevation = this.startValue(xBot, yBot, zBot, dElevationDx, dElevationDy);
                            // Top is reached before Mid. viewXBot follows the long Bot-to-Mid edge
                            // for all rows, and edgeX follows Bot to Top.
                            if (viewYTop < viewYMid)
                            {
                                float edgeX;
                                if (viewYBot < 0.0f)
                                {
                                    // Bot above row 0 advances the shade and both edges leaving
                                    // Bot to row 0 before viewYBot is cleared.
                                    shade -= (int) viewYBot * gradientYDy;
                                    edgeX = viewXBot - invSlopeMid * viewYBot;
                                    viewXBot -= invSlopeTop * viewYBot;
                                    viewYBot = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXBot;
                                }
                                if (viewYTop < 0.0f)
                                {
                                    // Top above row 0 moves its x along the Top-to-Mid edge.
                                    viewXTop -= viewYTop * invSlopeBot;
                                    viewYTop = 0.0f;
                                }
                                int diff = (int) viewYBot - this.context.originY;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                float minY = (int) (viewYBot + 0.5f);
                                float maxY = (int) (viewYTop + 0.5f);
                                float dY = (int) (viewYMid + 0.5f) - maxY;
                                float dX = maxY - minY;
                                int rowSlot = rowOffsets[(int) minY];
                                // Both edges leave Bot together, so the smaller slope is on the
                                // left for every row.
                                if (invSlopeTop < invSlopeMid)
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXBot,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Top row, viewXTop follows the Top-to-Mid edge in
                                    // place of edgeX.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXBot,
                                            (int) viewXTop,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXBot,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXTop,
                                            (int) viewXBot,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        viewXTop += invSlopeBot;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                            }
                            else
                            {
                                // Mid is reached no later than Top. edgeX follows the long
                                // Bot-to-Top edge, and viewXBot follows Bot to Mid.
                                float edgeX;
                                if (viewYBot < 0.0f)
                                {
                                    shade -= (int) viewYBot * gradientYDy;
                                    edgeX = viewXBot - invSlopeMid * viewYBot;
                                    viewXBot -= invSlopeTop * viewYBot;
                                    viewYBot = 0.0f;
                                }
                                else
                                {
                                    edgeX = viewXBot;
                                }
                                if (viewYMid < 0.0f)
                                {
                                    // Mid above row 0 moves its x along the Mid-to-Top edge.
                                    viewXMid -= viewYMid * invSlopeBot;
                                    viewYMid = 0.0f;
                                }
                                int diff = (int) viewYBot - this.context.originY;
                                int u = uOrigin + uStepY * diff;
                                int v = vOrigin + vStepY * diff;
                                int w = wOrigin + diff * wStepY;
                                float minY = (int) (viewYBot + 0.5f);
                                float maxY = (int) (viewYMid + 0.5f);
                                float dY = (int) (viewYTop + 0.5f) - maxY;
                                float dX = maxY - minY;
                                int rowSlot = rowOffsets[(int) minY];
                                if (invSlopeTop < invSlopeMid)
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXBot,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    // After the Mid row, viewXMid follows the Mid-to-Top edge in
                                    // place of viewXBot.
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) viewXMid,
                                            (int) edgeX,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                                else
                                {
                                    while (--dX >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXBot,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXBot += invSlopeTop;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                    while (--dY >= 0.0f)
                                    {
                                        this.drawPerspectiveRun(
                                            Rasterizer3.pixels,
                                            texture,
                                            0,
                                            0,
                                            rowSlot,
                                            (int) edgeX,
                                            (int) viewXMid,
                                            shade,
                                            gradientYDx,
                                            elevation,
                                            dElevationDx,
                                            u,
                                            v,
                                            w,
                                            uStepX,
                                            vStepX,
                                            wStepX);
                                        viewXMid += invSlopeBot;
                                        edgeX += invSlopeMid;
                                        shade += gradientYDy;
                                        rowSlot += Rasterizer3.width;
                                        u += uStepY;
                                        v += vStepY;
                                        w += wStepY;
                                        elevation += dElevationDy;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

	// Blends a palette texel into the pixel, only where the depth test passes.
	final void blendPixel(int[] pixels, float depth[], int[] palette, int pixIdx, int pixBlend, int texBlend, int texel,
			float z) {
		// The index is (texel & 0x3f80), a multiple of 128 up to 16256, plus the top seven bits
		// (0..127). It ranges 0..16383, so the palette needs at least 16384 entries.
		texel = palette[(texel & 0x3f80) + (texel >>> 25)];
		int pix = pixels[pixIdx];
		int alpha = context.colorWriteMask & edgeSignMask(depth[pixIdx], z);
		// The >> 8 makes both weights 256ths. For example, texel green 0x80 with texBlend 128
		// gives (0x8000 * 128 & 0xff0000) >> 8 = 0x4000, which is half the green. Bits set in
		// alpha take the blend and clear bits keep the old pixel, so a zero alpha leaves the pixel
		// untouched.
		pixels[pixIdx] = (alpha & (((texel & 0xff00) * texBlend & 0xff0000 | (0x54d4ad33 & texel) * texBlend & ~0xff00ff) >> 8)
				+ ((0xbe6988ad & (0xff00 & pix) * pixBlend | (0xff00ff & pix) * pixBlend & 0x2b32c365) >> 8)) + (~alpha & pix);
	}

	/**
	 * Fills a triangle row by row. z1..z3 serve as screen rows and screenY1..screenY3 as the
	 * interpolated depth. Edges and brightness use rounded positions; depth uses the exact ones.
	 */
	@Override
	void drawFaceBright(float z1, float z2, float z3, float screenX1, float screenX2, float screenX3, float screenY1,
			float screenY2, float screenY3, int brightness1, int brightness2, int brightness3) {
		// (int)(v + 0.5F) rounds half up for non-negative v but truncates toward zero below that,
		// so -1.7 becomes -1, not -2.
		float x1 = (int) (screenX1 + 0.5F);
		float x2 = (int) (screenX2 + 0.5F);
		float x3 = (int) (screenX3 + 0.5F);
		float y1 = (int) (z1 + 0.5F);
		float y2 = (int) (z2 + 0.5F);
		float y3 = (int) (z3 + 0.5F);
		float dx12 = x2 - x1;
		float dy12 = y2 - y1;
		float dx13 = x3 - x1;
		float dy13 = y3 - y1;
		// Twice the signed area of the rounded triangle. Zero means it collapsed to a line or
		// point and nothing is drawn; either winding is drawn.
		float area = dx12 * dy13 - dx13 * dy12;
		if (area != 0.0F) {
			float bright1 = brightness1;
			float bright2 = brightness2;
			float bright3 = brightness3;
			float bright12 = bright2 - bright1;
			float bright13 = bright3 - bright1;
			// Plane gradients. For corners (0,0), (10,0) and (0,10) with brightness 0, 100 and 0,
			// area is 100, brightStepX is 10 and brightStepY is 0.
			float brightStepX = (bright12 * dy13 - bright13 * dy12) / area;
			float brightStepY = (bright13 * dx12 - bright12 * dx13) / area;
			float exactDx12 = screenX2 - screenX1;
			float exactDy12 = z2 - z1;
			float exactDx13 = screenX3 - screenX1;
			float exactDy13 = z3 - z1;
			// Checked separately because the depth steps divide by the unrounded area, which can
			// be zero even when the rounded one is not.
			float exactArea = exactDx12 * exactDy13 - exactDx13 * exactDy12;
			if (exactArea != 0.0F) {
				float depth12 = screenY2 - screenY1;
				float depth13 = screenY3 - screenY1;
				float depthStepX = (exactDy13 * depth12 - exactDy12 * depth13) / exactArea;
				float depthStepY = (depth13 * exactDx12 - depth12 * exactDx13) / exactArea;

				// Inverse slopes, giving the x change per row. A horizontal edge gets 0 instead of
				// a float division by zero, which would yield infinity or NaN.
				float slope23;
				if (y3 != y2) {
					slope23 = (x3 - x2) / (y3 - y2);
				} else {
					slope23 = 0.0F;
				}

				float slope12;
				if (y2 != y1) {
					slope12 = dx12 / dy12;
				} else {
					slope12 = 0.0F;
				}

				float slope13;
				if (y3 != y1) {
					slope13 = dx13 / dy13;
				} else {
					slope13 = 0.0F;
				}
				// rowOffsets and height come from target, while pixels and width come from
				// Rasterizer3. Later rows step by Rasterizer3.width, so both must describe the
				// same buffer.
				RenderContext renderContext = context;
				int[] rowOffsets = renderContext.rowOffsets;
				int height = renderContext.clipHeight;

				// Vertex 1 wins ties for top, then vertex 2, so exactly one branch runs.
				if (y1 <= y2 && y1 <= y3) {
					// vertex 1 is the top one
					float maxY = height;
					// If the top vertex is at or below the last row, nothing is drawn. Lower
					// vertices are clamped to height so row counts end at the bottom edge; x is
					// left alone because those rows are never reached.
					if (!(y1 >= maxY)) {
						if (y2 > maxY) {
							y2 = maxY;
						}
						if (y3 > maxY) {
							y3 = maxY;
						}
						// Equals bright1 + brightStepX * (1 - x1), the plane value at column 1 of
						// the top row.
						float brightness = bright1 - brightStepX * x1 + brightStepX;
						float depth = startValue(screenX1, z1, screenY1, depthStepX, depthStepY);
						// Vertex 2 is the middle vertex here, so edge 1-3 spans the full height
						// and edges 1-2 then 2-3 form the other side.
						if (y2 < y3) {
							float edgeX;
							// A top vertex above the screen is moved down to row 0 along both
							// edges, and brightness is advanced by the same number of rows.
							if (y1 < 0.0F) {
								edgeX = x1 - slope13 * y1;
								x1 -= slope12 * y1;
								brightness -= y1 * brightStepY;
								y1 = 0.0F;
							} else {
								edgeX = x1;
							}
							// If the middle vertex is also above the screen, edge 2-3 starts at
							// row 0 instead.
							if (y2 < 0.0F) {
								x2 -= y2 * slope23;
								y2 = 0.0F;
							}
							// A smaller inverse slope means the edge leans further left, so edge
							// 1-3 is the left side. With a flat top (y1 == y2), the two lower
							// edges are compared instead.
							if (y1 != y2 && slope13 < slope12 || y1 == y2 && slope13 > slope23) {
								// Rows are counted between rounded vertex rows. For example, y1
								// 0.0, y2 3.4 and y3 7.6 give 3 upper rows and 5 lower rows.
								float startRow = (int) (y1 + 0.5F);
								float midRow = (int) (y2 + 0.5F);
								float lowerRows = (int) (y3 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int) startRow];
								// The count is decremented before the test, so the loop runs
								// exactly the starting count of times, and not at all for zero or
								// less.
								while (true) {
									upperRows -= 1.0F;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x1, brightness,
											brightStepX, depth, depthStepX);
									edgeX += slope13;
									x1 += slope12;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
								while (true) {
									lowerRows -= 1.0F;
									if (!(lowerRows >= 0.0F)) {
										// Returning after the lower half means the code below runs
										// only when the long edge is on the right.
										return;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x2, brightness,
											brightStepX, depth, depthStepX);
									edgeX += slope13;
									x2 += slope23;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
							}
							// Same rows with the long edge on the right, so spans run from the
							// short edges to edgeX.
							float startRow = (int) (y1 + 0.5F);
							float midRow = (int) (y2 + 0.5F);
							float lowerRows = (int) (y3 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int) startRow];
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x1, (int) edgeX, brightness,
										brightStepX, depth, depthStepX);
								edgeX += slope13;
								x1 += slope12;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) edgeX, brightness,
										brightStepX, depth, depthStepX);
								edgeX += slope13;
								x2 += slope23;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						// Vertex 3 is the middle vertex (y3 <= y2). Edge 1-2 spans the full
						// height; edges 1-3 then 3-2 form the other side.
						float edgeX;
						if (y1 < 0.0F) {
							edgeX = x1 - slope13 * y1;
							x1 -= slope12 * y1;
							brightness -= y1 * brightStepY;
							y1 = 0.0F;
						} else {
							edgeX = x1;
						}
						if (y3 < 0.0F) {
							x3 -= y3 * slope23;
							y3 = 0.0F;
						}
						// Edge 1-3 is on the left when its inverse slope is smaller. On a flat top
						// (y1 == y3), edge 3-2 is compared with edge 1-2.
						if (y1 != y3 && slope13 < slope12 || y1 == y3 && slope23 > slope12) {
							float startRow = (int) (y1 + 0.5F);
							float midRow = (int) (y3 + 0.5F);
							float lowerRows = (int) (y2 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int) startRow];
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x1, brightness,
										brightStepX, depth, depthStepX);
								edgeX += slope13;
								x1 += slope12;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x3, (int) x1, brightness,
										brightStepX, depth, depthStepX);
								x3 += slope23;
								x1 += slope12;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						float startRow = (int) (y1 + 0.5F);
						float midRow = (int) (y3 + 0.5F);
						float lowerRows = (int) (y2 + 0.5F) - midRow;
						float upperRows = midRow - startRow;
						int offset = rowOffsets[(int) startRow];
						while (true) {
							upperRows -= 1.0F;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x1, (int) edgeX, brightness,
									brightStepX, depth, depthStepX);
							edgeX += slope13;
							x1 += slope12;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
						while (true) {
							lowerRows -= 1.0F;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x1, (int) x3, brightness,
									brightStepX, depth, depthStepX);
							x3 += slope23;
							x1 += slope12;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
					}
				} else if (y2 <= y3) {
					// vertex 2 is the top one
					float maxY = height;
					if (!(y2 >= maxY)) {
						if (y3 > maxY) {
							y3 = maxY;
						}
						if (y1 > maxY) {
							y1 = maxY;
						}
						float brightness = bright2 - brightStepX * x2 + brightStepX;
						float depth = startValue(screenX2, z2, screenY2, depthStepX, depthStepY);
						// Vertex 3 is the middle vertex, and edge 2-1 spans the full height.
						if (y3 < y1) {
							float edgeX;
							if (y2 < 0.0F) {
								brightness -= y2 * brightStepY;
								edgeX = x2 - slope23 * y2;
								x2 -= slope12 * y2;
								y2 = 0.0F;
							} else {
								edgeX = x2;
							}
							if (y3 < 0.0F) {
								x3 -= y3 * slope13;
								y3 = 0.0F;
							}
							if (y2 != y3 && slope12 < slope23 || y2 == y3 && slope12 > slope13) {
								float startRow = (int) (y2 + 0.5F);
								float midRow = (int) (y3 + 0.5F);
								float lowerRows = (int) (y1 + 0.5F) - midRow;
								float upperRows = midRow - startRow;
								int offset = rowOffsets[(int) startRow];
								while (true) {
									upperRows -= 1.0F;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) edgeX, brightness,
											brightStepX, depth, depthStepX);
									x2 += slope12;
									edgeX += slope23;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
								while (true) {
									lowerRows -= 1.0F;
									if (!(lowerRows >= 0.0F)) {
										return;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) x3, brightness,
											brightStepX, depth, depthStepX);
									x2 += slope12;
									x3 += slope13;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
							}
							float startRow = (int) (y2 + 0.5F);
							float midRow = (int) (y3 + 0.5F);
							float lowerRows = (int) (y1 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int) startRow];
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x2, brightness,
										brightStepX, depth, depthStepX);
								x2 += slope12;
								edgeX += slope23;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x3, (int) x2, brightness,
										brightStepX, depth, depthStepX);
								x2 += slope12;
								x3 += slope13;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						// Vertex 1 is the middle vertex (y1 <= y3), and edge 2-3 spans the full
						// height.
						float edgeX;
						if (y2 < 0.0F) {
							edgeX = x2 - slope12 * y2;
							x2 -= slope23 * y2;
							brightness -= y2 * brightStepY;
							y2 = 0.0F;
						} else {
							edgeX = x2;
						}
						if (y1 < 0.0F) {
							x1 -= y1 * slope13;
							y1 = 0.0F;
						}
						float startRow = (int) (y2 + 0.5F);
						float midRow = (int) (y1 + 0.5F);
						float lowerRows = (int) (y3 + 0.5F) - midRow;
						float upperRows = midRow - startRow;
						int offset = rowOffsets[(int) startRow];
						if (slope12 < slope23) {
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x2, brightness,
										brightStepX, depth, depthStepX);
								edgeX += slope12;
								x2 += slope23;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x1, (int) x2, brightness,
										brightStepX, depth, depthStepX);
								x1 += slope13;
								x2 += slope23;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						while (true) {
							upperRows -= 1.0F;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) edgeX, brightness,
									brightStepX, depth, depthStepX);
							edgeX += slope12;
							x2 += slope23;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
						while (true) {
							lowerRows -= 1.0F;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) x1, brightness,
									brightStepX, depth, depthStepX);
							x1 += slope13;
							x2 += slope23;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
					}
				} else {
					// vertex 3 is the top one
					float maxY = height;
					if (!(y3 >= maxY)) {
						if (y1 > maxY) {
							y1 = maxY;
						}
						if (y2 > maxY) {
							y2 = maxY;
						}
						float brightness = bright3 - brightStepX * x3 + brightStepX;
						float depth = startValue(screenX3, z3, screenY3, depthStepX, depthStepY);
						// Vertex 1 is the middle vertex, and edge 3-2 spans the full height.
						if (y1 < y2) {
							float edgeX;
							if (y3 < 0.0F) {
								brightness -= y3 * brightStepY;
								edgeX = x3 - slope13 * y3;
								x3 -= slope23 * y3;
								y3 = 0.0F;
							} else {
								edgeX = x3;
							}
							if (y1 < 0.0F) {
								x1 -= y1 * slope12;
								y1 = 0.0F;
							}
							float startRow = (int) (y3 + 0.5F);
							float midRow = (int) (y1 + 0.5F);
							float lowerRows = (int) (y2 + 0.5F) - midRow;
							float upperRows = midRow - startRow;
							int offset = rowOffsets[(int) startRow];
							// Long edge 3-2 is on the left when its inverse slope is smaller.
							if (slope23 < slope13) {
								while (true) {
									upperRows -= 1.0F;
									if (!(upperRows >= 0.0F)) {
										break;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x3, (int) edgeX, brightness,
											brightStepX, depth, depthStepX);
									x3 += slope23;
									edgeX += slope13;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
								while (true) {
									lowerRows -= 1.0F;
									if (!(lowerRows >= 0.0F)) {
										return;
									}
									drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x3, (int) x1, brightness,
											brightStepX, depth, depthStepX);
									x3 += slope23;
									x1 += slope12;
									brightness += brightStepY;
									offset += Rasterizer3.width;
									depth += depthStepY;
								}
							}
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x3, brightness,
										brightStepX, depth, depthStepX);
								x3 += slope23;
								edgeX += slope13;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x1, (int) x3, brightness,
										brightStepX, depth, depthStepX);
								x3 += slope23;
								x1 += slope12;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						// Vertex 2 is the middle vertex (y2 <= y1), and edge 3-1 spans the full
						// height.
						float edgeX;
						if (y3 < 0.0F) {
							brightness -= y3 * brightStepY;
							edgeX = x3 - slope13 * y3;
							x3 -= slope23 * y3;
							y3 = 0.0F;
						} else {
							edgeX = x3;
						}
						if (y2 < 0.0F) {
							x2 -= y2 * slope12;
							y2 = 0.0F;
						}
						float startRow = (int) (y3 + 0.5F);
						float midRow = (int) (y2 + 0.5F);
						float lowerRows = (int) (y1 + 0.5F) - midRow;
						float upperRows = midRow - startRow;
						int offset = rowOffsets[(int) startRow];
						if (slope23 < slope13) {
							while (true) {
								upperRows -= 1.0F;
								if (!(upperRows >= 0.0F)) {
									break;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x3, (int) edgeX, brightness,
										brightStepX, depth, depthStepX);
								x3 += slope23;
								edgeX += slope13;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
							while (true) {
								lowerRows -= 1.0F;
								if (!(lowerRows >= 0.0F)) {
									return;
								}
								drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) x2, (int) edgeX, brightness,
										brightStepX, depth, depthStepX);
								x2 += slope12;
								edgeX += slope13;
								brightness += brightStepY;
								offset += Rasterizer3.width;
								depth += depthStepY;
							}
						}
						while (true) {
							upperRows -= 1.0F;
							if (!(upperRows >= 0.0F)) {
								break;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x3, brightness,
									brightStepX, depth, depthStepX);
							x3 += slope23;
							edgeX += slope13;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
						while (true) {
							lowerRows -= 1.0F;
							if (!(lowerRows >= 0.0F)) {
								return;
							}
							drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) x2, brightness,
									brightStepX, depth, depthStepX);
							x2 += slope12;
							edgeX += slope13;
							brightness += brightStepY;
							offset += Rasterizer3.width;
							depth += depthStepY;
						}
					}
				}
			}
		}
	}

    /*
 * Fills one triangle with a perspective-corrected texture. Rows come from the rounded x
 * coordinates, which index the scanline table, and span ends come from the rounded y coordinates
 * along each row.
 */

    /**
     * Takes per vertex a position (x, y), a depth value s, a shade a, and three texture-space
     * values b, c, d. Draws nothing when the face has zero area. Falls back to the plain shaded
     * face when the texture has no texels.
     */
    @Override
    void drawFaceTexturedLarge(float x0, float x1, float x2, float y0, float y1, float y2, float s0, float s1,
                               float s2, int a0, int a1, int a2, int b0, int b1, int b2, int c0, int c1, int c2,
                               int d0, int d1, int d2, int textureId) {
        // A null result is the only case that routes to the untextured path.
        int[] texels = this.context.textures.getEntries(textureId, 16776960);
        RenderContext base = this.context;
        // The fallback clamps each vertex shade by the slot's mode and ignores b, c, d.
        if(texels == null) {
            // no texel data: fall back to the plain shaded face
            int mode = base.textures.getOffset(textureId, 893694365);
            int clampedA = FaceRasterizer.clampSaturation(mode, a0);
            int clampedB = FaceRasterizer.clampSaturation(mode, a1);
            int clampedC = FaceRasterizer.clampSaturation(mode, a2);
            this.drawFaceCore(x0, x1, x2, y0, y1, y2, s0, s1, s2, clampedA, clampedB, clampedC);
        } else {
            this.dirty = base.textures.contains(textureId, -520787235);
            // Adding 0.5 and truncating rounds to the nearest whole unit for non-negative values,
            // e.g. 3.6 -> 4.1 -> 4. Truncation goes toward zero, so -0.7 becomes 0 rather than -1.
            float ry0 = (float)((int)(y0 + 0.5F));
            float ry1 = (float)((int)(y1 + 0.5F));
            float ry2 = (float)((int)(y2 + 0.5F));
            float rx0 = (float)((int)(x0 + 0.5F));
            float rx1 = (float)((int)(x1 + 0.5F));
            float rx2 = (float)((int)(x2 + 0.5F));
            float A01 = ry1 - ry0;
            float A02 = rx1 - rx0;
            float A03 = ry2 - ry0;
            float A12 = rx2 - rx0;
            // Twice the signed area of the rounded triangle. Zero means the rounded vertices are
            // collinear; the face is skipped and the fallback is not used.
            float cross = A01 * A12 - A03 * A02;
            if(cross == 0.0F) {
                return;
            } else {
                float B01 = a1 - a0;
                float B02 = a2 - a0;
                // Shade gradients in fixed point with 9 fraction bits. pixelShade_dx is per unit
                // of ry (along a span) and pixelShade_dy is per unit of rx (per row). Example with
                // rounded vertex 0 at (rx 0, ry 0), vertex 1 at (0, 4) and vertex 2 at (4, 0):
                // cross = 16. With a1 - a0 = 8 and a2 = a0, dx = 8*4*512/16 = 1024, i.e. 2.0 per
                // column, and dy = 0.
                int pixelShade_dx = (int)((B01 * A12 - B02 * A02) * 512.0F / cross);
                int pixelShade_dy = (int)((B02 * A01 - B01 * A03) * 512.0F / cross);
                float C01 = y1 - y0;
                float C02 = x1 - x0;
                float C03 = y2 - y0;
                float C12 = x2 - x0;
                // The depth gradient uses the unrounded coordinates. It needs its own zero check
                // because a triangle can be degenerate here while its rounded form is not.
                float crossExact = C01 * C12 - C03 * C02;
                if(crossExact == 0.0F) {
                    return;
                } else {
                    float D01 = s1 - s0;
                    float D02 = s2 - s0;
                    // Depth change per unit of y and per unit of x. Unlike the shade gradients,
                    // these are kept as floats.
                    float pixelZ_dx = (C12 * D01 - C02 * D02) / crossExact;
                    float pixelZ_dy = (D02 * C01 - D01 * C03) / crossExact;
                    float slope12 = 0.0F;
                    // Each slope is the change in ry per row along one edge. An edge that spans no
                    // rows keeps slope 0, which avoids a division by zero. The flat-edge tests
                    // below handle that case instead of relying on this slope.
                    if(rx2 != rx1) {
                        slope12 = (ry2 - ry1) / (rx2 - rx1);
                    }

                    float slope01 = 0.0F;
                    if(rx1 != rx0) {
                        slope01 = A01 / A02;
                    }

                    float slope02 = 0.0F;
                    if(rx2 != rx0) {
                        slope02 = A03 / A12;
                    }

                    RenderContext base1 = this.context;
                    // base1.scale is the integer divisor of the texture gradients. Long division by
                    // zero throws ArithmeticException, so it must be non-zero whenever texels
                    // exist.
                    int depth = base1.scale;
                    // Differences of the texture-space values from vertex 0 toward vertex 1 (note
                    // the sign: b0 - b1) and toward vertex 2 (b2 - b0).
                    int b10 = b0 - b1;
                    int c10 = c0 - c1;
                    int d10 = d0 - d1;
                    int b12 = b2 - b0;
                    int c12 = c2 - c0;
                    int d12 = d2 - d0;
                    // fixed-point texture gradients, divided by the view depth
                    int u_dx = b12 * c0 - c12 * b0 << 14;
                    // The numerators are shifted as longs so the shift cannot overflow 32 bits
                    // before the division. The products inside the parentheses are still formed in
                    // int, so they must fit in an int.
                    long divisor = depth;
                    // The per-span steps (u_dy, v_dy, w_dy) use a shift of 17, three bits more
                    // than the per-row steps and start terms. The two scales are used side by side
                    // in every run call.
                    int u_dy = (int)(((long)(c12 * d0 - d12 * c0) << 17) / divisor);
                    int u_x = (int)(((long)(d12 * b0 - b12 * d0) << 14) / divisor);
                    int v_dx = b10 * c0 - c10 * b0 << 14;
                    int v_dy = (int)(((long)(c10 * d0 - d10 * c0) << 17) / divisor);
                    int v_x = (int)(((long)(d10 * b0 - b10 * d0) << 14) / divisor);
                    int w_dx = c10 * b12 - b10 * c12 << 14;
                    int w_dy = (int)(((long)(c12 * d10 - c10 * d12) << 17) / divisor);
                    int w_x = (int)(((long)(b10 * d12 - d10 * b12) << 14) / divisor);
                    // Row start offsets into Rasterizer3.pixels. Only the first row of a triangle
                    // is looked up; later rows add Rasterizer3.width, so consecutive table entries
                    // must be exactly that far apart.
                    int[] scanlines = base1.rowOffsets;
                    int shadeLimit = base1.clipHeight;
                    // Pick the topmost vertex, the one with the smallest rx. On ties vertex 0 wins
                    // over the others, and vertex 1 wins over vertex 2.
                    if(rx0 <= rx1 && rx0 <= rx2) {
                        float clipLimit = shadeLimit;
                        // If the top vertex is at or past the row limit, the whole triangle is
                        // below it and nothing is drawn. Otherwise the lower vertices are pulled
                        // up to the limit so the row counts stop there.
                        if(!(rx0 >= clipLimit)) {
                            if(rx1 > clipLimit) {
                                rx1 = clipLimit;
                            }

                            if(rx2 > clipLimit) {
                                rx2 = clipLimit;
                            }

                            // Shade at span column 1 on the top vertex's row: shade(ry) = a0*512 +
                            // (ry - ry0)*dx gives this at ry = 1. Example: a0 = 10, ry0 = 3, dx =
                            // 1024 gives 5120 - 3072 + 1024 = 3072.
                            int shade = (a0 << 9) - (int)ry0 * pixelShade_dx + pixelShade_dx;
                            float pixelZ_x = this.startValue(y0, x0, s0, pixelZ_dx, pixelZ_dy);
                            // Decide whether vertex 1 or vertex 2 is reached first going down. The
                            // nearer one ends the upper part of the triangle.
                            if(rx1 < rx2) {
                                float minX_A;
                                // If the top lies above row 0, advance both edges and the shade by
                                // -rx0 rows so drawing starts at row 0. Example: rx0 = -3 with
                                // slope02 = 2 moves the long-edge position 6 units right.
                                if(rx0 < 0.0F) {
                                    minX_A = ry0 - slope02 * rx0;
                                    ry0 -= slope01 * rx0;
                                    shade -= (int)rx0 * pixelShade_dy;
                                    rx0 = 0.0F;
                                } else {
                                    minX_A = ry0;
                                }

                                // The middle vertex may also be above row 0. Slide it along edge
                                // 1-2 to row 0 so the lower part starts from the clipped position.
                                if(rx1 < 0.0F) {
                                    ry1 -= rx1 * slope12;
                                    rx1 = 0.0F;
                                }

                                // Texture start terms for the first drawn row, measured from the
                                // context's rowOffset. Each further row adds u_x, v_x and w_x.
                                int yStart = (int)rx0 - this.context.originY;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                // Choose which edge bounds the span on the low-ry side. With a
                                // proper top vertex, the edge with the smaller slope is on that
                                // side. With a flat top (rx0 == rx1), slope01 is 0 and
                                // meaningless, so edge 1-2 is compared instead.
                                if(rx0 != rx1 && slope02 < slope01 || rx0 == rx1 && slope02 > slope12) {
                                    // Row counts for the upper part (top to middle) and the lower
                                    // part (middle to bottom), both from rounded rows. A middle
                                    // vertex clamped to the limit leaves the lower part empty or
                                    // negative.
                                    float minX = (float)((int)(rx0 + 0.5F));
                                    float maxX_A = (float)((int)(rx1 + 0.5F));
                                    float maxX_B = (float)((int)(rx2 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    // Only valid because the top row was clamped to be
                                    // non-negative above.
                                    int xCoordinate = scanlines[(int)minX];

                                    // The count is decremented before the test, so the loop runs
                                    // exactly that many rows and zero or fewer draws nothing.
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        // In this branch the long edge 0-2 (minX_A) is passed as
                                        // the first span end and edge 0-1 as the second. Both are
                                        // truncated to int at each row.
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry0, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    // The lower part keeps the long edge and replaces edge 0-1
                                    // with edge 1-2. The shade, depth and texture values carry on
                                    // from where the upper part stopped.
                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    // Mirror of the branch above: the edges trade places in the
                                    // span arguments, while the stepping per row is the same.
                                    float minX = (float)((int)(rx0 + 0.5F));
                                    float maxX_A = (float)((int)(rx1 + 0.5F));
                                    float maxX_B = (float)((int)(rx2 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    int xCoordinate = scanlines[(int)minX];

                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry0, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        pixelZ_x += pixelZ_dy;
                                        wStart += w_x;
                                    }
                                }
                            } else {
                                float minX_A;
                                // Same clipping as the other case, but here the short edge ending
                                // at vertex 2 is the one that finishes first.
                                if(rx0 < 0.0F) {
                                    minX_A = ry0 - slope02 * rx0;
                                    ry0 -= slope01 * rx0;
                                    shade = (int)(shade - pixelShade_dy * rx0);
                                    rx0 = 0.0F;
                                } else {
                                    minX_A = ry0;
                                }

                                // Vertex 2 is the middle row here, so it is the one moved along
                                // edge 1-2 to row 0.
                                if(rx2 < 0.0F) {
                                    ry2 -= rx2 * slope12;
                                    rx2 = 0.0F;
                                }

                                int yStart = (int)rx0 - this.context.originY;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                // Flat-top test for this order. When rx0 == rx2, slope02 is 0, so
                                // edge 1-2 is compared against edge 0-1.
                                if(rx0 != rx2 && slope02 < slope01 || rx0 == rx2 && slope12 > slope01) {
                                    float minX = (float)((int)(rx0 + 0.5F));
                                    float maxX_A = (float)((int)(rx2 + 0.5F));
                                    float maxX_B = (float)((int)(rx1 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    int xCoordinate = scanlines[(int)minX];

                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry0, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        // In the lower part, edge 2-1 (tracked by ry2) replaces
                                        // edge 0-2. Edge 0-1, tracked by ry0, is the long edge
                                        // that continues.
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry2, (int)ry0, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    float minX = (float)((int)(rx0 + 0.5F));
                                    float maxX_A = (float)((int)(rx2 + 0.5F));
                                    float maxX_B = (float)((int)(rx1 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    int xCoordinate = scanlines[(int)minX];

                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry0, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope02;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry0, (int)ry2, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                }
                            }
                        }
                    } else if(rx1 <= rx2) {
                        float clipLimit = shadeLimit;
                        if(!(rx1 >= clipLimit)) {
                            if(rx2 > clipLimit) {
                                rx2 = clipLimit;
                            }

                            if(rx0 > clipLimit) {
                                rx0 = clipLimit;
                            }

                            // Same start-shade rule as for vertex 0, anchored at vertex 1's shade
                            // and column.
                            int shade = (a1 << 9) - (int)ry1 * pixelShade_dx + pixelShade_dx;
                            float pixelZ_x = this.startValue(y1, x1, s1, pixelZ_dx, pixelZ_dy);
                            if(rx2 < rx0) {
                                float minX_A;
                                // Clip to row 0 along edges 1-2 and 1-0. The shade is moved by the
                                // same number of rows.
                                if(rx1 < 0.0F) {
                                    shade -= (int)rx1 * pixelShade_dy;
                                    minX_A = ry1 - slope12 * rx1;
                                    ry1 -= slope01 * rx1;
                                    rx1 = 0.0F;
                                } else {
                                    minX_A = ry1;
                                }

                                // Vertex 2 is the middle row here, so it slides along edge 0-2 to
                                // row 0.
                                if(rx2 < 0.0F) {
                                    ry2 -= rx2 * slope02;
                                    rx2 = 0.0F;
                                }

                                int yStart = (int)rx1 - this.context.originY;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                // Flat-top test: when rx1 == rx2, slope12 is 0, so the long edge
                                // 1-0 is compared with edge 0-2.
                                if(rx1 != rx2 && slope01 < slope12 || rx1 == rx2 && slope01 > slope02) {
                                    float minX = (float)((int)(rx1 + 0.5F));
                                    float maxX_A = (float)((int)(rx2 + 0.5F));
                                    float maxX_B = (float)((int)(rx0 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    int xCoordinate = scanlines[(int)minX];

                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        minX_A += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)ry2, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        ry2 += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    float minX = (float)((int)(rx1 + 0.5F));
                                    float maxX_A = (float)((int)(rx2 + 0.5F));
                                    float maxX_B = (float)((int)(rx0 + 0.5F)) - maxX_A;
                                    float minX_A_step = maxX_A - minX;
                                    int xCoordinate = scanlines[(int)minX];

                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        minX_A += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry2, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        ry2 += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                }
                            } else {
                                // Vertex 0 is the middle row in this order. Its position is moved
                                // along edge 0-2 before the lower part starts.
                                float minX_A;
                                if(rx1 < 0.0F) {
                                    minX_A = ry1 - slope01 * rx1;
                                    ry1 -= slope12 * rx1;
                                    shade -= (int)rx1 * pixelShade_dy;
                                    rx1 = 0.0F;
                                } else {
                                    minX_A = ry1;
                                }

                                if(rx0 < 0.0F) {
                                    ry0 -= rx0 * slope02;
                                    rx0 = 0.0F;
                                }

                                int yStart = (int)rx1 - this.context.originY;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                float minX = (float)((int)(rx1 + 0.5F));
                                float maxX_A = (float)((int)(rx0 + 0.5F));
                                float maxX_B = (float)((int)(rx2 + 0.5F)) - maxX_A;
                                float minX_A_step = maxX_A - minX;
                                int xCoordinate = scanlines[(int)minX];
                                // Only the slopes decide the side here; there is no separate
                                // flat-top comparison in this order.
                                if(slope01 < slope12) {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope01;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry0, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry0 += slope02;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        minX_A += slope01;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)ry0, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry0 += slope02;
                                        ry1 += slope12;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                }
                            }
                        }
                    } else {
                        float clipLimit = shadeLimit;
                        if(!(rx2 >= clipLimit)) {
                            if(rx0 > clipLimit) {
                                rx0 = clipLimit;
                            }

                            if(rx1 > clipLimit) {
                                rx1 = clipLimit;
                            }

                            // Start shade anchored at vertex 2, by the same rule as the other
                            // orders.
                            int shade = (a2 << 9) - (int)ry2 * pixelShade_dx + pixelShade_dx;
                            float pixelZ_x = this.startValue(y2, x2, s2, pixelZ_dx, pixelZ_dy);
                            if(rx0 < rx1) {
                                float minX_A;
                                // Clip the top to row 0 along edges 2-0 and 2-1, moving the shade
                                // by the same number of rows.
                                if(rx2 < 0.0F) {
                                    shade -= (int)rx2 * pixelShade_dy;
                                    minX_A = ry2 - slope02 * rx2;
                                    ry2 -= slope12 * rx2;
                                    rx2 = 0.0F;
                                } else {
                                    minX_A = ry2;
                                }

                                // Vertex 0 is the middle row here, so it slides along edge 0-1 to
                                // row 0.
                                if(rx0 < 0.0F) {
                                    ry0 -= rx0 * slope01;
                                    rx0 = 0.0F;
                                }

                                int yStart = (int)rx2 - this.context.originY;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                float minX = (float)((int)(rx2 + 0.5F));
                                float maxX_A = (float)((int)(rx0 + 0.5F));
                                float maxX_B = (float)((int)(rx1 + 0.5F)) - maxX_A;
                                float minX_A_step = maxX_A - minX;
                                int xCoordinate = scanlines[(int)minX];
                                // No flat-top test is needed in this order. Vertex 2 is strictly
                                // above the others, so neither slope leaving it is a placeholder
                                // zero.
                                if(slope12 < slope02) {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry2, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry2, (int)ry0, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry2, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry0, (int)ry2, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        ry0 += slope01;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                }
                            } else {
                                // Same clipping as the previous order, but vertex 1 is the middle
                                // row and slides along edge 0-1.
                                float minX_A;
                                if(rx2 < 0.0F) {
                                    shade -= (int)rx2 * pixelShade_dy;
                                    minX_A = ry2 - slope02 * rx2;
                                    ry2 -= slope12 * rx2;
                                    rx2 = 0.0F;
                                } else {
                                    minX_A = ry2;
                                }

                                if(rx1 < 0.0F) {
                                    ry1 -= rx1 * slope01;
                                    rx1 = 0.0F;
                                }

                                int yStart = (int)rx2 - this.context.originY;
                                int uStart = u_dx + u_x * yStart;
                                int vStart = v_dx + v_x * yStart;
                                int wStart = w_dx + yStart * w_x;
                                float minX = (float)((int)(rx2 + 0.5F));
                                float maxX_A = (float)((int)(rx1 + 0.5F));
                                float maxX_B = (float)((int)(rx0 + 0.5F)) - maxX_A;
                                float minX_A_step = maxX_A - minX;
                                int xCoordinate = scanlines[(int)minX];
                                if(slope12 < slope02) {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry2, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    // The lower part replaces edge 2-1 with edge 1-0, while edge
                                    // 2-0 (minX_A) continues.
                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)ry1, (int)minX_A, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                } else {
                                    while((minX_A_step -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry2, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry2 += slope12;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }

                                    while((maxX_B -= 1.0F) >= 0.0F) {
                                        drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, xCoordinate, (int)minX_A, (int)ry1, shade, pixelShade_dx, pixelZ_x, pixelZ_dx, uStart, vStart, wStart, u_dy, v_dy, w_dy);
                                        ry1 += slope01;
                                        minX_A += slope02;
                                        shade += pixelShade_dy;
                                        xCoordinate += Rasterizer3.width;
                                        uStart += u_x;
                                        vStart += v_x;
                                        wStart += w_x;
                                        pixelZ_x += pixelZ_dy;
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }
    }

    /*
 * Fills a triangle row by row from its top vertex down, splitting it at the middle vertex into an
 * upper and a lower part. Each part is drawn by two loops, one for each left/right edge order, and
 * every row gets a colour and value gradient.
 */

    @Override
    void drawFaceCore(float y0, float y1, float y2, float x0, float x1, float x2, float v0, float v1,
                      float v2, int c0, int c1, int c2) {
        // Adding 0.5 and then truncating rounds non-negative coordinates to the nearest whole
        // number. Negative ones truncate toward zero, so -1.7 becomes -1. The results are kept as
        // floats.
        float ix0 = (int) (x0 + 0.5f);
        float ix1 = (int) (x1 + 0.5f);
        float ix2 = (int) (x2 + 0.5f);
        float iy0 = (int) (y0 + 0.5f);
        float iy1 = (int) (y1 + 0.5f);
        float iy2 = (int) (y2 + 0.5f);
        float dx1 = ix1 - ix0;
        float dy1 = iy1 - iy0;
        float dx2 = ix2 - ix0;
        float dy2 = iy2 - iy0;
        // This is twice the signed area of the rounded triangle. Zero means all three rounded
        // points lie on one line, so there is no gradient to solve for.
        float det = dx1 * dy2 - dx2 * dy1;
        if (det != 0) {
            // Colour gradient over the rounded screen triangle
            float cf0 = c0;
            float cf1 = c1;
            float cf2 = c2;
            float dcf1 = cf1 - cf0;
            float dcf2 = cf2 - cf0;
            // Cramer's rule for the plane through the three colours. For example, with vertices
            // (0,0), (4,0), (0,2) and colours 0, 8, 4, det is 8 and both dcdx and dcdy come out as
            // 2. That reproduces 8 at (4,0) and 4 at (0,2).
            float dcdx = (dcf1 * dy2 - dcf2 * dy1) / det;
            float dcdy = (dcf2 * dx1 - dcf1 * dx2) / det;
            // Value gradient over the unrounded triangle
            float ex1 = x1 - x0;
            float ey1 = y1 - y0;
            float ex2 = x2 - x0;
            float ey2 = y2 - y0;
            // The value gradient is solved separately on the unrounded coordinates, so it can be
            // degenerate even when det is not.
            float det2 = ex1 * ey2 - ex2 * ey1;
            if (det2 != 0) {
                float dv1 = v1 - v0;
                float dv2 = v2 - v0;
                float dvdx = (ey2 * dv1 - ey1 * dv2) / det2;
                float dvdy = (dv2 * ex1 - dv1 * ex2) / det2;
                // These are the x steps per row along edges 1-2, 0-1 and 0-2. Float division by
                // zero would give an infinity or NaN rather than throw, so a horizontal edge gets
                // slope 0. Such an edge covers no rows.
                float slope12;
                if (iy2 != iy1) {
                    slope12 = (ix2 - ix1) / (iy2 - iy1);
                } else {
                    slope12 = 0;
                }
                float slope01;
                if (iy1 != iy0) {
                    slope01 = dx1 / dy1;
                } else {
                    slope01 = 0;
                }
                float slope02;
                if (iy2 != iy0) {
                    slope02 = dx2 / dy2;
                } else {
                    slope02 = 0;
                }
                RenderContext context = this.context;
                int[] pixels = context.rowOffsets;
                int clipHeight = context.clipHeight;
                // Vertex 0 wins ties for the top. Vertex 1 is chosen only when strictly above
                // vertex 0, and vertex 2 only when strictly above both.
                if (iy0 <= iy1 && iy0 <= iy2) {
                    // Vertex 0 is the top
                    if (iy0 >= clipHeight) {
                        return;
                    }
                    // Lower vertices are clamped after the slopes were computed, so the edges keep
                    // their true slopes and only the row counts shrink.
                    if (iy1 > clipHeight) {
                        iy1 = clipHeight;
                    }
                    if (iy2 > clipHeight) {
                        iy2 = clipHeight;
                    }
                    // This is the colour extrapolated along the top vertex's row to column 1: cf0
                    // + dcdx * (1 - ix0). For example, cf0 100, dcdx 2 and ix0 10 give 82.
                    float colorAcc = cf0 - dcdx * ix0 + dcdx;
                    float valueStart = startValue(x0, y0, v0, dvdx, dvdy);
                    if (iy1 < iy2) {
                        float edgeX;
                        // When the top is above row 0, both edges and the colour are advanced by
                        // -iy0 rows so drawing starts at row 0. For example, ix0 10, slope02 0.5
                        // and iy0 -3 give edgeX 11.5.
                        if (iy0 < 0) {
                            edgeX = ix0 - slope02 * iy0;
                            ix0 -= slope01 * iy0;
                            colorAcc -= iy0 * dcdy;
                            iy0 = 0;
                        } else {
                            edgeX = ix0;
                        }
                        // A middle vertex above row 0 is moved along edge 1-2 down to row 0. The
                        // upper part then spans no rows.
                        if (iy1 < 0) {
                            ix1 -= iy1 * slope12;
                            iy1 = 0;
                        }
                        // The y values are whole numbers here, so this rounding leaves them
                        // unchanged. linesB counts the rows of the upper part and linesA those of
                        // the lower part. If the whole triangle lies above row 0, both counts end
                        // up zero or negative and no row is drawn.
                        float ya = (int) (iy0 + 0.5f);
                        float yb = (int) (iy1 + 0.5f);
                        float linesA = (int) (iy2 + 0.5f) - yb;
                        float linesB = yb - ya;
                        // The row's entry in the context table gives the starting offset. Each
                        // drawn row then advances it by Rasterizer3.width.
                        int offset = pixels[(int) ya];
                        // This decides whether the long edge 0-2 lies on the left. With a flat
                        // top, edges 0-2 and 1-2 meet at vertex 2, so the larger slope belongs to
                        // the left edge.
                        if (iy0 != iy1 && slope02 < slope01 || iy0 == iy1 && slope02 > slope12) {
                            // A pre-decrement test runs the body exactly linesB times, and never
                            // when the count is zero or negative.
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix0, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix0 += slope01;
                                // Stepping one row down adds dcdy to the column-1 colour and dvdy
                                // to the start value, which keeps both on their planes.
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            // In the lower part, edge 1-2 replaces edge 0-1. The long edge carries
                            // on from where the upper loop left it.
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix0, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    } else {
                        // Here vertex 2 is the middle vertex (iy2 <= iy1), so edge 1-2 forms the
                        // lower part's short side.
                        float edgeX;
                        if (iy0 < 0) {
                            edgeX = ix0 - slope02 * iy0;
                            ix0 -= slope01 * iy0;
                            colorAcc -= iy0 * dcdy;
                            iy0 = 0;
                        } else {
                            edgeX = ix0;
                        }
                        // A middle vertex above row 0 is moved along edge 1-2 down to row 0.
                        if (iy2 < 0) {
                            ix2 -= iy2 * slope12;
                            iy2 = 0;
                        }
                        float ya = (int) (iy0 + 0.5f);
                        float yb = (int) (iy2 + 0.5f);
                        float linesA = (int) (iy1 + 0.5f) - yb;
                        float linesB = yb - ya;
                        int offset = pixels[(int) ya];
                        // With a flat top at vertices 0 and 2, edges 0-1 and 1-2 meet at vertex 1.
                        // The larger slope is then on the left.
                        if (iy0 != iy2 && slope02 < slope01 || iy0 == iy2 && slope12 > slope01) {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix0, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix2, (int) ix0, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix0, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope02;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix0, (int) ix2, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    }
                } else if (iy1 <= iy2) {
                    // Vertex 1 is the top
                    if (iy1 >= clipHeight) {
                        return;
                    }
                    if (iy2 > clipHeight) {
                        iy2 = clipHeight;
                    }
                    if (iy0 > clipHeight) {
                        iy0 = clipHeight;
                    }
                    // This is the colour at column 1 of vertex 1's row, worked out the same way as
                    // for vertex 0.
                    float colorAcc = cf1 - dcdx * ix1 + dcdx;
                    float valueStart = startValue(x1, y1, v1, dvdx, dvdy);
                    // Vertex 1 is the top here. Edges 0-1 and 1-2 start at it, and edge 0-2 joins
                    // below the middle vertex.
                    if (iy2 < iy0) {
                        float edgeX;
                        if (iy1 < 0) {
                            colorAcc -= iy1 * dcdy;
                            edgeX = ix1 - slope12 * iy1;
                            ix1 -= slope01 * iy1;
                            iy1 = 0;
                        } else {
                            edgeX = ix1;
                        }
                        // A middle vertex 2 above row 0 is moved along edge 0-2 down to row 0.
                        if (iy2 < 0) {
                            ix2 -= iy2 * slope02;
                            iy2 = 0;
                        }
                        float ya = (int) (iy1 + 0.5f);
                        float yb = (int) (iy2 + 0.5f);
                        float linesA = (int) (iy0 + 0.5f) - yb;
                        float linesB = yb - ya;
                        int offset = pixels[(int) ya];
                        if (iy1 != iy2 && slope01 < slope12 || iy1 == iy2 && slope01 > slope02) {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                edgeX += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) ix2, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                ix2 += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                edgeX += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix2, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                ix2 += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    } else {
                        float edgeX;
                        // In this branch edgeX follows edge 0-1 and ix1 follows edge 1-2, the
                        // reverse of the branch above.
                        if (iy1 < 0) {
                            edgeX = ix1 - slope01 * iy1;
                            ix1 -= slope12 * iy1;
                            colorAcc -= iy1 * dcdy;
                            iy1 = 0;
                        } else {
                            edgeX = ix1;
                        }
                        // A middle vertex 0 above row 0 is moved along edge 0-2 down to row 0.
                        if (iy0 < 0) {
                            ix0 -= iy0 * slope02;
                            iy0 = 0;
                        }
                        float ya = (int) (iy1 + 0.5f);
                        float yb = (int) (iy0 + 0.5f);
                        float linesA = (int) (iy2 + 0.5f) - yb;
                        float linesB = yb - ya;
                        int offset = pixels[(int) ya];
                        if (slope01 < slope12) {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope01;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix0, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix0 += slope02;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                edgeX += slope01;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) ix0, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix0 += slope02;
                                ix1 += slope12;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    }
                } else {
                    // Vertex 2 is the top
                    if (iy2 >= clipHeight) {
                        return;
                    }
                    if (iy0 > clipHeight) {
                        iy0 = clipHeight;
                    }
                    if (iy1 > clipHeight) {
                        iy1 = clipHeight;
                    }
                    float colorAcc = cf2 - dcdx * ix2 + dcdx;
                    float valueStart = startValue(x2, y2, v2, dvdx, dvdy);
                    // Vertex 2 is strictly the highest here. Edges 1-2 and 0-2 start at it.
                    if (iy0 < iy1) {
                        float edgeX;
                        if (iy2 < 0) {
                            colorAcc -= iy2 * dcdy;
                            edgeX = ix2 - slope02 * iy2;
                            ix2 -= slope12 * iy2;
                            iy2 = 0;
                        } else {
                            edgeX = ix2;
                        }
                        // A middle vertex 0 above row 0 is moved along edge 0-1 down to row 0.
                        if (iy0 < 0) {
                            ix0 -= iy0 * slope01;
                            iy0 = 0;
                        }
                        float ya = (int) (iy2 + 0.5f);
                        float yb = (int) (iy0 + 0.5f);
                        float linesA = (int) (iy1 + 0.5f) - yb;
                        float linesB = yb - ya;
                        int offset = pixels[(int) ya];
                        if (slope12 < slope02) {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix2, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix2, (int) ix0, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix2, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix0, (int) ix2, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                ix0 += slope01;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    } else {
                        // Vertex 1 is the middle vertex here. Edge 0-1 replaces edge 1-2 for the
                        // lower part, while edge 0-2 carries on.
                        float edgeX;
                        if (iy2 < 0) {
                            colorAcc -= iy2 * dcdy;
                            edgeX = ix2 - slope02 * iy2;
                            ix2 -= slope12 * iy2;
                            iy2 = 0;
                        } else {
                            edgeX = ix2;
                        }
                        // A middle vertex 1 above row 0 is moved along edge 0-1 down to row 0.
                        if (iy1 < 0) {
                            ix1 -= iy1 * slope01;
                            iy1 = 0;
                        }
                        float ya = (int) (iy2 + 0.5f);
                        float yb = (int) (iy1 + 0.5f);
                        float linesA = (int) (iy0 + 0.5f) - yb;
                        float linesB = yb - ya;
                        int offset = pixels[(int) ya];
                        if (slope12 < slope02) {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix2, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) ix1, (int) edgeX, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        } else {
                            while (--linesB >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix2, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix2 += slope12;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                            while (--linesA >= 0) {
                                drawGradientSpan(Rasterizer3.pixels, offset, 0, 0, (int) edgeX, (int) ix1, colorAcc, dcdx,
                                        valueStart, dvdx);
                                ix1 += slope01;
                                edgeX += slope02;
                                colorAcc += dcdy;
                                offset += Rasterizer3.width;
                                valueStart += dvdy;
                            }
                        }
                    }
                }
            }
        }
    }

    /*
 * Triangle rasteriser whose textured path splits each face into an upper and a lower part at the
 * middle vertex and draws it one scanline at a time through drawPerspectiveRun.
 */

    /**
     * The xFp values are used as row coordinates and the yFp values as column coordinates.
     * Lighting comes from the per-vertex hsl values and texture mapping from the u_ vertex
     * triples. Nothing is drawn for a zero-area face or one whose top row is at or below
     * clipHeight.
     */
    @Override
	void drawFaceWarped(float xFpA, float xFpB, float xFpC, float yFpA, float yFpB, float yFpC, float zFpA, float zFpB, float zFpC, int hslA, int hslB, int hslC, int u_Xa, int u_Xb, int u_Xc, int u_Ya, int u_Yb, int u_Yc, int u_Za, int u_Zb, int u_Zc, int texture_id)
	{

		int[] texels = context.textures.getEntries(texture_id, 16776960);

		if (texels == null)
		{
			// no texels for this texture: draw it flat-shaded with its average colour
			int flatColor = context.textures.getOffset(texture_id, -291904146);
			// Each vertex keeps its own hsl input, so the fallback still shades across the face
			// through drawFaceCore.
			int colorA = clampSaturation(flatColor, hslA);
			int colorB = clampSaturation(flatColor, hslB);
			int colorC = clampSaturation(flatColor, hslC);
			drawFaceCore(xFpA, xFpB, xFpC, yFpA, yFpB, yFpC, zFpA, zFpB, zFpC, colorA, colorB, colorC);
			return;
		}

		dirty = context.textures.contains(texture_id, -520787235);
		// Casting (v + 0.5F) to int rounds to the nearest value only for non-negative v; a
		// negative value truncates toward zero, so -1.7 becomes -1.
		float x2 = (int)(yFpA + 0.5F);
		float y2 = (int)(yFpB + 0.5F);
		float z2 = (int)(yFpC + 0.5F);
		float x1 = (int)(xFpA + 0.5F);
		float y1 = (int)(xFpB + 0.5F);
		float z1 = (int)(xFpC + 0.5F);
		float bx = y2 - x2;
		float by = y1 - x1;
		float cx = z2 - x2;
		float cy = z1 - x1;
		// Twice the signed area in rounded pixels. Either winding is accepted, and zero means
		// every later division would fail, so the face is skipped.
		float lineCrossProduct = bx * cy - cx * by;
		if (lineCrossProduct == 0.0F) {
			return;
		}
		float k3 = hslB - hslA;
		float k2 = hslC - hslA;

		// Light gradients are in hsl units scaled by 512. For A=(col 0,row 0,hsl 100),
		// B=(10,0,120), C=(0,10,100): cross=100, k3=20, k2=0, so
		// lightXGradient=(20*10)*512/100=1024, which is 2 hsl per column, and lightYGradient=0.
		int lightXGradient = (int)(((k3 * cy) - (k2 * by)) * 512.0F / lineCrossProduct);
		int lightYGradient = (int)((k2 * bx - k3 * cx) * 512.0F / lineCrossProduct);

		float bxExact = yFpB - yFpA;
		float byExact = xFpB - xFpA;
		float cxExact = yFpC - yFpA;
		float cyExact = xFpC - xFpA;
		// The depth gradients use unrounded coordinates, and that area can still be zero when the
		// rounded one is not, so it is checked on its own.
		float exactCross = bxExact * cyExact - cxExact * byExact;
		if (exactCross == 0.0F) {
			return;
		}

		float dzB = zFpB - zFpA;
		float dzC = zFpC - zFpA;
		// u is the change in z per column and u1_ is the change in z per row.
		float u = (cyExact * dzB - byExact * dzC) / exactCross;
		float u1_ = (dzC * bxExact - dzB * cxExact) / exactCross;

		// Column change per row along B->C (dxdy1), A->B (dxdy2) and A->C (dxdy3). A horizontal
		// edge gets slope 0 instead of dividing by zero.
		float dxdy1 = 0.0F;
		if (z1 != y1) {
			dxdy1 = (z2 - y2) / (z1 - y1);
		}
		float dxdy2 = 0.0F;
		if (y1 != x1) {
			dxdy2 = bx / by;
		}
		float dxdy3 = 0.0F;
		if (z1 != x1) {
			dxdy3 = cx / cy;
		}

		RenderContext rc = context;

		int divisor = rc.scale;

		int dvaX 		= 		u_Xa - u_Xb;
		int dvaY 		= 		u_Ya - u_Yb;
		int dvaZ 		= 		u_Za - u_Zb;
		int dvbX 		=		u_Xc - u_Xa;
		int dvbY 		= 		u_Yc - u_Ya;
		int dvbZ 		=		u_Zc - u_Za;

		// texture-space vectors, stepped per column (X) and per row (Y)
		int uBase		=		(dvbX * u_Ya - dvbY * u_Xa) << 14;
		// Column steps carry 3 more bits of scale than the bases and row steps. The products are
		// widened to long before shifting and dividing so they cannot overflow int ahead of the
		// division by divisor.
		int uStepX		=		(int)(((long)(dvbY * u_Za - dvbZ * u_Ya) << 17) / (long)divisor);
		int uStepY		=		(int)(((long)(dvbZ * u_Xa - dvbX * u_Za) << 14) / (long)divisor);
		int vBase		=		(dvaX * u_Ya - dvaY * u_Xa) << 14;
		int vStepX		=		(int)(((long)(dvaY * u_Za - dvaZ * u_Ya) << 17) / (long)divisor);
		int vStepY		=		(int)(((long)(dvaZ * u_Xa - dvaX * u_Za) << 14) / (long)divisor);
		int wBase		=		(dvaY * dvbX - dvaX * dvbY) << 14;
		int wStepX		=		(int)(((long)(dvbY * dvaZ - dvaY * dvbZ) << 17) / (long)divisor);
		int wStepY		=		(int)(((long)(dvaX * dvbZ - dvaZ * dvbX) << 14) / (long)divisor);
		int[] rowTable	= 		rc.rowOffsets;
		int clipH 		= 		rc.clipHeight;

		// The branch is picked by the top vertex, the smallest row; ties go to A, then B.
		if (x1 <= y1 && x1 <= z1) {
			// If the top row is at or past clipHeight, the whole face is below the clip area.
			if (x1 >= clipH) {
				return;
			}
			// Clamping the other rows to clipHeight makes the row loops stop at the clip bottom.
			if (y1 > clipH) {
				y1 = clipH;
			}
			if (z1 > clipH) {
				z1 = clipH;
			}

			// Light is extrapolated from the top vertex back to column 0 and then offset by one
			// column step. Every row afterwards adds lightYGradient.
			int light = (hslA << 9) - (int) x2 * lightXGradient + lightXGradient;
			float xTave = startValue(yFpA, xFpA, zFpA, u, u1_);

			if (y1 < z1)
			{
				float xEdge;
				// A top above row 0 is moved to row 0 by advancing both edges, and the light, by
				// the number of skipped rows. After this, yStart is at least 0 and below
				// clipHeight, so rowTable[(int) yStart] stays in range.
				if (x1 < 0.0F)
				{
					xEdge = x2 - dxdy3 * x1;
					x2 -= dxdy2 * x1;
					light -= (int) x1 * lightYGradient;
					x1 = 0.0F;
				} else {
					xEdge = x2;
				}
				// The middle vertex is also moved to row 0 along its lower edge, so the row count
				// of the upper part becomes zero when it lies entirely above the clip area.
				if (y1 < 0.0F)
				{
					y2 -= y1 * dxdy1;
					y1 = 0.0F;
				}

				// The texture vectors are measured from context.originY, so they start at the
				// first drawn row and then advance by one row step per scanline.
				int rowOffset = (int) x1 - context.originY;
				int uxT = uBase + uStepY * rowOffset;
				int uyT = vBase + vStepY * rowOffset;
				int uzT = wBase + rowOffset * wStepY;

				// Chooses which edge is on the left. The long edge A->C is left when its slope is
				// smaller; with a flat top (A and B on one row), the two slopes from the top are
				// compared instead. drawPerspectiveRun expects the left column first.
				if ((x1 != y1 && dxdy3 < dxdy2) || (x1 == y1 && dxdy3 > dxdy1))
				{
					float yStart = (int)(x1 + 0.5F);
					float yMid = (int)(y1 + 0.5F);
					float lowerRows = (int)(z1 + 0.5F) - yMid;
					float upperRows = yMid - yStart;
					int dest_offset = rowTable[(int) yStart];
					// "while (--n >= 0)" runs n times and skips a part with zero or negative rows.
					// Edges, light, destination offset, texture vectors and xTave must all advance
					// together once per row.
					while (--upperRows >= 0.0F)
					{
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) xEdge, (int) x2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						xEdge += dxdy3;
						x2 += dxdy2;
						light += lightYGradient;
						dest_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					while (--lowerRows >= 0.0F)
					{
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) xEdge, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						xEdge += dxdy3;
						y2 += dxdy1;
						light += lightYGradient;
						dest_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					return;
				}

				float yStart = (int)(x1 + 0.5F);
				float yMid = (int)(y1 + 0.5F);
				float lowerRows = (int)(z1 + 0.5F) - yMid;
				float upperRows = yMid - yStart;
				int dest_offset = rowTable[(int) yStart];
				while (--upperRows >= 0.0F)
				{
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) x2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					xEdge += dxdy3;
					x2 += dxdy2;
					light += lightYGradient;
					dest_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F)
				{
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) y2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					xEdge += dxdy3;
					y2 += dxdy1;
					light += lightYGradient;
					dest_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}

			float xEdge;
			if (x1 < 0.0F) {
				xEdge = x2 - dxdy3 * x1;
				x2 -= dxdy2 * x1;
				light = (int) (light - lightYGradient * x1);
				x1 = 0.0F;
			} else {
				xEdge = x2;
			}
			if (z1 < 0.0F) {
				z2 -= z1 * dxdy1;
				z1 = 0.0F;
			}
			int rowOffset = (int) x1 - context.originY;
			int uxT = uBase + uStepY * rowOffset;
			int uyT = vBase + vStepY * rowOffset;
			int uzT = wBase + rowOffset * wStepY;

			// Same as the branch where B is the middle vertex, with C as the middle vertex, so the
			// lower part follows B->C from C down to B.
			if ((x1 != z1 && dxdy3 < dxdy2) || (x1 == z1 && dxdy1 > dxdy2))
			{
				float yStart = (int)(x1 + 0.5F);
				float yMid = (int)(z1 + 0.5F);
				float lowerRows = (int)(y1 + 0.5F) - yMid;
				float upperRows = yMid - yStart;
				int dest_offset = rowTable[(int) yStart];
				while (--upperRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) xEdge, (int) x2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					xEdge += dxdy3;
					x2 += dxdy2;
					light += lightYGradient;
					dest_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) z2, (int) x2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					z2 += dxdy1;
					x2 += dxdy2;
					light += lightYGradient;
					dest_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}

			float yStart = (int)(x1 + 0.5F);
			float yMid = (int)(z1 + 0.5F);
			float lowerRows = (int)(y1 + 0.5F) - yMid;
			float upperRows = yMid - yStart;
			int dest_offset = rowTable[(int) yStart];
			while (--upperRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) x2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				xEdge += dxdy3;
				x2 += dxdy2;
				light += lightYGradient;
				dest_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
			while (--lowerRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dest_offset, (int) x2, (int) z2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				z2 += dxdy1;
				x2 += dxdy2;
				light += lightYGradient;
				dest_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
		} else if (y1 <= z1) {
			if (y1 >= clipH) {
				return;
			}
			if (z1 > clipH) {
				z1 = clipH;
			}
			if (x1 > clipH) {
				x1 = clipH;
			}
			int light = (hslB << 9) - (int) y2 * lightXGradient + lightXGradient;
			float xTave = startValue(yFpB, xFpB, zFpB, u, u1_);

			if (z1 < x1)
			{
				float xEdge;
				if (y1 < 0.0F)
				{
					light -= (int) y1 * lightYGradient;
					xEdge = y2 - dxdy1 * y1;
					y2 -= dxdy2 * y1;
					y1 = 0.0F;
				} else {
					xEdge = y2;
				}
				if (z1 < 0.0F)
				{
					z2 -= z1 * dxdy3;
					z1 = 0.0F;
				}
				int rowOffset = (int) y1 - context.originY;
				int uxT = uBase + uStepY * rowOffset;
				int uyT = vBase + vStepY * rowOffset;
				int uzT = wBase + rowOffset * wStepY;

				if ((y1 != z1 && dxdy2 < dxdy1) || (y1 == z1 && dxdy2 > dxdy3))
				{
					float yStart = (int)(y1 + 0.5F);
					float yMid = (int)(z1 + 0.5F);
					float lowerRows = (int)(x1 + 0.5F) - yMid;
					float upperRows = yMid - yStart;
					int dst_offset = rowTable[(int) yStart];
					while (--upperRows >= 0.0F) {
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) y2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						y2 += dxdy2;
						xEdge += dxdy1;
						light += lightYGradient;
						dst_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					while (--lowerRows >= 0.0F) {
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) y2, (int) z2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						y2 += dxdy2;
						z2 += dxdy3;
						light += lightYGradient;
						dst_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					return;
				}

				float yStart = (int)(y1 + 0.5F);
				float yMid = (int)(z1 + 0.5F);
				float lowerRows = (int)(x1 + 0.5F) - yMid;
				float upperRows = yMid - yStart;
				int dst_offset = rowTable[(int) yStart];
				while (--upperRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) xEdge, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					y2 += dxdy2;
					xEdge += dxdy1;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) z2, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					y2 += dxdy2;
					z2 += dxdy3;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}

			float xEdge;
			if (y1 < 0.0F) {
				xEdge = y2 - dxdy2 * y1;
				y2 -= dxdy1 * y1;
				light -= (int) y1 * lightYGradient;
				y1 = 0.0F;
			} else {
				xEdge = y2;
			}
			if (x1 < 0.0F) {
				x2 -= x1 * dxdy3;
				x1 = 0.0F;
			}
			int rowOffset = (int) y1 - context.originY;
			int uxT = uBase + uStepY * rowOffset;
			int uyT = vBase + vStepY * rowOffset;
			int uzT = wBase + rowOffset * wStepY;
			float yStart = (int)(y1 + 0.5F);
			float yMid = (int)(x1 + 0.5F);
			float lowerRows = (int)(z1 + 0.5F) - yMid;
			float upperRows = yMid - yStart;
			int dst_offset = rowTable[(int) yStart];
			// With a flat top here (B and C on one row), dxdy2 and dxdy1 are the two slopes
			// leaving B, so comparing them alone picks the left edge.
			if (dxdy2 < dxdy1)
			{
				while (--upperRows >= 0.0F)
				{
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) xEdge, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					xEdge += dxdy2;
					y2 += dxdy1;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F)
				{
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) x2, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					x2 += dxdy3;
					y2 += dxdy1;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}

			while (--upperRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) y2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				xEdge += dxdy2;
				y2 += dxdy1;
				light += lightYGradient;
				dst_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
			while (--lowerRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) y2, (int) x2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				x2 += dxdy3;
				y2 += dxdy1;
				light += lightYGradient;
				dst_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
		} else {
			if (z1 >= clipH) {
				return;
			}
			if (x1 > clipH) {
				x1 = clipH;
			}
			if (y1 > clipH) {
				y1 = clipH;
			}
			int light = (hslC << 9) - (int) z2 * lightXGradient + lightXGradient;
			float xTave = startValue(yFpC, xFpC, zFpC, u, u1_);
			if (x1 < y1) {
				float xEdge;
				if (z1 < 0.0F) {
					light -= (int) z1 * lightYGradient;
					xEdge = z2 - dxdy3 * z1;
					z2 -= dxdy1 * z1;
					z1 = 0.0F;
				} else {
					xEdge = z2;
				}
				if (x1 < 0.0F) {
					x2 -= x1 * dxdy2;
					x1 = 0.0F;
				}
				int rowOffset = (int) z1 - context.originY;
				int uxT = uBase + uStepY * rowOffset;
				int uyT = vBase + vStepY * rowOffset;
				int uzT = wBase + rowOffset * wStepY;
				float yStart = (int)(z1 + 0.5F);
				float yMid = (int)(x1 + 0.5F);
				float lowerRows = (int)(y1 + 0.5F) - yMid;
				float upperRows = yMid - yStart;
				int dst_offset = rowTable[(int) yStart];
				// dxdy1 (C->B) and dxdy3 (C->A) are the two edges leaving C, so their order
				// decides which column is passed as the left one.
				if (dxdy1 < dxdy3)
				{
					while (--upperRows >= 0.0F)
					{
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) z2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						z2 += dxdy1;
						xEdge += dxdy3;
						light += lightYGradient;
						dst_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					while (--lowerRows >= 0.0F)
					{
						drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) z2, (int) x2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
						z2 += dxdy1;
						x2 += dxdy2;
						light += lightYGradient;
						dst_offset += Rasterizer3.width;
						uxT += uStepY;
						uyT += vStepY;
						uzT += wStepY;
						xTave += u1_;
					}
					return;
				}
				while (--upperRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) xEdge, (int) z2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					z2 += dxdy1;
					xEdge += dxdy3;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) x2, (int) z2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					z2 += dxdy1;
					x2 += dxdy2;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}

			float xEdge;
			if (z1 < 0.0F) {
				light -= (int) z1 * lightYGradient;
				xEdge = z2 - dxdy3 * z1;
				z2 -= dxdy1 * z1;
				z1 = 0.0F;
			} else {
				xEdge = z2;
			}
			if (y1 < 0.0F) {
				y2 -= y1 * dxdy2;
				y1 = 0.0F;
			}
			int rowOffset = (int) z1 - context.originY;
			int uxT = uBase + uStepY * rowOffset;
			int uyT = vBase + vStepY * rowOffset;
			int uzT = wBase + rowOffset * wStepY;
			float yStart = (int)(z1 + 0.5F);
			float yMid = (int)(y1 + 0.5F);
			float lowerRows = (int)(x1 + 0.5F) - yMid;
			float upperRows = yMid - yStart;
			int dst_offset = rowTable[(int) yStart];
			if (dxdy1 < dxdy3) {
				while (--upperRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) z2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					z2 += dxdy1;
					xEdge += dxdy3;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				while (--lowerRows >= 0.0F) {
					drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) y2, (int) xEdge, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
					y2 += dxdy2;
					xEdge += dxdy3;
					light += lightYGradient;
					dst_offset += Rasterizer3.width;
					uxT += uStepY;
					uyT += vStepY;
					uzT += wStepY;
					xTave += u1_;
				}
				return;
			}
			while (--upperRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) xEdge, (int) z2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				z2 += dxdy1;
				xEdge += dxdy3;
				light += lightYGradient;
				dst_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
			while (--lowerRows >= 0.0F) {
				drawPerspectiveRun(Rasterizer3.pixels, texels, 0, 0, dst_offset, (int) xEdge, (int) y2, light, lightXGradient, xTave, u, uxT, uyT, uzT, uStepX, vStepX, wStepX);
				y2 += dxdy2;
				xEdge += dxdy3;
				light += lightYGradient;
				dst_offset += Rasterizer3.width;
				uxT += uStepY;
				uyT += vStepY;
				uzT += wStepY;
				xTave += u1_;
			}
		}
	}

    /*
 * Draws one triangle into the shared pixel buffer a scanline at a time. Brightness, depth and
 * texture terms are stepped per row and handed to drawAffineSpan for each span.
 */

    /**
     * Takes screen y, x and depth per vertex, a brightness per vertex, three texture-space vectors
     * split into u, v and w parts, and a texture id. When the sampler has no texels for the id,
     * the face goes to drawFaceCore with per-vertex colours and nothing textured is drawn.
     */
    @Override
    void drawFaceCurved(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int b0, int b1, int b2, int u0, int u1, int u2, int v0, int v1, int v2, int w0, int w1, int w2, int tex) {
        int[] texels = this.context.textures.getEntries(tex, 16776960);
        RenderContext ctx = this.context;
        if (texels == null) {
            // Untextured fallback: shade the face with the texture's base colour
            int brightness = ctx.textures.getOffset(tex, 427462802);
            this.drawFaceCore(y0, y1, y2, x0, x1, x2, z0, z1, z2, FaceRasterizer.clampSaturation(brightness, b0), FaceRasterizer.clampSaturation(brightness, b1), FaceRasterizer.clampSaturation(brightness, b2));
            return;
        }
        this.dirty = ctx.textures.contains(tex, -520787235);

        // Vertex positions snapped to whole pixels
        float sx0 = (int) (x0 + 0.5f);
        float sx1 = (int) (x1 + 0.5f);
        float sx2 = (int) (x2 + 0.5f);
        float sy0 = (int) (y0 + 0.5f);
        float sy1 = (int) (y1 + 0.5f);
        float sy2 = (int) (y2 + 0.5f);
        float dxy0 = sx1 - sx0;
        float dxy1 = sy1 - sy0;
        float dxy2 = sx2 - sx0;
        float dxy3 = sy2 - sy0;
        // Twice the signed area of the snapped triangle. Zero means the three snapped points lie
        // on a line, so there is nothing to fill and the gradients below would divide by zero.
        // Example: (0,0), (4,0), (0,2) give 4*2 - 0*0 = 8.
        float area = dxy0 * dxy3 - dxy2 * dxy1;
        if (area == 0.0f) {
            return;
        }
        float db1 = b1 - b0;
        float db2 = b2 - b0;
        // Brightness gradients across the plane by Cramer's rule, kept with 9 fractional bits
        // (times 512). With the triangle (0,0), (4,0), (0,2) and brightness 0, 64, 0, shadeDx =
        // (64*2 - 0)*512/8 = 8192. That is 16 per pixel, reaching 64 after four pixels, and
        // shadeDy = 0.
        int shadeDx = (int) ((db1 * dxy3 - db2 * dxy1) * 512.0f / area);
        int shadeDy = (int) ((db2 * dxy0 - db1 * dxy2) * 512.0f / area);

        float dxy4 = x1 - x0;
        float dxy5 = y1 - y0;
        float dxy6 = x2 - x0;
        float dxy7 = y2 - y0;
        // The depth plane uses the unsnapped positions so depth keeps its sub-pixel accuracy. This
        // area can be zero when the snapped one is not, and the face is then skipped as well.
        float area2 = dxy4 * dxy7 - dxy6 * dxy5;
        if (area2 == 0.0f) {
            return;
        }
        float dz1 = z1 - z0;
        float dz2 = z2 - z0;
        float dzdx = (dxy7 * dz1 - dxy5 * dz2) / area2;
        float dzdy = (dz2 * dxy4 - dz1 * dxy6) / area2;

        // Inverse edge slopes in x per row: dyx0 for edge 1-2, dyx1 for edge 0-1, dyx2 for edge
        // 0-2. A horizontal edge gets 0 instead of a division by zero.
        float dyx0;
        if (sy2 != sy1) {
            dyx0 = (sx2 - sx1) / (sy2 - sy1);
        } else {
            dyx0 = 0.0f;
        }
        float dyx1;
        if (sy1 != sy0) {
            dyx1 = dxy0 / dxy1;
        } else {
            dyx1 = 0.0f;
        }
        float dyx2;
        if (sy2 != sy0) {
            dyx2 = dxy2 / dxy3;
        } else {
            dyx2 = 0.0f;
        }

        RenderContext tgt = this.context;
        int divisor = tgt.scale;

        int du1 = u0 - u1;
        int dv1 = v0 - v1;
        int dw1 = w0 - w1;
        int du2 = u2 - u0;
        int dv2 = v2 - v0;
        int dw2 = w2 - w0;

        // Perspective texture mapping terms: start value, per-pixel (dx) and per-row (dy) steps
        int texU = du2 * v0 - dv2 * u0 << 14;
        // The step terms are shifted in long so the << 14 keeps its high bits before the division
        // by the target's divisor. The start terms texU, texV and texW stay in int. A divisor of 0
        // makes the long division throw ArithmeticException.
        long div = divisor;
        int texUdx = (int) (((long) (dv2 * w0 - dw2 * v0) << 14) / div);
        int texUdy = (int) (((long) (dw2 * u0 - du2 * w0) << 14) / div);
        int texV = du1 * v0 - dv1 * u0 << 14;
        int texVdx = (int) (((long) (dv1 * w0 - dw1 * v0) << 14) / div);
        int texVdy = (int) (((long) (dw1 * u0 - du1 * w0) << 14) / div);
        int texW = dv1 * du2 - du1 * dv2 << 14;
        int texWdx = (int) (((long) (dv2 * dw1 - dv1 * dw2) << 14) / div);
        int texWdy = (int) (((long) (du1 * dw2 - dw1 * du2) << 14) / div);

        int[] rowOffsets = tgt.rowOffsets; // Scanline offset lookup table (y to buffer offset)
        int height = tgt.clipHeight;

        // Rasterize from the topmost vertex down, splitting the triangle at the middle vertex
        if (sy0 <= sy1 && sy0 <= sy2) {
            // A face whose top row is at or below the last row is off screen. Lower vertices are
            // clamped to the height so neither loop runs past the bottom row.
            float bottom = height;
            if (sy0 >= bottom) {
                return;
            }
            if (sy1 > bottom) {
                sy1 = bottom;
            }
            if (sy2 > bottom) {
                sy2 = bottom;
            }
            // Brightness is moved back from the top vertex's column to column 0, plus one step, in
            // the same 9-bit fixed point. Example: b0 = 10, sx0 = 3 and shadeDx = 512 give 5120 -
            // 1536 + 512 = 4096.
            int shade = (b0 << 9) - (int) sx0 * shadeDx + shadeDx;
            // startValue gets the unsnapped top vertex. Depth then moves by dzdy per row, and dzdx
            // is passed along for each span.
            float depth = this.startValue(x0, y0, z0, dzdx, dzdy);
            if (sy1 < sy2) {
                float xOther;
                // Clip the top. When the first vertex is above row 0, both edges and the
                // brightness are advanced by -sy0 rows so the walk starts on row 0. Example: sy0 =
                // -3 and dyx1 = 0.5 move sx0 by 1.5 and add 3 * shadeDy.
                if (sy0 < 0.0f) {
                    xOther = sx0 - dyx2 * sy0;
                    sx0 -= dyx1 * sy0;
                    shade -= (int) sy0 * shadeDy;
                    sy0 = 0.0f;
                } else {
                    xOther = sx0;
                }
                // A middle vertex above row 0 is slid down edge 1-2 to row 0 so the lower part
                // starts from the right x.
                if (sy1 < 0.0f) {
                    sx1 -= sy1 * dyx0;
                    sy1 = 0.0f;
                }
                // Texture terms are evaluated per row relative to the target's originY, so the
                // first drawn row starts rowDelta row steps away from it.
                int rowDelta = (int) sy0 - this.context.originY;
                int rowU = texU + texUdy * rowDelta;
                int rowV = texV + texVdy * rowDelta;
                int rowW = texW + rowDelta * texWdy;
                // Chooses which edge is on the left; the branches are arranged so the left x is
                // passed first to drawAffineSpan. With a flat top (sy0 == sy1) the upper part is
                // empty, and the slopes of the two lower edges decide instead.
                if (sy0 != sy1 && dyx2 < dyx1 || sy0 == sy1 && dyx2 > dyx0) {
                    float yStart = (int) (sy0 + 0.5f);
                    float yMid = (int) (sy1 + 0.5f);
                    // Row counts for the parts above and below the middle vertex. Example: top 2,
                    // middle 5 and bottom 9 give 3 upper and 4 lower rows.
                    float lowerRows = (int) (sy2 + 0.5f) - yMid;
                    float upperRows = yMid - yStart;
                    // yStart lies in [0, height) here because of the clipping above, so it picks a
                    // row from rowTable directly.
                    int offset = rowOffsets[(int) yStart];
                    // The pre-decrement runs the body exactly upperRows times, and not at all for
                    // a count of zero or less.
                    while (--upperRows >= 0.0f) {
                        this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx0, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                        xOther += dyx2;
                        sx0 += dyx1;
                        shade += shadeDy;
                        // Offset steps by Rasterizer3.width per row, so rowTable has to be spaced
                        // by that same width. Offset and all stepped terms carry on from the upper
                        // loop into the lower one without being reset.
                        offset += Rasterizer3.width;
                        rowU += texUdy;
                        rowV += texVdy;
                        rowW += texWdy;
                        depth += dzdy;
                    }
                    // The lower part continues on the row after the last upper row. The long edge
                    // keeps running and the short edge is replaced by the edge from the middle
                    // vertex.
                    while (--lowerRows >= 0.0f) {
                        this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                        xOther += dyx2;
                        sx1 += dyx0;
                        shade += shadeDy;
                        offset += Rasterizer3.width;
                        rowU += texUdy;
                        rowV += texVdy;
                        rowW += texWdy;
                        depth += dzdy;
                    }
                    return;
                }
                float yStart = (int) (sy0 + 0.5f);
                float yMid = (int) (sy1 + 0.5f);
                float lowerRows = (int) (sy2 + 0.5f) - yMid;
                float upperRows = yMid - yStart;
                int offset = rowOffsets[(int) yStart];
                while (--upperRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx0, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    xOther += dyx2;
                    sx0 += dyx1;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                while (--lowerRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    xOther += dyx2;
                    sx1 += dyx0;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    depth += dzdy;
                    rowW += texWdy;
                }
                return;
            }
            float xOther;
            if (sy0 < 0.0f) {
                xOther = sx0 - dyx2 * sy0;
                sx0 -= dyx1 * sy0;
                shade -= (int) sy0 * shadeDy;
                sy0 = 0.0f;
            } else {
                xOther = sx0;
            }
            if (sy2 < 0.0f) {
                sx2 -= sy2 * dyx0;
                sy2 = 0.0f;
            }
            int rowDelta = (int) sy0 - this.context.originY;
            int rowU = texU + texUdy * rowDelta;
            int rowV = texV + texVdy * rowDelta;
            int rowW = texW + rowDelta * texWdy;
            if (sy0 != sy2 && dyx2 < dyx1 || sy0 == sy2 && dyx0 > dyx1) {
                float yStart = (int) (sy0 + 0.5f);
                float yMid = (int) (sy2 + 0.5f);
                float lowerRows = (int) (sy1 + 0.5f) - yMid;
                float upperRows = yMid - yStart;
                int offset = rowOffsets[(int) yStart];
                while (--upperRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx0, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    xOther += dyx2;
                    sx0 += dyx1;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                while (--lowerRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx2, (int) sx0, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx2 += dyx0;
                    sx0 += dyx1;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                return;
            }
            float yStart = (int) (sy0 + 0.5f);
            float yMid = (int) (sy2 + 0.5f);
            float lowerRows = (int) (sy1 + 0.5f) - yMid;
            float upperRows = yMid - yStart;
            int offset = rowOffsets[(int) yStart];
            while (--upperRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx0, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                xOther += dyx2;
                sx0 += dyx1;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            while (--lowerRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx0, (int) sx2, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx2 += dyx0;
                sx0 += dyx1;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            return;
        }
        // Same walk with vertex 1 on top. Edge 1-0 (dyx1) and edge 1-2 (dyx0) start together, and
        // the middle vertex is whichever of 0 and 2 is higher. Ties in the tests above send a face
        // to the earlier vertex.
        if (sy1 <= sy2) {
            float bottom = height;
            if (sy1 >= bottom) {
                return;
            }
            if (sy2 > bottom) {
                sy2 = bottom;
            }
            if (sy0 > bottom) {
                sy0 = bottom;
            }
            int shade = (b1 << 9) - (int) sx1 * shadeDx + shadeDx;
            float depth = this.startValue(x1, y1, z1, dzdx, dzdy);
            if (sy2 < sy0) {
                float xOther;
                if (sy1 < 0.0f) {
                    shade -= (int) sy1 * shadeDy;
                    xOther = sx1 - dyx0 * sy1;
                    sx1 -= dyx1 * sy1;
                    sy1 = 0.0f;
                } else {
                    xOther = sx1;
                }
                if (sy2 < 0.0f) {
                    sx2 -= sy2 * dyx2;
                    sy2 = 0.0f;
                }
                int rowDelta = (int) sy1 - this.context.originY;
                int rowU = texU + texUdy * rowDelta;
                int rowV = texV + texVdy * rowDelta;
                int rowW = texW + rowDelta * texWdy;
                if (sy1 != sy2 && dyx1 < dyx0 || sy1 == sy2 && dyx1 > dyx2) {
                    float yStart = (int) (sy1 + 0.5f);
                    float yMid = (int) (sy2 + 0.5f);
                    float lowerRows = (int) (sy0 + 0.5f) - yMid;
                    float upperRows = yMid - yStart;
                    int offset = rowOffsets[(int) yStart];
                    while (--upperRows >= 0.0f) {
                        this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                        sx1 += dyx1;
                        xOther += dyx0;
                        shade += shadeDy;
                        offset += Rasterizer3.width;
                        rowU += texUdy;
                        rowV += texVdy;
                        rowW += texWdy;
                        depth += dzdy;
                    }
                    while (--lowerRows >= 0.0f) {
                        this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) sx2, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                        sx1 += dyx1;
                        sx2 += dyx2;
                        shade += shadeDy;
                        offset += Rasterizer3.width;
                        rowU += texUdy;
                        rowV += texVdy;
                        rowW += texWdy;
                        depth += dzdy;
                    }
                    return;
                }
                float yStart = (int) (sy1 + 0.5f);
                float yMid = (int) (sy2 + 0.5f);
                float lowerRows = (int) (sy0 + 0.5f) - yMid;
                float upperRows = yMid - yStart;
                int offset = rowOffsets[(int) yStart];
                while (--upperRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx1 += dyx1;
                    xOther += dyx0;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                while (--lowerRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx2, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx1 += dyx1;
                    sx2 += dyx2;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                return;
            }
            float xOther;
            if (sy1 < 0.0f) {
                xOther = sx1 - dyx1 * sy1;
                sx1 -= dyx0 * sy1;
                shade -= (int) sy1 * shadeDy;
                sy1 = 0.0f;
            } else {
                xOther = sx1;
            }
            if (sy0 < 0.0f) {
                sx0 -= sy0 * dyx2;
                sy0 = 0.0f;
            }
            int rowDelta = (int) sy1 - this.context.originY;
            int rowU = texU + texUdy * rowDelta;
            int rowV = texV + texVdy * rowDelta;
            int rowW = texW + rowDelta * texWdy;
            float yStart = (int) (sy1 + 0.5f);
            float yMid = (int) (sy0 + 0.5f);
            float lowerRows = (int) (sy2 + 0.5f) - yMid;
            float upperRows = yMid - yStart;
            int offset = rowOffsets[(int) yStart];
            // Here only the two upper slopes decide the left edge; no separate flat-top test is
            // made.
            if (dyx1 < dyx0) {
                while (--upperRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    xOther += dyx1;
                    sx1 += dyx0;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                while (--lowerRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx0, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx0 += dyx2;
                    sx1 += dyx0;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                return;
            }
            while (--upperRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                xOther += dyx1;
                sx1 += dyx0;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            while (--lowerRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) sx0, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx0 += dyx2;
                sx1 += dyx0;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            return;
        }
        // Vertex 2 is on top. Edges 2-1 (dyx0) and 2-0 (dyx2) start together.
        float bottom = height;
        if (sy2 >= bottom) {
            return;
        }
        if (sy0 > bottom) {
            sy0 = bottom;
        }
        if (sy1 > bottom) {
            sy1 = bottom;
        }
        int shade = (b2 << 9) - (int) sx2 * shadeDx + shadeDx;
        float depth = this.startValue(x2, y2, z2, dzdx, dzdy);
        if (sy0 < sy1) {
            float xOther;
            if (sy2 < 0.0f) {
                shade -= (int) sy2 * shadeDy;
                xOther = sx2 - dyx2 * sy2;
                sx2 -= dyx0 * sy2;
                sy2 = 0.0f;
            } else {
                xOther = sx2;
            }
            if (sy0 < 0.0f) {
                sx0 -= sy0 * dyx1;
                sy0 = 0.0f;
            }
            int rowDelta = (int) sy2 - this.context.originY;
            int rowU = texU + texUdy * rowDelta;
            int rowV = texV + texVdy * rowDelta;
            int rowW = texW + rowDelta * texWdy;
            float yStart = (int) (sy2 + 0.5f);
            float yMid = (int) (sy0 + 0.5f);
            float lowerRows = (int) (sy1 + 0.5f) - yMid;
            float upperRows = yMid - yStart;
            int offset = rowOffsets[(int) yStart];
            if (dyx0 < dyx2) {
                while (--upperRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx2, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx2 += dyx0;
                    xOther += dyx2;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                while (--lowerRows >= 0.0f) {
                    this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx2, (int) sx0, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                    sx2 += dyx0;
                    sx0 += dyx1;
                    shade += shadeDy;
                    offset += Rasterizer3.width;
                    rowU += texUdy;
                    rowV += texVdy;
                    rowW += texWdy;
                    depth += dzdy;
                }
                return;
            }
            while (--upperRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx2, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx2 += dyx0;
                xOther += dyx2;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            while (--lowerRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx0, (int) sx2, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx2 += dyx0;
                sx0 += dyx1;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            return;
        }
        float xOther;
        if (sy2 < 0.0f) {
            shade -= (int) sy2 * shadeDy;
            xOther = sx2 - dyx2 * sy2;
            sx2 -= dyx0 * sy2;
            sy2 = 0.0f;
        } else {
            xOther = sx2;
        }
        if (sy1 < 0.0f) {
            sx1 -= sy1 * dyx1;
            sy1 = 0.0f;
        }
        int rowDelta = (int) sy2 - this.context.originY;
        int rowU = texU + texUdy * rowDelta;
        int rowV = texV + texVdy * rowDelta;
        int rowW = texW + rowDelta * texWdy;
        float yStart = (int) (sy2 + 0.5f);
        float yMid = (int) (sy1 + 0.5f);
        float lowerRows = (int) (sy0 + 0.5f) - yMid;
        float upperRows = yMid - yStart;
        int offset = rowOffsets[(int) yStart];
        if (dyx0 < dyx2) {
            while (--upperRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx2, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx2 += dyx0;
                xOther += dyx2;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            while (--lowerRows >= 0.0f) {
                this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) sx1, (int) xOther, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
                sx1 += dyx1;
                xOther += dyx2;
                shade += shadeDy;
                offset += Rasterizer3.width;
                rowU += texUdy;
                rowV += texVdy;
                rowW += texWdy;
                depth += dzdy;
            }
            return;
        }
        while (--upperRows >= 0.0f) {
            this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx2, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
            sx2 += dyx0;
            xOther += dyx2;
            shade += shadeDy;
            offset += Rasterizer3.width;
            rowU += texUdy;
            rowV += texVdy;
            rowW += texWdy;
            depth += dzdy;
        }
        while (--lowerRows >= 0.0f) {
            this.drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, offset, (int) xOther, (int) sx1, shade, shadeDx, depth, dzdx, rowU, rowV, rowW, texUdx, texVdx, texWdx);
            sx1 += dyx1;
            xOther += dyx2;
            shade += shadeDy;
            offset += Rasterizer3.width;
            rowU += texUdy;
            rowV += texVdy;
            rowW += texWdy;
            depth += dzdy;
        }
    }

    /*
 * Rows come from the x coordinates and columns from the y coordinates. Rounded x picks the
 * lineOffsets entry and rounded y is the column handed to drawAffineSpan, so the sx* values hold
 * rows and the sy* values hold columns.
 */

	/**
	 * Fills a textured triangle. It splits the triangle at the middle vertex and walks rows down
	 * from the top one. Each row steps both edge columns, the a-value, the depth value and the
	 * a/b/c vectors. A triangle with zero area in rounded or unrounded coordinates draws nothing.
	 */
	@Override
	void drawFaceStriped(float x0, float x1, float x2, float y0, float y1, float y2,
						 float z0, float z1, float z2, int a0, int a1, int a2, int b0, int b1, int b2,
						 int c0, int c1, int c2, int d0, int d1, int d2, int texture)
	{
		int[] tex = this.context.textures.getEntries(texture, 16776960);
		RenderContext render = this.context;
		if (tex == null)
		{
			// No texture pixels available: draw through the untextured path instead
			int textureBase = render.textures.getOffset(texture, -243569497);
			// Draws with the texture's base value, putting each a-value through clampSaturation.
			this.drawFaceCore(x0, x1, x2, y0, y1, y2, z0, z1, z2, FaceRasterizer.clampSaturation(textureBase, a0),
					FaceRasterizer.clampSaturation(textureBase, a1), FaceRasterizer.clampSaturation(textureBase, a2));
			return;
		}
		// Set only on the textured path, since the untextured fallback returns before this.
		dirty = render.textures.contains(texture, -520787235);
		// Rounds to nearest by adding 0.5 and truncating. Truncation goes toward zero, so 2.6
		// becomes 3 but -0.9 becomes 0.
		float sy0 = (int)(y0 + 0.5F);
		float sy1 = (int)(y1 + 0.5F);
		float sy2 = (int)(y2 + 0.5F);
		float sx0 = (int)(x0 + 0.5F);
		float sx1 = (int)(x1 + 0.5F);
		float sx2 = (int)(x2 + 0.5F);
		float dy1 = sy1 - sy0;
		float dx1 = sx1 - sx0;
		float dy2 = sy2 - sy0;
		float dx2 = sx2 - sx0;
		// Twice the signed area in rounded coordinates. Zero means the vertices are collinear and
		// nothing is drawn.
		float det = dy1 * dx2 - dy2 * dx1;
		if (det != 0.0F)
		{
			float du1 = a1 - a0;
			float du2 = a2 - a0;
			// Column gradient of the a-values in 9-bit fixed point. Example: a = 0, 10, 0 at (row,
			// column) (0,0), (0,10), (10,0) gives det = 100 and dudx = 10*10*512/100 = 512, which
			// is 1.0 per column. dudy is 0.
			int dudx = (int)((du1 * dx2 - du2 * dx1) * 512.0F / det);
			int dudy = (int)((du2 * dy1 - du1 * dy2) * 512.0F / det);
			float py1 = y1 - y0;
			float px1 = x1 - x0;
			float py2 = y2 - y0;
			float px2 = x2 - x0;
			// The depth gradients use the unrounded coordinates, so they get their own area check.
			float det2 = py1 * px2 - py2 * px1;
			if (det2 != 0.0F)
			{
				float pz1 = z1 - z0;
				float pz2 = z2 - z0;
				// Depth change per column. The next line gives the change per row.
				float invSlopeDzdx = (px2 * pz1 - px1 * pz2) / det2;
				float invSlopeDzdy = (pz2 * py1 - pz1 * py2) / det2;
				float invSlope12;
				// An edge whose ends share a row spans no rows, so its slope is set to 0 instead
				// of dividing by zero.
				if (sx2 != sx1)
				{
					invSlope12 = (sy2 - sy1) / (sx2 - sx1);
				}
				else
				{
					invSlope12 = 0.0F;
				}
				float invSlope01;
				if (sx1 != sx0)
				{
					invSlope01 = dy1 / dx1;
				}
				else
				{
					invSlope01 = 0.0F;
				}
				float invSlope02;
				if (sx2 != sx0)
				{
					invSlope02 = dy2 / dx2;
				}
				else
				{
					invSlope02 = 0.0F;
				}
				RenderContext context = this.context;
				int divisor = context.scale;
				int s0 = b0 - b1;
				int s1 = c0 - c1;
				int s2 = d0 - d1;
				int t1 = b2 - b0;
				int t2 = c2 - c0;
				int t3 = d2 - d0;
				// The shift binds looser than the subtraction, so the whole difference is scaled
				// by 2^14. ex, invSlopeDudx and invSlopeDudy are the z, x and y components of t ×
				// (b0, c0, d0). Only the z part is left undivided.
				int ex = t1 * c0 - t2 * b0 << 14;
				long divisorLong = divisor;
				// Shifted as a long before dividing by divisor. A zero divisor makes the long
				// division throw ArithmeticException.
				int invSlopeDudx = (int)(((long)(t2 * d0 - t3 * c0) << 14) / divisorLong);
				int invSlopeDudy = (int)(((long)(t3 * b0 - t1 * d0) << 14) / divisorLong);
				// ey, invSlopeDvdx and invSlopeDvdy are the z, x and y components of s × (b0, c0,
				// d0), with s = (s0, s1, s2).
				int ey = s0 * c0 - s1 * b0 << 14;
				int invSlopeDvdx = (int)(((long)(s1 * d0 - s2 * c0) << 14) / divisorLong);
				int invSlopeDvdy = (int)(((long)(s2 * b0 - s0 * d0) << 14) / divisorLong);
				// ez, dzdx and dzdy are the z, x and y components of t × s.
				int ez = s1 * t1 - s0 * t2 << 14;
				int dzdx = (int)(((long)(t2 * s2 - s1 * t3) << 14) / divisorLong);
				int dzdy = (int)(((long)(s0 * t3 - s2 * t1) << 14) / divisorLong);
				int[] lineOffsets = context.rowOffsets;
				int bottom = context.clipHeight;
				// The topmost vertex starts the walk; the triangle is split at the middle vertex
				if (sx0 <= sx1 && sx0 <= sx2)
				{
					float limit = bottom;
					// Nothing is drawn when the top row is at or below clipBottom. The lower
					// vertices are clamped to clipBottom so the row loops stop there.
					if (!(sx0 >= limit))
					{
						if (sx1 > limit)
						{
							sx1 = limit;
						}
						if (sx2 > limit)
						{
							sx2 = limit;
						}
						// Start value of a in 9-bit fixed point. It is moved back to column 0 of
						// the top row and then forward one column step.
						int ti = (a0 << 9) - (int)sy0 * dudx + dudx;
						// scan steps by invSlopeDzdy per row. drawAffineSpan receives invSlopeDzdx
						// for the step per column.
						float scan = startValue(y0, x0, z0, invSlopeDzdx, invSlopeDzdy);
						if (sx1 < sx2)
						{
							float secondEdge;
							// Rows above 0 are skipped by moving both edges and ti forward by -sx0
							// rows. Example: sx0 = -3 and invSlope01 = 2 move sy0 six columns
							// right.
							if (sx0 < 0.0F)
							{
								secondEdge = sy0 - invSlope02 * sx0;
								sy0 -= invSlope01 * sx0;
								ti -= (int)sx0 * dudy;
								sx0 = 0.0F;
							}
							else
							{
								secondEdge = sy0;
							}
							// A middle vertex above row 0 is moved along edge 1-2 to row 0, so the
							// second half starts at the right column.
							if (sx1 < 0.0F)
							{
								sy1 -= sx1 * invSlope12;
								sx1 = 0.0F;
							}
							// Advances the a, b and c vectors from clipTop to the first drawn row.
							int bone = (int)sx0 - this.context.originY;
							int a = ex + invSlopeDudy * bone;
							int b = ey + invSlopeDvdy * bone;
							int c = ez + bone * dzdy;
							// Picks the left edge. When the edges leave vertex 0 together, the
							// smaller slope is left. When the top edge is flat, the slopes of the
							// lower edges decide. The left column is passed first to
							// drawAffineSpan.
							if (sx0 != sx1 && invSlope02 < invSlope01 || sx0 == sx1 && invSlope02 > invSlope12)
							{
								float startRight = (int)(sx0 + 0.5F);
								float endRight = (int)(sx1 + 0.5F);
								// dist counts rows from the top vertex to the middle one, and
								// dist2 from the middle to the bottom. --dist >= 0 runs a loop
								// dist times, and not at all when the count is zero or negative.
								float dist2 = (int)(sx2 + 0.5F) - endRight;
								float dist = endRight - startRight;
								// The start row here is at least 0 and below clipBottom, so
								// lineOffsets must cover rows 0 to clipBottom - 1.
								int offset = lineOffsets[(int)startRight];
								while (--dist >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy0, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									secondEdge += invSlope02;
									sy0 += invSlope01;
									ti += dudy;
									// Only the first row offset is read from lineOffsets. Later
									// rows are taken to lie Rasterizer3.width entries apart.
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								while (--dist2 >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									secondEdge += invSlope02;
									sy1 += invSlope12;
									ti += dudy;
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								return;
							}
							float startRight = (int)(sx0 + 0.5F);
							float endRight = (int)(sx1 + 0.5F);
							float dist2 = (int)(sx2 + 0.5F) - endRight;
							float dist = endRight - startRight;
							int offset = lineOffsets[(int)startRight];
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy0, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								secondEdge += invSlope02;
								sy0 += invSlope01;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								secondEdge += invSlope02;
								sy1 += invSlope12;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								scan += invSlopeDzdy;
								c += dzdy;
							}
							return;
						}
						float secondEdge;
						if (sx0 < 0.0F)
						{
							secondEdge = sy0 - invSlope02 * sx0;
							sy0 -= invSlope01 * sx0;
							ti -= (int)sx0 * dudy;
							sx0 = 0.0F;
						}
						else
						{
							secondEdge = sy0;
						}
						if (sx2 < 0.0F)
						{
							sy2 -= sx2 * invSlope12;
							sx2 = 0.0F;
						}
						int bone = (int)sx0 - this.context.originY;
						int a = ex + invSlopeDudy * bone;
						int b = ey + invSlopeDvdy * bone;
						int c = ez + bone * dzdy;
						// Vertex 1 is the bottom one here. The long edge is 0-1, and the second
						// half follows edge 2-1 from vertex 2.
						if (sx0 != sx2 && invSlope02 < invSlope01 || sx0 == sx2 && invSlope12 > invSlope01)
						{
							float startRight = (int)(sx0 + 0.5F);
							float endRight = (int)(sx2 + 0.5F);
							float dist2 = (int)(sx1 + 0.5F) - endRight;
							float dist = endRight - startRight;
							int offset = lineOffsets[(int)startRight];
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy0, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								secondEdge += invSlope02;
								sy0 += invSlope01;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy2, (int)sy0, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy2 += invSlope12;
								sy0 += invSlope01;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							return;
						}
						float startRight = (int)(sx0 + 0.5F);
						float endRight = (int)(sx2 + 0.5F);
						float dist2 = (int)(sx1 + 0.5F) - endRight;
						float dist = endRight - startRight;
						int offset = lineOffsets[(int)startRight];
						while (--dist >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy0, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							secondEdge += invSlope02;
							sy0 += invSlope01;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
						while (--dist2 >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy0, (int)sy2, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							sy2 += invSlope12;
							sy0 += invSlope01;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
					}
				}
				else if (sx1 <= sx2)
				{
					float limit = bottom;
					if (!(sx1 >= limit))
					{
						if (sx2 > limit)
						{
							sx2 = limit;
						}
						if (sx0 > limit)
						{
							sx0 = limit;
						}
						// The same walk with vertex 1 on top, with the edge pairs and slopes
						// rotated to match.
						int ti = (a1 << 9) - (int)sy1 * dudx + dudx;
						float scan = startValue(y1, x1, z1, invSlopeDzdx, invSlopeDzdy);
						if (sx2 < sx0)
						{
							float secondEdge;
							if (sx1 < 0.0F)
							{
								ti -= (int)sx1 * dudy;
								secondEdge = sy1 - invSlope12 * sx1;
								sy1 -= invSlope01 * sx1;
								sx1 = 0.0F;
							}
							else
							{
								secondEdge = sy1;
							}
							if (sx2 < 0.0F)
							{
								sy2 -= sx2 * invSlope02;
								sx2 = 0.0F;
							}
							int bone = (int)sx1 - this.context.originY;
							int a = ex + invSlopeDudy * bone;
							int b = ey + invSlopeDvdy * bone;
							int c = ez + bone * dzdy;
							if (sx1 != sx2 && invSlope01 < invSlope12 || sx1 == sx2 && invSlope01 > invSlope02)
							{
								float startRight = (int)(sx1 + 0.5F);
								float endRight = (int)(sx2 + 0.5F);
								float dist2 = (int)(sx0 + 0.5F) - endRight;
								float dist = endRight - startRight;
								int offset = lineOffsets[(int)startRight];
								while (--dist >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									sy1 += invSlope01;
									secondEdge += invSlope12;
									ti += dudy;
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								while (--dist2 >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)sy2, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									sy1 += invSlope01;
									sy2 += invSlope02;
									ti += dudy;
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								return;
							}
							float startRight = (int)(sx1 + 0.5F);
							float endRight = (int)(sx2 + 0.5F);
							float dist2 = (int)(sx0 + 0.5F) - endRight;
							float dist = endRight - startRight;
							int offset = lineOffsets[(int)startRight];
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy1 += invSlope01;
								secondEdge += invSlope12;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy2, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy1 += invSlope01;
								sy2 += invSlope02;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							return;
						}
						float secondEdge;
						if (sx1 < 0.0F)
						{
							secondEdge = sy1 - invSlope01 * sx1;
							sy1 -= invSlope12 * sx1;
							ti -= (int)sx1 * dudy;
							sx1 = 0.0F;
						}
						else
						{
							secondEdge = sy1;
						}
						if (sx0 < 0.0F)
						{
							sy0 -= sx0 * invSlope02;
							sx0 = 0.0F;
						}
						int bone = (int)sx1 - this.context.originY;
						int a = ex + invSlopeDudy * bone;
						int b = ey + invSlopeDvdy * bone;
						int c = ez + bone * dzdy;
						float startRight = (int)(sx1 + 0.5F);
						float endRight = (int)(sx0 + 0.5F);
						float dist2 = (int)(sx2 + 0.5F) - endRight;
						float dist = endRight - startRight;
						int offset = lineOffsets[(int)startRight];
						// Of the two edges leaving vertex 1, the one with the smaller slope is the
						// left edge.
						if (invSlope01 < invSlope12)
						{
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								secondEdge += invSlope01;
								sy1 += invSlope12;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy0, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy0 += invSlope02;
								sy1 += invSlope12;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							return;
						}
						while (--dist >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							secondEdge += invSlope01;
							sy1 += invSlope12;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
						while (--dist2 >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)sy0, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							sy0 += invSlope02;
							sy1 += invSlope12;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
					}
				}
				else
				{
					float limit = bottom;
					if (!(sx2 >= limit))
					{
						if (sx0 > limit)
						{
							sx0 = limit;
						}
						if (sx1 > limit)
						{
							sx1 = limit;
						}
						// The same walk with vertex 2 on top.
						int ti = (a2 << 9) - (int)sy2 * dudx + dudx;
						float scan = startValue(y2, x2, z2, invSlopeDzdx, invSlopeDzdy);
						if (sx0 < sx1)
						{
							float secondEdge;
							if (sx2 < 0.0F)
							{
								ti -= (int)sx2 * dudy;
								secondEdge = sy2 - invSlope02 * sx2;
								sy2 -= invSlope12 * sx2;
								sx2 = 0.0F;
							}
							else
							{
								secondEdge = sy2;
							}
							if (sx0 < 0.0F)
							{
								sy0 -= sx0 * invSlope01;
								sx0 = 0.0F;
							}
							int bone = (int)sx2 - this.context.originY;
							int a = ex + invSlopeDudy * bone;
							int b = ey + invSlopeDvdy * bone;
							int c = ez + bone * dzdy;
							float startRight = (int)(sx2 + 0.5F);
							float endRight = (int)(sx0 + 0.5F);
							float dist2 = (int)(sx1 + 0.5F) - endRight;
							float dist = endRight - startRight;
							int offset = lineOffsets[(int)startRight];
							if (invSlope12 < invSlope02)
							{
								while (--dist >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy2, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									sy2 += invSlope12;
									secondEdge += invSlope02;
									ti += dudy;
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								while (--dist2 >= 0)
								{
									drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy2, (int)sy0, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
									sy2 += invSlope12;
									sy0 += invSlope01;
									ti += dudy;
									offset += Rasterizer3.width;
									a += invSlopeDudy;
									b += invSlopeDvdy;
									c += dzdy;
									scan += invSlopeDzdy;
								}
								return;
							}
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy2, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy2 += invSlope12;
								secondEdge += invSlope02;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy0, (int)sy2, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy2 += invSlope12;
								sy0 += invSlope01;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							return;
						}
						float secondEdge;
						if (sx2 < 0.0F)
						{
							ti -= (int)sx2 * dudy;
							secondEdge = sy2 - invSlope02 * sx2;
							sy2 -= invSlope12 * sx2;
							sx2 = 0.0F;
						}
						else
						{
							secondEdge = sy2;
						}
						if (sx1 < 0.0F)
						{
							sy1 -= sx1 * invSlope01;
							sx1 = 0.0F;
						}
						int bone = (int)sx2 - this.context.originY;
						int a = ex + invSlopeDudy * bone;
						int b = ey + invSlopeDvdy * bone;
						int c = ez + bone * dzdy;
						float startRight = (int)(sx2 + 0.5F);
						float endRight = (int)(sx1 + 0.5F);
						float dist2 = (int)(sx0 + 0.5F) - endRight;
						float dist = endRight - startRight;
						int offset = lineOffsets[(int)startRight];
						if (invSlope12 < invSlope02)
						{
							while (--dist >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy2, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy2 += invSlope12;
								secondEdge += invSlope02;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							while (--dist2 >= 0)
							{
								drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)sy1, (int)secondEdge, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
								sy1 += invSlope01;
								secondEdge += invSlope02;
								ti += dudy;
								offset += Rasterizer3.width;
								a += invSlopeDudy;
								b += invSlopeDvdy;
								c += dzdy;
								scan += invSlopeDzdy;
							}
							return;
						}
						while (--dist >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy2, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							sy2 += invSlope12;
							secondEdge += invSlope02;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
						while (--dist2 >= 0)
						{
							drawAffineSpan(Rasterizer3.pixels, tex, 0, 0, offset, (int)secondEdge, (int)sy1, ti, dudx, scan, invSlopeDzdx, a, b, c, invSlopeDudx, invSlopeDvdx, dzdx);
							sy1 += invSlope01;
							secondEdge += invSlope02;
							ti += dudy;
							offset += Rasterizer3.width;
							a += invSlopeDudy;
							b += invSlopeDvdy;
							c += dzdy;
							scan += invSlopeDzdy;
						}
					}
				}
			}
		}
	}

    /**
     * Blends a pixel: the old pixel's channels are scaled by {@code opacity / 256}
     * and {@code color} is added.
     * <p>
     * The pixel is only written where the target's write mask and the depth
     * comparison mask both allow it; elsewhere the old pixel is kept.
     * </p>
     *
     * @param pixels  array to write to
     * @param buffer  depth buffer
     * @param offset  offset
     * @param color   color added to the scaled old pixel
     * @param opacity scale factor for the old pixel, out of 256
     * @param depth   z axis
     * @see #differenceSignMask(float, float)
     */
    final void blendPixel(final int[] pixels, final float[] buffer, final int offset, final int 
            color, final int opacity, final float depth) {
        final int old = pixels[offset];
        final int mask = context.colorWriteMask & differenceSignMask(buffer[offset], depth);
        // Red and blue share one multiply: the 8-bit gap between them holds each product, since
        // 255 × 256 fits in 16 bits. The old alpha byte is dropped. Example: 200 at opacity 128
        // gives 100.
        final int up = (old & 0x00FF00FF) * opacity >> 8 & 0x00FF00FF;
        final int down = ((old & 0x0000FF00) * opacity >> 8) & 0x0000FF00;
        final int color2 = up + down + color;
        // Bitwise select: set mask bits take the blended value, clear bits keep the old pixel.
        pixels[offset] = (mask & color2) + (~mask & old);
    }

    /*
 * Textured triangle rasterizer. Vertices are snapped to whole pixels for edge walking and shading,
 * while depth uses the unsnapped positions. Spans are emitted one row at a time from top to bottom
 * through drawAffineSpan.
 */

    // Rasterizes a shaded, perspective-textured triangle; falls back to the
    // texture's flat colour when no texels are available.
    @Override
    void drawFaceSmooth(
            float yA, float yB, float yC, float xA, float xB, float xC,
            float zA, float zB, float zC, int shadeA, int shadeB, int shadeC,
            int originX, int mX, int nX, int originY, int mY, int nY,
            int originZ, int mZ, int nZ, int textureId
    ) {
        // A null texel array sends the face down the flat-colour path. The textured path below
        // relies on texels being non-null.
        int[] texels = this.context.textures.getEntries(textureId, 16776960);
        RenderContext target = this.context;
        if (texels == null) {
            int flatColor = context.textures.getOffset(textureId, -1704021402);
            // Each vertex shade is combined with the single flat colour, so the fallback still
            // varies across the face. It draws and returns without setting dirty.
            drawFaceCore(yA, yB, yC, xA, xB, xC, zA, zB, zC, FaceRasterizer.clampSaturation(flatColor, shadeA),
                    FaceRasterizer.clampSaturation(flatColor, shadeB), FaceRasterizer.clampSaturation(flatColor, shadeC));
            return;
        }
        // Set only on the textured path, since the flat fallback has already returned.
        dirty = context.textures.contains(textureId, -520787235);
        // Rounds to nearest by adding 0.5 and truncating. Truncation goes toward zero, so negative
        // inputs round up: -1.7 becomes -1.2 and then -1, not -2. All edge walking below starts
        // from these whole-pixel values.
        float x0 = (float)((int)(xA + 0.5F));
        float x1 = (float)((int)(xB + 0.5F));
        float x2 = (float)((int)(xC + 0.5F));
        float y0 = (float)((int)(yA + 0.5F));
        float y1 = (float)((int)(yB + 0.5F));
        float y2 = (float)((int)(yC + 0.5F));
        float dx01 = x1 - x0;
        float dy01 = y1 - y0;
        float dx02 = x2 - x0;
        float dy02 = y2 - y0;
        // Twice the signed area of the snapped triangle. Zero means the snapped vertices are
        // collinear and nothing is drawn. The sign follows the winding and cancels in the gradient
        // divisions below.
        float area = dx01 * dy02 - dx02 * dy01;
        if (area != 0.0F) {
            float dShade01 = (float)(shadeB - shadeA);
            float dShade02 = (float)(shadeC - shadeA);
            // Shade gradients are in 9-bit fixed point (×512). Example: shades 0, 512, 0 at (0,0),
            // (10,0), (0,10) give area 100 and shadeStepX = 512·10·512/100 = 26214, about 51.2 per
            // pixel, which is 512 spread over 10 pixels. shadeStepY is 0 in that example. The cast
            // truncates toward zero.
            int shadeStepX = (int)((dShade01 * dy02 - dShade02 * dy01) * 512.0F / area);
            int shadeStepY = (int)((dShade02 * dx01 - dShade01 * dx02) * 512.0F / area);
            float exactDx01 = xB - xA;
            float exactDy01 = yB - yA;
            float exactDx02 = xC - xA;
            float exactDy02 = yC - yA;
            // Depth uses the unsnapped coordinates, so its gradient follows the input positions
            // exactly. A triangle that is degenerate before snapping draws nothing, even when the
            // snapped area is non-zero.
            float exactArea = exactDx01 * exactDy02 - exactDx02 * exactDy01;
            if (exactArea != 0.0F) {
                float dz01 = zB - zA;
                float dz02 = zC - zA;
                float depthStepX = (exactDy02 * dz01 - exactDy01 * dz02) / exactArea;
                float depthStepY = (dz02 * exactDx01 - dz01 * exactDx02) / exactArea;
                float slope12;
                // A horizontal edge spans no rows, so its slope is never stepped; the 0 only
                // avoids dividing by zero.
                if (y2 != y1) {
                    slope12 = (x2 - x1) / (y2 - y1);
                } else {
                    slope12 = 0.0F;
                }

                float slope01;
                if (y1 != y0) {
                    slope01 = dx01 / dy01;
                } else {
                    slope01 = 0.0F;
                }

                float slope02;
                if (y2 != y0) {
                    slope02 = dx02 / dy02;
                } else {
                    slope02 = 0.0F;
                }

                RenderContext view = this.context;
                int divisor = view.scale;
                // mD runs from M to the origin, but nD runs from the origin to N. Reversing either
                // subtraction flips the sign of every coefficient built from it.
                int mDx = originX - mX;
                int mDy = originY - mY;
                int mDz = originZ - mZ;
                int nDx = nX - originX;
                int nDy = nY - originY;
                int nDz = nZ - originZ;
                // texture-space gradients from the origin/M/N vectors
                int uOrigin = nDx * originY - nDy * originX << 14;
                long divisorL = divisor;
                // The u coefficients are the components of nD × origin, the v coefficients those
                // of mD × origin and the w coefficients those of nD × mD. Their x and y parts
                // become per-column and per-row steps, and their z part becomes the origin term.
                // Only the steps are divided by divisor, which must be non-zero or the long
                // division throws ArithmeticException. The products are still formed in int; only
                // their difference is widened to long before the 14-bit shift and the division.
                int uStepX = (int)(((long)(nDy * originZ - nDz * originY) << 14) / divisorL);
                int uStepY = (int)(((long)(nDz * originX - nDx * originZ) << 14) / divisorL);
                // Shift binds looser than subtraction, so the whole difference is shifted, as in
                // the other origin terms.
                int vOrigin = mDx * originY - mDy * originX << 14;
                int vStepX = (int)(((long)(mDy * originZ - mDz * originY) << 14) / divisorL);
                int vStepY = (int)(((long)(mDz * originX - mDx * originZ) << 14) / divisorL);
                int wOrigin = mDy * nDx - mDx * nDy << 14;
                int wStepX = (int)(((long)(nDy * mDz - mDy * nDz) << 14) / divisorL);
                int wStepY = (int)(((long)(mDx * nDz - mDz * nDx) << 14) / divisorL);
                // rowOffsets is indexed by the top row after clipping, which is a whole number in
                // [0, clipMax - 1]. The table must therefore cover at least clipMax rows. The
                // offset is then advanced by Rasterizer3.width per row, so consecutive rows are
                // taken to be that far apart.
                int[] rowOffsets = view.rowOffsets;
                int clipMax = view.clipHeight;
                // Three cases by topmost vertex: A when it is at or above both others, else B when
                // it is at or above C, else C. Ties go to the earlier vertex, and that decides
                // which of the later branches can ever see a flat top edge.
                if (y0 <= y1 && y0 <= y2) {
                    float clipLimit = clipMax;
                    // A top vertex at or below clipMax puts the whole triangle below the drawable
                    // rows, so nothing is drawn. Lower vertices are clamped to clipMax so row
                    // counts never run past it.
                    if (!(y0 >= clipLimit)) {
                        if (y1 > clipLimit) {
                            y1 = clipLimit;
                        }

                        if (y2 > clipLimit) {
                            y2 = clipLimit;
                        }

                        // Shade is kept in ×512 fixed point relative to screen column 0 rather
                        // than x0, plus one column step. The same row value therefore works
                        // whichever edge starts the span. It uses the snapped x0, taken before top
                        // clipping moves x0.
                        int shade = (shadeA << 9) - (int)x0 * shadeStepX + shadeStepX;
                        float depth = this.startValue(xA, yA, zA, depthStepX, depthStepY);
                        // otherX walks edge A→C and x0 walks edge A→B, both starting at A.
                        // Whichever of B and C is higher is the middle vertex, and edge B→C takes
                        // over from it for the lower part.
                        if (y1 < y2) {
                            float otherX;
                            // Top clipping advances both edges by -y0 rows so they start on row 0.
                            // Example: y0 = -3 and slope02 = 2 move otherX 6 pixels right, and
                            // shade gains 3 row steps.
                            if (y0 < 0.0F) {
                                otherX = x0 - slope02 * y0;
                                x0 -= slope01 * y0;
                                shade -= (int)y0 * shadeStepY;
                                y0 = 0.0F;
                            } else {
                                otherX = x0;
                            }

                            // When the middle vertex is also above row 0, its x is moved along
                            // edge B→C to row 0 so the lower part starts there. The upper part
                            // then has no rows.
                            if (y1 < 0.0F) {
                                x1 -= y1 * slope12;
                                y1 = 0.0F;
                            }

                            // u, v and w are stepped per row from row baseY, so they must start at
                            // the first drawn row, which is known only after top clipping.
                            int rowDelta = (int)y0 - this.context.originY;
                            int u = uOrigin + uStepY * rowDelta;
                            int v = vOrigin + vStepY * rowDelta;
                            int w = wOrigin + rowDelta * wStepY;
                            // Chooses the order in which the long edge A→C, carried in otherX, is
                            // the first x passed to drawAffineSpan. With a flat top (y0 == y1) the
                            // upper part has no rows and slope01 is never used, so the long edge
                            // is compared with B→C instead.
                            if (y0 != y1 && slope02 < slope01 || y0 == y1 && slope02 > slope12) {
                                float startRow = (float)((int)(y0 + 0.5F));
                                float midRow = (float)((int)(y1 + 0.5F));
                                // Rows are already whole numbers here (snapped, then clamped to 0
                                // or clipMax), so these roundings leave them unchanged. upperRows
                                // counts rows from the top vertex to the middle one, and lowerRows
                                // from the middle to the bottom.
                                float lowerRows = (float)((int)(y2 + 0.5F)) - midRow;
                                float upperRows = midRow - startRow;
                                int rowOffset = rowOffsets[(int)startRow];
                                while (true) {
                                    // Decrement-then-test runs the body exactly upperRows times; a
                                    // zero or negative count draws nothing. Edges stay float
                                    // between rows and are truncated only when passed as span
                                    // ends.
                                    upperRows -= 1.0F;
                                    if (!(upperRows >= 0.0F)) {
                                        break;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x0, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    otherX += slope02;
                                    x0 += slope01;
                                    // Every interpolated value advances by exactly one row step
                                    // per drawn row. Leaving one out puts it out of step with
                                    // rowOffset for the rest of the triangle.
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                                // Continues from the row, edges and gradients where the upper loop
                                // stopped; only the finished short edge is replaced. The method
                                // returns from here, so the blocks that follow are never reached
                                // from this one.
                                while (true) {
                                    lowerRows -= 1.0F;
                                    if (!(lowerRows >= 0.0F)) {
                                        return;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    otherX += slope02;
                                    x1 += slope12;
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                            }
                            // Mirror of the block above, with the long edge as the second span
                            // end.
                            float startRow = (float)((int)(y0 + 0.5F));
                            float midRow = (float)((int)(y1 + 0.5F));
                            float lowerRows = (float)((int)(y2 + 0.5F)) - midRow;
                            float upperRows = midRow - startRow;
                            int rowOffset = rowOffsets[(int)startRow];
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x0, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                otherX += slope02;
                                x0 += slope01;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                otherX += slope02;
                                x1 += slope12;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                depth += depthStepY;
                                w += wStepY;
                            }
                        }
                        float otherX;
                        if (y0 < 0.0F) {
                            otherX = x0 - slope02 * y0;
                            x0 -= slope01 * y0;
                            shade -= (int)y0 * shadeStepY;
                            y0 = 0.0F;
                        } else {
                            otherX = x0;
                        }

                        if (y2 < 0.0F) {
                            x2 -= y2 * slope12;
                            y2 = 0.0F;
                        }

                        int rowDelta = (int)y0 - this.context.originY;
                        int u = uOrigin + uStepY * rowDelta;
                        int v = vOrigin + vStepY * rowDelta;
                        int w = wOrigin + rowDelta * wStepY;
                        // The same choice with C as the middle vertex. With a flat top (y0 == y2),
                        // edge B→C replaces edge A→C in the comparison against A→B.
                        if (y0 != y2 && slope02 < slope01 || y0 == y2 && slope12 > slope01) {
                            float startRow = (float)((int)(y0 + 0.5F));
                            float midRow = (float)((int)(y2 + 0.5F));
                            float lowerRows = (float)((int)(y1 + 0.5F)) - midRow;
                            float upperRows = midRow - startRow;
                            int rowOffset = rowOffsets[(int)startRow];
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x0, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                otherX += slope02;
                                x0 += slope01;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x2, (int)x0, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x2 += slope12;
                                x0 += slope01;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                        }
                        float startRow = (float)((int)(y0 + 0.5F));
                        float midRow = (float)((int)(y2 + 0.5F));
                        float lowerRows = (float)((int)(y1 + 0.5F)) - midRow;
                        float upperRows = midRow - startRow;
                        int rowOffset = rowOffsets[(int)startRow];
                        while (true) {
                            upperRows -= 1.0F;
                            if (!(upperRows >= 0.0F)) {
                                break;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x0, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            otherX += slope02;
                            x0 += slope01;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
                            u += uStepY;
                            v += vStepY;
                            w += wStepY;
                            depth += depthStepY;
                        }
                        while (true) {
                            lowerRows -= 1.0F;
                            if (!(lowerRows >= 0.0F)) {
                                return;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x0, (int)x2, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            x2 += slope12;
                            x0 += slope01;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
                            u += uStepY;
                            v += vStepY;
                            w += wStepY;
                            depth += depthStepY;
                        }
                    }
                } else if (y1 <= y2) {
                    float clipLimit = clipMax;
                    if (!(y1 >= clipLimit)) {
                        if (y2 > clipLimit) {
                            y2 = clipLimit;
                        }

                        if (y0 > clipLimit) {
                            y0 = clipLimit;
                        }

                        int shade = (shadeB << 9) - (int)x1 * shadeStepX + shadeStepX;
                        float depth = this.startValue(xB, yB, zB, depthStepX, depthStepY);
                        // When C is above A, C is the middle vertex; otherwise A is. The only
                        // possible flat top is B level with C, which is why only this sub-case
                        // tests for it.
                        if (y2 < y0) {
                            float otherX;
                            if (y1 < 0.0F) {
                                shade -= (int)y1 * shadeStepY;
                                // Clipping from B advances edge B→C (slope12) and edge B→A
                                // (slope01) by -y1 rows, and adds the matching shade rows.
                                otherX = x1 - slope12 * y1;
                                x1 -= slope01 * y1;
                                y1 = 0.0F;
                            } else {
                                otherX = x1;
                            }

                            if (y2 < 0.0F) {
                                x2 -= y2 * slope02;
                                y2 = 0.0F;
                            }

                            int rowDelta = (int)y1 - this.context.originY;
                            int u = uOrigin + uStepY * rowDelta;
                            int v = vOrigin + vStepY * rowDelta;
                            int w = wOrigin + rowDelta * wStepY;
                            if (y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope02) {
                                float startRow = (float)((int)(y1 + 0.5F));
                                float midRow = (float)((int)(y2 + 0.5F));
                                float lowerRows = (float)((int)(y0 + 0.5F)) - midRow;
                                float upperRows = midRow - startRow;
                                int rowOffset = rowOffsets[(int)startRow];
                                while (true) {
                                    upperRows -= 1.0F;
                                    if (!(upperRows >= 0.0F)) {
                                        break;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    x1 += slope01;
                                    otherX += slope12;
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                                while (true) {
                                    lowerRows -= 1.0F;
                                    if (!(lowerRows >= 0.0F)) {
                                        return;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)x2, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    x1 += slope01;
                                    x2 += slope02;
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                            }
                            float startRow = (float)((int)(y1 + 0.5F));
                            float midRow = (float)((int)(y2 + 0.5F));
                            float lowerRows = (float)((int)(y0 + 0.5F)) - midRow;
                            float upperRows = midRow - startRow;
                            int rowOffset = rowOffsets[(int)startRow];
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x1 += slope01;
                                otherX += slope12;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x2, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x1 += slope01;
                                x2 += slope02;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                        }
                        float otherX;
                        if (y1 < 0.0F) {
                            otherX = x1 - slope01 * y1;
                            x1 -= slope12 * y1;
                            shade -= (int)y1 * shadeStepY;
                            y1 = 0.0F;
                        } else {
                            otherX = x1;
                        }

                        if (y0 < 0.0F) {
                            x0 -= y0 * slope02;
                            y0 = 0.0F;
                        }

                        int rowDelta = (int)y1 - this.context.originY;
                        int u = uOrigin + uStepY * rowDelta;
                        int v = vOrigin + vStepY * rowDelta;
                        int w = wOrigin + rowDelta * wStepY;
                        // A is the middle vertex here and strictly below B, so the top edge is
                        // never flat and the slope comparison alone sets the span order.
                        float startRow = (float)((int)(y1 + 0.5F));
                        float midRow = (float)((int)(y0 + 0.5F));
                        float lowerRows = (float)((int)(y2 + 0.5F)) - midRow;
                        float upperRows = midRow - startRow;
                        int rowOffset = rowOffsets[(int)startRow];
                        if (slope01 < slope12) {
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                otherX += slope01;
                                x1 += slope12;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x0, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x0 += slope02;
                                x1 += slope12;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                        }
                        while (true) {
                            upperRows -= 1.0F;
                            if (!(upperRows >= 0.0F)) {
                                break;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            otherX += slope01;
                            x1 += slope12;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
                            u += uStepY;
                            v += vStepY;
                            w += wStepY;
                            depth += depthStepY;
                        }
                        while (true) {
                            lowerRows -= 1.0F;
                            if (!(lowerRows >= 0.0F)) {
                                return;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)x0, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            x0 += slope02;
                            x1 += slope12;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
                            u += uStepY;
                            v += vStepY;
                            w += wStepY;
                            depth += depthStepY;
                        }
                    }
                } else {
                    // C is topmost here and strictly above both A and B; ties with A went to the
                    // first branch and ties with B to the second.
                    float clipLimit = clipMax;
                    if (!(y2 >= clipLimit)) {
                        if (y0 > clipLimit) {
                            y0 = clipLimit;
                        }

                        if (y1 > clipLimit) {
                            y1 = clipLimit;
                        }

                        int shade = (shadeC << 9) - (int)x2 * shadeStepX + shadeStepX;
                        float depth = this.startValue(xC, yC, zC, depthStepX, depthStepY);
                        // C is the unique top vertex in both sub-cases, so span order is decided
                        // by slopes alone, with no flat-top test.
                        if (y0 < y1) {
                            float otherX;
                            // Clipping from C advances otherX along C→A (slope02) and x2 along C→B
                            // (slope12) by -y2 rows.
                            if (y2 < 0.0F) {
                                shade -= (int)y2 * shadeStepY;
                                otherX = x2 - slope02 * y2;
                                x2 -= slope12 * y2;
                                y2 = 0.0F;
                            } else {
                                otherX = x2;
                            }

                            if (y0 < 0.0F) {
                                x0 -= y0 * slope01;
                                y0 = 0.0F;
                            }

                            int rowDelta = (int)y2 - this.context.originY;
                            int u = uOrigin + uStepY * rowDelta;
                            int v = vOrigin + vStepY * rowDelta;
                            int w = wOrigin + rowDelta * wStepY;
                            float startRow = (float)((int)(y2 + 0.5F));
                            float midRow = (float)((int)(y0 + 0.5F));
                            float lowerRows = (float)((int)(y1 + 0.5F)) - midRow;
                            float upperRows = midRow - startRow;
                            int rowOffset = rowOffsets[(int)startRow];
                            if (slope12 < slope02) {
                                while (true) {
                                    upperRows -= 1.0F;
                                    if (!(upperRows >= 0.0F)) {
                                        break;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x2, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    x2 += slope12;
                                    otherX += slope02;
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                                while (true) {
                                    lowerRows -= 1.0F;
                                    if (!(lowerRows >= 0.0F)) {
                                        return;
                                    }
                                    drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x2, (int)x0, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                    x2 += slope12;
                                    x0 += slope01;
                                    shade += shadeStepY;
                                    rowOffset += Rasterizer3.width;
                                    u += uStepY;
                                    v += vStepY;
                                    w += wStepY;
                                    depth += depthStepY;
                                }
                            }
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x2, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x2 += slope12;
                                otherX += slope02;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x0, (int)x2, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x2 += slope12;
                                x0 += slope01;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                        }
                        float otherX;
                        if (y2 < 0.0F) {
                            shade -= (int)y2 * shadeStepY;
                            otherX = x2 - slope02 * y2;
                            x2 -= slope12 * y2;
                            y2 = 0.0F;
                        } else {
                            otherX = x2;
                        }

                        if (y1 < 0.0F) {
                            x1 -= y1 * slope01;
                            y1 = 0.0F;
                        }

                        int rowDelta = (int)y2 - this.context.originY;
                        int u = uOrigin + uStepY * rowDelta;
                        int v = vOrigin + vStepY * rowDelta;
                        int w = wOrigin + rowDelta * wStepY;
                        float startRow = (float)((int)(y2 + 0.5F));
                        float midRow = (float)((int)(y1 + 0.5F));
                        float lowerRows = (float)((int)(y0 + 0.5F)) - midRow;
                        float upperRows = midRow - startRow;
                        int rowOffset = rowOffsets[(int)startRow];
                        if (slope12 < slope02) {
                            while (true) {
                                upperRows -= 1.0F;
                                if (!(upperRows >= 0.0F)) {
                                    break;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x2, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x2 += slope12;
                                otherX += slope02;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                            while (true) {
                                lowerRows -= 1.0F;
                                if (!(lowerRows >= 0.0F)) {
                                    return;
                                }
                                drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)x1, (int)otherX, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                                x1 += slope01;
                                otherX += slope02;
                                shade += shadeStepY;
                                rowOffset += Rasterizer3.width;
                                u += uStepY;
                                v += vStepY;
                                w += wStepY;
                                depth += depthStepY;
                            }
                        }
                        while (true) {
                            upperRows -= 1.0F;
                            if (!(upperRows >= 0.0F)) {
                                break;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x2, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            x2 += slope12;
                            otherX += slope02;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
                            u += uStepY;
                            v += vStepY;
                            w += wStepY;
                            depth += depthStepY;
                        }
                        while (true) {
                            lowerRows -= 1.0F;
                            if (!(lowerRows >= 0.0F)) {
                                return;
                            }
                            drawAffineSpan(Rasterizer3.pixels, texels, 0, 0, rowOffset, (int)otherX, (int)x1, shade, shadeStepX, depth, depthStepX, u, v, w, uStepX, vStepX, wStepX);
                            x1 += slope01;
                            otherX += slope02;
                            shade += shadeStepY;
                            rowOffset += Rasterizer3.width;
                            u += uStepY;
                            v += vStepY;
                            w += wStepY;
                            depth += depthStepY;
                        }
                    }
                }
            }
        }
    }

    /*
 * Fills a triangle row by row, interpolating colour and depth linearly across the screen; the
 * pixel writes themselves happen in drawGradientSpan.
 */
    /**
     * Takes screen positions, a depth per vertex and an int colour per vertex. Nothing is drawn
     * when the triangle has zero area, either after rounding or before it. Only vertical clipping
     * happens here: rows above 0 are skipped by advancing the edges, and rows at or past
     * context.clipHeight are cut off. The x range of each span is passed on unclipped.
     */
    @Override
    void drawFaceDepth(float y0, float y1, float y2, float x0, float
            x1, float x2, float z0, float z1, float z2,
                       int colorA, int colorB, int colorC)
    {
        // Snaps vertices to whole pixels by adding 0.5 and truncating. A cast truncates toward
        // zero, so this rounds to nearest only for non-negative values; -0.8 becomes 0. The
        // results stay floats but hold whole numbers from here on.
        float xA = (int) (x0 + 0.5f);
        float xB = (int) (x1 + 0.5f);
        float xC = (int) (x2 + 0.5f);
        float yA = (int) (y0 + 0.5f);
        float yB = (int) (y1 + 0.5f);
        float yC = (int) (y2 + 0.5f);

        float dxAB = xB - xA;
        float dyAB = yB - yA;
        float dxAC = xC - xA;
        float dyAC = yC - yA;

        // Twice the signed area of the rounded triangle. Its sign follows the winding, and it is
        // the shared divisor of both colour gradients.
        float screenAreaSigned = dxAB * dyAC - dxAC * dyAB;

        // Vertices that are collinear after rounding give no gradients and no rows, so the face is
        // skipped.
        if (screenAreaSigned == 0f)
            return;

        // Colours are interpolated as whole int values, not per channel.
        float colorS0 = colorA;
        float colorS1 = colorB;
        float colorS2 = colorC;
        float colorDxAB = colorS1 - colorS0;
        float colorDxAC = colorS2 - colorS0;
        // Colour change per pixel step in x and per row in y, taken from the plane through the
        // three rounded vertices. Example: vertices (0,0), (4,0), (0,2) with colours 0, 8, 4 give
        // area 8, colorDx = (8*2 - 4*0)/8 = 2 and colorDy = (4*4 - 8*0)/8 = 2.
        float colorDx = (colorDxAB * dyAC - colorDxAC * dyAB) / screenAreaSigned;
        float colorDy = (colorDxAC * dxAB - colorDxAB * dxAC) / screenAreaSigned;

        // Depth gradients use the unrounded positions, so the area is taken again. It can be zero
        // where the rounded one is not, or the reverse.
        float localAreaSigned = (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0);

        if (localAreaSigned == 0f)
            return;

        // Depth gradients in screen space.
        float depthDx = ((y2 - y0) * (z1 - z0) - (y1 - y0) * (z2 - z0)) / localAreaSigned;
        float depthDy = ((z2 - z0) * (x1 - x0) - (z1 - z0) * (x2 - x0)) / localAreaSigned;

        // x step per row along edge A-B; invDx2 and invDx3 below do the same for B-C and A-C. A
        // horizontal edge keeps 0 instead of dividing by zero, since such an edge covers no rows.
        float invDx1 = 0f;

        if (yB != yA)
            invDx1 = dxAB / dyAB;

        float invDx2 = 0f;

        if (yC != yB)
            invDx2 = (xC - xB) / (yC - yB);

        float invDx3 = 0f;

        if (yC != yA)
            invDx3 = dxAC / dyAC;

        // rowOffsets maps a row to the pixel index of its column 0. Every start row below lies in
        // [0, maxY), so it needs at least maxY entries.
        final int[] r = context.rowOffsets;
        final int maxY = context.clipHeight;

        // Start from the topmost vertex and scan the upper and lower halves of the triangle.
        if (yA <= yB && yA <= yC)
        {
            // A is topmost here, and ties go to A. If the top vertex is at or below the last row,
            // every row is off screen.
            if (yA >= maxY)
                return;

            // Clamping the lower vertices only shortens the row counts; the edge steps were
            // computed earlier and stay as they are.
            if (yB > maxY)
                yB = maxY;

            if (yC > maxY)
                yC = maxY;

            // Moves the colour from the vertex column to column 0 of the same row, plus one x
            // step. Example: colour 100 at xA 10 with colorDx 2 gives 100 - 20 + 2 = 82.
            colorS0 = colorS0 - colorDx * xA + colorDx;
            // The depth origin comes from the unrounded vertex, unlike the colour origin.
            float roZ0 = startValue(x0, y0, z0, depthDx, depthDy);

            // B is the middle vertex. The upper half runs between edges A-B and A-C, the lower
            // half between B-C and A-C.
            if (yB < yC)
            {
                // xC now follows the long edge A-C starting from A, and C's own x is not used
                // again.
                xC = xA;

                // When the top is above the screen, both edges and the colour skip -yA rows so
                // that scanning starts at row 0. Example: yA -3 with invDx1 0.5 moves xA right by
                // 1.5 and adds 3 * colorDy.
                if (yA < 0f)
                {
                    xC -= invDx3 * yA;
                    xA -= invDx1 * yA;
                    colorS0 -= yA * colorDy;
                    yA = 0f;
                }

                // If the middle vertex is also above the screen, B-C is advanced to row 0 as well,
                // and the upper half then has no rows.
                if (yB < 0f)
                {
                    xB -= invDx2 * yB;
                    yB = 0f;
                }

                // Decides which edge is on the left. A larger x step along A-C than along A-B puts
                // A-C on the right. With a flat top the upper half is empty, and the lower edges
                // decide instead.
                if (yA == yB || invDx3 >= invDx1)
                {
                    // With a flat top, A-C lies left of B-C when its step is larger, because both
                    // edges meet at C below. Example: A (0,0), B (10,0), C (5,10) give invDx3 0.5
                    // and invDx2 -0.5, so spans run from xC to xB.
                    if (yA == yB && invDx3 > invDx2)
                    {
                        // Rows are half open: startY is drawn, middleY starts the lower half, and
                        // endY is not drawn. Rounding changes nothing here because the y values
                        // are already whole.
                        int startY = (int) (yA + 0.5f);
                        int middleY = (int) (yB + 0.5f);
                        int endY = (int) (yC + 0.5f);
                        // The loops decrement before testing, so each runs exactly this many
                        // times; a zero count draws nothing. Example: startY 2 and middleY 5 draw
                        // rows 2, 3 and 4.
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        // rgb is the pixel index of column 0 on the current row and moves one
                        // stride per row.
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            // The first x argument is the left edge and the second the right; both
                            // are truncated. The colour is passed rebased to column 0 as above,
                            // along with its per-pixel step.
                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS0, colorDx, roZ0, depthDx);
                            xA += invDx1;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);

                        // The lower half continues from the edge positions, colour and depth left
                        // by the upper half; only the ending edge switches to B-C.
                        do
                        {
                            heightC -= 1f;

                            // The method ends here once the lower half's rows are used up.
                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xB, colorS0, colorDx, roZ0, depthDx);
                            xB += invDx2;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);
                    }
                    else
                    {
                        int startY = (int) (yA + 0.5f);
                        int middleY = (int) (yB + 0.5f);
                        int endY = (int) (yC + 0.5f);
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xC, colorS0, colorDx, roZ0, depthDx);
                            xA += invDx1;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);

                        do
                        {
                            heightC -= 1f;

                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xC, colorS0, colorDx, roZ0, depthDx);
                            xB += invDx2;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);
                    }
                }
                else
                {
                    int startY = (int) (yA + 0.5f);
                    int middleY = (int) (yB + 0.5f);
                    int endY = (int) (yC + 0.5f);
                    float heightB = middleY - startY;
                    float heightC = endY - middleY;
                    int rgb = r[startY];

                    do
                    {
                        heightB -= 1f;

                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS0, colorDx, roZ0, depthDx);
                        xA += invDx1;
                        xC += invDx3;
                        rgb += Rasterizer3.width;
                        colorS0 += colorDy;
                        roZ0 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;

                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xB, colorS0, colorDx, roZ0, depthDx);
                        xB += invDx2;
                        xC += invDx3;
                        rgb += Rasterizer3.width;
                        colorS0 += colorDy;
                        roZ0 += depthDy;
                    } while (true);
                }
            }
            else
            {
                // C is the middle vertex, or ties with B. xB follows edge A-C from A, and xA
                // follows the long edge A-B through both halves.
                xB = xA;

                if (yA < 0f)
                {
                    xB -= invDx3 * yA;
                    xA -= invDx1 * yA;
                    colorS0 -= yA * colorDy;
                    yA = 0f;
                }

                // When C is above the screen, it is advanced along edge B-C to row 0.
                if (yC < 0f)
                {
                    xC -= invDx2 * yC;
                    yC = 0f;
                }

                // The same left/right choice as above, with C as the middle vertex and A-B as the
                // long edge.
                if (yA == yC || invDx3 >= invDx1)
                {
                    if (yA == yC && invDx2 > invDx1)
                    {
                        int startY = (int) (yA + 0.5f);
                        int middleY = (int) (yC + 0.5f);
                        int endY = (int) (yB + 0.5f);
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS0, colorDx, roZ0, depthDx);
                            xA += invDx1;
                            xB += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);

                        do
                        {
                            heightC -= 1f;

                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS0, colorDx, roZ0, depthDx);
                            xC += invDx2;
                            xA += invDx1;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);
                    }
                    else
                    {
                        int startY = (int) (yA + 0.5f);
                        int middleY = (int) (yC + 0.5f);
                        int endY = (int) (yB + 0.5f);
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xB, colorS0, colorDx, roZ0, depthDx);
                            xA += invDx1;
                            xB += invDx3;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);

                        do
                        {
                            heightC -= 1f;

                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xC, colorS0, colorDx, roZ0, depthDx);
                            xC += invDx2;
                            xA += invDx1;
                            rgb += Rasterizer3.width;
                            colorS0 += colorDy;
                            roZ0 += depthDy;
                        } while (true);
                    }
                }
                else
                {
                    int startY = (int) (yA + 0.5f);
                    int middleY = (int) (yC + 0.5f);
                    int endY = (int) (yB + 0.5f);
                    float heightB = middleY - startY;
                    float heightC = endY - middleY;
                    int rgb = r[startY];

                    do
                    {
                        heightB -= 1f;

                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS0, colorDx, roZ0, depthDx);
                        xA += invDx1;
                        xB += invDx3;
                        rgb += Rasterizer3.width;
                        colorS0 += colorDy;
                        roZ0 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;

                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS0, colorDx, roZ0, depthDx);
                        xC += invDx2;
                        xA += invDx1;
                        rgb += Rasterizer3.width;
                        colorS0 += colorDy;
                        roZ0 += depthDy;
                    } while (true);
                }
            }
        }
        else if (yB <= yC)
        {
            // B is topmost and strictly above A; ties with C go to B.
            if (yB >= maxY)
                return;

            if (yC > maxY)
                yC = maxY;

            if (yA > maxY)
                yA = maxY;

            // The colour is rebased to column 0 of B's row in the same way as for A.
            colorS1 = colorS1 - colorDx * xB + colorDx;
            float roZ1 = startValue(x1, y1, z1, depthDx, depthDy);

            // C is the middle vertex. xA follows B-C from B, and xB follows the long edge B-A.
            if (yC < yA)
            {
                xA = xB;

                if (yB < 0f)
                {
                    colorS1 -= yB * colorDy;
                    xA -= invDx2 * yB;
                    xB -= invDx1 * yB;
                    yB = 0f;
                }

                // When C is above the screen, it is advanced along edge A-C to row 0.
                if (yC < 0f)
                {
                    xC -= invDx3 * yC;
                    yC = 0f;
                }

                // A larger step along B-A than along B-C puts B-A on the right. With a flat top,
                // the lower edges decide instead.
                if (yB == yC || invDx1 >= invDx2)
                {
                    if (yB == yC && invDx1 > invDx3)
                    {
                        int startY = (int) (yB + 0.5f);
                        int middleY = (int) (yC + 0.5f);
                        int endY = (int) (yA + 0.5f);
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS1, colorDx, roZ1, depthDx);
                            xB += invDx1;
                            xA += invDx2;
                            rgb += Rasterizer3.width;
                            colorS1 += colorDy;
                            roZ1 += depthDy;
                        } while (true);

                        do
                        {
                            heightC -= 1f;

                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xC, colorS1, colorDx, roZ1, depthDx);
                            xB += invDx1;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS1 += colorDy;
                            roZ1 += depthDy;
                        } while (true);
                    }
                    else
                    {
                        int startY = (int) (yB + 0.5f);
                        int middleY = (int) (yC + 0.5f);
                        int endY = (int) (yA + 0.5f);
                        float heightB = middleY - startY;
                        float heightC = endY - middleY;
                        int rgb = r[startY];

                        do
                        {
                            heightB -= 1f;

                            if (heightB < 0f)
                                break;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xB, colorS1, colorDx, roZ1, depthDx);
                            xB += invDx1;
                            xA += invDx2;
                            rgb += Rasterizer3.width;
                            colorS1 += colorDy;
                            roZ1 += depthDy;
                        } while (true);

                        do
                        {
                            heightC -= 1f;

                            if (heightC < 0f)
                                return;

                            drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xB, colorS1, colorDx, roZ1, depthDx);
                            xB += invDx1;
                            xC += invDx3;
                            rgb += Rasterizer3.width;
                            colorS1 += colorDy;
                            roZ1 += depthDy;
                        } while (true);
                    }
                }
                else
                {
                    int startY = (int) (yB + 0.5f);
                    int middleY = (int) (yC + 0.5f);
                    int endY = (int) (yA + 0.5f);
                    float heightB = middleY - startY;
                    float heightC = endY - middleY;
                    int rgb = r[startY];

                    do
                    {
                        heightB -= 1f;

                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS1, colorDx, roZ1, depthDx);
                        xB += invDx1;
                        xA += invDx2;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;

                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xC, colorS1, colorDx, roZ1, depthDx);
                        xB += invDx1;
                        xC += invDx3;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);
                }
            }
            else
            {
                // A is the middle vertex. xC follows B-A from B, and xB follows the long edge B-C
                // through both halves.
                xC = xB;

                if (yB < 0f)
                {
                    xC -= invDx1 * yB;
                    xB -= invDx2 * yB;
                    colorS1 -= yB * colorDy;
                    yB = 0f;
                }

                if (yA < 0f)
                {
                    xA -= invDx3 * yA;
                    yA = 0f;
                }

                // Before clipping, A lies strictly below B here, since an A level with B takes the
                // first branch. A single slope test therefore orders the edges.
                int startY = (int) (yB + 0.5f);
                int middleY = (int) (yA + 0.5f);
                int endY = (int) (yC + 0.5f);
                float heightB = middleY - startY;
                float heightC = endY - middleY;
                int rgb = r[startY];

                if (invDx1 < invDx2)
                {
                    do
                    {
                        heightB -= 1f;

                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xB, colorS1, colorDx, roZ1, depthDx);
                        xC += invDx1;
                        xB += invDx2;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;

                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xB, colorS1, colorDx, roZ1, depthDx);
                        xB += invDx2;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);
                }
                else
                {
                    do
                    {
                        heightB -= 1f;

                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xC, colorS1, colorDx, roZ1, depthDx);
                        xC += invDx1;
                        xB += invDx2;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;

                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS1, colorDx, roZ1, depthDx);
                        xB += invDx2;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS1 += colorDy;
                        roZ1 += depthDy;
                    } while (true);
                }
            }
        }
        else
        {
            // C is topmost and strictly above both A and B, so neither half needs a flat-top case.
            if (yC >= maxY)
                return;

            if (yA > maxY)
                yA = maxY;

            if (yB > maxY)
                yB = maxY;

            colorS2 = colorS2 - colorDx * xC + colorDx;
            float roZ2 = startValue(x2, y2, z2, depthDx, depthDy);

            if (yA < yB)
            {
                // A is the middle vertex. xB follows C-A from C, and xC follows the long edge C-B
                // through both halves.
                xB = xC;

                if (yC < 0f)
                {
                    colorS2 -= yC * colorDy;
                    xB -= invDx3 * yC;
                    xC -= invDx2 * yC;
                    yC = 0f;
                }

                if (yA < 0f)
                {
                    xA -= invDx1 * yA;
                    yA = 0f;
                }

                int startY = (int) (yC + 0.5f);
                int middleY = (int) (yA + 0.5f);
                int endY = (int) (yB + 0.5f);
                float heightB = middleY - startY;
                float heightC = endY - middleY;
                int rgb = r[startY];

                if (invDx2 < invDx3)
                {
                    do
                    {
                        heightB -= 1f;
                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xB, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xB += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;
                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xA += invDx1;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);
                }
                else
                {
                    do
                    {
                        heightB -= 1f;
                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xC, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xB += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;
                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xC, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xA += invDx1;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);
                }
            }
            else
            {
                // B is the middle vertex, or ties with A. xA follows the long edge C-A, xC follows
                // C-B, and xB takes over along B-A in the lower half.
                xA = xC;

                if (yC < 0f)
                {
                    xA -= invDx3 * yC;
                    xC -= invDx2 * yC;
                    colorS2 -= yC * colorDy;
                    yC = 0f;
                }

                if (yB < 0f)
                {
                    xB -= invDx1 * yB;
                    yB = 0f;
                }

                int startY = (int) (yC + 0.5f);
                int middleY = (int) (yB + 0.5f);
                int endY = (int) (yA + 0.5f);
                float heightB = middleY - startY;
                float heightC = endY - middleY;
                int rgb = r[startY];

                if (invDx2 < invDx3)
                {
                    do
                    {
                        heightB -= 1f;
                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xC, (int) xA, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;
                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xB, (int) xA, colorS2, colorDx, roZ2, depthDx);
                        xB += invDx1;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);
                }
                else
                {
                    do
                    {
                        heightB -= 1f;
                        if (heightB < 0f)
                            break;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xC, colorS2, colorDx, roZ2, depthDx);
                        xC += invDx2;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);

                    do
                    {
                        heightC -= 1f;
                        if (heightC < 0f)
                            return;

                        drawGradientSpan(Rasterizer3.pixels, rgb, 0, 0, (int) xA, (int) xB, colorS2, colorDx, roZ2, depthDx);
                        xB += invDx1;
                        xA += invDx3;
                        rgb += Rasterizer3.width;
                        colorS2 += colorDy;
                        roZ2 += depthDy;
                    } while (true);
                }
            }
        }
    }

    /*
 * Rasterizes one triangle face into Rasterizer3.pixels, textured when texture pixels exist and
 * colour-shaded otherwise. Rows run top to bottom and are clipped to 0..viewHeight.
 */

	@Override
	void drawFaceSoft(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2
		, int lightA, int lightB, int lightC, int texPx, int texMx, int texNx, int texPy, int texMy, int texNy
		, int texPz, int texMz, int texNz, int texId)
	{
		// A null result is the only thing that selects the colour-shaded path. Every other case
		// goes through the textured scanline loops below.
		int[] texture = context.textures.getEntries(texId, 0x00ffff00);
		if (texture == null) {
			// Texture pixels are not available, so draw the face with per-vertex colours instead
			int textureIndex = context.textures.getOffset(texId, -1767862988);
			lightA = clampSaturation(textureIndex, lightA);
			lightB = clampSaturation(textureIndex, lightB);
			lightC = clampSaturation(textureIndex, lightC);
			drawFaceCore(y0, y1, y2, x0, x1, x2, z0, z1, z2, lightA, lightB, lightC);
		} else {
			dirty = context.textures.contains(texId, -520787235);
			// Snap vertices to whole pixels for edge walking and row counts. The cast truncates
			// toward zero, so 3.4 becomes 3 and 3.6 becomes 4.
			float dx0 = (int) (x0 + 0.5F);
			float dx1 = (int) (x1 + 0.5F);
			float dx2 = (int) (x2 + 0.5F);
			float dy0 = (int) (y0 + 0.5F);
			float dy1 = (int) (y1 + 0.5F);
			float dy2 = (int) (y2 + 0.5F);
			float dx01 = dx1 - dx0;
			float dy01 = dy1 - dy0;
			float dx02 = dx2 - dx0;
			float dy02 = dy2 - dy0;
			// Twice the signed area of the snapped triangle. Zero means the snapped corners are
			// collinear or coincide, and nothing is drawn. Both signs pass, so either winding is
			// filled.
			float triArea = dx01 * dy02 - dx02 * dy01;
			if (triArea != 0.0F) {
				float lightGrad1 = lightB - lightA;
				float lightGrad2 = lightC - lightA;
				// Light gradients are in 9-bit fixed point (×512). Example: dx01=10, dy01=0,
				// dx02=0, dy02=10 gives triArea=100. With lightB-lightA=10, dlightdx =
				// 10*10*512/100 = 512, which is one light unit per column.
				int dlightdx = (int) (((lightGrad1 * dy02 - lightGrad2 * dy01) * 512.0F) / triArea);
				int dlightdy = (int) (((lightGrad2 * dx01 - lightGrad1 * dx02) * 512.0F) / triArea);
				float x01 = x1 - x0;
				float y01 = y1 - y0;
				float x02 = x2 - x0;
				float y02 = y2 - y0;
				// Depth gradients use the unsnapped coordinates so rounding does not tilt the
				// depth plane. This second zero test guards the divisions just below.
				float exactArea = x01 * y02 - x02 * y01;
				if (exactArea != 0.0F) {
					float depthGrad1 = z1 - z0;
					float depthGrad2 = z2 - z0;
					float dzdx = (y02 * depthGrad1 - y01 * depthGrad2) / exactArea;
					float dzdy = (depthGrad2 * x01 - depthGrad1 * x02) / exactArea;
					float slope12;
					// dx/dy slopes per edge. An edge with equal snapped y covers no rows, so 0
					// stands in and the division by zero is avoided.
					if (dy2 != dy1) {
						slope12 = (dx2 - dx1) / (dy2 - dy1);
					} else {
						slope12 = 0.0F;
					}

					float slope01;
					if (dy1 != dy0) {
						slope01 = dx01 / dy01;
					} else {
						slope01 = 0.0F;
					}

					float slope02;
					if (dy2 != dy0) {
						slope02 = dx02 / dy02;
					} else {
						slope02 = 0.0F;
					}

					// Texture-space vectors turned into fixed-point screen gradients
					int scale = context.scale;
					// Edges from P to M and from P to N in texture space. Their cross products
					// give the U and V numerators and the shared W denominator for
					// perspective-correct lookup.
					int edgeMx = texPx - texMx;
					int edgeMy = texPy - texMy;
					int edgeMz = texPz - texMz;
					int edgeNx = texNx - texPx;
					int edgeNy = texNy - texPy;
					int edgeNz = texNz - texPz;
					// The shift binds looser than the subtraction, so the whole difference is
					// shifted left by 14.
					int texUStart = edgeNx * texPy - edgeNy * texPx << 14;
					// The product is widened to long before the 14-bit shift so it cannot overflow
					// before the division by target.scale.
					int texUStepX = (int) (((long) (edgeNy * texPz - edgeNz * texPy) << 14) / scale);
					int texUStepY = (int) (((long) (edgeNz * texPx - edgeNx * texPz) << 14) / scale);
					int texVStart = edgeMx * texPy - edgeMy * texPx << 14;
					int texVStepX = (int) (((long) (edgeMy * texPz - edgeMz * texPy) << 14) / scale);
					int texVStepY = (int) (((long) (edgeMz * texPx - edgeMx * texPz) << 14) / scale);
					int texWStart = edgeMy * edgeNx - edgeMx * edgeNy << 14;
					int texWStepX = (int) (((long) (edgeNy * edgeMz - edgeMy * edgeNz) << 14) / scale);
					int texWStepY = (int) (((long) (edgeMx * edgeNz - edgeMz * edgeNx) << 14) / scale);
					int[] rowOffsets = context.rowOffsets;
					int viewHeight = context.clipHeight;
					// Pick the topmost vertex. On equal y, vertex 0 wins over 1 and 2, and vertex
					// 1 wins over 2. Each of the three branches repeats the same clipping and
					// two-part scanline walk from its own top vertex.
					if (dy0 <= dy1 && dy0 <= dy2) {
						// The top vertex is at or below the last row, so the whole triangle is off
						// screen.
						if (dy0 >= viewHeight) {
							return;
						}

						// Clamp the lower vertices to viewHeight so no loop writes past the last
						// row.
						if (dy1 > viewHeight) {
							dy1 = viewHeight;
						}

						if (dy2 > viewHeight) {
							dy2 = viewHeight;
						}

						// Light at vertex A, shifted to 9-bit fixed point and carried back to
						// column 0 plus one column step. Example: lightA=20, dx0=5, dlightdx=512
						// gives 10240-2560+512 = 8192.
						int lightVal = (lightA << 9) - (int) dx0 * dlightdx + dlightdx;
						float depth = startValue(x0, y0, z0, dzdx, dzdy);
						// Vertex 1 is the middle row, so edge 0→2 is the long edge. edgeX walks
						// 0→2, and dx0 then dx1 walk the short edges.
						if (dy1 < dy2) {
							float edgeX;
							// When the top vertex is above the screen, move both edges and the
							// light down by -dy0 rows to reach row 0. Only after that is dy0 set
							// to 0.
							if (dy0 < 0.0F) {
								edgeX = dx0 - slope02 * dy0;
								dx0 -= slope01 * dy0;
								lightVal -= (int) dy0 * dlightdy;
								dy0 = 0.0F;
							} else {
								edgeX = dx0;
							}

							// A middle vertex above the screen is slid along edge 1→2 to row 0 so
							// the second half starts at the right x.
							if (dy1 < 0.0F) {
								dx1 -= dy1 * slope12;
								dy1 = 0.0F;
							}

							// The texture numerators step per row from target.originY, so start
							// them rowDelta rows away from it.
							int rowDelta = (int) dy0 - context.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							// Decide which edge is on the left, because drawAffineSpan receives
							// the left x before the right x. For a flat top (dy0 == dy1) the long
							// edge is compared with edge 1→2 instead.
							if (dy0 != dy1 && slope02 < slope01 || dy0 == dy1 && slope02 > slope12) {
								// Rows are counted from the snapped y values. rowSpan1 covers top
								// to middle and rowSpan2 covers middle to bottom. A span of zero
								// or less draws nothing.
								float rowStart = (int) (dy0 + 0.5F);
								float rowMid = (int) (dy1 + 0.5F);
								float rowSpan2 = (int) (dy2 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								// dy0 is a whole row in 0..viewHeight-1 here, after the early
								// return and the clip to 0.
								int rowOffset = rowOffsets[(int) rowStart];

								// The pre-decrement makes the loop run exactly rowSpan1 times.
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx0, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								float rowStart = (int) (dy0 + 0.5F);
								float rowMid = (int) (dy1 + 0.5F);
								float rowSpan2 = (int) (dy2 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								int rowOffset = rowOffsets[(int) rowStart];

								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx0, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									depth += dzdy;
									texW += texWStepY;
								}
							}

						} else {
							float edgeX;
							if (dy0 < 0.0F) {
								edgeX = dx0 - slope02 * dy0;
								dx0 -= slope01 * dy0;
								lightVal -= (int) dy0 * dlightdy;
								dy0 = 0.0F;
							} else {
								edgeX = dx0;
							}

							if (dy2 < 0.0F) {
								dx2 -= dy2 * slope12;
								dy2 = 0.0F;
							}

							int rowDelta = (int) dy0 - context.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							// Here vertex 2 is the middle row and edge 0→1 is the long edge. The
							// flat-top tie compares edge 2→1 with edge 0→1.
							if (dy0 != dy2 && slope02 < slope01 || dy0 == dy2 && slope12 > slope01) {
								float rowStart = (int) (dy0 + 0.5F);
								float rowMid = (int) (dy2 + 0.5F);
								float rowSpan2 = (int) (dy1 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								int rowOffset = rowOffsets[(int) rowStart];

								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx0, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								// Second half: the short edge continues from vertex 2 along 2→1,
								// while dx0 keeps following the long edge.
								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx2, (int) dx0, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								float rowStart = (int) (dy0 + 0.5F);
								float rowMid = (int) (dy2 + 0.5F);
								float rowSpan2 = (int) (dy1 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								int rowOffset = rowOffsets[(int) rowStart];

								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx0, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope02;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx0, (int) dx2, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							}

						}
					} else if (dy1 <= dy2) {
						// Vertex 1 is topmost. The clipping and stepping mirror the vertex-0
						// branch with the roles rotated.
						if (dy1 >= viewHeight) {
							return;
						}

						if (dy2 > viewHeight) {
							dy2 = viewHeight;
						}

						if (dy0 > viewHeight) {
							dy0 = viewHeight;
						}

						int lightVal = (lightB << 9) - (int) dx1 * dlightdx + dlightdx;
						float depth = startValue(x1, y1, z1, dzdx, dzdy);
						// Vertex 2 is the middle row, so edge 1→0 is the long edge.
						if (dy2 < dy0) {
							float edgeX;
							if (dy1 < 0.0F) {
								lightVal -= (int) dy1 * dlightdy;
								edgeX = dx1 - slope12 * dy1;
								dx1 -= slope01 * dy1;
								dy1 = 0.0F;
							} else {
								edgeX = dx1;
							}

							if (dy2 < 0.0F) {
								dx2 -= dy2 * slope02;
								dy2 = 0.0F;
							}

							int rowDelta = (int) dy1 - context.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							if (dy1 != dy2 && slope01 < slope12 || dy1 == dy2 && slope01 > slope02) {
								float rowStart = (int) (dy1 + 0.5F);
								float rowMid = (int) (dy2 + 0.5F);
								float rowSpan2 = (int) (dy0 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								int rowOffset = rowOffsets[(int) rowStart];

								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									edgeX += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) dx2, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									dx2 += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								float rowStart = (int) (dy1 + 0.5F);
								float rowMid = (int) (dy2 + 0.5F);
								float rowSpan2 = (int) (dy0 + 0.5F) - rowMid;
								float rowSpan1 = rowMid - rowStart;
								int rowOffset = rowOffsets[(int) rowStart];

								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									edgeX += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx2, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									dx2 += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							}

						} else {
							// Vertex 0 is the middle row, or tied with vertex 2. edgeX walks 1→0
							// and dx1 walks the long edge 1→2.
							float edgeX;
							if (dy1 < 0.0F) {
								edgeX = dx1 - slope01 * dy1;
								dx1 -= slope12 * dy1;
								lightVal -= (int) dy1 * dlightdy;
								dy1 = 0.0F;
							} else {
								edgeX = dx1;
							}

							if (dy0 < 0.0F) {
								dx0 -= dy0 * slope02;
								dy0 = 0.0F;
							}

							int rowDelta = (int) dy1 - context.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							float rowStart = (int) (dy1 + 0.5F);
							float rowMid = (int) (dy0 + 0.5F);
							float rowSpan2 = (int) (dy2 + 0.5F) - rowMid;
							float rowSpan1 = rowMid - rowStart;
							int rowOffset = rowOffsets[(int) rowStart];
							// Only the slopes decide left and right in this case. There is no
							// separate flat-top test.
							if (slope01 < slope12) {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope01;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx0, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx0 += slope02;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									edgeX += slope01;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) dx0, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx0 += slope02;
									dx1 += slope12;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							}

						}
					} else {
						// Vertex 2 is topmost. Its long edge is 2→1 when vertex 0 is the middle
						// row, and 2→0 otherwise.
						if (dy2 >= viewHeight) {
							return;
						}

						if (dy0 > viewHeight) {
							dy0 = viewHeight;
						}

						if (dy1 > viewHeight) {
							dy1 = viewHeight;
						}

						int lightVal = (lightC << 9) - (int) dx2 * dlightdx + dlightdx;
						float depth = startValue(x2, y2, z2, dzdx, dzdy);
						if (dy0 < dy1) {
							float edgeX;
							if (dy2 < 0.0F) {
								lightVal -= (int) dy2 * dlightdy;
								edgeX = dx2 - slope02 * dy2;
								dx2 -= slope12 * dy2;
								dy2 = 0.0F;
							} else {
								edgeX = dx2;
							}

							if (dy0 < 0.0F) {
								dx0 -= dy0 * slope01;
								dy0 = 0.0F;
							}

							int rowDelta = (int) dy2 - context.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							float rowStart = (int) (dy2 + 0.5F);
							float rowMid = (int) (dy0 + 0.5F);
							float rowSpan2 = (int) (dy1 + 0.5F) - rowMid;
							float rowSpan1 = rowMid - rowStart;
							int rowOffset = rowOffsets[(int) rowStart];
							if (slope12 < slope02) {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx2, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx2, (int) dx0, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx2, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx0, (int) dx2, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									dx0 += slope01;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							}

						} else {
							float edgeX;
							if (dy2 < 0.0F) {
								lightVal -= (int) dy2 * dlightdy;
								edgeX = dx2 - slope02 * dy2;
								dx2 -= slope12 * dy2;
								dy2 = 0.0F;
							} else {
								edgeX = dx2;
							}

							if (dy1 < 0.0F) {
								dx1 -= dy1 * slope01;
								dy1 = 0.0F;
							}

							int rowDelta = (int) dy2 - context.originY;
							int texU = texUStart + texUStepY * rowDelta;
							int texV = texVStart + texVStepY * rowDelta;
							int texW = texWStart + rowDelta * texWStepY;
							float rowStart = (int) (dy2 + 0.5F);
							float rowMid = (int) (dy1 + 0.5F);
							float rowSpan2 = (int) (dy0 + 0.5F) - rowMid;
							float rowSpan1 = rowMid - rowStart;
							int rowOffset = rowOffsets[(int) rowStart];
							if (slope12 < slope02) {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx2, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) dx1, (int) edgeX, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							} else {
								while (--rowSpan1 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx2, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx2 += slope12;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}

								while (--rowSpan2 >= 0.0F) {
									drawAffineSpan(Rasterizer3.pixels, texture, 0, 0, rowOffset
										, (int) edgeX, (int) dx1, lightVal, dlightdx, depth, dzdx
										, texU, texV, texW
										, texUStepX, texVStepX, texWStepX);
									dx1 += slope01;
									edgeX += slope02;
									lightVal += dlightdy;
									rowOffset += Rasterizer3.width;
									texU += texUStepY;
									texV += texVStepY;
									texW += texWStepY;
									depth += dzdy;
								}
							}

						}
					}
				}
			}
		}
	}

    /*
 * Span and pixel routines for triangles. Every per-pixel write is a branch-free select between the
 * new and the existing value, using a mask combined with target's colour and depth write masks.
 */

    /**
     * The index is at most 0x3f80 + 127 = 16383, so table needs at least 16384 entries. Red/blue
     * and green are each scaled by scale/256 with one multiply per pair, and the top byte is
     * dropped. Example: texel 0x804020 at scale 128 gives 0x402010.
     */
    final void blendLookup(int[] pixels, float[] depths, int[] table, int pos, int scale, int uv, float depth) {
        // texel index from the packed u/v coordinate
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        writePixel2(pixels, depths, pos,
            ((0xff00ff & texel) * scale & ~0xff00ff) + ((texel & 0xff00) * scale & 0xff0000) >> 8,
            depth, differenceSignMask(depths[pos], depth));
    }

    /**
     * Mixes palette[texIndex] with the current pixel per channel as src*srcWeight/256 +
     * dst*dstWeight/256, each term truncated. Weights that sum past 256 can carry into the next
     * channel. Depth is never written here.
     */
    final void blendWeighted(int[] pixels, float[] depths, int pos, int texIndex, int dstWeight, int srcWeight, float depth) {
        int src = palette[texIndex];
        int dst = pixels[pos];
        int mask = context.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (
            mask & (
                ((src & 0xff00ff) * srcWeight >> 8 & 0xff00ff)
                    + (((src & 0xff00) * srcWeight >> 8) & 0xff00)
                    + ((dst & 0xff00ff) * dstWeight >> 8 & 0xff00ff)
                    + (((dst & 0xff00) * dstWeight >> 8) & 0xff00)
            )
        )
            + (~mask & dst);
    }

    final void drawPixel2(
        int[] pixels, float[] depths, int pos, int color, float depth
    ) {
        writePixel2(
            pixels,
            depths,
            pos,
            color,
            depth,
            differenceSignMask(depths[pos], depth)
        );
    }

    /**
     * Texel 0 counts as transparent, so neither colour nor depth is touched.
     */
    final void blendLookupNonZero(int[] pixels, float[] depths, int[] table, int pos, int scale, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        if (texel == 0) {
            return;
        }
        writePixel2(pixels, depths, pos,
            ((0xff00ff & texel) * scale & ~0xff00ff) + ((texel & 0xff00) * scale & 0xff0000) >> 8,
            depth, differenceSignMask(depths[pos], depth));
    }

    final void blendAdd(int[] pixels, float[] depths, int pos, int color, int alpha, float depth) {
        int dst = pixels[pos];
        int mask = context.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (mask & (color + ((0xbfefc24b & dst) * alpha >> 8 & 0xff00ff)
            + (((0xff00 & dst) * alpha >> 8) & 0x7f4b48d))) + (~mask & dst);
    }

    final void blendLookupRound(int[] pixels, float[] depths, int[] table, int pos, int scale, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        writePixel2(pixels, depths, pos,
            ((0xff00ff & texel) * scale & ~0xff00ff) + ((texel & 0xff00) * scale & 0xff0000) >> 8,
            depth, differenceSignMask(depths[pos], depth));
    }

    final void drawPixelTable(int[] pixels, float[] depths, int pos, int texIndex, float depth) {
        writePixel2(
            pixels,
            depths,
            pos,
            palette[texIndex],
            depth,
            differenceSignMask(depths[pos], depth)
        );
    }

    /**
     * Same as drawPixelTable, except that gradientSignMask decides whether the write happens.
     */
    final void drawPixelCurved(int[] pixels, float[] depths, int pos, int texIndex, float depth) {
        writePixel2(
            pixels,
            depths,
            pos,
            palette[texIndex],
            depth,
            gradientSignMask(depths[pos], depth)
        );
    }

    final void blendMixedLookup(int[] pixels, float[] depths, int[] table, int pos, int dstWeight, int srcWeight, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        int dst = pixels[pos];
        int mask = context.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (mask & (
            (((texel & 0xff00) * srcWeight & 0xff0000) | ((0x54d4ad33 & texel) * srcWeight & ~0xff00ff)) >> 8)
            +
            ((0xbe6988ad & (0xff00 & dst) * dstWeight
                | (0xff00ff & dst) * dstWeight & 0x2b32c365) >> 8))
            + (~mask & dst);
    }

    /**
     * Colour and depth are written only where the mask bits are set, with no branch. When the
     * masks are 0 or -1, each value is taken whole from one side. Any other mask mixes the two bit
     * by bit, which for depth yields an unrelated float.
     */
    final void writePixel2(
        int[] pixels,
        float[] depths,
        int pos,
        int color,
        float depth,
        int mask
    ) {
        RenderContext target = this.context;

        int colorMask = target.colorWriteMask & mask;
        int depthMask = target.depthWriteMask & mask;

        pixels[pos] = (color & colorMask) | (~colorMask & pixels[pos]);

        // Depth is selected on its raw bits, so the same mask logic as for colour applies.
        // floatToRawIntBits keeps NaN bit patterns as they are.
        int newDepthBits = Float.floatToRawIntBits(depth) & depthMask;
        int oldDepthBits = Float.floatToRawIntBits(depths[pos]) & ~depthMask;

        depths[pos] = Float.intBitsToFloat(oldDepthBits | newDepthBits);
    }

    final void blendLookupWide(int[] pixels, float[] depths, int[] table, int pos, int scale, int uv, float depth) {
        int texel = table[(0x5a260df1 & uv) + (uv >>> 25)];
        writePixel2(pixels, depths, pos,
            ((0xff00ff & texel) * scale & ~0xff00ff) + ((texel & 0xa50aefa8) * scale & 0x2baee85a) >> 8,
            depth, differenceSignMask(depths[pos], depth));
    }

    /**
     * (int) (0.5f + x) rounds to nearest only for x >= 0. For example, x = 2.7 gives 3 and adds
     * 0.3 * scale. For negative x the cast truncates toward zero, so -1.7 gives (int) -1.2 = -1.
     */
    float startValue(float start, float x, float base, float step, float scale) {
        float offset = base - start * step + step;
        offset = x < 0f ? offset - (int) x * scale : offset;
        offset -= scale * (x - (int) (0.5f + x));
        return offset;
    }

    final void blendAddScaled(int[] pixels, float[] depths, int pos, int color, int alpha, float depth) {
        int dst = pixels[pos];
        int mask = context.colorWriteMask & differenceSignMask(depths[pos], depth);
        // + binds tighter than &, and & tighter than |, so this reads ((color + scaled dst) &
        // mask) | (dst & ~mask).
        pixels[pos] = color + ((0xad385dad & ((0xff00ff & dst) * alpha >> 8))
            + (((0xf9627d3 & dst) * alpha >> 8) & 0xff00)) & mask
            | dst & ~mask;
    }

    final void drawSpanTextured(
        int[] pixels, int rowBase, int pad1, int pad2,
        int start, int end,
        float u0, float du, float v0, float dv
    ) {
        RenderContext target = this.context;

        int limit;
        // With clipping, end is cut to texturedClipX and start is raised to 0. Without clipping,
        // the caller must pass a span that already lies inside the row.
        if (target.clipping) {
            limit = target.clipWidth;
            end = end > limit ? limit : end;
            limit = end;
            start = start < 0 ? 0 : start;
        } else {
            limit = end;
        }
        // An empty or fully clipped span returns before any index is formed.
        if (start >= limit) {
            return;
        }

        // dst starts one before the first pixel because every write pre-increments it.
        int dst = rowBase + (start - 1);

        float fStart = start;
        // u and v are advanced to the clipped start, so clipping does not shift the texture.
        float u = u0 + du * fStart;
        float v = v0 + fStart * dv;

        boolean wide = target.quadSampling;
        int count = limit - start;

        if (wide) {
            // one texture sample is shared by each group of four pixels
            int quads = count >> 2;
            // u moves four pixels at a time because one sample covers the group. v still steps per
            // pixel, so each pixel gets its own depth.
            float du4 = 4f * du;

            int shift = target.alpha;
            // A textureAlpha of 0 writes samples unchanged. Any other value goes through the
            // blending routines.
            if (shift == 0) {
                if (quads > 0) {
                    do {
                        // & 0xffff keeps the index in 0..65535, so palette needs 65536 entries.
                        int sample = palette[(int) u & 0xffff];
                        u += du4;

                        drawPixel2(pixels, Rasterizer3.depthBuffer, ++dst, sample, v);
                        v += dv;
                        drawPixel2(pixels, Rasterizer3.depthBuffer, ++dst, sample, v);
                        v += dv;
                        drawPixel2(pixels, Rasterizer3.depthBuffer, ++dst, sample, v);
                        v += dv;
                        drawPixel2(pixels, Rasterizer3.depthBuffer, ++dst, sample, v);
                        v += dv;
                    } while (--quads > 0);
                }

                // The up to three leftover pixels share one more sample taken at the current u.
                int rem = count & 3;
                if (rem > 0) {
                    int sample = palette[(int) u & 0x33d61895];

                    do {
                        drawPixel2(pixels, Rasterizer3.depthBuffer, ++dst, sample, v);
                        v += dv;
                    } while (--rem > 0);
                }
            } else {
                int mix = -406551568 - shift;

                if (quads > 0) {
                    do {
                        int sample = palette[(int) u & 0xffff];
                        u += du4;

                        sample = ((sample & 0xff00ff) * mix >> 8 & 0x6413926d)
                            + ((sample & 0xff00) * mix >> 8 & 0xdeaaa16c);

                        blendPixel(pixels, Rasterizer3.depthBuffer, ++dst, sample, shift, v);
                        v += dv;
                        blendPixel(pixels, Rasterizer3.depthBuffer, ++dst, sample, shift, v);
                        v += dv;
                        blendPixel(pixels, Rasterizer3.depthBuffer, ++dst, sample, shift, v);
                        v += dv;
                        blendPixel(pixels, Rasterizer3.depthBuffer, ++dst, sample, shift, v);
                        v += dv;
                    } while (--quads > 0);
                }

                int rem = count & 3;
                if (rem > 0) {
                    int sample = palette[(int) u & 0xffff];
                    sample = ((0xbe6b6897 & sample) * mix >> 8 & 0xff00ff)
                        + ((sample & 0xff00) * mix >> 8 & 0x1630c00d);

                    do {
                        blendPixel(pixels, Rasterizer3.depthBuffer, ++dst, sample, shift, v);
                        v += dv;
                    } while (--rem > 0);
                }
            }
        } else {
            int shift = target.alpha;
            if (shift == 0) {
                // The do-while runs count times. count is at least 1 because start < limit was
                // checked above.
                do {
                    drawPalettePixel(
                        this,
                        pixels,
                        Rasterizer3.depthBuffer,
                        ++dst,
                        (int) u & 0xffff,
                        v
                    );
                    v += dv;
                    u += du;
                } while (--count > 0);
            } else {
                int mix = 1003346651 - shift;

                do {
                    blendWeighted(
                        pixels,
                        Rasterizer3.depthBuffer,
                        ++dst,
                        (int) u & 0xa515dfd8,
                        shift,
                        mix,
                        v
                    );
                    v += dv;
                    u += du;
                } while (--count > 0);
            }
        }
    }

    final void drawSpanRange(
        int[] pixels, int rowBase, int color, int unused,
        int start, int end,
        float startFixed, float increment
    ) {
        RenderContext target = this.context;

        int limit;
        if (target.clipping) {
            limit = target.clipWidth;
            end = end > limit ? limit : end;
            limit = end;
            start = start < 0 ? 0 : start;
        } else {
            limit = end;
        }
        if (start >= limit) {
            return;
        }

        // i starts one before the span because the loops below pre-increment it.
        int i = -1 + start + rowBase;
        int length = limit - start;

        int quads = 0 + (length >> 2);
        // offset is the depth at the first pixel and grows by increment for each pixel.
        float offset = startFixed + start * increment;

        if (target.alpha == 0) {
            while (--quads >= 0) {
                drawPixelTable(pixels, Rasterizer3.depthBuffer, ++i, color, offset);
                offset += increment;

                drawPixel(pixels, Rasterizer3.depthBuffer, ++i, color, offset);
                offset += increment;

                drawPixel(pixels, Rasterizer3.depthBuffer, ++i, color, offset);
                offset += increment;

                drawPixel2(pixels, Rasterizer3.depthBuffer, ++i, color, offset);
                offset += increment;
            }

            // This covers the length & 3 pixels left over after the groups of four.
            for (int count = length & 3; --count >= 0; offset += increment) {
                drawRow(pixels, Rasterizer3.depthBuffer, ++i, color, offset);
            }

            return;
        }

        int alpha = target.alpha;
        if (alpha == 254) {
            // This pass writes one pixel to the left of the span (start-1 through limit-2) and
            // reads up to limit-1, so it is skipped when either would leave the row. Going left to
            // right means each neighbour is read before it is overwritten.
            if (start == 0 || limit > target.clipWidth - 1) {
                return;
            }

            // each pixel takes the colour of its right-hand neighbour
            while (--quads >= 0) {
                blendSubtle(pixels, Rasterizer3.depthBuffer, i, pixels[i + 1], 0, offset);
                offset += increment;
                blendAddScaled(pixels, Rasterizer3.depthBuffer, i + 1, pixels[i + 2], 0, offset);
                offset += increment;
                blendAddScaled(pixels, Rasterizer3.depthBuffer, i + 2, pixels[i + 3], 0, offset);
                offset += increment;
                blendAddScaled(pixels, Rasterizer3.depthBuffer, i + 3, pixels[i + 4], 0, offset);
                offset += increment;
                i += 4;
            }

            for (int count = length & 3; --count >= 0; offset += increment) {
                blendSubtle(pixels, Rasterizer3.depthBuffer, i, pixels[i + 1], 0, offset);
                i++;
            }

            return;
        }

        // The colour is scaled per channel by inv/256 once here, not inside the loop.
        int inv = 256 - target.alpha;
        color = (color & 0xff00ff) * inv >> 8 & 0xff00ff
            | (color & 0xff00) * inv >> 8 & 0xff00;

        while (--quads >= 0) {
            blendAddScaled(pixels, Rasterizer3.depthBuffer, ++i, color, alpha, offset);
            offset += increment;
            blendAddScaled(pixels, Rasterizer3.depthBuffer, ++i, color, alpha, offset);
            offset += increment;
            blendPixel(pixels, Rasterizer3.depthBuffer, ++i, color, alpha, offset);
            offset += increment;
            blendAddScaled(pixels, Rasterizer3.depthBuffer, ++i, color, alpha, offset);
            offset += increment;
        }

        for (int count = length & 3; --count >= 0; offset += increment) {
            blendSubtle(pixels, Rasterizer3.depthBuffer, ++i, color, alpha, offset);
        }
    }

    /**
     * Texel 0 is skipped as transparent. Otherwise the texel and the pixel are mixed by weight as
     * in blendWeighted, and depth is not written.
     */
    final void blendLookupAlpha(int[] pixels, float[] depths, int[] table, int pos, int dstWeight, int srcWeight, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        if (texel == 0) {
            return;
        }
        int dst = pixels[pos];
        int mask = context.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (mask & (
            (((texel & 0xff00) * srcWeight & 0xff0000) | ((texel & 0xff00ff) * srcWeight & ~0xff00ff)) >> 8)
            +
            ((((dst & 0xff00) * dstWeight & 0xff0000)
                | ((dst & 0xff00ff) * dstWeight & ~0xff00ff)) >> 8))
            + (~mask & dst);
    }

    final void blendLookupTinted(int[] pixels, float[] depths, int[] table, int pos, int dstWeight, int srcWeight, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        if (texel == 0) {
            return;
        }
        int dst = pixels[pos];
        int mask = context.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (mask & (
            (((texel & 0xff00) * srcWeight & 0xf102ec87) | ((0xbc2c1d61 & texel) * srcWeight & 0xbc36d7fa)) >> 8)
            +
            ((((dst & 0xff00) * dstWeight & 0xff0000)
                | ((dst & 0xff00ff) * dstWeight & ~0xff00ff)) >> 8))
            + (~mask & dst);
    }

    final void blendLookupPlain(int[] pixels, float[] depths, int[] table, int pos, int scale, int uv, float depth) {
        int texel = table[(uv & 0x3f80) + (uv >>> 25)];
        writePixel2(pixels, depths, pos,
            ((0xff00ff & texel) * scale & ~0xff00ff) + ((texel & 0xff00) * scale & 0xff0000) >> 8,
            depth, differenceSignMask(depths[pos], depth));
    }

    /**
     * Same behaviour as writePixel2.
     */
    final void writePixelAlpha(int[] pixels, float[] depths, int pos, int color, float depth, int mask) {
        RenderContext target = this.context;

        int colorMask = target.colorWriteMask & mask;
        int depthMask = target.depthWriteMask & mask;

        pixels[pos] = (color & colorMask) | (~colorMask & pixels[pos]);

        int newDepthBits = Float.floatToRawIntBits(depth) & depthMask;
        int oldDepthBits = Float.floatToRawIntBits(depths[pos]) & ~depthMask;

        depths[pos] = Float.intBitsToFloat(oldDepthBits | newDepthBits);
    }

    final void blendSubtle(int[] pixels, float[] depths, int pos, int color, int alpha, float depth) {
        int dst = pixels[pos];
        int mask = context.colorWriteMask & differenceSignMask(depths[pos], depth);
        pixels[pos] = (mask & (color + ((0x291f3a3d & dst) * alpha >> 8 & 0x2d1b863)
            + (((0x986a680b & dst) * alpha >> 8) & 0xff00))) + (~mask & dst);
    }

    final void drawAffineSpan(
        int[] pixels, int[] table, int unused1, int unused2,
        int rowBase, int startX, int endX,
        int texStart, int texStep,
        float startFixed, float increment,
        int uStart, int vStart, int zStart,
        int uStep, int vStep, int zStep
    ) {
        RenderContext target = this.context;

        // Without clipping, the caller must keep startX at 0 or above and endX within the row,
        // because nothing else bounds pixelPos.
        if (target.clipping) {
            int limit = target.clipWidth;
            endX = endX > limit ? limit : endX;
            startX = startX >= 0 ? startX : 0;
        }

        if (startX >= endX) {
            return;
        }

        // pixelPos is post-incremented here, whereas the other span routines start one pixel early
        // and pre-increment.
        int pixelPos = rowBase + startX;

        int texAccum = texStart + startX * texStep;
        float offset = startFixed + startX * increment;

        int span = endX - startX;
        // Steps are measured from target.originX. The products uStep * dist and the others are
        // plain int arithmetic and wrap on overflow.
        int dist = startX - target.originX;

        int uAccum = uStart + uStep * dist;
        int vAccum = vStart + vStep * dist;
        int zAccum = zStart + zStep * dist;

        // texture coordinates at both ends of the span, interpolated linearly in between
        int u;
        int v;
        // The divisor is zAccum >> 14. When it is zero, the coordinate becomes 0 instead of
        // throwing a division error.
        int twoZ = zAccum >> 14;
        if (twoZ != 0) {
            u = uAccum / twoZ;
            v = vAccum / twoZ;
        } else {
            u = 0;
            v = 0;
        }

        uAccum += uStep * span;
        vAccum += vStep * span;
        zAccum += zStep * span;

        int u2;
        int v2;
        twoZ = zAccum >> 14;
        if (twoZ != 0) {
            u2 = uAccum / twoZ;
            v2 = vAccum / twoZ;
        } else {
            u2 = 0;
            v2 = 0;
        }

        // Example: u = 0x180 and v = 0x280 pack to 0x6000280. blendLookup reads this as column 3
        // (from bit 25 up) and row 5 (bits 7 to 13), which is table entry 5 * 128 + 3 = 643.
        int value = (u << 18) + v;
        // u sits in bits 18 and up and v in the low 18 bits, so one add steps both coordinates. A
        // negative v step borrows from the u field, and the divisions truncate, so the last pixel
        // can fall short of u2/v2 by less than span units.
        int deltaInt = (((u2 - u) / span) << 18) + ((v2 - v) / span);
        int blocks = span >> 3;

        // texStep is multiplied by 8 because texAccum advances once per 8-pixel block. The
        // trailing span & 7 pixels keep the last block's texFast.
        texStep <<= 3;
        int texFast = texAccum >> 8;

        // Both paths advance the same counters. They differ only in the per-pixel routine that
        // receives texFast and value.
        if (!dirty) {
            while (blocks-- > 0) {
                blendLookupNonZero(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookupNonZero(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookupNonZero(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookupNonZero(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookupNonZero(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookupNonZero(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookupNonZero(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookupNonZero(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                texAccum += texStep;
                texFast = texAccum >> 8;
            }

            for (int count = span & 7; --count >= 0;) {
                blendLookupNonZero(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
            }
        } else {
            while (blocks-- > 0) {
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
                texAccum += texStep;
                texFast = texAccum >> 8;
            }

            for (int count = span & 7; --count >= 0;) {
                blendLookup(pixels, Rasterizer3.depthBuffer, table, pixelPos++, texFast, value, offset);
                offset += increment;
                value += deltaInt;
            }
        }
    }

    /**
     * Same behaviour as writePixel2.
     */
    final void writePixelMasked(int[] pixels, float[] depths, int pos, int color, float depth, int mask) {
        RenderContext target = this.context;

        int colorMask = target.colorWriteMask & mask;
        int depthMask = target.depthWriteMask & mask;

        pixels[pos] = (color & colorMask) | (~colorMask & pixels[pos]);

        int newDepthBits = Float.floatToRawIntBits(depth) & depthMask;
        int oldDepthBits = Float.floatToRawIntBits(depths[pos]) & ~depthMask;

        depths[pos] = Float.intBitsToFloat(oldDepthBits | newDepthBits);
    }

    /*
 * Span routines for one horizontal run of a triangle. Each one clips the run, steps depth along it
 * and hands each pixel to a depth-tested writer.
 */

    /**
     * Perspective-textured run. Texture coordinates are divided by w once per 8 pixels and
     * interpolated linearly between divides. The choice of writer depends on useLookup and whether
     * alpha is 0.
     */
    final void drawPerspectiveRun(int[] dst, int[] tex, int rowWidth, int y,
            int lineOff, int startX, int endX, int texBase, int texShift,
            float preclampedU, float recipA, int pixel1, int pixel2, int pixel3,
            int dw1, int dw2, int dw3) {
        RenderContext target = this.context;
        // The run is clipped to [0, clipRight) only when clipping is on. Otherwise startX and endX
        // are used as given. An empty or inverted run draws nothing.
        if (target.clipping) {
            final int clipRight = target.clipWidth;
            endX = endX <= clipRight ? endX : clipRight;
            if (startX < 0) {
                startX = 0;
            }
        }
        if (startX < endX) {
            int dstOff = lineOff + startX;
            int texOff = texBase + texShift * startX;
            float uStart = preclampedU + startX * recipA;
            int runW = endX - startX;
            final int relX = startX - target.originX;
            // dw1..dw3 are steps per 8 pixels, so dw>>3 is the step per pixel. For example, dw1 =
            // 800 and relX = 5 start w1 at pixel1 + 500.
            int w1 = pixel1 + (dw1 >> 3) * relX;
            int w2 = pixel2 + (dw2 >> 3) * relX;
            int w3 = pixel3 + (dw3 >> 3) * relX;
            // Dividing by w3 with its low 14 bits dropped would throw ArithmeticException when
            // that is 0, so both coordinates fall back to 0 instead. Only the first coordinate is
            // clamped, to 0..16256 (0x3f80).
            int divisor = w3 >> 14;
            int uLo1;
            int uLo2;
            if (divisor != 0) {
                uLo1 = w1 / divisor;
                uLo2 = w2 / divisor;
                if (uLo1 < 0)
                    uLo1 = 0;
                else
                if (uLo1 > 16256)
                    uLo1 = 16256;
            } else {
                uLo2 = 0;
                uLo1 = 0;
            }
            w1 += dw1;
            w2 += dw2;
            w3 += dw3;
            divisor = w3 >> 14;
            int uHi1;
            int uHi2;
            if (divisor != 0) {
                uHi1 = w1 / divisor;
                uHi2 = w2 / divisor;
                if (uHi1 < 0)
                    uHi1 = 0;
                else
                if (uHi1 > 16256)
                    uHi1 = 16256;
            } else {
                uHi2 = 0;
                uHi1 = 0;
            }
            // texture coordinates packed as (u << 18) + v, divided by w once per 8 pixels
            int unwholefied_recip = (uLo1 << 18)
                                  + uLo2;
            // Each field steps by one eighth of its change across the block, so a single add moves
            // both u and v per pixel. The >>3 floors, so a rise of 80 gives 10 per pixel and a
            // drop of 81 gives -11.
            int unwholefied_recip_inc = ((uHi1 - uLo1) >> 3 << 18)
                                      + ((uHi2 - uLo2) >> 3);
            // runW splits into whole 8-pixel blocks plus runW & 7 leftover pixels. For example, 21
            // gives 2 blocks and 5 leftovers, and the leftovers keep the last block's increment.
            int blocks = runW >> 3;
            int texOffStep = texShift << 3;
            // texOff carries 8 fractional bits and texRow is its whole part. For example, texShift
            // = 64 makes texOffStep 512, so texRow rises by 2 per block.
            int texRow = texOff >> 8;
            if (dirty) {
                int alpha = target.alpha;
                if (alpha == 0) {
                    while (blocks-- > 0) {
                        blendLookup(dst, Rasterizer3.depthBuffer, tex, dstOff,     texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, Rasterizer3.depthBuffer, tex, dstOff + 1, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, Rasterizer3.depthBuffer, tex, dstOff + 2, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, Rasterizer3.depthBuffer, tex, dstOff + 3, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, Rasterizer3.depthBuffer, tex, dstOff + 4, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, Rasterizer3.depthBuffer, tex, dstOff + 5, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, Rasterizer3.depthBuffer, tex, dstOff + 6, texRow, unwholefied_recip, uStart);
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                        blendLookup(dst, Rasterizer3.depthBuffer, tex, dstOff + 7, texRow, unwholefied_recip, uStart);

                        dstOff += 8;
                        // Only seven of the eight per-pixel uStart steps happen inside the block,
                        // and this is the eighth.
                        uStart += recipA;
                        w1 += dw1;
                        w2 += dw2;
                        w3 += dw3;
                        divisor = w3 >> 14;
                        int nextU1;
                        int nextU2;
                        if (divisor != 0) {
                            nextU1 = w1 / divisor;
                            nextU2 = w2 / divisor;
                            if (nextU1 < 0)
                                nextU1 = 0;
                            else
                            if (nextU1 > 16256)
                                nextU1 = 16256;
                        } else {
                            nextU2 = 0;
                            nextU1 = 0;
                        }
                        // The divide runs one block ahead. uHi is the value at the start of the
                        // next block, and nextU the one after it, so every block interpolates
                        // linearly between two exact divides.
                        unwholefied_recip     = (uHi1 << 18)
                                              + uHi2;
                        unwholefied_recip_inc = ((nextU2 - uHi2) >> 3)
                                              + ((nextU1 - uHi1) >> 3 << 18);
                        texOff += texOffStep;
                        texRow = texOff >> 8;
                        uHi2 = nextU2;
                        uHi1 = nextU1;
                    }

                    // cleanup
                    for (int rest = runW & 7; rest-- > 0;)
                    {
                        blendLookup(dst, Rasterizer3.depthBuffer, tex, dstOff, texRow, unwholefied_recip, uStart);
                        dstOff++;
                        unwholefied_recip += unwholefied_recip_inc;
                        uStart += recipA;
                    }

                    return;
                }
                // scaledRow is worked out once from the starting texRow, scaled by (256 -
                // alpha)/256, and is not refreshed per block.
                int scaledRow = texRow * (256 - alpha) >> 8;
                while (blocks-- > 0) {
                    blendTexel(dst, Rasterizer3.depthBuffer, tex, dstOff,     alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, Rasterizer3.depthBuffer, tex, dstOff + 1, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, Rasterizer3.depthBuffer, tex, dstOff + 2, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, Rasterizer3.depthBuffer, tex, dstOff + 3, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, Rasterizer3.depthBuffer, tex, dstOff + 4, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, Rasterizer3.depthBuffer, tex, dstOff + 5, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, Rasterizer3.depthBuffer, tex, dstOff + 6, alpha, scaledRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendTexel(dst, Rasterizer3.depthBuffer, tex, dstOff + 7, alpha, scaledRow, unwholefied_recip, uStart);

                    dstOff += 8;
                    uStart += recipA;
                    w1 += dw1;
                    w2 += dw2;
                    w3 += dw3;
                    divisor = w3 >> 14;
                    int nextU1;
                    int nextU2;
                    if (divisor != 0)
                    {
                        nextU1 = w1 / divisor;
                        nextU2 = w2 / divisor;
                        if (nextU1 < 0)
                            nextU1 = 0;
                        else
                        if (nextU1 > 16256)
                            nextU1 = 16256;
                    } else
                    {
                        nextU2 = 0;
                        nextU1 = 0;
                    }
                    unwholefied_recip     = (uHi1 << 18)
                                          + uHi2;
                    unwholefied_recip_inc = ((nextU1 - uHi1) >> 3 << 18)
                                          + ((nextU2 - uHi2) >> 3);
                    uHi2 = nextU2;
                    uHi1 = nextU1;
                }

                // cleanup
                for (int rest = runW & 7; rest-- > 0;)
                {
                    blendTexel(dst, Rasterizer3.depthBuffer, tex, dstOff, alpha, scaledRow, unwholefied_recip, uStart);
                    dstOff++;
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                }

                return;
            }
            // Without the lookup path, texels go through blendPixel or blendAlphaPixel, chosen by
            // alpha; both skip transparent texels.
            int alpha = target.alpha;
            if (alpha == 0) {
                while (blocks-- > 0) {
                    blendPixel(dst, Rasterizer3.depthBuffer, tex, dstOff,     texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendPixel(dst, Rasterizer3.depthBuffer, tex, dstOff + 1, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendPixel(dst, Rasterizer3.depthBuffer, tex, dstOff + 2, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendPixel(dst, Rasterizer3.depthBuffer, tex, dstOff + 3, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendPixel(dst, Rasterizer3.depthBuffer, tex, dstOff + 4, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendPixel(dst, Rasterizer3.depthBuffer, tex, dstOff + 5, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendPixel(dst, Rasterizer3.depthBuffer, tex, dstOff + 6, texRow, unwholefied_recip, uStart);
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                    blendPixel(dst, Rasterizer3.depthBuffer, tex, dstOff + 7, texRow, unwholefied_recip, uStart);

                    dstOff += 8;
                    uStart += recipA;
                    w1 += dw1;
                    w2 += dw2;
                    w3 += dw3;
                    divisor = w3 >> 14;
                    int nextU1;
                    int nextU2;
                    if (divisor != 0)
                    {
                        nextU1 = w1 / divisor;
                        nextU2 = w2 / divisor;
                        if (nextU1 < 0)
                            nextU1 = 0;
                        else
                        if (nextU1 > 16256)
                            nextU1 = 16256;
                    } else
                    {
                        nextU2 = 0;
                        nextU1 = 0;
                    }
                    unwholefied_recip     = (uHi1 << 18)
                                          + uHi2;
                    unwholefied_recip_inc = ((nextU2 - uHi2) >> 3)
                                          + ((nextU1 - uHi1) >> 3 << 18);
                    texOff += texOffStep;
                    texRow = texOff >> 8;
                    uHi2 = nextU2;
                    uHi1 = nextU1;
                }

                // cleanup
                for (int rest = runW & 7; rest-- > 0;)
                {
                    blendPixel(dst, Rasterizer3.depthBuffer, tex, dstOff, texRow, unwholefied_recip, uStart);
                    dstOff++;
                    unwholefied_recip += unwholefied_recip_inc;
                    uStart += recipA;
                }

                return;
            }
            int scaledRow = texRow * (256 - alpha) >> 8;
            while (blocks-- > 0)
            {
                blendAlphaPixel(this, dst, Rasterizer3.depthBuffer, tex, dstOff,     alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                blendAlphaPixel(this, dst, Rasterizer3.depthBuffer, tex, dstOff + 1, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                blendAlphaPixel(this, dst, Rasterizer3.depthBuffer, tex, dstOff + 2, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                blendAlphaPixel(this, dst, Rasterizer3.depthBuffer, tex, dstOff + 3, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                blendAlphaPixel(this, dst, Rasterizer3.depthBuffer, tex, dstOff + 4, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                blendAlphaPixel(this, dst, Rasterizer3.depthBuffer, tex, dstOff + 5, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                blendAlphaPixel(this, dst, Rasterizer3.depthBuffer, tex, dstOff + 6, alpha, scaledRow, unwholefied_recip, uStart);
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
                blendAlphaPixel(this, dst, Rasterizer3.depthBuffer, tex, dstOff + 7, alpha, scaledRow, unwholefied_recip, uStart);
                dstOff += 8;
                uStart += recipA;

                w1 += dw1;
                w2 += dw2;
                w3 += dw3;
                divisor = w3 >> 14;
                int nextU1;
                int nextU2;
                if (divisor != 0)
                {
                    nextU1 = w1 / divisor;
                    nextU2 = w2 / divisor;
                    if (nextU1 < 0)
                        nextU1 = 0;
                    else
                    if (nextU1 > 16256)
                        nextU1 = 16256;
                } else
                {
                    nextU2 = 0;
                    nextU1 = 0;
                }
                unwholefied_recip     = (uHi1 << 18)
                                      + uHi2;
                unwholefied_recip_inc = ((nextU1 - uHi1) >> 3 << 18)
                                      + ((nextU2 - uHi2) >> 3);
                uHi2 = nextU2;
                uHi1 = nextU1;
            }

            // cleanup
            for (int rest = runW & 7; rest-- > 0;)
            {
                blendAlphaPixel(this, dst, Rasterizer3.depthBuffer, tex, dstOff, alpha, scaledRow, unwholefied_recip, uStart);
                dstOff++;
                unwholefied_recip += unwholefied_recip_inc;
                uStart += recipA;
            }

            return;
        }
    }

    final void drawDepthBlendedPixel(int[] dst, float[] depthBuf, int[] texture, int dstOff,
            int dstWeight, int texWeight, int coord, float depth) {
        // Bits 7..13 of coord give a multiple of 128 from 0 to 16256, and the top 7 bits give
        // 0..127, so the index always falls in 0..16383.
        int texel = texture[(coord & 0x3f80) + (coord >>> 25)];
        int pixel = dst[dstOff];

        // Bits set in mask take the blended value, and cleared bits keep the old pixel.
        int mask = context.colorWriteMask & differenceSignMask(depthBuf[dstOff], depth);

        // Red and blue are scaled together in one multiply and green in another, with weights out
        // of 256, so that each channel's product stays clear of its neighbours before the >>8.
        int t1 = ((texel & 0xff00) * texWeight
                & 0xff0000
                | (texel & 0xff00ff) * texWeight
                        & ~0xff00ff) >> 8;
        int p1 = ((pixel & 0xff00) * dstWeight
                & 0xff0000
                | (0xff00ff & pixel) * dstWeight
                        & ~0xff00ff) >> 8;

        dst[dstOff] = (mask & (t1 + p1)) + (~mask & pixel);
    }

    /**
     * Palette-indexed run. When shaded, the colour comes from z every 4 pixels. Otherwise each
     * pixel gets its own palette index from z.
     */
    final void drawGradientSpan(int[] dst, int dstOff, int ax, int ab, int x,
            int xEnd, float z, float deltaZ, float w, float deltaW) {
        RenderContext target = this.context;
        int k1;
        if (target.clipping) {
            k1 = target.clipWidth;
            if (xEnd <= k1) {
                k1 = xEnd;
            }
            if (x < 0) {
                x = 0;
            }
        } else {
            k1 = xEnd;
        }
        if (x < k1) {
            // pos starts one before x because every write pre-increments it.
            int pos = dstOff + (x - 1);
            z += deltaZ * x;
            w += deltaW * x;

            boolean shaded = target.shaded;
            int count = k1 - x;
            if (shaded) {
                int blocks = count >> 2;
                float step4 = 4.0F * deltaZ;
                int alpha = target.alpha;
                if (alpha == 0) {
                    // The palette colour is sampled once per 4 pixels, since z jumps by 4 *
                    // deltaZ, while the depth w still steps per pixel. The leftover 1..3 pixels
                    // reuse a single colour.
                    if (blocks > 0) do {
                        // Masking keeps the palette index in 0..65535 whatever value z has
                        // reached.
                        int index = (int) z & 0xffff;
                        int color = palette[index];
                        z += step4;
                        ++pos; drawPixel2(dst, Rasterizer3.depthBuffer, pos, color, w);
                        w += deltaW;
                        ++pos; drawPixel2(dst, Rasterizer3.depthBuffer, pos, color, w);
                        w += deltaW;
                        ++pos; drawPixel2(dst, Rasterizer3.depthBuffer, pos, color, w);
                        w += deltaW;
                        ++pos; drawPixel2(dst, Rasterizer3.depthBuffer, pos, color, w);
                        w += deltaW;
                    } while (--blocks > 0);
                    int rest = count & 3;
                    if (rest > 0)
                    {
                        int color = palette[(int) z & 0xffff];
                        do
                        {
                            ++pos; drawPixel2(dst, Rasterizer3.depthBuffer, pos, color, w);
                            w += deltaW;
                        } while (--rest > 0);
                    }
                } else
                {
                    int inverse = 256 - alpha;
                    if (blocks > 0) do {
                        int index = (int) z & 0xffff;
                        int color = palette[index];
                        z += step4;

                        // The palette colour is premultiplied by (256 - alpha)/256 once per block,
                        // not once per pixel.
                        int r1 = (color & 0xff00ff)
                                * inverse >> 8 & 0xff00ff;
                        int g1 = (color & 0xff00)
                                * inverse >> 8 & 0xff00;
                        int rgb = r1 + g1;
                        ++pos; blendPixel(dst, Rasterizer3.depthBuffer, pos, rgb, alpha, w);
                        w += deltaW;
                        ++pos; blendPixel(dst, Rasterizer3.depthBuffer, pos, rgb, alpha, w);
                        w += deltaW;
                        ++pos; blendPixel(dst, Rasterizer3.depthBuffer, pos, rgb, alpha, w);
                        w += deltaW;
                        ++pos; blendPixel(dst, Rasterizer3.depthBuffer, pos, rgb, alpha, w);
                        w += deltaW;
                    } while (--blocks > 0);
                    int rest = count & 3;
                    if (rest > 0)
                    {
                        int color = palette[(int) z & 0xffff];

                        int r2 = (color & 0xff00ff)
                                * inverse >> 8 & 0xff00ff;
                        int g2 = (color & 0xff00)
                                * inverse >> 8 & 0xff00;
                        int rgb2 = r2 + g2;
                        do
                        {
                            ++pos; blendPixel(dst, Rasterizer3.depthBuffer, pos, rgb2, alpha, w);
                            w += deltaW;
                        } while (--rest > 0);
                    }
                }
            } else
            {
                int alpha = target.alpha;
                if (alpha == 0)
                {
                    do
                    {
                        // A do-while is allowed here because x < k1 guarantees count is at least
                        // 1.
                        ++pos; drawPalettePixel(this, dst, Rasterizer3.depthBuffer, pos, (int) z & 0xffff, w);
                        w += deltaW;
                        z += deltaZ;
                    } while (--count > 0);
                } else
                {
                    int inverse = 256 - alpha;
                    do
                    {
                        ++pos; blendWeighted(dst, Rasterizer3.depthBuffer, pos, (int) z & 0xffff, alpha, inverse, w);
                        w += deltaW;
                        z += deltaZ;
                    } while (--count > 0);
                }
            }
        }
    }

    /**
     * The palette colour and the existing pixel are scaled by their own weights out of 256 and
     * summed. The result is written only where mask bits are set.
     */
    final void drawBlendedPixel(int[] dst, float[] db, int dstOff, int paletteIndex,
            int dstWeight, int srcWeight, float depth) {
        int texel = palette[paletteIndex];
        int pixel = dst[dstOff];

        int mask = context.colorWriteMask & differenceSignMask(db[dstOff], depth);

        int r = ((texel & 0xff00ff)
                * srcWeight >> 8 & 0xff00ff)
                + ((texel & 0xff00)
                        * srcWeight >> 8 & 0xff00);
        int gb = ((pixel & 0xff00ff)
                * dstWeight >> 8 & 0xff00ff)
                + ((pixel & 0xff00)
                        * dstWeight >> 8 & 0xff00);

        dst[dstOff] = (mask & (r + gb)) + (~mask & pixel);
    }

    /**
     * u starts at a - z*t + t. A negative deltaZ also removes its whole part times deltaA before
     * the fraction is applied.
     */
    float wrapInterpolate(float z, float deltaZ, float a, float t, float deltaA) {
        float u = a - z * t + t;
        if (deltaZ < 0F) u -= (int) deltaZ * deltaA;
        // Only the part of deltaZ left after rounding to the nearest whole is applied here. For
        // example, deltaZ = 2.7 rounds to 3, so u gains 0.3 * deltaA.
        u -= deltaA * (deltaZ - (int) (deltaZ + 0.5F));
        return u;
    }

    /**
     * Flat-colour run. alpha 0 is opaque, 254 copies the right-hand neighbour, and any other alpha
     * blends a premultiplied colour.
     */
    final void drawFlatSpan(int[] dst, int dstOff, int color, int aux, int startX,
            int endX, float z, float deltaZ) {
        RenderContext target = this.context;
        int clipEnd;
        if (target.clipping) {
            clipEnd = target.clipWidth;
            if (endX <= clipEnd) {
                clipEnd = endX;
            }
            if (startX < 0) {
                startX = 0;
            }
        } else {
            clipEnd = endX;
        }
        if (startX < clipEnd) {
            int pos = startX - 1 + dstOff;
            int count = clipEnd - startX;
            z += startX * deltaZ;
            int blocks = count >> 2;
            int alpha = target.alpha;
            // Opaque runs go 4 pixels at a time, then the count & 3 remainder.
            if (alpha == 0) {
                while (--blocks >= 0)
                {
                    ++pos;
                    drawPixel2(dst, Rasterizer3.depthBuffer, pos, color, z);
                    z += deltaZ;
                    ++pos;
                    drawPixel2(dst, Rasterizer3.depthBuffer, pos, color, z);
                    z += deltaZ;
                    ++pos;
                    drawPixel2(dst, Rasterizer3.depthBuffer, pos, color, z);
                    z += deltaZ;
                    ++pos;
                    drawPixel2(dst, Rasterizer3.depthBuffer, pos, color, z);
                    z += deltaZ;
                }
                for (int rest = count & 3; --rest >= 0;) {
                    ++pos;
                    drawPixel2(dst, Rasterizer3.depthBuffer, pos, color, z);
                    z += deltaZ;
                }
                return;
            }
            // Any alpha other than 0 or 254 blends a colour premultiplied once for the whole span.
            if (alpha != 254)
            {
                int inverse = 256 - alpha;

                int r = (color & 0xff00ff) * inverse >> 8 & 0xff00ff;
                int g = (color & 0xff00) * inverse >> 8 & 0xff00;
                int rgb = r + g;
                while (--blocks >= 0)
                {
                    ++pos; blendPixel(dst, Rasterizer3.depthBuffer, pos, rgb, alpha, z);
                    z += deltaZ;
                    ++pos; blendPixel(dst, Rasterizer3.depthBuffer, pos, rgb, alpha, z);
                    z += deltaZ;
                    ++pos; blendPixel(dst, Rasterizer3.depthBuffer, pos, rgb, alpha, z);
                    z += deltaZ;
                    ++pos; blendPixel(dst, Rasterizer3.depthBuffer, pos, rgb, alpha, z);
                    z += deltaZ;
                }
                for (int rest = count & 3; --rest >= 0;)
                {
                    ++pos; blendPixel(dst, Rasterizer3.depthBuffer, pos, rgb, alpha, z);
                    z += deltaZ;
                }
                return;
            }
            // alpha 254: each pixel takes the colour of its right-hand neighbour
            if (startX != 0 && clipEnd <= target.clipWidth - 1)
            {
                while (--blocks >= 0)
                {
                    blendPixel(dst, Rasterizer3.depthBuffer, pos, dst[pos + 1], 0, z);
                    z += deltaZ;
                    blendPixel(dst, Rasterizer3.depthBuffer, pos + 1, dst[pos + 2], 0, z);
                    z += deltaZ;
                    blendPixel(dst, Rasterizer3.depthBuffer, pos + 2, dst[pos + 3], 0, z);
                    z += deltaZ;
                    int next = pos + 4;
                    blendPixel(dst, Rasterizer3.depthBuffer, pos + 3, dst[next], 0, z);
                    z += deltaZ;
                    pos = next;
                }
                for (int rest = count & 3; --rest >= 0;)
                {
                    int next = pos + 1;
                    blendPixel(dst, Rasterizer3.depthBuffer, pos, dst[next], 0, z);
                    z += deltaZ;
                    pos = next;
                }
            }
        }
    }

    /**
     * Draws one horizontal span of a textured face from xStart up to but not including xEnd,
     * writing into pixels at rowOffset + x. Texture coordinates are divided by w only once every
     * eight pixels and stepped linearly in between, so the u, v and w steps passed in cover eight
     * pixels, not one.
     */
    final void renderSpanAffine(final int[] pixels, final int[] texture, final int unusedFirst, final int unusedSecond, final int rowOffset, int xStart, int xEnd, final int shade, final int shadeStep, final float z0, final float dz, final int uBase, final int vBase, final int wBase, final int uStep, final int vStep, final int wStep) {
        final RenderContext context = this.context;
        // Clamping happens only when clipping is set. Otherwise the caller must already keep
        // xStart and xEnd inside the row, because nothing below checks the array bounds.
        if (context.clipping) {
            xEnd = ((xEnd <= context.clipWidth) ? xEnd : context.clipWidth);
            if (xStart < 0) {
                xStart = 0;
            }
        }
        // Empty or inverted spans draw nothing. This includes spans pushed fully off screen by the
        // clamping above.
        if (xStart >= xEnd) {
            return;
        }
        int px = rowOffset + xStart;
        // Shade and depth are advanced to the clipped start, so clipping the left edge does not
        // shift either gradient along the span.
        int shadeAcc = shade + shadeStep * xStart;
        float z = z0 + xStart * dz;
        final int length = xEnd - xStart;
        // u, v and w are measured from originX, and shifting the eight-pixel step right by 3 gives
        // the per-pixel step. For example, uStep 800 and dx 10 add (800 >> 3) * 10 = 1000 to
        // uBase.
        final int dx = xStart - context.originX;
        int u = uBase + (uStep >> 3) * dx;
        int v = vBase + (vStep >> 3) * dx;
        int w = wBase + (wStep >> 3) * dx;
        // perspective-correct texture coordinates at the start of the span
        final int wScaled = w >> 14;
        // When w >> 14 is zero the division is skipped and both coordinates stay 0. The span then
        // starts from texel 0 rather than dividing by zero.
        int uStart = 0;
        int vStart = 0;
        // Java int division truncates toward zero. Negative u is raised to 0, while v is passed on
        // without any clamp.
        if (wScaled != 0) {
            uStart = u / wScaled;
            vStart = v / wScaled;
            if (uStart < 0) {
                uStart = 0;
            }
            else if (uStart > -701892100) {
                uStart = 16256;
            }
        }
        // ... and eight pixels further on
        u += uStep;
        // This second sample is the far end of the first block, and the two samples give the step
        // for its eight pixels.
        v += vStep;
        w += wStep;
        final int wNextScaled = w >> 14;
        int uEnd = 0;
        int vEnd = 0;
        if (wNextScaled != 0) {
            uEnd = u / wNextScaled;
            vEnd = v / wNextScaled;
            if (uEnd < 0) {
                uEnd = 0;
            }
            else if (uEnd > -511936431) {
                uEnd = -502159185;
            }
        }
        // u in the high bits, v in the low bits; stepped linearly over each block of eight pixels
        int packed = (uStart << 18) + vStart;
        // Each field's difference is divided by 8 before packing, so one addition moves both u and
        // v. For example, uStart 40 and uEnd 120 give (80 >> 3) << 18 = 10 << 18 per pixel. packed
        // is a plain sum, so a negative v step is just a negative addend and both fields still
        // move linearly.
        int packedStep = (uEnd - uStart >> 3 << 18) + (vEnd - vStart >> 3);
        // length splits into full blocks plus a tail. For example, length 21 gives 2 blocks of
        // eight and 5 tail pixels.
        int blocks = length >> 3;
        // Shade is re-read only once per block, so every pixel in a block gets the same intensity.
        // For example, shadeStep 12 becomes 96 per block.
        final int shadeBlockStep = shadeStep << 3;
        // intensity drops the low 8 fraction bits of shadeAcc, so shadeAcc 0x1A00 gives 26.
        int intensity = shadeAcc >> 8;
        // dirty selects blendLookup over blendPixel. alpha 0 selects the calls without an alpha
        // argument, and any other alpha selects the ones that take it.
        if (this.dirty) {
            final int alpha = context.alpha;
            if (alpha == 0) {
                while (--blocks >= 0) {
                    // The first pixel of a block uses the current z, and each later pixel
                    // pre-increments it. The extra z += dz after the eighth pixel moves z onto the
                    // next block's first pixel, so reordering these increments skews depth.
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    // Take the next perspective sample eight pixels on; it becomes the far end of
                    // the next block.
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > -328758625) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        // With w >> 14 at zero there is no division, and the next block
                        // interpolates toward texel 0.
                        uLoop = (vLoop = 0);
                    }
                    // packed restarts from the exact sample at the block boundary. This drops the
                    // error left by eight truncated steps, so it does not build up along long
                    // spans.
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (vLoop - vEnd >> 3) + (uLoop - uEnd >> 3 << 18);
                    shadeAcc += shadeBlockStep;
                    intensity = shadeAcc >> 8;
                    // The new sample becomes the start of the next block. This must come after
                    // packed and packedStep have been built from the old uEnd and vEnd.
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                // The tail of fewer than eight pixels keeps stepping toward the last sample taken,
                // so it needs no extra division. If there are no full blocks, it uses the step
                // toward the first far sample.
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    z += dz;
                }
            }
            else {
                final int scaledIntensity = intensity * (1363076550 - alpha) >> 8;
                // scaledIntensity is fixed for the whole span; shadeAcc is not advanced anywhere
                // in this branch.
                while (--blocks >= 0) {
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > 16256) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    // As in the opaque loop, packed restarts from the exact boundary sample so
                    // truncation error does not carry between blocks.
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (uLoop - uEnd >> 3 << 18) + (vLoop - vEnd >> 3);
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    z += dz;
                }
            }
        }
        else {
            final int alpha = context.alpha;
            if (alpha == 0) {
                while (--blocks >= 0) {
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > 16256) {
                            uLoop = 1342971347;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (vLoop - vEnd >> 3) + (uLoop - uEnd >> 3 << 18);
                    shadeAcc += shadeBlockStep;
                    intensity = shadeAcc >> 8;
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    z += dz;
                }
            }
            else {
                // Shade is weighted by 256 - alpha once, before the loop, so the whole span uses
                // the shade at its start. For example, alpha 64 and intensity 200 give 200 * 192
                // >> 8 = 150.
                final int scaledIntensity = intensity * (256 - alpha) >> 8;
                while (--blocks >= 0) {
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > -900275764) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    // packedStep is built from the old uEnd and vEnd before they are overwritten
                    // with the new sample.
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (uLoop - uEnd >> 3 << 18) + (vLoop - vEnd >> 3);
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                // The tail uses the last packedStep and the fixed scaledIntensity, and takes no
                // further perspective sample.
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    z += dz;
                }
            }
        }
    }
    
    /**
     * Uses the same parameters and step units as renderSpanAffine, and the same clipping,
     * per-block perspective sampling, packing and tail handling.
     */
    final void renderSpanAffineMirrored(final int[] pixels, final int[] texture, final int unusedFirst, final int unusedSecond, final int rowOffset, int xStart, int xEnd, final int shade, final int shadeStep, final float z0, final float dz, final int uBase, final int vBase, final int wBase, final int uStep, final int vStep, final int wStep) {
        final RenderContext context = this.context;
        // Without clipping, xStart and xEnd go unchecked, so the caller must keep them inside
        // the row.
        if (context.clipping) {
            xEnd = ((xEnd <= context.clipWidth) ? xEnd : context.clipWidth);
            if (xStart < 0) {
                xStart = 0;
            }
        }
        // Spans left empty or inverted by clipping return before any coordinate is computed.
        if (xStart >= xEnd) {
            return;
        }
        int px = rowOffset + xStart;
        int shadeAcc = shade + shadeStep * xStart;
        float z = z0 + xStart * dz;
        final int length = xEnd - xStart;
        // The eight-pixel steps shifted right by 3 are per-pixel steps, measured from originX.
        final int dx = xStart - context.originX;
        int u = uBase + (uStep >> 3) * dx;
        int v = vBase + (vStep >> 3) * dx;
        int w = wBase + (wStep >> 3) * dx;
        // perspective-correct texture coordinates at the start of the span
        final int wScaled = w >> 14;
        int uStart = 0;
        int vStart = 0;
        // A zero w >> 14 leaves both start coordinates at 0 instead of dividing.
        if (wScaled != 0) {
            uStart = u / wScaled;
            vStart = v / wScaled;
            if (uStart < 0) {
                uStart = 0;
            }
            else if (uStart > 16256) {
                uStart = 16256;
            }
        }
        // ... and eight pixels further on
        u += uStep;
        v += vStep;
        w += wStep;
        final int wNextScaled = w >> 14;
        int uEnd = 0;
        int vEnd = 0;
        if (wNextScaled != 0) {
            uEnd = u / wNextScaled;
            vEnd = v / wNextScaled;
            if (uEnd < 0) {
                uEnd = 0;
            }
            else if (uEnd > 78491200) {
                uEnd = 16256;
            }
        }
        // u in the high bits, v in the low bits; stepped linearly over each block of eight pixels
        int packed = (uStart << 18) + vStart;
        // For example, vStart 16 and vEnd 80 give (64 >> 3) = 8 per pixel in the low field.
        int packedStep = (uEnd - uStart >> 3 << 18) + (vEnd - vStart >> 3);
        // length 13 gives 1 block and 5 tail pixels.
        int blocks = length >> 3;
        final int shadeBlockStep = shadeStep << 3;
        int intensity = shadeAcc >> 8;
        if (this.dirty) {
            final int alpha = context.alpha;
            if (alpha == 0) {
                while (--blocks >= 0) {
                    // z is used as-is for the first pixel and pre-incremented for the next seven.
                    // The z += dz after the block lines it up with the following block.
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > 737753825) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    // Restarting packed from the boundary sample discards rounding from the eight
                    // truncated steps.
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (vLoop - vEnd >> 3) + (uLoop - uEnd >> 3 << 18);
                    shadeAcc += shadeBlockStep;
                    intensity = shadeAcc >> 8;
                    // The new sample becomes the next block's start, only after the old one has
                    // fed packed and packedStep.
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                // Fewer than eight tail pixels keep the last step and the last intensity.
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendLookup(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    z += dz;
                }
            }
            else {
                // alpha 128 and intensity 100 give 100 * 128 >> 8 = 50, used unchanged for every
                // pixel of the span.
                final int scaledIntensity = intensity * (256 - alpha) >> 8;
                while (--blocks >= 0) {
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > 16256) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    // The restart at the exact boundary sample keeps interpolation error from
                    // carrying into the next block.
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (uLoop - uEnd >> 3 << 18) + (vLoop - vEnd >> 3);
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendTexel(pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    z += dz;
                }
            }
        }
        else {
            final int alpha = context.alpha;
            if (alpha == 0) {
                while (--blocks >= 0) {
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > -537005229) {
                            uLoop = 16256;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (vLoop - vEnd >> 3) + (uLoop - uEnd >> 3 << 18);
                    shadeAcc += shadeBlockStep;
                    intensity = shadeAcc >> 8;
                    vEnd = vLoop;
                    uEnd = uLoop;
                }
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    this.blendPixel(pixels, Rasterizer3.depthBuffer, texture, px++, intensity, packed, z);
                    z += dz;
                }
            }
            else {
                final int scaledIntensity = intensity * (-1890940360 - alpha) >> 8;
                while (--blocks >= 0) {
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z += dz);
                    packed += packedStep;
                    z += dz;
                    u += uStep;
                    v += vStep;
                    w += wStep;
                    final int wLoopScaled = w >> 14;
                    int uLoop;
                    int vLoop;
                    if (wLoopScaled != 0) {
                        uLoop = u / wLoopScaled;
                        vLoop = v / wLoopScaled;
                        if (uLoop < 0) {
                            uLoop = 0;
                        }
                        else if (uLoop > 1843076160) {
                            uLoop = 1877178246;
                        }
                    }
                    else {
                        uLoop = (vLoop = 0);
                    }
                    packed = (uEnd << 18) + vEnd;
                    packedStep = (uLoop - uEnd >> 3 << 18) + (vLoop - vEnd >> 3);
                    // uEnd and vEnd take the new sample only after packedStep has used the old
                    // values.
                    uEnd = uLoop;
                    vEnd = vLoop;
                }
                // The tail steps toward the last sample with no further division.
                for (int remaining = length & 0x7; --remaining >= 0; packed += packedStep) {
                    blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, texture, px++, alpha, scaledIntensity, packed, z);
                    z += dz;
                }
            }
        }
    }

    /*
 * Draws texture-mapped horizontal spans into a pixel buffer, dividing u and v by w once per
 * 8-pixel block.
 */

	/**
	 * Returns offset + slope * (1 - x), shifted by whole rows when y is negative and by the gap
	 * between y and its rounded value. For example, offset 10, x 2, slope 3, y 0.25 and scale 4
	 * give a base of 7 and a result of 7 - 4 * 0.25 = 6.
	 */
	float adjustStart(float x, float y, float offset, float slope, float scale) {
		float base = offset - x * slope + slope;
		return (y < 0 ? base - (int) y * scale : base) - scale * (y - (int) (0.5f + y));
	}

	final void drawSpan(int[] pixels, int[] palette, int y, int pitch, int offset, int x, int xEnd, int light,
			int lightStep, float depth, float depthStep, int u, int v, int w, int uStep, int vStep, int wStep) {

		// With clipping off, the caller must keep x and xEnd inside the row. With clipping on, x
		// is raised to 0 and xEnd is lowered to clipRight.
		if (context.clipping) {
			if (xEnd > context.clipWidth) {
				xEnd = context.clipWidth;
			}
			if (x < 0) {
				x = 0;
			}
		}

		// An empty or reversed span (x >= xEnd) draws nothing.
		if (x < xEnd) {
			offset += x;
			light += lightStep * x;
			depth += x * depthStep;
			int spanLength = xEnd - x;
			int spanOffset = x - context.originX;

			// uStep, vStep and wStep each cover 8 pixels, so >> 3 gives the per-pixel amount. The
			// offset is measured from context.originX, not from the start of the span.
			u += (uStep >> 3) * spanOffset;
			v += (vStep >> 3) * spanOffset;
			w += (wStep >> 3) * spanOffset;

			int wMask = w >> 14;
			int uStart = 0;
			int vStart = 0;

			// A zero divisor skips the division and leaves both coordinates at 0. Only u is
			// clamped to 0..16256; v is used exactly as divided.
			if (wMask != 0) {
				uStart = u / wMask;
				vStart = v / wMask;

				if (uStart < 0) {
					uStart = 0;
				} else if (uStart > 16256) {
					uStart = 16256;
				}
			}

			// This steps to the end of the first 8-pixel block, so uEnd and vEnd are the values
			// divided by w at that point.
			u += uStep;
			v += vStep;
			w += wStep;

			wMask = w >> 14;
			int uEnd = 0;
			int vEnd = 0;

			if (wMask != 0) {
				uEnd = u / wMask;
				vEnd = v / wMask;

				if (uEnd < 0) {
					uEnd = 0;
				} else if (uEnd > 16256) {
					uEnd = 16256;
				}
			}

			// Texture coordinates are divided by w once every 8 pixels and interpolated linearly between.
			int texU = uStart << 18;
			int texV = vStart;
			// Shifting right by 3 turns the change over 8 pixels into a per-pixel step. The
			// arithmetic shift rounds down, so a change of -5 gives -1. For example, uStart 100
			// and uEnd 180 give 10 per pixel. The << 18 places u in the high bits, so texU + texV
			// carries both coordinates in one int.
			int texUStep = (uEnd - uStart) >> 3 << 18;
			int texVStep = (vEnd - vStart) >> 3;
			// This counts whole blocks of 8 pixels. The leftover spanLength & 7 pixels are drawn
			// after the loop with the last block's steps. For example, a 21-pixel span is 2 blocks
			// plus 5 pixels.
			int spanIter = spanLength >> 3;
			// Light changes once per block: texIndex stays fixed across each 8 pixels. Only the
			// shade == 0 paths advance it.
			int lightStep8 = lightStep << 3;
			int texIndex = light >> 8;

			// dirty selects blendLookup or blendTexel, otherwise blendPixel or blendPixelAlpha.
			// Within each pair, the choice depends on whether context.alpha is zero.
			if (dirty) {
				int texLight = context.alpha;

				if (texLight == 0) {
					while (spanIter-- > 0) {
						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						// The eighth pixel leaves texU and texV alone, because both are reloaded
						// from the block's end point just below.
						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						depth += depthStep;

						u += uStep;
						v += vStep;
						w += wStep;
						wMask = w >> 14;
						// The previous block's end becomes the next block's start, so neighbouring
						// blocks meet on the same texel.
						int uPrev = uEnd;
						int vPrev = vEnd;

						if (wMask != 0) {
							uEnd = u / wMask;
							vEnd = v / wMask;

							if (uEnd < 0) {
								uEnd = 0;
							} else if (uEnd > 16256) {
								uEnd = 16256;
							}
						} else {
							// When w >> 14 is zero, the block end resets to texel 0 instead of
							// dividing.
							uEnd = 0;
							vEnd = 0;
						}

						texU = uPrev << 18;
						texV = vPrev;
						texUStep = (uEnd - uPrev) >> 3 << 18;
						texVStep = (vEnd - vPrev) >> 3;
						light += lightStep8;
						texIndex = light >> 8;
					}

					// Remainder pixels keep the last block's steps; depth advances in the loop
					// header.
					for (spanIter = spanLength & 7; spanIter-- > 0; depth += depthStep) {
						blendLookup(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
					}

				} else {
					// A nonzero shade scales the starting light once for the whole span. For
					// example, texIndex 200 and shade 64 give 200 * 192 >> 8 = 150.
					int blendLight = texIndex * (256 - texLight) >> 8;

					while (spanIter-- > 0) {
						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
								blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						depth += depthStep;

						u += uStep;
						v += vStep;
						w += wStep;
						wMask = w >> 14;
						int uPrev = uEnd;
						int vPrev = vEnd;

						if (wMask != 0) {
							uEnd = u / wMask;
							vEnd = v / wMask;

							if (uEnd < 0) {
								uEnd = 0;
							} else if (uEnd > 16256) {
								uEnd = 16256;
							}
						} else {
							uEnd = 0;
							vEnd = 0;
						}

						texU = uPrev << 18;
						texV = vPrev;
						texUStep = (uEnd - uPrev) >> 3 << 18;
						texVStep = (vEnd - vPrev) >> 3;
					}

					for (spanIter = spanLength & 7; spanIter-- > 0; depth += depthStep) {
						blendTexel(pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
								blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
					}
				}

			} else {
				int texLight = context.alpha;

				if (texLight == 0) {
					while (spanIter-- > 0) {
						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						depth += depthStep;

						u += uStep;
						v += vStep;
						w += wStep;
						wMask = w >> 14;
						int uPrev = uEnd;
						int vPrev = vEnd;

						if (wMask != 0) {
							uEnd = u / wMask;
							vEnd = v / wMask;

							if (uEnd < 0) {
								uEnd = 0;
							} else if (uEnd > 16256) {
								uEnd = 16256;
							}
						} else {
							uEnd = 0;
							vEnd = 0;
						}

						texU = uPrev << 18;
						texV = vPrev;
						texUStep = (uEnd - uPrev) >> 3 << 18;
						texVStep = (vEnd - vPrev) >> 3;
						light += lightStep8;
						texIndex = light >> 8;
					}

					for (spanIter = spanLength & 7; spanIter-- > 0; depth += depthStep) {
						blendPixel(pixels, Rasterizer3.depthBuffer, palette, offset++, texIndex, texU
								+ texV, depth);
						texU += texUStep;
						texV += texVStep;
					}

				} else {
					int blendLight = texIndex * (256 - texLight) >> 8;

					while (spanIter-- > 0) {
						blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
								blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
						depth += depthStep;

						blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
						          blendLight, texU + texV, depth);
						depth += depthStep;

						u += uStep;
						v += vStep;
						w += wStep;
						wMask = w >> 14;
						int uPrev = uEnd;
						int vPrev = vEnd;

						if (wMask != 0) {
							uEnd = u / wMask;
							vEnd = v / wMask;

							if (uEnd < 0) {
								uEnd = 0;
							} else if (uEnd > 16256) {
								uEnd = 16256;
							}
						} else {
							uEnd = 0;
							vEnd = 0;
						}

						texU = uPrev << 18;
						texV = vPrev;
						texUStep = (uEnd - uPrev) >> 3 << 18;
						texVStep = (vEnd - vPrev) >> 3;
					}

					for (spanIter = spanLength & 7; spanIter-- > 0; depth += depthStep) {
						blendAlphaPixel(this, pixels, Rasterizer3.depthBuffer, palette, offset++, texLight,
								blendLight, texU + texV, depth);
						texU += texUStep;
						texV += texVStep;
					}
				}
			}
		}
	}

    /**
     * The dithered variant draws the same textured face as drawFaceTextured.
     */
    @Override
    void drawFaceDithered(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2, int hsl0, int hsl1, int hsl2, int tx0, int tx1, int tx2, int ty0, int ty1, int ty2, int tz0, int tz1, int tz2, int textureId) {
        this.drawFaceTextured(y0, y1, y2, x0, x1, x2, z0, z1, z2, hsl0, hsl1, hsl2, tx0, tx1, tx2, ty0, ty1, ty2, tz0, tz1, tz2, textureId);
    }
}
