/*
 * Takes the product code the operator typed into a Swing text field, echoes it into dictionary
 * field MB_DADO1 while screen telasolicatadadosmb is displayed, then blanks that field and writes
 * the code to the CMOS manager. processa returns 0 when the code is stored and 1 when the typed
 * text is empty. It returns 2 after handing an error transaction to trataExcecaoMic for a CMOS of
 * the wrong type (MB03), a missing dictionary field (MB02) or a CMOS failure (MB04). Each error
 * transaction is built from the same component state: macro-operation state, transaction number,
 * component number and store code.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import javax.swing.JTextField;

/**
 * One step of the MataBurro flow; exibeTela is not defined here, so it comes from MicTelasMB or a
 * class above it.
 */
public class MicSolicitaCodigoProduto extends MicTelasMB
{
	/**
	 * componente must be a MataBurro, because its dictionary is read through a cast before any try
	 * block. parametrosAtividade must carry the JTextField holding the typed code. pmo is not
	 * read.
	 */
	public final int processa(Componente componente, 
			EventoTransicaoEstado parametrosAtividade, 
			ParametroMacroOperacao pmo)
	{
		CSIDebug.println("MicSolicitaCodigoProduto:: processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		Dicionario dic = ((MataBurro)componente).getDicionario();
		
		try
		{
			// Only this cast is guarded. If the peripherals controller holds a CMOS of another
			// type, the step raises an MB03 transaction and returns 2.
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch(ClassCastException exc)
		{
	        TransacaoErroDadoInvalido trans =
	            TransacaoErroDadoInvalido.getTransacao(
	                "Cast inválido",
	                new ExcecaoObjetoInvalido(),
	                componente.getEstadoMacroOperacao(),
	                new String[] { this.getClass().getName()},
	                componente.getNumeroTransacao(),
	                componente.getConfiguracao().getNumeroComponente(),
	                componente.getConfiguracao().getCodigoLoja());	        
	        componente.trataExcecaoMic(trans, "MB03");
	        return 2;			
		}
		CSIDebug.println("MicSolicitaCodigoProduto:: processa -> recuperor cmos e cast mb");
		
		CampoCompleto cCodigoProduto = null;
		String stringLida = "";
		try
		{
			// A missing MB_DADO1 jumps straight to the MB02 handler, before the text field is
			// read.
			cCodigoProduto = (CampoCompleto)dic.getConjuntoCampos().getCampo("MB_DADO1");
			CSIDebug.println("MicSolicitaCodigoProduto -> processa -> pegou codigo vendedor no dic: " + ((CampoDisplay)cCodigoProduto).getValorAtual());
			JTextField campoTexto = (JTextField)parametrosAtividade.getParam();
			// The display gets the trimmed text, but stringLida keeps the raw text, so the empty
			// check and the CMOS both see the untrimmed value. For example, "  12 " shows as "12"
			// but is stored as "  12 ", and "   " is not treated as empty.
			stringLida = campoTexto.getText();
			((CampoDisplay)cCodigoProduto).setValorAtual(stringLida.trim());
			
			// The code stays in MB_DADO1 while the screen is shown. The field is blanked only
			// after exibeTela returns.
			exibeTela("telasolicatadadosmb", componente);
            
            // Both lookups can raise ExcecaoCampoNaoEncontrado, so a missing MB_DADO2 also ends in
            // the MB02 path even though only MB_DADO1 is cleared.
            cCodigoProduto = (CampoCompleto)dic.getConjuntoCampos().getCampo("MB_DADO2");
            cCodigoProduto = (CampoCompleto)dic.getConjuntoCampos().getCampo("MB_DADO1");
            ((CampoDisplay)cCodigoProduto).setValorAtual("");
		}
		catch (ExcecaoCampoNaoEncontrado exc) 
		{
	        TransacaoErroDadoInvalido trans =
	            TransacaoErroDadoInvalido.getTransacao(
	                    "Campo do dicionário não encontrado",
                        exc,
                        componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());	        
	        componente.trataExcecaoMic(trans, "MB02");
	        return 2;
		}
		
		CSIDebug.println("MicSolicitaCodigoProduto:: processa -> stringLida: " + stringLida);
        
		// An empty read returns 1 without touching the CMOS. By this point the display field has
		// already been blanked.
		if(stringLida.equals(""))
		{
			CSIDebug.println("MicSolicitaCodigoProduto:: processa -> ALTERNATIVA_UM");
		    return 1;
		}
		
		try
		{
			// Reached only with non-empty text. An ExcecaoNaoLocal from the CMOS becomes a
			// peripherals error transaction with code MB04.
			cmos.setCodigoProduto(stringLida);
		}	
		catch(ExcecaoNaoLocal exc)
		{
            TransacaoErroPerifericos trans =
				TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS",
					exc,
					componente.getEstadoMacroOperacao(),
					new String[] { this.getClass().getName()},
					componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());		
	        componente.trataExcecaoMic(trans, "MB04");
	        return 2;		
		}
		// 0 signals that the product code was handed to the CMOS.
		return 0;	
	}
}
