/*
 * Checks that the SAT fiscal device is in operation before the flow continues. The check runs only
 * when the printer is in emulated fiscal mode and PARAM_NFCE_AUTORIZADOR names SAT or MID-e SAT.
 * It shows a waiting message, requires a configured MID-e client core, calls consultarSAT and
 * accepts only the text "SAT em operacao". Any other outcome shows a dialog and returns 2. In
 * every other case it returns 0 without querying.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.danfe.AnalisadorDANFCeEcologica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import javax.swing.JOptionPane;

public class MicConsultaStatusSAT extends MicroOperacao {

	private static final String DEBUG_TEXT = "MicConsultaStatusSAT :: ";
	private static final String NFCE_AUTORIZADOR_SAT = "sat";
	private static final String MIDE_SAT = "mide_sat";
	private static final String SAT_EM_OPERACAO = "SAT em operacao";
	private static final String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";
	private static final String PARAM_NFCE_HABILITA_AGENT = "PARAM_NFCE_HABILITA_AGENT";
	
	@Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
			throws ExcecaoNaoLocal {
		
		// Variaveis
		String retornoConsultaSAT = null;

		ControladorPerifericos control 	= null;
		control 						= componente.getPerifericos();

		// Without emulated fiscal mode no SAT query is made and the method falls through to return
		// 0.
		if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
			// Falha ao exibir a mensagem no display nao interrompe a consulta
			try {
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"),"",0,0);
			} catch (ExcecaoNaoLocal e) {
				;
			}		

			boolean agentAtivo = false;
			// The flag needs the parameter to exist and its trimmed value to be exactly "true",
			// case-sensitive. Here it only adds a debug line.
			if(ParametrosGeraisPDV.existeConstante(PARAM_NFCE_HABILITA_AGENT) && ParametrosGeraisPDV.getDescricao(PARAM_NFCE_HABILITA_AGENT).trim().equals("true") ){
				agentAtivo = true;
			}

			// Conforme parametrizacao SAT nacional ou SAT Estadual 
			if(ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR) 
					&& ( ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase(NFCE_AUTORIZADOR_SAT) ||  ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase(MIDE_SAT) )){

				// Conforme confguracao do agent ativa ou nao.
				if(agentAtivo)
					CSIDebug.println(DEBUG_TEXT+"Enviando comando 'consultarSAT' para SAT remoto... ");

				// Reached only when the authorizer matches "sat" or "mide_sat", ignoring case, so
				// "SAT" and "Mide_Sat" both qualify. A null core blocks on a modal dialog and
				// returns 2 without querying the SAT.
				if(AnalisadorDANFCeEcologica.getMyInstance().obtemMiniMIDCore(componente)==null){
					JOptionPane.showMessageDialog(null, "Erro na configuracao do MID-e Client. Contate o suporte", "", JOptionPane.INFORMATION_MESSAGE);
					CSIDebug.println(DEBUG_TEXT +"Erro na configuracao do MID-e Client. Contate o suporte");
					return 2; //TRATO_RECUPERAVEL;
				}
				// The reply is trimmed and compared exactly, so " SAT em operacao " passes while
				// "SAT EM OPERACAO" is rejected with a dialog and return 2.
				retornoConsultaSAT = AnalisadorDANFCeEcologica.getMyInstance().consultarSAT();
				CSIDebug.println(DEBUG_TEXT+"consultarSAT() :: "+retornoConsultaSAT);

				// Verificando o Retorno
				if(!retornoConsultaSAT.trim().equals(SAT_EM_OPERACAO)){
					JOptionPane.showMessageDialog(null, "Consulta SAT: "+retornoConsultaSAT, "", JOptionPane.INFORMATION_MESSAGE);
					CSIDebug.println(DEBUG_TEXT+"consultarSAT() :: "+retornoConsultaSAT);
					return 2; //TRATO_RECUPERAVEL;
				}
			}
		}
		return 0; //TRATO_NORMAL;
	}


}
