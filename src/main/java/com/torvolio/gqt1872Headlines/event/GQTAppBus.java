/*
 * Otto event bus subclass that offers one shared static instance, main.
 */
package com.torvolio.gqt1872Headlines.event;

import com.squareup.otto.Bus;

public class GQTAppBus extends Bus {
    public static final GQTAppBus main = new GQTAppBus();
}
