// Stand-in for AdMob's AdRequest (an ad service, not rebuilt): it asks for nothing.
package com.google.ads;

public class AdRequest {
}
