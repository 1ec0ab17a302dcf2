/*
 * Service methods behind intelligent search: they decide whether an NLP search hint is offered for
 * a bill, turn natural-language input into a filter through NLUInvoker, and expose Elasticsearch
 * settings and an availability check as JSON strings. Both the hint and the availability check
 * need the request language to be zh_CN and DtsUtil.isEnable() to be true. The hint also needs
 * entity support and two system properties. The shared logger records why a check failed.
 */
package kd.bos.ais.mservice;

import java.util.HashMap;
import java.util.Map;

import kd.bos.ais.core.NLUInvoker;
import kd.bos.ais.core.ReportUserBehaviorService;
import kd.bos.ais.core.db.SearchEntityConfigCache;
import kd.bos.ais.core.searcher.BillFormSearcher;
import kd.bos.ais.model.UserBehavior;
import kd.bos.ais.util.DtsUtil;
import kd.bos.ais.util.MetaDataUtil;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.lang.Lang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.util.StringUtils;

public class AisEntityServiceImpl implements AisEntityService {

    private static final String PROP_HOST = "portal.search.nlp.host";
    private static final String PROP_ES = "elasticsearch.server.aisearch";
    private static final String PROP_ES_ACT = "elasticsearch.server.aisearch.act";

    private static final String FLAG_KEY = "usableFlag";
    private static final String ERROR_MSG_KEY = "errorMsg";

    private static final Log log = LogFactory.getLog(AisEntityServiceImpl.class);

    /**
     * Returns the localized hint only when every condition below holds; a failed condition or an
     * exception from the checks yields null, so callers must treat null as no hint.
     */
    @Override
    public String getNLPSearchGuide(String entityNumber) {
        try {
            Lang lang = RequestContext.get().getLang();
            // The conditions short-circuit left to right, so the entity cache and the system
            // properties are consulted only for Chinese requests with big data enabled.
            if (!Lang.zh_CN.equals(lang) // 语言非中文
                    || !DtsUtil.isEnable() // 大数据未启用
                    || !SearchEntityConfigCache.isSupportNLPSearch(entityNumber) // 当前单据不支持nlp搜索
                    || (System.getProperty(PROP_HOST) == null) // nlp服务器配置缺失
                    || (System.getProperty(PROP_ES) == null) // ES配置缺失
            ) {
                log.info("不支持nlp搜索");
                return null;
            }
            return ResManager.loadKDString("试试智能高级查询，输入如“上周提交审核的”", "AisEntityServiceImpl_1", "bos-ais-mservice");
        } catch (Exception e) {
            log.warn(e);
            return null;
        }
    }

    /**
     * Returns the raw NLU response unchanged. When behavior reporting is enabled, it also sends an
     * ai_input_behavior event that records the input and whether a filter was produced. Exceptions
     * from the NLU call or the report reach the caller.
     */
    @Override
    public String nlTofilter(String billFormId, String input) {
        String resp = NLUInvoker.get().nl2sql4Filter(billFormId, input);
        // report event
        if (ReportUserBehaviorService.isEnabled()) {
            UserBehavior userBehavior = UserBehavior.newDefault(RequestContext.get());
            userBehavior.setEvent_name("ai_input_behavior");
            UserBehavior.InputBehavior inputBehavior = new UserBehavior.InputBehavior();
            inputBehavior.setFrom_list_controller(true);
            inputBehavior.setKeyword(input);
            inputBehavior.setSearch_type(MetaDataUtil.getEntityName(billFormId));
            // 当前没有数据查询
            inputBehavior.setHasquick_searchresult(false);
            // Semantic success is found by substring match on the JSON text: a response like
            // {"errcode":0,"filter":[{...}]} counts, while errcode 0 with an empty filter array []
            // does not.
            boolean hasSemanticResult = resp.contains("\"errcode\":0") && resp.contains("\"filter\":[{");
            inputBehavior.setHassemantic_searchresult(hasSemanticResult);
            userBehavior.setVar(inputBehavior);
            ReportUserBehaviorService.report(userBehavior);
        }
        return resp;
    }

    @Override
    public String getESConfig() {
        return SerializationUtils.toJsonString(BillFormSearcher.get().getEsInfo());
    }

    /**
     * Serializes the map from checkConfig, which always holds the keys usableFlag and errorMsg.
     */
    @Override
    public String validAisUsable() {
        return SerializationUtils.toJsonString(checkConfig());
    }

    /**
     * Both flags start false, so an exception while reading the language or DtsUtil leaves the
     * feature unusable. In that case the exception text becomes errorMsg; otherwise the localized
     * generic message is used. If the language check passes but DtsUtil throws, langFlag stays
     * true and the result is still unusable.
     */
    private Map<String, Object> checkConfig() {
        Map<String, Object> resultMap = new HashMap<>();
        boolean langFlag = false;
        boolean dtsEnable = false;
        String errorMsg = "";
        try{
            // 简体中文
            Lang lang = RequestContext.get().getLang();
            langFlag = Lang.zh_CN.equals(lang);
            log.info("lang flag:{}", langFlag);
            // 大数据
            dtsEnable = DtsUtil.isEnable();
            log.info("dts flag:{}", dtsEnable);
        }catch (Exception e){
            errorMsg = e.toString();
            log.info("智能搜索检查出错，请查看日志。", e);
        }

        if(langFlag && dtsEnable){
            log.info("智能搜索可用...");
            resultMap.put(FLAG_KEY, true);
            resultMap.put(ERROR_MSG_KEY, "");

        } else {
            log.info("智能搜索不可用...");
            resultMap.put(FLAG_KEY, false);
            resultMap.put(ERROR_MSG_KEY, StringUtils.isEmpty(errorMsg) ?
                    ResManager.loadKDString("智能搜索不可用", "AisEntityServiceImpl_010", "bos-ais-mservice") : errorMsg);
        }

        return resultMap;
    }

}
