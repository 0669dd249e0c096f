/*
 * Runs a generic TEF cancellation from the PDV. The operator keys in the NSU and a card is read.
 * The cardholder name is cut out of track 1, and every 'D' in track 2 is turned into '='. All of
 * it is then passed to the PDV's TEF box. Peripheral failures return 2; a TEF refusal shows its
 * message, waits for a key and returns 1; success returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTEF;

public class MicCancelamentoGenericoTEF extends MicroOperacao
{	
	public static String MSG_SOLIC_NSU = "SOLIC_NSU";
	public static String MSG_CARTAO_TEF = "SOLIC_CARTAO";
	
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{		
		PDV pdv = (PDV) componente;
		ControladorPerifericos perifericos = pdv.getPerifericos();		
		String nsu = "";
		EventoLeitorCartao evCartao = null;
		try
		{
			perifericos.limpaDisplay( "Operador") ;		
			perifericos.imprimeDisplayOperador(Mensagens.getDescricao(MSG_SOLIC_NSU),"", new String[]{"ENTRA"}, 0, 0);	        
	      	
			EventoTeclado evTeclado = (EventoTeclado) perifericos.leDados(new long[]{1L});	
			// The NSU is whatever string the keyboard event carries, with no check before it is
			// sent.
			nsu = evTeclado.getStringLida();
			perifericos.limpaDisplay( "Operador") ;		
			
			perifericos.imprimeDisplayOperador(Mensagens.getDescricao(MSG_CARTAO_TEF),"", 0, 0);	        
			
			evCartao = (EventoLeitorCartao) perifericos.leDados(new long[]{8L});
		}
		catch (ExcecaoNaoLocal e)
		{
			TransacaoErroPerifericos transacao = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", e,
					componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja()  );			
			componente.trataExcecaoMic( transacao, "ERRO9");
			return 2;
		}		
						
		String trilha1 = evCartao.getTrilha1();
		String trilha2 = evCartao.getTrilha2();
		String nome = "";
		int flag=0;
		
		//pegando o nome na trilha1
		for (int i=0; i< trilha1.length(); i++)
		{
			// flag flips on every '^' or ';', and a character is added before the flip is checked,
			// so the closing delimiter is kept. For example "X^AB/CD^Y" gives "AB/CD^", and the
			// substring below drops the trailing '^'.
			if(flag ==1)
			nome = nome + trilha1.charAt(i);
			
			if(trilha1.charAt(i) == '^' || trilha1.charAt(i) == ';')
			{
				flag = 1-flag;
			}
		}
		
		// With only one delimiter the name runs to the end of the track, and its last character is
		// still dropped.
		if(!nome.equals(""))
			nome = nome.substring(0, nome.length()-1); //tirando o ultimo caractere
		
		trilha2 = trilha2.replace('D', '=');
		
		try
		{
			// Only the NSU, the name and track 2 are sent; the two middle arguments are null.
			pdv.getCxTef().cancelamentoGenerico(nsu, null, null, nome, trilha2);			
		}
		catch (ExcecaoTEF e)
		{
			TransacaoErroTEF transacao = TransacaoErroTEF.getTransacao( e.getMensagemCTF(), e,
					componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja()  );
			// The TEF error is logged first, and then its message code is looked up for the
			// operator display.
			componente.trataExcecaoMic( transacao);	
			
			try
			{
				perifericos.limpaDisplay( "Operador") ;		
				perifericos.imprimeDisplayOperador(Mensagens.getDescricao(e.getCodigoMensagem()),"", new String[]{"ENTRA"}, 0, 0);				
				perifericos.leDados(new long[]{1L});
				return 1;
			}
			catch (ExcecaoNaoLocal local)
			{
				// If showing that message fails, the TEF exception e, not the display exception,
				// is attached to the peripheral error.
				TransacaoErroPerifericos transacaoUm = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", e,
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, this.getNumeroTransacao(componente),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja()  );
				componente.trataExcecaoMic( transacaoUm, "ERRO9");				
				return 2;
			}			
		}
		
		return 0;
	}
	
	

}
