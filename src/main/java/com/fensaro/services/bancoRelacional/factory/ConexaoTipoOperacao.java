/*
 * Tracks one thread's open connection together with its operation type, a nested-begin counter,
 * its creation time and an optional timeout. finalizaConexao ends the transaction and decides from
 * the counter whether the connection is really committed or rolled back, closed and removed from
 * the caller's table. isExpired compares the elapsed time with the timeout.
 */
package com.fensaro.services.bancoRelacional.factory;

import com.fensaro.services.bancoRelacional.excecoes.ExcecaoBDRelacionalNaoHaTransacaoEmAndamento;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

public class ConexaoTipoOperacao {
	/**
	 * Only 0 or 1 is ever stored, because the setter ignores other values. Type 0 is the only one
	 * that gets commit, rollback and autocommit handling.
	 */
	private int tipoOperacao = 0;
	private Connection conexao;
	public Connection getConexao() {
		return conexao;
	}

	public int getTipoOperacao() {
		return tipoOperacao;
	}
	/**
	 * Starts at 1 to count the begin that created this object.
	 */
	private int contBeginsAninhados = 1;
	private long milsegCriacao;
	private long timeout;

	public void decrementaBeginsAninhados() {
		this.contBeginsAninhados --;
	}

	public int getQTDBeginsAninhados() {
		return this.contBeginsAninhados;
	}

	public void incrementaBeginsAninhados() {
		this.contBeginsAninhados ++;
	}

	public void zeraBeginsAninhados() {
		this.contBeginsAninhados = 0;
	}

	public ConexaoTipoOperacao(int pTipoOperacao, Connection pConexao, long pTimeout) {
		setTipoOperacao(pTipoOperacao);
		conexao = pConexao;
		milsegCriacao = System.currentTimeMillis();
		// A zero or negative timeout is stored as 0, which isExpired treats as never expiring.
		timeout = pTimeout > 0 ? pTimeout : 0;
	}

	public synchronized void finalizaConexao(Hashtable myTable, String myThread, boolean isCommit, boolean timerControl) throws SQLException, ExcecaoBDRelacionalNaoHaTransacaoEmAndamento {
		int qtdBeginsAnin = getQTDBeginsAninhados();

		// A counter of zero means no transaction is open, so finishing one is rejected.
		if(qtdBeginsAnin==0){
			throw new ExcecaoBDRelacionalNaoHaTransacaoEmAndamento();
		}

		SQLException exAux = null;
		// A rollback always ends the connection, while a commit does so only at the outermost
		// level. For example, with counter 2 a commit skips this block and the counter falls to 1;
		// a later commit at 1 really commits and closes.
		if(!isCommit || isCommit && qtdBeginsAnin==1){
			if(getTipoOperacao() == 0){
				try{
					if(isCommit)
						getConexao().commit();
					else
						getConexao().rollback();
				} catch(SQLException ex){
					// The commit or rollback error is held so that autocommit, close and removal
					// still run before it is rethrown.
					exAux = ex;
				}
				try{
					getConexao().setAutoCommit(true);
				} catch(SQLException ex){}
			}

			try{getConexao().close();} catch(SQLException ex){}
			// The table is expected to be keyed by the same thread identifier passed in as
			// myThread.
			myTable.remove(myThread);

		}

		// Only a plain commit unwinds one level. A rollback or a timer-driven finish resets the
		// counter to zero, so any further finish throws.
		if(!timerControl && isCommit){
			decrementaBeginsAninhados();
		}else{
			zeraBeginsAninhados();
		}
		if(exAux != null) throw exAux;

	}

	public long getMilsegCriacao() {
		return milsegCriacao;
	}

	public boolean isExpired() {
		if(this.timeout == 0)
			return false;
		long curTime = System.currentTimeMillis();
		// Expiry needs strictly more elapsed milliseconds than the timeout.
		if(curTime - milsegCriacao > timeout)
			return true;
		else
			return false;

	}

	public void setTipoOperacao(int pTipoOperacao) {
		if(pTipoOperacao == 0 || pTipoOperacao == 1)
			tipoOperacao = pTipoOperacao;
	}

}
