package unnamed;

public class BufferUtil {
}
