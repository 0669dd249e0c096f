/*
 * Rebuilds consistency summaries for one store, component and date. It first deletes the existing
 * summaries in one database transaction, then reads the transactions by NSU range and passes each
 * eligible one to GeradorResumoRelacional with weight 1, committing once per block read. The
 * singleton holds the block size and the DAL handles, and if any handle lookup fails every call
 * throws ExcecaoErroCAD.
 */
package com.fensaro.components.ep.procTransacao;

import com.fensaro.components.sp.GeradorResumoRelacional;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.operacional.TransFechamento;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.resumo.IntRepositorioResumos;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.util.Iterator;
import java.util.List;

public class SpReprocessamentoTransacao {
	private static SpReprocessamentoTransacao myInstance;
	
    private IntBancoEP                banco;
    private IntRepositorioTransacoes  repTrans;
    private IntRepositorioResumos     repRes;
	private GeradorResumoRelacional gerRes;
    /**
     * Taken from the CTE_TAM_BLOCO_REPROC_DEFAULT parameter; a missing or non-numeric value falls
     * back to 400.
     */
    private int tamBlocoReproc;
    
    private static final int TAM_BLOCO_REPROC_DEFAULT = 400;
    private static final int NSU_INIC = 0;
    
    private static final String CTE_TAM_BLOCO_REPROC_DEFAULT = "CTE_TAM_BLOCO_REPROC_DEFAULT";
	
	private boolean isInicialized;
	
	
	private SpReprocessamentoTransacao(){
	    isInicialized = false;
	    
	    try {
	        tamBlocoReproc = Integer.parseInt(ParametrosGerais.getConstante(CTE_TAM_BLOCO_REPROC_DEFAULT).getDescricao());
        }
        catch (Throwable e1) {
            tamBlocoReproc = TAM_BLOCO_REPROC_DEFAULT;
        }
	    
		try {
		    gerRes       = GeradorResumoRelacional.getMyInstance();
		    banco        = FabricaDALEP.getBancoEP();
			repTrans     = FabricaDALEP.getCadastroTransacoes();
			repRes       = FabricaDALEP.getCadastroResumo();
			isInicialized = true;
		} 
		catch (Exception e) {
			isInicialized = false;
		}
		
	}
	
	
	public static synchronized SpReprocessamentoTransacao getMyInstance() {
		if (myInstance == null){
			myInstance = new SpReprocessamentoTransacao();
		}
		return myInstance;
	}

public void reprocessaConisistenciaPorComponenteData(String loja,String componente,Data data)throws Exception{
    if (this.isInicialized){ 
        new SpProcessadorTransacao(loja);
        
        try 
        {
            banco.beginTransaction(7);
            repRes.excluiResumosConsistencia(loja, componente,data);
            banco.commitTransaction();
        }
        catch (ExcecaoObjetoInexistente iex)
        {
          banco.rollbackTransaction();
        }
        catch (Exception ex)
        {
          banco.rollbackTransaction();
          throw ex;
        }
        
          // The first read spans NSU 0 to 2000000000; after each non-empty block the window
          // becomes previous end to previous end plus tamBlocoReproc, so with 400 the next reads
          // span 2000000000 to 2000000400, then 2000000400 to 2000000800, and the loop stops at
          // the first empty result.
          boolean existeTransacao = true;
          int nsuInic = NSU_INIC;
          int nsuFim = 2000000000;
          
          while(existeTransacao){
          List transacoes = repTrans.buscaPorComponenteData(loja, componente,data, nsuInic, nsuFim);
           
          if ((transacoes != null)&&(transacoes.size() > 0))
          {
            
            Iterator it = transacoes.iterator();
            try {
                // Each block gets its own database transaction; a failure rolls back only the
                // current block, while earlier blocks and the deletion stay committed.
                banco.beginTransaction(30);
                
                while(it.hasNext()){
                    Transacao trans = (Transacao)it.next();
                    
                    // Only these six transaction types contribute to consistency summaries; all
                    // others are passed over.
                    if ((trans instanceof TransacaoVenda)||
                        (trans instanceof TransacaoPagamento)||
                        (trans instanceof TransFechamentoZ)||
                        (trans instanceof TransFechamento)||
                        (trans instanceof TransSaidaOperador)||
                        (trans instanceof TransacaoSangriaRessuprimento)){
                    
                        // Cancelled or excluded transactions are logged and add nothing to the
                        // summaries.
                        if (trans.getStatus().equals("cancelada") || trans.getStatus().equals("excluida")){
                            CSIDebug.println("SpReprocessamentoTransacao::reprocessaTransacaoProLojaData()::VOU REPROCESSAR TRANSACAO " + trans.getChave()+"::"+ trans.getClass().getName()+" " + "ESTA CANCELADA");
                        }
                        else{
                            CSIDebug.println("SpReprocessamentoTransacao::reprocessaTransacaoProLojaData()::VOU REPROCESSAR TRANSACAO " + trans.getChave()+"::"+ trans.getClass().getName());
                            
                            Transacao trCan = null;
                            
                            // trCan is always null at this point, so the transaction itself is
                            // passed with weight 1.
                            gerRes.geraResumoConsistencia(
										(trCan != null ? trCan : trans),
										(trCan != null ? -1 : 1));
                        }
                    }
                }

                banco.commitTransaction();
                nsuInic = nsuFim;
                nsuFim += tamBlocoReproc;
            }
            catch (Exception e1)
            {
              banco.rollbackTransaction();
              throw e1;
            }
          }
          else{
        		existeTransacao = false;
          }
       }
	}
	else{
	    // Raised whenever any DAL handle or the summary generator could not be obtained in the
	    // constructor.
	    throw new ExcecaoErroCAD(new ExcecaoLocal("SpReprocessamentoTransacao::reprocessaTransacaoProLojaData()::Erro na inicializacao dos bancos e cadastros de transacao"));
	}
}

}
