/*
 * Checks MongoQuery's filters and updates against an in-memory MongoServer that is rebuilt before
 * each test. Each test starts with two "corp" documents that share code 600000 and differ only in
 * type. The tests build filters and updates with MongoQuery, apply them through
 * MongoTemplate.updateFirst, and read the type-A document back. The first test covers
 * schema-mapped subfield updates and the second covers the array operators.
 */
package com.selmetix.ent.mongo;

import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.ServerAddress;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;

import static org.junit.Assert.*;

/**
 * MongoQuery's queries and updates run against mongo-java-server, the Mongo stand-in.
 */
public class MongoQueryTest {
	private MongoServer server;
	private MongoClient client;
	private MongoTemplate mongo;
	/**
	 * corp maps input key "name" to stored field "n". The first test expects keys missing from
	 * this map, such as "other", to be left out of updates.
	 */
	private final MongoQuery corp = new MongoQuery("code", Collections.singletonMap("name", "n"));

	@Before
	public void start() {
		// Each test gets a new MemoryBackend, so the two documents inserted below are the only
		// ones it sees. server.bind() supplies the address the client connects to.
		server = new MongoServer(new MemoryBackend());
		client = new MongoClient(new ServerAddress(server.bind()));
		mongo = new MongoTemplate(client, "risk");
		// Both documents share code 600000, so a filter on code alone matches two documents and
		// type is what tells them apart. Only type A has an info subdocument.
		mongo.insert(new BasicDBObject("code", "600000").append("type", "A")
				.append("info", new BasicDBObject("n", "old").append("x", 1)), "corp");
		mongo.insert(new BasicDBObject("code", "600000").append("type", "B"), "corp");
	}

	@After
	public void stop() {
		client.close();
		server.shutdown();
	}

	/**
	 * Reads back the document the tests update, using the same code-and-type filter that the tests
	 * write with.
	 */
	private DBObject typeA() {
		return mongo.findOne(corp.query("600000", "A"), DBObject.class, "corp");
	}

	@Test
	public void updateThroughSchemaAndReadBack() {
		Map<String, Object> data = new HashMap<>();
		data.put("name", " Ann ");
		data.put("other", "not in schema");
		mongo.updateFirst(corp.query("600000", "A"), corp.update("info", data), "corp");
		// The expected info shows " Ann " trimmed to "Ann", the unmapped "other" key dropped and
		// the existing x kept. So the update sets only the mapped subfields instead of replacing
		// info.
		assertEquals(new BasicDBObject("n", "Ann").append("x", 1), typeA().get("info"));

		// A blank name is expected to remove info.n rather than store whitespace, and x still
		// stays.
		data.put("name", " ");
		// The same type-A filter, given as a Criteria instead of a plain type string.
		mongo.updateFirst(corp.query("600000", Criteria.where("type").is("A")), corp.update("info", data), "corp");
		assertEquals(new BasicDBObject("x", 1), typeA().get("info"));
		// A filter with only the code matches both inserted documents.
		assertEquals(2, mongo.count(corp.query("600000"), "corp"));
	}

	@Test
	public void arrayOperators() {
		// An empty schema map, so the element maps below are stored under their own keys.
		MongoQuery items = new MongoQuery("code", new HashMap<>());
		Map<String, Object> item = new HashMap<>();
		item.put("id", 1);
		item.put("v", "a");
		mongo.updateFirst(items.query("600000", "A"), items.addToSet("items", item), "corp");
		// The second addToSet with an identical element must not add it again. After id 2 is added
		// the list therefore holds two elements, not three.
		mongo.updateFirst(items.query("600000", "A"), items.addToSet("items", item), "corp");
		item.put("id", 2);
		mongo.updateFirst(items.query("600000", "A"), items.addToSet("items", item), "corp");
		assertEquals(2, ((List<?>) typeA().get("items")).size());

		item.put("v", "b");
		// querySet picks the document by its element with id 2, and updateSet replaces that
		// matched element with item, which now has v "b".
		mongo.updateFirst(items.querySet("600000", "items", "id", 2), items.updateSet("items", item), "corp");
		mongo.updateFirst(items.query("600000", "A"), items.deleteSet("items", "id", 1), "corp");
		assertEquals(Arrays.asList(new BasicDBObject("id", 2).append("v", "b")), typeA().get("items"));

		// item now carries an empty type value. The expected list is unchanged, so the empty field
		// is not stored.
		item.put("type", "");
		mongo.updateFirst(items.query("600000", "A"), items.update("items", Collections.singletonList(item)), "corp");
		assertEquals(Arrays.asList(new BasicDBObject("id", 2).append("v", "b")), typeA().get("items"));

		// unSet removes the whole items field, not just its contents.
		mongo.updateFirst(items.query("600000", "A"), items.unSet("items"), "corp");
		assertFalse(typeA().containsField("items"));
	}
}
