/*
 * One-shot maintenance program that rewrites transactions whose processed-by-SP flag is set,
 * inside one database transaction on a shared CADBancoTransacoes. main builds the object, whose
 * constructor links CADTransacoes to that bank, and then runs the update, which always ends the
 * JVM with status 0.
 */
package com.fensaro.services.dal.contingenciaBCP;

import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoes;

import java.util.Iterator;

public class QGAtualizaIndicesTransacoes {

	private CADTransacoes transacoes;
	private CADBancoTransacoes bancoTr;

	/**
	 * Failures here are only printed and leave the fields null, so the update then fails at its
	 * first call.
	 */
	public QGAtualizaIndicesTransacoes()
	{
		try
		{
			bancoTr = new CADBancoTransacoes();
			transacoes = new CADTransacoes(bancoTr);
		} catch ( Exception e){
			e.printStackTrace();
		}
	}

	public void atualizaTransIndicesNaoProcessadas()
	{
		try
		{
			  bancoTr.beginTransaction(7);

			  Iterator itTrans = transacoes.buscaTransNaoProcessadas().iterator();
			  Transacao transTemp = null;
			  ChaveTransacao chaveTrans = null;

			  while ( itTrans.hasNext()){
				  transTemp = (Transacao)itTrans.next();
				  chaveTrans = (ChaveTransacao)transTemp.getChave();
				  // Saving the transaction as unprocessed and then setting its SP status back to
				  // true leaves the flag as it was, while the record is written again through both
				  // update paths.
				  if ( transTemp.isProcessadoSP())
				  {
					transTemp.setProcessadoSP(false); //altera como se fosse nao processada
					transacoes.atualiza(transTemp);  //atualiza nao processada
					transTemp = transacoes.busca(chaveTrans);
					transacoes.atualizaStatusSP(chaveTrans,true); //deixar como processada "processadoSP-true";
				  }
			  }

			  bancoTr.commitTransaction();

		}catch ( ExcecaoCADObjetoInexistente inexistente )
		{
			System.out.println("NAO HA MAIS TRANSACOES COM INCONSISTENCIA DE INDICES");
			//tenta dar um abort na transacao
			try
			{
				bancoTr.rollbackTransaction();
			} catch (Exception e){}

		} catch ( Exception e){
			e.printStackTrace();

			//tenta dar um abort na transacao
			try
			{
				bancoTr.rollbackTransaction();
			} catch (Exception e1){}
		} finally {
			System.exit(0);
		}
	}

	public static void main(String[] args) {
		QGAtualizaIndicesTransacoes qg = new QGAtualizaIndicesTransacoes();
		qg.atualizaTransIndicesNaoProcessadas();
	}
}
