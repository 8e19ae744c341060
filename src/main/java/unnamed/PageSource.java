package unnamed;

public interface PageSource {
}
