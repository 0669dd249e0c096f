/*
 * Counts the cheques that the CTF authenticated online in the current installment receipt. It then
 * clears the CTF transaction parameters and the TEF return in the CMOS, and drops that many of the
 * last TEF responses. It returns 0 on success and 2 when the CMOS cast fails or a CMOS call throws
 * ExcecaoNaoLocal.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;

/**
 * Classe responsável por 
 * zerar todos os cheques autorizados pelo CTF.
 */
public class MicZeraChequesCTF extends MicroOperacao {
	
	/**
	 * MensagensPDV key whose description marks a cheque's first authentication entry as authorized
	 * online.
	 */
	protected static final String 	AutON	= "PDV265";
	
	/**
	 * Zera todos os cheques autorizados pelo CTF. 
	 * @see com.fensaro.oper.MicroOperacao
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao)
	{
		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
																							new ExcecaoObjetoInvalido(),
																							componente.getEstadoMacroOperacao(),
																							new String[] {getClass().getName()},
																							getNumeroTransacao(componente),
																							componente.getConfiguracao().getNumeroComponente(),
																							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		int     numRecebimento    = cmos.getNumRecebimento();
		int     quantidadeParcelas = 0;
		RecebimentoAPrazo aPrazo = null;
		
		// Reads the receipt at index numRecebimento + 1; only a RecebimentoAPrazo with a non-null
		// receipt list is inspected.
		Recebimento rec = (Recebimento) cmos.getRecebimento(numRecebimento + 1);
		CSIDebug.println(">>>> recebimento " + rec);
		
		if(rec instanceof RecebimentoAPrazo) {
			aPrazo = (RecebimentoAPrazo) rec;
			if(aPrazo.getRecebimentos() != null) {
				String[] 			dadosAutenticacao		=	null;
				RecebimentoCheque 	aux						= 	null;
				Enumeration 		cheques					= 	aPrazo.consultaRecebimentos();
				int 				tamanho					= 	aPrazo.getRecebimentos().tamanho();
				
				CSIDebug.println(">>>> recebimento " + tamanho);
				
				for(int i = 1; i < tamanho && cheques.hasMoreElements(); i--) {
					// A cheque counts only when its code equals the current index i.
					if(((DadosRecebimento)(aux = (RecebimentoCheque)cheques.nextElement())).getCodigo() == i) {
						dadosAutenticacao = aux.getAutenticacao();
						// A cheque is counted only if its authentication array is non-empty and
						// its first entry equals the AutON description; any other cheque is only
						// logged.
						if(dadosAutenticacao.length > 0 && dadosAutenticacao[0].equals(MensagensPDV.getDescricao(AutON))) {
							quantidadeParcelas++;	
							CSIDebug.println(">>>> cheque ON ->" + quantidadeParcelas);
						}else
							CSIDebug.println(">>>> cheque OFF->" + quantidadeParcelas);
					}
				}
			}
		}
		
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}catch(ClassCastException e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
																							new ExcecaoObjetoInvalido(),
																							componente.getEstadoMacroOperacao(),
																							new String[] {getClass().getName()},
																							getNumeroTransacao(componente),
																							componente.getConfiguracao().getNumeroComponente(),
																							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		try {
			// The CTF parameters and the TEF return are cleared even when no online cheque was
			// counted.
			cmos.setParamsTransCTF(null);
			cmos.setRetornoTEF(null);
			// Removes one last TEF response per counted cheque; the count is zero when the receipt
			// is not a RecebimentoAPrazo or has no receipt list.
			for(int i = 0; i < quantidadeParcelas; i++) {
				CSIDebug.println(">>>>>> decrementando resposta " + i);
				cmos.excluiUltimaRespostaTEF();
			}
			return 0;
		}catch(ExcecaoNaoLocal e){
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
																							e,
																							componente.getEstadoMacroOperacao(),
																							new String[] {getClass().getName()},
																							getNumeroTransacao(componente),
																							componente.getConfiguracao().getNumeroComponente(),
																							componente.getConfiguracao().getCodigoLoja());
			// A CMOS failure from any of these calls is reported as ERRO3; responses already
			// removed stay removed.
			componente.trataExcecaoMic(transacaoErro, "ERRO3");
			return 2;
		}
	}
}
