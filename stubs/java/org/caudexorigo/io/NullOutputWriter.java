package org.caudexorigo.io;

import java.io.Writer;

/**
 * Stand-in for org.caudexorigo.io.NullOutputWriter, which no registry serves: a Writer that
 * discards everything written to it.
 */
public class NullOutputWriter extends Writer
{
    @Override
    public void write(char[] cbuf, int off, int len)
    {
    }

    @Override
    public void write(String str)
    {
    }

    @Override
    public void flush()
    {
    }

    @Override
    public void close()
    {
    }
}
