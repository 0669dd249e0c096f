/*
 * Copies each complementary warranty held in the CMOS manager into the sale as a numbered warranty
 * item event, then marks the stored sale as carrying both fiscal and non-fiscal coupons. processa
 * reads the warranty list from GerenciadorCMOS, builds one ItemGarantiaComplementarExtensivel per
 * entry and writes it at the current event counter inside a CMOS transaction, advancing the
 * counter each time. In the VENDA_GARANTIA state it also refreshes the stored events and sets the
 * operation type, then hands off to atualizaTransacaoGarantia, which updates the TLog sale record
 * in its own database transaction. processa and atualizaTransacaoGarantia return 0 on success and
 * 2 when there are no warranties or the database step fails.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *  
 * Este classe  responsavel pela gravacao do eventos garantia complementar avulsa na transacao.
 *
 */
public class MicIncluiGarantiaComplementarAvulsa extends MicroOperacao {

public int processa(Componente comp, EventoTransicaoEstado chaveEstado,ParametroMacroOperacao param) throws ExcecaoNaoLocal {

		CSIDebug.println("MicIncluiGarantiaComplementarAvulsa :: processa :: Inicio do Metodo");

		GerenciadorCMOS cmos = (GerenciadorCMOS)comp.getPerifericos().getCmos();
		// Resets the total value to the current debt before any warranty item is stored.
		cmos.setValorTotal(cmos.getTotalDivida());
		
		String nscuRelGarantia = null;
		DadosGarantiaComplementar garantia = null;

		// A null or empty warranty list ends the micro-operation with code 2, and the total reset
		// above is the only change made.
		if ( (cmos.getGarantiasComplementares()==null) || ( cmos.getGarantiasComplementares()!=null && cmos.getGarantiasComplementares().size()<=0 ) ){
			return 2;
		}

 		
		try
	    {
	    	Enumeration eGarantia = cmos.getGarantiasComplementares().elements();
	    	// Item numbers start at 1 and grow only for warranties actually stored, so a null
	    	// entry in the list leaves no gap in the numbering.
	    	int numeroItem = 1;
	        while(eGarantia.hasMoreElements())
      	   	{
  				garantia = (DadosGarantiaComplementar)eGarantia.nextElement();

		  	    // The counter is reread on every pass because the previous pass advanced it; one
		  	    // value serves as the event slot, the item NSU and the related NSCU, e.g. counter
		  	    // 10 gives slot 10 and NSU "10".
		  	    int contadorTransacao = cmos.getContadorEventoTransacao();
		  	    ItemLido itemGarantiaComplementar =null;

				nscuRelGarantia = contadorTransacao+"";
		
				String nsuItem = String.valueOf(contadorTransacao);
				Hora hora = comp.getDataAtual().getHora();
				
				String formaLeitura = "";
				if (cmos.getFormaLeitura()!=null)
					formaLeitura = cmos.getFormaLeitura();
				
				String formaEntrega = "RL";

				CodGeral codGeral = null;
			    // If the warranty's NSCU cannot be turned into a CodGeral, the item is built with
			    // a null code instead of ending the loop; a null warranty also lands here and is
			    // then skipped below.
			    try{
			    	codGeral =  new CodGeral(garantia.getNscu());
			    }catch(Exception e) {
			    	codGeral = null;
			    }
				  
				// Null entries are skipped without using a counter slot or an item number.
				if (garantia!=null) {
					CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: garantia::"+garantia);
					CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: Quantidade Vendida::"+garantia.getQuantidadeGarantia());
					ChaveString chave = new ChaveString(garantia.getCodigoVendedor());
					Chave vendedor = chave;
					CSIDebug.println("MicIncluiGarantiaComplementarAvulsa :: processa :: Vendedor::"+vendedor);
					itemGarantiaComplementar = new ItemGarantiaComplementarExtensivel(nsuItem,hora,formaLeitura,formaEntrega,vendedor,nscuRelGarantia,codGeral,garantia.getGarantiaComplementar().getValorGarantia(),numeroItem++,garantia.getGarantiaComplementar().getDescricaoGarantia(),garantia.getGarantiaComplementar().getTempoGarantia(),garantia.getQuantidadeGarantia(),  garantia.getGarantiaComplementar().getTipoGarantia());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setSequencialGarantia(garantia.getGarantiaComplementar().getSequencial());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setTipoEntrada(garantia.getTipoEntrada());
					// Informações da Garantia que estavam no CMOS para a TLog 
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setUfDocumento(garantia.getUfDocumento());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setChapaVendedor(garantia.getChapaVendedor());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setCanalAutorizacao(garantia.getCanalAutorizacao());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setIndicadorOferta( Integer.toString(garantia.getIndicadorOferta()));
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNsuAutorizacao( garantia.getNsuAutorizacao());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setDataAutorizacao( garantia.getDataAutorizacao());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setCpfcgc( garantia.getCpfcgc());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNomeCliente( garantia.getNomeCliente());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setEndereco( garantia.getEndereco());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setTelefone( garantia.getTelefone());

					// Captura dos dados do cartão e cartão bandeirado
					try{
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setCodigoCartao(garantia.getCodigoCliente().substring(0, garantia.getCodigoCliente().length() - 1));
						((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setDigitoCartao(garantia.getCodigoCliente().substring(garantia.getCodigoCliente().length() - 1, garantia.getCodigoCliente().length()));
					}
					catch (Exception e){
						// A null or empty customer code ends up here, leaving the card code and
						// digit unset while the item is still stored; otherwise the code is split
						// so that "12345" gives card code "1234" and check digit "5".
						CSIDebug.println(e);
					}
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setCodigoCartaoBandeirado( garantia.getCodCartaoBandeirado());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNumeroCertificado( garantia.getNumeroCertificado());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNumeroAdesao( garantia.getNumeroAdesao());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNumeroContrato( garantia.getNumeroContrato());
					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setIndicadorOferta( Integer.toString(garantia.getIndicadorOferta()));


					((ItemGarantiaComplementarExtensivel)itemGarantiaComplementar).setNumeroBilhete( garantia.getBilheteGarantia());

					// The event, the last sale event and the advanced counter are stored in one
					// CMOS transaction, so the counter keeps pointing at the next free slot and
					// the next warranty is written at counter + 1.
					cmos.beginTransaction();
		       	    cmos.setEventoTransacao(contadorTransacao,itemGarantiaComplementar);	
		       	    cmos.setUltimaTransVenda(contadorTransacao);
		       	    cmos.setContadorEventoTransacao(contadorTransacao + 1);
					cmos.commitTransaction();		       	    
		       	}

   	   	}
	    }
	    catch(Exception e)
	    {
	    	// Any exception ends the loop; warranties already committed stay in the CMOS, and the
	    	// method still goes on to the state check and the TLog update.
	    	CSIDebug.println("Erro na MicIncluiGarantiaComplementar"+e);
	    }

		// Only in the VENDA_GARANTIA state, compared ignoring case, are the stored events
		// refreshed and the operation type switched; a failed refresh is logged and the type is
		// still set.
		if(cmos.getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("VENDA_GARANTIA")){
		      try{
		    	  cmos.atualizaEventos();
		      }catch(Exception e){
		    	  CSIDebug.println("MicIncluiGarantiaComplementar processar :: erro : atualizaEventos" + e);
		      }
		      cmos.setTipoDeOperacao("GARANTIA_COMPLEMENTAR_AVULSA");
		}

		// With a non-empty list the return code comes from the TLog update, so the final return 0
		// is reached only when the list is empty at this point.
		if (cmos.getGarantiasComplementares().size() >= 1) {
 		    int retorno = atualizaTransacaoGarantia(comp, cmos);
			return retorno;
		}
		CSIDebug.println("MicIncluiGarantiaComplementar :: processa :: Final do Metodo");

		return 0;
	}
	/**
	 * Marks the TLog sale identified by the CMOS transaction key as a fiscal and non-fiscal
	 * coupon. Getting the sale register can fail with ExcecaoCADFatal before any database
	 * transaction is open, so that path reports ERRO13 and returns 2 with nothing to roll back.
	 */
	public int atualizaTransacaoGarantia(Componente comp, GerenciadorCMOS cmos) {

		CADBancoTransacoes cadBanco = null;

		ConcentradorCadastrosComponente concentrador = comp.getConcentradorCadastros();

		TLogVenda tlogVenda = null;

		try {
			tlogVenda = concentrador.getCadastroTransacoesVenda();
		} catch (ExcecaoCADFatal e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}

		try {
			cadBanco = comp.getConcentradorCadastros().getCadastroBancoTransacoes();

			// The lookup, the change and the write happen inside one database transaction, so the
			// coupon type is either saved with the commit or rolled back on error.
			cadBanco.beginTransaction(7);

			ChaveTransacao chaveTrans = cmos.getChaveTransacao();

			TransacaoVenda trans = null;

			trans = ( TransacaoVenda ) tlogVenda.busca(chaveTrans);
			trans.setTipoCupom("fiscal e não-fiscal");
			tlogVenda.atualiza( trans );

			cadBanco.commitTransaction();

			return 0;
		} catch (ExcecaoLocal e) {
			try {
				// A rollback failure is ignored so that the original error is still reported
				// through trataExcecaoMic with code ERRO13 and return value 2.
				cadBanco.rollbackTransaction();
			} catch (Exception er) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception er) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações", e, comp.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, comp.getNumeroTransacao(), comp.getConfiguracao().getNumeroComponente(), comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO13");
			return 2;
		}
	}
	/**
	 * Metodo responsavel por verificar se existe uma venda em pendente para verificacao de garantia complementar.
	 */
	private boolean possuiVendaEmPendente(Componente comp, GerenciadorCMOS cmos){
		// Returns true when the CMOS holds no original transaction key, or when that key matches a
		// pending VENDA_CUPOM_FISCAL operation; a null pending map gives false.
		boolean resposta = false;
		Hashtable opPendentes =  cmos.getMapOperacaoValor();
		if(opPendentes == null){
			return resposta;
		}
		ChaveTransacao chaveTransacaoOriginal  = cmos.getChaveTransOri();
		try{
			// Whenever the pending map exists, the original key is cleared in the CMOS before the
			// check, so a second call sees no key and answers true.
			cmos.setChaveTransOri(null);
		}catch(ExcecaoNaoLocal e){
			CSIDebug.println("MicIncluiGarantiaComplementarAvulsa :: possuiVendaEmPendente :: " + e);
		}
		if(chaveTransacaoOriginal != null && opPendentes.containsKey(TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL"))){
			Vector operacoes = (Vector) opPendentes.get(TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL"));
			// Every pending entry is checked, and the answer stays true once any key has matched.
			for(int n=0; n< operacoes.size(); n++){
				if(chaveTransacaoOriginal.equals(((ObjetoChaveValorTrans)operacoes.get(n)).getChaveTransacao())){
					resposta = true;
				}
			}
		}else if(chaveTransacaoOriginal == null){
			resposta = true;
		}
		return resposta;
	}
}
