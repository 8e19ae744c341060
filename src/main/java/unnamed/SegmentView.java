package unnamed;

public class SegmentView {
}
