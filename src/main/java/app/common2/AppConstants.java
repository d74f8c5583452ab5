package app.common2;

import app.config2.ApiUrls;

/**
 * App-wide constants: the H5 pages the app opens (on the H5 host of ApiUrls), the dress image
 * prefix, the system account ids and the vendor SDK keys (not part of this build, so empty).
 */
public final class AppConstants {
    private AppConstants() {
    }

    public static final String USER_AGREEMENT_URL = ApiUrls.kyH5Url + "agreement/user";
    public static final String PRIVACY_URL = ApiUrls.kyH5Url + "agreement/privacy";
    public static final String HOST_PROTOCOL_URL = ApiUrls.kyH5Url + "agreement/host";
    public static final String HOME_RANKING_URL = ApiUrls.kyH5Url + "ranking";
    public static final String MY_RANK_URL = ApiUrls.kyH5Url + "ranking/mine";
    public static final String NET_ACTION_URL = ApiUrls.kyH5Url + "activity";
    public static final String USER_LEVEL_URL = ApiUrls.kyH5Url + "level";
    public static final String DECORATION_SHOP_URL = ApiUrls.kyH5Url + "shop";
    public static final String GIFT_DETAIL_URL = ApiUrls.kyH5Url + "gift/detail";
    public static final String DIAMOND_RECORD_URL = ApiUrls.kyH5Url + "wallet/diamond";
    public static final String EXCHANGE_RECORD_URL = ApiUrls.kyH5Url + "wallet/exchange";
    public static final String EXCHANGE_RECORD_PLAIN_URL = ApiUrls.kyH5Url + "wallet/exchange?plain=1";

    /** Prefix of dress (head frame, vehicle) image names. */
    public static final String DRESS_URL_PREFIX = ApiUrls.staticUrl + "dress/";

    /** The official account's user id; chats with it open the system messages. */
    public static final String DEFAULT_ID = "10000";

    /** IM account of the customer-service user, set once the config has been loaded. */
    public static String currentHost = "";

    /** One-click login app id. */
    public static final String CIPHER_IV = "";
    /** Face check app id. */
    public static final String SALT_SHORT = "";
    /** Face check licence. */
    public static final String ENCODED_PAYLOAD = "";
}
