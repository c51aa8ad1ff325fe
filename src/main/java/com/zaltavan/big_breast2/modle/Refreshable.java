/*
 * Single-method callback interface; implementers decide what refresh() redoes when called.
 */
package com.zaltavan.big_breast2.modle;

public interface Refreshable {
    void refresh();
}
