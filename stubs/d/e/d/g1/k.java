// Stand-in for the ironSource mediation SDK, shrunk names (not served by any registry): no ad is ever served; loads fail on the main looper.
package d.e.d.g1;

import d.e.d.d1.c_2;

/** Interstitial listener: a is called when a load fails, b when ready, e when closed. */
public interface k {
    void a(c_2 error);

    void b();

    void d(c_2 error);

    void e();

    void f();

    void g();

    void i();
}
