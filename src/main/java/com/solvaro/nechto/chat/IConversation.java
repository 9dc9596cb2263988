/*
 * Callbacks a chat view calls to reply, delete, mention users, and ask which send features are
 * allowed.
 */
package com.solvaro.nechto.chat;

import com.solvaro.nechto.model.di.Message;
import com.solvaro.nechto.model.di.User;

public interface IConversation {
    void setReply(Message message);
    void deleteMessage(Message message);
    void insertTag(User user);
    boolean availableVoice();
    boolean canSend();
    boolean canSendTyping();
}
