/*
 * Exchange-coupon message record with an identifier, a coupon type, a print position and a text,
 * stored as primitives and a String. getDados copies these into a new DadosMensagemTroca of
 * wrapped values, and getChave turns the identifier into a string key. The two description methods
 * map the numeric codes defined by the constants here to readable Portuguese labels.
 */
package com.fensaro.info.mensagemTroca;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;

public class MensagemTroca extends ObjetoCadastro implements IntDados 
{
	/**
	 * Coupon-type codes held in tipoCupom; setTipoCupom does not check that a value is one of
	 * them.
	 */
	public static final int CUPOM_TROCA_COM_APRESENTACAO_CUPOM_VENDA = 1;
	public static final int CUPOM_TROCA_SEM_APRESENTACAO_CUPOM_VENDA = 2;
	public static final int CUPOM_VALE_TROCA = 3;
	/**
	 * Position codes held in posicaoMensagem, likewise unchecked by its setter.
	 */
	public static final int POSICAO_ABAIXO_CABECALHO = 1;
	public static final int POSICAO_ACIMA_RODAPE = 2;
	public static final int POSICAO_ANTES_REGIME_ESPECIAL = 3;

	private static final long serialVersionUID = 3959146631095369982L;

	private long identificador;
	private int tipoCupom;
	private int posicaoMensagem;
	private String textoMensagem;

	public MensagemTroca()
	{
	}

	public MensagemTroca(long identificador, int tipoCupom, int posicaoMensagem, String textoMensagem, int versao) 
	{
		super();
		// The version number is kept by ObjetoCadastro, not in a field of this class.
		super.setNumeroVersao(versao);
		setIdentificador(identificador);
		setTipoCupom(tipoCupom);
		setPosicaoMensagem(posicaoMensagem);
		setTextoMensagem(textoMensagem);
	}
	
	public long getIdentificador() {
		return identificador;
	}
	public void setIdentificador(long identificador) {
		this.identificador = identificador;
	}

	public int getTipoCupom() {
		return tipoCupom;
	}
	/**
	 * Any code other than 1, 2 or 3 yields a single space rather than null, so callers always get
	 * a non-null string; for example tipoCupom 5 gives " ".
	 */
	public String getTipoCupomDescricao()
	{
		String descricao = null;

		switch(tipoCupom)
		{
		case CUPOM_TROCA_COM_APRESENTACAO_CUPOM_VENDA: descricao = "Cupom de troca com apresentação do cupom de venda"; break;
		case CUPOM_TROCA_SEM_APRESENTACAO_CUPOM_VENDA: descricao = "Cupom de troca sem apresentação do cupom de venda"; break;
		case CUPOM_VALE_TROCA: descricao = "Cupom vale troca"; break;
		default: descricao = " ";
		}

		return descricao;
	}
	public void setTipoCupom(int tipoCupom) {
		this.tipoCupom = tipoCupom;
	}

	public int getPosicaoMensagem() {
		return posicaoMensagem;
	}
	/**
	 * Same mapping rule as getTipoCupomDescricao: an unknown position code gives a single space.
	 */
	public String getPosicaoMensagemDescricao()
	{
		String descricao = null;

		switch(posicaoMensagem)
		{
		case POSICAO_ABAIXO_CABECALHO: descricao = "Abaixo do cabeçalho"; break;
		case POSICAO_ACIMA_RODAPE: descricao = "Acima do rodapé"; break;
		case POSICAO_ANTES_REGIME_ESPECIAL: descricao = "Antes do código do regime especial"; break;
		default: descricao = " ";
		}

		return descricao;
	}
	public void setPosicaoMensagem(int posicaoMensagem) {
		this.posicaoMensagem = posicaoMensagem;
	}

	public String getTextoMensagem() {
		return textoMensagem;
	}
	public void setTextoMensagem(String textoMensagem) {
		this.textoMensagem = textoMensagem;
	}

	/**
	 * Each call builds new wrapper objects, so later changes to this message do not alter a
	 * DadosMensagemTroca already returned.
	 */
	public DadosGerais getDados() 
	{
		DadosMensagemTroca dados = new DadosMensagemTroca();

		DadoLong identificador = new DadoLong();
		identificador.setValor(this.identificador);
		dados.setIdentificador(identificador);

		DadoInt tpCupom = new DadoInt();
		tpCupom.setValor(tipoCupom);
		dados.setTipoCupom(tpCupom);

		DadoInt posMsg = new DadoInt();
		posMsg.setValor(posicaoMensagem);
		dados.setPosicaoMensagem(posMsg);

		DadoString txtMsg = new DadoString();
		txtMsg.setValor(textoMensagem);
		dados.setTextoMensagem(txtMsg);

		return dados;
	}

	/**
	 * The key is the identifier in decimal, e.g. identificador 42 gives new ChaveString("42").
	 */
	public Chave getChave() 
	{
		return new ChaveString(identificador + "");
	}

	public String getChaveString() {
		return getChave().toString();
	}
}
