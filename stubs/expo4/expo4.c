/*
 * Stand-in for the message-bus client library Wind.Expo4 (libWind.Expo4.so), which 008_client's
 * Expo4Warper loads through JNA and which can't be had. It exports the functions Expo4Warper declares
 * and routes messages between the apps on this machine through a small hub:
 *
 * - CSharpInitMBClient reads the appConfig.xml it is given: <AppClassID> (this app's class) and
 *   <Url> (tcp://127.0.0.1:18000 when absent), the hub's address.
 * - CSharpStartMBClient connects to the hub; when none listens there, this process becomes the hub
 *   (a thread) and connects to itself. The hub gives each connection an address. Start raises event
 *   523 (connected) before it returns, stop raises 552 (disconnected). When the hub's process goes,
 *   its clients get 552, one of them takes the hub over, and all of them register again (523).
 * - The hub stamps SourceAddr with the sender's address and routes: a Forward request goes to DestAddr
 *   when that app is connected, else to an app of its command class (round robin); when no app serves
 *   that class the sender gets a CommRsp error reply (code 404: short code, short length, UTF-8 text,
 *   big-endian, as MessageV2.getErrInfo reads it). A Forward answer goes to DestAddr. A Broadcast goes
 *   to every app, a CondBroadcast to every app of its command class, the sender included.
 * - Each client reads on one thread and calls the Java callbacks from a few worker threads, so a
 *   handler may itself call the bus synchronously.
 *
 * Build: stubs/expo4/build.sh (gcc), writes stubs/expo4/target/libWind.Expo4.so.
 */
#include <arpa/inet.h>
#include <errno.h>
#include <netinet/in.h>
#include <netinet/tcp.h>
#include <poll.h>
#include <pthread.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

/* Layouts of JavaPacketHeader, JavaSkyHeader and JavaMessage (natural C alignment, as JNA lays them out). */
typedef struct {
	int32_t commandValue;
	int16_t commandClass, deliverType, messageType, dealType;
	int8_t cmdVersion, algorithCode, extHeaderTag, rev1;
	int32_t messageBodyLen;
	int64_t pkgSerialNO, SourceAddr, DestAddr;
} JavaPacketHeader;

typedef struct {
	int32_t SerialNum;
	int64_t SourceSocketHandle, SourceUserId, DestSocketHandle, DestUserId;
} JavaSkyHeader;

typedef struct {
	JavaPacketHeader packetHeader;
	JavaSkyHeader skyHeader;
	char *msgBody;
} JavaMessage;

typedef void (*EventCallback)(const char *name, int eventCode, const char *eventInfo);
typedef void (*MessageCallback)(const char *name, JavaMessage *msg);

enum { FORWARD = 1, COND_BROADCAST = 2, BROADCAST = 3 };
enum { REQUEST = 1, ANSWER = 2, COMM_RSP = 3 };
enum { EV_CONNECTED = 523, EV_DISCONNECTED = 552, NO_SERVER = 404 };
#define SYNC_MIN 0x40000000LL
#define SYNC_MAX 0x7FFFFFFFLL
#define WORKERS 4

/* One frame on the hub connection: kind, then the headers, then messageBodyLen body bytes. */
enum { KIND_REGISTER = 1, KIND_MESSAGE = 2 };
typedef struct {
	int32_t kind, reserved;
	JavaPacketHeader ph;
	JavaSkyHeader sky;
} Frame;

static int read_full(int fd, void *buf, size_t len) {
	char *p = buf;
	while (len > 0) {
		ssize_t n = recv(fd, p, len, 0);
		if (n < 0 && errno == EINTR) continue;
		if (n <= 0) return -1;
		p += n;
		len -= (size_t)n;
	}
	return 0;
}

static int write_full(int fd, const void *buf, size_t len) {
	const char *p = buf;
	while (len > 0) {
		ssize_t n = send(fd, p, len, MSG_NOSIGNAL);
		if (n < 0 && errno == EINTR) continue;
		if (n <= 0) return -1;
		p += n;
		len -= (size_t)n;
	}
	return 0;
}

/* Reads one frame and its body (malloc'ed, never NULL) */
static int read_frame(int fd, Frame *f, char **body) {
	if (read_full(fd, f, sizeof *f) != 0 || f->ph.messageBodyLen < 0) return -1;
	*body = malloc((size_t)f->ph.messageBodyLen + 1);
	if (read_full(fd, *body, (size_t)f->ph.messageBodyLen) != 0) {
		free(*body);
		return -1;
	}
	return 0;
}

static int write_frame(int fd, const Frame *f, const char *body) {
	if (write_full(fd, f, sizeof *f) != 0) return -1;
	return f->ph.messageBodyLen > 0 ? write_full(fd, body, (size_t)f->ph.messageBodyLen) : 0;
}

/* ------------------------------------------------------------------ hub */

typedef struct {
	int fd;
	int registered;
	int16_t appClass;
	int64_t addr;
} Peer;

#define MAX_PEERS 256

typedef struct {
	int lfd;
	Peer peers[MAX_PEERS];
	int count;
	int64_t nextAddr;
	unsigned roundRobin;
} Hub;

static Peer *hub_find_addr(Hub *h, int64_t addr) {
	for (int i = 0; i < h->count; i++)
		if (h->peers[i].registered && h->peers[i].addr == addr) return &h->peers[i];
	return NULL;
}

static void hub_send(Peer *p, const Frame *f, const char *body) {
	if (write_frame(p->fd, f, body) != 0) shutdown(p->fd, SHUT_RDWR); /* dropped on its next poll */
}

/* The CommRsp a sender gets for a request no app serves; its body is what MessageV2.getErrInfo reads. */
static void hub_reply_no_server(Peer *src, const Frame *req) {
	char text[128], body[160];
	int len = snprintf(text, sizeof text, "no app serves app class %d (command %d)", req->ph.commandClass,
			req->ph.commandValue);
	Frame f = *req;
	f.ph.messageType = COMM_RSP;
	f.ph.deliverType = FORWARD;
	f.ph.SourceAddr = 0;
	f.ph.DestAddr = src->addr;
	f.sky.SourceSocketHandle = req->sky.DestSocketHandle;
	f.sky.SourceUserId = req->sky.DestUserId;
	f.sky.DestSocketHandle = req->sky.SourceSocketHandle;
	f.sky.DestUserId = req->sky.SourceUserId;
	body[0] = (char)(NO_SERVER >> 8);
	body[1] = (char)(NO_SERVER & 0xFF);
	body[2] = (char)(len >> 8);
	body[3] = (char)(len & 0xFF);
	memcpy(body + 4, text, (size_t)len);
	f.ph.messageBodyLen = 4 + len;
	hub_send(src, &f, body);
}

static void hub_route(Hub *h, Peer *src, Frame *f, const char *body) {
	f->ph.SourceAddr = src->addr;
	if (f->ph.deliverType == BROADCAST || f->ph.deliverType == COND_BROADCAST) {
		for (int i = 0; i < h->count; i++) {
			Peer *p = &h->peers[i];
			if (p->registered && (f->ph.deliverType == BROADCAST || p->appClass == f->ph.commandClass))
				hub_send(p, f, body);
		}
		return;
	}
	Peer *dest = f->ph.DestAddr != 0 ? hub_find_addr(h, f->ph.DestAddr) : NULL;
	if (f->ph.messageType == ANSWER || f->ph.messageType == COMM_RSP) {
		if (dest) hub_send(dest, f, body);
		return;
	}
	if (!dest) {
		int n = 0;
		for (int i = 0; i < h->count; i++)
			if (h->peers[i].registered && h->peers[i].appClass == f->ph.commandClass) n++;
		if (n == 0) {
			hub_reply_no_server(src, f);
			return;
		}
		int pick = (int)(h->roundRobin++ % (unsigned)n);
		for (int i = 0; i < h->count && !dest; i++)
			if (h->peers[i].registered && h->peers[i].appClass == f->ph.commandClass && pick-- == 0)
				dest = &h->peers[i];
	}
	hub_send(dest, f, body);
}

static void *hub_main(void *arg) {
	Hub *h = arg;
	struct pollfd fds[MAX_PEERS + 1];
	for (;;) {
		fds[0].fd = h->lfd;
		fds[0].events = POLLIN;
		for (int i = 0; i < h->count; i++) {
			fds[i + 1].fd = h->peers[i].fd;
			fds[i + 1].events = POLLIN;
		}
		int n = h->count;
		if (poll(fds, (nfds_t)n + 1, -1) < 0) continue;
		for (int i = n - 1; i >= 0; i--) {
			if (!fds[i + 1].revents) continue;
			Peer *p = &h->peers[i];
			Frame f;
			char *body;
			if (read_frame(p->fd, &f, &body) != 0) {
				close(p->fd);
				h->peers[i] = h->peers[--h->count];
				continue;
			}
			if (f.kind == KIND_REGISTER) {
				p->registered = 1;
				p->appClass = f.ph.commandClass;
				p->addr = h->nextAddr++;
				f.ph.DestAddr = p->addr;
				f.ph.messageBodyLen = 0;
				hub_send(p, &f, NULL);
			} else if (p->registered) {
				hub_route(h, p, &f, body);
			}
			free(body);
		}
		if (fds[0].revents & POLLIN) {
			int fd = accept(h->lfd, NULL, NULL);
			if (fd >= 0 && h->count < MAX_PEERS) {
				int one = 1;
				setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);
				h->peers[h->count++] = (Peer){fd, 0, 0, 0};
			} else if (fd >= 0) {
				close(fd);
			}
		}
	}
	return NULL;
}

/* Becomes the hub for addr when nothing listens there yet; 0 when a hub thread was started. */
static int hub_start(const struct sockaddr_in *addr) {
	int lfd = socket(AF_INET, SOCK_STREAM | SOCK_CLOEXEC, 0), one = 1;
	setsockopt(lfd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
	if (bind(lfd, (const struct sockaddr *)addr, sizeof *addr) != 0 || listen(lfd, 64) != 0) {
		close(lfd);
		return -1;
	}
	Hub *h = calloc(1, sizeof *h);
	h->lfd = lfd;
	h->nextAddr = 1;
	pthread_t t;
	pthread_create(&t, NULL, hub_main, h);
	pthread_detach(t);
	return 0;
}

/* ------------------------------------------------------------------ client */

typedef struct Item {
	struct Item *next;
	int eventCode; /* 0 for a message */
	char info[160];
	JavaMessage msg;
} Item;

typedef struct {
	char name[32];
	int16_t appClass;
	struct sockaddr_in hubAddr;
	char url[256];

	int fd;
	int64_t addr;
	volatile int running;
	pthread_mutex_t sendLock;
	pthread_t reader, workers[WORKERS];

	pthread_mutex_t qLock;
	pthread_cond_t qCond;
	Item *head, *tail;

	EventCallback onEvent;
	MessageCallback onMessage;
	int64_t serial, syncSerial;
} Client;

static void enqueue(Client *c, Item *it) {
	pthread_mutex_lock(&c->qLock);
	if (c->tail) c->tail->next = it; else c->head = it;
	c->tail = it;
	pthread_cond_signal(&c->qCond);
	pthread_mutex_unlock(&c->qLock);
}

static void enqueue_event(Client *c, int code, const char *info) {
	Item *it = calloc(1, sizeof *it);
	it->eventCode = code;
	snprintf(it->info, sizeof it->info, "%s", info);
	enqueue(c, it);
}

static void *worker_main(void *arg) {
	Client *c = arg;
	for (;;) {
		pthread_mutex_lock(&c->qLock);
		while (!c->head && c->running) pthread_cond_wait(&c->qCond, &c->qLock);
		Item *it = c->head;
		if (!it) {
			pthread_mutex_unlock(&c->qLock);
			return NULL;
		}
		c->head = it->next;
		if (!c->head) c->tail = NULL;
		pthread_mutex_unlock(&c->qLock);
		if (it->eventCode) {
			if (c->onEvent) c->onEvent(c->name, it->eventCode, it->info);
		} else if (c->onMessage) {
			c->onMessage(c->name, &it->msg);
		}
		free(it->msg.msgBody);
		free(it);
	}
}

/* Connects to the hub (starting one in this process when none listens) and registers; 0 on success. */
static int join_hub(Client *c) {
	for (int attempt = 0; attempt < 50; attempt++) {
		int fd = socket(AF_INET, SOCK_STREAM | SOCK_CLOEXEC, 0), one = 1;
		if (connect(fd, (struct sockaddr *)&c->hubAddr, sizeof c->hubAddr) == 0) {
			setsockopt(fd, IPPROTO_TCP, TCP_NODELAY, &one, sizeof one);
			Frame f;
			char *body;
			memset(&f, 0, sizeof f);
			f.kind = KIND_REGISTER;
			f.ph.commandClass = c->appClass;
			if (write_frame(fd, &f, NULL) == 0 && read_frame(fd, &f, &body) == 0) {
				free(body);
				c->fd = fd;
				c->addr = f.ph.DestAddr;
				return 0;
			}
		}
		int refused = errno == ECONNREFUSED;
		close(fd);
		if (!(refused && hub_start(&c->hubAddr) == 0)) usleep(100000);
	}
	return -1;
}

static void *reader_main(void *arg) {
	Client *c = arg;
	char info[300];
	while (c->running) {
		Frame f;
		char *body;
		if (read_frame(c->fd, &f, &body) == 0) {
			Item *it = calloc(1, sizeof *it);
			it->msg.packetHeader = f.ph;
			it->msg.skyHeader = f.sky;
			it->msg.msgBody = body;
			enqueue(c, it);
			continue;
		}
		if (!c->running) break;
		/* The hub went away: report it, then join the hub again (possibly as its new host). */
		pthread_mutex_lock(&c->sendLock);
		close(c->fd);
		c->fd = -1;
		c->addr = 0;
		pthread_mutex_unlock(&c->sendLock);
		enqueue_event(c, EV_DISCONNECTED, "disconnected from the bus hub");
		while (c->running) {
			pthread_mutex_lock(&c->sendLock);
			int ok = join_hub(c) == 0;
			pthread_mutex_unlock(&c->sendLock);
			if (ok) {
				snprintf(info, sizeof info, "connected to %s, address %lld", c->url, (long long)c->addr);
				enqueue_event(c, EV_CONNECTED, info);
				break;
			}
		}
	}
	return NULL;
}

static char *config_value(const char *xml, const char *tag, char *out, size_t size) {
	char open[64];
	snprintf(open, sizeof open, "<%s>", tag);
	const char *p = strstr(xml, open);
	if (!p) return NULL;
	p += strlen(open);
	while (*p == ' ' || *p == '\t' || *p == '\r' || *p == '\n') p++;
	size_t n = strcspn(p, "< \t\r\n");
	if (n >= size) n = size - 1;
	memcpy(out, p, n);
	out[n] = 0;
	return out;
}

void *CSharpInitMBClient(const char *configPath) {
	FILE *in = configPath ? fopen(configPath, "r") : NULL;
	if (!in) {
		fprintf(stderr, "Wind.Expo4 stand-in: cannot read app config %s\n", configPath ? configPath : "(null)");
		return NULL;
	}
	char xml[65536], value[256], host[128];
	size_t n = fread(xml, 1, sizeof xml - 1, in);
	fclose(in);
	xml[n] = 0;
	Client *c = calloc(1, sizeof *c);
	snprintf(c->name, sizeof c->name, "default");
	c->fd = -1;
	c->appClass = (int16_t)atoi(config_value(xml, "AppClassID", value, sizeof value) ? value : "0");
	snprintf(c->url, sizeof c->url, "%s", config_value(xml, "Url", value, sizeof value) ? value : "tcp://127.0.0.1:18000");
	int port = 18000;
	if (sscanf(c->url, "tcp://%127[^:]:%d", host, &port) < 1) snprintf(host, sizeof host, "127.0.0.1");
	c->hubAddr.sin_family = AF_INET;
	c->hubAddr.sin_port = htons((uint16_t)port);
	if (inet_pton(AF_INET, strcmp(host, "localhost") == 0 ? "127.0.0.1" : host, &c->hubAddr.sin_addr) != 1) {
		fprintf(stderr, "Wind.Expo4 stand-in: bad hub url %s in %s\n", c->url, configPath);
		free(c);
		return NULL;
	}
	pthread_mutex_init(&c->sendLock, NULL);
	pthread_mutex_init(&c->qLock, NULL);
	pthread_cond_init(&c->qCond, NULL);
	return c;
}

int CSharpStopMBClient(Client *c) {
	if (!c || !c->running) return -1;
	c->running = 0;
	pthread_mutex_lock(&c->sendLock);
	if (c->fd >= 0) shutdown(c->fd, SHUT_RDWR);
	pthread_mutex_unlock(&c->sendLock);
	pthread_join(c->reader, NULL);
	pthread_mutex_lock(&c->qLock);
	pthread_cond_broadcast(&c->qCond);
	pthread_mutex_unlock(&c->qLock);
	for (int i = 0; i < WORKERS; i++) {
		if (pthread_equal(c->workers[i], pthread_self())) pthread_detach(c->workers[i]);
		else pthread_join(c->workers[i], NULL);
	}
	if (c->fd >= 0) close(c->fd);
	c->fd = -1;
	c->addr = 0;
	if (c->onEvent) c->onEvent(c->name, EV_DISCONNECTED, "disconnected from the bus hub");
	return 0;
}

int CSharpUnInitMBClient(Client *c) {
	if (!c) return 0;
	if (c->running) CSharpStopMBClient(c);
	free(c);
	return 1;
}

int CSharpStartMBClient(Client *c) {
	if (!c) return -3;
	if (c->running) return 0;
	if (join_hub(c) != 0) return -1;
	c->running = 1;
	pthread_create(&c->reader, NULL, reader_main, c);
	for (int i = 0; i < WORKERS; i++) pthread_create(&c->workers[i], NULL, worker_main, c);
	char info[300];
	snprintf(info, sizeof info, "connected to %s, address %lld", c->url, (long long)c->addr);
	if (c->onEvent) c->onEvent(c->name, EV_CONNECTED, info);
	return 0;
}

int16_t CSharpGetAppClassID(Client *c) { return c ? c->appClass : -1; }

int64_t CSharpGetAppAddr(Client *c) { return c ? c->addr : 0; }

int64_t CSharpGetMinSyncSerialNo(void) { return SYNC_MIN; }

int64_t CSharpGetMaxSyncSerialNo(void) { return SYNC_MAX; }

/* Async serial numbers run 1 .. SYNC_MIN-1, sync ones SYNC_MIN .. SYNC_MAX, each wrapping round. */
int64_t CSharpGetNextSerialNo(Client *c) {
	if (!c) return 0;
	return 1 + (__atomic_fetch_add(&c->serial, 1, __ATOMIC_SEQ_CST) % (SYNC_MIN - 1));
}

int64_t CSharpGetNextSyncSerialNo(Client *c) {
	if (!c) return 0;
	return SYNC_MIN + (__atomic_fetch_add(&c->syncSerial, 1, __ATOMIC_SEQ_CST) % (SYNC_MAX - SYNC_MIN + 1));
}

static int post(Client *c, JavaMessage *msg, int deliverType) {
	if (!c || !msg) return -3;
	Frame f;
	memset(&f, 0, sizeof f);
	f.kind = KIND_MESSAGE;
	f.ph = msg->packetHeader;
	f.sky = msg->skyHeader;
	f.ph.deliverType = (int16_t)deliverType;
	if (!msg->msgBody || f.ph.messageBodyLen < 0) f.ph.messageBodyLen = 0;
	if (f.ph.pkgSerialNO == 0 && f.ph.messageType == REQUEST) f.ph.pkgSerialNO = CSharpGetNextSerialNo(c);
	pthread_mutex_lock(&c->sendLock);
	int ret = c->fd >= 0 && write_frame(c->fd, &f, msg->msgBody) == 0 ? 0 : -1;
	pthread_mutex_unlock(&c->sendLock);
	return ret;
}

int CSharpPostJavaMessage(Client *c, JavaMessage *msg) { return post(c, msg, FORWARD); }

/* Posts with *serialNo (a new one when it is 0) and writes back the number used. */
int CSharpPostJavaMessage1(Client *c, JavaMessage *msg, int64_t *serialNo) {
	if (!c || !msg || !serialNo) return -3;
	if (*serialNo == 0) *serialNo = CSharpGetNextSerialNo(c);
	msg->packetHeader.pkgSerialNO = *serialNo;
	return post(c, msg, FORWARD);
}

int CSharpBroadcastJavaMessage(Client *c, JavaMessage *msg) { return post(c, msg, BROADCAST); }

int CSharpCondBroadcastJavaMessage(Client *c, JavaMessage *msg) { return post(c, msg, COND_BROADCAST); }

/* Bodies the caller passes in are its own memory; this library keeps none of them past a call. */
void freeJavaMessageBody(JavaMessage *msg) { (void)msg; }

void CSharpRegisterOnEventCallback(Client *c, EventCallback cb) {
	if (c) c->onEvent = cb;
}

void CSharpRegisterOnMessage(Client *c, MessageCallback cb) {
	if (c) c->onMessage = cb;
}

void convertHex2Str(const unsigned char *src, int srclen, char *hex) {
	static const char digits[] = "0123456789ABCDEF";
	for (int i = 0; i < srclen; i++) {
		hex[2 * i] = digits[src[i] >> 4];
		hex[2 * i + 1] = digits[src[i] & 0xF];
	}
	hex[srclen > 0 ? 2 * srclen : 0] = 0;
}
