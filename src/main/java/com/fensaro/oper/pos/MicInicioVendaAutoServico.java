/*
 * Starts a self-service sale at the point of sale. It checks the stored consultation date and any
 * pending payment, asks the parent's permiteVenda whether a sale may open, runs the parent
 * start-of-sale step, and then resets the many per-sale fields in the GerenciadorCMOS so nothing
 * from the previous sale carries over. The cmos object is the state every step reads and writes,
 * and the two display helpers block on the keyboard until the operator presses the expected key.
 * processa returns the result of permiteVenda and the parent step (0 lets the sale go on), 1 when
 * the sale is refused, and 2 after an error has been reported through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.CalcListener;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.Teclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.Frame;
import java.util.TreeMap;

/**
 * Self-service form of the sale start; MicInicioVendaDelivery runs this whole step and only
 * changes the sale type afterwards.
 */
public class MicInicioVendaAutoServico extends MicInicioVenda
{
	/**
	 * Message keys for the two lines of the notice shown before a sale that will be audited.
	 */
	private static final String AUDITORIA_CODIGO1 = "PDV1127";
	private static final String AUDITORIA_CODIGO2 = "PDV1128";
    /**
     * Message key printed on both displays as the prompt that waits for the first item.
     */
    private static final String MENSAGEM_QTD_X_COD = "PDV07";
    /**
     * Macro description, compared ignoring case, for which the first-item prompt is not printed
     * after the parent step.
     */
    private static final String MACRO_NOTA_MANUAL = "Dados Nota Manual";

    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
    {
        ControladorPerifericos control = componente.getPerifericos();

        GerenciadorCMOS cmos;

        try
        {
            // The cast fails when the peripherals hold a different CMOS type; that is reported as
            // ERRO18 and ends with 2 before any state is touched.
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch (java.lang.ClassCastException e)
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
										"Cast inválido",
										new ExcecaoObjetoInvalido(),
										componente.getEstadoMacroOperacao(),
										new String[] {this.getClass().getName()},
										this.getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            return(2);
        }

        // This check runs only when the fiscal printer is in emulated mode. If the date kept in
        // the store flags is earlier than today, compared without the time, the operator must
        // acknowledge with VOLTA and the sale does not open. A null flags object or date skips the
        // check.
        if ((componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) && 
			(cmos.getLojasFlags() != null && cmos.getLojasFlags().getDataConsulta() != null) &&
			(cmos.getLojasFlags().getDataConsulta().antesSemHora(new Data())))
            {
				exibeMensagemDisplayVoltaDuasLinhas(componente, MensagensPDV.getDescricao("PROBLEMA_COM_DATA_PDV_1"), MensagensPDV.getDescricao("PROBLEMA_COM_DATA_PDV_2"));
			return 2;
		}

        int retorno = 0;

        
        String tiposOperacoes = ParametrosGeraisPDV.getDescricao("TIPOS_OPERACAO_PENDENTES");


		// With a payment still pending, a new sale is refused with 1 unless pertence finds
		// VENDA_CUPOM_FISCAL in the TIPOS_OPERACAO_PENDENTES parameter; display errors while
		// showing the PDV862 notice are ignored.
		if (cmos.emPagtoPendente() && !pertence("VENDA_CUPOM_FISCAL",tiposOperacoes))
		{
			try
			{	
				control.limpaDisplay("Ambos");
				control.esperaVolta(MensagensPDV.getDescricao("PDV862"),"","");
			}
			catch(ExcecaoNaoLocal e){}

			return 1;
		}


        // A nonzero result from permiteVenda skips the parent step and the totals reset, and the
        // result becomes 1. The per-sale field reset further down still runs on that path.
        retorno = permiteVenda(componente);

        if(retorno == 0)
        {
            // The parent result becomes the return value, but the steps below run whatever it is.
            retorno = super.processa(componente,evento,macroOperacao);

            try 
            {
                // Queued keyboard events are dropped so keys pressed before the sale opened are
                // not read as its first input.
                control.getEntradaDeDados().limpaTodasFilasEventos();
                
                if (cmos.getPedidoPapaFila() == null && !macroOperacao.getDescricao().equalsIgnoreCase(MACRO_NOTA_MANUAL))
                {
	                CSIDebug.println("MicInicioVendaAutoServico::processa :: nao ira mostrar a quantidade");

					control.limpaDisplay("Ambos");
					control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD));
					control.imprimeDisplayOperador (MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),"ZZZZZZZZZZZZZZ");

					control.posicionaCursorDisplay("Ambos", 1, 0);
                }
            }
            catch(ExcecaoNaoLocal e)
            {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido no Display ou Teclado",
											e,
											componente.getEstadoMacroOperacao(),
											new String[] {this.getClass().getName()},
											this.getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO9"); 

				return 2;
            }

			try 
			{
                // Totals restart for the new sale: the value and discounts go to zero, the sale
                // type to 0 (MicInicioVendaDelivery later writes 1), and the sold quantity to one
                // rather than zero.
                cmos.setValorTotal(CSIBigDecimal.ZERO);
                cmos.setTipoVenda ((byte)0);  
	            cmos.setDescontosSobreposicao(null);
                cmos.setTotalDescontoPremiacao(CSIBigDecimal.ZERO);
                cmos.setContadorMultiplicacao ( CSIBigDecimal.ZERO);
                cmos.setQuantidadeTotalVendido ( CSIBigDecimal.UM);
			}                                                                                                                                   
			catch (ExcecaoNaoLocal e) 
			{
			    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
			                                                                          e, 
			                                                                          componente.getEstadoMacroOperacao(),
			                                                                          new String[] {this.getClass().getName()},
			                                                                          this.getNumeroTransacao(componente),
			                                                                          componente.getConfiguracao().getNumeroComponente(),
			                                                                          componente.getConfiguracao().getCodigoLoja());
			
			
			    componente.trataExcecaoMic(transacaoErro, "ERRO3");
			
			    return 2;   
			}  
        }
        else
        {
            retorno = 1;
        }
        
        try 
        {
			CSIDebug.println("MicInicioVendaAutoServico :: processa :: evento " + evento);
      		CSIDebug.println("MicInicioVendaAutoServico :: processa :: cmos.getEmCancPedido() " + cmos.getEmCancPedido());

			// numeroPedidoOff survives only when there is no event, when the event is
			// TECLA_RESGATE_PEDIDO_OFF, or when an order cancellation is in progress; otherwise it
			// is cleared.
			if(evento != null && !evento.getIdEvento().equals("TECLA_RESGATE_PEDIDO_OFF") && !cmos.getEmCancPedido())
			{
				CSIDebug.println("MicInicioVendaAutoServico :: processa :: evento.getIdEvento() " + evento.getIdEvento());
				cmos.setNumeroPedidoOff(null);
			}
				
        	// From here on, the code runs on every path that reached it, refused or not. The
        	// fiscal note is cleared first so the wedding-list check below can replace it.
        	cmos.setNotaFiscalEletronica(null);
        	
			cmos.setEhResgateVendaCelular(false);
			cmos.setEhDevolucaoVendaCelular(false);
			cmos.setUtilizouDescontoCupomCampanha(false);
			cmos.setObjetoNsuDataAutorizadorExterno(null);			
        	
            cmos.setInformacoesUltimoProduto(null);

            cmos.setPedidoVenda(null, null);
            
            cmos.setNumItensConsultados(0);
            cmos.setDescontosAssociado(null);
            cmos.setValorComEvento(CSIBigDecimal.getZero());
            cmos.setValorSemEvento(CSIBigDecimal.getZero());
            cmos.setEmVendaAssociado(false);
            cmos.setUltimoVendedor(null);          
            cmos.excluiDadosGarantiaComplementar(null);
            cmos.setValorGarantiaComplementar(CSIBigDecimal.ZERO);
            cmos.setValorAssistenciaComputador(CSIBigDecimal.ZERO);
			cmos.setValorSeguroRouboPortateis(CSIBigDecimal.getZero());
            cmos.setValorInstalaBem(CSIBigDecimal.ZERO);
            cmos.setImprimiuInformacoesEntregaDomicilio(false);
            cmos.setIdFuncionario(null);
            cmos.setDadosSeguro(null);
			cmos.setEmCompraProtegida(false);
            
			cmos.setMapChaveOperCartaoPropOff(null);
			cmos.setQuantidadeRecCartaoProprio(0);
			cmos.setTrocoNaoDevolvido(CSIBigDecimal.ZERO);
			cmos.setHashTrocoEmPendente(null);
			
			cmos.setHashContratosDadosSeguro(null);
			
			cmos.setDescontoVenda(CSIBigDecimal.getZero());
            cmos.setTotalDesconto(CSIBigDecimal.getZero());
            cmos.setVendaFuncionarioOn(false);
            cmos.setNumeroCupomGravado(false);
            
            cmos.setMapProdutoDesconto(new TreeMap<>());            
            cmos.setContadorItensVendidos( 0 );
            
            cmos.setEnviaTransOff( false );
            
            cmos.setCupomAberto(false);
             
            // A wedding-list order with a guest CPF gets a new electronic note built from that CPF
            // and two empty strings.
            if (cmos.getPedidoListaCasamento() != null && cmos.getPedidoListaCasamento().getCpfConvidado()!= null){
                NotaFiscalEletronica notaFiscalEletronica = new NotaFiscalEletronica(cmos.getPedidoListaCasamento().getCpfConvidado().toString(),"","");
                cmos.setNotaFiscalEletronica(notaFiscalEletronica);
                }
            
			// operacaoOff is cleared only when an operation type is set and it is not
			// GARANTIA_COMPLEMENTAR_AVULSA; a null type leaves it as it is.
			if (cmos.getTipoDeOperacao() != null && !cmos.getTipoDeOperacao().equalsIgnoreCase( "GARANTIA_COMPLEMENTAR_AVULSA" ))
				cmos.setOperacaoOff( false );
			
			// The cast to PDV requires the component to be the point-of-sale screen whose
			// dictionary holds the receipt mirror fields.
			limpaCamposDicionarioEspelhoCupomTela((PDV) componente);  
			
			if (!cmos.emPagtoPendente())
				cmos.setValorGarantiaComplementar(CSIBigDecimal.getZero());
			
			// Without a CasaMobiliada, the warranty state tied to the last registered product and
			// the complementary warranty lines are dropped.
			if (cmos.getCasaMobiliada() == null)
			{
				cmos.setVendeuGarantiaUltimoProdutoRegist(false);
				cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(0);
				cmos.excluiLinhaGarantiasComplementares();
			}
			
			cmos.setInformacaoEntrega(null);
			
			cmos.limpaEventoTransacao();
			cmos.setContadorEventoTransacao(0);
			
 
        }
        catch (ExcecaoNaoLocal e) 
		{
		    // A CMOS error anywhere in the reset ends with ERRO3 and 2, leaving the fields after
		    // the failing call as they were.
		    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
		                                                                          e, 
		                                                                          componente.getEstadoMacroOperacao(),
		                                                                          new String[] {this.getClass().getName()},
		                                                                          this.getNumeroTransacao(componente),
		                                                                          componente.getConfiguracao().getNumeroComponente(),
		                                                                          componente.getConfiguracao().getCodigoLoja());
	
	
		    componente.trataExcecaoMic(transacaoErro, "ERRO3");
	
		    return 2;   
		}  

        // The audit notice is shown when a pedidoPapaFila has NFP editing off (N in any case, or
        // empty), an empty NFP value and audit type 2. The operator must press ENTRA, after which
        // input is cleared and the PDV07 prompt is printed.
        if (cmos.getPedidoPapaFila() != null 
        		&& (cmos.getPedidoPapaFila().getNFPPermiteEdicao().equalsIgnoreCase("N") || cmos.getPedidoPapaFila().getNFPPermiteEdicao().equals("")) 
        		&& cmos.getPedidoPapaFila().getValorNfp().equals("")
				&& cmos.getPedidoPapaFila()!=null && ((PedidoPapaFilaVenda)cmos.getPedidoPapaFila()).getTipoAuditoria().equalsIgnoreCase("2")) 
		{
			CSIDebug.println("MicExibeClienteNotaFiscalEletronica :: processa :: Avisa que daqui para frente a venda sera auditada");
			exibeMensagemDisplayEntraDuasLinhas(componente, MensagensPDV.getDescricao(AUDITORIA_CODIGO1), MensagensPDV.getDescricao(AUDITORIA_CODIGO2));  
			
			try 
	        {
	            control.getEntradaDeDados().limpaTodasFilasEventos();
	
	    		control.limpaDisplay("Ambos");
	    		control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD));
	    		control.imprimeDisplayOperador (MensagensPDV.getDescricao(MENSAGEM_QTD_X_COD),"ZZZZZZZZZZZZZZ");
	
	    		control.posicionaCursorDisplay("Ambos", 1, 0);
	        }
	        catch(ExcecaoNaoLocal e)
	        {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido no Display ou Teclado",
											e,
											componente.getEstadoMacroOperacao(),
											new String[] {this.getClass().getName()},
											this.getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
	
				componente.trataExcecaoMic(transacaoErro, "ERRO9"); 
	
				return 2;
	        }
		}
		
        // Both alternatives require the cmos state to be DISPONIVEL. The calculator hotkeys are
        // then removed and added again from the current HOTKEY parameters.
        if (cmos.getTipoDeOperacao() == null && cmos.getEstado().getEstado().equals("DISPONIVEL") ||
			cmos.getEstado() != null && cmos.getEstado().getEstado() != null && cmos.getEstado().getEstado().equals("DISPONIVEL")){
			removeHotKeys(control.getTeclado(), Componente.frame);
			addHotKeys(control.getTeclado(), Componente.frame);
		}
        return retorno;
    }
	
	/**
	 * Blanks the receipt mirror on screen: dictionary fields LINHA_1 to LINHA_16, and VAL_REC1 to
	 * VAL_REC4, which are also hidden. Each field has its own try, so a missing field or failed
	 * cast is logged and the loop goes on with the next one.
	 */
	private void limpaCamposDicionarioEspelhoCupomTela (PDV pdv){
		for(int i=1; i<=16; i++){
			try{
				((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("LINHA_"+i)).setValorAtual("");
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		}
		
		for(int i=1; i<=4; i++){
			try{
				((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("VAL_REC"+i)).setValorAtual("");
				((CampoCompleto)pdv.getDicionario().getConjuntoCampos().getCampo("VAL_REC"+i)).setVisivel(false);
			} catch (Exception e) {
				CSIDebug.println(e);
			}
		}
	}
	
	


    /**
     * Shows msg1 and msg2 on the two operator lines and loops, redrawing them, until a key event
     * ends with ENTRA. A peripheral error is reported as ERRO9 and makes the result false, but the
     * loop still ends only on ENTRA. The result is true when no error occurred.
     */
    private boolean exibeMensagemDisplayEntraDuasLinhas(Componente componente, String msg1, String msg2)
    {
    	ControladorPerifericos control = componente.getPerifericos();
    	boolean retorno = true;
    	boolean continua = true;
    	EventoTeclado ev = null;
    	while (continua) {
    		try
    		{
    			control.limpaDisplay("Operador");
    			control.imprimeDisplayOperador(msg1, "", 0,0);
    			control.imprimeDisplayOperador(msg2, "", 1,0);

    			ev = (EventoTeclado)control.leDados(new long[] {1L});
    			// Any other finishing key redraws the two lines and reads again.
    			if (ev.getTeclaFinalizadora().equals("ENTRA"))
    			{
    				continua = false;
    				control.limpaDisplay("Operador");
    			}
    		}
    		catch(ExcecaoNaoLocal e)
    		{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido no Display ou Teclado",
											e,
											componente.getEstadoMacroOperacao(),
											new String[] {this.getClass().getName()},
											this.getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO9");

				retorno = false;
    		}
    	}
    	return retorno;
    }
    
	/**
	 * Reads HOTKEY1 to HOTKEY9 (the loop stops before 10), each as mnemonic,application split at
	 * the first comma. Each entry whose application is CALCULADORA, ignoring case, adds a
	 * CalcListener on the frame for that mnemonic to the keyboard. A missing parameter is only
	 * logged.
	 */
	private void addHotKeys(Teclado teclado, Frame frame){
	   CSIDebug.println("MicInicioVendaAutoServico ::add HotKeys Hotkey calculadora");
		for (int i=1; i<10;i++){		
			if(ParametrosGeraisPDV.existeConstante("HOTKEY"+i)){
				String s = ParametrosGeraisPDV.getDescricao("HOTKEY"+i);
				int idx = s.indexOf(',');
				// The test passes only when the comma is not the first character. With no comma,
				// idx is -1 and a length can't be below 0; with the comma first, the length can't
				// be below 1. For example, F5,CALCULADORA gives mnemonic F5 and application
				// CALCULADORA.
				if(idx > 0 || s.length() < idx+1){
					String mnemonico = s.substring(0, idx);;
					String aplicacao = s.substring(idx+1);
					if(aplicacao.equalsIgnoreCase("CALCULADORA")){
						CalcListener c = new CalcListener(frame,mnemonico);
						teclado.addListenerHotKey(c);
					}
				}
			} else {
				CSIDebug.println("Nao existe parametro HOTKEY"+i);
			}
		}
	}
	
	/**
	 * Uses the same parsing as addHotKeys, but builds each CalcListener only to get its hotkey. It
	 * then removes both the listener description and the hotkey from the keyboard.
	 */
	private void removeHotKeys(Teclado teclado, Frame frame){
	   CSIDebug.println("MicExibeRespostaAutorizadorExterno ::remove Hotkey calculadora");
		for (int i=1; i<10;i++){		
			if(ParametrosGeraisPDV.existeConstante("HOTKEY"+i)){			
				String s = ParametrosGeraisPDV.getDescricao("HOTKEY"+i);
				int idx = s.indexOf(',');
				if(idx > 0 || s.length() < idx+1){
					String mnemonico = s.substring(0, idx);;
					String aplicacao = s.substring(idx+1);
					if(aplicacao.equalsIgnoreCase("CALCULADORA")){
						CalcListener c = new CalcListener(frame,mnemonico);
						teclado.removeListenerHotKeyDesc(c.getHotKey());
						teclado.removeHotKey(c.getHotKey());
					}
				}
			} else {
				CSIDebug.println("Nao existe parametro HOTKEY"+i);
			}
		}
	}
	
    /**
     * Same loop as exibeMensagemDisplayEntraDuasLinhas, ending only when the finishing key is
     * VOLTA; processa shows the date notice with it and then returns 2.
     */
    private boolean exibeMensagemDisplayVoltaDuasLinhas(Componente componente, String msg1, String msg2)
    {
    	ControladorPerifericos control = componente.getPerifericos();
    	boolean retorno = true;
    	boolean continua = true;
    	EventoTeclado ev = null;
    	while (continua) {
    		try
    		{
    			control.limpaDisplay("Operador");
    			control.imprimeDisplayOperador(msg1, "", 0,0);
    			control.imprimeDisplayOperador(msg2, "", 1,0);

    			ev = (EventoTeclado)control.leDados(new long[] {1L});
    			if (ev.getTeclaFinalizadora().equals("VOLTA"))
    			{
    				continua = false;
    				control.limpaDisplay("Operador");
    			}
    		}
    		catch(ExcecaoNaoLocal e)
    		{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
											"Erro ocorrido no Display ou Teclado",
											e,
											componente.getEstadoMacroOperacao(),
											new String[] {this.getClass().getName()},
											this.getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());

				componente.trataExcecaoMic(transacaoErro, "ERRO9");

				retorno = false;
    		}
    	}
    	return retorno;
    }
    
    
}
