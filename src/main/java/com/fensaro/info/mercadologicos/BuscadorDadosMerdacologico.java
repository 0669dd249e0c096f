/*
 * Lazily created singleton that answers Mercadologico lookups by delegating to a repository
 * obtained from FabricaDALGeral. The constructor catches any Throwable from the factories and
 * keeps it, so getMyInstance still returns an instance. Before delegating, most lookups check
 * repMerc; when it is null they throw ExcecaoErroCAD wrapping ExcecaoLocal with code FR022 and the
 * stored cause. The paging and description searches pass their arguments straight to the matching
 * repository method and return its ResultQuery unchanged.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.query.ResultQuery;

import java.util.Collection;

public class BuscadorDadosMerdacologico {

    private IntBancoEP bancoEP;

    private IntRepositorioMercadologico repMerc;

    /**
     * Holds whatever the constructor caught, so the later FR022 error carries the original cause;
     * it stays null when construction succeeded.
     */
    private Throwable excecao;

    private static BuscadorDadosMerdacologico myInstance;

    private static String CONSULTA_LA_CODIGO = "CONSULTA_LA_CODIGO";
    private static String CONSULTA_LA_NOME = "CONSULTA_LA_NOME";

    /**
     * A failure here is not rethrown. If getBancoEP throws, getCadastroMercadologico is not
     * attempted and repMerc stays null. Because getMyInstance keeps this first instance, that
     * state lasts for the life of the class.
     */
    private BuscadorDadosMerdacologico() {
        super();
        try {
            bancoEP = FabricaDALEP.getBancoEP();

            repMerc = FabricaDALGeral.getCadastroMercadologico();
        } catch (Throwable e) {
            excecao = e;
        }
    }

    public Collection busca() throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        return repMerc.busca();
    }

    /**
     * Example: if the constructor caught an exception, busca(codigo) never reaches the repository
     * and throws ExcecaoErroCAD wrapping ExcecaoLocal("FR022", cause).
     */
    public Mercadologico busca(Chave codigo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        if (repMerc == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", excecao));
        }
        return repMerc.busca(codigo);
    }

    public ResultQuery buscaMercPorCodPagina(String codigo, int numPag, int qtdPorPag) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        if (repMerc == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", excecao));
        }
        return repMerc.buscaMercPorCodPaginada(codigo, numPag, qtdPorPag);
    }

    public ResultQuery buscaMercPorDesc(String desc) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        if (repMerc == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", excecao));
        }
        return repMerc.buscaMercPorDesc(desc);
    }

    /**
     * Takes qtd and inicio rather than a page number and page size; both go to
     * buscaMercPorDescCompacta unchanged and in that order.
     */
    public ResultQuery buscaMercPorDescCompacta(String codigo, int qtd, int inicio) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        if (repMerc == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", excecao));
        }
        return repMerc.buscaMercPorDescCompacta(codigo, qtd, inicio);
    }

    public ResultQuery buscaMercPorDescPagina(String codigo, int numPag, int qtdPorPag) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        if (repMerc == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", excecao));
        }
        return repMerc.buscaMercPorDescPaginada(codigo, numPag, qtdPorPag);
    }

    public ResultQuery buscaMercUltNivelPorDescPagina(String codigo, int numPag, int qtdPorPag) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado {
        if (repMerc == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", excecao));
        }
        return repMerc.buscaMercUltNivelPorDescPaginada(codigo, numPag, qtdPorPag);
    }

    public boolean consultaMercadologico(Chave chave) throws ExcecaoErroCAD {
        if (repMerc == null) {
            throw new ExcecaoErroCAD(new ExcecaoLocal("FR022", excecao));
        }
        return repMerc.consulta(chave);
    }

    public String getIdentificadorFormaReceb() throws ExcecaoErroCAD {
        return "";
    }

    /**
     * Synchronized so concurrent first calls build only one instance; later calls return it
     * without retrying the factories.
     */
    public static synchronized BuscadorDadosMerdacologico getMyInstance() {
        if (myInstance == null) {
            myInstance = new BuscadorDadosMerdacologico();
        }
        return myInstance;
    }
}
