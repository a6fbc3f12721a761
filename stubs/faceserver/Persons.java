package faceserver;

import app.facedetect.FaceFinder;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the face API service's persons part, kept in memory: persons, their images, groups
 * and search. Bodies: a person {name, metadata, groups: [group ids]}; an image {content: base64
 * JPEG or PNG, contentType, metadata}; a group {name, metadata}; a group's persons {add: [person
 * ids], remove: [person ids]}; a search {content, groupIds, limit, threshold}. Listings take
 * ?page= (from 1) &size=. GET of one image answers its content, the base64 text it was given, as
 * the SDK's client reads every answer as text. An unknown id answers HTTP 404 and a body it can't
 * read HTTP 400, both as {"status_code", "msg"}.
 */
final class Persons {
    private final Map<String, JSONObject> persons = new LinkedHashMap<>();
    private final Map<String, JSONObject> groups = new LinkedHashMap<>();
    /** Each person's images by id. */
    private final Map<String, Map<String, Image>> images = new HashMap<>();
    /** Each group's person ids. */
    private final Map<String, Set<String>> members = new HashMap<>();

    private static final class Image {
        JSONObject json;
        /** The picture as it was given, base64 text. */
        String content;
        FaceFinder picture;
        FaceFinder.Face face;
    }

    synchronized void handle(HttpExchange exchange, String path, Map<String, String> query, byte[] body) throws IOException {
        int http = 200;
        Object answer;
        try {
            String method = exchange.getRequestMethod();
            JSONObject in = "POST".equals(method) || "PUT".equals(method)
                    ? new JSONObject(new String(body, StandardCharsets.UTF_8)) : null;
            answer = answer(method, path.substring(1).split("/"), query, in,
                    "http://" + exchange.getRequestHeaders().getFirst("Host"));
        } catch (NoSuchElementException e) {
            http = 404;
            answer = error(http, e.getMessage());
        } catch (JSONException | RuntimeException e) {
            http = 400;
            answer = error(http, e.getMessage() != null ? e.getMessage() : e.toString());
        }
        if (answer instanceof Image) {
            FaceApiServer.send(exchange, http, "text/plain", ((Image) answer).content.getBytes(StandardCharsets.UTF_8));
        } else {
            FaceApiServer.send(exchange, http, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** parts: api, persons or groups or search, an id, images or groups or persons, an image id. */
    private Object answer(String method, String[] parts, Map<String, String> query, JSONObject in, String base) throws JSONException {
        String route = method + " " + parts[1] + (parts.length > 2 ? " id" : "") + (parts.length > 3 ? " " + parts[3] : "")
                + (parts.length > 4 ? " id" : "");
        switch (route) {
            case "GET persons":
                return page(persons.values(), query);
            case "POST persons": {
                JSONObject person = entity(in).put("name", in.getString("name"));
                JSONArray inGroups = in.optJSONArray("groups");
                for (int i = 0; inGroups != null && i < inGroups.length(); i++) {
                    known(members, inGroups.getString(i), "group").add(person.getString("id"));
                }
                persons.put(person.getString("id"), person);
                images.put(person.getString("id"), new LinkedHashMap<>());
                return person;
            }
            case "GET persons id":
                return known(persons, parts[2], "person");
            case "PUT persons id":
                return update(known(persons, parts[2], "person"), in);
            case "DELETE persons id":
                known(persons, parts[2], "person");
                persons.remove(parts[2]);
                images.remove(parts[2]);
                for (Set<String> group : members.values()) {
                    group.remove(parts[2]);
                }
                return new JSONObject();
            case "GET persons id images": {
                List<JSONObject> list = new ArrayList<>();
                for (Image image : known(images, parts[2], "person").values()) {
                    list.add(image.json);
                }
                return page(list, query);
            }
            case "POST persons id images":
                return addImage(known(images, parts[2], "person"), parts[2], in, base);
            case "GET persons id images id":
                return known(known(images, parts[2], "person"), parts[4], "image");
            case "DELETE persons id images id":
                known(known(images, parts[2], "person"), parts[4], "image");
                images.get(parts[2]).remove(parts[4]);
                return new JSONObject();
            case "GET persons id groups": {
                known(persons, parts[2], "person");
                List<JSONObject> list = new ArrayList<>();
                for (Map.Entry<String, Set<String>> group : members.entrySet()) {
                    if (group.getValue().contains(parts[2])) {
                        list.add(groups.get(group.getKey()));
                    }
                }
                return page(list, query);
            }
            case "GET groups":
                return page(groups.values(), query);
            case "POST groups": {
                JSONObject group = entity(in).put("name", in.getString("name"));
                groups.put(group.getString("id"), group);
                members.put(group.getString("id"), new LinkedHashSet<>());
                return group;
            }
            case "GET groups id":
                return known(groups, parts[2], "group");
            case "PUT groups id":
                return update(known(groups, parts[2], "group"), in);
            case "DELETE groups id":
                known(groups, parts[2], "group");
                groups.remove(parts[2]);
                members.remove(parts[2]);
                return new JSONObject();
            case "GET groups id persons": {
                List<JSONObject> list = new ArrayList<>();
                for (String id : known(members, parts[2], "group")) {
                    list.add(persons.get(id));
                }
                return page(list, query);
            }
            case "PUT groups id persons": {
                Set<String> group = known(members, parts[2], "group");
                JSONArray add = in.optJSONArray("add");
                JSONArray remove = in.optJSONArray("remove");
                for (int i = 0; add != null && i < add.length(); i++) {
                    known(persons, add.getString(i), "person");
                    group.add(add.getString(i));
                }
                for (int i = 0; remove != null && i < remove.length(); i++) {
                    group.remove(remove.getString(i));
                }
                return new JSONObject();
            }
            case "POST search":
                return search(in);
            default:
                throw new NoSuchElementException("No endpoint " + method + " /" + String.join("/", parts));
        }
    }

    private static JSONObject entity(JSONObject in) throws JSONException {
        JSONObject metadata = in.optJSONObject("metadata");
        return new JSONObject().put("id", UUID.randomUUID().toString()).put("createdAt", Instant.now().toString())
                .put("metadata", metadata != null ? metadata : new JSONObject());
    }

    private static JSONObject update(JSONObject item, JSONObject in) throws JSONException {
        if (in.has("name")) {
            item.put("name", in.getString("name"));
        }
        if (in.has("metadata")) {
            item.put("metadata", in.getJSONObject("metadata"));
        }
        return item;
    }

    private static <T> T known(Map<String, T> items, String id, String what) {
        T item = items.get(id);
        if (item == null) {
            throw new NoSuchElementException("Unknown " + what + " " + id);
        }
        return item;
    }

    private static JSONObject addImage(Map<String, Image> personImages, String personId, JSONObject in, String base) throws JSONException {
        Image image = new Image();
        image.content = in.getString("content");
        image.picture = new FaceApiServer.ImageCodec().decode(image.content);
        if (image.picture == null) {
            throw new IllegalArgumentException("content is not a picture");
        }
        List<FaceFinder.Face> faces = image.picture.faces();
        image.face = faces.isEmpty() ? null : faces.get(0);
        image.json = entity(in);
        String id = image.json.getString("id");
        image.json.put("url", base + "/api/persons/" + personId + "/images/" + id)
                .put("contentType", in.optString("contentType", Base64.getMimeDecoder().decode(image.content)[0] == (byte) 0x89 ? "image/png" : "image/jpeg"));
        personImages.put(id, image);
        return image.json;
    }

    /**
     * The persons of the asked groups (all persons when none are asked) whose images hold a face
     * at least threshold similar to the searched one, best first, at most limit of them.
     */
    private JSONObject search(JSONObject in) throws JSONException {
        FaceApiServer.ImageCodec codec = new FaceApiServer.ImageCodec();
        FaceFinder picture = codec.decode(in.getString("content"));
        if (picture == null || picture.faces().isEmpty()) {
            throw new IllegalArgumentException("No face in the searched image");
        }
        FaceFinder.Face face = picture.faces().get(0);
        JSONObject detection = picture.faceJson(face, new JSONObject(), codec);
        Set<String> asked = new LinkedHashSet<>();
        JSONArray groupIds = in.optJSONArray("groupIds");
        for (int i = 0; groupIds != null && i < groupIds.length(); i++) {
            asked.addAll(known(members, groupIds.getString(i), "group"));
        }
        if (groupIds == null) {
            asked.addAll(persons.keySet());
        }
        double threshold = in.optDouble("threshold", 0);
        List<JSONObject> found = new ArrayList<>();
        for (String id : asked) {
            List<JSONObject> hits = new ArrayList<>();
            for (Image image : images.get(id).values()) {
                if (image.face == null) {
                    continue;
                }
                double similarity = FaceFinder.similarity(picture, face, image.picture, image.face);
                if (similarity >= threshold) {
                    hits.add(new JSONObject(image.json.toString()).put("similarity", similarity).put("distance", 1 - similarity));
                }
            }
            if (!hits.isEmpty()) {
                hits.sort((a, b) -> Double.compare(b.optDouble("similarity"), a.optDouble("similarity")));
                found.add(new JSONObject(persons.get(id).toString()).put("images", new JSONArray(hits)).put("detection", detection));
            }
        }
        found.sort((a, b) -> Double.compare(best(b), best(a)));
        return new JSONObject().put("persons", new JSONArray(found.subList(0, Math.min(found.size(), in.optInt("limit", found.size())))));
    }

    private static double best(JSONObject person) {
        return person.optJSONArray("images").optJSONObject(0).optDouble("similarity");
    }

    private static JSONObject page(Collection<JSONObject> all, Map<String, String> query) throws JSONException {
        List<JSONObject> items = new ArrayList<>(all);
        int size = query.containsKey("size") ? Integer.parseInt(query.get("size")) : Math.max(1, items.size());
        int page = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        if (size < 1 || page < 1) {
            throw new IllegalArgumentException("page and size start at 1");
        }
        int from = Math.min(items.size(), (page - 1) * size);
        return new JSONObject().put("items", new JSONArray(items.subList(from, Math.min(items.size(), from + size))))
                .put("page", page).put("totalPages", (items.size() + size - 1) / size);
    }

    private static JSONObject error(int code, String message) {
        try {
            return new JSONObject().put("status_code", code).put("msg", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
