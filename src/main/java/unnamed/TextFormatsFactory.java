package unnamed;

public class TextFormatsFactory {
}
