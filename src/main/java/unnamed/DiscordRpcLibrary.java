/*
 * Declares a JNA binding whose library constant loads the named native library when the interface
 * is first initialized. If that library cannot be found, the initialization fails with an error.
 */
package unnamed;

import com.sun.jna.Library;
import com.sun.jna.Native;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface DiscordRpcLibrary extends Library {
    DiscordRpcLibrary library = Native.loadLibrary("discord-rpc", DiscordRpcLibrary.class);

    // JNA binds these methods to native symbols by their names

    void a(@Nonnull String key, int value);

    void b(@Nullable EventHandlers handlers);

    void c();

    void d();

    void e(@Nonnull String key, @Nullable PresenceInfo handlers, boolean flag, @Nullable String extra);

    void f();
}
