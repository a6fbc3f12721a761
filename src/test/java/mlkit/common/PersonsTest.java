/*
 * Exercises the persons requests end to end against a local face API server started for each test.
 * The test creates groups and persons, uploads face pictures and reads one back, adds a person to
 * a group and runs a group search. Each request goes through TaggedWorker.addListener with a
 * PersonsRequest, and the helper blocks until the callback fires, then returns either the parsed
 * result or the error.
 */
package mlkit.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import app.dispatch.FaceSdk;
import app.dispatch.Faces;
import app.dispatch.Results;
import app.facedetect.PersonsRequest;

import callback.CompletionCallback;

import com.sun.net.httpserver.HttpServer;

import faceserver.FaceApiServer;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import persons.Group;
import persons.Person;
import persons.PersonImage;
import persons.SearchImage;
import persons.SearchPerson;

@RunWith(RobolectricTestRunner.class)
public class PersonsTest {
    private HttpServer server;

    @Before
    public void start() throws Exception {
        // FaceSdk.instance is static, so it is cleared before the URL of this test's own server is
        // set.
        FaceSdk.instance = null;
        server = FaceApiServer.start(0);
        // The port in use is read back from the server's address rather than assumed.
        FaceSdk.getInstance().serviceUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** One persons call as a host makes it: what reaches onSuccess, or the error onError gets. */
    private static Object call(int kind, int type, String id, JSONObject body) {
        PersonsRequest params = new PersonsRequest();
        params.type = type;
        params.id = id;
        // A null body stays null rather than becoming the text "null".
        params.body = body == null ? null : body.toString();
        // Slot 0 holds the value or error and slot 1 marks completion. Slot 1 is set only after
        // slot 0, so once the wait sees it non-null, the result is already in place.
        Object[] outcome = new Object[2];
        new TaggedWorker(kind, FaceSdk.getInstance().prepareConfig().client).addListener(params, new CompletionCallback() {
            @Override
            public void onSuccess(Object value) {
                outcome[0] = value;
                outcome[1] = true;
            }

            @Override
            public void onError(Exception error) {
                outcome[0] = error;
                outcome[1] = true;
            }
        });
        Results.await(() -> outcome[1] != null);
        return outcome[0];
    }

    private static JSONObject picture(Bitmap face) throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // JPEG at quality 95, encoded with NO_WRAP so the content string has no line breaks.
        face.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        return new JSONObject().put("content", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
    }

    @Test
    public void aSearchFindsThePersonOfTheSameFaceFirstAndAnUnknownIdIsAnError() throws Exception {
        // Two synthetic faces of the same size and colour that differ in their other shape
        // arguments, so a search has one closer and one farther match.
        Bitmap face = Faces.face(320, 400, 0.5f, 0.5f, 0.3f, 0.35f, 0.4f, 0xFF2060A0);
        Bitmap otherFace = Faces.face(320, 400, 0.5f, 0.55f, 0.22f, 0.3f, 0.2f, 0xFF2060A0);
        Group group = (Group) call(5, 12, null, new JSONObject().put("name", "staff"));
        Person anna = (Person) call(0, 2, null, new JSONObject().put("name", "Anna"));
        assertEquals("Anna", anna.name);
        // Ben is created already in the group, while Anna is added to it later.
        Person ben = (Person) call(0, 2, null, new JSONObject().put("name", "Ben").put("groups", new JSONArray().put(group.id)));
        JSONObject annaPicture = picture(face);
        PersonImage annaImage = (PersonImage) call(3, 6, anna.id, annaPicture);
        // Reading the image back by person id and image id joined with an underscore returns
        // Base64 text. Once both sides are decoded, it must match the JPEG bytes uploaded.
        assertArrayEquals(Base64.decode(annaPicture.getString("content"), Base64.DEFAULT),
                Base64.decode((byte[]) call(7, 7, anna.id + "_" + annaImage.id, null), Base64.DEFAULT));
        call(3, 6, ben.id, picture(otherFace));
        call(7, 16, group.id, new JSONObject().put("add", new JSONArray().put(anna.id)));

        // The search face is drawn with the same arguments as Anna's picture, and both people
        // belong to the group. So two persons are expected, with Anna first and her image more
        // similar than Ben's.
        List found = (List) call(6, 17, null, picture(Faces.face(320, 400, 0.5f, 0.5f, 0.3f, 0.35f, 0.4f, 0xFF2060A0))
                .put("groupIds", new JSONArray().put(group.id)));
        assertEquals(2, found.size());
        SearchPerson first = (SearchPerson) found.get(0);
        assertEquals(anna.id, first.id);
        assertNotNull(first.detection.roi);
        assertTrue(((SearchImage) first.images.get(0)).similarity
                > ((SearchImage) ((SearchPerson) found.get(1)).images.get(0)).similarity);

        // An id the server does not know is expected to reach onError with a message that names
        // the id.
        Exception unknown = (Exception) call(0, 1, "nobody", null);
        assertTrue(unknown.getMessage().contains("Unknown person nobody"));
    }
}
