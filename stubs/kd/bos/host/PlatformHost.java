package kd.bos.host;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.*;

import com.sun.net.httpserver.HttpServer;
import org.opensearch.common.settings.Settings;
import org.opensearch.index.reindex.ReindexPlugin;
import org.opensearch.node.*;
import org.opensearch.painless.PainlessPlugin;
import org.opensearch.transport.Netty4Plugin;

import kd.bos.ais.core.AisThreadPool;
import kd.bos.ais.mservice.*;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.db.*;
import kd.bos.service.upgrade.IUpgradeService;

/** Stand-in for the host platform, and for the search (OpenSearch) and NLP servers. */
public class PlatformHost {

    public static void main(String[] args) throws Exception {
        if (args[0].equals("servers")) {
            startServers();
        }
        if (args[0].equals("upgrade")) {
            for (int i = 2; i < args.length; i++) {
                runSql(args[i]);
            }
            IUpgradeService service = (IUpgradeService) Class.forName(args[1]).getConstructor().newInstance();
            System.out.println(SerializationUtils.toJsonString(service.afterExecuteSqlWithResult("1.0", "1", "sys", args[args.length - 1])));
            AisThreadPool.get().shutdown();
        }
        for (var method : AisEntityService.class.getMethods()) {
            if (method.getName().equals(args[0])) {
                System.out.println(method.invoke(new AisEntityServiceImpl(), (Object[]) Arrays.copyOfRange(args, 1, args.length)));
            }
        }
    }

    public static void runSql(String file) {
        DB.update(DBRoute.of("sys"), "runscript from '" + file + "'", null);
    }

    public static void startServers() throws Exception {
        Settings settings = Settings.builder().put("path.home", "target/search").put("path.data", Files.createTempDirectory("search").toString())
                .put("network.host", "127.0.0.1").put("http.port", 9200).put("discovery.type", "single-node").build();
        new Node(InternalSettingsPreparer.prepareEnvironment(settings, Map.of(), null, () -> "ais"),
                List.of(Netty4Plugin.class, PainlessPlugin.class, ReindexPlugin.class), true) { }.start();
        HttpServer nlp = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        nlp.createContext("/nl2sql4Filter", exchange -> {
            String request = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            boolean blank = request.matches(".*\"input\":\"\\s*\".*");
            byte[] answer = ("{\"errcode\":" + (blank ? "1,\"filter\":[]}" : "0,\"filter\":[" + request + "]}")).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        nlp.start();
    }
}
