/*
 * A Serializable profile record whose id is fixed at construction, while name, email, phone, city
 * and address have setters. PreferenceHelper.saveLoginDetails copies the id, email, phone, city
 * and address from it, but not the name.
 */
package core.base.items;

import java.io.Serializable;

/**
 * The signed-in user's profile: id, name, email, phone, city and address.
 */
public class UserInfo implements Serializable {

    private String id;
    private String name;
    private String email;
    private String phone;
    private String city;
    private String address;

    /**
     * The argument order is id, name, email, phone, city, address. All are Strings, so swapped
     * values still compile.
     */
    public UserInfo(String id, String name, String email, String phone, String city, String address) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.city = city;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
