/*
 * Holds a logging channel's enabled flag, a level kept in scaled form, and a display name in its
 * entered and normalised forms. Many methods are aliases over these three pieces of state. The
 * message and name hooks have empty bodies, so they do nothing unless overridden.
 */
package unnamed;

public class LogConfig extends ObjectSlots {
   public static final int defaultLevel = 30;
   /**
    * Stored scaled: setLevel multiplies by 400107631, and the level getters multiply by
    * -1157286257.
    */
   int level = -400107631;
   boolean enabled = false;
   /**
    * The name a display-name check was made for, as entered and in its normalised form.
    */
   String displayName = "";
   String normalisedDisplayName = "";

   public static void reportWithByte(LogConfig channel, String message, byte flag) {
      if (channel == null) {
         channel.logByte(message, flag);
      }
   }

   public static void reportWithInt(LogConfig channel, String message, int flag) {
      if (channel == null) {
         channel.logInt(message, flag);
      }
   }

   public static void setAvailable(LogConfig channel, boolean enabled, int useNative) {
      if (channel == null) {
         channel.setEnabled(enabled, useNative);
      }

      try {
         channel.enabled = enabled;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qt.ai()");
      }
   }

   /**
    * The guard parameter is unused; the name is stored as given, with no normalising.
    */
   public static void setDisplayName(LogConfig config, String name, int guard) {
      config.displayName = name;
   }

   public static void setNormalisedDisplayName(LogConfig config, String name, byte guard) {
      config.normalisedDisplayName = name;
   }

   /**
    * Delegates to getLevel(), so a subclass override of that method also changes this one.
    */
   public int getLevel(int guard) {
      return this.getLevel();
   }

   public int getLevel() {
      return this.level * -1157286257;
   }

   /**
    * Empty body: calls have no effect unless a subclass overrides it.
    */
   public void onMessage(String message) {
   }

   public boolean isEnabledFor(int a) {
      try {
         return this.enabled;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qt.ag()");
      }
   }

   public void setEnabled(boolean enabled, int useNative) {
      try {
         this.enabled = enabled;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qt.ai()");
      }
   }

   /**
    * Delegates to isEnabled(), so overriding that method changes this one too.
    */
   public boolean isEnabled(int guard) {
      return this.isEnabled();
   }

   public boolean isEnabled() {
      return this.enabled;
   }

   public void logInt(String message, int flag) {
   }

   public int getThreshold() {
      return this.level * -1157286257;
   }

   public boolean isActive() {
      return this.enabled;
   }

   public int levelFor(byte useNative) {
      try {
         return this.level * -1157286257;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qt.ao()");
      }
   }

   public void onName(String message) {
   }

   public void setLevel(int level) {
      this.level = level * 400107631;
   }

   public void logByte(String message, byte flag) {
   }

   public void setActive(boolean enabled) {
      this.enabled = enabled;
   }

   public void onText(String message) {
   }

   /**
    * Scales level the same way as setLevel; the second parameter is unused.
    */
   public void setCurrentAttempts(int level, int a) {
      level = 400107631 * level;

      try {
         this.level = level;
      } catch (RuntimeException e) {
         throw MapRegion3.wrapException(e, "qt.ax()");
      }
   }

   public void setActiveFlag(boolean flag) {
      this.enabled = flag;
   }
}
