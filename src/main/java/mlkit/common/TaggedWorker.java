/*
 * Bundles unrelated behaviours behind one class. The int kind picks a branch in parseResponse and
 * execute, and each constructor or factory stores a differently typed payload that later methods
 * cast to the type they expect. Face-matching requests are built as JSON, with each image encoded
 * through a kind 27 worker's imageToJson, and person, image, group and search responses are parsed
 * back by kind. Other methods send telemetry over a one-way binder call, check location settings,
 * load string configuration from a content provider, route measurement log lines, delegate WebView
 * provider calls and count down a latch. A method called on a worker whose payload has another
 * type fails with ClassCastException.
 */
package mlkit.common;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import api.ApiDescriptor;
import com.google.android.gms.common.api.ApiException;

import app.camera.PersonsResultListener;
import app.dispatch.FaceSdk;
import app.facedetect.ApiClient;
import app.facedetect.PersonsRequest;

import com.google.android.gms.common.internal.Preconditions;
import base.TelemetryData;
import base.ServiceClient;

import binder.BinderProxy;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import bytes.ByteSequence;

import callback.CompletionCallback;

import calls.Call;

import com.google.android.gms.common.api.Status;

import config.ConfigSource;

import connection.ServiceHandle;

import z9.DeviceInfo;

import entries.EntryRegistry;
import entries.KindFiveEntry;

import errors.ErrorDetail;

import faceapi.error.FaceAnalysisException;

import facemodule.ModuleClient;
import facemodule.ModuleLoader;
import facemodule.ModuleOptions;

import facesdk.enums.ImageType;

import images.FaceImage;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import jobs.Job;

import keys.KeyAccessToken;

import lazy.LazyHolder;

import location.LocationClient;
import location.LocationService;
import location.SettingsCallback;

import androidx.collection.ArrayMap;

import measurement.CharState;
import measurement.CharStates;
import measurement.EventListener;
import measurement.EventLogger;
import measurement.LevelSwitchMap;
import measurement.LogChannel;
import measurement.MeasurementHost;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.ValuePair;

import parsing.EntityParser;

import persons.Group;
import persons.Page;
import persons.Person;
import persons.PersonImage;
import persons.SearchImage;
import persons.SearchPerson;

import registry.KindThreeEntry;
import registry.KindTwoEntry;
import registry.Registry;

import result.ResultData;

import settings.SettingsRequest;

import tasks.CompletionListener;
import tasks.Continuation;
import tasks.PendingTask;
import tasks.TaskFactory;
import tasks.TaskHandle;
import tasks.TaskSource;

import telemetry.LoggingClient;
import telemetry.LoggingService;

import ui.model.SimpleOptions;

import webview.ProviderFactory;

/**
 * kind and payload must match the method called. For example, parseResponse reads only kind, size
 * needs a ByteSequence payload, and onComplete needs a CountDownLatch.
 */
public final class TaggedWorker implements Job, Call, CompletionListener, ProviderFactory, Continuation, EventListener {
    /**
     * Selects the branch in parseResponse (0 to 7) and in execute (12 or anything else). The
     * single-int constructor also uses it to choose the payload.
     */
    public int kind;
    /**
     * Typed only at use, since each method casts it. The stored object therefore decides which
     * methods can be called.
     */
    public Object payload;

    /**
     * Kinds 2 and 3 take entries looked up in Registry, and kind 5 takes one from EntryRegistry.
     * Every other kind gets a new empty ArrayDeque, so new TaggedWorker(0) holds an ArrayDeque.
     */
    public TaggedWorker(int kind) {
        this.kind = kind;
        if (kind != 2) {
            if (kind != 3) {
                if (kind != 5) {
                    this.payload = new ArrayDeque();
                    return;
                } else {
                    this.payload = EntryRegistry.lookup(KindFiveEntry.class);
                    return;
                }
            }
            this.payload = Registry.lookup(KindThreeEntry.class);
            return;
        }
        this.payload = Registry.lookup(KindTwoEntry.class);
    }

    /**
     * Builds the match-faces request JSON: an images array, the output image parameters from
     * resultData.holder, metadata with device info added, and an optional tag. Any exception in
     * these steps is logged and turned into a FaceAnalysisException with code 7.
     */
    public static String buildMatchRequest(ResultData resultData, SimpleOptions options) throws FaceAnalysisException {
        String request = null;
        try {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<FaceImage> faces = (List<FaceImage>) resultData.images;
            JSONObject metadata = (JSONObject) resultData.metadata;
            int index = 0;
            // A null image list still yields an empty images array rather than an error.
            if (faces != null) {
                for (FaceImage faceData : faces) {
                    // Null entries are skipped without using up an index, so indexes stay
                    // contiguous. For [a, null, b] the written indexes are 0 and 1.
                    if (faceData != null) {
                        Object age = metadata != null ? metadata.opt("age") : null;
                        Object ageAtIssue = metadata != null ? metadata.opt("ageAtIssue") : null;
                        ImageType type = faceData.imageType;
                        // RFID and PRINTED images take their age from the metadata's ageAtIssue.
                        // Every other type keeps the metadata's age, so either value may end up
                        // null.
                        if (type != ImageType.RFID && type != ImageType.PRINTED) {
                            if (age == null) {
                                age = null;
                            }
                        } else {
                            age = ageAtIssue != null ? ageAtIssue : null;
                        }
                        // A kind 27 worker is made only to reuse imageToJson on this face.
                        TaggedWorker image = new TaggedWorker(27, faceData);
                        // imageToJson returns null on failure, and the put on the next line then
                        // throws. One bad image therefore makes the whole request fail.
                        JSONObject imageJson = image.imageToJson();
                        imageJson.put("index", index);
                        // The age key is written only when a value was found, never as JSON null.
                        if (age != null) {
                            imageJson.put("age", age);
                        }
                        index++;
                        jsonArray.put(imageJson);
                    }
                }
            }
            json.put("images", jsonArray);
            // The output image parameters are written straight into the top-level object,
            // alongside images.
            android.support.v4.media.FaceProcessing.putOutputImageParams(json, (ValuePair) resultData.holder);
            // A missing metadata object is replaced with an empty one so device info can still be
            // added.
            if (metadata == null) {
                metadata = new JSONObject();
            }
            FaceSdk.getInstance().getClass();
            // options.locationEnabled decides whether location data may be included.
            DeviceInfo.addDeviceInfo(null, null, metadata, options.locationEnabled);
            json.put("metadata", metadata);
            String tag = resultData.getTag();
            if (tag != null) {
                json.put("tag", tag);
            }
            request = json.toString();
        } catch (Exception e) {
            FaceSdk.getInstance().logger.error(e);
        }
        // request stays null whenever any step above failed, including a failed toString.
        if (request != null) {
            return request;
        }
        throw new FaceAnalysisException(7, new ErrorDetail("Error during serialization match faces request", 3));
    }

    /**
     * Only events with a null or empty source are accepted. They are logged with origin "auto",
     * both boolean flags set, and the wall-clock time from System.currentTimeMillis. A non-empty
     * source throws IllegalStateException.
     */
    @Override
    public void onEvent(String source, String name, Bundle bundle) {
        if (!TextUtils.isEmpty(source)) {
            ((EventLogger) this.payload).host.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        } else {
            EventLogger logger = (EventLogger) this.payload;
            logger.host.clock.getClass();
            logger.logEventInternal("auto", name, bundle, true, true, System.currentTimeMillis());
        }
    }

    /**
     * Maps a JSON response body to an object by kind: 0 Person, 1 Page of Person, 2 Page of
     * PersonImage, 3 PersonImage, 4 Page of Group, 5 Group, 6 list of SearchPerson, 7 raw UTF-8
     * bytes, and any other kind null. A null body returns null for every kind. For kinds 0 to 6, a
     * body that is not a JSON object throws JSONException.
     */
    public Object parseResponse(String body) throws JSONException {
        if (body == null) {
            return null;
        }
        // Shared loop index for whichever list branch runs; only one branch runs per call.
        int i = 0;
        switch (this.kind) {
            case 0:
                return Person.fromJson(new JSONObject(body));
            case 1:
                JSONObject personPageJson = new JSONObject(body);
                Page personPage = new Page();
                ArrayList<Person> persons = new ArrayList<>();
                // A missing or non-array items value leaves the page with an empty list.
                JSONArray personItems = personPageJson.optJSONArray("items");
                if (personItems != null) {
                    while (i < personItems.length()) {
                        // Entries for which Person.fromJson returns null are dropped, so the list
                        // can be shorter than items.
                        Person person = Person.fromJson(personItems.optJSONObject(i));
                        if (person != null) {
                            persons.add(person);
                        }
                        i++;
                    }
                }
                personPage.items = persons;
                // optInt gives 0 when totalPages or page is missing or not numeric.
                personPage.totalPages = personPageJson.optInt("totalPages");
                personPage.page = personPageJson.optInt("page");
                return personPage;
            case 2:
                JSONObject imagePageJson = new JSONObject(body);
                Page imagePage = new Page();
                ArrayList personImages = new ArrayList();
                JSONArray imageItems = imagePageJson.optJSONArray("items");
                if (imageItems != null) {
                    while (i < imageItems.length()) {
                        PersonImage image = PersonImage.fromJson(imageItems.optJSONObject(i));
                        if (image != null) {
                            personImages.add(image);
                        }
                        i++;
                    }
                }
                imagePage.items = personImages;
                imagePage.totalPages = imagePageJson.optInt("totalPages");
                imagePage.page = imagePageJson.optInt("page");
                return imagePage;
            case 3:
                return PersonImage.fromJson(new JSONObject(body));
            case 4:
                JSONObject groupPageJson = new JSONObject(body);
                Page groupPage = new Page();
                ArrayList groups = new ArrayList();
                JSONArray groupItems = groupPageJson.optJSONArray("items");
                if (groupItems != null) {
                    while (i < groupItems.length()) {
                        // Non-object entries give a null group, which is skipped below.
                        JSONObject groupJson = groupItems.optJSONObject(i);
                        Group group = null;
                        if (groupJson != null) {
                            group = new Group();
                            // Common fields come from EntityParser. optString turns a missing name
                            // into an empty string.
                            EntityParser.readCommonFields(group, groupJson);
                            group.name = groupJson.optString("name");
                        }
                        if (group != null) {
                            groups.add(group);
                        }
                        i++;
                    }
                }
                groupPage.items = groups;
                groupPage.totalPages = groupPageJson.optInt("totalPages");
                groupPage.page = groupPageJson.optInt("page");
                return groupPage;
            case 5:
                JSONObject json = new JSONObject(body);
                Group parsedGroup = new Group();
                EntityParser.readCommonFields(parsedGroup, json);
                parsedGroup.name = json.optString("name");
                return parsedGroup;
            case 6:
                JSONObject searchJson = new JSONObject(body);
                ArrayList searchPersons = new ArrayList();
                JSONArray personArray = searchJson.optJSONArray("persons");
                if (personArray != null) {
                    while (true) {
                        if (i >= personArray.length()) {
                            break;
                        }
                        // Each person is parsed as in kind 0, then extended with images and
                        // detection from the same JSON object. Persons that fail to parse are
                        // dropped.
                        JSONObject personJson = personArray.optJSONObject(i);
                        Person basePerson = Person.fromJson(personJson);
                        SearchPerson result = null;
                        if (basePerson != null) {
                            SearchPerson searchPerson = new SearchPerson(basePerson);
                            JSONArray imagesJson = personJson.optJSONArray("images");
                            if (imagesJson != null) {
                                searchPerson.images = new ArrayList();
                                for (int imageIndex = 0; imageIndex < imagesJson.length(); imageIndex++) {
                                    JSONObject imageJson = imagesJson.optJSONObject(imageIndex);
                                    // Non-object image entries are skipped. However, when
                                    // PersonImage.fromJson returns null, a null element is still
                                    // added to images, unlike in the page lists above.
                                    if (imageJson != null) {
                                        ArrayList images = searchPerson.images;
                                        PersonImage personImage = PersonImage.fromJson(imageJson);
                                        SearchImage searchImage;
                                        if (personImage != null) {
                                            searchImage = new SearchImage(personImage);
                                            // optDouble yields NaN when similarity or distance is
                                            // missing.
                                            searchImage.similarity = imageJson.optDouble("similarity");
                                            searchImage.distance = imageJson.optDouble("distance");
                                        } else {
                                            searchImage = null;
                                        }
                                        images.add(searchImage);
                                    }
                                }
                            }
                            JSONObject detectionJson = personJson.optJSONObject("detection");
                            if (detectionJson != null) {
                                SearchPerson.Detection detection = new SearchPerson.Detection();
                                detection.crop = detectionJson.optString("crop");
                                detection.rotationAngle = detectionJson.optDouble("rotationAngle");
                                JSONArray roiJson = detectionJson.optJSONArray("roi");
                                // roi is read as [x, y, width, height] and stored as edges, so
                                // [10, 20, 30, 40] becomes Rect(10, 20, 40, 60). Arrays of any
                                // other length leave roi unset.
                                if (roiJson != null && roiJson.length() == 4) {
                                    int x = roiJson.optInt(0);
                                    int y = roiJson.optInt(1);
                                    detection.roi = new Rect(x, y, roiJson.optInt(2) + x, roiJson.optInt(3) + y);
                                }
                                JSONArray landmarksJson = detectionJson.optJSONArray("landmarks");
                                if (landmarksJson != null) {
                                    for (int landmarkIndex = 0; landmarkIndex < landmarksJson.length(); landmarkIndex++) {
                                        JSONArray pointJson = landmarksJson.optJSONArray(landmarkIndex);
                                        // Only two-element [x, y] arrays become landmark points;
                                        // other entries are skipped.
                                        if (pointJson != null && pointJson.length() == 2) {
                                            detection.landmarks.add(new Point(pointJson.optInt(0), pointJson.optInt(1)));
                                        }
                                    }
                                }
                                searchPerson.detection = detection;
                            }
                            result = searchPerson;
                        }
                        if (result != null) {
                            searchPersons.add(result);
                        }
                        i++;
                    }
                }
                return searchPersons;
            case 7:
                // Kind 7 does no JSON parsing and returns the body encoded as UTF-8.
                return body.getBytes(StandardCharsets.UTF_8);
            default:
                return null;
        }
    }

    /**
     * Kind 12 sends the TelemetryData payload to the logging service and completes the task source
     * with null. Every other kind treats the payload as a SettingsRequest and asks the location
     * service to check it, passing a SettingsCallback that is given the task source. Any
     * Throwable, including RemoteException, is rethrown unchanged through sneakyThrow.
     */
    @Override
    public void execute(ApiDescriptor.Client apiClient, Object source) {
        try {
            switch (this.kind) {
                case 12:
                    ServiceClient loggingClient = (LoggingClient) apiClient;
                    TaskSource taskSource = (TaskSource) source;
                    BinderProxy proxy = (LoggingService) loggingClient.getService();
                    TelemetryData telemetry = (TelemetryData) this.payload;
                    Parcel parcel = Parcel.obtain();
                    // Parcel layout is the interface token, then 0 for a null payload or 1
                    // followed by the parcelled telemetry. This is the usual layout for a nullable
                    // Parcelable argument.
                    parcel.writeInterfaceToken(proxy.descriptor);
                    if (telemetry == null) {
                        parcel.writeInt(0);
                    } else {
                        parcel.writeInt(1);
                        telemetry.writeToParcel(parcel, 0);
                    }
                    try {
                        // FLAG_ONEWAY needs no reply parcel. The call returns
                        // without waiting for the remote side, and the task completes with null
                        // immediately.
                        proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
                    } finally {
                        // Recycled in finally so the parcel goes back to the pool even when
                        // transact throws.
                        parcel.recycle();
                    }
                    taskSource.setResult(null);
                    return;
                default:
                    TaskSource settingsSource = (TaskSource) source;
                    ServiceClient locationClient = (LocationClient) apiClient;
                    SettingsRequest request = (SettingsRequest) this.payload;
                    // A null request fails here with IllegalArgumentException before the service
                    // is contacted.
                    Preconditions.checkArgument(request != null, "locationSettingsRequest can't be null");
                    ((LocationService) locationClient.getService()).checkSettings(request, new SettingsCallback(settingsSource));
                    return;
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Encodes the image as JPEG at quality 100, then Base64 with NO_WRAP, so the data has
     * no line breaks. On any failure the error is reported and null is returned.
     */
    public JSONObject imageToJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("format", ".JPG");
            json.put("type", ((FaceImage) this.payload).imageType.value);
            json.put("detectAll", ((FaceImage) this.payload).detectAll);
            Bitmap bitmap = ((FaceImage) this.payload).bitmap;
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // A null bitmap throws NullPointerException here and ends in the catch, so null is
            // returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
            json.put("data", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            return json;
        } catch (Exception e) {
            FaceSdk.getInstance().logger.error(e);
            return null;
        }
    }

    /**
     * Returns the byte count of the ByteSequence payload, as stored by fromSecretBytes.
     */
    public int size() {
        return ((ByteSequence) this.payload).data.length;
    }

    /**
     * Reads rows from the provider at source.uri, using column 0 as key and column 1 as value.
     * Every failure path returns an empty map so callers fall back to defaults: no client, null
     * cursor, zero rows, an incomplete read or a RemoteException.
     */
    public Object loadConfiguration() {
        ConfigSource source = (ConfigSource) this.payload;
        // An unstable client is used, so the death of the provider process shows up as failed
        // calls here rather than ending this process.
        ContentProviderClient client = source.resolver.acquireUnstableContentProviderClient(source.uri);
        if (client == null) {
            Log.w("ConfigurationContentLdr", "Unable to acquire ContentProviderClient, using default values");
            return Collections.emptyMap();
        }
        // try-with-resources closes the cursor before finally releases the client, on every path
        // including early returns.
        try (Cursor cursor = client.query(source.uri, ConfigSource.PROJECTION, null, null, null)) {
            if (cursor == null) {
                Log.w("ConfigurationContentLdr", "ContentProvider query returned null cursor, using default values");
                return Collections.emptyMap();
            }
            int count = cursor.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Up to 256 rows use ArrayMap. Larger results use HashMap(count, 1.0f), sized so
            // count entries fit without a resize. For example, 300 gives a 512-slot table with
            // threshold 512.
            Map map = count <= 256 ? new ArrayMap(count) : new HashMap(count, 1.0f);
            while (cursor.moveToNext()) {
                // A key repeated in a later row overwrites the earlier value.
                map.put(cursor.getString(0), cursor.getString(1));
            }
            // moveToNext returns false both at the end and on a failed fetch; only isAfterLast
            // tells them apart. On a failed fetch the partial map is discarded.
            if (!cursor.isAfterLast()) {
                Log.w("ConfigurationContentLdr", "Cursor read incomplete (ContentProvider dead?), using default values");
                return Collections.emptyMap();
            }
            return map;
        } catch (RemoteException e) {
            Log.w("ConfigurationContentLdr", "ContentProvider query failed, using default values", e);
            return Collections.emptyMap();
        } finally {
            client.release();
        }
    }

    /**
     * level is 1-based, so level = 0 throws ArrayIndexOutOfBoundsException. For levels 2 and 3, flagged
     * takes precedence over alternate. args must be non-null.
     */
    public void logEvent(int level, String message, List args, boolean flagged, boolean alternate) {
        LogChannel channel;
        // level is translated through LevelSwitchMap.values. Results 1 and 4 pick one channel
        // each, 2 and 3 pick among three, and any other result uses defaultChannel.
        switch (LevelSwitchMap.values[level - 1]) {
            case 1:
                channel = ((MeasurementHost) this.payload).log().primaryChannel;
                break;
            case 2:
                if (!flagged) {
                    if (!alternate) {
                        channel = ((MeasurementHost) this.payload).log().secondaryChannel;
                        break;
                    } else {
                        channel = ((MeasurementHost) this.payload).log().secondaryAltChannel;
                        break;
                    }
                } else {
                    channel = ((MeasurementHost) this.payload).log().secondaryFlaggedChannel;
                    break;
                }
            case 3:
                if (!flagged) {
                    if (!alternate) {
                        channel = ((MeasurementHost) this.payload).log().tertiaryChannel;
                        break;
                    } else {
                        channel = ((MeasurementHost) this.payload).log().tertiaryAltChannel;
                        break;
                    }
                } else {
                    channel = ((MeasurementHost) this.payload).log().tertiaryFlaggedChannel;
                    break;
                }
            case 4:
                channel = ((MeasurementHost) this.payload).log().quaternaryChannel;
                break;
            default:
                channel = ((MeasurementHost) this.payload).log().defaultChannel;
                break;
        }
        // One, two or three args are passed through by count. Zero or more than three log only the
        // message, so with four args all of them are dropped.
        int size = args.size();
        if (size == 1) {
            channel.logWithArg(args.get(0), message);
        } else if (size == 2) {
            channel.logWithArgs(args.get(0), args.get(1), message);
        } else if (size != 3) {
            channel.logMessage(message);
        } else {
            channel.logFormatted(message, args.get(0), args.get(1), args.get(2));
        }
    }

    /**
     * The int is ignored, and payload stays null.
     */
    public TaggedWorker(int kind, int unused) {
        this.kind = kind;
    }

    public TaggedWorker(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Always kind 22. The payload is a LazyHolder around a ModuleClient for the
     * "optional-module-face" module.
     */
    public TaggedWorker(Context context) {
        this.kind = 22;
        byte typeBit = 2;
        byte enableBit = 1;
        if (enableBit != 0 && typeBit == 2) {
            ModuleOptions options = new ModuleOptions("optional-module-face", true, 1);
            this.payload = new LazyHolder(new ModuleClient(context, new ContextHolder(context), new ModuleLoader(context, options), options.key));
            return;
        }
        StringBuilder sb = new StringBuilder();
        if ((1 & enableBit) == 0) {
            sb.append(" enableFirelog");
        }
        if ((typeBit & 2) == 0) {
            sb.append(" firelogEventType");
        }
        throw new IllegalStateException("Missing required properties:".concat(sb.toString()));
    }

    /**
     * Leaves kind at 0 and payload null.
     */
    public TaggedWorker() {
    }

    /**
     * Builds a kind 24 worker over a ByteSequence made from the bytes. A null access token throws
     * NullPointerException before the bytes are used.
     */
    public static TaggedWorker fromSecretBytes(byte[] bytes, KeyAccessToken access) {
        if (access != null) {
            return new TaggedWorker(24, ByteSequence.copyOf(bytes));
        }
        throw new NullPointerException("SecretKeyAccess required");
    }

    /**
     * Only a string of exactly one character is mapped through CharStates.fromChar. Null, empty or
     * longer strings give UNINITIALIZED, so "ab" yields UNINITIALIZED. The result is a kind 19
     * worker.
     */
    public static TaggedWorker fromCharacter(String str) {
        CharState state;
        if (!TextUtils.isEmpty(str) && str.length() <= 1) {
            state = CharStates.fromChar(str.charAt(0));
        } else {
            state = CharState.UNINITIALIZED;
        }
        return new TaggedWorker(19, state);
    }

    /**
     * The three ProviderFactory methods delegate to a WebViewProviderFactoryBoundaryInterface
     * payload. This one returns the feature list as is.
     */
    @Override // ProviderFactory
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.payload).getSupportedFeatures();
    }

    /**
     * The incoming result is ignored. The task completes with the ServiceHandle held in the
     * AtomicReference, or fails with an ApiException carrying RESULT_INTERNAL_ERROR when the
     * reference is empty.
     */
    @Override // Continuation
    public PendingTask getTask(Object result) {
        AtomicReference handle = (AtomicReference) this.payload;
        return handle.get() != null ? TaskFactory.completed((ServiceHandle) handle.get()) : TaskFactory.failed(new ApiException(Status.RESULT_INTERNAL_ERROR));
    }

    /**
     * The returned object is converted through castToSuppLibClass into the support-library
     * interface, as in getWebkitToCompatConverter below.
     */
    @Override // ProviderFactory
    public StaticsBoundaryInterface getStatics() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.payload).getStatics());
    }

    @Override // ProviderFactory
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.payload).getWebkitToCompatConverter());
    }

    /**
     * Forwards the request to the ApiClient payload with a PersonsResultListener that receives
     * this worker, 14 and the callback.
     */
    public void addListener(PersonsRequest requestParams, CompletionCallback callback) {
        ((ApiClient) this.payload).request(requestParams, new PersonsResultListener(this, 14, callback));
    }

    /**
     * Counts down the CountDownLatch payload once per completed task, whatever its outcome. A
     * waiting thread is released when the count reaches zero.
     */
    @Override // CompletionListener
    public void onComplete(TaskHandle task) {
        ((CountDownLatch) this.payload).countDown();
    }

    // Rethrows a checked exception that the overridden method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so the original Throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
