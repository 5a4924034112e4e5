/*
 * Helpers that add a where or and keyword to a SQL string being built, depending on whether the
 * keyword already appears in it.
 */
package com.ellato.commons.util;

/**
 * SQL处理的辅助类
 */
public class SqlUtil {

    private SqlUtil() {

    }

    /**
     * 添加and或where关键字
     */
    public static void appendWhereOrAnd(StringBuilder sql) {
        // The check ignores case, and (?s) lets it span newlines; \b stops a word such as nowhere
        // from counting, so "select * from t" gets " where " but "SELECT * FROM t WHERE a=1" gets
        // " and ".
        if (sql.toString().matches("(?is).*\\bwhere\\b.*")) {
            // 已包含查询条件，则追加and
            sql.append(" and ");
        } else {
            // 未包含查询条件，则追加where
            sql.append(" where ");
        }
    }

    /**
     * 添加and或where关键字
     */
    public static void appendWhereOrAnd(StringBuffer sql) {
        if (sql.toString().matches("(?is).*\\bwhere\\b.*")) {
            // 已包含查询条件，则追加and
            sql.append(" and ");
        } else {
            // 未包含查询条件，则追加where
            sql.append(" where ");
        }
    }
}
