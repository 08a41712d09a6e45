// Stand-in for Unity Ads' SCAR adapter (com.unity3d.scar.adapter.common.IAdsErrorHandler).
package com.unity3d.scar.adapter.common;

public interface IAdsErrorHandler<T> {
}
