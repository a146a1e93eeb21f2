package com.calrorex.stub.robot;

import com.calrorex.master.transport.message.parcel.AbstractParam;
import com.calrorex.master.transport.message.parcel.ParcelParamWrap;
import com.calrorex.master.transport.message.parcel.ParcelRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of the robot's reporter app: its service "com.calrorex.mini.remote.service.ReporterService"
 * in package "com.calrorex.mini.reporter", which collects the apps' statistics. "/umeng/report"
 * takes a "GsonParam" (JSON bytes), keeps the report and answers a "GsonParam" {"reports": the
 * number of reports kept}. A request for another package is not found (404); a param that is not
 * a JSON object fails with 400.
 */
public class ReporterService implements RobotService {

    public static final String PACKAGE = "com.calrorex.mini.reporter";
    public static final String NAME = "com.calrorex.mini.remote.service.ReporterService";

    private final List<JsonObject> reports = new ArrayList<>();

    @Override
    public void handle(ParcelRequest request, Reply reply) {
        if (!PACKAGE.equals(request.getContext().getResponderPackage())) {
            reply.failure(404, "No such service in " + request.getContext().getResponderPackage());
            return;
        }
        if (!"/umeng/report".equals(request.getPath())) {
            reply.noSuchPath();
            return;
        }
        AbstractParam param = (AbstractParam) request.getParam();
        JsonObject report;
        try {
            report = JsonParser.parseString(new String(param.getData(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            reply.failure(400, "Not a report: " + param.getType());
            return;
        }
        int count;
        synchronized (this) {
            reports.add(report);
            count = reports.size();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("reports", count);
        reply.success(new ParcelParamWrap("GsonParam", answer.toString().getBytes(StandardCharsets.UTF_8)).unwrap());
    }

    public synchronized List<JsonObject> getReports() {
        return new ArrayList<>(reports);
    }
}
