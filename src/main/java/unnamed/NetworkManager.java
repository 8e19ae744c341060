/*
 * Static helpers for the client's outgoing connection and its request sink. processPendingRequests
 * steps a counter held on the connection; once the counter's read value is 50 or more, or when
 * force is set, it resets the counter and queues and flushes one frame, marking the client's
 * connection as failed if the flush throws an IOException. submitRequest turns requests away while
 * the client is offline or when Scene.isValidRegion rejects the region, and otherwise passes all
 * its arguments on to MenuEntries.submit.
 */
package unnamed;

import java.io.IOException;

public class NetworkManager {
	
	public Object[] payloadA;
	
	public Object[] payloadB;
	
	public Object[] payloadC;
	
	public Object[] payloadD;

	public Config3 queue = new Config3();
	
	Texture2 pool = new Texture2();
	
	InputHandler cache = new InputHandler();

	public static Archive defaultConfig;
	
	static HalfZ dataSource;

	NetworkManager() {

	}
	
	static final void processPendingRequests(boolean force, int guard) {
		try {
			ScriptHelpers.prepare((byte) -12);
			OutgoingConnection connection = client.connection;
			// flushCount is kept multiplied: the subtraction steps the stored value, and the
			// product is the count compared with 50. Below 50 the call ends unless force is set.
			if ((connection.flushCount -= 926532083) * 1659584709 < 50) {
	            if(guard <= -1058118320) {
	                return;
	            }
				if (!force) {
	                if(guard <= -1058118320) {
	                    throw new IllegalStateException();
	                }
					return;
				}
			}

			// Reset before the send, so the count starts over even when the connection has failed
			// or has no writer.
			connection.flushCount = 0;
			if (!client.connectionFailed) {
	            if(guard <= -1058118320) {
	                throw new IllegalStateException();
	            }
				if (connection.getCurrentWriter(-62155933) != null) {
		            if(guard <= -1058118320) {
		                throw new IllegalStateException();
		            }
					connection.queuePacket(BitTables.createFrame(EnumCode.CODE_6, connection.socketOutput, 2039539726), (byte) -72);
					try {
						connection.flushPackets(-396762840);
					} catch (IOException e) {
						// The IOException is not rethrown; the flag makes later calls skip the
						// send.
						client.connectionFailed = true;
					}
				}
			} 
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "lm.dg(" + ')');
		}
	}

	static final int MAX_RETRIES = 20;
	
	static final int submitRequest(String url, String file, int rotation, int shift, int acceleration, int oldCameraX, int oldCameraZ, boolean highLOD, int state, int guard) {
		try {
			if (client.offline) {
	            if(guard < -12610269) {
				return -1;
	            }
	            else {
	                throw new IllegalStateException();
	            }
			} else if (!Scene.isValidRegion(state, rotation, (short) -19886)) {
	            if(guard < -12610269) {
				return -1;
	            }
	            else {
	                throw new IllegalStateException();
	            }
			} else {
				// Returns whatever MenuEntries.submit returns; the -1 results above mark a refused
				// request.
				return MenuEntries.submit(client.requestSink, url, file, rotation, shift, acceleration, oldCameraX, oldCameraZ, highLOD, state, (byte) 103);
			}
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "lm.fw(" + ')');
		}
	}

}
