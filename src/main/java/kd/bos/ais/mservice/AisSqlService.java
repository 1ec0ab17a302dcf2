/*
 * Shared runner for the upgrade hooks: it schedules a caller-supplied job on AisThreadPool and at
 * once reports to the upgrade framework whether scheduling succeeded. The job runs later on a pool
 * thread and receives the SQL file name. Its failures are only logged, so they never change the
 * UpgradeResult already returned. AisSqlParam carries the job, its name for log lines, and the
 * delay with its time unit.
 */
package kd.bos.ais.mservice;

import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import kd.bos.ais.core.AisThreadPool;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.UpgradeResult;

class AisSqlService {

    private static final Log log = LogFactory.getLog(AisSqlService.class);

    /**
     * ver, iteration and dbKey are not used here. An exception thrown while scheduling is caught
     * and returned as a failed result with its message. param must be non-null because its job
     * name is read before the try.
     */
    public static UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName, AisSqlParam param) {
        log.info(String.format("ais--%s afterExecuteSqlWithResult start", param.getJobName()));
        UpgradeResult result = new UpgradeResult();
        try {
            upgrade(sqlFileName, param);
            result.setSuccess(true);
            result.setLog(String.format("ais--%s afterExecuteSqlWithResult success", param.getJobName()));
        } catch (Exception e) {
            log.error(String.format("ais--%s afterExecuteSqlWithResult error", param.getJobName()), e);
            result.setSuccess(false);
            result.setErrorInfo(e.getMessage());
            result.setLog(e.getMessage());
        }
        log.info(String.format("ais--%s afterExecuteSqlWithResult end", param.getJobName()));
        return result;
    }

    private static void upgrade(String sqlFileName, AisSqlParam param) {
        log.info(String.format("ais--trigger %s", param.getJobName()));
        // runs the job asynchronously after the configured delay
        AisThreadPool.get().schedule(() -> doUpgrade(sqlFileName, param.getJobName(), param.getJob()), param.getDelay(), param.getUnit());
    }

    /**
     * Times the job in wall-clock milliseconds; an exception skips the timing line and is logged
     * as a warning instead of reaching the pool thread.
     */
    private static void doUpgrade(String sqlFileName, String jobName, Consumer<String> job) {
        try {
            long start = System.currentTimeMillis();
            job.accept(sqlFileName);
            log.info(String.format("ais--%s upgrade takes %s ms", jobName, System.currentTimeMillis() - start));
        } catch (Exception e) {
            log.warn(String.format("ais--%s upgrade error: %s", jobName, e.getMessage()), e);
        }
    }

    /**
     * Plain holder each hook fills before the call; a delay of 2 with TimeUnit.MINUTES, for
     * example, makes the job start two minutes after scheduling.
     */
    public static class AisSqlParam {
        private String jobName;
        private Consumer<String> job;
        private TimeUnit unit;
        private long delay;

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public Consumer<String> getJob() {
            return job;
        }

        public void setJob(Consumer<String> job) {
            this.job = job;
        }

        public TimeUnit getUnit() {
            return unit;
        }

        public void setUnit(TimeUnit unit) {
            this.unit = unit;
        }

        public long getDelay() {
            return delay;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }
    }
}
