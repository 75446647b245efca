package app.callbacks;

public final class StackTracePrinter implements a2.q_2.a_2 {
    public static final StackTracePrinter ZERO = new StackTracePrinter(0);

    public static final StackTracePrinter ONE = new StackTracePrinter(1);

    /**
     * The id is not stored, so ZERO and ONE behave identically.
     */
    public StackTracePrinter(int id) {
    }

    @Override
    public void c(a2.u_2 throwable) {
        throwable.printStackTrace();
    }
}
