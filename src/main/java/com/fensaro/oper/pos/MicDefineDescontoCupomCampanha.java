package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.GeradorMAC;
import com.fensaro.util.StringUtil;

/**
 * Essa MIC verifica se o valor do MAC impresso no cupom de venda está correto.<br>
 * Caso o valor do MAC seja correto, o valor do desconto deve ser enviado à Autorizador Externo para refletir o desconto no movimento do cliente.<br>
 */
public class MicDefineDescontoCupomCampanha extends MicConsultaAutorizadorExterno{

	public final static String DESCONTO_CUPOM = "1";
		
	/**
	 * Esse método processa a MIC, de aceordo com o executado no método da classe MicroOperacao da qual essa MIC herda.
	 * Neste método é feita a validação do MAC e o retorno do valor do desconto.
	 * @param componente é o objeto de Componente atual, referente ao PDV.
	 * @param evento é o evento enviado pelo estado atual da macro-operação ou pela MIC anterior.
	 * @param macroOperacao é o objeto de ParametroMacroOperacao, que associa a macro-operação atual com a próxima macro-operação.
	 * @return um inteiro, representando um código de fluxo (1 - Backup, 2 - Cancelamento, 0 - Default).
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
		} catch (ClassCastException cce) {
			return 2; // erro, cancelamento
		}
	
		CSIBigDecimal valorParametrizado = CSIBigDecimal.ZERO;
		String tipoDescontoCampanha = "";
		
		try {
			// caso os desconto pelo foco campanha esteja parametrizado na ultima venda do cliente
			if(!cmos.isUtilizouDescontoCupomCampanha()){
				tipoDescontoCampanha = ParametrosGeraisPDV.getDescricao("TIPO_DESCONTO_CAMPANHA");
			}else{
				tipoDescontoCampanha =  ParametrosGeraisPDV.getDescricao("TIPO_DESCONTO_CAMPANHA_FOCO_CLIENTE");
			}
					
			valorParametrizado = inter.stringToNumero(ParametrosGeraisPDV.getDescricao("VALOR_MINIMO_CUPOM_VENDA_USO_DESCONTO"));		
		}catch (Exception e) {
			// se não existir o parâmetro no mil deve continuar o fluxo
		}
		
		//Verifica se o cliente identificado possui desconto para validar o valor minimo parametrizado
	     if((cmos.getTipoDesconto()!=null) && ((cmos.getTipoDesconto().trim()).equalsIgnoreCase(tipoDescontoCampanha.trim())) &&
	     		(cmos.getValorTotal()!=null) && (cmos.getValorTotal().lesser(valorParametrizado))){
	     	//imprime mensagem no display de operador
	     	imprimeDisplayEsperaVolta(control,	MensagensPDV.getDescricao("PDV675"));
			return 1;
		}		
		//Verifica se o cliente identificado possui desconto para validar se o valor é maior que o valor parametrizado caso exista
	     if((cmos.getTipoDesconto()!=null) && ((cmos.getTipoDesconto().trim()).equalsIgnoreCase(tipoDescontoCampanha.trim())) &&
	     		(cmos.getValorTotal()!=null) && (cmos.getValorTotal().greaterOrEquals(valorParametrizado))){	
		 	
	     	CSIDebug.println("MicImprimeCupomCampanhaDesconto :: processa:: Utilizou Desconto Campanha ? "+cmos.isUtilizouDescontoCupomCampanha());
	     	
	    	// verifica se esse registro já possui utilização de desconto 
	     	if(cmos.isUtilizouDescontoCupomCampanha()){
	     		imprimeDisplayEsperaVolta(control,
	     				MensagensPDV.getDescricao("PDV1051"));
				return 1;
	     	}
		
			// solicita ao operador a digitação do MAC
			String numeroMac = "";
			while (true) {
				EventoTeclado evMac = null;
				EventoDispositivoEntrada ev = null;

				try{
					control.limpaDisplay("Operador");
					
					String[] teclasFinalizadoras = { "ENTRA",
							"VOLTA" };
					control.imprimeDisplayOperador(
							MensagensPDV.getDescricao("MSG_MAC"),
							"ZZZZ",
							teclasFinalizadoras);
					
					ev = control.leDados(new long[] { 1L });
					evMac = (EventoTeclado) ev;
						
				} catch (ExcecaoNaoLocal enl) {
					enl.printStackTrace();
				}
				
				if (evMac instanceof EventoTeclado) {
					EventoTeclado evTeclado = (EventoTeclado) evMac;
					if (evTeclado.getTeclaFinalizadora().equals(
							"VOLTA")) {
						return 1;
					} else if (evTeclado.getTeclaFinalizadora().equals(
							"ENTRA")
							&& evTeclado.getNumCaracteresDigitados() > 0) {
	
						numeroMac = evTeclado.getStringLida();
						numeroMac = StringUtil.completeStringZERO(numeroMac, 4);
						
						
						EventoDispositivoEntrada evDisp = null;
						// Habilita o scanner
						habilitarScanner(componente, evento, macroOperacao);
						
						while (true) {
							try {
								
								control.limpaDisplay("Operador");
								
								String[] teclasFinalizadoras = { "ENTRA", "VOLTA" };
								control.imprimeDisplayOperador(
										MensagensPDV.getDescricao("PDV1044"),
										"ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ",
										teclasFinalizadoras);
								evDisp = control.leDados(new long[] {
										1L,
										2L });
								
								if (evDisp	instanceof EventoScanner) {
									
									String valorLido = null;
									EventoScanner evScanner = (EventoScanner) evDisp;
									
									if (evScanner.getCodigo().length() > 0) {
										valorLido = evScanner.getCodigo();
										valorLido = StringUtil.zerosEsquerda(valorLido);
										valorLido = StringUtil.completeStringZERO(valorLido,30);
																	
										CSIBigDecimal valorMac = CSIBigDecimal.ZERO;
																		
										//busca o valor do desconto para ser enviado ao autorizador externo
										try {
											valorMac = buscaValorMac(valorLido, inter, numeroMac);
										} catch (Exception e) {
											imprimeDisplayEsperaVolta(control,
													MensagensPDV.getDescricao("PDV1045"));
											continue;
										}
										
										if (valorMac == null) {
											imprimeDisplayEsperaVolta(control,
													MensagensPDV.getDescricao("PDV1045"));
											continue;
										}																		
		
										try {
											// envia ao autorizador externo
											enviaMensagemCampanha(componente, valorLido+numeroMac, cmos);
										} catch (Exception e) {
											
											CSIDebug.println("MicDefineDescontoCupomCampanha :: processa :: "
																	+ "Exception :: " + e);
											
											//verificar se existe MIC de cancelamento
											if (acaoPDV != null
													&& acaoPDV.equalsIgnoreCase("2")
													&& motivoImpedimento != null
													&& !motivoImpedimento.equalsIgnoreCase(""))
											{
												imprimeDisplayEsperaVolta(control,	motivoImpedimento.trim());
												return 1;
											}
											// caso nao exista MIC de cancelamento	
											else if (e instanceof ExcecaoAutorizadorExternoOff) {
												control.imprimeDisplayOperador(
														MensagensPDV.getDescricao("PDV1050"),
														"",
														new String[] { "ENTRA" });
												evDisp = (EventoTeclado) control.leDados(new long[] {
														1L });
												return 1;
											} else {
												imprimeDisplayEsperaVolta(control,
														MensagensPDV.getDescricao("ENOP04"));
												return 1;
											}
										}
										// MAC correto, seta para a tela de venda o valor do desconto
										String[] valores = new String[2];
										valores[0]= valorMac.movePointRight(2).longValue()+"";
										valores[1]= DESCONTO_CUPOM;
										evento.setParam(valores);
										CSIDebug.println("MicDefineDescontoCupomCampanha :: processa :: "+
											     "Valor do Desconto ::  "+valorMac);
										break;
									} 
								} else if (evDisp instanceof EventoTeclado) {
									EventoTeclado evTeclado2 = (EventoTeclado) evDisp;
									if (evTeclado2.getTeclaFinalizadora().equals(
											"VOLTA")) {
										desabilitaScanner(componente, evento,
												macroOperacao);
										return 1;
									} else if (evTeclado2
											.getTeclaFinalizadora().equals(
													"ENTRA")
											&& evTeclado2
													.getNumCaracteresDigitados() > 0) {
		
										String valorLido = evTeclado2
												.getStringLida();
										valorLido = StringUtil
												.completeStringZERO(
														StringUtil
																.zerosEsquerda(valorLido),
														30);
										
										CSIBigDecimal valorMac = CSIBigDecimal.ZERO;
										
										//busca o valor do desconto para ser enviado ao autorizador externo
										try {
											valorMac = buscaValorMac(valorLido, inter, numeroMac);
										} catch (Exception e) {
											imprimeDisplayEsperaVolta(control,
													MensagensPDV.getDescricao("PDV1045"));
											continue;
										}
										
										if (valorMac == null) {
											imprimeDisplayEsperaVolta(control,
													MensagensPDV.getDescricao("PDV1045"));
											continue;
										}							
										try {
											// envia ao autorizador externo
											enviaMensagemCampanha(componente, valorLido+numeroMac, cmos);
										} catch (Exception e) {
											
											CSIDebug.println("MicDefineDescontoCupomCampanha :: processa :: "
																	+ "Exception :: " + e);
											
											//verificar se existe MIC de cancelamento
											if (acaoPDV != null
													&& acaoPDV.equalsIgnoreCase("2")
													&& motivoImpedimento != null
													&& !motivoImpedimento.equalsIgnoreCase(""))
											{
												imprimeDisplayEsperaVolta(control,	motivoImpedimento.trim());
												return 1;
											}
											// caso nao exista MIC de cancelamento	
											else if (e instanceof ExcecaoAutorizadorExternoOff) {
												control.imprimeDisplayOperador(
														MensagensPDV.getDescricao("PDV1050"),
														"",
														new String[] { "ENTRA" });
												evDisp = (EventoTeclado) control.leDados(new long[] {
														1L });
												return 1;
											} else {
												imprimeDisplayEsperaVolta(control,
														MensagensPDV.getDescricao("ENOP04"));
												return 1;
											}
										}
										// MAC correto, seta para a tela de venda o valor do desconto
										String[] valores = new String[2];
										valores[0]= valorMac.movePointRight(2).longValue()+"";
										valores[1]= DESCONTO_CUPOM;
										evento.setParam(valores);
										CSIDebug.println("MicDefineDescontoCupomCampanha :: processa :: "+
											     "Valor do Desconto ::  "+valorMac);
										break;
									}
								}
							} catch (ExcecaoNaoLocal enl2) {
	
								//em caso de excecao ocorrida no scanner ou teclado
								desabilitaScanner(componente, evento, macroOperacao);
								return 2;
							}
						}
						desabilitaScanner(componente, evento, macroOperacao);
						break;
					}
				}
			}
	    }
		return 0;
	}
	
	/**
	 * Método para a validação da data
	 * @param componente objeto de componente que está sendo utilizado.
	 * @return boolean
	 * @throws Exception
	 */
	private boolean validaDataCampanha(Componente componente) throws Exception{
		
		boolean retorno = false;
				
		String inicioCampanha = ParametrosGeraisPDV.getDescricao("DATA_INICIO_IMPRESSAO_DESCONTO");
		int diaInicioCampanha = Integer.parseInt(inicioCampanha.substring(0,2));
		int mesInicioCampanha = Integer.parseInt(inicioCampanha.substring(2,4));
		int anoInicioCampanha = Integer.parseInt(inicioCampanha.substring(5));
		Data dataInicioCampanha = new Data(diaInicioCampanha, mesInicioCampanha, anoInicioCampanha); 
		
		String fimCampanha = ParametrosGeraisPDV.getDescricao("DATA_FIM_IMPRESSAO_DESCONTO");
		int diaFimCampanha = Integer.parseInt(fimCampanha.substring(0,2));
		int mesFimCampanha = Integer.parseInt(fimCampanha.substring(2,4));
		int anoFimCampanha = Integer.parseInt(fimCampanha.substring(5));
		Data dataFimCampanha = new Data(diaFimCampanha, mesFimCampanha, anoFimCampanha);
		
		Data dataMovimento = componente.getDataMovimento();
		
		
		if(dataInicioCampanha.depois(dataMovimento,false,true)  && dataFimCampanha.antes(dataMovimento,false,true)) 
		{			
			retorno = true;
		}
		return retorno;
	}
	
	private int habilitarScanner(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		MicHabilitaScanner mic = new MicHabilitaScanner();
		return mic.processa(componente, eventoTransicao, macroOperacao);
	}

	private int desabilitaScanner(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		MicHabilitaScanner mic = new MicHabilitaScanner();
		return mic.processa(componente, eventoTransicao, macroOperacao);
	}
	
	private boolean validaMAC(String textoMac, ParametrosInternacionalizacao inter, String numeroMac) throws Exception {
	
		boolean retorno = false;

		String dataLida = textoMac.substring(0, 8);
		int dia = Integer.parseInt(dataLida.substring(0, 2));
		int mes = Integer.parseInt(dataLida.substring(2, 4));
		int ano = Integer.parseInt(dataLida.substring(4));
		Data dataMovto = new Data(dia, mes, ano);
		
		CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: "
						+ "MAC Lido:: "+numeroMac);
		CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: "
						+ "Data:: "+dataMovto);
		CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: "
						+ "Numero Loja:: "+textoMac.substring(8, 12));
		CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: "
						+ "Numero PDV:: "+textoMac.substring(12, 15));
		CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: "
						+ "Numero CUPOM:: "+textoMac.substring(15, 21));
		CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: "
						+ "Numero VALOR:: "+inter.reduzPotenciaNum(inter.stringToNumero(textoMac.substring(21, 30))));

		//Compara o MAc lido no cupom com o gerado no momento de imprimir o Codigo de barras
		int macNovo = GeradorMAC.geraMAC(dataMovto, textoMac.substring(8, 12), textoMac.substring(12, 15), Integer.parseInt(textoMac.substring(15, 21)), inter.reduzPotenciaNum(inter.stringToNumero(textoMac.substring(21, 30))));
		CSIDebug.println("MicDefineDescontoCupomCampanha :: validaMac :: "
						+ "Mac Novo Gerado:: "+macNovo); 
		String macNovoString = StringUtil.completeStringZERO(macNovo+"", 4);
		
		if (macNovoString.equalsIgnoreCase(numeroMac)) {
			retorno = true;
		}
		return retorno;
	}

	/*
	 *	Posições 1 a 8: Data (DDMMAAAA).
	 *	Posições 9 a 12: Número da loja.
	 *	Posições 13 a 15: Número do PDV.
	 *	Posições 16 a 21: Número do Cupom.
	 *	Posições 22 a 30: Valor do desconto, incluindo os dois dígitos decimais.
	 */
	private CSIBigDecimal buscaValorMac(String valorLido, ParametrosInternacionalizacao inter, String numeroMAC) throws Exception {

		CSIBigDecimal retorno = CSIBigDecimal.ZERO;

		boolean macValido = validaMAC(valorLido, inter, numeroMAC);

		CSIDebug.println("MicDefineDescontoCupomCampanha :: buscaValorMAC "
						+ ":: O MAC foi valido? "+macValido);
		if (macValido) {
			CSIBigDecimal valorMac = inter.reduzPotenciaNum(inter
					.stringToNumero(valorLido.substring(21, 30)));
			retorno = valorMac;
		} else {
			retorno = null;
		}
		return retorno;
	}
	
	/**
	 * Chama um metodo generico para fazer envio para autorizador externo
	 * @param componente
	 * @param mac - valor do desconto
	 * @param cmos - cmos do componente
	 * @throws Exception
	 */
	private void enviaMensagemCampanha(Componente componente, String mac, GerenciadorCMOS cmos) throws Exception {
		
		String msgPOS = "073";

		enviaMensagemCampanhaCupom(componente, mac, cmos, msgPOS);
		
		if (acaoPDV != null && acaoPDV.equalsIgnoreCase("2")) {
			throw new Exception();
		}		
	}
	
	/*
	 * Imprime a mensagem passada no display do operador e leda a tecla Volta
	 * para apagar a mensagem.
	 */
	private void imprimeDisplayEsperaVolta(ControladorPerifericos control,
			String mensagem) {
		try {
			control.limpaDisplay("Ambos");
			
			control.esperaVolta(mensagem, "", "");
			
		} catch (Exception e) {
			// nada a fazer
		}
	}
}
