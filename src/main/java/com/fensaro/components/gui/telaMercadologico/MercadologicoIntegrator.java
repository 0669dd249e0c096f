/*
 * Supplies the description for a code typed into a CSIBrowserIntegrator, formatting the code
 * first. getDescricaoAssociada passes the code through colocaPontosMercadologico, which splits its
 * digits into dot-separated levels sized by digitosPorNivelMercadologico. It then writes the
 * formatted code back into the browser integrator and asks IntDescricoesGui for the description.
 * Any of four service exceptions becomes an error dialog whose title, text and button label come
 * from getConstantes, which loads all six message codes once and caches them.
 */
package com.fensaro.components.gui.telaMercadologico;

import com.fensaro.info.tiposGerais.ColecaoConstante;
import com.fensaro.services.comm.interfacesGui.IntDescricoesGui;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIMessageManager;
import com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator;
import com.fensaro.services.gui.integratorBeans.InterfaceListenerBrowserIntegrator;
import com.fensaro.services.internationalization.server.InterfaceMensagensInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * Busca a descricao do mercadologico para o browser integrator.
 */
public class MercadologicoIntegrator implements InterfaceListenerBrowserIntegrator
{
	private InterfaceMensagensInternacionalizacao internacionalizacao;
	private IntDescricoesGui cliDescricoes;
	private CSIMessageManager msgManager;
	private CSIBrowserIntegrator browserIntegrator = null;
	/**
	 * Messages cached by getConstantes; this stays null until an error first has to be shown.
	 */
	private ColecaoConstante constantes = null;

	/**
	 * Message keys looked up in constantes. All six keys are requested together in getConstantes.
	 */
	private static final String MERCADOLOGICO_INEXISTENTE = 
		"MERCADOLOGICO_INEXISTENTE";
	private static final String CODIGO_MSG_ERRO_COMUNICACAO = 
		"MSG_ERRO_007";
	private static final String CODIGO_MSG_ERRO_BD = 
		"MSG_ERRO_005";
	private static final String CODIGO_MSG_ERRO_EVE_NAO_AUT = 
		"MSG_ERRO_012";
	private static final String TITULO_JANELA_ERRO = 
		"MSG_ERRO_001";
	private static final String BOTAO_OK = 
		"MSG_BT_01";

	/**
	 * Digit count for each level. While this is null, codes are only trimmed, never split or
	 * stripped of non-digits.
	 */
	private int[] digitosPorNivelMercadologico = null;

	public MercadologicoIntegrator(
		InterfaceMensagensInternacionalizacao inter, 
		IntDescricoesGui cliDesc,
		CSIMessageManager msg,
		CSIBrowserIntegrator b)
	{
		internacionalizacao = inter;
		cliDescricoes = cliDesc;
		msgManager = msg;
		setBrowserIntegrator(b);
	}
	/**
	 * Vou colocar no merc. os "." de acordo com os digitos por nivel
	 * parametrizados.
	 */
	private String colocaPontosMercadologico(String merc) 
	{
		CSIDebug.println("#### MercadologicoIntegrator.colocaPontosMercadologico(String) ##INICIO##", 1);
		
		// Example with levels {2,2,3} and input " 1.2345 6 ": trimming gives "1.2345 6" and the
		// digits are "123456". The levels then take "12", "34" and the remaining "56", giving
		// "12.34.56".
		String resultado = "";
		
		//Vou tirar da String as posicoes em branco no inicio e final.
		merc = merc.trim();
		CSIDebug.println("\tOlhala! merc entrada = " + merc, 3);
		
		if(existeInformacaoDigitosPorNivelMercadologico() && !merc.equals(""))
		{
			String mercSemPontos = "";
			String mercResultado = "";
			int digPorNivel[] = getDigitosPorNivelMercadologico();
			int ultPosicao = 0;
			int nivel = 0;
			
			
			//1o. tenho que tirar os pontos do mercadologico. Vou pegar apenas os digitos numericos.
			
			for(int i=0;i<merc.length();i++)
			{
				if(Character.isDigit(merc.charAt(i)))
					mercSemPontos+= merc.charAt(i);
			}
			
			CSIDebug.println("\tmercSemPontos = " + mercSemPontos, 3);
			
			
			// The loop stops when the digits run out or the levels do. With levels {2,2} and
			// digits "123456", the result is "12.34" and the trailing "56" is dropped. A code with
			// no digits leaves the result empty.
			while( (ultPosicao<mercSemPontos.length()) && 
				     (nivel<digPorNivel.length) )
			{
				int digNesteNivel = digPorNivel[nivel];
				int quantoFalta = mercSemPontos.length() - ultPosicao;
				
				CSIDebug.println("\tnivel = " + nivel, 3);
				CSIDebug.println("\tdigitos deste nivel mercadologico = " + digNesteNivel, 3);
				CSIDebug.println("\tultPosicao = " + ultPosicao, 3);
				CSIDebug.println("\tvou pegar o pedaço de: " + ultPosicao + " a: " + Math.min(ultPosicao+digNesteNivel, ultPosicao+quantoFalta), 3);
				
				// min caps the end at the string length, so a short last level takes only what
				// remains instead of throwing.
				mercResultado += mercSemPontos.substring(ultPosicao, Math.min(ultPosicao+digNesteNivel,ultPosicao+quantoFalta));
				// Advances by the full level width even when fewer digits were left, which ends
				// the loop at the next check.
				ultPosicao = ultPosicao + digNesteNivel;
				
				
				// A dot is added only when another configured level follows and digits remain, so
				// none follows the last level or the last digit.
				if( (nivel+1 != digPorNivel.length) && 
					(ultPosicao < mercSemPontos.length() ) )
				{		
					mercResultado += '.';
				}
				
				nivel++;
				CSIDebug.println("\tmercResultado = " + mercResultado, 3);
				
			}
			
			resultado = mercResultado;
			
		}
		else
			resultado = merc;

		CSIDebug.println("\tresultado = " + resultado, 3);		
		CSIDebug.println("#### MercadologicoIntegrator.colocaPontosMercadologico(String) ##FIM##", 1);
		
		return resultado;
	}

	/**
	 * Testa se foram informados digitos por nivel de mercadologico.
	 */
	private boolean existeInformacaoDigitosPorNivelMercadologico()
	{
		if(digitosPorNivelMercadologico == null)
			return false;
		else
			return true;
	}

	/**
	 * @return com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	public CSIBrowserIntegrator getBrowserIntegrator()
	{
		return browserIntegrator;
	}

	/**
	 * Funcao que serve para usar a interface de internacionalizacao 
	 * para internacionalizar as mensagens que for preciso para esta classe
	 */
	private ColecaoConstante getConstantes()
	{
		// Built once per integrator; later calls return the cached collection, so the texts stay
		// those fetched on first use.
		if(constantes == null)
		{
			String[] codigos = new String[] 
			{
				MERCADOLOGICO_INEXISTENTE,
				CODIGO_MSG_ERRO_COMUNICACAO,
				CODIGO_MSG_ERRO_BD,
				CODIGO_MSG_ERRO_EVE_NAO_AUT,
				TITULO_JANELA_ERRO,
				BOTAO_OK
			};

			constantes = 
				internacionalizacao.getMsgs(
					2, 
					codigos, 
					internacionalizacao.getIdSessao());
		}
		return constantes;
	}

	/**
	 * @return java.lang.String
	 * @param codigo java.lang.String
	 */
	public String getDescricaoAssociada(String codigo)
	{
		String result = "";
		
		// The formatted code, not the typed one, is both shown back in the browser field and sent
		// to the service.
		codigo = colocaPontosMercadologico(codigo);
		if(getBrowserIntegrator() != null)
			getBrowserIntegrator().setCodigo(codigo);
		
		try
		{
			// result stays empty unless this call returns normally.
			result = cliDescricoes.buscaDescricaoMercadologico(
						codigo, 
						internacionalizacao.getIdSessao());
		}
		catch (ExcecaoObjetoInexistente inexistente)
		{
			// Each catch shows the same kind of dialog and differs only in the message key. If a
			// lookup throws ExcecaoObjetoInexistente, no dialog appears.
			try
			{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(MERCADOLOGICO_INEXISTENTE);
				String botao = getConstantes().busca(BOTAO_OK);
				
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				// Mensagem nao encontrada: nada e mostrado
			}
		}
		catch (ExcecaoComunicacaoComServidor servidor)
		{
			try
			{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_COMUNICACAO);
				String botao = getConstantes().busca(BOTAO_OK);
				
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				// Mensagem nao encontrada: nada e mostrado
			}
		}
		catch (ExcecaoErroCAD cad)
		{
			try
			{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_BD);
				String botao = getConstantes().busca(BOTAO_OK);
				
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				// Mensagem nao encontrada: nada e mostrado
			}
		}
		catch (ExcecaoEventoNaoAutorizado autorizado)
		{
			try
			{
				String titulo = getConstantes().busca(TITULO_JANELA_ERRO);
				String mensagem = getConstantes().busca(CODIGO_MSG_ERRO_EVE_NAO_AUT);
				String botao = getConstantes().busca(BOTAO_OK);
				
				msgManager.mostraMensagemErro(mensagem, titulo, botao);
			}
			catch (ExcecaoObjetoInexistente e)
			{
				// Mensagem nao encontrada: nada e mostrado
			}
		}
		
		// An empty string is returned after any of the four failures, as well as when the service
		// itself returns one.
		return result;
	}

	/**
	 * @return int[]
	 */
	private int[] getDigitosPorNivelMercadologico()
	{
		return digitosPorNivelMercadologico;
	}
	/**
	 * @param browser com.fensaro.services.gui.integratorBeans.CSIBrowserIntegrator
	 */
	public void setBrowserIntegrator(CSIBrowserIntegrator browser)
	{
		browserIntegrator = browser;
	}

	/**
	 * @param digitos int[]
	 */
	public void setDigitosPorNivelMercadologico(int[] digitos)
	{
		// A null argument is ignored, so once set, the levels can be replaced but not cleared.
		if(digitos != null)
			digitosPorNivelMercadologico = digitos;
	}

	/**
	 * @param preenchido boolean
	 */
	public void sinalizaAlteracaoCodigo(boolean preenchido)
	{
		CSIDebug.println("#### MercadologicoIntegrator.sinalizaAlteracaoCodigo(boolean) ##INICIO##", 1);
		
		//Se o campo foi limpo, deve-se limpar a descricao
		if(!preenchido)
			if(getBrowserIntegrator()!=null)
				getBrowserIntegrator().limpa();
			else
				getDescricaoAssociada("");
		
		CSIDebug.println("#### MercadologicoIntegrator.sinalizaAlteracaoCodigo(boolean) ##FIM##", 1);
	}

	public void sinalizaEnterTeclado()
	{
	}
}
