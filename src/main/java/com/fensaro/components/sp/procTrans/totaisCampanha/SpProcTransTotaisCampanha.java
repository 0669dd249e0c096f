package com.fensaro.components.sp.procTrans.totaisCampanha;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.EventoCampanha;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.totaisCampanha.IntRepositorioTotaisCampanha;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;

import java.util.Enumeration;

/**
 * Faz totais para a campanha.
 */
public class SpProcTransTotaisCampanha {
    //Mantem uma instancia dela mesma (padrao singleton)
    private static SpProcTransTotaisCampanha myInstance;
    private IntRepositorioTotaisCampanha repTotCamp;
    private IntBancoEP bancoEP;
	private Exception erroInicRep = null;
    
    /**
     * Construtor
     */
    private SpProcTransTotaisCampanha() {
    	try {
    		// A failure here is kept rather than thrown, so the singleton is still created and
    		// every later call to processaTransacao reports it instead.
    		bancoEP = FabricaDALEP.getBancoEP();
        	repTotCamp = FabricaDALEP.getCadastroTotaisCampanha();
    	} catch (Exception e) {
    		erroInicRep = e;
    	}
    }
    
    /**
     * Retorna uma instancia da classe
     * @return instancia da classe
     */
    public static synchronized SpProcTransTotaisCampanha getMyInstance(){
        if( myInstance == null )
            myInstance = new SpProcTransTotaisCampanha();
        return myInstance;
    }
    
    /**
	 * Processa uma transacao.
	 * 
	 * @param trans
	 *            Transacao
	 * @param transAuxiliar
	 *            Transacao auxiliar (pode ser null)
	 * @param cancela
	 *            Indica se a transacao esta sendo cancelada (true) ou nao
	 *            (false)
	 * @param isReprocessamentoBatch
	 *            Indica se esta sendo feito reprocessamento em batch.
	 */
    public void processaTransacao(Transacao trans, Transacao transAuxiliar, boolean cancela, boolean isReprocessamentoBatch) throws Exception {
    	// When either repository failed to load, every call throws, even for transactions that
    	// would otherwise be skipped.
    	if (erroInicRep == null) {
    		if (!isReprocessamentoBatch && trans != null ) {
    	        Data data = trans.getData();
    	        // Totals are keyed by day: the copy has its time zeroed so all sales of one date
    	        // fall on the same key, and the transaction's own date is not altered.
    	        Data dataCamp = new Data(data);
    	        dataCamp.setHora(new Hora(0, 0, 0));
    	        
    	        //Venda
    	        if (!cancela && trans instanceof TransVendaComPedido) {
    	            TransVendaComPedido transVenda = (TransVendaComPedido) trans;
    	            //verifica se possui algum premio na transacao
    	            Enumeration enumeration = transVenda.listaEventos();
    	            // A sale holding any EventoCampanha is left out of the totals, as is one whose
    	            // status is "cancelada".
    	            boolean existePremio = false;
    	            while( enumeration.hasMoreElements() ){
    	                if (  enumeration.nextElement() instanceof EventoCampanha ){
    	                    existePremio = true;
    	                    break;
    	                }
    	            }

    	            //grava valor total do cupom
    	            if (!transVenda.getStatus().equals("cancelada") && !existePremio) {
    	                // Each counted sale adds one coupon and its total value to the store's
    	                // daily campaign total; cancellations never subtract here.
    	                repTotCamp.atualizaTotaisDiaCampanha(transVenda.getCodigoLoja(), dataCamp, 1, ((TransacaoVenda) transVenda).getValorTotalCupom().doubleValue() );                
    	            }
    	        }
    		}
    	} else {
    		throw new ExcecaoErroCAD(new ExcecaoLocal("IntRepositorioTotaisCampanha was not initialized", erroInicRep));
    	}
    }
}
