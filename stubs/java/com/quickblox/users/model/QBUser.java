// Stand-in for the QuickBlox SDK's user model: a plain holder of id, login, password, name and tags.
package com.quickblox.users.model;

import java.io.Serializable;

import chatapp.sdk.core.collections.TagList;

/**
 * Holds only id, login, password, name and tags; the QuickBlox QBUser also carries email, phone
 * and more.
 */
public class QBUser implements Serializable {
    public Integer id;
    public String login;
    public String password;
    public String fullName;
    public TagList<String> tags;

    public QBUser() {
    }

    public QBUser(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public TagList<String> getTags() {
        return tags;
    }

    public void setTags(TagList<String> tags) {
        this.tags = tags;
    }
}
