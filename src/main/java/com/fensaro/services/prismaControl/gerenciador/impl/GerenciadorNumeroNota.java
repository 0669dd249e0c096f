package com.fensaro.services.prismaControl.gerenciador.impl;

import com.fensaro.info.parametrizacoes.CadastroConfComponentes;
import com.fensaro.services.dal.confComponente.CADBancoConfComponente;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.prismaControl.excecoes.ExcecaoProcessamentoComando;
import com.fensaro.services.prismaControl.gerenciador.GerenciadorCadastros;
import com.fensaro.services.prismaControl.gerenciador.InterfaceProcComando;
import com.fensaro.services.prismaControl.mapeamento.ConcentradorMapeamentos;
import com.fensaro.services.prismaControl.mapeamento.InterfaceMapeamento;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;

public class GerenciadorNumeroNota implements InterfaceProcComando {

    /**
     * Referencia para o proprio objeto do gerenciador de numero da nota
     */
    private static GerenciadorNumeroNota  myInstance;

    /**
     * Referencia para o objeto de mapeamento do gerenciador de num da nota
     */
    private InterfaceMapeamento intMapeamento;

    /**
     * Referencia para o objeto do concentrador de mapeamentos
     */
    private ConcentradorMapeamentos concMapeamento;

    /**
     * Referencia para o cadastro do banco de Confcomp
     */
    private CADBancoConfComponente cadBanco;

    /**
     * Referencia para o cadastro de configuracao de componentes
     */
    private CadastroConfComponentes cadConfComponente;



    /**
     * Prove a instancia do Gerenciador de Numero da Nota
     *
     * @throws ExcecaoLocal
     */
    private GerenciadorNumeroNota() throws ExcecaoLocal {
        // Only the configuration register is built here; unlike the client handler, no mapper is
        // fetched, so intMapeamento and concMapeamento stay null.
        try {
            GerenciadorCadastros gerCadastro = new GerenciadorCadastros();
            cadBanco = gerCadastro.getBancoConfComponente();
            cadConfComponente = gerCadastro.getCadConfComponente(cadBanco);

        } catch (ExcecaoCADFatal e) {
            // The cause is kept, so the underlying database error can still be traced.
            throw new ExcecaoLocal("GWPR0159", e);
        }
    }

    /**
     * Retorna a instancia do Gerenciador de Numero Nota
     *
     * @return instancia do Gerenciador de Numero Nota
     * @throws ExcecaoLocal
     */
    public static GerenciadorNumeroNota getMyInstance() throws ExcecaoLocal {
        // Lazy, unlocked creation; if construction throws, myInstance stays null and a later call
        // retries.
        if (myInstance == null)
            myInstance = new GerenciadorNumeroNota();

        return myInstance;
    }

    /**
     * Processa comando recebida
     * 
     * @param componente
     *            Componente referente ao comando.
     * @param operacao
     *            Operacao que sera realizada.
     * @param parte
     *            Parametro extra da operacao.
     * @param dados
     *            Dados referentes ao comando.
     * @return Lista de dados com resposta ao comando.
     * @throws ExcecaoProcessamentoComando
     */
    public synchronized Collection processaComando(String componente, String operacao, String parte, String dados)
        throws ExcecaoProcessamentoComando {

        // A new list per call, so callers never share or see results from another request.
        ArrayList retorno = new ArrayList();
        
        CSIDebug.println(
                "** GerenciadorNumeroNota: processaComando: operacao ==> "
                    + operacao, Integer.MAX_VALUE);

        CSIDebug.println(
                "** GerenciadorNumeroNota: processaComando: verificando processamento a partir da operacao", Integer.MAX_VALUE); 

        // Only operation 008 produces data; any other operation returns an empty list, not null
        // and not an exception.
        if (operacao.equals("008")) {

            CSIDebug.println(
                    "** GerenciadorNumeroNota: processaComando: Número da Nota Será Retornado :", Integer.MAX_VALUE); 
            
            // Every 008 request gets this same fixed value; the configuration register is not
            // consulted.
            String numNota = "1234567891";
           

            retorno.add(numNota);

            
        } 

        CSIDebug.println(
                "** GerenciadorNumeroNota: processaComando: FIM ", Integer.MAX_VALUE); 

        return retorno;
    }
}
