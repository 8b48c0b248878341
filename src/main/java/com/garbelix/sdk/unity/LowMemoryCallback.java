/*
 * Receives a JSON text describing memory state when memory is critically low.
 */
package com.garbelix.sdk.unity;

interface LowMemoryCallback {
    void	onCriticalLowMemory (String message);
}
