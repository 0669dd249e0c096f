/*
 * Shows a two-line operator menu, reads the chosen option from the keyboard and records it in the
 * CMOS. It returns 1 for option 1, 0 for options 2 to 4, and 2 for the back key or any cast or
 * display failure. processa clears the sale state and fills the instance fields that limparDisplay
 * reads to draw the menu. Invalid input redraws the menu and reads again.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

public class MicExibeMenuLC extends MicroOperacao implements GeradorEventoTransicaoEstado{

	/**
	 * Looked up in processa before the first draw, because limparDisplay prints these fields.
	 */
	private String msgMenuCima;
	private String msgMenuBaixo;	
	private static final String LC_MENU_OP_CIMA = "LC_MENU_OP_CIMA";
	private static final String LC_MENU_OP_BAIXO = "LC_MENU_OP_BAIXO";
	private final static String DEBUG_TEXTO = "MicExibeMenuLC :: ";
	/**
	 * Assigned on each processa call and read by limparDisplay, so the helper works only after
	 * processa has set it.
	 */
	private ControladorPerifericos control;
	private GerenciadorCMOS cmos;
	
	public int processa(Componente componente,EventoTransicaoEstado eventoTransacao,ParametroMacroOperacao param) 
	throws ExcecaoNaoLocal{
		
		control = componente.getPerifericos();
		boolean erroDisplay = false;
		
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		try{
			cmos = (GerenciadorCMOS)control.getCmos();			
		}
		catch(ClassCastException exx){
			// The class object is loaded on first use and cached, and montarTransacaoErro matches
			// it to build the invalid data error.
			TransacaoErroDadoInvalido transacaoErro	= (TransacaoErroDadoInvalido)montarTransacaoErro(classeErroDadoInvalido == null ? (classeErroDadoInvalido = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) : classeErroDadoInvalido,componente, new ExcecaoObjetoInvalido());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		}
		
		
		msgMenuCima = MensagensPDV.getDescricao(LC_MENU_OP_CIMA);
		msgMenuBaixo = MensagensPDV.getDescricao(LC_MENU_OP_BAIXO);

  	    // Empties the order, the stored transaction events and their counter so the menu starts
  	    // from a clean sale state.
  	    cmos.setPedidoVenda(null, null);
		cmos.limpaEventoTransacao();
		cmos.setContadorEventoTransacao(0);
		
		// limparDisplay returns true on success, so false here means the menu could not be drawn.
		erroDisplay = limparDisplay(inter, componente);
		if (!erroDisplay){
			CSIDebug.println(DEBUG_TEXTO + "Erro no display");
			return 2;
		}
		
		while (true){

			// Blocks until an entry is finished; a VOLTA finishing key returns 2 before the typed
			// text is examined.
			EventoTeclado ev = (EventoTeclado)control.leDados(new long[]{1L});
            String opcao;
            
			if (ev.getTeclaFinalizadora().equals("VOLTA")){
                CSIDebug.println(DEBUG_TEXTO + "Tecla VOLTA pressionada.");
                return 2;
            }
			
			opcao = ev.getStringLida();
			
			CSIDebug.println(DEBUG_TEXTO + "Opção escolhida: " + opcao);
		
			// Option 1 clears the flag and returns 1 without storing an option number. Option 2
			// sets the flag, and options 2 to 4 store their number and return 0. For example,
			// typing 3 and ENTRA leaves opcao at 3 and the flag unchanged.
			if(opcao.equals("1")){
				cmos.setFlagPedidoLCOff(false);
				return 1;
				
			}
			else if(opcao.equals("2")){
				cmos.setFlagPedidoLCOff(true);
				cmos.setOpcao(2);
				return 0;
				
			}
			else if(opcao.equals("3")){
				cmos.setOpcao(3);
				return 0;
				
			}
			else if(opcao.equals("4")){
				cmos.setOpcao(4);
				return 0;
			}
			
			// Opcao invalida: exibe o menu novamente
			erroDisplay = limparDisplay(inter, componente);
			
			if (!erroDisplay){
				return 2;
			}
			
		}
	}

	private boolean limparDisplay(ParametrosInternacionalizacao inter, Componente componente){
		boolean retorno = true;
		try{
			int colunaEntrada = 22;
			
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(msgMenuCima, "");
			// ENTRA and VOLTA are the finishing keys for this entry, and processa tests for VOLTA.
			control.imprimeDisplayOperador(false,false,true, "Z", 1,
					colunaEntrada,inter.getSeparadorDecimal(),
					inter.getSeparadorGrupo(),
					false,msgMenuBaixo , 1, 0, null,
					new String[] {"ENTRA", "VOLTA"},
					false);    
			
		}catch(ExcecaoNaoLocal excx){
			CSIDebug.println(DEBUG_TEXTO + "<<ERRO>> : " + excx.toString());
			CSIDebug.println(excx);
			TransacaoErroPerifericos transacaoErro	= (TransacaoErroPerifericos)montarTransacaoErro(classeErroPerifericos == null ? (classeErroPerifericos = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos")) : classeErroPerifericos,componente, excx);
			componente.trataExcecaoMic(transacaoErro, "ERRO2");
			retorno = false;
		}
		return retorno;
	}

	/**
	 * Picks the error transaction by comparing classe with the cached class objects and casts e to
	 * the matching exception type. A class that matches neither gives null.
	 */
	private TransacaoErro montarTransacaoErro(Class classe, Componente componente, ExcecaoP2k e)
	{
		TransacaoErro retorno = null;
		if(classe.equals(classeErroDadoInvalido == null ? (classeErroDadoInvalido = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) : classeErroDadoInvalido))
			retorno = TransacaoErroDadoInvalido.getTransacao("Cast inválido", (ExcecaoObjetoInvalido)e, componente.getEstadoMacroOperacao(), new String[] {
	            getClass().getName()
	        }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		else
		if(classe.equals(classeErroPerifericos == null ? (classeErroPerifericos = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos")) : classeErroPerifericos))
			retorno = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", (ExcecaoNaoLocal)e, componente.getEstadoMacroOperacao(), new String[] {
	            getClass().getName()
	        }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
		return retorno;
	}

	static Class classeErroDadoInvalido;
	static Class classeErroPerifericos;

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so a missing class is raised as an
	 * unchecked error.
	 */
	static Class carregaClasse(String nomeClasse)
	{
		try
		{
			return Class.forName(nomeClasse);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
