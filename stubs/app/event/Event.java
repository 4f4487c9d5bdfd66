// Engine stand-in: an engine event, handed to a scene host's handlers.
package app.event;

public class Event {
}
