/*
 * Keeps the RepositorioItensHistoricosMoedas given at construction and hands it to the
 * CadastroGenerico base through getRepositorio, typed as IntRepositorioBackup. The remaining
 * methods take historical currency items, looked up by ChaveString, by MoedaSimples or by Periodo.
 */
package com.fensaro.info.moeda;

import com.fensaro.info.datas.Periodo;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

import java.util.Collection;

public class CadastroItensHistoricosMoedas  extends CadastroGenerico {
    
    
    public RepositorioItensHistoricosMoedas repositorio;
    
    
    /**
     * The constructor is package-private, so only classes in com.fensaro.info.moeda can create
     * this cadastro. The repository reference is stored as given, with no null check.
     */
    CadastroItensHistoricosMoedas(RepositorioItensHistoricosMoedas rep) {
        repositorio = rep;
    }    
    
    public void atualiza(ItemHistoricoMoeda itemHistoricoMoeda) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        
        
        
    }

    public ItemHistoricoMoeda busca(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        return null;
        
    }
    

    public Collection buscaPorMoeda(MoedaSimples moeda) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        return null;        
    }
    
    
    public Collection buscaPorPeriodo(Periodo periodo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
        return null;
    }
    

    public boolean consulta(ChaveString chave) throws ExcecaoErroCAD {
        return false;
    }

    

    public void exclui(ChaveString chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {
    }    

    

    /**
     * Lets the CadastroGenerico base reach the stored repository. This return compiles only
     * because RepositorioItensHistoricosMoedas is assignable to IntRepositorioBackup.
     */
    protected IntRepositorioBackup getRepositorio() {
        return repositorio;
    }
    

    public void inclui(ItemHistoricoMoeda itemHistoricoMoeda) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
        
    }
    
}
