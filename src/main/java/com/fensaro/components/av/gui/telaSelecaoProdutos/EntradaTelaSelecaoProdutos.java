/*
 * Supplies the product-selection screen with its data: the current order's customer, operator and
 * number, products looked up by code, the products of a merchandising group laid out as a row
 * matrix, stock figures, the order's sold items, and a warranty-group list built in memory. The
 * order, the configuration and the concentrator of registries are all reached through the
 * AssistenteVendas given to the constructor, via getAV(). Each method that reads a registry opens
 * a transaction on the matching bank object before reading and commits it afterwards. On failure,
 * each exception type gets its own choice of rollback, commit or rethrow.
 * getTabelaProdutosMercadologico calls getEstoqueProduto once per row, so stock transactions open
 * and close while the products transaction is still open.
 */
package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.TiposOrigensPreco;
import com.fensaro.info.estoque.Estoque;
import com.fensaro.info.garantia.Garantia;
import com.fensaro.info.garantia.GrupoGarantia;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Implements the selection screen's input interface on top of EntradaDadosTela. Several of its
 * value and boolean methods return fixed results instead of consulting the order.
 */
public class EntradaTelaSelecaoProdutos extends EntradaDadosTela 
                                        implements IntEntradaTelaSelecaoProdutos{
    
    /**
     * Per-instance stock table, keyed by each Estoque's getChaveString() value, with an
     * EstoqueInfo as the value. It stays empty until getEstoque fills it.
     */
    Hashtable estoque = new Hashtable();
    /**
     * Inner (non-static) holder for the two integer quantities read from one Estoque record. The
     * defaults of zero are replaced by the constructor arguments.
     */
    class EstoqueInfo{
        int qEstoque = 0;
        int qReservado = 0;
        public EstoqueInfo(int e, int r){
            qEstoque = e;
            qReservado = r;
        }
    }
    /**
     * Only hands the sales assistant to EntradaDadosTela. All later access to the order and
     * registries goes through getAV(), which the superclass provides.
     */
    public EntradaTelaSelecaoProdutos(AssistenteVendas av)
                                               throws ExcecaoDadoInvalido{
        super(av);
    }
    
    /**
     * Loads every stock record once into the estoque table and then serves the cached table. The
     * cache test is on size, so if the registry returned no records the table stays empty and the
     * next call queries the registry again.
     */
    private Hashtable getEstoque()
        throws ExcecaoErroCAD,
               ExcecaoDadoInvalido{
        
        // Cache hit: any entry at all means the table was filled by an earlier call, so no
        // transaction is opened.
        if (this.estoque.size() != 0 )
            return this.estoque;
        
        // The catch blocks below follow one pattern, also repeated in getEstoqueProduto and
        // getTabelaProdutosMercadologico. With no transaction in progress there is nothing to roll
        // back. Transaction-in-progress, fatal and CAD errors roll back, ignoring rollback
        // failures. A missing object commits and becomes ExcecaoDadoInvalido.
        try{
            
            //Abrir transação de leitura
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->Abrir transacao de leitura");
            // Opens the stock bank's transaction before the search; the numeric argument is passed
            // through unchanged to beginTransaction.
            getAV().getConcentradorCadastros().getCadastroBancoEstoque().beginTransaction(6);
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->Abrir transacao de leitura:OK");
            
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->busca");
            // Only logs the null case; the next line still calls busca on the same getter.
            if (getAV().getConcentradorCadastros().getCadastroEstoque() == null)
                CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->Nuloooooooo");
            Collection c = getAV().getConcentradorCadastros().getCadastroEstoque().busca();
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->busca:OK");
            
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->montar tabela");
            // The collection is copied to an array so it can be walked by index; each element is
            // cast to Estoque, so any other element type raises ClassCastException.
            Object[] oe = c.toArray();  
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->Array ok");
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->NumEstoque " + oe.length);
            for (int i=0;i<oe.length;i++){
                Estoque e = (Estoque) oe[i];
                // Quantities are narrowed with intValue(); a record whose key repeats an earlier
                // one overwrites that entry, so the table keeps the last record per key.
                this.estoque.put(e.getChaveString(),
                    new EstoqueInfo(e.getQuantidadeEstoque().intValue(), e.getQuantidadeReservado().intValue()));
            }
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->montar tabela:OK");
            
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->Fechar transacao");
            // The commit runs only after the whole table is built; an exception midway leaves the
            // entries already put in the table.
            getAV().getConcentradorCadastros().getCadastroBancoEstoque().commitTransaction();
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->Fechar transacao :OK");
        }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
            CSIDebug.println(e.toString());
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoCADTransacaoEmAndamento e){
            CSIDebug.println(e.toString());
            try{ getAV().getConcentradorCadastros().getCadastroBancoEstoque().rollbackTransaction(); } catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoCADOpcaoInvalida e){
            
            // Wrapped without a rollback or a log line, unlike the neighbouring cases.
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoCADFatal e){
            CSIDebug.println(e.toString());
            try{getAV().getConcentradorCadastros().getCadastroBancoEstoque().rollbackTransaction();}catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoErroCAD e){
            CSIDebug.println(e.toString());
            try{getAV().getConcentradorCadastros().getCadastroBancoEstoque().rollbackTransaction();}catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw e;
        }catch(ExcecaoObjetoInexistente e){
            CSIDebug.println(e.toString());
            try{getAV().getConcentradorCadastros().getCadastroBancoEstoque().commitTransaction();}catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw new ExcecaoDadoInvalido();
        }
        return this.estoque;
    }
    
    /**
     * Reads the stock record of a single product code inside its own stock-bank transaction and
     * returns it. It uses the same catch pattern as getEstoque, but prints stack traces instead of
     * debug lines.
     */
    public Estoque getEstoqueProduto(String codProduto)
        throws ExcecaoErroCAD,
               ExcecaoDadoInvalido{
        
        Estoque estoque=null;
        try{
            
            //Abrir transação de leitura
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->Abrir transacao de leitura");
            getAV().getConcentradorCadastros().getCadastroBancoEstoque().beginTransaction(6);
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->Abrir transacao de leitura:OK");
            
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->busca");
            // The product code is wrapped in a ChaveString, the key type the stock registry's
            // busca expects.
            estoque = getAV().getConcentradorCadastros().getCadastroEstoque().busca(new ChaveString(codProduto));
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->busca:OK");
            
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->Fechar transacao");
            getAV().getConcentradorCadastros().getCadastroBancoEstoque().commitTransaction();
            CSIDebug.println("EntradaTelaSelecaoProdutos:getEstoqueProduto->Fechar transacao :OK");
            
            // The return sits after the commit, so a record is handed back only once its
            // transaction is closed.
            return estoque;
        }catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoCADTransacaoEmAndamento e){
            e.printStackTrace();
            try{getAV().getConcentradorCadastros().getCadastroBancoEstoque().rollbackTransaction();}catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoCADOpcaoInvalida e){
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoCADFatal e){
            e.printStackTrace();
            try{getAV().getConcentradorCadastros().getCadastroBancoEstoque().rollbackTransaction();}catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw new ExcecaoErroCAD(e);
        }catch(ExcecaoErroCAD e){
            e.printStackTrace();
            try{getAV().getConcentradorCadastros().getCadastroBancoEstoque().rollbackTransaction();}catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw e;
        }catch(ExcecaoObjetoInexistente e){
            e.printStackTrace();
            try{getAV().getConcentradorCadastros().getCadastroBancoEstoque().commitTransaction();}catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw new ExcecaoDadoInvalido();
        }
    }
    
    /**
     * Reads the name straight from the current order; getPedido() must not be null here.
     */
    public String getNomeCliente(){
        return getAV().getPedido().getNomeCliente();
    }
    
    /**
     * Looks up the order's operator code in the user registry and returns that user's name.
     */
    public String getNomeVendedor(){
        Usuario op = null;
        // The operator code from the order is the user registry key.
        ChaveString chave = new ChaveString(getAV().getPedido().getCodigoOperador());
        ConcentradorCadastrosComponente ccc = getAV().getConcentradorCadastros();
        // The user lookup runs inside a transaction opened on the products bank object, not on a
        // separate user bank. Local and non-local exceptions are both handled by a rollback whose
        // own failures are ignored, and neither is rethrown, so the method declares no checked
        // exceptions.
        try{
            //cria uma transacao
            ccc.getCadastroBancoProdutos().beginTransaction(6);
            //busca usuario
            op = ccc.getCadastroUsuarios().busca(chave);
            //comita transacao
            ccc.getCadastroBancoProdutos().commitTransaction();
        } catch (ExcecaoLocal local) {
            try {
                ccc.getCadastroBancoProdutos().rollbackTransaction();
            }catch (Exception e){}
        } catch (ExcecaoNaoLocal local) {
            try {
                ccc.getCadastroBancoProdutos().rollbackTransaction();
            }catch (Exception e){}            
        }
        return op.getNome();
    }
    
    public String getNumeroPedido(){
        // The order number is held as a long and is turned into its decimal text, e.g. 1234
        // becomes "1234".
        return Long.toString(getAV().getPedido().getNumeroPedido());
    }
    
    /**
     * Casts the assistant's configuration to ConfComponente; any other configuration type raises
     * ClassCastException.
     */
    public ParametrosInternacionalizacao getParam(){
        return ((ConfComponente)getAV().getConfAV()).getParametroInternacionalizacao();
    }
    
    /**
     * Returns one Produto per input code, at the same index: codes {"A","B"} give a two-element
     * array whose entry 0 is A's product. All lookups share one products-bank transaction,
     * committed after the last code is read.
     */
    public Produto[] getProdutos(String[] cod)
            throws ExcecaoTelaGenerica{
        
        Produto[] retorno;
        
        // The array is sized before the transaction opens, so a null cod array fails with
        // NullPointerException before any transaction is started.
        retorno = new Produto[cod.length];
        try{
            //Abrir Conexão
            CSIDebug.println("EntradaTelaSelecaoProdutos:getProdutos->Abrir Conex\u00e3o");
            getAV().getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            CSIDebug.println("EntradaTelaSelecaoProdutos:getProdutos->Abrir Conex\u00e3o: OK");
            for (int i=0; i< cod.length; i++){
                CodGeral codigo = null;
                try{
                    // Each text code is parsed into CodGeral first. A bad check digit or an
                    // invalid code is turned into ExcecaoTelaAbend with the "MSG_ERRO_PROG" key.
                    codigo = new CodGeral(cod[i]);
                }catch (ExcecaoDigitoInvalido e1) {
                    e1.printStackTrace();
                    throw new ExcecaoTelaAbend("MSG_ERRO_PROG", e1);
                }catch (ExcecaoCodigoInvalido e2) {
                    e2.printStackTrace();
                    throw new ExcecaoTelaAbend("MSG_ERRO_PROG", e2);
                }
                //Ler produtos
                CSIDebug.println("EntradaTelaSelecaoProdutos:getProdutos->Ler Produtos");
                // Whatever the registry returns for the code is stored unchanged at position i.
                Produto p = getAV().getConcentradorCadastros().getCadastroProduto().busca(codigo);
                retorno[i] = p;
                CSIDebug.println("EntradaTelaSelecaoProdutos:getProdutos->Ler Produtos: OK");
            }
            //Fechar Conexão
            CSIDebug.println("EntradaTelaSelecaoProdutos:getProdutos->Fechar Conex\u00e3o");
            getAV().getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            CSIDebug.println("EntradaTelaSelecaoProdutos:getProdutos->Fechar Conex\u00e3o: OK");
         } catch(ExcecaoObjetoInexistente inexistente){
            try{
               getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }catch(ExcecaoP2k p2k){}
            throw new ExcecaoTela("MSG_ERRO_PROG");
         } catch(ExcecaoP2k ep){
            try{
               getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }catch(ExcecaoP2k p2k){}
            throw new ExcecaoTela("MSG_ERR_ACESSO_BD", "002", ep);
         }
         
         return retorno;
    }
    
    /**
     * Builds ten warranty groups, ids 0 to 9, entirely in memory with no registry access, and
     * returns an enumeration over them in id order. The Garantia objects are created with their
     * group as a constructor argument, but only the groups are placed in the vector.
     */
    public Enumeration getTabelaGruposGarantia()
            throws ExcecaoTelaGenerica{
        // A new Vector on every call, so callers always receive a fresh enumeration over new
        // objects.
        Vector v = new Vector();
        
        try{
            //Inicio da inserção de dados
            GrupoGarantia grupo0 = new GrupoGarantia(0,"TV 29\"",24);
            GrupoGarantia grupo1 = new GrupoGarantia(1,"Geladeira ",12);
            GrupoGarantia grupo2 = new GrupoGarantia(2,"TV 14\"",12);
            GrupoGarantia grupo3 = new GrupoGarantia(3,"TV 17\"",12);
            GrupoGarantia grupo4 = new GrupoGarantia(4,"Video Cassete 4 cabe\u00e7as",12);
            GrupoGarantia grupo5 = new GrupoGarantia(5,"Video Cassete 6 cabe\u00e7as ",6);
            GrupoGarantia grupo6 = new GrupoGarantia(6,"Computador IBM Aptiva",12);
            GrupoGarantia grupo7 = new GrupoGarantia(7,"Computador Compac",12);
            GrupoGarantia grupo8 = new GrupoGarantia(8,"Monitor Philips 19\" ",6);
            GrupoGarantia grupo9 = new GrupoGarantia(9,"Monitor TCE 19\"",6);
            
            CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaGruposGarantia->0");
            
            // Each warranty is built with an id, a text and its group. Ids restart at 0 inside
            // each group, so an id is unique only within its group.
            Garantia g00 = new Garantia(0,"Garantia Complementar de 24 meses",grupo0);
            g00.setQtdeMeses(24);
            // The month count is set to match the text, and the practised price pairs an amount
            // with the origin constant looked up for "LJ"; here the amount is CSIBigDecimal.CEM,
            // while the others are parsed from strings.
            g00.setPrecoPraticado(new PrecoVenda(CSIBigDecimal.CEM,(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g01 = new Garantia(1,"Garantia Complementar de 12 meses",grupo0);
            g01.setQtdeMeses(12);
            g01.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("150"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g02 = new Garantia(2,"Garantia Complementar de 36 meses",grupo0);
            g02.setQtdeMeses(36);
            g02.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("500"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g03 = new Garantia(3,"Garantia Complementar de 6 meses",grupo0);
            g03.setQtdeMeses(6);
            g03.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("50"),(TiposOrigensPreco.getConstante("LJ"))));
            
            CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaGruposGarantia->1");
            
            Garantia g10 = new Garantia(0,"Garantia Complementar de 24 meses",grupo1);
            g10.setQtdeMeses(24);
            g10.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g11 = new Garantia(1,"Garantia Complementar de 12 meses",grupo1);
            g11.setQtdeMeses(12);
            g11.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("200"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g12 = new Garantia(2,"Garantia Complementar de 36 meses",grupo1);
            g12.setQtdeMeses(36);
            g12.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1500"),(TiposOrigensPreco.getConstante("LJ"))));
            
            CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaGruposGarantia->2");
            
            Garantia g20 = new Garantia(0,"Garantia Complementar de 24 meses",grupo2);
            g20.setQtdeMeses(24);
            g20.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g21 = new Garantia(1,"Garantia Complementar de 12 meses",grupo2);
            g21.setQtdeMeses(12);
            g21.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("700"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g22 = new Garantia(2,"Garantia Complementar de 36 meses",grupo2);
            g22.setQtdeMeses(36);
            g22.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1500"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g23 = new Garantia(3,"Garantia Complementar de 6 meses",grupo2);
            g23.setQtdeMeses(6);
            g23.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("200"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g24 = new Garantia(4,"Garantia Complementar de 48 meses",grupo2);
            g24.setQtdeMeses(48);
            g24.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("2000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaGruposGarantia->3");
            
            Garantia g30 = new Garantia(0,"Garantia Complementar de 24 meses",grupo3);
            g30.setQtdeMeses(24);
            g30.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g31 = new Garantia(1,"Garantia Complementar de 12 meses",grupo3);
            g31.setQtdeMeses(12);
            g31.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("700"),(TiposOrigensPreco.getConstante("LJ"))));
            
            CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaGruposGarantia->4");
            
            Garantia g40 = new Garantia(0,"Garantia Complementar de 24 meses",grupo4);
            g40.setQtdeMeses(24);
            g40.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g41 = new Garantia(1,"Garantia Complementar de 12 meses",grupo4);
            g41.setQtdeMeses(12);
            g41.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("700"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g42 = new Garantia(2,"Garantia Complementar de 36 meses",grupo4);
            g42.setQtdeMeses(36);
            g42.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1500"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g43 = new Garantia(3,"Garantia Complementar de 6 meses",grupo4);
            g43.setQtdeMeses(6);
            g43.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("500"),(TiposOrigensPreco.getConstante("LJ"))));
            
            CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaGruposGarantia->5");
            
            Garantia g50 = new Garantia(0,"Garantia Complementar de 24 meses",grupo5);
            g50.setQtdeMeses(24);
            g50.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g51 = new Garantia(1,"Garantia Complementar de 12 meses",grupo5);
            g51.setQtdeMeses(12);
            g51.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("700"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g52 = new Garantia(2,"Garantia Complementar de 36 meses",grupo5);
            g52.setQtdeMeses(36);
            g52.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1500"),(TiposOrigensPreco.getConstante("LJ"))));
            
            CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaGruposGarantia->6");
            
            Garantia g60 = new Garantia(0,"Garantia Complementar de 24 meses",grupo6);
            g60.setQtdeMeses(24);
            g60.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("700"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g61 = new Garantia(1,"Garantia Complementar de 12 meses",grupo6);
            g61.setQtdeMeses(12);
            g61.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("500"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g62 = new Garantia(2,"Garantia Complementar de 36 meses",grupo6);
            g62.setQtdeMeses(36);
            g62.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g63 = new Garantia(3,"Garantia Complementar de 6 meses",grupo6);
            g63.setQtdeMeses(6);
            g63.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("200"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g64 = new Garantia(4,"Garantia Complementar de 18 meses",grupo6);
            g64.setQtdeMeses(18);
            g64.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("600"),(TiposOrigensPreco.getConstante("LJ"))));
            
            CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaGruposGarantia->7");
            
            Garantia g70 = new Garantia(0,"Garantia Complementar de 24 meses",grupo7);
            g70.setQtdeMeses(24);
            g70.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g71 = new Garantia(1,"Garantia Complementar de 12 meses",grupo7);
            g71.setQtdeMeses(12);
            g71.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("500"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g72 = new Garantia(2,"Garantia Complementar de 36 meses",grupo7);
            g72.setQtdeMeses(36);
            g72.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("2000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g73 = new Garantia(3,"Garantia Complementar de 6 meses",grupo7);
            g73.setQtdeMeses(6);
            g73.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("400"),(TiposOrigensPreco.getConstante("LJ"))));
            
            CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaGruposGarantia->8");
            
            Garantia g80 = new Garantia(0,"Garantia Complementar de 24 meses",grupo8);
            g80.setQtdeMeses(24);
            g80.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g81 = new Garantia(1,"Garantia Complementar de 12 meses",grupo8);
            g81.setQtdeMeses(12);
            g81.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("700"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g82 = new Garantia(2,"Garantia Complementar de 36 meses",grupo8);
            g82.setQtdeMeses(36);
            g82.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("2000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g83 = new Garantia(3,"Garantia Complementar de 6 meses",grupo8);
            g83.setQtdeMeses(6);
            g83.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("500"),(TiposOrigensPreco.getConstante("LJ"))));
            
            CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaGruposGarantia->9");
            
            Garantia g90 = new Garantia(0,"Garantia Complementar de 24 meses",grupo9);
            g90.setQtdeMeses(24);
            g90.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("1000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g91 = new Garantia(1,"Garantia Complementar de 12 meses",grupo9);
            g91.setQtdeMeses(12);
            g91.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("700"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g92 = new Garantia(2,"Garantia Complementar de 36 meses",grupo9);
            g92.setQtdeMeses(36);
            g92.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("2000"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g93 = new Garantia(3,"Garantia Complementar de 6 meses",grupo9);
            g93.setQtdeMeses(6);
            g93.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("400"),(TiposOrigensPreco.getConstante("LJ"))));
            
            Garantia g94 = new Garantia(4,"Garantia Complementar de 18 meses",grupo9);
            g94.setQtdeMeses(18);
            g94.setPrecoPraticado(new PrecoVenda(new CSIBigDecimal("800"),(TiposOrigensPreco.getConstante("LJ"))));
            
            // Order of insertion is the order of the returned enumeration: grupo0 first, grupo9
            // last.
            v.addElement(grupo0);
            v.addElement(grupo1);
            v.addElement(grupo2);
            v.addElement(grupo3);
            v.addElement(grupo4);
            v.addElement(grupo5);
            v.addElement(grupo6);
            v.addElement(grupo7);
            v.addElement(grupo8);
            v.addElement(grupo9);
            
        }catch(ExcecaoP2k e){
            // Any ExcecaoP2k raised while building the objects becomes a screen exception with
            // "MSG_ERRO_PROG" and "005".
            throw new ExcecaoTela("MSG_ERRO_PROG", "005", e);
        }
                
        return v.elements();
    }
    
    /**
     * Turns the products of one merchandising group into a matrix with one row per product and six
     * columns. The whole read runs in one products-bank transaction, while each row's stock comes
     * from getEstoqueProduto's separate stock-bank transaction.
     */
    public Object[][] getTabelaProdutosMercadologico(String codMercadologico)
        throws ExcecaoErroCAD,
               ExcecaoDadoInvalido {
        
        Object[][] matriz=null;
        // The transaction is opened with argument 7, whereas the other reads in this class pass 6.
        try{
            //Abrir transação
            this.getAV().getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(7);
            
            CSIDebug.println("EntradaTelaSelecaoProdutos:getTabelaProdutosMercadologico:BuscaGrupo");
            CSIDebug.println("Grupo: "+codMercadologico);
            // The product search takes the internationalization parameters from the ConfComponente
            // configuration together with the group code.
            Collection colecao = getAV().getConcentradorCadastros().getCadastroMercadologico().buscaProdutos(new ChaveString(codMercadologico),((ConfComponente)getAV().getConfAV()).getParametroInternacionalizacao());
            Iterator produtos = colecao.iterator();
            
            //Pegar o número de produtos
            int numProdutos = colecao.size();
            CSIDebug.println("EntradaTelaSelecaoProdutos:getTabelaProdutosMercadologico:N\u00famero de produtos = "+numProdutos);
            
            // Exactly size() rows are allocated and the loop calls next() that many times, so the
            // iterator must yield as many products as size() reports.
            matriz = new Object[numProdutos][6];
            
            CSIDebug.println("EntradaTelaSelecaoProdutos:getTabelaProdutosMercadologico: depois de criar a matriz");
            for(int i=0; i<numProdutos; i++){
                
                //resgatar o próximo produto do iterator
                Produto produto = (Produto) produtos.next(); 
                
                //inserir NAS COLUNAS 0 e 1 AS INFORMACOES DO PRODUTO (codigo e descricao)
                matriz[i][0] = produto.getCodigo();
                // Column 0 holds the product code and column 1 its compact description.
                matriz[i][1] = produto.getDescricaoCompacta();
                
                // Validar preco do produto
                if(produto.getPrecoPadrao() != null){
                    // Column 2 holds the standard price's value, or an empty string when the
                    // product has none; the column therefore mixes value objects and text.
                    matriz[i][2] = ((Preco)produto.getPrecoPadrao()).getValor();
                } else {
                    matriz[i][2] = "";                    
                }
                
                // Validar estoque do produto
                try{
                    // Column 0 is cast back to String to serve as the stock key, so getCodigo()
                    // must return a String.
                    Estoque estProd = getEstoqueProduto((String) matriz[i][0]);
                    //Setar a QuantidadeEstoque e QuantidadeReservado na matriz
                    matriz[i][3] = String.valueOf(estProd.getQuantidadeEstoque());
                    matriz[i][4] = String.valueOf(estProd.getQuantidadeReservado());
                    
                }catch(ExcecaoDadoInvalido e){
                } catch(ExcecaoErroCAD eec){
                    // A CAD failure in the stock read is rethrown inside this try, so the
                    // ExcecaoErroCAD catch below also rolls back the products transaction. A
                    // product without stock leaves columns 3 and 4 null.
                    throw eec;
                }
                
                //obter a situacao do produto
                if(produto.getSituacao() != null) {
                    // Column 5 holds the situation's description, or a fixed Portuguese text when
                    // the product has no situation.
                    matriz[i][5] = produto.getSituacao().getDescricao();
                } else {
                    matriz[i][5] = "Situa\u00e7\u00e3o inv\u00e1lida";
                }
                
            }
            // The commit is reached only after every row is filled; any exception above leaves the
            // matrix unreturned.
            CSIDebug.println("EntradaTelaSelecaoProdutos:getTabelaProdutosMercadologico: depois de atualizar a matriz");
            
            // Comitar a transação
            this.getAV().getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();

        } catch(ExcecaoCADNaoHaTransacaoEmAndamento e){
            // Same exception mapping as getEstoque, applied to the products bank and printing
            // stack traces.
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } catch(ExcecaoCADTransacaoEmAndamento e){
            e.printStackTrace();
            try{this.getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw new ExcecaoErroCAD(e);
        } catch(ExcecaoCADOpcaoInvalida e){
            e.printStackTrace();
            throw new ExcecaoErroCAD(e);
        } catch(ExcecaoCADFatal e){
            e.printStackTrace();
            try{this.getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw new ExcecaoErroCAD(e);
        } catch(ExcecaoErroCAD e){
            e.printStackTrace();
            
            try{this.getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw e;
        }catch(ExcecaoObjetoInexistente e){
            // A missing group or product commits instead of rolling back and is reported as
            // ExcecaoDadoInvalido.
            e.printStackTrace();
            
            try{this.getAV().getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();}catch (ExcecaoCADFatal|ExcecaoCADNaoHaTransacaoEmAndamento cad){}
            throw new ExcecaoDadoInvalido();
        }        
        //retornar matriz
        return matriz;
    }
    
    
    /**
     * Returns the enumeration of the current order's product items. It returns null when there is
     * no order, when the order has no item list, or when the list yields no enumeration, and each
     * case is logged.
     */
    public Enumeration getTabelaProdutosVendidos() {
        
        CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaProdutosVendidos->inicio");
        Enumeration e=null;
        
        // The null checks are nested so each getter is called only on a non-null result.
        if(getAV().getPedido()!=null){
            CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaProdutosVendidos->pedido ok");
            if(getAV().getPedido().getItensProduto()!=null){
                CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaProdutosVendidos->item ok");
                if(getAV().getPedido().getItensProduto().elementos()!=null){
                    CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaProdutosVendidos->enum ok");
                    // elementos() is called again here for the returned enumeration, rather than
                    // reusing the one tested above.
                    e = getAV().getPedido().getItensProduto().elementos();
                } else CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaProdutosVendidos->enumeracao nula ");
            } else CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaProdutosVendidos->itens nulo ");
        } else CSIDebug.println("EntradaTelaSelecaoProduto:getTabelaProdutosVendidos->pedido nulo ");
        
        // Callers must handle a null result; no exception is raised for a missing order.
        return e;
    }
    
    /**
     * Returns the same fixed text on every call, independent of the order's items.
     */
    public String getValorTotal() {
        
        return "4010";
    }
    
    /**
     * Always false, so the screen's filter is never enabled through this method.
     */
    public boolean habilitaFiltro() {
        
        return false;
    }
    
    /**
     * Delegates to the current order's payment clearing; getPedido() must not be null.
     */
    public void limparTodosProcessamentos() {
        
        getAV().getPedido().limpaPagamentoPedido();
    }
    
    /**
     * Permite ao componente setar o tipo de venda referentes ao Pedido em questão.
     * @param tipo
     */
    
    public void setTipoVenda(int tipo)
      throws ExcecaoTelaGenerica{
        // Delegates to the assistant and maps its failures to screen exceptions. A missing object
        // gives "MSG_ERRO_PROG" with "005", and a non-local error gives "MSG_ERR_ACESSO_BD" with
        // "002", the same pairs used elsewhere in this class.
        try{
            this.getAV().setTipoVenda(tipo);
        } catch(ExcecaoObjetoInexistente e){
            throw new ExcecaoTela("MSG_ERRO_PROG", "005", e);
        } catch(ExcecaoNaoLocal e){
            throw new ExcecaoTela("MSG_ERR_ACESSO_BD", "002", e);
        }
    }

    /**
     * Always false, whatever the order contains.
     */
    public boolean validaTipoEntrega() {
        return false;
    }

    /**
     * Always true, so quantities pass this check without being inspected.
     */
    public boolean validaQuatidade() {
        return true;
    }

    /**
     * Always false, with no reference to the order's payment plan.
     */
    public boolean validaPlanoPagamento() {
        return false;
    }

}
