/*
 * Decides whether to offer portable-device insurance for the item just registered, asks the
 * operator, and returns a route code for the macro operation. All sale state is read from, and a
 * few flags written to, the GerenciadorCMOS shared by the component: the offer index map,
 * pending-payment flag, state, price, quantity and discount. The steps run in order. First the
 * current offer's warranty type is checked against a parameter list. Then the offers are fetched;
 * if a payment is pending, only a notice is shown. Next the blocking parameter is checked, the
 * item value is computed and a price range is looked up. Finally, quantities above one get a
 * message, and otherwise the operator accepts or declines. PADRAO means the operator accepted,
 * ALTERNATIVA_UM follows the quantity message, and ALTERNATIVA_DOIS covers declines, errors and
 * every case where no offer is shown.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.produtos.produtosFinanceiros.FaixaValorProdutoFinanceiro;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.produtosFinanceiros.AnalisadorProdutoFinanceiro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Método responsável por exibir oferta para vendas de garantia
 * (seguro portateis).
 * */
public class MicVerificaSeguroPortateis extends MicroOperacao {

	/**
	 * Message keys resolved through MensagensPDV for the two display lines of the offer prompt.
	 */
	private static final String MSG_OFERTA_SEGURO_PORTATEIS_1 = "MSG_OFERTA_SEGURO_PORTATEIS_1";
	private static final String MSG_OFERTA_SEGURO_PORTATEIS_2 = "MSG_OFERTA_SEGURO_PORTATEIS_2";

	/**
	 * Message keys for the two display lines shown when a pending payment blocks the offer.
	 */
	private static final String MENSAGEM_PENDENCIA_PARTE_1 = "MSG_PENDENCIA_SEG_PORTATEIS_1";
	private static final String MENSAGEM_PENDENCIA_PARTE_2 = "MSG_PENDENCIA_SEG_PORTATEIS_2";

	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao parametroMacroOperacao) throws ExcecaoNaoLocal {
		GerenciadorCMOS cmos = ((GerenciadorCMOS) componente.getPerifericos().getCmos());
		PDV pdv = (PDV) componente;
		ControladorPerifericos control = componente.getPerifericos();
		CSIDebug.println("MicVerificaSeguroPortateis :: processa ::INICIO");
		HashMap ordemPfin = cmos.getHashOrdemPfin();
		// The offer map is keyed by the counter turned into a string, so counter 3 looks up key
		// "3"; a missing key yields null and the type check below is skipped.
		GarantiaComplementarExtensivel indiceOferta = (GarantiaComplementarExtensivel)
				ordemPfin.get(cmos.getContadorIndiceOferta()+"");
		// pegar a lista de seguro portateis
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		// The parameter is split on commas without trimming, so "A,B" gives "A" and "B", while "A,
		// B" gives " B", which would not match.
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
		if( indiceOferta instanceof GarantiaComplementarExtensivel && indiceOferta != null) {
			// The offer at the current index is a warranty whose type is not in the list, so the
			// method leaves early with 1 before any display or lookup.
			if( !colecaoSeguroPortateis.contains(indiceOferta.getTipoGarantia())) {
				// se não for seguro portateis, informa para ir para alternativa um
				CSIDebug.println("MicVerificaSeguroPortateis :: processa ::N\u00e3o \u00e9 um seguro portateis");
				return 1;
			}
		}
		// The sale is attached as a print-text listener only when no listener exists and the
		// mirror parameter reads "true" in any case; Boolean(String) gives false for null or any
		// other text.
		int qtdOuvinte = control.getGerenciadorImpressora().getQtdOuvinteTextImpressao();
		String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
		if (qtdOuvinte == 0 && (new Boolean(param).booleanValue())){
			control.getGerenciadorImpressora().adicionaOuvinteTextoImpressao(pdv);
		}
		
		Vector vetor = null;
		// This list of insurance offers drives every later branch: null or empty means no offer is
		// made.
		vetor = AnalisadorProdutoFinanceiro.getInstancia().buscarSeguroPortateis(componente);
		// Loop flag shared by the pending-notice loop and the offer loop; it is reset before the
		// offer path.
		boolean continua = true;
		EventoTeclado ev = null;
		
		//Bloco de código responsável por verificar se existe pendência 
		
		if (cmos.emPagtoPendente() && vetor != null && !vetor.isEmpty()) {
			
			/** Se a parametrizacao BLOQUEAR_VENDA_SEGURO_PORTATIL estiver como true,
			 * o seguro portateis só pode ser vendido no estado VENDA_GARANTIA.
			 * Fora dele, esta MIC é pulada  */
			if (ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_SEGURO_PORTATIL").equals("true") 
					&& cmos.getEstado() != null && cmos.getEstado().getEstado() != null 						
					&& !cmos.getEstado().getEstado().equals("VENDA_GARANTIA")) {
				// The block applies only when the parameter equals "true" exactly and the current
				// state is known and not VENDA_GARANTIA; a null state never blocks. Before
				// leaving, the standalone-warranty flag is set to "S".
				CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Bloquear Venda de Seguro Portatil "
						+ ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_SEGURO_PORTATIL"));
				cmos.setInformarVendaGarantiaAvulsa("S");
				return ParametroMacroOperacao.ALTERNATIVA_DOIS;
			} else {
				
				// The two pending messages are redrawn and one key is read per pass; any key other
				// than VOLTA or ENTRA shows the notice again.
				while(continua){
					try{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_PENDENCIA_PARTE_1 ), "", 0, 0);		
						control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_PENDENCIA_PARTE_2 ), "", 1, 0);
						ev = (EventoTeclado)control.leDados(new long[]{1L});

						if(ev.getTeclaFinalizadora().equals("VOLTA") || ev.getTeclaFinalizadora().equals("ENTRA")) {
							continua = false;
							control.limpaDisplay("Operador");
						}
					}
					catch (ExcecaoNaoLocal e) {
						// A display or keyboard failure is wrapped with the class name,
						// transaction number, component number and store code and handed to
						// trataExcecaoMic with ERRO9.
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO9"); 
						return ParametroMacroOperacao.ALTERNATIVA_DOIS;
					}
				}
			}
			// Whether the operator pressed VOLTA or ENTRA, a pending payment ends here without
			// showing the offer.
			return ParametroMacroOperacao.ALTERNATIVA_DOIS;
		}
		continua = true;
		ev = null;
						
		// No offer is found for this item, so the sale continues without the prompt.
		if( vetor != null && !vetor.isEmpty() ) {
			// continua o código
		} else {
			CSIDebug.println("MicVerificaSeguroPortateis :: processa :: ALTERNATIVA_DOIS ");
			// Segue sem exibir a opção de compra do seguro portateis
			return ParametroMacroOperacao.ALTERNATIVA_DOIS;
		}
		
		CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Vetor "+vetor);
		// The same blocking rule is applied on the path without a pending payment, again flagging
		// the standalone warranty.
		if (ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_SEGURO_PORTATIL").equals("true") 
				&& cmos.getEstado() != null && cmos.getEstado().getEstado() != null 						
				&& !cmos.getEstado().getEstado().equals("VENDA_GARANTIA")) {
			CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Bloquear Venda de Seguro Portatil "
					+ ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_SEGURO_PORTATIL"));
			cmos.setInformarVendaGarantiaAvulsa("S");
			return ParametroMacroOperacao.ALTERNATIVA_DOIS;
		}
		
		GarantiaComplementarExtensivel garantia = null;
		if(vetor != null && vetor.size()>0){
			// Only the first offer in the list is used for range lookup and the prompt.
			garantia = (GarantiaComplementarExtensivel) vetor.elementAt(0);
		}
		FaixaValorProdutoFinanceiro faixa = null;
		CSIBigDecimal precoUnitario = cmos.getInformacoesProduto().getPrecoTotal();
		CSIBigDecimal quantidade = cmos.getQuantidade();
		// The item value is the total price times the quantity, for example 100.00 × 2 = 200.00.
		CSIBigDecimal valorProduto = precoUnitario.multiply(quantidade,2, 4);
		if( garantia.isUtilizaDesconto() ) {
			// ajuste para calcular o desconto caso tenha
			if( cmos.getDescontoVenda() != null && cmos.getDescontoVenda().greater(CSIBigDecimal.ZERO) ) {
				valorProduto = valorProduto.subtract(cmos.getDescontoVenda());
			}
		}
		CSIDebug.println("MicVerificaSeguroPortateis :: processa :: ValorProduto "+valorProduto);
		CSIDebug.println("MicVerificaSeguroPortateis :: processa :: CodigoGrupo "+garantia.getCodigoGrupo());
		try{
			// The group code goes through a string to Long; a non-numeric code throws and is
			// handled by the catch below.
			ArrayList grupoFaixa = AnalisadorProdutoFinanceiro.getInstancia().buscaGrupoFaixaProdutoFinanceiro(componente,
					cmos, Long.valueOf(garantia.getCodigoGrupo()+""));
			CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Grupo Faixa "+grupoFaixa);
				// The range is chosen from the group's ranges by the computed item value, so the
				// discount can change which range applies.
				faixa = AnalisadorProdutoFinanceiro.getInstancia().buscaFaixaProdutoFinanceiro(componente, valorProduto, grupoFaixa);
			CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Faixa "+faixa);
			// Without both a group and a matching range, no price exists for the offer, so it is
			// skipped.
			if(faixa == null || grupoFaixa == null) {
				CSIDebug.println("MicVerificaSeguroPortateis :: processa :: NAO EXISTE FAIXA OU GRUPO_FAIXA ASSOCIADO PARA ESSE GRUPO " +
					":: return ALTERNATIVA_DOIS");
				return ParametroMacroOperacao.ALTERNATIVA_DOIS;
			}
		} catch(Exception e){
			CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Erro na busca de Faixa e Grupo Faixa");
			CSIDebug.println("MicVerificaSeguroPortateis :: processa :: erro Exception" + e );
			return ParametroMacroOperacao.ALTERNATIVA_DOIS;
		}
		
		
		
		// intValue truncates, so a quantity of 1.5 counts as 1 and still reaches the offer.
		// Display or keyboard errors in this branch are not caught here and leave through the
		// method's throws clause.
		if(continua && cmos.getQuantidade().intValue() > 1) {
			CSIDebug.println("MicVerificaSeguroPortateis :: processa :: Opera\u00e7\u00e3o Multiplica\u00e7\u00e3o :: true");
			cmos.setVendeuGarantiaUltimoProdutoRegist(cmos.getVendeuGarantiaUltimoProdutoRegist());
			control.limpaDisplay("Ambos");						
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_PFIN1" ), "", 0, 0);		
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_PFIN2" ),  "", new String[]{"VOLTA"}, 1, 0);			
			control.leDados(new long[] { 1L });
			control.limpaDisplay("Operador");
			return ParametroMacroOperacao.ALTERNATIVA_UM;
		} else {
		//OPERAÇÃO DE GARANTIA NORMAL
			while(continua){
				try{
					control.limpaDisplay("Ambos");						

					control.limpaDisplay("Operador");
					//Validação da oferta de seguro portateis
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_OFERTA_SEGURO_PORTATEIS_1 ), "", 0, 0);	
							control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_OFERTA_SEGURO_PORTATEIS_2 ), "", 1, 0);
						ev = (EventoTeclado)control.leDados(new long[]{1L});
						
						if(ev.getTeclaFinalizadora().equals("VOLTA")) {
							continua = false;
							control.limpaDisplay("Operador");
							return ParametroMacroOperacao.ALTERNATIVA_DOIS;
						} else if(ev.getTeclaFinalizadora().equals("ENTRA")) {
							continua = false;
							control.limpaDisplay("Operador");
							cmos.setVendeuGarantiaUltimoProdutoRegist(true);
							return ParametroMacroOperacao.PADRAO;
						}	
				} catch (ExcecaoNaoLocal e) {
					// Same error handling as the pending-notice loop: report ERRO9 and continue
					// without the offer.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9"); 
					return ParametroMacroOperacao.ALTERNATIVA_DOIS;
				}
			}
		}
		return ParametroMacroOperacao.PADRAO;
	}	
}
