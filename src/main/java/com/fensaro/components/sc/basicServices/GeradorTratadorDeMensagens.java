/*
 * Builds and holds, through one lazily created shared instance, the list of message handlers and
 * the list of message-error handlers. Callers take the instance from getMyInstance and fill the
 * lists with carregaListasTratadoresMensagens and carregaListasTratadoresErros. They then read the
 * lists back as arrays with getTratadoresDeMensagens and getTratadoresDeErrosDeMensagens.
 * Synchronous and asynchronous handlers go into the same list, in the order they are added. The
 * transaction upload handler is not put on that list; it is registered directly with
 * ControladorDeMensagens while the message list is being loaded.
 */
package com.fensaro.components.sc.basicServices;

import com.fensaro.components.sc.integracao.entrada.contingencia.TratadorMensagemExportacaoClientes;
import com.fensaro.components.sc.tratadoresErro.TratadorErrosEnvioMsgUploadTransacaoSC;
import com.fensaro.components.sc.tratadoresErro.TratadorErrosMensagensPrioritarias;
import com.fensaro.components.sc.tratadoresErro.TratadorErrosMensagensSC;
import com.fensaro.components.sc.tratadoresMensagens.TratadorAtualizaBaseEP;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagemCancelamentoPedidoPapaFila;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagemCargaDeBase;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagemCargaDeBaseEpSp;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagemConsultaSP;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagemInicioDiaSc;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagemListasCasamentoDisponiveisSP;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagemRecuperaArvoreGrupo;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagemSolicitacaoCargaBase;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagemVerificaGeracaoXMLEstoqueSP;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensAssincronasSC;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensAtualizacaoVersao;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensLote;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensSincronasSC;
import com.fensaro.components.sc.tratadoresMensagens.TratadorMensagensStatus;
import com.fensaro.components.sc.tratadoresMensagens.TratadorRespostaCargaDeBase;
import com.fensaro.components.sc.tratadoresMensagens.TratadorRespostaProcessamentoLote;
import com.fensaro.components.sc.tratadoresMensagens.TratadorUploadTransacoes;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorCadastraStatusOperadorPDV;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaInfoPedidos;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaListaBasesBkp;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorConsultaStatusOperadorPDV;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorLimpaPedidos;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorLimpaPedidosAssincrono;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorLimpaPedidosPapaFilaAssincrono;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorResgatePedido;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorResgatePedidoPapaFila;
import com.fensaro.components.sdi.frameworkconsultas.tratadores.TratadorTransacoesContingencia;
import com.fensaro.components.uploadTransacao.TratadorUploadTransacao;
import com.fensaro.components.uploadTransacao.UploadTransacao;
import com.fensaro.info.constantes.ConfigSC;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.ExcecaoMensagemJaPossuiTratador;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.TratadorDeErrosDeMensagens;
import com.fensaro.services.communication.messaging.TratadorDeMensagens;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

class GeradorTratadorDeMensagens
{
    /**
     * Raw Vectors that collect handlers as they are added; each getter copies them into a new
     * array, so arrays already returned do not change when more handlers are added.
     */
    private Vector listaTratadoresMensagens = new Vector();
    private Vector listaTratadoresErros     = new Vector();
    
    /**
     * Set on the first getMyInstance call and kept for the life of the class.
     */
    private static GeradorTratadorDeMensagens myInstance;

    /**
     * Private, so the only way to get an instance is through getMyInstance.
     */
    private GeradorTratadorDeMensagens()
        {}

    /**
     * metodo responsavel pelo acrecimo de um tratador no componente
     * @param novoTratador
     */
    private void addTratadorAssincrono(TratadorMensagensAssincronasSC novoTratador)
    {
        // Null handlers are skipped; every call in this class passes a freshly constructed object,
        // which is never null.
        if (novoTratador != null)
            listaTratadoresMensagens.addElement(novoTratador);
    }
    /*==========================================================================*/
    /**
     * metodo responsavel pelo acrecimo de um tratador no componente
     * @param novoTratador
     */
    private void addTratadorSincrono(TratadorMensagensSincronasSC novoTratador)
    {
        // Goes into the same list as asynchronous handlers; the different parameter type only
        // limits what can be passed in.
        if (novoTratador != null)
            listaTratadoresMensagens.addElement(novoTratador);
    }
    /*==========================================================================*/
    /**
     * metodo responsavel em carregar a lista de tratadores de erros de envio de mensagem
     */
    void carregaListasTratadoresErros()
    {
        // The order of these calls is the order of the array returned by
        // getTratadoresDeErrosDeMensagens.
        addTratadorErrosMensagens(new TratadorErrosEnvioMsgUploadTransacaoSC());
        addTratadorErrosMensagens(new TratadorErrosMensagensPrioritarias());
    }    

    /**
     * metodo responsavel em carregar a lista de tratadores de mensagens
     */
    void carregaListasTratadoresMensagens()
    {

        // Each call appends without checking for duplicates, so running this method twice
        // registers every handler twice; the array from getTratadoresDeMensagens keeps this
        // insertion order.
        addTratadorSincrono(new TratadorMensagemRecuperaArvoreGrupo());
        
        addTratadorAssincrono(new TratadorUploadTransacoes());

        addTratadorAssincrono(new TratadorMensagensLote());        
        
        addTratadorSincrono(new TratadorMensagemCargaDeBase());

        addTratadorSincrono(new TratadorMensagensStatus());
        
        addTratadorAssincrono(new TratadorMensagemInicioDiaSc());
        
        addTratadorSincrono(new TratadorMensagemSolicitacaoCargaBase());
        
        
        addTratadorAssincrono(new TratadorRespostaProcessamentoLote());
        
        addTratadorAssincrono(new TratadorRespostaCargaDeBase());
                
        addTratadorSincrono(new TratadorAtualizaBaseEP()); 
        
        addTratadorSincrono(new TratadorMensagensAtualizacaoVersao());
        
        //SP - Adicionando TratadorResgatePedido
        CSIDebug.println("SP :: Vou incluir a instancia do TratadorResgatePedido.");
        addTratadorSincrono(new TratadorResgatePedido());
        
        addTratadorSincrono(new TratadorConsultaInfoPedidos());
        
        addTratadorSincrono(new TratadorLimpaPedidos());
        	
        //SP - Adicionando TratadorResgatePedidoPapaFila
        CSIDebug.println("SP :: Vou incluir a instancia do TratadorResgatePedidoPapaFila.");
        addTratadorSincrono(new TratadorResgatePedidoPapaFila());

        addTratadorSincrono(new TratadorTransacoesContingencia());
        
        //SP - Adicionando TratadorMensagemExportacaoClientes - Envio dos clientes do SC para o Papa Fila
        addTratadorAssincrono(new TratadorMensagemExportacaoClientes());
        
        //Casamento - Criação de Série - Adicionando TratadorMensagemCargaDeBaseEpSp
        addTratadorAssincrono(new TratadorMensagemCargaDeBaseEpSp());
        
        //Casamento - Criação de Série - Adicionando TratadorMensagemListasCasamentoDisponiveisSP
        addTratadorAssincrono(new TratadorMensagemListasCasamentoDisponiveisSP());

        //Lista de backup de base de controle 

        addTratadorSincrono(new TratadorConsultaListaBasesBkp());
        
        //Cadastra StatusOperadorPDV

        addTratadorAssincrono(new TratadorCadastraStatusOperadorPDV());
        
        //Consulta StatusOperadorPDV

        addTratadorSincrono(new TratadorConsultaStatusOperadorPDV());
        
        
        //Cancelamento de pedido do Papa Fila

        addTratadorSincrono(new TratadorMensagemCancelamentoPedidoPapaFila());
        
        //Adicionando TratadorLimpaPedidosAssincrono
        addTratadorAssincrono(new TratadorLimpaPedidosAssincrono());
        
        //Adicionando TratadorLimpaPedidosPapaFilaAssincrono
        addTratadorAssincrono(new TratadorLimpaPedidosPapaFilaAssincrono());

        //SP - Consulta de XML do Resumo de Estoque
        addTratadorSincrono(new TratadorMensagemVerificaGeracaoXMLEstoqueSP());
        	
        // If creating TratadorMensagemConsultaSP raises ExcecaoTipoMensagemInvalido, that handler
        // is left off the list, the stack trace is printed, and loading carries on with the upload
        // block.
        try
		{
	        //Consulta de Tecnologia
			addTratadorAssincrono (new TratadorMensagemConsultaSP());
		}
		catch (ExcecaoTipoMensagemInvalido e1)
		{
	
			e1.printStackTrace();
		} 
        
		try
		{		        
	        // The backup directory comes from the DIR_BACKUP_BASE configuration entry and is
	        // passed to UploadTransacao as its file path.
	        String diretorio = ConfigSC.getDescricao("DIR_BACKUP_BASE");	        
	        	        
			UploadTransacao uploadTransacao = new UploadTransacao(diretorio);//Caminho do arquivo
			TratadorUploadTransacao trata = new TratadorUploadTransacao(uploadTransacao);
			TratadorDeMensagens[] trataMen = {trata}; 
			// Registers the upload handler straight with the controller, with null as the second
			// argument, instead of adding it to listaTratadoresMensagens, so it never shows up in
			// getTratadoresDeMensagens.
			ControladorDeMensagens.getInstanciaControladorDeMensagens(trataMen, null);
		}
		catch (ExcecaoMensagemJaPossuiTratador e)
		{
			// Each of the three failures is printed and swallowed, so the method still returns
			// normally and the handlers already added above stay on the list.
			e.printStackTrace();   		
		}
		catch (ExcecaoErroInstanciacaoControlador e1)
		{
	
			e1.printStackTrace();
		} 
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
		} 
	        
	  }
    
    /*==========================================================================*/
    /*******************************************************
     * Descricao - Recupera a instancia corrente do gerador
     * @return myInstance -> retorna o objeto corrente do gerador
     *******************************************************/
    static GeradorTratadorDeMensagens getMyInstance()
    {
        // Created on the first call; later calls get the same object and share its two lists.
        if (myInstance == null)
            myInstance = new GeradorTratadorDeMensagens();

        return myInstance;
    }
    /*==========================================================================*/
    TratadorDeErrosDeMensagens[] getTratadoresDeErrosDeMensagens()
    {
        // Sized to the current list, so before carregaListasTratadoresErros runs the result is an
        // empty array; copyInto requires each element to be assignable to
        // TratadorDeErrosDeMensagens, or it throws ArrayStoreException.
        TratadorDeErrosDeMensagens[] tratadoresErrosMsg = new TratadorDeErrosDeMensagens[listaTratadoresErros.size()];
        listaTratadoresErros.copyInto(tratadoresErrosMsg);
        return tratadoresErrosMsg;
    }
    /*==========================================================================*/
    TratadorDeMensagens[] getTratadoresDeMensagens()
    {
        // Same copy as for the error handlers: an empty array before
        // carregaListasTratadoresMensagens runs, otherwise one entry for each handler in insertion
        // order.
        TratadorDeMensagens[] tratadoresMsg = new TratadorDeMensagens[listaTratadoresMensagens.size()];
        listaTratadoresMensagens.copyInto(tratadoresMsg);
        return tratadoresMsg;
    }
    /*==========================================================================*/
    /**
     * metodo responsavel pelo acrecimo de um tratador no componente
     * @param novoTratador
     */
    private void addTratadorErrosMensagens(TratadorErrosMensagensSC novoTratador)
    {
        // Only TratadorErrosMensagensSC instances can reach the error list, and null is skipped.
        if (novoTratador != null)
           listaTratadoresErros.addElement(novoTratador);
    }
}
