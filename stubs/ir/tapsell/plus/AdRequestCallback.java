// Stand-in for Tapsell Plus AdRequestCallback (no ads here): the stand-in only ever calls error.
package ir.tapsell.plus;

public interface AdRequestCallback {
    void response();

    void error(String message);
}
