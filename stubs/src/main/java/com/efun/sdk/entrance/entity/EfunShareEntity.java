/*
 * Stand-in for the Efun SDK (sign-in, billing and platform service; no registry serves it).
 */
package com.efun.sdk.entrance.entity;

/** Only declared as a field type by the game; no call uses it. */
public class EfunShareEntity {
}
