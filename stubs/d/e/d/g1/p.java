// Stand-in for the ironSource mediation SDK, shrunk names (not served by any registry): no ad is ever served; loads fail on the main looper.
package d.e.d.g1;

import d.e.d.d1.c_2;

/** Offerwall listener: k is called when no offerwall is available, r on availability, l when closed. */
public interface p {
    void k(c_2 error);

    void l();

    void n();

    boolean p(int amount, int total, boolean flag);

    void q(c_2 error);

    void r(boolean available);
}
