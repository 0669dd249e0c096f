/*
 * Copies the store register into the CMOS once, so later operations can read store codes and names
 * from there. `processa` checks whether the CMOS already holds a store table. Only when it does
 * not, it reads every store inside a database transaction and sorts them by code with the inner
 * comparator. It then builds a code-to-trade-name table and writes it into the CMOS. Any failure
 * is reported through `trataExcecaoMic` and ends the call with 2; success or an already filled
 * CMOS returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Hashtable;

/**
 *Classe para busca centros de custo
 */
public class MicBuscaCentrosCusto extends MicroOperacao {
    /**
     * Orders stores by their code string, compared character by character, so for example "10"
     * sorts before "9".
     */
    class Comparador implements Comparator {
        public int compare(Object loja1,Object loja2) {
            String v1 = ((Loja) loja1).getCodigo();
            String v2 = ((Loja) loja2).getCodigo();
            return v1.compareTo(v2);
        }
        public boolean equals(Loja loja2) {
            return this.equals(loja2);
        }
    }

    /**
     * Returns 2 as soon as reading the register or writing the CMOS fails, after handing the error
     * to the component; otherwise returns 0.
     */
    public int processa(
        Componente componente,
        EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao) {
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
        componente.getPerifericos();
        componente.getConfiguracao().getParametroInternacionalizacao();
        // Any non-null table counts as loaded, even an empty one, so the database is read again
        // only while the CMOS has no table at all.
        boolean existeLojas = cmos.getLojas() != null ? true : false;
        Collection lojas = null;
        Loja loja = null;
        CADBancoLojas banco;
        CadastroLoja cadastro;
        if (!existeLojas) {
            try {
                // Getting either register can throw `ExcecaoP2k`; this is reported as ERRO20
                // before any transaction has been opened, so nothing needs rolling back here.
                banco = componente.getConcentradorCadastros().getCadastroBancoLojas();
                cadastro = componente.getConcentradorCadastros().getCadastroLoja();
            } catch (ExcecaoP2k e) {
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                                                    "Erro no acesso ao banco de dados",
                                                    e,
                                                    componente.getEstadoMacroOperacao(),
                                                    new String[] { this.getClass().getName()},
                                                    this.getNumeroTransacao(componente),
                                                    componente.getConfiguracao().getNumeroComponente(),
                                                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, 
                                           "ERRO20");
                return 2;
            }
            try {
                // The search and its commit share one transaction so that a failure in either one
                // can be rolled back below.
                banco.beginTransaction(6);
                lojas = cadastro.busca();
                banco.commitTransaction();
            } catch (ExcecaoP2k e) {
                try {
                    // A failing rollback is ignored, so the error reported is still the one from
                    // the search or commit.
                    banco.rollbackTransaction();
                }catch(Exception e1){}
                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
                                                    "Erro no acesso ao banco de dados",
                                                    e,
                                                    componente.getEstadoMacroOperacao(),
                                                    new String[] { this.getClass().getName()},
                                                    this.getNumeroTransacao(componente),
                                                    componente.getConfiguracao().getNumeroComponente(),
                                                    componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, 
                                           "ERRO20");
                return 2;
            }
            Hashtable lojasCmos = new Hashtable();
            CSIDebug.println(new StringBuffer("MicBuscaCentrosCusto :: processa() :: lojas   = ").append(lojas).toString(),3);
            // When the search returns null, the CMOS is left unset and the call still returns 0,
            // so the next run will query the database again.
            if (lojas != null) {
                Loja[] lojasArray = new Loja[lojas.size()];
                // The array passed in already has the collection's size, so `toArray` fills it and
                // returns that same array.
                lojasArray = (Loja[]) lojas.toArray(lojasArray);                
                Arrays.sort(lojasArray, new Comparador());
                for(int i = 0; i < lojasArray.length; i++){
                 loja = lojasArray[i];
                 // Stores are put in sorted code order; if two stores share a code, the name put
                 // last, in that order, is the one kept.
                 lojasCmos.put(loja.getCodigo(), loja.getNomeFantasia());
                }
                CSIDebug.println(new StringBuffer("MicBuscaCentrosCusto :: processa() :: Quantidade de lojas existentes no banco   = ").append(lojasCmos.size()).toString(),3);
                try {
                    // A CMOS write failure is reported as ERRO3 and returns 2, unlike the database
                    // failures above, which use ERRO20.
                    cmos.setLojas(lojasCmos);
                } catch (ExcecaoNaoLocal e) {
                    TransacaoErroPerifericos transacaoErro = 
                        TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                                             e,
                                                             componente.getEstadoMacroOperacao(),
                                                             new String[] { this.getClass().getName()},
                                                             this.getNumeroTransacao(componente),
                                                             componente.getConfiguracao().getNumeroComponente(),
                                                             componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, 
                                               "ERRO3");
                    return 2;
                }
            }
        } else {
            CSIDebug.println("MicBuscaCentrosCusto :: processa() :: Ja existem lojas cadastradas no banco");
        }
        return 0;
    }
}
