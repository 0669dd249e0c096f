/*
 * Prepares a base load for a sales assistant by taking the scheduled base, clearing the schedule
 * in CMOS and branching on whether the base's logical bank is local. For a local bank, CMOS
 * receives the target plus the source directory and file name. For a remote one, a TransCargaBase
 * is registered inside a database transaction and its key is stored in CMOS. Only the stored local
 * file data returns ALTERNATIVA_DEFAULT; other successful paths return ALTERNATIVA_UM, and errors
 * leave as ExcecaoNaoLocal.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.comunicacao.TransCargaBase;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.files.Arquivo;

/**
 * Inicializa a partir do AssistenteVendas as transações de carga de base,
 * mantendo os dados necessários na CMOS.
 *
 */
public class MicInicioCargaBase extends MicroOperacao {
	/**
	 * Inicializa a partir do AssistenteVendas as transações de carga de base.
	 * @param comp ( Componente )
	 * @param evento ( EventoTransicaoEstado )
	 * @param pmo ( parametrizacoesOperacao.ParametroMacroOperacao )
	 */
	public final int processa( Componente comp, EventoTransicaoEstado evento, ParametroMacroOperacao pmo ) throws ExcecaoNaoLocal {
		ConfComunicacao cfg = comp.getConfComunicacao();
		ControladorPerifericos cp = comp.getPerifericos();
		GerenciadorCMOSAv cmosAv = null;
		try {
			cmosAv = ( GerenciadorCMOSAv ) cp.getCmos();
		} catch ( ClassCastException cce ) {
			throw new ExcecaoNaoLocal ( new ExcecaoObjetoInvalido() );
		}
		try {
			InfoBase base = cmosAv.getAgendaCargaBase();
			// The CMOS schedule takes priority, and the event parameter is used only when it is
			// empty; that parameter must then be an InfoBase, or the ClassCastException below
			// reports an invalid object.
			if ( base == null ) base = (InfoBase) evento.getParam();
			// Clearing the schedule here means a later pass will not find the same base again,
			// whichever branch follows.
			cmosAv.setAgendaCargaBase(null);
			
			// Setando na CMOS o target
			int target = base.getBase();
			if ( cfg.verificaBancoLogicoLocal( target ) ) {
				// Base local: guarda na CMOS o target e o arquivo de origem
				cmosAv.setTarget( target );
				Arquivo arquivo = base.getArquivo();
				// A local base without a file or source path still ends in ALTERNATIVA_UM, with
				// the target already stored and no status sent.
				if ( arquivo == null || arquivo.getCaminhoOrigem() == null || arquivo.getCaminhoOrigem() == null ) return ALTERNATIVA_UM;
				
				cmosAv.setDiretorioTarget(arquivo.getCaminhoOrigem());
				cmosAv.setNomeTarget(arquivo.getNomeArquivo());
				
				return ALTERNATIVA_DEFAULT;	
			} else {
				// Base remota: cria a transação de carga de base
				
				ConcentradorCadastrosComponente concentrador = comp.getConcentradorCadastros();
				
				CADBancoTransacoes cadBanco = null;
				
				try {
					cadBanco = comp.getConcentradorCadastros().getCadastroBancoTransacoes(); 
					cadBanco.beginTransaction(7);
					
					int numTrans = Integer.valueOf(concentrador.getCadastroTransacoes().getIdentificadorPorLoja(comp.getConfiguracao().getCodigoLoja())).intValue();
					
					String loja = comp.getConfiguracao().getCodigoLoja();				
					String chave = comp.getConfiguracao().getChaveString();
					Data dataMov = comp.getDataMovimento();	
				
					TransCargaBase transCargaBase = new TransCargaBase(numTrans, chave, dataMov, target, loja);
					transCargaBase.setBaseRemota(true);				
					
					concentrador.getCadastroTransacoes().inclui(transCargaBase);
					
					// The key is written to CMOS inside the database transaction, before the
					// commit.
					cmosAv.setChaveTransacao( (ChaveTransacao) ((Transacao) transCargaBase).getChave());
					
					cadBanco.commitTransaction();
				} catch (ExcecaoLocal e) {
					// Any error from the rollback itself is swallowed, including when the bank was
					// never obtained, so the original exception is what propagates.
					try {
						cadBanco.rollbackTransaction();
					} catch ( Exception a ) {}
					throw new ExcecaoNaoLocal(e); 
				} catch (ExcecaoNaoLocal e) {
					try {
						cadBanco.rollbackTransaction();
					} catch ( Exception a ) {}
					throw e; 
				}
			}			
			// Only the remote branch reaches this status send, after a successful commit.
			comp.enviaStatusSP();
		} catch ( ClassCastException cce ) {
			throw new ExcecaoNaoLocal ( new ExcecaoObjetoInvalido() );
		}
		return ALTERNATIVA_UM;
	}
	
}
