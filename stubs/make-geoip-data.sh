#!/usr/bin/env bash
# Stand-in for the real GeoIP City database: builds the sample CSVs beside this script into
# /servers/etc/GeoIP/GeoIPCity.dat, one of the paths MaxMindLookup reads, with Debian's geoip-bin.
set -e
here=$(cd "$(dirname "$0")" && pwd)
gen=/usr/lib/geoip/geoip-generator
if [ ! -x "$gen" ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq geoip-bin >/dev/null
fi
mkdir -p /servers/etc/GeoIP
"$gen" -t GEOIP_CITY_EDITION_REV1 -l "$here/GeoIPCity-Location.csv" \
    -o /servers/etc/GeoIP/GeoIPCity.dat "$here/GeoIPCity-Blocks.csv"
