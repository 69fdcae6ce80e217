/*
 * Bridges MyBatis and a VARCHAR column holding JSON text for List-typed properties. On write the
 * parameter is serialized with fastjson. On read, each of the three overloads fetches the column
 * text and parses it back with JSON.parse. All three getters follow one rule: blank text (null,
 * empty or whitespace only) comes back as null.
 */
package com.selmetix.common.risk.platform.handler;

import com.alibaba.fastjson.JSON;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.type.BaseTypeHandler;
import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.MappedJdbcTypes;
import org.apache.ibatis.type.MappedTypes;

@MappedTypes({List.class})
@MappedJdbcTypes(JdbcType.VARCHAR)
public class JsonStringTypeHandler extends BaseTypeHandler<Object> {



    @Override
    public void setNonNullParameter(PreparedStatement preparedStatement, int i, Object saveObj, JdbcType jdbcType) throws SQLException {
        if(saveObj != null){
            String save = JSON.toJSONString(saveObj);
            preparedStatement.setString(i, save);
        }else {
            // An empty string written here reads back as null, because every getter treats blank
            // text as absent.
            preparedStatement.setString(i, "");
        }
    }

    @Override
    public Object getNullableResult(ResultSet resultSet, String s) throws SQLException {
        String s1 = resultSet.getString(s);
        if(StringUtils.isBlank(s1)){
            return null;
        }
        // JSON.parse returns fastjson's generic form rather than a typed list, so "[1,2]" comes
        // back as a JSONArray and "{\"a\":1}" as a JSONObject.
        return JSON.parse(s1);
    }

    @Override
    public Object getNullableResult(ResultSet resultSet, int i) throws SQLException {
        String s1 = resultSet.getString(i);
        if(StringUtils.isBlank(s1)){
            return null;
        }
        return JSON.parse(s1);
    }

    @Override
    public Object getNullableResult(CallableStatement callableStatement, int i) throws SQLException {
        String s1 = callableStatement.getString(i);
        if(StringUtils.isBlank(s1)){
            return null;
        }
        return JSON.parse(s1);
    }
}
