package com.solvaro.nechto.model.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.solvaro.nechto.R;
import com.solvaro.nechto.model.di.Player;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import lombok.Getter;

/**
 * Every card of the game. The id is explicit and is what the server sends and receives for a
 * card (hands, room effects, message contents), so keep each id when reordering constants.
 * getPlayableDuring is the action during which the card can be played: EVENT_CARD_ACTION on one's
 * own move, the other actions for the defence cards.
 */
public enum Card {
    NECHTO(0, R.string.nechto, R.string.description_nechto, R.drawable.card_nechto,
            null, ActionType.EVENT_CARD_ACTION, false, Rule.KEEP),
    INFECTION(1, R.string.infection, R.string.description_infection, R.drawable.card_infection,
            null, ActionType.EVENT_CARD_ACTION, false, Rule.INFECTION),
    FLAMETHROWER(2, R.string.flamethrower, R.string.description_flamethrower, R.drawable.card_flamethrower,
            null, ActionType.EVENT_CARD_ACTION, true, Rule.NEAR),
    ANALYSE(3, R.string.analyse, R.string.description_analyse, R.drawable.card_analyse,
            R.string.analyse_message_play, ActionType.EVENT_CARD_ACTION, true, Rule.NEAR),
    AXE(4, R.string.axe, R.string.description_axe, R.drawable.card_axe,
            null, ActionType.EVENT_CARD_ACTION, true, Rule.AXE),
    SUSPICION(5, R.string.suspicion, R.string.description_suspicion, R.drawable.card_suspicion,
            R.string.suspicion_message_play, ActionType.EVENT_CARD_ACTION, true, Rule.NEAR),
    WHISKEY(6, R.string.whiskey, R.string.description_whiskey, R.drawable.card_whiskey,
            R.string.whiskey_message_play, ActionType.EVENT_CARD_ACTION, true, Rule.FREE),
    PERSEVERANCE(7, R.string.perseverance, R.string.description_perseverance, R.drawable.card_perseverance,
            R.string.perseverance_message_play, ActionType.EVENT_CARD_ACTION, true, Rule.FREE),
    LOOK_AROUND(8, R.string.look_around, R.string.description_look_around, R.drawable.card_look_around,
            R.string.look_around_message_play, ActionType.EVENT_CARD_ACTION, true, Rule.FREE),
    CHANGING_PLACES(9, R.string.changing_places, R.string.description_changing_places, R.drawable.card_changing_places,
            null, ActionType.EVENT_CARD_ACTION, true, Rule.NEAR_FREE),
    TEMPTATION(10, R.string.temptation, R.string.description_temptation, R.drawable.card_temptation,
            R.string.temptation_message_play, ActionType.EVENT_CARD_ACTION, true, Rule.ANY_FREE),
    /**
     * The defence cards: FEAR, NO_THANKS and AWAY answer an exchange, NO_BARBECUE a flamethrower
     * and NOT_BAD_HERE a change of places.
     */
    FEAR(11, R.string.fear, R.string.description_fear, R.drawable.card_fear,
            null, ActionType.EXCHANGE, true, Rule.FREE),
    NOT_BAD_HERE(12, R.string.not_bad_here, R.string.description_not_bad_here, R.drawable.card_not_bad_here,
            R.string.not_bad_here_message_play, ActionType.PRE_PLACE_CHANGED, true, Rule.FREE),
    NO_THANKS(13, R.string.no_thanks, R.string.description_no_thanks, R.drawable.card_no_thanks,
            R.string.no_thanks_message_play, ActionType.EXCHANGE, true, Rule.FREE),
    AWAY(14, R.string.away, R.string.description_away, R.drawable.card_away,
            null, ActionType.EXCHANGE, true, Rule.FREE),
    NO_BARBECUE(15, R.string.no_barbecue, R.string.description_no_barbecue, R.drawable.card_no_barbecue,
            null, ActionType.ATTACKED, true, Rule.FREE),
    QUARANTINE(16, R.string.quarantine, R.string.description_quarantine, R.drawable.card_quarantine,
            null, ActionType.EVENT_CARD_ACTION, true, Rule.SELF_NEAR_FREE),
    BOARDED_UP_DOOR(17, R.string.boarded_up_door, R.string.description_boarded_up_door, R.drawable.card_boarded_up_door,
            R.string.boarded_up_door_message_play, ActionType.EVENT_CARD_ACTION, true, Rule.NEAR),
    LOVECRAFT(18, R.string.lovecraft, R.string.description_lovecraft, R.drawable.card_lovecraft,
            null, ActionType.EVENT_CARD_ACTION, true, Rule.ANY),
    NECRONOMICON(19, R.string.necronomicon, R.string.description_necronomicon, R.drawable.card_necronomicon,
            R.string.necronomicon_message_play, ActionType.EVENT_CARD_ACTION, true, Rule.ANY),
    FISHING_RODS(20, R.string.fishing_rods, R.string.description_fishing_rods, R.drawable.card_fishing_rods,
            null, ActionType.EVENT_CARD_ACTION, true, Rule.FREE),
    PARTY(21, R.string.party, R.string.description_party, R.drawable.card_party,
            null, ActionType.EVENT_CARD_ACTION, true, Rule.FREE),
    SELF_IMOLLATION(22, R.string.self_imollation, R.string.self_imollation_description, R.drawable.card_selfimollaton,
            null, ActionType.EVENT_CARD_ACTION, true, Rule.FREE),
    PISTOLET_INJECTOR(23, R.string.pistolet_injector, R.string.pistolet_injector_description, R.drawable.card_pistolet_injector,
            R.string.pistolet_injector_message_play, ActionType.EVENT_CARD_ACTION, true, Rule.NEAR),
    REVOLVER(24, R.string.revolver, R.string.revolver_description, R.drawable.card_old_revolver,
            null, ActionType.EVENT_CARD_ACTION, true, Rule.ANY),

    /**
     * Panic cards are opened from the deck and never held, so they are never played from the hand;
     * the targeted ones give the players a choice (SELECT_PLAYER_* actions).
     */
    JUST_BETWEEN_US(25, R.string.just_between_us, R.string.description_just_between_us,
            R.drawable.card_panic_default, R.string.just_between_us_message_play, Rule.NEAR),
    GET_OUT_OF_HERE(26, R.string.get_out_of_here, R.string.desrciption_get_out_of_here,
            R.drawable.card_panic_default, R.string.get_out_of_here_message_play, Rule.ANY),
    ONE_TWO(27, R.string.one_two, R.string.description_one_two,
            R.drawable.card_panic_one_two, R.string.one_two_message_play, Rule.THIRD),
    THREE_FOUR(28, R.string.three_four, R.string.description_three_four,
            R.drawable.card_panic_default, R.string.three_four_message_play, Rule.PASSIVE),
    BLIND_DATE(29, R.string.blind_date, R.string.description_blind_date,
            R.drawable.card_panic_default, R.string.blind_date_message_play, Rule.FREE),
    CHAIN_REACTION(30, R.string.chain_reaction, R.string.description_chain_reaction,
            R.drawable.card_panic_default, R.string.chain_reaction_message_play, Rule.FREE),
    FORGETFULNESS(31, R.string.forgetfulness, R.string.description_forgetfulness,
            R.drawable.card_panic_default, R.string.forgetfulness_message_play, Rule.FREE),
    LETS_BE_FRIEND(32, R.string.lets_be_friend, R.string.description_lets_be_friend,
            R.drawable.card_panic_default, R.string.lets_be_friend_message_play, Rule.ANY),
    OLD_ROPES(33, R.string.old_ropes, R.string.description_old_ropes,
            R.drawable.card_panic_default, R.string.old_ropes_message_play, Rule.PASSIVE),
    OUPS(34, R.string.oups, R.string.description_oups,
            R.drawable.card_panic_default, R.string.oups_message_play, Rule.PASSIVE),
    TIME_OF_CONFESSIONS(35, R.string.time_of_confessions, R.string.description_time_of_confessions,
            R.drawable.card_panic_default, R.string.time_of_confessions_message_play, Rule.FREE);

    private final int cardId;
    @Getter
    private final CardType cardType;
    @Getter
    private final int titleResId;
    @Getter
    private final int descriptionResId;
    @Getter
    private final int iconResId;
    /**
     * Text appended to the chat line of a played or opened card; null when the card has none.
     */
    @Getter
    private final Integer messagePlayResId;
    @Getter
    private final ActionType playableDuring;
    @Getter
    private final Boolean canPlay;
    @Getter
    private final Boolean isTargeted;
    private final CardTargetStrategy strategy;

    Card(final int cardId, final int titleResId, final int descriptionResId, final int iconResId,
         final Integer messagePlayResId, final ActionType playableDuring, final boolean canPlay, final Rule rule) {
        this(cardId, CardType.EVENT, titleResId, descriptionResId, iconResId, messagePlayResId, playableDuring, canPlay, rule);
    }

    Card(final int cardId, final int titleResId, final int descriptionResId, final int iconResId,
         final Integer messagePlayResId, final Rule rule) {
        this(cardId, CardType.PANIC, titleResId, descriptionResId, iconResId, messagePlayResId,
                ActionType.EVENT_CARD_ACTION, false, rule);
    }

    Card(final int cardId, final CardType cardType, final int titleResId, final int descriptionResId,
         final int iconResId, final Integer messagePlayResId, final ActionType playableDuring,
         final boolean canPlay, final Rule rule) {
        this.cardId = cardId;
        this.cardType = cardType;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
        this.iconResId = iconResId;
        this.messagePlayResId = messagePlayResId;
        this.playableDuring = playableDuring;
        this.canPlay = canPlay;
        this.isTargeted = rule.targeted;
        this.strategy = rule;
    }

    @JsonValue
    public int getCardId() {
        return cardId;
    }

    /**
     * Unknown ids return null.
     */
    @JsonCreator
    public static Card fromInteger(int cardId) {
        for (Card card : Card.values()) {
            if (card.cardId == cardId) return card;
        }
        return null;
    }

    /**
     * User ids of the players this card may be aimed at; empty for a card without a target.
     */
    public List<String> getAvailableTargets(Player me, List<Player> players) {
        return strategy.getAvailableTargets(me, players);
    }

    public boolean canDrop(Player player) {
        return strategy.canDrop(player);
    }

    public boolean canExchange(Player player) {
        return strategy.canExchange(player);
    }

    /**
     * A passive panic acts at once when opened and is not left on the deck.
     */
    public boolean isPassivePanic() {
        return strategy.isPassivePanic();
    }

    public static boolean hasEffect(Player player, PlayerEffects effect) {
        return player.getAffects().stream().anyMatch(affect -> affect.getPlayerEffect() == effect);
    }

    /**
     * The rules the cards are given. Seats follow the order of the room's players; dead players
     * and spectators have no seat, so the neighbours are the nearest living players on each side.
     * A door (a DOOR affect of either player naming the other) closes the way between neighbours.
     */
    private enum Rule implements CardTargetStrategy {
        /** No target; dropped and exchanged freely. */
        FREE(false),
        /** Never leaves the hand. */
        KEEP(false) {
            @Override
            public boolean canDrop(Player player) {
                return false;
            }

            @Override
            public boolean canExchange(Player player) {
                return false;
            }
        },
        /** An infected player keeps the last INFECTION; only the Nechto hands INFECTION on. */
        INFECTION(false) {
            @Override
            public boolean canDrop(Player player) {
                return !player.isInfection() || infections(player) > 1;
            }

            @Override
            public boolean canExchange(Player player) {
                return player.isNechto() || (player.isInfection() && infections(player) > 1);
            }
        },
        /** A panic card that acts at once. */
        PASSIVE(false) {
            @Override
            public boolean isPassivePanic() {
                return true;
            }
        },
        /** A neighbour with no door in between. */
        NEAR(true) {
            @Override
            Stream<Player> targets(Player me, List<Player> players) {
                return seatsAway(me, players, 1).filter(player -> !door(me, player));
            }
        },
        /** As NEAR, not in quarantine. */
        NEAR_FREE(true) {
            @Override
            Stream<Player> targets(Player me, List<Player> players) {
                return NEAR.targets(me, players).filter(Rule::free);
            }
        },
        /** Oneself or a NEAR neighbour, not already in quarantine. */
        SELF_NEAR_FREE(true) {
            @Override
            Stream<Player> targets(Player me, List<Player> players) {
                return Stream.concat(Stream.of(me), NEAR.targets(me, players)).filter(Rule::free);
            }
        },
        /** Oneself or a neighbour (doors aside) in quarantine, or a neighbour behind a door. */
        AXE(true) {
            @Override
            Stream<Player> targets(Player me, List<Player> players) {
                return Stream.concat(Stream.of(me), seatsAway(me, players, 1))
                        .filter(player -> !free(player) || door(me, player));
            }
        },
        /** Any other living player. */
        ANY(true) {
            @Override
            Stream<Player> targets(Player me, List<Player> players) {
                return seats(players).stream().filter(player -> !same(player, me));
            }
        },
        /** As ANY, not in quarantine. */
        ANY_FREE(true) {
            @Override
            Stream<Player> targets(Player me, List<Player> players) {
                return ANY.targets(me, players).filter(Rule::free);
            }
        },
        /** The living player three seats away on either side. */
        THIRD(true) {
            @Override
            Stream<Player> targets(Player me, List<Player> players) {
                return seatsAway(me, players, 3);
            }
        };

        private final boolean targeted;

        Rule(final boolean targeted) {
            this.targeted = targeted;
        }

        Stream<Player> targets(Player me, List<Player> players) {
            return Stream.empty();
        }

        @Override
        public List<String> getAvailableTargets(Player me, List<Player> players) {
            return targets(me, players).map(player -> player.getUser().getId()).collect(Collectors.toList());
        }

        @Override
        public boolean canDrop(Player player) {
            return true;
        }

        @Override
        public boolean canExchange(Player player) {
            return true;
        }

        @Override
        public boolean isPassivePanic() {
            return false;
        }

        private static List<Player> seats(List<Player> players) {
            return players.stream().filter(player -> player.getIsPlayer() && player.getAlive()).collect(Collectors.toList());
        }

        /**
         * The seated players distance seats away from me both ways, without me and repeats; none if
         * I have no seat.
         */
        private static Stream<Player> seatsAway(Player me, List<Player> players, int distance) {
            List<Player> seats = seats(players);
            int index = IntStream.range(0, seats.size()).filter(i -> same(seats.get(i), me)).findFirst().orElse(-1);
            if (index < 0) return Stream.empty();
            return Stream.of(distance, -distance)
                    .map(step -> seats.get(Math.floorMod(index + step, seats.size())))
                    .distinct().filter(player -> !same(player, me));
        }

        private static boolean same(Player a, Player b) {
            return a.getUser().getId().equals(b.getUser().getId());
        }

        private static boolean free(Player player) {
            return !hasEffect(player, PlayerEffects.TO_QUARANTINE);
        }

        private static boolean door(Player a, Player b) {
            return doorTo(a, b) || doorTo(b, a);
        }

        private static boolean doorTo(Player from, Player to) {
            return from.getAffects().stream().anyMatch(affect -> affect.getPlayerEffect() == PlayerEffects.DOOR
                    && to.getUser().getId().equals(affect.getUserId()));
        }

        private static long infections(Player player) {
            return player.getHand().stream().filter(card -> card == Card.INFECTION).count();
        }
    }
}
