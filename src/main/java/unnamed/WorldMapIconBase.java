/*
 * Gives world map icons shared hit testing. Each instance keeps an anchor, a location and a base
 * point (baseX, baseY), while subclasses supply the frame, width, height and kind index. Hit tests
 * first try an aligned region box, sized by getWidth and getHeight and aligned by the config found
 * through the kind index. They then try a frame box centred horizontally on base x and spanning
 * the frame's tile height from base y. Static helpers load icon data from two archives, creating a
 * shared executor on first use, and set the archive held by StructDefinition.
 */
package unnamed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;

public abstract class WorldMapIconBase implements WorldMapIcon {
public static final int NONE = 0;

/**
 * Stores the archive in the static StructDefinition.loader, replacing any previous one.
 */
public static void setSource(Archive loader, int guard) {
	try {
		StructDefinition.loader = loader;
	} catch (RuntimeException e) {
		throw MapRegion3.wrapException(e, "ha.ax()");
	}
}


WorldMapIconBase(Location anchor, Location location) {
	this.anchor = anchor;
	this.location = location;
}


static final int CLICK_RADIUS = 65;

  public static AnimMaya loadIcon(Archive workingModels, Archive textureSource, int id, byte guard) {
     // The id packs the first archive's group in its high 16 bits and its file in the low 16 bits;
     // for example, 0x00030005 gives group 3, file 5.
     int group = id >> 16 & 0xFFFF;
     int file = 0xFFFF & id;
     try {
           byte[] packed = workingModels.getFile(group, file, -373357731);
           if (packed == null) {
                 if(guard <= 1)
                      throw new IllegalStateException();
                 return null;
           }
           // second archive key is built from bytes 1 (high) and 2 (low) of the first entry
           file = (packed[1] & 255) << 8;
           group = 255 & packed[2];
           // For example, bytes 0x01 and 0x02 give group 0x0102, which is 258, read as file 0 of
           // textureSource. If either lookup finds no data, the result is null.
           packed = textureSource.getFile(group | file, 0, -373357731);
           if (packed == null) {
                 if(guard <= 1)
                      throw new IllegalStateException();
                 return null;
           }
           if(guard <= 1)
                throw new IllegalStateException();
           // The executor is created once, by the first call that gets this far. It has no core
           // threads, and its maximum size and queue capacity are derived from
           // availableProcessors, with the queue holding 100 extra slots.
           if (AnimMaya.executor == null) {
                 if(guard <= 1)
                      throw new IllegalStateException();
                 AnimMaya.cpuCount = Runtime.getRuntime().availableProcessors() * -1142374557;
                 AnimMaya.executor = new ThreadPoolExecutor(0, AnimMaya.cpuCount * 701938251, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(AnimMaya.cpuCount * 1474348364 + 100), new AnimThreadFactory());
           }
     } catch (RuntimeException e) {
           throw MapRegion3.wrapException(e, "ha.ax()");
     }
     // Any exception from the AnimMaya constructor, checked or not, becomes a null return rather
     // than a wrapped error.
     try {
           return new AnimMaya(workingModels, textureSource, id);
     } catch (Exception e) {
           return null;
     }
}

public static boolean hitTest(WorldMapIconBase icon, int screenX, int screenY) {
	if (icon == null)
		icon.containsPointStrict(screenX, screenX);
	// The region box is tried first, then the frame box, and a hit in either is enough.
	if (icon.isInsideRegion(screenX, screenY, (byte) 32))
		return true;
	if (icon.isInsideFrame(screenX, screenY, (byte) -109))
		return true;
	return false;
}


public static boolean isVisibleAt(WorldMapIconBase icon, int x, int y) {
	if (icon == null)
		icon.isWithinFrame(x, x);
	// Uses the same box test as isInsideRegion: a negative kind index means there is no config, so
	// the point is never visible.
	if (!icon.isTypeValid(2002370603))
		return false;
	ConfigLoader config = NameHasher.getConfig(icon.getKindIndex(1709064084), -195354762);
	int width = icon.getWidth(1358393581);
	int height = icon.getHeight(15477978);
	// Alignment code 0 centres the box on base x, 1 places it to the left ending at base x, and 2
	// places it to the right starting at base x. For example, with base 100 and width 10, x may be
	// 95 to 105, 91 to 100, or 100 to 109. A code outside 0 to 2 skips the x check entirely.
	switch (config.xAlign.code * 1803488725) {
	case 0:
		if (x < -109464629 * icon.baseX - width / 2)
			return false;
		if (x > icon.baseX * -109464629 + width / 2)
			return false;
		break;
	case 1:
		if (x > icon.baseX * -109464629)
			return false;
		if (x <= -109464629 * icon.baseX - width)
			return false;
		break;
	case 2:
		if (x < -109464629 * icon.baseX)
			return false;
		if (x >= -109464629 * icon.baseX + width)
			return false;
		break;
	}
	// Y alignment mirrors x: code 0 centres the box on base y, 1 ends the box at base y, and 2
	// starts it there.
	switch (config.yAlign.index * 18447519) {
	case 0:
		if (y < -1566758793 * icon.baseY - height / 2)
			return false;
		if (y > height / 2 + -1566758793 * icon.baseY)
			return false;
		break;
	case 1:
		if (y <= -1566758793 * icon.baseY - height)
			return false;
		if (y > -1566758793 * icon.baseY)
			return false;
		break;
	case 2:
		if (y < -1566758793 * icon.baseY)
			return false;
		if (y >= -1566758793 * icon.baseY + height)
			return false;
		break;
	}
	return true;
}

public static boolean hitTestAny(WorldMapIconBase icon, int screenX, int screenY, int hoverRadiusIcon) {
	if (icon == null)
		icon.isNear(screenX, screenX, screenX);
	boolean insideFrame;
	try {
		// Any RuntimeException from either box test is rethrown wrapped with the tag "ha.aa()",
		// the same tag isNear uses.
		if (icon.isInsideRegion(screenX, screenY, (byte) 118)) {
			if (hoverRadiusIcon == 456888267)
				throw new IllegalStateException();
			return true;
		}
		insideFrame = icon.isInsideFrame(screenX, screenY, (byte) -54);
	} catch (RuntimeException e) {
		throw MapRegion3.wrapException(e, "ha.aa()");
	}
	if (insideFrame)
		return true;
	return false;
}

/**
 * Consults the aligned region, then the frame box.
 */
boolean isNear(int x, int y, int guard) {
	boolean inside;
	try {
		if (this.isInsideRegion(x, y, (byte) 118)) {
			if (guard == 456888267)
				throw new IllegalStateException();
			return true;
		}
		inside = this.isInsideFrame(x, y, (byte) -54);
	} catch (RuntimeException e) {
		throw MapRegion3.wrapException(e, "ha.aa()");
	}
	if (inside)
		return true;
	return false;
}

boolean containsPoint(int x, int y) {
	if (this.isInsideRegion(x, y, (byte) 98))
		return true;
	if (this.isInsideFrame(x, y, (byte) -125))
		return true;
	return false;
}


static final int HOVER_RADIUS = 68;

/**
 * Frame box test: x must lie within half the frame's scaled tileX of base x, and y must run from
 * base y to base y plus the scaled tileY, with all edges inclusive. With no frame the result is
 * false; isWithinFrame and isInsideIconBox compute the same result.
 */
boolean isInsideBounds(int x, int y) {
	ClientHelper frame = this.getFrame(1655139147);
	if (frame == null)
		return false;
	if (x < -109464629 * this.baseX - frame.tileX * 551047763 / 2)
		return false;
	if (x > -109464629 * this.baseX + 551047763 * frame.tileX / 2)
		return false;
	if (y < -1566758793 * this.baseY)
		return false;
	if (y > -1566758793 * this.baseY + frame.tileY * 513853539)
		return false;
	return true;
}

boolean isWithinFrame(int x, int y) {
	ClientHelper frame = this.getFrame(1050041295);
	if (frame == null)
		return false;
	if (x < -109464629 * this.baseX - frame.tileX * 551047763 / 2)
		return false;
	if (x > frame.tileX * 551047763 / 2 + this.baseX * -109464629)
		return false;
	if (y < this.baseY * -1566758793)
		return false;
	if (y > -1566758793 * this.baseY + frame.tileY * 513853539)
		return false;
	return true;
}

/**
 * This region test is the first check in hitTest, isNear and the other point checks. Alignment
 * codes act as in isVisibleAt, whether an edge counts as inside depends on the alignment, and
 * RuntimeExceptions are wrapped with "ha.af()".
 */
boolean isInsideRegion(int x, int y, byte guard) {
	try {
		if (!this.isTypeValid(-226528673)) {
			if (guard <= -1)
				throw new IllegalStateException();
			return false;
		}
		ConfigLoader config = NameHasher.getConfig(this.getKindIndex(1558936929), -2092051955);
		int width = this.getWidth(1672400971);
		int height = this.getHeight(-157162557);
		switch (config.xAlign.code * 1803488725) {
		case 0:
			if (x < -109464629 * this.baseX - width / 2)
				return false;
			if (guard <= -1)
				throw new IllegalStateException();
			if (x > width / 2 + -109464629 * this.baseX) {
				if (guard <= -1)
					throw new IllegalStateException();
				return false;
			}
			break;
		case 1:
			if (x <= -109464629 * this.baseX - width)
				return false;
			if (guard <= -1)
				throw new IllegalStateException();
			if (x > this.baseX * -109464629) {
				if (guard <= -1)
					throw new IllegalStateException();
				return false;
			}
			break;
		case 2:
			if (x < -109464629 * this.baseX)
				return false;
			if (guard <= -1)
				throw new IllegalStateException();
			if (x >= this.baseX * -109464629 + width) {
				if (guard <= -1)
					throw new IllegalStateException();
				return false;
			}
			break;
		}
		switch (config.yAlign.index * 18447519) {
		case 0:
			if (y < -1566758793 * this.baseY - height / 2)
				return false;
			if (guard <= -1)
				throw new IllegalStateException();
			// Under int wraparound, 1566758793 * -baseY equals -1566758793 * baseY, so this is the
			// same base y as in the other branches.
			if (y > 1566758793 * -this.baseY + (height / 2)) {
				if (guard <= -1)
					throw new IllegalStateException();
				return false;
			}
			break;
		case 1:
			if (y <= -1566758793 * this.baseY - height)
				return false;
			if (guard <= -1)
				throw new IllegalStateException();
			if (y > -1566758793 * this.baseY) {
				if (guard <= -1)
					throw new IllegalStateException();
				return false;
			}
			break;
		case 2:
			if (y < -1566758793 * this.baseY)
				return false;
			if (guard <= -1)
				throw new IllegalStateException();
			if (y >= -1566758793 * this.baseY + height) {
				if (guard <= -1)
					throw new IllegalStateException();
				return false;
			}
			break;
		}
		return true;
	} catch (RuntimeException e) {
		throw MapRegion3.wrapException(e, "ha.af()");
	}
}

/**
 * A null frame makes every frame box test return false.
 */
abstract ClientHelper getFrame(int guard);


abstract int getPriority();

/**
 * Uses the same condition as isTypeValid, without the exception wrapping.
 */
boolean hasType() {
	return this.getKindIndex(2144838874) >= 0;
}

abstract int getHeight(int guard);

abstract int getWidth(int guard);

public abstract int getVariant();

boolean isTypeValid(int guard) {
	try {
		if (this.getKindIndex(1790680297) >= 0) {
			if (guard == -1566976160)
				throw new IllegalStateException();
			return true;
		}
		return false;
	} catch (RuntimeException e) {
		throw MapRegion3.wrapException(e, "ha.an()");
	}
}

/**
 * A negative result means the icon has no kind, so the region test reports no hit.
 */
public abstract int getKindIndex(int guard);

boolean isTouching(int x, int y) {
	if (this.isInsideRegion(x, y, (byte) 68))
		return true;
	if (this.isInsideFrame(x, y, (byte) -63))
		return true;
	return false;
}

boolean containsPointStrict(int x, int y) {
	if (this.isInsideRegion(x, y, (byte) 32))
		return true;
	if (this.isInsideFrame(x, y, (byte) -109))
		return true;
	return false;
}

abstract ClientHelper getDefaultFrame();

boolean isInsideFrame(int x, int y, byte guard) {
	try {
		ClientHelper model = this.getFrame(1526752935);
		if (model == null) {
			if (guard >= 0)
				throw new IllegalStateException();
			return false;
		}
		// The half width comes from integer division after scaling; a scaled tileX of 5 gives 2,
		// so x spans base minus 2 to base plus 2.
		if (x < -109464629 * this.baseX - 551047763 * model.tileX / 2)
			return false;
		if (x > 551047763 * model.tileX / 2 + -109464629 * this.baseX) {
			if (guard >= 0)
				throw new IllegalStateException();
			return false;
		}
		if (y < this.baseY * -1566758793)
			return false;
		if (guard >= 0)
			throw new IllegalStateException();
		if (y > -1566758793 * this.baseY + 513853539 * model.tileY)
			return false;
		return true;
	} catch (RuntimeException e) {
		throw MapRegion3.wrapException(e, "ha.aw()");
	}
}

abstract int getDepth();

boolean isInsideIconBox(int x, int y) {
	ClientHelper frame = this.getFrame(1774954032);
	if (frame == null)
		return false;
	if (x < this.baseX * -109464629 - frame.tileX * 551047763 / 2)
		return false;
	if (x > frame.tileX * 551047763 / 2 + this.baseX * -109464629)
		return false;
	if (y < this.baseY * -1566758793)
		return false;
	if (y > this.baseY * -1566758793 + 513853539 * frame.tileY)
		return false;
	return true;
}

@Override
public WorldPoint getCoordinate() {
	// Goes through getLocation, so a subclass that overrides it changes the point. Each of x, y
	// and plane is multiplied by its own constant before the WorldPoint is built.
	Location location = this.getLocation();
	return new WorldPoint(-1474767161 * location.x, location.y * -130746461, -792300737 * location.plane);
}
/**
 * baseX and baseY hold scaled values: every read multiplies by -109464629 for x or -1566758793 for
 * y to get the position used in hit tests.
 */
int baseX;
int baseY;
public final Location anchor;
public final Location location;
/**
 * Reports the kind index as the icon type.
 */
@Override
public int getType() {
	return this.getKindIndex(1840294121);
}

public Location getLocation() {
	return this.location;
}

}
