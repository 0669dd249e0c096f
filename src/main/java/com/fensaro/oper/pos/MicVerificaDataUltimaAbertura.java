package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * MicroOperacao que verifica se a data da última abertura está atualizada terminal.
 */
public class MicVerificaDataUltimaAbertura extends MicroOperacao
{
	private static final String MSG_NUM_DIAS_SEM_ABERTURA = "PDV468" ;
	private static final String MSG_SEM_ABERTURA = "PDV469" ;
	private static final String TOKEN_NUM_DIAS = "%NUM_DIAS%" ;
	
	/**
	 * Método chamado sempre que uma transição de estado ocorre. Método principal
	 * que faz a transição do microoperação, de acordo com a lógica interna.
	 * @param componente é o componente do ponto de venda
	 * @param eventoTransicao é o evento que causou a chamada do microoperação
	 * @param macroOperacao contêm parâmetros para as operações
	 * @return inteiro correspondente ao resultado do microoperação
	 */
	public int processa( Componente componente,
						 EventoTransicaoEstado eventoTransicao,
						 ParametroMacroOperacao macroOperacao )
	{
		ControladorPerifericos control = componente.getPerifericos() ;
		GerenciadorImpressoraPDV ger = control.getGerenciadorImpressora() ;
		GerenciadorCMOS cmos = null ;
		Data dataUltAbertura = null ;
		Data dataAtual = null ;
		

	// Results: 0 means no warning is needed, 1 means the warning was shown and acknowledged, and 2
	// means a cast or printer error already handed to trataExcecaoMic.
	try
	{
		cmos = (GerenciadorCMOS)control.getCmos() ;
	}
	catch(ClassCastException e)
	{
		TransacaoErroDadoInvalido transacaoErro =
			TransacaoErroDadoInvalido.getTransacao( "Cast inválido",
													new ExcecaoObjetoInvalido(),
													componente.getEstadoMacroOperacao(),
													new String[]{getClass().getName() },
													getNumeroTransacao( componente ),
													componente.getConfiguracao().getNumeroComponente(),
													componente.getConfiguracao().getCodigoLoja() ) ;

		componente.trataExcecaoMic( transacaoErro, "ERRO18" ) ;

		return 2 ;
	}
		
	try
	{	
		 // Both dates come from the fiscal printer, so a read failure on either one ends the step
		 // with 2.
		 dataAtual = ger.getLeituraDataAtual() ;
		 dataUltAbertura = ger.getLeituraDataUltimaAbertura() ;
	}
	catch(ExcecaoNaoLocal e)
	{
		TransacaoErroPerifericos transacaoErro =
			TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal",
													e,
													componente.getEstadoMacroOperacao(),
													new String[]{getClass().getName() },
													getNumeroTransacao( componente ),
													componente.getConfiguracao().getNumeroComponente(),
													componente.getConfiguracao().getCodigoLoja() ) ;

		componente.trataExcecaoMic( transacaoErro, "ERRO4" ) ;
	
		return 2 ;
	}
	
	CSIDebug.println("MicVerificaDataUltimaAbertura :: processa : data Ult abertura=" + dataUltAbertura);	
	CSIDebug.println("MicVerificaDataUltimaAbertura :: processa : data atual   =" + dataAtual);

	/*
	Número de dias sem abertura da impressora.
	Sem data da última abertura, o número de dias é: 0
	*/
	int diferencaDias = 0;

	// With no recorded last opening the day count stays 0 and the method returns 0; dataAtual is
	// dereferenced here without a null check.
	if (dataUltAbertura!=null)
		diferencaDias = dataAtual.subtraiDatas(dataUltAbertura);

	
	CSIDebug.println("MicVerificaDataUltimaAbertura :: processa : A impressora passou " + diferencaDias + " sem ser aberta.");
	
	/* Verificação */
	if (diferencaDias>=2)
	{
		String msg = MensagensPDV.getDescricao( MSG_NUM_DIAS_SEM_ABERTURA ) ;
		
		/* Aplicação de token no texto da mensagem. */
		msg = msg.substring( 0, msg.indexOf( TOKEN_NUM_DIAS ) ) +
			  diferencaDias +
			  msg.substring( msg.indexOf( TOKEN_NUM_DIAS ) + TOKEN_NUM_DIAS.length() ) ;
		
		// Pads the first part to 20 characters so the second message follows it, e.g. "3 DIAS"
		// becomes "3 DIAS" plus 14 spaces.
		msg = StringUtil.completaString( msg, 20, ' ', false ) ;
		msg += MensagensPDV.getDescricao(MSG_SEM_ABERTURA) ;
		try
		{
			 control.esperaVolta(msg, "", "");
			 // Result 1 is returned only after the operator acknowledges the warning on the
			 // peripheral.
			 return 1 ;
		}
		catch(ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacaoErro =
				TransacaoErroPerifericos.getTransacao( "Erro ocorrido na Impressora Fiscal",
														e,
														componente.getEstadoMacroOperacao(),
														new String[]{getClass().getName() },
														getNumeroTransacao( componente ),
														componente.getConfiguracao().getNumeroComponente(),
														componente.getConfiguracao().getCodigoLoja() ) ;

			componente.trataExcecaoMic( transacaoErro, "ERRO4" ) ;
		
			return 2 ;
		}
	}
	else
		return 0 ;
	}
}
