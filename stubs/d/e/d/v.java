// Stand-in for the ironSource mediation SDK, shrunk names (not served by any registry): no ad is ever served; loads fail on the main looper.
package d.e.d;

/** Banner sizes. */
public class v {
    public static final v d = new v();
    public static final v e = new v();

    private v() {
    }
}
