/*
 * Answers three lookups for a client tier: a search for sales orders, a read of the data
 * dictionary, and a search for macro-operation states by description. Each method gets its
 * registry and database object from getConcentradorCadastros(). It opens a transaction with
 * beginTransaction(6), runs the read, commits, and for the two searches turns the domain objects
 * into a ResultQuery of DadoString columns plus a FilaParametrosFormatacao describing those
 * columns. Data-access failures are rolled back where a handle exists and rethrown as
 * ExcecaoErroCAD. In both searches, not-found and invalid-data cases instead yield an empty
 * ResultQuery that still carries the column formatting.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEstadosMacroOperacoes;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.pedido.CadastroPedidoVenda;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.pedido.CADBancoPedidos;
import com.fensaro.services.dictionaries.CadastroDicionario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Keeps no per-request state: the only fields are two static message keys, and every registry and
 * transaction handle is fetched fresh through getConcentradorCadastros(), which comes from the
 * superclass chain.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais {

    /**
     * Message keys, not texts; MensagensClient.getDescricao turns them into the locale-specific
     * headers of the two columns built by buscaEstadoMacroPorDescricaoMacro. They are not final,
     * so assigning them would change the headers for every instance.
     */
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";

    /**
     * Takes its search criteria from the first element of parametros, which must be a Hashtable,
     * and hands it unchanged to CadastroPedidoVenda.busca. The internationalization argument is
     * not read here, so headers are fixed label keys rather than translated texts.
     */
    public ResultQuery buscaConsultaPedido(Vector parametros, ParametrosInternacionalizacao paramInternacionalizacao) throws ExcecaoErroCAD {
        CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido()");
        // This runs before the try, so an empty vector (NoSuchElementException from firstElement)
        // or a non-Hashtable first element (ClassCastException) leaves the method unwrapped
        // instead of as ExcecaoErroCAD.
        Hashtable dadosConsulta = (Hashtable) parametros.firstElement();
        ResultQuery respostaBusca = new ResultQuery();
        CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO");

        // Declared outside the try so the handlers can roll back. If a failure happens before the
        // assignment below, it is still null, and the handler's rollback call raises a
        // NullPointerException that the inner catch discards before the wrap is thrown.
        CADBancoPedidos bdPedidos = null;
        try {
            CadastroPedidoVenda cadConsultaPedidoVenda = getConcentradorCadastros().getCadastroPedidos();
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 1");
            bdPedidos = getConcentradorCadastros().getCadastroBancoPedidos();
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 2");
            // The transaction spans only the search. It is committed before the collection is
            // walked, so the loop below reads the returned PedidoVenda objects after the commit.
            bdPedidos.beginTransaction(6);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 3");
            // If this search raises ExcecaoObjetoInexistente or ExcecaoDadoInvalido, control goes
            // to handlers that return an empty formatted result instead of an error.
            Collection collection = cadConsultaPedidoVenda.busca(dadosConsulta);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 4");
            bdPedidos.commitTransaction();
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 5");
            CSIDebug.println("Executou query de consulta de pedido");
            Iterator iterator = collection.iterator();
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 6");
            // Each PedidoVenda becomes one QueryLine with four string columns in a fixed order:
            // number, date, client name, RG. This order must match the order of the four
            // formatting entries queued after the loop, or headers and values will be paired
            // wrongly.
            while (iterator.hasNext()) {
                QueryLine linha = new QueryLine();
                PedidoVenda pedido = (PedidoVenda) iterator.next();
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PASSO 7");
                //Dados recuperados do DAL
                String numeroPedido = "";
                // The initial empty string is always overwritten; String.valueOf turns the order
                // number into text, so a number 1234 becomes "1234".
                numeroPedido = String.valueOf(pedido.getNumeroPedido());
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NUM PEDIDO");
                // getData() is dereferenced directly; an order whose date is null throws a
                // NullPointerException, which none of the handlers below catches.
                String dataPedido = pedido.getData().dataToString();
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI DATA PEDIDO");
                // Only the RG column is guarded against null further down; the client name goes to
                // setValor exactly as returned.
                String nomeCliente = pedido.getNomeCliente();
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NOME CLIENTE");
                String rgCliente = pedido.getRGCliente();
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : PEGUEI NUM RG");

                //Coloca elementos numa linha de pedido
                DadoString dNumPed = new DadoString();
                dNumPed.setValor(numeroPedido);
                linha.adicionaColuna(dNumPed);
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA NUM PEDIDO");
                DadoString dDataPed = new DadoString();
                dDataPed.setValor(dataPedido);
                linha.adicionaColuna(dDataPed);
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA DATA PEDIDO");
                DadoString dNomeCli = new DadoString();
                dNomeCli.setValor(nomeCliente);
                linha.adicionaColuna(dNomeCli);
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA NOME CLIENTE");
                DadoString dRGCli = new DadoString();
                // A missing RG becomes an empty string, so the fourth column always holds a text
                // value and the row keeps four cells.
                if (rgCliente != null) {
                    dRGCli.setValor(rgCliente);
                } else {
                    dRGCli.setValor("");
                }
                linha.adicionaColuna(dRGCli);
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI NA LINHA RG CLIENTE");

                //Adiciona linha de pedido na lista de pedidos para a query
                respostaBusca.adicionaLinha(linha);
                CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : ADICIONEI QUERYLINE NO RESULTQUERY");
            }

            //Coloca parametros de formatacao da resultquery
            FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
            //Coluna numero pedido
            ParametrosFormatacao pColPedido = new ParametrosFormatacao(1,
                                                                       0,
                                                                       30,
                                                                       "",
                                                                       "",
                                                                       "",
                                                                       0,
                                                                       10,
                                                                       "S",
                                                                       "PEDIDO_TAB_COL_PEDIDO",
                                                                       false);
            filaParams.incluiParametros(pColPedido);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL NUM PEDIDO");
            //Coluna data pedido
            ParametrosFormatacao pColData = new ParametrosFormatacao(1,
                                                                     0,
                                                                     20,
                                                                     "",
                                                                     "",
                                                                     "",
                                                                     0,
                                                                     10,
                                                                     "S",
                                                                     "PEDIDO_TAB_COL_DATA",
                                                                     false);
            filaParams.incluiParametros(pColData);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL DATA PEDIDO");
            //Coluna nome cliente pedido
            ParametrosFormatacao pColNome = new ParametrosFormatacao(1,
                                                                     0,
                                                                     70,
                                                                     "",
                                                                     "",
                                                                     "",
                                                                     0,
                                                                     10,
                                                                     "S",
                                                                     "PEDIDO_TAB_COL_NOME",
                                                                     false);
            filaParams.incluiParametros(pColNome);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL NOME CLIENTE");
            //Coluna rg cliente pedido
            ParametrosFormatacao pColRG = new ParametrosFormatacao(1,
                                                                   0,
                                                                   30,
                                                                   "",
                                                                   "",
                                                                   "",
                                                                   0,
                                                                   10,
                                                                   "S",
                                                                   "PEDIDO_TAB_COL_RG",
                                                                   false);
            filaParams.incluiParametros(pColRG);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : FORMATEI COL RG CLIENTE");
            //Seta params de formatacao no resultquery
            respostaBusca.setFilaParametrosFormatacao(filaParams);
            CSIDebug.println("SpConsultaDados : buscaConsultaPedido() : TESTE NO BANCO : INCLUI PARAMS FORMAT NO RESULTQUERY");
        } catch (ExcecaoCADFatal e) {
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoObjetoInexistente e) {
            CSIDebug.println("buscaHistorico() -> excecao obj inexistente");
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            // A fresh ResultQuery is created so that any rows added before the exception are
            // dropped and the caller never sees a partial list.
            respostaBusca = new ResultQuery();
            try {
                FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
                //Coluna numero pedido
                ParametrosFormatacao pColPedido = new ParametrosFormatacao(1,
                                                                           0,
                                                                           30,
                                                                           "",
                                                                           "",
                                                                           "",
                                                                           0,
                                                                           10,
                                                                           "S",
                                                                           "PEDIDO_TAB_COL_PEDIDO",
                                                                           false);
                filaParams.incluiParametros(pColPedido);
                //Coluna data pedido
                ParametrosFormatacao pColData = new ParametrosFormatacao(1,
                                                                         0,
                                                                         20,
                                                                         "",
                                                                         "",
                                                                         "",
                                                                         0,
                                                                         10,
                                                                         "S",
                                                                         "PEDIDO_TAB_COL_DATA",
                                                                         false);
                filaParams.incluiParametros(pColData);
                //Coluna nome cliente pedido
                ParametrosFormatacao pColNome = new ParametrosFormatacao(1,
                                                                         0,
                                                                         70,
                                                                         "",
                                                                         "",
                                                                         "",
                                                                         0,
                                                                         10,
                                                                         "S",
                                                                         "PEDIDO_TAB_COL_NOME",
                                                                         false);
                filaParams.incluiParametros(pColNome);
                //Coluna rg cliente pedido
                ParametrosFormatacao pColRG = new ParametrosFormatacao(1,
                                                                       0,
                                                                       30,
                                                                       "",
                                                                       "",
                                                                       "",
                                                                       0,
                                                                       10,
                                                                       "S",
                                                                       "PEDIDO_TAB_COL_RG",
                                                                       false);
                filaParams.incluiParametros(pColRG);
                //Seta params de formatacao no resultquery
                respostaBusca.setFilaParametrosFormatacao(filaParams);
            } catch (ExcecaoDadoInvalido edi) {
                edi.printStackTrace();
            }
        } catch (ExcecaoDadoInvalido e) {
            try {
                bdPedidos.rollbackTransaction();
            } catch (Exception f) {}
            // As in the not-found handler, rows gathered before the failure are discarded by
            // replacing the result object.
            respostaBusca = new ResultQuery();
            try {
                FilaParametrosFormatacao filaParams = new FilaParametrosFormatacao();
                //Coluna numero pedido
                ParametrosFormatacao pColPedido = new ParametrosFormatacao(1,
                                                                           0,
                                                                           30,
                                                                           "",
                                                                           "",
                                                                           "",
                                                                           0,
                                                                           10,
                                                                           "S",
                                                                           "PEDIDO_TAB_COL_PEDIDO",
                                                                           false);
                filaParams.incluiParametros(pColPedido);
                //Coluna data pedido
                ParametrosFormatacao pColData = new ParametrosFormatacao(1,
                                                                         0,
                                                                         20,
                                                                         "",
                                                                         "",
                                                                         "",
                                                                         0,
                                                                         10,
                                                                         "S",
                                                                         "PEDIDO_TAB_COL_DATA",
                                                                         false);
                filaParams.incluiParametros(pColData);
                //Coluna nome cliente pedido
                ParametrosFormatacao pColNome = new ParametrosFormatacao(1,
                                                                         0,
                                                                         70,
                                                                         "",
                                                                         "",
                                                                         "",
                                                                         0,
                                                                         10,
                                                                         "S",
                                                                         "PEDIDO_TAB_COL_NOME",
                                                                         false);
                filaParams.incluiParametros(pColNome);
                //Coluna rg cliente pedido
                ParametrosFormatacao pColRG = new ParametrosFormatacao(1,
                                                                       0,
                                                                       30,
                                                                       "",
                                                                       "",
                                                                       "",
                                                                       0,
                                                                       10,
                                                                       "S",
                                                                       "PEDIDO_TAB_COL_RG",
                                                                       false);
                filaParams.incluiParametros(pColRG);
                //Seta params de formatacao no resultquery
                respostaBusca.setFilaParametrosFormatacao(filaParams);
            } catch (ExcecaoDadoInvalido edi) {
                edi.printStackTrace();
            }
        }
        CSIDebug.println("\n\n SPConsultaDados: buscaConsultaPedido() = FIM :)");
        // Returns one of three shapes: rows plus formatting, no rows plus formatting, or, if the
        // fallback formatting itself failed, an empty ResultQuery without formatting.
        return respostaBusca;
    }

/**
 * Works in three guarded stages: fetch the dictionary registry (ExcecaoLocal wrapped), open a
 * transaction on the product database, read the dictionary, then commit and return it. Unlike the
 * two searches, no rollback is attempted; begin and commit failures are only wrapped into
 * ExcecaoErroCAD.
 */
public Dicionario buscaDicionario() throws ExcecaoErroCAD {

    CadastroDicionario cadastroDic;
try {
    cadastroDic = getConcentradorCadastros().getCadastroDicionario();
} catch (ExcecaoLocal e) {
    throw new ExcecaoErroCAD(e);
}
try {
    // getCadastroBancoProdutos() is called here and again for the commit, so the commit reaches
    // this transaction only through whatever object the second call returns.
    getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
} catch (ExcecaoCADFatal e) {
    throw new ExcecaoErroCAD(e);
} catch (ExcecaoCADTransacaoEmAndamento e) {
    throw new ExcecaoErroCAD(e);
} catch (ExcecaoCADOpcaoInvalida e) {
    throw new ExcecaoErroCAD(e);
}
Dicionario resultado = null;
// The read sits between begin and commit with no handler of its own, so anything it throws leaves
// the method before the commit line runs.
resultado = cadastroDic.getDicionario();
try {
    getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
    // The return is inside the try, so the dictionary is handed back only after a successful
    // commit.
    return resultado;
} catch (ExcecaoCADFatal e) {
    throw new ExcecaoErroCAD(e);
} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
    throw new ExcecaoErroCAD(e);
}
}



/**
 * Validates parametros by position: element 0, if present, must be a String and becomes the
 * description searched; elements 1 and 2, if present, must be Integer. For example ["ABC", 5]
 * passes, while ["ABC", "5"] fails with a wrapped ExcecaoParametroInvalido. Elements beyond the
 * third are not checked. Each result row has two columns: a composed state key and the
 * macro-operation description.
 */
public ResultQuery buscaEstadoMacroPorDescricaoMacro(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
        // With an empty vector this empty string stays the search term, and the search still runs.
        String val = "";
        ResultQuery resposta = null;
        System.out.println("cheguei");
        // The checks run before any database access, so a bad parameter never opens a transaction.
        if (parametros.size() >= 1) {
            if (!(parametros.elementAt(0) instanceof String))
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            val = (String)parametros.elementAt(0);
        }
        if (parametros.size() >= 2) {
            // Elements 1 and 2 are only type-checked; neither value is read later in this method.
            if (!(parametros.elementAt(1) instanceof Integer))
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        if (parametros.size() >= 3) {
            if (!(parametros.elementAt(2) instanceof Integer))
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        }
        resposta = new ResultQuery();
        System.out.println("Comecar banco de dados");
        CADBancoOperacoes bd = null;
        try {
            CadastroEstadosMacroOperacoes cadEstMac =
                getConcentradorCadastros().getCadastroEstadosMacroOperacoes();
            bd = getConcentradorCadastros().getCadastroBancoOperacoes();
            // This transaction is on the operations database, not the order or product one; as in
            // the order search, it is committed before the results are walked.
            bd.beginTransaction(6);
            System.out.println("Passou por craicao de bds");
            Collection c;
            // Both branches pass the same description and internationalization parameters; the
            // vector's size only changes the console output.
            if (parametros.size() > 1) {
                System.out.println("Vou buscar...");
                c = cadEstMac.buscaPorDescricaoMacro(val, parametrosInt);
                System.out.println("Busquei.");
            } else {
                c = cadEstMac.buscaPorDescricaoMacro(val, parametrosInt);
            }
            bd.commitTransaction();
            System.out.println("Executou query");
            Iterator interacao = c.iterator();
            while (interacao.hasNext()) {
                QueryLine linha = new QueryLine();
                EstadoMacroOperacao e = (EstadoMacroOperacao)interacao.next();
                DadoString d = new DadoString();
                // The first column joins two keys with a dot: a current-state key "A" and a
                // macro-operation key "B" give "A.B". Both getters are dereferenced without a null
                // check.
                d.setValor(e.getEstadoAtual().getChaveString() + "." +
                           e.getMacroOperacao().getChaveString());
                linha.adicionaColuna(d);
                DadoString d2 = new DadoString();
                d2.setValor(e.getDescricaoMacroOperacao());
                linha.adicionaColuna(d2);
                resposta.adicionaLinha(linha);
            }
            // Two entries match the two columns in order; they differ only in the third argument
            // (20 versus 80) and the header. Headers are looked up from the static keys with the
            // caller's locale, so parametrosInt must not be null on this path.
            FilaParametrosFormatacao fila =
                new FilaParametrosFormatacao();
            ParametrosFormatacao p1 =
                new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6, "S",
                                         MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                parametrosInt.getLocale()),
                                         false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 =
                new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6, "S",
                                         MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                parametrosInt.getLocale()),
                                         false);
            fila.incluiParametros(p2);
            resposta.setFilaParametrosFormatacao(fila);
        } catch (ExcecaoCADFatal e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            throw new ExcecaoErroCAD(e1);
        } catch (ExcecaoObjetoInexistente e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            // Replacing the result drops any rows added before the exception.
            resposta = new ResultQuery();
            FilaParametrosFormatacao fila =
                new FilaParametrosFormatacao();
            try {
                ParametrosFormatacao p1 =
                    new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6,
                                             "S",
                                             MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                    parametrosInt.getLocale()),
                                             false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 =
                    new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6,
                                             "S",
                                             MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                    parametrosInt.getLocale()),
                                             false);
                fila.incluiParametros(p2);
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {}
        } catch (ExcecaoDadoInvalido e) {
            try {
                bd.rollbackTransaction();
            } catch (Exception f) {}
            resposta = new ResultQuery();
            FilaParametrosFormatacao fila =
                new FilaParametrosFormatacao();
            try {
                ParametrosFormatacao p1 =
                    new ParametrosFormatacao(0, 1, 20, "", ",", ".", 5, 6,
                                             "S",
                                             MensagensClient.getDescricao(CONSULTA_LA_CODIGO,
                                                                    parametrosInt.getLocale()),
                                             false);
                fila.incluiParametros(p1);
                ParametrosFormatacao p2 =
                    new ParametrosFormatacao(0, 1, 80, "", ",", ".", 5, 6,
                                             "S",
                                             MensagensClient.getDescricao(CONSULTA_LA_NOME,
                                                                    parametrosInt.getLocale()),
                                             false);
                fila.incluiParametros(p2);
                resposta.setFilaParametrosFormatacao(fila);
            } catch (Exception f) {}
        }

        // The result holds rows and headers, headers only after a not-found or invalid-data case,
        // or neither if the fallback formatting failed.
        return resposta;
    }

}
