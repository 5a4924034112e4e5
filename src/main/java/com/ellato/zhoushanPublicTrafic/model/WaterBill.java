/*
 * Declares an empty public class whose instances hold no state and have no behavior of their own.
 */
package com.ellato.zhoushanPublicTrafic.model;

public class WaterBill {
}
