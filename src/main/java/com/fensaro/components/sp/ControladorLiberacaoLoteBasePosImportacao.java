/*
 * Releases commercial lots and store base loads after an import, logging progress to a
 * caller-chosen trace file and writing counts to a separate Ctrl-M report log. The entry method
 * reads each store's generate-lot flag and splits the stores into a lot list and a base list. It
 * then starts the lot release and polls until it ends, and then builds and releases the base
 * loads. All state is static and shared. The entry method is synchronized because it overwrites
 * the log path fields that every later log call reads.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sp.processamentoAutomatico.GerenciadorProcessamentoAutomatico;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.processos.ExcecaoErroExecucao;
import com.fensaro.info.processos.ExcecaoExecucaoComSucesso;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.LogTrace;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class ControladorLiberacaoLoteBasePosImportacao
	{
  
  private final static String DIR_LOGGER_CTRL_M = "DIR_LOGGER_CTRL_M";
  private final static String NOME_LOGGER_CTRL_M = "NOME_LOGGER_CTRL_M";

	/**
	 * These are set at the start of each liberaLotesBases call. Until then, log passes nulls to
	 * LogTrace.
	 */
	private static String constDirLog;
	private static String constArqLog;
  
  //Para evitar varios testes
	
	private static String dirLogCtrlM = "";
	private static String arqLogCtrlM = "";
	
	/**
	 * Returns the lot release message. It stays empty if neither flag is set in a way that
	 * produces one, or if the lot step throws. Base release errors are only logged. They never
	 * reach the returned text.
	 */
	public static synchronized String liberaLotesBases(int numeroCadastro,boolean liberarLotes,boolean liberarBases,String dirLog,String arqLog) {
  	
  	String resultado = "";
  	constDirLog = dirLog;
  	constArqLog = arqLog;
  	
		//<chave parametro de entrada="boolean" name="liberarLotes" descricao="Se sim, força a liberação dos lotes."/>
		//<chave parametro de entrada="boolean" name="liberarBases" descricao="Se sim, força a liberação da base."/>
		
		log("ControladorLiberacaoLoteBasePosImportacao::executeProcess - liberarBases="+liberarBases);

		// A nonzero number is later passed to liberarLotes, which then uses the overload that
		// takes a cadastro.
		if(numeroCadastro != 0) {
			log("ControladorLiberacaoLoteBasePosImportacao::executeProcess - o cadastro "+numeroCadastro+" foi especificado");
		}

		if(!liberarLotes && !liberarBases) {
			resultado = "Não há lote comercial ou base para liberação.";
			logRelatorioCtrlM("Quantidade de lotes a gerar 0 lotes");
			logRelatorioCtrlM("Quantidade de bases a gerar 0 bases");
			
		} else {
			// These stay null unless liberarBases is true and the flag lookup succeeds. A null
			// lojasLote makes liberarLotes release lots for all stores.
			ChaveString[] lojasLote = null;
			String[] lojasBase = null;
			if(liberarBases) {
				Hashtable indGeraLote = null;
				try {
					indGeraLote = FabricaDALEP.getCadastroLojas().buscaIndGeraLoteLojas();
					Enumeration loja = indGeraLote.keys();
					while(loja.hasMoreElements()) {
						String codLoja = (String) loja.nextElement();
						String valor = (String) indGeraLote.get(codLoja);
						log("ControladorLiberacaoLoteBasePosImportacao::buscaLojasLotesImportacao - indGeraLote loja "+codLoja+" = '"+valor+"'");
					}					
					lojasLote = obterLojasLoteImportacao(indGeraLote);
					lojasBase = obterLojasBaseImportacao(indGeraLote);
				} catch(Exception e) {
					log("ControladorLiberacaoLoteBasePosImportacao::buscaLojasLotesImportacao - erro obtendo conjunto indGeraLote!");
					log(e);
				}				
			}
			 
			// The lot step runs whenever either flag is set, including when liberarLotes is false
			// but liberarBases is true.
			try {
			resultado = liberarLotes(lojasLote,numeroCadastro);
			}catch(Exception e) {
				log("ControladorLiberacaoLoteBasePosImportacao::executeProcess - erro liberando lotes");
				log(e);
			}
			 
			if(liberarBases) {
				try {
					liberarBases(lojasBase);	
				}catch(Exception e) {
					log("ControladorLiberacaoLoteBasePosImportacao::executeProcess - erro liberando bases");
					log(e);
				}
			}
			
			if(lojasLote != null) {
				logRelatorioCtrlM("Quantidade de lotes a gerar "+lojasLote.length+" lotes");
			}

			if(lojasBase != null) {
				int qtd = lojasBase.length;
				// Counts above one are reported minus one. For example, 5 stores are logged as 4
				// bases, while 1 stays 1.
				if(lojasBase.length > 1) {
					qtd = lojasBase.length-1;
				}
				logRelatorioCtrlM("Quantidade de bases a gerar "+qtd+" bases");
			}
	  }
	  
	  log("ControladorLiberacaoLoteBasePosImportacao::executeProcess - FIM");

	  return resultado;

  	}
  
	/**
	 * A null list means all stores, and an empty list closes lots without sending them to any
	 * store. Blocks until the release finishes.
	 */
	private static String liberarLotes(ChaveString[] lojasLote, int cadastro) throws ExcecaoMapeamentoBancos {
		
		String resultado = "";
		if(lojasLote == null) {
			log("ControladorLiberacaoLoteBasePosImportacao::liberarLotes() -> liberando lotes para todas as lojas");
		} else if(lojasLote.length == 0) {
			log("ControladorLiberacaoLoteBasePosImportacao::liberarLotes() -> fechando lotes sem enviar para as lojas");
		} else {
			log("ControladorLiberacaoLoteBasePosImportacao::liberarLotes() -> liberando lotes para as lojas:");
			for(int i = 0; i < lojasLote.length; i++) {
				log(lojasLote[i].toString());
			}
		}
		GerenciadorProcessamentoAutomatico gProcAutom = GerenciadorProcessamentoAutomatico.getInstancia();
		
		boolean haEntradasParaLote = true;
	   try {
       if(cadastro == 0) { 
       	gProcAutom.getSpSuporteComponentes().liberaLote(true, gProcAutom.getSessao(), 
       		new String[] {IntConstantesLote.getCodigoToNomeBancoLogico(0)},true,lojasLote);
			} else {           
				gProcAutom.getSpSuporteComponentes().liberaLote(true, gProcAutom.getSessao(), 
					new String[] {IntConstantesLote.getCodigoToNomeBancoLogico(0)},true,cadastro,lojasLote);
			}
	   } catch(ExcecaoNaoLocal e) {
			// Only the LT01 code means there is nothing to release, and it skips polling. Any
			// other ExcecaoNaoLocal still falls through to the polling loop.
			if(e.getCodigo() != null && e.getCodigo().equalsIgnoreCase("LT01")) {
			  resultado = "Não há lote comercial a ser liberado.";
			  haEntradasParaLote = false;
			}
	   }
	   	
	   // Consulta a execucao da liberacao a cada 10 segundos ate receber o resultado
	   while(haEntradasParaLote) {
			try {
			  gProcAutom.getSpSuporteComponentes().getIdExecucaoLiberacaoLote();
			} catch(ExcecaoExecucaoComSucesso e) {
			  resultado = "Lote liberado com sucesso.";
			  break;
			} catch(ExcecaoErroExecucao e) {
			  resultado = "Erro na liberação do lote: "+e;
			  break;
			} catch(ExcecaoNaoLocal e) {
			  resultado = "Erro na liberação do lote: "+e;
			  break;
			}
			try{Thread.sleep(10000);}catch(Exception e1){}
		}
		return resultado;
	}	
	
	private static void liberarBases(String[] lojasBase) throws Exception {
		// An empty list ends here without calling SpCargaBase.
		if(lojasBase.length == 0) {
			log("ControladorLiberacaoLoteBasePosImportacao::liberarBases() -> nenhuma loja recebera' carga de base");
			return;
		}
		log("ControladorLiberacaoLoteBasePosImportacao::liberarBases() -> gerando e liberando carga de base para as lojas:");
		for(int i = 0; i < lojasBase.length; i++) {
			log(lojasBase[i].toString());
		}
		SpCargaBase spcb = SpCargaBase.getInstance();
		spcb.liberaBase(lojasBase,false,true);
	 }	

	/**
	 * Keeps stores whose flag is "S" in any letter case. If anything throws before the result
	 * array is allocated, the initial empty array is returned.
	 */
	private static ChaveString[] obterLojasLoteImportacao(Hashtable indGeraLote) {
		ChaveString[] retorno = new ChaveString[0];
		try {
			Vector v = new Vector();
			Enumeration e = indGeraLote.keys();
			while(e.hasMoreElements()) {
				String loja = (String) e.nextElement();
				String gerarLote = (String) indGeraLote.get(loja);
				if(gerarLote.equalsIgnoreCase("S")) {
					v.add(loja);
				}
			}
			retorno = new ChaveString[v.size()];
			for(int i = 0; i < v.size(); i++) {
				retorno[i] = new ChaveString((String) v.get(i));
			}
		}catch(Throwable t) {
			log("ControladorLiberacaoLoteBasePosImportacao::obterLojasLoteImportacao() -> Erro!");
			log(t);
		}
		return retorno;
	}
	
	/**
	 * Returns every store except those flagged for lots. For example, with stores "001", "002" and
	 * "003" and lot store "2", it returns "001" and "003", in Hashtable order.
	 */
	private static String[] obterLojasBaseImportacao(Hashtable indGeraLote) {
		String[] retorno;
		GerenciadorProcessamentoAutomatico gProcAutom = GerenciadorProcessamentoAutomatico.getInstancia();
		Hashtable tabTemp = new Hashtable();
		ChaveString[] tl = gProcAutom.getSpSuporteComponentes().buscaTodasLojasArray();
		String[] todasLojas = new String[tl.length];
		for(int i = 0; i < tl.length; i++) {
			todasLojas[i] = tl[i].toString().trim();
			try {
				// The key is the code parsed as an integer, so "007" and "7" match. Codes that are
				// not numeric are left out of this table.
				tabTemp.put(Integer.parseInt(todasLojas[i].toString())+"",todasLojas[i]);
			}catch(Throwable t) {}
		}
		ChaveString[] lojasLote = obterLojasLoteImportacao(indGeraLote);
		// With no lot stores, the full trimmed list is returned, including codes that failed to
		// parse.
		if(lojasLote == null || lojasLote.length == 0) {
			retorno = todasLojas;
			return retorno;
		}
		for(int i = 0; i < lojasLote.length; i++) {
			try {
				tabTemp.remove(Integer.parseInt(lojasLote[i].toString())+"");
			}catch(Throwable t) {}
		}
		retorno = new String[tabTemp.size()];
		Iterator it = tabTemp.values().iterator();
		for(int i = 0; it.hasNext() && i < retorno.length; i++) {
			retorno[i] = (String) it.next();
		}
		return retorno;
	}

	private static void log(String mensagem) {
  	CSIDebug.println(mensagem);
		LogTrace.logTrace(constDirLog, constArqLog,mensagem);
  }

	private static void logRelatorioCtrlM(String mensagem) {
		// Missing parameters fall back to the defaults below, which are then cached like the
		// looked-up values.
		if(dirLogCtrlM.equals("") || arqLogCtrlM.equals("")) {
			try {
				dirLogCtrlM = ParametrosGerais.getDescricao(DIR_LOGGER_CTRL_M);
				arqLogCtrlM = ParametrosGerais.getDescricao(NOME_LOGGER_CTRL_M);
			} catch(ExcecaoObjetoInexistente e) {
				dirLogCtrlM = "ctrl_m";
				arqLogCtrlM = "ctrl_m.log";
			}
		}
		
		LogTrace.logTraceContrlM(dirLogCtrlM, arqLogCtrlM,mensagem);
	}

	private static void log(Throwable excecao) {
  	CSIDebug.println(excecao);
		LogTrace.logTrace(constDirLog, constArqLog,"",excecao);
  }	

	}
