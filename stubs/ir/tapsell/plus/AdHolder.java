// Stand-in for Tapsell Plus AdHolder (no ads here): an empty holder.
package ir.tapsell.plus;

public class AdHolder {
}
