/*
 * Reads and rewrites documents in named MongoDB collections through one injected MongoTemplate.
 * The query methods run a filter with a Chinese-locale collation, a sort and an optional skip and
 * limit, then strip _id and _class and return every matched document. The aggregate methods run a
 * Spring Data pipeline and turn a mediaSet array into a count. The subscribe-list methods read the
 * single document whose _id is the given id, merge or subtract the incoming values as a set, and
 * write the result back with an upsert in a separate call.
 */
package com.selmetix.risk.platform.bussiness.warning.repository.Impl;

import com.mongodb.DBCursor;
import com.mongodb.DBObject;
import com.mongodb.client.model.Collation;
import com.selmetix.risk.platform.bussiness.warning.repository.ReportRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.aggregation.Aggregation;
import org.springframework.data.mongodb.core.aggregation.AggregationResults;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class ReportRepositoryImpl implements ReportRepository {
    private static final Logger logger = LoggerFactory.getLogger(ReportRepositoryImpl.class);
    /**
     * Every method also has a parameter named db that holds a collection name and hides this
     * field, so the template is always reached as this.db.
     */
    @Autowired
    private MongoTemplate db;

    @Override
    public List<DBObject> queryReport(String db) {
        List<DBObject> ret = new ArrayList<DBObject>();
        DBObject obj = null;
        // find() with no filter returns the whole collection, and the name is used with its case
        // unchanged, unlike queryReport2 and queryReport3.
        DBCursor cursor = this.db.getDb().getCollection(db).find();
        Iterator<DBObject> itr = cursor.iterator();
        while (itr.hasNext()) {
            obj = itr.next();
            // _id and _class are removed so callers see only data fields; _class is the type hint
            // Spring Data writes when it maps entities.
            obj.removeField("_id");
            obj.removeField("_class");
            ret.add(obj);
        }
        return ret;
    }

    @Override
    public List<DBObject> queryReport2(String db, Query query) {
        List<DBObject> ret = new ArrayList<DBObject>();
        DBObject obj = null;
        // Converts the Spring Criteria into the raw filter document that the driver's find()
        // expects.
        DBObject mongodbQuery = query.getQueryObject();
        logger.info("queryReport2 db:{} query:{} mongodbquery:{}", db, query, mongodbQuery);
        long begin = System.currentTimeMillis();

        // Collection names are lower-cased here, so "WarnReport" reads "warnreport"; the log above
        // shows the name as given, the count log below shows the lower-cased one.
        db = db.toLowerCase();
        DBCursor cursor = null;
        // The zh locale makes string matching and sorting follow Chinese collation rules rather
        // than plain binary order.
        Collation collation = Collation.builder()
                .locale("zh")
                .build();
        // A limit of 0 means no limit, and in that case the skip is not applied either; with skip
        // 20 and limit 10 the result is documents 21 to 30 in sort order.
        if (query.getLimit() > 0) {
            cursor = this.db.getDb().getCollection(db).find(mongodbQuery).setCollation(collation)
                    .sort(query.getSortObject())
                    .skip(query.getSkip())
                    .limit(query.getLimit());
        } else {
            cursor = this.db.getDb().getCollection(db).find(mongodbQuery).setCollation(collation)
                    .sort(query.getSortObject());
        }

        // The cursor is drained completely, so every matched document is held in memory at once.
        Iterator<DBObject> itr = cursor.iterator();
        while (itr.hasNext()) {
            obj = itr.next();
            obj.removeField("_id");
            obj.removeField("_class");
            ret.add(obj);
        }

        // The time covers the query and the iteration, because the cursor only fetches from the
        // server while it is being iterated.
        long end = System.currentTimeMillis();
        logger.info("queryReport2 time cost:{} ms", (end - begin));
        logger.info("queryReport2 db:{} ret.count:{}", db, ret.size());
        return ret;
    }

    @Override
    public List<DBObject> queryReport3(String db, Query query, String sortType) {
        List<DBObject> ret = new ArrayList<DBObject>();
        DBObject obj = null;
        DBObject mongodbQuery = query.getQueryObject();
        logger.info("queryReport3 db:{} query:{} mongodbquery:{}", db, query, mongodbQuery);
        long begin = System.currentTimeMillis();

        db = db.toLowerCase();
        DBCursor cursor = null;
        // numericOrdering compares runs of digits as numbers, so "item9" sorts before "item10"
        // instead of after it.
        Collation collation = Collation.builder()
                .locale("zh")
                .numericOrdering(true)
                .build();
        if (query.getLimit() > 0) {
            cursor = this.db.getDb().getCollection(db).find(mongodbQuery).setCollation(collation)
                    .sort(query.getSortObject())
                    .skip(query.getSkip())
                    .limit(query.getLimit());
        } else {
            cursor = this.db.getDb().getCollection(db).find(mongodbQuery).setCollation(collation)
                    .sort(query.getSortObject());
        }

        Iterator<DBObject> itr = cursor.iterator();
        while (itr.hasNext()) {
            obj = itr.next();
            obj.removeField("_id");
            obj.removeField("_class");
            ret.add(obj);
        }

        long end = System.currentTimeMillis();
        logger.info("queryReport3 time cost:{} ms", (end - begin));
        logger.info("queryReport3 db:{} ret.count:{}", db, ret.size());
        return ret;
    }

    @Override
    public List<DBObject> aggregateReport(String db, Aggregation aggregation) {
        // The collection name is passed as given, without lower-casing.
        AggregationResults<DBObject> results =
                this.db.aggregate(aggregation, db, DBObject.class);
        Iterator<DBObject> itr = results.iterator();
        List<DBObject> array = new ArrayList<DBObject>();
        while (itr.hasNext()) {
            DBObject obj = itr.next();
            // total becomes the number of distinct media
            if (obj.containsField("mediaSet")) {
                List mediaSet = (List) obj.get("mediaSet");
                obj.removeField("total");
                obj.removeField("_id");
                obj.put("total", mediaSet.size());
            }
            array.add(obj);
        }
        return array;
    }

    @Override
    public List<DBObject> aggregateReportForNewsTag(String db, Aggregation aggregation) {
        AggregationResults<DBObject> results =
                this.db.aggregate(aggregation, db, DBObject.class);
        Iterator<DBObject> itr = results.iterator();
        List<DBObject> array = new ArrayList<DBObject>();
        while (itr.hasNext()) {
            DBObject obj = itr.next();
            // Unlike aggregateReport, the array itself is removed and replaced by mediaSetSize,
            // while _id and total are left as they are.
            if (obj.get("mediaSet") != null) {
                List mediaSet = (List) obj.get("mediaSet");
                obj.removeField("mediaSet");
                obj.put("mediaSetSize", mediaSet.size());
            }
            array.add(obj);
        }
        return array;
    }

    @Override
    public List<String> upsertUserSubscribeList(String db, String wfcID, List<String> list) {
        Query query = new Query();
        // Matching on _id means at most one document is read and updated.
        query.addCriteria(Criteria.where("_id").is(wfcID));
        DBCursor crusor = this.db.getDb().getCollection(db).find(query.getQueryObject());
        Iterator<DBObject> itr = crusor.iterator();
        // The set drops duplicates, and the list it becomes follows HashSet iteration order, not
        // input order.
        Set subScribeSet = new HashSet();
        subScribeSet.addAll(list);
        if (itr.hasNext()) {
            DBObject obj = itr.next();
            // Stored values are merged with the new ones: stored [a, b] plus list [b, c] gives {a,
            // b, c}.
            subScribeSet.addAll((List) obj.get("subscribeList"));
        }
        List subsribeList = Arrays.asList(subScribeSet.toArray());
        // An empty input returns the stored list without writing anything.
        if (list.isEmpty()) {
            return subsribeList;
        }
        Update update = new Update();
        update.set("subscribeList", subsribeList);
        try {
            // The upsert creates a document with _id equal to wfcID if none exists, otherwise it
            // replaces subscribeList; on an exception the error is logged and null is returned.
            this.db.upsert(query, update, db);
            return subsribeList;
        } catch (Exception e) {
            logger.error("upsertUserSubscribeList error:[]", e);
            return null;
        }
    }

    @Override
    public List<String> deleteUserSubscribeList(String db, String wfcID, List<String> list) {
        Query query = new Query();
        query.addCriteria(Criteria.where("_id").is(wfcID));
        DBCursor crusor = this.db.getDb().getCollection(db).find(query.getQueryObject());
        Iterator<DBObject> itr = crusor.iterator();
        Set<String> subScribeSet = new HashSet();
        if (itr.hasNext()) {
            DBObject obj = itr.next();
            subScribeSet.addAll((List) obj.get("subscribeList"));
        }
        // Removes each given value: stored [a, b, c] minus [b] gives [a, c]; if no document exists
        // the result is empty and the upsert stores an empty list.
        subScribeSet.removeAll(list);
        List subscribeList = Arrays.asList(subScribeSet.toArray());
        Update update = new Update();
        update.set("subscribeList", subscribeList);
        try {
            // A write failure is only logged, and the computed list is still returned.
            this.db.upsert(query, update, db);
        } catch (Exception e) {
            logger.error("deleteUserSubcribeList error:[]", e);
        }
        return subscribeList;
    }
}
