/*
 * Subclass of Glide's RequestBuilder that adds no fields; options and the load model live in the
 * superclass. Every override except getDownloadOnlyRequest calls the matching superclass method
 * and casts the result to GlideRequestBuilder, so chained calls keep this type at runtime although
 * most signatures still declare RequestBuilder or BaseRequestOptions. The casts succeed only while
 * the superclass returns this builder or a copy of the same class; a result of another class would
 * throw ClassCastException. getDownloadOnlyRequest is the one method that builds a new instance
 * itself.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;
import java.util.List;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
    /**
     * Copy-style constructor: builds a builder for transcode class cls from an existing
     * RequestBuilder, used by getDownloadOnlyRequest to derive a File builder from this one.
     */
    public GlideRequestBuilder(Class cls, RequestBuilder requestBuilder) {
        super(cls, requestBuilder);
    }

    @Override
    public final RequestBuilder apply(BaseRequestOptions requestOptions) {
        // Merges the given options into this builder; the result is cast back so callers can keep
        // chaining GlideRequestBuilder methods.
        return (GlideRequestBuilder) super.apply(requestOptions);
    }

    @Override
    public final RequestBuilder clone() {
        // The superclass copy must keep this class for the cast to pass; callers use it to vary
        // options without changing this builder.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public final BaseRequestOptions error(Drawable drawable) {
        // Drawable shown when the load fails; the int overload below takes a resource id instead.
        return (GlideRequestBuilder) super.error(drawable);
    }

    @Override
    public final BaseRequestOptions fallback(Drawable drawable) {
        // Drawable shown when the model is null.
        return (GlideRequestBuilder) super.fallback(drawable);
    }

    @Override
    public final RequestBuilder getDownloadOnlyRequest() {
        // Builds a new builder with transcode class File, derived from this one, and applies
        // RequestBuilder.DOWNLOAD_ONLY_OPTIONS to it through applyFromSuper, so the request yields
        // the downloaded File instead of a decoded resource.
        return (GlideRequestBuilder) new GlideRequestBuilder<>(File.class, this).applyFromSuper(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    public final BaseRequestOptions optionalTransform(Transformation transformation) {
        // Optional transforms apply only when the decoded resource type supports them and are
        // skipped otherwise, unlike transform, which fails for unsupported types.
        return (GlideRequestBuilder) super.optionalTransform(transformation);
    }

    @Override
    public final BaseRequestOptions override(int width, int height) {
        // Target size in pixels for width and height; decoding and transformations use it instead
        // of the view size.
        return (GlideRequestBuilder) super.override(width, height);
    }

    @Override
    public final BaseRequestOptions placeholder(Drawable drawable) {
        // Drawable shown while the load is in progress.
        return (GlideRequestBuilder) super.placeholder(drawable);
    }

    @Override
    public final RequestBuilder thumbnail(RequestBuilder requestBuilder) {
        // Loads the given request as a thumbnail alongside the main one, shown until the main one
        // finishes.
        return (GlideRequestBuilder) super.thumbnail(requestBuilder);
    }

    @Override
    public final BaseRequestOptions transform(Transformation transformation) {
        // Required transformation; unlike optionalTransform it is not silently skipped for unknown
        // resource types.
        return (GlideRequestBuilder) super.transform(transformation);
    }

    public GlideRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        // Main constructor, called with the Glide instance, the owning RequestManager, the
        // transcode class and a Context.
        super(glide, requestManager, cls, context);
    }

    @Override
    public final BaseRequestOptions error(int resourceId) {
        return (GlideRequestBuilder) super.error(resourceId);
    }

    @Override
    public final BaseRequestOptions fallback(int resourceId) {
        return (GlideRequestBuilder) super.fallback(resourceId);
    }

    @Override
    public final BaseRequestOptions optionalTransform(Class cls, Transformation transformation) {
        return (GlideRequestBuilder) super.optionalTransform(cls, transformation);
    }

    @Override
    public final BaseRequestOptions override(int size) {
        // Square override: the one size is used for both width and height, e.g. 200 gives 200x200.
        return (GlideRequestBuilder) super.override(size);
    }

    @Override
    public final BaseRequestOptions placeholder(int resourceId) {
        return (GlideRequestBuilder) super.placeholder(resourceId);
    }

    @Override
    @SafeVarargs
    public final RequestBuilder thumbnail(RequestBuilder... requestBuilders) {
        // Several thumbnails at once; @SafeVarargs is allowed here because the method is final.
        return (GlideRequestBuilder) super.thumbnail(requestBuilders);
    }

    @Override
    public final BaseRequestOptions transform(Transformation[] transformations) {
        // Applies all given transformations in order, each to the output of the one before.
        return (GlideRequestBuilder) super.transform(transformations);
    }

    @Override
    public final RequestBuilder error(RequestBuilder requestBuilder) {
        // Request started only if the main load fails.
        return (GlideRequestBuilder) super.error(requestBuilder);
    }

    @Override
    public final RequestBuilder load(Object model) {
        return (GlideRequestBuilder) super.load(model);
    }

    @Override
    public final RequestBuilder thumbnail(List list) {
        // Thumbnails taken from a list of requests.
        return (GlideRequestBuilder) super.thumbnail(list);
    }

    @Override
    public final BaseRequestOptions transform(Class cls, Transformation transformation) {
        return (GlideRequestBuilder) super.transform(cls, transformation);
    }

    @Override
    public final RequestBuilder error(Object model) {
        return (GlideRequestBuilder) super.error(model);
    }

    @Override
    @Deprecated
    public final RequestBuilder thumbnail(float sizeMultiplier) {
        // Deprecated multiplier form: the thumbnail loads this same model at the given fraction of
        // the target size, e.g. 0.25 for a quarter.
        return (GlideRequestBuilder) super.thumbnail(sizeMultiplier);
    }

    @Override
    public final RequestBuilder load(Bitmap bitmap) {
        return (GlideRequestBuilder) super.load(bitmap);
    }

    @Override
    public final RequestBuilder load(Drawable drawable) {
        return (GlideRequestBuilder) super.load(drawable);
    }

    @Override
    public final RequestBuilder load(Uri uri) {
        return (GlideRequestBuilder) super.load(uri);
    }

    @Override
    public final RequestBuilder load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public final RequestBuilder load(Integer resourceId) {
        return (GlideRequestBuilder) super.load(resourceId);
    }

    @Override
    @Deprecated
    public final RequestBuilder load(URL url) {
        return (GlideRequestBuilder) super.load(url);
    }

    @Override
    public final RequestBuilder load(byte[] bytes) {
        return (GlideRequestBuilder) super.load(bytes);
    }

    @Override
    public final RequestBuilder addListener(RequestListener requestListener) {
        // Adds a listener alongside any set earlier, whereas listener below replaces them.
        return (GlideRequestBuilder) super.addListener(requestListener);
    }

    @Override
    public final BaseRequestOptions autoClone() {
        // Makes later option changes on a locked builder act on a clone instead of throwing.
        return (GlideRequestBuilder) super.autoClone();
    }

    @Override
    public final GlideRequestBuilder<TranscodeType> load(String str) {
        // The only override declaring GlideRequestBuilder<TranscodeType> as its return type, so
        // callers get the subclass type without a cast.
        return (GlideRequestBuilder) super.load(str);
    }

    @Override
    public final BaseRequestOptions centerCrop() {
        return (GlideRequestBuilder) super.centerCrop();
    }

    @Override
    public final BaseRequestOptions centerInside() {
        return (GlideRequestBuilder) super.centerInside();
    }

    @Override
    public final BaseRequestOptions circleCrop() {
        return (GlideRequestBuilder) super.circleCrop();
    }

    @Override
    public final BaseRequestOptions decode(Class cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override
    public final BaseRequestOptions disallowHardwareConfig() {
        // Keeps bitmaps out of hardware-backed memory, needed when pixels must be read back on the
        // CPU.
        return (GlideRequestBuilder) super.disallowHardwareConfig();
    }

    @Override
    public final BaseRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestBuilder) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public final BaseRequestOptions dontAnimate() {
        return (GlideRequestBuilder) super.dontAnimate();
    }

    @Override
    public final BaseRequestOptions dontTransform() {
        return (GlideRequestBuilder) super.dontTransform();
    }

    @Override
    public final BaseRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (GlideRequestBuilder) super.downsample(downsampleStrategy);
    }

    @Override
    public final BaseRequestOptions encodeFormat(Bitmap.CompressFormat compressFormat) {
        return (GlideRequestBuilder) super.encodeFormat(compressFormat);
    }

    @Override
    public final BaseRequestOptions encodeQuality(int quality) {
        // Quality from 0 to 100 used when encoding into the cache with a lossy format.
        return (GlideRequestBuilder) super.encodeQuality(quality);
    }

    @Override
    public final BaseRequestOptions fitCenter() {
        return (GlideRequestBuilder) super.fitCenter();
    }

    @Override
    public final BaseRequestOptions format(DecodeFormat decodeFormat) {
        return (GlideRequestBuilder) super.format(decodeFormat);
    }

    @Override
    public final BaseRequestOptions frame(long frameTime) {
        // Frame time in microseconds for decoding a single frame from video.
        return (GlideRequestBuilder) super.frame(frameTime);
    }

    @Override
    public final RequestBuilder listener(RequestListener requestListener) {
        // Replaces all earlier listeners with this one.
        return (GlideRequestBuilder) super.listener(requestListener);
    }

    @Override
    public final BaseRequestOptions lock() {
        // After lock, further option changes throw unless autoClone was called.
        return (GlideRequestBuilder) super.lock();
    }

    @Override
    public final BaseRequestOptions onlyRetrieveFromCache(boolean flag) {
        // With true, the load fails instead of fetching when no cached copy exists.
        return (GlideRequestBuilder) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public final BaseRequestOptions optionalCenterCrop() {
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final BaseRequestOptions optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public final BaseRequestOptions optionalCircleCrop() {
        return (GlideRequestBuilder) super.optionalCircleCrop();
    }

    @Override
    public final BaseRequestOptions optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public final BaseRequestOptions priority(Priority priority) {
        return (GlideRequestBuilder) super.priority(priority);
    }

    @Override
    public final BaseRequestOptions set(Option option, Object value) {
        return (GlideRequestBuilder) super.set(option, value);
    }

    @Override
    public final BaseRequestOptions signature(Key key) {
        return (GlideRequestBuilder) super.signature(key);
    }

    @Override
    public final BaseRequestOptions sizeMultiplier(float sizeMultiplier) {
        // Scales the target size, e.g. 0.5 with a 400x300 target decodes at 200x150.
        return (GlideRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public final BaseRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override
    public final BaseRequestOptions theme(Resources.Theme theme) {
        return (GlideRequestBuilder) super.theme(theme);
    }

    @Override
    public final BaseRequestOptions timeout(int timeoutMs) {
        // Timeout in milliseconds for remote fetches.
        return (GlideRequestBuilder) super.timeout(timeoutMs);
    }

    @Override
    @Deprecated
    public final BaseRequestOptions transforms(Transformation[] transformations) {
        // Deprecated alias of transform with several transformations.
        return (GlideRequestBuilder) super.transforms(transformations);
    }

    @Override
    public final RequestBuilder transition(TransitionOptions transitionOptions) {
        // Animation run when the resource is shown.
        return (GlideRequestBuilder) super.transition(transitionOptions);
    }

    @Override
    public final BaseRequestOptions useAnimationPool(boolean flag) {
        return (GlideRequestBuilder) super.useAnimationPool(flag);
    }

    @Override
    public final BaseRequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequestBuilder) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    // Applies the options through RequestBuilder's own implementation.
    private RequestBuilder applyFromSuper(BaseRequestOptions requestOptions) {
        return super.apply(requestOptions);
    }
}
