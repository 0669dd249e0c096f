/*
 * Implements three read-only queries that pull data from the store's registers and return it to
 * the caller. Each query opens a transaction on a database handle, calls a register lookup,
 * commits, and then rebuilds the objects it got back. The two search methods take positional
 * Vector parameters, check the type of each one, and build QueryLine rows whose column order
 * matches a queue of formatting entries with localized column headers. The CAD exceptions roll the
 * handle back, discard any failure of the rollback, and are rethrown wrapped in ExcecaoErroCAD.
 * Some not-found and invalid-data cases return an empty result instead.
 */
package com.fensaro.components.sp;
import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosPorLoja;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.query.QueryLine;
import com.fensaro.services.query.ResultQuery;
import com.fensaro.services.query.ResultQueryComPaginacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Gets its registers and database handles through getConcentradorCadastros, or through the
 * per-store pool in buscaFechamentoXPorHora, and only reads data; nothing is written apart from
 * the transaction boundaries.
 */
public class SpBuscaDadosGerais_OO extends SP 
    implements IntSpBuscaDadosGerais {
    
    /**
     * Message keys that MensagensClient.getDescricao turns into column headers in the request's
     * locale; the store header key "CONSULTA_LA_LOJA" is written as a literal below instead of
     * having its own field.
     */
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";
    private static String CONSULTA_LA_DATA = "CONSULTA_LA_DATA";    
    private static String CONSULTA_LA_NUMPDV = "CONSULTA_LA_NUMPDV";
    private static String CONSULTA_LA_NUMTRANS = "CONSULTA_LA_NUMTRANS";    

    /**
     * Implementacao do ponto de acesso
     *
     */
    
     public ResultQuery buscaVendedoresPorNome(Vector parametros, 
                         ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD{

        // These defaults apply when the Vector is shorter than three elements: an empty name, and
        // zero for both count and start.
        String val = "";
        int qtde = 0;
        int inicio = 0;
        
        ResultQuery resposta = null;
        resposta = new ResultQuery();        

        // Parameters are positional: 0 is the name (String), 1 the row count (Integer) and 2 the
        // start offset (Integer). A wrong type at any of these positions throws a wrapped
        // ExcecaoParametroInvalido before any register is touched.
        if(parametros.size() >= 1)
        {
            if (!(parametros.elementAt(0) instanceof String) )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
            }
            val = (String) parametros.elementAt(0);
        }
        if(parametros.size() >= 2)
        {
            if (!(parametros.elementAt(1) instanceof Integer) )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
            }
            qtde = ((Integer)parametros.elementAt(1)).intValue();
        }
        if(parametros.size() >= 3)
        {
            if (!(parametros.elementAt(2) instanceof Integer) )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido ());
            }
            inicio = ((Integer)parametros.elementAt(2)).intValue();
        }
        
        CADBancoProdutos bd = null;
        
        try{
            // Users come from the user register, while bd is the product database and is used here
            // only to open and close the transaction around the lookup.
            CadastroUsuarios cadUsuario = getConcentradorCadastros().getCadastroUsuarios(); 
            bd = getConcentradorCadastros().getCadastroBancoProdutos();
            // The transaction is committed before the results are iterated, so the rows are built
            // from objects already loaded.
            bd.beginTransaction(6);
                        
            //prepara resposta
            Collection c = null;
            // A Vector with two or more elements selects the overload that takes count and offset.
            // For example, ["Ana", 10] gives buscaPorNome("Ana", 10, 0, ...), since the offset
            // keeps its default of 0. A Vector with one element, or an empty one, calls the
            // overload that takes only the name, with "" in the empty case.
            if(parametros.size() > 1)
            {
                c = cadUsuario.buscaPorNome(val, qtde, inicio, parametrosInt);
            }
            else
            {
                c = cadUsuario.buscaPorNome(val, parametrosInt);
            }
            
            bd.commitTransaction();
            
            Iterator interacao = c.iterator();
            while(interacao.hasNext()){
                QueryLine linha = new QueryLine();
                Usuario u = (Usuario)interacao.next();
                 // Only UsuarioFuncionario entries whose function code equals "1" become rows;
                 // every other user is skipped without notice, so the result can have fewer lines
                 // than the collection has elements.
                 if((u instanceof UsuarioFuncionario) 
                   && (u.getFuncaoExercida().getCodigo().equals("1")))
                 {
                    //codigo
                    DadoString d = new DadoString();
                    // Column 0 is the user code and column 1 the name; this order must match p1
                    // and p2 in the formatting queue below.
                    d.setValor(u.getCodigo());
                    linha.adicionaColuna(d);
                
                    //nome
                    DadoString d2 = new DadoString();
                    d2.setValor(u.getNome());
                    linha.adicionaColuna(d2);

                    resposta.adicionaLinha(linha);
                }
            }
            
            // One formatting entry per column, in column order. The two entries differ only in the
            // third argument (20 for code, 80 for name) and in their localized header.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
                                            "", ",", ".", 5, 6, "S", 
                                            MensagensClient.getDescricao(CONSULTA_LA_CODIGO
                                            ,parametrosInt.getLocale()),false);
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
                                            "", ",", ".", 5, 6, "S", 
                                            MensagensClient.getDescricao(CONSULTA_LA_NOME
                                            ,parametrosInt.getLocale()),false);
            fila.incluiParametros(p2);
            resposta.setFilaParametrosFormatacao(fila);

      }     catch(ExcecaoCADFatal e){
                try{
                        // The rollback is best effort and any failure is discarded so that the
                        // original CAD error is the one reported. If bd was never assigned because
                        // getting a register threw, the failed rollback is swallowed here as well.
                        bd.rollbackTransaction();
                }catch(Exception f){
                }
                throw new ExcecaoErroCAD(e);
        }     catch(ExcecaoCADTransacaoEmAndamento e){
                try{
                        bd.rollbackTransaction();
                }catch(Exception f){
                }
        throw new ExcecaoErroCAD(e);
        }     catch(ExcecaoCADOpcaoInvalida e){
                try{
                        bd.rollbackTransaction();
                }catch(Exception f){
                }
            throw new ExcecaoErroCAD(e);
        }     catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
                try{
                        bd.rollbackTransaction();
                }catch(Exception f){
                }
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoObjetoInexistente e){
                try{
                        // When the lookup finds nothing, an empty ResultQuery with no formatting
                        // queue is returned, unlike the invalid-data branch below.
                        bd.rollbackTransaction();                
                }catch(Exception f){
                }
                resposta= new ResultQuery();                     
            // Em caso de erro, retornar um resultQuery vazio.
        }catch( ExcecaoDadoInvalido e){
                try{
                        bd.rollbackTransaction();                
                }catch(Exception f){
                }
                // Invalid data also gives an empty result, but it keeps the two column headers so
                // the caller still receives the column layout.
                resposta= new ResultQuery();                   
                // Any failure while building the headers is ignored, and the empty result is
                // returned with whatever was set up to that point.
                try{
                    FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
                                                    "", ",", ".", 5, 6, "S", 
                                                    MensagensClient.getDescricao(CONSULTA_LA_CODIGO
                                                    ,parametrosInt.getLocale()),false);
                    fila.incluiParametros(p1);
                    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 80,
                                                    "", ",", ".", 5, 6, "S", 
                                                    MensagensClient.getDescricao(CONSULTA_LA_NOME
                                                    ,parametrosInt.getLocale()),false);
                    fila.incluiParametros(p2);
                    resposta.setFilaParametrosFormatacao(fila);

                }catch(Exception f){
                 }
            }

     return resposta ;
    }

    /**
     * Paginated search for closing-Z transactions. Slots 0 to 3 of parametros are optional
     * filters: the date (Data), the PDV code (String), the transaction number (Integer) and the
     * store (String). The last element must be a Vector that holds the pagination values.
     */
    public ResultQueryComPaginacao buscaTransacoesFechamentoZPaginada(Vector parametros, ParametrosInternacionalizacao parametrosInt)
        throws ExcecaoErroCAD
    {
        Data data =  null;
        String codPDV = null;
        Integer numTransacao = null;
        // loja defaults to "" and serves two purposes: it selects the per-store register and
        // database, and it fills the first column of every row.
        String loja = "";
        
        Vector paramsBusca = parametros;
        // The pagination Vector is read first, from the last slot. Any call that passes the type
        // checks has at least five elements: with four, slot 3 would be this Vector, which is not
        // a String, and ExcecaoParametroInvalido would be thrown.
        Vector paramPaginacao = (Vector)((Vector)parametros).lastElement();
        
        // Page number is at index 1 and page size at index 2; index 0 is not read here. A
        // non-Integer at either index throws ClassCastException, which is not wrapped.
        int numPagina = ((Integer)paramPaginacao.elementAt(1)).intValue();
        int numElementos = ((Integer)paramPaginacao.elementAt(2)).intValue();
        
        if(paramsBusca.size() == 0)
            return new ResultQueryComPaginacao();
        
        // A null slot is skipped and leaves its filter at the default, null for date, PDV and
        // number and "" for the store, so filters can be left out by passing null.
        if(paramsBusca.size() >= 1 && paramsBusca.elementAt(0) != null)
        {
            if (!(paramsBusca.elementAt(0) instanceof Data))
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            data = (Data)paramsBusca.elementAt(0);
        }
        if(paramsBusca.size() >= 2 && paramsBusca.elementAt(1) != null)
        {
            if (!(paramsBusca.elementAt(1) instanceof String) )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            codPDV = (String)paramsBusca.elementAt(1);
            
            // A blank or whitespace-only PDV code becomes null, the same as a null slot.
            if(codPDV.trim().length() == 0)
                codPDV = null;
        }
        if(paramsBusca.size() >= 3 && paramsBusca.elementAt(2) != null)
        {
            if (!(paramsBusca.elementAt(2) instanceof Integer)  )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            numTransacao = (Integer)paramsBusca.elementAt(2);
        }
        if(paramsBusca.size() >= 4 && paramsBusca.elementAt(3) != null)
        {
            if (!(paramsBusca.elementAt(3) instanceof String) )
            {
                throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            loja = (String)paramsBusca.elementAt(3);
        }

        CADBancoTransacoes bd = null;
        ResultQueryComPaginacao respostaBusca = null;

        try {
         
            TLog cadTransacoes = getConcentradorCadastros().getCadastroTransacoesPorLoja(loja);
            bd = getConcentradorCadastros().getCadastroBancoTransacoesPorLoja(loja);
            respostaBusca = new ResultQueryComPaginacao();
            
            // The transaction covers only the paged fetch; the page structure is read after the
            // commit.
            bd.beginTransaction(6);
            
           /**
            * Prepara para pagar a pagina necessaria
            */
            EstruturaPagina estruturaPagina = null;
            
            // Returns an EstruturaPagina with up to three page slots along with the paging
            // counters; the first argument, 24, is passed through unchanged.
            estruturaPagina = cadTransacoes.buscaPaginadaFiltro(24, loja, data, codPDV, numTransacao, numElementos, numPagina);

            bd.commitTransaction();
                
                   /**
                    * Seta parâmetros de controle da pesquisa com páginas
                    */
                    respostaBusca.setNumeroDePaginas(estruturaPagina.getNumTotalPaginas());
                    // The page number reported back is read from the SEGUNDA_PAGINA slot, while
                    // the total page count and the element position come straight from the
                    // structure.
                    respostaBusca.setNumPaginaBuscada(estruturaPagina.getNumPagina(EstruturaPagina.SEGUNDA_PAGINA));
                    respostaBusca.setPosConsultaPagina(estruturaPagina.getPosElementoPagina());
                CSIDebug.println("\tSetou atributos do result query OK",2);
                    /**
                     * Recupera todas as paginas no cache e preenche o resultado da pesquisa
                     */
                    for(int i = EstruturaPagina.PRIMEIRA_PAGINA; i <= EstruturaPagina.TERCEIRA_PAGINA ; i++)
                    {
                        CSIDebug.println("\tnumero da pagina = " + i,3);
                        // Walks the slots from PRIMEIRA_PAGINA through TERCEIRA_PAGINA inclusive.
                        // A slot with no collection is skipped, and each row is added under its
                        // slot index i, so the result holds every page that was loaded.
                        Collection collection = estruturaPagina.getPagina(i);
                        if (collection != null){
                        CSIDebug.println("\tcollection nao nulo:"+collection.size());

                        Iterator iterator = collection.iterator();
                            while(iterator.hasNext()){
                                CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> wihile");
                                QueryLine linha = new QueryLine();
                                // Each element is cast to TransFechamentoZ; any other type throws
                                // ClassCastException, which none of the catch blocks below
                                // handles.
                                TransFechamentoZ trans = (TransFechamentoZ)iterator.next();
                                CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> transVendaPedido");
                                
                                // Columns are store, date, PDV number and transaction number, in
                                // the same order as formatting entries p0 to p3.
                                DadoString dLoja = new DadoString();
                                dLoja.setValor(loja);
                                linha.adicionaColuna(dLoja);
                                CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> loja:"+loja);
                                
                                DadoData dData = new DadoData();
                                dData.setValor(trans.getData());
                                linha.adicionaColuna(dData);
                                CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> data:"+trans.getData());

                                DadoString d = new DadoString();
                                d.setValor(trans.getNumeroPDV());
                                // The PDV column gets an empty description; the other cells set
                                // only a value.
                                d.setDescricao("");

                                linha.adicionaColuna(d);
                                CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> PDV:"+trans.getNumeroPDV());
                               
                                DadoInt d2 = new DadoInt();
                                d2.setValor(trans.getNumero());
                                
                                linha.adicionaColuna(d2);
                                respostaBusca.adicionaLinha(i, linha);
            CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> adicionou linha");
                            }
                        }
                   }    
                        // The letter argument of each entry follows the column type: "S" for the
                        // two DadoString columns, "D" for the DadoData column, and "I" for the
                        // DadoInt column.
                        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                        ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10,
                                        "", ",", ".", 5, 6, "S", 
                                        MensagensClient.getDescricao("CONSULTA_LA_LOJA"
                                        ,parametrosInt.getLocale()),false);
                        fila.incluiParametros(p0);
                        CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 0");
                        ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
                                                        "", ",", ".", 5, 6, "D", 
                                                        MensagensClient.getDescricao(CONSULTA_LA_DATA
                                                       ,parametrosInt.getLocale()),false);
                        // Only the date column gets the locale's date pattern, so dates are shown
                        // in the request's locale.
                        p1.setFormatoData(parametrosInt.getPadraoData());
                        fila.incluiParametros(p1);
                        CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 1" );
                        ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30,
                                                        "", ",", ".", 5, 6, "S", 
                                                        MensagensClient.getDescricao(CONSULTA_LA_NUMPDV
                                                        ,parametrosInt.getLocale()),false);
                        fila.incluiParametros(p2);
                        CSIDebug.println("SpBuscaDadosGerais -> buscaTransPaginada -> param 2"); 
                        ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30,
                                                        "", ",", ".", 5, 6, "I", 
                                                        MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS
                                                        ,parametrosInt.getLocale()),false);
                        fila.incluiParametros(p3);

                        respostaBusca.setFilaParametrosFormatacao(fila);

                        // The same queue is passed to both setters, so both properties of the
                        // paged result refer to one object.
                        respostaBusca.setParametrosFormatacao(fila);
      
      }  catch(ExcecaoCADFatal e){
            try{
                    // This uses the same best-effort rollback and ExcecaoErroCAD wrapping as the
                    // name search.
                    bd.rollbackTransaction();
            }catch(Exception f){
            }
            throw new ExcecaoErroCAD(e);
    }   catch(ExcecaoCADTransacaoEmAndamento e){
        try{
                    bd.rollbackTransaction();
        }catch(Exception f){
        }
        throw new ExcecaoErroCAD(e);
    }   catch(ExcecaoCADOpcaoInvalida e){
        try{
                    bd.rollbackTransaction();
        }catch(Exception f){
        }
        throw new ExcecaoErroCAD(e);
    }   catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
        try{
            bd.rollbackTransaction();
        }catch(Exception f){
        }
        throw new ExcecaoErroCAD(e);
    }   catch(ExcecaoObjetoInexistente e){
        try{
            bd.rollbackTransaction();                
        }catch(Exception f){
        }
        // When nothing is found, the result is an empty paged result that still carries all four
        // column headers.
        respostaBusca = new ResultQueryComPaginacao();                     

        FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
        // If building a header fails, the remaining steps are abandoned and the exception is
        // swallowed, so the caller can receive an empty result with a partial queue or none.
        try{
            ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10,
                                            "", ",", ".", 5, 6, "S", 
                                            MensagensClient.getDescricao("CONSULTA_LA_LOJA"
                                            ,parametrosInt.getLocale()),false);
                    fila.incluiParametros(p0);
            ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
                                            "", ",", ".", 5, 6, "D", 
                                            MensagensClient.getDescricao(CONSULTA_LA_DATA
                                           ,parametrosInt.getLocale()),false);
            p1.setFormatoData(parametrosInt.getPadraoData());
            fila.incluiParametros(p1);
            ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30,
                                            "", ",", ".", 5, 6, "S", 
                                            MensagensClient.getDescricao(CONSULTA_LA_NUMPDV
                                            ,parametrosInt.getLocale()),false);
            fila.incluiParametros(p2);
            ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30,
                                            "", ",", ".", 5, 6, "I", 
                                            MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS
                                            ,parametrosInt.getLocale()),false);
            fila.incluiParametros(p3);

            respostaBusca.setFilaParametrosFormatacao(fila);

            respostaBusca.setParametrosFormatacao(fila);
        }catch(Exception f){
        }

    }   catch(ExcecaoDadoInvalido e){
        // Invalid data first prints its stack trace and then takes the same path as the not-found
        // case: rollback, then an empty result with headers.
        e.printStackTrace();
                try{
                    bd.rollbackTransaction();                
                }catch(Exception f){
                }
                respostaBusca= new ResultQueryComPaginacao(); 
                FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                try{
                    ParametrosFormatacao p0 = new ParametrosFormatacao(0, 1, 10,
                                                    "", ",", ".", 5, 6, "S", 
                                                    MensagensClient.getDescricao("CONSULTA_LA_LOJA"
                                                    ,parametrosInt.getLocale()),false);
                            fila.incluiParametros(p0);
                    ParametrosFormatacao p1 = new ParametrosFormatacao(0, 1, 20,
                                                    "", ",", ".", 5, 6, "D", 
                                                    MensagensClient.getDescricao(CONSULTA_LA_DATA
                                                   ,parametrosInt.getLocale()),false);
                    p1.setFormatoData(parametrosInt.getPadraoData());
                    fila.incluiParametros(p1);
                    ParametrosFormatacao p2 = new ParametrosFormatacao(0, 1, 30,
                                                    "", ",", ".", 5, 6, "S", 
                                                    MensagensClient.getDescricao(CONSULTA_LA_NUMPDV
                                                    ,parametrosInt.getLocale()),false);
                    fila.incluiParametros(p2);
                    ParametrosFormatacao p3 = new ParametrosFormatacao(0, 1, 30,
                                                    "", ",", ".", 5, 6, "I", 
                                                    MensagensClient.getDescricao(CONSULTA_LA_NUMTRANS
                                                    ,parametrosInt.getLocale()),false);
                    fila.incluiParametros(p3);

                    respostaBusca.setFilaParametrosFormatacao(fila);

                    respostaBusca.setParametrosFormatacao(fila);
                }catch(Exception f){
                 }
    }
        
     return respostaBusca ;
    }
    
    /**
     * Borrows the store's ConcentradorCadastrosPorLoja from a pool keyed by loja, reads that
     * store's transactions for the PDV and date, and returns each transaction's getDados() value
     * instead of the Transacao itself.
     */
    public Collection buscaFechamentoXPorHora(String loja, String numPDV, Data data, SessaoComponente sessao)
        throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoComunicacaoComServidor, RemoteException {
       CADBancoTransacoes bd = null;
       Collection novaColecao = null;
       ConcentradorCadastrosPorLoja ccpl = null;
        
       try{
            CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoXPorHora -> Inicio checkOut Pool Loja  "+loja);
           // The checked-out concentrator must go back to the pool; the finally block below
           // handles this on both the normal and the exceptional paths.
           ccpl = (ConcentradorCadastrosPorLoja) getPoolConcentradorCadastroLoja().checkOut(loja);
           CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoXPorHora -> Fim checkOut Pool Loja  "+loja);
           
           TLog cadTransacoes = ccpl.getCadastroTransacoes();
           bd = ccpl.getCadastroBancoTransacoes();
            
           // The transaction is opened on the borrowed store's own database handle, not on one
           // obtained through getConcentradorCadastros.
           bd.beginTransaction(6);
  
           // ExcecaoObjetoInexistente is not caught here and reaches the caller as declared, so a
           // failed lookup of this kind is neither rolled back nor replaced with an empty
           // collection.
           Collection collection = cadTransacoes.buscaTransacoesPorDataInferior(loja, numPDV, data);
           
           bd.commitTransaction();
                      
           Iterator iterator = collection.iterator(); 
           // Results are copied into a new CSIVector in iteration order; an empty collection gives
           // an empty CSIVector, not null.
           novaColecao = new CSIVector();
            
           while (iterator.hasNext()){
                           
                Transacao trans = (Transacao)iterator.next();
                novaColecao.add(trans.getDados());
           }             
        }       
       catch(ExcecaoCADFatal e){
           try{
                   // This follows the same pattern as the other methods: a best-effort rollback
                   // whose failures are ignored, then ExcecaoErroCAD wraps the CAD exception.
                   bd.rollbackTransaction();
           }catch(Exception f){
           }
           throw new ExcecaoErroCAD(e);
       }     catch(ExcecaoCADTransacaoEmAndamento e){
                   try{
                           bd.rollbackTransaction();
                   }catch(Exception f){
                   }
           throw new ExcecaoErroCAD(e);
       }     catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
                   try{
                           bd.rollbackTransaction();
                   }catch(Exception f){
                   }
           throw new ExcecaoErroCAD(e);
       }     catch(ExcecaoCADOpcaoInvalida e){
                   try{
                           bd.rollbackTransaction();
                   }catch(Exception f){
                   }
           throw new ExcecaoErroCAD(e);
       }finally{
            CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoXPorHora -> Inicio checkIn Pool Loja  "+loja);
           // Runs on every exit path, including exceptions that were rethrown, so the pool gets
           // the instance back under the same store key used to borrow it.
           getPoolConcentradorCadastroLoja().checkIn(loja, ccpl);
            CSIDebug.println("SpBuscaDadosGerais :: buscaFechamentoXPorHora -> Fim checkIn Pool Loja  "+loja);
       }
       return novaColecao;        
    }
   
}
