package unnamed;

public class ActorUpdater {
}
