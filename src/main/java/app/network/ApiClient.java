/*
 * Builds Retrofit proxies of ApiService against BASE_URL: one shared instance made when the class
 * loads, and fresh ones on demand whose OkHttp client reports transfer progress to a
 * ProgressListener. Both paths build a Gson with SeatListResponse.Deserializer registered, so that
 * type is parsed by its own deserializer and every other type by Gson defaults. The progress
 * client adds an interceptor that wraps either the response body in ProgressResponseBody or the
 * request body in ProgressRequestBody, depending on trackUpload.
 */
package app.network;

import app.response.SeatListResponse;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String TAG = "e";

    /**
     * The server's address: the system property drt.api.url when it is set, else the service's
     * own address.
     */
    public static final String BASE_URL = System.getProperty("drt.api.url", "https://api.service.example/1.2/");

    /**
     * Stands in for BuildConfig.DEBUG, which this build has not: body logging and Stetho show card
     * numbers and personal data, so they are on only in a debug build.
     */
    private static final boolean DEBUG = false;

    /**
     * Assigned by the static initializer when the class loads, so getApiService returns the same
     * ready proxy to every caller.
     */
    private static ApiService apiService;

    static {
        initApiService();
    }

    public static ApiService getApiService() {
        return apiService;
    }

    /**
     * In a debug build, logs full bodies and adds Stetho. Used only by the shared service.
     */
    public static OkHttpClient createLoggingClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added as an application interceptor, so it sees each call once as the app made it, not
        // each redirect or retry.
        builder.interceptors().add(interceptor);
        if (DEBUG)
            builder.interceptors().add(new StethoInterceptor());
        return builder.build();
    }


    /**
     * Bodies are logged only in a debug build. trackUpload picks the direction tracked: false
     * wraps responses, true wraps request bodies.
     */
    public static OkHttpClient createProgressClient(final boolean trackUpload, final ProgressListener progressListener) {

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(DEBUG ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.interceptors().add(interceptor);

        // Runs after the logging interceptor, so the logger sees the request before its body is
        // wrapped.
        builder.interceptors().add(new Interceptor() {

            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {

                // The body is wrapped only after the server answers, so progress fires as the
                // caller reads the body, not while headers arrive.
                if (!trackUpload) {// track download progress
                    Response response = chain.proceed(chain.request());
                    Response.Builder builder = response.newBuilder();
                    builder.body(new ProgressResponseBody(response.body(), progressListener));
                    return builder.build();
                }

                Request request = chain.request();

                System.out.println(TAG + request.headers().toString());
                System.out.println(TAG + request.body());
                // Upload tracking expects a request with a body, such as the form-encoded POSTs in
                // ApiService, since contentLength() is called on it here; a GET has none.
                System.out.println(TAG + request.body().contentLength());

                Request.Builder builder = request.newBuilder();
                // ProgressRequestBody does not override contentLength, so the wrapped body reports
                // -1 and OkHttp sends it chunked, with no Content-Length header.
                builder.addHeader("Transfer-Encoding", "chunked");
                // Keeps the original HTTP method and swaps only the body for the counting wrapper.
                builder.method(request.method(), new ProgressRequestBody(request.body(), progressListener));
                Request progressRequest = builder.build();

                System.out.println(TAG + request.headers().toString());
                System.out.println(TAG + request.body());
                System.out.println(TAG + request.body().contentLength());

                return chain.proceed(progressRequest);
            }
        });
        return builder.build();
    }


    private static void initApiService() {

        GsonBuilder gsonBuilder = new GsonBuilder();
        // Every SeatListResponse reply, such as downloadDatabaseInfo's, goes through this
        // deserializer.
        gsonBuilder.registerTypeAdapter(SeatListResponse.class, new SeatListResponse.Deserializer());
        Gson gson = gsonBuilder.create();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL);
        builder.client(createLoggingClient());
        builder.addConverterFactory(GsonConverterFactory.create(gson));

        apiService = builder.build().create(ApiService.class);
    }

    /**
     * Each call builds a new Gson, OkHttpClient and Retrofit and caches nothing, so each listener
     * gets its own client.
     */
    public static ApiService createApiService(final boolean trackUpload, final ProgressListener progressListener) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(SeatListResponse.class, new SeatListResponse.Deserializer());

        Gson gson = gsonBuilder.create();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL);
        builder.client(createProgressClient(trackUpload, progressListener));
        builder.addConverterFactory(GsonConverterFactory.create(gson));

        return builder.build().create(ApiService.class);
    }
}
