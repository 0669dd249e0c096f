/*
 * Takes a date picked in a CSIDate input and shows it, formatted by the component's
 * internationalization, in dictionary field MB_DADO2 while screen telasolicitaintervalodata is
 * displayed. It then blanks MB_DADO1 and MB_DADO2 and records the date as the final date in the
 * MataBurro CMOS manager. processa returns 0 when the date is stored and 1 when the input yields a
 * null date. It returns 2 after trataExcecaoMic receives an error transaction for a wrong CMOS or
 * component type (MB03), a missing dictionary field (MB02) or a CMOS failure (MB04).
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.mb.GerenciadorCMOSMB;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.datas.Data;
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
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.util.CSIDebug;

/**
 * End-of-interval step that fills MB_DADO2 and calls setDataFinal; MicSolicitaDataInicial fills
 * MB_DADO1 on the same screen.
 */
public class MicSolicitaDataFinal extends MicTelasMB
{
	/**
	 * parametrosAtividade must carry a CSIDate, and pmo is not read. The dictionary is fetched
	 * through a MataBurro cast before the guarded block, so that first cast sits outside the MB03
	 * handler.
	 */
	public final int processa(Componente componente, 
			EventoTransicaoEstado parametrosAtividade, 
			ParametroMacroOperacao pmo)
	{
		CSIDebug.println("MicSolicitaCodigoProduto:: processa -> INICIO");
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOSMB cmos = null;
		Dicionario dic = ((MataBurro)componente).getDicionario();
        MataBurro mb = null;
		
		try
		{
			// Both casts are inside the try, so a mismatch on either one raises MB03 and returns
			// 2. After this block, mb and cmos are both set.
			cmos = (GerenciadorCMOSMB)control.getCmos();
            mb = (MataBurro)componente;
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
		Data data = null;
		try
		{
            // The final date is shown in MB_DADO2. A missing field here, or in the two lookups
            // after the screen, routes to MB02.
            cCodigoProduto = (CampoCompleto)dic.getConjuntoCampos().getCampo("MB_DADO2");
			CSIDebug.println("MicSolicitaCodigoProduto -> processa -> pegou codigo vendedor no dic: " + ((CampoDisplay)cCodigoProduto).getValorAtual());
			CSIDate csiData = (CSIDate)parametrosAtividade.getParam();
			// The Data value is formatted with the component's internationalization before
			// display. That formatting runs before the null check further down.
			data = csiData.getDado().getValor();
			String sData = mb.getInternacionalizacao().dataToString(data);
			((CampoDisplay)cCodigoProduto).setValorAtual(sData);
			
			// Once the screen returns, both interval fields are blanked, so neither date stays on
			// display for the next step.
			exibeTela("telasolicitaintervalodata", componente);
            CampoCompleto novaqtd = null;
            novaqtd = (CampoCompleto)dic.getConjuntoCampos().getCampo("MB_DADO2");
            CampoCompleto cCodProd = null;
            cCodProd = (CampoCompleto)dic.getConjuntoCampos().getCampo("MB_DADO1");
            ((CampoDisplay)novaqtd).setValorAtual("");
            ((CampoDisplay)cCodProd).setValorAtual("");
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
		
		CSIDebug.println("MicSolicitaCodigoProduto:: processa -> stringLida: " + data);
        
		// A null date returns 1 and leaves the CMOS final date as it was. The display fields have
		// already been cleared by then.
		if(data == null)
		{
			CSIDebug.println("MicSolicitaCodigoProduto:: processa -> ALTERNATIVA_UM");
		    return 1;
		}
		
		try
		{
			// An ExcecaoNaoLocal thrown while storing the date becomes a peripherals error
			// transaction with code MB04.
			cmos.setDataFinal(data);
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
		// 0 signals that the final date was stored in the CMOS.
		return 0;	
	}
}
