package com.ixlavio.scolarit.coba;

/**
 *
 * Manifest helper class.
 *
 */
public final class Manifest {

  /**
   * Holds the permission name string so code can refer to it without repeating the literal.
   */
  public static final class permission {
    /** Permission required to receive messages. */
    public static final String C2D_MESSAGE = "ca.coba.scolarit.melezes.permission.C2D_MESSAGE";
  }
}
