// Stand-in (stubs/): holder of the one-argument function type; replaces the library's function interface used by TaskDispatcher.
package function;

public final class Functions {

    private Functions() {
    }

    public interface Function {
        Object apply(Object input);
    }
}
