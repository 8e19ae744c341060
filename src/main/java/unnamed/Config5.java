package unnamed;

public class Config5 {
}
