package standin;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's customer-service and questionnaire endpoints. It holds the support replies each
 * role has not read yet (isShowRedPoint answers code "0" while there are some) and the servers
 * with an open questionnaire (showButton answers is_show "1" for them).
 */
public class ServiceService implements StandInServer.Service {

    private final StandInServer server;
    private final Map<String, Integer> unread = new HashMap<>();
    private final Set<String> questionnaires = new HashSet<>();

    ServiceService(StandInServer server) {
        this.server = server;
    }

    /** Support answers the role; the answer waits unread. */
    public synchronized void reply(String roleId) {
        unread.merge(roleId, 1, Integer::sum);
    }

    /** A questionnaire opens for the players of one server. */
    public synchronized void openQuestionnaire(String serverId) {
        questionnaires.add(serverId);
    }

    @Override
    public synchronized JSONObject answer(StandInServer.Request request) throws Exception {
        boolean redPoint = request.path.endsWith("/v1/csclient/isShowRedPoint");
        if (!redPoint && !request.path.endsWith("/v1/qnc/showButton")) {
            return null;
        }
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        if (!server.signed(request.params, server.appKey)) {
            json.put("code", "1001");
            json.put("message", "sign error");
        } else if (redPoint) {
            int count = unread.getOrDefault(request.params.get("pid"), 0);
            json.put("code", count > 0 ? "0" : "1");
            json.put("message", count > 0 ? "unread messages" : "no unread messages");
            data.put("count", count);
        } else {
            json.put("code", "0");
            json.put("message", "ok");
            data.put("is_show", questionnaires.contains(request.params.get("sid")) ? "1" : "0");
        }
        json.put("data", data);
        return json;
    }
}
