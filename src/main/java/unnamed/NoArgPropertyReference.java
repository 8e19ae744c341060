/*
 * Adapts Kotlin's PropertyReference0 for a property read with no arguments. Reflection data is
 * resolved through Reflection.property0, and delegate and getter lookups are forwarded to the
 * reflected KProperty0.
 */
package unnamed;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.PropertyReference0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KCallable;
import kotlin.reflect.KProperty0;

public abstract class NoArgPropertyReference extends PropertyReference0 {
	@SinceKotlin(version = "1.4")
	public NoArgPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
		super(receiver, owner, name, signature, flags);
	}

	@Override
	protected KCallable computeReflected() {
		return Reflection.property0(this);
	}

	@Override
	@SinceKotlin(version = "1.1")
	public Object getDelegate() {
		return ((KProperty0) this.getReflected()).getDelegate();
	}

	@Override
	public KProperty0.Getter getGetter() {
		return ((KProperty0) this.getReflected()).getGetter();
	}

	@Override
	public Object invoke() {
		// Invoking the reference reads the property's value through get().
		return this.get();
	}
}
