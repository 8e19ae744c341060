/*
 * Decodes animation sequence definitions from an opcode stream and applies their frames to models,
 * alone or blended in pairs. Definitions come from getSequence or loadSequence. Both read a file
 * of group 12 by id and keep the result in sequenceCache; frame sets and maya animations have
 * caches of their own, and the clear methods empty all three together. Each frameIds entry packs a
 * frame set id in its high 16 bits and an in-set index in its low 16 bits. The frame methods
 * unpack it, look up the set, and return early or report false when the set is not cached. A
 * sequence whose decoded frameTransforms is non-negative is driven by a maya animation instead, so
 * nearly every method first branches on isMayaAnimation, which every call here makes with
 * -953127569.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Animation;

public class AnimationSequence extends ListNode implements Animation {

	/**
	 * Opcode 5 supplies the value the constructor stores in priority; when the opcode is absent
	 * that value defaults to 5.
	 */
	static final int OPCODE_FRAME_CAPACITY = 5;

	/**
	 * Opcode 2 supplies the step kept in loopIndex. renderFrame subtracts it when the next frame
	 * index runs past the last frame.
	 */
	static final int OPCODE_FRAME_STEP = 2;

	/**
	 * Restart mode the constructor uses when opcode 11 does not appear.
	 */
	public static final int RESTART_MODE_DEFAULT = 2;

	/**
	 * Opcode 9 sets frameLength. Without it the constructor derives 0 or 2 from whether opcode 3
	 * or opcode 17 was seen.
	 */
	static final int OPCODE_FRAME_LENGTH = 9;

	/**
	 * Opcode 11 sets restartMode, the only decoded field that setRestartMode can replace later.
	 */
	static final int OPCODE_RESTART_MODE = 11;

	public static final int RESTART_MODE_RESET = 1;

	static final int LOW_TEN_BITS = 1023;

	public static final int RESTART_MODE_NONE = 0;

	public static final int UPPER_TWO_BITS = 768;

	/**
	 * Blends this sequence's frame with another sequence's frame through applyBlendedFrames, which
	 * keeps only the low 16 bits of both values. renderWithRotation calls it with copy false, so
	 * the model it passes is changed in place.
	 */
	public Model2 applyFramePair(Model2 model, int frame, AnimationSequence other, int otherFrame, boolean copy) {
		return applyBlendedFrames(model, frame, other, otherFrame, copy, 1802225258);
	}

	/**
	 * Gives an animated copy of target for up to two sequences. If the base model is present and
	 * needsTransform reports work, target is copied with both flags false and renderLayer fills it
	 * from the base model. Otherwise target is copied with its first flag set only when neither
	 * frame passes isFrameOpaqueChecked. Then the frames are applied to that copy. A null target,
	 * or a copy that comes back null, gives null. applyFrames and applyFramesAlt run the same
	 * steps.
	 */
	public static Model2 applyAnimationFrames(Model model, Model2 target, AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, int orientation, int offsetX, int offsetY, int offsetZ, int angle, int scale) {
		if (target == null) {
			return null;
		} else {
			if (model != null && ScriptEvent.needsTransform(primary, primaryFrame, secondary, secondaryFrame, (byte) 56)) {
				target = target.copy(false, false);
				ChatLineStore.renderLayer(model, target, primary, primaryFrame, secondary, secondaryFrame, offsetX, offsetY, offsetZ, angle, scale, -2119605912);
			}
			else {
				boolean primaryOpaque = false;
				if (primary != null && primary.isFrameOpaqueChecked(primaryFrame, (byte) 0)) {
					primaryOpaque = true;
				}

				boolean secondaryOpaque = false;
				if (secondary != null && secondary.isFrameOpaqueChecked(secondaryFrame, (byte) 0)) {
					secondaryOpaque = true;
				}

				// The non-short-circuit & still evaluates both sides. Example: an opaque primary
				// and a non-opaque secondary give !true & !false, which is false.
				target = target.copy(!primaryOpaque & !secondaryOpaque, true);
			}

			if (target == null) {
				return null;
			} else {
				// Two sequences are blended without the orientation. A single sequence goes
				// through renderFrame on the default renderer, with the orientation applied and no
				// further copy.
				if (primary != null && secondary != null) {
					primary.applyBlendedFrames(target, primaryFrame, secondary, secondaryFrame, false, 1739786056);
				} else if (primary != null) {
					primary.applyFrameOffset(target, primaryFrame, orientation, false, (byte) -125);
				} else if (secondary != null) {
					secondary.applyFrameOffset(target, secondaryFrame, orientation, false, (byte) -77);
				}

				return target;
			}
		}
	}

	/**
	 * Decodes both opcode 15 values and subtracts the first from the second. Reading 10 then 40
	 * gives 30; without opcode 15 both are 0, so the result is 0.
	 */
	public int frameSpanSize() {
		return this.frameOffsetY * 376336401 - this.frameOffsetX * 1235860671;
	}

	/**
	 * Decoded definitions keyed by sequence id as a long. getSequence and loadSequence share it.
	 */
	static LruCache2 sequenceCache = new LruCache2(64);

	/**
	 * Frame sets keyed by set id. A set is stored only when its load returns non-null, so a failed
	 * load is tried again on the next call.
	 */
	static LruCache2 frameCache = new LruCache2(100);

	/**
	 * Maya animations keyed by id. loadMayaCached and getMayaSequence store an entry only when the
	 * load returns non-null.
	 */
	static LruCache2 mayaCache = new LruCache2(100);

	/**
	 * Starts at -1 and is not assigned in the constructor. getId returns it, and renderFrame tests
	 * it against ignoredIds.
	 */
	public int animationId = -1;

	// Integer fields are stored multiplied by a constant and read back with its inverse.
	final int cycleId;

	/**
	 * Holds the opcode 13 id, -1 when the opcode is absent. A non-negative decoded value makes
	 * isMayaAnimation true, which moves the frame methods from keyframe sets to the maya animation
	 * with this id.
	 */
	public final int frameTransforms;

	/**
	 * Opcode 14 data: a map from frame number to a list of PacketHelper headers, with null headers
	 * left out. The map is null when the opcode never appears.
	 */
	public final Map frameGroups;

	/**
	 * First opcode 15 value. getFrameSpan and frameSpanSize subtract it from frameOffsetY.
	 */
	final int frameOffsetX;

	final int frameOffsetY;

	// High 16 bits: frame set id, low 16 bits: frame index within the set.
	public final int[] frameIds;

	/**
	 * Opcode 12 ids, packed like frameIds. The alternate-frame methods lay them over the main
	 * frame and skip any whose in-set index is 65535.
	 */
	final int[] frameAlternates;

	/**
	 * Opcode 1 lengths. Opcode 1 builds this array and frameIds from the same count, so both
	 * arrays are null or both have the same length. renderFrame passes the current frame's entry
	 * to interpolateFrames.
	 */
	public final int[] frameLengths;

	/**
	 * Sum of all frame lengths, 0 when opcode 1 is absent.
	 */
	public final int totalFrameLength;

	/**
	 * Opcode 2 step, -1 when absent. getFrameStep returns it decoded, and renderFrame uses only
	 * positive values.
	 */
	public final int loopIndex;

	/**
	 * Opcode 3 values in an array one slot longer than the count read, with 9999999 in the last
	 * slot. The blend methods pass it to applyFrameMasked; when it is null they apply the primary
	 * frame whole instead.
	 */
	final int[] frameSecondary;

	/**
	 * Opcode 17 flags, 256 entries, true for each listed byte value. The maya blend paths pass it
	 * along. A maya primary with a null mask and a maya secondary applies its own frame whole and
	 * stops.
	 */
	final boolean[] frameMask;

	/**
	 * Opcode 16 value, read as a signed byte, so it ranges from -128 to 127; 0 when absent.
	 */
	public final int frameRestartOffset;

	/**
	 * True only when opcode 4 appeared. The opcode has no payload.
	 */
	public final boolean loopFlag;

	/**
	 * Opcode 5 byte, 5 when absent.
	 */
	public final int priority;

	/**
	 * Opcode 8 byte, 99 when absent.
	 */
	public final int repeatLimit;

	/**
	 * Opcode 9 byte, or the derived 0 or 2 when the opcode is absent.
	 */
	public final int frameLength;

	/**
	 * Opcode 10 byte, or 0 or 2 by the same rule as frameLength.
	 */
	public final int frameGroupId;

	@FieldIndex(index = 17)
	public int restartMode;

	/**
	 * True only when opcode 19 appeared. It is set apart from frameTransforms and does not affect
	 * isMayaAnimation.
	 */
	public final boolean hasMayaFrames;

	/**
	 * Opcode 6 short, -1 when absent. A positive decoded value makes isFrameOpaqueChecked and
	 * isFrameOpaqueAlt return true at once. getLeftHandItem subtracts 512 before returning it.
	 */
	public final int leftHandItem;

	/**
	 * Opcode 7 short, -1 when absent. It is used the same way as leftHandItem.
	 */
	public final int rightHandItem;

	/**
	 * Set to true in the static block. renderWithRotation reads it before blending two sequences.
	 */
	private static final boolean assertionsOff;

	/**
	 * Animation ids for which renderFrame never picks a next frame to interpolate toward past the
	 * end of the sequence.
	 */
	public static final Set ignoredIds;

	/**
	 * Reads opcodes into locals until opcode 0, derives the missing defaults, then stores each
	 * field in encoded form. A null buffer or null data skips reading entirely, which leaves
	 * frameIds null and the maya id at -1. The id is stored as cycleId, which getStep and the
	 * getCycleId methods return.
	 */
	AnimationSequence(PacketBuffer4 buffer, int id) {
		this.cycleId = id * -17797313;
		int[] secondaryFrames = null;
		int lengthValue = -1;
		int groupValue = -1;
		int mayaId = -1;
		int step = -1;
		int leftHand = -1;
		int rightHand = -1;
		int[] lengths = null;
		int[] ids = null;
		int[] alternates = null;
		// Values used when opcodes 5 and 8 are absent.
		int capacity = 5;
		int skipLimit = 99;
		int offsetX = 0;
		int offsetY = 0;
		int restartOffset = 0;
		boolean loop = false;
		int restart = RESTART_MODE_DEFAULT;
		boolean mayaFrames = false;
		boolean[] mask = null;
		Map events = null;
		if (buffer != null && buffer.data != null) {
			// Opcode-driven definition; opcode 0 ends it.
			for (boolean done = false; !done; ) {
				int opcode = buffer.readUnsignedByte(1835205168);
				switch (opcode) {
					case 0:
						done = true;
						break;
					case 1: {
						// Opcode 1 is laid out as a short count, then that many lengths, then that
						// many low halves of the ids, then that many high halves.
						int count = buffer.readUnsignedShort(-284563019);
						lengths = new int[count];
						int index;
						for (index = 0; index < count; ++index) {
							lengths[index] = buffer.readUnsignedShort(-284563019);
						}
						ids = new int[count];
						for (index = 0; index < count; ++index) {
							ids[index] = buffer.readUnsignedShort(-284563019);
						}
						for (index = 0; index < count; ++index) {
							// Adds the set id as the high 16 bits. A low half of 5 and a high half
							// of 3 give (3 << 16) + 5 = 196613.
							ids[index] = (buffer.readUnsignedShort(-284563019) << 16) + ids[index];
						}
						break;
					}
					case OPCODE_FRAME_STEP:
						step = buffer.readUnsignedShort(-284563019);
						break;
					case 3: {
						// The count is one byte, so at most 255 values are read before the fixed
						// last slot is filled.
						int count = buffer.readUnsignedByte(1387621940);
						secondaryFrames = new int[count + 1];
						for (int index = 0; index < count; ++index) {
							secondaryFrames[index] = buffer.readUnsignedByte(1512988488);
						}
						secondaryFrames[count] = 9999999;
						break;
					}
					case 4:
						loop = true;
						break;
					case OPCODE_FRAME_CAPACITY:
						capacity = buffer.readUnsignedByte(1560539056);
						break;
					case 6:
						leftHand = buffer.readUnsignedShort(-284563019);
						break;
					case 7:
						rightHand = buffer.readUnsignedShort(-284563019);
						break;
					case 8:
						skipLimit = buffer.readUnsignedByte(1727063634);
						break;
					case OPCODE_FRAME_LENGTH:
						lengthValue = buffer.readUnsignedByte(2127150408);
						break;
					case 10:
						groupValue = buffer.readUnsignedByte(2003144063);
						break;
					case OPCODE_RESTART_MODE:
						restart = buffer.readUnsignedByte(1777754312);
						break;
					case 12: {
						// Uses the same two-pass packing as opcode 1, but with a byte count and no
						// lengths.
						int count = buffer.readUnsignedByte(1436942328);
						alternates = new int[count];
						int index;
						for (index = 0; index < count; ++index) {
							alternates[index] = buffer.readUnsignedShort(-284563019);
						}
						for (index = 0; index < count; ++index) {
							alternates[index] = (buffer.readUnsignedShort(-284563019) << 16) + alternates[index];
						}
						break;
					}
					case 13:
						mayaId = PacketBuffer4.readMayaAnimId(buffer, -1854777398);
						break;
					case 14: {
						// Headers are grouped by their frame number. Several entries for the same
						// frame append to one list, and a null header is not added.
						int count = buffer.readUnsignedShort(-284563019);
						if (events == null) {
							events = new HashMap();
						}
						for (int index = 0; index < count; ++index) {
							int frame = buffer.readUnsignedShort(-284563019);
							PacketHelper entry = DataReader.readHeader(buffer, (byte) 103);
							if (entry != null) {
								if (!events.containsKey(frame)) {
									events.put(frame, new ArrayList());
								}
								((ArrayList)events.get(frame)).add(entry);
							}
						}
						break;
					}
					case 15:
						offsetX = buffer.readUnsignedShort(-284563019);
						offsetY = buffer.readUnsignedShort(-284563019);
						break;
					case 16:
						restartOffset = buffer.readSignedByte(1897520983);
						break;
					case 17: {
						// Every flag starts false. Each listed value is an unsigned byte from 0 to
						// 255, so each one indexes a valid flag.
						mask = new boolean[256];
						for (int index = 0; index < 256; ++index) {
							mask[index] = false;
						}
						int count = buffer.readUnsignedByte(2112475836);
						for (int index = 0; index < count; ++index) {
							int group = buffer.readUnsignedByte(2067915001);
							mask[group] = true;
						}
						break;
					}
					case 19:
						mayaFrames = true;
						break;
					// Unlisted opcodes, such as 18, read no payload, so the byte that follows is
					// taken as the next opcode.
					default:
						;
				}
			}
		}
		// Without opcode 9 the value is 0 for a plain sequence and 2 when opcode 3 or opcode 17
		// was present; opcode 10's value below follows the same rule.
		if (lengthValue == -1) {
			if (secondaryFrames == null && mask == null) {
				lengthValue = 0;
			}
			else {
				lengthValue = 2;
			}
		}
		if (-1 == groupValue) {
			if (secondaryFrames == null && mask == null) {
				groupValue = 0;
			}
			else {
				groupValue = 2;
			}
		}
		// Lengths 4, 4 and 6 sum to 14.
		int total = 0;
		if (lengths != null) {
			for (int index = 0; index < lengths.length; ++index) {
				total += lengths[index];
			}
		}
		this.frameTransforms = mayaId * -1017147245;
		this.frameGroups = events;
		this.frameOffsetX = offsetX * 1392489279;
		this.frameOffsetY = offsetY * 167805169;
		this.frameIds = ids;
		this.frameAlternates = alternates;
		this.frameLengths = lengths;
		this.totalFrameLength = total * 700164817;
		this.loopIndex = 1581358559 * step;
		this.frameSecondary = secondaryFrames;
		this.frameMask = mask;
		this.frameRestartOffset = -1193816925 * restartOffset;
		this.loopFlag = loop;
		this.priority = capacity * 1330746773;
		this.leftHandItem = 1360210017 * leftHand;
		this.rightHandItem = -1281233101 * rightHand;
		this.repeatLimit = skipLimit * -615975249;
		this.frameLength = lengthValue * 1321395769;
		this.frameGroupId = groupValue * 1370497989;
		this.restartMode = 257755453 * restart;
		this.hasMayaFrames = mayaFrames;
	}

	/**
	 * Returns the cached definition when there is one. Otherwise it reads file id of group 12 from
	 * Slugifier.settings, decodes it, caches it under the id and returns it. loadSequence and
	 * getSequenceById give the same result and share the same cache.
	 */
	public static AnimationSequence getSequence(int id) {
		AnimationSequence sequence = (AnimationSequence)sequenceCache.get((long)id);
		if (sequence != null) {
			return sequence;
		}
		else {
			byte[] data = Slugifier.settings.getFile(12, id, 1020396917);
			sequence = new AnimationSequence(new PacketBuffer4(data), id);
			CacheUtil.put(sequenceCache, sequence, (long)id);
			return sequence;
		}
	}

	/**
	 * Looks up a frame set in frameCache, or creates it through OrderComparator.create and caches
	 * it only when that returns non-null. getFrameSetCached differs only in the constant it
	 * passes.
	 */
	static ArchiveIndex getFrameSet(int id) {
		ArchiveIndex frames = (ArchiveIndex)frameCache.get((long)id);
		if (frames != null) {
			return frames;
		}
		else {
			frames = OrderComparator.create(NamedRecord.sharedCache, TimeZoneUtil.timeZoneHolder, id, (byte) 49);
			if (frames != null) {
				CacheUtil.put(frameCache, frames, (long)id);
			}
			return frames;
		}
	}

	static ArchiveIndex getFrameSetCached(int id) {
		ArchiveIndex frames = (ArchiveIndex)frameCache.get((long)id);
		if (frames != null) {
			return frames;
		}
		else {
			frames = OrderComparator.create(NamedRecord.sharedCache, TimeZoneUtil.timeZoneHolder, id, (byte) 8);
			if (frames != null) {
				CacheUtil.put(frameCache, frames, (long)id);
			}
			return frames;
		}
	}

	public static AnimationSequence loadSequence(int id) {
		AnimationSequence sequence = (AnimationSequence)sequenceCache.get((long)id);
		if (sequence != null) {
			return sequence;
		}
		else {
			byte[] data = Slugifier.settings.getFile(12, id, 800209042);
			sequence = new AnimationSequence(new PacketBuffer4(data), id);
			CacheUtil.put(sequenceCache, sequence, (long)id);
			return sequence;
		}
	}

	/**
	 * Copies a short buffer from the model and collects item data into it, primary frame first,
	 * then secondary. Model.applyItemBuffer then writes the result into target using the offsets,
	 * angle and scale. applyFrameItemsPairB and applyFrameItemsTriple run the same steps.
	 */
	static void applyFrameItemsPair(Model model, Model2 target, AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, int offsetX, int offsetY, int offsetZ, int angle, int scale) {
		short[] buffer = HttpFetcher.copyShortBuffer(model);
		if (primary != null) {
			primary.applyFrameItemsAt(model, primaryFrame, buffer, (byte) -92);
		}
		if (secondary != null) {
			secondary.applyFrameItemsAt(model, secondaryFrame, buffer, (byte) 40);
		}
		Model.applyItemBuffer(model, target, buffer, offsetX, offsetY, offsetZ, angle, scale);
	}

	/**
	 * Empties all three caches, so the next lookups load again. clearAllCaches and resetCaches do
	 * exactly the same.
	 */
	public static void clearCaches() {
		sequenceCache.clear();
		frameCache.clear();
		mayaCache.clear();
	}

	/**
	 * Same steps and results as applyAnimationFrames.
	 */
	public static Model2 applyFrames(Model model, Model2 target, AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, int orientation, int offsetX, int offsetY, int offsetZ, int angle, int scale) {
		if (target == null) {
			return null;
		} else {
			if (model != null && ScriptEvent.needsTransform(primary, primaryFrame, secondary, secondaryFrame, (byte) 108)) {
				target = target.copy(false, false);
				ChatLineStore.renderLayer(model, target, primary, primaryFrame, secondary, secondaryFrame, offsetX, offsetY, offsetZ, angle, scale, -1138744092);
			}
			else {
				boolean primaryOpaque = false;
				if (primary != null && primary.isFrameOpaqueChecked(primaryFrame, (byte) 0)) {
					primaryOpaque = true;
				}

				boolean secondaryOpaque = false;
				if (secondary != null && secondary.isFrameOpaqueChecked(secondaryFrame, (byte) 0)) {
					secondaryOpaque = true;
				}

				target = target.copy(!primaryOpaque & !secondaryOpaque, true);
			}

			if (target == null) {
				return null;
			} else {
				if (primary != null && secondary != null) {
					primary.applyBlendedFrames(target, primaryFrame, secondary, secondaryFrame, false, -1727273521);
				} else if (primary != null) {
					primary.applyFrameOffset(target, primaryFrame, orientation, false, (byte) -14);
				} else if (secondary != null) {
					secondary.applyFrameOffset(target, secondaryFrame, orientation, false, (byte) -113);
				}

				return target;
			}
		}
	}

	/**
	 * Returns the animation only after isLoaded reports true, so the caller gets null both when it
	 * is missing and while it is still loading. Nothing is cached here; loadMayaFrameAlt behaves
	 * the same.
	 */
	static AnimMaya loadMayaFrame(int id) {
		AnimMaya animation = Container2.getAnimation(id, 1034199970);
		if (animation != null && animation.isLoaded(1815684636)) {
			return animation;
		}
		else {
			return null;
		}
	}

	static void applyFrameItemsPairB(Model model, Model2 target, AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, int offsetX, int offsetY, int offsetZ, int angle, int scale) {
		short[] buffer = HttpFetcher.copyShortBuffer(model);
		if (primary != null) {
			primary.applyFrameItemsAt(model, primaryFrame, buffer, (byte) 41);
		}
		if (secondary != null) {
			secondary.applyFrameItemsAt(model, secondaryFrame, buffer, (byte) -39);
		}
		Model.applyItemBuffer(model, target, buffer, offsetX, offsetY, offsetZ, angle, scale);
	}

	static AnimMaya loadMayaFrameAlt(int id) {
		AnimMaya animation = Container2.getAnimation(id, -2008601360);
		if (animation != null && animation.isLoaded(-90068116)) {
			return animation;
		}
		else {
			return null;
		}
	}

	/**
	 * Same steps and results as applyAnimationFrames.
	 */
	public static Model2 applyFramesAlt(Model model, Model2 target, AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, int orientation, int offsetX, int offsetY, int offsetZ, int angle, int scale) {
		if (target == null) {
			return null;
		} else {
			if (model != null && ScriptEvent.needsTransform(primary, primaryFrame, secondary, secondaryFrame, (byte) 63)) {
				target = target.copy(false, false);
				ChatLineStore.renderLayer(model, target, primary, primaryFrame, secondary, secondaryFrame, offsetX, offsetY, offsetZ, angle, scale, -406951193);
			}
			else {
				boolean primaryOpaque = false;
				if (primary != null && primary.isFrameOpaqueChecked(primaryFrame, (byte) 0)) {
					primaryOpaque = true;
				}

				boolean secondaryOpaque = false;
				if (secondary != null && secondary.isFrameOpaqueChecked(secondaryFrame, (byte) 0)) {
					secondaryOpaque = true;
				}

				target = target.copy(!primaryOpaque & !secondaryOpaque, true);
			}

			if (target == null) {
				return null;
			} else {
				if (primary != null && secondary != null) {
					primary.applyBlendedFrames(target, primaryFrame, secondary, secondaryFrame, false, -1145173288);
				} else if (primary != null) {
					primary.applyFrameOffset(target, primaryFrame, orientation, false, (byte) -8);
				} else if (secondary != null) {
					secondary.applyFrameOffset(target, secondaryFrame, orientation, false, (byte) -113);
				}

				return target;
			}
		}
	}

	/**
	 * True when either present sequence reports its frame loaded through isFrameLoaded. Maya
	 * sequences count as not loaded, and the secondary is checked only if the primary check fails.
	 * hasAnyFrameB and hasAnyFrameC match it.
	 */
	public static boolean hasAnyFrame(AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame) {
		return primary != null && primary.isFrameLoaded(primaryFrame, -322987653) || secondary != null && secondary.isFrameLoaded(secondaryFrame, 93486135);
	}

	/**
	 * Cache-first lookup of a maya animation through WorldMapIconBase.loadIcon. Only non-null
	 * results are stored in mayaCache; getMayaSequence does the same.
	 */
	public static AnimMaya loadMayaCached(int id) {
		AnimMaya animation = (AnimMaya)mayaCache.get((long)id);
		if (animation != null) {
			return animation;
		}
		else {
			animation = WorldMapIconBase.loadIcon(Priority.sharedSprite, TimeZoneUtil.timeZoneHolder, id, (byte) 72);
			if (animation != null) {
				CacheUtil.put(mayaCache, animation, (long)id);
			}
			return animation;
		}
	}

	static void applyFrameItemsTriple(Model model, Model2 target, AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, int offsetX, int offsetY, int offsetZ, int angle, int scale) {
		short[] buffer = HttpFetcher.copyShortBuffer(model);
		if (primary != null) {
			primary.applyFrameItemsAt(model, primaryFrame, buffer, (byte) 19);
		}
		if (secondary != null) {
			secondary.applyFrameItemsAt(model, secondaryFrame, buffer, (byte) -116);
		}
		Model.applyItemBuffer(model, target, buffer, offsetX, offsetY, offsetZ, angle, scale);
	}

	/**
	 * Reads all five fields before validating, so the buffer moves six bytes forward even when
	 * null is returned. An id or count of 0 gives null. readFrameHeaderAlt and readFrameHeaderB
	 * are identical.
	 */
	static PacketHelper readFrameHeader(PacketBuffer4 buffer) {
		if (buffer != null) {
			int id = buffer.readUnsignedShort(-284563019);
			int type = buffer.readUnsignedByte(1866210182);
			int count = buffer.readUnsignedByte(1411520354);
			int delay = buffer.readUnsignedByte(1299426243);
			int range = buffer.readUnsignedByte(2081758994);
			if (id >= 1 && count >= 1 && delay >= 0 && range >= 0) {
				return new PacketHelper(id, type, count, delay, range);
			}
		}
		return null;
	}

	public static void clearAllCaches() {
		sequenceCache.clear();
		frameCache.clear();
		mayaCache.clear();
	}

	static PacketHelper readFrameHeaderAlt(PacketBuffer4 buffer) {
		if (buffer != null) {
			int id = buffer.readUnsignedShort(-284563019);
			int type = buffer.readUnsignedByte(1288254936);
			int count = buffer.readUnsignedByte(1471099573);
			int delay = buffer.readUnsignedByte(2068805840);
			int range = buffer.readUnsignedByte(1336957299);
			if (id >= 1 && count >= 1 && delay >= 0 && range >= 0) {
				return new PacketHelper(id, type, count, delay, range);
			}
		}
		return null;
	}

	public static void resetCaches() {
		sequenceCache.clear();
		frameCache.clear();
		mayaCache.clear();
	}

	public static boolean hasAnyFrameC(AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame) {
		return primary != null && primary.isFrameLoaded(primaryFrame, -537439701) || secondary != null && secondary.isFrameLoaded(secondaryFrame, 226544745);
	}

	static PacketHelper readFrameHeaderB(PacketBuffer4 buffer) {
		if (buffer != null) {
			int id = buffer.readUnsignedShort(-284563019);
			int type = buffer.readUnsignedByte(1333881297);
			int count = buffer.readUnsignedByte(2051574371);
			int delay = buffer.readUnsignedByte(1834256053);
			int range = buffer.readUnsignedByte(1969035575);
			if (id >= 1 && count >= 1 && delay >= 0 && range >= 0) {
				return new PacketHelper(id, type, count, delay, range);
			}
		}
		return null;
	}

	public static AnimMaya getMayaSequence(int id) {
		AnimMaya animation = (AnimMaya)mayaCache.get((long)id);
		if (animation != null) {
			return animation;
		}
		else {
			animation = WorldMapIconBase.loadIcon(Priority.sharedSprite, TimeZoneUtil.timeZoneHolder, id, (byte) 90);
			if (animation != null) {
				CacheUtil.put(mayaCache, animation, (long)id);
			}
			return animation;
		}
	}

	/**
	 * Applies a primary and a secondary frame to one model. A maya primary is applied whole if the
	 * secondary is also maya and the primary has no frameMask; otherwise it is applied masked. A
	 * keyframe primary is applied whole if it has no frameSecondary or the secondary frame is -1.
	 * Otherwise the secondary frame is applied through the masks with the flag true. The primary's
	 * masked frame goes on before it, or after it when the secondary is maya. finishFrames then
	 * ends the pass.
	 */
	public static Model2 applyFrameBlend(AnimationSequence primary, Model2 model, int frame, AnimationSequence secondary, int secondaryFrame, boolean copy) {
		Model2 result = model;
		if (primary == null) {
			primary.isFrameActive(frame);
		}

		// Copying here means every later step changes the copy and leaves the caller's model
		// alone.
		if (copy) {
			result = model.copy(false, true);
		}

		// Set when the primary frame has to be applied after the secondary maya frame.
		boolean deferPrimary;
		ShapeData shapeData;
		ArchiveIndex primaryFrames;
		if (isMayaAnimation(primary, -953127569)) {
			AnimMaya animation = primary.getFrameSequenceAt((byte) 12);
			if (animation == null) {
				return result;
			}

			if (isMayaAnimation(secondary, -953127569) && primary.frameMask == null) {
				result.applyMayaFrame(animation, frame);
				return result;
			}

			// The primary's bundle is kept so that the secondary maya frame below is applied with
			// it rather than with its own bundle.
			shapeData = animation.bundle;
			result.applyMayaFrameMasked(shapeData, animation, frame, primary.frameMask, false, !isMayaAnimation(secondary, -953127569));
			primaryFrames = null;
			deferPrimary = false;
		}
		else {
			int packed = primary.frameIds[frame];
			primaryFrames = SoundMode.getCachedSprite(packed >> 16, (byte) 30);
			// From here on, frame holds the index inside the set rather than the sequence frame
			// number.
			frame = packed & 65535;
			if (primaryFrames == null) {
				// The fallback renders the other side alone from the original model through
				// renderFrame, so any copy made above is not used.
				return secondary.applyFrameFallback(model, secondaryFrame, 75425153);
			}

			if (!isMayaAnimation(secondary, -953127569) && (primary.frameSecondary == null || -1 == secondaryFrame)) {
				result.applyFrame(primaryFrames, frame);
				return result;
			}

			if (primary.frameSecondary == null || -1 == secondaryFrame) {
				result.applyFrame(primaryFrames, frame);
				return result;
			}

			// A maya secondary delays the primary's masked keyframe until after the maya frame;
			// otherwise the primary's keyframe goes on first.
			deferPrimary = isMayaAnimation(secondary, -953127569);
			if (!deferPrimary) {
				result.applyFrameMasked(primaryFrames, frame, primary.frameSecondary, false);
			}
			shapeData = null;
		}

		if (isMayaAnimation(secondary, -953127569)) {
			AnimMaya animation = secondary.getFrameSequenceAt((byte) 1);
			if (animation == null) {
				return result;
			}

			result.applyMayaFrameMasked(shapeData == null ? animation.bundle : shapeData, animation, secondaryFrame, primary.frameMask, true, true);
		}
		else {
			int packed = secondary.frameIds[secondaryFrame];
			ArchiveIndex secondaryFrames = SoundMode.getCachedSprite(packed >> 16, (byte) 80);
			int secondaryIndex = packed & 65535;
			if (secondaryFrames == null) {
				return primary.applyFrameFallback(model, frame, 75425153);
			}

			result.applyFrameMasked(secondaryFrames, secondaryIndex, primary.frameSecondary, true);
		}

		if (deferPrimary && primaryFrames != null) {
			result.applyFrameMasked(primaryFrames, frame, primary.frameSecondary, false);
		}

		// Reached only after both sides were applied; each early return skips this call.
		result.finishFrames();
		return result;
	}

	public static boolean hasAnyFrameB(AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame) {
		return primary != null && primary.isFrameLoaded(primaryFrame, 1448693628) || secondary != null && secondary.isFrameLoaded(secondaryFrame, 89903326);
	}

	/**
	 * Collects one keyframe's item data into buffer through collectFrameItems. It returns true
	 * only when the set is cached and isVisibleOf accepts the in-set index; maya sequences return
	 * false.
	 */
	public static boolean applyFrameItems(AnimationSequence sequence, Model model, int frame, short[] buffer) {
		if (sequence == null) {
			sequence.getFrameState(frame);
		}

		if (!isMayaAnimation(sequence, -953127569)) {
			int packed = sequence.frameIds[frame];
			ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 31);
			int frameInSet = packed & 65535;
			if (frames != null && ArchiveIndex.isVisibleOf(frames, frameInSet, (byte) -31)) {
				model.collectFrameItems(frames, frameInSet, buffer);
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Passes state, value and listener straight to ChunkSize.processPath and returns its result.
	 */
	public static int renderSequence(PathState state, int value, SequenceFrameListener listener) {
		return ChunkSize.processPath(state, value, listener, (byte) 51);
	}

	/**
	 * Applies one frame under a quarter-turn orientation: the model is turned one way, the
	 * keyframe or maya frame is applied, then the model is turned back. With orientation 5, 5 & 3
	 * is 1, so rotateY270 runs before the frame and rotateY90 after it, a full turn in total. When
	 * copying, the first copy flag is set unless the set reports isMember for the frame or the
	 * maya animation has an alpha transform.
	 */
	public static Model2 applyRotatedFrames(AnimationSequence sequence, Model2 model, int frame, int orientation, boolean copy) {
		if (sequence == null) {
			sequence.getCycleIdThird();
		}

		ArchiveIndex frames = null;
		AnimMaya animation = null;
		if (!isMayaAnimation(sequence, -953127569)) {
			int packed = sequence.frameIds[frame];
			frames = SoundMode.getCachedSprite(packed >> 16, (byte) 9);
			frame = packed & 65535;
		}
		else {
			animation = ResourceEntry.findCached(sequence.frameTransforms * -712766053, -582983392);
		}

		if (copy) {
			model = model.copy(!(frames != null && frames.isMember(frame, 4259584) || animation != null && animation.hasAlphaTransform(-715991711)), true);
		}

		int rotation;
		rotation = orientation & 3;
		if (1 == rotation) {
			model.rotateY270();
		}
		else if (rotation == 2) {
			model.rotateY180();
		}
		else if (3 == rotation) {
			model.rotateY90();
		}

		if (frames != null) {
			model.applyFrame(frames, frame);
		}
		else if (animation != null) {
			model.applyMayaFrame(animation, frame);
		}

		if (1 == rotation) {
			model.rotateY90();
		}
		else if (2 == rotation) {
			model.rotateY180();
		}
		else if (3 == rotation) {
			model.rotateY270();
		}

		return model;
	}

	/**
	 * Lays the alternate frame over the model. This happens only for keyframe sequences whose main
	 * frame set and alternate set are both cached. No alternates array, a frame at or past its
	 * end, or an in-set index of 65535 leaves the model untouched. applyFrameItemsOverlay and
	 * applyFrameItemsUnderlay do the same on this.
	 */
	public static void applyFrameGroup(AnimationSequence sequence, Model2 model, int frame) {
		int[] alternates = sequence.frameAlternates;
		if (alternates != null && frame < alternates.length) {
			if (!isMayaAnimation(sequence, -953127569) && SoundMode.getCachedSprite(sequence.frameIds[frame] >> 16, (byte) 16) != null) {
				int packed = sequence.frameAlternates[frame];
				ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 107);
				int frameInSet = packed & 65535;
				if (frames != null && frameInSet != 65535) {
					model.applyFrame(frames, frameInSet);
				}
			}
		}
	}

	/**
	 * For a maya sequence, true when getFrameState returns 0, meaning the animation exists and is
	 * loaded. For a keyframe sequence, true only when the first frame's set is cached, so a null
	 * or empty frameIds gives false.
	 */
	public static boolean hasRenderableFrames(AnimationSequence sequence) {
		if (sequence == null) {
			sequence.frameSpanSizeAlt();
		}

		if (isMayaAnimation(sequence, -953127569)) {
			return sequence.getFrameState(-624724532) == 0;
		}
		else {
			int[] ids = sequence.frameIds;
			return ids != null && ids.length > 0 ? SoundMode.getCachedSprite(ids[0] >> 16, (byte) 122) != null : false;
		}
	}

	/**
	 * Renders up to two sequences with a given renderer. If the base model exists and either frame
	 * is loaded, both frames' item data goes into a renderer buffer and is written into a copy of
	 * target made with both flags false. Otherwise target is copied with the second flag true. Two
	 * sequences are then blended using their low 16 bits only. A single sequence gets its full
	 * value, so renderFrame still sees the bit 31 interpolation form.
	 */
	public static Model2 renderWithRotation(SceneRenderer3 renderer, Model model, Model2 target, AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, int orientation, int offsetX, int offsetY, int offsetZ, int angle, int scale) {
		if (target == null) {
			return null;
		}

		Object result;
		// Masking to 16 bits tests the frame index inside a packed interpolation value.
		if (model != null && (primary != null && primary.isFrameActive(primaryFrame & 65535) || secondary != null && secondary.isFrameActive(secondaryFrame & 65535))) {
			short[] buffer = model.allocateRenderBuffer(renderer);
			if (primary != null) {
				primary.applyFrameItemsFlag(model, primaryFrame & 65535, buffer);
			}

			if (secondary != null) {
				secondary.applyFrameItemsFlag(model, secondaryFrame & 65535, buffer);
			}

			Model2 copied = target.copyFor(renderer, false, false);
			model.applyRenderBuffer(copied, buffer, offsetX, offsetY, offsetZ, angle, scale);
			result = copied;
		}
		else {
			result = target.copyFor(renderer, false, true);
		}

		if (result == null) {
			return null;
		}

		if (primary != null && secondary != null) {
			if (!assertionsOff && renderer != SceneRenderer3.DEFAULT) {
				UtilityHolder.forbidInstantiation();
				return null;
			}

			primary.applyFramePair((Model2)result, primaryFrame & 65535, secondary, secondaryFrame & 65535, false);
		} else if (primary != null) {
			primary.renderFrame(renderer, (Model2)result, primaryFrame, orientation, false);
		} else if (secondary != null) {
			secondary.renderFrame(renderer, (Model2)result, secondaryFrame, orientation, false);
		}

		return (Model2)result;
	}

	/**
	 * True when the decoded maya id is non-negative, so the default of -1 gives false. A maya
	 * sequence with any guard other than -953127569 throws IllegalStateException, and the catch
	 * block rewraps it with the tag ov.ab().
	 */
	public static boolean isMayaAnimation(AnimationSequence sequence, int guard) {
		if (sequence == null) {
			return sequence.isFrameReady(guard, (byte) 0);
		} else {
			try {
				if (sequence.frameTransforms * -712766053 >= 0) {
					if (guard != -953127569) {
						throw new IllegalStateException();
					} else {
						return true;
					}
				} else {
					return false;
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "ov.ab()");
			}
		}
	}

	/**
	 * Static form of the alternate-frame overlay. After the null check, a guard of 918470751 or
	 * more throws. The rest follows applyFrameGroup.
	 */
	public static void applyAlternateFrame(AnimationSequence sequence, Model2 model, int frame, int guard) {
		if (sequence == null) {
			sequence.applySecondaryFrame(model, frame, frame);
		}

		try {
			int[] alternates = sequence.frameAlternates;
			if (alternates == null) {
				return;
			}

			if (guard >= 918470751) {
				throw new IllegalStateException();
			}

			if (frame >= alternates.length) {
				return;
			}

			if (!isMayaAnimation(sequence, -953127569)) {
				if (guard >= 918470751) {
					throw new IllegalStateException();
				}

				if (SoundMode.getCachedSprite(sequence.frameIds[frame] >> 16, (byte) 57) == null) {
					return;
				}

				int packed = sequence.frameAlternates[frame];
				ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 33);
				int frameInSet = packed & 65535;
				if (frames != null) {
					if (guard >= 918470751) {
						throw new IllegalStateException();
					}

					if (frameInSet != 65535) {
						if (guard >= 918470751) {
							throw new IllegalStateException();
						}

						model.applyFrame(frames, frameInSet);
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.aw()");
		}
	}

	public static AnimationSequence getSequenceById(int id) {
		return AnimationSequence.getSequence(id);
	}

	/**
	 * True when either hand item decodes to a positive value. Otherwise a keyframe sequence asks
	 * its frame set isMember with 4259584, and a maya sequence asks the cached animation
	 * hasAlphaTransform; a missing set or animation gives false. The guard must be 0, which every
	 * call here passes.
	 */
	public boolean isFrameOpaqueChecked(int frame, byte guard) {
		try {
			if (this.leftHandItem * -1515357279 <= 0) {
				if (this.rightHandItem * -77618181 <= 0) {
					if (!isMayaAnimation(this, -953127569)) {
						if (guard != 0) {
							throw new IllegalStateException();
						}

						int packed = this.frameIds[frame];
						ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 56);
						int frameInSet = packed & 65535;
						if (frames != null) {
							return frames.isMember(frameInSet, 4259584);
						}

						if (guard != 0) {
							throw new IllegalStateException();
						}

						return false;
					} else {
						AnimMaya animation = ResourceEntry.findCached(this.frameTransforms * -712766053, 1133047353);
						if (animation != null) {
							return animation.hasAlphaTransform(-1103991757);
						} else {
							if (guard != 0) {
								throw new IllegalStateException();
							} else {
								return false;
							}
						}
					}
				}

				if (guard != 0) {
					throw new IllegalStateException();
				}
			}

			return true;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.aa()");
		}
	}

	/**
	 * True only for a keyframe sequence whose set is cached and accepts the in-set index through
	 * isVisibleOf. isFrameLoadedAlt and isFrameOpaque use the same test.
	 */
	public boolean isFrameReady(int frame, byte guard) {
		if (!isMayaAnimation(this, -953127569)) {
			int packed = this.frameIds[frame];
			ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 70);
			int frameInSet = packed & 65535;
			if (frames == null) {
				return false;
			}

			return ArchiveIndex.isVisibleOf(frames, frameInSet, (byte) -4);
		}

		return false;
	}

	/**
	 * Renders the frame alone with orientation 0, copy on and the default renderer. The blend
	 * methods use it when the other side's frame set is missing.
	 */
	Model2 applyFrameFallback(Model2 model, int frame, int guard) {
		try {
			return applyFrameOffset(model, frame, 0, true, (byte) -47);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.ad()");
		}
	}

	/**
	 * Instance form of applyFrameBlend, with this sequence as primary. Both frame values are cut
	 * to their low 16 bits first. With copy set, the model is copied through copyShared and the
	 * result is a further copy of that, and fallbacks render from the first copy. A missing maya
	 * animation ends the call with whatever has been applied so far.
	 */
	Model2 applyBlendedFrames(Model2 model, int frame, AnimationSequence other, int otherFrame, boolean copy, int guard) {
		frame &= 65535;
		otherFrame &= 65535;
		Model2 base = copy ? model.copyShared(false, true) : model;

		try {
			Model2 result;
			if (copy) {
				result = base.copy(false, true);
			} else {
				result = base;
			}

			boolean maya = isMayaAnimation(this, -953127569);
			ShapeData shapeData = null;
			ArchiveIndex frames;
			// Set when this frame has to be applied after the other maya frame.
			boolean deferPrimary;
			if (maya) {
				AnimMaya animation = this.getFrameSequenceAt((byte) -5);
				if (animation == null) {
					return result;
				}

				if (isMayaAnimation(other, -953127569) && this.frameMask == null) {
					result.applyMayaFrame(animation, frame);
					return result;
				}

				shapeData = animation.bundle;
				result.applyMayaFrameMasked(shapeData, animation, frame, this.frameMask, false, !isMayaAnimation(other, -953127569));
				frames = null;
				deferPrimary = false;
			}
			else {
				int packed = this.frameIds[frame];
				frames = SoundMode.getCachedSprite(packed >> 16, (byte) 81);
				frame = packed & 65535;
				if (frames == null) {
					return other.applyFrameFallback(base, otherFrame, 75425153);
				}

				// With no frameSecondary list the primary frame is applied whole, and the other
				// sequence is not applied.
				if (!isMayaAnimation(other, -953127569) && (this.frameSecondary == null || -1 == otherFrame) || this.frameSecondary == null || -1 == otherFrame) {
					result.applyFrame(frames, frame);
					return result;
				}

				deferPrimary = isMayaAnimation(other, -953127569);
				if (!deferPrimary) {
					result.applyFrameMasked(frames, frame, this.frameSecondary, false);
				}
			}

			if (isMayaAnimation(other, -953127569)) {
				AnimMaya animation = other.getFrameSequenceAt((byte) -85);
				if (animation == null) {
					return result;
				}

				result.applyMayaFrameMasked(shapeData == null ? animation.bundle : shapeData, animation, otherFrame, this.frameMask, true, true);
			}
			else {
				int packed = other.frameIds[otherFrame];
				ArchiveIndex otherFrames = SoundMode.getCachedSprite(packed >> 16, (byte) 33);
				int otherIndex = packed & 65535;
				if (otherFrames == null) {
					return this.applyFrameFallback(base, frame, 75425153);
				}

				result.applyFrameMasked(otherFrames, otherIndex, this.frameSecondary, true);
			}

			if (deferPrimary && frames != null) {
				result.applyFrameMasked(frames, frame, this.frameSecondary, false);
			}

			result.finishFrames();
			return result;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.af()");
		}
	}

	/**
	 * True when the sequence can be shown now: a maya animation that getFrameState reports as 0,
	 * or a first keyframe set that is cached. A null or empty frameIds gives false. The guard must
	 * be 1.
	 */
	public boolean isFinished(byte guard) {
		try {
			if (isMayaAnimation(this, -953127569)) {
				if (guard != 1) {
					throw new IllegalStateException();
				} else {
					if (this.getFrameState(-627194185) == 0) {
						if (guard != 1) {
							throw new IllegalStateException();
						}

						return true;
					} else {
						return false;
					}
				}
			} else if (this.frameIds != null) {
				if (guard != 1) {
					throw new IllegalStateException();
				} else if (this.frameIds.length > 0) {
					if (guard != 1) {
						throw new IllegalStateException();
					} else if (SoundMode.getCachedSprite(this.frameIds[0] >> 16, (byte) 52) != null) {
						if (guard != 1) {
							throw new IllegalStateException();
						}

						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.ah()");
		}
	}

	/**
	 * Same collection as applyFrameItems, for this sequence. A guard of 79 or more throws, and
	 * every call here passes a smaller value.
	 */
	boolean applyFrameItemsAt(Model model, int frame, short[] buffer, byte guard) {
		try {
			if (!isMayaAnimation(this, -953127569)) {
				if (guard >= 79) {
					throw new IllegalStateException();
				} else {
					int packed = this.frameIds[frame];
					ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 104);
					int frameInSet = packed & 65535;
					if (frames != null && ArchiveIndex.isVisibleOf(frames, frameInSet, (byte) -53)) {
						model.collectFrameItems(frames, frameInSet, buffer);
						return true;
					} else {
						return false;
					}
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.aj()");
		}
	}

	/**
	 * The sequence id (ParseHelper steps a route only when it is not -1).
	 */
	public int getStep(byte guard) {
		try {
			return this.cycleId * 723714239;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.ak()");
		}
	}

	/**
	 * Result matches isFrameReady. A guard of -1250344068 throws for keyframe sequences, and no
	 * call here passes it.
	 */
	boolean isFrameLoaded(int frame, int guard) {
		try {
			if (!isMayaAnimation(this, -953127569)) {
				if (guard == -1250344068) {
					throw new IllegalStateException();
				} else {
					int packed = this.frameIds[frame];
					ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 90);
					int frameInSet = packed & 65535;
					if (frames == null) {
						if (guard == -1250344068) {
							throw new IllegalStateException();
						} else {
							return false;
						}
					} else {
						return ArchiveIndex.isVisibleOf(frames, frameInSet, (byte) -75);
					}
				}
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.an()");
		}
	}

	/**
	 * Maps the maya state to 0 when loaded, 1 when present but not yet loaded, and 2 when absent;
	 * keyframe sequences give 2. On the 0 and 2 maya paths a guard of -99030282 or more throws, so
	 * the calls here pass smaller values.
	 */
	int getFrameState(int guard) {
		try {
			if (isMayaAnimation(this, -953127569)) {
				AnimMaya animation = Container2.getAnimation(this.frameTransforms * -712766053, 1381979218);
				if (animation == null) {
					if (guard >= -99030282) {
						throw new IllegalStateException();
					}

					return 2;
				}

				if (animation.isLoaded(-1594513957)) {
					if (guard >= -99030282) {
						throw new IllegalStateException();
					}

					return 0;
				}

				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.ap()");
		}
	}

	/**
	 * Returns the same difference as frameSpanSize. getDuration and getNumFrames report it for
	 * maya sequences.
	 */
	public int getFrameSpan(int guard) {
		try {
			return this.frameOffsetY * 376336401 - this.frameOffsetX * 1235860671;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.aq()");
		}
	}

	/**
	 * Returns the cached maya animation for a maya sequence and null otherwise. A guard of 13
	 * throws on the maya path.
	 */
	public AnimMaya getFrameSequenceAt(byte guard) {
		try {
			if (isMayaAnimation(this, -953127569)) {
				if (guard == 13) {
					throw new IllegalStateException();
				} else {
					return ResourceEntry.findCached(this.frameTransforms * -712766053, -580935717);
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.ar()");
		}
	}

	/**
	 * Forwards to renderFrame with SceneRenderer3.DEFAULT.
	 */
	Model2 applyFrameOffset(Model2 model, int frame, int orientation, boolean copy, byte guard) {
		return this.renderFrame(SceneRenderer3.DEFAULT, model, frame, orientation, copy);
	}

	/**
	 * Works like applyAlternateFrame, but takes the packed value from frameSecondary instead of
	 * frameAlternates.
	 */
	public void applySecondaryFrame(Model2 model, int frame, int guard) {
		try {
			int[] secondary = this.frameSecondary;
			if (secondary == null) {
				return;
			}

			if (guard >= 918470751) {
				throw new IllegalStateException();
			}

			if (frame >= secondary.length) {
				return;
			}

			if (!isMayaAnimation(this, -953127569)) {
				if (guard >= 918470751) {
					throw new IllegalStateException();
				}

				if (SoundMode.getCachedSprite(this.frameIds[frame] >> 16, (byte) 57) == null) {
					return;
				}

				int packed = this.frameSecondary[frame];
				ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 33);
				int frameInSet = packed & 65535;
				if (frames != null) {
					if (guard >= 918470751) {
						throw new IllegalStateException();
					}

					if (frameInSet != 65535) {
						if (guard >= 918470751) {
							throw new IllegalStateException();
						}

						model.applyFrame(frames, frameInSet);
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ov.aw()");
		}
	}

	/**
	 * Same steps as applyRotatedFrames, using this sequence.
	 */
	Model2 applyFrameOpacity(Model2 model, int frame, int orientation, boolean copy) {
		int packed = 0;
		ArchiveIndex frames = null;
		AnimMaya animation = null;
		int rotation;
		if (!isMayaAnimation(this, -953127569)) {
			packed = this.frameIds[frame];
			frames = SoundMode.getCachedSprite(packed >> 16, (byte) 96);
			frame = packed & 65535;
		}
		else {
			animation = ResourceEntry.findCached(this.frameTransforms * -712766053, 200552400);
		}

		if (copy) {
			model = model.copy(!(frames != null && frames.isMember(frame, 4259584) || animation != null && animation.hasAlphaTransform(66878667)), true);
		}

		rotation = orientation & 3;
		if (1 == rotation) {
			model.rotateY270();
		}
		else if (rotation == 2) {
			model.rotateY180();
		}
		else if (3 == rotation) {
			model.rotateY90();
		}

		if (frames != null) {
			model.applyFrame(frames, frame);
		}
		else if (animation != null) {
			model.applyMayaFrame(animation, frame);
		}

		if (1 == rotation) {
			model.rotateY90();
		}
		else if (2 == rotation) {
			model.rotateY180();
		}
		else if (3 == rotation) {
			model.rotateY270();
		}

		return model;
	}

	/**
	 * Copies the model and renders the frame with orientation 0, the same as applyFrameFallback;
	 * applyFrameDefaultAlt matches it.
	 */
	Model2 applyFrameDefault(Model2 model, int frame) {
		return this.applyFrameOffset(model, frame, 0, true, (byte) -41);
	}
	Model2 applyFrameDefaultAlt(Model2 model, int frame) {
		return this.applyFrameOffset(model, frame, 0, true, (byte) 5);
	}

	/**
	 * Same test and collection as applyFrameItems, for this sequence. applyFrameSlotAlt,
	 * applyFrameSlotThird and applyFrameSlotFourth match it.
	 */
	boolean applyFrameSlot(Model model, int frame, short[] buffer) {
		if (!isMayaAnimation(this, -953127569)) {
			int packed = this.frameIds[frame];
			ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 43);
			int frameInSet = packed & 65535;
			if (frames != null && ArchiveIndex.isVisibleOf(frames, frameInSet, (byte) -48)) {
				model.collectFrameItems(frames, frameInSet, buffer);
				return true;
			}

			return false;
		}

		return false;
	}

	/**
	 * Returns the id given to the constructor, as getStep, getCycleIdSecond and getCycleIdThird
	 * do.
	 */
	public int getCycleIdAlt() {
		return this.cycleId * 723714239;
	}

	/**
	 * Same 0, 1 and 2 mapping as getFrameState, without the guard checks.
	 */
	int getFrameStateAlt() {
		if (isMayaAnimation(this, -953127569)) {
			AnimMaya animation = Container2.getAnimation(this.frameTransforms * -712766053, -303612855);
			if (animation == null) {
				return 2;
			}

			return !animation.isLoaded(-324075352) ? 1 : 0;
		}

		return 2;
	}

	public void applyFrameItemsOverlay(Model2 model, int frame) {
		int[] alternates = this.frameAlternates;
		if (alternates != null && frame < alternates.length) {
			if (!isMayaAnimation(this, -953127569) && SoundMode.getCachedSprite(this.frameIds[frame] >> 16, (byte) 106) != null) {
				int packed = this.frameAlternates[frame];
				ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 40);
				int frameInSet = packed & 65535;
				if (frames != null && frameInSet != 65535) {
					model.applyFrame(frames, frameInSet);
				}
			}
		}
	}

	public int getCycleIdSecond() {
		return this.cycleId * 723714239;
	}

	public int getCycleIdThird() {
		return this.cycleId * 723714239;
	}

	public int frameSpanSizeAlt() {
		return this.frameOffsetY * 376336401 - this.frameOffsetX * 1235860671;
	}

	boolean applyFrameSlotAlt(Model model, int frame, short[] buffer) {
		if (!isMayaAnimation(this, -953127569)) {
			int packed = this.frameIds[frame];
			ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 42);
			int frameInSet = packed & 65535;
			if (frames != null && ArchiveIndex.isVisibleOf(frames, frameInSet, (byte) -14)) {
				model.collectFrameItems(frames, frameInSet, buffer);
				return true;
			}

			return false;
		}

		return false;
	}

	/**
	 * Cached maya animation, or null for keyframe sequences; getFrameSequenceDefault matches it.
	 */
	public AnimMaya getFrameSequenceNullable() {
		if (isMayaAnimation(this, -953127569)) {
			return ResourceEntry.findCached(this.frameTransforms * -712766053, 24151884);
		}

		return null;
	}

	boolean applyFrameSlotThird(Model model, int frame, short[] buffer) {
		if (!isMayaAnimation(this, -953127569)) {
			int packed = this.frameIds[frame];
			ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 107);
			int frameInSet = packed & 65535;
			if (frames != null && ArchiveIndex.isVisibleOf(frames, frameInSet, (byte) -78)) {
				model.collectFrameItems(frames, frameInSet, buffer);
				return true;
			}

			return false;
		}

		return false;
	}

	boolean applyFrameSlotFourth(Model model, int frame, short[] buffer) {
		if (!isMayaAnimation(this, -953127569)) {
			int packed = this.frameIds[frame];
			ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 48);
			int frameInSet = packed & 65535;
			if (frames != null && ArchiveIndex.isVisibleOf(frames, frameInSet, (byte) -72)) {
				model.collectFrameItems(frames, frameInSet, buffer);
				return true;
			}

			return false;
		}

		return false;
	}

	/**
	 * Same blending order as applyFrameBlend, with this sequence as primary. Frame values are used
	 * as given, without the 16-bit cut, and fallbacks render from the model that was passed in.
	 * applyFrameBlendSecond matches it.
	 */
	Model2 applyFrameBlendAlt(Model2 model, int frame, AnimationSequence other, int otherFrame, boolean copy) {
		Model2 result = model;
		if (copy) {
			result = model.copy(false, true);
		}

		ShapeData shapeData;
		boolean deferPrimary;
		int packed;
		ArchiveIndex frames;
		if (isMayaAnimation(this, -953127569)) {
			AnimMaya animation = this.getFrameSequenceAt((byte) -60);
			if (animation == null) {
				return result;
			}

			if (!isMayaAnimation(other, -953127569) || this.frameMask != null) {
				result.applyMayaFrameMasked(animation.bundle, animation, frame, this.frameMask, false, !isMayaAnimation(other, -953127569));
				shapeData = animation.bundle;
				deferPrimary = false;
				frames = null;
			} else {
				result.applyMayaFrame(animation, frame);
				return result;
			}
		} else {
			packed = this.frameIds[frame];
			frames = SoundMode.getCachedSprite(packed >> 16, (byte) 74);
			frame = packed & 65535;
			if (frames == null) {
				return other.applyFrameFallback(model, otherFrame, 75425153);
			}

			if (!isMayaAnimation(other, -953127569) && (this.frameSecondary == null || -1 == otherFrame)) {
				result.applyFrame(frames, frame);
				return result;
			}

			shapeData = null;
			if (this.frameSecondary == null || -1 == otherFrame) {
				result.applyFrame(frames, frame);
				return result;
			}

			deferPrimary = isMayaAnimation(other, -953127569);
			if (!deferPrimary) {
				result.applyFrameMasked(frames, frame, this.frameSecondary, false);
			}
		}

		if (isMayaAnimation(other, -953127569)) {
			AnimMaya animation = other.getFrameSequenceAt((byte) -26);
			if (animation == null) {
				return result;
			}

			result.applyMayaFrameMasked(shapeData == null ? animation.bundle : shapeData, animation, otherFrame, this.frameMask, true, true);
		} else {
			packed = other.frameIds[otherFrame];
			ArchiveIndex loaded = SoundMode.getCachedSprite(packed >> 16, (byte) 101);
			ArchiveIndex otherFrames = loaded;
			otherFrame = packed & 65535;
			if (otherFrames == null) {
				return this.applyFrameFallback(model, frame, 75425153);
			}

			result.applyFrameMasked(otherFrames, otherFrame, this.frameSecondary, true);
		}

		if (deferPrimary && frames != null) {
			result.applyFrameMasked(frames, frame, this.frameSecondary, false);
		}

		result.finishFrames();
		return result;
	}

	public AnimMaya getFrameSequenceDefault() {
		if (isMayaAnimation(this, -953127569)) {
			return ResourceEntry.findCached(this.frameTransforms * -712766053, -108759216);
		}

		return null;
	}

	/**
	 * Same test as isMayaAnimation, without the guard.
	 */
	public boolean hasPrimaryFrame() {
		return this.frameTransforms * -712766053 >= 0;
	}

	boolean isFrameLoadedAlt(int frame) {
		if (!isMayaAnimation(this, -953127569)) {
			int packed = this.frameIds[frame];
			ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 70);
			int frameInSet = packed & 65535;
			if (frames == null) {
				return false;
			}

			return ArchiveIndex.isVisibleOf(frames, frameInSet, (byte) -4);
		}

		return false;
	}

	public void applyFrameItemsUnderlay(Model2 model, int frame) {
		int[] alternates = this.frameAlternates;
		if (alternates != null && frame < alternates.length) {
			if (!isMayaAnimation(this, -953127569) && SoundMode.getCachedSprite(this.frameIds[frame] >> 16, (byte) 101) != null) {
				int packed = this.frameAlternates[frame];
				ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 34);
				int frameInSet = packed & 65535;
				if (frames != null && frameInSet != 65535) {
					model.applyFrame(frames, frameInSet);
				}
			}
		}
	}

	/**
	 * Same result as isFrameOpaqueChecked, without the guard checks.
	 */
	public boolean isFrameOpaqueAlt(int frame) {
		if (this.leftHandItem * -1515357279 <= 0) {
			if (this.rightHandItem * -77618181 <= 0) {
				if (!isMayaAnimation(this, -953127569)) {
					int packed = this.frameIds[frame];
					ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 77);
					int frameInSet = packed & 65535;
					if (frames == null) {
						return false;
					}

					return frames.isMember(frameInSet, 4259584);
				} else {
					AnimMaya animation = ResourceEntry.findCached(this.frameTransforms * -712766053, -656374530);
					if (animation == null) {
						return false;
					}

					return animation.hasAlphaTransform(-832073500);
				}
			}

			return true;
		}

		return true;
	}

	/**
	 * Applies one frame for a renderer, turning the model by orientation & 3 before and back
	 * after. For keyframe sequences, a value with bit 31 set is interpolated toward the next
	 * frame, and any other value indexes frameIds directly. Maya sequences use the low 16 bits as
	 * the animation frame. With copy set the model is copied first, and a missing set or animation
	 * returns that copy unchanged.
	 */
	public Model2 renderFrame(SceneRenderer3 renderer, Model2 model, int frame, int orientation, boolean copy) {
		Model2 result = model;
		if ((frame & Integer.MIN_VALUE) != 0 && !isMayaAnim()) {
			// Packed value: bit 31 marks it, bit 30 allows wrapping to frame 0,
			// bits 16-29 are passed on to the model, bits 0-15 hold the frame index.
			int packedValue = frame >> 16 & 16383;
			boolean wrap = (frame & 1073741824) != 0;
			int index = frame & '\uffff';
			int nextIndex = index + 1;
			int frameCount = this.frameIds.length;
			// When the frame after the last is requested, this picks the next frame. With 3 frames
			// and index 2, nextIndex is 3. A decoded loopIndex of 2 turns it into 1. With no step
			// and the wrap bit set it becomes 0. Otherwise it stays at 3, which is out of range,
			// so no next frame is used.
			if (nextIndex >= frameCount) {
				// For the listed animation ids the last frame does not interpolate into any other
				// frame.
				if (ignoredIds.contains(this.animationId)) {
					nextIndex = -1;
				}
				else {
					int step = this.loopIndex;
					if (step * 1487560223 > 0) {
						nextIndex -= step * 1487560223;
					} else if (wrap) {
						nextIndex = 0;
					}
				}
			}

			int packed = this.frameIds[index];
			ArchiveIndex frames = ArchiveIndex.getArchive(packed >> 16);
			int frameInSet = 65535 & packed;
			int nextFrameInSet;
			ArchiveIndex nextFrames = null;
			if (nextIndex >= 0 && nextIndex < this.frameIds.length) {
				int nextPacked = this.frameIds[nextIndex];
				nextFrames = ArchiveIndex.getArchive(nextPacked >> 16);
				nextFrameInSet = 65535 & nextPacked;
			}
			else {
				nextFrameInSet = -1;
			}

			if (copy) {
				// The first copy flag is set unless the set reports isMemberAt for the frame. It
				// is also set when the set is missing.
				result = model.copyFor(renderer, !(frames != null && frames.isMemberAt(frameInSet)), true);
			}

			if (frames == null) {
				return result;
			}

			int rotation = orientation & 3;
			if (rotation == 1) {
				result.rotateY270Ccw();
			} else if (rotation == 2) {
				result.rotateY180Ccw();
			} else if (rotation == 3) {
				result.rotateY90Ccw();
			}

			// Passes the bits 16-29 value together with the current frame's length from
			// frameLengths, which has the same length as frameIds.
			result.interpolateFrames(renderer, frames, frameInSet, nextFrames, nextFrameInSet, packedValue, this.frameLengths[index]);
			if (rotation == 1) {
				result.rotateY90Ccw();
				return result;
			}

			if (rotation == 2) {
				result.rotateY180Ccw();
				return result;
			}

			if (rotation == 3) {
				result.rotateY270Ccw();
				return result;
			}

			return result;
		}

		if (!isMayaAnim()) {
			int packed = this.frameIds[frame];
			ArchiveIndex frames = ArchiveIndex.getArchive(packed >> 16);
			int frameInSet = packed & 65535;
			if (copy) {
				result = model.copyFor(renderer, !(frames != null && frames.isMemberAt(frameInSet)), true);
			}

			if (frames == null) {
				return result;
			}
			else {
				int rotation = orientation & 3;
				if (rotation == 1) {
					result.rotateY270Ccw();
				} else if (rotation == 2) {
					result.rotateY180Ccw();
				} else if (rotation == 3) {
					result.rotateY90Ccw();
				}

				result.applyFrameFor(renderer, frames, frameInSet);
				if (rotation == 1) {
					result.rotateY90Ccw();
					return result;
				}

				if (rotation == 2) {
					result.rotateY180Ccw();
					return result;
				}

				if (rotation == 3) {
					result.rotateY270Ccw();
				}

				return result;
			}
		}
		else {
			// The interpolation bits are dropped, because maya frames take only the index.
			int mayaFrame = frame & 65535;
			AnimMaya animation = AnimMaya.load(this.frameTransforms * -712766053);
			if (copy) {
				// For maya animations the first copy flag follows the animation's looping field
				// instead.
				result = model.copyFor(renderer, !(animation != null && animation.looping), true);
			}

			if (animation == null) {
				return result;
			}
			else {
				int rotation = orientation & 3;
				if (rotation == 1) {
					result.rotateY270Ccw();
				} else if (rotation == 2) {
					result.rotateY180Ccw();
				} else if (rotation == 3) {
					result.rotateY90Ccw();
				}

				result.applyMayaFrameFor(renderer, animation, mayaFrame);
				if (rotation == 1) {
					result.rotateY90Ccw();
					return result;
				}

				if (rotation == 2) {
					result.rotateY180Ccw();
					return result;
				}

				if (rotation == 3) {
					result.rotateY270Ccw();
				}

				return result;
			}
		}
	}

	/**
	 * Same steps and results as applyFrameBlendAlt.
	 */
	Model2 applyFrameBlendSecond(Model2 model, int frame, AnimationSequence other, int otherFrame, boolean copy) {
		Model2 result = model;
		if (copy) {
			result = model.copy(false, true);
		}

		ShapeData shapeData;
		boolean deferPrimary;
		int packed;
		ArchiveIndex frames;
		if (isMayaAnimation(this, -953127569)) {
			AnimMaya animation = this.getFrameSequenceAt((byte) 41);
			if (animation == null) {
				return result;
			}

			if (!isMayaAnimation(other, -953127569) || this.frameMask != null) {
				result.applyMayaFrameMasked(animation.bundle, animation, frame, this.frameMask, false, !isMayaAnimation(other, -953127569));
				shapeData = animation.bundle;
				deferPrimary = false;
				frames = null;
			} else {
				result.applyMayaFrame(animation, frame);
				return result;
			}
		} else {
			packed = this.frameIds[frame];
			frames = SoundMode.getCachedSprite(packed >> 16, (byte) 106);
			frame = packed & 65535;
			if (frames == null) {
				return other.applyFrameFallback(model, otherFrame, 75425153);
			}

			if (!isMayaAnimation(other, -953127569) && (this.frameSecondary == null || -1 == otherFrame)) {
				result.applyFrame(frames, frame);
				return result;
			}

			shapeData = null;
			if (this.frameSecondary == null || -1 == otherFrame) {
				result.applyFrame(frames, frame);
				return result;
			}

			deferPrimary = isMayaAnimation(other, -953127569);
			if (!deferPrimary) {
				result.applyFrameMasked(frames, frame, this.frameSecondary, false);
			}
		}

		if (isMayaAnimation(other, -953127569)) {
			AnimMaya animation = other.getFrameSequenceAt((byte) -46);
			if (animation == null) {
				return result;
			}

			result.applyMayaFrameMasked(shapeData == null ? animation.bundle : shapeData, animation, otherFrame, this.frameMask, true, true);
		} else {
			packed = other.frameIds[otherFrame];
			ArchiveIndex loaded = SoundMode.getCachedSprite(packed >> 16, (byte) 29);
			ArchiveIndex otherFrames = loaded;
			otherFrame = packed & 65535;
			if (otherFrames == null) {
				return this.applyFrameFallback(model, frame, 75425153);
			}

			result.applyFrameMasked(otherFrames, otherFrame, this.frameSecondary, true);
		}

		if (deferPrimary && frames != null) {
			result.applyFrameMasked(frames, frame, this.frameSecondary, false);
		}

		result.finishFrames();
		return result;
	}

	/**
	 * Same test as isFrameReady.
	 */
	boolean isFrameOpaque(int frame) {
		if (!isMayaAnimation(this, -953127569)) {
			int packed = this.frameIds[frame];
			ArchiveIndex frames = SoundMode.getCachedSprite(packed >> 16, (byte) 45);
			int frameInSet = packed & 65535;
			if (frames == null) {
				return false;
			}

			return ArchiveIndex.isVisibleOf(frames, frameInSet, (byte) -120);
		}

		return false;
	}

	/**
	 * Forwards to applyFrameItemsAt with a guard that passes its check.
	 */
	public boolean applyFrameItemsFlag(Model model, int frame, short[] buffer) {
		return this.applyFrameItemsAt(model, frame, buffer, (byte) -104);
	}

	@Override
	public int getDuration() {
		// A maya sequence reports the opcode 15 span, so 0 and 120 give 120. A keyframe sequence
		// reports its frame count, or 1 when opcode 1 was absent.
		if (this.isMayaAnim()) {
			return this.getFrameSpanDefault();
		} else {
			return this.frameLengths != null ? this.frameLengths.length : 1;
		}
	}

	@Override
	public int[] getFrameLengths() {
		return this.frameLengths;
	}

	@Override
	public int getFrameStep() {
		return this.loopIndex * 1487560223;
	}

	@Override
	public int getId() {
		return this.animationId;
	}

	@Override
	public int getLeftHandItem() {
		// Keeps -1 unchanged and otherwise subtracts 512, so a stored 1024 reads as 512.
		return this.leftHandItem * -1515357279 == -1 ? -1 : this.leftHandItem * -1515357279 - 512;
	}

	@Override
	public int getNumFrames() {
		// A maya sequence reports the opcode 15 span. A keyframe sequence reports the length of
		// frameIds, or 1 when it is null.
		if (this.isMayaAnim()) {
			return this.getFrameSpanDefault();
		} else {
			return this.frameIds != null ? this.frameIds.length : 1;
		}
	}

	@Override
	public int getRestartMode() {
		// Returns the opcode 11 value, the default 2, or the last value given to setRestartMode.
		return this.restartMode * 1141839381;
	}

	@Override
	public int getRightHandItem() {
		// Keeps -1 unchanged and otherwise subtracts 512, the same rule as getLeftHandItem.
		return this.rightHandItem * -77618181 == -1 ? -1 : this.rightHandItem * -77618181 - 512;
	}

	@Override
	public boolean isMayaAnim() {
		return isMayaAnimation(this, -953127569);
	}

	/**
	 * Same as isFrameLoaded, with a guard that does not throw.
	 */
	public boolean isFrameActive(int frame) {
		return this.isFrameLoaded(frame, 1568311551);
	}


	public int getFrameSpanDefault() {
		return this.getFrameSpan(-678896299);
	}

	public Model2 applyFrameWithOffset(Model2 model, int frame, int orientation, boolean copy) {
		return this.applyFrameOffset(model, frame, orientation, copy, (byte) -117);
	}

	public Model2 applyFrameWithDefault(Model2 model, int frame) {
		return this.applyFrameFallback(model, frame, 75425153);
	}

	/**
	 * Forwards to the opacity test of isFrameOpaqueChecked; it does not check the index range.
	 */
	public boolean hasFrameAtIndex(int frame) {
		return this.isFrameOpaqueChecked(frame, (byte) 0);
	}

	@Override
	public void setRestartMode(int mode) {
		// Encodes mode the same way the constructor does, so getRestartMode returns it unchanged.
		this.restartMode = mode * 257755453;
	}

	static {
		assertionsOff = true;
		// The set is immutable, so the ids renderFrame tests stay fixed for the life of the class.
		ignoredIds = ImmutableSet.of(472, 1729);
	}
}
