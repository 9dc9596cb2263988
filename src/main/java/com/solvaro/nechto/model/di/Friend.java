/*
 * Friendship entry read from JSON: two string ids, the related User and a numeric friend_type. The
 * no-argument constructor leaves every field null until setters run, and the full constructor
 * copies its arguments.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Friend {

    @JsonProperty("friend_id")
    private String friendId;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("user")
    private User user;
    /**
     * A numeric kind read from "friend_type"; the class gives it no default, so it may be null.
     */
    @JsonProperty("friend_type")
    private Integer type;

    @JsonProperty("friend_id")
    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    @JsonProperty("friend_type")
    public void setType(Integer type) {
        this.type = type;
    }

    @JsonProperty("user")
    public void setUser(User user) {
        this.user = user;
    }

    @JsonProperty("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Friend(String friendId, String userId, User user, Integer type) {
        this.friendId = friendId;
        this.userId = userId;
        this.user = user;
        this.type = type;
    }

    public Friend() {
        this.user = null;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getUserId() {
        return userId;
    }

    public User getUser() {
        return user;
    }

    public Integer getType() {
        return type;
    }
}
