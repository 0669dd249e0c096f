package com.fensaro.components.cmos;

import com.fensaro.components.PontoSincronizacao;
import com.fensaro.components.av.InfoPedido;
import com.fensaro.devices.CMOS;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.lotes.InfoLoteComparator;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.VetorRecebimento;
import com.fensaro.info.recebimentos.VetorRecebimentoCheque;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoesOnLine.ConjuntoRespostaTrOnLineAssicronas;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Holds the session state of a sale and its persistence helpers; fields carry over between steps
 * of the flow and are written to and read from a file under short keys.
 */
public abstract class GerenciadorCMOSComponente {

	
	/**
	 * Data do último upload da base.
	 */
	protected Data dataUploadBase = null; 
	/**
	 * Armazena o objeto cliente troca extensivel.
	 */
	protected ClienteTrocaExtensivel clienteTrocaExtensivel = null;
	/**
	 * Coleção de InfoProdutosTrocados.
	 */
	protected CSIVector produtoTroca = null;
	protected CSIVector colecaoProdutosTrocaIMEI = null;
	protected CSIVector colecaoIMEIsConsultados = null;
	protected CSIVector colecaoIMEIsPreVendidos = null;
	protected VetorCSI colecaoClienteTroca = null;
	/** Forma de leitura para o cartao de chip. */
	private String formaLeitura = null;
	
	/** Indica se a nota sendo consultada é a última nota do POS. */
	private String indConsultandoUltimaNota = null;
	private int target = 0;
	private String sistemaOrigemComponente;
	private boolean ehVendaListaCasamento = false;
	private boolean indJaSubtraiuNumeroCupom = false;
	/** flag que informa se foi utilizado ou nao o cupom.*/
	private boolean utilizouCupomCampanha15 = false;
	/** Flag que verifica se já foi exibido o popUp do cadastro de clientes. */ 
	private boolean flagPopUpTelefone = false;
	// Número do voucher
	private String numeroVoucher;
	private String sistemaDestino;
	private String endDestino;
	/**
	 * Demais parâmetros da instância.
	 */
	protected CMOS cmos = null;
	/**
	 * Guarda o elemento de fluxo atual.
	 */
	private ElementoFluxo elementoFluxo;
	/**
	 * Guarda a transação.
	 */
	private Transacao transacaoFluxo;
	/**
	 * Guarda o estado atual.
	 */
	private Estado estado;
	/**
	 * Guarda o próximo estado.
	 */
	private Estado proximoEstado;
	/**
	 * Guarda o ponto de sincronização.
	 */
	private PontoSincronizacao pontoSincronizacao;
	/**
	 * Guarda o parametro de macro operação.
	 */
	private ParametroMacroOperacao parametroMacroOperacao;
	
	/**
	 * Guarda o evento de transição de estado atual.
	 */
	private EventoTransicaoEstado eventoTransicaoEstado;
	/**
	 * Guarda a coleção de VetorRecebimentoCheque.
	 */
	protected VetorRecebimentoCheque vetorRecebimentoCheque;
	/**
	 * Número de vetores recebimento cheque.
	 */
	private int numRecebimentoCheque;
	/**
	 * Número de recebimentos.
	 */
	private int numRecebimento;
	/**
	 * Guarda vetor de Recebimentos;
	 */
	protected VetorRecebimento conjRecebimento = new VetorRecebimento();
	/**
	 * Guarda a moeda.
	 */
	private Chave moeda;
	/**
	 * Starts at zero until a version is assigned.
	 */
	private CSIBigDecimal verAPITefTROnLine = CSIBigDecimal.getZero();
	
	/**
	 * Flag que indica que Verificou Cheque/Verificao ON LINE foi acionado.
	 */
	private boolean processandoTransacaoAssic;
	/**
	 * Indica se o componente está ou não vendendo seguro de portáteis.
	 */
	private boolean ehSeguroPortateis = false;
	
	/**
	 * Indica se os contadores estão ou não inconsistentes.
	 */
	private boolean contadoresInconsistentes = false;
	
	/**
	 * Guarda a data e hora da entrada do operador.
	 */
	private Data dataHoraEntradaOperador;
	/**
	 * Guarda o operador.
	 */
	private com.fensaro.info.usuarios.Usuario operador;
	
	/**
	 * Guarda a resposta da transacao assincrona caso haja
	 */
	private ConjuntoRespostaTrOnLineAssicronas respTrAcatCheque;
	
	/**
	 * Guarda o status transacao assincrona caso haja
	 */
	private int [] statusTrAcatCheque;

	/**
	 * Para guardar temporariamente a base carregada da memoria ate transferir para a flash.
	 */
	private VetorCSI infoLotes = new VetorCSI();
	
	/**
	 * Guarda os lotes.
	 */
	private TreeMap colecaoInfoLotes = new TreeMap(new InfoLoteComparator());
	/*
	 Indica se o TEF informou o inicio do dia ("S").
	 */
	private String inicioDiaTEF;
	private String diretorioTarget;
	private InfoPedido infoPedido;

	private String nomeTarget;
	/**
	 * Guarda o valor da dívida total.
	 * 
	 */
	private CSIBigDecimal totalDivida = CSIBigDecimal.getZero();
	
	/**
	 * Guarda o valor do desconto para a fatura da 1a compra.
	 * 
	 */
	private CSIBigDecimal valorDescontoFaturaPrimeiraCompra = CSIBigDecimal.getZero();
	
	/**
	 * Guarda o valor da 1a compra.
	 * 
	 */
	private CSIBigDecimal valorCompraPrimeiraCompra = CSIBigDecimal.getZero();
	
	/**
	 * Guarda se as condições da campanha 11 foram aceitas.
	 * 
	 */
	private String aceitouCondicoesCampanha11 = "";

	/**
	 * Total de produtos com e sem resgate VR
	 * ou cancela.
	 */
	private CSIBigDecimal totalResgataCancela = CSIBigDecimal.getZero();
	
	private FormasRecebimento forma;
	private CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
	private CSIBigDecimal totalDescontoPremiacao = CSIBigDecimal.getZero();
	private CSIBigDecimal totalDesconto = CSIBigDecimal.getZero();

	private ConjuntoParcela conjuntoParcela = new ConjuntoParcela();
	private PlanoPagamento planoPagamento;

		
	private int contadorEventoTransacao;
	private int contadorIndiceOferta;
	private int contadorTrocaImpressao;
	// Coleção que guarda os objetos EventoTransacao.
	protected ConjuntoEventoTransacao conjuntoEventoTransacao =	new ConjuntoEventoTransacao();
	private VetorCSI conjuntoChaveEvTrans = new VetorCSI();
	private ChaveTransacao chaveTransacao;
	private String[] chaveTransacaoNfe;
	
	// Chave da transacao cujo cancelamento de venda esta pendente.
	private ChaveTransacao chaveTransacaoCancelamentoPendente;
	
	
	private boolean produtoInvalido = false;
	/* ajuste de recebimento anterior */
	private CSIBigDecimal entradaAcumulada = CSIBigDecimal.getZero();
	
	private Chave eventoStatus;
	private CSIBigDecimal valor = CSIBigDecimal.getZero();
	private CSIBigDecimal trocoRecebimento = CSIBigDecimal.getZero();
	/**
	 * Starts true, meaning no lot processing is pending.
	 */
	private boolean processouUltimoLote = true;
	/**
	 * Vetor de campanhas.
	 */
	private Vector colecaoCampanhas = new Vector();
	private Hashtable hashCodigoImeiDigitacao = new Hashtable();
	/**
	 * Hashmap de ordem pfin. 
	 */
	private HashMap hashOrdemPfin;
	
	/**
	 * Coleção de infoBases.
	 */
	private VetorCSI infoBases = new VetorCSI();
	
	
	/**
	 * Retorna o indicador de utilização do equipamento para venda de seguro
	 * de portáteis.
	 * 
	 * @return Retorna o indicador de utilização do equipamento para venda de
	 * seguro de portáteis.
	 */
	public boolean getEhSeguroPortateis() {
		return ehSeguroPortateis;
	}
	
	public boolean getContadoresInconsistentes() { 
        return contadoresInconsistentes;
    }
	
	/**
	 * Retorna a data e hora de entrada do operador.
	 * 
	 * @return Retorna a data e hora de entrada do operador.
	 */
	public Data getDataHoraEntradaOperador() {
		return dataHoraEntradaOperador;
	}
	
	public ChaveTransacao getChaveTransacao() {
		return chaveTransacao;
	}
    
    public String[] getChaveTransacaoNfe() {
        return chaveTransacaoNfe;
    }
	
	/**
	 * @return Retorna o chaveTransacaoCancelamentoPendente.
	 */
	public ChaveTransacao getChaveTransacaoCancelamentoPendente() {
		return chaveTransacaoCancelamentoPendente;
	}

	public CMOS getCmos() {
		return cmos;
	}

	/**
	 * Informa se a cmos esta Vazia.
	 * 
	 * @return Boolean true or false
	 */	
	public boolean getCmosVazia(){
		// Throws if cmos has not been set, since there is no null check.
		boolean cmosVazia = cmos.estaVazia();
		return cmosVazia;
	}
	
	/**
	 * @return Retorna o conjuntoParcela.
	 */
	public ConjuntoParcela getConjuntoParcela() {
		return conjuntoParcela;
	}

	public int getContadorEventoTransacao() {
		return contadorEventoTransacao;
	}
	
	public int getContadorIndiceOferta() {
		return contadorIndiceOferta;
	}
	
	public int getContadorTrocaImpressao() {
		return contadorTrocaImpressao;
	}
	

    public Data getDataUploadBase(){
        return dataUploadBase;
    }
    
    public ClienteTrocaExtensivel getClienteTrocaExtensivel() {
		return clienteTrocaExtensivel;
	}
    
    public CSIVector getProdutosTrocados() {
		return produtoTroca;
	}

    public CSIVector getProdutosTrocadosComIMEI() {
		return colecaoProdutosTrocaIMEI;
	}
    
    public CSIVector getIMEIsConsultados() {
		return colecaoIMEIsConsultados;
	}

	public CSIVector getImeisPreVendidos() {
		return colecaoIMEIsPreVendidos;
	}
    
    public VetorCSI getColecaoClienteTroca() {
		return colecaoClienteTroca;
	}
	
	public String getDiretorioTarget(){
		return diretorioTarget;
	}

	public InfoPedido getInfoPedido(){
		return infoPedido;
	}
		
	/**
	 * Retorna o Elemento de Fluxo Atual.
	 * 
	 * @return Retorna o Elemento de Fluxo Atual.
	 */
	public ElementoFluxo getElementoFluxo() {
		return elementoFluxo;
	}
	/**
	 * Retorna a Transação do Elemento de Fluxo.
	 * 
	 * @return Retorna a Transação do Elemento de Fluxo.
	 */
	public Transacao getTransacaoFluxo() {
		return transacaoFluxo;
	}
	
	public String getEndDestino() {
		return endDestino;
	}
	
	/**
	 * @return Retorna o entradaAcumulada.
	 */
	public CSIBigDecimal getEntradaAcumulada() {
		return entradaAcumulada;
	}
	/**
	 * Retorna o estado atual.
	 * 
	 * @return Retorna o estado atual.
	 */
	public Estado getEstado() {
		return estado;
	}

	public Chave getEventoStatus() {
		return eventoStatus;
	}
	
	public boolean getEhVendaListaCasamento() {	
		return ehVendaListaCasamento;
	}
	
	public boolean getIndJaSubtraiuNumeroCupom() {
		return indJaSubtraiuNumeroCupom;
	}
	/**
	 * verifica se foi Utilizado ou nao o cupom da campanha 15
	 *@return boolean.
	 */
	public boolean getUtilizouCupomCampanha15() {
		return utilizouCupomCampanha15;
	}

	public Enumeration getEventosTransacao(){	
		return conjuntoEventoTransacao.elementos();
	}
	/**
	 * Busca o EventoTransacao pelo contador informado.
	 * @param cont contador do evento
	 * @return o EventoTransacao encontrado
	 */
	public EventoTransacao getEventoTransacao(int cont) throws ExcecaoNaoLocal {
		try {
			// Events are looked up by the decimal text of the counter, e.g. 3 becomes the key "3";
			// a missing event is rethrown as ExcecaoNaoLocal.
			return conjuntoEventoTransacao.busca(new ChaveString(String.valueOf(cont)));
		} catch (ExcecaoObjetoInexistente er) {
			throw new ExcecaoNaoLocal(er);
		}
	}
	/**
	 * Retorna o vetor de campanhas.
	 * 
	 * @return vetor de campanhas.
	 */
	public Vector getColecaoCampanhas() {
		return colecaoCampanhas;
	}
	/**
	 * Atualiza o vetor de campanhas.
	 * 
	 * @param pColecaoCampanhas
	 *            Parametro.
	 */ 
	public void setColecaoCampanhas(Vector pColecaoCampanhas) {
		CSIDebug.println("GerenciadorCMOSComponente :: setColecaoCampanhas :: " + pColecaoCampanhas);
		colecaoCampanhas = pColecaoCampanhas;
		try {
			// The field is replaced before the write, so if writing "col_camp" fails the in-memory
			// value and the file disagree; the failure is only printed.
			this.escreveNoArquivo("col_camp", pColecaoCampanhas);
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Retorna o hashmap de código da campanha pelo IMEI/Código de produto.
	 * 
	 * @return hashmap de código da campanha pelo IMEI/Código de produto.
	 */
	public Hashtable getHashCodigoImeiDigitacao() {
		return hashCodigoImeiDigitacao;
	}
	
	/**
	 * Atualiza o hashmap de código da campanha pelo IMEI/Código de produto.
	 * 
	 * @param hashCodigoImeiDigitacao
	 *            hashmap de código da campanha pelo IMEI/Código de produto.
	 */
	public void setHashCodigoImeiDigitacao(Hashtable hashCodigoImeiDigitacao){
		CSIDebug.println("GerenciadorCMOSComponente :: setHashCodigoImeiDigitacao :: " + hashCodigoImeiDigitacao);
		this.hashCodigoImeiDigitacao = hashCodigoImeiDigitacao;
		try {
			// As with campaigns, the new table is kept in memory even when writing "hacoimdi"
			// fails; the error is only printed.
			this.escreveNoArquivo("hacoimdi", hashCodigoImeiDigitacao);
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}
	}

	/**
	 * Retorna o Evento de Transição de Estado atual.
	 * 
	 * @return Retorna o Evento de Transição de Estado atual.
	 */
	public EventoTransicaoEstado getEventoTransicaoEstado() {
		return eventoTransicaoEstado;
	}
	/**
	 * Retorna a forma de Recebimento atual.
	 * 
	 * @return Retorna a forma de Recebimento atual.
	 */
	public FormasRecebimento getForma() {
		return forma;
	}
	/**
	 * Forma de leitura para o cartao de chip.
	 * @return Retorna a forma de leitura.
	 */

	public String getFormaLeitura() {
		return formaLeitura;
	}

	public String getIndicadorConsultandoUltimaNota() {
		return indConsultandoUltimaNota;
	}

	/**
	 * Retorna a primeira InfoBase da coleção.
	 * @return a primeira InfoBase ou null se a coleção estiver vazia
	 */
	public InfoBase getInfoBase(){

		// Returns null on an empty collection instead of throwing.
		if (infoBases.tamanho()!=0){
			return (InfoBase)infoBases.buscaPelaPosicao(0);
		} else {
			return null;
		}
	}
	/**
	 * Retorna o lote de menor chave.
	 * @return o primeiro InfoLote ou null se não houver lotes
	 */
	public InfoLote getInfoLote(){
		if (colecaoInfoLotes!=null&&colecaoInfoLotes.size()>0){
			// Keys are the lot numbers as strings, so the first key is the smallest under
			// InfoLoteComparator, not necessarily the smallest in plain text order.
			String menorULG = (String)colecaoInfoLotes.firstKey();
			return (InfoLote) colecaoInfoLotes.get(menorULG);
		} else {
			return null;
		}
	}
	/**
	 * Retorna o lote de maior chave.
	 * 
	 * @return o último InfoLote ou null se não houver lotes.
	 */
	public InfoLote getUltimoInfoLote(){
		if (colecaoInfoLotes!=null&&colecaoInfoLotes.size()>0){
			// The last key is the largest lot under InfoLoteComparator.
			String maiorULG = (String)colecaoInfoLotes.lastKey();
			Object objeto = colecaoInfoLotes.get(maiorULG);
			return (InfoLote) objeto;
		} else {
			return null;
		}
	}

	/*
	 Retorna se o TEF informou o inicio do dia.
	 */
	public boolean getInicioDiaTEF(){
		// Only the exact value "S" counts as start of day; null or any other text yields false.
		if (this.inicioDiaTEF!=null){
                        if (this.inicioDiaTEF.equals("S")){
                            return true;
			}else{
                            return false;
			}
		} 
		return false;
	}
	
	/**
	 * Retorna o valor da moeda.
	 * 
	 * @return Retorna o valor da moeda.
	 */
	public Chave getMoeda() {
		return moeda;
	}
	public String getNomeTarget(){
		return nomeTarget;
	}
	/**
	 * Retorna a quantidade de recebimentos.
	 * 
	 * @return Retorna a quantidade de recebimentos.
	 */
	public int getNumRecebimento() {
		return numRecebimento;
	}
	/**
	 * Retorna o número de Cheques.
	 * 
	 * @return Retorna o número de Cheques.
	 */
	public int getNumRecebimentoCheque() {
		return numRecebimentoCheque;
	}
	/**
	 * Retorna o hashmap de ordem pfin repedidas.
	 * 
	 * @return hashmap de ordem pfin repedidas.
	 */
	public HashMap getHashOrdemPfin(){
		return hashOrdemPfin;
	}
	/**
	 * Retorna o objeto Usuario.
	 * 
	 * @return Retorna o objeto Usuario.
	 */
	public Usuario getOperador() {
		return operador;
	}
	public ParametroMacroOperacao getParametroMacroOperacao() {
		return parametroMacroOperacao;
	}
	/**
	 * Retorna o plano de pagamento.
	 * 
	 * @return Retorna o plano de pagamento.
	 */
	public PlanoPagamento getPlanoPagamento() {
		return planoPagamento;
	}
	/**
	 * Retorna o ponto de Sincronização.
	 * 
	 * @return Retorna o ponto de Sincronização.
	 */
	public PontoSincronizacao getPontoSincronizacao() {
		return pontoSincronizacao;
	}

	public boolean getProcessandoTransacaoAssic(){
		return processandoTransacaoAssic;
	}
	public boolean getProcessouUltimoLote(){
		return processouUltimoLote;
	}
	protected boolean getProdutoInvalido() {
		return produtoInvalido;
	}
	/**
	 * Retorna o proximo estado.
	 * 
	 * @return Retorna o proximo estado.
	 */
	public Estado getProximoEstado() {
		return proximoEstado;
	}
	/**
	 * Retorna o recebimento da posição informada (a partir de 1).
	 * 
	 * @return Retorna o recebimento.
	 */
	public Recebimento getRecebimento(int num) {
			// Positions start at 1, so num 1 returns the element at index 0 of the receipt vector.
			return conjRecebimento.buscaEm(num -1);
	}
	/**
	 * Retorna o vetor de recebimentos em cheque.
	 * 
	 * @return Retorna o vetor de recebimentos em cheque.
	 */
	public VetorRecebimentoCheque getRecebimentosCheque() {
		return vetorRecebimentoCheque;
	}
	
	/**
	 * Retorna o conjuntoRespostaTrOnLineAssicronas.
	 * 
	 * @return Retorna o conjuntoRespostaTrOnLineAssicronas.
	 */ 
	public ConjuntoRespostaTrOnLineAssicronas getRespTrAcatCheque() {
		return respTrAcatCheque;
	}
	
	public String getSistemaDestino() {
		return sistemaDestino;
	}
	
	public String getSistemaOrigemComponente(){
		return this.sistemaOrigemComponente;
	}
	/**
	 * Informa se o pop de cadastro de telefone foi exibido ou não.
	 * @return Retorna a flag que informa se o pop foi ou não exibido
	 */
	public boolean getFlagPopUpTelefone(){
		return flagPopUpTelefone;
	}
    public String getNumeroVoucher() {
        return numeroVoucher;
    }
	public int[] getStatusTrAcatCheque() {
		return statusTrAcatCheque;
	}
	public int getTarget() {
		return target;
	}
	/**
	 * Retorna o totalDesconto.
	 */
	public CSIBigDecimal getTotalDesconto() {
		return totalDesconto;
		}
	/**
	 * Método para retornar o valor total da dívida
	 * 
	 */
	public CSIBigDecimal getTotalDivida(){
		return this.totalDivida;
	}
	/**
	 * Método para retornar o valor do desconto da fatura da primeira compra
	 * 
	 */
	public CSIBigDecimal getValorDescontoFaturaPrimeiraCompra(){
		return this.valorDescontoFaturaPrimeiraCompra;
	}
	/**
	 * Método para retornar o valor da primeira compra
	 * 
	 */
	public CSIBigDecimal getValorCompraPrimeiraCompra(){
		return this.valorCompraPrimeiraCompra;
	}
	
	/**
	 * Método para retornar se as condições da campanha 11 foram aceitas
	 * 
	 */
	public String getAceitouCondicoesCampanha11(){
		return this.aceitouCondicoesCampanha11;
	}
	
	/**
	 * Retorna o totalResgataCancela.
	 */
	public CSIBigDecimal getTotalResgataCancela() {
		return totalResgataCancela;
		}
	/**
	 * @return Retorna o trocoRecebimento.
	 */
	public CSIBigDecimal getTrocoRecebimento() {
		return trocoRecebimento;
	}
	
	/**
	 * Retorna o valor do recebimento sem os descontos.
	 * 
	 * @return Retorna o valor do recebimento sem os descontos.
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}
	
	/**
	 * @return Retorna o valorTotal.
	 */
	public CSIBigDecimal getValorTotal() {
		return valorTotal;
	}
	
	/**
	 * Retorna a valor da premiação
	 * 
	 * @return Retorna o totalDescontoPremiacao.
	 */
	public CSIBigDecimal getTotalDescontoPremiacao() {
		return totalDescontoPremiacao;
	}

	
	public CSIBigDecimal getVerAPITefTROnLine(){
		return this.verAPITefTROnLine;
	}

	public void incluiChaveEventoTransacao(int cont, Chave evento) throws ExcecaoNaoLocal {
		conjuntoChaveEvTrans.incluiElemento(evento);
		// Each event key is saved under "ccet" followed by the counter, e.g. "ccet5", alongside
		// its in-memory inclusion; a failure in that save propagates after the in-memory inclusion
		// has already happened.
		this.colocaDados("ccet" + cont, evento);
	}
	private void carregaNovoInfoLote(){
		try {
			//passa os lotes da memoria para a flash
			if (this.infoLotes!=null&&this.infoLotes.tamanho()>0){
				
				// The map can be null after being read back from the file, so it is recreated with
				// the same comparator before merging.
				if (this.colecaoInfoLotes==null){
					this.colecaoInfoLotes = new TreeMap(new InfoLoteComparator());
				}
				
				for (int j=0;j<this.infoLotes.tamanho();j++){ 
					// Null slots in the pending list are skipped; only non-null entries reach the
					// map.
					if (this.infoLotes.buscaPelaPosicao(j)!=null){
						InfoLote lote = (InfoLote) this.infoLotes.buscaPelaPosicao(j); 
						// Lots are keyed by the decimal text of their number and ordered by
						// InfoLoteComparator, so a lot whose number is already present replaces
						// the earlier entry instead of being added twice.
						this.colecaoInfoLotes.put(""+lote.getNumLote(),lote);
					}
				}
	    		// Both writes sit inside one transaction so the lot map and the cleared pending
	    		// list are persisted together; a failure between them would otherwise leave the
	    		// lots saved in both places.
	    		beginTransaction();
				// The TreeMap is written before the pending list is cleared, so an interrupted
				// transaction never loses lots that exist in neither store; clearing first would
				// drop them.
				colocaObjetoArquivo("cil", this.colecaoInfoLotes);
				// Setting the pending list to null, and saving that null under "il", marks the
				// lots as moved; on a later call the null check at the top skips the transfer, so
				// the same lots are not merged twice.
				this.infoLotes=null;
				colocaObjetoArquivo("il", this.infoLotes);
				commitTransaction();
			}
		} catch (Exception e){
			CSIDebug.println(e);
		} 
	}
	/**
	 * Método que valida o contador de eventoTransacao, verificando se todos
	 * os eventos podem ser lidos do arquivo.
	 * @return Retorna se o contador eh valido ou nao.
	 * @throws ExcecaoNaoLocal
	 */
	private boolean validarContadorEventoTransacao() throws ExcecaoNaoLocal {
		boolean podePassar = true;
	
		if (this.getContadorEventoTransacao() > 0){ 
			
			// Events are expected under "ev0" through "ev(n-1)" with no gaps; the first one that
			// cannot be read makes the counter invalid and stops the scan. With a counter of 0 the
			// result is always true.
			for(int cont = 0; cont < this.getContadorEventoTransacao(); cont++){	
				
				try {
					this.leObjetoDoArquivo("ev" + cont);
				} catch (ExcecaoNaoLocal e){
					podePassar = false;
					break;
				}			
			}
		}
		return podePassar;
	}
	
	public void inicializaDados() throws ExcecaoNaoLocal {

		this.carregaDadosArquivo();
		
		// Order matters: the persisted data must be loaded first so the pending lots from the file
		// are the ones moved into the lot map.
		this.carregaNovoInfoLote();
	}
}
