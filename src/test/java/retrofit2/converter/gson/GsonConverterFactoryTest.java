/*
 * Checks that Retrofit, built with GsonConverterFactory over a default Gson, writes a Note request
 * body as JSON and reads a JSON reply back into a Note, using a local MockWebServer in place of a
 * real endpoint.
 */
package retrofit2.converter.gson;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class GsonConverterFactoryTest {
    /**
     * Gson maps these unannotated fields by their names, so title and pages must match the JSON
     * keys in the queued reply and in the expected request body.
     */
    static class Note {
        String title;
        int pages;

        Note(String title, int pages) {
            this.title = title;
            this.pages = pages;
        }
    }

    interface Notes {
        @POST("notes")
        Call<Note> save(@Body Note note);
    }

    @Test
    public void roundTripsBodiesThroughRetrofit() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // The reply holds an accented character, so the test passes only if the converter
            // decodes the response body as UTF-8.
            server.enqueue(new MockResponse().setBody("{\"title\":\"Réponse\",\"pages\":4}"));
            Notes notes = new Retrofit.Builder().baseUrl(server.url("/"))
                    .addConverterFactory(GsonConverterFactory.create(new Gson())).build().create(Notes.class);

            Note answer = notes.save(new Note("Café", 3)).execute().body();

            assertEquals("Réponse", answer.title);
            assertEquals(4, answer.pages);
            // takeRequest returns the request the client actually sent, so the header and body
            // checks cover what was written on the wire rather than what the client object holds.
            RecordedRequest sent = server.takeRequest();
            assertEquals("application/json; charset=UTF-8", sent.getHeader("Content-Type"));
            assertEquals("{\"title\":\"Café\",\"pages\":3}", sent.getBody().readUtf8());
        }
    }
}
