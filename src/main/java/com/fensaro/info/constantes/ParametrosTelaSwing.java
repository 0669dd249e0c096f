/*
 * Chooses the key that closes a Swing screen from the PDV parameter TECLA_FECHAMENTO_TELA_SWING
 * and maps that key to its footer message in MensagensPDV. getMessageFooter builds on
 * getKeyClosed, and both are reached through one lazily created instance.
 */
package com.fensaro.info.constantes;

public class ParametrosTelaSwing {

	public static final String TO_CLOSE_ENTER = "ENTER";
	public static final String TO_CLOSE_CTRLX = "CTRL+X";
	public static final String TO_CLOSE_VOLTA = "VOLTA";
	public static final String TO_CLOSE_ENTRA = "ENTRA";
	
	private static ParametrosTelaSwing instancia;
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static ParametrosTelaSwing getInstancia() {
		if (instancia == null) {
			instancia = new ParametrosTelaSwing();
		}
		return instancia;
	}

	private ParametrosTelaSwing() {
		
	}
	
	public String getKeyClosed() {
		if (ParametrosGeraisPDV.existeConstante("TECLA_FECHAMENTO_TELA_SWING") 
			&& ParametrosGeraisPDV.getDescricao("TECLA_FECHAMENTO_TELA_SWING") != null
			&& ParametrosGeraisPDV.getDescricao("TECLA_FECHAMENTO_TELA_SWING").trim() != "") {

			String tecla = ParametrosGeraisPDV.getDescricao("TECLA_FECHAMENTO_TELA_SWING");
			
			// Matching ignores case, but the canonical constant is returned, e.g. "enter" yields
			// "ENTER".
			if (tecla.equalsIgnoreCase(TO_CLOSE_ENTER ))
					return TO_CLOSE_ENTER;
			else if (tecla.equalsIgnoreCase(TO_CLOSE_CTRLX))
					return TO_CLOSE_CTRLX;
			else if (tecla.equalsIgnoreCase(TO_CLOSE_VOLTA))
				return TO_CLOSE_VOLTA;
			else if (tecla.equalsIgnoreCase(TO_CLOSE_ENTRA))
				return TO_CLOSE_ENTRA;
			}
		// A missing, blank or unrecognised setting falls back to CTRL+X.
		return TO_CLOSE_CTRLX;
	}

	public String getMessageFooter(){
		
		// getKeyClosed always returns one of the four constants, so the empty-string branch is
		// never reached.
		if (getKeyClosed().equalsIgnoreCase(TO_CLOSE_ENTER)) 
			return MensagensPDV.getDescricao("MENSAGEM_AVISO_TECLE_ENTER");	
		else if (getKeyClosed().equalsIgnoreCase(TO_CLOSE_CTRLX)) 
				return MensagensPDV.getDescricao("MENSAGEM_AVISO_TECLE_CTRL_X");
		else if (getKeyClosed().equalsIgnoreCase(TO_CLOSE_VOLTA)) 
			return MensagensPDV.getDescricao("MENSAGEM_AVISO_TECLE_VOLTA");
		else if (getKeyClosed().equalsIgnoreCase(TO_CLOSE_ENTRA))
			return MensagensPDV.getDescricao("MENSAGEM_AVISO_TECLE_ENTRA");	
		else return "";
	}
	
	

}
