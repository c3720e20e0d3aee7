/*
 * Holds one CSV line's id, name and value, fixed at construction and read directly by CsvWriter in
 * this package.
 */
package unnamed;

/**
 * One line of a CSV file: a number, a name and a value.
 */
public class CsvRecord {
    final int id;
    final String name;
    final String value;

    public CsvRecord(int id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }
}
