// Backend stand-in: reports (the reason list from report-data.json, and a report kept with its reason, text and pictures).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Reports go to State.reports, as the reporter sent them, with the reporter's id. */
class ReportRoutes {
    ReportRoutes(Backend backend) {
        JsonArray reasons = JsonParser.parseReader(new InputStreamReader(
                ReportRoutes.class.getResourceAsStream("report-data.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("reportReasons");
        backend.on("common/getReportReasonList", call -> {
            call.user();
            return reasons;
        });
        backend.on("common/report", call -> {
            Account reporter = call.user();
            call.required("reportReason");
            JsonObject report = new JsonObject();
            report.addProperty("reporterId", reporter.userId);
            for (String field : new String[]{"reportType", "targetId", "showId", "reportReason", "content", "images"}) {
                if (call.params.has(field)) {
                    report.add(field, call.params.get(field));
                }
            }
            backend.state.reports.add(report);
            return "";
        });
    }
}
