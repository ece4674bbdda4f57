/*
 * Keeps the UDP server port and address and the HTTP API address in static fields with built-in
 * defaults; a setter call changes the value that every later getter returns across the whole
 * process.
 */
package com.hk.galraria.ifengstar.com;

public class IfengstarUrlInfo {
	private static int UDP_PORT = 4755;
	private static String UDP_IP = "203.0.113.10";
	private static String HTTP_URL = "http://www.vendor-site.example/api.do"; 
	public static int getUDP_PORT() {
		return UDP_PORT;
	}
	public static void setUDP_PORT(int uDP_PORT) {
		UDP_PORT = uDP_PORT;
	}
	public static String getUDP_IP() {
		return UDP_IP;
	}
	public static void setUDP_IP(String uDP_IP) {
		UDP_IP = uDP_IP;
	}
	public static String getHTTP_URL() {
		return HTTP_URL;
	}
	public static void setHTTP_URL(String hTTP_URL) {
		HTTP_URL = hTTP_URL;
	} 
	
	
}
