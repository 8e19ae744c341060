/*
 * Builds Gaussian-shaped sample arrays and holds two singleton marker instances that
 * WaitingRoomTicket compares by identity to track its cancel phase; the other statics forward to
 * handle and coordinate checks.
 */
package unnamed;

public class GaussianKernels {
	public static final int KERNEL_RADIUS = 17;
	static final GaussianKernels STATE_QUEUED = new GaussianKernels();
	static final GaussianKernels STATE_CANCELLED = new GaussianKernels();

	GaussianKernels() {
	}

	public static double[] gaussianKernel(double x, double sigma, int radius, byte flag) {
		try {
			// One sample per integer offset k from -radius to radius, so radius 2 gives 5 entries.
			double[] kernel = new double[radius * 2 + 1];
			int k = -radius;
			int idx = 0;
			while (k <= radius) {
				// Flag 1 throws, and the catch wraps it with the tn.ao() tag.
				if (flag == 1) throw new IllegalStateException();
				kernel[idx] = QueueDrainTask.gaussianDensity((k - x) / sigma) / sigma;
				k += 1;
				idx += 1;
			}
			return kernel;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tn.ao()");
		}
	}

	static void dispatch(TypedArray2 array, int id) {
		try {
			RestResponse.verifyHandle(array, null, false, 1446042901);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "tn.az()");
		}
	}

	public static boolean equalsValue(Position2 position, Object other) {
		if (position == null) position.getY();
		if (other instanceof Position2) return Position2.sameCoords(position, (Position2) other, -1277894407);
		return false;
	}

}
