// Stand-in for Fetch2 (not served here): which networks downloads may use.
package com.tonyodev.fetch2;

public enum NetworkType { GLOBAL_OFF, ALL, WIFI_ONLY }
