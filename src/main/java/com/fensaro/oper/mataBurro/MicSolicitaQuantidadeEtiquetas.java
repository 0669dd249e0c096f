/*
 * Takes a label quantity typed into the event's JTextField and writes it, trimmed, to MB_QTDE.
 * Empty input stores "0" and returns 0. Integer input is also copied to MB_DADO2, clears MB_DADO1
 * and shows the telasolicatadadosmb screen. Non-integer input is passed to trataExcecaoMic with
 * code MB15 and returns 1. A missing field gives MB02, and a CMOS manager of the wrong type gives
 * MB03; both return 2.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

public class MicSolicitaQuantidadeEtiquetas extends MicTelasMB
{
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		CSIDebug.println("MicSolicitaQuantidadeEtiquetas:: processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();

		try
		{
			// Only the CMOS manager cast is inside this handler; a mismatch gives MB03 and code 2.
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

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
		
		CSIDebug.println("MicSolicitaQuantidadeEtiquetas:: processa -> recuperor cmos e cast mb");

		componente.getGerenciadorEventos();
		
		Dicionario dic = ((MataBurro) componente).getDicionario();
		
		ConjuntoCampo conj = dic.getConjuntoCampos();
		
		CampoCompleto cQuantEtiq = null;
		CampoCompleto cQuantEtiq1 = null;
		CampoCompleto cCodProd = null;
		String stringLida = "";
		
		try
		{
			// MB_DADO2 and MB_DADO1 are looked up before the text is read, and MB_QTDE before any
			// write, so a missing field aborts with MB02 and leaves all three unchanged.
			cQuantEtiq1 = (CampoCompleto)conj.getCampo("MB_DADO2");
			cCodProd = (CampoCompleto)conj.getCampo("MB_DADO1");
			CSIDebug.println("MicSolicitaQuantidadeEtiquetas -> processa -> pegou codigo vendedor no dic: " + ((CampoDisplay)cQuantEtiq1).getValorAtual());
			
			JTextField paramField = (JTextField)evento.getParam();
			// The text is trimmed on reading, so " 5 " is handled as "5".
			stringLida = paramField.getText().trim();
			
			cQuantEtiq = (CampoCompleto)conj.getCampo("MB_QTDE");
			
			// entrada vazia: quantidade zero, sem reexibir a tela
			if (stringLida.equals(""))
			{
				stringLida = "0";
				((CampoDisplay)cQuantEtiq).setValorAtual(stringLida);
				CSIDebug.println("MicSolicitaQuantidadeEtiquetas:: processa -> ALTERNATIVA_UM");
				return 0;
			}
		    ((CampoDisplay)cQuantEtiq).setValorAtual(stringLida);
			// The quantity is stored in MB_QTDE before this check, so non-numeric text such as
			// "5a" stays in MB_QTDE when 1 is returned. The parse result is discarded, and a value
			// beyond the int range also fails.
			Integer.parseInt(stringLida);
		    ((CampoDisplay)cQuantEtiq).setValorAtual(stringLida);
		    ((CampoDisplay)cQuantEtiq1).setValorAtual(stringLida);			
		    ((CampoDisplay)cCodProd).setValorAtual("");			
		    
			// For input "5", MB_QTDE and MB_DADO2 hold "5" and MB_DADO1 holds "" when this screen
			// is shown.
			exibeTela("telasolicatadadosmb", componente);

			CSIDebug.println("MicSolicitaQuantidadeEtiquetas:: processa -> stringLida: " + stringLida);
			return 0;
		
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
		catch (NumberFormatException e)
		{
			// No error transaction is built for this case; only the code MB15 is passed, and the
			// field keeps the rejected text.
			componente.trataExcecaoMic(null, "MB15");
			return 1;
		}
	}
}
