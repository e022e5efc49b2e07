/*
 * Hashes a Glide key's disk-cache bytes with SHA-256 into a hex string and remembers the result
 * per key in an LRU cache of up to 1000 entries, which is locked on each read and write.
 */
package com.example.android.xtomatoes.utils.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SafeKeyGenerator {
    private final LruCache<Key,String> loadIdToSafeHash =new LruCache<>(1000);

    public String getSafeKey(Key key) {
        String safeKey;
        synchronized (loadIdToSafeHash){
            safeKey = loadIdToSafeHash.get(key);
        }
        // The lock is not held while hashing, so two threads that miss on the same key may both
        // compute it; each gets the same hex string, so the second put only overwrites an equal
        // value.
        if (safeKey==null){
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                key.updateDiskCacheKey(messageDigest);
                safeKey = Util.sha256BytesToHex(messageDigest.digest());
            } catch (NoSuchAlgorithmException e){
                e.printStackTrace();
            }
            synchronized (loadIdToSafeHash){
                loadIdToSafeHash.put(key,safeKey);
            }
        }
        return safeKey;
    }
}
