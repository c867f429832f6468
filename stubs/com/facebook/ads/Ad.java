// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): the base type of its ads.
package com.facebook.ads;

public interface Ad {
}
