/*
 * Asks the operator for the serial number (IMEI) of the product held in CMOS when the CMOS state
 * asks for one and none is stored yet, except for some offline orders. When the store flag enables
 * web-service consultation, it loops on a prompt. Each entry is checked with the article lookup,
 * or only for format when the lookup returns nothing or throws. It is then rejected if it already
 * appears on an uncancelled item of this transaction or in a pre-sold IMEI list. An accepted
 * serial is recorded as a new pre-sold entry and stored in CMOS. Returns 0 to continue and 2 when
 * the operator backs out or CMOS fails.
 */
package com.fensaro.oper.pos;

import com.cliente.altsa.imei.ResponseBuscarEanPorArtigo;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.ImeisPreVendidos;
import com.fensaro.util.analisadores.identificacaoIMEI.AnalisadorIdentificacaoIMEI;

/**
 * Microoperacao para pedir o numero serial do item
 */
public class MicPedeNumeroSerial extends MicroOperacao
{
	/**
	 * Message keys resolved through MensagensPDV.getDescricao: the first titles every prompt and
	 * error box of this dialog, the second is shown when a typed IMEI fails the format check.
	 */
	private static final String SOLICITACAO_CODIGO_IMEI = "LABEL_SERIAL_NUMBER";
	private static final String IMEI_INVALIDO = "IMEI_INVALIDO";
	
	/**
	* Solicita o numero serial (IMEI) do produto quando a loja o exige
	*
	* @param pCmp			   Componente ao qual pertence a MicroOperacao
	* @param evento        Evento ocorrido
	* @param parametros    Parâmetros adicionais à transição
	* @return              0 para continuar a transição; 2 para voltar ou em caso de erro
	*/
	public final int processa(Componente pCmp, EventoTransicaoEstado evento, ParametroMacroOperacao parametros)
	{
		ControladorPerifericos control = pCmp.getPerifericos();
		
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		String numeroSerial = "";
		Produto item = cmos.getProduto();
		String codigo = item.getCodigo();
		String descricao = item.getDescricaoCompleta();
		ImeisPreVendidos imeisPreVendidos = null;
		boolean imeiValido = false;
		String serialNumber = cmos.getSerialNumber();
		
		CSIDebug.println("MicPedeNumeroSerial :: processa() :: cmos.getSolicitaSerialNumber() = " + cmos.getSolicitaSerialNumber(), 3);
		CSIDebug.println("MicPedeNumeroSerial :: processa() :: serialNumber = " + serialNumber, 3);

		boolean consultaIMEI = false;
		
		// Web-service consultation is enabled only when the store flags exist and the flag equals
		// exactly "S"; a null flag object, a null value or any other value leaves it off.
		if(cmos.getLojasFlags() != null && cmos.getLojasFlags().getConsultaWebServiceIMEI() != null && cmos.getLojasFlags().getConsultaWebServiceIMEI().equals("S"))
		{
			consultaIMEI = true;
		}

		// -- Pede o numero serial caso a loja solicite e esteja em branco.
		if (cmos.getSolicitaSerialNumber() && (serialNumber == null || ( serialNumber != null && serialNumber.length() == 0))) {
			
			boolean pedeImei = true;
			
			// Pedidos LE finalizados, RL fora da acao L e RD nao solicitam o IMEI
			if ((cmos.getNumeroPedidoOff() != null && !cmos.getNumeroPedidoOff().equals(""))
					&& (cmos.getTipoPedidoSelecionadoOFF() != null && (cmos.getTipoPedidoSelecionadoOFF().equals("LE") && (cmos.getAcaoPedido() != null && (cmos.getAcaoPedido().equals("F")))
							|| (cmos.getTipoPedidoSelecionadoOFF().equals("RL") && (cmos.getAcaoPedido() != null && !(cmos.getAcaoPedido().equals("L"))))
				|| (cmos.getTipoPedidoSelecionadoOFF().equals("RL") && cmos.getAcaoPedido() == null) || cmos.getTipoPedidoSelecionadoOFF().equals("RD"))))
			{
				pedeImei = false;
				// Returning 0 lets the transition go on with no serial stored and nothing added to
				// the pre-sold lists.
				return 0;
			}
			
			// Each pass prompts once; pedeImei is set back to true by every rejection below, so
			// the operator is asked again until a number passes all checks or the prompt is
			// abandoned.
			while(pedeImei && consultaIMEI)
			{
				numeroSerial = AnalisadorIdentificacaoIMEI.solicitaCodigoProdutoOuCodigoImei(cmos, pCmp, false, false, null, "");
				// The analyser returns "VOLTA" when the operator backs out, and an empty entry is
				// treated the same way, both ending with 2.
				if ( numeroSerial.equals("VOLTA") )
					return 2;
				
				if(numeroSerial != null)
				{
					//Comparacao para saber se o campo esta vazio ou nao
					if(numeroSerial.equals("") ){
						CSIDebug.println("MicPedeNumeroSerial :: processa() :: VOLTA");
						return 2;
					}
				}
				ResponseBuscarEanPorArtigo retornoBuscaEan = null;
				String mensagemRetornoWSIMEI = "";
				
				// The status passed to isImeiValido is "DI" unless the analyser reports process
				// type "DV", in which case it is "VE".
				String statusValidacao = "DI";
				if(AnalisadorIdentificacaoIMEI.obterTipoProcessoIMEI(cmos).equals("DV"))
					statusValidacao = "VE";
				
				try{
					// The lookup uses the typed serial and the article code of the CMOS product; a
					// non-null response is judged by isImeiValido, and a rejection shows the
					// message taken from the response and then prompts again.
					retornoBuscaEan = AnalisadorIdentificacaoIMEI.obterEanPorArtigo(cmos, numeroSerial, codigo);
					
					if(retornoBuscaEan != null)
					{
						imeiValido = AnalisadorIdentificacaoIMEI.isImeiValido(retornoBuscaEan,	control,numeroSerial,codigo,statusValidacao, MensagensPDV.getDescricao(SOLICITACAO_CODIGO_IMEI),pCmp.getConfiguracao().getCodigoLoja());
						if(imeiValido)
						{
							pedeImei = false;
						}
						else
						{
							pedeImei = true;
							mensagemRetornoWSIMEI = AnalisadorIdentificacaoIMEI.obterMensagemRetornoEAN(retornoBuscaEan, pCmp.getConfiguracao().getCodigoLoja());
							control.esperaVolta(mensagemRetornoWSIMEI, MensagensPDV.getDescricao(SOLICITACAO_CODIGO_IMEI), "ZZZZZZZZZZZZZZZ");
							CSIDebug.println("MicExibeTelaItensvendidos::  - Imei invalido: " + mensagemRetornoWSIMEI);
						}
					}
					else
					{
						// A null response gives no service verdict, so only the format of the
						// typed number is checked, as in the exception path below.
						imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(numeroSerial);
						if (!imeiValido)
						{
							try
							{
								control.esperaVolta(MensagensPDV.getDescricao(IMEI_INVALIDO), MensagensPDV.getDescricao(SOLICITACAO_CODIGO_IMEI), "ZZZZZZZZZZZZZZZ");
							}
							catch (ExcecaoNaoLocal e2)
							{
								CSIDebug.println(e2);
							}
							pedeImei = true;
						}
						else
						{
							pedeImei = false;
						}
					}
				}
				catch (Exception e1) {
					//se quebrou a execucao então o ws esta fora e verifica apenas se o imei esta no formato correto
					imeiValido = AnalisadorIdentificacaoIMEI.validarIMEIDigitado(numeroSerial);
					if (!imeiValido)
					{
						try
						{
							control.esperaVolta(MensagensPDV.getDescricao(IMEI_INVALIDO), MensagensPDV.getDescricao(SOLICITACAO_CODIGO_IMEI), "ZZZZZZZZZZZZZZZ");
						}
						catch (ExcecaoNaoLocal e2)
						{
							CSIDebug.println(e2);
						}
						pedeImei = true;
					}
			}
				
				// verifica se o imei ja foi vendido nesta transacao
				if(imeiValido)
				{
					Object item2;
					ItemTransacao itemVenda = null;
					// The scan walks event indexes 0 through the event counter. A registered item
					// whose serial key equals the typed number and whose status is not "cancelada"
					// (case ignored) triggers the IMEI_VENDIDO message and a new prompt. Any
					// exception during the scan is only logged.
					int quant = cmos.getContadorEventoTransacao();

					try
					{
						for ( int cont = 0; cont <= quant; cont++ )
						{
							item2 = cmos.getEventoTransacao( cont );

							if( item2 instanceof ItemRegistradoExtensivel )
							{
								itemVenda = ((ItemRegistradoExtensivel)item2).getItem();
								
								if(itemVenda.getNumeroSerial() != null 
											&& itemVenda.getNumeroSerial().getChaveString() != null 
											&& itemVenda.getNumeroSerial().getChaveString().equals(numeroSerial)
											&& !((ItemRegistradoExtensivel)item2).getStatus().equalsIgnoreCase("cancelada")){
									control.esperaVolta(MensagensPDV.getDescricao("IMEI_VENDIDO"), MensagensPDV.getDescricao(SOLICITACAO_CODIGO_IMEI), "ZZZZZZZZZZZZZZZ");
									pedeImei = true;
								}
							}
						}
					}
					catch( Exception e ){
						CSIDebug.println(e);
					}
				}
				try
				{
					// Each pre-sold entry carries a collection of IMEIs; the first entry
					// containing the typed number shows IMEI_VENDIDO, forces a new prompt and
					// stops the search.
					if(cmos.getImeisPreVendidos() != null && !cmos.getImeisPreVendidos().isEmpty())
					{
						//Consulta a lista de imeis pre vendidos para evitar usar o mesmo imei mais de uma vez.
						for( int cont = 0; cont < cmos.getImeisPreVendidos().size(); cont++ )
						{
									imeisPreVendidos = (ImeisPreVendidos) cmos.getImeisPreVendidos().get(cont);

									if( imeisPreVendidos != null && imeisPreVendidos.getImeis() != null  )
									{
										if (imeisPreVendidos.getImeis().contains(numeroSerial))
										{
											control.esperaVolta(MensagensPDV.getDescricao("IMEI_VENDIDO"), MensagensPDV.getDescricao(SOLICITACAO_CODIGO_IMEI), "ZZZZZZZZZZZZZZZ");
											pedeImei = true;
											break;
										}				
									}
							}

							}
					else if (cmos.getImeisPreVendidos() == null && imeiValido)
					{
						pedeImei = false;
					}
				}
				catch (Exception e)
				{
					CSIDebug.println(e);
				}
			}

			if(numeroSerial != null && numeroSerial.length() > 0){
				CSIDebug.println("numeroSerial ="+numeroSerial);
			}
			
			// When consultation is off, the loop never runs and numeroSerial is still "", so
			// nothing is recorded and 0 is returned.
			if (numeroSerial.length() > 0) {
				String loja = pCmp.getConfiguracao().getCodigoLoja();

				CodGeral codigo1 = cmos.getProduto().getNscu();

				CSIDebug.println("MicPedeNumeroSerial :: processa() :: loja = " + loja, 3);
				CSIDebug.println("MicPedeNumeroSerial :: processa() :: codigo = " + codigo1, 3);
				CSIDebug.println("MicPedeNumeroSerial :: processa() :: descricao = " + descricao, 3);
				CSIDebug.println("MicPedeNumeroSerial :: processa() :: numeroSerial = " + numeroSerial, 3);

				// The concatenation of store code, NSCU code and serial is used only in the log
				// line below.
				String linha = loja + codigo1 + numeroSerial;
			
				try {
					// The new entry is keyed by the article code and takes over the IMEIs
					// consulted during this transaction, when CMOS holds any.
					imeisPreVendidos = new ImeisPreVendidos();
					imeisPreVendidos.setCodigoArtigo(item.getCodigo());
					CSIVector vectorImeisPreVendidos = new CSIVector(); 

					//alocando os imeis consultados na transacao
					if(cmos.getIMEIsConsultados() != null && !cmos.getIMEIsConsultados().isEmpty()){
						imeisPreVendidos.setImeis(cmos.getIMEIsConsultados());
					}

					// A new vector receives the existing entries first and the new one last, and
					// it replaces the CMOS list as a whole; with no list yet it holds only the new
					// entry.
					if(cmos.getImeisPreVendidos() != null){
						vectorImeisPreVendidos.addAll(cmos.getImeisPreVendidos());
						vectorImeisPreVendidos.add(imeisPreVendidos);
					}else{
						vectorImeisPreVendidos.add(imeisPreVendidos);
					}
					
					//adicionando os imeis pré-vendidos ao CMOS
					cmos.setImeisPreVendidos(vectorImeisPreVendidos);
					
					//limpando os imeis consultados
					cmos.setIMEIsConsultados(null);
					
					// Stored after the pre-sold list is updated and the consulted IMEIs are
					// cleared, so this is the value that makes later calls skip the prompt.
					cmos.setSerialNumber(numeroSerial);
					
					CSIDebug.println("MicPedeNumeroSerial :: processa -> linha incluida = " + linha);
				} catch (ExcecaoNaoLocal e) {
					// A CMOS failure while recording is reported with code ERRO3 and ends the
					// micro-operation with 2.
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na CMOS",
							e,
							pCmp.getEstadoMacroOperacao(),
							new String[] { getClass().getName()},
							getNumeroTransacao(pCmp),
							pCmp.getConfiguracao().getNumeroComponente(),
							pCmp.getConfiguracao().getCodigoLoja());
					pCmp.trataExcecaoMic(transacaoErro,
							"ERRO3");
					return 2;
				}
			}
		}
		return 0;
	}
}
