package com.fensaro.info.processos;

import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.sync.Synchronizer;

/**
 * Classe representativa de uma thread capaz de executar um fluxo de um processo. Esta thread funciona tipicamente
 * em conjunto com um classe MaquinaProcessos. reponsavel pelo sincronismo de acesso ao concentrador de cadastros 
 * para a execucao do processo. Quando a MaquinaProcessos deseja executar um processo, ela cria uma
 * ThreadProcesso, especificando o a maquina de processos que estah criando o objeto, e o 
 * ParametrosExecucaoProcesso que contem informacoes de execucao de um processo.
 */
public class ThreadProcesso implements Runnable {

    /**
     * MaquinaProcessos que criou a thread 
     */
    MaquinaProcessos mp;
    /**
     * Contem parametros necessarios para execucao do fluxo de um processo
     */
    ParametrosExecucao parametros;

    /**
     * Construtor padrao.
     * @param newMP
     * @param newParametros
     * @throws ExcecaoParametroInvalido caso os dados passados como parametros forem invalidos
    */
    public ThreadProcesso(MaquinaProcessos newMP, ParametrosExecucao newParametros) throws ExcecaoParametroInvalido {
        super();

        setMP(newMP);
        setParametro(newParametros);
    }

    /**
     *@param args cadeia de caracteres
    */
    public static void main(String[] args) {
    }

    /**
     * Realiza a execucao do fluxo de um processo
     * Para tal, pede um CD para a MaquinaProcessos, e repassa este CD para a
     * classe ParametrosProcessos. De posse deste CD, o microprocesso (contido em ParametrosProcessos) executa o 
     * fluxo especificado.
    */
    public void run() {
        // The concentrator is checked out before the try, so a failure here leaves nothing to
        // check back in; every path after it reaches the finally block.
        ConcentradorCadastrosP2K conc = MaquinaProcessos.checkOutConcCadastros();
        Synchronizer.getResourceId("PROCESS_MACHINE");

        try {
            parametros.setConcentrador(conc);
            mp.processa(parametros);
            // On success the concentrator is checked in here and again by the finally block, so
            // the check-in runs twice for one checkout.
            MaquinaProcessos.checkInConcCadastros(conc);
        } catch (ExcecaoNaoLocal ex) {
            try {
                // Only ExcecaoNaoLocal is routed to tratarErro; other exceptions skip error
                // handling and propagate after the finally block runs.
                mp.tratarErro(parametros, ex);
            } catch (ExcecaoNaoLocal e) {
                // A failure inside error handling is only printed, so run() never throws
                // ExcecaoNaoLocal to the thread.
                System.out.println("####################################################################");
                System.out.println("Erro no tratamento de erro gerado durante a execu\u00e7\u00e3o de um processo");
                System.out.println("####################################################################");
                e.printStackTrace();
            }
                } finally {
                    MaquinaProcessos.checkInConcCadastros(conc);
                }
    }
    
    /**
     * Configura a maquina de processos que solicitou a thread
     * @param newMP
     * @throws ExcecaoParametroInvalido caso a maquina de processos nao seja valida
    */
    private void setMP(MaquinaProcessos newMP) throws ExcecaoParametroInvalido {
        // Only the machine is checked for null; null parameters are accepted and fail later in
        // run() at setConcentrador.
        if (newMP == null )
            throw new ExcecaoParametroInvalido();
        mp = newMP;
    }
    /**
     * Configura os parametros de execucao que serao utilizados pela thread
     * @param newParametros
    */
    private void setParametro(ParametrosExecucao newParametros) {
        parametros = newParametros;
    }
}
