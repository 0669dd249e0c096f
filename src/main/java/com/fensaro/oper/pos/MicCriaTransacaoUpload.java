/*
 * Creates a base-upload transaction (TransUploadBase) marked as not requested remotely. It is
 * numbered from the per-store identifier and carries the CMOS target value. The transaction is
 * inserted inside a database transaction, its number and key are written to the CMOS, and then it
 * is committed. Only after the commit is the CMOS target reset to -1, so any failure before that
 * point leaves the target set. Cast, CMOS and database failures each build an error transaction
 * for trataExcecaoMic, and every return gives 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.comunicacao.TransUploadBase;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Descrição: cria uma transação da classe TransUploadBase
 * 
 */
public class MicCriaTransacaoUpload extends MicroOperacao
{
    
	/**
	 * Cria uma nova transação de upload de base
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
			
	{
		// A failed cast is reported as ERRO18 and returns before cmos is used.
		GerenciadorCMOS cmos = null;
		String loja = componente.getConfiguracao().getCodigoLoja();
		try
		{			
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();			
			
		} catch (ClassCastException e)
		{			
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
									new ExcecaoObjetoInvalido(),
									componente.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									componente.getNumeroTransacao(),
									componente.getConfiguracao()
										.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;			
		}
		// Obtém as informações contidas na CMOS
		cmos.getContadorEventoTransacao();		
		// Once the CMOS is obtained, creation here does not depend on any counter value.
		CADBancoTransacoes cadBanco = null;
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();

			// Every step from here to the commit runs inside this database transaction; the
			// failure paths roll it back.
			cadBanco.beginTransaction(7);
			ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();

			// Cria uma nova transação de upload de base
			Integer numTrans = Integer.valueOf(concentrador.getCadastroTransacoes().getIdentificadorPorLoja(loja));
			
			// The identifier line above parses with Integer.valueOf, so a non-decimal identifier
			// throws NumberFormatException.
			Data dataTrans = new Data();
			Data dataMov = componente.getDataMovimento();

			// Keeps the movement day but takes the current system hour.
			dataMov.setHora(dataTrans.getHora()); 
			
			// The CMOS target passed here is the same value that is reset to -1 after the commit.
			TransUploadBase trans =	new TransUploadBase(numTrans.intValue(),
									componente.getConfiguracao().getNumeroComponente(), 
									dataMov,
									cmos.getTarget(),
									loja);
			// indica que o pedido de upload não partiu de um processo remoto
			trans.setBaseRemota(false);
			trans.setDataAbertura(componente.getDataMovimento());
						
			// Inserted through the general transaction register, so the rollback paths cover it.
			concentrador.getCadastroTransacoes().inclui(trans);

			try	{				
				// The CMOS writes come after the insert so that a CMOS failure (ERRO3) can roll
				// the insert back.
				cmos.setNumeroTransacao(numTrans.intValue());
				cmos.setChaveTransacao((ChaveTransacao) trans.getChave());
			}
			catch (ExcecaoNaoLocal e) {
				try
				{
					cadBanco.rollbackTransaction();
				}
				catch (Exception e1)
				{
				}				
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(), componente.getConfiguracao()
										.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 0;
			}
			
			// After this commit, the transaction stays stored even if the target reset below
			// fails.
			cadBanco.commitTransaction();				

		}
		catch (ExcecaoLocal e) {
			try {				
				// cadBanco can be null if its lookup failed; the catch-all swallows that so the
				// ERRO13 report still goes out.
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1) {			
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
						componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO13");					
			return 0;
		}	catch (ExcecaoNaoLocal e) {
			try {				
				cadBanco.rollbackTransaction();
			}
			catch (Exception e1) {			
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
					"Erro no acesso ao banco de transações",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName() },
					componente.getNumeroTransacao(),
						componente.getConfiguracao()
							.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO13");					
			return 0;
		}
		
		// Depois que a transação foi gravada em banco é que desligamos a flag target
		try
		{
			// Runs only after a successful commit. If it fails, ERRO3 is reported but there is
			// nothing left to roll back, so the target stays set in the CMOS while the transaction
			// is already stored.
			cmos.setTarget(-1);
		}
		catch (ExcecaoNaoLocal e)
		{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao("Erro ocorrido na CMOS", e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(), componente.getConfiguracao()
										.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 0;
		} 
		return 0;
	}
}
