/*
 * Searches dictionary entries in the container from getDb(), and lists saved records from the
 * separate config database. query is the entry point: it lowercases and trims the input, maps five
 * bracketed keywords to record lists, and sends other bracketed text to queryBook. Any other input
 * goes to a letter search or to a search by character position. Position searches constrain the
 * fields z0, z1, … to single characters, AND them together, and try later start offsets when an
 * earlier pass finds nothing. The non-bracket path and queryAll also set the inherited input
 * string, input type label and result size.
 */
package com.pririnex.zidian;

import android.util.Log;

import com.db4o.ObjectContainer;
import com.db4o.query.Constraint;
import com.db4o.query.Query;
import com.pririnex.client.service.DataService;

import java.util.ArrayList;
import java.util.List;

import pririnex.english.EnglishChineseEntry;
import pririnex.index.IndexQuery;

public class ChengyuQuery extends IndexQuery<EnglishChineseEntry> {

    public ChengyuQuery(ObjectContainer db) {
        super(db);
    }


    /**
     * Returns every DailyWordRecord in the config database in the order the database gives them,
     * while HanziQuery's record lists sort by time.
     */
    public List<DailyWordRecord> 每日一词() {
        return DataService.getConfigDB().query(DailyWordRecord.class);
    }

    public List<HistoryRecord> 历史记录() {
        return DataService.getConfigDB().query(HistoryRecord.class);
    }

    public List<ShareRecord> 分享记录() {
        return DataService.getConfigDB().query(ShareRecord.class);
    }

    public List<CopyRecord> 复制记录() {
        return DataService.getConfigDB().query(CopyRecord.class);
    }

    public List<FavoriteRecord> 收藏夹() {
        return DataService.getConfigDB().query(FavoriteRecord.class);
    }

    //故事
    public List 英汉故事() {
        return null;
    }

    /**
     * Expects the form 【tag|4】: key is the text between the first character and '|', count is the
     * text between '|' and '】'. For "【abc|4】", key is "abc" and count is 4; count is only printed.
     * Without '|' the key runs to '】' ("【abc】" searches abc), and a count that is not a number is null.
     */
    public List queryBook(String book) {
        // If there is no '】', the key and count run to the end of the string.
        int e = book.indexOf("】");
        if (e < 0) e = book.length();
        int b = book.indexOf("|");
        if (b < 0) b = e;

        Query query = getDb().query();
        // Index 1 skips the leading bracket, and query has already lowercased the text, so the tag
        // is matched in lowercase form after trimming.
        String key = book.substring(1, b);
        Integer count = b < e && isNumeric(book.substring(b + 1, e)) ? Integer.parseInt(book.substring(b + 1, e)) : null;
        System.out.println(key + " " + count);

        query.constrain(EnglishChineseEntry.class);
        query.descend("tags").constrain(key.trim());

        return query.execute();
    }

    @Override
    public List query(String s) {
        // Lowercasing and trimming come first, so the bracketed keywords below still match when
        // surrounded by spaces.
        s = s.toLowerCase().trim();
        List os = null;
        if ("【每日一词】".equals(s)) {
            os = 每日一词();
        } else if ("【历史记录】".equals(s)) {
            os = 历史记录();
        } else if ("【已分享】".equals(s)) {
            os = 分享记录();//分享记录;
        } else if ("【已复制】".equals(s)) {
            os = 复制记录();//复制记录;
        } else if ("【收藏夹】".equals(s)) {
            os = 收藏夹();//收藏夹;
        } else if (s.startsWith("【")) {//书本查询 格式 【tag|4】
            os = queryBook(s);
        } else {
            // Only this non-bracket path records the input string and size; the keyword and tag
            // branches leave both unchanged.
            setInputString(s);
            if (isEN(s)) {
                setInputType("英文:" + s);
                os = queryZM(s);
                setSize(os.size());
            } else {
                setInputType("开头:" + s);
                // A single character is matched in any of z0–z3 through queryZi, and two or three
                // characters are anchored at z0. Longer input leaves os null and goes straight to
                // the offset-1 pass.
                if (s.length() == 1) {
                    os = queryZi(s);
                    setInputType("包含:" + s);
                } else if (s.length() <= 3) {
                    os = queryString(s);
                    setInputType("开头:" + s);
                }
                // Each fallback pass moves the start one field to the right, and runs only when
                // nothing was found and the input still fits. For 天地, the passes try 天 at z0 with
                // 地 at z1, then z1 and z2, then z2 and z3. The input type label is the one from
                // the last pass that ran.
                if (os == null || (os.size() == 0 && s.length() <= 3)) {
                    os = queryString(1, s);
                    setInputType("中间:" + s);
                }
                if (os == null || (os.size() == 0) && s.length() <= 2) {
                    os = queryString(2, s);
                    setInputType("中间:" + s);
                }
                if (os == null || (os.size() == 0) && s.length() <= 1) {
                    os = queryString(3, s);
                    setInputType("结尾:" + s);
                }
                setSize(os.size());
            }
        }
        return os;
    }


    private List 英汉收藏() {
        return DataService.getConfigDB().query(FavoriteRecord.class);
    }

    /**
     * Resets the input string and sets the 全部 label so that no state from an earlier search
     * remains.
     */
    @Override
    public List<EnglishChineseEntry> queryAll() {
        setInputString("");//恢复默认值
        setInputType("全部");
        List<EnglishChineseEntry> os = getDb().query(EnglishChineseEntry.class);
        setSize(os.size());
        return os;
    }

    /**
     * Character i of s must equal field z(i+index), with all constraints ANDed. Blanks, '?' and
     * '_' are wildcards that skip a position but still count it, so with index 1, 天_地 requires
     * z1=天 and z3=地. Input made only of wildcards leaves just the class constraint and matches
     * every entry.
     */
    public List<EnglishChineseEntry> queryString(int index, String s) {
        Query query = getDb().query();
        query.constrain(EnglishChineseEntry.class);
        Constraint c = null;
        for (int ii = 0; ii < s.length(); ii++) {
            if (s.charAt(ii) == ' ' || s.charAt(ii) == '?' || s.charAt(ii) == '_')
                ;
            else if (c != null) {
                c = query.descend("z" + (ii + index)).constrain(s.charAt(ii) + "").and(c);
            } else {
                c = query.descend("z" + (ii + index)).constrain(s.charAt(ii) + "");
            }
        }
        return query.execute();
    }

    /**
     * Runs one query for each field z0 to z3 and joins the results without removing duplicates, so
     * an entry that holds s in two positions appears twice.
     */
    @Override
    public List<EnglishChineseEntry> queryZi(String s) {
        List<EnglishChineseEntry> res = new ArrayList();
        for (int ii = 0; ii < 4; ii++) {
            Query query = getDb().query();
            String key = "z" + ii;
            System.out.println(key);
            query.constrain(EnglishChineseEntry.class);
            query.descend(key).constrain(s);
            List<EnglishChineseEntry> lc = query.execute();
            res.addAll(lc);
        }
        return res;
    }

    /**
     * Behaves like queryString(0, s), so the match is anchored at z0.
     */
    @Override
    public List<EnglishChineseEntry> queryString(String s) {
        Query query = getDb().query();
        query.constrain(EnglishChineseEntry.class);
        Constraint c = null;
        for (int ii = 0; ii < s.length(); ii++) {
            if (s.charAt(ii) == ' ' || s.charAt(ii) == '?' || s.charAt(ii) == '_')
                ;
            else if (c != null) {
                c = query.descend("z" + ii).constrain(s.charAt(ii) + "").and(c);
            } else {
                c = query.descend("z" + ii).constrain(s.charAt(ii) + "");
            }
        }
        return query.execute();
    }

    /**
     * Exact match on the 词形 field; sets the input string and size but leaves the input type label
     * as it was.
     */
    public List<EnglishChineseEntry> queryType(String s) {
        Query query = getDb().query();
        query.constrain(EnglishChineseEntry.class);
        query.descend("词形").constrain(s);

        setInputString(s);
        List<EnglishChineseEntry> os = query.execute();
        setSize(os.size());
        return os;
    }

    /**
     * Splits on single spaces and requires syllable i to equal field p<i>, with all constraints
     * ANDed. Two spaces in a row produce an empty token, which is then constrained like any other.
     */
    public List<EnglishChineseEntry> queryPinyin(String s) {
        Query query = getDb().query();
        query.constrain(EnglishChineseEntry.class);
        Constraint c = null;
        String pin[] = s.split(" ");
        for (int ii = 0; ii < pin.length; ii++) {
            if (c != null) {
                c = query.descend("p" + ii).constrain(pin[ii]).and(c);
            } else {
                c = query.descend("p" + ii).constrain(pin[ii]);
            }
        }
        return query.execute();
    }

    /**
     * Constrains 尾 with the char boxed as a Character, while queryStart converts its char to a
     * String before matching m0.
     */
    @Override
    public List queryEnd(char c) {
        Query q = getDb().query();
        q.constrain(this.getEntityClass());
        q.descend("尾").constrain(c);
        return q.execute();
    }

    @Override
    public List queryStart(char c) {
        Query q = getDb().query();
        q.constrain(this.getEntityClass());
        q.descend("m0").constrain(c + "");
        return q.execute();
    }

    /**
     * Letters are ANDed against m0 to m6 only, so for "abcdefgh" m0..m6 must be a..g and the h is
     * ignored.
     */
    @Override
    public List<EnglishChineseEntry> queryZM(String s) {
        Query query = getDb().query();
        query.constrain(EnglishChineseEntry.class);
        Constraint c = null;
        for (int ii = 0; ii < s.length(); ii++) {
            if (ii <= 6) {
                Log.i("zm", s.charAt(ii) + " +");
                if (c != null) {
                    c = query.descend("m" + (ii)).constrain(s.charAt(ii) + "").and(c);
                } else {
                    c = query.descend("m" + (ii)).constrain(s.charAt(ii) + "");
                }
            }
        }
        return query.execute();
    }

    @Override
    public List<EnglishChineseEntry> queryBy(String field, Object value) {
        return null;
    }

}
