/*
 * Plain holder with two public strings, both null until assigned.
 */
package cps;

/**
 * A cross-promotion banner: the image shown and the link a tap opens.
 */
public class CpsAd {
    public String imageUrl;
    public String link;
}
