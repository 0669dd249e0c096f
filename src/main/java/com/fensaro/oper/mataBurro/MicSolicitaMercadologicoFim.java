/*
 * Handles entry of the ending merchandise category on the MataBurro component. The typed text from
 * the event's JTextField is stored, trimmed, in dictionary field MB_DADO2. It is then looked up
 * with buscaMercadologico against the component's register concentrator, and the match is written
 * to MERC_FIM as key and compact description before the telasolicitamercmb screen is redisplayed.
 * Field or lookup failures are reported through trataExcecaoMic and give 2. Otherwise the result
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

public class MicSolicitaMercadologicoFim extends MicTelasMB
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
	// The catch covers only the cast of the CMOS manager to GerenciadorCMOS; the MataBurro cast
	// above sits outside this try.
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

	// If a step below throws, MB_DADO2 may already hold the new text, but MERC_FIM keeps its old
	// value and the screen is not redisplayed.
	try
	{
	    /**
	     * Pega o campo de Mercadologico
	     */
	    cMercInicio = (CampoCompleto) dicionario.getConjuntoCampos().getCampo("MB_DADO2");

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
	    // The lookup receives the text as read, without trimming, while MB_DADO2 got the trimmed
	    // copy. Example: key 0102 with compact description BEBIDAS is shown as "0102 / BEBIDAS".
	    Mercadologico merc  = buscaMercadologico( componente.getConcentradorCadastros(), stringLida );
		((CampoDisplay) c).setValorAtual( merc.getChaveString() + " / " + merc.getDescricaoCompacta());
	    exibeTela("telasolicitamercmb", componente);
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
	    // A category that is not found is reported as MB14, with no error transaction.
	    componente.trataExcecaoMic( null, "MB14" );
	    return 2;
	}
	catch( ExcecaoLocal el )
	{
	    // Other ExcecaoLocal failures become a "Dado inválido" transaction reported as MB03.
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

	// The untrimmed text decides the result. Reaching this point with empty text means the lookup
	// returned normally for it.
	if ( ! stringLida.equals("") )
	{
		return 0;
	    }

	CSIDebug.println("MicSolicitaMercadologicoFim:: processa -> ALTERNATIVA_UM");
	// 1 is the alternative path, logged as ALTERNATIVA_UM.
	return 1;
    }
}
