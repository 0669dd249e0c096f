/*
 * Records a stand-alone cheque printing transaction built from the cheque receipt currently
 * selected in the CMOS. processa opens a database transaction and reads bank, agency, account,
 * cheque number, date and value from the receipt, and phone, ID, tax number and operator from the
 * CMOS. It builds a TransacaoImpressaoChequeAvulso with a per-store number, inserts it, and writes
 * its number and key back to the CMOS before committing. Each shown path returns 0; failures are
 * reported through trataExcecaoMic after a rollback, with ERRO18 for a bad CMOS cast, ERRO3 for a
 * CMOS write and ERRO13 for database access.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TransacaoImpressaoChequeAvulso;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;

public class MicCriaTransacaoChequeAvulso extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		CADBancoTransacoes cadBanco = null;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// Every failure path handled below rolls back this transaction before reporting.
			cadBanco.beginTransaction(7);
			TLog cad = componente.getConcentradorCadastros().getCadastroTransacoes();
			GerenciadorCMOS cmos = null;
			String loja = componente.getConfiguracao().getCodigoLoja();
			try{
				cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
			}catch (ClassCastException e){
				try{
					cadBanco.rollbackTransaction();
				}catch(Exception e1){}		
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
					new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), loja);
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 0;
			}
			
			// The receipt at the CMOS's current receipt index is expected to be a
			// RecebimentoAVista wrapping a RecebimentoChequeOnLine, which supplies the cheque
			// fields.
			RecebimentoAVista recChequeOnline = (RecebimentoAVista) cmos.getRecebimento(cmos.getNumRecebimento());
			RecebimentoChequeOnLine recChequeOnline2 = (RecebimentoChequeOnLine) recChequeOnline.getRecebimento();
			
			String codigoBanco = recChequeOnline2.getBanco();
			String codigoAgencia = recChequeOnline2.getAgencia();
			String numeroConta = recChequeOnline2.getConta();
			String numeroCheque = recChequeOnline2.getNumCheque();
			String telefone = cmos.getTelefone();
			String numeroRg = cmos.getIdentidade();
			String numeroCpfCnpj = cmos.getCpfCgc().getChaveString();
			Data dataImpressaoCheque = recChequeOnline2.getData();
			CSIBigDecimal valorCheque = recChequeOnline2.getValor();
					
			// Per-store identifier from the transaction registry, parsed to int; it is used both
			// as the record number and as the CMOS transaction number.
			int numTrans = Integer.parseInt(componente.getConcentradorCadastros().getCadastroTransacoes().getIdentificadorPorLoja(loja));
			String numComponente = componente.getConfiguracao().getNumeroComponente();
			
			Data dataTrans = new Data();
			Data dataMov = componente.getDataMovimento();
			// The transaction date is the movement date carrying the current time of day.
			dataMov.setHora(dataTrans.getHora());
			
			// The operator comes from the CMOS rather than from the component.
			Usuario operTrans = cmos.getOperador();

		
			TransacaoImpressaoChequeAvulso transImpCheque = new TransacaoImpressaoChequeAvulso(numTrans, numComponente, dataMov, operTrans.getChave(), loja, codigoBanco, codigoAgencia, numeroConta, numeroCheque, telefone, numeroRg, numeroCpfCnpj, dataImpressaoCheque, valorCheque);
			
			AutorizacaoUsuario autorizacao = cmos.getAutorizacaoUsuario();
			// The authorizing user's key is recorded only when the CMOS holds an authorization.
			if(autorizacao != null){
				transImpCheque.setUsuarioAutorizacao(autorizacao.getChave());
			}

			cad.inclui(transImpCheque);
		
			try{
				cmos.setNumeroTransacao(numTrans);
				// The CMOS is updated only after the insert succeeded; if this fails, the insert
				// is rolled back and ERRO3 is reported.
				cmos.setChaveTransacao((ChaveTransacao)transImpCheque.getChave());
			}catch(ExcecaoNaoLocal e){
				try{
					cadBanco.rollbackTransaction();
				}catch(Exception e1){}				
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());				
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				return 0;					
			}
			// Commit happens only after both the insert and the CMOS update succeeded.
			cadBanco.commitTransaction();
		} catch (ExcecaoLocal e) {
			try{
				// If cadBanco was never obtained it is null here, and the resulting exception is
				// swallowed so the database error is still reported.
				cadBanco.rollbackTransaction();
			}catch(Exception e1){}				
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());				
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		} catch(ExcecaoNaoLocal e){
			try{
				cadBanco.rollbackTransaction();
			}catch(Exception e1){}				
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},	componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());				
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 0;
		}
		return 0;
	}

}
