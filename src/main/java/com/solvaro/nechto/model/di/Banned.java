/*
 * Ban record read from JSON, with unknown keys ignored and null fields left out on write. The
 * no-argument constructor gives time 0, forceUnban false and an empty reason, and these survive
 * when the JSON omits those keys; id, user and admin stay null. The full constructor sets every
 * field from its arguments.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Banned {

    private Long time;
    private Long id;
    private User user;
    private User admin;
    /**
     * A primitive boolean, so it is never null; the key "force_unban" maps here.
     */
    @JsonProperty("force_unban")
    private boolean forceUnban;
    private String reason;

    public void setAdmin(User admin) {
        this.admin = admin;
    }

    @JsonProperty("force_unban")
    public void setForceUnban(boolean forceUnban) {
        this.forceUnban = forceUnban;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The three defaults are overwritten at once, so a null time or reason passed here ends up
     * null.
     */
    public Banned(Long time, Long id, User user, User admin, boolean forceUnban, String reason) {
        this.time = 0L;
        this.forceUnban = false;
        this.reason = "";
        this.time = time;
        this.id = id;
        this.user = user;
        this.admin = admin;
        this.forceUnban = forceUnban;
        this.reason = reason;
    }

    public Banned() {
        this.time = 0L;
        this.forceUnban = false;
        this.reason = "";
    }

    public Long getTime() {
        return time;
    }

    public Long getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public User getAdmin() {
        return admin;
    }

    public boolean isForceUnban() {
        return forceUnban;
    }

    public String getReason() {
        return reason;
    }
}
