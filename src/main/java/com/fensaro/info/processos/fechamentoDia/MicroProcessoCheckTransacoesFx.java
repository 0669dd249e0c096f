package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.constantes.ConstantesGenericaJScript;
import com.fensaro.info.consultas.CadastroResumo;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.ConjuntoTotalFx;
import com.fensaro.info.consultas.ConjuntoTotalSangriaRessuprimento;
import com.fensaro.info.consultas.ConjuntoTotalVenda;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.consultas.TotalEntradaOperador;
import com.fensaro.info.consultas.TotalFx;
import com.fensaro.info.consultas.TotalFz;
import com.fensaro.info.consultas.TotalSangriaRessuprimento;
import com.fensaro.info.consultas.TotalVenda;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TransEntradaOperador;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
import com.fensaro.info.transacoes.operacional.TransacaoSangriaRessuprimento;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.fensaro.util.StringUtil;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Micro process of the day closing that checks the totals of each X closing (hour, customers,
 * change fund, bleeds). It first checks against the consistency summaries and flags divergent
 * closing numbers. Only then does it recheck the flagged ones against the stored transactions,
 * queue the ones that agree for reprocessing, and run the summary pass again. That second pass
 * turns whatever is still divergent into closing restrictions.
 */
public class MicroProcessoCheckTransacoesFx extends MicroProcesso {

    /** Loja. */
    private String loja;
    /** data */
    private Data data;
	/** ConjuntoRestricoesFechamento **/
	private ConjuntoRestricoesFechamento conjRestricoesFechamento;
	/** Lista de ResumoConsistencia para verificar o fechamento */
	private List conjResConsistencia;
	/** Conjunto de Transações de Fechamento X para checar */
	private Collection conjTransFx;
	/** Conjunto de Transações de Fechamento Z ocorridos */
	private Collection conjTransFz;
	/** Conjunto de Transações de Venda ocorridas */
	private Collection conjTransVenda;
	/** Conjunto de Entradas de Operadores */
	private Collection conjTransEntOp;
	/** Conjunto de Transações de Sangria/Ressuprimento */
	private Collection conjTransSangriaRessuprimento;
	/** Conjunto de IDs de componentes, cujos Fx utilizado nas transações de fechamento X tem problema na hora do fechamento */
	private ConjuntoString fxHora;
	/** Conjunto de IDs de componentes, cujos Fx que contabilizou uma quantidade de transações de venda diferentes das registradas nas transações de fechamento X */
	private ConjuntoString fxTotalClientes;
	/** Conjunto de IDs de componentes, cujos Fx utilizado nas transações de fechamento X tem totais de fundo de troco diferentes dos calculados */
	private ConjuntoString fxFundotroco;
	/** Conjunto de IDs de componentes, cujos Fx utilizado nas transações de fechamento X tem totais de sangrias diferentes dos calculados */
	private ConjuntoString fxSangrias;
	/** Conjunto de IDs de componentes, cujos Fx utilizado nas transações de fechamento X tem totais de recebimentos diferentes dos calculados */
	private ConjuntoString fxRecebimentos;
	/** hashMap de transacoes necessárias para reprocessar */
	private CSIHashMap transAProcessar;

	/**
	 * Construtor de MicroProcessoCheckTransacoesFx.
	 * 
	 * @param newCodigo
	 * @exception ExcecaoNaoLocal
	 */
	public MicroProcessoCheckTransacoesFx(String newCodigo) throws ExcecaoNaoLocal {
		// Every set and map is created here so the checks can add to them without null tests. Any
		// other constructor must do the same.
		super(newCodigo);
		conjRestricoesFechamento = new ConjuntoRestricoesFechamento();
		fxHora = new ConjuntoString();
		fxTotalClientes = new ConjuntoString();
		fxFundotroco = new ConjuntoString();
		fxSangrias = new ConjuntoString();
		fxRecebimentos = new ConjuntoString();
		// Keyed by getChave, so a transaction found by several checks is queued only once and
		// later puts simply replace it.
		transAProcessar = new CSIHashMap();
	}

    /**
     * Verifica o valor do total do fundo de troco informado na transação de fechamento X. 
     * Segue o critério de validaçao das informações das transações que compõem um fechamento X:
     * 		Valor do fundo de troco = Total Fundo de Troco informado na transação 
     * 								  de entrada de operador + Quantidade total ressuprida 
     * 								  referente ao período ocorrido.
     * Se o valor conferir, as transações envolvidas são marcadas para reprocessamento.
     * @param parametros
     * @param transFx
     */
    private void bdCheckFundoTrocoFx(
    	ParametrosExecucao parametros,
    	TransSaidaOperador transFx)
        throws ExcecaoErroCAD, ExcecaoNaoLocal {

    	// Loads the persistent fields from the store before they are read. Every method that reads
    	// fields starts with this guard.
    	if (ODIObjectState < 0)
    		ObjectStore.fetch(this);
    	
        // Recupera a Transação de Entrada de Operador referente à transação de fechamento X
        TransEntradaOperador transEntradaOp = null;
        try {
        	ConcentradorCadastrosP2K conc = parametros.getConcentrador();

        	// Throws ExcecaoObjetoInexistente when no entry transaction matches. That is caught
        	// below, so the change fund check is then skipped without error.
        	transEntradaOp = ProcessoFechamentoDia.buscaTransEntradaOperador(conjTransEntOp,transFx);        
	        
	        /* Recupera o fundo de troco atribuído ao operador */
	        CSIBigDecimal fundoTrocoEntradaOp = transEntradaOp.getFundoTroco();
	        
	        /* Recupera todas as transações de ressuprimento ocorridas entre
	        	a transação de Entrada de Operador e a transação de Fechamento X */
	        ArrayList transacoesSangriaRessup = new ArrayList();
	        CSIBigDecimal totalRessuprido = CSIBigDecimal.getZero();
	        
	        try {
	        	// Only resupplies between the entry hour and the X closing hour count, so the
	        	// window is bounded by the same operator session.
	        	transacoesSangriaRessup = ProcessoFechamentoDia.buscaTransSangriaRessuprimento(conjTransSangriaRessuprimento,transEntradaOp.getData().getHora(), transFx.getData().getHora(),"RESSUPRIMENTO");
				//	Soma o valor das transações de ressuprimento encontradas
				totalRessuprido = ProcessoFechamentoDia.calculaTotalSangriaRessuprimento(transacoesSangriaRessup,"RESSUPRIMENTO");
			}catch (ExcecaoStringInvalido e) {
				e.printStackTrace();
				// A bad type string here is a programming error, reported as FEC26 rather than
				// treated as a data problem.
				throw new ExcecaoNaoLocal(e,"FEC26","","Erro na chamada de métodos.");
			}
	        
	        /* Calcula o valor do fundo de troco informado no operador, somado ao valor ressuprido */
	        CSIBigDecimal valorFundoTroco = fundoTrocoEntradaOp.add(totalRessuprido);
	    
	    	// Equal means the stored transactions agree with the X closing. The closing, its entry
	    	// and every resupply in the window are then queued, so reprocessing rebuilds the
	    	// summary from them.
	    	if (valorFundoTroco.equals(transFx.getTotalOperador().getFundoTroco())){
				//	adiciona as transações que devem reprocessar					
				transAProcessar.put(transFx.getChave(), transFx);
				transAProcessar.put(transEntradaOp.getChave(), transEntradaOp);
					
				//	recupera as transações de sangria/ ressuprimento que precisa reprocessar
				TransacaoSangriaRessuprimento trans = null;
				for (int i=0; i<transacoesSangriaRessup.size(); i++){
					trans = (TransacaoSangriaRessuprimento)transacoesSangriaRessup.get(i);
					transAProcessar.put(trans.getChave(),trans);
				}
	    	}          
	    	
	    	CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckFundoTrocoFx -> Fim");
        } catch (ExcecaoObjetoInexistente e) {
            e.printStackTrace();
            return;        
        }
    }
    
    /**
     * Verifica a hora do fechamento de operador de loja, informada nas transações de fechamento X. 
     * @param transFx
     */
    private void bdCheckHoraTransFx(TransSaidaOperador transFx) throws ExcecaoNaoLocal {

    	if (ODIObjectState < 0)
    		ObjectStore.fetch(this);

    	CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckHoraTransFx -> Início");
        /* Recuperando a transação de Fechamento Z referente ao componente associado ao 
         * fechamento X a ser verificado. */
        Iterator conjFz = conjTransFz.iterator();
		
        TransFechamentoZ transFz = null;
        try{        	
            // Finds the Z closing of the same PDV. Without one, the X closing cannot be judged, so
            // the whole process fails with FEC26.
            transFz = ProcessoFechamentoDia.buscaTransFZ(conjFz,transFx.getNumeroPDV());
            
            /* Recupera a hora informada em cada transação de fechamento X */
    		if (transFx.getData().getHora().depois(transFz.getData().getHora())){
    			transAProcessar.put(transFx.getChave(),transFx);
    			transAProcessar.put(transFz.getChave(),transFz);
    		}
    		CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckHoraTransFx -> Fim");
        } catch (ExcecaoObjetoInexistente obj) {
        	obj.printStackTrace();
        	throw new ExcecaoNaoLocal(obj,"FEC26","","Não foi possível encontrar a transação de fechamento Z referente ao componente: "+transFx.getNumeroPDV());
        }
    }

    /**
     * Verifica o valor do total de clientes informados na transição de fechamento X.
     * O total de clientes informados no fechamento do operador de loja deve ser igual a
     * quantidade de transações de venda realizadas na loja, referente ao período de 
     * atuação do operador de loja.
     *
     * @param transSaidaOperador
     */
    private void bdCheckTotalClientesFx(TransSaidaOperador transSaidaOperador) throws ExcecaoNaoLocal {
    
    	if (ODIObjectState < 0)
    		ObjectStore.fetch(this);
    	
    	CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckTotalClientesFx -> Início");
    	CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckTotalClientesFx -> conjTransVenda :"+conjTransVenda);

    	// Null when neither the process parameters nor the database returned sales, and the count
    	// is then skipped entirely.
    	if(conjTransVenda!=null){

    		Iterator conjTV = conjTransVenda.iterator();
    		
    		CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckTotalClientesFx -> 1");
    		
    		ArrayList tvAProcessar = new ArrayList(); 
    		
    		TransEntradaOperador transEntradaOp = null;
    		
    		/* Recupera a Transação de Entrada de Operador referente à 
      		transação de fechamento X que está sendo verificada */
    		
    		try{
    			// No matching entry transaction means there is no session start to count from, so
    			// the check is abandoned.
    			transEntradaOp	= ProcessoFechamentoDia.buscaTransEntradaOperador(conjTransEntOp,transSaidaOperador);
    		} catch (ExcecaoObjetoInexistente obj){
    			return;
    		}			
    		
    		/* Calcula a quantidade de transações de venda contidas no período de operação
    		 * do operador. */
    		CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckTotalClientesFx -> Calcula a quantidade de transações de Venda referentes ao período do operador de Fx");
    		
    		int quantTV = 0;
    		// Bounds are strict: a sale stamped exactly at the entry or exit hour is not counted.
    		// With entry 08:00 and exit 12:00, a sale at 12:00 is left out.
    		while (conjTV.hasNext()){
    			TransacaoVenda tv = (TransacaoVenda)conjTV.next();
    			// Sales are matched by operator key, so sales of other operators at the same PDV
    			// and hour are not counted.
    			if ((tv.getChaveOperador().toString().equals((transSaidaOperador).getChaveOperador().toString())) &&
    				(tv.getData().getHora().depois(transEntradaOp.getData().getHora())) &&
    				(tv.getData().getHora().antes(transSaidaOperador.getData().getHora())))
    					quantTV++;
    		}
    		
    		CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckTotalClientesFx -> Quantidade: "+quantTV);
    		CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckTotalClientesFx -> Quantidadede em FX: "+transSaidaOperador.getTotalClientes());
    		
    		// Only an exact match queues the X closing; a different count leaves it for the
    		// restriction pass.
    		if (transSaidaOperador.getTotalClientes() == quantTV){
    			CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckTotalClientesFx -> Acrescenta as transações que devem ser reprocessadas");
    			transAProcessar.put(transSaidaOperador.getChave(),transSaidaOperador);	
    			
    			TransacaoVenda tv = null;
    			for (int i=0; i<tvAProcessar.size();i++){
    				tv = (TransacaoVenda)tvAProcessar.get(i);
    				transAProcessar.put(tv.getChave(),tv);
    			}
    		}
    	}    	
		CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckTotalClientesFx -> Fim");
    }

    /**
     * Verifica o total de sangria informado na transição de fechamento X.De acordo com 
     * o critério de validação de todas as informações que compõem uma transação de fechamento X:
     * 		Quantidade sangrada pelo operador informada na transação de Fechamento X = Valor total das sangrias
     * 		ocorridas durante a abertura do operador.  
     * 
     * @param conc
     * @param transFx
     */
    private void bdCheckTotalSangriaFx(
    	ConcentradorCadastrosP2K conc,
    	TransSaidaOperador transFx) throws ExcecaoNaoLocal{
    
    	if (ODIObjectState < 0)
    		ObjectStore.fetch(this);
    	
        //recupera o valor total de todas as sangrias informadas na transação de fechamento X 
        CSIBigDecimal valorTotalSangradoFx = CSIBigDecimal.getZero();
		// Total bled as declared inside the X closing itself.
		valorTotalSangradoFx = transFx.calculaValorTotalSangrado();
        
        // Recupera a Transação de Entrada de Operador referente à transação de fechamento X
        TransEntradaOperador transEntradaOp = null;
		// Without the entry transaction there is no start of the window, so the bleed check is
		// skipped.
		try {
	        transEntradaOp = ProcessoFechamentoDia.buscaTransEntradaOperador(conjTransEntOp,transFx);        
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			return;
		}

        ArrayList conjTransSangriaRessup = null; 
        CSIBigDecimal totalSangriaBD = CSIBigDecimal.getZero();              

		try {
	    	// Recupera as transações de sangria ocorridas entre as transações de Entrada de Operador e Fechamento X
	    	conjTransSangriaRessup = ProcessoFechamentoDia.buscaTransSangriaRessuprimento(conjTransSangriaRessuprimento,transEntradaOp.getData().getHora(), transFx.getData().getHora(),"SANGRIA");        
	        totalSangriaBD = ProcessoFechamentoDia.calculaTotalSangriaRessuprimento(conjTransSangriaRessup,"SANGRIA");        
		} catch (ExcecaoStringInvalido e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"FEC26","","Erro na chamada de métodos.");
		}
        
        // Equal totals mean the data is consistent, so the closing, its entry and the bleeds found
        // are queued for reprocessing.
        if (valorTotalSangradoFx.equals(totalSangriaBD)){
			//	adiciona a transação de fechamento X no hashMap
			transAProcessar.put(transFx.getChave(), transFx);
			transAProcessar.put(transEntradaOp.getChave(), transEntradaOp);
			
			//	recupera as transações de sangria que precisa reprocessar
			TransacaoSangriaRessuprimento transSangria = null;
			for (int i=0; i<conjTransSangriaRessup.size(); i++){
				transSangria = (TransacaoSangriaRessuprimento)conjTransSangriaRessup.get(i);	
				transAProcessar.put(transSangria.getChave(),transSangria);
			}
        }
		CSIDebug.println("MicroProcessoCheckTransacoesFx -> bdCheckTotalSangriaFx -> Fim");
    }
    
    /**
     * Verifica, a partir das transações do BD, os fechamentos X cujos números foram marcados 
     * como inconsistentes na verificação pelo Resumo Consistência. As transações que se mostrarem 
     * consistentes no BD são marcadas para reprocessamento.
     * 
     * @param parametrosExecucao
     */
	private void checkTransacoesBD(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal {

		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesBD -> Início");

		// Inicializa as variáveis de MicroProcesso que vão armazenar as
		// transações que serão
		// utilizadas nos métodos que vão utilizar estas variáveis
		try {
			CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesBD -> Inicializa as variáveis do Micro Processo que armazenam as transações que serão utilizadas pelos métodos que vema seguir");
			// When no operator entry transactions exist at all, the database checks are not run.
			// Nothing is queued and the caller continues with an empty map.
			inicializaVariaveisBD(parametrosExecucao);
		} catch (ExcecaoObjetoInexistente obj) {
			CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesBD -> Não existe transação de entrada de operador!");
			return;
		}

		// Recupera a coleção de transações de fechamento X da loja a verificar
		CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesBD -> Para cada transação de fechamento X...");
		// Every X closing of the day is visited, and each check runs only when the summary pass
		// flagged it.
		Iterator conjFx = conjTransFx.iterator();

		TransSaidaOperador transFx;

		while (conjFx.hasNext()) {
			transFx = (TransSaidaOperador) conjFx.next();			
			// Verifica a hora informada no total de fechamento X externa e
			// interna
			if (fxHora.consulta(transFx.getNumeroPDV())) {
				CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesBD -> Verifica a hora");
				bdCheckHoraTransFx(transFx);
			}

			// Verifica o total de clientes informado no total de fechamento X
			// externo e interno
			if (fxTotalClientes.consulta(transFx.getNumeroPDV())) {
				CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesBD -> Verifica o total de clientes");
				bdCheckTotalClientesFx(transFx);
			}

			// Verifica o fundo de troco informado no total de fechamento X
			// externo e interno
			if (fxFundotroco.consulta(transFx.getNumeroPDV())) {
				CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesBD -> Verifica o fundo de troco");
				bdCheckFundoTrocoFx(parametrosExecucao,transFx);
			}

			// Verifica o total de sangrias informado no total de fechamento X
			// externo e interno

			if (fxSangrias.consulta(transFx.getNumeroPDV())) {
			
				CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesBD -> Verifica o total de sangrias");
				// The connection to the store is taken from the execution parameters on each call.
				bdCheckTotalSangriaFx(parametrosExecucao.getConcentrador(),transFx);
			}
		}
		// This check only fills transAProcessar; the caller decides whether to reprocess.
		CSIDebug.println("MicroProcessoCheckTransacoes :: processa -> FIM da Execução"+parametrosExecucao.getIdExecucao());
	}

    /**
     * Verifica o conjunto de Resumos Consistência referentes à loja e data e confere os totais de 
     * fechamento X de cada componente. No decorrer da verificação, os métodos montam uma lista com 
     * os números dos fechamentos X cujos valores informados divergem dos verificados, ou, se o BD 
     * já foi verificado, incluem as restrições de fechamento.
     * @param parametrosExecucao
     * @param jaVerificouBD
     */
    private void checkTransacoesResConsistencia(ParametrosExecucao parametrosExecucao, boolean jaVerificouBD) throws ExcecaoNaoLocal{
    
    	// The same method serves both passes. With jaVerificouBD false, divergences are collected
    	// in the fx sets; with true, they become closing restrictions.
    	if (ODIObjectState < 0)
    		ObjectStore.fetch(this);
    	
    	CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Início");

    	//	Inicializa a lista de resumos para consistencia a partir das vendas
    	inicializaResConsistencia(parametrosExecucao);
    	
    	CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Para cada Resumo referente a uma loja, data e componente");
    	ConjuntoString compIntervencaoTecnica = new ConjuntoString();
    	try {
			// No component in technical intervention is treated as an empty set, not as an error.
			compIntervencaoTecnica = ProcessoFechamentoDia.buscaComponentesPorSituacao(parametrosExecucao.getConcentrador(),loja,data, "INTERVENCAO_TECNICA");
		} catch (ExcecaoObjetoInexistente e2) {
			compIntervencaoTecnica = new ConjuntoString();
		}
		ResumoConsistencia resConsistencia;
    	for (int i=0; i<conjResConsistencia.size(); i++){

    		CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Pega Resumo");
    		resConsistencia = (ResumoConsistencia)conjResConsistencia.get(i);    		
    		
    		CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Pega Resumo");

   			/**
   			 * Verificação do componente envolvido no resumo, que não deve estar em situação "Intervenção Técnica"
   			 */    			   			
   			boolean sitCompIsIntervencaoTecnica = false;
		   	if (compIntervencaoTecnica.consulta(resConsistencia.getComponente()))
		   		sitCompIsIntervencaoTecnica = true;
		   	
		   	/**
		   	 * Verificação do tipo do componente envolvido no resumo 
		   	 */
			String tipoComponente = "";
			// When the component type is not found, the type stays empty and the component is
			// skipped as if it were in intervention.
			try {
				tipoComponente = ProcessoFechamentoDia.buscaTipoComponenteResumo(parametrosExecucao.getConcentrador(),loja,resConsistencia.getComponente());
			} catch (ExcecaoObjetoInexistente e1) {
			}

			//	Verifica se o componente não está em Intervenção Técnica e se é do tipo 01 ou 06
			if (!sitCompIsIntervencaoTecnica && (tipoComponente.equals("01") || tipoComponente.equals("06"))){
    			
					CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> :"+resConsistencia.getChaveString());
					
					/* Recupera todos  os fechamentos X relacionados a este resumo */
					CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Recupera todos  os fechamentos X relacionados a este resumo");
					ConjuntoTotalFx conjTotalFx = resConsistencia.getTotalFx();
					
			    	/*	Sem fechamento X para o resumo: lança a exceção FEC38 */
			    	if (conjTotalFx == null && (conjTotalFx.tamanho() <= 0)){
						CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Erro: Não existe Transação de Fechamento X!");
						
			    		String link = "";
			    		try {
			    			link = ConstantesGenericaJScript.getDescricao("ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
			    		}catch (ExcecaoObjetoInexistente obj){
			    		}
			    		// Builds the date as day/month/year with two digit day and month. Day 5,
			    		// month 3 gives "05/03/" followed by the year.
			    		String dataFec = StringUtil.completeStringZERO(data.getDia()+"",2)+"/"+StringUtil.completeStringZERO(data.getMes()+"",2)+"/"+data.getAno();
			    		String[] params = {dataFec.toString(),loja};
			    		throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC38"),"FEC38",criarAcao(link,params),"");
			    	}
			    	
			    	Enumeration totaisFx = conjTotalFx.elementos();
			    	TotalFx totalFx;
			    	while (totaisFx.hasMoreElements()) {
			    		CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Para cada fechamento X de um componente realizado");
			    		totalFx = (TotalFx)totaisFx.nextElement();
			    		if (totalFx != null){
			    			/* Verifica as informações do objeto "totalFx" */ 
			    			CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Verifica a hora dos fx...");
			    			// The hour check needs no entry transaction, so it runs before the
			    			// step that may throw.
			    			resCheckHoraTransFx(totalFx, resConsistencia.getTotalFz(),jaVerificouBD);
			    			try {
				    			CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Verifica o fundo de troco dos fx...");
				    			// Returns the entry hour, which is the lower bound of the bleed
				    			// and customer windows. If it throws, those two checks are
				    			// skipped.
				    			Hora horaEntOp = resCheckFundoTrocoFx(resConsistencia,totalFx,jaVerificouBD);
				    			CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Verifica o o total de Sangria dos fx...");	
				    			resCheckTotalSangriaFx(totalFx, resConsistencia.getTotalSangriaRessuprimento(), horaEntOp,jaVerificouBD);
				    			CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Verifica o total de clientes dos fx...");
				    			resCheckTotalClientesFx(totalFx, resConsistencia.getTotalVenda(), horaEntOp,jaVerificouBD);
			    			} catch (ExcecaoObjetoInexistente e) {
			    				// caso não encontre a transação de entrada de operador
			    				//	só posso verificar pelo BD
			    				CSIDebug.println("Não foi encontrada a transação de entrada de operador. Neste caso, é feita a verificação a partir do BD");
			    				//	inclui o fechamento Fx para ser verificado pelo BD
			    				fxFundotroco.inclui(Integer.toString(totalFx.getNumero()));
			    				fxTotalClientes.inclui(Integer.toString(totalFx.getNumero()));
			    				fxSangrias.inclui(Integer.toString(totalFx.getNumero()));
			    			}
			    		}
			    	}
			    	
			}else {
				CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> Ignora o componente "+resConsistencia.getComponente()+" por estar em Intervenção Técnica");
			}
    	}
		CSIDebug.println("MicroProcessoCheckTransacoesFx -> checkTransacoesResConsistencia -> FIM");
    }
    
    /**
     * Inicializa o conjunto de Resumo Consistência através da verificação das transações de venda. Nestes resumos
     * recuperados e armazenados em MicroProcesso estão as informações necessárias para verificação dos dados dos
     * totais de fechamento X das transações de fechamento X que foram realizadas. 
     * 
     * @param parametros
     */
    private void inicializaResConsistencia(ParametrosExecucao parametros) throws ExcecaoNaoLocal{
    	// Marks the object as modified before this method assigns fields, so the new values are
    	// written back to the store.
    	if ((ODIObjectState & 2) != 0)
    		ObjectStore.dirty(this);
    	
    	ConcentradorCadastrosP2K conc = parametros.getConcentrador();
    	ParametrosProcesso parametrosProcesso = parametros.getParametrosProcesso();
		
		CSIDebug.println("MicroProcessoCheckTransacoesFx -> inicializaResConsistencia -> Início");
		try {
			try {
				CadastroResumo cadResumos = conc.getCadastroResumosPorLoja(loja);
				// abre o semáforo para buscar os resumos
				conc.getCadastroBancoResumoPorLoja(loja).beginTransaction(6);
				// Busca os resumos de consistência de vendas do dia
				conjResConsistencia = cadResumos.buscaConsistenciaVendas(data,loja,1,true);
				// fecha o semáforo de resumo
				conc.getCadastroBancoResumoPorLoja(loja).commitTransaction();
			} catch (ExcecaoObjetoInexistente obj) {
				obj.printStackTrace();
				// fecha o semáforo de resumo
				try {
					conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
				} catch (Exception ex01){
					ex01.printStackTrace();
				}
				throw new ExcecaoNaoLocal(obj,"RES042","","");
			}
			CSIDebug.println("MicroProcessoCheckTransacoesFx -> inicializaResConsistencia -> Fim");
		}catch (ExcecaoErroCAD ex00){
			ex00.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception ex01){
				ex01.printStackTrace();
			}
			throw ex00;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception ex01){
				ex01.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception ex01){
				ex01.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception ex01){
				ex01.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoResumoPorLoja(loja).rollbackTransaction();
			} catch (Exception ex01){
				ex01.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
    }

    /**
     * Inicializa as variáveis de MicroProcesso com as transações de sangria/ressuprimento, 
     * fechamento X, fechamento Z, venda e entrada de operador, buscando primeiro em 
     * Parâmetros Processo e, caso não encontre, no BD.
     * 
     * @param parametrosExecucao
     */
    private void inicializaVariaveisBD(ParametrosExecucao parametrosExecucao)  throws ExcecaoNaoLocal, ExcecaoObjetoInexistente {
   	
    	// Fields are assigned below, so the object is marked modified first.
    	if ((ODIObjectState & 2) != 0)
    		ObjectStore.dirty(this);
    	
        ConcentradorCadastrosP2K conc = null;
        TLog logTrans = null;
    	
    	CSIDebug.println("MicroProcessoCheckTransacoesFx -> inicializaVariaveisBD -> Início");
        ParametrosProcesso paramProcesso = parametrosExecucao.getParametrosProcesso();
		
		try {
			conc = parametrosExecucao.getConcentrador();
	    	logTrans = conc.getCadastroTransacoesPorLoja(loja);
			// abre o semáforo de Transações
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(6);
			
			// Recuperando as transações de sangria / ressuprimento no BD
			try{
				// Each collection is taken from the process parameters when an earlier step stored
				// it there, and only otherwise read from the database by type.
				conjTransSangriaRessuprimento = (List)paramProcesso.buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,"CAMPO_TRANSACOES_SANGRIA_RESSUP");
			}catch (ExcecaoObjetoInexistente e){
				try {
					// Missing bleeds and resupplies leave the field as it was; the checks then see
					// no bleeds.
					conjTransSangriaRessuprimento = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 22);         
				} catch (ExcecaoObjetoInexistente ex2){	
				}
			}
			/* Busca as transações de fechamento X. Primeiramente, o método tenta 
			recuperar do objeto ParametroProcesso através do método buscaElementoParametrosProcesso e caso
			não encontre, tenta recuperar do BD através do CAD. Caso não encontre, então é lançada a
			exceção FEC38 */
			CSIDebug.println("MicroProcessoCheckTransacoesFx -> inicializaVariaveisBD -> Busca as Transações de Fx estão em Parâmetros Processo.");
			try{
				conjTransFx = (List)paramProcesso.buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,"CAMPO_TRANSACOES_FX");
			}catch (ExcecaoObjetoInexistente ex1){
				CSIDebug.println("MicroProcessoCheckTransacoesFx -> inicializaVariaveisBD -> As transações de fechamento X não estão em Parâmetros Processo. Busca do Banco de Dados.");
				try {
					// With no X closings there is nothing to validate, so the lock is released and
					// FEC38 is raised with a link to the closing details.
					conjTransFx = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 25);
				}catch (ExcecaoObjetoInexistente obj){
					CSIDebug.println("MicroProcessoCheckTransacoesFx -> inicializaVariaveisBD -> Inconsistência! Não foi realizado nenhum fechamento X");
					obj.printStackTrace();
					// fecha o semáforo de Transações
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
					}catch (Exception ex02){
						ex02.printStackTrace();
					}
					String link = "";
		    		try {
		    			link = ConstantesGenericaJScript.getDescricao("ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
		    		}catch (ExcecaoObjetoInexistente objEx){
		    		}
		    		String dataFec = StringUtil.completeStringZERO(data.getDia()+"",2)+"/"+StringUtil.completeStringZERO(data.getMes()+"",2)+"/"+data.getAno();
		    		String[] params = {dataFec.toString(),loja};
		    		throw new ExcecaoNaoLocal(obj,"FEC38",criarAcao(link,params),"");
				}
			}
			/* Busca as transações de fechamento Z (necessárias para efetuar algumas validações do dia) */
			try{
				conjTransFz = (List)paramProcesso.buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,"CAMPO_TRANSACOES_FZ");
			}catch (ExcecaoObjetoInexistente e){
				try {
					// Z closings are required by the hour check; without them the process stops
					// with FEC38.
					conjTransFz = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 24);
				} catch (ExcecaoObjetoInexistente e1){
					e1.printStackTrace();
					// fecha o semáforo de Transações
					try {
						conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
					}catch (Exception ex02){
						ex02.printStackTrace();
					}
					String link = "";
		    		try {
		    			link = ConstantesGenericaJScript.getDescricao("ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
		    		}catch (ExcecaoObjetoInexistente objEx){
		    		}
		    		String dataFec = StringUtil.completeStringZERO(data.getDia()+"",2)+"/"+StringUtil.completeStringZERO(data.getMes()+"",2)+"/"+data.getAno();
		    		String[] params = {dataFec.toString(),loja};
		    		throw new ExcecaoNaoLocal(e1,"FEC38",criarAcao(link,params),"");
				}						
			}			
	        /* Busca as transações de venda da loja no dia */
    		CSIDebug.println("MicroProcessoCheckTransacoesFx -> inicializaVariaveisBD -> Busca as Transações de Venda estão em Parâmetros Processo.");
			try{
				conjTransVenda = (List)paramProcesso.buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,"CAMPO_TRANSACOES_VENDAS");
			}catch (ExcecaoObjetoInexistente e){
				CSIDebug.println("MicroProcessoCheckTransacoesFx -> inicializaVariaveisBD -> As transações de Venda não estão em Parâmetros Processo. Busca do Banco de Dados.");
				try {
					// Missing sales are tolerated; the customer check then counts zero or skips.
					conjTransVenda = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 10);
				}catch (ExcecaoObjetoInexistente e1){
		        }
			}
	        /* Busca TODAS as transações de entrada dos operadores da loja no dia. Primeiro, 
	        verifica se esta informação está no objeto "paramProcesso", e caso não encontre, 
	        então a busca é efetuada através da CAD, a partir da data */
			try{
				conjTransEntOp = (List)paramProcesso.buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,"CAMPO_TRANSACOES_ENTRADA_OPERADOR");
			}catch (ExcecaoObjetoInexistente e){
				try {
					// The absence of entry transactions is reported to the caller as
					// ExcecaoObjetoInexistente. The lock is committed first, and the caller treats
					// this case as "nothing to check".
					conjTransEntOp = logTrans.buscaTransacoesPorLojaDataTipo(loja, data, 20);
				} catch (ExcecaoObjetoInexistente ex2){
					conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
					throw e;
				}
			}
			// fecha o semáforo de Transações
			CSIDebug.println("MicroProcessoCheckTransacoesFx -> inicializaVariaveisBD -> Fim");
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento ex00){
			ex00.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			} catch (Exception ex01){
				ex01.printStackTrace();
			}
			throw new ExcecaoErroCAD(ex00);
		}catch (ExcecaoErroCAD ex00){
			ex00.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			} catch (Exception ex01){
				ex01.printStackTrace();
			}
			throw ex00;
		} catch (ExcecaoCADOpcaoInvalida e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			} catch (Exception ex01){
				ex01.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			} catch (Exception ex01){
				ex01.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		} catch (ExcecaoCADFatal e) {
			e.printStackTrace();
			try {
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			} catch (Exception ex01){
				ex01.printStackTrace();
			}
			throw new ExcecaoErroCAD(e);
		}
    }

    public void processa(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal {
    
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
    	
		CSIDebug.println("MicroProcessoCheckTransacoesFx -> processa -> Início");

		CSIDebug.println("MicroProcessoCheckTransacoesFx -> processa -> Inicializa a data e a loja");
		String dataString;
		try {
			// Store code and closing date come from the day closing process parameters. Either one
			// missing fails with PR014.
			loja = (String)parametrosExecucao.getParametrosProcesso().buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,"codLoja").getValor();
			dataString = (String) parametrosExecucao.getParametrosProcesso().buscaElementoParametrosProcesso(ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,"dataFechamento").getValor();
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,"PR014","","Erro na busca dos parâmetros de data e/ou loja (Inexistente).");
		}

	    /* Montando a data a partir dos parâmetros de internacionalização do usuário */
		CSIDebug.println("MicroProcessoCheckTransacoesFx :: processa -> Monta a data a partir dos parâmetros de internacionalização do usuário");

		SessaoComponente sessao = parametrosExecucao.getSessao();
	    Usuario adm = sessao.getUsuario();	            
	    ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao();
	    try {
		   	String padraoData = inter.getPadraoData();
		   	// The date string is parsed with the pattern of the logged user, so it must be written
		   	// in that user's format.
		   	data = Data.recuperaData(dataString,padraoData);
	    } catch (ExcecaoDataInvalida edi) {
		   	edi.printStackTrace();
		   	throw new ExcecaoNaoLocal(edi,"FEC26","","Erro na montagem da data a partir dos" +
				   	"parâmetros de internacionalização do usuário.");
	    }

		try {
		    /* Só verifica se nem todos os componentes da loja estão em Intervenção Técnica */
	    	if (ProcessoFechamentoDia.isAllComponentesIT(parametrosExecucao.getConcentrador(),loja,data)==false){
			    /* Realiza a verificação dos totais das transações de fechamento X ocorridos, 
			       a partir das informações contidas em cada Resumo Consistência */
			    CSIDebug.println("MicroProcessoCheckTransacoesFx -> processa -> Realiza a verificação dos atributos das Transações de Fechamento X, a partir das informações do Resumo Consistência");
			    // First pass: only flags divergent closings, no restrictions yet.
			    checkTransacoesResConsistencia(parametrosExecucao,false);
			    
			    /* Caso seja necessário, realiza a verificação dos atributos das transações
			       de fechamento X a partir das informações armazenadas nas próprias 
			       transações diretamente no BD */
			    CSIDebug.println("MicroProcessoCheckTransacoesFx -> processa -> Caso seja necessário (caso tenha sido detectada alguma inconsistencia), realiza a verificação dos atributos a partir das informações armazenadas nas próprias Transações, no BD.");
			    // The database pass and reprocessing happen only when the first pass flagged
			    // something. With no flags, no restrictions are recorded either.
			    if((fxFundotroco.tamanho()>0)||(fxHora.tamanho() > 0) || (fxSangrias.tamanho()>0) || (fxTotalClientes.tamanho()>0)){
				    CSIDebug.println("MicroProcessoCheckTransacoesFx -> processa -> Verifica a partir do BD");
				    checkTransacoesBD(parametrosExecucao);	    	
					
		            /* Caso seja necessário (caso alguma inconsistência tenha sido resolvida 
		                a partir da verificação das Transações no BD), reprocessa as Transações
		                novamente, recalculando os valores dos resumos */
			        CSIDebug.println("MicroProcessoCheckTransacoesFx -> processa -> Caso seja necessário (caso alguma inconsistência tenha sido resolvida a partir da verificação das Transações no BD), reprocessa as Transações novamente, recalculando os valores dos resumos");
				    /*	se a HashMap não estiver vazio, reprocessa o dia */
			        try {
			        	// Reprocessing runs only when the database pass found at least one
			        	// consistent transaction.
			        	if (!transAProcessar.isEmpty()){
							/*==================================================================*/
			            	/*	Motivo do Reprocessamento de Transações */
					    	String razaoReprocessamento = "";
					    	// Only one reason is recorded. It is the first non-empty set in this
					    	// order: change fund, hour, bleeds, customers.
					    	if(fxFundotroco.tamanho()>0)
					    		razaoReprocessamento = "FUNDO_TROCO_FX_INVALIDO";
					    	else if(fxHora.tamanho()>0)
					    		razaoReprocessamento = "HORA_TRANSACAO_FX_MAIOR_FECHAMENTO_Z";
					    	else if(fxSangrias.tamanho()>0)
					    		razaoReprocessamento = "TOTAL_SANGRIA_INVALIDO";
					    	else if(fxTotalClientes.tamanho()>0)
					    		razaoReprocessamento = "TOTAL_CLIENTES_FX_DIFERENTE_TRANSACAO_VENDA";
							/*==================================================================*/ 
							CSIDebug.println("MicroProcessoCheckTransacoesFx -> processa -> Reprocessa as Transações");
					    	// Reprocesses the whole single day of this store, not only the queued
					    	// transactions.
					    	ProcessoFechamentoDia.reProcessarTransacoes(parametrosExecucao.getConcentrador(),loja,loja,new Periodo(data,data),razaoReprocessamento);
					    
					    	/* Novamente verifica os Resumos, caso haja inconsistencia, atualiza
						    as RestricoesFechamento em TransFechamentoDia  */
					    	CSIDebug.println("MicroProcessoCheckTransacoesFx -> processa -> Novamente verifica os Resumos, caso haja inconsistencia, atualiza as RestricoesFechamento em TransFechamentoDia");
					    	// Second pass on rebuilt summaries: what is still divergent becomes a
					    	// restriction.
					    	checkTransacoesResConsistencia(parametrosExecucao,true);
			        	}
			        } catch (ExcecaoDataFinalInvalida edi) {
					   	edi.printStackTrace();
					   	throw new ExcecaoNaoLocal(edi,"FEC26","","Erro na construção do período referente às transações que serão reprocessadas.");
			        } catch (ExcecaoDataInicialInvalida ei) {
					   	ei.printStackTrace();
					   	throw new ExcecaoNaoLocal(ei,"FEC26","","Erro na construção do período referente às transações que serão reprocessadas.");
			        }
				    /* Se foi detectada alguma restrição atualiza a Transação de Fechamento de Dia */
			        CSIDebug.println("MicroProcessoCheckTransacoesFx -> processa -> Se foi detectada alguma restrição atualiza a Transação de Fechamento de Dia");
				    // The day closing transaction is updated only when at least one restriction
				    // was recorded.
				    if(conjRestricoesFechamento.tamanho()>0){
				    	CSIDebug.println("MicroProcessoCheckTransacoesFx -> processa -> Atualiza a Transação de Fechamento de Dia");
				    	ProcessoFechamentoDia.atualizaTransFechamentoDia(parametrosExecucao,loja,data,conjRestricoesFechamento);
				    }
			    }
	           	CSIDebug.println(new StringBuffer().append("MicroProcessoCheckTransacoesFx -> processa -> Fim").toString());
	    	}
		} catch (ExcecaoNaoLocal e2){
			CSIDebug.println(new StringBuffer().append("MicroProcessoCheckTransacoesFx -> processa -> Erro! Chama a função de Tratamento de erro de Micro Processo").toString());
	    	e2.printStackTrace();
	    	// Lets the day closing error handler act first, then rethrows so the process engine
	    	// also sees the failure.
	    	TratamentoErroFechamentoDia.tratarErro(parametrosExecucao,e2); 
		    CSIDebug.println(new StringBuffer().append("MicroProcessoCheckTransacoesFx -> processa -> Lança a exceção para a máquina de processos.").toString());
	    	throw e2;
	    }
    }
    
    /**
     * Verifica o total de fundo de troco informado na transação de fechamento X 
     * 
     * @param resConsistencia Resumo Consistencia temporário. 
     * @param totalFx
     * @param jaVerificouBD
     * @return Hora da transação de entrada de operador
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoObjetoInexistente
     */
    private Hora resCheckFundoTrocoFx(ResumoConsistencia resConsistencia, TotalFx totalFx,boolean jaVerificouBD) throws ExcecaoNaoLocal, ExcecaoObjetoInexistente{
    
    	if (ODIObjectState < 0)
    		ObjectStore.fetch(this);
    	
        /* Recupera o TotalEntradaOperador referente ao fechamento "totalFx". O fundo de troco 
        informado no fechamento X deve ser igual ao fundo de troco da entrada de operador 
        somado ao total ressuprido no período. */
        TotalEntradaOperador totalEntOperador = null;
        try {
	        // Finds the entry total matching this X closing inside the summary.
	        totalEntOperador = resConsistencia.buscaTotalEntOp(totalFx);
        } catch (ExcecaoObjetoInexistente e) {
        	/* Se o BD já foi verificado e a Transação de Entrada de Operador continua 
        	 sem ser encontrada, inclui a restrição de fechamento */
        	if (jaVerificouBD){
		        try {
		            RestricaoFechamento restricoes = new RestricaoFechamento(loja, data, totalFx.getNumeroComponente(),"NAO_EXISTE_TRANS_ENTRADA_OPERADOR");
		            
		            // Example: component 3, closing 12 gives "[ 3 ] - 12.".
		            String problema = "[ "+totalFx.getNumeroComponente()+" ] - "+totalFx.getNumero()+".";
		            restricoes.incluiProblemaRestricoes(problema);
		            conjRestricoesFechamento.inclui(restricoes);
		        }catch (ExcecaoObjetoJaExistente e1){
		        	
		        } catch (ExcecaoStringInvalido e1) {
					e1.printStackTrace();
	            	throw new ExcecaoNaoLocal(e1,"FEC26","","");					
				} catch (ExcecaoDataInvalida e1) {
					e1.printStackTrace();
	            	throw new ExcecaoNaoLocal(e1,"FEC26","","");
				}
        	}
			throw e;
        }
        
        // Resupplies between this entry and this X closing, taken from the summary.
        CSIBigDecimal totalRessuprido = resConsistencia.buscaTotalRess(totalEntOperador,totalFx);
     
        /*	Calcula o fundo de troco teórico: fundo de troco da entrada de operador somado
        	ao valor ressuprido (totalRessuprido) */
        CSIBigDecimal fundoTrocoTeorico = totalEntOperador.getFundoTroco().add(totalRessuprido);

        if (!totalFx.getFxFundoTroco().equals(fundoTrocoTeorico)){
        	if (jaVerificouBD){
        		/*==== Se já verificou o BD e ainda está inconsistente, inclui a restrição ========*/
        		try {
			        RestricaoFechamento restricoes = new RestricaoFechamento(loja, data, totalFx.getNumeroComponente(),"FUNDO_TROCO_FX_INVALIDO");
		            conjRestricoesFechamento.inclui(restricoes);			        
        		}catch (ExcecaoObjetoJaExistente e){
        			
        		} catch (ExcecaoStringInvalido e) {
					e.printStackTrace();
	            	throw new ExcecaoNaoLocal(e,"FEC26","","");					
				} catch (ExcecaoDataInvalida e) {
					e.printStackTrace();
	            	throw new ExcecaoNaoLocal(e,"FEC26","","Erro na construção de uma Restrição Fechamento em MicroProcessoCheckTransacoesFx");
				}		
        		
        	} else {
	        	fxFundotroco.inclui(Integer.toString(totalFx.getNumero()));
        	}
        }
        
        CSIDebug.println("MicroProcessoCheckTransacoesFx -> resCheckFundoTrocoFx -> Retorna a hora da entrada de operador: " + totalEntOperador.getHora().horaToString());
        // The hour is returned even when the fund diverged, so the later checks still run.
        return totalEntOperador.getHora();    	
    }

    /**
     * Verifica a hora informada nas transições de fechamento X com a hora informada na transação de 
     * fechamento Z. De acordo com o critério de validação de todas as informações que compõem um 
     * fechamento X, a hora deve ser posterior ao fechamento Z. 
     * 
     * @param totalFx
     * @param totalFz
     * @param jaVerificouBD
     */
    private void resCheckHoraTransFx(TotalFx totalFx, TotalFz totalFz,boolean jaVerificouBD) throws ExcecaoNaoLocal{
    
    	if (ODIObjectState < 0)
    		ObjectStore.fetch(this);
    	
    	CSIDebug.println("MicroProcessoCheckTransacoesFx -> resCheckHoraTransFx -> Início");
		/* Verifica se a transação de fechamento X ocorreu após a transação de fechamento Z.
	    Caso haja inconsistência e o BD já tenha sido verificado, inclui a restrição; 
	    senão, marca o fechamento para verificação pelo BD. */
		if (!totalFx.getFxHora().depois(totalFz.getFzHora())){
    		if (jaVerificouBD){
        		try {
    		        // Restrictions are per component and reason, so a second divergent closing of
    		        // the same component adds nothing.
    		        RestricaoFechamento restricoes = new RestricaoFechamento(loja,data,totalFx.getNumeroComponente(),"HORA_TRANSACAO_FX_MAIOR_FECHAMENTO_Z");
    		        conjRestricoesFechamento.inclui(restricoes);
        		}catch (ExcecaoObjetoJaExistente e){
        		} catch (ExcecaoStringInvalido e) {
					e.printStackTrace();
	            	throw new ExcecaoNaoLocal(e,"FEC26","","");					
    			} catch (ExcecaoDataInvalida e) {
					e.printStackTrace();
	            	throw new ExcecaoNaoLocal(e,"FEC26","","");				
    			}
    		} else {
			    /* Adicionando o número do fechamento onde houve problema */
			    fxHora.inclui(Integer.toString(totalFx.getNumero()));
    		}
		}
		CSIDebug.println("MicroProcessoCheckTransacoesFx -> resCheckHoraTransFx -> Fim");
    }
    
    /**
     * Verifica o total de clientes informados na transação de fechamento X, a partir da verificação das 
     * informações contidas no Resumo Consistência recebido como parâmetro. Para ser realizada a validação, 
     * é necessário que seja recebido como parâmetro o conjunto de TotalVenda que irá representar o conjunto 
     * de vendas e clientes atendidos.
     * 
     * @param totalFx Total de fechamento X a ser verificado.
     * @param conjTotalVenda Conjunto de totais de vendas.
     * @param horaEntOp Hora utilizada para a Transação de Entrada de Operador 
     * @param jaVerificouBD
     */
    private void resCheckTotalClientesFx(TotalFx totalFx, ConjuntoTotalVenda conjTotalVenda, Hora horaEntOp,boolean jaVerificouBD) throws ExcecaoNaoLocal{
    
    	if (ODIObjectState < 0)
    		ObjectStore.fetch(this);
    	
    	CSIDebug.println("MicroProcessoCheckTransacoesFx -> resCheckTotalClientesFx -> Início");

		/* Calcula a quantidade de transações de venda contidas no período de operação do operador */
		int quantTV = 0;
    	
    	if (conjTotalVenda == null && (conjTotalVenda.tamanho() <= 0)){
    		String link = "";
    		try {
    			link = ConstantesGenericaJScript.getDescricao("ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
    		}catch (ExcecaoObjetoInexistente obj){
    		}
    		String dataFec = StringUtil.completeStringZERO(data.getDia()+"",2)+"/"+StringUtil.completeStringZERO(data.getMes()+"",2)+"/"+data.getAno();
    		String[] params = {dataFec.toString(),loja};
    		throw new ExcecaoNaoLocal(new ExcecaoLocal("FEC38"),"FEC38",criarAcao(link,params),"");
    	}
		// Only sales of the same operator strictly inside the session window are counted, as in
		// the database check.
		Enumeration totaisVendas = conjTotalVenda.elementos();
		TotalVenda totalVenda;
		while (totaisVendas.hasMoreElements()) {
			totalVenda = (TotalVenda)totaisVendas.nextElement();
			if ((totalVenda.getChaveOperador().toString().equals(totalFx.getChaveOperador().toString())) &&
				(totalVenda.getVendaHora().depois(horaEntOp)) &&
                (totalVenda.getVendaHora().antes(totalFx.getFxHora()))
			)
				quantTV++;
		}
    	// Compares the declared customer count with the number of sales counted in the window.
    	if(totalFx.getFxTotalClientes() != quantTV){
    		if (jaVerificouBD){
        		try {
        			/* Se já verificou o BD e está inconsistente, então deve ser emitida a restrição */
        	        RestricaoFechamento restricoes = new RestricaoFechamento(loja, data, totalFx.getNumeroComponente(),"TOTAL_CLIENTES_FX_DIFERENTE_TRANSACAO_VENDA");
        	        conjRestricoesFechamento.inclui(restricoes);

        		}catch (ExcecaoObjetoJaExistente e){
        			
        		} catch (ExcecaoStringInvalido e) {
					e.printStackTrace();
	            	throw new ExcecaoNaoLocal(e,"FEC26","","");					
				} catch (ExcecaoDataInvalida e) {
					e.printStackTrace();
					throw new ExcecaoNaoLocal(e,"FEC26","","");					
				}

        	} else {
			    /* Adicionando o número do fechamento onde houve problema */
			    fxTotalClientes.inclui(Integer.toString(totalFx.getNumero()));
        	}
    	}
		CSIDebug.println("MicroProcessoCheckTransacoesFx -> resCheckTotalClientesFx -> Fim");
    }
    
    /**
     * Verifica o total de sangrias calculado a partir do totalSangria informado na transação de fechamento X. 
     * Para ser verificado o total de sangria informado na transação de fechamento X é necessário que seja 
     * somado todos os totais de sangria realizados entre a transação de entrada de operador e a transação de 
     * fechamento X. 
     * 
     * @param totalFx
     * @param conjSangriaRessup
     * @param horaEntOp
     * @param jaVerificouBD
     */
	private void resCheckTotalSangriaFx(TotalFx totalFx, ConjuntoTotalSangriaRessuprimento conjSangriaRessup, Hora horaEntOp,boolean jaVerificouBD) throws ExcecaoNaoLocal{
	
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		CSIDebug.println("MicroProcessoCheckTransacoesFx -> resCheckTotalSangriaFx -> Início");
		
		// Bleed total as declared in the X closing.
		CSIBigDecimal totalSangradoFx = totalFx.calculaValorTotalSangrias();
		CSIBigDecimal totalSangria = CSIBigDecimal.getZero();
		
		Enumeration totaisSangriasRessup = conjSangriaRessup.elementos();
		TotalSangriaRessuprimento totalSangriaRessup;
		
		/* Somando as quantidades sangradas nas transições de sangria ocorridas
		   no período do operador */
		while(totaisSangriasRessup.hasMoreElements()){
			totalSangriaRessup = (TotalSangriaRessuprimento)totaisSangriasRessup.nextElement();
			// Only totals of type "Sangria" count, strictly between the entry hour and the X
			// closing hour.
			if(
			   totalSangriaRessup.getTipo().equals("Sangria") &&
			   totalSangriaRessup.getHora().depois(horaEntOp) && 
			   totalSangriaRessup.getHora().antes(totalFx.getFxHora())
			 ){
				/* Somando o valor total da sangria */
                totalSangria = totalSangria.add(totalSangriaRessup.calculaValorTotal());
			}
		}            
		
		/* Verifica se o valor total sangrado no fx é igual ao calculado através das
		   transações de sangria ocorridas */
		if(!totalSangradoFx.equals(totalSangria)){
   			if (jaVerificouBD){
        		try {

	                // Se já verificou o BD e está inconsistente, então deve ser emitida a restrição
	                RestricaoFechamento restricoes = new RestricaoFechamento(loja, data, totalFx.getNumeroComponente(),"FUNDO_TROCO_FX_INVALIDO");
	                conjRestricoesFechamento.inclui(restricoes);
        		}catch (ExcecaoObjetoJaExistente e){
        			
        		} catch (ExcecaoStringInvalido e) {
					e.printStackTrace();
	            	throw new ExcecaoNaoLocal(e,"FEC26","","");					
				} catch (ExcecaoDataInvalida e) {
					e.printStackTrace();
	            	throw new ExcecaoNaoLocal(e,"FEC26","","");					
				}
        	} else {
			    /* Adicionando o número do fechamento onde houve problema */
				fxSangrias.inclui(Integer.toString(totalFx.getNumero()));
        	}
		}
		
		CSIDebug.println("MicroProcessoCheckTransacoesFx -> resCheckTotalSangriaFx -> Fim");
	}
    
    /**
     * Walks every persistent field and collection so their elements are read while the object is
     * in use. The loop results are discarded on purpose.
     */
    public void touch(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		// The inherited fields are handled first by the superclass.
		super.touch();
    	if (conjRestricoesFechamento != null){
    		Enumeration chaves = conjRestricoesFechamento.chaves();
    		while (chaves.hasMoreElements()){
    			chaves.nextElement();
    		}
    	}
    	if (conjResConsistencia != null){
    		Iterator it = conjResConsistencia.iterator();
    		while (it.hasNext()){
    			it.next();
    		}
    	}
    	if (conjTransFx != null){
    		Iterator it = conjTransFx.iterator();
    		while (it.hasNext()){
    			it.next();
    		}
    	}
    	if (conjTransFz != null){
    		Iterator it = conjTransFz.iterator();
    		while (it.hasNext()){
    			it.next();
    		}
    	}
        CSIDebug.println("MicroProcessoCheckTransacoesFx -> touch() -> conjTransVenda 1 :"+conjTransVenda);
    	if (conjTransVenda != null){
    		Iterator it = conjTransVenda.iterator();
    		while (it.hasNext()){
    			it.next();
    		}
    	}
     	if (conjTransEntOp != null){
    		Iterator it = conjTransEntOp.iterator();
    		while (it.hasNext()){
    			it.next();
    		}
    	}
    	if (conjTransSangriaRessuprimento != null){
    		Iterator it = conjTransSangriaRessuprimento.iterator();
    		while (it.hasNext()){
    			it.next();
    		}
    	}
    	if (fxHora != null){
    		Enumeration it = fxHora.elementos();
    		while (it.hasMoreElements()){
    			it.nextElement();
    		}
    	}    		    	
    	if (fxTotalClientes != null){
    		Enumeration it = fxTotalClientes.elementos();
    		while (it.hasMoreElements()){
    			it.nextElement();
    		}
    	}    		    	
    	if (fxFundotroco != null){
    		Enumeration it = fxFundotroco.elementos();
    		while (it.hasMoreElements()){
    			it.nextElement();
    		}
    	}    		    	
    	if (fxSangrias != null){
    		Enumeration it = fxSangrias.elementos();
    		while (it.hasMoreElements()){
    			it.nextElement();
    		}
    	}    		    	
    	if (fxRecebimentos != null){
    		Enumeration it = fxRecebimentos.elementos();
    		while (it.hasMoreElements()){
    			it.nextElement();
    		}
    	}    		    	
    	if (transAProcessar != null){
    		Enumeration it = transAProcessar.keys();
    		while (it.hasMoreElements()){
    			it.nextElement();
    		}
    	}    		
    }

	/**
	 * Class metadata used by the persistence library to map the fields below by index.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo
			.get("com.fensaro.info.processos.fechamentoDia.MicroProcessoCheckTransacoesFx");

 	
 
	/**
	 * Field indexes 1 to 15 must match flushContents and the stored class layout. A new field
	 * needs the same index in both methods.
	 */
	public void initializeContents(GenericObject genericObject) {
 		ClassInfo classInfo = myOdiClassInfoInstance;
 		loja = genericObject.getStringField(1, classInfo);
 		data = (Data)genericObject.getClassField(2, classInfo);
 		conjRestricoesFechamento = (ConjuntoRestricoesFechamento)genericObject.getClassField(3, classInfo);
 		conjResConsistencia = (List)genericObject.getInterfaceField(4, classInfo);
 		conjTransFx = (Collection)genericObject.getInterfaceField(5, classInfo);
 		conjTransFz = (Collection)genericObject.getInterfaceField(6, classInfo);
 		conjTransVenda = (Collection)genericObject.getInterfaceField(7, classInfo);
 		conjTransEntOp = (Collection)genericObject.getInterfaceField(8, classInfo);
 		conjTransSangriaRessuprimento = (Collection)genericObject.getInterfaceField(9, classInfo);
 		fxHora = (ConjuntoString)genericObject.getClassField(10, classInfo);
 		fxTotalClientes = (ConjuntoString)genericObject.getClassField(11, classInfo);
 		fxFundotroco = (ConjuntoString)genericObject.getClassField(12, classInfo);
 		fxSangrias = (ConjuntoString)genericObject.getClassField(13, classInfo);
 		fxRecebimentos = (ConjuntoString)genericObject.getClassField(14, classInfo);
 		transAProcessar = (CSIHashMap)genericObject.getClassField(15, classInfo);
		super.initializeContents(genericObject);
	}
	public void flushContents(GenericObject genericObject) {
		ClassInfo classInfo = myOdiClassInfoInstance;
		genericObject.setStringField(1, this.loja, classInfo);
		genericObject.setClassField(2, this.data, classInfo);
		genericObject.setClassField(3, this.conjRestricoesFechamento, classInfo);
		genericObject.setInterfaceField(4, this.conjResConsistencia, classInfo);
		genericObject.setInterfaceField(5, this.conjTransFx, classInfo);
		genericObject.setInterfaceField(6, this.conjTransFz, classInfo);
		genericObject.setInterfaceField(7, this.conjTransVenda, classInfo);
		genericObject.setInterfaceField(8, this.conjTransEntOp, classInfo);
		genericObject.setInterfaceField(9, this.conjTransSangriaRessuprimento, classInfo);
		genericObject.setClassField(10, this.fxHora, classInfo);
		genericObject.setClassField(11, this.fxTotalClientes, classInfo);
		genericObject.setClassField(12, this.fxFundotroco, classInfo);
		genericObject.setClassField(13, this.fxSangrias, classInfo);
		genericObject.setClassField(14, this.fxRecebimentos, classInfo);
		genericObject.setClassField(15, this.transAProcessar, classInfo);
		// Subclass fields are written before the inherited ones, mirroring initializeContents.
		super.flushContents(genericObject);
	}
	/**
	 * Drops every reference so the library can release the contents; the superclass clears its own
	 * fields after.
	 */
	public void clearContents() {
		this.loja = null;
		this.data = null;
		this.conjRestricoesFechamento = null;
		this.conjResConsistencia = null;
		this.conjTransFx = null;
		this.conjTransFz = null;
		this.conjTransVenda = null;
		this.conjTransEntOp = null;
		this.conjTransSangriaRessuprimento = null;
		this.fxHora = null;
		this.fxTotalClientes = null;
		this.fxFundotroco = null;
		this.fxSangrias = null;
		this.fxRecebimentos = null;
		this.transAProcessar = null;
		super.clearContents();
	}

	/**
	 * Constructor for the persistence library. It builds no sets, because the fields come from
	 * initializeContents.
	 */
	public MicroProcessoCheckTransacoesFx(ClassInfo classInfo) {
		super(classInfo);
	}
}
