// Stand-in for the Tapjoy SDK (com.tapjoy): an action request passed to placement callbacks.
package com.tapjoy;

public interface TJActionRequest {
}
