// Stand-in for the ironSource mediation SDK, shrunk names (not served by any registry): no ad is ever served; loads fail on the main looper.
package d.e.d.d1;

/** Error passed to failure callbacks; carries nothing. */
public class c_2 {

    public c_2() {
    }
}
