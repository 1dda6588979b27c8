package com.google.android.gms.ads.mediation;

/** Stand-in for Google Mobile Ads: an adapter for another ad network. */
public interface MediationAdapter {
}
