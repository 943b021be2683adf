/*
 * Wraps a MessageDigest and a DigestResult created once per instance; getResult returns that same
 * result object on every call.
 */
package app.imagecache;

import java.security.MessageDigest;

import digest.DigestResult;
import digest.DigestSource;

public final class DigestKeyGenerator implements DigestSource {

    public final DigestResult digestResult = new DigestResult();
    public final MessageDigest messageDigest;

    public DigestKeyGenerator(MessageDigest md) {
        messageDigest = md;
    }

    @Override
    public final DigestResult getResult() {
        return digestResult;
    }

}
