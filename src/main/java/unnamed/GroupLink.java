package unnamed;

public class GroupLink {
}
