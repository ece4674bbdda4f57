/*
 * Keys for each place's string map, shared by the map data utilities and both adapters.
 */
package com.hk.galraria.share;

public interface MapConstants {
	String MAP_TITLE = "map_title";
	String MAP_DISTANCEN = "map_distancen";
	String MAP_CITY = "map_city";
	String MAP_PHONE = "map_phone";
	String MAP_LATI = "map_Lati";
	String MAP_LONGI = "map_longi";
	String MAP_ADDR_DETAIL = "map_addr_detail";

}
