/*
 * Adapts a Kotlin property reference with no bound receiver, passing the owner class, name,
 * signature and flags to the base class unchanged.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.CallableReference;

public class PropertyReferenceAdapter extends ReflectivePropertyBase {
    @SinceKotlin(
            version = "1.4"
    )
    public PropertyReferenceAdapter(Class owner, String name, String signature, int flags) {
        super(CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object get(Object receiver) {
        this.getGetter();
        throw null;
    }

}
