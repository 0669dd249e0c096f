/*
 * Prints the sangria receipt listing the per-currency amounts held in the terminal's CMOS receipt
 * totals. processa casts the component to PDV and its CMOS to GerenciadorCMOS, then loads the
 * receipt layout inside a product-database transaction. It then has atualizaCamposSangria write
 * one line per currency, plus the summed total, store, terminal, status, NSU, operator, authorizer
 * and version, into the PDV dictionary. When the total is above zero and the configured
 * accumulator is among the CMOS valid ones, the printer manager prints the dictionary once or
 * twice; when the total is not above zero, the operator sees a message until pressing VOLTA. The
 * CMOS totals are cleared and atualizaQuantidadesSangriasRealizadas is called only when processa
 * reaches its end, which includes the zero-total path.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.operacional.TotalRecebimento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Relies on the superclass MicImprimeSangria for the three-argument completaLinha,
 * getNumeroTransacao(Componente) and atualizaQuantidadesSangriasRealizadas.
 */
public class MicImprimeSangriaOutrasMoedas extends MicImprimeSangria {

    /**
     * Key given to TiposLayout.getDescricao to obtain the layout key; if that lookup throws
     * ExcecaoObjetoInexistente, processa returns 1 before reading any layout.
     */
    private static final String LAYOUT_SAN_OUT = "LAYOUT_SAN_OUT";

    /**
     * Key given to AcumuladoresNaoFiscais.getDescricao; the resulting accumulator must appear
     * among the CMOS valid accumulators before anything is printed.
     */
    private static final String SANGRIA = "ANF02";

    private static final String SANGRIA_DOCUMENTO = "SANGRIA_DOCUMENTO";

    /**
     * Message key shown repeatedly when the summed total is not above zero. Being protected, it is
     * visible to subclasses and the package.
     */
    protected static final String SANGRIA_DESNECESSARIA = "PDV80";

    private static final String ERRO_ACESSO_LAYOUT = "PDV159";

    /**
     * Error code handed to trataExcecaoMic when the layout register has no entry for the key.
     */
    private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";

    /**
     * Message key shown to the operator through esperaVolta when the accumulator is not among the
     * valid ones.
     */
    private static final String ANF_NAO_INCLUIDO = "PDV267";

    /**
     * Fills the dictionary fields the layout prints and returns the total of getValor over all
     * non-null entries. valores needs at least three entries, in the order NSU, operator code,
     * authorizer key. With fewer entries, an ArrayIndexOutOfBoundsException is raised after the
     * fields before NSU are already set.
     */
    private final CSIBigDecimal atualizaCamposSangria(Dicionario dic, ConjuntoTotalRecebimento totais, ConfComponente conf, ParametrosInternacionalizacao inter,
            Status status, String valores[]) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoObjetoInexistente {
        ConjuntoCampo campos = dic.getConjuntoCampos();
        // valor is reused: first for each line's amount, then for the total written to
        // SANGRIA_TOTAL.
        CSIBigDecimal valor = CSIBigDecimal.getZero(), totalSangrado = CSIBigDecimal.getZero();
        CampoCompleto c;
        // With null totals, the per-currency vector is left untouched and the total stays zero, so
        // processa takes the nothing-to-print branch.
        if (totais != null) {
            // uma linha por moeda sangrada: nome da moeda e valor na propria moeda
            CampoArray cItens = (CampoArray) campos.getCampo("VET_GEN_PAGINAVEL");
            ConjuntoCampo itens = new ConjuntoCampo();
            CampoComposto cc;
            Enumeration sangrias = totais.elementos();
            CampoCompleto campoGen1;
            CampoCompleto campoGen2;
            Moeda outraMoeda = null;
            TotalRecebimento sangria = null;
            while (sangrias.hasMoreElements()) {
                sangria = (TotalRecebimento) sangrias.nextElement();
                // Null entries are skipped, adding neither a line nor a share of the total.
                if (sangria != null) {
                    cc = new CampoComposto();
                    cc.setNome("DADOS_GENERICOS");
                    campoGen1 = new CampoCompleto();
                    // Resolves the entry's currency through the component configuration; the
                    // result is dereferenced at once, so every stored currency must resolve to a
                    // non-null Moeda.
                    outraMoeda = conf.buscaOutraMoeda(sangria.getMoedaUtilizada());
                    // Left column: the currency name, passed with width 22 and a dot filler to the
                    // inherited completaLinha.
                    campoGen1.setValorAtual(this.completaLinha(outraMoeda.getNome(), 22, "."));
                    campoGen1.setNome("GENERICO_1");
                    cc.getConjuntoCamposUnitarios().inclui(campoGen1);
                    campoGen2 = new CampoCompleto();
                    campoGen2.setNome("GENERICO_2");
                    valor = sangria.getValorMoedaUtilizada();
                    // Right column: the amount in the entry's own currency, formatted by the
                    // internationalization settings, then passed with width 13 and a space filler.
                    campoGen2.setValorAtual(this.completaLinha(inter.numeroToString(valor), 13, " "));
                    // The total adds getValor, not the per-currency amount printed on the line.
                    // For example, two entries whose getValor are 10.00 and 5.00 put 15.00 in
                    // SANGRIA_TOTAL, whatever their printed amounts.
                    totalSangrado = totalSangrado.add(sangria.getValor());
                    cc.getConjuntoCamposUnitarios().inclui(campoGen2);
                    itens.inclui(cc);
                }
            }
            // The vector's field set is replaced by the lines just built.
            cItens.setConjuntoDeCampos(itens);
            // Walks the vector again only to write each GENERICO_1 value to the debug log.
            Enumeration e = cItens.getConjuntoDeCampos().elementos();
            while (e.hasMoreElements()) {
                cc = (CampoComposto) e.nextElement();
                c = (CampoCompleto) cc.getConjuntoCamposUnitarios().getCampoUnitario("GENERICO_1");
                CSIDebug.println("campogen1 >>>" + c.getValorAtual());

            }
        }
        valor = totalSangrado;

        c = (CampoCompleto) dic.getConjuntoCampos().getCampo("SANGRIA_TOTAL");
        c.setValorAtual(this.completaLinha(inter.numeroToString(valor), 13, " "));

        // A missing store code, terminal number or status is written as a single space rather than
        // null.
        String auxiliar = " ", numLoja;
        if ((numLoja = conf.getCodigoLoja()) != null) {
            auxiliar = numLoja;
        }
        c = (CampoCompleto) dic.getConjuntoCampos().getCampo("NUM_LOJA");
        c.setValorAtual(auxiliar);

        auxiliar = " ";
        if (conf.getNumeroComponente() != null)
            auxiliar = conf.getNumeroComponente();
        else
            auxiliar = " ";

        c = (CampoCompleto) dic.getConjuntoCampos().getCampo("NUM_PDV");
        c.setValorAtual(auxiliar);

        auxiliar = " ";
        // A null status leaves STATUS_PDV as a space; otherwise isOffline chooses between two
        // message descriptions.
        if (status != null)
            if (status.isOffline())
                auxiliar = MensagensPDV.getDescricao("PDV61");
            else
                auxiliar = MensagensPDV.getDescricao("PDV60");
        c = (CampoCompleto) dic.getConjuntoCampos().getCampo("STATUS_PDV");
        c.setValorAtual(auxiliar);
        ((CampoCompleto) dic.getConjuntoCampos().getCampo("NSU")).setValorAtual(valores[0]);
        ((CampoCompleto) dic.getConjuntoCampos().getCampo("OPER")).setValorAtual(valores[1]);
        ((CampoCompleto) dic.getConjuntoCampos().getCampo("AUT")).setValorAtual(valores[2]);
        String versao = Componente.getVersao();
        ((CampoCompleto) dic.getConjuntoCampos().getCampo("VERSAO")).setValorAtual(versao);
        return totalSangrado;
    }

    /**
     * Returns linha minus ocupado dots followed by a colon. For example, ocupado 18 and linha 22
     * give "....:". When ocupado is at least linha, the loop does not run and the result is just
     * ":".
     */
    public final String completaLinha(int ocupado, int linha) {
        String pontos = "";
        for (int i = 0, max = linha - ocupado; i < max; i++)
            pontos += ".";
        pontos += ":";
        return pontos;
    }

    /**
     * Returns 0 when the receipt was printed and 1 when a step failed or the operator left the
     * zero-total screen. Steps run in a fixed order: casts, layout lookup in a database
     * transaction, dictionary filling, accumulator check, printing, clearing the CMOS totals, then
     * atualizaQuantidadesSangriasRealizadas. Every early return happens before the totals are
     * cleared, so they stay in CMOS.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao parametroMacroOperacao) {
        int retorno = 0;

        // Peripheral controller used for the operator display and keyboard; the printer manager
        // and the CMOS come from the same peripherals.
        ControladorPerifericos control = componente.getPerifericos();
        PDV pdv = null;
        try {
            // The method needs PDV and GerenciadorCMOS specifics, so a type mismatch in either
            // cast is reported as ERRO18 and ends the step with 1.
            pdv = (PDV) componente;
        }
        catch (ClassCastException ce) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        GerenciadorImpressoraPDV imp = componente.getPerifericos().getGerenciadorImpressora();
        GerenciadorCMOS cmos = null;
        try {
            cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        }
        catch (ClassCastException ce) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 1;
        }
        // Read here and again after the layout step; the later read is the one passed to
        // atualizaCamposSangria.
        ConjuntoTotalRecebimento totais = cmos.getConjuntoTotalRecebimento();
        Layout l = null;
        ChaveString c = null;
        CADBancoProdutos cad = null;

        try {
            // A failure to obtain the product database returns before any transaction begins, so
            // there is nothing to roll back.
            cad = componente.getConcentradorCadastros().getCadastroBancoProdutos();

        }
        catch (ExcecaoLocal el) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", el, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }

        try {
            // The layout lookup runs between begin and commit. The database-error paths below roll
            // back first, discarding any ExcecaoLocal from the rollback itself, and then report.
            cad.beginTransaction(6);
            try {
                c = new ChaveString(TiposLayout.getDescricao(LAYOUT_SAN_OUT));
            }
            catch (ExcecaoObjetoInexistente oe) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", oe, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
                                .getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            }
            try {
                // The layout is looked up by the key derived from LAYOUT_SAN_OUT; l stays null if
                // busca throws.
                l = componente.getConcentradorCadastros().getCadastroLayout().busca(c);
            }
            catch (ExcecaoCADFatal ce) {
                try {
                    cad.rollbackTransaction();
                }
                catch (ExcecaoLocal el) {
                }
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", ce, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO12");
                return 1;
            }
            catch (ExcecaoObjetoInexistente oe) {
                try {
                    cad.rollbackTransaction();
                }
                catch (ExcecaoLocal el) {
                }
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", oe, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
                                .getConfiguracao().getCodigoLoja());
                // This case reports but does not return, so the commit below still runs and
                // processing goes on with l null.
                componente.trataExcecaoMic(transacaoErro, LAYOUT_NAO_ENCONTRADO);
            }
            cad.commitTransaction();
        }
        catch (ExcecaoLocal ae) {
            // An ExcecaoLocal or ExcecaoNaoLocal from begin, lookup or commit is reported as
            // ERRO12 and ends the step with 1.
            try {
                cad.rollbackTransaction();
            }
            catch (ExcecaoLocal el) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", ae, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }
        catch (ExcecaoNaoLocal el) {
            try {
                cad.rollbackTransaction();
            }
            catch (ExcecaoLocal ae) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", el, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO12");
            return 1;
        }
        if (retorno != 1) {
            CSIBigDecimal valor = CSIBigDecimal.getZero();
            totais = cmos.getConjuntoTotalRecebimento();

            // The fields are written into the PDV's own dictionary, which the printer manager
            // later reads together with the layout.
            Dicionario dic = pdv.getDicionario();
            ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
            Status status = componente.getStatus();
            int nsu = cmos.getNumeroTransacao();
            String operador = cmos.getOperador().getCodigo();
            String autorizador;
            // The authorizer key comes from the user authorization when the macro-operation state
            // requires one, and otherwise from the authorization recorded at operator entry.
            if (componente.getEstadoMacroOperacao().isPrecisaAutorizar())
                autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
            else
                autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
            // The order matters: atualizaCamposSangria reads index 0 as NSU, 1 as operator and 2
            // as authorizer.
            String valores[] = { String.valueOf(nsu), operador, autorizador };

            try {
                // valor becomes the summed getValor total, which decides between printing and the
                // zero-total screen.
                valor = atualizaCamposSangria(dic, totais, componente.getConfiguracao(), inter, status, valores);
            }
            catch (ExcecaoCampoNaoEncontrado ce) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", ce, componente
                        .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
                        .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            }
            catch (ExcecaoDadoInvalido de) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", de, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            }
            catch (ExcecaoObjetoInexistente oe) {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente", oe, componente.getEstadoMacroOperacao(),
                        new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
                                .getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO18");
                return 1;
            }
            String ANF = AcumuladoresNaoFiscais.getDescricao(SANGRIA);
            // Both flags are fixed here and passed unchanged to each imprimeComprovante call.
            boolean pagtoRelativoAVendaAnterior = false;
            boolean ultimoComprovante = true;
            // The test is strictly greater than zero, so a total of exactly zero, as with null or
            // all-null totals, goes to the else branch.
            if (valor.greater(CSIBigDecimal.getZero())) {
                // o acumulador da sangria precisa estar cadastrado na impressora
                String anfs[] = cmos.getAcumuladoresValidos();
                // A null ANF or a null accumulator list counts as not found.
                if (!validaANF(ANF, anfs)) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente
                            .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    // The problem is reported through the one-argument trataExcecaoMic, then the
                    // ANF_NAO_INCLUIDO message is shown through esperaVolta. A display or keyboard
                    // error there is reported as ERRO9, and both outcomes return 1.
                    componente.trataExcecaoMic(transacaoErro);
                    try {
                        control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO), "", "");
                    }
                    catch (ExcecaoNaoLocal el) {
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", el, componente
                                .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente
                                .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                    }
                    return 1;
                }
                try {
                    control.limpaDisplay("Operador");
                    control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
                    // formaUsada comes from the COMPROVANTE general parameter and goes to the
                    // printer with the layout, dictionary, total and accumulator.
                    String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
                    imp.imprimeComprovante(l, dic, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaUsada, ANF);
                    // Without automatic cutting, the PDV63 message is shown and a keyboard event
                    // is read before going on to any second copy.
                    if (!imp.getCorteAutomatico()) {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV63"), "");
                        EventoTeclado ev = (EventoTeclado) control.leDados(new long[] { 1L });
                    }
                    boolean imprimirSegundaVia = false;
                    String imprimir2vias = (ParametrosGeraisPDV.getDescricao("IMPRIMIR_SEGUNDA_VIA"));
                    // Only the text true, in any letter case and with surrounding spaces trimmed,
                    // enables the second copy. For example, " TRUE " enables it and "yes" does
                    // not.
                    if (imprimir2vias.toLowerCase().trim().equals("true")) {
                        imprimirSegundaVia = true;
                    }
                    if (imprimirSegundaVia) {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");
                        // The second copy is printed with exactly the same arguments as the first.
                        imp.imprimeComprovante(l, dic, pagtoRelativoAVendaAnterior, ultimoComprovante, valor, formaUsada, ANF);
                    }
                }
                catch (ExcecaoErroFiscal fe) {
                    // A fiscal error includes the printer's fiscal code in its message and is
                    // reported as ERRO_IMPR_COMPROVANTE; returning here leaves the CMOS totals in
                    // place.
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal " + fe.getCodigoErroFiscal(), fe, componente
                            .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO_IMPR_COMPROVANTE");
                    return 1;
                }
                catch (ExcecaoCampoNaoEncontrado fe) {
                    TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado", fe, componente
                            .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO18");
                    return 1;
                }
                catch (ExcecaoNaoLocal en) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", en, componente
                            .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO10");
                    return 1;
                }
            }
            else {
                try {
                    boolean continua = true;
                    // Shows the SANGRIA_DESNECESSARIA message and reads keyboard events in a loop.
                    // Any finalizing key other than VOLTA shows the message again; VOLTA ends the
                    // loop and shows PDV16.
                    while (continua) {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(SANGRIA_DESNECESSARIA), "");
                        EventoTeclado ev = (EventoTeclado) control.leDados(new long[] { 1L });
                        if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                            continua = false;
                            // Setting retorno does not return: flow still reaches the end,
                            // clearing the CMOS totals and calling
                            // atualizaQuantidadesSangriasRealizadas before returning 1.
                            retorno = 1;
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"), "ZZZZZZZZZZZZZZ");
                        }
                    }
                }
                catch (ExcecaoNaoLocal en) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", en, componente
                            .getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente
                            .getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
                    return 1;
                }
            }
        }
        try {
            // Clears the CMOS totals once printing or the zero-total screen is done. A failure
            // here is reported as ERRO3 and skips atualizaQuantidadesSangriasRealizadas.
            cmos.setConjuntoTotalRecebimento(null);
        }
        catch (ExcecaoNaoLocal el) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", el, componente.getEstadoMacroOperacao(),
                    new String[] { this.getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente
                            .getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 1;
        }
        // Runs on every path that gets this far, whatever retorno holds.
        atualizaQuantidadesSangriasRealizadas(componente);
        return retorno;
    }

    /**
     * Returns true when anf equals an entry of anfs, stopping at the first match; a null anf or a
     * null array gives false. equals is called on anf, so null entries in the array simply fail to
     * match. The accumulator and each entry compared are written to the debug log.
     */
    private final boolean validaANF(String anf, String anfs[]) {
        boolean isValido = false;
        CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador = " + anf);
        if (anf != null && anfs != null) {
            for (int i = 0; i < anfs.length; i++) {
                CSIDebug.println(this.getClass().getName() + " :: validaANF :: acumulador valido = " + anfs[i]);
                if (anf.equals(anfs[i])) {
                    isValido = true;
                    break;
                }
            }
        }
        return isValido;
    }

}
