/*
 * Prints payment receipts on the PDV. processa reads the payment records held by the CMOS manager,
 * sorts them with Comparador and loads layout "3004" into the layout field through recuperaLayout.
 * Then, for each record that has a CTF response, it fills the dictionary through preencheLayout
 * and prints with the inherited imprimeLayout. preencheLayout runs the inherited general and
 * client field updates, then atualizaCamposPagamento, which writes only the fields the layout
 * contains. The layout field is the state these steps share, so recuperaLayout must run before the
 * layout's components are read. Errors go to trataExcecaoMic; code 1 marks registry failures and
 * code 2 marks field, printer or cast failures.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransPagamento;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtrato;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;

public class MicImpComprovantesPagamentos extends MicImpComprovantes {

    /**
     * Dictionary field names; each is also the key looked up among the layout components before
     * that field is written.
     */
    private static final String NUM_DOCUMENTO = "NUM_DOCUMENTO";

    private static final String DT_VENCIMENTO = "DT_VENCIMENTO";

    private static final String VR_DEBITO = "VR_DEBITO";

    private static final String VR_ENCARGO = "VR_ENCARGO";

    private static final String CR_JUROS = "CR_JUROS";

    private static final String CR_HAVER = "CR_HAVER";

    private static final String VR_PAGO = "VR_PAGO";

    private static final String VR_SALDO = "VR_SALDO";

    private static final String SINAL = "SINAL";

    private static final String NSU = "NSU";

    private static final String NSU_CTF = "VR_NSU_CTF";

    private static final String APROV = "APROV";

    private static final String TITULO = "NUM_DOCUMENTO";

    private static final String NUM_LOJA = "NUM_LOJA";

    private static final String NUM_PDV = "NUM_PDV";

    /**
     * Key whose AcumuladoresNaoFiscais description processa passes unchanged to every
     * imprimeLayout call.
     */
    private static final String COMPROVANTES = "ANF03";

    /**
     * Written by recuperaLayout and read by processa. It lives on the instance, so a lookup that
     * finds nothing leaves whatever an earlier call stored, or null.
     */
    private Layout layout = null;

    /**
     * Error code given to trataExcecaoMic when layout "3004" is not in the layout registry.
     */
    private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";

    /**
	 * Nome do cliente
	 */
    private static final String NOME_CLIENTE = "NOME_CLIENTE";

    /**
	 * CPF/CNPJ do cliente
	 */
    private static final String NUM_CPFCGC = "NUM_CPFCGC";

    /**
	 * Metodo para preencher os campos do dicionario do layout de impressao com valor dos campos do pagamento
	 * 
	 * @param comps -
	 *            conjunto dos componentes do template passado no dicionario
	 * @param dic -
	 *            dicionario de campos
	 * @param conf -
	 *            configuracao do componente
	 * @param inter -
	 *            parametros de internacionalizacao a serem utilizados
	 * @param pagamento -
	 *            item de pagamento atual sendo realizado
	 * @throws ExcecaoCampoNaoEncontrado -
	 *             erro para campo nao encontrado do dicionario
	 * @throws ExcecaoNaoLocal -
	 *             erro padrao para nao local
	 */
    public final void atualizaCamposPagamento(ConjuntoComponentesLayout comps, Dicionario dic, ConfComponente conf, ParametrosInternacionalizacao inter,
            InformacoesPagamentoExtrato pagamento) throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal {
        // The cast runs before the comps null check, so the CTF transaction parameter must be a
        // ParamsTransPagamento even when no layout components are given.
        ParamsTransPagamento paramsPagamento = (ParamsTransPagamento) pagamento.getParametroTransacaoCTF();
        CSIDebug.println("***** atualizaCamposPagamento:: atualizaCamposPagamento -> INICIO"); //$NON-NLS-1$

        // With null comps no field is written and dic is left as it was.
        if (comps != null) {
            // Each block calls getCampo only when the layout has a component with that key, so
            // fields the template does not print are never looked up.
            if (comps.consulta(new ChaveString(NOME_CLIENTE))) {
                String nome = paramsPagamento.getNomeCliente();
                // Names longer than 30 characters are cut to their first 29: a 35-character name
                // prints as 29 characters, while a name of exactly 30 is kept whole.
                if (nome != null && nome.length() > 30) {
                    nome = nome.substring(0, 29);
                }
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_CLIENTE)).setValorAtual(nome);
            }

            if (comps.consulta(new ChaveString(NUM_CPFCGC))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CPFCGC)).setValorAtual(paramsPagamento.getCpfCgc());
            }
            if (comps.consulta(new ChaveString(NUM_DOCUMENTO))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_DOCUMENTO)).setValorAtual(paramsPagamento.getNumerotTitulo());
            }

            // The due date is formatted by the internationalization parameters passed in, not by
            // the component configuration.
            if (comps.consulta(new ChaveString(DT_VENCIMENTO))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(DT_VENCIMENTO)).setValorAtual(inter.dataToString(pagamento.getDataVencimento()));
            }

            // Debit is the payment value minus the fee: 100.00 with a 2.50 fee shows 97.50. It is
            // formatted by numeroToString and then passed to completaLinha with width 14 and a
            // space filler, like every amount below.
            if (comps.consulta(new ChaveString(VR_DEBITO))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_DEBITO)).setValorAtual(completaLinha(
                        inter.numeroToString(pagamento.getValorPagamento().subtract(pagamento.getValorTarifa())), 14, " ")); //$NON-NLS-1$
            }

            // The fee alone, so for the same payment VR_DEBITO plus VR_ENCARGO gives the payment
            // value.
            if (comps.consulta(new ChaveString(VR_ENCARGO))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_ENCARGO)).setValorAtual(
                        completaLinha(inter.numeroToString(pagamento.getValorTarifa()), 14, " ")); //$NON-NLS-1$
            }
            // The discount and the two *_FUTURO credit fields use inline keys instead of
            // constants; their values come from the transaction parameters.
            if (comps.consulta(new ChaveString("VR_DESCONTO"))) { //$NON-NLS-1$
                ((CampoCompleto) dic.getConjuntoCampos().getCampo("VR_DESCONTO")).setValorAtual(completaLinha(inter.numeroToString(paramsPagamento.getDescontoEncargos()), 14, " ")); //$NON-NLS-1$
            }
            if (comps.consulta(new ChaveString(CR_JUROS))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(CR_JUROS)).setValorAtual(
                        completaLinha(inter.numeroToString(paramsPagamento.getCreditoJurosUtilizado()), 14, " ")); //$NON-NLS-1$
            }
            if (comps.consulta(new ChaveString(CR_HAVER))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(CR_HAVER)).setValorAtual(
                        completaLinha(inter.numeroToString(paramsPagamento.getCreditoHaverUtilizado()), 14, " ")); //$NON-NLS-1$
            }
            // Amount paid and remaining balance come from the CTF transaction parameters, not from
            // the payment record's getValorPagamento.
            if (comps.consulta(new ChaveString(VR_PAGO))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_PAGO)).setValorAtual(
                        completaLinha(inter.numeroToString(paramsPagamento.getValor()), 14, " ")); //$NON-NLS-1$
            }
            if (comps.consulta(new ChaveString(VR_SALDO))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_SALDO)).setValorAtual(
                        completaLinha(inter.numeroToString(paramsPagamento.getSaldoRestanteTitulo()), 14, " ")); //$NON-NLS-1$
            }
            if (comps.consulta(new ChaveString("CR_JUROS_FUTURO"))) { //$NON-NLS-1$
                ((CampoCompleto) dic.getConjuntoCampos().getCampo("CR_JUROS_FUTURO")).setValorAtual(completaLinha(inter.numeroToString(paramsPagamento.getCreditoJurosGerado()), 14, " ")); //$NON-NLS-1$
            }
            if (comps.consulta(new ChaveString("CR_HAVER_FUTURO"))) { //$NON-NLS-1$
                ((CampoCompleto) dic.getConjuntoCampos().getCampo("CR_HAVER_FUTURO")).setValorAtual(completaLinha(inter.numeroToString(paramsPagamento.getCreditoHaverGerado()), 14, " ")); //$NON-NLS-1$
            }
            // These three fields read getRespostaCTF() without a null check; processa reaches this
            // method only for payments whose response is non-null.
            if (comps.consulta(new ChaveString(NSU))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(NSU)).setValorAtual(pagamento.getRespostaCTF().getNsuAutorizadora());
            }
            if (comps.consulta(new ChaveString(NSU_CTF))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(NSU_CTF)).setValorAtual(pagamento.getRespostaCTF().getNsuCTF());
            }
            if (comps.consulta(new ChaveString(APROV))) {
                ((CampoCompleto) dic.getConjuntoCampos().getCampo(APROV)).setValorAtual(pagamento.getRespostaCTF().getCodigoAprovacao());
            }
        }
        CSIDebug.println("***** atualizaCamposPagamento :: atualizaCamposPagamento -> FIM"); //$NON-NLS-1$
    }

    /**
	 * 
	 * @param componente -
	 *            componente
	 * @param imp -
	 *            impressora configurada
	 * @param comps -
	 *            Componentes do layout
	 * @param dic -
	 *            dicionario de dados
	 * @param pagamento -
	 *            pagamento atual
	 * @return resposta
	 */
    public final int preencheLayout(Componente componente, GerenciadorImpressoraPDV imp, ConjuntoComponentesLayout comps, Dicionario dic,
            InformacoesPagamentoExtrato pagamento) {

        // The updates run in a fixed order, general, then client, then payment, all into the same
        // dictionary; an exception skips the later updates.
        try {
            this.atualizaCamposGerais(comps, dic, imp, componente.getDataAtual(), componente.getConfiguracao());
            // The CMOS peripheral is cast to GerenciadorCMOS, just as processa does.
            this.atualizaCamposCliente(comps, dic, (GerenciadorCMOS) componente.getPerifericos().getCmos(), componente.getConfiguracao()
                    .getParametroInternacionalizacao());
            this.atualizaCamposPagamento(comps, dic, componente.getConfiguracao(), componente.getConfiguracao().getParametroInternacionalizacao(),
                    pagamento);
        } catch (ExcecaoCampoNaoEncontrado e) {
            // A missing dictionary field is reported as invalid data under ERRO18, and the
            // returned 2 makes processa stop.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicion\u00e1rio n\u00e3o encontrado", e, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        } catch (ExcecaoNaoLocal e) {
            // Any other non-local failure from the three updates is reported as a printer error
            // under ERRO4.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente
                    .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                    .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 2;
        }

        // 0 means all three updates finished.
        return 0;
    }

    /** Processa a microoperacao para a macrooperacao corrente
	 * @param componente o componente onde as microoperacoes sao executadas
	 * @param evento o evento a que esta microoperacao e' relacionada
	 * @param parametro o parametro a ser executado/processado
	 * @return int o codigo da resposta da microoperacao
	 * @throws ExcecaoNaoLocal caso ocorra um erro nao local
	 */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametro) throws ExcecaoNaoLocal {
        // Only a PDV supplies the dictionary used for the receipt; any other component goes to the
        // else branch.
        if (componente instanceof PDV) {
            PDV pdv = (PDV) componente;
            GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            ConjuntoInformacoesPagamento pagamentos = cmos.getInformacoesPagamento();
            ControladorPerifericos control = componente.getPerifericos();
            GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
            Dicionario dic = pdv.getDicionario();
            ConjuntoComponentesLayout comps = null;
            InformacoesPagamentoExtrato pagamento = null;
            // forma and comprovantes are descriptions looked up by key and passed unchanged to
            // imprimeLayout for every payment.
            String forma = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
            int result = 0;
            boolean ultimo = false;
            String comprovantes = AcumuladoresNaoFiscais.getDescricao(COMPROVANTES);
            int quantidade = pagamentos.tamanho();

            // Ordena os pagamentos por data e prioriza por valor.
            Object[] pagamentosArray = (Object[]) Procedimentos.toArray(pagamentos.elementos(), quantidade);
            Arrays.sort(pagamentosArray, new Comparador());

            // With no payments no layout is loaded, nothing is printed and processa returns 0.
            if (pagamentosArray.length > 0) {
                // recuperaLayout reports its own errors through trataExcecaoMic and stores the
                // layout in the field read on the next line.
                result = this.recuperaLayout(componente);
                comps = layout.getComponentes();
                pagamentos.elementos();
                int contador = 0;

                // contador is incremented before the checks, so contador == quantidade marks the
                // last sorted entry.
                while (contador < quantidade) {
                    pagamento = (InformacoesPagamentoExtrato) pagamentosArray[contador];
                    contador++;
                    // Payments without a CTF response are skipped: nothing is filled or printed
                    // for them.
                    if (pagamento.getRespostaCTF() != null) {
                        // ultimo becomes true only on the last sorted entry, and only if
                        // ehUltimo(cmos) also holds. With three payments it can be set only when
                        // contador is 3; if that entry has no CTF response, no print call gets
                        // true.
                        if (contador == quantidade && this.ehUltimo(cmos)) {
                            ultimo = true;
                        }
                        // A non-zero result has already been reported inside preencheLayout, so
                        // processing stops before this payment or any later one is printed.
                        if ((result = this.preencheLayout(componente, imp, comps, dic, pagamento)) != 0) {
                            return 0;
                        }
                        // Prints the filled layout with this payment's transaction value. A
                        // failure ends the loop, so later payments are not printed.
                        if ((result = this.imprimeLayout(componente, cmos, imp, this.layout, pagamento.getParametroTransacaoCTF().getValor(), dic,
                                forma, comprovantes, true, ultimo)) != 0) {
                            return 0;
                        }
                    }
                }
            }

        } else {
            // A component that is not a PDV is reported as an invalid cast under ERRO18 and gets
            // code 2.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                    new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente
                            .getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        return 0;
    }

    /** Recupera o layout a ser utilizado na impressao
	 * @param componente o componente onde as transacoes de acesso ao cadastro devem ser executadas
	 * @return codigo da resposta
	 */
    private final int recuperaLayout(Componente componente) {
        CSIDebug.println("MicImpComprovantesPagamento:: recuperaLayout - INICIO"); //$NON-NLS-1$
        ChaveString chaveLayout = null;
        CADBancoProdutos cadLayout;

        // If the product database registry cannot be obtained, the error is reported under ERRO12
        // with code 1 before any transaction starts, so there is nothing to roll back.
        try {
            cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
        } catch (ExcecaoLocal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }

        try {

            // The lookup runs inside a transaction on the product database registry, and every
            // path below either commits it or rolls it back.
            cadLayout.beginTransaction(6);
            // Fixed key of the receipt layout, the same for every payment.
            chaveLayout = new ChaveString("3004");

            try {
                // On success the new layout replaces the field's previous value.
                layout = componente.getConcentradorCadastros().getCadastroLayout().busca(chaveLayout);
            } catch (ExcecaoCADFatal e) {
                // Rollback failures are ignored so that the original lookup error is still
                // reported.
                try {
                    cadLayout.rollbackTransaction();
                } catch (ExcecaoLocal g) {

                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente
                        .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return 1;
            } catch (ExcecaoObjetoInexistente e) {
                try {
                    cadLayout.rollbackTransaction();
                } catch (ExcecaoLocal g) {

                }
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", e, componente
                        .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                        .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
            }

            // A failing commit is handled by the outer catch blocks below.
            cadLayout.commitTransaction();
        } catch (ExcecaoLocal e) {
            try {
                cadLayout.rollbackTransaction();
            } catch (ExcecaoLocal g) {

            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        } catch (ExcecaoNaoLocal e) {
            try {
                cadLayout.rollbackTransaction();
            } catch (ExcecaoLocal g) {

            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }
        CSIDebug.println("MicImpComprovantesPagamento:: recuperaLayout - FIM"); //$NON-NLS-1$
        // 0 means the transaction was committed, whether or not the layout was found.
        return 0;
    }

    /**
	 * 
	 * Classe utilizada para comparar pagamentos.
	 */
    protected class Comparador implements Comparator {

        /**
		 * Ordena por data de vencimento decrescente e, em caso de empate, por valor crescente.
		 * 
		 * @param t1 -
		 *            primeiro objeto a ser comparado
		 * @param t2 -
		 *            segundo objeto a ser comparado
		 * @return -1, 0 ou 1, indicando em que situacao t1 e t2 se encontram
		 */
        public int compare(Object t1, Object t2) {
            Data d1 = ((InformacoesPagamento) t1).getDataVencimento();
            Data d2 = ((InformacoesPagamento) t2).getDataVencimento();

            // Dates are compared without their time part, and the payment that falls due later
            // sorts first: t1 due on the 20th against t2 due on the 10th gives -1.
            if (d2.antesSemHora(d1)) {
                return -1;
            } else if (d2.depoisSemHora(d1)) {
                return 1;
            }

            // Reached only when both due dates fall on the same day.
            CSIBigDecimal v1 = ((InformacoesPagamento) t1).getValorPagamento();
            CSIBigDecimal v2 = ((InformacoesPagamento) t2).getValorPagamento();

            // On the same day the smaller value goes first: values 50 and 80 give -1 for (50, 80)
            // and 1 for (80, 50).
            if (v2.greater(v1)) {
                return -1;
            } else if (v2.lesser(v1)) {
                return 1;
            }
            // Same day and equal value; Arrays.sort on an object array is stable, so such payments
            // keep their order from the array.
            return 0;
        }

        /**
		 * Compara pagamentos
		 * 
		 * @param t2 -
		 *            objeto com o pagamento atual
		 * @return indica se os objetos sao iguais
		 */
        public boolean equals(InformacoesPagamento t2) {
            return super.equals(t2);
        }
    }
}
