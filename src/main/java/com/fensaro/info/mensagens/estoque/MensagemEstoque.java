package com.fensaro.info.mensagens.estoque;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;

/**
 * Esta classe deve conter informações suficientes para consultar o estoque.
 */

public class MensagemEstoque implements Mensagem {

	/**
	 * Atributo que identifica o produto.
	 * 
	 * @see getCodigoProduto()
	 * @see setCodigoProduto()
	 */
	private String codigoProduto;

	/**
	 * Atributo que identifica a loja.
	 * 
	 * @see getLoja()
	 * @see setLoja()
	 */
	private String loja;

	/**
	 * Atributo que guarda a quantidade disponível de um produto.
	 * 
	 * @see getQtdDisponivel()
	 * @see setQtdDisponivel()
	 */
	private CSIBigDecimal qtdDisponivel;

	/**
	 * Atributo String que guarda o valor que identifica o tipo da mensagem
	 * 
	 * Alguns valores possíveis: "CONSULTA" "CANCELAMENTO"
	 * 
	 * @see getTipoMensagem()
	 * @see setTipoMensagem()
	 */
	private String tipoMensagem = "";

	/**
	 * Tipo de mensagem para solicitar cancelamento de disponível na loja.
	 */
	public final static String CANCELAMENTO = "CANCELAMENTO";

	/**
	 * Tipo de mensagem para solicitar consulta em cadeia de disponível de um
	 * determinado produto
	 */
	public final static String CONSULTA = "CONSULTA";

	/**
	 * Atributo que indica o código externo do produto
	 */
	private String codExternoProd;

	/**
	 * Atributo que indica o código do PDV origem da mensagem
	 */
	private String codPDV;

	/**
	 * Atributo Data que indica a data e a hora da solicitação de consulta de
	 * disponível , no PDV
	 */
	private Data dataHoraSolConsultaPDV = new Data();

	/**
	 * Atributo Data que indica a data e a hora da transação de venda no PDV
	 */
	private Data dataHoraTransPDV;

	/**
	 * Atributo que indica o NSU da transação original onde foi solicitada a
	 * consulta de disponível (IDENTIFICAÇÃO DE VENDA)
	 */
	private int nsuTrans;

	/**
	 * Atributo que indica o número de cupom onde o produto foi vendido
	 */
	private long numeroCupom;

    /**
     * Fixed serial version so instances serialized before compatible changes still deserialize.
     */
    private static final long serialVersionUID = -8338763295466923548L;

	/**
	 * Construtor que cria uma instância da classe com todos os atributos
	 * setados (permite a criação de um objeto de acordo com o que é passado
	 * como parâmetro).
	 * 
	 */
	public MensagemEstoque(String loja, String produto, CSIBigDecimal qtdDisp,
			String tipoMensagem, String codPDV, String codExternoProd,
			long numCupom, int nsu, Data dataHoraTransPDV)
			throws ExcecaoDadoInvalido {
		// Setters run in this order; a bad tipoMensagem aborts construction after loja, product
		// and quantity are already set.
		super();

		setLoja(loja);
		setCodigoProduto(produto);
		setQtdDisponivel(qtdDisp);
		setTipoMensagem(tipoMensagem);
		// codPDV, codExternoProd and dataHoraTransPDV are normalized by their setters: null
		// becomes "" or a new Data.
		setCodPDV(codPDV);
		setCodExternoProd(codExternoProd);
		setNumCupom(numCupom);
		setNsuTrans(nsu);
		setDataHoraTransPDV(dataHoraTransPDV);
	}

	/**
	 * Construtor que cria uma mensagem de estoque.
	 */
	public MensagemEstoque() {
		super();
	}

	/**
	 * Construtor que cria uma instância da classe com todos os atributos
	 * setados (permite a criação de um objeto de acordo com o que é passado
	 * como parâmetro).
	 * 
	 * valores "normais" para oa parâmetros: codPDV "" codExternoProd ""
	 * numCupom 0 nsu 0 dataHoraTransPDV "nova data default"
	 */
	public MensagemEstoque(String loja, String produto, CSIBigDecimal qtdDisp,
			String tipoMensagem) throws ExcecaoDadoInvalido {
		// Same defaults as the external query: empty strings, zero coupon and NSU, current Data.
		this(loja, produto, qtdDisp, tipoMensagem, "", "", 0, 0, new Data());
	}

	/**
	 * Método utilizado para retornar a identificação do produto.
	 * 
	 * @return Devolve o atributo codigoProduto
	 */
	public String getCodigoProduto() {
		return codigoProduto;
	}

	/**
	 * Método utilizado para retornar a loja.
	 * 
	 * @return Devolve o atributo loja
	 */
	public String getLoja() {
		return loja;
	}

	/**
	 * Método utilizado para retornar a quantidade do produto disponível.
	 * 
	 * @return Devolve o atibuto qtdDisponivel
	 */
	public CSIBigDecimal getQtdDisponivel() {
		return qtdDisponivel;
	}

	/**
	 * Método utilizado para retornar o tipo da Mensagem
	 * 
	 * @return Devolve o atibuto tipoMensagem
	 */
	public String getTipoMensagem() {
		return tipoMensagem;
	}

	/**
	 * Método utilizado para estabelecer a identificação do produto.
	 * 
	 * @param newCodigoProduto
	 *            A nova identificação do produto.
	 */
	public void setCodigoProduto(String newCodigoProduto) {
		codigoProduto = newCodigoProduto;
	}

	/**
	 * Método utilizado para estabelecer o código da Loja.
	 * 
	 * @param newLoja
	 *            O novo código da loja.
	 */
	private void setLoja(String newLoja) {
		loja = newLoja;
	}

	/**
	 * Método utilizado para estabelecer a quantidade disponível do produto.
	 * 
	 * @param newQtdDisponivel
	 *            A nova quantidade disponível.
	 */
	private void setQtdDisponivel(CSIBigDecimal newQtdDisponivel) {
		qtdDisponivel = newQtdDisponivel;
	}

	/**
	 * Método utilizado para estabelecer o tipo da Mensagem
	 * 
	 * @param newTipoMensagem
	 *            O novo tipo da Mensagem.
	 */
	private void setTipoMensagem(String newTipoMensagem)
			throws ExcecaoDadoInvalido {

		// Only CONSULTA or CANCELAMENTO are accepted; a null argument throws NullPointerException,
		// not ExcecaoDadoInvalido.
		if (!newTipoMensagem.equals(MensagemEstoque.CONSULTA)
				&& !newTipoMensagem.equals(MensagemEstoque.CANCELAMENTO))
			throw new ExcecaoDadoInvalido();
		else
			tipoMensagem = newTipoMensagem;
	}

	public String getCodExternoProd() {
		return codExternoProd;
	}

	public String getCodPDV() {
		return codPDV;
	}

	public Data getDataHoraSolConsultaPDV() {
		return dataHoraSolConsultaPDV;
	}

	public Data getDataHoraTransPDV() {
		return dataHoraTransPDV;
	}

	public int getNsuTrans() {
		return nsuTrans;
	}

	public long getNumCupom() {
		return numeroCupom;
	}

	/**
	 * Null is stored as "", so getCodExternoProd never returns null once set.
	 */
	public void setCodExternoProd(String newValue) {
		codExternoProd = newValue != null ? newValue : "";
	}

	public void setCodPDV(String newValue) {
		codPDV = newValue != null ? newValue : "";
	}

	/**
	 * Null is replaced by a new Data, so this field is never null; it is also initialised at
	 * construction.
	 */
	public void setDataHoraSolConsultaPDV(Data newValue) {
		dataHoraSolConsultaPDV = newValue != null ? newValue : new Data();
	}

	public void setDataHoraTransPDV(Data newValue) {
		dataHoraTransPDV = newValue != null ? newValue : new Data();
	}

	public void setNsuTrans(int newValue) {
		nsuTrans = newValue;
	}

	public void setNumCupom(long newValue) {
		numeroCupom = newValue;
	}

}
