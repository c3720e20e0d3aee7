/*
 * Writes each record as id,name,value followed by a newline, replacing any existing file of that
 * name.
 */
package unnamed;

import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Writes records to a CSV file, one line a record, its fields comma-separated.
 */
public class CsvWriter {

    public static void write(String fileName, List<CsvRecord> records) {
        // try-with-resources closes the writer even when a write fails; an IOException is logged
        // and not rethrown, so write returns normally either way.
        try (FileWriter writer = new FileWriter(fileName)) {
            for (CsvRecord record : records) {
                writer.write(record.id + "," + record.name + "," + record.value + "\n");
            }
        } catch (IOException e) {
            Log.e("CsvWriter", e.toString());
        }
    }
}
