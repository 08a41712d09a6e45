// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.common.signals.ISignalsCollector).
package com.unity3d.scar.adapter.common.signals;

public interface ISignalsCollector {
}
