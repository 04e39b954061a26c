// Stand-in for Unity Mediation (not served here): the S2S event, built with setters and sent as JSON.
package com.unity3d.mediation.s2s.v1.proto;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Builds the event as org.json objects and encodes it as UTF-8 JSON text. A setter given a null
 * string drops that key here, because JSONObject.put removes the mapping when the value is null;
 * generated protobuf builders throw a NullPointerException instead.
 */
public final class S2SEvents {
    static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static final class S2SEvent {
        private final JSONObject json;

        private S2SEvent(JSONObject json) {
            this.json = json;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return json.toString().getBytes(StandardCharsets.UTF_8);
        }

        public static final class Builder {
            private final JSONObject json = new JSONObject();

            public Builder setAction(a action) {
                put(json, "action", action.name());
                return this;
            }

            public Builder setUserId(String userId) {
                put(json, "userId", userId);
                return this;
            }

            public Builder setCustomizedData(String customizedData) {
                put(json, "customizedData", customizedData);
                return this;
            }

            public Builder setAppId(String appId) {
                put(json, "appId", appId);
                return this;
            }

            public Builder setAdUnitId(String adUnitId) {
                put(json, "adUnitId", adUnitId);
                return this;
            }

            public Builder setLoggingData(LoggingData loggingData) {
                put(json, "loggingData", loggingData.json);
                return this;
            }

            public S2SEvent build() {
                return new S2SEvent(json);
            }
        }

        public static final class LoggingData {
            private final JSONObject json;

            private LoggingData(JSONObject json) {
                this.json = json;
            }

            public static Builder newBuilder() {
                return new Builder();
            }

            public static final class Builder {
                private final JSONObject json = new JSONObject();

                public Builder setAdNetwork(b adNetwork) {
                    put(json, "adNetwork", adNetwork.name());
                    return this;
                }

                public Builder setWaterfallId(String waterfallId) {
                    put(json, "waterfallId", waterfallId);
                    return this;
                }

                public Builder setSessionId(String sessionId) {
                    put(json, "sessionId", sessionId);
                    return this;
                }

                public Builder setInstanceId(String instanceId) {
                    put(json, "instanceId", instanceId);
                    return this;
                }

                public Builder setLineItemId(String lineItemId) {
                    put(json, "lineItemId", lineItemId);
                    return this;
                }

                public Builder setPlatform(c platform) {
                    put(json, "platform", platform.name());
                    return this;
                }

                public LoggingData build() {
                    return new LoggingData(json);
                }
            }
        }
    }
}
