/*
 * Runs a whole block of inputs through store identification, then processing on the main database,
 * then insertion into per-database input stores, all under one JVM-wide lock. EntradasBloco
 * carries the block between steps: each step's results are fed back into it, and failed entries
 * are dropped before the next call. Only when insereEntradas is true does the method fetch an
 * entry number, stamp the entries and insert them; otherwise it returns null. The returned array
 * holds every exception report gathered along the way.
 */
package com.fensaro.services.gerenciadorEntradasBloco.impl;

import com.fensaro.info.constantes.MapeamentoBancoCadastro;
import com.fensaro.info.lotes.EntradaProcessamento;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.services.gerenciadorEntradas.identificadorLojas.IdentificadorLojasRel;
import com.fensaro.services.gerenciadorEntradas.identificadorLojas.IntIdentificadorLojas;
import com.fensaro.services.gerenciadorEntradas.identificadorLojas.ResultadoIdentificacao;
import com.fensaro.services.gerenciadorEntradas.impl.GerenciadorBancoEntradas;
import com.fensaro.services.gerenciadorEntradasBloco.ElementoBloco;
import com.fensaro.services.gerenciadorEntradasBloco.IntGerenciadorEntradasBloco;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoEntradasInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoCadastroInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GerenciadorEntradasBloco implements IntGerenciadorEntradasBloco
{



    /**
     * Main data manager: it processes the block and later receives each per-database insertion.
     */
    private IntGerenciadorDados gerenciadorBasePrincipal;



    /**
     * Passed to mapeiaBancoEntradas for the lookup from code to database.
     */
    private MapeamentoBancoCadastro bancoCadastro;
    
    
    
    private IntIdentificadorLojas identificadorLojas;


    /**
     * The store identifier is always an IdentificadorLojasRel created here; only the data manager
     * and the mapping come from the caller.
     */
    public GerenciadorEntradasBloco(IntGerenciadorDados intGerenciadorBasePrincipal,MapeamentoBancoCadastro mapeamentoBancoCadastro)
    {
        this.gerenciadorBasePrincipal = intGerenciadorBasePrincipal;
        this.bancoCadastro = mapeamentoBancoCadastro;
        this.identificadorLojas = new IdentificadorLojasRel();
    }

    /**
     * Reads the entry identifier inside its own transaction on the EP database and commits on
     * success. On either caught exception it tries a rollback, discards any failure of that
     * rollback so the original cause is kept, and wraps the cause in ExcecaoDAL.
     */
    protected long getIdentificadorEntrada() throws ExcecaoDAL
    {
        try
        {
            FabricaDALEP.getBancoEP().beginTransaction(7);
            long idef = FabricaDALEP.getCadastroNumeracaoLote().getIdentificadorEntrada();
            FabricaDALEP.getBancoEP().commitTransaction();
            return idef;
        }
        catch (ExcecaoErroCAD e)
        {
            try
            {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }
            catch (Exception e2)
            {
            }
            throw new ExcecaoDAL("","",e);
        }
        catch (ExcecaoLocal e)
        {
            try
            {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }
            catch (Exception e2)
            {
            }
            throw new ExcecaoDAL("","",e);
        }
    }

    public InformeExcecao[] insereEntradaBloco(ElementoBloco[] bloco, SessaoComponente sessao)
    throws ExcecaoDAL,ExcecaoBancoInvalido,ExcecaoCadastroInvalido
    {
        // String literals are interned, so every caller in the same JVM that locks on this text
        // waits for the others, not only callers using this instance.
        synchronized ("ENTRADA".intern())
        {
            InformeExcecao[] resultadosInforme = null;
            CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> inicio",13);
            EntradasBloco entBloco = new EntradasBloco(bloco);
            EntradaProcessamento[] entradas = entBloco.getEntradasProcessamento();
            // The first identification pass covers all active entries, and the failures it reports
            // are dropped before processing.
            ResultadoIdentificacao[] resultadosIdent = identificadorLojas.identificaLojasBlocoExclusao(entradas);
            entradas = entBloco.processaResultadoIdentificacao(resultadosIdent);
            CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> consulta backup",13);
            EntradaProcessamento[] entradasProc = entradas;
            CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> consulta backup" + " Ok",13);
            if(entradasProc != null)
            {
                CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> processa bloco",13);
                // Runs even when insereEntradas is false, though the results are then not used.
                ResultadoProcessamento[] resultadosProc =  gerenciadorBasePrincipal.processaBlocoEntradas(entradasProc);
                if (insereEntradas)
                {
	                // The fetched number seeds numeroEntrada, so processaResultado numbers the
	                // surviving entries upward from it.
	                long numEnt = getIdentificadorEntrada();
	                CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> numero da entrada -> " + numEnt,13);
	                entBloco.setNumeroEntrada(numEnt);
	                CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> definiu o numero da entrada para=" + numEnt,13);
	                EntradaProcessamento[] entradasIns = entBloco.processaResultado(resultadosProc);
	                CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> processa bloco: entBloco.numeroEntrada=" + entBloco.getNumeroEntrada(),13);
	                CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> processa bloco" + " Ok",13);
	                if(entradasIns != null)
	                {
	                	// A second identification pass runs on the numbered entries; entries it
	                	// rejects are left out of the database mapping.
	                	ResultadoIdentificacao[] resultadosIdent2 = identificadorLojas.identificaLojasBloco(entradasIns);
	                	entradasIns = entBloco.processaResultadoIdentificacao(resultadosIdent2);
		                CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> vou criar hashtable",13);
		                Hashtable bancoEntrada = entBloco.mapeiaBancoEntradas(entradasIns,bancoCadastro);
		                CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> vou criar hashtable ok",13);
		                if(bancoEntrada.size()!=0)
		                {
		                    CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> insere bloco",13);
		                    // Hashtable key order is unspecified, so the databases are filled in
		                    // no fixed order.
		                    Enumeration e = bancoEntrada.keys();
		                    while(e.hasMoreElements())
		                    {
		                        String banco = (String) e.nextElement();
		                        CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> insere bloco no banco["+banco+"]");
		                        String bancoEntradaProcessamento = null;
		                        try
		                        {
		                            // Translates the mapped name into the database used for
		                            // insertion; a failed lookup aborts with MAN010, and this
		                            // method does not undo inserts already made for earlier keys.
		                            bancoEntradaProcessamento = GerenciadorBancoEntradas.getInstancia().getNomeBancoInsercao(banco);
		                        }
		                        catch(ExcecaoBancoEntradasInvalido ebei)
		                        {
		                            throw new ExcecaoDAL("MAN010","Entrada_lote.dat",ebei);
		                        }
		                        CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> banco["+banco+"]",13);
		                        Vector vti = (Vector) bancoEntrada.get(banco);
		                        // Reuses entradasIns to hold only the entries for this database.
		                        entradasIns = new EntradaProcessamento[vti.size()];
		                        for(int i = 0; i < vti.size(); i++)
		                            entradasIns[i] = (EntradaProcessamento) vti.elementAt(i);
		                        gerenciadorBasePrincipal.insereBlocoEntradas(bancoEntradaProcessamento, entradasIns);
		                    }
		                    CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> insere bloco Ok",13);
		                }
	                }
                }
            }
            // When insertion is off the method returns null instead of an array, even if
            // identification produced reports.
            if (insereEntradas)
            {
	            Vector infoExcecao = entBloco.getInfoExcecao();
	            if(infoExcecao != null)
	            {
	                CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> tamanho do array: " + infoExcecao.size(),13);
	                resultadosInforme = new InformeExcecao[infoExcecao.size()];
	                for(int i = 0; i < infoExcecao.size(); i++)
	                    resultadosInforme[i] = (InformeExcecao) infoExcecao.elementAt(i);
	            }
            }
            CSIDebug.println("GerenciadorEntradasBloco -> insereEntradaBloco -> fim",13);
            // Only requests a garbage collection; the result does not depend on it.
            System.gc();
            return resultadosInforme;
        }
    }
    
    /**
     * Defaults to true; insereEntradaBloco reads it twice, so a change between those reads splits
     * one call's behaviour.
     */
    private boolean insereEntradas = true;
    
    public void setInsereEntradas(boolean pBoolean) {
        insereEntradas = pBoolean;
    }

}
