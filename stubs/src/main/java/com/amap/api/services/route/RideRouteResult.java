// Plain stand-in for the AMap search SDK's RideRouteResult (an outside service that is not rebuilt); no such search is made.
package com.amap.api.services.route;

public class RideRouteResult {
}
