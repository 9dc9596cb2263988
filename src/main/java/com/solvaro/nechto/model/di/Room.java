/*
 * Room is a serializable game room: host, title, mode, players, size limits, lock flag, status,
 * deck information and active room effects. Its lookup methods search the players list to find the
 * local player, the player whose turn it is, or a player by user id. getCurrentPlayer depends on
 * Application.currentUser being set first.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.application.Application;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.model.enums.CardType;
import com.solvaro.nechto.model.enums.GameMode;
import com.solvaro.nechto.model.enums.RoomStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

public class Room {
    @Getter @Setter @JsonProperty("host_id") private String hostId;
    @Getter @Setter @JsonProperty("created") private Long created;
    @Getter @JsonProperty("room_title") @Setter private String title;
    @Getter @JsonProperty("game_mode") @Setter private GameMode gameMode;
    @Getter @JsonProperty("players") @Setter private List<Player> players;
    @Getter @JsonProperty("players_count_size") @Setter private Integer playersCountSize;
    @Getter @JsonProperty("nechto_in_deck") @Setter private Boolean nechtoInDeck;
    /**
     * The Boolean lock flag is read and written under the JSON key "room_password".
     */
    @Getter @JsonProperty("room_password") @Setter private Boolean roomIsLocked;
    @Getter @JsonProperty("room_status") @Setter private RoomStatus roomStatus;
    @Getter
    @Setter
    @JsonProperty("deck_first_card_types")
    private List<CardType> deckFirstCardTypes;
    @Getter
    @Setter
    @JsonProperty("deck_size")
    private Integer deckSize;
    @Getter
    @Setter
    @JsonProperty("room_effects")
    private List<Card> roomEffects;
    @Getter @Setter private Long id;

    /**
     * A new room is in REGISTRATION with an empty title, no players, an empty deck and no effects.
     * hostId, gameMode, id and the count fields stay null.
     */
    public Room() {
        this.title = "";
        this.players = new ArrayList<>();
        this.roomStatus = RoomStatus.REGISTRATION;
        this.deckFirstCardTypes = new ArrayList<>();
        this.deckSize = 0;
        this.roomEffects = new ArrayList<>();
    }


    /**
     * Looks up the player whose user id matches Application.currentUser, which must be non-null.
     * Returns null if that user has no seat.
     */
    public Player getCurrentPlayer() {
        return findPlayerByUserId(Application.currentUser.getId());
    }
    /**
     * Returns the first player whose isMove is true, or null if none is. A null isMove would throw
     * when unboxed.
     */
    public Player getMovedPlayer() {
        return players.stream().filter(Player::getIsMove).findFirst().orElse(null);
    }

    /**
     * Builds a new list rather than filtering in place: [A alive, B dead] gives [A]. Each alive
     * must be non-null.
     */
    public static List<Player> getAlivePlayers(List<Player> players) {
        return players.stream().filter(Player::getAlive).collect(Collectors.toList());
    }

    /**
     * Entries with isPlayer false are skipped before their user is read, because &&
     * short-circuits. If two players match, findAny may return either. Returns null when none
     * match.
     */
    public Player findPlayerByUserId(String userId) {
        return players.stream()
                .filter(player -> player.getIsPlayer() && player.getUser().getId().equals(userId))
                .findAny().orElse(null);
    }
}
