package com.fensaro.utilities.interleave;

/**
 * Par de valores long, a e b.
 */
public class Pair
{
    protected long a;
    protected long b;

    public Pair(long a, long b)
    {
        this.a = a;
        this.b = b;
    }

    public String toString()
    {
        return "(" + a + "," + b + ")";
    }
}
