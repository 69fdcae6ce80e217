/*
 * Builds Spring Data MongoDB Query and Update objects around one key field and an optional
 * field-name mapping. Query methods match documents by the key's value, optionally together with a
 * "type" field and extra criteria. Update methods pass incoming maps or bean getters through the
 * schema: a non-empty schema lets through only its keys and renames them to their mapped names,
 * while an empty schema passes every field unchanged. Non-empty values are set, with strings
 * trimmed. Null or blank values are unset by the single-document and positional forms and left out
 * by the array-building forms.
 */
package com.selmetix.ent.mongo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.util.StringUtils;

public final class MongoQuery {

    private static final Logger logger = LoggerFactory.getLogger(MongoQuery.class);

    private String key;

    /**
     * Maps incoming field names to stored field names; an empty map turns off both filtering and
     * renaming in every update method.
     */
    private Map<String, String> schema;

    public MongoQuery(String key, Map<String, String> schema) {
        this.key = key;
        this.schema = schema;
    }

    /**
     * Null counts as empty, and so does a String with no non-whitespace character, such as "  ".
     * Any other non-null object counts as present, including 0 or an empty collection.
     */
    private static boolean isNotEmpty(Object value) {
        return value != null && (!(value instanceof String) || StringUtils.hasText(String.valueOf(value)));
    }

    public String getKey() {
        return key;
    }

    public Map<String, String> getSchema() {
        return schema;
    }

    /**
     * The key equality comes first and the extra criteria follow in order. For example, key "id",
     * value 5 and Criteria.where("status").is("A") give a query on both fields. Query.addCriteria
     * rejects a second criterion on the same field, so extra criteria must not reuse the key.
     */
    public Query query(Object value, Criteria... criterions) {
        if (criterions != null && criterions.length > 0) {
            List<Criteria> criterias = new ArrayList<>();
            criterias.add(Criteria.where(key).is(value));
            criterias.addAll(Arrays.asList(criterions));
            return query(criterias.toArray(new Criteria[criterias.size()]));
        }
        return query(Criteria.where(key).is(value));
    }

    public Query query(Object value, String type, Criteria... criterions) {
        if (criterions != null && criterions.length > 0) {
            List<Criteria> criterias = new ArrayList<>();
            // The key match and the "type" match are chained into one Criteria, so the query
            // requires both.
            criterias.add(Criteria.where(key).is(value).and("type").is(type));
            criterias.addAll(Arrays.asList(criterions));
            return query(criterias.toArray(new Criteria[criterias.size()]));
        }
        return query(Criteria.where(key).is(value).and("type").is(type));
    }

    /**
     * Criteria are added in the given order; with zero criteria the result is an empty query that
     * matches all documents.
     */
    public Query query(Criteria... criterions) {
        Query query = new Query();
        for (Criteria criterion : criterions) {
            query = query.addCriteria(criterion);
        }
        return query;
    }

    /**
     * Writes each field as a dotted path under propName. With schema {"name":"n"}, propName
     * "profile" and data {"name":" Bob ","age":3}, the result sets profile.n to "Bob" and skips
     * age. With an empty schema it sets profile.name and profile.age=3.
     */
    public Update update(String propName, Map<String, Object> data) {
        Update update = new Update();
        Object value;
        for (String field : data.keySet()) {
            if (schema.size() != 0 && !schema.containsKey(field)) {
                continue;
            }
            value = data.get(field);
            if (isNotEmpty(value)) {
                if (value instanceof String) {
                    update = update.set(String.format("%s.%s", propName, schema.size() > 0 ? schema.get(field) : field),
                            String.valueOf(value).trim());
                } else {
                    update = update.set(String.format("%s.%s", propName, schema.size() > 0 ? schema.get(field) : field),
                            value);
                }
            } else {
                // Null or blank values remove the stored field instead of storing null or
                // whitespace.
                update = update.unset(String.format("%s.%s", propName, schema.size() > 0 ? schema.get(field) : field));
            }
        }
        return update;
    }

    /**
     * Replaces the whole array at propName. Empty values are left out rather than unset. An item
     * with no passing fields still adds an empty map, so the array length always equals
     * data.size().
     */
    public Update update(String propName, List<Map<String, Object>> data) {
        Update update = new Update();
        ArrayList<Map<String, Object>> result = new ArrayList<>();
        Object value;
        for (Map<String, Object> item : data) {
            Map<String, Object> map = new HashMap<>();
            for (String field : item.keySet()) {
                if (schema.size() != 0 && !schema.containsKey(field)) {
                    continue;
                }
                value = item.get(field);
                if (isNotEmpty(value)) {
                    if (value instanceof String) {
                        map.put(schema.size() > 0 ? schema.get(field) : field, String.valueOf(value).trim());

                    } else {
                        map.put(schema.size() > 0 ? schema.get(field) : field, value);
                    }
                }
            }
            result.add(map);
        }
        return update.set(propName, result.toArray());
    }

    public Update update(String propName, List<Map<String, Object>> data, Class<?> clazz) {
        Update update = new Update();
        ArrayList<Map<String, Object>> result = new ArrayList<>();
        Object value;
        for (Map<String, Object> item : data) {
            Map<String, Object> map = new HashMap<>();
            for (String field : item.keySet()) {
                if (schema.size() != 0 && !schema.containsKey(field)) {
                    continue;
                }
                value = item.get(field);
                if (isNotEmpty(value)) {
                    if (value instanceof String) {
                        map.put(schema.size() > 0 ? schema.get(field) : field, String.valueOf(value).trim());
                    } else {
                        map.put(schema.size() > 0 ? schema.get(field) : field, value);
                    }
                }
            }
            // Added after filtering, so the schema never removes the type name that Spring Data
            // mapping reads from "_class".
            map.put("_class", clazz.getName());
            result.add(map);
        }

        return update.set(propName, result.toArray());
    }

    /**
     * Reads only fields declared directly on clazz, each through a public getter named "get" plus
     * the capitalised field name. For example, field "city" is read with getCity().
     */
    public <T> Update updateObj(String propName, List<T> data, Class<T> clazz) {
        Update update = new Update();
        ArrayList<Map<String, Object>> result = new ArrayList<>();
        Object value;
        for (T item : data) {
            Map<String, Object> map = new HashMap<>();
            for (Field field : clazz.getDeclaredFields()) {
                try {
                    if (schema.size() != 0 && !schema.containsKey(field.getName())) {
                        continue;
                    }
                    Method method = clazz.getMethod("get" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1));
                    value = method.invoke(item);
                    if (isNotEmpty(value)) {
                        if (value instanceof String) {
                            map.put(schema.size() > 0 ? schema.get(field.getName()) : field.getName(), String.valueOf(value).trim());
                        } else {
                            map.put(schema.size() > 0 ? schema.get(field.getName()) : field.getName(), value);
                        }
                    }
                } catch (ReflectiveOperationException ex) {
                    logger.error("UPDATE OBJ", ex);
                }
            }
            map.put("_class", clazz.getName());
            result.add(map);
        }

        return update.set(propName, result.toArray());
    }

    /**
     * Matches the document by key and an array element whose propName equals propVal. This is the
     * query that gives updateSet's "$" its matched element.
     */
    public Query querySet(Object value, String itemKey, String propName, Object propVal) {
        return new Query().addCriteria(Criteria.where(key).is(value).and(String.format("%s.%s", itemKey, propName))
                .is(propVal));
    }

    /**
     * Mutates the caller's map. Because addToSet(itemKey, data) filters by schema, "_class"
     * survives only when the schema is empty or contains "_class".
     */
    public Update addToSet(String itemKey, Map<String, Object> data, Class<?> clazz) {
        data.put("_class", clazz.getName());
        return addToSet(itemKey, data);
    }

    /**
     * Builds one filtered element and adds it to the array only if no equal element is already
     * present. Empty values are left out.
     */
    public Update addToSet(String itemKey, Map<String, Object> data) {
        Update update = new Update();
        Map<String, Object> map = new HashMap<>();
        Object value;
        for (String field : data.keySet()) {
            if (schema.size() != 0 && !schema.containsKey(field)) {
                continue;
            }
            value = data.get(field);
            if (isNotEmpty(value)) {
                if (value instanceof String) {
                    map.put(schema.size() > 0 ? schema.get(field) : field, String.valueOf(value).trim());
                } else {
                    map.put(schema.size() > 0 ? schema.get(field) : field, value);
                }
            }
        }
        return new Update().addToSet(itemKey, map);
    }

    /**
     * Mutates the caller's map. "_class" is subject to the same schema filtering as in addToSet.
     */
    public Update updateSet(String itemKey, Map<String, Object> data, Class<?> clazz) {
        data.put("_class", clazz.getName());
        return updateSet(itemKey, data);
    }


    /**
     * The positional "$" targets the first array element matched by the accompanying query, for
     * example items.$.qty. The query must therefore hold a condition on that array, as querySet
     * builds. Blank values unset the element's field.
     */
    public Update updateSet(String itemKey, Map<String, Object> data) {
        Update update = new Update();
        Object value;
        for (String field : data.keySet()) {
            if (schema.size() != 0 && !schema.containsKey(field)) {
                continue;
            }
            value = data.get(field);
            if (isNotEmpty(value)) {
                if (value instanceof String) {
                    update = update.set(String.format("%s.$.%s", itemKey, schema.size() > 0 ? schema.get(field) : field),
                            String.valueOf(value).trim());
                } else {
                    update = update.set(String.format("%s.$.%s", itemKey, schema.size() > 0 ? schema.get(field) : field),
                            value);
                }
            } else {
                update = update.unset(String.format("%s.$.%s", itemKey, schema.size() > 0 ? schema.get(field) : field));
            }
        }
        return update;
    }


    /**
     * Wraps one property and value into a condition map; pull removes every array element matching
     * it.
     */
    public Update deleteSet(String itemKey, String propName, Object propVal) {
        Map<String, Object> mapValue = new HashMap<>();
        mapValue.put(propName, propVal);
        return deleteSet(itemKey, mapValue);
    }

    public Update deleteSet(String itemKey, Map<String, Object> items) {
        return new Update().pull(itemKey, items);
    }

    public Update unSet(String itemKey) {
        return new Update().unset(itemKey);
    }

    /**
     * Replaces the whole value at itemKey with no schema filtering and no trimming.
     */
    public Update set(String itemKey, Object object) {
        return new Update().set(itemKey, object);
    }


}
