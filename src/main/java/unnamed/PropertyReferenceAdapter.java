package unnamed;

import kotlin.SinceKotlin;

public class PropertyReferenceAdapter extends ReflectivePropertyBase {
    @SinceKotlin(
            version = "1.4"
    )
    public PropertyReferenceAdapter(Class owner, String name, String signature, int flags) {
        super(CallableBase.NO_RECEIVER, owner, name, signature, flags);
    }

    @Override
    public Object get(Object receiver) {
        this.getGetter();
        throw null;
    }

}
