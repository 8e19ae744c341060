/*
 * Provides a set of Mode constants that are told apart only by identity, alongside unrelated
 * static helpers. One helper resets the shared BufferPool size list, one picks a plane level from
 * IntSetting.instance and the scene counters, one reads an int argument from a named object, and
 * one maps a point into an actor's local frame. buildModel borrows a PooledModel and a Matrix4
 * from their pools and gives both back before it returns.
 */
package unnamed;

public class Mode {
	final static int MAX_LEVEL = 105;
	final static Mode MODE_A;
	final static Mode MODE_B;
	final static Mode MODE_C;
	final static Mode MODE_D;
	final static Mode MODE_E;
	final static Mode MODE_F;
	final static Mode MODE_G;
	final static Mode MODE_H;
	final static Mode MODE_I;
	final static Mode MODE_J;
	final static Mode MODE_K;
	final static Mode MODE_L;
	final static Mode MODE_M;
	final static Mode MODE_N;
	final static Mode MODE_O;
	final static Mode MODE_P;
	final static Mode MODE_Q;
	final static Mode MODE_R;
	final static Mode MODE_S;
	final static Mode MODE_T;
	final static Mode MODE_U;
	final static Mode MODE_V;
	final static Mode MODE_W;
	final static Mode MODE_X;
	final static Mode MODE_Y;

	/**
	 * Clears the list first, so repeated calls leave exactly the four sizes 100, 5000, 10000 and
	 * 30000, in ascending order.
	 */
	public static void setTimeLimits(int time) {
		try {
			BufferPool.pooledSizes.clear();
			BufferPool.pooledSizes.add(Integer.valueOf(100));
			BufferPool.pooledSizes.add(Integer.valueOf(5000));
			BufferPool.pooledSizes.add(Integer.valueOf(10000));
			BufferPool.pooledSizes.add(Integer.valueOf(30000));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bs.ax()");
		}
	}

	/**
	 * Returns the current plane of IntSetting.instance unless the checks below choose 3. A guard
	 * of 806346592 or more throws on every path except the one where the region lookup is 800 or
	 * more.
	 */
	final static int getPlaneLevel(int guard) {
		try {
			WorldView2 view;
			if (ActorUpdater.isRoofHidden(GeometryUtil.lazyCache, 1330298824)) {
				if (guard >= 806346592) {
					throw new IllegalStateException();
				}

				view = IntSetting.instance;
				return view.plane * -1817284065;
			} else {
				// Both counters are read through their multipliers and shifted right by 7 to give
				// tile coordinates; a value of 6400 becomes tile 50.
				int tileX = PositionEntry.sceneCounter * -1136359579 >> 7;
				int tileY = EntryCache.counter * 954593417 >> 7;
				WorldView2 current;
				if (!WorldView2.isInBounds(IntSetting.instance, tileX, tileY, -1783726475)) {
					if (guard >= 806346592) {
						throw new IllegalStateException();
					}

					view = IntSetting.instance;
					return view.plane * -1817284065;
				} else {
					current = IntSetting.instance;
					// When the region value minus the ResourceEntry counter is under 800, the
					// plane is kept only if the flag bit with value 4 is set for this tile on the
					// current plane; otherwise the method returns 3.
					if (HttpFetcher
							.lookupRegion(current, PositionEntry.sceneCounter * -1136359579, EntryCache.counter *
									954593417, current.plane * -1817284065,
									-1629523956) - ResourceEntry.counter * 2142949745 < 800) {
						if (guard >= 806346592) {
							throw new IllegalStateException();
						} else {
							view = IntSetting.instance;
							if ((view.tileFlags[view.plane * -1817284065][tileX][tileY] & 4) != 0) {
								if (guard >= 806346592) {
									throw new IllegalStateException();
								} else {
									return view.plane * -1817284065;
								}
							} else {
								return 3;
							}
						}
					} else {
						return 3;
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bs.cx()");
		}
	}

	/**
	 * Delegates to ModelLoader.getIntArg with the object's entry and passes the guard through
	 * unchanged.
	 */
	public static int readFixed(NamedObject object, int index, int guard) {
		return ModelLoader.getIntArg(object.entry, index, guard, (byte) 72);
	}

	/**
	 * Builds a transform from the actor's orientation and x/z position, inverts it and projects
	 * (x, 0, z) through the inverse, then shifts the result by the actor's offsets.
	 */
	public static Vector3 buildModel(Actor4 actor, int x, int z) {
		if (actor == null) {
			actor.prepare(x, x);
		}

		PooledModel model = PooledModel.acquire();
		Matrix4 matrix = PacketHelper.obtainBuffer(848830416);
		model.position.setTranslation(HttpMethod.toPhase(Actor4.getOrientation(actor, -993113289), (short) 22540),
				0.0F, 0.0F, (byte) 59);
		model.rotation.assign((float) actor.position.getX(), 0.0F,
				(float) actor.position.getZ(), (byte) 13);
		// The model is recycled only after setFromTransform has read it into the matrix.
		matrix.setFromTransform(model, (short) 4036);
		matrix.invert(-431498255);
		model.recycle((byte) 16);
		Vector3 result = matrix.project(x, (float) 0, z, 821793294);
		result.translate(actor.getOffsetX(-915718873), (float) 0, actor
				.getOffsetZ(-956250169), -1538140591);
		// Returns the matrix to its pool once the result has been projected and translated.
		Matrix4.release(matrix, 1166783981);
		return result;
	}

	Mode() {

	}

	static {
		// Creates 25 instances without fields; Mode does not override equals, so two modes are
		// equal only when they are the same object.
		MODE_A = new Mode();
		MODE_B = new Mode();
		MODE_C = new Mode();
		MODE_D = new Mode();
		MODE_E = new Mode();
		MODE_F = new Mode();
		MODE_G = new Mode();
		MODE_H = new Mode();
		MODE_I = new Mode();
		MODE_J = new Mode();
		MODE_K = new Mode();
		MODE_L = new Mode();
		MODE_M = new Mode();
		MODE_N = new Mode();
		MODE_O = new Mode();
		MODE_P = new Mode();
		MODE_Q = new Mode();
		MODE_R = new Mode();
		MODE_S = new Mode();
		MODE_T = new Mode();
		MODE_U = new Mode();
		MODE_V = new Mode();
		MODE_W = new Mode();
		MODE_X = new Mode();
		MODE_Y = new Mode();
	}
}
