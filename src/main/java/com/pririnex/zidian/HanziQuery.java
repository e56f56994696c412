/*
 * Searches character entries in the container given to the constructor, and lists saved records
 * from the config database. query either maps a bare keyword (已分享, 已复制, 历史记录, 收藏夹, 每日一字) to a
 * record list sorted newest first, or splits the input on spaces. In the second case 识别 classifies
 * each token as a stroke count, letter, pinyin, radical or characters. 识别 writes each token's
 * field and value into the shared map and appends a label to the input type, so query clears both
 * first and then ANDs one constraint per map entry. The other query helpers build single-field
 * queries and leave that state alone.
 */
package com.pririnex.zidian;

import android.util.Log;

import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;
import com.db4o.query.Constraint;
import com.db4o.query.Query;
import com.pririnex.client.service.DataService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pririnex.english.EnglishChineseEntry;
import pririnex.zidian.ZDQuery;

public class HanziQuery extends ZDQuery {

    public HanziQuery(ObjectContainer db) {
        this.db = db;
    }

    /**
     * Returns DailyWordRecords newest first by their time field, and returns an empty list if
     * running the query throws. The four methods after it do the same for their own record types.
     */
    public List 每日() {

        Query query = DataService.getConfigDB().query();
        query.constrain(DailyWordRecord.class);
        query.descend("time").orderDescending();
        List list;
        try {
            list = query.execute();
        } catch (Exception e) {
            list = new ArrayList();
        }

        return list;
    }

    public List 记录() {
        Query query = DataService.getConfigDB().query();
        query.constrain(HistoryRecord.class);
        query.descend("time").orderDescending();
        List list;
        try {
            list = query.execute();
        } catch (Exception e) {
            list = new ArrayList();
        }

        return list;
    }

    public List 分享() {
        Query query = DataService.getConfigDB().query();
        query.constrain(ShareRecord.class);
        query.descend("time").orderDescending();
        List list;
        try {
            list = query.execute();
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    public List 复制() {
        Query query = DataService.getConfigDB().query();
        query.constrain(CopyRecord.class);
        query.descend("time").orderDescending();

        List list;
        try {
            list = query.execute();
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    public List 收藏() {
        Query query = DataService.getConfigDB().query();
        query.constrain(FavoriteRecord.class);
        query.descend("time").orderDescending();
        List list;
        try {
            list = query.execute();
        } catch (Exception e) {
            list = new ArrayList();
        }
        return list;
    }

    /**
     * Field-to-value criteria that 识别 gathers for the current search. A later token of the same
     * kind replaces an earlier one, so "天 地" searches only 地.
     */
    Map<String, Object> map = new HashMap();
    /**
     * Holds the entries and radicals; the record lists read the config database instead.
     */
    ObjectContainer db;

    @Override
    public List<EnglishChineseEntry> query(String key) {
        // Stored before lowercasing and trimming, so the input string keeps the user's original
        // text.
        setInputString(key);
        key = key.toLowerCase().trim();
        List list = null;
        // Keywords match here without brackets, and each sets the bracketed form as its label.
        if (key.equals("已分享")) {
            setInputType("【分享记录】");
            list = 分享();//分享记录;
            setSize(list.size());
        } else if (key.equals("已复制")) {//复制记录;
            setInputType("【复制记录】");
            list = 复制();
            setSize(list.size());
        }  else if (key.equals("历史记录")) {
            setInputType("【历史记录】");
            list = 记录();
            setSize(list.size());
        } else if (key.equals("收藏夹")) {//收藏夹;
            setInputType("【收藏夹】");
            list = 收藏();
            setSize(list.size());
        } else if (key.equals("每日一字")) {
            setInputType("【每日一字】");
            list = 每日();//每日一词;
            setSize(list.size());
        } else {
            Log.i("query", "query " + key);
            Query query = db.query();
            query.constrain(EnglishChineseEntry.class);

            // Emptied here because 识别 appends each token's label to the current input type.
            setInputType("");//先置空

            map.clear();

            // Split on single spaces, so "5 a" yields 笔画=5 and 字母=A, which are ANDed. Two spaces
            // in a row give an empty token, and 识别 turns that into the 全部 label, overwriting the
            // labels added before it.
            String[] keys = key.split(" ");
            for (String k : keys) {
                识别(k.trim());
            }

            Constraint c = null;
            // The characters under 字 are ORed among themselves, so "天地" matches 字 = 天 or 地, and
            // that group is ANDed with every other criterion, whatever the HashMap order.
            for (String s : map.keySet()) {
                // The value is an Integer for 笔画 and a String otherwise, and constrain compares it
                // with the field for equality.
                Object o = map.get(s);
                if (s.equals("字")) {
                    String w = o.toString();
                    System.out.println("字:" + w);
                    Constraint z = null;
                    for (int i1 = w.length() - 1; i1 >= 0; i1--) {
                        System.out.println("字:" + w.charAt(i1));
                        if (z != null) {
                            z = query.descend(s).constrain(w.charAt(i1) + "").or(z);
                        } else {
                            z = query.descend(s).constrain(w.charAt(i1) + "");
                        }
                    }
                    c = c != null ? z.and(c) : z;
                } else {
                    if (c != null) {
                        c = query.descend(s).constrain(o).and(c);
                    } else {
                        c = query.descend(s).constrain(o);
                    }
                }
            }
            ObjectSet<EnglishChineseEntry> os = query.execute();
            setSize(os.size());
            return os;

        }

        return list;
    }

    /**
     * Finds radicals whose name equals s; 识别 treats any result as proof that the token is a
     * radical.
     */
    public ObjectSet<Radical> checkBushou(String s) {
        Query query = db.query();
        query.constrain(Radical.class);
        query.descend("name").constrain(s);
        return query.execute();
    }


    /**
     * The order of checks decides the kind: digits come first, so "12" is a stroke count. Then
     * comes a single letter, stored in uppercase because query lowercased the input, then a longer
     * isEN string as pinyin, then a radical lookup. Anything else is taken as characters. Nothing
     * is ever removed from map here, so it must be cleared before a new search.
     */
    public void 识别(String key) {
        if (key == null || key.equals(""))
            setInputType("全部");
        else if (isNumeric(key)) {
            map.put("笔画", Integer.parseInt(key));
            setInputType(getInputType() + " " + key + "画");
        } else if (isWord(key)) {
            map.put("字母", key.toUpperCase());
            setInputType(getInputType() + " 字母:" + key.toUpperCase());
        } else if (isPinyin(key)) {
            map.put("拼音", key);
            setInputType(getInputType() + " 拼音:" + key);
        } else if (checkBushou(key).size() > 0) {//判断部首
            map.put("部首", key);
            setInputType(getInputType() + " 部首:" + key);
        } else {//默认认为汉字
            map.put("字", key);
            setInputType(getInputType() + " 汉字:" + key);
        }
    }

    @Override
    public ObjectSet queryBy(String key, String value) {
        return null;
    }

    /**
     * Any isEN string longer than one character counts as pinyin, with no syllable check.
     */
    @Override
    public boolean isPinyin(String s) {
        return isEN(s) && s.length() > 1;
    }

    /**
     * A single isEN character counts as a letter, and 识别 checks this before pinyin.
     */
    @Override
    public boolean isWord(String s) {
        return isEN(s) && s.length() == 1;
    }

    /**
     * Returns every entry without changing the input string, label or size, unlike
     * ChengyuQuery.queryAll.
     */
    @Override
    public ObjectSet<EnglishChineseEntry> queryAll() {
        Log.i("query", "query all");
        return db.query(EnglishChineseEntry.class);
    }

    /**
     * ORs the characters of s against 字 and skips blanks, '?' and '_', so "天_地" matches 字=天 or
     * 字=地. Input made only of wildcards matches every entry.
     */
    public ObjectSet<EnglishChineseEntry> queryString(String s) {
        Query query = db.query();
        query.constrain(EnglishChineseEntry.class);
        Constraint c = null;
        for (int ii = 0; ii < s.length(); ii++) {
            if (s.charAt(ii) == ' ' || s.charAt(ii) == '?' || s.charAt(ii) == '_')
                ;
            else if (c != null) {
                c = query.descend("字").constrain(s.charAt(ii) + "").or(c);
            } else {
                c = query.descend("字").constrain(s.charAt(ii) + "");
            }
        }
        return query.execute();
    }

    /**
     * Exact match on the whole 拼音 value, without splitting it into syllables.
     */
    public ObjectSet<EnglishChineseEntry> queryPinyin(String s) {
        Query query = db.query();
        query.constrain(EnglishChineseEntry.class);
        query.descend("拼音").constrain(s);
        return query.execute();
    }

    /**
     * Each character is ORed against 字母 as given, without the uppercasing that 识别 applies.
     */
    public ObjectSet<EnglishChineseEntry> queryZM(String s) {

        Query query = db.query();
        query.constrain(EnglishChineseEntry.class);
        Constraint c = null;
        for (int ii = 0; ii < s.length(); ii++) {
            if (c != null) {
                c = query.descend("字母").constrain(s.charAt(ii) + "").or(c);
            } else {
                c = query.descend("字母").constrain(s.charAt(ii) + "");
            }
        }
        return query.execute();
    }

    /**
     * Matches entries whose 部首 equals any single character of s.
     */
    public ObjectSet<EnglishChineseEntry> queryBushou(String s) {
        Query query = db.query();
        query.constrain(EnglishChineseEntry.class);
        Constraint c = null;
        for (int ii = 0; ii < s.length(); ii++) {
            if (c != null) {
                c = query.descend("部首").constrain(s.charAt(ii) + "").or(c);
            } else {
                c = query.descend("部首").constrain(s.charAt(ii) + "");
            }
        }
        return query.execute();
    }

}
