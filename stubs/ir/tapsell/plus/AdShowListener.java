// Stand-in for Tapsell Plus AdShowListener (no ads here): the stand-in only ever calls onError.
package ir.tapsell.plus;

public interface AdShowListener {
    void onOpened();

    void onClosed();

    void onError(String message);

    void onRewarded();
}
