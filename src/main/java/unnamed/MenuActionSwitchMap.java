package unnamed;

class MenuActionSwitchMap {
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
