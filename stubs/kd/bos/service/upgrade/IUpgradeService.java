package kd.bos.service.upgrade;

/** Stand-in for the platform's IUpgradeService. */
public interface IUpgradeService {

    UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName);
}
