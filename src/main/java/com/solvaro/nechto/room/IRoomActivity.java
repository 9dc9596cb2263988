/*
 * Callbacks a room screen provides: leave the room, play a sound, look up a player by user id.
 */
package com.solvaro.nechto.room;

import com.solvaro.nechto.model.di.Player;
import com.solvaro.nechto.sound_player.domain.Sound;

public interface IRoomActivity {
    void leftFromRoom();

    void playSound(Sound sound);

    Player getPlayerByUserId(String userId);
}
