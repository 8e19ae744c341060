/*
 * Represents a scene object through the GroundObject and TileObject interfaces, holding a
 * renderable, scaled x, y, z and config values, a plane and a packed hash. Position queries build
 * a LocalPoint from x, y and the world id taken from the hash. They hand that point to Perspective
 * for canvas, minimap, text and tile-polygon placement. The hash also keys the world view's script
 * state, which supplies option text and visibility. Hulls and click boxes use the model taken from
 * the renderable.
 */
package unnamed;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;

import javax.annotation.Nullable;

import net.runelite.api.GroundObject;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public final class WorldObject implements GroundObject, TileObject {
	/**
	 * x, y, z, config and hash are each written multiplied by one constant and read back
	 * multiplied by another. Always set them through the setters and read them through the
	 * matching getters or multipliers.
	 */
	int config;
	public Renderable renderable;
	int x;
	int y;
	int z;
	public int plane;
	public long hash;
	static final int FLAG_ONE = 13;
	static final int HASH_MASK = 364868;

	WorldObject() {
	}

	void setConfig(int i) {
		this.config = i * 1656207115;
	}

	// The world id sits in the top 12 bits of the hash; all ones means none.
	public int getWorldId() {
		// A top-12-bit value of 7 gives 7, while 4095 gives -1.
		int i = (int) (getHash() >> 52 & 4095L);
		return i == 4095 ? -1 : i;
	}

	/**
	 * Builds a GameContext for index, with a FileStore over FileSystemConfig.mainFile when that
	 * file is set and null otherwise. When the file is set, any category other than the fixed
	 * expected value throws IllegalStateException, which is rewrapped with a tag, and index must
	 * be valid in PacketType.values. The eighth argument is always false.
	 */
	static GameContext createPaintable(int index, boolean lowDetail, boolean interpolateVertices, boolean transparencyDetail, boolean singleMipLevel, int category) {
		try {
			FileStore store;
			if (FileSystemConfig.mainFile != null) {
				if (category != 2046842791) {
					throw new IllegalStateException();
				}
				store = new FileStore(index, FileSystemConfig.mainFile, PacketType.values[index], 1000000);
			} else {
				store = null;
			}
			return new GameContext(store, client.sharedStore, SceneBuilder.mapIndex, index, lowDetail, interpolateVertices, transparencyDetail, false, singleMipLevel);
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "et.aa()");
		}
	}

	int getConfigValue() {
		return this.config * 449567907;
	}

	int getConfigRaw() {
		return this.config * 449567907;
	}

	int getConfigScaled() {
		return this.config * 549352741;
	}

	void setZ(int i, byte guard) {
		try {
			this.z = i * 93722673;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "et.ao()");
		}
	}

	void setConfigAlt(int i) {
		this.config = i * 1656207115;
	}

	int getConfigBase() {
		return this.config * 449567907;
	}

	int getXRaw(int i) {
		try {
			return this.x * -1077012565;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "et.ax()");
		}
	}

	@Override
	public int getId() {
		// Takes bits 20 to 51 of the hash, masked to 32 bits; the int cast turns ids with bit 51
		// set negative.
		return (int) (getHash() >>> 20 & 4294967295L);
	}

	public static int getConfigOf(WorldObject worldObject, int i) {
		if (worldObject == null) {
			worldObject.getXRaw(i);
		}
		try {
			return worldObject.config * 449567907;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "et.ax()");
		}
	}

	public static void setConfigOf(WorldObject worldObject, int i, byte guard) {
		if (worldObject == null) {
			worldObject.setZ(i, guard);
			return;
		}
		try {
			worldObject.config = i * 1656207115;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "et.ao()");
		}
	}

	@Override
	public LocalPoint getLocalLocation() {
		// The world id goes in as LocalPoint's third argument, so the point records which world
		// view it belongs to.
		return new LocalPoint(getX(), getY(), getWorldId());
	}

	@Override
	public int getX() {
		return this.x * -1077012565;
	}

	@Override
	public WorldView2 getWorldView() {
		return WorldView2.forId(getWorldId());
	}

	@Override
	public Shape getConvexHull() {
		// When no model can be resolved from the renderable, there is no hull and null is
		// returned.
		Model2 model = getModel();
		if (model == null) {
			return null;
		}
		WorldView2 ctx = getWorldView();
		return model.getConvexHull(ctx, getX(), getY(), 0, getZ());
	}

	@Override
	public Point getCanvasLocation() {
		return getCanvasLocation(0);
	}

	@Override
	public Point getCanvasLocation(int zOffset) {
		return Perspective.localToCanvas(WidgetState.clientRef, this.getLocalLocation(), this.getPlane(), zOffset);
	}

	@Override
	public Point getMinimapLocation() {
		return Perspective.localToMinimap(WidgetState.clientRef, this.getLocalLocation());
	}

	@Override
	public Renderable getRenderable() {
		return renderable;
	}

	public void setRenderable(Renderable renderable) {
		this.renderable = renderable;
	}

	@Override
	public Point getCanvasTextLocation(Graphics2D graphics2D, String string, int i) {
		return Perspective.getCanvasTextLocation(WidgetState.clientRef, graphics2D, this.getLocalLocation(), string, i);
	}

	@Override
	public int getPlane() {
		return this.plane;
	}

	@Override
	public Polygon getCanvasTilePoly() {
		return Perspective.getCanvasTileAreaPoly(WidgetState.clientRef, this.getLocalLocation(), 1, 1, this.getPlane(), 0);
	}

	@Override
	public Shape getClickbox() {
		// Reads the raw fields with the same multipliers as getX, getY and getZ, along with this
		// object's model and world view.
		return Perspective.getClickbox(WidgetState.clientRef, this.getWorldView(), this.getModel(), 0, this.x * -1077012565, this.y * -1343749659, this.z * -527810351);
	}

	@Override
	public int getConfig() {
		return this.config * 449567907;
	}

	@Override
	public long getHash() {
		return this.hash * -2793411216979195263L;
	}

	/**
	 * Returns null when there is no world view or that view holds no script state for this hash;
	 * otherwise returns the state's text for option i.
	 */
	@Override
	@Nullable
	public String getOpOverride(int i) {
		WorldView2 wv = getWorldView();
		ScriptState state = wv == null ? null : wv.getStateByHash(getHash());
		if (state == null) {
			return null;
		}
		return state.getText(i);
	}

	@Override
	public int getY() {
		return this.y * -1343749659;
	}

	/**
	 * Uses the same lookup as getOpOverride, but an option with no state defaults to shown.
	 */
	@Override
	public boolean isOpShown(int i) {
		WorldView2 wv = getWorldView();
		ScriptState state = wv == null ? null : wv.getStateByHash(getHash());
		if (state == null) {
			return true;
		}
		return state.isSet(i);
	}

	@Override
	public int getZ() {
		return this.z * -527810351;
	}

	public void setZValue(int i) {
		this.z = i * 93722673;
	}

	public void setConfigFinal(int i) {
		this.config = i * 1656207115;
	}

	/**
	 * A renderable that is itself a Model2 is returned directly; any other renderable is asked for
	 * its model.
	 */
	public Model2 getModel() {
		Renderable r = this.getRenderable();
		if (r == null) {
			return null;
		} else if (r instanceof Model2) {
			return (Model2) r;
		} else {
			return r.getModel();
		}
	}

	@Override
	public WorldPoint getWorldLocation() {
		WorldView2 wv = WorldView2.forId(getWorldId());
		// When the world id does not resolve to a view, IntSetting.instance is used as the view
		// for the conversion.
		return WorldPoint.fromLocal(wv == null ? IntSetting.instance : wv, getX(), getY(), getPlane());
	}

	public void setHash(long hash) {
		this.hash = hash * -3716664625237772927L;
	}

	public void setY(int i) {
		this.y = i * -1851436051;
	}

	public void setX(int i) {
		this.x = i * -1680594173;
	}
}
