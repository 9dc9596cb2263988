/*
 * Holds one user account's profile, standing and relation fields as a mutable bean that Jackson
 * reads and writes through the @JsonProperty names, mostly snake_case keys such as user_id and
 * ban_time. Fields without an annotation, like created, email, deleted, robot and ban, go by their
 * plain Java names through their getters and setters. Defaults give a fresh instance an empty
 * nickname, about and avatar, zero xp, role, deleted and banTime, an UNDEFINED sex, a new
 * UserConfidentiality and needTutorial set to true, so a JSON object that omits those keys keeps
 * them. isAllow is the only method that computes anything, and it works from role.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.enums.SexType;

public class User {

    /**
     * Starts as null, unlike nickname, about and avatar, so an object read without a user_id key
     * has no id.
     */
    @JsonProperty("user_id")
    private String id = null;

    private Long created;

    @JsonProperty("device_id")
    private String deviceID;

    private String email;

    /**
     * The blank line below does not detach the annotation; it still names the emailVerif field
     * email_verif.
     */
    @JsonProperty("email_verif")

    private Boolean emailVerif;

    @JsonProperty("nickname")
    private String nickname = "";

    /**
     * Has no default, so balance stays null when the key is absent and must be checked before it
     * is unboxed.
     */
    @JsonProperty("balance")
    private Integer balance;

    @JsonProperty("xp")
    private Integer xp = 0;

    @JsonProperty("token")
    private String token;

    @JsonProperty("sex")
    private SexType sex = SexType.UNDEFINED;

    @JsonProperty("role")
    private Integer role = 0;

    private Long deleted = 0L;

    @JsonProperty("ban_time")
    private Long banTime = 0L;

    @JsonProperty("about")
    private String about = "";

    @JsonProperty("avatar")
    private String avatar = "";

    @JsonProperty("free_nickname")
    private Boolean freeNickname = false;

    /**
     * Each User gets its own UserConfidentiality instance, so changing one user's settings through
     * getConfidentiality() does not touch another's; setConfidentiality can still replace it with
     * null.
     */
    @JsonProperty("confidentiality")
    private UserConfidentiality confidentiality = new UserConfidentiality();

    @JsonProperty("need_tutorial")
    private Boolean needTutorial = true;

    private Boolean robot = false;

    /**
     * friendType, friendId, blockedType and blocks have no defaults and stay null unless the JSON
     * carries them.
     */
    @JsonProperty("friend_type")
    private Integer friendType;

    @JsonProperty("friend_id")
    private String friendId;

    @JsonProperty("blocked_type")
    private Integer blockedType;

    @JsonProperty("blocks")
    private Boolean blocks;

    /**
     * Not annotated, so Jackson reads and writes it under the key ban through getBan and setBan.
     */
    private Banned ban;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public Boolean getNeedTutorial() {
        return needTutorial;
    }

    public Boolean getRobot() {
        return robot;
    }

    public String getToken() {
        return token;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getEmail() {
        return email;
    }

    public Boolean getEmailVerif() {
        return emailVerif;
    }

    public Banned getBan() {
        return ban;
    }

    public Integer getBalance() {
        return balance;
    }

    public Integer getXp() {
        return xp;
    }

    public Long getCreated() {
        return created;
    }

    public SexType getSex() {
        return sex;
    }

    public Integer getRole() {
        return role;
    }

    public Long getDeleted() {
        return deleted;
    }

    public Long getBanTime() {
        return banTime;
    }

    public String getAbout() {
        return about;
    }

    public String getAvatar() {
        return avatar;
    }

    public Boolean getFreeNickname() {
        return freeNickname;
    }

    public UserConfidentiality getConfidentiality() {
        return confidentiality;
    }

    public Integer getFriendType() {
        return friendType;
    }

    public String getFriendId() {
        return friendId;
    }

    public Integer getBlockedType() {
        return blockedType;
    }

    public Boolean getBlocks() {
        return blocks;
    }

    @JsonProperty("about")
    public void setAbout(String about) {
        this.about = about;
    }

    @JsonProperty("avatar")
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @JsonProperty("balance")
    public void setBalance(Integer balance) {
        this.balance = balance;
    }

    public void setBan(Banned ban) {
        this.ban = ban;
    }

    @JsonProperty("ban_time")
    public void setBanTime(Long banTime) {
        this.banTime = banTime;
    }

    @JsonProperty("blocked_type")
    public void setBlockedType(Integer blockedType) {
        this.blockedType = blockedType;
    }

    @JsonProperty("blocks")
    public void setBlocks(Boolean blocks) {
        this.blocks = blocks;
    }

    @JsonProperty("confidentiality")
    public void setConfidentiality(UserConfidentiality confidentiality) {
        this.confidentiality = confidentiality;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public void setDeleted(Long deleted) {
        this.deleted = deleted;
    }

    @JsonProperty("device_id")
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @JsonProperty("email_verif")
    public void setEmailVerif(Boolean emailVerif) {
        this.emailVerif = emailVerif;
    }

    @JsonProperty("free_nickname")
    public void setFreeNickname(Boolean freeNickname) {
        this.freeNickname = freeNickname;
    }

    @JsonProperty("friend_id")
    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    @JsonProperty("friend_type")
    public void setFriendType(Integer friendType) {
        this.friendType = friendType;
    }

    @JsonProperty("user_id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("need_tutorial")
    public void setNeedTutorial(Boolean needTutorial) {
        this.needTutorial = needTutorial;
    }

    @JsonProperty("nickname")
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRobot(Boolean robot) {
        this.robot = robot;
    }

    @JsonProperty("role")
    public void setRole(Integer role) {
        this.role = role;
    }

    @JsonProperty("sex")
    public void setSex(SexType sex) {
        this.sex = sex;
    }

    @JsonProperty("token")
    public void setToken(String token) {
        this.token = token;
    }

    @JsonProperty("xp")
    public void setXp(Integer xp) {
        this.xp = xp;
    }

    /**
     * Unboxes getRole() and compares it with 10, so role must not be null: a role of 10 or 12
     * gives true, while the default 0 or a 9 gives false.
     */
    public boolean isAllow() {
        return this.getRole() >= 10;
    }

    /**
     * Leaves every field at its initialiser; a no-argument constructor lets Jackson build the
     * object before calling the setters.
     */
    public User() {

    }
}
