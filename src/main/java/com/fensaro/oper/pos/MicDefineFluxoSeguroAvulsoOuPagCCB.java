/*
 * Asks the operator to choose between two options, but only when the store flags allow a
 * correspondent. The operator display shows the messages PDV1155 and PDV1156, and a keyboard entry
 * is read. Option "1" returns 0 and option "2" returns 1; any other entry shows the prompt again.
 * The VOLTA key, and any display or read error, end with 2, and each error is reported first.
 * Stores without the flag return 0 with no prompt.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public class MicDefineFluxoSeguroAvulsoOuPagCCB extends MicroOperacao {

	private final static String DEBUG_TEXTO = "MicDefineFluxoSeguroAvulsoOuPagCCB :: ";

	public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao) {

		ControladorPerifericos control = componente.getPerifericos(); 
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();

		// The flag must be exactly "S"; null flags, a null value or any other value skip the
		// prompt and give 0.
		if(cmos.getLojasFlags() != null && cmos.getLojasFlags().getPermiteCorrespondente() != null && cmos.getLojasFlags().getPermiteCorrespondente().equals("S")){
			
			String mensagem1 = MensagensPDV.getDescricao("PDV1155");
			String mensagem2 = MensagensPDV.getDescricao("PDV1156");
			int retorno = 0;
			EventoTeclado ev = null;
			String opcao = "";
						
			//Repete a leitura ate o operador escolher uma opcao valida ou voltar
			while(true){
				try{
					// The display is cleared and redrawn on every pass, so an invalid entry brings
					// back the same prompt with nothing left over.
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(mensagem1, "", 0, 0);
					control.imprimeDisplayOperador(false, false, true,
							"Z", 1, 19, inter.getSeparadorDecimal(),
							inter.getSeparadorGrupo(), false,
							mensagem2, 1, 0, null, new String[]{"ENTRA", "VOLTA"}, false);
				}	catch (ExcecaoNaoLocal e) {
					
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					// Display failures are reported with code ERRO2, and read failures below with
					// ERRO8; both return 2.
					componente.trataExcecaoMic(transacaoErro, "ERRO2");
					return 2;
				}

				try{
					ev = (EventoTeclado) control.leDados(new long[] { 1L });
					control.limpaDisplay("Operador");
					
					// VOLTA returns before anything is parsed or stored, so the CMOS option keeps
					// its earlier value.
					if(ev.getTeclaFinalizadora().equals("VOLTA")){
						return 2;
					}
					
					opcao = ev.getStringLida();
					// The number is stored before it is checked, so an entry such as 5 is saved as
					// the CMOS option even though the prompt then repeats.
					cmos.setOpcao(Integer.parseInt(opcao));
					
					// The comparison is on the raw string, so an entry such as "01" parses to 1
					// but does not match "1" and repeats the prompt.
					if(opcao.equals("1")){
						retorno = 0;
						break;					
					}else if(opcao.equals("2")){
						retorno = 1;
						break;
					}
					
				}	catch (ExcecaoNaoLocal e) {
					
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

					componente.trataExcecaoMic(transacaoErro, "ERRO8");
					return 2;
				}
			}
			return retorno;
		}
		return 0;
	}	
	
}
