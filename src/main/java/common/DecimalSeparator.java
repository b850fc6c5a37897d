package common;

/**
 * The separator dialog's choice (0 ".", 1 ",", 2 other decimal separator) as the CSV field
 * delimiter that CsvExporter writes for that decimal separator.
 */
public class DecimalSeparator {
    int index;

    public DecimalSeparator(int index) {
        this.index = index;
    }

    public String getSeparator() {
        if (index == 0) {
            return ",";
        } else if (index == 1) {
            return ";";
        }
        return "\t";
    }
}
