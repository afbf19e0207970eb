/*
 * Builds a geolocation record for one IP address through the static factory, which asks the shared
 * MaxMind lookup service for a location and copies the country, region, city and coordinates into
 * private fields. All setters are private, so only the factory fills a record, and callers can
 * only read it. Text fields start as "--", and any blank value that the database returns is stored
 * as an empty string through coalesce. Blank input, or an address the database does not know,
 * yields a record with the defaults left in place. Any error raised during the lookup reaches the
 * caller wrapped in a RuntimeException.
 */
package pt.sapo.geoip;

import com.maxmind.geoip.Location;
import com.maxmind.geoip.LookupService;
import com.maxmind.geoip.regionName;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IPLocation
{

    private final static Logger log = LoggerFactory.getLogger(IPLocation.class);
    private final static String PROVIDER = "MaxMind";
    
    /**
     * "--" shows that a field was never filled. The IP keeps this value when the input is blank.
     */
    private String _ipAddress = "--";

    private String _countryCode = "--";

    private String _countryName = "--";

    private String _regionName = "--";

    private String _cityName = "--";

    /**
     * Latitude and longitude stay 0 when the input is blank or no location is found.
     */
    private float _latitude = 0f;

    private float _longitude = 0f;

    private String _provider;

    private IPLocation()
    {
        setProvider(PROVIDER);
    }

    /**
     * Each call builds a new instance. Nothing is cached at this level.
     */
    public static IPLocation fromIpAddress(String ipAddress)
    {

        IPLocation ipLocation = new IPLocation();

        // Null, empty or whitespace-only input returns the defaults at once, without touching the
        // lookup service, so the data file is not loaded for such calls.
        if (StringUtils.isBlank(ipAddress))
        {
            return ipLocation;
        }
        
        ipLocation.setIPAddress(ipAddress);

        try
        {
            // The first call starts MaxMindLookup's static initialisation, which loads the data
            // file. If that load fails, the Error it raises is caught below.
            LookupService lookupService = MaxMindLookup.get();

            Location location = lookupService.getLocation(ipAddress);

            // For an address the database does not know, the record keeps the given IP and every
            // other field keeps its default.
            if (location == null)
            {
              return ipLocation;
            }

            ipLocation.setCountryCode(location.countryCode);
            ipLocation.setCountryName(location.countryName);
            // The region name is looked up from the pair of country code and region code, not from
            // the region code alone.
            ipLocation.setRegion(regionName.regionNameByCode(location.countryCode, location.region));
            ipLocation.setCityName(location.city);
            ipLocation.setLatitude(location.latitude);
            ipLocation.setLongitude(location.longitude);

            return ipLocation;
        }
        catch (Throwable t)
        {
	        // Catching Throwable also catches Errors, such as a failed class initialisation in
	        // MaxMindLookup. Callers therefore only ever see an unchecked RuntimeException.
	        throw new RuntimeException(t);
        }
    }

    public String getCountryCode()
    {
        return _countryCode;
    }

    public String getIPAddress()
    {
        return _ipAddress;
    }

    public float getLatitude()
    {
        return _latitude;
    }

    public float getLongitude()
    {
        return _longitude;
    }

    public String getCountryName()
    {
        return _countryName;
    }

    private void setCountryName(String name)
    {
        _countryName = coalesce(name);
    }

    public String getRegion()
    {
        return _regionName;
    }

    private void setRegion(String name)
    {
        _regionName = coalesce(name);
    }

    public String getCityName()
    {
        return _cityName;
    }

    private void setCityName(String name)
    {
        _cityName = coalesce(name);
    }

    public String getProvider()
    {
        return _provider;
    }

    private void setCountryCode(String id)
    {
        this._countryCode = coalesce(id);
    }

    private void setIPAddress(String address)
    {
        this._ipAddress = address;
    }

    private void setLatitude(float _latitude)
    {
        this._latitude = _latitude;
    }

    private void setLongitude(float _longitude)
    {
        this._longitude = _longitude;
    }

    private void setProvider(String provider)
    {
        this._provider = provider;
    }

    /**
     * Null or whitespace becomes "". For example, a found location whose city is "  " gets an
     * empty city, not "--".
     */
    private String coalesce(String in_str)
    {
        if (StringUtils.isBlank(in_str))
        {
            return "";
        }

        return in_str;
    }

    @Override
    public String toString()
    {
        return String.format("IPLocation [ip=%s, countryCode=%s, countryName=%s, region=%s, cityName=%s, latitude=%s, longitude=%s, provider=%s]",
                             getIPAddress(), getCountryCode(), getCountryName(), getRegion(), getCityName(), getLatitude(), getLongitude(), getProvider());
    }
}
