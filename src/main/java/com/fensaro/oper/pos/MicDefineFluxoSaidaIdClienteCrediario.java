/*
 * Runs cleanup when leaving customer identification for a crediario. It then maps the stored
 * getDefinicaoFluxoIdClienteCrediario value to a result: 0 stays 0, and any other value gives 1.
 * The cleanup resets campaign data in the CMOS manager when no receipt campaign was used, and
 * clears the event queue when a queued order is present.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

public class MicDefineFluxoSaidaIdClienteCrediario extends MicroOperacao {

	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) per.getCmos();
		boolean utilizouCampanhaRecebimento = false;
		// If reading the flag throws, the exception is logged and the flag is treated as false,
		// which makes the campaign data below get cleared.
		try{
			utilizouCampanhaRecebimento = cmos.isUtilizouCampanhaRecebimento(); 
		}catch (Exception e) {
			utilizouCampanhaRecebimento = false;
			CSIDebug.println(e);
		}
		CSIDebug.println("MicDefineFluxoSaidaIdClienteCrediario::processa::utilizouCampanhaRecebimento - " + utilizouCampanhaRecebimento);
		// Read before the cleanup, so the cleanup steps cannot change the value that decides the
		// result.
		int definicaoFlluxo = cmos.getDefinicaoFluxoIdClienteCrediario();
		CSIDebug.println("MicDefineFluxoSaidaIdClienteCrediario::processa::Fluxo - " + definicaoFlluxo);
		try {
			if(!utilizouCampanhaRecebimento){
				cmos.setCampanhasUtilizadas(null);
				cmos.setCuponsCampanhas(null);
				cmos.setNumeroVoucher(null);
				// The Onda5 campaign map is kept while the state is "RECEBIMENTO", and it is also
				// kept when there is no state object.
				if(cmos.getEstado() != null && !cmos.getEstado().getEstado().equals("RECEBIMENTO")){
					cmos.setMapaCampanhasOnda5(null);
				}
			}
			if(cmos.getPedidoPapaFila() != null){
				cmos.limpaFilaEventos();
			}
		} catch (Exception e) {
			
		}
		// Worked case: a stored value of 3 gives 1, and only exactly 0 gives 0.
		if(definicaoFlluxo == 0){
			return 0;
		}
		return 1;
	}

}
