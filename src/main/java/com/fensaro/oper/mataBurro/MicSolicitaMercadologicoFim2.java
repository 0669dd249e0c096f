/*
 * Handles entry of an ending merchandise category that is followed by a date-interval screen. The
 * typed text from the event's JTextField is stored, trimmed, in dictionary field MB_DADO4. It is
 * then resolved with buscaMercadologico against the component's register concentrator and shown in
 * MERC_FIM as key and compact description before telasolicitaintervalodata is displayed. Field or
 * lookup failures go to trataExcecaoMic and give 2. Otherwise the result is 0 for non-empty text
 * and 1 for empty text.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

public class MicSolicitaMercadologicoFim2 extends MicTelasMB
{
    public final int processa(Componente componente, EventoTransicaoEstado parametro,
			      ParametroMacroOperacao parametroMacroOper)
    {
    	CSIDebug.println("MicSolicitaMercadologicoFim:: processa -> INICIO");
	ControladorPerifericos controlador = componente.getPerifericos();
	GerenciadorCMOS        cmos        = null ;
	MataBurro              mb          = ((MataBurro)componente);
	Dicionario             dicionario  = mb.getDicionario();
	JTextField             textField   = null ;
	String stringLida;
	CampoCompleto c = null;
	CampoCompleto cMercInicio = null ;
	// Only the GerenciadorCMOS cast is guarded here. A failure is reported as MB03 with an
	// ExcecaoObjetoInvalido, and the method returns 2.
	try
	{
	    /**
	     * Pega o gerenciador CMOS do componente.
	     */
	    cmos = (GerenciadorCMOS) controlador.getCmos();
	    stringLida = "";
	}
	catch (ClassCastException e)
	{
	    TransacaoErroDadoInvalido transacaoErro =
		TransacaoErroDadoInvalido.getTransacao(
		    "Cast inválido",
		    new ExcecaoObjetoInvalido(),
		    componente.getEstadoMacroOperacao(),
		    new String[] { getClass().getName()},
		    componente.getNumeroTransacao(),
		    componente.getConfiguracao().getNumeroComponente(),
		    componente.getConfiguracao().getCodigoLoja());

	    componente.trataExcecaoMic(transacaoErro,
				       "MB03");
	    return 2;
	}

	// If a step below throws, MB_DADO4 may already hold the new text, but MERC_FIM is left
	// unchanged and the next screen is not shown.
	try
	{
	    /**
	     * Pega o campo de Mercadologico
	     */
	    cMercInicio = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_DADO4");

	    /**
	     * Pega o texto que foi digitado pelo operador.
	     */
	    textField = (JTextField) parametro.getParam();

	    stringLida = textField.getText();

	    /**
	     * Seta o valor atual com o valor digitado pelo operador.
	     */
	    ((CampoDisplay) cMercInicio).setValorAtual(stringLida.trim());
	    
	    c = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MERC_FIM");
	    // The raw, untrimmed text is looked up. Example: key 0305 with compact description LIMPEZA
	    // becomes "0305 / LIMPEZA" in MERC_FIM.
	    Mercadologico merc  = buscaMercadologico( componente.getConcentradorCadastros(), stringLida );
		((CampoDisplay) c).setValorAtual( merc.getChaveString() + " / " + merc.getDescricaoCompacta());
		
		
	    // Moves on to the date-interval screen rather than redisplaying the category screen.
	    exibeTela("telasolicitaintervalodata", componente);
	}
	catch(ExcecaoCampoNaoEncontrado e)
	{
	    TransacaoErroDadoInvalido transacaoErro =
		TransacaoErroDadoInvalido.getTransacao(
		    "Campo do dicionário não encontrado",
		    e,
		    componente.getEstadoMacroOperacao(),
		    new String[] { getClass().getName()},
		    componente.getNumeroTransacao(),
		    componente.getConfiguracao().getNumeroComponente(),
		    componente.getConfiguracao().getCodigoLoja());

	    componente.trataExcecaoMic(transacaoErro,
				       "MB02");
	    return 2;
	}
	catch( ExcecaoObjetoInexistente ex )
	{
	    // A category that is not found is reported as MB14 without a transaction.
	    componente.trataExcecaoMic( null, "MB14" );
	    return 2;
	}
	catch( ExcecaoLocal el )
	{
	    // Remaining ExcecaoLocal failures are wrapped as "Dado inválido" and reported as MB03.
	    TransacaoErroDadoInvalido transacaoErro =
		TransacaoErroDadoInvalido.getTransacao(
		    "Dado inválido",
		    el,
		    componente.getEstadoMacroOperacao(),
		    new String[] { getClass().getName()},
		    componente.getNumeroTransacao(),
		    componente.getConfiguracao().getNumeroComponente(),
		    componente.getConfiguracao().getCodigoLoja());

	    componente.trataExcecaoMic(transacaoErro,
				       "MB03");
	    return 2;
	}

	CSIDebug.println("MicSolicitaMercadologicoFim:: processa -> stringLida: "+stringLida);

	// The result depends on the untrimmed text. An empty string gets here only if the lookup
	// accepted it without throwing.
	if ( ! stringLida.equals("") )
	{
		return 0;
	    }

	CSIDebug.println("MicSolicitaMercadologicoFim:: processa -> ALTERNATIVA_UM");
	// 1 marks the alternative path logged as ALTERNATIVA_UM.
	return 1;
    }
}
