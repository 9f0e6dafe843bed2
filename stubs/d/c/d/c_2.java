// Stand-in for a shrunk SDK class (not served by any registry) that the splash screen only constructs.
package d.c.d;

public class c_2 {

    public c_2() {
    }
}
