// Stand-in for the push SDK's message request model.
package pushmodel;

public class MessageRequest {
}
