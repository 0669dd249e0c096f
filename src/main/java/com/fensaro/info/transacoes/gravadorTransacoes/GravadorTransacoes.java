/*
 * Writes transactions through one shared instance whose ConcentradorCadastrosTransacoes is
 * prepared once on a separate thread. The constructor starts that thread and waits on the
 * instance's monitor until the thread raises its done flag, so the first getGravadorTransacoes
 * call returns only after setup ends, whether it succeeded or not. If setup throws ExcecaoCAD the
 * concentrator is left null. gravaTransacao opens a database transaction, optionally numbers the
 * transaction, inserts it and commits; any exception is printed, a rollback is tried, and nothing
 * is rethrown to the caller.
 */
package com.fensaro.info.transacoes.gravadorTransacoes;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.transacoes.ConcentradorCadastrosTransacoes;
import com.fensaro.util.CSIDebug;

public class GravadorTransacoes
{
	/**
	 * Created on the first call to getGravadorTransacoes and returned by every later call.
	 */
	private static GravadorTransacoes gravadorTransacoes = null;
	private class InnerThreadCadastros implements Runnable
	{
		GravadorTransacoes gravador;
		/**
		 * The constructor's wait loop re-checks this flag, so a wakeup before setup ends just
		 * waits again.
		 */
		boolean terminou = false;
		public void run()
		{
			try
			{
				gravador.setConcentrador(new ConcentradorCadastrosTransacoes());

				// Esse método apenas inicializa os recursos de BD necessarios para o cadastro de btransacoes, nao fazendo questao de armazenar os recursos de BD relativos aos bancos de interesse.
				gravador.getConcentrador().getCadastroBancoTransacoes();
				
				gravador.getConcentrador().getCadastroTransacoes();
			}
			catch (ExcecaoCAD exc)
			{
				exc.printStackTrace();
				gravador.setConcentrador(null);
			}
			// The flag is set and notifyAll is called under the same monitor the constructor waits
			// on, so the notification cannot fall between the constructor's check and its wait.
			synchronized (gravador)
			{
				terminou = true;
				gravador.notifyAll();
			}
		}
	}
	private GravadorTransacoes()
	{
		InnerThreadCadastros inner = new InnerThreadCadastros();
		inner.gravador = this;
		Thread thread = new Thread(inner);
		thread.start();
		// Aguarda a thread de inicializacao dos cadastros terminar
		synchronized (this)
		{
			// Interrupts are ignored, and the loop keeps waiting until terminou is true.
			while (!inner.terminou)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{}
			}
		}
	}
	private ConcentradorCadastrosTransacoes getConcentrador()
	{
		return concentrador;
	}
	private ConcentradorCadastrosTransacoes concentrador;
	private void setConcentrador(
		ConcentradorCadastrosTransacoes newConcentrador)
	{
		concentrador = newConcentrador;
	}
	public static GravadorTransacoes getGravadorTransacoes()
	{
		if (gravadorTransacoes == null)
			gravadorTransacoes = new GravadorTransacoes();
		return gravadorTransacoes;
	}
	/**
	 * Synchronized, so concurrent writes run one at a time on this instance. If setup left the
	 * concentrator null, the first call here throws NullPointerException, which is caught below,
	 * and nothing is written.
	 */
	public synchronized void gravaTransacao(Transacao tr, boolean atribuiCodigo)
	{
		try
		{
			getConcentrador().getCadastroBancoTransacoes().beginTransaction(
				7);
			if (atribuiCodigo)
			{
				// A value that is not numeric throws NumberFormatException, which goes to the
				// catch below and rolls back, so the transaction is not inserted.
				int numTransacao =
					Integer.parseInt(
						getConcentrador().getCadastroTransacoes().getIdentificadorPorLoja(tr.getCodigoLoja()));
				tr.setNumero(numTransacao);
			}
			getConcentrador().getCadastroTransacoes().inclui(tr);
			getConcentrador().getCadastroBancoTransacoes().commitTransaction(
				5);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
			try
			{
				// A failure during rollback is also swallowed, so the caller never sees an
				// exception from this method.
				getConcentrador().getCadastroBancoTransacoes().rollbackTransaction();
			}
			catch (Exception excRollback)
			{
			}
		}
	}
}
