/*
 * Answers named query commands for user and salesperson lookups. For each lookup it reads
 * positional parameters from a Vector, opens a transaction on the product-database register,
 * searches the user register by name, and commits. It then turns each returned user into a
 * QueryLine of DadoString columns and attaches a formatting queue of localized column headers to
 * the ResultQuery. Four CAD failure types are rolled back and rethrown wrapped in ExcecaoErroCAD.
 * Not-found and invalid-data failures are rolled back and answered with a fresh ResultQuery
 * instead of an error.
 */
package com.fensaro.components.av;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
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
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Holds no instance state; each query builds its own ResultQuery, so a call does not depend on
 * earlier calls.
 */
public class BuscaDadosGeraisAV {

    //textos internacionalizados
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    /**
     * Each key's value equals its own name and is passed to MensagensClient.getDescricao with the
     * caller's locale to obtain the header text of one result column.
     */
    private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
    private static String CONSULTA_LA_LOGIN_SP = "CONSULTA_LA_LOGIN_SP";
    private static String CONSULTA_LA_LOGIN_PDV = "CONSULTA_LA_LOGIN_PDV";
    /**
     * Key handed to createFilaParametrosFormatacao in buscaVendedoresPorNome, which builds that
     * method's whole formatting queue from it instead of listing columns here.
     */
    private static String FORMAT_VENDEDOR = "FORMAT_VENDEDOR";

    /**
     * Parameters are positional: index 0 is a String name, index 1 an Integer quantity, index 2 an
     * Integer start offset. Absent positions keep their defaults "", 0 and 0. A present value of
     * the wrong type throws ExcecaoErroCAD wrapping ExcecaoParametroInvalido before any database
     * work starts. The result has four columns: code, name, login and PDV login.
     */
    private ResultQuery buscaUsuariosPorNome(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        String val = "";
        int qtde = 0;
        int inicio = 0;
        ResultQuery resposta = null;
        // Widths of the four header entries in column order (code, name, login, PDV login); the
        // same widths are reused in both fallback branches so headers match on every path.
        int TAM_COL_1 = 10;
        int TAM_COL_2 = 40;
        int TAM_COL_3 = 20;
        int TAM_COL_4 = 20;

        System.out.println("cheguei");
        // Each check runs only if the Vector is long enough, so an empty Vector searches with name
        // "" and no paging.
        if (parametros.size() >= 1) { //nome
            if (! (parametros.elementAt(0) instanceof String)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String) parametros.elementAt(0);
        }

        if (parametros.size() >= 2) { //quantidade
            if (! (parametros.elementAt(1) instanceof Integer)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            qtde = ((Integer) parametros.elementAt(1)).intValue();
        }

        if (parametros.size() >= 3) { //inicio
            if (! (parametros.elementAt(2) instanceof Integer)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            inicio = ((Integer) parametros.elementAt(2)).intValue();
        }

        resposta = new ResultQuery();

        System.out.println("Comecar banco de dados");
        CADBancoProdutos bd = null;
        try {
            System.out.println("getConcentradorCadastros() : " + getConcentradorCadastros() );
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
            System.out.println("cadUsuario() : " + cadUsuario );

            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            System.out.println("bd : " + bd );

            // The search runs between beginTransaction and commitTransaction; the commit comes
            // before the iteration, so rows are built from the collection already returned and no
            // database work happens while filling the result.
            bd.beginTransaction(6);

            System.out.println("Passou por craicao de bds");

            Collection c;
            // More than one parameter selects the paged search. With ["SIL", 20] the call is
            // buscaPorNome("SIL", 20, 0, ...), because start keeps its default 0. With ["SIL"] the
            // unpaged overload is used and the defaults are not passed at all.
            if (parametros.size() > 1) {
                System.out.println("Vou buscar...");
                c = cadUsuario.buscaPorNome(val, qtde, inicio, parametrosInt);
                System.out.println("Busquei.");
            }
            else
                c = cadUsuario.buscaPorNome(val, parametrosInt);
            bd.commitTransaction();
            System.out.println("Executou query");
            // Every user returned becomes exactly one line, with no filtering, in the order the
            // collection iterates.
            Iterator i = c.iterator();
            while (i.hasNext()) {
                QueryLine linha = new QueryLine();
                Usuario u = (Usuario) i.next();
                DadoString d = new DadoString();
                d.setValor(u.getCodigo());
                linha.adicionaColuna(d);
                DadoString d2 = new DadoString();
                d2.setValor(u.getNome());
                linha.adicionaColuna(d2);
                DadoString d1 = new DadoString();
                // Users that are not UsuarioFuncionario get an empty string here and in the PDV
                // column, so every line still carries four columns that line up with the four
                // headers.
                if (u instanceof UsuarioFuncionario)
                    d1.setValor(((UsuarioFuncionario)u).getLogin());
                else
                    d1.setValor("");
                linha.adicionaColuna(d1);
                DadoString d3 = new DadoString();
                if (u instanceof UsuarioFuncionario)
                    d3.setValor(((UsuarioFuncionario)u).getLoginPDV());
                else
                    d3.setValor("");
                linha.adicionaColuna(d3);
                resposta.adicionaLinha(linha);
            }

            // Entries are added in the same order as the columns of each line; the headers depend
            // on that order. Apart from width and header text, all four entries receive identical
            // arguments.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
                    TAM_COL_1, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
                    TAM_COL_2, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);
            ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1,
                    TAM_COL_3, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
            fila.incluiParametros(p3);
            ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1,
                    TAM_COL_4, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
            fila.incluiParametros(p4);
            resposta.setFilaParametrosFormatacao(fila);
        }
        catch (ExcecaoCADFatal e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADOpcaoInvalida e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoObjetoInexistente e) {
            try{
              bd.rollbackTransaction();
            }
            catch (Exception f){}
            resposta = new ResultQuery();
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            // Exceptions while building the fallback headers are swallowed. The caller then gets
            // an empty result whose formatting queue may be absent or hold only the entries added
            // before the failure.
            try {
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
                        TAM_COL_1, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
                        TAM_COL_2, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);
                ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1,
                        TAM_COL_3, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
                fila.incluiParametros(p3);
                ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1,
                        TAM_COL_4, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
                fila.incluiParametros(p4);
                resposta.setFilaParametrosFormatacao(fila);
            }
            catch (Exception f){}
          }
          catch (ExcecaoDadoInvalido e) {
                try{
                    bd.rollbackTransaction();
                }
                catch (Exception f){}
                resposta = new ResultQuery();
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            try {
                ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
                        TAM_COL_1, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
                        TAM_COL_2, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);
                ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1,
                        TAM_COL_3, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_SP, parametrosInt.getLocale()), false);
                fila.incluiParametros(p3);
                ParametrosFormatacao p4 = new ParametrosFormatacao(0, 1,
                        TAM_COL_4, "", ",", ".", 5, 6, "S",
                        MensagensClient.getDescricao(CONSULTA_LA_LOGIN_PDV, parametrosInt.getLocale()), false);
                fila.incluiParametros(p4);
                resposta.setFilaParametrosFormatacao(fila);
            }
            catch (Exception f){}
          }

        // On success, or after either recovery branch, a non-null ResultQuery is returned.
        return resposta;
    }

    /**
     * Lists all salespeople by running the unpaged name search with an empty name and keeping only
     * users that are UsuarioFuncionario with function code "1". Each kept user yields a two-column
     * line: code and name, with widths 20 and 80.
     */
    private ResultQuery buscaVendedores(ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        ResultQuery resposta = null;

        System.out.println("cheguei");
        resposta = new ResultQuery();

        System.out.println("Comecar banco de dados");
        CADBancoProdutos bd = null;
        try {
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            bd.beginTransaction(6);
            System.out.println("Passou por craicao de bds");
            Collection c = null;
            System.out.println("Vou buscar...");
            c = cadUsuario.buscaPorNome("",parametrosInt);
            System.out.println("Busquei.");
            bd.commitTransaction();
            System.out.println("Executou query");
            Iterator i = c.iterator();
            while (i.hasNext()) {
                // A QueryLine is created for every user, but only lines whose user passes the
                // filter are added to the result.
                QueryLine linha = new QueryLine();
                Usuario u = (Usuario) i.next();
                // The && evaluates left to right and stops early, so getFuncaoExercida is called
                // only on UsuarioFuncionario instances. The code is compared as a string, so "01"
                // would not match "1".
                if (u instanceof UsuarioFuncionario && u.getFuncaoExercida().getCodigo().equals("1")) {
                    DadoString d = new DadoString();
                    d.setValor(u.getCodigo());
                    linha.adicionaColuna(d);
                    DadoString d2 = new DadoString();
                    d2.setValor(u.getNome());
                    linha.adicionaColuna(d2);
                    resposta.adicionaLinha(linha);
                }
            }

            // Two header entries in column order, code then name. Their widths are given inline
            // and differ from the widths used in buscaUsuariosPorNome.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
                    20, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
                    80, "", ",", ".", 5, 6, "S",
                    MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);
            resposta.setFilaParametrosFormatacao(fila);
        }
        catch (ExcecaoCADFatal e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADOpcaoInvalida e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoObjetoInexistente e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            resposta = new ResultQuery();
          }
          catch (ExcecaoDadoInvalido e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            resposta = new ResultQuery();
            try {
              FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
              ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1,
                      20, "", ",", ".", 5, 6, "S",
                      MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
              fila.incluiParametros(p1);
              ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1,
                      80, "", ",", ".", 5, 6, "S",
                      MensagensClient.getDescricao(CONSULTA_LA_NOME, parametrosInt.getLocale()), false);
              fila.incluiParametros(p2);
              resposta.setFilaParametrosFormatacao(fila);
            }
            catch (Exception f){}
          }

        return resposta;
    }

    /**
     * Dispatches on the exact, case-sensitive command string. The checks are independent ifs
     * rather than else-ifs, but the literals are all distinct, so at most one branch assigns
     * resposta. An unrecognized command returns null. comando must not be null, since equals is
     * called on it. Only the two user-name commands and BUSCA_VENDEDORES reach methods in this
     * class; the others call methods of the same class that lie outside this listing. parametros
     * is forwarded unchanged and checked by each target.
     */
    public ResultQuery executeQuery(String comando, Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        CSIDebug.println("#### BuscaDadosGeraisAV.executeQuery(...) ##INICIO##", 1);

        ResultQuery resposta = null;
        CSIDebug.println("Vou executar query com comando: " + comando);
        CSIDebug.println("ConsultaDadosAV :: executeQuery -> INICIO", 2);

        if (comando.equals("BUSCA_USUARIOS_POR_NOME")) {
            resposta = buscaUsuariosPorNome(parametros, parametrosInt);
        }

        if (comando.equals("BUSCA_USUARIOS_POR_FUNCAO")) {
            resposta = buscaUsuariosPorFuncao(parametros, parametrosInt);
        }

        // This command takes no positional parameters; only the locale is forwarded.
        if (comando.equals("BUSCA_VENDEDORES")) {
            CSIDebug.println("chegueinmnsd");
            resposta = buscaVendedores(parametrosInt);
        }

        if (comando.equals("BUSCA_PRODUTO_POR_DESC"))
            resposta = buscaProdutoPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_AGREGADO_POR_DESC"))
            resposta = buscaProdutoAgregadoPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_ESPECIAL_POR_DESC"))
            resposta = buscaProdutoEspecialPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_CESTA_POR_DESC"))
            resposta = buscaProdutoCestaPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC"))
            resposta = buscaProdutoNormalPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_DESC_PAGINADA"))
            resposta = buscaProdutosNormaisPorDescPaginada(parametros, parametrosInt);
        
        if (comando.equals("BUSCA_PRODUTO_POR_CA"))
            resposta = buscaProdutoPorCA(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_POR_COD_EXTERNO"))
            resposta = buscaProdutoPorCodExterno(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_NORMAIS_POR_CA"))
            resposta = buscaProdutosNormaisPorCA(parametros, parametrosInt);

        if (comando.equals("BUSCA_TIPO_PRODUTO_POR_DESC"))
            resposta = buscaTipoProdutoPorDesc(parametros, parametrosInt);

        if (comando.equals("BUSCA_CONSULTA_PEDIDO"))
            resposta = buscaConsultaPedido(parametros, parametrosInt);

        if (comando.equals("BUSCA_PRODUTO_POR_DESC_PAGINADA"))
            resposta = buscaProdutoPorDescPaginada(parametros, parametrosInt);

        // Logs before and after the call at debug level 1, so a hang or exception inside the
        // lookup shows up as a start entry with no end entry.
        if(comando.equals("BUSCA_VENDEDORES_POR_NOME")){
            CSIDebug.println("#### BuscaDadosGeraisAV :: executeQuery -> Encontrei "+comando, 1);
            resposta = buscaVendedoresPorNome(parametros, parametrosInt);
            CSIDebug.println("#### BuscaDadosGeraisAV :: executeQuery -> Busquei resposta "+comando, 1);
        }

        if(comando.equals("BUSCA_PRODUTO_SERIAL_NUMBER_PAGINADA"))
            resposta = buscaProdutoSerialNumberPorDescPaginada(parametros, parametrosInt);

        if (comando.equals("BUSCA_PEDIDO_VENDA"))
            resposta = buscaPedidoVenda(parametros, parametrosInt);

        if (comando.equals("BUSCA_LOJAS"))
            resposta = buscaLojas(parametros, parametrosInt);

        CSIDebug.println("#### BuscaDadosGeraisAV.executeQuery(...) ##FIM##", 1);

        return resposta;
    }

    /**
     * Combines the positional parsing of buscaUsuariosPorNome (name, quantity, start) with the
     * salesperson filter of buscaVendedores. Its formatting queue comes from the FORMAT_VENDEDOR
     * key instead of being listed column by column.
     */
    private ResultQuery buscaVendedoresPorNome(Vector parameters, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{
            
        // Logs every raw parameter with its index before type checking, so a rejected parameter
        // can be matched to its position in the log.
        for(int i = 0; i < parameters.size(); i++)
            CSIDebug.println("parametros: "+i+" -> "+parameters.elementAt(i));

        String val = "";
        int qtty = 0;
        int start = 0; 
        

        // Type rules and defaults are the same as in buscaUsuariosPorNome: a wrong type at any
        // present position throws ExcecaoErroCAD wrapping ExcecaoParametroInvalido.
        if (parameters.size() >= 1) { //nome
            if (! (parameters.elementAt(0) instanceof String)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String) parameters.elementAt(0);
        }

        if (parameters.size() >= 2) { //quantity
            if (! (parameters.elementAt(1) instanceof Integer)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            qtty = ((Integer) parameters.elementAt(1)).intValue();
        }

        if (parameters.size() >= 3) { //begin
            if (! (parameters.elementAt(2) instanceof Integer)) {
               throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            start = ((Integer) parameters.elementAt(2)).intValue();
        }      
        
        ResultQuery resposta = new ResultQuery();
        CADBancoProdutos bd = null;
        try {
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios();
            bd = getConcentradorCadastros().getCadastroBancoProdutos();

            bd.beginTransaction(6);

            // The queue is attached inside the transaction and before the search, so a successful
            // call carries headers even when no salesperson matches.
            FilaParametrosFormatacao fila = createFilaParametrosFormatacao(FORMAT_VENDEDOR, parametrosInt);
            resposta.setFilaParametrosFormatacao(fila);

            Collection c = null;
            // Paging is chosen by parameter count as in buscaUsuariosPorNome. With ["SIL", 10,
            // 30], up to the quantity 10 users from offset 30 are fetched and then filtered, so a
            // page can hold fewer than 10 salesperson lines.
            if (parameters.size() > 1) 
                c = cadUsuario.buscaPorNome(val, qtty, start, parametrosInt);
            else
                c = cadUsuario.buscaPorNome(val, parametrosInt);
            
            bd.commitTransaction();
            
            Iterator iteration = c.iterator();
            while (iteration.hasNext()) {
                QueryLine linha = new QueryLine();
                Usuario u = (Usuario) iteration.next();

                // The filter is the same as in buscaVendedores: only UsuarioFuncionario instances
                // with function code "1" become lines, each with two columns, code then name.
                if (u instanceof UsuarioFuncionario && u.getFuncaoExercida().getCodigo().equals("1")) {
                
                    DadoString d = new DadoString();
                    d.setValor(u.getCodigo());
                    linha.adicionaColuna(d);
                    
                    DadoString d2 = new DadoString();
                    d2.setValor(u.getNome());
                    linha.adicionaColuna(d2);
                    
                    resposta.adicionaLinha(linha);
                }
            }
        }
        catch (ExcecaoCADFatal e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADOpcaoInvalida e) {
            try {
              bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            try {
             bd.rollbackTransaction();
            }
            catch (Exception f) {
            }
            throw new ExcecaoErroCAD(e);
          }
          catch (ExcecaoObjetoInexistente e) {
            try{
              bd.rollbackTransaction();
            }
            catch (Exception f){}
            resposta = new ResultQuery();
          }
          catch (ExcecaoDadoInvalido e) {
                try{
                    bd.rollbackTransaction();
                }
                catch (Exception f){}
          }
        // Returns a non-null result on success and on both recovery paths.
        return resposta;
    }
}
