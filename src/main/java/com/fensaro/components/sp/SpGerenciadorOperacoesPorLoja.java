/*
 * Keeps one SpOperacoesPorLoja per store code in a shared singleton and routes bordero operations
 * to the object for that store. getMyInstance builds the instance and preloads an entry for each
 * store returned by the store repository. Later calls to incluiBordero or alteraBordero check the
 * store code and resolve the store's object through getOpPorLoja, which creates it on demand if
 * the repository confirms the store exists. They then delegate the operation to that object. The
 * map is read and written only inside code synchronized on the instance.
 */
package com.fensaro.components.sp;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesGenericas.IntBancoGeral;
import com.fensaro.services.dal.resumo.ConcentradorCadastrosResumo;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoEnvioTransacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class SpGerenciadorOperacoesPorLoja {

    /**
     * Maps each store code string to its SpOperacoesPorLoja. It is filled during startup and
     * again, on first use, for registered stores that were not loaded then.
     */
    private Hashtable spOperacoesLojas = new Hashtable();
    private ConcentradorCadastrosP2K concentradorCadastros;
    /**
     * Single shared instance, created by the first call to getMyInstance.
     */
    private static SpGerenciadorOperacoesPorLoja myInstance = null;
    /**
     * Set to true after getMyInstance has run the preload.
     */
    private boolean isInicialized;
    private ConcentradorCadastrosResumo concCadRes;
    /**
     * Stays null until setConfSpServers is called, because the constructor does not set it.
     */
    private ConfSpServers confSpServers;
    private IntBancoGeral bancoGeral;
    private IntRepositorioLojas repositorioLojas;

    /**
     * Builds the concentrators and takes the store database and store repository from
     * FabricaDALGeral. A failure is only printed, so the remaining fields can stay null. A null
     * repositorioLojas gives an empty preload and makes every store count as unregistered, since
     * both callers catch the resulting exception.
     */
    public SpGerenciadorOperacoesPorLoja() {
        try {
            concentradorCadastros = new ConcentradorCadastrosP2K();
            concCadRes = new ConcentradorCadastrosResumo();
            bancoGeral = FabricaDALGeral.getBancoLojas();
            repositorioLojas = FabricaDALGeral.getCadastroLojas();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new SpOperacoesPorLoja and stores it under the code, replacing any entry already
     * held for that code. Synchronized, so writes never overlap with the locked map reads.
     */
    private synchronized void criaEstruturaProcessamento(String codigoLoja) throws ExcecaoErroCAD {

        CSIDebug.println("SpGerenciadorOperacoesPorLoja -> criaEstruturaProcessamento -> recebi codigo da loja: " + codigoLoja, 3);

        SpOperacoesPorLoja spOperLoja = new SpOperacoesPorLoja();

        
        CSIDebug.println("SpGerenciadorOperacoesPorLoja -> criaEstruturaProcessamento -> imprimindo loja: " + codigoLoja, 3);
        
        spOperacoesLojas.put(codigoLoja, spOperLoja);        
 
    }

    private ConcentradorCadastrosP2K getConcentradorCadastrosP2K() {
        return this.concentradorCadastros;
    }

    /**
     * The class-level lock lets only the first caller build and preload the instance; every later
     * call returns the same object. The preload finishes inside the lock, before any caller
     * receives the instance.
     */
    public static synchronized SpGerenciadorOperacoesPorLoja getMyInstance() {        

        if (myInstance == null) {

            myInstance = new SpGerenciadorOperacoesPorLoja();

            ((SpGerenciadorOperacoesPorLoja) myInstance).inicializaEstruturasProcessamento();
            ((SpGerenciadorOperacoesPorLoja) myInstance).isInicialized = true;            
        }


        return myInstance;
    }

    /**
     * Holds the instance lock only for the map read. Creation goes through
     * criaEstruturaProcessamento, which takes the lock itself.
     */
    private SpOperacoesPorLoja getOpPorLoja(String codLoja) throws ExcecaoErroCAD, ExcecaoNaoLocal {

        SpOperacoesPorLoja spOper = null;

        synchronized (this) {
            spOper = (SpOperacoesPorLoja) spOperacoesLojas.get(codLoja);
        }


        // Caso não tenha a instancia da loja cria...
        if (spOper == null) {
            // Consulta loja. Se nao encontrar dispara exceção
            if (!isLojaCadastrada(codLoja)) {
                // Reached for an unknown store, a null code, or a repository lookup that threw,
                // since isLojaCadastrada returns false in all three cases.
                throw new ExcecaoNaoLocal(new ExcecaoLocal("GER002"));
            }

            try {
                criaEstruturaProcessamento(codLoja);
            } catch (ExcecaoErroCAD execoeCMT) {
                // ExcecaoErroCAD is rethrown unchanged; any other failure is wrapped in
                // ExcecaoNaoLocal with an empty code.
                throw execoeCMT;
            } catch (Exception e) {
                throw new ExcecaoNaoLocal(new ExcecaoLocal("", e));
            }
            // Reads back the entry that criaEstruturaProcessamento has just stored.
            spOper = (SpOperacoesPorLoja) spOperacoesLojas.get(codLoja);
        }
        return spOper;
    }

    
    /**
     * Loads all stores from the repository and creates one entry per store key. If the search
     * fails, the method returns with the map left empty. If one store fails, the error is printed
     * and that store is skipped, so the others still load.
     */
    private synchronized void inicializaEstruturasProcessamento() {
        
        CSIDebug.println("SpGerenciadorOperacoesPorLoja -> inicializaEstruturasProcessamento -> inicio", 3);

        Collection col = null;
        try {
            
            CSIDebug.println("SpGerenciadorOperacoesPorLoja -> inicializaEstruturasProcessamento -> busca lojas", 3);
            col = this.repositorioLojas.busca();
            CSIDebug.println("SpGerenciadorOperacoesPorLoja -> inicializaEstruturasProcessamento -> busca Ok", 3);
        } catch (Exception e) {
            
            CSIDebug.println("SpGerenciadorOperacoesPorLoja -> inicializaEstruturasProcessamento -> erro na busca das lojas", 3);
            e.printStackTrace();
            return;
        }

        int i = 0;
        Iterator it = col.iterator();
        // Receives the key of each store that was created. i advances only on success, so a failed
        // store's slot is overwritten by the next store.
        String[] codLojas = new String[col.size()];

        CSIDebug.println("SpGerenciadorOperacoesPorLoja -> inicializaEstruturasProcessamento -> vai criar estruturas", 3);
        
        while (it.hasNext()) {

            Loja loja = (Loja) it.next();

            try {
                
                codLojas[i] = loja.getChaveString();                
                criaEstruturaProcessamento(codLojas[i]);                
                i++;
            } catch (Exception e) {
                
                CSIDebug.println("SpGerenciadorOperacoesPorLoja -> inicializaEstruturasProcessamento -> erro na criacao", 3);
                e.printStackTrace();
                continue;
            }
        }
        
        CSIDebug.println("SpGerenciadorOperacoesPorLoja -> inicializaEstruturasProcessamento -> estruturas criadas", 3);
    }

    /**
     * Returns false for a null code or when the repository call throws; otherwise returns what
     * consulta reports for the code wrapped as a ChaveString.
     */
    private boolean isLojaCadastrada(String codLoja) {
        boolean lojaExiste = false;

        try {
            
            if (codLoja != null) {
            	lojaExiste = repositorioLojas.consulta( new ChaveString(codLoja) );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lojaExiste;
    }

    /**
     * Checks the store code first, then passes the change and the version-check flag to that
     * store's SpOperacoesPorLoja. An unregistered store raises ExcecaoNaoLocal.
     */
    public void alteraBordero(DadosBordero dado, boolean checaVersao) throws ExcecaoErroCAD,
            ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoNaoLocal, ExcecaoEnvioTransacao {
        
    	CSIDebug.println("SpGerenciadorOperacoesPorLoja.alteraBordero()::INI");
    	CSIDebug.println("SpGerenciadorOperacoesPorLoja.alteraBordero()::dado.getCodLoja(): " + dado.getCodLoja());
    	// This null check only protects the log line; the real validation comes next.
    	CSIDebug.println("SpGerenciadorOperacoesPorLoja.alteraBordero()::dado.getCodLoja().getValor(): " + (dado.getCodLoja() != null ? dado.getCodLoja().getValor() : null));
    	
    	// A code that is blank after trim, such as "  ", is treated the same as a missing one.
    	if (dado.getCodLoja() == null || dado.getCodLoja().getValor() == null || dado.getCodLoja().getValor().trim().equals("")) {
            throw new ExcecaoDadoInvalido("BORD004");
        }
        
        CSIDebug.println("SpGerenciadorOperacoesPorLoja.alteraBordero()::vai chamar o altera bordero");
        getOpPorLoja(dado.getCodLoja().getValor()).alteraBordero(dado, checaVersao);      
        CSIDebug.println("SpGerenciadorOperacoesPorLoja.alteraBordero()::FIM");
    }

    private ConcentradorCadastrosResumo getConcentradorCadastrosResumos() {
        return concCadRes;
    }

    public ConfSpServers getConfSpServers() {
        return confSpServers;
    }

    public void setConfSpServers(ConfSpServers confSpServers) {
        this.confSpServers = confSpServers;
    }

    /**
     * Applies the same store-code validation as alteraBordero and returns the long produced by the
     * store's incluiBordero. The initial 0 is never returned, because failures throw before result
     * is used.
     */
    public long incluiBordero(DadosBordero dado) throws ExcecaoErroCAD, ExcecaoDadoInvalido,
            ExcecaoObjetoJaExistente, ExcecaoNaoLocal {

        CSIDebug.println("SpGerenciadorOperacoesPorLoja -> incluiBordero -> inicio", 3);
        
        long result = 0;
        if (dado.getCodLoja() == null || dado.getCodLoja().getValor() == null || dado.getCodLoja().getValor().trim().equals("")) {
            throw new ExcecaoDadoInvalido("BORD004");
        }

        CSIDebug.println("SpGerenciadorOperacoesPorLoja -> incluiBordero -> vai incluir", 3);
        result = getOpPorLoja(dado.getCodLoja().getValor()).incluiBordero(dado);
        CSIDebug.println("SpGerenciadorOperacoesPorLoja -> incluiBordero -> vai fim", 3);
        
        return result;
    }
}
