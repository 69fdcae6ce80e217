/*
 * MyBatis type handler for List<String> columns. On write it joins the list with commas into one
 * string parameter. All three read paths (by column name, by index, from a callable statement)
 * share toList. BaseTypeHandler deals with null parameters itself, so setNonNullParameter only
 * ever sees a non-null list.
 */
package com.selmetix.common.risk.platform.handler;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;

/**
 * Stores a list of strings as one comma-joined VARCHAR ("a,b,c") and reads it back split on ",".
 * A blank column reads as null.
 */
public class ListStringTypeHandler extends BaseTypeHandler<List<String>> {

    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int i, List<String> list, JdbcType jdbcType) throws SQLException {
        // Elements are not escaped, so an element containing a comma reads back as two. An empty
        // list is stored as an empty string and reads back as null.
        preparedStatement.setString(i, String.join(",", list));
    }

    @Override
    public List<String> getNullableResult(ResultSet resultSet, String s) throws SQLException {
        return toList(resultSet.getString(s));
    }

    @Override
    public List<String> getNullableResult(ResultSet resultSet, int i) throws SQLException {
        return toList(resultSet.getString(i));
    }

    @Override
    public List<String> getNullableResult(CallableStatement callableStatement, int i) throws SQLException {
        return toList(callableStatement.getString(i));
    }

    private static List<String> toList(String s) {
        if (StringUtils.isBlank(s)) {
            return null;
        }
        // String.split drops trailing empty strings, so "a,b," reads as [a, b], while ",a" keeps a
        // leading empty element. Copying into an ArrayList makes the result resizable.
        return new ArrayList<>(Arrays.asList(s.split(",")));
    }
}
