/*
 * Holds three mutable static integer counters, each starting at zero.
 */
package com.bramelio.plugin.ui;

public final class Counters
{
    public static int sequenceA = 0;
    public static int sequenceB = 0;
    public static int sequenceC = 0;
}
