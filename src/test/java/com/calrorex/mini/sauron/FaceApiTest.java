package com.calrorex.mini.sauron;

import com.calrorex.commons.ResponseListener;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.master.transport.message.parcel.ParcelableParam;
import com.calrorex.mini.SDKInit;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.FaceProvider;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.RobotService;
import com.calrorex.stub.robot.VisionSkill;
import com.calrorex.testing.Await;
import com.google.protobuf.StringValue;
import com.velrerix.sauron.api.FaceInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/**
 * Faces: register, the face records, detect and recognise, track and find.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class FaceApiTest {

    /**
     * Callbacks append here while the test polls, so a copy-on-write list is used; awaitGot
     * empties it after each check.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();
    private VisionSkill vision;

    @Before
    public void setUp() {
        FaceProvider faces = Robolectric.setupContentProvider(FaceProvider.class, "com.velrerix.sauron.face");
        vision = skill(new VisionSkill(faces));
    }

    /**
     * A later call for the same name is expected to take over, so the following requests reach the
     * new handler.
     */
    private static <T extends RobotService> T skill(T skill) {
        return RobotMaster.get().addSkill("robot:" + SDKInit.getContext().getPackageName(), skill);
    }

    /**
     * Lists are recorded by their size and other results as they are, so register shows the new
     * face id and a void success shows null.
     */
    private <T> ResponseListener<T> listener(final String name) {
        return new ResponseListener<T>() {
            @Override
            public void onResponseSuccess(T t) {
                got.add(name + " " + (t instanceof List ? ((List<?>) t).size() : t));
            }

            @Override
            public void onFailure(int code, String message) {
                got.add(name + " failed " + code);
            }
        };
    }

    /**
     * Waits for as many entries as there are comma-separated parts in the expected text, so "stop
     * null, track stop" waits for two.
     */
    private void awaitGot(String expected) {
        Await.until(() -> got.size() == expected.split(", ").length);
        assertEquals("[" + expected + "]", got.toString());
        got.clear();
    }

    @Test
    public void aRegisteredFaceIsListedRecognisedRenamedAndDeleted() {
        FaceApi api = FaceApi.get();
        vision.see("ann");
        api.faceRegisterStart("u1", "Ann", listener("register"));
        awaitGot("register face-1");
        api.checkFaceInsertState(listener("check"));
        // While registration is still open the insert check fails with 5; after the stop it
        // succeeds.
        awaitGot("check failed 5");
        api.faceRegisterStop("u1", listener("stop"));
        awaitGot("stop null");
        api.checkFaceInsertState(listener("check"));
        awaitGot("check null");
        api.query(0, 10, listener("list"));
        awaitGot("list 1");

        vision.see("ann", "bob");
        api.faceDetect(3, listener("detect"));
        awaitGot("detect 2");
        api.faceAnalyze(3, listener("analyze"));
        awaitGot("analyze 2");
        api.faceRecognize(3, listener("recognize"));
        // Two faces are detected and analysed, but only Ann, the registered one, is recognised.
        awaitGot("recognize 1");
        api.faceRegisterStart("u2", "Bob", listener("register"));
        // Registering a second person at this point fails with 6.
        awaitGot("register failed 6");

        api.update("face-1", "Anna", listener("update"));
        awaitGot("update null");
        api.update("face-9", "Nobody", listener("update"));
        awaitGot("update failed 404");
        api.delete(new ArrayList<>(Collections.singletonList("face-1")), listener("delete"));
        awaitGot("delete null");
        api.query(0, 10, listener("list"));
        awaitGot("list 0");
    }

    @Test
    public void trackAndFindReportFacesComingIntoView() {
        FaceApi api = FaceApi.get();
        api.faceTrack(10, true, new Track("track"));
        awaitGot("track start");
        vision.see("ann");
        awaitGot("track faces 1");
        api.stopFaceTrack(listener("stop"));
        // Stopping yields the reply to the stop call first, then the listener's stop.
        awaitGot("stop null, track stop");

        vision.see();
        api.findFace(10, new Track("find"));
        awaitGot("find start");
        api.pauseFindFace(listener("pause"));
        awaitGot("pause null, find pause");
        api.stopFindFace(listener("stop"));
        awaitGot("stop null, find stop");
        api.findFace(10, new Track("find"));
        awaitGot("find start");
        vision.see("bob");
        // A face coming into view ends the find by itself, with a stop after the faces.
        awaitGot("find faces 1, find stop");
        // With 1 as its first argument, the find starts and then fails with 1600 instead of
        // reporting a face.
        api.findFace(1, new Track("find"));
        awaitGot("find start");
        awaitGot("find failed 1600");
    }

    @Test
    public void registerRefusalsAndUnreadableRepliesReachTheListener() {
        FaceApi api = FaceApi.get();
        // Each camera holder gives its own code: the avatar skill 12, the sys holder with lowPower
        // 8, and game 10.
        vision.holdCamera("avatar", null);
        api.faceRegisterStart("u1", "Ann", listener("register"));
        awaitGot("register failed 12");
        vision.holdCamera("sys", "lowPower");
        api.faceRegisterStart("u1", "Ann", listener("register"));
        awaitGot("register failed 8");
        vision.holdCamera("game", null);
        api.faceRegisterStart("u1", "Ann", listener("register"));
        awaitGot("register failed 10");

        // A failure reply, a null success and a reply that is not a bundle all give register code
        // 4, whereas detect and recognise report 500 for them.
        skill((request, reply) -> reply.failure(500, "broken"));
        api.faceRegisterStart("u1", "Ann", listener("register"));
        awaitGot("register failed 4");
        skill((request, reply) -> reply.success(null));
        api.faceRegisterStart("u1", "Ann", listener("register"));
        api.faceDetect(3, listener("detect"));
        awaitGot("register failed 4, detect failed 500");
        skill((request, reply) -> reply.success(ProtoParam.create(StringValue.of("no bundle"))));
        api.faceRegisterStart("u1", "Ann", listener("register"));
        api.faceRecognize(3, listener("recognize"));
        awaitGot("register failed 4, recognize failed 500");
    }

    @Test
    public void anUnreadableFindFinishFailsTheFind() {
        FaceApi.get().findFace(10, new Track("find"));
        awaitGot("find start");
        // An onFinish event carrying an empty FaceInfo fails the running find with 500.
        RobotMaster.get().pushEvent("/event/face/find/onFinish", ParcelableParam.create(new FaceInfo()), false);
        awaitGot("find failed 500");
        // The failed find gets no further stop callback, only the stop reply.
        FaceApi.get().stopFindFace(listener("stop"));
        awaitGot("stop null");
    }

    /**
     * Records every find or track callback prefixed with its name, so one got list shows several
     * listeners in order.
     */
    private class Track implements FaceFindListener {
        private final String name;

        Track(String name) {
            this.name = name;
        }

        @Override
        public void onStart() {
            got.add(name + " start");
        }

        @Override
        public void onFaceChange(List<FaceInfo> faces) {
            got.add(name + " faces " + faces.size());
        }

        @Override
        public void onStop() {
            got.add(name + " stop");
        }

        @Override
        public void onFailure(int errCode, String msg) {
            got.add(name + " failed " + errCode);
        }

        @Override
        public void onPause() {
            got.add(name + " pause");
        }
    }
}
