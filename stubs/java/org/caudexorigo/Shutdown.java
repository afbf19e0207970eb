package org.caudexorigo;

/**
 * Stand-in for org.caudexorigo.Shutdown, which no registry serves: reports a failure on standard
 * error and ends the program with a non-zero exit status.
 */
public class Shutdown
{
    public static void now(Throwable t)
    {
        t.printStackTrace();
        System.exit(1);
    }
}
