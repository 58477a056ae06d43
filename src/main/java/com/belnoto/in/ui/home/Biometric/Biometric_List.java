/*
 * Holds one biometric swipe row as strings, its day, reach time and drop time, filled from a
 * response object's Col1, Col2 and Col3 and handed to the list adapter.
 */
package com.belnoto.in.ui.home.Biometric;

public class Biometric_List {

    String Biometric_Date;
    String Bio_ReachTime;
    String Bio_DropTime;

    public String getBiometric_Date() {
        return Biometric_Date;
    }

    public void setBiometric_Date(String biometric_Date) {
        Biometric_Date = biometric_Date;
    }

    public String getBio_ReachTime() {
        return Bio_ReachTime;
    }

    public void setBio_ReachTime(String bio_ReachTime) {
        Bio_ReachTime = bio_ReachTime;
    }

    public String getBio_DropTime() {
        return Bio_DropTime;
    }

    public void setBio_DropTime(String bio_DropTime) {
        Bio_DropTime = bio_DropTime;
    }
}
