/*
 * Stores a Loja as a named root in a temporary object database, reopens the database in a fresh
 * transaction and checks the fields that come back. The create, commit and close all finish before
 * the reopen. touch is called inside the read transaction before any getter reads the object.
 */
package com.fensaro.info.estruturaEmpresa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fensaro.info.identificacoes.CGC;
import com.odi.Database;
import com.odi.ObjectStore;
import com.odi.Transaction;

import java.io.File;

import org.junit.Test;

public class LojaTest
{
	@Test
	public void aLojaGuardadaNaBaseVoltaComSeuServidorEContasDeDeposito() throws Exception
	{
		Loja loja = new Loja("0001", new CGC(), "Centro", "Loja Centro", "127.0.0.1", 5000);
		// The deposit fields hold '#'-separated lists: banks have two entries, while agencies,
		// accounts and check digits have three each. They are paired by position, so the third
		// account is bank 237, agency 87, account 5, digit 2.
		loja.setBancoDeposito("1#237");
		loja.setAgenciaDeposito("321#456#87");
		loja.setContaDeposito("32443#9911#5");
		loja.setDvContaDeposito("0#1#2");
		loja.insereLojas(new String[] {"0002", "0003"});

		File arquivo = File.createTempFile("lojas", ".odb");
		// createTempFile only reserves a unique name; the file is deleted so that Database.create
		// can make it itself.
		arquivo.delete();
		ObjectStore.initialize(null, null);
		Database db = Database.create(arquivo.getPath(), 0664);
		Transaction tr = Transaction.begin(7);
		db.createRoot("lojas", loja);
		tr.commit();
		db.close();

		db = Database.open(arquivo.getPath(), 6);
		tr = Transaction.begin(6);
		Loja lida = (Loja) db.getRoot("lojas");
		lida.touch();
		assertEquals("0001 Centro Loja Centro 127.0.0.1:5000", lida.getCodigo() + " " + lida.getNome() + " "
			+ lida.getNomeFantasia() + " " + lida.getNumeroIPSPLoja() + ":" + lida.getPortaSPLoja());
		assertArrayEquals(new String[] {"0002", "0003"}, lida.getCodigoLojas());
		// uma conta por agencia; o banco que falta repete o ultimo
		assertArrayEquals(new String[] {"1-321-32443-0", "237-456-9911-1", "237-87-5-2"}, lida.getBancosAgenciasContasDVs());
		tr.commit();
		// destroy removes the temporary database once the read transaction has committed.
		db.destroy();
	}
}
