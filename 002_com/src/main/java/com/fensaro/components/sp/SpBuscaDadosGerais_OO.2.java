/*
 * Looks up component configurations by name or by type and returns them as ResultQuery grids for a
 * client. Each lookup reads optional text, count and start values from a Vector and opens a
 * transaction on the configuration database. It then asks the component registry for matching
 * ConfComponente objects, commits, and turns each object into a two-column row. Both lookups
 * attach a formatting queue whose column headers are localized messages looked up through the
 * static keys. Persistence failures roll back and are rethrown wrapped in ExcecaoErroCAD, while a
 * missing object or invalid data rolls back and yields an empty grid that still carries the
 * headers.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Both lookups have the same shape: validate the parameter Vector, run the registry query inside a
 * transaction, copy the results into rows and attach header formatting. No state is kept between
 * calls except the three static message keys.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

    /**
     * These are message keys, not display text: each is passed with the caller's locale to
     * MensagensClient.getDescricao to produce a column header. CONSULTA_LA_CODIGO labels the first
     * column in every queue built here.
     */
    private static String CONSULTA_LA_CODIGO = new String("CONSULTA_LA_CODIGO");
    /**
     * Read only on the success path of buscaComponentePorNome, where it labels the second column.
     */
    private static String CONSULTA_LA_DESC = new String("CONSULTA_LA_DESC");
    /**
     * Labels the second column in the empty-result queues of both methods and in the success queue
     * of buscaConfComponentePorTipo.
     */
    private static String CONSULTA_LA_NOME = new String("CONSULTA_LA_NOME");

    /**
     * Looks up component configurations by the text at position 0 of parametros and returns one
     * row per match, holding the component number and the component name. Positions 1 and 2, when
     * present, must be Integers giving a count and a start for paging.
     */
    public ResultQuery buscaComponentePorNome(
    		java.util.Vector parametros,
        ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {

            // Defaults apply when the Vector is shorter than a position. An empty Vector searches
            // with an empty name and no paging, and a two-element Vector keeps inicio at 0.
            String val = "";
            int qtde = 0;
            int inicio = 0;

            ResultQuery resposta = null;
            CSIDebug.println("cheguei em ConfComponente");

            //Le e faz a validacao dos parametros
            if (parametros.size() >= 1) {
                // Each position is type-checked only when it is present. A wrong type, for example
                // an Integer at position 0 or a String at position 1, aborts before any
                // transaction is opened, with ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
                if (parametros.elementAt(0) instanceof String) {

                    val = (String) parametros.elementAt(0);
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            if (parametros.size() >= 2) {
                if (parametros.elementAt(1) instanceof Integer) {

                    qtde = ((Integer) parametros.elementAt(1)).intValue();
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }
            if (parametros.size() >= 3) {
                if (parametros.elementAt(2) instanceof Integer) {

                    inicio = ((Integer) parametros.elementAt(2)).intValue();
                } else {
                    throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
                }
            }

            // Created only after validation, so a parameter error never produces a half-built
            // answer; the catch paths below may replace it with a fresh instance.
            resposta = new ResultQuery();

            CSIDebug.println("Comecar banco de dados");
            // Declared outside the try so the catch blocks can roll back. If fetching the
            // registries fails before the assignment, bd is still null, and the rollback's failure
            // is absorbed by the inner empty catch.
            CADBancoConfComponente bd = null;
            try {

                CadastroConfComponentes cadComp =
                    this.getConcentradorCadastros().getCadastroComponentes();
                bd = this.getConcentradorCadastros().getCadastroBancoConfComponente();
                // The transaction is opened before the query and is closed either by
                // commitTransaction or by one of the rollback calls in the catch blocks. The
                // argument is passed through as given.
                bd.beginTransaction(6);
                Collection c;
                // The paged overload is chosen once a count is supplied, so a Vector of size 2 or
                // 3 pages, while a Vector of size 0 or 1 fetches all matches. Example: ["abc", 10]
                // pages with qtde 10 and inicio 0.
                if (parametros.size() > 1) {
                    CSIDebug.println("Vou buscar...ConfComponente");
                    c = cadComp.buscaPorNome(val, inicio, qtde, parametrosInt);
                    CSIDebug.println("Busquei.ConfComponente");
                } else {
                    c = cadComp.buscaPorNome(val, parametrosInt);
                }

                // Committing here, before any rows are built, means the transaction spans only the
                // registry call; the collection is read afterwards without an open transaction.
                bd.commitTransaction();

                // Each ConfComponente becomes one row of two string columns, component number then
                // component name, in the collection's iteration order. An empty collection leaves
                // the answer with no rows but still with headers.
                Iterator interacao = c.iterator();
                while (interacao.hasNext()) {
                    QueryLine linha = new QueryLine();
                    ConfComponente conf = (ConfComponente) interacao.next();
                    DadoString d = new DadoString();
                    d.setValor(conf.getNumeroComponente());
                    linha.adicionaColuna(d);

                    DadoString d1 = new DadoString();
                    d1.setValor(conf.getNomeComponente());
                    linha.adicionaColuna(d1);

                    resposta.adicionaLinha(linha);
                }

                // The queue holds one formatting entry per column, in column order, so its order
                // must match the adicionaColuna calls above. The two entries differ only in the
                // third constructor argument, 20 versus 80, and in the header key.
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                ParametrosFormatacao
                    p1 =
                        new ParametrosFormatacao(
                            0,
                            1,
                            20,
                            new String(""),
                            new String(","),
                            new String("."),
                            5,
                            6,
                            new String("S"),
                            (String) MensagensClient.getDescricao(
                                CONSULTA_LA_CODIGO,
                                parametrosInt.getLocale()),
                            false);
                fila.incluiParametros(p1);

                ParametrosFormatacao
                    p2 =
                        new ParametrosFormatacao(
                            0,
                            1,
                            80,
                            new String(""),
                            new String(","),
                            new String("."),
                            5,
                            6,
                            new String("S"),
                            (String) MensagensClient.getDescricao(
                                CONSULTA_LA_DESC,
                                parametrosInt.getLocale()),
                            false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);

            } catch (ExcecaoCADFatal e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADTransacaoEmAndamento e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADOpcaoInvalida e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                throw new ExcecaoErroCAD(e);
            } catch (ExcecaoObjetoInexistente e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                resposta = new ResultQuery();
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                // Failures while building the headers are swallowed; in that case the caller gets
                // an empty ResultQuery with no formatting queue.
                try {
                    ParametrosFormatacao
                        p1 =
                            new ParametrosFormatacao(
                                0,
                                1,
                                20,
                                new String(""),
                                new String(","),
                                new String("."),
                                5,
                                6,
                                new String("S"),
                                (String) MensagensClient.getDescricao(
                                    CONSULTA_LA_CODIGO,
                                    parametrosInt.getLocale()),
                                false);
                    fila.incluiParametros(p1);

                    ParametrosFormatacao
                        p2 =
                            new ParametrosFormatacao(
                                0,
                                1,
                                80,
                                new String(""),
                                new String(","),
                                new String("."),
                                5,
                                6,
                                new String("S"),
                                (String) MensagensClient.getDescricao(
                                    CONSULTA_LA_NOME,
                                    parametrosInt.getLocale()),
                                false);
                    fila.incluiParametros(p2);

                    resposta.setFilaParametrosFormatacao(fila);
                } catch (Exception f) {
                };
            } catch (ExcecaoDadoInvalido e) {
                try {
                    bd.rollbackTransaction();
                } catch (Exception f) {
                };
                resposta = new ResultQuery();
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                try {

                    ParametrosFormatacao
                        p1 =
                            new ParametrosFormatacao(
                                0,
                                1,
                                20,
                                new String(""),
                                new String(","),
                                new String("."),
                                5,
                                6,
                                new String("S"),
                                (String) MensagensClient.getDescricao(
                                    CONSULTA_LA_CODIGO,
                                    parametrosInt.getLocale()),
                                false);
                    fila.incluiParametros(p1);

                    ParametrosFormatacao
                        p2 =
                            new ParametrosFormatacao(
                                0,
                                1,
                                80,
                                new String(""),
                                new String(","),
                                new String("."),
                                5,
                                6,
                                new String("S"),
                                (String) MensagensClient.getDescricao(
                                    CONSULTA_LA_NOME,
                                    parametrosInt.getLocale()),
                                false);
                    fila.incluiParametros(p2);

                    resposta.setFilaParametrosFormatacao(fila);
                } catch (Exception f) {
                };
            }
            // Reached with either the filled answer or one of the empty fallback answers; every
            // other handled failure leaves by throwing. Unchecked exceptions from the try body are
            // not caught in this method and propagate to the caller.
            return resposta;
        }

    /**
     * Lists the configurations of the given tipo as rows holding the unique key and the component
     * name. Paging values come from positions 1 and 2 of the Vector, and the type to search for
     * comes from tipo.
     */
    public ResultQuery buscaConfComponentePorTipo(String tipo, java.util.Vector parametros, ParametrosInternacionalizacao parametrosInt)
        throws ExcecaoErroCAD {
        //Leio e faco validacao dos parametros de entrada
        int inicio = 0;
        int qtde = 0;

        CSIDebug.println("Busca componente por tipo");

        // Position 0 must be a String when present; otherwise the call fails before any database
        // work, with ExcecaoParametroInvalido wrapped in ExcecaoErroCAD.
        if (parametros.size() >= 1) {
            if (!(parametros.elementAt(0) instanceof String))
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        if (parametros.size() >= 2) {
            if (parametros.elementAt(1) instanceof Integer) {

                qtde = ((Integer) parametros.elementAt(1)).intValue();
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }
        if (parametros.size() >= 3) {
            if (parametros.elementAt(2) instanceof Integer) {

                inicio = ((Integer) parametros.elementAt(2)).intValue();
            } else {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
        }

        //Cria o objeto queryresult que vai receber a resposta (ou erro)
        ResultQuery resposta = new ResultQuery();

        CSIDebug.println("Comecar banco de dados");
        CADBancoConfComponente bd = null;
        try {
            /*Pega o cadastro de componentes e inicia transacao*/
            CadastroConfComponentes cadComp =
                this.getConcentradorCadastros().getCadastroComponentes();
            bd = this.getConcentradorCadastros().getCadastroBancoConfComponente();
            bd.beginTransaction(6);
            CSIDebug.println("Passou por criacao de bds");

            // As in the lookup by name, a Vector size above 1 selects the paged overload, but here
            // the count is passed before the start. Example: ["x", 5, 10] calls buscaPorTipo(tipo,
            // 5, 10, parametrosInt).
            Collection collection;

            //Com quantidade informada, busca paginada
            if (parametros.size() > 1) {

                CSIDebug.println("Vou buscar componente:" + tipo);
                collection =
                    cadComp.buscaPorTipo(tipo, qtde, inicio, parametrosInt);
                CSIDebug.println("Busquei.");
            }
            //senao busca todos os componentes do tipo
            else {
                CSIDebug.println(
                    "Vai buscar todos os componentes " + tipo);
                // A null result is only logged here. Iterating it below raises a
                // NullPointerException, which the final catch logs before the method returns an
                // answer with no rows.
                collection = cadComp.buscaPorTipo(tipo, parametrosInt);
                if (collection != null)
                    CSIDebug.println(
                        "Busquei todos..." + collection.size());
                else
                    CSIDebug.println("Busquei todos... collection nula!!!");
            }
            //Fecha a transacao cad
            bd.commitTransaction();
            CSIDebug.println("Executou query");

            // Rows are built after the commit. Each row holds the component's unique key string
            // and its name, in the collection's iteration order.
            Iterator iterator = collection.iterator();
            CSIDebug.println("Executou query ----- 1");
            //preenche a resposta
            while (iterator.hasNext()) {
                CSIDebug.println("Executou query ----- 2");
                QueryLine linha = new QueryLine();
                CSIDebug.println("Executou query ----- 3");
                ConfComponente confComp = (ConfComponente) iterator.next();
                CSIDebug.println("Executou query ----- 4");
                //Seta a chave unica
                DadoString ds1 = new DadoString();
                ds1.setValor(confComp.getChaveString());
                linha.adicionaColuna(ds1);

                //Seta o nome do componente
                DadoString ds2 = new DadoString();
                ds2.setValor(confComp.getNomeComponente());
                linha.adicionaColuna(ds2);
                resposta.adicionaLinha(linha);
            }
            CSIDebug.println("Executou query ----- 5");

            //Seta parametros de formatacao para os campos do grid que sera gerado com o resultado
            //a ser devolvido ao cliente

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            // Same two-column formatting as the lookup by name, except that the second header uses
            // CONSULTA_LA_NOME. The entry order must follow the column order of the rows.
            ParametrosFormatacao p1 = new ParametrosFormatacao (0, 1, 20,
                                                                "",
                                                                ",", ".", 5, 6,
                                                                "S", (String)MensagensClient.
                                                                getDescricao (CONSULTA_LA_CODIGO,
                parametrosInt.getLocale()), false);
                        fila.incluiParametros(p1);
                        ParametrosFormatacao p2 =
                            new ParametrosFormatacao (0, 1, 80, "", ",", ".", 5, 6,
                                                      "S", (String)MensagensClient.
                                                  getDescricao(CONSULTA_LA_NOME,
                                                               parametrosInt.getLocale()), false);

                        fila.incluiParametros(p2);

                        resposta.setFilaParametrosFormatacao(fila);
                        CSIDebug.println("Termino a busca de componentes por tipo");
                    } catch (ExcecaoCADFatal e) {
                        try {
                            bd.rollbackTransaction();
                        } catch (Exception f) {;};
                        throw new ExcecaoErroCAD(e);
                    } catch (ExcecaoCADTransacaoEmAndamento e) {
                        try {
                            bd.rollbackTransaction();
                        } catch (Exception f) {;};
                        throw new ExcecaoErroCAD(e);
                    } catch (ExcecaoCADOpcaoInvalida e) {
                        try {
                            bd.rollbackTransaction();
                        } catch (Exception f) {;};
                        throw new ExcecaoErroCAD(e);
                    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
                        try {
                            bd.rollbackTransaction();
                        } catch (Exception f) {;};
                        throw new ExcecaoErroCAD(e);
                    } catch (ExcecaoObjetoInexistente e) {
                        try {
                            bd.rollbackTransaction();
                        } catch (Exception f) {;};
                        resposta = new ResultQuery();
                        try {
                            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                            ParametrosFormatacao p1 = new ParametrosFormatacao (0, 1, 20,
                                                                                            "",
                                                                                            ",",
                                                                                            ".",
                                                                                            5, 6,
                                                                                            "S",
                                                                                            (String)MensagensClient.
                                                                                            getDescricao (CONSULTA_LA_CODIGO,
                                                parametrosInt.getLocale()), false);
                                            fila.incluiParametros(p1);

                                            ParametrosFormatacao p2 =
                                                new ParametrosFormatacao (0, 1, 80, "", ",", ".", 5, 6,
                                                                          "S", (String)MensagensClient.
                                                                      getDescricao(CONSULTA_LA_NOME,
                                                                                   parametrosInt.getLocale()), false);

                                            fila.incluiParametros(p2);

                                            resposta.setFilaParametrosFormatacao(fila);
                                        } catch (Exception f) {
                                            ;
                                        }
                                    }
                                    catch (ExcecaoDadoInvalido e) {
                        // Invalid data follows the same empty-answer path as a missing object:
                        // roll back, ignore rollback errors, rebuild an empty answer with headers.
                        try {
                            bd.rollbackTransaction();
                        }
                        catch (Exception f) {;}
                        resposta = new ResultQuery();
                        try {
                            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                            ParametrosFormatacao p1 = new ParametrosFormatacao (0, 1, 20,
                                                                                            "",
                                                                                            ",",
                                                                                            ".",
                                                                                            5, 6,
                                                                                            "S",
                                                                                            (String)MensagensClient.
                                                                                            getDescricao (CONSULTA_LA_CODIGO,
                                                parametrosInt.getLocale()), false);
                                            fila.incluiParametros(p1);

                                            ParametrosFormatacao p2 =
                                                new ParametrosFormatacao (0, 1, 80, "", ",", ".", 5, 6,
                                                                          "S", (String)MensagensClient.
                                                                      getDescricao(CONSULTA_LA_NOME,
                                                                                   parametrosInt.getLocale()), false);

                                            fila.incluiParametros(p2);

                                            resposta.setFilaParametrosFormatacao(fila);
                                        } catch (Exception f) {
                                            ;
                                        }
                                    }
                                    catch(Exception e)
                                      {
                                      // Any other exception from the try body, including unchecked
                                      // ones, is only logged. The method then returns resposta as
                                      // it stood, which may already hold some rows and may lack a
                                      // formatting queue.
                                      CSIDebug.println(e);
                                      }

                                    // Returns the filled answer, an empty answer with headers
                                    // only, or a partial answer after a logged failure.
                                    return resposta;
                                }
                            };
