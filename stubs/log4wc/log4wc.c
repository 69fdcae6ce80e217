/*
 * Stand-in for the JNI library log4wc (liblog4wc.so) behind com.selmetix.eagle.log4w.Log4W, the
 * client of the monitoring agent (NSCA), which can't be had here. It implements the three native
 * methods Log4W declares and really talks TCP to the host and port it is given, one text line
 * per record, tabs between fields; in strings '\' '\t' '\n' '\r' are sent as \\ \t \n \r:
 *   HELLO <serviceName> <baseSystemCode> <subSystemCode> <usNSCA>   on each (re)connection
 *   MSG <messageid> <messageType> <messageHead> <messageBody>        for each _sendInfo
 *   PERF <serviceName> '<display name>'=<value> ... (15 values)      every LOG4WC_PERF_SECONDS
 *                                                                    seconds (default 60), read
 *                                                                    from Log4W.getPerfData and
 *                                                                    named by getPerfDataRealName
 * When the agent has closed the connection, the next record reconnects first (once); a record
 * that still can't be sent is dropped.
 * Build: gcc -shared -fPIC -pthread -I$JAVA_HOME/include -I$JAVA_HOME/include/linux
 *        -o target/liblog4wc.so log4wc.c
 */
#include <jni.h>
#include <netdb.h>
#include <poll.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

static pthread_mutex_t lk = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t stop_cv = PTHREAD_COND_INITIALIZER;
static int fd = -1, stopping, has_perf;
static char host[256], port[16], hello[2048], service[512];
static JavaVM *vm;
static jobject log4w;
static pthread_t perf_thread;

static const char *fields[15][2] = {
	{"getUsedVMMemory", "VM memory used"}, {"getTotalRequest", "request total"},
	{"getAvgRequest", "request avg"}, {"getTotalTraffic", "net traffic"},
	{"getAvgTraffic", "traffic"}, {"getReserve01", "Reserve01"}, {"getReserve02", "Reserve02"},
	{"getReserve03", "Reserve03"}, {"getReserve04", "Reserve04"}, {"getReserve05", "Reserve05"},
	{"getReserve06", "Reserve06"}, {"getReserve07", "Reserve07"}, {"getReserve08", "Reserve08"},
	{"getReserve09", "Reserve09"}, {"getReserve10", "Reserve10"}};

/* Appends s escaped to out (out must hold 2 * strlen(s) more bytes); returns the new end. */
static char *esc(char *out, const char *s) {
	for (; *s; s++) {
		char c = *s == '\\' ? '\\' : *s == '\t' ? 't' : *s == '\n' ? 'n' : *s == '\r' ? 'r' : 0;
		if (c) { *out++ = '\\'; *out++ = c; } else *out++ = *s;
	}
	*out = 0;
	return out;
}

static int open_conn(void) {
	struct addrinfo hints = {0}, *res, *a;
	hints.ai_socktype = SOCK_STREAM;
	if (getaddrinfo(host, port, &hints, &res) != 0)
		return 0;
	for (a = res; a && fd < 0; a = a->ai_next) {
		fd = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
		if (fd >= 0 && connect(fd, a->ai_addr, a->ai_addrlen) != 0) { close(fd); fd = -1; }
	}
	freeaddrinfo(res);
	if (fd >= 0 && send(fd, hello, strlen(hello), MSG_NOSIGNAL) < 0) { close(fd); fd = -1; }
	return fd >= 0;
}

/* True when the agent has closed its end (anything it sent us is read and dropped). */
static int dropped(void) {
	char buf[512];
	struct pollfd p = {fd, POLLIN, 0};
	while (poll(&p, 1, 0) > 0) {
		if (p.revents & (POLLERR | POLLHUP)) return 1;
		if (recv(fd, buf, sizeof buf, MSG_DONTWAIT) <= 0) return 1;
	}
	return 0;
}

/* Sends one line under lk, reconnecting first when the connection is gone. */
static void send_line(const char *line) {
	size_t n = strlen(line);
	if (fd >= 0 && dropped()) { close(fd); fd = -1; }
	if (fd < 0 && !open_conn()) return;
	if (send(fd, line, n, MSG_NOSIGNAL) != (ssize_t) n) { close(fd); fd = -1; }
}

static void *perf_loop(void *arg) {
	JNIEnv *env;
	const char *s = getenv("LOG4WC_PERF_SECONDS");
	int secs = s && atoi(s) > 0 ? atoi(s) : 60, i;
	(void) arg;
	if ((*vm)->AttachCurrentThreadAsDaemon(vm, (void **) &env, NULL) != JNI_OK) return NULL;
	pthread_mutex_lock(&lk);
	while (!stopping) {
		struct timespec t;
		clock_gettime(CLOCK_REALTIME, &t);
		t.tv_sec += secs;
		if (pthread_cond_timedwait(&stop_cv, &lk, &t) == 0 || stopping) continue;
		pthread_mutex_unlock(&lk);
		char line[4096], *p = line + snprintf(line, 1024, "PERF\t%s", service);
		(*env)->PushLocalFrame(env, 128);
		jclass c = (*env)->GetObjectClass(env, log4w);
		jobject info = (*env)->CallObjectMethod(env, log4w,
				(*env)->GetMethodID(env, c, "getPerfData", "()Lcom/selmetix/eagle/log4w/declare/ProcessInfo;"));
		jmethodID realName = (*env)->GetMethodID(env, c, "getPerfDataRealName", "(Ljava/lang/String;)Ljava/lang/String;");
		for (i = 0; i < 15 && info && !(*env)->ExceptionCheck(env); i++) {
			jint v = (*env)->CallIntMethod(env, info, (*env)->GetMethodID(env,
					(*env)->GetObjectClass(env, info), fields[i][0], "()I"));
			jstring name = (*env)->CallObjectMethod(env, log4w, realName, (*env)->NewStringUTF(env, fields[i][1]));
			const char *n = name ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
			if (n && strlen(n) < 100) {
				p = esc(p + sprintf(p, " '"), n);
				p += sprintf(p, "'=%d", (int) v);
			}
			if (n) (*env)->ReleaseStringUTFChars(env, name, n);
		}
		if ((*env)->ExceptionCheck(env)) { (*env)->ExceptionDescribe(env); (*env)->ExceptionClear(env); }
		(*env)->PopLocalFrame(env, NULL);
		strcpy(p, "\n");
		pthread_mutex_lock(&lk);
		if (!stopping) send_line(line);
	}
	pthread_mutex_unlock(&lk);
	(*vm)->DetachCurrentThread(vm);
	return NULL;
}

static void close_all(JNIEnv *env) {
	pthread_mutex_lock(&lk);
	stopping = 1;
	pthread_cond_broadcast(&stop_cv);
	if (fd >= 0) { close(fd); fd = -1; }
	pthread_mutex_unlock(&lk);
	if (has_perf) { pthread_join(perf_thread, NULL); has_perf = 0; }
	if (log4w) { (*env)->DeleteGlobalRef(env, log4w); log4w = NULL; }
}

JNIEXPORT jboolean JNICALL Java_com_selmetix_eagle_log4w_Log4W_connect(JNIEnv *env, jobject self,
		jstring svc, jstring base, jstring sub, jstring ip, jint serverPort, jint usNSCA) {
	jstring in[4] = {svc, base, sub, ip};
	const char *s[4];
	char *p = hello + sprintf(hello, "HELLO");
	int i, ok;
	close_all(env);
	for (i = 0; i < 4; i++) {
		s[i] = in[i] ? (*env)->GetStringUTFChars(env, in[i], NULL) : "";
		if (strlen(s[i]) > 200) s[i] = "";
	}
	for (i = 0; i < 3; i++) p = esc(p + sprintf(p, "\t"), s[i]);
	sprintf(p, "\t%d\n", (int) usNSCA);
	snprintf(host, sizeof host, "%s", s[3]);
	snprintf(port, sizeof port, "%d", (int) serverPort);
	esc(service, s[0]);
	for (i = 0; i < 4; i++)
		if (in[i]) (*env)->ReleaseStringUTFChars(env, in[i], s[i]);
	pthread_mutex_lock(&lk);
	ok = open_conn();
	stopping = 0;
	pthread_mutex_unlock(&lk);
	if (ok) {
		(*env)->GetJavaVM(env, &vm);
		log4w = (*env)->NewGlobalRef(env, self);
		has_perf = pthread_create(&perf_thread, NULL, perf_loop, NULL) == 0;
	}
	return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_selmetix_eagle_log4w_Log4W_close(JNIEnv *env, jobject self) {
	(void) self;
	close_all(env);
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_selmetix_eagle_log4w_Log4W__1sendInfo(JNIEnv *env, jobject self,
		jint id, jchar type, jstring head, jstring body) {
	const char *h = (*env)->GetStringUTFChars(env, head, NULL);
	const char *b = (*env)->GetStringUTFChars(env, body, NULL);
	char *line = malloc(2 * (strlen(h) + strlen(b)) + 64), *p;
	(void) self;
	if (line) {
		p = line + sprintf(line, "MSG\t%d\t", (int) id);
		if (type < 0x80) *p++ = (char) type;
		else if (type < 0x800) { *p++ = 0xC0 | type >> 6; *p++ = 0x80 | (type & 0x3F); }
		else { *p++ = 0xE0 | type >> 12; *p++ = 0x80 | (type >> 6 & 0x3F); *p++ = 0x80 | (type & 0x3F); }
		p = esc(p + sprintf(p, "\t"), h);
		strcpy(esc(p + sprintf(p, "\t"), b), "\n");
		pthread_mutex_lock(&lk);
		if (!stopping) send_line(line);
		pthread_mutex_unlock(&lk);
		free(line);
	}
	(*env)->ReleaseStringUTFChars(env, head, h);
	(*env)->ReleaseStringUTFChars(env, body, b);
}
