/*
 * The error handed to QuinticCallback users; wrapping a ScanException keeps its message and chains
 * it as the cause.
 */
package cn.symenia.quinticble;

public class QuinticException extends Exception
{
    public QuinticException(String message)
    {
        super(message);
    }

    public QuinticException(ScanException cause)
    {
        super(cause.getMessage(), cause);
    }
}
