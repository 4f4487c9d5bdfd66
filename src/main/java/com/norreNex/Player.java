/*
 * Holds a board seat's colour and name, and keeps a fixed table of named colours that can be
 * looked up in both directions for settings.
 */
package com.norreNex;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A seat at the board: its colour and name. A human seat has no level; PathSolver adds one.
 */
public class Player {
    private j5.a_2 colour;
    private String name;

    /**
     * The colours offered in settings, by name and by value. Both maps hold the same pairs.
     */
    public static class PlayerColours {
        /**
         * LinkedHashMap keeps insertion order, so iterating either map lists the colours as they
         * are added below: red, blue, green, orange, purple.
         */
        public static final HashMap<String, j5.a_2> byName = new LinkedHashMap<>();
        public static final HashMap<j5.a_2, String> byColour = new LinkedHashMap<>();

        static {
            add("red", j5.a_2.i);
            add("blue", j5.a_2.m);
            add("green", new j5.a_2(0.0f, 0.6f, 0.0f));
            add("orange", new j5.a_2(1.0f, 0.5f, 0.0f));
            add("purple", new j5.a_2(0.5f, 0.0f, 0.5f));
        }

        private static void add(String name, j5.a_2 colour) {
            byName.put(name, colour);
            // If two names were ever given equal colour values, byColour would keep only the later
            // name while byName kept both.
            byColour.put(colour, name);
        }
    }

    /**
     * Leaves colour and name null.
     */
    public Player() {
    }

    public Player(j5.a_2 colour, String name) {
        this.colour = colour;
        this.name = name;
    }

    public j5.a_2 getColour() {
        return this.colour;
    }

    public String getName() {
        return this.name;
    }

    public void setLevel(int level) {
    }
}
