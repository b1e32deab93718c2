/*
 * A plain stand-in for the app's native paint engine (built as libcom-canvas.so; the other five
 * library names are empty). It holds a document of layers, stamps round dabs along the touch path,
 * draws line, rectangle and ellipse shapes, fills, keeps undo snapshots, moves a floating image
 * (text or a lifted layer), composites into the display Bitmap through Bitmap.setPixels, and reads
 * and writes sketches in its own layered form (the app's .tiff path), PNG thumbnails and a
 * single-image PSD. It is not the real renderer: no brush textures, hardness, jitter or smoothing.
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(ret, cls, name) JNIEXPORT ret JNICALL Java_com_cyvatro_sketchbook_nativeinterface_##cls##_##name
#define LFN(ret, name) JNIEXPORT ret JNICALL Java_com_cyvatro_sketchbook_layereditor_LayerNativeInterface_##name
#define MAXL 64
#define MAXU 100
#define WHITE 0xFFFFFFFFu

typedef uint32_t px; /* 0xAARRGGBB, not premultiplied */
typedef struct { int refs; px p[]; } Pix; /* layer pixels, shared by snapshots until written */
typedef struct { int id; Pix *pix; int visible, lock, blend; float opacity; } Layer;
typedef struct { int w, h, n, cur; Layer l[MAXL]; } Doc;
/* a target for dabs: dst = base blended with col by mask */
typedef struct { int w, h; px *dst; const px *base; uint8_t *mask; px col; int erase, lock, x0, y0, x1, y1; } Dab;

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
#define LOCK pthread_mutex_lock(&mu)
#define UNLOCK pthread_mutex_unlock(&mu)

static Doc doc;
static int nextId = 1, edits;
static Doc *und[MAXU], *red[MAXU];
static int nu, nr, undoSteps = 10;
static px *comp; /* composite over white, doc size */

/* brush */
static float minD = 10, maxD = 10, minO = 1, maxO = 1;
static px color = 0xFF000000u;
static int eraser, pressure, lineShape, symH, symV, symStop, fillMode, panMode, drag1, xmode = 1;

/* stroke in progress */
static struct { int on; Pix *base; uint8_t *mask; float sx, sy, lx, ly, carry; } st;

/* floating image: kind 1 text, 2 lifted layer */
static struct { int kind, w, h; Pix *src, *orig; float cx, cy, ang, sc, op; px *buf; } fl;
static float textOpacity = 1, t2[4];
static float lvx, lvy;

/* view: display = doc * s + o */
static float vs = 1, vox, voy;
static int dw, dh;
static jobject dispBmp;
static jintArray dispArr;
static px *disp;

/* buffer layout of Bitmap.copyPixelsToBuffer: byte offsets of r, g, b, a and premultiplication */
static int fmtOk, offR = 0, offG = 1, offB = 2, offA = 3, fmtPre = 1;

/* ---------- pixels ---------- */

static int A(px c) { return c >> 24; }
static int R(px c) { return (c >> 16) & 255; }
static int G(px c) { return (c >> 8) & 255; }
static int B(px c) { return c & 255; }
static px ARGB(int a, int r, int g, int b) { return (px) a << 24 | (px) r << 16 | (px) g << 8 | (px) b; }
static int clamp(int v, int lo, int hi) { return v < lo ? lo : v > hi ? hi : v; }

/* source-over of c at alpha sa (0..255) onto d */
static px over(px d, px c, int sa)
{
	int da = A(d), oa = sa + da * (255 - sa) / 255;
	if (oa == 0) return 0;
	int k = da * (255 - sa) / 255;
#define CH(f) ((f(c) * sa + f(d) * k + oa / 2) / oa)
	return ARGB(oa, CH(R), CH(G), CH(B));
#undef CH
}

static int blendCh(int s, int d, int mode)
{
	switch (mode) {
	case 1: return s * d / 255;
	case 2: return s + d > 255 ? 255 : s + d;
	case 3: return s + d - s * d / 255;
	default: return s;
	}
}

/* composite source s with blend mode and opacity onto an opaque backdrop d */
static px mix(px d, px s, int mode, float op)
{
	int a = (int) (A(s) * op + 0.5f);
	if (a <= 0) return d;
#define CH(f) (f(d) + (blendCh(f(s), f(d), mode) - f(d)) * a / 255)
	return ARGB(255, CH(R), CH(G), CH(B));
#undef CH
}

static Pix *pnew(int n)
{
	Pix *p = calloc(1, sizeof(Pix) + (size_t) n * 4);
	if (p) p->refs = 1;
	return p;
}
static void pdrop(Pix *p) { if (p && --p->refs == 0) free(p); }

/* makes the layer's pixels its own before they change */
static px *wr(Layer *L)
{
	if (L->pix->refs > 1) {
		Pix *q = pnew(doc.w * doc.h);
		memcpy(q->p, L->pix->p, (size_t) doc.w * doc.h * 4);
		pdrop(L->pix);
		L->pix = q;
	}
	return L->pix->p;
}

/* ---------- document, undo ---------- */

static int idx(int id)
{
	for (int i = 0; i < doc.n; i++)
		if (doc.l[i].id == id) return i;
	return -1;
}
static Layer *layer(int id) { int i = idx(id); return i < 0 ? NULL : &doc.l[i]; }
static Layer *cur(void) { return doc.n ? layer(doc.cur) : NULL; }

static void docRelease(Doc *d)
{
	for (int i = 0; i < d->n; i++) pdrop(d->l[i].pix);
	d->n = 0;
}
static void stackClear(Doc **s, int *n)
{
	while (*n) { docRelease(s[--*n]); free(s[*n]); }
}
static void clearUndo(void) { stackClear(und, &nu); stackClear(red, &nr); }

static void push(Doc **s, int *n, Doc *d)
{
	if (*n >= undoSteps || *n >= MAXU) {
		if (*n == 0) { docRelease(d); free(d); return; }
		docRelease(s[0]); free(s[0]);
		memmove(s, s + 1, (size_t) --*n * sizeof *s);
	}
	s[(*n)++] = d;
}

/* records the document before a change */
static void snapshot(void)
{
	Doc *d = malloc(sizeof(Doc));
	*d = doc;
	for (int i = 0; i < d->n; i++) d->l[i].pix->refs++;
	stackClear(red, &nr);
	push(und, &nu, d);
}

static int step(Doc **from, int *nf, Doc **to, int *nt)
{
	if (*nf == 0) return 0;
	Doc *d = malloc(sizeof(Doc));
	*d = doc;
	push(to, nt, d);
	Doc *s = from[--*nf];
	doc = *s;
	free(s);
	return 1;
}

static Layer newLayer(void)
{
	Layer L = { nextId++, pnew(doc.w * doc.h), 1, 0, 0, 1.0f };
	return L;
}

/* inserts a layer above index i and selects it */
static int insertAbove(int i, Layer L)
{
	memmove(&doc.l[i + 2], &doc.l[i + 1], (size_t) (doc.n - i - 1) * sizeof(Layer));
	doc.l[i + 1] = L;
	doc.n++;
	doc.cur = L.id;
	return L.id;
}

static void fit(void)
{
	if (!dw || !doc.w) { vs = 1; vox = voy = 0; return; }
	vs = fminf((float) dw / doc.w, (float) dh / doc.h);
	vox = (dw - doc.w * vs) / 2;
	voy = (dh - doc.h * vs) / 2;
}

static void dropFloat(void)
{
	pdrop(fl.src);
	pdrop(fl.orig);
	free(fl.buf);
	memset(&fl, 0, sizeof fl);
}

static void endStroke(void)
{
	pdrop(st.base);
	free(st.mask);
	memset(&st, 0, sizeof st);
}

static void newDoc(int w, int h)
{
	endStroke();
	dropFloat();
	clearUndo();
	docRelease(&doc);
	doc.w = w;
	doc.h = h;
	free(comp);
	comp = malloc((size_t) w * h * 4);
	doc.l[0] = newLayer();
	doc.n = 1;
	doc.cur = doc.l[0].id;
	fit();
}

/* ---------- compositing ---------- */

static void flatten(const Doc *d, px *out, const px *floating, int floatAbove)
{
	int n = d->w * d->h;
	for (int k = 0; k < n; k++) out[k] = WHITE;
	for (int i = 0; i < d->n; i++) {
		const Layer *L = &d->l[i];
		if (L->visible)
			for (int k = 0; k < n; k++) out[k] = mix(out[k], L->pix->p[k], L->blend, L->opacity);
		if (floating && L->id == floatAbove)
			for (int k = 0; k < n; k++) out[k] = mix(out[k], floating[k], 0, 1);
	}
}

/* composites the document and pushes it to the display Bitmap */
static void render(JNIEnv *e)
{
	edits++;
	if (!doc.n) return;
	flatten(&doc, comp, fl.kind ? fl.buf : NULL, doc.cur);
	if (!dispBmp) return;
	for (int y = 0; y < dh; y++) {
		int sy = (int) floorf((y + 0.5f - voy) / vs);
		for (int x = 0; x < dw; x++) {
			int sx = (int) floorf((x + 0.5f - vox) / vs);
			disp[y * dw + x] = sx < 0 || sy < 0 || sx >= doc.w || sy >= doc.h ? 0xFF808080u : comp[sy * doc.w + sx];
		}
	}
	(*e)->SetIntArrayRegion(e, dispArr, 0, dw * dh, (const jint *) disp);
	jclass c = (*e)->GetObjectClass(e, dispBmp);
	jmethodID m = (*e)->GetMethodID(e, c, "setPixels", "([IIIIIII)V");
	(*e)->CallVoidMethod(e, dispBmp, m, dispArr, 0, dw, 0, 0, dw, dh);
	if ((*e)->ExceptionCheck(e)) (*e)->ExceptionClear(e);
}

static void toDoc(float x, float y, float *dx, float *dy)
{
	*dx = (x - vox) / vs;
	*dy = (y - voy) / vs;
}

/* ---------- buffers in the Bitmap layout ---------- */

/* finds where copyPixelsToBuffer puts each channel, once, from a 2x1 Bitmap */
static void detect(JNIEnv *e)
{
	if (fmtOk) return;
	jclass bc = (*e)->FindClass(e, "android/graphics/Bitmap");
	jclass cc = (*e)->FindClass(e, "android/graphics/Bitmap$Config");
	if (!bc || !cc) { (*e)->ExceptionClear(e); return; }
	jobject cfg = (*e)->GetStaticObjectField(e, cc, (*e)->GetStaticFieldID(e, cc, "ARGB_8888", "Landroid/graphics/Bitmap$Config;"));
	jobject b = (*e)->CallStaticObjectMethod(e, bc, (*e)->GetStaticMethodID(e, bc, "createBitmap",
		"(IILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;"), 2, 1, cfg);
	if ((*e)->ExceptionCheck(e) || !b) { (*e)->ExceptionClear(e); return; }
	jmethodID sp = (*e)->GetMethodID(e, bc, "setPixel", "(III)V");
	(*e)->CallVoidMethod(e, b, sp, 0, 0, (jint) 0xFF102030u);
	(*e)->CallVoidMethod(e, b, sp, 1, 0, (jint) 0x80FF0000u);
	uint8_t bytes[8] = { 0 };
	jobject buf = (*e)->NewDirectByteBuffer(e, bytes, 8);
	(*e)->CallVoidMethod(e, b, (*e)->GetMethodID(e, bc, "copyPixelsToBuffer", "(Ljava/nio/Buffer;)V"), buf);
	(*e)->CallVoidMethod(e, b, (*e)->GetMethodID(e, bc, "recycle", "()V"));
	if ((*e)->ExceptionCheck(e)) { (*e)->ExceptionClear(e); return; }
	int o[4] = { -1, -1, -1, -1 };
	const uint8_t want[4] = { 0x10, 0x20, 0x30, 0xFF };
	for (int i = 0; i < 4; i++)
		for (int k = 0; k < 4; k++)
			if (bytes[k] == want[i]) o[i] = k;
	if (o[0] < 0 || o[1] < 0 || o[2] < 0 || o[3] < 0) return;
	offR = o[0]; offG = o[1]; offB = o[2]; offA = o[3];
	fmtPre = bytes[4 + offR] < 0xF0;
	fmtOk = 1;
}

static void toBuf(const px *s, uint8_t *d, int n)
{
	for (int i = 0; i < n; i++, d += 4) {
		int a = A(s[i]), r = R(s[i]), g = G(s[i]), b = B(s[i]);
		if (fmtPre) { r = (r * a + 127) / 255; g = (g * a + 127) / 255; b = (b * a + 127) / 255; }
		d[offR] = r; d[offG] = g; d[offB] = b; d[offA] = a;
	}
}

static void fromBuf(const uint8_t *s, px *d, int n)
{
	for (int i = 0; i < n; i++, s += 4) {
		int a = s[offA], r = s[offR], g = s[offG], b = s[offB];
		if (fmtPre && a > 0 && a < 255) {
			r = clamp((r * 255 + a / 2) / a, 0, 255);
			g = clamp((g * 255 + a / 2) / a, 0, 255);
			b = clamp((b * 255 + a / 2) / a, 0, 255);
		}
		d[i] = ARGB(a, r, g, b);
	}
}

/* reads a w*h image from a Java buffer; NULL if it is too small */
static px *readImage(JNIEnv *e, jobject buf, int w, int h)
{
	uint8_t *s = buf ? (*e)->GetDirectBufferAddress(e, buf) : NULL;
	if (!s || w <= 0 || h <= 0 || (*e)->GetDirectBufferCapacity(e, buf) < (jlong) w * h * 4) return NULL;
	detect(e);
	px *p = malloc((size_t) w * h * 4);
	fromBuf(s, p, w * h);
	return p;
}

static jobject newBuf(JNIEnv *e, const px *p, int n)
{
	detect(e);
	uint8_t *d = malloc((size_t) n * 4);
	toBuf(p, d, n);
	return (*e)->NewDirectByteBuffer(e, d, (jlong) n * 4);
}

/* draws an image scaled to fit the document, centred, over the pixels dst */
static void drawFit(px *dst, const px *img, int w, int h)
{
	float s = fminf((float) doc.w / w, (float) doc.h / h);
	int ow = (int) (w * s), oh = (int) (h * s), x0 = (doc.w - ow) / 2, y0 = (doc.h - oh) / 2;
	for (int y = 0; y < oh; y++)
		for (int x = 0; x < ow; x++) {
			px c = img[clamp((int) (y / s), 0, h - 1) * w + clamp((int) (x / s), 0, w - 1)];
			px *d = &dst[(y0 + y) * doc.w + x0 + x];
			*d = over(*d, c, A(c));
		}
}

/* ---------- dabs and shapes ---------- */

static px dabPixel(const Dab *t, px b, int m)
{
	if (t->erase && t->lock) return b;
	if (t->erase) return (b & 0xFFFFFFu) | (px) (A(b) * (255 - m) / 255) << 24;
	px c = over(b, t->col, m * A(t->col) / 255);
	if (t->lock) c = (c & 0xFFFFFFu) | (b & 0xFF000000u);
	return A(b) || !t->lock ? c : b;
}

static void dab1(Dab *t, float cx, float cy, float r, float op)
{
	int x0 = clamp((int) floorf(cx - r - 1), t->x0, t->x1), x1 = clamp((int) ceilf(cx + r + 1), t->x0, t->x1);
	int y0 = clamp((int) floorf(cy - r - 1), t->y0, t->y1), y1 = clamp((int) ceilf(cy + r + 1), t->y0, t->y1);
	for (int y = y0; y < y1; y++)
		for (int x = x0; x < x1; x++) {
			float d = hypotf(x + 0.5f - cx, y + 0.5f - cy), cov = r - d + 0.5f;
			int m = (int) (fminf(cov, 1) * op * 255 + 0.5f), k = y * t->w + x;
			if (cov <= 0 || m <= t->mask[k]) continue;
			t->mask[k] = m;
			t->dst[k] = dabPixel(t, t->base[k], m);
		}
}

/* stamps one dab and its mirrored copies about the document centre lines */
static void dab(Dab *t, float x, float y, float r, float op)
{
	int W = t->w, H = t->h;
	for (int k = 0; k < 4; k++) {
		int mx = k & 1, my = k >> 1;
		if ((mx && !symH) || (my && !symV)) continue;
		Dab c = *t;
		if (symStop) {
			int left = (st.sx < W / 2.0f) != mx, top = (st.sy < H / 2.0f) != my;
			if (symH) { c.x0 = left ? 0 : W / 2; c.x1 = left ? W / 2 : W; }
			if (symV) { c.y0 = top ? 0 : H / 2; c.y1 = top ? H / 2 : H; }
		}
		dab1(&c, mx ? W - x : x, my ? H - y : y, r, op);
	}
}

/* stamps dabs every quarter radius from (x0,y0) to (x1,y1); carry keeps the spacing across calls */
static void segment(Dab *t, float x0, float y0, float x1, float y1, float r, float op, float *carry)
{
	float len = hypotf(x1 - x0, y1 - y0), sp = fmaxf(r / 4, 0.5f), d = *carry;
	for (; d <= len; d += sp) {
		float f = len > 0 ? d / len : 0;
		dab(t, x0 + (x1 - x0) * f, y0 + (y1 - y0) * f, r, op);
	}
	*carry = d - len;
}

/* without pressure a dab takes Max as set; with pressure it runs from the lower to the higher */
static float ranged(float min, float max, float p) { return pressure ? fminf(min, max) + fabsf(max - min) * p : max; }
static float radius(float p) { return ranged(minD, maxD, p) / 2; }
static float opacity(float p) { return ranged(minO, maxO, p); }

static Dab strokeTarget(void)
{
	Layer *L = cur();
	Dab t = { doc.w, doc.h, wr(L), st.base->p, st.mask, color, eraser, L->lock, 0, 0, doc.w, doc.h };
	return t;
}

/* redraws the shape between the stroke start and (x,y) over the stroke base */
static void shape(float x, float y, float p)
{
	Dab t = strokeTarget();
	memcpy(t.dst, t.base, (size_t) doc.w * doc.h * 4);
	memset(st.mask, 0, (size_t) doc.w * doc.h);
	float r = radius(p), o = opacity(p), c = 0, x0 = st.sx, y0 = st.sy;
	if (lineShape == 1) segment(&t, x0, y0, x, y, r, o, &c);
	else if (lineShape == 2) {
		float q[5][2] = { { x0, y0 }, { x, y0 }, { x, y }, { x0, y }, { x0, y0 } };
		for (int i = 0; i < 4; i++) segment(&t, q[i][0], q[i][1], q[i + 1][0], q[i + 1][1], r, o, &c);
	} else {
		float cx = (x0 + x) / 2, cy = (y0 + y) / 2, rx = fabsf(x - x0) / 2, ry = fabsf(y - y0) / 2;
		for (int i = 0; i < 96; i++) {
			float a = i * 6.2831853f / 96, b = (i + 1) * 6.2831853f / 96;
			segment(&t, cx + rx * cosf(a), cy + ry * sinf(a), cx + rx * cosf(b), cy + ry * sinf(b), r, o, &c);
		}
	}
}

/* ---------- floating image ---------- */

static void raster(void)
{
	int n = doc.w * doc.h;
	if (!fl.buf) fl.buf = malloc((size_t) n * 4);
	memset(fl.buf, 0, (size_t) n * 4);
	float c = cosf(fl.ang), s = sinf(fl.ang), sc = fl.sc > 1e-3f ? fl.sc : 1e-3f;
	for (int y = 0; y < doc.h; y++)
		for (int x = 0; x < doc.w; x++) {
			float dx = x + 0.5f - fl.cx, dy = y + 0.5f - fl.cy;
			int u = (int) floorf((c * dx + s * dy) / sc + fl.w / 2.0f), v = (int) floorf((-s * dx + c * dy) / sc + fl.h / 2.0f);
			if (u < 0 || v < 0 || u >= fl.w || v >= fl.h) continue;
			px p = fl.src->p[v * fl.w + u];
			fl.buf[y * doc.w + x] = (p & 0xFFFFFFu) | (px) (int) (A(p) * fl.op + 0.5f) << 24;
		}
}

static void commitFloat(void)
{
	Layer *L = cur();
	if (!fl.kind || !L) return;
	if (fl.kind == 2) {
		Pix *empty = L->pix;
		L->pix = fl.orig;
		fl.orig->refs++;
		snapshot();
		pdrop(L->pix);
		L->pix = empty;
	} else
		snapshot();
	px *d = wr(L);
	for (int k = 0; k < doc.w * doc.h; k++)
		if (A(fl.buf[k])) d[k] = over(d[k], fl.buf[k], A(fl.buf[k]));
	dropFloat();
}

static void cancelFloat(void)
{
	Layer *L = cur();
	if (fl.kind == 2 && L) {
		pdrop(L->pix);
		L->pix = fl.orig;
		fl.orig = NULL;
	}
	dropFloat();
}

/* one-finger drag of the floating image: move, rotate or scale about its centre */
static void dragFloat(float x0, float y0, float x1, float y1)
{
	if (xmode == 2)
		fl.ang += atan2f(y1 - fl.cy, x1 - fl.cx) - atan2f(y0 - fl.cy, x0 - fl.cx);
	else if (xmode == 3) {
		float d0 = hypotf(x0 - fl.cx, y0 - fl.cy);
		if (d0 > 1) fl.sc *= hypotf(x1 - fl.cx, y1 - fl.cy) / d0;
	} else {
		fl.cx += x1 - x0;
		fl.cy += y1 - y0;
	}
	raster();
}

/* ---------- ToolInterface ---------- */

static void touch(JNIEnv *e, int phase, float vx, float vy, float p)
{
	float x, y;
	if (!doc.n) return;
	toDoc(vx, vy, &x, &y);
	if (phase == 0) { lvx = vx; lvy = vy; drag1 = 1; }
	if (fl.kind || panMode) {
		/* the lift that ends a two-finger gesture is no one-finger drag */
		if (phase == 0 || !drag1) return;
		float px0, py0;
		toDoc(lvx, lvy, &px0, &py0);
		if (fl.kind) dragFloat(px0, py0, x, y);
		else { vox += vx - lvx; voy += vy - lvy; }
		lvx = vx;
		lvy = vy;
		render(e);
		return;
	}
	if (fillMode) return;
	if (phase == 0) {
		endStroke();
		snapshot();
		Layer *L = cur();
		st.base = L->pix;
		L->pix->refs++;
		st.mask = calloc((size_t) doc.w * doc.h, 1);
		st.on = 1;
		st.sx = st.lx = x;
		st.sy = st.ly = y;
		if (!lineShape) {
			Dab t = strokeTarget();
			segment(&t, x, y, x, y, radius(p), opacity(p), &st.carry);
		}
	} else if (st.on) {
		if (lineShape) shape(x, y, p);
		else {
			Dab t = strokeTarget();
			segment(&t, st.lx, st.ly, x, y, radius(p), opacity(p), &st.carry);
		}
		st.lx = x;
		st.ly = y;
		if (phase == 2) endStroke();
	}
	render(e);
}

FN(void, ToolInterface, touchesBegin)(JNIEnv *e, jclass c, jfloat x, jfloat y, jfloat p) { LOCK; touch(e, 0, x, y, p); UNLOCK; }
FN(void, ToolInterface, touchesMoved)(JNIEnv *e, jclass c, jfloat x, jfloat y, jfloat p) { LOCK; touch(e, 1, x, y, p); UNLOCK; }
FN(void, ToolInterface, touchesEnded)(JNIEnv *e, jclass c, jfloat x, jfloat y, jfloat p) { LOCK; touch(e, 2, x, y, p); UNLOCK; }

/* two fingers: the distance ratio scales, the midpoint moves, the angle rotates the floating image;
 * without one they zoom and pan the view */
static void touch2(JNIEnv *e, int phase, float x1, float y1, float x2, float y2)
{
	drag1 = 0;
	if (phase > 0 && doc.n) {
		float d0 = hypotf(t2[2] - t2[0], t2[3] - t2[1]), d1 = hypotf(x2 - x1, y2 - y1);
		float k = d0 > 1 && d1 > 1 ? d1 / d0 : 1;
		float m0x = (t2[0] + t2[2]) / 2, m0y = (t2[1] + t2[3]) / 2, m1x = (x1 + x2) / 2, m1y = (y1 + y2) / 2;
		if (fl.kind) {
			fl.sc *= k;
			fl.ang += atan2f(y2 - y1, x2 - x1) - atan2f(t2[3] - t2[1], t2[2] - t2[0]);
			fl.cx += (m1x - m0x) / vs;
			fl.cy += (m1y - m0y) / vs;
			raster();
		} else {
			vox = m1x - (m0x - vox) * k;
			voy = m1y - (m0y - voy) * k;
			vs *= k;
		}
		render(e);
	}
	t2[0] = x1; t2[1] = y1; t2[2] = x2; t2[3] = y2;
}

FN(void, ToolInterface, touches2Begin)(JNIEnv *e, jclass c, jfloat x, jfloat y, jfloat x2, jfloat y2, jfloat p) { LOCK; touch2(e, 0, x, y, x2, y2); UNLOCK; }
FN(void, ToolInterface, touches2Moved)(JNIEnv *e, jclass c, jfloat x, jfloat y, jfloat x2, jfloat y2, jfloat p) { LOCK; touch2(e, 1, x, y, x2, y2); UNLOCK; }
FN(void, ToolInterface, touches2Ended)(JNIEnv *e, jclass c, jfloat x, jfloat y, jfloat x2, jfloat y2, jfloat p) { LOCK; touch2(e, 2, x, y, x2, y2); UNLOCK; }

FN(void, ToolInterface, clearCurrentLayer)(JNIEnv *e, jclass c)
{
	LOCK;
	if (cur()) {
		snapshot();
		memset(wr(cur()), 0, (size_t) doc.w * doc.h * 4);
		render(e);
	}
	UNLOCK;
}

static jboolean undoRedo(JNIEnv *e, int undo)
{
	LOCK;
	endStroke();
	cancelFloat();
	int ok = undo ? step(und, &nu, red, &nr) : step(red, &nr, und, &nu);
	render(e);
	UNLOCK;
	return ok;
}
FN(jboolean, ToolInterface, undo)(JNIEnv *e, jclass c) { return undoRedo(e, 1); }
FN(jboolean, ToolInterface, redo)(JNIEnv *e, jclass c) { return undoRedo(e, 0); }

/* colours within this distance of the seed (premultiplied channels and alpha) are filled */
static int similar(px a, px b)
{
	int aa = A(a), ab = A(b), t = 32;
	return abs(aa - ab) <= t && abs(R(a) * aa - R(b) * ab) <= t * 255 && abs(G(a) * aa - G(b) * ab) <= t * 255
		&& abs(B(a) * aa - B(b) * ab) <= t * 255;
}

FN(void, ToolInterface, doSmoothFill)(JNIEnv *e, jclass c, jint vx, jint vy)
{
	LOCK;
	float fx, fy;
	toDoc(vx, vy, &fx, &fy);
	int x = (int) floorf(fx), y = (int) floorf(fy), W = doc.w, n = doc.w * doc.h;
	if (cur() && x >= 0 && y >= 0 && x < doc.w && y < doc.h) {
		snapshot();
		Layer *L = cur();
		px *p = wr(L), seed = p[y * W + x];
		uint8_t *seen = calloc(n, 1);
		int *stack = malloc((size_t) n * sizeof(int)), sp = 0;
		Dab t = { W, doc.h, p, p, NULL, color, 0, L->lock, 0, 0, W, doc.h };
		stack[sp++] = y * W + x;
		seen[y * W + x] = 1;
		while (sp) {
			int k = stack[--sp], kx = k % W;
			int nb[4] = { kx > 0 ? k - 1 : -1, kx < W - 1 ? k + 1 : -1, k - W, k + W };
			for (int i = 0; i < 4; i++)
				if (nb[i] >= 0 && nb[i] < n && !seen[nb[i]] && similar(p[nb[i]], seed)) {
					seen[nb[i]] = 1;
					stack[sp++] = nb[i];
				}
		}
		for (int k = 0; k < n; k++)
			if (seen[k]) p[k] = dabPixel(&t, p[k], 255);
		free(seen);
		free(stack);
		render(e);
	}
	UNLOCK;
}

FN(jint, ToolInterface, getPixelColorAt)(JNIEnv *e, jclass c, jfloat vx, jfloat vy)
{
	LOCK;
	float fx, fy;
	toDoc(vx, vy, &fx, &fy);
	int x = (int) floorf(fx), y = (int) floorf(fy);
	px r = doc.n && x >= 0 && y >= 0 && x < doc.w && y < doc.h ? comp[y * doc.w + x] : WHITE;
	UNLOCK;
	return (jint) r;
}

FN(void, ToolInterface, invokeSmoothFill)(JNIEnv *e, jclass c) { LOCK; fillMode = 1; UNLOCK; }
FN(void, ToolInterface, selectBrush)(JNIEnv *e, jclass c) { LOCK; eraser = fillMode = 0; UNLOCK; }
FN(void, ToolInterface, selectEraser)(JNIEnv *e, jclass c) { LOCK; eraser = 1; fillMode = 0; UNLOCK; }
FN(void, ToolInterface, setLineShape)(JNIEnv *e, jclass c, jint s) { LOCK; lineShape = s; UNLOCK; }
FN(void, ToolInterface, setSymmetry)(JNIEnv *e, jclass c, jboolean h, jboolean v) { LOCK; symH = h; symV = v; UNLOCK; }
FN(void, ToolInterface, setSymmetryStopAtCenter)(JNIEnv *e, jclass c, jboolean s) { LOCK; symStop = s; UNLOCK; }

FN(void, ToolInterface, invokeNewSketchEx)(JNIEnv *e, jclass c, jint w, jint h)
{
	LOCK;
	if (w > 0 && h > 0) {
		newDoc(w, h);
		render(e);
	}
	UNLOCK;
}

FN(jfloat, ToolInterface, getZoomFactor)(JNIEnv *e, jclass c) { LOCK; float r = vs; UNLOCK; return r; }
FN(void, ToolInterface, invokePanZoomCanvas)(JNIEnv *e, jclass c) { LOCK; panMode = 1; UNLOCK; }
FN(void, ToolInterface, stopPanZoomCanvas)(JNIEnv *e, jclass c) { LOCK; panMode = 0; UNLOCK; }
FN(void, ToolInterface, fitToView)(JNIEnv *e, jclass c) { LOCK; fit(); render(e); UNLOCK; }

FN(void, ToolInterface, invokeTransformLayer)(JNIEnv *e, jclass c)
{
	LOCK;
	Layer *L = cur();
	if (L && !fl.kind) {
		endStroke();
		fl.kind = 2;
		fl.w = doc.w;
		fl.h = doc.h;
		fl.src = fl.orig = L->pix;
		L->pix->refs++;
		L->pix = pnew(doc.w * doc.h);
		fl.cx = doc.w / 2.0f;
		fl.cy = doc.h / 2.0f;
		fl.sc = fl.op = 1;
		raster();
		render(e);
	}
	UNLOCK;
}

FN(void, ToolInterface, stopTransformLayer)(JNIEnv *e, jclass c) { LOCK; if (fl.kind == 2) { commitFloat(); render(e); } UNLOCK; }
FN(void, ToolInterface, cancelTransformLayer)(JNIEnv *e, jclass c) { LOCK; if (fl.kind == 2) { cancelFloat(); render(e); } UNLOCK; }

FN(jboolean, ToolInterface, resetLayerXform)(JNIEnv *e, jclass c)
{
	LOCK;
	int changed = fl.kind == 2 && (fl.ang != 0 || fl.sc != 1 || fl.cx != doc.w / 2.0f || fl.cy != doc.h / 2.0f);
	if (changed) {
		fl.ang = 0;
		fl.sc = 1;
		fl.cx = doc.w / 2.0f;
		fl.cy = doc.h / 2.0f;
		raster();
		render(e);
	}
	UNLOCK;
	return changed;
}

FN(void, ToolInterface, setLayerXFormMode)(JNIEnv *e, jclass c, jint m) { LOCK; xmode = m; UNLOCK; }
FN(jint, ToolInterface, getLayerXFormMode)(JNIEnv *e, jclass c) { LOCK; int r = xmode; UNLOCK; return r; }

/* ---------- BrushInterface ---------- */

FN(void, BrushInterface, setBrushParameter)(JNIEnv *e, jclass c, jfloat s1, jfloat s2, jfloat o1, jfloat o2,
	jboolean b1, jint i1, jboolean b2, jint i2, jint i3, jobject blob, jfloat f1, jfloat f2, jfloat f3,
	jboolean b3, jboolean b4, jfloat f4, jfloat f5)
{
	LOCK;
	minD = fmaxf(s1, 1);
	maxD = fmaxf(s2, 1);
	minO = clamp((int) (o1 * 1000), 0, 1000) / 1000.0f;
	maxO = clamp((int) (o2 * 1000), 0, 1000) / 1000.0f;
	UNLOCK;
}

FN(void, BrushInterface, setBrushColor)(JNIEnv *e, jclass c, jfloat r, jfloat g, jfloat b, jfloat a)
{
	LOCK;
	color = ARGB(clamp((int) (a * 255 + 0.5f), 0, 255), clamp((int) (r * 255 + 0.5f), 0, 255),
		clamp((int) (g * 255 + 0.5f), 0, 255), clamp((int) (b * 255 + 0.5f), 0, 255));
	UNLOCK;
}

FN(void, BrushInterface, nativeEnableHWPresure)(JNIEnv *e, jclass c, jboolean on) { LOCK; pressure = on; UNLOCK; }

static int pvw, pvh;
static uint8_t *pvBuf;

FN(void, BrushInterface, initializePreviewSize)(JNIEnv *e, jclass c, jint w, jint h)
{
	LOCK;
	if (w > 0 && h > 0 && (w != pvw || h != pvh || !pvBuf)) {
		free(pvBuf);
		pvw = w;
		pvh = h;
		pvBuf = malloc((size_t) w * h * 4);
	}
	UNLOCK;
}

/* an S-shaped sample stroke: mode 0 in the brush colour, 1 (eraser or a very light colour) in grey,
 * 2 a swatch of the fill colour */
FN(jobject, BrushInterface, getPreview)(JNIEnv *e, jclass c, jint mode)
{
	LOCK;
	jobject r = NULL;
	if (pvBuf) {
		int n = pvw * pvh;
		px *img = calloc(n, 4), *base = calloc(n, 4);
		uint8_t *mask = calloc(n, 1);
		if (mode == 2)
			for (int k = 0; k < n; k++) img[k] = color | 0xFF000000u;
		else {
			Dab t = { pvw, pvh, img, base, mask, mode == 1 ? 0xFF808080u : color, 0, 0, 0, 0, pvw, pvh };
			float rad = fminf(maxD / 2, pvh / 4.0f), carry = 0, lx = pvw * 0.1f, ly = pvh / 2.0f;
			int sh = symH, sv = symV;
			symH = symV = 0;
			for (int i = 1; i <= 64; i++) {
				float x = pvw * (0.1f + 0.8f * i / 64), y = pvh / 2.0f - pvh / 4.0f * sinf(i * 6.2831853f / 64);
				segment(&t, lx, ly, x, y, rad, maxO, &carry);
				lx = x;
				ly = y;
			}
			symH = sh;
			symV = sv;
		}
		detect(e);
		toBuf(img, pvBuf, n);
		free(img);
		free(base);
		free(mask);
		r = (*e)->NewDirectByteBuffer(e, pvBuf, (jlong) n * 4);
	}
	UNLOCK;
	return r;
}

/* ---------- CanvasInterface, PaintCoreImage ---------- */

FN(void, CanvasInterface, setDisplayImageWithCanvasSize)(JNIEnv *e, jclass c, jobject bmp, jint w, jint h)
{
	LOCK;
	jclass bc = (*e)->GetObjectClass(e, bmp);
	int nw = (*e)->CallIntMethod(e, bmp, (*e)->GetMethodID(e, bc, "getWidth", "()I"));
	int nh = (*e)->CallIntMethod(e, bmp, (*e)->GetMethodID(e, bc, "getHeight", "()I"));
	if (dispBmp) (*e)->DeleteGlobalRef(e, dispBmp);
	if (dispArr) (*e)->DeleteGlobalRef(e, dispArr);
	dispBmp = (*e)->NewGlobalRef(e, bmp);
	dispArr = (*e)->NewGlobalRef(e, (*e)->NewIntArray(e, nw * nh));
	dw = nw;
	dh = nh;
	free(disp);
	disp = malloc((size_t) nw * nh * 4);
	if (!doc.n && w > 0 && h > 0) newDoc(w, h);
	fit();
	render(e);
	UNLOCK;
}

FN(void, CanvasInterface, getViewRect)(JNIEnv *e, jclass c, jintArray rect)
{
	LOCK;
	jint r[4] = { (jint) vox, (jint) voy, (jint) (vox + doc.w * vs), (jint) (voy + doc.h * vs) };
	(*e)->SetIntArrayRegion(e, rect, 0, 4, r);
	UNLOCK;
}

FN(void, PaintCoreImage, setUndoSteps)(JNIEnv *e, jclass c, jint n) { LOCK; undoSteps = clamp(n, 0, MAXU); UNLOCK; }
FN(void, PaintCoreImage, clearUndoStack)(JNIEnv *e, jclass c) { LOCK; clearUndo(); UNLOCK; }

static uint8_t *outBuf;

FN(jobject, PaintCoreImage, getOutputImage)(JNIEnv *e, jclass c, jintArray w, jintArray h)
{
	LOCK;
	jint dims[2] = { doc.w, doc.h };
	(*e)->SetIntArrayRegion(e, w, 0, 1, dims);
	(*e)->SetIntArrayRegion(e, h, 0, 1, dims + 1);
	jobject r = NULL;
	if (doc.n) {
		int n = doc.w * doc.h;
		px *tmp = malloc((size_t) n * 4);
		flatten(&doc, tmp, NULL, 0);
		free(outBuf);
		outBuf = malloc((size_t) n * 4);
		detect(e);
		toBuf(tmp, outBuf, n);
		free(tmp);
		r = (*e)->NewDirectByteBuffer(e, outBuf, (jlong) n * 4);
	}
	UNLOCK;
	return r;
}

/* ---------- LayerNativeInterface ---------- */

LFN(void, initialize)(JNIEnv *e, jclass c) { LOCK; if (doc.n && !cur()) doc.cur = doc.l[doc.n - 1].id; UNLOCK; }
#define DOCGET(name, field) LFN(jint, name)(JNIEnv *e, jclass c) { LOCK; int r = doc.field; UNLOCK; return r; }
DOCGET(getCanvasWidth, w)
DOCGET(getCanvasHeight, h)
DOCGET(getLayerCount, n)
DOCGET(getCurrentLayer, cur)
LFN(jint, getLayerIndex)(JNIEnv *e, jclass c, jint id) { LOCK; int i = idx(id); UNLOCK; return i; }
LFN(jint, getLayerId)(JNIEnv *e, jclass c, jint i) { LOCK; int id = i >= 0 && i < doc.n ? doc.l[i].id : -1; UNLOCK; return id; }
LFN(void, selectLayer)(JNIEnv *e, jclass c, jint id) { LOCK; if (layer(id) && !fl.kind) { endStroke(); doc.cur = id; } UNLOCK; }

#define SETTER(name, args, field, value) LFN(void, name) args { LOCK; Layer *L = layer(id); if (L) { L->field = value; render(e); } UNLOCK; }
#define GETTER(ret, name, expr) LFN(ret, name)(JNIEnv *e, jclass c, jint id) { LOCK; Layer *L = layer(id); ret r = L ? expr : 0; UNLOCK; return r; }
SETTER(setLayerVisible, (JNIEnv *e, jclass c, jint id, jboolean v), visible, v)
SETTER(setLayerTransparencyLocked, (JNIEnv *e, jclass c, jboolean v, jint id), lock, v)
SETTER(setLayerOpacity, (JNIEnv *e, jclass c, jint id, jfloat v), opacity, fminf(fmaxf(v, 0), 1))
GETTER(jboolean, isLayerVisible, L->visible)
GETTER(jboolean, isLayerTransparencyLocked, L->lock)
GETTER(jfloat, getLayerOpacity, L->opacity)

LFN(jint, getBlendMode)(JNIEnv *e, jclass c) { LOCK; int m = cur() ? cur()->blend : 0; UNLOCK; return m; }
LFN(void, setBlendMode)(JNIEnv *e, jclass c, jint m) { LOCK; if (cur() && m >= 0 && m <= 3) { cur()->blend = m; render(e); } UNLOCK; }

static int stackOp(JNIEnv *e, int op)
{
	LOCK;
	int i = idx(doc.cur), r = -1;
	if (i >= 0 && !fl.kind && (op > 1 ? (op == 2 ? i > 0 : doc.n > 1) : doc.n < MAXL)) {
		endStroke();
		snapshot();
		Layer *L = &doc.l[i];
		if (op == 0) r = insertAbove(i, newLayer());
		else if (op == 1) {
			Layer d = *L;
			d.id = nextId++;
			d.pix->refs++;
			r = insertAbove(i, d);
		} else {
			if (op == 2) { /* merge down: the layer's blend and opacity, onto the one below */
				px *lo = wr(&doc.l[i - 1]);
				for (int k = 0; k < doc.w * doc.h; k++) {
					px s = L->pix->p[k], d = lo[k];
					int a = (int) (A(s) * L->opacity + 0.5f);
					if (!L->visible || !a) continue;
					px b = ARGB(255, blendCh(R(s), R(d), L->blend), blendCh(G(s), G(d), L->blend), blendCh(B(s), B(d), L->blend));
					lo[k] = over(d, A(d) ? b : s, a);
				}
			}
			pdrop(L->pix);
			memmove(L, L + 1, (size_t) (doc.n - i - 1) * sizeof(Layer));
			doc.n--;
			doc.cur = doc.l[i > 0 ? i - 1 : 0].id;
			r = 1;
		}
		render(e);
	}
	UNLOCK;
	return r;
}
LFN(jint, addLayer)(JNIEnv *e, jclass c) { return stackOp(e, 0); }
LFN(jint, duplicateLayer)(JNIEnv *e, jclass c) { return stackOp(e, 1); }
LFN(jboolean, mergeLayerDown)(JNIEnv *e, jclass c) { return stackOp(e, 2) > 0; }
LFN(jboolean, deleteLayer)(JNIEnv *e, jclass c) { return stackOp(e, 3) > 0; }

/* layer previews: one buffer per layer id, redrawn in place */
static struct { int id, w, h, edits; uint8_t *buf; } pv[128];

static void drawPreview(JNIEnv *e, int slot)
{
	Layer *L = layer(pv[slot].id);
	int w = pv[slot].w, h = pv[slot].h;
	px *tmp = calloc((size_t) w * h, 4);
	for (int y = 0; L && y < h; y++)
		for (int x = 0; x < w; x++) tmp[y * w + x] = L->pix->p[(y * doc.h / h) * doc.w + x * doc.w / w];
	detect(e);
	toBuf(tmp, pv[slot].buf, w * h);
	free(tmp);
	pv[slot].edits = edits;
}

static int previewSlot(int id)
{
	int freeSlot = -1;
	for (int i = 0; i < 128; i++) {
		if (pv[i].buf && pv[i].id == id) return i;
		if (freeSlot < 0 && (!pv[i].buf || idx(pv[i].id) < 0)) freeSlot = i;
	}
	return freeSlot;
}

LFN(jobject, getLayerPreview)(JNIEnv *e, jclass c, jint id, jint w, jint h)
{
	LOCK;
	int s = previewSlot(id);
	jobject r = NULL;
	if (s >= 0 && w > 0 && h > 0) {
		if (pv[s].w != w || pv[s].h != h || pv[s].id != id) {
			free(pv[s].buf);
			pv[s].buf = malloc((size_t) w * h * 4);
		}
		pv[s].id = id;
		pv[s].w = w;
		pv[s].h = h;
		drawPreview(e, s);
		r = (*e)->NewDirectByteBuffer(e, pv[s].buf, (jlong) w * h * 4);
	}
	UNLOCK;
	return r;
}

LFN(void, updateLayerPreview)(JNIEnv *e, jclass c, jint id)
{
	LOCK;
	int s = previewSlot(id);
	if (s >= 0 && pv[s].buf && pv[s].id == id) drawPreview(e, s);
	UNLOCK;
}

LFN(jboolean, isLayerPreviewDirty)(JNIEnv *e, jclass c, jint id)
{
	LOCK;
	int s = previewSlot(id), r = s >= 0 && pv[s].buf && pv[s].id == id && pv[s].edits != edits;
	UNLOCK;
	return r;
}

LFN(void, AddImageToCurrentLayer)(JNIEnv *e, jclass c, jobject buf, jint w, jint h)
{
	LOCK;
	px *img = cur() ? readImage(e, buf, w, h) : NULL;
	if (img) {
		endStroke();
		snapshot();
		drawFit(wr(cur()), img, w, h);
		free(img);
		render(e);
	}
	UNLOCK;
}

LFN(void, AddImageLayer)(JNIEnv *e, jclass c, jobject buf, jint w, jint h, jfloat op, jboolean select)
{
	LOCK;
	int i = idx(doc.cur), prev = doc.cur;
	px *img = i >= 0 && doc.n < MAXL && !fl.kind ? readImage(e, buf, w, h) : NULL;
	if (img) {
		endStroke();
		snapshot();
		Layer L = newLayer();
		L.opacity = fminf(fmaxf(op, 0), 1);
		drawFit(L.pix->p, img, w, h);
		free(img);
		insertAbove(i, L);
		if (!select) doc.cur = prev;
		render(e);
	}
	UNLOCK;
}

/* ---------- TextInterface ---------- */

static void setText(JNIEnv *e, jobject buf, int w, int h, int start)
{
	px *img = cur() && (start || fl.kind == 1) ? readImage(e, buf, w, h) : NULL;
	if (!img) return;
	if (start) {
		cancelFloat();
		endStroke();
		fl.kind = 1;
		toDoc(dw / 2.0f, dh / 2.0f, &fl.cx, &fl.cy);
		fl.sc = 1 / vs;
		fl.op = textOpacity;
	}
	pdrop(fl.src);
	fl.src = pnew(w * h);
	memcpy(fl.src->p, img, (size_t) w * h * 4);
	free(img);
	fl.w = w;
	fl.h = h;
	raster();
	render(e);
}

FN(void, TextInterface, startText)(JNIEnv *e, jclass c, jobject tool, jobject buf, jint w, jint h) { LOCK; setText(e, buf, w, h, 1); UNLOCK; }
FN(void, TextInterface, updateText)(JNIEnv *e, jclass c, jobject buf, jint w, jint h) { LOCK; setText(e, buf, w, h, 0); UNLOCK; }
FN(void, TextInterface, setMode)(JNIEnv *e, jclass c, jint m) { LOCK; xmode = m; UNLOCK; }

FN(void, TextInterface, setOpacity)(JNIEnv *e, jclass c, jint o)
{
	LOCK;
	textOpacity = clamp(o, 0, 100) / 100.0f;
	if (fl.kind == 1) {
		fl.op = textOpacity;
		raster();
		render(e);
	}
	UNLOCK;
}

FN(void, TextInterface, commitText)(JNIEnv *e, jclass c) { LOCK; if (fl.kind == 1) { commitFloat(); render(e); } UNLOCK; }
FN(void, TextInterface, cancelText)(JNIEnv *e, jclass c) { LOCK; if (fl.kind == 1) { cancelFloat(); render(e); } UNLOCK; }

/* ---------- files ---------- */

/* the stand-in's own sketch form: "SKSTAND1", width, height, layer count, current index, then per
 * layer visible, locked, blend, opacity * 1e6 and the pixels as bytes r, g, b, a; all numbers are
 * 32-bit little-endian */
static const char MAGIC[8] = "SKSTAND1";

static void put32(FILE *f, uint32_t v) { for (int i = 0; i < 4; i++) fputc(v >> (8 * i) & 255, f); }
static uint32_t get32(FILE *f)
{
	uint32_t v = 0;
	for (int i = 0; i < 4; i++) v |= (uint32_t) (fgetc(f) & 255) << (8 * i);
	return v;
}

static int writeDoc(const char *path)
{
	FILE *f = fopen(path, "wb");
	if (!f) return 0;
	fwrite(MAGIC, 1, 8, f);
	put32(f, doc.w);
	put32(f, doc.h);
	put32(f, doc.n);
	put32(f, idx(doc.cur));
	int n = doc.w * doc.h;
	uint8_t *row = malloc((size_t) n * 4);
	for (int i = 0; i < doc.n; i++) {
		Layer *L = &doc.l[i];
		put32(f, L->visible);
		put32(f, L->lock);
		put32(f, L->blend);
		put32(f, (uint32_t) (L->opacity * 1e6f + 0.5f));
		const Pix *lp = fl.kind == 2 && L->id == doc.cur ? fl.orig : L->pix; /* a lifted layer as it was */
		for (int k = 0; k < n; k++) {
			px p = lp->p[k];
			row[4 * k] = R(p); row[4 * k + 1] = G(p); row[4 * k + 2] = B(p); row[4 * k + 3] = A(p);
		}
		fwrite(row, 4, n, f);
	}
	free(row);
	return fclose(f) == 0;
}

/* reads a sketch into d (layers get new ids); header only when pixels is 0 */
static int readDoc(const char *path, Doc *d, int pixels)
{
	char m[8];
	FILE *f = fopen(path, "rb");
	memset(d, 0, sizeof *d);
	if (!f) return 0;
	int ok = fread(m, 1, 8, f) == 8 && !memcmp(m, MAGIC, 8);
	uint32_t w = get32(f), h = get32(f), n = get32(f), ci = get32(f);
	ok = ok && w > 0 && h > 0 && w < 32768 && h < 32768 && n > 0 && n <= MAXL;
	if (ok) { d->w = w; d->h = h; }
	uint8_t *row = ok && pixels ? malloc((size_t) w * h * 4) : NULL;
	for (uint32_t i = 0; row && i < n; i++) {
		Layer *L = &d->l[d->n];
		L->visible = get32(f);
		L->lock = get32(f);
		L->blend = get32(f) & 3;
		L->opacity = get32(f) / 1e6f;
		if (fread(row, 4, (size_t) w * h, f) != (size_t) w * h) { ok = 0; break; }
		L->pix = pnew(w * h);
		L->id = nextId++;
		for (uint32_t k = 0; k < w * h; k++) L->pix->p[k] = ARGB(row[4 * k + 3], row[4 * k], row[4 * k + 1], row[4 * k + 2]);
		d->n++;
	}
	free(row);
	fclose(f);
	if (pixels && ok) d->cur = d->l[ci < n ? ci : n - 1].id;
	else if (pixels) docRelease(d);
	return ok;
}

static px *flatFile(const char *path, int *w, int *h)
{
	Doc d;
	if (!readDoc(path, &d, 1)) return NULL;
	px *p = malloc((size_t) d.w * d.h * 4);
	flatten(&d, p, NULL, 0);
	*w = d.w;
	*h = d.h;
	docRelease(&d);
	return p;
}

FN(jboolean, GalleryInterface, save)(JNIEnv *e, jclass c, jstring path)
{
	const char *p = (*e)->GetStringUTFChars(e, path, NULL);
	LOCK;
	int ok = doc.n && writeDoc(p);
	UNLOCK;
	(*e)->ReleaseStringUTFChars(e, path, p);
	return ok;
}

FN(jboolean, GalleryInterface, load)(JNIEnv *e, jclass c, jstring path, jstring ext, jboolean flag)
{
	const char *p = (*e)->GetStringUTFChars(e, path, NULL);
	const char *x = ext ? (*e)->GetStringUTFChars(e, ext, NULL) : NULL;
	Doc d;
	LOCK;
	int ok = (!x || !strcmp(x, "tiff")) && readDoc(p, &d, 1);
	if (ok) {
		newDoc(d.w, d.h);
		docRelease(&doc);
		doc = d;
		render(e);
	}
	UNLOCK;
	if (x) (*e)->ReleaseStringUTFChars(e, ext, x);
	(*e)->ReleaseStringUTFChars(e, path, p);
	return ok;
}

static uint32_t crcTab[256];

static uint32_t crc(uint32_t c, const uint8_t *b, size_t n)
{
	if (!crcTab[1])
		for (uint32_t i = 0; i < 256; i++) {
			uint32_t v = i;
			for (int k = 0; k < 8; k++) v = v & 1 ? 0xEDB88320u ^ (v >> 1) : v >> 1;
			crcTab[i] = v;
		}
	c = ~c;
	while (n--) c = crcTab[(c ^ *b++) & 255] ^ (c >> 8);
	return ~c;
}

static void be32(uint8_t *b, uint32_t v) { b[0] = v >> 24; b[1] = v >> 16; b[2] = v >> 8; b[3] = v; }

static void chunk(FILE *f, const char *type, const uint8_t *data, uint32_t n)
{
	uint8_t b[4];
	be32(b, n);
	fwrite(b, 1, 4, f);
	fwrite(type, 1, 4, f);
	fwrite(data, 1, n, f);
	be32(b, crc(crc(0, (const uint8_t *) type, 4), data, n));
	fwrite(b, 1, 4, f);
}

/* an RGB PNG whose zlib stream holds stored (uncompressed) deflate blocks */
static int writePng(const char *path, const px *p, int w, int h)
{
	size_t raw = (size_t) h * (1 + 3 * w), blocks = raw / 65535 + 1, n = 2 + raw + 5 * blocks + 4;
	uint8_t *z = malloc(n), *q = z + 2, ihdr[13] = { 0 };
	uint32_t s1 = 1, s2 = 0;
	z[0] = 0x78;
	z[1] = 0x01;
	uint8_t *data = malloc(raw), *d = data;
	for (int y = 0; y < h; y++) {
		*d++ = 0;
		for (int x = 0; x < w; x++, d += 3) { px c = p[y * w + x]; d[0] = R(c); d[1] = G(c); d[2] = B(c); }
	}
	for (size_t i = 0; i < raw; i++) { s1 = (s1 + data[i]) % 65521; s2 = (s2 + s1) % 65521; }
	for (size_t off = 0, len; off < raw; off += len) {
		len = raw - off > 65535 ? 65535 : raw - off;
		*q++ = off + len == raw;
		q[0] = len; q[1] = len >> 8; q[2] = ~len; q[3] = ~len >> 8;
		memcpy(q + 4, data + off, len);
		q += 4 + len;
	}
	be32(q, s2 << 16 | s1);
	q += 4;
	be32(ihdr, w);
	be32(ihdr + 4, h);
	ihdr[8] = 8;
	ihdr[9] = 2;
	FILE *f = fopen(path, "wb");
	if (f) {
		fwrite("\x89PNG\r\n\x1a\n", 1, 8, f);
		chunk(f, "IHDR", ihdr, 13);
		chunk(f, "IDAT", z, (uint32_t) (q - z));
		chunk(f, "IEND", NULL, 0);
	}
	free(z);
	free(data);
	return f && fclose(f) == 0;
}

/* a PNG of the saved sketch, at most 256 pixels on its longer side */
FN(jboolean, GalleryInterface, saveAsThumbnail)(JNIEnv *e, jclass c, jstring thumb, jstring sketch)
{
	const char *t = (*e)->GetStringUTFChars(e, thumb, NULL), *s = (*e)->GetStringUTFChars(e, sketch, NULL);
	int w, h, ok = 0;
	LOCK;
	px *p = flatFile(s, &w, &h);
	UNLOCK;
	if (p) {
		float k = fminf(1, 256.0f / (w > h ? w : h));
		int tw = (int) fmaxf(1, w * k), th = (int) fmaxf(1, h * k);
		px *small = malloc((size_t) tw * th * 4);
		for (int y = 0; y < th; y++)
			for (int x = 0; x < tw; x++) small[y * tw + x] = p[(y * h / th) * w + x * w / tw];
		ok = writePng(t, small, tw, th);
		free(small);
		free(p);
	}
	(*e)->ReleaseStringUTFChars(e, thumb, t);
	(*e)->ReleaseStringUTFChars(e, sketch, s);
	return ok;
}

/* ---------- TiffImageInterface ---------- */

FN(void, TiffImageInterface, getTiffDimensions)(JNIEnv *e, jclass c, jstring path, jintArray w, jintArray h)
{
	const char *p = (*e)->GetStringUTFChars(e, path, NULL);
	Doc d;
	readDoc(p, &d, 0);
	jint dims[2] = { d.w, d.h };
	(*e)->SetIntArrayRegion(e, w, 0, 1, dims);
	(*e)->SetIntArrayRegion(e, h, 0, 1, dims + 1);
	(*e)->ReleaseStringUTFChars(e, path, p);
}

FN(jobject, TiffImageInterface, openTiffImage)(JNIEnv *e, jclass c, jstring path)
{
	const char *s = (*e)->GetStringUTFChars(e, path, NULL);
	int w, h;
	LOCK;
	px *p = flatFile(s, &w, &h);
	jobject r = p ? newBuf(e, p, w * h) : NULL;
	UNLOCK;
	free(p);
	(*e)->ReleaseStringUTFChars(e, path, s);
	return r;
}

FN(void, TiffImageInterface, recycle)(JNIEnv *e, jclass c, jobject buf) { if (buf) free((*e)->GetDirectBufferAddress(e, buf)); }

/* a PSD holding one composite RGB image, uncompressed */
FN(jboolean, TiffImageInterface, convertTiffToPSD)(JNIEnv *e, jclass c, jstring tiff, jstring psd)
{
	const char *s = (*e)->GetStringUTFChars(e, tiff, NULL), *o = (*e)->GetStringUTFChars(e, psd, NULL);
	int w, h, ok = 0;
	LOCK;
	px *p = flatFile(s, &w, &h);
	UNLOCK;
	FILE *f = p ? fopen(o, "wb") : NULL;
	if (f) {
		uint8_t hd[26 + 12 + 2] = "8BPS\0\1", *b = hd + 12;
		b[0] = 0; b[1] = 3;
		be32(b + 2, h);
		be32(b + 6, w);
		b[11] = 8;
		b[13] = 3;
		fwrite(hd, 1, sizeof hd, f); /* header, then empty mode data, resources and layer info, raw data */
		for (int ch = 2; ch >= 0; ch--)
			for (int k = 0; k < w * h; k++) fputc(p[k] >> (8 * ch) & 255, f);
		ok = fclose(f) == 0;
	}
	free(p);
	(*e)->ReleaseStringUTFChars(e, tiff, s);
	(*e)->ReleaseStringUTFChars(e, psd, o);
	return ok;
}
