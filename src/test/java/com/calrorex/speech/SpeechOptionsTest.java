/*
 * Checks that the SpeechConfiguration and SynthesisOption builders clamp speed and volume, reject
 * an invalid recognition mode and empty input text, and keep the set values through a Parcel round
 * trip.
 */
package com.calrorex.speech;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

/**
 * Speech configuration and synthesis options: the builders' limits, and the parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechOptionsTest {

    /**
     * Writes the value, rewinds, rebuilds it with the given creator and recycles the parcel, so
     * each assertion reads a copy made through the parcel.
     */
    private static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so without the rewind the creator would read
        // past the data.
        parcel.setDataPosition(0);
        T read = creator.createFromParcel(parcel);
        parcel.recycle();
        return read;
    }

    @Test
    public void speedAndVolumeAreKeptInRangeAndTravel() {
        SpeechConfiguration configuration = new SpeechConfiguration.Builder()
                .setRecognitionMode(SpeechConfiguration.RECOGNITION_MODE_CONTINUOUS)
                .setSpeakingSpeed(0.05f).setSpeakingVolume(150).setSpeechLinkable(false).build();
        configuration = throughParcel(configuration, SpeechConfiguration.CREATOR);
        assertEquals(SpeechConfiguration.RECOGNITION_MODE_CONTINUOUS, configuration.getRecognitionMode());
        // A speed of 0.05 comes back as 0.1, and a volume of 150 comes back as 100, read after the
        // parcel round trip.
        assertEquals(0.1f, configuration.getSpeakingSpeed(), 0f);
        assertEquals(100, configuration.getSpeakingVolume());
        assertFalse(configuration.isSpeechLinkable());
        // Mode 3 is refused by the setter itself, before build.
        assertThrows(IllegalArgumentException.class, () -> new SpeechConfiguration.Builder().setRecognitionMode(3));

        SynthesisOption option = new SynthesisOption.Builder("hello").setSpeakingSpeed(25f).setSpeakingVolume(-5).build();
        option = throughParcel(option, SynthesisOption.CREATOR);
        assertEquals("hello", option.getInputText());
        // For synthesis, a speed of 25 comes back as 10, and a volume of -5 comes back as 0.
        assertEquals(10f, option.getSpeakingSpeed(), 0f);
        assertEquals(0, option.getSpeakingVolume());
        // An unset language code reads as an empty string.
        assertEquals("", option.getLanguageCode());
        // Empty input text is refused by the Builder constructor.
        assertThrows(IllegalArgumentException.class, () -> new SynthesisOption.Builder(""));
    }
}
