/*
 * Prints the Z closing report for the day. It casts the component to PDV, picks up optional CCB
 * and Finivest withdrawal totals from the CMOS operator totals, and reads the day-closing
 * transaction whose key CMOS holds. It then shows a processing message on the operator display and
 * builds every report section from the day totals. Finally it prints a centred title, the header
 * and the change fund, and prints all sections through imprimeListas, adding an available-MFD line
 * when GRAVA_MFD is "true" and the transaction is the extensible type. Errors become error
 * transactions passed to trataExcecaoMic, and processa returns 2; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransFechamentoZExtensivel;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Only processa is defined here; the section builders, imprimeListas, the SANGRIA_ constants, the
 * generic error fields and the pdv field all come from MicImpFechamento.
 */
public class MicImpFechamentoZ extends MicImpFechamento
{

	/**
	 * Message key for the report title; the next key gives the text shown on the operator display
	 * while the sections are built.
	 */
	private static final String TITULO = "IMP02";
	private static final String PROCESSANDO = "ENOP67";

	/**
	 * Declared final, so subclasses cannot replace this flow; evento and macroOperacao are not
	 * read.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		try 
		{
			pdv = (PDV) componente;
		}
		catch (ClassCastException e) 
		{
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), 
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();

		// SANGRIA CCB
		ConjuntoTotalRecebimento sangriaCCB = null;
		
		// Either the operator total set or its CCB total may be null; the CCB section is then
		// built as an empty set below.
		if (cmos.getConjuntoTotalOperador() != null 
			&& cmos.getConjuntoTotalOperador().getTotalSangriasCCB() != null) 
		{
			sangriaCCB = cmos.getConjuntoTotalOperador().getTotalSangriasCCB();
			// Debug output of how many CCB withdrawal entries were found.
			CSIDebug.println("MicImpFechamentoZ::processa::Sangria CCB - " 
					+ cmos.getConjuntoTotalOperador().getTotalSangriasCCB().tamanho());
		}
		
		// SANGRIA FINIVEST
		ConjuntoTotalRecebimento sangriaFinivest = null;
		
		// Same null handling for the Finivest totals; a null here also leads to an empty section.
		if (cmos.getConjuntoTotalOperador() != null 
			&& cmos.getConjuntoTotalOperador().getTotalSangriasFinivest() != null) 
		{
			sangriaFinivest = cmos.getConjuntoTotalOperador().getTotalSangriasFinivest();
			CSIDebug.println("MicImpFechamentoZ::processa::Sangria Finivest - " 
					+ cmos.getConjuntoTotalOperador().getTotalSangriasFinivest().tamanho());
		}

		CADBancoTransacoes cadBanco = null;
		TransFechamentoZ trans;

		// Obtém a transação de encerramento do dia
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The lookup runs between begin and commit; a database error rolls back and returns 2
			// with ERRO13.
			cadBanco.beginTransaction(6);

			ChaveTransacao chaveTrans = cmos.getChaveTransacao();

			// The cast assumes the key in CMOS points to a day-closing transaction.
			trans = (TransFechamentoZ) componente.getConcentradorCadastros().getCadastroTransacoes().busca(chaveTrans);

			cadBanco.commitTransaction();
		}
		catch(ExcecaoLocal e)
		{
			// Rollback is wrapped so that a failure there, including cadBanco still being null,
			// does not hide the error reported below.
			try { cadBanco.rollbackTransaction(); } catch(Exception ex) {}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, 
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
		catch (ExcecaoNaoLocal e) 
		{
			try { cadBanco.rollbackTransaction(); } catch (Exception ex) {}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, 
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}

		// Every section below reads from this day total, while the change fund and the client
		// count come from the transaction itself.
		TotalDia totalDia = trans.getTotalDia();

		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		try 
		{
			pdv = (PDV) componente;
		}
		catch (ClassCastException e) 
		{
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), 
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

		ConjuntoString linhasPagtos;
		ConjuntoString linhasPagtosDetalhado;
		ConjuntoString linhasOutrasMoedas;
		ConjuntoString linhasRecebimentos;
		ConjuntoString linhasSangriasReceb;
		ConjuntoString linhasSangriasRecebCCB;
		ConjuntoString linhasSangriasRecebFinivest;
		ConjuntoString linhasQtdes;
		ConjuntoString linhasFidelizacao;
		ConjuntoString linhasOutros;

		try
		{
			// The operator display is cleared and shows the processing text before any section is
			// built; a display failure returns 2 with ERRO2.
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(PROCESSANDO),"");

			linhasPagtos = null;
			linhasPagtosDetalhado = null;
			linhasOutrasMoedas = null;
			linhasRecebimentos = null;
			linhasSangriasReceb = null;
			linhasSangriasRecebCCB = null;
			linhasSangriasRecebFinivest = null;
			linhasQtdes = null;
			linhasFidelizacao = null;
			linhasOutros = null;
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido no Display", e, 
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}

		try
		{
			// Each section is built in memory first, and this method prints nothing until
			// imprimeListas, so a builder failure returns before the title is printed.
			linhasPagtos = recebimentosPorTipoOperacao(pdv, totalDia.getTotaisOperacoes(), trans.getFundoTroco());

			linhasPagtosDetalhado = recebimentosPorTipoOperacaoDetalhado(pdv, totalDia.getTotaisOperacoes().elementos());

			linhasOutrasMoedas = recebimentosOutrasMoedas(pdv, totalDia.getTotaisOperacoes().elementos());

			linhasRecebimentos = recebimentosPorForma(pdv, totalDia.getTotaisOperacoes().elementos());

			// Regular withdrawals use the day's withdrawal totals with SANGRIA_VENDA_FISCAL. The
			// CCB and Finivest calls pass their own totals and constants, and only the Finivest
			// call sets the last flag to true.
			linhasSangriasReceb = sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(),
												   totalDia.getTotaisSangria().elementos(),totalDia.getTotaisSangria().tamanho(),false, SANGRIA_VENDA_FISCAL,false);

			// LINHAS SANGRIA CCB
			if (sangriaCCB != null) {
				linhasSangriasRecebCCB = sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(),
														  sangriaCCB.elementos(),sangriaCCB.tamanho(),false, SANGRIA_CCB,false);

			} else {
				// Without this empty set the variable would stay null from the reset above, and
				// imprimeListas would receive null when no CCB totals exist.
				linhasSangriasRecebCCB = new ConjuntoString();
			}
			
			// LINHAS SANGRIA FINIVEST
			if (sangriaFinivest != null) {
				linhasSangriasRecebFinivest = sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(),
														  sangriaFinivest.elementos(),sangriaFinivest.tamanho(),
														  false, SANGRIA_FINIVEST, true);

			} else {
				// Same empty fallback for the Finivest section.
				linhasSangriasRecebFinivest = new ConjuntoString();
			}
			
 			// Quantities are counted from both the operation totals and the withdrawal totals of
 			// the day.
 			linhasQtdes = quantidades(pdv, totalDia.getTotaisOperacoes().elementos(),
				totalDia.getTotaisSangria().elementos(), totalDia.getTotaisSangria().tamanho());
			
			// The loyalty section uses its own totals, passed with their size.
			linhasFidelizacao = fidelizacao(pdv, totalDia.getTotaisFidelizacao().elementos(),
					totalDia.getTotaisFidelizacao().tamanho());

			// The others section combines operation and withdrawal totals with the transaction's
			// client count and the number of withdrawals from getNumeroSangrias, called with true.
			linhasOutros = outros(pdv, totalDia.getTotaisOperacoes().elementos(),
					totalDia.getTotaisSangria().elementos(), trans.getTotalClientes(),
					getNumeroSangrias(componente, true));

		}
		catch (ExcecaoNaoLocal e)
		{
			// Builder failures are reported with the generic error transaction and message code
			// held in the inherited fields.
			componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
			return 2;
		}

		linhasPagtos.elementos();

		// Imprime os dados no display e na impressora
		int numTrans = cmos.getNumeroTransacao();
		String sNumTrans = null;

		try
		{
			// Formats the transaction number with the mask through the localization parameters; a
			// failure returns 2 with ERRO18.
			sNumTrans = inter.numeroToString(Integer.toString(numTrans),"ZZZZZZ");
		}
		catch(ExcecaoLocal e) 
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, 
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}

                // Default authorizer, replaced below only when the whole chain from the user
                // authorization to its key string is non-null.
                String autorizador = "1";

		// Usa o autorizador da autorização do usuário, quando houver; senão fica "1".
		if ((cmos.getAutorizacaoUsuario() != null)
			&& (cmos.getAutorizacaoUsuario().getAutorizador() != null)
			&& (cmos.getAutorizacaoUsuario().getAutorizador().getChaveString() != null))
		{
			autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
		}

		// The operator slot is left empty in this report, while the sequence number and authorizer
		// are filled in.
		String valores[] = new String[] {sNumTrans,"",autorizador};
		// The formatted line is kept and handed to imprimeListas as one of its lines.
		String linha = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto() , valores);

		try
		{
			// Imprime o cabeçalho do relatório
			imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO), imp.getTamanhoMaximoLinhaTexto()));
			imp.imprimeTexto(" ");

			// Cabeçalho
			try
			{
				imprimeCabecalho(componente);
			}
			catch (ExcecaoDadoInvalido ex)
			{
				TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Dado inválido", ex, 
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
					componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
				// Here a header data error returns 2, as the other failures do.
				return 2;
			}

			imp.imprimeTexto(" ");
			imp.imprimeTexto(formataLinha(imp,MensagensPDV.getDescricao("IMP03"),inter.numeroToString(trans.getFundoTroco())));

			// Only the exact text "true" enables the MFD line; any other value of GRAVA_MFD prints
			// the lists without it.
			boolean gravaMFD = ParametrosGeraisPDV.getDescricao("GRAVA_MFD").equals("true");
			long mfdDisponivel = 0;

			if (gravaMFD && trans instanceof TransFechamentoZExtensivel)
			{
				try
				{
					// Available MFD is read only from the extensible transaction type and printed
					// as a plain long value.
					mfdDisponivel = ((TransFechamentoZExtensivel) trans).getMFDDisponivel();

					imprimeListas(pdv,linhasPagtos,linhasPagtosDetalhado ,linhasRecebimentos,linhasSangriasReceb,linhasSangriasRecebCCB,linhasSangriasRecebFinivest,
							linhasQtdes,linhasFidelizacao,linhasOutros,linhasOutrasMoedas,linha,
							formataLinha(imp,MensagensPDV.getDescricao("MFD_DISPONIVEL"),Long.toString(mfdDisponivel)));
				}
				catch (ExcecaoErroImpressora e)
				{
					// A printer error in this block is only logged; any output not yet printed is
					// dropped, and processa still returns 0.
					CSIDebug.println(e);
				}
			}
			else
			{
				imprimeListas(pdv,linhasPagtos,linhasPagtosDetalhado ,linhasRecebimentos,linhasSangriasReceb,linhasSangriasRecebCCB,linhasSangriasRecebFinivest, 
						linhasQtdes,linhasFidelizacao,linhasOutros,linhasOutrasMoedas,
						linha);
			}

			return 0;
		}
		catch (ExcecaoErroFiscal e)
		{
			// Fiscal errors include their code in the message; both printer error paths use ERRO4.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro Fiscal " + e.getCodigoErroFiscal(), e, 
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 2;
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro ocorrido na Impressora Fiscal", e, 
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 2;
		}
	}

}
