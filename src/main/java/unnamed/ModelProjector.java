/*
 * Projects scene geometry through a camera matrix into screen space and forwards models and
 * terrain quads to the renderer along with a packed flag value. The model and terrain entry points
 * transform points into the shared tempPoint array through camera.transformPointTo. They reject
 * any vertex or corner whose third component is under 50, and hand results to finishProjection or
 * drawPatchCore. The flagBits field is written only after multiplying by -6857618111085120375L and
 * is read only after multiplying by -3809241196389121607L. maskFlags and drawModelMasked combine
 * that stored value with each call's hash, with bit 19 marking a value as hidden.
 */
package unnamed;

import net.runelite.api.FloatProjection;

public class ModelProjector extends Projector implements FloatProjection
{
	public static final int BUFFER_SIZE = 4096;
	/**
	 * Scratch buffer reused by every transform in this class. project(x, y, z) returns it
	 * directly, so its contents change on the next projection or quad call.
	 */
	float[] tempPoint = new float[3];
	// stored multiplied by an encoding constant
	long flagBits = 0L;
	Matrix4 camera;

	/**
	 * Shared by all instances. getProjection overwrites it on each call and returns this same
	 * array.
	 */
	public static final float[] projectionMatrix = new float[16];

	@Override
	public float[] project(float x, float y, float z)
	{
		return this.project(x, y, z, tempPoint);
	}

	@Override
	public float[] project(float x, float y, float z, float[] out)
	{
		Matrix4.transformPoint(camera, x, y, z, out);
		return out;
	}

	/**
	 * Splits an underscore-separated key into a {@link TimeKey}
	 *
	 * @param spec    the key
	 * @param checksum guard value
	 * @return the parsed {@link TimeKey}
	 */
	static TimeKey parseSpec(String spec, int checksum)
	{
		// Splits on underscores: part 0 sets timeUnit and part 1 sets mode. Mode clk stops there;
		// otherwise part 2 sets label (dt and ht become d and h with pattern set), and a part 3
		// equal to ms sets plural. Example: sec_abs_dt_ms gives label d, pattern true, plural
		// true. Missing parts raise ArrayIndexOutOfBoundsException, which the catch wraps.
		try
		{
			String[] parts = spec.split("_");
			TimeKey timeKey = new TimeKey();
			timeKey.timeUnit = parts[0];
			timeKey.mode = parts[1];

			if (timeKey.mode.equals("clk"))
			{
				// Each of these tests throws IllegalStateException when checksum is at or below
				// 1912690721, and the catch then wraps it.
				if (checksum <= 1912690721)
				{
					throw new IllegalStateException();
				}
			}
			else
			{
				String token = parts[2];

				if (token.equals("dt"))
				{
					if (checksum <= 1912690721)
					{
						throw new IllegalStateException();
					}

					timeKey.label = "d";
					timeKey.pattern = true;
				}
				else if (token.equals("ht"))
				{
					if (checksum <= 1912690721)
					{
						throw new IllegalStateException();
					}

					timeKey.label = "h";
					timeKey.pattern = true;
				}
				else
				{
					timeKey.label = token;
				}

				boolean isMs = false;
				// Any fourth part, even one that is not ms, reaches the checksum test. Parts after
				// the fourth are ignored.
				if (parts.length > 3)
				{
					if (checksum <= 1912690721)
					{
						throw new IllegalStateException();
					}

					if (parts[3].equals("ms"))
					{
						if (checksum <= 1912690721)
						{
							throw new IllegalStateException();
						}

						isMs = true;
					}
				}

				timeKey.plural = isMs;
			}

			return timeKey;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "ea.am()");
		}
	}

	@Override
	void drawModelPart(Renderable renderable, int orientation, int pitchSin, int pitchCos, int yawSin, long hash)
	{
		// Nothing is drawn while client.pendingDraws is nonzero.
		if (client.pendingDraws == 0)
		{
			// Multiplying by an odd constant maps distinct ints to distinct ints. Comparing the
			// products therefore shows whether renderModel changed Scene.stackIndex, and a change
			// makes clearFlag reduce the stored flags.
			int literal = Scene.stackIndex * 1017035227;
			long flags = maskFlags(hash);
			renderable.renderModel(orientation, camera, pitchSin, pitchCos, yawSin, flags);

			if (literal != Scene.stackIndex * 1017035227)
			{
				this.clearFlag();
			}

		}
	}

    ModelProjector(Matrix4 m)
    {
        this.camera = m;
    }

	public static FieldType[] getTypes(byte checksum)
	{
		try
		{
			// Builds a fresh 153-entry array on each call, slot0 through slot152 in order, so
			// changes a caller makes do not affect later calls.
			return new FieldType[]{FieldType.slot0, FieldType.slot1, FieldType.slot2, FieldType.slot3, FieldType.slot4, FieldType.slot5, FieldType.slot6, FieldType.slot7, FieldType.slot8, FieldType.slot9, FieldType.slot10, FieldType.slot11, FieldType.slot12, FieldType.slot13, FieldType.slot14, FieldType.slot15, FieldType.slot16, FieldType.slot17, FieldType.slot18, FieldType.slot19, FieldType.slot20, FieldType.slot21, FieldType.slot22, FieldType.slot23, FieldType.slot24, FieldType.slot25, FieldType.slot26, FieldType.slot27, FieldType.slot28, FieldType.slot29, FieldType.slot30, FieldType.slot31, FieldType.slot32, FieldType.slot33, FieldType.slot34, FieldType.slot35, FieldType.slot36, FieldType.slot37, FieldType.slot38, FieldType.slot39, FieldType.slot40, FieldType.slot41, FieldType.slot42, FieldType.slot43, FieldType.slot44, FieldType.slot45, FieldType.slot46, FieldType.slot47, FieldType.slot48, FieldType.slot49, FieldType.slot50, FieldType.slot51, FieldType.slot52, FieldType.slot53, FieldType.slot54, FieldType.slot55, FieldType.slot56, FieldType.slot57, FieldType.slot58, FieldType.slot59, FieldType.slot60, FieldType.slot61, FieldType.slot62, FieldType.slot63, FieldType.slot64, FieldType.slot65, FieldType.slot66, FieldType.slot67, FieldType.slot68, FieldType.slot69, FieldType.slot70, FieldType.slot71, FieldType.slot72, FieldType.slot73, FieldType.slot74, FieldType.slot75, FieldType.slot76, FieldType.slot77, FieldType.slot78, FieldType.slot79, FieldType.slot80, FieldType.slot81, FieldType.slot82, FieldType.slot83, FieldType.slot84, FieldType.slot85, FieldType.slot86, FieldType.slot87, FieldType.slot88, FieldType.slot89, FieldType.slot90, FieldType.slot91, FieldType.slot92, FieldType.slot93, FieldType.slot94, FieldType.slot95, FieldType.slot96, FieldType.slot97, FieldType.slot98, FieldType.slot99, FieldType.slot100, FieldType.slot101, FieldType.slot102, FieldType.slot103, FieldType.slot104, FieldType.slot105, FieldType.slot106, FieldType.slot107, FieldType.slot108, FieldType.slot109, FieldType.slot110, FieldType.slot111, FieldType.slot112, FieldType.slot113, FieldType.slot114, FieldType.slot115, FieldType.slot116, FieldType.slot117, FieldType.slot118, FieldType.slot119, FieldType.slot120, FieldType.slot121, FieldType.slot122, FieldType.slot123, FieldType.slot124, FieldType.slot125, FieldType.slot126, FieldType.slot127, FieldType.slot128, FieldType.slot129, FieldType.slot130, FieldType.slot131, FieldType.slot132, FieldType.slot133, FieldType.slot134, FieldType.slot135, FieldType.slot136, FieldType.slot137, FieldType.slot138, FieldType.slot139, FieldType.slot140, FieldType.slot141, FieldType.slot142, FieldType.slot143, FieldType.slot144, FieldType.slot145, FieldType.slot146, FieldType.slot147, FieldType.slot148, FieldType.slot149, FieldType.slot150, FieldType.slot151, FieldType.slot152};
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "ea.ax(" + ')');
		}
	}

	/**
	 * Whether the flags are set and bit 19 is clear
	 *
	 * @param flags flags
	 * @return boolean
	 */
	public static boolean isNotHidden(long flags)
	{
		// Example: 0x80001 has bit 19 set and returns false, 1 returns true, and 0 returns false.
		return flags != 0L && (flags >>> 19 & 1L) == 0L;
	}

	public static void setFlags(ModelProjector instance, long flags)
	{
		if (instance == null)
		{
			instance.setFlagsValue(flags);
		}

		// The value is multiplied once and stored. Every reader multiplies it by
		// -3809241196389121607L before testing it.
		long cached = flags * -6857618111085120375L;

		try
		{
			instance.flagBits = cached;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "ea.aj()");
		}
	}

	/**
	 * Whether the decoded stamp is non-negative
	 */
	public static boolean isLoaded(CacheGroup instance)
	{
		// Tests the sign of the product, not of loadStamp itself.
		return instance.loadStamp * -712766053 >= 0;
	}

	void setPackedFlags(long packed)
	{
		// setFlagsValue and setFlagsBits store values in this same encoding.
		flagBits = packed * -6857618111085120375L;
	}

	@Override
	void projectTriangles(Camera cam, ProjectionBatch batch, int inStart, int inEnd)
	{
		if (Rasterizer2.renderTarget.mode != 1)
		{
			// Nothing is projected when renderTarget.mode is 1. The loop walks all of batch.xs;
			// inStart and inEnd go only to finishProjection.
			int e = batch.xs.length;

			for (int i = 0; i < e; ++i)
			{
				float x = batch.xs[i];
				float y = batch.ys[i];
				float z = batch.zs[i];
				camera.transformPointTo(x, y, z, tempPoint, -382207456);
				x = tempPoint[0];
				y = tempPoint[1];
				float scale = tempPoint[2];

				// A vertex with depth under 50 aborts the whole batch. Earlier outputs stay
				// written and finishProjection is not called.
				if (scale < 50.0F)
				{
					return;
				}

				// Integer copies, truncated toward zero, are written only when batch.extra is set.
				if (batch.extra != null)
				{
					batch.intX[i] = (int) x;
					batch.intY[i] = (int) y;
					batch.intZ[i] = (int) scale;
				}

				// Perspective divide: with x 100, getClipLeft 512 and depth 200, screenX is
				// getFogStart() plus 256.
				batch.screenX[i] = Rasterizer2.getFogStart() + (x * Rasterizer2.getClipLeft()) / scale;
				batch.screenY[i] = Rasterizer2.getClipTop() + (y * Rasterizer2.getClipLeft()) / scale;
				batch.scales[i] = TileComparator.scaleCurve(scale, (byte)0);
			}

			finishProjection(cam, batch, inStart, inEnd, -1524983270);
		}
	}

	@Override
	void drawModelMasked(Renderable renderable, int orientation, int pitchSin, int pitchCos, int yawSin, long hash)
	{
		int cycle = Phase2.nextId(1077329015);
		long cachedFlags = this.flagBits;
		// When the stored flags are zero, the call's hash passes through unchanged.
		if (0L != cachedFlags * -3809241196389121607L)
		{
			// replace is true when hash is zero or has bit 19 set. Otherwise it is true only when
			// the stored flags have bit 19 clear, so a visible hash paired with hidden stored
			// flags is kept.
			boolean notHidden = hash != 0L;
			if (notHidden)
			{
                notHidden = 1 != (int)(hash >>> 19 & 1L);
			}

			boolean replace = !notHidden;
			if (notHidden)
			{
				long current = cachedFlags * -3809241196389121607L;
                boolean head = 0L != current;
				if (head)
				{
                    head = (int)(current >>> 19 & 1L) != 1;
				}

				replace = head;
			}

			if (replace)
			{
				// The replacement comes from the stored flags, not from hash.
				hash = StringConstants.clearHiddenBit(cachedFlags * -3809241196389121607L);
			}
		}

		renderable.renderMasked(orientation, camera, pitchSin, pitchCos, yawSin, hash);
		// cycle brackets renderMasked. If Phase2.nextId returns a different value afterward,
		// flagBits is rebuilt by ConfigHolder.packKey from the negated Base64Codec.hasFlagBit19
		// result and stored in the same encoding.
		if (0L != flagBits * -3809241196389121607L && cycle != Phase2.nextId(1077329015))
		{
			flagBits = ConfigHolder.packKey(0, 0, 0, 5, !Base64Codec.hasFlagBit19(flagBits * -3809241196389121607L), 0, 0, 1266323064) * -6857618111085120375L;
		}
	}

	@Override
	void projectTrianglesSafe(Camera cam, ProjectionBatch batch, int inStart, int inEnd, int checksum)
	{
		try
		{
			if (Rasterizer2.renderTarget.mode != 1)
			{
				int count = batch.xs.length;

				for (int i = 0; i < count; ++i)
				{
					// Any checksum other than -1234707233 returns on the first loop pass. In mode
					// 1 a wrong checksum throws IllegalStateException, which the catch wraps.
					// renderFaces passes the accepted value.
					if (checksum != -1234707233)
					{
						return;
					}

					float x = batch.xs[i];
					float y = batch.ys[i];
					float z = batch.zs[i];
					camera.transformPointTo(x, y, z, tempPoint, 422821513);
					x = tempPoint[0];
					y = tempPoint[1];
					float scale = tempPoint[2];

					if (scale < 50.0F)
					{
						if (checksum != -1234707233)
						{
							throw new IllegalStateException();
						}

						return;
					}

					if (batch.extra != null)
					{
						if (checksum != -1234707233)
						{
							return;
						}

						batch.intX[i] = (int) x;
						batch.intY[i] = (int) y;
						batch.intZ[i] = (int) scale;
					}

					batch.screenX[i] = Rasterizer2.getFogStart() + (x * Rasterizer2.getClipLeft()) / scale;
					batch.screenY[i] = Rasterizer2.getClipTop() + (y * Rasterizer2.getClipLeft()) / scale;
					batch.scales[i] = TileComparator.scaleCurve(scale, (byte)0);
				}

				finishProjection(cam, batch, inStart, inEnd, -1524983270);
			}
			else if (checksum != -1234707233)
			{
				throw new IllegalStateException();
			}
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "ea.ai()");
		}
	}

	void setFlagsValue(long flags)
	{
		flagBits = flags * -6857618111085120375L;
	}

	@Override
	void drawQuadPatch(Camera cam, SceneIntCache cache, int plane, int sx, int sz)
	{
		if (Rasterizer2.renderTarget.mode != 1)
		{
			// Tile coordinates are scaled by 128. For example, sx 3 gives fx 384 and fxw 512, so
			// the quad spans corner (sx, sz) to (sx+1, sz+1).
			final float fx = sx << 7;
			final float fz = sz << 7;
			final float fxw = fx + 128.0F;
			final float fzw = fz + 128.0F;
			// heights needs entries at sx+1 and sz+1, or ArrayIndexOutOfBoundsException is thrown.
			final int[][] heights = cam.heights[plane];
			float y0 = heights[sx][sz];
			final float y1 = heights[sx + 1][sz];
			final float y2 = heights[sx + 1][sz + 1];
			final float y3 = heights[sx][sz + 1];
			this.camera.transformPointTo(fx, y0, fz, this.tempPoint, 326893000);
			// y0 is reused to hold the first corner's transformed x, not a height.
			y0 = this.tempPoint[0];
			final float y = this.tempPoint[1];
			final float c0z = this.tempPoint[2];

			// Any corner with depth under 50 drops the whole quad. Corners are checked in order,
			// and the ones after a rejected corner are never transformed.
			if (c0z < 50.0F)
			{
				return;
			}

			this.camera.transformPointTo(fxw, y1, fz, this.tempPoint, -464728641);
			final float c1x = this.tempPoint[0];
			final float c1y = this.tempPoint[1];
			final float c1z = this.tempPoint[2];

			if (c1z < 50.0F)
			{
				return;
			}

			this.camera.transformPointTo(fxw, y2, fzw, this.tempPoint, 1721924577);
			final float c2x = this.tempPoint[0];
			final float c2y = this.tempPoint[1];
			final float c2z = this.tempPoint[2];

			if (c2z < 50.0F)
			{
				return;
			}

			this.camera.transformPointTo(fx, y3, fzw, this.tempPoint, 1640099001);
			final float c3x = this.tempPoint[0];
			final float c3y = this.tempPoint[1];
			final float c3z = this.tempPoint[2];

			if (c3z < 50.0F)
			{
				return;
			}

			// Arguments are four transformed x values, then four y values, then four depths, in
			// corner order (sx,sz), (sx+1,sz), (sx+1,sz+1), (sx,sz+1).
			this.drawPatchCore(cam, cache, sx, sz, y0, c1x, c2x, c3x, y, c1y, c2y, c3y, c0z, c1z, c2z, c3z, 616199543);
		}
	}

	@Override
	void projectFaceSet(Camera cam, ProjectionBatch batch, int inStart, int inEnd)
	{
		// Same steps as projectTriangles, with a different value passed to transformPointTo.
		if (Rasterizer2.renderTarget.mode != 1)
		{
			int count = batch.xs.length;

			for (int i = 0; i < count; ++i)
			{
				float x = batch.xs[i];
				float y = batch.ys[i];
				float z = batch.zs[i];
				camera.transformPointTo(x, y, z, tempPoint, 1737431114);
				x = tempPoint[0];
				y = tempPoint[1];
				float scale = tempPoint[2];

				if (scale < 50.0F)
				{
					return;
				}

				if (batch.extra != null)
				{
					batch.intX[i] = (int) x;
					batch.intY[i] = (int) y;
					batch.intZ[i] = (int) scale;
				}

				batch.screenX[i] = Rasterizer2.getFogStart() + (x * Rasterizer2.getClipLeft()) / scale;
				batch.screenY[i] = Rasterizer2.getClipTop() + (y * Rasterizer2.getClipLeft()) / scale;
				batch.scales[i] = TileComparator.scaleCurve(scale, (byte)0);
			}

			finishProjection(cam, batch, inStart, inEnd, -1524983270);
		}
	}

	void setFlagsBits(long flags)
	{
		flagBits = flags * -6857618111085120375L;
	}

	@Override
	void drawPatchChecked(Camera cam, SceneIntCache cache, int plane, int sx, int sz, int checksum)
	{
		try
		{
			// Same corner walk as drawQuadPatch. With checksum at or above 553096192, mode 1 or a
			// too-near first, second or third corner throws IllegalStateException instead of
			// returning.
			if (Rasterizer2.renderTarget.mode != 1)
			{
				final float fx = sx << 7;
				final float fz = sz << 7;
				final float fxw = fx + 128.0F;
				final float fzw = fz + 128.0F;
				final int[][] heights = cam.heights[plane];
				float x = heights[sx][sz];
				final float y1 = heights[sx + 1][sz];
				final float y2 = heights[sx + 1][sz + 1];
				final float y3 = heights[sx][sz + 1];
				this.camera.transformPointTo(fx, x, fz, this.tempPoint, 1968796251);
				x = this.tempPoint[0];
				final float y = this.tempPoint[1];
				final float c0z = this.tempPoint[2];
				if (c0z < 50.0F)
				{
					if (checksum >= 553096192)
					{
						throw new IllegalStateException();
					}

					return;
				}

				this.camera.transformPointTo(fxw, y1, fz, this.tempPoint, 1519047671);
				final float c1x = this.tempPoint[0];
				final float c1y = this.tempPoint[1];
				final float c1z = this.tempPoint[2];
				if (c1z < 50.0F)
				{
					if (checksum >= 553096192)
					{
						throw new IllegalStateException();
					}

					return;
				}

				this.camera.transformPointTo(fxw, y2, fzw, this.tempPoint, -1584127630);
				final float c2x = this.tempPoint[0];
				final float c2y = this.tempPoint[1];
				final float c2z = this.tempPoint[2];
				if (c2z < 50.0F)
				{
					if (checksum >= 553096192)
					{
						throw new IllegalStateException();
					}

					return;
				}

				this.camera.transformPointTo(fx, y3, fzw, this.tempPoint, 103984949);
				final float c3x = this.tempPoint[0];
				final float c3y = this.tempPoint[1];
				final float c3z = this.tempPoint[2];
				// The fourth corner returns without a checksum test.
				if (c3z < 50.0F)
				{
					return;
				}

				this.drawPatchCore(cam, cache, sx, sz, x, c1x, c2x, c3x, y, c1y, c2y, c3y, c0z, c1z, c2z, c3z, 616199543);
			}
			else if (checksum >= 553096192)
			{
				throw new IllegalStateException();
			}
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "ea.ao()");
		}
	}

	@Override
	void drawQuad(Camera cam, SceneIntCache cache, int plane, int sx, int sz)
	{
		// Same steps as drawQuadPatch, with different values passed to transformPointTo.
		if (Rasterizer2.renderTarget.mode != 1)
		{
			final float fx = sx << 7;
			final float fz = sz << 7;
			final float fxw = fx + 128.0F;
			final float fzw = fz + 128.0F;
			final int[][] heights = cam.heights[plane];
			float y0 = heights[sx][sz];
			final float y1 = heights[sx + 1][sz];
			final float y2 = heights[sx + 1][sz + 1];
			final float y3 = heights[sx][sz + 1];
			this.camera.transformPointTo(fx, y0, fz, this.tempPoint, 542715466);
			y0 = this.tempPoint[0];
			final float y = this.tempPoint[1];
			final float c0z = this.tempPoint[2];

			if (c0z < 50.0F)
			{
				return;
			}

			this.camera.transformPointTo(fxw, y1, fz, this.tempPoint, 1199662881);
			final float c1x = this.tempPoint[0];
			final float c1y = this.tempPoint[1];
			final float c1z = this.tempPoint[2];

			if (c1z < 50.0F)
			{
				return;
			}

			this.camera.transformPointTo(fxw, y2, fzw, this.tempPoint, 1680541797);
			final float c2x = this.tempPoint[0];
			final float c2y = this.tempPoint[1];
			final float c2z = this.tempPoint[2];

			if (c2z < 50.0F)
			{
				return;
			}

			this.camera.transformPointTo(fx, y3, fzw, this.tempPoint, -581228946);
			final float c3x = this.tempPoint[0];
			final float c3y = this.tempPoint[1];
			final float c3z = this.tempPoint[2];

			if (c3z < 50.0F)
			{
				return;
			}

			this.drawPatchCore(cam, cache, sx, sz, y0, c1x, c2x, c3x, y, c1y, c2y, c3y, c0z, c1z, c2z, c3z, 616199543);
		}
	}

	@Override
	void drawQuadAlt(Camera cam, SceneIntCache cache, int plane, int sx, int sz)
	{
		// Same steps as drawQuadPatch, with different values passed to transformPointTo.
		if (Rasterizer2.renderTarget.mode != 1)
		{
			final float fx = sx << 7;
			final float fz = sz << 7;
			final float fxw = fx + 128.0F;
			final float fzw = fz + 128.0F;
			final int[][] heights = cam.heights[plane];
			float y0 = heights[sx][sz];
			final float y1 = heights[sx + 1][sz];
			final float y2 = heights[sx + 1][sz + 1];
			final float y3 = heights[sx][sz + 1];
			this.camera.transformPointTo(fx, y0, fz, this.tempPoint, 1782980007);
			y0 = this.tempPoint[0];
			final float y = this.tempPoint[1];
			final float c0z = this.tempPoint[2];

			if (c0z < 50.0F)
			{
				return;
			}

			this.camera.transformPointTo(fxw, y1, fz, this.tempPoint, 693271526);
			final float c1x = this.tempPoint[0];
			final float c1y = this.tempPoint[1];
			final float c1z = this.tempPoint[2];

			if (c1z < 50.0F)
			{
				return;
			}

			this.camera.transformPointTo(fxw, y2, fzw, this.tempPoint, 235595450);
			final float c2x = this.tempPoint[0];
			final float c2y = this.tempPoint[1];
			final float c2z = this.tempPoint[2];

			if (c2z < 50.0F)
			{
				return;
			}

			this.camera.transformPointTo(fx, y3, fzw, this.tempPoint, 133837790);
			final float c3x = this.tempPoint[0];
			final float c3y = this.tempPoint[1];
			final float c3z = this.tempPoint[2];

			if (c3z < 50.0F)
			{
				return;
			}

			this.drawPatchCore(cam, cache, sx, sz, y0, c1x, c2x, c3x, y, c1y, c2y, c3y, c0z, c1z, c2z, c3z, 616199543);
		}
	}

	@Override
	void projectVertexSet(Camera cam, ProjectionBatch batch, int inStart, int inEnd)
	{
		// Same steps as projectTriangles, with a different value passed to transformPointTo.
		if (Rasterizer2.renderTarget.mode != 1)
		{
			int count = batch.xs.length;

			for (int i = 0; i < count; ++i)
			{
				float x = batch.xs[i];
				float y = batch.ys[i];
				float z = batch.zs[i];
				camera.transformPointTo(x, y, z, tempPoint, 1645684174);
				x = tempPoint[0];
				y = tempPoint[1];
				float scale = tempPoint[2];

				if (scale < 50.0F)
				{
					return;
				}

				if (batch.extra != null)
				{
					batch.intX[i] = (int) x;
					batch.intY[i] = (int) y;
					batch.intZ[i] = (int) scale;
				}

				batch.screenX[i] = Rasterizer2.getFogStart() + (x * Rasterizer2.getClipLeft()) / scale;
				batch.screenY[i] = Rasterizer2.getClipTop() + (y * Rasterizer2.getClipLeft()) / scale;
				batch.scales[i] = TileComparator.scaleCurve(scale, (byte)0);
			}

			finishProjection(cam, batch, inStart, inEnd, -1524983270);
		}
	}

	@Override
	void projectVertexSetB(Camera cam, ProjectionBatch batch, int inStart, int inEnd)
	{
		// Same steps as projectTriangles, with a different value passed to transformPointTo.
		if (Rasterizer2.renderTarget.mode != 1)
		{
			int count = batch.xs.length;

			for (int i = 0; i < count; ++i)
			{
				float x = batch.xs[i];
				float y = batch.ys[i];
				float z = batch.zs[i];
				camera.transformPointTo(x, y, z, tempPoint, -538637317);
				x = tempPoint[0];
				y = tempPoint[1];
				float scale = tempPoint[2];

				if (scale < 50.0F)
				{
					return;
				}

				if (batch.extra != null)
				{
					batch.intX[i] = (int) x;
					batch.intY[i] = (int) y;
					batch.intZ[i] = (int) scale;
				}

				batch.screenX[i] = Rasterizer2.getFogStart() + (x * Rasterizer2.getClipLeft()) / scale;
				batch.screenY[i] = Rasterizer2.getClipTop() + (y * Rasterizer2.getClipLeft()) / scale;
				batch.scales[i] = TileComparator.scaleCurve(scale, (byte)0);
			}

			finishProjection(cam, batch, inStart, inEnd, -1524983270);
		}
	}

	public void clearFlag()
	{
		// Zero stored flags are left unchanged.
		long flags = flagBits * -3809241196389121607L;
		if (flags != 0L)
		{
			// Keeps only bit 19 of the stored value, ORs in 327680 and re-encodes the result. For
			// example, a stored 0x80007 becomes 0xD0000.
			flagBits = ((flagBits * -3809241196389121607L & 524288) | 327680) * -6857618111085120375L;
		}
	}

	@Override
	public float[] getProjection()
	{
		// Overwrites the shared static matrix, so an array returned earlier, even by another
		// instance, now holds this camera's values.
		camera.store(projectionMatrix);
		return projectionMatrix;
	}

	@Override
	public void renderFaces(Camera cam, ProjectionBatch batch, int inStart, int inEnd)
	{
		// Passes the one checksum projectTrianglesSafe accepts.
		projectTrianglesSafe(cam, batch, inStart, inEnd, -1234707233);
	}

	@Override
	public void renderPatch(Camera cam, SceneIntCache cache, int plane, int sx, int sz)
	{
		// 402649082 is below 553096192, so a too-near corner returns without throwing.
		drawPatchChecked(cam, cache, plane, sx, sz, 402649082);
	}

	public long maskFlags(long hash)
	{
		// Returns hash when the stored flags are zero, or when hash is visible and the stored
		// flags are hidden. Otherwise returns the stored flags with bit 19 cleared; for example,
		// stored 0x80005 with hash 0 gives 5.
		if (this.flagBits * -3809241196389121607L == 0L || isNotHidden(hash) && !isNotHidden(this.flagBits * -3809241196389121607L))
		{
			return hash;
		}
		else
		{
			return this.flagBits * -3809241196389121607L & ~0x80000;
		}
	}


}
