/*
 * A Glide cache key that combines a source key with a signature key, so data cached for one source
 * is told apart when its signature changes. Both parts take part in the digest, equals and
 * hashCode. Neither may be null, because every method dereferences both.
 */
package com.example.provider.utils;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public class DataCacheKey implements Key {
    public final Key signature;
    public final Key sourceKey;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The source goes in first, then the signature; swapping the order would change every
        // digest and miss existing disk cache entries.
        this.sourceKey.updateDiskCacheKey(messageDigest);
        this.signature.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(Object o) {
        boolean isDataCacheKey = o instanceof DataCacheKey;
        boolean result = false;
        if (!isDataCacheKey) {
            return result;
        } else {
            DataCacheKey other = (DataCacheKey) o;
            // The signature is compared only when the sources match, and both must be equal for
            // the result to be true.
            boolean sameSource = this.sourceKey.equals(other.sourceKey);
            if (sameSource) {
                boolean sameSignature = this.signature.equals(other.signature);
                if (sameSignature) {
                    result = true;
                }
            }

            return result;
        }
    }

    @Override
    public int hashCode() {
        int sourceHash = this.sourceKey.hashCode();
        // Example: a source hash of 2 and a signature hash of 5 give 31*2+5 = 67.
        int scaledSourceHash = 31 * sourceHash;
        int signatureHash = this.signature.hashCode();
        return scaledSourceHash + signatureHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DataCacheKey{sourceKey=");
        builder.append(this.sourceKey);
        builder.append(", signature=");
        builder.append(this.signature);
        builder.append('}');
        return builder.toString();
    }
}
