/*
 * Prints a totals reading for the point of sale on the fiscal printer. Operator totals are read
 * from the CMOS manager into a TotalDia, and inherited formatters turn them into line sets for
 * payments, receipts, withdrawals, quantities, loyalty and other data. The method then shows a
 * wait message on the operator display, calls iniciaCNF on the printer, and prints the title,
 * header, change fund and all line sets in that order. Each failure along the way is wrapped in an
 * error transaction, passed to the component's trataExcecaoMic, and ends processa with a nonzero
 * code; 0 is returned only when the whole report has been printed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalDia;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

/**
 * Operaçao Emissao Leitura Totais do PDV
 */
public class MicEmissaoLeituraTotaisPDV extends MicImpFechamento {
    /**
     * Message key for the report title, resolved through MensagensPDV.getDescricao and centred on
     * the printer line.
     */
    private static final String TITULO = "IMP21";
    /**
     * Message key for the wait text shown on the operator display before printing starts.
     */
    private static final String MENSAGEM_AGUARDE = "ENOP19";


    /**
     * Returns 0 on success, 2 when the first cast of the component to PDV fails, and 1 for every
     * other failure, each after reporting the error through the component.
     */
    public final int processa(Componente componente,
                              EventoTransicaoEstado evento,
                              ParametroMacroOperacao macroOperacao) {
        boolean utilizarSaldoCaixa = false;
        // The flag is true only when the parameter text equals "true", ignoring case; a null or
        // any other value leaves it false.
        String retorno = ParametrosGeraisPDV.getDescricao("UTILIZAR_SALDO_CAIXA");
        if (retorno != null && retorno.equalsIgnoreCase("true")){
            utilizarSaldoCaixa = true;
        }
        try {
            // The cast fills the inherited pdv field that the formatting helpers receive; if it
            // fails, the error is reported with ERRO18 and the method returns 2.
            pdv = (PDV) componente;
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                "ERRO18");
            return 2;
        }
        GerenciadorCMOS cmos = (GerenciadorCMOS)
                componente.getPerifericos().getCmos();
        // Zero is the default change fund until operator totals provide a value.
        CSIBigDecimal fundoTroco = CSIBigDecimal.getZero();
        ConjuntoTotalOperacao conjTotOperacoes = null;
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        TotalDia totalDia = new TotalDia();
        // The operator totals held in CMOS feed every total of the report; when they are null, the
        // else branch below runs instead.
        ConjuntoTotalOperador conjTOperador = cmos.getConjuntoTotalOperador();
        ConjuntoTotalRecebimento conjSangriaCCB = null;
        ConjuntoTotalRecebimento conjSangriaFinivest = null;
        
        // The dedicated withdrawal sets, the operation totals and the loyalty totals are read only
        // when operator totals exist.
        if (cmos.getConjuntoTotalOperador() != null) {
            conjSangriaCCB = conjTOperador.getTotalSangriasCCB();
            conjSangriaFinivest = conjTOperador.getTotalSangriasFinivest();
            conjTotOperacoes = conjTOperador.getTotalOperacoes();
            totalDia.setTotaisFidelizacao(conjTOperador.getTotalFidelizacoes());
        	try {
        		// The printer must answer this read of all taxation totals before the report goes
        		// on; an ExcecaoNaoLocal is reported as ERRO4 and returns 1.
        		imp.getLeituraTodosTotaisTributacao();
        	} catch (ExcecaoNaoLocal e) {
        		TransacaoErroPerifericos transacaoErro;
        		transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
        				componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
        				componente.getNumeroTransacao(),
        				componente.getConfiguracao().getNumeroComponente(),
        				componente.getConfiguracao().getCodigoLoja());
        		componente.trataExcecaoMic(transacaoErro,
        				"ERRO4");
        		return 1;
        	}
            
            totalDia.setTotaisOperacoes(conjTotOperacoes);
            totalDia.setTotaisSangria(conjTOperador.getTotalSangrias());
            // The change fund printed on the IMP03 line comes from the operator totals.
            fundoTroco = cmos.getConjuntoTotalOperador().getTotalFundoTroco();
        } else {
            //Todos os conjuntos totais operador sao nulos.
            totalDia.setTotaisFidelizacao(null);
            // Without operator totals, every TotalDia set is cleared to null and the change fund
            // stays zero.
            totalDia.setTotaisImposto(null);
            totalDia.setTotaisOperacoes(null);
            totalDia.setTotaisSangria(null);
            totalDia.setTotaisVendedorDia(null);

            fundoTroco = CSIBigDecimal.getZero();
        }
        // The line sets start as null and are filled inside the following try block, before any
        // printing.
        ConjuntoString linhasPagtos = null;
        ConjuntoString linhasPagtosDetalhado = null;
        ConjuntoString linhasOutrasMoedas = null;
        ConjuntoString linhasRecebimentos = null;
        ConjuntoString linhasSangriasReceb = null;
        ConjuntoString linhasSangriasRecebCCB = null;
        ConjuntoString linhasSangriasRecebFinivest = null;
        ConjuntoString linhasQtdes = null;
        ConjuntoString linhasFidelizacao = null;
        ConjuntoString linhasOutros = null;
        try {
            // The cast is repeated here; a failure at this point is reported with ERRO4 and
            // returns 1, not 2.
            pdv = (PDV) componente;
        } catch (ClassCastException e1) {
            TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 1;
        }
        try {
            // Payments by operation type are built from the operation totals, the change fund and
            // the saldo-caixa flag, with false as the fourth argument.
            linhasPagtos = recebimentosPorTipoOperacao(pdv,
                totalDia.getTotaisOperacoes(),
                conjTOperador.getTotalFundoTroco(),
            		false, utilizarSaldoCaixa);
            // The detailed payments, other currencies and receipts by form each take the element
            // array of the same operation totals.
            linhasPagtosDetalhado =
                recebimentosPorTipoOperacaoDetalhado(pdv,
                    totalDia.getTotaisOperacoes().elementos());
            linhasOutrasMoedas = recebimentosOutrasMoedas(pdv,
                totalDia.getTotaisOperacoes().elementos());
            linhasRecebimentos = recebimentosPorForma(pdv,
                totalDia.getTotaisOperacoes().elementos());
            // General withdrawals by form combine the operation elements with the withdrawal
            // elements and their count.
            linhasSangriasReceb =
                sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(),
                    totalDia.getTotaisSangria().elementos(),
                    totalDia.getTotaisSangria().tamanho());
            // Each dedicated withdrawal set is formatted with its own constant only when it
            // exists. Otherwise an empty ConjuntoString is used, so imprimeListas receives a set
            // for this slot on both branches.
            if (conjSangriaCCB != null) {
            	linhasSangriasRecebCCB =
            		sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(),
            				conjSangriaCCB.elementos(),
            				conjSangriaCCB.tamanho(),
            				false,
            				SANGRIA_CCB,
            				false);
            	} else {
            		linhasSangriasRecebCCB = new ConjuntoString();
            }
            if (conjSangriaFinivest != null) {
            	linhasSangriasRecebFinivest =
            		sangriasPorForma(pdv, totalDia.getTotaisOperacoes().elementos(),
            				conjSangriaFinivest.elementos(),
            				conjSangriaFinivest.tamanho(),
            				false,
            				SANGRIA_FINIVEST,
            				false);
            } else {
            		linhasSangriasRecebFinivest = new ConjuntoString();
            }
            // Quantity lines are built from the operation elements together with the withdrawal
            // elements and their count.
            linhasQtdes = quantidades(pdv,
                totalDia.getTotaisOperacoes().elementos(),
                totalDia.getTotaisSangria().elementos(),
                totalDia.getTotaisSangria().tamanho());
            linhasFidelizacao = fidelizacao(pdv,
                totalDia.getTotaisFidelizacao().elementos(),
                totalDia.getTotaisFidelizacao().tamanho());
            // The other-data lines also need the day's client count, derived from the operation
            // totals, and the number of withdrawals obtained from the component.
            linhasOutros = outros(pdv,
                totalDia.getTotaisOperacoes().elementos(),
                totalDia.getTotaisSangria().elementos(),
                getNumeroTotalClientesDia(totalDia.getTotaisOperacoes()),
                getNumeroSangrias(componente, true));
        } catch (ExcecaoNaoLocal enl) {
            // An ExcecaoNaoLocal from any of the line builders is reported through the inherited
            // generic transaction and message code, with no line set printed.
            componente.trataExcecaoMic(transacaoErroGenerico,
                codigoMensagemGenerico);
            return 1;
        }

    try {
            // The operator display is cleared and shows the wait message before the printer is
            // touched; a display failure is reported as ERRO2 and returns 1.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(
                    MENSAGEM_AGUARDE), "");
    } catch (ExcecaoNaoLocal e2) {
      TransacaoErroPerifericos transacaoErro;
            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e2,
              componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
              componente.getNumeroTransacao(),
              componente.getConfiguracao().getNumeroComponente(),
              componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro,
          "ERRO2");
      return 1;
    }

    linhasPagtos.elementos();

        try {
            // The printer is started with iniciaCNF before any text is printed. An
            // ExcecaoErroFiscal is reported with its fiscal code and then shown through
            // trataErroFiscal with ERRO_INICIO_CNF. A display failure during that step is reported
            // as ERRO2, and both routes return 1.
            imp.iniciaCNF();
        } catch (ExcecaoErroFiscal e) {
            TransacaoErroPerifericos transacaoErro;
            transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro Fiscal " + e.getCodigoErroFiscal(), e,
                    componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            try {
                control.trataErroFiscal(MensagensPDV.getDescricao(
                "ERRO_INICIO_CNF"));
	    } catch (ExcecaoNaoLocal enl) {
	      transacaoErro = TransacaoErroPerifericos.getTransacao(
	              "Erro ocorrido no Display", enl,
	        componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
	        componente.getNumeroTransacao(),
	        componente.getConfiguracao().getNumeroComponente(),
	        componente.getConfiguracao().getCodigoLoja());
	      componente.trataExcecaoMic(transacaoErro,
	        "ERRO2");
	    }
            return 1;
        } catch (ExcecaoNaoLocal e) {
            // A non-fiscal printer failure while starting is reported as ERRO4 and returns 1.
            TransacaoErroPerifericos transacaoErro;
            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
                    componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                "ERRO4");
            return 1;
        }

        ParametrosInternacionalizacao inter =
            pdv.getConfiguracao().getParametroInternacionalizacao();
        // The transaction number printed on the report is taken from CMOS, not from the component.
        int numTrans = cmos.getNumeroTransacao();

        String sNumTrans = null;

        try {
            // The number is formatted with the "ZZZZZZ" mask through the configured
            // internationalization parameters; an ExcecaoLocal here is reported as ERRO18 and
            // returns 1.
            sNumTrans = inter.numeroToString(Integer.toString(numTrans),
                    "ZZZZZZ");
        } catch (ExcecaoLocal e4) {
            TransacaoErroDadoInvalido transacaoErro;
            transacaoErro =
                    TransacaoErroDadoInvalido.getTransacao("Dado inválido", e4,
                componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(),
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                "ERRO18");
            return 1;
        }

        String operador = cmos.getOperador().getCodigo();
        String autorizador;

        // When the macro-operation state requires authorisation, the authoriser comes from the
        // current user authorisation. Otherwise it comes from the authorisation recorded at
        // operator entry.
        if (componente.getEstadoMacroOperacao().isPrecisaAutorizar()) {
            autorizador = cmos.getAutorizacaoUsuario().getAutorizador()
                .getChaveString();
        } else {
            autorizador = cmos.getAutorizacaoUsuarioEntradaOperador()
                .getAutorizador().getChaveString();
        }

        // The order transaction number, operator, authoriser matches the formatter name, and the
        // line is sized to the printer's maximum text width.
        String[] valores = { sNumTrans, operador, autorizador };
        String linha = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto(),
                valores);
        try {
            // The title is centred within the printer's maximum line width and followed by a blank
            // line.
            imp.imprimeTexto(StringUtil.centraliza(MensagensPDV.getDescricao(
                    TITULO), imp.getTamanhoMaximoLinhaTexto()));
            imp.imprimeTexto(" ");
            try {
                // A header failure with ExcecaoDadoInvalido is caught separately, reported as
                // ERRO18, and returns 1 before any totals are printed.
                imprimeCabecalho(componente);
            } catch (ExcecaoDadoInvalido e12) {
                TransacaoErroDadoInvalido transacaoErro;
                transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e12,
                        componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,
                    "ERRO18");
                return 1;
            }

            imp.imprimeTexto(" ");


            // The change fund line pairs the IMP03 label with the fund formatted through the
            // internationalization parameters, so it shows zero when no operator totals exist.
            imp.imprimeTexto(formataLinha(imp,
                    MensagensPDV.getDescricao("IMP03"),
                    inter.numeroToString(fundoTroco)));

            // All line sets are printed by the inherited imprimeListas, with the transaction,
            // operator and authoriser line passed last.
            imprimeListas(componente, linhasPagtos, linhasPagtosDetalhado,
                linhasRecebimentos, linhasSangriasReceb, linhasSangriasRecebCCB, 
                linhasSangriasRecebFinivest, linhasQtdes, linhasFidelizacao, linhasOutros,
                linhasOutrasMoedas, linha);
        } catch (ExcecaoErroFiscal e) {
        	// A fiscal error during printing is reported with its fiscal code and ERRO4, then
        	// shown through trataErroFiscal with ERRO_IMPRIME_TXT. A display or keyboard failure
        	// there is reported as ERRO9, and the method returns 1.
        	TransacaoErroPerifericos transacaoErro;
        	transacaoErro = TransacaoErroPerifericos.getTransacao(
        			"Erro Fiscal " + e.getCodigoErroFiscal(), e,
            		componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
        			componente.getNumeroTransacao(),
        			componente.getConfiguracao().getNumeroComponente(),
        			componente.getConfiguracao().getCodigoLoja());
        	componente.trataExcecaoMic(transacaoErro,
        			"ERRO4");
            try {
                control.trataErroFiscal(MensagensPDV.getDescricao(
                "ERRO_IMPRIME_TXT"));
	    } catch (ExcecaoNaoLocal enl) {
	      transacaoErro = TransacaoErroPerifericos.getTransacao(
	              "Erro ocorrido no Display ou Teclado", enl,
	        componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
	        componente.getNumeroTransacao(),
	        componente.getConfiguracao().getNumeroComponente(),
	        componente.getConfiguracao().getCodigoLoja());
	      componente.trataExcecaoMic(transacaoErro,
	        "ERRO9");
	    }
            return 1;
        } catch (ExcecaoNaoLocal e) {
            // Any other printer failure while printing is reported as ERRO4 and returns 1.
            TransacaoErroPerifericos transacaoErro;
            transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e,
                    componente.getEstadoMacroOperacao(), new String[] {getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,
                "ERRO4");
            return 1;
        }

        // Reached only after the title, header, change fund and every list have printed without an
        // exception.
        return 0;
    }
}
