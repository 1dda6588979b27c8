package com.google.android.gms.ads.mediation.customevent;

/** Stand-in for Google Mobile Ads: an app-defined ad source. */
public interface CustomEvent {
}
