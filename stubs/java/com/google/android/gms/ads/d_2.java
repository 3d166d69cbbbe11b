// Stand-in for a Google Mobile Ads request (obfuscated name d_2), made by f.a().
package com.google.android.gms.ads;

public class d_2 {
}
