/*
 * A type with no fields or methods, so Gson maps nothing into it.
 */
package com.ixlavio.scolarit.coba.model.network;

public class NetworkDepartment {

}
