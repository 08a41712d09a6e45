// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.v2100.signals.SignalsCollector).
package com.unity3d.scar.adapter.v2100.signals;

import com.unity3d.scar.adapter.common.signals.ISignalsCollector;
import com.unity3d.scar.adapter.v2100.requests.AdRequestFactory;

public class SignalsCollector implements ISignalsCollector {
    public SignalsCollector(AdRequestFactory adRequestFactory) {
    }
}
