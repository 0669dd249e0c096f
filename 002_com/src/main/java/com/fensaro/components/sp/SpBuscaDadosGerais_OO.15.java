/*
 * Answers lookup requests for menu options and tax percentages by reading from registries obtained
 * through a concentrator. Each read is wrapped in a transaction that is begun just before it and
 * committed right after it. The two description searches turn each OpcaoMenu into a two-column
 * QueryLine holding the code and the access description, then attach a formatting queue whose two
 * column headers are localized messages. When the registry reports no object or invalid data, they
 * return an empty result that still tries to carry those headers. The root lookups and the
 * not-associated lookup hand back the registry's collection or vector directly. Registry failures
 * roll the transaction back and are rethrown wrapped in ExcecaoErroCAD.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.MensagensClient;
import com.fensaro.info.opcoesMenu.CadastroOpcaoMenu;
import com.fensaro.info.opcoesMenu.OpcaoMenu;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tributos.CadastroPercentuaisImpostos;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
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
 * Database access goes through getConcentradorCadastros and getConcentradorCadastrosP2K, which
 * this class calls but does not define. The description searches use the first of these and the
 * root and not-associated lookups use the second.
 */
public class SpBuscaDadosGerais_OO extends SP implements IntSpBuscaDadosGerais{
    
    /**
     * Message key that MensagensClient.getDescricao resolves, with the caller's locale, into the
     * header of the first (code) column.
     */
    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    /**
     * Message key resolved the same way into the header of the second (description) column.
     */
    private static String CONSULTA_LA_DESC   = "CONSULTA_LA_DESC";
    
    
    /**
     * Obtem lista de opcoes de menu que sejam nao finais por um determinada descricao. <BR>
     *
     * @throws ExcecaoErroCAD Erro ao acessar Cad
     */
    public ResultQuery buscaOpcaoMenuNaoFinalPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
       
        // Stays empty when the Vector has no elements, so the search still runs. For example,
        // parametros = [] passes "" as the description to buscaOpcaoNaoFinalPorDescricao.
        String val = "";
       
        ResultQuery resposta = null;
        
        System.out.println("cheguei");
        
        if (parametros.size() >= 1){
            // The first element, if present, must be a String. An Integer such as 5 here fails
            // with ExcecaoParametroInvalido wrapped in ExcecaoErroCAD before any database work
            // starts.
            if (!(parametros.elementAt(0) instanceof String)){
                 throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String)(parametros.elementAt(0));    
        }
        
        // When present, the second and third elements must be Integers. Only their type is checked
        // in this method; their values are not passed on.
        if ((parametros.size() >= 2) && !(parametros.elementAt(1) instanceof Integer))
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());  
           
        if ((parametros.size() >= 3) && !(parametros.elementAt(2) instanceof Integer))
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        
        // Created before the try block so that the loop below can append rows to it. The not-found
        // and invalid-data handlers replace it with a new empty instance.
        resposta = new ResultQuery();
        
        System.out.println("Comecar banco de dados");
        
        CADBancoOperacoes bd = null;
        
        try{
            
            // The registry and the operations object come from the same concentrator. The
            // transaction opened on bd is the one that brackets the registry read.
            CadastroOpcaoMenu cadOpcao = getConcentradorCadastros().getCadastroOpcaoMenu();
            bd = getConcentradorCadastros().getCadastroBancoOperacoes();
            
            // Opened before the registry call and committed right after it. Building rows and
            // headers therefore happens outside the transaction, and the catch blocks roll back
            // only when an exception escapes the try block.
            bd.beginTransaction(6);
            
            Collection c = cadOpcao.buscaOpcaoNaoFinalPorDescricao(val, parametrosInt);
            
            bd.commitTransaction();
            
            // Iterates the collection already returned by the registry. Each element is cast to
            // OpcaoMenu, so any other element type would raise ClassCastException.
            Iterator interacao = c.iterator() ;
            
            while (interacao.hasNext()){
                
                // One row per option. Column 0 holds the code and column 1 the access description,
                // matching the order in which the two formatting entries are queued below.
                QueryLine linha = new QueryLine();
                OpcaoMenu opc  = ((OpcaoMenu)interacao.next());
                
                DadoString d = new DadoString();
                d.setValor(opc.getCodigo());
                linha.adicionaColuna(d);
                
                DadoString d2 = new DadoString();
                d2.setValor(opc.getDescricaoAcesso());
                linha.adicionaColuna(d2);
                
                resposta.adicionaLinha(linha);
                
            }
            
            // Formatting entries are queued in column order. The two entries differ only in their
            // third argument (30 for the code, 70 for the description) and in the message key used
            // for the header.
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            
            ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            
            ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);                    
           
            resposta.setFilaParametrosFormatacao(fila);
                    
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e ){
            // The rollback is attempted with every exception discarded, so the registry exception
            // caught above is the one that gets wrapped and thrown.
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            // No matching option is reported as an empty result rather than an error. Any rows
            // appended before the exception are dropped by creating a new ResultQuery.
            resposta = new ResultQuery();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                
            // A failure while building the headers is ignored, in which case the caller gets an
            // empty result with no formatting queue.
            try{    
                ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);                    
               
                resposta.setFilaParametrosFormatacao(fila);
                
            } catch (Exception f){
                
            }
            
        } catch (ExcecaoDadoInvalido e){
            // Invalid data is handled exactly like not found: the transaction is rolled back and
            // an empty result carrying the two headers is returned.
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            resposta = new ResultQuery();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                
            try{    
                ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);                    
               
                resposta.setFilaParametrosFormatacao(fila);
                
            } catch (Exception f){
                
            }
            
        }
        
        
        // Either the filled result from the try block or the empty one from the not-found or
        // invalid-data handlers. The other handlers always throw.
        return resposta;
        
    } 
    
    
    /**
     * Obtem lista de opcoes de menu por um determinada descricao. <BR>
     *
     * @throws ExcecaoErroCAD Erro ao acessar Cad
     */
    public ResultQuery buscaOpcaoMenuPorDesc(Vector parametros, ParametrosInternacionalizacao parametrosInt) throws ExcecaoErroCAD {
       
        // Validation, transaction handling, row layout and error handling are identical to
        // buscaOpcaoMenuNaoFinalPorDesc. The only difference is the registry call made inside the
        // transaction.
        String val = "";
       
        ResultQuery resposta = null;
        
        System.out.println("cheguei");
        
        // The same parameter contract applies: an optional String description first, followed by
        // up to two optional Integers.
        if (parametros.size() >= 1){
            if (!(parametros.elementAt(0) instanceof String)){
                 throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
            }
            val = (String)(parametros.elementAt(0));    
        }
        
        if ((parametros.size() >= 2) && !(parametros.elementAt(1) instanceof Integer))
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());  
           
        if ((parametros.size() >= 3) && !(parametros.elementAt(2) instanceof Integer))
            throw new ExcecaoErroCAD(new ExcecaoParametroInvalido());
        
        resposta = new ResultQuery();
        
        System.out.println("Comecar banco de dados");
        
        CADBancoOperacoes bd = null;
        
        try{
            
            CadastroOpcaoMenu cadOpcao = getConcentradorCadastros().getCadastroOpcaoMenu();
            bd = getConcentradorCadastros().getCadastroBancoOperacoes();
            
            bd.beginTransaction(6);
            
            // Calls buscaPorDescricao with the same description and internationalization
            // parameters. Its results are converted into the same two string columns.
            Collection c = cadOpcao.buscaPorDescricao(val, parametrosInt);
            
            bd.commitTransaction();
            
            Iterator interacao = c.iterator() ;
            
            while (interacao.hasNext()){
                
                QueryLine linha = new QueryLine();
                OpcaoMenu opc  = ((OpcaoMenu)interacao.next());
                
                DadoString d = new DadoString();
                d.setValor(opc.getCodigo());
                linha.adicionaColuna(d);
                
                DadoString d2 = new DadoString();
                d2.setValor(opc.getDescricaoAcesso());
                linha.adicionaColuna(d2);
                
                resposta.adicionaLinha(linha);
                
            }
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
            
            // Uses the same header keys and widths as the non-final search, so both searches
            // produce results with the same shape.
            ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
            fila.incluiParametros(p1);
            
            ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
            fila.incluiParametros(p2);                    
           
            resposta.setFilaParametrosFormatacao(fila);
                    
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.exceptions.ExcecaoObjetoInexistente e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            // Not found yields an empty ResultQuery with headers, exactly as in the non-final
            // search.
            resposta = new ResultQuery();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                
            try{    
                ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);                    
               
                resposta.setFilaParametrosFormatacao(fila);
                
            } catch (Exception f){
                
            }
            
        } catch (ExcecaoDadoInvalido e){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){ }
            // Invalid data likewise yields an empty result instead of an exception.
            resposta = new ResultQuery();
            
            FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
                
            try{    
                ParametrosFormatacao p1 = new ParametrosFormatacao(0,1,30,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_CODIGO, parametrosInt.getLocale()), false);
                fila.incluiParametros(p1);
                
                ParametrosFormatacao p2 = new ParametrosFormatacao(0,1,70,"",",","." , 5, 6, "S", MensagensClient.getDescricao(CONSULTA_LA_DESC, parametrosInt.getLocale()), false);
                fila.incluiParametros(p2);                    
               
                resposta.setFilaParametrosFormatacao(fila);
                
            } catch (Exception f){
                
            }
            
        }
        
        
        return resposta;
    
    } 
    
    
    
    /**
     * Obtem lista de opcoes de menu raizes. <BR>
     *
     * @return Collection opcoes de menu raizes
     * @throws ExcecaoErroCAD Erro ao acessar Cad
     */
    public Collection buscaOpcaoMenuRaizes( ) throws ExcecaoErroCAD {
        
        // Stays null if a concentrator getter throws before the assignment below.
        CADBancoOperacoes bd = null;
        
        try{
            
            // Uses the P2K concentrator, unlike the description searches, for both the registry
            // and the operations object.
            ConcentradorCadastrosP2K concentrador = getConcentradorCadastrosP2K();
            CadastroOpcaoMenu cadOpcMenu = concentrador.getCadastroOpcaoMenu();
            bd = concentrador.getCadastroBancoOperacoes();
            
            bd.beginTransaction(6);
           
            System.out.println("SpConsultaDados -> buscaOpcaoMenuRaizes() -> Vou buscar raizes...");
            // The collection is returned unchanged, with no conversion to QueryLine rows.
            // buscaOpcaoMenuRaizesSemAcessibilidade performs the same read but passes 1 instead of
            // 0.
            Collection collection = cadOpcMenu.buscaRaizes(0);
            System.out.println("Busquei.");
            // Committed after the read and before returning, so the caller receives the collection
            // with no transaction left open.
            bd.commitTransaction();    
            System.out.println("Executou query");
            return collection;
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e ){
            // Only the fatal case is logged through CSIDebug before the rollback. The other three
            // cases are rolled back and wrapped without logging.
            CSIDebug.println(e);
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        }
        
    } 
    
    /**
     * Mirrors buscaOpcaoMenuRaizes step by step, including the logging of fatal errors. The only
     * difference is the argument 1 given to buscaRaizes.
     */
    public Collection buscaOpcaoMenuRaizesSemAcessibilidade( ) throws ExcecaoErroCAD {
        
        CADBancoOperacoes bd = null;
        
        try{
            
            ConcentradorCadastrosP2K concentrador = getConcentradorCadastrosP2K();
            CadastroOpcaoMenu cadOpcMenu = concentrador.getCadastroOpcaoMenu();
            bd = concentrador.getCadastroBancoOperacoes();
            
            bd.beginTransaction(6);
          
            System.out.println("SpConsultaDados::buscaOpcaoMenuRaizesSemAcessibilidade()->Vou buscar raizes...");
            // Returned unchanged after the commit below.
            Collection collection = cadOpcMenu.buscaRaizes(1);
           
            System.out.println("Busquei.");
            bd.commitTransaction();    
            System.out.println("Executou query");
            return collection;
       } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e ){
            CSIDebug.println(e);
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        }
        
    } 
    
    /**
     * Obtem os codigos de eventos e opcoes nao associados a funcao informada. <BR>
     *
     * @return Vector codigos encontrados (vazio se nao houver)
     * @throws ExcecaoErroCAD Erro ao acessar Cad
     */
    public Vector buscaOpcoesEventosNaoAssociados (ChaveString chaveFuncao) throws ExcecaoErroCAD {
        
        // Same transaction pattern as the root lookups, using the P2K concentrator.
        CADBancoOperacoes bd = null;
        
        try{
            
            ConcentradorCadastrosP2K concentrador = getConcentradorCadastrosP2K();
            CadastroOpcaoMenu cadOpcMenu = concentrador.getCadastroOpcaoMenu();
            bd = concentrador.getCadastroBancoOperacoes();
            
            bd.beginTransaction(6);
          
            System.out.println("SpConsultaDados::buscaOpcoesEventosNaoAssociados()->Vou buscar...");
            
            Vector vetor;
            
            // A not-found result is turned into an empty Vector inside the transaction. The commit
            // below therefore still runs and the caller gets an empty vector instead of an
            // exception, as the javadoc describes.
            try{
                vetor = cadOpcMenu.buscaCodsEventosEOpcoesNaoAssociados(chaveFuncao);
            } catch (ExcecaoObjetoInexistente e){ 
                vetor = new Vector();
            }
           
            System.out.println("Busquei.");
            // Commit happens whether the vector came from the registry or was created empty by the
            // handler above.
            bd.commitTransaction();    
            return vetor;
       } catch(com.fensaro.services.dal.excecoes.ExcecaoCADFatal e ){
            // As in the root lookups, only the fatal case is logged before the rollback and
            // rethrow.
            CSIDebug.println(e);
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        } catch(com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento e ){
            try {
                bd.rollbackTransaction();
            } catch(Exception f){  };
            throw new ExcecaoErroCAD(e);
        }
        
    } 
    
    /**
     * Obtem percentuais de impostos. <BR>
     *
     * @return Collection percentuais encontrados.
     * @throws ExcecaoErroCAD Erro ao acessar Cad
     * @throws ExcecaoObjetoInexistente Objeto nao existe no BD
     */
    public Collection buscaPercentuaisImpostos() throws ExcecaoErroCAD, ExcecaoObjetoInexistente {
        
        // Holds the value returned by cadastroPerc.busca(); it is only returned after the commit
        // succeeds.
        Collection resultado = null;
        
        CadastroPercentuaisImpostos cadastroPerc ;
        
        try {
            // The registry is fetched before any transaction is opened, so a failure here is
            // wrapped and thrown with nothing to roll back.
            cadastroPerc = getConcentradorCadastros().getCadastroPercentuais();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        }
        

        
        try {
            // This method brackets its read with the products bank object rather than the
            // operations object. Begin, rollback and commit each obtain that object again from the
            // concentrator.
            getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            resultado = null;
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            throw new ExcecaoErroCAD(e);
        }
        
        try {
            // When the registry reports no percentages, the transaction is rolled back and the
            // original ExcecaoObjetoInexistente is rethrown unwrapped, since this method declares
            // it. A failing rollback replaces it with a wrapped ExcecaoErroCAD.
            resultado = cadastroPerc.busca();
        } catch (ExcecaoObjetoInexistente e) {
            try {
                getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            } catch (ExcecaoCADFatal e1) {
                throw new ExcecaoErroCAD(e1);
            } catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
                throw new ExcecaoErroCAD(e1);
            }
            
            throw e;
        }
        
        try {
            // Reached only after a successful read. A commit failure is wrapped in ExcecaoErroCAD
            // and the percentages read are not returned.
            getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        } catch (ExcecaoCADFatal e) {
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
            throw new ExcecaoErroCAD(e);
        }
        
        return resultado;
        
    }
}
