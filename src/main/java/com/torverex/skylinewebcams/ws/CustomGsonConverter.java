package com.torverex.skylinewebcams.ws;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Gson converter for the web service. Responses are decoded with the full Type Retrofit hands
 * over (e.g. WSResponse&lt;WSWebcams&gt;), so the data keeps its generic type. The server sends
 * flags as 0/1 numbers, so booleans also accept numbers (non-zero is true).
 */
public class CustomGsonConverter implements Converter {

    private static final String CHARSET = "UTF-8";

    private final Gson gson;

    public CustomGsonConverter() {
        BooleanAdapter booleanAdapter = new BooleanAdapter();
        gson = new GsonBuilder()
                .registerTypeAdapter(boolean.class, booleanAdapter)
                .registerTypeAdapter(Boolean.class, booleanAdapter)
                .create();
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        String charset = CHARSET;
        if (body.mimeType() != null) {
            charset = MimeUtil.parseCharset(body.mimeType(), charset);
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(body.in(), charset);
            return gson.fromJson(reader, type);
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (JsonParseException e) {
            throw new ConversionException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        try {
            return new TypedByteArray("application/json; charset=" + CHARSET,
                    gson.toJson(object).getBytes(CHARSET));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads true/false and numbers (0 is false, anything else true). A JSON null stays null for
     * Boolean; Gson leaves a primitive field at false.
     */
    private static class BooleanAdapter extends TypeAdapter<Boolean> {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value);
            }
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            switch (in.peek()) {
                case NUMBER:
                    return in.nextInt() != 0;
                case NULL:
                    in.nextNull();
                    return null;
                default:
                    return in.nextBoolean();
            }
        }
    }
}
