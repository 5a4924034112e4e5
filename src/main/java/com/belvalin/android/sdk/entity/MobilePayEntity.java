/*
 * Mobile payment entity that adds nothing beyond BaseEntity and Serializable.
 */
package com.belvalin.android.sdk.entity;

import java.io.Serializable;

public class MobilePayEntity extends BaseEntity implements Serializable {
}
