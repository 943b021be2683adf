/*
 * Holds one shared integer constant, zero, used as a default value.
 */
package app.core;

public abstract class Defaults
{

    public final static int DEFAULT_VALUE = 0;
}
