/*
 * Handles a POS step for standalone warranty and computer-assistance operations by finding the
 * sale named by the CMOS transaction key and checking it before the flow goes on. processa drives
 * the step: it shows a wait screen and calls buscaTransacaoLocalRemota, which tries the local
 * store and then the remote one. For assistance operations it also asks buscarSeguroPortateis, for
 * each live registered item, which extensible guarantees fit a price band. Operator messages block
 * until the VOLTA key through the two display helpers. processa returns 1 or 2 on the paths that
 * stop early and 0 when it falls through, storing the external authorizer NSU in the CMOS whenever
 * a transaction is at hand.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.produtos.produtosFinanceiros.ValorVigenciaGrupoFaixa;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.produtosFinanceiros.AnalisadorProdutoFinanceiro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class MicBuscaTransacaoSeguroPortateis extends MicResgataCupom{


	private static final String MENSAGEM16 = "ENOP19";	

	// Constantes Fixas (Mensagens)
	private static final String TRANSACAO_JA_ANULADA = "PDV843";
	private static final String TRANSACAO_NAO_EH_VENDA = "PDV842";	
	private static final String MSG_CUPOM_NAO_LOCALIZADO = "MSG_CUPOM_NAO_LOCALIZADO";
	
	private static final String MSG_SEGURO_INDISPONIVEL = "MSG_SEGURO_INDISPONIVEL";
	private static final String MSG_SEGURO_INDISPONIVEL2 = "MSG_SEGURO_INDISPONIVEL2";
	
	// Codigos de seguro portateis lidos dos parametros gerais
	String constantesSeguroPortateis = ParametrosGeraisPDV
	.getDescricao("CODIGOS_SEGURO_PORTATEIS");
	
	/**
	 * The string is split on commas only, with no trimming, so spaces around a code stay part of
	 * that entry, and Arrays.asList gives a fixed-size list; buscarSeguroPortateis builds its own
	 * local list from the same parameter instead of reading this field.
	 */
	List colecaoSeguroPortateis = Arrays.asList(
			constantesSeguroPortateis.split(","));

	/**
	 * Clears both displays and blocks in esperaVolta until the operator goes back; yields false
	 * only when the peripheral call throws ExcecaoNaoLocal, which is logged and not rethrown, and
	 * processa ignores the result.
	 */
	private boolean exibeMensagemDisplayVolta(ControladorPerifericos control, String msg)
	{

		boolean retorno = true;

		try {
			control.limpaDisplay("Ambos");

			control.esperaVolta(msg,
			"", "");
		} catch (ExcecaoNaoLocal e) {
			retorno = false;
			e.printStackTrace();
			CSIDebug.println(e);
		}

		return retorno;
	}
	
	private boolean exibeMensagemDisplayVoltaDuasLinhas(Componente componente, String msg1,String msg2) {
		ControladorPerifericos control = componente.getPerifericos();
		boolean retorno = true;
		boolean continua = true;
		EventoTeclado ev = null;
		// The loop ends only when a key event with finalizer VOLTA is read; any other key redraws
		// both lines and reads again, and after a peripheral error the error is reported and the
		// loop repeats as well.
		while (continua){
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(msg1, "", 0, 0);
				control.imprimeDisplayOperador(msg2,"", 1,0);
				ev = (EventoTeclado)control.leDados(new long[] {1L});
				if (ev.getTeclaFinalizadora().equals("VOLTA")) 
				{
					continua = false;
					control.limpaDisplay("Operador");
					
				}
			} catch (ExcecaoNaoLocal e) {
				// Peripheral failures become an error transaction passed to trataExcecaoMic with
				// code ERRO9; retorno turns false but continua is left as it was.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
				.getTransacao(
						"Erro ocorrido no Display ou Teclado",
						e,
						componente.getEstadoMacroOperacao(),
						new String[] { getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(
					transacaoErro, "ERRO9");
				retorno = false;
			}
		}
		return retorno;
	}
	
	/**
	 * Busca a transacao de venda e verifica se ha itens que permitem a venda do seguro.
	 * 
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento,
			ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		Transacao transacao = cmos.getTransacaoFluxo();
		CSIDebug.println("MicExibeTelaItensvendidos::Tipo Operação - "+cmos.getTipoDeOperacao());
		
		// Only these two operation types run the lookup and validation; any other type, or a null
		// type, goes straight to the NSU step with the transaction already in the CMOS flow.
		if(cmos.getTipoDeOperacao()!=null && 
				(cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA") ||
						cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO"))){
											
			// Tela de espera enquanto a transação é lida.
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV
						.getDescricao(MENSAGEM16), "");
			} catch (ExcecaoNaoLocal e) {

				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao(
								"Erro ocorrido no Display",
								e,
								componente.getEstadoMacroOperacao(),
								new String[] { getClass().getName() },
								componente.getNumeroTransacao(),
								componente.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(
						transacaoErro, "ERRO2");
				// If the wait screen cannot be drawn, the step stops with 1 before any transaction
				// lookup.
				return 1;
			}
			// Replaces the flow transaction with the one found by the CMOS key; null means neither
			// the local nor the remote lookup produced one.
			transacao = buscaTransacaoLocalRemota(componente);
			CSIDebug.println("MicExibeTelasItensVendidos :: processa :: Transacao :: "+transacao);
			if (transacao != null  && transacao instanceof TransVendaComPedido) {
				// A transacao nao pode estar cancelada e deve conter itens registrados
				if ( !(transacao.getStatus().equals("cancelada")) && contemItemRegistrado(transacao) ) {
				    
					// Counts live registered items that have at least one eligible guarantee; only
					// whether it stays zero matters.
					int flag = 0;

						// The per-item guarantee check runs only for
						// ASSISTENCIA_COMPUTADOR_AVULSO; a valid GARANTIA_COMPLEMENTAR_AVULSA sale
						// falls through to the NSU step and returns 0.
						if (transacao instanceof TransVendaComPedido && 
								((TransVendaComPedido) transacao).getConjuntoEventoTransacoes() != null 
								&& cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
							
							Enumeration enumsort = ((TransVendaComPedido) transacao)
						.getConjuntoEventoTransacoes().elementos();
							while (enumsort.hasMoreElements()) {
								EventoTransacao evto = (EventoTransacao) enumsort
										.nextElement();
								// Cancelled items are skipped, so a sale whose only eligible item
								// was cancelled still ends with flag 0.
								if (evto instanceof ItemRegistrado && !(((ItemRegistrado) evto).getStatus()
										.equals("cancelada"))){
									Vector seguros = buscarSeguroPortateis(componente, (ItemRegistrado) evto);
									if (seguros != null && seguros.size() > 0){
										flag++;
									}
								}
							}

							// Example: three items, two cancelled and one whose guarantee vector
							// is empty, leave flag at 0, so the two-line message is shown and 1 is
							// returned.
							if (flag == 0) {
								
								// Nenhum item permite a venda do seguro
								exibeMensagemDisplayVoltaDuasLinhas(componente,
										MensagensPDV.getDescricao(MSG_SEGURO_INDISPONIVEL), 
										MensagensPDV.getDescricao(MSG_SEGURO_INDISPONIVEL2));
								
								return 1;						
							}
						}
				} else {
					// A cancelled sale and a sale with no ItemRegistrado events both reach this
					// branch and get the same message and return 2.
					exibeMensagemDisplayVolta(control,
							MensagensPDV.getDescricao(TRANSACAO_JA_ANULADA));
					return 2;
				}
				
			} else {
				// A transaction found but of another type is rejected with return 2 for both
				// operation types.
				if(transacao!=null && ! (transacao instanceof TransVendaComPedido)){
					exibeMensagemDisplayVolta(control,
							MensagensPDV.getDescricao(TRANSACAO_NAO_EH_VENDA));
					return 2;
				}
				else{					
					//Se o tipo da Operação é Assistencia ao cliente mostra a mensagem Cupom não localizado
					if (cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO"))
						exibeMensagemDisplayVolta(control,MensagensPDV.getDescricao(MSG_CUPOM_NAO_LOCALIZADO));
					// When nothing was found the message is shown only for assistance operations,
					// but both types set the CMOS off-operation flag and return 1; a failure to
					// set the flag is only logged.
					try {
						cmos.setOperacaoOff(true);
					} catch (ExcecaoNaoLocal e) {
						e.printStackTrace();
						CSIDebug.println(e);
					}
					return 1;	
				}
			}
		}
		// Reached on every path that does not return early, including other operation types, which
		// use the flow transaction from the CMOS.
		if (transacao != null) {
			cmos.setNsuAutorizadorExterno(getNsuAutorizadorExterno(transacao));
		}

		return 0;
	}

	/**
	 * Returns true at the first ItemRegistrado whatever its status; the cast is unchecked here, so
	 * callers must pass a TransVendaComPedido, which processa checks before calling.
	 */
	private boolean contemItemRegistrado(Transacao transacao) {
		
		boolean resultado = false;
		
		TransVendaComPedido transVendaComPedido = (TransVendaComPedido) transacao;
		
		Enumeration enumEventos = transVendaComPedido
				.getConjuntoEventoTransacoes().elementos();
		while (enumEventos.hasMoreElements()) {
			Object element = enumEventos.nextElement();
			if (element instanceof ItemRegistrado) {
				resultado = true;
				break;
			}
		}
		return resultado;
	}

	/**
	 * Tries the local store by the CMOS key first. When the sale is absent locally, exchange
	 * operation types use the exchange-specific remote search and others the plain one; when the
	 * local store itself fails, the plain remote search is used for every type. Any remote failure
	 * is printed and leaves the result null.
	 */
	private Transacao buscaTransacaoLocalRemota(Componente componente) {
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
				.getCmos();
		
		Transacao transacao = null;

		try {
			transacao= buscaTransacaoLocal(componente, cmos.getChaveTransacao()); 

		} catch (ExcecaoObjetoInexistente eoi) {
			// buscando transação no servidor.
			try {
				if (cmos.getTipoDeOperacao().equals("TROCA")
						|| cmos.getTipoDeOperacao().equals("TROCA_SEM_CUPOM_VENDA")
						|| cmos.getTipoDeOperacao().equals("TROCA_NFE")) {
					transacao = buscaTransacaoRemotaTroca(componente,cmos.getChaveTransacao());
				} else {
					transacao = buscaTransacaoRemota(componente,cmos.getChaveTransacao());						
				}	
			} catch (ExcecaoObjetoInexistente e) {				
				e.printStackTrace();
				
			} catch (ExcecaoNaoLocal e) {				
				e.printStackTrace();
			}
		} catch (ExcecaoNaoLocal enl) {
			
			try {
				transacao = buscaTransacaoRemota(componente,cmos
						.getChaveTransacao());
			} catch (ExcecaoObjetoInexistente e) {
				e.printStackTrace();
				
			} catch (ExcecaoNaoLocal e) {
				e.printStackTrace();
			}
		}

		return transacao;
	}

	/**
	 * Returns the in-force guarantees for the item's product that survive the filter below,
	 * pruning the vector from the cadastro in place; the result is null when the order action is L
	 * or the query throws before returning a vector, and may be empty.
	 */
	public Vector buscarSeguroPortateis(Componente componente, ItemRegistrado item) {

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
		.getCmos();
		// Acao de pedido "L" nao busca seguros
		if (cmos.getAcaoPedido() != null && cmos.getAcaoPedido().equals("L")) {
			return null;
		}
		
		// Buscando Garantias vigentes
		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		
				
		try {
			cadBanGarantiaComplementar = componente.getConcentradorCadastros()
					.getCadastroBancoGarantiaComplementar();
			CadastroGarantiaComplementar cadGarCompl = componente
					.getConcentradorCadastros()
					.getCadastroGarantiaComplementar();

			// Guarantees are looked up as in force on the date in the sale's transaction key.
			Data data = cmos.getChaveTransacao().getData();
			
			// The query runs inside a database transaction that is committed on success; on any
			// exception it is rolled back, and a failure of the rollback itself is swallowed.
			cadBanGarantiaComplementar.beginTransaction(6);
		    
			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(
			item.getItem().getProduto().getNscu().getCodigo(), data);

			cadBanGarantiaComplementar.commitTransaction();

		} catch (Exception e) {
			CSIDebug.println(
					"MicExibeTelaItensVendidos:: Excecao:: buscarSeguroPortateis ::" + e);
			try {
				cadBanGarantiaComplementar.rollbackTransaction();
			} catch (Exception ex) {
			}
		}

		// Mantendo apenas garantias extensiveis sem valor ou de tipo de seguro
		// portateis, com grupo e faixa validos
		GarantiaComplementar garantia = null;
		
		String constantesSeguroPortateis = ParametrosGeraisPDV
		.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		
		List colecaoSeguroPortateis = Arrays.asList(
				constantesSeguroPortateis.split(","));
		
		int n = 0;
		
		// n advances only when a guarantee is kept, since a removal shifts the next element into
		// index n. Example: with [A, B, C], removing A leaves B at index 0 and n stays 0, so B is
		// tested next.
		while (vetorGarantiaComplementar!=null && n < vetorGarantiaComplementar.size()) {
			garantia = (GarantiaComplementar) vetorGarantiaComplementar.get(n);		
			
			// A candidate must be extensible and have either no value, a value equal to zero, or a
			// type listed in CODIGOS_SEGURO_PORTATEIS; anything else is removed in the outer else.
			if (garantia instanceof GarantiaComplementarExtensivel 
					&& (garantia.getValorGarantia()==null
							|| garantia.getValorGarantia().equals(CSIBigDecimal.ZERO)|| 
							(colecaoSeguroPortateis.contains( 
											((GarantiaComplementarExtensivel)garantia).getTipoGarantia())  ) ) )  {

				GarantiaComplementarExtensivel garantiaExtensivel = (GarantiaComplementarExtensivel)garantia;

				// A guarantee with group code 0 is dropped without any band lookup.
				if (garantiaExtensivel.getCodigoGrupo() == 0) {
					CSIDebug.println("MicExibeTelaItensVendidos :: processa ::Grupo está zerado, passa para proximo");
					vetorGarantiaComplementar.remove(n);
				} else {
					
					FaixaValorProdutoFinanceiro faixa = null;
					ValorVigenciaGrupoFaixa grupoFaixa = null;
					CSIBigDecimal valorProduto = item.getItem().getPrecoPraticado();

					// The band is chosen by the practised price minus the discount, but only when
					// the guarantee uses discount and the discount is positive. Example: price
					// 1000.00 and discount 100.00 give 900.00; with isUtilizaDesconto false,
					// 1000.00 is used.
					if (garantiaExtensivel.isUtilizaDesconto()
							&& item.getItem().getDesconto() != null
							&& item.getItem().getDesconto().greater(
									CSIBigDecimal.getZero())) {

						valorProduto = valorProduto.subtract(item.getItem()
								.getDesconto());

					}
					CSIDebug.println("MicExibeTelaItensVendidos:: ValorProduto "
							+ valorProduto);
					CSIDebug.println("MicExibeTelaItensVendidos:: CodigoGrupo "
							+ garantiaExtensivel.getCodigoGrupo());
					try {
						// buscando Faixa
						Long codigoGrupo = new Long(garantiaExtensivel
								.getCodigoGrupo());
						
						// The group's band list is loaded once and reused for both the band search
						// by value and the group-band lookup below.
						ArrayList listGrupoFaixa = AnalisadorProdutoFinanceiro
								.getInstancia().buscaGrupoFaixaProdutoFinanceiro(
										componente, cmos, codigoGrupo);
				
						CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Grupo Faixa "
								+ listGrupoFaixa);
				
						faixa = AnalisadorProdutoFinanceiro.getInstancia()
								.buscaFaixaProdutoFinanceiro(
										componente,
										valorProduto, listGrupoFaixa);
				
						CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Faixa "
								+ faixa);
				
						if (faixa != null) {
							grupoFaixa = AnalisadorProdutoFinanceiro.getInstancia()
									.getGrupoFaixa(codigoGrupo,
											new Long(faixa.getCodigo()),
											listGrupoFaixa);
						}
				
						// A guarantee stays only when a band covers the value and that band also
						// has a matching group-band entry.
						if (faixa == null || grupoFaixa == null) {
							vetorGarantiaComplementar.remove(n);
						} else {
							n++;
						}
				
					} catch (Exception e) {
						// Any error during the band lookup drops this guarantee and the loop goes
						// on with the next one.
						vetorGarantiaComplementar.remove(n);
						CSIDebug
								.println("MicExibeTelaItensVendidos:: Erro na busca de Faixa e Grupo Faixa");
						CSIDebug.println("MicExibeTelaItensVendidos:: erro Exception"
								+ e);
					}
				}
				
					
					
				} else { 
					vetorGarantiaComplementar.remove(n);
				} 
				
			}
			// processa only checks whether the result is non-null and non-empty.
			return vetorGarantiaComplementar;
		}
}
