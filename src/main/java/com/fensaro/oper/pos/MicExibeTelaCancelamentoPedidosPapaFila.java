package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;

/**
 * Exibe tela para PAPA_FILAS
 */
public class MicExibeTelaCancelamentoPedidosPapaFila extends MicroOperacao {

	/**
	 * Nome do campo que contera o nome da operacao que sera exibido na tela
	 */
	private static final String NOME_OPER = "NOME_OPERADOR";
	
	/**
	 * Nome do campo que contera a mensagem de aguarde
	 */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	
	/** Mensagem POR FAVOR AGUARDE */
    private static final String POR_FAVOR_AGUARDE = "PDV83";	

	/**
	 * Caminho do arquivo XML que contem a tela
	 */
	private static final String PATH = "operacao";
	
	 /** Mensagem <<Cancelando pedidos do Papa-Filas>> */
	private static final String CANCELANDO_PEDIDOS = "MSG_CANC_PEDIDOS_PAPA_FILA";

	/**
	 * Metodo publico que exibe a tela de cancelamento de pedidos do PapaFilas.
	 * 
	 * @param comp componente
	 * @param evento Evento
	 * @throws ExcecaoNaoLocal Erro na exibição da tela
	 * 
	 * @return int Identificador da proxima transacao
	 */
	public int processa(Componente comp, EventoTransicaoEstado evento,	ParametroMacroOperacao macroOper ) 
	throws ExcecaoNaoLocal {
		
		// The peripheral controller comes from comp and is used both for the CMOS cast and for the
		// display steps below.
		ControladorPerifericos control = comp.getPerifericos();
		PDV pdv = null;
		GerenciadorCMOS cmos = null;
		try{
			pdv  = (PDV)comp;
			cmos = (GerenciadorCMOS) control.getCmos();
		}catch(ClassCastException e){
			// Either failed cast reports the same error and ERRO18, and the method returns before
			// changing the dictionary or the display.
			TransacaoErroDadoInvalido transacaoErro = 
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					comp.getEstadoMacroOperacao(),
					new String[]{getClass().getName()},
					comp.getNumeroTransacao(),
					comp.getConfiguracao().getNumeroComponente(),
					comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;			
		}
		
		/* 
		 * Obtem o dicionario.
		 */
		
		Dicionario dic = pdv.getDicionario();
		
		// The operator name is set to an empty string rather than null, so the field keeps a value
		// that can be rendered.
		try{
			// Limpa o nome do operador.
			((CampoCompleto) dic.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual("");
		}catch(ExcecaoLocal e)
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",e,comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		
		
		
		/*
		 * Exibe a mensagem de cancelamento de pedidos no display.
		 */
		try {
			// The display is cleared on both sides before the message is written; afterward the
			// cursor is placed at row 1, column 0 on both displays.
			control.limpaDisplay("Ambos");			
			control.imprimeDisplayOperador(MensagensPDV.getDescricao(CANCELANDO_PEDIDOS),"");
			control.posicionaCursorDisplay("Ambos",1,0);
		}catch(ExcecaoNaoLocal e){
			// Display errors use ERRO2; this differs from the ERRO3 used for CMOS errors in the
			// sibling operations.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",e,comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro,"ERRO2");
			return 0;
		}
		


		try{
			// Setando o argumento para o xml ter POR FAVOR AGUARDE
			 ((CampoCompleto) dic.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(POR_FAVOR_AGUARDE));
		}catch(ExcecaoLocal e)
			{
			// If this field is missing, the display has already been rewritten with the cancel
			// message, but no screen is shown.
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",e,comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro,"ERRO18");
			return 0;
			}
		
		GerenciadorFramesCSI gerFrames = pdv.getGerenciadorFrames();
		try
		{
			// The screen is shown after the dictionary fields are set, so the "operacao" screen
			// uses the values written above.
			gerFrames.exibeTela(PATH,pdv.getDicionario());
		}catch (ExcecaoLocal e){
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",e,comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro,"ERRO18");
			return 0;
		}
		
		try{
			// setMensagemDisplay runs only if setUltimaTela succeeds, because they share one try
			// block.
			cmos.setUltimaTela(PATH,gerFrames.getCodigoCamposUsados(),dic.getConjuntoCampos());
			cmos.setMensagemDisplay(null);
		}catch (ExcecaoNaoLocal e){
			// A CMOS error here is reported with ERRO18, not ERRO3, and the method still ends with
			// return 0.
			TransacaoErroPerifericos transacaoErro =  TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",e,comp.getEstadoMacroOperacao(),new String[]{getClass().getName()},comp.getNumeroTransacao(),comp.getConfiguracao().getNumeroComponente(),comp.getConfiguracao().getCodigoLoja());
			comp.trataExcecaoMic(transacaoErro,"ERRO18");
		}

return 0;		
	}
}
