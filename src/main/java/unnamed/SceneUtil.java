/*
 * Applies server sync data to a scene's actors and lays out the 3D viewport. The two sync readers
 * take from the reader how many tracked actor ids to keep. They drop every id past that count,
 * together with its world view and the players released from it. They then read one op per kept
 * actor and create new actors until the reader's bits run out. The move-target helpers decide from
 * restart mode and priority whether a new route replaces the current one, and layoutViewport
 * stores its clamped view bounds on client.
 */
package unnamed;

import java.util.Iterator;

public class SceneUtil {

	static final int LIMIT = 5000000;
	public static Archive sceneCache;
	static final int DEFAULT_FLAG = 1;
	static String label;

	/**
	 * Constructing this class always throws, so it is used only through its static members.
	 */
	SceneUtil() throws Throwable {
		throw new Error();
	}

	/**
	 * The reads follow the flag bits in fixed order: bit 2 reads an int and a byte for
	 * ProtocolUtil.advanceCursor, then bit 1 reads a short for applyValue. The flags must match
	 * what the reader holds, or every later field is read at the wrong offset.
	 */
	static void applyFlags(Actor4 actor, PacketBitBuffer reader, int flags) {
		if((flags & 2) != 0) {
			ProtocolUtil.advanceCursor(actor, reader.readInt(-284563019),
					PacketBuffer4.readUnsignedByteNeg(reader, -2048606384), 779216889);
		}
		if((flags & 1) != 0) {
			actor.applyValue(reader.readShort(592551595), (byte) 70);
		}
	}

	static void processSyncPackets(WorldView2 scene, PacketBitBuffer reader) {
		// count is how many of the currently tracked ids stay; the rest are discarded below.
		int count = reader.readUByte(1322147586);

		// Ids from index count upward are dropped: with 5 tracked ids and count 3, the ids at
		// indices 3 and 4 are removed.
		if(count < scene.localIds.size(871311613)) {
			for(int i = count; i < scene.localIds.size(871311613); ++i) {
				int localId = scene.localIds.get(i, -1132436583);
				WorldView2 view = client.worldViews.getWorldViewAt(localId, -892049797);
				if(view != null) {
					// Each local player entry in the actor's world view is released before the
					// view itself is removed.
					for (int j = 0; j < client.playerList.localCount * 329678220; ++j) {
						int playerId = client.playerList.localIndices[j];
						Link player = (Link) view.links.get(playerId);
						client.playerList.releaseEntity(player, (byte) 0);
					}
					client.worldViews.removeWorldViewById(localId, 1928021060);
				}

				LinkedNode3 actor = (Actor4) scene.actors.get(localId);
				if(actor != null) {
					actor.remove();
				}
			}
		}

		// A count larger than the tracked list cannot be matched to ids, so it goes to Errors.fail
		// instead of being processed.
		if(count <= scene.localIds.size(871311613)) {
			// After this reset, only ids whose op is nonzero are pushed back, so removed actors
			// leave the list.
			IntStack2.resetChecked(scene.localIds, 227748666);

			// One scratch position is reused for every kept actor to hold the translated
			// coordinates.
			Position2 syncPos = new Position2();
			for(int i = 0; i < count; ++i) {
				int actorId = scene.localIds.get(i, -477836999);
				Actor4 actor = (Actor4) scene.actors.get(actorId);
				// op 0 removes the actor, op 1 keeps its position, op 2 moves it through
				// updatePosition, and any other op copies the new position in directly.
				int op = reader.readUByte(1770480516);
				if(op == 0) {
					WorldView2 view = client.worldViews.getWorldViewAt(actorId, -105957096);
					if(view != null) {
						for(int j = 0; j < client.playerList.localCount * 2137041274; ++j) {
							int playerId = client.playerList.localIndices[j];
							Link player = (Link) view.links.get(playerId);
							client.playerList.releaseEntity(player, (byte) 0);
						}

						client.worldViews.removeWorldViewById(actorId, 1990219810);
					}

					if(actor != null) {
						actor.remove();
					}

				} else {
					scene.localIds.pushChecked(actorId, (byte) 6);
					if(op != 1) {
						Position2.copy(syncPos, actor.getPosition((byte) -39), 1618670007);
						
						// The mask chooses which of the four translation values are present; each
						// readValue call gets its own bit offset (0, 2, 4, 6) within the mask.
						byte fieldMask = reader.readByte(6456299);
						if(fieldMask != 0) {
							Position2.translate(syncPos,
									ShapeData.readValue(reader, fieldMask, 0, (byte) -72),
									ShapeData.readValue(reader, fieldMask, 2, (byte) -88),
									ShapeData.readValue(reader, fieldMask, 4, (byte) -85),
									ShapeData.readValue(reader, fieldMask, 6, (byte) -107),
									-2036327314);
						}

						if(op == 2) {
							actor.updatePosition(scene, syncPos, 1914230894);
						} else {
							Actor4.copyPosition(actor, syncPos, (byte) -47);
						}
					}

					// Every kept actor, whatever its op, ends with a flags byte that
					// processRequest uses to read further fields.
					int nextFlags = reader.readUByte(1430904286);
					UiHelper.processRequest(actor, reader, nextFlags, -274738688);
				}
			}

			// read new actors while data remains
			while(PacketBitBuffer.bitsRemainingTo(reader, client.connection.idleTicks * 1721019466, (byte) 0) > 0) {
				// Each new actor record is an int id, a short prototype id, a mode byte, a packed
				// position byte and a byte of request flags.
				int actorId = reader.readInt(-284563019);
				int protoId = reader.readUnsignedShort((byte) 21);
				int mode = reader.readUByte(1271785082);
				int cellPos = reader.readPackedByte(1239350027);
				int extra = PacketBuffer4.readUnsignedByteNeg(reader, -2048606384);

				// The new id is pushed after the kept ids, so it is tracked on the next sync.
				scene.localIds.pushChecked(actorId, (byte) -18);

				// The packed byte holds two nibbles, each scaled by 8: cellPos 0x35 gives 24 from
				// the high nibble and 40 from the low.
				WorldView2 view = client.worldViews.createWorldView(actorId, (cellPos >> 4 & 15) * 8, (cellPos & 15) * 8,
						ActorUpdater.resolveSource(GeometryUtil.lazyCache, 1247414129),
						DrawOptions.defaults, (byte) 127);

				Actor4 actor = new Actor4(actorId, view);
				scene.actors.put(actor, actorId);
				actor.serverId = actorId * 2111957746;
				actor.zone = scene.zoneId * -1698946983;

				actor.setDefinitionId(IntSetting.loadDefinition(protoId, 210542743), (byte) -47);

				Position2 pos = actor.position;
				// The position starts at zero on every axis and plane, so the masked translation
				// below gives its full coordinates.
				pos.setXZAt( Location.shiftLeft7Pair(0, -2003101045), Location.shiftLeft7Pair(0, -1661098841), (byte) -33 );
				pos.setYValue(0, 1603656191);
				Position2.setPlane(pos, 0, (byte) 42);

				byte fieldMask = reader.readByte(1931249452);
				if(fieldMask != 0) {
					Position2.translate(pos,
							ShapeData.readValue(reader, fieldMask, 0, (byte) -69),
							ShapeData.readValue(reader, fieldMask, 2, (byte) -87),
							ShapeData.readValue(reader, fieldMask, 4, (byte) -17),
							ShapeData.readValue(reader, fieldMask, 6, (byte) -120),
							-1065007964);
				}

				// Passing the actor's own position runs the same placement step that op 2 uses for
				// kept actors.
				actor.updatePosition(scene, actor.position, 926076605);
				// The mode byte picks an entry from the rank list returned by
				// ClanChannelImpl.getRanks.
				actor.setMode((ModeOption) Link.find(ClanChannelImpl.getRanks(1055424127), mode, (byte) 32), -2080699422);
				UiHelper.processRequest(actor, reader, extra, -324904950);
			}

		} else {
			Errors.fail("");
		}
	}

	/**
	 * Reads the same record layout and takes the same removal, op and creation steps as
	 * processSyncPackets. Fields must therefore arrive in the same order.
	 */
	static void processSyncCompact(WorldView2 scene, PacketBitBuffer reader) {
		int count = reader.readUByte(2097015092);
		if(count < scene.localIds.size(871311613)) {
			for(int i = count; i < scene.localIds.size(871311613); ++i) {
				int id = scene.localIds.get(i, 675525735);
				WorldView2 view = client.worldViews.getWorldViewAt(id, 530038959);
				if(view != null) {
					for(int j = 0; j < client.playerList.localCount * 1126756257; ++j) {
						int localId = client.playerList.localIndices[j];
						Link entity = (Link) view.links.get(localId);
						client.playerList.releaseEntity(entity, (byte) 0);
					}
					client.worldViews.removeWorldViewById(id, 2088735036);
				}
				LinkedNode3 actor = (Actor4) scene.actors.get(id);
				if(actor != null) {
					actor.remove();
				}
			}
		}
		// A count above the tracked list size fails here rather than reading ids past its end.
		if(count <= scene.localIds.size(871311613)) {
			IntStack2.resetChecked(scene.localIds, -1233129624);
			Position2 pos = new Position2();
			for(int i = 0; i < count; ++i) {
				int id = scene.localIds.get(i, 2125393567);
				Actor4 actor = (Actor4) scene.actors.get(id);
				int op = reader.readUByte(1592073584);
				if(op == 0) {
					WorldView2 view = client.worldViews.getWorldViewAt(id, -668328134);
					if(view != null) {
						for(int j = 0; j < client.playerList.localCount * 1277709427; ++j) {
							int localId = client.playerList.localIndices[j];
							Link entity = (Link) view.links.get(localId);
							client.playerList.releaseEntity(entity, (byte) 0);
						}
						client.worldViews.removeWorldViewById(id, 2100417145);
					}
					if(actor != null) {
						actor.remove();
					}
				} else {
					scene.localIds.pushChecked(id, (byte) 27);
					if(op != 1) {
						Position2.copy(pos, actor.getPosition((byte) 22), -1435753062);
						byte mask = reader.readByte(1592540610);
						if(mask != 0) {
							Position2.translate(pos, ShapeData.readValue(reader, mask, 0, (byte) -64), ShapeData.readValue(reader, mask, 2, (byte) -9), ShapeData.readValue(reader, mask, 4, (byte) -9), ShapeData.readValue(reader, mask, 6, (byte) -39), -796921003);
						}
						if(op == 2) {
							actor.updatePosition(scene, pos, 1801841426);
						} else {
							Actor4.copyPosition(actor, pos, (byte) -101);
						}
					}
					int nextFlags = reader.readUByte(1715839117);
					UiHelper.processRequest(actor, reader, nextFlags, -1296839666);
				}
			}
			// New actor records are read until no bits remain before the limit given to
			// bitsRemainingTo.
			while(PacketBitBuffer.bitsRemainingTo(reader, client.connection.idleTicks * -2059386119, (byte) 0) > 0) {
				int id = reader.readInt(-284563019);
				int protoId = reader.readUnsignedShort((byte) 4);
				int mode = reader.readUByte(1590051690);
				int posData = reader.readPackedByte(1239350027);
				int remaining = PacketBuffer4.readUnsignedByteNeg(reader, -2048606384);
				scene.localIds.pushChecked(id, (byte) 14);
				WorldView2 view = client.worldViews.createWorldView(id, (posData >> 4 & 15) * 8, (posData & 15) * 8, ActorUpdater.resolveSource(GeometryUtil.lazyCache, 1247414129), DrawOptions.defaults, (byte) 127);
				Actor4 actor = new Actor4(id, view);
				scene.actors.put(actor, id);
				actor.serverId = id * 489704167;
				actor.zone = scene.zoneId * 173643408;
				actor.setDefinitionId(IntSetting.loadDefinition(protoId, 210542743), (byte) -87);
				Position2 p = actor.position;
				p.setXZAt(Location.shiftLeft7Pair(0, -1607917110), Location.shiftLeft7Pair(0, -1314205180), (byte) 47);
				p.setYValue(0, 2100229539);
				Position2.setPlane(p, 0, (byte) 38);
				byte mask = reader.readByte(611288908);
				if(mask != 0) {
					Position2.translate(p, ShapeData.readValue(reader, mask, 0, (byte) -80), ShapeData.readValue(reader, mask, 2, (byte) -101), ShapeData.readValue(reader, mask, 4, (byte) -37), ShapeData.readValue(reader, mask, 6, (byte) -106), -920609190);
				}
				actor.updatePosition(scene, actor.position, 2146508948);
				actor.setMode((ModeOption) Link.find(ClanChannelImpl.getRanks(1786584918), mode, (byte) 32), -1455784200);
				UiHelper.processRequest(actor, reader, remaining, -1175052195);
			}
		} else {
			Errors.fail("");
		}
	}

	/**
	 * Same layout as applyFlags: bit 2 reads an int and a byte for the cursor, then bit 1 reads a
	 * short for applyValue.
	 */
	static void applyOptionalFlags(Actor4 actor, PacketBitBuffer reader, int flags) {
		if((flags & 2) != 0) {
			ProtocolUtil.advanceCursor(actor, reader.readInt(-284563019), PacketBuffer4.readUnsignedByteNeg(reader, -2048606384), 1206516007);
		}
		if((flags & 1) != 0) {
			actor.applyValue(reader.readShort(1167046073), (byte) -80);
		}
	}

	/**
	 * A targetValue of 65535 clears the route to -1. Otherwise a current sequence with the same id
	 * is handled by its restart mode and no new route is set. A different id replaces the current
	 * route unless the new sequence's priority compares lower. Equal priorities give equal
	 * products in the strict comparison, so they do not block the switch.
	 */
	static void updateMoveTarget(Actor4 actor, int targetValue, int param) {
		if(65535 == targetValue) {
			PathState.setRoute(actor.path, -1, 1848084306);
			actor.path.clearAll(1172184269);

			actor.targetValue = param * 2131842387;
			return;
		}

		AnimationSequence seq = PathState.getRouteOf(actor.path, 1022861794);
		if(seq != null) {
			if(targetValue == actor.getTargetValue(790903477)) {
				// same value

				int mode = 1141839381 * seq.restartMode;
				// Mode 1 clears the path and stores param again; mode 2 only clears height, and
				// other modes leave the actor as it is.
				if(mode == 1) {
					actor.path.clearAll(1172184269);

					actor.targetValue = param * 2131842387;
				}

				if(2 == mode) {
					actor.path.clearHeight((byte) 98);
				}
				return;
			}

			if(AnimationSequence.getSequence(targetValue).priority * 2021395901 < seq.priority * 2021395901) {
				return;
			}
		}

		// set a new target
		PathState.setRoute(actor.path, targetValue, 2014841312);
		actor.path.clearAll(1172184269);
		actor.targetValue = param * 2131842387;
	}

	/**
	 * Makes the same decisions as updateMoveTarget, with 65535 clearing the route and offsetValue
	 * stored as the target value.
	 */
	static void updateMoveTargetAlt(Actor4 actor, int routeValue, int offsetValue) {
		if(65535 == routeValue) {
			PathState.setRoute(actor.path, -1, 1820183762);
			actor.path.clearAll(1172184269);
			actor.targetValue = offsetValue * 2131842387;
			return;
		}

		AnimationSequence seq = PathState.getRouteOf(actor.path, 1788384793);
		if(seq != null) {
			if(routeValue == actor.getTargetValue(790903477)) {
				// same value

				int mode = 1141839381 * seq.restartMode;
				if(mode == 1) {
					actor.path.clearAll(1172184269);

					actor.targetValue = offsetValue * 2131842387;
				}

				if(2 == mode) {
					actor.path.clearHeight((byte) 79);
				}
				return;
			}

			if(AnimationSequence.getSequence(routeValue).priority * 2021395901 < seq.priority * 2021395901) {
				return;
			}
		}

		// set a new target
		PathState.setRoute(actor.path, routeValue, 1957138183);
		actor.path.clearAll(1172184269);
		actor.targetValue = offsetValue * 2131842387;
	}

	/**
	 * Looks id up in each view's links in iterator order and remembers each hit. It stops at the
	 * first hit whose view is not active, so that hit wins; if every hit's view is active, the
	 * last hit is returned. Null means no view holds id, and runtime exceptions are rethrown
	 * through MapRegion3.wrapException.
	 */
	public static Link findFirstMatch(int id, WorldViewManager byId, short check) {
		try {
			Iterator itr = byId.iterator();
			Link link = null;
			while(itr.hasNext()) {
				if(check >= 249) {
					throw new IllegalStateException();
				}
				WorldView2 view = (WorldView2) itr.next();
				Link e = (Link) view.links.get(id);
				if(e == null) {
					continue;
				}
				if(check >= 249) {
					throw new IllegalStateException();
				}
				link = e;
				if(!view.isActive((byte) -43)) {
					break;
				}
				if(check >= 249) {
					throw new IllegalStateException();
				}
			}
			return link;
		} catch(RuntimeException e) {
			throw MapRegion3.wrapException(e, "bk.ax()");
		}
	}

	/**
	 * Compares char codes, so it is true only for '0' through '9'. Other Unicode digits give
	 * false, and a check of 1915652290 throws for any character from '0' up.
	 */
	public static boolean isDigit(char ch, int check) {
		if(ch >= '0') {
			if(check == 1915652290) {
				try {
					throw new IllegalStateException();
				} catch(RuntimeException e) {
					throw MapRegion3.wrapException(e, "bk.ay()");
				}
			}
			if(ch <= '9') {
				return true;
			}
		}
		return false;
	}

	/**
	 * Widths and heights below 1 are raised to 1 so the divisions below never use zero.
	 */
	static final void layoutViewport(int drawLeft, int drawTop, int viewWidth, int viewHeight, boolean inMidRender, int dummy) {
		if (inMidRender) {
		    TextureLoader.flush(IntSetting.instance);
		}
		if (viewWidth < 1) {
			viewWidth = 1;
		}
		if (viewHeight < 1) {
			viewHeight = 1;
		}
		double scale;
		// Between 334 and 434 the scale is interpolated: a height of 384 gives freeH 50, halfway
		// from scaleStart to scaleEnd.
		int freeH = viewHeight - 334;
		if (freeH < 0) {
			scale = client.scaleStart;
		} else if (freeH < 100) {
			scale = (client.scaleEnd - client.scaleStart) * freeH / 100 + client.scaleStart;
		} else {
			scale = client.scaleEnd;
		}
		double scr = (double) viewHeight * scale * (double) 512 / (double) (viewWidth * 334);
		// Below ratioHigh, the scale is raised to reach ratioHigh; if that passes ratioLimitHigh,
		// the width is narrowed instead. For example, width 1000 with scr 800 gives offset 100,
		// and bars of 100 are drawn on each side.
		if (scr < client.ratioHigh) {
			// left + right
			scale = client.ratioHigh * (double) viewWidth * (double) 334/ (double) (viewHeight * 512);
			if (scale > client.ratioLimitHigh) {
				scale = client.ratioLimitHigh;
				scr = (double) viewHeight * scale * (double) 512 / (client.ratioHigh * (double) 334);
				int offset = (int) (((double) viewWidth - scr) / (double) 2);
				if (inMidRender) {
				    FaceRasterizer.resetRaster();
					FaceRasterizer.drawTexturedSpan(drawLeft, drawTop, offset, viewHeight, -16777216);
					FaceRasterizer.drawTexturedSpan(drawLeft + viewWidth - offset, drawTop, offset, viewHeight, -16777216);
				}
				drawLeft += offset;
				viewWidth -= offset * 2;
			}
		} else if (scr > client.ratioLow) {
			// top + bottom
			scale = client.ratioLow * (double) viewWidth * (double) 334/ (double) (viewHeight * 512);
			if (scale < client.ratioLimitLow) {
				scale = client.ratioLimitLow;
				scr = client.ratioLow * (double) viewWidth * (double) 334/ ((double) 512 * scale);
				int offset = (int) (((double) viewHeight - scr) / (double) 2);
				if (inMidRender) {
				    FaceRasterizer.resetRaster();
					FaceRasterizer.drawTexturedSpan(drawLeft, drawTop, viewWidth, offset, -16777216);
					FaceRasterizer.drawTexturedSpan(drawLeft, drawTop + viewHeight - offset, viewWidth, offset, -16777216);
				}
				drawTop += offset;
				viewHeight -= offset * 2;
			}
		}
		client.viewSize = (int) ((double) (viewHeight)* scale / (double) 334) * -1180502873;
		// The new size is compared with the stored one before the stores below overwrite it, so
		// resizeView runs only when the size actually changes.
		if (viewWidth != 600094779 * client.viewWidth || -1252124501 * client.viewHeight != viewHeight) {
			client.resizeView(viewWidth, viewHeight);
		}
		client.viewX = -826871167 * drawLeft;
		client.viewY = 2134405411 * drawTop;
		client.viewWidth = 832397555 * viewWidth;
		client.viewHeight = viewHeight * 1071456771;
	}

	/**
	 * Maps the stored fraction onto a percentage centred at 100: 0.5 gives 100, 0.6 gives 80 and
	 * 0.8 gives 40.
	 */
	static final int getBrightness(byte dummy) {
		try {
			return 100
					- Math.round(((float) GeometryUtil.lazyCache.getEntry((short) 850) - 0.5F) * 200.0F);
		} catch(RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "bk.gg()");
		}
	}

	/**
	 * Passes the width and height held by GeometryUtil.lazyCache to the animation registry.
	 */
	static final void flushChannel(int dummy) {
		try {
			AnimationRegistry.registry.put(GeometryUtil.lazyCache.getWidth(-1950733549), GeometryUtil.lazyCache.getHeight(490798187), 215532223);
		} catch(RuntimeException e) {
			throw MapRegion3.wrapException(e, "bk.gp()");
		}
	}

	/**
	 * Sets Scene.frozen to false; nothing else is changed.
	 */
	public static void clearBusy(byte dummy) {
		try {
			Scene.frozen = false;
		} catch(RuntimeException e) {
			throw MapRegion3.wrapException(e, "bk.ad()");
		}
	}
}
