/*
 * Prints the reduced X closing report for the operator at a point-of-sale component. It casts the
 * component to PDV and reads the operator-exit transaction whose key the CMOS manager holds,
 * inside a short database transaction. It builds payment lines from that transaction's operator
 * totals, then prints a centred title, the header from imprimeCabecalho, the change-fund line and
 * the payment lines. Each failure becomes an error transaction handed to trataExcecaoMic with a
 * message code, and processa then returns 2, or 1 for a header data error, instead of 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.StringUtil;

/**
 * Only processa is defined here; the pdv field and the line and print helpers come from
 * MicImpFechamento.
 */
public class MicImpFechamentoXReduzido extends MicImpFechamento
{

	/**
	 * Message key passed to MensagensPDV.getDescricao to get the report title text.
	 */
	private static final String TITULO = "IMP01";

	/**
	 * Returns 0 once everything is printed and 2 on cast, database, number-format, fiscal or
	 * printer errors; evento and macroOperacao are not read.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		try 
		{
			// Stores the component in the inherited pdv field, which is later passed to
			// recebimentosPorTipoOperacao and used for the localization parameters, so this cast
			// must come first.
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
		CADBancoTransacoes cadBanco = null;
		TransSaidaOperador trans;

		// Obtém a transação
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The lookup runs between begin and commit so it happens inside one database
			// transaction; an ExcecaoLocal or ExcecaoNaoLocal rolls it back and returns 2 with
			// ERRO13.
			cadBanco.beginTransaction(6);

			ChaveTransacao chaveTrans = cmos.getChaveTransacao();
			// The cast assumes the key stored in CMOS points to an operator-exit transaction.
			trans = (TransSaidaOperador) componente.getConcentradorCadastros().getCadastroTransacoes().busca(chaveTrans);
			cadBanco.commitTransaction();
		}
		catch (ExcecaoLocal e) 
		{
			// Rollback is wrapped on its own so that a failure there, including cadBanco still
			// being null when getCadastroBancoTransacoes threw, does not replace the error
			// reported below.
			try { cadBanco.rollbackTransaction(); } catch (Exception ex) {}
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

		TotalOperador totalOperador = trans.getTotalOperador();

		pdv.getPerifericos();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

		ConjuntoString linhasPagtos = null;

		// The trailing true flag is passed only in this report; the Z report calls the form
		// without it.
		linhasPagtos = recebimentosPorTipoOperacao(pdv, totalOperador.getTotaisOperacoes(), totalOperador.getFundoTroco(), true);

		// Imprime os dados no display e na impressora
		int numTrans = cmos.getNumeroTransacao();
		String sNumTrans = null;

		try
		{
			// Formats the transaction number with the mask through the localization parameters; a
			// formatting failure ends the step as invalid data with ERRO18.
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

		String operador = cmos.getOperador().getCodigo();
		String autorizador;

		// Se o macro operação é controlada por supervisor, então o identificador do supervisor
		// é o valor do atributo autorizador da autorização.
		if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
		{
			autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
		}
		// Se o macro operação não é controlada por supervisor, então, ela é forçada autorizada pelo operador
		// e neste caso o identificador do supervisor deve ser o valor do atributo autorizador
		// da autorizaçãoEntradaOperador.
		else
		{
			autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
		}

		// The three values are the sequence number, the operator code and the authorizer, sized to
		// the printer's maximum line width.
		String valores[] = new String[] {sNumTrans,operador,autorizador};
		formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto() , valores);

		try
		{
			// Imprime o cabeçalho do relatório
			imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO), imp.getTamanhoMaximoLinhaTexto()));

			// Blank lines separate the title, header, change-fund and payment blocks.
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
				// Unlike every other failure in this method, a header data error returns 1.
				return 1;
			}

			imp.imprimeTexto(" ");
			// The change-fund amount from the operator totals is formatted by inter and laid out
			// by formataLinha as a label and value line.
			imp.imprimeTexto(formataLinha(imp,MensagensPDV.getDescricao("IMP03"),inter.numeroToString(totalOperador.getFundoTroco())));

			imprimeLinhas(linhasPagtos, imp);

			// Success is returned only after every print call has completed without an exception.
			return 0;
		}
		catch (ExcecaoErroFiscal e)
		{
			// Fiscal printer errors put their own code into the message and use ERRO_IMPRIME_TXT,
			// while other printer failures below use ERRO4.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
				"Erro Fiscal " + e.getCodigoErroFiscal(), e, 
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO_IMPRIME_TXT");
			return 2;
		}
		catch (ExcecaoNaoLocal e)
		{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, 
				componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, 
				componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 2;
		}
	}
	
}
