// Stand-in (stubs/): named payload encoding format; replaces the library's encoding value class used by TaskDispatcher.
package format;

import java.util.Objects;

public final class Format {

    public final String name;

    public Format(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Format && Objects.equals(name, ((Format) other).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "Format(" + name + ")";
    }
}
