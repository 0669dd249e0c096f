/*
 * Records the product codes and mercadologico codes claimed by accepted campaigns, and rejects a
 * later campaign that touches any of them. A product conflicts if its code was already claimed or
 * its mercadologico conflicts. A mercadologico conflicts if its own code, any ancestor's code or
 * any descendant's code was claimed. The constructor seeds the claims from campaigns fetched by
 * key; podeUtilizar then tests each further campaign and claims its codes when it passes, so call
 * order decides which of two overlapping campaigns is kept.
 */
package com.fensaro.info.campanhas;

import com.fensaro.components.Componente;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.campanhas.CADBancoCampanhas;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class FiltroCupomCampanha 
{
    /**
     * Every accepted campaign, whether from the constructor or from podeUtilizar, in acceptance
     * order.
     */
    private final Collection campanhasUtilizadas = new ArrayList();
    /**
     * Product codes claimed so far; a code may appear twice, which does not change the result of
     * contains.
     */
    private Collection produtosJaUtilizados = new ArrayList();
    /**
     * Codes of the mercadologicos that accepted campaigns list; the mercadologicos of their
     * products are not added here.
     */
    private Collection mercadologicosJaUtilizados = new ArrayList();
    private final CadastroProduto cadProduto;
    private final CadastroMercadologico cadMercadologico;
    private final CADBancoProdutos cadastroBancoProdutos;
    private final CADBancoCampanhas bancoCampanhas;
    private final CadastroCampanha cadastroCampanha;

    /**
     * Starts with nothing claimed.
     */
    public FiltroCupomCampanha(Componente componente) throws ExcecaoErroCAD, ExcecaoCAD
    {
        this (componente, null);
    }
    
    /**
     * A null key collection leaves nothing claimed. Otherwise every campaign found for the keys is
     * claimed without any conflict check among them, so two overlapping seeded campaigns are both
     * kept.
     */
    public FiltroCupomCampanha(Componente componente, Collection chaveCampanhas) 
        throws ExcecaoCAD, ExcecaoErroCAD
    {
        cadProduto = componente.getConcentradorCadastros().getCadastroProduto();
        cadMercadologico = componente.getConcentradorCadastros().getCadastroMercadologico();
        cadastroBancoProdutos = componente.getConcentradorCadastros().getCadastroBancoProdutos();
        bancoCampanhas = componente.getConcentradorCadastros().getCadastroBancoCampanha();
        cadastroCampanha = componente.getConcentradorCadastros().getCadastroCampanha();

        final List consultaCampanhas;

        if (chaveCampanhas == null) {
            consultaCampanhas = new ArrayList();
        } else {
            consultaCampanhas = consultaCampanhas(chaveCampanhas);
        }

        addCampanhas(consultaCampanhas);
    }

    /**
     * Runs the lookups inside a transaction on the product bank and claims the campaign's codes
     * only when every product and every mercadologico passes. Example: mercadologico A is claimed,
     * and the campaign lists a product whose mercadologico has A as its superior.
     * podeUsarMercadologicoSuperior finds A, so the result is false and nothing is claimed.
     */
    public boolean podeUtilizar(Campanha campanha) 
        throws ExcecaoErroCAD, ExcecaoCAD, ExcecaoCodigoInvalido
    {
        boolean resultado;
        try {
            cadastroBancoProdutos.beginTransaction(6);
            if (podeUsarProdutos(campanha.getProduto()) && 
                podeUsarMercadologicos(campanha.getMercadologico())) {
                addCampanha(campanha);
                resultado = true;
            } else {
                resultado = false;
            }
            cadastroBancoProdutos.commitTransaction();
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            cadastroBancoProdutos.rollbackTransaction();
            throw e;
        } catch (Exception e) {
            addCampanha(campanha);
            resultado = true;
            cadastroBancoProdutos.rollbackTransaction();
        }

        return resultado;
    }

    /**
     * Looks up each key in its own transaction on the campaign bank. A key that finds nothing or
     * fails is rolled back and skipped, so the list can be shorter than the keys and follows key
     * order.
     */
    private List consultaCampanhas(Collection chaveCampanhas) throws ExcecaoErroCAD, ExcecaoCAD
    {
        List resultado = new ArrayList();
        Enumeration enumeration = Collections.enumeration(chaveCampanhas);
        while(enumeration.hasMoreElements()) {
            ChaveCampanha chaveCampanha = (ChaveCampanha) enumeration.nextElement();
            try {
                bancoCampanhas.beginTransaction(6);
                Campanha campanhaAtual = cadastroCampanha.busca(chaveCampanha);
                bancoCampanhas.commitTransaction();
                resultado.add(campanhaAtual);
            } catch (ExcecaoObjetoInexistente e) {
                bancoCampanhas.rollbackTransaction();
            } catch (Exception e) {
                bancoCampanhas.rollbackTransaction();
            }
        }
        return resultado;
    }

    /**
     * Stops at the first product that was already claimed or whose mercadologico conflicts; an
     * empty collection gives true.
     */
    private boolean podeUsarProdutos(Collection produtos) 
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoCodigoInvalido
    {
        boolean resultado = true;
        Enumeration enumeration = Collections.enumeration(produtos);
        while(enumeration.hasMoreElements()) {
            Campanha.Produto campProduto = (Campanha.Produto) enumeration.nextElement();
            String codigoProduto = campProduto.getCodigo();
            if (produtosJaUtilizados.contains(codigoProduto)) {
                resultado = false;
                break;
            } else {
                String codMercProduto = codMercadologico(codigoProduto);
                if (!podeUsarMercadologico(codMercProduto)) {
                    resultado = false;
                    break;
                }                
            }
        }
        return resultado;
    }

    /**
     * Finds the product by external code and returns its mercadologico's code; lookup exceptions
     * propagate to podeUtilizar.
     */
    private String codMercadologico(String codigoProduto) 
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoCodigoInvalido
    {
        String codMercProduto = 
            cadProduto.buscaPorCodigoExterno(codigoProduto).
            getMercadologico().getCodMercadologico();
        return codMercProduto;
    }

    /**
     * Checks the code itself before any lookup, then tests ancestors and skips the descendant walk
     * once an ancestor conflicts.
     */
    private boolean podeUsarMercadologico(String codMercadologico)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        boolean resultado = true;
        if (mercadologicosJaUtilizados.contains(codMercadologico)) {
            resultado = false;
        } else {
            ChaveString chaveMerc = new ChaveString(codMercadologico);
            Mercadologico mercadologico = cadMercadologico.busca(chaveMerc);
            resultado = podeUsarMercadologicoSuperior(mercadologico);
            if (resultado) {
                resultado = podeUsarSubMercadologico(mercadologico);
            }
        }
        return resultado;
    }
    
    /**
     * Climbs the superior chain until a mercadologico with no superior; the starting mercadologico
     * itself is checked by the caller, not here.
     */
    private boolean podeUsarMercadologicoSuperior(Mercadologico mercadologico)
    {
        boolean resultado = true;
        Mercadologico mercadologicoSuperior = mercadologico.getMercadologicoSuperior();
        while (mercadologicoSuperior != null) {
            String codMercSuperior = mercadologicoSuperior.getCodMercadologico();
            if (mercadologicosJaUtilizados.contains(codMercSuperior)) {
                resultado = false;
                break;
            } else {
               mercadologicoSuperior = mercadologicoSuperior.getMercadologicoSuperior();
            }
        }
        return resultado;
    }
    
    /**
     * Recurses depth-first through the whole subtree, so a claimed child or any claimed deeper
     * descendant gives false, and the walk stops at the first hit.
     */
    private boolean podeUsarSubMercadologico(Mercadologico mercadologico) 
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD 
    {
        boolean resultado = true;
        Enumeration subMercadologicos = mercadologico.getSubMercadologicos().elementos();
        while (subMercadologicos.hasMoreElements()) {
            Mercadologico subMerc = (Mercadologico) subMercadologicos.nextElement();
            boolean subMercJaUtilizado = 
                mercadologicosJaUtilizados.contains(subMerc.getCodMercadologico());
            if (subMercJaUtilizado) {
                resultado = false;
                break;
            } else {
               if (!podeUsarSubMercadologico(subMerc)) {
                   resultado = false;
                   break;
               }
            }
        }
        return resultado;
    }

    /**
     * Claims codes without checking them; podeUtilizar checks first except on its exception path,
     * and the constructor's seeding never checks.
     */
    private void addCampanha(Campanha campanha) 
    {
        addProdutos(campanha.getProduto());
        addMercadologicos(campanha.getMercadologico());
        campanhasUtilizadas.add(campanha);
    }
    
    private void addCampanhas(List consultaCampanhas)
    {
        for (Iterator iterator = consultaCampanhas.iterator(); iterator.hasNext();) {
            Campanha campanha = (Campanha) iterator.next();
            addCampanha(campanha);
        }
    }

    private void addMercadologicos(Collection mercadologicos)
    {
        Enumeration enumeration = Collections.enumeration(mercadologicos);
        while(enumeration.hasMoreElements()) {
            Campanha.Mercadologico mercadologico = (Campanha.Mercadologico) enumeration.nextElement();
            String codigo = mercadologico.getCodigo();
            mercadologicosJaUtilizados.add(codigo);
        }
    }        
    
    private void addProdutos(Collection produtos)
    {
        Enumeration enumeration = Collections.enumeration(produtos);
        while(enumeration.hasMoreElements()) {
            Campanha.Produto produto = (Campanha.Produto) enumeration.nextElement();
            String codigo = produto.getCodigo();
            produtosJaUtilizados.add(codigo);
        }
    }    

    /**
     * Unlike podeUsarProdutos it keeps looping after a conflict, but one conflicting mercadologico
     * still makes the result false; an empty collection gives true.
     */
    private boolean podeUsarMercadologicos(Collection collection)
            throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {
        Enumeration enumeration = Collections.enumeration(collection);
        boolean resultado = true;
        while(enumeration.hasMoreElements()) {
            Campanha.Mercadologico mercadologico = (Campanha.Mercadologico) enumeration.nextElement();
            String codigo = mercadologico.getCodigo();
            if (!podeUsarMercadologico(codigo)) {
                resultado = false;
            }
        }
        return resultado;
    }
}
