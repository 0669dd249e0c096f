/*
 * Handles state-machine transition events for a point-of-sale component. Before the transition
 * runs, it can block keys until the fiscal printer is validated, and it can rewrite a confirmed
 * typed entry into a key-code event. The transition itself runs through trataFuncao under a flag
 * that testAndSetProcessandoEventoTransicao takes and releases atomically. After a handled event,
 * it replays any event queued in CMOS, redraws the screen, and drains the pending base and lots
 * through trataMensagensProcessamento. That draining loop shares pausarProcBaseLote and
 * processandoBaseLote with notificaEventoPrioritario, so a priority event can stop it between
 * steps.
 */
package com.fensaro.components;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.ValidacaoImpressoraFiscal;
import com.fensaro.ctfclient.info.constantes.Mensagens;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.ConstantesPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoTecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaFuncao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.tiposGerais.TransicaoEstadoListener;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.InformacoesValidacaoECF;
import java.util.Hashtable;

public abstract class Componente implements TransicaoEstadoListener
{
    /**
     * Looked up by event id in eventoOcorrido; the code of the key it finds decides both the
     * printer-validation exemptions and the id of the rewritten event.
     */
    protected ConjuntoTecla conjuntoTeclas;
        
    private ConfComponente conf;
    private ControladorPerifericos perifericos;
    private Status status;
    /**
     * Changed only through testAndSetProcessandoEventoTransicao; while true, another call to
     * eventoOcorrido skips the transition and returns false.
     */
    private boolean processandoEventoTransicao = false;
    /**
     * When null, the lot loop stops at the first lot whose result asks for a processing event.
     */
    private TratadorDeMensagensLote tratadorMsgLote;
    
    // sinaliza a interrupcao do processamento de base/lote em andamento
    private boolean pausarProcBaseLote = false;
    
    // indica que ha' processamento de base/lote em andamento
    private boolean processandoBaseLote = false;
    
    /**
     * Resolved once, when the class loads, and shown when an unvalidated fiscal printer blocks a
     * key.
     */
    private static final String ECF_NAO_CONFIGURADA = MensagensPDV.getDescricao("ECF_NAO_CONFIGURADA");
    
    /**
     * Passed to checaCargaDeBase when the base stored in CMOS is checked.
     */
    private Servico servico;
    private Servico servicoServidor;
    
    // processa a base e os lotes pendentes na CMOS, caso nao haja processamento em andamento
    void trataMensagensProcessamento()
    {
        // evita processar se ja' houver processamento paralelo ou de base/lote em andamento
        if (getEmProcessamentoParalelo() || processandoBaseLote)
        {
            CSIDebug.println("** Componente: trataMensagemProcessamento(): ja' processando!");
            return;
        }
                
        // Both values are read from CMOS; the base is handled before any lot.
        InfoBase infoBase = getPerifericos().getCmos().getInfoBase();
        InfoLote infoLote = getPerifericos().getCmos().getInfoLote();        
        
        // With nothing pending, only the frame title is reset and the busy flag is left untouched.
        if (infoBase == null && infoLote == null)
        {
            CSIDebug.println("** Componente: trataMensagemProcessamento(): nao ha' base nem lotes!");  
            ajustaTituloFrame(null);
            return;
        }  
        
        // Clears a pause left over from an earlier run; notificaEventoPrioritario sets the flag
        // only while processandoBaseLote is true.
        pausarProcBaseLote = false;
        processandoBaseLote = true;

        if (pausarProcBaseLote)
        {
            CSIDebug.println("** Componente: trataMensagemProcessamento(): processamento temporariamente interrompido");  
            processandoBaseLote = false;
            return;
        }
          
        CSIDebug.println("** Componente: trataMensagemProcessamento(): infoBase -> " + infoBase);  
        if (infoBase != null)
        {
            try
            {
                // aciona o tratador de base quando a carga nao for efetuada
                if (!getThreadProcessamentoBase().checaCargaDeBase(infoBase, servico))
                {
                    acionaTratador(infoBase);
                }
            }
            catch (ExcecaoLocal e)
            {
                CSIDebug.println("** Componente: trataMensagemProcessamento(): nao consegui efetuar a carga de base");
            }
            
            // A priority event that arrives during base handling skips the whole lot phase, and
            // the title and busy flag are reset before returning.
            if (pausarProcBaseLote)
            {
                CSIDebug.println("** Componente: trataMensagemProcessamento(): processamento temporariamente interrompido");  
                ajustaTituloFrame(null);                                                
                processandoBaseLote = false;
                return;
            }
        }
        
        CSIDebug.println("** Componente: trataMensagemProcessamento(): tentando processar lote");
        // processa os lotes da CMOS ate' esgotarem ou o processamento ser interrompido
        while (infoLote != null && (!pausarProcBaseLote))
        {
                        // Result 0 stops the loop, 1 fires the lot event, and 3 flags an
                        // out-of-sequence lot and stops; any other value falls through to reading
                        // the next lot without firing anything.
                        int result = defineTratamentoLote(infoLote, true);            
                        
            if (result == 0)
            {
                CSIDebug.println("** Componente: trataMensagemProcessamento(): interrompendo proc lote");
                break;
            }
            else
            if (result == 1)
            {
                CSIDebug.println("** Componente: trataMensagemProcessamento(): acionando evento de proc. de lote");   
                // The loop ends when there is no handler or the handler reports that it could not
                // start processing the lot.
                if (tratadorMsgLote == null || !tratadorMsgLote.acionaProcessamentoLote(infoLote))
                {
                    CSIDebug.println("** Componente: trataMensagemProcessamento(): nao consegui acionar evento: saindo do laco...");  
                    break;
                }
            }
			if(result == 3){
				// lote com ULG fora da sequencia na CMOS
				CSIDebug.println("** Componente: trataMensagemProcessamento(): cmos com ULG fora da sequencia, vou interrompendo processamento do lote.");
				break;
			}		
            CSIDebug.println("** Componente: trataMensagemProcessamento(): consegui acionar evento: pegando proximo lote...");  
            // The loop re-reads CMOS on each pass and ends when it returns null or a pause is
            // requested.
            infoLote = getPerifericos().getCmos().getInfoLote();
            
            if (pausarProcBaseLote)
            {
                CSIDebug.println("** Componente: trataMensagemProcessamento(): processamento temporariamente interrompido");  
                break;
            }
        }
        // Reached after a break or when the lots run out; the early returns above also clear this
        // flag, so it never stays set after this method exits.
        processandoBaseLote = false;   
        ajustaTituloFrame(null);                            
    }

    // interrompe o processamento de base/lote em andamento
    public void notificaEventoPrioritario()
    {
        // Does nothing when idle. Otherwise the running loop notices the flag only at its next
        // check, so a lot event that is already firing still completes.
        if (!processandoBaseLote)
        {
            return;
        }
        
        CSIDebug.println("Componente::notificaEventoPrioritario() -> interrompendo processamento de base/lote...");          
        pausarProcBaseLote = true;
    }
     
    /**
     * Returns true only when trataFuncao handles the event. It returns false when the machine is
     * busy, when a key is blocked by fiscal validation, when the event is not handled, or when any
     * Throwable is caught.
     */
    public boolean eventoOcorrido(EventoTransicaoEstado evento)
    {
    	boolean retorno = false;
    	Hashtable hash = null;
    	// Provides the decimal and group separators used by the numeric prompts below.
    	ParametrosInternacionalizacao inter = getConfiguracao().getParametroInternacionalizacao();     
    	
    	String estadoAtual = "";
    	
    	// The in-memory state is preferred; otherwise the state is read from CMOS and cached into
    	// status for the rest of the call.
    	if (status != null && status.getEstadoAtual() != null && 
    	    status.getEstadoAtual().getEstado() != null)
    	{
    	    estadoAtual = status.getEstadoAtual().getEstado();
    	}
    	else
    	{    
    	    CSIDebug.println("Componente :: eventoOcorrido() :: VAI PEGAR ESTADO DA CMOS");
    	    estadoAtual = getPerifericos().getCmos().getEstado().getEstado();
    		try
    		{
    			status.setEstadoAtual(new Estado(estadoAtual));
    		}
    		catch(ExcecaoEstadoInvalido e)
    		{
    		    CSIDebug.println("Componente :: eventoOcorrido() :: NAO CONSEGUIU CRIAR O ESTADO");
    		}
    	}
    	
    	// Only a PDV runs key blocking and typed-entry rewriting.
    	if(this instanceof PDV)
    	{   		
    		if(getPerifericos().getCmos() instanceof GerenciadorCMOS)
    		{
    			// A non-null hash of key codes from CMOS marks a screen that is waiting for typed
    			// input.
    			hash = ((GerenciadorCMOS)getPerifericos().getCmos()).getHashCodigoTecla();
    		}
    		
	    	CSIDebug.println("** Componente :: eventoOcorrido() :: Estado atual - " + estadoAtual);
	    	CSIDebug.println("** Componente :: eventoOcorrido() :: Hash - " + hash);
    		
    		if (evento != null)
    		{
        	    CSIDebug.println("** Componente: eventoOcorrido(): evento (original): " + evento.getIdEvento());    		    
    		    // The hash survives only for ENTRA, so the rewrite at 318 runs only when the
    		    // operator confirms the entry.
    		    if(!evento.getIdEvento().equals("ENTRA"))
    		    {
    		        hash = null;
    		    }
    		}

    		Tecla tecla = null;
    		
			try
			{
				// An id with no matching key leaves tecla null, and codTecla stays null with it.
				tecla = conjuntoTeclas.busca(new ChaveString(evento.getIdEvento()));
			}
			catch(ExcecaoObjetoInexistente e1)
			{
				e1.printStackTrace();
			}
    		String codTecla = null;
    		
    		if(tecla != null)
    		{
    		    codTecla = tecla.getCodigo();
    		}
    		
	    	// Se parametrizado, bloqueia as teclas no estado disponivel
	    	// enquanto a impressora fiscal nao estiver validada
	    	
        	if (ParametrosGeraisPDV.existeConstante("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL") && ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL").trim().equals("true"))
        	{
		    	// Blocking applies only when the parameter, trimmed, equals exactly "true" and the
		    	// printer manager asks for fiscal validation.
		    	boolean validaImp = getPerifericos().getGerenciadorImpressora().isValidarImpressoraFiscal();

				// Only the CONSULTA ITEM, FUNCAO and TECLA_MENU_FISCAL codes escape the check,
				// compared case-insensitively; an event with no key code is still checked.
				if(	validaImp &&
					estadoAtual.equalsIgnoreCase("DISPONIVEL") &&
					(codTecla == null || (!codTecla.equalsIgnoreCase("CONSULTA ITEM") &&
										  !codTecla.equalsIgnoreCase("FUNCAO") &&
										  !codTecla.equalsIgnoreCase("TECLA_MENU_FISCAL")
					))
				)
	    		{	    			
	    			InformacoesValidacaoECF infoValidacaoECF = null;
	    			
	    			try
					{	    		
		    			// Se a impressora em uso difere da configurada como principal,
		    			// inicializa a configurada antes de validar
	    				if (getPerifericos().getImpressoraFiscal() != null)
		    			{
			    			String nomeImpressora = getPerifericos().getImpressoraFiscal().getClass().getName();
			    			
			    			// The value is comma-separated, with the class name first and its
			    			// parameters after it. For example "P,a,b" gives the name P and
			    			// parametros {a,b}.
			    			String[] parametrosImpressora = ConstantesPerifericos.getDescricao("IMPRESSORA_PRINCIPAL").split(",");
			    			
			    			String nomeImpressoraProperties = parametrosImpressora[0];
			    			
			    			String[] parametros = new String[parametrosImpressora.length - 1];
			    			
			    			// When the class of the printer in use differs from the configured
			    			// one, the configuration is rewritten and the printer is
			    			// re-initialised online before validation.
			    			if (!nomeImpressoraProperties.equals(nomeImpressora))
			    			{
					    		for(int i = 1; i < parametrosImpressora.length; i++)
		    	 			    {
		    	 			    	parametros[i-1]=parametrosImpressora[i];
		    	 		    	}
		    		    		
		    		    		ConfPeriferico conf = getConfiguracao().getConfPerifericos().busca("IMPRESSORA_PRINCIPAL");
					    		conf.setNomeClasse(nomeImpressoraProperties);
		    	 			    conf.setParametros(parametros);
	
					    		try
								{
									getPerifericos().inicializaImpressoraOnLine(this,1);
								}
								catch (ExcecaoErroImpressoraSemComunicacao e)
								{
				        			// The text on display is kept so that the PER727 warning,
				        			// which waits for VOLTA, can be replaced by that text
				        			// afterwards.
				        			String mensagemAnterior = perifericos.getDisplay().getTexto();
				        			// Se falhou a inicializacao, exibe o aviso e restaura a mensagem anterior
				        			exibeMensagem(Mensagens.getDescricao("PER727"), new String[] {"VOLTA"}, true);
				        			exibeMensagem(mensagemAnterior,ConstantesComponentes.TODAS_TECLAS, false);				        			
				        			// A printer that fails to communicate rejects the event
				        			// outright, so no transition runs.
				        			return false;
				        		}
								
								if (this instanceof PDV) {
									PDV pdv = (PDV) this;
									// Once the printer has been re-initialised, the PDV calls
									// sincronizaImpressora.
									pdv.sincronizaImpressora();
								}

			    			}	    			
	    				}
	    				
						// Any exception during the switch or the validation is only logged and
						// leaves infoValidacaoECF null, so the key is not blocked.
						infoValidacaoECF = ValidacaoImpressoraFiscal.getInstance().getInformacoesValidacaoECF(this);    			
	    			}
					catch (Exception e)
	    			{
						CSIDebug.println("Componente::eventoOcorrido::erroOcorrido=" + e);
					}
					
	    			// A key is blocked only when validation data exists and reports an unvalidated
	    			// printer. It must also be either unknown or a non-function key other than
	    			// VOLTA, outside both consult states, and not CONSULTA ITEM.
	    			if(	infoValidacaoECF != null &&
	    				!infoValidacaoECF.isImpressoraValidada() && 
	    				(
	    					tecla == null || (
		    					!(tecla instanceof TeclaFuncao) && !evento.getIdEvento().equals("VOLTA") && !estadoAtual.equalsIgnoreCase("CONSULTA_DISPONIVEL") && !estadoAtual.equalsIgnoreCase("CONSULTA_VENDA") && !codTecla.equalsIgnoreCase("CONSULTA ITEM")
		    				)
	    			))
	    			{
	    				try
						{
			    			String mensagemAnterior = perifericos.getDisplay().getTexto();
			    			// Display errors are swallowed; the event is rejected either way.
			    			exibeMensagem(ECF_NAO_CONFIGURADA, new String[] {"VOLTA"}, true);
			    			exibeMensagem(mensagemAnterior,ConstantesComponentes.TODAS_TECLAS, false);
						}
	    				catch (Exception e)
						{						
						}
	    				
	    				return false;
	    			}
		    	}
        	}	
	    	
    		// Rebuilds the event from the key code and the typed text so that trataFuncao receives
    		// the key code as its id.
    		if(hash != null)
    		{
    		    CSIDebug.println("** Componente :: eventoOcorrido() :: Entrei no bloco da hash");
    			final String MSG_INFORME_ENTRA_DIGITADO = MensagensPDV.getDescricao("ENOP55");
    			
    			try
    			{
    				getPerifericos().imprimeDisplayOperador(MSG_INFORME_ENTRA_DIGITADO,"",1,0);
    			}
    			catch(ExcecaoNaoLocal e)
    			{				
    			}
    			
	    		String stringLida = null;
	
	    		CSIDebug.println("** Componente: eventoOcorrido(): stringLida: "+(String)evento.getParam());    	    		
	    		// The event parameter carries the text typed on the previous screen and is cast
	    		// directly to String.
	    		stringLida = (String)evento.getParam(); // string com o parametro da tela anterior
	    		CSIDebug.println("** Componente: eventoOcorrido(): stringLida: "+stringLida);    	    		
	
	            CSIDebug.println("** Componente: eventoOcorrido(): tecla: "+codTecla);    
	            
	    		String parametro = "";
	    		// Only these two states pass the typed text on as the new parameter; in every
	    		// other state it is empty.
	    		if(status.getEstadoAtual().getEstado().equals("PAGTO_CREDIARIO") || status.getEstadoAtual().getEstado().equals("PAGAMENTO_TITULO_MT"))
	    		{
	    		    parametro = stringLida;
	    		}
	    		
	    		if(status.getEstadoAtual().getEstado().equals("REC_PAGTO_CREDIARIO"))
	    		{
	    			// In REC_PAGTO_CREDIARIO, unless the operation type is MULTIPLAS_TRANSACOES,
	    			// the code gets the suffix _PENDENTE; for example "X" becomes "X_PENDENTE".
	    			if(	getPerifericos().getCmos().getTipoDeOperacao() == null ||
	    			    (	getPerifericos().getCmos().getTipoDeOperacao() != null && !getPerifericos().getCmos().getTipoDeOperacao().equals("MULTIPLAS_TRANSACOES")))
	    			{
		    			codTecla = codTecla + "_PENDENTE";
		                CSIDebug.println("** Componente: eventoOcorrido(): nova tecla: "+codTecla);    
	    			}	    			
	    		}
	    		
	            // The source of the original event is kept; only the id and the parameter change.
	            EventoTransicaoEstado eventoNovo = new EventoTransicaoEstado((GeradorEventoTransicaoEstado)evento.getSource(),codTecla ,parametro);
	            evento = eventoNovo; 
    			
				// Input of "00" or an empty string brings back the ENOP55 prompt with mask "ZZ",
				// accepting ENTRA or VOLTA.
				if(stringLida.equalsIgnoreCase("00") || stringLida.equals(""))
				{
					try
					{
						getPerifericos().imprimeDisplayOperador(true,false,true,"ZZ",1,18,inter.getSeparadorDecimal(),inter.getSeparadorGrupo(), false,MensagensPDV.getDescricao("ENOP55"),1,0,null, new String[] {"ENTRA", "VOLTA"},false);
					}catch(Exception e1){
						CSIDebug.println(e1);
					}
				} 		    			
    			
				try
				{
					if(this instanceof PDV)
					{
						// The menu screen is blanked unless the input was "00" or the key is
						// FUNCAO; on failure the ENOP55 prompt is shown again.
						if(	!stringLida.equalsIgnoreCase("00") &&
						    codTecla != null && 
							!codTecla.equalsIgnoreCase("FUNCAO")
						)
						{
							getGerenciadorFrames().exibeTela("telaBranco", ((PDV)this).getDicionario());
							CSIDebug.println("** Componente: eventoOcorrido(): Limpei tela de menus");
						}
					}
				}
				catch(Exception e)
				{
					CSIDebug.println(e);
					try
					{
						getPerifericos().imprimeDisplayOperador(true,false,true,"ZZ",1,18,inter.getSeparadorDecimal(),inter.getSeparadorGrupo(),false,MensagensPDV.getDescricao("ENOP55"),1,0,null, new String[] {"ENTRA", "VOLTA"},false);
					}catch(Exception e1){
						CSIDebug.println(e1);
					}					
				}
    		}
    	}
    	
    	try
    	{
    		// If another call holds the machine, the whole transition is skipped and false is
    		// returned.
    		if(testAndSetProcessandoEventoTransicao(true))
    		{
    		    CSIDebug.println("** Componente: eventoOcorrido(): id do evento: "+evento);    
    		    if(evento != null)
    		    {
    		        CSIDebug.println("** Componente: eventoOcorrido(): id do evento: "+evento.getIdEvento());    
    		    }
    			if(evento.getIdEvento() != null && trataFuncao(evento))
    		    {
    		        CSIDebug.println("** Componente: eventoOcorrido(): tratou funcao");    
    				// The flag is released before the recursion; otherwise the nested call would
    				// fail its test-and-set and drop the queued event.
    				EventoTransicaoEstado eventoTransicao = getPerifericos().getCmos().getElementoFilaEventos();    				
    				testAndSetProcessandoEventoTransicao(false);
    				    				
    				if(eventoTransicao != null)
    				{    					
    					eventoOcorrido(eventoTransicao);
    				}
    				    				
    		    	if(this instanceof PDV)
    				{
    					// Redraws the screen for the new state and stores the returned hash in
    					// CMOS, which arms typed-entry handling for the next ENTRA.
    					hash = atualizaTela(this,getStatus().getEstadoAtual().getEstado());
    					
    					if(getPerifericos().getCmos() instanceof GerenciadorCMOS)
						{
    						((GerenciadorCMOS)getPerifericos().getCmos()).setHashCodigoTecla(hash);
		    			}	
    		    	}
    				// Pending base and lots are processed only after a handled transition, and
    				// only after any queued event has been replayed.
    				trataMensagensProcessamento();
    				retorno = true;
    		    }
    			else
    			{
    				testAndSetProcessandoEventoTransicao(false);
    					
    				// In RECEBIMENTO, any event other than TOTAL or FUNCAO reopens the amount
    				// prompt with mask Z.ZZZ.ZZ9,99 and no default; display errors are ignored.
    				if ( estadoAtual.equals("RECEBIMENTO") && !evento.getIdEvento().equals("TOTAL") && !evento.getIdEvento().equals("FUNCAO"))
    				{
    				    try
    				    {
    				        ControladorPerifericos control = getPerifericos();
    				        String valorString = null;
    				        
    				        control.imprimeDisplayOperador(false,false,true,"Z.ZZZ.ZZ9,99",1,0,inter.getSeparadorDecimal(),inter.getSeparadorGrupo(),false,"",0,0,valorString, ConstantesComponentes.TODAS_TECLAS,false);
    					}
    				    catch(Exception erro)
    					{
    					}
    				}
    				
    	    		if(this instanceof PDV)
    				{
    					// These branches test the state captured at entry. Each one redraws the
    					// operator message for its state and resets the key-code hash kept in
    					// CMOS.
    					if(estadoAtual.equalsIgnoreCase("DISPONIVEL"))
    					{
    				    	CSIDebug.println("** Componente :: eventoOcorrido() :: Hash de eventos nula");
    					    CSIDebug.println("** Componente :: eventoOcorrido() :: PDV em estado disponivel");
    					    getPerifericos();
							getPerifericos().limpaDisplay("Operador");
			    		    getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV09"),"",ConstantesComponentes.TODAS_TECLAS);
							hash = atualizaTela(this,getStatus().getEstadoAtual().getEstado());
							
							if(getPerifericos().getCmos() instanceof GerenciadorCMOS)
			    			{
								((GerenciadorCMOS)getPerifericos().getCmos()).setHashCodigoTecla(hash);
			    			}	
    					}
    					else
    					if(estadoAtual.equalsIgnoreCase("FECHADO"))
    					{
    				    	CSIDebug.println("** Componente :: eventoOcorrido() :: Hash de eventos nula");
    					    CSIDebug.println("** Componente :: eventoOcorrido() :: PDV em estado fechado");
    					    getPerifericos();
							getPerifericos().limpaDisplay("Operador");
							getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV10"),"",ConstantesComponentes.TODAS_TECLAS);
							hash = atualizaTela(this,getStatus().getEstadoAtual().getEstado());
							
							if(getPerifericos().getCmos() instanceof GerenciadorCMOS)
			    			{
								((GerenciadorCMOS)getPerifericos().getCmos()).setHashCodigoTecla(hash);	
			    			}
    					}
    					else
    					if(estadoAtual.equalsIgnoreCase("FECHADO_PARCIAL"))
    					{
    				    	CSIDebug.println("** Componente :: eventoOcorrido() :: Hash de eventos nula");
    					    CSIDebug.println("** Componente :: eventoOcorrido() :: PDV em estado fechado parcial");
    					    getPerifericos();
							getPerifericos().limpaDisplay("Operador");
							getPerifericos().imprimeDisplayOperador(MensagensPDV.getDescricao("PDV17"),"",ConstantesComponentes.TODAS_TECLAS);
							hash = atualizaTela(this,getStatus().getEstadoAtual().getEstado());
							
							if(getPerifericos().getCmos() instanceof GerenciadorCMOS)
			    			{
								((GerenciadorCMOS)getPerifericos().getCmos()).setHashCodigoTecla(hash);	
			    			}
    					}
    				    
    	    		    CSIDebug.println("** Componente :: eventoOcorrido() :: Saindo do bloco de erro");    					    					
    					
    				}				
    		    }
    		}
    	}
    	catch(Throwable e)
    	{    	
    	    CSIDebug.println("** Componente: eventoOcorrido(): Erro na maquina de estado");    		    	    
    	    testAndSetProcessandoEventoTransicao(false);
    	    CSIDebug.println(e, 1);
    	    e.printStackTrace();
    	    retorno = false;
    	}
    	return retorno;
    }

	/**
	 * Does nothing when perifericos is null. When aguardaResposta is true, it calls leDados after
	 * showing the message; callers pair a waiting warning with a non-waiting restore of the
	 * earlier text.
	 */
	private void exibeMensagem(String mensagem, String[] teclasFinalizadoras, boolean aguardaResposta) throws ExcecaoNaoLocal
	{
		if (perifericos != null)
		{
			perifericos.limpaDisplay("Operador");
			perifericos.imprimeDisplayOperador(mensagem,"",teclasFinalizadoras);
			if (aguardaResposta)
			{
				perifericos.leDados(new long[]{1});
			}
		}
	}
    
    public Servico getServico()
    {
        return servico;
    }

    public void setServico(Servico pServico)
    {
        servico = pServico;
    }

    public Servico getServicoServidor()
    {
        return servicoServidor;
    }
    
    // atomic operation
    protected synchronized boolean testAndSetProcessandoEventoTransicao(boolean querPegarAMaquina)
    {
        boolean sucesso = false;
        
        if (querPegarAMaquina)
        {
            if (processandoEventoTransicao)
                sucesso = false;
            else
            {
                processandoEventoTransicao = true;
                sucesso = true;
            }
        }
        else
        {
            if (processandoEventoTransicao)
            {
                processandoEventoTransicao = false;
                sucesso = true;
            }
            else 
                sucesso = false;
        }
        CSIDebug.println("** Componente: testAndSetProcessandoEventoTransicao(): resultado? -> " + sucesso);        
        return sucesso;
    }

}
