package app.api;

/**
 * Live endpoints (ServiceLocator.getLiveApi()); no caller uses any yet.
 */
public interface OperatorUtil {
}
