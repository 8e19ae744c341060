package unnamed;

import kotlin.SinceKotlin;

public class tl4 {

    public lw2 a(ba2 fn) {
        return fn;
    }

    public hw2 b(Class type) {
        return new ys0(type);
    }

    public kw2 c(Class type, String fileName) {
        return new t34(type, fileName);
    }

    public pw2 d(bs3 property) {
        return property;
    }

    public qw2 e(ds3 property) {
        return property;
    }

    public tw2 f(yg4 property) {
        return property;
    }

    // Drops the "kotlin.jvm.functions." prefix from the lambda's interface name.
    @SinceKotlin(
        version = "1.3"
    )
    public String g(aa2 lambda) {
        // Takes the first generic interface, so a lambda class without one throws here.
        String value = lambda.getClass().getGenericInterfaces()[0].toString();
        // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function1<A, B>"
        // becomes "Function1<A, B>".
        return value.startsWith("kotlin.jvm.functions.") ? value.substring(21) : value;
    }

    @SinceKotlin(
        version = "1.1"
    )
    public String h(jy2 lambda) {
        return g(lambda);
    }

}
