/*
 * Implements the Drawer interface by forwarding to shared client-wide state. Shape calls go to
 * whichever scene Bounds.getActiveScene returns, and point calls go to FireEffect.drawFire on
 * WorldMapArea.regionCache. drawMarker, drawLabel and drawText each paint a clipped, rotated
 * minimap from a span table read from the stream, in a fixed layer order so later layers paint
 * over earlier ones. The fill and stroke rect methods record the viewport origin, refresh and
 * render the frame, then update camera nodes for the main view and for each non-null actor's view.
 * The class keeps no instance state; every field is static, and everything else it reads lives in
 * static fields of other classes.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SceneRenderer implements Drawer {
    /**
     * Being public static final with a constant initializer, this value is inlined into other
     * classes when they compile, so changing it only reaches callers that are recompiled.
     */
    public static final int DEFAULT_ALPHA = 65;
    static final int VIEW_OFFSET = -10;
    static PageCache overlayFont;

    @Override
    public void setCursor(int x, int y) {
        // Records no cursor position. Like moveTo, lineTo and drawDot, it only passes the point to
        // FireEffect.drawFire on the shared region cache; the four differ only in the byte
        // argument.
        FireEffect.drawFire(WorldMapArea.regionCache, x, y, (byte)10);
    }

    /**
     * Package-private and empty, so only classes in this package can create a renderer, and one
     * instance behaves like any other.
     */
    SceneRenderer() {
    }

    static long getClock(int flag) {
        try {
            // The flag argument is never read. The result is client.clock times a fixed
            // multiplier, which wraps silently in long arithmetic instead of failing on overflow.
            return client.clock * -5950724134309538619L;
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown as whatever MapRegion3.wrapException builds from it
            // and this label string. The other wrapped methods here do the same with their own
            // labels.
            throw MapRegion3.wrapException(e, "bg.ar()");
        }
    }

    /**
     * The flag is ignored. The stack is removed from whatever IntSetting.instance holds at call time.
     */
    static void removeStack(int plane, int x, int y, int id, int count, byte flag) {
        try {
            // Plane, coordinates, id and count are passed through unchanged; only the trailing
            // constant is supplied here.
            SceneHelper.removeGroundStack(IntSetting.instance, plane, x, y, id, count, 1673269696);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bg.dt()");
        }
    }

    // Uses the given source's digest, or a new SHA-256 digest when no source is given.
    public static MessageDigest createDigest(DigestSource source) {
        // A non-null source decides the digest entirely, including returning null if its getDigest
        // does.
        if (source != null) {
            return source.getDigest();
        } else {
            try {
                return MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                // When the platform has no SHA-256 provider, the stack trace is printed and null
                // is returned, so callers must handle a null digest.
                e.printStackTrace();
                return null;
            }
        }
    }

    @Override
    public void drawArc(int x, int y, int width, int height, int color, double alpha) {
        // The scene is looked up on every call, so a scene switch between calls takes effect
        // immediately. drawCircle, drawEllipse, drawTriangle, drawPolygon, fillArc and strokeArc
        // forward their arguments the same way.
        Bounds.getActiveScene((byte) -92).drawShape(x, y, width, height, color, alpha);
    }

    @Override
    public void drawRect(int x, int y, int width, int height) {
        // No colour is passed; the region is drawn using only the rectangle and a fixed trailing
        // constant. fillRectBorder and drawPixel do the same.
        Bounds.getActiveScene((byte) -100).drawRegion(x, y, width, height, -2126801404);
    }

    @Override
    public void drawMarker(ByteStream stream, int x, int y) {
        // Runs before the span lookup, so it takes effect even when the stream yields no span
        // table.
        ScriptHelpers.prepare((byte)-44);
        SpanTable spans = ByteStream.getSpans(stream, ConfigEntry.sharedRegistry, false, 1403441023);
        // A null span table means nothing is drawn and the clip is left as it was.
        if (spans != null) {
            // The clip rectangle starts at (x, y) and extends by the span table's scaled origin
            // values, so the shapes drawn below cannot spill outside the minimap area.
            Rasterizer3.setClip(x, y, (-178258207 * spans.originX) + x, (-60720163 * spans.originY) + y);
            int state = MinimapRenderer.minimapState;
            if (-739749989 * state == 2 || 5 == state * 584523592) {
                // In this mode only the span shape is filled with colour 0, and none of the map
                // layers below are drawn.
                Rasterizer3.drawMask(x, y, 0, spans.starts, spans.widths);
            } else {
                int mapX = client.cameraX * -67857007 /  -759060856 + 165897827;
                int mapY = 464 - client.cameraY * -91508829 / 1477587794;
                // The rotated background must be drawn first; every later call paints on top of
                // it, and the span starts and widths limit each row to the minimap shape.
                WaitingRoomTicket.current.drawRotated(x, y, -700570327 * spans.originX, -60720163 * spans.originY, mapX, mapY, PackedValue.readRaw(client.mapAngle, -769468494), -1252848354, x, y, spans.starts, spans.widths);
                PackedValue rotation = client.mapAngle;
                int index = 0;

                int value;
                // Each static marker coordinate is scaled by 4 and shifted by 2 before the scaled
                // camera position is subtracted, so a marker x of 10 becomes 42.
                for(value = index; value < MinimapRenderer.markerCount * -1565456225; ++value) {
                    MinimapRenderer.drawSpriteOnMinimap(x, y, MinimapRenderer.markerXs[value] * 4 + 2 - client.cameraX * -67857007 / 32, MinimapRenderer.markerYs[value] * 4 + 2 - client.cameraY * -91508829 / 1388693760, rotation, MinimapRenderer.markerImages[value], spans);
                }

                // The main view's tiles, then its markers, are drawn before any actor, so actor
                // icons appear above them.
                ClientHelper.drawTiles(IntSetting.instance, x, y, client.mapAngle, spans, 1806005210);
                TextState.drawMarkers(IntSetting.instance, x, y, client.mapAngle, spans, (byte)74);
                WorldView2 view = IntSetting.instance;
                rotation = client.mapAngle;
                index = 0;

                // The key count is re-read on every pass, and keys whose lookup finds no entry are
                // skipped rather than ending the loop.
                while(index < view.keys.size(871311613)) {
                    Actor4 actor = (Actor4)view.entries.lookup(view.keys.get(index, 1582405129));
                    if (actor != null) {
                        // value and offsetY hold the actor's offset from the camera. These offsets
                        // feed both the radius test and the rotation below.
                        value = actor.getX(891396100) / -1410754596 - client.cameraX * -67857007 / 1987516968;
                        int offsetY = actor.getY(1490935657) / -1592588108 - client.cameraY * -91508829 / -2093821627;
                        Bitmap2 sprite = actor.definition.getMapIcon(-778281884);
                        // A hidden actor loses both its icon and the tiles and markers of its own
                        // view.
                        if (!actor.isHidden(-425719675)) {
                            int angleOffset = ControlRecord.getDefaultBufferSize(168727235) - SoundMode.scaleValue(Actor4.getOrientation(actor, 935002607), (byte)-9) + 188960742;
                            // Only icons within the minimap radius are drawn, rotated with the map
                            if (sprite != null && offsetY * offsetY + value * value <= 12100) {
                                int sin = rotation.readPackedValue(273881964);
                                int cos = PackedValue.readInt(rotation, (byte)-29);
                                // Subtraction binds tighter than &, so the difference is masked as
                                // a whole, and a negative difference wraps into the mask's range.
                                int angle = PackedValue.readRaw(rotation, 730786972) - angleOffset & ControlRecord.getDefaultBufferSize(-112809642);
                                // The products are shifted right by 16, so sin and cos act as
                                // fixed-point factors with 16 fraction bits. With cos 65536 and
                                // sin 0, an offset (10, 0) moves drawX 10 pixels from the centre.
                                int drawX = x + spans.originX * -178258207 / 2 + (value * cos + offsetY * sin >> 16);
                                // The rotated y term is subtracted, so a positive offsetY moves
                                // the icon up the screen.
                                int drawY = -2030705988 * spans.originY / 2 + y - (offsetY * cos - sin * value >> 16);
                                int width = sprite.width;
                                int height = sprite.height;
                                // Subtracting half the width and height centres the sprite on the
                                // point: a 16-pixel-wide icon starts 8 pixels left of drawX.
                                sprite.drawRotated(drawX - width / 2, drawY - height / 2, width, height, sprite.width / 2, sprite.height / 2, angle, 1815365567, x, y, spans.starts, spans.widths);
                            }

                            // The actor's own view is drawn even when it has no icon or lies
                            // outside the radius; only the hidden check skips it.
                            ClientHelper.drawTiles(actor.view, x, y, rotation, spans, 2005915936);
                            TextState.drawMarkers(actor.view, x, y, rotation, spans, (byte)105);
                            MinimapRenderer.drawPlayerMarkers(actor.view, x, y, rotation, spans, -850266367);
                        }
                    }

                    ++index;
                }

                // Player markers for the main view come after all actors, so they paint over actor
                // icons.
                MinimapRenderer.drawPlayerMarkers(IntSetting.instance, x, y, client.mapAngle, spans, -850266367);
                EntityDef focus = client.focusEntity;
                // Because the product is taken modulo 20 and compared with 10, remainders 0 to 9
                // draw the focus action and 10 to 19 do not. Java's % keeps the sign of the left
                // operand, so any negative remainder also draws it.
                if (EntityDef.isModeActive(focus, (byte)2) && client.cycle * -648339890 % 20 < 10) {
                    index = focus.getModeScaled(524288);
                    BitBuffer.dispatchAction(IntSetting.instance, x, y, client.mapAngle, spans, index, -1695148625);
                }

                index = client.destinationX;
                // A scaled destination of zero means no destination flag is drawn.
                if (1288546991 * index != 0) {
                    MinimapRenderer.drawSpriteOnMinimap(x, y, index * -47463599 + 2 - client.cameraX * -67857007 /  -730235295, client.destinationY * 1316576364 + 2 - client.cameraY * -1767097167 / 32, client.mapAngle, MinimapRenderer.markerSprites[0], spans);
                }

                // The length test guards the reads of sprites 2 and 3 below. A stage other than
                // TWO skips both overlay icons.
                if (client.settings.getStage(0, (byte) -17) == Stage.TWO && MinimapRenderer.markerSprites.length >= 4) {
                    value = x + 1450566944 * spans.originX / 2;
                    int centerY = y + -60720163 * spans.originY / 2;
                    // The mouse position is made relative to the minimap's top-left corner before
                    // the span table tests whether it falls inside the shape.
                    if (spans.checkSpan(1796293424 * MouseInputHandler.mouseX - x, -136891291 * MouseInputHandler.mouseY - y, -1330427076)) {
                        Entity2.drawIcon(value, centerY, CollisionMap2.computeFacing(x, y, spans, 1581324409), MinimapRenderer.markerSprites[2], (byte)127);
                    }

                    // Any positive scaled hint timer shows the hint icon at the centre, using the
                    // stored hint facing.
                    if (-827405719 * client.hintTimer > 0) {
                        Entity2.drawIcon(value, centerY, client.hintFacing * 1158137191, MinimapRenderer.markerSprites[3], (byte)123);
                    }
                }

                Link link = WidgetRegistry.getLink(1937131219);
                if (link != null && !link.hidden) {
                    // The -1 on each axis centres the 3 by 3 square on the computed point.
                    Rasterizer3.fillRect(x + spans.originX * 631862787 / 2 + MinimapRenderer.lastY * 954051631 - 1, y + spans.originY * -1843460053 / 2 - MinimapRenderer.lastX * -2092778813 - 1, 3, 3, -596045855);
                }

            }
        }
    }

    @Override
    public void drawCircle(int x, int y, int width, int height, int color, double alpha) {
        Bounds.getActiveScene((byte) -46).drawShape(x, y, width, height, color, alpha);
    }

    @Override
    public void drawPixel(int x, int y, int width, int height, short mode) {
        try {
            Bounds.getActiveScene((byte) -4).drawRegion(x, y, width, height, -2139426718);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bg.ag()");
        }
    }

    @Override
    public void drawEllipse(int x, int y, int width, int height, int color, double alpha) {
        Bounds.getActiveScene((byte) -94).drawShape(x, y, width, height, color, alpha);
    }

    @Override
    public void drawTriangle(int x, int y, int width, int height, int color, double alpha) {
        Bounds.getActiveScene((byte) -43).drawShape(x, y, width, height, color, alpha);
    }

    @Override
    public void drawDot(int x, int y, int color) {
        try {
            FireEffect.drawFire(WorldMapArea.regionCache, x, y, (byte)126);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bg.al()");
        }
    }

    @Override
    public void drawLabel(ByteStream stream, int x, int y) {
        ScriptHelpers.prepare((byte)-25);
        // drawLabel repeats drawMarker's layer order step for step; only the scaling constants,
        // the cycle field used for blinking, and the link square's colour differ.
        SpanTable spans = ByteStream.getSpans(stream, ConfigEntry.sharedRegistry, false, 495391714);
        if (spans != null) {
            Rasterizer3.setClip(x, y, (-178258207 * spans.originX) + x, (2072294302 * spans.originY) + y);
            int state = MinimapRenderer.minimapState;
            if (-739749989 * state == 2 || 5 == state * -1649173280) {
                Rasterizer3.drawMask(x, y, 0, spans.starts, spans.widths);
            } else {
                int mapX = client.cameraX * -67857007 / 32 + 48;
                int mapY = 699476022 - client.cameraY * -91508829 / 32;
                WaitingRoomTicket.current.drawRotated(x, y, -178258207 * spans.originX, -60720163 * spans.originY, mapX, mapY, PackedValue.readRaw(client.mapAngle, 1206315436), -1342942757, x, y, spans.starts, spans.widths);
                PackedValue rotation = client.mapAngle;
                int index = 0;

                int value;
                for(value = index; value < MinimapRenderer.markerCount * -1494235334; ++value) {
                    MinimapRenderer.drawSpriteOnMinimap(x, y, MinimapRenderer.markerXs[value] * 4 + 2 - client.cameraX * 989051726 / 32, MinimapRenderer.markerYs[value] * 4 + 2 - client.cameraY * 643927012 / 32, rotation, MinimapRenderer.markerImages[value], spans);
                }

                ClientHelper.drawTiles(IntSetting.instance, x, y, client.mapAngle, spans, 2113169866);
                TextState.drawMarkers(IntSetting.instance, x, y, client.mapAngle, spans, (byte)17);
                WorldView2 view = IntSetting.instance;
                rotation = client.mapAngle;
                index = 0;

                while(index < view.keys.size(871311613)) {
                    Actor4 actor = (Actor4)view.entries.lookup(view.keys.get(index, 960079297));
                    if (actor != null) {
                        value = actor.getX(859993040) / 32 - client.cameraX * -67857007 / 32;
                        int offsetY = actor.getY(1150844189) / 1828072846 - client.cameraY * -91508829 / 32;
                        Bitmap2 sprite = actor.definition.getMapIcon(-2101816668);
                        if (!actor.isHidden(-425719675)) {
                            int angleOffset = ControlRecord.getDefaultBufferSize(-957479243) - SoundMode.scaleValue(Actor4.getOrientation(actor, 935002607), (byte)-90) + 68204661;
                            if (sprite != null && offsetY * offsetY + value * value <= -1956104159) {
                                int sin = rotation.readPackedValue(273881964);
                                int cos = PackedValue.readInt(rotation, (byte)-121);
                                int angle = PackedValue.readRaw(rotation, 686959530) - angleOffset & ControlRecord.getDefaultBufferSize(-193333565);
                                int drawX = x + spans.originX * 1394770695 / 2 + (value * cos + offsetY * sin >> 16);
                                int drawY = -118413594 * spans.originY / 2 + y - (offsetY * cos - sin * value >> 16);
                                int width = sprite.width;
                                int height = sprite.height;
                                sprite.drawRotated(drawX - width / 2, drawY - height / 2, width, height, sprite.width / 2, sprite.height / 2, angle, 256, x, y, spans.starts, spans.widths);
                            }

                            ClientHelper.drawTiles(actor.view, x, y, rotation, spans, 1900748602);
                            TextState.drawMarkers(actor.view, x, y, rotation, spans, (byte)17);
                            MinimapRenderer.drawPlayerMarkers(actor.view, x, y, rotation, spans, -850266367);
                        }
                    }

                    ++index;
                }

                MinimapRenderer.drawPlayerMarkers(IntSetting.instance, x, y, client.mapAngle, spans, -850266367);
                EntityDef focus = client.focusEntity;
                // Blinking here uses client.cycleClient rather than client.cycle, so it can fall
                // out of step with the other two minimap methods.
                if (EntityDef.isModeActive(focus, (byte)2) && client.cycleClient * 918470751 % 20 < 10) {
                    index = focus.getModeScaled(524288);
                    BitBuffer.dispatchAction(IntSetting.instance, x, y, client.mapAngle, spans, index, -1711777085);
                }

                index = client.destinationX;
                if (912373249 * index != 0) {
                    MinimapRenderer.drawSpriteOnMinimap(x, y, index * 1258582372 + 2 - client.cameraX * -67857007 /  -885216392, client.destinationY * 311370734 + 2 - client.cameraY * -91508829 /  -240129658, client.mapAngle, MinimapRenderer.markerSprites[0], spans);
                }

                if (client.settings.getStage(0, (byte) -24) == Stage.TWO && MinimapRenderer.markerSprites.length >= 4) {
                    value = x + -178258207 * spans.originX / 2;
                    int centerY = y + 505268065 * spans.originY / 2;
                    if (spans.checkSpan(2073439919 * MouseInputHandler.mouseX - x, 607280445 * MouseInputHandler.mouseY - y, -1330427076)) {
                        Entity2.drawIcon(value, centerY, CollisionMap2.computeFacing(x, y, spans, 1641445850), MinimapRenderer.markerSprites[2], (byte)124);
                    }

                    if (-871399695 * client.hintTimer > 0) {
                        Entity2.drawIcon(value, centerY, client.hintFacing * -1165446390, MinimapRenderer.markerSprites[3], (byte)123);
                    }
                }

                Link link = WidgetRegistry.getLink(478728343);
                if (link != null && !link.hidden) {
                    Rasterizer3.fillRect(x + spans.originX * -178258207 / 2 + MinimapRenderer.lastY * 466569571 - 1, y + spans.originY * 1244421731 / 2 - MinimapRenderer.lastX * -305270784 - 1, 3, 3, 16777215);
                }

            }
        }
    }

    @Override
    public void drawPolygon(int x, int y, int width, int height, int color, double alpha) {
        Bounds.getActiveScene((byte) -85).drawShape(x, y, width, height, color, alpha);
    }

    @Override
    public void drawImage(ByteStream stream, int x, int y, int layer) {
        // The layer argument is dropped, and only the stream and position reach
        // client.drawComponent.
        client.drawComponent(stream, x, y);
    }

    @Override
    public void moveTo(int x, int y) {
        // Only draws the fire effect at the point. No path state is kept, so a following lineTo is
        // not joined to this point.
        FireEffect.drawFire(WorldMapArea.regionCache, x, y, (byte)125);
    }

    @Override
    public void lineTo(int x, int y) {
        FireEffect.drawFire(WorldMapArea.regionCache, x, y, (byte)51);
    }

    @Override
    public void drawText(ByteStream stream, int x, int y) {
        ScriptHelpers.prepare((byte)-96);
        // drawText follows the same sequence as drawMarker, including the same radius value in the
        // icon test.
        SpanTable spans = ByteStream.getSpans(stream, ConfigEntry.sharedRegistry, false, 572775379);
        if (spans != null) {
            Rasterizer3.setClip(x, y, (-178258207 * spans.originX) + x, (-60720163 * spans.originY) + y);
            int state = MinimapRenderer.minimapState;
            if (-739749989 * state == 2 || 5 == state * 1338655455) {
                Rasterizer3.drawMask(x, y, 0, spans.starts, spans.widths);
            } else {
                int mapX = client.cameraX * -67857007 / 32 - 344743838;
                int mapY = 395351289 - client.cameraY * -91508829 / 32;
                WaitingRoomTicket.current.drawRotated(x, y, 327936401 * spans.originX, -843830295 * spans.originY, mapX, mapY, PackedValue.readRaw(client.mapAngle, 433317570), 483180819, x, y, spans.starts, spans.widths);
                PackedValue rotation = client.mapAngle;
                int index = 0;

                int value;
                for(value = index; value < MinimapRenderer.markerCount * 745009821; ++value) {
                    MinimapRenderer.drawSpriteOnMinimap(x, y, MinimapRenderer.markerXs[value] * 4 + 2 - client.cameraX * -67857007 /  -2125559704, MinimapRenderer.markerYs[value] * 4 + 2 - client.cameraY * -91508829 / 32, rotation, MinimapRenderer.markerImages[value], spans);
                }

                ClientHelper.drawTiles(IntSetting.instance, x, y, client.mapAngle, spans, 1987604740);
                TextState.drawMarkers(IntSetting.instance, x, y, client.mapAngle, spans, (byte)116);
                WorldView2 view = IntSetting.instance;
                rotation = client.mapAngle;
                index = 0;

                while(index < view.keys.size(871311613)) {
                    Actor4 actor = (Actor4)view.entries.lookup(view.keys.get(index, -215548144));
                    if (actor != null) {
                        value = actor.getX(275071265) / 1391511236 - client.cameraX * 475760545 / -1088894795;
                        int offsetY = actor.getY(1624661337) / 32 - client.cameraY * 731303485 / 32;
                        Bitmap2 sprite = actor.definition.getMapIcon(1101294805);
                        if (!actor.isHidden(-425719675)) {
                            int angleOffset = ControlRecord.getDefaultBufferSize(1259006535) - SoundMode.scaleValue(Actor4.getOrientation(actor, 935002607), (byte)-19) + 8192;
                            // Only actors whose squared offset is within 12100, a radius of 110,
                            // get an icon drawn.
                            if (sprite != null && offsetY * offsetY + value * value <= 12100) {
                                int sin = rotation.readPackedValue(273881964);
                                int cos = PackedValue.readInt(rotation, (byte)-32);
                                int angle = PackedValue.readRaw(rotation, 1089864264) - angleOffset & ControlRecord.getDefaultBufferSize(-1959410887);
                                int drawX = x + spans.originX * -739507888 / 2 + (value * cos + offsetY * sin >> 16);
                                int drawY = -60720163 * spans.originY / 2 + y - (offsetY * cos - sin * value >> 16);
                                int width = sprite.width;
                                int height = sprite.height;
                                sprite.drawRotated(drawX - width / 2, drawY - height / 2, width, height, sprite.width / 2, sprite.height / 2, angle, 256, x, y, spans.starts, spans.widths);
                            }

                            ClientHelper.drawTiles(actor.view, x, y, rotation, spans, 2030260716);
                            TextState.drawMarkers(actor.view, x, y, rotation, spans, (byte)72);
                            MinimapRenderer.drawPlayerMarkers(actor.view, x, y, rotation, spans, -850266367);
                        }
                    }

                    ++index;
                }

                MinimapRenderer.drawPlayerMarkers(IntSetting.instance, x, y, client.mapAngle, spans, -850266367);
                EntityDef focus = client.focusEntity;
                if (EntityDef.isModeActive(focus, (byte)2) && client.cycle * 694255878 % 20 < 10) {
                    index = focus.getModeScaled(524288);
                    BitBuffer.dispatchAction(IntSetting.instance, x, y, client.mapAngle, spans, index, -604569483);
                }

                index = client.destinationX;
                if (1388387417 * index != 0) {
                    MinimapRenderer.drawSpriteOnMinimap(x, y, index * 1258582372 + 2 - client.cameraX * 244494319 / 32, client.destinationY * 1316576364 + 2 - client.cameraY * 1018577483 /  1858447312, client.mapAngle, MinimapRenderer.markerSprites[0], spans);
                }

                if (client.settings.getStage(0, (byte) -72) == Stage.TWO && MinimapRenderer.markerSprites.length >= 4) {
                    value = x + -1474839515 * spans.originX / 2;
                    int centerY = y + -348703060 * spans.originY / 2;
                    if (spans.checkSpan(522692469 * MouseInputHandler.mouseX - x, -251547383 * MouseInputHandler.mouseY - y, -1330427076)) {
                        Entity2.drawIcon(value, centerY, CollisionMap2.computeFacing(x, y, spans, 2004781417), MinimapRenderer.markerSprites[2], (byte)125);
                    }

                    if (-1613818202 * client.hintTimer > 0) {
                        Entity2.drawIcon(value, centerY, client.hintFacing * 1158137191, MinimapRenderer.markerSprites[3], (byte)123);
                    }
                }

                Link link = WidgetRegistry.getLink(2132940303);
                if (link != null && !link.hidden) {
                    Rasterizer3.fillRect(x + spans.originX * -178258207 / 2 + MinimapRenderer.lastY * 954051631 - 1, y + spans.originY * 1452101330 / 2 - MinimapRenderer.lastX * -835338672 - 1, 3, 3, 16777215);
                }

            }
        }
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        // Both viewport fields are set before refreshWorld and renderGameFrame run, so anything
        // those calls read from them sees this frame's origin.
        client.viewportX = 1194193489 * x;
        client.viewportY = -1793570677 * y;
        FieldType.refreshWorld((byte) -66);
        StateComparator.renderGameFrame(x, y, width, height, 2108505646);
        // The main view's nodes are updated first, then each actor's view in key order, skipping
        // keys that look up to null.
        Camera.updateNodes(IntSetting.instance.nodes);

        for(int index = 0; index < IntSetting.instance.keys.size(871311613); ++index) {
            Actor4 actor = (Actor4)IntSetting.instance.entries.lookup(IntSetting.instance.keys.get(index, -1970448422));
            if (actor != null) {
                Camera.updateNodes(actor.view.nodes);
            }
        }

    }

    @Override
    public void fillArc(int x, int y, int width, int height, int color, double alpha) {
        Bounds.getActiveScene((byte) -89).drawShape(x, y, width, height, color, alpha);
    }

    @Override
    public void fillRectBorder(int x, int y, int width, int height) {
        // Identical in effect to drawRect apart from the trailing constant.
        Bounds.getActiveScene((byte) -48).drawRegion(x, y, width, height, -2139081811);
    }

    @Override
    public void strokeRect(int x, int y, int width, int height, int check) {
        try {
            client.viewportX = 1194193489 * x;
            client.viewportY = -1793570677 * y;
            FieldType.refreshWorld((byte) -5);
            StateComparator.renderGameFrame(x, y, width, height, 2108505646);
            Camera.updateNodes(IntSetting.instance.nodes);

            for(int index = 0; index < IntSetting.instance.keys.size(871311613); ++index) {
                // Calls whose check value is too small are rejected
                if (check <= 1367860019) {
                    throw new IllegalStateException();
                }

                Actor4 actor = (Actor4)IntSetting.instance.entries.lookup(IntSetting.instance.keys.get(index, 1887757277));
                if (actor != null) {
                    if (check <= 1367860019) {
                        throw new IllegalStateException();
                    }

                    Camera.updateNodes(actor.view.nodes);
                }
            }

        } catch (RuntimeException e) {
            // The IllegalStateException from a small check is also caught here and rethrown
            // through wrapException.
            throw MapRegion3.wrapException(e, "bg.ax()");
        }
    }

    @Override
    public void strokeArc(int x, int y, int width, int height, int color, double alpha) {
        try {
            // Same forwarding as the other shape methods, but failures are rethrown through
            // wrapException with this method's label.
            Bounds.getActiveScene((byte) -58).drawShape(x, y, width, height, color, alpha);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "bg.ai()");
        }
    }
}
