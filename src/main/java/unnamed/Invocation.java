/*
 * Captures every argument for InvocationRunner.run once, so each later invoke call only supplies
 * the host and the changed value.
 */
package unnamed;

public final class Invocation implements BinaryInvokable {
   public final String label;
   public final InvocationSource source;
   public final InvocationTarget target;
   public final InvocationCallback callback;
   public final int kind;
   public final boolean enabled;
   public final int limit;
   public final int offset;
   public final InvocationContext context;
   public final int depth;
   public final int extent;

   // caches is not kept; null is passed in its place on invoke
   public Invocation(String label, InvocationSource source, InvocationTarget target, InvocationCallback callback, int kind, boolean enabled, int limit, int offset, InvocationContext context, InvocationCache caches, int depth, int extent) {
      this.label = label;
      this.source = source;
      this.target = target;
      this.callback = callback;
      this.kind = kind;
      this.enabled = enabled;
      this.limit = limit;
      this.offset = offset;
      this.context = context;
      this.depth = depth;
      this.extent = extent;
   }

   @Override
   public Object invoke(Object host, Object changed) {
      // host must be an InvocationHost and changed an Integer, or a cast throws
      // ClassCastException; a null changed passes through as null.
      return InvocationRunner.run(this.label, this.source, this.target, this.callback, this.kind, this.enabled, this.limit, this.offset, this.context, null, this.depth, this.extent, (InvocationHost)host, (Integer)changed);
   }
}
