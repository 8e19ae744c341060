/*
 * Declares boolean predicates that implementers answer about an int index, a char or a boolean
 * flag. acceptsFlagWithMode, matchesIndex and matchesIndexWithMode also take a byte mode, and
 * matchesCharAt tests a char together with an index.
 */
package unnamed;

public abstract interface KeyListener2 {

   public abstract boolean isOpaqueAt(int index);

   public abstract boolean acceptsChar(char ch);

   public abstract boolean acceptsFlag(boolean flag);

   /**
    * Takes the same arguments as matchesIndexWithMode.
    */
   public abstract boolean matchesIndex(int index, byte mode);

   public abstract boolean isSeparatorChar(char ch);

   public abstract boolean isVisibleAt(int index);

   public abstract boolean matchesIndexWithMode(int index, byte mode);

   public abstract boolean isEnabledAt(int index);

   public abstract boolean isHiddenAt(int index);

   public abstract boolean isLockedAt(int index);

   public abstract boolean acceptsFlagWithMode(boolean flag, byte mode);

   public abstract boolean negatesFlag(boolean flag);

   public abstract boolean matchesCharAt(char ch, int index);

   public abstract boolean isSelectedAt(int index);

   public abstract boolean toggleFlag(boolean flag);
}
