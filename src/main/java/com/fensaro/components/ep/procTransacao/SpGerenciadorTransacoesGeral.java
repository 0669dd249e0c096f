/*
 * Routes each incoming transaction to a per-store processing structure, kept in gerTrLoja under
 * the store code. Each structure is a FilaTransacao queue, a SpProcessadorTransacao thread started
 * here and a SpGerenciadorTransacaoPorComponente that takes the insert. The single instance is
 * built on the first getMyInstance call. It reads the export flag and layout table, rebuilds
 * structures for stores whose queue directory still has entries, then fetches the database and
 * transaction repository, and inserts are accepted only if that last step succeeds. Opening-cash
 * transactions get a closing-log record written before they are queued, and enviaSDI exports
 * transactions whose type has a configured layout.
 */
package com.fensaro.components.ep.procTransacao;

import com.fensaro.components.sdi.processadorInformacoes.FactoryExportadorDados;
import com.fensaro.components.sdi.processadorInformacoes.IntExportadorDados;
import com.fensaro.components.sp.IntProcTransacaoAdicional;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.LayoutsExportacaoCadastros;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.logFechamento.TransLogFechamento;
import com.fensaro.info.transacoes.operacional.TransAberturaCaixa;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.transacoes.IntRepositorioTransacoes;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.Hashtable;

public class SpGerenciadorTransacoesGeral {
	/**
	 * Created lazily in getMyInstance, which is synchronized on the class, so concurrent first
	 * calls build only one instance.
	 */
	private static SpGerenciadorTransacoesGeral myInstance;
	
	private IntExportadorDados expDados;
	/**
	 * Maps a boxed transaction type to its layout name; it is built only when export is enabled,
	 * and enviaSDI reads it only under that same flag.
	 */
	private Hashtable tiposTransLayouts;
	private boolean exportaTransacao;
	
	/**
	 * Values are SpGerenciadorTransacaoPorComponente; keys are the plain store code, or
	 * "store-component" joined by SEP_LOJA_COMP for entries made by criaEstruturaProcessamento,
	 * while lookups by getEstruturaProcessamentoPorLoja use the store code alone.
	 */
	private Hashtable gerTrLoja;
	private static final String IND_EXP_TRANS = "IND_EXP_TRANS";
	
	/**
	 * True only when both DAL lookups at the end of inicializaServico succeed; both insert paths
	 * throw ExcecaoErroCAD while it is false.
	 */
	private boolean isInicialized;
	private static final String NOME_PROC_TRANS_ADIC = "NOME_PROC_TRANS_ADIC";

    private IntBancoEP                banco;
    private IntRepositorioTransacoes  repTrans;
	
	
	private static final String SEP_LOJA_COMP = "-";
	
	/**
	 * Any exception escaping initialisation is only printed, so the instance is still created and
	 * keeps whatever state was reached, with isInicialized false unless the DAL step completed.
	 */
	private SpGerenciadorTransacoesGeral(){
		try {
			gerTrLoja = new Hashtable();
			inicializaServico();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads a class name from the NOME_PROC_TRANS_ADIC parameter and instantiates it through its
	 * no-argument constructor; any Throwable, including a missing parameter, an unknown class or a
	 * class of the wrong type, is logged and yields null, which callers pass on to
	 * SpProcessadorTransacao.setProcAdicional unchanged.
	 */
	private IntProcTransacaoAdicional criaProcessadorAdicional(){
		try {
			CSIDebug.println("SpGerenciadorTransacoesGeral : criaProcessadorAdicional() : VAI CRIAR PROCESSADOR ADICIONAL");
			String nomeClasse = ParametrosGerais.getConstante(NOME_PROC_TRANS_ADIC).getDescricao();
			
			IntProcTransacaoAdicional intRet = (IntProcTransacaoAdicional)Class.forName(nomeClasse).newInstance();
			CSIDebug.println("SpGerenciadorTransacoesGeral : criaProcessadorAdicional() : PROCESSADOR ADICIONAL CRIADO COM SUCESSO, intRet = " + intRet);
			return intRet;
		}
		catch (Throwable e) {
			CSIDebug.println("SpGerenciadorTransacoesGeral : criaProcessadorAdicional() : ERRO NA CRIACAO DO PROCESSADOR ADICIONAL, VOU RETORNAR NULL");
			CSIDebug.println(e);
		}
		return null;
	}
	
	/**
	 * Does nothing while export is disabled; payments are further filtered by
	 * integraTransacaoPagamento, and the layout is looked up by the boxed transaction type, so a
	 * type with no numeric entry in the layout constants is logged and skipped; exceptions from
	 * exportaDados reach the caller.
	 */
	public synchronized void enviaSDI(Transacao transacao, DadosTransacao dt)
			throws Exception {
		if (this.exportaTransacao) {
			boolean integraTransacao = true;
			if (transacao instanceof TransacaoPagamento) {
				integraTransacao = integraTransacaoPagamento((TransacaoPagamento) transacao);
			}
			if (integraTransacao) {
				CSIDebug.println(
						"SpGerenciadorTransacoesGeral::enviaSDI::"+
								"TRANSACAO DEVE SER EXPORTADA, VAI PEGAR LAYOUT REFERENTE A TRANSACAO TIPO: " 
								+ transacao.getTipoTransacao());

				String nomeLayout = (String) tiposTransLayouts.get(new Integer(
						transacao.getTipoTransacao()));

				CSIDebug.println("SpGerenciadorTransacoesGeral::enviaSDI::"+
								"nomeLayout: " + nomeLayout);
				
				if (nomeLayout != null) {
					CSIDebug.println(
							"SpGerenciadorTransacoesGeral::enviaSDI::"+
									"Vai exportar transacao via SDI: "+ 
									transacao);
					expDados.exportaDados(dt, transacao.getTipoTransacao(), 1,nomeLayout);
					CSIDebug.println("SpGerenciadorTransacoesGeral::enviaSDI::"+
							"Transacao exportada");
				} else {
					CSIDebug.println(
							"SpGerenciadorTransacoesGeral::enviaSDI::"+
									"LAYOUT DE ENVIO E NULL E NAO EXISTE NO ARQUIVO DE LAYOUTS E TRANSACOES");
				}
			}
		}
	}

	/**
	 * Walks DIR_FILA_PROC_TR/store/component and creates a "store-component" structure for each
	 * component directory that still lists files; a failure for one component is logged and the
	 * scan goes on with the next.
	 */
	private synchronized void inicializaEstruturasProcessamento(){
		IntProcTransacaoAdicional procTrAdic = criaProcessadorAdicional();
		SpProcessadorTransacao.setProcAdicional(procTrAdic);
    	
		File dirFilas = new File(FilaTransacao.DIR_FILA_PROC_TR);
		
		if (dirFilas.isDirectory()){
			File[] lojas = dirFilas.listFiles();
			if (lojas != null){
				for (int i = 0; i < lojas.length; i++){
					File loja = lojas[i];
					if (loja.isDirectory()){
						File[] compsFiles = loja.listFiles();
						if (compsFiles != null){
							for (int k = 0; k < compsFiles.length; k++) {
								File comp = compsFiles[k];
								if (comp.isDirectory()){
									String[] files = comp.list();
									if ((files != null)&&(files.length > 0)){
										String codLoja = loja.getName();
										String codComp;
										
										codComp = comp.getName();
										try {
											CSIDebug.println("SpGerenciadorTransacoesGeral: inicializaEstruturaProcessamento() : vou inicializar para loja-comp: " + codLoja + SEP_LOJA_COMP + codComp);
											this.criaEstruturaProcessamento(codLoja,codComp);
										} catch (Exception e) {
											CSIDebug.println("SpGerenciadorTransacoesGeral: inicializaEstruturaProcessamento() : erro inicializando para loja-comp: " + codLoja + SEP_LOJA_COMP + codComp);
											e.printStackTrace();
										}
									}
									else
									{
										// Reached when the component directory listing is empty or
										// null; the result of delete is not checked.
										comp.delete();
										CSIDebug.println("SpGerenciadorTransacoesGeral: inicializaEstruturaProcessamento() : vou deletar para loja-comp: " + loja.getName() + SEP_LOJA_COMP + comp.getName());
									}
								}
							} // for dos componentes
						}
					}
				} // for das lojas
			}
		}
	}

	/**
	 * Uses the variant whose closing-log write opens and commits its own database transaction.
	 */
	public void insereTransacao(Transacao transacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		wrappedInsereTransacao(transacao);
	}
	
    /**
     * Ensures one TransLogFechamento with status "Aberto" exists per store and date, looked up by
     * the key (date, "SP", 1, store), inside its own database transaction. A duplicate reported by
     * inclui is rolled back and treated as already present; any other failure is rolled back and
     * rethrown wrapped in ExcecaoErroCAD.
     */
    private synchronized void atualizaLogFechamentos(TransAberturaCaixa  transAbertura)throws ExcecaoErroCAD
    {
        try
        {
            final Data      data = transAbertura.getData();
            final String    loja = transAbertura.getCodigoLoja();
            final ChaveTransacao chaveTrans = new ChaveTransacao(data, "SP", 1, loja);
            
            banco.beginTransaction(7);
            
            if (repTrans.consulta(chaveTrans) == false)
            {
              final TransLogFechamento  trans = new TransLogFechamento(data, loja);
              
              trans.setStatusFechamento("Aberto");
              
              repTrans.inclui(trans);
            }
            
            banco.commitTransaction();
        }
        catch (ExcecaoObjetoJaExistente ex)
        {
          banco.rollbackTransaction();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          
          banco.rollbackTransaction();
          
          throw new ExcecaoErroCAD
          (
            new ExcecaoLocal("Excecao ocorrida na inclusao da transacao de log de fechamento", ex)
          );
        }
    }
    
	/**
	 * Prepaid payments return false and are therefore never exported by enviaSDI.
	 */
	private boolean integraTransacaoPagamento(TransacaoPagamento transPgto) {
		return !transPgto.isPagamentoPrePago();
	}

	
	/**
	 * Synchronized so the thread start and the map entry happen without interleaving with other
	 * map access on this instance.
	 */
	private synchronized void criaEstruturaProcessamento(String codigoLoja, String codigoComp) throws ExcecaoCADFatal{
	    
	    CSIDebug.println("SpGerenciadorTransacoesGeral : criaEstruturaProcessamento() : RECEBI CODIGO LOJA-COMP = " + codigoLoja + SEP_LOJA_COMP + codigoComp);
	    FilaTransacao fila = new FilaTransacao(codigoLoja,codigoComp);
	    SpProcessadorTransacao spProc = new SpProcessadorTransacao(fila,codigoLoja,codigoComp);
	    SpGerenciadorTransacaoPorComponente spGerLojaComp = new SpGerenciadorTransacaoPorComponente(fila,this,spProc);
	    // The processor thread starts before the map entry is added, so it can begin consuming the
	    // queue immediately.
	    spProc.start();
	    this.gerTrLoja.put(codigoLoja + SEP_LOJA_COMP + codigoComp, spGerLojaComp);
	}
	
	
	public static synchronized SpGerenciadorTransacoesGeral getMyInstance() {
		if (myInstance == null)
			myInstance = new SpGerenciadorTransacoesGeral();
		return myInstance;
	}

	/**
	 * Order matters: export settings first, then the queue-directory scan that starts processor
	 * threads, then the DAL lookups that decide isInicialized.
	 */
	private void inicializaServico() {
		try {
			String strExportaTransacao = LayoutsExportacaoCadastros
					.getConstante(IND_EXP_TRANS).getDescricao();
			// Only an exact "S" after trimming enables export; " S " enables it, while "s" or "N"
			// leaves it disabled.
			exportaTransacao = strExportaTransacao.trim().equals("S");
		} catch (Throwable e) {
			e.printStackTrace();
			exportaTransacao = false;
		}
		if (exportaTransacao) {
			try {
				expDados = FactoryExportadorDados.getExportadorDados();
				tiposTransLayouts = new Hashtable();
				CSIDebug.println(
						"SpGerenciadorTransacoesGeral : inicializaServico : exportaTransacao = "+exportaTransacao);
				if (exportaTransacao) {
					Constante[] cons = LayoutsExportacaoCadastros.getConstantes();
					if (cons != null) {
						for (int i = 0; i < cons.length; i++) {
							try {
								// Constants whose code is not an integer are skipped silently, so
								// only numeric codes become layout entries.
								int tipo = Integer.parseInt(cons[i].getCodigo());

								tiposTransLayouts.put(new Integer(tipo), cons[i]
										.getDescricao());
								
								CSIDebug.println(
										"SpGerenciadorTransacoesGeral::inicializaServico()::"
											+"existe layout para tr "
											+ tipo +" -> "
											+ cons[i].getDescricao());
							} catch (NumberFormatException e) {
							}
						}	
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
				// Any failure building the exporter or the layout map turns export off, so
				// enviaSDI becomes a no-op instead of using a partial map.
				exportaTransacao= false;
			}
		} 
		// Runs before the DAL lookups, so queue threads for pending stores are started even if
		// those lookups later fail.
		this.inicializaEstruturasProcessamentoPorLoja();
		try {
			banco     = FabricaDALEP.getBancoEP();
			repTrans  = FabricaDALEP.getCadastroTransacoes();
			
        	isInicialized = true;
		}
		catch (Exception e){
		    isInicialized = false;
		    e.printStackTrace();
		}
	}
	
    /**
     * Resolves or creates the store's structure first, then writes the closing log for an opening
     * transaction, and only then hands the transaction to the component manager; ExcecaoCADFatal
     * from structure creation is rethrown wrapped in ExcecaoErroCAD.
     */
    private void wrappedInsereTransacao(Transacao transacao) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD{
        if (isInicialized){
            try {
                String codLoja = transacao.getCodigoLoja();
                SpGerenciadorTransacaoPorComponente spGerComp = this.getEstruturaProcessamentoPorLoja(codLoja);
                
                if (transacao instanceof TransAberturaCaixa){
                    this.atualizaLogFechamentos((TransAberturaCaixa)transacao);
                }

                spGerComp.insereTransacao(transacao);
            }
            catch (ExcecaoCADFatal e){
                throw new ExcecaoErroCAD(e);
            }
        }
        else{
            throw new ExcecaoErroCAD(new ExcecaoLocal("Bancos e cadastros nao foram corretamente inicializados"));
        }
    }

    /**
     * Creates and starts a store-only structure on first use of a store code; being synchronized,
     * two callers for the same new store cannot create two queues and threads.
     */
    private synchronized SpGerenciadorTransacaoPorComponente getEstruturaProcessamentoPorLoja(String codigoLoja) throws ExcecaoCADFatal{
        SpGerenciadorTransacaoPorComponente spGerTrans = (SpGerenciadorTransacaoPorComponente)gerTrLoja.get(codigoLoja);
        
        if (spGerTrans == null){
            CSIDebug.println("SpGerenciadorTransacoesGeral : getEstruturaProcessamentoPorLoja() : RECEBI CODIGO LOJA = " + codigoLoja);
            FilaTransacao fila = new FilaTransacao(codigoLoja);
            SpProcessadorTransacao spProc = new SpProcessadorTransacao(fila,codigoLoja);
            spGerTrans = new SpGerenciadorTransacaoPorComponente(fila,this,spProc);
            spProc.start();
            this.gerTrLoja.put(codigoLoja, spGerTrans);
        }
        
        return spGerTrans;
    }
	
	/**
	 * Sets the additional processor, then starts a store-keyed structure for each store directory
	 * under DIR_FILA_PROC_TR that lists at least one entry; per-store failures are logged and the
	 * loop continues.
	 */
	private synchronized void inicializaEstruturasProcessamentoPorLoja(){
		IntProcTransacaoAdicional procTrAdic = criaProcessadorAdicional();
    	SpProcessadorTransacao.setProcAdicional(procTrAdic);
    	
		File dirFilas = new File(FilaTransacao.DIR_FILA_PROC_TR);
		
		if (dirFilas.isDirectory()){
			File[] lojas = dirFilas.listFiles();
			if (lojas != null){
				for (int i = 0; i < lojas.length; i++){
					File loja = lojas[i];
					if (loja.isDirectory()){
						File[] compsFiles = loja.listFiles();
						if ((compsFiles != null) && (compsFiles.length > 0)){
							try {
								CSIDebug.println("SpGerenciadorTransacoesGeral: inicializaEstruturaProcessamentoPorLoja() : vou inicializar para loja: " + loja.getName());
								this.getEstruturaProcessamentoPorLoja(loja.getName());
							} catch (Exception e) {
								CSIDebug.println("SpGerenciadorTransacoesGeral: inicializaEstruturaProcessamentoPorLoja() : erro inicializando para loja: " + loja.getName());
								e.printStackTrace();
							}
						}
					}
				} // for das lojas
			}
		}		
	}
	
	
    /**
     * Same rule as the single-argument version, but when ctrlTrans is false it neither begins,
     * commits nor rolls back, leaving the database transaction to the caller; failures other than
     * duplicates are still wrapped and thrown.
     */
    private synchronized void atualizaLogFechamentos(TransAberturaCaixa  transAbertura, boolean ctrlTrans)throws ExcecaoErroCAD
    {
        try
        {
            final Data      data = transAbertura.getData();
            final String    loja = transAbertura.getCodigoLoja();
            final ChaveTransacao chaveTrans = new ChaveTransacao(data, "SP", 1, loja);
            
            if (ctrlTrans) {
				banco.beginTransaction(7);
			}
            
            if (repTrans.consulta(chaveTrans) == false)
            {
              final TransLogFechamento  trans = new TransLogFechamento(data, loja);
              
              trans.setStatusFechamento("Aberto");
              
              repTrans.inclui(trans);
            }
            
            if (ctrlTrans) {
				banco.commitTransaction();
			}
        }
        catch (ExcecaoObjetoJaExistente ex)
        {
          if (ctrlTrans) {
			banco.rollbackTransaction();
		}
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          
          if (ctrlTrans) {
			banco.rollbackTransaction();
		}
          
          throw new ExcecaoErroCAD
          (
            new ExcecaoLocal("Excecao ocorrida na inclusao da transacao de log de fechamento", ex)
          );
        }
    }
    
	
	/**
	 * ctrlTrans is passed through to both the closing-log write and the component manager.
	 */
	public void insereTransacao(Transacao transacao, boolean ctrlTrans) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD {
		wrappedInsereTransacao(transacao,ctrlTrans);
	}
	
    /**
     * Same sequence as the single-argument version, with ctrlTrans deciding who owns the database
     * transaction at each step.
     */
    private void wrappedInsereTransacao(Transacao transacao, boolean ctrlTrans) throws ExcecaoObjetoJaExistente, ExcecaoErroCAD{
        if (isInicialized){
            try {
                String codLoja = transacao.getCodigoLoja();
                SpGerenciadorTransacaoPorComponente spGerComp = this.getEstruturaProcessamentoPorLoja(codLoja);
                
                if (transacao instanceof TransAberturaCaixa){
                    this.atualizaLogFechamentos((TransAberturaCaixa)transacao,ctrlTrans);
                }

                spGerComp.insereTransacao(transacao,ctrlTrans);
            }
            catch (ExcecaoCADFatal e){
                throw new ExcecaoErroCAD(e);
            }
        }
        else{
            throw new ExcecaoErroCAD(new ExcecaoLocal("Bancos e cadastros nao foram corretamente inicializados"));
        }
    }
}
