package com.hk.galraria.pay;

/**
 * Marker for the screens of the pay-after-register flow. It holds no constants.
 */
public interface PayConst {
}
