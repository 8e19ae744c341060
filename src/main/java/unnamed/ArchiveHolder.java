package unnamed;

public class ArchiveHolder {
}
