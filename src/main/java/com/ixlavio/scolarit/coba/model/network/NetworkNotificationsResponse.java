/*
 * Has no fields or methods, so deserializing into it reads nothing.
 */
package com.ixlavio.scolarit.coba.model.network;

public class NetworkNotificationsResponse {

}
