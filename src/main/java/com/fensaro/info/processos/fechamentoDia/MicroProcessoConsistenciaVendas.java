package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.constantes.ConstantesGenericaJScript;
import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.consultas.ResumoConsistencia;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.operacional.TransFechamentoZ;
import com.fensaro.info.transacoes.operacional.TransSaidaOperador;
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
 * O MicroProcesso{@link com.fensaro.info.processos.fechamentoDia.MicroProcessoConsistenciaVendas}
 * é responsável por realizar as verificações pertinentes on-line e físicas
 * referente às Vendas.
 *
 */
public class MicroProcessoConsistenciaVendas extends MicroProcesso {

	/**
	 * @supplierCardinality 1 
	 * @directed true
	 * @label Contem
	 */
	private ConjuntoRestricoesFechamento conjRestricoesFechamento;
    
    /**
	 * @supplierCardinality 1..*
	 * @directed true
	 */
	private Collection/*(TransSaidaOperador)*/ conjTransFx;
	
    /**
	 * @supplierCardinality 1..*
	 * @directed true
	 */
	private Collection/*(TransFechamentoZ)*/ conjTransFz;
	
    /**
	 * @supplierCardinality 1..*
	 * @directed true
	 * @label Contem
	 */
	private Collection/*(TransacaoVenda)*/ conjTransVenda;
	
	/**
	 * @label Contem
	 */
	private Data data;
	
	/**
	 * @label Loja em Referência
	 */
	private String loja;
	
	/**
	 * Coleção que armazena os resumos de consistência que possuem vendas 
	 * inválidos, no qual o Sistema terá que realizar a verificação no BD.
	 * key - <code>ResumoConsistencia.getComponente()</code>
	 * obj - <code>ResumoConsistencia</code>
	 * 
	 * @label Resumos Consistência Inválidos
	 * @supplierCardinality 1..*
	 * @directed true
	 * @link aggregationByValue
	 * @supplierQualifier numComponente:java.lang.String
	 */
	private CSIHashMap /*(String,ResumoConsistencia)*/ resConsistenciasInvalidos;
	
	/**
	 * Coleção de transações que serão reprocessadas antes de uma nova 
	 * verificação. 
	 * 
	 * @label Transações reprocessar
	 * @supplierCardinality 1..*
	 * @link aggregationByValue
	 */
	private CSIHashMap transAProcessar;

	/**
	 * Construtor padrão.
	 */
	public MicroProcessoConsistenciaVendas(String newCodigo) 
	 throws ExcecaoNaoLocal{
		super(newCodigo);
		
		//Cria objetos inicializados
		conjRestricoesFechamento = new ConjuntoRestricoesFechamento();
		resConsistenciasInvalidos = new CSIHashMap();
		transAProcessar = new CSIHashMap();
	}


	/**
	 * Se o Resumo de Consistência não possuir o status de Caixa Fechado, 
	 * inclui uma entrada em <code>transAProcessar</code> para que as 
	 * transações sejam reprocessadas.
	 * 
	 * @param resConsistencia Resumo de consistência da máquina 
	 */
	private void bdCheckVendas(ResumoConsistencia resConsistencia) 
	 throws ExcecaoNaoLocal{
		// Persistent fields must be loaded from the object store before they are read; a negative
		// state means this instance has not been fetched yet.
		if(this.ODIObjectState < 0){
	        ObjectStore.fetch(this);
	    }

		CSIDebug.println("MicroProcessoConsistenciaVendas -> bdCheckVendas -> In\u00edcio");
		
		String situacao = resConsistencia.getSituacao();
		
		// Any non-empty map makes processa run the reprocessing step, so this entry acts only as a
		// marker; its key and value are never read back.
		if(situacao != "CAIXA_FECHADO"){
			//Se a situação não corresponde ao Caixa Fechado, marca as 
			//transações da loja e data para reprocessamento. 	
			transAProcessar.put(new Object(), new Object());
					
		}
		
		CSIDebug.println("MicroProcessoConsistenciaVendas -> bdCheckVendas -> Fim!");
	}

	
	
	/**
	 * Este método tem por objetivo soma todos os valores de venda do PDV. 
	 * Este somatório é comparado com o total da soma dos recebimentos do Z. 
	 * Caso sejam iguais, a transação de fechamento Z e as transações de venda 
	 * do PDV são armazenadas em <code>transAProcessar</code>.
	 * 
	 * @param resConsistencia Resumo de consistência da máquina 
	 */
	private void bdRecalculaVendasFzVendas(ResumoConsistencia resConsistencia) {
		// Load persistent fields before iterating the transaction collections below.
		if(this.ODIObjectState < 0){
	        ObjectStore.fetch(this);
	    }
		CSIDebug.println("MicroProcessoConsistenciaVendas -> bdRecalculaVendasFzVendas -> In\u00edcio");
				
		/* Inicializa variáveis auxiliares */
		Iterator transacoesFz = conjTransFz.iterator();
        TransFechamentoZ transFzAProcessar = null;
        CSIBigDecimal vendasFz = CSIBigDecimal.getZero();
		
        Iterator transacoesVendas = conjTransVenda.iterator();
        ArrayList/*(TransacaoVenda)*/ transVendasAProcessar = new ArrayList();
        CSIBigDecimal vendas = CSIBigDecimal.getZero();
        
        //Somatórios dos recebimentos do Z
        TransFechamentoZ transFz = null;
        // Only the first fechamento Z whose PDV matches the summary's component is used; any later
        // one for the same PDV is ignored.
        while(transacoesFz.hasNext()){
        	transFz = (TransFechamentoZ) transacoesFz.next();
        	
        	if(transFz.getNumeroPDV().equals(resConsistencia.getComponente()) ){
        		vendasFz = transFz.calculaValorTotalRecebimentos();
        		transFzAProcessar = transFz;        		
        		break;
        	}
        }
        //Soma as transações de vendas do PDV do resConsistencia 
        TransacaoVenda transVendas = null;
        // Every sale of the matching PDV is summed and kept. For example, sales of 10.00 and 5.50
        // give 15.50, which must equal the Z receipts total.
        while(transacoesVendas.hasNext()){
               	transVendas = (TransacaoVenda) transacoesVendas.next();
               	
               	if(transVendas.getNumeroPDV().equals(resConsistencia.getComponente()) ){
              		vendas = vendas.add(transVendas.calculaValorVendas());
              		transVendasAProcessar.add(transVendas);
               	}

        }
        /* Verificar se são iguais*/
        if(vendasFz.equals(vendas)){
        	//Armazena o TransFechamentoZ
        	transAProcessar.put(transFzAProcessar.getChaveString(), transFzAProcessar); 
        	//Armazena os transVendas 
        	TransacaoVenda tVenda = null;
        	// The Z transaction and all matching sales are keyed by their chave string, so a
        	// transaction already present is overwritten rather than duplicated.
        	for (int i = 0; i < transVendasAProcessar.size(); i++) {
				tVenda = (TransacaoVenda) transVendasAProcessar.get(i);
				 transAProcessar.put(tVenda.getChaveString(), tVenda);
			}
        }
	
        CSIDebug.println("MicroProcessoConsistenciaVendas -> bdRecalculaVendasFzVendas -> Fim!");
	}

	/**
	 * Este método tem por objetivo soma todos os recebimentos das Transações 
	 * de Saída de Operador do PDV. Este somatório é comparado com o total da 
	 * soma dos recebimentos do Z. Caso sejam iguais, a transação de 
	 * fechamento Z e as transações de saída de operador são armazenadas em 
	 * <code>transAProcessar</code>
	 * 
	 * @param resConsistencia Resumo de consistência da máquina 
	 */
	private void bdRecalculaVendasFzVendasFx(ResumoConsistencia resConsistencia) {
		// Load persistent fields before iterating the transaction collections below.
		if(this.ODIObjectState < 0){
	        ObjectStore.fetch(this);
	    }
		CSIDebug.println("MicroProcessoConsistenciaVendas -> bdRecalculaVendasFzVendasFx -> In\u00edcio");
				
		/* Inicializa variáveis auxiliares */
		Iterator transacoesFz = conjTransFz.iterator();
        TransFechamentoZ transFzAProcessar = null;
        CSIBigDecimal vendasFz = CSIBigDecimal.getZero();
		
        Iterator transacoesFx = conjTransFx.iterator();
        ArrayList/*(TransSaidaOperador)*/ transFxAProcessar = new ArrayList();
        CSIHashMap recebimentosFx = new CSIHashMap();
        CSIBigDecimal vendasFx = CSIBigDecimal.getZero();
        
        //Somatórios dos recebimentos do Z
        TransFechamentoZ transFz = null;
        // As in bdRecalculaVendasFzVendas, only the first matching fechamento Z counts.
        while(transacoesFz.hasNext()){
        	transFz = (TransFechamentoZ) transacoesFz.next();
        	
        	if(transFz.getNumeroPDV().equals(resConsistencia.getComponente()) ){
        		vendasFz = transFz.calculaValorTotalRecebimentos();
        		transFzAProcessar = transFz;        		
        		break;
        	}
        }
        
        //Soma os recebimentos das transações de fx do componente do resConsistencia  
        TransSaidaOperador transFx = null;
        // Receipts from each operator exit are merged per key into recebimentosFx, so several
        // exits of the same PDV accumulate into one map before the grand total is taken.
        while(transacoesFx.hasNext()){
               	transFx = (TransSaidaOperador) transacoesFx.next();
               	
               	if(transFx.getNumeroPDV().equals(resConsistencia.getComponente()) ){
               		recebimentosFx = ProcessoFechamentoDia.atualizaCSIHashMap(
               			 transFx.calculaTotalRecebimentos(), recebimentosFx);
               			
               		transFxAProcessar.add(transFx);
               	}

        }
        Enumeration keysFx = recebimentosFx.keys();
        ChaveInteira key = null;
        // Adds every per-key receipt total. For example, entries of 100.00 and 20.00 give vendasFx
        // = 120.00, compared with the Z total below.
        while(keysFx.hasMoreElements()){
        	key = (ChaveInteira) keysFx.nextElement();
        	vendasFx = vendasFx.add(
        			(CSIBigDecimal) recebimentosFx.get(key));
        	
        }
        /* Verificar se são iguais*/
        if(vendasFz.equals(vendasFx)){
        	//Armazena o TransFechamentoZ
        	transAProcessar.put(transFzAProcessar.getChaveString(), transFzAProcessar); 
        	//Armazena as transações de saída de operador 
        	TransSaidaOperador tfx = null;
        	for (int i = 0; i < transFxAProcessar.size(); i++) {
				tfx = (TransSaidaOperador) transFxAProcessar.get(i);
				 transAProcessar.put(tfx.getChaveString(), tfx);
			}
        }

        CSIDebug.println("MicroProcessoConsistenciaVendas -> bdRecalculaVendasFzVendasFx -> Fim!");
	}

	/**
	 * Recebe a coleção de resumo consistência do objeto 
	 * <code>ResumoConsistencia</code>. Onde é realizada a verificação do 
	 * status da loja a agir conforme o necessário.
	 * 
	 * @param parametrosExecucao <code>ParametrosExecucao</code>
	 * 
	 * @exception ExcecaoNaoLocal 
	 */
	public void processa(ParametrosExecucao parametrosExecucao) 
	 throws ExcecaoNaoLocal{	
		// This method writes persistent fields (loja, data, restrictions), so the instance is
		// marked dirty first when the state bit shown is set.
		if((this.ODIObjectState & 2) != 0){
	        ObjectStore.dirty(this);
	    }
		CSIDebug.println("MicroProcessoConsistenciaVendas -> processa -> In\u00edcio");
		
		//Recebe todos os parâmetros necessários
		String dataString;
		try{
			// Both the store code and the closing date come from the fechamento dia process
			// parameters; a missing one aborts with PR014.
			this.loja =  (String)          
				parametrosExecucao.getParametrosProcesso().
			    buscaElementoParametrosProcesso(
			            ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA, 
						"codLoja").getValor();
				
			dataString =  (String)
				parametrosExecucao.getParametrosProcesso().
			     buscaElementoParametrosProcesso(
			            ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA, 
						"dataFechamento").getValor();
			
		}catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,
		            "PR014","","Erro na busca dos par\u00e2metros de data e/ou loja (Inexistente).");
		}
		

		SessaoComponente sessao = parametrosExecucao.getSessao();
		Usuario adm = sessao.getUsuario();
		ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao();
		//Cria objeto Data.
		try{
			// The date string is parsed with the administrator's own date pattern, so it must have
			// been written in that user's format.
			String padraoData = inter.getPadraoData();
			data = Data.recuperaData(dataString, padraoData);
		}
		catch (ExcecaoDataInvalida edi){
			throw new ExcecaoNaoLocal(edi,
			    		"FEC26","","Erro na constru\u00e7\u00e3o " +
			    		"da data a partir dos par\u00e2metros de internacionaliza\u00e7\u00e3o " +
			    		"do usu\u00e1rio, no Micro Processo Consistencia NSU.");
		}

		try{
		
			// The whole check is skipped when every component of the store is in technical
			// intervention for this date.
			if(!ProcessoFechamentoDia.isAllComponentesIT(
					parametrosExecucao.getConcentrador(),loja,data)){
			        //Armazena a situação
					String situacao;
					
					/* Verifica a coleção de resumo consistência compatíveis a data e 
			           a loja do fechamento, verifica qualquer inconformidade relativo a
			           situação de cada pdv */
			        situacao = this.checkTransacoesResConsistencia( parametrosExecucao, false );
					//Se foram encontradas máquinas com situação diferente de caixa
					//fechado, o resConsistenciasInvalidos foi preenchido
					if(!resConsistenciasInvalidos.isEmpty()){
				            //Verifica as transações no BD e preenche transAProcessar
							checkTransacoesBD(parametrosExecucao);
							
							//Se houver transações para reprocessadas, realiza o reprocessamento
							try{
								// Reprocessing runs only when checkTransacoesBD added something;
								// it covers the single day data..data for this store and uses the
								// situation of the last summary checked.
								if(!transAProcessar.isEmpty()){
									ProcessoFechamentoDia.reProcessarTransacoes(
											parametrosExecucao.getConcentrador(), loja, loja,
											new Periodo(data,data),
											situacao);
								}
								
								//Realiza novamente os procedimentos necessarios para as transacoes
								// a serem reprocessadas
								this.checkTransacoesResConsistencia(parametrosExecucao,true);
								
							}catch(ExcecaoDataFinalInvalida e){
								e.printStackTrace();
								throw new ExcecaoNaoLocal(e,
							    		"FEC26","","Erro na constru\u00e7\u00e3o " +
							    		"do per\u00edodo referente \u00e0s transa\u00e7\u00f5es " +
							    		"que ser\u00e3o reprocessadas.");
							}catch(ExcecaoDataInicialInvalida e){
								e.printStackTrace();
								throw new ExcecaoNaoLocal(e,
							    		"FEC26","","Erro na constru\u00e7\u00e3o " +
							    		"do per\u00edodo referente \u00e0s transa\u00e7\u00f5es " +
							    		"que ser\u00e3o reprocessadas.");
							}
							
							// Restrictions are only evaluated when the first pass found invalid
							// summaries; a store whose summaries are all closed never reaches the
							// fiscal closing check.
							CSIDebug.println("MicroProcessoConsistenciaVendas -> processa -> Se foi detectada alguma restri\u00e7\u00e3o: "+this.conjRestricoesFechamento.tamanho());
		 					
					
					
							//Se houve detecção de restrição armazena na tran de fechamento de dia e executa ação.
							
							
							/**
							 * Problema com relação a vendas os dados nao conferem entre os pdvs x planilhas incluir a restricao com 
							 * a situacao FECHAMENTO_FISCAL			
							 */
	
							
							//Verificar se houve fechamento fiscal
		 					 boolean fechamentoFiscalRealizado = ProcessoFechamentoDia.buscaStatusFechamentoFiscal(parametrosExecucao,loja,data);
		 					 
		 					 //Caso a situacao retorne FALSE, entao o fechamento fiscal nao realizado deve constar como restricao. 
		 					 if(fechamentoFiscalRealizado == false){
		 					 	 // A missing fiscal closing is recorded under component "SP"; a
		 					 	 // duplicate restriction is ignored so repeated runs do not fail.
		 					 	 try{
									RestricaoFechamento restricoes = new RestricaoFechamento(loja, data, 
											"SP", 
											"FECHAMENTO_FISCAL");
									conjRestricoesFechamento.inclui(restricoes);
		 					 	 }catch(ExcecaoObjetoJaExistente e){
		 					 	 	//Ignora excecao pois a restricao ja existe
		 					 	 }catch(ExcecaoStringInvalido e){
		 					 	 	e.printStackTrace();
		 					 	 	throw new ExcecaoNaoLocal(e, "FEC26","","");
		 					 	 }catch(ExcecaoDataInvalida e){
		 					 	 	e.printStackTrace();
		 					 	 	throw new ExcecaoNaoLocal(e, "FEC26","","");			 					 	 	
		 					 	 }		 					 	 	
		 					 }
		 					
		 					
		 					 // Any restriction is written to the day's closing transaction and
		 					 // then reported by throwing FEC38, so the caller stops here instead
		 					 // of continuing the closing.
		 					 if(conjRestricoesFechamento.tamanho() > 0){
								//Atualiza tran e realiza Redirecionamento	
								CSIDebug.println("MicroProcessoConsistenciaVendas -> processa -> Atualiza a Transa\u00e7\u00e3o de Fechamento de Dia.");
								ProcessoFechamentoDia.atualizaTransFechamentoDia(
									parametrosExecucao, loja, data, conjRestricoesFechamento);
								
								//Caso haja algum erro, lança uma exceção para redirecionamento
								String link = "";		 				
								// Without the action description the link stays empty and the
								// error is still raised.
								try{				
									link =  ConstantesGenericaJScript.getDescricao(
											"ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
								}catch (ExcecaoObjetoInexistente exc){
									//link permanece vazio
								}	
								//Para gerar o parâmetro
								String dataFec = StringUtil.completeStringZERO(this.data.getDia()+"",2)+"/";
								dataFec += StringUtil.completeStringZERO(this.data.getMes()+"",2)+"/";
								dataFec += this.data.getAno();
								String [] params = new String[2];
								params[0] = dataFec.toString();
								params[1] = loja;
								
								throw new ExcecaoNaoLocal(
									new ExcecaoLocal("FEC38"), 
									"FEC38",
									criarAcao( link, params),"");
							 }
		 							
					
					}
					
						
			}
			
		CSIDebug.println("MicroProcessoConsistenciaVendas -> processa -> Fim");	
		}catch(ExcecaoNaoLocal e){
			
			// Every ExcecaoNaoLocal, including the FEC38 redirection, is handed to the error
			// handler and then rethrown unchanged.
			TratamentoErroFechamentoDia.tratarErro(parametrosExecucao, e);
			throw e;
		}
		
		
	}


	/**
	 * Método utilizado para carregar (tocar) recursivamente no objeto e em todos seus atributos.
	 */
	public void touch(){
    // Touching walks each collection so its elements are loaded while the object store is open;
    // the loops only iterate and keep no values.
    if(this.ODIObjectState < 0){
        ObjectStore.fetch(this);
    }

		// Loads the fields owned by MicroProcesso before this class's own fields.
		super.touch();   //o proprio microprocesso
		
        
        // Each field is checked for null because the instance may have been built through the
        // ClassInfo constructor without the collections being set.
        if(conjRestricoesFechamento != null) {
            for( Enumeration en = conjRestricoesFechamento.chaves(); en.hasMoreElements();){
	            en.nextElement();
	        }   
         }
        
        if(conjTransFx != null) {
            for (Iterator i = conjTransFx.iterator(); i.hasNext();) {    
            	i.next();
            }
        }
        
        if(conjTransFz != null) {
            for (Iterator i = conjTransFz.iterator(); i.hasNext();) {
                i.next();
            }
        }
        
        if(conjTransVenda != null) {
            for (Iterator i = conjTransVenda.iterator(); i.hasNext();) {
            	i.next();
            }
        }    
        
        if(transAProcessar != null) {
            for (Enumeration en = transAProcessar.keys(); en.hasMoreElements();) {
                en.nextElement();
            }
        }       
        
     
        if(resConsistenciasInvalidos != null) {
            for (Enumeration en = resConsistenciasInvalidos.keys(); en.hasMoreElements();) {
                en.nextElement();
            }
        }       
		
	}
	/**
	 * Método Auxiliar. Obtêm os resumos de consistência referentes à data e 
	 * à loja em questão. Dependendo da situação do PDV, irá incluir a 
	 * restrição no <code>conjRestricoesFechamento</code> ou incluir o 
	 * resConsistencia no <code>resConsistenciasInvalidos</code> para que 
	 * primeiro as transações sejam verificadas e logo após, avaliações sejam 
	 * realizadas. Componentes em intervenção técnica são ignorados.
	 *
	 * @param jaVerificouBD true se a verificação no BD for a segunda vez. 
	 *        Caso contrário, false.
	 * @return Strig - Situação do último resumo de consistência verificado
	 * 
	 * @throws ExcecaoNaoLocal
	 */
	private String checkTransacoesResConsistencia(
		 ParametrosExecucao parametrosExecucao, boolean jaVerificouBD) 
		 throws ExcecaoNaoLocal{
		// Load persistent fields before reading data and loja.
		if(this.ODIObjectState < 0){
	        ObjectStore.fetch(this);
	    }
		String situacao = "";
		try{
			
		
			CSIDebug.println("MicroProcessoConsistenciaVendas :: checkTransacoesResConsistencia -> In\u00edcio");		
			
			/*Obtêm uma coleção de resumo consistência relativo a todos os 
			 *pdv da loja em referência.
			 */
			List listaResumos = null;
			
			
			//Obtem a lista de resumos referentes a data e a loja do fechamento. 
			parametrosExecucao.getParametrosProcesso();
			// A failure to find the summaries surfaces as RES042.
			listaResumos = ProcessoFechamentoDia.buscaResConsistencia(
		            parametrosExecucao.getConcentrador(),
					data,
					loja);
			
			/**
			 * Buscar componentes em intervenção tecnica para nao fazer verificações referente a estes componentes
			 */
			
			CSIDebug.println("MicroProcessoCheckTransacoes :: checkTransacoesResConsistencia -> Busca os componentes em estado de interven\u00e7\u00e3o t\u00e9cnica: ");
			
			ConjuntoString compIntervencaoTecnica = new ConjuntoString();			
			// With no component in technical intervention the set stays empty and every summary is
			// checked.
			try{
				compIntervencaoTecnica = ProcessoFechamentoDia.buscaComponentesPorSituacao(parametrosExecucao.getConcentrador(),loja,data,"INTERVENCAO_TECNICA");
			}
			catch(ExcecaoObjetoInexistente e){
				compIntervencaoTecnica = new ConjuntoString();
			}
			
            ResumoConsistencia resConsistencia = null;
			String tipoComponente;

			   
			// The returned situation is the one of the last summary actually checked, not of all
			// of them; it stays "" when none qualifies.
			for (int i = 0; i < listaResumos.size(); i++) {
                resConsistencia = (ResumoConsistencia) listaResumos.get(i);
                
                try{
	                tipoComponente = ProcessoFechamentoDia.buscaTipoComponenteResumo(parametrosExecucao.getConcentrador(),loja, resConsistencia.getComponente());
	                // Only these component type codes take part in the sales check; other types
	                // are skipped.
	                if((tipoComponente.equals("10")|| 
						tipoComponente.equals("01") ||tipoComponente.equals("05") ||
						tipoComponente.equals("06")	)){
							
							// Components in technical intervention are never checked nor turned
							// into restrictions.
							if(!compIntervencaoTecnica.consulta(resConsistencia.getComponente())){
			                	situacao = resCheckVendas(resConsistencia,jaVerificouBD);						
							}	
						}
                }catch(ExcecaoObjetoInexistente e){
    				//Caso ocorra ignora o componente;
    			}
			}

		}catch(ExcecaoObjetoInexistente e){
			e.printStackTrace();
			throw new ExcecaoNaoLocal(e,
		            "RES042","","");
		}
		CSIDebug.println("MicroProcessoConsistenciaVendas :: checkTransacoesResConsistencia -> FIM!");	

		return situacao;		
	}
	
	/**
	 * Método Auxiliar. Recebe como parâmetro um ítem de um resumo de 
	 * resConsistencia. Esta realiza a verificação do status da loja a agir 
	 * conforme o necessário.
	 *
	 * @param resConsistencia Resumo de consistência da máquina 
	 * @param jaVerificouBd true se a verificação do Banco de Dados de 
	 *        referente a transações já tiver ocorrida. Caso contrário, false.
	 * @return String
	 */
	private String resCheckVendas(
		 ResumoConsistencia resConsistencia, boolean jaVerificouBd) 
		 throws ExcecaoNaoLocal{
		// Load persistent fields before reading loja and data.
		if(this.ODIObjectState < 0){
	        ObjectStore.fetch(this);
	    }
		CSIDebug.println("MicroProcessoConsistenciaVendas -> resCheckVendas -> in\u00edcio");
		
		CSIDebug.println("MicroProcessoConsistenciaVendas -> resCheckVendas -> Verifica a situa\u00e7\u00e3o do Resumo: "+resConsistencia.getChaveString());
		
		String situacao = resConsistencia.getSituacao();
		
		CSIDebug.println("MicroProcessoConsistenciaVendas -> resCheckVendas -> Situa\u00e7\u00e3o: "+situacao);
		
		
		/* Caso a situação não seja Caixa Fechado e já tiver verificado o Banco
		 * de Dados, cria uma restrição. Caso contrário, inclui o resumo para
		 * verificação no Banco de Dados*/
		if(!situacao.equals("CAIXA_FECHADO") ){
			// A restriction is created only on the second pass, after the transactions have been
			// reprocessed.
			if(jaVerificouBd){
				
				CSIDebug.println("MicroProcessoConsistenciaVendas -> resCheckVendas -> Cria e insere a Restri\u00e7\u00e3o Fechamento");
				
				try{
	                RestricaoFechamento restricoes = new RestricaoFechamento(loja, data, 
	                	resConsistencia.getComponente(), situacao);
	                conjRestricoesFechamento.inclui(restricoes);
				}catch (ExcecaoObjetoJaExistente exc){
				    // caso a restricao ja exista, nao deve ocorrer problemas.
				}catch(ExcecaoStringInvalido e){
				    e.printStackTrace();
				    throw new ExcecaoNaoLocal(e, "FEC26","","");
				}catch(ExcecaoDataInvalida e){
				    e.printStackTrace();
				    throw new ExcecaoNaoLocal(e, "FEC26","","");			 					 	 	
				}
		
			}else{
				/* Inclui o Resumo Consistência em resConsistenciasInvalidos para que seus valores sejam 
				 * recalculados a partir das Transações do Banco de Dados*/
				CSIDebug.println("MicroProcessoConsistenciaVendas -> resCheckVendas -> Inclui o Resumo Consist\u00eancia para que seus valores sejam recalculados a partir das Transa\u00e7\u00f5es no Banco de Dados");
				// Keyed by component, so a second summary of the same component replaces the
				// first.
				resConsistenciasInvalidos.put(resConsistencia.getComponente(), resConsistencia); 
			}
		}
		CSIDebug.println("MicroProcessoConsistenciaVendas -> resCheckVendas -> Fim!");	
		return situacao;
	}
	
	/**
	 * Verificação do Banco de Dados referente a transações. Inicializa as 
	 * coleções de transações e chama <code>bdCheckVendas</code> para cada 
	 * resumo em <code>resConsistenciasInvalidos</code>, montando a coleção 
	 * para reprocessamento.
	 *
	 * @param parametrosExecucao parâmetros de execução do processo.
	 */
	private void checkTransacoesBD(ParametrosExecucao parametrosExecucao) 
	 throws ExcecaoNaoLocal{
		// Load persistent fields before reading resConsistenciasInvalidos.
		if(this.ODIObjectState < 0){
	        ObjectStore.fetch(this);
	    }

		CSIDebug.println("MicroProcessoConsistenciaVendas :: checkTransacoesBD -> In\u00edcio");	
		
		//Inicaliza as coleções de transações da loja e data
		inicializaVariaveis(parametrosExecucao);
		
		//Obtêm-se os resumos existentes na coleção<code>resConsistenciasInvalidos
		//</code>, para que seja feito completa a verificação das vendas.
		
		Enumeration resumo = resConsistenciasInvalidos.elements();
		ResumoConsistencia resConsistencia;
		
		// Each invalid summary is examined; one non-closed summary is enough to request
		// reprocessing.
		while(resumo.hasMoreElements()){
			resConsistencia = (ResumoConsistencia) resumo.nextElement();
		
			bdCheckVendas(resConsistencia);
				
		}
	
		CSIDebug.println("MicroProcessoConsistenciaVendas:: processa -> FIM");
	}

	/**
	 * Método Auxiliar. Carrega as transações de saída de operador, de 
	 * fechamento Z e de venda da loja e data, a partir dos parâmetros do 
	 * processo ou do log de transações da loja.
	 *
	 * @param parametrosExecucao Parâmetros de execução do processo
	 */
	private void inicializaVariaveis(ParametrosExecucao parametrosExecucao) 
	 throws ExcecaoNaoLocal{
		// This method assigns the three transaction collections, so the instance is marked dirty
		// first.
		if((this.ODIObjectState & 2) != 0){
	        ObjectStore.dirty(this);
	    }
		
		CSIDebug.println("MicroProcessoConsistenciaVendas -> inciializaVariaveis -> In\u00edcio");	

		ConcentradorCadastrosP2K conc = null;

		ParametrosProcesso paramProcesso = parametrosExecucao.getParametrosProcesso();
		try{
			conc = parametrosExecucao.getConcentrador();
			
			// The transaction log is read inside a store transaction that is committed at the end
			// or rolled back on every failure path below.
			TLog logTrans = conc.getCadastroTransacoesPorLoja(loja);
			
			conc.getCadastroBancoTransacoesPorLoja(loja).beginTransaction(6);
				
			try{		
				// Transactions already placed in the process parameters take precedence; the
				// store's log is consulted only when the parameter is missing.
				conjTransFx = 
					(List)paramProcesso.buscaElementoParametrosProcesso(
			        		ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,
							"CAMPO_TRANSACOES_FX");
			}
			catch (ExcecaoObjetoInexistente exc){		
				try{
					conjTransFx = 
						logTrans.buscaTransacoesPorLojaDataTipo(loja,data,25);
				}
				catch (ExcecaoObjetoInexistente ex){
					// Without operator exit transactions the check cannot proceed: the store
					// transaction is rolled back and FEC38 is thrown with the date and store as
					// parameters.
					ex.printStackTrace();
					
					try{						
						conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
					}
					catch (Exception e){
						e.printStackTrace();
					}
		    		
	    			// Same redirection parameters as in processa: date as dd/MM/yyyy and the store
	    			// code.
	    			String link =  "";		 				
					try{				
						link =  ConstantesGenericaJScript.getDescricao(
								"ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
					}catch (ExcecaoObjetoInexistente ob){
						//link permanece vazio
					}
					String dataFec = StringUtil.completeStringZERO(this.data.getDia()+"",2)+"/";
					dataFec += StringUtil.completeStringZERO(this.data.getMes()+"",2)+"/";
					dataFec += this.data.getAno();
					String [] params = new String[2];
					params[0] = dataFec.toString();
					params[1] = loja;
					
					throw new ExcecaoNaoLocal(
						new ExcecaoLocal("FEC38"), 
						"FEC38",
						criarAcao( link, params),"");
				}
			
			}
			
			try{		
				conjTransFz = 
					(List)paramProcesso.buscaElementoParametrosProcesso(
			        		ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,
							"CAMPO_TRANSACOES_FZ");
			}
			catch (ExcecaoObjetoInexistente exc){
				try{		
					conjTransFz = 
						logTrans.buscaTransacoesPorLojaDataTipo(loja,data,24);
				}
				catch (ExcecaoObjetoInexistente ex){
					// Without fechamento Z transactions the same rollback and FEC38 redirection
					// apply.
					ex.printStackTrace();
					
					try{
						conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
					}
					catch (Exception e){
						e.printStackTrace();
					}
		    		
	    			String link =  "";		 				
					try{				
						link =  ConstantesGenericaJScript.getDescricao(
								"ACAO_MOSTRAR_DETALHES_TRANS_FECHAMENTO2");
					}catch (ExcecaoObjetoInexistente ob){
						//link permanece vazio
					}
					String dataFec = StringUtil.completeStringZERO(this.data.getDia()+"",2)+"/";
					dataFec += StringUtil.completeStringZERO(this.data.getMes()+"",2)+"/";
					dataFec += this.data.getAno();
					String [] params = new String[2];
					params[0] = dataFec.toString();
					params[1] = loja;
					
					throw new ExcecaoNaoLocal(
						new ExcecaoLocal("FEC38"), 
						"FEC38",
						criarAcao( link, params),"");
				}
				
			}
			
			try{		
				conjTransVenda = 
					(List)paramProcesso.buscaElementoParametrosProcesso(
			        		ProcessoFechamentoDia.ID_PROCESSO_FECHAMENTO_DIA,
							"CAMPO_TRANSACOES_VENDAS");
			}
			catch (ExcecaoObjetoInexistente exc){
				try{		
					conjTransVenda = 
						logTrans.buscaTransacoesPorLojaDataTipo(loja,data,10);
				}
				catch (ExcecaoObjetoInexistente ob){
					//Neste caso, como só é utilizado em um somatório, a
					//exceção é ignorada.
				}
			}				
			// Commit is reached only when the operator exit and Z collections were both found.
			conc.getCadastroBancoTransacoesPorLoja(loja).commitTransaction();
			
			CSIDebug.println("MicroProcessoConsistenciaVendas -> inciializaVariaveis -> In\u00edcio");	
		}catch (ExcecaoErroCAD e){
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception ex){
				ex.printStackTrace();
			}
			throw e;
		}catch (ExcecaoCADNaoHaTransacaoEmAndamento e){
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception ex){
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		}catch (ExcecaoCADOpcaoInvalida e){
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception ex){
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		}catch (ExcecaoCADTransacaoEmAndamento e){
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception ex){
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		}catch (ExcecaoCADFatal e){
			e.printStackTrace();
			try{
				conc.getCadastroBancoTransacoesPorLoja(loja).rollbackTransaction();
			}
			catch (Exception ex){
				ex.printStackTrace();
			}
			throw new ExcecaoErroCAD (e);
		}
					
	}


/** Internal container class for field values.
 *  It is not recommended to use or modify these internal methods.
 */



        static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.fechamentoDia.MicroProcessoConsistenciaVendas");

        /**
         * Field numbers 1 to 8 must match those used in flushContents; changing one side alone
         * would load fields into the wrong members.
         */
        public void initializeContents(GenericObject object){
                ClassInfo myOdiClassInfoInstance = MicroProcessoConsistenciaVendas.myOdiClassInfoInstance;

                conjRestricoesFechamento = (ConjuntoRestricoesFechamento)
                        object.getClassField( 1, myOdiClassInfoInstance );
                conjTransFx = (Collection)
                        object.getInterfaceField( 2, myOdiClassInfoInstance );
                conjTransFz = (Collection)
                        object.getInterfaceField( 3, myOdiClassInfoInstance );
                conjTransVenda = (Collection)
                        object.getInterfaceField( 4, myOdiClassInfoInstance );
                data = (Data)
                        object.getClassField( 5, myOdiClassInfoInstance );
                loja = object.getStringField
                        ( 6, myOdiClassInfoInstance );
                resConsistenciasInvalidos = (CSIHashMap)
                        object.getClassField( 7, myOdiClassInfoInstance );
                transAProcessar = (CSIHashMap)
                        object.getClassField( 8, myOdiClassInfoInstance );

                // Superclass fields are loaded after this class's own fields.
                super.initializeContents( object );
                }

        /**
         * Writes the same eight fields, in the same numbering, back to the stored object.
         */
        public void flushContents(GenericObject object){
                ClassInfo myOdiClassInfoInstance = MicroProcessoConsistenciaVendas.myOdiClassInfoInstance;

                object.setClassField( 1, conjRestricoesFechamento, myOdiClassInfoInstance );
                object.setInterfaceField( 2, conjTransFx, myOdiClassInfoInstance );
                object.setInterfaceField( 3, conjTransFz, myOdiClassInfoInstance );
                object.setInterfaceField( 4, conjTransVenda, myOdiClassInfoInstance );
                object.setClassField( 5, data, myOdiClassInfoInstance );
                object.setStringField( 6, loja, myOdiClassInfoInstance );
                object.setClassField( 7, resConsistenciasInvalidos, myOdiClassInfoInstance );
                object.setClassField( 8, transAProcessar, myOdiClassInfoInstance );

                super.flushContents( object );
                }

        /**
         * Releases every reference so the persistent state can be reloaded on the next fetch.
         */
        public void clearContents(){
                conjRestricoesFechamento = null;
                conjTransFx = null;
                conjTransFz = null;
                conjTransVenda = null;
                data = null;
                loja = null;
                resConsistenciasInvalidos = null;
                transAProcessar = null;

                super.clearContents();
                }

        /**
         * Used by the object store to create an instance without running the normal constructor,
         * so the fields start null until initializeContents.
         */
        public MicroProcessoConsistenciaVendas ( ClassInfo info ){
                super( info );
                }

}
