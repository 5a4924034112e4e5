/*
 * Base callback for asynchronous results; by default onComplete reports progress 100 and onError
 * reports 0, both through onProgress.
 */
package cn.symenia.quinticble;

public abstract class QuinticCallback<T>
{
    private String message;
    public void onComplete(T t)
    {
        onProgress(100);
    }

    public String getMessage()
    {
        return message;
    }

    public void onError( QuinticException e)
    {
        onProgress(0);
    }

    public void onProgress(int percent)
    {

    }
}
