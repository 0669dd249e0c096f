package com.fensaro.components.sp.procTransacaoAdicionalBCP;

import com.fensaro.components.sp.IntProcTransacaoAdicional;
import com.fensaro.info.produtos.CadastroProdutoSerialNumber;
import com.fensaro.info.produtos.ProdutoSerialNumber;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtoSerialNumber.CADBancoProdutoSerialNumber;

import java.util.Hashtable;

/**
 * Classe principal que processa os numeros Seriais das transacoes de venda, mantendo um componente
 * ProcTransacaoAdicionalBCP para cada loja.
 */
public class MainProcPrincipalBCP implements IntProcTransacaoAdicional {

	// Tabela hash com uma entrada para cada componente ProcTransacaoAdicional
	private Hashtable lojasSerial;
	
	/* (non-Javadoc)
	 * @see com.fensaro.components.sp.IntProcTransacaoAdicional#inicializaProcessadorAdicional(com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K, java.lang.String[])
	 */
	public void inicializaProcessadorAdicional(ConcentradorCadastrosP2K pConcCad, String[] codLojas){
		// Stores whose repositories raise ExcecaoCADFatal are skipped; processaTransacao creates
		// their component on first use instead.
		lojasSerial = new Hashtable();
		concCad = pConcCad;
		for (int i = 0; i < codLojas.length; i++){
			try {
				// These fields are shared with processaTransacao and overwritten per store, so
				// concurrent calls on one instance are not isolated.
				bd = concCad.getCadastroBancoProdutoSerialNumberPorLoja(codLojas[i]);
				cadastroProduto = concCad.getCadastroProdutoSerialNumberPorLoja(codLojas[i]);
				lojasSerial.put(codLojas[i] /*chave loja*/, new ProcTransacaoAdicionalBCP(bd, cadastroProduto, concCad.getCadastroEstoquePorLoja(codLojas[i])));
			} catch (ExcecaoCADFatal e){
				//loja desprezada
			}
		}
	}
	
	//variavel pode ser alterada durante o processamento
	private CADBancoProdutoSerialNumber bd = null;
	private CadastroProdutoSerialNumber cadastroProduto = null;
	private ProdutoSerialNumber prod = null;
	private ConcentradorCadastrosP2K concCad;
	
	/* (non-Javadoc)
	 * @see com.fensaro.components.sp.IntProcTransacaoAdicional#processaTransacao(com.fensaro.info.transacoes.Transacao, com.fensaro.info.transacoes.Transacao, boolean, boolean)
	 */
    public void processaTransacao(Transacao trans, Transacao transAux, boolean cancela, boolean isReprocessamento) throws Exception {
        // Non-sale transactions are ignored. Lookup uses the store code, so one component and its
        // serial list exist per store.
        if (trans instanceof TransacaoVenda) {
        	//carrega o componente da loja referente
        	ProcTransacaoAdicionalBCP procBCP = (ProcTransacaoAdicionalBCP) lojasSerial.get(trans.getCodigoLoja());
        	//se ainda nao houver um para a loja especifica
        	if (procBCP==null){
        		// Unlike initialization, an ExcecaoCADFatal here is not caught and propagates to
        		// the caller.
        		bd = concCad.getCadastroBancoProdutoSerialNumberPorLoja(trans.getCodigoLoja());
        		cadastroProduto = concCad.getCadastroProdutoSerialNumberPorLoja(trans.getCodigoLoja());
        		//cria um novo componente para a loja atual
        		procBCP = new ProcTransacaoAdicionalBCP(bd, cadastroProduto, concCad.getCadastroEstoquePorLoja(trans.getCodigoLoja()));
        		//guarda o componente na tabela
        		lojasSerial.put(trans.getCodigoLoja() /*chave loja*/, procBCP);
        	}
        	//processa a transacao.
    		procBCP.processaTransacao(trans, cancela);
        }
    }
}
