package com.calrorex.mini.sauron;

import com.calrorex.commons.ResponseListener;
import com.calrorex.master.param.ProtoParam;
import com.calrorex.mini.SDKInit;
import com.calrorex.mini.TestRobotApp;
import com.calrorex.stub.robot.FaceProvider;
import com.calrorex.stub.robot.RobotMaster;
import com.calrorex.stub.robot.VisionSkill;
import com.calrorex.testing.Await;
import com.google.protobuf.StringValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/**
 * Object detection and pictures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestRobotApp.class)
public class VisionApisTest {

    private final List<String> got = new CopyOnWriteArrayList<>();

    private final String skillName = "robot:" + SDKInit.getContext().getPackageName();

    private <T> ResponseListener<T> listener(final String name) {
        return new ResponseListener<T>() {
            @Override
            public void onResponseSuccess(T t) {
                got.add(name + " " + t);
            }

            @Override
            public void onFailure(int code, String message) {
                got.add(name + " failed " + code);
            }
        };
    }

    @Test
    public void objectsInViewAreDetectedByKind() {
        // Object detection needs no face store, so the skill gets null.
        VisionSkill vision = RobotMaster.get().addSkill(skillName, new VisionSkill(null));
        vision.show("FRUIT", "apple", "pear");
        vision.show("FLOWER", "rose");
        ObjectDetectApi.get().objectDetect(ObjectType.FRUIT, 5, listener("fruit"));
        Await.until(() -> got.size() == 1);
        ObjectDetectApi.get().objectDetect(ObjectType.ALL, 5, listener("all"));
        Await.until(() -> got.size() == 2);
        ObjectDetectApi.get().objectDetect(ObjectType.HAND, 5, listener("hand"));
        Await.until(() -> got.size() == 3);
        // FRUIT returns only the fruit, ALL every shown object in order, and HAND an empty list
        // because no hand was shown.
        assertEquals("[fruit [apple, pear], all [apple, pear, rose], hand []]", got.toString());

        // A handler that answers with a plain string instead of a result is reported as failure
        // 500.
        RobotMaster.get().addSkill(skillName, (request, reply) -> reply.success(ProtoParam.create(StringValue.of("?"))));
        ObjectDetectApi.get().objectDetect(ObjectType.ALL, 5, listener("all"));
        Await.until(() -> got.size() == 4);
        assertEquals("all failed 500", got.get(3));
    }

    @Test
    public void picturesAreTakenAtOnceOrWhenAFaceIsInView() {
        FaceProvider faces = Robolectric.setupContentProvider(FaceProvider.class, "com.velrerix.sauron.face");
        VisionSkill vision = RobotMaster.get().addSkill(skillName, new VisionSkill(faces));
        TakePicApi.get().takePicImmediately(listener("now"));
        Await.until(() -> got.size() == 1);
        // With no face in view, the face-triggered picture fails with 404 and no picture is taken.
        TakePicApi.get().takePicWithFaceDetect(listener("face"));
        Await.until(() -> got.size() == 2);
        vision.see("ann");
        TakePicApi.get().takePicWithFaceDetect(listener("face"));
        Await.until(() -> got.size() == 3);
        assertEquals("[now null, face failed 404, face null]", got.toString());
        // The count covers the immediate picture and the one taken after Ann came into view.
        assertEquals(2, vision.getPictures());
    }
}
