package unnamed;

public class ChatMessageNode {
}
