// Stands in for the Facebook Audience Network interstitial listener; the stand-in ad never calls it.
package com.facebook.ads;

public interface o {
    void a(b_2 ad, d_2 error);

    void a(b_2 ad);

    void b(b_2 ad);

    void c(b_2 ad);

    void d(b_2 ad);

    void e(b_2 ad);
}
