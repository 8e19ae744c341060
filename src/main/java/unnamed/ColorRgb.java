/*
 * Pairs a ColorScheme2 owner with three stored color components and also holds static helpers. The
 * helpers read the viewport width, reset a long list of client caches and archives, and remove one
 * element from a TypedArray2. Each helper catches RuntimeException and rethrows it through
 * MapRegion3.wrapException with a short tag string. The helpers share no state with the color
 * fields; they act only on their arguments and on static state held by other classes.
 */
package unnamed;

/**
 * Holds RGB values and a reference back to the owning ColorScheme2.
 */
public class ColorRgb {

    static final int DEFAULT_SIZE = 40;

    final int red;
    final int green;
    final int blue;
    final ColorScheme2 colorScheme;

    /**
     * Green and blue are clamped to 0..255 before scaling, so 300 is stored as 255 times its
     * constant and -5 as zero; red is multiplied without clamping. The fields therefore hold the
     * scaled products, not the components passed in.
     */
    ColorRgb(ColorScheme2 colorScheme, int red, int green, int blue) {
        this.colorScheme = colorScheme;
        this.red = red * 160278275;
        this.green = Math.max(0, Math.min(green, 255)) * 413504289;
        this.blue = Math.max(0, Math.min(blue, 255)) * -1620938547;
    }

    /**
     * The argument is ignored and the result comes straight from ClientState.viewport. If that
     * call fails, the exception is rethrown wrapped with the tag.
     */
    protected final static int getWidthLimit(int unused) {
        try {
            return ClientState.viewport.getWidth(1839173181);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "oe.agz()");
        }
    }

    /**
     * Clears in a fixed order: in-memory definition and lookup caches first, then font pages, the
     * texture refresh and pending writers, and last each archive's loaded files. Nothing is
     * reloaded here, so later lookups must fetch again. The guard must equal -889812103; any other
     * value stops the work at the first populated step that checks it.
     */
    static final void resetCaches(int guard) {
      try {
        RowTable.cache.clear();
        BoundsBox.resetScene(534168847);
        ParseUtils.flush((byte)0);
        ColorScheme2.colorCache.clear();
        TileMap.cache.clear();
        BitUtil.cache.clear();
        BitUtil.altCache.clear();
        LocDef.defCache.clear();
        LocDef.spriteCache.clear();
        LocDef.modelCache.clear();
        ScriptOps.flush(-825094896);
        ObjectDefinition2.definitionCache.clear();
        PacketUtil.flushQueue(-1858737252);
        NamedObject.entryCache.clear();
        NamedObject.valueCache.clear();
        NamedObject.indexCache.clear();
        NamedObject.dataCache.clear();
        NamedObject.lookupCache.clear();
        ConfigLoader.cache.clear();
        NamedObject.clearAll((byte)-82);
        TextCodec.flushStreams((byte)79);
        ObjectDefinition3.instanceCache.clear();
        TileRenderer.clearCaches(1646030087);
        Config3.clearDefinitionCaches(-1243463568);
        StructDefinition.cache.clear();
        ActorGroup.flushEngine((byte)-76);
        TextFormatter2.cache.clear();
        // A shared object that does not exist yet is skipped, and the rest of the reset continues.
        if(SceneRenderer.overlayFont != null) {
          SceneRenderer.overlayFont.evictPage(1952238841);
        }

        if(SettingsRecord.sharedCache != null) {
          // A wrong guard throws here and at most later checks, which leaves every step after this
          // point undone while the caches cleared earlier stay cleared.
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          SettingsRecord.sharedCache.evictPage(1565256594);
        }

        ConfigLoader.clearLoaded(-2136190342);
        CachedResource.cache.clear();
        ScriptVarUpdate.flushPending((byte)-1);
        ClientUtil2.flush(516384524);
        client.primaryCache.clear();
        client.secondaryCache.clear();
        OverlayRenderer.reset(1632384505);
        if(ConfigEntry.sharedRegistry != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          ConfigEntry.sharedRegistry.clearCaches(1842433218);
        }

        // The render target's texture provider is cast to TextureStore; if it is another type, the
        // ClassCastException is caught below and rethrown wrapped.
        if(Rasterizer2.renderTarget.textures != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          ((TextureStore) Rasterizer2.renderTarget.textures).refresh(999682196);
        }

        AsyncBufferedWriter.drain(472996827);
        ConfigType.resetState(-1057345286);
        if(OrderComparator.instance != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          OrderComparator.instance.clearFiles(-104058287);
        }

        if(WorldViewManager.context != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          WorldViewManager.context.clearFiles(-104058287);
        }

        // This archive and a few others are cleared without looking at the guard, so they are
        // emptied whenever the reset gets this far.
        if(ChannelInfo.skeletons != null) {
          ChannelInfo.skeletons.clearFiles(-104058287);
        }

        if(Logo.archive != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          Logo.archive.clearFiles(-104058287);
        }

        if(SceneBuilder.spriteLoader != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          SceneBuilder.spriteLoader.clearFiles(-104058287);
        }

        if(Constants4.mainArchive != null) {
          Constants4.mainArchive.clearFiles(-104058287);
        }

        if(Bounds2.sharedPalette != null) {
          if(guard != -889812103) {
            // Here, unlike most checks, a wrong guard returns quietly instead of throwing, so all
            // remaining archives are left as they are without any signal to the caller.
            return;
          }

          Bounds2.sharedPalette.clearFiles(-104058287);
        }

        if(Models.cache != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          Models.cache.clearFiles(-104058287);
        }

        if(MonotonicClock.timeSource != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          MonotonicClock.timeSource.clearFiles(-104058287);
        }

        if(MapRegion.context != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          MapRegion.context.clearFiles(-104058287);
        }

        if(CanvasWrapper.sharedLoader != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          CanvasWrapper.sharedLoader.clearFiles(-104058287);
        }

        if(Npc.archive != null) {
          Npc.archive.clearFiles(-104058287);
        }

        if(Link.archive != null) {
          Link.archive.clearFiles(-104058287);
        }

        if(HealthKeys.archive != null) {
          HealthKeys.archive.clearFiles(-104058287);
        }

        if(ColourTables.renderer != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          ColourTables.renderer.clearFiles(-104058287);
        }

        if(ValueHolder.sharedCache != null) {
          if(guard != -889812103) {
            return;
          }

          ValueHolder.sharedCache.clearFiles(-104058287);
        }

        if(GameUtils.cacheRef != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          GameUtils.cacheRef.clearFiles(-104058287);
        }

        if(client.archive != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          client.archive.clearFiles(-104058287);
        }

        if(HintKeys.textureArchive != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          HintKeys.textureArchive.clearFiles(-104058287);
        }

        if(WorldTile.activeTask != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          WorldTile.activeTask.clearFiles(-104058287);
        }

        if(BufferPool.owner != null) {
          if(guard != -889812103) {
            return;
          }

          BufferPool.owner.clearFiles(-104058287);
        }

        if(SceneHelper.geography != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          SceneHelper.geography.clearFiles(-104058287);
        }

        if(PairCodec.registry != null) {
          if(guard != -889812103) {
            throw new IllegalStateException();
          }

          PairCodec.registry.clearFiles(-104058287);
        }
      } catch (RuntimeException e) {
        throw MapRegion3.wrapException(e, "oe.ah()");
      }
    }

    /**
     * Removes and returns the element at id and shifts the later elements down by one. buf.size is
     * stored scaled and is multiplied back on every read. The size parameter acts only as a guard
     * and must exceed -840630927. ScriptOpcodes.runTask runs on buf before any bounds check.
     */
    public static Object removeAtIndex(TypedArray2 buf, int id, int size) {
        try {
            ScriptOpcodes.runTask(buf, 1088974553);

            if (id >= 0) {
                if (size <= -840630927) {
                    throw new IllegalStateException();
                }

                // Only ids from 0 to length minus one are removed; a negative or too large id
                // falls through to the plain RuntimeException at the end, which is wrapped like
                // every other failure.
                if (id < buf.size * -1090820245) {
                    Object e = buf.getValue(id, (byte) 118);

                    // With length 5 and id 1, elements 2..4 move to slots 1..3 (a count of 3);
                    // removing the last element needs no copy.
                    if (id < (buf.size * -1090820245 - 1)) {
                        if (size > -840630927) {
                            int next = id + 1;
                            ArrayUtil.copyRange(buf, next, buf, id, (buf.size * -1090820245) - next,
                                    -1682334998);
                        } else {
                            throw new IllegalStateException();
                        }
                    }

                    // The length drops by one, and the dirty flag is set to record that the array
                    // changed.
                    buf.setSizeAndClear((buf.size * -1090820245) - 1, -125783833);
                    buf.dirty = true;
                    return e;
                }

                if (size <= -840630927) {
                    throw new IllegalStateException();
                }
            }

            throw new RuntimeException();
        } catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "oe.ar()");
        }
    }
}
