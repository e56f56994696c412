/*
 * Checks the dictionary queries directly on the unpacked database. ChengyuQuery matches English
 * prefixes, Chinese characters by position, and 【label】 record lists. HanziQuery returns the
 * record objects themselves, ordered by time. setUp installs the shipped dictionary again before
 * each test, so records stored in one test do not reach the next.
 */
package com.pririnex.zidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.db4o.ObjectContainer;
import com.pririnex.client.core.FileUtils;
import com.pririnex.client.service.DataService;
import com.pririnex.client.zidian.yinghan.TestDictionary;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pririnex.english.EnglishChineseEntry;

@RunWith(RobolectricTestRunner.class)
public class DictionarySearchTest {
	ObjectContainer db;

	@Before
	public void setUp() throws Exception {
		TestDictionary.install();
		db = DataService.getDataDB();
	}

	@Test
	public void setupUnpacksTheTemplateWhereDataServiceReadsIt() {
		assertTrue(new File(FileUtils.getSDPATH() + "/DemoStudio/英汉词典/yinghan.db").isFile());
		assertTrue(db.query(EnglishChineseEntry.class).size() >= 40);
	}

	@Test
	public void lettersFindTheWordsThatBeginSo() {
		ChengyuQuery query = new ChengyuQuery(db);
		// Input is trimmed and lowercased: "App " matches app and is labelled 英文:app.
		List<EnglishChineseEntry> found = query.query("App ");
		assertTrue(found.size() >= 6);
		for (EnglishChineseEntry e : found)
			assertTrue(e.toString(), e.toString().startsWith("app"));
		assertEquals("英文:app", query.getInputType());
		assertEquals(found.size(), query.getSize());
	}

	@Test
	public void chineseCharactersAreMatchedPositionByPosition() {
		ChengyuQuery query = new ChengyuQuery(db);
		List<EnglishChineseEntry> one = query.query("果");
		assertTrue(one.size() >= 2);
		// A single character is labelled 包含: and matches the entries that hold it.
		assertEquals("包含:果", query.getInputType());
		// Both characters must stand in place (z0 AND z1): 苹果 finds apple, not the other fruits.
		List<EnglishChineseEntry> two = query.query("苹果");
		assertEquals("apple", two.get(0).toString());
		for (EnglishChineseEntry e : two)
			assertTrue(e.get中释义().get(0).contains("苹果"));
	}

	@Test
	public void recordLabelsListTheUsersRecordsNewestFirst() {
		List<EnglishChineseEntry> words = new ChengyuQuery(db).query("app");
		ObjectContainer config = DataService.getConfigDB();
		for (int i = 0; i < 3; i++) {
			HistoryRecord record = new HistoryRecord(words.get(i));
			// Times 1000, 1001 and 1002 order the three records, so the highest, words[2], must
			// come first.
			record.setTime(1000 + i);
			config.store(record);
		}
		config.store(new FavoriteRecord(words.get(0)));
		config.commit();
		// Each record label lists the entries its records point to: three for history, one for
		// favourites.
		assertEquals(3, new ChengyuQuery(db).query("【历史记录】").size());
		assertEquals(1, new ChengyuQuery(db).query("【收藏夹】").size());
		// HanziQuery orders on time, a field of the records' superclass.
		List<HistoryRecord> history = (List) new HanziQuery(db).query("历史记录");
		assertEquals(words.get(2).toString(), history.get(0).getData().toString());
		assertEquals(words.get(0).toString(), history.get(2).getData().toString());
		// A label with no stored records gives an empty list.
		assertEquals(0, new HanziQuery(db).query("已分享").size());
	}

	@Test
	public void aFieldTheEntriesLackFindsNothing() {
		// Both queries look up a field the entries do not have, so each gives an empty list
		// instead of failing.
		assertEquals(0, new ChengyuQuery(db).queryType("n.").size());
		assertEquals(0, new HanziQuery(db).query("天地").size());
	}
}
