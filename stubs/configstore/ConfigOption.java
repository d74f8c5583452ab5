// Stand-in for the remote config store SDK behind app/config (no remote source in this build).
package configstore;

/**
 * Stand-in for the remote config store SDK: how a config item is offered to the user: permission, texts and pinning.
 */
public class ConfigOption {
    private boolean allowed;
    private boolean dismissable = true;
    private boolean sticky;
    private boolean pinned;
    private String title = "";
    private String summary = "";
    private String hint = "";
    private String detail = "";

    public boolean isAllowed() {
        return allowed;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getHint() {
        return hint;
    }

    public String getDetail() {
        return detail;
    }
}
