/*
 * Builds authorization parameters for the current order from values held in the CMOS manager and
 * attaches them to the order. First, retornaEstadoMacroOperacao looks up the macro-operation state
 * for the CMOS state and current operation key inside a database transaction. If that lookup
 * fails, it records an error transaction in the shared transacaoErroGenerico field before
 * throwing, and processa passes that field to trataExcecaoMic and returns 2. Orders for which
 * isPedidoRDM is true are left unchanged. Other orders receive a ParametrosAutorizacao and are
 * written back to the CMOS.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.ParametrosAutorizacao;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.pedido.PedidoVendaComAutorizacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;

public class MicIncluiParametrosAutorizacaoCMOS
	extends MicroOperacao {
	
	/**
	 * Holds the error built by the most recent failed lookup. processa reads it only in its catch,
	 * right after retornaEstadoMacroOperacao has assigned it on the failing path.
	 */
	private TransacaoErro	transacaoErroGenerico;
	
	private TransacaoErro	getTransacaoErroGenerico(){
		return transacaoErroGenerico;
	}

	/**
	 * Coloca no CMOS os parâmetros de autorizacao.
	 * 
	 * @param componente Componente sobre o qual a MicroOperacao é executada
	 * @param evento Evento que gerou a operacao
	 * @param macroOperacao ParametroMacroOperacao : parâmetro configurável da macro-operacao
	 * @return int : 
			<ul>
				<li><b>0</b> se o processo ocorreu normalmente
				<li><b>2</b> se ocorreu algum erro
			</ul>
	 */ 
	public int processa(
		Componente componente,
		EventoTransicaoEstado evento,
		ParametroMacroOperacao macroOperacao) {
			
		EstadoMacroOperacao est = null;
			
		try{
			// The state is needed to obtain the events and the current screen key stored in the
			// parameters.
			est = retornaEstadoMacroOperacao(componente);
		}catch(ExcecaoNaoLocal e){
			componente.trataExcecaoMic(transacaoErroGenerico, "ERRO_ACESSO_BD");
			return 2;
		}
				
		GerenciadorCMOSAv cmos = (GerenciadorCMOSAv)(componente.getPerifericos().getCmos());
		CSIBigDecimal valor = cmos.getValorAutorizacao();
		CSIBigDecimal valorPercentual = cmos.getValorPercentualAutorizacao();
		String descricao = cmos.getDescricaoAutorizacao();
					
		/** Retira o pedido do cmos e altera os valores */
		PedidoVendaComAutorizacao pedido = 
			(PedidoVendaComAutorizacao)(cmos.getPedido());
		
		// For orders flagged with isPedidoRDM, nothing is added, yet the method still returns 0.
		if (!((PedidoVenda) pedido).isPedidoRDM()){
			/* a partir do est deve-se se identificar os eventos a serem liberados */
			AcessibilidadeEventos accessEvents = est.getAcessibilidadeEventos();
			
			/* cria a nova chave de autorização mais uma string + o ID da macro-operação */
			Chave chave = new ChaveString(descricao + ((Eventos)est.getMacroOperacao()).getDescricao());
			
			// When the state has no AcessibilidadeEventos, the event setup is skipped and null is
			// passed into the parameters.
			if (accessEvents != null)
				accessEvents.setEventos(est.getMacroOperacao());
			
			// The key joins the authorization description with the macro operation description. It
			// is combined with the order seller's internal code and the value, percentage and
			// description read from the CMOS.
			ParametrosAutorizacao parametros = new ParametrosAutorizacao(
				chave, cmos.getVendedorPedido().getCodigoInterno(), accessEvents,
				valor, valorPercentual, descricao);
								
			/** set o estado (tela da macIncluiParametrosAutorizacao) */
			parametros.setEstado(est.getEstadoAtual().getChaveString());
				
			// With no current item, the item number is set to an empty string, which ties the
			// authorization to the order as a whole.
			ItemPedido itemPedido = cmos.getItemPedido();
			if(itemPedido != null){
				parametros.setNumeroItem(itemPedido.getNumeroItem());
			}else{
				parametros.setNumeroItem("");
			}
			
			pedido.incluiParametrosAutorizacao(parametros);
			// The order is stored back into the CMOS after the parameters are included.
			cmos.setPedido(pedido);
			
		}			
		return 0;
	}
	
	/**
	 * Metodo que retorna o estado da macro-operação (utilizado para
	 * definir os eventos ao setar os parametros de autorizacao).
	 *
	 * @param com.fensaro.components.Componente componente
	 * @return com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao
	 */
	private EstadoMacroOperacao retornaEstadoMacroOperacao(Componente componente)
		throws ExcecaoNaoLocal{
	
		EstadoMacroOperacao est = null;
			
		// pegar o cad operacao
	
		
		CADBancoOperacoes cad ;
		// Failure to obtain the operations database happens before any transaction is opened, so
		// nothing is rolled back here.
		try {
			cad = componente.getConcentradorCadastros().getCadastroBancoOperacoes();
		}catch(ExcecaoLocal e){
			transacaoErroGenerico = 
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
				  							 componente.getEstadoMacroOperacao(),
											 new String[] {getClass().getName()},
											 getNumeroTransacao(componente),
											 componente.getConfiguracao().getNumeroComponente(),
											 componente.getConfiguracao().getCodigoLoja());
			throw new ExcecaoNaoLocal(e);
		}
		
		try {
			// The lookup runs inside this transaction, which is committed only after the lookup
			// succeeds.
			cad.beginTransaction(6);
				
			try{
				// The lookup key is made from the CMOS current state and current operation key,
				// both read directly from the CMOS.
				est = componente.getConcentradorCadastros().getCadastroEstadosMacroOperacoes().busca(new ChaveEstadoMacroOperacao(componente.getPerifericos().getCmos().getEstado(), componente.getPerifericos().getCmos().getChaveOperacaoCorrente()));
			}catch(ExcecaoCADFatal e){
				// Errors from the rollback are swallowed so that the lookup failure is the one
				// reported.
				try {
					cad.rollbackTransaction();
				}catch(ExcecaoLocal e2){}
				transacaoErroGenerico = 
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
				  	 			 			     componente.getEstadoMacroOperacao(),
											     new String[] {getClass().getName()},
											     getNumeroTransacao(componente),
											     componente.getConfiguracao().getNumeroComponente(),
											     componente.getConfiguracao().getCodigoLoja());
				throw new ExcecaoNaoLocal(e);
			}catch(ExcecaoObjetoInexistente e){
				try {
					cad.rollbackTransaction();
				}catch(ExcecaoLocal e2){}
				transacaoErroGenerico = 
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
				  	 			 			     componente.getEstadoMacroOperacao(),
											     new String[] {getClass().getName()},
											     getNumeroTransacao(componente),
											     componente.getConfiguracao().getNumeroComponente(),
											     componente.getConfiguracao().getCodigoLoja());
				throw new ExcecaoNaoLocal(e);
			}catch(ExcecaoNaoLocal e){
				// Here the error transaction is built from the wrapped original exception, and the
				// same exception is rethrown unchanged.
				transacaoErroGenerico = 
					TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e.getExcecaoOriginal(),
				  	 			 			     componente.getEstadoMacroOperacao(),
											     new String[] {getClass().getName()},
											     getNumeroTransacao(componente),
											     componente.getConfiguracao().getNumeroComponente(),
											     componente.getConfiguracao().getCodigoLoja());
				throw e;
			}
											
			cad.commitTransaction();
		}catch(ExcecaoLocal e){
			// Reached when beginning or committing the transaction throws ExcecaoLocal. A rollback
			// is attempted and its own failure is ignored.
			try {
				cad.rollbackTransaction();
			}catch(ExcecaoLocal e2){}
			transacaoErroGenerico = 
				TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes", e,
				  	 			 			 componente.getEstadoMacroOperacao(),
											 new String[] {getClass().getName()},
											 getNumeroTransacao(componente),
											 componente.getConfiguracao().getNumeroComponente(),
											 componente.getConfiguracao().getCodigoLoja());
			throw new ExcecaoNaoLocal(e);
		}
		
		// This value is returned only after a successful commit; every failing path throws
		// instead.
		return est;
	}

}
