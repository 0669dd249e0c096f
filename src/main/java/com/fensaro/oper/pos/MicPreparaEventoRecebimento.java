/*
 * Builds the list of receivable events and their installment plans for the current payment, lets
 * the operator choose one, and stores the choice in the CMOS state. processa reads the amount from
 * the transition parameter and may ask for a typed event code. It then scores every event in the
 * special and revolving queues through AnalisadorPlanosEventos and loads all their plans in one
 * database read. Each event goes through validaEventoRecebimento or processaEventoRotativo, both
 * of which get due dates from calculaDatas. The accepted plans build up in planosCMOS and
 * parcelasPlanosCMOS, and exibeTela passes them to the screen after ordering the events by
 * priority and customer focus.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosOverLimite;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.ObjetoEventosPlanos;
import com.fensaro.components.pointOfSale.screens.PlanoEvento;
import com.fensaro.components.pointOfSale.screens.RetornoTelaPlanosEventos;
import com.fensaro.components.pointOfSale.screens.TelaPlanosEventos;
import com.fensaro.components.pointOfSale.screens.TelaPlanosEventosCartaoProprio;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiaFixoMes;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.ConjuntoPlanosAPrazoVencimentoVariavelIOF;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.planosPagamentos.ExcecaoCarenciaInvalida;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.planosPagamentos.PlanosAPrazo;
import com.fensaro.info.planosPagamentos.PlanosAPrazoEncargosInternos;
import com.fensaro.info.planosPagamentos.VencimentoFixo;
import com.fensaro.info.planosPagamentos.VencimentoVariavelIOF;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.VencimentoOff;
import com.fensaro.info.tiposGerais.VencimentoPulaCiclo;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.FormatadorDataHora;
import com.fensaro.util.Procedimentos;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.planosEventos.AnalisadorPlanosEventos;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Extends MicIncluiRecGenericoCrediario and uses its buscaFormaRecebimento, getNumeroTransacao and
 * the CalculoDataPrimeiroVencimento28 filter. An instance keeps state between calls.
 * eventoDigitado is set to true in processa and nothing in this class sets it back to false.
 * planosCMOS and parcelasPlanosCMOS are private and final, and this class only adds to them, so
 * entries from earlier calls on the same instance are still passed to the screens.
 */
public class MicPreparaEventoRecebimento extends MicIncluiRecGenericoCrediario {
    /**
     * Default tipo de corte for the three-argument buscaVencimentoCartao overload. It is compared
     * with the trimmed VencimentoOff.getTipoCartao().
     */
    private static final String NOVO_ROTATIVO = "3";
	/**
	 * Becomes true when validaEventoRamoDuro reports a typed code (status 1). It is passed to
	 * validarEvento. It selects TELA_EVENTO_2 over PDV708 when no event survives.
	 * validaEventoRecebimento throws its ExcecaoVolta only while it is true.
	 */
	private boolean eventoDigitado = false;
	
    /**
     * Returns 2 on every abort or empty path. Otherwise it returns what exibeTela returns, which
     * is 0 only after the operator confirms and the CMOS updates succeed. The steps must run in
     * this order because each one feeds the next: typed-code check, entry deduction, scoring, bulk
     * plan read, per-event plan validation, ordering, screen.
     */
    public int processa(Componente c, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = null;
        ParametrosInternacionalizacao inter = c.getConfiguracao().getParametroInternacionalizacao();

        try {
            // If the peripheral CMOS is not a GerenciadorCMOS, the operation ends with 2 before
            // anything is shown.
            cmos = (GerenciadorCMOS)c.getPerifericos().getCmos();
            control = c.getPerifericos();
        }
        catch (ClassCastException cce) {
            return 2;
        }

        try {
            // ENOP19 stays on the operator display while the events are prepared. An
            // ExcecaoNaoLocal from the display also aborts with 2.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
        }
        catch (ExcecaoNaoLocal enl) {
            return 2;
        }
        String param = "";
        CSIBigDecimal valorEsp = CSIBigDecimal.ZERO;
        // Only a String parameter is parsed. For any other parameter, or when parsing fails (the
        // failure is logged), valorEsp stays zero and every event is scored against zero.
        if (evento.getParam() instanceof String) {
            param = (String)evento.getParam();
            try {
                // reduz potencia
                valorEsp = inter.reduzPotenciaNum(inter.stringToNumero(param));
            }
            catch (Exception e) {
    			CSIDebug.println("MicPreparaEventoRecebimento :: processa:: e :: " + e.getMessage());
            }
            
        }
		// Decided once and passed to every later step. With a TEF form, the typed-code check is
		// skipped, as are the autonomy and limit checks, over-limit, compra protegida and the
		// autonomy and limit messages at the end.
		boolean formaRecTEF = verificaFormaTef(macroOperacao, c);

        
        // validacao do evento 
        int codigoEvento = 0;
        int valorRetorno = 0;
 		// The typed-code check runs only for non-TEF forms whose operation type passes
 		// verificaTipoOperacao, and only when MISTURA_MERCADOLOGICOS is not TRUE (trimmed, any
 		// case). Otherwise valores stays {0,0}: no code is asked for, codigoEvento stays 0 and
 		// eventoDigitado keeps its previous value.
 		if (!formaRecTEF  &&  verificaTipoOperacao(cmos)){
	        String misturaMercadologico = ParametrosGeraisPDV.getDescricao("MISTURA_MERCADOLOGICOS");
	        int[] valores = {0,0};
	        if (!misturaMercadologico.toUpperCase().trim().equals("TRUE")) {
	            valores = validaEventoRamoDuro(cmos, control, c);
	        }
			// validaEventoRamoDuro returns {status, code}. Status 1 means a code was typed and
			// confirmed. Status 2 means the operator backed out or the cart mixed items inside and
			// outside the configured group; in that case the CMOS queues are cleared and processa
			// returns 2.
			codigoEvento = valores[1];
			valorRetorno = valores[0];
	        if (valorRetorno == 1){
	        	CSIDebug.println("MicPreparaEventoRecebimento :: processa :: Codigo do Evento Digitado- " + codigoEvento);
	        	eventoDigitado = true;
	        }
	        else if (valorRetorno == 2){
	        	limpaCMOS(cmos);
	        	return 2;
	        }
        }
 		
 		// valor total das entradas dos recebimentos de cartao proprio
		CSIBigDecimal valorEntradaAcumulada = buscaValorEntradaAcumulada(cmos);
		// Entries already taken by earlier own-card receipts are removed from the amount. For
		// example, a parameter of 500.00 with accumulated entries of 50.00 and 30.00 leaves
		// valorEsp at 420.00. A null or zero accumulation leaves valorEsp unchanged.
		if (valorEntradaAcumulada != null && valorEntradaAcumulada.greater(CSIBigDecimal.ZERO))
			valorEsp = valorEsp.subtract(valorEntradaAcumulada);
		
		
        // vetorEventosEspecial collects one ObjetoEventosPlanos per accepted event from both
        // queues. hashEventos maps each event code to the original event so that exibeTela can
        // store the chosen one. A code present in both queues ends up mapped to the revolving
        // event, because that queue is processed last.
        Vector vetorEventosEspecial = new Vector();
        Hashtable hashEventos = new Hashtable();
        // These counters go up once per rejected event, not per plan, each time an event's
        // validator throws ExcecaoVolta. They matter only when no event survives, where they
        // choose the message shown.
        int quantidadeAutonomiaUltrapassada = 0;
        int quantidadeLimiteUltrapassada = 0;
        Collection listaPlanos = new CSIVector();
        EventoRecebimento evento1 = null;

        
        
        // colecaoChavePlano gathers, without duplicates, the plan keys of every event with a
        // positive score, so that all plans can be read in a single query. hashEventoValorMaximo
        // keeps each event's score for the loops that follow.
        Set colecaoChavePlano = new HashSet();
        Hashtable hashEventoValorMaximo = new Hashtable();
        CSIBigDecimal valorTemp = CSIBigDecimal.ZERO;
        ChaveInteira chaveInteira = null;
        // One try wraps the whole loop, so an exception from any event silently stops scoring for
        // the rest of this queue. Events that were never scored get zero later and are skipped.
        try {
	        for(int i = 0 ; i < cmos.getQuantidadeEventoRecebimento(); i++){
	        	
	        	evento1 = (EventoRecebimento)cmos.getElementoFilaEventosRecebimento(i);
	        	// The score returned by validarEvento is stored per event. It later becomes the
	        	// amount over which that event's installments are computed and the value shown for
	        	// the event. Zero or less excludes the event.
	        	valorTemp = AnalisadorPlanosEventos.getMyInstance().validarEvento(evento1, formaRecTEF, cmos, eventoDigitado, codigoEvento, c, evento, macroOperacao, valorEntradaAcumulada, valorEsp);
	        	hashEventoValorMaximo.put(evento1, valorTemp);
	           	if (valorTemp.greater(CSIBigDecimal.ZERO)){
			           	ConjuntoChaveInteira conjuntoChaveInteira = evento1.getPlanos();
			    		Enumeration enumeration = conjuntoChaveInteira.elementos();
						while (enumeration.hasMoreElements()) {
							chaveInteira = (ChaveInteira) enumeration.nextElement();
							colecaoChavePlano.add(chaveInteira);
					}
	           	}
	        }
        }
        catch (Exception e) {
        }
        
        // Scores the revolving queue with the same arguments, feeding the same key set and score
        // map.
        try {
	        for(int i = 0 ; i < cmos.getQuantidadeEventoRecebimentoRotativo(); i++){
	        	
	        	evento1 = (EventoRecebimento)cmos.getElementoFilaEventosRecebimentoRotativo(i);
	        	valorTemp = AnalisadorPlanosEventos.getMyInstance().validarEvento(evento1, formaRecTEF, cmos, eventoDigitado, codigoEvento, c, evento, macroOperacao, valorEntradaAcumulada, valorEsp);
	        	hashEventoValorMaximo.put(evento1, valorTemp);
	           	if (valorTemp.greater(CSIBigDecimal.ZERO)){
			           	ConjuntoChaveInteira conjuntoChaveInteira = evento1.getPlanos();
			    		Enumeration enumeration = conjuntoChaveInteira.elementos();
						while (enumeration.hasMoreElements()) {
							chaveInteira = (ChaveInteira) enumeration.nextElement();
							colecaoChavePlano.add(chaveInteira);
					}
	           	}
	        }
       }
       catch (Exception e) {
		}
       
       // Reads the plans for all scored events in one transaction on the product database. If the
       // read fails, a rollback is attempted and listaPlanos stays an empty CSIVector, so
       // buscaPlanos finds nothing and no plan is offered.
       ConcentradorCadastrosComponente cadastros = c.getConcentradorCadastros();
       try {
       	cadastros.getCadastroBancoProdutos().beginTransaction(6);
           listaPlanos = cadastros.getCadastroPlanoPagamento().buscaPlanosPorColecaoChaves(colecaoChavePlano);
           cadastros.getCadastroBancoProdutos().commitTransaction();
       }
       catch (ExcecaoP2k e) {
           try {
               cadastros.getCadastroBancoProdutos().rollbackTransaction(); 
           }
           catch (ExcecaoP2k erb) {}                            
       }

       // Special events. The try sits inside the loop, so a failure in one event is logged and the
       // next event is still processed.
       for(int i = 0 ; i < cmos.getQuantidadeEventoRecebimento(); i++){
        try{    	
        	evento1 = (EventoRecebimento)cmos.getElementoFilaEventosRecebimento(i);
        	if (evento1 != null){
	        	if (evento1 != null && evento1 instanceof EventoRecebimentoExtensivel){
		            int codEvento = ((EventoRecebimentoExtensivel)evento1).getCodigoManual();
		            CSIDebug.println("MicPreparaEventoRecebimento :: processa :: ### Inicio Especial ### :: Codigo do Evento - " + evento1.getCodigo() + " :: código manual - "+ codEvento);	            
	        	}
	           	// Events without a positive score are skipped here, before any date or installment
	           	// work.
	           	if (hashEventoValorMaximo.containsKey(evento1)){
		        	valorTemp = (CSIBigDecimal) hashEventoValorMaximo.get(evento1);
		        }else {
		        	valorTemp = CSIBigDecimal.ZERO;
		        }
	           	if (valorTemp.lesserOrEquals(CSIBigDecimal.ZERO)){
		            CSIDebug.println("MicPreparaEventoRecebimento :: processa :: NÃO VAI INCLUIR O EVENTO NA COLECAO :: Evento - " + evento1.getCodigo());		            	
	           		continue;
	           	}
	    	   	CSIDebug.println("MicPreparaEventoRecebimento :: processa :: Valor Evento :: " + valorTemp);
	            
	            Vector eventoEhValido = null;
	            try {
	            	// The event's score, not valorEsp, is passed as valorEspecial. All
	            	// installments and range checks for this event are based on it.
	            	eventoEhValido = validaEventoRecebimento(evento1, c, inter, valorTemp, formaRecTEF, cmos, listaPlanos);
				}
				catch (ExcecaoP2k e) {
					// An ExcecaoVolta carries AUTONOMIA_ULTRAPASSADA or LIMITE_ULTRAPASSADO and
					// only raises a counter. eventoEhValido stays null, so the event is not
					// listed. Any other ExcecaoP2k skips the event.
					if (e instanceof ExcecaoVolta) {
						if (((ExcecaoVolta) e).getCodigo().equalsIgnoreCase(MicPreparaEventoRecebimento.AUTONOMIA_ULTRAPASSADA)) {
							quantidadeAutonomiaUltrapassada++;
						} else {
							quantidadeLimiteUltrapassada++;
						}
					} else {
						CSIDebug.println("MicPreparaEventoRecebimento :: processa :: ExcecaoP2k :: " + e);
						continue;
					}
				}
	            // An event is listed only if at least one plan survived. Its ObjetoEventosPlanos
	            // carries the event code, the manual code (the plain code for non-extensible
	            // events), the type, the plans, the score, getValorMinimoUtilizacao and getPeso.
	            // Extensible events also add the hidden flag, limit type, cut type and
	            // limit-validation flag.
	            if (eventoEhValido != null && !eventoEhValido.isEmpty() ) {
	
		            CSIDebug.println("MicPreparaEventoRecebimento :: processa :: Evento incluído - ESP - " + evento1.getCodigo());
		            
		            int codEventoTemp = evento1.getCodigo();
		            int codManual     = codEventoTemp;
		            if (evento1 instanceof EventoRecebimentoExtensivel) {
		                codManual = ((EventoRecebimentoExtensivel)evento1).getCodigoManual();
		            }
		            
		            int tpEvento      = evento1.getTipoEvento();
		            String nome       = evento1.getNome();
		            CSIBigDecimal valMin   = evento1.getValorMinimoUtilizacao();
		            int peso = evento1.getPeso();
	
		            ObjetoEventosPlanos objEventoPlanos =
		                new ObjetoEventosPlanos(codEventoTemp, codManual, tpEvento, eventoEhValido,
	                                            nome, valorTemp, valMin, peso);
	
		            if (evento1 instanceof EventoRecebimentoExtensivel) {
		                objEventoPlanos.setEhPlanoOculto(((EventoRecebimentoExtensivel)evento1).getEventoOculto());
		            }
	
		            if (evento1 instanceof EventoRecebimentoExtensivel) {
		                objEventoPlanos.setTipoLimite(((EventoRecebimentoExtensivel)evento1).getTipoLimite());
		            }
	
		            if (evento1 instanceof EventoRecebimentoExtensivel) {
		                objEventoPlanos.setTipoCorte(((EventoRecebimentoExtensivel) evento1).getTipoCorte());
		            }
	
		            if (evento1 instanceof EventoRecebimentoExtensivel) {
		                objEventoPlanos.setValidaLimite(((EventoRecebimentoExtensivel)evento1).getValidaLimite());
		            }
	
		            vetorEventosEspecial.add(objEventoPlanos);
		            // Keyed by getCodigo, not by the manual code. exibeTela looks up the chosen
		            // event with getCodigoEvento of the selected object.
		            hashEventos.put(new Integer(evento1.getCodigo()), evento1);
	            }
        	}
	            
        }
        catch (Exception e) {
        	CSIDebug.println("MicPreparaEventoRecebimento :: processa:: Exception :: " + e.getMessage());
        	CSIDebug.println(e);
        }
        CSIDebug.println("MicPreparaEventoRecebimento :: processa :: ### Fim Especial ### :: Codigo do Evento - " + evento1.getCodigo());		            
       }
       
        // Revolving events. Here one try wraps the loop, so an unexpected failure outside
        // processaEventoRotativo ends the revolving scan. Exceptions thrown by
        // processaEventoRotativo itself are caught per event inside the loop.
        try {
        	
            EventoRecebimento eventoRotativo = null;
            for(int i = 0 ; i < cmos.getQuantidadeEventoRecebimentoRotativo(); i++){
	            eventoRotativo  = (EventoRecebimento)cmos.getElementoFilaEventosRecebimentoRotativo(i);
	            if (eventoRotativo != null){
		            int codEvento = eventoRotativo.getCodigo();
		            if (eventoRotativo != null && eventoRotativo instanceof EventoRecebimentoExtensivel){
		                codEvento = ((EventoRecebimentoExtensivel)eventoRotativo).getCodigoManual();
		                CSIDebug.println("MicPreparaEventoRecebimento :: processa :: ### Inicio Rotativo ### :: Evento buscado - ROT - Codigo Evento - " + eventoRotativo.getCodigo() + " :: código manual - "+ codEvento);	
		            }
	            	if ( hashEventoValorMaximo.containsKey   ( eventoRotativo                )){
			        	valorTemp =(CSIBigDecimal) hashEventoValorMaximo.get        ( eventoRotativo                 );
			        } else {
			        	valorTemp = CSIBigDecimal.ZERO;
			        }
			       	if (valorTemp.lesserOrEquals(CSIBigDecimal.ZERO)){
			            CSIDebug.println("MicPreparaEventoRecebimento :: processa :: NÃO VAI INCLUIR O EVENTO NA COLECAO :: Evento - " + eventoRotativo.getCodigo());		            	
		           		continue;
		           	}
		            Vector processaRotativo;
		            try {
						// Unlike the special path, processaEventoRotativo throws ExcecaoVolta
						// whenever every plan of the event failed autonomy or limit, whether or
						// not a code was typed.
						processaRotativo = processaEventoRotativo(c, eventoRotativo, valorTemp, cmos, formaRecTEF, listaPlanos);
					} catch (Exception e) {
						if (e instanceof ExcecaoVolta) {
							if (((ExcecaoVolta) e).getCodigo().equalsIgnoreCase(MicPreparaEventoRecebimento.AUTONOMIA_ULTRAPASSADA)) {
								quantidadeAutonomiaUltrapassada++;
							} else {
								quantidadeLimiteUltrapassada++;
							}
						} else {
							CSIDebug.println("MicPreparaEventoRecebimento :: processa :: ExcecaoP2k :: " + e);
							continue;
						}
						// After the counter is raised, the event is treated as having no plans.
						// Exceptions other than ExcecaoVolta skip the event.
						processaRotativo = null;
					}
		            if (processaRotativo != null && !processaRotativo.isEmpty()) {
		            	CSIDebug.println("MicPreparaEventoRecebimento :: processa :: Evento incluído - ROT - " + codEvento);
		                int codEventoTemp     = eventoRotativo.getCodigo();
		                int codManual         = codEventoTemp;
		
		                if (eventoRotativo  instanceof EventoRecebimentoExtensivel) {
		                    codManual = ((EventoRecebimentoExtensivel)eventoRotativo).getCodigoManual();
		                }
		
		                int tpEvento          = eventoRotativo.getTipoEvento();
		                String nome           = eventoRotativo.getNome();
		                CSIBigDecimal valMin       = eventoRotativo.getValorMinimoUtilizacao();
		                int peso              = eventoRotativo.getPeso();
		
		                ObjetoEventosPlanos objEventoPlanos =
		                    new ObjetoEventosPlanos(codEventoTemp, codManual, tpEvento, processaRotativo,
	                                                nome, valorTemp, valMin, peso);
		
		                if (eventoRotativo instanceof EventoRecebimentoExtensivel) {
		                    objEventoPlanos.setEhPlanoOculto(((EventoRecebimentoExtensivel)eventoRotativo).getEventoOculto());
		                }
		
		                if (eventoRotativo instanceof EventoRecebimentoExtensivel) {
		                    objEventoPlanos.setTipoLimite(((EventoRecebimentoExtensivel)eventoRotativo).getTipoLimite());
		                }
		
		                if (eventoRotativo instanceof EventoRecebimentoExtensivel) {
		                    objEventoPlanos.setTipoCorte(((EventoRecebimentoExtensivel)eventoRotativo).getTipoCorte());
		                }
		
		                if (eventoRotativo instanceof EventoRecebimentoExtensivel) {
		                    objEventoPlanos.setValidaLimite(((EventoRecebimentoExtensivel)eventoRotativo).getValidaLimite());
		                }
		
		                vetorEventosEspecial.add(objEventoPlanos);
		                hashEventos.put(new Integer(eventoRotativo.getCodigo()), eventoRotativo);
		                
		            }
	            }
	            CSIDebug.println("MicPreparaEventoRecebimento :: processa :: ### Fim Rotativo ### :: Evento buscado - ROT - Codigo Evento " + eventoRotativo.getCodigo());
            }
        }
        catch (Exception e) {
        	CSIDebug.println("MicPreparaEventoRecebimento :: processa Exception :: <ERRO> :: " + e.getMessage());
            CSIDebug.println(e);
        }

        // When any event was accepted, the selection screen is shown and its result returned
        // directly. If the ordering throws, the unsorted vector is used.
        int retorno = 2;
        if (vetorEventosEspecial != null && (!vetorEventosEspecial.isEmpty())) {
            CSIDebug.println("MicPreparaEventoRecebimento :: processa :: tamanho dos eventos :: " + vetorEventosEspecial.size());
            try {
            	vetorEventosEspecial = ordenaEventoPrioridade(vetorEventosEspecial, cmos);
            }
            catch (Exception ex) {
                CSIDebug.println("MicPreparaEventoRecebimento :: processa :: Nao tem eventos validos");
            }        	
        	retorno = exibeTela(c, cmos, vetorEventosEspecial, hashEventos, valorEsp, formaRecTEF, evento);
            return retorno;
        }
        else {
            CSIDebug.println("MicPreparaEventoRecebimento :: processa :: Nao tem eventos validos");
            
            // The message for an empty list is chosen here but used only in the last branch:
            // TELA_EVENTO_2 when a code was typed, PDV708 otherwise.
            String mensagemDisplay ="";
	       	 if(eventoDigitado){
	       		mensagemDisplay = MensagensPDV.getDescricao("TELA_EVENTO_2");
	       	 }else{
	       		mensagemDisplay = MensagensPDV.getDescricao("PDV708");
	       	 }
            
            
            // For non-TEF forms, exceeded autonomy takes precedence over exceeded limit. Both show
            // their message and clear the CMOS queues. The generic message in the last branch does
            // not clear them.
            if (!formaRecTEF && quantidadeAutonomiaUltrapassada > 0) {
                CSIDebug.println("MicPreparaEventoRecebimento :: processa :: Autonomia Ultrapassada");
                try {
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao("PDV939"), "", "");
                    limpaCMOS(cmos);
                }
                catch (Exception ex) {
                    CSIDebug.println(ex);
                }
            }
            else if (!formaRecTEF && quantidadeLimiteUltrapassada > 0) {
                CSIDebug.println("MicPreparaEventoRecebimento :: processa :: Limite Ultrapassada");
                try {
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(MensagensPDV.getDescricao("PDV940"), "", "");
                    limpaCMOS(cmos);
                }
                catch (Exception ex) {
                    CSIDebug.println(ex);
                }
            }
            else {
                try {
                    control.limpaDisplay("Ambos");
                    control.esperaVolta(mensagemDisplay, "", "");
                }
                catch (ExcecaoNaoLocal ex) {
                    CSIDebug.println(ex);
                }
            }
        }

        // Every path without an accepted event ends here with 2.
        return 2;
    }

    
    /**
     * True when codigoEvento is in the client's focus-event list from DadosClienteCrediario. Both
     * sides are compared as parsed ints, so string padding does not affect the match. A null
     * client or a null or empty list gives false. A non-numeric list entry throws
     * NumberFormatException to the caller, where exibeTela's catch clears the CMOS.
     */
    private boolean eventoIsFocoCliente(GerenciadorCMOS cmos, int codigoEvento){
    	boolean resultado = false;
    	//Buscando o evento top-of mind na cmos
    	if ((cmos.getDadosClienteCrediario() != null )){
    		if (cmos.getDadosClienteCrediario().getEventoFocoCliente() != null && !cmos.getDadosClienteCrediario().getEventoFocoCliente().isEmpty()  ){
		    	Vector vetor = (Vector)cmos.getDadosClienteCrediario().getEventoFocoCliente();
		    	for (int i = 0; i < vetor.size();i++){
		    		String codEvento = (String)vetor.get(i);
		    		codEvento = StringUtil.zerosEsquerda(codEvento);
		    		int codEventoPlano  = Integer.parseInt(StringUtil.zerosEsquerda(codigoEvento+""));
	    			  if(Integer.parseInt(codEvento) == codEventoPlano){
		    			  resultado = true;
		    			  return resultado; 
		    		}
		    	}
	    	}
    	}
		return resultado;    	
    }
    
    /**
     * Sorts ascending by getPrioridadeEvento, then lets ordenaEventosCampanhas move focus events
     * to the front. Arrays.sort on objects is stable, so equal priorities keep their insertion
     * order, with special events before revolving ones. Example: priorities E5=3, E7=1, E9=2 give
     * E7, E9, E5; with a focus list of "9" the result is E9, E7, E5. An empty result from the
     * second step falls back to the priority order.
     */
    private Vector ordenaEventoPrioridade(Vector vetor, GerenciadorCMOS cmos) {
    	Vector eventosRecebimentos = new Vector();
    	Enumeration enumeracao = vetor.elements();
   	   	Object[] itens = Procedimentos.toArray(enumeracao, vetor.size());
    	Arrays.sort(itens, new ComparadorPrioridadeEvento());
    	for (int i = 0; i < itens.length;i++){
    		eventosRecebimentos.add(itens[i]);
    	}
		
    	Vector vetorOrdenado = ordenaEventosCampanhas(eventosRecebimentos, cmos);
    	
    	if (vetorOrdenado == null || vetorOrdenado.isEmpty() ){
    		vetorOrdenado = eventosRecebimentos;
    	}
		return vetorOrdenado;
    	
	}

	// Devolve o vetor com os eventos de campanha em primeiro lugar na lista
    private Vector ordenaEventosCampanhas(Vector eventosRecebimentos, GerenciadorCMOS cmos) {
        // Focus events are taken in the order of the client's focus list and removed from
        // eventosRecebimentos, so the vector passed in is modified. Focus codes with no matching
        // event are ignored, and the remaining events keep their priority order after the focus
        // events. A null client, or a null or empty focus list, returns the input unchanged.
        Vector novoVetorEventos               = new Vector();
      		DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
      		if (dados != null){
		            if (dados.getEventoFocoCliente() != null   && !dados.getEventoFocoCliente().isEmpty()) {
		                for (int i = 0; i < dados.getEventoFocoCliente().size(); i++) {
		                    String codigoEvento = (String)dados.getEventoFocoCliente().get(i);
		                    ObjetoEventosPlanos objeto = existeEventoCampanha(codigoEvento, eventosRecebimentos);
		                    if (objeto != null) {
		                        eventosRecebimentos.remove(objeto);
		                        novoVetorEventos.add(objeto);
		                    }
		                }
		                
		                if (eventosRecebimentos != null && !eventosRecebimentos.isEmpty()) {
	                        for (int i = 0; i < eventosRecebimentos.size(); i++) {
	                            ObjetoEventosPlanos obj = (ObjetoEventosPlanos)eventosRecebimentos.get(i);
	                            novoVetorEventos.add(obj);
	                        }
		                }
		                
		                return novoVetorEventos;
		            }
        	}else {
        		return eventosRecebimentos;
        	}

		return eventosRecebimentos;
	}

	//    Verifica se o evento é top-of mind: devolve o objeto do vetor
	private ObjetoEventosPlanos existeEventoCampanha(String codEvento, Vector eventos) {
        // Linear search by getCodigoEvento, compared as parsed ints; returns the first match or
        // null. This lookup uses the event code, whereas exibeTela checks the focus list with
        // getCodigoManual.
        ObjetoEventosPlanos retorno = null;
        if (eventos != null && !eventos.isEmpty()) {
            for (int i = 0; i < eventos.size(); i++) {
                ObjetoEventosPlanos objeto = (ObjetoEventosPlanos)eventos.get(i);
	    		codEvento = StringUtil.zerosEsquerda(codEvento);
	    		int codEventoPlano  = Integer.parseInt(StringUtil.zerosEsquerda(objeto.getCodigoEvento()+""));
    			  if(Integer.parseInt(codEvento) == codEventoPlano){
	    			  retorno = objeto; 
	    			  return retorno; 
	    		}            
            }
        }
        return retorno;
    }

    /**
     * Shows the plan screen and, on OK, writes the choice into the CMOS. Returns 0 after a
     * successful write. Returns 2 after VOLTA or after any exception during the write, clearing
     * the CMOS queues in both cases. valorEvento is the amount from processa. The screens also
     * receive the sale total, planosCMOS and the client's total debt.
     */
    private int exibeTela(Componente c, GerenciadorCMOS cmos, Vector vetorEventos, Hashtable hashEventos,
                          CSIBigDecimal valorEvento, boolean ehFormaTef, EventoTransicaoEstado evento) {
        // Obtém valor total da venda
        CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
        // For a pending payment the base is the pending value. Otherwise it is the sale total
        // minus the sale discount; for example, 1000.00 with a 50.00 discount gives 950.00.
        if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE")) {
            valorTotal = cmos.getValorPendente();
        }
        else {
            valorTotal = cmos.getValorTotal();
            if (cmos.getDescontoVenda() != null) {
                valorTotal = valorTotal.subtract(cmos.getDescontoVenda());
            }
        }

        RetornoTelaPlanosEventos retorno = null;

        // TEF forms use TelaPlanosEventos. Own-card forms use TelaPlanosEventosCartaoProprio,
        // which also receives parcelasPlanosCMOS, the installment copies keyed by plan code and
        // type.
        if (ehFormaTef) {
            TelaPlanosEventos tela = new TelaPlanosEventos(((PDV)c).getGerenciadorFrames().getFrame(), true,
                                                           vetorEventos, c, planosCMOS, valorEvento, valorTotal,
                                                           ehFormaTef, cmos.getTotalDivida());
            retorno = tela.play();
        }
        else {
            TelaPlanosEventosCartaoProprio tela = new TelaPlanosEventosCartaoProprio(((PDV)c).getGerenciadorFrames().getFrame(), true,
														vetorEventos, c, planosCMOS, valorEvento, valorTotal, ehFormaTef,
														cmos.getTotalDivida(), (Map)parcelasPlanosCMOS);
            retorno = tela.play();
        }

        
        if (retorno != null &&
            retorno.getTipoRetorno() == TelaPlanosEventos.RETORNO_BUTTON_OK) {
        	
            String valorTemp;
			int pos = 0;
        	try{

                // The chosen plan replaces the CMOS plan before the first-due-date block, which
                // casts that plan to PlanosAPrazoEncargosInternos. An entry value is stored only
                // when it is positive.
                if (retorno.getPlano() != null) {
                    cmos.setPlanoPagamento(retorno.getPlano());                
                }
                if (retorno.getValorEntrada() != null && retorno.getValorEntrada().greater(CSIBigDecimal.ZERO)) {
                    cmos.setEntradaAcumulada(retorno.getValorEntrada());
                    CSIDebug.println("MicPreparaEventoRecebimento :: exibeTela:: Valor Entrada:: " + retorno.getValorEntrada());
                    
                }
                
                // The insurance data and the compra protegida flag always follow the screen's
                // result, so an earlier choice is cleared when the screen returns none.
                if (retorno.getDadosSeguro() != null) {
                	cmos.setDadosSeguro(retorno.getDadosSeguro());
                	cmos.setEmCompraProtegida(true);
                }
                else {
                	cmos.setDadosSeguro(null);
                	cmos.setEmCompraProtegida(false);
                }
                // A first due date from the screen becomes the client's first due date, creating
                // DadosClienteCrediario if needed. The plan's carencia is set to the days from the
                // movement date; a date 40 days ahead gives 40. Without a date, an existing
                // client's first due date is cleared.
                if (retorno.getDataPrimeiraParcela() != null && cmos.getDadosClienteCrediario() != null ){
                	cmos.getDadosClienteCrediario().setPrimeiroVencimento(retorno.getDataPrimeiraParcela());
                	((PlanosAPrazoEncargosInternos)cmos.getPlanoPagamento()).setCarenciaJuros(retorno.getDataPrimeiraParcela().subtraiDatas(c.getDataMovimento()));
                }else if(retorno.getDataPrimeiraParcela() != null && cmos.getDadosClienteCrediario() == null ){
                	cmos.setDadosClienteCrediario(new DadosClienteCrediario());
                	cmos.getDadosClienteCrediario().setPrimeiroVencimento(retorno.getDataPrimeiraParcela());
                	((PlanosAPrazoEncargosInternos)cmos.getPlanoPagamento()).setCarenciaJuros(retorno.getDataPrimeiraParcela().subtraiDatas(c.getDataMovimento()));
                	}	
                else if(retorno.getDataPrimeiraParcela() == null && cmos.getDadosClienteCrediario() != null ){
                	cmos.getDadosClienteCrediario().setPrimeiroVencimento(null);
                	}

                cmos.setRecebimentoEvento(true);

                if (retorno.getObjetoEventosPlanos() != null) {
                    cmos.setTipoEventoRecebimento(retorno.getObjetoEventosPlanos().getTipoEvento());

                    // Types 1 and 2 store the event with setEventoRecebimento; type 0 stores it
                    // with setEventoRecebimentoRotativo. In both cases the transition value
                    // becomes the event's value at scale 2, but only if hashEventos holds the
                    // code. Other types store neither.
                    int tipoEvento = retorno.getObjetoEventosPlanos().getTipoEvento();
                    if (tipoEvento == 1 ||
                        tipoEvento == 2) {

                        CSIDebug.println("MicPreparaEventoRecebimento :: exibeTela:: Tipo do Evento Escolhido EVENTO ESPECIAL: ");
                        if (hashEventos != null && !hashEventos.isEmpty() &&
                            hashEventos.containsKey(new Integer(retorno.getObjetoEventosPlanos().getCodigoEvento()))) {
                            cmos.setEventoRecebimento((EventoRecebimento)hashEventos.get(new Integer(retorno.getObjetoEventosPlanos().getCodigoEvento())));
                            cmos.setValorTransicao(retorno.getObjetoEventosPlanos().getValorEvento().setScale(2, 4));
                        }
                        CSIDebug.println("MicPreparaEventoRecebimento :: exibeTela:: Codigo do Evento Selecionado : " + retorno.getObjetoEventosPlanos().getCodigoEvento());

                        // Only for types 1 and 2: when the manual code is in the client's focus
                        // list, it is appended as a string to the CMOS list of manual codes, which
                        // is created on first use.
                        if (eventoIsFocoCliente(cmos, retorno.getObjetoEventosPlanos().getCodigoManual())) {
                     	
                         	if (((GerenciadorCMOS) c.getPerifericos().getCmos()).getCodigoEventoManual() == null)
                         		((GerenciadorCMOS) c.getPerifericos().getCmos()).setCodigoEventoManual(new Vector());
                         	
                         	((GerenciadorCMOS) c.getPerifericos().getCmos()).getCodigoEventoManual().add(String.valueOf(retorno.getObjetoEventosPlanos().getCodigoManual()));
                            Vector vectorCartao = ((GerenciadorCMOS) c.getPerifericos().getCmos()).getCodigoEventoManual();
                        	((GerenciadorCMOS) c.getPerifericos().getCmos()).setCodigoEventoManual(vectorCartao);
                        	CSIDebug.println("MicPreparaEventoRecebimento :: exibeTela:: Seta na cmos o codigo do evento especial " +
                        			                "escolhido vindo do autorizador : " +
                        			                "cmos.setCodigoEventoManual()" +
                        			                retorno.getObjetoEventosPlanos().getCodigoManual());					
                        }
                    }
                    else if (tipoEvento == 0) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: exibeTela:: Tipo do Evento Escolhido EVENTO ROTATIVO: ");
                        if (hashEventos != null && !hashEventos.isEmpty() &&
                            hashEventos.containsKey(new Integer(retorno.getObjetoEventosPlanos().getCodigoEvento()))) {
                            cmos.setEventoRecebimentoRotativo((EventoRecebimento)hashEventos.get(new Integer(retorno.getObjetoEventosPlanos().getCodigoEvento())));
                            cmos.setValorTransicao(retorno.getObjetoEventosPlanos().getValorEvento().setScale(2, 4));
                            
                        }
                    }
                    
                    // The transition value goes back into the event parameter with its decimal
                    // point removed; for example, 123.45 becomes "12345". Without a point, indexOf
                    // returns -1 and substring throws, so the catch uses the toString of new
                    // CSIBigDecimal(value, 2) instead.
                    valorTemp = cmos.getValorTransicao().toString();
                    
                    try{
                    	pos = valorTemp.indexOf(".");
                    	valorTemp = valorTemp.substring(0, pos) + valorTemp.substring(pos+1);
                    }
                    catch(Exception e){
                    	valorTemp = new CSIBigDecimal(cmos.getValorTransicao().toString(),2).toString();
                    }
                    
                    evento.setParam(valorTemp);
                    CSIDebug.println("MicPreparaEventoRecebimento :: exibeTela:: Valor do evento : " + cmos.getValorTransicao());
                    CSIDebug.println("MicPreparaEventoRecebimento :: exibeTela:: Codigo do Evento Selecionado : " + retorno.getObjetoEventosPlanos().getCodigoEvento());						
                }
                return 0;
            }
            catch (Exception e) {
                CSIDebug.println("MicPreparaEventoRecebimento :: exibeTela :: Exception " + e);
                limpaCMOS(cmos);
                return 2;
            }
        }
        else {
            CSIDebug.println("MicPreparaEventoRecebimento :: exibeTela :: Foi teclado VOLTA");
            limpaCMOS(cmos);
            return 2;
        }
    }

    /**
     * Uses NOVO_ROTATIVO as the tipo de corte.
     */
    private Data buscaVencimentoCartao(Componente c, String diaVencimentoCartao,
                                       PlanoNumeroParcelasFixas planoNumeroParcelasFixas) {
    	return buscaVencimentoCartao(c, diaVencimentoCartao, planoNumeroParcelasFixas, MicPreparaEventoRecebimento.NOVO_ROTATIVO);
	}
    
    
    /**
     * Finds today's card due date: the first VencimentoOff whose period contains the movement
     * date, whose trimmed card type equals tipoCorte and whose due day equals diaVencimentoCartao.
     * Returns null when the day is null or no entry matches. The exception is a client with
     * isEhBandeirado and a plan of more than one cycle, who always gets the pula-ciclo date. With
     * a plan, cycles above one add cycles minus one months; three cycles add two, and this is
     * added on top of the pula-ciclo date as well.
     */
    private Data buscaVencimentoCartao(Componente c, String diaVencimentoCartao,
            PlanoNumeroParcelasFixas planoNumeroParcelasFixas, String tipoCorte) {
    	Data hoje = c.getDataMovimento();
        Data dataVencimento = null;
        VencimentoOff[] vencimentoOffs = GerenciadorParametros.getMyInstance().getVencimentosOff();
        VencimentoOff vencOff = null;

        if (diaVencimentoCartao == null) {
            return null;
        }
        GerenciadorCMOS cmos = (GerenciadorCMOS)c.getPerifericos().getCmos();
        for (int count = 0; count < vencimentoOffs.length; count++) {
            vencOff = vencimentoOffs[count];
            if (vencOff.contem(hoje) && vencOff.getTipoCartao().trim().equals(tipoCorte) &&
            		vencOff.getDiaVencimento() == Integer.parseInt(diaVencimentoCartao)) {
                dataVencimento = vencOff.getDataVencimento();
                break;
            }
        }

        VencimentoVariavelIOF vencimentoVariavelIOF = null;
        int numeroCiclos = 0;
        if (planoNumeroParcelasFixas != null) {
            numeroCiclos = ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getNumeroCiclos();
            if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().isEhBandeirado() && numeroCiclos > 1) {
                dataVencimento = getDataVencimentoBandeiradoPulaCiclo(c, diaVencimentoCartao, numeroCiclos);
            }
        }

        if (dataVencimento != null && planoNumeroParcelasFixas != null) {
            numeroCiclos = ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getNumeroCiclos();
            if (numeroCiclos > 1) {
                dataVencimento = dataVencimento.somaMeses(numeroCiclos - 1);
            }

            vencimentoVariavelIOF = buscaVencimentoVariavelIOF(c, planoNumeroParcelasFixas, dataVencimento, vencimentoVariavelIOF);
            
        }

        CSIDebug.println("MicPreparaEventoRecebimento :: buscaVencimentoCartao :: data de Vencimento = " + dataVencimento);
        return dataVencimento;

    }

    /**
     * Starts from the movement date. For the first VencimentoPulaCiclo with the same due day, it
     * sets that day, adds one month when today is after the cut day, and adds another when the cut
     * day is not before the due day. Example: today the 20th, due day 10, cut day 1 gives the 10th
     * of next month. Today the 5th, cut day 25, due day 10 also gives the 10th of next month. With
     * no matching entry, the movement date is returned. A setDia failure is logged and the month
     * shifts still apply.
     */
    private Data getDataVencimentoBandeiradoPulaCiclo(Componente c, String diaVencimentoCartao, final int numeroCiclos) {
        Data retorno = new Data(c.getDataMovimento());
        VencimentoPulaCiclo[] vencimentoPulaCiclos = GerenciadorParametros.getMyInstance().getVencimentosPulaCiclo();
        VencimentoPulaCiclo vencimentoPulaCiclo = null;
        int diaVencimento = Integer.parseInt(diaVencimentoCartao);
        int diaCorte = 0;
        int diaHoje = c.getDataMovimento().getDia();

        boolean mesmoMes = false;
        boolean diaCorteMenor = false;

        for (int i = 0 ; i < vencimentoPulaCiclos.length; i++){
            vencimentoPulaCiclo = (VencimentoPulaCiclo) vencimentoPulaCiclos[i];
            if (vencimentoPulaCiclo.getDiaVencimento() == diaVencimento){
                diaCorte = vencimentoPulaCiclo.getDiaCorte();
                try {
                    retorno.setDia(diaVencimento);
                }
                catch (ExcecaoDiaInvalido e) {
                    CSIDebug.println("MicPreparaEventoRecebimento :: getDataVencimentoBandeiradoPulaCiclo :: Erro no setar da data :: " + e);
                }
                if (diaHoje <= diaCorte) {
                    mesmoMes = true;
                }
                else {
                    mesmoMes = false;
                }

                if (diaCorte < diaVencimento) {
                    diaCorteMenor = true;
                }
                else {
                    diaCorteMenor = false;
                }

                if (!mesmoMes) {
                    retorno = retorno.somaMeses(1);
                }

                if (!diaCorteMenor) {
                    retorno = retorno.somaMeses(1);
                }

                break;
            }
        }
        return retorno;
    }

    /**
     * Looks up the IOF entry for the carencia, which is the number of days from the movement date
     * to dataVencimento, using its decimal string as the key; a due date 35 days ahead looks up
     * "35". When the lookup fails, the value passed in is returned, and every caller in this class
     * passes null.
     */
    private VencimentoVariavelIOF buscaVencimentoVariavelIOF(Componente c, PlanoNumeroParcelasFixas planoNumeroParcelasFixas, Data dataVencimento, VencimentoVariavelIOF vencimentoVariavelIOF) {
        int carencia = dataVencimento.subtraiDatas(c.getDataMovimento());
        ConjuntoPlanosAPrazoVencimentoVariavelIOF conjuntoPlanosAPrazoVencimentoVariavelIOF = ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getVencimentosVariavelIOF();
        try {
            vencimentoVariavelIOF = (VencimentoVariavelIOF)conjuntoPlanosAPrazoVencimentoVariavelIOF.busca(new ChaveString("" + carencia));
        }
        catch (Exception e2) {
            CSIDebug.println("MicPreparaEventoRecebimento :: buscaVencimentoVariavelIOF :: NAO ACHOU VENCIMENTO VARIAVEL :: Plano - " + planoNumeroParcelasFixas.getCodigo());
        }
        return vencimentoVariavelIOF;
    }

    /**
     * Plans that passed validation in either path, and clones of their installments keyed
     * "code-type" (for example "15-1"). exibeTela passes both to the screens.
     */
    private final Vector planosCMOS = new Vector();
    private final Map parcelasPlanosCMOS = new HashMap();
    /**
     * Codes carried by ExcecaoVolta from the two plan validators. processa compares them with
     * AUTONOMIA_ULTRAPASSADA ignoring case and counts any other code as a limit failure.
     */
    private static final String AUTONOMIA_ULTRAPASSADA = "0";
	private static final String LIMITE_ULTRAPASSADO = "1";

    /**
     * Returns the PlanoEvento list offered for one special event, computing due dates and
     * installments for each fixed-installment plan over valorEspecial. Plans are dropped by the
     * rules below. For non-TEF forms, each survivor also goes through autonomy and limit checks
     * and may get over-limit and compra protegida data. The plans are the shared instances from
     * listaPlanos and are changed in place (carencia, fator, monthly rate, installments), so a
     * plan reached from several events keeps the values of the most recent computation.
     */
    private Vector validaEventoRecebimento(EventoRecebimento eventoRecebimento, Componente c,
                                           ParametrosInternacionalizacao inter,
                                           CSIBigDecimal valorEspecial,
                                           boolean ehFormaTef,
                                           GerenciadorCMOS cmos, 
                                           Collection listaPlanos) throws ExcecaoP2k {
        PlanoEvento planoEvento = null;
        Vector conjuntoPlanos = new Vector();
        VetorCSI planos = null;

        try {
				planos = buscaPlanos(c, c.getConcentradorCadastros(),
                    eventoRecebimento.getPlanos(), listaPlanos);
        }
        catch (ExcecaoP2k e) {
            throw e;
        }
        // Compra protegida is refused when the client's adesão indicator is present and not S (any
        // case), or when the operation is ASSISTENCIA_COMPUTADOR_AVULSO or CREDITO_DIGITAL.
        // Without client data it stays allowed, whatever the operation.
        boolean clientePermiteCompraProtegida = true;
        if (cmos.getDadosClienteCrediario() != null) {
            DadosClienteCrediario dados = cmos.getDadosClienteCrediario();

            if ((dados.getIndAdesaoSeguro() != null && !dados.getIndAdesaoSeguro().equalsIgnoreCase("S")) 
            || cmos.getTipoDeOperacao() != null 
            && (cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") 
            ||cmos.getTipoDeOperacao().equals("CREDITO_DIGITAL") )) {
                clientePermiteCompraProtegida = false;
                CSIDebug.println("MicPreparaEventoRecebimento :: O cliente tem permissão para adquirir seguro ? " + dados.getIndAdesaoSeguro());
            }
        }

        int tamanho = 0;
        if (planos != null) {
            tamanho = planos.tamanho();
        }

        // Only PlanoNumeroParcelasFixas plans are considered; other plan kinds linked to the event
        // are ignored.
        Vector planosNumParFixas = new Vector();
        PlanoPagamento plano;
        for (int i = 0; i < tamanho; i++) {
            plano = (PlanoPagamento)planos.buscaPelaPosicao(i);
            if (plano instanceof PlanoNumeroParcelasFixas) {
                planosNumParFixas.add(plano);
            }
        }
        CSIDebug.println("MicPreparaEventoRecebimento :: Valor Minino do Evento para a parcela do plano:: " +
                         eventoRecebimento.getValorMinimoParcela());

        int quantidadeAutonomiaUltrapassada = 0;
        int quantidadeLimiteUltrapassado    = 0;
        boolean flagEntrada = false;
        String diaVencimentoCartao = null;
        if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getDiaVencCartao() != null ){
        	diaVencimentoCartao = cmos.getDadosClienteCrediario().getDiaVencCartao();
        }
        if (planosNumParFixas != null && (!planosNumParFixas.isEmpty())) {
            for(int i = 0; i < planosNumParFixas.size(); i++) {
                PlanoNumeroParcelasFixas planoNumeroParcelasFixas = (PlanoNumeroParcelasFixas)planosNumParFixas.get(i);
                CSIDebug.println("MicPreparaEventoRecebimento :: validaEventoRecebimento :: #### Inicio #### :: evento " + eventoRecebimento.getChave() + ":: plano " + planoNumeroParcelasFixas.getChave());

                // A type 2 event drops a plan when no card due date exists while the authorizer is
                // on. The second rule drops plans with interest modality 1 for events that have a
                // cut type.
                if (eventoRecebimento.getTipoEvento() == 2 &&
                    buscaVencimentoCartao(c, diaVencimentoCartao, planoNumeroParcelasFixas) == null && cmos.isAutorizadorOn()) {
	                CSIDebug.println("MicPreparaEventoRecebimento :: validaEventoRecebimento :: plano NAO será incluido :: evento " + eventoRecebimento.getChave() + ":: plano " + planoNumeroParcelasFixas.getChave());
					continue;
				}else if (planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel && 
			    	    	  ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getModalidadeJuros()== 1 &&
			    	    	   eventoRecebimento instanceof EventoRecebimentoExtensivel && AnalisadorPlanosEventos.getMyInstance().possuiTipoCorte(eventoRecebimento)) {
	                CSIDebug.println("MicPreparaEventoRecebimento :: validaEventoRecebimento :: PLANO INCONSISTENTE :: plano NAO será incluido :: evento " + eventoRecebimento.getChave() + ":: plano " + planoNumeroParcelasFixas.getChave());
					continue;
				}
				else {
					// In RECEBIMENTO_GARANTIA with ASSISTENCIA_COMPUTADOR_AVULSO and a positive
					// casa mobiliada value, a plan is dropped when its installments, plus one if
					// it takes an entry, exceed the months of coverage. For example, 12 months of
					// coverage and a 12-installment plan with an entry counts 13, so the plan is
					// dropped.
					if(cmos.getEstado().getEstado().equalsIgnoreCase(
							"RECEBIMENTO_GARANTIA")
							&& cmos.getTipoDeOperacao().equals(
									"ASSISTENCIA_COMPUTADOR_AVULSO")
							&& cmos.getCasaMobiliada() != null
							&& cmos.getValorCasaMobiliada() != null
							&& cmos.getValorCasaMobiliada().greater(CSIBigDecimal.ZERO)) {
						int qtdMeses = cmos.getCasaMobiliada().getQtdMesesVigencia();
						int qtdParcelas = planoNumeroParcelasFixas.getParcelas().tamanho();
						if (planoNumeroParcelasFixas instanceof PlanosAPrazo
										&& (((PlanosAPrazo) planoNumeroParcelasFixas).pedeEntrada()
											&& ((PlanosAPrazo) planoNumeroParcelasFixas).getPercentualValorAVista() != null
											&& ((PlanosAPrazo) planoNumeroParcelasFixas).getPercentualValorAVista().getPercentualMinimo() != null && ((PlanosAPrazo) planoNumeroParcelasFixas).getPercentualValorAVista().getPercentualMinimo().greater(CSIBigDecimal.ZERO))
												|| (planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel 
												&& ((PlanoNumeroParcelasFixasExtensivel) planoNumeroParcelasFixas).getEntradaIgualParcelas())) {
							qtdParcelas++;
						}
						if (qtdMeses < qtdParcelas) {
							CSIDebug.println("MicPreparaEventoRecebimento :: Qtd Parcela maior que meses casa mobiliada :: plano NAO será incluido :: evento "
											+ eventoRecebimento.getChave()
											+ ":: plano "
											+ planoNumeroParcelasFixas.getChave());
							continue;
						}
					}
                    ConjuntoParcela parcelas = new ConjuntoParcela();
                    Vector vetor = calculaDatas(c, planoNumeroParcelasFixas, eventoRecebimento);
                    // The financed amount starts as a clone of valorEspecial. A fixed entry is
                    // subtracted unless the plan uses entry equal to installments; for example,
                    // 1000.00 with a 100.00 entry finances 900.00. Otherwise a nonzero minimum
                    // cash percentage removes valorEspecial times that percentage divided by
                    // CSIBigDecimal.CEM, at four decimals.
                    CSIBigDecimal valorModificadoEntrada = (CSIBigDecimal)
						                    								ObjetoClonavel.clone(valorEspecial);
					if ( planoNumeroParcelasFixas.getEntrada() != null && !planoNumeroParcelasFixas.getEntrada().equals(CSIBigDecimal.ZERO) &&
                            (!(planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel) || 
								!((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getEntradaIgualParcelas()) ){
						valorModificadoEntrada = valorEspecial.subtract(planoNumeroParcelasFixas.getEntrada());
					}
					else if (planoNumeroParcelasFixas.getPercentualValorAVista() != null && !planoNumeroParcelasFixas.getPercentualValorAVista().getPercentualMinimo().equals(CSIBigDecimal.ZERO) &&
                            (!(planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel) ||
									!((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getEntradaIgualParcelas()) ){
                        valorModificadoEntrada = valorEspecial.subtract(valorEspecial.multiply(planoNumeroParcelasFixas.getPercentualValorAVista().getPercentualMinimo()).divide(CSIBigDecimal.CEM, 4));
                    }
                    try {
                        // The interest modality sets the plan's terms from the first due date.
                        // Modality 2 sets carencia and, when the IOF table has that carencia, the
                        // fator. Modality 3 sets carencia and a zero fator. Modality 0 zeroes the
                        // fator and the monthly rate. Otherwise, a variable-due plan for a
                        // non-type-2 event takes carencia and IOF, with zero IOF when the table
                        // lacks that carencia, and a type 2 event takes carencia plus the IOF when
                        // found. Carencia errors are logged and the old value is kept.
                        if (planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel) {
                            CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: Modalidade de Juros do Plano :: " + ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getModalidadeJuros());
                            if (((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getModalidadeJuros() == 2) {

                                Data dPrimeiraParcela = (Data)vetor.get(0);
                                int carencia = dPrimeiraParcela.subtraiDatas(c.getDataMovimento());
                                try {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: CARENCIA ANTIGA :: " + planoNumeroParcelasFixas.getCarenciaJuros() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                    planoNumeroParcelasFixas.setCarenciaJuros(carencia);
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: NOVA CARENCIA :: " + carencia + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                }
                                catch (ExcecaoCarenciaInvalida e) {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: " + e);
                                }
                                VencimentoVariavelIOF vencimentoVariavelIOF = buscaVencimentoVariavelIOF(c, planoNumeroParcelasFixas, dPrimeiraParcela, null);
                                if (vencimentoVariavelIOF != null) {
                                    try {
                                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: FATOR ANTIGO :: " + planoNumeroParcelasFixas.getFator() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                        planoNumeroParcelasFixas.setFator(vencimentoVariavelIOF.getIof());
                                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: NOVO FATOR :: " + planoNumeroParcelasFixas.getFator() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                    }
                                    catch (Exception e) {
                                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: " + e);
                                    }
                                }
                            }
                            else if (((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getModalidadeJuros() == 3) {

                                Data dPrimeiraParcela = (Data)vetor.get(0);
                                int carencia = dPrimeiraParcela.subtraiDatas(c.getDataMovimento());
                                try {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: CARENCIA ANTIGA :: " + planoNumeroParcelasFixas.getCarenciaJuros() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                    planoNumeroParcelasFixas.setCarenciaJuros(carencia);
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: NOVA CARENCIA :: " + carencia + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                }
                                catch (ExcecaoCarenciaInvalida e) {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: " + e);
                                }
                        
                                try {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: FATOR ANTIGO :: " + planoNumeroParcelasFixas.getFator() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                    planoNumeroParcelasFixas.setFator(CSIBigDecimal.ZERO);
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: NOVO FATOR :: " + planoNumeroParcelasFixas.getFator() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                }
                                catch (Exception e) {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: " + e);
                                }
                            }
                            else if (((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getModalidadeJuros() == 0) {
                                try {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: FATOR ANTIGO :: " + planoNumeroParcelasFixas.getFator() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                    planoNumeroParcelasFixas.setFator(CSIBigDecimal.ZERO);
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: NOVO FATOR :: " + planoNumeroParcelasFixas.getFator() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                }
                                catch (Exception e) {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: " + e);
                                }
                                try {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: JUROS MES ANTIGO :: " + planoNumeroParcelasFixas.getTaxaJurosMes() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                    planoNumeroParcelasFixas.setTaxaJurosMes(CSIBigDecimal.ZERO);
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: JUROS MES FATOR :: " + planoNumeroParcelasFixas.getTaxaJurosMes() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                }
                                catch (Exception e) {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: " + e);
                                }
                            }
                            else if (((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getVctoVariavel()&& eventoRecebimento.getTipoEvento() != 2) {
                                Data dPrimeiraParcela = (Data)vetor.get(0);
                                int carencia = dPrimeiraParcela.subtraiDatas(c.getDataMovimento());
                                ConjuntoPlanosAPrazoVencimentoVariavelIOF conjuntoPlanosAPrazoVencimentoVariavelIOF = ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getVencimentosVariavelIOF();
                                VencimentoVariavelIOF vencimentoVariavelIOF = null;
                                try {
                                    vencimentoVariavelIOF = (VencimentoVariavelIOF)conjuntoPlanosAPrazoVencimentoVariavelIOF.busca(new ChaveString("" + carencia));
                                }
                                catch (ExcecaoObjetoInexistente e2) {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: PLANO NAO POSSUI VENCIMENTO VARIAVEL PARA A CARENCIA " + carencia + " IRA ZERAR O IOF");
                                    try {
                                        vencimentoVariavelIOF = new VencimentoVariavelIOF(new ChaveInteira(0), CSIBigDecimal.ZERO);
                                    }
                                    catch (ExcecaoDadoInvalido e) {
                                        CSIDebug.println(" " + e);
                                    }
                                }
                                try {
                                    ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).setCarenciaJuros(carencia);
                                    ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).setFator(vencimentoVariavelIOF.getIof());
                                }
                                catch (ExcecaoCarenciaInvalida e) {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida:: Setando cálculo da carência.");
                                }
                            }
                            else if (eventoRecebimento.getTipoEvento() == 2 ) {
                                Data dPrimeiraParcela = (Data)vetor.get(0);
                                VencimentoVariavelIOF vencimentoVariavelIOF = buscaVencimentoVariavelIOF(c, planoNumeroParcelasFixas, dPrimeiraParcela, null);
                                int carencia = dPrimeiraParcela.subtraiDatas(c.getDataMovimento());

                                try {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: CARENCIA ANTIGA :: " + planoNumeroParcelasFixas.getCarenciaJuros() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                    planoNumeroParcelasFixas.setCarenciaJuros(carencia);
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: NOVA CARENCIA :: " + carencia + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                }
                                catch (ExcecaoCarenciaInvalida e) {
                                    CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: " + e);
                                }


                                if (vencimentoVariavelIOF != null) {
                                    try {
                                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: FATOR ANTIGO :: " + planoNumeroParcelasFixas.getFator() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                        planoNumeroParcelasFixas.setFator(vencimentoVariavelIOF.getIof());
                                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: NOVO FATOR :: " + planoNumeroParcelasFixas.getFator() + " plano :: " + planoNumeroParcelasFixas.getCodigo());
                                    }
                                    catch (Exception e) {
                                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: " + e);
                                    }
                                }
                            }
                            
                            // Extensible plans pass their entry-equal-to-installments flag to
                            // calculaParcelas. On a number or date exception, the empty
                            // ConjuntoParcela created above is kept.
                            boolean ehParcelasFixas = ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getEntradaIgualParcelas();
                            
                            parcelas = ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).calculaParcelas(vetor, valorModificadoEntrada,
                                                                                                                      c.getDataMovimento(), inter, ehParcelasFixas);
                        }
                        else {
                            parcelas = planoNumeroParcelasFixas.calculaParcelas(vetor, valorModificadoEntrada,
                                                                                    c.getDataMovimento(), inter);
                        }
                    }
                    catch (ExcecaoCSIBigDecimalInvalido e1) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: validaEventoRecebimento:: ExcecaoCSIBigDecimalInvalido " +e1.getMessage());
                    }
                    catch (ExcecaoDataInvalida e1) {
                    	CSIDebug.println("MicPreparaEventoRecebimento :: validaEventoRecebimento:: ExcecaoDataInvalida" + e1.getMessage());
                    }

                    // The first enumerated installment is checked against the event's minimum. The
                    // loop finds the smallest installment value and writes each computed
                    // installment back into the plan with alteraParcela, so getTotalParcelas
                    // reflects this computation.
                    Parcela primeiraParcela = (Parcela)parcelas.elementos().nextElement();
                    CSIBigDecimal menorValParcela = CSIBigDecimal.getZero();
                    if (primeiraParcela != null) {
                        menorValParcela = primeiraParcela.getValor();
                    }
                    Enumeration enumer = parcelas.elementos();
                    while (enumer.hasMoreElements()) {
                        Parcela parcela = (Parcela)enumer.nextElement();
                        planoNumeroParcelasFixas.alteraParcela(parcela);
                        if (menorValParcela.greater(parcela.getValor())) {
                            menorValParcela = parcela.getValor();
                        }
                    }
                    CSIDebug.println("MicPreparaEventoRecebimento :: Valor Total do Plano :: " +
                                     planoNumeroParcelasFixas.getTotalParcelas());
                    CSIDebug.println("MicPreparaEventoRecebimento :: Valor da primeira parcela do plano :: " + primeiraParcela.getValor());
                    CSIDebug.println("MicPreparaEventoRecebimento :: Codigo do Plano :: " + planoNumeroParcelasFixas.getCodigo());
                    if (planoNumeroParcelasFixas instanceof PlanoNumeroParcelasFixasExtensivel) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: Eh vencimento variavel :: " + ((PlanoNumeroParcelasFixasExtensivel)planoNumeroParcelasFixas).getVctoVariavel());
                    }

                    // Plans whose first installment is below the event's getValorMinimoParcela are
                    // dropped without a log entry.
                    if (eventoRecebimento != null &&
                        primeiraParcela.getValor().greaterOrEquals(eventoRecebimento.getValorMinimoParcela())) {

                    	// Autonomia, limite, over-limit e compra protegida somente quando a
                    	// forma de recebimento não é TEF
                    	if (!ehFormaTef) {
                            // temEntrada is true exactly when verificaPlanoTemEntrada returns a
                            // plan. flagEntrada keeps that result for the rest of this event, so
                            // after the first plan with an entry, later plans skip the autonomy
                            // check and no ExcecaoVolta is thrown at the end.
                            boolean temEntrada = false;
                            PlanosAPrazo planosAprazo = verificaPlanoTemEntrada(planoNumeroParcelasFixas);
                            if (planosAprazo != null && planosAprazo.getPercentualValorAVista() != null && 
                                   planosAprazo.getPercentualValorAVista().getPercentualMinimo() != null ||
                                   (planosAprazo instanceof PlanoNumeroParcelasFixasExtensivel && 
                                    	((PlanoNumeroParcelasFixasExtensivel)planosAprazo).getEntradaIgualParcelas())) {
                                                       temEntrada = true;
			               	}

   	                        flagEntrada |= temEntrada;
                            
                            CSIBigDecimal overLimite = CSIBigDecimal.ZERO;
                            if (!ehFormaTef) {
                                overLimite = buscaOverLimite(eventoRecebimento.getCodigo(), planoNumeroParcelasFixas.getQtdeParcelas(), cmos, eventoRecebimento);
                                CSIDebug.println("MicPreparaEventoRecebimento :: Over Limite :: " + overLimite);
                            }

                            CSIDebug.println("MicPreparaEventoRecebimento :: Eh Bandeirado :: " + cmos.getFlagBandeirado());

                            // The check runs only with the authorizer on. validaAutonomia
                            // returning 2 is counted as autonomy exceeded and 1 as limit exceeded;
                            // either drops the plan.
                            if (!flagEntrada && cmos.isAutorizadorOn()) {
                                int validaAutonomiaLimite = 
                                    AnalisadorPlanosEventos.getMyInstance().validaAutonomia(c, valorEspecial, menorValParcela,
                                                               overLimite, eventoRecebimento);
                                if (validaAutonomiaLimite == 2) {
                                    quantidadeAutonomiaUltrapassada++;
                                    continue;
                                }
                                else if (validaAutonomiaLimite == 1) {
                                    quantidadeLimiteUltrapassado++;
                                    continue;
                                }
                            }
                    	
                            planoEvento = new PlanoEvento(planoNumeroParcelasFixas.getCodigo(),
                                                          planoNumeroParcelasFixas.getNome(), parcelas.tamanho(),
                                                          menorValParcela, planoNumeroParcelasFixas.getTotalParcelas(),
                                                          eventoRecebimento.getTipoEvento());
                            
                            // The over-limit percentage for this event and installment count is
                            // attached only when it is positive.
                            if (!ehFormaTef) {
                                CSIBigDecimal percentualOverLimite = valorOverLimite(eventoRecebimento.getCodigo(), planoNumeroParcelasFixas.getQtdeParcelas(), cmos, eventoRecebimento);
                                if (percentualOverLimite != null && percentualOverLimite.greater(CSIBigDecimal.ZERO)) {
                                    planoEvento.setOverLimite(percentualOverLimite);
                                }
                            }

                            // When a configured range fits the plan and valorEspecial, the
                            // PlanoEvento gets the insurance data plus the installment and total
                            // recomputed with the insurance included.
                            if (clientePermiteCompraProtegida) {
                                DadosSeguro dados = buscaCompraProtegida((PDV)c, planoEvento, valorEspecial);
                                if(dados != null){
                                    CSIBigDecimal[] valores = calculaPlanoEventoCompraProtegida(c, planoNumeroParcelasFixas, dados, valorEspecial, eventoRecebimento);
                                    CSIBigDecimal valorParcCompraProtegida = valores[0];
                                    CSIBigDecimal valorTotalCompraProtegida = valores[1];
                                    planoEvento.setValorParcelaCompraProtegida(valorParcCompraProtegida);
                                    planoEvento.setValorTotalCompraProtegida(valorTotalCompraProtegida);
                                    planoEvento.setTemCompraProtegida(true);
                                    planoEvento.setDadosSeguro(dados);
                                }
                            }
                            // Registered for the screens. A clone of the plan's installments is
                            // stored under the key built from the PlanoEvento code and type, so a
                            // later event with the same plan and type replaces the entry.
                            planosCMOS.add(planoNumeroParcelasFixas);
                            parcelasPlanosCMOS.put(new StringBuffer().append(planoEvento.getCodigoPlano()).append("-")
                                    .append(planoEvento.getTipoPlano()).toString(), ObjetoClonavel.clone(planoNumeroParcelasFixas.getParcelas()));
                            conjuntoPlanos.add(planoEvento);
                            CSIDebug.println("MicPreparaEventoRecebimento :: O PLANO FOI ADICIONADO AO CONJUNTO COM SUCESSO");
                        }
                        // For TEF forms, every plan that reached this point is offered without
                        // autonomy, over-limit or insurance checks.
                        if (ehFormaTef) {
                            planoEvento = new PlanoEvento(planoNumeroParcelasFixas.getCodigo(),
                                    planoNumeroParcelasFixas.getNome(), parcelas.tamanho(),
                                    menorValParcela, planoNumeroParcelasFixas.getTotalParcelas(),
                                    eventoRecebimento.getTipoEvento());
                            planosCMOS.add(planoNumeroParcelasFixas);
                            parcelasPlanosCMOS.put(new StringBuffer().append(planoEvento.getCodigoPlano()).append("-")
                                    .append(planoEvento.getTipoPlano()).toString(), ObjetoClonavel.clone(planoNumeroParcelasFixas.getParcelas()));
                            conjuntoPlanos.add(planoEvento);
                            CSIDebug.println("MicPreparaEventoRecebimento :: O PLANO FOI ADICIONADO AO CONJUNTO COM SUCESSO");
                        }
                    }
                }
                CSIDebug.println("MicPreparaEventoRecebimento :: validaEventoRecebimento :: #### FIM #### :: evento " + eventoRecebimento.getChave() + " :: plano " + planoNumeroParcelasFixas.getChave());

            }
        }
        CSIDebug.println("MicPreparaEventoRecebimento :: Quantidade Autonomia Ultrapassada :: " + quantidadeAutonomiaUltrapassada);
        CSIDebug.println("MicPreparaEventoRecebimento :: Quantidade de Limite Ultrapassado :: " + quantidadeLimiteUltrapassado);

        // The event is rejected with ExcecaoVolta only when a code was typed, nothing was accepted
        // and no plan with an entry was seen; autonomy takes precedence over limit. Otherwise an
        // empty vector is returned and processa skips the event without counting it.
        if (quantidadeAutonomiaUltrapassada > 0 && conjuntoPlanos != null && conjuntoPlanos.isEmpty() && !flagEntrada) {
        	if (eventoDigitado){
        		throw new ExcecaoVolta(AUTONOMIA_ULTRAPASSADA);
        	}
        }else if (quantidadeLimiteUltrapassado > 0 && conjuntoPlanos != null && conjuntoPlanos.isEmpty() && !flagEntrada) {
        	if (eventoDigitado){
        		throw new ExcecaoVolta(LIMITE_ULTRAPASSADO);
        	}
        }

        return conjuntoPlanos;
    }
        

	/**
	 * Recomputes the plan's installments with the insurance value added to valorEspecial,
	 * repeating the due dates and interest-modality adjustments of validaEventoRecebimento on the
	 * same plan object. Returns {last installment value, sum of installments}; installments of
	 * 110.00, 110.00 and 110.05 give {110.05, 330.05}. Number and date failures are printed, and
	 * whatever was summed so far is returned, or zeros if nothing was.
	 */
	private CSIBigDecimal[] calculaPlanoEventoCompraProtegida(Componente c,
                                            PlanoNumeroParcelasFixas plano,
                                            DadosSeguro dados,
                                            CSIBigDecimal valorEspecial,
                                            EventoRecebimento eventoRecebimento) {
        CSIBigDecimal valorTotalSeguroProtegido = CSIBigDecimal.ZERO;
        CSIBigDecimal valorParcSeguroProtegido = CSIBigDecimal.ZERO;
        
        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida:: Inicio do Metodo");
        try {
            // data de vencimento de cada parcela
            Vector vetorDatas = calculaDatas(c, plano, eventoRecebimento);
            
            CSIBigDecimal valorComSeguroCompraProtegida = valorEspecial.add(dados.getValorSeguro());
            
            //calcula as parcelas de compra protegida separadamente 
            ConjuntoParcela parcelas = null;
    		Data dataEscolha = c.getDataMovimento();

            if (plano instanceof PlanoNumeroParcelasFixasExtensivel) {
            	boolean ehParcelasFixas = ((PlanoNumeroParcelasFixasExtensivel) plano).getEntradaIgualParcelas();
            	
                CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida:: Modalidade de Juros :: " + 
                			     ((PlanoNumeroParcelasFixasExtensivel)plano).getModalidadeJuros());
                // The modality rules match those in validaEventoRecebimento and are applied again
                // because calculaDatas may have reset the plan's carencia.
                if (((PlanoNumeroParcelasFixasExtensivel)plano).getModalidadeJuros() == 2) {

                    Data dPrimeiraParcela = (Data)vetorDatas.get(0);
                    int carencia = dPrimeiraParcela.subtraiDatas(c.getDataMovimento());
                    try {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: CARENCIA ANTIGA :: " + plano.getCarenciaJuros() + " plano :: " + plano.getCodigo());
                        plano.setCarenciaJuros(carencia);
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: NOVA CARENCIA :: " + carencia + " plano :: " + plano.getCodigo());
                    }
                    catch (ExcecaoCarenciaInvalida e) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: " + e);
                    }

                    VencimentoVariavelIOF vencimentoVariavelIOF = buscaVencimentoVariavelIOF(c, plano, dPrimeiraParcela, null);
                    if (vencimentoVariavelIOF != null) {
                        try {
                            CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: FATOR ANTIGO :: " + plano.getFator() + " plano :: " + plano.getCodigo());
                            plano.setFator(vencimentoVariavelIOF.getIof());
                            CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: NOVO FATOR :: " + plano.getFator() + " plano :: " + plano.getCodigo());
                        }
                        catch (Exception e) {
                            CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: " + e);
                        }
                    }                	
                }
                else if (((PlanoNumeroParcelasFixasExtensivel)plano).getModalidadeJuros() == 3) {

                    Data dPrimeiraParcela = (Data)vetorDatas.get(0);
                    int carencia = dPrimeiraParcela.subtraiDatas(c.getDataMovimento());
                    try {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: CARENCIA ANTIGA :: " + plano.getCarenciaJuros() + " plano :: " + plano.getCodigo());
                        plano.setCarenciaJuros(carencia);
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: NOVA CARENCIA :: " + carencia + " plano :: " + plano.getCodigo());
                    }
                    catch (ExcecaoCarenciaInvalida e) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: " + e);
                    }
            
                    try {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: FATOR ANTIGO :: " + plano.getFator() + " plano :: " + plano.getCodigo());
                        plano.setFator(CSIBigDecimal.ZERO);
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: NOVO FATOR :: " + plano.getFator() + " plano :: " + plano.getCodigo());
                    }
                    catch (Exception e) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: " + e);
                    }
                }
                else if (((PlanoNumeroParcelasFixasExtensivel)plano).getModalidadeJuros() == 0) {
                    try {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: FATOR ANTIGO :: " + plano.getFator() + " plano :: " + plano.getCodigo());
                        plano.setFator(CSIBigDecimal.ZERO);
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: NOVO FATOR :: " + plano.getFator() + " plano :: " + plano.getCodigo());
                    }
                    catch (Exception e) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: " + e);
                    }
                    try {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: JUROS MES ANTIGO :: " + plano.getTaxaJurosMes() + " plano :: " + plano.getCodigo());
                        plano.setTaxaJurosMes(CSIBigDecimal.ZERO);
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: JUROS MES FATOR :: " + plano.getTaxaJurosMes() + " plano :: " + plano.getCodigo());
                    }
                    catch (Exception e) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: " + e);
                    }
                }
                else if (((PlanoNumeroParcelasFixasExtensivel)plano).getVctoVariavel() && eventoRecebimento.getTipoEvento() != 2) {
                    dataEscolha = dataEscolha.somaDias(((PlanoNumeroParcelasFixasExtensivel)plano).getVctoVariavelDiasPadrao());
                    Data dPrimeiraParcela = (Data)vetorDatas.get(0);
                    int carencia = dPrimeiraParcela.subtraiDatas(c.getDataMovimento());
                    ConjuntoPlanosAPrazoVencimentoVariavelIOF conjuntoPlanosAPrazoVencimentoVariavelIOF = ((PlanoNumeroParcelasFixasExtensivel)plano).getVencimentosVariavelIOF();
                    VencimentoVariavelIOF vencimentoVariavelIOF = null;
                    try {
                        vencimentoVariavelIOF = (VencimentoVariavelIOF)conjuntoPlanosAPrazoVencimentoVariavelIOF.busca(new ChaveString("" + carencia));
                    }
                    catch (ExcecaoObjetoInexistente e2) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: PLANO NAO POSSUI VENCIMENTO VARIAVEL PARA A CARENCIA " + carencia + " IRA ZERAR O IOF");
                        try {
                            vencimentoVariavelIOF = new VencimentoVariavelIOF(new ChaveInteira(0), CSIBigDecimal.ZERO);
                        }
                        catch (ExcecaoDadoInvalido e) {
                            CSIDebug.println(" " + e);
                        }
                    }
                    try {
                        ((PlanoNumeroParcelasFixasExtensivel)plano).setCarenciaJuros(carencia);
                        ((PlanoNumeroParcelasFixasExtensivel)plano).setFator(vencimentoVariavelIOF.getIof());
                    }
                    catch (ExcecaoCarenciaInvalida e) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida:: Setando cálculo da carência.");
                    }
                }
                else if (eventoRecebimento.getTipoEvento() == 2 ) {
                    Data dPrimeiraParcela = (Data)vetorDatas.get(0);
                    VencimentoVariavelIOF vencimentoVariavelIOF = buscaVencimentoVariavelIOF(c, plano, dPrimeiraParcela, null);
                    int carencia = dPrimeiraParcela.subtraiDatas(c.getDataMovimento());

                    try {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: CARENCIA ANTIGA :: " + plano.getCarenciaJuros() + " plano :: " + plano.getCodigo());
                        plano.setCarenciaJuros(carencia);
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: NOVA CARENCIA :: " + carencia + " plano :: " + plano.getCodigo());
                    }
                    catch (ExcecaoCarenciaInvalida e) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: " + e);
                    }


                    try {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: FATOR ANTIGO :: " + plano.getFator() + " plano :: " + plano.getCodigo());
                        plano.setFator(vencimentoVariavelIOF.getIof());
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: NOVO FATOR :: " + plano.getFator() + " plano :: " + plano.getCodigo());
                    }
                    catch (Exception e) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida :: " + e);
                    }
                    
                }
                
                // Installments are computed over the amount with insurance included, not over the
                // amount with the entry removed.
                parcelas = ((PlanoNumeroParcelasFixasExtensivel)plano).calculaParcelas(vetorDatas,
                                                                                       valorComSeguroCompraProtegida,
                                                                                       c.getDataMovimento(),
                                                                                       c.getConfiguracao().getParametroInternacionalizacao(), ehParcelasFixas);
            }
            else {
                parcelas = plano.calculaParcelas(vetorDatas, valorComSeguroCompraProtegida,
                                                         c.getDataMovimento(),
                                                         c.getConfiguracao().getParametroInternacionalizacao());
            }
            // The loop keeps the last installment's value and the running total.
            Enumeration elementos = parcelas.elementos();
            while(elementos.hasMoreElements()){
                Parcela parcela = (Parcela)elementos.nextElement();
                valorParcSeguroProtegido = parcela.getValor();
                valorTotalSeguroProtegido = valorTotalSeguroProtegido.add(valorParcSeguroProtegido);
            }
        }
        catch (ExcecaoCSIBigDecimalInvalido e) {
            e.printStackTrace();
        }
        catch (ExcecaoDataInvalida e) {
            e.printStackTrace();
        }
        CSIDebug.println("MicPreparaEventoRecebimento :: calculaPlanoEventoCompraProtegida:: Final do Metodo");
        return new CSIBigDecimal[]{valorParcSeguroProtegido, valorTotalSeguroProtegido};
    }

    /**
     * Resolves plan keys against the preloaded listaPlanos by comparing each key's value with
     * getCodigo, taking the first match per key. Keys with no loaded plan are skipped, so the
     * result follows the key enumeration order. Any exception is printed and the plans found so
     * far are returned. The cost grows with the number of keys times the number of loaded plans.
     */
    private final VetorCSI buscaPlanos(Componente c, ConcentradorCadastrosComponente cadastros,
                                       ConjuntoChaveInteira chaves, Collection listaPlanos) throws ExcecaoP2k {
        VetorCSI planos = new VetorCSI();
        PlanoPagamento plano = null;
        ChaveInteira chPlano = null;
        try {
            Enumeration enumeration1 = chaves.elementos();

            // criando lista de planos
            while (enumeration1.hasMoreElements()) {
                chPlano = (ChaveInteira)enumeration1.nextElement();
                if (chPlano != null){
	                Iterator iterator = listaPlanos.iterator();
	                while (iterator.hasNext()) {
	                    Object object = iterator.next();
	                    if (chPlano.getValor() == ((PlanoPagamento) object).getCodigo()){
	                            plano = (PlanoPagamento)object;
	    						planos.incluiElemento(plano);
	    						break;
	                    }
	                }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
		return planos;
    }    
    
    /**
     * Returns the due dates for the plan's installments for this event. The first due date comes
     * from the first matching rule: event with a cut type, type 2 event, fixed due dates,
     * non-variable extensible plan, then variable extensible plan; otherwise the movement date is
     * used. The other dates are derived from the first, and the result is ordered by the dates'
     * string forms. Several branches also reset the plan's carencia.
     */
    private Vector calculaDatas(Componente c, PlanoNumeroParcelasFixas pFixo, EventoRecebimento eventoRecebimento) {
        Data dPrimeiraParcela = c.getDataMovimento();
        Vector vetor = new Vector();
        Enumeration parcelas = pFixo.buscaParcelas();

        // Installments are sorted by getNumero with Comparador2, so the first due date goes to
        // installment 1.
        int tamanho = pFixo.getParcelas().tamanho();
        Object[] arrayParcelas = Procedimentos.toArray(parcelas, tamanho);

        // ordenando pelo numero da parcela
        Arrays.sort(arrayParcelas, new MicPreparaEventoRecebimento.Comparador2());


        // Without client data, the card due day stays null. The card-based lookups then return
        // null and the fallbacks below apply.
        String diaVencimentoCartao = null;
        if (((GerenciadorCMOS)c.getPerifericos().getCmos()).getDadosClienteCrediario() != null){
        	diaVencimentoCartao = ((GerenciadorCMOS)c.getPerifericos().getCmos()).getDadosClienteCrediario().getDiaVencCartao();
        }else{
            			CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: dados Cliente crediario esta VAZIO, DATA SERA HOJE MAIS 30 :: " + eventoRecebimento.getCodigo()); 
            }
        
        // For cut-type events, the card due date uses the event's cut type. When none is found,
        // the fallback is the movement date plus one month plus cycles minus one months; three
        // cycles give three months ahead.
        if (AnalisadorPlanosEventos.getMyInstance().possuiTipoCorte(eventoRecebimento)) {
        	dPrimeiraParcela = buscaVencimentoCartao(c, diaVencimentoCartao, pFixo, String.valueOf(((EventoRecebimentoExtensivel) eventoRecebimento).getTipoCorte()));
            if (dPrimeiraParcela == null) {
            	dPrimeiraParcela = c.getDataMovimento();
            	int numeroCiclos = 0;
            	numeroCiclos = ((PlanoNumeroParcelasFixasExtensivel)pFixo).getNumeroCiclos();
            	dPrimeiraParcela = dPrimeiraParcela.somaMeses(1);
                if (numeroCiclos > 1) {
                    dPrimeiraParcela = dPrimeiraParcela.somaMeses(numeroCiclos - 1);
                }
            }
        }
        else if (eventoRecebimento.getTipoEvento() == 2) {
            // Type 2 events use the default cut type and pass no plan, so a found date gets no
            // cycle shift. The fallback still applies the cycles as above.
            dPrimeiraParcela = buscaVencimentoCartao(c, diaVencimentoCartao, null);
            if (dPrimeiraParcela == null) {
            	dPrimeiraParcela = c.getDataMovimento();
            	int numeroCiclos = 0;
            	numeroCiclos = ((PlanoNumeroParcelasFixasExtensivel)pFixo).getNumeroCiclos();
            	dPrimeiraParcela = dPrimeiraParcela.somaMeses(1);
                if (numeroCiclos > 1) {
                    dPrimeiraParcela = dPrimeiraParcela.somaMeses(numeroCiclos - 1);
                }
            }
        }
        else if(eventoRecebimento.getTipoEvento() != 0 && pFixo instanceof PlanoNumeroParcelasFixasExtensivel && ((PlanoNumeroParcelasFixasExtensivel)pFixo).getVencimentosFixo() != null && !((PlanoNumeroParcelasFixasExtensivel)pFixo).getVencimentosFixo().vazio()){
            // For events of a type other than 0 with fixed due dates, the first VencimentoFixo
            // whose period passes the depois and antes checks against the movement date gives the
            // first due date. With no match, the movement date is kept.
            VencimentoFixo vencimentoFixo;
            Enumeration enumeration = ((PlanoNumeroParcelasFixasExtensivel)pFixo).getVencimentosFixo().elementos();
            while (enumeration.hasMoreElements()) {
              vencimentoFixo = (VencimentoFixo)enumeration.nextElement();
              if (vencimentoFixo.getPeriodo().getInicio().depois(c.getDataMovimento(), false, true)
                  && vencimentoFixo.getPeriodo().getFim().antes(c.getDataMovimento(), false, true)) {
                dPrimeiraParcela = vencimentoFixo.getDataVencimento();
                break;
              }
            }
        }
        else if (pFixo instanceof PlanoNumeroParcelasFixasExtensivel && ! ((PlanoNumeroParcelasFixasExtensivel)pFixo).getVctoVariavel()) {
			// Non-variable extensible plans. For event types other than 0, the first due date is
			// the movement date plus carencia days, except that a carencia of 30 goes through
			// calculaDiaVencimentoCarencia30; a carencia of 45 from the 1st gives 45 days later.
			if (eventoRecebimento.getTipoEvento() != 0) {
		            int carencia = pFixo.getCarenciaJuros();
		            
		            // carencia de 30 dias: vencimento no mes seguinte, mantendo o ultimo dia do mes
					if (carencia == 30)
						dPrimeiraParcela = calculaDiaVencimentoCarencia30(dPrimeiraParcela, 1);
					else 
						dPrimeiraParcela = dPrimeiraParcela.somaDias(carencia);
			}
			else {
				// For type 0, the VencimentoOff table is filtered by the due day through the
				// superclass helper. The card type to match is 2 when the CMOS flag
				// getFlagBandeirado is set, 1 otherwise. A matching entry that contains the
				// movement date gives the date, shifted by cycles minus one months. No match, or
				// an empty filtered table, keeps the movement date. Any exception is logged and
				// leaves the date unchanged.
				try{
					int diaPrimeiraParcela = 0; 
					// sem dia de vencimento do cartao, usa o dia do movimento
					if (diaVencimentoCartao != null) {
						diaPrimeiraParcela = Integer.parseInt(diaVencimentoCartao);
					}
					else {
						diaPrimeiraParcela = c.getDataMovimento().getDia();
					}
					VencimentoOff[] vencimentoOffs = GerenciadorParametros.getMyInstance().getVencimentosOff();
					vencimentoOffs = MicIncluiRecGenericoCrediario.CalculoDataPrimeiroVencimento28.filtraPorDiaVencimento(diaPrimeiraParcela, vencimentoOffs);
					String tipo = "0";
					if(((GerenciadorCMOS)c.getPerifericos().getCmos()).getFlagBandeirado()){
						tipo = "2";
					}else{
						tipo = "1";
					}
					if(vencimentoOffs.length > 0){
						boolean achou = false;
						for (int i = 0; i < vencimentoOffs.length; i++) {
							if (vencimentoOffs[i].contem(dPrimeiraParcela) && 
									tipo.equals(vencimentoOffs[i].getTipoCartao().trim())) {
								dPrimeiraParcela   = vencimentoOffs[i].getDataVencimento();
								achou = true;
								break;
							}
						}
						if(achou){
							int numeroCiclos = 0;
							numeroCiclos = ((PlanoNumeroParcelasFixasExtensivel)pFixo).getNumeroCiclos();
							if (numeroCiclos > 1) {
								dPrimeiraParcela = dPrimeiraParcela.somaMeses(numeroCiclos - 1);
							}
						}else {
							dPrimeiraParcela = c.getDataMovimento();
						}
					}else {
						dPrimeiraParcela = c.getDataMovimento();
					}
				}catch(Exception e){
					CSIDebug.println("Nao consegui resgatar os vencimentos OFF :: " + e);
				}
			}
        } else if (pFixo instanceof PlanoNumeroParcelasFixasExtensivel && ((PlanoNumeroParcelasFixasExtensivel)pFixo).getVctoVariavel()) {
            // Variable-due plans start getVctoVariavelDiasPadrao days after the movement date.
            dPrimeiraParcela = dPrimeiraParcela.somaDias(((PlanoNumeroParcelasFixasExtensivel)pFixo).getVctoVariavelDiasPadrao());
        }

        Enumeration parcelasAux = pFixo.getParcelas().elementos();
        int posicoesParcelas[] = new int[tamanho];
        String datas[] = new String[tamanho];
        int contadorDatas = 0;
        int j = 0;
        while(parcelasAux.hasMoreElements()){
            Parcela p = (Parcela)parcelasAux.nextElement();
            posicoesParcelas[j++] = p.getNumero();
        }

        // Every extensible branch puts the first due date first and derives each later installment
        // from it with calculaDataApartirPrimeiroVencimento. The cut-type and fixed-due branches
        // also set the plan's carencia to the days between the first due date and the movement
        // date; a first due date 33 days ahead gives 33.
        if (AnalisadorPlanosEventos.getMyInstance().possuiTipoCorte(eventoRecebimento)) {
            if (arrayParcelas.length >= 1) {
                vetor.addElement(dPrimeiraParcela);
                datas[contadorDatas] = dPrimeiraParcela.toString();
                contadorDatas++;
            }
            try {
                pFixo.setCarenciaJuros(dPrimeiraParcela.subtraiDatas(c.getDataMovimento()));
                CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: Nova Carencia :: " + pFixo.getCarenciaJuros());
            }
            catch (ExcecaoCarenciaInvalida e) {
                CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: ERRO :: " + e);
            }
            
            for (int i = 1; i < arrayParcelas.length; i++) {
                Parcela parcela = (Parcela)arrayParcelas[i];
                Data dEscolhida = ((PlanoNumeroParcelasFixasExtensivel)pFixo).calculaDataApartirPrimeiroVencimento(parcela, dPrimeiraParcela);
                vetor.addElement(dEscolhida);
                datas[contadorDatas] = dEscolhida.toString();
                contadorDatas++;
            }
        }
        else if (pFixo instanceof PlanoNumeroParcelasFixasExtensivel && ((PlanoNumeroParcelasFixasExtensivel)pFixo).getVencimentosFixo() != null && !((PlanoNumeroParcelasFixasExtensivel)pFixo).getVencimentosFixo().vazio()){
            // The fixed-due branch repeats the cut-type steps, with the same carencia reset.
            if (arrayParcelas.length >= 1) {
                vetor.addElement(dPrimeiraParcela);
                datas[contadorDatas] = dPrimeiraParcela.toString();
                contadorDatas++;
            }
            try {
                pFixo.setCarenciaJuros(dPrimeiraParcela.subtraiDatas(c.getDataMovimento()));
                CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: Nova Carencia :: " + pFixo.getCarenciaJuros());
            }
            catch (ExcecaoCarenciaInvalida e) {
                CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: ERRO :: " + e);
            }
            
            for (int i = 1; i < arrayParcelas.length; i++) {
                Parcela parcela = (Parcela)arrayParcelas[i];
                Data dEscolhida = ((PlanoNumeroParcelasFixasExtensivel)pFixo).calculaDataApartirPrimeiroVencimento(parcela, dPrimeiraParcela);
                vetor.addElement(dEscolhida);
                datas[contadorDatas] = dEscolhida.toString();
                contadorDatas++;
            }
        }
        else if (pFixo instanceof PlanoNumeroParcelasFixasExtensivel && !((PlanoNumeroParcelasFixasExtensivel)pFixo).getVctoVariavel()) {
            if (arrayParcelas.length >= 1) {
                vetor.addElement(dPrimeiraParcela);
                datas[contadorDatas] = dPrimeiraParcela.toString();
                contadorDatas++;
            }
            for (int i = 1; i < arrayParcelas.length; i++) {
                Parcela parcela = (Parcela)arrayParcelas[i];
                Data dEscolhida = ((PlanoNumeroParcelasFixasExtensivel)pFixo).calculaDataApartirPrimeiroVencimento(parcela, dPrimeiraParcela);
                vetor.addElement(dEscolhida);
                datas[contadorDatas] = dEscolhida.toString();
                contadorDatas++;
            }
        }
        else if (pFixo instanceof PlanoNumeroParcelasFixasExtensivel && ((PlanoNumeroParcelasFixasExtensivel)pFixo).getVctoVariavel()) {
            if (arrayParcelas.length >= 1) {
                vetor.addElement(dPrimeiraParcela);
                datas[contadorDatas] = dPrimeiraParcela.toString();
                contadorDatas++;
            }
            for (int i = 1; i < arrayParcelas.length; i++) {
                Parcela parcela = (Parcela)arrayParcelas[i];
                Data dEscolhida = ((PlanoNumeroParcelasFixasExtensivel)pFixo).calculaDataApartirPrimeiroVencimento(parcela, dPrimeiraParcela);
                vetor.addElement(dEscolhida);
                datas[contadorDatas] = dEscolhida.toString();
                contadorDatas++;
            }
        }
        else {
            // Non-extensible plans compute every date, including the first, with calculaData from
            // dPrimeiraParcela. After installment 1, the date computed for it becomes the base for
            // the rest.
            for (int i = 0; i < arrayParcelas.length; i++) {
                Parcela parcela = (Parcela)arrayParcelas[i];

                Data dCalculada = null;
                Data dEscolhida = null;
                dCalculada = pFixo.calculaData(parcela, dPrimeiraParcela);
                dEscolhida = dCalculada;

                if (i == 0) {
                    dPrimeiraParcela = dEscolhida;
                }
                vetor.addElement(dEscolhida);
                datas[contadorDatas] = dEscolhida.toString();
                contadorDatas++;
            }
        }
        // The dates are ordered by their toString forms and parsed back with the pattern
        // aaaammddhhmmss. A date that fails to parse is dropped without a log entry. If the sort
        // throws, the parsed dates are appended to the original vector instead of replacing it.
        if(vetor.size() > 0){
            Vector vetorAux = new Vector();
            try{
                Arrays.sort(datas, new Comparator() {
                    public int compare(Object obj1, Object obj2) {
                        return ((String)obj1).compareTo((String)obj2);
                    }
                });
            }catch(Exception ex){
                vetorAux = vetor;
            }
            String datasString = "";
            for(int k=0;k < tamanho;k++){
                datasString = datasString + datas[k] + " | ";
                try{
                    vetorAux.add(FormatadorDataHora.instanciaData(datas[k], "aaaammddhhmmss"));
                }catch(Exception ex){}
            }
            CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: datas :: " + datasString);
            vetor = vetorAux;
        }

        return vetor;
    }
            
	/**
	 * Adds meses months. When the start date was the last day of its month, the result is moved to
	 * the last day of the new month, so 30 April becomes 31 May. Failures reading or setting the
	 * day are logged and the date from somaMeses is kept.
	 */
	private Data calculaDiaVencimentoCarencia30(Data dPrimeiraParcela, int meses) {
		boolean ultimoDiaMes = false;
		try {
			ultimoDiaMes = Data.diasMes(dPrimeiraParcela.getMes(), dPrimeiraParcela.getAno()) == dPrimeiraParcela.getDia();
		} catch (Exception ex) {
			CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: " + ex);
		}
		dPrimeiraParcela = dPrimeiraParcela.somaMeses(meses);
		if (ultimoDiaMes) {
			try {
				dPrimeiraParcela.setDia(Data.diasMes(dPrimeiraParcela.getMes(),
													  dPrimeiraParcela.getAno()));
			} catch (Exception ex) {
				CSIDebug.println("MicPreparaEventoRecebimento :: calculaDatas :: " + ex);
			}
			CSIDebug.println("MicPreparaEventoRecebimento :: calculaDiaVencimentoCarencia30 :: Nova data :: " + dPrimeiraParcela);
		}
		return dPrimeiraParcela;
	}
    
    /**
     * Orders installments by getNumero ascending; numbers 3, 1, 2 become 1, 2, 3.
     */
    class Comparador2 implements Comparator {
        public int compare(Object parcela1, Object parcela2) {

            int v1 = ((Parcela)parcela1).getNumero();
            int v2 = ((Parcela)parcela2).getNumero();

            if (v1 < v2)
                return -1;
            if (v1 == v2)
                return 0;
            return 1;
        }

        public boolean equals(Parcela parcela2) {
            return equals(parcela2);
        }
    }

    /**
     * Returns the PlanoEvento list for one revolving event. Fixed-installment plans are filtered
     * by the casa mobiliada rule and sorted by installment count. Each one then gets dates from
     * calculaDatas, the modality 2, 3 and 0 adjustments, and installments over the whole
     * valorRecebimento with no entry deduction. A plan survives when its first installment reaches
     * the event's minimum and, for non-TEF forms with the authorizer on, autonomy and limit pass.
     * There is no entry exemption from the autonomy check here.
     */
    private Vector processaEventoRotativo(Componente c, EventoRecebimento eventoRecebimento,
                                          CSIBigDecimal valorRecebimento,
                                          GerenciadorCMOS cmos, boolean ehFormaTef, Collection listaPlanos) throws ExcecaoVolta {

        PlanoEvento planoEvento = null;
        VetorCSI planosRotativo = new VetorCSI();
        Vector vetor            = null;

        ParametrosInternacionalizacao inter =
            c.getConfiguracao().getParametroInternacionalizacao();
        CSIBigDecimal valor                 = valorRecebimento;
        Vector conjuntoPlanos = new Vector();
        try {
        	planosRotativo  = buscaPlanos(c, c.getConcentradorCadastros(), eventoRecebimento.getPlanos(), listaPlanos);
        }
        catch (ExcecaoP2k e) {
            return null;        	
        }
        int tamanho = 0;
        tamanho = planosRotativo.tamanho();
        VetorCSI planosNumParFixas = new VetorCSI();
        PlanoPagamento plano;
        for (int i = 0; i < tamanho; i++) {
            plano = (PlanoPagamento)planosRotativo.buscaPelaPosicao(i);
            if (plano instanceof PlanoNumeroParcelasFixas) {
				// Same casa mobiliada rule as in validaEventoRecebimento, here with a null check
				// on the installment set.
				if(cmos.getEstado().getEstado().equalsIgnoreCase(
						"RECEBIMENTO_GARANTIA")
						&& cmos.getTipoDeOperacao().equals(
								"ASSISTENCIA_COMPUTADOR_AVULSO")
						&& cmos.getCasaMobiliada() != null
						&& cmos.getValorCasaMobiliada() != null
						&& cmos.getValorCasaMobiliada().greater(CSIBigDecimal.ZERO)) {
					int qtdMeses = cmos.getCasaMobiliada().getQtdMesesVigencia();
					int qtdParcelas = 0;
					if (((PlanoNumeroParcelasFixasExtensivel) plano).getParcelas() != null)
						qtdParcelas = ((PlanoNumeroParcelasFixasExtensivel) plano).getParcelas().tamanho();
					if (plano instanceof PlanosAPrazo 
									&& (((PlanosAPrazo) plano).pedeEntrada()
										&& ((PlanosAPrazo) plano).getPercentualValorAVista() != null
										&& ((PlanosAPrazo) plano).getPercentualValorAVista().getPercentualMinimo() != null 
										&& ((PlanosAPrazo) plano).getPercentualValorAVista().getPercentualMinimo().greater(CSIBigDecimal.ZERO))
											|| (plano instanceof PlanoNumeroParcelasFixasExtensivel 
											&& ((PlanoNumeroParcelasFixasExtensivel) plano).getEntradaIgualParcelas())) {
						qtdParcelas++;
					}
					if (qtdMeses < qtdParcelas) {
						CSIDebug.println("MicPreparaEventoRecebimento :: Qtd Parcela maior que meses casa mobiliada :: plano NAO será incluido :: evento "
										+ eventoRecebimento.getChave()
										+ ":: plano "
										+ plano.getChave());
						continue;
					}
					}
				planosNumParFixas.incluiElemento(plano);	
			}
        }
        planosRotativo = planosNumParFixas;
        tamanho = planosRotativo.tamanho();


        Object[] planosArray = Procedimentos.toArray(planosRotativo.elementos(), tamanho);
        // Sorted by ascending installment count, so the plans are validated and offered from
        // fewest installments to most.
        Arrays.sort(planosArray, new Comparador());
        int quantidadeAutonomiaUltrapassada = 0;
        int quantidadeLimiteUltrapassado    = 0;
		for (int i = 0; i < tamanho; i++) {
            PlanoNumeroParcelasFixas plano2 = (PlanoNumeroParcelasFixas)
                    planosArray[i];
            ConjuntoParcela parcelas = new ConjuntoParcela();

            //calcula as parcelas
            vetor = calculaDatas(c, plano2, eventoRecebimento);

            CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo:: Modalidade de Juros :: " + ((PlanoNumeroParcelasFixasExtensivel)plano2).getModalidadeJuros());
            if (((PlanoNumeroParcelasFixasExtensivel)plano2).getModalidadeJuros() == 2) {

                Data dPrimeiraParcela = (Data)vetor.get(0);
                int carencia = dPrimeiraParcela.subtraiDatas(c.getDataMovimento());
                try {
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: CARENCIA ANTIGA :: " + plano2.getCarenciaJuros() + " plano :: " + plano2.getCodigo());
                    plano2.setCarenciaJuros(carencia);
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: NOVA CARENCIA :: " + carencia + " plano :: " + plano2.getCodigo());
                }
                catch (ExcecaoCarenciaInvalida e) {
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: " + e);
                }
                VencimentoVariavelIOF vencimentoVariavelIOF = buscaVencimentoVariavelIOF(c, plano2, dPrimeiraParcela, null);
                if (vencimentoVariavelIOF != null) {
                    try {
                        CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: FATOR ANTIGO :: " + plano2.getFator() + " plano :: " + plano2.getCodigo());
                        plano2.setFator(vencimentoVariavelIOF.getIof());
                        CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: NOVO FATOR :: " + plano2.getFator() + " plano :: " + plano2.getCodigo());
                    }
                    catch (Exception e) {
                        CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: " + e);
                    }
                }
            }
            else if (((PlanoNumeroParcelasFixasExtensivel)plano2).getModalidadeJuros() == 3) {

                Data dPrimeiraParcela = (Data)vetor.get(0);
                int carencia = dPrimeiraParcela.subtraiDatas(c.getDataMovimento());
                try {
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: CARENCIA ANTIGA :: " + plano2.getCarenciaJuros() + " plano :: " + plano2.getCodigo());
                    plano2.setCarenciaJuros(carencia);
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: NOVA CARENCIA :: " + carencia + " plano :: " + plano2.getCodigo());
                }
                catch (ExcecaoCarenciaInvalida e) {
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: " + e);
                }
        
                try {
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: FATOR ANTIGO :: " + plano2.getFator() + " plano :: " + plano2.getCodigo());
                    plano2.setFator(CSIBigDecimal.ZERO);
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: NOVO FATOR :: " + plano2.getFator() + " plano :: " + plano2.getCodigo());
                }
                catch (Exception e) {
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: " + e);
                }
            }
            else if (((PlanoNumeroParcelasFixasExtensivel)plano2).getModalidadeJuros() == 0) {
                try {
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: FATOR ANTIGO :: " + plano2.getFator() + " plano :: " + plano2.getCodigo());
                    plano2.setFator(CSIBigDecimal.ZERO);
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: NOVO FATOR :: " + plano2.getFator() + " plano :: " + plano2.getCodigo());
                }
                catch (Exception e) {
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: " + e);
                }
                try {
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: JUROS MES ANTIGO :: " + plano2.getTaxaJurosMes() + " plano :: " + plano2.getCodigo());
                    plano2.setTaxaJurosMes(CSIBigDecimal.ZERO);
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: JUROS MES FATOR :: " + plano2.getTaxaJurosMes() + " plano :: " + plano2.getCodigo());
                }
                catch (Exception e) {
                    CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: " + e);
                }
            }
            try {
                if(plano2 instanceof PlanoNumeroParcelasFixasExtensivel)
                	parcelas = ( (PlanoNumeroParcelasFixasExtensivel) plano2).calculaParcelas(vetor, valor, c.getDataMovimento(), inter, ((PlanoNumeroParcelasFixasExtensivel)plano2).getEntradaIgualParcelas());                    
                else
                	parcelas = plano2.calculaParcelas(vetor, valor, c.getDataMovimento(), inter);
            }
            catch (Exception e) {
				CSIDebug.println(e);
            }

            // As in the special path, the first enumerated installment is checked against the
            // minimum and the smallest value is searched for. Here the installments are not
            // written back with alteraParcela; the replacement block below does that.
            Parcela primeiraParcela = (Parcela)parcelas.elementos().nextElement();
            CSIBigDecimal valorPlano = CSIBigDecimal.getZero();
            CSIBigDecimal menorValParcela = CSIBigDecimal.ZERO;
            if (primeiraParcela != null) {
                menorValParcela = primeiraParcela.getValor();
            }
            Enumeration enumeration = parcelas.elementos();
            while (enumeration.hasMoreElements()) {
                Parcela parcela = (Parcela)enumeration.nextElement();
                if (menorValParcela.greater(parcela.getValor())) {
                	menorValParcela = parcela.getValor();
                }
            }
            valorPlano = plano2.getTotalParcelas();
            CSIDebug.println("MicPreparaEventoRecebimento :: processaEventoRotativo :: Valor Total do Plano :: " + valorPlano);
            if (primeiraParcela.getValor().greaterOrEquals(eventoRecebimento.getValorMinimoParcela())) {
                CSIBigDecimal overLimite = CSIBigDecimal.ZERO;

                CSIDebug.println("MicPreparaEventoRecebimento :: Eh Bandeirado :: " + cmos.getFlagBandeirado());
                overLimite = buscaOverLimite(eventoRecebimento.getCodigo(), plano2.getQtdeParcelas(), cmos, eventoRecebimento);
                CSIDebug.println("MicPreparaEventoRecebimento :: Over Limite :: " + overLimite);

                // Operações com forma de pagamento TEF não verificam limite do plano
                if (!ehFormaTef && cmos.isAutorizadorOn()) {
                    int validaAutonomiaLimite = 
                        AnalisadorPlanosEventos.getMyInstance().validaAutonomia(c, valor, menorValParcela,
                                                   overLimite, eventoRecebimento);
                    if (validaAutonomiaLimite == 2) {
                        quantidadeAutonomiaUltrapassada++;
                        continue;
                    }
                    else if (validaAutonomiaLimite == 1) {
                        quantidadeLimiteUltrapassado++;
                        continue;
                    }
                }

                planoEvento =
                        new PlanoEvento(plano2.getCodigo(), plano2.getNome(),
                                        parcelas.tamanho(), menorValParcela,
                                        plano2.getTotalParcelas(),
                                        eventoRecebimento.getTipoEvento());
				if (!ehFormaTef) {
					CSIBigDecimal percentualOverLimite = valorOverLimite(
							eventoRecebimento.getCodigo(), plano2.getQtdeParcelas(), cmos,
							eventoRecebimento);
					if (percentualOverLimite != null
							&& percentualOverLimite.greater(CSIBigDecimal.ZERO)) {
						planoEvento.setOverLimite(percentualOverLimite);
					}
				}
				// The plan's stored installments are replaced by the computed ones when the
				// computed first installment is a DataVenc on any date, or when the stored first
				// installment is a DiaFixoMes. Failed deletions and inclusions are logged and
				// skipped.
				if(primeiraParcela.getVenceEm() instanceof DataVenc && !((DataVenc)primeiraParcela.getVenceEm()).getData().equalsSemHora(c.getDataMovimento())){
                    Enumeration enumeration1 = plano2.getParcelas().chaves();

                    while(enumeration1.hasMoreElements()) {
                        try {
                            plano2.getParcelas().deleta((Chave)enumeration1.nextElement());
                        }
                        catch (ExcecaoObjetoInexistente e) {
                            CSIDebug.println("MicPreparaEventoRecebimento :: ExcecaoObjetoInexistente :: " + e);
                        }
                    }
                    enumeration1 = parcelas.elementos();
                    while (enumeration1.hasMoreElements()) {
                        try {
                            plano2.getParcelas().inclui((Parcela)enumeration1.nextElement());
                        }
                        catch (ExcecaoObjetoJaExistente e) {
                            CSIDebug.println("MicPreparaEventoRecebimento :: ExcecaoObjetoJaExistente :: " + e);
                        }
                    }				
				}else if(((Parcela)plano2.getParcelas().elementos().nextElement()).getVenceEm() instanceof DiaFixoMes || 
						 ((Parcela)parcelas.elementos().nextElement()).getVenceEm() instanceof DataVenc && ((DataVenc)((Parcela)parcelas.elementos().nextElement()).getVenceEm()).getData().equalsSemHora(c.getDataMovimento())){
                    Enumeration enumeration1 = plano2.getParcelas().chaves();

                    while(enumeration1.hasMoreElements()) {
                        try {
                            plano2.getParcelas().deleta((Chave)enumeration1.nextElement());
                        }
                        catch (ExcecaoObjetoInexistente e) {
                            CSIDebug.println("MicPreparaEventoRecebimento :: ExcecaoObjetoInexistente :: " + e);
                        }
                    }
                    enumeration1 = parcelas.elementos();
                    while (enumeration1.hasMoreElements()) {
                        try {
                            plano2.getParcelas().inclui((Parcela)enumeration1.nextElement());
                        }
                        catch (ExcecaoObjetoJaExistente e) {
                            CSIDebug.println("MicPreparaEventoRecebimento :: ExcecaoObjetoJaExistente :: " + e);
                        }
                    }				
				}

                // Registered as in the special path. The installment clone is taken after the
                // replacement above, so it holds the computed installments.
                planosCMOS.add(plano2);
                parcelasPlanosCMOS.put(new StringBuffer().append(planoEvento.getCodigoPlano()).append("-")
                        .append(planoEvento.getTipoPlano()).toString(), ObjetoClonavel.clone(plano2.getParcelas()));
                conjuntoPlanos.add(planoEvento);
            }
        }

        // Thrown whenever at least one plan failed autonomy or limit and none was accepted,
        // regardless of eventoDigitado; autonomy takes precedence over limit.
        if (quantidadeAutonomiaUltrapassada > 0 && conjuntoPlanos != null && conjuntoPlanos.isEmpty()) {
            throw new ExcecaoVolta(AUTONOMIA_ULTRAPASSADA);
        }
        else if (quantidadeLimiteUltrapassado > 0 && conjuntoPlanos != null && conjuntoPlanos.isEmpty()) {
            throw new ExcecaoVolta(LIMITE_ULTRAPASSADO);
        }

        return conjuntoPlanos;
    }

    /**
     * Compares plans by installment count; plans with 10, 3 and 6 installments sort to 3, 6, 10.
     */
    private class Comparador implements Comparator {
        public int compare(Object p1, Object p2) {

            int v1 = ((PlanoNumeroParcelasFixas)p1).getParcelas().tamanho();
            int v2 = ((PlanoNumeroParcelasFixas)p2).getParcelas().tamanho();

            if (v1 < v2)
                return -1;
            if (v1 > v2)
                return 1;
            return 0;
        }

        public boolean equals(PlanoNumeroParcelasFixas dados2) {
            return equals(dados2);
        }
    }

    /**
     * Resets what this operation fills: the three event queues, the transition value, the
     * accumulated entry and the insurance data. If one step throws, it is logged and the remaining
     * resets are skipped.
     */
    private void limpaCMOS(GerenciadorCMOS cmos) {
        try {
            cmos.limpaFilaEventosRecebimento();
            cmos.limpaFilaEventosRecebimentoRotativo();
            cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
            cmos.setValorTransicao(CSIBigDecimal.getZero());
            cmos.setEntradaAcumulada(CSIBigDecimal.ZERO);
            cmos.setDadosSeguro(null);
        }
        catch (Exception e) {
            CSIDebug.println(e);
        }
    }

	/**
	 * True only when the macro parameter is a ParametroMacroPlanoRecMoeda whose form key is a
	 * ChaveInteira that buscaFormaRecebimento resolves to a FormaTEF. Every other case, and any
	 * exception, gives false.
	 */
	private boolean verificaFormaTef(ParametroMacroOperacao macroOperacao, Componente c) {
    	boolean formaRecTEF = false;
        try {
	        if (macroOperacao instanceof ParametroMacroPlanoRecMoeda) {
	        	ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda)macroOperacao;
	        	Chave chaveForma = parametro.getForma();
	        	if (chaveForma instanceof ChaveInteira) {
	            	FormasRecebimento forma = buscaFormaRecebimento(c, (ChaveInteira)chaveForma);
		        	if (forma instanceof FormaGenerica) {
		        		formaRecTEF = false;
		        	}
		        	else if (forma instanceof FormaTEF) {
		        		formaRecTEF = true;
		        	}
		        	else {
		        		formaRecTEF = false;
		        	}
		        }
        	}
        }
        catch (Exception e) {
        	formaRecTEF = false;
        }
		return formaRecTEF;
	}
    

    /**
     * Walks the ranges from buscaConstanteCompraProtegida. Returns the DadosSeguro of the first
     * range whose minimum installment count is at most the plan's count and whose minimum and
     * maximum values include valorConsiderado, both bounds inclusive. A range line holds the
     * insurance code, minimum installments, minimum value, maximum value and insurance value. For
     * example, a range of 3 installments and 100 to 500 matches a 4-installment plan at 250.
     * Returns null when the plan type is not allowed, no ranges exist or none match.
     */
    private DadosSeguro buscaCompraProtegida(PDV pdv, PlanoEvento plano, CSIBigDecimal valorConsiderado){

       ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
       Vector vetorValoresCompraProtegida = buscaConstanteCompraProtegida();
       PlanoEvento planoEvento = plano;
       DadosSeguro dados = null;

       if (planoEvento != null && validaEspecialNovoRotativo(planoEvento) && vetorValoresCompraProtegida != null && !vetorValoresCompraProtegida.isEmpty()){

            Enumeration enumVet = vetorValoresCompraProtegida.elements();
            while (enumVet.hasMoreElements()) {
                Vector element = (Vector) enumVet.nextElement();
		//verifica parcelas
                int    numMinParcela = 0;
                CSIBigDecimal valorMinParc = CSIBigDecimal.getZero();
                CSIBigDecimal valorMaxParc = CSIBigDecimal.getZero();

						String codSeguro = "";
						CSIBigDecimal valorSeguro = CSIBigDecimal.getZero();
                // A malformed or missing field is logged. Fields read before it keep their parsed
                // values and the later ones stay empty or zero, so the range can still match a
                // value of zero.
                try{
               	 codSeguro = (String) element.get(0);

                    numMinParcela = Integer.parseInt(((String)element.get(1)).trim());
                    valorMinParc = inter.stringToNumero(((String)element.get(2)).trim());
                    valorMaxParc = inter.stringToNumero(((String)element.get(3)).trim());
                    
					String temp = ((String)element.get(4)).trim();
					valorSeguro = inter.stringToNumero(temp);
                    
                }catch(Exception e){
                	CSIDebug.println("ERRO ::" + e);
                } 

		//verifica se atende
                if (numMinParcela <= planoEvento.getNumeroParcelas() 
                        && (valorConsiderado.greaterOrEquals(valorMinParc))
                        && (valorConsiderado.lesserOrEquals(valorMaxParc))) {
					dados = new DadosSeguro(codSeguro, valorSeguro, "", planoEvento.getCodigoPlano(), 0);
                    return dados;
                } 


		}

	}
		CSIDebug.println("MicPreparaEventoRecebimento:: buscaCompraProtegida :: Final do Metodo");
		return dados;
	}
	
	/**
	 * When NOVO_ROTATIVO_COM_CP is exactly "true" (case-sensitive, untrimmed), plan types 1 and 2
	 * may get insurance; otherwise only type 1.
	 */
	private boolean validaEspecialNovoRotativo(PlanoEvento planoEvento) {
	  	boolean retorno = false;
		String permite = ParametrosGeraisPDV.getDescricao("NOVO_ROTATIVO_COM_CP");
	  	if (permite.equals("true")){
	  		retorno = planoEvento.getTipoPlano() == 1
	  				|| planoEvento.getTipoPlano() == 2;
	  	}else{
	  		retorno =  planoEvento.getTipoPlano() == 1;
	  	}
		return retorno;
	}

	/**
	 * Reads FAIXA_SEGURO_COMPRA_PROTEGIDA_1, _2 and so on, stopping at the first missing index, so
	 * a gap hides later ranges: with _1, _2 and _4 defined, only two ranges are read. Each line is
	 * trimmed and split on commas into a Vector of strings. buscaCompraProtegida trims the numeric
	 * fields but not the code.
	 */
	private Vector buscaConstanteCompraProtegida(){
    	int i = 1;
    	Vector vetor1 = new Vector();
    	while(true){
    		boolean existe = ParametrosGeraisPDV.existeConstante("FAIXA_SEGURO_COMPRA_PROTEGIDA_" + i);
    		if (!existe) {
    			break;
    		}else {
    			Vector vetor2 = new Vector();
    			String line   = ParametrosGeraisPDV.getDescricao("FAIXA_SEGURO_COMPRA_PROTEGIDA_" + i).trim();
    			String[] linha = line.split(",");
				for( int i2 = 0; i2 <linha.length; i2++)
					vetor2.add(linha[i2]);    			
    			vetor1.add(vetor2);
    		}
    		i++;
    	}
    	return vetor1;
    }
	
	/**
	 * Ascending getPrioridadeEvento: a lower number comes first.
	 */
	class ComparadorPrioridadeEvento implements Comparator{

		public int compare(Object evento1, Object evento2) {
			int v1 = ((ObjetoEventosPlanos) evento1).getPrioridadeEvento();
	        int v2 = ((ObjetoEventosPlanos) evento2).getPrioridadeEvento();
	        if(v1 < v2) 
	          return -1;
	        if(v1 == v2)
	          return 0;
	        return 1; 
		}

		public boolean equals(EventoTransacao evento2){
			return this.equals(evento2);
		}
	}
	
	//	 Valida o evento ramo duro
    private int[] validaEventoRamoDuro(GerenciadorCMOS cmos, ControladorPerifericos control, Componente c) {
		
    	// Decides whether the operator must type an event code. Returns {0,0} when
    	// EVENTO_MERCADOLOGICO_ELETRO is missing or empty, there are no items, or no counted item
    	// belongs to that group. Returns {1, code} when every counted item belongs to the group
    	// and a valid code is typed. Returns {2,0} when the code entry is abandoned or fails, or
    	// when items inside and outside the group are mixed, after showing TELA_EVENTO_1.
    	String codigoMercadologicoEletro = "";
        boolean eventoExisteRamoMole = false;
        boolean eventoExisteRamoDuro = false;
        int[] arrayRetorno = new int[2];
        arrayRetorno[0] = 0;
		arrayRetorno[1] = 0;
	    	    
	    if (ParametrosGeraisPDV.existeConstante("EVENTO_MERCADOLOGICO_ELETRO")){
	        codigoMercadologicoEletro = ParametrosGeraisPDV.getDescricao("EVENTO_MERCADOLOGICO_ELETRO");
	    }
	    else {
	        return arrayRetorno;
	    }
        Enumeration enumeConjuntoEventoTransacao = null;
        Vector vetorItensRegistrados = null;
        // Pending payments read the items of the referenced sales from the transactions database.
        // Other operations use the items already in the CMOS event set.
        if (cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_PENDENTE")){
        	vetorItensRegistrados = buscaItensRegistadosPendente(c, cmos);
        	if (vetorItensRegistrados == null || (vetorItensRegistrados != null && vetorItensRegistrados.isEmpty())) {
        		return arrayRetorno;
        	}
        	else {
	            enumeConjuntoEventoTransacao = vetorItensRegistrados.elements();
	        }
        }
        else {
	        if (cmos.getConjuntoEventoTransacao() == null) {
	            return arrayRetorno;
	        }
	        else {
	            enumeConjuntoEventoTransacao = cmos.getConjuntoEventoTransacao().elementos();
	        }
        }

        if (codigoMercadologicoEletro.equalsIgnoreCase("")) {
            return arrayRetorno;
        }
        String codMerca;
        Mercadologico merc;            
        // Only items with a status other than cancelada (any case) and a ChaveString mercadologico
        // are counted. The code compared is the level-1 code, or the full code when
        // getCodigoDoNivel fails.
        while(enumeConjuntoEventoTransacao.hasMoreElements()){
            EventoTransacao eventoTrans =  (EventoTransacao)enumeConjuntoEventoTransacao.nextElement();
            if (eventoTrans instanceof ItemRegistrado) {
	            if (!((ItemRegistrado)eventoTrans).getStatus().equalsIgnoreCase("cancelada")){
	                ItemRegistrado item = (ItemRegistrado)eventoTrans;
	                if (item.getItem() != null && item.getItem().getProduto() != null &&
	                    item.getItem().getProduto().getMercadologico() != null && 
	                    item.getItem().getProduto().getMercadologico() != null && 
	                    item.getItem().getProduto().getMercadologico() instanceof ChaveString) {
	            		codMerca = ((ChaveString)item.getItem().getProduto().getMercadologico()).getValor();
		    			merc = new Mercadologico(codMerca);
		    			try {
		    				codMerca = merc.getCodigoDoNivel(1);
		    			}
		    			catch (Exception e) {
		    				CSIDebug.println(e);
						}

	                    if (!codMerca.equalsIgnoreCase(codigoMercadologicoEletro)) {                           
	                        eventoExisteRamoMole = true;
	                        continue;
	                    }
	                    else {
	                    	eventoExisteRamoDuro = true;
	                    }
	                }
	            }
            }
        } 
        if (eventoExisteRamoDuro && !eventoExisteRamoMole) {
            String numEvento = "";
            try {
                numEvento = leCodigoEvento(c, control, cmos);
			}
			catch (Exception e) {
				CSIDebug.println(e);
			}
            if (numEvento  != null && !numEvento.equalsIgnoreCase("")){
            	arrayRetorno[0] = 1;
            	arrayRetorno[1] = Integer.parseInt(numEvento);
            	return arrayRetorno;
            }else {
            	arrayRetorno[0] = 2;
            	arrayRetorno[1] = 0;
            	return arrayRetorno;
            }
        }else if(eventoExisteRamoDuro && eventoExisteRamoMole) {
        	try {
				control.limpaDisplay("Ambos");
	            control.esperaVolta(MensagensPDV.getDescricao("TELA_EVENTO_1"), "","");
				control.limpaDisplay("Ambos");
		    	}
		    	catch (Exception e) {
					CSIDebug.println(e);
				}
            arrayRetorno[0] = 2;
            arrayRetorno[1] = 0;            
            return arrayRetorno;        	
        }
        
    	return arrayRetorno;
	}
    

    /**
     * Loops until the operator confirms an event code present in either queue, which is returned
     * as typed, or presses VOLTA, which returns null. ENTRA with no digits redraws the prompt. An
     * unknown code shows LIMITE_INSUFICIENTE if it is in the ExcluidosNovoRotativo queue and
     * PDV165 otherwise, then asks again. Other keys or devices just redraw. A non-numeric entry
     * throws NumberFormatException to the caller.
     */
    private String leCodigoEvento(Componente c, ControladorPerifericos control, GerenciadorCMOS cmos) throws ExcecaoNaoLocal {
    
       	String codigoEvento = "";
        EventoDispositivoEntrada ev = null;
        
        while (true) {
	     	control.limpaDisplay("Ambos");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("TELA_EVENTO"), "ZZZZ", new String[] {"ENTRA", "VOLTA"});
			control.posicionaCursorDisplay("Ambos", 1, 0);
	
			ev = control.leDados(new long[] { 1L });
	
			if (ev instanceof EventoTeclado) {
			    if (((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA")) {
				    int numDigitados = ((EventoTeclado)ev).getNumCaracteresDigitados();
				    if (numDigitados == 0) {
				        continue;
				    }
				    codigoEvento = ((EventoTeclado)ev).getStringLida();
				    if (codigoEvento != null && !codigoEvento.equalsIgnoreCase("")) {
                        boolean encontrouEvento = consultaEvento(cmos, Integer.parseInt(codigoEvento));
                        if (!encontrouEvento) {
                            if (!eventoExcluidoNovoRotativo(cmos, Integer.parseInt(codigoEvento))) {
                                control.limpaDisplay("Ambos");
                                control.esperaVolta(MensagensPDV.getDescricao("PDV165"), "","");
                                control.limpaDisplay("Ambos");
                                continue;
                            }
                            else {
                                control.limpaDisplay("Ambos");
                                control.esperaVolta(MensagensPDV.getDescricao("LIMITE_INSUFICIENTE"), "","");
                                control.limpaDisplay("Ambos");
                                continue;
                            }
                        }
				    }
				    return codigoEvento;
				}
			    else if(((EventoTeclado)ev).getTeclaFinalizadora().equals("VOLTA")) {
			        return null;
			    }
			}
        }
	}
    
    /**
     * Matches the typed code against getCodigoManual for extensible events and getCodigo for the
     * others, checking the special queue first and then the revolving queue. Null entries are
     * skipped.
     */
    private boolean consultaEvento(GerenciadorCMOS cmos, int codigoEvento) throws ExcecaoNaoLocal {
    	
        EventoRecebimento eventoRecebimento = null;
        EventoRecebimento eventoRotativo = null;
        boolean retorno = false;
        for(int i = 0 ; i < cmos.getQuantidadeEventoRecebimento(); i++) {
            eventoRecebimento = (EventoRecebimento)cmos.getElementoFilaEventosRecebimento(i);
            if (eventoRecebimento != null) {

                if(eventoRecebimento instanceof EventoRecebimentoExtensivel){
                    if(((EventoRecebimentoExtensivel) eventoRecebimento).getCodigoManual() == codigoEvento) {
                           return true;
                    }
                }
                else {
                    if(eventoRecebimento.getCodigo() == codigoEvento) {
                         return true;
                    }
                }
            }
        }
        for(int i = 0 ; i < cmos.getQuantidadeEventoRecebimentoRotativo(); i++){
            eventoRotativo  = (EventoRecebimento)cmos.getElementoFilaEventosRecebimentoRotativo(i);
            if (eventoRotativo != null) {

                if (eventoRotativo instanceof EventoRecebimentoExtensivel){
                    if (((EventoRecebimentoExtensivel)eventoRotativo).getCodigoManual() == codigoEvento) {
                        return true;
                    }
                }
                else {
                    if (eventoRotativo.getCodigo() == codigoEvento) {
                        return true;
                    }
                }
            }
        }
        return retorno;
    }
    
    /**
     * Same matching rule over the ExcluidosNovoRotativo queue. Unlike consultaEvento, it scans the
     * whole queue before returning.
     */
    private boolean eventoExcluidoNovoRotativo(GerenciadorCMOS cmos, int codigoEvento) throws ExcecaoNaoLocal {
        EventoRecebimento eventoExcluidoNovoRotativo = null;
        boolean retorno = false;
        for(int i = 0 ; i < cmos.getQuantidadeEventoRecebimentoExcluidosNovoRotativo(); i++) {
            eventoExcluidoNovoRotativo = (EventoRecebimento)cmos.getElementoFilaEventosRecebimentoExcluidosNovoRotativo(i);
            if (eventoExcluidoNovoRotativo != null) {

                if(eventoExcluidoNovoRotativo instanceof EventoRecebimentoExtensivel) {
                    if(((EventoRecebimentoExtensivel) eventoExcluidoNovoRotativo).getCodigoManual() == codigoEvento) {
                        retorno = true;
                    }
                }else {
                    if(eventoExcluidoNovoRotativo.getCodigo() == codigoEvento) {
                        retorno = true;
                    }
                }
            }
        }
        return retorno;
    }

    /**
     * False for GARANTIA_COMPLEMENTAR_AVULSA, COMPRA_VALE, COMPRA_NOVO_VALE, CONTRATO_AVULSO and
     * CREDITO_DIGITAL, in any case. True for every other type, including null, so only those five
     * skip the typed-event check.
     */
    private boolean verificaTipoOperacao(GerenciadorCMOS cmos){

	      if (cmos.getTipoDeOperacao() != null &&
		         (cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA")
		        || cmos.getTipoDeOperacao().equalsIgnoreCase("COMPRA_VALE")
		        || cmos.getTipoDeOperacao().equalsIgnoreCase("COMPRA_NOVO_VALE")
		        || cmos.getTipoDeOperacao().equalsIgnoreCase("CONTRATO_AVULSO")
		        || cmos.getTipoDeOperacao().equalsIgnoreCase("CREDITO_DIGITAL"))) {
		    return false;
		  }
		return true;
	}

    /**
     * Reads one transaction by key inside a transaction on the transactions database. On
     * ExcecaoP2k, a rollback is attempted and any rollback failure is ignored. The error is then
     * wrapped in a TransacaoErroBd and passed to trataExcecaoMic with ERRO20, and null is
     * returned.
     */
    private Transacao buscaTransacaoVendasPendente(Componente c, ChaveTransacao chave) {
        CADBancoTransacoes banco = null;
        TLog cadastro;
        Transacao trans = null;
        try {
            banco = c.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadastro = c.getConcentradorCadastros().getCadastroTransacoes();
            banco.beginTransaction(6);
            trans = cadastro.busca(chave);
            banco.commitTransaction();
        }
        catch (ExcecaoP2k e) {
        	try {
                banco.rollbackTransaction();
        	}
        	catch (Exception ex) {
    			// ignorar
        	}
            TransacaoErroBd transacaoErro = 
                    TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e,
                                                 c.getEstadoMacroOperacao(),
                                                 new String[] {this.getClass().getName()},
                                                 getNumeroTransacao(c),
                                                 c.getConfiguracao().getNumeroComponente(),
                                                 c.getConfiguracao().getCodigoLoja());
              c.trataExcecaoMic(transacaoErro, "ERRO20");
        }
        return trans;
    }
    
    /**
     * Collects the non-cancelled ItemRegistrado of every sale listed in the CMOS operation-value
     * map under the VENDA_CUPOM_FISCAL description. Each entry's transaction is loaded with
     * buscaTransacaoVendasPendente. Entries that are null, have no key, fail to load or are not
     * TransVendaComPedido add nothing. Always returns a vector, empty when nothing qualifies.
     */
    private Vector buscaItensRegistadosPendente(Componente c, GerenciadorCMOS cmos) {
        Hashtable hashMapOperacaoValor = cmos.getMapOperacaoValor();
        String operVendaFiscal = TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL");
        Vector retorno = new Vector();
        if (hashMapOperacaoValor != null && !hashMapOperacaoValor.isEmpty() &&
            hashMapOperacaoValor.containsKey(operVendaFiscal)) {
            Vector vetor = (Vector)hashMapOperacaoValor.get(operVendaFiscal);
            if (vetor != null) {
            	CSIDebug.println("MicPreparaEventoRecebimento::buscaItensRegistadosPendente - Qtd vendas: " + vetor.size());
                for (int i = 0; i < vetor.size(); i++) {
                    ObjetoChaveValorTrans obj = (ObjetoChaveValorTrans)vetor.elementAt(i);
                    if (obj != null) {
         	    	   CSIDebug.println("MicPreparaEventoRecebimento::buscaItensRegistadosPendente - Chave Venda: " +
                               obj.getChaveTransacao());
         	    	   if (obj.getChaveTransacao() != null) {
                            Transacao trans = buscaTransacaoVendasPendente(c, obj.getChaveTransacao());
                            if (trans != null && trans instanceof TransVendaComPedido) {
                                TransVendaComPedido transVenda = (TransVendaComPedido)trans;
                                ConjuntoEventoTransacao cj = transVenda.getConjuntoEventoTransacoes();
                                Enumeration enumeration = cj.elementos();
                                while (enumeration.hasMoreElements()) {
                                    EventoTransacao evTrans = (EventoTransacao)enumeration.nextElement();
                                    if (evTrans instanceof ItemRegistrado) {
	                                    if (!((ItemRegistrado)evTrans).getStatus().equalsIgnoreCase("cancelada")) {
	                                        retorno.add(evTrans);
                                      }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return retorno;
    }
    
    /**
     * Sums the positive gross entry values of the receipts already in the CMOS that are
     * RecebimentoAPrazo with the form from FORMA_RECEBIMENTO_CARTAO_PROPRIO. That form code
     * defaults to 998 when the constant is missing or not numeric. Receipts are read at positions
     * 1 through getNumRecebimento inclusive. Two such receipts with entries of 50.00 and 30.00
     * give 80.00; with no receipts the result is zero.
     */
    private CSIBigDecimal buscaValorEntradaAcumulada(GerenciadorCMOS cmos) {
    	CSIBigDecimal retorno = CSIBigDecimal.ZERO;
    	int numRecebimentos = cmos.getNumRecebimento();
    	if (numRecebimentos == 0) {
    		return retorno;
    	}
    	int formaCartaoProprio = 998;
    	try {
    		formaCartaoProprio = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
    	}
    	catch (Exception e) {
    		// mantem o valor padrao
    		CSIDebug.println(e);
    	}
    	for(int i = 1 ; i <= numRecebimentos; i++) {
    		Recebimento rec = cmos.getRecebimento(i);
    		if (rec instanceof RecebimentoAPrazo 
    				&& formaCartaoProprio == ((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor()) {
                RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;
    			if (recAPrazo.getEntrada() != null 
    	                    && recAPrazo.getEntrada().getValorBruto() != null 
    	                    && recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)) {
    	                  retorno = retorno.add(recAPrazo.getEntrada().getValorBruto());
    	                  
    	        }
    		}
    	}
    	return retorno;
    	
    }
    
    /**
     * Returns the plan cast to PlanosAPrazo when it asks for an entry with a positive minimum cash
     * percentage, or when it is extensible with entry equal to installments; otherwise returns
     * null.
     */
    private PlanosAPrazo verificaPlanoTemEntrada(PlanoPagamento planosAprazo) {
		PlanosAPrazo planoRetorno = null;
        PlanoPagamento plano = planosAprazo;
		if ((plano instanceof PlanosAPrazo 
				&& (((PlanosAPrazo) plano).pedeEntrada()
						&& ((PlanosAPrazo) plano).getPercentualValorAVista() != null 
						&& ((PlanosAPrazo) plano).getPercentualValorAVista().getPercentualMinimo() != null
						&& ((PlanosAPrazo) plano).getPercentualValorAVista().getPercentualMinimo().greater(CSIBigDecimal.ZERO))
								|| (planosAprazo instanceof PlanoNumeroParcelasFixasExtensivel
								&& ((PlanoNumeroParcelasFixasExtensivel)planosAprazo).getEntradaIgualParcelas()))) {
			planoRetorno = (PlanosAPrazo) plano;
        }
		return planoRetorno;
	}
    
    /**
     * Returns the over-limit amount for the event code and installment count: the matching
     * DadosOverLimite percentage times the client's limit from AnalisadorPlanosEventos, divided by
     * CSIBigDecimal.CEM, at two decimals. Stored event and plan fields are parsed as ints, so
     * padding is ignored. Returns zero when there is no client data, no positive limit, no
     * over-limit list, no positive match, or any parse error.
     */
    private CSIBigDecimal buscaOverLimite(int codigoEvento, int plano, GerenciadorCMOS cmos, EventoRecebimento eventoRecebimento) {
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;
        Vector overLimit = null;
        DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario(); 
        if(dadosClienteCrediario != null && AnalisadorPlanosEventos.getMyInstance().getValorLimite(dadosClienteCrediario, eventoRecebimento).greater(CSIBigDecimal.ZERO) && dadosClienteCrediario.getOverLimit() != null 
                && dadosClienteCrediario.getOverLimit().getValor() != null && !dadosClienteCrediario.getOverLimit().getValor().isEmpty() ){            
            try{
                overLimit = dadosClienteCrediario.getOverLimit().getValor();
                for (int i = 0; i < overLimit.size(); i++){
                    DadosOverLimite dadosOverLimit = (DadosOverLimite)overLimit.get(i);
                    int eventoSP          = Integer.parseInt(dadosOverLimit.getEvento().trim());
                    int planoSP           = Integer.parseInt(dadosOverLimit.getPlano().trim());
                    if (eventoSP == codigoEvento && planoSP == plano && dadosOverLimit.getPercentual().greater(CSIBigDecimal.ZERO)){
                        retorno = dadosOverLimit.getPercentual().multiply(AnalisadorPlanosEventos.getMyInstance().getValorLimite(dadosClienteCrediario, eventoRecebimento), 2, 1).divide(CSIBigDecimal.CEM, 2, 1);
                        break;
                    }
                }
            }catch(Exception e){
                retorno = CSIBigDecimal.ZERO;
            }
        }
        return retorno;
    }    

    /**
     * Returns the matching over-limit percentage multiplied by CSIBigDecimal.CEM at two decimals.
     * Unlike buscaOverLimite, the codes are matched as strings: the event and installment count
     * are built with StringUtil.completeStringZERO at widths 3 and 2 and compared with the stored
     * fields ignoring case. The zero cases are the same as in buscaOverLimite.
     */
    private CSIBigDecimal valorOverLimite(int codigoEvento, int plano, GerenciadorCMOS cmos, EventoRecebimento eventoRecebimento) {
        CSIBigDecimal retorno = CSIBigDecimal.ZERO;
        Vector overLimit = null;
        DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario(); 
        if(dadosClienteCrediario != null && AnalisadorPlanosEventos.getMyInstance().getValorLimite(dadosClienteCrediario, eventoRecebimento).greater(CSIBigDecimal.ZERO) && dadosClienteCrediario.getOverLimit() != null 
                && dadosClienteCrediario.getOverLimit().getValor() != null && !dadosClienteCrediario.getOverLimit().getValor().isEmpty() ){            
            try{
                overLimit = dadosClienteCrediario.getOverLimit().getValor();
    			String evento = StringUtil.completeStringZERO("" + codigoEvento, 3);
    			String codPlano = StringUtil.completeStringZERO("" + plano, 2);
    			
                for (int i = 0; i < overLimit.size(); i++){
                    DadosOverLimite dadosOverLimit = (DadosOverLimite)overLimit.get(i);
                    if (dadosOverLimit.getEvento().equalsIgnoreCase(evento) && dadosOverLimit.getPlano().equalsIgnoreCase(codPlano) 
                            && dadosOverLimit.getPercentual().greater(CSIBigDecimal.ZERO)){
                        retorno = dadosOverLimit.getPercentual().multiply( CSIBigDecimal.CEM, 2, 1);
                        break;
                    }
                }
            }catch(Exception e){
                retorno = CSIBigDecimal.ZERO;
            }
        }
        return retorno;
    }


}
