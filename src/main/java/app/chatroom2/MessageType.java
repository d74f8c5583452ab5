package app.chatroom2;

/**
 * Subtypes of the custom chat-room messages. 0 marks a plain message and 14 the bare refresh
 * notice sent to the notify channel, so neither is used here.
 */
public enum MessageType {
    Txt(1),
    EnterRoom(2),
    InteractionEmoji(3),
    Emoji(4),
    Crash(5),
    FullTxt(6),
    ClearWordList(7),
    BOXLOTTERY(8),
    BOXLOTTERYTOP(9),
    CLOSEROOM(10),
    DatingFail(11),
    DatingSelectList(12),
    DatingSelectRing(13),
    DatingStrp(15),
    DatingSuc(16),
    FullGift(17),
    FullZCMReward(18),
    Gift(19),
    InviteUpMic(20),
    MicCoutDownTimeRefresh(21),
    MicRefresh(22),
    ONE_KEY_SEND(23),
    PUBSCREEN_CLOSE(24),
    PUBSCREEN_OPEN(25),
    PkResult(26),
    PkValueChange(27),
    RoomInfoSync(28),
    RoomTypeChange(29),
    System(30),
    offshoreAngling(31),
    /** A personal red packet in a one-to-one chat: its attachment is the packet (packageId, expireTime). */
    PersonRedPack(32),
    /** A red packet sent in a voice room: its attachment is the packet. */
    RedPacket(33);

    private final int id;

    MessageType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
