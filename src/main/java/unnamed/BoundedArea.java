/*
 * Holds one map square's bounds, read from a packet buffer, and answers whether coordinates fall
 * inside it; it also carries static helpers for placing a location into the scene, drawing a
 * world-select screen and turning an actor. The four read methods fill the six int fields (two
 * unsigned bytes, then four unsigned shorts) and then call onLoaded, so every query must come
 * after a read. Fields are stored times a constant, and each use multiplies by a constant again
 * before comparing. Queries shift coordinates right by 6, so each x>>6 or y>>6 names a 64-tile
 * square, and the coordinate-returning methods translate a point by the difference between stored
 * origins. addLocation branches on the location type to pick the scene call, shadow marks,
 * height-sample bits and collision flags.
 */
package unnamed;

import net.runelite.api.Mesh;

/**
 * Every RegionMap query here reads only the six fields below. Before a read method has run they
 * all hold the int default, 0.
 */
public class BoundedArea implements RegionMap
{
	/**
	 * First unsigned byte read from the buffer, stored times a constant; with width it bounds the
	 * x range accepted by isLineClear, isReachable and hasLink, and it becomes the plane of every
	 * Location returned.
	 */
	int plane;
	/**
	 * Second unsigned byte read; it is added to the plane value to give the exclusive upper end of
	 * the accepted x range.
	 */
	int width;
	/**
	 * First unsigned short read; it is compared with y>>6 in the range checks and used as a source
	 * origin when coordinates are translated.
	 */
	int offsetX;
	/**
	 * Second unsigned short read; it is compared with z>>6 in the range checks and is the second
	 * source origin in the translations.
	 */
	int baseY;
	/**
	 * Third unsigned short read; it is compared with x>>6 in the square checks and clamps stateA
	 * and stateB of KeyState2 entries.
	 */
	int baseX;
	/**
	 * Fourth unsigned short read; it is compared with y>>6 in the square checks and clamps stateC
	 * and stateD of KeyState2 entries.
	 */
	int baseYExtent;

	/**
	 * Subtracts 512 from the value and ignores the byte argument; for example 600 gives 88 and 100
	 * gives -412.
	 */
	public static int sceneToLocal(int value, byte unused) {
		return value - 512;
	}

	static final int MAX_BOUNDS_TYPE = 19;
	static final int TYPE_SHIFT = 18;
	static final int ROTATION_LIMIT = 34;
	static final int FLAG_MASK = 249;

	BoundedArea()
	{
	}

	/**
	 * Returns a new array on each call, holding the five Tier2 levels in order LEVEL0 to LEVEL4.
	 * Any RuntimeException is rethrown wrapped with a method tag.
	 */
	static Tier2[] createTypes(int unused) {
		try {
			return new Tier2[]{Tier2.LEVEL0, Tier2.LEVEL1, Tier2.LEVEL2, Tier2.LEVEL3, Tier2.LEVEL4};
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hi.ax()");
		}
	}

	@Override
	public boolean isBlocked(int x, int y) {
		// True when both points fall in this square: x>>6 and y>>6 must match the stored square
		// values. For example x=3200 gives 50, so it passes only when the stored x square is 50.
		return x >> 6 == this.baseX * 1245717863 && this.baseYExtent * -825689703 == y >> 6;
	}

	/**
	 * Places location id with the given rotation and type on a plane at scene tile (x, y). It
	 * builds or wraps a model, adds it to the loader's scene, and marks shadows, height-sample
	 * bits and collision flags. collision may be null, in which case no collision flags are
	 * written. The dummy byte is not read.
	 */
	static final void addLocation(WorldView2 worldView, int plane, int x, int y, int id, int rotation, int type, CollisionMap2 collision, byte dummy) {
		// The world view decides which of the two client loaders receives the location; that
		// loader supplies the scene, tile heights, shadow and height-sample grids used below.
		MapRegionLoader loader = (worldView.isTopLevel() ? client.topLoader : client.bottomLoader);
		// Keeps SceneBuilder.lowestPlane at the smallest plane seen, comparing and storing the
		// value through constants.
		if(plane < SceneBuilder.lowestPlane * 908921901) {
			SceneBuilder.lowestPlane = plane * -727637083;
		}

		Camera scene = loader.scene;
		NamedObject definition = NamedObject.getDefinition(id);
		int sizeX;
		int sizeY;
		// Rotations 1 and 3 swap the footprint, so a definition 2 wide and 3 deep placed with
		// rotation 1 covers 3 tiles in x and 2 in y.
		if(rotation == 1 || rotation == 3) {
			sizeX = definition.sizeY * -1989618469;
			sizeY = definition.sizeX * 1636921277;
		} else {
			sizeX = definition.sizeX * 1636921277;
			sizeY = definition.sizeY * -1989618469;
		}

		int startX;
		int endX;
		// When the footprint fits inside scene.limitX, heights are sampled at the footprint's
		// middle columns. For example sizeX 3 at x=10 gives startX 11 and endX 12, while sizeX 2
		// gives 11 for both. Otherwise only columns x and x+1 are sampled.
		if(sizeX + x <= scene.limitX) {
			startX = (sizeX >> 1) + x;
			endX = (sizeX + 1 >> 1) + x;
		} else {
			startX = x;
			endX = x + 1;
		}

		// The border offset moves scene tile coordinates into the index space of the height,
		// shadow, overlay and height-sample arrays. Every array access below uses the shifted
		// tileX/tileY or heightX/heightY values.
		int border = scene.borderOffset;
		int heightX0 = startX + border;
		int heightX1 = endX + border;
		int startY;
		int endY;
		// Same choice as for x, made against scene.limitY. A footprint past the edge samples only
		// rows y and y+1.
		if(sizeY + y <= scene.limitY) {
			startY = (sizeY >> 1) + y;
			endY = (sizeY + 1 >> 1) + y;
		} else {
			startY = y;
			endY = y + 1;
		}

		int heightY0 = startY + border;
		int heightY1 = endY + border;
		int tileX = x + border;
		int tileY = y + border;
		boolean addToScene = false;
		// Collision is only written for tiles 1 to 102 on both axes, so locations on the outer
		// ring still get drawn but never change the collision map.
		boolean inBounds = x > 0 && x < 103 && y > 0 && y < 103;
		int[][] heights = loader.tileHeights[plane];
		// average of the four corner heights under the object
		int height = (heights[heightX0][heightY1] + heights[heightX0][heightY0] + heights[heightX1][heightY0] + heights[heightX1][heightY1]) >> 2;
		// The center is in fine units of 128 per tile, plus half the footprint. For example tileX
		// 20 with sizeX 2 gives 2560 + 128 = 2688.
		int centerX = (tileX << 7) + (sizeX << 6);
		int centerY = (tileY << 7) + (sizeY << 6);
		// ignoreBounds is false only when the definition's clipped value is nonzero and x and y
		// both lie in 0..127; the result is passed into the packed key.
		boolean ignoreBounds = !(definition.clipped * -1781661307 != 0 && x >= 0 && x < 128 && y >= 0 && y < 128);
		long key = client.packLocationKey(plane, x, y, 2, ignoreBounds, id, worldView.planeBase * 210542743);
		// The low 6 bits hold the type and rotation is shifted up by 6; offsetMode 1 adds 256. For
		// example type 10 at rotation 2 gives 10 + 128 = 138, or 394 with the offset flag.
		int objectFlags = type + (rotation << 6);
		if(definition.offsetMode * 1998518487 == 1) {
			objectFlags += 256;
		}

		// Model data is registered with the loader before any branch places the entity, whatever
		// the type.
		if(definition.hasModelData()) {
			client.addLocModel(loader, plane, x, y, definition, rotation);
		}

		// Type 22 is added to the scene only when the condition below, or the overlay check after
		// it, holds. Otherwise nothing is placed and nothing is marked.
		if(type == 22) {
			// Outside the game every type-22 location is added; in game, a nonzero clipped value,
			// interactType 1 or blocksProjectile is needed.
			if(!client.inGame || definition.clipped * -1781661307 != 0 || definition.interactType * -52112847 == 1 || definition.blocksProjectile) {
				addToScene = true;
			}

			if(!addToScene) {
				if(!client.$assertionsOff && !client.inGame) {
					UtilityHolder.forbidInstantiation();
					return;
				}

				// The overlay id keeps only its low 15 bits; 0 means no overlay, and any other
				// value n selects overlay n-1 from the loader.
				int overlayId = scene.overlayIds[plane][tileX][tileY] & '\u7fff';
				if(overlayId > 0) {
					ColorScheme2 overlay = loader.getOverlay(overlayId - 1);
					// An overlay whose base saturation is negative and whose secondary hue equals
					// this fixed value also forces the location into the scene.
					if(overlay.getBaseSaturation() < 0 && overlay.getSecondaryHue() == 16711935) {
						addToScene = true;
					}
				}
			}

			if(addToScene) {
				SceneEntity entity;
				// With no animation (model index -1) and no sub-models the entity is built
				// directly. Otherwise an animated location (StringConstants) is created with that
				// animation and given the scene. Every branch below repeats this choice.
				if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
					entity = client.createLocEntity(worldView.viewId, scene, definition, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
				} else {
					StringConstants dynamic = new StringConstants(worldView, id, 22, rotation, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
					dynamic.scene = scene;
					entity = dynamic;
				}

				// Type 22 goes in as a single entity on its tile, with the height averaged from
				// the four sampled corners.
				scene.addSingle(plane, x, y, height, entity, key, objectFlags);
				// Only interactType 1 marks the tile solid; other interact types leave collision
				// untouched for type 22.
				if(definition.interactType * -52112847 == 1 && collision != null && inBounds) {
					collision.setSolidAt(x, y);
					return;
				}
			}
		} else if(type >= 12) {
			SceneEntity entity;
			if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
				entity = client.createLocEntity(worldView.viewId, scene, definition, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
			} else {
				StringConstants dynamic = new StringConstants(worldView, id, type, rotation, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
				entity = dynamic;
				dynamic.scene = scene;
			}

			// The entity is registered as a 1x1 span here, but collision below still uses the full
			// rotated footprint.
			scene.addSpanned(plane, x, y, height, 1, 1, entity, 0, key, objectFlags);
			// Types 12 and 14 to 17 on planes above 0 OR these bits into the tile's height-sample
			// word; type 13 and plane 0 leave it unchanged.
			if(type <= 17 && type != 13 && plane > 0) {
				loader.tileHeightSamples[plane][tileX][tileY] |= 2340;
			}

			if(definition.interactType * -52112847 != 0 && collision != null && inBounds) {
				collision.addFlagsAreaAt(x, y, sizeX, sizeY, definition.blocksWall);
				return;
			}
		} else if(type != 10 && type != 11) {
			if(type == 0) {
				SceneEntity entity;
				if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
					entity = client.createLocEntity(worldView.viewId, scene, definition, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
				} else {
					StringConstants dynamic = new StringConstants(worldView, id, 0, rotation, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
					entity = dynamic;
					dynamic.scene = scene;
				}

				// The wall mask is 1 shifted by rotation, so rotation 2 gives 4. No second entity
				// is given.
				scene.addMulti(plane, x, y, height, entity, null, 1 << rotation, 0, key, objectFlags);
				// Each rotation marks a different pair of tiles with shadow 50 and ORs a bit
				// pattern into one tile's height samples. For example rotation 0 shades (tileX,
				// tileY) and (tileX, tileY+1) and sets 585 on the first; rotation 1 shades the y+1
				// row and sets 1170.
				if(rotation == 0) {
					if(definition.hasShadow) {
						loader.shadows[plane][tileX][tileY] = (byte)50;
						loader.shadows[plane][tileX][tileY + 1] = (byte)50;
					}

					if(definition.blocksPath) {
						loader.tileHeightSamples[plane][tileX][tileY] |= 585;
					}
				} else if(rotation == 1) {
					if(definition.hasShadow) {
						loader.shadows[plane][tileX][tileY + 1] = (byte)50;
						loader.shadows[plane][tileX + 1][tileY + 1] = (byte)50;
					}

					if(definition.blocksPath) {
						loader.tileHeightSamples[plane][tileX][tileY + 1] |= 1170;
					}
				} else if(rotation == 2) {
					if(definition.hasShadow) {
						loader.shadows[plane][tileX + 1][tileY] = (byte)50;
						loader.shadows[plane][tileX + 1][tileY + 1] = (byte)50;
					}

					if(definition.blocksPath) {
						loader.tileHeightSamples[plane][tileX + 1][tileY] |= 585;
					}
				} else if(rotation == 3) {
					if(definition.hasShadow) {
						loader.shadows[plane][tileX][tileY] = (byte)50;
						loader.shadows[plane][tileX + 1][tileY] = (byte)50;
					}

					if(definition.blocksPath) {
						loader.tileHeightSamples[plane][tileX][tileY] |= 1170;
					}
				}

				// Wall collision uses type and rotation, so the same location blocks a different
				// edge for each rotation.
				if(definition.interactType * -52112847 != 0 && collision != null && inBounds) {
					CollisionMap2.addWallFlags(collision, x, y, type, rotation, definition.blocksWall);
				}

				// A heightLevel of 16 leaves the level shift unset; any other value v sets it to
				// v+1.
				if(definition.heightLevel * 326543395 != 16) {
					scene.setLevelShift(plane, x, y, definition.heightLevel * 326543395 + 1);
					return;
				}
			} else if(type != 1 && type != 3) {
				// Type 2 places two models at the same tile, one for each adjacent side of the
				// corner.
				if(type == 2) {
					// The second side is the next rotation clockwise and wraps, so rotation 3
					// pairs with 0 and the masks are 8 and 1.
					int nextRotation = rotation + 1 & 3;
					SceneEntity first;
					SceneEntity second;
					if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
						// With plain models the first side is built with rotation+4 and the second
						// with nextRotation. The dynamic branch below passes the same two
						// rotations.
						first = definition.buildModel(2, rotation + 4, heights, centerX, height, centerY);
						second = definition.buildModel(2, nextRotation, heights, centerX, height, centerY);
					} else {
						StringConstants rotated = new StringConstants(worldView, id, 2, rotation + 4, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
						StringConstants next = new StringConstants(worldView, id, 2, nextRotation, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
						next.scene = scene;
						rotated.scene = scene;
						first = rotated;
						second = next;
					}

					scene.addMulti(plane, x, y, height, first, second, 1 << rotation, 1 << nextRotation, key, objectFlags);
					if(definition.blocksPath) {
						// Each rotation ORs 585 or 1170 into the height samples of the two tiles
						// its sides touch. For example rotation 1 sets 1170 on (tileX, tileY+1)
						// and 585 on (tileX+1, tileY).
						if(rotation == 0) {
							loader.tileHeightSamples[plane][tileX][tileY] |= 585;
							loader.tileHeightSamples[plane][tileX][tileY + 1] |= 1170;
						} else if(rotation == 1) {
							loader.tileHeightSamples[plane][tileX][tileY + 1] |= 1170;
							loader.tileHeightSamples[plane][tileX + 1][tileY] |= 585;
						} else if(rotation == 2) {
							loader.tileHeightSamples[plane][tileX + 1][tileY] |= 585;
							loader.tileHeightSamples[plane][tileX][tileY] |= 1170;
						} else if(rotation == 3) {
							loader.tileHeightSamples[plane][tileX][tileY] |= 1170;
							loader.tileHeightSamples[plane][tileX][tileY] |= 1755;
						}
					}

					if(definition.interactType * -52112847 != 0 && collision != null && inBounds) {
						CollisionMap2.addWallFlags(collision, x, y, type, rotation, definition.blocksWall);
					}

					if(definition.heightLevel * 326543395 != 16) {
						scene.setLevelShift(plane, x, y, definition.heightLevel * 326543395 + 1);
						return;
					}
				} else {
					if(type != 9) {
						// Type 4 is added with offsets from the direction tables for this rotation
						// and a zero second offset. It sets no shadow, height bits or collision
						// and returns.
						if(type == 4) {
							SceneEntity entity;
							if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
								entity = client.createLocEntity(worldView.viewId, scene, definition, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
							} else {
								StringConstants dynamic = new StringConstants(worldView, id, 4, rotation, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
								entity = dynamic;
								dynamic.scene = scene;
							}

							scene.addScaled(plane, x, y, height, entity, null, 1 << rotation, 0, SceneBuilder.dirDeltaX[rotation], SceneBuilder.dirDeltaY[rotation], 0, 0, key, objectFlags);
							return;
						}

						if(type == 5) {
							// Type 5 reads whatever TileInfo is already on the tile. The offset is
							// that location's heightLevel+1, or 17 when the tile is empty; for
							// example a heightLevel of 10 gives 11.
							TileInfo wall = scene.getTileInfo(plane, x, y);
							int offset = (wall != null ? NamedObject.getDefinition(wall.getId()).heightLevel * 326543395 : 16) + 1;
							SceneEntity entity;
							if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
								// The entity is built as type 4, while the type-5 value is passed
								// only as the requested type.
								entity = client.createLocEntity(worldView.viewId, scene, definition, heights, type, rotation, 4, rotation, plane, x, y, centerX, height, centerY);
							} else {
								StringConstants dynamic = new StringConstants(worldView, id, 4, rotation, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
								entity = dynamic;
								dynamic.scene = scene;
							}

							// The direction-table offsets are multiplied by the computed offset;
							// with an empty tile, rotation 0 moves the entity 17 times
							// dirDeltaX[0].
							scene.addScaled(plane, x, y, height, entity, null, 1 << rotation, 0, offset * SceneBuilder.dirDeltaX[rotation], offset * SceneBuilder.dirDeltaY[rotation], 0, 0, key, objectFlags);
							return;
						}

						// Types 6 and 8 fall back to 8 when no pool entity is on the tile, giving
						// an offset of 9.
						int defaultOffset = 8;
						if(type == 6) {
							// The offset is half the existing entity's heightLevel plus 1, in
							// integer division, so 16 gives 9. The model uses rotation+4 as a
							// diagonal variant, and the mask is 256 with the rotation passed
							// separately.
							Shading decoration = scene.getPoolAt(plane, x, y);
							int offset = (decoration != null ? NamedObject.getDefinition(decoration.getId()).heightLevel * 326543395 / 2 : defaultOffset) + 1;
							SceneEntity entity;
							if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
								entity = client.createLocEntity(worldView.viewId, scene, definition, heights, type, rotation, 4, rotation + 4, plane, x, y, centerX, height, centerY);
							} else {
								StringConstants dynamic = new StringConstants(worldView, id, 4, rotation + 4, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
								entity = dynamic;
								dynamic.scene = scene;
							}

							scene.addScaled(plane, x, y, height, entity, null, 256, rotation, offset * SceneBuilder.diagDeltaX[rotation], offset * SceneBuilder.diagDeltaY[rotation], 0, 0, key, objectFlags);
							return;
						}

						if(type == 7) {
							// Type 7 uses the opposite diagonal, (rotation+2)&3, so rotation 1
							// becomes 3. Unlike types 6 and 8 its table offset is not scaled.
							int opposite = rotation + 2 & 3;
							SceneEntity entity;
							if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
								entity = client.createLocEntity(worldView.viewId, scene, definition, heights, type, rotation, 4, opposite + 4, plane, x, y, centerX, height, centerY);
							} else {
								StringConstants dynamic = new StringConstants(worldView, id, 4, opposite + 4, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
								entity = dynamic;
								dynamic.scene = scene;
							}

							scene.addScaled(plane, x, y, height, entity, null, 256, opposite, SceneBuilder.diagDeltaX[opposite], SceneBuilder.diagDeltaY[opposite], 0, 0, key, objectFlags);
							return;
						}

						// Type 8 combines both diagonals: the first model at rotation+4 is pushed
						// out by the scaled offset, and the second at the opposite diagonal uses
						// the unscaled table offset.
						if(type == 8) {
							Shading decoration = scene.getPoolAt(plane, x, y);
							int offset = (decoration != null ? NamedObject.getDefinition(decoration.getId()).heightLevel * 326543395 / 2 : defaultOffset) + 1;
							int opposite = rotation + 2 & 3;
							SceneEntity first;
							SceneEntity second;
							if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
								first = definition.buildModel(4, rotation + 4, heights, centerX, height, centerY);
								second = definition.buildModel(4, opposite + 4, heights, centerX, height, centerY);
							} else {
								StringConstants rotated = new StringConstants(worldView, id, 4, rotation + 4, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
								StringConstants flipped = new StringConstants(worldView, id, 4, opposite + 4, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
								second = flipped;
								flipped.scene = scene;
								rotated.scene = scene;
								first = rotated;
							}

							scene.addScaled(plane, x, y, height, first, second, 256, rotation, offset * SceneBuilder.diagDeltaX[rotation], offset * SceneBuilder.diagDeltaY[rotation], SceneBuilder.diagDeltaX[opposite], SceneBuilder.diagDeltaY[opposite], key, objectFlags);
							return;
						}

						// Any type matched by no branch above, such as a negative one, is only
						// logged; nothing is placed and the method returns.
						client.logger.debug("unknown loc type {}", Integer.valueOf(type));
						return;
					}

					// Type 9 is added as a 1x1 span, blocks the full footprint, and shifts the
					// level by half its heightLevel plus 1; for example 16 gives 9.
					SceneEntity entity;
					if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
						entity = client.createLocEntity(worldView.viewId, scene, definition, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
					} else {
						StringConstants dynamic = new StringConstants(worldView, id, type, rotation, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
						entity = dynamic;
						dynamic.scene = scene;
					}

					scene.addSpanned(plane, x, y, height, 1, 1, entity, 0, key, objectFlags);
					if(definition.interactType * -52112847 != 0 && collision != null && inBounds) {
						collision.addFlagsAreaAt(x, y, sizeX, sizeY, definition.blocksWall);
					}

					if(definition.heightLevel * 326543395 != 16) {
						scene.setLevelShift(plane, x, y, definition.heightLevel * 326543395 / 2 + 1);
						return;
					}
				}
			} else {
				// Types 1 and 3 use a wall mask of 16 shifted by rotation, so rotation 2 gives 64.
				// Only the one corner tile for that rotation is shaded.
				SceneEntity entity;
				if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
					entity = client.createLocEntity(worldView.viewId, scene, definition, heights, type, rotation, type, rotation, plane, x, y, centerX, height, centerY);
				} else {
					StringConstants dynamic = new StringConstants(worldView, id, type, rotation, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
					entity = dynamic;
					dynamic.scene = scene;
				}

				scene.addMulti(plane, x, y, height, entity, null, 16 << rotation, 0, key, objectFlags);
				if(definition.hasShadow) {
					if(rotation == 0) {
						loader.shadows[plane][tileX][tileY + 1] = (byte)50;
					} else if(rotation == 1) {
						loader.shadows[plane][tileX + 1][tileY + 1] = (byte)50;
					} else if(rotation == 2) {
						loader.shadows[plane][tileX + 1][tileY] = (byte)50;
					} else if(rotation == 3) {
						loader.shadows[plane][tileX][tileY] = (byte)50;
					}
				}

				if(definition.interactType * -52112847 != 0 && collision != null && inBounds) {
					CollisionMap2.addWallFlags(collision, x, y, type, rotation, definition.blocksWall);
					return;
				}
			}
		} else {
			// Types 10 and 11 share one path; the model is always built as type 10, and type 11
			// differs only by the 256 passed to addSpanned.
			SceneEntity entity;
			if(definition.modelIndex * 289384497 == -1 && definition.subModels == null) {
				entity = client.createLocEntity(worldView.viewId, scene, definition, heights, type, rotation, 10, rotation, plane, x, y, centerX, height, centerY);
			} else {
				StringConstants dynamic = new StringConstants(worldView, id, 10, rotation, plane, x, y, definition.modelIndex * 289384497, definition.extraData, null);
				entity = dynamic;
				dynamic.scene = scene;
			}

			// Shadows are written only when addSpanned reports success and the definition has a
			// shadow. A null entity skips both the scene add and the shadow but still reaches
			// collision below.
			if(entity != null && scene.addSpanned(plane, x, y, height, sizeX, sizeY, entity, type == 11 ? 256 : 0, key, objectFlags) && definition.hasShadow) {
				int shadow;
				if(entity instanceof SceneModel) {
					SceneModel model = (SceneModel)entity;
					model.calculateBoundsCylinder();
					// The shadow strength is a quarter of the model's XYZ magnitude, capped at 30.
					// For example 100 gives 25 and 200 gives 30; entities that are not SceneModels
					// use 15.
					shadow = model.getXYZMag() / 4;
					if(shadow > 30) {
						shadow = 30;
					}
				} else {
					shadow = 15;
				}

				// The loops are inclusive, so a 2x2 footprint touches 3x3 = 9 corner entries. Each
				// entry keeps the larger of its current and new shadow values.
				for(int dx = 0; dx <= sizeX; ++dx) {
					for(int dy = 0; dy <= sizeY; ++dy) {
						byte[] shadowRow = loader.shadows[plane][dx + tileX];
						int column = dy + tileY;
						if(shadow > shadowRow[column]) {
							shadowRow[column] = (byte)shadow;
						}
					}
				}
			}

			if(definition.interactType * -52112847 != 0 && collision != null && inBounds) {
				collision.addFlagsAreaAt(x, y, sizeX, sizeY, definition.blocksWall);
			}
		}

	}

	/**
	 * Returns the table's own colors array, so writes through the result change the table.
	 */
	public static int[] getColors(ColorTable table) {
		return table.colors;
	}

	/**
	 * Draws the world-select screen: a header with sort arrows for four columns, a legend, a
	 * footer, and a grid of world cells with hover and a tooltip. Sprite groups are loaded from
	 * the sprite archive into static caches only while their slots are null. The guard must be
	 * below -1834353692; otherwise the method throws or returns at the first check it reaches.
	 */
	static void drawSidebar(Font2 g, Font2 f, int guard) {
		try {
			if(SpriteDecoder.sliderBack == null) {
				if(guard >= -1834353692) {
					throw new IllegalStateException();
				}

				SpriteDecoder.sliderBack = SpriteLoader2.loadSpriteGroup(client.spriteArchive, "sl_back", "");
			}

			if(ObjectDefinition3.cacheArray == null) {
				if(guard >= -1834353692) {
					throw new IllegalStateException();
				}

				ObjectDefinition3.cacheArray = CameraFocus.loadEntries(client.spriteArchive, "sl_flags", "", 1966579169);
			}

			if(FloatEntryComparator.entryCache == null) {
				if(guard >= -1834353692) {
					throw new IllegalStateException();
				}

				FloatEntryComparator.entryCache = CameraFocus.loadEntries(client.spriteArchive, "sl_arrows", "", 2091123846);
			}

			if(ChunkRequestHandler.pendingBatches == null) {
				if(guard >= -1834353692) {
					throw new IllegalStateException();
				}

				ChunkRequestHandler.pendingBatches = CameraFocus.loadEntries(client.spriteArchive, "sl_stars", "", 1770911398);
			}

			if(Keyframe.arrowLeft == null) {
				Keyframe.arrowLeft = ListCursor.lookup(client.spriteArchive, "leftarrow", "", -697843751);
			}

			if(FieldType2.registry == null) {
				FieldType2.registry = ListCursor.lookup(client.spriteArchive, "rightarrow", "", -1829169890);
			}

			// The area from y 23 down is cleared to color 0 at width 765 and height 480, then two
			// gradient bars fill the 23-pixel header, 125 wide on the left and 640 wide on the
			// right.
			Rasterizer3.fillRect(BlockRenderer.baseOffset * 525563807, 23, 765, 480, 0);
			Rasterizer3.blendFillRect(BlockRenderer.baseOffset * 525563807, 0, 125, 23, 12425273, 9135624);
			Rasterizer3.blendFillRect(BlockRenderer.baseOffset * 525563807 + 125, 0, 640, 23, 5197647, 2697513);
			g.drawText(Config2.LABEL_TITLE, BlockRenderer.baseOffset * 525563807 + 62, 15, 0, -1);
			// When the star sprites are loaded, entries 1 and 0 are drawn beside the left and
			// right legend labels at y 1 and y 12.
			CacheEntry2[] stars = ChunkRequestHandler.pendingBatches;
			if(stars != null) {
				if(guard >= -1834353692) {
					return;
				}

				CacheEntry2.draw(stars[1], BlockRenderer.baseOffset * 525563807 + 140, 1);
				Font2.drawCentered(f, Config2.LABEL_LEFT, BlockRenderer.baseOffset * 525563807 + 152, 10, 16777215, -1);
				CacheEntry2.draw(ChunkRequestHandler.pendingBatches[0], BlockRenderer.baseOffset * 525563807 + 140, 12);
				Font2.drawCentered(f, Config2.LABEL_RIGHT, BlockRenderer.baseOffset * 525563807 + 152, 21, 16777215, -1);
			}

			if(FloatEntryComparator.entryCache != null) {
				if(guard >= -1834353692) {
					return;
				}

				// sort arrows: index 2 and 3 mark the active ascending and descending column
				int columnX = BlockRenderer.baseOffset * 525563807;
				CacheEntry2 arrow;
				// Each of the four columns, at x offsets 280, 390, 500 and 610, gets two arrows.
				// It uses the up arrow (index 2) only when sortKeys[0] names that column and
				// sortReverse[0] is 0, otherwise index 0. It uses the down arrow (index 3) only
				// when the column is sorted and sortReverse[0] is 1, otherwise index 1. For
				// example key 1 with reverse 1 draws 0 and 3 at column 390.
				if(WorldEntry.sortKeys[0] == 0) {
					if(guard >= -1834353692) {
						return;
					}

					if(WorldEntry.sortReverse[0] == 0) {
						if(guard >= -1834353692) {
							throw new IllegalStateException();
						}

						arrow = FloatEntryComparator.entryCache[2];
					} else {
						arrow = FloatEntryComparator.entryCache[0];
					}
				} else {
					arrow = FloatEntryComparator.entryCache[0];
				}

				CacheEntry2.draw(arrow, columnX + 280, 4);
				if(WorldEntry.sortKeys[0] == 0) {
					if(guard >= -1834353692) {
						throw new IllegalStateException();
					}

					if(WorldEntry.sortReverse[0] == 1) {
						if(guard >= -1834353692) {
							return;
						}

						arrow = FloatEntryComparator.entryCache[3];
					} else {
						arrow = FloatEntryComparator.entryCache[1];
					}
				} else {
					arrow = FloatEntryComparator.entryCache[1];
				}

				CacheEntry2.draw(arrow, columnX + 295, 4);
				Font2.drawCentered(g, Config2.LABEL_A, columnX + 312, 17, 16777215, -1);
				columnX = BlockRenderer.baseOffset * 525563807;
				if(1 == WorldEntry.sortKeys[0] && WorldEntry.sortReverse[0] == 0) {
					if(guard >= -1834353692) {
						throw new IllegalStateException();
					}

					arrow = FloatEntryComparator.entryCache[2];
				} else {
					arrow = FloatEntryComparator.entryCache[0];
				}

				CacheEntry2.draw(arrow, columnX + 390, 4);
				if(1 == WorldEntry.sortKeys[0]) {
					if(guard >= -1834353692) {
						throw new IllegalStateException();
					}

					if(WorldEntry.sortReverse[0] == 1) {
						if(guard >= -1834353692) {
							throw new IllegalStateException();
						}

						arrow = FloatEntryComparator.entryCache[3];
					} else {
						arrow = FloatEntryComparator.entryCache[1];
					}
				} else {
					arrow = FloatEntryComparator.entryCache[1];
				}

				CacheEntry2.draw(arrow, columnX + 405, 4);
				Font2.drawCentered(g, Config2.LABEL_B, columnX + 422, 17, 16777215, -1);
				columnX = BlockRenderer.baseOffset * 525563807;
				if(2 == WorldEntry.sortKeys[0]) {
					if(guard >= -1834353692) {
						throw new IllegalStateException();
					}

					if(WorldEntry.sortReverse[0] == 0) {
						if(guard >= -1834353692) {
							throw new IllegalStateException();
						}

						arrow = FloatEntryComparator.entryCache[2];
					} else {
						arrow = FloatEntryComparator.entryCache[0];
					}
				} else {
					arrow = FloatEntryComparator.entryCache[0];
				}

				CacheEntry2.draw(arrow, columnX + 500, 4);
				if(2 == WorldEntry.sortKeys[0]) {
					if(guard >= -1834353692) {
						throw new IllegalStateException();
					}

					if(WorldEntry.sortReverse[0] == 1) {
						if(guard >= -1834353692) {
							throw new IllegalStateException();
						}

						arrow = FloatEntryComparator.entryCache[3];
					} else {
						arrow = FloatEntryComparator.entryCache[1];
					}
				} else {
					arrow = FloatEntryComparator.entryCache[1];
				}

				CacheEntry2.draw(arrow, columnX + 515, 4);
				Font2.drawCentered(g, Config2.LABEL_C, columnX + 532, 17, 16777215, -1);
				columnX = BlockRenderer.baseOffset * 525563807;
				if(3 == WorldEntry.sortKeys[0]) {
					if(guard >= -1834353692) {
						return;
					}

					if(WorldEntry.sortReverse[0] == 0) {
						if(guard >= -1834353692) {
							throw new IllegalStateException();
						}

						arrow = FloatEntryComparator.entryCache[2];
					} else {
						arrow = FloatEntryComparator.entryCache[0];
					}
				} else {
					arrow = FloatEntryComparator.entryCache[0];
				}

				CacheEntry2.draw(arrow, columnX + 610, 4);
				if(WorldEntry.sortKeys[0] == 3) {
					if(guard >= -1834353692) {
						throw new IllegalStateException();
					}

					if(WorldEntry.sortReverse[0] == 1) {
						if(guard >= -1834353692) {
							throw new IllegalStateException();
						}

						arrow = FloatEntryComparator.entryCache[3];
					} else {
						arrow = FloatEntryComparator.entryCache[1];
					}
				} else {
					arrow = FloatEntryComparator.entryCache[1];
				}

				CacheEntry2.draw(arrow, columnX + 625, 4);
				Font2.drawCentered(g, Config2.LABEL_D, columnX + 642, 17, 16777215, -1);
			}

			Rasterizer3.fillRect(BlockRenderer.baseOffset * 525563807 + 708, 4, 50, 16, 0);
			f.drawText(Config2.LABEL_FOOTER, BlockRenderer.baseOffset * 525563807 + 733, 16, 16777215, -1);
			// The hovered index is reset before the grid is drawn; it is set again only when a
			// selectable cell lies under the pointer.
			BlockRenderer.hoveredIndex = 1487564377;
			if(SpriteDecoder.sliderBack != null) {
				if(guard >= -1834353692) {
					throw new IllegalStateException();
				}

				// shrink the 7x24 grid until it no longer has spare rows or columns
				int columns = 7;
				int rows = 24;
				while(true) {
					// Each pass may drop a column, then up to two rows, as long as the grid still
					// holds every world. For example 50 worlds go 7x24 to 6x22 to 5x20 to 4x18 to
					// 3x17, which is stable because 2x17 and 3x16 are both under 50.
					int rawCount = WorldEntry.worldCount;
					int newColumns;
					if((columns - 1) * rows >= rawCount * 2123147205) {
						if(guard >= -1834353692) {
							throw new IllegalStateException();
						}

						newColumns = columns - 1;
					} else {
						newColumns = columns;
					}

					int newRows;
					if((rows - 1) * newColumns >= rawCount * 2123147205) {
						if(guard >= -1834353692) {
							throw new IllegalStateException();
						}

						newRows = rows - 1;
					} else {
						newRows = rows;
					}

					if((newRows - 1) * newColumns >= rawCount * 2123147205) {
						if(guard >= -1834353692) {
							throw new IllegalStateException();
						}

						--newRows;
					}

					if(newRows == rows) {
						if(guard >= -1834353692) {
							throw new IllegalStateException();
						}

						if(newColumns == columns) {
							if(guard >= -1834353692) {
								throw new IllegalStateException();
							}

							// Cells are 88 wide and 19 high on a 765x480 area. Gaps are capped at
							// 5 and the grid is centered. For 3 columns, freeWidth = 765 - 264 =
							// 501, the gap is 5 and marginX = (501 - 10) / 2 = 245; for 17 rows,
							// freeHeight = 157, the gap is 5 and marginY = 38.
							int freeWidth = 765 - newColumns * 88;
							int spacingX = freeWidth / (newColumns + 1);
							if(spacingX > 5) {
								if(guard >= -1834353692) {
									throw new IllegalStateException();
								}

								spacingX = 5;
							}

							int freeHeight = 480 - 19 * newRows;
							int spacingY = freeHeight / (newRows + 1);
							if(spacingY > 5) {
								if(guard >= -1834353692) {
									return;
								}

								spacingY = 5;
							}

							int marginX = (freeWidth - (newColumns - 1) * spacingX) / 2;
							int marginY = (freeHeight - (newRows - 1) * spacingY) / 2;
							// The maximum scroll is the number of columns the list needs, rounded
							// up, minus the visible columns. For example 50 worlds at 17 rows need
							// (50+16)/17 = 3 columns; with 3 visible this gives 0.
							BlockRenderer.maxScroll = ((rawCount * 2123147205 + newRows - 1) / newRows - newColumns) * -1625512123;
							// The left arrow appears only when scrolled past column 0, and the
							// right one only below the maximum. Both are centered vertically on
							// half of PositionEntry.lastSequence.
							if(Keyframe.arrowLeft != null && BlockRenderer.scrollOffset * 2036642561 > 0) {
								if(guard >= -1834353692) {
									throw new IllegalStateException();
								}

								CacheEntry2 leftArrow = Keyframe.arrowLeft;
								CacheEntry2.draw(leftArrow, 8, PositionEntry.lastSequence * 187651697 / 2 - leftArrow.height / 2);
							}

							if(FieldType2.registry != null) {
								if(guard >= -1834353692) {
									throw new IllegalStateException();
								}

								if(BlockRenderer.scrollOffset * 2036642561 < BlockRenderer.maxScroll * -1835871347) {
									if(guard >= -1834353692) {
										return;
									}

									CacheEntry2 rightArrow = FieldType2.registry;
									CacheEntry2.draw(rightArrow, SettingsIds.canvasWidth * -804048179 - rightArrow.width - 8, PositionEntry.lastSequence * 187651697 / 2 - rightArrow.height / 2);
								}
							}

							int top = 23 + marginY;
							int drawX = BlockRenderer.baseOffset * 525563807 + marginX;
							int column = BlockRenderer.scrollOffset * 2036642561;
							// The list is laid out column-major: the first visible entry is
							// scrollOffset times rows, cells fill top to bottom, and drawing stops
							// at the list end or after newColumns visible columns.
							int index = column * newRows;
							int drawY = top;
							boolean hovered = false;
							int row = 0;
							while(index < WorldEntry.worldCount * 2123147205) {
								if(column - BlockRenderer.scrollOffset * 2036642561 >= newColumns) {
									if(guard >= -1834353692) {
										throw new IllegalStateException();
									}

									break;
								}

								WorldEntry world = WorldTile.pendingEntries[index];
								// A player count of -1 shows LABEL_NONE and a count above 1980
								// shows LABEL_OTHER; both make the cell unselectable. Counts up to
								// 1980 show the number and can be selected.
								String label = Integer.toString(world.playerCount * 372529755);
								int rawPlayers = world.playerCount;
								boolean selectable;
								if(rawPlayers * 372529755 == -1) {
									label = Config2.LABEL_NONE;
									selectable = false;
								} else if(rawPlayers * 372529755 <= 1980) {
									selectable = true;
								} else {
									label = Config2.LABEL_OTHER;
									selectable = false;
								}

								Opcode icon;
								int idColor;
								// The icon comes from the first matching world flag, in this
								// order: tournament, beta, pvp, fresh start, bounty, high risk,
								// seasonal, skill total. Each has a separate icon for members-type
								// worlds. Only the pvp branch gives the id text a nonzero color.
								if(WorldEntry.isTournamentWorld(world, -1702000847)) {
									if(guard >= -1834353692) {
										throw new IllegalStateException();
									}

									if(world.hasMembersType()) {
										if(guard >= -1834353692) {
											throw new IllegalStateException();
										}

										icon = Opcode.OP_H;
									} else {
										icon = Opcode.OP_G;
									}

									idColor = 0;
								} else if(world.isBetaWorld(-876798860)) {
									if(world.hasMembersType()) {
										if(guard >= -1834353692) {
											throw new IllegalStateException();
										}

										icon = Opcode.OP_P;
									} else {
										icon = Opcode.OP_O;
									}

									idColor = 0;
								} else if(world.hasPvpFlag(1061262198)) {
									if(guard >= -1834353692) {
										return;
									}

									if(world.hasMembersType()) {
										if(guard >= -1834353692) {
											return;
										}

										icon = Opcode.OP_F;
									} else {
										icon = Opcode.OP_E;
									}

									idColor = 16711680;
								} else {
									if(WorldEntry.isFreshStartWorldChecked(world, 95475556)) {
										if(world.hasMembersType()) {
											icon = Opcode.OP_J;
										} else {
											icon = Opcode.OP_I;
										}
									} else if(world.hasBountyFlag(-1149955500)) {
										if(guard >= -1834353692) {
											return;
										}

										if(world.hasMembersType()) {
											if(guard >= -1834353692) {
												throw new IllegalStateException();
											}

											icon = Opcode.OP_D;
										} else {
											icon = Opcode.OP_C;
										}
									} else if(WorldEntry.isHighRiskWorld(world, (short)-13757)) {
										if(guard >= -1834353692) {
											throw new IllegalStateException();
										}

										if(world.hasMembersType()) {
											if(guard >= -1834353692) {
												throw new IllegalStateException();
											}

											icon = Opcode.OP_L;
										} else {
											icon = Opcode.OP_K;
										}
									} else if(world.hasSeasonalFlag(-2074144537)) {
										if(guard >= -1834353692) {
											return;
										}

										if(world.hasMembersType()) {
											if(guard >= -1834353692) {
												throw new IllegalStateException();
											}

											icon = Opcode.OP_N;
										} else {
											icon = Opcode.OP_A;
										}
									} else if(world.hasSkillTotalFlag(1227581486)) {
										if(guard >= -1834353692) {
											return;
										}

										if(world.hasMembersType()) {
											if(guard >= -1834353692) {
												throw new IllegalStateException();
											}

											icon = Opcode.OP_R;
										} else {
											icon = Opcode.OP_Q;
										}
									} else {
										icon = null;
									}

									idColor = 0;
								}

								// fall back to the default icon when none was picked or it is out of range
								pickIcon: {
									if(icon != null) {
										if(icon.code * -1068508845 < SpriteDecoder.sliderBack.length) {
											break pickIcon;
										}

										if(guard >= -1834353692) {
											return;
										}
									}

									if(world.hasMembersType()) {
										if(guard >= -1834353692) {
											throw new IllegalStateException();
										}

										icon = Opcode.OP_B;
									} else {
										icon = Opcode.OP_A;
									}
								}

								// A cell counts as hovered when the pointer is inside its 88x19
								// rectangle. A selectable hovered cell is drawn tinted and records
								// its list index for the tooltip; every other cell is drawn plain.
								if(MouseInputHandler.lastEventSequence * 522692469 >= drawX) {
									if(guard >= -1834353692) {
										throw new IllegalStateException();
									}

									if(MouseInputHandler.lastModifiers * -136891291 >= drawY && MouseInputHandler.lastEventSequence * 522692469 < drawX + 88) {
										if(guard >= -1834353692) {
											throw new IllegalStateException();
										}

										if(MouseInputHandler.lastModifiers * -136891291 < drawY + 19) {
											if(guard >= -1834353692) {
												return;
											}

											if(selectable) {
												if(guard >= -1834353692) {
													throw new IllegalStateException();
												}

												BlockRenderer.hoveredIndex = -1487564377 * index;
												Bitmap2.drawTinted(SpriteDecoder.sliderBack[icon.code * -1068508845], drawX, drawY, 128, 16777215);
												hovered = true;
											} else {
												SpriteDecoder.sliderBack[icon.code * -1068508845].draw(drawX, drawY);
											}
										} else {
											SpriteDecoder.sliderBack[icon.code * -1068508845].draw(drawX, drawY);
										}
									} else {
										SpriteDecoder.sliderBack[icon.code * -1068508845].draw(drawX, drawY);
									}
								} else {
									SpriteDecoder.sliderBack[icon.code * -1068508845].draw(drawX, drawY);
								}

								CacheEntry2[] flags = ObjectDefinition3.cacheArray;
								if(flags != null) {
									if(guard >= -1834353692) {
										throw new IllegalStateException();
									}

									int flagOffset;
									// Worlds for which hasMembersType holds use the second half of the
									// flag sprites, and the world's location indexes within that
									// half.
									if(world.hasMembersType()) {
										if(guard >= -1834353692) {
											throw new IllegalStateException();
										}

										flagOffset = ObjectDefinition3.cacheArray.length / 2;
									} else {
										flagOffset = 0;
									}

									CacheEntry2.draw(flags[flagOffset + world.location * 903085763], drawX + 29, drawY);
								}

								g.drawText(Integer.toString(world.id * -1946425117), drawX + 15, drawY + 14, idColor, -1);
								f.drawText(label, drawX + 60, drawY + 14, 268435455, -1);
								// Each cell moves the pen down by 19 plus the gap. After newRows
								// cells it moves right by 88 plus the gap and returns to the top
								// row.
								drawY = 19 + spacingY + drawY;
								++row;
								if(row >= newRows) {
									if(guard >= -1834353692) {
										throw new IllegalStateException();
									}

									drawX += 88 + spacingX;
									++column;
									drawY = top;
									row = 0;
								}

								++index;
							}

							if(hovered) {
								if(guard >= -1834353692) {
									throw new IllegalStateException();
								}

								// The tooltip is the activity text width plus 6 wide and the line
								// height plus 8 tall, placed 25 below the pointer. If that passes
								// 480 it is placed above instead: a pointer at y 470 with line
								// height 12 gives 495 + 20 > 480, so it moves to 470 - 25 - 20 =
								// 425.
								int tipWidth = f.getStringWidth(WorldTile.pendingEntries[BlockRenderer.hoveredIndex * 2074740247].activity) + 6;
								int tipHeight = f.lineHeight + 8;
								int rawMouseY = MouseInputHandler.lastModifiers;
								int tipY = rawMouseY * -136891291 + 25;
								if(tipHeight + tipY > 480) {
									if(guard >= -1834353692) {
										throw new IllegalStateException();
									}

									tipY = rawMouseY * -136891291 - 25 - tipHeight;
								}

								Rasterizer3.fillRect(MouseInputHandler.lastEventSequence * 522692469 - tipWidth / 2, tipY, tipWidth, tipHeight, 16777120);
								Rasterizer3.drawRectOutline(MouseInputHandler.lastEventSequence * 522692469 - tipWidth / 2, tipY, tipWidth, tipHeight, 0);
								f.drawText(WorldTile.pendingEntries[BlockRenderer.hoveredIndex * 2074740247].activity, MouseInputHandler.lastEventSequence * 522692469, f.lineHeight + tipY + 4, 0, -1);
								return;
							}

							return;
						}
					}

					columns = newColumns;
					rows = newRows;
				}
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hi.ae()");
		}
	}

	@Override
	public int[] getTileData(int x, int y, int z) {
		// Returns null when isLineClear rejects the point. Otherwise it returns {y, z}, each
		// shifted by the difference of two stored origins. getLayers, getBounds and getRegionData
		// use the same constants.
		if(!isLineClear(x, y, z, -1250028642)) {
			return null;
		} else {
			return new int[]{this.baseX * -1878435392 - this.offsetX * 73557184 + y, this.baseYExtent * -1304533440 - this.baseY * 789690048 + z};
		}
	}

	/**
	 * Turns a non-idle actor toward its target direction, on a circle of 2048 units kept in range
	 * by masking with 2047. The guard must be above -319604617, otherwise the method throws or
	 * returns at its first check. Exceptions are rethrown wrapped with a tag.
	 */
	static final void processMovement(WorldView2 worldView, Actor3 actor, int guard) {
		try {
			if(!actor.idle) {
				int target = actor.targetDirection;
				int current = actor.currentDirection;
				// The turn distance is (target - current) & 2047. A distance above 1024 turns the
				// negative way; for example current 100 and target 1900 give 1800, so the step is
				// -1.
				int delta = -1557992215 * target - current * 232694443 & 2047;
				boolean stillTurning = false;
				if(delta != 0) {
					if(guard <= -319604617) {
						throw new IllegalStateException();
					}

					actor.turnCounter += 1408646699;
					int step;
					if(delta > 1024) {
						if(guard <= -319604617) {
							return;
						}

						step = -1;
					} else {
						step = 1;
					}

					int speed = actor.turnSpeed;
					// The direction moves by turnSpeed in the chosen way. If the remaining
					// distance was within one step on either side, it snaps to the target instead;
					// in that case stillTurning stays false.
					actor.currentDirection = current + speed * 377322299 * step * -907261949;
					if(delta >= speed * 377322299) {
						if(guard <= -319604617) {
							throw new IllegalStateException();
						}

						if(delta <= 2048 - speed * 377322299) {
							stillTurning = true;
						} else {
							if(guard <= -319604617) {
								throw new IllegalStateException();
							}

							actor.currentDirection = target * 332811963;
						}
					} else {
						actor.currentDirection = target * 332811963;
					}

					if(speed * 377322299 > 0) {
						if(guard <= -319604617) {
							return;
						}

						// With a positive turn speed and the actor in its idle movement state, a
						// turn that has lasted at most 25 ticks and has finished only wraps the
						// direction. Otherwise a step is queued: pathTargetA when turning negative
						// and it is set, pathTargetB when turning positive and it is set, else
						// fallbackTarget.
						if(actor.getMovementState(2145800211) == actor.idleState * 520886555) {
							if(guard <= -319604617) {
								return;
							}

							if(actor.turnCounter * -183332733 <= 25) {
								if(guard <= -319604617) {
									throw new IllegalStateException();
								}

								if(!stillTurning) {
									actor.currentDirection = (actor.currentDirection * 232694443 & 2047) * -907261949;
									return;
								}

								if(guard <= -319604617) {
									throw new IllegalStateException();
								}
							}

							if(-1 == step) {
								int leftTarget = actor.pathTargetA;
								if(-1 != leftTarget * -1006285167) {
									actor.queueStep(leftTarget * -1006285167, (byte)47);
									actor.currentDirection = (actor.currentDirection * 232694443 & 2047) * -907261949;
									return;
								}
							}

							if(step == 1) {
								if(guard <= -319604617) {
									return;
								}

								int rightTarget = actor.pathTargetB;
								if(rightTarget * 373976883 != -1) {
									actor.queueStep(rightTarget * 373976883, (byte)-49);
								} else {
									actor.queueStep(actor.fallbackTarget * 1860391657, (byte)11);
								}
							} else {
								actor.queueStep(actor.fallbackTarget * 1860391657, (byte)11);
							}
						}
					}

					// The direction is wrapped back into 0..2047 after every turning step, so a
					// turn that crosses 0 stays in range.
					actor.currentDirection = (actor.currentDirection * 232694443 & 2047) * -907261949;
					return;
				}

				// Once the target is reached, a pending reset clears movement once and drops the
				// flag; the turn counter is then zeroed for the next turn.
				if(actor.needsReset) {
					if(guard <= -319604617) {
						throw new IllegalStateException();
					}

					actor.clearMovement(313281376);
					actor.needsReset = false;
				}

				actor.turnCounter = 0;
				return;
			}

			if(guard <= -319604617) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hi.bx()");
		}
	}

	public static void scaleModel(MeshData mesh, int x, int y, int z) {
		if(mesh == null) {
			((Mesh)mesh).rotateY180Ccw();
		}

		// Each vertex coordinate is truncated to int, multiplied by the matching argument and
		// divided by a fixed per-axis constant in integer arithmetic. The mesh is then passed to
		// applyScale.
		for(int vertex = 0; vertex < mesh.vertexCount; ++vertex) {
			float[] vertexX = mesh.vertexX;
			vertexX[vertex] = (int)vertexX[vertex] * x / 1313029396;
			float[] vertexY = mesh.vertexY;
			vertexY[vertex] = (int)vertexY[vertex] * y / -89714514;
			float[] vertexZ = mesh.vertexZ;
			vertexZ[vertex] = (int)vertexZ[vertex] * z / 1450484090;
		}

		MeshData.applyScale(mesh);
	}

	@Override
	public boolean isReachable(int x, int y, int z) {
		// True when x lies in the half-open range from the plane value to plane plus width, y>>6
		// matches the offsetX value and z>>6 matches the baseY value. hasLink and isLineClear
		// perform the same test.
		int plane = this.plane;
		return x >= plane * -1749378697 && x < plane * -1749378697 + this.width * -1534558797 && this.offsetX * -871265901 == y >> 6 && z >> 6 == 2092713691 * this.baseY;
	}

	@Override
	public int[] getFlags(int x, int y, int z) {
		if(!isLineClear(x, y, z, -1841134959)) {
			return null;
		} else {
			// Like getTileData, but the constants applied to offsetX and baseYExtent differ, so
			// its result can differ for the same stored values.
			return new int[]{this.baseX * -1878435392 - this.offsetX * 2010160263 + y, this.baseYExtent * 1769785789 - this.baseY * 789690048 + z};
		}
	}

	@Override
	public void readLocations(PacketBuffer4 buffer, byte unused) {
		try {
			// The byte and short reads must stay in this order: plane and width as unsigned bytes,
			// then offsetX, baseY, baseX and baseYExtent as shorts. onLoaded runs only after all
			// six are stored.
			this.plane = buffer.readUnsignedByteRaw(1637936765) * -1248325561;
			this.width = buffer.readUnsignedByteRaw(1976042059) * 1207335291;
			this.offsetX = buffer.readUnsignedShortRaw(-284563019) * -11010917;
			this.baseY = buffer.readUnsignedShortRaw(-284563019) * -1336654509;
			this.baseX = buffer.readUnsignedShortRaw(-284563019) * -295033257;
			this.baseYExtent = buffer.readUnsignedShortRaw(-284563019) * -860534103;
			this.onLoaded(-1596891470);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hi.au()");
		}
	}

	void reset() {
	}

	@Override
	public boolean hasLink(int x, int y, int z) {
		int plane = this.plane;
		return x >= plane * -1749378697 && x < plane * -1749378697 + this.width * -1534558797 && this.offsetX * -871265901 == y >> 6 && z >> 6 == 2092713691 * this.baseY;
	}

	@Override
	public int[] getLayers(int x, int y, int z) {
		if(!isLineClear(x, y, z, -508582991)) {
			return null;
		} else {
			return new int[]{this.baseX * -1878435392 - this.offsetX * 73557184 + y, this.baseYExtent * -1304533440 - this.baseY * 789690048 + z};
		}
	}

	@Override
	public int[] getBounds(int x, int y, int z) {
		if(!isLineClear(x, y, z, -214725343)) {
			return null;
		} else {
			return new int[]{this.baseX * -1878435392 - this.offsetX * 73557184 + y, this.baseYExtent * -1304533440 - this.baseY * 789690048 + z};
		}
	}

	@Override
	public int[] getRegionData(int x, int y, int z, int guard) {
		try {
			if(!isLineClear(x, y, z, -822321471)) {
				// A guard equal to -1509537725 makes a rejected point throw instead of returning
				// null.
				if(guard == -1509537725) {
					throw new IllegalStateException();
				}

				return null;
			}

			return new int[]{this.baseX * -1878435392 - this.offsetX * 73557184 + y, this.baseYExtent * -1304533440 - this.baseY * 789690048 + z};
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hi.ag()");
		}
	}

	@Override
	public boolean isSolid(int x, int y) {
		// The same square test as isBlocked, but with different constants on baseX and
		// baseYExtent, so the two methods can disagree.
		return x >> 6 == this.baseX * 315965140 && this.baseYExtent * -377172832 == y >> 6;
	}

	/**
	 * Same range test as isReachable. A guard at or above 339153727 throws at the first check
	 * reached after x passes its lower bound.
	 */
	@Override
	public boolean isLineClear(int x, int y, int z, int guard) {
		try {
			int plane = this.plane;
			if(x >= plane * -1749378697) {
				if(guard >= 339153727) {
					throw new IllegalStateException();
				}

				if(x < plane * -1749378697 + this.width * -1534558797) {
					if(this.offsetX * -871265901 == y >> 6) {
						if(guard >= 339153727) {
							throw new IllegalStateException();
						}

						if(z >> 6 == this.baseY * 2092713691) {
							if(guard >= 339153727) {
								throw new IllegalStateException();
							}

							return true;
						}
					}

					return false;
				}

				if(guard >= 339153727) {
					throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hi.ao()");
		}
	}

	@Override
	public Location getLocation(int x, int y) {
		// Returns null outside the square. Otherwise it shifts x and y by the origin differences
		// and keeps the plane; for example, if the two x origins differ by 64, x=100 maps to 164.
		if(!isOccupied(x, y, (byte)89)) {
			return null;
		} else {
			int localX = x + (this.offsetX * 73557184 - this.baseX * -1878435392);
			int localY = y + (this.baseY * 789690048 - this.baseYExtent * -1304533440);
			return new Location(this.plane * -1749378697, localX, localY);
		}
	}

	@Override
	public void addEntry(KeyState2 entry, byte guard) {
		try {
			// Clamps the entry to the stored square: stateA is lowered to baseX and stateB raised
			// to it, stateC lowered to baseYExtent and stateD raised to it. The guard must be 8,
			// otherwise the first clamp needed returns or throws.
			int stateA = entry.stateA * 657317355;
			int baseX = this.baseX;
			if(stateA > baseX * 1245717863) {
				if(guard != 8) {
					return;
				}

				entry.stateA = -889590923 * baseX;
			}

			if(entry.stateB * 708736655 < baseX * 1245717863) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				entry.stateB = baseX * -979988567;
			}

			int stateC = entry.stateC * -1031005185;
			int baseYExtent = this.baseYExtent;
			if(stateC > baseYExtent * -825689703) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				entry.stateC = -5354905 * baseYExtent;
			}

			if(entry.stateD * -1483888077 < baseYExtent * -825689703) {
				if(guard != 8) {
					throw new IllegalStateException();
				}

				entry.stateD = baseYExtent * -730130173;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hi.ax()");
		}
	}

	@Override
	public void applyEntry(KeyState2 entry) {
		// The same four-way clamp as addEntry, with no guard; some comparison constants differ
		// from addEntry's.
		if(entry.stateA * 657317355 > this.baseX * 1245717863) {
			entry.stateA = -267228083 * this.baseX;
		}

		if(entry.stateB * 1593674219 < this.baseX * 1665554157) {
			entry.stateB = this.baseX * -847897502;
		}

		if(entry.stateC * 1962901709 > this.baseYExtent * 1149996554) {
			entry.stateC = -5354905 * this.baseYExtent;
		}

		if(entry.stateD * -1483888077 < this.baseYExtent * -825689703) {
			entry.stateD = this.baseYExtent * -730130173;
		}

	}

	@Override
	public boolean isBridge(int x, int y) {
		return x >> 6 == this.baseX * 1245717863 && this.baseYExtent * -825689703 == y >> 6;
	}

	@Override
	public void removeEntry(KeyState2 entry) {
		// The same four-way clamp again, with its own comparison constants.
		if(entry.stateA * 657317355 > this.baseX * -842862178) {
			entry.stateA = -889590923 * this.baseX;
		}

		if(entry.stateB * 869747867 < this.baseX * -770043393) {
			entry.stateB = this.baseX * -979988567;
		}

		if(entry.stateC * 1171519157 > this.baseYExtent * -825689703) {
			entry.stateC = -5354905 * this.baseYExtent;
		}

		if(entry.stateD * 923544015 < this.baseYExtent * 1658114751) {
			entry.stateD = this.baseYExtent * -730130173;
		}

	}

	@Override
	public boolean isOpen(int x, int y) {
		return x >> 6 == this.baseX * 1245717863 && this.baseYExtent * -825689703 == y >> 6;
	}

	/**
	 * Empty hook that every read method calls once its fields are stored.
	 */
	void onLoaded(int unused) {
	}

	@Override
	public Location findObject(int x, int y, int guard) {
		try {
			// Same translation as getLocation. A guard at or below 1109069439 throws when the
			// point lies outside the square.
			if(!isOccupied(x, y, (byte)-74)) {
				if(guard <= 1109069439) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				int localX = x + (this.offsetX * 73557184 - this.baseX * -1878435392);
				int localY = y + (this.baseY * 789690048 - this.baseYExtent * -1304533440);
				return new Location(this.plane * -1749378697, localX, localY);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hi.al()");
		}
	}

	@Override
	public boolean isOccupied(int x, int y, byte guard) {
		// True when x>>6 and y>>6 both match the stored square. A guard of 9 throws at the first
		// matching check instead of answering.
		int regionX = x >> 6;
		try {
			if(regionX == this.baseX * 1245717863) {
				if(guard == 9) {
					throw new IllegalStateException();
				}

				if(this.baseYExtent * -825689703 == y >> 6) {
					if(guard == 9) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "hi.ai()");
		}
	}

	@Override
	public void readTiles(PacketBuffer4 buffer) {
		// Reads the same six fields in the same order as readLocations, but stores plane, width,
		// offsetX and baseX with different constants.
		this.plane = buffer.readUnsignedByteRaw(1318215495) * -1926199857;
		this.width = buffer.readUnsignedByteRaw(1390032077) * -2143368469;
		this.offsetX = buffer.readUnsignedShortRaw(-284563019) * 1128094165;
		this.baseY = buffer.readUnsignedShortRaw(-284563019) * -1336654509;
		this.baseX = buffer.readUnsignedShortRaw(-284563019) * -1107962718;
		this.baseYExtent = buffer.readUnsignedShortRaw(-284563019) * -860534103;
		this.onLoaded(-1596891470);
	}

	@Override
	public Location getObject(int x, int y) {
		if(!isOccupied(x, y, (byte)7)) {
			return null;
		} else {
			int localX = x + (this.offsetX * 73557184 - this.baseX * -1878435392);
			int localY = y + (this.baseY * 789690048 - this.baseYExtent * -1304533440);
			return new Location(this.plane * -1749378697, localX, localY);
		}
	}

	@Override
	public void readRegion(PacketBuffer4 buffer) {
		// Reads the same sequence with the same store constants as readLocations, minus its
		// exception wrapping.
		this.plane = buffer.readUnsignedByteRaw(1467280715) * -1248325561;
		this.width = buffer.readUnsignedByteRaw(2039233384) * 1207335291;
		this.offsetX = buffer.readUnsignedShortRaw(-284563019) * -11010917;
		this.baseY = buffer.readUnsignedShortRaw(-284563019) * -1336654509;
		this.baseX = buffer.readUnsignedShortRaw(-284563019) * -295033257;
		this.baseYExtent = buffer.readUnsignedShortRaw(-284563019) * -860534103;
		this.onLoaded(-1596891470);
	}

	@Override
	public void readCollision(PacketBuffer4 buffer) {
		// Reads the same six-field sequence; the constants for plane, width, offsetX and baseX
		// differ from the other read methods.
		this.plane = buffer.readUnsignedByteRaw(1393000680) * -1033189978;
		this.width = buffer.readUnsignedByteRaw(1335751893) * 856928293;
		this.offsetX = buffer.readUnsignedShortRaw(-284563019) * -1027281286;
		this.baseY = buffer.readUnsignedShortRaw(-284563019) * -1336654509;
		this.baseX = buffer.readUnsignedShortRaw(-284563019) * -2107490509;
		this.baseYExtent = buffer.readUnsignedShortRaw(-284563019) * -860534103;
		this.onLoaded(-1596891470);
	}
}
