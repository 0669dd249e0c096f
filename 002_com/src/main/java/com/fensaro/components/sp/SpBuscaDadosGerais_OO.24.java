/*
 * Answers lookup queries for fiscal categories and available keyboard constants, reading each
 * registry through getConcentradorCadastros inside a transaction on the products database. The two
 * category methods read every registered category, commit, and then split the list. One keeps
 * front-of-store categories and attaches a text summarizing their fiscal figures; the other keeps
 * the remaining categories with code and type. Both attach localized column descriptors, and when
 * the lookup reports a missing object or invalid data they roll back and return an empty result
 * with headers instead of failing. The keyboard-constant method opens a transaction, can check the
 * session user's authorization, fetches the constants and commits.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.CadastroConstanteBDTecladoDisponivel;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CadastroCategoriasFiscais;
import com.fensaro.info.tributos.CategoriaFiscal;
import com.fensaro.info.tributos.CategoriaFiscalFrenteLoja;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalISS;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoInexistente;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Groups read-only queries served by this SP subclass, with getConcentradorCadastros,
 * getControleEventos and montaEvento coming from the parent. Each method opens its own transaction
 * with beginTransaction(6). It ends with a commit on success or a rollback on the failures it
 * handles.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

    // diz se deve ser utilizada ou nao o controle de acesso.
    private boolean realizaControleAcesso = false;

    // These are message keys, not display text; MensagensClient.getDescricao resolves them per
    // locale into column headers. CONSULTA_LA_NOME is used only by the non-front-of-store query,
    // and CONSULTA_LA_PERCENTUAL only by the front-of-store fallback headers.
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";

    private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";

    private static String CONSULTA_LA_TIPO = "CONSULTA_LA_TIPO";

    private static String CONSULTA_LA_PERCENTUAL = "CONSULTA_LA_PERCENTUAL";

    /*
     * Busca as categorias Fiscais de frente de loja cadastradas no banco.
     */
    public ResultQuery buscaTodasCategoriasFiscaisFrenteLoja(Vector parametros, ParametrosInternacionalizacao parametrosInt)
            throws ExcecaoErroCAD {
        ResultQuery resposta = new ResultQuery();

        // Declared outside the try so the catch blocks can roll back. If fetching the registry
        // fails, bd stays null, and the rollback attempt's exception is swallowed by the empty
        // catch.
        CADBancoProdutos bd = null;

        try {
            CadastroCategoriasFiscais cadCatFisc = getConcentradorCadastros().getCadastroCategoriasFiscais();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            // The transaction wraps only the registry read; it is committed right after busca, so
            // all row building below works on the already loaded collection.
            bd.beginTransaction(6);

            // busca returns every registered category; the front-of-store filter is applied in the
            // loop.
            Collection collection = cadCatFisc.busca();
            bd.commitTransaction();

            Iterator iterator = collection.iterator();

            while (iterator.hasNext()) {
                QueryLine linha = new QueryLine();
                CategoriaFiscal catFisc = (CategoriaFiscal) iterator.next();

                // These are reset for each category. desc stays null when the category has no
                // figures or its type is neither ICMS nor ISS, which yields empty brackets in the
                // second column.
                String descricao = "";
                String desc[] = null;
                String sitTrib[] = null;

                // Other categories produce no row here; buscaTodasCategoriasFiscaisOutras lists
                // them.
                if (catFisc instanceof CategoriaFiscalFrenteLoja) {
                    CategoriaFiscalFrenteLoja catFrente = (CategoriaFiscalFrenteLoja) catFisc;
                    DadoString ds1 = new DadoString();
                    ds1.setValor(catFrente.getCodigo());
                    linha.adicionaColuna(ds1);

                    DadoString ds2 = new DadoString();

                    // Any exception while summarizing figures is printed and swallowed. The
                    // category still gets its row, using whatever summary had been built.
                    try {

                        // The type string picks the cast. An ICMS-typed object that is not a
                        // CategoriaFiscalICMS throws ClassCastException, which the catch below
                        // absorbs.
                        if (catFrente.getTipo().equals("ICMS")) {
                            CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS) catFrente;

                            ConjuntoFiguraFiscalICMS figurasICMS = catIcms.getFigurasFiscais();
                            if (figurasICMS != null && figurasICMS.tamanho() > 0) {
                                Enumeration enumerationFigICMS = figurasICMS.elementos();
                                // Both arrays are sized by tamanho() and filled by index i in
                                // enumeration order, one entry per figure.
                                sitTrib = new String[figurasICMS.tamanho()];
                                desc = new String[figurasICMS.tamanho()];

                                int i = 0;

                                String temp = "";
                                FiguraFiscalICMS figICMS = null;

                                while (enumerationFigICMS.hasMoreElements()) {
                                    figICMS = (FiguraFiscalICMS) enumerationFigICMS.nextElement();
                                    sitTrib[i] = figICMS.getSituacaoTributaria();
                                    // Each entry starts as the fiscal location followed by " - ",
                                    // and the situation text is appended below.
                                    desc[i] = figICMS.getLocalFiscal().getLocal() + " - ";

                                    if (sitTrib[i].equals("F")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", parametrosInt.getLocale());
                                    } else if (sitTrib[i].equals("N")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", parametrosInt.getLocale());
                                    } else if (sitTrib[i].equals("I")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", parametrosInt.getLocale());
                                    } else if (figICMS.getPercentualImposto() != null
                                            && figICMS.getPercentualImposto().getPercentual() != null
                                            && figICMS.getPercentualImposto().getPercentual().getPercentual() != null) {

                                        temp = parametrosInt.formataPercentualSimples(figICMS.getPercentualImposto()
                                                .getPercentual().getPercentual());
                                    }

                                    desc[i] = desc[i] + temp;

                                    i++;
                                }
                            }

                        } else if (catFrente.getTipo().equals("ISS")) {
                            // Mirrors the ICMS branch with the ISS figure types; keep both
                            // branches in step when changing the summary format.
                            CategoriaFiscalISS catIss = (CategoriaFiscalISS) catFrente;

                            ConjuntoFiguraFiscalISS figurasISS = catIss.getFigurasFiscais();

                            if (figurasISS != null && figurasISS.tamanho() > 0) {

                                Enumeration enumerationFigISS = figurasISS.elementos();
                                sitTrib = new String[figurasISS.tamanho()];
                                desc = new String[figurasISS.tamanho()];

                                int i = 0;

                                String temp = "";
                                FiguraFiscalISS figISS = null;

                                while (enumerationFigISS.hasMoreElements()) {
                                    figISS = (FiguraFiscalISS) enumerationFigISS.nextElement();
                                    sitTrib[i] = figISS.getSituacaoTributaria();
                                    desc[i] = figISS.getLocalFiscal().getLocal() + " - ";

                                    if (sitTrib[i].equals("F")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_FONTE", parametrosInt.getLocale());
                                    } else if (sitTrib[i].equals("N")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_NAO_TRIB", parametrosInt.getLocale());
                                    } else if (sitTrib[i].equals("I")) {
                                        temp = MensagensClient.getDescricao("FIGURA_SIT_ISENTO", parametrosInt.getLocale());
                                    } else if (figISS.getPercentualImposto() != null
                                            && figISS.getPercentualImposto().getPercentual() != null
                                            && figISS.getPercentualImposto().getPercentual().getPercentual() != null) {

                                        temp = parametrosInt.formataPercentualSimples(figISS.getPercentualImposto()
                                                .getPercentual().getPercentual());
                                    }

                                    desc[i] = desc[i] + temp;

                                    i++;

                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Joins entries with ", " and no trailing separator. The loop appends all but
                    // the last entry, then the last alone, so entries "A - x" and "B - y" give "A
                    // - x, B - y".
                    if (desc != null && desc.length > 0) {
                        int ultimo = desc.length - 1;
                        for (int k = 0; k < ultimo; k++) {
                            descricao = descricao + desc[k] + ", ";
                        }
                        descricao = descricao + desc[ultimo];
                    }

                    // The second column is the type plus the bracketed summary, for example "ICMS
                    // - [A - x, B - y]", or "ICMS - []" when the category has no figures.
                    ds2.setValor(catFrente.getTipo() + " - [" + descricao + "]");
                    linha.adicionaColuna(ds2);

                    resposta.adicionaLinha(linha);
                }

            }

            // Header descriptors follow the order of the columns added per row: code, then type.
            // The two share every argument except the third number and the header key.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(
                    CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(
                    CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);

            resposta.setFilaParametrosFormatacao(fila);

            System.out.println("Termino a busca de planos de pagamentos por nome");

        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            resposta = new ResultQuery();
            try {
                // If building the headers fails, the exception is swallowed and resposta is
                // returned without a formatting queue.
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);
                ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
                fila.incluiParametros(p3);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        } catch (ExcecaoDadoInvalido e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            resposta = new ResultQuery();
            try {
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 30, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_TIPO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);
                ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 70, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_PERCENTUAL, parametrosInt.getLocale()), false);
                fila.incluiParametros(p3);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        }

        // Returns either the filled result or the empty fallback; only the four CAD exceptions
        // propagate, as ExcecaoErroCAD.
        return resposta;
    }

    public ResultQuery buscaTodasCategoriasFiscaisOutras(Vector parametros, ParametrosInternacionalizacao parametrosInt)
            throws ExcecaoErroCAD {

        // Same flow as the front-of-store query with the filter inverted and no figure summary;
        // the CSIDebug lines only trace progress.
        CSIDebug.println("Busca TodasCategoriasFiscais sem ser FrenteLoja( (SPConsulta)");

        ResultQuery resposta = new ResultQuery();

        CSIDebug.println("Comecar banco de dados");
        CADBancoProdutos bd = null;

        try {

            CadastroCategoriasFiscais cadCatFisc = getConcentradorCadastros().getCadastroCategoriasFiscais();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            bd.beginTransaction(6);

            CSIDebug.println("Passou por criacao de bds");

            CSIDebug.println("Vou buscar...");
            Collection collection = cadCatFisc.busca();

            if (collection != null) {
                CSIDebug.println("Busquei cat..." + collection.size());
            } else {
                CSIDebug.println("Busquei cat collection nula!!!!");
            }
            // Committed before the rows are built, as in the front-of-store query.
            bd.commitTransaction();
            CSIDebug.println("Executou query");

            Iterator iterator = collection.iterator();

            CSIDebug.println("Executou query ----- 1");

            while (iterator.hasNext()) {
                CSIDebug.println("Executou query ----- 2");

                QueryLine linha = new QueryLine();

                CSIDebug.println("Executou query ----- 3");

                CategoriaFiscal catFisc = (CategoriaFiscal) iterator.next();

                CSIDebug.println("Executou query ----- 4");

                // Keeps only categories that are not CategoriaFiscalFrenteLoja. Each row has two
                // columns, code and the getTipo text.
                if (!(catFisc instanceof CategoriaFiscalFrenteLoja)) {
                    CSIDebug.println("Achou uma categoriaFiscal sem ser FrenteLoja!");

                    DadoString ds1 = new DadoString();
                    ds1.setValor(catFisc.getCodigo());
                    linha.adicionaColuna(ds1);
                    DadoString ds2 = new DadoString();
                    ds2.setValor(catFisc.getTipo());

                    linha.adicionaColuna(ds2);

                    resposta.adicionaLinha(linha);
                }

            }

            CSIDebug.println("Executou query ----- 5");

            // The header for the second column uses the CONSULTA_LA_NOME key, while its data is
            // getTipo(). The two descriptors differ only in the third number and the key.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(
                    CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient.getDescricao(
                    CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);

            resposta.setFilaParametrosFormatacao(fila);

            CSIDebug.println("Termino a busca de cat. fiscais");

        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            resposta = new ResultQuery();
            try {
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        } catch (ExcecaoDadoInvalido e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            resposta = new ResultQuery();
            try {
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S", MensagensClient
                        .getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        }

        // Only CAD failures escape; the other handled cases return the empty result.
        return resposta;

    }

    public Collection buscaTodasConstantesBDTecladosDisponiceis(SessaoComponente sessao) throws ExcecaoObjetoInexistente,
            ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        // Stays null unless the cadastroConstante.busca call below returns normally.
        Collection resultado = null;
        CadastroConstanteBDTecladoDisponivel cadastroConstante;
        try {
            // The registry is fetched before the transaction starts, so a failure here needs no
            // rollback.
            cadastroConstante = getConcentradorCadastros().getCadastroConstanteBDTecladoDisponivel();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }

        try {
            // Failures to begin are wrapped directly, since there is no transaction yet to roll
            // back.
            getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }

        // verifica controle de acessos
        if (realizaControleAcesso) {
            // Runs only when realizaControleAcesso is true. Every exit from this block rolls back
            // first so the transaction opened above is not left pending.
            String evento;
            try {
                // A local failure in montaEvento arrives as ExcecaoNaoLocal; the exception it
                // carries is unwrapped with getExcecaoOriginal and rethrown inside ExcecaoErroCAD.
                evento = montaEvento(4, 24);
            } catch (ExcecaoNaoLocal e) {
                try {
                    getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                } catch (ExcecaoCADFatal e1) {
                    throw new ExcecaoErroCAD(e1);
                } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                    throw new ExcecaoErroCAD(e1);
                }
                throw new ExcecaoErroCAD(e.getExcecaoOriginal());
            }

            // Authorization is checked against the code of the function the session's user is
            // exercising.
            String codFuncao = sessao.getUsuario().getFuncaoExercida().getCodigo();
            try {
                // On denial, the method rolls back and throws ExcecaoEventoNaoAutorizado with code
                // "OP001". If the rollback itself fails, its ExcecaoErroCAD is thrown instead of
                // the denial.
                boolean aut = getControleEventos().autorizaOperacao(evento, codFuncao);
                if (!aut) {

                    try {
                        getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                    } catch (ExcecaoCADFatal e1) {
                        throw new ExcecaoErroCAD(e1);
                    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                        throw new ExcecaoErroCAD(e1);
                    }

                    // retorno imediato informando que a operacao nao esta autorizada.
                    throw new ExcecaoEventoNaoAutorizado("OP001");

                }

            } catch (ExcecaoObjetoInexistente e) {
                // When autorizaOperacao reports a missing object, the method rolls back and
                // reports it as an ExcecaoEventoInexistente wrapped in ExcecaoErroCAD.
                try {
                    getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                } catch (ExcecaoCADFatal e1) {
                    throw new ExcecaoErroCAD(e1);
                } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                    throw new ExcecaoErroCAD(e1);
                }
                throw new ExcecaoErroCAD(new ExcecaoEventoInexistente());
            }
        }

        // execucao do servicos
        try {
            // The lookup receives the session's internationalization parameters.
            resultado = cadastroConstante.busca(sessao.getParametrosInternacionalizacao());

        } catch (ExcecaoObjetoInexistente e) {
            // On a missing object, the method rolls back and rethrows the same exception, so
            // callers see ExcecaoObjetoInexistente unwrapped.
            try {
                getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoCADFatal e1) {
                throw new ExcecaoErroCAD(e1);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                throw new ExcecaoErroCAD(e1);
            }
            throw e;
        } catch (Exception e) {
            // Any other exception is printed and swallowed. Execution continues to the commit, and
            // the method returns null.
            e.printStackTrace();
        }

        try {
            // Commits and returns the collection. Commit failures are wrapped in ExcecaoErroCAD.
            getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            // retorno do resultado.
            return resultado;
        } catch (ExcecaoCADFatal e1) {
            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            throw new ExcecaoErroCAD(e1);
        }
    }

}
