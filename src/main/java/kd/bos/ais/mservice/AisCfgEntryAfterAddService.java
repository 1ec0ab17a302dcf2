/*
 * Upgrade hook that, after the SQL script step, has AisSqlService run EntityConfigProxy.upgrade()
 * two minutes later under the job name CfgEntryAfterAdd; the result returned reports only whether
 * the job was scheduled.
 */
package kd.bos.ais.mservice;

import java.util.concurrent.TimeUnit;

import kd.bos.ais.core.EntityConfigProxy;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

public class AisCfgEntryAfterAddService implements IUpgradeService {

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        AisSqlService.AisSqlParam param = new AisSqlService.AisSqlParam();
        param.setDelay(2);
        param.setUnit(TimeUnit.MINUTES);
        param.setJobName("CfgEntryAfterAdd");
        // The SQL file name handed to the job is ignored.
        param.setJob(fileName -> EntityConfigProxy.upgrade());
        return AisSqlService.afterExecuteSqlWithResult(ver, iteration, dbKey, sqlFileName, param);
    }
}
