/*
 * Handles entry of the starting merchandise category on the MataBurro component. The typed text
 * from the event's JTextField is stored, trimmed, in dictionary field MB_DADO1, and the trimmed
 * text is resolved with buscaMercadologico against the component's register concentrator. The
 * match is shown in MERC_INI as key and compact description, MERC_FIM is blanked, and the
 * telasolicitamercmb screen is redisplayed. Field or lookup failures give 2. Otherwise the result
 * is 0 for non-empty text and 1 for empty text.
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

public class MicSolicitaMercadologicoInicio extends MicTelasMB
{
    public final int processa(Componente componente, EventoTransicaoEstado parametro,
			      ParametroMacroOperacao parametroMacroOper)
    {
    	CSIDebug.println("MicSolicitaMercadologicoInicio:: processa -> INICIO");
	ControladorPerifericos controlador = componente.getPerifericos();
	GerenciadorCMOS        cmos        = null ;
	MataBurro              mb          = ((MataBurro)componente);
	Dicionario             dicionario  = mb.getDicionario();
	JTextField             textField   = null ;
	String stringLida;
	CampoCompleto c = null;
	CampoCompleto cMercInicio = null ;
	// The catch covers only the GerenciadorCMOS cast and reports a failure as MB03; the MataBurro
	// cast above is outside this try.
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

	    componente.trataExcecaoMic(transacaoErro, "MB03");
	    return 2;
	}

	// If a step below throws, MB_DADO1 may already hold the new text, but MERC_INI and MERC_FIM
	// keep their old values.
	try
	{
	    /**
	     * Pega o campo de Mercadologico
	     */
	    cMercInicio = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_DADO1");

	    /**
	     * Pega o texto que foi digitado pelo operador.
	     */
	    textField = (JTextField) parametro.getParam();

	    stringLida = textField.getText();
	    
	    // The brackets in the debug output make leading or trailing spaces visible.
	    CSIDebug.println("MicSolicitaMercadologicoInicio:: processa -> stringLida:["+stringLida+"]");

	    /**
	     * Seta o valor atual com o valor digitado pelo operador.
	     */
	    ((CampoDisplay) cMercInicio).setValorAtual(stringLida.trim());
	    
	    c = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MERC_INI");
	    // Unlike the end-category handlers, the lookup here uses the trimmed text. Example: " 0102
	    // " is looked up as "0102" and, with description BEBIDAS, is shown as "0102 / BEBIDAS".
	    Mercadologico merc  = buscaMercadologico( componente.getConcentradorCadastros(), stringLida.trim() );
		((CampoDisplay) c).setValorAtual( merc.getChaveString() + " / " + merc.getDescricaoCompacta());
		
		// limpa descricao mercadologico final
		c = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MERC_FIM");
		((CampoDisplay) c).setValorAtual("");
		
	    // MERC_FIM was blanked just above, so after a new start is chosen the screen shows no end
	    // category until the end-category step fills it again.
	    exibeTela("telasolicitamercmb", componente);
	}
	catch( ExcecaoObjetoInexistente ex )
	{
	    // A category that is not found is reported as MB14 without a transaction.
	    componente.trataExcecaoMic( null, "MB14" );
	    return 2;
	}
	catch(ExcecaoCampoNaoEncontrado e)
	{
	    // A missing MB_DADO1, MERC_INI or MERC_FIM field is reported as MB02.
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
	catch( ExcecaoLocal el )
	{
	    // An ExcecaoLocal from the lookup is wrapped in a "Dado inválido" transaction, and the
	    // method returns 2.
	    TransacaoErroDadoInvalido.getTransacao(
		    "Dado inválido",
		    el,
		    componente.getEstadoMacroOperacao(),
		    new String[] { getClass().getName()},
		    componente.getNumeroTransacao(),
		    componente.getConfiguracao().getNumeroComponente(),
		    componente.getConfiguracao().getCodigoLoja());

	    return 2;
	}

	CSIDebug.println("MicSolicitaMercadologicoInicio:: processa -> stringLida: "+stringLida);

	// The untrimmed text decides the result, so only a truly empty entry reaches the alternative
	// path.
	if ( ! stringLida.equals("") )
	{
		return 0;
	    }

	CSIDebug.println("MicSolicitaMercadologicoInicio:: processa -> ALTERNATIVA_UM");
	// 1 is the alternative path, logged as ALTERNATIVA_UM.
	return 1;
    }
}
