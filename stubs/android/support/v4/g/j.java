// Stand-in for the support library's Pair (shortened name android.support.v4.g.j): two final fields a and b.
package android.support.v4.g;

public class j<F, S> {
    public final F a;
    public final S b;

    public j(F a, S b) {
        this.a = a;
        this.b = b;
    }
}
