/*
 * Declares the single int id accessor pair of a persisted step.
 */
package io.realm;

public interface StepRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
}
