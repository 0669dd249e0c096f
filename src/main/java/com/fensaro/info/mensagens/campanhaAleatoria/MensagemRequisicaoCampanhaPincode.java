/*
 * Request for pincode campaigns. It carries a store code, a movement date, a numeric component
 * code and an NSU. The four-argument constructor rejects a null store or date with
 * ExcecaoDadoInvalido, while the int fields take any value. The no-argument constructor leaves
 * both reference fields null, and their setters are private, so only the full constructor can fill
 * them.
 */
package com.fensaro.info.mensagens.campanhaAleatoria;

import com.fensaro.info.datas.Data;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public class MensagemRequisicaoCampanhaPincode implements Mensagem {
	private String codigoLoja;
	private Data dataMovto;
    private int codigoComponente;
    private int nsu;

	private static final long serialVersionUID = 7054317852126375792L;

	/** Construtor vazio */
	public MensagemRequisicaoCampanhaPincode() {
	}

	/**
	 * Store and date are validated before the ints are assigned, so a rejected call throws before
	 * touching them.
	 */
	public MensagemRequisicaoCampanhaPincode(String codLoja, Data dataMovto, int codigoComponente, int nsu)
			throws ExcecaoDadoInvalido {
		setCodigoLoja(codLoja);
		setDataMovto(dataMovto);
        setCodigoComponente(codigoComponente);
        setNsu(nsu);
	}

	public String getCodigoLoja() {
		return this.codigoLoja;
	}

	public Data getDataMovto() {
		return this.dataMovto;
	}

	private void setCodigoLoja(String value) throws ExcecaoDadoInvalido {
		if (value == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.codigoLoja = value;
	}

	private void setDataMovto(Data value) throws ExcecaoDadoInvalido {
		if (value == null) {
			throw new ExcecaoDadoInvalido();
		}
		this.dataMovto = value;
	}

    /**
     * @return the codigoComponente
     */
    public int getCodigoComponente() {
        return codigoComponente;
    }

    /**
     * @param codigoComponente the codigoComponente to set
     */
    public void setCodigoComponente( int codigoComponente ) {
        this.codigoComponente = codigoComponente;
    }

    /**
     * @return the nsu
     */
    public int getNsu() {
        return nsu;
    }

    /**
     * @param nsu the nsu to set
     */
    public void setNsu( int nsu ) {
        this.nsu = nsu;
    }
}
