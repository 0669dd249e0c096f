package com.fensaro.oper.av.mic;

import com.fensaro.components.Componente;
import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTelaAbend;
import com.fensaro.util.CSIDebug;

public class MicDesabilitaMenusAV extends MicroOperacao {	
	private AssistenteVendas av;
		
	/**
	 * Método despachador; apenas guarda o assistente de vendas.
	 * 
	 * @param componente	Componente que está executando a micro
	 * @param estadoMacroOperacao Estado no qual a Macro está nesse momento 
	 * @param parametro para o processamento das Micro Operações
	 * 
	 * @return 0 - Operação realizada com sucesso
	 * 
	 * @throws ExcecaoNaoLocal
	 * ExcecaoDadoInvalido
	 * ExcecaoTelaAbend
	 */	
	public int processa (Componente componente, EventoTransicaoEstado estadoMacroOperacao, ParametroMacroOperacao parametro) 
	throws ExcecaoNaoLocal {
		// try de métodos que identificam que não é conhecida a exceção	
		try {
			// garantir a identificação do componente			
			if ((componente != null)&&(componente instanceof AssistenteVendas)) {

				// Only stores the assistant for this instance; no menu is changed here.
				av = (AssistenteVendas)componente;
								
				return 0;
			} else {
				// The log text names another class; only the message differs from the other
				// micro-operations.
				CSIDebug.println("MicSelecaoPedido:processa:componente inválido");
				throw new ExcecaoNaoLocal(new ExcecaoDadoInvalido ("MSG_ERRO_PARAM_MIC"),"MSG_ERRO_PARAM_MIC");
			}
		} catch(RuntimeException erro){
			// Unchecked errors are rewrapped as a program abend, like the other micro-operations.
			throw new ExcecaoNaoLocal(new ExcecaoTelaAbend("MSG_ERRO_PROG", erro), "MSG_ERRO_PROG");
		}
	}
		
}
