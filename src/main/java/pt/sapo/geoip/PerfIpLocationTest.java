/*
 * Measures IPLocation throughput. It first runs ten untimed warm-up rounds, so the one-time
 * loading of the data file and classes is not counted. It then times 100 rounds, and each round
 * makes 500 passes over eleven lookups. Every record's toString is written to a NullOutputWriter,
 * so the timing does not include real output. The program prints the elapsed milliseconds and then
 * a rate figure.
 */
package pt.sapo.geoip;

import org.caudexorigo.Shutdown;
import org.caudexorigo.io.NullOutputWriter;

public class PerfIpLocationTest
{
    public static void main(String[] args)
    {

	for (int i = 0; i < 10; i++)
	{
	    doIt();
	}

	long start = System.currentTimeMillis();

	for (int i = 0; i < 100; i++)
	{
	    doIt();
	}

	long stop = System.currentTimeMillis();

	// Kept as a double so that elapsed / 1000 below keeps fractional seconds; for example, 2500 ms
	// becomes 2.5, not 2.
	double elapsed = stop - start;

	System.out.println(elapsed);

	// lookups per second: 100 runs x 500 iterations x 11 addresses
	System.out.println(((50 * 11 * 1000) / (elapsed / 1000)));

    }

    private static void doIt()
    {

	// Try-with-resources closes the writer at the end of each round.
	try (NullOutputWriter writer = new NullOutputWriter())
	{
	    for (int i = 0; i < 500; i++)
	    {

		// The first failed lookup ends the process through Shutdown.now.
		try
		{
		    writer.write(IPLocation.fromIpAddress("127.0.0.1").toString());
		    writer.write(IPLocation.fromIpAddress("203.0.113.1").toString());
		    writer.write(IPLocation.fromIpAddress("203.0.113.2").toString());
		    writer.write(IPLocation.fromIpAddress("203.0.113.3").toString());
		    writer.write(IPLocation.fromIpAddress("203.0.113.4").toString());
		    writer.write(IPLocation.fromIpAddress("203.0.113.5").toString());
		    writer.write(IPLocation.fromIpAddress("203.0.113.6").toString());
		    writer.write(IPLocation.fromIpAddress("203.0.113.7").toString());
		    writer.write(IPLocation.fromIpAddress("203.0.113.8").toString());
		    writer.write(IPLocation.fromIpAddress("203.0.113.9").toString());
		    writer.write(IPLocation.fromIpAddress("203.0.113.10").toString());
		}
		catch (Throwable t)
		{
		    Shutdown.now(t);
		}
	    }
	}
	catch (Throwable t)
	{
	    Shutdown.now(t);
	}
    }
}
