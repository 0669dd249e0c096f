/*
 * Adds to the current sales order an authorization request built from the current product's
 * merchandise hierarchy. processa first gets the macro-operation state through
 * retornaEstadoMacroOperacao, which runs the lookup inside a database transaction and, on failure,
 * leaves an error transaction in a field that processa then reports. It then walks from the
 * product's merchandise category up through each superior category, turning every visible function
 * into an access entry. One ParametrosAutorizacao holding those entries, the event, the order's
 * vendor and the current item number is added to the order in CMOS. Returns 0 on success and 2
 * when a cast or the state lookup fails.
 */
package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AV;
import com.fensaro.components.cmos.av.GerenciadorCMOSAv;
import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.constantes.MensagensAV;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.ParametrosAutorizacao;
import com.fensaro.info.pedido.PedidoVendaComAutorizacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.usuarios.ConjuntoFuncao;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

public class MicVerificaAcessibilidadePerfilMercadologico extends MicroOperacao {
	
	/**
	 * Set by retornaEstadoMacroOperacao just before it throws, and read by processa to report that
	 * failure, so it has to be written before it is read.
	 */
	private TransacaoErro transacaoErroGenerico;
		
	private TransacaoErro getTransacaoErroGenerico(){
		return this.transacaoErroGenerico;
	}
	
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {
		
		GerenciadorCMOSAv cmos = null;
		EstadoMacroOperacao est = null;
		// The casts check that the CMOS is a sales-assistant CMOS and the component an AV. A
		// ClassCastException is reported as invalid data and returns 2.
		try{
			cmos = (GerenciadorCMOSAv)componente.getPerifericos().getCmos();
			AV av = (AV)componente;
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
					new ExcecaoObjetoInvalido(), 
					componente.getEstadoMacroOperacao(), 
					new String[]{getClass().getName()},
					componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_DADO_INVALIDO");
			return 2;
		}
		
		try{
			// On failure, the error transaction stored by retornaEstadoMacroOperacao is reported
			// under ERRO_ACESSO_BD.
			est = retornaEstadoMacroOperacao(componente);
		} catch (ExcecaoNaoLocal e){
			componente.trataExcecaoMic(getTransacaoErroGenerico(), "ERRO_ACESSO_BD");
			return 2;
		}
		MensagensAV mensagens = new MensagensAV();
		String descricao = mensagens.getMsg("ERRO_MERC_N_HAB_PERFIL","");
		// The request carries zero for both amount and percentage.
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		CSIBigDecimal valorPercentual = CSIBigDecimal.getZero();
		PedidoVendaComAutorizacao pedido = (PedidoVendaComAutorizacao)cmos.getPedido();
		// The authorization key is the message text followed by the event description of the
		// macro-operation.
		Chave chave =  new ChaveString(
				new StringBuffer(descricao).
					append(((Eventos)est.getMacroOperacao()).getDescricao()).toString());
		AcessibilidadeEventos accessEvents = new AcessibilidadeEventos();
		Mercadologico mercadologico = cmos.getProduto().getMercadologico();
		// Walks up the hierarchy through getMercadologicoSuperior until a category has no
		// superior. A category with a null function set or null enumeration adds nothing, and null
		// functions are skipped.
		while(mercadologico != null){			
			ConjuntoFuncao funcoes = 	mercadologico.getVisiveis();
			CSIDebug.println(new StringBuffer("MicVerificaAcessibilidadePerfilMercadologico :: processa() :: funcoes ").
				append(funcoes).toString());
			if(funcoes != null){
				Enumeration enumeration = funcoes.elementos();
				if (enumeration != null){
					while (enumeration.hasMoreElements()){
						Funcao funcao = (Funcao)enumeration.nextElement();
						if (funcao != null) {
							CSIDebug.println(new StringBuffer("MicVerificaAcessibilidadePerfilPlano :: processa() :: funcao.getCodigo() ").
								append(funcao.getCodigo()).toString());
							// Each visible function code gets an access entry with a fixed limit
							// of 1000000.
							AcessibilidadeComLimite acesso = new AcessibilidadeComLimite(funcao.getCodigo(), new CSIBigDecimal("1000000"));				
							accessEvents.getAcessibilidade().incluiElemento(acesso);		
						}
					}
				}
			}
			mercadologico = mercadologico.getMercadologicoSuperior();
		}
		if (accessEvents != null){
			accessEvents.setEventos(est.getMacroOperacao());		
			// The vendor's internal code identifies the requester, and the current macro-operation
			// state is recorded on the parameters.
			ParametrosAutorizacao parametros = new ParametrosAutorizacao(chave,  cmos.getVendedorPedido().getCodigoInterno(), accessEvents, valor, valorPercentual, descricao);
			parametros.setEstado(est.getEstadoAtual().getChaveString());
			ItemPedido itemPedido = cmos.getItemPedido();
			// With no current item, the item number is an empty string.
			if (itemPedido != null)
				parametros.setNumeroItem(itemPedido.getNumeroItem());
			else
				parametros.setNumeroItem("");
			pedido.incluiParametrosAutorizacao(parametros);
			// The order is written back to CMOS after the parameters are added.
			cmos.setPedido(pedido);
		}
		return 0;
	}
	
	/**
	 * Gets the operations database registry, opens a transaction, looks up the state keyed by the
	 * CMOS state and current operation key, and commits. Each failure stores an error transaction
	 * in transacaoErroGenerico and ends in ExcecaoNaoLocal.
	 */
	private EstadoMacroOperacao retornaEstadoMacroOperacao(Componente componente) throws ExcecaoNaoLocal{
		EstadoMacroOperacao est = null;
		CADBancoOperacoes cad;
		try{
			cad = componente.getConcentradorCadastros().getCadastroBancoOperacoes();
		}catch(ExcecaoLocal e){
			this.transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes",
					e, componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()}, 
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			throw new ExcecaoNaoLocal(e);
		}
		try{
			cad.beginTransaction(6);
			try{
				est = (componente.getConcentradorCadastros().getCadastroEstadosMacroOperacoes()).
					busca(new ChaveEstadoMacroOperacao(componente.getPerifericos().getCmos().getEstado(),componente.getPerifericos().getCmos().getChaveOperacaoCorrente()));
			}catch(ExcecaoCADFatal e){
				// Rollback errors are ignored so that the lookup failure is the one reported.
				try{
					cad.rollbackTransaction();
				}catch(ExcecaoLocal f){
					//Erro no bd que fechou a transacao, vamos mandar a excecao original nesse caso...
				}
				this.transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes",
						e, componente.getEstadoMacroOperacao(), 
						new String[] {getClass().getName()}, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				throw new ExcecaoNaoLocal(e);
			}catch(ExcecaoObjetoInexistente e){
				try{
					cad.rollbackTransaction();
				}catch(ExcecaoLocal f){
					//Erro no bd que fechou a transacao, vamos mandar a excecao original nesse caso...
				}
				this.transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes",
						e, componente.getEstadoMacroOperacao(), 
						new String[] {getClass().getName()}, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				throw new ExcecaoNaoLocal(e);
			}catch(ExcecaoNaoLocal e){
				// A non-local lookup failure is rethrown unchanged, and its original exception is
				// recorded in the error transaction.
				this.transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes",
						e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(), 
						new String[] {getClass().getName()}, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				throw e;
			}
			// The commit is reached only after the lookup succeeds.
			cad.commitTransaction();
		} catch(ExcecaoLocal f){
			try{
				cad.rollbackTransaction();
			}catch(ExcecaoLocal g){
				//Erro no bd que fechou a transacao, vamos mandar a excecao original nesse caso...
			}
			this.transacaoErroGenerico = TransacaoErroBd.getTransacao("Erro no acesso ao banco de operacoes",
					f, componente.getEstadoMacroOperacao(), 
					new String[] {getClass().getName()}, 
					getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			throw new ExcecaoNaoLocal(f);
		}
		return(est);
		
	}
	
}
