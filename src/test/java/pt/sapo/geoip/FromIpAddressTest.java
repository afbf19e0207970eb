/*
 * Checks IPLocation.fromIpAddress against the sample data file. A complete record fills every
 * field, a blank or unmatched address keeps the "--" and zero defaults, and a record with blank
 * fields gives empty strings.
 */
package pt.sapo.geoip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * IPLocation.fromIpAddress against the sample City data file built from stubs/.
 */
public class FromIpAddressTest
{
    @Test
    public void fullRecordGivesEveryField()
    {
        IPLocation location = IPLocation.fromIpAddress("203.0.113.3");

        assertEquals("US", location.getCountryCode());
        assertEquals("United States", location.getCountryName());
        assertEquals("California", location.getRegion());
        assertEquals("Mountain View", location.getCityName());
        // Floats are compared within 0.001, so any stored latitude from 37.385 to 37.387 passes.
        assertEquals(37.386f, location.getLatitude(), 0.001f);
        assertEquals(-122.0838f, location.getLongitude(), 0.001f);
        assertEquals("MaxMind", location.getProvider());
        // The full toString text is the failure message, and the check also fixes the order in
        // which fields are printed.
        assertTrue(location.toString(), location.toString().contains(
                "ip=203.0.113.3, countryCode=US, countryName=United States, region=California, cityName=Mountain View"));
    }

    @Test
    public void missingInputOrRecordLeavesDefaults()
    {
        // Both null and whitespace-only input must report "--" as the address, not the input
        // itself.
        for (String blank : new String[] { null, " " })
        {
            assertDefaults("--", IPLocation.fromIpAddress(blank));
        }
        // Addresses without a record keep their own text as the address, while every other field
        // stays at its default.
        assertDefaults("127.0.0.1", IPLocation.fromIpAddress("127.0.0.1"));
        assertDefaults("203.0.113.6", IPLocation.fromIpAddress("203.0.113.6"));
    }

    @Test
    public void blankFieldOfRecordBecomesEmpty()
    {
        IPLocation location = IPLocation.fromIpAddress("203.0.113.5");

        assertEquals("FR", location.getCountryCode());
        // An empty string here, unlike the "--" default, shows that the record was found but this
        // field was blank.
        assertEquals("", location.getRegion());
        assertEquals("", location.getCityName());
    }

    private static void assertDefaults(String ipAddress, IPLocation location)
    {
        assertEquals(ipAddress, location.getIPAddress());
        assertEquals("--", location.getCountryCode());
        assertEquals("--", location.getCountryName());
        assertEquals("--", location.getRegion());
        assertEquals("--", location.getCityName());
        // A delta of zero demands exactly 0, with no tolerance.
        assertEquals(0f, location.getLatitude(), 0f);
        assertEquals(0f, location.getLongitude(), 0f);
    }
}
