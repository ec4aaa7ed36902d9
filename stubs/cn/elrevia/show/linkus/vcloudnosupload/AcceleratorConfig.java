// Stand-in for the NOS upload settings: keeps the values the upload client reads (chunk size, retries, timeouts).
package cn.elrevia.show.linkus.vcloudnosupload;

import com.netease.cloud.nos.android.exception.InvalidChunkSizeException;
import com.netease.cloud.nos.android.exception.InvalidParameterException;

public class AcceleratorConfig {
    int chunkSize = 1024 * 32;
    int chunkRetryCount = 2;
    int connectionTimeout = 10000;
    int soTimeout = 30000;

    public void setChunkSize(int chunkSize) throws InvalidChunkSizeException {
        if (chunkSize <= 0) {
            throw new InvalidChunkSizeException("chunk size must be positive: " + chunkSize);
        }
        this.chunkSize = chunkSize;
    }

    public void setChunkRetryCount(int count) throws InvalidParameterException {
        this.chunkRetryCount = positive(count);
    }

    public void setConnectionTimeout(int timeout) throws InvalidParameterException {
        this.connectionTimeout = positive(timeout);
    }

    public void setSoTimeout(int timeout) throws InvalidParameterException {
        this.soTimeout = positive(timeout);
    }

    /** The stand-in asks no load balancer, so this is only checked. */
    public void setLbsConnectionTimeout(int timeout) throws InvalidParameterException {
        positive(timeout);
    }

    /** The stand-in asks no load balancer, so this is only checked. */
    public void setLbsSoTimeout(int timeout) throws InvalidParameterException {
        positive(timeout);
    }

    /** The stand-in keeps no address cache to refresh, so this is only checked. */
    public void setRefreshInterval(long interval) throws InvalidParameterException {
        positive(interval);
    }

    /** The stand-in runs no monitor, so this is only checked. */
    public void setMonitorInterval(long interval) throws InvalidParameterException {
        positive(interval);
    }

    /** The stand-in runs no monitor thread. */
    public void setMonitorThread(boolean monitorThread) {
    }

    private static int positive(long value) throws InvalidParameterException {
        if (value <= 0) {
            throw new InvalidParameterException("value must be positive: " + value);
        }
        return (int) Math.min(value, Integer.MAX_VALUE);
    }
}
