package camera.config;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Size;

import app.core.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The field meanings depend on kind: each constructor fills tag, value and next for its own shape.
 * clone, toString, j and filterSizes each assume the matching shape and throw ClassCastException
 * on the wrong one.
 */
public final class MultiTypeHolder implements tasks.OnCompleteListener {
    public int kind;
    public Object tag;
    public Object value;
    public Object next;

    /**
     * Kind 5 is the toString builder. tag holds a fixed kind-4 head node that is never printed,
     * value points at the current tail, and next is the prefix printed before the braces.
     */
    public MultiTypeHolder() {
        this.kind = 5;
        Object obj = new MultiTypeHolder(4, 0);
        this.tag = obj;
        this.value = obj;
        this.next = "RemoteModel";
    }

    /**
     * marker is ignored, and every field except kind stays null.
     */
    public MultiTypeHolder(int kind, int marker) {
        this.kind = kind;
    }

    /**
     * Value 8 sets only next, the shape fromJson relies on. Any other value gets two empty
     * r6.EesEvent objects and an empty list.
     */
    public MultiTypeHolder(int value) {
        this.kind = value;
        if (value != 8) {
            this.next = new r6.EesEvent("", 0L, null);
            this.tag = new r6.EesEvent("", 0L, null);
            this.value = new ArrayList();
        } else {
            this.next = facesdk.enums.ResultStatus.UNKNOWN;
        }

    }

    public MultiTypeHolder(JSONObject json, ArrayList tagList, ArrayList valueList) {
        this.kind = 1;
        next = json;
        tag = tagList;
        value = valueList;
    }

    /**
     * Kind 3: next keeps the original, tag holds its clone, and value starts as an empty list that
     * clone() fills.
     */
    public MultiTypeHolder(r6.EesEvent original) {
        this.kind = 3;
        this.next = original;
        this.tag = (r6.EesEvent) original.clone();
        this.value = new ArrayList();
    }

    /**
     * Note the order: source goes to tag, label to next and payload to value.
     */
    public MultiTypeHolder(Object source, String label, Object payload, int kind) {
        this.kind = kind;
        tag = source;
        next = label;
        value = payload;
    }

    public MultiTypeHolder(Bitmap bitmap) {
        this(facesdk.enums.ImageType.LIVE, null, bitmap, 9);
    }

    /**
     * Kind 0 backs filterSizes. tag may be null, and the camera id is read back from the
     * ExcludedSupportedSizesContainer in value through its field cameraId.
     */
    public MultiTypeHolder(String cameraId) {
        this.kind = 0;
        tag = z.DeviceQuirks.get(z.ExtraSupportedOutputSizesQuirk.class);
        next = cameraId;
        value = new ExcludedSupportedSizesContainer(cameraId, 0);
    }

    public MultiTypeHolder(ja.g_2 source) {
        this.kind = 8;
        this.next = facesdk.enums.ResultStatus.UNKNOWN;
        this.tag = source;
    }

    public MultiTypeHolder(String first, String second) {
        this.kind = 10;
        this.next = "6.4.3456";
        this.tag = first;
        this.value = second;
    }

    /**
     * Expects tag to be an x5.Rpc, next a String key and value a ScheduledFuture. The key is
     * removed under the lock on pending.requests before the future is cancelled without interrupting it.
     */
    @Override
    public final void handleResponse(tasks.Task task) {
        x5.Rpc pending = (x5.Rpc) this.tag;
        String key = (String) this.next;
        Future future = (ScheduledFuture) this.value;
        synchronized (pending.requests) {
            pending.requests.remove(key);
        }
        future.cancel(false);
    }

    /**
     * Links the new node after the current tail and then moves the tail, so the old tail must be
     * updated first. The node's tag is null, so a holder whose next is "M" prints "M{a=null}"
     * after appendNode("a").
     */
    public final void appendNode(String name) {
        MultiTypeHolder node = new MultiTypeHolder(4, 0);
        ((MultiTypeHolder) value).value = node;
        value = node;
        node.tag = null;
        node.next = name;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // For kind 3, the constructor gives the copy a fresh list, so each item is cloned into it
        // and no list or item is shared with the original.
        switch (kind) {
            case 3:
                MultiTypeHolder copy = new MultiTypeHolder((r6.EesEvent) ((r6.EesEvent) next).clone());
                for (r6.EesEvent item : (List<r6.EesEvent>) value) {
                    ((List) copy.value).add((r6.EesEvent) item.clone());
                }
                return copy;
        }

        return super.clone();
    }

    @Override
    public final String toString() {
        // Entries with a null name print only their value. Arrays are wrapped in Object[] and the
        // outer brackets are cut: int[]{1,2} gives "[[1, 2]]", which becomes "[1, 2]". For
        // example, "M{a=1, [1, 2]}".
        switch (kind) {
            case 5:
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.next);
                builder.append('{');
                String separator = "";
                // The head node is skipped, and printing starts at its successor.
                MultiTypeHolder entry = (MultiTypeHolder) ((MultiTypeHolder) this.tag).value;
                while (entry != null) {
                    Object entryValue = entry.tag;
                    builder.append(separator);
                    String name = (String) entry.next;
                    if (name != null) {
                        builder.append(name);
                        builder.append('=');
                    }

                    String s1;
                    if (entryValue != null && entryValue.getClass().isArray()) {
                        s1 = Arrays.deepToString(new Object[]{entryValue});
                        builder.append(s1, 1, s1.length() - 1);
                    } else {
                        builder.append(entryValue);
                    }

                    entry = (MultiTypeHolder) entry.value;
                    separator = ", ";
                }

                return builder.append('}').toString();
        }

        return super.toString();
    }


    /**
     * status defaults to 1, so only an explicit 0 yields PASSED. value takes "pred" from the first
     * age element, which is 0 if the key is absent; with no such element, value stays null. For
     * example, {"status":0,"age":[{"pred":27}]} gives PASSED and 27.
     */
    public static MultiTypeHolder fromJson(JSONObject jSONObject) {
        MultiTypeHolder result = new MultiTypeHolder(8);
        int optInt = jSONObject.optInt("status", 1);
        JSONArray optJSONArray = jSONObject.optJSONArray("age");
        if (optJSONArray != null && optJSONArray.length() > 0) {
            JSONObject optJSONObject = optJSONArray.optJSONObject(0);
            if (optJSONObject != null) {
                result.value = optJSONObject.optInt("pred");
            }
        }
        result.next = optInt == 0 ? facesdk.enums.ResultStatus.PASSED : facesdk.enums.ResultStatus.UNKNOWN;
        return result;
    }


    /**
     * i is an ImageFormat code: 34 is PRIVATE, 35 is YUV_420_888 and 256 is JPEG. Extra sizes are
     * added before exclusions, so a size in both lists ends up removed.
     */
    public final Size[] filterSizes(Size[] sizeArr, int i) {
        List<Size> arrayList = new ArrayList<>(Arrays.asList(sizeArr));
        if (this.tag != null) {
            Size[] extraSizes;
            if (i == 34 && "motorola".equalsIgnoreCase(Build.BRAND) && "moto e5 play".equalsIgnoreCase(Build.MODEL)) {
                extraSizes = new Size[]{new Size(1920, 1080), new Size(1440, 1080), new Size(1280, 720),
                        new Size(960, 720), new Size(864, 480), new Size(720, 480)};
            } else {
                extraSizes = new Size[0];
            }
            if (extraSizes.length > 0) {
                arrayList.addAll(Arrays.asList(extraSizes));
            }
        }
        // value must be the ExcludedSupportedSizesContainer set by the kind-0 constructor.
        ExcludedSupportedSizesContainer container = (ExcludedSupportedSizesContainer) this.value;
        z.ExcludedSupportedSizesQuirk quirk = z.DeviceQuirks.get(z.ExcludedSupportedSizesQuirk.class);
        // Sizes excluded on specific devices
        List<Size> arrayList2;

        // Without the ExcludedSupportedSizesQuirk, nothing is excluded.
        if (quirk == null) {


            arrayList2 = new ArrayList<Size>();
        } else {
            String cameraId = container.cameraId;
            if ("OnePlus".equalsIgnoreCase(Build.BRAND) && "OnePlus6".equalsIgnoreCase(Build.DEVICE)) {
                arrayList2 = new ArrayList<Size>();
                if (cameraId.equals("0") && i == 256) {
                    arrayList2.add(new Size(4160, 3120));
                    arrayList2.add(new Size(4000, 3000));
                }

            } else if ("OnePlus".equalsIgnoreCase(Build.BRAND) && "OnePlus6T".equalsIgnoreCase(Build.DEVICE)) {
                arrayList2 = new ArrayList<Size>();
                if (cameraId.equals("0") && i == 256) {
                    arrayList2.add(new Size(4160, 3120));
                    arrayList2.add(new Size(4000, 3000));
                }

            } else if ("HUAWEI".equalsIgnoreCase(Build.BRAND) && "HWANE".equalsIgnoreCase(Build.DEVICE)) {
                arrayList2 = new ArrayList<Size>();
                if (cameraId.equals("0") && (i == 34 || i == 35)) {
                    arrayList2.add(new Size(720, 720));
                    arrayList2.add(new Size(400, 400));
                }


            }else if(z.ExcludedSupportedSizesQuirk.isSamsungJ7PrimeApi27Above()){
                arrayList2 = new ArrayList<Size>();
                if (cameraId.equals("0")) {
                    if (i == 34) {
                        arrayList2.add(new Size(4128, 3096));
                        arrayList2.add(new Size(4128, 2322));
                        arrayList2.add(new Size(3088, 3088));
                        arrayList2.add(new Size(3264, 2448));
                        arrayList2.add(new Size(3264, 1836));
                        arrayList2.add(new Size(2048, 1536));
                        arrayList2.add(new Size(2048, 1152));
                        arrayList2.add(new Size(1920, 1080));
                    } else if (i == 35) {
                        arrayList2.add(new Size(4128, 2322));
                        arrayList2.add(new Size(3088, 3088));
                        arrayList2.add(new Size(3264, 2448));
                        arrayList2.add(new Size(3264, 1836));
                        arrayList2.add(new Size(2048, 1536));
                        arrayList2.add(new Size(2048, 1152));
                        arrayList2.add(new Size(1920, 1080));

                    }
                } else if (cameraId.equals("1") && (i == 34 || i == 35)) {
                    arrayList2.add(new Size(3264, 2448));
                    arrayList2.add(new Size(3264, 1836));
                    arrayList2.add(new Size(2448, 2448));
                    arrayList2.add(new Size(1920, 1920));
                    arrayList2.add(new Size(2048, 1536));
                    arrayList2.add(new Size(2048, 1152));
                    arrayList2.add(new Size(1920, 1080));

                }



            }else if(z.ExcludedSupportedSizesQuirk.isSamsungJ7Api27Above()){
                arrayList2 = new ArrayList<Size>();
                if (cameraId.equals("0")) {
                    if (i == 34) {
                        arrayList2.add(new Size(4128, 3096));
                        arrayList2.add(new Size(4128, 2322));
                        arrayList2.add(new Size(3088, 3088));
                        arrayList2.add(new Size(3264, 2448));
                        arrayList2.add(new Size(3264, 1836));
                        arrayList2.add(new Size(2048, 1536));
                        arrayList2.add(new Size(2048, 1152));
                        arrayList2.add(new Size(1920, 1080));
                    } else if (i == 35) {
                        arrayList2.add(new Size(2048, 1536));
                        arrayList2.add(new Size(2048, 1152));
                        arrayList2.add(new Size(1920, 1080));

                    }
                } else if (cameraId.equals("1") && (i == 34 || i == 35)) {
                    arrayList2.add(new Size(2576, 1932));
                    arrayList2.add(new Size(2560, 1440));
                    arrayList2.add(new Size(1920, 1920));
                    arrayList2.add(new Size(2048, 1536));
                    arrayList2.add(new Size(2048, 1152));
                    arrayList2.add(new Size(1920, 1080));

                }



            }else if("REDMI".equalsIgnoreCase(Build.BRAND) && "joyeuse".equalsIgnoreCase(Build.DEVICE)){

                arrayList2 = new ArrayList<Size>();
                if (cameraId.equals("0") && i == 256) {
                    arrayList2.add(new Size(9280, 6944));
                }


            }else{

                // With the quirk present but no matching device, the log is written and nothing is
                // excluded.
                Logger.warn("ExcludedSupportedSizesQuirk",
                        "Cannot retrieve list of supported sizes to exclude on this device.");
                arrayList2 = Collections.emptyList();
            }

        }
        // removeAll compares width and height, so every duplicate of an excluded size is removed.
        if (!arrayList2.isEmpty()) {
            arrayList.removeAll(arrayList2);
        }
        // An empty result is only logged, and the caller still receives a zero-length array.
        if (arrayList.isEmpty()) {
            Logger.warn("OutputSizesCorrector",
                    "Sizes array becomes empty after excluding problematic output sizes.");
        }
        return (Size[]) arrayList.toArray(new Size[0]);

    }


}
