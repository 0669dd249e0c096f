/*
 * Loads menu options from a resource bundle and shows them on a screen. Each non-blank value has
 * the form codigo;descricao;opcao, and recuperaDadosOpcoesMenu turns each one into a DadosMenu
 * stored under its opcao. carregaTela takes that map and writes each entry into the PDV dictionary
 * field MENU_OPCAO_ followed by codigo, sets the title field, then displays the screen.
 * limpaItensMenu blanks the option fields numbered 1 to 14 in the same dictionary, so the three
 * methods share only the component's dictionary.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import java.util.Enumeration;
import java.util.ResourceBundle;

public class DadosMenu {
	
	protected String codigo;
	
	protected String descricao;
	
	protected String opcao;
	
	/**
	 * Prefix for option field names: carregaTela appends codigo (codigo "3" gives MENU_OPCAO_3),
	 * and limpaItensMenu appends the numbers 1 to 14.
	 */
	private static final String MENU_OPCAO = "MENU_OPCAO_";
	
	/**
	 * Dictionary field that receives the screen title in carregaTela.
	 */
	private static final String TITULO_TELA_MENU = "TITULO_TELA_MENU";

	public String getCodigo()
	{
		return codigo;
	}

	public String getDescricao()
	{
		return descricao;
	}

	public String getOpcao()
	{
		return opcao;
	}

	public void setCodigo(String string)
	{
		codigo = string;
	}

	public void setDescricao(String string)
	{
		descricao = string;
	}

	public void setOpcao(String string)
	{
		opcao = string;
	}

	/**
	 * Builds the option map from the bundle named nomeArquivo. Blank or null values are skipped.
	 * Any exception is caught and logged, and the map built so far is returned; this includes a
	 * missing bundle or a value with fewer than three fields, which fails on info[1] or info[2].
	 * Keys after the failing one are then not loaded, and a failure on the first key returns an
	 * empty map.
	 */
	public static CSIHashMap recuperaDadosOpcoesMenu(String nomeArquivo)
	{
		CSIHashMap mapDadosOpcoes = new CSIHashMap();
		try
		{
			ResourceBundle bundle = ResourceBundle.getBundle(nomeArquivo);
			Enumeration lista = bundle.getKeys();
			DadosMenu dadosMenu = null;
			while (lista.hasMoreElements())
			{
				String chave = (String)lista.nextElement();
				String linha = bundle.getString(chave);
				if (linha != null && !linha.trim().equals(""))
				{	
					dadosMenu = new DadosMenu();
					// Only the whole value is trimmed, not each field. For example, "3;Cancelar;2"
					// gives codigo "3", descricao "Cancelar" and opcao "2", while " 3 ; x ; 2"
					// keeps the inner spaces. Fields after the third are ignored.
					String [] info = linha.trim().split(";");  
					dadosMenu.setCodigo(info[0]);
					dadosMenu.setDescricao(info[1]);
					dadosMenu.setOpcao(info[2]);
					// The key is opcao, not codigo. carregaTela works from the stored objects and
					// uses codigo to choose the dictionary field.
					mapDadosOpcoes.put(""+dadosMenu.getOpcao(), dadosMenu);
				}	
			}
		}
		catch (Exception e)
		{
			CSIDebug.println("Erro ao tentar carregar o Menu.");
			CSIDebug.println(e);
		}
		return mapDadosOpcoes;
	}
	
	/**
	 * Does nothing when the map is null or empty. Otherwise componente must be a PDV whose
	 * perifericos is a ControladorPerifericos, or the casts throw. The title is set only when
	 * descricaoTela is a known MensagensPDV constant. A missing dictionary field is passed to
	 * trataExcecaoMic with "ERRO18". If that call returns, the loop carries on with the next
	 * entry.
	 */
	public static void carregaTela(Componente componente, CSIHashMap mapOpcoesMenu, String nomeTela, String descricaoTela)
		throws ExcecaoNaoLocal, ExcecaoArquivoInvalido, ExcecaoConjuntoArquivoInvalido
	{
		TransacaoErroDadoInvalido transacaoErro = null;
		if (mapOpcoesMenu != null && mapOpcoesMenu.size() > 0)
		{
			ControladorPerifericos control = ((ControladorPerifericos)componente.getPerifericos());
			GerenciadorCMOS cmos =  (GerenciadorCMOS)control.getCmos();
			PDV pdv = (PDV)componente;
			Dicionario dicionario = pdv.getDicionario();
			GerenciadorFramesCSI gerFrame = (GerenciadorFramesCSI)pdv.getGerenciadorFrames();
			Enumeration lista = mapOpcoesMenu.elements();
			
			if (MensagensPDV.existeConstante(descricaoTela)){
				try{
					((CampoCompleto)
						dicionario.
							getConjuntoCampos().
								getCampo(TITULO_TELA_MENU)).setValorAtual(MensagensPDV.getDescricao(descricaoTela));
				 }catch(ExcecaoLocal e){
					CSIDebug.println("##DadosMenu :: ExcecaoNaoLocal");
					transacaoErro =	TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
																		   e,
																		   componente.getEstadoMacroOperacao(),
																		   new String[]{"com.fensaro.components.cmos.pos.DadosMenu"},
																		   componente.getNumeroTransacao(),
																		   componente.getConfiguracao().getNumeroComponente(),
																		   componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO18");					
					
				 }
			}
		
			while (lista.hasMoreElements())
			{
				DadosMenu dadosMenu = (DadosMenu)lista.nextElement();
				CSIDebug.println("##DadosMenu :: dadosMenu.getCodigo()->"+dadosMenu.getCodigo());
				CSIDebug.println("##DadosMenu :: dadosMenu.getDescricao()->"+dadosMenu.getDescricao());
				CSIDebug.println("##DadosMenu :: dadosMenu.getTipoCancelamento()->"+dadosMenu.getOpcao());
				 try{
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MENU_OPCAO+dadosMenu.getCodigo())).setValorAtual(dadosMenu.getOpcao()+ " - "+dadosMenu.getDescricao());
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MENU_OPCAO+dadosMenu.getCodigo())).setDescricao(dadosMenu.getOpcao() +" - "+dadosMenu.getDescricao());
					
				 }catch(ExcecaoLocal e){
					CSIDebug.println("##DadosMenu :: ExcecaoNaoLocal");
					transacaoErro =	TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",
																		   e,
																		   componente.getEstadoMacroOperacao(),
																		   new String[]{"com.fensaro.components.cmos.pos.DadosMenu"},
																		   componente.getNumeroTransacao(),
																		   componente.getConfiguracao().getNumeroComponente(),
																		   componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro,"ERRO18");					
					
				 }
			}	
			// The screen is shown only after every field is filled, so the frame reads the final
			// dictionary; the display message is cleared afterwards.
			gerFrame.exibeTela(nomeTela, dicionario);
			cmos.setMensagemDisplay(null);
		}
	}
	
	/**
	 * Clears a fixed range of 1 to 14, so option fields above 14 and the title field keep their
	 * values. A missing field is only logged, and clearing continues with the next number.
	 */
	public static void limpaItensMenu(Componente componente)
	{
			PDV pdv = (PDV)componente;
			Dicionario dicionario = pdv.getDicionario();
			
		
			 for (int i = 1; i <= 14; i++)
			 {	 
				try
				{
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MENU_OPCAO+i)).setValorAtual("");
					((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MENU_OPCAO+i)).setDescricao("");
					
				}
				catch (ExcecaoLocal e)
				{
					CSIDebug.println("##DadosMenu :: ExcecaoNaoLocal");
				}
			 }
	
	}
}
