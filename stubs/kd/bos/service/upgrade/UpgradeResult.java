package kd.bos.service.upgrade;

/** Stand-in for the platform's UpgradeResult. */
public class UpgradeResult {

    private boolean success;
    private String log;
    private String errorInfo;

    public void setSuccess(boolean success) { this.success = success; }
    public void setLog(String log) { this.log = log; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
}
