package com.fensaro.util.geradorXmlPaf;

public class ReducaoZXmlPAF {


	private MensagemXmlPAF mensagemXmlPAF =  null;

	/**
	 * @return the mensagemXmlPAF
	 */
	public MensagemXmlPAF getMensagemXmlPAF() {
		return mensagemXmlPAF;
	}

	/**
	 * @param mensagemXmlPAF the mensagemXmlPAF to set
	 */
	public void setMensagemXmlPAF(MensagemXmlPAF mensagemXmlPAF) {
		this.mensagemXmlPAF = mensagemXmlPAF;
	}



	
}
