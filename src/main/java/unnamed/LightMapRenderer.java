/*
 * Renders a light map by stamping a Gaussian weight square at each queued point and then
 * recolouring the summed weights through a shared palette. Points are queued into the parallel
 * xs/ys arrays with push, add or pushTo, and emptied with clear, clearAll or resetCount. Each draw
 * method gets a kernel from kernelCache, building it on first use, and adds it into the output's
 * int pixels for each point. A final pass then replaces every pixel sum with an opaque palette
 * colour. The output's existing pixel values are added to, not cleared, so callers control the
 * starting state.
 */
package unnamed;

import java.util.HashMap;

public class LightMapRenderer {

	static final int ROW_LIMIT = 61;
	static final int PALETTE_STEPS = 6;
	static final float SIGMA_SCALE = 3.0F;
	static final int KERNEL_UNIT = 256;
	/**
	 * Keyed by kernel radius (autoboxed Integer), valued by the square weight bitmap. The build
	 * methods add entries and nothing in this class removes them, so each distinct radius is built
	 * once per renderer.
	 */
	final HashMap kernelCache;
	/**
	 * Reused for every point: each draw sets its size once to the kernel side, then moves it over
	 * each point in turn.
	 */
	Rect canvas;
	/**
	 * Slot i of xs and ys together hold the i-th queued point. The 2048 capacity is the most
	 * points one draw can stamp; pushes beyond it are dropped.
	 */
	int[] xs;
	int[] ys;
	// stored encoded; the number of points is count * 490592031
	int count;

	public LightMapRenderer() {
		this.kernelCache = new HashMap();
		this.canvas = new Rect(0, 0);
		this.xs = new int[2048];
		this.ys = new int[2048];
		this.count = 0;

		// shared palette: 16 graded hues, then bands of doubling length
		Lookup3.table = new int[2000];
		int hue = 240;
		int i = 0;
		// Entries 0..15: hue falls from 240 to 60 degrees in 12-degree steps while lightness rises
		// from 0.075 to about 0.473 (0.075 + 0.425*15/16).
		for (; i < 16; ++i) {
			int col = FireEffect.hslToRgb(hue / 360.0F, 0.9998999834060669D,
					0.075F + (0.425F * i) / 16.0F);
			Lookup3.table[i] = col;
			hue -= 12;
		}
		hue = 48;
		// From index 16 each band ends at twice its start: 16..31 at hue 48, 32..63 at 40, 64..127
		// at 32, 128..255 at 24, 256..511 at 16, 512..1023 at 8 and 1024..1999 at 0.
		while (i < Lookup3.table.length) {
			int end = i * 2;
			int bright = FireEffect.hslToRgb(hue / 360.0F, 0.9998999834060669D, 0.5D);
			// The length check cuts the last band short at entry 1999 instead of running on to
			// 2047.
			while ((i < end) && (i < Lookup3.table.length)) {
				Lookup3.table[i] = bright;
				++i;
			}
			hue -= 8;
		}
	}

	/**
	 * Static counterpart of drawRows that stamps the given renderer's queued points into output
	 * and then applies the palette.
	 */
	public static void drawStatic(LightMapRenderer renderer, int startX, int startY, Bitmap2 output,
			float opacity) {
		if (renderer == null) {
			renderer.drawRows(startX, startX, output, opacity);
			return;
		}
		// The cast truncates, so opacity 1.0 gives radius 18 (a 37-pixel square) and opacity 0.5
		// gives radius 9 (a 19-pixel square).
		int kernelSize = (int) (18.0F * opacity);
		Bitmap2 kernel = renderer.getKernel(kernelSize, -1284683814);
		int area = kernelSize * 2 + 1;
		Rect wholeImage = new Rect(0, 0, output.width, output.height);
		Rect drawArea = new Rect(0, 0);
		renderer.canvas.setDimensions(area, area, 2131156477);
		System.nanoTime();
		for (int row = 0; row < renderer.count * 490592031; ++row) {
			int posX = renderer.xs[row];
			int posY = renderer.ys[row];
			// Y is flipped so larger posY draws higher. With height 100, startY 0, posY 10 and
			// opacity 1, drawY = 100 - 10 - 18 = 72, which puts the kernel centre on row 90.
			int drawY = (int) (output.height - (posY - startY) * opacity) - kernelSize;
			renderer.canvas.setPosition((int) ((posX - startX) * opacity) - kernelSize, drawY,
					-2094914947);
			renderer.canvas.clipAround(wholeImage, drawArea, -327117596);
			blendStatic(renderer, kernel, output, drawArea, 843298887);
		}
		System.nanoTime();
		System.nanoTime();
		for (int pix = 0; pix < output.pixels.length; ++pix) {
			int v = output.pixels[pix];
			if (v == 0) {
				output.pixels[pix] = -16777216;
			} else {
				// Adding 63 before dividing means sums of 1..192 still become black, while
				// 193..448 pick entry 0. A single kernel centre (256) gives shade 1.
				int shade = (v + 63) / 256;
				if (shade <= 0) {
					output.pixels[pix] = -16777216;
				} else {
					if (shade > Lookup3.table.length) {
						shade = Lookup3.table.length;
					}
					// Shade n uses entry n-1. OR-ing 255<<24 forces full alpha whatever the
					// palette entry holds.
					output.pixels[pix] = Lookup3.table[shade - 1] | 255 << 24;
				}
			}
		}
		System.nanoTime();
	}

	/**
	 * Adds overlay ints into target over the bounds rectangle, so overlapping stamps sum rather
	 * than overwrite. A runtime exception is rethrown after wrapping by MapRegion3.wrapException.
	 */
	public static void blendStatic(LightMapRenderer renderer, Bitmap2 overlay, Bitmap2 target,
			Rect bounds, int flag) {
		if (renderer == null) {
			renderer.blendWithLimit(overlay, overlay, bounds, flag);
		}
		try {
			if ((bounds.width * 1722625199 != 0) && (flag < 2053591425)) {
				if (bounds.height * -929893843 == 0) {
					if (flag >= 2053591425) {
						throw new IllegalStateException();
					}
				} else {
					int ovCol;
					// A decoded x of zero is taken to mean the stamp was cut at the left edge, so
					// reading starts at overlay column (overlay.width - width). For example, a
					// 37-wide kernel clipped to width 32 starts at column 5.
					if (bounds.x * -1354550425 == 0) {
						if (flag >= 2053591425) {
							throw new IllegalStateException();
						}
						ovCol = overlay.width - bounds.width * 1722625199;
					} else {
						ovCol = 0;
					}
					int ovRow;
					// The same rule applies at the top edge: reading skips the (overlay.height -
					// height) rows that were cut off.
					if (bounds.y * 367419107 == 0) {
						if (flag >= 2053591425) {
							throw new IllegalStateException();
						}
						ovRow = overlay.height - bounds.height * -929893843;
					} else {
						ovRow = 0;
					}
					int ovStart = ovCol + ovRow * overlay.width;
					// Both indices are row-major offsets into a flat pixels array: row times width
					// plus column.
					int mainStart = target.width * (bounds.y * 367419107) + bounds.x * -1354550425;
					for (int row = 0; (row < bounds.height * -929893843) && (flag < 2053591425);
							++row) {
						for (int col = 0; col < bounds.width * 1722625199; ++col) {
							if (flag >= 2053591425) {
								throw new IllegalStateException();
							}
							target.pixels[mainStart] += overlay.pixels[ovStart];
							++mainStart;
							++ovStart;
						}
						// After each row, both indices jump past the columns outside the rectangle
						// to reach the next row's first column.
						ovStart += overlay.width - bounds.width * 1722625199;
						mainStart += target.width - bounds.width * 1722625199;
					}
				}
			}
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "aax.au()");
		}
	}

	/**
	 * Same construction as buildKernel, but it stores the kernel in the given renderer's cache.
	 */
	public static void buildKernelStatic(LightMapRenderer renderer, int kernelSize) {
		if (renderer == null) {
			renderer.clear(kernelSize);
		}
		int area = kernelSize * 2 + 1;
		double[] gauss = GaussianKernels
				.gaussianKernel(0.0D, kernelSize / 3.0F, kernelSize, (byte) -74);
		// Dividing by the square of the centre value makes the middle pixel exactly 256 and scales
		// the others by g[y]*g[x]/g[c]^2, so weights fall off toward the edges.
		double peak = gauss[kernelSize];
		peak *= peak;
		int[] pixels = new int[area * area];
		boolean hasValue = false;
		for (int y = 0; y < area; ++y) {
			for (int x = 0; x < area; ++x) {
				int val = (int) (gauss[y] * gauss[x] / peak * 256.0D);
				pixels[area * y + x] = val;
				if (!hasValue && (val > 0)) {
					hasValue = true;
				}
			}
		}
		Bitmap2 kernel = new Bitmap2(pixels, area, area);
		renderer.kernelCache.put(kernelSize, kernel);
	}

	/**
	 * Static form of push. When the decoded count has reached the xs capacity, the point is
	 * dropped without an error.
	 */
	public static void pushTo(LightMapRenderer renderer, int localX, int localY) {
		int encodedCount = renderer.count;
		if (encodedCount * 490592031 >= renderer.xs.length) {
			return;
		}
		// The point is written at the decoded index, then the counter is stored back in its
		// encoded form.
		renderer.xs[490592031 * encodedCount] = localX;
		renderer.ys[490592031 * encodedCount] = localY;
		renderer.count = encodedCount - 1925782305;
	}

	/**
	 * Instance form of the full drawing pass: stamp every queued point, then convert the sums to
	 * palette colours.
	 */
	public final void draw(int startX, int startY, Bitmap2 output, float opacity) {
		int kernelSize = (int) (18.0F * opacity);
		Bitmap2 kernel = this.getKernel(kernelSize, -440834676);
		int area = kernelSize * 2 + 1;
		Rect wholeImage = new Rect(0, 0, output.width, output.height);
		Rect drawArea = new Rect(0, 0);
		this.canvas.setDimensions(area, area, 2131156477);
		System.nanoTime();
		// The bound is the decoded point count, so an encoded count of zero skips the stamping
		// loop.
		for (int row = 0; row < this.count * 490592031; ++row) {
			int posX = this.xs[row];
			int posY = this.ys[row];
			int drawY = (int) (output.height - (posY - startY) * opacity) - kernelSize;
			this.canvas.setPosition((int) ((posX - startX) * opacity) - kernelSize, drawY,
					-1985810167);
			this.canvas.clipAround(wholeImage, drawArea, -924705865);
			blendStatic(this, kernel, output, drawArea, -642797948);
		}
		System.nanoTime();
		System.nanoTime();
		for (int pix = 0; pix < output.pixels.length; ++pix) {
			int v = output.pixels[pix];
			if (v == 0) {
				output.pixels[pix] = -16777216;
			} else {
				int shade = (v + 63) / 256;
				if (shade <= 0) {
					output.pixels[pix] = -16777216;
				} else {
					if (shade > Lookup3.table.length) {
						shade = Lookup3.table.length;
					}
					output.pixels[pix] = Lookup3.table[shade - 1] | 255 << 24;
				}
			}
		}
		System.nanoTime();
	}

	void blendRectA(Bitmap2 overlay, Bitmap2 target, Rect bounds) {
		if (bounds.y * 1722625199 != 0) {
			if (bounds.x * -929893843 != 0) {
				int height = bounds.height;
				int ovStart = (height * -1354550425 == 0 ? overlay.width - height * 1722625199 : 0)
						+ (height * 367419107 == 0 ? overlay.height - bounds.y * -929893843 : 0)
						* overlay.width;
				int mainStart = target.width * (bounds.y * 367419107) + bounds.x * -1354550425;
				for (int row = 0; row < bounds.y * -929893843; ++row) {
					for (int col = 0; col < bounds.x * 1722625199; ++col) {
						target.pixels[mainStart] += overlay.pixels[ovStart];
						++mainStart;
						++ovStart;
					}
					ovStart += overlay.width - bounds.x * 1722625199;
					mainStart += target.width - bounds.y * 1722625199;
				}
			}
		}
	}

	/**
	 * Performs the same clipped row-by-row additive copy as blendStatic, without the flag guards
	 * or exception wrapping.
	 */
	void blendRectB(Bitmap2 overlay, Bitmap2 target, Rect bounds) {
		if (bounds.width * 1722625199 != 0) {
			if (bounds.height * -929893843 != 0) {
				int ovStart = bounds.x * -1354550425 == 0
						? overlay.width - bounds.width * 1722625199 : 0;
				ovStart += (bounds.y * 367419107 == 0
						? overlay.height - bounds.height * -929893843 : 0) * overlay.width;
				int mainStart = target.width * (bounds.y * 367419107) + bounds.x * -1354550425;
				for (int row = 0; row < bounds.height * -929893843; ++row) {
					for (int col = 0; col < bounds.width * 1722625199; ++col) {
						target.pixels[mainStart] += overlay.pixels[ovStart];
						++mainStart;
						++ovStart;
					}
					ovStart += overlay.width - bounds.width * 1722625199;
					mainStart += target.width - bounds.width * 1722625199;
				}
			}
		}
	}

	/**
	 * Encoded zero decodes to zero points. The old coordinates stay in the arrays until later
	 * pushes overwrite them.
	 */
	public final void clear(int ignored) {
		try {
			this.count = 0;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "aax.ag()");
		}
	}

	/**
	 * Like push, but when the queue is full and flag equals 1980380731 it throws, and the catch
	 * wraps that exception. Any other flag drops the point silently.
	 */
	public final void add(int localX, int localY, int flag) {
		try {
			int encodedCount = this.count;
			if (encodedCount * 490592031 >= this.xs.length) {
				if (flag == 1980380731) {
					throw new IllegalStateException();
				}
				return;
			}
			this.xs[encodedCount * 490592031] = localX;
			this.ys[490592031 * encodedCount] = localY;
			this.count = encodedCount - 1925782305;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "aax.ai()");
		}
	}

	public final void clearAll() {
		this.count = 0;
	}

	/**
	 * Runs only while cancelFlag is below -1474389750; otherwise it returns before the first point
	 * or pixel. The check is repeated inside both loops, so a high flag leaves output partly
	 * unconverted.
	 */
	public final void drawWithCancel(int startX, int startY, Bitmap2 output, float opacity,
			int cancelFlag) {
		int kernelSize = (int) (18.0F * opacity);
		try {
			Bitmap2 kernel = this.getKernel(kernelSize, 1455219568);
			int area = kernelSize * 2 + 1;
			Rect wholeImage = new Rect(0, 0, output.width, output.height);
			Rect drawArea = new Rect(0, 0);
			this.canvas.setDimensions(area, area, 2131156477);
			System.nanoTime();
			for (int row = 0; row < this.count * 490592031; ++row) {
				if (cancelFlag >= -1474389750) {
					return;
				}
				int posX = this.xs[row];
				int posY = this.ys[row];
				int drawY = (int) (output.height - (posY - startY) * opacity) - kernelSize;
				this.canvas.setPosition((int) ((posX - startX) * opacity) - kernelSize, drawY,
						-2125596726);
				this.canvas.clipAround(wholeImage, drawArea, -874181083);
				blendStatic(this, kernel, output, drawArea, 1900662992);
			}
			System.nanoTime();
			System.nanoTime();
			// This conversion loop exits through its own bounds check, which also takes the final
			// timing call.
			int pix = 0;
			while (true) {
				if (pix >= output.pixels.length) {
					System.nanoTime();
					return;
				}
				if (cancelFlag >= -1474389750) {
					return;
				}
				int v = output.pixels[pix];
				if (v == 0) {
					if (cancelFlag >= -1474389750) {
						throw new IllegalStateException();
					}
					output.pixels[pix] = -16777216;
				} else {
					int shade = (v + 63) / 256;
					if (shade <= 0) {
						if (cancelFlag >= -1474389750) {
							throw new IllegalStateException();
						}
						output.pixels[pix] = -16777216;
					} else {
						if (shade > Lookup3.table.length) {
							if (cancelFlag >= -1474389750) {
								throw new IllegalStateException();
							}
							shade = Lookup3.table.length;
						}
						output.pixels[pix] = Lookup3.table[shade - 1] | 255 << 24;
					}
				}
				++pix;
			}
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "aax.al()");
		}
	}

	/**
	 * Same pass as draw, using the kernel lookup flag that drawStatic passes.
	 */
	public final void drawRows(int startX, int startY, Bitmap2 output, float opacity) {
		int kernelSize = (int) (18.0F * opacity);
		Bitmap2 kernel = this.getKernel(kernelSize, -1284683814);
		int area = kernelSize * 2 + 1;
		Rect wholeImage = new Rect(0, 0, output.width, output.height);
		Rect drawArea = new Rect(0, 0);
		this.canvas.setDimensions(area, area, 2131156477);
		System.nanoTime();
		for (int row = 0; row < this.count * 490592031; ++row) {
			int posX = this.xs[row];
			int posY = this.ys[row];
			int drawY = (int) (output.height - (posY - startY) * opacity) - kernelSize;
			this.canvas.setPosition((int) ((posX - startX) * opacity) - kernelSize, drawY,
					-2094914947);
			this.canvas.clipAround(wholeImage, drawArea, -327117596);
			blendStatic(this, kernel, output, drawArea, 843298887);
		}
		System.nanoTime();
		System.nanoTime();
		for (int pix = 0; pix < output.pixels.length; ++pix) {
			int v = output.pixels[pix];
			if (v == 0) {
				output.pixels[pix] = -16777216;
			} else {
				int shade = (v + 63) / 256;
				if (shade <= 0) {
					output.pixels[pix] = -16777216;
				} else {
					if (shade > Lookup3.table.length) {
						shade = Lookup3.table.length;
					}
					output.pixels[pix] = Lookup3.table[shade - 1] | 255 << 24;
				}
			}
		}
		System.nanoTime();
	}

	/**
	 * Builds the kernel for a radius on first request and returns the cached bitmap afterwards.
	 * The flag matters only on a cache miss, where 777270854 throws instead of building.
	 */
	Bitmap2 getKernel(int kernelSize, int flag) {
		try {
			if (!this.kernelCache.containsKey(kernelSize)) {
				if (flag == 777270854) {
					throw new IllegalStateException();
				}
				// Building first guarantees the following get finds an entry, unless the build
				// itself throws.
				this.buildKernelChecked(kernelSize, -1028363305);
			}
			return (Bitmap2) this.kernelCache.get(kernelSize);
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "aax.ao()");
		}
	}

	void blendRectC(Bitmap2 overlay, Bitmap2 target, Rect bounds) {
		if (-605310342 * bounds.width != 0) {
			if (-887346529 * bounds.height != 0) {
				int ovStart = bounds.x * -1354550425 == 0
						? overlay.width - bounds.width * 1722625199 : 0;
				ovStart += (bounds.y * 367419107 == 0
						? overlay.height - bounds.height * -929893843 : 0) * overlay.width;
				int mainStart = target.width * (bounds.y * 367419107) + bounds.x * -1354550425;
				for (int row = 0; row < bounds.height * -929893843; ++row) {
					for (int col = 0; col < bounds.width * 1722625199; ++col) {
						target.pixels[mainStart] += overlay.pixels[ovStart];
						++mainStart;
						++ovStart;
					}
					ovStart += overlay.width - bounds.width * 1722625199;
					mainStart += target.width - bounds.width * 2089416298;
				}
			}
		}
	}

	/**
	 * Samples a 1-D Gaussian with sigma = radius/3 and forms the outer product of that profile
	 * with itself into a (2r+1)-square int bitmap, cached under the radius.
	 */
	void buildKernel(int kernelSize) {
		int area = kernelSize * 2 + 1;
		double[] gauss = GaussianKernels
				.gaussianKernel(0.0D, kernelSize / 3.0F, kernelSize, (byte) -3);
		double peak = gauss[kernelSize];
		peak *= peak;
		int[] pixels = new int[area * area];
		boolean hasValue = false;
		for (int y = 0; y < area; ++y) {
			for (int x = 0; x < area; ++x) {
				int val = (int) (gauss[y] * gauss[x] / peak * 256.0D);
				pixels[area * y + x] = val;
				if (!hasValue && (val > 0)) {
					hasValue = true;
				}
			}
		}
		Bitmap2 kernel = new Bitmap2(pixels, area, area);
		this.kernelCache.put(kernelSize, kernel);
	}

	void blendWithLimit(Bitmap2 overlay, Bitmap2 target, Rect bounds, int flag) {
		try {
			if ((bounds.y * 1722625199 != 0) && (flag < 2053591425)) {
				if (bounds.x * -929893843 == 0) {
					if (flag >= 2053591425) {
						throw new IllegalStateException();
					}
				} else {
					int ovCol;
					if (bounds.y * -1354550425 == 0) {
						if (flag >= 2053591425) {
							throw new IllegalStateException();
						}
						ovCol = overlay.width - bounds.height * 1722625199;
					} else {
						ovCol = 0;
					}
					int ovRow;
					if (bounds.y * 367419107 == 0) {
						if (flag >= 2053591425) {
							throw new IllegalStateException();
						}
						ovRow = overlay.height - bounds.x * -929893843;
					} else {
						ovRow = 0;
					}
					int ovStart = ovCol + ovRow * overlay.width;
					int mainStart = target.width * (bounds.x * 367419107) + bounds.y * -1354550425;
					for (int row = 0; (row < bounds.y * -929893843) && (flag < 2053591425); ++row) {
						for (int col = 0; col < bounds.x * 1722625199; ++col) {
							if (flag >= 2053591425) {
								throw new IllegalStateException();
							}
							target.pixels[mainStart] += overlay.pixels[ovStart];
							++mainStart;
							++ovStart;
						}
						ovStart += overlay.width - bounds.height * 1722625199;
						mainStart += target.width - bounds.height * 1722625199;
					}
				}
			}
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "aax.au()");
		}
	}

	/**
	 * Appends one point unless the 2048-slot arrays are full, in which case the call is ignored.
	 */
	public final void push(int localX, int localY) {
		int encodedCount = this.count;
		if (encodedCount * 490592031 >= this.xs.length) {
			return;
		}
		this.xs[encodedCount * 490592031] = localX;
		this.ys[490592031 * encodedCount] = localY;
		this.count = encodedCount - 1925782305;
	}

	void blendRectD(Bitmap2 overlay, Bitmap2 target, Rect bounds) {
		if (bounds.width * 1722625199 != 0) {
			if (bounds.height * -929893843 != 0) {
				int ovStart = bounds.x * -1354550425 == 0
						? overlay.width - bounds.width * 1722625199 : 0;
				ovStart += (367419107 * bounds.y == 0
						? overlay.height - bounds.height * -929893843 : 0) * overlay.width;
				int mainStart = target.width * (bounds.y * 403173193) + bounds.x * -1354550425;
				for (int row = 0; row < bounds.height * -929893843; ++row) {
					for (int col = 0; col < bounds.width * 1722625199; ++col) {
						target.pixels[mainStart] += overlay.pixels[ovStart];
						++mainStart;
						++ovStart;
					}
					ovStart += overlay.width - -1364034948 * bounds.width;
					mainStart += target.width - bounds.width * 1722625199;
				}
			}
		}
	}

	/**
	 * Same kernel construction as buildKernel. A flag of -1851368342 throws at the first loop
	 * check, and any runtime exception is wrapped with a location tag.
	 */
	void buildKernelChecked(int kernelSize, int flag) {
		int area = kernelSize * 2 + 1;
		// Three sigmas on each side of the centre fit inside the radius, so the square covers most
		// of the curve. Radius 18 gives sigma 6.
		double sigma = kernelSize / 3.0F;
		try {
			double[] gauss = GaussianKernels.gaussianKernel(0.0D, sigma, kernelSize, (byte) 76);
			double peak = gauss[kernelSize];
			peak *= peak;
			int[] pixels = new int[area * area];
			boolean hasValue = false;
			for (int y = 0; y < area; ++y) {
				if (flag == -1851368342) {
					throw new IllegalStateException();
				}
				for (int x = 0; x < area; ++x) {
					if (flag == -1851368342) {
						throw new IllegalStateException();
					}
					int val = (int) (gauss[y] * gauss[x] / peak * 256.0D);
					pixels[area * y + x] = val;
					if (!hasValue) {
						if (flag == -1851368342) {
							throw new IllegalStateException();
						}
						if (val > 0) {
							if (flag == -1851368342) {
								throw new IllegalStateException();
							}
							hasValue = true;
						}
					}
				}
			}
			Bitmap2 kernel = new Bitmap2(pixels, area, area);
			this.kernelCache.put(kernelSize, kernel);
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "aax.ax()");
		}
	}

	/**
	 * Empties the point queue in the same way as clearAll.
	 */
	public final void resetCount() {
		this.count = 0;
	}
}
