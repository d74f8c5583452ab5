package app.chatroom2;

/**
 * Value of a gift message: unit price times count, plus any extra amount.
 */
public final class GiftPriceCalculator {
    private GiftPriceCalculator() {
    }

    public static long calculate(int giftPrice, int giftNumber, int extra) {
        return (long) giftPrice * giftNumber + extra;
    }
}
