/*
 * Turns a code read or typed at the point of sale into a product and leaves the result in the CMOS
 * for the next state. processa gets the code through preparaCodBarras, which strips leading zeros
 * and builds a CodigoBarras, then chooses seCodigo22, seEAN13InternoPreco or seEAN by the code's
 * type. Those helpers fill the shared fields prod, codigoAutomacao, prUnitario and prTotal, mostly
 * through buscaProduto, which reads the product, may rebuild it as a Cesta with montaProdutoCesta
 * and merges it with an item already registered in the transaction through atualizaProduto. A
 * helper that fails with ExcecaoNaoLocal first stores the error in transacaoErroGenerico and
 * codigoMensagemGenerico, and processa reports that pair through trataExcecaoMic. processa returns
 * 0 once the product is written to the CMOS, 1 on paths that end without a product (most of them
 * after clearing the CMOS code) and 2 after an error has been reported.
 */
package com.fensaro.oper.mataBurro;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.mataBurro.MataBurro;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantesBD.ConstanteBD;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.Codigo22;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.EAN;
import com.fensaro.info.identificacoes.EAN13InternoPreco;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.InterpretadorCodigosBarras;
import com.fensaro.info.multiploEANPorLoja.CadastroMultiploEANPorLoja;
import com.fensaro.info.multiploEANPorLoja.MultiploEANPorLoja;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.ItemPedido;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CadastroRelProdutoComposto;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ConjuntoCodAutomacao;
import com.fensaro.info.produtos.ConjuntoMultiplaEmbalagem;
import com.fensaro.info.produtos.ConjuntoProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.DescontoAcrescimo;
import com.fensaro.info.produtos.ExcecaoPrecoInvalido;
import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.MultiplaEmbalagem;
import com.fensaro.info.produtos.Preco;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoAgregado;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.produtos.RelProdutoComposto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ItemGenerico;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.pos.ProdutoPrePedido;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoProdutoInconsistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * The helpers pass their results through instance fields instead of return values, so within
 * processa they must run after preparaCodBarras has set codBarras and before the CMOS is filled
 * from prod, prUnitario and prTotal.
 */
public class MicBuscaProduto extends MicTelasMB {
    private static final String ERRO = "Erro devido ao código null";
    private static final String NORMAL = "N";
    private static final String DESCONTINUADO = "D";
    private static final String NOVO = "*";
    private static final String METRO = "MT";
    private static final String QUILO = "KG";
    private static final String LITRO = "LT";
    private static final String PEDE_PESO = "PDV04";
    private static final String PEDE_VOLUME = "PDV27";
    private static final String PEDE_METRAGEM = "PDV05";
    private static final String PEDE_PRECO = "ENOP59";
    private static final String MENSAGEM_PRECO_INVALIDO = "PDV54";
    /**
     * Passed into InformacoesProduto by processa. It becomes true on the path that stores the
     * product and false when seCodigo22 hits ExcecaoStringInvalido. processa does not reset it at
     * the start of a call, so until one of those two lines runs it keeps its value from the
     * previous call.
     */
    private boolean status = false;
    /**
     * Unit price handed to InformacoesProduto. It starts at -1 and is set from the Codigo22 unit
     * price, from the price agreed in a matching order item, or from a ProdutoPrePedido price
     * above zero.
     */
    private
        CSIBigDecimal prUnitario = new CSIBigDecimal("-1");
    /**
     * Total price handed to InformacoesProduto. It is set from the number on an EAN13InternoPreco
     * price label, or as price times quantity for a ProdutoPrePedido. processa rejects only an
     * exact zero, so the starting -1 passes that check.
     */
    private
        CSIBigDecimal prTotal = new CSIBigDecimal("-1");
    /**
     * Product found for the current code. buscaProduto, seCodigo22 and seEAN13InternoPreco assign
     * it, and processa reads it after the dispatch to check prices, apply pre-order data and store
     * it in the CMOS. The order-item loops in seCodigo22 and seEAN13InternoPreco run only while it
     * is null.
     */
    private Produto prod = null;
    private CodigoBarras codBarras = null;
    /**
     * Automation code being searched. processa replaces it before each read and each helper sets
     * its code from the barcode. seEAN may swap it for the product's only registered code.
     * processa later uses it to keep the matching packaging and builds the stored code string as
     * code followed by digit.
     */
    private CodAutomacao codigoAutomacao = null;
    private final static String QUANTIDADE_INVALIDA = "PDV69";
    private final static String TIPO_PRODUTO = "TIPO_PRODUTO";
    /**
     * Passed as the second argument of ProdutoTransacao.atualizaProduto; no method in this class
     * assigns it.
     */
    private
        String uf = "";
    /**
     * Before rethrowing ExcecaoNaoLocal, helpers put the TransacaoErro here and the message code
     * in codigoMensagemGenerico. The matching catch in processa then hands both to
     * trataExcecaoMic. A helper that throws without filling them leaves whatever an earlier
     * failure stored.
     */
    protected TransacaoErro transacaoErroGenerico;
    protected String codigoMensagemGenerico;  
        
    /**
     * Metodo que busca no cache se o produto passado ja foi registrado,
     * caso positivo é atualizado e retornado, caso contrario é
     * retornado inalterado.
     */
    private Produto atualizaProduto(GerenciadorCMOS cmos, Produto produto)
        throws ExcecaoProdutoInvalido {
        // The CMOS lookup is keyed by the product code. ExcecaoObjetoInexistente only means the
        // product is not in the current transaction, so the database version is kept. A null
        // product skips the lookup and null is returned.
        com.fensaro.info.transacoes.venda.EventoTransacao ev = null;
        
        if (produto != null){
            
            try {
                ev = cmos.buscaEventoPorProduto(produto.getCodigo());
            } catch (ExcecaoObjetoInexistente inexistente) {
                CSIDebug.println("MicBuscaProduto :: atualizaProduto() :: Pegou o produto do banco.", 3);
            }
    
            // Only an ItemRegistrado event counts. Its ProdutoTransacao, when not null, rebuilds
            // the product with atualizaProduto(produto, uf), so data of the registered item ends
            // up in the returned object. An event of any other type leaves the product unchanged.
            if (ev instanceof ItemRegistrado){
                ProdutoTransacao produtoTransacao =
                    ((ItemRegistrado)ev).getItem().getProduto();
                if (produtoTransacao != null)
                    produto = produtoTransacao.atualizaProduto(produto, uf);
                CSIDebug.println("MicBuscaProduto :: atualizaProduto() :: Pegou o produto da cache.", 3);
            }
        }
        
        return produto;
    }
    
    /**
     * Metodo que busca o produto no banco de acordo com o cod de automacao setado no
     * atributo codigoAutomacao
     *
     */
    private final Produto buscaProduto(PedidoVenda pedido, Componente componente, GerenciadorCMOS cmos)
        throws ExcecaoLocal, ExcecaoObjetoInexistente, ExcecaoNaoLocal {
        
        // Searches in two passes. The first uses buscaPorCodAutomacaoPDV with codigoAutomacao. If
        // that raises ExcecaoObjetoInexistente, or the multiple-EAN filter rejects the code, the
        // catch below runs a second search by a CodGeral built from the same code and digit. In
        // both passes the product may be rebuilt as a Cesta and is merged with the transaction
        // before the situation check at the end.
        Produto prod = null;
        
        com.fensaro.services.dal.produtos.CADBancoProdutos cadBanco = 
            (com.fensaro.services.dal.produtos.CADBancoProdutos) 
            (componente.getConcentradorCadastros().getCadastroBancoProdutos());        
        CadastroProduto cad = 
            componente.getConcentradorCadastros().getCadastroProduto();
        
        try {
            CSIDebug.println("MicBuscaProduto :: buscaProduto() :: antes de procurar o produto");
            // An exception thrown between beginTransaction and commitTransaction skips the commit,
            // which is why the catch blocks below call rollbackTransaction and ignore any error it
            // raises.
            cadBanco.beginTransaction(6);
            prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
            cadBanco.commitTransaction();
            //alteração para busca de codigo autom. (multiplo EAN)
            
            boolean apenasProdEAN = ParametrosGeraisPDV.getDescricao("APENAS_PRODUTOS_COM_EAN").toLowerCase().trim().equals("true");        
            // Both general parameters are trimmed, lowercased and compared with "true". Only when
            // both are on must the code have a MultiploEANPorLoja record for this store. Without
            // one, the ExcecaoObjetoInexistente thrown here is caught by the catch at the end of
            // this try, which sends the code to the second search.
            boolean buscaEAN = ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim().equals("true");
            if (buscaEAN && apenasProdEAN && !verificaMultiploEANPorLoja(codigoAutomacao, componente)) {
                 throw new ExcecaoObjetoInexistente();
            }                                     
            // When getPaisFabricacao returns "3" or "2", the product is passed to
            // montaProdutoCesta and replaced by the Cesta it builds. Null or any other value keeps
            // the product as read.
            String tipoProduto = prod.getPaisFabricacao();
            if ((tipoProduto != null) && (tipoProduto.equals("3")||tipoProduto.equals("2"))) {
                CSIDebug.println("MicBuscaProduto :: buscaProduto() :: Vou montar o produto cesta");
                prod = montaProdutoCesta(prod, componente);
            }   
            try {
                // ExcecaoProdutoInvalido from the merge is reported through trataExcecaoMic but
                // not rethrown. prod keeps the value it had before the call and the search goes
                // on.
                prod = atualizaProduto(cmos,prod);
            }
            catch (ExcecaoProdutoInvalido e){
                transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao( "Dado inválido", 
                		e, 
						componente.getEstadoMacroOperacao(), 
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(	transacaoErroGenerico);
            }
        } catch (ExcecaoObjetoInexistente inexistente) {
            
            // Reached when the first pass finds nothing or the filter rejects the code. The
            // rollback closes the first transaction before the second search opens a new one.
            try {componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e){}
            CSIDebug.println("MicBuscaProduto :: buscaProduto() :: EOI");
            try {
                cadBanco.beginTransaction(6);
                CSIDebug.println(new StringBuffer("MicBuscaProduto :: buscaProduto() :: antes busca Externo: ")
                        .append(codigoAutomacao.getCodigo()).toString());
                // Second pass: CadastroProduto.busca with a CodGeral built from the automation
                // code and its digit. The filter, the Cesta rebuild and the atualizaProduto merge
                // then run again on this result.
                prod = cad.busca(new CodGeral(codigoAutomacao.getCodigo(),
                        codigoAutomacao.getDigito()));
                CSIDebug.println(new StringBuffer("MicBuscaProduto :: buscaProduto() :: buscou: ")
                        .append(prod.getCodigo()).toString());
                cadBanco.commitTransaction();
                
                
                //alteração para busca de codigo autom. (multiplo EAN)
                
                boolean apenasProdEAN = ParametrosGeraisPDV.getDescricao("APENAS_PRODUTOS_COM_EAN").toLowerCase().trim().equals("true");        
                boolean buscaEAN = ParametrosGeraisPDV.getDescricao("BUSCAR_MULTIPLO_EAN").toLowerCase().trim().equals("true");
                // Same filter as in the first pass, but here a rejection is not retried. The
                // ExcecaoObjetoInexistente leaves buscaProduto and reaches the caller as not
                // found.
                if (buscaEAN && apenasProdEAN && !verificaMultiploEANPorLoja(codigoAutomacao, componente)) {
                     throw new ExcecaoObjetoInexistente();
                }                                     

                String tipoProduto = prod.getPaisFabricacao();
                if ((tipoProduto != null) && (tipoProduto.equals("3")||tipoProduto.equals("2"))) {
                    CSIDebug.println("MicBuscaProduto :: buscaProduto() :: Vou montar o produto cesta");
                    prod = montaProdutoCesta(prod, componente);
                }   
                
                
                CSIDebug.println("MicBuscaProduto :: buscaProduto() :: PARTE1");
                try {
                    prod = atualizaProduto(cmos,prod);
                }
                catch (ExcecaoProdutoInvalido e){
                    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao( "Dado inválido", 
                    		e, 
							componente.getEstadoMacroOperacao(), 
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(	transacaoErroGenerico);
                }
            } catch (ExcecaoLocal e) {
                CSIDebug.println("MicBuscaProduto :: buscaProduto() :: EL");
                throw e;
            } catch (ExcecaoNaoLocal e) {
                CSIDebug.println("MicBuscaProduto :: buscaProduto() :: PARTE2");
                // A database failure in the second pass rolls back and is recorded with ERRO12 but
                // not rethrown. Control continues to the situation check, and prod holds the value
                // it had when the failure happened.
                try{componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e1){}
                transacaoErroGenerico = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
					e, 
					componente.getEstadoMacroOperacao(), 
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO12";                
            }
            CSIDebug.println("MicBuscaProduto :: buscaProduto() :: PARTE3");
        } catch (ExcecaoLocal e) {
            CSIDebug.println("MicBuscaProduto :: buscaProduto() :: PARTE4");
            throw e;
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println("MicBuscaProduto :: buscaProduto() :: PARTE5");
            // A database failure in the first pass is recorded with ERRO12 and rethrown, unlike
            // the same failure in the second pass.
            try{componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e1){}
            transacaoErroGenerico = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
					e, 
					componente.getEstadoMacroOperacao(), 
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO12"; 
            throw e;
        }
        CSIDebug.println("MicBuscaProduto :: buscaProduto() :: PARTE6");
        // A product is accepted only when its situation code equals NORMAL, DESCONTINUADO or NOVO.
        // Any other code stores an ERRO18 error in the shared fields and is raised as not found. A
        // null prod skips the check and is returned as it is.
        if ((prod != null) && 
            (!prod.getSituacao().getCodigo().equals(NORMAL) &&
             !prod.getSituacao().getCodigo().equals(DESCONTINUADO) &&
             !prod.getSituacao().getCodigo().equals(NOVO))) {
            CSIDebug.println("MicBuscaProduto :: buscaProduto() :: PARTE7");
            transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao( "Objeto inexistente",
					new ExcecaoObjetoInexistente(), 
					componente.getEstadoMacroOperacao(), 
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";
            prod = null;
            throw new ExcecaoObjetoInexistente();
        }
        return prod;
    }
    
    /**
     * Método que verifica no CMOS de acordo com o evento, se foi digitdo algum código,
     * Retornando Nulo caso não encontre ou o código encontrado.
     */
    private final CodigoBarras preparaCodBarras(EventoTransicaoEstado evento,
            GerenciadorCMOS cmos, ControladorPerifericos control, Componente componente)
                throws ExcecaoNaoLocal {
        
        // The code comes from one of three sources, tried in this order: a code already held in
        // the CMOS, the ProdutoPrePedido of the event when the CMOS pre-order index is 0 or more,
        // or the text of the event parameter. A null return tells processa to ask for a code
        // again.
        CodigoBarras codBarras = null;
        String codigoString = "";        
        String codigoProdutoCmos = cmos.getCodigoProduto();
        
        if (codigoProdutoCmos == null) {
            if (cmos.getIndiceProdutoPrePedido()>=0) {
                codigoString = ((ProdutoPrePedido)evento.getParam()).getCodigoAutomacao();
            } else {
                try {
                    // A null event parameter raises NullPointerException on toString. It is turned
                    // into the PDV24 message on the operator display and a null return, so no code
                    // is built. A display failure is recorded as ERRO2 and rethrown.
                    codigoString = evento.getParam().toString();
                } catch (NullPointerException e) {
                    try {
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(
                            MensagensPDV.getDescricao("PDV24"),
                            "ZZZZZZZZZZZZZZ");
                        return codBarras;
                    } catch (ExcecaoNaoLocal ex) {
                        transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display",
								ex.getExcecaoOriginal(), 
								componente.getEstadoMacroOperacao(), 
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO2"; 
                        throw ex;
                    }
                }
            }
        } else {
            // A code already held in the CMOS is consumed: it is cleared before use. A failure
            // while clearing it is recorded as ERRO3 and rethrown.
            codigoString = codigoProdutoCmos;
            try {
                cmos.setCodigoProduto(null);
            } catch (ExcecaoNaoLocal e) {
                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
						e, 
						componente.getEstadoMacroOperacao(), 
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO3"; 
                throw e;
            }
        }
        
        // retira a formatacao exibida do codigo e os zeros a esquerda
        codigoString = codigoString.trim();
        // After trimming, leading zeros are counted and dropped. For example "  000789" trims to
        // "000789", i stops at 3 and the code used is "789". An entry of only zeros leaves an
        // empty string.
        int i = 0;
        while(i<codigoString.length() && codigoString.charAt(i) == '0') {
            i++;            
        }
        
        String codigoStringSemZero = codigoString.substring(i);
        try {
            // An empty code clears the CMOS code and returns null, which sends processa back to
            // asking for a code. Otherwise the stripped code is kept in the CMOS before
            // InterpretadorCodigosBarras builds the CodigoBarras subtype that processa dispatches
            // on. A CMOS failure in either branch is recorded as ERRO3 and rethrown.
            if (codigoStringSemZero.length()<=0) {
                CSIDebug.println("com.fensaro.oper.pos.MicBuscaProduto : processa() : Codigo invalido!!!",3);
                cmos.setCodigoProduto(null);
            } else {
                cmos.setCodigoProduto(codigoStringSemZero);
                codBarras = InterpretadorCodigosBarras.constroiCodigos(codigoStringSemZero);
            }         
        } catch (ExcecaoNaoLocal e) {
            transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
					e, 
					componente.getEstadoMacroOperacao(), 
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO3"; 
            throw e;
        }
        
        return codBarras;
    }
    
    /**
     * Processamento parte principal do microestado 
     */    
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        System.currentTimeMillis();
        ControladorPerifericos control = componente.getPerifericos();
        // The CMOS is taken from the peripherals controller once per call and passed to every
        // helper, which all read and write the same object.
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
        ParametrosInternacionalizacao inter =
            componente.getConfiguracao().getParametroInternacionalizacao();
        com.fensaro.services.dal.produtos.CADBancoProdutos cad = null;
        try {
            // A fatal error getting the products database ends the call with ERRO12 and result 2,
            // before any code is read.
            cad = (com.fensaro.services.dal.produtos.CADBancoProdutos) 
                (componente.getConcentradorCadastros().getCadastroBancoProdutos());
        } catch (ExcecaoCADFatal e) {            
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
					e, 
					componente.getEstadoMacroOperacao(), 
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(	transacaoErro , "ERRO12");
			return 2;
        }        
        ConfComponente conf = componente.getConfiguracao();

        try {
            // codigoAutomacao is replaced on every call, so each helper sets its code on a new
            // object. An exception from the constructor is ignored and leaves the previous object
            // in place.
            codigoAutomacao = new CodAutomacao("0");
        } catch (Exception e) {}

         // verifica se ha codigo digitado
        try {
            // Failures inside preparaCodBarras arrive as ExcecaoNaoLocal after the shared error
            // fields have been filled, and the catch reports them.
            codBarras = preparaCodBarras(evento, cmos, control, componente);
            
            CSIDebug.println(new StringBuffer("MicBuscaProduto::processa->codBarras= ").append(codBarras).toString());
            
        } catch (ExcecaoNaoLocal e) {
            componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
            return 2;
        }

        // A null code means preparaCodBarras found nothing usable: an empty or all-zero entry, or
        // a missing event parameter.
        if (codBarras == null) {
            // deixa a CMOS limpa e vai pedir pelo codigo
            return 1;
        }
        
        // resultado starts at 2 and is set after the dispatch: 1 when the product is refused or
        // missing, 0 when it is stored. retorno receives 1 from a helper that has already cleared
        // the CMOS and wants a new code.
        int resultado = 2, retorno=0;
        
        try {
            
            // se digitou um código de 22, com preco junto
            if (codBarras instanceof Codigo22) {
                // seCodigo22 returns nothing, so only its exceptions change the flow here. A CMOS
                // failure inside it is reported from the shared error fields.
                try {
                    seCodigo22(componente, cmos);
                } catch (ExcecaoNaoLocal e) {
                    componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                    return 2;
                }

            // se digitou um código tipo EAN 13, processa preco ou quantidade
            } else if (codBarras instanceof EAN13InternoPreco) {
                // tipo preco sem decimais OU
                // tipo preco com decimais OU
                // tipo quantidade
                try {
                    // seEAN13InternoPreco reads a price or a quantity from the label, depending on
                    // the configured label type. A return of 1 ends the call here.
                    retorno = seEAN13InternoPreco(componente, conf, inter,
                                    control, cmos);
                } catch (ExcecaoNaoLocal e) {
                    componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                    return 2;
                }
                // se retornou 1, a CMOS já foi limpa
                // e pede um novo código
                if (retorno == 1) {
                    return 1;
                }

                // pode processar normalmente
            } else {
                try {
                    // Any other code is cast to EAN inside seEAN. It returns 1 when the check
                    // digit does not match or no single automation code can be chosen, after the
                    // operator has been told.
                    retorno = seEAN(componente, conf, inter, control, cmos);
                } catch (ExcecaoNaoLocal e) {
                    componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                    return 2;
                }
                // se retornou 1, a CMOS já foi limpa
                // e pede um novo código
                if (retorno == 1) {
                    return 1;
                }
            }
        } catch (ExcecaoProdutoInconsistente e) {
            // These catches roll back the products transaction first, because a helper can fail
            // between beginTransaction and commitTransaction. A product inconsistency is reported
            // as ERRO1 and clears prod, and control goes on to the checks below.
            try{cad.rollbackTransaction();}catch(ExcecaoLocal f) {}
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Produto inconsistente",
					e, 
					componente.getEstadoMacroOperacao(), 
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(	transacaoErro ,"ERRO1");
			prod = null;
			
        } catch (ExcecaoObjetoInexistente inexistente) {
            // A not-found product is not reported here. After the rollback, control falls through
            // to the price and product checks below.
            try{cad.rollbackTransaction();}catch(ExcecaoLocal f){}

        } catch (ExcecaoCodigoInvalido f) {
            try{cad.rollbackTransaction();}catch(ExcecaoLocal g) {}
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Código inválido",
            		f, 
					componente.getEstadoMacroOperacao(), 
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(	transacaoErro ,"ERRO18");
           // An invalid code is reported as ERRO18 and the CMOS code is cleared so the next read
           // starts empty. Both the normal path and a CMOS failure, reported as ERRO3, return 2.
           try {
                cmos.setCodigoProduto(null);
                return 2;
            } catch (ExcecaoNaoLocal e) {
               TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
						e.getExcecaoOriginal(), 
						componente.getEstadoMacroOperacao(), 
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				 componente.trataExcecaoMic(transacaoErroUm,"ERRO3");
				 return 2;
           }
        } catch (ExcecaoLocal e) {
            try{cad.rollbackTransaction();}catch(ExcecaoLocal f) {}
            // Any other local error clears the CMOS code first. If clearing fails, the CMOS error
            // (ERRO3) is reported in place of the database error (ERRO12).
            try {
                cmos.setCodigoProduto(null);
            } catch (ExcecaoNaoLocal ex) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
						ex.getExcecaoOriginal(), 
						componente.getEstadoMacroOperacao(), 
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(	transacaoErro, "ERRO3");
				return 2;
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
					e, 
					componente.getEstadoMacroOperacao(), 
					new String[] { this.getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(	transacaoErro ,"ERRO12");
			return 2;
        }

        // A total equal to zero, which can come from a price label read by seEAN13InternoPreco, is
        // reported as invalid price EX40. The call returns 1 without touching the CMOS code.
        if (prTotal.equals(CSIBigDecimal.getZero())){
        	TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Preço Inválido",
                    new ExcecaoPrecoInvalido( "EX40" ),
                    	componente.getEstadoMacroOperacao(), 
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 1;
        }
        
        // identifica se o produto eh agregado para verificar se preço do agregado é maior que o preço do produto principal
        if (prod != null){ 
            if (prod instanceof ProdutoAgregado){
            	
               // For a ProdutoAgregado, the sale prices of its parts are summed and compared with
               // the main price. With a main price of 10.00 and parts of 6.00 and 5.00, the sum of
               // 11.00 is greater, so the item is refused. A negative main price skips the
               // comparison.
               CSIBigDecimal preco = ((Preco)prod.getPrecoVenda()).getValor();
               
               // soma os preços dos agregados
               CSIBigDecimal precoAgregados = CSIBigDecimal.getZero();
              
           		Enumeration e = ((ProdutoAgregado)prod).consultaProduto();
           		while(e.hasMoreElements()){
           			Produto subProd = (Produto)e.nextElement();
    
           			precoAgregados = precoAgregados.add(((Preco)subProd.getPrecoVenda()).getValor());
            	}
           		
           		if(preco.greaterOrEquals(CSIBigDecimal.getZero()) && precoAgregados.greater(preco)	){
                	TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Preço Inválido",
                             new ExcecaoPrecoInvalido( "EX40" ),
                             	componente.getEstadoMacroOperacao(), 
    							new String[] { this.getClass().getName() },
    							getNumeroTransacao(componente),
    							componente.getConfiguracao().getNumeroComponente(),
    							componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                            // deixa com o operador
                        try {
                            // After EX40 is reported, the operator display shows the
                            // MENSAGEM_PRECO_INVALIDO text and the CMOS code is cleared. A display
                            // or CMOS failure is reported as ERRO10 and returns 2.
                            control.limpaDisplay("Operador");
                            control.imprimeDisplayOperador(
                                MensagensPDV.getDescricao(MENSAGEM_PRECO_INVALIDO),
                                "ZZZZZZZZZZZZZZ");
                            cmos.setCodigoProduto(null);
                        } catch (ExcecaoNaoLocal ex) {
                            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico",
									ex, 
									componente.getEstadoMacroOperacao(), 
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(	transacaoErroUm ,"ERRO10");
							return 2;
                        }
                        resultado = 1;
            		}
            	
            } else {	
            	
            if ((prod instanceof Cesta) 
                && (((Cesta) prod).getDetalharUnidadesCupom())){

                Enumeration e = ((Cesta) prod).consultaProduto();
           		while(e.hasMoreElements()){
           			ProdutoDescontoAcrescimo subProdDescAcres = (ProdutoDescontoAcrescimo)e.nextElement();
           			subProdDescAcres.getProduto();
           		}
           			
          }
            	
            }
            
            // resultado is 1 here only after a refused aggregate price. The CMOS code is cleared
            // again so the CMOS waits for a new barcode.
            if (resultado == 1){
            
               // a CMOS deve aguardar um novo código de barras
               try {
                   cmos.setCodigoProduto(null);
               } catch (ExcecaoNaoLocal ex) {
                   TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
						ex, 
						componente.getEstadoMacroOperacao(), 
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				   componente.trataExcecaoMic(	transacaoErro ,"ERRO9");
				   return 2;
               }
            } else {
                // Accepted product: the rest of this branch prepares the data the next state reads
                // from the CMOS.
                status = true;
                resultado = 0;
                if (cmos.getIndiceProdutoPrePedido()>=0) {
                    // foi usado o modo pedido
                    ProdutoPrePedido prodPrePedido = null;
                    try {
                        // In pre-order mode the event parameter is expected to be a
                        // ProdutoPrePedido. A parameter of another type is dropped by the
                        // ClassCastException catch, and the product keeps its database data.
                        prodPrePedido = (ProdutoPrePedido)evento.getParam();
                    } catch (ClassCastException e){}
                    if (prodPrePedido != null) {
                        CSIBigDecimal preco = prodPrePedido.getPrecoVenda();
                        CSIBigDecimal quant = prodPrePedido.getQuantidade();
                        // The pre-order price replaces the product price only when it is above
                        // zero, and the quantity sets prTotal and the CMOS quantity only when it
                        // is above zero too. A price of 2.50 with quantity 4 gives prTotal 10.00.
                        // With a positive price and zero quantity, prUnitario and the product
                        // price change but prTotal does not.
                        if (preco.greater(CSIBigDecimal.ZERO)) {
                            prUnitario = preco;
                            if (quant.greater(CSIBigDecimal.ZERO)) {                                
                                prTotal = preco.multiply(prodPrePedido.getQuantidade());
                                try{
                                    cmos.setQuantidade(quant);
                                } catch(ExcecaoNaoLocal e){
                                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
											e, 
											componente.getEstadoMacroOperacao(), 
											new String[] { this.getClass().getName() },
											getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
									componente.trataExcecaoMic(	transacaoErro ,"ERRO3");
									return 2;
                                } 
                            }
                            ((Preco)prod.getPrecoVenda()).setValor(preco);
                        }
                        String descricao = prodPrePedido.getDescricao();
                        // A non-blank pre-order description replaces the full description, and the
                        // compact one keeps at most its first 13 characters: "ARROZ INTEGRAL 5KG"
                        // becomes "ARROZ INTEGRA". An ExcecaoStringInvalido from the setter is
                        // reported as ERRO18 and returns 2.
                        if (descricao.trim().length()>0) {
                            prod.setDescricaoCompleta(descricao);
                            try{
                                if(descricao.length()>13){
                                    prod.setDescricaoCompacta(descricao.substring(0, 13));
                                } else {
                                    prod.setDescricaoCompacta(descricao);   
                                }
                            } catch (ExcecaoStringInvalido e){
                                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Dado inválido",
										e, 
										componente.getEstadoMacroOperacao(), 
										new String[] { this.getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(	transacaoErro ,"ERRO18");
                                return 2;
                            }
                        }
                    }
                }                
                // The product leaves this state with only the packaging that matches the
                // automation code read, so later steps use that packaging's quantity. If the
                // lookup fails with ExcecaoLocal, a not-found error with ERRO18 is reported and
                // the call returns 2.
                try {
                    // antes de ir para o próximo estado, O produto recebe somente a
                    // multipla embalagem do código de automação digitado e desconsidera
                    // as demais.
                    ConjuntoMultiplaEmbalagem conjEmbalagem = prod
                        .getMultiplasEmbalagens();
                    MultiplaEmbalagem multEmbalagem = conjEmbalagem
                    .busca(codigoAutomacao);
                    conjEmbalagem = new ConjuntoMultiplaEmbalagem();
                    conjEmbalagem.inclui(multEmbalagem);
                    prod.setMultiplasEmbalagens(conjEmbalagem);
                    
                    CSIDebug.println(new StringBuffer("MicBuscaProduto :: processa() :: Setou no produto embalagem com quantidade=")
                            .append(multEmbalagem.getEmbalagemQuantidade().getQuantidade()).toString());
                    
                } catch (ExcecaoLocal e) {
                	transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao( "Objeto inexistente",
							new ExcecaoObjetoInexistente(), 
							componente.getEstadoMacroOperacao(), 
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					codigoMensagemGenerico = "ERRO18";
					componente.trataExcecaoMic( transacaoErroGenerico, codigoMensagemGenerico);
					return 2;
                }
                
                // InformacoesProduto carries status, prUnitario and prTotal to the next state. It
                // is stored both as the current and as the last product information, and the
                // product itself goes in with setProduto. The automation code string is the code
                // followed by its digit, the same form used to match order items.
                InformacoesProduto info = new InformacoesProduto(status, prUnitario, prTotal);
                try{
                    String tipoProduto = prod.getChaveTipoProduto();
                    info.setTipoProduto(tipoProduto);
                    info.setCodigoAutomacao(new StringBuffer(String.valueOf(codigoAutomacao.getCodigo())).append(codigoAutomacao.getDigito()).toString());
                    cmos.setInformacoesProduto(info);
                    cmos.setInformacoesUltimoProduto(info);
                    cmos.setProduto(prod);

                    CSIDebug.println(new StringBuffer("MicBuscaProduto :: processa() :: tipo do produto do banco = ")
							.append(cmos.getInformacoesProduto().getTipoProduto()).toString(),3);
                    CSIDebug.println(new StringBuffer("MicBuscaProduto :: processa() :: tipo do produto parametrizado = ")
							.append(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO)).toString(),3);
                                        
                    // Serial number entry is requested when the product type key equals the
                    // TIPO_PRODUTO general parameter. Otherwise it is set to false, which replaces
                    // a value left by an earlier item.
                    if (tipoProduto.equals(ParametrosGeraisPDV.getDescricao(TIPO_PRODUTO)))
                        cmos.setSolicitaSerialNumber(true);
                    else
                        cmos.setSolicitaSerialNumber(false);
                    
                }catch(ExcecaoNaoLocal ex){
                	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
							ex, 
							componente.getEstadoMacroOperacao(), 
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(	transacaoErro ,"ERRO9");
					return 2;
                }

            }        
            
        } else {    
            // With no product, the CMOS code is cleared, ignoring CMOS errors, and result 1 sends
            // the flow back to reading a code.
            try {
                cmos.setCodigoProduto(null);
            } catch (ExcecaoNaoLocal ex) {}
            resultado = 1;
        }
        return resultado;
    }

    /**
     * Método responsável pelo processamento quando o código digitado segue o  modelo
     * Código22 
     */
    @SuppressWarnings("deprecation")
	private final void seCodigo22(Componente componente,
            GerenciadorCMOS cmos) throws ExcecaoCodigoInvalido,
                                         ExcecaoObjetoInexistente,
                                         ExcecaoProdutoInvalido,
                                         ExcecaoNaoLocal,
                                         ExcecaoLocal {        
        com.fensaro.services.dal.produtos.CADBancoProdutos cadBanco = 
            (com.fensaro.services.dal.produtos.CADBancoProdutos) 
            (componente.getConcentradorCadastros().getCadastroBancoProdutos());        
        CadastroProduto cad = 
            componente.getConcentradorCadastros().getCadastroProduto();
        
        try {
            // The automation code is the EAN inside the Codigo22, without its check digit. The
            // unit price comes from the Codigo22 itself unless an order item matches.
            Codigo22 cod22 = (Codigo22) codBarras;
            codigoAutomacao.setCodigo(cod22.getEAN().getCodigoSemDigito());
            PedidoVenda pedido = cmos.getPedidoVenda();
            // An order item matches when its product's automation code string equals the code
            // followed by the digit of codigoAutomacao. The first match assigns prod, which ends
            // the loop. A matched item takes its unit price from the item's agreed price, which is
            // also written to the CMOS; a CMOS failure is recorded as ERRO3 and rethrown.
            if (cmos.getTipoVenda() == 1) {
                // modo venda com pedido pré-estabelecido
                // varre os produtos do pedido procurando algum produto cujo o
                // código de automação coincida com a entrada                
                Enumeration itensPedido = pedido.getItens().elementos();
                while (itensPedido.hasMoreElements() && prod == null) {
                    ItemPedido itemPedido = (ItemPedido) itensPedido.nextElement();
                    if (itemPedido.getItem().getProduto().getCodigoAutomacao().equals(new StringBuffer(String.valueOf(codigoAutomacao.getCodigo())).append(codigoAutomacao.getDigito()).toString())) {
                        itemPedido.getItem().getProduto();
                        cadBanco.beginTransaction(6);
                        prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
                        cadBanco.commitTransaction();
                        // As in buscaProduto, a merge failure is reported without stopping the
                        // search, and prod stays as read from the database.
                        try {
                            prod = atualizaProduto(cmos,prod);
                        }
                        catch (ExcecaoProdutoInvalido e){
                            transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao( "Dado inválido", 
                            		e, 
									componente.getEstadoMacroOperacao(), 
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(	transacaoErroGenerico);
                        }
                        prUnitario = ((ItemGenerico) itemPedido.getItem()).getPrecoPraticado();
                        try {
                            cmos.setPrecoPraticado(((ItemGenerico) itemPedido.getItem()).getPrecoPraticado());
                        } catch (ExcecaoNaoLocal e) {
                            transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
									e, 
									componente.getEstadoMacroOperacao(), 
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							codigoMensagemGenerico = "ERRO3";
							throw e;
                        }
                    }
                }
                // When no order item matched, the product is read from the database and priced
                // with the Codigo22 unit price, as in the other sale types.
                if (prod == null) {
                    // não achou o produto no pedido
                    cadBanco.beginTransaction(6);
                    prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
                    cadBanco.commitTransaction();                    
                    try {
                        prod = atualizaProduto(cmos,prod);
                    }
                    catch (ExcecaoProdutoInvalido e){
                        transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao( "Dado inválido",
								e, 
								componente.getEstadoMacroOperacao(), 
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(	transacaoErroGenerico);
                    }
                    prUnitario = cod22.getPrecoUnitario();
                }
            } else {
                // demais modos de venda
                cadBanco.beginTransaction(6);
                prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
                cadBanco.commitTransaction();
                try {
                    prod = atualizaProduto(cmos,prod);
                }
                catch (ExcecaoProdutoInvalido e){
                    transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao( "Dado inválido",
							e, 
							componente.getEstadoMacroOperacao(), 
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(	transacaoErroGenerico);
                }
                prUnitario = cod22.getPrecoUnitario();
            }
        } catch (ExcecaoStringInvalido invalido) {
            // A malformed code string only sets status to false. prod and prUnitario keep what was
            // assigned before the failure, and processa goes on with them.
            status = false;
        }
    }

    /**
     * Método usado para processar operaçções quando o código digitado for um EAN
     * comum
     */
    private final int seEAN(Componente componente, ConfComponente conf,
        ParametrosInternacionalizacao inter, ControladorPerifericos control,
            GerenciadorCMOS cmos) throws ExcecaoCodigoInvalido,
                                         ExcecaoObjetoInexistente,
                                         ExcecaoProdutoInconsistente,
                                         ExcecaoLocal,
                                         ExcecaoNaoLocal {
        try {
            // The cast relies on processa sending here every code that is neither Codigo22 nor
            // EAN13InternoPreco. The code without its digit drives buscaProduto, and the scanned
            // digit from getDC is checked below against the digit registered for that code.
            EAN codEAN = (EAN)codBarras;
            codigoAutomacao.setCodigo(codEAN.getCodigoSemDigito());
            codEAN.getDC();
            PedidoVenda pedido = cmos.getPedidoVenda();
            prod = buscaProduto(pedido, componente, cmos);
 
            CSIDebug.println(new StringBuffer("MicBuscaProduto::seEAN->depois da busca - PROD: ")
            .append(((Codigo)prod.getNscu()).getCodigo())
            .append(((Codigo)prod.getNscu()).getDigitoVerificador()).toString());
            
            //verificar codigo de automacao e digito verificador são iguais           
            CodAutomacao codigo = null;
            try {
                CSIDebug.println("MicBuscaProduto::seEAN->vai buscar codigo automacao");
                // The product's own automation codes are searched by the key of the code read. If
                // the registered digit differs from the scanned one, ENOP23 is shown, the CMOS
                // power-off display message, type and mask and the CMOS code are cleared, and 1 is
                // returned. A display or CMOS failure is recorded as ERRO10 and rethrown.
                codigo = prod.getCodigosAutomacao()
                    .busca(codigoAutomacao.getChave());
                
                CSIDebug.println("MicBuscaProduto::seEAN->BUSCOU OK");
                
                
                if (!codigo.getDigito().equals(codEAN.getDC())) {
                    try {
                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                        control.limpaDisplay("Operador");
                        control.imprimeDisplayOperador(
                            MensagensPDV.getDescricao("ENOP23"),
                            "ZZZZZZZZZZZZZZ");
                        cmos.setCodigoProduto(null);
                        return 1;
                    } catch (ExcecaoNaoLocal e) {
                    	transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico",
								e.getExcecaoOriginal(), 
								componente.getEstadoMacroOperacao(), 
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO10";
                        throw e;
                    }
                }
            
            } catch (ExcecaoObjetoInexistente inexistente) {
                
                CSIDebug.println("MicBuscaProduto::seEAN->NAO BUSCOU OK");
                
                // When the code read is not among the product's codes, a product with exactly one
                // code takes that code as codigoAutomacao, so processa later picks that code's
                // packaging. With zero or several codes there is no single choice: the MataBurro
                // screen shows MB25, the CMOS code is cleared and 1 is returned.
                ConjuntoCodAutomacao conjAutm = prod.getCodigosAutomacao();
                CSIDebug.println(new StringBuffer("MicBuscaProduto::seEAN->TAM conjAutm: ")
                .append(conjAutm.tamanho()).toString());
                if (conjAutm.tamanho() != 1) {
                    try {
                        
                        CSIDebug.println("MicBuscaProduto::seEAN->TAM > 1");
                        
                        cmos.setMsgDiplayPowerOff(null);
                        cmos.setTipoMsgDiplayPowerOff(null);
                        cmos.setMascaraDiplayPowerOff(null);
                        MataBurro mataBurro = (MataBurro) componente;
                        CSIDebug.println("MicBuscaProduto::seEAN->antes de exibir tela de erro.");
                        mataBurro.mostraMensagemTela(2,
                                MensagensPDV.getDescricao("MB25"));
                        cmos.setCodigoProduto(null);
                    } catch (ExcecaoNaoLocal e) {
						transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico",
								e.getExcecaoOriginal(), 
								componente.getEstadoMacroOperacao(), 
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						codigoMensagemGenerico = "ERRO10";
                        throw e; 
                    }
                    
                    CSIDebug.println("MicBuscaProduto::seEAN->TAM > 1 ==== ANTES DE RETORNAR..");
                    
                    return 1;
                } else {
                    
                    CSIDebug.println("MicBuscaProduto::seEAN->TAM = 1");
                    
                    codigoAutomacao = (CodAutomacao)conjAutm.elementos()
                        .nextElement();
                }
            }
        } catch (ExcecaoCADFatal e)  {
            // A fatal database error clears the CMOS code before being rethrown, so the next read
            // starts empty. If clearing fails, the CMOS error, recorded as ERRO10, is thrown
            // instead.
            try{
                cmos.setCodigoProduto(null);
            } catch (ExcecaoNaoLocal ex) {
                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico",						
								ex.getExcecaoOriginal(), 
								componente.getEstadoMacroOperacao(), 
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO10";
                throw ex;
            } 
            throw e;
        } catch (ExcecaoVolta volta){
            return 1;
        }
        return 0;
    }

    /**
     * Método usado para processar operaçções quando o código digitado for um EAN especial,
     * ou seja, indica preço ou quantidade
     */    
    @SuppressWarnings("deprecation")
	private final int seEAN13InternoPreco(Componente componente, ConfComponente conf,
            ParametrosInternacionalizacao inter, ControladorPerifericos control,
                GerenciadorCMOS cmos) throws ExcecaoCodigoInvalido,
                                             ExcecaoObjetoInexistente,
                                             ExcecaoLocal,
                                             ExcecaoNaoLocal {
        com.fensaro.services.dal.produtos.CADBancoProdutos cadBanco = 
            (com.fensaro.services.dal.produtos.CADBancoProdutos) 
            (componente.getConcentradorCadastros().getCadastroBancoProdutos());        
        CadastroProduto cad = 
            componente.getConcentradorCadastros().getCadastroProduto();
            
        // valida o digito verificador
        if (!codBarras.validaDigito()) {
            // A label whose check digit fails is refused before any database work. The ENOP23
            // message is shown, the CMOS power-off display data and the CMOS code are cleared, and
            // 1 is returned.
            try {
                cmos.setMsgDiplayPowerOff(null);
                cmos.setTipoMsgDiplayPowerOff(null);
                cmos.setMascaraDiplayPowerOff(null);
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(
                    MensagensPDV.getDescricao("ENOP23"),
                    "ZZZZZZZZZZZZZZ");
                cmos.setCodigoProduto(null);
                return 1;
            } catch (ExcecaoNaoLocal e) {
                transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico",
								e.getExcecaoOriginal(), 
								componente.getEstadoMacroOperacao(), 
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO10";
                throw e;
            }
        }

        EAN13InternoPreco codEAN = (EAN13InternoPreco)codBarras;
        // The product part of the label becomes the automation code and buscaProduto loads it. The
        // rest of the label, from getPrecoOuQuantidade, is read according to
        // conf.getTipoDadoEtiqueta: preco_sem_decimais, preco_com_decimais or quantidade. Any
        // other value leaves prTotal and the quantity untouched and returns 0.
        codigoAutomacao.setCodigo(codEAN.getProduto());
        codEAN.getDC();
        PedidoVenda pedido = cmos.getPedidoVenda();
        prod = buscaProduto(pedido, componente, cmos);

        String precoOuQuant = codEAN.getPrecoOuQuantidade();
        // modo preco sem decimais ou preco com decimais ou quantidade
        String tipo = conf.getTipoDadoEtiqueta();
        if (tipo.equals("preco_sem_decimais") || tipo
            .equals("preco_com_decimais")) {
            // busca novamente o produto no banco
            cadBanco.beginTransaction(6);
            // In the two price modes the product is read again by automation code and merged with
            // the transaction, replacing the result of buscaProduto. The label number becomes
            // prTotal directly without decimals, or after reduzPotenciaNum with decimals.
            prod = cad.buscaPorCodAutomacaoPDV(codigoAutomacao);
            cadBanco.commitTransaction();
            try {
                prod = atualizaProduto(cmos,prod);
            }
            catch (ExcecaoProdutoInvalido e){
                transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao( "Dado inválido",
								e, 
								componente.getEstadoMacroOperacao(), 
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente),
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(	transacaoErroGenerico);
            }

            if(tipo.equals("preco_sem_decimais")) {
                prTotal = inter.stringToNumero(precoOuQuant);
            } else {
                prTotal = inter.reduzPotenciaNum(inter.stringToNumero(precoOuQuant));
            }

            // varre os produtos do pedido procurando algum produto cujo o
            // código de automação coincida com a entrada                
            if (cmos.getTipoVenda() == 1) {
                Enumeration itensPedido = pedido.getItens().elementos();
                while (itensPedido.hasMoreElements() && prod == null) {
                    ItemPedido itemPedido = (ItemPedido)itensPedido
                        .nextElement();
                    if (itemPedido.getItem().getProduto().getCodigoAutomacao().equals(new StringBuffer(String.valueOf(codigoAutomacao.getCodigo())).append(codigoAutomacao.getDigito()).toString())) {
                        // The quantity is the label total divided by the registered price, with 7
                        // decimal places, and the total is recomputed with the price agreed in the
                        // order item. A label total of 12.00 over a price of 4.00 gives 3, and an
                        // agreed price of 3.80 turns the total into 11.40. The agreed price is
                        // also written to the CMOS; a failure is recorded as ERRO3 and rethrown.
                        CSIBigDecimal qtde = prTotal.divide(
                                                    ((Preco)prod.getPrecoVenda()).getValor(),
                                                    7);
                        itemPedido.getItem().getProduto();
                        prod = buscaProduto(pedido, componente, cmos);
                        prTotal = ((ItemGenerico)itemPedido.getItem()).
                            getPrecoPraticado().multiply(qtde);
                        try {
                            cmos.setPrecoPraticado(((ItemGenerico)itemPedido
                                .getItem()).getPrecoPraticado());
                        } catch (ExcecaoNaoLocal e) {
                            transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
											e.getExcecaoOriginal(), 
											componente.getEstadoMacroOperacao(), 
											new String[] { this.getClass().getName() },
											getNumeroTransacao(componente),
											componente.getConfiguracao().getNumeroComponente(),
											componente.getConfiguracao().getCodigoLoja());
									codigoMensagemGenerico = "ERRO3";
                            throw e;
                        }
                    }
                }
            }
        } else if (tipo.equals("quantidade")) {
            prod = buscaProduto(pedido, componente, cmos);
            // Quantity mode reads the label number as thousandths: 1250 divided by 1000 with 3
            // decimals gives a quantity of 1.250. A quantity above the configured maximum is
            // reported as EX14, the operator must acknowledge the QUANTIDADE_INVALIDA message
            // through esperaVolta, the CMOS code is cleared and 1 is returned. Otherwise the
            // quantity is written to the CMOS.
            CSIBigDecimal quant = inter.stringToNumero(precoOuQuant)
                .divide(new CSIBigDecimal("1000"),3,4);
            if (quant.greater(componente.getConfiguracao().getQuantidadeMax())) {
                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("Quantidade Invalida",
                        new ExcecaoDadoInvalido( "EX14" ),
                        	componente.getEstadoMacroOperacao(), 
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente),
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro);
                try {
                    control.esperaVolta(MensagensPDV.getDescricao(QUANTIDADE_INVALIDA),
                        MensagensPDV.getDescricao("PDV07"),
                        "ZZZZZZZZZZZZZZ");
                    cmos.setCodigoProduto(null);
                    return 1;
                } catch (ExcecaoNaoLocal e) {
                	transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido em algum periferico",
										e.getExcecaoOriginal(), 
										componente.getEstadoMacroOperacao(), 
										new String[] { this.getClass().getName() },
										getNumeroTransacao(componente),
										componente.getConfiguracao().getNumeroComponente(),
										componente.getConfiguracao().getCodigoLoja());
									codigoMensagemGenerico = "ERRO10";
                    throw e;
                }
            } else {
                try {
                    cmos.setQuantidade(quant);
                } catch (ExcecaoNaoLocal e) {
                	transacaoErroGenerico = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS",
									e.getExcecaoOriginal(), 
									componente.getEstadoMacroOperacao(), 
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
								codigoMensagemGenerico = "ERRO3";            	                
                    throw e;
                }
            }
        }
        return 0;
    }
    
    /**
     * Método responsável pela montagem do produto cesta e conversão
     */
    private Produto montaProdutoCesta(Produto prod, Componente componente) throws ExcecaoLocal, ExcecaoNaoLocal, ExcecaoObjetoInexistente {
    	// Builds a Cesta from the product's composite relations for the configured store. Each
    	// element product is read by its code and wrapped in a ProdutoDescontoAcrescimo with a new
    	// DescontoAcrescimo and the relation's description and quantity. When the relation lookup
    	// returns null, no Cesta is built and null is returned.
    	Cesta cesta = null;
    	new Data();
    	
        try {
	        com.fensaro.services.dal.produtos.CADBancoProdutos cadBanco = 
	            (com.fensaro.services.dal.produtos.CADBancoProdutos) 
	            (componente.getConcentradorCadastros().getCadastroBancoProdutos());        
	        CadastroRelProdutoComposto cadRel  = 
	        	componente.getConcentradorCadastros().getCadastroRelProdutoComposto();
	        CadastroProduto cad = 
	            componente.getConcentradorCadastros().getCadastroProduto();
	    	String loja = componente.getConfiguracao().getLoja().getCodigo();

	    	cadBanco.beginTransaction(6);
			RelProdutoComposto[] relsProdutoComposto = cadRel.buscaElementosDoComposto(prod.getNscu(),loja);
			cadBanco.commitTransaction();
		    if (relsProdutoComposto != null) {
		    	ConjuntoProdutoDescontoAcrescimo produtos = new ConjuntoProdutoDescontoAcrescimo();
		    	for (int i = 0; i < relsProdutoComposto.length; i++) {
		    		RelProdutoComposto relProdutoComposto = relsProdutoComposto[i]; 		    		               
		            cadBanco.beginTransaction(6);
		            Produto produtoFilho = cad.buscaPDV(relProdutoComposto.getCodigoElemento());
		           cadBanco.commitTransaction();
		   			// The element's price object is changed in place to the unit price stored in
		   			// the relation, so each Cesta element carries the relation's price and not the
		   			// product's own sale price.
		   			DescontoAcrescimo descontoAcrescimo = new DescontoAcrescimo();
		    		((Preco)produtoFilho.getPrecoVenda()).getValor();

		    		((Preco)produtoFilho.getPrecoVenda()).setValor(relProdutoComposto.getPrecoUnitarioElemento());
		    		ProdutoDescontoAcrescimo produtoDescontoAcrescimo = new ProdutoDescontoAcrescimo(produtoFilho, descontoAcrescimo);
		    		produtoDescontoAcrescimo.setDesconto(descontoAcrescimo);
		    		produtoDescontoAcrescimo.setDescricaoCesta(relProdutoComposto.getDescricaoElemento());
		    		produtoDescontoAcrescimo.setProduto(produtoFilho);
		    		produtoDescontoAcrescimo.setQtde(relProdutoComposto.getQtdElementoNoComposto());
		    		produtos.inclui(produtoDescontoAcrescimo);
		    	}
		    	// The Cesta copies the composite product's identity, fiscal, packaging, price,
		    	// code and description data, including getPaisFabricacao, and has
		    	// setDetalharUnidadesCupom and setDescontoPorProduto turned on. An ExcecaoLocal
		    	// while building it is reported, stores ERRO18 and ends in ExcecaoProdutoInvalido.
		    	try {
			    	cesta = new Cesta(prod.getDescricaoCompacta(), prod.getNscu(), prod.getMultiplasEmbalagens(), prod.getCategoriasFiscais(),
				    		prod.getTipoProduto(), ((ObjetoCadastro)prod).getDataUltimaAlteracao(), 
							prod.getSituacao(), prod.getTipoEtiquetasProduto(), prod.getOrigemProduto(),
							((ConstanteBD)prod.getUnidadeQtde()).getConstante(), prod.getMercadologico(),
							prod.getEmbalagemCompra(),prod.getInformacoesAdicionais(),produtos);
					cesta.setCategoriaFiscalFrenteLoja(prod.getCategoriaFiscalFrenteLoja());
					cesta.setIndicadorIsencaoPisCofins(prod.getIndicadorIsencaoPisCofins());
					cesta.setDetalharUnidadesCupom(true);
					cesta.setPrecoCusto(prod.getPrecoCusto());
					cesta.setPrecoPadrao(prod.getPrecoPadrao());
					cesta.setPrecoTransferencia(prod.getPrecoTransferencia());
					cesta.setPrecoVenda(prod.getPrecoVenda());
					cesta.setCodigoExterno(prod.getCodigoExterno());
					cesta.setCodigosAutomacao(prod.getCodigosAutomacao());
					cesta.setComplementares(prod.getComplementares());
					cesta.setDataValidade(prod.getDataValidade());
					cesta.setDescontoPorProduto(true);
					cesta.setDescricaoCompleta(prod.getDescricaoCompleta());
					cesta.setEmbalagemCompra(prod.getEmbalagemCompra());
					cesta.setPaisFabricacao(prod.getPaisFabricacao());

		     	} catch (ExcecaoLocal e) {
		     		transacaoErroGenerico = TransacaoErroDadoInvalido.getTransacao( "Dado inválido",
									e, 
									componente.getEstadoMacroOperacao(), 
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(	transacaoErroGenerico);
					codigoMensagemGenerico = "ERRO18";
                    throw new ExcecaoProdutoInvalido();
				}
		    }
	    return cesta;
	        
        } catch (ExcecaoObjetoInexistente e) {
            // Each failure prints its stack trace, rolls back the products transaction while
            // ignoring rollback errors, and is rethrown unchanged to buscaProduto.
            e.printStackTrace();
            try{componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e1){}
            throw e;
            
        } catch (ExcecaoLocal e) {
            e.printStackTrace();
            try{componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e1){}
            throw e;
            
        } catch (ExcecaoNaoLocal e) {
            e.printStackTrace();
            try{componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();}catch(Exception e1){}
            throw e;
        }
    }
    
    /**
     * Método responsável por verificar se um codigo de automacao pertence
     * a um conjunto de produto com mais de um EAN/ cod. Automacao
     * @return boolean  
     */
    private boolean verificaMultiploEANPorLoja(CodAutomacao codAut, Componente componente){
     
        // Returns the result of CadastroMultiploEANPorLoja.consulta for the key built from the
        // automation code and this store's code. buscaProduto uses a false answer to reject a
        // product when both multiple-EAN parameters are on.
        String codigoLoja = componente.getConfiguracao().getCodigoLoja();
        
        com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto cadBanco = null;
        boolean resposta = false;
        
        try {
    		cadBanco = 
        	(com.fensaro.services.dal.relacionamentosProduto.CADBancoRelacionamentosProduto) 
        	(componente.getConcentradorCadastros().getCadastroBancoRelacionamentosProduto());    
    		CadastroMultiploEANPorLoja cad = 
    			componente.getConcentradorCadastros().getCadastroMultiploEANPorLoja();            
    
	        cadBanco.beginTransaction(6);
	        Chave chaveMult = MultiploEANPorLoja.getChave(codAut, codigoLoja);
	        CSIDebug.println(new StringBuffer("MicBuscaProduto.buscaMultiploEANPorLoja -> chaveMult=")
							.append(chaveMult.toString()).toString());            
	        resposta = cad.consulta(chaveMult);
	        cadBanco.commitTransaction();
        }
        catch (Exception e) { 
            // Any exception, including one while getting the database objects, counts as no
            // record. The answer is false, and the rollback is attempted with its own errors
            // ignored.
            resposta = false;
            try{cadBanco.rollbackTransaction();}catch(Exception f){}
            CSIDebug.println("MicBuscaProduto.buscaMultiploEANPorLoja -> Produto sem MultiploEANPorLoja");
            
        }    

        return resposta;
    }
}
