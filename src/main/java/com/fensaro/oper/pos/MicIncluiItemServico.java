/*
 * Adds the order or sale freight to the current sale as a service item and raises the CMOS totals
 * by the same amount. processa takes the freight from a PedidoExtensivel order when it has one,
 * else from the CMOS, and stops at zero or less. In the order-cancellation state it uses
 * verificaCancelamentoForaDia to decide whether to go on. It may print a mirror line, stores an
 * ItemServico at the CMOS event counter, refreshes events and then calls atualizaTotaisFrete,
 * which reads back the freight value processa saved into the CMOS first. atualizaTransacaoGarantia
 * separately marks the stored sale as a fiscal and non-fiscal coupon.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTextoImpressao;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.ItemServico;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Esta classe responsável pela inclusão do item serviço (frete no caso) 
 */
public class MicIncluiItemServico extends MicroOperacao {

	public int processa(Componente comp, EventoTransicaoEstado chaveEstado,ParametroMacroOperacao param) throws ExcecaoNaoLocal {


		CSIDebug.println("MicIncluiItemServico :: processa :: Inicio do Metodo");
		
		GerenciadorCMOS cmos = (GerenciadorCMOS)comp.getPerifericos().getCmos();
		ParametrosInternacionalizacao inter = comp.getConfiguracao().getParametroInternacionalizacao();
		PedidoVenda pedido = cmos.getPedidoVenda();
		
		CSIBigDecimal valorFrete = CSIBigDecimal.ZERO;
		
		// A PedidoExtensivel order with a non-null freight total wins even when that total is
		// zero, and then the CMOS freight is not consulted; otherwise only a positive CMOS freight
		// is used, e.g. no order and a CMOS freight of 15.00 gives 15.00.
		if (pedido instanceof PedidoExtensivel && pedido != null && ((PedidoExtensivel)pedido).getTotalFrete() != null){
			valorFrete = ((PedidoExtensivel)pedido).getTotalFrete();
		}else if(cmos.getValorFrete() != null && cmos.getValorFrete().greater(CSIBigDecimal.ZERO)){
			valorFrete = cmos.getValorFrete();
		}
		
		// Zero or negative freight adds nothing and returns 0.
		if (valorFrete.lesserOrEquals(CSIBigDecimal.ZERO))
			return 0;


		String constantesItemServico = ParametrosGeraisPDV.getDescricao("CODIGOS_FRETE");

		boolean isCancelamentoForaDia = false;
		// The order is looked up only while an order is being cancelled; in every other state the
		// flag stays false and the freight is added.
		if (pedido != null && cmos.getEstado() != null && cmos.getEstado().getEstado() != null && cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")){
			isCancelamentoForaDia = verificaCancelamentoForaDia(comp, pedido.getNumeroPedido()+"");
		}
		// A cancelled order found for the current movement day returns 0 without adding freight;
		// only an order that could not be found there goes on, to the else branch at the end.
		if (!isCancelamentoForaDia && pedido != null && cmos.getEstado() != null && cmos.getEstado().getEstado() != null && cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")){
			return 0;
		}
		
		if(isCancelamentoForaDia != true) {
			// The freight must be stored in the CMOS before atualizaTotaisFrete runs, because that
			// method reads it back from there.
			cmos.setValorFrete(valorFrete);
			
			try
			{
				int contadorTransacao = cmos.getContadorEventoTransacao();
				ItemServico itemServico =null;
	
				String param0 = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
				// The parameter is parsed as a Boolean, so any value other than "true" in any
				// letter case, or a null one, turns the mirror line off.
				Boolean exibeEspelho = new Boolean(param0);

				if(exibeEspelho.booleanValue()){
					// The mirror line is the word FRETE padded to 31 characters, followed by the
					// localised freight amount in a 10-character field.
					String linhaImpressao[] = { StringUtil.completeStringCHAR("FRETE", 31) + StringUtil.completaString(inter.numeroToString(valorFrete),10,' ',true) };

					EventoTextoImpressao eventoTextoImpressao = new EventoTextoImpressao(linhaImpressao,1);

					((PDV)comp).trataEventoTextoImpressao(eventoTextoImpressao);
				}
	
				String formaLeitura = "";
				if (cmos.getFormaLeitura()!=null)formaLeitura = cmos.getFormaLeitura();
	
				String formaEntrega = "RL";
	
				// The seller recorded on the item is the current operator, not a salesperson taken
				// from the order.
				ChaveString chave = new ChaveString(cmos.getOperador().getChaveString());
				Chave vendedor = chave;
				CSIDebug.println("MicIncluiItemServico :: processa :: Vendedor::"+vendedor);
	
				String nsuItem = String.valueOf(contadorTransacao);
				Hora hora = comp.getDataAtual().getHora();
				
				//verifica se não está em pedido, pois itens em pedido precisam sempre ser salvos na TLog
				if (!comp.getStatus().getEstadoAtual().getChaveString().equals("RESGATE_PEDIDO") && 
						!comp.getStatus().getEstadoAtual().getChaveString().equals("ESTADO_CANCELAMENTO_PEDIDO") || 
								comp.getStatus().getEstadoAtual().getChaveString().equals("RESGATE_PEDIDO") ||
								comp.getStatus().getEstadoAtual().getChaveString().equals("ESTADO_CANCELAMENTO_PEDIDO")
								
					){
					// The item carries the literal description FRETE, the freight-code parameter
					// and the freight value, and it is written at the counter slot; the counter
					// then advances inside the same CMOS transaction, e.g. counter 7 stores the
					// item at 7 and leaves 8.
					itemServico = new ItemServico(nsuItem, hora,formaLeitura,formaEntrega,vendedor,1, "FRETE",1,constantesItemServico,valorFrete);
		            
		            cmos.beginTransaction();
		            
					cmos.setEventoTransacao(contadorTransacao, itemServico);
					cmos.setUltimaTransVenda(contadorTransacao);
					cmos.setContadorEventoTransacao(contadorTransacao + 1);
					
					cmos.commitTransaction();		 
				}
	
	
			}catch(Exception e){
				// A failure while printing or storing the item is only logged; the events are
				// still refreshed and the totals are still raised by the freight.
				CSIDebug.println("Erro na MicIncluiItemServico"+e);
				CSIDebug.println(e);
			}
	
	
			try
			{
				// During an order cancellation the events go through the TLog refresh; otherwise
				// the ordinary event refresh is used.
				if(cmos.getEmCancPedido()){
					cmos.atualizaEventosTlog();
				}else{
					cmos.atualizaEventos();
				}
			}
			catch(Exception e)
			{
				CSIDebug.println("MicIncluiItemServico processar :: erro : atualizaEventos" + e);
			}
		
			CSIDebug.println("MicIncluiItemServico :: processa :: Atualiza Totais da venda com o valor do Frete");
		
			atualizaTotaisFrete(cmos);
			CSIDebug.println("MicIncluiItemServico :: processa :: Final do Metodo");
			return 0;
		} else {
			CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: RETURN ALTER DOIS");
			// An order cancelled outside the current day skips the freight entirely, clears the
			// warranty-sold flag and ends with code 2.
			cmos.setVendeuGarantiaUltimoProdutoRegist(false);
			return 2;
		}
	}
	/** Verifica se o pedido corrente em cancelamento eh do dia atual. */
	private boolean verificaCancelamentoForaDia(Componente comp, String numeroPedido){
		// The answer is false only when the order lookup for this store and movement date finishes
		// and commits without an exception; the lookup result is not inspected, so any exception,
		// including a failed begin or commit, counts as out of the day.
		boolean retorno = true;
		ConcentradorCadastrosComponente concentrador = comp.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;

		try {
			cadBanco = comp.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			
			TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
			// The order number is padded with '0' to 10 characters before the lookup.
			tlogVenda.buscaTransacaoPedido(comp.getConfiguracao().getCodigoLoja(), comp.getDataMovimento(), StringUtil.completaString(""+numeroPedido, 10, '0', true));
	
			cadBanco.commitTransaction();
			
			retorno = false;
		} catch (Exception e){
			retorno = true;
			try {
				// cadBanco can still be null here if getting the register failed; that error and
				// any rollback error are swallowed, and the method still answers true.
				cadBanco.rollbackTransaction();
			} catch (Exception ef){
			}
		}
		
		return retorno;
	}

	/**
	 * The TLog sale for the CMOS key is marked as a fiscal and non-fiscal coupon inside a database
	 * transaction; an ExcecaoCADFatal, ExcecaoLocal or ExcecaoNaoLocal is reported as ERRO13 and
	 * returns 2, and success returns 0.
	 */
	public int atualizaTransacaoGarantia(Componente comp, GerenciadorCMOS cmos) {

		CADBancoTransacoes cadBanco = null;

		ConcentradorCadastrosComponente concentrador = comp.getConcentradorCadastros();

		TLogVenda tlogVenda = null;

		try {
			tlogVenda = concentrador.getCadastroTransacoesVenda();
		} catch (ExcecaoCADFatal e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}

		try {
			cadBanco = comp.getConcentradorCadastros().getCadastroBancoTransacoes();

			cadBanco.beginTransaction(7);

			ChaveTransacao chaveTrans = cmos.getChaveTransacao();

			TransacaoVenda trans = null;

			trans = ( TransacaoVenda ) tlogVenda.busca(chaveTrans);
			trans.setTipoCupom("fiscal e não-fiscal");
			tlogVenda.atualiza( trans );

			cadBanco.commitTransaction();

			return 0;
		} catch (ExcecaoLocal e) {
			try {
				// Rollback errors are ignored so that the original exception is the one reported.
				cadBanco.rollbackTransaction();
			} catch (Exception er) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception er) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
	}
	
	/**
	 * Adds the CMOS freight once to each of the debt, the non-fiscal total, the total value and
	 * the payment value, e.g. a debt of 100.00 and a freight of 15.00 give 115.00; each call adds
	 * the freight again.
	 */
	protected void atualizaTotaisFrete(GerenciadorCMOS cmos) throws ExcecaoNaoLocal {
		cmos.setTotalDivida(cmos.getTotalDivida().add(cmos.getValorFrete()));
		cmos.setTotalNaoFiscal(cmos.getTotalNaoFiscal().add(cmos.getValorFrete()));
		cmos.setValorTotal(cmos.getValorTotal().add(cmos.getValorFrete()));
		cmos.setValorPagamento(cmos.getValorPagamento().add(cmos.getValorFrete()));
	}
}
