// Stand-in for the push SDK's message model (no push server here, so none arrives).
package pushmodel;

public class PushMessage {
}
