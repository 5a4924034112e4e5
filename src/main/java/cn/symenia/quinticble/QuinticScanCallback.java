package cn.symenia.quinticble;

/**
 * Results of QuinticScanner.startScan: each ring advertising the Quintic service, or the error that ended the scan.
 */
public abstract class QuinticScanCallback
{
    public void onScanResult(QuinticScanResult result)
    {
    }

    public void onError(QuinticException e)
    {
    }
}
