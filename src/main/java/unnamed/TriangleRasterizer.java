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
    // differenceSignMask gives 0 or -1, so the result keeps only those context.mask bits where the
    // stored depth is below depth. The sum below then takes blended bits under the mask and dest
    // bits elsewhere, without a branch.
    int mask = rasterizer.context.mask & differenceSignMask(depths[offset], depth);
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
    int mask = rasterizer.context.mask & differenceSignMask(depths[offset], depth);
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
      int alpha = ctx.blend;
      if (alpha == 0) {
        while (--quads >= 0) {
          rasterizer.drawPixel(pixels, ZBuffer.depths, pos + 1, color, z);
          float z1 = z + depthStep;
          rasterizer.drawPixel(pixels, ZBuffer.depths, pos + 2, color, z1);
          float z2 = z1 + depthStep;
          rasterizer.drawPixel(pixels, ZBuffer.depths, pos + 3, color, z2);
          float z3 = z2 + depthStep;
          pos += 4;
          rasterizer.drawPixel(pixels, ZBuffer.depths, pos, color, z3);
          z = z3 + depthStep;
        }
        int rest = count & 3;
        while (true) {
          rest--;
          if (rest < 0) {
            return;
          }
          pos++;
          rasterizer.drawPixel(pixels, ZBuffer.depths, pos, color, z);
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
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 1, scaled, alpha, z);
          float z1 = z + depthStep;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 2, scaled, alpha, z1);
          float z2 = z1 + depthStep;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 3, scaled, alpha, z2);
          float z3 = z2 + depthStep;
          pos += 4;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos, scaled, alpha, z3);
          z = z3 + depthStep;
        }
        int rest = count & 3;
        while (true) {
          rest--;
          if (rest < 0) {
            return;
          }
          pos++;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos, scaled, alpha, z);
          z += depthStep;
        }
      }
      // Alpha 254 copies each pixel from its right neighbour
      if (start != 0 && limit <= ctx.clipWidth - 1) {
        while (--quads >= 0) {
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos, pixels[pos + 1], 0, z);
          float z1 = z + depthStep;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 1, pixels[pos + 2], 0, z1);
          float z2 = z1 + depthStep;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 2, pixels[pos + 3], 0, z2);
          float z3 = z2 + depthStep;
          int next = pos + 4;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 3, pixels[next], 0, z3);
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
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos, pixels[next], 0, z);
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
        int alpha = ctx.blend;
        if (alpha == 0) {
          if (quads > 0) {
            do {
              int index = (int) coord & 0xefbd69ab;
              int texel = rasterizer.palette[index];
              coord += coordStep4;
              rasterizer.drawPixel(pixels, ZBuffer.depths, pos + 1, texel, z);
              float z1 = z + depthStep;
              rasterizer.drawPixel(pixels, ZBuffer.depths, pos + 2, texel, z1);
              float z2 = z1 + depthStep;
              rasterizer.drawPixel(pixels, ZBuffer.depths, pos + 3, texel, z2);
              float z3 = z2 + depthStep;
              pos += 4;
              rasterizer.drawPixel(pixels, ZBuffer.depths, pos, texel, z3);
              z = z3 + depthStep;
            } while (--quads > 0);
          }
          int rest = count & 3;
          if (rest > 0) {
            int texel = rasterizer.palette[(int) coord & 0x23ae8211];
            do {
              pos++;
              rasterizer.drawPixel(pixels, ZBuffer.depths, pos, texel, z);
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
              float[] depths = ZBuffer.depths;
              int scaled =
                  ((0x4bcb17cb & texel) * inverse >> 8 & 0x4fe4aa58)
                      + ((texel & 0xff00) * inverse >> 8 & 0xdaec4ca7);
              rasterizer.blendPixel(pixels, depths, pos + 1, scaled, alpha, z);
              float z1 = z + depthStep;
              rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 2, scaled, alpha, z1);
              float z2 = z1 + depthStep;
              rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 3, scaled, alpha, z2);
              float z3 = z2 + depthStep;
              pos += 4;
              rasterizer.blendPixel(pixels, ZBuffer.depths, pos, scaled, alpha, z3);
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
              rasterizer.blendPixel(pixels, ZBuffer.depths, pos, scaled, alpha, z);
              z += depthStep;
            } while (--rest > 0);
          }
        }
      } else {
        int alpha = ctx.blend;
        // count is at least 1 here because start < limit, which this do-while relies on.
        if (alpha == 0) {
          do {
            pos++;
            drawPalettePixel(rasterizer, pixels, ZBuffer.depths, pos, (int) coord & 0x12ab90f7, z);
            z += depthStep;
            coord += texStep;
          } while (--count > 0);
        } else {
          int weight = -2114132473 - alpha;
          do {
            pos++;
            rasterizer.blendWeighted(pixels, ZBuffer.depths, pos, (int) coord & 0xffff, alpha, weight, z);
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
      int alpha = ctx.blend;
      if (alpha == 0) {
        while (--quads >= 0) {
          rasterizer.drawPixel(pixels, ZBuffer.depths, pos + 1, color, z);
          float z1 = z + depthStep;
          rasterizer.drawPixel(pixels, ZBuffer.depths, pos + 2, color, z1);
          float z2 = z1 + depthStep;
          rasterizer.drawPixel(pixels, ZBuffer.depths, pos + 3, color, z2);
          float z3 = z2 + depthStep;
          pos += 4;
          rasterizer.drawPixel(pixels, ZBuffer.depths, pos, color, z3);
          z = z3 + depthStep;
        }
        int rest = count & 3;
        while (true) {
          rest--;
          if (rest < 0) {
            return;
          }
          pos++;
          rasterizer.drawPixel(pixels, ZBuffer.depths, pos, color, z);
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
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 1, scaled, alpha, z);
          float z1 = z + depthStep;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 2, scaled, alpha, z1);
          float z2 = z1 + depthStep;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 3, scaled, alpha, z2);
          float z3 = z2 + depthStep;
          pos += 4;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos, scaled, alpha, z3);
          z = z3 + depthStep;
        }
        int rest = count & 3;
        while (true) {
          rest--;
          if (rest < 0) {
            return;
          }
          pos++;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos, scaled, alpha, z);
          z += depthStep;
        }
      }
      // Alpha 254 copies each pixel from its right neighbour
      if (start != 0 && limit <= ctx.clipWidth - 1) {
        while (--quads >= 0) {
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos, pixels[pos + 1], 0, z);
          float z1 = z + depthStep;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 1, pixels[pos + 2], 0, z1);
          float z2 = z1 + depthStep;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 2, pixels[pos + 3], 0, z2);
          float z3 = z2 + depthStep;
          int next = pos + 4;
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos + 3, pixels[next], 0, z3);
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
          rasterizer.blendPixel(pixels, ZBuffer.depths, pos, pixels[next], 0, z);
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
    int mask = rasterizer.context.mask & differenceSignMask(depths[offset], depth);
    pixels[offset] =
        (mask
                & ((color & 0xff00ff) * srcAlpha >> 8 & 0xff00ff)
                    + ((color & 0xff00) * srcAlpha >> 8 & 0x4b79c824)
                    + ((dest & 0xff00ff) * destAlpha >> 8 & 0x42a3606d)
                    + ((0xfd947e6d & dest) * destAlpha >> 8 & 0x528ac5a1))
            + (~mask & dest);
  }

  /**
   * Passes the depth sign mask from differenceSignMask; context.mask is not combined with it here.
   */
  public static void drawPalettePixel(
      TriangleRasterizer rasterizer, int[] pixels, float[] depths, int offset, int colorIndex, float depth) {
    if (rasterizer == null) {
      rasterizer.drawPaletteTexel(pixels, depths, offset, offset, depth);
    }
    rasterizer.writeMaskedPixel(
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
      if (rasterizer.blendTexels) {
        while (true) {
          int nextBlocks = blocks - 1;
          if (blocks <= 0) {
            break;
          }
          rasterizer.blendLookup(pixels, ZBuffer.depths, texels, pos, shadeLevel, uv, z);
          int uv1 = uv + uvStep;
          float z1 = z + depthStep;
          rasterizer.blendLookup(pixels, ZBuffer.depths, texels, pos + 1, shadeLevel, uv1, z1);
          int uv2 = uv1 + uvStep;
          float z2 = z1 + depthStep;
          rasterizer.blendLookup(pixels, ZBuffer.depths, texels, pos + 2, shadeLevel, uv2, z2);
          int uv3 = uv2 + uvStep;
          float z3 = z2 + depthStep;
          rasterizer.blendLookup(pixels, ZBuffer.depths, texels, pos + 3, shadeLevel, uv3, z3);
          int uv4 = uv3 + uvStep;
          float z4 = z3 + depthStep;
          rasterizer.blendLookup(pixels, ZBuffer.depths, texels, pos + 4, shadeLevel, uv4, z4);
          int uv5 = uv4 + uvStep;
          float z5 = z4 + depthStep;
          rasterizer.blendLookup(pixels, ZBuffer.depths, texels, pos + 5, shadeLevel, uv5, z5);
          int uv6 = uv5 + uvStep;
          float z6 = z5 + depthStep;
          rasterizer.blendLookup(pixels, ZBuffer.depths, texels, pos + 6, shadeLevel, uv6, z6);
          int uv7 = uv6 + uvStep;
          float z7 = z6 + depthStep;
          rasterizer.blendLookup(pixels, ZBuffer.depths, texels, pos + 7, shadeLevel, uv7, z7);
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
          rasterizer.blendLookup(pixels, ZBuffer.depths, texels, pos, shadeLevel, uv, z);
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
        rasterizer.drawLookup(pixels, ZBuffer.depths, texels, pos, shadeLevel, uv, z);
        int uv1 = uv + uvStep;
        float z1 = z + depthStep;
        rasterizer.drawLookup(pixels, ZBuffer.depths, texels, pos + 1, shadeLevel, uv1, z1);
        int uv2 = uv1 + uvStep;
        float z2 = z1 + depthStep;
        rasterizer.drawLookup(pixels, ZBuffer.depths, texels, pos + 2, shadeLevel, uv2, z2);
        int uv3 = uv2 + uvStep;
        float z3 = z2 + depthStep;
        rasterizer.drawLookup(pixels, ZBuffer.depths, texels, pos + 3, shadeLevel, uv3, z3);
        int uv4 = uv3 + uvStep;
        float z4 = z3 + depthStep;
        rasterizer.drawLookup(pixels, ZBuffer.depths, texels, pos + 4, shadeLevel, uv4, z4);
        int uv5 = uv4 + uvStep;
        float z5 = z4 + depthStep;
        rasterizer.drawLookup(pixels, ZBuffer.depths, texels, pos + 5, shadeLevel, uv5, z5);
        int uv6 = uv5 + uvStep;
        float z6 = z5 + depthStep;
        rasterizer.drawLookup(pixels, ZBuffer.depths, texels, pos + 6, shadeLevel, uv6, z6);
        int uv7 = uv6 + uvStep;
        float z7 = z6 + depthStep;
        rasterizer.drawLookup(pixels, ZBuffer.depths, texels, pos + 7, shadeLevel, uv7, z7);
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
        rasterizer.drawLookup(pixels, ZBuffer.depths, texels, pos, shadeLevel, uv, z);
        pos++;
        uv += uvStep;
        z += depthStep;
        rest = nextRest;
      }
    }
  }
}
