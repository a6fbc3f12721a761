package mlkit.common;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import api.ApiDescriptor;
import api.ApiFailure;

import app.camera.PersonsResultListener;
import app.dispatch.FaceSdk;
import app.facedetect.ApiClient;
import app.facedetect.PersonsRequest;

import base.Checks;
import base.ResponseParser;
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

import maps.CompactMap;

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

import util.ResultHolder;

import parcel.ParcelHelper;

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

import services.ServiceApi;

import settings.SettingsRequest;

import tasks.CompletionListener;
import tasks.Continuation;
import tasks.PendingTask;
import tasks.TaskFactory;
import tasks.TaskHandle;
import tasks.TaskSource;

import telemetry.LoggingApi;
import telemetry.LoggingClient;
import telemetry.LoggingService;

import ui.model.SimpleOptions;

import webview.ProviderFactory;

/**
 * The behaviour of each method depends on kind, and each method casts payload to the type it
 * expects. Calling a method on a worker built for another kind fails with ClassCastException.
 */
public final class TaggedWorker implements Job, Call, CompletionListener, ProviderFactory, Continuation, EventListener {
    public int kind;
    public Object payload;

    /**
     * Kinds 2, 3 and 5 take their payload from a registry lookup. Every other kind passed here
     * starts with an empty ArrayDeque.
     */
    public TaggedWorker(int kind) {
        this.kind = kind;
        if (kind != 2) {
            if (kind != 3) {
                if (kind != 5) {
                    this.payload = new ArrayDeque();
                    return;
                } else {
                    this.payload = (KindFiveEntry) EntryRegistry.lookup(KindFiveEntry.class);
                    return;
                }
            }
            this.payload = (KindThreeEntry) Registry.lookup(KindThreeEntry.class);
            return;
        }
        this.payload = (KindTwoEntry) Registry.lookup(KindTwoEntry.class);
    }

    /**
     * Builds the match-faces request JSON. Null entries in images are skipped, and index counts
     * only the images written, so [a, null, b] gets indices 0 and 1. Any failure is reported and
     * then thrown as FaceAnalysisException code 7, so this method never returns null.
     */
    public static String buildMatchRequest(ResultData resultData, SimpleOptions options) throws FaceAnalysisException {
        TaggedWorker worker = new TaggedWorker(28, resultData);
        String str = null;
        try {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<FaceImage> faces = (List<FaceImage>) resultData.images;
            JSONObject metadata = (JSONObject) resultData.metadata;
            int i = 0;
            if (faces != null) {
                for (FaceImage faceData : faces) {
                    if (faceData != null) {
                        Object age = metadata != null ? metadata.opt("age") : null;
                        Object ageAtIssue = metadata != null ? metadata.opt("ageAtIssue") : null;
                        ImageType type = faceData.imageType;
                        // RFID and PRINTED images take their age from metadata "ageAtIssue" and
                        // get no age if that key is absent. All other image types use metadata
                        // "age".
                        if (type != ImageType.RFID && type != ImageType.PRINTED) {
                            if (age == null) {
                                age = null;
                            }
                        } else {
                            age = ageAtIssue != null ? ageAtIssue : null;
                        }
                        TaggedWorker image = new TaggedWorker(27, faceData);
                        // imageToJson returns null when encoding fails. The put below then throws,
                        // and the outer catch turns that into the serialization error.
                        JSONObject imageToJson = image.imageToJson();
                        imageToJson.put("index", i);
                        if (age != null) {
                            imageToJson.put("age", age);
                        }
                        i++;
                        jsonArray.put(imageToJson);
                    }
                }
            }
            json.put("images", jsonArray);
            android.support.v4.media.a_2.putOutputImageParams(json, (ResultHolder) ((ResultData) worker.payload).holder);
            // A missing metadata object is replaced so that device info and the "metadata" key are
            // always written.
            if (metadata == null) {
                metadata = new JSONObject();
            }
            FaceSdk.getInstance().getClass();
            DeviceInfo.addDeviceInfo(null, null, metadata, options.locationEnabled);
            json.put("metadata", metadata);
            String tag = ((ResultData) worker.payload).getTag();
            if (tag != null) {
                json.put("tag", tag);
            }
            str = json.toString();
        } catch (Exception e) {
            FaceSdk.getInstance().logger.error(e);
        }
        // str stays null whenever any step above failed, including a failed toString.
        if (str != null) {
            return str;
        }
        throw new FaceAnalysisException(7, new ErrorDetail("Error during serialization match faces request", 3));
    }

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
     * kind selects the result type: 0 Person, 1 Page of Person, 2 Page of PersonImage, 3
     * PersonImage, 4 Page of Group, 5 Group, 6 list of SearchPerson, 7 the raw UTF-8 bytes. A null
     * input and any other kind both return null. Malformed JSON throws JSONException.
     */
    public Object parseResponse(String str) throws JSONException {
        if (str == null) {
            return null;
        }
        int i = 0;
        switch (this.kind) {
            case 0:
                return Person.fromJson(new JSONObject(str));
            case 1:
                JSONObject jsonObject = new JSONObject(str);
                Page personPage = new Page();
                ArrayList<Person> arrayList = new ArrayList<>();
                // A missing "items" gives an empty page. Items that fail to parse are dropped. A
                // missing totalPages or page reads as 0.
                JSONArray optJSONArray = jsonObject.optJSONArray("items");
                if (optJSONArray != null) {
                    while (i < optJSONArray.length()) {
                        Person person = Person.fromJson(optJSONArray.optJSONObject(i));
                        if (person != null) {
                            arrayList.add(person);
                        }
                        i++;
                    }
                }
                personPage.items = arrayList;
                personPage.totalPages = jsonObject.optInt("totalPages");
                personPage.page = jsonObject.optInt("page");
                return personPage;
            case 2:
                JSONObject jsonObject2 = new JSONObject(str);
                Page imagePage = new Page();
                ArrayList arrayList2 = new ArrayList();
                JSONArray optJSONArray2 = jsonObject2.optJSONArray("items");
                if (optJSONArray2 != null) {
                    while (i < optJSONArray2.length()) {
                        PersonImage image = PersonImage.fromJson(optJSONArray2.optJSONObject(i));
                        if (image != null) {
                            arrayList2.add(image);
                        }
                        i++;
                    }
                }
                imagePage.items = arrayList2;
                imagePage.totalPages = jsonObject2.optInt("totalPages");
                imagePage.page = jsonObject2.optInt("page");
                return imagePage;
            case 3:
                return PersonImage.fromJson(new JSONObject(str));
            case 4:
                JSONObject jsonObject3 = new JSONObject(str);
                Page groupPage = new Page();
                ArrayList arrayList3 = new ArrayList();
                JSONArray optJSONArray3 = jsonObject3.optJSONArray("items");
                if (optJSONArray3 != null) {
                    while (i < optJSONArray3.length()) {
                        JSONObject groupJson = optJSONArray3.optJSONObject(i);
                        Group group = null;
                        if (groupJson != null) {
                            group = new Group();
                            EntityParser.readCommonFields(group, groupJson);
                            group.name = groupJson.optString("name");
                        }
                        if (group != null) {
                            arrayList3.add(group);
                        }
                        i++;
                    }
                }
                groupPage.items = arrayList3;
                groupPage.totalPages = jsonObject3.optInt("totalPages");
                groupPage.page = jsonObject3.optInt("page");
                return groupPage;
            case 5:
                JSONObject jsonObject4 = new JSONObject(str);
                Group parsedGroup = new Group();
                EntityParser.readCommonFields(parsedGroup, jsonObject4);
                parsedGroup.name = jsonObject4.optString("name");
                return parsedGroup;
            case 6:
                JSONObject jsonObject5 = new JSONObject(str);
                ArrayList arrayList4 = new ArrayList();
                JSONArray optJSONArray4 = jsonObject5.optJSONArray("persons");
                if (optJSONArray4 != null) {
                    while (true) {
                        if (i >= optJSONArray4.length()) {
                            break;
                        }
                        JSONObject personJson = optJSONArray4.optJSONObject(i);
                        Person basePerson = Person.fromJson(personJson);
                        SearchPerson result = null;
                        if (basePerson != null) {
                            SearchPerson searchPerson = new SearchPerson(basePerson);
                            // Within images, entries that are not objects are skipped. An object
                            // that PersonImage cannot parse is still added as a null element, so
                            // this list may hold nulls.
                            JSONArray optJSONArray5 = personJson.optJSONArray("images");
                            if (optJSONArray5 != null) {
                                searchPerson.images = new ArrayList();
                                for (int i2 = 0; i2 < optJSONArray5.length(); i2++) {
                                    JSONObject imageJson = optJSONArray5.optJSONObject(i2);
                                    if (imageJson != null) {
                                        ArrayList images = searchPerson.images;
                                        PersonImage personImage = PersonImage.fromJson(imageJson);
                                        SearchImage searchImage;
                                        if (personImage != null) {
                                            searchImage = new SearchImage(personImage);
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
                                JSONArray optJSONArray6 = detectionJson.optJSONArray("roi");
                                // roi is [x, y, width, height], turned into edge coordinates: [10,
                                // 20, 30, 40] gives Rect(10, 20, 40, 60). Any other length leaves
                                // roi unset.
                                if (optJSONArray6 != null && optJSONArray6.length() == 4) {
                                    int optInt = optJSONArray6.optInt(0);
                                    int optInt2 = optJSONArray6.optInt(1);
                                    detection.roi = new Rect(optInt, optInt2, optJSONArray6.optInt(2) + optInt, optJSONArray6.optInt(3) + optInt2);
                                }
                                JSONArray optJSONArray7 = detectionJson.optJSONArray("landmarks");
                                if (optJSONArray7 != null) {
                                    for (int i3 = 0; i3 < optJSONArray7.length(); i3++) {
                                        JSONArray optJSONArray8 = optJSONArray7.optJSONArray(i3);
                                        // Each landmark must be an [x, y] pair. Pairs of any other
                                        // length are dropped.
                                        if (optJSONArray8 != null && optJSONArray8.length() == 2) {
                                            detection.landmarks.add(new Point(optJSONArray8.optInt(0), optJSONArray8.optInt(1)));
                                        }
                                    }
                                }
                                searchPerson.detection = detection;
                            }
                            result = searchPerson;
                        }
                        if (result != null) {
                            arrayList4.add(result);
                        }
                        i++;
                    }
                }
                return arrayList4;
            case 7:
                return str.getBytes(StandardCharsets.UTF_8);
            default:
                return null;
        }
    }

    @Override
    public void execute(ApiDescriptor.Client apiClient, Object obj) {
        try {
            switch (this.kind) {
                case 12:
                    ServiceClient loggingClient = (LoggingClient) apiClient;
                    TaskSource taskSource = (TaskSource) obj;
                    ApiDescriptor api = LoggingApi.API;
                    BinderProxy proxy = (LoggingService) loggingClient.getService();
                    ResponseParser data = (ResponseParser) this.payload;
                    Parcel obtain = Parcel.obtain();
                    // Layout read by the remote side: interface token, a 1/0 presence flag, then
                    // the payload only if the flag is 1.
                    obtain.writeInterfaceToken(proxy.descriptor);
                    int marker = ParcelHelper.INIT;
                    if (data == null) {
                        obtain.writeInt(0);
                    } else {
                        obtain.writeInt(1);
                        data.writeToParcel(obtain, 0);
                    }
                    try {
                        // Flag 1 is FLAG_ONEWAY, so no reply parcel is needed. The call returns
                        // without waiting for the remote side, and the task completes with null
                        // immediately.
                        proxy.remote.transact(1, obtain, null, 1);
                    } finally {
                        // Recycled in finally so the parcel goes back to the pool even when
                        // transact throws.
                        obtain.recycle();
                    }
                    taskSource.setResult(null);
                    return;
                default:
                    TaskSource settingsSource = (TaskSource) obj;
                    ServiceClient locationClient = (LocationClient) apiClient;
                    SettingsRequest request = (SettingsRequest) this.payload;
                    // The request must be non-null before the remote call is made.
                    Checks.checkArgument("locationSettingsRequest can't be null", request != null);
                    ((LocationService) locationClient.getService()).checkSettings(request, new SettingsCallback(settingsSource));
                    return;
            }
        } catch (Throwable e) {
            // Rethrows checked exceptions such as RemoteException unwrapped, because execute
            // declares none.
            throw sneakyThrow(e);
        }
    }

    /**
     * Encodes the image as JPEG at quality 100, then Base64 with flag 2 (NO_WRAP), so the data has
     * no line breaks. On any failure the error is reported and null is returned.
     */
    public JSONObject imageToJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("format", ".JPG");
            jSONObject.put("type", ((FaceImage) this.payload).imageType.value);
            jSONObject.put("detectAll", ((FaceImage) this.payload).detectAll);
            Bitmap bitmap = ((FaceImage) this.payload).bitmap;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            jSONObject.put("data", Base64.encodeToString(byteArrayOutputStream.toByteArray(), 2));
            return jSONObject;
        } catch (Exception e) {
            FaceSdk.getInstance().logger.error(e);
            return null;
        }
    }

    /**
     * Only valid for workers whose payload is a ByteSequence.
     */
    public int size() {
        return ((ByteSequence) this.payload).data.length;
    }

    /**
     * Never returns null. Every failure path logs and returns an empty map, so callers fall back
     * to defaults.
     */
    public Object loadConfiguration() {
        ConfigSource source = (ConfigSource) this.payload;
        ContentProviderClient acquireUnstableContentProviderClient = source.resolver.acquireUnstableContentProviderClient(source.uri);
        if (acquireUnstableContentProviderClient == null) {
            Log.w("ConfigurationContentLdr", "Unable to acquire ContentProviderClient, using default values");
            return Collections.emptyMap();
        }
        try (Cursor query = acquireUnstableContentProviderClient.query(source.uri, ConfigSource.PROJECTION, null, null, null)) {
            if (query == null) {
                Log.w("ConfigurationContentLdr", "ContentProvider query returned null cursor, using default values");
                return Collections.emptyMap();
            }
            int count = query.getCount();
            if (count == 0) {
                return Collections.emptyMap();
            }
            // Up to 256 rows use CompactMap. Larger results use HashMap(count, 1.0f), sized so
            // count entries fit without a resize. For example, 300 gives a 512-slot table with
            // threshold 512.
            Map map = count <= 256 ? new CompactMap(count) : new HashMap(count, 1.0f);
            while (query.moveToNext()) {
                map.put(query.getString(0), query.getString(1));
            }
            // moveToNext can stop before the end if the provider dies. A partial read is discarded
            // rather than returned.
            if (!query.isAfterLast()) {
                Log.w("ConfigurationContentLdr", "Cursor read incomplete (ContentProvider dead?), using default values");
                return Collections.emptyMap();
            }
            return map;
        } catch (RemoteException e) {
            Log.w("ConfigurationContentLdr", "ContentProvider query failed, using default values", e);
            return Collections.emptyMap();
        } finally {
            // Runs on every path, including the early returns and the exception path.
            acquireUnstableContentProviderClient.release();
        }
    }

    /**
     * i is 1-based, so i = 0 throws ArrayIndexOutOfBoundsException. For levels 2 and 3, flagged
     * takes precedence over alternate. list must be non-null.
     */
    public void logEvent(int i, String str, List list, boolean flagged, boolean alternate) {
        LogChannel channel;
        switch (LevelSwitchMap.values[i - 1]) {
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
        // Only 1 to 3 arguments are passed on. An empty list or one with more than 3 entries logs
        // the message alone.
        int size = list.size();
        if (size == 1) {
            channel.logWithArg(list.get(0), str);
        } else if (size == 2) {
            channel.logWithArgs(list.get(0), list.get(1), str);
        } else if (size != 3) {
            channel.logMessage(str);
        } else {
            channel.logFormatted(str, list.get(0), list.get(1), list.get(2));
        }
    }

    /**
     * The second argument is ignored and payload stays null.
     */
    public TaggedWorker(int i, int i2) {
        this.kind = i;
    }

    public TaggedWorker(int i, Object obj) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Both bits are constants that satisfy the check, so this constructor always stores a
     * LazyHolder and never reaches the throw below.
     */
    public TaggedWorker(Context context) {
        this.kind = 22;
        byte typeBit = 2;
        byte enableBit = (byte) 1;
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

    public TaggedWorker() {
    }

    /**
     * access is only checked for null, never stored. A null access throws NullPointerException.
     */
    public static TaggedWorker fromImageBytes(byte[] bytes, KeyAccessToken access) {
        if (access != null) {
            return new TaggedWorker(24, ByteSequence.copyOf(bytes));
        }
        throw new NullPointerException("SecretKeyAccess required");
    }

    /**
     * Only a string of exactly one character is mapped. Null, empty, or longer strings give
     * UNINITIALIZED.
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

    @Override // ProviderFactory
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.payload).getSupportedFeatures();
    }

    @Override // Continuation
    public PendingTask getTask(Object obj) {
        ApiDescriptor api = ServiceApi.API;
        AtomicReference atomicReference = (AtomicReference) this.payload;
        return atomicReference.get() != null ? TaskFactory.completed((ServiceHandle) atomicReference.get()) : TaskFactory.failed(new ApiFailure(Status.RESULT_INTERNAL_ERROR));
    }

    @Override // ProviderFactory
    public StaticsBoundaryInterface getStatics() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.payload).getStatics());
    }

    @Override // ProviderFactory
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.payload).getWebkitToCompatConverter());
    }

    public void addListener(PersonsRequest requestParams, CompletionCallback callback) {
        ((ApiClient) this.payload).request(requestParams, new PersonsResultListener(this, 14, callback));
    }

    @Override // CompletionListener
    public void onComplete(TaskHandle task) {
        ((CountDownLatch) this.payload).countDown();
    }

    // Rethrows a checked exception that the overridden method does not declare.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
