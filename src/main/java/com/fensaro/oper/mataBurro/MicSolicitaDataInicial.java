/*
 * Takes a date picked in a CSIDate input and shows it, formatted by the component's
 * internationalization, in dictionary field MB_DADO1 while screen telasolicitaintervalodata is
 * displayed. It then fills MB_DADO2 with a newly constructed Data and records the picked date as
 * the initial date in the MataBurro CMOS manager. processa returns 0 when the date is stored and 1
 * when the input yields a null date. It returns 2 after trataExcecaoMic receives an error
 * transaction coded MB03 (type mismatch), MB02 (missing dictionary field) or MB04 (CMOS failure).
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
 * Start-of-interval step. Unlike the final-date step, it leaves MB_DADO1 filled after the screen
 * and writes a default into MB_DADO2.
 */
public class MicSolicitaDataInicial extends MicTelasMB
{
	/**
	 * parametrosAtividade must carry a CSIDate, and pmo is not read. The dictionary comes from a
	 * MataBurro cast that runs before the guarded block.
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
			// Either cast failing leads to an MB03 transaction and a return of 2.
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
			// The initial date goes into MB_DADO1. A missing MB_DADO1 or MB_DADO2 ends in the MB02
			// handler.
			cCodigoProduto = (CampoCompleto)dic.getConjuntoCampos().getCampo("MB_DADO1");
			CSIDebug.println("MicSolicitaCodigoProduto -> processa -> pegou codigo vendedor no dic: " + ((CampoDisplay)cCodigoProduto).getValorAtual());
			CSIDate csiData = (CSIDate)parametrosAtividade.getParam();
			// The value is formatted with mb's internationalization, and that formatting happens
			// before the null check further down.
			data = csiData.getDado().getValor();
			String sData = mb.getInternacionalizacao().dataToString(data);
			((CampoDisplay)cCodigoProduto).setValorAtual(sData);
			
			exibeTela("telasolicitaintervalodata", componente);
            // MB_DADO2 gets a new Data formatted by its own dataToString rather than by the
            // internationalization used for MB_DADO1. MB_DADO1 is not cleared here.
            Data dataFinal = new Data();
            CampoCompleto descMerc = (CampoCompleto)dic.getConjuntoCampos().getCampo("MB_DADO2");
            ((CampoDisplay)descMerc).setValorAtual(dataFinal.dataToString());            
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
        
		// A null date returns 1 without calling the CMOS. MB_DADO2 has already been overwritten at
		// this point.
		if(data == null)
		{
			CSIDebug.println("MicSolicitaCodigoProduto:: processa -> ALTERNATIVA_UM");
		    return 1;
		}
		
		try
		{
			// An ExcecaoNaoLocal from the CMOS becomes a peripherals error transaction with code
			// MB04.
			cmos.setDataInicial(data);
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
		// 0 signals that the initial date was stored in the CMOS.
		return 0;	
	}
}
