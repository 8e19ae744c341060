package unnamed;

/**
 * One row of a two-column help table.
 */
class TableRow {
    final String key;
    final String value;

    TableRow(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
