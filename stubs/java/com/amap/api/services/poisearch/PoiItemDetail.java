// Stand-in for AMap's search SDK PoiItemDetail (the details of one place); the app never reads
// it. See PoiSearch.
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
