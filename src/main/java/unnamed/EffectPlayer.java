package unnamed;

public class EffectPlayer {
}
