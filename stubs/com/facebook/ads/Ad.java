// Stand-in for Facebook's Ad (an ad service).
package com.facebook.ads;

public interface Ad {
}
