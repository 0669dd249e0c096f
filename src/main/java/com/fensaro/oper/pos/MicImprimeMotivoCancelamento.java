/*
 * Prints the reason for a cancellation or return, followed by a boxed line with the transaction
 * number, operator and authorizer, plus an upload-status label. The reason comes from the CMOS
 * manager and is prefixed by the IMP160 message text when that constant exists. The reason line is
 * always printed. The boxed line is printed only when the printer is not in emulated fiscal mode.
 * Printer, non-local and invalid-data errors are all logged as ERRO4, and the method returns 0 in
 * every case, including after an error.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicImprimeMotivoCancelamento extends MicroOperacao
{
	/**
	 * Message key whose text, trimmed and followed by a space, prefixes the reason line.
	 */
	private final static String TITULO = "IMP160";

	/**
	 Imprime o motivo do cancelamento e a linha de NSU, operador e autorizador. Retorna 0 ( zero ).
	 @param cpt componente onde a MIC rodará
	 @param evtTrans parâmetro não utilizado
	 @param pmo parâmetro não utilizado
	 */
	public int	processa(	Componente cpt,
							EventoTransicaoEstado evtTrans,
							ParametroMacroOperacao pmo) throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicImprimeMotivoCancelamento::processa - INICIO");

		ControladorPerifericos control = cpt.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();

		ParametrosInternacionalizacao inter =
			cpt.getConfiguracao().getParametroInternacionalizacao();

		// A null or blank reason means there is nothing to print, so the method returns before any
		// printer call.
		if (	(cmos.getMotivoDevolucao() == null) ||
				(cmos.getMotivoDevolucao().trim().equals("")) )
		{
			CSIDebug.println("MicImprimeMotivoCancelamento::processa - FIM");
			return 0x0000;
		}
		try
		{
			String linha = "";

			if (MensagensPDV.existeConstante(MicImprimeMotivoCancelamento.TITULO))
			{
				linha = linha + (MensagensPDV.getDescricao(MicImprimeMotivoCancelamento.TITULO)).trim() + " ";
			}
			linha = linha + (cmos.getMotivoDevolucao());

			CSIDebug.println("MicImprimeMotivoCancelamento::processa - linha = " + linha);
			imp.imprimeTexto(linha);

			int numTrans = 0;
			// Without a transaction key the number defaults to 0, and it is still formatted and
			// printed.
			if (cmos.getChaveTransacao() != null)
			{
				numTrans = cmos.getChaveTransacao().getNumero();
			}

			// The number is formatted through the store's internationalization parameters using
			// the ZZZZZZ mask.
			String sNumTrans = inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");
			String operador = cmos.getOperador().getCodigo();

			AutorizacaoUsuario autorizacao=null;
			CodigoInterno codigo=null;
			String autorizador = null;

			EstadoMacroOperacao estadoMacroOperacao = cpt.getEstadoMacroOperacao();
			// When the current macro-operation needs authorization, the authorizer comes from the
			// user authorization. Otherwise it comes from the operator-entry authorization. A
			// missing authorization or authorizer code leaves the authorizer null.
			if (estadoMacroOperacao != null && estadoMacroOperacao.isPrecisaAutorizar())
			{
				autorizacao = cmos.getAutorizacaoUsuario();
				if (autorizacao != null)
				{
					codigo = autorizacao.getAutorizador();
					if (codigo != null)
					{
						autorizador = codigo.getChaveString();
					}
				}
			} else {
					autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
					if (autorizacao != null)
					{
						codigo = autorizacao.getAutorizador();
						if (codigo != null)
						{
							autorizador = codigo.getChaveString();
						}
					}
			}

			// The label is PDV265 while the upload server status is true and PDV266 otherwise, and
			// it always ends the boxed line.
			String epOnLine = MensagensPDV.getDescricao("PDV265");
			if (!cpt.getStatusUploadServer())
				epOnLine = MensagensPDV.getDescricao("PDV266");

			linha = "";
			// If the number, operator or authorizer is null, the boxed line holds only the
			// upload-status label.
			if (	(sNumTrans != null) && (operador != null) &&
					(autorizador != null) )
			{
				String valores[] = { sNumTrans, operador, autorizador };

				// The label's length is subtracted from the printer's maximum line width so that
				// the formatted fields plus the label fit on one line.
				linha = this.formataLinha_NSU_OPER_AUT(	imp.getTamanhoMaximoLinhaTexto() - epOnLine.length(),
														valores );
			}
			linha = linha + (epOnLine);
			String linha_traco = "";
			// The loop runs from 0 to the line length inclusive, so the dash rule is one character
			// longer than the line; for a 40-character line it prints 41 dashes.
			for (int i = 0; i <= linha.length(); i++)
			{
				linha_traco = linha_traco + ("-");
			}
			// In emulated fiscal mode only the reason line printed above appears.
			if(!cpt.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
			imp.imprimeTexto(linha_traco);
			imp.imprimeTexto(linha);
			imp.imprimeTexto(linha_traco);
			}
		}
		catch (ExcecaoErroImpressora e)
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
		} catch	(ExcecaoNaoLocal e){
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
		}catch	(ExcecaoDadoInvalido e){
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
		}
		// Errors are reported through trataExcecaoMic only, so callers always get 0.
		CSIDebug.println("MicImprimeMotivoCancelamento::processa - FIM");		return 0x0000;
	}
	
	/**
	 * Builds "NSU label + number, separator, operator label + code, separator, authorizer label +
	 * code, space". The separator is one third of the free space, using integer division. Example:
	 * width 40, values of length 6, 3 and 3, labels of length 4, 5 and 4 give 40 - (12 + 13 + 3) =
	 * 12 free spaces, so each separator is 4 spaces. If the free space is negative, the separator
	 * is empty. An empty value drops its label and the separator before it. A null array, or one
	 * whose length is not 3, yields "".
	 */
	private final String formataLinha_NSU_OPER_AUT(	int tamanhoLinha,
	String[] valores	)
	{
		StringBuffer retorno = new StringBuffer("");

		String nsu = MensagensPDV.getDescricao("LB_NSU");
		String oper = MensagensPDV.getDescricao("LB_OPER");
		String aut = MensagensPDV.getDescricao("LB_AUT");

		if (valores != null && valores.length == 3)
		{
			int espacosVazios =
			tamanhoLinha - (valores[0].length() + valores[1].length() + valores[2].length() + nsu.length() + oper.length() + aut.length() + 3);
			StringBuffer separador = new StringBuffer();
			for (int i = 0; i < espacosVazios/3 ; i++)
			{
				separador.append(' ');
			}
			String separadorString = separador.toString();

			if (valores[0].length() > 0)
			{
				retorno.append(nsu);
				retorno.append(valores[0]);
			}

			if (valores[1].length() > 0)
			{
				retorno.append(separadorString);
				retorno.append(oper);
				retorno.append(valores[1]);
			}

			if (valores[2].length() > 0)
			{
				retorno.append(separadorString);
				retorno.append(aut);
				retorno.append(valores[2]);
				retorno.append(' ');
			}


		}
		return retorno.toString();
	}
}
