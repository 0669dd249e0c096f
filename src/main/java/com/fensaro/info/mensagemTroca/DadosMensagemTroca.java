/*
 * Holds the four exchange-message fields as DadoLong, DadoInt and DadoString wrappers, the wrapped
 * form that MensagemTroca.getDados builds from its plain fields, and equality here depends only on
 * the identifier.
 */
package com.fensaro.info.mensagemTroca;

import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

public class DadosMensagemTroca extends DadosGerais 
{
	private static final long serialVersionUID = -5293906275740340304L;

	private DadoLong identificador;
	private DadoInt tipoCupom;
	private DadoInt posicaoMensagem;
	private DadoString textoMensagem;

	public DadoLong getIdentificador() {
		return identificador;
	}
	public void setIdentificador(DadoLong identificador) {
		this.identificador = identificador;
	}

	public DadoInt getTipoCupom() {
		return tipoCupom;
	}
	public void setTipoCupom(DadoInt tipoCupom) {
		this.tipoCupom = tipoCupom;
	}

	public DadoInt getPosicaoMensagem() {
		return posicaoMensagem;
	}
	public void setPosicaoMensagem(DadoInt posicaoMensagem) {
		this.posicaoMensagem = posicaoMensagem;
	}

	public DadoString getTextoMensagem() {
		return textoMensagem;
	}
	public void setTextoMensagem(DadoString textoMensagem) {
		this.textoMensagem = textoMensagem;
	}

	public void resetAtualizaCampos() {
	}

	/**
	 * Two instances are equal only when they have exactly the same runtime class, so a subclass
	 * instance never equals this one, and their identificador wrappers are equal by
	 * DadoLong.equals; the other three fields are ignored.
	 */
	public boolean equals(Object obj) 
	{
		boolean resultado = false;
		if (obj != null)
		{
			if (obj == this)
			{
				resultado = true;
			}
			else
			{
				if (obj.getClass() == this.getClass())
				{
					DadosMensagemTroca dados = ((DadosMensagemTroca)obj);
					if (dados.getIdentificador().equals(this.getIdentificador())) 
					{
						resultado = true;
					}
				}
			}
		}
		return resultado;
	}
}
