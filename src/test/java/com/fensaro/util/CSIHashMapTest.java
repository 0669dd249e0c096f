/*
 * Tests CSIHashMap both in memory and stored as a root in an ObjectStore database. The first test
 * checks puts past the initial capacity, replacement, removal and the key views. The second writes
 * a map, reopens the database to change it, then reopens it again to read the change back.
 */
package com.fensaro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.Transaction;

import java.io.File;
import java.util.Enumeration;
import java.util.HashSet;

import org.junit.Test;

public class CSIHashMapTest
{
	@Test
	public void guardaTrocaERemoveAlemDaCapacidadeInicial()
	{
		CSIHashMap mapa = new CSIHashMap();
		for (int i = 0; i < 100; i++)
			mapa.put("k" + i, Integer.valueOf(i));
		// put returns the value it replaced, here the Integer 5.
		assertEquals(Integer.valueOf(5), mapa.put("k5", "cinco"));
		assertEquals("cinco", mapa.get("k5"));
		assertEquals(Integer.valueOf(7), mapa.remove("k7"));
		assertNull(mapa.get("k7"));
		assertFalse(mapa.containsKey("k7"));
		// There were 100 puts, the replacement added no key and one key was removed, leaving 99.
		assertEquals(99, mapa.size());
		assertTrue(mapa.contains(Integer.valueOf(99)));

		HashSet chaves = new HashSet();
		for (Enumeration e = mapa.keys(); e.hasMoreElements();)
			chaves.add(e.nextElement());
		// The keys enumeration and keySet must give the same set of keys.
		assertEquals(mapa.keySet(), chaves);
		assertEquals(99, mapa.entrySet().size());
	}

	@Test
	public void voltaInteiroDoBancoDeObjetos() throws Exception
	{
		File arquivo = File.createTempFile("csihashmap", ".odb");
		// createTempFile is used only for a unique path, so the file is deleted and
		// Database.create makes the database there.
		arquivo.delete();
		ObjectStore.initialize(null, null);
		Database db = Database.create(arquivo.getPath(), 0664);
		Transaction tr = Transaction.begin(7);
		CSIHashMap mapa = new CSIHashMap();
		for (int i = 0; i < 30; i++)
			mapa.put("k" + i, new CSIBigDecimal(i + ".50"));
		db.createRoot("totais", mapa);
		tr.commit();
		db.close();

		db = Database.open(arquivo.getPath(), 7);
		tr = Transaction.begin(7);
		CSIHashMap lido = (CSIHashMap) db.getRoot("totais");
		assertEquals(30, lido.size());
		// The value stored for k29 is built from "29.50" and comes back with the same text.
		assertEquals("29.50", lido.get("k29").toString());
		lido.put("novo", "x");
		lido.remove("k0");
		tr.commit();
		db.close();

		db = Database.open(arquivo.getPath(), 6);
		tr = Transaction.begin(6);
		lido = (CSIHashMap) db.getRoot("totais");
		assertEquals("x", lido.get("novo"));
		assertFalse(lido.containsKey("k0"));
		// The 30 original keys plus "novo" minus "k0" still make 30.
		assertEquals(30, lido.size());
		tr.commit();
		// destroy removes the temporary database once the checks are done.
		db.destroy();
	}
}
