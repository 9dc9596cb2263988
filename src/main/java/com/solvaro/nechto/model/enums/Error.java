/*
 * Maps numeric error codes to Android string resources, so an int code received from elsewhere can
 * be turned into a resource id for display. Each constant stores its own code instead of relying
 * on its ordinal. The codes run contiguously from 0 to 64 in declaration order, so today they
 * equal the ordinals. fromInt compares the stored code, so the lookup keeps working if constants
 * are reordered, as long as each code stays unique. getStringResId then supplies the string
 * resource for the matched constant.
 */
package com.solvaro.nechto.model.enums;

import com.solvaro.nechto.R;

public enum Error {
    SHORT_PASS(0, R.string.short_pass_error),
    INCORRECT_DEVICE_ID(1, R.string.incorrect_device_id),
    SO_SHORT_NICKNAME(2, R.string.so_short_nickname),
    SO_LONG_NICKNAME(3, R.string.so_long_nickname),
    /**
     * Code 4 points at the resource error_4 rather than a resource named after the constant, so a
     * search by name will not find it.
     */
    SERVICE_UNAVAILABLE(4, R.string.error_4),
    NICKNAME_EXISTS(5, R.string.nickname_exists),
    USER_NOT_EXISTS(6, R.string.user_not_exists),
    INCORRECT_PASSWORD(7, R.string.incorrect_password),
    OLD_APP_VERSION(8, R.string.old_app_version),
    YOU_ARE_NOT_IN_ROOM(9, R.string.you_are_not_in_room),
    INCORRECT_PLAYERS_VALUE(10, R.string.incorrect_players_value),
    NAME_ROOM_EMPTY(11, R.string.name_room_empty),
    YOU_ARE_SO_FASTLY_CREATE_ROOM(12, R.string.you_are_so_fastly_create_room),
    THAT_MESSAGE_IS_EMPTY(13, R.string.that_message_is_empty),
    THAT_ROOM_NOT_EXISTS(14, R.string.that_room_not_exists),
    YOU_ARE_ALREADY_IN_ANOTHER_ROOM(15, R.string.you_are_already_in_another_room),
    THAT_ROOM_IS_FULL(16, R.string.that_room_is_full),
    INCORRECT_ROOM_PASSWORD(17, R.string.incorrect_room_password),
    YOU_ARE_SO_FASTLY_SEND_REPORTS(18, R.string.you_are_so_fastly_send_reports),
    /**
     * Codes 19 and 29 have near-identical names but are separate constants with separate
     * resources, so code that maps them must go by the number, not the name.
     */
    MESSAGE_DOESNT_EXISTS(19, R.string.message_doesnt_exists),
    ABOUT_SO_LONG(20, R.string.about_so_long),
    NOT_ENOUGH_BALANCE(21, R.string.not_enough_balance),
    LIMIT_OF_ACTIVATIONS_PROMOCODE(22, R.string.limit_of_activations_promocode),
    YOU_ARE_ALREADY_ACTIVATE_THAT_PROMOCODE(23, R.string.you_are_already_activate_that_promocode),
    INCORRECT_PROMOCODE(24, R.string.incorrect_promocode),
    PERMISSION_DECLINED(25, R.string.permission_declined),
    INCORRECT_PARAMETERS(26, R.string.incorrect_parameters),
    THAT_FRIEND_NOT_EXISTS(27, R.string.that_friend_not_exists),
    INCORRECT_REPLY_MESSAGE(28, R.string.incorrect_reply_message),
    MESSAGE_DONT_EXISTS(29, R.string.message_dont_exists),
    POST_NOT_EXISTS(30, R.string.post_not_exists),
    SO_LONG_COMMENT(31, R.string.so_long_comment),
    REPLY_COMMENT_DONT_EXISTS(32, R.string.reply_comment_dont_exists),
    COMMENT_DONT_EXISTS(33, R.string.comment_dont_exists),
    YOU_ARE_ALREADY_IN_GC(34, R.string.you_are_already_in_gc),
    YOU_ARE_NOT_IN_GC(35, R.string.you_are_not_in_gc),
    YOU_ARE_BLOCKED_BY_USER(36, R.string.you_are_blocked_by_user),
    YOU_ARE_BLOCKED_USER(37, R.string.you_are_blocked_user),
    YOU_ARE_ALREADY_FRIENDS(38, R.string.you_are_already_friends),
    REPORT_DONT_EXISTS(39, R.string.report_dont_exists),
    GAME_ALREADY_STARTED(40, R.string.game_already_started),
    YOU_ARE_NOT_HOST(41, R.string.you_are_not_host),
    NOT_YOU_QUEUE(42, R.string.not_you_queue),
    YOU_HAVENT_THAT_CARD(43, R.string.you_havent_that_card),
    YOU_CANT_DROP_THAT_CARD(44, R.string.you_cant_drop_that_card),
    YOU_CANT_EXCHANGE_THAT_CARD(45, R.string.you_cant_exchange_that_card),
    YOU_CANT_PLAY_THAT_CARD(46, R.string.you_cant_play_that_card),
    INCORRECT_TARGET_FOR_PLAY(47, R.string.incorrect_target_for_play),
    YOU_ALREADY_JOINED_INTO_ROOM(48, R.string.you_already_joined_into_room),
    YOU_ARE_BANNED(49, R.string.you_are_banned),
    SERVER_ERROR(50, R.string.server_error),
    NOT_ENOUGH_PLAYERS(51, R.string.not_enough_players),
    BIG_PAYLOAD_SIZE(52, R.string.big_payload_size),
    EMAIL_ALREADY_LINKED(53, R.string.email_already_linked),
    FAILED_GET_EMAIL(54, R.string.failed_get_email),
    USER_WITH_THIS_EMAIL_NOT_EXISTS(55, R.string.user_with_this_email_not_exists),
    EMAIL_ALREADY_EXISTS(56, R.string.email_already_exists),
    INVALID_NICKNAME(57, R.string.invalid_nickname),
    CANT_REMOVE_ACCOUNT_BE_IN_ROOM(58, R.string.cant_remove_account_be_in_room),
    THAT_ITEM_IS_NOT_EXISTS(59, R.string.that_item_is_not_exists),
    CRAFT_MAX_RARITY(60, R.string.cant_craft_max_rarity),
    CRAFT_INVALID_MATERIALS(61, R.string.invalid_materials),
    ALL_ITEMS_RARITY_ERROR(62, R.string.all_items_rarity_error),
    ALL_ITEMS_MUST_BE_ONE_TYPE(63, R.string.all_items_must_be_one_type),
    DONT_CAN_EQUIP_THAT_ITEM(64, R.string.dont_can_equip_that_item);

    /**
     * The code is kept as a boxed Integer. In fromInt it is compared with a primitive int, which
     * unboxes it and compares by value rather than by reference.
     */
    private Integer type;

    /**
     * The Android string resource id that getStringResId returns unchanged for display.
     */
    private Integer stringResId;

    Error(final Integer type, final Integer stringResId) {
        this.type = type;
        this.stringResId = stringResId;
    }

    public Integer getType() {
        return type;
    }

    public Integer getStringResId() {
        return stringResId;
    }

    /**
     * Scans all 65 constants in declaration order and returns the first whose stored code equals
     * the argument. For example, fromInt(17) returns INCORRECT_ROOM_PASSWORD.
     */
    public static Error fromInt(int code) {
        for (Error e : Error.values()) {
            if (e.type == code) {
                return e;
            }
        }
        // Any code with no match, such as 65 or -1, yields null rather than a default constant, so
        // a caller must check the result before calling getStringResId on it.
        return null;
    }
}
