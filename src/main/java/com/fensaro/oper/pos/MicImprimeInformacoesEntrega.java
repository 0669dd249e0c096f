/*
 * Prints the home-delivery block on the receipt at most once per sale, then clears the delivery
 * data and the printed flag in the CMOS so the next sale starts empty. It returns 0 on success; a
 * CMOS or fiscal error is reported through trataExcecaoMic with code "ERRO3" and the step returns
 * 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicImprimeInformacoesEntrega extends MicFinalizacaoCupomVenda
{

	//-----------------------------------------------------------------------------------------
	public int processa(Componente co, EventoTransicaoEstado ev, ParametroMacroOperacao pa)
	{

		GerenciadorCMOS cmos = (GerenciadorCMOS) co.getPerifericos().getCmos();
		
	    ControladorPerifericos control = co.getPerifericos();
	    GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		try
		{
			// Prints only when the flag says the block was not printed yet and delivery data
			// exists. The lines are built by formataLinhasCupomEntregaDomicilio(co, true) and sent
			// to the printer by imprimeLinhasPromocionais, both inherited.
			if (!cmos.isImprimiuInformacoesEntregaDomicilio() && cmos.getInformacaoEntrega() != null)
			{
				imprimeLinhasPromocionais(imp, formataLinhasCupomEntregaDomicilio(co, true), cmos);
			}
			// The reset runs whether or not anything was printed. If printing throws, control
			// jumps to a catch and these two resets are skipped, so the data and flag stay as they
			// were.
			cmos.setInformacaoEntrega(null);
			cmos.setImprimiuInformacoesEntregaDomicilio(false);
			
		} catch (ExcecaoNaoLocal p2k)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", 
					p2k,
					                                                  co.getEstadoMacroOperacao(),
					                                                  new String[] { getClass().getName()},
					                                                  co.getNumeroTransacao(),
					                                                  co.getConfiguracao().getNumeroComponente(),
					                                                  co.getConfiguracao().getCodigoLoja());
			co.trataExcecaoMic(transacaoErro, "ERRO3");
			// Both failure kinds build the same peripheral-error transaction and return 2, while
			// success returns 0.
			return 2;
		}  catch (ExcecaoErroFiscal efe)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido na CMOS", efe, co.getEstadoMacroOperacao(),
					new String[] { getClass().getName() }, co.getNumeroTransacao(),
					co.getConfiguracao().getNumeroComponente(),
					co.getConfiguracao().getCodigoLoja());
			co.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
		return 0;
	}
}
