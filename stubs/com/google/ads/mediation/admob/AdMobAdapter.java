// Stand-in for Google Mobile Ads (play-services-ads is not served here): the key under which
// AdMob's network extras travel in an AdRequest.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
