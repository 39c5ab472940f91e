/*
 * Adds nothing to BaseNetworkModel, so Gson reads only the service-availability flag into it.
 */
package com.ixlavio.scolarit.coba.model.network;

public class NetworkEvaluationSee extends BaseNetworkModel {

}
