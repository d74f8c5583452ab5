// Stand-in for the config SDK behind app/config: the display options of a config item.
package configstore;

public interface ConfigOption {
    boolean isAllowed();

    String getTitle();

    String getSummary();

    String getHint();

    String getDetail();

    boolean isDismissable();

    boolean isSticky();

    boolean isPinned();
}
