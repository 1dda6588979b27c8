package com.google.android.gms.ads.internal;

/** Stand-in for Google Mobile Ads' internal services handle that the JavaScript engine is given. */
public class zza {
}
