/*
 * Handles the bank maintenance screen's insert, lookup, update and delete requests as a Struts
 * DispatchAction, which routes each request to the method named by the mapping's parameter. Each
 * handler reads the BancoForm, turns its fields into a Banco or a string key and calls the shared
 * ControladorBancos. On success it stores a message code and other values as request attributes
 * and forwards to telaManutbanco. An exception from the controller or from date parsing leaves the
 * method before those attributes are set.
 */
package com.fensaro.components.sp.banco.web;

import com.fensaro.components.sp.banco.ControladorBancos;
import com.fensaro.info.bancos.Banco;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.exceptions.ExcecaoComponentesLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLayoutInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.actions.DispatchAction;

public class BancoAction extends DispatchAction {
    /**
     * Message code stored under "mensagem" after a successful insert.
     */
    private static final String BA13 = "BA13";
    /**
     * Message code stored under "mensagem" after the update step.
     */
    private static final String BA14 = "BA14";
    /**
     * Message code stored under "mensagem" after a successful delete.
     */
    private static final String BA15 = "BA15";


	/**
	 * Builds a Banco from the form and inserts it; the two layout code strings are wrapped in
	 * Layout objects, and the Banco constructor takes name, layout, authentication layout,
	 * version, date and number in that order.
	 */
	public ActionForward inserir(
		ActionMapping mapping,
		ActionForm actionForm,
		HttpServletRequest request,
		HttpServletResponse httpServletResponse)
		throws
			ExcecaoDataInvalida,
			ExcecaoObjetoJaExistente,
			ExcecaoComponentesLayoutInvalido,
			ExcecaoStringInvalido,
			ExcecaoErroCAD,
			ExcecaoLayoutInvalido {
		
		ActionForward result = null;
		System.out.println(" <--------inserir----------->");
		
		//atribui o objeto que representa o formulario
		BancoForm bancoForm = (BancoForm) actionForm;
		ControladorBancos controladorbanco = ControladorBancos.getMyInstance();
		
		Data dataTransformada=null;
		
		int numero = bancoForm.getNumeroBanco();
		String desc = bancoForm.getNomeBanco();
		int numeroVersao = bancoForm.getNumeroVersao();
		
		String layout = bancoForm.getLayout();
		String layoutAut = bancoForm.getLayoutAutenticacao();
		String dataInicioValidade = bancoForm.getDataInicioValidade();
		
		// Parsing happens before the controller call, so an unparsable date raises
		// ExcecaoDataInvalida and nothing is inserted.
		dataTransformada = Data.recuperaData(dataInicioValidade, "dd/mm/yyyy");
				
		
		Layout objetoLayout = new Layout(layout);
		Layout objetoLayoutAut = new Layout(layoutAut);
		
		//monta o banco a ser inserido
		Banco banco = new Banco(desc, objetoLayout, objetoLayoutAut, numeroVersao, dataTransformada, numero);
		imprimeValores(banco);
		
		// inclui o banco
		controladorbanco.inclui(banco);
		
		// Reached only when inclui returned normally; a duplicate number throws
		// ExcecaoObjetoJaExistente out of this method instead.
		System.out.println("Setou a mensagem de sucesso");
		((ServletRequest) request).setAttribute("mensagem", BA13);
		((ServletRequest) request).setAttribute("objetoExiste", "true");
		
		System.out.println(" <--------Inserido com sucesso----------->");
		result = mapping.findForward("telaManutbanco");
		
		return result;
	}

	/**
	 * Looks up the bank whose number is in the form and copies its fields into request attributes
	 * for the screen.
	 */
	public ActionForward pesquisar(
		ActionMapping mapping,
		ActionForm actionForm,
		HttpServletRequest request,
		HttpServletResponse httpServletResponse)
		throws
			ExcecaoObjetoInexistente,
			ExcecaoDadoInvalido,
			ExcecaoErroCAD,
			ExcecaoCADFatal,
			ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento,
			ExcecaoLayoutInvalido,
			ExcecaoDataInvalida {
				
				System.out.println("---------------pesquisar---------------");
				ActionForward result = null;
				BancoForm bancoForm = (BancoForm) actionForm;
				ControladorBancos controladorbanco = ControladorBancos.getMyInstance();
				
				String nVazio = "";

				// Same key form as in the controller: bank number 341 becomes the key "341".
				ChaveString chave = new ChaveString(bancoForm.getNumeroBanco()+nVazio);
				Banco banco = controladorbanco.busca(chave);
			
				// When busca yields null no field attributes are set, yet objetoExiste is still
				// set to "true" below.
				if ( banco != null ){
					imprimeValores(banco);
					String numero = banco.getNumeroBanco()+ nVazio;
					String desc = banco.getNomeBanco();
					String numeroVersao = banco.getNumeroVersao()+ nVazio;
					// getCodigo is called on both layouts, so a returned bank needs both layouts
					// non-null.
					String layout = banco.getLayout().getCodigo();
					String layoutAut = banco.getLayoutAutenticacao().getCodigo();
					// The start date is stored as the Data object itself, while the other
					// attributes are strings.
					Data dataInicioValidade = banco.getDataInicioValidade();
								
					if (numero != null)
						((ServletRequest) request).setAttribute("numeroB",numero);
					else
						((ServletRequest) request).setAttribute("numeroB","");
						
					if (desc != null)
						((ServletRequest) request).setAttribute("descricao",desc);
					else
						((ServletRequest) request).setAttribute("descricao","");	
						
					if (numeroVersao != null)
						((ServletRequest) request).setAttribute("numeroVersao",numeroVersao);
					else
						((ServletRequest) request).setAttribute("numeroVersao","");
	
					if (dataInicioValidade != null)
						((ServletRequest) request).setAttribute("dataInicioValidade",dataInicioValidade);
					else
						((ServletRequest) request).setAttribute("dataInicioValidade","");
				
					if (layout != null)
						((ServletRequest) request).setAttribute("layout",layout);
					else
						((ServletRequest) request).setAttribute("layout","");
	
					if (layoutAut != null)
						((ServletRequest) request).setAttribute("layoutAut",layoutAut);
					else
						((ServletRequest) request).setAttribute("layoutAut","");
						
				}
					((ServletRequest) request).setAttribute("objetoExiste", "true");	
					System.out.println("<--------pesquisado com sucesso----------->");
				result = mapping.findForward("telaManutbanco");
	
				return result;
			}
 
	/**
	 * Rebuilds the Banco from the form and updates it. The date is parsed before the number check,
	 * so a bad date fails even when no update follows.
	 */
	public ActionForward alterar(
		ActionMapping mapping,
		ActionForm actionForm,
		HttpServletRequest request,
		HttpServletResponse httpServletResponse)
			throws
				ExcecaoObjetoInexistente,
				ExcecaoDadoInvalido,
				ExcecaoErroCAD,
				ExcecaoObjetoJaExistente,
				ExcecaoComponentesLayoutInvalido,
				ExcecaoStringInvalido,
				ExcecaoLayoutInvalido,
				ExcecaoDataInvalida,
				ExcecaoCADSemPermissaoDeEscrita,
				ExcecaoCADObjetoInexistente,
				ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento {
					
			
					ActionForward result = null;
					
					BancoForm bancoForm = (BancoForm) actionForm;
					
					System.out.println("---------------ALTERAR-----------");
					ControladorBancos controladorbanco = ControladorBancos.getMyInstance();
								
					Data dataTransformada= null;
					int numero = bancoForm.getNumeroBanco();
					String desc = bancoForm.getNomeBanco();
					int numeroVersao = bancoForm.getNumeroVersao();	
					String layout = bancoForm.getLayout();
					String layoutAut = bancoForm.getLayoutAutenticacao();	
					Layout objetoLayout = new Layout(layout);
					Layout objetoLayoutAut = new Layout(layoutAut);
			
					String dataInicioValidade = bancoForm.getDataInicioValidade();
					dataTransformada = Data.recuperaData(dataInicioValidade, "dd/mm/yyyy");
		
					// A bank number of 0 skips the update, but the BA14 message and the forward
					// below still happen.
					if (numero != 0) {
							System.out.println("VALORES NO ALTERAR");
							System.out.println("CODIGO= " + numero);
							System.out.println("DESCRICAO= " + desc);
							System.out.println("NUMERO VERSAO= " + numeroVersao);
							System.out.println("COD LAYOUT= " + objetoLayout.getCodigo());
							System.out.println("COD LAYOUTAUT= " +objetoLayoutAut.getCodigo());
							System.out.println("DATA VALIDADE -nova variavel= " + dataTransformada);
							
							Banco banco =
								new Banco(
									desc,
									objetoLayout,
									objetoLayoutAut,
									numeroVersao,
									dataTransformada,
									numero);
				System.out.println("ALTERAR - ANTES DE CHAMAR O CONTROLADOR");
				System.out.println("DATA ANTES DE IR PRO CONTROLADOR " + dataTransformada);									
				// If the bank is not registered, atualiza throws ExcecaoObjetoInexistente and the
				// BA14 message is never set.
				controladorbanco.atualiza(banco);
					}
					
					((ServletRequest) request).setAttribute("mensagem", BA14);
					System.out.println("<--------alterado com sucesso----------->");
					result = mapping.findForward("telaManutbanco");
				
					return result;
		}

	/**
	 * Deletes the bank with the form's number; a missing bank arrives from the controller as
	 * ExcecaoErroCAD, so BA15 is set only after a real deletion.
	 */
	public ActionForward excluir(ActionMapping mapping,
			ActionForm form, HttpServletRequest request,
			HttpServletResponse httpServletResponse) 
			throws ExcecaoObjetoInexistente, ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoCADFatal, ExcecaoCADObjetoInexistente, ExcecaoCADSemPermissaoDeEscrita 
	{
		ActionForward result = null;
		
		//atribui o objeto que representa o formulario
		BancoForm bancoForm = (BancoForm) form;
		System.out.println("<--------excluir----------->");
		
		ControladorBancos controladorBancos = ControladorBancos.getMyInstance();
		
		//cria a chave para excluir de acordo com o numero do banco
		ChaveString chave = new ChaveString(bancoForm.getNumeroBanco() + "");
		//exclui o banco
		controladorBancos.exclui(chave);
		
		((ServletRequest) request).setAttribute("mensagem", BA15);
		System.out.println("<--------excluido com sucesso----------->");
		result = mapping.findForward("telaManutbanco");
		
		return result;
	}



	/**
	 * Writes each field to standard output for tracing; reading the layout codes needs both
	 * layouts non-null.
	 */
	private void imprimeValores(Banco banco) {
		System.out.println("------>IMPRIME VALORES<----------");
		System.out.println("CODIGO=" + banco.getNumeroBanco());
	System.out.println("DESCRICAO=" + banco.getNomeBanco());
	System.out.println("NUMERO VERSAO=" +banco.getNumeroVersao());
	System.out.println("COD LAYOUT=" +banco.getLayout().getCodigo());
	System.out.println("COD LAYOUTAUT=" +banco.getLayoutAutenticacao().getCodigo());
	System.out.println("DATA VALIDADE=" +banco.getDataInicioValidade());
	System.out.println("-------------------------------");
}

}
