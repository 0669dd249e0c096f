/*
 * Decides, for a point-of-sale receipt, which payment events may be offered and for how much, and
 * checks that payment plans and events are combined consistently. validarEvento runs an event
 * through BIN, operation, manual code, store, customer-list and credit-product filters. If the
 * event survives, it asks buscaValor for a ceiling and trims it by the accumulated down payment
 * and the requested amount; a zero result means the event is dropped. validaAutonomia separately
 * compares the customer's autonomy and limit from the CMOS data against the installment totals,
 * using possuiTipoLimite and getValorLimite to choose the limit. The two
 * verificaTipoCorteModalidadeJuros overloads load plans or events through FabricaDALEP and throw
 * when an interest modality clashes with a cut type, while recuperaDadosPlanosEventos stores the
 * store's new plans/events flag in GerenciadorParametros.
 */
package com.fensaro.util.analisadores.planosEventos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.communication.SyncEnviaMensagem;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.mensagens.planosEventos.MensagemConsultaPlanosEventos;
import com.fensaro.info.mensagens.planosEventos.RespostaConsultaPlanosEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoBin;
import com.fensaro.info.planosPagamentos.ConjuntoEventoRecebimentoOperacao;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoBin;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.planosPagamentos.EventoRecebimentoOperacao;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.pos.MicInicioRecebimentoEventos;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoAssociacaoPlanoComEventoNaoPermitida;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.syncProcessEmulator.TimeoutException;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AnalisadorPlanosEventos extends MicInicioRecebimentoEventos{

    /**
     * Message codes put into ExcecaoAssociacaoPlanoComEventoNaoPermitida by the two
     * verificaTipoCorteModalidadeJuros overloads: EX51 and EX52 when an event is checked against
     * its plans, EX53 and EX54 when a plan is checked against its events.
     */
    public static final String CD_ERRO_EV_NAO_SUPORTA_PLAN_COM_CAR_CDC = "EX51";
    public static final String CD_ERRO_EV_NAO_SUPORTA_PLAN_PRO_RATA = "EX52";
    public static final String CD_ERRO_PLAN_NAO_SUPORTA_EV_COM_TIPO_CORTE = "EX53";
    public static final String CD_ERRO_PLAN_NAO_SUPORTA_EV_SEM_TIPO_CORTE = "EX54";
    /**
     * Starting value of codMensagem in both verification methods. It is never the code that gets
     * thrown, because the error list only grows in branches that also set one of the specific
     * codes above.
     */
    public static final String CD_ERRO_PADRAO = "EX24";
    
    /**
     * Lazily created shared instance; getMyInstance is the only writer.
     */
    private static AnalisadorPlanosEventos myInstance;

	/**
	 * Recupera a instância Singleton do serviço.
	 * @return Instância Singleton
	 */
	public static synchronized AnalisadorPlanosEventos getMyInstance() {
		// The method is synchronized, so two threads making the first call together cannot create
		// two instances.
		if (myInstance == null) {
			myInstance = new AnalisadorPlanosEventos();
		}
		return myInstance;
	}
	
    
    /**
     * Consulta se a loja usa os novos planos/eventos e guarda o resultado nos parametros.
     */
    public void recuperaDadosPlanosEventos(String numLoja) {
        RespostaConsultaPlanosEventos resposta = null;
        String usaNovoPlanosEventos = null;
        String ip = "";
        String porta = "";
        long timeout = 0;
        
        // Reading host, port and timeout is best effort. If a lookup or the Long parsing fails,
        // the trace is printed and the send below still runs with what was read so far: ip and
        // porta start empty and the timeout starts at 0.
        try{
            ip = ParametrosUploadTransacao.getDescricao("IP");
            porta = ParametrosUploadTransacao.getDescricao("PORTA");
            
            CSIDebug.println("AnalisadorPlanosEventos :: recuperaDadosPlanosEventos() :: ip " + ip);
            CSIDebug.println("AnalisadorPlanosEventos :: recuperaDadosPlanosEventos() :: porta " + porta);
            
            timeout = Long.parseLong(ParametrosGeraisPDV.getDescricao("TIMEOUT_NIVEIS_DESCONTOS"));
        }catch(Exception e){
        	e.printStackTrace();
        }
        
		MensagemConsultaPlanosEventos msg = new MensagemConsultaPlanosEventos();
		
		msg.setNumLoja(numLoja);
		
		try{
			// Blocking request built from the store number. Every failure below is only logged, so
			// the caller never sees an exception and the stored flag keeps its previous value.
			resposta = (RespostaConsultaPlanosEventos) SyncEnviaMensagem.enviaMensagemImediata(msg,new Servico(new Host(ip), porta), timeout);
			// The flag is written only when both the response and its value are present, so a
			// missing answer leaves the earlier GerenciadorParametros setting in place.
			if(resposta != null && resposta.getUsaNovosPlanosEventos() != null){
			    usaNovoPlanosEventos = resposta.getUsaNovosPlanosEventos();	
			    GerenciadorParametros.getMyInstance().setUsaNovoPlanosEventos(usaNovoPlanosEventos);
			}		    
		}
		catch(ExcecaoErroEnvioMensagem e2){
			CSIDebug.println("!!!ERRO!!!AnalisadorPlanosEventos::recuperaDadosPlanosEventos - ExcecaoErroEnvioMensagem - e2->" + e2);
		}
		catch(ExcecaoParametroInvalido e1){
			CSIDebug.println("!!!ERRO!!!AnalisadorPlanosEventos::recuperaDadosPlanosEventos - ExcecaoParametroInvalido - e1->" + e1);
		}
		catch (TimeoutException e3) {
		    CSIDebug.println("!!!ERRO!!!AnalisadorPlanosEventos::recuperaDadosPlanosEventos - TimeoutException - e3->" + e3);
		}
		catch(Exception e4){
			CSIDebug.println("!!!ERRO!!!AnalisadorPlanosEventos::recuperaDadosPlanosEventos - Exception - e4->" + e4);
		}

    }
    
    /**
     * Valida a autonomia e o limite do cliente para o evento
     * @param componente
     * @param valor - Total das parcelas
     * @param primeiraParcela
     * @param overLimite - Valor utilizado para o over limite
     * @param evento
     * @return 0 - sem erro; 1 - limite insuficiente para a primeira parcela;
     *         2 - autonomia insuficiente ou CMOS invalido
     */
    public int validaAutonomia(Componente componente, CSIBigDecimal valor, CSIBigDecimal primeiraParcela, CSIBigDecimal overLimite, EventoRecebimento evento){
    	// Return codes: 0 passes; 1 means limit plus over limit does not cover the first
    	// installment; 2 means autonomy does not cover the total, or the CMOS is not a
    	// GerenciadorCMOS.
    	GerenciadorCMOS cmos = null;
    	try{
    		// A CMOS peripheral of another class is reported as code 2 instead of escaping as a
    		// ClassCastException.
    		cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		}catch (ClassCastException e) {
			return	2;
		}
        DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();

		// Treats the event as an EventoRecebimentoExtensivel. A ValidaLimite of "N" approves at
		// once and skips both the autonomy check and the limit check.
		if(((EventoRecebimentoExtensivel)evento).getValidaLimite()!=null && ((EventoRecebimentoExtensivel)evento).getValidaLimite().equals("N")){
		    return 0;
		}
		
		//Se o evento possuir tipo de limite definido
		if(possuiTipoLimite(evento)){
	        CSIBigDecimal valAutonomia = CSIBigDecimal.ZERO;
	        CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;

	        // Events with a recognised limit type (0 to 3) are compared against the limit that
	        // getValorLimite picks for that type, not the plain available limit.
	        valAutonomia = dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
	        //Calcula o valor total do limite a ser utilizado, o limite acrescido do over limite
	        valLimiteVda = getValorLimite(dadosClienteCrediario, evento).add(overLimite);
		
	        //validar percentual para transacoes em rotativo
	    	if(evento.getTipoEvento() == 0){
				String percentualControle = "30";//Tolerancia maxima pre-aprovada
				// Rotating events (tipoEvento 0) may exceed autonomy by the percentage in
				// PORCENTAGEM_LIMITE_VENDA_EVENTO_ROTATIVO. If that parameter is missing or not a
				// number, valPercentualLimite keeps 30, because it is reassigned only after a
				// successful parse.
				CSIBigDecimal valPercentualLimite = new CSIBigDecimal(percentualControle);
				try{
					percentualControle = ParametrosGeraisPDV.getDescricao("PORCENTAGEM_LIMITE_VENDA_EVENTO_ROTATIVO");
			    	valPercentualLimite = new CSIBigDecimal(percentualControle);
				}catch(Exception e){
					percentualControle = "30";//Tolerancia maxima pre-aprovada
				}
				// Scales autonomy by 1 + percent/100. With autonomy 1000 and 30, the result is
				// 1000 × 1.30 = 1300, so installment totals up to 1300 pass.
				valAutonomia = valAutonomia.multiply(CSIBigDecimal.UM.add(valPercentualLimite.divide(CSIBigDecimal.CEM,2,4)),2, 1 );
	    	}
	        
	    	CSIDebug.println("AnalisadorPlanosEventos :: validaAutonomia :: valAutonomia - " + valAutonomia);
	        CSIDebug.println("AnalisadorPlanosEventos :: validaAutonomia::valLimiteVda - " + valLimiteVda);
	        CSIDebug.println("AnalisadorPlanosEventos :: validaAutonomia:: Total das Parcelas - " + valor);
	        
	        // Autonomy is tested before the limit, so when both fall short the result is 2, not 1.
	        if(!valAutonomia.greaterOrEquals(valor)){
		        return 2;
	        } else if (!valLimiteVda.greaterOrEquals(primeiraParcela)){
	        	return 1;
	        }
		} else {
			//Verifica a autonomia com o limite disponivel
	        if(dadosClienteCrediario != null && dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado() != null && dadosClienteCrediario.getValLimiteDisponivel() != null && !cmos.getFlagBandeirado()){
		        CSIBigDecimal valAutonomia = CSIBigDecimal.ZERO;
		        CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;

		        valAutonomia = dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
		        valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel().add(overLimite);
	           
		        CSIDebug.println("AnalisadorPlanosEventos :: verificaAutonomiaLimiteEvento :: valAutonomia - " + valAutonomia);
		        CSIDebug.println("AnalisadorPlanosEventos :: verificaAutonomiaLimiteEvento::valLimiteVda - " + valLimiteVda);
		        CSIDebug.println("AnalisadorPlanosEventos :: verificaAutonomiaLimiteEvento:: Total das Parcelas - " + valor);
		        
		        if(!valAutonomia.greaterOrEquals(valor)){
			        return 2;
		        } else if (!valLimiteVda.greaterOrEquals(primeiraParcela)){
		        	return 1;
		        }
	
	        }
	        // em caso de cliente identificado por proposta
	        else if(cmos.getModoIdentificacaoCliente().equalsIgnoreCase("6")){
	            CSIDebug.println("AnalisadorPlanosEventos :: validaAutonomia:: CLIENTE IDENTIFICA POR PROPOSTA");
	            
	            CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;
	            
	            valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel().add(overLimite);
	            CSIDebug.println("AnalisadorPlanosEventos :: verificaAutonomiaLimiteEvento::valLimiteVda - 1 " + valLimiteVda);
		       
	            if (!valLimiteVda.greaterOrEquals(primeiraParcela)){
		        	return 1;
		        }
	        }
	        // em caso de cliente bandeirado.
	        else if(cmos.getFlagBandeirado() && dadosClienteCrediario != null && dadosClienteCrediario.getValLimiteDisponivel() != null){
                
                CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;
                
                valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel().add(overLimite);
                CSIDebug.println("AnalisadorPlanosEventos :: verificaAutonomiaLimiteEvento::valLimiteVda - 2 " + valLimiteVda);
               
                if (!valLimiteVda.greaterOrEquals(primeiraParcela)){
                    return 1;
                }
            }

		}
        
        // Every case not rejected above passes, including customers that match none of the
        // branches.
        return 0;
    }
    
    /**
     * Retorna o valor do limite para o evento
     * @param dadosClienteCrediario
     * @param evento
     * @return valor do limite, ou zero se nao houver
     */
    public CSIBigDecimal getValorLimite(DadosClienteCrediario dadosClienteCrediario, EventoRecebimento evento){
        // Only EventoRecebimentoExtensivel events with customer data get a limit chosen by their
        // tipoLimite. Other events, and any exception raised while reading the type, leave zero.
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;
        
        try {
            if(dadosClienteCrediario != null && evento instanceof EventoRecebimentoExtensivel){
                //Pega o limite para o evento
            	 retorno = getValorLimite(dadosClienteCrediario, ((EventoRecebimentoExtensivel)evento).getTipoLimite());               
        	}
        } catch (Exception e) {
            CSIDebug.println("AnalisadorPlanosEventos :: getValorLimite :: EVENTO ANTIGO");
        }
        
        //Se for nulo joga zero
        if (retorno == null) {
        	retorno = CSIBigDecimal.ZERO;
        }
        
        
        return retorno;
    }

    /**
     * Retorna o valor do limite para o tipo de limite passado
     * @param dadosClienteCrediario
     * @param tipoLimite
     * @return valor do limite, ou zero se nao houver
     */
    public CSIBigDecimal getValorLimite(DadosClienteCrediario dadosClienteCrediario,int tipoLimite){
        // Maps limit type 0 to the available limit, 1 to the new rotating net limit, 2 to the
        // banner segregated limit and 3 to the banner rotating limit; any other value falls back
        // to the available limit. dadosClienteCrediario must not be null here.
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;

        if(tipoLimite == 0){
            CSIDebug.println("AnalisadorPlanosEventos :: getValorLimite :: LIMITE DE PARCELA FACIL " + dadosClienteCrediario.getValLimiteDisponivel());
        	retorno = dadosClienteCrediario.getValLimiteDisponivel();
        }else if(tipoLimite == 1){
            CSIDebug.println("AnalisadorPlanosEventos :: getValorLimite :: LIMITE ROTATIVO :: " + dadosClienteCrediario.getLimiteCredLiquidoNovoRotativo());
        	retorno = dadosClienteCrediario.getLimiteCredLiquidoNovoRotativo();
        }else if(tipoLimite == 2){
            CSIDebug.println("AnalisadorPlanosEventos :: getValorLimite :: LIMITE DE PARCELA FACIL BANDEIRADO " + dadosClienteCrediario.getLimiteSegregadoBandeiradoDisponivel());
        	retorno = dadosClienteCrediario.getLimiteSegregadoBandeiradoDisponivel();
        }else if(tipoLimite == 3){
            CSIDebug.println("AnalisadorPlanosEventos :: getValorLimite :: LIMITE ROTATIVO BANDEIRADO " + dadosClienteCrediario.getLimiteRotativoBandeiradoDisponivel());
        	retorno = dadosClienteCrediario.getLimiteRotativoBandeiradoDisponivel();
        }else{
            CSIDebug.println("AnalisadorPlanosEventos :: getValorLimite :: NENHUMA DAS ANTERIORES");
        	retorno = dadosClienteCrediario.getValLimiteDisponivel();
        }
        //Se for nulo joga zero
        if (retorno == null) {
        	retorno = CSIBigDecimal.ZERO;
        }
        return retorno;
    }
    
    /**
     * Indica se o tipo de corte eh um dos tipos de corte validos (1, 2 ou 3)
     * @param tipoCorte
     * @return true se possuir tipo de corte
     */
    public boolean possuiTipoCorte(int tipoCorte){
    	// Only 1, 2 and 3 count as a cut type; 0, negatives and larger values mean none.
    	boolean retorno = false;

    	if(tipoCorte == 1 || tipoCorte == 2 || tipoCorte == 3){
    		retorno = true;
    	}
    	    	
    	return retorno;
    }
    
    /**
     * Indica se o evento possui tipo de corte; eventos antigos retornam false
     * @param eventoRecebimento
     * @return true se possuir tipo de corte
     */
    public boolean possuiTipoCorte(EventoRecebimento eventoRecebimento){
    	boolean retorno = false;

    	// Non-extensible events give false, and so does any exception while reading the cut type,
    	// which is logged as an old event.
    	try {
    		
			if(!(eventoRecebimento instanceof EventoRecebimentoExtensivel)){
				retorno = false;
			}else{
				retorno = possuiTipoCorte(((EventoRecebimentoExtensivel)eventoRecebimento).getTipoCorte());
			}
    	} catch (Exception e) {
            CSIDebug.println("AnalisadorPlanosEventos :: possuiTipoCorte :: EVENTO ANTIGO");
		}
    	
    	return retorno;
    }
    
    /**
     * Indica se o evento possui tipo de limite; eventos antigos retornam false
     * @param eventoRecebimento
     * @return true se possuir tipo de limite
     */
    public boolean possuiTipoLimite(EventoRecebimento eventoRecebimento){
    	boolean retorno = false;
    	
    	// Same rule as possuiTipoCorte: non-extensible events and read failures give false.
    	try {
    		
    		if(!(eventoRecebimento instanceof EventoRecebimentoExtensivel)){
    			retorno = false;
    		}else{
		    	retorno = possuiTipoLimite(((EventoRecebimentoExtensivel)eventoRecebimento).getTipoLimite());
    		}
    	} catch (Exception e) {
            CSIDebug.println("AnalisadorPlanosEventos :: possuiTipoLimite :: EVENTO ANTIGO");
		}
    	
    	return retorno;
    }
    
    /**
     * Indica se o tipo de limite eh um dos tipos de limite validos (0 a 3)
     * @param tipoLimite
     * @return true se possuir tipo de limite
     */
    public boolean possuiTipoLimite(int tipoLimite){
    	// Unlike the cut type, 0 is a valid limit type here, in line with the 0 branch of
    	// getValorLimite.
    	boolean retorno = false;

    	if(tipoLimite == 0 ||
    		tipoLimite == 1 ||
    		tipoLimite == 2 || 
    		tipoLimite == 3){
    	       retorno = true;
    	}
    	    	
    	return retorno;
    }
    
    /**
     * validarEvento
     * @param eventoRecebimento
     * @param formaRecTEF
     * @param cmos
     * @param eventoDigitado
     * @param codigoEvento
     * @param componente
     * @param evento
     * @param macroOperacao
     * @param valorEntradaAcumulada
     * @param valorEsp
     * @return valor permitido para o evento, ou zero se o evento nao for valido
     */
    public CSIBigDecimal validarEvento(EventoRecebimento eventoRecebimento, boolean formaRecTEF, GerenciadorCMOS cmos, boolean eventoDigitado, int codigoEvento, Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, CSIBigDecimal valorEntradaAcumulada, CSIBigDecimal valorEsp) throws Exception{
        // Returns the amount the event may take, or zero meaning the event must be left out. The
        // filters run in order, and the first one that fails ends the method with zero.
        ConjuntoEventoRecebimentoBin bins = null;
        ConjuntoEventoRecebimentoOperacao operacoes = null;
        CSIBigDecimal valor = CSIBigDecimal.ZERO;
        
        if(eventoRecebimento instanceof EventoRecebimentoExtensivel){
            
            String bin = null;
            
            // For TEF receipts the BIN is the first six characters of the card number returned by
            // the CTF client; a missing or shorter number leaves it null.
            if(formaRecTEF){
                SaidaCTFClient saida = cmos.getSaidaCTFClient();
                
                if(saida.getNumeroCartao() != null && saida.getNumeroCartao().length() >= 6){
                    try{
                        bin = saida.getNumeroCartao().substring(0,6);
                    }catch(NumberFormatException e){
                        CSIDebug.println(e);
                    }
                }
            } else {
                // Without TEF the BIN source is, in order: the banner card code when zerosEsquerda
                // of it is not "0", then the card code, then the customer identification.
                if(cmos.getDadosClienteCrediario() != null && 
                        cmos.getDadosClienteCrediario().getCodigoCartaoBand() != null 
                        && !com.fensaro.util.StringUtil.zerosEsquerda(cmos.getDadosClienteCrediario().getCodigoCartaoBand()).equals("0")){
                    
                    bin = cmos.getDadosClienteCrediario().getCodigoCartaoBand();
                }
                else if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCodCartao() != null){
                    bin = cmos.getDadosClienteCrediario().getCodCartao();
                }else if(cmos.getIdentificacaoCliente() != null){
                    bin = cmos.getIdentificacaoCliente();
                }
            }
            
            bins = ((EventoRecebimentoExtensivel)eventoRecebimento).getBins();
            
            // An absent or empty BIN list means the event has no BIN restriction.
            if(bins != null && bins.tamanho() != 0){
                if(!isBinPermitido(bin, bins)){
                    CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: BIN n\u00e3o permitido " + eventoRecebimento.getCodigo());
                    return CSIBigDecimal.ZERO;
                }
            }
            
            operacoes = ((EventoRecebimentoExtensivel)eventoRecebimento).getOperacoes();
            // Same rule for operations: only a non-empty list restricts, and then the CMOS
            // operation type must appear in it.
            if(operacoes != null && operacoes.tamanho() != 0){
                if(!isOperacaoPermitida(cmos.getTipoDeOperacao(), operacoes)){
                    CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: OPERACAO n\u00e3o permitida " + eventoRecebimento.getCodigo());
                    return CSIBigDecimal.ZERO;
                }
            }
            
            CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: Evento buscado - Codigo Manual Evento - " + ((EventoRecebimentoExtensivel)eventoRecebimento).getCodigoManual());
            
            // When the operator typed an event code, only the event whose manual code equals it
            // survives.
            if(eventoDigitado && (codigoEvento != ((EventoRecebimentoExtensivel)eventoRecebimento).getCodigoManual())){
                return CSIBigDecimal.ZERO;
            }
            
        }else{
            CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: Evento buscado - Codigo Evento - " + eventoRecebimento.getCodigo());
        }
        
        // A failure while checking the store is only logged, and the event then goes on as if it
        // belonged to the store.
        try{
            if(!validaEventoLoja(eventoRecebimento, componente.getConfiguracao().getCodigoLoja())){
                CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: EVENTO NAO INCLUIDO ::Evento nao pertence a esta loja");
                return CSIBigDecimal.ZERO;
            }
        }catch(Exception e){
            CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: Erro valida evento loja :: " + e);
        }
        
        CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: Tipo Pessoa " + eventoRecebimento.getTipoPessoa());
                
        int codEvento = eventoRecebimento.getCodigo();
        
        // Extensible events are matched against the customer's focus and credit score lists by
        // their manual code, others by their plain code.
        if (eventoRecebimento != null && eventoRecebimento instanceof EventoRecebimentoExtensivel){
        	codEvento = ((EventoRecebimentoExtensivel)eventoRecebimento).getCodigoManual();
        	CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: Usando c\u00f3digo manual - " + codEvento);
        }
        CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: Usando c\u00f3digo default - " + codEvento);
        
        // Person type 2 needs the event in the customer's focus list, and type 3 needs it in the
        // credit score list; other person types skip both checks.
        if (eventoRecebimento.getTipoPessoa() == 2){
            if(!eventoIsFocoCliente(cmos, codEvento)){
                return CSIBigDecimal.ZERO;
            }
        }
        if (eventoRecebimento.getTipoPessoa() == 3){
            if(!eventoIsCreditScore(cmos, codEvento)){
                CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: EVENTO NAO INCLUIDO :: evento Credit Score nao compativel");
                return CSIBigDecimal.ZERO;
            }
        }

        // buscar o valor do evento.
        valor = buscaValor(cmos, eventoRecebimento, evento, macroOperacao, componente);
    	
        CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: Valor = " + valor);
        
        // verificar se tem algum valor a subtrair.
        if(valorEntradaAcumulada != null && valorEntradaAcumulada.greater(CSIBigDecimal.ZERO)){
            valor = valor.subtract(valorEntradaAcumulada);
        }

        // valorTemp is the amount actually returned. A requested valorEsp of zero or less means
        // the whole ceiling, and a larger request is capped: with valor 200, valorEsp 0 or 350
        // gives 200, and valorEsp 150 gives 150.
        CSIBigDecimal valorTemp = valorEsp;
        if (valorTemp != null && valorTemp.lesserOrEquals(CSIBigDecimal.ZERO)){
            valorTemp = valor;
        }
	            
        if (valorTemp != null && valorTemp.greater(valor)){
            valorTemp = valor;
        }

        // se valor for menor ou igual a zero, entao desconsiderar esse evento.
        if(valor.lesserOrEquals(CSIBigDecimal.ZERO)){
            CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: Valor para esse evento eh MENOR OU IGUAL A ZERO!");
            CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: EVENTO NAO VAI SER ADICIONADO AO EVENTO");
            return CSIBigDecimal.ZERO;
        }
        
        // When the macro's form equals FORMA_RECEBIMENTO_CARTAO_PROPRIO, the event's credit
        // product must be among the customer's available products. An unset or empty parameter
        // skips this check.
        try{
	    	/* Se a forma for Cartão Próprio, o produto de crédito do evento deve estar disponível para o cliente */
			ChaveInteira chForma = (ChaveInteira)((ParametroMacroPlanoRec)macroOperacao).getForma();		
			String formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
			if (formaCartaoProprio == null || formaCartaoProprio.equalsIgnoreCase("")){
				return valorTemp;
			} else if (chForma.getValor() == Integer.parseInt(formaCartaoProprio)) {				
				if (!isProdutoCreditoValido(cmos, ((EventoRecebimentoExtensivel)eventoRecebimento).getProdutoCredito()+"")){
					CSIDebug.println("AnalisadorPlanosEventos :: produto de credito nao valido, ira excluir o evento");
					return CSIBigDecimal.ZERO;		
				} else {
					return valorTemp;
				}							
			} else {
	            return valorTemp;	            
	        }	                		                       
        }catch(Exception e){
            CSIDebug.println("AnalisadorPlanosEventos :: validarEvento :: EVENTO ANTIGO");
            return valorTemp;
        }
        
    }
    
    /**
     * Retorna true se a operacao for permitida.
     * Ou seja, o id da operacao do CMOS deve estar na lista
     * de operacoes permitidas.
     * @param operacaoCMOS
     * @param operacoes
     * @return true se a operacao for permitida
     */
    private boolean isOperacaoPermitida(String operacaoCMOS, ConjuntoEventoRecebimentoOperacao operacoes){
        // Case-insensitive match against each entry's string key. A null operation type raises an
        // exception that is logged, and the result is then false.
        boolean retorno = false;
        
        try{
            Enumeration enumeration = operacoes.elementos();
            EventoRecebimentoOperacao operacao = null;
            
            while (enumeration.hasMoreElements()) {
                operacao = (EventoRecebimentoOperacao) enumeration.nextElement();

                if(operacaoCMOS.equalsIgnoreCase(operacao.getChaveString())){
                    CSIDebug.println("AnalisadorPlanosEventos :: isOperacaoPermitida :: Evento permitido para essa operacao");
                    retorno = true;
                    break;
                }
            }
        }catch(Exception e){
            CSIDebug.println("AnalisadorPlanosEventos :: isOperacaoPermitida :: ERRO :: " + e.getMessage());
        }
        
        return retorno;
    }
    
    /**
     * Retorna true se o acesso for permitido.
     * Ou seja, um dos BINs devem ser o constante no codCartaoCliente
     * @param codCartaoCliente
     * @param bins
     * @return true se o acesso for permitido
     */
    private boolean isBinPermitido(String codCartaoCliente, ConjuntoEventoRecebimentoBin bins){
        // BIN rules are prefix matches after leading zeros are stripped from both sides. The first
        // matching rule's access flag is final. A non-matching deny rule sets true and clears
        // teveBinHabilitado, and a pending allow rule that nothing cleared forces false at the
        // end. A null card code or no rules means access is permitted.
        boolean retorno = false;
    	boolean teveBinHabilitado = false;
        
        try{
        	if(bins!=null && bins.tamanho()>0 && codCartaoCliente!=null ){
        		CSIDebug.println("AnalisadorPlanosEventos::isBinPermitido::Qtd de bins a serem testados = " + bins.tamanho());
        		
        		//tirando os zeros a esquerda
        		codCartaoCliente = com.fensaro.util.StringUtil.zerosEsquerda(codCartaoCliente);
    
        		CSIDebug.println("AnalisadorPlanosEventos::isBinPermitido::BIN passado pelo operador (sem zeros a esquerda) = " + codCartaoCliente);
    
        		Enumeration enumeration = bins.elementos();
        		EventoRecebimentoBin evRecBin = null;
        		String bin;
        		while (enumeration.hasMoreElements()) {
        			evRecBin = (EventoRecebimentoBin) enumeration.nextElement();
        			bin = evRecBin.getBin().toString().trim();
        			//tirando os zeros a esquerda
        			bin = com.fensaro.util.StringUtil.zerosEsquerda(bin);  

        			CSIDebug.println("AnalisadorPlanosEventos::isBinPermitido::Analisando BIN (sem zeros a esquerda) = " + bin);
        			
        			boolean acesso = evRecBin.getIndAcesso();
        			
        			CSIDebug.println("AnalisadorPlanosEventos::isBinPermitido::BIN = " + bin + " possui acesso? " + acesso);
        			
        			// Remembers that an allow rule was met. Unless a later match or deny rule
        			// clears this, the final check refuses access.
        			if(acesso && !teveBinHabilitado){
        				teveBinHabilitado = true;
        				CSIDebug.println("AnalisadorPlanosEventos::isBinPermitido::Evento possui BIN = " + bin + " com acesso habilitado.");
        			}
        			
        			CSIDebug.println("AnalisadorPlanosEventos::isBinPermitido::Bin a ser testado = " + codCartaoCliente.substring(0, bin.length()));
        			
        			// Prefix test: card 550012 against BIN 5500 compares "5500" with "5500", and
        			// the loop stops with that rule's flag. A card code shorter than a BIN makes
        			// substring throw; the catch logs it and the method returns whatever retorno
        			// held at that point.
        			if(codCartaoCliente.substring(0, bin.length()).equalsIgnoreCase(bin)){
        				retorno = evRecBin.getIndAcesso();
        				//BIN encontrado: o acesso cadastrado prevalece
        				teveBinHabilitado = false;
        				CSIDebug.println("AnalisadorPlanosEventos::isBinPermitido::Bin = " + bin + " igual ao cadastrado. Acesso = " + retorno);
        				break;
        			}
        			else if(!codCartaoCliente.substring(0, bin.length()).equalsIgnoreCase(bin) && !acesso){
        				retorno = true;
        				teveBinHabilitado = false;
        			}
        		}
        		
        		// An allow rule was seen but neither matched nor cleared by a later deny rule, so
        		// the card is refused even if retorno was true.
        		if(teveBinHabilitado){
        			CSIDebug.println("AnalisadorPlanosEventos::isBinPermitido::Existe BIN cadastrado com acesso que n\u00e3o foi encontrado.");
        			CSIDebug.println("AnalisadorPlanosEventos::isBinPermitido::Opera\u00e7\u00e3o ser\u00e1 negada.");
        		    retorno = false;
        		}
        	}else{
        	    retorno = true;
    			CSIDebug.println("AnalisadorPlanosEventos::acesso permitido.");
        	}
    
        }catch(Exception e){
        	CSIDebug.println(e);
            CSIDebug.println("AnalisadorPlanosEventos :: isBinPermitido :: ERRO ::" + e.getMessage());
        }
        
        return retorno;
    }
    
    /**
     * Verifica se o evento esta na lista de eventos foco do cliente
     * @param cmos
     * @param codigoEvento
     * @return true se o evento for foco do cliente
     */
    private boolean eventoIsFocoCliente(GerenciadorCMOS cmos, int codigoEvento){
        
         // Matching is numeric after zerosEsquerda, so an entry "0042" matches event 42. Missing
         // customer data or an empty list gives false. A non-numeric entry makes parseInt throw
         // NumberFormatException to validarEvento's caller.
         boolean resultado = false;
        
       
            if (cmos.getDadosClienteCrediario() == null
                    || cmos.getDadosClienteCrediario().getEventoFocoCliente() == null || cmos.getDadosClienteCrediario().getEventoFocoCliente().isEmpty())
                return resultado;   
            
            Vector vetor = cmos.getDadosClienteCrediario().getEventoFocoCliente();
            
            for (int i = 0; i < vetor.size(); i++) {
                        
                String codEvento = (String) vetor.get(i);               
                
                codEvento = com.fensaro.util.StringUtil.zerosEsquerda(codEvento);
                   
                int codEventoPlano = Integer
                        .parseInt(com.fensaro.util.StringUtil.zerosEsquerda(codigoEvento + ""));
                
                if (Integer.parseInt(codEvento) == codEventoPlano) {
                    return true;
                }           
            }

        return resultado;
    }
    
    /**
     * Verifica se o evento esta na lista de eventos credit score do cliente
     * @param cmos
     * @param codigoEvento
     * @return true se o evento for credit score do cliente
     */
    private boolean eventoIsCreditScore(GerenciadorCMOS cmos, int codigoEvento){
        
        // Same numeric match against the credit score list, with the same behaviour for empty
        // lists and non-numeric entries.
        boolean resultado = false;
        
       
            if (cmos.getDadosClienteCrediario() == null
                    || cmos.getDadosClienteCrediario().getCreditScore() == null 
                    || cmos.getDadosClienteCrediario().getCreditScore().isEmpty()){
                return resultado;    
            }
            
            Vector vetor = cmos.getDadosClienteCrediario().getCreditScore();

            for (int i = 0; i < vetor.size(); i++) {
                        
                String codEvento = (String) vetor.get(i);               
                codEvento = com.fensaro.util.StringUtil.zerosEsquerda(codEvento);
                    
                int codEventoPlano = Integer
                        .parseInt(com.fensaro.util.StringUtil.zerosEsquerda(codigoEvento + ""));
                
                if (Integer.parseInt(codEvento) == codEventoPlano) {
                    return true;
                }           
            }

        return resultado;
    }
    
    /**
     * Verifica se o produto de credito esta entre os produtos disponiveis do cliente.
     * Sem lista de produtos ou com produto "-1", o produto eh considerado valido.
     * @param cmos
     * @param produtoCredito
     * @return true se o produto de credito for valido
     */
    private boolean isProdutoCreditoValido(GerenciadorCMOS cmos, String produtoCredito){
        
        boolean resultado = false;
        
            // When the product list is present and the product is not "-1", matching is numeric,
            // so "007" equals "7". A non-numeric entry throws NumberFormatException, which
            // validarEvento's catch turns into keeping the event.
            if (cmos.getDadosClienteCrediario() == null
                    || cmos.getDadosClienteCrediario().getColecaoProdutosCreditoDisponivel() == null
                    || cmos.getDadosClienteCrediario().getColecaoProdutosCreditoDisponivel().isEmpty()
                    || produtoCredito.equals("-1")){
                return true;
            }
            
            Vector vetor = cmos.getDadosClienteCrediario().getColecaoProdutosCreditoDisponivel();

            for (int i = 0; i < vetor.size(); i++) {
                        
                String prod = (String) vetor.get(i);
                prod = com.fensaro.util.StringUtil.zerosEsquerda(prod);
                    
                int prodCredito = Integer
                        .parseInt(com.fensaro.util.StringUtil.zerosEsquerda(produtoCredito + ""));
                
                if (Integer.parseInt(prod) == prodCredito) {
                    return true;
                }           
            }

        return resultado;
    }
    
    /**
     * Verifica se o evento pertence a loja informada
     * @param evento
     * @param codLoja
     * @return true se a loja estiver entre as lojas do evento
     * @throws Exception
     */
    private boolean validaEventoLoja(EventoRecebimento evento, String codLoja) throws Exception{
            // Case-insensitive exact match against the event's store codes. A null array means no
            // store matches, so validarEvento excludes the event.
            boolean retorno = false;
            
            String[] conjLojas = evento.getCodigoLojas();
            
            if(conjLojas != null){  
                for (int i = 0; i < conjLojas.length; i++) {
                    if(codLoja.equalsIgnoreCase(conjLojas[i])){
                        CSIDebug.println("AnalisadorPlanosEventos :: validaEventoLoja :: Loja do Componente :: " + codLoja);
                        CSIDebug.println("AnalisadorPlanosEventos :: validaEventoLoja :: Loja do evento :: " + conjLojas[i]);
                        retorno = true;
                        break;
                    }
                }
            }
            
            return retorno;
    }

    /**
     * Busca o valor maximo do evento conforme o tipo de operacao
     * @param cmos
     * @param eventoRecebimento
     * @param evento
     * @param macroOperacao
     * @param componente
     * @return valor maximo do evento
     * @throws Exception
     */
    private CSIBigDecimal buscaValor(GerenciadorCMOS cmos, EventoRecebimento eventoRecebimento, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao, Componente componente) throws Exception{
        // The ceiling depends on the CMOS operation type. Debt-like operations use the total debt,
        // pending payments use amounts from the receivable map, and all others use
        // calculaValorMaximo capped by the total debt.
        CSIBigDecimal valor = CSIBigDecimal.ZERO;
        CSIDebug.println("AnalisadorPlanosEventos :: buscaValor() :: Tipo de Operacao:: " + cmos.getTipoDeOperacao());
        CSIDebug.println("AnalisadorPlanosEventos :: buscaValor() :: Valor Total:: " + cmos.getValorTotal());
        // For these three operations the total debt is the ceiling as is, without the two-decimal
        // rebuild used by other branches.
        if(cmos.getTipoDeOperacao() != null && 
        		(cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO") ||
        		 cmos.getTipoDeOperacao().equals("PAGAMENTO_TITULO") ||
        		 cmos.getTipoDeOperacao().equals("CREDITO_DIGITAL"))){
            valor = cmos.getTotalDivida();
        // Contrato de pagamentos pendentes
        }else if ((cmos.getTipoDeOperacao() != null) && (cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE"))){
            CSIBigDecimal valorMaximoPermitido = CSIBigDecimal.ZERO;
            
            // Only the own-card and credit-card key events set a ceiling here. Any other event id,
            // a null event or a missing map entry leaves zero, which makes validarEvento drop the
            // event.
            if(evento!=null && evento.getIdEvento()!=null){
            	if(evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO")){
		            if(cmos!=null && cmos.getMapPagamentoValorAReceber()!=null){
		            	if(eventoRecebimento != null && eventoRecebimento.getAcessibilidade() != null && 
		            	   !eventoRecebimento.getAcessibilidade().isTodosProdutos() &&
		            	   !eventoRecebimento.getAcessibilidade().isTodosMercadologicos()){
		            		//Acessibilidade restrita: o valor a receber eh ajustado pelos recebimentos,
		            		//pelas vendas fiscais e pelo maximo de venda em cartao proprio
			       			Hashtable hash = cmos.getMapPagamentoValorAReceber();
			       			// valorMaxAux keeps the map value under key "998" as the upper bound
			       			// of the adjusted amount.
			       			CSIBigDecimal valorMaxAux = CSIBigDecimal.ZERO;
			       			
			       			if(hash!=null && hash.containsKey("998")){
			       				valorMaximoPermitido = (CSIBigDecimal)hash.get("998");
			       				valorMaxAux = valorMaximoPermitido;
			       			}
			       			
			       			int numeroRecebimento = cmos.getNumRecebimento(); 
			       			Recebimento rec;
			       			CSIBigDecimal valorRecebimentos = CSIBigDecimal.ZERO;

			       			// Receipts are numbered from 1 to getNumRecebimento inclusive; null
			       			// slots are skipped.
			       			for (int i = 1; i <= numeroRecebimento; i++) {
			       				rec = cmos.getRecebimento(i);	
			       				if((rec!=null)){	
			       					valorRecebimentos = valorRecebimentos.add(rec.getValorBruto());
			       				}
			       			}

			       			CSIBigDecimal valVendas = recuperaValorVendasFiscais(cmos);
			       			// Example: a map value of 500, receipts of 100 and fiscal sales of 300
			       			// give 300, and an own-card sale maximum of 50 makes 350. Since 350 is
			       			// below 500 the ceiling is 350; a sum of 500 or more would be capped
			       			// at 500.
			       			valorMaximoPermitido = valorMaximoPermitido.add(valorRecebimentos).subtract(valVendas);
							CSIBigDecimal valorTemp = valorMaximoPermitido.add(getMaximoVendaEmCartaoProprio(componente, cmos, eventoRecebimento));
							if (valorTemp.greaterOrEquals(valorMaxAux)){
								valorMaximoPermitido = valorMaxAux;
							}	else {
								valorMaximoPermitido = valorTemp;
							}
		            	} else {
		            		//Acessibilidade para todos os produtos e mercadologicos: usa o valor do hash
				           	Hashtable hash = cmos.getMapPagamentoValorAReceber();
			       			if(hash!=null && hash.containsKey("998")){
			       				valorMaximoPermitido = (CSIBigDecimal)hash.get("998");
			       			}
		            	}
		            }
            	}else if(evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_CREDITO")){
            		if(cmos!=null && cmos.getMapPagamentoValorAReceber()!=null){
            			Hashtable hash = cmos.getMapPagamentoValorAReceber();
            			if(hash!=null && hash.containsKey("11")){
            				valorMaximoPermitido = (CSIBigDecimal)hash.get("11");
            			}
            		}
            	}
            }
            
        	//Valor com duas casas decimais
        	valor = new CSIBigDecimal(valorMaximoPermitido.toString(), 2);    
        }
        // Recebimento de garantia complementar avulsa.
        else if (cmos.getTipoDeOperacao() != null
        		&& cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA")
        		&& cmos.getTotalDivida() != null) {
            // Complementary guarantee and computer assistance operations take the total debt at
            // two decimals. Vale purchases and authorized wedding-list sales below take it
            // unchanged.
            valor = new CSIBigDecimal(cmos.getTotalDivida().toString(), 2);    
        }
        // Recebimento de assistencia de computador.
        else if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") && cmos.getTotalDivida() != null) {
            valor = new CSIBigDecimal(cmos.getTotalDivida().toString(), 2);    
        }
        // Recebimento de compra com vale. 
        else if (cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equals("COMPRA_VALE") || cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")) && 
        		cmos.getTotalDivida() != null) {
            valor = cmos.getTotalDivida();
        }
        // Venda a Credito de Lista de Casamento (Tipo Autorizado)
        else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CRED_LISTA_CASAMENTO") 
                && cmos.getPedidoListaCasamento() != null && cmos.getPedidoListaCasamento().getTipoVenda().getValor() == 3 
                && cmos.getTotalDivida() != null){
            valor = cmos.getTotalDivida();
        }
        else // se nao eh nenhum dos acima, entao eh o maximo do evento.    
        {
            CSIDebug.println("AnalisadorPlanosEventos :: buscaValor() :: Vou calcular o valor maximo");
            // calculaValorMaximo is inherited. When both it and the total debt are known, the
            // result below is never above the debt.
            valor = calculaValorMaximo(eventoRecebimento, evento, macroOperacao, componente);
            
            // O valor maximo do evento nao pode ultrapassar o total da divida
            if(valor != null && cmos.getTotalDivida() != null && valor.greater(cmos.getTotalDivida())){
            	valor = cmos.getTotalDivida();
            }        
        }
        
        CSIDebug.println("AnalisadorPlanosEventos :: buscaValor() :: Valor m\u00e1ximo = " + valor);
        return valor;
    }
    
	/**
	 * Checks each event linked to a fixed-installment extensible plan. Under interest modality 1
	 * an event must have no cut type, and under modality 2 or 3 it must have one. A plan has a
	 * single modality, so a call can raise only EX53 or only EX54. Other plan types are not
	 * checked.
	 */
	public void verificaTipoCorteModalidadeJuros(PlanoPagamento plano) throws ExcecaoAssociacaoPlanoComEventoNaoPermitida {
		boolean possuiTipoCorte = false;
        String codMensagem = CD_ERRO_PADRAO;
        String codsErro = "";
        
		try {
			if(plano instanceof PlanoNumeroParcelasFixasExtensivel){
				PlanoNumeroParcelasFixasExtensivel planoExt = (PlanoNumeroParcelasFixasExtensivel)plano;
				
				Collection colEventos = FabricaDALEP.getCadastroEventoRecebimento().buscaEventoPorPlano(planoExt.getCodigo());
				
				for (Iterator iterator = colEventos.iterator(); iterator.hasNext();) { 
					// The events returned for the plan code are cast to
					// EventoRecebimentoExtensivel before their cut type and manual code are read.
					EventoRecebimentoExtensivel evento = (EventoRecebimentoExtensivel) iterator.next();
					
					possuiTipoCorte = possuiTipoCorte(evento);
					if(possuiTipoCorte && planoExt.getModalidadeJuros() == 1){
                        codMensagem = CD_ERRO_PLAN_NAO_SUPORTA_EV_COM_TIPO_CORTE;
    					
    					// The opening " (" is added once and later codes are joined with ", ". The
    					// closing parenthesis is appended just before throwing, so events 12 and
    					// 15 produce " (12, 15)".
    					if(codsErro.equals("")){
                            codsErro = " (" + evento.getCodigoManual() + "";
    					}
                        else{
                            codsErro = codsErro + ", " + evento.getCodigoManual() + "";
                        }
					}
					else if(!possuiTipoCorte && (planoExt.getModalidadeJuros() == 2 || planoExt.getModalidadeJuros() == 3) ){
                        codMensagem = CD_ERRO_PLAN_NAO_SUPORTA_EV_SEM_TIPO_CORTE;
    					
    					if(codsErro.equals("")){
                            codsErro = " (" + evento.getCodigoManual() + "";
    					}
                        else{
                            codsErro = codsErro + ", " + evento.getCodigoManual() + "";
                        }
					} 					
				}
				
				if(!codsErro.equals("")){
                    codsErro = codsErro + ")";
                    throw new ExcecaoAssociacaoPlanoComEventoNaoPermitida(codMensagem, codsErro, codsErro);
				}
			}
		}catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}catch (ExcecaoErroCAD e){
			CSIDebug.println(e);
			e.printStackTrace();
		}	
	}
	
	/**
	 * Mirror check from the event side. The event's plan keys are collected, the plans are loaded,
	 * and each fixed-installment extensible plan that conflicts adds its code to the list. An
	 * event with a cut type conflicts with modality 1 (EX51), and one without a cut type conflicts
	 * with modality 2 or 3 (EX52). The cut type is fixed per event, so only one of the two codes
	 * can occur in a call.
	 */
	public void verificaTipoCorteModalidadeJuros(EventoRecebimentoExtensivel evento) throws ExcecaoAssociacaoPlanoComEventoNaoPermitida {
		boolean possuiTipoCorte = possuiTipoCorte(evento);
		String[] codsPlano = null;
        String codMensagem = CD_ERRO_PADRAO;
        String codsErro = "";
        
		try {
			if(evento.getPlanos() != null){
				// The array is sized from tamanho() and filled in enumeration order with
				// valorString of each ChaveInteira plan key.
				codsPlano = new String[evento.getPlanos().tamanho()];
				
				Enumeration enumPlanos = evento.getPlanos().elementos();
				int i = 0;
				while(enumPlanos.hasMoreElements()){
					ChaveInteira chPlano = (ChaveInteira)enumPlanos.nextElement();
					codsPlano[i++] = chPlano.valorString();
				}
			}

			Collection colPlanos = FabricaDALEP.getCadastroPlanosPagamento().buscaPlanoPorCodsPlano(codsPlano);
			for (Iterator iterator = colPlanos.iterator(); iterator.hasNext();){
				PlanoPagamento plano = (PlanoPagamento) iterator.next(); 
				if(plano instanceof PlanoNumeroParcelasFixasExtensivel){
					PlanoNumeroParcelasFixasExtensivel planoExt = (PlanoNumeroParcelasFixasExtensivel)plano;
						if(possuiTipoCorte && planoExt.getModalidadeJuros() == 1){
                            codMensagem = CD_ERRO_EV_NAO_SUPORTA_PLAN_COM_CAR_CDC;
        					
        					if(codsErro.equals("")){
                                codsErro = " (" + plano.getCodigo() + "";
        					}
                            else{
                                codsErro = codsErro + ", " + plano.getCodigo() + "";
                            }
						}
						else if(!possuiTipoCorte && (planoExt.getModalidadeJuros() == 2 || planoExt.getModalidadeJuros() == 3) ){
                            codMensagem = CD_ERRO_EV_NAO_SUPORTA_PLAN_PRO_RATA;
        					
        					if(codsErro.equals("")){
                                codsErro = " (" + plano.getCodigo() + "";
        					}
                            else{
                                codsErro = codsErro + ", " + plano.getCodigo() + "";
                            }
						}
				}
			}
			// The error list is closed with ")" and thrown only when at least one plan conflicted.
			if(!codsErro.equals("")){
                codsErro = codsErro + ")";
                throw new ExcecaoAssociacaoPlanoComEventoNaoPermitida(codMensagem, codsErro, codsErro);
			}
		}catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
			e.printStackTrace();
		}catch (ExcecaoErroCAD e){
			CSIDebug.println(e);
			e.printStackTrace();
		}			
	}

}
