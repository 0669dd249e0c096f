/*
 * Offers the manual discount types that apply to the item being sold and records the operator's
 * choice in CMOS state. processa picks the product to discount and loads the repository objects
 * into fields. It then queries product-level discount links, falling back to mercadologico-level
 * links, filters them by flags, employee sale and loyalty, fetches their descriptions and shows
 * them on a screen; atualizaCMOS writes the chosen type. verificaDescontoAutomatico separately
 * runs the same link queries with flagAuto true to see whether any automatic discount yields a
 * non-zero amount. The repository fields and vendaFuncionario are filled by processa and read by
 * the other methods, so those methods rely on processa having run on the same instance.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibicaoTiposDesconto;
import com.fensaro.components.pointOfSale.screens.TelaExibicaoTiposDesconto;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.desconto.CadastroProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologicoExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.desconto.CADBancoTipoDesconto;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtoSemDesconto.CADBancoProdutoSemDesconto;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A MicroOperacao whose entry point is processa; the fields below carry state from processa into
 * the query and filter helpers of the same instance.
 */
public class MicExibeTiposDescontoManuais extends MicroOperacao {

    /**
     * Repository pairs: each CADBanco object begins, commits or rolls back the transaction in
     * which the matching Cadastro object runs its query. All six stay null until processa loads
     * them from the component's concentrator.
     */
    CADBancoTipoDescontoProdutoMercadologico cadBancoTipoDescProdMerc = null;
    CadastroTipoDescontoProdutoMercadologico cadTipoDescProdMerc = null;
    CADBancoTipoDesconto cadBancoTipoDesc = null;
    CadastroTipoDesconto cadTipoDesc = null;
    CADBancoProdutoSemDesconto cadBancoProdSemDesconto = null;
    CadastroProdutoSemDesconto cadProdSemDesconto = null;
    /**
     * Set true by processa when CMOS holds a non-blank employee id; passed to the link query and
     * read by selecionaTiposDescItem and verificaDescontoAutomatico to decide whether the
     * no-discount list must be consulted.
     */
    boolean vendaFuncionario=false;
    
    /**
     * Message key passed to MensagensPDV.getDescricao and shown on the display when no product can
     * be discounted or no discount type survives the filters.
     */
    private static final String DESC_INVALIDO = "PDV675";

    /**
     * Runs the manual discount selection for the current item. Returns 2 on any error, on cancel
     * or when no type is available; otherwise it returns what atualizaCMOS gives, 0 when the
     * chosen type needs authorization and 1 when it does not.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        CSIDebug.println("MicExibeTiposDescontoManuais::processa - INICIO");
        int retorno = 0;
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        Vector vTiposDesc = null;
        ConcentradorCadastrosComponente concentrador = null;
        CSIBigDecimal precoUnitario = CSIBigDecimal.ZERO;
        
        try {
            // Clears the manual discount keys, multiplied value and percentage first, so a run
            // that cancels or fails does not leave a choice made for an earlier item in CMOS.
            cmos.setChavesTiposDescontosManuais(null);
            cmos.setValorDescontoMultiplicado(CSIBigDecimal.ZERO);
            cmos.setPorcentagemDesconto(CSIBigDecimal.ZERO);

            CSIDebug.println("cmos.getInformacoesProduto() "+cmos.getInformacoesProduto());
            CSIDebug.println("cmos.getInformacoesProduto() "+cmos.getInformacoesUltimoProduto());
            CSIDebug.println("cmos.getTipoDesconto() "+cmos.getTipoDesconto());
            // With no current product but a last product and a discount type already in CMOS, the
            // last product's information becomes the current one, so the branch below then takes
            // its unit price.
            if (cmos.getInformacoesProduto() == null && cmos.getInformacoesUltimoProduto() != null &&
                    cmos.getTipoDesconto() != null) {
                    cmos.setInformacoesProduto(cmos.getInformacoesUltimoProduto());
            }

            // When product information is present, its own unit price is used.
            if (cmos.getInformacoesProduto() != null) {
                precoUnitario = cmos.getInformacoesProduto().getPrecoUnitario();
                CSIDebug.println("MicExibeTiposDescontoManuais::processa - informacoesProduto != null");
                CSIDebug.println("MicExibeTiposDescontoManuais::processa - precoUnitario = " + precoUnitario);
            } else {
                // No current product and no discount type yet: the last product is adopted, and
                // its price is taken from getPrecoUnitarioUltItem and written back into the
                // product information so later steps see the last sold item's price.
                if (cmos.getInformacoesUltimoProduto() != null && cmos.getTipoDesconto() == null) {
                    CSIDebug.println(getClass() + " valor quant " + cmos.getQuantidade());
                    CSIDebug.println(getClass() + " infoProduto he nulla");
                    cmos.setInformacoesProduto(cmos.getInformacoesUltimoProduto());
                    precoUnitario = cmos.getPrecoUnitarioUltItem();
                    cmos.getInformacoesProduto().setPrecoUnitario(precoUnitario);
                } else {
                    // No product can be discounted here; the message is shown only when a last
                    // product and a discount type both exist, and the run ends with 2 either way.
                    CSIDebug.println("MicExibeTiposDescontoManuais::processa - N\u00c3O atualizou informacoesProduto");                    
                    if (cmos.getInformacoesUltimoProduto() != null && cmos.getTipoDesconto() != null) {
	                    try {
	                        control.esperaVolta(MensagensPDV.getDescricao(DESC_INVALIDO), "", "ZZZZZZZZZZZZZZ");            
	                    } catch (ExcecaoNaoLocal e) {
	                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	                                "Erro ocorrido no Display",
	                                e,
	                                componente.getEstadoMacroOperacao(),
	                                new String[] { getClass().getName()},
	                                getNumeroTransacao(componente),
	                                componente.getConfiguracao().getNumeroComponente(), 
	                                componente.getConfiguracao().getCodigoLoja());
	                        // A display failure is reported with ERRO2, and the method still
	                        // returns 2 just below.
	                        componente.trataExcecaoMic(transacaoErro, "ERRO2");  		    
	                    }
	                }                    
                    return 2;
               }
            }
        } catch (ExcecaoNaoLocal e1) {
            // Any CMOS access failure during the preparation above is reported as a peripheral
            // error with ERRO3 and ends the operation.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    e1,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");  		    
            return 2;
        }
        
        try {
            // The repositories are kept in fields because every query helper below uses them; if
            // the concentrator fails, ERRO13 is reported before any query runs.
            concentrador = componente.getConcentradorCadastros();
            cadBancoTipoDescProdMerc =
                concentrador.getCadastroBancoTipoDescontoProdutoMercadologico();
            cadBancoTipoDesc = concentrador.getCadastroBancoTipoDesconto();
            cadBancoProdSemDesconto = concentrador.getCadastroBancoProdutoSemDesconto();
            cadTipoDescProdMerc =
                concentrador.getCadastroTipoDescontoProdutoMercadologico();
            cadTipoDesc = concentrador.getCadastroTipoDesconto();
            cadProdSemDesconto = concentrador.getCadastroProdutoSemDesconto();
        } catch (ExcecaoCADFatal e) {
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
            "Erro no acesso ao banco de transa\u00e7\u00f5es",
                e,
                componente.getEstadoMacroOperacao(),
                new String[] { getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(), 
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");  		    
            return 2;
        }
        
        // A non-blank employee id marks an employee sale; a null or blank id leaves the field as
        // it was.
        if (cmos.getIdFuncionario()!=null && !cmos.getIdFuncionario().trim().equals(""))
            vendaFuncionario=true;

        Vector vTiposDescProdMerc;
        try {
            // busca primeiro pelo produto (1) e, sem resultado, pelo mercadologico (2)
            String codigoProduto = cmos.getProduto().getNscu().getCodigo();            
            vTiposDescProdMerc = buscaTiposDescProdMerc(codigoProduto, 1, false, componente);
            vTiposDescProdMerc = selecionaTiposDescItem(vTiposDescProdMerc, componente);
            // Loyalty-only types are removed unless the client's crediario data has a positive
            // loyalty flag; removeTiposDescFidelizado also turns a null list into an empty Vector.
            if (!isClienteFidelizado(cmos)) {
            	vTiposDescProdMerc = removeTiposDescFidelizado(vTiposDescProdMerc, componente);
            }
            // The mercadologico fallback runs when the product-level list is null or empty after
            // filtering, so a product whose own types were all filtered out still gets its
            // category's types.
            if (vTiposDescProdMerc == null || vTiposDescProdMerc.size() == 0) {
                String chaveMercadologico = cmos.getProduto().getChaveMercadologico();                
                vTiposDescProdMerc = buscaTiposDescProdMerc(chaveMercadologico, 2, false, componente);
                vTiposDescProdMerc = selecionaTiposDescItem(vTiposDescProdMerc, componente);
                if (!isClienteFidelizado(cmos)) {
                	vTiposDescProdMerc = removeTiposDescFidelizado(vTiposDescProdMerc, componente);
                }
            }            
        } catch (ExcecaoP2k e1) {
            // Query errors were already reported inside the helpers, so only the result code is
            // returned here.
            return 2;
        }
        
        try {
            // Descriptions are fetched for the filtered links only; a null list gives null and
            // leads to the message branch below.
            vTiposDesc = buscaTiposDesc(vTiposDescProdMerc, componente);
        } catch (ExcecaoP2k e1) {
            return 2;
        }

        // Only an OK return from the screen that carries a selected type applies a discount; any
        // other return clears the product code and ends with 2.
        if (vTiposDesc != null && vTiposDesc.size() > 0) {
            TelaExibicaoTiposDesconto tela = 
            new TelaExibicaoTiposDesconto(
                    componente.getGerenciadorFrames().getFrame(), true, vTiposDesc);
            RetornoTelaExibicaoTiposDesconto retornoTela = tela.play();
            if (retornoTela!=null && retornoTela.getTipoRetorno() == TelaExibicaoTiposDesconto.RETORNO_BUTTON_OK && retornoTela.getTipoDesconto()!=null) {
                // Collects the keys of every link whose type code equals the chosen one. Example:
                // links A (type 5, key k1), B (type 7, key k2) and C (type 5, key k3) with type 5
                // chosen give the list [k1, k3].
                ArrayList chavesTipoDescPorTipo = new ArrayList();
                Enumeration enum2 = vTiposDescProdMerc.elements();
                while (enum2.hasMoreElements()) {
                    TipoDescontoProdutoMercadologico elem = (TipoDescontoProdutoMercadologico) enum2.nextElement();
                    if (elem.getTipoDesconto().equals(retornoTela.getTipoDesconto().getTipoDesconto())) {
                        chavesTipoDescPorTipo.add(elem.getChave());
                    }
                }                
                
                // Only the first link with the chosen type is passed to atualizaCMOS, so its
                // limits and authorization flag decide the result; the full key list is passed
                // along with it.
                Enumeration enum1 = vTiposDescProdMerc.elements();
                TipoDescontoProdutoMercadologico elem = null;
                while (enum1.hasMoreElements()) {
                    elem = (TipoDescontoProdutoMercadologico) enum1.nextElement();
                    if (elem.getTipoDesconto().equals(retornoTela.getTipoDesconto().getTipoDesconto())) {
                        retorno = atualizaCMOS(componente, elem, chavesTipoDescPorTipo);
                        break;
                    }
                    
                }
                CSIDebug.println("MicExibeTiposDescontoManuais::processa - FIM");
                return retorno;
            } else {
                // On cancel the product code in CMOS is cleared, any error in doing so is ignored,
                // and the result becomes 2.
                try {
                    cmos.setCodigoProduto(null);
                } catch (Exception e) {}
                retorno = 2;
            }
        } else {
            try {
                // No type survived the filters: the DESC_INVALIDO message is shown and the result
                // is 2; a display failure reports ERRO2 instead.
                control.esperaVolta(MensagensPDV.getDescricao(DESC_INVALIDO), "", "ZZZZZZZZZZZZZZ");
                retorno = 2;
            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                        "Erro ocorrido no Display",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName()},
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO2");  		    
                return 2;
            }           
        }
        CSIDebug.println("MicExibeTiposDescontoManuais::processa - FIM");
        return retorno;
    }


	/**
	 * A client counts as loyal only when crediario data exists and its loyalty flag is greater
	 * than zero; missing data means not loyal.
	 */
	private boolean isClienteFidelizado(GerenciadorCMOS cmos)	{
		boolean clienteFidelizado = 
			(cmos.getDadosClienteCrediario() != null) &&
			(cmos.getDadosClienteCrediario().getFlagFidelizado() > 0);
		
		return clienteFidelizado;
	}


    /**
     * Returns a new Vector without the links flagged as loyalty-only. It works on an ArrayList
     * copy, so iterator.remove does not touch the argument; null input yields an empty Vector,
     * never null.
     */
    private Vector removeTiposDescFidelizado(Vector tiposDescProdMerc,
			Componente componente) {
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
		List listTiposDescProdMerc;
		
		if (tiposDescProdMerc == null) {
			listTiposDescProdMerc = new ArrayList();
		} else {
			listTiposDescProdMerc = new ArrayList(tiposDescProdMerc);
		}
		
		Iterator iterator = listTiposDescProdMerc.iterator();
		while (iterator.hasNext()) {			
			TipoDescontoProdutoMercadologico tipoDescProdMercAtual = (TipoDescontoProdutoMercadologico) iterator.next();
			
			// Nothing is removed while CMOS has no product, so in that case the list comes back
			// whole.
			if (cmos.getProduto() != null && 
					isFidelizado(tipoDescProdMercAtual)) {
				iterator.remove();
			}
		}
		
		return new Vector(listTiposDescProdMerc);		
	}


	/**
	 * Only the extended link type carries a loyalty flag; a plain link is never treated as
	 * loyalty-only.
	 */
	private boolean isFidelizado(
			TipoDescontoProdutoMercadologico elem) {
		boolean isTipoDescProdMercFidelizado = 
			(elem instanceof TipoDescontoProdutoMercadologicoExtensivel) &&
			(((TipoDescontoProdutoMercadologicoExtensivel)elem).getFlagFidelizado());
		return isTipoDescProdMercFidelizado;
	}


    /**
     * Queries the links in force for a product code (produtoMercadologico 1) or a mercadologico
     * key (2) at this store, passing flagAuto and vendaFuncionario to the repository. On failure
     * the transaction is rolled back, ignoring rollback errors. The error is reported with ERRO13
     * for local and ERRO20 for non-local exceptions, then rethrown so callers only return their
     * code; callers check the result for null.
     */
    public Vector buscaTiposDescProdMerc(
        String codProdMerc,
        int produtoMercadologico,
        boolean flagAuto,
        Componente componente)
        throws ExcecaoP2k {
        
        CSIDebug.println("MicExibeTiposDescontoManuais::buscaTiposDescProdMerc - INICIO");

        Vector retorno = null;
        try {
            // Validity is checked against the component's movement date, with a new Hora set on it
            // before the query.
            Data dtMovto = new Data(componente.getDataMovimento());
            dtMovto.setHora(new Hora());
            cadBancoTipoDescProdMerc.beginTransaction(6);
            retorno =
                cadTipoDescProdMerc.buscaVigentesPorProdutoMercadologico(
                    codProdMerc,
                    produtoMercadologico,
                    componente.getConfiguracao().getCodigoLoja(),
                    dtMovto,
                    flagAuto,
                    vendaFuncionario);
            cadBancoTipoDescProdMerc.commitTransaction();
        } catch (ExcecaoLocal e) {
            try {
                cadBancoTipoDescProdMerc.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                "Erro no acesso ao banco de dados",
                e,
                componente.getEstadoMacroOperacao(),
                new String[] { getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(), 
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");  		    
            throw e;                   
        } catch (ExcecaoNaoLocal e) {
            try {
                cadBancoTipoDescProdMerc.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                "Erro no acesso ao banco de transa\u00e7\u00f5es",
                e,
                componente.getEstadoMacroOperacao(),
                new String[] { getClass().getName()},
                componente.getNumeroTransacao(),
                componente.getConfiguracao().getNumeroComponente(), 
                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO20");  		    
            throw e;            
        }
        CSIDebug.println("MicExibeTiposDescontoManuais::buscaTiposDescProdMerc - FIM");
        return retorno;
    }

    /**
     * Keeps, in source order, the links usable for a single item; null input gives null, while a
     * non-null list always gives a Vector, possibly empty.
     */
    public Vector selecionaTiposDescItem(Vector tiposDescProdMerc, Componente componente) throws ExcecaoLocal {
        
        CSIDebug.println("MicExibeTiposDescontoManuais::selecionaTiposDesc - INICIO");
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        
        Vector vTiposDesc = null;
        int ind = 0;
        if (tiposDescProdMerc != null) {
            // ind always equals the vector's current size, so add(ind++, elem) appends and keeps
            // the source order.
            vTiposDesc = new Vector();
            for (int i = 0; i < tiposDescProdMerc.size(); i++) {
                 TipoDescontoProdutoMercadologico elem =
                  (TipoDescontoProdutoMercadologico)
                  (TipoDescontoProdutoMercadologico) tiposDescProdMerc.elementAt(i);
                  
                  
                 // A link passes if it is plain or an extended link with flagTotal 0, 1 or 3, for
                 // example 2 is dropped, and if the sale is not an employee sale, CMOS has no
                 // product, or the product is not excluded from that type. The no-discount query
                 // runs only for employee sales because of short-circuit evaluation.
                 if ((!(elem instanceof TipoDescontoProdutoMercadologicoExtensivel) || 
                   ((TipoDescontoProdutoMercadologicoExtensivel)elem).getFlagTotal() == 1
                            ||((TipoDescontoProdutoMercadologicoExtensivel)elem).getFlagTotal() == 3 
                            ||((TipoDescontoProdutoMercadologicoExtensivel)elem).getFlagTotal() == 0)
                   
                     && (!vendaFuncionario || cmos.getProduto()==null ||
                             !produtoSemDesconto(elem.getTipoDesconto(),cmos.getProduto().getNscu().getCodigo(),
                              cmos.getProduto().getChaveMercadologico(),
                              componente))){
                        vTiposDesc.add(ind++, elem);
                  }
            }
        }
        CSIDebug.println("MicExibeTiposDescontoManuais::selecionaTiposDesc - FIM");
        return vTiposDesc;
    }

	/**
	 * Filters links by loyalty: for a loyal client it keeps plain links and loyalty-flagged
	 * extended links, otherwise plain links and unflagged extended ones; while CMOS has no product
	 * every link is kept.
	 */
	private Vector selecionaTiposDescFidelizado(Vector tiposDescProdMerc,
			Componente componente, boolean clienteFidelizado) throws ExcecaoLocal {
        CSIDebug.println("MicExibeTiposDescontoManuais::selecionaTiposDescFidelizado - INICIO");
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        
        Vector vTiposDesc = null;
        int ind = 0;
        if (tiposDescProdMerc != null && clienteFidelizado) {
            vTiposDesc = new Vector();
            for (int i = 0; i < tiposDescProdMerc.size(); i++) {
                 TipoDescontoProdutoMercadologico elem =
                  (TipoDescontoProdutoMercadologico)
                  (TipoDescontoProdutoMercadologico) tiposDescProdMerc.elementAt(i);
                 if (cmos.getProduto()==null || 
                     !(elem instanceof TipoDescontoProdutoMercadologicoExtensivel) || 
                       ((TipoDescontoProdutoMercadologicoExtensivel)elem).getFlagFidelizado()){
                    vTiposDesc.add(ind++, elem);
                }
            }
        } else {
            vTiposDesc = new Vector();
            for (int i = 0; i < tiposDescProdMerc.size(); i++) {
                 TipoDescontoProdutoMercadologico elem =
                  (TipoDescontoProdutoMercadologico)
                  (TipoDescontoProdutoMercadologico) tiposDescProdMerc.elementAt(i);
                 if (!(elem instanceof TipoDescontoProdutoMercadologicoExtensivel) 
                                 || cmos.getProduto()==null || 
                       !((TipoDescontoProdutoMercadologicoExtensivel)elem).getFlagFidelizado()){
                    vTiposDesc.add(ind++, elem);
                }
            }
        }
        CSIDebug.println("MicExibeTiposDescontoManuais::selecionaTiposDescFidelizado - FIM");
        return vTiposDesc;		
	}
    
    /**
     * Maps each link to its discount type code in order, so tiposDesc[i] comes from element i, and
     * loads those types in one cadTipoDesc.busca call within a transaction. A null list skips the
     * database and returns null. Both exception kinds are rolled back, reported with ERRO20 and
     * rethrown.
     */
    public Vector buscaTiposDesc(Vector tiposDescProdMerc, Componente componente) throws ExcecaoP2k {
        
        CSIDebug.println("MicExibeTiposDescontoManuais::buscaTiposDesc - INICIO");

        Vector retorno = null;
        String[] tiposDesc = null;
        CSIDebug.println("MicExibeTiposDescontoManuais::buscaTiposDesc - 1");
        if (tiposDescProdMerc != null) {
            tiposDesc = new String[tiposDescProdMerc.size()];
            CSIDebug.println("MicExibeTiposDescontoManuais::buscaTiposDesc - 2");
            CSIDebug.println("MicExibeTiposDescontoManuais::buscaTiposDesc - tiposDescProdMerc.size()" + tiposDescProdMerc.size());
            for (int i = 0; i < tiposDescProdMerc.size(); i++) {
                CSIDebug.println("MicExibeTiposDescontoManuais::buscaTiposDesc - 3");
                tiposDesc[i] = 
                    ((TipoDescontoProdutoMercadologico) 
                        (TipoDescontoProdutoMercadologico) tiposDescProdMerc.elementAt(i)).getTipoDesconto();
                CSIDebug.println("MicExibeTiposDescontoManuais::buscaTiposDesc - tiposDesc["+i+"] = "+tiposDesc[i]);
            }
            try {
               cadBancoTipoDesc.beginTransaction(6);
               CSIDebug.println("MicExibeTiposDescontoManuais::buscaTiposDesc - 4");
                
               retorno = cadTipoDesc.busca(tiposDesc);
               CSIDebug.println("MicExibeTiposDescontoManuais::buscaTiposDesc - 5");
               cadBancoTipoDesc.commitTransaction();
           } catch (ExcecaoLocal e) {
               try {
                 cadBancoTipoDesc.rollbackTransaction();
               } catch (Exception ex) {
               }
               TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                       "Erro no acesso ao banco de transa\u00e7\u00f5es",
                       e,
                       componente.getEstadoMacroOperacao(),
                       new String[] { getClass().getName()},
                       componente.getNumeroTransacao(),
                       componente.getConfiguracao().getNumeroComponente(), 
                       componente.getConfiguracao().getCodigoLoja());
                   componente.trataExcecaoMic(transacaoErro, "ERRO20");  		    
               throw e;
           } catch (ExcecaoNaoLocal e) {
               try {
                 cadBancoTipoDesc.rollbackTransaction();
               } catch (Exception ex) {
               }
               TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                       "Erro no acesso ao banco de transa\u00e7\u00f5es",
                       e,
                       componente.getEstadoMacroOperacao(),
                       new String[] { getClass().getName()},
                       componente.getNumeroTransacao(),
                       componente.getConfiguracao().getNumeroComponente(), 
                       componente.getConfiguracao().getCodigoLoja());
                   componente.trataExcecaoMic(transacaoErro, "ERRO20");  		    
               throw e;
            }
        }
        CSIDebug.println("MicExibeTiposDescontoManuais::buscaTiposDesc - FIM");
        return retorno;
    }    

    /**
     * Writes the chosen link into CMOS: its type code, automatic-discount flag 2, whether it is a
     * percentage, the maximum and minimum limits, the authorizer profile and finally the keys of
     * all links sharing that type. Returns 0 when authorization is required and the profile is
     * set, 1 when it is not and the profile is cleared, and 2 after reporting a CMOS error with
     * ERRO3.
     */
    public int atualizaCMOS(Componente componente, TipoDescontoProdutoMercadologico tipoDesc, ArrayList chavesTiposDescontos) {
        CSIDebug.println("MicExibeTiposDescontoManuais::atualizaCMOS - INICIO");
        int retorno = 0;
        try {
            GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            cmos.setTipoDesconto(tipoDesc.getTipoDesconto());
            cmos.setFlagDescontoAutomatico(2);
            boolean isDescontoEmPercentual = isDescontoEmPercentual(tipoDesc);
            cmos.setDescontoEmPercentual(isDescontoEmPercentual);
            CSIBigDecimal desctoMax = getDescontoMaximo(tipoDesc);
            CSIBigDecimal desctoMim = getDescontoMinimo(tipoDesc);
            cmos.setDescontoMaximo(desctoMax);
            cmos.setDescontoMinimo(desctoMim);
            if (tipoDesc.getFlagAutorizacao()) {
                CSIDebug.println("MicExibeTiposDescontoManuais::atualizaCMOS - flagAutorizacao true");
                cmos.setPerfilAutorizador(tipoDesc.getPerfilAutorizacao());
            } else {
                CSIDebug.println("MicExibeTiposDescontoManuais::atualizaCMOS - flagAutorizacao false ");
                cmos.setPerfilAutorizador(null);
                retorno = 1;
            }
            
            cmos.setChavesTiposDescontosManuais(chavesTiposDescontos);
            
        } catch (ExcecaoNaoLocal e1) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido na CMOS",
                    e1,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");        
            return 2;
        }
        CSIDebug.println("MicExibeTiposDescontoManuais::atualizaCMOS - FIM");
        return retorno;
    }

    /**
     * Only extended links give a minimum: the initial percentage when the percentage is non-null
     * and non-zero, otherwise the initial value when a value is set. Plain links and null results
     * yield zero. Example: an extended link with percentage 10 and initial percentage 2 gives 2,
     * against a maximum of 10.
     */
    public static CSIBigDecimal getDescontoMinimo(TipoDescontoProdutoMercadologico tipoDesc) {
        CSIBigDecimal desctoMim = CSIBigDecimal.ZERO;
        if (tipoDesc instanceof TipoDescontoProdutoMercadologicoExtensivel) {
            TipoDescontoProdutoMercadologicoExtensivel tipoDescExt = (TipoDescontoProdutoMercadologicoExtensivel) tipoDesc;
            if (tipoDescExt.getDescontoPercentual() != null && !tipoDescExt.getDescontoPercentual().equals(CSIBigDecimal.ZERO)) {
                desctoMim = tipoDescExt.getDescontoPercentualInicial();
            } else if (tipoDesc.getDescontoValor() != null) {
                desctoMim = tipoDescExt.getDescontoValorInicial();
            }
        } else {
            if ((tipoDesc.getDescontoPercentual() != null && !tipoDesc.getDescontoPercentual().equals(CSIBigDecimal.ZERO))
                || tipoDesc.getDescontoValor() != null) {
            }
        }
        if (desctoMim == null)
            desctoMim = CSIBigDecimal.ZERO;
        return desctoMim;
    }    

    /**
     * The percentage wins when it is non-null and non-zero, otherwise the value when it is set,
     * otherwise zero, for plain and extended links alike. Example: percentage 0 and value 5.00
     * give 5.00, and isDescontoEmPercentual then returns false, so CMOS reads the limit as a
     * value.
     */
    public static CSIBigDecimal getDescontoMaximo(TipoDescontoProdutoMercadologico tipoDesc) {
        CSIBigDecimal desctoMax = CSIBigDecimal.ZERO;
        if (tipoDesc instanceof TipoDescontoProdutoMercadologicoExtensivel) {
            TipoDescontoProdutoMercadologicoExtensivel tipoDescExt = (TipoDescontoProdutoMercadologicoExtensivel) tipoDesc;
            if (tipoDescExt.getDescontoPercentual() != null && !tipoDescExt.getDescontoPercentual().equals(CSIBigDecimal.ZERO)) {
                desctoMax = tipoDescExt.getDescontoPercentual();
            } else if (tipoDesc.getDescontoValor() != null) {
                desctoMax = tipoDescExt.getDescontoValor();
            }
        } else {
            if (tipoDesc.getDescontoPercentual() != null && !tipoDesc.getDescontoPercentual().equals(CSIBigDecimal.ZERO)) {
                desctoMax = tipoDesc.getDescontoPercentual();
            } else if (tipoDesc.getDescontoValor() != null) {
                desctoMax = tipoDesc.getDescontoValor();
            }
        }
        if (desctoMax == null)
            desctoMax = CSIBigDecimal.ZERO;
        return desctoMax;
    }


    /**
     * True only when the percentage is non-null and non-zero; every other case, including a zero
     * percentage with no value, stays false. Both branches test the same fields on the same
     * object, so the kind of link does not change the answer.
     */
    public static boolean isDescontoEmPercentual(TipoDescontoProdutoMercadologico tipoDesc) {
        boolean isDescontoEmPercentual = false;
        if (tipoDesc instanceof TipoDescontoProdutoMercadologicoExtensivel) {
            TipoDescontoProdutoMercadologicoExtensivel tipoDescExt = (TipoDescontoProdutoMercadologicoExtensivel) tipoDesc;
            if (tipoDescExt.getDescontoPercentual() != null && !tipoDescExt.getDescontoPercentual().equals(CSIBigDecimal.ZERO)) {
                isDescontoEmPercentual = true;
            } else if (tipoDesc.getDescontoValor() != null) {
                isDescontoEmPercentual = false;
            }
        } else {
            if (tipoDesc.getDescontoPercentual() != null && !tipoDesc.getDescontoPercentual().equals(CSIBigDecimal.ZERO)) {
                isDescontoEmPercentual = true;
            } else if (tipoDesc.getDescontoValor() != null) {
                isDescontoEmPercentual = false;
            }
        }
        return isDescontoEmPercentual;
    }
   
    /**
     * Asks the no-discount repository whether the product or its mercadologico key is excluded
     * from the given discount type, within a transaction on cadBancoProdSemDesconto. A local
     * failure is rolled back, reported with ERRO13 and rethrown, so callers end with code 2
     * instead of reading it as false.
     */
    public boolean produtoSemDesconto(String codTipoDesconto, String codProd,
            String codMerc, Componente componente) throws ExcecaoLocal {

        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::produtoSemDesconto - INICIO");
        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::produtoSemDesconto - codTipoDesconto = " + codTipoDesconto);
        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::produtoSemDesconto - codProd = " + codProd);
        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::produtoSemDesconto - codMerc = " + codMerc);

        boolean retorno = false;

        try {
            cadBancoProdSemDesconto.beginTransaction(6);
            retorno =
                cadProdSemDesconto.consultaProdutoSemDesconto(
                    codTipoDesconto,
                    codProd,
                    codMerc);
            cadBancoProdSemDesconto.commitTransaction();
        } catch (ExcecaoLocal e) {
            try {
                cadBancoProdSemDesconto.rollbackTransaction();
            } catch (Exception ex) {
            }
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                    "Erro no acesso ao banco de dados",
                    e,
                    componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName()},
                    componente.getNumeroTransacao(),
                    componente.getConfiguracao().getNumeroComponente(), 
                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO13");           
             
            throw e;
        }
        CSIDebug.println(
            "MicConsultaTiposDescontoAutomaticos::produtoSemDesconto - FIM");
        return retorno;
    }
    
    
    /**
     * Decides whether an automatic discount applies to the current product, scanning product-level
     * links first and mercadologico links second, both fetched with flagAuto true. Returns 1 as
     * soon as one level yields a non-zero amount, 0 when neither does or when there is no product,
     * and 2 when a query fails.
     */
    public final int verificaDescontoAutomatico(Componente componente) {

        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaDescontoAutomatico - INICIO");
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        // Amounts are computed against CSIBigDecimal.getCem() rather than the item's own price, so
        // percentage and final-price links are all compared on that one base.
        CSIBigDecimal precoUnitario = CSIBigDecimal.getCem();
        
        Vector vTiposDescProd = null;
        Vector vTiposDescMerc = null;
        try {
            // Both levels are fetched before any evaluation; with no product both lists stay null
            // and the method ends with 0.
            if (cmos.getProduto()!=null) {
                vTiposDescProd = buscaTiposDescProdMerc(cmos.getProduto().getNscu().getCodigo(), 1, true, componente);
                vTiposDescMerc = buscaTiposDescProdMerc(cmos.getProduto().getChaveMercadologico(), 2, true, componente);
            }    
        } catch (ExcecaoP2k e1) {
            return 2;
            
        }
        CSIBigDecimal valorDesc = CSIBigDecimal.ZERO;
        CSIBigDecimal valorDescAnt = CSIBigDecimal.ZERO;
        CSIBigDecimal valorDescProd = CSIBigDecimal.ZERO;
        CSIBigDecimal valorDescMerc = CSIBigDecimal.ZERO;
        TipoDescontoProdutoMercadologico tipoDescProd = null;
        TipoDescontoProdutoMercadologico tipoDescMerc = null;
        int indTipoDesc = 0;
        int ind = 0;
        // ind follows the position in vTiposDescProd, counting skipped links too, so indTipoDesc
        // stays valid for elementAt.
        if (vTiposDescProd != null && vTiposDescProd.size() > 0) {
            CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaDescontoAutomatico - vTiposDescProd.size() = "+vTiposDescProd.size());
            Enumeration enum1 = vTiposDescProd.elements();
            while (enum1.hasMoreElements()) {
                CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaDescontoAutomatico - percorrendo vTiposDescProd");
                TipoDescontoProdutoMercadologico elem = (TipoDescontoProdutoMercadologico) enum1.nextElement();
                try {
                    // In an employee sale, links whose type excludes this product are skipped; a
                    // failed lookup ends the method with 2.
                    if (vendaFuncionario && cmos.getProduto()!=null &&
                             produtoSemDesconto(elem.getTipoDesconto(),cmos.getProduto().getNscu().getCodigo(),
                             cmos.getProduto().getChaveMercadologico(),componente)) {
                        ind++;
                        continue;
                    }
                } catch (ExcecaoLocal e) {
                    return 2;
                }
                // A link counts as a value discount when its percentage is null, or zero with a
                // value set. With flagPrecoFinal 1 the value is a final price and the discount is
                // base minus value: a base of 50.00 and a value of 30.00 would give 20.00.
                if (elem.getDescontoPercentual()==null || (elem.getDescontoPercentual().equals(CSIBigDecimal.ZERO) &&
                        elem.getDescontoValor()!=null)) {
                    if (elem.getFlagPrecoFinal() == 1) {
                        valorDesc = precoUnitario.subtract(elem.getDescontoValor());
                    } else {
                        valorDesc = elem.getDescontoValor();
                    }
                } else {
                    if (elem.getDescontoPercentual()!=null) {
                        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaDescontoAutomatico - elem.getDescontoPercentual() = " + elem.getDescontoPercentual());
                        // A percentage becomes an amount by multiplying the base, moving the point
                        // two places left and rebuilding the result with two decimals: a base of
                        // 50.00 at 10 percent gives 5.00.
                        valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, 4);
                        valorDesc = valorDesc.movePointLeft(2);
                        valorDesc = CSIBigDecimal.getInstance(valorDesc.toString(), 2);
                    }
                }
                // The previous index is kept only when valorDescAnt is at least the current amount
                // and this is not the first link; otherwise the current link becomes the
                // candidate.
                if (valorDescAnt.greaterOrEquals(valorDesc) && ind > 0) {
                    valorDesc = valorDescAnt;
                    indTipoDesc = ind -1;
                } else {
                    indTipoDesc = ind;
                }
                ind++;
                CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaDescontoAutomatico - valorDesc para prod = " + valorDesc);
            }
            valorDescProd = valorDesc;
            tipoDescProd = (TipoDescontoProdutoMercadologico)vTiposDescProd.elementAt(indTipoDesc);
        }
        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaDescontoAutomatico - valorDescProd = " + valorDescProd);
        // A non-zero product-level amount returns 1 at once, so mercadologico links are evaluated
        // only when the product level gives nothing.
        if (valorDescProd!=null && !valorDescProd.equals(CSIBigDecimal.ZERO)) {
            return 1;
        }
        // Counters and amounts are reset so the mercadologico scan does not inherit the
        // product-level values.
        indTipoDesc = 0;
        ind = 0;
        valorDesc = CSIBigDecimal.ZERO;
        valorDescAnt = CSIBigDecimal.ZERO;
        if (vTiposDescMerc != null && vTiposDescMerc.size() > 0) {
            CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaDescontoAutomatico - vTiposDescMerc.size() = "+vTiposDescMerc.size());
            Enumeration enum1 = vTiposDescMerc.elements();
            TipoDescontoProdutoMercadologico elem = null;
            while (enum1.hasMoreElements()) {
                CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaDescontoAutomatico - percorrendo vTiposDescMerc");
                elem = (TipoDescontoProdutoMercadologico) enum1.nextElement();
                try {
                    if (vendaFuncionario && cmos.getProduto()!=null &&
                            produtoSemDesconto(elem.getTipoDesconto(),cmos.getProduto().getNscu().getCodigo(),
                             cmos.getProduto().getChaveMercadologico(),componente)) {
                       ind++;
                       continue;
                    }
                } catch (ExcecaoLocal e) {
                   return 2;
                }
                // At this level only links with a percentage produce an amount; the others keep
                // the previous valorDesc and only advance ind.
                if (elem.getDescontoPercentual()!=null) {
                    CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaDescontoAutomatico - elem.getDescontoPercentual() = " + elem.getDescontoPercentual());
                    valorDesc = precoUnitario.multiply(elem.getDescontoPercentual(), 2, 4);
                    valorDesc = valorDesc.movePointLeft(2);
                    valorDesc = CSIBigDecimal.getInstance(valorDesc.toString(), 2);
                    if (valorDescAnt.greaterOrEquals(valorDesc) && ind > 0) {
                        valorDesc = valorDescAnt;
                        indTipoDesc = ind - 1;
                    } else {
                        indTipoDesc = ind;
                    }
                    CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaDescontoAutomatico - valorDesc para merc = " + valorDesc);
                }
                ind++;
            }
            tipoDescMerc = (TipoDescontoProdutoMercadologico)vTiposDescMerc.elementAt(indTipoDesc);
            valorDescMerc = valorDesc;
        }

        CSIDebug.println("MicConsultaTiposDescontoAutomaticos::verificaDescontoAutomatico - valorDescMerc = " + valorDescMerc);
        // A non-zero mercadologico amount returns 1; reaching 0 means neither level gave an
        // automatic discount.
        if (valorDescMerc!=null && !valorDescMerc.equals(CSIBigDecimal.ZERO)) {
            return 1;
        }
        return 0;

    }
}
