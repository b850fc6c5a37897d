/*
 * Robolectric tests of the CSV writer and DataFileReader: a round trip under a decimal-comma
 * locale, header field counts, and how short, long, unparseable and missing rows fill the matrix
 * and vector. The read helper overwrites one cache file and reads it with the separator of a
 * DecimalSeparator index, 0 for the comma files here and 2 for the tab file.
 */
package app.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Environment;

import common.DecimalSeparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import ui.dialog.MatrixUtils;

/** The CSV writer's delimiter and the reader's header, row and delimiter rules. */
@RunWith(RobolectricTestRunner.class)
public class CsvRulesTest {
    Context c = RuntimeEnvironment.getApplication();
    String path = new File(c.getCacheDir(), "t.csv").getPath();
    DataFileReader r = new DataFileReader();

    int read(String text, int separator) throws Exception {
        Files.write(new File(path).toPath(), text.getBytes());
        return r.readDataFile(c, path, new DecimalSeparator(separator).getSeparator());
    }

    @Test
    public void decimalCommaWritesSemicolonsAndReadsBack() throws Exception {
        Locale old = Locale.getDefault();
        // A decimal comma makes the writer use semicolons between fields; the finally block
        // restores the locale so later tests keep their own.
        Locale.setDefault(Locale.GERMANY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            // With n = 2, each row holds two matrix entries and then its vector entry, each with
            // six decimals, under a header of n + 1 letters.
            assertEquals(0, CsvExporter.saveCsv(c, path, 2, new double[]{1.5, 2, 3, 4}, new double[]{5, -6.25}));
            assertEquals("a;b;c\r\n1,500000;2,000000;5,000000\r\n3,000000;4,000000;-6,250000\r\n",
                    new String(Files.readAllBytes(new File(path).toPath())));
            assertEquals(0, r.readDataFile(c, path, new DecimalSeparator(1).getSeparator()));
            assertArrayEquals(new double[]{1.5, 2, 3, 4}, MatrixUtils.flatten(r.getMatrix()), 0);
            assertArrayEquals(new double[]{5, -6.25}, r.getVector(), 0);
        } finally {
            Locale.setDefault(old);
        }
    }

    @Test
    public void headerNeedsThreeToTenFields() throws Exception {
        // n is the header's field count minus one: 2 fields (n = 1) and 11 fields (n = 10) give -2
        // and an empty vector, 10 fields give n = 9, and a missing file gives -1.
        assertEquals(-2, read("a,b\r\n1,2\r\n", 0));
        assertEquals(0, r.getVector().length);
        assertEquals(-2, read("1,2,3,4,5,6,7,8,9,10,11\r\n", 0));
        assertEquals(0, read("1,2,3,4,5,6,7,8,9,10\r\n", 0));
        assertEquals(9, r.getVector().length);
        assertEquals(-1, r.readDataFile(c, path + "x", ","));
    }

    @Test
    public void shortLongBadAndMissingRows() throws Exception {
        // A 4-field header gives n = 3. Row "1 2" puts its last field in the vector, giving
        // [1,0,0] and b = 2; row "3 x 5 6 7" reads x as 0 and drops 7; the absent third row is all
        // zeros.
        assertEquals(0, read("a\tb\tc\td\r\n1\t2\r\n3\tx\t5\t6\t7\r\n", 2));
        assertArrayEquals(new double[]{1, 0, 0, 3, 0, 5, 0, 0, 0}, MatrixUtils.flatten(r.getMatrix()), 0);
        assertArrayEquals(new double[]{2, 6, 0}, r.getVector(), 0);
    }
}
