// Stand-in for Firebase's instance id (a push service that can't be had here): the device's token for push messages,
// made once and kept in a file of the app's temporary folder.
package com.google.firebase.iid;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The kept token, or a new one kept from now on; null where it can't be kept. */
    public synchronized String getToken() {
        File file = new File(System.getProperty("java.io.tmpdir"), "firebase-instance-id");
        try {
            if (file.exists()) return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            String token = UUID.randomUUID().toString();
            Files.write(file.toPath(), token.getBytes(StandardCharsets.UTF_8));
            return token;
        } catch (IOException e) {
            return null;
        }
    }
}
