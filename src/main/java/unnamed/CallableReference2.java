/*
 * Holds a callable reference as a value: a receiver, owning class, name, signature, arity and a
 * packed flags word. Equality and hashing are based on all of these fields. toString defers to
 * Kotlin's Reflection lambda renderer.
 */
package unnamed;

import java.io.Serializable;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

@SinceKotlin(version = "1.4")
public class CallableReference2 implements FunctionBase, Serializable {
    protected final Object receiver;

    private final Class owner;
    private final String name;
    private final String signature;
    private final boolean isTopLevel;

    private final int arity;
    private final int flags;

    public CallableReference2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // Bit 0 of flags marks top-level, and the rest is stored shifted right by one. So flags 5
        // gives isTopLevel true and a stored flags of 2.
        this.isTopLevel = (flags & 1) == 1;
        this.arity = arity;
        this.flags = flags >> 1;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CallableReference2)) return false;

        CallableReference2 r = (CallableReference2) other;
        // receiver and owner go through Intrinsics.areEqual, so either may be null. name and
        // signature are dereferenced directly and are expected to be non-null.
        return isTopLevel == r.isTopLevel &&
                arity == r.arity &&
                flags == r.flags &&
                Intrinsics.areEqual(receiver, r.receiver) &&
                Intrinsics.areEqual(owner, r.owner) &&
                name.equals(r.name) &&
                signature.equals(r.signature);
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares with multiplier 31, so equal references hash
        // equal. A null receiver or owner counts as 0, and the boolean uses Boolean.hashCode's
        // 1231/1237.
        int h = (receiver != null ? receiver.hashCode() : 0);
        h = h * 31 + (owner != null ? owner.hashCode() : 0);
        h = h * 31 + name.hashCode();
        h = h * 31 + signature.hashCode();
        h = h * 31 + (isTopLevel ? 1231 : 1237);
        h = h * 31 + arity;
        h = h * 31 + flags;
        return h;
    }

    @Override
    public String toString() {
        return Reflection.renderLambdaToString(this);
    }
}
