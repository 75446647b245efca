// Stand-in (stubs/) for the version-reading interface that MinSdkVersionReader implements.
package y6;

public final class g_2 {
    private g_2() {
    }

    public interface a_2 {
        String b(Object context);
    }
}
