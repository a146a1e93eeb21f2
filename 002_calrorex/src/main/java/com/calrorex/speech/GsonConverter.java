/*
 * Wraps one Gson instance that skips every field named messageMap and converts org.json JSONObject
 * values through a custom adapter. Writing walks a JSONObject key by key, copying numbers and
 * booleans as typed values and nested arrays or objects as raw JSON text. Reading turns a JSON
 * object into a JSONObject with numbers stored as BigDecimal, and read, handleArray and
 * handleObject recurse into each other for nested containers. read opens and closes its own
 * braces, while handleArray and handleObject must be entered just inside their container and leave
 * its closing token to the caller.
 */
package com.calrorex.speech;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * gson解析转换类
 */

public class GsonConverter {

    /**
     * Built once in the constructor and shared by toJson and fromJson; it has package access, so
     * other classes in this package can reach it too.
     */
    Gson gson;

    public GsonConverter() {
        // Gson applies this strategy when both writing and reading, and any field in any class
        // whose name is exactly messageMap is dropped.
        String[] excludeFields = new String[1];
        excludeFields[0] = "messageMap";
        ExclusionStrategy exclusion = new SetterExclusionStrategy(excludeFields);
        // registerTypeAdapter binds the adapter to exactly JSONObject.class, so a field declared
        // as a JSONObject subclass does not go through it.
        gson = new GsonBuilder().setExclusionStrategies(exclusion).registerTypeAdapter(JSONObject.class, new TypeAdapter<JSONObject>() {
            @Override
            public void write(JsonWriter out, JSONObject value) throws IOException {
                if (null == value) {
                    out.nullValue();
                    return;
                }
                out.beginObject();
                Iterator<String> iterator = value.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object obj = value.opt(key);
                    // Nested arrays and objects are emitted verbatim through
                    // jsonValue(toString()), so their contents bypass this adapter; for example a
                    // value [1,2] is written as the text [1,2] unchanged.
                    if (obj instanceof JSONArray) {
                        out.name(key).jsonValue(obj.toString());
                    } else if (obj instanceof JSONObject) {
                        out.name(key).jsonValue(obj.toString());
                    } else if (obj instanceof Number) {
                        out.name(key).value((Number) obj);
                    } else if (obj instanceof Boolean) {
                        out.name(key).value((Boolean) obj);
                    } else {
                        out.name(key).value(obj.toString());
                    }
                }
                out.endObject();
            }

            @Override
            public JSONObject read(JsonReader in) throws IOException {

                // Every number is stored as a BigDecimal, so large ids and timestamps keep every
                // digit.
                JSONObject jsonObject = new JSONObject();
                // read must start with the reader on BEGIN_OBJECT, and it consumes the whole
                // object including the closing brace.
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    // Each member is dispatched on its token type, and JSON null and any
                    // unexpected token fall to the default skipValue, so a key whose value is null
                    // is absent from the result.
                    switch (in.peek()) {
                        case BOOLEAN:
                            boolean b = in.nextBoolean();
                            try {
                                jsonObject.put(name, b);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case NUMBER:
                            try {
                                // nextString on a NUMBER token returns the literal text as
                                // written, which is what lets BigDecimal hold it exactly.
                                String i = in.nextString();
                                jsonObject.put(name, new BigDecimal(i));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case STRING:
                            try {
                                String str = in.nextString();
                                jsonObject.put(name, str);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case BEGIN_ARRAY:
                            JSONArray array = new JSONArray();
                            // The array is opened here and closed after handleArray returns,
                            // because handleArray starts inside the array and stops before its
                            // closing bracket.
                            in.beginArray();
                            try {
                                handleArray(in, array);
                                jsonObject.put(name, array);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            in.endArray();
                            break;
                        case BEGIN_OBJECT:
                            JSONObject jsonObject1 = new JSONObject();
                            // The same split applies here: the nested object is opened here,
                            // filled by handleObject, and closed after the value is stored.
                            in.beginObject();
                            try {
                                handleObject(in, jsonObject1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                jsonObject.putOpt(name, jsonObject1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            in.endObject();
                            break;
                        default:
                            in.skipValue();
                            break;
                    }
                }
                in.endObject();
                return jsonObject;
            }


            // Appends each element in order while the reader stays inside the current array, and
            // returns at its end without consuming the closing bracket.
            public void handleArray(JsonReader in, JSONArray jsonArrays) throws Exception {
                while (
                        in.hasNext()) {
                    if (in.peek() == JsonToken.BOOLEAN) {
                        boolean b = in.nextBoolean();
                        jsonArrays.put(b);
                    } else if (in.peek() == JsonToken.NUMBER) {
                        try {
                            String i = in.nextString();
                            // Numbers become BigDecimal here too, matching read.
                            jsonArrays.put(new BigDecimal(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (in.peek() == JsonToken.STRING) {
                        try {
                            String str = in.nextString();
                            jsonArrays.put(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
                        // read consumes the nested object's own braces, so no beginObject or
                        // endObject is needed here, unlike the array branch.
                        JSONObject jsonObject2 = read(in);
                        jsonArrays.put(jsonObject2);
                    } else if (in.peek() == JsonToken.BEGIN_ARRAY) {
                        // nested arrays must be consumed, otherwise the loop never advances
                        JSONArray nested = new JSONArray();
                        in.beginArray();
                        handleArray(in, nested);
                        in.endArray();
                        jsonArrays.put(nested);
                    } else if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        jsonArrays.put(JSONObject.NULL);
                    } else
                        try {
                            String string = in.nextString();
                            jsonArrays.put(string);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            }

            // Mirrors read's dispatch for members of an already opened object and leaves the
            // closing brace to the caller.
            public void handleObject(JsonReader in, JSONObject jsonObject1) throws Exception {
                while (in.hasNext()) {
                    String name = in.nextName();
                    if (in.peek() == JsonToken.BOOLEAN) {
                        boolean b1 = in.nextBoolean();
                        try {
                            jsonObject1.put(name, b1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (in.peek() == JsonToken.NUMBER) {
                        try {
                            String i = in.nextString();
                            jsonObject1.putOpt(name, new BigDecimal(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (in.peek() == JsonToken.STRING) {
                        try {
                            String str = in.nextString();
                            jsonObject1.putOpt(name, str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (in.peek() == JsonToken.BEGIN_ARRAY) {
                        JSONArray array = new JSONArray();
                        in.beginArray();
                        handleArray(in, array);
                        in.endArray();
                        jsonObject1.putOpt(name, array);
                    } else if (in.peek() == JsonToken.BEGIN_OBJECT) {
                        // read opens and closes the nested object itself.
                        JSONObject jsonObject2 = read(in);
                        try {
                            jsonObject1.putOpt(name, jsonObject2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (in.peek() == JsonToken.NULL) {
                        // Null members are skipped, as in read, so the key is left out of
                        // jsonObject1.
                        in.skipValue();
                    } else {
                        try {
                            String string = in.nextString();
                            jsonObject1.putOpt(name, string);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).create();
    }

    /**
     * Any JSONObject field goes through the adapter above, and every messageMap field is omitted
     * from the output.
     */
    public String toJson(Object intent) {
        return gson.toJson(intent);
    }

    /**
     * JSONObject-typed fields come back with their numbers as BigDecimal, and Gson throws
     * JsonSyntaxException on malformed input.
     */
    public <T> T fromJson(String intent, Class<T> clazz) {
        return gson.fromJson(intent, clazz);
    }

    /**
     * Excludes a field when its name matches any entry, whatever its declaring class or type, and
     * never skips a whole class.
     */
    private static class SetterExclusionStrategy implements ExclusionStrategy {

        private String[] fields;

        public SetterExclusionStrategy(String[] fields) {
            this.fields = fields;
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // A null list excludes nothing.
            if (fields != null) {
                for (String field : fields) {
                    if (f.getName().equals(field)) {
                        return true;
                    }
                }
            }
            return false;
        }

    }
}
