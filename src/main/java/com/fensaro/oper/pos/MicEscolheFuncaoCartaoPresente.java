/*
 * Lets the operator pick a gift-card function from a menu and records the choice in the CMOS as an
 * operation type and an option number. When the CMOS state is DISPONIVEL_PENDENTE the menu is
 * skipped: COMPRA_VALE is chosen only if pertence finds it in the TIPOS_OPERACAO_PENDENTES list.
 * Otherwise a message is shown and 2 is returned. From the menu, options 1 and 3 return 0, options
 * 2 and 4 return 1, VOLTA returns 2, and any other input shows the menu again.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

import java.util.StringTokenizer;

public class MicEscolheFuncaoCartaoPresente extends MicroOperacao {

	private static final String MENU1 = "PDV877";
	private static final String VENDA = "1";
	private static final String SUPRIM = "2";
	private static final String CONSULTA = "3";
	private static final String CANC = "4";
	/**
	 * Tipo do cartão presente existente (o novo cartão presente é 1), lido por
	 * MicEscolheEntreCartoesPresentes.
	 */
	private static final int CARTAO_PRESENTE = 0;

	public final int processa(Componente c, EventoTransicaoEstado e, ParametroMacroOperacao po) throws ExcecaoNaoLocal {
		String tipoOper = "";
		PDV c1 = null;
		GerenciadorCMOS gerCMOS;
		try{
			c1 = (PDV)c;
			gerCMOS = (GerenciadorCMOS)c.getPerifericos().getCmos();
		}
		catch (ClassCastException cce){
			TransacaoErroDadoInvalido teDI = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), c.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(c), c.getConfiguracao().getNumeroComponente(), c.getConfiguracao().getCodigoLoja());
			c.trataExcecaoMic(teDI,"ERRO18");
			return 2;
		}
		c1.getConfiguracao().getParametroInternacionalizacao();
		ControladorPerifericos perifericos = c1.getPerifericos();
		// A pending card allows only a purchase, and only when the parameter list names
		// COMPRA_VALE.
		if(gerCMOS.getEstado()!=null && gerCMOS.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL_PENDENTE")){
			String tiposOperacoes = ParametrosGeraisPDV.getDescricao("TIPOS_OPERACAO_PENDENTES");
			if(pertence("COMPRA_VALE",tiposOperacoes)){
				gerCMOS.setTipoDeOperacao("COMPRA_VALE");
				gerCMOS.setOpcao(Integer.parseInt("1"));
				return 0;
			}else{
				try{
					perifericos.limpaDisplay("Ambos");
					perifericos.esperaVolta(MensagensPDV.getDescricao("PDV862"),"","");
				}catch (ExcecaoNaoLocal enl) {}
				return 2;
			}
		}
		// Resets the gift-card type to 0, which MicEscolheEntreCartoesPresentes later maps to its
		// 0 result.
		gerCMOS.setTipoCartaoPresente(CARTAO_PRESENTE);
		EventoDispositivoEntrada evento;
		
		
		// Loops until a valid option or VOLTA; non-keyboard events and other finishing keys show
		// the menu again.
		while(true){
			try{
				perifericos.limpaDisplay("Operador");
				perifericos.imprimeDisplayOperador(MensagensPDV.getDescricao(MicEscolheFuncaoCartaoPresente.MENU1), "Z", 0, 0, 1, 19);
				evento = perifericos.leDados(new long []{1L});
			}
			catch (ExcecaoNaoLocal enl){
				TransacaoErroPerifericos te = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", enl, c.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(c), c.getConfiguracao().getNumeroComponente(), c.getConfiguracao().getCodigoLoja());
				c.trataExcecaoMic(te,"ERRO9");
				return 2;
			}
			if (evento instanceof EventoTeclado) {
				EventoTeclado ev = (EventoTeclado) evento;
				CSIDebug.println("MicEscolhefuncaoCartaoPresente:: --> evento::" + evento.getRepresentacaoString());
				if ( ev.getTeclaFinalizadora().equals("VOLTA") ) {
					return 2;
				} else if (ev.getTeclaFinalizadora().equals("ENTRA")) {
					// Keeps only the characters typed in this read, taken from the end of the read
					// string. For example, read string 0002 with 1 character typed gives offset 3
					// and digit "2".
					int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
					String digitos = ev.getStringLida().substring(num);
					CSIDebug.println("MicEscolhefuncaoCartaoPresente::digitos ---> " + digitos);
					if (!digitos.equals("1") && !digitos.equals("3")){
						if (digitos.equals("2") || digitos.equals("4")){
							if (digitos.equals("2")){
								CSIDebug.println("MicEscolhefuncaoCartaoPresente::tipoOper = SUPRIMENTO_CARTAO_PRE");
								tipoOper = "SUPRIMENTO_CARTAO_PRE";
							}
							if (digitos.equals("4")){
								CSIDebug.println("MicEscolhefuncaoCartaoPresente::tipoOper = CANCELAMENTO_CARTAO_PRESENTE");
								tipoOper = "CANCELAMENTO_CARTAO_PRESENTE";
							}
							gerCMOS.setTipoDeOperacao(tipoOper);
							gerCMOS.setOpcao(Integer.parseInt(digitos));
							return 1;
						}else{
							// Invalid option: warn and show the menu again
							perifericos.limpaDisplay("Operador");
							perifericos.esperaVolta(MensagensPDV.getDescricao("PDV37"),"","");
						}
					}else{
						if (digitos.equals("1")){
							CSIDebug.println("MicEscolhefuncaoCartaoPresente::tipoOper = COMPRA_VALE");
							gerCMOS.setTipoDeOperacao("COMPRA_VALE");
						}
						if (digitos.equals("3")){
							CSIDebug.println("MicEscolhefuncaoCartaoPresente::tipoOper = CONSULTA_CARTAO_PRE");
							gerCMOS.setTipoDeOperacao("CONSULTA_CARTAO_PRE");
						}
						
						gerCMOS.setOpcao(Integer.parseInt(digitos));
						return 0;
					} 
				}
			}
		}
	}

	/**
	 * Tests whether value equals one token of a comma-separated list; null or blank lists give
	 * false. Tokens are not trimmed, so "A, COMPRA_VALE" does not match COMPRA_VALE, because the
	 * token is " COMPRA_VALE".
	 */
	public boolean pertence( String value ,String parametro ){

		if (parametro==null || parametro.trim().equals(""))
			return false;

		StringTokenizer token = new StringTokenizer( parametro, "," );

		while( token.hasMoreTokens() ) {
			String str = token.nextToken();
			if ( str.equals( value ) )
				return true;
		}
		return false;
	}
}
