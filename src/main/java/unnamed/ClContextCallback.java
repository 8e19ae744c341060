/*
 * Implements LWJGL's OpenCL context callback interface with an invoke that returns at once without
 * reading any of its arguments.
 */
package unnamed;

import org.lwjgl.opencl.CLContextCallbackI;

public final class ClContextCallback implements CLContextCallbackI
{

	// Context notifications are ignored
	@Override
	public void invoke(long errinfo, long private_info, long cb, long user_data) {
	}

}
