/*
 * Fetches a store's wedding-list settings from a remote service, builds extended wedding-list
 * orders from sales orders, and checks orders whose items carry guarantees for required
 * insured-person and guarantee fields. The phase is decided by runtime type: a
 * PedidoListaCasamentoExtensivel counts as phase 2, and any other PedidoListaCasamento counts as
 * phase 1. The validation and presence checks branch on that phase. The remote lookup returns
 * nothing; it stores the server's flag in GerenciadorParametros as a side effect. Validation voids
 * a failing order by zeroing its released credit through setarValorPedido, then returns false at
 * the first failure. Only the remote lookup and order building are instance methods, reached
 * through the lazily created singleton.
 */
package com.fensaro.util.analisadores.listaCasamentoFase2;

import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.GarantiaItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamento;
import com.fensaro.info.listaCasamento.ItemPedidoListaCasamentoExtensivel;
import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.listaCasamento.PedidoListaCasamentoExtensivel;
import com.fensaro.info.mensagens.listaCasamentoFase2.MensagemConsultaListaCasamentoFase2;
import com.fensaro.info.mensagens.listaCasamentoFase2.RespostaConsultaListaCasamentoFase2;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

public class AnalisadorListaCasamentoFase2 {
	/**
	 * The single shared analyser, created on the first getMyInstance call and kept for the life of
	 * the class.
	 */
	private static AnalisadorListaCasamentoFase2 myInstance = null;
	
	/**
	 * Synchronized so that two threads making the first call at the same time cannot each create
	 * an instance. The object holds no other state and only serves as the receiver for the two
	 * instance methods.
	 */
	public static synchronized AnalisadorListaCasamentoFase2 getMyInstance() {
		if (myInstance == null) myInstance = new AnalisadorListaCasamentoFase2();
		return myInstance;
	}
	
	/**
	 * Verifica se o pedido pertence a lista de casamento da fase 1.
	 * 
	 * @param pedidoLista PedidoListaCasamento
	 * @param cmos GerenciadorCMOS
	 * @return boolean
	 */
	public static boolean isListaCasamentoFase1(PedidoListaCasamento pedidoLista , GerenciadorCMOS cmos) {

		// The result depends only on the runtime type, and cmos is never read. A null pedidoLista
		// fails the instanceof test, so it is reported as phase 1.
		boolean isListaFase1 = false; 
		
		//Verifica se A LISTA DE CASAMENTO E DA FASE1. 
		//Sera determinado a partir do objeto instanceof 
		//Se for do tipo(EXTENSIVEL), eh da lista de casamento da fase 2
		//caso contrario, eh da fase 1
		if(pedidoLista instanceof PedidoListaCasamentoExtensivel)
		{
			isListaFase1 = false;
		}
		else
			isListaFase1 = true;
		
		return isListaFase1;
	}  
	
	/* Verifica se o pedido contem Lista de Casamento
	* @return false se for pedido extensivel sem pedido de venda, true caso contrario.
	*/
	public static boolean isListaCasamentoNoPedido(PedidoListaCasamento pedidoLC) {
		
		// A null order returns true, and so does any phase-1 order. Only an extensible order whose
		// sales-order wrapper is missing or holds 0 returns false. For example, a value of 0 gives
		// false and 123 gives true.
		if (pedidoLC != null) {
			if (pedidoLC instanceof PedidoListaCasamentoExtensivel) {
				// The null test comes first, so the short-circuit || never calls getValor on a
				// missing wrapper.
				if (((PedidoListaCasamentoExtensivel) pedidoLC).getPedidoVenda() == null 
						|| ((PedidoListaCasamentoExtensivel) pedidoLC).getPedidoVenda().getValor() == 0) {
					return false;
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Asks the remote service whether phase 2 is enabled for numLoja, and copies a non-null answer
	 * into GerenciadorParametros. Nothing is returned, and no failure reaches the caller.
	 */
	public void recuperaDadosListaCasamentoFase2(String numLoja) {
		String utilizaListaCasamentoFase2 = null;
		String ip = "";
		String porta = "";
		long timeout = 0;
		// If any lookup or parse throws, the values not yet read keep their initial values and the
		// request below is still attempted with them.
		try {
			ip = ParametrosUploadTransacao.getDescricao("IP");
			porta = ParametrosUploadTransacao.getDescricao("PORTA");
			CSIDebug.println("AnalisadorListaCasamentoFase2 :: recuperaDadosListaCasamentoFase2() :: ip " + ip);
			CSIDebug.println("AnalisadorListaCasamentoFase2 :: recuperaDadosListaCasamentoFase2() :: porta " + porta);
			// The timeout is stored as text, so a non-numeric value throws NumberFormatException,
			// which the catch just below only prints.
			timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_NIVEIS_DESCONTOS"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		MensagemConsultaListaCasamentoFase2 msg = new MensagemConsultaListaCasamentoFase2();
		msg.setNumLoja(numLoja);
		RespostaConsultaListaCasamentoFase2 resposta = null;
		try {
			// This blocks for up to timeout waiting for the reply. If the reply is not a
			// RespostaConsultaListaCasamentoFase2, the cast throws and the generic catch only logs
			// it.
			resposta = (RespostaConsultaListaCasamentoFase2)SyncEnviaMensagem.enviaMensagemImediata(msg, new Servico(new Host(ip), porta), timeout);
			// A null response or a null flag leaves the previously stored parameter untouched.
			if(resposta != null){
				if(resposta.getUtilizaListaCasamentoFase2() != null){
					utilizaListaCasamentoFase2 = resposta.getUtilizaListaCasamentoFase2();
					GerenciadorParametros.getMyInstance().setUtilizaListaCasamentoFase2(utilizaListaCasamentoFase2);
				}
			}			
		}catch (ExcecaoErroEnvioMensagem e2) {
			// Each exception branch only logs. The caller cannot tell a failed lookup from a
			// successful one, and the earlier flag stays in effect.
			CSIDebug.println("!!!ERRO!!!AnalisadorListaCasamentoFase2::recuperaDadosListaCasamentoFase2 - ExcecaoErroEnvioMensagem - e2->" + e2);
		}catch (ExcecaoParametroInvalido e1){
			CSIDebug.println("!!!ERRO!!!AnalisadorListaCasamentoFase2::recuperaDadosListaCasamentoFase2 - ExcecaoParametroInvalido - e1->" + e1);			
		}catch (TimeoutException e3){
			CSIDebug.println("!!!ERRO!!!AnalisadorListaCasamentoFase2::recuperaDadosListaCasamentoFase2 - TimeoutException - e3->" + e3);			
		}catch (Exception e4) {
			CSIDebug.println("!!!ERRO!!!AnalisadorPlanosEventos::recuperaDadosListaCasamentoFase2 - Exception - e4->" + e4);
		}
	}	
	
	/**
	 * Copies operator, store, guest, dates, coupon and version from the sales order and the list's
	 * id and responsible person into a base order. It then wraps that base order in the extended
	 * type with the order type and sales-order number.
	 */
	public PedidoListaCasamentoExtensivel preenchePedidoListaCasamento(ListaCasamento lista, PedidoExtensivel pedido, String codigoLoja, boolean isCancelamento) {
		PedidoListaCasamento pedidoListaCasamento = new PedidoListaCasamento();
		
		DadoString dadoString = new DadoString();
		DadoData dadoData = new DadoData();
		DadoInt dadoInt = new DadoInt();
		DadoLong dadoLong = new DadoLong();
		//Preenche PedidoListaCasamento
		if(pedido.getOperador() != null){
			// The operator key is set only when the sales order has an operator; otherwise that
			// field is left as the new object has it.
			dadoString = new DadoString();
			dadoString.setValor(pedido.getOperador().getValor());
			pedidoListaCasamento.setChaveOperador(dadoString);
		}
		
		dadoString = new DadoString();
		dadoString.setValor(codigoLoja);
		pedidoListaCasamento.setCodigoLoja(dadoString);
		
		dadoString = new DadoString();
		dadoString.setValor(pedido.getCPFCliente());
		pedidoListaCasamento.setCpfConvidado(dadoString);
		
		// Unlike the fields around it, the responsible CPF, list id, responsible name and version
		// number are passed on as the existing wrapper objects, not rebuilt.
		pedidoListaCasamento.setCpfResponsavel(lista.getCpfResponsavel());

		dadoData = new DadoData();
		dadoData.setValor(pedido.getDataInicioValidade());
		pedidoListaCasamento.setDataInicioValidade(dadoData);
		
		dadoData = new DadoData();
		dadoData.setValor(pedido.getData());
		pedidoListaCasamento.setDataPedido(dadoData);
		
		dadoData = new DadoData();
		dadoData.setValor(pedido.getDataUltimaAlteracao());
		pedidoListaCasamento.setDataUltimaAlteracao(dadoData);
		
		pedidoListaCasamento.setIdLista(lista.getIdLista());
		
		dadoString = new DadoString();
		dadoString.setValor(pedido.getNomeCliente());
		pedidoListaCasamento.setNomeConvidado(dadoString);
		
		pedidoListaCasamento.setNomeResponsavel(lista.getNomeResponsavel());
		
		dadoInt = new DadoInt();
		dadoInt.setValor(pedido.getNumeroCupom());
		pedidoListaCasamento.setNumeroCupom(dadoInt);
		
		pedidoListaCasamento.setNumeroVersao(pedido.getNumeroVersao());
		
		// A fresh wrapper is built before each setter, so no two fields are handed the same
		// object.
		dadoInt = new DadoInt();
		
		//Caso seja pedido de cancelamento, tipoVenda deve ser enviado como 29
		if (!isCancelamento) {
			dadoInt.setValor(pedido.getTipoVenda());
		} else {
			dadoInt.setValor(29);
		}
		
		pedidoListaCasamento.setTipoVenda(dadoInt);	
		
		//Preenche pedidoListaCasamentoExtensivel
		PedidoListaCasamentoExtensivel pedidoListaCasamentoExtensivel = new PedidoListaCasamentoExtensivel(pedidoListaCasamento);
		// The extended order is built from the fully filled base order, so every field set above
		// must be in place before this point.
		dadoInt = new DadoInt();
		dadoInt.setValor(pedido.getTipoPedido());
		pedidoListaCasamentoExtensivel.setTipoPedido(dadoInt);

		dadoLong = new DadoLong();
		dadoLong.setValor(pedido.getNumeroPedido());
		// The sales-order number becomes the pedidoVenda that isListaCasamentoNoPedido tests. A
		// number of 0 would make that method report no wedding list.
		pedidoListaCasamentoExtensivel.setPedidoVenda(dadoLong);
		
		return pedidoListaCasamentoExtensivel;
	}
	
	/**
	 * Valida campos relativos a lei SUSEP
	 * @param cmos - GerenciadorCMOS
	 * @param pedidos - List : pedidos lista casamento
	 * @return true : caso todos os pedidos sejam válidos
	 * false : caso um pedido não seja válido, o pedido inválido é anulado
	 */
	public static boolean validarPedidosCamposSUSEP(GerenciadorCMOS cmos, Vector pedidos) {

		// retorno is never set to false. Every failure returns false directly, so a true result
		// means the loop either finished or stopped at a phase-1 order.
		boolean retorno = true;
		trace("validarPedidosCamposSUSEP :: Validando dados dos pedidos... ");
		// This placeholder is replaced by each order's own item vector before it is read.
		DadoVetor itensPedido = new DadoVetor();
		Iterator itPedidos = pedidos.iterator();
		while (itPedidos.hasNext()) {
			PedidoListaCasamento pedido = (PedidoListaCasamento)itPedidos.next();
			
			//Não valida pedidos da lista de casamento fase 1
			if (isListaCasamentoFase1(pedido, cmos)) {
				// Returns true as soon as a phase-1 order appears, so orders after it in the
				// vector are not checked at all.
				return retorno;
			}
			// This point is reached only for extensible orders, so the cast holds, and the
			// instanceof test below always passes.
			itensPedido = ((PedidoListaCasamentoExtensivel)pedido).getItensPedidoExtensivel();
			
			trace("validarPedidosCamposSUSEP :: PEDIDO.......: " + pedido.getId().getValor());
			trace("validarPedidosCamposSUSEP :: TIPO DE VENDA: " + pedido.getTipoVenda().getValor());
			
			if (pedido instanceof PedidoListaCasamentoExtensivel) {
				PedidoListaCasamentoExtensivel pedidoExt = (PedidoListaCasamentoExtensivel)pedido;

				//Campos do segurado
				DadoString nomeSegurado = pedidoExt.getNomeSeguradoLC();
				DadoString cpfSegurado = pedidoExt.getCPFSeguradoLC();
				DadoString cepSegurado = pedidoExt.getCEPSeguradoLC();
				DadoString enderecoSegurado = pedidoExt.getEnderecoSeguradoLC();
				DadoString estadoSegurado = pedidoExt.getEstadoSeguradoLC();
				DadoString cidadeSegurado = pedidoExt.getCidadeSeguradoLC();
				DadoString cpfConvidado = pedidoExt.getCpfConvidado();

				trace("validarPedidosCamposSUSEP :: NOME SEGURADO.........: " + nomeSegurado);
				trace("validarPedidosCamposSUSEP :: CPF SEGURADO..........: " + cpfSegurado);
				trace("validarPedidosCamposSUSEP :: CEP SEGURADO..........: " + cepSegurado);
				trace("validarPedidosCamposSUSEP :: ENDERECO SEGURADO.....: " + enderecoSegurado);
				trace("validarPedidosCamposSUSEP :: ESTADO SEGURADO.......: " + estadoSegurado);
				trace("validarPedidosCamposSUSEP :: CIDADE SEGURADO.......: " + cidadeSegurado);
				trace("validarPedidosCamposSUSEP :: CPF CONVIDADO.........: " + cpfConvidado);	
				
				// Insured-person fields are required only when at least one item has a guarantee.
				// They are checked in this order: name, guest CPF, insured CPF, CEP, address,
				// state, city. The first field that is null, has a null value or is blank zeroes
				// the credit and returns false.
				if (pedidoPossuiGarantia(pedidoExt)) {
					//valida todos os dados do segurado (quem contratou a garantia) 
					if (nomeSegurado == null || nomeSegurado.getValor() == null || nomeSegurado.getValor().trim().equals("")) {
						setarValorPedido(pedido, CSIBigDecimal.ZERO);
						return false;
					}
					
					//Verifica a validade do cpf do convidado
					if (cpfConvidado == null || cpfConvidado.getValor() == null || cpfConvidado.getValor().trim().equals("")) {
						setarValorPedido(pedido, CSIBigDecimal.ZERO);
						return false;
					} else {
						// The CPF text is trimmed, and a text shorter than 11 characters is filled
						// to 11 with '0' by StringUtil.completaString. Text longer than 11 fails
						// the length check. The 11 characters are then split into a 9-character
						// base and 2 check characters, for example "12345678909" into "123456789"
						// and "09", which the CPF constructor verifies.
						String cpf = cpfConvidado.toString().trim();
						if (cpf.length() < 11) {
							cpf = StringUtil.completaString(cpf, 11, '0' , true);
						}
						if (cpf.length() != 11) {
							setarValorPedido(pedido, CSIBigDecimal.ZERO);
							return false;
						}
						String codigo = cpf.substring(0,9);
						String digito = cpf.substring(9);
						CPF codigoPessoa = null;
						try {
							// The CPF object is built only to trigger its checks. Either exception
							// counts as an invalid CPF and voids the order.
							codigoPessoa  = new CPF(codigo, digito);
						} catch (ExcecaoDigitoInvalido e) {
							trace("validarPedidosCamposSUSEP :: CPF SEGURADO INVALIDO = " + cpf + ":: ANULANDO LISTA");
							setarValorPedido(pedido, CSIBigDecimal.ZERO);
							e.printStackTrace();
							return false;
						} catch (ExcecaoCodigoInvalido e) {
							trace("validarPedidosCamposSUSEP :: CPF SEGURADO INVALIDO = " + cpf + ":: ANULANDO LISTA");
							setarValorPedido(pedido, CSIBigDecimal.ZERO);
							e.printStackTrace();
							return false;
						}					
					}
					
					//Verifica a validade do cpf do segurado
					if (cpfSegurado == null || cpfSegurado.getValor() == null || cpfSegurado.getValor().trim().equals("")) {
						setarValorPedido(pedido, CSIBigDecimal.ZERO);
						return false;
					} else {
						// The insured CPF goes through the same padding, length check and
						// base/check split as the guest CPF above.
						String cpf = cpfSegurado.toString().trim();
						if (cpf.length() < 11) {
							cpf = StringUtil.completaString(cpf, 11, '0' , true);
						}
						if (cpf.length() != 11) {
							setarValorPedido(pedido, CSIBigDecimal.ZERO);
							return false;
						}
						String codigo = cpf.substring(0,9);
						String digito = cpf.substring(9);
						CPF codigoPessoa = null;
						try {
							codigoPessoa  = new CPF(codigo, digito);
						} catch (ExcecaoDigitoInvalido e) {
							trace("validarPedidosCamposSUSEP :: CPF SEGURADO INVALIDO = " + cpf + ":: ANULANDO LISTA");
							setarValorPedido(pedido, CSIBigDecimal.ZERO);
							e.printStackTrace();
							return false;
						} catch (ExcecaoCodigoInvalido e) {
							trace("validarPedidosCamposSUSEP :: CPF SEGURADO INVALIDO = " + cpf + ":: ANULANDO LISTA");
							setarValorPedido(pedido, CSIBigDecimal.ZERO);
							e.printStackTrace();
							return false;
						}					
					}
					
					if (cepSegurado == null || cepSegurado.getValor() == null || cepSegurado.getValor().trim().equals("")) {
						setarValorPedido(pedido, CSIBigDecimal.ZERO);
						return false;
					}				
					
					
					if (enderecoSegurado == null || enderecoSegurado.getValor() == null || enderecoSegurado.getValor().trim().equals("")) {
						setarValorPedido(pedido, CSIBigDecimal.ZERO);
						return false;
					}				
					
					
					if (estadoSegurado == null || estadoSegurado.getValor() == null || estadoSegurado.getValor().trim().equals("")) {
						setarValorPedido(pedido, CSIBigDecimal.ZERO);
						return false;
					}		
					
					
					if (cidadeSegurado == null || cidadeSegurado.getValor() == null || cidadeSegurado.getValor().trim().equals("")) {
						setarValorPedido(pedido, CSIBigDecimal.ZERO);
						return false;
					}						
					
				}
				
				//tem garantia ? entao verificar a lei SUSEP..
				Iterator itItens = itensPedido.getValor().iterator();

				// Runs for every item whether or not the order has a guarantee, but acts only on
				// extensible items whose guarantee is also extensible. Ticket, certificate,
				// authorisation date, NSU and channel must each be non-blank; the first that is
				// blank zeroes the credit and returns false.
				while (itItens.hasNext()) {
					ItemPedidoListaCasamento item = (ItemPedidoListaCasamento)itItens.next();
					trace("validarPedidosCamposSUSEP :: ITEM: " + item.getCodigoProduto().getValor());
					
					if (item instanceof ItemPedidoListaCasamentoExtensivel) {
						GarantiaItemPedidoListaCasamento garantia 
							= ((ItemPedidoListaCasamentoExtensivel)item).getGarantiaPedidoLC();
						if (garantia != null) {
							if (garantia instanceof GarantiaItemPedidoListaCasamentoExtensivel) {
								GarantiaItemPedidoListaCasamentoExtensivel garantiaExt 
									= (GarantiaItemPedidoListaCasamentoExtensivel)garantia;
								DadoString bilhete = garantiaExt.getNumeroBilhete();
								DadoString certificado = garantiaExt.getNumeroCertificado();
								DadoString dtAutorizador = garantiaExt.getDataAutorizado();
								DadoString nsuAutorizador = garantiaExt.getNsuAutorizador();
								DadoString canal = garantiaExt.getCanal();
								
								trace("validarPedidosCamposSUSEP :: BILHETE................: " + bilhete);
								trace("validarPedidosCamposSUSEP :: CERTIFICADO............: " + certificado);
								trace("validarPedidosCamposSUSEP :: DATA AUTORIZADOR.......: " + dtAutorizador);
								trace("validarPedidosCamposSUSEP :: NSU AUTORIZADOR........: " + nsuAutorizador);
								trace("validarPedidosCamposSUSEP :: CANAL..................: " + canal);
								
								if (bilhete == null || bilhete.getValor() == null || bilhete.getValor().trim().equals("")) {
									// anula o pedido
									setarValorPedido(pedido, CSIBigDecimal.ZERO);
									return false;
								}
								if (certificado == null || certificado.getValor() == null || certificado.getValor().trim().equals("")) {
									setarValorPedido(pedido, CSIBigDecimal.ZERO);
									return false;

								}
								if (dtAutorizador == null || dtAutorizador.getValor() == null || dtAutorizador.getValor().trim().equals("")) {
									setarValorPedido(pedido, CSIBigDecimal.ZERO);
									return false;
							
								}																																					
								if (nsuAutorizador == null || nsuAutorizador.getValor() == null || nsuAutorizador.getValor().trim().equals("")) {
									setarValorPedido(pedido, CSIBigDecimal.ZERO);
									return false;									
								}																													
								if (canal == null || canal.getValor() == null || canal.getValor().trim().equals("")) {
									setarValorPedido(pedido, CSIBigDecimal.ZERO);
									return false;									
								}																		
							}
						}
					}
				}
			}
		}
		// Reached only when no order failed and no phase-1 order was met. An empty vector also
		// ends here and returns true.
		trace("validarPedidosCamposSUSEP :: RETORNO = " + retorno);
		return retorno;
	}

	/**
	 * Prefixes every message with the class name so the debug output can be traced to this
	 * analyser.
	 */
	private static void trace(String msg) {
		CSIDebug.println("AnalisadorListaCasamentoFase2 :: " + msg);
	}
	
	/**
	 * Shows a modal warning dialog titled with the feature name. The null parent makes Swing use
	 * its default frame, and the call blocks until the user closes the dialog.
	 */
	public static void exibirMensagemErro(String msg) {
		JOptionPane.showMessageDialog(null, msg, "Lista de Casamento", JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Define o valor de credito liberado do pedido (usado para anular conforme a Lei SUSEP)
	 * @param pedido
	 * @param valor
	 */
	public static void setarValorPedido(PedidoListaCasamento pedido, CSIBigDecimal valor) {
		// The order id is dereferenced for logging, so the order must have a non-null id wrapper
		// before it can be voided.
		trace("Setando valor para o pedido: " + pedido.getId().getValor());
		trace("VALOR: " + valor);
		
		// A new wrapper is built on each call, and the credit field is replaced by it rather than
		// updated in place.
		DadoCSIBigDecimal dadoValor = new DadoCSIBigDecimal();
		dadoValor.setValor(valor);
		
		pedido.setValorCreditoLiberado(dadoValor);		
	}

	/**
	 * Scans the extended item vector and returns true at the first extensible item with any
	 * non-null guarantee, whatever the guarantee's subtype. A null order, an empty vector, or
	 * items without guarantees fall through to false.
	 */
	public static boolean pedidoPossuiGarantia(PedidoListaCasamentoExtensivel pedido) {
		boolean retorno = false;
		if (pedido != null) {
			DadoVetor itensPedido = pedido.getItensPedidoExtensivel();
			Iterator itItens = itensPedido.getValor().iterator();
			while (itItens.hasNext()) {
				ItemPedidoListaCasamento item = (ItemPedidoListaCasamento)itItens.next();
				trace("pedidoPossuiGarantia :: ITEM: " + item.getCodigoProduto().getValor());
				
				if (item instanceof ItemPedidoListaCasamentoExtensivel) {
					GarantiaItemPedidoListaCasamento garantia 
						= ((ItemPedidoListaCasamentoExtensivel)item).getGarantiaPedidoLC();
					if (garantia != null) {
						trace("pedidoPossuiGarantia :: POSSUI GARANTIA :: VALIDAR CAMPOS SUSEP");
						return true;
					}
				}				
			}
		}
		// Reached only when no guarantee was found, so retorno still holds its initial false.
		trace("pedidoPossuiGarantia :: NAO POSSUI GARANTIA");
		return retorno;
	}
}
