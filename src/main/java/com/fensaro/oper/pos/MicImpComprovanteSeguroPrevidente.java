/*
 * Prints two copies of a non-fiscal receipt on the point-of-sale printer, built from message
 * texts, client data and payment data. processa first gets the CMOS manager and the printer from
 * the component's peripheral controller. It checks that the accumulator described by ANF02 is one
 * the CMOS reports as valid, then writes two prompts to the operator display. Next it reads the
 * client and the document number stored as apolice from the payment set, the card and tax id from
 * the credit client data, and the NSU, operator and authorization for the transaction. It fills
 * two 28-line arrays and sends each through its own open, print and finalize cycle. Failures go to
 * the component's trataExcecaoMic and return 2, while success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.identificacoes.PessoaFisica;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Iterator;

/**
 * The int returned by processa is 0 once both copies are printed, and 2 on every failure path that
 * ends the step early.
 */
public class MicImpComprovanteSeguroPrevidente extends MicroOperacao {
    /**
     * Reset from the component configuration at the start of every processa call, so it holds the
     * configuration of the last component processed.
     */
    protected ParametrosInternacionalizacao inter;

    // Imprime as duas vias do comprovante do seguro previdente.
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        CSIDebug.println("MicImprimeCupomResgatePedido::processa - INICIO");

        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
        ConfComponente conf = componente.getConfiguracao();
        this.inter = conf.getParametroInternacionalizacao();

        // pega do controlador de perifericos o objeto de cmos
        try {
            // The controller returns the CMOS typed more generally, so it is cast here. A failed
            // cast is reported with code ERRO18 and ends the step before the display or printer is
            // touched.
            cmos = (GerenciadorCMOS) control.getCmos();
            imp = control.getGerenciadorImpressora();
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
                                                                                             new ExcecaoObjetoInvalido(),
                                                                                             componente.getEstadoMacroOperacao(),
                                                                                             new String[] { getClass().getName() },
                                                                                             componente.getNumeroTransacao(),
                                                                                             componente.getConfiguracao().getNumeroComponente(),
                                                                                             componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        // Adicao dos Acumuladores nao fiscais
        String ANF = AcumuladoresNaoFiscais.getDescricao("ANF02");

        // These are the accumulator descriptions the CMOS accepts. validaANF looks for the ANF02
        // description among them.
        String[] anfs = ((GerenciadorCMOS) cmos).getAcumuladoresValidos();

        // If the accumulator is not in the list, the step reports a business-rule error without a
        // specific code and returns 2 before any display or printer output.
        if (!this.validaANF(ANF, anfs)) {
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",
                                                                         new ExcecaoDadoInvalido(),
                                                                         componente.getEstadoMacroOperacao(),
                                                                         new String[] { getClass().getName() },
                                                                         componente.getNumeroTransacao(),
                                                                         componente.getConfiguracao().getNumeroComponente(),
                                                                         componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
        }

        // This payment-form description is passed to every abreComprovante and
        // imprimeLinhasComprovante call below.
        String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");

        try {
            // Clears the operator display, then writes one message on row 0 and another on row 1.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259"), "", 0, 0);
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 1, 0);
        } catch (ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                                                                             ex,
                                                                                             componente.getEstadoMacroOperacao(),
                                                                                             new String[] { getClass().getName() },
                                                                                             getNumeroTransacao(componente),
                                                                                             componente.getConfiguracao().getNumeroComponente(),
                                                                                             componente.getConfiguracao().getCodigoLoja());
            // A display or keyboard failure is reported with code ERRO9 but does not return, so
            // the receipt is still built and printed.
            componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
        }

        try {
            // The width is two columns narrower than the printer line. It is used only to centre
            // the header and footer titles.
            int tam = imp.getTamanhoMaximoLinhaTexto() - 2;
            // This client with an empty natural person is kept when no payment of type 27 is
            // found.
            Cliente cliente = new Cliente(new PessoaFisica());

            DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();

            // busca as informacoes de pagamento
            ConjuntoInformacoesPagamento informacoesPagamento = cmos.getInformacoesPagamento();

            // coleta os dados do cliente e da apolice
            String apolice = "";

            // Takes the first payment whose type is 27 and uses its client and document number.
            // Any later match is ignored, and with no match apolice stays empty.
            for (Iterator iter = informacoesPagamento.collection().iterator(); iter.hasNext();) {
                InformacoesPagamentoExtensivel element = (InformacoesPagamentoExtensivel) iter.next();

                if (element.getTipoPagamento() == 27) {
                    cliente = element.getCliente();
                    apolice = element.getNumeroDoc();
                    break;
                }
            }

            ChaveTransacao chaveTrans = cmos.getChaveTransacao();
            // Stays 0 when the CMOS has no transaction key, and 0 is then what getNsuOperAut
            // receives.
            int numeroTrans = 0;

            if (chaveTrans != null) {
                numeroTrans = chaveTrans.getNumero();
            }

            // Element 0 is used as the NSU, element 1 as the operator and element 2 as the
            // authorization, each given its label below.
            String[] linhaNsuOperAut = ((PDV) componente).getNsuOperAut(numeroTrans);

            String nsu = "NSU: " + linhaNsuOperAut[0];
            String oper = "OPER: " + linhaNsuOperAut[1];
            String aut = "AUT: " + linhaNsuOperAut[2];
            String linha = "";
            // Widths of 12, 14 and 10 put the three labelled fields on one 36-column line, used
            // only when the printer is not in emulated fiscal mode.
            linha += StringUtil.completaString(nsu, 12, ' ', 4);
            linha += StringUtil.completaString(oper, 14, ' ', 4);
            linha += StringUtil.completaString(aut, 10, ' ', 4);

            // Each copy has exactly 28 rows, indexes 0 to 27, and every index is assigned before
            // printing.
            String[] linhas = new String[28];
            String[] linhas1 = new String[28];
            String nomeCliente = cliente.getNome();
            // Caps the name at 24 characters, so a 30-character name keeps its first 24. A leading
            // space and padding to 25 then keep the name field the same width for short and long
            // names.
            nomeCliente = nomeCliente.substring(0, Math.min(24, nomeCliente.length()));
            nomeCliente = " " + StringUtil.completaString(nomeCliente, 25, ' ', 4);

            // gera impressao
            linhas[0] = "";
            linhas[1] = "";
            linhas[2] = StringUtil.centraliza(MensagensPDV.getDescricao("LINHA_1_CUPOM_SEGURO_PREVIDENTE"), tam);
            linhas[3] = "";
            linhas[4] = "";
            // Row 5 joins the first label, the padded name and the following text into one printed
            // row.
            linhas[5] = MensagensPDV.getDescricao("LINHA_2_CUPOM_SEGURO_PREVIDENTE") + "" + nomeCliente;
            linhas[5] += MensagensPDV.getDescricao("LINHA_6_CUPOM_SEGURO_PREVIDENTE");
            linhas[6] = MensagensPDV.getDescricao("LINHA_7_CUPOM_SEGURO_PREVIDENTE");
            linhas[7] = MensagensPDV.getDescricao("LINHA_8_CUPOM_SEGURO_PREVIDENTE") + " "
                    + dadosClienteCrediario.getCodCartao() + MensagensPDV.getDescricao("LINHA_9_CUPOM_SEGURO_PREVIDENTE");
            linhas[8] = MensagensPDV.getDescricao("LINHA_10_CUPOM_SEGURO_PREVIDENTE") + dadosClienteCrediario.getCpfCgc()
                    + MensagensPDV.getDescricao("LINHA_11_CUPOM_SEGURO_PREVIDENTE");
            linhas[9] = MensagensPDV.getDescricao("LINHA_12_CUPOM_SEGURO_PREVIDENTE");

            // The ZERO start value is replaced at once by the CMOS payment value. That value also
            // goes to every printer call as the receipt total.
            CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
            valorTotal = cmos.getValorPagamento();
            // The amount text is padded with asterisks to 10 characters, so 12.50, which is 5
            // characters, gains 5 asterisks and the amount column keeps a fixed width.
            String strValor = StringUtil.completaString(valorTotal.toString(), 10, '*', 3);
            linhas[10] = MensagensPDV.getDescricao("LINHA_13_CUPOM_SEGURO_PREVIDENTE") + strValor
                    + MensagensPDV.getDescricao("LINHA_14_CUPOM_SEGURO_PREVIDENTE");
            linhas[11] = MensagensPDV.getDescricao("LINHA_15_CUPOM_SEGURO_PREVIDENTE");
            linhas[12] = MensagensPDV.getDescricao("LINHA_16_CUPOM_SEGURO_PREVIDENTE") + apolice + " "
                    + MensagensPDV.getDescricao("LINHA_17_CUPOM_SEGURO_PREVIDENTE");
            linhas[13] = MensagensPDV.getDescricao("LINHA_18_CUPOM_SEGURO_PREVIDENTE");
            linhas[14] = MensagensPDV.getDescricao("LINHA_19_CUPOM_SEGURO_PREVIDENTE");
            // The padded name is printed a second time here, after its own label, on row 15 of the
            // first copy.
            linhas[15] = MensagensPDV.getDescricao("LINHA_20_CUPOM_SEGURO_PREVIDENTE") + "" + nomeCliente;
            linhas[16] = "";
            linhas[17] = "";
            linhas[18] = MensagensPDV.getDescricao("LINHA_21_CUPOM_SEGURO_PREVIDENTE");
            linhas[19] = MensagensPDV.getDescricao("LINHA_22_CUPOM_SEGURO_PREVIDENTE");
            linhas[20] = MensagensPDV.getDescricao("LINHA_23_CUPOM_SEGURO_PREVIDENTE");

            linhas[21] = "";
            linhas[22] = "";
            linhas[23] = MensagensPDV.getDescricao("PDV413");
            // The footer title is centred on the same narrowed width as the header at row 2.
            linhas[24] = StringUtil.centraliza(MensagensPDV.getDescricao("LINHA_24_CUPOM_SEGURO_PREVIDENTE"), tam);

            linhas[25] = "";

            // In emulated fiscal mode the first copy ends with a full-width dashed line and an NSU
            // line that getNsuOperAut formats to the printer width. Otherwise row 26 is blank and
            // row 27 carries the 36-column line built above.
            if (imp.isModoFiscalEmulada()) {
                linhas[26] = StringUtil.completaString("", imp.getTamanhoMaximoLinhaTexto(), '-', true);
                linhas[27] = ((PDV) componente).getNsuOperAut(cmos.getNumeroTransacao(), imp.getTamanhoMaximoLinhaTexto());
            } else {
                linhas[26] = "";
                linhas[27] = linha;
            }

            // Segunda Via

            linhas1[0] = "";
            linhas1[1] = "";
            // Rows 0 to 13 of the second copy repeat the first copy's header, name, card, tax id,
            // amount and document rows with the same values.
            linhas1[2] = StringUtil.centraliza(MensagensPDV.getDescricao("LINHA_1_CUPOM_SEGURO_PREVIDENTE"), tam);
            linhas1[3] = "";
            linhas1[4] = "";
            linhas1[5] = MensagensPDV.getDescricao("LINHA_2_CUPOM_SEGURO_PREVIDENTE") + "" + nomeCliente;
            linhas1[5] += MensagensPDV.getDescricao("LINHA_6_CUPOM_SEGURO_PREVIDENTE");
            linhas1[6] = MensagensPDV.getDescricao("LINHA_7_CUPOM_SEGURO_PREVIDENTE");
            linhas1[7] = MensagensPDV.getDescricao("LINHA_8_CUPOM_SEGURO_PREVIDENTE") + " "
                    + dadosClienteCrediario.getCodCartao() + MensagensPDV.getDescricao("LINHA_9_CUPOM_SEGURO_PREVIDENTE");
            linhas1[8] = MensagensPDV.getDescricao("LINHA_10_CUPOM_SEGURO_PREVIDENTE") + dadosClienteCrediario.getCpfCgc()
                    + MensagensPDV.getDescricao("LINHA_11_CUPOM_SEGURO_PREVIDENTE");
            linhas1[9] = MensagensPDV.getDescricao("LINHA_12_CUPOM_SEGURO_PREVIDENTE");

            linhas1[10] = MensagensPDV.getDescricao("LINHA_13_CUPOM_SEGURO_PREVIDENTE") + strValor
                    + MensagensPDV.getDescricao("LINHA_14_CUPOM_SEGURO_PREVIDENTE");
            linhas1[11] = MensagensPDV.getDescricao("LINHA_15_CUPOM_SEGURO_PREVIDENTE");
            linhas1[12] = MensagensPDV.getDescricao("LINHA_16_CUPOM_SEGURO_PREVIDENTE") + apolice + " "
                    + MensagensPDV.getDescricao("LINHA_17_CUPOM_SEGURO_PREVIDENTE");
            linhas1[13] = MensagensPDV.getDescricao("LINHA_18_CUPOM_SEGURO_PREVIDENTE");
            // Row 15 is assigned twice and ends blank, and the second name row sits at index 14.
            // From here on, the second copy's closing texts are one row higher than in the first
            // copy.
            linhas1[15] = MensagensPDV.getDescricao("LINHA_19_CUPOM_SEGURO_PREVIDENTE");
            linhas1[14] = MensagensPDV.getDescricao("LINHA_20_CUPOM_SEGURO_PREVIDENTE") + "" + nomeCliente;
            linhas1[15] = "";
            linhas1[16] = "";
            linhas1[17] = MensagensPDV.getDescricao("LINHA_21_CUPOM_SEGURO_PREVIDENTE");
            linhas1[18] = MensagensPDV.getDescricao("LINHA_22_CUPOM_SEGURO_PREVIDENTE");
            linhas1[19] = MensagensPDV.getDescricao("LINHA_23_CUPOM_SEGURO_PREVIDENTE");
            linhas1[20] = "";

            // When not in emulated mode, the second copy prints the 36-column NSU line at row 21
            // rather than at the end. In emulated mode row 21 is blank.
            if (imp.isModoFiscalEmulada()) {
                linhas1[21] = "";
            } else {
                linhas1[21] = linha;
            }

            // Rows 22 to 25 are blank padding before the closing rows.
            linhas1[22] = "";
            linhas1[23] = "";
            linhas1[24] = "";
            linhas1[25] = "";

            // In emulated mode the second copy gets the same dashed line and width-formatted NSU
            // line as the first. Otherwise rows 26 and 27 stay blank.
            if (imp.isModoFiscalEmulada()) {
                linhas1[26] = StringUtil.completaString("", imp.getTamanhoMaximoLinhaTexto(), '-', true);
                linhas1[27] = ((PDV) componente).getNsuOperAut(cmos.getNumeroTransacao(), imp.getTamanhoMaximoLinhaTexto());
            } else {
                linhas1[26] = "";
                linhas1[27] = "";
            }

            // Processo Para 2 Vias de Impressao

            CSIDebug.println("MicImprimeCupomResgatePedido::processa - getEmiteLXEmGerencial() = true ");
            // Each copy goes through its own open, print lines and finalize sequence with the same
            // total, payment form and accumulator, so two separate receipts are produced, the
            // first copy first.
            imp.abreComprovante(false, true, valorTotal, formaUsada, ANF);
            imp.imprimeLinhasComprovante(linhas, false, true, valorTotal, formaUsada, ANF);
            imp.finalizaComprovante(false, true);
            imp.abreComprovante(false, true, valorTotal, formaUsada, ANF);
            imp.imprimeLinhasComprovante(linhas1, false, true, valorTotal, formaUsada, ANF);
            imp.finalizaComprovante(false, true);

            return 0;
        } catch (ExcecaoP2k e) {
            // Any ExcecaoP2k thrown inside this block is reported as a fiscal printer error with
            // code ERRO_IMPR_COMPROVANTE and returns 2. If it happens during the second copy,
            // finalizaComprovante has already run for the first.
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",
                                                                                             e,
                                                                                             componente.getEstadoMacroOperacao(),
                                                                                             new String[] { getClass().getName() },
                                                                                             componente.getNumeroTransacao(),
                                                                                             componente.getConfiguracao().getNumeroComponente(),
                                                                                             componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm, "ERRO_IMPR_COMPROVANTE");
            return 2;
        }
    }

    /**
     * Does a linear search for an exact, case-sensitive equals match of anf in anfs. A null anf, a
     * null list or an empty array returns false. Duplicates in the list make no difference because
     * the loop stops at the first match.
     */
    protected final boolean validaANF(String anf, String[] anfs) {
        boolean isValido = false;
        CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = " + anf);

        if ((anf == null) || (anfs == null)) {
            return isValido;
        }

        for (int i = 0; i < anfs.length; i++) {
            // Logs each candidate checked, up to and including the one that matches.
            CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);

            if (anf.equals(anfs[i])) {
                isValido = true;

                break;
            }
        }

        return isValido;
    }
} // fim da classe
