/*
 * Answers three lookups and turns each search result into a table-shaped ResultQuery:
 * quantity-unit constants by description, users by role key, and users by name. Every method
 * follows the same path. It checks the element types of the incoming Vector, gets a registry from
 * getConcentradorCadastros() and opens a transaction on the products database object. It then runs
 * the search, commits, copies each returned object into a QueryLine of DadoString columns, and
 * attaches a FilaParametrosFormatacao whose entries carry each column's heading in the client's
 * locale. Four CAD exceptions roll back and are rethrown wrapped in ExcecaoErroCAD, while
 * ExcecaoObjetoInexistente and ExcecaoDadoInvalido roll back and give back an empty result that
 * still has its headings.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.constantesBD.CadastroConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds no instance state; each method works only with its arguments and the registries obtained
 * through the inherited getConcentradorCadastros(), so calls do not depend on one another or on
 * order.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {
	
	 /*Variáveis de constantes */
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    /**
     * These keys, like CONSULTA_LA_CODIGO above, are passed with the client locale to
     * MensagensClient.getDescricao to get column headings; each key's text is the same as its
     * field name.
     */
    private static String CONSULTA_LA_DESC = "CONSULTA_LA_DESC";
    private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
    private static String CONSULTA_LA_LOGIN_SP = "CONSULTA_LA_LOGIN_SP";
    private static String CONSULTA_LA_LOGIN_PDV = "CONSULTA_LA_LOGIN_PDV";
    
    /**
     * Busca unidades de quantidade de produto pela descricao.
     * 
     * @param parametros - Vector - Descricao, quantidade e inicio (opcionais)
     * @param parametrosInt -> Cliente
     * @return ResultQuery contendo os dados completos da busca.
     */
    public ResultQuery buscaUnidadeQuantidadeProdutoPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        // Defaults hold when the Vector is short: an empty description, and zero for both qtde and
        // inicio when only the description is given.
        String val = "";
        int qtde = 0;
        int inicio = 0;

        // Each position is checked before the cast, so a wrong type becomes an ExcecaoErroCAD
        // around ExcecaoParametroInvalido instead of a ClassCastException; elements past the third
        // are ignored.
        if (parametros.size() >= 1) {
            if (!(parametros.elementAt(0) instanceof String)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String) parametros.elementAt(0);
        }

        if (parametros.size() >= 2) {
            if (!(parametros.elementAt(1) instanceof Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            qtde = ((Integer) parametros.elementAt(1)).intValue();
        }

        // A Vector of size two leaves inicio at 0, so ["kg", 10] searches with qtde 10 and inicio
        // 0.
        if (parametros.size() >= 3) {
            if (!(parametros.elementAt(2) instanceof Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            inicio = ((Integer) parametros.elementAt(2)).intValue();
        }

        // Created before the try so the normal path has a target to fill; both fallback handlers
        // below replace it with a fresh instance.
        ResultQuery resposta = new ResultQuery();

        // Declared outside the try so every catch handler can call rollbackTransaction on the same
        // database object that began the transaction.
        CADBancoProdutos bd = null;

        try {
            CadastroConstanteBDUnidadeQuantidadeProduto cadConstante
                = getConcentradorCadastros().getCadastroConstanteBDUnidadeQuantidadeProduto();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            // The constant lookup itself goes through cadConstante, but it runs inside a
            // transaction opened and closed on the products database object, which is why both are
            // fetched first.
            bd.beginTransaction(6);
            Collection collection;

            // Any Vector with two or more elements picks the overload that also takes qtde and
            // inicio; with zero or one element only the description is passed. For example, ["kg"]
            // calls buscaPorDescricao("kg", parametrosInt), while ["kg", 10, 20] calls
            // buscaPorDescricao("kg", 10, 20, parametrosInt).
            if (parametros.size() > 1) {
                System.out.println("Vou buscar...Constantes Unidade Quantidade");
                collection = cadConstante.buscaPorDescricao(val, qtde, inicio, parametrosInt);
                System.out.println("Busquei.");
            } else {
                collection = cadConstante.buscaPorDescricao(val, parametrosInt);
            }

            // The commit comes before the rows are built, so the loop below only reads the
            // returned collection and does not run inside the transaction.
            bd.commitTransaction();

            Iterator iterator = collection.iterator();

            while (iterator.hasNext()) {
                QueryLine linha = new QueryLine();
                // The collection is cast element by element, so it must hold only
                // ConstanteBDUnidadeQuantidadeProduto objects; each one becomes a row of two
                // string columns, code then description.
                ConstanteBDUnidadeQuantidadeProduto cons = (ConstanteBDUnidadeQuantidadeProduto) iterator.next();

                //Codigo 
                DadoString d = new DadoString();
                d.setValor(cons.getCodigo());
                linha.adicionaColuna(d);
                
                //Descrição
                DadoString d2 = new DadoString();
                d2.setValor(cons.getDescricao());
                linha.adicionaColuna(d2);

                resposta.adicionaLinha(linha);
            }

            // The formatting queue must list entries in the same order as the columns added to
            // each row, because entry one describes column one and entry two column two.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            // Among the arguments, only the third value and the heading differ between the two
            // columns: 20 for the code column here and 80 for the description column below.
            ParametrosFormatacao p1 =
                new ParametrosFormatacao(
                    0,
                    1,
                    20,
                    "",
                    ",",
                    ".",
                    5,
                    6,
                    "S",
                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                    false);
            fila.incluiParametros(p1);

            ParametrosFormatacao p2 =
                new ParametrosFormatacao(
                    0,
                    1,
                    80,
                    "",
                    ",",
                    ".",
                    5,
                    6,
                    "S",
                    MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()),
                    false);
            fila.incluiParametros(p2);

            // The queue is attached only after both entries are added, so callers see either the
            // full set of headings or none.
            resposta.setFilaParametrosFormatacao(fila);
        } catch (ExcecaoCADFatal e) {
            // Rollback errors are ignored so that the exception actually thrown to the caller is
            // the original one, wrapped as ExcecaoErroCAD; the same pattern repeats for each of
            // the four CAD exceptions below.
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
            // This exception and ExcecaoDadoInvalido below are not rethrown; the method instead
            // returns a result with no rows.
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            // A new ResultQuery replaces the old one so that no rows built before the failure
            // reach the caller.
            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            // The headings are rebuilt so an empty answer still shows the same two columns; if
            // building them fails, the result is returned with no formatting queue attached.
            try {
                ParametrosFormatacao p1 =
                    new ParametrosFormatacao(
                        0,
                        1,
                        20,
                        "",
                        ",",
                        ".",
                        5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_CODIGO,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p1);

                ParametrosFormatacao p2 =
                    new ParametrosFormatacao(
                        0,
                        1,
                        80,
                        "",
                        ",",
                        ".",
                        5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_DESC,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        } catch (ExcecaoDadoInvalido e) {
            // Handled the same way as ExcecaoObjetoInexistente: rollback, then an empty result
            // with the code and description headings.
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            try {
                ParametrosFormatacao p1 =
                    new ParametrosFormatacao(
                        0,
                        1,
                        20,
                        "",
                        ",",
                        ".",
                        5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_CODIGO,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p1);

                ParametrosFormatacao p2 =
                    new ParametrosFormatacao(
                        0,
                        1,
                        80,
                        "",
                        ",",
                        ".",
                        5,
                        6,
                        "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_DESC,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        }

        // On success this holds one row per constant found; on the two fallback paths it holds no
        // rows but the same headings.
        return resposta;
    }

    /**
     * Busca por usuarios utilizando identificacao da funcao
     * 
     * @param parametros - Vector 
     * @param parametrosInt -> Cliente
     * @return ResultQuery contendo os dados completos da busca.
     */
    public ResultQuery buscaUsuariosPorFuncao(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        // Stays null when the Vector is empty, and in that case null is passed to buscaPorFuncao
        // as the role key.
        ChaveString val = null;

        ResultQuery resposta = null;
        System.out.println("cheguei");
        // Only the first element is read, and it must be a ChaveString rather than a String;
        // paging values are not accepted here.
        if (parametros.size() >= 1) {
            if (!(parametros.elementAt(0) instanceof ChaveString)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            // Any elements after the first are ignored.
            val = (ChaveString) parametros.elementAt(0);
        }

        // Created before the database work so the normal path always fills an existing result.
        resposta = new ResultQuery();

        System.out.println("Comecar banco de dados");

        CADBancoProdutos bd = null;
        
        try {
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
            // Users come from CadastroUsuarios, but the transaction is opened on the products
            // database object, which the catch handlers then roll back.
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            bd.beginTransaction(6);
            System.out.println("Passou por craicao de bds");
            System.out.println("Vou buscar...");
            // Unlike the other two searches, this one has no paged call, so every matching user is
            // returned in one collection.
            Collection c = cadUsuario.buscaPorFuncao(val, parametrosInt);
            System.out.println("Busquei.");
            // Committed before the rows are built; the loop only reads the returned collection.
            bd.commitTransaction();
            System.out.println("Executou query");
            Iterator interacao = c.iterator();

            while (interacao.hasNext()) {
                QueryLine linha = new QueryLine();

                // Each element is cast to Usuario and produces two columns, code then name,
                // matching the two formatting entries below.
                Usuario u = (Usuario) interacao.next();

                DadoString d = new DadoString();
                d.setValor(u.getCodigo());

                linha.adicionaColuna(d);
                DadoString d2 = new DadoString();

                d2.setValor(u.getNome());

                linha.adicionaColuna(d2);
                resposta.adicionaLinha(linha);
            }

            // Entry order follows column order: code first with value 20, then name with value 80
            // and the CONSULTA_LA_NOME heading.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            ParametrosFormatacao p1 = new ParametrosFormatacao(
                                                    0,
                                                    1,
                                                    20,
                                                    "",
                                                    ",",
                                                    ".",
                                                    5,
                                                    6,
                                                    "S",
                                                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                                                    false);
            fila.incluiParametros(p1);

            ParametrosFormatacao p2 = new ParametrosFormatacao(
                                                    0,
                                                    1,
                                                    80,
                                                    "",
                                                    ",",
                                                    ".",
                                                    5,
                                                    6,
                                                    "S",
                                                    MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
                                                    false);
            fila.incluiParametros(p2);

            resposta.setFilaParametrosFormatacao(fila);
        } catch (ExcecaoCADFatal e) {
            // Rollback failures are ignored so that the caller receives the original CAD exception
            // wrapped in ExcecaoErroCAD.
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e);
        } catch (
            ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e);
        } catch ( ExcecaoCADOpcaoInvalida e) {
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
            // A missing object is not treated as an error here; the caller gets a result with no
            // rows.
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            // Replacing the result drops any rows added before the failure, and the headings are
            // then rebuilt for the same two columns.
            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            // If building the headings fails, the empty result is returned without a formatting
            // queue.
            try {
                ParametrosFormatacao p1 = new ParametrosFormatacao(
                                                        0,
                                                        1,
                                                        20,
                                                        "",
                                                        ",",
                                                        ".",
                                                        5,
                                                        6,
                                                        "S",
                                                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                                                        false);
                fila.incluiParametros(p1);

                ParametrosFormatacao p2 = new ParametrosFormatacao(
                                                        0,
                                                        1,
                                                        80,
                                                        "",
                                                        ",",
                                                        ".",
                                                        5,
                                                        6,
                                                        "S",
                                                        MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
                                                        false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        } catch (ExcecaoDadoInvalido e) {
            // Invalid data is handled like a missing object: rollback, then an empty result with
            // code and name headings.
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            try {
                ParametrosFormatacao p1 = new ParametrosFormatacao(
                                0,
                                1,
                                20,
                                "",
                                ",",
                                ".",
                                5,
                                6,
                                "S",
                                MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
                                false);
                fila.incluiParametros(p1);
                
                ParametrosFormatacao p2 = new ParametrosFormatacao(
                                0,
                                1,
                                80,
                                "",
                                ",",
                                ".",
                                5,
                                6,
                                "S",
                                MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
                                false);
                fila.incluiParametros(p2);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        }
        // Holds one code-and-name row per user found, or no rows with headings on the two fallback
        // paths.
        return resposta;
    }

    /**
     * Busca usuarios pelo nome.
     * 
     * @param parametros - Vector - nome do Usuário
     * @param parametrosInt -> Cliente
     * @return ResultQuery contendo os dados completos da busca.
     */
    public ResultQuery buscaUsuariosPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        // Reads the Vector the same way as the description search: name, then optional qtde and
        // inicio, with defaults of an empty name and zero.
        String val = "";
        int qtde = 0;
        int inicio = 0;

        ResultQuery resposta = null;

        // These four values feed the matching formatting entry on the normal path and in both
        // fallback handlers, so changing one here keeps every path in step.
        final int TAM_COL_1 = 10;
        final int TAM_COL_2 = 40;
        final int TAM_COL_3 = 20;
        final int TAM_COL_4 = 20;
        
        System.out.println("cheguei");
        // Each position is type-checked before the cast; a mismatch becomes an ExcecaoErroCAD
        // around ExcecaoParametroInvalido.
        if (parametros.size() >= 1) {
            if (!(parametros.elementAt(0) instanceof String)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String) parametros.elementAt(0);
        }

        if (parametros.size() >= 2) {
            if (!(parametros.elementAt(1) instanceof Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            qtde = ((Integer) parametros.elementAt(1)).intValue();
        }

        // With a two-element Vector such as ["Ana", 5], inicio stays 0, so the paged search starts
        // at 0 and asks for 5.
        if (parametros.size() >= 3) {
            if (!(parametros.elementAt(2) instanceof Integer)) {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            inicio = ((Integer) parametros.elementAt(2)).intValue();
        }

        // Created before the try; the fallback handlers below replace it with a fresh instance.
        resposta = new ResultQuery();

        System.out.println("Comecar banco de dados");

        CADBancoProdutos bd = null;
        try {
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            // The user search runs inside a transaction on the products database object, which
            // each catch handler rolls back.
            bd.beginTransaction(6);
            System.out.println("Passou por craicao de bds");

            Collection c;

            // Two or more elements pick the paged overload; zero or one element searches by name
            // alone.
            if (parametros.size() > 1) {
                System.out.println("Vou buscar...");

                // qtde and inicio are passed as read from the Vector, with 0 for any that were not
                // given.
                c = cadUsuario.buscaPorNome(val, qtde, inicio, parametrosInt);

                System.out.println("Busquei.");
            } else {
                c = cadUsuario.buscaPorNome(val, parametrosInt);
            }

            // Committed before the rows are built, so the loop below only reads the returned
            // collection.
            bd.commitTransaction();

            System.out.println("Executou query");

            Iterator interacao = c.iterator();

            while (interacao.hasNext()) {
                QueryLine linha = new QueryLine();
                Usuario u = (Usuario) interacao.next();

                // Codigo
                DadoString d = new DadoString();
                // Each row always gets four columns in this order (code, name, login, PDV login),
                // whatever the user's type, so every row lines up with the four formatting
                // entries.
                d.setValor(u.getCodigo());
                linha.adicionaColuna(d);

                // Nome
                DadoString d2 = new DadoString();
                d2.setValor(u.getNome());
                linha.adicionaColuna(d2);

                //Se é um funcionario, sinaliza com login
                DadoString d1 = new DadoString();

                // Only a UsuarioFuncionario has a login, so any other user gets an empty string
                // and the column is still added.
                if (u instanceof UsuarioFuncionario) {
                    d1.setValor(((UsuarioFuncionario) u).getLogin());
                } else {
                    d1.setValor("");
                }

                //Login
                linha.adicionaColuna(d1);
                
                //Se é um funcionario, sinaliza com login PDV
                DadoString d3 = new DadoString();
                // Same rule for the PDV login: an empty string for users that are not
                // UsuarioFuncionario, so the column count does not change.
                if (u instanceof UsuarioFuncionario) {
                    d3.setValor(((UsuarioFuncionario) u).getLoginPDV());
                } else {
                    d3.setValor("");
                }

                //Login PDV
                linha.adicionaColuna(d3);
                
                // The row is added only after all four columns are in place.
                resposta.adicionaLinha(linha);
            }
            // Four entries are queued in column order, using TAM_COL_1 to TAM_COL_4 (10, 40, 20,
            // 20) as the third argument and the code, name, LOGIN_SP and LOGIN_PDV headings.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            ParametrosFormatacao p1 = new ParametrosFormatacao(
			                                        0,
			                                        1,
			                                        TAM_COL_1,
			                                        "",
			                                        ",",
			                                        ".",
			                                        5,
			                                        6,
			                                        "S",
			                                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
			                                        false);
            fila.incluiParametros(p1);

            ParametrosFormatacao p2 = new ParametrosFormatacao(
			                                        0,
			                                        1,
			                                        TAM_COL_2,
			                                        "",
			                                        ",",
			                                        ".",
			                                        5,
			                                        6,
			                                        "S",
			                                        MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
			                                        false);
            fila.incluiParametros(p2);
            
            // This entry covers the login column; it must stay third to match the order in which
            // d1 is added to each row.
            ParametrosFormatacao p3 = new ParametrosFormatacao(
			                                        0,
			                                        1,
			                                        TAM_COL_3,
			                                        "",
			                                        ",",
			                                        ".",
			                                        5,
			                                        6,
			                                        "S",
			                                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()),
			                                        false);
            fila.incluiParametros(p3);
            
            
            // This entry covers the PDV login column, the fourth one added to each row as d3.
            ParametrosFormatacao p4 = new ParametrosFormatacao(
			                                        0,
			                                        1,
			                                        TAM_COL_4,
			                                        "",
			                                        ",",
			                                        ".",
			                                        5,
			                                        6,
			                                        "S",
			                                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()),
			                                        false);
            fila.incluiParametros(p4);

            // The queue is attached only after all four entries are included.
            resposta.setFilaParametrosFormatacao(fila);
        } catch (ExcecaoCADFatal e) {
            // Rollback errors are ignored so that the original CAD exception is the one wrapped
            // and rethrown; the next three handlers do the same.
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            throw new ExcecaoErroCAD(e);
        } catch (
            ExcecaoCADTransacaoEmAndamento e) {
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
        } catch (
            ExcecaoObjetoInexistente e) {
            // A missing object is not passed on as an error; the method returns a result with no
            // rows.
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            // A fresh result ensures that no rows from before the failure are returned.
            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            // All four headings are rebuilt with the same TAM_COL values so the empty table has
            // the same shape as a filled one; if building them fails, the result has no formatting
            // queue.
            try {
                ParametrosFormatacao p1 =
                    new ParametrosFormatacao(
				                0,
				                1,
				                TAM_COL_1,
				                "",
				                ",",
				                ".",
				                5,
				                6,
				                "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_CODIGO,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p1);

                ParametrosFormatacao p2 =
                    new ParametrosFormatacao(
                            0,
			                1,
			                TAM_COL_2,
			                "",
			                ",",
			                ".",
			                5,
			                6,
			                "S",
                        MensagensClient.getDescricao(
                            CONSULTA_LA_NOME,
                            parametrosInt.getLocale()),
                        false);
                fila.incluiParametros(p2);

                ParametrosFormatacao p3 =
                    new ParametrosFormatacao(
				                0,
				                1,
				                TAM_COL_3,
				                "",
				                ",",
				                ".",
				                5,
				                6,
				                "S",
		                MensagensClient.getDescricao(
		                	CONSULTA_LA_LOGIN_SP,
		                    parametrosInt.getLocale()),
		                false);
                fila.incluiParametros(p3);
                
                ParametrosFormatacao p4 =
                    new ParametrosFormatacao(
				                0,
				                1,
				                TAM_COL_4,
				                "",
				                ",",
				                ".",
				                5,
				                6,
				                "S",
		                MensagensClient.getDescricao(
		                	CONSULTA_LA_LOGIN_PDV,
		                    parametrosInt.getLocale()),
		                false);
                fila.incluiParametros(p4);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        } catch (ExcecaoDadoInvalido e) {
            // Invalid data gets the same handling as a missing object: rollback, then an empty
            // result.
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {
            }

            // Replaced for the same reason as in the handler above, so only the headings reach the
            // caller.
            resposta = new ResultQuery();

            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

            try {
                // The four entries repeat the normal path's order and values exactly; keep the
                // three copies in step whenever a column is added or resized.
                ParametrosFormatacao p1 = new ParametrosFormatacao(
					                        0,
					                        1,
					                        TAM_COL_1,
					                        "",
					                        ",",
					                        ".",
					                        5,
					                        6,
					                        "S",
					                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()),
					                        false);
                fila.incluiParametros(p1);

                ParametrosFormatacao p2 = new ParametrosFormatacao(
					                        0,
					                        1,
					                        TAM_COL_2,
					                        "",
					                        ",",
					                        ".",
					                        5,
					                        6,
					                        "S",
					                        MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()),
					                        false);
                fila.incluiParametros(p2);
                
                ParametrosFormatacao p3 =
                    new ParametrosFormatacao(
				                0,
				                1,
				                TAM_COL_3,
				                "",
				                ",",
				                ".",
				                5,
				                6,
				                "S",
		                MensagensClient.getDescricao(
		                	CONSULTA_LA_LOGIN_SP,
		                    parametrosInt.getLocale()),
		                false);
                fila.incluiParametros(p3);
                
                ParametrosFormatacao p4 =
                    new ParametrosFormatacao(
				                0,
				                1,
				                TAM_COL_4,
				                "",
				                ",",
				                ".",
				                5,
				                6,
				                "S",
		                MensagensClient.getDescricao(
		                	CONSULTA_LA_LOGIN_PDV,
		                    parametrosInt.getLocale()),
		                false);
                fila.incluiParametros(p4);

                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {
            }
        }

        // Holds one four-column row per user found, or no rows with all four headings on the two
        // fallback paths.
        return resposta;
    }

   
}
