/*
 * Retrieves a pending order from the remote order service, using the order number held in
 * GerenciadorCMOS, and checks its number, check digit and store. It then either rejects the order
 * or runs an optional quantity audit with the operator. Finally it queues state-transition events
 * (ENTREGA, one ENTRA per item, TOTAL) in the CMOS event queue, so later states feed the order
 * into the sale. GerenciadorCMOS carries the shared state: the order itself, the client
 * identification, the cancellation-flow flag and its error flag, and the list of item strings.
 * When an audit fails, criaTransacaoAuditoria records it in the transaction database, and
 * exibeMensagemDisplayVoltaDuasLinhas holds an error message on screen until VOLTA is pressed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.managers.GerenciadorBuscaPedido;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CalculadorDigito;
import com.fensaro.info.mensagens.resgatePedido.MensagemRespostaPedidoPapaFila;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.InfoItemProdutos;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ExcecaoPedidoInvalido;
import com.fensaro.info.transacoes.venda.TransLogAuditoria;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Micro-operation whose entry point is processa; the other methods are helpers it calls, except
 * refinaErro, which stands alone here.
 */
public class MicResgataPedidoPapaFila extends MicroOperacao
{
    /**
     * Error codes handed to ExcecaoPedidoInvalido or returned by refinaErro; every coded
     * ExcecaoPedidoInvalido raised in this class carries PEDIDO_INVALIDO.
     */
    private static final String PEDIDO_INVALIDO         = "TRVE13";
    private static final String PEDIDO_PAGO             = "TRVE17";
    private static final String PEDIDO_EM_PROCESSAMENTO = "TRVE22";
    /**
     * Keys resolved through MensagensPDV.getDescricao to get the text shown on the operator
     * display or in esperaVolta.
     */
    protected static final String ERRO_PAPA_FILA_RECEBIMENTO = "PDV1125";
    protected static final String CODIGO_PAPA_FILA_INEXISTENTE = "PAPA_FILA_NAO_ENCONTRADO";
    protected static final String ERRO_AUDITORIA_NAO_CONFIRMADA = "ERRO_AUDITORIA_NAO_CONFIRMADA";
    protected static final String ERRO_REFACA_AUDITORIA = "ERRO_REFACA_AUDITORIA";
    protected static final String MSG_AUDITORIA_QUANTIDADE = "PDV1126";
    private static final String PEDIDO_JA_RESGATADO     = "PDV1122";
    private static final String ERRO_COMUNICACAO        = "TRVE21";
    private static final String PEDIDO_INEXISTENTE      = "TRVE20";
    /**
     * Parameter names read through ParametrosGeraisPDV.getDescricao to find the host and port
     * passed to GerenciadorBuscaPedido.getMyInstance.
     */
    private static final String IP_SERVIDOR_CONSULTA    = "IP_SERVIDOR_CONSULTA";
    private static final String PORTA_SERVIDOR_CONSULTA = "PORTA_SERVIDOR_CONSULTA";
    
    /**
     * Returns 2 for a non-PDV component, an order not found, a type 2 order, any exception during
     * retrieval, or when nothing is pending during the cancellation flow. It returns 0 when
     * nothing is pending outside that flow. Other paths return 1 or whatever resposta holds at the
     * end.
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao)
    {
        CSIDebug.println("MicRecuperaPedidoSDI.processa - INICIO");
        
        PDV pdv = null;
        ControladorPerifericos control = null;
        GerenciadorCMOS cmos = null;
        boolean solicitaAutorizacao = false;
        
        // Only a PDV gives access to the peripherals and CMOS; any other component is reported
        // through trataExcecaoMic and the method returns 2.
        if (componente instanceof PDV)
        {
            pdv = (PDV) componente;
        }
        else
        {
            TransacaoErroDadoInvalido transacaoErro =
               TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                                      new ExcecaoObjetoInvalido("EX13"),
                                                      componente.getEstadoMacroOperacao(),
                                                      new String[] { this.getClass().getName()},
                                                      this.getNumeroTransacao(componente),
                                                      componente.getConfiguracao().getNumeroComponente(),
                                                      componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
                  
            return 2;
        }

        control = pdv.getPerifericos();
        cmos = (GerenciadorCMOS) control.getCmos();
        // The error flag is cleared on every call, so a true value afterwards only reflects a
        // failure in this run; a failure to clear it is ignored.
        try {
			cmos.setErroFluxoCancelamentoPedidosPapaFila(false);
		} catch (ExcecaoNaoLocal e2) {
			
		}
         
        // Retrieval runs only when CMOS holds a pending order and the client identification is
        // null or empty; otherwise control goes to the else at the end of the method.
        if((cmos.getPedidoPapaFila() != null) && ((cmos.getIdentificacaoCliente() == null) || (cmos.getIdentificacaoCliente().equals(""))))
        {
        	String loja = componente.getConfiguracao().getCodigoLoja();
            String numComponente = componente.getConfiguracao().getNumeroComponente();
            PedidoPapaFila pedidoPapaFila = null;
            boolean auditoriaTipo2 = false;
            String erro = "";
            

	        int resposta = 0;
	        
	        try
	        {
	            // The sold-item counter is reset before the order is fetched, even if the fetch
	            // then fails.
	            cmos.setContadorItensVendidos(0);
	            
	            String ipServicoPedido = ParametrosGeraisPDV.getDescricao(IP_SERVIDOR_CONSULTA);
	            String portaServicoPedido = ParametrosGeraisPDV.getDescricao(PORTA_SERVIDOR_CONSULTA);
	            GerenciadorBuscaPedido service = GerenciadorBuscaPedido.getMyInstance(ipServicoPedido, portaServicoPedido);
	            
	            // The CMOS order's number is sent both as the order number and as the last
	            // argument, along with its type and this PDV's store and component numbers.
	            MensagemRespostaPedidoPapaFila retorno = service.resgataPedidoPapaFila(numComponente, loja,
	            				cmos.getPedidoPapaFila().getNumeroPedido(), cmos.getPedidoPapaFila().getTipoPedidoPapaFila(), cmos.getPedidoPapaFila().getNumeroPedido());
	            
	            pedidoPapaFila = retorno.getPedidoPapaFila();
	            // In the cancellation flow the fetched order replaces the CMOS copy at once, so
	            // CMOS holds the server's version even if validation below fails.
	            if( cmos.getIsFluxoCancelamentoPedidosPapaFila() && pedidoPapaFila != null) {
	            	cmos.setPedidoPapaFila(pedidoPapaFila);
	            }
	            // Order not found: the client identification is cleared and the error flag raised.
	            // Only outside the cancellation flow is the message shown until VOLTA and the
	            // pending order dropped; in that flow the order stays in CMOS.
	            if(retorno.getPedidoPapaFila() == null ) {
	            	try
					{
						cmos.setIdentificacaoCliente(null);
					    cmos.setModoIdentificacaoCliente(null);
					    
						cmos.setErroFluxoCancelamentoPedidosPapaFila(true);						
						if(!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
							control.limpaDisplay("Ambos");			
							exibeMensagemDisplayVoltaDuasLinhas(componente, MensagensPDV.getDescricao(CODIGO_PAPA_FILA_INEXISTENTE), ""); 
							cmos.setPedidoPapaFila(null);
						}
						CSIDebug.println("MicResgataPedidoPapaFila::processa::PapaFila não encontrado.");
				 		return 2;
							
					}catch(ExcecaoNaoLocal e1){
						CSIDebug.println("MicResgataPedidoPapaFila::processa::PapaFila não encontrado. ExcecaoNaoLocal 1 ");
						cmos.setPedidoPapaFila(null);
						return 2;
					}
	            }else  if(retorno.getPedidoPapaFila() != null && (pedidoPapaFila).getTipoPedidoPapaFila() == 2) {
	            	try
					{
						cmos.setIdentificacaoCliente(null);
					    cmos.setModoIdentificacaoCliente(null);
					    
					    control.limpaDisplay("Ambos");			
					    if(!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
					    	exibeMensagemDisplayVoltaDuasLinhas(componente, MensagensPDV.getDescricao(ERRO_PAPA_FILA_RECEBIMENTO), ""); 
					    }	
					    CSIDebug.println("MicResgataPedidoPapaFila::processa::PapaFila não encontrado.");
					    cmos.setPedidoPapaFila(null);
				 		return 2;
							
					}catch(ExcecaoNaoLocal e1){
						cmos.setPedidoPapaFila(null);
						CSIDebug.println("MicResgataPedidoPapaFila::processa::PapaFila não encontrado. ExcecaoNaoLocal 1 ");
						return 2;
					}
	            }
	            
	            // Validation throws ExcecaoPedidoInvalido on any mismatch, which lands in the
	            // catch-all below, so the fetched order is stored in CMOS only after it passes.
	            validaPedidoPapaFila(pedidoPapaFila, cmos.getPedidoPapaFila().getNumeroPedido(), loja);
		        cmos.setPedidoPapaFila(pedidoPapaFila);
	        
	            // Auditoria Papa Fila
		        if (!cmos.getIsFluxoCancelamentoPedidosPapaFila())
		        {
		        	//Iniciando a auditoria
		            if (pedidoPapaFila != null && ((PedidoPapaFilaVenda) pedidoPapaFila).getTipoAuditoria().equalsIgnoreCase("1"))
		            { 
		                // Audit type 1 makes the operator type the order's item count. Counters
		                // survive LIMPA, so for an order of 5 items, typing 4, then LIMPA, then 4
		                // again fails the audit and records typed 4 against expected 5. Typing 5
		                // on any attempt sets resposta to 2 and leaves the loop.
		                int contaVolta = 0;
		                int contaEntra = 0;
		                while(true)
		                {
		                    control.limpaDisplay("Ambos");
		                    control.imprimeDisplayOperador(false, false,
		                                true, "ZZZZZZZZZZZZZZ", 1,
		                                control.getDisplay().getNumColunas() - "ZZZZZZZZZZZZZZ".length(),
		                                "", "", false,
		                                MensagensPDV.getDescricao(MSG_AUDITORIA_QUANTIDADE), 0, 0,
		                                "",new String[] { "VOLTA", "ENTRA", "LIMPA" }, false);
		                            
		                    // Events other than keyboard events are ignored and the prompt is
		                    // redrawn.
		                    EventoDispositivoEntrada evGenerico = control.leDados(new long[] { 1 });
		                    
		                    if (evGenerico instanceof EventoTeclado)
		                    {   
		                        EventoTeclado evTemp = (EventoTeclado) evGenerico;
		                        
		                        int quantidadePedido = ((PedidoPapaFilaVenda) pedidoPapaFila).getQuantidadeItens();
		                        
		                        if (evTemp.getTeclaFinalizadora().equalsIgnoreCase("VOLTA"))
		                        {
		                            // VOLTA presses are counted apart from wrong entries; the
		                            // first one only redraws the prompt, and the second records
		                            // the audit with a typed quantity of 0.
		                            contaVolta++;
		                            if (contaVolta == 2)
		                            {
		                                control.limpaDisplay("Ambos");
		                                control.esperaVolta(MensagensPDV.getDescricao(MicResgataPedidoPapaFila.ERRO_AUDITORIA_NAO_CONFIRMADA), "", "");
		                                return criaTransacaoAuditoria(componente, cmos, 0, quantidadePedido);
		                            }
		                        }
		                        else if (evTemp.getTeclaFinalizadora().equalsIgnoreCase("LIMPA"))
		                        {
		                            continue;
		                        }
		                        else if (evTemp.getTeclaFinalizadora().equalsIgnoreCase("ENTRA"))
		                        { 
		                            String quantDigitada =  evTemp.getStringLida();
		                            int numCaracteres =  evTemp.getNumCaracteresDigitados();             
		                            // An empty entry neither counts as a wrong attempt nor reaches
		                            // parseInt.
		                            if (numCaracteres == 0)
		                            {
		                                continue;
		                            }
		                            // Text that is not an integer throws NumberFormatException,
		                            // which the catch-all treats like an order not found.
		                            int quantidadeDigitada = Integer.parseInt(quantDigitada);
		                    
		                            if (quantidadePedido == quantidadeDigitada)
		                            {
		                                resposta = 2; 
		                                break;
		                            }
		                            else
		                            {
		                                contaEntra++;
		                                if (contaEntra == 2)
		                                {
		                                    control.limpaDisplay("Ambos");
		                                    control.esperaVolta(MensagensPDV.getDescricao(MicResgataPedidoPapaFila.ERRO_AUDITORIA_NAO_CONFIRMADA), "", "");
		                                    return criaTransacaoAuditoria(componente, cmos,quantidadeDigitada, quantidadePedido);
		                                }
		                                else
		                                {
		                                    control.limpaDisplay("Ambos");
		                                    control.esperaVolta(MensagensPDV.getDescricao(MicResgataPedidoPapaFila.ERRO_REFACA_AUDITORIA), "", "");
		                                }
		                            }
		                        }
		                    }
		                }
		            }
		            else if (pedidoPapaFila != null && ((PedidoPapaFilaVenda)pedidoPapaFila).getTipoAuditoria().equalsIgnoreCase("2"))
		            { 
		            	// No prompt is shown for audit type 2, but the flag keeps this order's
		            	// items and TOTAL event out of the queue below; the flag is only ever set
		            	// outside the cancellation flow.
		            	auditoriaTipo2 = true;
		            	resposta = 2;
		            }
		            else
		            {
		                resposta = 2;
		            }
		            // Pedido Papa Fila com Entrega
		            if ((pedidoPapaFila.getValorNfp() != null && !pedidoPapaFila.getValorNfp().equals("")) || pedidoPapaFila.getNFPPermiteEdicao().equalsIgnoreCase("S"))
		            {
		            	try
		                {
		                	EventoTransicaoEstado evento = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(), "ENTREGA", "    ");
		                    cmos.incluiElementoFilaEventos(evento);
		                }
		                catch(ExcecaoNaoLocal e)
		                {
		                }
		            }
		        	
		        }
		            // Disparando os Itens do Pedido Para a Venda
                    if (pedidoPapaFila instanceof PedidoPapaFilaVenda && pedidoPapaFila != null && (!auditoriaTipo2 || cmos.getIsFluxoCancelamentoPedidosPapaFila()))
                    {
                        InfoItemProdutos itensProdutoPedido = ((PedidoPapaFilaVenda)pedidoPapaFila).getItensProduto();
                        // Items are copied and sorted by sequential number so the ENTRA events
                        // follow item order; sequence numbers 3, 1, 2 are queued as 1, 2, 3.
                        Vector itens = itensProdutoPedido.elementosOrdenados();
                        //Ordenando pelo numero sequencial do item
                        ArrayList lista = new ArrayList(itens);
                        Collections.sort(lista, new OrdenadorItensPedido());
	                    ArrayList itensPedidoPapaFila = new ArrayList();	                    
                        for(int i = 0; i < lista.size(); i++)
                        {
                            ItemPedido item = (ItemPedido)lista.get(i);
                            
                            String codigoProduto = item.getItem().getProduto().getCodigo();
                            String quantidade = item.getItem().getQuantidade().toString();
                            try
                            {
                                // Each item becomes an ENTRA event whose payload is the product
                                // code and quantity joined by "#", for example "123#2" for product
                                // 123 with a quantity printed as 2.
                                EventoTransicaoEstado evento = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(), "ENTRA",
                                		codigoProduto + "#" + quantidade);
                                cmos.incluiElementoFilaEventos(evento);
                                // In the cancellation flow the same strings are also collected for
                                // CMOS; a failure to queue one item skips it silently and moves on
                                // to the next.
                                if( cmos.getIsFluxoCancelamentoPedidosPapaFila() ) {
                                	itensPedidoPapaFila.add(codigoProduto + "#" + quantidade);
                                }
                            }
                            catch(ExcecaoNaoLocal e)
                            {
                            }                        
                        }
                        // The list is never null, and it can only be non-empty in the cancellation
                        // flow. A cancellation-flow order with no items instead gets status 2,
                        // raises the error flag and makes the result 1.
                        if( itensPedidoPapaFila != null && itensPedidoPapaFila.size() > 0 )  {
                    		cmos.setItensPedidoPapaFila(itensPedidoPapaFila);
                        } else if(cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
                        	PedidoPapaFila pedidoPapaFilaCMOS = cmos.getPedidoPapaFila();
                    		pedidoPapaFilaCMOS.setStatusPapaFila(2);
                    		cmos.setPedidoPapaFila(pedidoPapaFilaCMOS);
                    		resposta = 1;
                    		cmos.setErroFluxoCancelamentoPedidosPapaFila(true);
                        }
                        
                        // Forçando a Totalização Do Cupom
                        if (((PedidoPapaFilaVenda)pedidoPapaFila).getSubtotalizaPDV().equalsIgnoreCase("S") || cmos.getIsFluxoCancelamentoPedidosPapaFila())
                        {
                            try
                            {
                                EventoTransicaoEstado evento = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)eventoTransicao.getSource(), "TOTAL", "    ");
                                cmos.incluiElementoFilaEventos(evento);
                            }
                            catch(ExcecaoNaoLocal e)
                            {
                            }
                        }
                    }
                    
                    // The order is stored with status 0 on every path that gets this far; if
                    // storing fails, the method returns 2.
                    try
                    {
		                pedidoPapaFila.setStatusPapaFila(0);
	        			cmos.setPedidoPapaFila(pedidoPapaFila);
                    }
                    catch(ExcecaoNaoLocal enl)
                    {
                        return 2;
                    }
                    
                    // Pedido sem codigo de cartao do cliente
                   	if(!cmos.getIsFluxoCancelamentoPedidosPapaFila() && (pedidoPapaFila.getClienteCodCartPernambucanas() != null && pedidoPapaFila.getClienteCodCartPernambucanas().trim().equals("0") || pedidoPapaFila.getClienteCodCartPernambucanas().trim().equals("")))
                    {
                   		return 1;
                    }
	            }
	            catch(Exception e)
	            {
                	try
					{
						cmos.setIdentificacaoCliente(null);
					    cmos.setModoIdentificacaoCliente(null);
				    	
					    cmos.setErroFluxoCancelamentoPedidosPapaFila(true);
					    if(!cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
						    cmos.setPedidoPapaFila(null);
						    control.limpaDisplay("Ambos");	
						    exibeMensagemDisplayVoltaDuasLinhas(componente, MensagensPDV.getDescricao(CODIGO_PAPA_FILA_INEXISTENTE), "");
					    }  
					    CSIDebug.println("MicResgataPedidoPapaFila::processa::PapaFila não encontrado.");
				 		return 2;
							
					}catch(ExcecaoNaoLocal e1){
						CSIDebug.println("MicResgataPedidoPapaFila::processa::PapaFila não encontrado. ExcecaoNaoLocal 2");
						return 2;
					}
	            }
	            // resposta is 2 after a passed or skipped audit outside the cancellation flow. In
	            // that flow it is 1 when the order had no items and stays 0 when items were
	            // queued.
	            return resposta;
	        }
	        else
	        {
	        	// Nothing pending or a client already identified: 2 during the cancellation flow,
	        	// 0 otherwise.
	        	if(cmos.getIsFluxoCancelamentoPedidosPapaFila()) {
	        		return 2;
	        	} else {
		        	return 0;
	        	}
	        }
    }
    
    /**
     * Writes a TransLogAuditoria row inside a database transaction, with the expected quantity as
     * the original value and the typed quantity as the altered one. On commit it sets order status
     * 1, stores the row's key in CMOS and returns 1; on any caught failure it returns 2.
     */
    private int criaTransacaoAuditoria(Componente componente, GerenciadorCMOS cmos, int quantidadeDig, int quantidadePedido)
    {
        int resposta = 0;
        int cont = 0;
        // The CMOS event-transaction counter is recorded as the row's active sequence number.
        cont = cmos.getContadorEventoTransacao();
        String loja = componente.getConfiguracao().getCodigoLoja();
        PedidoPapaFilaVenda pedidoPapaFila = (PedidoPapaFilaVenda) cmos.getPedidoPapaFila();
        CADBancoTransacoes cadBanco = null;
        TLog cadTransacoes = null;
        
        try
        {
           ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
           cadBanco = concentrador.getCadastroBancoTransacoes();
           cadBanco.beginTransaction(7);
           cadTransacoes = concentrador.getCadastroTransacoes();
           // The transaction number comes from the per-store identifier, parsed as an int.
           int numTrans = Integer.parseInt(cadTransacoes.getIdentificadorPorLoja(loja));
           String numComp = componente.getConfiguracao().getNumeroComponente();
           Data dataTrans = new Data();
           
           // The component's movement date object is given the current clock time; the row itself
           // is stamped with dataTrans.
           Data dataMov = componente.getDataMovimento();
           dataMov.setHora(dataTrans.getHora());
           Usuario operTrans = cmos.getOperador();
           
           CSIDebug.println("##MicResgataPedidoPapaFila:: criaTransacaoAuditoria processa -> Vai criar uma TransVendaComPedidoExtensivel");
           CSIDebug.println("##MicResgataPedidoPapaFila:: criaTransacaoAuditoria -> Id Funcionario->"+cmos.getIdFuncionario());
           
           TransLogAuditoria transLog = new TransLogAuditoria();
           transLog.setNumero(numTrans);
           transLog.setNumeroPDV(numComp);
           transLog.setData(dataTrans);
           transLog.setCodigoLoja(loja);
           transLog.setCodigoUsuarioAuditoria(operTrans.getCodigo());
           transLog.setNumSeqAtiva(cont);
           transLog.setData(dataTrans);
           transLog.setTipoOperacao(7);
           // The module field joins the row's key string and the order's operator code with a
           // comma.
           transLog.setModulo(transLog.getChaveString() + "," + pedidoPapaFila.getCodigoOperador());
           transLog.setCampo("1");
           // For an order of 5 items with 4 typed twice, the row stores original "5" and altered
           // "4"; after two VOLTA presses, the altered value is "0".
           transLog.setValorOriginal(quantidadePedido + "");
           transLog.setValorAlterado(quantidadeDig + "");
              
           cadTransacoes.inclui(transLog);
           cadBanco.commitTransaction();
           
           // Status and key are set only after the commit, so a failed write leaves the CMOS order
           // untouched.
           pedidoPapaFila.setStatusPapaFila(1); 
           cmos.setPedidoPapaFila(pedidoPapaFila);
           
           ChaveTransacao chaveTrans = (ChaveTransacao) transLog.getChave();
           cmos.setChavePedidoPapaFila(chaveTrans);
           resposta = 1;
        }
        catch(ExcecaoCADFatal e)
        {
            CSIDebug.println("MicCriaTransVendaComPedido :: ExcecaoCADFatal :: Erro no Acesso ao Bd de Transações");
            try
                    {
                        cmos.setCodigoProduto(null);
                        cadBanco.rollbackTransaction();
                    }
                    catch(Exception ex)
                    {
                    }
                    TransacaoErroBd transacaoErro =
                    TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                                                 e,
                                                                                       componente.getEstadoMacroOperacao(),
                                                 new String[] { this.getClass().getName()},
                                                 componente.getNumeroTransacao(),
                                                                                       componente.getConfiguracao().getNumeroComponente(),
                                                                                       componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            resposta = 2;
        }
        catch(ExcecaoErroCAD ecad)
        {
            CSIDebug.println("MicCriaTransVendaComPedido :: ExcecaoErroCAD :: Erro no Acesso ao Bd de Transações");
            try
            {
                cmos.setCodigoProduto(null);
                cadBanco.rollbackTransaction();
            }
            catch(Exception ex)
            {
            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                                             ecad,
                                                                                   componente.getEstadoMacroOperacao(),
                                             new String[] { this.getClass().getName()},
                                             componente.getNumeroTransacao(),
                                                                                   componente.getConfiguracao().getNumeroComponente(),
                                                                                   componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            resposta = 2;
        }
        catch(ExcecaoLocal e)
        {
            try
                    {
                        cadBanco.rollbackTransaction();
                    }
                    catch(Exception ex)
            {
            }
            TransacaoErroBd transacaoErro =
                TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",
                                             e,
                                                                                   componente.getEstadoMacroOperacao(),
                                             new String[] { this.getClass().getName()},
                                             componente.getNumeroTransacao(),
                                                                                   componente.getConfiguracao().getNumeroComponente(),
                                                                                   componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO13");
                    resposta = 2;
        }
        catch(ExcecaoNaoLocal e)
        {
            resposta = 2;
        }
        return resposta;
    }
    
	/**
	 * Shows two lines and loops until the operator presses VOLTA; any other key redraws the same
	 * text. A peripheral error is reported with "ERRO9" and makes the result false, but the loop
	 * still goes on until VOLTA arrives.
	 */
	private boolean exibeMensagemDisplayVoltaDuasLinhas(Componente componente, String msg1, String msg2)
	{		
		ControladorPerifericos control = componente.getPerifericos();
		boolean retorno = true;
		boolean continua = true;
		EventoTeclado ev = null;
		while (continua){

	        try
	        {
	            control.limpaDisplay("Operador");
				
				control.imprimeDisplayOperador(msg1, "", 0, 0);
				control.imprimeDisplayOperador(msg2, "", 1, 0);
				
				ev = (EventoTeclado) control.leDados(new long[] { 1 });	
				
				if( ev.getTeclaFinalizadora().equals("VOLTA") ){
					continua = false;
					control.limpaDisplay("Operador");
				}
				
	        }
	        catch (ExcecaoNaoLocal e)
	        {	            
	            TransacaoErroPerifericos transacaoErro =
	                TransacaoErroPerifericos.getTransacao(
	                    "Erro ocorrido no Display ou Teclado",
	                    e,
	                    componente.getEstadoMacroOperacao(),
	                    new String[]
	                    { this.getClass().getName()}, this.getNumeroTransacao(componente),
	                    componente.getConfiguracao().getNumeroComponente(),
	                    componente.getConfiguracao().getCodigoLoja());

	            componente.trataExcecaoMic(transacaoErro, "ERRO9");
				retorno = false;
	        }	
		}
		return retorno;
	}
    
    /**
     * Parses the code as an int: 1, 2, 3, 4 and 6 map to their constants, and any other number,
     * such as 5, maps to PEDIDO_INVALIDO. Text that is not a number throws NumberFormatException
     * to the caller.
     */
    public String refinaErro(String codigo)
    {
       int numErro = Integer.parseInt(codigo);
       String erro;
       switch (numErro)
       {
          case 1:
             erro = PEDIDO_INEXISTENTE;
             break;
          case 2:
             erro = PEDIDO_PAGO;
             break;
          case 3:
             erro = PEDIDO_INVALIDO;
             break;
          case 4:
             erro = PEDIDO_EM_PROCESSAMENTO;
             break;
          case 6:
             erro = ERRO_COMUNICACAO;
             break;
          default:
             erro = PEDIDO_INVALIDO;
       }
       return erro;
    }
    
    /**
     * A null order or number raises ExcecaoPedidoInvalido without a code. Otherwise the order
     * number, its last digit and the store must all match, and any mismatch or unparsable value
     * raises it with PEDIDO_INVALIDO.
     */
    public final void validaPedidoPapaFila(PedidoPapaFila pedidoPapaFila, String numPedido, String loja) throws ExcecaoPedidoInvalido
    {
        CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - INICIO");
        CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - pedidoPapaFila  = " + pedidoPapaFila);
        CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - numPedido  = " + numPedido);

        if(pedidoPapaFila != null && numPedido != null)
        {
            String numeroTemp = "";
            
            long numeroParam  = 0;

            long numeroCMOS 	= 0;

            try
            {
            	// The numbers are compared as longs, so leading zeros do not matter: "00123"
            	// matches "123". An empty number fails in parseLong before the substring calls can
            	// run.
            	numeroTemp = pedidoPapaFila.getNumeroPedido().trim();
            	
                numeroCMOS = Long.parseLong(numPedido);
                
                numeroParam = Long.parseLong(numeroTemp);
                CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - pedidoVenda.getNumeroPedido() = " + pedidoPapaFila.getNumeroPedido());
                if(numeroCMOS != numeroParam )
                {
                    CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - pedidoVenda.getNumeroPedido() = " + pedidoPapaFila.getNumeroPedido());
                    CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - numero pedido lido = " + numeroCMOS);
                    throw new ExcecaoPedidoInvalido(MicResgataPedidoPapaFila.PEDIDO_INVALIDO);
                } 
                // The last character is the check digit; for "12345", "5" must equal what
                // CalculadorDigito.calculaDigito returns for "1234" under "EAN13".
                String digitoXml = numeroTemp.substring(numeroTemp.trim().length()-1,
                		numeroTemp.trim().length());
                
                String papaFilaSemDigito = numeroTemp.trim().substring(0,
                		numeroTemp.trim().length()-1 );
                String digito = CalculadorDigito.calculaDigito(papaFilaSemDigito,
                        "EAN13");
                
                if (!digitoXml.equals(digito))
                {
                	CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - pedidoVenda.getNumeroPedido() = " + pedidoPapaFila.getNumeroPedido());
                    CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - numero pedido lido = " + numeroCMOS);
                    throw new ExcecaoPedidoInvalido(MicResgataPedidoPapaFila.PEDIDO_INVALIDO);
                }
                
                
            }
            catch(NumberFormatException e)
            {
            	CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - catch pedidoVenda.getNumeroPedido() = " + pedidoPapaFila.getNumeroPedido());
                CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - catch numero pedido lido/digitado = " + numeroCMOS);
                throw new ExcecaoPedidoInvalido(MicResgataPedidoPapaFila.PEDIDO_INVALIDO);                
            }
            long numLoja = 0;
            try
            {
                // The store codes are also compared as numbers, so "012" matches "12"; a
                // non-numeric code on either side counts as invalid.
                numLoja = Long.parseLong(loja);
                if(Long.parseLong(pedidoPapaFila.getCodigoLoja()) != numLoja )
                {
                	CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - pedidoVenda.getCodigoLoja() = " + pedidoPapaFila.getCodigoLoja());
                    CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - loja do componente = " + numLoja);
                    throw new ExcecaoPedidoInvalido(MicResgataPedidoPapaFila.PEDIDO_INVALIDO);
                } 
            }
            catch(NumberFormatException e)
            {
            	CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - catch pedidoVenda.getCodigoLoja() = " + pedidoPapaFila.getCodigoLoja());
                CSIDebug.println(" MicResgataPedidoPapaFila.validaPedido - catch loja do componente = " + numLoja);
                throw new ExcecaoPedidoInvalido(MicResgataPedidoPapaFila.PEDIDO_INVALIDO);                
            }
        }
        else
        {
            throw new ExcecaoPedidoInvalido();
        }
    }
    
    /**
     * Orders ItemPedido objects by ascending sequential number; a null or non-ItemPedido argument
     * compares as equal to anything, leaving it unordered.
     */
    private class OrdenadorItensPedido implements Comparator
    {
        public int compare(Object item1, Object item2)
        {
            if(!((item1 != null && item1 instanceof ItemPedido) && (item2 != null && item2 instanceof ItemPedido)))
            {
                return 0;
            }
            
            int sequencialItem1 = ((ItemPedido)item1).getItem().getNumeroSequencial();
                        
            int sequencialItem2 = ((ItemPedido)item2).getItem().getNumeroSequencial();
            
            
            if(sequencialItem1 > sequencialItem2)
            {
                return 1;
            }
            else if(sequencialItem1 < sequencialItem2)
            {
                return -1;
            }
            
            return 0;
        }
    }
}
