/*
 * Downloads or receives a JSON model description, builds a model from it, and tracks progress in
 * the encoded state field. One of the init methods configures the host. A load method
 * (loadFromUrl, requestLoad, load, beginLoad) opens a ResourceEntry through the renderer and sets
 * state to 0. Repeated calls to a poll method (pollPending, loadPending, stepPending,
 * dispatchLoad, processPending) then run onDownloadComplete while state is 0. That step parses the
 * bytes, builds the model and moves state to 1 or 2. While state is 1, most poll methods call
 * updateState, which waits for each entry's resource before settling the state. The accessors read
 * the built model and need it to be non-null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds one model load at a time: every load method drops the previous download reference before
 * opening a new one.
 */
public class ModelLoader {
    /**
     * Plain state codes, compared against the decoded state; for example the poll switches test
     * STATE_IDLE and STATE_PENDING after multiplying state by 1586113765.
     */
    static final int STATE_ERROR = 6;
    public static final int STATE_READY = 2;
    public static Archive modelRegistry;
    static final int STATE_PENDING = 1;
    public static final int STATE_LOADED = 3;
    static final int STATE_CLOSED = 7;
    static final int STATE_IDLE = 0;
    public static final int STATE_NONE = -1;
    static final int OFFSET = -50;
    // Kept encoded; the plain value is state * 1586113765
    int state = 504647443;
    // Kept encoded as version * 1251321809
    int version = 0;
    /**
     * Created by an init method from ResolveTask.defaultValue and configured by Host.setup; the
     * four host getters all return this same reference.
     */
    Host host;
    /**
     * Built model whose lists, maps, title and text the accessors return; those accessors throw if
     * it is still null.
     */
    CharFilter model;
    String url;
    String key;
    /**
     * Used as the URL that load opens and passed to ModelBuilder.build for version-2 data; load
     * methods overwrite it only with a non-empty value.
     */
    String path;
    /**
     * In-flight resource; onDownloadComplete does nothing while it is null, and it is set to null
     * once its data has been consumed or has failed.
     */
    ResourceEntry download;

    public ModelLoader() {
    }

    /**
     * Parses a JSON string given directly instead of downloaded bytes, using the same version
     * check and CharFilter.parse step as a download. The result reflects the final decoded state.
     */
    public boolean parseResponse(String response, HalfZ renderer) {
        try {
            JsonContentBuilder modelJson = new JsonContentBuilder(response.getBytes());
            JSONObject json = modelJson.getJsonView(-1611315571);

            int version;
            try {
                version = json.getInt("version");
                // The field keeps the encoded form; the plain local version is what
                // CharFilter.parse receives.
                this.version = version * 1251321809;
            } catch (Exception e) {
                // A missing or non-integer "version" key discards the download and sets an error
                // code; 1267082638 equals 6 * -504647443 mod 2^32 and so decodes to STATE_ERROR.
                clearDownload(-1412414207);
                state = 1267082638;
                return false;
            }

            if (!CharFilter.parse(model, json, version, renderer, 1382104132)) {
                state = 1267082638;
                return false;
            }

            // Since 504647443 * 1586113765 is -1 mod 2^32, 1 * -504647443 decodes to 1
            // (STATE_PENDING, entries still to check) and 2 * -504647443 decodes to 2
            // (STATE_READY, no entries).
            state = (!model.entries.isEmpty() ? 1 : 2) * -504647443;

        } catch (UnsupportedEncodingException ex) {
            state = 1267082638;
        }

        // Decoded states -1, 0, 1 and 2 give true; the error code decodes to 6 and gives false.
        return this.state * 1586113765 < 3;
    }

    /**
     * Starts a download from key, which is taken as the URL. It needs a non-empty key and a
     * renderer. Setting state to 0 makes the next poll run onDownloadComplete. path must be
     * non-null because isEmpty is called on it. An empty path keeps the previous one.
     */
    public boolean loadFromUrl(String key, String path, HalfZ renderer) {
        if (key == null || key.isEmpty())
            return false;
        if (renderer == null)
            return false;

        // Drops any earlier download first, so a stale resource is never parsed for the new URL.
        clearDownload(990426824);

        try {
            this.url = key;
            download = renderer.openResource(new URL(url), (byte) -26);
            state = 0;
        } catch (MalformedURLException e) {
            clearDownload(7354012);
            // -2018589772 equals 4 * -504647443, so it decodes to 4; no download remains after
            // this.
            state = -2018589772;
            return false;
        }

        if (!path.isEmpty()) {
            this.path = path;
        }

        return true;
    }

    /**
     * Same steps and results as loadFromUrl; only the byte passed to openResource differs.
     */
    public boolean requestLoad(String key, String path, HalfZ renderer) {
        if (key == null || key.isEmpty())
            return false;
        if (renderer == null)
            return false;

        clearDownload(908553738);

        try {
            this.url = key;
            download = renderer.openResource(new URL(url), (byte) -122);
            state = 0;
        } catch (MalformedURLException e) {
            clearDownload(653002568);
            state = -2018589772;
            return false;
        }

        if (!path.isEmpty()) {
            this.path = path;
        }

        return true;
    }

    /**
     * Stores key in this.key and opens the URL held in this.path. It stores the url argument in
     * this.url when that argument is non-empty. Any guard at or below 944299813 throws
     * IllegalStateException on every path except a null key, which returns false at once. Runtime
     * exceptions come back wrapped by MapRegion3.wrapException with the tag "mv.ao()".
     */
    public boolean load(String key, String url, HalfZ renderer, int guard) {
        if (key != null) {
            try {
                if (guard <= 944299813)
                    throw new IllegalStateException();
                if (!key.isEmpty()) {
                    if (renderer == null) {
                        if (guard <= 944299813)
                            throw new IllegalStateException();
                        return false;
                    }

                    clearDownload(-981577032);

                    try {
                        this.key = key;
                        // Opens the stored path, not the url argument
                        download = renderer.openResource(new URL(this.path), (byte) 36);
                        state = 0;
                    } catch (MalformedURLException e) {
                        clearDownload(-249549063);
                        // Decodes to 4, the same failure code the other load methods use for a
                        // malformed URL.
                        state = -2018589772;
                        return false;
                    }

                    if (!url.isEmpty()) {
                        if (guard <= 944299813)
                            throw new IllegalStateException();
                        this.url = url;
                    }

                    return true;
                }
                if (guard <= 944299813)
                    throw new IllegalStateException();
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "mv.ao()");
            }
        }
        return false;
    }

    /**
     * Creates a default host, records configUrl as key and hands all three strings to Host.setup;
     * initFromKey and initFromKeys differ only in the byte given to ResolveTask.defaultValue.
     */
    public void init(String configUrl, String modelUrl, String configData) {
        host = ResolveTask.defaultValue((byte) 127);

        key = configUrl;
        Host.setup(host, configUrl, modelUrl, configData, -1468274631);
    }

    /**
     * Does the same parse as onDownloadComplete, without guard checks or exception wrapping.
     */
    void applyDownload(HalfZ renderer) {
        // Until the download reports the matching state, nothing changes, so a later call retries.
        if (download != null && download.isStateMatch((byte) 126)) {

            byte[] data = ResourceEntry.readData(download, 588926962);
            // Unreadable data is a failure: the download is dropped and state decodes to 4.
            if (data == null) {
                clearDownload(-1603840095);
                state = -2018589772;
                return;
            }

            try {
                JsonContentBuilder contentBuilder = new JsonContentBuilder(data);
                JSONObject json = contentBuilder.getJsonView(-1125028889);
                // A null JSON view returns with download and state untouched, so the next call
                // parses the same bytes again.
                if (json == null)
                    return;

                int version;
                try {
                    version = json.getInt("version");
                    this.version = version * 1251321809;
                } catch (Exception e) {
                    clearDownload(1433928639);
                    state = 1267082638;
                    return;
                }

                // Versions below 2 fill the existing model through CharFilter.parse. Version 2
                // builds a new model. Higher versions change neither, but the state still follows
                // the model check below.
                if (version < 2) {
                    if (!CharFilter.parse(this.model, json, version, renderer, -94944251)) {
                        state = 1267082638;
                    }
                } else if (version == 2) {
                    ModelBuilder m3 = Collision.createModelBuilder(-1630954745);
                    // Receives the encoded version field times 425070897, not the plain local
                    // version.
                    ModelBuilder.populate(m3, json, this.version * 425070897, renderer, 721737548);
                    // Build FINAL Model
                    this.model = ModelBuilder.build(m3, this.path, -346960107);

                    if (model == null) {
                        // A null build result sets 762435195, which is 7 * -504647443 mod 2^32 and
                        // decodes to STATE_CLOSED.
                        state = 762435195;
                    } else {
                        // Checks the new model's entry resources at once, before the state is
                        // overwritten.
                        updateState(45278960);
                        state = -504647443;
                    }
                }

                // Runs after every branch. Whenever a model exists it replaces whatever state was
                // just set, including the error code from a failed CharFilter.parse, with 1 or 2
                // depending on the entries.
                if (model != null) {
                    state = (!model.entries.isEmpty() ? 1 : 2) * -504647443;
                }

                // Clean up
                download = null;

            } catch (UnsupportedEncodingException ex) {
                clearDownload(-2010900607);
                state = 1267082638;
            }
        }
    }

    /**
     * Same effect as clearDownload, without the exception wrapping.
     */
    void resetDownload() {
        download = null;
    }

    public void initFromKey(String configUrl, String modelUrl, String configData) {
        host = ResolveTask.defaultValue((byte) 44);

        key = configUrl;
        Host.setup(host, configUrl, modelUrl, configData, -1468274631);
    }

    /**
     * Static form of parseResponse acting on the given loader's model, version and state fields.
     */
    public static boolean parseConfig(ModelLoader loader, String json, HalfZ renderer) {
        if (loader == null) {
            loader.init(json, json, json);
        }
        try {
            JsonContentBuilder c = new JsonContentBuilder(json.getBytes());
            JSONObject j = c.getJsonView(-397374989);

            int version;
            try {
                version = j.getInt("version");
                loader.version = version * 1251321809;
            } catch (Exception e) {
                loader.clearDownload(9509645);
                loader.state = 1267082638;
                return false;
            }

            if (!CharFilter.parse(loader.model, j, version, renderer, 2078447917)) {
                loader.state = 1267082638;
                return false;
            }

            loader.state = (!loader.model.entries.isEmpty() ? 1 : 2) * -504647443;

        } catch (UnsupportedEncodingException ex) {
            loader.state = 1267082638;
        }

        return loader.state * 1586113765 < 3;
    }

    /**
     * Decodes the state; guard is not read.
     */
    public int getStateCode(int guard) {
        try {
            return this.state * 1586113765;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.al()");
        }
    }

    /**
     * Returns the model's array itself, so changes by the caller show in the model.
     */
    public float[] getMatrix(int guard) {
        try {
            return model.matrix;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.aa()");
        }
    }

    /**
     * Copies every field except download. The copy shares host and model with the original but has
     * no in-flight resource, so polling it cannot reparse.
     */
    public ModelLoader(ModelLoader other) {
        if (other == null)
            return;

        host = other.host;
        model = other.model;
        state = other.state;
        url = other.url;
        key = other.key;
        path = other.path;
        download = null;
        version = other.version;
    }

    /**
     * getContext, getOwner, getHost and getHostAt all return the same host reference.
     */
    public Host getContext() {
        return host;
    }

    public Host getOwner() {
        return host;
    }

    public Host getHost() {
        return host;
    }

    public Host getHostAt(int guard) {
        try {
            return host;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.ax()");
        }
    }

    /**
     * Returns the model's list itself, as do getItemList, getSections, getEntryList and
     * getEntries.
     */
    public ArrayList getList(byte guard) {
        try {
            return model.items;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.ay()");
        }
    }

    public ArrayList getItemList() {
        return model.items;
    }

    public ArrayList getSections(int guard) {
        try {
            return model.sections;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.av()");
        }
    }

    public ArrayList getEntryList() {
        return model.entries;
    }

    public ArrayList getEntries(byte guard) {
        try {
            return model.entries;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.am()");
        }
    }

    /**
     * Delegates to model.getText with a fixed argument; getBody, getDisplayText, getFooter and
     * getLabel differ only in that argument.
     */
    public String getSummary() {
        return model.getText(-1056837241);
    }

    public int getStatusCode() {
        return state * 1586113765;
    }

    /**
     * Gives null when the name is absent; getStringFor and lookupString do the same lookup.
     */
    public String getStringField(String name) {
        return model.strings.containsKey(name) ? (String) model.strings.get(name) : null;
    }

    /**
     * Static variant of load: it opens the url argument and stores it in url, and stores a
     * non-empty path in path. Guards at or below 944299813 throw, and wrapping uses the tag
     * "mv.ao()".
     */
    public static boolean beginLoad(ModelLoader loader, String url, String path, HalfZ renderer, int guard) {
        if (loader == null) {
            return loader.load(url, url, renderer, guard);
        }
        if (url != null) {
            try {
                if (guard <= 944299813)
                    throw new IllegalStateException();
                if (!url.isEmpty()) {
                    if (renderer == null) {
                        if (guard <= 944299813)
                            throw new IllegalStateException();
                        return false;
                    }

                    loader.clearDownload(-981577032);

                    try {
                        loader.url = url;
                        loader.download = renderer.openResource(new URL(loader.url), (byte) 36);
                        loader.state = 0;
                    } catch (MalformedURLException e) {
                        loader.clearDownload(-249549063);
                        loader.state = -2018589772;
                        return false;
                    }

                    // path must be non-null here, since isEmpty is called before the guard check.
                    if (!path.isEmpty()) {
                        if (guard <= 944299813)
                            throw new IllegalStateException();
                        loader.path = path;
                    }

                    return true;
                }
                if (guard <= 944299813)
                    throw new IllegalStateException();
            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "mv.ao()");
            }
        }
        return false;
    }

    public String getStringFor(String key) {
        return model.strings.containsKey(key) ? (String) model.strings.get(key) : null;
    }

    public String lookupString(String key) {
        return model.strings.containsKey(key) ? (String) model.strings.get(key) : null;
    }

    /**
     * Gives -1 for an absent key.
     */
    public int getIntValueFor(String key) {
        return model.intValues.containsKey(key) ? (Integer) model.intValues.get(key) : -1;
    }

    /**
     * isLoaded, hasModel, hasModelReady and hasData all only test whether a model has been built
     * or assigned.
     */
    public static boolean isLoaded(ModelLoader loader) {
        return loader.model != null;
    }

    public boolean hasModel() {
        return this.model != null;
    }

    public boolean hasModelReady(int guard) {
        try {
            return model != null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.au()");
        }
    }

    public void initFromKeys(String configUrl, String modelUrl, String configData) {
        host = ResolveTask.defaultValue((byte) 74);

        key = configUrl;
        Host.setup(host, configUrl, modelUrl, configData, -1468274631);
    }

    /**
     * Same as parseResponse, except that guard 376276781 throws when parsing fails or when entries
     * are non-empty. Runtime exceptions are wrapped with the tag "mv.aq()".
     */
    public boolean parseBody(String response, HalfZ renderer, int guard) {
        try {
            try {
                JsonContentBuilder c = new JsonContentBuilder(response.getBytes());
                JSONObject json = c.getJsonView(-1722813073);

                int version;
                try {
                    version = json.getInt("version");
                    this.version = version * 1251321809;
                } catch (Exception e) {
                    clearDownload(754553372);
                    state = 1267082638;
                    return false;
                }

                if (!CharFilter.parse(model, json, version, renderer, 103040417)) {
                    if (guard == 376276781)
                        throw new IllegalStateException();
                    state = 1267082638;
                    return false;
                }

                int next;
                if (!model.entries.isEmpty()) {
                    if (guard == 376276781)
                        throw new IllegalStateException();
                    next = 1;
                } else {
                    next = 2;
                }
                // Produces encoded 1 or 2, exactly as in parseResponse.
                state = next * -504647443;

            } catch (UnsupportedEncodingException ex) {
                state = 1267082638;
            }

            return this.state * 1586113765 < 3;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.aq()");
        }
    }

    public String getCaption() {
        return model.title;
    }

    public String getTitle(byte guard) {
        try {
            return model.title;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.aj()");
        }
    }

    public String getBody() {
        return model.getText(-2071894891);
    }

    public String getDisplayText(byte guard) {
        try {
            return model.getText(-2071555883);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.an()");
        }
    }

    public String getFooter() {
        return model.getText(-1555961637);
    }

    public String getLabel() {
        return model.getText(-747324437);
    }

    /**
     * Returns STATE_NONE (-1) for an absent name. A guard of -1 or below throws only when the name
     * is present.
     */
    public int getIntValue(String name, byte guard) {
        try {
            if (model.intValues.containsKey(name)) {
                if (guard <= -1)
                    throw new IllegalStateException();
                return (Integer) model.intValues.get(name);
            }
            return STATE_NONE;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.as()");
        }
    }

    /**
     * Returns null for an absent name; a guard at or below -763113383 throws only when the name is
     * present.
     */
    public String getStringValue(String name, int guard) {
        try {
            if (model.strings.containsKey(name)) {
                if (guard <= -763113383)
                    throw new IllegalStateException();
                return (String) model.strings.get(name);
            }
            return null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.ad()");
        }
    }

    /**
     * Same setup as the three-string init, with json and path passed as the second and third
     * strings.
     */
    public void init(String key, String json, String path, byte guard) {
        try {
            host = ResolveTask.defaultValue((byte) 23);
            this.key = key;
            Host.setup(host, key, json, path, -1468274631);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.ai()");
        }
    }

    public boolean hasData() {
        return this.model != null;
    }

    /**
     * Works in two passes. The first returns early unless every entry's non-null resource matches
     * the state byte. The second sets state to 2 at the first entry with non-empty data. Otherwise
     * the download is dropped and 1771730081, which is 5 * -504647443 and so decodes to 5, is
     * stored. Entries must be TextFormatter instances or the cast throws.
     */
    void checkEntries() {
        for (Object o : model.entries) {
            ResourceEntry r = ((TextFormatter) o).renderer;
            if (r != null && !r.isStateMatch((byte) 121)) {
                return;
            }
        }

        for (Object o : model.entries) {
            ResourceEntry r = ((TextFormatter) o).renderer;
            if (r != null) {
                byte[] data = ResourceEntry.readData(r, -343476816);
                if (data != null && data.length > 0) {
                    state = -1009294886;
                    return;
                }
            }
        }
        clearDownload(87947115);
        state = 1771730081;
    }

    /**
     * Same two passes as checkEntries with a different state byte, ending in a different final
     * code when no entry has data.
     */
    void updateReadyState() {
        for (Object o : model.entries) {
            ResourceEntry r = ((TextFormatter) o).renderer;
            if (r != null && !r.isStateMatch((byte) 80)) {
                return;
            }
        }

        for (Object o : model.entries) {
            ResourceEntry r = ((TextFormatter) o).renderer;
            if (r != null) {
                byte[] data = ResourceEntry.readData(r, -1734373308);
                if (data != null && data.length > 0) {
                    state = -1009294886;
                    return;
                }
            }
        }
        clearDownload(1479552644);
        state = 1279346804;
    }

    /**
     * Looks up param in the table and returns its int when the node is an IntValue. A null table
     * or a missing node gives defaultValue. A node of another type raises
     * IllegalArgumentException. Every path throws for a guard of -1 or below.
     */
    static int getIntArg(NodeHashTable table, int param, int defaultValue, byte guard) {
        try {
            if (table == null) {
                if (guard <= -1)
                    throw new IllegalStateException();
            } else {
                LinkedNode3 node = table.findNode(param);
                if (node != null) {
                    if (!(node instanceof IntValue))
                        throw new IllegalArgumentException("Unable to return int for param " + param + " not of type INT");

                    if (guard <= -1)
                        throw new IllegalStateException();

                    IntValue iv = (IntValue) node;
                    return iv.value;
                }
                if (guard <= -1)
                    throw new IllegalStateException();
            }
            return defaultValue;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.ao()");
        }
    }

    /**
     * Only drops the reference; guard is not read.
     */
    void clearDownload(int guard) {
        try {
            download = null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.af()");
        }
    }

    /**
     * State 0 runs onDownloadComplete. Unlike pollPending, state 1 only drops the download without
     * calling updateState, so the state stays 1. Other states do nothing.
     */
    public void processPending(HalfZ renderer, int guard) {
        try {
            switch (this.state * 1586113765) {
                case STATE_IDLE:
                    this.onDownloadComplete(renderer, 445896484);
                    break;
                case STATE_PENDING:
                    this.clearDownload(45278960);
                    break;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.ag()");
        }
    }

    /**
     * The usual poll step: call it repeatedly. State 0 parses a finished download and state 1
     * checks entry resources; loadPending and stepPending behave the same.
     */
    public void pollPending(HalfZ renderer) {

        switch (this.state * 1586113765) {
            case STATE_IDLE:
                this.onDownloadComplete(renderer, 1863300213);
                break;
            case STATE_PENDING:
                this.updateState(45278960);
                break;
        }
    }

    /**
     * Settles a model that has entries: it waits until each entry's resource is ready, then picks
     * the final code. guard must be 45278960; any other value throws at the first entry. With no
     * entries both loops are skipped and the state goes straight to 5.
     */
    void updateState(int guard) {
        try {
            // ---- wait for children to be ready ----
            for (Object o : model.entries) {
                if (guard != 45278960)
                    throw new IllegalStateException();

                ResourceEntry r = ((TextFormatter) o).renderer;
                // Entries without a resource are ignored in both passes.
                if (r == null)
                    continue;

                if (guard != 45278960)
                    return;

                // One resource not yet ready ends this call with the state unchanged, so the next
                // poll retries.
                if (!r.isStateMatch((byte) 34))
                    return;

            }

            // ---- look for a child with data ----
            for (Object o : model.entries) {
                if (guard != 45278960)
                    throw new IllegalStateException();

                ResourceEntry r = ((TextFormatter) o).renderer;
                if (r != null) {
                    if (guard != 45278960)
                        return;

                    byte[] data = ResourceEntry.readData(r, 1306802006);
                    if (data != null) {
                        if (guard != 45278960)
                            throw new IllegalStateException();

                        // Zero-length data counts as no data.
                        if (data.length > 0) {
                            if (guard != 45278960)
                                throw new IllegalStateException();

                            // -1009294886 equals 2 * -504647443, so it decodes to STATE_READY.
                            this.state = -1009294886;
                            return;
                        }
                    }
                }
            }
            // No entry produced data: the download is dropped and 1771730081 decodes to 5.
            clearDownload(-765431545);
            state = 1771730081;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.ab()");
        }
    }

    void cancelDownload() {
        download = null;
    }

    void clearPending() {
        download = null;
    }

    public void loadPending(HalfZ renderer) {
        switch (this.state * 1586113765) {
            case STATE_IDLE:
                this.onDownloadComplete(renderer, -91271246);
                break;
            case STATE_PENDING:
                this.updateState(45278960);
                break;
        }
    }

    public void stepPending(HalfZ renderer) {
        switch (this.state * 1586113765) {
            case STATE_IDLE:
                this.onDownloadComplete(renderer, 1754783343);
                break;
            case STATE_PENDING:
                this.updateState(45278960);
                break;
        }
    }

    /**
     * Static decode of the loader's state; guard is not read.
     */
    public static int readState(ModelLoader loader, int guard) {
        if (loader == null) {
            loader.getStateCode(guard);
        }
        try {
            return loader.state * 1586113765;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.al()");
        }
    }

    public static int getState(ModelLoader loader) {
        return loader.state * 1586113765;
    }

    public static boolean isModelReady(ModelLoader loader, int guard) {
        if (loader == null) {
            return loader.hasModelReady(guard);
        }
        try {
            return loader.model != null;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.au()");
        }
    }

    /**
     * Static poll step matching pollPending, with runtime exceptions wrapped with the tag
     * "mv.ag()".
     */
    public static void dispatchLoad(ModelLoader loader, HalfZ renderer, int guard) {
        if (loader == null) {
            loader.processPending(renderer, guard);
            return;
        }
        try {
            switch (loader.state * 1586113765) {
                case STATE_IDLE:
                    loader.onDownloadComplete(renderer, 445896484);
                    break;
                case STATE_PENDING:
                    loader.updateState(45278960);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.ag()");
        }
    }

    public int getPendingState() {
        return state * 1841024601;
    }

    /**
     * Guarded form of applyDownload. Once the download matches, it reads the bytes, parses JSON
     * and builds the model by version. Any guard at or below -157134684 throws as soon as a
     * download exists. Runtime exceptions are wrapped with the tag "mv.aw()".
     */
    void onDownloadComplete(HalfZ renderer, int guard) {
        try {
            if (download == null) {
                return;
            } else {
                if (guard <= -157134684) {
                    throw new IllegalStateException();
                }

                // Not ready yet: the state stays 0, so the next poll comes back here.
                if (!download.isStateMatch((byte) 112)) {
                    if (guard <= -157134684) {
                        throw new IllegalStateException();
                    }
                } else {
                    byte[] data = ResourceEntry.readData(download, 168445080);
                    if (data == null) {
                        clearDownload(-1876500666);
                        // Decodes to 4; the dropped download keeps later polls from retrying.
                        state = -2018589772;
                        return;
                    }

                    try {
                        JsonContentBuilder contentBuilder = new JsonContentBuilder(data);
                        JSONObject json = contentBuilder.getJsonView(-1277000598);
                        if (json == null)
                            return;

                        int version;
                        try {
                            version = json.getInt("version");
                            this.version = version * 1251321809;
                        } catch (Exception e) {
                            clearDownload(1193789271);
                            state = 1267082638;
                            return;
                        }

                        if (version < 2) {
                            if (guard <= -157134684) {
                                throw new IllegalStateException();
                            }
                            if (!CharFilter.parse(this.model, json, version, renderer, 271131727)) {
                                if (guard <= -157134684) {
                                    return;
                                }

                                state = 1267082638;
                            }
                        } else if (version == 2) {
                            ModelBuilder m3 = Collision.createModelBuilder(-1630954745);
                            // Receives the encoded version times 425070897, as in applyDownload.
                            ModelBuilder.populate(m3, json, this.version * 425070897, renderer, 721737548);
                            // Build FINAL Model
                            this.model = ModelBuilder.build(m3, this.path, -346960107);
                            if (model == null) {
                                state = 762435195;
                            } else {
                                if (guard <= -157134684) {
                                    throw new IllegalStateException();
                                }

                                // Checks entry resources right after the build; the assignment
                                // below and the model check that follows still replace the
                                // resulting state.
                                updateState(45278960);
                                state = -504647443;
                            }
                        }

                        // A non-null model always ends here with decoded 1 (entries to check) or 2
                        // (none). For example, a built model with three entries gets 1, and the
                        // next poll hands it to updateState.
                        if (model != null) {
                            state = (!model.entries.isEmpty() ? 1 : 2) * -504647443;
                        }

                        // Clean up
                        download = null;

                    } catch (UnsupportedEncodingException ex) {
                        clearDownload(-1392124265);
                        state = 1267082638;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "mv.aw()");
        }
    }

}
