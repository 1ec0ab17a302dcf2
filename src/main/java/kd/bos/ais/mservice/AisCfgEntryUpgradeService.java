/*
 * Upgrade hook that gives AisSqlService a job named CfgEntryUpgrade, delayed two minutes, which
 * makes three calls in turn on a pool thread; the result returned to the upgrade framework
 * reflects only the scheduling.
 */
package kd.bos.ais.mservice;

import java.util.concurrent.TimeUnit;

import kd.bos.ais.core.EntityConfigProxy;
import kd.bos.ais.core.searcher.EsDataToLowerCaseService;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;

public class AisCfgEntryUpgradeService implements IUpgradeService {

    @Override
    public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
        AisSqlService.AisSqlParam param = new AisSqlService.AisSqlParam();
        param.setDelay(2);
        param.setUnit(TimeUnit.MINUTES);
        param.setJobName("CfgEntryUpgrade");
        // All three calls run inside one try in doUpgrade, so an exception from one skips the
        // calls after it and is only logged.
        param.setJob(fileName -> {
            EntityConfigProxy.removeCfgEntryField();
            EntityConfigProxy.removeDtsEntryField();
            EsDataToLowerCaseService.toLowerCase();
        });
        return AisSqlService.afterExecuteSqlWithResult(ver, iteration, dbKey, sqlFileName, param);
    }
}
