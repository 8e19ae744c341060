/*
 * Placeholder for a secured input and output stream pair. Construction throws a plain Exception
 * through sneakyThrow, start and setExtensions do nothing, and both stream getters return null.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

public class SecureStreamPair
{
    // Stub: construction always fails with an undeclared checked exception.
    public SecureStreamPair(InputStream input, OutputStream output, SecureRandom random)
    {
        try
        {
            throw new Exception();
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    public void start()
    {

    }

    public void setExtensions(ClientExtensionsProvider provider)
    {

    }

    public InputStream getInputStream()
    {
        return null;
    }

    public OutputStream getOutputStream()
    {
        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased at runtime, so the throwable propagates unchanged without being
        // declared.
        throw (T) thrown;
    }
}
