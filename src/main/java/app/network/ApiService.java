/*
 * Declares the server's endpoints as a Retrofit interface with paths relative to
 * ApiClient.BASE_URL, which ApiClient turns into a working proxy. Most calls are form-encoded
 * POSTs whose @Field values go in the body, while getShow and getStrings are GETs with query
 * parameters. Every method sends devicename. Each returns a Call that sends nothing until the
 * caller executes or enqueues it. Replies are converted by the Gson converter into the declared
 * types, except ResponseBody, which hands back the raw bytes.
 */
package app.network;

import app.response.DynamicStrings;
import app.response.LoginResponse;
import app.response.OrderIdResponse;
import app.response.OrderResponse;
import app.response.ScanResponse;
import app.response.SearchResponse;
import app.response.SeatListResponse;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {


    @FormUrlEncoded
    @POST("ticket/?")
    Call<ScanResponse> submitTicket(@Field("sid") String sid,@Field("bc") String bc,
                                    @Field("devicename") String devicename);

    /**
     * Takes the same fields as submitTicket and differs only in path.
     */
    @FormUrlEncoded
    @POST("ticket-out/?")
    Call<ScanResponse> submitTicketOut(@Field("sid") String sid,@Field("bc") String bc,@Field("devicename") String devicename);


    @GET("show/")
    Call<LoginResponse> getShow(@Query("c") String c,@Query("devicename") String devicename);

    @GET("strings/")
    Call<DynamicStrings> getStrings(@Query("devicename") String devicename);



    /**
     * Same path and fields as downloadDatabase, but the reply is parsed through SeatListResponse's
     * custom deserializer instead of kept raw.
     */
    @FormUrlEncoded
    @POST("db/dl/?")
    Call<SeatListResponse> downloadDatabaseInfo(@Field("c") String c,
                                                @Field("username") String username,@Field("devicename") String devicename);

    @FormUrlEncoded
    @POST("db/dl/?")
    Call<ResponseBody> downloadDatabase(@Field("c") String c,
                                         @Field("username") String username,@Field("devicename") String devicename);



    /**
     * The whole payload goes in the single form field data, so its encoded size dominates what
     * ProgressRequestBody reports.
     */
    @FormUrlEncoded
    @POST("db/ul/?")
    Call<ResponseBody> uploadDatabase(@Field("data") String data, @Field("c") String c,
                                        @Field("sid") String sid, @Field("db_code") String db_code,
                                        @Field("username") String username,@Field("devicename") String devicename
                                        );

    /**
     * The three order searches send the same fields and differ only by path; the query argument is
     * bound to the field q.
     */
    @FormUrlEncoded
    @POST("orders/by-name.asp?")
    Call<SearchResponse> findOrdersByName(@Field("c") String c,
                                          @Field("sid") String sid,
                                          @Field("q") String query,@Field("devicename") String devicename);

    @FormUrlEncoded
    @POST("orders/by-phone.asp?")
    Call<SearchResponse> findOrdersByPhone(@Field("c") String c,
                                          @Field("sid") String sid,
                                          @Field("q") String query,@Field("devicename") String devicename);

    @FormUrlEncoded
    @POST("orders/by-cc.asp?")
    Call<SearchResponse> findOrdersByCard(@Field("c") String c,
                                           @Field("sid") String sid,
                                           @Field("q") String query,@Field("devicename") String devicename);

    @FormUrlEncoded
    @POST("order/?")
    Call<OrderResponse> getOrder(@Field("c") String c,
                                           @Field("sid") String sid,
                                           @Field("oid") String oid,@Field("devicename") String devicename);

    /**
     * Section, row and seat together pick one seat, and the reply carries an order id.
     */
    @FormUrlEncoded
    @POST("seat/?")
    Call<OrderIdResponse> findOrderIdBySeat(@Field("c") String c,
                                 @Field("sid") String sid,
                                 @Field("section") String section,
                                 @Field("row") String row,
                                 @Field("seat") String seat,@Field("devicename") String devicename);


    /**
     * The three db/q/ calls differ only in whether s, which takes the section argument, and r,
     * which takes the row, are sent; each reply is a JSON array of strings.
     */
    @FormUrlEncoded
    @POST("db/q/?")
    Call<List<String>> queryDatabaseBySection(@Field("c") String c,
                                           @Field("ds") String ds,
                                           @Field("s") String section,@Field("devicename") String devicename);

    @FormUrlEncoded
    @POST("db/q/?")
    Call<List<String>> querySeatRange(@Field("c") String c,
                                           @Field("ds") String ds,
                                           @Field("s") String section,
                                           @Field("r") String row,@Field("devicename") String devicename);

    @FormUrlEncoded
    @POST("db/q/?")
    Call<List<String>> queryDatabase(@Field("c") String c,
                                     @Field("ds") String ds,@Field("devicename") String devicename);




}
