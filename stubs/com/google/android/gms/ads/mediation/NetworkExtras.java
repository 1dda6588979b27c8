package com.google.android.gms.ads.mediation;

/** Stand-in for Google Mobile Ads: extras an ad network reads from a request. */
public interface NetworkExtras {
}
