package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ThreadEnvioStatus;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Micro-operação de Terminal_<br>
 * Envia o status do POS do PDV para a Supervisão.
 * 
 * @see com.fensaro.oper.MicroOperacao
 */
public class MicEnviaStatusPDVParaSP extends MicroOperacao {
	/**<b>Interface:</b> 		Microoperação<br>
	 *<br>					
      *@param component objeto do tipo Componente
     *@param evento EventoTransicaoEstado
     *@param macroOp ParametroMacroOperacao
     *
     *@see com.fensaro.oper.MicroOperacao
     *@see com.fensaro.components.Componente
     *@see com.fensaro.info.tiposGerais.EventoTransicaoEstado
     *@see com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao
	 */   
	public final int processa(Componente component,EventoTransicaoEstado evento,ParametroMacroOperacao macroOp) {			
		CSIDebug.println("MicEnviaStatusPDVParaSP :: processa -> INICIO");
		PDV pdv = null;
		
		try{
			// A component that is not a PDV is reported through trataExcecaoMic and exits with 1,
			// which is separate from the generic failure exit 2.
			if ( !(component instanceof PDV) ){
	    		TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido("EX13"), component.getEstadoMacroOperacao(), new String[]{getClass().getName()},getNumeroTransacao(component),component.getConfiguracao()
				.getNumeroComponente(), component.getConfiguracao().getCodigoLoja());
	    		component.trataExcecaoMic(transacaoErro);
				return 1;
			}
			pdv = (PDV)component;
			
			//*** Inicio - Envia o novo status do PDV para a supervisao
			CSIDebug.println("MicEnviaStatusPDVParaSP :: processa -> inicia envio do novo status");
			ThreadEnvioStatus envioStatus = new ThreadEnvioStatus(component);
			
			Status status = pdv.getStatus();
			// The status sent always carries the current date as its movement date. This also
			// changes the PDV's own Status object, not a copy of it.
			status.setDataMovimento(new Data());
			
			envioStatus.enviaStatusSP(status);
			CSIDebug.println("MicEnviaStatusPDVParaSP :: processa -> enviou o novo status");
			//*** Fim - Envia o novo status do PDV para a supervisao
			
			CSIDebug.println("MicEnviaStatusPDVParaSP :: processa -> FIM");
			return 0;
		} catch (Exception ex) {
			CSIDebug.println(ex);
			return 2;
		}
	}	
}
