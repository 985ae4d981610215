/*
 * Stand-in for the AIX native library tprof_java (and tprof_java64), which cannot be had off AIX.
 * It implements the native methods of com.ibm.vpa.tr.traceReader.aix.AixTraceBuffer and
 * com.ibm.vpa.tr.mapReader.aix.AixTraceSystemMap over two small line-oriented text files instead of
 * the binary AIX trace log and the gensyms output.
 *
 * Both formats: one item a line; blank lines and '#' comments (at a line start or after a blank)
 * are ignored; addresses are hex, with or without 0x.
 *
 * Trace (root.trc):
 *   BITS 64                  optional; 32 is the default. 64 gives the platform AIX-ppc64
 *   DETAIL <title>=<value>   optional, repeatable; becomes a custom detail of the profile
 *   T <ts-ns> <pid> <tid> <addrspace> <addr-hex> <procname> [<purr-delta>]
 *                            one tick sample; ts in nanoseconds, never decreasing; addrspace is
 *                            0 user, 1 kernel, 6 hypervisor
 * Any other line is malformed: the records before it are read, then nextRecord throws a
 * TraceReadException.
 *
 * Symbol map (root.syms):
 *   PROC <pid> <name>
 *   MOD <pid|*> <start-hex> <end-hex> <path>   a module of one process, or of every process (*),
 *                                              covering [start,end)
 *   SYM <start-hex> <end-hex> <name> [<demangled name...>]
 *                                              a symbol of the MOD above it, covering [start,end)
 * A user address (space 0) is looked up in its process's own modules first, then in the '*'
 * modules; kernel and hypervisor addresses only in the '*' modules.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define LINE_MAX_LEN 4096

typedef struct { long long ts, pid, tid, purr; int space; unsigned long long addr; char name[256]; } trace_rec;
typedef struct { trace_rec *recs; int count, bad, next; char msg[LINE_MAX_LEN + 64]; } trace_file;

typedef struct { unsigned long long start, end; char *name, *demangled; } map_sym;
typedef struct { long long pid; int any; unsigned long long start, end; char *path; map_sym *syms; int nsyms; } map_mod;
typedef struct { long long pid; char *name; } map_proc;

static map_mod *mods;
static int nmods;
static map_proc *procs;
static int nprocs;

/* Cuts a '#' comment and the line end off; returns the first non-blank character. */
static char *clean_line(char *line) {
	char *p;
	for (p = line; *p; p++) {
		if (*p == '#' && (p == line || p[-1] == ' ' || p[-1] == '\t')) { *p = 0; break; }
	}
	p = line + strlen(line);
	while (p > line && (p[-1] == '\n' || p[-1] == '\r' || p[-1] == ' ' || p[-1] == '\t')) *--p = 0;
	while (*line == ' ' || *line == '\t') line++;
	return line;
}

/* Undoes the \uXXXX escapes that the Java side puts in the path, writing UTF-8. */
static char *decode_path(JNIEnv *env, jstring jpath) {
	const char *s = (*env)->GetStringUTFChars(env, jpath, NULL);
	char *out = malloc(strlen(s) * 3 + 1), *o = out;
	for (const char *p = s; *p; p++) {
		unsigned int c;
		if (p[0] == '\\' && p[1] == 'u' && sscanf(p + 2, "%4x", &c) == 1) {
			p += 5;
			if (c < 0x80) *o++ = (char) c;
			else if (c < 0x800) { *o++ = (char) (0xC0 | c >> 6); *o++ = (char) (0x80 | (c & 0x3F)); }
			else { *o++ = (char) (0xE0 | c >> 12); *o++ = (char) (0x80 | ((c >> 6) & 0x3F)); *o++ = (char) (0x80 | (c & 0x3F)); }
		} else {
			*o++ = *p;
		}
	}
	*o = 0;
	(*env)->ReleaseStringUTFChars(env, jpath, s);
	return out;
}

static void call_string(JNIEnv *env, jobject obj, const char *method, const char *value) {
	jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), method, "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, obj, m, (*env)->NewStringUTF(env, value));
}

static trace_file *trace_of(JNIEnv *env, jobject self) {
	jfieldID f = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, self), "traceLogHandle", "J");
	return (trace_file *) (intptr_t) (*env)->GetLongField(env, self, f);
}

/* ---- AixTraceBuffer ---- */

JNIEXPORT jlong JNICALL Java_com_ibm_vpa_tr_traceReader_aix_AixTraceBuffer_openTraceFile(JNIEnv *env, jobject self, jstring jpath, jint tagData) {
	char *path = decode_path(env, jpath);
	FILE *in = fopen(path, "r");
	free(path);
	if (in == NULL) return 0;
	jclass cls = (*env)->GetObjectClass(env, self);
	trace_file *t = calloc(1, sizeof(trace_file));
	int cap = 0, lineno = 0;
	char buf[LINE_MAX_LEN];
	t->bad = -1;
	call_string(env, self, "setCounterNames", "Ticks");
	while (t->bad < 0 && fgets(buf, sizeof buf, in)) {
		char *line = clean_line(buf);
		lineno++;
		if (*line == 0) continue;
		if (strncmp(line, "BITS ", 5) == 0) {
			if (atoi(line + 5) == 64)
				(*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, cls, "setTrace64Bit", "(Z)V"), JNI_TRUE);
		} else if (strncmp(line, "DETAIL ", 7) == 0 && strchr(line, '=') != NULL) {
			char *eq = strchr(line, '=');
			*eq = 0;
			(*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, cls, "putCustomDetail", "(Ljava/lang/String;Ljava/lang/String;)V"),
					(*env)->NewStringUTF(env, clean_line(line + 7)), (*env)->NewStringUTF(env, clean_line(eq + 1)));
		} else {
			trace_rec r = { .purr = 0 };
			if (line[0] != 'T' || sscanf(line + 1, "%lld %lld %lld %d %llx %255s %lld", &r.ts, &r.pid, &r.tid, &r.space, &r.addr, r.name, &r.purr) < 6) {
				t->bad = t->count;
				snprintf(t->msg, sizeof t->msg, "Malformed trace line %d: %s", lineno, line);
				break;
			}
			if (t->count == cap) t->recs = realloc(t->recs, (cap = cap ? cap * 2 : 256) * sizeof(trace_rec));
			t->recs[t->count++] = r;
		}
	}
	fclose(in);
	if (t->count > 0) {
		long long first = t->recs[0].ts, span = t->recs[t->count - 1].ts - first;
		if (tagData == 1)
			for (int i = 0; i < t->count; i++) t->recs[i].ts -= first;
		(*env)->SetLongField(env, self, (*env)->GetFieldID(env, cls, "timeSlots", "J"), span);
		(*env)->SetFloatField(env, self, (*env)->GetFieldID(env, cls, "traceTime", "F"), (jfloat) (span / 1e9));
	}
	return (jlong) (intptr_t) t;
}

JNIEXPORT void JNICALL Java_com_ibm_vpa_tr_traceReader_aix_AixTraceBuffer_closeTraceFile(JNIEnv *env, jobject self, jlong handle) {
	trace_file *t = (trace_file *) (intptr_t) handle;
	if (t == NULL) return;
	free(t->recs);
	free(t);
}

JNIEXPORT void JNICALL Java_com_ibm_vpa_tr_traceReader_aix_AixTraceBuffer_start(JNIEnv *env, jobject self) {
	trace_file *t = trace_of(env, self);
	if (t != NULL) t->next = 0;
}

JNIEXPORT jobject JNICALL Java_com_ibm_vpa_tr_traceReader_aix_AixTraceBuffer_nextRecord(JNIEnv *env, jobject self) {
	trace_file *t = trace_of(env, self);
	if (t->next == t->bad) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "com/ibm/vpa/tr/traceReader/TraceReadException"), t->msg);
		return NULL;
	}
	if (t->next >= t->count) return NULL;
	trace_rec *r = &t->recs[t->next++];
	jobject rec = (*env)->CallObjectMethod(env, self, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, self),
			"getRecord", "()Lcom/ibm/vpa/tr/traceReader/aix/AixTraceRecord;"));
	jclass cls = (*env)->GetObjectClass(env, rec);
	(*env)->CallVoidMethod(env, rec, (*env)->GetMethodID(env, cls, "setTimeStamp", "(J)V"), (jlong) r->ts);
	(*env)->CallVoidMethod(env, rec, (*env)->GetMethodID(env, cls, "setProcessId", "(J)V"), (jlong) r->pid);
	(*env)->CallVoidMethod(env, rec, (*env)->GetMethodID(env, cls, "setThreadId", "(J)V"), (jlong) r->tid);
	(*env)->CallVoidMethod(env, rec, (*env)->GetMethodID(env, cls, "setAddress", "(J)V"), (jlong) r->addr);
	(*env)->CallVoidMethod(env, rec, (*env)->GetMethodID(env, cls, "setValid", "(Z)V"), JNI_TRUE);
	(*env)->CallVoidMethod(env, rec, (*env)->GetMethodID(env, cls, "setNormal", "(Z)V"), JNI_TRUE);
	call_string(env, rec, "setProcessName", r->name);
	(*env)->SetIntField(env, rec, (*env)->GetFieldID(env, cls, "addressSpace", "I"), r->space);
	(*env)->SetLongField(env, rec, (*env)->GetFieldID(env, cls, "delta_purr", "J"), (jlong) r->purr);
	return rec;
}

JNIEXPORT void JNICALL Java_com_ibm_vpa_tr_traceReader_aix_AixTraceBuffer_setPurrOn(JNIEnv *env, jobject self) {
	call_string(env, self, "setCounterNames", "PURR");
}

/* ---- AixTraceSystemMap ---- */

JNIEXPORT jboolean JNICALL Java_com_ibm_vpa_tr_mapReader_aix_AixTraceSystemMap_loadSymbolsFromFile(JNIEnv *env, jobject self, jstring jpath) {
	char *path = decode_path(env, jpath);
	FILE *in = fopen(path, "r");
	free(path);
	if (in == NULL) return JNI_FALSE;
	for (int i = 0; i < nmods; i++) {
		for (int j = 0; j < mods[i].nsyms; j++) { free(mods[i].syms[j].name); free(mods[i].syms[j].demangled); }
		free(mods[i].syms);
		free(mods[i].path);
	}
	for (int i = 0; i < nprocs; i++) free(procs[i].name);
	nmods = nprocs = 0;
	char buf[LINE_MAX_LEN], word[LINE_MAX_LEN], pidText[64];
	int rest;
	while (fgets(buf, sizeof buf, in)) {
		char *line = clean_line(buf);
		unsigned long long start, end;
		long long pid;
		if (sscanf(line, "PROC %lld %n", &pid, &rest) == 1 && line[rest]) {
			procs = realloc(procs, (nprocs + 1) * sizeof(map_proc));
			procs[nprocs++] = (map_proc) { pid, strdup(line + rest) };
		} else if (sscanf(line, "MOD %63s %llx %llx %n", pidText, &start, &end, &rest) == 3 && line[rest]) {
			mods = realloc(mods, (nmods + 1) * sizeof(map_mod));
			mods[nmods++] = (map_mod) { atoll(pidText), strcmp(pidText, "*") == 0, start, end, strdup(line + rest), NULL, 0 };
		} else if (nmods > 0 && sscanf(line, "SYM %llx %llx %4095s %n", &start, &end, word, &rest) == 3) {
			map_mod *m = &mods[nmods - 1];
			m->syms = realloc(m->syms, (m->nsyms + 1) * sizeof(map_sym));
			m->syms[m->nsyms++] = (map_sym) { start, end, strdup(word), line[rest] ? strdup(line + rest) : NULL };
		}
	}
	fclose(in);
	return JNI_TRUE;
}

static map_mod *find_module(unsigned long long addr, long long pid, int space) {
	for (int any = (space == 0) ? 0 : 1; any <= 1; any++)
		for (int i = 0; i < nmods; i++)
			if (mods[i].any == any && (any || mods[i].pid == pid) && addr >= mods[i].start && addr < mods[i].end)
				return &mods[i];
	return NULL;
}

JNIEXPORT jobject JNICALL Java_com_ibm_vpa_tr_mapReader_aix_AixTraceSystemMap_lookupSymbol(JNIEnv *env, jobject self, jlong addr, jlong pid, jint space, jboolean mangled) {
	jclass symCls = (*env)->FindClass(env, "com/ibm/vpa/tr/mapReader/aix/AixSymbol");
	jclass modCls = (*env)->FindClass(env, "com/ibm/vpa/tr/mapReader/aix/AixModule");
	jobject sym = (*env)->NewObject(env, symCls, (*env)->GetMethodID(env, symCls, "<init>", "()V"));
	jobject mod = (*env)->NewObject(env, modCls, (*env)->GetMethodID(env, modCls, "<init>", "()V"));
	map_mod *m = find_module((unsigned long long) addr, pid, space);
	map_sym *s = NULL;
	if (m == NULL) {
		call_string(env, mod, "setName", "NoModule");
	} else {
		const char *slash = strrchr(m->path, '/');
		call_string(env, mod, "setName", slash ? slash + 1 : m->path);
		call_string(env, mod, "setFullName", m->path);
		(*env)->CallVoidMethod(env, mod, (*env)->GetMethodID(env, modCls, "setStartingAddress", "(J)V"), (jlong) m->start);
		(*env)->CallVoidMethod(env, mod, (*env)->GetMethodID(env, modCls, "setEndingAddress", "(J)V"), (jlong) m->end);
		for (int i = 0; i < m->nsyms && s == NULL; i++)
			if ((unsigned long long) addr >= m->syms[i].start && (unsigned long long) addr < m->syms[i].end) s = &m->syms[i];
	}
	if (s == NULL) {
		call_string(env, sym, "setName", "NoSymbol");
	} else {
		call_string(env, sym, "setName", (!mangled && s->demangled) ? s->demangled : s->name);
		(*env)->CallVoidMethod(env, sym, (*env)->GetMethodID(env, symCls, "setStartAddress", "(J)V"), (jlong) s->start);
		(*env)->CallVoidMethod(env, sym, (*env)->GetMethodID(env, symCls, "setEndAddress", "(J)V"), (jlong) s->end);
		(*env)->CallVoidMethod(env, sym, (*env)->GetMethodID(env, symCls, "setProcessId", "(J)V"), pid);
	}
	(*env)->CallVoidMethod(env, sym, (*env)->GetMethodID(env, symCls, "setParentModule", "(Lcom/ibm/vpa/tr/mapReader/aix/AixModule;)V"), mod);
	return sym;
}

JNIEXPORT jobject JNICALL Java_com_ibm_vpa_tr_mapReader_aix_AixTraceSystemMap_lookupProcess(JNIEnv *env, jobject self, jlong pid) {
	for (int i = 0; i < nprocs; i++) {
		if (procs[i].pid != pid) continue;
		jclass cls = (*env)->FindClass(env, "com/ibm/vpa/tr/mapReader/aix/AixProcess");
		jobject p = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
		(*env)->CallVoidMethod(env, p, (*env)->GetMethodID(env, cls, "setProcessID", "(J)V"), pid);
		call_string(env, p, "setProcessName", procs[i].name);
		return p;
	}
	return NULL;
}
