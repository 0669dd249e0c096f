/*
 * Reads an order number typed at the terminal, fetches the matching sales order and, if it passes
 * every check, hands it to GerenciadorCMOS.setPedidoVenda for the sale that follows. processa
 * drives the whole flow. It validates the component and event parameter, then fetches the order
 * through GerenciadorBuscaPedido or ServicoIntegracaoPedido depending on RESGATEPED_MSG, and
 * checks the order's fields and status. It can also cap, through validaQuantItensComSNPedido, how
 * many items of one configured product type the order holds. That check looks each item up in the
 * local product registry inside a transaction and can fall back to the buscaProdutoRemoto
 * overloads. processa returns 0 only when the order is stored and 1 on every other path.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.managers.GerenciadorBuscaPedido;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.sdi.processadorInformacoes.ServicoIntegracaoPedido;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.mensagens.produto.MensagemSolicitacaoProduto;
import com.fensaro.info.mensagens.produto.RespostaSolicitacaoProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ExcecaoPedidoInvalido;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Vector;

/**
 * Holds no instance state; every field is a static final constant, so all data reaches the methods
 * through parameters, ParametrosGeraisPDV settings and the component's peripherals.
 */
public class MicBuscaPedidoSDI extends MicroOperacao {
	// códigos de mensagens
	private static final String PEDIDO_INVALIDO = "TRVE13";
	/**
	 * processa picks one of these three when the order status is not LIBERADO_CAIXA: CANCELADO
	 * maps to PEDIDO_CANCELADO, PAGO to PEDIDO_PAGO, and any other status to PEDIDO_NAO_LIBERADO.
	 */
	private static final String PEDIDO_NAO_LIBERADO = "TRVE15";
	private static final String PEDIDO_CANCELADO = "TRVE16";
	private static final String PEDIDO_PAGO = "TRVE17";
	/**
	 * ERRO_ACESSO_PEDIDOS is not referenced by any method here.
	 */
	private static final String ERRO_ACESSO_PEDIDOS = "PDV166";
	/**
	 * RESGATE_PEDIDO is shown on the operator display while the order is being fetched.
	 * RESGATE_NAO_PERMITIDO is shown when the CMOS manager reports that an order sale is already
	 * in progress.
	 */
	private static final String RESGATE_PEDIDO = "TRVE18";
	private static final String RESGATE_NAO_PERMITIDO = "PDV222";

	/**
	 * Used both to pad the order number in the legacy branch and to build the all-zero string that
	 * counts as an empty keyboard read.
	 */
	private static final char ZERO = '0';

	//----------------------------------------------------------------------------------------------
	// códigos de erros de mensagens do resgate de pedidos
	//----------------------------------------------------------------------------------------------
	// generic
	private static final String ARGUMENTO_INVALIDO  = "FTPE04";
	/**
	 * refinaErro returns this for any code starting with "SDIPIE2".
	 */
	private static final String ARQUIVO_INVALIDO    = "TRVE19";

	// FTP
	private static final String ARQUIVO_NAO_ENCONTRADO							  = "FTPE09";
	/**
	 * refinaErro maps "FTP" plus a number from 1 to 11 onto these codes. For example, "FTP09"
	 * parses to 9 and yields ARQUIVO_NAO_ENCONTRADO.
	 */
	private static final String ERRO_EFETUANDO_DOWNLOAD 						  = "FTPE10";
	private static final String ERRO_EFETUANDO_UPLOAD 							  = "FTPE11";
	/**
	 * Returned by refinaErro only for the exact code "SDIPIE06".
	 */
	private static final String ERRO_FTP = "ERRO27";
	private static final String HOST_INVALIDO 									  = "FTPE01";
	private static final String HOST_NAO_ENCONTRADO								  = "FTPE03";
	private static final String NOME_ARQUIVO_INVALIDO							  = "FTPE07";
	private static final String NOME_DIRETORIO_INVALIDO							  = "FTPE08";
	private static final String PORTA_INVALIDA  								  = "FTPE02";
	private static final String SENHA_INVALIDA									  = "FTPE06";
	private static final String USUARIO_INVALIDO  								  = "FTPE05";
	//----------------------------------------------------------------------------------------------
	
	// códigos de parâmetros
	private static final String IP_EP            = "IP_EP";
	/**
	 * IP_EP and PORTA_EP give the address of the order service in the message branch, and are also
	 * used by both remote product lookups.
	 */
	private static final String PORTA_EP         = "PORTA_EP";
	/**
	 * Only the exact, case-sensitive value "true" selects the GerenciadorBuscaPedido branch.
	 */
	private static final String RESGATEPED_MSG   = "RESGATEPED_MSG";
	/**
	 * Products whose type key equals this parameter's value are the ones counted against
	 * NUMERO_ITENS_COM_SN_POR_CUPOM.
	 */
	private static final String TIPO_PRODUTO     = "TIPO_PRODUTO";  
	
/**
 * Each failure is reported (through trataExcecaoMic, the display, or both) before returning 1. The
 * one exception is an empty read, which returns 1 silently. The order is stored in GerenciadorCMOS
 * only after every check has passed, so a rejected order never replaces the stored one.
 */
public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
    CSIDebug.println("Inicio de MicBuscaPedido");

    PDV pdv = null;

    // The step only works on a PDV, because it needs its peripherals and CMOS manager; any other
    // component gets an invalid-cast error.
    if (componente instanceof PDV) {
        pdv = (PDV) componente;
    } else {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            "Cast inv\u00e1lido",
            new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(),
            new String[]{getClass().getName()}, getNumeroTransacao(componente),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);

        return 1;
    }

    String param = "";

    // The event parameter must be a String. It is trimmed before use, so surrounding spaces never
    // reach the padding or lookup.
    if ( eventoTransicao.getParam() instanceof String ){
        param = StringUtil.allTrim((String) eventoTransicao.getParam());
    } else {
        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
            "Dado inv\u00e1lido",
            new ExcecaoDadoInvalido("EX20"), componente.getEstadoMacroOperacao(),
            new String[]{getClass().getName()}, getNumeroTransacao(componente),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro);

        return 1;
    }

    ControladorPerifericos control = pdv.getPerifericos();

    // Builds a string of '0' as long as the keyboard mask. With an 8-character mask this is
    // "00000000", and typing exactly that is treated like no input at all.
    String leituraVazia = StringUtil.copia(ZERO,
                                           control.getTeclado().getParametros().getMascara().length());


    if (param != null &&
        !param.equals(leituraVazia) &&
        !param.equals("")) {

        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

        PedidoVenda pedidoVenda = null;

        // If an order sale is already active, the operator must acknowledge the refusal before the
        // method returns 1. A display failure here is reported but still ends in 1.
        if (cmos.getVendaPedido()) {
            try {
                control.esperaVolta(MensagensPDV.getDescricao(RESGATE_NAO_PERMITIDO),
                                    MensagensPDV.getDescricao("PDV07"), "");
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display", e.getExcecaoOriginal(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");
            }

            return 1;
        }

        // Clears the operator display and shows the fetch message before any network or service
        // call. A peripheral failure stops here, before anything is fetched.
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(RESGATE_PEDIDO), "");
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido no Display ou Teclado", e.getExcecaoOriginal(),
                componente.getEstadoMacroOperacao(),
                new String[]{getClass().getName()},
                getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");

            return 1;
        }


        //Busca o objeto pedido via GerenciadorBuscaPedido ou ServicoEntradaPedido
        CSIDebug.println("MicBuscaProdutoSDI :: processa() :: pedido = " + param,
                         3);

        String loja 		 = componente.getConfiguracao().getCodigoLoja();
        String numComponente = componente.getConfiguracao().getNumeroComponente();
        // These parameters are read once per call. Changing them takes effect on the next read
        // without restarting.
        boolean resgateMSG   = ParametrosGeraisPDV.getDescricao(RESGATEPED_MSG).equals("true");        
        String ipServicoPedido		= ParametrosGeraisPDV.getDescricao(IP_EP);
        String portaServicoPedido	= ParametrosGeraisPDV.getDescricao(PORTA_EP);
        
                
        try {
        	// The two branches differ in padding width, fetch service and stored key. The message
        	// branch keeps the 10-character number as the key, while the legacy branch prefixes it
        	// with the store code.
        	if (resgateMSG) {
		        CSIDebug.println("MicBuscaProdutoSDI :: processa() :: ip = " + ipServicoPedido, 3);
		        CSIDebug.println("MicBuscaProdutoSDI :: processa() :: porta = " + portaServicoPedido, 3);
		        CSIDebug.println("MicBuscaProdutoSDI :: processa() :: componente = " + numComponente, 3);
		        CSIDebug.println("MicBuscaProdutoSDI :: processa() :: loja = " + loja, 3);
		        CSIDebug.println("MicBuscaProdutoSDI :: processa() :: pedido = " + param, 3);
        		
        		// Complementa o código lido do pedido para que fique com 10 caracteres
				param = StringUtil.completaString(param, 10, '0', true);
				
				GerenciadorBuscaPedido service = 
					GerenciadorBuscaPedido.getMyInstance(ipServicoPedido, portaServicoPedido);
				
				// Uses the component number, store code and padded order number. Any ExcecaoLocal
				// thrown here is handled by the catch below.
				pedidoVenda = service.resgataPedido(numComponente, loja, param);
        	} else {   
	            // Complementa o código lido do pedido para que fique com 8 caracteres
				param = StringUtil.completaString(param, 8, ZERO, true);

				ServicoIntegracaoPedido service = ServicoIntegracaoPedido.getMyInstance();
	            pedidoVenda = service.solicitaPedido(loja, param);
				// The key later passed to setPedidoVenda becomes store code plus the 8-character
				// number. For example, store "12" and order "00000345" give "1200000345".
				param = loja + param;
        	}
        } catch (ExcecaoLocal e) {
            e.printStackTrace();

            // The database error transaction is built up front so both branches below can report
            // it.
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                "Erro no acesso ao banco de pedidos", e,
                componente.getEstadoMacroOperacao(),
                new String[]{getClass().getName()},
                getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            String erro = "";

            // In the message branch, a non-blank complement and detail are shown together in a
            // dialog; otherwise the error code goes to trataExcecaoMic, and the method returns 1
            // either way. The legacy branch does not return here. Execution continues with
            // pedidoVenda still null, so the validity check below also reports an invalid order.
            if (resgateMSG) {
            	erro = e.getCodigo();
	            
	            // ao ocorrer uma exceção local, a mensagem detalhada deve ser exibida para o operador
                if ((e.getComplemento() != null) && (e.getDetalhe() != null) &&
                	 !e.getComplemento().trim().equals("") && !e.getDetalhe().trim().equals("")) {
                    exibeMensagemErro(e.getComplemento(), e.getDetalhe());
                } else {
                    componente.trataExcecaoMic(transacaoErro, erro);
                }

                return 1;
            } else {
            	// Remapeamento da mensagem de resgate legada            
            	erro = refinaErro(e.getCodigo());
                componente.trataExcecaoMic(transacaoErro, erro);
            }     
        }

        // An order is accepted only if it is non-null, has status, key, client, client name and
        // CPF all non-null, and holds at least one item.
        boolean pedidoValido = false;

        if (pedidoVenda != null) {
        	System.out.println("MicBuscaPedidoSDI::processa - pedidoVenda != null");
        	System.out.println("MicBuscaPedidoSDI::processa - pedidoVenda.getStatus()        = " + pedidoVenda.getStatus());
            System.out.println("MicBuscaPedidoSDI::processa - pedidoVenda.getChave()         = " + pedidoVenda.getChave());
            System.out.println("MicBuscaPedidoSDI::processa - pedidoVenda.getClientePedido() = " + pedidoVenda.getClientePedido());
            System.out.println("MicBuscaPedidoSDI::processa - pedidoVenda.getNomeCliente()   = " + pedidoVenda.getNomeCliente());
            System.out.println("MicBuscaPedidoSDI::processa - pedidoVenda.getCPFCliente()    = " + pedidoVenda.getCPFCliente());
            System.out.println("MicBuscaPedidoSDI::processa - pedidoVenda.getItens()         = " + pedidoVenda.getItens());

            if ((pedidoVenda.getStatus() != null) && (pedidoVenda.getChave() != null) &&
                (pedidoVenda.getClientePedido() != null) &&
                (pedidoVenda.getNomeCliente() != null) &&
                (pedidoVenda.getCPFCliente() != null) &&
                (pedidoVenda.getItens() != null) &&
                pedidoVenda.getItens().tamanho() > 0) {
                pedidoValido = true;
            }
        } else {
        	System.out.println("MicBuscaPedidoSDI::processa - pedidoVenda == null");            
        }

        if (!pedidoValido) {
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Pedido Inv\u00e1lido",
                                                                         new ExcecaoPedidoInvalido("EX38"),
                                                                         componente.getEstadoMacroOperacao(),
                                                                         new String[] {
                                                                         getClass().getName()
                                                                         },
                getNumeroTransacao(componente),
                                                                         componente.getConfiguracao()
                                                                         .getNumeroComponente(),
                                                                         componente.getConfiguracao()
                                                                         .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);

            try {
                // The operator must acknowledge the invalid-order message. The method returns 1
                // whether or not the display succeeds.
                control.esperaVolta(MensagensPDV.getDescricao(PEDIDO_INVALIDO), "",
                                    "ZZZZZZZZZZZZZZ");

                return 1;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display ou Teclado",
                    e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm);

                return 1;
            }
        }

        // The status comparison is exact and case-sensitive, so "liberado_caixa" would be rejected
        // like any other non-released status.
        if (!pedidoVenda.getStatus().equals("LIBERADO_CAIXA")) {
        	System.out.println("MicBuscaPedidoSDI::processa - status != 'LIBERADO_CAIXA'");

            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Pedido Inv\u00e1lido",
                                                                         new ExcecaoPedidoInvalido("EX38"),
                                                                         componente.getEstadoMacroOperacao(),
                                                                         new String[] {
                                                                         getClass().getName()
                                                                         },
                getNumeroTransacao(componente),
                                                                         componente.getConfiguracao()
                                                                         .getNumeroComponente(),
                                                                         componente.getConfiguracao()
                                                                         .getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);

            // Defaults to PEDIDO_NAO_LIBERADO and is overridden only for the exact statuses
            // CANCELADO and PAGO.
            String msg = PEDIDO_NAO_LIBERADO;

            if (pedidoVenda.getStatus().equals("CANCELADO")) {
                msg = PEDIDO_CANCELADO;
            } else if (pedidoVenda.getStatus().equals("PAGO")) {
                msg = PEDIDO_PAGO;
            }

            try {
                control.esperaVolta(MensagensPDV.getDescricao(msg), "", "ZZZZZZZZZZZZZZ");

                return 1;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display ou Teclado",
                    e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
                    new String[]{getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErroUm);

                return 1;
            }
        }
        
    	// Se SOLICITA_SN_FIM_VENDA estiver ativo, valida a quantidade de itens com SN
    	// do pedido contra NUMERO_ITENS_COM_SN_POR_CUPOM
        boolean solicitaSNFimVenda = ParametrosGeraisPDV.getDescricao("SOLICITA_SN_FIM_VENDA").toLowerCase().trim().equals("true");
        // Unlike RESGATEPED_MSG, this flag is lower-cased and trimmed, so " TRUE " also enables
        // the item-count check.
        if (solicitaSNFimVenda) {
        	boolean isValido;

        	try {
        		// A false result shows PDV549 and returns 1. Any ExcecaoP2k also returns 1 without
        		// a further message, because the validation reports its own errors before
        		// throwing.
        		isValido = this.validaQuantItensComSNPedido(componente, pedidoVenda);
        		if (!isValido) {
        			try {
        				control.esperaVolta(MensagensPDV.getDescricao("PDV549"), "", "ZZZZZZZZZZZZZZ");
        			} catch (ExcecaoNaoLocal e) {
        				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
        				    "Erro ocorrido no Display ou Teclado",
        				    e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
        				    new String[]{getClass().getName()},
        				    getNumeroTransacao(componente),
        				    componente.getConfiguracao().getNumeroComponente(),
        				    componente.getConfiguracao().getCodigoLoja());
        				componente.trataExcecaoMic(transacaoErroUm);
        			}
        			return 1;
        		}
        	} catch (ExcecaoP2k e1) {
        		return 1;
        	}
        }

        try {
            // Stores the order with the key built by whichever fetch branch ran. A CMOS failure is
            // reported and returns 1, so the sale does not proceed with a half-stored order.
            cmos.setPedidoVenda(pedidoVenda, param);
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                "Erro ocorrido na CMOS", e.getExcecaoOriginal(),
                componente.getEstadoMacroOperacao(),
                new String[]{getClass().getName()},
                getNumeroTransacao(componente),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro);

            return 1;
        }

        // Success is the only path that returns 0.
        return 0;
	} else {
            // An empty trimmed read, or one equal to the all-zero mask string, ends the step
            // without any message.
            return 1;
    }
}

	/**
	 * Maps a legacy fetch error code to the message code shown by trataExcecaoMic; anything
	 * unrecognised becomes PEDIDO_INVALIDO. For example, "FTP03" gives HOST_NAO_ENCONTRADO,
	 * "SDIPIE21" gives ARQUIVO_INVALIDO, and "XYZ" gives PEDIDO_INVALIDO.
	 */
	public String refinaErro(String codigo) {
		String erro;
		if ((codigo.length() >= 3) && codigo.substring(0,3).equals("FTP")) {
			// Parses everything after the "FTP" prefix as a decimal number, so "FTP010" and
			// "FTP10" both select case 10.
			int numErro = Integer.parseInt(codigo.substring(3));
			switch (numErro) {
				case 1:
					erro = HOST_INVALIDO;
					break;
				case 2:
					erro = PORTA_INVALIDA;
					break;
				case 3:
					erro = HOST_NAO_ENCONTRADO;
					break;
				case 4:
					erro = ARGUMENTO_INVALIDO;
					break;
				case 5:
					erro = USUARIO_INVALIDO;
					break;
				case 6:
					erro = SENHA_INVALIDA;
					break;
				case 7:
					erro = NOME_ARQUIVO_INVALIDO;
					break;
				case 8:
					erro = NOME_DIRETORIO_INVALIDO;
					break;
				case 9:
					erro = ARQUIVO_NAO_ENCONTRADO;
					break;
				case 10:
					erro = ERRO_EFETUANDO_DOWNLOAD;
					break;
				case 11:
					erro = ERRO_EFETUANDO_UPLOAD;
					break;
				// Numbers outside 1 to 11, such as "FTP12", fall back to the generic invalid-order
				// code.
				default:
					erro = PEDIDO_INVALIDO;
			}
		} else if (codigo.equals("SDIPIE06")) {
			erro = ERRO_FTP;
		} else if ((codigo.length() >= 7) && codigo.substring(0,7).equals("SDIPIE2")) {
			erro = ARQUIVO_INVALIDO;
		} else {
			erro = PEDIDO_INVALIDO;
		}
		return erro;
	}

	/**
     * Exibe a tela de mensagens de erro, que contem botão de ok, através da classe CSIMessageManager.
     * @param codErro
     * @param msg
     */
    private void exibeMensagemErro(String codErro, String msg){

		// Called from processa with the exception's complement as codErro and its detail as msg.
		// They are shown joined as "complement - detail".
		String titulo = MensagensPDV.getDescricao("ERRO_TITULO_JANELA");
		String labelBtOk = MensagensPDV.getDescricao("BT_OK");

		// The image base URL is set statically on CSIMessageManager before the dialog instance is
		// created.
		CSIMessageManager.setUrlBase(ParametrosGeraisPDV.getConstante("URL_IMAGES").getDescricao());
		CSIMessageManager telaMensagem = new CSIMessageManager();

		String mensagemErro = msg;

		String strTelaErroFechaComEntra        = ParametrosGeraisPDV.getConstante("TELA_ERRO_FECHA_COM_ENTRA").getDescricao();
		String strTempoEsperaFecharTelaErro    = ParametrosGeraisPDV.getConstante("TEMPO_ESPERA_FECHAR_TELA_ERRO").getDescricao();

		boolean telaErroFechaComEntra;
		int tempoEsperaFecharTelaErro = 0;

		// Only a case-insensitive "false" turns off close-with-Enter. Any other value, including
		// an unexpected word, keeps it on.
		if (strTelaErroFechaComEntra.equalsIgnoreCase("false") ) {
		    telaErroFechaComEntra = false;
		} else {
		    telaErroFechaComEntra = true;
		}

		try {
		    // The timeout defaults to 10 when the parameter is absent or not an integer. For
		    // example, "abc" logs a debug line and uses 10. The value is used only by the timed
		    // dialog.
		    if (strTempoEsperaFecharTelaErro != null) {
		        tempoEsperaFecharTelaErro = Integer
		            .parseInt(strTempoEsperaFecharTelaErro);
		    } else {
		        tempoEsperaFecharTelaErro = 10;
		    }
		} catch (java.lang.NumberFormatException e) {
		    CSIDebug.println("MicBuscaPedidoSDI::exibeMensagemErro -> Campo TEMPO_ESPERA_FECHAR_TELA_ERRO do arquivo de parametros esta errado.");
		    tempoEsperaFecharTelaErro = 10;
		}

		// With close-with-Enter, the dialog waits for the OK button. Otherwise the four-argument
		// overload also receives the timeout.
		if (telaErroFechaComEntra) {
		    telaMensagem.mostraMensagemErro(codErro+" - "+mensagemErro,
		                                    titulo,
		                                    labelBtOk);
		} else {
		    telaMensagem.mostraMensagemErro(codErro+" - "+mensagemErro,
				                        titulo,
		                                labelBtOk,
		                                tempoEsperaFecharTelaErro);
		}
    }

    /**
	 * Valida o número de itens com SN em um pedido, que não pode passar
	 * do valor do parâmetro NUMERO_ITENS_COM_SN_POR_CUPOM.
	 * @param componente
	 * @param pedidoVenda
	 * @return boolean 
	 */
    public boolean validaQuantItensComSNPedido(Componente componente, PedidoVenda pedidoVenda) throws ExcecaoP2k {
       // Returns true when the number of order items whose product type equals TIPO_PRODUTO stays
       // within NUMERO_ITENS_COM_SN_POR_CUPOM. It returns false on the first item over the limit,
       // or when an item has no code. Lookup failures are reported and rethrown to processa.
       String codigo;
       ControladorPerifericos control = componente.getPerifericos();
       boolean isValido = true;

       //---------------------Finaliza se a condicao for atingida----------
       //O vetor de itens deve ser maior que o valor bruto parametrizado
       //para a cancelar o pedido ja que sendo menor nao a necessidade 
       //de validar o numero de itens esperado
       Vector itens = pedidoVenda.getItens().elementosOrdenados();
       // The limit defaults to 4 when the parameter is missing or not an integer, and no operator
       // message is shown in that case.
       int numeroItensComSNPorCupom = 4;
       try {
    	   numeroItensComSNPorCupom = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUMERO_ITENS_COM_SN_POR_CUPOM"));
       } catch (Exception e) {
		   // Sem exibição de mensagem para o operador
    	   numeroItensComSNPorCupom = 4;
       }
       
       // If there are no more items than the limit, no item can exceed it. For example, 3 items
       // with a limit of 4 return true without any product lookup.
       if (itens.size() <= numeroItensComSNPorCupom) return isValido;
       //------------------------------------------------------------------
       
       int quantItensComSNPedido = 0;
       
       // Items are taken in the order returned by elementosOrdenados, and counting stops at the
       // first item that exceeds the limit.
       for (int i = 0; i < itens.size(); i++) {
          Produto prod = null;

          ItemPedido itemPed = (ItemPedido) itens.elementAt(i);
          ItemTransacao item = itemPed.getItem();

          boolean buscaPorCodigoAutomacao = false;
          // A non-empty external code is preferred. Otherwise the automation code is used and the
          // lookup switches to the automation-code path.
          codigo = item.getProduto().getCodigoExterno();
          if ((codigo != null) && (codigo.length() > 0)) {
             buscaPorCodigoAutomacao = false;
          } else {
             codigo = item.getProduto().getCodigoAutomacao();
             buscaPorCodigoAutomacao = true;
          }
          //remove os zeros o esquerda do cod aut
          if (buscaPorCodigoAutomacao) {
             // Strips leading zeros from the automation code. For example, "0007891234" becomes
             // "7891234".
             if ((codigo != null) && (codigo.length() > 0)) {
                int cont = 0;
                while (codigo.charAt(cont) == '0') {
                   cont++;
                }
                codigo = codigo.substring(cont);
             }
          }

          CodAutomacao codAut = null;
          ConcentradorCadastrosComponente ccc = null;

          // Only a null code is rejected here: the error is reported with "ERRO11" and the method
          // returns false.
          if (codigo == null) {
              TransacaoErroRN transacaoErro =
                      TransacaoErroRN.getTransacao("Produto Inv\u00e1lido",
                                new ExcecaoCodigoInvalido(), componente.getEstadoMacroOperacao(),
                          new String[]{getClass().getName()},
                          getNumeroTransacao(componente), 
                          componente.getConfiguracao().getNumeroComponente(),
                          componente.getConfiguracao().getCodigoLoja());
              componente.trataExcecaoMic(transacaoErro, "ERRO11");
              return false;
          }
          
          if (buscaPorCodigoAutomacao) {
             try {
                // Drops the last character before building the CodAutomacao. For example,
                // "7891234" becomes "789123". If the constructor throws, codAut stays null.
                codAut = new CodAutomacao(codigo.substring(0, codigo.length() - 1));
             } catch (ExcecaoCodigoInvalido e) { }
          }
          
          ccc = componente.getConcentradorCadastros();

          try {
                 // Each lookup runs inside its own transaction on the product database. The
                 // transaction is committed on success and rolled back on every catch path.
                 ccc.getCadastroBancoProdutos().beginTransaction(6);
                 if (buscaPorCodigoAutomacao) {
                	 prod = ccc.getCadastroProduto().buscaPorCodAutomacaoPDV(codAut);
                 } else {
                	 prod = ccc.getCadastroProduto().buscaPorCodigoExterno(codigo.trim());
                 }
                 ccc.getCadastroBancoProdutos().commitTransaction();                 
          } catch (ExcecaoObjetoInexistente e) {
          	// Not found locally: the transaction is rolled back first, ignoring rollback failures,
          	// before any fallback is tried.
          	try {
          		ccc.getCadastroBancoProdutos().rollbackTransaction();
          	} catch (ExcecaoLocal ele) { 
          		// Não é preciso recuperar através de rollback
          	}
                  	
          	try {
	    		// new Boolean(String) is true only for a case-insensitive "true". With an
	    		// automation code and CONSULTA_PRODUTO_EP on, the remote lookup uses the
	    		// CodAutomacao.
	    		if (buscaPorCodigoAutomacao && new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue()) {
	    			prod = buscaProdutoRemoto(componente, codAut);
	    		} else if (buscaPorCodigoAutomacao || (!new Boolean(ParametrosGeraisPDV.getDescricao("CONSULTA_PRODUTO_EP")).booleanValue())) {
					try {
						control.limpaDisplay("Operador");
						control.esperaVolta(MensagensPDV.getDescricao("CONSIT02"), 
								MensagensPDV.getDescricao("PDV07"), 
								"ZZZZZZZZZZZZZZ");
					} catch (ExcecaoNaoLocal ex) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido no Display", ex.getExcecaoOriginal(),
								componente.getEstadoMacroOperacao(),
								new String[]{getClass().getName()},
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO2");
					}
					
					// This throw lands in the inner catch just below, which clears and shows
					// CONSIT02 again before rethrowing to the caller.
					throw e;
	    		} else {
	    			// The only path left is an external code with CONSULTA_PRODUTO_EP on, which
	    			// queries the remote service by the trimmed code.
	    			prod = buscaProdutoRemoto(componente, codigo.trim());
	    		}
          	}
          	catch (ExcecaoObjetoInexistente ei) {
				try {
					control.limpaDisplay("Operador");
					control.esperaVolta(MensagensPDV.getDescricao("CONSIT02"), 
							MensagensPDV.getDescricao("PDV07"), 
							"ZZZZZZZZZZZZZZ");
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display", ex.getExcecaoOriginal(),
							componente.getEstadoMacroOperacao(),
							new String[]{getClass().getName()},
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO2");
				}

				// Rethrows the original local not-found exception rather than the remote one, so
				// the caller always sees the first failure.
				throw e;
          	}
          } catch (ExcecaoLocal e) {
          	// Database failures are rolled back, reported with "ERRO12" and rethrown. processa
          	// then returns 1 through its ExcecaoP2k catch.
          	try {
          		ccc.getCadastroBancoProdutos().rollbackTransaction();
          	} catch (Exception ele) { }

              TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao(
                  "Erro no acesso ao banco de produtos", e, 
                  componente.getEstadoMacroOperacao(),
                  new String[]{getClass().getName()},
                  getNumeroTransacao(componente),
                  componente.getConfiguracao().getNumeroComponente(),
                  componente.getConfiguracao().getCodigoLoja());
              componente.trataExcecaoMic(transacaoErroBd, "ERRO12");
              throw e;
          } catch (ExcecaoNaoLocal e) {
          	try {
          		ccc.getCadastroBancoProdutos().rollbackTransaction();
          	} catch (Exception ele) { }

              TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao(
                  "Erro no acesso ao banco de produtos", e, 
                  componente.getEstadoMacroOperacao(),
                  new String[]{getClass().getName()},
                  getNumeroTransacao(componente),
                  componente.getConfiguracao().getNumeroComponente(),
                  componente.getConfiguracao().getCodigoLoja());
              componente.trataExcecaoMic(transacaoErroBd, "ERRO12");
              throw e;
          }
          
          if (prod != null) {
          	// a validação será feita somente se for um produto que possui SN.
          	if (prod.getChaveTipoProduto().equals(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO))) {
          		quantItensComSNPedido++;
          		// For example, with a limit of 4, the fifth matching product sets the result to
          		// false and ends the loop.
          		if (quantItensComSNPedido > numeroItensComSNPorCupom) {
          			isValido = false;
          			break;
          		}
          	}
          }
       }

       return isValido;
    }

	/**
	 * @param componente
	 * @param codigo
	 * @return
	 */
	private Produto buscaProdutoRemoto(Componente componente, String codigo) throws ExcecaoObjetoInexistente {
		// Remote product lookup by plain code. It shows PDV83, sends a full-consultation request
		// to the IP_EP and PORTA_EP service with the TIMEOUT parameter as its limit, and turns any
		// failure or null product into ExcecaoObjetoInexistente.
		Produto prod = null;
		try {
			componente.getPerifericos().limpaDisplay("Operador");
			componente.getPerifericos().imprimeDisplayOperador(
					MensagensPDV.getDescricao("PDV83"), "");
			String ip = ParametrosGeraisPDV.getDescricao(IP_EP);
			String porta = ParametrosGeraisPDV.getDescricao(PORTA_EP);
			// A missing or non-numeric TIMEOUT makes parseLong throw, and the catch below reports
			// that as a missing product too.
			long timeout = Long.parseLong(
				ParametrosGeraisPDV.getDescricao("TIMEOUT")
			);
			MensagemSolicitacaoProduto mensagemSolicitacao = 
				new MensagemSolicitacaoProduto(codigo, 
				componente.getConfiguracao().getCodigoLoja(),
				MensagemSolicitacaoProduto.CONSULTA_CHEIA);
			RespostaSolicitacaoProduto respostaSolicitacaoProduto =
				(RespostaSolicitacaoProduto)
					(SyncEnviaMensagem.enviaMensagemImediata(
						mensagemSolicitacao, 
						new Servico(new Host(ip), porta), 
						timeout
					)
				);
			// The cast expects a RespostaSolicitacaoProduto. Any other response type fails the
			// cast, and the catch reports it as not found.
			prod = respostaSolicitacaoProduto.getProduto();
		} catch (Exception e) {
			// qualquer falha na consulta remota é tratada como produto inexistente
			throw new ExcecaoObjetoInexistente();
		}
		
		// Even a successful exchange that returns no product is signalled as missing, so callers
		// never receive null.
		if (prod == null) throw new ExcecaoObjetoInexistente();
		return prod;
	}
	
	//////////////////////////////////////
	// Método buscaProduto (sobrecarga) //
	//////////////////////////////////////

	/**
	 * Este método efetua a busca do produto através do código de automação utilizando o cadastro de produtos Remoto.
	 * @param componente
	 * @param codigo
	 * @return Produto
	 * @throws ExcecaoObjetoInexistente
	 */
	private Produto buscaProdutoRemoto(Componente componente, CodAutomacao codigo) throws ExcecaoObjetoInexistente {
		// Same lookup as the String overload, but the request carries a CodAutomacao.
		// validaQuantItensComSNPedido uses it when the item was identified by automation code.
		Produto prod = null;
		try {
			componente.getPerifericos().limpaDisplay("Operador");
			componente.getPerifericos().imprimeDisplayOperador(
				MensagensPDV.getDescricao("PDV83"), ""
			);

			String ip = ParametrosGeraisPDV.getDescricao(IP_EP);
			String porta = ParametrosGeraisPDV.getDescricao(PORTA_EP);
			long timeout = Long.parseLong(
				ParametrosGeraisPDV.getDescricao("TIMEOUT")
			);

			// Envia mensagem de solicitacao de produto			
			MensagemSolicitacaoProduto mensagemSolicitacao = 
				new MensagemSolicitacaoProduto(codigo, 
				componente.getConfiguracao().getCodigoLoja(),
				MensagemSolicitacaoProduto.CONSULTA_CHEIA);

			// Blocks until the service answers or the timeout expires. A timeout or communication
			// error falls into the catch and becomes ExcecaoObjetoInexistente.
			RespostaSolicitacaoProduto
				respostaSolicitacaoProduto = (RespostaSolicitacaoProduto)
					SyncEnviaMensagem.enviaMensagemImediata(mensagemSolicitacao,
							new Servico(new Host(ip), porta), timeout);				
			prod = respostaSolicitacaoProduto.getProduto();					
		} catch (Exception e) {
			// qualquer falha na consulta remota é tratada como produto inexistente
			throw new ExcecaoObjetoInexistente();
		}
		
		// A null product is reported the same way as a failed exchange.
		if (prod == null) throw new ExcecaoObjetoInexistente();
		return prod;
	}
}
