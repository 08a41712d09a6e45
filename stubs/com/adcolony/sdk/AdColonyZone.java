// Stand-in for the AdColony SDK (com.adcolony.sdk.AdColonyZone): no ad server here.
package com.adcolony.sdk;

public class AdColonyZone {
}
