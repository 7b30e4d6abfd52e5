/*
 * Supplies converters that map Java types to and from HTTP bodies with one shared Gson instance;
 * each request looks up a TypeAdapter for the requested type and wraps it in a request or response
 * converter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * A {@linkplain Converter.Factory converter} which uses Gson.
 */
public final class GsonConverterFactory extends Converter.Factory {

  /**
   * Create an instance using {@code gson} for conversion.
   */
  public static GsonConverterFactory create(Gson gson) {
    if (gson == null) throw new NullPointerException("gson == null");
    return new GsonConverterFactory(gson);
  }

  public final Gson gson;

  /**
   * Performs no null check, unlike create, so a null Gson fails only when a converter is first
   * requested.
   */
  public GsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public final Converter requestBodyConverter(Type type) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonRequestBodyConverter<>(gson, adapter);
  }

  @Override
  public final Converter<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new GsonResponseBodyConverter<>(gson, adapter);
  }
}
