/*
 * Models a receipt-issuing transaction event that holds a receipt value, the client and the
 * issuing PessoaJuridica. The constructor passes nsu and hora to EventoTransacao and then runs the
 * client and issuer setters, which reject null. getDado copies the fields that are present into a
 * DadoEmissaoRecibo transfer object.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.clientes.ClienteTransacao;
import com.fensaro.info.clientes.DadoClienteTransacao;
import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.DadoPessoaJuridica;
import com.fensaro.info.identificacoes.DadoPessoaJuridicaValida;
import com.fensaro.info.identificacoes.ExcecaoPessoaJuridicaInvalida;
import com.fensaro.info.identificacoes.PessoaJuridica;
import com.fensaro.info.identificacoes.PessoaJuridicaValida;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoClienteInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;

public class EmissaoRecibo extends EventoTransacao{

	public static final String CLIENTE_INVALIDO = "CLIENTE_INVALIDO";
	public static final String PESSOA_JUR_INVALIDA = "PESSOA_JUR_INVALIDA";

	
	/**
	 * Starts at the value from CSIBigDecimal.getZero(), so a receipt built without calling
	 * setValorRecibo still has a value for getDado to copy.
	 */
	private CSIBigDecimal valorRecibo = CSIBigDecimal.getZero();
	private ClienteTransacao clienteRecibo;
	private PessoaJuridica emissor;
	
	/**
	 * The order of checks is superclass first, then client, then issuer, so a null client throws
	 * ExcecaoClienteInvalido before a null issuer is looked at.
	 */
	public EmissaoRecibo(String cod_nsu, Hora hora, ClienteTransacao cliente, PessoaJuridica emissor) throws ExcecaoStringInvalido, ExcecaoClienteInvalido, ExcecaoPessoaJuridicaInvalida, ExcecaoHoraInvalida {
		super(cod_nsu, hora);
		setClienteRecibo(cliente);
		setEmissor(emissor);

	}
	
	public ClienteTransacao getClienteRecibo() {
		return clienteRecibo;
	}
	/**
	 * Wraps nsu, hora, valorRecibo and clienteRecibo each in its own Dado holder, but only when
	 * the value is non-null, so absent values stay unset in the result.
	 */
	public DadoEventoTransacao getDado() {
		DadoEmissaoRecibo dados = new DadoEmissaoRecibo();
		
		if (null != getNsu()) {
			DadoString dadoNsu = new DadoString();
			dadoNsu.setValor(getNsu());
			dados.setNsu(dadoNsu); 
		}
		if (null != getHora()) {
			DadoHora dadoHora = new DadoHora();
			dadoHora.setValor(getHora());
			dados.setHora(dadoHora); 		
		}
		if (null != getValorRecibo()) {
			DadoCSIBigDecimal dadoValorRecibo = new DadoCSIBigDecimal();
			dadoValorRecibo.setValor(getValorRecibo());
			dados.setValorRecibo(dadoValorRecibo); 
		}
		
		if (null != getClienteRecibo()) {
			DadoClienteTransacao dadoClienteRecibo = new DadoClienteTransacao();
			dadoClienteRecibo.setValor(getClienteRecibo());
			dados.setClienteRecibo(dadoClienteRecibo); 
		}
		
		// instanceof is false for null, so no emissor data is added when the issuer is absent. An
		// ExcecaoDadoInvalido from setValor is caught and ignored, and dadoEmissor is attached
		// either way.
		if (getEmissor() instanceof PessoaJuridica) {
			DadoPessoaJuridica dadoEmissor = new DadoPessoaJuridica();
			try {
				dadoEmissor.setValor(getEmissor());
			} catch (ExcecaoDadoInvalido naoOcorre) {}
			dados.setEmissor(dadoEmissor);
		}
		else if (getEmissor() instanceof PessoaJuridicaValida) {
			DadoPessoaJuridicaValida dadoEmissor = new DadoPessoaJuridicaValida();
			try {
				dadoEmissor.setValor((PessoaJuridicaValida)getEmissor());
			} catch (ExcecaoDadoInvalido naoOcorre) {}
			dados.setEmissor(dadoEmissor);
		}
		
		return dados;
	}
	public PessoaJuridica getEmissor() {
		return emissor;
	}
	public CSIBigDecimal getValorRecibo() {
		return valorRecibo;
	}
	public void setClienteRecibo(ClienteTransacao cliente) throws ExcecaoClienteInvalido {
		if (null == cliente) throw new ExcecaoClienteInvalido(CLIENTE_INVALIDO);
		clienteRecibo = cliente;
	}
	public void setEmissor(PessoaJuridica novoEmissor) throws ExcecaoPessoaJuridicaInvalida {
		if (novoEmissor == null) throw new ExcecaoPessoaJuridicaInvalida(PESSOA_JUR_INVALIDA); 
		emissor = novoEmissor;
	}
	/**
	 * Keeps two decimal places, so 12.345 becomes 12.35 and 12.344 becomes 12.34. A null argument
	 * throws NullPointerException before the field changes.
	 */
	public void setValorRecibo(CSIBigDecimal valor) {
		// 4 = arredondamento HALF_UP
		valorRecibo = valor.setScale(2, 4);
	}
}
