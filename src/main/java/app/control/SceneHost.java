/*
 * Declares a host exposing its Scene and accepting three nested one-method callback types: an
 * action listener, per-event callbacks and an event handler.
 */
package app.control;

import app.event.Event;
import app.scene.Scene;

public interface SceneHost
{

    interface Action
    {

        void run();

    }

    interface Callback
    {

        void run();

    }

    interface ValueCallback
    {

        void accept(Event event);

    }

    void setActionListener(Action listener);

    void onEvent(Event type, Callback callback);

    Scene getScene();

    void setEventHandler(ValueCallback handler);

}
