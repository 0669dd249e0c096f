/*
 * Tests the holiday register over a file-based object base. Holidays are written, read back from a
 * copy of the base, looked up by key or by year, reached through RMI stubs handed out by the
 * connection manager, discarded by a rollback, and gone once the base is deleted and reopened.
 * Each AcessoFeriadosODI works on the AcessoBancoOS given to its constructor, so every read and
 * write runs between that banco's begin and commit. A base is shut down before it is copied or
 * deleted.
 */
package com.fensaro.services.dal.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fensaro.info.tarefas.Feriado;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastroGenerico;
import com.fensaro.services.dal.IntBancoRemoto;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.odi.AcessoBancoOS;

import java.io.File;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AcessoFeriadosODITest
{
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@Test
	public void guardaFeriadosReabreACopiaEBuscaPorAno() throws Exception
	{
		// The base name "scheduler" sits inside the temporary folder, and its file on disk is that
		// path plus ".odb", as the rollback test checks.
		String url = new File(pasta.newFolder("base"), "scheduler").getPath();
		AcessoBancoOS banco = new AcessoBancoOS(url, 5000, 1);
		AcessoFeriadosODI feriados = new AcessoFeriadosODI(banco);
		banco.beginTransaction(7);
		feriados.inclui(new Feriado(25, 12, 2024, "NATAL24", "Natal"));
		feriados.inclui(new Feriado(1, 1, 2025, "ANONOVO25", "Ano novo"));
		feriados.inclui(new Feriado(21, 4, 2025, "TIRADENTES25", "Tiradentes"));
		// Committing before shutdown puts all three holidays in the file that copiaBase copies.
		banco.commitTransaction();
		banco.shutdown();

		// the copy is a file the store has not loaded yet: what is read comes from disk
		File copia = pasta.newFolder("copia");
		banco.copiaBase(copia.getPath());
		String urlCopia = new File(copia, "scheduler").getPath();
		AcessoBancoOS bancoCopia = new AcessoBancoOS(urlCopia, 5000, 1);
		AcessoFeriadosODI feriadosCopia = new AcessoFeriadosODI(bancoCopia);
		bancoCopia.beginTransaction(6);
		Feriado natal = (Feriado) feriadosCopia.busca(AcessoFeriadosODI.BUSCAR_OBJETO, new ChaveString("NATAL24"));
		// The year search keeps only the holidays dated in 2025, so NATAL24 (2024) is left out and
		// ANONOVO25 and TIRADENTES25 remain, giving a size of 2.
		Collection de2025 = (Collection) feriadosCopia.busca(IntAcessoFeriados.BUSCAR_FERIADOS, Integer.valueOf(2025));
		bancoCopia.commitTransaction();
		bancoCopia.shutdown();

		assertEquals("Natal", natal.getDescricaoFeriado());
		assertEquals(2024, natal.getDataFeriado().getAno());
		assertEquals(2, de2025.size());
		for (Object f : de2025)
			assertEquals(2025, ((Feriado) f).getDataFeriado().getAno());
	}

	@Test
	public void cadastroRemotoGuardaEBuscaPeloRegistry() throws Exception
	{
		// the connection manager registers the cadastros on the port of CADBdScheduler (test resources)
		Registry registry = LocateRegistry.createRegistry(21099);
		try {
			GerConexoesBdScheduler servidor = new GerConexoesBdScheduler();
			Naming.rebind("rmi://127.0.0.1:21099/" + GerConexoesBdScheduler.NOME_BANCO, servidor);

			// what BancoDAL and CAD do when the write server is another host
			IntBancoRemoto remoto = (IntBancoRemoto) Naming.lookup("rmi://127.0.0.1:21099/" + GerConexoesBdScheduler.NOME_BANCO);
			String url = new File(pasta.newFolder("remoto"), "scheduler").getPath();
			IntAcessoBanco banco = (IntAcessoBanco) Naming.lookup("rmi://127.0.0.1" + remoto.connectRemotoBanco(5000, url, 1));
			// The register stub is tied to the banco stub passed in, so the transactions begun on
			// that banco stub cover this register's writes and reads.
			IntAcessoCadastroGenerico feriados = (IntAcessoCadastroGenerico) Naming.lookup(
					"rmi://127.0.0.1" + remoto.connectRemotoAcesso(GerConexoesBdScheduler.CADASTRO_FERIADO, banco));

			banco.beginTransaction(7);
			feriados.inclui(new Feriado(7, 9, 2025, "INDEP25", "Independencia"));
			banco.commitTransaction();
			banco.beginTransaction(6);
			Collection de2025 = (Collection) feriados.busca(IntAcessoFeriados.BUSCAR_FERIADOS, Integer.valueOf(2025));
			banco.commitTransaction();

			// This base is new and holds only the single 2025 holiday written just above.
			assertEquals(1, de2025.size());
			assertEquals("Independencia", ((Feriado) de2025.iterator().next()).getDescricaoFeriado());
		} finally {
			// Forcing the unexport in finally frees port 21099 even when an assertion fails, so a
			// later run can create the registry again.
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}

	@Test
	public void rollbackDescartaEApagaBaseDeixaABaseReabertaVazia() throws Exception
	{
		String url = new File(pasta.newFolder("tlog"), "scheduler").getPath();
		AcessoBancoOS banco = new AcessoBancoOS(url, 5000, 1);
		AcessoFeriadosODI feriados = new AcessoFeriadosODI(banco);
		banco.beginTransaction(7);
		feriados.inclui(new Feriado(2, 11, 2025, "FINADOS25", "Finados"));
		banco.commitTransaction();
		banco.beginTransaction(7);
		feriados.inclui(new Feriado(15, 11, 2025, "REPUB25", "Republica"));
		// The rollback discards only REPUB25, because FINADOS25 was committed in the earlier
		// transaction.
		banco.rollbackTransaction();

		banco.beginTransaction(6);
		assertTrue(feriados.consulta(new ChaveString("FINADOS25")));
		assertFalse(feriados.consulta(new ChaveString("REPUB25")));
		banco.commitTransaction();

		// the order ThreadViraDataMovimento follows to empty a base
		banco.shutdown();
		// The base is deleted only after shutdown, and the missing .odb file shows the deletion
		// reached the disk.
		banco.apagaBase();
		assertFalse(new File(url + ".odb").exists());
		banco.reopen();
		banco.beginTransaction(6);
		try {
			// On the emptied base the year search throws ExcecaoCADObjetoInexistente instead of
			// returning an empty collection.
			feriados.busca(IntAcessoFeriados.BUSCAR_FERIADOS, Integer.valueOf(2025));
			fail("a base apagada volta vazia");
		} catch (ExcecaoCADObjetoInexistente e) {
		} finally {
			// In finally, so the transaction is closed and the base shut down even when fail()
			// throws.
			banco.commitTransaction();
			banco.shutdown();
		}
	}
}
