/*
 * Repository for product types (TipoProduto) that delegates storage work to CADGenerico and adds
 * an optional in-memory cache, shared by every instance through static fields. After ativarCache,
 * the next busca by key finds the map empty, loads all records with busca() and keys them by
 * getChave(). From then on it answers hits from the map and falls back to buscaGenerico on a miss.
 * While the cache is on, inclui adds each new record under getChaveString(), and the remaining
 * operations go straight to the generic layer.
 */
package com.fensaro.services.dal.produtos.produto;

import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.produtos.RepositorioTipoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CADTipoProduto extends CADGenerico
        implements RepositorioTipoProduto {

    /**
     * Static, so enabling or disabling it affects every CADTipoProduto in the process.
     */
    private static boolean cacheAtivado = false;
    /**
     * Lookups use the ChaveString passed to busca, so a hit depends on that key's equals and
     * hashCode matching the stored keys.
     */
    private static Map cache=new HashMap();

    public static void ativarCache(){
        cacheAtivado = true;
    }

    /**
     * Only stops use of the cache. The map keeps its entries, and calling ativarCache again reuses
     * them without reloading.
     */
    public static void desativarCache(){
        cacheAtivado = false;
    }

    public CADTipoProduto(IntBancoDAL banco) throws ExcecaoCADFatal{
        super(banco);
    }

    public void atualiza(TipoProduto objeto) throws
            ExcecaoCADObjetoInexistente,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita {
        this.atualizaGenerico(objeto);
    }

    public TipoProduto busca(ChaveString chave) throws
            ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal {
        // With the cache off, every call goes directly to buscaGenerico.
        if (cacheAtivado) {
            // carrega todos os tipos no cache na primeira consulta
            if(cache.isEmpty()) {
                // If the full search returns no records, the map stays empty and the load is
                // retried on each later lookup. An exception here escapes before anything is
                // cached.
                Collection dados = busca();
                TipoProduto objeto;

                for (Iterator it = dados.iterator(); it.hasNext(); ) {
                    objeto = (TipoProduto) it.next();
                    // A later record with an equal key replaces the earlier entry.
                    cache.put(objeto.getChave(), objeto);
                }
            }

            TipoProduto tipo = (TipoProduto) cache.get(chave);
            // A miss is not stored: the generic result below is returned without being added to
            // the map.
            if(tipo != null) return tipo;
        }

        return (TipoProduto) this.buscaGenerico(chave);
    }

    public Collection buscaPorDescricao(String s, int tamMaxDesc, int minTamDes,
            ParametrosInternacionalizacao pi) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente {
        // Same positional layout as in CADTipoPrecoVenda (text, maximum size, minimum size,
        // internationalization parameters), sent with BUSCAR_DESC_INTERVALO.
        Object[] parametros = new Object[4];
            parametros[0] = s;
            parametros[1] = new Integer(tamMaxDesc);
            parametros[2] = new Integer(minTamDes);
            parametros[3] = pi;
        return (Collection) this.buscaGenerico(IntAcessoTipoProduto.
                BUSCAR_DESC_INTERVALO, parametros);
    }

    public Collection buscaPorDescricao(String s,
        ParametrosInternacionalizacao pi) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente{
        // Text and internationalization parameters only, sent under BUSCAR_DESC.
        Object[] parametros = new Object[2];
            parametros[0] = s;
            parametros[1] = pi;
            return (Collection) this.buscaGenerico(IntAcessoTipoProduto.BUSCAR_DESC,
                parametros);
    }

    public String connect(String ip, IntAcessoBanco acesso) throws
            ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida,
            NotBoundException {
        // The generic bank must be a BancoDAL. The fixed code here is 107, where CADTipoPrecoVenda
        // passes 106.
        return ((BancoDAL)this.getBancoGenerico()).connectAcesso(ip,
                107, acesso);
    }

    public IntAcessoCadastro connectLocal(IntAcessoBanco acesso) throws
            ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
        // The access must implement IntAcessoBancoODI or the cast throws ClassCastException.
        return new AcessoTipoProdutoODI((IntAcessoBancoODI)acesso);
    }

    public boolean consulta(ChaveString chave) throws ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return this.consultaGenerico(chave);
    }

    public void exclui(ChaveString chave) throws
            ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADSemPermissaoDeEscrita {
        this.excluiGenerico(chave);
    }

    public String getDescricaoConstante(String cd) throws
            ExcecaoObjetoInexistente {
        return CADConfigBdProdutos.getDescricao(cd);
    }

    public String getIdentificador() throws ExcecaoCADFatal,
            ExcecaoCADSemPermissaoDeEscrita,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        return this.getIdentificadorGenerico().toString();
    }

    public void inclui(TipoProduto objeto) throws
            ExcecaoCADObjetoJaExistente, ExcecaoCADNaoHaTransacaoEmAndamento,
            ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita {
        // The record is stored before the cache is touched, so a failed insert such as
        // ExcecaoCADObjetoJaExistente leaves the map unchanged.
        this.incluiGenerico(objeto);
        if (cacheAtivado) {
            // Keyed by getChaveString(), while the bulk load uses getChave(). If the cache was
            // never loaded, this single entry makes the map non-empty, so busca will skip the full
            // load.
            cache.put(objeto.getChaveString(), objeto);
        }

    }

    public Collection busca() throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
            ExcecaoCADNaoHaTransacaoEmAndamento {
        // Always goes to the generic layer, never the cache; busca(chave) calls it to fill the
        // map.
        return this.buscaGenerico();
    }
}
