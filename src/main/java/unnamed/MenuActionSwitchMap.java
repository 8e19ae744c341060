package unnamed;

class MenuActionSwitchMap {
    /**
     * Case numbers (1 up) by MenuAction ordinal, 0 for the rest, of the menu filter in
     * EventBuffer.postEvents: with the oculus orb on it drops the entries that act on the world
     * (walk, and the options and targets on npcs and players). The tree does not list them; these
     * are the MenuAction constants that act on the world.
     */
    static final int[] $SwitchMap$net$runelite$api$MenuAction = new int[net.runelite.api.MenuAction.values().length];

    static {
        net.runelite.api.MenuAction[] cases = {
            net.runelite.api.MenuAction.ITEM_USE_ON_NPC, net.runelite.api.MenuAction.WIDGET_TARGET_ON_NPC,
            net.runelite.api.MenuAction.NPC_FIRST_OPTION, net.runelite.api.MenuAction.NPC_SECOND_OPTION,
            net.runelite.api.MenuAction.NPC_THIRD_OPTION, net.runelite.api.MenuAction.NPC_FOURTH_OPTION,
            net.runelite.api.MenuAction.NPC_FIFTH_OPTION, net.runelite.api.MenuAction.ITEM_USE_ON_PLAYER,
            net.runelite.api.MenuAction.WIDGET_TARGET_ON_PLAYER, net.runelite.api.MenuAction.WALK,
            net.runelite.api.MenuAction.PLAYER_FIRST_OPTION, net.runelite.api.MenuAction.PLAYER_SECOND_OPTION,
            net.runelite.api.MenuAction.PLAYER_THIRD_OPTION, net.runelite.api.MenuAction.PLAYER_FOURTH_OPTION,
            net.runelite.api.MenuAction.PLAYER_FIFTH_OPTION, net.runelite.api.MenuAction.PLAYER_SIXTH_OPTION,
            net.runelite.api.MenuAction.PLAYER_SEVENTH_OPTION, net.runelite.api.MenuAction.PLAYER_EIGHTH_OPTION,
            net.runelite.api.MenuAction.EXAMINE_NPC
        };
        for (int i = 0; i < cases.length; i++) {
            $SwitchMap$net$runelite$api$MenuAction[cases[i].ordinal()] = i + 1;
        }
    }

   public static void setDefaultMode(Link link) {
      // fails fast on null
      if(link == null) {
         link.validate();
      }

      // Replaces any mode the link had with the friends-chat default.
      link.mode = FriendsChatState.defaultMode;
   }

   public static int getAmount(Element2 element) {
      return element.amount * 461537687;
   }
}
