/*
 * Runs the two programs' main methods with standard output captured and checks what they print.
 * Each run swaps System.out for an in-memory stream, restores it even if the program throws, then
 * splits the text into lines. Sample addresses are checked by position in that output.
 */
package pt.sapo.geoip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/**
 * The two programs' main methods, run as their users start them, against the sample data file.
 */
public class ProgramsTest
{
    @Test
    public void ipLocationTestPrintsEachSampleAddress()
    {
        List<String> lines = linesPrintedBy(() -> IpLocationTest.main(new String[0]));

        // There are ten lines, one per sample address, once the load message is dropped.
        assertEquals(10, lines.size());
        assertTrue(lines.get(0), lines.get(0).startsWith("IPLocation [ip=127.0.0.1, countryCode=--,"));
        assertTrue(lines.get(1), lines.get(1).startsWith(
                "IPLocation [ip=203.0.113.1, countryCode=PT, countryName=Portugal, region=Lisboa, cityName=Lisbon, latitude=38.71"));
        // The sixth address has blank fields, printed as nothing between "=" and ",".
        assertTrue(lines.get(5), lines.get(5).contains("countryCode=FR, countryName=France, region=, cityName=,"));
        assertTrue(lines.get(9), lines.get(9).startsWith("IPLocation [ip=203.0.113.10, countryCode=--,"));
    }

    @Test
    public void perfIpLocationTestPrintsElapsedAndRate()
    {
        List<String> lines = linesPrintedBy(() -> PerfIpLocationTest.main(new String[0]));

        assertEquals(2, lines.size());
        double elapsed = Double.parseDouble(lines.get(0));
        assertTrue(lines.get(0), elapsed > 0);
        // The second line must be 550000 divided by the first line over 1000: a first line of 2000
        // requires 275000, within 1e-6.
        assertEquals(550000 / (elapsed / 1000), Double.parseDouble(lines.get(1)), 1e-6);
    }

    /**
     * Lines the program prints on standard output, less the one-off line of the data file's load.
     */
    private static List<String> linesPrintedBy(Runnable program)
    {
        // The original stream is kept so that later tests print to the console again rather than
        // into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush pushes each println into the buffer before it is read.
        System.setOut(new PrintStream(bytes, true));
        try
        {
            program.run();
        }
        finally
        {
            System.setOut(out);
        }
        // \R matches any line break, so Windows and Unix endings split alike.
        return Arrays.stream(bytes.toString().split("\\R"))
                     .filter(line -> !line.startsWith("Load MaxMind data file"))
                     .collect(Collectors.toList());
    }
}
