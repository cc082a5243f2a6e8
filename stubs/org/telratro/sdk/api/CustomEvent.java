// Stand-in for the analytics service's event, which the game brings: a name and then its
// parameters, kept in the order given.
package org.telratro.sdk.api;

import java.util.Arrays;

public class CustomEvent {
    private final String name;
    private final String[] parameters;

    public CustomEvent(String name, String... parameters) {
        this.name = name;
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        return name + " " + Arrays.toString(parameters);
    }
}
