package com.fensaro.devices;

/**
 * Evento de leitura de cartão.
 */
public class EventoLeitorCartao extends EventoDispositivoEntrada {

	/**
	 * Busca a trilha1 do cartão.
	 *
	 * @return o conteúdo da trilha1
	 */
	public String getTrilha1() {
		return trilha1;
	}

	/**
	 * Busca a trilha2 do cartão.
	 *
	 * @return o conteúdo da trilha2
	 */
	public String getTrilha2() {
		return trilha2;
	}

	/**
	 * Busca a trilha3 do cartão.
	 *
	 * @return o conteúdo da trilha3
	 */
	public String getTrilha3() {
		return trilha3;
	}

	/**
	 * Informa se o cartão foi lido corretamente.
	 *
	 * @return true para cartão com erro, false caso contrário
	 */
	public boolean getCartaoComErro() {
		return cartaoComErro;
	}

	/**
	 * Informa se a leitura do cartão foi cancelada.
	 *
	 * @return true para leitura cancelada, false caso contrário
	 */
	public boolean getLeituraCancelada() {
		return leituraCancelada;
	}

	/**
	 * Recupera um código com a informação do erro ocorrido durante a leitura.
	 * Este código é dependente do dispositivo físico de leitura de cartões
	 * utilizado e pode ser nulo caso não tenha ocorrido nenhum erro.
	 *
	 * @return o código de erro
	 */
	public String getErroCodigo() {
		return erroCodigo;
	}

	/**
	 * Informa a representação textual do evento de leitura do cartão.
	 * Recomendado utilizar o método getTrilha...() do evento desejado
	 *
	 * @return representação do evento
	 */
	public String getRepresentacaoString() {
		// String.valueOf and append write null tracks as "null". A read with tracks A, B and C
		// gives "A_$_B_$_C".
		return (new StringBuffer(String.valueOf(trilha1))).append("_$_").append(trilha2).append("_$_").append(trilha3).
			toString();
	}

	/**
	 * Informa a representação textual do evento de leitura do cartão.
	 *
	 * @return representação do evento
	 */
	public String toString() {
		// The cancellation flag and the extended card fields are not included here.
		return new StringBuffer("EventoLeitorCartao: [").append(getTrilha1()).append(", ").
			append(getTrilha2()).append(", ").append(getTrilha3()).append(", ").append(getCartaoComErro()).
			append("]").toString();
	}

	/**
	 * Construtor de um evento de cartão.
	 *
	 * @param tr1 o conteúdo da trilha1
	 * @param tr2 o conteúdo da trilha2
	 * @param tr3 o conteúdo da trilha3
	 * @param comErro true se o cartão não foi lido corretamente
	 * @param erroCod código que informa o erro ocorrido
	 */
	public EventoLeitorCartao(LeitorCartao origem, String tr1, String tr2, String tr3, boolean comErro, String erroCod) {
		// leituraCancelada stays false, and the extended card fields keep their defaults: empty
		// strings and zeros.
		super(origem);

		trilha1			= tr1;
		trilha2			= tr2;
		trilha3			= tr3;
		cartaoComErro	= comErro;
		erroCodigo		= erroCod;
	}

	/**
	 * Construtor de um evento de cartão cancelado.
	 *
	 * @param tr1 o conteúdo da trilha1
	 * @param tr2 o conteúdo da trilha2
	 * @param tr3 o conteúdo da trilha3
	 * @param comErro true se o cartão não foi lido corretamente
	 * @param erroCod código que informa o erro ocorrido
	 */
	public EventoLeitorCartao(LeitorCartao origem, String tr1, String tr2, String tr3, boolean comErro, String erroCod, boolean leituraCancelada) {
		// Same as the six-argument constructor, but it also records whether the read was
		// cancelled.
		super(origem);

		trilha1			= tr1;
		trilha2			= tr2;
		trilha3			= tr3;
		cartaoComErro	= comErro;
		erroCodigo		= erroCod;
		this.leituraCancelada = leituraCancelada;
	}


	/**
	 * Full constructor; every field comes from the arguments, so null values replace the
	 * empty-string defaults.
	 */
	public EventoLeitorCartao(LeitorCartao origem, boolean comErro,
							  String dadosEspTr1, String erroCod,
							  boolean leituraCancelada, int flags, int identProdCred, String nomePortCart,
							  String numExtCart, int pix, int tipoCartao, String trilha1,
							  String trilha2, String trilha3){

		super(origem);

		this.cartaoComErro = comErro;
		this.dadosEspecificosTrilha1 = dadosEspTr1;
		this.erroCodigo = erroCod;
		this.leituraCancelada = leituraCancelada;
		this.flags = flags;
		this.identificadorProdutoCredito = identProdCred;
		this.nomePortadorCartao = nomePortCart;
		this.numeroExternoCartao = numExtCart;
		this.pix = pix;
		this.tipoCartao = tipoCartao;
		this.trilha1 = trilha1;
		this.trilha2 = trilha2;
		this.trilha3 = trilha3;

	}


	/**
	 * Same as the full constructor without the cancellation flag, so leituraCancelada stays false.
	 */
	public EventoLeitorCartao(LeitorCartao origem, boolean comErro,
		String dadosEspTr1, String erroCod,
		int flags, int identProdCred, String nomePortCart,
		String numExtCart, int pix, int tipoCartao, String trilha1,
		String trilha2, String trilha3){

		super(origem);

		this.cartaoComErro = comErro;
		this.dadosEspecificosTrilha1 = dadosEspTr1;
		this.erroCodigo = erroCod;
		this.flags = flags;
		this.identificadorProdutoCredito = identProdCred;
		this.nomePortadorCartao = nomePortCart;
		this.numeroExternoCartao = numExtCart;
		this.pix = pix;
		this.tipoCartao = tipoCartao;
		this.trilha1 = trilha1;
		this.trilha2 = trilha2;
		this.trilha3 = trilha3;

	}


	/**
	 * Recupera os dados especificos da trilha 1.
	 *
	 * @return dadosEspecíficosTrilha1
	 */
	public String getDadosEspecificosTrilha1() {
		return this.dadosEspecificosTrilha1;
	}

	/**
	 * Recupera os flags.
	 *
	 * @return flags
	 */
	public int getFlags(){
		return this.flags;
	}

	/**
	 * Recupera o identificador do produto crédito.
	 *
	 * @return identificadorProdutoCredito
	 */
	public int getIdentificadorProdutoCredito(){
		return this.identificadorProdutoCredito;
	}

	/**
	 * Recupera o nome do portador do cartão.
	 *
	 * @return nomePortadorCartao
	 */
	public String getNomePortadorCartao(){
		return this.nomePortadorCartao;
	}

	/**
	 * Recupera o número externo do cartão.
	 *
	 * @return númeroExternoCartao
	 */
	public String getNumeroExternoCartao(){
		return  this.numeroExternoCartao;
	}

	/**
	 * Recupera o valor pix do cartão.
	 *
	 * @return pix
	 */
	public int getPix(){
		return this.pix;
	}

	/**
	 * Recupera o tipo de cartão.
	 *
	 * @return o tipo do cartão
	 */
	public int getTipoCartao(){
		return this.tipoCartao;
	}


	/**
	 * These empty-string defaults apply only to fields that the constructor used does not assign.
	 */
	private String trilha1 = "";
	private String trilha2 = "";
	private String trilha3 = "";
	private boolean cartaoComErro;
	private boolean leituraCancelada = false;
	private String erroCodigo;

	private String dadosEspecificosTrilha1 = "";
	private int flags;
	private int identificadorProdutoCredito;
	private String nomePortadorCartao = "";
	private String numeroExternoCartao = "";
	private int pix;
	private int tipoCartao;


}
