package com.fensaro.components.sp;

import com.fensaro.components.sp.controleNotificacao.ControleNotificacao;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mensagens.epSc.MensagemRecuperaArvoreGrupo;
import com.fensaro.info.mensagens.epSc.RespostaMsgRecuperaArvoreGrupo;
import com.fensaro.info.parametrizacoes.DadosGrupoComponente;
import com.fensaro.info.parametrizacoes.InfoSuporteComponenteLoja;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

/**
 * Single shared instance that asks a store's server for group data over synchronous messaging. It
 * must be set up through criaInstancia before any lookup.
 */
public class SpBuscaInfoSc
{
	private static SpBuscaInfoSc myInstance = null;
	private SpBuscaDadosPorChave spBuscaDadosPorChave;
	private SpSuporteComponentes spSuporteComponentes;
	private ControleNotificacao controlNotificacao;

	private static String MSG_ERRO_COMUNICACAO_SC="COMEP001";

	
	/**
	 * Construtor de SpBuscaInfoSc.
	 * 
	 */
	private SpBuscaInfoSc()
	{
		super();
	}//SpBuscaInfoSc.

	
	/**
	 * Reads the group tree from the server of the group's store. Errors reported by the server
	 * arrive as ExcecaoComunicacaoComServidor, not as the original server-side exception.
	 */
	public DadosGrupoComponente buscaDadosGrupoComponenteArvore(String chaveGrupo,SessaoComponente sessao)	   
	        throws ExcecaoObjetoInexistente,
         		   ExcecaoErroCAD,
         		   ExcecaoComunicacaoComServidor,
         		   ExcecaoEventoNaoAutorizado
    {
		//Recupera o grupo no BD
		CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Vai buscar o grupo no BD");
		// The store that owns the group decides where the request is sent, so this lookup must
		// succeed before the message is built.
		String chaveLoja=getBuscaDadosPorChave().buscaGrupoComponente(new ChaveString(chaveGrupo),sessao).getCodigoLoja();
		CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Pegou o grupo no BD ->loja="+chaveLoja);
		
		Loja loja =spSuporteComponentes.buscaLoja(new ChaveString(chaveLoja));
		CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Vai montar a msg");
		MensagemRecuperaArvoreGrupo msg = new MensagemRecuperaArvoreGrupo(chaveGrupo);
    	RespostaMsgRecuperaArvoreGrupo resposta=null;
		try  
        {
			CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Enviando para o SC");
            resposta = (RespostaMsgRecuperaArvoreGrupo)controlNotificacao.enviaMensagemSincrona(msg,loja); 
            
            CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Resposta do SC->"+resposta);
        } 
        catch (ExcecaoParametroInvalido e1)
        {
            e1.printStackTrace();
            throw new ExcecaoComunicacaoComServidor(e1.getCodigo(),e1);
        }
        catch (ExcecaoErroEnvioMensagem e1)
        {
            e1.printStackTrace();
            throw new ExcecaoComunicacaoComServidor(MSG_ERRO_COMUNICACAO_SC,e1.fillInStackTrace());
        }

        CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->ocoreuErro="+resposta.isOcorreuErro());
        CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->grupo="+resposta.getGrupoRaiz());
        CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->excecao="+resposta.getExcecaoOcorrida());


        //Indica se aconteceu excecao ou nao
        if (!resposta.isOcorreuErro())
        {
            // Only the root group of the tree is returned; the store's ULG in the response is not
            // used here.
            return resposta.getGrupoRaiz();


        //Indica se aconteceu excecao e a excecao ocorrida
        }
        else
        {
        	//Recuperando a excecao ocorrida
        	InformeExcecao ie = resposta.getExcecaoOcorrida();
        	
        	//Junta as informacoes de detalhe em uma unica string.
        	StringBuffer detail = new StringBuffer();
        		
			if(ie.getInformacoesDetalhe()!=null)
			{	
				String[] infoDetail = ie.getInformacoesDetalhe();
				
				for(int i=0; i< infoDetail.length; i++)
				{
					detail.append(infoDetail[i]);
				}	
			}	
						
            // Same error conversion as in buscaInfoSuporteComponenteLoja: the server's message
            // code, complement and joined details become a communication exception.
            throw new ExcecaoComunicacaoComServidor(ie.getCodigoMensagem(),ie.getComplemento(),detail.toString(), null);
        }
    }//buscaDadosGrupoComponenteArvore.

	/**
	 * Cria a instancia unica desta classe, caso ainda nao exista.
	 * @param buscaDadosPorChave
	 * @param spSuporteComp
	 */
	public static void criaInstancia (SpBuscaDadosPorChave buscaDadosPorChave,
			  						  SpSuporteComponentes spSuporteComp)
	{
		// Only the first call wires the collaborators; later calls are ignored, so the instance
		// keeps the data access and store support it was first given, even if different ones are
		// passed afterwards.
		if (myInstance == null)
        {
			myInstance = new SpBuscaInfoSc();
            myInstance.setBuscaDadosPorChave(buscaDadosPorChave); //Seta o que sera utilizado para acesso aos dados do BD.
            try
            {
            	// Any failure while getting the notification control is printed and swallowed, so
            	// the instance still exists and later calls fail only when they try to send a
            	// message.
            	myInstance.controlNotificacao=ControleNotificacao.getInstancia();
            	myInstance.spSuporteComponentes=spSuporteComp;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
	} //criaInstancia.

	/**
	 * @return Returns the buscaDadosPorChave.
	 */
	private SpBuscaDadosPorChave getBuscaDadosPorChave()
    {
		return spBuscaDadosPorChave;
	}

	/**
	 * @return Returns the myInstance.
	 */
	public static SpBuscaInfoSc getInstance()
    {
	    // Creates a bare instance with no data access, store support or notification control if
	    // criaInstancia has not run yet; the lookup methods depend on all three being set.
	    if(SpBuscaInfoSc.myInstance == null)
        {
	        SpBuscaInfoSc.myInstance = new SpBuscaInfoSc();
	    }
		return myInstance;
	}

	/**
	 * @param novoBuscaDadosPorChave The buscaDadosPorChave to set.
	 */
	private void setBuscaDadosPorChave(SpBuscaDadosPorChave novoBuscaDadosPorChave)
    {
		spBuscaDadosPorChave = novoBuscaDadosPorChave;
	}

    /**
     * <code>buscaInfoSuporteComponenteLoja</code> - Busca os dados do grupo e a ULG da loja diretamente no SC.
     * 
     * @param chaveGrupo a chave do grupo do caixa onde o component executa
     * @param sessao a sessao do componente
     * @return InfoSuporteComponenteLoja informacoes requeridas pelo componente
     * 
     * @throws ExcecaoObjetoInexistente se o grupo nao for encontrado
     * @throws ExcecaoErroCAD caso ocorra um erro no acesso aos dados
     * @throws ExcecaoComunicacaoComServidor caso ocorra um erro de comunicacao com o SC ou o SC retorne um erro
     * @throws ExcecaoEventoNaoAutorizado caso o usuario que executou a tarefa nao seja autorizado a tanto
     */
    public InfoSuporteComponenteLoja buscaInfoSuporteComponenteLoja(String chaveGrupo,SessaoComponente sessao) 
      throws ExcecaoObjetoInexistente,
             ExcecaoErroCAD,
             ExcecaoComunicacaoComServidor,
             ExcecaoEventoNaoAutorizado {
        //Recupera o grupo no BD
        CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Vai buscar o grupo no BD");
        // The group is read locally first because its store code picks which store server receives
        // the request; an unknown group stops here before anything is sent.
        String chaveLoja = getBuscaDadosPorChave().buscaGrupoComponente(new ChaveString(chaveGrupo),sessao).getCodigoLoja();
        CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Pegou o grupo no BD ->loja="+chaveLoja);
        
        Loja loja = spSuporteComponentes.buscaLoja(new ChaveString(chaveLoja));
        CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Vai montar a msg");
        // The request carries only the group key, not the store, which is given separately to
        // address it.
        MensagemRecuperaArvoreGrupo msg = new MensagemRecuperaArvoreGrupo(chaveGrupo);
        RespostaMsgRecuperaArvoreGrupo resposta = null;
        try {
            CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Enviando para o SC");
            // The call blocks until the server answers; the reply is cast to the tree response
            // type this message is expected to produce.
            resposta = (RespostaMsgRecuperaArvoreGrupo)controlNotificacao.enviaMensagemSincrona(msg,loja); 
            
            CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Resposta do SC->"+resposta);
        } 
        catch (ExcecaoParametroInvalido e1) {
            e1.printStackTrace();
            // A rejected parameter keeps its own code, so the caller sees why the message could
            // not be built or sent.
            throw new ExcecaoComunicacaoComServidor(e1.getCodigo(),e1);
        }
        catch (ExcecaoErroEnvioMensagem e1) {
            e1.printStackTrace();
            // Delivery failures are reported under the fixed communication error code, not the
            // code carried by the original exception.
            throw new ExcecaoComunicacaoComServidor(MSG_ERRO_COMUNICACAO_SC,e1.fillInStackTrace());
        }
        
        // These debug lines run before the error check, so they also log the exception returned by
        // the server.
        CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->ocoreuErro="+resposta.isOcorreuErro());
        CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->grupo="+resposta.getGrupoRaiz());
        CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->excecao="+resposta.getExcecaoOcorrida());
        
        
        //Indica se aconteceu excecao ou nao
        if (!resposta.isOcorreuErro()) {
            CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Vai retornar a info da loja");
            InfoSuporteComponenteLoja infoLoja = new InfoSuporteComponenteLoja();
            infoLoja.setDadosGrupo(resposta.getGrupoRaiz());
            infoLoja.setUlgLoja(resposta.getUlgLoja());
            return infoLoja;
        }
        else {//Indica se aconteceu excecao e a excecao ocorrida
            CSIDebug.println("SpBuscaInfoSc::buscaDadosGrupoComponenteArvore->Vai retornar a info do erro");
            
            //Recuperando a excecao ocorrida
            InformeExcecao ie = resposta.getExcecaoOcorrida();
            
            //Junta as informacoes de detalhe em uma unica string.
            StringBuffer detail = new StringBuffer();
                
            // Detail lines are joined with no separator, so ["a","b"] becomes "ab"; a null array
            // leaves the detail as an empty string.
            if(ie.getInformacoesDetalhe()!=null) {  
                String[] infoDetail = ie.getInformacoesDetalhe();
                
                for(int i=0; i< infoDetail.length; i++) {
                    detail.append(infoDetail[i]);
                }   
            }   
                        
            // The server-side error is rethrown with the message code, complement and joined
            // detail text from the response, with no local cause attached.
            throw new ExcecaoComunicacaoComServidor(ie.getCodigoMensagem(),ie.getComplemento(),detail.toString(), null);
        }
    }
} //SpBuscaInfoSc.
