/*
 * Stand-in for libhdvk, the Vulkan library behind rs117.hd.vulkan.VkNative. There is no GPU here:
 * it keeps what it is given (programs, buffers, vertex layouts, images with their RGBA8 texels,
 * framebuffers) and answers from that. Clears, uploads, blits, resolves and read-backs work on the
 * stored texels; draws are decoded and checked but not rasterized. When the system property
 * hdvk.trace names a file at init, every op of the streams handed to execute is written there, one
 * line each. Built by build.sh beside this file.
 */
#define _POSIX_C_SOURCE 200809L
#include <jni.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* Op codes of the stream that Vk writes. */
enum
{
	OP_PROGRAM = 1, OP_LAYOUT, OP_STATE, OP_VIEWPORT, OP_TEXTURE, OP_STORAGE, OP_UBO, OP_DRAW,
	OP_DRAW_INDEXED, OP_MULTI_DRAW, OP_PUSH, OP_DRAW_INSTANCED, OP_DEPTH_BIAS
};

enum { LOAD_CLEAR = 1 };
enum { SWAPCHAIN = -1 };
enum { MAX_ATTRIBS = 16, MAX_UNITS = 16 };

typedef struct
{
	char *vertex;
	char *fragment;
} Program;

typedef struct
{
	uint8_t *data;
	long size;
	int flags;
} Buf;

typedef struct
{
	int used;
	int buffer;
	int flags;
	int offset;
	int stride;
	int divisor;
} Attrib;

typedef struct
{
	Attrib attribs[MAX_ATTRIBS];
} Layout;

typedef struct
{
	int kind, width, height, depth, format, mips, samples, flags;
	int minLinear, magLinear, mipMode, wrapS, wrapT, wrapR, compare;
	float anisotropy;
	/* Level 0 of every layer, 4 bytes a texel, rows in y order. */
	uint8_t *texels;
} Image;

typedef struct
{
	int color, layer, depth, resolve;
} Framebuffer;

/* A table of objects by id; ids start at 1 and are not reused. */
typedef struct
{
	void **items;
	int count;
} Table;

static Table programs, buffers, layouts, images, framebuffers;
static char *lastError;
static char *programErrorText;
static int hasSurface;
static int vsync;
static int passFramebuffer;
static int inPass;
static int boundProgram;
static int boundLayout;
static int unitImages[MAX_UNITS];
static FILE *trace;

static void setText(char **slot, const char *format, ...)
{
	char text[512];
	va_list args;
	va_start(args, format);
	vsnprintf(text, sizeof text, format, args);
	va_end(args);
	free(*slot);
	*slot = strdup(text);
}

#define FAIL(...) setText(&lastError, __VA_ARGS__)

static int tableAdd(Table *table, void *item)
{
	void **items = realloc(table->items, sizeof(void *) * (table->count + 1));
	if (!items)
		return 0;
	table->items = items;
	table->items[table->count++] = item;
	return table->count;
}

static void *tableGet(Table *table, int id)
{
	return id > 0 && id <= table->count ? table->items[id - 1] : NULL;
}

static void *tableTake(Table *table, int id)
{
	void *item = tableGet(table, id);
	if (item)
		table->items[id - 1] = NULL;
	return item;
}

static void freeImage(Image *image)
{
	if (image)
		free(image->texels);
	free(image);
}

static void freeProgram(Program *program)
{
	if (program)
	{
		free(program->vertex);
		free(program->fragment);
	}
	free(program);
}

static void freeBuf(Buf *buf)
{
	if (buf)
		free(buf->data);
	free(buf);
}

static void clearTable(Table *table, void (*release)(void *))
{
	for (int i = 0; i < table->count; i++)
		release(table->items[i]);
	free(table->items);
	table->items = NULL;
	table->count = 0;
}

static void releaseImage(void *p) { freeImage(p); }
static void releaseProgram(void *p) { freeProgram(p); }
static void releaseBuf(void *p) { freeBuf(p); }
static void releasePlain(void *p) { free(p); }

static void resetAll(void)
{
	clearTable(&programs, releaseProgram);
	clearTable(&buffers, releaseBuf);
	clearTable(&layouts, releasePlain);
	clearTable(&images, releaseImage);
	clearTable(&framebuffers, releasePlain);
	free(lastError);
	lastError = NULL;
	free(programErrorText);
	programErrorText = NULL;
	hasSurface = vsync = inPass = passFramebuffer = boundProgram = boundLayout = 0;
	memset(unitImages, 0, sizeof unitImages);
	if (trace)
		fclose(trace);
	trace = NULL;
}

static jstring text(JNIEnv *env, const char *value)
{
	return value ? (*env)->NewStringUTF(env, value) : NULL;
}

static char *copyString(JNIEnv *env, jstring value)
{
	if (!value)
		return NULL;
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	char *copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	return copy;
}

static long layers(const Image *image)
{
	return image->depth > 0 ? image->depth : 1;
}

static uint8_t *texel(Image *image, int x, int y, int z)
{
	return image->texels + (((long) z * image->height + y) * image->width + x) * 4;
}

/* The color image a framebuffer draws to, or NULL. */
static Image *colorOf(Framebuffer *fb)
{
	return fb ? tableGet(&images, fb->color) : NULL;
}

static uint8_t unorm(float value)
{
	return (uint8_t) (value <= 0 ? 0 : value >= 1 ? 255 : value * 255 + 0.5f);
}

/* Reads a Java property, or NULL when unset. The caller frees it. */
static char *property(JNIEnv *env, const char *name)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
	return copyString(env, value);
}

JNIEXPORT jstring JNICALL Java_rs117_hd_vulkan_VkNative_init(JNIEnv *env, jclass cls, jstring cacheDir)
{
	resetAll();
	char *path = property(env, "hdvk.trace");
	if (path)
	{
		trace = fopen(path, "a");
		free(path);
		if (!trace)
			return text(env, "hdvk: cannot open the trace file");
	}
	return NULL;
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_shutdown(JNIEnv *env, jclass cls)
{
	resetAll();
}

JNIEXPORT jstring JNICALL Java_rs117_hd_vulkan_VkNative_lastError(JNIEnv *env, jclass cls)
{
	return text(env, lastError);
}

JNIEXPORT jstring JNICALL Java_rs117_hd_vulkan_VkNative_deviceName(JNIEnv *env, jclass cls)
{
	return text(env, "hdvk stand-in (no GPU)");
}

JNIEXPORT jint JNICALL Java_rs117_hd_vulkan_VkNative_limit(JNIEnv *env, jclass cls, jint which)
{
	long bytes = 0;
	switch (which)
	{
		case 0: return 4;           /* max samples */
		case 1: return 4096;        /* max 2D image size */
		case 2: return 256;         /* max array layers */
		case 3: return 256;         /* uniform buffer offset alignment */
		case 4: return 16;          /* max anisotropy */
		case 5: return 65536;       /* max uniform buffer range */
		case 6: case 7: return 0;   /* swapchain size: a stand-in window has none */
		case 8: return hasSurface;
		case 9:
			for (int i = 0; i < buffers.count; i++)
				if (buffers.items[i])
					bytes += ((Buf *) buffers.items[i])->size;
			for (int i = 0; i < images.count; i++)
				if (images.items[i])
				{
					Image *image = images.items[i];
					bytes += (long) image->width * image->height * layers(image) * 4;
				}
			return (jint) (bytes >> 20);
		case 10: return 128 << 20;  /* max storage buffer range */
		default: return 0;
	}
}

JNIEXPORT jboolean JNICALL Java_rs117_hd_vulkan_VkNative_setSurface(JNIEnv *env, jclass cls, jobject canvas)
{
	hasSurface = canvas != NULL;
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_invalidateSwapchain(JNIEnv *env, jclass cls)
{
	/* The stand-in's swapchain holds no images, so there is nothing to rebuild. */
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_setVsync(JNIEnv *env, jclass cls, jboolean on)
{
	vsync = on;
}

/* colorLoad is LOAD, CLEAR or DONT_CARE for the color attachment, loadOp the same for depth. */
JNIEXPORT jboolean JNICALL Java_rs117_hd_vulkan_VkNative_beginPass(JNIEnv *env, jclass cls, jint framebuffer,
	jint colorLoad, jfloat r, jfloat g, jfloat b, jfloat a, jint loadOp, jfloat depth, jint flags)
{
	if (inPass)
	{
		FAIL("beginPass: a pass is already open");
		return JNI_FALSE;
	}
	if (framebuffer == SWAPCHAIN)
	{
		if (!hasSurface)
		{
			FAIL("beginPass: no swapchain");
			return JNI_FALSE;
		}
	}
	else
	{
		Framebuffer *fb = tableGet(&framebuffers, framebuffer);
		if (!fb)
		{
			FAIL("beginPass: unknown framebuffer %d", framebuffer);
			return JNI_FALSE;
		}
		Image *color = colorOf(fb);
		if (color && colorLoad == LOAD_CLEAR)
		{
			uint8_t rgba[4] = { unorm(r), unorm(g), unorm(b), unorm(a) };
			for (int y = 0; y < color->height; y++)
				for (int x = 0; x < color->width; x++)
					memcpy(texel(color, x, y, fb->layer), rgba, 4);
		}
	}
	inPass = 1;
	passFramebuffer = framebuffer;
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_endPass(JNIEnv *env, jclass cls)
{
	if (!inPass)
		return;
	inPass = 0;
	Framebuffer *fb = passFramebuffer == SWAPCHAIN ? NULL : tableGet(&framebuffers, passFramebuffer);
	Image *color = colorOf(fb);
	Image *resolve = fb ? tableGet(&images, fb->resolve) : NULL;
	/* Multisampled texels are stored once, so resolving is a copy. */
	if (color && resolve && color->width == resolve->width && color->height == resolve->height)
		memcpy(resolve->texels, texel(color, 0, 0, fb->layer), (size_t) color->width * color->height * 4);
}

JNIEXPORT jboolean JNICALL Java_rs117_hd_vulkan_VkNative_endFrame(JNIEnv *env, jclass cls, jboolean present)
{
	if (inPass)
	{
		FAIL("endFrame: a pass is still open");
		return JNI_FALSE;
	}
	return hasSurface ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_waitIdle(JNIEnv *env, jclass cls)
{
	/* Every call completes before it returns, so there is no queued work to wait for. */
}

static void traceOp(const char *format, ...)
{
	if (!trace)
		return;
	va_list args;
	va_start(args, format);
	vfprintf(trace, format, args);
	va_end(args);
	fputc('\n', trace);
}

/* Checks what a draw needs: an open pass, a program and a vertex layout. */
static int drawable(const char *op)
{
	if (!inPass)
		FAIL("%s outside a pass", op);
	else if (!tableGet(&programs, boundProgram))
		FAIL("%s without a program", op);
	else if (boundLayout != 0 && !tableGet(&layouts, boundLayout))
		FAIL("%s with unknown vertex layout %d", op, boundLayout);
	else
		return 1;
	return 0;
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_execute(JNIEnv *env, jclass cls, jobject packed, jint length)
{
	const jint *ops = (*env)->GetDirectBufferAddress(env, packed);
	jlong capacity = (*env)->GetDirectBufferCapacity(env, packed) / 4;
	if (!ops || length < 0 || length > capacity)
	{
		FAIL("execute: bad stream of %d ints", length);
		return;
	}
	int at = 0;
	while (at < length)
	{
		int op = ops[at];
		/* Ints after the op code: fixed per op; multi-draw and push carry a count. */
		int size;
		switch (op)
		{
			case OP_PROGRAM: case OP_STATE: case OP_STORAGE: size = 1; break;
			case OP_LAYOUT: case OP_TEXTURE: case OP_UBO: case OP_DRAW: case OP_DRAW_INDEXED:
			case OP_DEPTH_BIAS: size = 2; break;
			case OP_VIEWPORT: case OP_DRAW_INSTANCED: size = 4; break;
			case OP_MULTI_DRAW: size = at + 1 < length ? 1 + 2 * ops[at + 1] : 1; break;
			case OP_PUSH: size = at + 2 < length ? 2 + ops[at + 2] : 2; break;
			default:
				FAIL("execute: unknown op %d at %d", op, at);
				return;
		}
		if (size < 0 || at + 1 + size > length)
		{
			FAIL("execute: op %d at %d runs past the stream", op, at);
			return;
		}
		const jint *arg = ops + at + 1;
		switch (op)
		{
			case OP_PROGRAM:
				if (!tableGet(&programs, arg[0]))
				{
					FAIL("execute: unknown program %d", arg[0]);
					return;
				}
				boundProgram = arg[0];
				traceOp("program %d", arg[0]);
				break;
			case OP_LAYOUT:
				boundLayout = arg[0];
				traceOp("layout %d %d", arg[0], arg[1]);
				break;
			case OP_STATE:
				traceOp("state 0x%x", arg[0]);
				break;
			case OP_VIEWPORT:
				traceOp("viewport %d %d %d %d", arg[0], arg[1], arg[2], arg[3]);
				break;
			case OP_TEXTURE:
				if (arg[0] < 0 || arg[0] >= MAX_UNITS || (arg[1] != 0 && !tableGet(&images, arg[1])))
				{
					FAIL("execute: texture %d on unit %d", arg[1], arg[0]);
					return;
				}
				unitImages[arg[0]] = arg[1];
				traceOp("texture %d %d", arg[0], arg[1]);
				break;
			case OP_STORAGE:
				traceOp("storage %d", arg[0]);
				break;
			case OP_UBO:
				traceOp("ubo %d %d", arg[0], arg[1]);
				break;
			case OP_DRAW:
				if (!drawable("draw"))
					return;
				traceOp("draw %d %d", arg[0], arg[1]);
				break;
			case OP_DRAW_INDEXED:
				if (!drawable("drawIndexed"))
					return;
				traceOp("drawIndexed %d %d", arg[0], arg[1]);
				break;
			case OP_DRAW_INSTANCED:
				if (!drawable("drawInstanced"))
					return;
				traceOp("drawInstanced %d %d %d %d", arg[0], arg[1], arg[2], arg[3]);
				break;
			case OP_MULTI_DRAW:
				if (!drawable("multiDraw"))
					return;
				if (trace)
				{
					fprintf(trace, "multiDraw %d", arg[0]);
					for (int i = 0; i < arg[0]; i++)
						fprintf(trace, " %d:%d", arg[1 + 2 * i], arg[2 + 2 * i]);
					fputc('\n', trace);
				}
				break;
			case OP_PUSH:
				if (trace)
				{
					fprintf(trace, "push %d %d", arg[0], arg[1]);
					for (int i = 0; i < arg[1]; i++)
						fprintf(trace, " %d", arg[2 + i]);
					fputc('\n', trace);
				}
				break;
			case OP_DEPTH_BIAS:
			{
				float units, factor;
				memcpy(&units, &arg[0], 4);
				memcpy(&factor, &arg[1], 4);
				traceOp("depthBias %g %g", units, factor);
				break;
			}
		}
		at += 1 + size;
	}
	if (trace)
		fflush(trace);
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_clearSwapchain(JNIEnv *env, jclass cls, jfloat r, jfloat g,
	jfloat b, jfloat a)
{
	if (!hasSurface)
		FAIL("clearSwapchain: no swapchain");
}

JNIEXPORT jint JNICALL Java_rs117_hd_vulkan_VkNative_programCreate(JNIEnv *env, jclass cls, jstring vert,
	jstring frag, jstring defines)
{
	char *vertex = copyString(env, vert);
	char *fragment = copyString(env, frag);
	/* No compiler here: a stage must at least declare its version and a main. */
	const char *missing = !vertex || !strstr(vertex, "#version") || !strstr(vertex, "void main") ? "vertex"
		: !fragment || !strstr(fragment, "#version") || !strstr(fragment, "void main") ? "fragment" : NULL;
	if (missing)
	{
		setText(&programErrorText, "%s stage has no #version or main", missing);
		free(vertex);
		free(fragment);
		return 0;
	}
	Program *program = malloc(sizeof *program);
	program->vertex = vertex;
	program->fragment = fragment;
	return tableAdd(&programs, program);
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_programDestroy(JNIEnv *env, jclass cls, jint id)
{
	freeProgram(tableTake(&programs, id));
	if (boundProgram == id)
		boundProgram = 0;
}

JNIEXPORT jstring JNICALL Java_rs117_hd_vulkan_VkNative_programError(JNIEnv *env, jclass cls)
{
	return text(env, programErrorText);
}

JNIEXPORT jint JNICALL Java_rs117_hd_vulkan_VkNative_bufferCreate(JNIEnv *env, jclass cls, jlong bytes, jint flags)
{
	Buf *buf = malloc(sizeof *buf);
	buf->size = bytes > 0 ? bytes : 0;
	buf->flags = flags;
	buf->data = calloc(1, buf->size > 0 ? buf->size : 1);
	return tableAdd(&buffers, buf);
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_bufferDestroy(JNIEnv *env, jclass cls, jint id)
{
	freeBuf(tableTake(&buffers, id));
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_bufferResize(JNIEnv *env, jclass cls, jint id, jlong size,
	jlong preserve)
{
	Buf *buf = tableGet(&buffers, id);
	if (!buf)
	{
		FAIL("bufferResize: unknown buffer %d", id);
		return;
	}
	uint8_t *data = calloc(1, size > 0 ? size : 1);
	long keep = preserve < buf->size ? preserve : buf->size;
	memcpy(data, buf->data, keep < size ? keep : size);
	free(buf->data);
	buf->data = data;
	buf->size = size;
}

JNIEXPORT jobject JNICALL Java_rs117_hd_vulkan_VkNative_bufferMap(JNIEnv *env, jclass cls, jint id, jint mode)
{
	Buf *buf = tableGet(&buffers, id);
	if (!buf)
	{
		FAIL("bufferMap: unknown buffer %d", id);
		return NULL;
	}
	return (*env)->NewDirectByteBuffer(env, buf->data, buf->size);
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_bufferCopy(JNIEnv *env, jclass cls, jint src, jint dst,
	jlong srcOffset, jlong dstOffset, jlong bytes)
{
	Buf *from = tableGet(&buffers, src);
	Buf *to = tableGet(&buffers, dst);
	if (!from || !to || srcOffset < 0 || dstOffset < 0 || srcOffset + bytes > from->size
		|| dstOffset + bytes > to->size)
	{
		FAIL("bufferCopy: bad range");
		return;
	}
	memmove(to->data + dstOffset, from->data + srcOffset, bytes);
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_setUnitDummy(JNIEnv *env, jclass cls, jint unit, jint kind)
{
	/* Units left unbound read from a dummy image; the stand-in samples nothing, so only the unit is checked. */
	if (unit < 0 || unit >= MAX_UNITS || kind < 0 || kind > 4)
		FAIL("setUnitDummy: unit %d kind %d", unit, kind);
}

JNIEXPORT jint JNICALL Java_rs117_hd_vulkan_VkNative_layoutCreate(JNIEnv *env, jclass cls)
{
	return tableAdd(&layouts, calloc(1, sizeof(Layout)));
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_layoutDestroy(JNIEnv *env, jclass cls, jint id)
{
	free(tableTake(&layouts, id));
	if (boundLayout == id)
		boundLayout = 0;
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_layoutAttrib(JNIEnv *env, jclass cls, jint id, jint slot,
	jint binding, jint flags, jint offset, jint stride, jint divisor)
{
	Layout *layout = tableGet(&layouts, id);
	if (!layout || slot < 0 || slot >= MAX_ATTRIBS || !tableGet(&buffers, binding))
	{
		FAIL("layoutAttrib: layout %d slot %d buffer %d", id, slot, binding);
		return;
	}
	layout->attribs[slot] = (Attrib) { 1, binding, flags, offset, stride, divisor };
}

JNIEXPORT jint JNICALL Java_rs117_hd_vulkan_VkNative_imageCreate(JNIEnv *env, jclass cls, jint kind, jint width,
	jint height, jint depth, jint format, jint mips, jint samples, jint flags)
{
	if (width <= 0 || height <= 0 || width > 4096 || height > 4096 || depth > 256)
	{
		FAIL("imageCreate: bad size %dx%dx%d", width, height, depth);
		return 0;
	}
	Image *image = calloc(1, sizeof *image);
	*image = (Image) { kind, width, height, depth, format, mips, samples, flags };
	image->anisotropy = 1;
	image->texels = calloc((size_t) width * height * layers(image), 4);
	return tableAdd(&images, image);
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_imageDestroy(JNIEnv *env, jclass cls, jint id)
{
	freeImage(tableTake(&images, id));
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_imageSampler(JNIEnv *env, jclass cls, jint id, jint minFilter,
	jint magFilter, jint mipFilter, jint wrapS, jint wrapT, jint wrapR, jfloat maxAnisotropy, jint compareFunc)
{
	Image *image = tableGet(&images, id);
	if (!image)
	{
		FAIL("imageSampler: unknown image %d", id);
		return;
	}
	image->minLinear = minFilter;
	image->magLinear = magFilter;
	image->mipMode = mipFilter;
	image->wrapS = wrapS;
	image->wrapT = wrapT;
	image->wrapR = wrapR;
	image->anisotropy = maxAnisotropy;
	image->compare = compareFunc;
}

/* Copies width x height x depth texels from 4-byte source texels into the image at x, y, z. */
static jboolean writeTexels(Image *image, int level, int x, int y, int z, int width, int height, int depth,
	const uint8_t *source, long available)
{
	if (depth < 1)
		depth = 1;
	if (x < 0 || y < 0 || z < 0 || x + width > image->width || y + height > image->height || z + depth > layers(image))
	{
		FAIL("imageUpload: region outside the image");
		return JNI_FALSE;
	}
	if ((long) width * height * depth * 4 > available)
	{
		FAIL("imageUpload: %ld bytes given for %dx%dx%d texels", available, width, height, depth);
		return JNI_FALSE;
	}
	/* Only level 0 is kept; smaller levels would be made from it. */
	if (level != 0)
		return JNI_TRUE;
	for (int d = 0; d < depth; d++)
		for (int row = 0; row < height; row++)
			memcpy(texel(image, x, y + row, z + d), source + (((long) d * height + row) * width) * 4, (size_t) width * 4);
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_rs117_hd_vulkan_VkNative_imageUpload(JNIEnv *env, jclass cls, jint id, jint level,
	jint x, jint y, jint z, jint width, jint height, jint depth, jobject pixels, jint offset, jint length,
	jint srcBuffer, jlong srcBufferOffset)
{
	Image *image = tableGet(&images, id);
	if (!image)
	{
		FAIL("imageUpload: unknown image %d", id);
		return JNI_FALSE;
	}
	if (!pixels)
	{
		Buf *buf = tableGet(&buffers, srcBuffer);
		if (!buf || srcBufferOffset < 0 || srcBufferOffset > buf->size)
		{
			FAIL("imageUpload: unknown source buffer %d", srcBuffer);
			return JNI_FALSE;
		}
		return writeTexels(image, level, x, y, z, width, height, depth, buf->data + srcBufferOffset,
			buf->size - srcBufferOffset);
	}
	const uint8_t *address = (*env)->GetDirectBufferAddress(env, pixels);
	if (!address)
	{
		FAIL("imageUpload: pixels must be a direct buffer");
		return JNI_FALSE;
	}
	return writeTexels(image, level, x, y, z, width, height, depth, address + offset, length);
}

JNIEXPORT jboolean JNICALL Java_rs117_hd_vulkan_VkNative_imageUploadInts(JNIEnv *env, jclass cls, jint id,
	jint level, jint x, jint y, jint z, jint width, jint height, jint depth, jintArray pixels, jint offset, jint count)
{
	Image *image = tableGet(&images, id);
	if (!image || !pixels || offset < 0 || offset + count > (*env)->GetArrayLength(env, pixels))
	{
		FAIL("imageUploadInts: image %d, %d ints from %d", id, count, offset);
		return JNI_FALSE;
	}
	jint *ints = (*env)->GetIntArrayElements(env, pixels, NULL);
	jboolean ok = writeTexels(image, level, x, y, z, width, height, depth, (const uint8_t *) (ints + offset),
		(long) count * 4);
	(*env)->ReleaseIntArrayElements(env, pixels, ints, JNI_ABORT);
	return ok;
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_imageGenerateMips(JNIEnv *env, jclass cls, jint id)
{
	/* Levels past 0 are not kept, so there is nothing to fill. */
	if (!tableGet(&images, id))
		FAIL("imageGenerateMips: unknown image %d", id);
}

/*
 * Scales the source rectangle onto the destination rectangle, taking the nearest source texel for
 * each destination texel (linear filtering is not reproduced). Either rectangle may be mirrored.
 */
JNIEXPORT jboolean JNICALL Java_rs117_hd_vulkan_VkNative_blit(JNIEnv *env, jclass cls, jint src, jint srcX0,
	jint srcY0, jint srcX1, jint srcY1, jint dst, jint dstX0, jint dstY0, jint dstX1, jint dstY1, jboolean linear)
{
	Image *from = tableGet(&images, src);
	Image *to = tableGet(&images, dst);
	if (!from || !to || dstX0 == dstX1 || dstY0 == dstY1)
	{
		FAIL("blit: image %d to %d", src, dst);
		return JNI_FALSE;
	}
	int left = dstX0 < dstX1 ? dstX0 : dstX1, right = dstX0 < dstX1 ? dstX1 : dstX0;
	int bottom = dstY0 < dstY1 ? dstY0 : dstY1, top = dstY0 < dstY1 ? dstY1 : dstY0;
	for (int y = bottom < 0 ? 0 : bottom; y < top && y < to->height; y++)
	{
		double v = (y + 0.5 - dstY0) / (dstY1 - dstY0);
		int sy = (int) (srcY0 + v * (srcY1 - srcY0));
		if (sy < 0 || sy >= from->height)
			continue;
		for (int x = left < 0 ? 0 : left; x < right && x < to->width; x++)
		{
			double u = (x + 0.5 - dstX0) / (dstX1 - dstX0);
			int sx = (int) (srcX0 + u * (srcX1 - srcX0));
			if (sx >= 0 && sx < from->width)
				memcpy(texel(to, x, y, 0), texel(from, sx, sy, 0), 4);
		}
	}
	return JNI_TRUE;
}

/* Copies level 0 (the first layer) into out, 4 bytes a texel, rows in y order. */
JNIEXPORT jboolean JNICALL Java_rs117_hd_vulkan_VkNative_imageRead(JNIEnv *env, jclass cls, jint id, jobject out)
{
	Image *image = tableGet(&images, id);
	uint8_t *address = out ? (*env)->GetDirectBufferAddress(env, out) : NULL;
	long bytes = image ? (long) image->width * image->height * 4 : 0;
	if (!image || !address || (*env)->GetDirectBufferCapacity(env, out) < bytes)
	{
		FAIL("imageRead: image %d", id);
		return JNI_FALSE;
	}
	memcpy(address, image->texels, bytes);
	return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_rs117_hd_vulkan_VkNative_framebufferCreate(JNIEnv *env, jclass cls, jint colorImage,
	jint colorLayer, jint depthImage, jint resolveImage)
{
	Image *color = tableGet(&images, colorImage);
	if ((colorImage && (!color || colorLayer < 0 || colorLayer >= layers(color)))
		|| (depthImage && !tableGet(&images, depthImage)) || (resolveImage && !tableGet(&images, resolveImage))
		|| (!colorImage && !depthImage))
	{
		FAIL("framebufferCreate: color %d layer %d depth %d resolve %d", colorImage, colorLayer, depthImage,
			resolveImage);
		return 0;
	}
	Framebuffer *fb = malloc(sizeof *fb);
	*fb = (Framebuffer) { colorImage, colorLayer, depthImage, resolveImage };
	return tableAdd(&framebuffers, fb);
}

JNIEXPORT void JNICALL Java_rs117_hd_vulkan_VkNative_framebufferDestroy(JNIEnv *env, jclass cls, jint id)
{
	free(tableTake(&framebuffers, id));
}
