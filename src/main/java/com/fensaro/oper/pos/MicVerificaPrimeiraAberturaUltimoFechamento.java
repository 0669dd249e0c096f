package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.mensagens.epSc.MensagemCancelamentoPedidoPapaFila;
import com.fensaro.info.mensagens.epSc.RespostaMensagemCancelamentoPedidoPapaFila;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.analisadores.pedido.AnalisadorInformacoesPedidoPapaFila;

/**
 * Micro oper que verifica se e a primeira abertura do dia ou ultimo fechamento do dia.
 * <br> Eh feita a consulta ao SC para retornar se existem pedidos ou nao para serem cancelados. <br><br>
 * Baseado no retorno do SC eh carregada a CMOS com as informacoes dos possiveis pedidos
 * para chamada das MicroOperacoes a seguir.
 */
public class MicVerificaPrimeiraAberturaUltimoFechamento extends MicroOperacao{
  
  /***
   * Erro ocorre na comunicacao com o servidor.
   */
  private static final String  MSG_ERRO_COMUNIC_SERVIDOR = "MSG_ERRO_COMUNIC_SERVIDOR";
	
  /**
   * Returns 0 when the SC reports orders to cancel and at least one was loaded into the CMOS, 2 on
   * cast failure or an unreadable maximum order count, and 1 in every other case, including
   * offline, not a PDV, no SC response and no orders.
   */
  public int processa(Componente componente, 
          EventoTransicaoEstado evento, 
          ParametroMacroOperacao macroOperacao)
          throws ExcecaoNaoLocal{
    
    PDV pdv = null;

    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorImpressoraPDV gerImpressora = control.getGerenciadorImpressora();
    GerenciadorCMOS cmos = null;
    
    String ufLoja="";
    ufLoja = componente.getConfiguracao().getLoja().getEndereco().getUF();
    // When the order-cancellation feature is not available for the store's state, the check ends
    // at once with 1, before any cast or SC query.
    if (!AnalisadorInformacoesPedidoPapaFila.getInstance().verificaDisponibilidadeFuncao(ufLoja))
        return 1;
        
    if (componente instanceof PDV) {
      pdv = (PDV) componente;
    } else {
      TransacaoErroDadoInvalido transacaoErro = 
        TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
            new ExcecaoObjetoInvalido("EX13"),
            componente.getEstadoMacroOperacao(),
            new String[]{getClass().getName()},
            getNumeroTransacao(componente),
            componente.getConfiguracao().getNumeroComponente(),
            componente.getConfiguracao().getCodigoLoja());

      // The component is not a PDV, so the error is reported without an error code and the flow
      // leaves through exit 2.
      componente.trataExcecaoMic(transacaoErro);
      return 2;
    }
    
    try{
      // The CMOS must be a GerenciadorCMOS; any other type is reported with ERRO18 and exit 2.
      cmos = (GerenciadorCMOS) control.getCmos();
    }catch(ClassCastException e){
      TransacaoErroDadoInvalido transacaoErro = 
        TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), 
            componente.getEstadoMacroOperacao(), 
            new String[]{getClass().getName()}, getNumeroTransacao(componente), 
            componente.getConfiguracao().getNumeroComponente(), 
            componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      return 2;
    }
    
    /**
     * Verifica se o aplicativo esta online com o SP.
     */
    
    if(AnalisadorInformacoesPedidoPapaFila.getInstance().isPDVOnline(componente)) {
        CSIDebug.println("MicVerificaPrimeiraAberturaUltimoFechamento :: processa() :: PDV está online com o SP");
        
        //Retorna se o componente eh um PDV.
        boolean isPDV = componenteIsPDV();
		CSIDebug.println("MicVerificaPrimeiraAberturaUltimoFechamento :: processa() :: o componente é um PDV: "+isPDV);
        if(isPDV){                
        	/**
        	 * Cria uma mensagem que sera enviada para o SC.
        	 */
        	MensagemCancelamentoPedidoPapaFila msg = null;
        	RespostaMensagemCancelamentoPedidoPapaFila resposta = null;
        	boolean isAbertura = false;
        	//Verifica se eh uma abertura ou um fechamento
        	isAbertura = componente.getEstadoMacroOperacao().getEstadoAtual().getEstado().equalsIgnoreCase("FECHADO") &&
									    	componente.getEstadoMacroOperacao().getProximoEstado().getEstado().equalsIgnoreCase("FECHADO_PARCIAL");

        	CSIDebug.println("MicVerificaPrimeiraAberturaUltimoFechamento :: processa() :: é abertura de dia = "+isAbertura);
        	if(isAbertura){
        		msg = new MensagemCancelamentoPedidoPapaFila(true, null, pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente());
        	}else{
                // A closing may only query the SC outside the printer's critical period; the
                // status uses the CMOS state, the business date and the event counter.
                int status = gerImpressora.verificaPeridoCritico(cmos.getEstado().getEstado(), componente.getDataMovimento(), cmos.getContadorEventoTransacao());
                                
            	// 1 - periodo critico, 2 - apos periodo critico
            	if(status == 1 ||
						       status == 2){
                	  CSIDebug.println("MicVerificaPrimeiraAberturaUltimoFechamento:: processa() :: status = "+status);
					  CSIDebug.println("MicVerificaPrimeiraAberturaUltimoFechamento:: processa() :: PDV em período crítico ou após período crítico não pode executar fluxo de cancelamento de pedidos");
                	  return 1;
            	}
            	msg = new MensagemCancelamentoPedidoPapaFila(false, null, pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente());
        	}
        
      
        	// A null response means the SC could not be reached and the flow ends with 1.
        	resposta = AnalisadorInformacoesPedidoPapaFila.getInstance().efetuaConsultaSC(componente,msg);
          
        	if(resposta != null){//comunicacao bem sucedida
        		//Verifica se existem pedidos cadastrados no SC para esta empresa - Deve Cancelar

        		if(resposta.isDeveCancelarOsPedidos()){

        			//Limpa o Evento de transação
        			cmos.limpaEventoTransacao();
        			// The transaction events are cleared and the counter reset before the orders
        			// are loaded, so the cancellation flow starts with no leftover events.
        			cmos.setContadorEventoTransacao(0);

        			//当前从SC取出的最大订单张数
        			String numPedidos = AnalisadorInformacoesPedidoPapaFila.getInstance().getNumeroMaximoPedidosACancelar();
        			// A null maximum is treated as unexpected and ends with 2; the events cleared
        			// above stay cleared.
        			if(numPedidos == null){
        				//Existiu algum erro não esperado
        				CSIDebug.println("MicVerificaPrimeiraAberturaUltimoFechamento:: erro ao obter numero de pedidos");
        				return 2;	
        			}
        			try {
        				//Carrega os pedidos que serao cancelados na CMOS
        				cmos.setListaInfoPedidosPapaFila(AnalisadorInformacoesPedidoPapaFila.getInstance().obtemPedidosPapaFilaASeremCancelados(new Integer(numPedidos),isAbertura));
        			} catch (ExcecaoNaoLocal e) {

        				CSIDebug.println("MicVerificaPrimeiraAberturaUltimoFechamento :: processa() :: erro ao inserir coleção na CMOS");
        				e.printStackTrace();
        				return 1;
        			} catch (Exception e) {

        				CSIDebug.println("MicVerificaPrimeiraAberturaUltimoFechamento :: processa() :: erro ao consultar pedidos");
        				e.printStackTrace();
        				return 1;
        			}
        			//Existem PEDIDOS para cancelamento
        			if (cmos.getListaInfoPedidosPapaFila()!=null && cmos.getListaInfoPedidosPapaFila().size() > 0){
        				CSIDebug.println("MicVerificaPrimeiraAberturaUltimoFechamento:: processa() :: Existem PEDIDOS para cancelamento");
        				
        				// This flag marks the CMOS as inside the cancellation flow for the micro
        				// operations that follow exit 0.
        				cmos.setIsFluxoCancelamentoPedidosPapaFila(true);
        				return 0;        				
        			}
        			//NÃO Existem PEDIDOS para cancelamento
        			CSIDebug.println("MicVerificaPrimeiraAberturaUltimoFechamento:: processa() :: NÃO Existem PEDIDOS para cancelamento");
        			return 1;
        		}

        		return 1;	 			

        	}  
        }
        
    } else {
        // Offline with the SP, the operator is shown the communication error and must confirm
        // before the flow continues through exit 1.
        control.esperaVolta(MensagensPDV.getDescricao(MSG_ERRO_COMUNIC_SERVIDOR),"","ZZZZZZZZZZZZZZ");
    }
    return 1;
  }
  
  /**
   * Metodo para verificar se o componente eh um possivel PDV.
   * @return true se nao for caixa de recebimento nem caixa de troca
   */
  private boolean componenteIsPDV(){		
    // Both flags default to "false", so a missing or failing parameter counts as not set.
    String cxreceb = "false", cxTroca = "false";

    try {
      cxreceb = ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO").trim();
    } catch (Exception ex) {
    }
    try {
      cxTroca = ParametrosGeraisPDV.getDescricao("CAIXA_TROCA").trim();
    } catch (Exception ex) {
    }

    // Boolean parsing accepts "true" in any letter case; anything else is false. Example:
    // CAIXA_RECEBIMENTO "TRUE" and CAIXA_TROCA "no" give false.
    return ! (new Boolean(cxreceb).booleanValue() || new Boolean(cxTroca).booleanValue());		
  }
}
