/*
 * Reads and writes app settings in SharedPreferences and stores HA objects as JSON strings through
 * the supplied ObjectMapper. Typed setters go through putValue, which picks the editor method from
 * the runtime type of the value. Getters supply defaults when a key is absent.
 */
package app.core;

import android.content.SharedPreferences;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.sentry.Sentry;
import io.sentry.SentryLevel;

import kotlin.jvm.internal.Intrinsics;

import ru.calretra.aurica.atlas.service.ha.HA;

public final class ApplicationProperties {
    public final SharedPreferences sharedPreferences;
    public final ObjectMapper objectMapper;

    public ApplicationProperties(SharedPreferences sharedPreferences, ObjectMapper objectMapper) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(objectMapper, "objectMapper");
        this.sharedPreferences = sharedPreferences;
        this.objectMapper = objectMapper;
    }

    /**
     * Returns -1 when nothing was stored; a non-int value under this key makes getInt throw
     * ClassCastException, so write it only through setCurrentMemory.
     */
    public final int getCurrentMemory() {
        return this.sharedPreferences.getInt("current-memory", -1);
    }

    /**
     * Returns null when the key is absent; malformed JSON surfaces as JsonProcessingException
     * rather than null.
     */
    public final HA getSecondaryHa() throws JsonProcessingException {
        HA ha = null;
        String json = this.sharedPreferences.getString("secondary-ha", null);
        if (json != null) {
            ha = this.objectMapper.readValue(json, new SecondaryHaTypeReference());
        }
        return ha;
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    public final boolean isSingleVolume() {
        return this.sharedPreferences.getBoolean("single-volume", true);
    }

    /**
     * All keys are removed in one editor and applied together; absent keys are ignored, and an
     * empty argument list still applies an empty edit.
     */
    public final void removeProperties(String... property) {
        Intrinsics.checkNotNullParameter(property, "property");
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        for (String key : property) {
            edit.remove(key);
        }
        edit.apply();
    }

    public final void setCurrentMemory(int number) {
        putValue("current-memory", Integer.valueOf(number));
    }

    /**
     * A null argument is ignored and leaves any previously stored JSON in place.
     */
    public final void setPrimaryHa(HA primaryHa) throws JsonProcessingException {
        if (primaryHa != null) {
            String json = this.objectMapper.writeValueAsString(primaryHa);
            putValue("primary-ha", json);
        }
    }

    public final void setSingleVolume(boolean singleVolume) {
        putValue("single-volume", Boolean.valueOf(singleVolume));
    }

    /**
     * Integer and Long go to different editor methods, so the boxed type decides how the value
     * must be read back: 5 needs getInt, while 5L needs getLong. Any other type, null included,
     * stores nothing and sends a Sentry warning, after which apply runs on the unchanged editor.
     */
    public final void putValue(String key, Object value) {
        SharedPreferences.Editor edit = this.sharedPreferences.edit();
        if (value instanceof Boolean) {
            edit.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Long) {
            edit.putLong(key, ((Number) value).longValue());
        } else if (value instanceof Integer) {
            edit.putInt(key, ((Number) value).intValue());
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        } else {
            Sentry.captureMessage("Value type not supported, key: " + key + ", value: " + value, SentryLevel.WARNING);
        }
        edit.apply();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApplicationProperties)) {
            return false;
        }
        ApplicationProperties applicationProperties = (ApplicationProperties) other;
        if (!Intrinsics.areEqual(this.sharedPreferences, applicationProperties.sharedPreferences)) {
            return false;
        }
        return Intrinsics.areEqual(this.objectMapper, applicationProperties.objectMapper);
    }

    /**
     * Computes objectMapper hash + 31 × preferences hash, which matches equals because both
     * compare the same two fields.
     */
    public int hashCode() {
        return this.objectMapper.hashCode() + (this.sharedPreferences.hashCode() * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ApplicationProperties(sharedPreferences=");
        builder.append(this.sharedPreferences);
        builder.append(", objectMapper=");
        builder.append(this.objectMapper);
        builder.append(')');
        return builder.toString();
    }
}
