package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.clientes.Cliente;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.devolucaoMercadorias.DevolucaoMercadorias;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Holds the persisted state of a point-of-sale transaction and operator session. Every setter
 * writes the value through colocaDados or colocaObjetoArquivo before updating the field, so a
 * persistence failure raised as ExcecaoNaoLocal leaves the in-memory field at its previous value.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente {

	private VetorCSI vetorRespostasTEF = new VetorCSI();

	private CSIBigDecimal qtdeSobreposicao = CSIBigDecimal.getZero();
	
	/**
	 * Campo utilizado para armazenar o valor do total do valor total das 
	 * sobreposicoes realizadas com sucesso durante a transacao.
	 * 
	 * @return Valor do campo quantidade subreposicao.
	 */
	public CSIBigDecimal getQtdeSobreposicao() { 
		return qtdeSobreposicao; 
	}
	
	/**
	 * Campo utilizado para setar o valor do total do valor total das 
	 * sobreposicoes realizadas com sucesso durante a transacao.
	 * 
	 * Este campo eh persistido
	 * 
	 * @param quant valor que ira setar o campo quantidade subreposicao.
	 */
	public void setQtdeSobreposicao(CSIBigDecimal quant) throws ExcecaoNaoLocal { 
		// A zero quantity is persisted as null, not as "0". Only non-zero totals get a stored
		// entry.
		String valor = null;		
		if (!quant.equals(CSIBigDecimal.getZero())){
			valor = quant.toString();			
		}		
		// The key "qtsobr" is written as a literal here rather than through a constant like the
		// other keys. Changing it breaks reading back values already stored under the old key.
		colocaDados("qtsobr", valor);
		// The field keeps the exact object passed in, zero included. Only the stored form is
		// collapsed to null.
		qtdeSobreposicao = quant; 
	}
	
	/** Atributo utilizado para armazenar instancia de um objeto de 
     * ConjuntoTotalValorOperador.
     */
	private ConjuntoTotalValorOperador conjuntoTotalValorOperador = new ConjuntoTotalValorOperador();
	
	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String NAO_IMPRIMIR_CUPOM_VINCULADO = "nimpcupv";
	
	/**
	 * Atributo utilizado para indicar que o cupom vinculado nao deve ser
	 * impresso
	 *
	 */
	private boolean naoImprimirCupomVinculado;

	public ConjuntoTotalValorOperador getConjuntoTotalValorOperador() { return conjuntoTotalValorOperador; }
	public void setConjuntoTotalValorOperador(ConjuntoTotalValorOperador total) throws ExcecaoNaoLocal {
		// Whole objects go through colocaObjetoArquivo, while scalar values use colocaDados. A
		// stored value must be read back through the matching mechanism.
		colocaObjetoArquivo("cjtval", total);
		conjuntoTotalValorOperador = total; 
	}
	
	/**
	 * Retorna o atributo que indica que o cupom vinculado nao deve ser impresso
	 * 
	 * @return
	 */
	public boolean getNaoImprimirCupomVinculado() {return naoImprimirCupomVinculado;}
	
	/**
	 * Metodo que seta o atributo que indica se o cupom vinculado nao deve ser impresso
	 * 
	 * @param flag
	 */
	public void setNaoImprimirCupomVinculado(boolean flag) throws ExcecaoNaoLocal {
		// Only true is persisted, as "true". False clears the stored entry to null, so a missing
		// entry has to be read as false.
		String valor = null;
		
		if (flag) {
			valor = String.valueOf(flag);
		}
		this.colocaDados(NAO_IMPRIMIR_CUPOM_VINCULADO, valor);
		this.naoImprimirCupomVinculado = flag;
	}

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia
	 */
	private static final String DESCONTOS_SOBREPOSICAO = "dscsob";
	
	/** Atributo do tipo Hashtable que contem os dados necessarios para as 
     * sobreposicoes que foram feitas na transacao
     */
	private Hashtable descontosSobreposicao = new Hashtable();

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String EM_SOBREPOSICAO = "emsobr";
	/** Atributo que indica se a transacao esta em sobreposicao
     */
	private boolean emSobreposicao;

	public Hashtable getDescontosSobreposicao() { return descontosSobreposicao; }
	public boolean getEmSobreposicao() { return emSobreposicao; }

	public void setDescontosSobreposicao(Hashtable descs) throws ExcecaoNaoLocal {
		// The table is persisted first, then the field keeps the same reference. Later changes
		// made directly to the returned Hashtable are not persisted unless this setter is called
		// again.
		colocaObjetoArquivo(DESCONTOS_SOBREPOSICAO, descs);
		descontosSobreposicao = descs; 
	}

	public void setEmSobreposicao(boolean emSobrep) throws ExcecaoNaoLocal {
		// The same null-for-false convention as setNaoImprimirCupomVinculado applies here.
		String valor = null;
		if (emSobrep) {
			valor = String.valueOf(emSobrep);
		}		
		colocaDados(EM_SOBREPOSICAO, valor);		
		emSobreposicao = emSobrep; 
	}
	
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String CONJUNTO_TOTAL_DESCONTO = "cjtdsc";
	private ConjuntoTotalValorOperador conjuntoTotalDescontoOperador = new ConjuntoTotalValorOperador();
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String NUMERO_COLETA = "coleta";
	private int numeroColeta;
	
	public ConjuntoTotalValorOperador getConjuntoTotalDescontoOperador() { return conjuntoTotalDescontoOperador; }
	
	public int getNumeroColeta() { return numeroColeta; }
	public void setConjuntoTotalDescontoOperador(ConjuntoTotalValorOperador total) throws ExcecaoNaoLocal {
		// The discount totals are kept under their own key, separate from the "cjtval" value
		// totals set in setConjuntoTotalValorOperador.
		colocaObjetoArquivo(CONJUNTO_TOTAL_DESCONTO, total);
		conjuntoTotalDescontoOperador = total; 
	}
	
	public void setNumeroColeta(int numColeta) throws ExcecaoNaoLocal {
		String sNumColeta = null;
		// Zero is treated as no collection number and clears the stored entry.
		if (numColeta != 0){
			sNumColeta = String.valueOf(numColeta);
		}
		colocaDados(NUMERO_COLETA, sNumColeta);		
		numeroColeta = numColeta; 
	}

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String EVENTOS_AUXILIARES = "evtaux";
	private EventoTransacao[] eventosAuxiliares;
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String HORA_ENTRADA_OPERADOR = "horaeo";
	private Hora horaEntradaOperador;
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String QUANTIDADE_DESISTENCIA = "qtdesi";
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String QUANTIDADE_ERRO = "qterro";
	private int quantidadeDesistencia;
	private int quantidadeErro;
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String TEMPO_OCIOSO = "tpocio";
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String TEMPO_PAGAMENTO = "tppaga";
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String TEMPO_PAUSA = "tppausa";
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String TEMPO_TRABALHADO = "tptrab";
	private long tempoOcioso;
	private long tempoPagamento;
	private long tempoPausa;
	private long tempoTrabalhado;
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String VALOR_DESISTENCIA = "vrdesi";
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String VALOR_ERRO = "vrerro";
	private CSIBigDecimal valorDesistencia = CSIBigDecimal.getZero();
	private CSIBigDecimal valorErro = CSIBigDecimal.getZero();

	public EventoTransacao[] getEventosAuxiliares() { return eventosAuxiliares; }
	public Hora getHoraEntradaOperador() { return horaEntradaOperador; }
	public int getQuantidadeDesistencia() { return quantidadeDesistencia; }
	public int getQuantidadeErro() { return quantidadeErro; }
	public long getTempoOcioso() { return tempoOcioso; }
	public long getTempoPagamento() { return tempoPagamento; }
	public long getTempoPausa() { return tempoPausa; }
	public long getTempoTrabalhado() { return tempoTrabalhado; }
	public CSIBigDecimal getValorDesistencia() { return valorDesistencia; }
	public CSIBigDecimal getValorErro() { return valorErro; }

	public void setEventosAuxiliares(EventoTransacao[] eventos) throws ExcecaoNaoLocal {
		// The array is persisted as a single object. Changing its elements afterwards does not
		// update the stored copy.
		colocaObjetoArquivo(EVENTOS_AUXILIARES, eventos);
		eventosAuxiliares = eventos; 
	}
	public void setHoraEntradaOperador(Hora newHoraEntradaOperador) throws ExcecaoNaoLocal {
		// The Hora is handed to colocaDados directly, not converted to a String first, unlike the
		// numeric setters.
		colocaDados(HORA_ENTRADA_OPERADOR, newHoraEntradaOperador);		
		horaEntradaOperador = newHoraEntradaOperador;		
	}
	public void setQuantidadeDesistencia(int newQuantidade) throws ExcecaoNaoLocal {
		// All the counters and times below share one rule: a value of 0 is stored as null, and any
		// other value as its decimal String. For example, 15 is stored as "15" and 0 removes the
		// entry.
		String sQuantidade = null;
		if (newQuantidade != 0){
			sQuantidade = String.valueOf(newQuantidade);
		}
		colocaDados(QUANTIDADE_DESISTENCIA, sQuantidade);
		quantidadeDesistencia = newQuantidade; 
	}
	public void setQuantidadeErro(int newQuantidade) throws ExcecaoNaoLocal {
		String sQuantidade = null;
		if (newQuantidade != 0){
			sQuantidade = String.valueOf(newQuantidade);
		}
		colocaDados(QUANTIDADE_ERRO, sQuantidade);
		quantidadeErro = newQuantidade; 
	}
	public void setTempoOcioso(long newTempoOcioso) throws ExcecaoNaoLocal {
		String tempo = null;
		if (newTempoOcioso != 0){
			tempo = String.valueOf(newTempoOcioso);
		}
		colocaDados(TEMPO_OCIOSO, tempo);
		tempoOcioso = newTempoOcioso; 
	}
	public void setTempoPagamento(long newTempoPagamento) throws ExcecaoNaoLocal {
		String tempo = null;
		if (newTempoPagamento != 0){
			tempo = String.valueOf(newTempoPagamento);
		}
		colocaDados(TEMPO_PAGAMENTO, tempo);		
		tempoPagamento = newTempoPagamento; 
	}
	public void setTempoPausa(long newTempoPausa) throws ExcecaoNaoLocal {
		String tempo = null;
		if (newTempoPausa != 0){
			tempo = String.valueOf(newTempoPausa);
		}
		colocaDados(TEMPO_PAUSA, tempo);
		tempoPausa = newTempoPausa; 
	}
	public void setTempoTrabalhado(long newTempoTrabalhado) throws ExcecaoNaoLocal {
		String tempo = null;
		if (newTempoTrabalhado != 0){
			tempo = String.valueOf(newTempoTrabalhado);
		}
		colocaDados(TEMPO_TRABALHADO, tempo);		
		tempoTrabalhado = newTempoTrabalhado; 
	}
	public void setValorDesistencia(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		// This compares with equals against CSIBigDecimal.getZero(). A zero with a different
		// representation may not count as equal and would then be stored as a String. A null
		// argument throws before anything is persisted.
		if (!valor.equals(CSIBigDecimal.getZero())){
			sValor = valor.toString();					
		}		
		colocaDados(VALOR_DESISTENCIA, sValor);
		valorDesistencia = valor; 
	}	
	public void setValorErro(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		if (!valor.equals(CSIBigDecimal.getZero())){
			sValor = valor.toString();
		}		
		colocaDados(VALOR_ERRO, sValor);
		valorErro = valor; 
	}
	
	/**
	 * The count comes from vetorRespostasTEF. No setter is shown for that vector, so its size
	 * reflects only what is added to it elsewhere.
	 */
	public int getQuantidadeRespostasCTF() {
		return vetorRespostasTEF.tamanho();
	}
	
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String DESCONTOS_POR_CAMPANHA = "dscpcp";

	private Hashtable descontosCampanhas = new Hashtable();
	public Hashtable getDescontosCampanhas() { return descontosCampanhas; }
	
	public void setDescontosCampanhas(Hashtable descs) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(DESCONTOS_POR_CAMPANHA, descs);
		descontosCampanhas = descs; 
	}
	
	/*
	 * DM:Devolução de Mercadorias
	 */
	
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String DADOS_DEVOLUCAO_MERCADORIAS = "daddev";
	private DadosDevolucaoMercadorias dadosDevolucaoMercadorias;
	
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String DEVOLUCAO_MERCADORIAS = "devmerc";
	private DevolucaoMercadorias devolucaoMercadorias;
	
	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String FUNCAO_TROCA = "functroc";
	private int funcaoTroca;
	
	public DadosDevolucaoMercadorias getDadosDevolucaoMercadorias() {return dadosDevolucaoMercadorias;}
	public DevolucaoMercadorias getDevolucaoMercadorias() {return devolucaoMercadorias;}
	public int getFuncaoTrocao() {return funcaoTroca;}
	/**
	 * conjuntoEventoTransacao is not declared here and comes from the superclass.
	 */
	public int getQuantidadeEventosTransacao() {return conjuntoEventoTransacao.tamanho(); }
	
	public void setDadosDevolucaoMercadorias(DadosDevolucaoMercadorias newDadosDevolucaoMercadorias) throws ExcecaoNaoLocal {
		// The devolution data is passed to colocaDados as an object, while DevolucaoMercadorias
		// below goes through colocaObjetoArquivo.
		colocaDados(DADOS_DEVOLUCAO_MERCADORIAS, newDadosDevolucaoMercadorias);
		dadosDevolucaoMercadorias = newDadosDevolucaoMercadorias; 
	}
	public void setDevolucaoMercadorias(DevolucaoMercadorias newDevolucaoMercadorias) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(DEVOLUCAO_MERCADORIAS, newDevolucaoMercadorias);		
		devolucaoMercadorias = newDevolucaoMercadorias; 
	}
	public void setFuncaoTroca(int funcTroca) throws ExcecaoNaoLocal {
		String sFuncTroca = null;
		if (funcTroca != 0){
			sFuncTroca = String.valueOf(funcTroca);
		}
		colocaDados(FUNCAO_TROCA, sFuncTroca);
		funcaoTroca = funcTroca; 
	}


	/**
	 * Constante utilizada para a chave de persistencia
	 */
	private static final String MERCADOLOGICOS_EM_CAMPANHAS = "mercmp";

	/**
	 * Tabela contendo a Hashtable que mantem os Mercadologicos 
	 * e suas segunda vias.
	 */
	private Hashtable mercadologicosEmCampanhas = new Hashtable(); 
	
	/**
	 * Constante utilizada para a chave de persistencia
	 */
	private static final String PRODUTOS_EM_CAMPANHAS = "procmp";
	
	/**
	 * Tabela contendo a Hashtable que mantem os Produtos 
	 * e suas segunda vias.
	 */
	private Hashtable produtosEmCampanhas = new Hashtable(); 
	
	/**
	 * Metodo que retorna a Hashtable que mantem os Mercadologicos 
	 * e suas segunda vias
	 * @return mercadologicosEmCampanhas
	 */
	public Hashtable getMercadologicosEmCampanhas() { return mercadologicosEmCampanhas; }

	/**
	 * Metodo que retorna a Hashtable que mantem os Produtos 
	 * e suas segunda vias
	 * @return produtosEmCampanhas
	 */
	public Hashtable getProdutosEmCampanhas() { return produtosEmCampanhas; }

	
	/**
	 * Metodo que armazena a Hashtable que mantem os Mercadologicos 
	 * e suas segunda vias
	 * @param mercadologicos
	 */
	public void setMercadologicosEmCampanhas(Hashtable mercadologicos) throws ExcecaoNaoLocal {
		// The table is stored whole under "mercmp". Replacing it here replaces the persisted
		// table.
		colocaObjetoArquivo(MERCADOLOGICOS_EM_CAMPANHAS, mercadologicos);
		mercadologicosEmCampanhas = mercadologicos; 
	}
	
	/**
	 * Metodo que armazena a Hashtable que mantem os Produtos 
	 * e suas segunda vias
	 * @param produtos
	 */
	public void setProdutosEmCampanhas(Hashtable produtos) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(PRODUTOS_EM_CAMPANHAS, produtos);
		produtosEmCampanhas = produtos; 
	}
	
	/**
	 * Constantes utilizadas para a chave de persistencia
	 */
	private static final String NUM_FINAL_LOTE_VALE = "fimltvl";
	private static final String NUM_INICIAL_LOTE_VALE = "inicltvl";
	private static final String NUM_VALES_CUPOM = "numvalecp";
	
	/**
	 * The three voucher-batch numbers use 0 as the unset value. Setting 0 clears the stored entry.
	 */
	private int numeroFinalLoteVale = 0;

	private int numeroInicialLoteVale = 0;
	
	private int numeroValesCupom = 0;
	
	/**
	 * Metodo que retorna o numero final do lote de vale na ultima transacao de venda
	 * @return numeroFinalLoteVale
	 */
	public int getNumeroFinalLoteVale() { return numeroFinalLoteVale; }
	
	/**
	 * Metodo que retorna o numero inicial do lote de vale na ultima transacao de venda
	 * @return numeroInicialLoteVale
	 */
	public int getNumeroInicialLoteVale() { return  numeroInicialLoteVale; }
	
	/**
	 * Metodo que retorna o numero de vales impressos na ultima transacao de venda
	 * @return numeroValesCupom
	 */
	public int getNumeroValesCupom() { return numeroValesCupom; }
	
	/**
	 * Metodo que armazena o numero final do lote de vale na ultima transacao de venda
	 * @param num
	 */
	public void setNumeroFinalLoteVale(int num) throws ExcecaoNaoLocal {
		String valor = null;
		if (num != 0){
			valor = String.valueOf(num);
		}
		colocaDados(NUM_FINAL_LOTE_VALE, valor);
		numeroFinalLoteVale = num; 
	}
	
	/**
	 * Metodo que armazena o numero inicial do lote de vale na ultima transacao de venda
	 * @param num
	 */
	public void setNumeroInicialLoteVale(int num) throws ExcecaoNaoLocal {
		String valor = null;
		if (num != 0){
			valor = String.valueOf(num);
		}
		colocaDados(NUM_INICIAL_LOTE_VALE, valor);
		numeroInicialLoteVale = num; 
	}
	
	/**
	 * Metodo que armazena o numero de vales impressos na ultima transacao de venda
	 * @param num
	 */
	public void setNumeroValesCupom(int num) throws ExcecaoNaoLocal {
		String valor = null;
		if (num != 0){
			valor = String.valueOf(num);
		}
		colocaDados(NUM_VALES_CUPOM, valor);
		numeroValesCupom = num; 
	}	

	/** Constante utilizada para a chave de persistencia do codigo da forma de pagamento vale troca. */
	private static String CODIGO_FORMA_VALE_TROCA = "codvale";
	/** Codigo da forma de pagamento vale troca, -1 quando nao informada */
	private int codigoFormaValeTroca = -1;
	
	/** Constante utilizada para a chave de persistencia do recebimento de forma de pagamento vale troca */
	private static String RECEBIMENTO_VALE_TROCA = "recvale";
	/** Atributo que indica que a forma de recebimento de vale troca foi imputada (igual a true foi imputada) */
	private boolean recebimentoValeTroca = false;

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String DADOS_ASSOCIADO = "dadass";
	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String DESCONTOS_ASSOCIADO = "dscass";

	/**
	 * retorna um inteiro que identifica a forma de pagamento vale troca
	 * @return -1, caso a forma nao tenha sido informada
	 */
	public int getCodigoFormaValeTroca() {
		return codigoFormaValeTroca;
	}
	
	/**
	 * Indica se a forma de pagamento vale foi recebida durante a operacao
	 * @return true, caso a forma tenha sido imputada na operacao.
	 * @return false, caso contrario
	 */
	public boolean getRecebimentoValeTroca() {
		return recebimentoValeTroca;
	}
	
	/**
	 * Seta <code>codigoFormaValeTroca</code> para o codigo da forma vale troca.
	 * @param forma codigo da forma de pagamento vale troca, -1 se a forma nao foi informada.
	 * @throws ExcecaoNaoLocal
	 */
	public void setCodigoFormaValeTroca(int forma) throws ExcecaoNaoLocal {
		// The value is converted first, and only the sentinel -1 becomes null. For example, 7 is
		// stored as "7" and -1 clears the entry.
		String valor = String.valueOf(forma);
		if (forma == -1)
			valor = null;
		this.colocaDados(CODIGO_FORMA_VALE_TROCA, valor);
		this.codigoFormaValeTroca = forma;

	}


	/**
	 * Seta <code>recebimentoValeTroca</code> igual a <code>flag</code>
	 * @param flag true indica que a forma de pagaemnto foi recebida na operacao
	 * @throws ExcecaoNaoLocal
	 */
	public void setRecebimentoValeTroca(boolean flag) throws ExcecaoNaoLocal {
		// Only true is stored, and false clears the entry. This matches the initial value of false
		// when nothing is stored.
		String valor = String.valueOf(flag);
		if (!flag)
			valor = null;
		this.colocaDados(RECEBIMENTO_VALE_TROCA, valor);
		this.recebimentoValeTroca = flag;
	}
	
	private DadosAssociado dadosAssociado;
	private Hashtable descontosAssociado = new Hashtable();
	public DadosAssociado getDadosAssociado() { return dadosAssociado; }
	public Hashtable getDescontosAssociado() { return descontosAssociado; }

	public void setDadosAssociado(DadosAssociado newDadosAssociado) throws ExcecaoNaoLocal {
		// The associate data is persisted through colocaDados, while the associate discounts table
		// just below uses colocaObjetoArquivo.
		colocaDados(DADOS_ASSOCIADO, newDadosAssociado);
		dadosAssociado = newDadosAssociado; 
	}
	public void setDescontosAssociado(Hashtable descs) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(DESCONTOS_ASSOCIADO, descs);
		descontosAssociado = descs; 
	}

	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String EM_VENDA_ASSOCIADO = "emvass";
	private boolean emVendaAssociado;
	
	/** 
	 * Armazena no CMOS a senha digitada pelo cliente que solicitou o servico. 
	 */
	private static String SENHA_CLIENTE = "snhcli";
	/** 
	 * Senha digitada pelo cliente 
	 */
	private String senhaCliente = "";
	
	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String VALOR_COM_EVENTO  	  = "vrcevt";
	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String VALOR_SEM_EVENTO  	  = "vrsevt";
	private CSIBigDecimal    valorComEvento    = CSIBigDecimal.getZero();
	private CSIBigDecimal    valorSemEvento    = CSIBigDecimal.getZero();
	
	/**
	 * Metodo que indica se a venda e de associado
	 *
	 */
	public boolean getEmVendaAssociado() { return emVendaAssociado; }
	/** 
	 * Retorna a senha do cliente com o qual o operador esta tentando realizar essa operacao. Caso
	 * nao tenha sido necessario, o campo fica em branco. 
	 * */
	public String getSenhaCliente() { return senhaCliente; }
	/** 
	 * Retorna o valor total comum posto na Venda 
	 * */
	public CSIBigDecimal getValorComEvento() { return valorComEvento; }
	public CSIBigDecimal getValorSemEvento() { return valorSemEvento; }
	
	/**
	 * Metodo que seta se a venda e de associado
	 * 
	 * @param emVendaAssoc
	 */
	public void setEmVendaAssociado(boolean emVendaAssoc) throws ExcecaoNaoLocal {
		String valor = null;		
		if (emVendaAssoc) {
			valor = String.valueOf(emVendaAssoc);
		}		
		colocaDados(EM_VENDA_ASSOCIADO, valor);		
		emVendaAssociado = emVendaAssoc; 
	}
	/** 
	 * Guarda a senha digitada pelo cliente para validar o servico que ele esta fazendo. 
	 * */
	public void setSenhaCliente(String novaSenhaCliente) throws ExcecaoNaoLocal { 
		// The password is stored as given, with no null or empty handling. Null is passed straight
		// to colocaDados.
		colocaDados(SENHA_CLIENTE, novaSenhaCliente);		
		senhaCliente = novaSenhaCliente; 
	}
	
	/** 
	 * Indica o valor total da venda para efeitos do Evento 
	 * */
	public void setValorComEvento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal { 
		String sValor = null;
		// Zero is stored as null. The event and non-event values are kept under separate keys.
		if (!novoValor.equals(CSIBigDecimal.getZero())){
			sValor = novoValor.toString();
		}
		colocaDados(VALOR_COM_EVENTO, sValor);				
		valorComEvento = novoValor; 
	}
	public void setValorSemEvento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal { 
		String sValor = null;
		if (!novoValor.equals(CSIBigDecimal.getZero())){
			sValor = novoValor.toString();
		}
		colocaDados(VALOR_SEM_EVENTO, sValor);				
		valorSemEvento = novoValor; 
	}	
	
	/**
	 * <p>
	 * Constante utilizada para chave de persistencia.
	 */
	private static final String LINHAS_PROMOCOES = "lnhprm"; 
    
    /** Atributo do tipo ArrayList que contem informacoes de promocoes de venda 
     * vinculadas
     */
	private ArrayList linhasPromocoes;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String SERIAL_NUMBER_SAP = "snsap";
    
    /** Atributo do tipo String que contem numero serial de promocoes de venda 
     * vinculadas
     */
	private String serialNumberSAP;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String CARTAO_FACILITA = "cf";
    
    /** Atributo do tipo boolean que indica a presenca de forma de pagamento
     * cartao facilita.
     */
	private boolean cartaoFacilita;

	/**
	 * <p>
	 * Constante utilizada para a chave de persistencia.
	 */
	private static final String RECEBIMENTO_EVENTO = "recev";
    
    /** Atributo do tipo boolean que indica a presenca do evento.
     */
	private boolean recebimentoEvento;
	
	public ArrayList getLinhasPromocoes() { return linhasPromocoes; }
	public String getSerialNumberSAP() { return serialNumberSAP; }

	/**
	 * Seta o ArrayList com as linhas de promocoes vinculadas
	 * @param linhas
	 */
	public void setLinhasPromocoes(ArrayList linhas) throws ExcecaoNaoLocal {
		this.colocaDados(LINHAS_PROMOCOES, linhas);
		this.linhasPromocoes = linhas; 
	}
	
	/**
	 * Seta o numero serial das promocoes vinculadas
	 * @param numeroSerialSAP
	 */
	public void setSerialNumberSAP(String numeroSerialSAP) throws ExcecaoNaoLocal {
		// The field is assigned again right after persistence with the same value, so this guarded
		// assignment makes no difference to the final state. When persistence throws, though, a
		// non-null value has already been put in the field.
		if (numeroSerialSAP != null) {
			this.serialNumberSAP = numeroSerialSAP;
		}
		
		// A null serial number is passed through to colocaDados as it is.
		this.colocaDados(SERIAL_NUMBER_SAP, numeroSerialSAP);
		this.serialNumberSAP = numeroSerialSAP; 
	}
	
	/**
	 * @return boolean
	 */
	public boolean getCartaoFacilita() {
        return cartaoFacilita;
    }

	/**
	 * @return boolean
	 */
    public boolean getRecebimentoEvento() {
        return recebimentoEvento;
    }

	/**
	 * @param flag The cartaoFacilita to set.
	 */
	public void setCartaoFacilita(boolean flag) throws ExcecaoNaoLocal {
        String valor = null;
        if (flag) {
        	// Stores "true" for true and null for false.
        	valor = new StringBuffer(String.valueOf(flag)).toString();
        }
        colocaDados(CARTAO_FACILITA,valor);
        cartaoFacilita  = flag ;
    }
	/**
	 * @param flag The recebimentoEvento to set.
	 */
	public void setRecebimentoEvento(boolean flag) throws ExcecaoNaoLocal {
        String valor = null;
        if (flag) {
        	valor = new StringBuffer(String.valueOf(flag)).toString();
        }
        colocaDados(RECEBIMENTO_EVENTO,valor);
        recebimentoEvento  = flag ;
    }
    
    /**
     * <p>Constante utilizada para a chave de persistencia
     */
    private static String CONFIRMA_OPERACAO = "confop";
    
    /**
     * Campo criado para indicar se a operacao do lojista confirmou a impressao na 
     * EJ
     */
    private boolean confirmaOperacao = true;

    /**
     * Cliente resultante de uma consulta ao serviço do sistema externo.
     */
    private Cliente clienteConsultaSistemaExterno;
    
    /**
	 * <p>Constante usada para a chave de persistencia
	 */
	private static final String DADOS_CLIENTE_EXTERNO = "daclex";

    /**
	 * <p>Constante usada para a chave de persistencia que guarda o numero total
	 * de itens de uma venda.
	 */
	private static final String NUMERO_ITENS_QUANTIDADE = "niq";   
	
	/**
	 * Metodo que informa se a operação do lojista confirmou
	 * a impressão na EJ
	 * 
	 * @return boolean
	 */
	public boolean getConfirmarOperacao() {
	    return this.confirmaOperacao;
	}

	/**
	 * Metodo que seta se a operação do lojista confirmou
	 * a impressão na EJ
	 * 
	 * @param confirma
	 */
	public void setConfirmaOperacao(boolean confirma) throws ExcecaoNaoLocal {
	    String valor = null;
	    
	    // Only false is written, as "false". True clears the stored entry, matching the default of
	    // true.
	    if (!confirma) {
	    	valor = String.valueOf(confirma);
	    }
	    
	    this.colocaDados(CONFIRMA_OPERACAO, valor);
	    this.confirmaOperacao = confirma;
	}
	
	/**
	 * Retorna o cliente resultante de uma consulta a um sistema externo.
	 *  
	 * @return cliente resultante da consulta
	 */
	public Cliente getClienteConsultaSistemaExterno(){
		// No setter is shown for this field, so it remains null unless it is assigned elsewhere.
		return clienteConsultaSistemaExterno;
	}
	
}
