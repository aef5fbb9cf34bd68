/*
 * Stand-in for the services that the sync notifies or reads: topology alarm statistics from the
 * current alarms of NetworkData, the topology inventory sync notice and the inventory change
 * subscription. What they are sent is kept in memory.
 */
package standin.platform;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.bsp.roa.annotation.GET;
import com.huawei.bsp.roa.annotation.POST;
import com.huawei.bsp.roa.annotation.Path;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Json;

@Component
@Path("")
public class ReportResource {
    @Autowired
    private NetworkData data;

    private final AtomicInteger topoAlarmQueries = new AtomicInteger();

    private final AtomicInteger topoSyncNotices = new AtomicInteger();

    private final List<JsonNode> subscriptions = new CopyOnWriteArrayList<>();

    /**
     * Counts of the current alarms by device and severity.
     */
    @GET
    @Path("/misara/svc-alarm/v1/alarm/topoalarm")
    public List<Map<String, Object>> getTopoAlarms() {
        topoAlarmQueries.incrementAndGet();
        Map<String, Map<String, Long>> counts = new LinkedHashMap<>();
        for (ObjectNode alarm : data.faults("alarms", "alarmBursts")) {
            if ("0".equals(alarm.path("cleared").asText())) {
                String device = alarm.path("userData").asText().replaceAll(".*uuid=([^,]*).*", "$1");
                counts.computeIfAbsent(device, d -> new LinkedHashMap<>())
                    .merge(String.valueOf(alarm.path("severity").asInt() - 1), 1L, Long::sum);
            }
        }
        List<Map<String, Object>> statistics = new ArrayList<>();
        counts.forEach((device, levels) -> {
            Map<String, Object> statistic = new LinkedHashMap<>();
            statistic.put("alarmType", "DEVICE");
            statistic.put("deviceId", device);
            statistic.put("staticsMap", Map.of("DEVICE", levels));
            statistics.add(statistic);
        });
        return statistics;
    }

    @POST
    @Path("/misara/report/app-cmnet/v1/syntopo")
    public void syncTopo() {
        topoSyncNotices.incrementAndGet();
    }

    @POST
    @Path("/trafficinvcollectorservice/v1/inv/action/subscribe")
    public void subscribe(String body) throws ServiceException {
        subscriptions.add(Json.read(body));
    }

    public int getTopoAlarmQueries() {
        return topoAlarmQueries.get();
    }

    public int getTopoSyncNotices() {
        return topoSyncNotices.get();
    }

    public List<JsonNode> getSubscriptions() {
        return subscriptions;
    }
}
