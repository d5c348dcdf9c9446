// Stand-in for AMap's search SDK GeocodeResult (an address-to-point answer); the app never reads
// it. See GeocodeSearch.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
