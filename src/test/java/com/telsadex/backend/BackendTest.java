/*
 * Starts a fresh backend before each test and stops it after, then calls its HTTP API with OkHttp
 * and parses each answer with Gson into the app's own response models. Every HTTP call goes
 * through post, which builds the URL from base, adds the lang and optional user_id headers,
 * requires status 200 and deserializes the body. Success or failure of the call itself is read
 * from the value and code fields, never from the HTTP status. The sign-up test reads the
 * activation code straight from backend.store, holding the store's monitor while it reads. The
 * socket test instead talks to the backend's Socket.IO port and waits for one reply event.
 */
package com.telsadex.backend;

import com.google.gson.Gson;
import com.telsadex.api.models.sections.Sections;
import com.telsadex.api.models.sections.SectionsResponse;
import com.telsadex.model.dto.ApiResponse;
import com.telsadex.model.payload.ReviewResponse;
import com.telsadex.model.products.ProductsResponse;
import com.telsadex.model.profile.ProfileResponse;
import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Requests shaped as the app's Retrofit interfaces send them, answers parsed into the app's models. */
public class BackendTest {
    /**
     * A new instance per test, built from the default seed, so rows added by one test are gone in
     * the next.
     */
    private Main backend;
    private String base;
    private final OkHttpClient http = new OkHttpClient();
    private final Gson gson = new Gson();

    @Before
    public void start() throws Exception {
        backend = new Main(Main.defaultSeed());
        backend.start(0, 0);
        // Both ports are passed as 0 and the real port is read back afterwards, so base is only
        // usable once start has returned.
        base = "http://127.0.0.1:" + backend.port() + "/api/provider/";
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * An absent body becomes an empty byte body, because OkHttp will not build a POST with a null
     * body. The response is closed by try-with-resources after the body string is read.
     */
    private <T> T post(String path, String userId, RequestBody body, Class<T> model) throws Exception {
        Request.Builder b = new Request.Builder().url(base + path).header("lang", "en")
                .post(body == null ? RequestBody.create(null, new byte[0]) : body);
        // Only requests made for a known account carry user_id; sign-up and sign-in pass null and
        // send no such header.
        if (userId != null) b.header("user_id", userId);
        try (Response response = http.newCall(b.build()).execute()) {
            // A refused sign-in or an unknown user still arrives as HTTP 200, with the outcome in
            // the body, so this check never decides a test's logic.
            assertEquals(200, response.code());
            return gson.fromJson(response.body().string(), model);
        }
    }

    /**
     * The form-data type used for the sign-up and product uploads that carry an image part.
     */
    private static MultipartBody.Builder multipart() {
        return new MultipartBody.Builder().setType(MultipartBody.FORM);
    }

    /**
     * A few fixed bytes sent as image/png; these tests only need the image part to exist.
     */
    private static RequestBody png() {
        return RequestBody.create(MediaType.get("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
    }

    /**
     * Always sends the same device token and type, userType "kyan" and savedeviceId "true", so
     * only the phone and password vary.
     */
    private ProfileResponse signIn(String phone, String password) throws Exception {
        return post("signIN", null, new FormBody.Builder().add("phoneNo", phone).add("password", password)
                .add("deviceID", "token-1").add("deviceType", "android").add("userType", "kyan")
                .add("savedeviceId", "true").build(), ProfileResponse.class);
    }

    @Test
    public void signUpNeedsActivationThenSignsIn() throws Exception {
        // subDepartmentId is added twice, so the backend receives two values; the size check below
        // expects both to be kept.
        RequestBody signUp = multipart()
                .addFormDataPart("image", "me.png", png())
                .addFormDataPart("providerName_en", "Test Kitchen").addFormDataPart("providerName_ar", "مطبخ التجربة")
                .addFormDataPart("phoneNo", "0599999999").addFormDataPart("email", "t@example.com")
                .addFormDataPart("departmentId", "1").addFormDataPart("subDepartmentId", "11").addFormDataPart("subDepartmentId", "12")
                .addFormDataPart("cityId", "1").addFormDataPart("latitude", "24.7").addFormDataPart("longitude", "46.7")
                .addFormDataPart("address", "Riyadh").addFormDataPart("userType", "kyan")
                .addFormDataPart("password", "owner123").addFormDataPart("passwordEmployee", "staff123")
                .addFormDataPart("deviceID", "token-1").addFormDataPart("deviceType", "android")
                .addFormDataPart("commercialNo", "1012345678").build();
        ProfileResponse created = post("signUP", null, signUp, ProfileResponse.class);
        // "2" marks a created account that is not yet activated; signing in before activation
        // gives the same "2".
        assertEquals("2", created.getValue());
        String userId = created.getData().getUserId();
        assertEquals("Test Kitchen", created.getData().getProviderName());
        assertEquals(2, created.getData().getSubDepartments().size());
        // The uploaded image comes back as a URL under the backend's own /files/ path on this
        // test's port.
        assertTrue(created.getData().getImage().startsWith("http://127.0.0.1:" + backend.port() + "/files/"));

        assertEquals("2", signIn("0599999999", "owner123").getValue());
        // A code that does not match gives value "0"; the field name activitionCode is spelled as
        // the backend reads it.
        ProfileResponse wrongCode = post("activeAccount", userId, new FormBody.Builder().add("activitionCode", "0000").build(), ProfileResponse.class);
        assertEquals("0", wrongCode.getValue());

        String code;
        // The real code is read under the store's monitor, the same lock the StoreAccess helpers
        // take.
        synchronized (backend.store) { code = Store.str(backend.store.find("providers", userId), "activationCode"); }
        ProfileResponse activated = post("activeAccount", userId, new FormBody.Builder().add("activitionCode", code).build(), ProfileResponse.class);
        assertEquals("1", activated.getValue());
        assertEquals("true", activated.getData().getActivitionStatus());

        // After activation, signing in with the owner password gives value "1", code "200" and the
        // same user id.
        ProfileResponse signedIn = signIn("0599999999", "owner123");
        assertEquals("1", signedIn.getValue());
        assertEquals("200", signedIn.getCode());
        assertEquals(userId, signedIn.getData().getUserId());
        assertEquals("false", signedIn.getData().getEnterEmployee());
        // commercialNo was sent as form text and comes back as a number, read here as a Long.
        assertEquals(1012345678L, (long) signedIn.getData().getCommercialNo());
    }

    @Test
    public void wrongPasswordIsRejected() throws Exception {
        // A seeded phone with a wrong password yields value "0", the message below and no data.
        ProfileResponse answer = signIn("0500000100", "not-the-password");
        assertEquals("0", answer.getValue());
        assertEquals("Wrong password", answer.getMessage());
        assertEquals(null, answer.getData());
    }

    @Test
    public void sectionAndProductAreAddedThenListed() throws Exception {
        ApiResponse added = post("addDepartProductApp", "100", new FormBody.Builder()
                .add("departProductName_en", "Desserts").add("departProductName_ar", "حلى").build(), ApiResponse.class);
        assertEquals("1", added.getValue());
        SectionsResponse sections = post("allDepartProductApp", "100", null, SectionsResponse.class);
        Sections desserts = null;
        // Every section is scanned and the last one named "Desserts" wins; its id links the
        // product to it.
        for (Sections s : sections.getSections()) if ("Desserts".equals(s.getDepartProductNameEn())) desserts = s;
        assertNotNull(desserts);

        // The sizes travel as one JSON array in a single text part, two entries here, which the
        // saved product reports back.
        RequestBody product = multipart()
                .addFormDataPart("image", "cake.jpg", png())
                .addFormDataPart("description_ar", "كيك").addFormDataPart("description_en", "Cake slice")
                .addFormDataPart("productName_ar", "كيك").addFormDataPart("productName_en", "Cheesecake")
                .addFormDataPart("price", "18").addFormDataPart("counter", "7")
                .addFormDataPart("departProductId", desserts.getDepartProductId()).addFormDataPart("allowSize", "true")
                .addFormDataPart("sizes", "[{\"nameSize_ar\":\"صغير\",\"nameSize_en\":\"Small\",\"sizePrice\":\"18\"},"
                        + "{\"nameSize_ar\":\"كبير\",\"nameSize_en\":\"Large\",\"sizePrice\":\"30\"}]").build();
        ProductsResponse saved = post("addProductProvider", "100", product, ProductsResponse.class);
        assertEquals("1", saved.getValue());
        assertEquals("Cheesecake", saved.getData().getProductName());
        assertEquals(2, saved.getData().getSizes().size());

        // Page 1 of the delivery product list must contain the new product by id, with its counter
        // reported as the text "7".
        ReviewResponse list = post("allProductProviderDelivery", "100", new FormBody.Builder().add("page", "1").build(), ReviewResponse.class);
        assertEquals("1", list.getValue());
        boolean listed = false;
        for (com.telsadex.api.models.provider.Products p : list.getData().getProducts())
            listed |= saved.getData().getProductId().equals(p.getProductId()) && "7".equals(p.getCounter());
        assertTrue(listed);
        // An unknown user id still gets HTTP 200, with code "419" in the body, parsed into the
        // generic ApiResponse.
        assertEquals("419", post("allDepartProductApp", "no-such-user", null, ApiResponse.class).getCode());
    }

    @Test
    public void socketAnswersStatistics() throws Exception {
        // The socket callback offers into this queue on the client's thread and the test polls it
        // on its own thread.
        BlockingQueue<JSONObject> received = new ArrayBlockingQueue<>(10);
        IO.Options options = new IO.Options();
        // forceNew gives this socket its own connection rather than one shared with other sockets.
        options.forceNew = true;
        Socket socket = IO.socket("http://127.0.0.1:" + backend.sockets.port(), options);
        socket.on("allStatisticsProvider", args -> received.offer((JSONObject) args[0]));
        // The statistics request is sent only once connected, for provider "100" and employee
        // "200".
        socket.on(Socket.EVENT_CONNECT, args -> {
            try {
                socket.emit("statistics", new JSONObject().put("user_id", "100").put("lang", "en").put("employeeId", "200"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        socket.connect();
        try {
            // poll returns null after 20 seconds without an answer, which assertNotNull then
            // reports.
            JSONObject stats = received.poll(20, TimeUnit.SECONDS);
            assertNotNull(stats);
            // get, not getString, so the user id must arrive as the string "100", not as a number.
            assertEquals("100", stats.get("user_id"));
            assertEquals("200", stats.getString("code"));
            // The first employee in the seeded answer must carry the expected name;
            // allConversations must be a non-empty string.
            assertEquals("Khaled", stats.getJSONArray("employees").getJSONObject(0).getString("employeeName"));
            assertFalse(stats.getString("allConversations").isEmpty());
        } finally {
            // Runs even when an assertion fails, so the socket does not stay connected after the
            // test.
            socket.disconnect();
            socket.close();
        }
    }
}
