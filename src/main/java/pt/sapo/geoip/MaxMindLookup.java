/*
 * Holds one process-wide LookupService, created eagerly when the class initialises. It loads the
 * first data file that exists from a fixed list of paths. get returns that shared service to every
 * caller. If no listed file exists, class initialisation fails, so no lookup can run.
 */
package pt.sapo.geoip;

import com.maxmind.geoip.LookupService;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class MaxMindLookup
{
    private LookupService lookService;

    private static final MaxMindLookup instance = new MaxMindLookup();

    /**
     * The service is never closed, because it is kept for the life of the class.
     */
    @SuppressWarnings("resource")
    private MaxMindLookup()
    {
        try
        {
            // Kept in the order listed, so when several files exist, the first one listed loads.
            Set<String> paths = new LinkedHashSet<String>();
            paths.add("/servers/etc/GeoIP/GeoIPCity.dat");
            paths.add("/servers/tmp/GeoIP/GeoIPCity.dat");
            paths.add("/servers/tmp/GeoIPCity.dat");

            for (String path : paths)
            {
                File f = new File(path);
                if (f.exists())
                {
                    System.out.printf("Load MaxMind data file from '%s'%n", path);
                    // GEOIP_MEMORY_CACHE reads the data file into memory, so lookups work from
                    // RAM.
                    lookService = new LookupService(f, LookupService.GEOIP_MEMORY_CACHE);
                    break;
                }
            }

            // Reached when none of the paths exist, because lookService is then still unset.
            if (lookService == null)
            {
                throw new RuntimeException("Could not find a valid IP Database file");
            }
        }
        catch (Throwable t)
        {
            // This code runs during static initialisation, so the exception reaches the first
            // caller of get as an ExceptionInInitializerError.
            throw new RuntimeException(t);
        }
    }

    public static LookupService get()
    {
        return instance.lookService;
    }
}
