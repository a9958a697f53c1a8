/*
 * Keeps a postal address, a name, a phone number and a PayPal email as a Realm object, with two
 * checks over it: isComplete tells whether the required parts are filled in and isEmpty whether
 * none of them are. Getters and setters both delegate to the realmGet$/realmSet$ accessors, which
 * a managed proxy overrides to read and write the database, and the checks call those accessors
 * directly for the same reason. address2, phone and paypal_email take part in neither check, and
 * state only in isComplete.
 */
package com.valvivia.app.database.realm.objects.profile.user;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxyInterface;

import java.io.Serializable;

public class Address extends RealmObject implements Serializable, com_valvivia_app_database_realm_objects_profile_user_AddressRealmProxyInterface {

    private String address1;
    private String address2;
    private String city;
    private String country;
    private String name;
    private String paypal_email;
    private String phone;
    private String postal_code;
    private String state;

    /**
     * Only proxy instances receive an object context here; a plain new Address skips this.
     */
    public Address() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getAddress1() {
        return realmGet$address1();
    }

    public String getAddress2() {
        return realmGet$address2();
    }

    public String getCity() {
        return realmGet$city();
    }

    public String getCountry() {
        return realmGet$country();
    }

    public String getName() {
        return realmGet$name();
    }

    public String getPaypal_email() {
        return realmGet$paypal_email();
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public String getPostal_code() {
        return realmGet$postal_code();
    }

    public String getState() {
        return realmGet$state();
    }

    /**
     * Requires name, address1, city, postal_code and country each to be non-null and non-empty,
     * checked in that order, and the first failure returns false. State is required only when
     * country equals exactly "United States"; the comparison is case-sensitive, so "united states"
     * or "USA" is treated like any other country. A whitespace-only value has a length above zero
     * and so counts as filled.
     */
    public boolean isComplete() {
        if(realmGet$name()!=null&&realmGet$name().length()>0){
            if(realmGet$address1()!=null&&realmGet$address1().length()>0){
                if(realmGet$city()!=null&&realmGet$city().length()>0){
                    if(realmGet$postal_code()!=null&&realmGet$postal_code().length()>0){
                        if(realmGet$country()!=null&&realmGet$country().length()>0){
                            // Example: country "United States" with state null or "" returns
                            // false, while country "Canada" with state null returns true.
                            if(realmGet$country().equals("United States")){
                                if(realmGet$state()!=null&&realmGet$state().length()!=0){
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                return true;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Checks the same five fields as isComplete but ignores state; returns true only when every
     * one of them is null or empty, so a single filled field such as city "Paris" makes it false.
     */
    public boolean isEmpty() {
        // Shortcut for the all-null case; the expression below would also return true here, since
        // it counts null as empty.
        if(realmGet$name()==null&&realmGet$address1()==null&&realmGet$city()==null&&realmGet$country()==null&&realmGet$postal_code()==null){
            return true;
        }
        // Each field counts as empty when it is either null or blank
        return ((realmGet$name()==null||realmGet$name().length()==0)&&(realmGet$address1()==null||realmGet$address1().length()==0)&&(realmGet$city()==null||realmGet$city().length()==0)&&(realmGet$country()==null||realmGet$country().length()==0)&&(realmGet$postal_code()==null||realmGet$postal_code().length()==0));
    }

    @Override
    public String realmGet$address1() {
        return address1;
    }

    @Override
    public String realmGet$address2() {
        return address2;
    }

    @Override
    public String realmGet$city() {
        return city;
    }

    @Override
    public String realmGet$country() {
        return country;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$paypal_email() {
        return paypal_email;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$postal_code() {
        return postal_code;
    }

    @Override
    public String realmGet$state() {
        return state;
    }

    @Override
    public void realmSet$address1(String value) {
        this.address1 = value;
    }


    @Override
    public void realmSet$address2(String address2) {
        this.address2 = address2;
    }

    @Override
    public void realmSet$city(String city) {
        this.city = city;
    }

    @Override
    public void realmSet$country(String country) {
        this.country = country;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$paypal_email(String paypal_email) {
        this.paypal_email = paypal_email;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$postal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    @Override
    public void realmSet$state(String state) {
        this.state = state;
    }

    /**
     * The public setters go through realmSet$ so that writes on a managed instance reach the
     * database, which Realm allows only inside a write transaction.
     */
    public void setAddress1(String address1) {
        realmSet$address1(address1);
    }

    public void setAddress2(String address2) {
        realmSet$address2(address2);
    }

    public void setCity(String city) {
        realmSet$city(city);
    }

    public void setCountry(String country) {
        realmSet$country(country);
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public void setPaypal_email(String paypal_email) {
        realmSet$paypal_email(paypal_email);
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public void setPostal_code(String postal_code) {
        realmSet$postal_code(postal_code);
    }

    public void setState(String state) {
        realmSet$state(state);
    }
}
