// Stand-in for the AdColony SDK (com.adcolony.sdk.AdColonyAdOptions).
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
