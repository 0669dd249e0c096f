package com.fensaro.components.sp.procTrans.estoque;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.TransacaoDeCancelamento;
import com.fensaro.info.transacoes.venda.TransCancComReceb;
import com.fensaro.info.transacoes.venda.TransacaoCancelamentoTEF;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;

import java.util.Hashtable;

/**
 * Este eh o processador adicional responsavel por processar os estoques de forma simplificada.
 */
public class SpProcTransEstoque
{
    /**
     * Maps store code to its SpProcTransEstoquePorLoja. It is filled lazily, one per store, and
     * kept for the life of the singleton.
     */
    private Hashtable lojasSerial;
    
    private ConcentradorCadastrosP2K concCad;
    
    private static SpProcTransEstoque myInstance;
    
    private SpProcTransEstoque()
    {
        System.out.println("**********************************************************");
        System.out.println("Inicializando o Processador Adicional de Estoque...");
        inicializaProcessadorAdicional();
        System.out.println("Processador Adicional de Estoque inicializado com sucesso!");
        System.out.println("**********************************************************");
    }
    
    /**
     * Synchronized so that two threads can never build two instances.
     */
    public static synchronized SpProcTransEstoque getMyInstance()
    {
        if (myInstance == null)
            myInstance = new SpProcTransEstoque();
        return myInstance;
    }
    
    private void inicializaProcessadorAdicional()
    {
        lojasSerial = new Hashtable();
        concCad = new ConcentradorCadastrosP2K();
    }
    
    /**
     * Processa a transação para o controle de estoque.
     * 
     * @param trans
     *            a transação em si
     * @throws Exception
     *             se algo errado ocorrer
     */
    public void processaTransacao(Transacao trans, Transacao transAuxiliar, boolean cancela,
        boolean isReprocessamentoBatch) throws Exception
    {
        System.out.println("\nSpProcTransEstoque::processaTransacao->INICIO");
        
        // Em caso de reprocessamento do batch o estoque nao eh atualizado.
        if (isReprocessamentoBatch)
            return;
        
        if (trans instanceof TransCancComReceb || trans instanceof TransacaoDeCancelamento || 
            trans instanceof TransacaoCancelamentoTEF)
        {
            // transAuxiliar must then be the sale being cancelled; if it is null or not a sale,
            // nothing happens.
            trans = transAuxiliar;
            cancela = true;
        }
            
        // Seleciona o processador de acordo com a transacao
        if (trans instanceof TransacaoVenda)
        {
            // The Hashtable is synchronized, but the get-then-put below is not atomic, so two
            // concurrent first transactions for one store can each build a processor.
            SpProcTransEstoquePorLoja procEst = (SpProcTransEstoquePorLoja) lojasSerial.get(trans
                .getCodigoLoja());
            if (procEst == null)
            {
                // Cria o processador para a loja
                procEst = new SpProcTransEstoquePorLoja(concCad
                    .getCadastroBancoProdutoSerialNumberPorLoja(trans.getCodigoLoja()), concCad
                    .getCadastroProdutoSerialNumberPorLoja(trans.getCodigoLoja()), concCad
                    .getCadastroEstoquePorLoja(trans.getCodigoLoja()));
                lojasSerial.put(trans.getCodigoLoja(), procEst);
            }
            procEst.processaTransacao(trans, transAuxiliar, cancela);
        }
    }
    
}
