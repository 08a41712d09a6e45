/*
 * Static map from each registered unit id to its format code, shared by the whole process.
 */
package com.lemon.is.md.yandex;

import java.util.HashMap;
import java.util.Map;

/**
 * The Yandex ad units the app registered, each with its format (1 = interstitial).
 */
public final class YandexAdUnits {
    public static final Map<String, Integer> adUnitTypes = new HashMap<>();
}
