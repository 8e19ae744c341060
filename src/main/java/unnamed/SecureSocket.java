package unnamed;

public class SecureSocket {
}
