/*
 * Holds client settings read from server JSON, mapping snake_case keys to fields through
 * @JsonProperty on both fields and setters. The constructor sets defaults first, so keys absent
 * from the JSON keep them: services all enabled, a fixed default address, a 30-second timer, zero
 * online time, empty strings and an empty skip set. The fields allowed, toU, levelMultiplier,
 * changeNicknamePrice and the URL field start as null and stay null unless the JSON supplies them.
 * The nested Services and Allowed classes carry their own defaults in the same way.
 */
package com.solvaro.nechto.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashSet;
import java.util.Set;

public class ServerConfig {

    @JsonProperty("services")
    public Services services;
    /**
     * The JSON key is "address" even though the field is named websocket; setWebsocket and
     * getWebsocket use the same mapping.
     */
    @JsonProperty("address")
    public String websocket;
    @JsonProperty("seconds_timer")
    public Integer secondsTimer;
    @JsonProperty("politics")
    public String politics;
    @JsonProperty("online_time")
    public Integer onlineTime;
    @JsonProperty("imgs_path")
    public String imgsPath;
    @JsonProperty("rest_host")
    public String restHost;
    @JsonProperty("allowed")
    public Allowed allowed;
    @JsonProperty("to_u")
    public String toU;
    @JsonProperty("level_multiplier")
    public Integer levelMultiplier;
    @JsonProperty("telegram_url")
    public String telegramUrl;
    @JsonProperty("change_nickname_price")
    public Integer changeNicknamePrice;
    /**
     * Collection ids are held in a set, so duplicates in the JSON array collapse to one entry.
     */
    @JsonProperty("skip_collections")
    public Set<Integer> skipCollections;


    /**
     * Defaults only; a JSON value, even an explicit null, replaces them through the setters.
     */
    public ServerConfig() {
        services = new Services();
        websocket = "203.0.113.10";
        secondsTimer = 30;
        politics = "";
        onlineTime = 0;
        imgsPath = "";
        restHost = "";
        skipCollections = new HashSet<>();
    }

    @JsonProperty("allowed")
    public void setAllowed(Allowed allowed) {
        this.allowed = allowed;
    }

    @JsonProperty("change_nickname_price")
    public void setChangeNicknamePrice(Integer changeNicknamePrice) {
        this.changeNicknamePrice = changeNicknamePrice;
    }

    @JsonProperty("imgs_path")
    public void setImgsPath(String imgsPath) {
        this.imgsPath = imgsPath;
    }

    @JsonProperty("level_multiplier")
    public void setLevelMultiplier(Integer levelMultiplier) {
        this.levelMultiplier = levelMultiplier;
    }

    @JsonProperty("online_time")
    public void setOnlineTime(Integer onlineTime) {
        this.onlineTime = onlineTime;
    }

    @JsonProperty("politics")
    public void setPolitics(String politics) {
        this.politics = politics;
    }

    @JsonProperty("rest_host")
    public void setRestHost(String restHost) {
        this.restHost = restHost;
    }

    @JsonProperty("seconds_timer")
    public void setSecondsTimer(Integer secondsTimer) {
        this.secondsTimer = secondsTimer;
    }

    @JsonProperty("services")
    public void setServices(Services services) {
        this.services = services;
    }

    @JsonProperty("skip_collections")
    public void setSkipCollections(Set<Integer> skipCollections) {
        // Replaces the default set rather than merging into it.
        this.skipCollections = skipCollections;
    }

    @JsonProperty("telegram_url")
    public void setTelegramUrl(String telegramUrl) {
        this.telegramUrl = telegramUrl;
    }

    @JsonProperty("to_u")
    public void setToU(String toU) {
        this.toU = toU;
    }

    @JsonProperty("address")
    public void setWebsocket(String websocket) {
        this.websocket = websocket;
    }

    public Services getServices() {
        return services;
    }

    public String getWebsocket() {
        return websocket;
    }

    public Integer getSecondsTimer() {
        return secondsTimer;
    }

    public String getPolitics() {
        return politics;
    }

    public String getToU() {
        return toU;
    }

    public Integer getOnlineTime() {
        return onlineTime;
    }

    public String getImgsPath() {
        return imgsPath;
    }

    public String getRestHost() {
        return restHost;
    }

    /**
     * Null unless the JSON carried "allowed", so callers must check before reading its counts.
     */
    public Allowed getAllowed() {
        return allowed;
    }

    public Integer getLevelMultiplier() {
        return levelMultiplier;
    }

    public String getTelegramUrl() {
        return telegramUrl;
    }

    public Integer getChangeNicknamePrice() {
        return changeNicknamePrice;
    }

    /**
     * Returns the held set itself, so changes made by callers show up in this config.
     */
    public Set<Integer> getSkipCollections() {
        return skipCollections;
    }

    /**
     * Flags per server feature; unknown keys are skipped on read and null flags are left out on
     * write.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Services {

        @JsonProperty("authorization")
        public Boolean authorization;
        @JsonProperty("rooms")
        public Boolean rooms;
        @JsonProperty("global_conversation")
        public Boolean globalConversation;
        @JsonProperty("friends")
        public Boolean friends;
        @JsonProperty("posts")
        public Boolean posts;
        @JsonProperty("clients")
        public Boolean clients;

        /**
         * Every flag starts true and stays true when its key is missing from the JSON.
         */
        public Services() {
            rooms = true;
            globalConversation = true;
            authorization = true;
            friends = true;
            posts = true;
            clients = true;
        }
    }

    /**
     * Integer values keyed per action, which also skips unknown keys and omits nulls on write.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class Allowed{

        @JsonProperty("create_post")
        public Integer createPost;
        @JsonProperty("unallowed_service")
        public Integer unallowedService;
        @JsonProperty("db")
        public Integer db;
        @JsonProperty("ban")
        public Integer ban;
        @JsonProperty("kick")
        public Integer kick;
        @JsonProperty("reports")
        public Integer reports;
        @JsonProperty("clients")
        public Integer clients;

        /**
         * All seven counts start at 0 and keep that value when their key is absent.
         */
        public Allowed() {
            createPost = 0;
            unallowedService = 0;
            db = 0;
            ban = 0;
            kick = 0;
            reports = 0;
            clients = 0;
        }
    }
}
