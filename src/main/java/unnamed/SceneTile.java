/*
 * Presents one tile of a Camera scene as a Tile by reading and writing the scene's per-tile arrays
 * at one packed index. The index holds the plane, scene x and scene y as bit fields, which the
 * location getters unpack with the scene's shifts and masks and then shift by sceneOffset. Setters
 * write straight into the shared arrays, so any other SceneTile with the same index sees the
 * change at once.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.GroundObject;
import net.runelite.api.Point;
import net.runelite.api.SceneTileModel;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public class SceneTile implements Tile {

	public SceneTile(Camera scene, int index) {
		this.scene = scene;
		this.index = index;
	}

	public int getTileHeight() {
		return scene.tileHeights[index];
	}

	public int getSceneY() {
		// Raw y is the low bits under yMask, less sceneOffset; for example, with an offset of 8 a
		// raw value of 10 gives scene y 2.
		return (index & scene.yMask) - scene.sceneOffset;
	}

	public Shading getDecorativeObject() {
		return scene.decorativeObjects[index];
	}

	public WallObject getWallObject() {
		return scene.wallObjects[index];
	}

	public TileModelData getSceneTileModel() {
		return scene.tileModels[index];
	}

	/**
	 * Returns null when the tile has no item layer. The walk starts at the top and stops at the
	 * first node that is not a SpriteMask.
	 */
	public List getGroundItems() {
		ServerConfig queue = getItemLayer();
		if (queue == null) {
			return null;
		}
		List items = new ArrayList();
		// A null next link also ends the loop, since null is not an instance of SpriteMask.
		for (LinkedNode3 node = queue.getTop(); node instanceof SpriteMask; node = node.getNext()) {
			SpriteMask item = (SpriteMask) node;
			items.add(item);
		}
		return items;
	}

	public LocalPoint getLocalLocation() {
		// Unpacks x and y the same way getSceneLocation and getWorldLocation do; a change to the
		// packing must be made in all of them.
		int sceneX = index >> scene.xShift & scene.xMask;
		int sceneY = index & scene.yMask;
		int baseOffset = scene.sceneOffset;
		return LocalPoint.fromScene(sceneX - baseOffset, sceneY - baseOffset, this.scene);
	}

	public int getPlane() {
		// The plane field is two bits wide, so the result is always 0 to 3.
		return index >> scene.planeShift & 3;
	}

	public int getRenderLevel() {
		return scene.renderLevelOf(index);
	}

	public Point getSceneLocation() {
		int sceneX = index >> scene.xShift & scene.xMask;
		int sceneY = index & scene.yMask;
		int baseOffset = scene.sceneOffset;
		return new Point(sceneX - baseOffset, sceneY - baseOffset);
	}

	public WorldPoint getWorldLocation() {
		int plane = index >> scene.planeShift & 3;
		int sceneX = index >> scene.xShift & scene.xMask;
		int sceneY = index & scene.yMask;
		int baseOffset = scene.sceneOffset;
		return WorldPoint.fromScene(scene.worldView, sceneX - baseOffset, sceneY - baseOffset, plane);
	}

	public PlacedObject[] getGameObjects() {
		// The scene keeps five game-object slots per tile, stored back to back, so index 3 reads
		// slots 15 through 19; empty slots come back as null entries.
		PlacedObject[] objects = new PlacedObject[5];
		for (int i = 0; i < 5; i++) {
			objects[i] = scene.gameObjects[5 * index + i];
		}
		return objects;
	}

	public SceneTile getBridge() {
		return bridgeTile;
	}

	public SceneIntCache getSceneTilePaint() {
		return scene.tilePaints[index];
	}

	public int getTileFlags() {
		return scene.tileFlagsAt(index);
	}

	public ServerConfig getItemLayer() {
		return scene.itemLayers[index];
	}

	public WorldObject getGroundObject() {
		return scene.groundObjects[index];
	}

	public void setGroundObject(GroundObject object) {
		scene.groundObjects[index] = (WorldObject) object;
		// Bit 2048 (0x800) of the tile flags follows whether a ground object is present: the mask
		// 0xFFFFF7FF clears only that bit on removal, and the else branch sets it.
		if (object == null) {
			int[] tileFlags = scene.tileFlags;
			tileFlags[index] &= 0xFFFFF7FF;
		} else {
			int[] tileFlags = scene.tileFlags;
			tileFlags[index] |= 2048;
		}
	}

	public void setSceneTileModel(SceneTileModel model) {
		scene.tileModels[index] = (TileModelData) model;
	}

	public void setSceneTilePaint(SceneTilePaint paint) {
		scene.tilePaints[index] = (SceneIntCache) paint;
	}

	public int getSceneX() {
		int sceneX = index >> scene.xShift & scene.xMask;
		int baseOffset = scene.sceneOffset;
		return sceneX - baseOffset;
	}

	public final Camera scene;

	public final int index;

	/**
	 * Unset by the constructor, so getBridge returns null until a caller assigns a tile.
	 */
	public SceneTile bridgeTile;
}
