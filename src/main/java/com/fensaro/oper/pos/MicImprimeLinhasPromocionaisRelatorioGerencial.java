/*
 * Prints the crediário receipt lines kept by the CMOS manager as a single text coupon on the PDV
 * printer. Nothing is printed for a cellular-sale redemption or when there are no lines. In
 * emulated fiscal mode a leading empty line is dropped first. The method returns 0 when printing
 * succeeds or there is nothing to print. It returns 1 when printing throws: a fiscal error is
 * logged and passed to the peripheral controller's fiscal error handling, and any other non-local
 * error is logged as ERRO4.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

import java.util.ArrayList;

public class MicImprimeLinhasPromocionaisRelatorioGerencial extends MicroOperacao {

	
	/**
	 * Imprime as linhas de recebimento de crediário como cupom texto.
	 * 
	 * @param cpt Componente
	 * @param evtTrans Evento da transacao
	 * @param pmo ParametroMacroOperacao
	 * @return 0 em caso de sucesso, 1 em caso de erro
	 * @throws ExcecaoNaoLocal
	 */
	public int processa(    Componente cpt,
							EventoTransicaoEstado evtTrans,
							ParametroMacroOperacao pmo)
								throws ExcecaoNaoLocal
	{
		// The CMOS manager supplies both the redemption flag and the lines to print, so the cast
		// must hold for this micro-operation to run.
		GerenciadorCMOS cmos = (GerenciadorCMOS) cpt.getPerifericos().getCmos();
		ControladorPerifericos control = cpt.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		ArrayList colecaoLinhas;

		// A cellular-sale redemption counts as success without touching the printer.
		if (cmos.getEhResgateVendaCelular())
		{
			return 0x0000;
		}

		colecaoLinhas = cmos.getLinhasRecebimentoCrediario();

		// A null or empty list is not an error; the result is 0 and the printer is left untouched.
		if (colecaoLinhas == null || colecaoLinhas.isEmpty())
		{
			return 0x0000 ;
		} else
		{
			if(((Componente)cpt).getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
				// The empty first entry is taken out of the list returned by the CMOS manager
				// itself, not out of a copy made here.
				if(colecaoLinhas.get(0)!=null
						&& colecaoLinhas.get(0) instanceof String
						&& ((String)colecaoLinhas.get(0)).equals("")){
					colecaoLinhas.remove(0);
				}
			}
			try
			{
				// Every remaining element must be a String, because the list is turned into a
				// String[] for the printer.
				imp.imprimeCupomTexto((String[]) colecaoLinhas.toArray(new String[0]));
			}
			catch (ExcecaoErroFiscal e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro Fiscal " + e.getCodigoErroFiscal(),
						e,
						cpt.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						cpt.getNumeroTransacao(),
						cpt.getConfiguracao().getNumeroComponente(),
						cpt.getConfiguracao().getCodigoLoja());
				// The fiscal error is logged before recovery is tried, so it is recorded even if
				// the recovery step fails as well.
				cpt.trataExcecaoMic(transacaoErro);
				try
				{
					//Tentando tratar o erro fiscal
					control.trataErroFiscal(MensagensPDV.getDescricao("ERRO_INICIO_CNF"));
				}
				catch (ExcecaoNaoLocal ex)
				{
					// A failure while handling the fiscal error is logged as ERRO2, and the method
					// still returns 1.
					TransacaoErroPerifericos transacaoErroUm =
						TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display",
							ex,
							cpt.getEstadoMacroOperacao(),
							new String[] {getClass().getName()},
							cpt.getNumeroTransacao(),
							cpt.getConfiguracao().getNumeroComponente(),
							cpt.getConfiguracao().getCodigoLoja());
					cpt.trataExcecaoMic(transacaoErroUm,"ERRO2");
				}
				return 0x0001;
			}
			catch (ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro =
					TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na Impressora Fiscal",
						e,
						cpt.getEstadoMacroOperacao(),
						new String[] {getClass().getName()},
						cpt.getNumeroTransacao(),
						cpt.getConfiguracao().getNumeroComponente(),
						cpt.getConfiguracao().getCodigoLoja());
				cpt.trataExcecaoMic(transacaoErro,"ERRO4");
				return 0x0001;
			}
		}

		// Reached only after the coupon prints without an exception.
		return 0x0000;
	}
	

}
