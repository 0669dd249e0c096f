/*
 * Checks a store's end-of-day closing for transactions still marked as unprocessed, tries to
 * reprocess them, and records whatever remains as closing restrictions. processa reads the closing
 * date and store code from the process parameters and parses the date with the session user's date
 * pattern. It then calls verificaTransacoesProcessadas twice: the first pass fills naoProcessadas,
 * and the second runs only after a reprocessing and fills restricoes. Both collections are
 * persistent fields of this object, kept in an ObjectStore database through the
 * initializeContents, flushContents and clearContents hooks. Any ExcecaoNaoLocal from the run goes
 * to the closing error handler and is rethrown to the process engine.
 */
package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.consultas.ConjuntoRestricoesFechamento;
import com.fensaro.info.consultas.RestricaoFechamento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataFinalInvalida;
import com.fensaro.info.datas.ExcecaoDataInicialInvalida;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.processos.MicroProcesso;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.processos.ParametrosProcesso;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 *  Faz a verificação de transações não processadas para posteriomente realizar o reprocessamneto
 *  dessas transações.
 *
 */
public class MicroProcCheckTransProcessadas extends MicroProcesso {
    
    
    
    /**
     *  REPRESENTAÇÃO REAL DAS TRANSAÇÕES A SEREM PROCESSADAS
     *  Implementada como um CSIHashMap que contém um Transacao como conteúdo e sua chave como chave.
     *  
     */
    private CSIHashMap naoProcessadas;
    
    /**
     *  RestricoesFechamentoDia atual. Conjunto de problemas que estão sendo encontrados até agora.
     */
    private ConjuntoRestricoesFechamento restricoes;
    
    
    
    
    /** 
     *  Construtor para MicroProcCheckTransProcessadas.
     *  
     */
    public MicroProcCheckTransProcessadas(String newCodigo) throws ExcecaoNaoLocal {
        super(newCodigo);
        // Both collections start empty; later calls only add to them.
        this.naoProcessadas = new CSIHashMap();
        this.restricoes = new ConjuntoRestricoesFechamento();
    } //[Construtor()]
    
    

    /** 
     *  Processa o Micro-Processo MicroProcCheckTransProcessadas.
     *  
     */
    public void processa(ParametrosExecucao parametrosExecucao) throws ExcecaoNaoLocal{
        try {
            // A negative ODI state means the persistent fields are not loaded yet, so the object
            // is fetched before any of them is read; the same guard opens every method that uses
            // the fields.
            if (super.ODIObjectState < 0) {
                ObjectStore.fetch(this);
            }
            CSIDebug.println("MicroProcCheckTransProcessadas :: processa -> INICIO");
            ParametrosProcesso parametrosProcesso = null;
            String nomeProcesso = null;
            String data = null;
            String loja = null;
            
            CSIDebug.println("MicroProcCheckTransProcessadas :: processa -> Recupera os parâmetros");
            //recupera os parâmetros passados para a máquina de processos
            parametrosProcesso = parametrosExecucao.getParametrosProcesso();
            nomeProcesso = parametrosProcesso.getNomeProcesso();
            try {
                // Both values are looked up under the running process's name and cast to String,
                // so a parameter of another type fails with ClassCastException, not with the FEC08
                // error below.
                data =  ( String ) parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,"dataFechamento").getValor();
                loja = ( String ) parametrosProcesso.buscaElementoParametrosProcesso(nomeProcesso,"codLoja").getValor();
            } catch (ExcecaoObjetoInexistente eobji) {
                eobji.printStackTrace();
                throw new ExcecaoNaoLocal(eobji, "FEC08", "", "Erro na busca dos parâmetros de data, loja e SpProcTransação (inexistente).");
            }
            
            
            
            CSIDebug.println("MicroProcCheckTransProcessadas :: processa -> Monta a data a partir dos parâmetros de internacionalização do usuário");
            Data dataFechamento = null;
            SessaoComponente sessao = parametrosExecucao.getSessao();
            Usuario adm = sessao.getUsuario();
            ParametrosInternacionalizacao inter = adm.getParametrosInternacionalizacao();
            try {
                String padraoData = inter.getPadraoData();
                // The raw date string is parsed with the session user's pattern, so the same
                // parameter text can give different dates for users with different locales.
                dataFechamento = Data.recuperaData(data, padraoData);
            } catch (ExcecaoDataInvalida edi) {
                edi.printStackTrace();
                throw new ExcecaoNaoLocal(edi, "FEC26", "", "Erro na montagem da data a partir dos" +
                    "parâmetros de internacionalização do usuário.");
            }
            
            
            /* Verifica se existe transacoes não processadas. Caso exista, processa-as novamente
             * Função REPROCESSAR_TRANSACOES (conteudo das transacoes)
             */
            CSIDebug.println(
                "MicroProcCheckTransProcessadas :: processa -> Verifica se existe transacoes não processadas. Caso exista, processa-as novamente 2");
            
            // First pass (flag false): the transactions that survive the filter are stored in
            // naoProcessadas and no restriction is created yet.
            verificaTransacoesProcessadas(parametrosExecucao, loja, dataFechamento, false);
            
            CSIDebug.println(
                    new StringBuilder("MicroProcCheckTransProcessadas :: processa -> Se existe transacoes não processadas.").append(naoProcessadas).toString());
            
                
            
            ConcentradorCadastrosP2K concentrador = null;
            // Reprocessing and the second check happen only when the first pass found something,
            // so a clean day never opens the second check.
            if (naoProcessadas.size() > 0) {
                try {
                    CSIDebug.println(
                            "MicroProcCheckTransProcessadas :: processa -> Existe Transações não processadas, processa-as novamente.");
                    concentrador = parametrosExecucao.getConcentrador();
                    // The store code fills both store arguments and the period starts and ends on
                    // the closing date, so exactly one day of one store is reprocessed.
                    ProcessoFechamentoDia.reProcessarTransacoes(concentrador, loja, loja,
                        new Periodo(dataFechamento, dataFechamento), "TRANSACOES_NAO_PROCESSADAS");
                    
                    CSIDebug.println(
                            "MicroProcCheckTransProcessadas :: processa -> Verifica novamente se existe Transações não processadas");
                    
                    //Verifica se após ter reprocessado as transacoes pendentes, ainda existem transacoes não processadas.
                    verificaTransacoesProcessadas(parametrosExecucao, loja, dataFechamento, true);
                    
                    
                    // restricoes gains entries only in the second pass, when transactions are
                    // still unprocessed after reprocessing; only then is the day's closing record
                    // updated with them.
                    if(restricoes.tamanho() > 0){
                        CSIDebug.println(
                            "MicroProcCheckTransProcessadas :: processa -> Se nao tiver sido consistido, atualiza Restricoes Fechamento em Fechamento de Dia");
                        ProcessoFechamentoDia.atualizaTransFechamentoDia( parametrosExecucao, loja, dataFechamento, restricoes );
                    }
                } catch (ExcecaoDataFinalInvalida e) {
                    // A failed Periodo construction is turned into ExcecaoNaoLocal so it reaches
                    // the shared error handling below.
                    e.printStackTrace();
                    throw new ExcecaoNaoLocal(e, "FEC26", "", "Erro na construção do período referente às transações que serão reprocessadas.");
                } catch (ExcecaoDataInicialInvalida e) {
                    e.printStackTrace();
                    throw new ExcecaoNaoLocal(e, "FEC26", "", "Erro na construção do período referente às transações que serão reprocessadas.");
                }
            }
            
            CSIDebug.println("MicroProcCheckTransProcessadas :: processa -> FIM");
            
            
            
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println(
                "MicroProcCheckTransProcessadas -> processa -> Erro! Chama a função de Tratamento de erro de Micro Processo");
            e.printStackTrace();
            // The error is recorded for the closing before being rethrown, so the caller still
            // sees the failure.
            TratamentoErroFechamentoDia.tratarErro(parametrosExecucao, e);
            CSIDebug.println(
                "MicroProcCheckTransProcessadas -> processa -> Lança a exceção para a máquina de processos.");
            throw e;
        }
    } //[processa()]
    
    
    public static void main(String[] args){
     
    
    } //[main()]
    
    
     /**
      * fetch
      * default behaviour
      */
     public void touch(){
         // Loads the fields if needed, then lets the superclass touch its own state.
         if (super.ODIObjectState < 0) {
             ObjectStore.fetch(this);
         }
         super.touch();
         if (naoProcessadas !=null) {
             // Each collection's keys are enumerated and discarded; the only effect is that every
             // entry is accessed.
             for (Enumeration keys = naoProcessadas.keys(); keys.hasMoreElements();) {
                 keys.nextElement();
             }
         }
         if (restricoes !=null) {
             for (Enumeration chaves = restricoes.chaves(); chaves.hasMoreElements();) {
                 chaves.nextElement();
             }
         }
     }
    
    
    /** 
     *  Verifica se existe transacoes não processadas. <BR>
     *  Caso exista as mesmas são guardadas na variável naoProcessdas.
     */
    public void verificaTransacoesProcessadas(ParametrosExecucao parametrosExecucao, String codigoLoja, Data dataFechamento, boolean jaVerificouTransacoes) throws ExcecaoNaoLocal {
        // Runs inside its own database transaction on the store's transaction database. The flag
        // picks the outcome: false adds survivors to naoProcessadas, and true turns them into one
        // restriction in restricoes.
        if (super.ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
        CSIDebug.println("MicroProcCheckTransProcessadas -> verificaTransacoesProcessadas -> Início");

        TLog cadastroTransacoes = null;
        CSIDebug.println(
                "MicroProcCheckTransProcessadas -> verificaTransacoesProcessadas -> Inicializa o Banco de Dados");
        ConcentradorCadastrosP2K concentrador = parametrosExecucao.getConcentrador();
        try {
            // The transaction log and the transaction database are both taken for the same store
            // code, so the search below runs inside the transaction begun here.
            cadastroTransacoes = concentrador.getCadastroTransacoesPorLoja(codigoLoja);
            concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).beginTransaction(6);
        } catch (ExcecaoCADFatal e) {
            // On each of the three begin failures a rollback is attempted, its own errors are only
            // printed, and the original cause is rethrown wrapped in ExcecaoErroCAD.
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADTransacaoEmAndamento e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        } catch (ExcecaoCADOpcaoInvalida e) {
            e.printStackTrace();
            try {
                concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            throw new ExcecaoErroCAD(e);
        }
        
            
        
        try {

    
            
            CSIDebug.println("MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Verifica se existe transacoes nao processadas");

            // The search result is copied into a new ArrayList because the filter below removes
            // entries from it.
            ArrayList transNaoProcessadas = new ArrayList(cadastroTransacoes.buscaTransNaoProcessadas( codigoLoja, dataFechamento));
            CSIDebug.println(
                "MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Quantidade de transacoes nao processadas: " +
                transNaoProcessadas.size());
            CSIDebug.println(
                "MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> BUsca os componentes que estão em intervenção técnica");
            
            ConjuntoString compIntervencaoTecnica = new ConjuntoString();
            try {
              // A missing lookup result is treated as no component being under technical
              // intervention, so no transaction is dropped for that reason.
              compIntervencaoTecnica  = ProcessoFechamentoDia.buscaComponentesPorSituacao( parametrosExecucao.getConcentrador(), codigoLoja, dataFechamento, "INTERVENCAO_TECNICA");
            } catch (ExcecaoObjetoInexistente inexistente) {
                compIntervencaoTecnica = new ConjuntoString();
            }
            
            
            /* Verifica quais destas transações são referentes ao PDV e Emissor de Notas Fiscais */
            CSIDebug.println(
                "MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Verifica quais destas transaçoes são referentes ao PDV e Emissor de Notas Fiscais");
            for (int i = 0; i < transNaoProcessadas.size(); i++) {
                Transacao trans = (Transacao) transNaoProcessadas.get(i);
                CSIDebug.println(
                    "MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Verifica transação: " +
                    trans);
                CSIDebug.println("MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Chave da transação: " +trans.getChaveString());
                CSIDebug.println(trans);
                
                // The component number is the transaction's PDV number; it drives both the type
                // lookup and the intervention check.
                String numComponente = trans.getNumeroPDV();
                
                
                String tipoComponente;
                try {
                    CSIDebug.println(
                        "MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Verifica o tipo do componente da Transação não processada.");
                    tipoComponente =
                            ProcessoFechamentoDia.buscaTipoComponenteResumo(parametrosExecucao.getConcentrador(), codigoLoja, numComponente);
                    CSIDebug.println(
                        "MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Tipo: " +
                        tipoComponente);
                    // A transaction is kept only if its component type is "01" or "06" and the
                    // component is not in the intervention set. For example, type "06" outside
                    // intervention is kept, while type "02", or type "01" under intervention, is
                    // removed.
                    if ((tipoComponente.equals("01") || tipoComponente.equals("06"))
                        && !(compIntervencaoTecnica.consulta(trans.getNumeroPDV()))) {
                        /* É PDV ou emissor de notas fiscais fora de intervenção técnica: mantém a transação */
                    } else {
                        CSIDebug.println("MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Nào é PDV ou emissor de notas fiscais.");
                        // Removing shifts the following entries left, so i is stepped back to test
                        // the entry that now sits at index i.
                        transNaoProcessadas.remove(i);
                        i--;
                    }
                } catch (ExcecaoObjetoInexistente inexistente) {
                    /* Se não achou o componente, desconsidera a transação */
                    CSIDebug.println(
                        "MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Componente não cadastrado. Não considera.");
                    // Components with no registration are dropped the same way.
                    transNaoProcessadas.remove(i);
                    i--;
                }

            }

            try {
                // The commit comes after filtering and before any field is changed. If it fails, a
                // rollback is tried and the method still goes on to use the filtered list.
                concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).commitTransaction();
            } catch (Exception e1) {
                e1.printStackTrace();
                try {
                    concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            
            
            // Survivors are used only when at least one remains; an empty list leaves both fields
            // unchanged.
            if (transNaoProcessadas.size() > 0) {
                if(!jaVerificouTransacoes){
                    for(int i=0; i<transNaoProcessadas.size(); i++){
                        Transacao trans = (Transacao)transNaoProcessadas.get(i);
                        // Entries are keyed by transaction key, so a transaction found again
                        // replaces its earlier entry.
                        naoProcessadas.put(trans.getChave(),trans);
                    }
                }
                else{
                    
                    /* Chama a função para atualizar a variável RestricoesFechamento */
                    CSIDebug.println(
                        "MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Inicializa RestricoesFechamento.");
                    /* Monta problemas restricoes */
                    CSIDebug.println(
                        "MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Monta problemas restricoes.");
                    // Builds one text line per component, listing that component's transaction
                    // numbers.
                    ArrayList problemasRestricoes = montaProblemasRestricoes(transNaoProcessadas);
                    try {
                        // All lines go into a single restriction for the store and closing date,
                        // built with the fixed values "SP" and "TRANSACOES_NAO_PROCESSADAS".
                        RestricaoFechamento restricao = new RestricaoFechamento(codigoLoja, dataFechamento, "SP", "TRANSACOES_NAO_PROCESSADAS");
                        for(int i=0; i<problemasRestricoes.size(); i++){
                            restricao.incluiProblemaRestricoes(((String)problemasRestricoes.get(i)));
                        }
                        // restricoes can be null after clearContents. When state bit 2 is set, the
                        // object is marked dirty before the field is replaced, so the new set is
                        // written back to the store.
                        if (restricoes == null) {
                            if ((super.ODIObjectState & 2) != 0) {
                                ObjectStore.dirty(this);
                            }
                            restricoes = new ConjuntoRestricoesFechamento();
                        }
                        // If the set already holds this restriction, the ExcecaoObjetoJaExistente
                        // below is ignored and the existing entry stays.
                        restricoes.inclui(restricao);
                        
                    } catch (ExcecaoObjetoJaExistente existente) {
                    } catch (ExcecaoStringInvalido e) {
                        e.printStackTrace();
                        // Invalid text or date while building the restriction both become FEC26
                        // errors.
                        throw new ExcecaoNaoLocal(e, "FEC26", "", "");
                    } catch (ExcecaoDataInvalida e) {
                        e.printStackTrace();
                        throw new ExcecaoNaoLocal(e, "FEC26", "", "");
                    }
                }
            }
            
            CSIDebug.println("MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Fim");

            
        } catch (ExcecaoObjetoInexistente inexistente) {
            /* Não existem transações não-processadas. Não faz nada */
            try {
                CSIDebug.println(
                    "MicroProcCheckTransProcessadas --> verificaTransacoesProcessadas() -> Nao existem transacoes nao-processadas");
                // When an ExcecaoObjetoInexistente escapes the inner handlers, the transaction is
                // rolled back instead of committed and the result list is not used.
                concentrador.getCadastroBancoTransacoesPorLoja(codigoLoja).rollbackTransaction();
            } catch (Exception f) {
                f.printStackTrace();
            }
        }

    } //[verificaTransacoesProcessadas()]
    
    private void testeTransNaoProcessada(ConcentradorCadastrosP2K conc){
    
        
       
    } //[testeTransNaoProcessada()]
    
    /** 
     *  Retorna um conjunto de problemas separados por componente para setar na restrições de fechamento
     *
     */
    private ArrayList montaProblemasRestricoes(ArrayList transNaoProcessadas) {
        CSIDebug.println("MicroProcCheckTransProcessadas -> montaProblemasRestricoes -> Início");
     
        ArrayList retorno = new ArrayList();
        
        // Maps each PDV number to the set of that component's transaction numbers, kept as
        // strings.
        CSIHashMap conjTransPorComp = new CSIHashMap();
        
         
        for(int i=0; i<transNaoProcessadas.size(); i++){
            Transacao transacao = (Transacao)transNaoProcessadas.get(i);
            // A component's first transaction creates its set; later ones are added to the set
            // already in the map.
            if(  conjTransPorComp.get(transacao.getNumeroPDV()) == null) {
                ConjuntoString numero = new ConjuntoString();
				
                numero.inclui(String.valueOf(transacao.getNumero()));
                
                conjTransPorComp.put(transacao.getNumeroPDV(), numero);
            } else {
                ConjuntoString numeros = (ConjuntoString)conjTransPorComp.get(transacao.getNumeroPDV());
                
                numeros.inclui(String.valueOf(transacao.getNumero()));
               
                conjTransPorComp.put(transacao.getNumeroPDV(), numeros);
            }
        }
        
        // Each line has the form "[ key ] - n1, n2, " and keeps a trailing comma. For example, PDV
        // 003 with transactions 10 and 12 gives "[ 003 ] - 10, 12, ". Line and number order follow
        // the map's and the set's enumeration.
        for(Enumeration keys = conjTransPorComp.keys(); keys.hasMoreElements(); ) {
            String linha = "";
            String key = (String)keys.nextElement();
            
            ConjuntoString conjString = (ConjuntoString)conjTransPorComp.get(key);
            linha = linha + "[ " + key + " ] - ";
            
            for (Enumeration elementos = conjString.elementos(); elementos.hasMoreElements(); ){
                String elemento = (String)elementos.nextElement();
                linha = linha + elemento + ", ";
            }
            
            retorno.add(linha );
          
        }
        
        
        CSIDebug.println("MicroProcCheckTransProcessadas -> montaProblemasRestricoes -> Fim");

        return retorno;
    } //[montaProblemasRestricoes()]


	/**
	 * initializeContents
	 * @param object
	 * default behaviour
	 */
	public void initializeContents(GenericObject object) {
		// Loads the persistent fields from the stored object. Field numbers 1 and 2 must stay
		// paired with the field order declared in MicroProcCheckTransProcessadasClassInfo, and the
		// same pairing is used in flushContents.
		ClassInfo ci = myOdiClassInfoInstance;
		//initialize all data from Object parameter
		naoProcessadas = (CSIHashMap) object.getClassField(1, ci);
		restricoes = (ConjuntoRestricoesFechamento) object.getClassField(2, ci);
		
		super.initializeContents(object);
	}




	/**
	 * flushContents
	 * @param object
	 * default behaviour
	 */
	public void flushContents(GenericObject object) {
		// Writes the current fields back into the stored object with the same numbering used when
		// loading.
		ClassInfo ci = myOdiClassInfoInstance;
		//initialize all data from purged instance object parameter
		object.setClassField(1, naoProcessadas, ci);
		object.setClassField(2, restricoes, ci);
		
		super.flushContents(object);
	}


	/**
	 * clearContents
	 * default behaviour     
	 */
	public void clearContents() {
		// Drops the references to the loaded fields; the next access fetches them again because of
		// the state check at the start of each method.
		naoProcessadas = null;
		restricoes = null;
		
		super.clearContents();
	}
	
    /* Instance of class Info for this the class  */
    static ClassInfo myOdiClassInfoInstance;

    static {
        // The ClassInfo is looked up by the full class name, so the string must change if the
        // class is renamed or moved.
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.fechamentoDia.MicroProcCheckTransProcessadas");
    }


    /**
     * Builds an empty instance for the persistence layer; initializeContents fills it afterwards.
     */
    public MicroProcCheckTransProcessadas(ClassInfo classInfo) {
        super(classInfo);
    }

} //[class MicroProcCheckTransProcessadas]
