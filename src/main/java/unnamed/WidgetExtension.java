package unnamed;

/**
 * Extra data a component can hold (ByteStream.typeData): the script listeners set by the script
 * ops 1436 to 1439 (script id and arguments as SegmentTable.setWidgetListener pops them).
 */
class WidgetExtension {
    Object[] listener1436;
    Object[] listener1437;
    Object[] listener1438;
    Object[] listener1439;
    /** Arguments of the script event a component's record queues (ByteStream.getRecord); null for none. */
    Object[] data;
}
