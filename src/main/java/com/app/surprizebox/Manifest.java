/*
 * Holds one permission-name string constant in a nested permission class.
 */
package com.app.surprizebox;

public final class Manifest {

    public final static class permission {

        public final static String C2D_MESSAGE = "com.examplevendor.surprisingbox.permission.C2D_MESSAGE";

    }
}
