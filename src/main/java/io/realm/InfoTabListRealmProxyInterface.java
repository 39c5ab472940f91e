/*
 * Declares get/set accessor pairs for a RealmList of InfoTab entries and a language string.
 */
package io.realm;

import com.ixlavio.scolarit.coba.model.InfoTab;

public interface InfoTabListRealmProxyInterface {
    public RealmList<InfoTab> realmGet$tabList();
    public void realmSet$tabList(RealmList<InfoTab> value);
    public String realmGet$lang();
    public void realmSet$lang(String value);
}
