/*
 * Pairs a Friend with the PrivateMessage found under "last_message"; either side can be null,
 * since the no-argument constructor sets both to null and the JSON may omit them.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FriendInList {


    @JsonProperty("friend")
    private Friend friend;

    @JsonProperty("last_message")
    private PrivateMessage lastMessage;

    @JsonProperty("friend")
    public void setFriend(Friend friend) {
        this.friend = friend;
    }

    @JsonProperty("last_message")
    public void setLastMessage(PrivateMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Stores both references as given, null included.
     */
    public FriendInList(Friend friend, PrivateMessage lastMessage) {
        this.friend = friend;
        this.lastMessage = lastMessage;
    }

    public FriendInList() {
        this.friend = null;
        this.lastMessage = null;
    }

    public Friend getFriend() {
        return friend;
    }

    public PrivateMessage getLastMessage() {
        return lastMessage;
    }
}
