/*
 * Builds an ABC sales report as a Consulta from stored sales summaries for a period and store
 * range, grouped by the merchandise hierarchy (mercadologico). The report header and footer come
 * from helper methods. The body is a tree of GrupoConsulta groups linked upward through
 * setGrupoAnterior, with product groups filled by abcPreencheGrupoProduto at the break level. Two
 * transactions stay open while the report is built, one on the summary database and one on the
 * product database. Before the commit, a pruning pass removes top-level groups the user may not
 * see. Any failure rolls back both transactions and surfaces as ExcecaoNaoLocal.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensConsultas;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.CalculadorDeLucro;
import com.fensaro.info.consultas.ParametrosConsultas;
import com.fensaro.info.consultas.ResumoVendas;
import com.fensaro.info.consultas.ResumoVendasMercadologico;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.consultas.Consulta;
import com.fensaro.services.consultas.GrupoConsulta;
import com.fensaro.services.consultas.LinhaConsulta;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.resumo.CADBancoResumo;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Report generator built on SP, which supplies the configuration, the store lookup and both
 * registry concentrators used by the method below.
 */
public class SpGeradorConsulta extends SP {

    /**
     * Summary registry for the first store of the requested range. Each call to
     * geraABCVendasProdutos assigns it, and the ancestor pass and the break-level query then read
     * it. It is held on the instance rather than as a local, so each call replaces the value left
     * by the previous one.
     */
    private CadastroResumo resumos;

    /**
     * Returns the filled Consulta or throws ExcecaoNaoLocal. Every checked failure inside the
     * transactional block is converted to ExcecaoNaoLocal after both transactions are rolled back,
     * and the store lookup failure is wrapped before any transaction is opened.
     */
    public Consulta geraABCVendasProdutos(ParametrosConsultas parametros, SessaoComponente sessao)
            throws ExcecaoNaoLocal {
        CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [INICIO]");
        // Receives, in order, the header lines, the footer, the body groups, and finally the page
        // header line with the user name.
        Consulta retorno = new Consulta();

        // The general totals collect the summaries whose getPorSecao is false for one ancestor.
        // They are zeroed again once that ancestor's header row has been built.
        CSIBigDecimal totalVendas = CSIBigDecimal.getZero();
        CSIBigDecimal totalQuantidade = CSIBigDecimal.getZero();
        CSIBigDecimal totalCusto = CSIBigDecimal.getZero();
        CSIBigDecimal totalImpostoSaida = CSIBigDecimal.getZero();
        CSIBigDecimal lucroBruto = CSIBigDecimal.getZero();
        CSIBigDecimal margem = CSIBigDecimal.getZero();
        // The per-section totals collect the summaries whose getPorSecao is true. They feed the
        // row marked "1" in its first element, which the pruning pass treats differently from
        // general rows.
        CSIBigDecimal totVendasPorSecao = CSIBigDecimal.getZero();
        CSIBigDecimal totQuantidadePorSecao = CSIBigDecimal.getZero();
        CSIBigDecimal totCustoPorSecao = CSIBigDecimal.getZero();
        CSIBigDecimal totImpostoSaidaPorSecao = CSIBigDecimal.getZero();
        CSIBigDecimal lucroBrutoPorSecao = CSIBigDecimal.getZero();
        CSIBigDecimal margemPorSecao = CSIBigDecimal.getZero();

        // The configuration is cast to the server-specific type that this generator expects from
        // SP.
        ConfSpServers confSP = (ConfSpServers) this.getConfiguracao();
        confSP.getNomeEmpresa();

        // paramInt formats every numeric cell of the report except the sales value, and locale
        // selects the language of the fixed page header messages.
        ParametrosInternacionalizacao paramInt = sessao.getParametrosInternacionalizacao();
        Locale locale = paramInt.getLocale();

        // The names default to empty strings, so a store with a null name still produces a header.
        // Only the store at the start of the range is looked up, even when the range spans several
        // stores.
        String nomeLoja = "";
        String nomeFantasiaLoja = "";
        try {
            Loja lj = getLoja(parametros.getLojaInicio());
            if (lj.getNome() != null)
                nomeLoja = lj.getNome();
            if (lj.getNomeFantasia() != null)
                nomeFantasiaLoja = lj.getNomeFantasia();
        }
        catch (ExcecaoObjetoInexistente e) {
            // A missing store aborts the report here, before either transaction is opened, so
            // there is nothing to roll back.
            throw new ExcecaoNaoLocal(e);
        }

        CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [cria as primeiras linhas do cabecalho]");
        // The header goes in before any database access. A failure further on therefore leaves a
        // partly filled Consulta that is never returned.
        geraABCVendasProdutosCriaCabecalho(parametros, sessao, nomeLoja, nomeFantasiaLoja, retorno);
        CADBancoResumo bdResumos = null;
        CADBancoProdutos bdProdutos = null;
        try {
            // Both the summary registry and its database handle are chosen by the first store of
            // the range. The period query below still receives both range bounds.
            resumos = getConcentradorCadastrosP2K().getCadastroResumosPorLoja(parametros.getLojaInicio());
            bdResumos = getConcentradorCadastrosP2K().getCadastroBancoResumoPorLoja(parametros.getLojaInicio());
            // The summary transaction opens before the product transaction. The catch blocks roll
            // back in the reverse order, products first.
            bdResumos.beginTransaction(6);
            CadastroMercadologico cadMercadologico = getConcentradorCadastros().getCadastroMercadologico();
            bdProdutos = getConcentradorCadastros().getCadastroBancoProdutos();
            bdProdutos.beginTransaction(6);

            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [TRANSACTION]");
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [cria o rodape]");

            // The footer helper returns the overall sales value for the stores. It is used only
            // when there is no break level, as the reference passed to abcPreencheGrupoProduto.
            CSIBigDecimal vendasLojas = geraABCVendasProdutosCriaRodape(parametros, sessao, retorno);

            List listaGeralResumos = null;
            ResumoVendasMercadologico resVendasMercadologico = null;
            GrupoConsulta grupoMercadologico = null;
            // This flag is set whenever a row is built for a mercadologico that the user's
            // function cannot access. It decides whether the page header line carries the
            // restriction notice.
            boolean usuarioComRestricaoDeAcesso = false;
            // A break level of zero skips the whole hierarchy. The report then becomes a single
            // product group, built in the else branch further down.
            if (parametros.getNivelQuebra() != 0) {
                // The ancestor groups are built only when a starting mercadologico code is given.
                // They put the starting code's parents above it in the report.
                if (!parametros.getMercadologicoInicio().equals("")) {
                    ArrayList conjSuperMercadologicos = new ArrayList();
                    Mercadologico mercSuperior;
                    try {
                        CSIDebug.println("Vai buscar mercadologico superior");
                        // The starting code is looked up only to reach its parent. The starting
                        // mercadologico itself is not added to the ancestor list, because it comes
                        // back with the break-level summaries below.
                        mercSuperior = cadMercadologico.busca(
                                new ChaveString(parametros.getMercadologicoInicio())
                        ).getMercadologicoSuperior();
                        CSIDebug.println("Buscou...");

                        // The first lookup's transaction is committed at once. Each step up the
                        // hierarchy then runs in its own begin/commit pair on the product
                        // database.
                        bdProdutos.commitTransaction();

                        // The walk collects the parents from the nearest one up to the top,
                        // stopping when getMercadologicoSuperior returns null. For example, a
                        // start with parent P and grandparent G yields the list [P, G].
                        while (mercSuperior != null) {
                            conjSuperMercadologicos.add(mercSuperior);

                            bdProdutos.beginTransaction(6);
                            // Each ancestor is fetched again from the registry by its code before
                            // its own parent is read, so the parent comes from a fresh lookup
                            // inside the new transaction.
                            mercSuperior = getConcentradorCadastros().getCadastroMercadologico().busca(
                                    new ChaveString(mercSuperior.getCodMercadologico())
                            );
                            mercSuperior = mercSuperior.getMercadologicoSuperior();
                            bdProdutos.commitTransaction();
                        }
                    }
                    catch (ExcecaoObjetoInexistente e) {
                        // Errors raised while rolling back are swallowed so that the invalid-start
                        // error CONS20 is the one reported.
                        try {
                            CSIDebug.println("Erro: Mercadologico inicial invalido!!!");
                            e.printStackTrace();
                            bdProdutos.rollbackTransaction();
                            bdResumos.rollbackTransaction();
                        }
                        catch (Exception e1) {
                        }
                        throw new ExcecaoNaoLocal(e, "CONS20", "", "");
                    }
                    // The product transaction is reopened here and stays open until the final
                    // commit or a rollback.
                    bdProdutos.beginTransaction(6);

                    boolean isPrimeiroGrupo = true;

                    Mercadologico mercadologico = null;
                    // The list is walked from its end, so the top ancestor is handled first. For
                    // the list [P, G], G becomes the outer group and P is nested inside it.
                    for (int i = conjSuperMercadologicos.size() - 1; i >= 0; i--) {
                        mercSuperior = (Mercadologico) conjSuperMercadologicos.get(i);
                        try {
                            CSIDebug.println("Busca resumos no periodo");
                            // Fetches every summary for this single ancestor code over the period
                            // and the store range. The list mixes general rows and per-section
                            // rows.
                            listaGeralResumos = this.resumos.buscaResumosMercadologicoNoPeriodo(
                                    parametros.getPeriodo().getInicio(),
                                    parametros.getPeriodo().getFim(),
                                    parametros.getLojaInicio(),
                                    parametros.getLojaFim(),
                                    mercSuperior.getCodMercadologico()
                            );
                            CSIDebug.println("Fim da busca.");
                            // isPrimeiroGrupo is true only while the top ancestor is being
                            // handled. Once cleared it stays false, so every later ancestor nests
                            // under the current group.
                            if (i != (conjSuperMercadologicos.size() - 1)) {// primeira insercao no grupo eh o
                                // mercadologico superior
                                isPrimeiroGrupo = false;
                            }
                            boolean existePorSecao = false;
                            boolean existeResumos = false;
                            // Summaries are split by getPorSecao into the general totals or the
                            // per-section totals. The two existe flags record which kinds of row
                            // this ancestor will get.
                            for (int j = 0; j < listaGeralResumos.size(); j++) {
                                resVendasMercadologico = (ResumoVendasMercadologico) listaGeralResumos.get(j);
                                if (resVendasMercadologico.getPorSecao() == false) {
                                    existeResumos = true;
                                    totalVendas = totalVendas.add(((ResumoVendas) resVendasMercadologico).getValorVendas());
                                    totalCusto = totalCusto.add(((ResumoVendas) resVendasMercadologico).getValorCusto());
                                    totalQuantidade = totalQuantidade.add(((ResumoVendas) resVendasMercadologico).getValorCusto());
                                    totalImpostoSaida = totalImpostoSaida.add(((ResumoVendas) resVendasMercadologico).getImpostoSaida());
                                }
                                else {
                                    existePorSecao = true;
                                    totVendasPorSecao = totVendasPorSecao.add(((ResumoVendas) resVendasMercadologico).getValorVendas());
                                    totCustoPorSecao = totCustoPorSecao.add(((ResumoVendas) resVendasMercadologico).getValorCusto());
                                    totQuantidadePorSecao = totQuantidadePorSecao.add(((ResumoVendas) resVendasMercadologico).getValorCusto());
                                    totImpostoSaidaPorSecao = totImpostoSaidaPorSecao.add(((ResumoVendas) resVendasMercadologico).getImpostoSaida());
                                }
                            }
                            boolean temAcesso;
                            LinhaConsulta linhaCabMercadologico = null;
                            // General header row layout: "0" as the marker, code, an empty cell,
                            // the description cut to 35 characters, five figures only when access
                            // is granted, the level order, the access flag and a zero. That gives
                            // 12 cells with access and 7 without, and the pruning pass reads the
                            // trailing cells relative to the row size.
                            if (existeResumos) {
                                // Gross profit and margin are derived from the accumulated sales,
                                // cost and output tax through CalculadorDeLucro, before the totals
                                // are cleared.
                                lucroBruto = CalculadorDeLucro.calculaRentabilidade(
                                        totalVendas,
                                        totalCusto,
                                        totalImpostoSaida
                                );
                                margem = CalculadorDeLucro.calculaMargem(
                                        totalVendas,
                                        totalCusto,
                                        totalImpostoSaida
                                );
                                linhaCabMercadologico = new LinhaConsulta();
                                linhaCabMercadologico.incluiElemento(String.valueOf(0));

                                // The code comes from the last summary read in the loop above, not
                                // from the ancestor variable.
                                String codigo = resVendasMercadologico.getMercadologico();

                                linhaCabMercadologico.incluiElemento(codigo);
                                linhaCabMercadologico.incluiElemento("");

                                getConcentradorCadastros().getCadastroMercadologico().busca(
                                        new ChaveString(codigo)
                                );
                                String descricao;
                                try {
                                    mercadologico = getConcentradorCadastros().getCadastroMercadologico().busca(
                                            new ChaveString(codigo)
                                    );
                                    descricao = mercadologico.getDescricaoCompacta();
                                    descricao = StringUtil.allTrim(descricao);
                                    // Descriptions are trimmed and then capped at 35 characters,
                                    // so a 40-character description keeps its first 35.
                                    if (descricao.length() > 35)
                                        descricao = descricao.substring(0, 35);
                                    linhaCabMercadologico.incluiElemento(descricao);
                                }
                                catch (ExcecaoCADFatal e) {
                                    // A registry failure and a missing mercadologico are both
                                    // reported as CONS10, with different inner codes. This
                                    // propagates through the ExcecaoNaoLocal catch, which rolls
                                    // back both transactions.
                                    throw new ExcecaoNaoLocal(
                                            new ExcecaoLocal(
                                                    "EX19",
                                                    "",
                                                    "Erro durante o acesso ao mercadologico: " + codigo,
                                                    e
                                            ),
                                            "CONS10"
                                    );
                                }
                                catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoNaoLocal(
                                            new ExcecaoLocal(
                                                    "EX21",
                                                    "",
                                                    "O mercadologico: " + codigo + "não está cadastrado no banco de produtos",
                                                    e
                                            ),
                                            "CONS10"
                                    );
                                } //end catch ExcecaoObjetoInexistente

                                // Access is checked against the key of the function the session
                                // user is exercising, per mercadologico code.
                                temAcesso = getConcentradorCadastros().getCadastroMercadologico().consultaAcesso(
                                        new ChaveString(codigo),
                                        new ChaveString(
                                                sessao.getUsuario().getFuncaoExercida().getChaveString()
                                        )
                                );
                                // The sales value is stored with toString, while quantity, cost,
                                // profit and margin go through the locale formatter.
                                if (temAcesso) {
                                    linhaCabMercadologico.incluiElemento(
                                            paramInt.numeroToString(totalQuantidade)
                                    );
                                    linhaCabMercadologico.incluiElemento(totalVendas.toString());
                                    linhaCabMercadologico.incluiElemento(
                                            paramInt.numeroToString(totalCusto)
                                    );
                                    linhaCabMercadologico.incluiElemento(
                                            paramInt.numeroToString(lucroBruto)
                                    );
                                    linhaCabMercadologico.incluiElemento(
                                            paramInt.numeroToString(margem)
                                    );
                                }
                                else {
                                    // When access is denied, the five figures are left out
                                    // entirely rather than blanked, which shortens the row to 7
                                    // cells.
                                    usuarioComRestricaoDeAcesso = true;
                                }
                                linhaCabMercadologico.incluiElemento(
                                        String.valueOf(
                                                mercadologico.getNivel().getOrdemNivel()
                                        )
                                );
                                linhaCabMercadologico.incluiElemento(String.valueOf(temAcesso));
                                linhaCabMercadologico.incluiElemento(
                                        CSIBigDecimal.getZero().toString()
                                );
                                // The general totals and the derived figures are reset, so the
                                // next ancestor's row reflects only its own summaries.
                                totalVendas = CSIBigDecimal.getZero();
                                totalQuantidade = CSIBigDecimal.getZero();
                                totalCusto = CSIBigDecimal.getZero();
                                totalImpostoSaida = CSIBigDecimal.getZero();
                                lucroBruto = CSIBigDecimal.getZero();
                                margem = CSIBigDecimal.getZero();
                            }
                            LinhaConsulta linhaCabMercadologicoPorSecao = null;
                            // Per-section header row: "1" as the marker, code, an empty cell and
                            // the description. Unlike the general row, it always carries all five
                            // figures, so it always has 12 cells whatever the access result.
                            if (existePorSecao) {
                                linhaCabMercadologicoPorSecao = new LinhaConsulta();

                                linhaCabMercadologicoPorSecao.incluiElemento(String.valueOf(1));
                                String codigoPorSecao = resVendasMercadologico.getMercadologico();
                                linhaCabMercadologicoPorSecao.incluiElemento(codigoPorSecao);
                                linhaCabMercadologicoPorSecao.incluiElemento("");
                                String descricao;
                                try {
                                    mercadologico = getConcentradorCadastros().getCadastroMercadologico().busca(
                                            new ChaveString(codigoPorSecao)
                                    );
                                    descricao = mercadologico.getDescricaoCompacta();
                                    descricao = StringUtil.allTrim(descricao);
                                    if (descricao.length() > 35)
                                        descricao = descricao.substring(0, 35);
                                    linhaCabMercadologicoPorSecao.incluiElemento(descricao);
                                }
                                catch (ExcecaoCADFatal e) {
                                    throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", "", "Erro durante o acesso ao mercadologico: " + codigoPorSecao, e), "CONS10");
                                }
                                catch (ExcecaoObjetoInexistente e) {
                                    throw new ExcecaoNaoLocal(
                                            new ExcecaoLocal("EX21", "", "O mercadologico: " + codigoPorSecao + "não está cadastrado no banco de produtos", e), "CONS10");
                                } //end catch ExcecaoObjetoInexistente

                                temAcesso = getConcentradorCadastros().getCadastroMercadologico().consultaAcesso(
                                        new ChaveString(codigoPorSecao),
                                        new ChaveString(sessao.getUsuario().getFuncaoExercida().getChaveString())
                                );

                                // The per-section profit and margin are computed from the
                                // per-section totals by the same CalculadorDeLucro calls as the
                                // general row.
                                lucroBrutoPorSecao = CalculadorDeLucro.calculaRentabilidade(
                                        totVendasPorSecao,
                                        totCustoPorSecao,
                                        totImpostoSaidaPorSecao
                                );
                                margemPorSecao = CalculadorDeLucro.calculaMargem(
                                        totVendasPorSecao,
                                        totCustoPorSecao,
                                        totImpostoSaidaPorSecao
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        paramInt.numeroToString(totQuantidadePorSecao)
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        totVendasPorSecao.toString()
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        paramInt.numeroToString(totCustoPorSecao)
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        paramInt.numeroToString(lucroBrutoPorSecao)
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        paramInt.numeroToString(margemPorSecao)
                                );
                                // A denied per-section row still marks the report as restricted,
                                // and its "false" flag later lets the pruning pass remove it.
                                if (!(temAcesso)) {
                                    usuarioComRestricaoDeAcesso = true;
                                }
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        String.valueOf(
                                                mercadologico.getNivel().getOrdemNivel()
                                        )
                                );
                                linhaCabMercadologicoPorSecao.incluiElemento(String.valueOf(temAcesso));
                                linhaCabMercadologicoPorSecao.incluiElemento(
                                        CSIBigDecimal.getZero().toString()
                                );
                                totVendasPorSecao = totVendasPorSecao.add(
                                        ((ResumoVendas) resVendasMercadologico).getValorVendas()
                                );
                                totCustoPorSecao = totCustoPorSecao.add(
                                        ((ResumoVendas) resVendasMercadologico).getValorCusto()
                                );

                                totQuantidadePorSecao = totQuantidadePorSecao.add(
                                        ((ResumoVendas) resVendasMercadologico).getValorCusto()
                                );
                                totImpostoSaidaPorSecao = totImpostoSaidaPorSecao.add(
                                        ((ResumoVendas) resVendasMercadologico).getImpostoSaida()
                                );
                            }
                            GrupoConsulta grupoAnterior;
                            // For the top ancestor, a new top-level group is added to the report
                            // body. When the ancestor also has per-section rows, their group
                            // becomes a child of it, and grupoMercadologico moves down to that
                            // child.
                            if (isPrimeiroGrupo) {
                                if (existeResumos) {
                                    grupoMercadologico = new GrupoConsulta();
                                    retorno.incluiElementoCorpoConsulta(grupoMercadologico);
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCabMercadologico);
                                    if (existePorSecao) {
                                        grupoAnterior = grupoMercadologico;
                                        grupoMercadologico = new GrupoConsulta();
                                        grupoMercadologico.setGrupoAnterior(grupoAnterior);
                                        grupoAnterior.incluiElementoCorpo(grupoMercadologico);
                                        grupoMercadologico.incluiLinhaCabecalho(linhaCabMercadologicoPorSecao);
                                    }
                                }
                                else {
                                    // Without general summaries, the top-level group is still
                                    // created so that later ancestors have a parent to nest under.
                                    grupoMercadologico = new GrupoConsulta();
                                    retorno.incluiElementoCorpoConsulta(grupoMercadologico);
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCabMercadologico);
                                }
                            }
                            else {
                                // For a lower ancestor, each row becomes a child group of the
                                // current group and the cursor moves down. A general row followed
                                // by a per-section row therefore gives two levels of nesting.
                                if (existeResumos) {
                                    grupoAnterior = grupoMercadologico;
                                    grupoMercadologico = new GrupoConsulta();
                                    // The back link set here is what the break-level loop and the
                                    // debug walk follow to climb the tree.
                                    grupoMercadologico.setGrupoAnterior(grupoAnterior);
                                    grupoAnterior.incluiElementoCorpo(grupoMercadologico);
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCabMercadologico);
                                }
                                if (existePorSecao) {
                                    grupoAnterior = grupoMercadologico;
                                    grupoMercadologico = new GrupoConsulta();
                                    grupoMercadologico.setGrupoAnterior(grupoAnterior);
                                    grupoAnterior.incluiElementoCorpo(grupoMercadologico);
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCabMercadologicoPorSecao);
                                }

                            }//end else

                        }
                        catch (ExcecaoObjetoInexistente inexistente) {
                        }
                    }
                }

                List listaResumosMercadologicos;
                try {
                    CSIDebug.println("Busca resumos mercadologicos ateh nivel");
                    // Fetches all summaries between the start and end mercadologico codes down to
                    // the break level, for the period and store range. A missing result becomes
                    // CONS19.
                    listaResumosMercadologicos = resumos.buscaResumosMercadologicosAteNivel(
                            parametros.getPeriodo().getInicio(),
                            parametros.getPeriodo().getFim(),
                            parametros.getLojaInicio(),
                            parametros.getLojaFim(),
                            parametros.getMercadologicoInicio(),
                            parametros.getMercadologicoFim(),
                            parametros.getNivelQuebra()
                    );
                    CSIDebug.println("Fim da busca.");
                }
                catch (ExcecaoObjetoInexistente e) {
                    throw new ExcecaoNaoLocal(e, "CONS19", "", "");
                }

                ArrayList colecaoResumos = new ArrayList();
                // The grouped list replaces the query result. The loop below expects a level-1
                // entry to mark the start of a new top branch.
                colecaoResumos = abcAgrupaPorMercadologico(listaResumosMercadologicos);

                Mercadologico mercadologico = null;
                String descricao = "";
                boolean ehUltimoMercadologico = false;

                // Each summary in order becomes a row. The ehUltimoMercadologico flag tells the
                // product filler when a top-level branch is ending.
                for (int k = 0; k < colecaoResumos.size(); k++) {
                    resVendasMercadologico = (ResumoVendasMercadologico) colecaoResumos.get(k);
                    // The last summary always raises the flag.
                    if (k == (colecaoResumos.size() - 1)) {
                        ehUltimoMercadologico = true;
                    }
                    else {
                        ResumoVendasMercadologico proxResumo = (ResumoVendasMercadologico) colecaoResumos.get(
                                k + 1
                        );
                        // The flag is also raised when the next summary is at level 1 and its code
                        // differs from the current code. Once raised, it stays set until a
                        // break-level general row passes it on and clears it.
                        int nivel = proxResumo.getNivelMercadologico();
                        if (nivel == 1) {
                            String codMercPrimNivel = "";
                            for (int i = 0; i < resVendasMercadologico.getMercadologico().length(); i++) {
                                codMercPrimNivel = codMercPrimNivel
                                        + resVendasMercadologico.getMercadologico().charAt(i);
                            }

                            if ((nivel == 1) && !(codMercPrimNivel.equals(proxResumo.getMercadologico()))) {
                                ehUltimoMercadologico = true;
                            }
                        }
                    }
                    // Summaries deeper than the break level produce no row.
                    if (resVendasMercadologico.getNivelMercadologico() <= parametros.getNivelQuebra()) {

                        LinhaConsulta linhaCalculada = new LinhaConsulta();
                        String codigo = resVendasMercadologico.getMercadologico();

                        boolean temAcesso;
                        try {
                            // General rows take their description from the registry, and looking
                            // them up also refreshes mercadologico, whose level is written to the
                            // row later. Per-section rows use the localized label followed by the
                            // last level of their code.
                            if (resVendasMercadologico.getPorSecao() == false) {
                                linhaCalculada.incluiElemento(String.valueOf(0));
                                linhaCalculada.incluiElemento(codigo);
                                linhaCalculada.incluiElemento("");
                                mercadologico = getConcentradorCadastros().getCadastroMercadologico().busca(
                                        new ChaveString(codigo)
                                );
                                descricao = mercadologico.getDescricaoCompacta();
                                descricao = StringUtil.allTrim(descricao);
                                if (descricao.length() > 35)
                                    descricao = descricao.substring(0, 35);
                            }
                            else {
                                linhaCalculada.incluiElemento(String.valueOf(1));
                                linhaCalculada.incluiElemento(codigo);
                                linhaCalculada.incluiElemento("");

                                descricao = MensagensConsultas.getDescricao(
                                        "REL_VENDAS_MERCADOLOGICO_026",
                                        paramInt.getLocale()
                                );
                                descricao = descricao + " "
                                        + ResumoVendasMercadologico.getUltimoNivel(codigo);
                            }
                        }
                        catch (ExcecaoObjetoInexistente e) {
                            // A missing mercadologico or a registry failure aborts the report with
                            // CONS10. The same EX21 and EX19 inner codes are used here as in the
                            // ancestor rows.
                            throw new ExcecaoNaoLocal(
                                    new ExcecaoLocal(
                                            "EX21",
                                            "",
                                            "O mercadologico: " + codigo + "n\u00e3o est\u00e1 cadastrado no banco de produtos",
                                            e
                                    ),
                                    "CONS10"
                            );
                        }
                        catch (ExcecaoCADFatal e) {
                            throw new ExcecaoNaoLocal(
                                    new ExcecaoLocal(
                                            "EX19",
                                            "",
                                            "Erro durante o acesso ao mercadologico: " + codigo,
                                            e
                                    ),
                                    "CONS10"
                            );
                        }
                        linhaCalculada.incluiElemento(descricao);
                        temAcesso = getConcentradorCadastros().getCadastroMercadologico().consultaAcesso(
                                new ChaveString(codigo),
                                new ChaveString(
                                        sessao.getUsuario().getFuncaoExercida().getChaveString()
                                )
                        );

                        // Break-level rows always carry four figures (quantity, sales, cost, gross
                        // profit) and no margin. That gives 11 cells, whose last three are the
                        // level, the access flag and a zero.
                        linhaCalculada.incluiElemento(
                                paramInt.numeroToString(((ResumoVendas) resVendasMercadologico).getQuantidade())
                        );
                        linhaCalculada.incluiElemento(
                                ((ResumoVendas) resVendasMercadologico).getValorVendas().toString()
                        );
                        linhaCalculada.incluiElemento(
                                paramInt.numeroToString(((ResumoVendas) resVendasMercadologico).getValorCusto())
                        );
                        // Profit is computed per summary from its own sales, cost and output tax,
                        // not from running totals.
                        lucroBruto = CalculadorDeLucro.calculaRentabilidade(
                                ((ResumoVendas) resVendasMercadologico).getValorVendas(),
                                ((ResumoVendas) resVendasMercadologico).getValorCusto(),
                                ((ResumoVendas) resVendasMercadologico).getImpostoSaida()
                        );
                        linhaCalculada.incluiElemento(paramInt.numeroToString(lucroBruto));
                        // A denied row keeps its figures in place. It only raises the restriction
                        // flag, and its "false" cell is left for the pruning pass.
                        if (!(temAcesso)) {
                            usuarioComRestricaoDeAcesso = true;
                        }
                        else {
                            CSIDebug.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                            CSIDebug.println(
                                    "----- usuário não tem acesso ao mercadológico: " + codigo
                            );
                            CSIDebug.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                        }
                        linhaCalculada.incluiElemento(
                                String.valueOf(mercadologico.getNivel().getOrdemNivel())
                        );
                        linhaCalculada.incluiElemento(String.valueOf(temAcesso));
                        linhaCalculada.incluiElemento(CSIBigDecimal.getZero().toString());
                        CSIDebug.println("Cria grupo mercadologico e insere no corpo da consulta");

                        // The first summary becomes a top-level group when the ancestor pass added
                        // nothing to the body.
                        if ((k == 0) && (retorno.getNumeroElementosCorpoConsulta() == 0)) {
                            grupoMercadologico = new GrupoConsulta();
                            retorno.incluiElementoCorpoConsulta(grupoMercadologico);
                            grupoMercadologico.incluiLinhaCabecalho(linhaCalculada);
                        }
                        else {
                            // The new code is compared with the code held in the current group's
                            // header, its second cell. A result of 1 nests the new row directly
                            // under the current group.
                            int indNivelDiferenca = ResumoVendasMercadologico.comparaNivelMercadologico(
                                    grupoMercadologico.getLinhaCabecalho(0).getElemento(1), codigo
                            );
                            CSIDebug.println(indNivelDiferenca);

                            if (indNivelDiferenca != 1) {
                                // For any other result, the tree is climbed before attaching.
                                // voltaNiveis is the group's level count minus the comparison
                                // result, and the loop climbs voltaNiveis plus one times. For
                                // example, 3 and 2 give 1 and two climbs, while 3 and 3 give 0,
                                // which is changed to -1 and means no climb.
                                int nivelMercGrupo = ResumoVendasMercadologico.getNiveisMercGrupo(
                                        grupoMercadologico.getLinhaCabecalho(0).getElemento(1)
                                );
                                int voltaNiveis = nivelMercGrupo - indNivelDiferenca;
                                if (voltaNiveis == 0) // é do mesmo nivel
                                    voltaNiveis--;

                                for (int i = voltaNiveis; i >= 0; i--) {
                                    grupoMercadologico = grupoMercadologico.getGrupoAnterior();
                                }

                                // The new group is attached as a child of whichever group the
                                // climb reached and becomes the current group.
                                GrupoConsulta grupoAnterior = grupoMercadologico;
                                grupoMercadologico = new GrupoConsulta();
                                grupoMercadologico.incluiLinhaCabecalho(linhaCalculada);
                                grupoAnterior.incluiElementoCorpo(grupoMercadologico);
                                grupoMercadologico.setGrupoAnterior(grupoAnterior);
                            }
                            else {
                                // insere o elemento como primeiro elemento do corpo do
                                // grupo atual
                                if (retorno.getNumeroElementosCorpoConsulta() == 0) {
                                    // With a direct-child result but an empty body, the row starts
                                    // a new top-level group instead.
                                    grupoMercadologico = new GrupoConsulta();
                                    retorno.incluiElementoCorpoConsulta(grupoMercadologico);
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCalculada);
                                }
                                else {
                                    GrupoConsulta grupoAnterior = grupoMercadologico;
                                    grupoMercadologico = new GrupoConsulta();
                                    grupoMercadologico.incluiLinhaCabecalho(linhaCalculada);
                                    grupoAnterior.incluiElementoCorpo(grupoMercadologico);
                                    grupoMercadologico.setGrupoAnterior(grupoAnterior);
                                }
                            }

                            CSIDebug.println("==>testa insercao do grupo mercadologico");
                            // Walks the back links from the new group to the top, printing each
                            // header code. It only produces debug output and leaves the tree
                            // unchanged.
                            GrupoConsulta testeSuperMercadologico = grupoMercadologico;
                            if (testeSuperMercadologico != null) {
                                while (testeSuperMercadologico != null) {
                                    CSIDebug.println(
                                            testeSuperMercadologico.getLinhaCabecalho(0).getElemento(1)
                                    );
                                    testeSuperMercadologico = testeSuperMercadologico.getGrupoAnterior();
                                }
                            }
                        }
                        // At exactly the break level, an empty product group is attached under the
                        // row's group. Only general rows have it filled with products, using a
                        // zero reference value.
                        if (resVendasMercadologico.getNivelMercadologico() == parametros.getNivelQuebra()) {
                            GrupoConsulta grupoProduto = new GrupoConsulta();
                            grupoMercadologico.incluiElementoCorpo(grupoProduto);
                            grupoProduto.setGrupoAnterior(grupoMercadologico);
                            if (!(resVendasMercadologico.getPorSecao())) {
                                abcPreencheGrupoProduto(
                                        grupoProduto,
                                        resVendasMercadologico.getMercadologico(),
                                        parametros,
                                        paramInt,
                                        CSIBigDecimal.getZero(),
                                        ehUltimoMercadologico
                                );
                                // The end-of-branch flag is handed to one product filler only,
                                // then cleared for the summaries that follow.
                                if (ehUltimoMercadologico)
                                    ehUltimoMercadologico = false;
                            }
                        }
                    }
                }
            }
            else {
                // Without a break level, a single top-level product group holds every product,
                // with the stores' sales total as its reference value and the end flag set.
                GrupoConsulta grupoProduto = new GrupoConsulta();
                retorno.incluiElementoCorpoConsulta(grupoProduto);
                abcPreencheGrupoProduto(grupoProduto, null, parametros, paramInt, vendasLojas, true);
            }

            // The page header line always has three cells: the label, the user name, and either
            // the restriction notice or an empty string.
            LinhaConsulta linhaCabecalho8 = new LinhaConsulta();
            linhaCabecalho8.incluiElemento(
                    MensagensConsultas.getDescricao(
                            "REL_GERAL_CAB_PAG_017",
                            locale
                    )
            );
            linhaCabecalho8.incluiElemento(sessao.getUsuario().getNome());
            CSIDebug.println("Verifica restricoes de acesso...");
            if (usuarioComRestricaoDeAcesso) {
                linhaCabecalho8.incluiElemento(
                        MensagensConsultas.getDescricao("REL_DEMONST_GERAL_VENDAS_030", locale)
                );
            }
            else {
                linhaCabecalho8.incluiElemento("");
            }
            retorno.incluiLinhaCabecalhoPagina(linhaCabecalho8);

            // Verifica se existem restrições de acesso no corpo da consulta

            CSIDebug.println("Verifica restri\u00e7\u00f5es de acesso...");
            // This pass walks only the top-level body elements, so groups nested inside them are
            // not examined. indiceCorpo is advanced when an element is fetched and stepped back
            // after a removal, so the element that shifts into the freed slot is read next.
            int indiceCorpo = 0;
            boolean percorrerCorpo = true;
            // percorre todo o corpo da consulta retorno
            while (percorrerCorpo == true) {
                CSIDebug.println("---------------------------------------------------");
                CSIDebug.println("indiceCorpo: " + indiceCorpo);
                CSIDebug.println(
                        "retorno.getNumeroElementosCorpoConsulta(): "
                                + retorno.getNumeroElementosCorpoConsulta()
                );

                // The loop ends once the index reaches the current body size, which is read again
                // on each pass because removals shrink it.
                if (indiceCorpo < retorno.getNumeroElementosCorpoConsulta()) {
                    CSIDebug.println("Pega proximo elemento da consulta...");
                    // realiza o casting para pegar o proximo elemento do Corpo da
                    // consulta (sempre mercadologico ou produto)
                    GrupoConsulta grupoConsulta = (GrupoConsulta) retorno.getElementoCorpoConsulta(
                            indiceCorpo++
                    );

                    // testa se o elemento possui um cabecalho (sera mercadologico
                    // sempre)
                    if (grupoConsulta.getNumeroLinhasCabecalho() > 0) {
                        // Only groups that have a header row are examined. A top-level product
                        // group without one is kept as is.
                        CSIDebug.println("Elemento é um grupo mercadológico...");
                        // pega a linha com o código e a descrição do mercadológico
                        LinhaConsulta linhaMercadologico = grupoConsulta.getLinhaCabecalho(0);
                        // quantidade de elementos na linha
                        int tamanho = linhaMercadologico.getNumeroElementos();
                        // testa caso seja linha por seção
                        if (linhaMercadologico.getElemento(0).equals(String.valueOf(1))) {
                            if (linhaMercadologico.getElemento(tamanho - 2).equals("false")) {
                                indiceCorpo--;
                                // After stepping back, indiceCorpo points at the removed slot,
                                // which is where the next element now sits.
                                retorno.removeElementoCorpoConsulta(indiceCorpo);
                            }
                        }
                        else {
                            // Testa se linha não tem acesso (penúltimo elemento) e tem
                            // nível mercadologico zero
                            // elemento varia de acordo com total de Elementos:
                            // T-1 = valor zero
                            // T-2 = possui ou não acesso (true or false)
                            // T-3 = nível mercadologico
                            if (linhaMercadologico.getElemento(tamanho - 2).equals("false")
                                    && (linhaMercadologico.getElemento(tamanho - 3).equals("0"))) {
                                // define a condicao de parada do loop
                                /*
                                * o código irá percorrer todo o corpo da consulta na
                                * procura de um elemento de nível mercadológico zero
                                * até que seja encontrado outro linha com nivel
                                * mercadologico zero, então teremos a quantidade de
                                * elementos a serem deletados; caso retorne true (existem
                                * produtos após o último nivel mercadologico) então iremos
                                * subtrair um do índice corpo, assim teremos novamente a
                                * posição q está o último nivel mercadologico
                                */

                                boolean sair = true;
                                // indiceNivelZero is the element just fetched, since indiceCorpo
                                // was already advanced past it.
                                int indiceNivelZero = indiceCorpo - 1;
                                int indiceCorpoTemp = indiceCorpo;
                                // enquanto não tiver encontrado outro nivel mercadológico
                                // zero procura pelos próximos elementos da consulta
                                while (!sair) {
                                    // recebe o próximo elemento do corpo da consulta
                                    grupoConsulta = (GrupoConsulta) retorno.getElementoCorpoConsulta(
                                            indiceCorpoTemp++
                                    );
                                    // testa se é realmente um grupo mercadológico
                                    if (grupoConsulta.getNumeroLinhasCabecalho() > 0) {
                                        // pega o elemento cabecalho (ou em outras
                                        // palavras o Mercadológico e sua descrição)
                                        linhaMercadologico = grupoConsulta.getLinhaCabecalho(0);
                                        // The level is read three cells from the end. A 7-cell
                                        // denied row keeps its level in the fifth cell, the same
                                        // relative position as in a 12-cell row.
                                        tamanho = linhaMercadologico.getNumeroElementos();
                                        // Testa se é realmente um mercadológico de nivel 0
                                        // (novamente)
                                        if (linhaMercadologico.getElemento(tamanho - 3).equals("0")
                                                && !linhaMercadologico.getElemento(0).equals(
                                                String.valueOf(1)
                                        )) {
                                            sair = true;
                                        }
                                    }
                                }

                                boolean linhaDeletada = false;
                                for (int i = indiceNivelZero; i < indiceCorpoTemp; i++) {
                                    linhaDeletada = true;
                                    retorno.removeElementoCorpoConsulta(i);
                                }
                                if (linhaDeletada)
                                    indiceCorpo--;
                            }
                        }
                    }
                }
                else {
                    percorrerCorpo = false;
                }
            }

            // An empty body, whether from no data or from pruning, raises CONS25. The
            // ExcecaoNaoLocal catch rolls back both transactions and passes it on.
            if (retorno.getNumeroElementosCorpoConsulta() == 0) {
                throw new ExcecaoNaoLocal(new ExcecaoObjetoInexistente(), "CONS25", "", "");
            }

            // Both transactions are committed only after the body is complete and non-empty:
            // summaries first, then products.
            bdResumos.commitTransaction();
            bdProdutos.commitTransaction();

            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [COMMIT]");
        }
        catch (ArithmeticException e) {
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ArithmeticException Stack Trace]");
            e.printStackTrace();
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            // Arithmetic failures, for example from the profit and margin calculations, are
            // reported as CONS10 after their stack trace is printed.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("CONS10", e), "CONS10", "", "");
        }
        catch (ExcecaoStringInvalido e) {
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            // ExcecaoStringInvalido is wrapped as it is, without a report code of its own.
            throw new ExcecaoNaoLocal(e);
        }
        catch (ExcecaoCAD e) {
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            // Database access failures are reported with the inner code EX19 and the report code
            // CONS10.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS10");
        }
        catch (ExcecaoObjetoInexistente e) {
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            // A missing object that reaches this point, such as a failed period query, is reported
            // as CONS19.
            throw new ExcecaoNaoLocal(e, "CONS19", "", "");
        }
        catch (ExcecaoNaoLocal e) {
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            // ExcecaoNaoLocal errors raised inside the block, such as CONS20, CONS10 and CONS25,
            // are rethrown unchanged. This catch must stay before the generic Exception catch, or
            // they would be wrapped a second time.
            throw e;
        }
        catch (Exception e) {
            try {
                bdProdutos.rollbackTransaction();
                bdResumos.rollbackTransaction();
            }
            catch (ExcecaoCAD e1) {
            }
            CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [ROOLBACK]");
            // Any other exception is wrapped with EX19 and CONS10, after the same rollback.
            throw new ExcecaoNaoLocal(new ExcecaoLocal("EX19", e), "CONS10");
        }
        CSIDebug.println("SpGeradorConsulta.geraABCVendasProdutos() [FIM]");
        // The report is returned only on the path that committed both transactions.
        return retorno;

    } // end geraABCVendasProdutos()

} // end class SpGeradorConsulta
