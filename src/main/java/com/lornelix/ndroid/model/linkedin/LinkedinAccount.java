package com.lornelix.ndroid.model.linkedin;

/**
 * The LinkedIn member read after sign-in: id, first and last name, and e-mail address.
 */
public class LinkedinAccount {
    private String id;
    private String firstName;
    private String lastName;
    private String email;

    public LinkedinAccount(String id, String firstName, String lastName, String email) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }
}
