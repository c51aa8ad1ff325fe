// Stand-in for Tapsell Plus TapsellPlusBannerType (no ads here): the two banner sizes the code names.
package ir.tapsell.plus;

public enum TapsellPlusBannerType {
    BANNER_320x50,
    BANNER_320x100
}
