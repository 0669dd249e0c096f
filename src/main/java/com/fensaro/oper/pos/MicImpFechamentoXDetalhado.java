/*
 * Prints a detailed X closing report for the current operator of a point-of-sale terminal.
 * processa reads the operator's exit transaction through the key kept in CMOS, inside a
 * begin/commit pair on the transaction database. It then builds the report's line sets with
 * inherited helpers and outrosTotais, and prints the title, the header, the collection number, the
 * change fund and those lists. Last, it sets the cheque withdrawal flag in CMOS. Handled failures
 * go to trataExcecaoMic with a message code, and the method returns 1 or 2. outrosTotais also
 * writes the per-state time totals back into CMOS as it sums them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.TotalOperacao;
import com.fensaro.info.transacoes.operacional.TotalOperador;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * Relies on the base class for the line builders (recebimentosPorTipoOperacao, outros,
 * formataLinha, imprimeListas and others), for the pdv field and for the generic error transaction
 * and message code used when line building fails.
 */
public class MicImpFechamentoXDetalhado extends MicImpFechamento
{

	/**
	 * Message keys, not printed text: each is passed to MensagensPDV.getDescricao to get the label
	 * of one report line.
	 */
	private static final String TITULO = "IMP01";
	private static final String GT_FINAL_OP = "GT_FINAL_OP";
	private static final String GT_INICIAL_OP = "GT_INICIAL_OP";
	private static final String IMP_HORA_ENTRADA_OPERADOR = "IMP140";
	private static final String IMP_HORA_SAIDA_OPERADOR = "IMP141";
	private static final String IMP_ITENS_VENDIDOS = "IMP135";
	private static final String IMP_NUMERO_COLETA = "IMP130";
	private static final String IMP_QUANTIDADE_DESISTENCIA = "IMP133";
	private static final String IMP_QUANTIDADE_ERRO = "IMP131";
	private static final String IMP_TEMPO_OCIOSO = "IMP138";
	private static final String IMP_TEMPO_PAGAMENTO = "IMP137";
	private static final String IMP_TEMPO_PAUSA = "IMP139";
	private static final String IMP_TEMPO_TRABALHADO = "IMP136";
	private static final String IMP_VALOR_DESISTENCIA = "IMP134";
	private static final String IMP_VALOR_ERRO = "IMP132";

	/**
	 * Imprime o relatorio de fechamento X detalhado do operador corrente.
	 *
	 * @return 0 em caso de sucesso, 1 em erro no cabecalho, 2 nos demais erros.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
        CSIDebug.println("MicImpFechamentoXDetalhado :: INICIO");
		try{
			// The cast sits in its own try so that a component that is not a PDV is reported as
			// ERRO18 and returns 2 before any peripheral or database access; the result is kept in
			// the inherited pdv field.
			this.pdv = (PDV) componente;
		}catch(java.lang.ClassCastException cce){
			TransacaoErroDadoInvalido transacaoErroDadoInvalido = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroDadoInvalido, "ERRO18");
			return 2;
		}
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = (ControladorPerifericos)componente.getPerifericos();
		CADBancoTransacoes cadBanco = null;
		TotalOperador totalOperador = null;
		TransSaidaOperador trans;

		//Abre o banco de Transações do PDV
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// The transaction search is bracketed by begin and commit so the lookup runs inside a
			// database transaction; both catch blocks below roll it back before reporting ERRO13.
			cadBanco.beginTransaction(6);
			//Recupera a chave da transacao de saida do operador.
			ChaveTransacao chaveTrans = cmos.getChaveTransacao();
			//Recupera a transacao de saida do operador.
			trans = (TransSaidaOperador)componente.getConcentradorCadastros().getCadastroTransacoes().busca(chaveTrans);
			cadBanco.commitTransaction();

			totalOperador = trans.getTotalOperador();
		}catch(ExcecaoLocal excecaoLocald)
		{
			// The rollback has its own catch-all so a failing rollback cannot replace the original
			// error. This includes the NullPointerException raised when getCadastroBancoTransacoes
			// threw before cadBanco was assigned.
			try{ cadBanco.rollbackTransaction(); }catch(Exception ignore){}
			TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", excecaoLocald, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroBd, "ERRO13");
			return 2;
		}catch(ExcecaoNaoLocal excecaoNaoLocald)
		{
			try{ cadBanco.rollbackTransaction(); }catch(Exception ignore){}
			TransacaoErroBd transacaoErroBd = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", excecaoNaoLocald, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroBd, "ERRO13");
			return 2;
		}

		if (componente instanceof PDV)
		{
			PDV pdv = (PDV) componente;
			pdv.getPerifericos();
			GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
			ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

			ConjuntoString linhasPagtos = null;
			ConjuntoString linhasPagtosDetalhado = null;
			ConjuntoString linhasRecebimentos = null;
			ConjuntoString linhasSangriasReceb = null;
			ConjuntoString linhasQtdes = null;
			ConjuntoString linhasTotais = null;
			ConjuntoString linhasOutros = null;
			ConjuntoString linhasOutrasMoedas = null;

			//Gera todas as linhas do cupom de fechamento X
			try
			{
				// Every line set is built before anything is printed, so an error here returns 2
				// with nothing sent to the printer.
				linhasPagtos = recebimentosPorTipoOperacao(pdv,totalOperador.getTotaisOperacoes(),totalOperador.getFundoTroco());
				linhasPagtosDetalhado = recebimentosPorTipoOperacaoDetalhado(pdv, totalOperador.listaTotaisOperacoes());
				linhasOutrasMoedas = recebimentosOutrasMoedas(pdv,totalOperador.listaTotaisOperacoes());
				linhasRecebimentos = recebimentosPorForma(pdv,totalOperador.listaTotaisOperacoes());
				linhasSangriasReceb = sangriasPorForma(pdv,totalOperador.listaTotaisOperacoes(), totalOperador.listaTotaisSangrias(), totalOperador.getTotaisSangrias().tamanho());
				linhasQtdes = quantidades(pdv,totalOperador.listaTotaisOperacoes(), totalOperador.listaTotaisSangrias(), totalOperador.getTotaisSangrias().tamanho());
				CSIBigDecimal  totalCancelamento = recuperaTotalCancelamento(cmos);
				CSIBigDecimal  totalDesconto = (this.getTotalDescontoPlanos().add(this.recuperaTotalDesconto(cmos)));
				linhasTotais = totaisRelatorio(pdv, this.getTotalLiquido(), totalCancelamento, totalDesconto ,(this.getTotalLiquido().add(totalCancelamento).add(totalDesconto)));
				Data dataTransacao = trans.getData();
				Hora horaSaidaOperador = dataTransacao.getHora();
				// The exit time comes from the date of the recorded exit transaction, not the time
				// of printing. getNumeroSangrias is called with false.
				linhasOutros = outrosTotais(pdv, totalOperador.listaTotaisOperacoes(), totalOperador.listaTotaisSangrias(),trans.getTotalClientes(), getNumeroSangrias(componente, false),horaSaidaOperador);
			}catch(ExcecaoP2k excecaoP2kd)
			{
				// Uses the error transaction and message code held by the base class instead of
				// building one from the caught exception.
				componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
				return 2;
			}

			linhasPagtos.elementos();

			//Formata o numero da transacao (NSU), o codigo do operador e o do autorizador.
			int numTrans = cmos.getNumeroTransacao();
			String sNumTrans = null;
			try
			{
				// The transaction number is formatted through the internationalization parameters
				// with the mask "ZZZZZZ"; a formatting failure is reported as invalid data with
				// ERRO18.
				sNumTrans = inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");
			}catch(ExcecaoLocal excecaoLocald)
			{
				TransacaoErroDadoInvalido transacaoErroDadoInvalido = TransacaoErroDadoInvalido.getTransacao("Dado inválido", excecaoLocald,componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroDadoInvalido, "ERRO18");
				return 2;
			}

			String operador = cmos.getOperador().getCodigo();
			String autorizador;
			// If the current macro-operation state requires authorization, the authorizer comes
			// from the authorization stored in CMOS for this operation. Otherwise it is the one
			// recorded when the operator entered.
			if(componente.getEstadoMacroOperacao().isPrecisaAutorizar())
				autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
			else
				autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();

			String[] valores = {sNumTrans, operador, autorizador};
			// Builds the NSU/operator/authorizer line to the printer's maximum text width; it is
			// handed to imprimeListas and not printed at this point.
			String linha = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(),valores);

			//Imprime o cabecalho do txt
			try
			{
				// The title is centered within the printer's maximum line width and followed by a
				// blank line.
				String cabecalho=StringUtil.centraliza(MensagensPDV.getDescricao(TITULO),imp.getTamanhoMaximoLinhaTexto());
				imp.imprimeTexto(cabecalho);
				imp.imprimeTexto(" ");
				try
				{
					// A header failure is the only case that returns 1. By then the title and a
					// blank line have already been printed.
					this.imprimeCabecalho(componente);
				}catch(ExcecaoDadoInvalido excecaoDadoInvalide)
				{
					TransacaoErroDadoInvalido transacaoErroDadoInvalido = TransacaoErroDadoInvalido.getTransacao("Dado inválido", excecaoDadoInvalide, componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErroDadoInvalido, "ERRO18");
					return 1;
				}
				imp.imprimeTexto(" ");
				imp.imprimeTexto(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_NUMERO_COLETA),String.valueOf(cmos.getNumeroColeta())));
				// Prints the operator's change fund, formatted by the internationalization
				// parameters, under the label for key IMP03.
				imp.imprimeTexto(this.formataLinha(imp,MensagensPDV.getDescricao("IMP03"),inter.numeroToString(totalOperador.getFundoTroco())));

				//Imprime as listas de linhas do relatorio
				imprimeListas(pdv, linhasPagtos, linhasPagtosDetalhado, linhasRecebimentos, linhasSangriasReceb, linhasQtdes, linhasTotais, linhasOutros,linhasOutrasMoedas,linha);

			}catch(ExcecaoErroFiscal excecaoErroFiscald)
			{
				TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + excecaoErroFiscald.getCodigoErroFiscal(), excecaoErroFiscald, componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO_IMPRIME_TXT");
				return 2;
			}catch(ExcecaoNaoLocal excecaoNaoLocald)
			{
				TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", excecaoNaoLocald, componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO4");
				return 2;
			}

			try
			{
				// Runs only after the whole report has printed. A CMOS failure here returns 2 and
				// reports ERRO3 even though the report is already on paper.
				cmos.setSangriaCheques(true);
			}catch(ExcecaoNaoLocal excecaoNaoLocald)
			{
				TransacaoErroPerifericos transacaoErroPerifericos = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", excecaoNaoLocald, componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroPerifericos, "ERRO3");
				return 2;
			}
		}else
		{
			TransacaoErroDadoInvalido transacaoErroDadoInvalido = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[]{this.getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroDadoInvalido, "ERRO18");
			return 2;
		}
        // Reached only when the cast, the database read, the line building, the printing and the
        // CMOS update all succeeded.
        CSIDebug.println("MicImpFechamentoXDetalhado :: FIM");
		return 0;
	}

	/**
	 * Formata as linhas de outros totais do relatorio, incluindo erros, desistencias,
	 * grande total, itens vendidos, horarios e tempos por estado do operador.
	 *
	 * @param totaisOperacoesOperador lista de totais por tipo de operacao do operador
	 * @param totaisSangriaOperador lista de totais por tipo de sangria do operador
	 * @param qtdeSangrias quantidade de sangrias realizadas pelo operador
	 *
	 * @return linhas formatadas de outros totais do relatorio
	 */
	protected final ConjuntoString outrosTotais(PDV pdv, Enumeration totaisOperacoesOperador, Enumeration totaisSangriaOperador, int nroClientes, int qtdeSangrias, Hora horaSaidaOperador)
	{
		CSIDebug.println("MicImpFechamentoXDetalhado::outrosTotais()::INICIO");
		// Starts from the base class's outros lines and appends the detailed totals to that same
		// set.
		ConjuntoString linhas = this.outros(pdv,totaisOperacoesOperador,totaisSangriaOperador, nroClientes, qtdeSangrias);
		// The whole append sequence is inside a catch-all. Any failure logs EXCECAO2 and returns
		// the lines added so far, so the report can silently lack its final lines.
		try
		{
			GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
			ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
			GerenciadorImpressoraPDV imp = pdv.getPerifericos().getGerenciadorImpressora();

			int quantidadeErro = cmos.getQuantidadeErro();
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_QUANTIDADE_ERRO), Integer.toString(quantidadeErro)));
			CSIBigDecimal valorErro = cmos.getValorErro();
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_VALOR_ERRO), inter.numeroToString(valorErro)));
			int quantidadeDesistencia = cmos.getQuantidadeDesistencia();
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_QUANTIDADE_DESISTENCIA), Integer.toString(quantidadeDesistencia)));
			CSIBigDecimal valorDesistencia = cmos.getValorDesistencia();
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_VALOR_DESISTENCIA), inter.numeroToString(valorDesistencia)));
   			CSIBigDecimal GTInicial = cmos.getGTinicialOperador();
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(GT_INICIAL_OP), inter.numeroToString(GTInicial)));
   			CSIBigDecimal GTFinal = imp.getLeituraTotalizadoresGlobais().getGrandeTotal();
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(GT_FINAL_OP), inter.numeroToString(GTFinal)));

			// Separates the error, withdrawal and grand-total figures from the items sold, times
			// and durations below.
			linhas.inclui("------------------------------------");

			ConjuntoTotalOperador tot = null;
			TotalOperador tOperador = null;
			TotalOperacao tOperacao= null;
	    	int diferenciador = cmos.getDiferenciadorChave();

			// An ExcecaoLocal from the operator lookup, the operation lookup or the item count
			// drops only the items-sold line. The entry and exit times and the state durations are
			// still appended.
			try
	    	{
				tot = cmos.getConjuntoTotalOperador();
				tOperador = (com.fensaro.info.transacoes.operacional.TotalOperador) tot.buscaOtimizada(cmos.getOperador().getChave(),diferenciador);
	        	tOperacao = tOperador.buscaOtimizadaTotalOperacao("VENDA_CUPOM_FISCAL");
				CSIBigDecimal itensVendidos = cmos.getNumeroItensQuantidade();

   				linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_ITENS_VENDIDOS), Integer.toString(itensVendidos.intValue())));
			}
	    	catch(ExcecaoLocal excecaoLocald)
	    	{
				CSIDebug.println("MicImpFechamentoXDetalhado::outrosTotais()::EXCECAO1");
			}

			Hora horaEntradaOperador = cmos.getHoraEntradaOperador();
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_HORA_ENTRADA_OPERADOR), inter.horaToString(horaEntradaOperador)));
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_HORA_SAIDA_OPERADOR), inter.horaToString(horaSaidaOperador)));

			// The state-time table maps a state name to elapsed milliseconds. Each value is
			// fetched again by key inside the loop.
			Enumeration tempos = cmos.getTempoEstado().keys();
			CSIDebug.println("******* Tabela de estados");
			long tempoTrabalhado = 0, tempoPagamento = 0, tempoOcioso = 0, tempoPausa = 0;
			while (tempos.hasMoreElements()){
				String chave = (String)tempos.nextElement();
				// The value goes through String.valueOf and parseLong, so any stored object whose
				// text is an integer works. Non-numeric text throws NumberFormatException, which
				// the outer catch turns into a cut-short list.
				long milisegundos = Long.parseLong(String.valueOf(cmos.getTempoEstado().get(chave)));
				// Rounds milliseconds to the nearest second, half up: 1499 gives 1 and 1500 gives
				// 2.
				long segundos = (milisegundos + 500) / 1000;
				CSIDebug.println("* chave="+chave);
				CSIDebug.println("* elemento="+milisegundos);
				CSIDebug.println("* segundos="+segundos);

				// VENDA counts as worked time, PAUSA as pause and RECEBIMENTO as payment. Every
				// other key, including unknown ones, adds to idle time. Each setter gets the
				// running sum, so CMOS ends with the category total, and a category that has no
				// keys in the table is not written.
				if(chave.equals("VENDA"))
				{
					tempoTrabalhado += segundos;
					cmos.setTempoTrabalhado(tempoTrabalhado);
				}
				else if(chave.equals("PAUSA"))
				{
					tempoPausa += segundos;
					cmos.setTempoPausa(tempoPausa);
				}
				else if(chave.equals("RECEBIMENTO"))
				{
					tempoPagamento += segundos;
					cmos.setTempoPagamento(tempoPagamento);
				}
				else
				{
					tempoOcioso += segundos;
					cmos.setTempoOcioso(tempoOcioso);
				}
			}

			// The four durations are printed as whole seconds with no hour or minute formatting,
			// in the order worked, payment, idle, pause.
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_TEMPO_TRABALHADO), Long.toString(tempoTrabalhado)));
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_TEMPO_PAGAMENTO), Long.toString(tempoPagamento)));
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_TEMPO_OCIOSO), Long.toString(tempoOcioso)));
			linhas.inclui(this.formataLinha(imp,MensagensPDV.getDescricao(IMP_TEMPO_PAUSA), Long.toString(tempoPausa)));
		}catch (Exception ex)
		{
			CSIDebug.println("MicImpFechamentoXDetalhado::outrosTotais()::EXCECAO2");
		}
		CSIDebug.println("MicImpFechamentoXDetalhado::outrosTotais()::FIM");
		return linhas;
	}

}
