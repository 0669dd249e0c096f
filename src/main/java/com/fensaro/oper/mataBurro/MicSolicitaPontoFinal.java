/*
 * Takes the final-point value typed into the event's JTextField, stores it trimmed in the
 * dictionary field PONTO_FINAL and redraws the dadosinventariomb screen. It then checks that value
 * against the one already held in PONTO_INICIAL. processa returns 0 when the value is accepted. It
 * returns 1 when validaCampo rejects it, after validaCampo has shown a message. It returns 2 when
 * the component or its CMOS manager has the wrong type (code MB03) or a field is missing (code
 * MB02), after an error transaction has gone to trataExcecaoMic.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

public class MicSolicitaPontoFinal extends MicTelasMB
{
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicSolicitaPontoFinal.processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();

		Dicionario dicionario = null;
		MataBurro mataBurro = null;
		
		try
		{
			// This cast and the MataBurro cast are inside the ClassCastException handler, so
			// either type mismatch ends the step with MB03 and code 2 before any field is touched.
			GerenciadorCMOSMB cmos = (GerenciadorCMOSMB) control.getCmos(); 
			mataBurro = (MataBurro) componente;
			dicionario = mataBurro.getDicionario();			
		}
		catch (ClassCastException e)
		{
			TransacaoErroDadoInvalido transacaoErro;
			transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					                                               componente.getEstadoMacroOperacao(),
																   new String[]{getClass().getName()},
																   componente.getNumeroTransacao(),
																   componente.getConfiguracao().getNumeroComponente(),
																   componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "MB03");
			return 2;
		}
		
		CampoCompleto cPontoFinal = null;
		CampoCompleto cPontoInicial = null;
		String stringLida = "";
		
		try 
		{
			// Both fields are looked up before anything is written, so a missing PONTO_INICIAL
			// aborts with MB02 while PONTO_FINAL is still unchanged.
			cPontoFinal = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("PONTO_FINAL");
			cPontoInicial = (CampoCompleto)dicionario.getConjuntoCampos().getCampo("PONTO_INICIAL");
			CSIDebug.println("MicSolicitaPontoFinal.processa -> pegou ponto final no dic: " + ((CampoDisplay)cPontoFinal).getValorAtual());
			
			// The event parameter must be the JTextField the operator typed into; any other type
			// throws a ClassCastException, which this block does not catch.
			JTextField paramField = (JTextField)evento.getParam();
			stringLida = paramField.getText();
			CSIDebug.println("MicSolicitaPontoFinal.processa -> stringLida antes = " + stringLida);

			((CampoDisplay)cPontoFinal).setValorAtual(stringLida.trim());
		
			// The value is stored and shown before validation, so rejected text stays visible in
			// PONTO_FINAL when 1 is returned.
			exibeTela("dadosinventariomb", componente);
		} 
		catch (ExcecaoCampoNaoEncontrado e) 
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
					e,
					componente
							.getEstadoMacroOperacao(),
					new String[]{getClass()
							.getName()},
					componente
							.getNumeroTransacao(),
					componente
							.getConfiguracao()
							.getNumeroComponente(),
					componente
							.getConfiguracao()
							.getCodigoLoja());
			componente
					.trataExcecaoMic(
							transacaoErro,
							"MB02");
			return 2;
		}
		
		CSIDebug.println("MicSolicitaPontoFinal.processa -> stringLida depois = " + stringLida);
		// Trimming here makes the validated text equal to the value already stored, e.g. " 15 "
		// becomes "15".
		stringLida = stringLida.trim();
		
		// The comparison uses whatever PONTO_INICIAL currently holds, so the initial point must
		// have been entered first for numeric input to pass.
		if (!this.validaCampo(mataBurro, stringLida, ((CampoDisplay)cPontoInicial).getValorAtual()))
        {
        	return 1;
        }

		((CampoDisplay)cPontoFinal).setValorAtual(stringLida);
		
		exibeTela("dadosinventariomb", componente);

		return 0;
	}
	
	/**
	 * Accepts ptFim only when it is non-blank, both strings parse as int, and ptFim is not below
	 * ptIni. For example, with ptIni "10", ptFim "9" shows MB45 and ptFim "10" passes. Blank or
	 * non-numeric input shows MB44.
	 */
	private boolean validaCampo(MataBurro mb, String ptFim, String ptIni) 
	{
		try
        {
            ptFim = ptFim.trim();
            if (ptFim.equals(""))
            {
            	mb.mostraMensagemTela(2, MensagensPDV.getDescricao("MB44"));
                return false;
            }
            
            // ptIni is parsed inside the same try, so an empty or non-numeric PONTO_INICIAL also
            // ends in MB44 even when ptFim is a valid number.
            int nPtIni = Integer.parseInt(ptIni);
            int nPtFim = Integer.parseInt(ptFim);
            // Equal points are allowed; only a strictly smaller final point is refused.
            if (nPtFim < nPtIni)
            {
                mb.mostraMensagemTela(2, MensagensPDV.getDescricao("MB45"));
                return false;
            }
        } 
        catch (NumberFormatException e) 
        {
			mb.mostraMensagemTela(2, MensagensPDV.getDescricao("MB44"));
            return false;
        }

		return true;
	}

}
