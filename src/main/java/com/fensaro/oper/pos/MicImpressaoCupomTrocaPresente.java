/*
 * Asks the operator at the end of a sale whether to print gift exchange receipts, and then prints
 * as many copies as requested. processa only acts when the store flag is "S", the CMOS print flag
 * is still unset and the transaction holds an extensible registered item. It then asks for
 * confirmation and a copy count. For each copy it opens a document with MicIniciaCNFOuComprovante,
 * writes the lines built by imprimeCupomTrocaPresente and closes it with
 * MicFinalizaCNFOuComprovante. Fiscal and display or keyboard errors are passed to the component
 * and return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacao.AnalisadorTransacao;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Enumeration;

public class MicImpressaoCupomTrocaPresente extends MicroOperacao{
	
	
	/**
	 * Message keys resolved through MensagensPDV.getDescricao for the operator prompts.
	 */
	private final static String MENSAGEM_CONFIRMA_CUPOM_TROCA_PRESENTE = "CUPOM_TROCA_PRESENTE_ADQUIRIR";
	
	private final static String QTD_VIAS = "QTD_VIAS";
	private final static String QTD_VIAS_MENOR_QUE_ITENS = "QTD_VIAS_MENOR_QUE_ITENS";
	private final static String MSG_TROCA_CPF_RG = "MSG_TROCA_CPF_RG";
	private final static String CONFIRMA_SIM_NAO = "TROCA_PRESENTE_SIM_NAO";

	/**
	 * Message keys for the receipt labels; each is resolved through MensagensPDV at print time.
	 */
	private final static String DATA = "IMP26";
	private final static String NSU = "PDV234";
	private final static String PDV = "PDV189";
	private final static String CUPOM_FISCAL = "TP01";
	private final static String CUPOM_TROCA_PRESENTE = "IMP399";
	private final static String DADOS_CUPOM_TRANSACAO = "IMP400";
	private final static String LOJA_COMPRA = "IMP401";
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		EventoTeclado ev = null;
		boolean temProduto = false;
		
		// Both null checks are needed before equals, because the store flags or the option value
		// may be absent; anything other than "S" falls through to return 0.
		if(cmos.getLojasFlags() != null && cmos.getLojasFlags().getQuestionarCupomTrocaPresente() != null && cmos.getLojasFlags().getQuestionarCupomTrocaPresente().equals("S")){
			ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
			TransacaoVenda transacao = (TransacaoVenda)AnalisadorTransacao.buscaTransacaoLocal(componente, chaveTransacao);
		
			// Once the flag is set, temProduto stays false and the method returns 0, so the
			// question is asked only while the CMOS flag is still false.
			if(!cmos.getFlagImpCupomTrocaPresente()){
				temProduto = verificaProduto(transacao, cmos);
			}
			
			if(!temProduto){
				return 0;
			}
			
			int qtdVias = 0;
			
			// The label lets the refusal path leave the try block with break and reach
			// limpaFilaEventos below, rather than returning directly.
			confirmacao:
			try {
				
				do{
					control.limpaDisplay("Operador");	
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM_CONFIRMA_CUPOM_TROCA_PRESENTE), "", 0, 0);
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(CONFIRMA_SIM_NAO), "", new String[]{"VOLTA","ENTRA"}, 1, 0);
					ev = (EventoTeclado) control.leDados(new long[] { 1 });
					// The flag is set as soon as any key is read, so the receipt offer counts as
					// made even if the operator later refuses or cancels.
					cmos.setFlagImpCupomTrocaPresente(true);
				}
				// Any finalizing key other than ENTRA or VOLTA shows the question again.
				while(!(
						(ev.getTeclaFinalizadora().equals("ENTRA")) || 
						(ev.getTeclaFinalizadora().equals("VOLTA"))
						));
				
				// recusa do cupom: sai sem imprimir e limpa a fila de eventos
				if(ev.getTeclaFinalizadora().equals("VOLTA")){
					control.limpaDisplay("Operador");
					break confirmacao;
				}
				
				int numDigitados = 0;
				
				// Repeats until numDigitados is nonzero; an empty entry, a non-numeric entry and a
				// count above the units sold each reset it to 0.
				do{
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(QTD_VIAS), "", 0, 0);
					String[] teclasFinalizadoras = new String[]{
							"ENTRA",
							"VOLTA",
					};
					int lengthMascara3Digitos = "@@@".length();
					
					String qtdViasDefault = "001";
					
					control.posicionaCursorDisplay("Ambos", 1, 0);
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(QTD_VIAS), "@@@", teclasFinalizadoras);
					// The "@@@" mask is placed on row 1 so that it ends at the last display
					// column, with "001" offered as the default value.
					control.imprimeDisplayOperador(false, false, false, "@@@", 1, control.getDisplay().getNumColunas()-lengthMascara3Digitos,
							"", "", false, MensagensPDV.getDescricao(QTD_VIAS), 0, 0, qtdViasDefault, teclasFinalizadoras, false);
					
					ev = (EventoTeclado) control.leDados(new long[] { 1 });
					numDigitados = ev.getNumCaracteresDigitados();
					
					if (ev instanceof EventoTeclado){
							
						if (ev.getTeclaFinalizadora().equals("ENTRA")){
								if (numDigitados > 0){
									String temp = ev.getStringLida();
									temp = StringUtil.allTrim(temp);
									try{
										qtdVias = Integer.parseInt(temp);
									}
									catch(Exception e){
										numDigitados = 0;
									}
									
									// The copy limit applies only to order sales. Example:
									// uncancelled extensible items of quantity 2 and 1 give 3
									// units, so 3 copies pass and 4 brings up the warning and a
									// new prompt.
									if( (transacao != null) && (transacao instanceof TransVendaComPedido)){
										Enumeration itens = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();
										int qtdItensVendidos = 0;
										
										while(itens.hasMoreElements()){
											EventoTransacao evto = (EventoTransacao) itens.nextElement();
											
											if(evto instanceof ItemRegistradoExtensivel && !(((ItemRegistrado) evto).getStatus().equals("cancelada"))){
												qtdItensVendidos += ((ItemRegistradoExtensivel) evto).getItem().getQuantidade().intValue();
											}
										}
										
										if(qtdItensVendidos < qtdVias){
											control.limpaDisplay("Ambos");
											control.esperaVolta(MensagensPDV.getDescricao(QTD_VIAS_MENOR_QUE_ITENS), "", "");
											numDigitados = 0;
										}
									}
								}
						}
						else if(ev.getTeclaFinalizadora().equals("VOLTA")){
							control.limpaDisplay("Operador");
							return 0;
						}
					}
				}
				while (numDigitados == 0);
				
				// Each copy is a separate document; a nonzero result when starting one is returned
				// at once, and any copies not yet printed are skipped.
				for(int i = 0; qtdVias > i; i++){
					
					int retorno = 0;
					MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
					retorno = micInicia.processa(componente, evento, macroOperacao);
					
					if(retorno != 0){
						return retorno;
					}
					
					GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
					// Keeps the receipt two characters narrower than the printer's maximum text
					// line, which sets the width for centering and the dash rule.
					int tam = imp.getTamanhoMaximoLinhaTexto() - 2; 
					componente.getPerifericos().limpaDisplay("Operador");
					componente.getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
					
					imprimeCupomTrocaPresente(imp, transacao, tam, chaveTransacao);
					
					try{
						MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
						micFinal.processa(componente, evento, macroOperacao);
					}
					catch(Exception e){

					}
				}
				
				return 0;
			}
			catch(ExcecaoErroFiscal e){
				// The fiscal error code goes into the description, and the component handles the
				// error under the ERRO_IMPRIME_TXT message.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + e.getCodigoErroFiscal(), e,
						componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
						componente.getNumeroTransacao(),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO_IMPRIME_TXT");
				return 2;
			}
			catch(ExcecaoNaoLocal e){
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
						componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO9");
				return 2;
			}
			
			// Reached only through the break after VOLTA at the confirmation prompt, because every
			// other path in the try returns.
			cmos.limpaFilaEventos();
		}
		
		return 0;
	}
	
	/**
	 * Builds the whole receipt as a list of strings and then prints it line by line. Each data
	 * field has its label justified to 13 characters with ":", followed by the value. The PDV
	 * number is padded with zeros to 3 characters and the coupon number to 6.
	 */
	private void imprimeCupomTrocaPresente(GerenciadorImpressoraPDV imp, TransacaoVenda transacao, int tam, ChaveTransacao chave) throws ExcecaoNaoLocal, ExcecaoErroFiscal{
		
		ArrayList ret = new ArrayList();
		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao(CUPOM_TROCA_PRESENTE), tam));
		ret.add(" ");
		ret.add(" ");
		ret.add(MensagensPDV.getDescricao(DADOS_CUPOM_TRANSACAO));
		ret.add(StringUtil.completaString("", tam, '-', true));
		ret.add(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao(LOJA_COMPRA), ":", 13)+transacao.getCodigoLoja());
		ret.add(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao(DATA), ":", 13)+StringUtil.formatarData(transacao.getData()));
		ret.add(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao(NSU), ":", 13)+chave.getNumero());
		ret.add(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao(PDV), ":", 13)+StringUtil.completeStringZERO(""+transacao.getNumeroPDV(), 3));
		ret.add(StringUtil.justificarDoisCampos(MensagensPDV.getDescricao(CUPOM_FISCAL), ":", 13)+StringUtil.completeStringZERO(""+transacao.getNumeroCupom(), 6));
		ret.add(" ");
		ret.add(StringUtil.centraliza(MensagensPDV.getDescricao(MSG_TROCA_CPF_RG), tam));
		
		if(ret != null){
			for(int i = 0; ret.size() > i; i++){
				imp.imprimeTexto(""+ret.get(i));
			}
		}
	}
	
	/**
	 * Returns true at the first ItemRegistradoExtensivel, even a cancelled one, and false for a
	 * transaction with no events. Unlike the copy limit, it does not look at item status.
	 */
	private boolean verificaProduto(TransacaoVenda transacao, GerenciadorCMOS cmos) throws ExcecaoNaoLocal{
		Enumeration enumeration = transacao.getConjuntoEventoTransacoes().elementos();
		Object object = null;
		
		while(enumeration.hasMoreElements()){
			object = enumeration.nextElement();

			if(object instanceof ItemRegistradoExtensivel){
				return true;
			}
		}
		
		return false;
	}
	
}
