package standin;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in's report endpoints: the debugger's records and the game, compat and ad reports.
 * Each device is given a child channel id of its channel on its first report.
 */
class ReportService implements StandInServer.Service {

    private final StandInServer server;
    private final Map<String, String> childChannels = new HashMap<>();

    ReportService(StandInServer server) {
        this.server = server;
    }

    @Override
    public JSONObject answer(StandInServer.Request request) throws Exception {
        String host = request.host;
        boolean report = host.endsWith("-logger.gamereport.example") || host.endsWith("-stats.example")
                || host.endsWith("-track.adreport.example");
        if (!report && !host.startsWith("debug-")) {
            return null;
        }
        if (!server.signed(request.params, server.appKey)) {
            return StandInServer.reply("error", "sign error", null);
        }
        JSONObject data = new JSONObject();
        String did = request.params.get("did");
        if (report && did != null) {
            synchronized (childChannels) {
                if (!childChannels.containsKey(did)) {
                    childChannels.put(did, request.params.get("channel_id") + "_" + (childChannels.size() + 1));
                }
                data.put("child_channel_id", childChannels.get(did));
            }
        }
        return StandInServer.reply("success", "ok", data);
    }
}
