// Stand-in for AMap's navigation SDK AMapNaviLocation, a navigation event's data; the app never reads it.
// Not served; see com.amap.api.navi.AMapNavi.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
