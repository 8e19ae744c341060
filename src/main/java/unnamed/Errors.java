package unnamed;

public final class Errors {
   public static void fail(String reason) {
      // This always throws, but it is declared void, so callers still need their own return or
      // throw after the call.
      throw new RuntimeException(reason);
   }
}
