/*
 * Looks up a fixed set of addresses and prints each resulting record to standard output, as a
 * manual check of IPLocation and the data file. Any failure, including a missing data file, is
 * passed to Shutdown.now.
 */
package pt.sapo.geoip;

import org.caudexorigo.Shutdown;

public class IpLocationTest
{
    public static void main(String[] args)
    {
	try
	{
	    System.out.println(IPLocation.fromIpAddress("127.0.0.1"));
	    System.out.println(IPLocation.fromIpAddress("203.0.113.1"));
	    System.out.println(IPLocation.fromIpAddress("203.0.113.2"));
	    System.out.println(IPLocation.fromIpAddress("203.0.113.3"));
	    System.out.println(IPLocation.fromIpAddress("203.0.113.4"));
	    System.out.println(IPLocation.fromIpAddress("203.0.113.5"));
	    System.out.println(IPLocation.fromIpAddress("203.0.113.6"));
	    System.out.println(IPLocation.fromIpAddress("203.0.113.7"));
	    System.out.println(IPLocation.fromIpAddress("203.0.113.9"));
	    System.out.println(IPLocation.fromIpAddress("203.0.113.10"));
	}
	catch (Throwable t)
	{
	    // This handler also catches the RuntimeException that IPLocation throws when no data file
	    // could be loaded.
	    Shutdown.now(t);
	}
    }
}
