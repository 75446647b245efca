// Stand-in (stubs/) for the accessor interface that Realm generates for the download model.
package io.realm;

public interface d0_2 {
    String d();

    String a();

    long f();

    String b();

    String c();

    long g();

    String h();

    boolean i();
}
