/*
 * Upgrade hook that copies each row's flastsyntime, stored as a string of epoch milliseconds, into
 * the flastsyntimecustom timestamp column of two tables on the sys route. Each table is read in
 * full, and each row gets its own update by fid while the result set is still being read.
 */
package kd.bos.ais.mservice;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.service.upgrade.IUpgradeService;
import kd.bos.service.upgrade.UpgradeResult;
import kd.bos.util.StringUtils;

public class AisCustomDateTaskService implements IUpgradeService {

	private static Log logger = LogFactory.getLog(AisCustomDateTaskService.class);

	private static final String DB_KEY = "sys";

	@Override
	public UpgradeResult afterExecuteSqlWithResult(String ver, String iteration, String dbKey, String sqlFileName) {
		logger.info(String.format("智能搜索 用户时区改造兼容 版本号：%s,迭代器：%s, 数据库：%s, sql文件名：%s, start ", ver, iteration, dbKey, sqlFileName));
		String tableName_cfg = "t_ais_entity_cfg";
		DB.query(DBRoute.of(DB_KEY), "select fid,flastsyntime,flastsyntimecustom from " + tableName_cfg + " where 1=1", resultSet -> {
			while(resultSet.next()) {
				copyLastSynTime(resultSet, tableName_cfg);
			}
			return null;
		});
		String tableName_cfg_ref = "t_ais_entity_cfg_ref";
		DB.query(DBRoute.of(DB_KEY), "select fid,flastsyntime,flastsyntimecustom from " + tableName_cfg_ref + " where 1=1", resultSet -> {
			while(resultSet.next()) {
				copyLastSynTime(resultSet, tableName_cfg_ref);
			}
			return null;
		});
		logger.info("智能搜索，用户时区改造兼容 执行 end");

		return null;
	}

	/**
	 * Rows whose flastsyntime is null, empty or blank are left untouched; a value such as "1500"
	 * becomes a Timestamp 1500 ms after the epoch and is written to the row with the same fid.
	 */
	private void copyLastSynTime(ResultSet resultSet, String tableName) throws SQLException {
		String flastsyntime = resultSet.getString("flastsyntime");
		long fid = resultSet.getLong("fid");
		if (StringUtils.isNotEmpty(flastsyntime) && StringUtils.isNotEmpty(flastsyntime.trim())) {
			try {
				Timestamp date = new Timestamp(Long.parseLong(flastsyntime));
				Object[] param = new Object[] {date, fid};

				int update = DB.update(DBRoute.of(DB_KEY), "update " + tableName + " set flastsyntimecustom = ? where fid = ?", param);
				logger.info(tableName + " 表数据更新成功：fid:{},更新数据：{}", fid, update);
			}catch (NumberFormatException e) {
				logger.error(tableName + " 表更新数据失败，字段 flastsyntime 非long型时间戳");
			}

		}
	}
}
