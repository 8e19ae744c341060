/*
 * Blocks until a Canvas2 query stops reporting pending, checking every 10 milliseconds, then
 * returns the query's result. If an IOException is thrown while waiting, it returns a RestResponse
 * carrying the message instead. call() and four other methods repeat the same loop, each passing a
 * different second argument to Canvas2.isPending; none has a timeout, so each keeps its thread
 * waiting for as long as the query reports pending. The class also parses a table of reflection
 * requests from a PacketBuffer4 into a ReflectionCache, recording an error code per entry when
 * lookup fails, and adds the cache to ReflectionTable.store.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * {@link Callable} that waits until a pending REST query is done and returns its result.
 */
public class QueryTask implements Callable {

	static final float SCALE_RATIO = 0.4f;
	static final int RETRY_LIMIT = 33;
	static int instanceCount;
	final ServiceHost owner;
	final Canvas2 query;

	QueryTask(ServiceHost owner, Canvas2 query) {
		this.owner = owner;
		this.query = query;
	}

	public Object queryResult() throws Exception {
		try {
			// Sleeping 10 ms between checks keeps the loop from spinning; an IOException thrown
			// inside the loop ends the wait with an error response instead of a result.
			while (Canvas2.isPending(this.query, 195948174)) {
				ItemDefinition.sleepMillis(10L);
			}
		} catch (IOException e) {
			return new RestResponse("Error servicing REST query: " + e.getMessage());
		}

		// Reached only once isPending returns false.
		return this.query.getResult((byte) 0);
	}

	/**
	 * Static form of the same wait that takes the task explicitly; task must be non-null.
	 */
	public static Object awaitResult(QueryTask task) throws Exception {
		try {
			while (Canvas2.isPending(task.query, 1111438249)) {
				ItemDefinition.sleepMillis(10L);
			}
		} catch (IOException e) {
			return new RestResponse("Error servicing REST query: " + e.getMessage());
		}

		return task.query.getResult((byte) 0);
	}

	public static byte[] bytesOf(ByteHolder holder) {
		// Returns the holder's array reference itself, so writes through it are seen by the
		// holder.
		return holder.bytes;
	}

	public Object fetchResult() throws Exception {
		try {
			while (Canvas2.isPending(this.query, 1343618517)) {
				ItemDefinition.sleepMillis(10L);
			}
		} catch (IOException e) {
			return new RestResponse("Error servicing REST query: " + e.getMessage());
		}

		return this.query.getResult((byte) 0);
	}

	public Object pollResult() throws Exception {
		try {
			while (Canvas2.isPending(this.query, -1629606951)) {
				ItemDefinition.sleepMillis(10L);
			}
		} catch (IOException e) {
			return new RestResponse("Error servicing REST query: " + e.getMessage());
		}

		return this.query.getResult((byte) 0);
	}

	/**
	 * Unlike the other wait methods, this one passes any RuntimeException to
	 * MapRegion3.wrapException with a fixed tag; only IOException is turned into a RestResponse.
	 */
	@Override
	public Object call() throws Exception {
		try {
			try {
				while (Canvas2.isPending(this.query, 539772386)) {
					ItemDefinition.sleepMillis(10L);
				}
			} catch (IOException e) {
				return new RestResponse("Error servicing REST query: " + e.getMessage());
			}

			return this.query.getResult((byte) 0);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qp.call(" + ')');
		}
	}

	/**
	 * Wire layout: an unsigned byte for the entry count and an int, then per entry a type byte
	 * followed by type-specific strings and values.
	 */
	public static void readReflectionTable(PacketBuffer4 src, int unused, int guard) {
		try {
			ReflectionCache receiver = new ReflectionCache();
			// cursor and entryCount are stored multiplied by constants; every array below is sized
			// by cursor times one constant, the same product that bounds the loop, so each entry
			// index has one slot in every array.
			receiver.cursor = src.readUnsignedByte(1437731927) * 1185284489;
			receiver.entryCount = PacketBuffer4.readInt(src, -1210038096) * -1159930501;
			receiver.tileSettings = new int[654099641 * receiver.cursor];
			receiver.objectIds = new int[receiver.cursor * 654099641];
			receiver.fieldRefs = new Field[receiver.cursor * 654099641];
			receiver.regionIds = new int[receiver.cursor * 654099641];
			receiver.methodRefs = new Method[receiver.cursor * 654099641];
			receiver.tileFlags = new byte[receiver.cursor * 654099641][][];

			for (int entryIndex = 0; entryIndex < receiver.cursor * 654099641; ++entryIndex) {
				// A guard at or below the threshold either throws or returns early; an early
				// return leaves the receiver out of ReflectionTable.store.
				if (guard <= 327685) {
					throw new IllegalStateException();
				}

				try {
					// Types 0, 1 and 2 describe a field and fall through to the field branch
					// below, while 3 and 4 describe a method; for any other type nothing more is
					// read and the entry keeps default array values.
					int readId = src.readUnsignedByte(1452514257);
					byte[][] paramSigs;
					if (0 != readId) {
						if (guard <= 327685) {
							throw new IllegalStateException();
						}

						if (1 != readId) {
							if (guard <= 327685) {
								throw new IllegalStateException();
							}

							if (2 != readId) {
								if (3 != readId) {
									if (guard <= 327685) {
										return;
									}

									if (4 != readId) {
										continue;
									}

									if (guard <= 327685) {
										throw new IllegalStateException();
									}
								}

								String className = src.readString((byte) 0);
								String methodName = src.readString((byte) 0);
								// The parameter count is one unsigned byte, so an entry names at
								// most 255 parameters.
								int numParams = src.readUnsignedByte(1786723149);
								String[] paramTypeSigs = new String[numParams];

								for (int paramIdx = 0; paramIdx < numParams; ++paramIdx) {
									if (guard <= 327685) {
										return;
									}

									paramTypeSigs[paramIdx] = src.readString((byte) 0);
								}

								String returnTypeSig = src.readString((byte) 0);
								paramSigs = new byte[numParams][];
								// Only type 3 also carries, per parameter, an int length followed
								// by that many bytes; type 4 leaves paramSigs as an array of
								// nulls.
								if (3 == readId) {
									if (guard <= 327685) {
										throw new IllegalStateException();
									}

									for (int paramIdx = 0; paramIdx < numParams; ++paramIdx) {
										int sigLen = PacketBuffer4.readInt(src, -162412588);
										byte[] sigBytes = new byte[sigLen];
										paramSigs[paramIdx] = sigBytes;
										src.readBytes(sigBytes, 0, sigLen, -1657949765);
									}
								}

								receiver.tileSettings[entryIndex] = readId;
								Class javaReturnType;
								Class[] paramRefTypes = new Class[numParams];

								for (int paramIdx = 0; paramIdx < numParams; ++paramIdx) {
									if (guard <= 327685) {
										return;
									}

									paramRefTypes[paramIdx] = NodeComparator2.classForName(paramTypeSigs[paramIdx], -374849776);
								}

								javaReturnType = NodeComparator2.classForName(returnTypeSig, -374849776);
								// A class whose getClassLoader() is null came from the bootstrap
								// loader; such classes are refused with SecurityException, which
								// the catch below records as -2.
								if (NodeComparator2.classForName(className, -374849776).getClassLoader() == null) {
									throw new SecurityException();
								}

								Method[] allMethods = NodeComparator2.classForName(className, -374849776).getDeclaredMethods();

								// Scans declared methods for one with the same name, identical
								// parameter classes in order and the same return class; a later
								// match overwrites an earlier one, and no match leaves the slot
								// null.
								label124:
								for (int methodIdx = 0; methodIdx < allMethods.length; ++methodIdx) {
									if (guard <= 327685) {
										return;
									}

									Method method = allMethods[methodIdx];
									if (method.getName().equals(methodName)) {
										if (guard <= 327685) {
											throw new IllegalStateException();
										}

										Class[] methodParamTypes = method.getParameterTypes();
										if (methodParamTypes.length == numParams) {
											if (guard <= 327685) {
												throw new IllegalStateException();
											}

											for (int paramIdx = 0; paramIdx < numParams; ++paramIdx) {
												if (guard <= 327685) {
													return;
												}

												// Any differing parameter class abandons this method
												// and moves on to the next declared method.
												if (paramRefTypes[paramIdx] != methodParamTypes[paramIdx]) {
													if (guard <= 327685) {
														return;
													}
													continue label124;
												}
											}

											if (guard <= 327685) {
												throw new IllegalStateException();
											}

											if (javaReturnType == method.getReturnType()) {
												if (guard <= 327685) {
													throw new IllegalStateException();
												}

												receiver.methodRefs[entryIndex] = method;
											}
										}
									}
								}

								// The signature bytes are stored even when no method matched.
								receiver.tileFlags[entryIndex] = paramSigs;
								continue;
							}

							if (guard <= 327685) {
								throw new IllegalStateException();
							}
						}
					}

					String className = src.readString((byte) 0);
					String fieldName = src.readString((byte) 0);
					// Only type 1 carries an extra int, kept in regionIds; types 0 and 2 store 0.
					int numericArg = readId == 1 ? PacketBuffer4.readInt(src, -1450342700) : 0;
					receiver.tileSettings[entryIndex] = readId;
					receiver.regionIds[entryIndex] = numericArg;
					// Here the bootstrap-loader refusal depends on guard: above the threshold it
					// throws SecurityException, recorded as -2, otherwise the method returns
					// without storing the receiver.
					if (NodeComparator2.classForName(className, -374849776).getClassLoader() == null) {
						if (guard > 327685) {
							throw new SecurityException();
						}

						return;
					}

					Class reflectField = NodeComparator2.classForName(className, -374849776);
					// A missing field raises NoSuchFieldException, which lands in the generic
					// Exception catch and records -4.
					receiver.fieldRefs[entryIndex] = reflectField.getDeclaredField(fieldName);
				} catch (ClassNotFoundException e) {
					// Failures are recorded per entry in objectIds and the loop continues: -1
					// class not found, -2 security refusal, -3 null pointer, -4 any other
					// Exception, -5 any other Throwable; successful entries keep the default 0.
					receiver.objectIds[entryIndex] = -1;
				} catch (SecurityException e) {
					receiver.objectIds[entryIndex] = -2;
				} catch (NullPointerException e) {
					receiver.objectIds[entryIndex] = -3;
				} catch (Exception e) {
					receiver.objectIds[entryIndex] = -4;
				} catch (Throwable e) {
					receiver.objectIds[entryIndex] = -5;
				}
			}

			// The filled cache is added only after every entry has been processed.
			ReflectionTable.store.add(receiver);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qp.ai(" + ')');
		}
	}

	public static void onWindowClosed(ActionState mouse, WindowEvent event) {
		if (mouse == null)
			mouse.close();
	}
}
