/*
 * Shows the opening screen and display messages for the Z closing. processa first checks that the
 * component is a PDV. exibeTela then writes the operation name and the waiting text into two
 * dictionary fields and redraws the screen. exibeMensagens clears and writes the client and
 * operator displays, and only then is NOME_OPER stored in the CMOS as the display message. A
 * missing dictionary field is reported as ERRO18, a peripheral failure as ERRO10, and a non-PDV
 * component as ERRO18. Each failure is handed to trataExcecaoMic and returns 2, while full success
 * returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * <p><b>Description:</b> Mostra mensagens no inicio do fechamento Z.</p>
 */
public class MicInicioFechamentoZ extends MicroOperacao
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
    protected static final String NOME_OPER = "FECHZ01";    
    
    /**
     *  Mensagem de aguarde fechamento a ser mostrada no display do cliente.
     */
    protected static final String MSG_AGUARDO_CL = "GE02";
    
    /**
     *  Mensagem de aguarde fechamento a ser mostrada no display do operador.
     */
    protected static final String MSG_AGUARDO_OP = "GE01";
    
      
    //-------------------------------------------------------------------------------------------------------------------
    public final int exibeMensagens( ControladorPerifericos control, String msgCliente, String msgOperador )
    throws ExcecaoNaoLocal
    {
    	// Each display is cleared just before its own write, so if the operator side throws, the
    	// client display already shows the new text.
    	control.limpaDisplay("Cliente");
    	control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(msgCliente) );
    	control.limpaDisplay("Operador");
    	// The second argument is empty, so the operator line carries only the message description.
    	control.imprimeDisplayOperador(MensagensPDV.getDescricao(msgOperador), "");
    	
    	// Always returns 0, because failures leave through ExcecaoNaoLocal instead of a code, and
    	// processa ignores this value.
    	return 0;
    }
    
    //-------------------------------------------------------------------------------------------------------------------
    public final void exibeTela( PDV pdv, String campoNomeOper, String nomeOper, String campoMsgCliente, String msgCliente ) 
    throws ExcecaoCampoNaoEncontrado
    {
		//Efetua o set do valores induzindo ao dicionário
        ((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(campoNomeOper)).setValorAtual(MensagensPDV.getDescricao(nomeOper));
        ((CampoCompleto) pdv.getDicionario().getConjuntoCampos().getCampo(campoMsgCliente)).setValorAtual(MensagensPDV.getDescricao(msgCliente));

        // Both fields are set before this call, so the redraw built from the dictionary already
        // holds the operation name and the waiting text.
        pdv.getGerenciadorFrames().atualizaTela( pdv.getDicionario()  );
        pdv.getGerenciadorFrames().refreshTextos(); 
    }

    
  //-------------------------------------------------------------------------------------------------------------------
    public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao dadosMacro)
    {
    	ControladorPerifericos control =  componente.getPerifericos();
    	
        // Any component that is not a PDV skips all screen, display and CMOS work and goes
        // straight to the ERRO18 branch.
        if ( componente instanceof PDV )
        {
            PDV pdv = (PDV) componente;
            GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
            
            try
            {
            	// The screen comes first, so a missing field leaves the displays and the CMOS
            	// message untouched.
            	exibeTela( pdv, CAMPO_NOME_OPER, NOME_OPER, CAMPO_MSG, MSG_AGUARDO_CL );   
            }
            catch(ExcecaoCampoNaoEncontrado e)
            {
                // The error transaction records the macro state, the class name, the transaction
                // number, the component number and the store code as context.
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                // Returns 2 only after trataExcecaoMic has been given the error, which is the same
                // pattern every failure path here follows.
                return 2;    
            }
            
            try
            {
            	exibeMensagens( control, MSG_AGUARDO_CL,  MSG_AGUARDO_OP);
            	// The CMOS message is set only after both displays succeed, and an exception from
            	// this setter also lands in the ERRO10 branch below.
            	cmos.setMensagemDisplay(NOME_OPER);
              	return 0;
            }
            catch (ExcecaoNaoLocal e)
            {
                // Display failures and the CMOS setter failure share this path and cannot be told
                // apart by their code.
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
                componente.trataExcecaoMic( transacaoErro, "ERRO10" );
                return 2;
            }
        }
        else
        {
            // This uses the same code ERRO18 as the missing-field case, but with a new
            // ExcecaoObjetoInvalido, since no exception was thrown here.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Dado inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
    }
}
