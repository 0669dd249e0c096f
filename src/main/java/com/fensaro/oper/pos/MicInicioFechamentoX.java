package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * 		Faz a montagem da tela e mensagens conforme o fluxo.
 * <p><b>Title:</b> CSI-PDV </p>
 * <p><b>Description:</b>  Microoperação para montagem da tela e mensagens conforme o fluxo.</p>
 */
public class MicInicioFechamentoX extends MicroOperacao
{
    /**
     *  Nome do campo do dicionário que mostra o nome da operação no cabeçalho.
     */
    protected static final String CAMPO_NOME_OPER = "NOME_OPER";


    /**
     *  Nome do campo que mostra a mensagem a ser exibida no rodapé.
     */
    protected static final String CAMPO_MSG = "MSG_AGUARDO";
    
    /**
     *  Nome da operacao.
     */
    protected static final String NOME_OPER = "FECHX01";

    /**
     *  Mensagem de aguarde fechamento a ser mostrada no display do cliente.
     */
    protected static final String MSG_AGUARDO_CL = "GE02";

    /**
     *  Mensagem de aguarde fechamento a ser mostrada no display do operador.
     */
    protected static final String MSG_AGUARDO_OP = "GE01";
    
    /**
     *         Guarda o valor em caso de transacoes de erro genericas, ou seja, geradas em varios lugares.
     */
    protected TransacaoErro transacaoErroGenerico;

    /**
     *         Guarda o codigo em caso de transacoes de erro genericas, ou seja, geradas em varios lugares.
     */
    protected String codigoMensagemGenerico;    

  //-------------------------------------------------------------------------------------
    public final int exibeMensagens( PDV pdv, String msgCliente, String msgOperador )
  	throws ExcecaoNaoLocal
    {
        // Returns 0 on success; a display failure is rethrown to the caller, with the error
        // transaction and message code stored in the instance fields first.
        ControladorPerifericos control =  pdv.getPerifericos();
         	
    	try
        {
            // Both displays are cleared in one call before writing, so no text from the previous
            // operation stays on the operator display.
            control.limpaDisplay("Ambos");
            control.imprimeDisplay( "Cliente", MensagensPDV.getDescricao(msgCliente) );
            control.imprimeDisplayOperador(  MensagensPDV.getDescricao(msgOperador), "" );
            
          	return 0;
        }
       catch ( ExcecaoNaoLocal e )
       {
    		// The error is recorded in fields rather than handled here, because processa reports
    		// it later through trataExcecaoMic using these fields.
    		transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", e, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, pdv.getNumeroTransacao(),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja() );
    		// ERRO2 is the message code used for display failures.
    		codigoMensagemGenerico = "ERRO2";
    		// The original exception is rethrown unchanged so that the caller's catch of
    		// ExcecaoNaoLocal still fires.
    		throw e;
        }
    }

   //------------------------------------------------------------------------------------------------
    public final void exibeTela( PDV pdv, String campoNomeOper, String nomeOper, String campoMsgCliente, String msgCliente )
    throws ExcecaoNaoLocal
    {
		// Fills the header and footer fields of the dictionary, then redraws the screen. A missing
		// field becomes ExcecaoNaoLocal so that callers handle only one exception type.
		try
        {
			//Efetua o set do valores induzindo ao dicionário 
            ((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(campoNomeOper)).setValorAtual(MensagensPDV.getDescricao(nomeOper));
            ((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(campoMsgCliente)).setValorAtual(MensagensPDV.getDescricao(msgCliente));

            // The screen is redrawn only after both fields are set, so it never shows a new
            // operation name with an old message.
            pdv.getGerenciadorFrames().atualizaTela( pdv.getDicionario()  );
            pdv.getGerenciadorFrames().refreshTextos();
       }
       catch ( ExcecaoCampoNaoEncontrado e )
       {
           // This is stored for processa, the same way as in exibeMensagens, so both failure paths
           // can share one handler.
           transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao( "Campo do dicionário não encontrado", e, pdv.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, pdv.getNumeroTransacao(),pdv.getConfiguracao().getNumeroComponente(),pdv.getConfiguracao().getCodigoLoja() );
           codigoMensagemGenerico = "ERRO18";
           // The exception is wrapped and not rethrown as is, because the signature declares only
           // ExcecaoNaoLocal.
           throw new ExcecaoNaoLocal(e);
       }
    }

	//-----------------------------------------------------------------------------------------------------------------------
    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao dadosMacro)
    {
        // Return codes: 0 means the screen and displays were updated, 2 means an error was already
        // reported through trataExcecaoMic.
        GerenciadorCMOS cmos;
        PDV pdv;
        
        ControladorPerifericos control =  componente.getPerifericos();
        try
        {
        	// Both casts sit in one try block, so a component that is not a PDV and a CMOS of the
        	// wrong type are reported the same way, with ERRO18.
        	pdv = (PDV) componente;
            cmos = (GerenciadorCMOS) control.getCmos();

        }
        catch ( ClassCastException e )
        {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Dado inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        try
        {
        	// The screen is drawn before the displays, so a failure here leaves the displays
        	// untouched.
        	exibeTela( pdv, CAMPO_NOME_OPER, NOME_OPER, CAMPO_MSG, MSG_AGUARDO_CL );
        }
        catch ( ExcecaoNaoLocal e )
        {
        	// The fields read here were filled by exibeTela just before it threw.
        	componente.trataExcecaoMic( transacaoErroGenerico, codigoMensagemGenerico );
        	return 2;
        }

        try
        {
        	exibeMensagens( pdv, MSG_AGUARDO_CL,  MSG_AGUARDO_OP);
        	// The operation name is written to the CMOS only after both displays succeed, so a
        	// failed display step does not record it.
        	cmos.setMensagemDisplay(NOME_OPER);
          	return 0;
        }
       catch ( ExcecaoNaoLocal e )
       {
    		componente.trataExcecaoMic( transacaoErroGenerico, codigoMensagemGenerico );
    		return 2;
       }
    }
}
